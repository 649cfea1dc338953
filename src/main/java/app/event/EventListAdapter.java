/*
 * Feeds a RecyclerView with one flat list that mixes date-header strings and Event rows.
 * applyFilters rebuilds that list from the events source, the search query and sortMode, and, when
 * the host is MainActivity, from its selected sport types and league names. getItemCount adds one
 * trailing position, which getItemViewType maps to a separator row. Header strings become label
 * rows, or shimmer placeholders while loading, and Events become cards. Callers fill events, set
 * query and sortMode, then call applyFilters, which clears loading and refreshes the view.
 */
package app.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.event.BaseEvent;
import app.event.Event;
import app.event.OddsValue;
import app.theme.ThemeColors;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While true, position 0 and every header-string position render as shimmer placeholders;
     * applyFilters sets it back to false.
     */
    public boolean loading = false;
    /**
     * Display list built by applyFilters, in display order: String entries are headers and Event
     * entries are cards.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Source list; applyFilters sorts it in place but only copies matching entries into items,
     * never removing from it.
     */
    public final ArrayList<Event> events = new ArrayList<>();
    public String query = "";
    /**
     * 1 sorts by OddsComparator without headers; 0 sorts by TimeComparator and inserts time
     * headers; any other value keeps the current order and adds no headers.
     */
    public int sortMode = 0;
    public final Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // The extra last position (pos == items.size()) has no backing item, so the bound check
        // leaves it unbound.
        if (pos < items.size()) {
            final Object o = items.get(pos);
            // ShimmerViewHolder ignores the string passed to bindText and only starts its
            // animation.
            if (o instanceof Event)
                holder.bind((Event) o);
            else
                holder.bindText((String) o);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 2 is the shimmer header at position 0, 3 is a
        // shimmer row for a header while loading, 4 is the trailing separator and 99 is an event
        // card; anything else, such as 0 for a header string, falls through to the header label
        // layout.
        if (viewType == 2) {
            return new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_shimmer_header, parent, false));
        }
        if (viewType == 3) {
            return new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_shimmer, parent, false));
        }
        if (viewType == 4) {
            return new PlainCardHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_last_separator, parent, false));
        }
        if (viewType == 99) {
            return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_event, parent, false));
        }
        return new LabelHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_header, parent, false));
    }

    /**
     * Sorts by sortMode, then keeps each event that passes three checks in turn: query match,
     * selected sport type, selected league. When sortMode is 0, a header string goes before any
     * kept event whose formatted time differs from the previous kept event's. Example: query "ARS"
     * becomes "ars" and keeps an event with home team "Arsenal", which also becomes "arsenal"
     * before the contains check.
     */
    public final void applyFilters() {
        loading = false;
        items.clear();

        // This local shadows the field and is lower-cased once, so each contains() check below
        // compares lower-cased text on both sides.
        String query = EventListAdapter.this.query.toLowerCase();
        boolean filtered = !query.isEmpty();
        // Each selection filter is active only when the host is MainActivity and that list is
        // non-empty; an empty selection means no restriction.
        boolean selectFilterTypes = activity instanceof MainActivity
                && !((MainActivity) activity).selectedTypes.isEmpty();
        boolean selectFilterNames = activity instanceof MainActivity
                && !((MainActivity) activity).selectedNames.isEmpty();
        if (EventListAdapter.this.sortMode == 1) {
            Collections.sort(events, OddsComparator.INSTANCE);
        } else if (EventListAdapter.this.sortMode == 0) {
            Collections.sort(events, TimeComparator.INSTANCE);
        }

        // Holds the header of the last kept event, so that consecutive events sharing one header
        // produce a single header entry.
        String lastHeader = "";
        for (Event e : events) {
            long startTime = e.startTime;
            // Events on today's day of month show only the time, others also the weekday and day
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            // today is read before setTimeInMillis replaces the calendar time with the event's, so
            // swapping these lines would always compare the event's day with itself. startTime is
            // in seconds; the 1000L literal keeps the multiplication in long arithmetic.
            calendar.setTimeInMillis(startTime * 1000L);
            String header = DateFormat.format(today == calendar.get(Calendar.DAY_OF_MONTH)
                    ? "HH:mm" : "EEEE dd - HH:mm", calendar).toString();
            // With an empty query every event passes this stage; otherwise home team, away team or
            // league must contain the query.
            boolean add = !filtered;
            if (!add) add = e.homeTeam.toLowerCase().contains(query)
                    || e.awayTeam.toLowerCase().contains(query)
                    || e.league.toLowerCase().contains(query);

            if (activity instanceof MainActivity && add && selectFilterTypes) {
                add = ((MainActivity) activity).selectedTypes.contains(e.sportType);
            }

            if (activity instanceof MainActivity && add && selectFilterNames) {
                add = ((MainActivity) activity).selectedNames.contains(e.league);
            }

            // lastHeader is updated even when sortMode is not 0, where no header is ever inserted,
            // so that branch has no effect in those modes.
            if (add) {
                if (!lastHeader.equals(header))
                    if (sortMode == 0)
                        items.add(header);

                items.add(e);
                lastHeader = header;
            }
        }

        // A full refresh is needed because both the item list and the loading-driven view types
        // may have changed.
        notifyDataSetChanged();
    }

    public EventListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra position for the trailing separator (type 4); an empty
        // list shows nothing, not even the separator. For example, 3 items give 4 positions, the
        // last at index 3.
        int itemCount = items.size();

        if (itemCount == 0) {
            return itemCount;
        } else {
            return itemCount + 1;
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // While loading, position 0 is the shimmer header before any other check, including the
        // separator check.
        if (pos == 0) {
            if (loading) return 2;
        }
        // This is the extra separator position; it must be caught before items.get, which would
        // throw an index error there.
        if (pos == items.size())
            return 4;

        if (items.get(pos) instanceof String) {
            if (loading) return 3;
            return 0;
        }

        return 99;
    }

    /**
     * Placeholder card tinted for night mode or day mode; it shows an animated shimmer instead of
     * real content.
     */
    public static class ShimmerViewHolder extends ItemHolder {
        public final ShimmerFrameLayout shimmerLayout;
        public ShimmerViewHolder(View itemView) {
            super(itemView);
            shimmerLayout = itemView.findViewById(R.id.shimmer);
            ((CardView)itemView).setCardBackgroundColor(OddStalker.nightMode ? ThemeColors.cardDark : Color.WHITE);
        }

        @Override
        public void bindText(String text) {
            // The guard avoids restarting an animation that is already running when the holder is
            // rebound.
            if (!shimmerLayout.isShimmerStarted()) {
                shimmerLayout.startShimmer();
            }
        }
    }

    /**
     * Card for one event, showing the sport icon, team names, league and a rate indicator per
     * outcome; a tap opens the event.
     */
    public static class EventViewHolder extends ItemHolder implements View.OnClickListener {
        public final TextView team1Name;
        public final TextView team2Name;
        public final TextView leagueLabel;
        public final TextView homeDropValue;
        public final TextView awayDropValue;
        public final TextView drawDropValue;
        public final ImageView homeDropIcon;
        public final ImageView awayDropIcon;
        public final ImageView drawDropIcon;
        public final ImageView sportIcon;
        public final View drawDropContainer;

        public EventViewHolder(View itemView) {
            super(itemView);
            ((CardView)itemView).setCardBackgroundColor(OddStalker.nightMode ? ThemeColors.cardDark : Color.WHITE);
            sportIcon = itemView.findViewById(R.id.sport_icon);
            team1Name = itemView.findViewById(R.id.team_1_name);
            team2Name = itemView.findViewById(R.id.team_2_name);
            leagueLabel = itemView.findViewById(R.id.league_label);
            drawDropContainer = itemView.findViewById(R.id.draw_drop_container);
            homeDropIcon = itemView.findViewById(R.id.home_drop_icon);
            homeDropValue = itemView.findViewById(R.id.home_drop_value);
            awayDropIcon = itemView.findViewById(R.id.away_drop_icon);
            awayDropValue = itemView.findViewById(R.id.away_drop_value);
            drawDropIcon = itemView.findViewById(R.id.draw_drop_icon);
            drawDropValue = itemView.findViewById(R.id.draw_drop_value);
            team1Name.setTextColor(OddStalker.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
            team2Name.setTextColor(OddStalker.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
            leagueLabel.setTextColor(OddStalker.nightMode ? ThemeColors.accentNight : ThemeColors.accentDay);
            homeDropValue.setTextColor(Color.BLACK);
            awayDropValue.setTextColor(Color.BLACK);
            drawDropValue.setTextColor(Color.BLACK);
            itemView.findViewById(R.id.click_handler).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag set in bind holds the Event currently shown. The click hands an EventOpener
            // built from its id to AdManager.showAdIfDue instead of opening the event directly.
            final BaseEvent e = (Event) itemView.getTag();
            final Context c = view.getContext();
            AdManager.getInstance().showAdIfDue(false, new EventOpener(c, e.id));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Event e) {
            // The event is stored on the item view so onClick reads whichever event this recycled
            // holder was last bound to.
            itemView.setTag(e);

            // The default branch clears the icon so that a recycled view does not keep a previous
            // event's sport icon.
            switch (e.sportType) {
                case SOCCER:
                    sportIcon.setImageResource(R.drawable.soccer_icon);
                    break;
                case BASKETBALL:
                    sportIcon.setImageResource(R.drawable.basketball_icon);
                    break;
                case HOCKEY:
                    sportIcon.setImageResource(R.drawable.ice_hockey_icon);
                    break;
                case TENNIS:
                    sportIcon.setImageResource(R.drawable.tennis_icon);
                    break;
                case AMERICAN_FOOTBALL:
                    sportIcon.setImageResource(R.drawable.american_football_icon);
                    break;
                case BASEBALL:
                    sportIcon.setImageResource(R.drawable.baseball_icon);
                    break;
                case VOLLEYBALL:
                    sportIcon.setImageResource(R.drawable.volleyball_icon);
                    break;
                case HANDBALL:
                    sportIcon.setImageResource(R.drawable.handball_icon);
                    break;
                case CRICKET:
                    sportIcon.setImageResource(R.drawable.cricket_icon);
                    break;
                case RUGBY:
                    sportIcon.setImageResource(R.drawable.rugby_icon);
                    break;
                case SNOOKER:
                    sportIcon.setImageResource(R.drawable.snooker_icon);
                    break;
                default:
                    sportIcon.setImageDrawable(null);
                    break;
            }

            String team1 = e.homeTeam;
            // Only the home name is truncated: a name over 15 characters keeps its first 15 plus
            // "...", so a 20-character name shows as 18 characters.
            if (team1.length() > 15) {
                team1 = team1.substring(0, 15) + "...";
            }

            team1Name.setText(team1);
            team2Name.setText(e.awayTeam);
            leagueLabel.setText(e.league);

            // Three odds entries are read as home, draw and away; any other count is read as home
            // and away, with away at index 1. bind therefore needs at least two entries, or get
            // throws.
            final boolean with_draw = e.odds.size() == 3;
            if (!with_draw) {
                drawDropContainer.setVisibility(View.GONE);
            } else {
                drawDropContainer.setVisibility(View.VISIBLE);
            }

            OddsValue home = e.odds.get(0).value;

            setDropIndicator(home.rate, homeDropIcon, homeDropValue);

            if (with_draw) {
                final OddsValue draw = e.odds.get(1).value;
                setDropIndicator(draw.rate, drawDropIcon, drawDropValue);

                final OddsValue visitor = e.odds.get(2).value;
                setDropIndicator(visitor.rate, awayDropIcon, awayDropValue);
            } else {
                final OddsValue visitor = e.odds.get(1).value;
                setDropIndicator(visitor.rate, awayDropIcon, awayDropValue);
            }
        }

        /**
         * A zero rate hides the number and shows a neutral icon tinted black. A positive rate
         * shows an up arrow tinted red, and a negative one shows a down arrow with colour 0 as its
         * filter. Numbers use two decimals in the default locale, so -0.5 shows as "-0.50".
         */
        public final void setDropIndicator(double rate, ImageView dropIcon, TextView dropValue) {
            if (rate != 0) {
                dropValue.setVisibility(View.VISIBLE);
                dropValue.setText(String.format(Locale.getDefault(), "%.2f", rate));
            } else {
                dropValue.setVisibility(View.GONE);
            }

            int resId;
            if (rate < 0) {
                resId = R.drawable.baseline_arrow_drop_down_black_24;
                dropIcon.setColorFilter(0);
            } else if (rate > 0) {
                resId = R.drawable.baseline_arrow_drop_up_black_24;
                dropIcon.setColorFilter(Color.RED);
            } else {
                resId = R.drawable.baseline_remove_black_24;
                dropIcon.setColorFilter(Color.BLACK);
            }
            dropIcon.setImageResource(resId);
        }
    }
}
