/*
 * Thin static wrappers over the API 23 AppOpsManager for checking whether the app operation behind
 * a runtime permission is allowed.
 */
package com.valratec.mobile.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

// 运行时权限检查类
@TargetApi(Build.VERSION_CODES.M)
class AppOpsManagerCompat23 {
	/**
	 * Returns an AppOpsManager mode such as MODE_ALLOWED or MODE_IGNORED; callers must check for
	 * API level 23 or later, since TargetApi only silences lint.
	 */
	public static int noteOp(Context context, String op, int uid, String packageName) {
		AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
		return appOpsManager.noteOp(op, uid, packageName);
	}

	public static int noteProxyOp(Context context, String op, String packageName) {
		AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
		return appOpsManager.noteProxyOp(op, packageName);
	}

	/**
	 * Returns null when the permission has no matching app op.
	 */
	public static String permissionToOp(String permission) {
		return AppOpsManager.permissionToOp(permission);
	}
}
