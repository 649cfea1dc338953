/*
 * Reads one price object: price and timestamp are required, and rate becomes 0 when it is absent
 * or not a number.
 */
package app.event;

import org.json.JSONException;
import org.json.JSONObject;

/** One price of an outcome: the price, its change since the one before and when it was set (seconds). */
public class OddsValue {

    public final double price;
    public final double rate;
    public final long timestamp;

    public OddsValue(JSONObject json) throws JSONException {
        price = json.getDouble("price");
        rate = json.optDouble("rate", 0);
        timestamp = json.getLong("timestamp");
    }
}
