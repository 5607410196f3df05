/*
 * Fetches the player's questions and shows each one as a text row that can be tapped. initView
 * calls loadIssues; on ret 1 the whole reply is mapped with Gson to IssueListBean, and showIssues
 * rebuilds the list. Every way out dismisses this dialog: a row opens that question's chat, the
 * new button opens the create form, and close just closes.
 */
package com.valratec.mobile.dialog.kefu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.IssueListBean;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONObject;

/**
 * The player's questions (do=list, IssueListBean), those with an unread answer marked. A tap opens
 * the conversation, "new question" the create dialog; this list closes and is built again when
 * they go back, so it is always fresh.
 */
public class Lhwl_KFOnlineCenterDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String TAG = "Lhwl_KFOnlineCenterDialog";
	private LinearLayout tw_kf_issue_list;
	private View tw_kf_new_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_online_center";
	}

	@Override
	public void initView(View view) {
		tw_kf_issue_list = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_issue_list"));
		tw_kf_new_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_new_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_kf_new_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
		loadIssues();
	}

	@Override
	public void onClick(View v) {
		// Any click that reaches here closes the list; only the new button opens something first.
		if (v == tw_kf_new_btn) {
			Lhwl_ControlCenter.getInstance().enterKFOnlineCICreate(mContext);
		}
		dismiss();
	}

	private void loadIssues() {
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("list");
		Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Any ret other than 1 shows msg and leaves the list without rows.
					if (object.optInt("ret") != 1) {
						Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					showIssues(new Gson().fromJson(result, IssueListBean.class));
				} catch (Exception e) {
					Log.i(TAG, "list " + e);
				}
			}
		});
	}

	private void showIssues(IssueListBean bean) {
		tw_kf_issue_list.removeAllViews();
		// A null or empty data list shows one grey placeholder row instead of a blank area.
		if (bean.getData() == null || bean.getData().isEmpty()) {
			TextView empty = new TextView(mContext);
			empty.setText(UtilCom.getIdByName(mContext, "string", "tw_kf_no_issues"));
			empty.setTextColor(0xFF666666);
			tw_kf_issue_list.addView(empty);
			return;
		}
		// The label is looked up once, before the loop, not once per row.
		String newReply = mContext.getString(UtilCom.getIdByName(mContext, "string", "tw_kf_new_reply"));
		for (final IssueListBean.DataBean item : bean.getData()) {
			// Only the exact string "0" counts as unread, so any other value, a missing one
			// included, draws the row as read. For example, user_read "0" gives a red row that
			// starts with the new-reply label, and "1" gives a plain dark row.
			boolean unread = "0".equals(item.getUser_read());
			TextView row = new TextView(mContext);
			row.setPadding(0, 12, 0, 12);
			row.setTextColor(unread ? 0xFFC62828 : 0xFF333333);
			row.setText((unread ? newReply + " " : "") + item.getType_name() + "  " + item.getUpdatetime()
					+ "\n" + item.getDescribe());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chat dialog needs issue_id for its requests and type_name for its title.
					Bundle bundle = new Bundle();
					bundle.putString("issue_id", item.getIssue_id());
					bundle.putString("type_name", item.getType_name());
					Lhwl_ControlCenter.getInstance().enterKFDiaChatDialog(mContext, bundle);
					dismiss();
				}
			});
			tw_kf_issue_list.addView(row);
		}
	}
}
