/*
 * Stands in for the Unsplash photo API (api.unsplash.com) and its OAuth pages (unsplash.com/oauth)
 * for runs and tests: an HTTPS server on this machine that serves the endpoints the app calls from
 * the data in api-data.json beside this file, and solid-colour PNGs for every image URL.
 * Certificate: stub-keystore.p12 (password "wallpapers"); clients trust stub-truststore.p12.
 * Start from the project root (tests start it in-process with start(0)):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/stubserver/ApiStubServer.java PORT
 * Tokens: "local-demo-token" (data file) and those issued by /oauth/token, all for the first user.
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves a local HTTPS imitation of the Unsplash photo API from one JSON object read at start and
 * held in memory. handle answers image and OAuth paths first, then requires a bearer token that
 * maps to a username, and passes every other request to route. route matches the method and path,
 * then builds each answer through photo, user, collection and category, which copy stored entries
 * and add derived fields such as links, counts and image URLs. Requests run one at a time because
 * handle is synchronized. Likes, uploads and edits change only memory and are lost when the
 * process ends.
 */
public class ApiStubServer {

    public static final File DIR = new File("stubs/stubserver");
    public static final String PASSWORD = "wallpapers";

    private final HttpsServer server;
    private final String base;
    private final JsonObject data;
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Set<String> codes = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private int counter = 0;

    public static void main(String[] args) throws Exception {
        ApiStubServer stub = start(Integer.parseInt(args[0]));
        System.out.println("Local photo API on " + stub.getBaseUrl());
    }

    /** Port 0 picks a free port. */
    public static ApiStubServer start(int port) throws Exception {
        return start(port, new File(DIR, "api-data.json"));
    }

    /** Serves another data file of the same format. */
    public static ApiStubServer start(int port, File dataFile) throws Exception {
        return new ApiStubServer(port, dataFile);
    }

