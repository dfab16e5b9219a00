/*
 * Base of the SystemStore spinner adapters. A subclass passes a list and a way to get an item's
 * text. Both the closed spinner and its drop-down draw their rows through row, using the platform
 * spinner layouts.
 */
package com.dalrinex.base.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.function.Function;

/** Spinner rows over a SystemStore list, in its order, showing each item's description; item id = position. */
abstract class SystemListSpinnerAdapter<T> extends BaseAdapter {
    private final List<T> list;
    private final Function<T, String> description;

    SystemListSpinnerAdapter(List<T> list, Function<T, String> description) {
        // Keeps the list reference taken at construction, so a list that SystemStore assigns later
        // is not seen by this adapter.
        this.list = list;
        this.description = description;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View row(int layout, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, otherwise inflates a new one. Both platform
        // layouts have a TextView at the root, so the cast holds.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        tv.setText(description.apply(getItem(position)));
        return tv;
    }
}
