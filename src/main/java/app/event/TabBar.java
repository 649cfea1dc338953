/*
 * Draws a row of tabs as selected or unselected from TabItem records. selectTab goes through every
 * tab: the one whose tabId equals the index gets its selected background, a full-opacity label at
 * selectedTextSize and a visible indicator, and every other tab gets its unselected background, a
 * label at unselectedAlpha and a hidden indicator. tabs must be assigned before selectTab has any
 * effect, and tabClickListener reuses selectTab for the tapped tab.
 */
package app.event;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syrolia.oddstalker.EventActivity;

public class TabBar {

    public TabBar() {

    }

    public TabItem[] tabs;

    public float unselectedAlpha = 0.3f;
    public boolean boldOnSelect = true;
    public boolean enabled = false;

    public TabSelectionListener selectionListener;

    public interface TabSelectionListener {
    }

    public final void selectTab(int index) {
        if (tabs == null)
            return;
        for (TabItem tab : tabs) {
            // tabId is an Integer compared by equals with the boxed index, so a tab with a null
            // tabId is always drawn unselected.
            if (tab.tabId.equals(index)) {
                // A null color leaves the container's background unchanged.
                if (tab.selectedColor != null)
                    tab.container.setBackgroundColor(tab.selectedColor);
                if (tab.label != null) {
                    // The weight changes only when boldOnSelect is on; with it off, the label
                    // keeps its current typeface.
                    if (boldOnSelect)
                        tab.label.setTypeface(null, Typeface.BOLD);
                    // Sizes are in scaled pixels. Both default to 12, so unless they are set
                    // otherwise, selection shows only through alpha, weight and the indicator.
                    tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tab.selectedTextSize);
                    tab.label.setAlpha(1f);
                }
                if (tab.indicator != null) {
                    tab.indicator.setVisibility(View.VISIBLE);
                }
            } else {
                if (tab.unselectedColor != null)
                    tab.container.setBackgroundColor(tab.unselectedColor);
                if (tab.label != null) {
                    if (boldOnSelect)
                        tab.label.setTypeface(null, Typeface.NORMAL);
                    tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tab.unselectedTextSize);
                    tab.label.setAlpha(unselectedAlpha);
                }
                if (tab.indicator != null) {
                    // INVISIBLE rather than GONE keeps the indicator's space, so switching tabs
                    // does not shift the layout.
                    tab.indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Each tab view must carry its TabItem as its tag. The tab is highlighted first. Then, only
     * when a listener is set, that listener must be an EventActivityBinder, and the activity's
     * selectedIndex is updated and its price history rendered.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TabItem tab = (TabItem) v.getTag();
            selectTab(tab.tabId);
            if (TabBar.this.selectionListener != null) {
                EventActivity activity = ((EventActivityBinder) TabBar.this.selectionListener).activity;
                activity.selectedIndex = tab.tabId;
                activity.renderPriceHistory();
            }
        }
    };

    public static class TabItem {

        public TabItem() {

        }

        public Integer tabId = null;
        public View container = null;
        public TextView label = null;
        public View indicator = null;
        public String title = null;
        public Integer defaultColor = null;
        public Integer unselectedColor = null;
        public Integer selectedColor = null;
        public Integer highlightColor = null;
        public Integer unselectedTextSize = 12;
        public Integer selectedTextSize = 12;
        public Typeface typeface = null;
    }
}
