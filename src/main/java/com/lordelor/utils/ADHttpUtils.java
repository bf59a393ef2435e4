/*
 * Sends a JSON body by HTTP POST and returns the response text, either on the caller's thread or
 * on a new thread that hands the result or the exception to a listener. HttUrlPost writes the
 * JSON, reads the reply from the input stream, switches to the error stream when that throws, and
 * swaps an empty reply for a fixed error JSON. read joins the lines into one string.
 * asyncRequestWithoutTicket wraps HttUrlPost and sends each exception type to its own callback.
 */
package com.lordelor.utils;

import android.content.Context;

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

/**
 * Description : utils for http/https get or post
 */
public class ADHttpUtils {
	/**
	 * 说明：Post http请求，请求体为JSON
	 */
	public static String HttUrlPost(Context mcontext, String strUrlPath, JSONObject content) throws IOException {
		URL url = new URL(strUrlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect step is limited (50 s); no read timeout is set, so reading the reply
		// waits as long as the connection's default allows.
		conn.setConnectTimeout(50000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		conn.setRequestProperty("accept", "application/json");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();

		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// Joining with "" gives the JSONObject's JSON text through toString, so the body is the
		// serialized object.
		out.write(("" + content).getBytes());
		out.flush();
		out.close();
		String res = null;
		try {
			// getInputStream throws for HTTP error statuses (400 and up), so the body the server
			// sent with the error is read from the error stream instead.
			res = read(conn.getInputStream());
		} catch (IOException e) {
			res = read(conn.getErrorStream());
		}
		// An empty reply, as when there is no error stream, becomes a JSON object with code -1, so
		// callers still get JSON to parse.
		if (res.equals("") || res == null) {
			res = "{\"code\":-1,\"message\":\"NetWork error.\"}";
		}
		return res;
	}

	/**
	 * 说明：异步发送请求(不带票据)
	 */
	public static void asyncRequestWithoutTicket(final Context mcontext, final String requestUrl,
			final JSONObject parameters, final IRequestWithoutTicketListener requestListener) {
		// Only the empty string is rejected here, and the listener gets no callback in that case.
		if (requestUrl.equals("")) {
			ADUtils.logd("Async request url is empty.");
			return;
		}
		// Each call starts its own thread, and every listener callback runs on that thread, not on
		// the caller's.
		new Thread() {
			public void run() {
				try {
					String result = ADHttpUtils.HttUrlPost(mcontext, requestUrl, parameters);
					requestListener.onComplete(result);
				} catch (FileNotFoundException e) {
					// Caught before the general IOException clause because it is a subclass of
					// IOException.
					ADUtils.logd("onFileNotFoundException:" + e.getMessage());
					requestListener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					ADUtils.logd("MalformedURLException:" + e.getMessage());
					requestListener.onMalformedURLException(e);
				} catch (IOException e) {
					ADUtils.logd("IOException:" + e.getMessage());
					requestListener.onIOException(e);
				}
			}
		}.start();
	}

	/**
	 * 说明：读取输入流为字符串
	 */
	private static String read(InputStream inputStream) throws IOException {
		// A null stream, such as getErrorStream gives when the server sent no body, reads as "".
		if (inputStream == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1024);
		String line = null;
		// readLine drops line terminators, so a body of several lines comes back joined without
		// newlines.
		while ((line = reader.readLine()) != null) {
			builder.append(line);
		}
		inputStream.close();
		return builder.toString();
	}

	/**
	 * 说明：不带票据发送请求，事件回调接口
	 * 
	 */
	public interface IRequestWithoutTicketListener {
		public void onComplete(String result);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onIOException(IOException e);
	}
}
