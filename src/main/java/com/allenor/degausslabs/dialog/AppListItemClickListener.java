package com.allenor.degausslabs.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.allenor.degausslabs.beans.AppBean;

import java.util.ArrayList;

final class AppListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final AppListDialog dialog;
	
	AppListItemClickListener(AppListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's entries. The callback runs before dismiss, and the dialog
		// closes even with no callback.
		ArrayList<AppBean> applist = dialog.adapter.getEntries();
		if (dialog.callback != null) {
			dialog.callback.onResult(applist.get(position));	
		}
		dialog.dismiss();
	}
}
