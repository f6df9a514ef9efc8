/*
 * Holds the widgets of one expandable-list row; child rows use label, checkText, icon and layout,
 * group rows only groupLabel.
 */
package com.allenor.degausslabs.a;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A holder class of the {@link SettingExpandableAdapter}
 * 
 */
final class SettingExpandableViewHolder {
	TextView label, groupLabel;
	CheckedTextView checkText;
	ImageView icon;
	LinearLayout layout;
	final SettingExpandableAdapter adapter;

	SettingExpandableViewHolder(SettingExpandableAdapter adapter) {
		this.adapter = adapter;
	}

}
