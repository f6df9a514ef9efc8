package com.allenor.degausslabs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.allenor.degausslabs.R;

public final class UpdateDialog extends Dialog {
	
	private ResultListener callback;
	
	Button confirmButton;

	public UpdateDialog(Context context) {
		super(context, R.style.dialog_full_1);
	}
	
	public final ResultListener getCallback() {
		return this.callback;
	}
	
	public final void setCallback(ResultListener callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dialog_update);
		
		// ok按钮
		confirmButton = (Button) findViewById(R.id.btn_ok);
		WebView webView = (WebView) findViewById(R.id.fragment_webview);
		
		WebSettings webSettings = webView.getSettings();
		// The page runs JavaScript. LOAD_NO_CACHE fetches it from the network each time the dialog
		// is created.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Links tapped in the page open inside this WebView instead of leaving the dialog.
		webView.setWebViewClient(new UpdateWebViewClient(this));
		// 首页链接
		String indexUrl = "https://apphelp.vendor.example/news/";
		webView.loadUrl(indexUrl);

		// ok按钮添加点击事件
		confirmButton.setOnClickListener(new UpdateClickListener(this));

		Window window = this.getWindow();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 此处可以设置dialog高度
		lp.height = (int) (display.getHeight() * 0.85);
		// 此处可以设置dialog宽度
		lp.width = (int) (display.getWidth() * 0.95);
		window.setAttributes(lp);
	}
}
