/*
 * Fills cancellation rows from an ArrayList of string maps through SimpleAdapter binding, then
 * rewrites the one-letter type code that binding left in the type view. getView takes the row the
 * superclass built and bound for the position. It turns a D or T code into a word and shows either
 * the date-range views or the single-date and time views. Unlike AllODCustomAdapter, it reads no
 * status and never sets a row background.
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

public class CancelledODApproveCustomAdapter extends SimpleAdapter

{
    //***************************************** Variable Declarations ********************************/
    ArrayList<HashMap<String, String>> rows;
    public Context context;
    public LayoutInflater inflater;

    //***************************************** Constructor *******************************************/
    public CancelledODApproveCustomAdapter(Context c, ArrayList<HashMap<String, String>> rows, int resource, String[] from, int[] to) {
        // SimpleAdapter keeps the rows and pairs from[i] with view id to[i], so both arrays must
        // have matching order and length.
        super(c, rows, resource, from, to);
        context = c;
        this.rows = rows;
        LayoutInflater.from(c);
    }

    //********************************** Override getView() Method ***********************************/

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Binding happens before the type check below, so the type text read next is what the
        // superclass just wrote for this position, or the earlier text when that view is not in
        // the to array.
        View row = super.getView(position, convertView, parent);
        LayoutInflater inflater;

        if(convertView==null)
        {
            inflater= LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.od_row_apprv_cancellation,null,true);
        }

        TextView  tv_empname            = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_emp_name);
        TextView  tv_applieddate        = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_applieddate);
        TextView  tv_fromlabel          = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_from_label);
        TextView  tv_fromdate           = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_from_date);
        TextView  tv_tolabel            = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_to_label);
        TextView  tv_todate             = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_to_date);
        TextView  tv_dayslabel          = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_days_label);
        TextView  tv_days               = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_days);
        TextView  tv_oddatelabel        = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_od_date_label);
        TextView  tv_oddate             = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_od_date);
        TextView  tv_fromtime           = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_from_time);
        TextView  tv_totime             = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_to_time);
        TextView  tv_hourslabel         = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_hours_label);
        TextView  tv_hours              = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_hours);
        TextView  tv_empno              = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_emp_no);
        TextView  tv_odtypelabel        = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_od_type_label);
        TextView  tv_odtype             = (TextView)row.findViewById(R.id.tv_od_row_apprv_cancellation_od_type);


        // change the status of type
        if (tv_odtype != null)
        {
            // Only the type view is null-checked; both branches call setVisibility on ten other
            // views unchecked, so a layout with the type view needs them all. "D" or "d" shows the
            // from date, to date, days label and days, and hides the OD date pair, both times and
            // hours.
            if (tv_odtype.getText().toString().equalsIgnoreCase("D"))
            {
                tv_odtype.setText("Date");
                tv_oddatelabel.setVisibility(View.INVISIBLE);
                tv_oddate.setVisibility(View.INVISIBLE);
                tv_fromdate.setVisibility(View.VISIBLE);
                tv_todate.setVisibility(View.VISIBLE);
                tv_dayslabel.setVisibility(View.VISIBLE);
                tv_days.setVisibility(View.VISIBLE);
                tv_fromtime.setVisibility(View.INVISIBLE);
                tv_totime.setVisibility(View.INVISIBLE);
                tv_hourslabel.setVisibility(View.INVISIBLE);
                tv_hours.setVisibility(View.INVISIBLE);
            }
            else if (tv_odtype.getText().toString().equalsIgnoreCase("T"))
            {
                // "T" inverts every visibility set by the D case; text matching neither letter
                // leaves the row as bound. INVISIBLE, unlike GONE, keeps the hidden views' space.
                tv_odtype.setText("Time");
                tv_oddatelabel.setVisibility(View.VISIBLE);
                tv_oddate.setVisibility(View.VISIBLE);
                tv_fromdate.setVisibility(View.INVISIBLE);
                tv_todate.setVisibility(View.INVISIBLE);
                tv_dayslabel.setVisibility(View.INVISIBLE);
                tv_days.setVisibility(View.INVISIBLE);
                tv_fromtime.setVisibility(View.VISIBLE);
                tv_totime.setVisibility(View.VISIBLE);
                tv_hourslabel.setVisibility(View.VISIBLE);
                tv_hours.setVisibility(View.VISIBLE);
            }
        }

        // Returned with no status or background step, so the type text and visibilities are the
        // only things changed from plain SimpleAdapter output.
        return row;
    }
}
