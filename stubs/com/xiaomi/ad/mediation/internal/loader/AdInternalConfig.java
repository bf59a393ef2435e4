// Stand-in for the mediation SDK's AdInternalConfig: the video settings an ad was loaded with.
package com.xiaomi.ad.mediation.internal.loader;

public class AdInternalConfig {

    public int videoAutoPlayPolicy;
    public boolean videoAutoPlayMuted;
    public boolean videoNeedCoverImage;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoEnableUserControl;
}
