/*
 * An adapter for rows of string maps. It lets SimpleAdapter bind each row first, then replaces the
 * single-letter code in the row's status view with a word and sets a matching card background. The
 * codes P, A, R, C and N are compared ignoring case, and a row without a status view is coloured
 * red.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class All_P_A_R_C_LECustomAdapter extends SimpleAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;

    /**
     * The context is kept for drawable lookups in getView; items keeps the same list that is
     * passed to SimpleAdapter.
     */
    public All_P_A_R_C_LECustomAdapter(Context context, ArrayList<HashMap<String, String>> data,
                                       int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.items = data;
        LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // super.getView reuses convertView or inflates the constructor's resource, then binds the
        // from and to mappings. Every change below applies to this returned view.
        View view = super.getView(position, convertView, parent);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.le_row_all_p_a_r_c, null, true);
        }

        // The text read here is the raw code just bound, because super.getView rebinds it on every
        // call, even for a recycled row that was already showing a word.
        TextView tvLeStatus = (TextView) view.findViewById(R.id.tv_le_row_all_p_a_r_c_le_status);

        if (tvLeStatus != null) {
            if (tvLeStatus.getText().toString().equalsIgnoreCase("P")) {

                tvLeStatus.setText("Pending");

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_pending);
                view.setBackground(drawable);
            } else if (tvLeStatus.getText().toString().equalsIgnoreCase("A")) {

                tvLeStatus.setText("Approved");

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_approved);
                view.setBackground(drawable);

            } else if (tvLeStatus.getText().toString().equalsIgnoreCase("R")) {

                tvLeStatus.setText("Rejected");

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_rejected);
                view.setBackground(drawable);

            }
             else if (tvLeStatus.getText().toString().equalsIgnoreCase("C")) {

                tvLeStatus.setText("Cancelled");

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled);
                view.setBackground(drawable);

            }
            else if (tvLeStatus.getText().toString().equalsIgnoreCase("N")) {

                tvLeStatus.setText("Cancellation Pending");

                // N uses the cancelled card background, the same as C.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_cancelled);
                view.setBackground(drawable);

            }

           else {
                // Other codes keep their text. Setting the background transparent clears any card
                // background left on a recycled row.
                view.setBackgroundColor(Color.TRANSPARENT);
            }

        } else {
            // No status view in the row: mark it red
            view.setBackgroundColor(Color.RED);
        }
        return view;
    }
}
