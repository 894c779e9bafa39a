/*
 * Stand-in for the app's social server (the URLs of utils/CashConfig, "...index.php?s=<name>"):
 * keeps users, their birthdays and likes in memory and answers each endpoint as the app reads it,
 * with the JSON of a UserInfoModel, a list of them, "null" for a user it does not know, or an
 * empty body when the request is refused.
 * Run: java servers.SocialServer [port]; the app's social.server setting defaults to
 * http://127.0.0.1:18461/time/public/index.php?s=
 */
package servers;

import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SocialServer {
    private static final int LIST_SIZE = 25;
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The users, by id. */
    public final Map<Integer, JsonObject> users = new TreeMap<>();
    private int nextId = 10001;

    public SocialServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public SocialServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String name = query != null && query.startsWith("s=") ? query.substring(2) : "";
        String body = read(exchange.getRequestBody());
        String reply;
        synchronized (this) {
            reply = answer(name, body);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String name, String body) {
        if (name.equals("likelist")) {
            List<JsonObject> list = new ArrayList<>(users.values());
            JsonArray array = new JsonArray();
            for (int i = list.size() - 1; i >= 0 && array.size() < LIST_SIZE; i--) {
                array.add(publicView(list.get(i)));
            }
            return gson.toJson(array);
        }
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
        if (name.equals("userreg")) {
            JsonObject user = null;
            for (JsonObject u : users.values()) {
                if (u.get("openID").getAsString().equals(text(sent, "openID"))) user = u;
            }
            if (user == null) {
                user = sent.deepCopy();
                user.addProperty("id", nextId++);
                user.addProperty("token", UUID.randomUUID().toString());
                user.addProperty("likeNum", 0);
                user.addProperty("otherNum", 0);
                users.put(user.get("id").getAsInt(), user);
            }
            for (String key : new String[]{"unionID", "nick", "sex", "headUrl", "province", "city", "country"}) {
                if (sent.has(key)) user.add(key, sent.get(key));
            }
            return gson.toJson(user);
        }
        JsonObject user = sent.has("id") ? users.get(sent.get("id").getAsInt()) : null;
        if (user == null) {
            return name.equals("findfriend") ? "null" : "";
        }
        boolean own = user.get("token").getAsString().equals(text(sent, "token"));
        switch (name) {
            case "findfriend":
                return gson.toJson(publicView(user));
            case "updatelike":
                user.addProperty("likeNum", user.get("likeNum").getAsInt() + Math.max(0, number(sent, "likeNum")));
                return gson.toJson(own ? user : publicView(user));
            case "userlogin":
                return own ? gson.toJson(user) : "";
            case "likeother":
                if (!own) return "";
                user.addProperty("otherNum", user.get("otherNum").getAsInt() + Math.max(0, number(sent, "otherNum")));
                return gson.toJson(user);
            case "updateBirthday":
                if (!own) return "";
                user.addProperty("bcn", number(sent, "bcn"));
                user.addProperty("birthday", text(sent, "birthday"));
                user.addProperty("birthdayCN", text(sent, "birthdayCN"));
                return gson.toJson(user);
            default:
                return "";
        }
    }

    /** A user as others see it: without the token. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("token");
        return copy;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18461;
        new SocialServer(port).start();
        System.out.println("social server on http://127.0.0.1:" + port + "/time/public/index.php?s=");
    }
}
