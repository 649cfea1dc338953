/*
 * Passes an already loaded event list to the main activity through updateEvents, always with true
 * as the first argument.
 */
package app.event;

import com.syrolia.oddstalker.MainActivity;

import java.util.ArrayList;

public final class ShowListTask implements Runnable {
    public final MainActivity activity;
    public final ArrayList items;

    public ShowListTask(MainActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        this.activity.updateEvents(true, this.items);
    }
}
