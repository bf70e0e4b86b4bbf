/*
 * Extends SimpleAdapter so each row is first bound from its string map as usual. Its one-letter
 * status code is then replaced by a word, and the row gets a matching background colour.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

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

public class AllLECustomAdapter extends SimpleAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;


    /**
     * The binding arguments pass straight to SimpleAdapter; the context is kept so getView can
     * look up the colour drawables.
     */
    public AllLECustomAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent call must run first: when the status view is in the to mapping, it binds the
        // raw map value into it, so a recycled row shows the code letter again rather than an old
        // word.
        View vi = super.getView(position, convertView, parent);
        if (convertView == null)
            (LayoutInflater.from(context)).inflate(R.layout.le_row_apprv_all_le, null, true);
        TextView status_tv = vi.findViewById(R.id.tv_le_row_apprv_all_le_le_status);
        Drawable drawable;
        if (status_tv != null) {
            // Case is ignored, so "p" also becomes Pending; the word then overwrites the code in
            // the view.
            if (status_tv.getText().toString().equalsIgnoreCase("P")) {
                status_tv.setText("Pending");
                drawable = ContextCompat.getDrawable(context, R.color.bg_pending);
                vi.setBackground(drawable);

            } else if (status_tv.getText().toString().equalsIgnoreCase("A")) {
                status_tv.setText("Approved");
                drawable = ContextCompat.getDrawable(context, R.color.bg_approved);
                vi.setBackground(drawable);

            } else if (status_tv.getText().toString().equalsIgnoreCase("R")) {
                status_tv.setText("Rejected");
                drawable = ContextCompat.getDrawable(context, R.color.bg_rejected);
                vi.setBackground(drawable);

            } else if (status_tv.getText().toString().equalsIgnoreCase("C")) {
                status_tv.setText("Cancelled");
                drawable = ContextCompat.getDrawable(context, R.color.bg_cancelled);
                vi.setBackground(drawable);

            } else if (status_tv.getText().toString().equalsIgnoreCase("N")) {
                // N shows Cancellation Pending but reuses the cancelled colour, so only the text
                // tells C and N rows apart.
                status_tv.setText("Cancellation Pending");
                drawable = ContextCompat.getDrawable(context, R.color.bg_cancelled);
                vi.setBackground(drawable);

            }
            else
                vi.setBackgroundColor(Color.TRANSPARENT);
        } else
            vi.setBackgroundColor(Color.RED);

        return vi;
    }
}
