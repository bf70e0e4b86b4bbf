/*
 * Builds list rows from a list of string maps. SimpleAdapter copies each map's values into the
 * row's views by the from/to mapping, and getView then rewrites the type field and switches which
 * views are shown. A type code of "D" becomes "Date" and shows the from/to date and days views,
 * hiding the single date and time views; "T" becomes "Time" and does the reverse. For any other
 * code, or a row without the type view, this method leaves the text and visibility untouched.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PendingODApproveCustomAdapter extends SimpleAdapter{

    public LayoutInflater inflater;
    public Context context;
    /**
     * Holds the same list reference that was passed to super, so it refers to the row maps behind
     * each position.
     */
    ArrayList<HashMap<String, String>> rows;

    public PendingODApproveCustomAdapter(Context context,ArrayList<HashMap<String, String>> data,
                                      int resource, String[] from, int[] to) {

        super(context, data, resource, from, to);
        this.context = context;
        rows = data;
        // The result is not stored; the inflater field stays unset.
        LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses or inflates the row and binds this position's map values. The type
        // view therefore already holds the raw code, such as "D", that the checks below read.
        View view = super.getView(position, convertView, parent);



        if(convertView == null) {
            inflater.from(context).inflate(R.layout.od_row_apprv_pending, null,true);
        }

        TextView tv_od_row_apprv_pending_emp_name =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_emp_name);
        TextView tv_od_row_apprv_pending_applieddate =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_applieddate);
        TextView tv_od_row_apprv_pending_from_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_from_label);
        TextView tv_od_row_apprv_pending_from_date =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_from_date);
        TextView tv_od_row_apprv_pending_to_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_to_label);
        TextView tv_od_row_apprv_pending_to_date =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_to_date);
        TextView tv_od_row_apprv_pending_days_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_days_label);
        TextView tv_od_row_apprv_pending_days =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_days);
        TextView tv_od_row_apprv_pending_od_date_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_od_date_label);
        TextView tv_od_row_apprv_pending_od_date =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_od_date);
        TextView tv_od_row_apprv_pending_from_time =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_from_time);
        TextView tv_od_row_apprv_pending_to_time =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_to_time);
        TextView tv_od_row_apprv_pending_hours_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_hours_label);
        TextView tv_od_row_apprv_pending_hours =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_hours);

        TextView tv_od_row_apprv_pending_emp_no =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_emp_no);

        TextView tv_od_row_apprv_pending_od_type_label =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_od_type_label);
        TextView tv_od_row_apprv_pending_od_type =(TextView)view.findViewById(R.id.tv_od_row_apprv_pending_od_type);

        // findViewById returns null when the row layout has no view with this id. Only the type
        // view is checked; the views changed inside the branches are expected to exist whenever it
        // does.
        if (tv_od_row_apprv_pending_od_type != null){
            // equalsIgnoreCase accepts "d" as well as "D". INVISIBLE, unlike GONE, keeps each
            // hidden view's space, so rows of either type take the same layout size.
            if(tv_od_row_apprv_pending_od_type.getText().toString().equalsIgnoreCase("D")){
                tv_od_row_apprv_pending_od_type.setText("Date");
                tv_od_row_apprv_pending_od_date_label.setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_od_date .setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_from_date.setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_to_date .setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_days .setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_days_label.setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_from_time.setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_to_time .setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_hours .setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_hours_label.setVisibility(View.INVISIBLE);
            }
            else if(tv_od_row_apprv_pending_od_type.getText().toString().equalsIgnoreCase("T")){
                tv_od_row_apprv_pending_od_type.setText("Time");

                tv_od_row_apprv_pending_od_date_label.setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_od_date .setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_from_date.setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_to_date .setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_days .setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_days_label.setVisibility(View.INVISIBLE);
                tv_od_row_apprv_pending_from_time.setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_to_time .setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_hours .setVisibility(View.VISIBLE);
                tv_od_row_apprv_pending_hours_label.setVisibility(View.VISIBLE);
            }
        }
        // Returns the same view that super bound and this method then adjusted.
        return view;
    }
}
