// Stand-in for the Mimo SDK's DiagnosisStep: the step key AdAdapterRegistry reports a failed init under.
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisStep {

    public static final String KEY_EXCEPTION_WHEN_INIT_MIMO_SDK = "exception_when_init_mimo_sdk";
}
