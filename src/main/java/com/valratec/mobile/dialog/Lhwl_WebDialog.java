/*
 * Puts a web page in a dialog: it finds the WebView by resource name, turns JavaScript on,
 * attaches a plain WebViewClient, loads the URL from the "url" argument, and makes the close
 * button dismiss the dialog.
 */
package com.valratec.mobile.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratec.mobile.utils.UtilCom;

/**
 * Shows the page of the "url" argument (e.g. the Facebook like page) in a WebView; links open in
 * the same view.
 */
public class Lhwl_WebDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_web_dialog";
	}

	@Override
	public void initView(View view) {
		WebView webView = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_web_view"));
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so the first page and any redirects are already
		// handled by it.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString("url"));
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
