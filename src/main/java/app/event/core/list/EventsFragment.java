/*
 * Shows one page of events from a layout holding a list, an empty view and pull-to-refresh. Each
 * fragment keeps its page number in its arguments. onCreateView builds a fresh adapter, flushes
 * any events handed in early and, on page 0, starts the feed's load. showEvents is the one path
 * that puts events into the adapter and picks whether the list or the empty view is visible, so it
 * needs the adapter and emptyView that onCreateView sets up first.
 */
package app.event.core.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.R;

import java.util.ArrayList;

import app.event.AdManager;
import app.event.Event;
import app.event.EventFeed;
import app.event.EventListAdapter;
import app.event.ResultsRefreshListener;

/**
 * A page of the main screen. Page 0 lists the active events (MainActivity hands them in, through
 * pendingEvents while the adapter does not exist yet) and starts the first load; page 1 lists the
 * active favourites, anew each time it is shown.
 */
public class EventsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page number that getPage reads back.
     */
    public static final String ARG_PAGE = "page";

    public EventListAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Holds events handed in before onCreateView; they are shown there and this field is then set
     * to null.
     */
    public ArrayList<Event> pendingEvents;

    public static EventsFragment newInstance(int page) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        // The framework keeps a fragment's arguments when it recreates the fragment, so the page
        // number survives.
        fragment.setArguments(args);
        return fragment;
    }

    public int getPage() {
        // requireArguments throws IllegalStateException when no arguments were set.
        return requireArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new EventListAdapter(requireActivity());
        // adapter and emptyView must already exist here, because showEvents writes to both.
        if (pendingEvents != null) {
            showEvents(pendingEvents);
            pendingEvents = null;
        }
        recyclerView.setAdapter(adapter);
        SwipeRefreshLayout refresher = view.findViewById(R.id.refresher);
        refresher.setOnRefreshListener(() -> {
            // The spinner stops at once. The reload runs through the ResultsRefreshListener handed
            // to showAdIfDue.
            refresher.setRefreshing(false);
            AdManager.getInstance().showAdIfDue(true, new ResultsRefreshListener((MainActivity) requireActivity()));
        });
        // Only page 0 starts the load, so creating page 1's view starts no fetch.
        if (getPage() == 0) {
            EventFeed.instance.refresh((MainActivity) requireActivity());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 rebuilds its list on every resume, so favourites changed elsewhere show when the
        // user returns.
        if (getPage() == 1) {
            ArrayList<Event> favorites = new ArrayList<>();
            for (Event event : EventFeed.instance.getActiveEvents()) {
                // Only active events are kept, so a favourite whose event has left getActiveEvents
                // is not listed.
                if (EventFeed.favorites.contains(event.id)) {
                    favorites.add(event);
                }
            }
            showEvents(favorites);
        }
    }

    /** Replaces the list's events; an empty result shows the empty view instead. */
    public void showEvents(ArrayList<Event> events) {
        adapter.events.clear();
        adapter.events.addAll(events);
        // applyFilters builds the shown rows from events, so the visibility below follows the
        // adapter's count after filtering, not the raw list size.
        adapter.applyFilters();
        emptyView.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(adapter.getItemCount() < 1 ? View.GONE : View.VISIBLE);
    }

    /** Reloads the events through the feed (ResultsRefreshListener asks with 1, after a pull). */
    public void refresh(int reason) {
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // needs the host to be MainActivity.
        EventFeed.instance.refresh((MainActivity) requireActivity());
    }
}
