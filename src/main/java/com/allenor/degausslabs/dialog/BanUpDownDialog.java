package com.allenor.degausslabs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.allenor.degausslabs.R;

/**
 * Two-button notice. callback has no public setter, so it can only be assigned within this
 * package.
 */
public final class BanUpDownDialog extends Dialog {

	ResultListener callback;

	String message;

	public BanUpDownDialog(Context context) {
		super(context, R.style.dialog_full_1);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ban_upordown);

		Button hide = (Button) findViewById(R.id.btn_hide_updown);
		Button ok = (Button) findViewById(R.id.btn_ok_updown);

		hide.setBackgroundResource(R.drawable.button_pop_shape_normal);
		ok.setBackgroundResource(R.drawable.button_pop_shape_normal);

		hide.setOnClickListener(new BanUpDownConfirmListener(this));
		ok.setOnClickListener(new BanUpDownDismissListener(this));
		// Back cannot close it. Only btn_hide_updown or btn_ok_updown ends it.
		setCancelable(false);
		Window window = this.getWindow();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 此处可以设置dialog高度
		lp.height = (int) (display.getHeight() * 0.5);
		// 此处可以设置dialog宽度
		lp.width = (int) (display.getWidth() * 0.9);
		window.setAttributes(lp);
	}
}
