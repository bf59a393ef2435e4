// Stand-in for the game's servers, which cannot be reached here: the union SDK's init/update,
// login authentication, buy order and data breakpoint addresses, the ads SDK's /api/ad/show, the
// beta login, the notice info, the game's BurySpot launch report, and the APK / hot-fix zip /
// notice image downloads. Every answer is built from the request it got. JDK com.sun.net.httpserver with org.json, bound to 127.0.0.1 on
// the port from system property ck.server.port (default 18080).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class GameServer {

    /** Fixed zip entry time, so the zip bytes (and so their MD5) are the same on every build. */
    private static final long ZIP_TIME = 1577836800000L;
    private static final List<String> NOTICE_IMAGES =
            Arrays.asList("back_img", "no_hint_default", "no_hint_selected", "ok_default", "ok_selected");
    private static final int[] NOTICE_COLOURS = {0xF2E3C6, 0x9E9E9E, 0x43A047, 0x1E88E5, 0x0D47A1};

    private static HttpServer server;
    private static final List<String> requests = new ArrayList<String>();
    private static final Set<String> knownAccounts = new HashSet<String>();
    private static long orderCounter;

    private GameServer() {
    }

    /** Starts the server once; later calls return the same port. Its threads are daemons. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("ck.server.port", 18080)), 0);
            } catch (IOException e) {
                throw new IllegalStateException("GameServer could not bind its port", e);
            }
            server.createContext("/", new Handler());
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "GameServer");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + (server != null ? server.getAddress().getPort() : Integer.getInteger("ck.server.port", 18080));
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
                String body = new String(readAll(ex.getRequestBody()), "UTF-8").trim();
                String range = ex.getRequestHeaders().getFirst("Range");
                log(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                        + (range != null ? " [" + range + "]" : "")
                        + (body.length() > 300 ? " " + body.substring(0, 300) + "..." : body.length() > 0 ? " " + body : ""));
                if (path.startsWith("/files/")) {
                    byte[] data = file(path.substring("/files/".length()));
                    if (data == null) {
                        sendJson(ex, 404, error(404, "no such file: " + path));
                    } else {
                        sendFile(ex, data, path.endsWith(".png") ? "image/png" : "application/zip", range);
                    }
                    return;
                }
                if (path.equals("/BurySpot/index")) {  // the game's launch report, a form
                    boolean hasNid = ("&" + body).contains("&nid=");
                    sendJson(ex, hasNid ? 200 : 400, hasNid ? ok("received", null) : error(400, "missing nid"));
                    return;
                }
                JSONObject in;
                try {
                    in = body.length() == 0 ? new JSONObject() : new JSONObject(body);
                } catch (JSONException e) {
                    sendJson(ex, 200, error(400, "body is not a JSON object"));
                    return;
                }
                String channelHeader = ex.getRequestHeaders().getFirst("channelid");
                JSONObject out;
                if (path.equals("/api/game/init")) {
                    out = init(in);
                } else if (path.equals("/api/user/auth")) {
                    out = auth(in, channelHeader);
                } else if (path.equals("/api/user/login")) {
                    out = betaLogin(in, channelHeader);
                } else if (path.equals("/api/order/create")) {
                    out = order(in);
                } else if (path.equals("/api/data/breakpoint")) {
                    out = in.optString("EventType").isEmpty() ? error(1, "missing EventType")
                            : ok("received " + in.optString("EventType"), null);
                } else if (path.equals("/api/ad/show")) {
                    out = ad(in);
                } else if (path.equals("/api/notice/info")) {
                    out = notice(in, ex.getRequestHeaders().getFirst("gameid"));
                } else {
                    sendJson(ex, 404, error(404, "no such path: " + path));
                    return;
                }
                sendJson(ex, 200, out);
            } catch (JSONException e) {
                sendJson(ex, 500, new JSONObject());
            } finally {
                ex.close();
            }
        }
    }

    // ---------------------------------------------------------------- answers

    /** Game update / init: payment list, app params (event map) and system params (APK and hot-fix). */
    static JSONObject init(JSONObject in) throws JSONException, IOException {
        String gameId = in.optString("game_id");
        String channelId = in.optString("channel_id");
        if (gameId.isEmpty() || channelId.isEmpty()) {
            return error(1, "missing game_id or channel_id");
        }
        JSONArray goods = new JSONArray();
        for (String cp : new String[] {"101", "102"}) {
            goods.put(new JSONObject().put("channel_goods_id", channelId + "_" + cp).put("cp_goods_id", cp));
        }
        JSONObject events = new JSONObject()            // SDK event -> game event
                .put("SDK_LOGIN_CK_OK", "login").put("SDK_REGISTER_CK_OK", "register").put("SDK_ORDERID_OK", "order");
        JSONObject app = new JSONObject().put("game_id", gameId).put("channel_id", channelId)
                .put("event_params", events.toString());
        String hot = hotVersion();
        JSONObject sys = new JSONObject().put("url", baseUrl() + "/files/update.apk").put("version", apkVersion())
                .put("hot_url", baseUrl() + "/files/hotfix-" + hot + ".zip").put("hot_version", hot)
                .put("file_md5", md5(file("hotfix-" + hot + ".zip")));
        // the caller reads both params as strings, and the goods with getJSONArray
        return ok("ok", new JSONObject().put("app_params", app.toString()).put("system_params", sys.toString())
                .put("channel_goods", goods));
    }

    /** Login authentication: account = first non-empty of open_id, account, uid, sid. */
    static JSONObject auth(JSONObject in, String headerChannel) throws JSONException {
        String account = "";
        for (String k : new String[] {"open_id", "account", "uid", "sid"}) {
            account = account.isEmpty() ? in.optString(k).trim() : account;
        }
        if (account.isEmpty()) {
            return error(1001, "missing account (open_id, account, uid or sid)");
        }
        boolean first;
        synchronized (GameServer.class) {
            first = knownAccounts.add(account);
        }
        String channel = headerChannel != null && !headerChannel.isEmpty() ? headerChannel : in.optString("channel_id");
        JSONObject c = new JSONObject().put("user_id", userId(account)).put("is_register", first ? 1 : 0)
                .put("token", token());
        return ok("login ok", channel.isEmpty() ? c : c.put("channel_id", channel));
    }

    /** Beta login: {"open_id": account}. */
    static JSONObject betaLogin(JSONObject in, String headerChannel) throws JSONException {
        String account = in.optString("open_id").trim();
        if (account.isEmpty()) {
            return error(1001, "missing open_id");
        }
        JSONObject c = new JSONObject().put("user_id", userId(account)).put("token", token());
        return ok("login ok", headerChannel == null || headerChannel.isEmpty() ? c : c.put("channel_id", headerChannel));
    }

    /** Buy order: a fresh order number per request. */
    static JSONObject order(JSONObject in) throws JSONException {
        if (in.optString("user_id").isEmpty() || in.optString("token").isEmpty()) {
            return error(2001, "missing user_id or token");
        }
        long n;
        synchronized (GameServer.class) {
            n = ++orderCounter;
        }
        String orderNo = "CK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", n);
        return ok("order created", new JSONObject().put("order_no", orderNo)
                .put("cp_goods_id", in.optString("cp_goods_id")).put("money", in.optString("money")));
    }

    /** Ads: echoes channelid and positionid; a non-digit position is unknown. */
    static JSONObject ad(JSONObject in) throws JSONException {
        String position = in.optString("positionid");
        if (!position.matches("[0-9]*")) {
            return error(3001, "no such ad position: " + position);
        }
        return ok("ok", new JSONObject().put("channel", in.optString("channelid")).put("adid", position));
    }

    /** Notice: title, colour, short HTML and five image URLs served by this server. */
    static JSONObject notice(JSONObject in, String gameId) throws JSONException {
        String game = gameId == null || gameId.isEmpty() ? "game" : "game " + gameId;
        JSONObject c = new JSONObject().put("title", "Notice for " + game).put("title_color", "#1E88E5")
                .put("content", "<p>Welcome to " + game + ".</p><p>Notice type " + in.optString("type")
                        + ", sent " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + ".</p>");
        for (String name : NOTICE_IMAGES) {
            c.put(name, baseUrl() + "/files/notice/" + name + ".png");
        }
        return ok("ok", c);
    }

    /** Stable across runs: the same account always gets the same id. */
    private static String userId(String account) {
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(10000000L + crc.getValue() % 90000000L);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** code 0; content (if any) is sent as a JSON string, which every caller parses again. */
    private static JSONObject ok(String message, JSONObject content) throws JSONException {
        return new JSONObject().put("code", 0).put("message", message).put("content", content == null ? "" : content.toString());
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("content", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files

    /** The bytes for a /files/ name, or null if there is none. */
    static byte[] file(String name) throws IOException {
        if (name.equals("update.apk")) {
            // The update.apk built here is an unsigned zip of three short text entries, with no
            // compiled manifest or real dex, so Android's package installer would refuse it,
            // unlike a real update APK.
            return zip(new String[] {"AndroidManifest.xml", "classes.dex", "version.txt"},
                    new String[] {"<manifest package=\"stand-in\"/>\n", "dex\n035\0stand-in apk\n", apkVersion() + "\n"});
        } else if (name.matches("hotfix-[0-9A-Za-z._-]+\\.zip")) {
            String v = name.substring("hotfix-".length(), name.length() - ".zip".length());
            // The hot-fix .dex entry is the dex magic followed by a line of text, not a valid dex
            // file, so loading it as code would fail, unlike a real hot-fix.
            return zip(new String[] {v + ".dex", "version.txt"}, new String[] {"dex\n035\0stand-in hot-fix " + v + "\n", v});
        } else if (name.startsWith("notice/") && name.endsWith(".png")
                && NOTICE_IMAGES.contains(name.substring("notice/".length(), name.length() - ".png".length()))) {
            BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            int rgb = NOTICE_COLOURS[NOTICE_IMAGES.indexOf(name.substring("notice/".length(), name.length() - ".png".length()))];
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    private static byte[] zip(String[] names, String[] texts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < names.length; i++) {
            ZipEntry e = new ZipEntry(names[i]);
            e.setTime(ZIP_TIME);
            zip.putNextEntry(e);
            zip.write(texts[i].getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whole file (200) or the "bytes=start-end" slice a download thread asks for (206, end clamped). */
    private static void sendFile(HttpExchange ex, byte[] data, String type, String range) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        int start = 0;
        int end = data.length - 1;
        int status = 200;
        if (range != null && range.matches("bytes=[0-9]+-[0-9]*")) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            start = Math.min(Integer.parseInt(ends[0]), data.length);
            end = ends[1].isEmpty() ? end : Math.min(end, Integer.parseInt(ends[1]));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        int len = Math.max(0, end - start + 1);
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        OutputStream os = ex.getResponseBody();
        os.write(data, start, len);
        os.close();
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject json) throws IOException {
        byte[] out = json.toString().getBytes("UTF-8");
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
}
