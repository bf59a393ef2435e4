// Stand-in for the mediation SDK's mimo adapter MiMoAdTemplateAdapter: AdAdapterRegistry only registers the class.
package com.xiaomi.ad.mediation.mimo;

public class MiMoAdTemplateAdapter {}
