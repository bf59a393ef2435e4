/*
 * Mutable holder for a user's login data (ids, token, channel, login type, extension and profile
 * fields), kept as plain strings with a getter and setter for each; nothing is validated or
 * converted.
 */
package com.ck.sdk;

public class CKEntity {

	private String user_id ="";
	private String account_token ="";
	private String channelid ="";
	/**
	 * Every other field starts as an empty string, but this one stays null until setLogintype is
	 * called.
	 */
	private String logintype ;
	private String ext ="";
	private String gameid =""; 
	private String nickname ="";
	private String sex ="";
	private String headimg ="";
	
	public String getAccount_token() {
		return account_token;
	}
	public String getChannelid() {
		return channelid;
	}
	public String getExt() {
		return ext;
	}
	public String getGameid() {
		return gameid;
	}

	public String getHeadimg() {
		return headimg;
	}
	public String getLogintype() {
		return logintype;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSex() {
		return sex;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setAccount_token(String account_token) {
		this.account_token = account_token;
	} 
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
}
