/*
 * Turns drawer entries into ListView rows: ArrayAdapter keeps the list and its count, and getView
 * fills one drawer_item row per position with that entry's icon resource and title.
 */
package com.mobile.didar.lotaya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.didar.lotaya.R;
import com.mobile.didar.lotaya.model.NavigationIDrawerItem;

import java.util.List;

/**
 * Shows each drawer entry as a row with its icon and title.
 */
public class CustomAdapter extends ArrayAdapter<NavigationIDrawerItem> {

    public CustomAdapter(Context context, List<NavigationIDrawerItem> items) {
        super(context, R.layout.drawer_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row the list hands back is refilled instead of inflated again; inflating with the
        // parent but not attaching gives the row the list's layout params, and the list adds it
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_item, parent, false);
        }
        NavigationIDrawerItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.drawer_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.drawer_title)).setText(item.title);
        return convertView;
    }
}
