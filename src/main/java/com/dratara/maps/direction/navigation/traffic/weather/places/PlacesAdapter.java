/*
 * Binds a list of search-result Places to list rows, showing each place's title, address text and
 * distance in kilometers. Every row gets the same icon, chosen from the icons array by
 * FullScreenAdManager.lastIndex. A ViewHolder is kept in each row view's tag so recycled rows
 * reuse it.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.search.Place;

import java.text.DecimalFormat;
import java.util.List;

public class PlacesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<Place> places;
    private final Integer[] icons;

    public PlacesAdapter(Context context, List<Place> placesList, Integer[] icons) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.places = placesList;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list given to the constructor.
        return this.places.size();
    }

    /**
     * Returns null and getItemId returns 0; ListMapActivity reads its own places list by position
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private class ViewHolder {
        TextView nameView, addressView, distanceView;
        ImageView iconView;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Two fixed decimals: a distance of 1234 meters becomes 1.234 and is shown as "1.23Km",
        // and 50 meters is shown as "0.05Km".
        DecimalFormat df2 = new DecimalFormat("0.00");
        try {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.listitem, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The child views are looked up again on every call, even when the holder came from a
            // recycled view.
            holder.nameView = view.findViewById(R.id.name);
            holder.addressView = view.findViewById(R.id.address);
            holder.distanceView = view.findViewById(R.id.distance);
            holder.iconView = view.findViewById(R.id.plc_icon);
            // The icon is chosen by FullScreenAdManager.lastIndex, which must be a valid index into
            // icons.
            holder.iconView.setImageResource(icons[FullScreenAdManager.lastIndex]);
            holder.nameView.setText(places.get(position).getTitle());
            holder.addressView.setText(places.get(position).getAddress().addressText);
            int distanceInMeters = places.get(position).getDistanceInMeters();
            holder.distanceView.setText(df2.format(distanceInMeters / 1000.0) + "Km");
        } catch (Exception e) {

        }
        return view;
    }
}
