/*
 * Loads one event's price history over HTTP on a background thread and hands the result to the
 * main thread. The feed's refreshing flag is set for the whole run. ShimmerRowsTask is posted
 * first to show placeholders. On success a parsed PriceHistory goes to ShowMenuTask; any network
 * or parsing failure posts ClearHistoryTask.
 */
package app.event;

import app.event.PriceHistory;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FetchHistoryTask implements Runnable {
    public final EventFeed feed;
    public final EventFeed.DataListener callback;
    public final String query;

    public FetchHistoryTask(EventFeed feed, EventFeed.DataListener dataListener, String str) {
        this.feed = feed;
        this.callback = dataListener;
        this.query = str;
    }

    @Override
    public final void run() {
        this.feed.refreshing = true;
        // Placeholders are posted before the request, so they show while the blocking call below
        // waits.
        this.feed.mainHandler.post(new ShimmerRowsTask(this.callback));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(j.a.a.a.a(-214889672791419L) + this.query);
        Request request = requestBuilder.build();
        Response response;
        try {
            // OkHttp's execute blocks until the response arrives, so this run must not be on the
            // main thread.
            response = this.feed.httpClient.newCall(request).execute();
        } catch (IOException e) {
            h.e.d.l.e.a().b(e);
            this.feed.mainHandler.post(new ClearHistoryTask(this.callback));
            // refreshing is cleared on this early return as well as at the normal end.
            this.feed.refreshing = false;
            return;
        }
        try {
            // The body is read as a JSONArray, and decodePayload turns it into the text of the
            // history JSON object.
            JSONObject jSONObject = new JSONObject(this.feed.decodePayload(new JSONArray(response.body().string())));
            PriceHistory priceHistory = new PriceHistory(jSONObject);
            this.feed.mainHandler.post(new ShowMenuTask(this.callback, priceHistory));
        } catch (Exception e) {
            e.printStackTrace();
            this.feed.mainHandler.post(new ClearHistoryTask(this.callback));
        }
        this.feed.refreshing = false;
    }
}
