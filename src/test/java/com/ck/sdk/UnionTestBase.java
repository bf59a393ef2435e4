package com.ck.sdk;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

import support.GameTest;

/** Game steps the union SDK tests share. */
public abstract class UnionTestBase extends GameTest {

    static final String ROLE = "js roleInfo {\"sendType\":\"1\",\"uid\":\"r1\",\"nickName\":\"nick\","
            + "\"roleCreateTime\":\"1\",\"roleLevelMTime\":\"1\"}";
    static final String PAY = "js payOrder {\"rate\":\"10\",\"goodsid\":\"101\",\"goodsName\":\"gem\","
            + "\"goodsDesc\":\"d\",\"price\":\"6\",\"orderId\":\"o1\"}";

    /** Starts the game and lets it grant permissions, which inits the union and ads SDKs. */
    protected void startAndInit() throws Exception {
        startGame();
        run("js checkPermission");
    }

    protected void channelLogin(String account) throws Exception {
        run("js ThirdPartyLogin 3", "type 请输入渠道账号 " + account, "click 登录");
    }

    protected void betaLogin(String account) throws Exception {
        run("js ThirdPartyLogin 3", "type 请输入账号 " + account, "click 快速登陆");
    }

    /** The user id the login server gives an account: stable per account. */
    protected static String userId(String account) {
        CRC32 crc = new CRC32();
        crc.update(account.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(10000000L + crc.getValue() % 90000000L);
    }

    /** The host's lines from index mark on. */
    protected String since(int mark) {
        List<String> out = host.output();
        return String.join("\n", out.subList(mark, out.size()));
    }
}
