/*
 * Parses one event object from the list. Required fields throw JSONException when missing, status
 * falls back to an empty string, and each outcome object becomes a PriceSeries.
 */
package app.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One event of the list, built from its JSON object. odds holds the outcomes in the order home,
 * draw if there is one, away.
 */
public class Event extends BaseEvent {

    public final ArrayList<PriceSeries> odds = new ArrayList<>();

    public Event(JSONObject json) throws JSONException {
        id = json.getString("id");
        // valueOf throws IllegalArgumentException, not JSONException, when the sport text names no
        // SportType constant.
        sportType = SportType.valueOf(json.getString("sport"));
        league = json.getString("league");
        homeTeam = json.getString("home");
        awayTeam = json.getString("away");
        startTime = json.getLong("start");
        status = json.optString("status");
        // The outcomes are read from the key that j.a.a.a.a gives for this number. A missing
        // value, or one that is not an array, throws JSONException, while an empty array leaves
        // odds empty.
        JSONArray outcomes = json.getJSONArray(j.a.a.a.a(-214425816323451L));
        for (int i = 0; i < outcomes.length(); i++) {
            odds.add(new PriceSeries(outcomes.getJSONObject(i)));
        }
    }
}
