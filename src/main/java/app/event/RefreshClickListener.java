/*
 * Dialog button listener that asks the main activity's filters object to refresh, passing the
 * activity in, whichever button was pressed.
 */
package app.event;

import android.content.DialogInterface;

import com.syrolia.oddstalker.MainActivity;

public final class RefreshClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.filters.refresh(mainActivity);
    }
}
