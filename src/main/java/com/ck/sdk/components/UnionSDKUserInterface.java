/*
 * Holds one lazily built singleton whose plugin is the TYPE_LOGIN class from ComponentFactory.
 * Call init only after ComponentFactory.initAll, because initComponent returns null for a type it
 * has not listed, and then every call here is a no-op.
 */
package com.ck.sdk.components;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.ComponentFactory;
import com.ck.sdk.IUser;
import com.ck.sdk.RoleInfo;

/**
 * Forwards the union SDK's user calls to the channel's sign-in plugin. Until init has built one,
 * the calls do nothing and the queries answer false, "" or 0.
 */
public class UnionSDKUserInterface {

	private static UnionSDKUserInterface instance;

	private IUser userComponent;

	public static UnionSDKUserInterface getInstance() {
		if (instance == null) {
			instance = new UnionSDKUserInterface();
		}
		return instance;
	}

	/**
	 * Calling init again builds a fresh plugin and replaces the old one. A failed build sets the
	 * plugin back to null.
	 */
	public void init() {
		userComponent = (IUser) ComponentFactory.getInstance().initComponent(CKUnionSDKInterface.TYPE_LOGIN);
	}

	public void UnionSDKShowLoginView() {
		if (userComponent != null) {
			userComponent.login();
		}
	}

	public void UnionSDKLogout() {
		if (userComponent != null) {
			userComponent.logout();
		}
	}

	public void UnionSDKShowUserCenter() {
		if (userComponent != null) {
			userComponent.showUserCenter();
		}
	}

	public void UnionSDKShowWindowManager(boolean show) {
		if (userComponent != null) {
			userComponent.showWindowManager(show);
		}
	}

	public void UnionSDKRoleInfo(RoleInfo roleInfo, CKEntity entity) {
		if (userComponent != null) {
			userComponent.submitRoleInfo(roleInfo, entity);
		}
	}

	public boolean UnionSDKIsShowMoreGames() {
		// When no plugin exists, the answer is false without asking the plugin.
		return userComponent != null && userComponent.isShowMoreGames();
	}

	public void UnionSDKMoreGames() {
		if (userComponent != null) {
			userComponent.moreGames();
		}
	}

	public void UnionSDKShowExitgame() {
		if (userComponent != null) {
			userComponent.exit();
		}
	}

	public boolean UnionSDKIsCKExitGame() {
		return userComponent != null && userComponent.isCKExitGame();
	}

	/**
	 * With no plugin this returns "", so callers need no null check in that case.
	 */
	public String UnionSDKExtension() {
		return userComponent == null ? "" : userComponent.extension();
	}

	/**
	 * With no plugin this returns 0. Any other value comes unchanged from the plugin.
	 */
	public int UnionSDKIsMusic() {
		return userComponent == null ? 0 : userComponent.isMusic();
	}

	public void UnionSDKUserAgel() {
		if (userComponent != null) {
			userComponent.userAgel();
		}
	}
}
