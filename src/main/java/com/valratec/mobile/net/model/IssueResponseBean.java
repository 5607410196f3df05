/*
 * Holds the replies to one issue as a list of DataBean entries, together with a string total and a
 * user_head string; it extends BaseData.
 */
package com.valratec.mobile.net.model;

import java.util.List;

public class IssueResponseBean extends BaseData{

	/**
	 * total defaults to "0" rather than null, so reading it before the response is filled gives a
	 * parseable count; data and user_head still start null.
	 */
	private String total = "0";
	private String user_head;
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public String getTotal() {
		return total;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}

	/**
	 * Each reply keeps issue_id alongside its own response_id, and all six fields are Strings with
	 * no defaults, so unset ones are null.
	 */
	public static class DataBean {

		private String response_id;
		private String issue_id;
		private String content;
		private String from_type;
		private String from_name;
		private String addtime;

		public String getAddtime() {
			return addtime;
		}

		public String getContent() {
			return content;
		}

		public String getFrom_name() {
			return from_name;
		}

		public String getFrom_type() {
			return from_type;
		}

		public String getIssue_id() {
			return issue_id;
		}

		public String getResponse_id() {
			return response_id;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setFrom_name(String from_name) {
			this.from_name = from_name;
		}

		public void setFrom_type(String from_type) {
			this.from_type = from_type;
		}

		public void setIssue_id(String issue_id) {
			this.issue_id = issue_id;
		}

		public void setResponse_id(String response_id) {
			this.response_id = response_id;
		}
	}
}
