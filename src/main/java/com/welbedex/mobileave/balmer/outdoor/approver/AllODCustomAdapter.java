/*
 * Fills list rows from an ArrayList of string maps, first through SimpleAdapter's normal binding
 * and then by rewriting some of the bound text. For each position, getView lets the superclass
 * copy map values into the row's views using the constructor's from and to arrays. It then reads
 * back the one-letter codes found in the type and status views. A D or T type becomes a word and
 * decides whether the date or the time views are visible; a status letter becomes a word and picks
 * the row's background colour.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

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

public class AllODCustomAdapter extends SimpleAdapter

{
    //***************************************** Variable Declarations ********************************/
    ArrayList<HashMap<String, String>> rows;
    /**
     * Kept from the constructor so getView can load the status background drawables through
     * ContextCompat.
     */
    public Context context;
    public LayoutInflater inflater;

    //***************************************** Constructor *******************************************/
    public AllODCustomAdapter(Context c, ArrayList<HashMap<String, String>> rows, int resource, String[] from, int[] to) {
        // SimpleAdapter keeps the rows list and the mapping; the two arrays line up index by
        // index, so the value under key from[i] fills the view with id to[i].
        super(c, rows, resource, from, to);
        context = c;
        this.rows = rows;
        LayoutInflater.from(c);
    }

    //********************************** Override getView() Method ***********************************/

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The superclass creates or reuses the row and binds this position's map before anything
        // below runs, so the codes read from the views are the ones the binding just wrote,
        // provided those views are in the to array.
        View row = super.getView(position, convertView, parent);
        LayoutInflater inflater;

        if(convertView==null)
        {
            inflater= LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.od_row_apprv_all_od,null,true);
        }

        TextView  tv_empname            = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_emp_name);
        TextView  tv_applieddate        = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_applieddate);
        TextView  tv_fromlabel          = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_from_label);
        TextView  tv_fromdate           = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_from_date);
        TextView  tv_tolabel            = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_to_label);
        TextView  tv_todate             = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_to_date);
        TextView  tv_dayslabel          = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_days_label);
        TextView  tv_days               = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_days);
        TextView  tv_oddatelabel        = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_od_date_label);
        TextView  tv_oddate             = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_od_date);
        TextView  tv_fromtime           = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_from_time);
        TextView  tv_totime             = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_to_time);
        TextView  tv_hourslabel         = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_hours_label);
        TextView  tv_hours              = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_hours);
        TextView  tv_empno              = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_emp_no);
        TextView  tv_odtypelabel        = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_od_type_label);
        TextView  tv_odtype             = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_od_type);
        TextView  tv_odstatus           = (TextView)row.findViewById(R.id.tv_od_row_apprv_all_od_od_status);

        // findViewById returns null when the layout lacks an id, which this check covers; the
        // branches still call setVisibility on ten other views without checks, so a layout holding
        // the type view must hold all of them.
        if (tv_odtype != null)
        {
            // Case is ignored, so "d" and "D" both give "Date": the from and to dates, days label
            // and days show, while the OD date pair, both times and hours are hidden. INVISIBLE
            // keeps the hidden views' space in the layout.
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
                // The "T" case inverts every visibility set in the D case. Text matching neither
                // letter, including a word left by an earlier rewrite, leaves the type text and
                // all visibilities as they were.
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

        if (tv_odstatus != null)
        {
            // Letters map as P Pending, A Approved, R Rejected, C Cancelled and N Cancellation
            // Pending; C and N share bg_cancelled, so only the text tells them apart.
            if (tv_odstatus.getText().toString().equalsIgnoreCase("P"))
            {
                tv_odstatus.setText("Pending");
                row.setBackground(ContextCompat.getDrawable(context, R.color.bg_pending));
            }
            else if (tv_odstatus.getText().toString().equalsIgnoreCase("A"))
            {
                tv_odstatus.setText("Approved");
                row.setBackground(ContextCompat.getDrawable(context, R.color.bg_approved));
            }
            else if (tv_odstatus.getText().toString().equalsIgnoreCase("R"))
            {
                tv_odstatus.setText("Rejected");
                row.setBackground(ContextCompat.getDrawable(context, R.color.bg_rejected));

            }
            else if (tv_odstatus.getText().toString().equalsIgnoreCase("C"))
            {
                tv_odstatus.setText("Cancelled");
                row.setBackground(ContextCompat.getDrawable(context, R.color.bg_cancelled));
            }
            else if (tv_odstatus.getText().toString().equalsIgnoreCase("N"))
            {
                tv_odstatus.setText("Cancellation Pending");
                row.setBackground(ContextCompat.getDrawable(context, R.color.bg_cancelled));
            }
            else
            {
                // Any other status text, a word left by an earlier rewrite included, clears the
                // background to transparent.
                row.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        else
        {
            // Only a layout without the status view reaches this red background.
            row.setBackgroundColor(Color.RED);
        }

        return row;
    }
}
