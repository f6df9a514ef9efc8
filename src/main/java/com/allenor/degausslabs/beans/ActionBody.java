/*
 * One button's configuration as stored in JSON: the button id and a gesture-name to ActionBean
 * map.
 */
package com.allenor.degausslabs.beans;

import java.util.HashMap;

public class ActionBody {
    public String buttonId;
    public HashMap<String, ActionBean> actionMap = new HashMap<String, ActionBean>();

    /**
     * Returns null for an unknown gesture.
     */
    public final ActionBean getAction(String key) {
        return actionMap.get(key);
    }

    @Override
    public String toString() {
        return "ActionBody [buttonId=" + buttonId + ", map=" + actionMap + "]";
    }
}
