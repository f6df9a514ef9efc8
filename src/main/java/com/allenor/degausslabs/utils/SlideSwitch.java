/*
 * A CompoundButton that only picks its default style. Checked state, toggling and listeners all
 * come from the base class.
 */
package com.allenor.degausslabs.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The on/off switch of the layouts. Callers use setChecked, isChecked and
 * setOnCheckedChangeListener, all from CompoundButton.
 */
public class SlideSwitch extends CompoundButton {
    public SlideSwitch(Context context) {
        // Passing null attributes gives switches built in code the same check box style as
        // inflated ones.
        this(context, null);
    }

    /**
     * The check box style makes it clickable (a tap toggles it) and its mark shows on or off.
     */
    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
