/* Stand-in for the anti-cheat server, which can't be had here: takes POST api/AgainstCheat on 127.0.0.1
   and a free port, checks the request's sign and answers whether it holds. */
package antiwatcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AntiCheatServer {
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    public volatile Map<String, Object> lastRequest;

    public AntiCheatServer() throws IOException {
        server.createContext("/api/AgainstCheat", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> request = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
            lastRequest = request;
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> entry : new TreeMap<>(request).entrySet()) {
                if (!entry.getKey().equals("sign")) {
                    text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
            boolean result = md5(text.toString() + request.get("appId")).equals(request.get("sign"));
            byte[] answer = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"result\":" + result + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
