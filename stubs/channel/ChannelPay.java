/*
 * Stand-in for the channel's billing SDK (a billing service, not rebuilt here), the union SDK's
 * TYPE_PAY plugin named in assets/plugin_config.xml. It takes no money, so every order is
 * answered unpaid (12); only a test's own call to setPaid makes it answer paid (11).
 */
package channel;

import android.app.Activity;

import com.ck.sdk.CKPayGoods;
import com.ck.sdk.IPay;
import com.ck.sdk.Interface.CKUnionSDK;

public class ChannelPay implements IPay {

    private static boolean paid;

    public ChannelPay(Activity activity) {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void pay(CKPayGoods goods) {
        if (paid) {
            CKUnionSDK.getInstance().CKUnionSDKPayCallBack(11, "支付成功: " + goods.getOrderId());
        } else {
            CKUnionSDK.getInstance().CKUnionSDKPayCallBack(12, "未支付: " + goods.getOrderId());
        }
    }
}
