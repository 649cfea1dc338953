package app.event;

import android.view.View;

/**
 * Back click listener
 *
 * <p>
 * Calls e0() while the root filter menu is shown, otherwise returns to the root filter menu
 * </p>
 */
public final class BackClickListener2 implements View.OnClickListener {

    public final FilterBottomSheet fragment;
    public final FilterAdapter adapter;

    public BackClickListener2(FilterBottomSheet fragment, FilterAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // filterText is null only while the root menu is shown. applyFilter with null sets it back
        // to null.
        if (fragment.filterText == null) {
            fragment.e0();
        } else {
            adapter.applyFilter(fragment.mainActivity, null);
        }
    }
}
