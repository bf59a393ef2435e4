// Stand-in for the mediation SDK's mimo adapter MiMoAdSplashAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.mimo;

public class MiMoAdSplashAdapter {}
