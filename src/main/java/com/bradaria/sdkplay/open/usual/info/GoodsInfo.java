/*
 * Product record for a store item, with id, icon, description, name, price and discount, built
 * empty or from a JSON object.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfo {
	/**
	 * Strings default to "" so an empty or null-JSON instance returns empty strings rather than
	 * null; both doubles default to 0.0.
	 */
	private String goodsId="";
	private String goodsIcon="";
	private String goodsDesc="";
	private String goodsName="";
	private double goodsPrice;
	/**
	 * Stored as received; no price-after-discount value is computed in this class.
	 */
	private double goodsDiscount;

	public GoodsInfo(){}

	/**
	 * JSON keys are the short names "id", "name", "desc", "icon", "price" and "discount", and all
	 * six are required, since each getter throws JSONException on a missing key; a null object
	 * keeps the defaults.
	 */
	public GoodsInfo(JSONObject jsonObject) throws JSONException {
		if(jsonObject!=null){
			setGoodsId(jsonObject.getString("id"));
			setGoodsName(jsonObject.getString("name"));
			setGoodsDesc(jsonObject.getString("desc"));
			setGoodsIcon(jsonObject.getString("icon"));
			setGoodsPrice(jsonObject.getDouble("price"));
			setGoodsDiscount(jsonObject.getDouble("discount"));
		}
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public double getGoodsDiscount() {
		return goodsDiscount;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsDiscount(double goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
}
