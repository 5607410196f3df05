/*
 * Downloads the picture at the "url" argument on a new thread with URL.openStream, decodes it with
 * BitmapFactory and sets it on the ImageView through runOnUiThread. A tap on the image dismisses
 * the dialog.
 */
package com.valratec.mobile.dialog.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.utils.UtilCom;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the picture at Bundle "url", loaded on a background thread. A tap closes it.
 */
public class Lhwl_KFShowImageDialog extends BaseDialogFragment {

	private static final String TAG = "Lhwl_KFShowImageDialog";

	@Override
	public String getLayoutId() {
		return "layhwl_kf_image";
	}

	@Override
	public void initView(View view) {
		final ImageView image = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_image"));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		final String url = getArguments().getString("url");
		final Activity activity = (Activity) mContext;
		// Android does not allow network access on the main thread, so the fetch runs on a plain
		// thread, and the ImageView is updated back on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream returns null for data that is not an image, which leaves the
					// view blank.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A bad URL or a failed download is only logged; the dialog stays open and
					// empty.
					Log.i(TAG, "load " + url + " " + e);
				}
			}
		}).start();
	}
}
