/*
 * Stands in for the single sign-on portal: the OpenID Connect sign-in service that the login
 * screen's unified-login button opens through AppAuth at {portal}/connect/authorize. A plain
 * working replacement served beside the stand-in REST server: GET shows its sign-in form, POST of
 * the form (username or e-mail, password) checks the person against the Store's users and answers
 * the hybrid "code id_token" request by redirecting to its redirect_uri with code, id_token, scope
 * and state in the fragment. The id_token is a JWT signed (HS256) with a key made at start;
 * StandInServer's unified-login route accepts only tokens this portal signed and that have not expired.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

final class SignInPortal {

    private static final long LIFETIME_S = 3600;

    private final Store store;
    private final byte[] key = new byte[32];

    SignInPortal(Store store) {
        this.store = store;
        new SecureRandom().nextBytes(key);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = StandInServer.normalize(ex.getRequestURI().getRawPath());
            Map<String, String> q = StandInServer.query(ex.getRequestURI().getRawQuery());
            if (path.length != 2 || !path[1].equalsIgnoreCase("authorize")) {
                page(ex, 404, "No such page");
            } else if (q.get("redirect_uri") == null || !q.getOrDefault("response_type", "").contains("id_token")) {
                page(ex, 400, "The request names no redirect_uri or asks for no id_token");
            } else if (ex.getRequestMethod().equals("GET")) {
                page(ex, 200, "");
            } else {
                Map<String, String> form = StandInServer.query(new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject user = user(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
                if (user == null) {
                    page(ex, 401, "Wrong user name or password");
                    return;
                }
                String location = q.get("redirect_uri") + "#code=" + UUID.randomUUID().toString().replace("-", "")
                        + "&id_token=" + idToken(user, q, "http://" + ex.getRequestHeaders().getFirst("Host"))
                        + "&scope=" + URLEncoder.encode(q.getOrDefault("scope", "openid"), StandardCharsets.UTF_8)
                        + "&state=" + URLEncoder.encode(q.getOrDefault("state", ""), StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Location", location);
                ex.sendResponseHeaders(302, -1);
            }
        } finally {
            ex.close();
        }
    }

    /** The claims of an id_token this portal signed and that has not expired, else null. */
    JsonObject claims(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        byte[] signature;
        try {
            signature = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), signature)) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000 ? null : claims;
    }

    private JsonObject user(String name, String password) {
        for (JsonElement u : store.users) {
            JsonObject o = u.getAsJsonObject();
            boolean named = name.equalsIgnoreCase(o.get("UserName").getAsString()) || name.equalsIgnoreCase(Store.text(o.get("UserEmail")));
            if (named && o.get("Password").getAsString().equals(password)) return o;
        }
        return null;
    }

    private String idToken(JsonObject user, Map<String, String> q, String issuer) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer);
        claims.addProperty("aud", q.getOrDefault("client_id", ""));
        claims.addProperty("sub", user.get("UserName").getAsString());
        claims.addProperty("preferred_username", user.get("UserName").getAsString());
        claims.add("email", user.get("UserEmail"));
        if (q.containsKey("nonce")) claims.addProperty("nonce", q.get("nonce"));
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + LIFETIME_S);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64.encodeToString(sign(signed));
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign-in form, posting back to the same request, with a message above it. */
    private static void page(HttpExchange ex, int code, String message) throws IOException {
        String html = "<html><body><p>" + message + "</p><form method=\"post\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button>"
                + "</form></body></html>";
        StandInServer.sendBytes(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
