/*
 * Holds a list of issue types, each a type_id and name pair, plus an unread_num count that
 * defaults to 0; it extends BaseData.
 */
package com.valratec.mobile.net.model;

import java.util.List;

public class TypeListBean extends BaseData{

	private int unread_num = 0;

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	/**
	 * Prints only data, not unread_num; each DataBean in the list prints through its own toString.
	 */
	@Override
	public String toString() {
		return "IssueListBean [data=" + data + "]";
	}

	/**
	 * data starts null until setData runs.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}
	
	public static class DataBean {
		private String type_id;
		private String name;
		
		public String getName() {
			return name;
		}
		public String getType_id() {
			return type_id;
		}

		public void setName(String name) {
			this.name = name;
		}
		public void setType_id(String type_id) {
			this.type_id = type_id;
		}
		
		@Override
		public String toString() {
			return "DataBean [type_id=" + type_id + ", name=" + name + "]";
		}
		
	}
	
}
