package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for the app's backend (see README): a small HTTP server on the address and paths that
 * settings.properties gives the app (read through j.a.a.a), answering from events-data.json:
 * the version JSON, the event list and each event's price history. Lists and histories go out as
 * [payload, [n0, n1, n2]], the inverse of EventFeed.decodePayload, with fresh numbers each time;
 * start times, current prices and their changes are worked out at each request.
 */
public class StubServer {

    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** The version the server offers; the data file's unless set otherwise. */
    public int versionCode;

    public StubServer() throws IOException, JSONException {
        try (InputStream in = StubServer.class.getResourceAsStream("/events-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        versionCode = data.getInt("versionCode");
    }

    public void start() throws IOException {
        URI events = URI.create(j.a.a.a.a(-213876060509563L));
        String versionPath = URI.create(j.a.a.a.a(-214799478478203L)).getPath();
        String historyPath = URI.create(j.a.a.a.a(-214889672791419L)).getPath();
        server = HttpServer.create(new InetSocketAddress(events.getHost(), events.getPort()), 0);
        server.createContext(versionPath, exchange -> answer(exchange, version()));
        server.createContext(events.getPath(), exchange -> answer(exchange, encode(eventList().toString())));
        server.createContext(historyPath, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(historyPath.length());
            JSONObject history = history(id);
            answer(exchange, history == null ? null : encode(history.toString()));
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String version() {
        try {
            return new JSONObject()
                    .put(j.a.a.a.a(-214099398808955L), versionCode)
                    .put(j.a.a.a.a(-213858880640379L), data.getString("updateLink"))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The events, each with the current price of its outcomes. */
    private JSONArray eventList() {
        try {
            JSONArray list = new JSONArray();
            JSONArray events = data.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                list.put(event(events.getJSONObject(i), false));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One event's outcomes with their price history, or null for an unknown id. */
    private JSONObject history(String id) {
        try {
            JSONArray events = data.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getString("id").equals(id)) {
                    return new JSONObject().put(j.a.a.a.a(-214425816323451L), event(event, true).get(j.a.a.a.a(-214425816323451L)));
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject event(JSONObject source, boolean withPoints) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        long step = data.getLong("historyStepMinutes") * 60;
        JSONArray outcomes = new JSONArray();
        JSONArray prices = source.getJSONArray("prices");
        for (int o = 0; o < prices.length(); o++) {
            JSONArray history = prices.getJSONArray(o);
            int last = history.length() - 1;
            // Prices are listed oldest first; the newest was set now, each earlier one a step before.
            JSONObject outcome = point(history.getDouble(last), now)
                    .put("rate", last > 0 ? round(history.getDouble(last) - history.getDouble(last - 1)) : 0);
            if (withPoints) {
                JSONArray points = new JSONArray();
                for (int p = last; p >= 0; p--) {
                    points.put(point(history.getDouble(p), now - (last - p) * step));
                }
                outcome.put("points", points);
            }
            outcomes.put(outcome);
        }
        return new JSONObject()
                .put("id", source.getString("id"))
                .put("sport", source.getString("sport"))
                .put("league", source.getString("league"))
                .put("home", source.getString("home"))
                .put("away", source.getString("away"))
                .put("start", now + source.getLong("startMinutes") * 60)
                .put("status", source.getString("status"))
                .put(j.a.a.a.a(-214425816323451L), outcomes);
    }

    private static JSONObject point(double price, long timestamp) throws JSONException {
        return new JSONObject().put("price", price).put("timestamp", timestamp);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** [payload, [n0, n1, n2]]: the text XORed with the keys that decodePayload uses, in URL-safe Base64. */
    private String encode(String text) {
        int n0 = random.nextInt(1000);
        int n1 = 1 + random.nextInt(999_999);
        int n2 = 1 + random.nextInt(999_999);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bytes = xor(bytes, (n2 * 2 + j.a.a.a.a(-214649154622843L)).getBytes(StandardCharsets.UTF_8));
        bytes = xor(bytes, String.valueOf(n1).getBytes(StandardCharsets.UTF_8));
        return new JSONArray()
                .put(Base64.getUrlEncoder().encodeToString(bytes))
                .put(new JSONArray().put(n0).put(n1).put(n2))
                .toString();
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
