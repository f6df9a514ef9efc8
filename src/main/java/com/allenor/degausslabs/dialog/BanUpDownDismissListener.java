package com.allenor.degausslabs.dialog;

import android.view.View;

final class BanUpDownDismissListener implements View.OnClickListener {

	final BanUpDownDialog dialog;

	BanUpDownDismissListener(BanUpDownDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes without resetting anything. The callback, if set, receives null.
		this.dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onResult(null);
		}
	}
}
