// Stand-in for the mediation SDK's DspLoadAction: DspAd is the (empty) record a banner hands to tracking.
package com.xiaomi.ad.mediation.internal.track;

public class DspLoadAction {

    public static class DspAd {}
}
