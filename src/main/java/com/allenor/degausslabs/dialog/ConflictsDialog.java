package com.allenor.degausslabs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.allenor.degausslabs.R;

/**
 * Dialog that cannot be cancelled. Both buttons dismiss it and report null. Only btn_hide also
 * resets the conflict check.
 */
public final class ConflictsDialog extends Dialog {

	ResultListener callback;

	String message;

	TextView messageView;

	public ConflictsDialog(Context context) {
		super(context, R.style.dialog_full_1);
	}

	public void setCallback(ResultListener callback) {
		this.callback = callback;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// message is copied into the view once here, so setMessage must come before the first
		// show().
		setContentView(R.layout.dialog_conflicts);
		
		messageView = (TextView) findViewById(R.id.msg);
		messageView.setText(message);

		Button hide = (Button) findViewById(R.id.btn_hide);
		Button ok = (Button) findViewById(R.id.btn_ok);

		hide.setBackgroundResource(R.drawable.button_pop_shape_normal);
		ok.setBackgroundResource(R.drawable.button_pop_shape_normal);

		hide.setOnClickListener(new ConflictsConfirmListener(this));
		ok.setOnClickListener(new ConflictsDismissListener(this));
		// Back cannot close it, so one of the two buttons always ends it.
		setCancelable(false);
		Window window = this.getWindow();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 此处可以设置dialog高度
		lp.height = (int) (display.getHeight() * 0.75);
		// 此处可以设置dialog宽度
		lp.width = (int) (display.getWidth() * 0.9);
		window.setAttributes(lp);
	}

}
