/*
 * Pins down rules of the union SDK, either by driving the game through UnionTestBase's scripted
 * steps or by calling the SDK singletons directly. Results are checked against the host's reported
 * lines and the scripts handed back to the game. Most scenarios call startAndInit first, since
 * granting permissions is what inits the SDKs. A channel login and an accepted role report must
 * come before a pay can reach the order server. Version order, product-id mapping, beta ids and
 * XML paths are checked without starting the game.
 */
package com.ck.sdk;

import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.utils.SDKTools;
import com.ck.sdk.utils.ShotFix;
import com.ck.sdk.utils.dexFileUtils;
import com.tools.libproject.data.JJXmlDom;

import org.junit.Test;

import java.io.File;
import java.util.Collections;

import channel.ChannelAdvert;
import channel.ChannelPay;
import channel.ChannelUser;
import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules, branches and error paths the union SDK's jobs rest on. */
public class UnionSdkRulesTest extends UnionTestBase {

    @Test
    public void compareVersionComparesNumberPerPart() {
        // CompareVersion(a, b) is true when b is newer, comparing each dot part as a number: 9 <
        // 10, so "1.0.9" is older than "1.0.10", even though as text "9" sorts after "1".
        assertTrue(SDKTools.CompareVersion("1.0.9", "1.0.10"));
        assertFalse(SDKTools.CompareVersion("1.0.10", "1.0.9"));
        assertTrue(SDKTools.CompareVersion("1.9", "1.10.0"));
        // A shorter version is older when the longer one adds a nonzero part: "1.0" against
        // "1.0.1" is true.
        assertTrue(SDKTools.CompareVersion("1.0", "1.0.1"));
        // Equal parts plus an extra zero part give false, so "1.0.0" is not newer than "1.0".
        assertFalse(SDKTools.CompareVersion("1.0.0", "1.0"));
        assertFalse(SDKTools.CompareVersion("2.0.0", "1.99.99"));
    }

    @Test
    public void channelProductIdIsMappedFromConfigElseKept() {
        CKUnionSDKInterface sdk = CKUnionSDKInterface.getInstance();
        // Goods 101 has a channel product id in the config; 102 has none and comes back unchanged.
        assertEquals("com.demo.game.goods101", sdk.getChannelProductid("101"));
        assertEquals("102", sdk.getChannelProductid("102"));
    }

    @Test
    public void betaModeAnswersTestChannelIds() {
        CKUnionSDKInterface sdk = CKUnionSDKInterface.getInstance();
        // Before beta mode, the channel comes from the config and the region and game ids are read
        // straight from the SDK params.
        assertEquals("2001", sdk.getCurrChannel());
        sdk.getSDKParams().put("regionalid", "777");
        sdk.getSDKParams().put("CKgameid", "555");
        assertEquals("777", sdk.getRegionalid());
        assertEquals("555", sdk.getGameID());
        // Turning IsBeta on replaces all of these with fixed test ids, ignoring the 777 and 555
        // just put in the params.
        sdk.IsBeta = true;
        assertEquals("2001_10001", sdk.GetCPSID());
        assertEquals("300001", sdk.getCurrChannel());
        assertEquals("10001", sdk.getRegionalid());
        assertEquals("10001", sdk.getGameID());
    }

    @Test
    public void roleWithoutRoleIdIsRefusedSoPayAsksForIt() throws Exception {
        startAndInit();
        channelLogin("ivan");
        // Blanking the uid sends a role with no role id, which the SDK refuses, so no
        // role-reported line appears.
        run(ROLE.replace("\"uid\":\"r1\"", "\"uid\":\"\""));
        assertFalse(reported("角色信息已上报"));
        // With no accepted role, the pay stops at a toast asking for role info and never posts an
        // order.
        run(PAY);
        assertTrue(reported("toast: 角色信息异常,请上报角色信息"));
        assertFalse(reported("/api/order/create"));
        RoleInfo role = new RoleInfo();
        role.setRoleid("r1");
        // DetectionParam names the first missing field; with only a role id set it answers
        // Serverid, and an empty string counts as missing just like null.
        assertEquals("Serverid", RoleInfo.DetectionParam(role));
        role.setServerid("");
        assertEquals("Serverid", RoleInfo.DetectionParam(role));
        role.setServerid("1");
        assertEquals("success", RoleInfo.DetectionParam(role));
    }

