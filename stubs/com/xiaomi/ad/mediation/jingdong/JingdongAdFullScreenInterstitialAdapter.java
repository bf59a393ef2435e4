// Stand-in for the mediation SDK's jingdong adapter JingdongAdFullScreenInterstitialAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.jingdong;

public class JingdongAdFullScreenInterstitialAdapter {}
