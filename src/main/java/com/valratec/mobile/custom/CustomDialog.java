/*
 * Title-less dialog whose window width is fixed at a pixel value while its height follows the
 * content.
 */
package com.valratec.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A plain dialog without title. addView puts a layout in it and sizes the window to the width
 * given at construction, in pixels.
 */
public class CustomDialog extends Dialog {

	private float mWidth;

	public CustomDialog(Context context, float width) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWidth = width;
	}

	public void addView(int layoutId) {
		setContentView(layoutId);
		// The float width is truncated, so 320.7 becomes 320 pixels; the height wraps whatever the
		// layout needs.
		getWindow().setLayout((int) mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
