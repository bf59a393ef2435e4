package com.ck.sdk.Interface;

/**
 * One entry of the server's payment list: the channel's goods id for a game (cp) goods id.
 */
public class CKPaymentList {

	private String channel_goods_id;
	private String cp_goods_id;

	public String getChannel_goods_id() {
		return channel_goods_id;
	}

	public void setChannel_goods_id(String channel_goods_id) {
		this.channel_goods_id = channel_goods_id;
	}

	public String getCp_goods_id() {
		return cp_goods_id;
	}

	public void setCp_goods_id(String cp_goods_id) {
		this.cp_goods_id = cp_goods_id;
	}

	@Override
	public String toString() {
		return "CKPaymentList [channel_goods_id=" + channel_goods_id + ", cp_goods_id=" + cp_goods_id + "]";
	}
}
