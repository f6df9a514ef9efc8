/*
 * Backs a list view with rows of app entries, each showing an icon, a name and a status image.
 * Callers fill the backing list through addEntry or empty it with clear, and getView binds each
 * row from the entry at its position, reusing recycled rows through a holder stored in the row's
 * tag.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.beans.AppBean;

import java.util.ArrayList;

/**
 * 程序列表的适配器
 * 
 */
public final class AppListAdapter extends BaseAdapter {
	/**
	 * Live backing list; getEntries hands it out directly, so changes made through that reference
	 * show up in the rows.
	 */
	private ArrayList<AppBean> mAppList = new ArrayList<AppBean>();
	private LayoutInflater inflater;

	public AppListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void clear() {
		mAppList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unlike clear, adding does not call notifyDataSetChanged, so after a batch of additions the
	 * caller must notify for the list to redraw.
	 */
	public final void addEntry(AppBean appBean) {
		mAppList.add(appBean);
	}

	public final ArrayList<AppBean> getEntries() {
		return mAppList;
	}

	@Override
	public final int getCount() {
		return mAppList.size();
	}

	@Override
	public final Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppListViewHolder holer;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_list_item, parent,
					false);
			holer = new AppListViewHolder();
			holer.icon = (ImageView) convertView.findViewById(R.id.icon);
			holer.name = (TextView) convertView.findViewById(R.id.appName);
			holer.statusIcon = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holer);
		} else {
			holer = (AppListViewHolder) convertView.getTag();
		}

		AppBean entry = mAppList.get(position);
		Drawable icon = entry.getIcon();
		holer.icon.setImageDrawable(icon);
		holer.name.setText(entry.getAppName());
		holer.statusIcon.setImageResource(entry.getStatusIcon());

		return convertView;
	}
}
