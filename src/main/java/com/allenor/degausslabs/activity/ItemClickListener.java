/*
 * An item-click listener for the gesture editor that does nothing: the activity argument is not
 * kept and every tap is ignored without side effects.
 */
package com.allenor.degausslabs.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * ExpandableListView hands group and child taps to their own listeners (GroupClickListener,
 * ChildClickListener); this one would get only header and footer taps, and the list has none.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    ItemClickListener(DegaussLabsExpFunctionCheckActivity activity) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
