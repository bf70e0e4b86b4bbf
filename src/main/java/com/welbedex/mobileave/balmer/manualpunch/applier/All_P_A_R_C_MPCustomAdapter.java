/*
 * Binds list rows from string maps through SimpleAdapter, then turns the one-letter status code in
 * each row's status view into a readable label and sets a matching row background. A known code
 * also picks a status drawable, an unknown code gives a transparent background, and a row layout
 * without the status view is painted red.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class All_P_A_R_C_MPCustomAdapter extends SimpleAdapter {

    private ArrayList<HashMap<String, String>> data;
    private Context context;
    private LayoutInflater inflater;


    public All_P_A_R_C_MPCustomAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // SimpleAdapter reuses the recycled view and binds the map values again, so at this point
        // the status view holds the raw code from the data, not a label set on an earlier pass.
        View v = super.getView(position, view, parent);

        int alternateColor;

        if (view == null) {
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.mp_row_all_p_a_r_c, null, true);
        }
        TextView status = (TextView) v.findViewById(R.id.tv_mp_row_all_p_a_r_c_mp_status);


        // The status view is null when the row layout lacks that id, and such rows get a red
        // background.
        if (status != null) {

            // Matching ignores case, so "a" or "A" both become "Approved" with the approved
            // drawable.
            if (status.getText().toString().equalsIgnoreCase("P")) {
                status.setText("Pending");
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_pending));

            } else if (status.getText().toString().equalsIgnoreCase("A")) {

                status.setText("Approved");
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_approved));

            } else if (status.getText().toString().equalsIgnoreCase("R")) {

                status.setText("Rejected");
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_rejected));

            } else if (status.getText().toString().equalsIgnoreCase("C")) {

                status.setText("Cancelled");
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled));

            } else if (status.getText().toString().equalsIgnoreCase("N")) {

                // "N" shares the cancelled background but gets its own label.
                status.setText("Cancellation Pending");
                v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled));

            } else {
                // Each branch sets a background because recycled rows would otherwise keep the
                // previous row's background.
                alternateColor = Color.TRANSPARENT;
                v.setBackgroundColor(alternateColor);

            }
        } else {
            alternateColor = Color.RED;
            v.setBackgroundColor(alternateColor);
        }


        return v;
    }
}
