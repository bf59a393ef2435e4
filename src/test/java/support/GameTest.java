package support;

import android.support.v4.content.FileProvider;

import com.ck.sdk.CKSDKNoticeView;
import com.ck.sdk.SDKUpdeatDexVersion;
import com.ck.sdk.Interface.CKUnionSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import channel.ChannelPay;
import server.GameServer;
import start.Host;

/**
 * Base of the app's tests: runs the app through the start command's Host, and after each test
 * forgets the SDKs' process-wide state, as a new process of the app would start without it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    private static final String[] SINGLETONS = {
            "com.ck.sdk.CKUnionSDKInterface", "com.ck.sdk.Interface.CKUnionSDK", "com.ck.sdk.ComponentFactory",
            "com.ck.sdk.components.UnionSDKUserInterface", "com.ck.sdk.components.UnionSDKPayInterface",
            "com.ck.sdk.event.CKUnionEventInterface", "com.ck.sdk.betaview.Betaview", "com.lordelor.CKAdsSDK",
            "com.lordelor.CKAdsSDKInterface", "com.lordelor.CKSDKAdsInterface", "com.lordelor.ComponentFactory"};

    protected Host host;
    private final List<HttpServer> answering = new ArrayList<HttpServer>();

    /** Launches the app and agrees to the consent screen, which starts the game's AppActivity. */
    protected Host startGame() throws Exception {
        host = new Host();
        host.command("click 同意");
        return host;
    }

    /** Runs console commands in turn. */
    protected void run(String... commands) throws Exception {
        for (String command : commands) {
            host.command(command);
        }
    }

    /** Runs one command and gives the lines it reported after its own echo. */
    protected List<String> lines(String command) throws Exception {
        int mark = host.output().size() + 1;
        host.command(command);
        return new ArrayList<String>(host.output().subList(mark, host.output().size()));
    }

    /** The scripts handed to the game's JavaScript since the last call. */
    protected static List<String> scripts() {
        return Cocos2dxJavascriptJavaBridge.takeScripts();
    }

    /** True when the host reported a line holding the fragment. */
    protected boolean reported(String fragment) {
        for (String line : host.output()) {
            if (line.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a server on this machine that answers every request with the body given, for the
     * replies the stand-in server never sends (malformed or failing ones); gives its address.
     */
    protected String answering(final String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        answering.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void forgetProcessState() throws Exception {
        for (HttpServer server : answering) {
            server.stop(0);
        }
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        CKUnionSDK.entity = null;
        CKUnionSDK.roleinfo = null;
        CKUnionSDK.mListPayment = null;
        setStatic(CKSDKNoticeView.class, "dialog", null);
        // FileProvider keeps each authority's roots, which name the last test's storage folders.
        setStatic(FileProvider.class, "sCache", new HashMap<Object, Object>());
        CKSDKNoticeView.imagetag = 1;
        SDKUpdeatDexVersion.sdkdexversion = "1.0.0";
        AppActivity.m_webView = null;
        ChannelPay.setPaid(false);
        System.clearProperty("ck.server.apkVersion");
        scripts();
        GameServer.takeRequests();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
