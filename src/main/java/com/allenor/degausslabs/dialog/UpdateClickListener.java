package com.allenor.degausslabs.dialog;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {
	
	final UpdateDialog dialog;
	
	UpdateClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Dismisses first, then reports null. The private callback field is read through
		// getCallback.
		dialog.dismiss();
		if (dialog.getCallback() != null) {
			dialog.getCallback().onResult(null);
		}
	}

}
