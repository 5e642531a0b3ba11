/*
 * Holds all stub data in memory behind one lock. reset rebuilds it from a queue of seed files, and
 * the route class names gathered there are kept for routeClasses().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stub server: the in-memory JSON store, collections of JSON objects by name, seeded from the
 * class path resource stubserver/seed.json and every stubserver/seed-*.json beside it (or named in
 * a seed file's "seeds" list). A seed file: {"routes": [route class names], "seeds": [more seed
 * resources], "data": {"collection": [objects...]}}; the collections of all files are joined.
 */
public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Set<String> routeClasses = new LinkedHashSet<>();

    /** Clears the store and reads the seed files again. */
    public synchronized void reset() {
        collections.clear();
        routeClasses.clear();
        Set<String> files = new LinkedHashSet<>();
        files.add("stubserver/seed.json");
        URL dir = Store.class.getClassLoader().getResource("stubserver/seed.json");
        // Other seed-*.json files are found only when seed.json is a plain file. Read from a jar,
        // only seed.json and the files in its "seeds" lists are loaded.
        if (dir != null && "file".equals(dir.getProtocol())) {
            File[] more = new File(dir.getPath()).getParentFile().listFiles(
                    (d, name) -> name.startsWith("seed-") && name.endsWith(".json"));
            if (more != null) {
                java.util.Arrays.sort(more);
                for (File f : more) {
                    files.add("stubserver/" + f.getName());
                }
            }
        }
        Set<String> done = new LinkedHashSet<>();
        List<String> queue = new ArrayList<>(files);
        while (!queue.isEmpty()) {
            String name = queue.remove(0);
            // Names already read are skipped, so cycles between "seeds" lists end.
            if (!done.add(name)) {
                continue;
            }
            JsonObject seed = read(name);
            if (seed.has("seeds")) {
                for (JsonElement e : seed.getAsJsonArray("seeds")) {
                    queue.add(e.getAsString());
                }
            }
            if (seed.has("routes")) {
                for (JsonElement e : seed.getAsJsonArray("routes")) {
                    routeClasses.add(e.getAsString());
                }
            }
            if (seed.has("data")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("data").entrySet()) {
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        insert(e.getKey(), item.getAsJsonObject());
                    }
                }
            }
        }
    }

    private static JsonObject read(String resource) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("seed file not found on the class path: " + resource);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    synchronized Set<String> routeClasses() {
        return new LinkedHashSet<>(routeClasses);
    }

    /** The names of the collections now held. */
    public synchronized Set<String> names() {
        return new LinkedHashSet<>(collections.keySet());
    }

    /** The live list of a collection (created empty when absent). */
    public synchronized List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (filter.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /** The first object whose field, as text, equals value; or null. */
    public synchronized JsonObject findOne(String collection, String field, String value) {
        for (JsonObject o : all(collection)) {
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Adds the object, giving it the next "id" when it has none. */
    public synchronized JsonObject insert(String collection, JsonObject object) {
        List<JsonObject> list = all(collection);
        // An object without an id gets the highest numeric id plus one: ids 3 and 7 give 8, and an
        // empty collection starts at 1.
        if (!object.has("id")) {
            long max = 0;
            for (JsonObject o : list) {
                if (o.has("id") && o.get("id").isJsonPrimitive() && o.get("id").getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, o.get("id").getAsLong());
                }
            }
            object.addProperty("id", max + 1);
        }
        list.add(object);
        return object;
    }

    public synchronized int removeIf(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> list = all(collection);
        int before = list.size();
        list.removeIf(filter);
        return before - list.size();
    }

    /** One page (from 1) of the list. */
    public static JsonArray page(List<JsonObject> list, int page, int perPage) {
        JsonArray result = new JsonArray();
        // A page of 0 or below starts at index 0; page 2 with perPage 10 gives items 10 to 19.
        int from = Math.max(0, (page - 1) * perPage);
        for (int i = from; i < list.size() && i < from + perPage; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Starts a session for the user: a new token, kept in the "sessions" collection. */
    public synchronized String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("user_id", user.get("id").getAsLong());
        all("sessions").add(session);
        return token;
    }

    public synchronized JsonObject userOfToken(String token) {
        JsonObject session = findOne("sessions", "token", token);
        return session == null ? null : findOne("users", "id", str(session, "user_id"));
    }
}
