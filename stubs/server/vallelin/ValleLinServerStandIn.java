// Stand-in for the io.vallelin consent, config, metrics and IPv4 services, which are not rebuilt: see the class comment below.
package vallelin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the io.vallelin data services the SDK reads and that are not rebuilt: the consent service
 * (consent/ui-elements, consent/status, consent/update), the config service (config), the metrics collector
 * (sdk-metrics: a list of event bodies, each holding the device's details and its events under "unknown")
 * and the IPv4 check (ipv4).
 * Listens on 127.0.0.1 on a free port, under the SDK's stage path: the app points the SDK at it with the
 * meta-data io.vallelin.BaseUrlDomain = {@link #domain()} (and io.vallelin.Ipv4Url = {@link #ipv4Url()}).
 *
 * Real work only: consent updates are kept per advertising id and answered back by consent/status; the
 * recommended consent screen is the one set for the jurisdiction; config answers the config it holds; each
 * event received by sdk-metrics is kept and the answer counts them (EventResponse: metrics, settingsVersion).
 * Request bodies may be gzip-encoded (the SDK's GzipRequestInterceptor); the x-api-key header is required.
 */
public final class ValleLinServerStandIn implements AutoCloseable {

    private final HttpServer server;
    private final String stage;
    private final Map<String, List<JsonObject>> consentsByGaid = new LinkedHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private volatile int metricsFailuresToAnswer;
    private volatile String jurisdiction = "GDPR";
    private volatile JsonArray recommendedUiMetadata = new JsonArray();
    private volatile String config = "{\"android\":{}}";

    public ValleLinServerStandIn(String stage) throws IOException {
        this.stage = stage;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + stage + "/", this::handle);
        server.createContext("/ipv4", exchange -> {
            requests.add("GET /ipv4");
            respond(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress() + "\n");
        });
        server.start();
    }

    /** The value for the SDK's base-url-domain setting: scheme, host and port of this server. */
    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String ipv4Url() {
        return domain() + "/ipv4";
    }

    /** The requests received, as "METHOD /path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The consent updates received for this advertising id, in arrival order. */
    public synchronized List<JsonObject> consents(String gaid) {
        return new ArrayList<>(consentsByGaid.getOrDefault(gaid, new ArrayList<>()));
    }

    /** The events received by sdk-metrics, in arrival order. */
    public List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The next [count] sdk-metrics requests are answered 503, as an unavailable collector would. */
    public void failNext(int count) {
        metricsFailuresToAnswer = count;
    }

    public void setConfig(String configJson) {
        this.config = configJson;
    }

    /** The consent screen recommended for [jurisdiction]: ui element ids with their texts. */
    public void setRecommendedUi(String jurisdiction, JsonArray recommendedUiMetadata) {
        this.jurisdiction = jurisdiction;
        this.recommendedUiMetadata = recommendedUiMetadata;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(stage.length() + 2);
        requests.add(exchange.getRequestMethod() + " /" + path);
        if (exchange.getRequestHeaders().getFirst("x-api-key") == null) {
            respond(exchange, 403, "{\"error_code\":403,\"error_message\":\"missing x-api-key\"}");
            return;
        }
        switch (path) {
            case "config":
                respond(exchange, 200, config);
                return;
            case "consent/ui-elements":
                readJson(exchange);
                respond(exchange, 200, recommendedUi().toString());
                return;
            case "consent/status":
                respond(exchange, 200, statuses(readJson(exchange).get("gaid").getAsString()).toString());
                return;
            case "consent/update":
                JsonObject update = readJson(exchange);
                synchronized (this) {
                    consentsByGaid.computeIfAbsent(update.get("gaid").getAsString(), k -> new ArrayList<>()).add(update);
                }
                respond(exchange, 200, "{}");
                return;
            case "sdk-metrics":
                if (metricsFailuresToAnswer > 0) {
                    metricsFailuresToAnswer--;
                    respond(exchange, 503, "{\"error_message\":\"unavailable\"}");
                    return;
                }
                int received = 0;
                for (JsonElement body : readBody(exchange).getAsJsonArray()) {
                    for (JsonElement event : body.getAsJsonObject().getAsJsonArray("unknown")) {
                        events.add(event.getAsJsonObject());
                        received++;
                    }
                }
                respond(exchange, 200, "{\"metrics\":" + received + ",\"settingsVersion\":2}");
                return;
            default:
                respond(exchange, 404, "{\"error_code\":404,\"error_message\":\"unknown path " + path + "\"}");
        }
    }

    private JsonObject recommendedUi() {
        JsonObject body = new JsonObject();
        body.addProperty("jurisdiction", jurisdiction);
        body.addProperty("epoch_date", System.currentTimeMillis());
        JsonArray ids = new JsonArray();
        recommendedUiMetadata.forEach(m -> ids.add(m.getAsJsonObject().get("ui_element_id")));
        body.add("ui_element_ids", ids);
        body.add("recommended_ui_metadata", recommendedUiMetadata);
        return body;
    }

    /** One status per stored update of this advertising id, newest last. */
    private synchronized JsonObject statuses(String gaid) {
        JsonArray statuses = new JsonArray();
        for (JsonObject update : consentsByGaid.getOrDefault(gaid, new ArrayList<>())) {
            JsonObject status = new JsonObject();
            status.addProperty("jurisdiction", jurisdiction);
            status.addProperty("reconsent_required", false);
            status.add("responded_at", update.get("responded_at"));
            status.add("ui_element_ids", update.get("ui_element_ids"));
            status.add("consent_type", update.get("consent_type"));
            statuses.add(status);
        }
        JsonObject body = new JsonObject();
        body.add("statuses", statuses);
        return body;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        return readBody(exchange).getAsJsonObject();
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return JsonParser.parseString(out.toString(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
