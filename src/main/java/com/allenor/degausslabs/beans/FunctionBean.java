/*
 * One selectable function: drawable and string resource ids plus a checked flag, which
 * FunctionGroup.clearChecked resets.
 */
package com.allenor.degausslabs.beans;

public final class FunctionBean {

    public int image;

    public int info;

    public boolean checked;

    @Override
    public final String toString() {
        return "FunctionBean [image=" + image + ", info=" + info + ", isChecked=" + checked + "]";
    }
}
