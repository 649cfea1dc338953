/*
 * Implements the TabBar tab-selection listener type while holding the EventActivity given to its
 * constructor.
 */
package app.event;

import com.syrolia.oddstalker.EventActivity;

public final class EventActivityBinder implements TabBar.TabSelectionListener {
    public final EventActivity activity;

    public EventActivityBinder(EventActivity activity) {
        this.activity = activity;
    }

}
