/*
 * Stand-in for the collector service that the com.elnezo.cuebiqsdk SDK (7.x) talks to: an ad-data
 * service that is not rebuilt. It answers the SDK's consent, location-status, advertising-id,
 * settings, coverage, echo and flush requests in the shapes the SDK's clients read, and keeps what
 * is posted so that tests can read it back. It listens on 127.0.0.1 on an ephemeral port; the SDK
 * is pointed at baseUrl() through its Global.apiBaseUrl setting.
 */
package elnezo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class CollectorStub implements AutoCloseable {

    /** One request as received: method, path (with query), auth header and decoded body. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String appKey;
        public final JsonObject body;

        Received(String method, String path, String appKey, JsonObject body) {
            this.method = method;
            this.path = path;
            this.appKey = appKey;
            this.body = body;
        }
    }

    private static final Pattern CONSENT = Pattern.compile("/devices/([^/]+)/permissions/appspecific/platform/ANDROID/package/([^/]+)");
    private static final Pattern LOCATION_STATUS = Pattern.compile("/devices/([^/]+)/permissions/locationservices/platform/ANDROID/package/([^/]+)");
    private static final Pattern ADVERTISING = Pattern.compile("/devices/([^/]+)/permissions/advertising/platform/ANDROID");
    private static final Pattern SETTINGS = Pattern.compile("/devices/([^/]+)/platform/ANDROID/appKey/([^/]+)/settings");
    private static final Pattern COVERAGE = Pattern.compile("/bea/([0-9]+)/coverage");
    private static final Pattern FLUSH = Pattern.compile("/bea/([0-9]+)");

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    /** Latest consent answer per device (gaid). */
    private final Map<String, JsonObject> consentByDevice = new HashMap<>();
    /** Points flushed per device (gaid), in arrival order. */
    private final Map<String, List<JsonObject>> pointsByDevice = new HashMap<>();

    private volatile boolean countryOpen = true;
    private volatile boolean privacyApplicable = true;
    private volatile String settingsJson =
            "{\"maxBufferSize\":100,\"thresholdForDwellingInMeters\":30,\"ipCallLifeSeconds\":0,"
                    + "\"flushDelaySeconds\":60,\"backoffSeconds\":600,\"minTimeMillis\":60000,\"minDistanceMeters\":25.0}";
    private final List<Integer> flushStatuses = new ArrayList<>();

    public CollectorStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The coverage answer: whether the country is open and whether the privacy regulation applies. */
    public void setCoverage(boolean open, boolean applicable) {
        countryOpen = open;
        privacyApplicable = applicable;
    }

    /** The status the next flush is answered with (queued; 200 once the queue is empty). */
    public synchronized void answerNextFlushWith(int status) {
        flushStatuses.add(status);
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Received> received(String pathPart) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.path.contains(pathPart)) out.add(r);
        return out;
    }

    /** The POST requests to exactly this path (the flush is POST /bea/70014). */
    public synchronized List<Received> posts(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if ("POST".equals(r.method) && r.path.equals(path)) out.add(r);
        return out;
    }

    public synchronized JsonObject consentOf(String gaid) {
        return consentByDevice.get(gaid);
    }

    public synchronized List<JsonObject> pointsOf(String gaid) {
        List<JsonObject> points = pointsByDevice.get(gaid);
        return points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    /** Waits until at least count requests whose path contains pathPart arrived. */
    public List<Received> await(String pathPart, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        List<Received> found = received(pathPart);
        while (found.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            found = received(pathPart);
        }
        return found;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String appKey = ex.getRequestHeaders().getFirst("x-beintoo-auth");
            JsonObject body = readBody(ex);
            synchronized (this) {
                received.add(new Received(method, ex.getRequestURI().toString(), appKey, body));
            }
            if (appKey == null || appKey.isEmpty()) {
                send(ex, 401, "{}", null);
                return;
            }
            Matcher m;
            if ("POST".equals(method) && (m = CONSENT.matcher(path)).matches()) {
                if (!body.has("granted")) { send(ex, 400, "{}", null); return; }
                synchronized (this) { consentByDevice.put(m.group(1), body); }
                send(ex, 200, "{}", null);
            } else if ("POST".equals(method) && (LOCATION_STATUS.matcher(path).matches() || ADVERTISING.matcher(path).matches())) {
                send(ex, 200, "{}", null);
            } else if ("GET".equals(method) && SETTINGS.matcher(path).matches()) {
                String json = settingsJson;
                String etag = "\"" + Integer.toHexString(json.hashCode()) + "\"";
                String ifNoneMatch = ex.getRequestHeaders().getFirst("If-None-Match");
                ex.getResponseHeaders().add("ETag", etag);
                ex.getResponseHeaders().add("Cache-Control", "public, no-transform, max-age=3600");
                if (etag.equals(ifNoneMatch)) send(ex, 304, null, null);
                else send(ex, 200, json, null);
            } else if ("GET".equals(method) && COVERAGE.matcher(path).matches()) {
                send(ex, 200, "{\"countryOpen\":" + countryOpen + ",\"privacyApplicable\":" + privacyApplicable
                        + ",\"retryInMinutes\":1440}", null);
            } else if ("GET".equals(method) && "/bea/echo".equals(path)) {
                send(ex, 200, "{\"ipAddr\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}", null);
            } else if ("POST".equals(method) && FLUSH.matcher(path).matches()) {
                int status;
                synchronized (this) { status = flushStatuses.isEmpty() ? 200 : flushStatuses.remove(0); }
                if (status == 200) {
                    String gaid = body.getAsJsonObject("a").get("f").getAsString();
                    synchronized (this) {
                        List<JsonObject> points = pointsByDevice.computeIfAbsent(gaid, k -> new ArrayList<>());
                        body.getAsJsonArray("c").forEach(p -> points.add(p.getAsJsonObject()));
                    }
                    send(ex, 200, "{\"cs\":{\"countryOpen\":" + countryOpen + ",\"privacyApplicable\":" + privacyApplicable + "}}", null);
                } else {
                    send(ex, status, "{}", null);
                }
            } else {
                send(ex, 404, "{}", null);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{}", null);
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        String text = out.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange ex, int status, String body, String contentType) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", contentType == null ? "application/json" : contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
