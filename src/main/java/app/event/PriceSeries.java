/*
 * Builds an outcome from a single object: the current price comes from the object itself, and each
 * entry of its points array, when there is one, becomes an earlier price.
 */
package app.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One outcome of an event: its current price in value and, in a price history, its earlier
 * prices in points, newest first.
 */
public class PriceSeries {

    public final OddsValue value;
    public final ArrayList<OddsValue> points = new ArrayList<>();

    public PriceSeries(JSONObject json) throws JSONException {
        value = new OddsValue(json);
        // optJSONArray gives null for a missing or non-array value, which leaves points empty.
        JSONArray history = json.optJSONArray("points");
        if (history != null) {
            for (int i = 0; i < history.length(); i++) {
                points.add(new OddsValue(history.getJSONObject(i)));
            }
        }
    }
}
