/*
 * Holds the shared event cache and loads, filters and stores the odds feed. refresh queues a
 * history load on a two-thread executor unless fetching is set. storeEvents parses a JSON array
 * into Event objects in the static eventCache, writes cache files after a full load and posts the
 * active, time-sorted list to the UI thread through mainHandler. getActiveEvents also prunes
 * expired entries. The constructor builds httpClient with TLS checked by SystemTrustManager, and
 * decodePayload undoes the XOR encoding of a Base64 payload using two numbers sent with it.
 */
package app.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.syrolia.oddstalker.MainActivity;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.Event;
import app.util.AppUtils;

public class EventFeed {

  public static EventFeed instance;

  static {
    j.a.a.a.a(-214318442141051L);
  }

  /**
   * Two core and two maximum threads with an unbounded queue, so extra tasks wait instead of being
   * rejected; the 50 ms keep-alive only affects threads above the core size, and there are none.
   */
  public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2,
                                                                   50,
                                                                   TimeUnit.MILLISECONDS,
                                                                   new LinkedBlockingQueue<>());
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final OkHttpClient httpClient;
  public boolean fetching = false;
  public boolean refreshing = false;
  /**
   * Set by storeEvents to the wall-clock milliseconds of its last parse.
   */
  public long lastUpdate = 0;

  public void refresh(MainActivity mainActivity) {
    if (!fetching) {
      executor.execute(new LoadHistoryTask(this, mainActivity));
    }
  }

  public EventFeed() {
    super();
    OkHttpClient client;
    // Any failure while creating the TLS context or the client is rethrown unchecked, so
    // constructing EventFeed fails instead of leaving the final httpClient unassigned.
    try {
      TrustManager[] trustManager = new TrustManager[]{new SystemTrustManager(this)};
      SSLContext sslContext = SSLContext.getInstance(j.a.a.a.a(-214872492922235L));
      sslContext.init(null, trustManager, new SecureRandom());
      SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
      OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
      X509TrustManager x509TrustManager = (X509TrustManager) trustManager[0];
      if (sslSocketFactory == null) {
        throw new NullPointerException("sslSocketFactory == null");
      }
      if (x509TrustManager == null) {
        throw new NullPointerException("trustManager == null");
      }
      httpClientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager);
      httpClientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
      client = httpClientBuilder.build();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    httpClient = client;
  }

  public final ArrayList<Event> getActiveEvents() {
    ArrayList<Event> activeEvents = new ArrayList<>();
    ArrayList<String> deadEvents = new ArrayList<>();
    // Event start times are in seconds, so the millisecond clock is divided down to match.
    long nowSeconds = System.currentTimeMillis() / 1000;
    for (String eventId : eventCache.keySet()) {
      Event event = eventCache.get(eventId);
      if (event == null) {
        continue;
      }
      // With nowSeconds 1000, an event starting at 1500 that has odds is kept; one at 900, one
      // with startTime 0 or one with no odds is dropped from the cache.
      if (event.startTime > 0 && event.odds.size() > 0 && event.startTime > nowSeconds) {
        activeEvents.add(event);
      } else {
        // expired, remove
        deadEvents.add(eventId);
      }
    }
    // Removal happens after the loop, so the cache is not changed while its keys are being walked.
    for (String eventId: deadEvents) {
      eventCache.remove(eventId);
    }
    Collections.sort(activeEvents, StartTimeComparator.instance);
    return activeEvents;
  }

  public final void storeEvents(final Context context, final boolean onlyMissing, final JSONArray events,
                                final FeedListener feedListener) {
    // Entries whose checked field is not an array are skipped; an event whose id is already cached
    // replaces the stored one.
    for (int i = 0; i < events.length(); i++) {
      try {
        JSONObject event = events.getJSONObject(i);
        Object value = event.get(j.a.a.a.a(-214425816323451L));
        if (value instanceof JSONArray) {
          Event entry = new Event(event);
          eventCache.put(entry.id, entry);
        }
      } catch (JSONException e) {
        // A malformed entry is logged and the loop carries on with the next one.
        e.printStackTrace();
        h.e.d.l.e.a().b(e);
      }
    }

    lastUpdate = System.currentTimeMillis();

    ArrayList<Event> events1 = getActiveEvents();
    // Only a full load that yields at least one active event overwrites the three cache files:
    // fetch time, app version code and the raw array.
    if (!onlyMissing && events1.size() > 0) {
      // store last fetch time to file
      AppUtils.writeFile(new File(
              context.getCacheDir(), j.a.a.a.a(-214460176061819L)),
              String.valueOf(System.currentTimeMillis()));
      AppUtils.writeFile(new File(
              context.getCacheDir(), j.a.a.a.a(-214490240832891L)),
              String.valueOf(AppUtils.getVersionCode(context)));
      // raw json
      AppUtils.writeFile(new File(
              context.getCacheDir(), j.a.a.a.a(-214503125734779L)),
              events.toString());
    }

    // deliver results on the UI thread
    mainHandler.post(new ShowResultsTask(feedListener, onlyMissing, events1));
  }

  /**
   * Writes the whole favorites set under one key; callers save after each change so that the
   * stored set matches memory.
   */
  public static void saveFavorites(final Context context) {
    SharedPreferences settings = context.getSharedPreferences(j.a.a.a.a(-214580435146107L), Context.MODE_PRIVATE);
    settings.edit().putStringSet(j.a.a.a.a(-214623384819067L), favorites).apply();
  }

  /**
   * Each data byte is XORed with the key byte at i modulo key length, so the key repeats: with a
   * 2-byte key, data bytes 0 to 4 use key bytes 0,1,0,1,0. Applying the same key again restores
   * the input, and an empty key makes the modulo throw ArithmeticException for non-empty data.
   */
  public final byte[] xorBytes(byte[] data, byte[] key) {
    byte[] merged = new byte[data.length];
    for (int i = 0; i < data.length; i++) {
      merged[i] = (byte) (data[i] ^ key[i % key.length]);
    }
    return merged;
  }

  /**
   * Element 0 must be a URL-safe Base64 string and element 1 an array with integers at indexes 1
   * and 2. The bytes are XORed with the decimal digits of item 1, then with item 2 doubled
   * followed by a fixed suffix; items 37 and 5 give keys "37" and "10" plus suffix. Text uses the
   * platform default charset.
   */
  public final String decodePayload(JSONArray marketData) throws JSONException {
    JSONArray constants = marketData.getJSONArray(1);
    byte[] base64Payload = Base64.decode(marketData.getString(0), Base64.URL_SAFE);
    byte[] partOne = xorBytes(base64Payload,
                              String.valueOf(constants.getInt(1)).getBytes());
    byte[] partTwo = xorBytes(partOne,
                              (constants.getInt(2) * 2 +
                               j.a.a.a.a(-214649154622843L)).getBytes());
    return new String(partTwo);
  }

  /**
   * Static, so every EventFeed shares one cache keyed by event id; the concurrent map lets
   * different threads read and write it.
   */
  public static final ConcurrentHashMap<String, Event> eventCache = new ConcurrentHashMap<>();
  /**
   * Favorite event ids, kept in insertion order and persisted by saveFavorites.
   */
  public static final LinkedHashSet<String> favorites = new LinkedHashSet<>();

  public interface DataListener {
  }

  public interface FeedListener {
  }
}
