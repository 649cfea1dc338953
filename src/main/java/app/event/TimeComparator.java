/*
 * Orders events by startTime, earliest first. It returns -1, 0 or 1 from direct comparisons rather
 * than from a subtraction that could overflow a long.
 */
package app.event;

import java.util.Comparator;

import app.event.Event;

public final class TimeComparator implements Comparator {

    public static final TimeComparator INSTANCE = new TimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        int result;

        final long l1 = ((Event) o1).startTime;
        final long l2 = ((Event) o2).startTime;

        // For example, start times 100 and 200 give -1, so the earlier event sorts first.
        if (l1 < l2) {
            result = -1;
        } else if (l1 == l2) {
            result = 0;
        } else {
            result = 1;
        }

        return result;
    }
}
