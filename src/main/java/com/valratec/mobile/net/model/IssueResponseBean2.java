/*
 * Holds the replies to an issue in the same shape as IssueResponseBean, except that each reply can
 * also carry an img string and an Android Bitmap. It extends BaseData.
 */
package com.valratec.mobile.net.model;

import android.graphics.Bitmap;

import java.util.List;

public class IssueResponseBean2 extends BaseData{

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

		/**
		 * All string fields default to empty strings, so their getters return "" rather than null
		 * until set.
		 */
		private String response_id = "";
		private String issue_id = "";
		private String content = "";
		private String from_type = "";
		private String from_name = "";
		private String img = "";
		private String addtime = "";
		/**
		 * bitmap has no default and is private, so setBitmap is the only way to set it, apart from
		 * the img string; it starts null.
		 */
		private Bitmap bitmap;

		public String getAddtime() {
			return addtime;
		}

		public Bitmap getBitmap() {
			return bitmap;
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

		public String getImg() {
			return img;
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

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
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

		public void setImg(String img) {
			this.img = img;
		}

		public void setIssue_id(String issue_id) {
			this.issue_id = issue_id;
		}

		public void setResponse_id(String response_id) {
			this.response_id = response_id;
		}
	}
}
