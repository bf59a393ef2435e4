/*
 * Each method has the signature of the Android Activity callback with the same name, so an
 * implementer can pass its arguments straight through.
 */
package com.ck.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's lifecycle, forwarded by the SDK interfaces.
 */
public interface IActivityListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	/**
	 * The arrays run in parallel: each grantResults entry is the result for the permission at the
	 * same index.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onRestart();

	void onResume();

	void onSaveInstanceState(Bundle outState);

	void onStart();

	void onStop();
}
