/*
 * Runs on the main thread to show a loaded price history on the event screen. On the first history
 * only, it builds a TabBar from the activity's oddsOptions, inflates one button per option into
 * tabs_container, and selects tab 0. Every run then stores the history, clears dataRequested and
 * calls renderPriceHistory. The null check on priceHistory is what keeps the tab setup from
 * repeating.
 */
package app.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.PriceHistory;

import com.syrolia.oddstalker.EventActivity;
import com.syrolia.oddstalker.R;

public final class ShowMenuTask implements Runnable {
    public final EventFeed.DataListener host;
    public final PriceHistory data;

    public ShowMenuTask(EventFeed.DataListener host, PriceHistory data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public final void run() {
        EventFeed.DataListener dataListener = this.host;
        PriceHistory priceHistory = this.data;
        EventActivity eventActivity = (EventActivity) dataListener;
        // The tab bar is built only once, on the first loaded history
        if (eventActivity.priceHistory == null) {
            ViewGroup tabsContainer = (ViewGroup) eventActivity.findViewById(R.id.tabs_container);
            // oddsOptions is copied into an array because TabBar keeps its tabs as an array.
            TabBar.TabItem[] tabItemArr = new TabBar.TabItem[eventActivity.oddsOptions.size()];
            for (int i = 0; i < eventActivity.oddsOptions.size(); i++) {
                tabItemArr[i] = eventActivity.oddsOptions.get(i);
            }
            TabBar tabBar = new TabBar();
            tabBar.boldOnSelect = true;
            tabBar.unselectedAlpha = 0.8f;
            tabBar.tabs = tabItemArr;
            tabBar.enabled = true;
            // Tab selections are passed to the activity through EventActivityBinder.
            tabBar.selectionListener = new EventActivityBinder(eventActivity);
            LayoutInflater from = LayoutInflater.from(tabsContainer.getContext());
            // With enabled set, the scrollable container is inflated, and its
            // fine_menu_button_container child receives the buttons.
            View inflate = tabBar.enabled ? from.inflate(R.layout.fine_menu_scroll_container, tabsContainer, false) : from.inflate(R.layout.fine_menu_buttons_container, tabsContainer, false);
            LinearLayout linearLayout2 = (LinearLayout) (tabBar.enabled ? inflate.findViewById(R.id.fine_menu_button_container) : inflate);
            if (tabBar.tabs != null) {
                for (int i2 = 0; i2 < tabBar.tabs.length; i2++) {
                    TabBar.TabItem tab = tabBar.tabs[i2];
                    FrameLayout layout = (FrameLayout) from.inflate(R.layout.fine_menu_button, linearLayout2, false);
                    View findViewById = layout.findViewById(R.id.fine_menu_button_container);
                    // Each tab is given its button's container view and its index as tabId; index
                    // 0 is the one selected after the bar is attached.
                    tab.container = findViewById;
                    tab.tabId = i2;
                    // Only titled tabs get a visible label. The size uses unit 2, which is sp, so
                    // a titled tab needs a non-null unselectedTextSize for intValue.
                    if (tab.title != null) {
                        TextView label = (TextView) layout.findViewById(R.id.fine_menu_button_label);
                        label.setVisibility(View.VISIBLE);
                        label.setText(tab.title);
                        if (tab.defaultColor != null) {
                            label.setTextColor(tab.defaultColor.intValue());
                        }
                        if (tab.typeface != null) {
                            label.setTypeface(tab.typeface);
                        }
                        label.setTextSize(2, tab.unselectedTextSize.intValue());
                        tab.label = label;
                    }
                    // Colors are optional; a null unselectedColor leaves the layout's own
                    // background.
                    if (tab.unselectedColor != null) {
                        findViewById.setBackgroundColor(tab.unselectedColor.intValue());
                    }
                    // Only tabs with a highlightColor get their indicator view colored and
                    // recorded.
                    if (tab.highlightColor != null) {
                        View findViewById2 = layout.findViewById(R.id.fine_menu_button_indicator);
                        findViewById2.setBackgroundColor(tab.highlightColor.intValue());
                        tab.indicator = findViewById2;
                    }
                    // The tab object becomes the button's tag, and every button shares
                    // tabBar.tabClickListener.
                    layout.setTag(tab);
                    layout.setOnClickListener(tabBar.tabClickListener);
                    // -2 is WRAP_CONTENT for both width and height.
                    linearLayout2.addView(layout, new LinearLayout.LayoutParams(-2, -2));
                }
            }
            tabsContainer.addView(inflate);
            // The first tab is selected only after the bar has been added to the container.
            tabBar.selectTab(0);
        }
        // Once this field is set, later runs skip the tab setup. dataRequested is cleared before
        // rendering.
        eventActivity.priceHistory = priceHistory;
        eventActivity.dataRequested = false;
        eventActivity.renderPriceHistory();
    }
}
