/*
 * Part of the server stand-in (see StubServer): the paths that the com.welvolor code calls.
 * Accounts live in memory: the first login of an account registers it with its password; each
 * login issues a new token that /game/sdk/account turns back into the user.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class WelvolorRoutes {

    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private WelvolorRoutes() {
    }

    static void register() {
        StubServer.route("/game/sdk/identify", WelvolorRoutes::identify);
        StubServer.route("/game/sdk/login", WelvolorRoutes::login);
        StubServer.route("/game/sdk/account", request -> {
            String account = tokens.get(request.param("token"));
            return account == null ? reply(1, "登录已失效", null) : user(account, request.param("token"));
        });
        StubServer.route("/handle_request", WelvolorRoutes::proxy);
    }

    private static String reply(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }

    private static String user(String account, String token) throws Exception {
        return reply(0, "", new JSONObject().put("userId", "u" + Integer.toHexString(account.hashCode()))
                .put("userName", account).put("token", token));
    }

    private static String login(StubServer.Request request) throws Exception {
        String account = request.param("account");
        if (account.isEmpty()) {
            return reply(1, "请输入账号", null);
        }
        passwords.putIfAbsent(account, request.param("password"));
        if (!passwords.get(account).equals(request.param("password"))) {
            return reply(1, "密码错误", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return user(account, token);
    }

    /**
     * Checks the 18-digit id number (check digit, birth date) and tells whether its holder is an
     * adult.
     */
    private static String identify(StubServer.Request request) throws Exception {
        String id = request.param("identify").toUpperCase();
        if (!id.matches("\\d{17}[\\dX]") || request.param("realName").isEmpty()) {
            return reply(1, "身份信息无效", null);
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return reply(1, "身份证号校验失败", null);
        }
        java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        boolean adult = !birth.plusYears(18).isAfter(java.time.LocalDate.now());
        return reply(0, "", new JSONObject().put("platformOpenId", request.param("platformOpenId"))
                .put("pi", request.param("pi")).put("adult", adult));
    }

    private static String decode(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /**
     * Fetches the decoded url with the decoded headers and data ("get", "postJson" or "postForm")
     * and answers the page Base64 encoded as urlResData.
     */
    private static String proxy(StubServer.Request request) throws Exception {
        String type = request.param("type");
        String headers = decode(request.param("headers"));
        String data = decode(request.param("data"));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(decode(request.param("url"))).openConnection();
            connection.setConnectTimeout(3000);
            if (!headers.isEmpty()) {
                JSONObject json = new JSONObject(headers);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    connection.setRequestProperty(key, json.getString(key));
                }
            }
            if (!"get".equals(type)) {
                String body = data;
                if ("postForm".equals(type)) {
                    StringBuilder form = new StringBuilder();
                    JSONObject json = new JSONObject(data.isEmpty() ? "{}" : data);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, StandardCharsets.UTF_8))
                                .append('=').append(URLEncoder.encode(json.getString(key), StandardCharsets.UTF_8));
                    }
                    body = form.toString();
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "postJson".equals(type) ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    in.transferTo(page);
                }
            }
            return reply(0, "", new JSONObject().put("urlResData", Base64.getEncoder().encodeToString(page.toByteArray())));
        } catch (java.io.IOException e) {
            return reply(1, "请求失败: " + e, null);
        }
    }
}
