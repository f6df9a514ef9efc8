/*
 * Ordered list of FunctionBean entries whose positions serve as lookup indexes; clearChecked
 * resets every entry's checked flag.
 */
package com.allenor.degausslabs.beans;

import java.util.ArrayList;
import java.util.Iterator;

public final class FunctionGroup {
    public ArrayList<FunctionBean> functions = new ArrayList<FunctionBean>();

    public final void addFunction(FunctionBean bean) {
        functions.add(bean);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
     */
    public final FunctionBean getFunction(int position) {
        return functions.get(position);
    }

    public final void clearChecked() {
        Iterator<FunctionBean> iterator = functions.iterator();
        while (iterator.hasNext()) {
            iterator.next().checked = false;
        }
    }
}
