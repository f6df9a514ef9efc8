/*
 * Holds one function row's widgets so recycled rows skip findViewById; layout is the clickable
 * area that the adapter tags with the row position.
 */
package com.allenor.degausslabs.a;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A holder class of the {@link SettingFunctionAdapter}
 * 
 */
final class SettingFunctionViewHolder {
	TextView label;
	CheckedTextView checkText;
	ImageView icon;
	LinearLayout layout;
	final SettingFunctionAdapter adapter;

	SettingFunctionViewHolder(SettingFunctionAdapter adapter) {
		this.adapter = adapter;
	}

}
