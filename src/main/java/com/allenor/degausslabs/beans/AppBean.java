/*
 * Describes an installed app for a list: icon, name, package and component names, a sort position
 * and a status icon resource. Equality and ordering use different fields: equals compares only
 * packageName, compareTo only sortOrder, so two beans can compare as 0 without being equal, and
 * equal beans can sort apart.
 */
package com.allenor.degausslabs.beans;

import android.graphics.drawable.Drawable;

public final class AppBean implements Comparable {
    Drawable icon;

    String appName;

    String packageName;

    String serviceName;

    String activityName;

    private int sortOrder;

    private int statusIcon;

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final boolean equals(Object other) {
        boolean b = true;
        if (other == this) {
            return true;
        } else {
            if (other instanceof AppBean) {
                AppBean otherBean = (AppBean) other;
                // Icons, names and positions are ignored, so two beans for one package are equal.
                if (!packageName.equals(otherBean.packageName))
                    b = false;
                return b;
            }
            return false;
        }
    }

    @Override
    public final int compareTo(Object other) {
        if ((other instanceof AppBean)) {
            int i = sortOrder;
            int j = ((AppBean) other).sortOrder;

            // Ascending by sortOrder, e.g. 2 against 5 gives -1; explicit comparisons avoid the
            // overflow that subtracting two ints can cause.
            return i > j ? 1 : (i < j ? -1 : 0);
        }
        // Any non-AppBean, including null, ends here.
        throw new ClassCastException("Can't compare");
    }

    @Override
    public final String toString() {
        return "AppBean [icon=" + icon + ", appName=" + appName + ", packgeName=" + packageName + ", serviceName=" + serviceName + ", activityName=" + activityName + ", index=" + sortOrder + "]";
    }

    public final String getActivityName() {
        return activityName;
    }

    public final int getStatusIcon() {
        return statusIcon;
    }

    public final void setStatusIcon(int statusIcon) {
        this.statusIcon = statusIcon;
    }
}
