/*
 * Displays the Bitmap passed under "bitmap" in an ImageView, and a tap on the image dismisses the
 * dialog.
 */
package com.valratec.mobile.dialog.kefu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.utils.UtilCom;

/**
 * Shows the Bitmap carried in Bundle "bitmap" (a picture about to be sent). A tap closes it.
 */
public class Lhwl_KFShowBitMapDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_kf_image";
	}

	@Override
	public void initView(View view) {
		ImageView image = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_image"));
		// getParcelable returns a Parcelable, hence the cast. A missing key gives null, which
		// leaves the view without an image.
		image.setImageBitmap((Bitmap) getArguments().getParcelable("bitmap"));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
