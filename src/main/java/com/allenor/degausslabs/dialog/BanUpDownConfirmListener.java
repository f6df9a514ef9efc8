package com.allenor.degausslabs.dialog;

import android.view.View;

import com.allenor.degausslabs.utils.AppPreferences;

final class BanUpDownConfirmListener implements View.OnClickListener {

	final BanUpDownDialog dialog;

	BanUpDownConfirmListener(BanUpDownDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The up/down preference is reset before dismiss and the callback, so the callback sees
		// the new value.
		AppPreferences.resetUpDown(dialog.getContext());
		this.dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onResult(null);
		}
	}
}
