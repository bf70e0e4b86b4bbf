/*
 * Binds each notification map to a notification_sender_row layout. SimpleAdapter fills the text
 * views listed in the to array from the matching keys. getView then shows or hides the location
 * and division fields based on the category text just bound into the row. The activity creates it
 * over its items list after each load.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationSenderCustomAdapter extends SimpleAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The same list the activity filled. The activity clears it before each reload.
     */
    ArrayList<HashMap<String, String>> rows;

    public NotificationSenderCustomAdapter(Context context, ArrayList<HashMap<String, String>> rows, int resource, String[] from, int[] to) {
        super(context, rows, resource, from, to);
        this.context = context;
        this.rows = rows;
        LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView creates or reuses the row and fills its texts from the map at position,
        // and every lookup below works on that returned view.
        View view = super.getView(position, convertView, parent);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_sender_row, null, true);
        }
        // Views not named in the activity's to array, such as the title and the labels, keep their
        // text from the layout.
        TextView title = (TextView) view.findViewById(R.id.tv_notify_sndr_row_title);
        TextView msg = (TextView) view.findViewById(R.id.tv_notify_sndr_row_msg);
        TextView date = (TextView) view.findViewById(R.id.tv_notify_sndr_row_date);

        TextView sent_to_label = (TextView) view.findViewById(R.id.tv_notify_sndr_row_sent_to_label);
        TextView loc = (TextView) view.findViewById(R.id.tv_notify_sndr_row_loc);
        TextView cat_name = (TextView) view.findViewById(R.id.tv_notify_sndr_row_category);
        TextView category_label = (TextView) view.findViewById(R.id.tv_notify_sndr_row_category_label);
        TextView loc_label = (TextView) view.findViewById(R.id.tv_notify_sndr_row_loc_label);
        TextView div_label = (TextView) view.findViewById(R.id.tv_notify_sndr_row_div_label);
        TextView div = (TextView) view.findViewById(R.id.tv_notify_sndr_row_div);
        TextView msg_label = (TextView) view.findViewById(R.id.tv_notify_sndr_row_msg_label);

        // If the layout has no category view, visibility is left as inflated. Each branch sets all
        // four views, so a reused row cannot keep a previous row's visibility. The comparison
        // ignores case, so "division" also counts as Division.
        if (cat_name != null) {
            // "Division" rows show both the location and division fields. "Location" rows hide the
            // division fields. Any other category hides both the location and division fields.
            if (cat_name.getText().toString().equalsIgnoreCase("Division")) {
                loc.setVisibility(View.VISIBLE);
                loc_label.setVisibility(View.VISIBLE);
                div_label.setVisibility(View.VISIBLE);
                div.setVisibility(View.VISIBLE);

            } else if (cat_name.getText().toString().equalsIgnoreCase("Location")) {
                loc.setVisibility(View.VISIBLE);
                loc_label.setVisibility(View.VISIBLE);
                div_label.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
            } else {
                loc.setVisibility(View.GONE);
                loc_label.setVisibility(View.GONE);
                div_label.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
