/*
 * One gesture's entry: its id and its actions, which ActionStore keys by each action's group id.
 */
package com.allenor.degausslabs.beans;

import java.util.HashMap;

public final class ActionBean {
    public String id;
    public HashMap<Integer, Action> actions = new HashMap<>();

    @Override
    public final String toString() {
        return "ActionBean [id=" + id + ", actions=" + actions + "]";
    }
}
