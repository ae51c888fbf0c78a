// Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that answers the
// ApiService endpoints the app calls from data it holds, keeps what users do, and serves its own files.
// Each part of the app registers its endpoints in its own *Routes class (see registerAll).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: path without the leading slash, query and form fields, JSON body, headers. */
    public static final class Req {
        public final String method;
        public final String path;
        public final byte[] bodyBytes;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        /** Uploaded files of a multipart body: field name to bytes. */
        public final Map<String, byte[]> files = new HashMap<>();
        final Map<String, List<String>> headers;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            bodyBytes = body;
            headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9), body);
            }
        }

        public String query(String name) {
            return query.get(name);
        }

        public String form(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public JsonObject json() {
            if (json == null) {
                String s = new String(bodyBytes, StandardCharsets.UTF_8).trim();
                json = s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A string field of the JSON body, or null. */
        public String str(String name) {
            return json().has(name) && !json().get(name).isJsonNull() ? json().get(name).getAsString() : null;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String boundary, byte[] body) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                if (head.contains("filename=")) {
                    files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    public static final Gson GSON = new Gson();
    /** What users change (logins, favourites, orders...), shared by the routes; tests may read and set it. */
    public static final Map<String, Object> store = new ConcurrentHashMap<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static Backend instance;

    public final int port;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final File filesDir;

    private Backend(int port) {
        this.port = port;
        File dir = new File("stubs/backend/files");
        if (!dir.isDirectory()) dir = new File(System.getProperty("user.dir"), "../stubs/backend/files");
        filesDir = dir;
    }

    /** Starts the server once per JVM on 127.0.0.1 (port: system property backend.port, default 18080). */
    public static synchronized Backend ensureStarted() {
        if (instance != null) return instance;
        // Robolectric loads this class once per sandbox; a second sandbox (another graphics mode) would wait for
        // its own JVM's port forever, so all tests run in one mode (surefire's -Drobolectric.graphicsMode).
        if (System.getProperty("stubs.backend.started") != null) {
            throw new IllegalStateException("the backend replacement runs in another Robolectric sandbox of this JVM");
        }
        System.setProperty("stubs.backend.started", "true");
        Backend b = new Backend(Integer.getInteger("backend.port", 18080));
        registerAll(b);
        try {
            HttpServer server = bind(b.port);
            server.createContext("/", b::serve);
            server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement could not listen on 127.0.0.1:" + b.port, e);
        }
        log("backend: listening on 127.0.0.1:" + b.port);
        instance = b;
        return b;
    }

    /** Binds the port; while another test run on this machine holds it, waits for it (up to 15 minutes). */
    private static HttpServer bind(int port) throws IOException {
        long end = System.currentTimeMillis() + 15 * 60_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    /** Each part of the app adds its endpoints here. */
    private static void registerAll(Backend b) {
        HomeRoutes.register(b);
        AdsRoutes.register(b);
        AccountRoutes.register(b);
        SkinsRoutes.register(b);
        ChargingRoutes.register(b);
        WidgetsRoutes.register(b);
        WallpapersRoutes.register(b);
    }

    public void get(String path, Handler h) {
        add("GET " + path, h);
    }

    public void post(String path, Handler h) {
        add("POST " + path, h);
    }

    /**
     * Several parts may answer one path (catalog lists by styleCode, details by id): the newest handler runs
     * first and a null answer falls back to the handler registered before it.
     */
    private void add(String key, Handler h) {
        Handler before = routes.get(key);
        routes.put(key, before == null ? h : r -> {
            Object o = h.handle(r);
            return o != null ? o : before.handle(r);
        });
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + Integer.getInteger("backend.port", 18080) + "/";
    }

    /** The URL of a file that the server holds under stubs/backend/files. */
    public static String fileUrl(String relative) {
        return baseUrl() + "files/" + relative;
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", "ok");
        m.put("code", 200);
        m.put("result", result);
        m.put("timestamp", System.currentTimeMillis());
        m.put("status", 200);
        m.put("ok", true);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = ok(null);
        m.put("success", false);
        m.put("message", message);
        m.put("code", code);
        m.put("status", code);
        m.put("ok", false);
        return m;
    }

    public static void log(String line) {
        LOG.add(line);
        System.out.println("[backend] " + line);
    }

    /** The newest log line that starts with prefix, or null. */
    public static String lastLog(String prefix) {
        synchronized (LOG) {
            for (int i = LOG.size() - 1; i >= 0; i--) {
                if (LOG.get(i).startsWith(prefix)) return LOG.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        Req r = new Req(ex, body);
        if (r.path.startsWith("files/")) {
            File f = new File(filesDir, r.path.substring(6)).getCanonicalFile();
            if (f.isFile() && f.getPath().startsWith(filesDir.getCanonicalPath())) {
                send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Handler h = routes.get(r.method + " " + r.path);
        if (h == null) {
            log("unknown endpoint " + r.method + " /" + r.path);
            send(ex, 404, "application/json", GSON.toJson(fail(404, "no such endpoint")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object result = h.handle(r);
            if (result == null) result = fail(404, "no such data");
            byte[] json = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (Exception e) {
            log("error in " + r.path + ": " + e);
            send(ex, 500, "application/json", GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }
}
