package com.allenor.degausslabs.dialog;

import android.view.View;

import com.allenor.degausslabs.utils.AppPreferences;

final class ConflictsConfirmListener implements View.OnClickListener {

	final ConflictsDialog dialog;

	ConflictsConfirmListener(ConflictsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The preference reset runs before dismiss and the callback, so the callback sees the
		// reset state.
		AppPreferences.resetCheckConflict(dialog.getContext());
		this.dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onResult(null);
		}
	}
}
