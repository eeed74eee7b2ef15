/*
 * Stand-in for the trusted-location server that the bundled SDK (com.evridor.location.trusted)
 * talks to: a small in-process HTTP server on 127.0.0.1 (own code, written from the SDK's calls),
 * with its state in memory. Both calls are POSTs with "Authorization: Basic <base64(id:pw)>"
 * and a body that is the whole JSON, Base64 URL-safe:
 *  - /web/register takes {"deviceReg":{...,"locatableID",...}}, keeps the device and answers
 *    {"encryptionKey": the server's RSA public key (X.509, Base64), "configSignature"};
 *  - /web/v2/payload takes a First, Last or Only report from a registered device and keeps it;
 *    its "sdc" entries must decrypt with the server's private key.
 * Errors answer {"error": code} with the status and code LTKError maps (400/1 undecodable body,
 * 400/2 registration without deviceReg or SDC entry that does not decrypt, 400/3 report without a
 * location, 400/4 report already received, 400/5 mock location, 401/1 unknown partner, 401/2 wrong
 * password, 401/4 no Basic authorisation, 403/1 device not registered).
 */
package stub.ltkserver;

import com.google.gson.JsonArray;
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
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public final class LtkServer {

    /** A refused call: HTTP status and the "error" code. */
    private static final class Refusal extends Exception {
        final int status;
        final int code;

        Refusal(int status, int code) {
            super(status + "/" + code);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer http;
    private final KeyPair keys;
    private final Map<String, String> partners = new ConcurrentHashMap<>();
    /** locatableID → the partner that registered it. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1:port (0 = a free port) and starts answering at once. */
    public LtkServer(int port) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/web/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public LtkServer addPartner(String id, String password) {
        partners.put(id, password);
        return this;
    }

    /** The URL the SDK is given (setServerUrl). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The public key handed out at registration, as sent. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public boolean isRegistered(String locatableId) {
        return devices.containsKey(locatableId);
    }

    /** The reports kept, in the order they arrived. */
    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(400, 1);
            }
            String partner = partner(exchange.getRequestHeaders().getFirst("Authorization"));
            JsonObject body = decode(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if ("/web/register".equals(path)) {
                answer = register(partner, body);
            } else if ("/web/v2/payload".equals(path)) {
                answer = report(partner, body);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Refusal r) {
            status = r.status;
            answer = new JsonObject();
            answer.addProperty("error", r.code);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The partner id, once its password matches. */
    private String partner(String authorization) throws Refusal {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            throw new Refusal(401, 4);
        }
        String idAndPassword;
        try {
            idAndPassword = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Refusal(401, 4);
        }
        int colon = idAndPassword.indexOf(':');
        String id = colon < 0 ? idAndPassword : idAndPassword.substring(0, colon);
        String password = partners.get(id);
        if (password == null) {
            throw new Refusal(401, 1);
        }
        if (colon < 0 || !password.equals(idAndPassword.substring(colon + 1))) {
            throw new Refusal(401, 2);
        }
        return id;
    }

    private static JsonObject decode(InputStream in) throws IOException, Refusal {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        try {
            String base64 = new String(bytes.toByteArray(), StandardCharsets.US_ASCII).trim();
            String json = new String(Base64.getUrlDecoder().decode(base64), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, 1);
        }
    }

    private JsonObject register(String partner, JsonObject body) throws Refusal {
        JsonElement reg = body.get("deviceReg");
        if (reg == null || !reg.isJsonObject() || text(reg.getAsJsonObject(), "locatableID") == null) {
            throw new Refusal(400, 2);
        }
        String locatableId = text(reg.getAsJsonObject(), "locatableID");
        devices.put(locatableId, partner);
        JsonObject answer = new JsonObject();
        answer.addProperty("encryptionKey", publicKey());
        answer.addProperty("configSignature", sign(partner + ":" + locatableId));
        return answer;
    }

    private JsonObject report(String partner, JsonObject report) throws Refusal {
        String type = text(report, "reportType");
        String requestId = text(report, "requestID");
        if (requestId == null || !("First".equals(type) || "Last".equals(type) || "Only".equals(type))) {
            throw new Refusal(400, 1);
        }
        if (!partner.equals(devices.get(text(report, "locatableID")))) {
            throw new Refusal(403, 1);
        }
        for (JsonObject kept : reports) {
            if (requestId.equals(text(kept, "requestID")) && type.equals(text(kept, "reportType"))) {
                throw new Refusal(400, 4);
            }
        }
        JsonArray locations = report.has("locations") ? report.getAsJsonArray("locations") : new JsonArray();
        for (JsonElement location : locations) {
            JsonElement mock = location.getAsJsonObject().get("isMockProvider");
            if (mock != null && mock.getAsBoolean()) {
                throw new Refusal(400, 5);
            }
        }
        if (report.has("sdc")) {
            for (JsonElement entry : report.getAsJsonArray("sdc")) {
                for (Map.Entry<String, JsonElement> point : entry.getAsJsonObject().entrySet()) {
                    decrypt(point.getValue().getAsString());
                }
            }
        }
        if (locations.size() == 0 && !"First".equals(type)) {
            throw new Refusal(400, 3);
        }
        reports.add(report);
        JsonObject answer = new JsonObject();
        answer.addProperty("requestID", requestId);
        return answer;
    }

    /** One SDC point, as the SDK encrypted it (RSA/ECB/PKCS1, Base64 URL-safe). */
    private String decrypt(String base64) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal(400, 2);
        }
    }

    private String sign(String text) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty() ? null : value.getAsString();
    }
}
