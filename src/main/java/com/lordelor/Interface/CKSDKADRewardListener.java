package com.lordelor.Interface;

/**
 * The game's receiver of the ads SDK's reward ad results.
 */
public interface CKSDKADRewardListener {
    void CKAdsSDKRewardCallBack(int code, String msg);
}
