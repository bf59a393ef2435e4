// Stand-in for the mediation SDK's toutiao adapter ToutiaoAdFullScreenInterstitialAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.toutiao;

public class ToutiaoAdFullScreenInterstitialAdapter {}
