/*
 * Shows cancelled entries from a list of string maps through SimpleAdapter and switches each row
 * between a date-range layout and a time layout. The superclass binds the map values into the row
 * views through the from/to arrays. getView then reads the type text and makes one set of views
 * visible and the other invisible. The logic mirrors the approved adapter but uses the
 * od_row_cancelled view ids.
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

public class CancelledODCustomAdapter extends SimpleAdapter {
public Context context;
public LayoutInflater inflater;
/**
 * Package-private and holding the same list reference given to the superclass, so it reflects the
 * same entries the rows are built from.
 */
ArrayList<HashMap<String,String>> items;
	public CancelledODCustomAdapter(Context context,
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
	// This runs before any view lookup, so the type text read below already belongs to the current
	// position.
	View v = super.getView(position, convertView, parent);
		if (convertView == null) 
		{
		LayoutInflater.from(context).inflate(R.layout.od_row_cancelled, null, true);
		}
		final TextView tv_od_type = (TextView)v.findViewById(R.id.tv_od_row_cancelled_od_type);
		final TextView tv_od_date = (TextView)v.findViewById(R.id.tv_od_row_cancelled_od_date);
		final TextView tv_od_date_lbl = (TextView)v.findViewById(R.id.tv_od_row_cancelled_od_date_label);
		
		final TextView tv_from_date = (TextView)v.findViewById(R.id.tv_od_row_cancelled_from_date);
		final TextView tv_to_date = (TextView)v.findViewById(R.id.tv_od_row_cancelled_to_date);
		final TextView tv_from_time = (TextView)v.findViewById(R.id.tv_od_row_cancelled_from_time);
		final TextView tv_to_time = (TextView)v.findViewById(R.id.tv_od_row_cancelled_to_time);
		final TextView tv_days = (TextView)v.findViewById(R.id.tv_od_row_cancelled_days);
		final TextView tv_days_lbl = (TextView)v.findViewById(R.id.tv_od_row_cancelled_days_label);
		final TextView tv_hours = (TextView)v.findViewById(R.id.tv_od_row_cancelled_hours);
		final TextView tv_hours_lbl = (TextView)v.findViewById(R.id.tv_od_row_cancelled_hours_label);
		
		// Only the type view is checked for null; the remaining lookups must exist in the layout,
		// or the setVisibility calls throw.
		if(tv_od_type != null)
		{
			// "D" or "d" shows the from/to dates and day count, and hides the single date and the
			// time and hour views while keeping their space.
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
				// Any type other than D or T leaves visibility untouched, so a recycled row shows
				// whatever state it held before.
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
