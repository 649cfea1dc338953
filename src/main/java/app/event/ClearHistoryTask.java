/*
 * Runs on the main thread after a failed price-history fetch. It clears dataRequested, hides the
 * history label and empties the history container.
 */
package app.event;

import com.syrolia.oddstalker.EventActivity;
import com.syrolia.oddstalker.R;

public final class ClearHistoryTask implements Runnable {
    public final EventFeed.DataListener target;

    public ClearHistoryTask(EventFeed.DataListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        EventActivity eventActivity = (EventActivity) this.target;
        eventActivity.dataRequested = false;
        // 8 is View.GONE, so the label also stops taking up space.
        eventActivity.findViewById(R.id.price_history_label).setVisibility(8);
        eventActivity.priceHistoryContainer.removeAllViews();
    }
}
