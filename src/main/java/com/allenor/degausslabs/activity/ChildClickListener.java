/*
 * Toggles one function in a list of function groups, reading the groups and adapter from the
 * owning activity, saving the choice through saveAction and then redrawing the list.
 */
package com.allenor.degausslabs.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.allenor.degausslabs.beans.FunctionBean;
import com.allenor.degausslabs.beans.FunctionGroup;

/**
 * A tap on a function toggles it for the edited gesture. A group holds at most one checked
 * function, so checking one unchecks the others of its group. The choice is saved and the list
 * redrawn.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    ChildClickListener(DegaussLabsExpFunctionCheckActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        FunctionGroup group = owner.groups.get(groupPosition);
        FunctionBean function = group.getFunction(childPosition);
        // Read before clearChecked, which would otherwise reset the state being toggled; tapping a
        // checked function again leaves it unchecked.
        boolean active = !function.checked;
        group.clearChecked();
        function.checked = active;
        owner.saveAction(groupPosition, childPosition, active);
        owner.adapter.notifyDataSetChanged();
        // Returning true marks the tap as handled.
        return true;
    }

    final DegaussLabsExpFunctionCheckActivity owner;
}
