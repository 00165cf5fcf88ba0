/*
 * Adapts saved Latitude rows for a ListView, giving each row the database id and two lines of
 * text.
 */
package com.obdevia.mylocation.coordinates.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdevia.mylocation.coordinates.Model.Latitude;
import com.obdevia.mylocation.coordinates.R;

import java.util.ArrayList;

/**
 * One row a saved location, with its latitude and longitude in decimal degrees.
 */
public class LatitudeList_Adapter extends ArrayAdapter<Latitude> {

    public LatitudeList_Adapter(Context context, ArrayList<Latitude> latitudes) {
        super(context, R.layout.latitude_list_item, latitudes);
    }

    @Override
    public long getItemId(int position) {
        // Returns the database row id instead of the list position, so click handlers receive the
        // saved row's key.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse; both text views are
        // rewritten every time, so reused rows show no stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.latitude_list_item, parent, false);
        }
        Latitude latitude = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtLatitude))
                .setText("Latitude : " + Location.convert(latitude.getLatitude(), Location.FORMAT_DEGREES));
        ((TextView) convertView.findViewById(R.id.txtLongitude))
                .setText("Longitude : " + Location.convert(latitude.getLongitude(), Location.FORMAT_DEGREES));
        return convertView;
    }
}
