/*
 * Fills list rows through SimpleAdapter's usual binding from map keys to view ids. It then turns
 * the single-letter leave status shown in the status TextView into a full word and gives the row a
 * matching card background. On each getView call, the superclass first creates or reuses the row
 * and binds that position's map. Only after that is the status text rewritten, so the rewrite
 * always starts from the raw letter. The row layout passed as resource must contain
 * tv_row_all_p_a_r_c_leavestatus, because its text is read without a lookup check.
 */
package com.welbedex.mobileave.balmer.leave.applier;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class All_P_A_R_C_SpecialAdapter extends SimpleAdapter {

    private static final String logTag =All_P_A_R_C_SpecialAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<HashMap<String, String>> items;
    public LayoutInflater inflater;
    public Activity mContext;
    public All_P_A_R_C_SpecialAdapter(Context context, ArrayList<HashMap<String, String>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.context = context;
        this.items = items;
        LayoutInflater.from(context);
    }

    @Override
    public  View getView(final int position, View convertView, ViewGroup parent) {
        // Background used for rows whose status letter matches none of the five handled codes.
        int bgColor =Color.TRANSPARENT;

        // SimpleAdapter creates or recycles the row and sets each to-view from the from-key of
        // this position's map. On a recycled row this also resets the status text from a full word
        // back to the raw letter.
        View v = super.getView(position, convertView, parent);

        if (convertView == null) {
            LayoutInflater.from(this.context).inflate(R.layout.leave_row_all_p_a_r_c, null, true);
        }
        TextView tv_row_all_p_a_r_c_leavestatus=(TextView)v.findViewById(R.id.tv_row_all_p_a_r_c_leavestatus);
        Log.d(logTag,"getView: "+tv_row_all_p_a_r_c_leavestatus.getText().toString());
        // Codes are compared case-insensitively, so "a" or "A" becomes "Approved" with the
        // approved card. An unknown letter such as "X", or an empty string, keeps its text and
        // gets a transparent background. Every branch sets a background, so a recycled row never
        // keeps the previous row's card.
        if(tv_row_all_p_a_r_c_leavestatus.getText()!=null)
        {
            if(tv_row_all_p_a_r_c_leavestatus.getText().toString().equalsIgnoreCase("p"))
            {
                tv_row_all_p_a_r_c_leavestatus.setText("Pending");v.setBackground(ContextCompat.getDrawable(this.context,R.drawable.card_bg_leave_row_pending));
            }
            else
            {
                if(tv_row_all_p_a_r_c_leavestatus.getText().toString().equalsIgnoreCase("a"))
                {
                    tv_row_all_p_a_r_c_leavestatus.setText("Approved");v.setBackground(ContextCompat.getDrawable(this.context,R.drawable.card_bg_leave_row_approved));

                }
                else
                {
                    if(tv_row_all_p_a_r_c_leavestatus.getText().toString().equalsIgnoreCase("R"))
                    {
                        tv_row_all_p_a_r_c_leavestatus.setText("Rejected");v.setBackground(ContextCompat.getDrawable(this.context,R.drawable.card_bg_leave_row_rejected));

                    }
                    else
                    {
                        if(tv_row_all_p_a_r_c_leavestatus.getText().toString().equalsIgnoreCase("C"))
                        {
                            tv_row_all_p_a_r_c_leavestatus.setText("Cancelled");v.setBackground(ContextCompat.getDrawable(this.context,R.drawable.card_bg_leave_row_cancelled));

                        }
                        else
                        {
                            // N shows "Cancellation Pending" but reuses the cancelled card
                            // drawable rather than having its own.
                            if(tv_row_all_p_a_r_c_leavestatus.getText().toString().equalsIgnoreCase("N"))
                            {
                                tv_row_all_p_a_r_c_leavestatus.setText("Cancellation Pending");v.setBackground(ContextCompat.getDrawable(this.context,R.drawable.card_bg_leave_row_cancelled));
                            }
                            else
                            {v.setBackgroundColor(bgColor);}
                        }
                    }
                }
            }
        }else{v.setBackgroundColor(Color.RED);}
        return v;
    }
}
