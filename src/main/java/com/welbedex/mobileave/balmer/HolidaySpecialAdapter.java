/*
 * SimpleAdapter that binds each holiday map into a row, then hides the half/full label when it
 * reads "Full " and hides the remark when it is empty. It keeps the caller's list itself, so
 * clearing or refilling that list changes getCount without a new adapter.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HolidaySpecialAdapter extends SimpleAdapter  {

    public  LayoutInflater inflater;

    public Context context;

    ArrayList<HashMap<String, String>> items;
    public HolidaySpecialAdapter(Context context, ArrayList<HashMap<String, String>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);

        this.context = context;
        this.items = items;
        LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        Log.d("HolidayAdapter", "getCount: "+items.size());

        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // super binds the from values into the to views, creating or reusing the row, before the
        // visibility checks read the bound text.
        View v = super.getView(position, convertView, parent);

        if(convertView == null){
            LayoutInflater.from(context).inflate(R.layout.holiday_row, null, true);

        }

        if(v != null){
            TextView tvHalfFull = v.findViewById(R.id.tv_holiday_row_half_full);
            TextView tvRemark = v.findViewById(R.id.tv_holiday_row_remark);

            String half_full = tvHalfFull.getText().toString();

            // Matches only text equal to "Full " ignoring case, trailing space included, so "FULL
            // " hides the label and any other text keeps it shown.
            if(half_full.equalsIgnoreCase("Full ")){
                tvHalfFull.setVisibility(View.GONE);
            }else{
                tvHalfFull.setVisibility(View.VISIBLE);
            }

            String remark = tvRemark.getText().toString();

            // Both branches set visibility explicitly, because a recycled row may still carry GONE
            // from an earlier position.
            if(remark.equalsIgnoreCase("")){
                tvRemark.setVisibility(View.GONE);
            }else{
                tvRemark.setVisibility(View.VISIBLE);
            }
        }


        return v;
    }
}
