/*
 * Applies the filter sheet's choices. It calls e0() on the sheet, and then, only when the sheet's
 * hasChanges flag is set, copies the selected sports and leagues into the activity and refreshes
 * its filters.
 */
package app.event;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {

    public final FilterBottomSheet fragment;

    public ApplyClickListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FilterBottomSheet fragment = this.fragment;
        fragment.e0();
        if (fragment.hasChanges) {
            // Clearing first makes the activity's lists match the sheet's exactly, so deselected
            // entries are dropped.
            fragment.mainActivity.selectedTypes.clear();
            fragment.mainActivity.selectedNames.clear();
            fragment.mainActivity.selectedTypes.addAll(fragment.selectedSports);
            fragment.mainActivity.selectedNames.addAll(fragment.selectedLeagues);
            fragment.mainActivity.filters.refresh(fragment.mainActivity);
        }
    }
}
