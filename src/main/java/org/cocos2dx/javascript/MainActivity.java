/*
 * Shows a one-time consent screen before the game starts, and forwards to AppActivity once the
 * user has agreed. onCreate reads an integer flag from the "user" SharedPreferences. If the flag
 * is 0, it shows a layout with an agreement sentence whose two bracketed titles are clickable.
 * Each title lazily builds and shows a dialog: the user agreement as a long text, the privacy
 * policy as a WebView page. Tapping the confirm button stores 1 under the flag and calls
 * goAppActivity, which starts AppActivity and finishes this one; any other stored value skips
 * straight there.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.sdk.utils.RhelperUtil;

/**
 * Launcher-style gate activity; all its state lives in instance fields and is set up inside
 * onCreate, so none of the private helpers may run before onCreate has assigned app.
 */
public class MainActivity extends Activity {


    /**
     * User agreement dialog, null until the first tap on the agreement title, then kept and reused
     * for later taps.
     */
    private Dialog Userdialog;
    /**
     * Privacy policy dialog, built on the first tap on the privacy title and reused afterwards, so
     * its WebView page is loaded only once per activity instance.
     */
    private Dialog privacydialog;

    /**
     * Holds the agreement sentence; only assigned on the not-yet-agreed path, so setAgreement must
     * run after it is found in the inflated layout.
     */
    private TextView agreementTV;

    /**
     * Reference to this activity, used as the Context for resource lookups and inside anonymous
     * listeners; assigned in onCreate before any helper that reads it runs.
     */
    private MainActivity app;

    /**
     * Leaves the consent screen for the game activity; it is called both after the user agrees and
     * directly when consent was already stored.
     */
    private void goAppActivity() {
        // Uses app as the Context, so this must only run after onCreate has assigned app, as both
        // call sites do.
        Intent intent = new Intent(app, AppActivity.class);
        startActivity(intent);

        // Finishing removes this activity from the back stack, so pressing back in AppActivity
        // does not return to the consent screen.
        finish();
    }

