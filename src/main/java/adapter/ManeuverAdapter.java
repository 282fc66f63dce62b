/*
 * Shows a list of route maneuvers, one plain text row each, taking each row's text from the
 * maneuver's own text.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.here.sdk.routing.Maneuver;

import java.util.List;

/**
 * One row per maneuver, showing its text.
 */
public class ManeuverAdapter extends ArrayAdapter<Maneuver> {
    public ManeuverAdapter(Context context, List<Maneuver> maneuvers) {
        // simple_list_item_1's root view is a single TextView, which is what makes the cast in
        // getView hold.
        super(context, android.R.layout.simple_list_item_1, maneuvers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Replaces the text the base adapter set from the item's toString() with the maneuver's
        // own text.
        row.setText(getItem(position).getText());
        return row;
    }
}
