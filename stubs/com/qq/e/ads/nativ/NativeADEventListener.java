// Stand-in for the GDT ad SDK's NativeADEventListener: told of a feed ad's exposure, clicks, errors
// and app status changes.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
