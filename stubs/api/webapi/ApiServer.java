package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the app's web API (a server that can't be had here): a small working server on
 * loopback, JDK only, that keeps its users while it runs. {@code java stubs/api/webapi/ApiServer.java [port]}
 * starts it (8080 by default), {@link #start(int)} in-process. POST / takes action = login | signup |
 * forget_pass, POST /social_login takes action = facebook_login; each answers
 * {@code {"data": {"status": "1"|"0", "message": m, "result": {user}}}}.
 */
public class ApiServer {

    private final HttpServer server;
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://localhost:" + api.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Map<String, String> addUser(String fullname, String phoneno, String email,
                                                    String password, String profilepic) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(users.size() + 1));
        user.put("fullname", fullname);
        user.put("email", email);
        user.put("phoneno", phoneno);
        user.put("profilepic", profilepic);
        users.put(email.toLowerCase(), user);
        passwords.put(email.toLowerCase(), password);
        return user;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        String action = (exchange.getRequestURI().getPath().endsWith("/social_login") ? "social:" : "")
                + form.getOrDefault("action", "");
        byte[] answer = answer(action, form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized String answer(String action, Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim();
        Map<String, String> user = users.get(email.toLowerCase());
        if (email.isEmpty()) {
            return reply(false, "Email is required", null);
        }
        switch (action) {
            case "login":
                boolean known = user != null && passwords.get(email.toLowerCase()).equals(form.get("password"));
                return known ? reply(true, "Login successful", user) : reply(false, "Invalid email or password", null);
            case "signup":
                return user != null ? reply(false, "Email already registered", null)
                        : reply(true, "Registration successful", addUser(form.getOrDefault("fullname", ""),
                        form.getOrDefault("phoneno", ""), email, form.getOrDefault("password", ""), ""));
            case "forget_pass":
                return user == null ? reply(false, "Email not registered", null)
                        : reply(true, "A new password has been sent to " + email, null);
            case "social:facebook_login":
                if (user == null) {
                    String name = form.getOrDefault("first_name", "") + " " + form.getOrDefault("last_name", "");
                    user = addUser(name.trim(), "", email, "", form.getOrDefault("profilepic", ""));
                }
                return reply(true, "Login successful", user);
            default:
                return reply(false, "Unknown action", null);
        }
    }

    private static String reply(boolean ok, String message, Map<String, String> user) {
        String data = "{\"status\": \"" + (ok ? "1" : "0") + "\", \"message\": " + quote(message);
        if (user != null) {
            StringJoiner result = new StringJoiner(", ", "{", "}");
            user.forEach((key, value) -> result.add(quote(key) + ": " + quote(value)));
            data += ", \"result\": " + result;
        }
        return "{\"data\": " + data + "}}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }
}
