/*
 * Shows out-door request rows whose values SimpleAdapter has already bound from maps, then
 * rewrites each row by its codes. The type code chooses between a date-range layout (from/to dates
 * and days) and a single-date layout (date, from/to times and hours). The one-letter status is
 * replaced by a readable word and a matching card background.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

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

public class All_P_A_R_C_ODCustomAdapter extends SimpleAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * The same list that is passed to SimpleAdapter, kept so this adapter holds a reference to its
     * rows.
     */
    ArrayList<HashMap<String, String>> rows;

    public All_P_A_R_C_ODCustomAdapter(Context context, ArrayList<HashMap<String, String>> aList, int resource, String[] from, int[] to) {
        super(context, aList, resource, from, to);
        this.rows = aList;
        this.context = context;

        inflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView binds the map values through from/to on every call, so the type and status
        // views hold their raw codes again before they are rewritten below.
        View view = super.getView(position, convertView, parent);

        if (convertView == null) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.od_row_all_p_a_r_c, null, true);
        }

        TextView odType = view.findViewById(R.id.tv_od_row_all_p_a_r_c_od_type);
        TextView odDate = view.findViewById(R.id.tv_od_row_all_p_a_r_c_od_date);
        TextView odDateLabel = view.findViewById(R.id.tv_od_row_all_p_a_r_c_od_date_label);
        TextView fromDate = view.findViewById(R.id.tv_od_row_all_p_a_r_c_from_date);
        TextView toDate = view.findViewById(R.id.tv_od_row_all_p_a_r_c_to_date);
        TextView fromTime = view.findViewById(R.id.tv_od_row_all_p_a_r_c_from_time);
        TextView toTime = view.findViewById(R.id.tv_od_row_all_p_a_r_c_to_time);
        TextView days = view.findViewById(R.id.tv_od_row_all_p_a_r_c_days);
        TextView daysLabel = view.findViewById(R.id.tv_od_row_all_p_a_r_c_days_label);
        TextView hours = view.findViewById(R.id.tv_od_row_all_p_a_r_c_hours);
        TextView hoursLabel = view.findViewById(R.id.tv_od_row_all_p_a_r_c_hours_label);
        TextView odStatus = view.findViewById(R.id.tv_od_row_all_p_a_r_c_od_status);

        if (odType != null) {
            // "D" shows the date range and day count and hides the single date and the time
            // fields; "T" does the opposite. Any other code leaves visibility as it already was.
            if (odType.getText().toString().equalsIgnoreCase("D")) {
                odDate.setVisibility(View.INVISIBLE);
                odDateLabel.setVisibility(View.INVISIBLE);

                fromDate.setVisibility(View.VISIBLE);
                toDate.setVisibility(View.VISIBLE);

                days.setVisibility(View.VISIBLE);
                daysLabel.setVisibility(View.VISIBLE);
                fromTime.setVisibility(View.INVISIBLE);
                toTime.setVisibility(View.INVISIBLE);
                hours.setVisibility(View.INVISIBLE);
                hoursLabel.setVisibility(View.INVISIBLE);
            } else if (odType.getText().toString().equalsIgnoreCase("T")) {
                odDate.setVisibility(View.VISIBLE);
                odDateLabel.setVisibility(View.VISIBLE);

                fromDate.setVisibility(View.INVISIBLE);
                toDate.setVisibility(View.INVISIBLE);

                days.setVisibility(View.INVISIBLE);
                daysLabel.setVisibility(View.INVISIBLE);
                fromTime.setVisibility(View.VISIBLE);
                toTime.setVisibility(View.VISIBLE);
                hours.setVisibility(View.VISIBLE);
                hoursLabel.setVisibility(View.VISIBLE);
            }
        }

        if (odStatus != null) {
            // P, A, R, C and N become readable words with a card background, and N shares the
            // cancelled background with C. Any other text gets a transparent background, and a row
            // without a status view gets a red one.
            if (odStatus.getText().toString().equalsIgnoreCase("P")) {
                odStatus.setText("Pending");
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_pending));
            } else if (odStatus.getText().toString().equalsIgnoreCase("A")) {
                odStatus.setText("Approved");
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_approved));
            } else if (odStatus.getText().toString().equalsIgnoreCase("R")) {
                odStatus.setText("Rejected");
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_rejected));
            } else if (odStatus.getText().toString().equalsIgnoreCase("C")) {
                odStatus.setText("Cancelled");
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled));
            } else if (odStatus.getText().toString().equalsIgnoreCase("N")) {
                odStatus.setText("Cancellation Pending");
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled));
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            view.setBackgroundColor(Color.RED);
        }
        return view;
    }
}