    @Test
    public void productWithoutChannelGoodsGetsNoEarlierChannelGoodsId() throws Exception {
        startAndInit();
        channelLogin("kate");
        // The first pay, with goods 101, gets a mapped channel goods id, which must not carry over
        // to the next order.
        run(ROLE, PAY);
        CKPayGoods goods = new CKPayGoods();
        goods.setGoodsid("109");
        CKUnionSDK.getInstance().CKUnionSDKPay(goods);
        host.settle();
        assertTrue(reported("\"cp_goods_id\":\"109\""));
        // Goods 109 has no channel mapping, so its channel goods id stays null instead of taking
        // 101's mapped id.
        assertNull(goods.getChannel_goods_id());
    }

    @Test
    public void malformedLoginReplyTellsGameLoginFailed() throws Exception {
        startAndInit();
        // Points login authentication at a server whose reply is not JSON.
        CKUnionSDKInterface.getInstance().getSDKParams().put("LoginAuthenticationUrl", answering("<html>"));
        // Drains the scripts sent so far, so only the login result is left to compare.
        scripts();
        channelLogin("leo");
        assertEquals(Collections.singletonList("NC.onLoginFail(\"3\",)"), scripts());
    }

    @Test
    public void hotFixPromptStopsAfterFiveTries() throws Exception {
        startGame();
        // dexSizeFile.xml keeps one version=tries line per app version, and lookups use the exact
        // key.
        File counts = new File(ShotFix.getDexDirectory(host.top()), "dexSizeFile.xml");
        // Five tries already recorded for 1.0.0 reach the limit, so init skips the new-resource
        // prompt and reports SDK_HotDEX_5FAIL instead.
        dexFileUtils.createTxtFile("1.0.0=5", counts);
        run("js checkPermission");
        assertFalse(reported("发现新资源"));
        assertTrue(reported("{\"EventType\":\"SDK_HotDEX_5FAIL\""));

        dexFileUtils.writeTxtFile("1.0.0=2", counts);
        // At two tries, offering dex version 1.0.1 brings up the prompt and bumps the 1.0.0 count
        // to 3.
        CKUnionSDK.getInstance().CKUnionSDKInitFixDex("1.0.1", GameServer.baseUrl() + "/files/hotfix-1.0.1.zip", "x");
        host.settle();
        assertTrue(reported("text: 发现新资源，请下载！"));
        assertEquals("3", dexFileUtils.txtsizevalue(counts.getPath(), "1.0.0"));
        // Lookups match the whole key: "1.0" finds nothing, and a missing file gives null rather
        // than throwing.
        assertNull(dexFileUtils.txtsizevalue(counts.getPath(), "1.0"));
        assertNull(dexFileUtils.txtsizevalue(counts.getPath() + ".missing", "1.0.0"));
    }

    @Test
    public void hotFixWithWrongMd5KeepsNoDex() throws Exception {
        startAndInit();
        // The expected MD5 "0123" cannot match the zip, so the download is rejected.
        CKUnionSDK.getInstance().FixDexDownload(GameServer.baseUrl() + "/files/hotfix-1.0.1.zip", "1.0.1", "0123");
        host.settle();
        assertTrue(reported("text: 文件解析失败,请退出重新进入游戏！"));
        assertTrue(reported("{\"EventType\":\"SDK_HotDEX_MD5FAIL\""));
        File dir = new File(ShotFix.getDexDirectory(host.top()));
        // No .dex or .zip file may be left in the dex directory after the mismatch.
        for (File file : dir.listFiles()) {
            assertFalse(file.getName(), file.getName().endsWith(".dex") || file.getName().endsWith(".zip"));
        }
        assertFalse(reported("更新完成"));
    }

    @Test
    public void xmlPathStepWithOnlyTagReadsFirstMatch() throws Exception {
        JJXmlDom dom = new JJXmlDom("<plugins><plugin name=\"a\"/><plugin name=\"b\"/></plugins>");
        // A step with only a tag name and no attribute filter takes the first matching element, so
        // the name is "a".
        assertEquals("a", dom.getAttribute(new String[][] {{"plugin"}}, "name"));
    }

    @Test
    public void componentFactoriesBuildTheConfiguredPlugins() throws Exception {
        startAndInit();
        assertTrue(ComponentFactory.getInstance().initComponent(CKUnionSDKInterface.TYPE_LOGIN) instanceof ChannelUser);
        assertTrue(ComponentFactory.getInstance().initComponent(CKUnionSDKInterface.TYPE_PAY) instanceof ChannelPay);
        // A type with no configured plugin gives null instead of throwing.
        assertNull(ComponentFactory.getInstance().initComponent(CKUnionSDKInterface.TESTIN));
        // The ads SDK has its own factory, where type 1 builds ChannelAdvert and type 2 has no
        // plugin.
        assertTrue(com.lordelor.ComponentFactory.getInstance().initComponent(1) instanceof ChannelAdvert);
        assertNull(com.lordelor.ComponentFactory.getInstance().initComponent(2));
    }
}
