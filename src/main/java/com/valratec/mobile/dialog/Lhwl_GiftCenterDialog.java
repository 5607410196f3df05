/*
 * Gift centre dialog. It fetches the gift types when it opens and when the types button is tapped,
 * and the player's claimed gifts when the records button is tapped. Both answers go through
 * showList, which rebuilds the rows. Each type row gets a claim button whose request returns a
 * gift code, shown in the code text view. All requests go through Lhwl_HttpRequestCenter and
 * answer on callbacks that update the views directly.
 */
package com.valratec.mobile.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.GiftTypeListBean;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift centre. It lists the gift types (typelist) with a claim button each; a claim (get) shows
 * the gift code from data.key. The records button lists the player's claimed gifts (recordlist)
 * with their codes. Failures toast the server's msg.
 */
public class Lhwl_GiftCenterDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String TAG = "Lhwl_GiftCenterDialog";
	private LinearLayout tw_gift_list;
	private TextView tw_gift_code;
	private Button tw_gift_types_btn, tw_gift_records_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_gift_center";
	}

	@Override
	public void initView(View view) {
		tw_gift_list = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_gift_list"));
		tw_gift_code = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_gift_code"));
		tw_gift_types_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_gift_types_btn"));
		tw_gift_records_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_gift_records_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_gift_types_btn.setOnClickListener(this);
		tw_gift_records_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
		// Types load at once, so the list fills without a tap.
		loadTypes();
	}

	@Override
	public void onClick(View v) {
		if (v == tw_gift_types_btn) {
			loadTypes();
		} else if (v == tw_gift_records_btn) {
			Lhwl_HttpRequestCenter.getInstance().dogetGiftRecord(new HttpRequestCallBack() {
				@Override
				public void httpRequestCallBackListener(String json) {
					// false makes the same parser show records as "name: code" with no claim
					// button.
					showList(json, false);
				}
			});
		} else if (v == tw_close_btn) {
			dismiss();
		}
	}

	private void loadTypes() {
		Lhwl_HttpRequestCenter.getInstance().doGiftCenter(new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String json) {
				showList(json, true);
			}
		});
	}

	/**
	 * Fills the list from a typelist or recordlist answer (GiftTypeListBean): gift types get a claim
	 * button, records show their code.
	 */
	private void showList(String json, boolean types) {
		try {
			JSONObject object = new JSONObject(json);
			// optString turns a numeric ret of 1 into "1" as well, so both forms count as success.
			// On any other value the current rows stay and msg is toasted.
			if (!"1".equals(object.optString("ret"))) {
				toastMsg(object);
				return;
			}
			GiftTypeListBean bean = new Gson().fromJson(json, GiftTypeListBean.class);
			// Old rows are cleared before the data check, so an answer with no data array leaves
			// an empty list.
			tw_gift_list.removeAllViews();
			if (bean.getData() == null) {
				return;
			}
			// item is final, so each claim listener keeps its own gift type id.
			for (final GiftTypeListBean.DataBean item : bean.getData()) {
				LinearLayout row = new LinearLayout(mContext);
				TextView label = new TextView(mContext);
				label.setTextColor(0xFF333333);
				if (types) {
					// Example: name "Starter" with remark "Lv 10" shows on two lines. An empty
					// remark shows the name alone.
					label.setText(TextUtils.isEmpty(item.getRemark()) ? item.getName() : item.getName() + "\n" + item.getRemark());
				} else {
					label.setText(item.getName() + ": " + item.getKey());
				}
				// Width 0 with weight 1 lets the label take whatever room the claim button leaves
				// in the row.
				row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				if (types) {
					Button claim = new Button(mContext);
					// setText with an int sets the string resource looked up by this name.
					claim.setText(UtilCom.getIdByName(mContext, "string", "tw_gift_claim"));
					claim.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							claim(item.getId());
						}
					});
					row.addView(claim);
				}
				tw_gift_list.addView(row);
			}
		} catch (Exception e) {
			// A JSON or Gson failure is only logged, and the list stays as far as it had been
			// built.
			Log.i(TAG, "showList " + e);
		}
	}

	private void claim(String typeId) {
		Lhwl_HttpRequestCenter.getInstance().dogetGiftItem(typeId, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String json) {
				try {
					JSONObject object = new JSONObject(json);
					if ("1".equals(object.optString("ret"))) {
						// The code sits in data.key, and data is a JSON string parsed again. The
						// text uses the tw_gift_code_is format with the code as its argument.
						String code = new JSONObject(object.getString("data")).getString("key");
						tw_gift_code.setText(mContext.getString(UtilCom.getIdByName(mContext, "string", "tw_gift_code_is"), code));
					} else {
						toastMsg(object);
					}
				} catch (JSONException e) {
					Log.i(TAG, "claim " + e);
				}
			}
		});
	}

	private void toastMsg(JSONObject object) {
		// With no msg there is no toast, so such failures pass without notice.
		if (!object.isNull("msg")) {
			Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
