/*
 * Orders events by the price of their first odds entry, lowest first, using Double.compare,
 * through one shared instance.
 */
package app.event;

import java.util.Comparator;

import app.event.Event;

public final class OddsComparator implements Comparator {

    public static final OddsComparator INSTANCE = new OddsComparator();

    @Override
    public final int compare(Object item1, Object item2) {
        return Double.compare(((Event) item1).odds.get(0).value.price, ((Event) item2).odds.get(0).value.price);
    }
}
