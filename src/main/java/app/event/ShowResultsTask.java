/*
 * Passes a result list to the main activity through updateEvents, along with the stored expanded
 * flag. The FeedListener host must be a MainActivity, or the cast throws ClassCastException.
 */
package app.event;

import com.syrolia.oddstalker.MainActivity;

import java.util.ArrayList;

public final class ShowResultsTask implements Runnable {
    public final EventFeed.FeedListener host;
    public final boolean expanded;
    public final ArrayList items;

    public ShowResultsTask(EventFeed.FeedListener host, boolean expanded, ArrayList items) {
        this.host = host;
        this.expanded = expanded;
        this.items = items;
    }

    @Override
    public final void run() {
        ((MainActivity) this.host).updateEvents(this.expanded, this.items);
    }
}
