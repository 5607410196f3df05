/*
 * Holds one candidate host's URL with its probe results: response time in milliseconds (default
 * 10000), a usable flag, and an order value (default 100).
 */
package com.valratec.mobile.net.net;

public class DomainPingModle {

	private String url = "";
	private int responseTime = 10000; // 单位毫秒
	private int order = 100;

	public boolean isUse() {
		return isUse;
	}

	public void setUse(boolean use) {
		isUse = use;
	}

	private boolean isUse = false;//是否可用

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(int responseTime) {
		this.responseTime = responseTime;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public DomainPingModle(String url) {
		this.url = url;
	}
}
