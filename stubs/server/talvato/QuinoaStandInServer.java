// Stand-in for the com.talvato SDK's config, survey, error and event servers, which are not rebuilt: see the class comment below.
package talvato;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the location SDK's servers (com.talvato.android.quinoa): the config service, the
 * survey availability and survey metrics services, the error collector and the event collector.
 * Listens on 127.0.0.1 on a free port; the SDK is pointed at {@link #baseUrl()} through
 * QuinoaSettingsManager.setBaseUrl (or the app's meta-data com.talvato.api_base_url).
 *
 * What it holds is real state: the config it hands out per user (set by {@link #setConfig}), the
 * surveys on offer (added by {@link #offerSurvey}), and everything the SDK posts, kept as received.
 *
 * <ul>
 * <li>POST /config, body {"userId", "testingFeatureId"}: the config reply
 * {config:{id,name,settings}, notification, is_sdk_active, security, features}; 404 with no config.</li>
 * <li>GET /surveys/availability?access_id&amp;app_id&amp;platform&amp;jwt&amp;multi: the surveys on
 * offer for user_id, an array when multi=true, else the first one (404 when there is none).</li>
 * <li>POST /surveys/metrics?access_id&amp;jwt: keeps the metrics, answers {"errors":[]}.</li>
 * <li>POST /surveys/test?access_id&amp;jwt&amp;user_id, body {user_id, access_id, jwt}: keeps the
 * request for a test survey, answers {"queued": true}.</li>
 * <li>POST /errors: keeps the error payload, answers {"id": n}.</li>
 * <li>POST /events: keeps the JSON lines of the body, answers {"received": n}.</li>
 * </ul>
 */
public final class QuinoaStandInServer implements AutoCloseable {

    /** One request as it came in. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String apiKey;

        Received(String method, String path, Map<String, String> query, String body, String apiKey) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> configs = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, List<JsonObject>> surveys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonObject> metrics = new CopyOnWriteArrayList<>();
    private final List<JsonObject> errors = new CopyOnWriteArrayList<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    public QuinoaStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The config this user (or "*" for anyone) gets. */
    public void setConfig(String userId, String configReplyJson) {
        configs.put(userId, JsonParser.parseString(configReplyJson).getAsJsonObject());
    }

    /** Offers a survey (a Sense360Survey JSON object) to this user. */
    public void offerSurvey(String userId, String surveyJson) {
        surveys.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>())
                .add(JsonParser.parseString(surveyJson).getAsJsonObject());
    }

    public List<Received> received(String path) {
        List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                result.add(r);
            }
        }
        return result;
    }

    public List<JsonObject> metrics() {
        return metrics;
    }

    public List<JsonObject> errors() {
        return errors;
    }

    public List<JsonObject> events() {
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        received.add(new Received(exchange.getRequestMethod(), path, query, body,
                exchange.getRequestHeaders().getFirst("X-API-Key")));
        try {
            switch (path) {
                case "/config":
                    config(exchange, body);
                    break;
                case "/surveys/availability":
                    availability(exchange, query);
                    break;
                case "/surveys/metrics":
                    metrics.add(JsonParser.parseString(body).getAsJsonObject());
                    reply(exchange, 200, "{\"errors\":[]}");
                    break;
                case "/surveys/test":
                    JsonParser.parseString(body).getAsJsonObject();
                    reply(exchange, 202, "{\"queued\":true}");
                    break;
                case "/errors":
                    errors.add(JsonParser.parseString(body).getAsJsonObject());
                    reply(exchange, 201, "{\"id\":" + errors.size() + "}");
                    break;
                case "/events":
                    int count = 0;
                    for (String line : body.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            events.add(JsonParser.parseString(line).getAsJsonObject());
                            count++;
                        }
                    }
                    reply(exchange, 200, "{\"received\":" + count + "}");
                    break;
                default:
                    reply(exchange, 404, "{\"error\":\"unknown path\"}");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"error\":" + new Gson().toJson(String.valueOf(e.getMessage())) + "}");
        }
    }

    private void config(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String userId = request.has("userId") ? request.get("userId").getAsString() : "";
        JsonObject config = configs.containsKey(userId) ? configs.get(userId) : configs.get("*");
        if (config == null) {
            reply(exchange, 404, "{\"error\":\"no config for user\"}");
        } else {
            reply(exchange, 200, config.toString());
        }
    }

    private void availability(HttpExchange exchange, Map<String, String> query) throws IOException {
        String userId = query.getOrDefault("user_id", "");
        List<JsonObject> offered = surveys.containsKey(userId) ? surveys.get(userId) : surveys.get("*");
        if (offered == null || offered.isEmpty()) {
            reply(exchange, 404, "{\"error\":\"no survey\"}");
            return;
        }
        if ("true".equals(query.get("multi"))) {
            JsonArray array = new JsonArray();
            for (JsonElement survey : offered) {
                array.add(survey);
            }
            reply(exchange, 200, array.toString());
        } else {
            reply(exchange, 200, offered.get(0).toString());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
