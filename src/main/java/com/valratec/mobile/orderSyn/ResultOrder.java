/*
 * Holds one pending purchase with plain getters and setters: user id, order id, signed purchase
 * data, its signature and the purchase token. The fields are package-private, so Budan compares
 * order and purchaseToken directly.
 */
package com.valratec.mobile.orderSyn;

public class ResultOrder {
	String uid;
	String order;
	String signedData;
	String signature;
	String purchaseToken;

	public ResultOrder() {

	}

	/**
	 * The arguments map in order to uid, order, signedData, signature and purchaseToken.
	 */
	public ResultOrder(String uid, String order, String data, String ature, String purchaseToken) {

		setUid(uid);
		setOrder(order);
		setSignedData(data);
		setSignature(ature);
		setPurchaseToken(purchaseToken);
	}

	public String getOrder() {
		return order;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public String getSignature() {
		return signature;
	}

	public String getSignedData() {
		return signedData;
	}

	public String getUid() {
		return uid;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
