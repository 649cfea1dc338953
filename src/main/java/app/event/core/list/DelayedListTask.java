/*
 * A Runnable that holds a fragment and scrolls that fragment's list back to the top when it runs.
 */
package app.event.core.list;

/** Posted after a search keystroke: brings the list back to its first row. */
public final class DelayedListTask implements Runnable {

    public final EventsFragment fragment;

    public DelayedListTask(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // recyclerView is only set in onCreateView, so this must run after the fragment's view
        // exists.
        fragment.recyclerView.scrollToPosition(0);
    }
}
