/*
 * Routes are tried in the order they were added, and the first match wins. A route matches when
 * the method and segment count agree and every literal segment is equal; for example, "api/x/{no}"
 * matches "/api/x/7/" with no=7.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server: routes by method and path. A path is relative to the server root, without the
 * query, e.g. "api/train_orders/{no}/grab_ticket"; {name} parts match one segment.
 */
public class Router {

    /** Computes the "data" of the answer (any object Gson can write, or null). */
    public interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = trim(path).split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    public Router put(String path, Handler h) {
        return add("PUT", path, h);
    }

    public Router delete(String path, Handler h) {
        return add("DELETE", path, h);
    }

    public synchronized Router add(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
        return this;
    }

    /** The handler for the request, with the path values filled into pathParams; null if none. */
    synchronized Handler find(String method, String path, Map<String, String> pathParams) {
        String[] parts = trim(path).split("/");
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                String p = r.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    values.put(p.substring(1, p.length() - 1), parts[i]);
                } else {
                    match = p.equals(parts[i]);
                }
            }
            if (match) {
                pathParams.putAll(values);
                return r.handler;
            }
        }
        return null;
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
