package com.allenor.degausslabs.a;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder class of the {@link AppListAdapter}
 * 
 */
final class AppListViewHolder {
	/**
	 * Looked up once per inflated row and found again through the row's tag.
	 */
	ImageView icon;
	TextView name;
	ImageView statusIcon;
}
