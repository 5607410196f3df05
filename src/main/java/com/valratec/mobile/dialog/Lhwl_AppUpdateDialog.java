/*
 * Reads the update settings from the InitInfo singleton when the view is built, and wires two
 * buttons around them. The forced flag decides whether the dialog can be cancelled, whether the
 * close button shows, and whether tapping update also dismisses.
 */
package com.valratec.mobile.dialog;

import android.view.View;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.utils.UtilCom;

/**
 * Update prompt opened by init. The update button opens init's update_url; a forced update
 * (is_update 1) has no close button and ignores the back key, so it stays up.
 */
public class Lhwl_AppUpdateDialog extends BaseDialogFragment {

	private static final String TAG = "Lhwl_AppUpdateDialog";

	@Override
	public String getLayoutId() {
		return "layhwl_app_update";
	}

	@Override
	public void initView(View view) {
		final InitInfo.DataBean data = InitInfo.getInstance().getData();
		// Any is_update other than 1, such as 0 or 2, counts as optional.
		final boolean forced = data.getIs_update() == 1;
		setCancelable(!forced);
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_update_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Lhwl_ControlCenter.getInstance().checkUpdata(getActivity(), data.getUpdate_url());
				} catch (Throwable e) {
					// No app can open the link.
					Log.i(TAG, "checkUpdata " + e);
				}
				// A forced prompt stays up after the tap, so tapping update never gets the user
				// past it.
				if (!forced) {
					dismiss();
				}
			}
		});
		View close = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		// GONE also removes the button's space from the layout, not just its image.
		close.setVisibility(forced ? View.GONE : View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
