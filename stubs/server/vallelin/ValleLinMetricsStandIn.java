package vallelin;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the io.vallelin metrics collector the tracking part sends to: POST {stage}/sdk-metrics,
 * whose body is a list of event bodies, each holding the device's details and its events under "unknown".
 * Listens on 127.0.0.1 on a free port; the app points the SDK at it with the meta-data
 * io.vallelin.BaseUrlDomain = {@link #domain()} (the NetworkSettings' baseUrlDomain).
 *
 * Real work only: each event received is kept, and the answer counts them ("metrics"), in the shape the
 * client reads (EventResponse: metrics, settingsVersion). Bodies may be gzip-encoded; x-api-key is required.
 */
public final class ValleLinMetricsStandIn implements AutoCloseable {

    private final HttpServer server;
    private final String stage;
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<JsonObject> eventBodies = new CopyOnWriteArrayList<>();
    private volatile int failuresToAnswer;

    public ValleLinMetricsStandIn(String stage) throws IOException {
        this.stage = stage;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + stage + "/sdk-metrics", this::metrics);
        server.start();
    }

    /** The value for the SDK's base-url-domain setting: scheme, host and port of this server. */
    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The events received, in arrival order. */
    public List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The event bodies received (device details and events), in arrival order. */
    public List<JsonObject> eventBodies() {
        return new ArrayList<>(eventBodies);
    }

    /** The next [count] requests are answered 503, as an unavailable collector would. */
    public void failNext(int count) {
        failuresToAnswer = count;
    }

    private void metrics(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "{\"error_message\":\"POST only\"}");
            return;
        }
        if (exchange.getRequestHeaders().getFirst("x-api-key") == null) {
            respond(exchange, 403, "{\"error_code\":403,\"error_message\":\"missing x-api-key\"}");
            return;
        }
        if (failuresToAnswer > 0) {
            failuresToAnswer--;
            respond(exchange, 503, "{\"error_message\":\"unavailable\"}");
            return;
        }
        int received = 0;
        for (JsonElement body : readJson(exchange).getAsJsonArray()) {
            JsonObject eventBody = body.getAsJsonObject();
            eventBodies.add(eventBody);
            for (JsonElement event : eventBody.getAsJsonArray("unknown")) {
                events.add(event.getAsJsonObject());
                received++;
            }
        }
        respond(exchange, 200, "{\"metrics\":" + received + ",\"settingsVersion\":2}");
    }

    private static JsonElement readJson(HttpExchange exchange) throws IOException {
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
