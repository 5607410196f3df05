/*
 * Builds its content in code rather than from a layout resource: a horizontal row holding an
 * indeterminate spinner followed by the message text.
 */
package com.valratec.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal "please wait" dialog: a spinner and a message.
 */
public class CustProgressDialog extends Dialog {

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        // 16 dp converted to pixels; on a screen with density 2.0, pad is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // A touch outside does not dismiss it; the back key still cancels, because setCancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
