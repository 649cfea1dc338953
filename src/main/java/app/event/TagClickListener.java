/*
 * Selects the main activity's tab whose index is stored as the clicked view's tag, which must be
 * an Integer.
 */
package app.event;

import android.view.View;

import com.syrolia.oddstalker.MainActivity;

public final class TagClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TagClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab((Integer) view.getTag());
    }
}
