package com.ck.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An application proxy named by the manifest's U8_APPLICATION_PROXY_NAME; CKApplication hands it
 * its own lifecycle.
 */
public interface IApplicationListener {
	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration configuration);

	void onProxyCreate();

	void onProxyTerminate();
}
