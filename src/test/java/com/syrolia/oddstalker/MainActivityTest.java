/*
 * Robolectric tests of MainActivity run against the local test server that AppTestBase holds in
 * server, launching through launchMain and waiting with settle and waitFor. They cover the first
 * load, the ad set-up, search, sorting, the tabs and back key, favourites, pull to refresh, the
 * update and error dialogs, the rating prompt and night colours. listed and header are static so
 * that FilterSheetTest reads event lists the same way.
 */
package com.syrolia.oddstalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.event.AdManager;
import app.event.Event;
import app.event.EventFeed;
import app.event.EventListAdapter;
import app.event.core.list.EventsFragment;
import app.theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Adapter items mix header Strings with Events; only the Event instances are kept, in list
     * order.
     */
    static ArrayList<Event> listed(EventListAdapter adapter) {
        ArrayList<Event> events = new ArrayList<>();
        for (Object item : adapter.items) {
            if (item instanceof Event) events.add((Event) item);
        }
        return events;
    }

    /** The header an event starts under: the time alone on today's day of the month, else also the weekday and day. */
    static String header(Event event) {
        Calendar start = Calendar.getInstance(Locale.ENGLISH);
        // startTime is in seconds, and the long literal keeps the product in long arithmetic; an
        // int product would overflow past about 2,147,483 seconds.
        start.setTimeInMillis(event.startTime * 1000L);
        boolean today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH);
        // The pattern gives the 24-hour time alone, or the full weekday name and two-digit day
        // ahead of it, and must equal the header Strings the adapter holds.
        return DateFormat.format(today ? "HH:mm" : "EEEE dd - HH:mm", start).toString();
    }

    @Test
    public void firstLoadListsActiveEventsUnderTimeHeaders() throws Exception {
        MainActivity activity = launchMain().get();
        EventListAdapter adapter = page(activity, 0).adapter;
        ArrayList<Event> events = listed(adapter);
        // Eight events are active; ev-109 has already started and is kept out.
        assertEquals(8, events.size());
        for (Event event : events) {
            assertFalse("a started event is listed", event.id.equals("ev-109"));
        }
        assertEquals(header(events.get(0)), adapter.items.get(0));
        // The last item is events.get(7), so the header just before it shows that this event
        // starts a group of its own.
        assertEquals(header(events.get(7)), adapter.items.get(adapter.items.size() - 2));
        assertEquals(View.VISIBLE, activity.floatingContainer.getVisibility());
        assertTrue(activity.searchBar.isEnabled());
        // the version on the server is not newer: no update dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentFlowEndsInAdSetUp() throws Exception {
        launchMain();
        AdManager ads = AdManager.getInstance();
        // Launching runs the consent form through to NON_PERSONALIZED and then sets up the ads,
        // which the AdManager singleton keeps.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ads.consentStatus);
        assertNotNull(ads.interstitialAd);
        assertNotNull(ads.prefs);
    }

    @Test
    public void searchMatchesTeamsAndLeaguesAndHidesTheFiltersButton() throws Exception {
        MainActivity activity = launchMain().get();
        EventsFragment fragment = page(activity, 0);
        activity.findViewById(R.id.mt_placeholder).performClick();
        assertEquals(View.GONE, activity.floatingContainer.getVisibility());

        // The list changes as soon as the text is set, without idling, and case is ignored, so
        // "LIGA" finds La Liga.
        activity.searchBar.i.setText("LIGA");
        for (Event event : listed(fragment.adapter)) {
            assertEquals("La Liga", event.league);
        }
        // The loop alone passes on an empty list, so exactly one match is required as well.
        assertEquals(1, listed(fragment.adapter).size());
        activity.searchBar.i.setText("ice wol");
        assertEquals("Ice Wolves", listed(fragment.adapter).get(0).homeTeam);
        activity.searchBar.i.setText("nobody plays");
        // With no match, the empty view replaces the list.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());

        // Child 1 of the search bar closes the search; the looper clock is then moved 600 ms on so
        // that delayed work from closing runs before the checks.
        activity.searchBar.getChildAt(1).performClick(); // the arrow closes the search
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.floatingContainer.getVisibility());
        assertEquals(8, listed(fragment.adapter).size());
    }

    @Test
    public void sortMenuOrdersByOddsWithoutHeadersAndBackByTime() throws Exception {
        MainActivity activity = launchMain().get();
        EventListAdapter adapter = page(activity, 0).adapter;
        activity.findViewById(R.id.mt_menu).performClick();
        assertTrue(activity.searchBar.getMenu().getMenu().performIdentifierAction(R.id.sort_by_odds, 0));
        assertEquals(1, adapter.sortMode);
        // Eight items for eight events means sorting by odds leaves no header Strings.
        assertEquals(8, adapter.items.size());
        // Each event's first price must be at least the one before it; starting at 0 takes prices
        // to be non-negative.
        double last = 0;
        for (Event event : listed(adapter)) {
            assertTrue(event.odds.get(0).value.price >= last);
            last = event.odds.get(0).value.price;
        }
        activity.searchBar.getMenu().getMenu().performIdentifierAction(R.id.sort_by_time, 0);
        assertEquals(0, adapter.sortMode);
        assertTrue(adapter.items.get(0) instanceof String);
    }

    @Test
    public void tabsSwitchAndBackReturnsToSportsBeforeLeaving() throws Exception {
        MainActivity activity = launchMain().get();
        activity.favoritesButton.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.GONE, activity.searchBar.getVisibility());
        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        assertEquals(activity.getString(R.string.favorites), activity.titleView.getText().toString());

        // Back on page 1 returns to page 0 and keeps the activity; only back on page 0 finishes
        // it.
        activity.onBackPressed();
        assertEquals(0, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesPageListsTheStoredFavourites() throws Exception {
        // The favourites are saved and the static set is then cleared, so the page can list them
        // only by reading them back from storage at launch.
        EventFeed.favorites.add("ev-103");
        EventFeed.favorites.add("ev-109"); // started: not listed
        EventFeed.saveFavorites(RuntimeEnvironment.getApplication());
        EventFeed.favorites.clear();
        MainActivity activity = launchMain().get();
        activity.favoritesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventsFragment favorites = page(activity, 1);
        // ev-109 was stored too but has started, so only one event is listed.
        assertEquals(1, listed(favorites.adapter).size());
        assertEquals("ev-103", listed(favorites.adapter).get(0).id);
        assertEquals(View.GONE, favorites.emptyView.getVisibility());
    }

    @Test
    public void pullToRefreshShowsTheAdAndReloads() throws Exception {
        MainActivity activity = launchMain().get();
        EventsFragment fragment = page(activity, 0);
        // Emptying the events and filtering again leaves the list empty, so the later count of
        // eight proves that the refresh reloaded.
        fragment.adapter.events.clear();
        fragment.adapter.applyFilters();
        SwipeRefreshLayout refresher = fragment.getView().findViewById(R.id.refresher);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh acts as a swipe would, and it breaks if that field is
        // renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresher)).onRefresh();
        // The refresh leads to an ad being shown, recorded as a positive lastShownTime on the
        // singleton.
        assertTrue("the first asked show is shown", AdManager.getInstance().lastShownTime > 0);
        waitFor(() -> !fragment.adapter.loading && listed(fragment.adapter).size() == 8);
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // A server versionCode of 11 is treated as newer, so launching shows the update dialog.
        server.versionCode = 11;
        MainActivity activity = launchMain().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_update_now).performClick();
        // Update now starts a VIEW intent for the server's update address and dismisses the
        // dialog.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:8087/update", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serviceErrorOffersRetryAndQuit() throws Exception {
        // With the server stopped, the first load fails and an alert with the service-unavailable
        // title appears.
        server.stop();
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(first.getString(R.string.service_unavailable_title), shadowOf(error).getTitle().toString());
            error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(first.isFinishing());

            // Forgetting the first alert makes getLatestAlertDialog return the one the second
            // activity shows.
            ShadowAlertDialog.reset();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // The server is started after that failure but before the positive button is tapped,
            // so the retry loads the eight events.
            server.start();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> listed(page(activity, 0).adapter).size() == 8);
        } finally {
            // Stopping and then starting leaves the server running for later tests, whether the
            // try block ended with it up or down.
            server.stop();
            server.start();
        }
    }

    @Test
    public void ratingPromptShowsOnceItsConditionsHold() throws Exception {
        // An install date three days back (3 × 86,400,000 ms) and three launches meet the prompt's
        // conditions; commit writes them before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 86_400_000L)
                .putInt("android_rate_launch_times", 3)
                .commit();
        MainActivity activity = launchMain().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(activity.getString(R.string.rate_us), shadowOf(prompt).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeColoursBarsAndCards() throws Exception {
        MainActivity activity = launchMain().get();
        assertTrue(OddStalker.nightMode);
        assertEquals(ThemeColors.barDark, ((CardView) activity.findViewById(R.id.toolbar_card)).getCardBackgroundColor().getDefaultColor());
        assertEquals(ThemeColors.barDark, ((CardView) activity.findViewById(R.id.bottom_menu_container)).getCardBackgroundColor().getDefaultColor());
        // Position 1 is read because, under time sort, position 0 is a header String.
        CardView row = (CardView) page(activity, 0).recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(ThemeColors.cardDark, row.getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, ((TextView) activity.sportsButton.label).getCurrentTextColor());
    }
}
