/*
 * A short-lived welcome banner. The constructor builds a TextView with the current user's name,
 * adds it at the top centre of the activity's content view, and schedules its own removal after
 * 3000 ms. Both building and removal go through runOnUiThread, so either can be called from a
 * background thread.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.UtilCom;

/**
 * A "Welcome, name" notice shown at the top of the game screen after login. It removes itself
 * after a few seconds.
 */
public class Lhwl_LoginSuccessTip {
    private final Activity mActivity;
    /**
     * Null until the building runnable has run, and null again after removal.
     */
    private TextView mTip;

    public Lhwl_LoginSuccessTip(Activity activity) {
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 10 dp converted to pixels, for example 30 px at density 3.
                int pad = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
                mTip = new TextView(mActivity);
                mTip.setText(mActivity.getString(UtilCom.getIdByName(mActivity, "string", "tw_login_success_tip"), Lhwl_UserInfo.getInstance().getUserName()));
                mTip.setTextColor(Color.WHITE);
                mTip.setBackgroundColor(0xCC333333);
                mTip.setPadding(pad, pad, pad, pad);
                // android.R.id.content is the activity's content frame, so FrameLayout params with
                // gravity place the tip over the game view.
                ViewGroup content = mActivity.findViewById(android.R.id.content);
                content.addView(mTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                mTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeTip();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Safe to call when the tip is already gone.
     */
    public void removeTip() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null and parent checks let the timed removal and an earlier manual call both
                // run without removing the view twice.
                if (mTip != null && mTip.getParent() != null) {
                    ((ViewGroup) mTip.getParent()).removeView(mTip);
                }
                mTip = null;
            }
        });
    }
}
