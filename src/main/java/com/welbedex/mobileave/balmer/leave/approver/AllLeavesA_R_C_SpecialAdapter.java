/*
 * Extends SimpleAdapter so each list row is first filled from one map of the supplied list by the
 * parent's key-to-view binding, then tinted by the status text shown in that row. Only the status
 * TextView is read, and the colour is chosen from app colour resources by a case-insensitive text
 * match.
 */
package com.welbedex.mobileave.balmer.leave.approver;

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

public class AllLeavesA_R_C_SpecialAdapter extends SimpleAdapter {

    public Context context;
    public Activity mContext;
    public LayoutInflater inflater;
    ArrayList<HashMap<String, String>> rows;
    private int[] highlightColors = new int[]{0x30FF0000, 0x300000FF};
    private static final String TAG = "AllLeavesA_R_C_SpecialAdapter";

    /**
     * Passes the list, row layout, keys and view ids straight to SimpleAdapter, which pairs arrKey
     * and arrid by index.
     */
    public AllLeavesA_R_C_SpecialAdapter(Context context,
                                         ArrayList<HashMap<String, String>> leave, int
                                                 listRlayout,
                                         String[] arrKey,
                                         int[] arrid) {

        super(context, leave, listRlayout, arrKey, arrid);
        this.context = context;
        rows = leave;
        LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding runs first, so the status TextView already holds this row's value when it is
        // read below.
        View item = super.getView(position, convertView, parent);

        if (convertView == null) {
            LayoutInflater.from(context).inflate(R.layout.leave_apprv_a_r_c_row, null, true);
        }
        TextView tv_leave_status = (TextView) item.findViewById(R
                .id.tv_apprv_arc_row_leavestatus);

        // Transparent is kept when the text matches none of the five labels, e.g. an empty status
        // leaves the row uncoloured.
        int color = Color.TRANSPARENT;
        Log.d(TAG, "getView: leave status" + tv_leave_status.getText().toString());

        if (tv_leave_status.getText() != null) {
            if (tv_leave_status.getText().toString().equalsIgnoreCase("Pending")) {
                color = ContextCompat.getColor(context, R.color.bg_pending);
            } else if (tv_leave_status.getText().toString().equalsIgnoreCase("Approved")) {
                color = ContextCompat.getColor(context, R.color.bg_approved);

            } else if (tv_leave_status.getText().toString().equalsIgnoreCase("Cancelled")) {
                color = ContextCompat.getColor(context, R.color.bg_cancelled);

            } else if (tv_leave_status.getText().toString().equalsIgnoreCase("Rejected")) {
                color = ContextCompat.getColor(context, R.color.bg_rejected);

            } else if (tv_leave_status.getText().toString().equalsIgnoreCase("Cancellation " +
                    "Pending")) {
                // The two literals join into "Cancellation Pending", which shares the cancelled
                // colour.
                color = ContextCompat.getColor(context, R.color.bg_cancelled);
            }
        } else {
            color = Color.RED;
        }

        // Set on every call, not only for new views, so a recycled row loses the colour of the
        // status it showed before.
        item.setBackgroundColor(color);

        return item;
    }
}
