/*
 * Runs the app's main screen: a two-page pager (a sports event list and a favorites page), a
 * bottom tab bar, a themed search bar and a floating filters button. onCreate starts an
 * asynchronous consent status request, takes the shared EventFeed and wires up the pager, the
 * filters button and the tabs. The setContentView override, which onCreate calls first, themes the
 * toolbar and search bar and routes typed search text into the sports page's list adapter.
 * updateEvents takes a list of events and rebuilds the sport and league indexes, refreshes the
 * filter label, reloads favorites, feeds the sports fragment and then enables search.
 */
package com.syrolia.oddstalker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mancj.materialsearchbar.MaterialSearchBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import app.theme.ThemeColors;
import app.util.AppUtils;

import app.event.ActivityHolder;
import app.event.AdManager;
import app.event.ConsentUpdateListener;
import app.event.EventFeed;
import app.event.EventListAdapter;
import app.event.FiltersClickListener;
import app.event.FinishClickListener;
import app.event.FragmentStatePager;
import app.event.RefreshClickListener;
import app.event.ShowViewRunnable;
import app.event.TagClickListener;
import app.event.core.list.DelayedListTask;
import app.event.core.list.EventsFragment;
import app.event.BaseEvent.SportType;
import app.event.Event;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements EventFeed.FeedListener {

    /**
     * Tab constants equal the pager page positions. They also serve as the tab buttons' tags, and
     * the page listener compares against them with < and >.
     */
    private static final int TAB_SPORTS = 0;
    private static final int TAB_FAVORITES = 1;

    public static final int defaultTab = TAB_SPORTS;

    public MenuButton sportsButton, favoritesButton;

    public View floatingContainer;
    public ExtendedFloatingActionButton filtersButton;
    public MaterialSearchBar searchBar;

    public EventFeed filters;

    public FragmentStatePager pagerAdapter;
    public ViewPager pager;
    public TextView titleView;

    /**
     * Current filter selections. updateEvents reads only their sizes here, to build the filters
     * button label.
     */
    public final ArrayList<SportType> selectedTypes = new ArrayList<>();
    public final ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Indexes rebuilt by updateEvents: the distinct sport types in enum ordinal order, and the
     * distinct leagues of each type sorted case-insensitively.
     */
    public final ArrayList<SportType> sortedTypes = new ArrayList<>();
    public final LinkedHashMap<SportType, ArrayList<String>> namesByType = new LinkedHashMap<>();

    /**
     * True only during the first onCreate after install, as driven by the stored "ffsp" flag
     * below.
     */
    public boolean firstRun = false;

    public final View.OnClickListener tabClickListener = new TagClickListener(this);

    @Override
    public void onBackPressed() {
        // Back from the favorites page returns to the sports page; only a press on the sports page
        // leaves the activity.
        if (pager != null && pager.getCurrentItem() != TAB_SPORTS) {
            pager.setCurrentItem(TAB_SPORTS);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Request the consent status for the publisher
        AdManager adManager = AdManager.getInstance();
        ConsentInformation consentInformation = ConsentInformation.d(this);
        String[] publisherIds = {j.a.a.a.a(-215104421156219L)};
        ConsentUpdateListener consentUpdateListener =
                new ConsentUpdateListener(adManager, this);

        String consentMessage;
        // Only the logged text depends on this branch; the update task below is started either
        // way.
        if (consentInformation.f()) {
            consentMessage = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.c();
            consentMessage = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", consentMessage);
        // execute() runs the request asynchronously, and its outcome goes to the listener built
        // with the AdManager singleton.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), consentUpdateListener).execute();

        boolean nightMode = OddStalker.nightMode;

        // The feed is a process-wide singleton created on first use, so a recreated activity
        // reuses the existing instance and its state.
        if (EventFeed.instance == null) {
            EventFeed.instance = new EventFeed();
        }
        filters = EventFeed.instance;

        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // firstRun is set only while the stored flag is still 0. The flag is then written as
        // 1, so this branch runs once per install.
        int ffsp = prefs.getInt("ffsp", 0);
        if (ffsp == 0) {
            firstRun = true;
            prefs.edit().putInt("ffsp", 1).apply();
        }

        pagerAdapter = new FragmentStatePager(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both page fragments alive, so the sports
        // fragment is still reachable while favorites is shown.
        pager.setOffscreenPageLimit(2);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageSelected(int i) {
                // Example: with no search text and three favorites, the button shows on page 0 and
                // hides on page 1. Any search text hides it. With no text and no favorites, its
                // visibility is left as it was.
                if (searchBar.getText().length() == 0 && EventFeed.favorites.size() > 0) {
                    floatingContainer.setVisibility(i < TAB_FAVORITES ? View.VISIBLE : View.GONE);
                } else if (searchBar.getText().length() > 0) {
                    floatingContainer.setVisibility(View.GONE);
                }

                // The search bar appears only on the sports page, and the title only on pages
                // after it.
                searchBar.setVisibility(i < TAB_FAVORITES ? View.VISIBLE : View.GONE);

                titleView.setVisibility(i > TAB_SPORTS ? View.VISIBLE : View.GONE);
                switch (i) {
                    case TAB_SPORTS: {
                        searchBar.setPlaceHolder(getString(R.string.sports));
                        searchBar.setHint(getString(R.string.search_event));
                        break;
                    }
                    case TAB_FAVORITES: {
                        titleView.setText(getString(R.string.favorites));
                        break;
                    }
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // The page listener above reads floatingContainer, which is set only here; that is fine
        // because the listener cannot fire before onCreate returns.
        floatingContainer = findViewById(R.id.floating_container);
        filtersButton = findViewById(R.id.floating_filters);
        filtersButton.setBackgroundColor(nightMode ? ThemeColors.accentNight : Color.WHITE);
        filtersButton.setIconTint(ColorStateList.valueOf(nightMode ? Color.WHITE : Color.BLACK));
        filtersButton.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        filtersButton.setTypeface(AppUtils.getBoldTypeface(this));
        filtersButton.setOnClickListener(new FiltersClickListener(this));

        sportsButton = findViewById(R.id.btn_sport);
        favoritesButton = findViewById(R.id.btn_favorites);

        sportsButton.setTag(TAB_SPORTS);
        sportsButton.label.setText(R.string.sports);
        sportsButton.icon.setImageResource(R.drawable.ic_sports);

        favoritesButton.setTag(TAB_FAVORITES);
        favoritesButton.label.setText(R.string.favorites);
        favoritesButton.icon.setImageResource(R.drawable.ic_favorites);

        sportsButton.setOnClickListener(tabClickListener);
        favoritesButton.setOnClickListener(tabClickListener);

        // The pager starts at item 0, which equals defaultTab, so this only sets the tab colors
        // and triggers no page change.
        selectTab(defaultTab);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates through the AppCompat delegate and then themes the result. searchBar and
        // titleView are assigned here, before onCreate's page listener can use them.
        getDelegate().setContentView(layoutResID);

        boolean nightMode = OddStalker.nightMode;

        CardView toolbar = findViewById(R.id.toolbar_card);
        toolbar.setCardBackgroundColor(nightMode ? ThemeColors.barDark : Color.WHITE);

        CardView bottomMenu = findViewById(R.id.bottom_menu_container);
        bottomMenu.setCardBackgroundColor(nightMode ? ThemeColors.barDark : Color.WHITE);

        // mt_placeholder and mt_editText are the search bar's own inner views, looked up by id
        // from the activity.
        TextView placeHolder = findViewById(R.id.mt_placeholder);
        placeHolder.setTypeface(AppUtils.getBoldTypeface(this));
        placeHolder.setTextSize(20);
        placeHolder.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        EditText editText = findViewById(R.id.mt_editText);
        editText.setTypeface(AppUtils.getBoldTypeface(this));
        editText.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        // The hint colors are ARGB values with partial alpha: translucent white at night and
        // translucent black by day.
        editText.setHintTextColor(Color.parseColor(nightMode ? "#55FFFFFF" : "#61000000"));

        titleView = findViewById(R.id.toolbar_title);
        titleView.setTextSize(20);
        titleView.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        searchBar = findViewById(R.id.searchBar);
        searchBar.setArrowIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setMenuIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setSearchIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setNavIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setClearIconTint(!nightMode ? Color.BLACK : Color.WHITE);
        searchBar.setSuggestionsEnabled(false);
        // When the callback gets false, the filters button reappears 500 ms later through
        // ShowViewRunnable, which is handed this holder. When it gets true, the button hides at
        // once.
        searchBar.setOnSearchActionListener(new FloatingHolder() {
            @Override
            public void a(boolean isOpened) {
                if (!isOpened) {
                    floatingContainer.postDelayed(new ShowViewRunnable(this), 500);
                } else {
                    floatingContainer.setVisibility(View.GONE);
                }
            }
        });
        searchBar.i.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes can arrive before the pager has created the sports fragment; they
                // are ignored then. Only the sports page's list is filtered.
                if (pagerAdapter == null) {
                    return;
                }
                EventsFragment fragment = (EventsFragment)
                        pagerAdapter.getCachedFragment(TAB_SPORTS);
                if (fragment == null) {
                    return;
                }

                final String query = s.toString();
                // With no adapter yet, the query is not stored and nothing is scheduled.
                if (fragment.adapter != null) {
                    fragment.recyclerView.scrollToPosition(0);
                    EventListAdapter adapter = fragment.adapter;
                    adapter.query = query;
                    adapter.applyFilters();
                    // An empty filtered result swaps the list for the empty view; otherwise the
                    // list is shown again and scrolled to the top.
                    if (fragment.adapter.getItemCount() < 1) {
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.recyclerView.scrollTo(0, 0);
                    }
                    // Each keystroke posts its own DelayedListTask, run one second later on the
                    // main thread; earlier posts are not cancelled.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedListTask(fragment), 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Show the menu icon and attach the sort popup menu to it
        ImageView menuIcon = searchBar.findViewById(R.id.mt_menu);
        // The icon's clicks go to the search bar. The popup assigned to searchBar.r is anchored to
        // the icon, and its item clicks go to ActivityHolder.
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(searchBar);
        PopupMenu popupMenu = new PopupMenu(searchBar.getContext(), menuIcon);
        searchBar.r = popupMenu;
        popupMenu.getMenuInflater().inflate(R.menu.event_sort_menu, popupMenu.getMenu());
        searchBar.r.setGravity(Gravity.RIGHT);
        searchBar.getMenu().setOnMenuItemClickListener(new ActivityHolder(this));
        // Search stays disabled until updateEvents has delivered events.
        searchBar.setEnabled(false);
    }

    public void updateEvents(boolean partial, final ArrayList<Event> events) {
        // Ignores deliveries that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }

        // A full update always rebuilds the indexes, and a partial one does so only if either
        // index is empty; otherwise a partial update keeps the previous indexes. Example: events
        // (football, "serie A"), (tennis, "ATP") and (football, "Liga") give football [Liga, serie
        // A] and tennis [ATP].
        if (!partial || sortedTypes.isEmpty() || namesByType.isEmpty()) {
            sortedTypes.clear();
            namesByType.clear();
            for (Event event : events) {
                // Types are recorded in first-seen order; sortedTypes is then re-sorted by enum
                // ordinal, but namesByType keeps the first-seen order.
                if (!namesByType.containsKey(event.sportType)) {
                    sortedTypes.add(event.sportType);
                    namesByType.put(event.sportType, new ArrayList<>());
                }
                ArrayList<String> names = namesByType.get(event.sportType);
                if (!names.contains(event.league)) {
                    names.add(event.league);
                }
            }

            Collections.sort(sortedTypes, (o1, o2) -> Integer.compare(o1.ordinal(), o2.ordinal()));

            for (Map.Entry<SportType, ArrayList<String>> entry : namesByType.entrySet()) {
                Collections.sort(entry.getValue(), String::compareToIgnoreCase);
            }
        }

        // n counts active filter kinds, not items, so it ranges from 0 to 2. Three selected
        // leagues and no selected types give n = 1.
        if (selectedNames.size() > 0 || selectedTypes.size() > 0) {
            int n = 0;
            if (selectedNames.size() > 0) {
                n++;
            } if (selectedTypes.size() > 0) {
                n++;
            }

            filtersButton.setText(getString(R.string.filter_count, n));
        } else {
            filtersButton.setText(getString(R.string.filter));
        }

        // Configure the rating prompt, count this launch and show the dialog when due
        // The count rises on every call to updateEvents, partial ones included, not once per app
        // start.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(4)
                .setRemindInterval(2)
                .setTitle(getString(R.string.rate_us))
                .setMessage(getString(R.string.rate_us_summary))
                .setCancelable(false)
                .setDebug(false)
                .monitor();
        if (!isFinishing()) {
            AppRate.showRateDialogIfMeetsConditions(this);
        }

        AdManager.getInstance().loadAd();

        // The shared favorites set is cleared and refilled from storage on every update, so
        // removals are picked up. A missing key yields an empty set.
        SharedPreferences storedPrefs = getSharedPreferences(j.a.a.a.a(-214614794884475L), Context.MODE_PRIVATE);
        LinkedHashSet<String> storedIds = EventFeed.favorites;
        storedIds.clear();
        storedIds.addAll(storedPrefs.getStringSet(j.a.a.a.a(-214657744557435L), new LinkedHashSet<>()));

        if (pagerAdapter != null) {
            EventsFragment fragment = (EventsFragment)
                    pagerAdapter.getCachedFragment(TAB_SPORTS);
            if (fragment != null) {
                // If the fragment has not built its adapter yet, the list is left for it as
                // pendingEvents; otherwise the adapter's events are replaced and the current
                // filters are applied again.
                if (fragment.adapter == null) {
                    fragment.pendingEvents = events;
                } else {
                    fragment.adapter.events.clear();
                    fragment.adapter.events.addAll(events);
                    fragment.adapter.applyFilters();
                }
            }
        }

        // This check does not look at the current tab, so the button can appear on the favorites
        // page too.
        if (searchBar.getText().length() == 0) {
            floatingContainer.setVisibility(View.VISIBLE);
        }
        searchBar.setEnabled(true);
    }

    /**
     * Offers retry or quit in a dialog that cannot be dismissed otherwise. Any exception from
     * building or showing the dialog, or from the call after it, is swallowed, and that call is
     * skipped if show() throws.
     */
    public void showServiceError(Throwable t) {
        if (isFinishing()) {
            return;
        }

        try {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.service_unavailable_title))
                    .setMessage(getString(R.string.service_unavailable_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.retry),
                            new RefreshClickListener(this))
                    .setNegativeButton(getString(R.string.quit),
                            new FinishClickListener(this))
                    .show();

            h.e.d.l.e.a().b(t);
        } catch (Exception e) { }
    }

    /** The search bar's listener: ShowViewRunnable reaches the activity through outer. */
    public abstract class FloatingHolder implements MaterialSearchBar.b {
        public final MainActivity outer = MainActivity.this;
    }

    /**
     * The pager moves only when the position differs, which avoids a redundant page change. The
     * button colors are always updated, and any position other than 0 or 1 leaves both buttons
     * off.
     */
    public void selectTab(int position) {
        if (position != pager.getCurrentItem()) {
            pager.setCurrentItem(position);
        }

        sportsButton.setButtonEnabled(position == TAB_SPORTS);
        favoritesButton.setButtonEnabled(position == TAB_FAVORITES);
    }
}
