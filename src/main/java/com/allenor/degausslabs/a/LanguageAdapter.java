/*
 * Lists languages from a list of maps, showing each map's "county" value and marking the row at
 * selectedIndex as checked in white while all other rows are unchecked in gray.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.allenor.degausslabs.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanguageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	ArrayList<HashMap<String, Object>> items;
	/**
	 * Set only in the constructor; no method here changes it, so moving the highlight needs a new
	 * adapter. A value outside 0 to count minus one highlights no row.
	 */
	private int selectedIndex;

	public LanguageAdapter(Context context,
	                       ArrayList<HashMap<String, Object>> items, int selectedIndex) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LanguageViewHolder holder;
		if (convertView == null) {
			holder = new LanguageViewHolder(this);
			convertView = inflater.inflate(R.layout.language_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.language);
			holder.checkText = (CheckedTextView) convertView
					.findViewById(R.id.check_text_language);
			convertView.setTag(holder);
		} else {
			holder = (LanguageViewHolder) convertView.getTag();
		}

		// Each map must hold a non-null "county" entry, or toString throws NullPointerException.
		holder.name.setText(items.get(position).get("county").toString());

		// Both branches set check and color because recycled rows carry the state of whatever row
		// they showed last.
		if (selectedIndex == position) {
			holder.checkText.setChecked(true);
			holder.name.setTextColor(Color.WHITE);
		} else {

			holder.checkText.setChecked(false);
			holder.name.setTextColor(Color.GRAY);
		}
		return convertView;
	}

}
