/*
 * Holds a list of issues in which each issue carries its replies inline as ResponseBean entries,
 * together with a string total and user_head; it extends BaseData. IssueListBean and
 * IssueResponseBean split summaries and replies into separate objects, while one instance here
 * bundles both levels. A caller therefore walks data and then each item's response list.
 */
package com.valratec.mobile.net.model;

import java.util.List;

public class OldIssueListBean extends BaseData{

	private String total;
	private String user_head;
	/**
	 * data starts null until setData runs, and its length is never checked against total.
	 */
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
	 * Each issue keeps user_read and service_read as separate strings, plus is_deal and type_id,
	 * none of them with a default value.
	 */
	public static class DataBean {

		private String issue_id;
		private String updatetime;
		private String type_id;
		private String type_name;
		private String user_read;
		private String service_read;
		private String describe;
		private String is_deal;
		/**
		 * response starts null, so an issue whose replies were never set holds null rather than an
		 * empty list; check it before iterating.
		 */
		private List<ResponseBean> response;

		public String getDescribe() {
			return describe;
		}

		public String getIs_deal() {
			return is_deal;
		}

		public String getIssue_id() {
			return issue_id;
		}

		public List<ResponseBean> getResponse() {
			return response;
		}

		public String getService_read() {
			return service_read;
		}

		public String getType_id() {
			return type_id;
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

		public void setIs_deal(String is_deal) {
			this.is_deal = is_deal;
		}

		public void setIssue_id(String issue_id) {
			this.issue_id = issue_id;
		}

		public void setResponse(List<ResponseBean> response) {
			this.response = response;
		}

		public void setService_read(String service_read) {
			this.service_read = service_read;
		}

		public void setType_id(String type_id) {
			this.type_id = type_id;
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

		/**
		 * Each reply carries its own user_head, separate from the top-level user_head. Unlike
		 * IssueResponseBean.DataBean, it has no response_id or issue_id field.
		 */
		public static class ResponseBean {

			private String content;
			private String from_type;
			private String from_name;
			private String addtime;
			private String user_head;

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

			public String getUser_head() {
				return user_head;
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

			public void setUser_head(String user_head) {
				this.user_head = user_head;
			}
		}
	}
}
