package com.allenor.degausslabs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.utils.AppListLoader;

/**
 * Dialog listing apps from AppListAdapter. Tapping an entry passes it to callback. The optional
 * show_layout only sets DegaussLabsApplication.openAppChosen before closing.
 */
public final class AppListDialog extends Dialog {

	ResultListener callback;

	ListView appList;

	View showLayout;

	AppListAdapter adapter;

	private boolean showLayoutVisible;

	private boolean dismissEnabled;
	
	public AppListDialog(Context context) {
		super(context, R.style.dialog_full_1);
	}

	public void setCallback(ResultListener callback) {
		this.callback = callback;
	}

	public void setShowLayoutVisible(boolean showLayoutVisible) {
		this.showLayoutVisible = showLayoutVisible;
	}

	public void setDismissEnabled(boolean dismissEnabled) {
		this.dismissEnabled = dismissEnabled;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// openAppChosen is cleared on every creation, so it is true afterwards only if show_layout was
		// tapped.
		DegaussLabsApplication.openAppChosen = false;
		setContentView(R.layout.dialog_applist);
		appList = (ListView) findViewById(R.id.app_list);
		showLayout = findViewById(R.id.show_layout);
		// onCreate reads this flag once, so setShowLayoutVisible must be called before the first
		// show().
		if (showLayoutVisible) {
			showLayout.setVisibility(View.VISIBLE);
		} else {
			showLayout.setVisibility(View.GONE);
		}
		appList.setOnItemClickListener(new AppListItemClickListener(this));
		adapter = new AppListAdapter(getContext());
		appList.setAdapter(adapter);
		AppListLoader loader = new AppListLoader(getContext(), adapter);
		loader.execute("");

		Window window = this.getWindow();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 此处可以设置dialog高度
		lp.height = (int) (display.getHeight() * 0.85);
		// 此处可以设置dialog宽度
		lp.width = (int) (display.getWidth() * 0.95);
		window.setAttributes(lp);

		showLayout.setOnClickListener(new AppListConfirmListener(this));
	}
}
