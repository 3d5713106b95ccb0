// Stand-in for the device fingerprint's identification server: HTTPS (JDK HttpsServer with the TLS
// context the caller makes) on the loopback; it stores each JSON request it is sent and answers
// {"requestId", "visitorId", "visitorFound", "confidence": {"score"}}, the visitor id derived from
// the device data received (everything but the caller's tags and linked id).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;

public final class FingerprintServer {
    private final HttpsServer http;
    private final List<JsonObject> received = new ArrayList<>();
    private final Set<String> visitors = new HashSet<>();

    private FingerprintServer(SSLContext tls) throws IOException {
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::handle);
    }

    public static FingerprintServer start(SSLContext tls) throws IOException {
        FingerprintServer server = new FingerprintServer(tls);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "https://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The requests stored so far, oldest first, with the request id each was answered with. */
    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(received);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("POST a JSON body");
            }
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonObject device = request.deepCopy();
            device.remove("tags");
            device.remove("linkedId");
            String visitorId = sha256(device.toString()).substring(0, 20);
            synchronized (this) {
                String requestId = (received.size() + 1) + "." + visitorId.substring(0, 6);
                request.addProperty("requestId", requestId);
                received.add(request);
                answer.addProperty("requestId", requestId);
                answer.addProperty("visitorId", visitorId);
                answer.addProperty("visitorFound", !visitors.add(visitorId));
            }
            JsonObject confidence = new JsonObject();
            confidence.addProperty("score", 1.0);
            answer.add("confidence", confidence);
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            answer.add("error", error);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
