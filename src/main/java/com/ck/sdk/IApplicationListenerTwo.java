package com.ck.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's own application proxy, named by the manifest's GAME_APPLICATION_PROXY_NAME.
 */
public interface IApplicationListenerTwo {
	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration configuration);

	void onProxyCreate(Application application);
}
