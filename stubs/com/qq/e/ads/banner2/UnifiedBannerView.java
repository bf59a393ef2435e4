// Stand-in for the GDT ad SDK's UnifiedBannerView: the banner's view; destroy detaches it from its
// parent.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UnifiedBannerView extends View {

    public UnifiedBannerView(Context context) {
        super(context);
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
