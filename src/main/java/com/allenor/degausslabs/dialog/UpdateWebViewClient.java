package com.allenor.degausslabs.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UpdateWebViewClient extends WebViewClient {
	
	final UpdateDialog dialog;
	
	UpdateWebViewClient(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
