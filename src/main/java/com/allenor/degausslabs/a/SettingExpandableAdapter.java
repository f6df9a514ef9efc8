/*
 * Backs a two-level list: group rows show a fixed title from groupTitles and child rows show the
 * functions of the matching FunctionGroup, each with its icon, label and a checked state read from
 * the bean. The groups list is indexed by group position, so it must hold at least as many
 * FunctionGroup entries as groupTitles has titles. Group and child views share one holder class
 * but fill different fields.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.beans.FunctionBean;
import com.allenor.degausslabs.beans.FunctionGroup;

import java.util.ArrayList;

/**
 * 自定义的 {@link BaseExpandableListAdapter}
 * 
 */
public final class SettingExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;

    private LayoutInflater inflater;
    /**
     * Sets the group count, four, and the title for each position; position i here must line up
     * with groups.get(i).
     */
    public int[] groupTitles = {R.string.call_controls,
            R.string.music_controls, R.string.volume_controls,
            R.string.other_controls};
    ArrayList<FunctionGroup> groups;

    public SettingExpandableAdapter(Context context,
                                    ArrayList<FunctionGroup> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        SettingExpandableViewHolder holder;
        if (convertView == null) {
            holder = new SettingExpandableViewHolder(this);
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
            holder = (SettingExpandableViewHolder) convertView.getTag();
        }

        // childPosition is passed straight to getFunction, so it must address the same functions
        // that getChildrenCount counts from functions.size().
        FunctionBean fb = groups.get(groupPosition).getFunction(childPosition);

        holder.label.setText(fb.info);
        holder.icon.setBackgroundResource(fb.image);

        // Both branches set check and color so a recycled child row does not keep the previous
        // row's state; checked rows are white, unchecked gray.
        if (fb.checked) {
            holder.checkText.setChecked(true);
            holder.label.setTextColor(Color.WHITE);
        } else {
            holder.checkText.setChecked(false);
            holder.label.setTextColor(Color.GRAY);
        }
        return convertView;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getFunction(childPosition);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Throws if groupPosition has no matching entry in groups.
        return groups.get(groupPosition).functions.size();
    }


    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                                   View convertView, ViewGroup parent) {
        SettingExpandableViewHolder holder;
        if (convertView == null) {
            // Group views only have groupLabel filled; label, checkText, icon and layout stay null
            // in their holder.
            convertView = inflater.inflate(R.layout.group_item, null);
            holder = new SettingExpandableViewHolder(this);
            holder.groupLabel = (TextView) convertView
                    .findViewById(R.id.groupTextView);
            convertView.setTag(holder);
        } else {
            holder = (SettingExpandableViewHolder) convertView.getTag();
        }

        holder.groupLabel.setText(groupTitles[groupPosition]);

        return convertView;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the string resource id of the title, boxed as an Integer, not the title text.
        return groupTitles[groupPosition];
    }

    @Override
    public final int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

}
