package ad.mediation.sdk.core;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the mediation config and the adapter class registered for each network, ad type and dsp
 * name.
 */
public class MediationManager {

    private static final Map<String, Class<?>> adapters = new HashMap<>();

    private static MediationConfig config;

    /**
     * Keeps config, then reports success to listener, or failure when context or config is
     * missing.
     */
    public static synchronized void init(Context context, MediationConfig mediationConfig, String dspName,
            IMediationConfigInitListener listener) {
        if (context == null || mediationConfig == null) {
            if (listener != null) {
                listener.onFailed(-1);
            }
            return;
        }
        config = mediationConfig;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static synchronized MediationConfig getConfig() {
        return config;
    }

    /**
     * Records adapterClass for the key; a later call with the same key replaces it.
     */
    public static synchronized void registerAdapter(String network, String adType, String dspName,
            Class<?> adapterClass) {
        adapters.put(key(network, adType, dspName), adapterClass);
    }

    /**
     * The adapter class registered for the key, or null.
     */
    public static synchronized Class<?> getAdapter(String network, String adType, String dspName) {
        return adapters.get(key(network, adType, dspName));
    }

    private static String key(String network, String adType, String dspName) {
        return network + "/" + adType + "/" + dspName;
    }
}
