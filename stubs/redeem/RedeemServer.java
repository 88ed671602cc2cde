package redeem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's redeem-code server (a game's server is not rebuilt): a small HTTP server
 * on loopback for POST /newCdkey/exchange.php. It checks the client's key and sign, looks the code
 * up in a codes file of its own, lets each code be used once and answers with the signed rewards.
 * Clients reach it through the JVM's http.proxyHost and http.proxyPort.
 */
public class RedeemServer {
    // The values that the client is built with.
    static final String KEY = "YOUR_APP_KEY";
    static final String SECRET = "YOUR_SIGN_SECRET";

    // errno of the answers that are no rewards
    static final int BAD_SIGN = 1;
    static final int UNKNOWN_CODE = 2;
    static final int CODE_USED = 3;

    private final Map<String, JSONArray> rewards = new HashMap<>();
    private final Set<String> used = new HashSet<>();
    private final HttpServer server;

    /**
     * codesFile: one code a line, then each of its rewards as name,count,renwu, separated by
     * spaces; lines that start with # are comments.
     */
    public RedeemServer(File codesFile) throws IOException, JSONException {
        for (String line : Files.readAllLines(codesFile.toPath(), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            JSONArray data = new JSONArray();
            for (int i = 1; i < words.length; i++) {
                String[] reward = words[i].split(",");
                data.put(new JSONObject().put("name", reward[0]).put("count", reward[1]).put("renwu", reward[2]));
            }
            rewards.put(words[0], data);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/newCdkey/exchange.php", this::exchange);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        String cdkey = form.get("cdkey");
        byte[] answer;
        try {
            answer = answer(form, cdkey).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JSONObject answer(Map<String, String> form, String cdkey) throws JSONException {
        String sign = md5(form.get("galrovel_key") + cdkey + form.get("galrovel_uid") + SECRET);
        if (!KEY.equals(form.get("galrovel_key")) || cdkey == null || !sign.equals(form.get("sign"))) {
            return new JSONObject().put("errno", BAD_SIGN);
        }
        if (!rewards.containsKey(cdkey)) {
            return new JSONObject().put("errno", UNKNOWN_CODE);
        }
        if (!used.add(cdkey)) {
            return new JSONObject().put("errno", CODE_USED);
        }
        return new JSONObject().put("errno", 0).put("code", cdkey).put("sign", md5(cdkey + SECRET))
                .put("data", rewards.get(cdkey));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
