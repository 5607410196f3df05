/*
 * Keeps one overlay button per process inside the current activity's content FrameLayout.
 * startFloatView first removes any earlier button and returns when the platform flag is off.
 * Otherwise it builds a TextView with a small red square at its top end corner and asks the server
 * for the unread state. showRedView reads the unread flag from Lhwl_UserInfo and can be called
 * from any thread. onDestroyFloatView detaches the views and clears both fields, which turns later
 * showRedView calls into no-ops.
 */
package com.valratec.mobile.floatView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.UtilCom;

/**
 * The small customer-service button laid over the game after login, with a red dot while there
 * are unread answers. It lives in the activity's content view, so no overlay permission is needed.
 */
public class Lhwl_FloatView {
    private static Lhwl_FloatView instance;
    public int smillFloatType;
    private FrameLayout mFloatView;
    /**
     * It is volatile because showRedView reads it from any thread, while startFloatView and
     * onDestroyFloatView set it.
     */
    private volatile View mRedView;

    public static synchronized Lhwl_FloatView getInstance() {
        if (instance == null) {
            instance = new Lhwl_FloatView();
        }
        return instance;
    }

    /**
     * Shows the button only while init turned the float view on; any earlier one is removed.
     */
    public void startFloatView(final Activity activity) {
        // Removing first means that a second call, for example from another activity, never leaves
        // two buttons on screen.
        onDestroyFloatView();
        if (!Lhwl_Platform.getInstance().isOpenFloatView) {
            return;
        }
        // Density turns dp into pixels: at density 2.0, 12 dp becomes 24 px and 8 dp becomes 16
        // px.
        float dp = activity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(activity);
        button.setText(UtilCom.getIdByName(activity, "string", "tw_float_service"));
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC333333);
        int padH = (int) (12 * dp), padV = (int) (8 * dp);
        button.setPadding(padH, padV, padH, padV);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens customer service, which marks the answers read and hides the dot
                Lhwl_Platform.getInstance().fhwf_showCustomerService(activity);
            }
        });
        View red = new View(activity);
        red.setBackgroundColor(Color.RED);
        mFloatView = new FrameLayout(activity);
        mFloatView.addView(button);
        // The dot is padV pixels square, 16 px at density 2.0, and sits at the frame's top end
        // corner over the button.
        mFloatView.addView(red, new FrameLayout.LayoutParams(padV, padV, Gravity.TOP | Gravity.END));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so these params place the button at the start
        // edge, centred vertically over the game.
        content.addView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // The field is assigned after the frame is attached. The showRedView call that follows
        // then shows the dot from the unread state already stored, before the server answers.
        mRedView = red;
        showRedView();
        // Asks the server for unread answers (do=push), which sets the dot
        Lhwl_HttpRequestCenter.getInstance().getKefuPush();
    }

    public void onDestroyFloatView() {
        // The parent check lets this run when nothing was ever shown or the view has already been
        // detached.
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
        mRedView = null;
    }

    /**
     * Shows the dot when Lhwl_UserInfo says unread (anything but "" or "0"). Callable from any
     * thread; does nothing while no float view is shown.
     */
    public void showRedView() {
        // The field is copied to a local, so a concurrent onDestroyFloatView that clears it cannot
        // make it null between the check and its use.
        final View red = mRedView;
        if (red == null) {
            return;
        }
        Runnable update = new Runnable() {
            @Override
            public void run() {
                String unread = Lhwl_UserInfo.getInstance().getIsUnread();
                // For example, unread "3" or "1" shows the dot, while null, "" and "0" hide it.
                red.setVisibility(TextUtils.isEmpty(unread) || "0".equals(unread) ? View.GONE : View.VISIBLE);
            }
        };
        // On the main thread the change applies at once. From elsewhere it is posted to the dot's
        // queue, which runs it on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            red.post(update);
        }
    }
}