    /**
     * Builds the privacy dialog from a layout looked up by name, wires its close icon and stores
     * the result in privacydialog; called only from the privacy span's click handler when the
     * field is still null.
     */
    private void initPrivacydialog() {
        // Inflated with a null parent because the view becomes the dialog's content through
        // setView below, not part of the activity layout.
        View contentview = LayoutInflater.from(this).inflate(RhelperUtil.getLayoutResIDByName(app, "dialog_privacy_show"), null);
        // The cast assumes the view with this id in dialog_privacy_show is a WebView; a different
        // view type would throw ClassCastException here.
        WebView webview = (WebView) contentview.findViewById(RhelperUtil.getIdResIDByName(app, "webview"));
        // The page starts loading as soon as the dialog is built, before it is shown, and stays
        // loaded because the dialog is kept in the field.
        webview.loadUrl("http://cdn.example/privacy/index.html");
        // The close icon is looked up by the same resource name "clear" as in the user agreement
        // layout; each dialog's own inflated view is searched, so the two never clash.
        ImageView clearView = contentview.findViewById(RhelperUtil.getIdResIDByName(app, "clear"));
        // The listener reads the privacydialog field at click time, which is already assigned by
        // then because the click can only happen after create() below and show().
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only hides the dialog; the instance stays in the field so the next tap
                // shows it again without rebuilding.
                privacydialog.dismiss();
            }
        });
        // The dialog is only created here, not shown; the caller shows it and then resizes its
        // window.
        privacydialog = new AlertDialog.Builder(this).setView(contentview).create();
    }

    /**
     * Builds the user agreement dialog the same way as the privacy one, but fills a TextView with
     * fixed text instead of loading a page; the result goes into Userdialog.
     */
    private void initUserdialog() {
        // Inflated without a parent since setView attaches it to the dialog later.
        View contentview = LayoutInflater.from(this).inflate(RhelperUtil.getLayoutResIDByName(app, "dialog_user_agreement_show"), null);
        // dialog_content must exist in dialog_user_agreement_show; if the lookup returns null the
        // setText call below throws NullPointerException.
        TextView content = contentview.findViewById(RhelperUtil.getIdResIDByName(app, "dialog_content"));
        // The whole agreement is one concatenated string literal; its embedded newline characters
        // fix every line break, so changes to the wording need the breaks and indentation adjusted
        // by hand to keep the layout.
        content.setText("用户协议\n" +
                "更新时间：2022年6月1日\n" +
                "生效时间：2022年6月1日\n" +
                "特别提示:示例科技有限公司（以下简称“示例科技”、“我们”）在此特\n" +
                "别提醒您（用户）在注册成为用户之前，请认真阅读本《用户协议》（以下简称“\n" +
                "协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本\n" +
                "协议。 如您不同意本协议的任何条款，则不得安装、使用示例科技游戏软件，不得\n" +
                "享用示例科技游戏服务。您一旦点击“接受”（或其他具有同样含义的词，如“同\n" +
                "意”等）并安装示例科技游戏软件，或者注册、开始使用及/或继续使用示例科技\n" +
                "游戏服务，即视为用户同意并已经接受本协议中全部条款。此后您不得以未阅读/\n" +
                "未同意本协议内容或类似理由提出任何形式的抗辩。 如果您未满18周岁请在法定\n" +
                "监护人的陪同下阅读本协议并特别注意“防沉迷系统及实名认证服务规则”，在取\n" +
                "得监护人对您享用示例科技公司提供的示例科技游戏服务，以及对本协议全部条款\n" +
                "的同意之后，方可享用我们提供的游戏服务。 示例科技衷心提醒你：根据国家新闻\n" +
                "出版总署关于健康游戏的忠告，抵制不良游戏，拒绝盗版游戏；注意自我保护，谨\n" +
                "防受骗上当；适度游戏益脑，沉迷游戏伤身。\n" +
                "如您不同意本协议的任何条款，则不得安装、使用示例科技游戏软件，不得享用示\n" +
                "例科技游戏服务。您一旦点击“接受”（或其他具有同样含义的词，如“同意”等\n" +
                "）并安装示例科技游戏软件，或者注册、开始使用及/或继续使用示例科技游戏服\n" +
                "务，即视为用户同意并已经接受本协议中全部条款。此后您不得以未阅读/未同意\n" +
                "本协议内容或类似理由提出任何形式的抗辩。\n" +
                "如果您未满18周岁请在法定监护人的陪同下阅读本协议并特别注意“防沉迷系统\n" +
                "及实名认证服务规则”，在取得监护人对您享用示例科技公司提供的示例科技游戏\n" +
                "服务，以及对本协议全部条款的同意之后，方可享用我们提供的游戏服务。\n" +
                "示例科技衷心提醒你：根据国家新闻出版总署关于健康游戏的忠告， 抵制不良游\n" +
                "戏，拒绝盗版游戏；注意自我保护，谨防受骗上当；适度游戏益脑，沉迷游戏伤身。\n" +
                "    \n" +
                "    一、【协议的范围】\n" +
                "1.1【协议适用主体范围】 本协议是您与示例科技之间关于您下载、安装、使用示例\n" +
                "科技的软件，以及使用示例科技相关服务所订立的协议。\n" +
                "1.2【本许可协议指向内容】 本协议项下的许可内容是指示例科技向用户提供的包\n" +
                "括但不限于示例科技软件许可及服务（以下简称“本服务”）。（以下简称“本服\n" +
                "    \n" +
                "    务”）。\n" +
                "二、【关于本服务】\n" +
                "2.1【本服务的内容】本服务是指示例科技向用户提供的安装在终端设备上的游戏软\n" +
                "件及服务。\n" +
                "2.2【本服务许可的范围】一旦您同意本协议，示例科技将授予您一个非排他的、\n" +
                "    \n" +
                "    不可转让的、不可分享的、私人的、有限的、可撤销的许可，允许您根据本协议，\n" +
                "以非商业目的在供个人使用的移动智能设备或电脑终端上安装、使用、显示、运行\n" +
                "本软件。\n" +
                "2.3本条及本协议其他条款未明示授权的其他一切权利仍由示例科技保留，您在行\n" +
                "使这些权利时须另外取得示例科技的书面许可。示例科技如果未行使前述任何权\n" +
                "    \n" +
                "    利，并不构成对该权利的放弃。\n" +
                "三、知识产权及所有权\n" +
                "3.1示例科技依法享有示例科技游戏软件的一切合法权益（包括但不限于其中涉及的\n" +
                "计算机软件著作权、美术作品著作权和专利权等知识产权，运营该等示例科技游戏\n" +
                "软件的权利等），或已从合法权利人处取得合法授权，从而有权为用户提供示例科\n" +
                "    \n" +
                "    技游戏软件及相关游戏服务。\n" +
                "3.2我们提供的或者代表我们而提供的服务里和展示出现的元素（包括但不限于所\n" +
                "有的信息、软件、数据、文本、图片、照片、音效、标志以及视频）都受到我们（\n" +
                "或我们的商业合作伙伴、供货商、广告商或授权人）的著作权以及其他形式知识产\n" +
                "权的权利保护。我们的服务内容，包括但不限于示例科技的文字商标及图形LOGO\n" +
                "    \n" +
                "    等（包括但不限于示例科技游戏服务的名称、LOGO、ICON，示例科技游戏软件开\n" +
                "发者的名称、LOGO、ICON等）以及其他知识产权均已在中国、迪拜及其他国家被\n" +
                "注册。上述所有知识产权均属于我们或我们的授权商，并且均应享有著作权、商标\n" +
                "权以及其他的知识产权领域的法律及国际公约的保护。\n" +
                "3.3示例科技的游戏及相关服务中涉及的所有第三方的知识产权将由其各自的所有\n" +
                "    \n" +
                "    者享有。如该等第三方对您在我们的游戏服务中使用该等知识产权有要求的，我们\n" +
                "将以适当方式向您告知该等要求，您应当遵守该等要求\n" +
                "3.4本协议中未明确授予您的权利均由我方保留。请注意：给予您的授权许可不构\n" +
                "成您对示例科技软件及服务的所有权主张。\n" +
                "3.5若您违反本协议的约定，我们有权随时终止本项授权许可，并不用承担任何责\n" +
                "    \n" +
                "    任。\n" +
                "3.6您不得使用我们的服务或服务中所包含的知识产权来侵害我们或者我们的授权\n" +
                "商的合法权益。\n" +
                "3.7未经示例科技事先书面允许，您不得通过第三方软件、网站、平台公开全部或\n" +
                "部分展示、复制、传播、播放我们游戏服务中的游戏画面，否则示例科技将有权根\n" +
                "    \n" +
                "    据您的违约情节，采取各种处理措施，包括但不限于如下一项或几项：暂时禁止登\n" +
                "录、强制离线、封停账号。且示例科技保留进一步追究您法律责任的权利。\n" +
                "四、使用许可与限制\n" +
                "4.1基于您同意本协议的前提，我们将授予您一个非专有的、不可转让的、不可分享\n" +
                "的、私人的、有限的、可撤回的许可，允许您根据本协议，非商业性地使用我们的\n" +
                "    \n" +
                "    服务。\n" +
                "4.2除非本协议另有约定，否则，未经我们事先书面同意，用户不得实施下列行为\n" +
                "（无论是营利的还是非营利的）：\n" +
                "（1）对我们所有的用以支持服务、构成服务或者来源于服务部分的任何软件、工\n" +
                "具、应用程序、模拟器、菜单、文件以及其他知识产权进行任何的创作、修改、更\n" +
                "    \n" +
                "    新、反编译、重新编译、再生产、出版或分割。\n" +
                "（2）使用示例科技软件的修改/自定义版本，或试图复制、传输或再授权示例科技\n" +
                "软件\n" +
                "（3）公开展示和以各种形式、在各种平台（包括但不限于网络直播平台、网站、\n" +
                "APP等）播放示例科技游戏软件/示例科技游戏服务的全部或部分内容。\n" +
                "    \n" +
                "    （4）销售、拍卖、交易、许可、出租、出租、出借或转让软件、游戏帐号、虚拟\n" +
                "物品或任何有版权的资料以获取利润。\n" +
                "（5）修改或遮盖示例科技游戏软件程序、图像、动画、包装和手册等内容上的服\n" +
                "务名称、公司标志、商标（或）版权信息、其他知识产权声明等内容。\n" +
                "（6）其它违反商标法、著作权法、计算机软件保护条例和相关法律法规、国际条\n" +
                "    \n" +
                "    约的行为。\n" +
                "五、【主权利义务条款】\n" +
                "5.1【用户注意事项】\n" +
                "5.1.1您理解并同意：为了向您提供有效的服务，您在此许可示例科技利用您电脑及\n" +
                "移动通讯终端的处理器和带宽等资源。本软件使用过程中可能产生数据流量的费\n" +
                "    \n" +
                "    用，用户需自行向运营商了解相关资费信息，并自行承担相关费用。\n" +
                "5.1.2您在使用本软件某一特定服务时，该服务可能会另有单独的协议、相关业务规\n" +
                "则等（以下统称为“单独协议”），您在使用该项服务前请阅读并同意相关的单独协议。\n" +
                "5.1.3用户在使用本软件及服务时，须自行承担如下包括但不限于示例科技不可掌控\n" +
                "的风险内容：\n" +
                "    \n" +
                "    （1）由于不可抗拒因素引起的个人信息丢失、泄漏等风险；\n" +
                "（2）用户手机隐私信息在使用本软件及服务时可能产生的信息安全风险。\n" +
                "（3）用户在使用本软件访问第三方网站或第三方的应用时遇到内容质量及安全问\n" +
                "题等，均由用户自行承担。\n" +
                "（4）由于网络信号不稳定、网络带宽小等原因，所引起的示例科技平台同步登录\n" +
                "    \n" +
                "    失败、资料同步不完整、页面打开速度慢等风险。\n" +
                "六、【软件的安装、更新及卸载】\n" +
                "6.1示例科技可能为不同的终端设备开发了不同的软件版本，您应当根据实际情况选\n" +
                "择下载合适的版本进行安装，。由于您未正确安装合适的软件版本所带来的风险及\n" +
                "损失，示例科技不承担任何责任。\n" +
                "    \n" +
                "    6.2下载安装程序后，您需要按照该程序提示的步骤正确安装。\n" +
                "6.3为提供更加优质、安全的服务，在本软件安装时示例科技可能推荐您安装其他\n" +
                "软件，您可以选择安装或不安装。\n" +
                "6.4为了增进用户体验、完善服务内容，示例科技将不断努力开发新的服务，并为\n" +
                "您不时提供软件更新（这些更新可能会采取软件替换、修改、功能强化、版本升级\n" +
                "    \n" +
                "    等形式）。\n" +
                "6.5为了改善用户体验，并保证服务的安全性和功能的一致性，示例科技有权不经\n" +
                "向您特别通知而对软件进行更新，或者对软件的部分功能效果进行改变或限制。本\n" +
                "软件新版本发布后，旧版本的软件可能无法使用。示例科技不保证旧版本软件继续\n" +
                "可用及相应的客户服务，请您随时核对并下载最新版本。\n" +
                "    \n" +
                "    七、【用户账号及安全】\n" +
                "7.1您如果需要享受示例科技的服务必须先申请注册成为软件用户。您需要按照《\n" +
                "网络游戏管理暂行规定》及文化部《网络游戏服务格式化协议必备条款》的要求登\n" +
                "录实名注册系统并进行实名注册。\n" +
                "7.2您承诺以真实身份注册为软件用户，且保证所提供的个人身份信息真实、完\n" +
                "    \n" +
                "    整、有效，依据法律规定及《网络游戏服务格式化协议化必备条款》的条文承担相\n" +
                "应的法律责任。您不得以他人身份资料进行实名注册。否则，示例科技有权终止为\n" +
                "您提供游戏服务，并有权对您的游戏账号采取包括但不限于警告、限制或禁止使用\n" +
                "游戏帐号全部或部分功能、删除游戏账号及游戏数据、删除相关信息、游戏账号封\n" +
                "禁（以下有时简称“封号”）直至注销的处理措施（为描述方便，以下有时也将该\n" +
                "    \n" +
                "    等处理措施称为“处罚”），因此造成的一切后果由您自行承担。\n" +
                "7.3您对于维护个人登录信息的保密性全权负责，您将对所有为了访问您的账户而\n" +
                "使用您的帐户信息的所有活动负责，您有责任确保您的帐号信息安全。因此您应妥\n" +
                "善保管您的游戏账号及密码防止游戏账号被第三人盗用并不得将您的游戏账号出\n" +
                "售、出租、转让、让与、出借、分享给第三人否则您应当对前述行为引起的一切\n" +
                "    \n" +
                "    后果承担全部责任。\n" +
                "7.4一旦您意识到或合理怀疑您的游戏账号出现任何安全性的情形，包括不限制任\n" +
                "何丢失、盗窃或未经授权即被公开登录信息，您必须立即通知示例科技并在示例科\n" +
                "技的产品或服务中通过点击客服按钮，提交帐户恢复请求。\n" +
                "7.5您进一步知悉并同意，按照国家相关法律法规，您在游客模式下无法进行游戏\n" +
                "    \n" +
                "    内充值或消费。一旦您卸载或重装示例科技游戏，或您更换手机、电脑等终端设备\n" +
                "或该等终端设备损坏的，您在该游客模式下所有游戏相关数据可能都将会被清空，\n" +
                "且无法查询和恢复。如因此造成您任何损失的，均由您自行承担。\n" +
                "八、【用户账号的休眠及找回】\n" +
                "8.1【用户账号的休眠】您的账号连续150天未登录、或未进行任何操作，示例科技\n" +
                "    \n" +
                "    将标记您的账号为休眠账号，示例科技将暂时封停您的账号，但示例科技将保留您\n" +
                "的账号及账号内的虚拟财产，您可以通过示例科技的客服重新激活您休眠的账号，\n" +
                "示例科技将通过技术手段根据封停当日的数据记录帮助您重启账号并找回您账号中\n" +
                "绑定的虚拟物品。然而联盟/工会记录是否能被找回，取决于联盟/工会的时效性需\n" +
                "求和生命周期。\n" +
                "    \n" +
                "    8.2【用户账号的关停】若您出现如下情形，示例科技保留暂停、封停、关停您的\n" +
                "账号或停止示例科技的服务的权利：\n" +
                "（1）本协议的条款和要件已经被或可能被违反；或者\n" +
                "（2）存在欺诈、非法或侮辱性行为；或者\n" +
                "（3）出于为了防止或者停止任何对示例科技、对示例科技软件、其他用户或公众\n" +
                "    \n" +
                "    的伤害或损害的必要性；或者示例科技可能在任何时候:\n" +
                "（a） 关停你所有的任何或者所有示例科技软件的账号；\n" +
                "（b） 限制对示例科技服务的任何内容上传或其他功能的访问；\n" +
                "（c） 限制访问或删除虚拟物品或任何通过虚拟货币获得的东西。\n" +
                "九、【防沉迷系统及实名认证服务规则】\n" +
                "    \n" +
                "    9.1 您充分理解并同意:根据《网络游戏管理暂行规定》您在使用示例科技的软件时\n" +
                "需使用您个人的真实有效的身份证件进行实名注册示例科技会根据您的实名注册信息\n" +
                "运用于防沉迷系统之中：即可能会根据您的实名注册信息来判断您是否年满18周\n" +
                "岁从而决定是否对您的游戏账号予以防沉迷限制。如因您未提供真实、有效的身份\n" +
                "证件导致示例科技作出错误判断的由此引起的一切损失均由您独自承担全部责任\n" +
                "    \n" +
                "    而与示例科技无关。\n" +
                "9.2示例科技将按照相关法律法规和本协议的规定 采取切实有效的措施保护未成年\n" +
                "人在使用软件过程中的合法权益包括可能采取技术措施禁止未成年人接触不适宜的\n" +
                "软件或者软件功能、限制未成年人的游戏时间等预防未成年人沉迷网络。\n" +
                "9.3所有未成年人都应在法定监护人的指导下仔细阅读并遵照执行这些指引和说\n" +
                "    \n" +
                "    明，其他用户在使用软件过程中应避免发布、产生任何有损未成年人身心健康的内\n" +
                "容 共同营造健康游戏环境。\n" +
                "9.4特别的：家长应当依法履行监护责任否则对于未成年人违反本协议或冒用家长\n" +
                "账号进行游戏而造成的一切损失，家长应当承担全部责任。\n" +
                "十、【用户个人信息】\n" +
                "    \n" +
                "    10.1示例科技将会采取合理的措施保护您的个人信息。示例科技对相关信息采用专\n" +
                "业加密存储与传输方式，保障您个人信息的安全。除本协议另有规定外，示例科技\n" +
                "对用户信息收集、使用及保护等将遵循示例科技统一公布的隐私政策\n" +
                "10.2 示例科技将运用各种安全技术和程序建立完善的管理制度来保护您的个人信\n" +
                "息，以免遭受未经授权的访问、使用或披露。\n" +
                "    \n" +
                "    10.3 您在使用本服务的过程中，可能需要使用一些必要的信息，例如：为了提供更\n" +
                "优质的终端资源管理服务，需要您提供、展示移动终端设备型号或名称以完成设备\n" +
                "对接、适配等；为了更好的提升用户互动体验以及提供应用推荐服务等，可能需要\n" +
                "提供您所在的地理位置以实现产品功能。为了向您提供与好友互动正在玩的应用等\n" +
                "服务，可能会获取您终端设备上部分应用程序的使用信息并可能会向您的好友展\n" +
                "    \n" +
                "    示，如您无需使用该服务的，您可自行关闭。\n" +
                "10.4 若您不提供或提供的信息不完整，则无法使用本服务或在使用过程中受到限\n" +
                "制。如您使用示例科技认可或官方授权的第三方帐号作为游戏账号登录并运行示例\n" +
                "科技软件及服务的，您还应遵守有关该第三方帐号的协议、规则，且因该第三方帐\n" +
                "号产生的相关问题包括但不限于账号被盗等，您应自行联系提供该第三方账号的主\n" +
                "    \n" +
                "    体进行解决，示例科技可视情况提供相应的协助。\n" +
                "十一、游戏内虚拟物品\n" +
                "11.1 虚拟物品包括：\n" +
                "11.1.1 虚拟金币，包括但不限于:本软件中使用的虚拟金币、宝石、虚拟现金、虚拟\n" +
                "代币或者点数。\n" +
                "    \n" +
                "    11.1.2游戏内虚拟的物品、资源等。\n" +
                "（a） 虚拟金币可以用以获取特定的数字商品/服务，示例科技称之为“物品”。如\n" +
                "果您通过游戏内充值功能以获得虚拟金币，您必须确认虚拟金币正确到账，若未能\n" +
                "成功入账请及时通知示例科技。示例科技尚未授权其他任何第三方平台或网站来销\n" +
                "售示例科技的虚拟金币。\n" +
                "    \n" +
                "    （b） 游戏中虚拟的物品，包括但不限于游戏资源、游戏道具、游戏装备、工具、\n" +
                "坐骑或其他相关的游戏物品和/或物品，可以在示例科技的聊天板或虚拟的社交平\n" +
                "台上使用。您可以通过使用虚拟货币或通过用户的游戏行为获得虚拟的游戏物品，\n" +
                "比如活动、讨伐或征服。\n" +
                "11.1.3 您充分理解并同意：游戏道具、游戏装备、虚拟金币等虚拟物品是示例科技\n" +
                "    \n" +
                "    软件及服务的一部分，示例科技在此许可您依本协议而获得其使用权。您购买、使\n" +
                "用游戏道具、游戏装备、虚拟金币等应遵循本协议、游戏具体规则的要求；同时，\n" +
                "游戏道具、游戏装备、虚拟金币等可能受到一定有效期限的限制，您在规定的有效\n" +
                "期内未使用，除不可抗力或可归责于示例科技的原因外，一旦有效期届满，将会自\n" +
                "动失效。\n" +
                "    \n" +
                "    11.2 【虚拟物品使用限制】\n" +
                "11.2.1虚拟物品仅供您自己使用，您对于游戏内合法取得的虚拟物品的使用应遵守示\n" +
                "例科技的游戏规则。\n" +
                "11.2.2 您不得违反示例科技游戏规则，在现实世界使用现金出售或转让虚拟物品，\n" +
                "或把它们开放给别人，或试图，或鼓励其他人进行这样的行为。 示例科技有权采取\n" +
                "    \n" +
                "    合理的技术措施，分析、判断您的交易行为。若示例科技根据技术手段发现您的异\n" +
                "常交易以及现实世界有现金交易行为，示例科技有权采取合理手段对您进行处罚，\n" +
                "包括但不限于，删除交易物品、游戏账号封号等。\n" +
                "11.2.3 为避免疑问，虚拟货币没有现金价值，不产生利息，除非法律另有规定。\n" +
                "11.3 【禁止用户间的交易行为】\n" +
                "    \n" +
                "    11.3.1 所有的违反示例科技游戏规则的交易、许可、租赁、出租、借贷、销售或转\n" +
                "账、虚拟货币或虚拟物品，包括不但不限于，账户ID、账户名称、虚拟物品和所有\n" +
                "的游戏外交易，都是严格禁止的。此外，除非示例科技允许，任何与游戏资源或其\n" +
                "他服务有关的用户间交易，或提供游戏内服务的交易，例如代练或现实世界中的交\n" +
                "易或者相关交易与示例科技提供的产品服务相关的，都是严格禁止的。\n" +
                "    \n" +
                "    11.3.2 您不得通过任何的转授权、出租、租赁、借贷、销售或被禁止的转让协议等\n" +
                "登陆非您所有的账户或使用相关游戏资源。\n" +
                "11.3.3 示例科技对于任何您的经济损失，不论是否与任何交易行为有关，均不负责\n" +
                "任。同时，任何被禁止的行为都有可能导致涉及被禁止性行为或交易的账户被立刻\n" +
                "封停。\n" +
                "    \n" +
                "    11.4 【示例科技有权实施如下行为】\n" +
                "11.4.1 基于以下几种情况，示例科技保留限制访问、删除、减少或冻结您游戏内虚\n" +
                "拟货币的权利：\n" +
                "（1）若您错误地使用了虚拟货币或者违背了本协议的约定；\n" +
                "（2）若虚拟货币系统发放错误；\n" +
                "    \n" +
                "    （3）若购买虚拟货币的行为被撤回或者被取消、撤销；\n" +
                "（4）若您使用虚拟货币来实施欺诈或非法行为。\n" +
                "11.4.2 基于以下几种情况，示例科技保留限制访问、删除虚拟物品的权利：\n" +
                "（1）若您错误地使用了虚拟物品或违背了本协议的约定；\n" +
                "（2）若相应虚拟物品的购买是使用系统错误发放的虚拟货币；\n" +
                "    \n" +
                "    （3）若相应虚拟物品是违背本协议禁止性规定在现实世界中进行交易的；\n" +
                "（4）若购买相应虚拟物品而使用的虚拟货币的充值被撤回或被取消、撤销。\n" +
                "十二、【用户行为规范】\n" +
                "12.1 【信息内容规范】\n" +
                "12.1.1 您可使用本软件及服务发表属于您原创或您有权发表的观点看法、数据、文\n" +
                "    \n" +
                "    字、信息、用户名、图片、照片、个人信息、链接等信息内容。您必须保证：您拥\n" +
                "有你所上传信息内容的著作权或已获得合法授权，您使用本软件及服务的任何行为\n" +
                "未侵犯任何第三方之合法权益。\n" +
                "12.1.2 您在使用本软件及服务时不得利用本软件及服务从事以下行为，包括但不限\n" +
                "于：\n" +
                "    \n" +
                "    （1）发布、传送、传播、储存违反国家法律、危害国家安全统一、社会稳定、公\n" +
                "序良俗、社会公德以及侮辱、诽谤、淫秽、暴力、煽动性、骚扰等的内容；\n" +
                "（2）发布、传送、传播、储存侵害他人名誉权、肖像权、知识产权、商业秘密等\n" +
                "合法权利的内容；\n" +
                "（3）虚构事实、隐瞒真相以误导、欺骗他人；\n" +
                "    \n" +
                "    （4）发表、传送、传播广告信息及垃圾信息；\n" +
                "（5）诋毁他人宗教信仰涉及敏感性政治话题，丑化国家领导人及宗教界领袖人物\n" +
                "；\n" +
                "（7）试图冒充他人或歪曲您的实际身份、或试图歪曲伪造与其他人的关联关系、\n" +
                "隶属关系的信息；\n" +
                "    \n" +
                "    （8）包含超链接或连接到第三方网站：包含病毒、木马、蠕虫、定时炸弹、击键\n" +
                "记录者、间谍软件、广告软件或任何对任何设备软件、硬件或网络的操作产生不良\n" +
                "影响的其他有害程序或类似的计算机代码；\n" +
                "（9）其他违反法律法规、政策及公序良俗、社会公德或侵犯第三方合法权益内容\n" +
                "的信息。\n" +
                "    \n" +
                "    12.1.3您应对通过示例科技软件及相关服务了解、接收或可接触到的包括但不限于\n" +
                "其他用户在内的任何人的个人信息予以充分尊重，您不应以搜集、复制、存储、传\n" +
                "播或以其他任何方式使用其他用户的个人信息，否则，由此产生的后果由您自行承\n" +
                "担。\n" +
                "12.2 【软件使用规范】\n" +
                "    \n" +
                "    除非法律允许或示例科技书面许可，您使用本软件过程中不得从事下列行为：\n" +
                "（1）删除本软件及其副本上关于著作权的信息；\n" +
                "（2）对本软件进行反向工程、反向汇编、反向编译，或者以其他方式尝试发现本\n" +
                "软件的源代码；\n" +
                "（3）对示例科技拥有知识产权的内容进行使用、出租、出借、复制、修改、链\n" +
                "    \n" +
                "    接、转载、汇编、发表、出版、建立镜像站点等；\n" +
                "（4）对本软件或者本软件运行过程中释放到任何终端内存中的数据、软件运行过\n" +
                "程中客户端与服务器端的交互数据，以及本软件运行所必需的系统数据，进行复\n" +
                "制、修改、增加、删除、挂接运行或创作任何衍生作品，形式包括但不限于使用插\n" +
                "件、外挂或非示例科技经授权的第三方工具/服务接入本软件和相关系统；\n" +
                "    \n" +
                "    （5）通过修改或伪造软件运行中的指令、数据，增加、删减、变动软件的功能或\n" +
                "运行效果，或者将用于上述用途的软件、方法进行运营或向公众传播，无论这些行\n" +
                "为是否为商业目的；\n" +
                "（6）通过非示例科技开发、授权的第三方软件、插件、外挂、系统，登录或使用\n" +
                "示例科技软件及服务，或制作、发布、传播上述工具；\n" +
                "    \n" +
                "    （7）自行或者授权他人、第三方软件对本软件及其组件、模块、数据进行干扰；\n" +
                "（8）其他未经示例科技明示授权的行为；\n" +
                "（9）其他违反法律法规、政策的行为。\n" +
                "12.3【游戏内角色名称、城堡名称设置规范】\n" +
                "12.3.1 您不得设置侵犯第三方权益的、模仿示例科技员工或其他用户的并足以引起\n" +
                "    \n" +
                "    困惑的、攻击性的、种族主义的、猥亵的、伤人的、非法的或者其他不适当的角色\n" +
                "名称。\n" +
                "12.3.2 示例科技保留评估角色名称合格性的权利，示例科技有权因任何理由更改任\n" +
                "何角色名称或采取示例科技认为适当的其他举动。\n" +
                "12.4【对自己行为负责】\n" +
                "    \n" +
                "    您充分了解并同意，您必须为自己使用本软件及服务及注册帐号下的一切行为负\n" +
                "责，包括您所发表的任何内容以及由此产生的任何后果。您应对本软件及服务中的\n" +
                "内容自行加以判断，并承担因使用内容而引起的所有风险，包括因对内容的正确\n" +
                "性、完整性或实用性的依赖而产生的风险。示例科技无法且不会对因前述风险而导\n" +
                "致的任何损失或损害承担责任。\n" +
                "    \n" +
                "    十三、【违约处理】\n" +
                "13.1如果示例科技发现或收到他人举报或用户投诉您违反本协议约定的，示例科技\n" +
                "有权进行独立判断并采取技术手段予以删除、屏蔽或断开相关的信息链接，并视行\n" +
                "为情节对违规游戏账号处以包括但不限于警告、限制或禁止使用全部或部分功能、\n" +
                "游戏账号封禁直至注销的处罚，并公告处理结果，要求您赔偿因您从事违约行为而\n" +
                "    \n" +
                "    给示例科技造成的损失等。\n" +
                "13.2您理解并同意，示例科技有权依合理判断对您违反有关法律法规或本协议规定\n" +
                "的行为进行处罚，对违法违规的任何用户采取适当的法律行动，并依据法律法规保\n" +
                "存有关信息向有关部门报告等，您应独自承担由此而产生的一切法律责任。\n" +
                "13.3您理解并同意，因您违反本协议或相关服务条款的规定，导致或产生第三方主\n" +
                "    \n" +
                "    张的任何索赔、要求或损失，您应当独立承担责任；示例科技因此遭受损失的，您\n" +
                "也应当一并赔偿。\n" +
                "十四、游戏内惩罚规则\n" +
                "为了维护游戏的平衡与游戏世界内的秩序公平，我们设定了用户违反游戏规则而可\n" +
                "能遭受的惩罚类型与定义。若您违反本协议的规定，除了根据其他条款规定受到相\n" +
                "    \n" +
                "    应处罚外，还可能会遭受以下一项或几项惩罚:\n" +
                "(1)警告：警告仅仅是针对违反游戏规则的用户做出的教育导向，它是用于正常管理\n" +
                "游戏运行的一种方式。\n" +
                "(2)禁言：关闭违规用户的部分或全部聊天频道，强制暂停用户游戏帐号的线上对话\n" +
                "功能，使用户游戏帐号无法与其他用户对话，直到此次处罚到期或是取消。\n" +
                "    \n" +
                "    (3)暂时禁止登录：违规用户的游戏帐号将在一定的时间内暂时无法登录使用示例科\n" +
                "技公司提供的某个或者某几个游戏，直到此次处罚到期或是取消。\n" +
                "(4)永久禁止登录：违规用户的游戏帐号将永久无法登录使用示例科技游戏服务。\n" +
                "(5)封停账号：暂停或永久停止违规用户游戏帐号登录示例科技游戏服务的权利。\n" +
                "(6)删除档案：将违规用户在游戏世界中的人物档案删除，不让该人物再出现在游戏\n" +
                "    \n" +
                "    世界。\n" +
                "(7)承担法律责任：用户的不当行为对他人或者示例科技公司造成损害或者与现行法\n" +
                "律规定相违背的，违规用户要依法承担相应的民事、行政或刑事责任。\n" +
                "(8)解散组织：解散用户成立的包括但不限于帮派、工会、势力等组织。\n" +
                "(9)修改昵称：对于用户包括但不限于城堡昵称、联盟名称、王国名称等可以由用户\n" +
                "    \n" +
                "    自主命名的昵称或名称进行强制修改。\n" +
                "(10)暂时限制游戏行为：违规用户的游戏帐号将在一定的时间内被限制使用部分游\n" +
                "戏服务。\n" +
                "(11)撤销交易：撤销违规交易、将交易双方付出的游戏虚拟物品予以还原。\n" +
                "(12)扣除违规所得：扣除违规行为（包括但不限于线下违规交易，刷bug等）中，违\n" +
                "    \n" +
                "    规一方或违规双方所获得的游戏虚拟物品。\n" +
                "(13)收回游戏虚拟物品：对于用户因欺诈或其他违规行为而获取的游戏虚拟物品，\n" +
                "包括但不限于游戏虚拟物品进行回收。\n" +
                "(14)其他处罚措施：包括但不限于没收不正当利益（如用户通过不正当途径获得的\n" +
                "游戏虚拟物品）、倒扣数值（包括但不限于经验值等）、删除论坛帖子、屏蔽论坛\n" +
                "    \n" +
                "    账号、暂时中断服务等。\n" +
                "十五、【终端安全责任】\n" +
                "15.1 您理解并同意，本软件同大多数互联网软件一样，可能会受多种因素影响（包\n" +
                "括但不限于用户原因、网络服务质量、社会环境等）；也可能会受各种安全问题的\n" +
                "侵扰（包括但不限于他人非法利用用户资料，进行现实中的骚扰；用户下载安装的\n" +
                "    \n" +
                "    其他软件或访问的其他网站中可能含有病毒、木马程序或其他恶意程序，威胁您的\n" +
                "终端设备信息和数据的安全，继而影响本软件的正常使用等）。因此，您应加强信\n" +
                "息安全及个人信息的保护意识，注意密码保护，以免遭受损失。\n" +
                "15.2 您不得制作、发布、使用、传播用于窃取他人个人信息、财产的恶意程序。\n" +
                "15.3 维护软件安全与正常使用是示例科技和您的共同责任，示例科技将按照行业标\n" +
                "    \n" +
                "    准合理审慎地采取必要技术措施保护您的终端设备信息和数据安全，但是您承认和\n" +
                "同意示例科技不能就此提供任何保证。\n" +
                "15.4 在任何情况下，您不应轻信游戏交易、非官方充值、借款、索要密码或其他涉\n" +
                "及财产的网络信息。涉及财产操作的，请一定先核实对方身份，并请经常留意示例\n" +
                "科技有关防范诈骗犯罪的提示。\n" +
                "    \n" +
                "    十六、【第三方平台、软件或技术】\n" +
                "16.1本软件可能会使用第三方软件或技术（包括本软件可能使用的开源代码和公共\n" +
                "领域代码等，下同），或您可能通过第三方平台下载示例科技的软件及使用服务，\n" +
                "相关的使用、下载等已经获得合法授权。\n" +
                "16.2本软件如果使用了第三方的软件或技术，或者通过第三方平台提供了下载链\n" +
                "    \n" +
                "    接，示例科技将按照相关法规或约定，对第三方相关的协议或其他文件，通过本协\n" +
                "议附件、在本软件安装包特定文件夹中打包等形式进行展示，它们可能会以“软件\n" +
                "使用许可协议”、“授权协议”、“开源代码许可证”或其他形式来表达。前述通\n" +
                "过各种形式展现的相关协议或其他文件，均是本协议不可分割的组成部分，与本协\n" +
                "议具有同等的法律效力，您应当遵守这些要求。如果您没有遵守这些要求，该第三\n" +
                "    \n" +
                "    方或者国家机关可能会对您提起诉讼、罚款或采取其他制裁措施，并要求示例科技\n" +
                "给予协助。出现前述问题，您应自行承担相应法律责任。\n" +
                "16.3示例科技对第三方平台及其内容、产品或服务或第三方技术、软件不做任何承\n" +
                "诺及保证，示例科技无法保证相关的技术或软件可以顺利地在您的设备上运行或者\n" +
                "不携带任何病毒。\n" +
                "    \n" +
                "    16.4 如因本软件使用的第三方软件或技术、所体现下载链接的第三方平台引发的任\n" +
                "何纠纷，应由该第三方负责解决，示例科技不承担任何责任。示例科技不对第三方\n" +
                "软件或技术提供客服支持，若您需要获取支持，请与第三方联系。\n" +
                "十七、【其他】\n" +
                "17.1 您下载、安装、使用本软件即视为您已阅读并同意受本协议的约束。示例科技\n" +
                "    \n" +
                "    有权在必要时修改本协议条款。您可以在示例科技软件的最新版本、官方网站及官\n" +
                "方平台中查阅相关协议条款。本协议条款变更后，如果您继续使用本软件，即视为\n" +
                "您已接受修改后的协议。如果您不接受修改后的协议，应当停止使用本软件。\n" +
                "17.2本协议签订地为中华人民共和国广东省深圳市。\n" +
                "17.3本协议的成立、生效、履行、解释及纠纷解决，适用中华人民共和国大陆地区\n" +
                "    \n" +
                "    法律。\n" +
                "17.4若您和示例科技之间发生任何纠纷或争议，示例科技强烈建议您优先通过点击\n" +
                "软件或服务中的客户服务按钮进入客户服务界面联系示例科技以便得到解决方法。\n" +
                "未能解决或协商不成的，您同意将纠纷或争议提交本协议签订地有管辖权的人民法\n" +
                "院管辖。\n" +
                "    \n" +
                "    17.5本协议所有条款的标题仅为阅读方便，本身并无实际涵义，不能作为本协议涵\n" +
                "义解释的依据。\n" +
                "17.6本协议条款无论因何种原因部分无效或不可执行，其余条款仍有效，对双方具\n" +
                "有约束力。");
        // Same "clear" id as the privacy dialog, resolved within this dialog's own view.
        ImageView clearView = contentview.findViewById(RhelperUtil.getIdResIDByName(app, "clear"));
        // Closes only this dialog; the consent screen underneath stays as it was.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time; it is set by then since clicks can only happen
                // once the dialog has been created and shown.
                Userdialog.dismiss();
            }
        });
        // Stored so later taps on the agreement title reuse this instance instead of inflating the
        // layout again.
        Userdialog = new AlertDialog.Builder(this).setView(contentview).create();
    }

    /**
     * Builds the consent sentence as one spannable text: plain prefix, clickable user-agreement
     * title, a connector, clickable privacy title and a plain suffix, then installs it on
     * agreementTV. Requires agreementTV to be found first, as onCreate does.
     */
    private void setAgreement() {
        // Pieces are appended in reading order; each clickable title is prepared as its own
        // builder with a span covering its full length, so appending carries the span to the right
        // offsets in the final text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Plain leading text with no span, so taps on it do nothing.
        spannableString.append("我们非常重视您的个人信息和隐私保护，为了保障您的个人权益，在您进入游戏前，请务必审核阅读");
        // Separate builder so the span can be set from 0 to its own length without computing
        // offsets in the full sentence.
        SpannableStringBuilder userAgreement = new SpannableStringBuilder("《用户协议》");
        // The click handler lazily creates, shows and resizes the agreement dialog;
        // updateDrawState restyles the title.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // First tap builds the dialog; later taps skip this and reuse the existing
                // instance.
                if (Userdialog == null) {
                    initUserdialog();
                }
                // Shown before the size is changed, so the attributes set below are applied to the
                // window after it is shown and override the size it had on show.
                Userdialog.show();
                // Screen metrics are read on every tap, so the size follows the current display
                // size.
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // getWindow() is not null here because the dialog has just been created and shown.
                WindowManager.LayoutParams params = Userdialog.getWindow().getAttributes();
                // Width is a fixed 460 pixels plus half the screen width; for example on a 1920 by
                // 1080 landscape screen it is 460 + 960 = 1420 pixels.
                params.width = 460 + outMetrics.widthPixels / 2;
                // Height is 320 pixels plus half the screen height; on the same 1920 by 1080
                // screen it is 320 + 540 = 860 pixels. On small screens the sum can come near or
                // past the full screen size.
                params.height = 320 + outMetrics.heightPixels / 2;
                // The modified params must be written back for the new width and height to take
                // effect.
                Userdialog.getWindow().setAttributes(params);
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                Userdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Sets the title's text paint each time the span is drawn.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The superclass applies the default link color and underline first; the two lines
                // after it override both.
                super.updateDrawState(ds);
                // The color resource is looked up by name on each draw; the chosen color replaces
                // the default link color.
                ds.setColor(getResources().getColor(RhelperUtil.getColorResIDByName(app, "color_ffe35c")));
                // Underline is removed after super turned it on, so the title shows only by its
                // color.
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending the span-carrying builder keeps the span on the title's characters at their
        // new offsets.
        spannableString.append(userAgreement);
        // Plain connector text between the two titles.
        spannableString.append("与");
        // Second clickable title, built the same way as the first.
        SpannableStringBuilder privacyAgreement = new SpannableStringBuilder("《隐私政策》");
        // Same pattern as the agreement span, but its click handler opens the privacy dialog.
        privacyAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Builds the privacy dialog, and starts its page load, only on the first tap.
                if (privacydialog == null) {
                    initPrivacydialog();
                }
                // Shown first, then resized, for the same reason as the agreement dialog.
                privacydialog.show();
                // Metrics come from the current default display on each tap.
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // Window attributes are changed in place and written back below.
                WindowManager.LayoutParams params = privacydialog.getWindow().getAttributes();
                // Same width formula as the agreement dialog: 460 pixels plus half the screen
                // width.
                params.width = 460 + outMetrics.widthPixels / 2;
                // Same height formula: 320 pixels plus half the screen height.
                params.height = 320 + outMetrics.heightPixels / 2;
                // Writes the resized params back to the window.
                privacydialog.getWindow().setAttributes(params);
                // Transparent background so only the layout's own background is visible.
                privacydialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // Gives this title the same color and no underline as the agreement title.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Default link styling first, then overridden below.
                super.updateDrawState(ds);
                // Same named color resource as the agreement title, so both titles look alike.
                ds.setColor(getResources().getColor(RhelperUtil.getColorResIDByName(app, "color_ffe35c")));
                // Removes the underline that the default link styling adds.
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The span end comes from userAgreement's length, 6 characters, which equals this
        // 6-character title's own length, so the span covers this whole title.
        spannableString.append(privacyAgreement);
        // Plain trailing text; the sentence ends here with no further spans.
        spannableString.append("内的所有条款。尤其是：");
        // The finished text replaces whatever agreementTV showed from the layout.
        agreementTV.setText(spannableString);
        // A transparent highlight color stops the TextView from painting a colored box over a span
        // while it is tapped.
        agreementTV.setHighlightColor(ContextCompat.getColor(agreementTV.getContext(), android.R.color.transparent));
        // Without LinkMovementMethod, touches on the TextView are not routed to the ClickableSpans
        // and their onClick never runs.
        agreementTV.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Sets up a full-screen landscape window, then branches on the stored consent flag: either
     * shows the consent layout and wires its buttons, or leaves at once for AppActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and orientation are applied after the superclass call and before any
        // content view is set.
        super.onCreate(savedInstanceState);
        //去除虚拟导航栏
        Window window = getWindow();
        // Immersive mode with a hidden navigation bar is requested through the window's layout
        // params instead of the decor view.
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // The params take effect only once they are written back to the window.
        window.setAttributes(params);
        //设置横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the application context so the same "user" file is read here and written by the
        // confirm button, whichever context is active.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        //0：尚未同意协议
        final int state = prefs.getInt("state_0", 0);
        // Assigned before either branch below, because goAppActivity, setAgreement and the dialog
        // builders all use app.
        app = MainActivity.this;
        // A one-element array so the anonymous listener can change the flag, which it could not do
        // to a plain captured local; it blocks repeated taps from launching AppActivity more than
        // once.
        final boolean[] clicked = {false};
        // Only an exact 0, which is also the default when the key is missing, shows the consent
        // screen; any other stored value counts as agreed.
        if (state == 0) {
            // The layout must be set before the findViewById calls below, or they find nothing.
            setContentView(RhelperUtil.getLayoutResIDByName(app, "activity_main2"));
            // Needed before setAgreement, which writes to agreementTV.
            agreementTV = (TextView) findViewById(RhelperUtil.getIdResIDByName(app, "agreementTV"));
            // Builds the clickable agreement sentence on the TextView found above.
            setAgreement();
            // Confirm button: records consent and moves on to the game.
            findViewById(RhelperUtil.getIdResIDByName(app, "ok")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores every tap after the first while this activity is still finishing.
                    if (!clicked[0]) {
                        // Set before the write and the launch, so a second tap arriving in between
                        // is already ignored.
                        clicked[0] = true;
                        // commit writes synchronously, so the flag is on disk before AppActivity
                        // starts; the next launch then takes the else branch.
                        prefs.edit().putInt("state_0", 1).commit();
                        // Starts AppActivity and finishes this one, ending the consent screen.
                        app.goAppActivity();
                    }
                }
            });
            // Refuse button: only shows a short message; it stores nothing and does not close the
            // activity, so the screen stays until the user agrees.
            findViewById(RhelperUtil.getIdResIDByName(app, "cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message tells the user that only agreeing lets them enter the game.
                    Toast.makeText(app, "只有同意才能进入游戏", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Consent was stored on an earlier launch, so no layout is set and the activity
            // forwards at once, finishing itself inside goAppActivity.
            goAppActivity();
        }


    }


}
