/*
 * Clears the filter sheet's selection for the page on screen: both lists on the root menu, or only
 * the sports or leagues list on those pages. It then hides the clear button and rebinds every row
 * so the boxes show unchecked.
 */
package app.event;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {

    public final FilterBottomSheet fragment;
    public final FilterAdapter adapter;

    public ClearClickListener(FilterBottomSheet fragment, FilterAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        FilterBottomSheet fragment = this.fragment;
        // This is set even when nothing was selected, so a later apply still copies the now empty
        // lists to the activity.
        fragment.hasChanges = true;
        if (fragment.filterText == null) {
            fragment.selectedSports.clear();
            fragment.selectedLeagues.clear();
        } else if (fragment.filterText.equals(FilterAdapter.TYPE_SPORT)) {
            fragment.selectedSports.clear();
        } else if (fragment.filterText.equals(FilterAdapter.TYPE_LEAGUE)) {
            fragment.selectedLeagues.clear();
        }
        fragment.clearButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
