package com.lordelor.Interface;

/**
 * The game's receiver of the ads SDK's splash ad results.
 */
public interface CKSDKADSplshListener {
    void CKAdsSDKSplshCallBack(int code, String msg);
}
