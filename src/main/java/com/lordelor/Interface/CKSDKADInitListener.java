package com.lordelor.Interface;

/**
 * The game's receiver of the ads SDK's init results.
 */
public interface CKSDKADInitListener {
    void CKAdsSDKInitCallBack(int code, String msg);
}
