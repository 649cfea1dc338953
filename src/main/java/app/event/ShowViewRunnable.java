/*
 * When run, it makes visible the floatingContainer reached through the holder's outer reference
 * and changes nothing else.
 */
package app.event;

import android.view.View;

import com.syrolia.oddstalker.MainActivity;

public final class ShowViewRunnable implements Runnable {

    public final MainActivity.FloatingHolder holder;

    public ShowViewRunnable(MainActivity.FloatingHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.outer.floatingContainer.setVisibility(View.VISIBLE);
    }
}
