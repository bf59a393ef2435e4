package com.ck.sdk;

/**
 * A channel's billing plugin (type TYPE_PAY in assets/plugin_config.xml), built with an Activity
 * constructor. It reports the result through CKUnionSDK.CKUnionSDKPayCallBack.
 */
public interface IPay {
	void pay(CKPayGoods goods);
}
