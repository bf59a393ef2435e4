/*
 * Stand-in for the ad network's SDK (an ad service, not rebuilt here), the ads SDK's IAdvert
 * plugin named in assets/ads_config.xml. Each ad counts as shown to its end at once, and the
 * result goes back through the ads SDK's own callbacks.
 */
package channel;

import android.app.Activity;

import com.lordelor.ADModel;
import com.lordelor.CKAdsSDKInterface;
import com.lordelor.IAdvert;

public class ChannelAdvert implements IAdvert {

    public ChannelAdvert(Activity activity) {
        CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(2101, "广告渠道初始化成功");
    }

    @Override
    public void CKAdReward(ADModel adModel) {
        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2201, "激励视频播放完成: " + adModel.getAdid());
    }

    @Override
    public void CKAdSplsh(Activity activity, ADModel adModel) {
        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2302, "开屏广告展示完成: " + adModel.getAdid());
    }
}
