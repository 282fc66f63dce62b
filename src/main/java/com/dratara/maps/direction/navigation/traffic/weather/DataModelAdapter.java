/*
 * Supplies a list view with rows built from a fixed array of DataModel items. Each row is inflated
 * from the layout id given to the constructor, and its icon and title are filled from the item at
 * that position.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.Weather.model.DataModel;

public class DataModelAdapter extends ArrayAdapter<DataModel>
{
    Context context;
    int layoutId;
    DataModel[] models = null;

    public DataModelAdapter(Context context, int layoutResourceId, DataModel[] models) {
        super(context, layoutResourceId, models);

        this.layoutId = layoutResourceId;
        this.context = context;
        this.models = models;
    }


    /**
     * A new row is inflated on every call, and convertView is not used. The layout must contain
     * navigation_icon and navigation_title, and the context must be an Activity for the cast to
     * succeed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        LayoutInflater li = ((Activity)context).getLayoutInflater();


        view = li.inflate(layoutId, parent, false);
        ImageView iv = view.findViewById(R.id.navigation_icon);
        TextView tv = view.findViewById(R.id.navigation_title);

        DataModel model = models[position];

        iv.setImageResource(model.icon);
        tv.setText(model.name);

        return view;
    }
}
