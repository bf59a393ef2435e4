/*
 * Stand-in for the channel's sign-in SDK (a sign-in service, not rebuilt here), the union SDK's
 * TYPE_LOGIN plugin named in assets/plugin_config.xml. Its login dialog answers a channel login
 * for the account the user types, which the union SDK then has the login server authenticate.
 * Its other screens are plain dialogs and toasts.
 */
package channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.IUser;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class ChannelUser implements IUser {

    private final Activity activity;
    /** The signed-in account; null when signed out. */
    private String account;

    public ChannelUser(Activity activity) {
        this.activity = activity;
        CKUnionSDK.getInstance().CKUnionSDKInitCallBack(1, "渠道初始化成功");
    }

    @Override
    public void login() {
        final EditText input = new EditText(activity);
        input.setHint("请输入渠道账号");
        new AlertDialog.Builder(activity).setTitle("渠道登录").setView(input).setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        account = input.getText().toString().trim();
                        JSONObject login = new JSONObject();
                        try {
                            login.put("open_id", account);
                            login.put("token", UUID.randomUUID().toString());
                            login.put("channel_id", CKUnionSDKInterface.getInstance().getCurrChannel());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(4, "渠道登录成功", login);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CKUnionSDK.getInstance().CKUnionSDKLoginCallBack(6, "渠道登录取消", null);
                    }
                }).show();
    }

    @Override
    public void logout() {
        account = null;
        CKUnionSDK.getInstance().CKUnionSDKLogoutCallBack(9, "渠道登出成功");
    }

    @Override
    public void showUserCenter() {
        new AlertDialog.Builder(activity).setTitle("用户中心")
                .setMessage(account == null ? "未登录" : "账号: " + account)
                .setPositiveButton("关闭", null).show();
    }

    @Override
    public void showWindowManager(boolean show) {
        Toast.makeText(activity, show ? "悬浮窗已显示" : "悬浮窗已隐藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitRoleInfo(RoleInfo roleInfo, CKEntity entity) {
        Toast.makeText(activity, "角色信息已上报: " + roleInfo.getRolename(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isShowMoreGames() {
        return true;
    }

    @Override
    public void moreGames() {
        Toast.makeText(activity, "更多游戏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit() {
        new AlertDialog.Builder(activity).setTitle("渠道退出").setMessage("确定退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(14, "渠道退出");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CKUnionSDK.getInstance().CKUnionSDKExitgameCallBack(15, "继续游戏");
                    }
                }).show();
    }

    @Override
    public boolean isCKExitGame() {
        return true;
    }

    @Override
    public String extension() {
        return CKUnionSDKInterface.getInstance().getCKExtention();
    }

    @Override
    public int isMusic() {
        return 1;
    }

    @Override
    public void userAgel() {
        if (account == null) {
            CKUnionSDK.getInstance().CKUnionSDKUserAgelCallBack(1003, "未登录，年龄未知");
        } else {
            CKUnionSDK.getInstance().CKUnionSDKUserAgelCallBack(1001, "已成年");
        }
    }
}
