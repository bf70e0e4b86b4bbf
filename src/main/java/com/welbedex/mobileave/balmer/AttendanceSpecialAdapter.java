/*
 * Binds attendance row maps into attn_row views through SimpleAdapter and then styles the status
 * cell by its code. P, A, a group of leave codes and W each get their own circle background. Any
 * other code gets black text and the default background. Each view's original text colors are
 * saved in its tags the first time it is bound and restored on every later bind. This keeps the
 * black text from one row from carrying over to a recycled view that shows a different code.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendanceSpecialAdapter extends SimpleAdapter {

    private static final String logTag = AttendanceSpecialAdapter.class.getSimpleName();

    ArrayList<HashMap<String, String>> rows;
    public Context context;
    public LayoutInflater inflater;

    public AttendanceSpecialAdapter(Context context, ArrayList<HashMap<String, String>> rows, int resource, String[] from, int[] to) {
        super(context, rows, resource, from, to);
        this.context = context;
        this.rows = rows;
        LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = null;
        try {
            // SimpleAdapter does the key-to-view binding. If it throws, vi stays null, no styling
            // happens, and null is returned.
            vi = super.getView(position, convertView, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (convertView == null) {
            LayoutInflater.from(context).inflate(R.layout.attn_row, null, true);
        }

        if (vi != null) {
            TextView status = (TextView) vi.findViewById(R.id.tv_attn_row_attn_status);
            TextView dateTextView = (TextView) vi.findViewById(R.id.tv_attn_row_date);
            // A status with null text paints the whole row blue and skips the color handling
            // below.
            if (status.getText()==null) {
                vi.setBackgroundColor(Color.BLUE) ;
                return vi;
            }
            Drawable drawable;
            // The tag serves as per-view storage. An untagged view is seen for the first time, so
            // its colors are saved. A tagged view is being reused, so its saved colors are
            // restored before the new status is applied.
            if (status.getTag() == null) {
                status.setTag(status.getTextColors());
                dateTextView.setTag(dateTextView.getTextColors());
            } else {
                status.setTextColor((ColorStateList) status.getTag());
                dateTextView.setTextColor((ColorStateList) dateTextView.getTag());
            }
            // The comparison ignores case, so "P" and "p" select the same background.
            if (status.getText().toString().equalsIgnoreCase("p")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.newcirclecolorbackground_2);
            } else if (status.getText().toString().equalsIgnoreCase("a")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.newcirclecolorbackground_3);
            } else if (status.getText().toString().equalsIgnoreCase("pl") || status.getText().toString().equalsIgnoreCase("cl")
                    || status.getText().toString().equalsIgnoreCase("sl") || status.getText().toString().equalsIgnoreCase("lwp")
                    || status.getText().toString().equalsIgnoreCase("od") || status.getText().toString().equalsIgnoreCase("hl")
                    || status.getText().toString().equalsIgnoreCase("i")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.newcirclecolorbackground_1);
            } else if (status.getText().toString().equalsIgnoreCase("w")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.newcirclecolorbackground_4);
            } else {
                status.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                dateTextView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                drawable = ContextCompat.getDrawable(context, R.drawable.newcirclecolorbackground);
            }
            status.setBackground(drawable);
        }

        return vi;
    }

}
