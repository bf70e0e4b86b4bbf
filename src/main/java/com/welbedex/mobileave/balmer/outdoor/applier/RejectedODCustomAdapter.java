/*
 * Adapts the rejected-OD list exactly as the pending adapter adapts its rows, but looks up the
 * rejected-row view IDs. After SimpleAdapter binds a row from its map, type D shows the date range
 * and days and hides the single date, times and hours, and type T does the opposite.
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

/**
 * The resource and from/to arrays go straight to SimpleAdapter, which binds map values to the
 * views with matching positions in to.
 */
public class RejectedODCustomAdapter extends SimpleAdapter {

	public Context	context;
	ArrayList<HashMap<String, String>>	items;
	public LayoutInflater inflater;
	
	public RejectedODCustomAdapter(Context context, ArrayList<HashMap<String,String>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.context = context;
		this.items = items;
		LayoutInflater.from(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Binding happens before any lookup, so the type view already carries this position's type
		// text when it is read below.
		View view = super.getView(position, convertView, parent);
		
		if(convertView == null) {			
			LayoutInflater.from(context);
        }
		
		TextView tv_od_type   = (TextView)view.findViewById(R.id.tv_od_row_rejected_od_type);
		TextView tv_od_date   = (TextView)view.findViewById(R.id.tv_od_row_rejected_od_date);
		TextView tv_od_date_label   = (TextView)view.findViewById(R.id.tv_od_row_rejected_od_date_label);
		TextView tv_from_date = (TextView)view.findViewById(R.id.tv_od_row_rejected_from_date);
		TextView tv_to_date   = (TextView)view.findViewById(R.id.tv_od_row_rejected_to_date);
		TextView tv_from_time = (TextView)view.findViewById(R.id.tv_od_row_rejected_from_time);
		TextView tv_to_time   = (TextView)view.findViewById(R.id.tv_od_row_rejected_to_time);
		TextView tv_days   = (TextView)view.findViewById(R.id.tv_od_row_rejected_days);
		TextView tv_days_label   = (TextView)view.findViewById(R.id.tv_od_row_rejected_days_label);
		TextView tv_hours   = (TextView)view.findViewById(R.id.tv_od_row_rejected_hours);
		TextView tv_hours_label   = (TextView)view.findViewById(R.id.tv_od_row_rejected_hours_label);
		
		// If the layout lacks the type view, the row is returned just as the base adapter bound
		// it.
		if (tv_od_type!=null) {
			
			// The match ignores case, so d behaves like D; hidden views use INVISIBLE, which keeps
			// their space in the layout.
			if(tv_od_type.getText().toString().equalsIgnoreCase("D")) {
				
				tv_od_date.setVisibility(View.INVISIBLE);
				tv_od_date_label.setVisibility(View.INVISIBLE);
				tv_from_date.setVisibility(View.VISIBLE);
				tv_to_date.setVisibility(View.VISIBLE);
				tv_days.setVisibility(View.VISIBLE);
				tv_days_label.setVisibility(View.VISIBLE);
				tv_from_time.setVisibility(View.INVISIBLE);
				tv_to_time.setVisibility(View.INVISIBLE);
				tv_hours.setVisibility(View.INVISIBLE);
				tv_hours_label.setVisibility(View.INVISIBLE);
				
			}
			else if(tv_od_type.getText().toString().equalsIgnoreCase("T")) {
				
				tv_od_date.setVisibility(View.VISIBLE);
				tv_od_date_label.setVisibility(View.VISIBLE);
				tv_from_date.setVisibility(View.INVISIBLE);
				tv_to_date.setVisibility(View.INVISIBLE);
				tv_days.setVisibility(View.INVISIBLE);
				tv_days_label.setVisibility(View.INVISIBLE);
				tv_from_time.setVisibility(View.VISIBLE);
				tv_to_time.setVisibility(View.VISIBLE);
				tv_hours.setVisibility(View.VISIBLE);
				tv_hours_label.setVisibility(View.VISIBLE);
				
			}
			
		}	
		
		return view;
	}
}
