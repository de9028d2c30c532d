/*
 * Stands in for the lock cloud (Bucloud and the properties API at the *.zalsano.net hosts) that the
 * Stratis SDK and the app's unlock views call. A small working replacement over HTTPS (JDK
 * HttpsServer, the certificate in standin/lockcloud/server.p12 names those hosts), answering from
 * an in-memory store seeded from standin/lockcloud-data.json: it lists a property's locks, issues
 * Engage commands and DormaKaba registration tokens (one a property: "dk-" + property id), opens Brivo online access points
 * (refusing, with a failed status, those a test set offline) and records
 * every unlock. Reached only through settings: a JVM hosts file mapping the hosts to 127.0.0.1 and
 * the trust store standin/lockcloud/trust.p12 (clientSslContext()). Start: LockCloud.start(443).
 */
package standin.lockcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LockCloud {
    private static final char[] PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final List<JsonObject> properties = new ArrayList<>();
    /** Every unlock the cloud performed or was told of: lock id, technology. */
    private final List<String> unlocks = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> dormaKabaTokens = new HashMap<>();
    private final Map<String, Integer> sequenceNumbers = new HashMap<>();
    private final Set<String> offlineAccessPoints = new HashSet<>();
    private int logItemCount;

    private LockCloud(int port) throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                resource("/standin/lockcloud-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement p : data.getAsJsonArray("properties")) properties.add(p.getAsJsonObject());

        // the loopback address the SDK's host names resolve to (the run's hosts file maps them here)
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.bc.prod.zalsano.net"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Binds port (443 for the SDK's https URLs) with a fresh store and starts serving. */
    public static LockCloud start(int port) throws Exception {
        return new LockCloud(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** An SSL context that trusts the stand-in's certificate. */
    public static SSLContext clientSslContext() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("/standin/lockcloud/trust.p12")) {
            trust.load(in, PASSWORD);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    public List<String> unlocks() {
        return new ArrayList<>(unlocks);
    }

    public synchronized int logItemCount() {
        return logItemCount;
    }

    /**
     * Takes a Brivo access point offline or back online. The cloud answers an unlock of an offline
     * access point with HTTP 200 and a failed status in the body (the status the SDK's responses carry).
     */
    public synchronized void setOffline(String accessPointId, boolean offline) {
        if (offline) offlineAccessPoints.add(accessPointId); else offlineAccessPoints.remove(accessPointId);
    }

    /** The DormaKaba registration token issued to a device, or null. */
    public synchronized String dormaKabaToken(String deviceUuid) {
        return dormaKabaTokens.get(deviceUuid);
    }

    private static InputStream resource(String name) {
        return LockCloud.class.getResourceAsStream(name);
    }

    private static SSLContext serverSslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("/standin/lockcloud/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/logs")) {
                synchronized (this) {
                    logItemCount += JsonParser.parseString(body(ex)).getAsJsonArray().size();
                }
                send(ex, 200, status(200, "OK"));
                return;
            }
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                send(ex, 401, status(401, "Unauthorized"));
                return;
            }
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.equals("/v1alpha1/properties")) {
                send(ex, 200, properties());
                return;
            }
            JsonObject in = JsonParser.parseString(body(ex)).getAsJsonObject();
            synchronized (this) {
                route(ex, method + " " + path, in);
            }
        } catch (RuntimeException e) {
            send(ex, 400, status(400, String.valueOf(e.getMessage())));
        }
    }

    private void route(HttpExchange ex, String call, JsonObject in) throws IOException {
        JsonObject property = property(in.get("property_id"));
        if (property == null) {
            send(ex, 404, status(404, "Unknown property"));
            return;
        }
        switch (call) {
            case "POST /access2/lock/getuserlocks": {
                JsonObject out = status(200, "OK");
                out.add("locks", property.getAsJsonArray("locks"));
                out.add("brivo_ble_credential", property.get("brivo_ble_credential"));
                out.add("brivo_user_id", property.get("brivo_user_id"));
                send(ex, 200, out);
                return;
            }
            case "PUT /partners/realpage/getlocksforrealpageunit": {
                JsonArray locks = new JsonArray();
                for (JsonElement l : property.getAsJsonArray("locks")) {
                    if (l.getAsJsonObject().getAsJsonObject("meta").get("unit_id").getAsString().equals(in.get("external_unit_id").getAsString())) {
                        locks.add(l);
                    }
                }
                JsonObject out = status(200, "OK");
                out.add("locks", locks);
                send(ex, 200, out);
                return;
            }
            case "POST /partners/brivo/unlock": {
                JsonObject lock = lockWhere(property, "access_point_id", in.get("brivo_access_point_id").getAsString());
                if (lock == null) {
                    send(ex, 404, status(404, "Unknown access point"));
                    return;
                }
                if (offlineAccessPoints.contains(in.get("brivo_access_point_id").getAsString())) {
                    send(ex, 200, status(503, "Access point offline"));
                    return;
                }
                unlocks.add(lock.get("id").getAsString() + " " + lock.get("unlock_technology").getAsString());
                send(ex, 200, status(200, "Access point opened"));
                return;
            }
            case "POST /access2/lock/unlock": {
                JsonObject lock = lockById(property, in.get("lock_id").getAsString());
                if (lock == null) {
                    send(ex, 404, status(404, "Unknown lock"));
                    return;
                }
                String id = lock.get("id").getAsString();
                int seq = sequenceNumbers.merge(id, 1, Integer::sum);
                JsonObject command = new JsonObject();
                command.addProperty("seqNum", seq);
                command.addProperty("prefetch", false);
                JsonArray cmds = new JsonArray();
                boolean reset = in.has("reset") && in.get("reset").getAsBoolean();
                cmds.add((reset ? "reset:" : "unlock:") + id + ":" + seq);
                command.add("svrCmds", cmds);
                JsonObject out = status(200, "OK");
                out.add("unlock_command", command);
                send(ex, 200, out);
                return;
            }
            case "POST /access2/lock/unlock/result": {
                JsonObject lock = lockById(property, in.get("lock_id").getAsString());
                if (lock == null) {
                    send(ex, 404, status(404, "Unknown lock"));
                    return;
                }
                unlocks.add(lock.get("id").getAsString() + " " + lock.get("unlock_technology").getAsString());
                send(ex, 200, status(200, "OK"));
                return;
            }
            case "POST /dormakaba/register": {
                String device = in.get("device_uuid").getAsString();
                String token = "dk-" + property.get("property_id").getAsString();
                dormaKabaTokens.put(device, token);
                JsonObject out = status(200, "OK");
                out.addProperty("token", token);
                send(ex, 200, out);
                return;
            }
            case "POST /dormakaba/delete": {
                String token = dormaKabaTokens.remove(in.get("device_uuid").getAsString());
                if (token == null) {
                    send(ex, 404, status(404, "Device not registered"));
                    return;
                }
                JsonObject out = status(200, "OK");
                out.addProperty("token", token);
                send(ex, 200, out);
                return;
            }
            default:
                send(ex, 404, status(404, "No route " + call));
        }
    }

    /** The properties API: each property's name and the RealPage site it belongs to. */
    private JsonObject properties() {
        JsonArray list = new JsonArray();
        for (JsonObject p : properties) {
            JsonObject realpage = new JsonObject();
            realpage.add("site_id", p.get("site_id"));
            JsonObject pms = new JsonObject();
            pms.add("realpage", realpage);
            JsonObject out = new JsonObject();
            out.addProperty("name", "properties/" + p.get("property_id").getAsString());
            out.add("pms", pms);
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("properties", list);
        return out;
    }

    private JsonObject property(JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonObject p : properties) {
            if (p.get("property_id").getAsString().equals(id.getAsString())) return p;
        }
        return null;
    }

    private static JsonObject lockById(JsonObject property, String id) {
        for (JsonElement l : property.getAsJsonArray("locks")) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) return l.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject lockWhere(JsonObject property, String metaKey, String value) {
        for (JsonElement l : property.getAsJsonArray("locks")) {
            JsonElement v = l.getAsJsonObject().getAsJsonObject("meta").get(metaKey);
            if (v != null && v.getAsString().equals(value)) return l.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("status_msg", message);
        return out;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
