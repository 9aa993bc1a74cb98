package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the news web API, which can't be had here: a JDK HTTP server on a free port of this
 * machine that starts with the items of a JSON file (an array, newest first).
 * GET api/data/{type}/{count}/{page} answers the stored items of that type, newest first, a page at
 * a time; POST api/add2gank with the form fields url, desc, who and type stores a new item.
 */
public class NewsServer {

    private static final String[] FIELDS = {"url", "desc", "who", "type"};

    private final List<JsonObject> items = new ArrayList<>();
    private final HttpServer http;

    public NewsServer(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (JsonElement item : JsonParser.parseReader(reader).getAsJsonArray()) {
                items.add(item.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/data/", this::page);
        http.createContext("/api/add2gank", this::add);
        http.start();
    }

    /** The address to give the app, ending in a slash. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void page(HttpExchange exchange) throws IOException {
        // /api/data/{type}/{count}/{page}
        String[] path = exchange.getRequestURI().getPath().split("/");
        int count = Integer.parseInt(path[4]);
        int page = Integer.parseInt(path[5]);
        JsonArray results = new JsonArray();
        int index = 0;
        for (JsonObject item : items) {
            if (item.get("type").getAsString().equals(path[3]) && index++ >= (page - 1) * count && results.size() < count) {
                results.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.add("results", results);
        send(exchange, answer);
    }

    private synchronized void add(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
        }
        JsonObject answer = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("_id", UUID.randomUUID().toString());
        for (String field : FIELDS) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                answer.addProperty("error", true);
                answer.addProperty("msg", "Missing field: " + field);
                send(exchange, answer);
                return;
            }
            item.addProperty(field, value);
        }
        item.add("images", new JsonArray());
        items.add(0, item);
        answer.addProperty("error", false);
        answer.addProperty("msg", "Stored: " + item.get("desc").getAsString());
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
