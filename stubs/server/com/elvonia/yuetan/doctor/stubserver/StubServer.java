// Stands in for the app's backend server (which can't be had): HTTP on 127.0.0.1, the multipart/form-data POSTs with
// URL-encoded values, the {status,msg,data} envelope, the yuetan_user_auth cookie session (-14 without it), the -13
// minimum-version notice, GET /images/<name>.png placeholders, and routing to the *Api classes.
package com.elvonia.yuetan.doctor.stubserver;

import com.elvonia.yuetan.doctor.util.CipherUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    public static final int PORT = 18089;
    public static final String HOST = "127.0.0.1";
    public static final String BASE_URL = "http://" + HOST + ":" + PORT;
    public static final String COOKIE_NAME = "yuetan_user_auth";
    public static final String SESSION_GONE = "登录已失效，请重新登录";

    private static final List<String> OPEN_PATHS = Arrays.asList(
            "/login/login", "/login/send_mc", "/login/validation", "/login/rewrite_password");
    private static final Pattern COOKIE = Pattern.compile(COOKIE_NAME + "=([^;,\\s]*)");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerState state = new ServerState(BASE_URL);
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private HttpServer http;
    private ExecutorService pool;
    /** Print one line per request (main() turns it on). */
    public boolean verbose;

    public ServerState state() {
        return state;
    }

    public synchronized void start() throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        http.createContext("/", new Handler());
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        pool = null;
    }

    // ---- test-facing shortcuts -------------------------------------------------------------------------------

    /** Every session ends; the next call with an old cookie gets -14. */
    public void expireSession() {
        synchronized (state) {
            state.expireSessions();
        }
    }

    /** The 6-digit code last "texted" to this phone by /login/send_mc/, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    public void setMinVersion(String version) {
        synchronized (state) {
            state.minVersion = version;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.verbose = true;
        server.start();
        ServerState.Doctor d = server.state.doctors.get(0);
        System.out.println("[stub] yuetan stand-in server on " + BASE_URL + "  doctor " + d.phone + " / " + d.password);
        synchronized (server) {
            while (true) server.wait();
        }
    }

    // ---- one request -----------------------------------------------------------------------------------------

    /** One API call: decoded params, the session's doctor (or null), and the Set-Cookie to send. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        final ServerState state;
        final String sid;
        final ServerState.Doctor doctor;
        String setCookie;

        Call(String path, Map<String, String> params, ServerState state, String sid) {
            this.path = path;
            this.params = params;
            this.state = state;
            this.sid = sid;
            this.doctor = state.sessionDoctor(sid);
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int intParam(String name) {
            return (int) number(param(name));
        }

        long longParam(String name) {
            return number(param(name));
        }

        JsonObject decryptObject(String name) {
            return JsonParser.parseString(CipherUtils.decrypt(param(name))).getAsJsonObject();
        }

        JsonArray decryptArray(String name) {
            return JsonParser.parseString(CipherUtils.decrypt(param(name))).getAsJsonArray();
        }

        /** A patient of the caller's team, or null. */
        ServerState.Patient patient(String param) {
            ServerState.Patient p = state.patient(intParam(param));
            return p != null && p.teamId.equals(doctor.teamId) ? p : null;
        }
    }

    private class Handler implements HttpHandler {
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/images/")) {
                    sendImage(ex, path.substring("/images/".length()));
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    Matcher m = BOUNDARY.matcher(type);
                    if (m.find()) parseMultipart(body, m.group(1), params);
                } else if (body.length > 0) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                String sid = null;
                List<String> cookies = ex.getRequestHeaders().get("Cookie");
                if (cookies != null) {
                    for (String c : cookies) {
                        Matcher m = COOKIE.matcher(c);
                        if (m.find() && m.group(1).length() > 0) sid = m.group(1);
                    }
                }
                String route = path.replaceAll("/+$", "");
                Call call;
                JsonObject reply;
                synchronized (state) {
                    call = new Call(route, params, state, sid);
                    reply = dispatch(call);
                }
                if (verbose) {
                    System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> "
                            + (reply == null ? "404" : reply.get("status")));
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            GSON.toJson(fail("接口不存在")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (call.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }
    }

    private JsonObject dispatch(Call c) {
        if (c.params.containsKey("version") && compareVersions(c.param("version"), state.minVersion) < 0) {
            JsonObject r = reply(-13, state.updateMessage, obj("url", state.updateUrl, "title", state.updateTitle));
            r.addProperty("message", state.updateMessage);
            return r;
        }
        if (!OPEN_PATHS.contains(c.path) && c.doctor == null) {
            return fail(-14, SESSION_GONE);
        }
        try {
            JsonObject r = AuthApi.handle(c);
            if (r == null) r = PatientApi.handle(c);
            if (r == null) r = FollowupApi.handle(c);
            if (r == null) r = AppointmentApi.handle(c);
            if (r == null) r = SettingApi.handle(c);
            return r;
        } catch (RuntimeException e) {
            // 参数缺失、解密或JSON失败
            System.err.println("[stub] " + c.path + ": " + e);
            return fail("参数错误");
        }
    }

    // ---- envelope and JSON helpers ---------------------------------------------------------------------------

    static JsonObject reply(int status, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        if (data != null) r.add("data", data);
        return r;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return reply(1, msg, data);
    }

    static JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    static JsonObject fail(int status, String msg) {
        return reply(status, msg, null);
    }

    /** obj("k1", v1, "k2", v2...): String/Number/Boolean/JsonElement values; null becomes "". */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    static String s(long v) {
        return String.valueOf(v);
    }

    /** A member as text ("" if missing or null); numbers as written. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key) {
        return number(str(o, key));
    }

    /** Leading integer part of a number text; 0 if none. */
    static long number(String text) {
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON array given inline or as its text (double-encoded fields such as disease/drug). */
    static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        String t = e.getAsString().trim();
        return t.isEmpty() ? new JsonArray() : JsonParser.parseString(t).getAsJsonArray();
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s == null ? "" : s);
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"); non-digits count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? number(x[i].replaceAll("[^0-9].*$", "")) : 0;
            long v = i < y.length ? number(y[i].replaceAll("[^0-9].*$", "")) : 0;
            if (u != v) return u < v ? -1 : 1;
        }
        return 0;
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------------------------

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Values are URL-encoded UTF-8 (+ = space); text that isn't valid encoding is kept as is. */
    static String urlDecode(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (IllegalArgumentException e) {
            return raw;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseForm(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(urlDecode(pair), "");
            else out.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> out) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h + 4 <= end) {
                Matcher m = PART_NAME.matcher(new String(body, start, h - start, StandardCharsets.UTF_8));
                if (m.find()) {
                    out.put(m.group(1), urlDecode(new String(body, h + 4, end - h - 4, StandardCharsets.UTF_8)));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- placeholder images ----------------------------------------------------------------------------------

    private void sendImage(HttpExchange ex, String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            png = solidPng(64, 64, 0x406080 ^ (name.hashCode() & 0x7f7f7f));
            images.put(name, png);
        }
        send(ex, 200, "image/png", png);
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] solidPng(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + 3 * w);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + 3 * x] = (byte) (rgb >> 16);
                raw[row + 2 + 3 * x] = (byte) (rgb >> 8);
                raw[row + 3 + 3 * x] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
