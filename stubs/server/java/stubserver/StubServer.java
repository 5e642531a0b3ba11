package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server: a small working replacement of the app's company server, on 127.0.0.1. It answers
 * the addresses of app.ApiUrls from an in-memory JSON store (see Store) with the envelope
 * {"code":0,"message":"","data":...}; errors carry a code other than 0 and a message. The
 * "Authorization" header holds the login token. Routes come from the classes named in the seed
 * files (see Routes). A handler that answers a Page sends its HTML as it is.
 */
public class StubServer {

    public static final String TOKEN_HEADER = "Authorization";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Store STORE = new Store();
    private static final Router ROUTER = new Router();
    private static HttpServer server;
    private static boolean routesLoaded;

    /** A web page that the app opens: a handler's answer sent as text/html. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /**
     * Starts the server on 127.0.0.1:port; a second call does nothing. A test sandbox (another
     * class loader of this JVM, such as each Robolectric sandbox) that calls start takes the port
     * over from the server of the loader that had it, with a freshly seeded store.
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        String key = "stubserver.running." + port;
        Object other = System.getProperties().get(key);
        if (other instanceof AutoCloseable) {
            try {
                ((AutoCloseable) other).close();
            } catch (Exception ignored) {
                // the other loader's server is gone already
            }
        }
        STORE.reset();
        for (String name : routesLoaded ? new java.util.HashSet<String>() : STORE.routeClasses()) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(ROUTER);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route class " + name, e);
            }
        }
        routesLoaded = true;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
        System.getProperties().put(key, (AutoCloseable) StubServer::stop);
    }

    private static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The store, for tests: read what the server holds, or change it (e.g. mark an order paid). */
    public static Store store() {
        return STORE;
    }

    /** Puts the store back to the seed data (the routes stay). */
    public static void reset() {
        STORE.reset();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        Page page = null;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = null;
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                json = JsonParser.parseString(body);
            } else {
                parseQuery(body, params);
            }
            Map<String, String> pathParams = new HashMap<>();
            Router.Handler handler = ROUTER.find(method, path, pathParams);
            if (handler == null) {
                throw new ApiError(404, "接口不存在：" + method + " " + path, 404);
            }
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            Object data = handler.handle(new Call(method, path, params, pathParams, json, token, STORE));
            page = data instanceof Page ? (Page) data : null;
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
            answer.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.httpStatus;
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
            answer.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("message", "服务器内部错误");
            answer.add("data", null);
        }
        byte[] bytes = (page != null ? page.html : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(key, value);
        }
    }
}
