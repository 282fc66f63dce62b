/*
 * Feeds a list of search-result places into a ListView, one row per place, showing each place's
 * title and an address decoded from HTML entities. Each row reuses a recycled view when one is
 * offered, and keeps its child views in a holder stored as the view's tag. Both row buttons open
 * the place details screen with the same extras: the place's coordinates and title, the current
 * position given at construction, and fixed flags marking the request as coming from this list.
 * Before the screen starts, the tapped place's address is written to the shared
 * AppState.selectedAddress field.
 */
package app.explore.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesDetailsActivity;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Place;

import java.text.DecimalFormat;
import java.util.List;

public class PlacesListAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    List<Place> places;

    private final Integer[] iconIds;
    /**
     * Fixed for the adapter's lifetime and passed unchanged as cur_lat and cur_lan to the details
     * screen.
     */
    private double currentLat, currentLng;

    /**
     * The list is stored as given, so the row count and the place each button opens follow its
     * contents at the time they are read.
     */
    public PlacesListAdapter(Activity activity, List<Place> places, Integer[] iconIds, double currentLat, double currentLng) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.places = places;
        this.iconIds = iconIds;
        this.currentLat = currentLat;
        this.currentLng = currentLng;
    }

    @Override
    public int getCount() {
        return places.size();
    } //Total Number of Items

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DecimalFormat df = new DecimalFormat("0.00");

        // An exception anywhere below is caught, and convertView is returned as it stands at that
        // point.
        try {
            ListItemViews views;
            // A new row is inflated only when the list offers no recycled view; a recycled row
            // already carries its holder in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.explore_list_item, null);
                views = new ListItemViews();
                //Set the holder to the convert view
                convertView.setTag(views);
            } else {
                //Recycler The View
                views = (ListItemViews) convertView.getTag();
            }

            // These lookups run on every call, recycled or not, so the holder fields are refilled
            // each time rather than only when the holder is created.
            views.navButton = convertView.findViewById(R.id.nav_btn_list);
            views.addButton = convertView.findViewById(R.id.add_list);
            views.titleView = convertView.findViewById(R.id.name);
            views.addressView = convertView.findViewById(R.id.address);
            views.distanceView = convertView.findViewById(R.id.distance);
            views.iconView = convertView.findViewById(R.id.plc_icon);

            try {

                // Title and address have their own try, so a failure reading either leaves the
                // text partly set but still attaches the button listeners below.
                views.titleView.setText(places.get(position).getTitle());
                // The address goes through Html.fromHtml twice, so double-escaped entities are
                // fully decoded. For example, "&amp;amp;" becomes "&amp;" and then "&".
                views.addressView.setText(String.format("%s", String.valueOf(Html.fromHtml(String.valueOf(Html.fromHtml(places.get(position).getAddress().addressText))))));


            } catch (Exception e) {
            }

            // Setting a listener replaces the one left by an earlier binding of this recycled row.
            // The listener reads the place from the list only when tapped, at the position
            // captured from this call.
            views.navButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PlacesDetailsActivity.class);
                    // The address reaches the details screen through the shared static field
                    // rather than the intent, and it is set before startActivity.
                    AppState.selectedAddress = places.get(position).getAddress().addressText;
                    GeoCoordinates coordinates = places.get(position).getGeoCoordinates();
                    intent.putExtra("lat", coordinates.latitude);
                    intent.putExtra("longi", coordinates.longitude);
                    intent.putExtra("name", places.get(position).getTitle());
                    intent.putExtra("cur_lat", currentLat);
                    intent.putExtra("cur_lan", currentLng);
                    intent.putExtra("name_cur", "Your Location");
                    intent.putExtra("isFrom_list", true);
                    intent.putExtra("from_explore", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
            // Same target and extras as the navigation button; the address is set earlier here,
            // but both handlers finish their setup before startActivity.
            views.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppState.selectedAddress = places.get(position).getAddress().addressText;
                    Intent intent = new Intent(activity, PlacesDetailsActivity.class);
                    GeoCoordinates coordinates = places.get(position).getGeoCoordinates();
                    intent.putExtra("lat", coordinates.latitude);
                    intent.putExtra("longi", coordinates.longitude);
                    intent.putExtra("name", places.get(position).getTitle());
                    intent.putExtra("cur_lat", currentLat);
                    intent.putExtra("cur_lan", currentLng);
                    intent.putExtra("name_cur", "Your Location");
                    intent.putExtra("isFrom_list", true);
                    intent.putExtra("from_explore", true);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });


            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }


    /**
     * Stored as the row view's tag, so a recycled row gives back the same holder object.
     */
    private class ListItemViews {
        LinearLayout navButton;
        LinearLayout addButton;
        TextView titleView, addressView, distanceView;
        ImageView iconView;
    }


}
