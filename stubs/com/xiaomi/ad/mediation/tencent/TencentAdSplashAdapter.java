// Stand-in for the mediation SDK's tencent adapter TencentAdSplashAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.tencent;

public class TencentAdSplashAdapter {}
