package ad.mediation.sdk.core;

/**
 * Flags handed to MediationManager.init.
 */
public class MediationConfig {

    public boolean debug;

    public boolean staging;
}
