// Stand-in for the mediation SDK's mimo adapter MiMoAdFeedAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.mimo;

public class MiMoAdFeedAdapter {}
