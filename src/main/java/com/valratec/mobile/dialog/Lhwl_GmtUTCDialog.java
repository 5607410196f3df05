/*
 * Shows the device's default time zone id and the offset in force now, written once as GMT and
 * once as UTC, with a close button.
 */
package com.valratec.mobile.dialog;

import android.view.View;
import android.widget.TextView;

import com.valratec.mobile.utils.UtilCom;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the device's time zone and its current offset, e.g. "Asia/Shanghai GMT+08:00 (UTC+08:00)".
 */
public class Lhwl_GmtUTCDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_gmt_utc";
	}

	@Override
	public void initView(View view) {
		TimeZone zone = TimeZone.getDefault();
		// The offset in force now, daylight saving included.
		int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
		// Sign and absolute minutes are formatted separately so negative offsets read correctly.
		// For example, -210 minutes gives "-03:30" and 345 gives "+05:45".
		String offset = String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
		TextView text = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_gmt_utc_tv"));
		text.setText(zone.getID() + "\nGMT" + offset + " (UTC" + offset + ")");
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
