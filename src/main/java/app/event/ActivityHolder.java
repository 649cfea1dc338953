/*
 * Applies the chosen sort menu item to the events list on pager page 0. The item id becomes the
 * adapter's sort mode, and applyFilters then reorders the list.
 */
package app.event;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.R;

import app.event.core.list.EventsFragment;

/**
 * The sort menu's listener: sorts the sports page by time or by odds.
 */
public final class ActivityHolder implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Page 0 or its adapter may not exist yet; in that case the click is reported as unhandled
        // by returning false.
        EventsFragment fragment = (EventsFragment) activity.pagerAdapter.getCachedFragment(0);
        if (fragment == null || fragment.adapter == null) {
            return false;
        }
        // Only sort_by_odds gives mode 1; any other item id falls back to mode 0.
        fragment.adapter.sortMode = item.getItemId() == R.id.sort_by_odds ? 1 : 0;
        fragment.adapter.applyFilters();
        return true;
    }
}
