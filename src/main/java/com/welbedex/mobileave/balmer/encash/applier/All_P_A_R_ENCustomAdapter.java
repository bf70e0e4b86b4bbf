/*
 * Extends SimpleAdapter's row binding for leave-encashment list rows. After the superclass binds
 * each row, the single-letter status in the status TextView is replaced with the word Pending,
 * Approved or Rejected. The row's background is then set to the matching card drawable. Rows with
 * any other status text get a transparent background.
 */
package com.welbedex.mobileave.balmer.encash.applier;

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

public class All_P_A_R_ENCustomAdapter extends SimpleAdapter{

    private static final String logTag = All_P_A_R_ENCustomAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;
    /**
     * The data list passed to the superclass. It is kept here but not read by getView.
     */
    private ArrayList<HashMap<String, String>> rows;
    private Context context;
    public All_P_A_R_ENCustomAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.context = context;
        this.rows = data;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        int color=Color.TRANSPARENT;
        // The superclass inflates or reuses the row and binds the map values. That binding is why
        // the status view holds the raw letter at this point.
        View v = super.getView(position, view, parent);
        if (view == null) {
            inflater.inflate(R.layout.en_row_all_p_a_r, null, true);
        }
        TextView statusView = (TextView) v.findViewById(R.id.tv_en_row_all_p_a_r_en_status);

        Log.d(logTag, "getView: "+statusView.getText().toString());
        if (statusView != null) {
            Log.d(logTag, "getView: inside if "+statusView.getText().toString());
             // Because the letter is replaced with a word, the comparison depends on the
             // superclass rebinding the raw value on every call, including for recycled rows.
             if (statusView.getText().toString().equalsIgnoreCase("P")) {
                 statusView.setText("Pending");
                 v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_pending));
                 return v;
            } else if (statusView.getText().toString().equalsIgnoreCase("A")){
                 statusView.setText("Approved");
                 v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_approved));
                 return v;
             }
             else if (statusView.getText().toString().equalsIgnoreCase("R")) {
                 statusView.setText("Rejected");
                 v.setBackground(ContextCompat.getDrawable(context, R.drawable.card_bg_leave_row_rejected));
                 return v;
             }
        } else {
            color = Color.RED;
        }
        v.setBackgroundColor(color);
        return v;
    }
}
