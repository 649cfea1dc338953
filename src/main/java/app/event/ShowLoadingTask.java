/*
 * Runs on the main thread to put the main screen into a loading state. The search bar is disabled,
 * the floating container is hidden, and the page 0 list is filled with placeholders. Nothing
 * changes if the activity is finishing.
 */
package app.event;

import app.event.core.list.EventsFragment;

import com.syrolia.oddstalker.MainActivity;

public final class ShowLoadingTask implements Runnable {
    public final MainActivity activity;

    public ShowLoadingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        if (!mainActivity.isFinishing()) {
            mainActivity.searchBar.setEnabled(false);
            mainActivity.floatingContainer.setVisibility(8);
            FragmentStatePager fragmentStatePager = mainActivity.pagerAdapter;
            if (fragmentStatePager != null) {
                EventsFragment fragment = (EventsFragment) fragmentStatePager.getCachedFragment(0);
                // Without a created fragment and adapter, only the search bar and the floating
                // container change.
                if (fragment != null && fragment.adapter != null) {
                    // 8 is GONE and 0 is VISIBLE; a list hidden earlier is shown again so the
                    // placeholders can be seen.
                    if (fragment.recyclerView.getVisibility() == 8) {
                        fragment.recyclerView.setVisibility(0);
                    }
                    // Fills the list with placeholder rows while loading
                    EventListAdapter eventRecyclerAdapter = fragment.adapter;
                    eventRecyclerAdapter.items.clear();
                    // The adapter is left with loading set and 100 empty-string items, giving it
                    // 100 positions to draw.
                    eventRecyclerAdapter.loading = true;
                    for (int i = 0; i < 100; i++) {
                        eventRecyclerAdapter.items.add("");
                    }
                    // The whole dataset is signalled as changed, since every item was replaced.
                    eventRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
