/*
 * Shows one manual punch row per map in a list. SimpleAdapter binds the map values to the row's
 * views, then the one-letter status code in the status view is turned into a label and a
 * background. getView sets a background on every path, so a recycled row never keeps the colour of
 * the row it showed before.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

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

public class AllMPCustomAdapter extends SimpleAdapter {
private ArrayList<HashMap<String, String>> items;
private Context context;
private LayoutInflater layoutInflater;


/**
 * SimpleAdapter puts the value under each key in strings into the view whose id sits at the same
 * index of ints.
 */
public AllMPCustomAdapter(Context context, ArrayList<HashMap<String, String>> apprList_mp, int simpleListItemView, String[] strings, int[] ints) {
    super(context, apprList_mp, simpleListItemView, strings, ints);

    this.context = context;
    items = apprList_mp;
    layoutInflater.from(context);

}


@Override
public View getView(int position, View convertView, ViewGroup parent) {
    int backgroundColor = Color.RED; // used when the status view is missing

    // super.getView refills the status view from this row's map first, so the checks below read
    // the raw code, not a label written on an earlier pass.
    View view = super.getView(position, convertView, parent);
    if (convertView == null) {
        layoutInflater.from(context).inflate(R.layout.mp_row_apprv_all_mp, null, true);
    }


    TextView tv_mp_mp_status = view.findViewById(R.id.tv_mp_row_apprv_all_mp_mp_status);


    if (tv_mp_mp_status != null) {
        // Codes compare ignoring case, so "a" and "A" both become "Approved" on bg_approved. "C"
        // and "N" share bg_cancelled and differ only in their text.
        if (tv_mp_mp_status.getText().toString().equalsIgnoreCase("P")) {
            tv_mp_mp_status.setText("Pending");
            view.setBackground(ContextCompat.getDrawable(context, R.color.bg_pending));
            return view;
        } else if (tv_mp_mp_status.getText().toString().equalsIgnoreCase("A")) {
            tv_mp_mp_status.setText("Approved");
            view.setBackground(ContextCompat.getDrawable(context, R.color.bg_approved));
            return view;
        } else if (tv_mp_mp_status.getText().toString().equalsIgnoreCase("R")) {
            tv_mp_mp_status.setText("Rejected");
            view.setBackground(ContextCompat.getDrawable(context, R.color.bg_rejected));
            return view;
        } else if (tv_mp_mp_status.getText().toString().equalsIgnoreCase("C")) {
            tv_mp_mp_status.setText("Cancelled");
            view.setBackground(ContextCompat.getDrawable(context, R.color.bg_cancelled));
            return view;
        } else if (tv_mp_mp_status.getText().toString().equalsIgnoreCase("N")) {
            tv_mp_mp_status.setText("Cancellation Pending");
            view.setBackground(ContextCompat.getDrawable(context, R.color.bg_cancelled));
            return view;
        }

        // Reached for any other code, for example "X" or an empty string: the bound text stays as
        // it is and the row turns transparent.
        backgroundColor = Color.TRANSPARENT;

    }

    view.setBackgroundColor(backgroundColor);

    return view;
}}
