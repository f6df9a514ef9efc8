/*
 * Backs a fixed list of eight button gestures, pairing each with the functions bound to it.
 * getView maps the row position to a gesture key and a localized label, looks that key up in the
 * shared ActionBody, and resolves every bound action to a FunctionBean through the function groups
 * list to build the joined function text and its icon list. The groups list must hold the group
 * for every groupId that a bound action uses.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionBean;
import com.allenor.degausslabs.beans.ActionBody;
import com.allenor.degausslabs.beans.FunctionBean;
import com.allenor.degausslabs.beans.FunctionGroup;
import com.allenor.degausslabs.view.ImageListLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * “自定义按键设置”的主界面的适配器
 * 
 */
public final class ButtonFunctionAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * May be null, in which case every row shows only its label with no functions or icons.
     */
    ActionBody bindings;
    ArrayList<FunctionGroup> groups;

    public ButtonFunctionAdapter(Context context, ActionBody bindings,
                                 ArrayList<FunctionGroup> groups) {
        this.context = context;
        this.groups = groups;
        this.bindings = bindings;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Must match the cases in getView's switch, positions 0 to 7; a larger count would leave
     * function and label null for the extra rows.
     */
    @Override
    public final int getCount() {
        return 8; // 一共有 8 个可定义的按键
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

        ButtonFunctionViewHolder holder;
        if (convertView == null) {
            holder = new ButtonFunctionViewHolder(this);
            convertView = inflater.inflate(R.layout.button_function_item_2,
                    null);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.button_action);
            holder.functionText = (TextView) convertView
                    .findViewById(R.id.button_function);
            holder.checkText = (CheckedTextView) convertView
                    .findViewById(R.id.check_text);
            holder.imageLayout = (ImageListLayout) convertView
                    .findViewById(R.id.image_layout);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.button_function_layout);
            convertView.setTag(holder);
        } else {
            holder = (ButtonFunctionViewHolder) convertView.getTag();
        }

        String function = null, label = null;
        // Position picks the key used to look up the binding in ActionBody, so these strings must
        // match the keys the bindings were stored under; for example position 6 looks up
        // "click_Hold".
        switch (position) {
            case 0:
                function = "singleClick";
                label = context.getString(R.string.single_click);
                break;
            case 1:
                function = "doubleClick";
                label = context.getString(R.string.double_click);
                break;
            case 2:
                function = "tripleClick";
                label = context.getString(R.string.triple_click);
                break;
            case 3:
                function = "quadrupleClick";
                label = context.getString(R.string.quadruple_click);
                break;
            case 4:
                function = "fiveClick";
                label = context.getString(R.string.five_click);
                break;
            case 5:
                function = "hold";
                label = context.getString(R.string.hold);
                break;
            case 6:
                function = "click_Hold";
                label = context.getString(R.string.click_hold);
                break;
            case 7:
                function = "doubleClick_hold";
                label = context.getString(R.string.double_click_hold);
                break;
        }

        holder.actionText.setText(label);

        // 设置功能内容
        String functionName = "";
        ActionBean actionBean = null;
        if (bindings != null) {
            actionBean = bindings.getAction(function);
        }
        if (actionBean != null) {
            // Actions are read in the map's own iteration order, which sets both the text order
            // and the icon order.
            Iterator<Map.Entry<Integer, Action>> iterator = actionBean.actions
                    .entrySet().iterator();
            ArrayList<Integer> images = new ArrayList<Integer>();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Action> e = iterator.next();
                Action action = e.getValue();
                // groupId is used directly as a list index and functionId is the value passed to
                // getFunction; an out-of-range groupId throws IndexOutOfBoundsException.
                FunctionGroup fg = groups.get(action.groupId);
                FunctionBean fb = fg.getFunction(action.functionId);
                functionName += context.getString(fb.info);
                // The separator goes only between entries: two actions A and B give "A & B", while
                // one action gives just its name.
                if (iterator.hasNext()) {
                    functionName += " & ";
                }
                images.add(fb.image);
            }
            holder.imageLayout.setImages(images);
        } else {
            // Recycled rows keep the previous row's images, so an empty list is set explicitly
            // when nothing is bound.
            holder.imageLayout.setImages(new ArrayList<Integer>());
        }
        holder.functionText.setText(functionName);
        return convertView;
    }

}
