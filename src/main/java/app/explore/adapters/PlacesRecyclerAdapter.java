/*
 * Binds search-result places to a RecyclerView, each item showing a title and an address decoded
 * from HTML entities. Each view holder looks up its four child views once, when it is created, and
 * binding fills in the text and attaches two click listeners. Either listener opens the place
 * details screen with the place's coordinates and title, the current position given at
 * construction, and fixed flags marking the request as coming from the explore list, then logs a
 * list_explore_navigate analytics event. The analytics instance and the event bundle are fields,
 * reassigned on every bind and read by the listeners only when tapped.
 */
package app.explore.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesDetailsActivity;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Place;

import java.util.List;

public class PlacesRecyclerAdapter extends RecyclerView.Adapter<PlacesRecyclerAdapter.PlacesViewHolder> {
    /**
     * The listeners read this field and params when tapped, so every item uses whatever the latest
     * bind assigned; the bundle's contents are the same on every bind.
     */
    FirebaseAnalytics analytics;
    Bundle params;
    private List<Place> places;
    private Activity activity;
    private double currentLat;
    private double currentLng;


    /**
     * Stored as given; getItemCount treats a null list as empty.
     */
    public PlacesRecyclerAdapter(Activity activity, List<Place> places, double currentLat, double currentLng) {
        this.places = places;
        this.activity = activity;
        this.currentLat = currentLat;
        this.currentLng = currentLng;
    }

    @Override
    public void onBindViewHolder(final PlacesViewHolder placesViewHolder, final int position) {

        // Wrapped so that a failure reading the title or address leaves the text partly set while
        // the listeners below are still attached.
        try {

            // Set the title
            placesViewHolder.titleView.setText(places.get(position).getTitle());
            // Decoding twice unescapes double-escaped entities, for example "&amp;amp;" becomes
            // "&".
            placesViewHolder.titleAddView.setText(String.format("%s", String.valueOf(Html.fromHtml(String.valueOf(Html.fromHtml(places.get(position).getAddress().addressText))))));

        } catch (Exception e) {
        }

        analytics = FirebaseAnalytics.getInstance(activity);
        params = new Bundle();
        params.putString("list_explore", "list_explore");

        // The listener captures the bind-time position. An item moved without a rebind would open
        // whatever is now at that position.
        placesViewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PlacesDetailsActivity.class);
                Place place = places.get(position);
                GeoCoordinates coordinates = places.get(position).getGeoCoordinates();
                intent.putExtra("lat", coordinates.latitude);
                intent.putExtra("longi", coordinates.longitude);
                intent.putExtra("name", place.getTitle());
                intent.putExtra("cur_lat", currentLat);
                intent.putExtra("cur_lan", currentLng);
                intent.putExtra("name_cur", "Your Location");
                intent.putExtra("isFrom_list", true);
                intent.putExtra("from_explore", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                // Logged after the start request, using the bundle shared by every item.
                analytics.logEvent("list_explore_navigate", params);
            }
        });

        // Same behaviour as the image listener, so tapping either area of the item opens the
        // details and logs the same event.
        placesViewHolder.recTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PlacesDetailsActivity.class);
                Place place = places.get(position);
                GeoCoordinates coordinates = places.get(position).getGeoCoordinates();
                intent.putExtra("lat", coordinates.latitude);
                intent.putExtra("longi", coordinates.longitude);
                intent.putExtra("name", place.getTitle());
                intent.putExtra("cur_lat", currentLat);
                intent.putExtra("cur_lan", currentLng);
                intent.putExtra("name_cur", "Your Location");
                intent.putExtra("isFrom_list", true);
                intent.putExtra("from_explore", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                analytics.logEvent("list_explore_navigate", params);
            }
        });


    }

    @Override
    public PlacesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // A holder and its inflated view are made only when RecyclerView has none to reuse, and
        // onBindViewHolder then fills it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quiz_list_item, null);


        return new PlacesViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return null != places ? places.size() : 0;
    }

    /**
     * Looks up the child views once per holder, so binding only has to set content.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;

        protected TextView titleAddView;

        protected LinearLayout imageLayout;

        protected LinearLayout recTextLayout;


        public PlacesViewHolder(View view) {
            super(view);


            this.titleView = view.findViewById(R.id.tvTitle);
            this.recTextLayout = view.findViewById(R.id.rec_txt);
            this.titleAddView = view.findViewById(R.id.tvTitle_add);
            this.imageLayout = view.findViewById(R.id.itemImage);


        }
    }


}
