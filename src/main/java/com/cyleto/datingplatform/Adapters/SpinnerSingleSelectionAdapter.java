/*
 * Feeds a list of strings to a spinner, using the platform's own spinner row layouts for both the
 * closed view and the drop-down.
 */
package com.cyleto.datingplatform.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over plain option texts; position i shows options.get(i). No Context is passed
 * in, so the rows are inflated from the parent's context.
 */
public class SpinnerSingleSelectionAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so later changes to the caller's list show up after
     * notifyDataSetChanged.
     */
    private List<String> options;

    public SpinnerSingleSelectionAdapter(List<String> options) {
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the cast holds because both platform layouts are a
        // single TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        view.setText(options.get(position));
        return view;
    }
}
