// A small working replacement for the app's list server, on 127.0.0.1 at a free port (JDK
// HttpServer). It reads its channels from a data file (stubs/server/channels.json, or the file that
// the system property list.data names) and answers every request with {"data": <Base64 of the
// answer's JSON text>}:
//   GET /service?type=LIST&page=P&page_size=N  page P of the channels, with total_items,
//       current_page, service_status and time_out_connection
//   GET /service?type=COUNT&item_id=ID  adds a like to that channel: status 1, or 0 for an unknown id
//   GET /service?type=LOG&item_id=ID    records the id: status 1
//   GET /app_info?...                   the promo channels
//   GET /stream/ID                      the channel's stream, with ICY stream-title metadata
package com.velbelia.russia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListServer {
    static final int META_INTERVAL = 1024;
    static final String DEFAULT_THUMBNAIL = "android.resource://com.velbelia.russia/drawable/ic_default_music";

    private final HttpServer server;
    public final JsonObject settings;
    private final List<JsonObject> channels = new ArrayList<JsonObject>();
    public final List<String> logged = new ArrayList<String>();

    public ListServer(String dataFile) throws IOException {
        settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (JsonElement element : settings.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            channel.addProperty("id", channels.size() + 1);
            if (!channel.has("url")) {
                channel.addProperty("url", url() + "/stream/" + channel.get("itemId").getAsString());
            }
            if (!channel.has("thumbnailUrl")) {
                channel.addProperty("thumbnailUrl", DEFAULT_THUMBNAIL);
            }
            channels.add(channel);
        }
        server.createContext("/service", exchange -> answer(exchange, service(query(exchange))));
        server.createContext("/app_info", exchange -> answer(exchange, appInfo()));
        server.createContext("/stream/", this::stream);
        server.start();
    }

    public static ListServer start() throws IOException {
        return new ListServer(System.getProperty("list.data", "stubs/server/channels.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject channel(String itemId) {
        for (JsonObject channel : channels) {
            if (channel.get("itemId").getAsString().equals(itemId)) {
                return channel;
            }
        }
        return null;
    }

    synchronized JsonObject service(Map<String, String> query) {
        JsonObject data = new JsonObject();
        String type = query.getOrDefault("type", "");
        if (type.equals("LIST")) {
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int size = Integer.parseInt(query.getOrDefault("page_size", "40"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, channels.size()); i++) {
                items.add(channels.get(i));
            }
            data.add("service_status", settings.get("service_status"));
            data.add("time_out_connection", settings.get("time_out_connection"));
            data.addProperty("total_items", channels.size());
            data.addProperty("current_page", page);
            data.add("items", items);
        } else if (type.equals("COUNT")) {
            JsonObject channel = channel(query.get("item_id"));
            if (channel != null) {
                channel.addProperty("likeCount", channel.get("likeCount").getAsInt() + 1);
            }
            data.addProperty("status", channel != null ? 1 : 0);
        } else if (type.equals("LOG")) {
            logged.add(query.get("item_id"));
            data.addProperty("status", 1);
        } else {
            data.addProperty("status", 0);
        }
        return data;
    }

    synchronized JsonObject appInfo() {
        JsonArray items = new JsonArray();
        for (JsonObject channel : channels) {
            if (channel.has("promo") && channel.get("promo").getAsBoolean()) {
                items.add(channel);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /**
     * Silence in blocks of META_INTERVAL bytes; with "Icy-MetaData: 1" one metadata block follows
     * the first, holding the channel's streamTitle.
     */
    void stream(HttpExchange exchange) throws IOException {
        JsonObject channel = channel(exchange.getRequestURI().getPath().substring("/stream/".length()));
        if (channel == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] silence = new byte[META_INTERVAL];
        boolean withMetadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
        byte[] metadata = new byte[0];
        if (withMetadata) {
            String title = channel.has("streamTitle") ? channel.get("streamTitle").getAsString() : "";
            byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
            metadata = new byte[1 + (text.length + 15) / 16 * 16];
            metadata[0] = (byte) ((metadata.length - 1) / 16);
            System.arraycopy(text, 0, metadata, 1, text.length);
            exchange.getResponseHeaders().add("icy-metaint", String.valueOf(META_INTERVAL));
        }
        // A live ICY server keeps sending a metadata block after every icy-metaint bytes for as
        // long as the stream runs. This answer has a fixed length and ends after one block between
        // two 1024-byte runs of silence. With metadata and the title Radio, "StreamTitle='Radio';"
        // is 20 bytes, padded to 32 with one length byte, so the answer is 2048 + 33 = 2081 bytes;
        // without the header it is 2048 bytes.
        exchange.sendResponseHeaders(200, 2 * META_INTERVAL + metadata.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(silence);
            out.write(metadata);
            out.write(silence);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
