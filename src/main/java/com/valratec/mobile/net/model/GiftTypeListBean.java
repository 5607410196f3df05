/*
 * Holds a paged list of gift entries as plain string fields, with a total count kept as a String
 * next to the item list. It extends BaseData, so each instance also carries what BaseData holds.
 */
package com.valratec.mobile.net.model;

import java.util.List;

public class GiftTypeListBean extends BaseData{

	/**
	 * total is a String, not a number, so callers must parse it themselves; it starts null and is
	 * never checked against the size of data.
	 */
	private String total;
	/**
	 * data starts null, not empty, until setData is called.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public String getTotal() {
		return total;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Each entry keeps every field as a String with no default, including num and remain, so each
	 * getter returns null until its setter has run.
	 */
	public static class DataBean {

		private String id;
		private String key;
		private String name;
		private String icon;
		private String remark;
		private String limit_usetime;
		private String num;
		private String remain;
		private String is_get;

		public String getIcon() {
			return icon;
		}

		public String getId() {
			return id;
		}

		public String getIs_get() {
			return is_get;
		}

		public String getKey() {
			return key;
		}

		public String getLimit_usetime() {
			return limit_usetime;
		}

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getRemain() {
			return remain;
		}

		public String getRemark() {
			return remark;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIs_get(String is_get) {
			this.is_get = is_get;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setLimit_usetime(String limit_usetime) {
			this.limit_usetime = limit_usetime;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public void setRemain(String remain) {
			this.remain = remain;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	}
}
