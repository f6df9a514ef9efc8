/*
 * Pairs a group id with a function id to name one configurable action; Gson can build it through
 * the no-argument constructor.
 */
package com.allenor.degausslabs.beans;

public final class Action {
    public int groupId;
    public int functionId;

    public Action() {
    }

    public Action(int gid, int fid) {
        groupId = gid;
        functionId = fid;
    }

    /**
     * Equal when both ids match, e.g. new Action(1, 2) equals another new Action(1, 2).
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj == this)) {
            return true;
        }
        if (!(obj instanceof Action)) {
            return false;
        }
        Action obj2 = (Action) obj;
        return (groupId == obj2.groupId && functionId == obj2.functionId);
    }

    @Override
    public final String toString() {
        return "Action [groupId=" + groupId + ", functionId=" + functionId + "]";
    }

}
