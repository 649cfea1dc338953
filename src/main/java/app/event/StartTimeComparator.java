/*
 * One shared instance sorts the active event list in EventFeed.getActiveEvents.
 */
package app.event;

import java.util.Comparator;

import app.event.Event;

/** Compare two events by their start times, earliest first **/
public final class StartTimeComparator implements Comparator {

    public static final StartTimeComparator instance = new StartTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Event e1 = (Event) o1;
        Event e2 = (Event) o2;
        // Explicit comparisons avoid narrowing a long difference to int, which could overflow.
        return e1.startTime < e2.startTime ? -1 : e1.startTime == e2.startTime ? 0 : 1;
    }
}
