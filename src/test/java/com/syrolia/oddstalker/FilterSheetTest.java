/*
 * Robolectric tests of the filter bottom sheet opened from MainActivity. openSheet launches the
 * activity, taps the filters button and fetches the sheet by its "filters" tag along with the
 * FilterAdapter of its list. row and shown read those fields, so every test calls openSheet first.
 * Each test walks from the root list, where position 0 opens sports and 1 opens leagues, into a
 * sub-list whose rows toggle choices. It then closes back to the root or applies, and applying is
 * checked through the events page and the count on the filters button.
 */
package com.syrolia.oddstalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.event.BaseEvent.SportType;
import app.event.Event;
import app.event.FilterAdapter;
import app.event.FilterBottomSheet;

@RunWith(RobolectricTestRunner.class)
public class FilterSheetTest extends AppTestBase {

    MainActivity activity;
    FilterBottomSheet sheet;
    FilterAdapter adapter;

    void openSheet() throws Exception {
        activity = launchMain().get();
        activity.filtersButton.performClick();
        // The tap adds the sheet through a fragment transaction queued on the main looper; idling
        // runs it so the tag lookup below finds the fragment instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (FilterBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("filters");
        adapter = (FilterAdapter) ((RecyclerView) sheet.getView().findViewById(R.id.recycler)).getAdapter();
    }

    /** The row at a position, as the list would build and bind it. */
    View row(int position) {
        RecyclerView recycler = sheet.getView().findViewById(R.id.recycler);
        // A fresh holder is made with the list as parent and bound directly, so the row's click
        // listener acts on the adapter even when that position is off screen.
        FilterAdapter.BaseHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row at a position as the sheet's list shows it. */
    View shown(int position) {
        RecyclerView recycler = sheet.getView().findViewById(R.id.recycler);
        // Scrolling and then idling lays the position out; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and reading itemView would then throw.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chooseASportAndApplyFiltersTheList() throws Exception {
        openSheet();
        assertTrue(sheet.c0.isShowing());
        // The root holds two rows, sports and leagues, and with nothing chosen the sports subtitle
        // reads the "all" string.
        assertEquals(2, adapter.getItemCount());
        assertEquals(activity.getString(R.string.all), ((TextView) row(0).findViewById(R.id.subtitle)).getText().toString());

        row(0).performClick(); // Sports
        assertEquals(FilterAdapter.TYPE_SPORT, sheet.filterText);
        // The sport sub-list is one leading row plus one row per entry of sortedTypes, so the
        // first sport sits at position 1; here position 2 holds BASKETBALL.
        assertEquals(1 + activity.sortedTypes.size(), adapter.getItemCount());
        assertEquals(SportType.BASKETBALL, adapter.items.get(2).getValue(1));
        row(2).performClick();
        assertEquals(Collections.singletonList(SportType.BASKETBALL), sheet.selectedSports);
        assertEquals(View.VISIBLE, sheet.clearButton.getVisibility());

        sheet.closeButton.performClick(); // back to the root
        assertEquals(null, sheet.filterText);
        assertEquals("Basketball", ((TextView) row(0).findViewById(R.id.subtitle)).getText().toString());

        sheet.getView().findViewById(R.id.btn_apply_filters).performClick();
        settle();
        // The loop alone passes on an empty list; the size check after it requires exactly two
        // basketball events.
        for (Event event : MainActivityTest.listed(page(activity, 0).adapter)) {
            assertEquals(SportType.BASKETBALL, event.sportType);
        }
        assertEquals(2, MainActivityTest.listed(page(activity, 0).adapter).size());
        // One chosen sport gives the count 1 in the button's text, and applying also removes the
        // sheet.
        assertEquals(activity.getString(R.string.filter_count, 1), activity.filtersButton.getText().toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void leaguesAndSportsTogetherAndClearInASubList() throws Exception {
        openSheet();
        row(1).performClick(); // Leagues
        assertEquals(FilterAdapter.TYPE_LEAGUE, sheet.filterText);
        int premier = -1;
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if ("Premier League".equals(adapter.items.get(i).getValue(2))) premier = i;
        }
        row(premier).performClick();
        // Tennis is added straight to the list rather than through a row, which shows that
        // clearing inside the leagues sub-list leaves the sports choice alone.
        sheet.selectedSports.add(SportType.TENNIS);
        sheet.clearButton.performClick(); // clears the leagues only
        assertTrue(sheet.selectedLeagues.isEmpty());
        assertEquals(Arrays.asList(SportType.TENNIS), sheet.selectedSports);

        row(premier).performClick();
        sheet.getView().findViewById(R.id.btn_apply_filters).performClick();
        settle();
        // Premier League is soccer: with tennis also chosen, nothing matches both
        assertTrue(MainActivityTest.listed(page(activity, 0).adapter).isEmpty());
        // The league and the sport count as two filters.
        assertEquals(activity.getString(R.string.filter_count, 2), activity.filtersButton.getText().toString());
    }

    @Test
    public void clearAllThenCloseAtTheRootKeepsTheOldChoice() throws Exception {
        openSheet();
        // Changing selectedNames and tapping the button again gives a sheet built from that list;
        // the field is read again so the checks see the new sheet.
        activity.selectedNames.add("NBA");
        activity.filtersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (FilterBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("filters");
        assertEquals(Arrays.asList("NBA"), sheet.selectedLeagues);
        assertEquals(View.VISIBLE, sheet.clearButton.getVisibility());
        sheet.clearButton.performClick();
        assertTrue(sheet.selectedLeagues.isEmpty());
        assertEquals(View.GONE, sheet.clearButton.getVisibility());
        // Closing at the root without applying leaves selectedNames as it was, even though the
        // sheet's own list was cleared.
        sheet.closeButton.performClick();
        assertEquals(Arrays.asList("NBA"), activity.selectedNames);
    }

    @Test
    public void checkingEveryLeagueOrSportMeansNoFilter() throws Exception {
        openSheet();
        row(1).performClick();
        // shown is used here so that each tap and the later check-box read go through the views
        // the list actually displays.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            shown(i).performClick();
        }
        // With every league ticked, the selection empties instead of listing them all.
        assertTrue(sheet.selectedLeagues.isEmpty());
        // shown as no filter: the boxes unchecked, nothing to clear
        assertFalse(((CheckBox) shown(adapter.getItemCount() - 1).findViewById(R.id.check)).isChecked());
        assertEquals(View.GONE, sheet.clearButton.getVisibility());

        sheet.closeButton.performClick();
        // Filling sortedTypes with every SportType makes the sport rows cover all values, so
        // ticking each one means every sport.
        activity.sortedTypes.clear();
        activity.sortedTypes.addAll(Arrays.asList(SportType.values()));
        row(0).performClick();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            row(i).performClick();
        }
        assertTrue(sheet.selectedSports.isEmpty());
        // unchecking a checked sport takes it out again
        row(1).performClick();
        row(1).performClick();
        assertTrue(sheet.selectedSports.isEmpty());
        assertEquals(View.GONE, sheet.clearButton.getVisibility());
    }
}
