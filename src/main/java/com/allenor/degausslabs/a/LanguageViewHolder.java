package com.allenor.degausslabs.a;

import android.widget.CheckedTextView;
import android.widget.TextView;

/**
 * A holder class of the {@link LanguageAdapter}
 * 
 */
final class LanguageViewHolder {
	/**
	 * Views of one language row, reused through the row's tag.
	 */
	TextView name;
	CheckedTextView checkText;
	final LanguageAdapter adapter;

	LanguageViewHolder(LanguageAdapter adapter) {
		this.adapter = adapter;
	}

}
