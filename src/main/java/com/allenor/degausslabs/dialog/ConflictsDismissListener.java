package com.allenor.degausslabs.dialog;

import android.view.View;

final class ConflictsDismissListener implements View.OnClickListener {

	final ConflictsDialog dialog;

	ConflictsDismissListener(ConflictsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes without touching preferences. The callback still receives null.
		this.dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onResult(null);
		}
	}
}
