/*
 * Dialog button listener that closes the main activity with finish, whichever dialog or button
 * index triggered it.
 */
package app.event;

import android.content.DialogInterface;

import com.syrolia.oddstalker.MainActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.activity.finish();
    }
}
