package com.ck.sdk.event;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Hands the SDK's data breakpoint events to the game's event listener.
 */
public class CKUnionEventInterface {

	private static CKUnionEventInterface instance;

	private CKUnionEventListener listener;

	public static CKUnionEventInterface getInstance() {
		if (instance == null) {
			instance = new CKUnionEventInterface();
		}
		return instance;
	}

	public void setSDKListener(CKUnionEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes the event on when event_params maps its EventType to a game event name, e.g.
	 * {"SDK_LOGIN_CK_OK":"login"} makes a login report "login". Other events are not passed on.
	 */
	public void UnionSDKEventCallBack(JSONObject eventParams, Bundle b) {
		String type = b.getString("EventType");
		if (listener != null && type != null && eventParams.has(type)) {
			listener.CKUnionSDKEventCallBack(eventParams.optString(type), b);
		}
	}
}
