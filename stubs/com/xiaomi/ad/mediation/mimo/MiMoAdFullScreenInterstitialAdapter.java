// Stand-in for the mediation SDK's mimo adapter MiMoAdFullScreenInterstitialAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.mimo;

public class MiMoAdFullScreenInterstitialAdapter {}
