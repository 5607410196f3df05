/*
 * Holds a list of issue summaries with a string total, and keeps its own msg and ret fields behind
 * overrides of BaseData's getMsg, getRet, setMsg and setRet.
 */
package com.valratec.mobile.net.model;

import java.util.List;

public class IssueListBean extends BaseData{

	private String total;
	private List<DataBean> data;
	/**
	 * These two fields are the ones the overridden accessors below read and write.
	 */
	private String msg;
	private int ret;

	public List<DataBean> getData() {
		return data;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	@Override
	public int getRet() {
		return ret;
	}

	public String getTotal() {
		return total;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Every summary field, including issue_id and user_read, is a String with no default, so any
	 * field that was never set reads as null.
	 */
	public static class DataBean {

		private String issue_id;
		private String updatetime;
		private String type_name;
		private String user_read;
		private String describe;

		public String getDescribe() {
			return describe;
		}

		public String getIssue_id() {
			return issue_id;
		}

		public String getType_name() {
			return type_name;
		}

		public String getUpdatetime() {
			return updatetime;
		}

		public String getUser_read() {
			return user_read;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setIssue_id(String issue_id) {
			this.issue_id = issue_id;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}

		public void setUser_read(String user_read) {
			this.user_read = user_read;
		}
	}
}
