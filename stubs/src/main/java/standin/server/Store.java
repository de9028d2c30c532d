/*
 * Stand-in for the data behind the app's REST server (the property-maintenance back end): the
 * in-memory store that StandInServer answers from, seeded from standin/server-data.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Collections of JSON records. A record may belong to one site (seed key "_site"); records of no
 * site are seen from every site. Every change takes the next revision, which is what the
 * TimeStamp header of a delta download counts.
 */
public final class Store {

    /** A stored record: the JSON the app reads, the site it belongs to and its last revision. */
    static final class Rec {
        JsonObject body;
        Long site;
        long rev;
    }

    /** How one collection keys and stamps its records (the "collections" entries of the data file). */
    static final class Kind {
        String idKey = "Id";
        final Map<String, String> assign = new LinkedHashMap<>();
        final Map<String, String> aliases = new LinkedHashMap<>();
    }

    public final JsonObject company;
    public final JsonArray users;
    public final JsonArray sites;
    private final Map<String, List<Rec>> collections = new LinkedHashMap<>();
    private final Map<String, Kind> kinds = new LinkedHashMap<>();
    private final Map<String, JsonObject> docs = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private long revision = 1;
    private long nextId;

    Store(JsonObject data) {
        company = data.getAsJsonObject("company");
        users = data.getAsJsonArray("users");
        sites = data.getAsJsonArray("sites");
        nextId = data.get("firstNewId").getAsLong();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("collections").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            Kind kind = new Kind();
            if (c.has("id")) kind.idKey = c.get("id").getAsString();
            if (c.has("assign")) c.getAsJsonObject("assign").entrySet().forEach(a -> kind.assign.put(a.getKey(), a.getValue().getAsString()));
            if (c.has("aliases")) c.getAsJsonObject("aliases").entrySet().forEach(a -> kind.aliases.put(a.getKey(), a.getValue().getAsString()));
            kinds.put(e.getKey(), kind);
            List<Rec> recs = new ArrayList<>();
            collections.put(e.getKey(), recs);
            if (c.has("items")) for (JsonElement item : c.getAsJsonArray("items")) {
                JsonObject body = item.getAsJsonObject();
                Rec r = new Rec();
                r.site = body.has("_site") ? body.remove("_site").getAsLong() : null;
                r.body = body;
                r.rev = revision;
                recs.add(r);
            }
        }
        // Site documents (settings, centers, modules, features, metadata) are keyed "name@siteId".
        for (JsonElement s : sites) {
            JsonObject site = s.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : site.getAsJsonObject("docs").entrySet()) {
                JsonObject holder = new JsonObject();
                holder.add("value", d.getValue());
                docs.put(d.getKey() + "@" + site.get("SiteId").getAsLong(), holder);
            }
        }
    }

    /** Loads the seed file standin/server-data.json from the class path. */
    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("/standin/server-data.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized long revision() {
        return revision;
    }

    public synchronized long newId() {
        return nextId++;
    }

    String idKey(String coll) {
        return kind(coll).idKey;
    }

    private Kind kind(String coll) {
        Kind k = kinds.get(coll);
        if (k == null) throw new IllegalArgumentException("no collection " + coll);
        return k;
    }

    private static boolean visible(Rec r, Long site) {
        return site == null || r.site == null || r.site.equals(site);
    }

    /** Copies of the records a site sees, changed after revision {@code since} (0 for all). */
    public synchronized List<JsonObject> list(String coll, Long site, long since) {
        kind(coll);
        List<JsonObject> out = new ArrayList<>();
        for (Rec r : collections.get(coll)) {
            if (visible(r, site) && r.rev > since) out.add(r.body.deepCopy());
        }
        return out;
    }

    /** Every record of a collection, for tests (all sites). */
    public List<JsonObject> all(String coll) {
        return list(coll, null, 0);
    }

    /** A copy of the record whose id key equals {@code id}, or null. */
    public synchronized JsonObject find(String coll, Long site, String id) {
        Rec r = rec(coll, site, id);
        return r == null ? null : r.body.deepCopy();
    }

    public JsonObject find(String coll, Object id) {
        return find(coll, null, String.valueOf(id));
    }

    private Rec rec(String coll, Long site, String id) {
        String key = idKey(coll);
        for (Rec r : collections.get(coll)) {
            if (visible(r, site) && r.body.has(key) && !r.body.get(key).isJsonNull()
                    && text(r.body.get(key)).equalsIgnoreCase(id)) return r;
        }
        return null;
    }

    /**
     * Stores a record sent by the app: write-side keys are copied to the keys the app reads
     * (aliases), missing ids and numbers are assigned (assign), and a record with the id of a
     * stored one replaces the stored fields it carries. Returns a copy of the stored record.
     */
    public synchronized JsonObject save(String coll, Long site, JsonObject body) {
        Kind kind = kind(coll);
        JsonObject b = body.deepCopy();
        kind.aliases.forEach((from, to) -> alias(b, from, to));
        String id = text(b.get(kind.idKey));
        Rec r = blank(b.get(kind.idKey)) ? null : rec(coll, site, id);
        if (r == null) {
            r = new Rec();
            r.site = site;
            r.body = b;
            collections.get(coll).add(r);
        } else {
            merge(r.body, b, kind.idKey);
        }
        Map<JsonObject, Long> ids = new IdentityHashMap<>();
        for (Map.Entry<String, String> a : kind.assign.entrySet()) assign(r.body, a.getKey(), a.getValue(), ids, null);
        JsonElement root = r.body.get(kind.idKey);
        for (Map.Entry<String, String> a : kind.assign.entrySet()) if (a.getValue().equals("{root}")) assign(r.body, a.getKey(), a.getValue(), ids, root);
        r.rev = ++revision;
        return r.body.deepCopy();
    }

    /** Adds a record as a test or the seed would, visible from every site. */
    public JsonObject add(String coll, JsonObject body) {
        return save(coll, null, body);
    }

    /** Changes a stored record in place (as a back-office user would) so the next delta carries it. */
    public synchronized JsonObject modify(String coll, Object id, Consumer<JsonObject> change) {
        Rec r = rec(coll, null, String.valueOf(id));
        if (r == null) return null;
        change.accept(r.body);
        r.rev = ++revision;
        return r.body.deepCopy();
    }

    public synchronized boolean remove(String coll, Long site, String id) {
        Rec r = rec(coll, site, id);
        if (r == null) return false;
        collections.get(coll).remove(r);
        revision++;
        return true;
    }

    /** A site document (settings, centers, ...), or null. */
    public synchronized JsonElement doc(String name, long site) {
        JsonObject holder = docs.get(name + "@" + site);
        return holder == null ? null : holder.get("value").deepCopy();
    }

    public synchronized void putDoc(String name, long site, JsonElement value) {
        JsonObject holder = new JsonObject();
        holder.add("value", value);
        docs.put(name + "@" + site, holder);
        revision++;
    }

    public synchronized void putPhoto(String name, byte[] bytes) {
        photos.put(name, bytes);
    }

    public synchronized byte[] photo(String name) {
        return photos.get(name);
    }

    public synchronized boolean removePhoto(String name) {
        return photos.remove(name) != null;
    }

    public synchronized List<String> photoNames() {
        return new ArrayList<>(photos.keySet());
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(JsonElement e) {
        if (e == null || e.isJsonNull()) return true;
        String s = text(e).trim();
        if (s.isEmpty()) return true;
        try {
            return Double.parseDouble(s) <= 0;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Copies sent fields over stored ones (the stored id stays as stored). Arrays of records are
     * merged element by element on their "Id"; sent elements of no stored id are added.
     */
    private static void merge(JsonObject stored, JsonObject sent, String idKey) {
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (e.getKey().equals(idKey) && stored.has(idKey)) continue;
            JsonElement old = stored.get(e.getKey());
            JsonElement now = e.getValue();
            if (old != null && old.isJsonObject() && now.isJsonObject()) {
                merge(old.getAsJsonObject(), now.getAsJsonObject(), "Id");
            } else if (old != null && old.isJsonArray() && now.isJsonArray() && records(old.getAsJsonArray(), true) && records(now.getAsJsonArray(), false)) {
                for (JsonElement el : now.getAsJsonArray()) {
                    JsonObject match = null;
                    String id = text(el.getAsJsonObject().get("Id"));
                    for (JsonElement o : old.getAsJsonArray()) {
                        if (!id.isEmpty() && text(o.getAsJsonObject().get("Id")).equals(id)) match = o.getAsJsonObject();
                    }
                    if (match != null) merge(match, el.getAsJsonObject(), "Id");
                    else old.getAsJsonArray().add(el);
                }
            } else {
                stored.add(e.getKey(), now);
            }
        }
    }

    private static boolean records(JsonArray a, boolean keyed) {
        for (JsonElement el : a) if (!el.isJsonObject() || keyed && !el.getAsJsonObject().has("Id")) return false;
        return a.size() > 0;
    }

    /** "Key" or "Array.Key" (each element): fills a blank value from a template with {id}
     * (one new id per object), or with the id of the record itself for "{root}". */
    private void assign(JsonObject b, String path, String template, Map<JsonObject, Long> ids, JsonElement root) {
        int dot = path.indexOf('.');
        if (dot > 0) {
            JsonElement arr = b.get(path.substring(0, dot));
            if (arr != null && arr.isJsonObject()) assign(arr.getAsJsonObject(), path.substring(dot + 1), template, ids, root);
            if (arr != null && arr.isJsonArray()) {
                for (JsonElement el : arr.getAsJsonArray()) {
                    if (el.isJsonObject()) assign(el.getAsJsonObject(), path.substring(dot + 1), template, ids, root);
                }
            }
            return;
        }
        if (!blank(b.get(path))) return;
        if (template.equals("{root}")) {
            if (root != null) b.add(path, root);
            return;
        }
        long id = ids.computeIfAbsent(b, k -> nextId++);
        if (template.equals("{id}")) b.addProperty(path, id);
        else b.addProperty(path, template.replace("{id}", Long.toString(id)));
    }

    /**
     * "From" or "Array.From" or "Array.0.From" copied to "To" (on the same level as the array);
     * a "To" of the form "Object.Key" moves the value into that object.
     */
    private static void alias(JsonObject b, String from, String to) {
        String[] parts = from.split("\\.");
        if (parts.length == 1) {
            if (!b.has(from) || b.get(from).isJsonNull()) return;
            int dot = to.indexOf('.');
            if (dot < 0) {
                if (!b.has(to)) b.add(to, b.get(from));
                return;
            }
            String outer = to.substring(0, dot);
            if (!b.has(outer) || !b.get(outer).isJsonObject()) b.add(outer, new JsonObject());
            JsonObject o = b.getAsJsonObject(outer);
            if (!o.has(to.substring(dot + 1))) o.add(to.substring(dot + 1), b.remove(from));
            return;
        }
        JsonElement arr = b.get(parts[0]);
        if (arr == null || !arr.isJsonArray()) return;
        if (parts.length == 3) {
            int i = Integer.parseInt(parts[1]);
            JsonArray a = arr.getAsJsonArray();
            if (a.size() > i && a.get(i).isJsonObject()) {
                JsonElement v = a.get(i).getAsJsonObject().get(parts[2]);
                if (v != null && !blank(v) && !b.has(to)) b.add(to, v);
            }
            return;
        }
        for (JsonElement el : arr.getAsJsonArray()) {
            if (el.isJsonObject()) alias(el.getAsJsonObject(), parts[1], to);
        }
    }

    static JsonPrimitive number(String s) {
        try {
            return new JsonPrimitive(Long.parseLong(s));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(s);
        }
    }
}
