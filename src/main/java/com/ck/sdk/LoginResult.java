/*
 * Mutable carrier for a login's session id, channel, extension data, token and display name.
 */
package com.ck.sdk;

/**
 * 登录相关参数
 */
public class LoginResult {

	/* 渠道号 */
	private String channel;

	/* 扩展参数 */
	private String expansion = "";

	/* Session */
	private String sid;

	/* 用户ID */
	private String token;

	/* 展示名 */
	private String name;

	/**
	 * Leaves expansion as "" and every other field null.
	 */
	public LoginResult() {

	}

	/**
	 * Sets sid, channel and expansion from the arguments; token and name stay null until their
	 * setters run.
	 */
	public LoginResult(String sid, String channel, String extinfo) {
		this.sid = sid;
		this.channel = channel;
		this.expansion = extinfo;
	}

	public String getChannel() {
		return channel;
	}

	public String getExpansion() {
		return expansion;
	}

	/**
	 * 获取用户展示名
	 * 
	 * @return 用户展示名
	 */
	public String getName() {
		return name;
	}

	public String getSid() {
		return sid;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID
	 */
	public String getToken() {
		return token;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param token
	 *            用户ID
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
