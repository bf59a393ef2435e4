// Stand-in for the game's servers, which cannot be reached here: the union SDK's init/update,
// login authentication, buy order and data breakpoint addresses, the ads SDK's /api/ad/show, the
// beta login, the notice info, and the APK / hot-fix zip / notice image downloads. Every answer is
// built from the request it got. Plain JDK (com.sun.net.httpserver), bound to 127.0.0.1 on the
// port from system property ck.server.port (default 18080).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class GameServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Fixed zip entry time, so the zip bytes (and so their MD5) are the same on every build. */
    private static final long ZIP_TIME = 1577836800000L;
    private static final String[] NOTICE_IMAGES =
            {"back_img", "no_hint_default", "no_hint_selected", "ok_default", "ok_selected"};
    private static final int[] NOTICE_COLOURS = {0xF2E3C6, 0x9E9E9E, 0x43A047, 0x1E88E5, 0x0D47A1};

    private static HttpServer server;
    private static int port;
    private static final List<String> requests = new ArrayList<String>();
    private static final Set<String> knownAccounts = new HashSet<String>();
    private static long orderCounter;
    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private GameServer() {
    }

    /** Starts the server once; later calls return the same port. All its threads are daemons. */
    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        final int wanted = Integer.parseInt(System.getProperty("ck.server.port", "18080"));
        final IOException[] failure = new IOException[1];
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
                    s.createContext("/", new Handler());
                    s.setExecutor(daemonPool());
                    s.start();
                    server = s;
                    port = s.getAddress().getPort();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        }, "GameServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server == null) {
            throw new IllegalStateException("GameServer could not bind 127.0.0.1:" + wanted, failure[0]);
        }
        return port;
    }

    public static String baseUrl() {
        int p = server != null ? port : Integer.parseInt(System.getProperty("ck.server.port", "18080"));
        return "http://127.0.0.1:" + p;
    }

    /** Returns and clears the log of requests received since the last call. */
    public static synchronized List<String> takeRequests() {
        List<String> out = new ArrayList<String>(requests);
        requests.clear();
        return out;
    }

    private static synchronized void log(String line) {
        requests.add(line);
    }

    private static ExecutorService daemonPool() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "GameServer-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
    }

    private static String apkVersion() {
        return System.getProperty("ck.server.apkVersion", "1.0.0");
    }

    private static String hotVersion() {
        return System.getProperty("ck.server.hotVersion", "1.0.1");
    }

    // ---------------------------------------------------------------- request dispatch

    static final class Handler implements HttpHandler {
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                String query = ex.getRequestURI().getRawQuery();
                String body = new String(readAll(ex.getRequestBody()), UTF8).trim();
                String range = ex.getRequestHeaders().getFirst("Range");
                StringBuilder line = new StringBuilder(ex.getRequestMethod()).append(' ').append(path);
                if (query != null) {
                    line.append('?').append(query);
                }
                if (range != null) {
                    line.append(" [").append(range).append(']');
                }
                if (body.length() > 0) {
                    line.append(' ').append(body.length() > 300 ? body.substring(0, 300) + "..." : body);
                }
                log(line.toString());

                if (path.startsWith("/files/")) {
                    byte[] data = file(path.substring("/files/".length()));
                    if (data == null) {
                        sendJson(ex, 404, error(404, "no such file: " + path));
                    } else {
                        sendFile(ex, data, path.endsWith(".png") ? "image/png" : "application/zip", range);
                    }
                    return;
                }
                Map<String, Object> in;
                try {
                    in = body.length() == 0 ? new HashMap<String, Object>() : new Json(body).object();
                } catch (RuntimeException e) {
                    sendJson(ex, 200, error(400, "body is not a JSON object"));
                    return;
                }
                Map<String, Object> out;
                if (path.equals("/api/game/init")) {
                    out = init(in);
                } else if (path.equals("/api/user/auth")) {
                    out = auth(in, ex.getRequestHeaders().getFirst("channelid"));
                } else if (path.equals("/api/user/login")) {
                    out = betaLogin(in, ex.getRequestHeaders().getFirst("channelid"));
                } else if (path.equals("/api/order/create")) {
                    out = order(in);
                } else if (path.equals("/api/data/breakpoint")) {
                    out = str(in, "EventType").length() == 0 ? error(1, "missing EventType")
                            : ok("received " + str(in, "EventType"), null);
                } else if (path.equals("/api/ad/show")) {
                    out = ad(in);
                } else if (path.equals("/api/notice/info")) {
                    out = notice(in, ex.getRequestHeaders().getFirst("gameid"));
                } else {
                    sendJson(ex, 404, error(404, "no such path: " + path));
                    return;
                }
                sendJson(ex, 200, out);
            } finally {
                ex.close();
            }
        }
    }

    // ---------------------------------------------------------------- answers

    /** Game update / init: payment list, app params and system params (APK and hot-fix). */
    static Map<String, Object> init(Map<String, Object> in) {
        String gameId = str(in, "game_id");
        String channelId = str(in, "channel_id");
        if (gameId.length() == 0 || channelId.length() == 0) {
            return error(1, "missing game_id or channel_id");
        }
        List<Object> goods = new ArrayList<Object>();
        for (String cp : new String[] {"101", "102"}) {
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("channel_goods_id", channelId + "_" + cp);
            g.put("cp_goods_id", cp);
            goods.add(g);
        }
        Map<String, Object> app = new LinkedHashMap<String, Object>();
        app.put("game_id", gameId);
        app.put("channel_id", channelId);
        Map<String, Object> events = new LinkedHashMap<String, Object>();   // SDK event -> game event
        events.put("SDK_LOGIN_CK_OK", "login");
        events.put("SDK_REGISTER_CK_OK", "register");
        events.put("SDK_ORDERID_OK", "order");
        app.put("event_params", toJson(events));
        String hot = hotVersion();
        Map<String, Object> sys = new LinkedHashMap<String, Object>();
        sys.put("url", baseUrl() + "/files/update.apk");
        sys.put("version", apkVersion());
        sys.put("hot_url", baseUrl() + "/files/hotfix-" + hot + ".zip");
        sys.put("hot_version", hot);
        sys.put("file_md5", md5(file("hotfix-" + hot + ".zip")));
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("app_params", toJson(app));      // the caller reads both params as strings
        content.put("system_params", toJson(sys));
        content.put("channel_goods", goods);         // read with getJSONArray, so a real array
        return ok("ok", content);
    }

    /** Login authentication: account = first non-empty of open_id, account, uid, sid. */
    static Map<String, Object> auth(Map<String, Object> in, String headerChannel) {
        String account = account(in);
        if (account.length() == 0) {
            return error(1001, "missing account (open_id, account, uid or sid)");
        }
        boolean first;
        synchronized (GameServer.class) {
            first = knownAccounts.add(account);
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("user_id", userId(account));
        c.put("is_register", first ? 1 : 0);
        c.put("token", token());
        String channel = headerChannel != null && headerChannel.length() > 0 ? headerChannel : str(in, "channel_id");
        if (channel.length() > 0) {
            c.put("channel_id", channel);
        }
        return ok("login ok", c);
    }

    /** Beta login: {"open_id": account}; content is a JSON string. */
    static Map<String, Object> betaLogin(Map<String, Object> in, String headerChannel) {
        String account = str(in, "open_id").trim();
        if (account.length() == 0) {
            return error(1001, "missing open_id");
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("user_id", userId(account));
        c.put("token", token());
        if (headerChannel != null && headerChannel.length() > 0) {
            c.put("channel_id", headerChannel);
        }
        return ok("login ok", c);
    }

    /** Buy order: a fresh order number per request. */
    static Map<String, Object> order(Map<String, Object> in) {
        if (str(in, "user_id").length() == 0 || str(in, "token").length() == 0) {
            return error(2001, "missing user_id or token");
        }
        long n;
        synchronized (GameServer.class) {
            n = ++orderCounter;
        }
        String orderNo = "CK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", n);
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("order_no", orderNo);
        c.put("cp_goods_id", str(in, "cp_goods_id"));
        c.put("money", str(in, "money"));
        return ok("order created", c);
    }

    /** Ads: echoes channelid and positionid; a non-digit position is unknown. */
    static Map<String, Object> ad(Map<String, Object> in) {
        String position = str(in, "positionid");
        if (position.length() > 0 && !position.matches("[0-9]+")) {
            return error(3001, "no such ad position: " + position);
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("channel", str(in, "channelid"));
        c.put("adid", position);
        return ok("ok", c);
    }

    /** Notice: title, colour, short HTML and five image URLs served by this server. */
    static Map<String, Object> notice(Map<String, Object> in, String gameId) {
        String game = gameId == null || gameId.length() == 0 ? "game" : "game " + gameId;
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("title", "Notice for " + game);
        c.put("title_color", "#1E88E5");
        c.put("content", "<p>Welcome to " + game + ".</p><p>Notice type " + str(in, "type")
                + ", sent " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + ".</p>");
        for (String name : NOTICE_IMAGES) {
            c.put(name, baseUrl() + "/files/notice/" + name + ".png");
        }
        return ok("ok", c);
    }

    private static String account(Map<String, Object> in) {
        for (String k : new String[] {"open_id", "account", "uid", "sid"}) {
            String v = str(in, k).trim();
            if (v.length() > 0) {
                return v;
            }
        }
        return "";
    }

    /** Stable across runs: the same account always gets the same id. */
    private static String userId(String account) {
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(UTF8));
        return String.valueOf(10000000L + crc.getValue() % 90000000L);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** code 0; content (if any) is sent as a JSON string, which every caller parses again. */
    private static Map<String, Object> ok(String message, Map<String, Object> content) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        m.put("message", message);
        m.put("content", content == null ? "" : toJson(content));
        return m;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        m.put("content", "");
        return m;
    }

    // ---------------------------------------------------------------- files

    /** Builds (once) and returns the bytes for a /files/ name, or null if there is none. */
    static synchronized byte[] file(String name) {
        byte[] data = files.get(name);
        if (data != null) {
            return data;
        }
        try {
            if (name.equals("update.apk")) {
                data = zip(new String[] {"AndroidManifest.xml", "classes.dex", "version.txt"},
                        new String[] {"<manifest package=\"stand-in\"/>\n", "dex\n035\0stand-in apk\n",
                                apkVersion() + "\n"});
            } else if (name.matches("hotfix-[0-9A-Za-z._-]+\\.zip")) {
                String v = name.substring("hotfix-".length(), name.length() - ".zip".length());
                data = zip(new String[] {v + ".dex", "version.txt"},
                        new String[] {"dex\n035\0stand-in hot-fix " + v + "\n", v});
            } else if (name.startsWith("notice/") && name.endsWith(".png")) {
                String img = name.substring("notice/".length(), name.length() - ".png".length());
                for (int i = 0; i < NOTICE_IMAGES.length; i++) {
                    if (NOTICE_IMAGES[i].equals(img)) {
                        data = png(NOTICE_COLOURS[i]);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (data != null && !name.equals("update.apk")) {
            files.put(name, data);      // the APK is rebuilt so it carries the current apkVersion
        }
        return data;
    }

    private static byte[] zip(String[] names, String[] texts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < names.length; i++) {
            ZipEntry e = new ZipEntry(names[i]);
            e.setTime(ZIP_TIME);
            zip.putNextEntry(e);
            zip.write(texts[i].getBytes(UTF8));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static byte[] png(int rgb) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whole file (200) or one "bytes=start-end" slice (206, end clamped to the last byte). */
    private static void sendFile(HttpExchange ex, byte[] data, String type, String range) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int start = 0;
        int end = data.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                String a = spec.substring(0, dash).trim();
                String b = spec.substring(dash + 1).trim();
                if (a.length() == 0) {                      // bytes=-N: the last N bytes
                    start = Math.max(0, data.length - Integer.parseInt(b));
                } else {
                    start = Integer.parseInt(a);
                    if (b.length() > 0) {
                        end = Math.min(end, Integer.parseInt(b));
                    }
                }
                status = 206;
            } catch (RuntimeException e) {
                status = 200;                               // unparsable: whole file
                start = 0;
            }
            if (status == 206 && (start >= data.length || start > end)) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            if (status == 206) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            }
        }
        int len = end - start + 1;
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        }
        ex.sendResponseHeaders(status, head ? -1 : len);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(data, start, len);
            os.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> json) throws IOException {
        byte[] out = toJson(json).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- minimal JSON

    private static String str(Map<String, Object> in, String key) {
        Object v = in.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    static String toJson(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            List<Object> list = (List<Object>) v;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                write(sb, list.get(i));
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c == '\n') {
                    sb.append("\\n");
                } else if (c < 0x20 || c > 0x7e) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Reads the request bodies: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Map<String, Object> object() {
            Object v = value();
            skip();
            if (!(v instanceof Map) || i != s.length()) {
                throw new IllegalArgumentException("not a JSON object");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) v;
            return m;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private char next() {
            skip();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            return s.charAt(i++);
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    if (next() != '"') {
                        throw new IllegalArgumentException("key expected");
                    }
                    String k = string();
                    if (next() != ':') {
                        throw new IllegalArgumentException(": expected");
                    }
                    m.put(k, value());
                    c = next();
                } while (c == ',');
                if (c != '}') {
                    throw new IllegalArgumentException("} expected");
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<Object>();
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    c = next();
                } while (c == ',');
                if (c != ']') {
                    throw new IllegalArgumentException("] expected");
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            int from = i - 1;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(from, i);
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            if (word.equals("null")) {
                return null;
            }
            return Double.valueOf(word);
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }
    }
}
