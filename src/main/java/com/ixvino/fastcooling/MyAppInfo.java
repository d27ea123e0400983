/*
 * Mutable holder for one app entry: its icon, display name, size as formatted text, package name
 * and a checked flag. The constructor sets every field, and each field has a plain getter and
 * setter.
 */
package com.ixvino.fastcooling;

import android.graphics.drawable.Drawable;

public class MyAppInfo {

    private Drawable imageIcon;
    private String appName;
    /**
     * Stored as display text, not as a number.
     */
    private String size;
    /**
     * Selection state for the entry, changed through setChecked.
     */
    private boolean isChecked;
    private String appPkgName;

    public MyAppInfo(Drawable imageIcon, String appName, String size, boolean isChecked, String appPkgName) {
        this.imageIcon = imageIcon;
        this.appName = appName;
        this.size = size;
        this.isChecked = isChecked;
        this.appPkgName=appPkgName;
    }

    public Drawable getImageIcon() {
        return imageIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getSize() {
        return size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setImageIcon(Drawable imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }



}
