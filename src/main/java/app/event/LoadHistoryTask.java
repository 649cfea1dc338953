/*
 * Fills the main event list from a background thread. It sets fetching, posts ShowLoadingTask, and
 * runs a one-time version check that may post UpdateDialogTask. Events then come from the
 * in-memory cache if it is fresh. Otherwise they come from disk cache files written by this app
 * version within 15 minutes, or else from the network, where errors reach showServiceError.
 * fetching is cleared before each return.
 */
package app.event;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.OddStalker;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadHistoryTask implements Runnable {
    public final EventFeed feed;
    public final MainActivity activity;

    public LoadHistoryTask(EventFeed feed, MainActivity mainActivity) {
        this.feed = feed;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        EventFeed feedService = this.feed;
        MainActivity mainActivity = this.activity;
        feedService.fetching = true;
        feedService.mainHandler.post(new ShowLoadingTask(mainActivity));
        // Checks once whether a newer app version is available
        if (!OddStalker.initialized) {
            // The flag is set before the request, so a failed check is not retried on later loads.
            OddStalker.initialized = true;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.get();
            requestBuilder.url(j.a.a.a.a(-214799478478203L));
            Request request = requestBuilder.build();
            try {
                Response response = feedService.httpClient.newCall(request).execute();
                JSONObject jSONObject = new JSONObject(response.body().string());
                // Only a strictly greater server version shows the dialog. For example, a server
                // value of 42 against an installed 41 shows it, while 42 against 42 does not.
                if (jSONObject.getInt(j.a.a.a.a(-214099398808955L)) > AppUtils.getVersionCode(mainActivity)) {
                    String string = jSONObject.getString(j.a.a.a.a(-213858880640379L));
                    // This and every other UI step in run goes through mainHandler.
                    feedService.mainHandler.post(new UpdateDialogTask(mainActivity, string));
                }
            } catch (Exception e) {
                // The check is optional: a failure is reported and the events load all the same.
                h.e.d.l.e.a().b(e);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Loaded events are reused for 15 minutes
        if (!EventFeed.eventCache.isEmpty() && currentTimeMillis - feedService.lastUpdate < 900000L) {
            // Example: with lastUpdate 10 minutes ago, 600000 < 900000, so getActiveEvents is
            // shown without a request. At 16 minutes the else branch runs instead.
            feedService.mainHandler.post(new ShowListTask(mainActivity, feedService.getActiveEvents()));
        } else {
            // Disk is tried only when memory is empty. A non-empty but stale memory cache goes
            // straight to the network.
            if (EventFeed.eventCache.isEmpty()) {
                // The disk cache is used only if it was written by the same app version and is recent enough
                File file = new File(mainActivity.getCacheDir(), j.a.a.a.a(-214528895538555L));
                // Stays null unless the version file matches, the time file parses and is under
                // 900000 ms old, and the data file reads. Any miss falls through to the network
                // request.
                JSONArray jSONArray = null;
                String cachedVersion = AppUtils.readFile(file);
                if (cachedVersion != null && cachedVersion.equals(String.valueOf(AppUtils.getVersionCode(mainActivity)))) {
                    String cachedTime = AppUtils.readFile(new File(mainActivity.getCacheDir(), j.a.a.a.a(-214833838216571L)));
                    if (cachedTime != null) {
                        try {
                            // A non-numeric time file or malformed cached JSON throws here, and
                            // the exception is swallowed, leaving jSONArray null.
                            long parseLong = Long.parseLong(cachedTime);
                            if (System.currentTimeMillis() - parseLong < 900000L) {
                                String str = AppUtils.readFile(new File(mainActivity.getCacheDir(), j.a.a.a.a(-214846723118459L)));
                                if (str != null) {
                                    jSONArray = new JSONArray(str);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (jSONArray != null) {
                    // storeEvents gets true on this disk path and false on the network path.
                    feedService.storeEvents(mainActivity, true, jSONArray, mainActivity);
                    feedService.fetching = false;
                    return;
                }
            }
            // The memory cache is emptied before the request, so the old list is gone even if the
            // fetch then fails.
            EventFeed.eventCache.clear();
            Request.Builder listRequestBuilder = new Request.Builder();
            listRequestBuilder.get();
            listRequestBuilder.url(j.a.a.a.a(-213876060509563L));
            Request listRequest = listRequestBuilder.build();
            Response listResponse;
            try {
                listResponse = feedService.httpClient.newCall(listRequest).execute();
            } catch (IOException e) {
                h.e.d.l.e.a().b(e);
                // The lambda captures the exception, and the activity shows it on the main thread.
                feedService.mainHandler.post(() -> mainActivity.showServiceError(e));
                feedService.fetching = false;
                return;
            }
            try {
                JSONArray jSONArray2 = new JSONArray(listResponse.body().string());
                // The response is an array that decodePayload turns into the text of the event
                // array.
                JSONArray jSONArray3 = new JSONArray(feedService.decodePayload(jSONArray2));
                feedService.storeEvents(mainActivity, false, jSONArray3, mainActivity);
            } catch (Exception e) {
                e.printStackTrace();
                feedService.mainHandler.post(() -> mainActivity.showServiceError(e));
            }
        }
        // Reached after the fresh-memory path and after the network path, whether the network
        // attempt succeeded or failed.
        feedService.fetching = false;
    }
}
