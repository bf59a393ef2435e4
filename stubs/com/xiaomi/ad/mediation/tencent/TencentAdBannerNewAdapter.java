// Stand-in for the mediation SDK's tencent adapter TencentAdBannerNewAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.tencent;

public class TencentAdBannerNewAdapter {}
