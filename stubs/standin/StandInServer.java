// Stand-in for the outside services (the panel's player API, the relay API, the movie database,
// the panel QR service): a small local HTTP server for tests and runs, answering from
// standin-data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the outside services the app talks to, for tests and runs: the panel's player API
 * (player_api.php and the stream paths), the relay API (api/device_info, api/parent_password; the
 * relay's short EPG is player_api.php as on the panel), the movie database (3/movie/...,
 * 3/person/..., images under t/p/) and the panel QR service (qr-panel.php: a QR code of the
 * device's management link). It listens on 127.0.0.1 only and answers from standin-data.json
 * beside this file. The device is never activated and its trial is over.
 */
public final class StandInServer {

    static final String DATA = "standin-data.json";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static HttpServer server;
    static int port;
    static JsonObject data;
    /** Parental password of each device (MAC) once changed. */
    static final Map<String, String> parentPasswords = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1 (0 = a free port) and returns the bound port; a running one is kept. */
    public static synchronized int start(int wanted) throws IOException {
        if (server != null) {
            return port;
        }
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wanted), 0);
        port = created.getAddress().getPort();
        data = new JsonParser().parse(readData().replace("{server}", "http://127.0.0.1:" + port)).getAsJsonObject();
        parentPasswords.clear();
        created.createContext("/", StandInServer::handle);
        created.start();
        server = created;
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/": the portal address and the base for ApiConfig.setServer. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + baseUrl());
    }

    /** From stubs/standin/ under the working directory (the project directory). */
    static String readData() throws IOException {
        return Files.readString(Path.of("stubs/standin", DATA));
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String[] p = path.substring(1).split("/");
            if (path.equals("/player_api.php")) {
                panel(exchange, q);
            } else if (path.startsWith("/api/")) {
                relay(exchange, p[1], q);
            } else if (path.equals("/qr-panel.php")) {
                send(exchange, 200, "image/png", qr(baseUrl() + "manage?mac=" + enc(q.get("mac")) + "&key=" + enc(q.get("key"))));
            } else if (path.startsWith("/3/")) {
                // Paths under 3/ are answered without looking for an api_key or an Authorization
                // header, whereas the public movie database refuses a request that carries no
                // valid key.
                movieDatabase(exchange, p);
            } else if (path.startsWith("/t/p/") || path.startsWith("/images/")) {
                // Every image path gets the same fixed PNG, whatever size or file name it asks
                // for, whereas the movie database's image server returns the requested picture at
                // the requested size.
                send(exchange, 200, "image/png", PNG);
            } else if (path.startsWith("/apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else if (p.length >= 4 && (p[0].equals("live") || p[0].equals("movie") || p[0].equals("series") || p[0].equals("timeshift"))) {
                stream(exchange, p);
            } else {
                json(exchange, 404, error("not found"));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, error(String.valueOf(e)));
        }
    }

    /* ── panel: player_api.php ── */

    static void panel(HttpExchange exchange, Map<String, String> q) throws IOException {
        JsonObject account = account(q.get("username"), q.get("password"));
        if (account == null) {
            JsonObject refused = new JsonObject();
            refused.add("user_info", object("auth", 0));
            json(exchange, 200, refused);
            return;
        }
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "":
                json(exchange, 200, accountInfo(account));
                return;
            case "get_live_categories":
                json(exchange, 200, data.get("live_categories"));
                return;
            case "get_vod_categories":
                json(exchange, 200, data.get("vod_categories"));
                return;
            case "get_series_categories":
                json(exchange, 200, data.get("series_categories"));
                return;
            case "get_live_streams":
                json(exchange, 200, streams("live_streams", q.get("category_id"), "programmes"));
                return;
            case "get_vod_streams":
                json(exchange, 200, streams("vod_streams", q.get("category_id"), "info"));
                return;
            case "get_series":
                json(exchange, 200, streams("series", q.get("category_id"), "seasons"));
                return;
            case "get_series_info": {
                JsonObject series = find("series", "series_id", q.get("series_id"));
                json(exchange, series == null ? 404 : 200, series == null ? new JsonArray() : seriesInfo(series));
                return;
            }
            case "get_vod_info": {
                JsonObject movie = find("vod_streams", "stream_id", q.get("vod_id"));
                json(exchange, movie == null ? 404 : 200, movie == null ? new JsonArray() : vodInfo(movie));
                return;
            }
            case "get_short_epg":
            case "get_simple_data_table": {
                JsonObject channel = find("live_streams", "stream_id", q.get("stream_id"));
                boolean full = action.equals("get_simple_data_table");
                JsonObject epg = new JsonObject();
                epg.add("epg_listings", channel == null ? new JsonArray() : epg(channel, full));
                json(exchange, 200, epg);
                return;
            }
            default:
                json(exchange, 400, error("unknown action " + action));
        }
    }

    static JsonObject account(String username, String password) {
        for (JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (account.get("username").getAsString().equals(username) && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    static JsonObject accountInfo(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.addProperty("auth", 1);
        JsonObject answer = new JsonObject();
        answer.add("user_info", user);
        return answer;
    }

    /** The list under key, filtered by category (null = all), without the nested key, numbered. */
    static JsonArray streams(String key, String categoryId, String nested) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement item : data.getAsJsonArray(key)) {
            num++;
            JsonObject copy = item.getAsJsonObject().deepCopy();
            if (categoryId != null && !categoryId.isEmpty() && !copy.get("category_id").getAsString().equals(categoryId)) {
                continue;
            }
            copy.remove(nested);
            copy.addProperty("num", num);
            list.add(copy);
        }
        return list;
    }

    static JsonObject find(String key, String idField, String id) {
        for (JsonElement item : data.getAsJsonArray(key)) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject seriesInfo(JsonObject series) {
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement item : series.getAsJsonArray("seasons")) {
            JsonObject season = item.getAsJsonObject();
            String number = season.get("season_number").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : season.getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject().deepCopy();
                JsonObject info = new JsonObject();
                info.addProperty("movie_image", series.get("cover").getAsString());
                info.add("plot", episode.remove("plot"));
                episode.add("info", info);
                list.add(episode);
            }
            JsonObject entry = new JsonObject();
            entry.add("season_number", season.get("season_number"));
            entry.add("name", season.get("name"));
            seasons.add(entry);
            episodes.add(number, list);
        }
        JsonObject info = series.deepCopy();
        info.remove("seasons");
        info.add("backdrop_path", array(series.get("cover").getAsString()));
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    static JsonObject vodInfo(JsonObject movie) {
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.add("tmdb_id", movie.get("tmdb_id"));
        info.add("name", movie.get("name"));
        info.add("movie_image", movie.get("stream_icon"));
        info.add("backdrop_path", array(movie.get("stream_icon").getAsString()));
        info.add("rating", movie.get("rating"));
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        return answer;
    }

    /**
     * The channel's programmes repeated back to back from midnight epg_past_days ago until a day
     * from now. Short: the first four that have not ended. Full: all of them, those that have
     * ended with has_archive when the channel keeps an archive.
     */
    static JsonArray epg(JsonObject channel, boolean full) {
        JsonArray programmes = channel.getAsJsonArray("programmes");
        boolean archive = channel.get("tv_archive").getAsString().equals("1");
        long now = System.currentTimeMillis() / 1000L;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, -data.get("epg_past_days").getAsInt());
        long start = midnight.getTimeInMillis() / 1000L;
        JsonArray list = new JsonArray();
        for (int i = 0; start < now + 86400L && (full || list.size() < 4); i++) {
            JsonObject programme = programmes.get(i % programmes.size()).getAsJsonObject();
            long stop = start + programme.get("minutes").getAsLong() * 60L;
            if (full || stop > now) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", base64(programme.get("title").getAsString()));
                entry.addProperty("start", TIME.format(start * 1000L));
                entry.addProperty("description", base64(programme.get("description").getAsString()));
                entry.addProperty("start_timestamp", start);
                entry.addProperty("stop_timestamp", stop);
                if (full) {
                    entry.addProperty("has_archive", archive && stop <= now ? 1 : 0);
                }
                list.add(entry);
            }
            start = stop;
        }
        return list;
    }

    /* ── stream paths: a small body, nothing to decode ── */

    static void stream(HttpExchange exchange, String[] p) throws IOException {
        String file = p[p.length - 1];
        String id = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        boolean known;
        switch (p[0]) {
            case "live":
                known = find("live_streams", "stream_id", id) != null;
                break;
            case "timeshift": {
                JsonObject channel = find("live_streams", "stream_id", id);
                known = p.length == 6 && channel != null && channel.get("tv_archive").getAsString().equals("1");
                break;
            }
            case "movie":
                known = find("vod_streams", "stream_id", id) != null;
                break;
            default:
                known = episode(id);
        }
        if (account(p[1], p[2]) == null || !known) {
            send(exchange, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", ("stand-in stream " + String.join("/", p)).getBytes(StandardCharsets.UTF_8));
    }

    static boolean episode(String id) {
        for (JsonElement series : data.getAsJsonArray("series")) {
            for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (episode.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /* ── relay ── */

    static void relay(HttpExchange exchange, String call, Map<String, String> q) throws IOException {
        String mac = q.get("mac_address");
        if (exchange.getRequestHeaders().getFirst("X-Trend-Sign") == null) {
            json(exchange, 401, error("unsigned request"));
            return;
        }
        if (mac == null || mac.isEmpty()) {
            json(exchange, 400, error("mac_address missing"));
            return;
        }
        JsonObject device = data.getAsJsonObject("device");
        String stored = parentPasswords.getOrDefault(mac, device.get("parent_control").getAsString());
        switch (call) {
            case "device_info": {
                JsonObject answer = device.deepCopy();
                answer.remove("parent_control");
                answer.addProperty("mac_address", mac);
                answer.addProperty("device_key", String.format("%06d", Math.floorMod(mac.toLowerCase().hashCode(), 1000000)));
                json(exchange, 200, answer);
                return;
            }
            case "parent_password": {
                JsonObject answer = new JsonObject();
                if (stored.equals(q.get("current_password")) && q.get("new_password") != null && !q.get("new_password").isEmpty()) {
                    parentPasswords.put(mac, q.get("new_password"));
                    answer.addProperty("status", true);
                    answer.addProperty("message", "Parental password changed");
                } else {
                    answer.addProperty("status", false);
                    answer.addProperty("message", "Wrong current password");
                }
                json(exchange, 200, answer);
                return;
            }
            default:
                json(exchange, 404, error("not found"));
        }
    }

    /* ── movie database: 3/movie/{id}[/credits|/videos], 3/person/{id}/movie_credits ── */

    static void movieDatabase(HttpExchange exchange, String[] p) throws IOException {
        JsonArray movies = data.getAsJsonObject("movie_database").getAsJsonArray("movies");
        String id = p.length > 2 ? p[2] : "";
        String what = p.length > 3 ? p[3] : "";
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Integer.parseInt(id));
        if (p[1].equals("person") && what.equals("movie_credits")) {
            JsonArray cast = new JsonArray();
            for (JsonElement item : movies) {
                for (JsonElement member : item.getAsJsonObject().getAsJsonArray("cast")) {
                    if (member.getAsJsonObject().get("id").getAsString().equals(id)) {
                        JsonObject credit = details(item.getAsJsonObject());
                        credit.add("character", member.getAsJsonObject().get("character"));
                        cast.add(credit);
                    }
                }
            }
            answer.add("cast", cast);
            // A person's crew credits are always an empty array here, whereas the movie database
            // also lists the films a person worked on off screen.
            answer.add("crew", new JsonArray());
            json(exchange, 200, answer);
            return;
        }
        JsonObject movie = null;
        for (JsonElement item : movies) {
            if (p[1].equals("movie") && item.getAsJsonObject().get("id").getAsString().equals(id)) {
                movie = item.getAsJsonObject();
            }
        }
        if (movie == null) {
            JsonObject missing = new JsonObject();
            missing.addProperty("status_code", 34);
            missing.addProperty("status_message", "The resource you requested could not be found.");
            json(exchange, 404, missing);
        } else if (what.equals("credits")) {
            answer.add("cast", movie.get("cast"));
            // The credits carry an empty crew array in this stub, whereas the movie database lists
            // the film's crew, such as the director, beside the cast.
            answer.add("crew", new JsonArray());
            json(exchange, 200, answer);
        } else if (what.equals("videos")) {
            answer.add("results", movie.get("videos"));
            json(exchange, 200, answer);
        } else {
            json(exchange, 200, details(movie));
        }
    }

    static JsonObject details(JsonObject movie) {
        JsonObject copy = movie.deepCopy();
        copy.remove("cast");
        copy.remove("videos");
        return copy;
    }

    /* ── panel QR: the management link of the device's mac and key as a PNG QR code ── */

    static byte[] qr(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /* ── helpers ── */

    static String enc(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    static JsonObject object(String key, int value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    static JsonObject error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status", false);
        object.addProperty("message", message);
        return object;
    }

    static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
