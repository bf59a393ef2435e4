package com.ck.sdk.betaview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's message dialog with one confirm button; callable from any thread.
 */
public class CKMyDialog {

	public static void showMessage(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
						.setPositiveButton("确定", null).setCancelable(false).show();
			}
		});
	}
}
