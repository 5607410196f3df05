/*
 * Sends a star rating for one question. Every click other than close counts as a submit: it passes
 * the fast-click guard, shows the loading dialog and posts a rate request with issue_id from the
 * arguments and the score. The server's msg is toasted on every reply, while only ret 1 closes the
 * dialog.
 */
package com.valratec.mobile.dialog.kefu;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONObject;

/**
 * Rates the answer to one question (Bundle issue_id) with 1 to 5 stars: do=rate, score.
 */
public class Lhwl_KFPingFenDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String TAG = "Lhwl_KFPingFenDialog";
	private RatingBar tw_kf_rating;
	private View tw_submit_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_pingfen";
	}

	@Override
	public void initView(View view) {
		tw_kf_rating = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_rating"));
		tw_submit_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_submit_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_submit_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tw_close_btn) {
			dismiss();
			return;
		}
		// Every view other than close reaches this point, so the submit button needs no explicit
		// check.
		if (IsFastClickUtils.isFastClick(2000)) {
			return;
		}
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("rate");
		params.addParam("issue_id", getArguments().getString("issue_id"));
		// getRating returns a float and the cast truncates it: 3.5 stars sends "3", and a rating
		// of 0 sends "0".
		params.addParam("score", (int) tw_kf_rating.getRating() + "");
		Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// The toast comes before the ret check, so the player sees the server's text
					// on both success and failure.
					Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
					if (object.optInt("ret") == 1) {
						dismiss();
					}
				} catch (Exception e) {
					Log.i(TAG, "rate " + e);
				}
			}
		});
	}
}
