/*
 * Parses a history response into one PriceSeries per outcome. It reads the same array key that
 * Event uses, so each series here also picks up its earlier points.
 */
package app.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The price history of one event: a series per outcome, in the order of Event.odds. */
public class PriceHistory {

    public final ArrayList<PriceSeries> series = new ArrayList<>();

    public PriceHistory(JSONObject json) throws JSONException {
        JSONArray outcomes = json.getJSONArray(j.a.a.a.a(-214425816323451L));
        for (int i = 0; i < outcomes.length(); i++) {
            series.add(new PriceSeries(outcomes.getJSONObject(i)));
        }
    }
}
