package com.ck.sdk.components;

import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.ComponentFactory;
import com.ck.sdk.IPay;

/**
 * Forwards the union SDK's pay call to the channel's billing plugin; nothing happens before init
 * has built one.
 */
public class UnionSDKPayInterface {

	private static UnionSDKPayInterface instance;

	private IPay payComponent;

	public static UnionSDKPayInterface getInstance() {
		if (instance == null) {
			instance = new UnionSDKPayInterface();
		}
		return instance;
	}

	public void init() {
		payComponent = (IPay) ComponentFactory.getInstance().initComponent(CKUnionSDKInterface.TYPE_PAY);
	}

	public void UnionSDKPay(CKPayGoods goods) {
		if (payComponent != null) {
			payComponent.pay(goods);
		}
	}
}
