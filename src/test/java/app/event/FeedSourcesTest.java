/*
 * Integration tests on the main screen against the stub server. They cover which source a reload
 * takes its events from (memory, disk cache or network), how the list adapter combines sport and
 * league filters with headers, and what an event row shows. Each test launches MainActivity
 * through AppTestBase with fresh static state.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrolia.oddstalker.AppTestBase;
import com.syrolia.oddstalker.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import app.event.BaseEvent.SportType;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FeedSourcesTest extends AppTestBase {

    static int listed(MainActivity activity) {
        int events = 0;
        // Headers and other non-event items are skipped, so only event rows are counted.
        for (Object item : page(activity, 0).adapter.items) {
            if (item instanceof Event) events++;
        }
        return events;
    }

    /** Reloads with the list emptied first, so the shown list comes from this load. */
    static void reload(MainActivity activity) throws InterruptedException {
        page(activity, 0).adapter.events.clear();
        page(activity, 0).adapter.applyFilters();
        // Reset so that any dialog checked afterwards can only come from this reload.
        ShadowAlertDialog.reset();
        activity.filters.refresh(activity);
        settle();
    }

    @Test
    public void loadUsesMemoryThenTheDiskCacheElseTheNetwork() throws Exception {
        MainActivity activity = launchMain().get();
        File cache = activity.getCacheDir();
        // With the server down, any network load fails and raises an alert dialog, which is how a
        // network attempt is told apart from a cache hit.
        server.stop();
        try {
            reload(activity); // memory under 15 minutes
            assertEquals(8, listed(activity));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            EventFeed.eventCache.clear();
            reload(activity); // memory empty: the disk cache
            assertEquals(8, listed(activity));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // 900_000 ms is 15 minutes, enough to make the in-memory events count as stale.
            activity.filters.lastUpdate -= 900_000;
            reload(activity); // stale memory goes to the network, not the disk
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            // The stale events are dropped, and the disk cache is not tried as a fallback.
            assertTrue(EventFeed.eventCache.isEmpty());

            // Memory is empty now, so this reload reads the disk cache, which is refused because
            // of the different version text.
            AppUtils.writeFile(new File(cache, j.a.a.a.a(-214528895538555L)), "9");
            reload(activity); // a cache of another version is not used
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

            AppUtils.writeFile(new File(cache, j.a.a.a.a(-214528895538555L)), "10");
            // The version matches, but the saved time, in milliseconds, is 15 minutes old, so the
            // cache is refused and the list stays empty.
            AppUtils.writeFile(new File(cache, j.a.a.a.a(-214833838216571L)), String.valueOf(System.currentTimeMillis() - 900_000));
            reload(activity); // nor an old one
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(0, listed(activity));
        } finally {
            // The server is static for the class, so it is restarted for the tests that follow.
            server.start();
        }
    }

    @Test
    public void listFiltersCombineAndHeadersOnlyInTimeOrder() throws Exception {
        MainActivity activity = launchMain().get();
        // A separate adapter over all active events tests filtering without touching the shown
        // list.
        EventListAdapter adapter = new EventListAdapter(activity);
        adapter.events.addAll(EventFeed.instance.getActiveEvents());

        activity.selectedTypes.add(SportType.TENNIS);
        activity.selectedNames.add("ATP Vienna");
        adapter.applyFilters();
        ArrayList<Object> items = adapter.items;
        // The items are header then event, twice. getItemCount is one more than items, and that
        // extra last position reports type 4.
        assertEquals(4, items.size()); // two headers, two events
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(99, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(4));

        // While loading, the rows at positions 0 and 1 report types 2 and 3, and the trailing row
        // keeps type 4.
        adapter.loading = true;
        adapter.items.clear();
        adapter.items.add("");
        adapter.items.add("");
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(2));
    }

    @Test
    public void rowShowsTeamsLeagueIconAndPriceChanges() throws Exception {
        MainActivity activity = launchMain().get();
        // Position 1 is the first event row, just below the header at position 0.
        View row = page(activity, 0).recyclerView.findViewHolderForAdapterPosition(1).itemView;
        EventListAdapter.EventViewHolder holder = (EventListAdapter.EventViewHolder)
                page(activity, 0).recyclerView.getChildViewHolder(row);
        // A long home name is cut short and ends in "...", while the away name is shown whole.
        assertEquals("Northfield Unit...", holder.team1Name.getText().toString());
        assertEquals("Harbour City", holder.team2Name.getText().toString());
        assertEquals("Premier League", holder.leagueLabel.getText().toString());
        assertNotNull(holder.sportIcon.getDrawable());
        // Price changes are shown with two decimals, with a minus sign only for drops.
        assertEquals("-0.10", holder.homeDropValue.getText().toString());
        assertEquals("0.30", holder.awayDropValue.getText().toString());
        assertEquals(View.VISIBLE, holder.drawDropContainer.getVisibility());

        // Position 3 holds an event whose price has not changed, so its change value is hidden.
        View flat = page(activity, 0).recyclerView.findViewHolderForAdapterPosition(3).itemView;
        EventListAdapter.EventViewHolder noChange = (EventListAdapter.EventViewHolder)
                page(activity, 0).recyclerView.getChildViewHolder(flat);
        assertEquals("Real Costa", noChange.team1Name.getText().toString());
        assertEquals(View.GONE, noChange.homeDropValue.getVisibility());
    }
}
