package app.event;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.oddstalker.EventActivity;

/**
 * Reloads the event data when the user swipes to refresh
 */
public final class SwipeRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {

  public SwipeRefreshListener(EventActivity activity, SwipeRefreshLayout refreshLayout) {
    this.activity = activity;
    this.refreshLayout = refreshLayout;
  }

  /** Stop the refresh indication, then fetch the event data */
  @Override
  public final void onRefresh() {
    // The spinner is cleared before the fetch starts, so it does not stay visible while the data
    // loads.
    EventActivity eventActivity = activity;
    SwipeRefreshLayout swipeLayout = refreshLayout;
    swipeLayout.setRefreshing(false);
    eventActivity.fetchEventData();
  }

  public final EventActivity activity;
  public final SwipeRefreshLayout refreshLayout;
}
