/*
 * Holds the widgets of one gesture row so a recycled row skips findViewById; the adapter reference
 * is set once and never changes.
 */
package com.allenor.degausslabs.a;

import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.degausslabs.view.ImageListLayout;

/**
 * A holder class of the {@link ButtonFunctionAdapter}
 * 
 */
final class ButtonFunctionViewHolder {
	TextView actionText;
	TextView functionText;
	ImageListLayout imageLayout;
	CheckedTextView checkText;
	RelativeLayout layout;
	final ButtonFunctionAdapter adapter;

	ButtonFunctionViewHolder(ButtonFunctionAdapter adapter) {
		this.adapter = adapter;
	}

}
