/*
 * Feeds station names into a spinner. The collapsed view uses the app's custom_spinner_item layout
 * and the drop-down rows use the platform's simple_spinner_dropdown_item, and both centre the
 * station name. Rows are read straight from the list passed to the constructor, which ArrayAdapter
 * also wraps.
 */
package com.fentabex.hazenews.utilities;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentabex.hazenews.R;
import com.fentabex.hazenews.models.Station;

import java.util.List;

public class StationsAdapter extends ArrayAdapter<Station> {
    private List<Station> stationList;

    public StationsAdapter(Context context, List<Station> objects) {
        // Resource id 0 is passed because both view methods inflate their own layouts instead of
        // relying on ArrayAdapter's.
        super(context, 0, objects);
        this.stationList = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new row is inflated on every call and convertView is not reused.
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView item = (TextView) row.findViewById(android.R.id.text1);

        item.setGravity(Gravity.CENTER);

        item.setText(stationList.get(position).getStationName());
        return row;
    }

    @Override
    public Station getItem(int position) {
        // Reads the same list that ArrayAdapter wraps, so position must stay below getCount().
        return stationList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View row = inflater.inflate(R.layout.custom_spinner_item, parent, false);

        TextView item = (TextView) row.findViewById(R.id.item_title);

        item.setGravity(Gravity.CENTER);

        item.setText(stationList.get(position).getStationName());

        return row;
    }
}
