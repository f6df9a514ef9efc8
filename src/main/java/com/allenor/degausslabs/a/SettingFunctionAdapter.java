/*
 * Backs a flat list of selectable functions built from maps holding an "info" string resource and
 * an "image" drawable resource. Each row's layout gets the hosting context as its click listener
 * and its position as tag, so the listener can tell which row was tapped; which row is checked is
 * read from DegaussLabsFunctionCheckActivity rather than kept here.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.activity.DegaussLabsFunctionCheckActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义的 {@link BaseAdapter}
 * 
 */
public final class SettingFunctionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	ArrayList<HashMap<String, Object>> items;

	public SettingFunctionAdapter(Context context,
	                              ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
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
		SettingFunctionViewHolder holder;
		if (convertView == null) {
			holder = new SettingFunctionViewHolder(this);
			convertView = inflater.inflate(R.layout.setting_function_listitem,
			                               null);
			holder.label = (TextView) convertView
					.findViewById(R.id.setting_music_check);
			holder.checkText = (CheckedTextView) convertView
					.findViewById(R.id.check_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.music_layout);
			convertView.setTag(holder);
		} else {
			holder = (SettingFunctionViewHolder) convertView.getTag();
		}

		// Both values must be non-null Integer resource ids; a missing key fails on unboxing with
		// NullPointerException.
		int label = (Integer) items.get(position).get("info");
		holder.label.setText(label);

		int icon = (Integer) items.get(position).get("image");
		holder.icon.setBackgroundResource(icon);

		// The context passed to the constructor must implement View.OnClickListener, or this cast
		// throws ClassCastException.
		holder.layout.setOnClickListener((View.OnClickListener) context);
		// This overwrites the layout's tag with the position; the holder is stored on convertView,
		// not on the layout, so the two tags do not clash.
		holder.layout.setTag(position);

		// Selection comes from a static field of the activity; when selectedIndex is 0, row 5 is
		// also shown checked. Checked rows are white and unchecked rows gray.
		if (DegaussLabsFunctionCheckActivity.selectedIndex == position) {
			holder.checkText.setChecked(true);
			holder.label.setTextColor(Color.WHITE);
		} else if (DegaussLabsFunctionCheckActivity.selectedIndex == 0 && position == 5) {
			holder.checkText.setChecked(true);
			holder.label.setTextColor(Color.WHITE);
		} else {
			holder.checkText.setChecked(false);
			holder.label.setTextColor(Color.GRAY);
		}
		return convertView;
	}

}
