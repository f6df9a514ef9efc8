package com.allenor.degausslabs.dialog;

public interface ResultListener {
	/**
	 * object is the chosen AppBean from AppListDialog and null from the other dialogs.
	 */
	void onResult(Object object);
}
