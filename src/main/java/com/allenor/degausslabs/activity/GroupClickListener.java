/*
 * Swallows every group-header tap by returning true, so ExpandableListView never runs its default
 * expand or collapse.
 */
package com.allenor.degausslabs.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes taps on the gesture editor's group headers, so the groups stay open.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * The activity argument is not kept.
     */
    GroupClickListener(DegaussLabsExpFunctionCheckActivity activity) {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
