/*
 * Fetches the signed-in approver's pending late/early records from a web service and shows them in
 * a swipe-to-refresh list, and a tap on a row opens PendingLEApproveRejectActivity with that
 * record's details. A load starts only once the fragment is both resumed and visible to the user,
 * whichever of the two happens last, and each load first stores "0" as the open tab in
 * preferences. Every load, and the filter menu, first checks that date and time zone are set
 * automatically. FetchTask fills two lists in step, approveItems for the full records and listData
 * for the six displayed columns, and the list adapter and click handler index them by the same
 * position.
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

public class PendingLEApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = "PendingLEApproveFragment";
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared by saveTabState and loadData, which each point these at a different preference file,
     * so their values only hold for the method that last set them.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Written by loadData on the main thread just before FetchTask starts, then read by
     * doInBackground on the worker thread.
     */
    private String url;
    private ListView listView;
    private TextView noRecordText;
    /**
     * One map per displayed row, keyed by the six names the SimpleAdapter binds; index i here and
     * index i in approveItems always describe the same record.
     */
    private ArrayList<HashMap<String, String>> listData;
    private ImageView noRecordImage;
    /**
     * Holds the last result passed to onPostExecute, including null when the request failed.
     */
    private String response;
    private ArrayList<PendingLeApproveStatic> approveItems;
    /**
     * Mirrors the latest setUserVisibleHint value so onResume can tell whether a load is due.
     */
    private boolean isVisibleToUser;
    /**
     * Set in onResume and cleared in onStop, so setUserVisibleHint only loads while the fragment
     * is between those two callbacks.
     */
    private boolean isResumed;

    /**
     * Records the given tab marker in its own preference file and then reloads through onRefresh,
     * so both callers get a date check and a fresh fetch each time the tab becomes active.
     */
    private void saveTabState(String selected) {
        if (getActivity() == null) {
            return;
        }

        prefs = getActivity().getSharedPreferences("LE_APPRV_TAB_OPENNED_VISIBLE"
                , Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();
        prefsEditor.putString("le_apprv_tab_openned_visible", selected);
        // commit writes synchronously, so the stored marker is in place before onRefresh starts a
        // load.
        prefsEditor.commit();

        onRefresh();
    }

    /**
     * Shows or hides the empty-state image and text together; for example false sets both to GONE,
     * which removes them from layout rather than just hiding them.
     */
    private void setNoRecordVisible(boolean isVisible) {
        int setTo;

        if (isVisible) {
            setTo = View.VISIBLE;
        } else {
            setTo = View.GONE;
        }

        noRecordImage.setVisibility(setTo);
        noRecordText.setVisibility(setTo);
    }

    /**
     * Builds the request from the stored employee number and the current year, then hands it to a
     * new FetchTask; it does nothing when the fragment is detached.
     */
    private void loadData() {
        if (getActivity() == null) {
            return;
        }

        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        // If no EmpNo is stored, the approver parameter is sent with no value.
        url = "https://attendance.example/WebService1.asmx/getLEForApproving?strApprEmpno=" +
                prefs.getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=P&year=" +
                DateUtils.getCurrentYear(getActivity());

        new FetchTask().execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated filter item only appears once setHasOptionsMenu(true) is called, which
        // happens in onPostExecute when at least one record is shown.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Creates both row lists here, before any load can start, so FetchTask never sees them null
     * while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_leapprove, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_approve_le);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1,
                R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_pending_approve_le);

        listData = new ArrayList<>();
        approveItems = new ArrayList<>();
        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_approve_le_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_approve_le_no_record);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter screen only opens when both date and time zone are automatic; otherwise the
        // date and time settings alert is shown instead, whatever item was picked.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {

            if (item.getItemId() == R.id.menu_item_filter) {

                Intent i = new Intent(getActivity(), ActivityLateEarlyApproverFilter.class);
                // SINGLE_TOP lets an existing filter activity at the top of the stack be reused
                // rather than stacked again.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("post_yn", "p");
                startActivity(i);
            }
        } else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }

        // Always defers to the superclass, so this method never reports the item as consumed
        // itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reached from a swipe gesture and from saveTabState; a load only runs when both date and time
     * zone are automatic.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadData();
        } else {
            // A swipe has already turned the spinner on, so it is switched off here because no
            // task will run to stop it.
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Covers the case where the fragment became visible before it was resumed;
        // setUserVisibleHint covers the opposite order.
        if (isVisibleToUser) {
            saveTabState("0");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset here rather than in onPause, so a visibility change between onPause and onStop can
        // still trigger a load.
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Only loads when the fragment is already resumed; before that, onResume does the load
        // once it sees the saved visibility.
        if (this.isVisibleToUser && isResumed) {
            saveTabState("0");
        }
    }

    /**
     * doInBackground returns the body, or null on failure. onPostExecute copies it into the
     * response field on the main thread.
     */
    private class FetchTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread, so each error toast is posted back through runOnUiThread; on
         * any failure the method ends with null, which onPostExecute shows as a
         * server-not-responding toast.
         */
        @Override
        protected String doInBackground(String... args) {
            GetHttp http = new GetHttp();

            try {
                Log.d(LOG_TAG, "doInBackground: " + url);
                String body = http.run(url);
                Log.d(LOG_TAG, "doInBackground: " + body);
                return body;
            } catch (final IOException e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // Lowercased so the match is case-insensitive, e.g. "Failed to connect to
                        // host" still gets the fixed connection message.
                        final String error = e.getMessage().toLowerCase();
                        if (error.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return null;
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return null;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(LOG_TAG, "onCancelled: ");
            cancel(true);
        }

        /**
         * Runs on the main thread, reads the result against a fixed set of server error phrases,
         * and otherwise parses it as a JSON array of records, filling approveItems and listData
         * before binding the adapter and click listener.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is stored before the cancel check, so response reflects even a cancelled
            // task's last result.
            response = result;

            if (isCancelled()) {
                return;
            }

            if (response != null) {
                try {

                    if (getActivity() != null) {

                        // The spinner is stopped before the error checks because each matched
                        // error returns early and skips the later stop.
                        refreshLayout.setRefreshing(false);
                        // Each matched phrase shows its toast and returns, leaving the list as
                        // onPreExecute emptied it and skipping adapter and click-listener setup.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("SQL Server service has been paused") &&
                                response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // Cleared again so rows from a task that finished in between cannot mix
                        // into this result.
                        listData.clear();
                        approveItems.clear();
                        listView.setAdapter(null);
                        // A body that is not a JSON array throws here and goes to the
                        // JSONException handler below before any row is added.
                        JSONArray jsonArray = new JSONArray(response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Stops filling at the current row on cancel; rows already added stay
                            // and are still bound below unless the cancel check there skips it.
                            if (isCancelled()) {
                                break;
                            }

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // adding each entry to the data list
                            PendingLeApproveStatic pendingLeApproveStatic = new PendingLeApproveStatic();
                            // Each getString throws JSONException when its key is missing, ending
                            // the loop with earlier rows kept; because every displayed key is read
                            // here first, a row is either added to both lists or to neither.
                            pendingLeApproveStatic.setTAG_ID(jsonObject.getString("ID"));
                            pendingLeApproveStatic.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                            pendingLeApproveStatic.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
                            pendingLeApproveStatic.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                            pendingLeApproveStatic.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
                            pendingLeApproveStatic.setTAG_PUNCHDATE(jsonObject.getString("PunchDate"));
                            pendingLeApproveStatic.setTAG_PUNCHTIME(jsonObject.getString("PunchTime"));
                            pendingLeApproveStatic.setTAG_LEMODE(jsonObject.getString("LEMode"));
                            pendingLeApproveStatic.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
                            pendingLeApproveStatic.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
                            pendingLeApproveStatic.setTAG_REASON(jsonObject.getString("REASON"));

                            pendingLeApproveStatic.setTAG_APPROVEDDATE(jsonObject.getString("ApprovedDate"));
                            pendingLeApproveStatic.setTAG_CANCELLEDDATE(jsonObject.getString("CancelledDate"));
                            pendingLeApproveStatic.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                            pendingLeApproveStatic.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                            pendingLeApproveStatic.setTAG_CANCELDATE(jsonObject.getString("CancelDate"));
                            pendingLeApproveStatic.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
                            pendingLeApproveStatic.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                            pendingLeApproveStatic.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                            pendingLeApproveStatic.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                            pendingLeApproveStatic.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));

                            pendingLeApproveStatic.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                            pendingLeApproveStatic.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                            pendingLeApproveStatic.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                            pendingLeApproveStatic.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));

                            approveItems.add(pendingLeApproveStatic);

                            try {
                                // Every row that reaches here has an ID key, so any shown record
                                // turns on the filter menu, hides the empty state and resets the
                                // stored filter flag.
                                if (jsonObject.toString().contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasLEApprvFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String empno = jsonObject.getString("EMP_NO");
                            String ename = jsonObject.getString("EMP_NAME");
                            String pdate = jsonObject.getString("PunchDate");
                            String ptime = jsonObject.getString("PunchTime");
                            String mode = jsonObject.getString("LEMode");
                            String adate = jsonObject.getString("APPLYDATE");

                            // Single-letter modes are expanded case-insensitively, e.g. "e"
                            // becomes "Early"; any other value is shown unchanged.
                            if (mode.equalsIgnoreCase("L")) {
                                mode = "Late";
                            } else if (mode.equalsIgnoreCase("E")) {
                                mode = "Early";
                            }
                            // Only the displayed name passes through getMax15Char; the record in
                            // approveItems keeps the name as received and that is what the detail
                            // screen gets.
                            ename = CommonUtils.getMax15Char(getActivity(), ename);

                            // The keys here must match the from-array of the SimpleAdapter below
                            // or the row views stay blank.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("EMP_NO", empno);
                            map.put("EMP_NAME", ename);
                            map.put("PunchDate", pdate);
                            map.put("PunchTime", ptime);
                            map.put("LEMode", mode);
                            map.put("APPLYDATE", adate);

                            listData.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure whose message mentions false is read as an empty result: the
                    // filter menu is hidden and the empty state shown, with an extra toast and a
                    // reset flag when a filter was active.
                    if (getActivity() != null && e.getMessage().contains("false")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Filter.getHasLEApprvFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter",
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
                    } else if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                                if (listData.isEmpty()) {
                                    setNoRecordVisible(true);
                                }
                            }
                        });
                    }
                }
            } else {
                // Reached when doInBackground returned null, which happens on every request
                // failure.
                try {

                    if (getActivity() != null) {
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
                                    Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Also stops the spinner on the parse-error and null paths, which did not reach the
            // earlier stop call.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter is rebuilt from listData on every non-cancelled completion, so an empty
            // list simply shows no rows.
            if (!isCancelled() && getActivity() != null) {

                // Maps the six map keys, in order, onto the six TextViews of each row layout.
                SimpleAdapter adapter = new SimpleAdapter(
                        getActivity(), listData, R.layout.le_row_apprv_pending,
                        new String[]{"EMP_NO", "EMP_NAME",
                                "PunchDate", "PunchTime",
                                "LEMode", "APPLYDATE"},
                        new int[]{R.id.tv_le_row_apprv_pending_emp_no,
                                R.id.tv_le_row_apprv_pending_emp_name,
                                R.id.tv_le_row_apprv_pending_le_date,
                                R.id.tv_le_row_apprv_pending_le_time,
                                R.id.tv_le_row_apprv_pending_time_mode,
                                R.id.tv_le_row_apprv_pending_applied_date});
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            // Set after each completion that passes the error checks; positions come from the
            // adapter over listData and index approveItems, which is valid only because both lists
            // hold the same records in the same order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Each value is wrapped by String.valueOf, so a null field reaches the detail
                    // screen as the text "null" rather than a null extra.
                    String tag_id = String.valueOf(approveItems.get(position).getTAG_ID());
                    String tag_emp_no = String.valueOf(approveItems.get(position).getTAG_EMP_NO());
                    String tag_emp_name = String.valueOf(approveItems.get(position).getTAG_EMP_NAME());
                    String tag_post_yn_code = String.valueOf(approveItems.get(position).getTAG_POST_YN_CODE());
                    String tag_punchdate = String.valueOf(approveItems.get(position).getTAG_PUNCHDATE());
                    String tag_punchtime = String.valueOf(approveItems.get(position).getTAG_PUNCHTIME());
                    String tag_inoutmode = String.valueOf(approveItems.get(position).getTAG_LEMODE());
                    String tag_udt_rn = String.valueOf(approveItems.get(position).getTAG_UDT_RN());
                    String tag_applydate = String.valueOf(approveItems.get(position).getTAG_APPLYDATE());
                    String tag_post_yn_app1_code = String.valueOf(approveItems.get(position).getTAG_POST_YN_APP1_CODE());
                    String.valueOf(approveItems.get(position).getTAG_POST_YN());
                    String.valueOf(approveItems.get(position).getTAG_POST_YNAPP1());
                    String.valueOf(approveItems.get(position).getTAG_APRV_BYAPP1());
                    String tag_appr_name1 = String.valueOf(approveItems.get(position).getTAG_APPR_NAME1());
                    String tag_reason1 = String.valueOf(approveItems.get(position).getTAG_REASONAPP1());
                    String tag_approveddate1 = String.valueOf(approveItems.get(position).getTAG_APPROVEDDATEAPP1());
                    String.valueOf(approveItems.get(position).getTAG_CANCELLEDDATEAPP1());
                    String.valueOf(approveItems.get(position).getTAG_REASON_CANAPP1());

                    Intent i = new Intent(getActivity(), PendingLEApproveRejectActivity.class);
                    i.putExtra("intent_tag_id", tag_id);
                    i.putExtra("intent_tag_emp_no", tag_emp_no);
                    i.putExtra("intent_tag_emp_name", tag_emp_name);
                    i.putExtra("intent_tag_post_yn_code", tag_post_yn_code);
                    i.putExtra("intent_tag_punchdate", tag_punchdate);
                    i.putExtra("intent_tag_punchtime", tag_punchtime);
                    i.putExtra("intent_tag_inoutmode", tag_inoutmode);
                    i.putExtra("intent_tag_udt_rn", tag_udt_rn);
                    i.putExtra("intent_tag_applydate", tag_applydate);
                    i.putExtra("intent_tag_post_yn_app1_code", tag_post_yn_app1_code);

                    i.putExtra("intent_tag_appr_name1", tag_appr_name1);
                    i.putExtra("intent_tag_reasonapp1", tag_reason1);
                    i.putExtra("intent_tag_approveddateapp1", tag_approveddate1);

                    // setFlags replaces any earlier flags with CLEAR_TOP before NEW_TASK is added,
                    // and the host activity is finished right after starting the detail screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(i);
                    getActivity().finish();
                }
            });
        }

        /**
         * Runs on the main thread before the fetch, emptying both lists and detaching the adapter
         * so stale rows cannot be tapped while the spinner is showing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listData.clear();
            approveItems.clear();
            listView.setAdapter(null);
            refreshLayout.setRefreshing(true);
        }

    }

}
