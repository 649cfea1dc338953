/*
 * Tests the event screen: odds tabs, chart and price-history rows, switching outcomes, the
 * favourite button and its persistence, pull-to-refresh, a failed history fetch, the source link,
 * closing, and an unknown id. Most tests reach the screen as a user does, by tapping the event's
 * row, so they also cover the intent that the list builds.
 */
package com.syrolia.oddstalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.event.Event;
import app.event.EventFeed;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest extends AppTestBase {

    /** Taps the event's row on the main screen and opens the screen that the tap starts. */
    static ActivityController<EventActivity> open(String id) throws Exception {
        MainActivity main = launchMain().get();
        RecyclerView list = page(main, 0).recyclerView;
        // indexOf finds the row holding the cache's Event object; -1 would mean the event is not
        // listed.
        int position = page(main, 0).adapter.items.indexOf(EventFeed.eventCache.get(id));
        list.scrollToPosition(position);
        // The scroll is only queued, so the test idles until a holder exists for that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.click_handler).performClick();
        // Under Robolectric the click only records the intent, which the next line then uses to
        // build the screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<EventActivity> screen = Robolectric.buildActivity(EventActivity.class, intent).setup();
        settle();
        return screen;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An event put in the cache by hand, starting at the given time (seconds). */
    static Event cached(String id, long start) throws Exception {
        // Both outcomes share one price object, so the event has two equal prices and no draw.
        JSONObject price = new JSONObject().put("price", 1.5).put("timestamp", start);
        Event event = new Event(new JSONObject().put("id", id).put("sport", "RUGBY").put("league", "Six Nations")
                .put("home", "Ashford").put("away", "Brook").put("start", start).put("status", "Live")
                .put(j.a.a.a.a(-214425816323451L), new JSONArray().put(price).put(price)));
        EventFeed.eventCache.put(id, event);
        return event;
    }

    static int rows(EventActivity activity) {
        ViewGroup content = activity.priceHistoryContainer;
        // A chart, when there is one, is always the first child, so only it is subtracted from the
        // count.
        return content.getChildCount() - (content.getChildAt(0) instanceof LineChart ? 1 : 0);
    }

    @Test
    public void eventWithDrawShowsOddsTabsChartAndRowsNewestFirst() throws Exception {
        EventActivity activity = open("ev-101").get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.draw_odds_container).getVisibility());
        // The title joins the home and away names with "vs".
        assertEquals("Northfield United vs Harbour City", text(activity.getWindow().getDecorView(), R.id.page_title));
        assertEquals("2.05", text(activity.getWindow().getDecorView(), R.id.home_odds_value));
        assertEquals("3.45", text(activity.getWindow().getDecorView(), R.id.draw_odds_value));
        assertEquals("3.60", text(activity.getWindow().getDecorView(), R.id.away_odds_value));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.page_subtitle).endsWith("Not started"));
        assertEquals(3, activity.oddsOptions.size());
        assertEquals("Draw", activity.oddsOptions.get(1).label.getText().toString());
        assertTrue(activity.priceHistoryContainer.getChildAt(0) instanceof LineChart);
        // One chart followed by four history rows for the home outcome.
        assertEquals(4, rows(activity));
        assertEquals("2.05", text(activity.priceHistoryContainer.getChildAt(1), R.id.value));
        // The first row shows the current price and the last row the oldest, so the rows run
        // newest first.
        assertEquals("2.30", text(activity.priceHistoryContainer.getChildAt(4), R.id.value));

        ((View) activity.oddsOptions.get(2).container.getParent()).performClick();
        assertEquals(2, activity.selectedIndex);
        assertEquals("3.60", text(activity.priceHistoryContainer.getChildAt(1), R.id.value));
        // The selected tab's label is fully opaque, and the others are dimmed to 0.8.
        assertEquals(1f, activity.oddsOptions.get(2).label.getAlpha(), 0f);
        assertEquals(0.8f, activity.oddsOptions.get(0).label.getAlpha(), 0f);
    }

    @Test
    public void eventWithoutDrawAndShortSeriesShowsRowsWithoutChart() throws Exception {
        EventActivity activity = open("ev-104").get();
        assertEquals(View.GONE, activity.findViewById(R.id.draw_odds_container).getVisibility());
        assertEquals("1.90", text(activity.getWindow().getDecorView(), R.id.away_odds_value));
        assertEquals(2, activity.oddsOptions.size());
        // The series is too short for a chart, so the rows start at the first child.
        assertFalse(activity.priceHistoryContainer.getChildAt(0) instanceof LineChart);
        assertEquals(2, rows(activity));
        // Timestamps show two two-digit numbers split by a slash, then hours and minutes, each two
        // digits.
        assertTrue(text(activity.priceHistoryContainer.getChildAt(0), R.id.epoch).matches("\\d\\d/\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void favouriteButtonTogglesAndTheFavouriteOutlivesARestart() throws Exception {
        EventActivity activity = open("ev-102").get();
        assertEquals(activity.getString(R.string.add_to_favorites), activity.floatingBtnFavorite.getText().toString());
        activity.floatingBtnFavorite.performClick();
        assertEquals(activity.getString(R.string.remove_from_favorites), activity.floatingBtnFavorite.getText().toString());
        assertTrue(EventFeed.favorites.contains("ev-102"));

        // resetState clears the in-memory favourites, so finding the id after the next launch
        // shows it was stored and read back.
        resetState(); // the app starts again
        launchMain();
        assertTrue(EventFeed.favorites.contains("ev-102"));
    }

    @Test
    public void pullToRefreshFetchesTheHistoryAgain() throws Exception {
        EventActivity activity = open("ev-105").get();
        // Emptying the container first means the five rows waited for below can only come from the
        // new fetch.
        activity.priceHistoryContainer.removeAllViews();
        SwipeRefreshLayout refresher = activity.findViewById(R.id.refresher);
        // SwipeRefreshLayout keeps its listener in a private field, so reflection is used to
        // trigger a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresher)).onRefresh();
        // dataRequested going false marks the end of the fetch.
        waitFor(() -> !activity.dataRequested && rows(activity) == 5);
    }

    @Test
    public void failedHistoryFetchClearsTheSectionAndStartedEventHasNoFavouriteButton() throws Exception {
        launchMain();
        // The event started a minute ago, which is what hides the favourite button.
        cached("ev-999", System.currentTimeMillis() / 1000 - 60);
        EventActivity activity = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("id", "ev-999")).setup().get();
        // Checked before settle, so the button is already hidden when the screen is created, not
        // only after the fetch.
        assertEquals(View.GONE, activity.floatingBtnFavorite.getVisibility());
        settle();
        assertEquals(0, activity.priceHistoryContainer.getChildCount());
        // The failed fetch leaves no chart and no rows, and hides the section's label.
        assertEquals(View.GONE, activity.findViewById(R.id.price_history_label).getVisibility());
    }

    @Test
    public void sourceLinkOpensItsPageAndBackCloses() throws Exception {
        ActivityController<EventActivity> screen = open("ev-103");
        EventActivity activity = screen.get();
        activity.findViewById(R.id.price_history_source_link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link comes from a string resource and opens through ACTION_VIEW.
        assertEquals(activity.getString(R.string.price_history_source_url), intent.getDataString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Running the lifecycle through to destroy lets the check below see whether the subtitle's
        // repeating task was removed.
        screen.pause().stop().destroy();
        // the subtitle's tick ends with the screen
        assertFalse(activity.handler.hasCallbacks(activity.updateRunnable));
    }

    @Test
    public void unknownIdClosesAtOnce() {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("id", "missing")).create().get();
        // The screen finishes during create because no event with this id is in the cache.
        assertTrue(activity.isFinishing());
    }
}
