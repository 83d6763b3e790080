package adconfig.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small working replacement for the ad-config server (the maker's outside server, which can't be
 * had): an HTTP server on this machine's loopback address that keeps each app's config and the
 * clients that reported themselves. Runs and tests point the app at it by setting the system
 * property ad_config.base_url to url().
 * <ul>
 * <li>GET config?app_id=A&amp;client_id=C answers {"result": the config stored for A}, or
 * {"error": {"code": 404, "message": ...}} when A has none.</li>
 * <li>POST client keeps the client's JSON body under its device_id and answers
 * {"result": "created"} for a new device, {"result": "updated"} for a known one.</li>
 * </ul>
 */
public class AdConfigServer {

    private final Gson gson = new Gson();
    private final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> clients = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts the server on a free port. */
    public AdConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::config);
        server.createContext("/client", this::client);
        server.start();
    }

    /** The base URL the app's calls are made against. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** Stores the config (the JSON of a reply's "result") that app appId is given from now on. */
    public void putConfig(String appId, String configJson) {
        configs.put(appId, gson.fromJson(configJson, JsonObject.class));
    }

    /** The last report of the device with this id, or null. */
    public JsonObject client(String deviceId) {
        return clients.get(deviceId);
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        String appId = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals("app_id") && parts.length == 2) {
                appId = URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        JsonObject reply = new JsonObject();
        JsonObject config = appId == null ? null : configs.get(appId);
        if (config != null) {
            reply.add("result", config);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("code", 404);
            error.addProperty("message", "no config for app " + appId);
            reply.add("error", error);
        }
        answer(exchange, reply);
    }

    private void client(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String deviceId = body.has("device_id") ? body.get("device_id").getAsString() : "";
        JsonObject reply = new JsonObject();
        reply.addProperty("result", clients.put(deviceId, body) == null ? "created" : "updated");
        answer(exchange, reply);
    }

    private void answer(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
