package app.event;

import com.syrolia.oddstalker.MainActivity;

/**
 * Only keeps a reference to the main activity; it adds no behaviour.
 */
public final class ActivityHolder implements g.b.h.p0.a {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
