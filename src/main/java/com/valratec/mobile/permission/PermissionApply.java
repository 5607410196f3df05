/*
 * A lazily created singleton. checkAll and onRequestPermissionsResult share mActivity and
 * REQUEST_CODE, so the host activity must forward its results here for the tip to appear. A single
 * refused permission is enough to show the tip once.
 */
package com.valratec.mobile.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valratec.mobile.Lhwl_ControlCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the SDK. checkAll asks for the missing entries of permissions; when some
 * are still refused after the answer, the permission tip (Lhwl_ShouquanDialog) explains them.
 */
public class PermissionApply {

	/**
	 * A result must carry this request code to be handled by onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE = 1101;
	private static PermissionApply instance;

	/**
	 * This array is public and can be changed, which changes the set of permissions that checkAll
	 * asks for.
	 */
	public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
	/** The activity of the last request; the tip opens on it. */
	private Activity mActivity;

	public static PermissionApply getInstance() {
		if (instance == null) {
			instance = new PermissionApply();
		}
		return instance;
	}

	/** Before API 23 permissions are granted at install. */
	public boolean checkHaveOne(Context context, String permission) {
		// The short-circuit means checkSelfPermission is never called below API 23, because
		// Context gained that method only in API 23.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** context must be an Activity when something is missing. */
	public void checkAll(Context context) {
		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (!checkHaveOne(context, permission)) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			// The cast throws ClassCastException if permissions are missing and the context passed
			// in is not an Activity.
			mActivity = (Activity) context;
			mActivity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	/** Forwarded by the host activity; answers to other requests are ignored. */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// An empty grantResults, which happens when the request is interrupted, shows no tip.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				Lhwl_ControlCenter.getInstance().showShouquan(mActivity);
				return;
			}
		}
	}
}
