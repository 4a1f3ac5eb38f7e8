/*
 * Stand-in for the app's API server (BlockUtil.urlMain), for tests and local runs. It serves every
 * path BlockUtil calls over plain HTTP on 127.0.0.1, from in-memory state seeded from
 * stubs/server/seed.json (path relative to the working directory; override with -Dredp.api.seed=FILE).
 * It also stands in for the Qiniu upload host (multipart POST to "/", files served at /files/<key>),
 * serves the notice, activity, ad and invite pages, and generates the PNG images the seed refers to
 * (any /img/<name>.png). A second port (pagesUrl) answers the agreement and activity pages at the
 * exact targets the app requests, "//protocol?type=1" and "//activity", which HttpServer refuses
 * before any handler.
 *
 * Point the app at it with -Dredp.api.url=http://127.0.0.1:<port>/ and -Dredp.qiniu.up=127.0.0.1:<port>,
 * and -Dredp.protocol.url and -Dredp.activity.url at pagesUrl().
 * Run standalone: java -cp <gson.jar>:<okhttp.jar>:<okio.jar>:<mockwebserver.jar>:<junit.jar>:<classes> apiserver.ApiServer [port]
 * (default port 18080)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import apiserver.State.Packet;
import apiserver.State.User;

public final class ApiServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final MockWebServer pages = new MockWebServer();
    private volatile State state;
    private volatile Api api;
    private final Map<String, String> nextReplies = new java.util.concurrent.ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        pages.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String target = request.getPath();
                if (!target.equals("//protocol?type=1") && !target.equals("//activity")) {
                    return new MockResponse().setResponseCode(404).setBody("not found");
                }
                return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                        .setBody(page(target.substring(1).replaceAll("\\?.*", ""), new HashMap<>()));
            }
        });
        pages.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh state from the seed file. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops what the app has sent so far and starts again from the seed file. */
    public void reset() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("redp.api.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8);
            state = new State(seed, "http://127.0.0.1:" + http.getAddress().getPort());
            api = new Api(state);
            nextReplies.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for -Dredp.api.url, e.g. "http://127.0.0.1:18080/". */
    public String baseUrl() {
        return state.base + "/";
    }

    /** The value for -Dredp.protocol.url and -Dredp.activity.url, e.g. "http://127.0.0.1:18081/". */
    public String pagesUrl() {
        return "http://127.0.0.1:" + pages.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            pages.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool.shutdownNow();
    }

    /** The last SMS code issued for mobile by /api/sms/code (what the phone would receive), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    /** The token of the user that WeChat login code wxCode logs in as, or null before that login. */
    public String tokenOfWxCode(String wxCode) {
        synchronized (state) {
            for (User u : state.seed.users) if (wxCode.equals(u.wx_code)) return u.token;
            return null;
        }
    }

    /** The wallet balance of the user with this token, e.g. "500.00", or null for an unknown token. */
    public String moneyOf(String token) {
        synchronized (state) {
            User u = state.userByToken(token);
            return u == null ? null : State.fmt(u.cents);
        }
    }

    /** The user id of a city's lord, or null when it has none (or no such city). */
    public Long lordOf(String cityCode) {
        synchronized (state) {
            State.City c = state.city(cityCode);
            return c == null ? null : c.lord;
        }
    }

    /**
     * Places a paid red packet at lat/lng, as if senderToken (null = the system) had sent and paid
     * it; range 1 nationwide, 2 province, 3 city, 4 area. Returns its id.
     */
    public long addPacket(String senderToken, double lat, double lng, String money, int number, int range) {
        synchronized (state) {
            User u = senderToken == null ? null : state.userByToken(senderToken);
            Packet p = new Packet();
            p.id = state.nextPacketId++;
            p.sender = u == null ? 0 : u.id;
            p.is_sys = u == null ? 1 : 0;
            p.lat = lat;
            p.lng = lng;
            p.content = "红包";
            p.cents = State.cents(money);
            p.money = money;
            p.number = number;
            p.range = range;
            p.time = State.now();
            state.seed.packets.add(p);
            return p.id;
        }
    }

    /**
     * Sets one value inside a JSON-object part of the seed (system, service, version, dialog,
     * zuan_rule, lucky), by a dotted path, e.g. setSeedValue("dialog.switch", 1) or
     * setSeedValue("version.android.version", "9.9"); reset() brings back the seed file's value.
     */
    public void setSeedValue(String path, Object value) {
        String[] keys = path.split("\\.");
        synchronized (state) {
            JsonObject o;
            try {
                o = (JsonObject) State.Seed.class.getDeclaredField(keys[0]).get(state.seed);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException(path, e);
            }
            for (int i = 1; i < keys.length - 1; i++) o = o.getAsJsonObject(keys[i]);
            o.add(keys[keys.length - 1], gson.toJsonTree(value));
        }
    }

    /**
     * The next request to this /api path (e.g. "/api/login/wechat") is answered 200 with this body
     * instead, as a server that answers out of shape (an error page, say) would; reset() drops it.
     */
    public void replyOnce(String path, String body) {
        nextReplies.put(path, body);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("API stand-in listening on " + server.baseUrl() + ", pages on " + server.pagesUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // urlMain ends with "/" and the paths start with one, so requests arrive as "//api/...",
            // which java.net.URI reads as authority "api" and path "/...": put the two back together.
            java.net.URI uri = ex.getRequestURI();
            String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + (uri.getRawPath() == null ? "" : uri.getRawPath());
            String path = raw.replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            if (type != null && type.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = multipart(body, type);
                for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                    if (!e.getKey().equals("file")) params.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
                }
                if (path.equals("/") && parts.containsKey("file")) {
                    upload(ex, params, parts.get("file"));
                    return;
                }
            } else if (body.length > 0) {
                decodeForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            String once = nextReplies.remove(path);
            if (once != null) {
                send(ex, 200, "text/html;charset=utf-8", once.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                Object reply;
                synchronized (state) {
                    reply = api.call(path, ex.getRequestHeaders().getFirst("token"), params);
                }
                if (reply == null) send(ex, 404, "application/json", json(Api.fail("no such path " + path)));
                else send(ex, 200, "application/json;charset=utf-8", json(reply));
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring("/files/".length()));
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", file);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/notice/list") || path.equals("/activity") || path.equals("/ad") || path.equals("/invite")) {
                send(ex, 200, "text/html;charset=utf-8", page(path, params).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(Api.m("code", 0, "msg", "stand-in error: " + e)));
        }
    }

    /** Qiniu form upload: fields token, file, maybe key, crc32, fname. Answers {hash, key} like Qiniu. */
    private void upload(HttpExchange ex, Map<String, String> fields, byte[] file) throws IOException {
        // Unlike Qiniu's form upload, which verifies a crc32 field against the file and refuses a
        // mismatch, this stub ignores crc32 and fname. It checks only that the token equals
        // exactly the one State issued.
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        if (!state.qiniuToken.equals(fields.get("token"))) {
            send(ex, 401, "application/json", json(Api.m("error", "bad token")));
            return;
        }
        String hash;
        try {
            StringBuilder hex = new StringBuilder();
            // Qiniu's hash is its etag: for a file of up to 4 MB, the URL-safe Base64 of a 0x16
            // byte followed by the SHA-1 digest. This stub instead answers "Fs" plus the digest in
            // lowercase hex, so a client that recomputes the etag to compare will not get a match.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) hex.append(String.format("%02x", b));
            hash = "Fs" + hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A missing or empty key falls back to the hash, as Qiniu saves a keyless upload under its
        // etag. An existing key is silently overwritten here, whereas Qiniu, under a policy whose
        // scope names only the bucket, refuses a different file at a key already in use.
        String key = fields.get("key") == null || fields.get("key").isEmpty() ? hash : fields.get("key");
        synchronized (state) {
            state.files.put(key, file);
        }
        send(ex, 200, "application/json", json(Api.m("hash", hash, "key", key)));
    }

    private String page(String path, Map<String, String> params) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        synchronized (state) {
            State.Seed seed = state.seed;
            switch (path) {
                case "/notice/list":
                    h.append("公告</title></head><body><h1>公告</h1>");
                    for (JsonObject n : seed.notices) {
                        h.append("<h2>").append(esc(n.get("title").getAsString())).append("</h2><p>")
                                .append(esc(n.get("date").getAsString())).append("</p><p>")
                                .append(esc(n.get("content").getAsString())).append("</p>");
                    }
                    break;
                case "/protocol":
                    h.append("用户协议</title></head><body><h1>用户协议</h1><p>").append(esc(seed.protocol)).append("</p>");
                    break;
                case "/activity":
                    h.append("活动</title></head><body><h1>活动</h1><p>").append(esc(seed.activity)).append("</p>");
                    break;
                case "/ad":
                    h.append(esc(seed.ad_title)).append("</title></head><body><h1>").append(esc(seed.ad_title))
                            .append("</h1><p>").append(esc(seed.ad_content)).append("</p>");
                    break;
                default:
                    String code = params.get("code") == null ? "" : params.get("code");
                    h.append("邀请</title></head><body><h1>邀请好友</h1><p>邀请码：").append(esc(code)).append("</p>");
            }
        }
        return h.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data body -> part name -> content. */
    private static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> parts = new HashMap<>();
        String b = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] content = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            at = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 16x16 PNG in one colour taken from the name, so every image URL of the seed loads. */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() | 0x404040;
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
