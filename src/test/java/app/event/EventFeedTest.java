/*
 * Unit tests on EventFeed's parts without the stub server: XOR decoding of a payload, the
 * filtering and ordering of cached events, and when storeEvents writes its cache files. The event
 * cache is static, so it is cleared before each test.
 */
package app.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class EventFeedTest {

    final EventFeed feed = new EventFeed();
    /**
     * In seconds, the same unit as the events' start field.
     */
    final long now = System.currentTimeMillis() / 1000;

    @Before
    public void clearCache() {
        EventFeed.eventCache.clear();
    }

    /**
     * Builds an event object with the given number of outcomes, priced 2.0, 3.0 and so on, each
     * stamped with the start time.
     */
    static JSONObject event(String id, long start, int outcomes) throws JSONException {
        JSONArray prices = new JSONArray();
        for (int i = 0; i < outcomes; i++) {
            prices.put(new JSONObject().put("price", 2.0 + i).put("timestamp", start));
        }
        return new JSONObject().put("id", id).put("sport", "SOCCER").put("league", "L").put("home", "H")
                .put("away", "A").put("start", start).put("status", "Not started").put(j.a.a.a.a(-214425816323451L), prices);
    }

    @Test
    public void xorRepeatsTheKeyAndDecodePayloadUndoesBothKeys() throws Exception {
        // The key repeats over the data: 1^1, 2^2, 3^1, 4^2, 5^1 give 0, 0, 2, 6, 4.
        assertArrayEquals(new byte[]{0, 0, 2, 6, 4}, feed.xorBytes(new byte[]{1, 2, 3, 4, 5}, new byte[]{1, 2}));

        String text = "[{\"id\":\"e\"}]";
        // keys: the text of n1 (42) and the text of 2 * n2 (14) followed by the suffix
        byte[] encoded = feed.xorBytes(feed.xorBytes(text.getBytes(), "42".getBytes()),
                ("14" + j.a.a.a.a(-214649154622843L)).getBytes());
        // The payload is the URL-safe Base64 text followed by a number array. n1 and n2 are read
        // from positions 1 and 2 of that array, and XOR undoes itself, so decoding reverses both
        // passes.
        JSONArray payload = new JSONArray().put(Base64.encodeToString(encoded, Base64.URL_SAFE))
                .put(new JSONArray().put(0).put(42).put(7));
        assertEquals(text, feed.decodePayload(payload));

        // With no number array at index 1, the read fails with JSONException.
        assertThrows(JSONException.class, () -> feed.decodePayload(new JSONArray().put("only a payload")));
        // An empty key throws ArithmeticException instead of returning the data.
        assertThrows(ArithmeticException.class, () -> feed.xorBytes(new byte[]{1}, new byte[0]));
    }

    @Test
    public void activeEventsDropStartedEmptyAndZeroStartEventsAndAreOrderedByStart() throws Exception {
        // Five events: one starting in two hours, one a second ago, one with no outcomes, one with
        // start 0, and one in a minute with three outcomes.
        EventFeed.eventCache.put("late", new Event(event("late", now + 7200, 2)));
        EventFeed.eventCache.put("started", new Event(event("started", now - 1, 2)));
        EventFeed.eventCache.put("no-odds", new Event(event("no-odds", now + 60, 0)));
        EventFeed.eventCache.put("zero", new Event(event("zero", 0, 2)));
        EventFeed.eventCache.put("soon", new Event(event("soon", now + 60, 3)));

        ArrayList<Event> active = feed.getActiveEvents();
        // Only soon and late stay, sorted by start, and the three dropped events are removed from
        // the cache itself as well.
        assertEquals(2, active.size());
        assertEquals("soon", active.get(0).id);
        assertEquals("late", active.get(1).id);
        assertEquals(2, EventFeed.eventCache.size());
    }

    @Test
    public void storeEventsSkipsNonArrayOutcomesAndWritesTheCacheOnlyAfterAFullLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File time = new File(context.getCacheDir(), j.a.a.a.a(-214460176061819L));
        File raw = new File(context.getCacheDir(), j.a.a.a.a(-214503125734779L));
        JSONArray events = new JSONArray().put(event("a", now + 600, 2))
                .put(event("b", now + 600, 2).put(j.a.a.a.a(-214425816323451L), "none"));

        // With the flag set to true the load counts as partial: events go to memory, but no cache
        // file is written.
        feed.storeEvents(context, true, events, null);
        assertEquals(1, EventFeed.eventCache.size());
        assertFalse("a partial load writes no cache", raw.exists());

        EventFeed.eventCache.clear();
        feed.storeEvents(context, false, new JSONArray().put(event("gone", now - 600, 2)), null);
        // Every event here has already started, so nothing is active and again no file is written.
        assertFalse("no active event, no cache", raw.exists());

        feed.storeEvents(context, false, events, null);
        // The raw file holds the full input array, b included, not only the events kept in memory.
        assertEquals(events.toString(), AppUtils.readFile(raw));
        assertTrue(time.exists());
        assertEquals("10", AppUtils.readFile(new File(context.getCacheDir(), j.a.a.a.a(-214490240832891L))));
    }
}
