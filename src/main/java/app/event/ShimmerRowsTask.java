/*
 * Runs on the main thread to mark price history as requested and fill its container with ten
 * shimmering placeholder card rows, replacing any rows shown before.
 */
package app.event;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syrolia.oddstalker.EventActivity;
import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import app.theme.ThemeColors;

public final class ShimmerRowsTask implements Runnable {
    public final EventFeed.DataListener target;

    public ShimmerRowsTask(EventFeed.DataListener target) {
        this.target = target;
    }

    @Override
    public final void run() {
        EventActivity eventActivity = (EventActivity) this.target;
        eventActivity.dataRequested = true;
        eventActivity.priceHistoryContainer.removeAllViews();
        // Each row is inflated without attaching to the container, then added by hand after its
        // shimmer starts and its card color is set.
        for (int i = 0; i < 10; i++) {
            CardView historyRow = (CardView) eventActivity.getLayoutInflater().inflate(R.layout.row_history_shimmer, eventActivity.priceHistoryContainer, false);
            ((ShimmerFrameLayout) historyRow.findViewById(R.id.shimmer)).startShimmer();
            // -1 is opaque white, used by day; night mode uses ThemeColors.cardDark.
            historyRow.setCardBackgroundColor(OddStalker.nightMode ? ThemeColors.cardDark : -1);
            eventActivity.priceHistoryContainer.addView(historyRow);
        }
    }
}
