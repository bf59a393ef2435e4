// Stand-in for the mediation SDK's toutiao adapter ToutiaoAdSplashAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.toutiao;

public class ToutiaoAdSplashAdapter {}
