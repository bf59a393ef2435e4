/*
 * Sends JSON POST requests carrying SDK identity headers and returns the response body as a
 * string. HttUrlPost does the blocking work: it reads channel, game, region, device and user
 * values from the SDK singleton and static entities, writes the JSON body, reads either the normal
 * or the error stream, and replaces an empty body with a fixed error JSON.
 * asyncRequestWithoutTicket runs that call on a new thread and reports either the body or the
 * exception type to a listener.
 */
package com.tools.libproject.network;

import android.content.Context;

import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class CKHttpUtils {

    /**
     * Callbacks run on the worker thread started by asyncRequestWithoutTicket, not on the caller's
     * thread, and at most one of them fires per started request.
     */
    public interface IRequestWithoutTicketListener {
        public void onComplete(String data);
        public void onFileNotFoundException(FileNotFoundException e);
        public void onMalformedURLException(MalformedURLException e);
        public void onIOException(IOException e);
    }

    /**
     * <p>以JSON发送POST请求，返回响应内容</p>
     * @param context
     * @param url
     * @param params
     */
    public static String HttUrlPost(Context context, String url,
                                    JSONObject params) throws IOException {
        // Only the connect timeout is set here, at 50000 ms; reads wait according to the
        // connection's default.
        int coTimeout = 50000;
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)u.openConnection();
        conn.setConnectTimeout(coTimeout);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setRequestProperty("accept", "application/json");
        conn.setRequestProperty("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
        conn.setRequestProperty("gameid", CKUnionSDKInterface.getInstance().getGameID());
        conn.setRequestProperty("regionalid", CKUnionSDKInterface.getInstance().getRegionalid());
        conn.setRequestProperty("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());

        conn.setRequestProperty("sdkversion", CKUnionSDK.SDKVERSION);
        conn.setRequestProperty("gameversion", CKUnionSDK.infoEntity.getGame_version());
        conn.setRequestProperty("os", CKUnionSDK.infoEntity.getOS());
        conn.setRequestProperty("deviceid", CKUnionSDKInterface.getInstance().getDeviceId(context));
        conn.setRequestProperty("ip", SDKTools.getIpAddress(context));

        // The uid header is sent as an empty string when no user entity is present.
        conn.setRequestProperty("uid", CKUnionSDK.entity == null ? "" : CKUnionSDK.entity.getUser_id());

        String uid = CKUnionSDK.entity == null ? "" : CKUnionSDK.entity.getUser_id();

        SDKTools.logd("deviceid:" + CKUnionSDKInterface.getInstance().getDeviceId(context) + "" +
        		SDKTools.getIpAddress(context) + "\nchannelid:"
        		+ CKUnionSDKInterface.getInstance().getCurrChannel() + "\ngameid:"
        		+ CKUnionSDKInterface.getInstance().getGameID() + "\nregionalid:"
        		+ CKUnionSDKInterface.getInstance().getRegionalid() + "\ncpsid:"
        		+ CKUnionSDKInterface.getInstance().GetCPSID() + "\nsdkversion:"
        		+  CKUnionSDK.SDKVERSION + "\ngameversion:"
        		+ CKUnionSDK.infoEntity.getGame_version()
                + ""
        		+ CKUnionSDK.infoEntity.getOS() + "\nuid:" + uid);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();
        // Serialises params with String.valueOf, so a null object sends the text null; getBytes
        // uses the platform default charset, which is UTF-8 on Android and matches the
        // Content-Type header.
        DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
        try {
            ds.write(String.valueOf(params).getBytes());
            ds.flush();
        } catch (IOException e) {
            // On a failed write, the stream and the connection are released before the exception
            // reaches the caller.
            SDKTools.close(ds);
            conn.disconnect();
            throw e;
        }
        ds.close();
        String result = null;
        try {
            // getInputStream throws for error status codes, so the body is then taken from the
            // error stream; getErrorStream may return null, which read turns into an empty string.
            result = read(conn.getInputStream());
        } catch (IOException e) {
            result = read(conn.getErrorStream());
        }
        // read never returns null, so only an empty body reaches here, and it is replaced by a
        // code -1 JSON message so callers receive JSON rather than an empty string.
        if (result.equals("") || result == null) {
            result = "{\"code\":-1,\"message\":\"NetWork error.\"}";
        }
        return result;
    }

    /**
     * <p>异步请求，结果在回调中返回</p>
     * @param context
     * @param requestUrl
     * @param parameters
     * @param requestListener
     */
    public static void asyncRequestWithoutTicket(final Context context,
                                                 final String requestUrl, final JSONObject parameters,
                                                 final IRequestWithoutTicketListener requestListener) {
        // An empty URL is only logged; no thread starts and the listener is never called.
        if (requestUrl.equals(""))
            SDKTools.logd("Async request url is empty.");
        else
            new Thread() {
                @Override
                public void run() {
                    try {
                        String result = HttUrlPost(context, requestUrl, parameters);
                        requestListener.onComplete(result);
                    } catch (FileNotFoundException e) {
                        SDKTools.logd("onFileNotFoundException:" + e.getMessage());
                        requestListener.onFileNotFoundException(e);
                    } catch (MalformedURLException e) {
                        SDKTools.logd("MalformedURLException:" + e.getMessage());
                        requestListener.onMalformedURLException(e);
                    } catch (IOException e) {
                        SDKTools.logd("IOException:" + e.getMessage());
                        requestListener.onIOException(e);
                    }
                }
            }.start();
    }

    /**
     * <p>读取流</p>
     * @param in
     * @return
     * @throws IOException
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(in), 1024);
        String line;
        try {
            // readLine drops line terminators, so a multi-line body comes back joined without
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // Closing the raw stream here also releases what the reader chain wraps, since the
            // reader itself is never closed.
            in.close();
        }
        return sb.toString();
    }
}
