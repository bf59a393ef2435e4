package com.ck.sdk.event;

import android.os.Bundle;

/**
 * The game's receiver of SDK events that the server's event_params map to a game event name.
 */
public interface CKUnionEventListener {
	/**
	 * @param event  the game's name for the event, from event_params
	 * @param params the SDK's event: EventType, Extension and any extra values
	 */
	void CKUnionSDKEventCallBack(String event, Bundle params);
}
