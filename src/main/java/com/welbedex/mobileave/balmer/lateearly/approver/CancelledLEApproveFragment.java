/*
 * Shows the approver's list of late/early entries fetched from a web service, in a
 * swipe-to-refresh list that opens a detail screen on tap. A refresh starts from the swipe
 * gesture, or when the tab becomes visible while the fragment is started. Either path first
 * requires automatic date/time and time zone settings. loadLeaves builds the request URL into a
 * field, and a fresh AsyncTask fetches the body into the shared response field on a worker thread.
 * handleResult then screens the body for known server error texts and parses the JSON array into
 * two parallel lists: full records for the click handler and display maps for the adapter.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe gesture registered in onCreateView calls onRefresh
 * directly.
 */
public class CancelledLEApproveFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CancelledLEApproveFragment";

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * rows holds the display maps and items holds the full records. Both are appended in the same
     * loop pass, so a list position also indexes the matching record in items.
     */
    private ArrayList<HashMap<String, String>> rows;
    private ArrayList<CancelledLEApproveStatic> items;
    private ImageView noRecordImage;
    private TextView noRecordText;

    /**
     * A refresh needs both flags set. Whichever of onResume or setUserVisibleHint(true) comes
     * second triggers it, so the fetch runs once both conditions hold.
     */
    private boolean userVisible, resumed;

    /**
     * Reused for two different preference files: the tab flag file in markTabVisible and
     * EmpDetails in loadLeaves.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * url is written on the UI thread before the task starts and read in doInBackground. response
     * is written by the worker and read later in handleResult.
     */
    private String url, response;

    /**
     * Stores the action string under the tab key with a synchronous commit, then starts a refresh.
     * Nothing happens while the fragment is detached, since getActivity() is then null.
     */
    private void markTabVisible(String action) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("LE_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("le_apprv_tab_openned_visible", action);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Hides or shows the empty-state image and text together, so they never disagree.
     */
    private void setNoRecordVisible(boolean is) {
        int visibility;
        if (is) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        noRecordImage.setVisibility(visibility);
        noRecordText.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cancelled_leapprove, container, false);

        swipeRefreshLayout = view.findViewById(R.id.refresh_cancelled_approve_le);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3
        );
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = view.findViewById(R.id.lv_cancelled_approve_le);
        // The lists are created here, so the task callbacks, which clear and fill them, rely on
        // onCreateView having run first.
        rows = new ArrayList<>();
        items = new ArrayList<>();

        noRecordImage = view.findViewById(R.id.iv_cancelled_approve_le_no_record);
        noRecordText = view.findViewById(R.id.tv_cancelled_approve_le_no_record);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu only appears after handleResult calls setHasOptionsMenu(true), which
        // happens once at least one record has been parsed.
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu actions are blocked unless both time and time zone are automatic; otherwise an
        // alert about the date/time settings is shown.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {

            if (item.getItemId() == R.id.menu_item_filter_all_lv_apprv) {

                Intent intent = new Intent(getActivity(), ActivityLateEarlyApproverFilter.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("post_yn", "n");
                startActivity(intent);
            }

        } else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // When the settings check fails, the spinner is switched off because the swipe gesture has
        // already turned it on, and no fetch would stop it.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadLeaves();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (userVisible) {
            markTabVisible("1");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // resumed is cleared in onStop rather than onPause, so a paused but still started fragment
        // counts as resumed.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView. resumed is false at that point, so no refresh
        // touches views that don't yet exist.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && resumed) {
            markTabVisible("1");
        }
    }

    private void loadLeaves() {
        if (getActivity() != null) {
            // EmpNo defaults to an empty string when missing. For example, EmpNo "1234" makes the
            // query carry strApprEmpno=1234, along with the fixed flag N and the current year.
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            url = "https://attendance.example/WebService1.asmx/getLEForApproving?" +
                    "strApprEmpno=" + prefs.getString("EmpNo", "") +
                    "&P_N_OR_A_R_C_Flag=N" +
                    "&year=" + DateUtils.getCurrentYear(getActivity());
            // A new task is created on each call because an AsyncTask instance can execute only
            // once.
            new CancelledLEApproveFetchTask().execute();
        }
    }

    /**
     * onPreExecute resets the UI, doInBackground only fetches, and onPostExecute parses and binds
     * on the UI thread. The background step always returns null, so the body travels through the
     * response field instead of the result.
     */
    private class CancelledLEApproveFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            GetHttp getHttp = new GetHttp();

            try {

                Log.d(TAG, "doInBackground: " + url);
                // On IOException this assignment is skipped, and response stays null from
                // onPreExecute, which leads handleResult into its null branch.
                response = getHttp.run(url);
                Log.d(TAG, "doInBackground: " + response);

            } catch (IOException exception) {

                exception.printStackTrace();

                try {
                    if (getActivity() != null) {
                        // A null exception message throws here and is swallowed by the inner
                        // catch, so no toast appears. Connection failures get a fixed message; any
                        // other message is shown lowercased.
                        final String msg = exception.getMessage().toLowerCase();
                        if (msg.contains("failed to connect to")) {
                            // Toasts are posted to the UI thread because doInBackground runs on a
                            // worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + msg,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the lists and detaching the adapter stops stale rows from showing during
            // the fetch. Resetting response stops a failed fetch from reusing the previous body.
            rows.clear();
            items.clear();
            listView.setAdapter(null);
            response = null;
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String result) {

            handleResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }

        /**
         * Checks run in a fixed order: server error texts first, then JSON parsing. The combined
         * paused-service and login-failed check comes before the plain login-failed check. For
         * example, a body containing both phrases gets the paused-service toast, not the
         * database-login toast.
         */
        protected void handleResult(final String result) {
            super.onPostExecute(result);

            // A cancelled task returns here, before the spinner is stopped, the adapter is bound
            // or the click listener is set.
            if (isCancelled())
                return;

            // The spinner is stopped before any early return below, so every error path leaves it
            // off.
            swipeRefreshLayout.setRefreshing(false);

            if (response != null) {

                try {

                    if (getActivity() != null) {

                        // Each early return skips the adapter and listener setup, leaving the list
                        // empty, as onPreExecute left it. This code already runs on the UI thread,
                        // so runOnUiThread shows the toast at once.
                        if (response.contains("The server was not found or was not accessible.")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x002.The server was not found or was not accessible.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if (response.contains("The service is unavailable")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x004.HTTP Error 503. The service is unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if (response.contains("SQL Server service has been paused") &&
                                response.contains("Login failed for user")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x005.Server service is not responding.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if (response.contains("Login failed for user")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x006.Database Login failed.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        // Cleared again just before parsing, so only rows from this body are
                        // listed.
                        rows.clear();
                        items.clear();
                        listView.setAdapter(null);

                        // The JSONArray constructor throws JSONException when the body is not an
                        // array. The exception message includes the rejected value, so a body of
                        // false reaches the catch with "false" in its message and is handled there
                        // as "no records".
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Once the task is cancelled, continue skips every remaining element
                            // without building rows.
                            if (isCancelled())
                                continue;

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            CancelledLEApproveStatic cleas = new CancelledLEApproveStatic();
                            // getString throws JSONException for a missing key. That ends the
                            // loop, but rows already added stay in both lists and are still bound
                            // to the adapter after the catch.
                            cleas.setTAG_ID(jsonObject.getString("ID"));
                            cleas.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                            cleas.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
                            cleas.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                            cleas.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
                            cleas.setTAG_PUNCHDATE(jsonObject.getString("PunchDate"));
                            cleas.setTAG_PUNCHTIME(jsonObject.getString("PunchTime"));
                            cleas.setTAG_LEMODE(jsonObject.getString("LEMode"));
                            cleas.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
                            cleas.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
                            cleas.setTAG_REASON(jsonObject.getString("REASON"));
                            cleas.setTAG_APPROVEDDATE(jsonObject.getString("ApprovedDate"));
                            cleas.setTAG_CANCELLEDDATE(jsonObject.getString("CancelledDate"));
                            cleas.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                            cleas.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                            cleas.setTAG_CANCELDATE(jsonObject.getString("CancelDate"));
                            cleas.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
                            cleas.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                            cleas.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                            cleas.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                            cleas.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
                            cleas.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                            cleas.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                            cleas.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                            cleas.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));
                            items.add(cleas);

                            try {
                                // getString("ID") above has already succeeded, so the serialized
                                // object holds that key. This block therefore runs for every
                                // parsed row: it shows the filter menu, hides the empty state and
                                // clears the filter flag.
                                if (String.valueOf(jsonObject).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasLEApprvFilter(getActivity(), false);
                                }

                            } catch (Exception caughtException) {
                                caughtException.printStackTrace();
                            }

                            String empNo = jsonObject.getString("EMP_NO");
                            String empName = jsonObject.getString("EMP_NAME");
                            String punchDate = jsonObject.getString("PunchDate");
                            String punchTime = jsonObject.getString("PunchTime");
                            String inOutMode = jsonObject.getString("LEMode");
                            String applyDate = jsonObject.getString("APPLYDATE");

                            // Matching is case-insensitive, so "e" becomes "Early". Any value
                            // other than L or E is shown unchanged.
                            if (inOutMode.equalsIgnoreCase("L")) {
                                inOutMode = "Late";
                            } else if (inOutMode.equalsIgnoreCase("E")) {
                                inOutMode = "Early";
                            }

                            empName = CommonUtils.getMax15Char(getActivity(), empName);

                            // These keys must match the from array passed to SimpleAdapter below,
                            // or the columns bind empty.
                            HashMap<String, String> row = new HashMap<>();
                            row.put("EMP_NO", empNo);
                            row.put("EMP_NAME", empName);
                            row.put("PunchDate", punchDate);
                            row.put("PunchTime", punchTime);
                            row.put("LEMode", inOutMode);
                            row.put("APPLYDATE", applyDate);
                            rows.add(row);
                        }
                    }
                } catch (JSONException caughtException) {

                    caughtException.printStackTrace();

                    if (getActivity() != null) {

                        // A message containing "false" is treated as an empty result, and the menu
                        // is hidden and the empty state shown. If a filter was active, the user is
                        // told that nothing matched, and the flag is reset so the next plain load
                        // doesn't report a filter.
                        if (caughtException.getMessage().contains("false")) {

                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (Filter.getHasLEApprvFilter(getActivity())) {

                                        Toast.makeText(getActivity(),
                                                "No data found that matches your filter",
                                                Toast.LENGTH_SHORT).show();

                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);

                                        Filter.setHasLEApprvFilter(getActivity(), false);
                                    } else {
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.",
                                            Toast.LENGTH_SHORT).show();
                                    // For other parse errors the empty state appears only when no
                                    // row was parsed. Rows parsed before the error stay listed.
                                    if (rows.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // Reached only when response is null, meaning the fetch failed or produced no
                // body. After an IOException this toast follows the one already shown in
                // doInBackground.
                try {
                    if (getActivity() != null) {
                        final String msg = response;
                        if (response == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + msg,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The spinner was already stopped above; this check only keeps it off.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // The adapter is built from whatever rows exist, so after a mid-array parse error the
            // partial results are still shown.
            if (!isCancelled()) {

                if (getActivity() != null) {

                    SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                            rows,
                            R.layout.le_row_apprv_cancellation,
                            new String[]{"EMP_NO", "EMP_NAME", "PunchDate", "PunchTime",
                                    "LEMode", "APPLYDATE"},
                            new int[]{R.id.tv_le_row_apprv_cancellation_emp_no,
                                    R.id.tv_le_row_apprv_cancellation_emp_name,
                                    R.id.tv_le_row_apprv_cancellation_le_date,
                                    R.id.tv_le_row_apprv_cancellation_le_time,
                                    R.id.tv_le_row_apprv_cancellation_time_mode,
                                    R.id.tv_le_row_apprv_cancellation_applied_date});

                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
            }

            // The listener reads items by the clicked position, which relies on items and rows
            // being filled in step.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String tag_id = String.valueOf(items.get(position).getTAG_ID());
                    String tag_emp_no = String.valueOf(items.get(position).getTAG_EMP_NO());
                    String tag_emp_name = String.valueOf(items.get(position).getTAG_EMP_NAME());
                    String tag_post_yn_code = String.valueOf(items.get(position).getTAG_POST_YN_CODE());
                    String tag_punchdate = String.valueOf(items.get(position).getTAG_PUNCHDATE());
                    String tag_punchtime = String.valueOf(items.get(position).getTAG_PUNCHTIME());
                    String tag_lemode = String.valueOf(items.get(position).getTAG_LEMODE());
                    String tag_udt_rn = String.valueOf(items.get(position).getTAG_UDT_RN());
                    String tag_applydate = String.valueOf(items.get(position).getTAG_APPLYDATE());
                    String tag_udt_rn_can = String.valueOf(items.get(position).getTAG_UDT_RN_CAN());
                    String tag_canceldate = String.valueOf(items.get(position).getTAG_CANCELDATE());
                    String tag_post_yn_app_code = String.valueOf(items.get(position).getTAG_POST_YN_APP1_CODE());
                    String tag_post_yn = String.valueOf(items.get(position).getTAG_POST_YN());
                    String tag_post_ynapp1 = String.valueOf(items.get(position).getTAG_POST_YNAPP1());
                    String tag_aprv_byapp1 = String.valueOf(items.get(position).getTAG_APRV_BYAPP1());
                    String tag_appr_name1 = String.valueOf(items.get(position).getTAG_APPR_NAME1());
                    String tag_reasonapp1 = String.valueOf(items.get(position).getTAG_REASONAPP1());
                    String tag_applieddateapp1 = String.valueOf(items.get(position).getTAG_APPROVEDDATEAPP1());
                    String tag_cancelleddateapp1 = String.valueOf(items.get(position).getTAG_CANCELLEDDATEAPP1());
                    String tag_reason_canapp1 = String.valueOf(items.get(position).getTAG_REASON_CANAPP1());

                    // The extras carry the chosen entry's fields under intent_tag_ keys, with the
                    // L/E mode passed raw rather than as the displayed word.
                    Intent intent = new Intent(getActivity(), CancelledLEApproveRejectActivity.class);

                    intent.putExtra("intent_tag_id", tag_id);
                    intent.putExtra("intent_tag_emp_no", tag_emp_no);
                    intent.putExtra("intent_tag_emp_name", tag_emp_name);
                    intent.putExtra("intent_tag_post_yn_code", tag_post_yn_code);
                    intent.putExtra("intent_tag_punchdate", tag_punchdate);
                    intent.putExtra("intent_tag_punchtime", tag_punchtime);
                    intent.putExtra("intent_tag_inoutmode", tag_lemode);
                    intent.putExtra("intent_tag_udt_rn", tag_udt_rn);
                    intent.putExtra("intent_tag_applydate", tag_applydate);
                    intent.putExtra("intent_tag_udt_rn_can", tag_udt_rn_can);
                    intent.putExtra("intent_tag_canceldate", tag_canceldate);
                    intent.putExtra("intent_tag_post_yn_app1_code", tag_post_yn_app_code);
                    intent.putExtra("intent_tag_appr_name1", tag_appr_name1);
                    intent.putExtra("intent_tag_reason_canapp1", tag_reason_canapp1);
                    intent.putExtra("intent_tag_cancelleddateapp1", tag_cancelleddateapp1);

                    // setFlags replaces any earlier flags before NEW_TASK is added. The host
                    // activity is then finished, so it leaves the back stack once the detail
                    // screen opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                    getActivity().finish();

                }
            });
        }
    }
}
