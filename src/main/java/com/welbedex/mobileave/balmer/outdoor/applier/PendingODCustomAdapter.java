/*
 * Extends SimpleAdapter so the base class first binds each pending-OD row from its item map, and
 * then the text bound into the type view decides which fields show. A type of D (any case) shows
 * the date range and day count. A type of T shows the single date, the times and the hours.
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
 * SimpleAdapter inflates the resource layout and puts each map value named in from into the view
 * at the same index in to.
 */
public class PendingODCustomAdapter extends SimpleAdapter {

	public Context	context;
	ArrayList<HashMap<String, String>>	items;
	public LayoutInflater inflater;
	
	public PendingODCustomAdapter(Context context, ArrayList<HashMap<String,String>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.context = context;
		this.items = items;
		LayoutInflater.from(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The base call inflates or reuses the row and binds its text first, so tv_od_type below
		// already holds this position's type value.
		View view = super.getView(position, convertView, parent);
		
		if(convertView == null) {			
			LayoutInflater.from(context).inflate(R.layout.od_row_pending, null, true);
        }
		
		TextView tv_od_type   = (TextView)view.findViewById(R.id.tv_od_row_pending_od_type);
		TextView tv_od_date   = (TextView)view.findViewById(R.id.tv_od_row_pending_od_date);
		TextView tv_od_date_label   = (TextView)view.findViewById(R.id.tv_od_row_pending_od_date_label);
		TextView tv_from_date = (TextView)view.findViewById(R.id.tv_od_row_pending_from_date);
		TextView tv_to_date   = (TextView)view.findViewById(R.id.tv_od_row_pending_to_date);
		TextView tv_from_time = (TextView)view.findViewById(R.id.tv_od_row_pending_from_time);
		TextView tv_to_time   = (TextView)view.findViewById(R.id.tv_od_row_pending_to_time);
		TextView tv_days   = (TextView)view.findViewById(R.id.tv_od_row_pending_days);
		TextView tv_days_label   = (TextView)view.findViewById(R.id.tv_od_row_pending_days_label);
		TextView tv_hours   = (TextView)view.findViewById(R.id.tv_od_row_pending_hours);
		TextView tv_hours_label   = (TextView)view.findViewById(R.id.tv_od_row_pending_hours_label);
		
		// A row whose layout has no type view is returned exactly as the base adapter bound it.
		if (tv_od_type!=null) {
			
			// INVISIBLE, unlike GONE, keeps the hidden views' space, so D and T rows keep the same
			// layout size.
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
