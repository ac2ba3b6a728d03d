/*
 * Stand-in for the app's API server: a small HTTP server on 127.0.0.1 with the three POST
 * endpoints the app calls, answering as the app reads them. Notifications (per user) and apps come
 * from stubs/data.json, their logos from stubs/logos/. Each reported task is recorded; the answer
 * gives that user's count. A request without a user id is refused with a Msg.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static ApiServer shared;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    /** The server the app talks to in this JVM: started on a free port, with "api.base" set to it. */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) {
            shared = new ApiServer();
            System.setProperty("api.base", "http://127.0.0.1:" + shared.server.getAddress().getPort() + "/");
        }
        return shared;
    }

    private ApiServer() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The form parameters of each request received at path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> requests = received.get(path);
        return requests == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/logos/")) {
                Path logo = Paths.get("stubs/logos", Paths.get(path).getFileName().toString());
                boolean found = Files.exists(logo);
                send(exchange, found ? 200 : 404, "image/png", found ? Files.readAllBytes(logo) : new byte[0]);
                return;
            }
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer;
            synchronized (this) {
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(params);
                answer = answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logos/");
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> params, String logoUrl) throws JSONException {
        String userId = params.get("user_id");
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/apps":
                JSONArray apps = new JSONArray();
                JSONArray stored = data.getJSONArray("apps");
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject app = new JSONObject(stored.getJSONObject(i).toString());
                    apps.put(app.put("logo", logoUrl + app.getString("logo")));
                }
                return answer.put("Success", "True").put("Data", apps);
            case "/notification":
                if (userId == null || userId.isEmpty()) {
                    return answer.put("Success", "False").put("Msg", "No user id");
                }
                JSONArray notifications = data.getJSONObject("notifications").optJSONArray(userId);
                return answer.put("Success", "True").put("notification", notifications == null ? new JSONArray() : notifications);
            case "/task":
                if (userId == null || userId.isEmpty()) {
                    return answer.put("Success", "False").put("Msg", "No user id");
                }
                int count = 0;
                for (Map<String, String> task : received.get(path)) {
                    count += userId.equals(task.get("user_id")) ? 1 : 0;
                }
                return answer.put("Success", "True").put("Msg", "Task recorded: " + count + " in all").put("total_cnt", "" + count);
            default:
                return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
