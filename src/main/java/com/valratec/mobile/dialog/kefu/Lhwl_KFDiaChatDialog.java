/*
 * Loads one question's conversation, draws it as plain text rows, and lets the player reply or
 * rate it. initView reads issue_id from the arguments and calls loadDetail. Its callback parses
 * the JSON by hand into IssueResponseBean2 and hands it to showDetail, which rebuilds the whole
 * list. A successful reply clears the input and calls loadDetail again, so the list is always
 * redrawn from the server and never appended locally. Closing returns to the question list.
 */
package com.valratec.mobile.dialog.kefu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.IssueResponseBean2;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One question's conversation (do=detail, IssueResponseBean2; from_type "2" is the service desk).
 * Pictures open in Lhwl_KFShowImageDialog; the player replies (do=reply) and, once the desk has
 * answered, may rate it in Lhwl_KFPingFenDialog. Bundle: issue_id, type_name.
 */
public class Lhwl_KFDiaChatDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String TAG = "Lhwl_KFDiaChatDialog";
	/**
	 * Set from the arguments in initView, then reused by loadDetail, reply and the rate Bundle, so
	 * all three send the same id.
	 */
	private String issueId = "";
	private LinearLayout tw_kf_chat_list;
	private EditText tw_kf_reply_edit;
	private View tw_kf_send_btn, tw_kf_rate_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_chat";
	}

	@Override
	public void initView(View view) {
		Bundle bundle = getArguments();
		issueId = bundle.getString("issue_id");
		TextView title = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_chat_title"));
		title.setText(bundle.getString("type_name"));
		tw_kf_chat_list = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_chat_list"));
		tw_kf_reply_edit = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_reply_edit"));
		tw_kf_send_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_send_btn"));
		tw_kf_rate_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_rate_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_kf_send_btn.setOnClickListener(this);
		tw_kf_rate_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
		loadDetail();
	}

	@Override
	public void onClick(View v) {
		// Closing reopens the question list before dismissing, so the player goes back there and
		// not to the chooser.
		if (v == tw_close_btn) {
			Lhwl_ControlCenter.getInstance().enterKFOnlineCenter(mContext);
			dismiss();
		} else if (v == tw_kf_rate_btn) {
			Bundle bundle = new Bundle();
			bundle.putString("issue_id", issueId);
			Lhwl_ControlCenter.getInstance().enterKFPingFenDialog(mContext, bundle);
		} else if (v == tw_kf_send_btn) {
			// The text is trimmed, so input made only of spaces counts as empty and is refused
			// with a toast before any request is sent.
			String content = tw_kf_reply_edit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(mContext, UtilCom.getIdByName(mContext, "string", "tw_kf_text_empty"), Toast.LENGTH_SHORT).show();
				return;
			}
			// When isFastClick(2000) reports a recent tap, the send is dropped, so a double tap
			// does not post the same reply twice.
			if (IsFastClickUtils.isFastClick(2000)) {
				return;
			}
			reply(content);
		}
	}

	private void loadDetail() {
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("detail");
		params.addParam("issue_id", issueId);
		Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Any ret other than 1 shows the server's msg and leaves the current list
					// unchanged. This includes a missing ret, which optInt reads as 0.
					if (object.optInt("ret") != 1) {
						Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					// org.json, not Gson: the bean also holds a Bitmap
					JSONArray array = object.getJSONArray("data");
					List<IssueResponseBean2.DataBean> list = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						IssueResponseBean2.DataBean item = new IssueResponseBean2.DataBean();
						// optString turns a missing field into an empty string, so an item without
						// img gets no picture link in showDetail.
						item.setResponse_id(o.optString("response_id"));
						item.setIssue_id(o.optString("issue_id"));
						item.setContent(o.optString("content"));
						item.setFrom_type(o.optString("from_type"));
						item.setFrom_name(o.optString("from_name"));
						item.setImg(o.optString("img"));
						item.setAddtime(o.optString("addtime"));
						list.add(item);
					}
					IssueResponseBean2 bean = new IssueResponseBean2();
					bean.setData(list);
					showDetail(bean);
				} catch (Exception e) {
					Log.i(TAG, "detail " + e);
				}
			}
		});
	}

	private void showDetail(IssueResponseBean2 bean) {
		// The list is cleared first because loadDetail runs again after every reply; without this,
		// every message would be added a second time.
		tw_kf_chat_list.removeAllViews();
		boolean answered = false;
		for (final IssueResponseBean2.DataBean item : bean.getData()) {
			// Desk rows are drawn blue and others dark grey. answered becomes true at the first
			// desk row and never turns back.
			boolean desk = "2".equals(item.getFrom_type());
			answered |= desk;
			TextView row = new TextView(mContext);
			row.setPadding(0, 10, 0, 4);
			row.setTextColor(desk ? 0xFF1565C0 : 0xFF333333);
			row.setText(item.getFrom_name() + "  " + item.getAddtime() + "\n" + item.getContent());
			tw_kf_chat_list.addView(row);
			if (!TextUtils.isEmpty(item.getImg())) {
				TextView picture = new TextView(mContext);
				picture.setText(UtilCom.getIdByName(mContext, "string", "tw_kf_view_picture"));
				picture.setTextColor(0xFF1E88E5);
				// item is final, so each click handler keeps the img URL of its own row and opens
				// that picture in the image dialog.
				picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url", item.getImg());
						Lhwl_ControlCenter.getInstance().enterKFShowImageDialog(mContext, bundle);
					}
				});
				tw_kf_chat_list.addView(picture);
			}
		}
		// For example, rows with from_type 1, 2, 1 leave answered true and show the rate button,
		// while a conversation made only of player rows hides it.
		tw_kf_rate_btn.setVisibility(answered ? View.VISIBLE : View.GONE);
	}

	private void reply(String content) {
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("reply");
		params.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
		params.addParam("issue_id", issueId);
		params.addParam("content", content);
		Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("ret") == 1) {
						// The input is cleared only on ret 1, so after a failed reply the text
						// stays in the box for another try.
						tw_kf_reply_edit.setText("");
						loadDetail();
					} else {
						Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i(TAG, "reply " + e);
				}
			}
		});
	}
}
