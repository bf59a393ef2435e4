package com.ck.sdk;

/**
 * A channel's sign-in plugin (type TYPE_LOGIN in assets/plugin_config.xml), built with an Activity
 * constructor. It reports back through CKUnionSDK's *CallBack methods.
 */
public interface IUser {
	void login();

	void logout();

	void showUserCenter();

	void showWindowManager(boolean show);

	void submitRoleInfo(RoleInfo roleInfo, CKEntity entity);

	boolean isShowMoreGames();

	void moreGames();

	void exit();

	boolean isCKExitGame();

	String extension();

	int isMusic();

	void userAgel();
}
