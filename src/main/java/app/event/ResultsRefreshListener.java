/*
 * AdManager callback that, when onComplete fires, refreshes the events fragment on pager page 0
 * with argument 1.
 */
package app.event;

import app.event.core.list.EventsFragment;

import com.syrolia.oddstalker.MainActivity;

public final class ResultsRefreshListener implements AdManager.AdCallback {
    public final MainActivity activity;

    public ResultsRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        FragmentStatePager fragmentStatePager = this.activity.pagerAdapter;
        // The pager adapter or its first page may not exist yet; in either case the callback does
        // nothing.
        if (fragmentStatePager != null) {
            EventsFragment fragment = (EventsFragment) fragmentStatePager.getCachedFragment(0);
            if (fragment != null) {
                fragment.refresh(1);
            }
        }
    }
}
