/*
 * Supplies the rows of the filter sheet's list in three pages chosen by applyFilter. The root menu
 * has one entry for sports and one for leagues. The sports page has a title and a checkbox per
 * sport, and the leagues page has a title and a two-line checkbox per league. The holders read and
 * write the selection lists kept on the listener, cast to FilterBottomSheet, where an empty list
 * means no filter of that kind. applyFilter also records the page in the sheet's filterText and
 * sets its close and clear buttons to match.
 */
package app.event;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.event.BaseEvent;
import app.theme.ThemeColors;
import app.util.SportUtils;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.BaseHolder> {

    /**
     * These are page keys, compared with equals. They are passed to applyFilter, stored as the
     * first value of menu and checkbox rows, set as row tags, and kept in the sheet's filterText.
     */
    public static final String TYPE_SPORT = "SPORTS";
    public static final String TYPE_LEAGUE = "LEAGUES";

    /**
     * One row. viewType picks the holder: 0 is a menu entry, 1 a title, 2 a sport checkbox, and
     * anything else a league checkbox. values carries the row's data in a fixed order; for
     * checkbox rows that is the page key, the sport and the shown name.
     */
    public static class FilterItem {

        public final int viewType;
        public final Object[] values;

        public FilterItem(int viewType, Object... values) {
            this.viewType = viewType;
            this.values = values;
        }

        /**
         * Indexes past the end give null rather than throwing, so a holder can ask for a value
         * that a row does not carry.
         */
        public Object getValue(int index) {
            return index < values.length ? values[index] : null;
        }
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {

        /**
         * Read once from the static flag when the holder is created, so a recycled holder keeps
         * the colors of the mode it was built in.
         */
        public final boolean nightMode;
        public final FilterAdapter filterAdapter;

        public BaseHolder(FilterAdapter adapter, View itemView) {
            super(itemView);
            this.filterAdapter = adapter;
            nightMode = OddStalker.nightMode;
        }

        /**
         * Does nothing here; each row kind overrides it to fill its views.
         */
        public void bind(FilterItem item) {

        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

    public static class TitleHolder extends BaseHolder {

        public final TextView titleView;

        public TitleHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);
            titleView = (TextView) itemView;
            titleView.setTextColor(nightMode ? 0xFFFFFFFF : 0xFF000000);
        }

        @Override
        public void bind(FilterItem item) {
            titleView.setText(((String) item.getValue(0)));
        }
    }

    /**
     * Root-menu entry: shows the page's title and a summary of its current selection, and opens
     * that page when tapped.
     */
    public static class TypeHolder extends BaseHolder implements View.OnClickListener {

        public final TextView titleView;
        public final TextView subtitleView;

        public TypeHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            titleView.setTextColor(nightMode ? 0xFFFFFFFF : 0xFF000000);
            subtitleView.setTextColor(ThemeColors.subtitleText);
            itemView.findViewById(R.id.separator).setBackgroundColor(nightMode ? ThemeColors.separatorDark : ThemeColors.separatorLight);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(FilterItem item) {
            String filterMode = (String) item.getValue(0);
            // The page key kept as the tag is what onClick later passes to applyFilter.
            itemView.setTag(filterMode);
            if (filterMode.equals(TYPE_SPORT)) {
                titleView.setText(getContext().getString(R.string.sports));
                ArrayList<BaseEvent.SportType> sports = ((FilterBottomSheet) filterAdapter.listener).selectedSports;
                // An empty list reads as "all", since it means no filter. Otherwise each selected
                // sport's name string is joined with a comma and a space, so two selected sports
                // show as their two names separated by ", ".
                if (!sports.isEmpty()) {
                    ArrayList<String> sportNames = new ArrayList<>();
                    for (BaseEvent.SportType type : sports) {
                        sportNames.add(getContext().getString(SportUtils.getNameRes(type)));
                    }
                    subtitleView.setText(TextUtils.join(", ", sportNames));
                } else {
                    subtitleView.setText(getContext().getString(R.string.all));
                }
            } else if (filterMode.equals(TYPE_LEAGUE)) {
                titleView.setText(getContext().getString(R.string.leagues));
                ArrayList<String> leagues = ((FilterBottomSheet) filterAdapter.listener).selectedLeagues;
                if (!leagues.isEmpty()) {
                    subtitleView.setText(TextUtils.join(", ", leagues));
                } else {
                    subtitleView.setText(getContext().getString(R.string.all));
                }
            }
        }

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            filterAdapter.applyFilter(v.getContext(), tag);
        }
    }

    /**
     * Checkbox row for one sport or league. bind mirrors membership in the sheet's selection list,
     * and user toggles write back to that list and keep the clear button in step.
     */
    public static class CheckableHolder extends BaseHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        public final TextView titleView;
        public final CheckBox checkBox;

        public CheckableHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);
            titleView = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.check);
            titleView.setTextColor(nightMode ? 0xFFFFFFFF : 0xFF000000);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(nightMode ? 0xFFFFFFFF : 0xFF000000));
            else
                checkBox.setButtonTintList(ColorStateList.valueOf(nightMode ? 0xFFFFFFFF : 0xFF000000));
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(FilterItem item) {
            // values holds the page key, the sport and the shown name, in that order.
            String tag = (String) item.getValue(0);
            titleView.setText((String) item.getValue(2));
            itemView.setTag(tag);
            // The listener is detached while setChecked restores the state of a recycled row, so
            // binding neither edits the lists nor sets hasChanges.
            checkBox.setOnCheckedChangeListener(null);
            if (tag.equals(TYPE_SPORT)) {
                ArrayList<BaseEvent.SportType> sports = ((FilterBottomSheet) filterAdapter.listener).selectedSports;
                BaseEvent.SportType type = (BaseEvent.SportType) item.getValue(1);
                // Sports are identified by their SportType on the checkbox tag, and leagues by
                // their name.
                checkBox.setTag(type);
                // An empty list shows every box unchecked, even though it lets every sport pass.
                if (!sports.isEmpty()) {
                    checkBox.setChecked(((FilterBottomSheet) filterAdapter.listener).selectedSports.contains(type));
                } else {
                    checkBox.setChecked(false);
                }
            } else if (tag.equals(TYPE_LEAGUE)) {
                ArrayList<String> leagues = ((FilterBottomSheet) filterAdapter.listener).selectedLeagues;
                String name = (String) item.getValue(2);
                checkBox.setTag(name);
                if (!leagues.isEmpty()) {
                    checkBox.setChecked(((FilterBottomSheet) filterAdapter.listener).selectedLeagues.contains(name));
                } else {
                    checkBox.setChecked(false);
                }
            }
            // Reattached only after the state is set, so only later toggles reach
            // onCheckedChanged.
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The page comes from the row tag and the sport or league from the checkbox tag, both
            // set in bind.
            String filterType = (String) itemView.getTag();
            Object object = checkBox.getTag();
            // Any change, on or off, sets hasChanges so that the apply button will copy the
            // selection to the activity.
            if (isChecked) {
                ((FilterBottomSheet) filterAdapter.listener).hasChanges = true;
                if (filterType.equals(TYPE_SPORT)) {
                    // For example, if SportType had five values and four were selected, checking
                    // the fifth makes the size five and the list is cleared.
                    BaseEvent.SportType selectedSport = (BaseEvent.SportType) object;
                    ((FilterBottomSheet) filterAdapter.listener).selectedSports.add(selectedSport);
                    // Every sport selected means no sport filter at all
                    if (((FilterBottomSheet) filterAdapter.listener).selectedSports.size() == BaseEvent.SportType.values().length)
                        ((FilterBottomSheet) filterAdapter.listener).selectedSports.clear();
                    // After the reset the list is empty: as after a clear, the boxes show unchecked
                    // and the clear button is hidden.
                    if (((FilterBottomSheet) filterAdapter.listener).selectedSports.isEmpty()) {
                        ((FilterBottomSheet) filterAdapter.listener).clearButton.setVisibility(View.GONE);
                        filterAdapter.notifyDataSetChanged();
                        // Returning skips the VISIBLE update below, which would otherwise show the
                        // clear button for an empty list.
                        return;
                    }
                } else if (filterType.equals(TYPE_LEAGUE)) {
                    String selectedLeague = (String) object;
                    ((FilterBottomSheet) filterAdapter.listener).selectedLeagues.add(selectedLeague);
                    // Leagues follow the same rule against all the leagues listed. For example,
                    // with 3 leagues, checking the third empties the list.
                    if (((FilterBottomSheet) filterAdapter.listener).selectedLeagues.size() == filterAdapter.leagueCount())
                        ((FilterBottomSheet) filterAdapter.listener).selectedLeagues.clear();
                    if (((FilterBottomSheet) filterAdapter.listener).selectedLeagues.isEmpty()) {
                        ((FilterBottomSheet) filterAdapter.listener).clearButton.setVisibility(View.GONE);
                        filterAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // A row tag that matches neither key changes only hasChanges.
                    return;
                }
                ((FilterBottomSheet) filterAdapter.listener).clearButton.setVisibility(View.VISIBLE);
            } else {
                ((FilterBottomSheet) filterAdapter.listener).hasChanges = true;
                if (filterType.equals(TYPE_SPORT)) {
                    BaseEvent.SportType selectedSport = (BaseEvent.SportType) object;
                    ((FilterBottomSheet) filterAdapter.listener).selectedSports.remove(selectedSport);
                    // No rebind is needed on uncheck: the box already shows the new state, and
                    // only the clear button has to follow an emptied list.
                    if (((FilterBottomSheet) filterAdapter.listener).selectedSports.isEmpty())
                        ((FilterBottomSheet) filterAdapter.listener).clearButton.setVisibility(View.GONE);
                } else if (filterType.equals(TYPE_LEAGUE)) {
                    String selectedLeague = (String) object;
                    ((FilterBottomSheet) filterAdapter.listener).selectedLeagues.remove(selectedLeague);
                    if (((FilterBottomSheet) filterAdapter.listener).selectedLeagues.isEmpty())
                        ((FilterBottomSheet) filterAdapter.listener).clearButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row flips the box, which fires onCheckedChanged just as a tap
            // on the box itself would.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * League row: the checkbox row plus a subtitle naming the league's sport, taken from
     * values[1].
     */
    public static class TwoLineCheckableHolder extends CheckableHolder {

        public final TextView subtitleView;

        public TwoLineCheckableHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);
            subtitleView = itemView.findViewById(R.id.subtitle);
            subtitleView.setTextColor(ThemeColors.subtitleText);
        }

        @Override
        public void bind(FilterItem item) {
            super.bind(item);
            BaseEvent.SportType sport = (BaseEvent.SportType) item.getValue(1);
            subtitleView.setText(SportUtils.getNameRes(sport));
        }
    }

    /**
     * Every use in this adapter casts the listener to FilterBottomSheet, so a non-null listener
     * must be one; this adapter never invokes either callback.
     */
    public interface FilterListener {
        void onFilterModelChanged(BaseEvent.SportType sport);

        void onFilterLeagueChanged(String league);
    }

    public final ArrayList<FilterItem> items = new ArrayList<>();
    public final FilterListener listener;
    public final ArrayList<BaseEvent.SportType> sports;
    /**
     * League names per sport, listed on the leagues page and summed by leagueCount.
     */
    public final LinkedHashMap<BaseEvent.SportType, ArrayList<String>> leagueMap;

    public FilterAdapter(MainActivity activity, FilterListener listener) {
        // Runs before the fields below are assigned. The null page reads neither sports nor
        // leagueMap, and listener is still null, so the sheet's buttons are left alone.
        applyFilter(activity, null);
        this.listener = listener;
        this.sports = activity.sortedTypes;
        this.leagueMap = activity.namesByType;
    }

    /** The number of leagues listed, over all sports. */
    public int leagueCount() {
        // Sums list sizes over all map entries and counts a name again if it appears under two
        // sports; for example, lists of 2 and 1 names give 3.
        int count = 0;
        for (ArrayList<String> names : leagueMap.values()) {
            count += names.size();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 0, 1 and 2 each pick their own holder; any other value, here 3 for league rows,
        // gets the two-line checkbox holder.
        return viewType == 0
                ? new TypeHolder(this, inflater.inflate(R.layout.row_filter_type, parent, false))
                : viewType == 1
                ? new TitleHolder(this, inflater.inflate(R.layout.row_filter_title, parent, false))
                : viewType == 2
                ? new CheckableHolder(this, inflater.inflate(R.layout.row_checkable_setting, parent, false))
                : new TwoLineCheckableHolder(this, inflater.inflate(R.layout.row_checkable_twolines_setting, parent, false));
    }

    /**
     * A null page builds the root menu and a page key builds that page; any other string leaves
     * the list empty. For example, SPORTS with three sorted sports gives four rows: a title, then
     * three checkboxes.
     */
    public void applyFilter(Context context, String filterType) {
        items.clear();
        if (filterType == null) {
            items.add(new FilterItem(0, TYPE_SPORT));
            items.add(new FilterItem(0, TYPE_LEAGUE));
        } else if (filterType.equals(TYPE_SPORT)) {
            items.add(new FilterItem(1, context.getString(R.string.sports)));
            for (BaseEvent.SportType sport : sports) {
                items.add(new FilterItem(2, filterType, sport, context.getString(SportUtils.getNameRes(sport))));
            }
        } else if (filterType.equals(TYPE_LEAGUE)) {
            items.add(new FilterItem(1, context.getString(R.string.leagues_upcoming)));
            // Leagues are grouped in SportType declaration order rather than the map's order, and
            // sports missing from the map add no rows.
            for (BaseEvent.SportType sport : BaseEvent.SportType.values()) {
                if (leagueMap.containsKey(sport)) {
                    ArrayList<String> names = leagueMap.get(sport);
                    for (String name : names) {
                        items.add(new FilterItem(3, filterType, sport, name));
                    }
                }
            }
        }
        notifyDataSetChanged();
        // Skipped during the constructor's call, when listener is not yet set, and whenever no
        // listener was given.
        if (listener != null) {
            ((FilterBottomSheet) listener).filterText = filterType;
            // On the root menu the close icon shows, and the clear button offers to clear all,
            // visible if either list has entries. On a page the icon becomes a back arrow and the
            // button clears only that page's list, visible only when that list has entries.
            if (filterType == null) {
                ((FilterBottomSheet) listener).closeButton.setImageResource(R.drawable.baseline_close_black_48);
                ((FilterBottomSheet) listener).clearButton.setVisibility((((FilterBottomSheet) listener).selectedSports.isEmpty() && ((FilterBottomSheet) listener).selectedLeagues.isEmpty()) ? View.GONE : View.VISIBLE);
                ((FilterBottomSheet) listener).clearButton.setText(R.string.clear_all);
            } else {
                ((FilterBottomSheet) listener).closeButton.setImageResource(R.drawable.baseline_arrow_back_black_48);
                ((FilterBottomSheet) listener).clearButton.setText(R.string.clear);
                // An unknown page key hides the clear button.
                if (filterType.equals(TYPE_SPORT))
                    ((FilterBottomSheet) listener).clearButton.setVisibility(((FilterBottomSheet) listener).selectedSports.isEmpty() ? View.GONE : View.VISIBLE);
                else if (filterType.equals(TYPE_LEAGUE))
                    ((FilterBottomSheet) listener).clearButton.setVisibility(((FilterBottomSheet) listener).selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
                else
                    ((FilterBottomSheet) listener).clearButton.setVisibility(View.GONE);
            }
        }
    }
}
