/*
 * Shows one sporting event's detail screen: the teams, a start time and status that keep updating,
 * the current odds, a favorite button, and a price-history chart with a list of rows. onCreate
 * takes the event from EventFeed's shared cache using the "id" extra, builds the views, starts the
 * subtitle tick on a main-looper handler and asks the shared feed to fetch history.
 * renderPriceHistory draws the series chosen by selectedIndex from priceHistory into the container
 * that finishSetup looks up, so finishSetup must run before any render. updateRunnable and
 * onDestroy share the handler.
 */
package com.syrolia.oddstalker;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.theme.ThemeColors;
import app.util.AppUtils;
import app.event.AdManager;
import app.event.AxisMinFormatter;
import app.event.BaseActivity;
import app.event.EventFeed;
import app.event.FavoriteClickListener;
import app.event.FetchHistoryTask;
import app.event.core.LinkClickListener;
import app.event.SwipeRefreshListener;
import app.event.TabBar.TabItem;
import app.event.Event;
import app.event.OddsValue;
import app.event.PriceHistory;
import app.event.PriceSeries;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EventActivity extends BaseActivity implements
        EventFeed.DataListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreate from EventFeed.eventCache, and the screen finishes before inflating its
     * layout if no event is found there, so every later method can read it without a null check.
     */
    public Event event = null;
    /**
     * Must be non-null before renderPriceHistory runs, since that method reads its series without
     * checking.
     */
    public PriceHistory priceHistory = null;

    public TextView pageSubtitle;
    public ExtendedFloatingActionButton floatingBtnFavorite;
    public LinearLayout priceHistoryContainer;
    public View scrollContainer;
    /**
     * Bound to the main looper so updateRunnable can touch views directly.
     */
    public Handler handler;

    /**
     * Index into priceHistory.series and the series renderPriceHistory draws, so it must stay
     * below that list's size.
     */
    public int selectedIndex = 0;

    /**
     * Re-posts itself every 850 ms for as long as event is non-null, so the subtitle's relative
     * time keeps ticking. startTime is in seconds and is scaled to milliseconds here.
     * onDestroy ends the loop.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (event != null) {
                long now = System.currentTimeMillis();
                // The 1000L literal keeps the multiplication in long arithmetic, so a seconds
                // value near the present converts to milliseconds without wrapping.
                long eventStartTimeMs = event.startTime * 1000L;
                if (eventStartTimeMs < now) {
                    // The visibility check makes the hide and padding shrink happen only once, on
                    // the first tick after the start time passes while the button is still
                    // showing.
                    if (floatingBtnFavorite.getVisibility() == View.VISIBLE) {
                        floatingBtnFavorite.setVisibility(View.GONE);
                        scrollContainer.setPadding(0,0,0,
                                (int) AppUtils.dpToPx(16F, EventActivity.this));
                    }
                }
                pageSubtitle.setText(String.format(Locale.getDefault(), "%s ・ %s",
                        DateUtils.getRelativeTimeSpanString(
                                eventStartTimeMs,
                                now, 0,
                                32),
                        event.status));
                // The run only queues its next pass from inside the event check, so a null event
                // stops the loop after its current pass.
                handler.postDelayed(updateRunnable, 850);
            }
        }
    };

    public boolean dataRequested = false;

    public final ArrayList<TabItem> oddsOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = getIntent().getStringExtra("id");
        // Both the missing key and a key mapped to null end in finish() before setContentView, so
        // no views or handler exist on those paths.
        if (id != null && EventFeed.eventCache.containsKey(id)) {
            event = EventFeed.eventCache.get(id);
            if (event == null) {
                finish();
                return;
            }
        } else {
            // unlikely to fall here. If it does, go back
            finish();
            return;
        }

        setContentView(R.layout.activity_event);

        handler = new Handler(Looper.getMainLooper());

        boolean night = OddStalker.nightMode;

        CardView toolbarCard = findViewById(R.id.toolbar_card);

        toolbarCard.setCardBackgroundColor(
                night ? ThemeColors.barDark : Color.WHITE);


        pageSubtitle = findViewById(R.id.page_subtitle);
        pageSubtitle.setTextColor(night ? Color.WHITE : Color.BLACK);

        floatingBtnFavorite = findViewById(R.id.floating_btn_favorite);

        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(String.format(Locale.getDefault(), "%s vs %s",
                event.homeTeam,
                event.awayTeam));

        scrollContainer = findViewById(R.id.scroll_container);

        // Same started-or-not test as updateRunnable, so the favorite button is never offered for
        // an event whose start time has passed.
        if (event.startTime * 1000L < System.currentTimeMillis()) {
            floatingBtnFavorite.setVisibility(View.GONE);
        } else {

            floatingBtnFavorite.setBackgroundColor(
                    night ? ThemeColors.accentNight : Color.WHITE);
            floatingBtnFavorite.setIconTint(ColorStateList.valueOf(
                    night ? Color.WHITE : Color.BLACK));
            floatingBtnFavorite.setTextColor(night ? Color.WHITE : Color.BLACK);
            floatingBtnFavorite.setTypeface(AppUtils.getBoldTypeface(this));
            floatingBtnFavorite
                    .setOnClickListener(new FavoriteClickListener(this));

            // Already a favorite shows the remove text with the border icon, and otherwise the add
            // text with the filled icon; FavoriteClickListener gets this activity so it can act on
            // the same button.
            if (EventFeed.favorites.contains(event.id)) {
                floatingBtnFavorite.setText(getString(R.string.remove_from_favorites));
                floatingBtnFavorite.setIconResource(
                        R.drawable.baseline_favorite_border_black_24);
            } else {
                floatingBtnFavorite.setText(getString(R.string.add_to_favorites));
                floatingBtnFavorite.setIconResource(
                        R.drawable.baseline_favorite_black_24);
            }

            // The 80dp bottom padding keeps the last content clear of the floating button, and
            // updateRunnable cuts it to 16dp once the button is hidden.
            scrollContainer.setPadding(0,0,0,
                    (int) AppUtils.dpToPx(80F, this));
            floatingBtnFavorite.setVisibility(View.VISIBLE);
        }
        // post queues the first tick instead of running it inline, so the subtitle is filled on
        // the next main-loop pass after onCreate returns.
        handler.post(updateRunnable);

        AdView mAdView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // The "npa" = "1" network extra is the AdMob way to ask for non-personalized ads, sent
        // only when the stored consent says so.
        if (AdManager.getInstance().consentStatus
                .equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(request);

        oddsOptions.clear();

        // bet data
        TextView priceHistorySource = findViewById(R.id.price_history_source);
        priceHistorySource.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);

        @SuppressWarnings({"UnnecessaryLocalVariable", "deprecation"})
        final View priceHistorySourceLink =
                findViewById(R.id.price_history_source_link);
        priceHistorySourceLink
                .setOnClickListener(LinkClickListener.INSTANCE);

        LinearLayout odds = findViewById(R.id.odds);
        // With no odds the whole block is hidden and oddsOptions stays empty.
        if (event.odds.size() > 0) {
            TextView oddsLabel = odds.findViewById(R.id.odds_label);
            oddsLabel.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);

            View draw = odds.findViewById(R.id.draw_odds_container);

            TextView homeOddsValue = odds.findViewById(R.id.home_odds_value);
            TextView awayOddsValue = odds.findViewById(R.id.away_odds_value);

            oddsOptions.add(createOddsOption(event.homeTeam));
            homeOddsValue.setText(String.format(
                    Locale.getDefault(), "%.2f", event.odds.get(0).value.price));
            // Three odds are read as home, draw and away at indices 0, 1 and 2; any other count
            // treats index 1 as the away price and hides the draw column. For example, a list of
            // two prices 1.85 and 2.10 shows 1.85 for home and 2.10 for away.
            if (event.odds.size() == 3) {
                TextView drawOddsValue = odds.findViewById(R.id.draw_odds_value);
                drawOddsValue.setText(String.format(
                        Locale.getDefault(), "%.2f",
                        event.odds.get(1).value.price));
                awayOddsValue.setText(String.format(
                        Locale.getDefault(), "%.2f",
                        event.odds.get(2).value.price));
                oddsOptions.add(createOddsOption(getString(R.string.draw)));
            } else {
                draw.setVisibility(View.GONE);
                awayOddsValue.setText(String.format(
                        Locale.getDefault(), "%.2f",
                        event.odds.get(1).value.price));
            }
            // oddsOptions ends up in the same order as event.odds: home, then draw if present,
            // then away.
            oddsOptions.add(createOddsOption(event.awayTeam));
            odds.setVisibility(View.VISIBLE);
        } else {
            odds.setVisibility(View.GONE);
        }

        // finishSetup assigns priceHistoryContainer, so it has to come before fetchEventData
        // starts any work that could lead to a render.
        finishSetup(night);

        fetchEventData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tick would otherwise go on holding this screen after it is gone. A screen closed in
        // onCreate has no handler.
        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }

    private void finishSetup(boolean nightMode) {
        View tabSeparator = findViewById(R.id.tab_separator);
        tabSeparator.setBackgroundColor(Color.parseColor(
                nightMode ? "#20ffffff" : "#33000000"));

        TextView priceHistoryLabel = findViewById(R.id.price_history_label);

        priceHistoryLabel
                .setTextColor(
                        nightMode ?
                                Color.WHITE :
                                Color.BLACK);

        priceHistoryContainer = findViewById(R.id.price_history_content);

        final SwipeRefreshLayout refresher = findViewById(R.id.refresher);
        refresher.setOnRefreshListener(
                new SwipeRefreshListener(this, refresher));
    }

    public final void renderPriceHistory() {
        // Clearing first lets a re-render for another selectedIndex replace the earlier chart and
        // rows instead of stacking beneath them.
        priceHistoryContainer.removeAllViews();
        findViewById(R.id.price_history_label).setVisibility(View.VISIBLE);

        PriceSeries series = priceHistory.series.get(selectedIndex);
        final LineChart chart;
        // A chart is drawn only for three or more points; with zero to two points the screen shows
        // just the rows, or nothing below the label.
        if (series.points.size() > 2) {
            chart = new LineChart(this);
            chart.setViewPortOffsets(0F, 0F, 0F, 0F);
            chart.setBackgroundColor(
                    OddStalker.nightMode ?
                            ThemeColors.cardDark :
                            Color.WHITE);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);
            chart.setMaxHighlightDistance(300);
            chart.getXAxis().setEnabled(false);

            float extraOffsets = AppUtils.dpToPx(8F, this);

            final YAxis yAxis = chart.getAxisLeft();

            yAxis.setTypeface(AppUtils.getExtraBoldTypeface(this));
            yAxis.setLabelCount(6);
            yAxis.setDrawGridLines(false);
            yAxis.setDrawGridLines(false);
            yAxis.setSpaceBottom(extraOffsets);
            yAxis.setSpaceTop(extraOffsets);
            yAxis.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

            // Labels are turned off and the axis line is made transparent, so the typeface, colour
            // and inside position set just above have no visible effect.
            yAxis.setDrawLabels(false);
            yAxis.setAxisLineColor(0);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            chart.getLegend().setEnabled(false);

            chart.animateXY(500, 500);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) AppUtils.dpToPx(240F, this)
            );
            int margin = (int) AppUtils.dpToPx(16F, this);
            params.setMargins(margin, margin, margin, margin);
            // The chart is added before the loop below appends its rows, so it sits above the
            // list.
            priceHistoryContainer.addView(chart, params);
        } else {
            chart = null;
        }

        // Each entry's x is the point count minus the entries already added. With four points the
        // x values come out 4, 3, 2, 1 in list order, so the first point in the series ends up at
        // the right edge after the reverse below. A skipped point shifts the rest: if the second
        // of four fails, the x values are 4, 3, 2.
        List<Entry> entries = new ArrayList<>();
        for (OddsValue value : series.points) {
            float price;
            String priceStr;
            try {
                // Locale.ENGLISH forces a dot as the decimal separator, which Float.parseFloat
                // needs. It also rounds the value, so 1.876 becomes "1.88" and then 1.88f, and the
                // row shows the same string.
                priceStr = String.format(Locale.ENGLISH, "%.2f", value.price);
                price = Float.parseFloat(priceStr);
                entries.add(new Entry(series.points.size() - entries.size(), price));
            } catch (Exception ignored) {
                // A point whose price cannot be formatted or parsed gets neither a chart entry nor
                // a row.
                continue;
            }

            @SuppressWarnings("ConstantConditions") LinearLayout row =
                    (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.row_history, priceHistoryContainer, false);

            TextView epoch = row.findViewById(R.id.epoch);
            TextView valueLabel = row.findViewById(R.id.value);

            epoch.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
            valueLabel.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);

            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            // Point timestamps are in seconds like event.startTime, so they are scaled to
            // milliseconds before formatting.
            calendar.setTimeInMillis(value.timestamp * 1000L);
            epoch.setText(DateFormat.format("dd/MM HH:mm", calendar).toString());
            valueLabel.setText(priceStr);

            priceHistoryContainer.addView(row);
        }

        if (chart != null) {
            // LineChart wants entries sorted by ascending x, and the loop produced them in
            // descending order.
            Collections.reverse(entries);
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setCubicIntensity(0.2F);
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1.8f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
            dataSet.setHighLightColor(Color.rgb(244, 117, 117));
            dataSet.setColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
            dataSet.setFillColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
            dataSet.setFillAlpha(100);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setFillFormatter(new AxisMinFormatter(chart));

            @SuppressWarnings("ConstantConditions") LineData data =
                    new LineData(dataSet);

            Typeface typeface = AppUtils.getBoldTypeface(this);

            for (ILineDataSet set : data.getDataSets()) {
                set.setValueTypeface(typeface);
            }

            for (ILineDataSet set : data.getDataSets()) {
                set.setValueTextSize(9f);
            }

            for (ILineDataSet set : data.getDataSets()) {
                set.setDrawValues(false);
            }

            chart.setData(data);
            chart.invalidate();
        }
    }

    public final TabItem createOddsOption(String title) {
        TabItem item = new TabItem();
        item.title = title;
        item.defaultColor = ThemeColors.tabText;
        item.unselectedColor = 0;
        item.highlightColor = ThemeColors.tabIndicator;
        item.typeface = AppUtils.getBoldTypeface(this);
        item.selectedColor = 0;
        return item;
    }

    /**
     * Does nothing once dataRequested is true. Otherwise it creates the shared EventFeed on first
     * use and queues a FetchHistoryTask for this event on the feed's executor, unless the feed is
     * already refreshing, in which case no task is queued.
     */
    public final void fetchEventData() {
        if (dataRequested) {
            return;
        }
        if (EventFeed.instance == null) {
            EventFeed.instance = new EventFeed();
        }
        EventFeed feed = EventFeed.instance;
        String id = event.id;
        if (!feed.refreshing) {
            feed.executor.execute(new FetchHistoryTask(feed, this, id));
        }
    }
}
