package com.allenor.degausslabs.dialog;

import android.view.View;

import com.allenor.degausslabs.app.DegaussLabsApplication;

final class AppListConfirmListener implements View.OnClickListener {
	
	final AppListDialog dialog;
	
	AppListConfirmListener(AppListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// openAppChosen is set before dismiss so anything reacting to the dismissal already sees true.
		DegaussLabsApplication.openAppChosen = true;
		this.dialog.dismiss();
	}
}
