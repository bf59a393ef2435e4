/*
 * Mutable description of a purchase request: price, currency and rate, server, order and goods
 * identifiers, coin and buy counts, and extension strings, each with a plain getter and setter.
 * Amounts and counts are kept as strings, and no field has a default, so anything never set reads
 * back as null.
 */
package com.ck.sdk;

public class CKPayGoods {

	/**
	 * Stored as a string with no parsing; callers that need a number must convert it themselves.
	 */
	private String rate;

	/* 
	 *游戏对应的货币名称 
	 */
	private String currency;

	/* 
	 *游戏充值额度
	 */
	private String price;
	
	
	/*
	 * 服务器ID
	 */
    private String serverId;
	
	/* 
	 *游戏币数量 
	 */
	private  String coinNum;
	
	/* 
	 *游戏商品名 
	 */
	private String goodsName;
	
	/* 
	 * 游戏商品描述
	 */
	private String goodsDesc;	
	
	/* 
	 *  游戏中商品(道具)的Id
	 */	
	private String goodsid;	
	
	/* 
	 *下订单时，cp填写的订单Id
	 */
	private String  OrderId;	
	
	private String buyNum;	
	
	private String extension;	
	
	private String webextension;
	
	/**
	 * Kept apart from goodsid; this class never copies one into the other.
	 */
	private String channel_goods_id ;


	public String getBuyNum() {
		return buyNum;
	}


	public String getChannel_goods_id() {
		return channel_goods_id;
	}


	public String getCoinNum() {
		return coinNum;
	}


	public String getCurrency() {
		return currency;
	}


	public String getExtension() {
		return extension;
	}


	public String getGoodsDesc() {
		return goodsDesc;
	}


	public String getGoodsName() {
		return goodsName;
	}


	public String getGoodsid() {
		return goodsid;
	}


	public String getOrderId() {
		return OrderId;
	}


	public String getPrice() {
		return price;
	}


	public String getRate() {
		return rate;
	}


	public String getServerId() {
		return serverId;
	}


	public String getWebextension() {
		return webextension;
	}


	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}


	public void setChannel_goods_id(String channel_goods_id) {
		this.channel_goods_id = channel_goods_id;
	}


	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}


	public void setCurrency(String currency) {
		this.currency = currency;
	}


	public void setExtension(String extension) {
		this.extension = extension;
	}


	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}


	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}


	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}


	/**
	 * The field is spelled OrderId, so the assignment needs no this prefix to tell it apart from
	 * the parameter orderId.
	 */
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public void setRate(String rate) {
		this.rate = rate;
	}


	public void setServerId(String serverId) {
		this.serverId = serverId;
	}


	public void setWebextension(String webextension) {
		this.webextension = webextension;
	}
	
	
	
	
	
}
