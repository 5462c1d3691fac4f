package com.mobile.didar.lotaya.model;

/**
 * One drawer entry: its title, its icon and the fixed id that MainActivity dispatches on.
 */
public class NavigationIDrawerItem {

    public final String title;
    public final int icon;
    public final int id;

    public NavigationIDrawerItem(String title, int icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
