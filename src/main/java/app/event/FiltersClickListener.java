/*
 * Opens a new FilterBottomSheet over the main activity on every click of the attached view.
 */
package app.event;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syrolia.oddstalker.MainActivity;

public final class FiltersClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FiltersClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = this.activity;
        FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
        // A fresh sheet is created for each click, and the activity's support fragment manager
        // hosts it under the tag "filters".
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // Shows the filter sheet as a dialog
        filterBottomSheet.show(fragmentManager, "filters");
    }
}
