/*
 * Shows a list of string maps through SimpleAdapter, then adjusts each row to the kind of entry it
 * holds. The base class inflates or reuses the row and copies map values into the views named by
 * the from/to arrays. getView then reads the bound type text and shows either the from/to dates
 * with the day count, or a single date with from/to times and the hour count.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovedODCustomAdapter extends SimpleAdapter {
public Context context;
public LayoutInflater inflater;
/**
 * Holds the same list reference passed to the superclass, so the rows shown are the entries of
 * that list.
 */
private ArrayList<HashMap<String,String>> items;
	public ApprovedODCustomAdapter(Context context,
			ArrayList<HashMap<String, String>> items, int resource, String[] from,
			int[] to) {
		super(context, items, resource, from, to);
		this.context = context;
		this.items = items;
		LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView,
	ViewGroup parent) {
	// The superclass call must come first, because it binds the map values; only after it does the
	// type view hold the current row's text.
	View v = super.getView(position, convertView, parent);
		if (convertView == null) 
		{
		LayoutInflater.from(context).inflate(R.layout.od_row_approved, null,
		true);
		}
		final TextView tv_od_type = (TextView)v.findViewById(R.id.tv_od_row_approved_od_type);
		final TextView tv_od_date = (TextView)v.findViewById(R.id.tv_od_row_approved_od_date);
		final TextView tv_od_date_lbl = (TextView)v.findViewById(R.id.tv_od_row_approved_od_date_label);
		
		final TextView tv_from_date = (TextView)v.findViewById(R.id.tv_od_row_approved_from_date);
		final TextView tv_to_date = (TextView)v.findViewById(R.id.tv_od_row_approved_to_date);
		final TextView tv_from_time = (TextView)v.findViewById(R.id.tv_od_row_approved_from_time);
		final TextView tv_to_time = (TextView)v.findViewById(R.id.tv_od_row_approved_to_time);
		final TextView tv_days = (TextView)v.findViewById(R.id.tv_od_row_approved_days);
		final TextView tv_days_lbl = (TextView)v.findViewById(R.id.tv_od_row_approved_days_label);
		final TextView tv_hours = (TextView)v.findViewById(R.id.tv_od_row_approved_hours);
		final TextView tv_hours_lbl = (TextView)v.findViewById(R.id.tv_od_row_approved_hours_label);
		
		// Only the type view is null-checked; the other ten lookups must exist in the row layout,
		// or setVisibility throws a NullPointerException.
		if(tv_od_type != null)
		{
			// The match ignores case, so "d" acts like "D". INVISIBLE hides a view but keeps its
			// space, so the row keeps the same height in both modes.
			if(tv_od_type.getText().toString().equalsIgnoreCase("D"))
			{
				tv_od_date.setVisibility(View.INVISIBLE);
				tv_od_date_lbl.setVisibility(View.INVISIBLE);
				
				tv_from_date.setVisibility(View.VISIBLE);
				tv_to_date.setVisibility(View.VISIBLE);
				tv_days.setVisibility(View.VISIBLE);
				tv_days_lbl.setVisibility(View.VISIBLE);
				
				tv_from_time.setVisibility(View.INVISIBLE);
				tv_to_time.setVisibility(View.INVISIBLE);
				tv_hours.setVisibility(View.INVISIBLE);
				tv_hours_lbl.setVisibility(View.INVISIBLE);
				
			}
			else if(tv_od_type.getText().toString().equalsIgnoreCase("T"))
			{
				// A type other than D or T changes nothing, so a reused row keeps the visibility
				// left by the entry it showed before.
				tv_od_date.setVisibility(View.VISIBLE);
				tv_od_date_lbl.setVisibility(View.VISIBLE);
				
				tv_from_date.setVisibility(View.INVISIBLE);
				tv_to_date.setVisibility(View.INVISIBLE);
				tv_days.setVisibility(View.INVISIBLE);
				tv_days_lbl.setVisibility(View.INVISIBLE);
				
				tv_from_time.setVisibility(View.VISIBLE);
				tv_to_time.setVisibility(View.VISIBLE);
				tv_hours.setVisibility(View.VISIBLE);
				tv_hours_lbl.setVisibility(View.VISIBLE);
				
			}
		}
		
		return v;
		}
	
}
