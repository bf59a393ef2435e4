package com.ck.sdk;

/**
 * The game's receiver of the union SDK's results, set through CKUnionSDK.CKUnionSDKListener.
 */
public interface CKUnionSDKListener {
	void CKUnionSDKInitCallBack(int code, String msg);

	void CKUnionSDKLoginCallBack(int code, String msg, CKEntity entity);

	void CKUnionSDKLogoutCallBack(int code, String msg);

	void CKUnionSDKPayCallBack(int code, String msg);

	void CKUnionSDKExitgameCallBack(int code, String msg);

	void CKUnionSDKAgelgameCallBack(int code, String msg);
}