    private ApiStubServer(int port, File dataFile) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> token : data.getAsJsonObject("tokens").entrySet()) {
            tokens.put(token.getKey(), token.getValue().getAsString());
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(new File(DIR, "stub-keystore.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        // The JDK's own TLS provider, also where another provider (Conscrypt under Robolectric) is first.
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return base;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String rawPath = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (rawPath.startsWith("/images/")) {
                // Size and crop parameters follow the first "?" or "&"; only the width w is used.
                String[] parts = rawPath.substring(8).split("&", 2);
                String w = parseForm(parts.length > 1 ? parts[1] : null).getOrDefault("w", query.get("w"));
                send(ex, 200, "image/png", image(URLDecoder.decode(parts[0], "UTF-8"), w));
                return;
            }
            String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+$", "");
            // Redirects at once with a fresh code and shows no sign-in or consent page, unlike
            // Unsplash, which asks the user to log in and approve the app first.
            if (path.equals("/oauth/authorize")) {
                String code = "code" + (++counter);
                codes.add(code);
                ex.getResponseHeaders().add("Location", query.get("redirect_uri") + "?code=" + code);
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            if (path.equals("/oauth/token") && method.equals("POST")) {
                String code = parseForm(new String(body, StandardCharsets.UTF_8)).get("code");
                if (code == null || !codes.remove(code)) {
                    json(ex, 401, "{\"error\":\"invalid_grant\",\"error_description\":\"The provided authorization grant is invalid.\"}");
                    return;
                }
                String token = "token" + (++counter) + "-" + Long.toHexString(System.nanoTime());
                tokens.put(token, users().get(0).getAsJsonObject().get("username").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", token);
                answer.addProperty("token_type", "bearer");
                answer.addProperty("expires_in", 0);
                answer.addProperty("refresh_token", "");
                answer.addProperty("scope", "public read_user write_user read_photos write_photos write_likes");
                answer.addProperty("created_at", System.currentTimeMillis() / 1000L);
                json(ex, 200, answer.toString());
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String me = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer ", "").trim());
            if (me == null) {
                json(ex, 401, "{\"errors\":[\"OAuth error: The access token is invalid\"]}");
                return;
            }
            JsonElement answer = route(method, path, query, body, me);
            if (answer == null) {
                json(ex, 404, "{\"errors\":[\"Couldn't find " + path + "\"]}");
            } else {
                json(ex, 200, new GsonBuilder().disableHtmlEscaping().create().toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, "{\"errors\":[\"" + e + "\"]}");
        }
    }

    private JsonElement route(String method, String path, Map<String, String> q, byte[] body, String me) {
        Matcher m;
        if (method.equals("GET") && path.equals("/photos")) {
            return page(photos(), q, me);
        }
        if (method.equals("GET") && path.equals("/photos/search")) {
            String text = q.getOrDefault("query", "");
            // The app encodes the query twice.
            while (text.contains("%")) {
                text = decode(text);
            }
            JsonArray found = new JsonArray();
            for (JsonElement p : photos()) {
                // Matching is a plain case-insensitive substring test on the description and the
                // owner's username, and every word must match, unlike Unsplash's own search
                // ranking. For example, "red car" finds only photos whose text holds both "red"
                // and "car", and an empty query finds nothing.
                String searched = (p.getAsJsonObject().get("description").getAsString() + " " + p.getAsJsonObject().get("user").getAsString()).toLowerCase();
                boolean all = !text.trim().isEmpty();
                for (String word : text.toLowerCase().split("[\\s,]+")) {
                    all &= searched.contains(word);
                }
                if (all) {
                    found.add(p);
                }
            }
            return page(found, q, me);
        }
        if ((m = match("/photos/([^/]+)/like", path)) != null && find(photos(), m.group(1)) != null) {
            JsonObject photo = find(photos(), m.group(1));
            String key = me + "/" + m.group(1);
            if (method.equals("POST") && likes.add(key) || method.equals("DELETE") && likes.remove(key)) {
                photo.addProperty("likes", photo.get("likes").getAsInt() + (method.equals("POST") ? 1 : -1));
            }
            return photo(photo, me);
        }
        if (method.equals("GET") && (m = match("/photos/([^/]+)", path)) != null) {
            JsonObject photo = find(photos(), m.group(1));
            return photo == null ? null : photo(photo, me);
        }
        if (method.equals("POST") && path.equals("/photos")) {
            return photo(upload(body, me), me);
        }
        if (method.equals("PUT") && (m = match("/photos/([^/]+)", path)) != null && find(photos(), m.group(1)) != null) {
            return photo(edit(find(photos(), m.group(1)), body), me);
        }
        if (method.equals("GET") && (m = match("/categories/(\\d+)(/photos)?", path)) != null) {
            JsonObject category = find(data.getAsJsonArray("categories"), m.group(1));
            if (category == null || m.group(2) == null) {
                return category == null ? null : category(category);
            }
            JsonArray inCategory = new JsonArray();
            for (JsonElement p : photos()) {
                if (p.getAsJsonObject().getAsJsonArray("categories").contains(category.get("id"))) {
                    inCategory.add(p);
                }
            }
            return page(inCategory, q, me);
        }
        if (method.equals("GET") && path.equals("/collections/curated")) {
            JsonArray curated = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("collections")) {
                if (c.getAsJsonObject().get("curated").getAsBoolean()) {
                    curated.add(c);
                }
            }
            JsonArray result = new JsonArray();
            for (JsonElement c : slice(curated, q)) {
                result.add(collection(c.getAsJsonObject(), me));
            }
            return result;
        }
        if (method.equals("GET") && (m = match("/collections(?:/curated)?/(\\d+)(/photos)?", path)) != null) {
            JsonObject collection = find(data.getAsJsonArray("collections"), m.group(1));
            if (collection == null || m.group(2) == null) {
                return collection == null ? null : collection(collection, me);
            }
            JsonArray inCollection = new JsonArray();
            for (JsonElement id : collection.getAsJsonArray("photos")) {
                inCollection.add(find(photos(), id.getAsString()));
            }
            return page(inCollection, q, me);
        }
        if (path.equals("/me")) {
            JsonObject user = find(users(), me);
            if (method.equals("PUT")) {
                for (String field : new String[]{"username", "first_name", "last_name", "portfolio_url", "bio", "instagram_username", "location", "email"}) {
                    if (q.containsKey(field)) {
                        user.addProperty(field, q.get(field));
                    }
                }
            }
            JsonObject answer = user(user);
            answer.addProperty("email", user.get("email").getAsString());
            answer.addProperty("uploads_remaining", user.get("uploads_remaining").getAsInt());
            return answer;
        }
        if (method.equals("GET") && (m = match("/users/([^/]+)(/photos|/likes)?", path)) != null) {
            String username = m.group(1).equals("me") ? me : m.group(1);
            JsonObject user = find(users(), username);
            if (user == null || m.group(2) == null) {
                return user == null ? null : user(user);
            }
            JsonArray own = new JsonArray();
            for (JsonElement p : photos()) {
                String id = p.getAsJsonObject().get("id").getAsString();
                if (m.group(2).equals("/photos") ? p.getAsJsonObject().get("user").getAsString().equals(username) : likes.contains(username + "/" + id)) {
                    own.add(p);
                }
            }
            return page(own, q, me);
        }
        return null;
    }

    // ---- data shaped as the API answers it ----

    private JsonArray photos() {
        return data.getAsJsonArray("photos");
    }

    private JsonArray users() {
        return data.getAsJsonArray("users");
    }

    /** Finds by "id", or by "username" for users. */
    private static JsonObject find(JsonArray items, String key) {
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            if (o.get("id").getAsString().equals(key) || o.has("username") && o.get("username").getAsString().equals(key)) {
                return o;
            }
        }
        return null;
    }

    private JsonArray page(JsonArray photos, Map<String, String> q, String me) {
        JsonArray result = new JsonArray();
        for (JsonElement p : slice(photos, q)) {
            result.add(photo(p.getAsJsonObject(), me));
        }
        return result;
    }

    private static List<JsonElement> slice(JsonArray items, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int perPage = Math.max(1, Integer.parseInt(q.getOrDefault("per_page", "10")));
        List<JsonElement> result = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private JsonObject photo(JsonObject stored, String me) {
        JsonObject photo = stored.deepCopy();
        String id = stored.get("id").getAsString();
        photo.add("user", user(find(users(), stored.get("user").getAsString())));
        photo.addProperty("liked_by_user", likes.contains(me + "/" + id));
        JsonArray categories = new JsonArray();
        for (JsonElement c : stored.getAsJsonArray("categories")) {
            categories.add(category(find(data.getAsJsonArray("categories"), c.getAsString())));
        }
        photo.add("categories", categories);
        JsonObject urls = new JsonObject();
        for (String size : new String[]{"raw", "full", "regular", "small", "thumb"}) {
            // All five sizes share one URL with no w, so each one is drawn 64 pixels wide.
            // Unsplash gives each size its own URL and dimensions.
            urls.addProperty(size, base + "/images/" + id);
        }
        photo.add("urls", urls);
        photo.add("links", links("/photos/" + id));
        return photo;
    }

    private JsonObject user(JsonObject stored) {
        JsonObject user = stored.deepCopy();
        user.remove("email");
        user.remove("uploads_remaining");
        user.remove("color");
        user.addProperty("name", (stored.get("first_name").getAsString() + " " + stored.get("last_name").getAsString()).trim());
        JsonObject images = new JsonObject();
        // Here w is the last parameter after the first "&", so handle reads it from the path. For
        // example, medium gives a 64 by 64 PNG, since users have no width field and so are drawn
        // square.
        String avatar = base + "/images/" + stored.get("username").getAsString() + "?ixlib=rb-0.3.5&q=80&fm=jpg&crop=faces&fit=crop";
        images.addProperty("small", avatar + "&h=32&w=32");
        images.addProperty("medium", avatar + "&h=64&w=64");
        images.addProperty("large", avatar + "&h=128&w=128");
        user.add("profile_image", images);
        user.add("links", links("/@" + stored.get("username").getAsString()));
        return user;
    }

    private JsonObject collection(JsonObject stored, String me) {
        JsonObject collection = stored.deepCopy();
        collection.remove("photos");
        collection.addProperty("total_photos", stored.getAsJsonArray("photos").size());
        collection.add("user", user(find(users(), stored.get("user").getAsString())));
        collection.add("cover_photo", photo(find(photos(), stored.getAsJsonArray("photos").get(0).getAsString()), me));
        collection.add("links", links("/collections/" + stored.get("id").getAsString()));
        return collection;
    }

    private JsonObject category(JsonObject stored) {
        JsonObject category = stored.deepCopy();
        int count = 0;
        for (JsonElement p : photos()) {
            count += p.getAsJsonObject().getAsJsonArray("categories").contains(stored.get("id")) ? 1 : 0;
        }
        category.addProperty("photo_count", count);
        category.add("links", links("/categories/" + stored.get("id").getAsString()));
        return category;
    }

    private JsonObject links(String path) {
        JsonObject links = new JsonObject();
        links.addProperty("self", base + path);
        links.addProperty("html", base + path);
        return links;
    }

    private static Map<String, String> multipart(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        Matcher part = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL)
                .matcher(new String(body, StandardCharsets.ISO_8859_1));
        while (part.find()) {
            form.put(part.group(1), part.group(2));
        }
        return form;
    }

    /** A multipart upload becomes a new photo of the signed-in user, first in the list. */
    private JsonObject upload(byte[] body, String me) {
        Map<String, String> form = multipart(body);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", "upload" + (++counter));
        photo.addProperty("user", me);
        photo.addProperty("width", 3000);
        photo.addProperty("height", 2000);
        photo.addProperty("color", "#808080");
        photo.addProperty("likes", 0);
        photo.addProperty("description", form.getOrDefault("location[name]", "upload"));
        photo.add("categories", new JsonArray());
        JsonObject exif = new JsonObject();
        JsonObject location = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            Matcher name = Pattern.compile("(exif|location)\\[(\\w+)\\]").matcher(field.getKey());
            if (name.matches()) {
                (name.group(1).equals("exif") ? exif : location).addProperty(name.group(2), field.getValue());
            }
        }
        photo.add("exif", exif);
        photo.add("location", location);
        JsonArray photos = new JsonArray();
        photos.add(photo);
        // Data-file photos come after the uploaded one. As a result, page 1 of GET /photos starts
        // with the newest upload, and each earlier photo moves one place later in the paging.
        photos.addAll(photos());
        data.add("photos", photos);
        return photo;
    }

    /**
     * A photo update (PUT /photos/:id) sets the location and exif fields it is sent, under the
     * names the photo shows them by (aperture_value as aperture, latitude in position...).
     */
    private JsonObject edit(JsonObject photo, byte[] body) {
        JsonObject location = photo.getAsJsonObject("location");
        for (Map.Entry<String, String> field : multipart(body).entrySet()) {
            Matcher name = Pattern.compile("(exif|location)\\[(\\w+?)(?:_value|_speed_ratings)?\\]").matcher(field.getKey());
            if (name.matches() && name.group(2).endsWith("itude")) {
                if (!location.has("position")) {
                    location.add("position", new JsonObject());
                }
                location.getAsJsonObject("position").addProperty(name.group(2), Double.parseDouble(field.getValue()));
            } else if (name.matches()) {
                photo.getAsJsonObject(name.group(1)).addProperty(name.group(2), field.getValue());
            }
        }
        return photo;
    }

    // ---- HTTP helpers ----

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    form.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text.replace("%", "");
        }
    }

    private static void json(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A PNG in the colour of the photo or user the key names (grey for others), w pixels wide (64
     * without w) and as high as the photo's ratio makes it (square for others).
     */
    private byte[] image(String key, String w) throws IOException {
        JsonObject item = find(photos(), key);
        item = item != null ? item : find(users(), key);
        int rgb = Integer.parseInt((item != null ? item.get("color").getAsString() : "#808080").substring(1), 16);
        int width = w != null ? Math.max(1, Math.round(Float.parseFloat(w))) : 64;
        int height = item != null && item.has("width") ? Math.max(1, Math.round(width * item.get("height").getAsFloat() / item.get("width").getAsFloat())) : width;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (OutputStream deflater = new BufferedOutputStream(new DeflaterOutputStream(pixels), 1 << 16)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] bytes) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(bytes);
        out.writeInt(bytes.length);
        out.writeBytes(type);
        out.write(bytes);
        out.writeInt((int) crc.getValue());
    }
}
