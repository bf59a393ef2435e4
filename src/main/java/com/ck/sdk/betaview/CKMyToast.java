/*
 * Posts each toast to the main looper, capturing context and msg as finals so the runnable can use
 * them later.
 */
package com.ck.sdk.betaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The SDK's short toast; callable from any thread.
 */
public class CKMyToast {

	public static void showMessage(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
