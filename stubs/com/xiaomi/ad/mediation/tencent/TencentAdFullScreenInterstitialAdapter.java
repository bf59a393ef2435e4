// Stand-in for the mediation SDK's tencent adapter TencentAdFullScreenInterstitialAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.tencent;

public class TencentAdFullScreenInterstitialAdapter {}
