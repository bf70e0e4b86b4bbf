/*
 * Lists the leave requests that the signed-in approver can see for the current year, and opens a
 * detail popup for a tapped row. A fetch starts only when the fragment is both resumed and visible
 * to the user. That path records the open tab, checks that date, time and time zone are automatic,
 * builds the request URL and runs LeaveFetchTask. The task downloads the body on a worker thread.
 * Back on the UI thread it maps known server error texts to toasts, or parses a JSON array into
 * two index-aligned lists: full records for the popup and display maps for the list adapter. The
 * views set up in onCreateView must exist before any fetch runs.
 */
package com.welbedex.mobileave.balmer.leave.approver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
 * Registered as the swipe layout's refresh listener in onCreateView, so a pull-down gesture and
 * the lifecycle path through saveTabAndRefresh both end in onRefresh. All network work and list
 * rebuilding happen in the inner LeaveFetchTask. That task reads and writes this fragment's fields
 * directly rather than passing values through its parameters or result.
 */
public class AllLeavesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = "AllLeavesFragment";

    ListView listView;
    /**
     * Its spinner is started in onPreExecute and stopped either by an error branch in
     * onPostExecute or by the shared cleanup after parsing.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * One display map per parsed row, keyed by the same JSON names that the adapter's from-array
     * uses; the list rows are drawn from these maps, not from the full records.
     */
    ArrayList<HashMap<String, String>> rowMaps;
    /**
     * Full parsed records, appended in the same loop step as rowMaps, so index i in both lists
     * comes from the same JSON object. The click and checked-state listeners rely on this to turn
     * a list position into a record.
     */
    ArrayList<AllLeave_A_R_C_Static> leaves;

    /**
     * A single dialog reused for every row tap. onItemClick replaces its content view on each tap,
     * so visibility and label changes made for one tap start again from the layout on the next. It
     * stays null if onCreateView ran without an activity.
     */
    Dialog popupDialog;
    /**
     * Overwritten with the ID of the last tapped or checked row.
     */
    private String selectedId;
    /**
     * Overwritten with the UDT_RN of the last tapped row.
     */
    private String selectedUdtRn;
    /**
     * Raw response body handed from doInBackground to onPostExecute, because doInBackground
     * returns null. It is reset to null at the start of each fetch, so a null value afterwards
     * means no body was stored for this run.
     */
    String response = null;
    /**
     * Built by loadLeaves just before the task starts and read by doInBackground; the task ignores
     * its own varargs.
     */
    private String requestUrl;

    /**
     * Shown and hidden together with noRecordImage through setNoRecordVisible when the server
     * reports that there are no rows.
     */
    TextView noRecordText;
    ImageView noRecordImage;
    /**
     * Reopened on each Pending or For Cancel tap to read the approver level from the employee
     * preference file.
     */
    private SharedPreferences empPrefs;

    /**
     * Reassigned to whichever preference file is needed at the moment: the "MyPREF" file in
     * saveTabAndRefresh and the "EmpDetails" file in loadLeaves.
     */
    SharedPreferences prefs;
    /**
     * Editor for the "MyPREF" file, used only to store the open tab.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Reason of the last tapped row, overwritten on each tap.
     */
    private String selectedReason;
    /**
     * Set during an Approved tap. It is true when the row's UDT_RN_CAN is non-empty, which makes
     * the popup also show the cancellation block with rewritten labels.
     */
    private boolean hasCancelReason = false;
    /**
     * Both this flag and isResumed must be true for a fetch to start. A pager may deliver the
     * visibility hint before or after onResume, so each callback sets its own flag and then checks
     * the other.
     */
    private boolean visibleToUser;
    /**
     * Set in onResume and cleared in onStop rather than onPause, so a visibility hint arriving
     * between onPause and onStop still triggers a fetch.
     */
    private boolean isResumed;


    /**
     * The filter item appears only after setHasOptionsMenu(true). onPostExecute calls that once at
     * least one row has been parsed, and turns it off again when the server reports no rows.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only looks up and configures views here. No fetch starts, because loading waits until
        // onResume and the visibility hint have both arrived.
        Log.d(LOG_TAG, "onCreateView: ");
        // Inflate the layout for this fragment
        View iv = inflater.inflate(R.layout.fragment_all_leaves, container, false);

        swipeRefresh = (SwipeRefreshLayout) iv.findViewById(R.id.refresh_all_leaves);
        listView = (ListView) iv.findViewById(R.id.lv_all_leaves);

        // Fresh lists are made each time the view is created, so rows from an earlier view never
        // reach a new one.
        rowMaps = new ArrayList<HashMap<String, String>>();
        leaves = new ArrayList<AllLeave_A_R_C_Static>();

        // Set the colors used in the progress animation to color scheme.
        swipeRefresh.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        // Swipe gestures call onRefresh on this fragment, which applies the same date/time check
        // as the lifecycle path.
        swipeRefresh.setOnRefreshListener(this);

        // The popup needs an activity context; without one, popupDialog stays null.
        if (getActivity() != null) {
            popupDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        noRecordImage = (ImageView) iv.findViewById(R.id.iv_all_leaves_no_record);
        noRecordText = (TextView) iv.findViewById(R.id.tv_all_leaves_no_record);
        return iv;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy: ");
    }

    /**
     * Every menu selection first checks that both date/time and time zone are set to automatic. If
     * either is manual, the settings alert is shown instead of acting on the item, whichever item
     * was chosen. Only the filter item starts an activity, and the superclass result is always
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            if (item.getItemId() == R.id.menu_item_filter_all_lv_apprv)

            {
                Intent intent = new Intent(getActivity(), ActivityLeaveApproverFilter.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the filter screen when it is already on top
                // instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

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
        Log.d(LOG_TAG, "onPause: ");
    }

    /**
     * Called by the swipe gesture and by saveTabAndRefresh. A fetch starts only when both
     * automatic date/time and automatic time zone are on.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadLeaves();
        } else {
            // The gesture has already started the spinner, and no task will run to stop it, so it
            // is turned off here before the alert is shown.
            swipeRefresh.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume: ");

        // Marks the fragment resumed. If the pager has already reported it visible, this is the
        // point where both conditions hold and a fetch starts.
        isResumed = true;
        if (visibleToUser) {
            // Tab id "2" is stored as the open tab before refreshing; setUserVisibleHint uses the
            // same value.
            saveTabAndRefresh("2");
        }
    }

    /**
     * Writes the tab id to the "MyPREF" file under "tab_openned", then refreshes. commit() writes
     * synchronously, so the value is stored before onRefresh begins. Without an activity, neither
     * the write nor the refresh happens.
     */
    private void saveTabAndRefresh(String tab) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences(
                    "MyPREF", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("tab_openned", tab);
            prefsEditor.commit();
            onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "onStop: ");
        // Clearing the flag here means a visibility hint arriving after onStop will not fetch; the
        // next onResume does it instead.
        isResumed = false;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(LOG_TAG, "onViewCreated: ");

    }

    /**
     * Called by a pager when this page gains or loses focus. A true hint fetches only if onResume
     * has already run; otherwise onResume performs the fetch once it arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && isResumed) {
            saveTabAndRefresh("2");
        }
    }

    /**
     * Clears both lists, builds the request URL and starts a new LeaveFetchTask. The URL uses the
     * stored employee number, the fixed status list P,A,R,C,N and the current year from DateUtils.
     * It does nothing without an activity.
     */
    private void loadLeaves() {
        if (getActivity() != null) {
            // Cleared here and again in onPreExecute; both run on the UI thread before any
            // background work starts.
            rowMaps.clear();
            leaves.clear();
            prefs = getActivity().getSharedPreferences(
                    "EmpDetails", Context.MODE_PRIVATE);
            // EmpNo comes from the "EmpDetails" file, and a missing value is sent as an empty
            // string. The year from DateUtils.getCurrentYear limits the request to the current
            // year's leaves.
            requestUrl = "https://attendance.employer.example/WebService1.asmx/getLeaveForApproving?strApprEmpno=" + prefs
                    .getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=P,A,R,C,N&year=" + DateUtils.getCurrentYear(getActivity
            ());
            // A new task starts on every call. Every caller shown (the swipe listener, onResume
            // and setUserVisibleHint) runs on the UI thread, which execute() requires.
            new LeaveFetchTask().execute();
        }
    }

    /**
     * Runs one fetch in three stages. onPreExecute empties the list and starts the spinner, and
     * doInBackground performs the GET. onPostExecute then classifies the body on the UI thread,
     * parses rows, builds the adapter and installs the row listeners.
     */
    private class LeaveFetchTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread and reads requestUrl instead of its arguments. response is reset
         * first so that a body from an earlier run cannot survive a failed request.
         */
        protected String doInBackground(String... urls) {

            GetHttp getHttpObj = new GetHttp();
            response = null;

            try {
                Log.d(LOG_TAG, "doInBackground: " + requestUrl);
                // The body goes into the shared field; if run throws IOException, the field stays
                // null.
                response = getHttpObj.run(requestUrl);
                Log.d(LOG_TAG, "doInBackground: " + response);
            } catch (final IOException e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // Toasts need the UI thread, hence runOnUiThread. The message is
                        // lowercased before matching, so a connect failure in any casing gets the
                        // fixed message, and any other message is shown lowercased. A null message
                        // makes toLowerCase throw, and the surrounding catch then prints it
                        // without showing a toast.
                        final String string = e.getMessage().toLowerCase();
                        if (string.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast
                                            .LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "" + string, Toast
                                            .LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Always null; the outcome travels in the response field instead.
            return null;
        }

        /**
         * Runs on the UI thread before the background work. The list is emptied and detached at
         * once, so stale rows are not shown while the request is in flight.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            rowMaps.clear();
            leaves.clear();
            // Detaching the adapter blanks the visible list immediately; a new adapter is attached
            // only after a successful parse or a no-body result.
            listView.setAdapter(null);
            // The spinner stays on until onPostExecute turns it off.
            swipeRefresh.setRefreshing(true);
        }

        /**
         * Runs on the UI thread. Each error branch below stops the spinner itself and returns,
         * which skips the adapter and listener setup further down, so the list stays empty. The
         * order of the checks matters: a body holding both SQL Server texts must reach the
         * combined branch before the plain login-failure test, or it would be reported as a
         * database login failure.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A task cancelled before completion skips all processing here.
            if (isCancelled()) {
                return;
            } else {
                // A null response means doInBackground stored no body; that case is handled by the
                // else branch further down.
                if (response != null) {
                    try {
                        if (getActivity() != null) {
                            // Server error pages arrive as an ordinary body, so they are detected
                            // by substring before any JSON parsing is attempted.
                            if (response.contains("The server was not found or was not accessible.")) {
                                // onPostExecute already runs on the UI thread, so runOnUiThread
                                // runs this toast immediately.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Needed here because the return below skips the shared spinner
                                // cleanup.
                                swipeRefresh.setRefreshing(false);
                                return;
                            } else if (response.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                swipeRefresh.setRefreshing(false);
                                return;
                            } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                swipeRefresh.setRefreshing(false);
                                return;
                            } else if (response.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                swipeRefresh.setRefreshing(false);
                                return;
                            } else {

                                // Cleared once more right before parsing, so the lists hold only
                                // this body's rows.
                                listView.setAdapter(null);
                                rowMaps.clear();
                                leaves.clear();
                                // The body must be a JSON array. Anything else throws
                                // JSONException and lands in the catch below, where the no-record
                                // handling inspects the exception message.
                                JSONArray jsonResponse = new JSONArray(response);
                                for (int i = 0; i < jsonResponse.length(); i++) {
                                    // Checked for each element so that a cancelled task stops
                                    // appending; rows already added are kept.
                                    if (isCancelled()) {
                                        Log.d(LOG_TAG, "doInBackground: ++++++++++++++" + isCancelled());
                                        break;
                                    } else {
                                        // All reads for a row happen before leaves.add. A row
                                        // whose getString throws for a missing key is therefore
                                        // added to neither list, which keeps the two lists
                                        // aligned, and rows completed earlier stay in both lists.
                                        JSONObject jsonObject = jsonResponse.getJSONObject(i);
                                        AllLeave_A_R_C_Static allLeaveArcStatic = new AllLeave_A_R_C_Static();

                                        allLeaveArcStatic.setTAG_ID(jsonObject.getString("ID"));
                                        allLeaveArcStatic.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                        allLeaveArcStatic.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
                                        allLeaveArcStatic.setTAG_LVCODE(jsonObject.getString("LVCODE"));
                                        allLeaveArcStatic.setTAG_LEAVENAME(jsonObject.getString("LEAVENAME"));
                                        allLeaveArcStatic.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
                                        allLeaveArcStatic.setTAG_FROMDATE(jsonObject.getString("FROMDATE"));
                                        allLeaveArcStatic.setTAG_TODATE(jsonObject.getString("TODATE"));
                                        allLeaveArcStatic.setTAG_DAYS(jsonObject.getString("DAYS"));
                                        // The keys "First Half" and "Second Half" contain a space
                                        // and must match the server's JSON names exactly.
                                        allLeaveArcStatic.setTAG_First_Half(jsonObject.getString("First Half"));
                                        allLeaveArcStatic.setTAG_Second_Half(jsonObject.getString("Second Half"));
                                        allLeaveArcStatic.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
                                        allLeaveArcStatic.setTAG_Reason(jsonObject.getString("Reason"));
                                        allLeaveArcStatic.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                        allLeaveArcStatic.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                                        allLeaveArcStatic.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                                        allLeaveArcStatic.setTAG_CancelDate(jsonObject.getString("CancelDate"));
                                        allLeaveArcStatic.setTAG_appr_name(jsonObject.getString("appr_name"));
                                        allLeaveArcStatic.setTAG_ApprovedDate(jsonObject.getString("ApprovedDate"));
                                        allLeaveArcStatic.setTAG_CancelledDate(jsonObject.getString("CancelledDate"));
                                        allLeaveArcStatic.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
                                        allLeaveArcStatic.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
                                        allLeaveArcStatic.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                        allLeaveArcStatic.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                                        allLeaveArcStatic.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
                                        allLeaveArcStatic.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                        allLeaveArcStatic.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                        allLeaveArcStatic.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                                        allLeaveArcStatic.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));


                                        // Appended before the matching display map; rowMaps.add at
                                        // the end of this step keeps the indexes of the two lists
                                        // equal.
                                        leaves.add(allLeaveArcStatic);


                                        try {

                                            // getString("ID") has already succeeded for this row,
                                            // so its serialized text always contains "ID" and this
                                            // block runs for every parsed row. The effect is that
                                            // any non-empty result turns on the filter menu, hides
                                            // the no-record views and clears the stored filter
                                            // flag.
                                            String string = String.valueOf(jsonObject);
                                            if (string.
                                                    contains("ID")) {
                                                setHasOptionsMenu(true);
                                                setNoRecordVisible(false);
                                                Filter.setHasLeaveApprvFilter(getActivity(), false);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // The display copy reads the same keys again. Each of them
                                        // succeeded above, so these reads complete.
                                        String empNo = jsonObject.getString("EMP_NO");
                                        String empName = jsonObject.getString("EMP_NAME");
                                        String applyDate = jsonObject.getString("APPLYDATE");
                                        String leaveType = jsonObject.getString("LEAVENAME");
                                        String fromDate = jsonObject.getString("FROMDATE");
                                        String toDate = jsonObject.getString("TODATE");
                                        String totalDays = jsonObject.getString("DAYS");
                                        String leaveStatus = jsonObject.getString("POST_YN");
                                        String leaveStatsReplace;
                                        // Only the list text is rewritten; for example, "For
                                        // Cancel" becomes "Cancellation Pending". The record in
                                        // leaves keeps the raw status, which the popup branches
                                        // on.
                                        if (leaveStatus.contains("For Cancel")) {
                                            leaveStatsReplace = leaveStatus.replace("For Cancel", "Cancellation Pending");
                                        } else {
                                            leaveStatsReplace = leaveStatus;
                                        }
                                        // Only the list copy of the name goes through
                                        // getMax15Char. The record in leaves keeps the full name,
                                        // and that full name is what the popup shows.
                                        empName = CommonUtils.getMax15Char(getActivity(), empName);

                                        // Adding each parsed data into "HashMAP"
                                        HashMap<String, String> map = new HashMap<>();
                                        // These keys must match the from-array passed to the
                                        // adapter below, one for each bound view.
                                        map.put("EMP_NO", empNo);
                                        map.put("EMP_NAME", empName);
                                        map.put("APPLYDATE", applyDate);
                                        map.put("LEAVENAME", leaveType);
                                        map.put("FROMDATE", fromDate);
                                        map.put("TODATE", toDate);
                                        map.put("DAYS", totalDays);
                                        map.put("POST_YN", leaveStatsReplace);


                                        // Adding HashList to ArrayList
                                        rowMaps.add(map);

                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            String string = e.getMessage();
                            // When the body holds false, the JSONException message includes that
                            // value. This branch then shows the no-record views and hides the
                            // filter menu. When a filter was active, the user is also told that
                            // nothing matched, and the flag is cleared. A message without "false"
                            // is shown, and whatever was parsed before the exception is still
                            // displayed below.
                            if (string.contains("false")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (Filter.getHasLeaveApprvFilter(getActivity())) {
                                            Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                            Filter.setHasLeaveApprvFilter(getActivity(), false);

                                        } else {
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                        }
                                    }
                                });

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "" + string, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Reached only when response is null, so the null branch runs and shows the
                    // fixed server-not-responding toast. After an IOException, this toast follows
                    // the one already posted from doInBackground.
                    try {
                        if (getActivity() != null) {
                            final String string = response;
                            if (string == null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), "" + string, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Shared cleanup for the parse path, the no-record path and the no-body path; the
            // error branches above stopped the spinner before returning.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

            // The adapter is built even when there are zero rows, so an empty adapter replaces the
            // detached one. The from-keys and to-ids are paired by position: EMP_NO goes to the
            // empno view, and so on through POST_YN to the status view.
            if (!isCancelled()) {
                if (getActivity() != null) {
                    AllLeavesA_R_C_SpecialAdapter adapter = new AllLeavesA_R_C_SpecialAdapter(getActivity(), rowMaps,
                            R.layout.leave_apprv_a_r_c_row,
                            new String[]{"EMP_NO", "EMP_NAME", "APPLYDATE", "LEAVENAME", "FROMDATE", "TODATE", "DAYS", "POST_YN"},
                            new int[]{R.id.tv_apprv_arc_row_empno, R.id.tv_apprv_arc_row_empname, R.id.tv_apprv_arc_row_applydate,
                                    R.id.tv_apprv_arc_row_leavetype, R.id.tv_apprv_arc_row_fromdate, R.id.tv_apprv_arc_row_todate,
                                    R.id.tv_apprv_arc_row_totaldays, R.id.tv_apprv_arc_row_leavestatus
                            });

                    // setAdapter on the next line makes the list read all rows from this new
                    // adapter.
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
            }

            // The choice mode and all listeners are installed again on each fetch that reaches
            // this point, replacing the previous ones. They read leaves when called, so they
            // always see the latest rows.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                // Records and toasts the ID of the row whose checked state changed, using the same
                // position-to-record lookup as the click listener.
                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

                    selectedId = String.valueOf(leaves.get(position).getTAG_ID());
                    Toast.makeText(getActivity(), selectedId + "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                // Under the ActionMode.Callback contract, returning false here aborts the action
                // mode.
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });
            listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Reads every value from the tapped record in leaves rather than from the list maps,
            // so the popup shows full names and raw status text. It then resets the dialog
            // content, looks up the popup views, and fills a set of fields chosen by the raw
            // POST_YN. The statuses handled are Pending, Approved, Rejected, Cancelled and For
            // Cancel, compared ignoring case. Any other status shows the popup with only its
            // layout defaults.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    selectedId = String.valueOf(leaves.get(position).getTAG_ID());
                    selectedUdtRn = String.valueOf(leaves.get(position).getTAG_UDT_RN());
                    selectedReason = String.valueOf(leaves.get(position).getTAG_Reason());
                    String str_tag_applydate = String.valueOf(leaves.get(position).getTAG_APPLYDATE());
                    String str_tag_EmpNo = String.valueOf(leaves.get(position).getTAG_EMP_NO());
                    String str_tag_EmpName = String.valueOf(leaves.get(position).getTAG_EMP_NAME());
                    String str_tag_post_yn = String.valueOf(leaves.get(position).getTAG_POST_YN());
                    String str_tag_LeaveType = String.valueOf(leaves.get(position).getTAG_LEAVENAME());
                    String str_tag_FromDate = String.valueOf(leaves.get(position).getTAG_FROMDATE());
                    String str_tag_ToDate = String.valueOf(leaves.get(position).getTAG_TODATE());
                    String str_tag_TotalDays = String.valueOf(leaves.get(position).getTAG_DAYS());
                    // The popup's leave-reason line shows UDT_RN, while the approver-comments line
                    // shows Reason through str_tag_Approval_Reason.
                    String str_tag_Leave_Reason = String.valueOf(leaves.get(position).getTAG_UDT_RN());
                    String str_tag_appr_name = String.valueOf(leaves.get(position).getTAG_appr_name());
                    String str_tag_ApprDate = String.valueOf(leaves.get(position).getTAG_ApprovedDate());
                    String str_tag_Approval_Reason = String.valueOf(leaves.get(position).getTAG_Reason());
                    String str_tag_CancelDate = String.valueOf(leaves.get(position).getTAG_CancelDate());
                    // UDT_RN_CAN feeds the cancel-reason line and decides hasCancelReason.
                    // CancelledDate and REASON_CAN feed the cancellation date and reason rows, and
                    // CancelDate feeds the cancellation apply-date row.
                    String str_tag_cancelled_Reason = String.valueOf(leaves.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_Cancelled_Date = String.valueOf(leaves.get(position).getTAG_CancelledDate());
                    String str_tag_Cancelled_Approval_Reason = String.valueOf(leaves.get(position).getTAG_REASON_CAN());
                    String str_tag_First_Half = String.valueOf(leaves.get(position).getTAG_First_Half());
                    String str_tag_Second_Half = String.valueOf(leaves.get(position).getTAG_Second_Half());
                    // The App1 fields feed only the level blocks shown in the Pending and For
                    // Cancel branches. POST_YN_APP1_CODE, together with POST_YN_CODE, decides
                    // whether those blocks appear.
                    String str_tag_post_yn_app1_code = String.valueOf(leaves.get(position).getTAG_POST_YN_APP1_CODE());
                    String str_tag_post_ynapp1 = String.valueOf(leaves.get(position).getTAG_POST_YNAPP1());
                    String aprv_byapp1 = String.valueOf(leaves.get(position).getTAG_APRV_BYAPP1());
                    String appr_name1 = String.valueOf(leaves.get(position).getTAG_APPR_NAME1());
                    String reasonapp1 = String.valueOf(leaves.get(position).getTAG_REASONAPP1());
                    String approveddateapp1 = String.valueOf(leaves.get(position).getTAG_APPROVEDDATEAPP1());
                    String cancelleddateapp1 = String.valueOf(leaves.get(position).getTAG_CANCELLEDDATEAPP1());
                    String reason_canapp1 = String.valueOf(leaves.get(position).getTAG_REASON_CANAPP1());
                    String str_tag_post_yn_code = String.valueOf(leaves.get(position).getTAG_POST_YN_CODE());


                    // Text that the adapter already bound to the tapped row view, including the
                    // truncated name and the rewritten status.
                    TextView tv_apprv_arc_row_empno = (TextView) view.findViewById(R.id.tv_apprv_arc_row_empno);
                    TextView tv_apprv_arc_row_empname = (TextView) view.findViewById(R.id.tv_apprv_arc_row_empname);
                    TextView tv_apprv_arc_row_applydate = (TextView) view.findViewById(R.id.tv_apprv_arc_row_applydate);
                    TextView tv_apprv_arc_row_leavetype = (TextView) view.findViewById(R.id.tv_apprv_arc_row_leavetype);
                    TextView tv_apprv_arc_row_fromdate = (TextView) view.findViewById(R.id.tv_apprv_arc_row_fromdate);
                    TextView tv_apprv_arc_row_todate = (TextView) view.findViewById(R.id.tv_apprv_arc_row_todate);
                    TextView tv_apprv_arc_row_totaldays = (TextView) view.findViewById(R.id.tv_apprv_arc_row_totaldays);
                    TextView tv_apprv_arc_row_leavestatus = (TextView) view.findViewById(R.id.tv_apprv_arc_row_leavestatus);

                    String EmpNo = tv_apprv_arc_row_empno.getText().toString();
                    String EmpName = tv_apprv_arc_row_empname.getText().toString();
                    String ApplyDate = tv_apprv_arc_row_applydate.getText().toString();
                    String LeaveType = tv_apprv_arc_row_leavetype.getText().toString();
                    String FromDate = tv_apprv_arc_row_fromdate.getText().toString();
                    String ToDate = tv_apprv_arc_row_todate.getText().toString();
                    String TotalDays = tv_apprv_arc_row_totaldays.getText().toString();
                    String LeaveStatus = tv_apprv_arc_row_leavestatus.getText().toString();


                    /****************  firing popup for every row click ********************/
                    popupDialog.setContentView(R.layout.custompopup_all_a_r_c_leaves);
                    // The content view set just above inflates a fresh layout on every tap. These
                    // lookups therefore return new views whose visibility and label text start
                    // from the layout each time, and changes such as the Rejected labels do not
                    // carry over to the next tap.
                    TextView tv_cust_all_arc_lv_close = (TextView) popupDialog.findViewById(R
                            .id.
                            tv_cust_all_arc_lv_close);
                    TextView tv_cust_all_arc_lv_applydate = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_applydate);
                    TextView tv_cust_all_arc_lv_empno_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_empno_label);
                    TextView tv_cust_all_arc_lv_empno = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_empno);
                    TextView tv_cust_all_arc_lv_empname_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_empname_label);

                    View view1 = popupDialog.findViewById(R.id.vw_cust_all_arc_lv_applyline);

                    TextView tv_cust_all_arc_lv_empname = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_empname);
                    TextView tv_cust_all_arc_lv_leavestatus_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavestatus_label);
                    TextView tv_cust_all_arc_lv_leavestatus = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavestatus);

                    TextView tv_cust_all_arc_lv_leavetype_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavetypes_label);
                    TextView tv_cust_all_arc_lv_leavetype = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavetype);
                    TextView tv_cust_all_arc_lv_fromdate_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_fromdate_label);
                    TextView tv_cust_all_arc_lv_todate_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_todate_label);
                    TextView tv_cust_all_arc_lv_totaldays_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_totaldays_label);

                    TextView tv_cust_all_arc_lv_fromdate = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_fromdate);
                    TextView tv_cust_all_arc_lv_todate = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_todate);
                    TextView tv_cust_all_arc_lv_totaldays = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_totaldays);
                    TextView tv_cust_all_arc_lv_leavereason_label = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavereason_label);
                    TextView tv_cust_all_arc_lv_leavereason = (TextView) popupDialog.findViewById(R.id
                            .tv_cust_all_arc_lv_leavereason);
                    View vw_cust_all_arc_lv_approvedline = popupDialog.findViewById(R.id.vw_cust_all_arc_lv_approvedline);


                    TextView tv_cust_all_arc_lv_apprv_name_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_name_label);
                    TextView tv_cust_all_arc_lv_apprv_name = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_name);
                    TextView tv_cust_all_arc_lv_apprv_date_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_date_label);
                    TextView tv_cust_all_arc_lv_apprv_date = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_date);
                    TextView tv_cust_all_arc_lv_apprv_comments_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_comments_label);
                    TextView tv_cust_all_arc_lv_apprv_comments = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_apprv_comments);
                    View vw_cust_all_arc_lv_cancelledline = popupDialog.findViewById(R.id.vw_cust_all_arc_lv_cancelledline);


                    TextView tv_cust_all_arc_lv_can_details_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_details_label);
                    TextView tv_cust_all_arc_lv_can_apply_date_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apply_date_label);
                    TextView tv_cust_all_arc_lv_can_apply_date = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apply_date);
                    TextView tv_cust_all_arc_lv_can_reason_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_reason_label);
                    TextView tv_cust_all_arc_lv_can_reason = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_reason);
                    TextView tv_cust_all_arc_lv_can_apprv_date_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apprv_date_label);
                    TextView tv_cust_all_arc_lv_can_apprv_date = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apprv_date);
                    TextView tv_cust_all_arc_lv_can_apprv_rsn_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apprv_rsn_label);
                    TextView tv_cust_all_arc_lv_can_apprv_rsn = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_apprv_rsn);
                    TextView tv_cust_all_arc_fh_sh = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_fh_sh);
                    // view402 and view502 are the separator lines of the pending level block;
                    // view4002 and view5002 belong to the cancellation-pending block.
                    View vw_cust_all_arc_lv_pending_line = popupDialog.findViewById(R.id.view402);
                    TextView tv_cust_all_arc_lv_pending_apprv_by_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_by_label);
                    TextView tv_cust_all_arc_lv_pending_apprv_by = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_by);
                    TextView tv_cust_all_arc_lv_pending_apprv_on_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_on_label);
                    TextView tv_cust_all_arc_lv_pending_apprv_on = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_on);
                    TextView tv_cust_all_arc_lv_pending_apprv_comments_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_comments_label);
                    TextView tv_cust_all_arc_lv_pending_apprv_comments = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_apprv_comments);
                    View vw_cust_all_arc_lv_pending_at_l2_line = popupDialog.findViewById(R.id.view502);
                    TextView tv_cust_all_arc_lv_pending_pending_at_l2_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_pending_pending_at_l2_label);
                    View vw_cust_all_arc_lv_can_pending_line = popupDialog.findViewById(R.id.view4002);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_by_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_by_label);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_by = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_by);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_on_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_on_label);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_on = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_on);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_comments_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_comments_label);
                    TextView tv_cust_all_arc_lv_can_pending_apprv_comments = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_apprv_comments);
                    View vw_cust_all_arc_lv_can_pending_at_l2_line = popupDialog.findViewById(R.id.view5002);
                    TextView tv_cust_all_arc_lv_can_pending_pending_at_l2_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_arc_lv_can_pending_pending_at_l2_label);
                    // Dismissing keeps the dialog object, so the same instance is reused on the
                    // next tap.
                    tv_cust_all_arc_lv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    /*First Check for Pending type*/
                    if (str_tag_post_yn.equalsIgnoreCase("Pending")) {
                        // Pending shows the basic request fields, the half-day line and, depending
                        // on codes and level, the App1 block.
                        tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                        tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                        tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                        tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                        tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                        tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                        tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                        tv_cust_all_arc_lv_leavestatus.setText(str_tag_post_yn);
                        tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                        // Half-day text follows this rule. DAYS 1.5 with First Half Yes and Second
                        // Half No shows the first-half string; DAYS 0.5 with No and Yes shows the
                        // second-half string. Exactly 1 day, or two equal flags, matches none of
                        // the four tests and leaves the line at its layout text. A non-numeric
                        // DAYS makes parseDouble throw NumberFormatException.
                        if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                            /*else we will leave it not showing anything*/
                        }

                        // The approver level is read under the key exactly as written, trailing
                        // spaces included. A missing key gives an empty string, which contains
                        // neither "2" nor "3".
                        empPrefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_getLevel = empPrefs.getString("LOC_NO   ", "");

                        // POST_YN_CODE P with POST_YN_APP1_CODE A shows the App1 approver name,
                        // date and comments, plus the pending_at_l2 label. Otherwise, a level
                        // containing 2 or 3, or a P code, hides that block; for example, codes P
                        // and N hide it, and so does level "2" with any codes. Codes and level
                        // matching neither test leave the block at its layout visibility.
                        Log.d(LOG_TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_ynapp1);
                        /*checking for level*/
                        if (str_tag_post_yn_code.equalsIgnoreCase("P") && str_tag_post_yn_app1_code.equalsIgnoreCase("A")) {
                            Log.d(LOG_TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                            vw_cust_all_arc_lv_pending_line.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_by.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_on.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_apprv_comments.setVisibility(View.VISIBLE);
                            vw_cust_all_arc_lv_pending_at_l2_line.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_pending_pending_at_l2_label.setVisibility(View.VISIBLE);

                            // These three views are filled only in this case, after being made
                            // visible.
                            tv_cust_all_arc_lv_pending_apprv_by.setText(appr_name1);
                            tv_cust_all_arc_lv_pending_apprv_on.setText(approveddateapp1);
                            tv_cust_all_arc_lv_pending_apprv_comments.setText(reasonapp1);
                        } else if (str_getLevel.contains("2") || str_getLevel.contains("3") || str_tag_post_yn_code.equalsIgnoreCase("P")) {
                            vw_cust_all_arc_lv_pending_line.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_by_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_by.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_on_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_on.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_comments_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_apprv_comments.setVisibility(View.GONE);
                            vw_cust_all_arc_lv_pending_at_l2_line.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_pending_pending_at_l2_label.setVisibility(View.GONE);

                        }
                    } else if (str_tag_post_yn.equalsIgnoreCase("Approved")) {
                        // A non-empty UDT_RN_CAN makes the popup add the cancellation block to the
                        // approval block; an empty one shows only the approval block.
                        hasCancelReason = !str_tag_cancelled_Reason.equalsIgnoreCase("");
                        if (hasCancelReason) {
                            tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                            tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                            tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                            tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                            tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                            tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                            tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                            tv_cust_all_arc_lv_leavestatus.setText(str_tag_post_yn);
                            tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                            // Same half-day rule as in the Pending branch.
                            if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                            } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                            } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                            } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                                /*else we will leave it not showing anything*/
                            }
                            tv_cust_all_arc_lv_apprv_name_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_name.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_comments.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_date.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_date_label.setVisibility(View.VISIBLE);
                            vw_cust_all_arc_lv_approvedline.setVisibility(View.VISIBLE);

                            tv_cust_all_arc_lv_apprv_name.setText(str_tag_appr_name);
                            tv_cust_all_arc_lv_apprv_comments.setText(str_tag_Approval_Reason);
                            tv_cust_all_arc_lv_apprv_date.setText(str_tag_ApprDate);

                            tv_cust_all_arc_lv_can_apprv_date.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_apprv_date_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_reason.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_reason_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_apprv_rsn.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_apprv_rsn_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_apply_date.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_apply_date_label.setVisibility(View.VISIBLE);
                            vw_cust_all_arc_lv_cancelledline.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_details_label.setVisibility(View.VISIBLE);

                            // The status stays Approved in this case, so the cancellation labels
                            // are rewritten to present it as a rejected cancellation. CancelDate
                            // fills the apply date, CancelledDate the decision date, and
                            // REASON_CAN the decision reason.
                            tv_cust_all_arc_lv_can_apprv_date_label.setText("Cancellation Rejected On");
                            tv_cust_all_arc_lv_can_apprv_rsn_label.setText("Rejection Reason");

                            tv_cust_all_arc_lv_can_apply_date.setText(str_tag_CancelDate);
                            tv_cust_all_arc_lv_can_apprv_rsn.setText(str_tag_Cancelled_Approval_Reason);
                            tv_cust_all_arc_lv_can_apprv_date.setText(str_tag_Cancelled_Date);
                            tv_cust_all_arc_lv_can_reason.setText(str_tag_cancelled_Reason);

                        } else {
                            // Without a cancellation reason, only the approval block and the basic
                            // fields are filled; the cancellation views keep their layout
                            // visibility.
                            tv_cust_all_arc_lv_apprv_name_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_name.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_comments.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_date.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_apprv_date_label.setVisibility(View.VISIBLE);
                            vw_cust_all_arc_lv_approvedline.setVisibility(View.VISIBLE);

                            tv_cust_all_arc_lv_apprv_name.setText(str_tag_appr_name);
                            tv_cust_all_arc_lv_apprv_comments.setText(str_tag_Approval_Reason);
                            tv_cust_all_arc_lv_apprv_date.setText(str_tag_ApprDate);
                            tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                            tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                            tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                            tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                            tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                            tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                            tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                            tv_cust_all_arc_lv_leavestatus.setText(str_tag_post_yn);

                            tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                            // Same half-day rule as in the Pending branch.
                            if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                            } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                            } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                            } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                                tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                                /*else we will leave it not showing anything*/
                            }

                        }
                    } else if (str_tag_post_yn.equalsIgnoreCase("Rejected")) {
                        // Rejected reuses the approval block with rewritten labels, so the
                        // approver name, date and Reason read as the rejector, rejection date and
                        // rejection reason.
                        tv_cust_all_arc_lv_apprv_name_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_name.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date_label.setVisibility(View.VISIBLE);
                        vw_cust_all_arc_lv_approvedline.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_name.setText(str_tag_appr_name);
                        tv_cust_all_arc_lv_apprv_comments.setText(str_tag_Approval_Reason);
                        tv_cust_all_arc_lv_apprv_date.setText(str_tag_ApprDate);
                        tv_cust_all_arc_lv_apprv_name_label.setText("Rejected By");
                        tv_cust_all_arc_lv_apprv_comments_label.setText("Rejection Reason");
                        tv_cust_all_arc_lv_apprv_date_label.setText("Rejected On");
                        tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                        tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                        tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                        tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                        tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                        tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                        tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                        tv_cust_all_arc_lv_leavestatus.setText(str_tag_post_yn);

                        tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                        // Same half-day rule as in the Pending branch.
                        if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                            /*else we will leave it not showing anything*/
                        }
                    } else if (str_tag_post_yn.equalsIgnoreCase("Cancelled")) {
                        // Cancelled shows both the approval block and the full cancellation block,
                        // with the layout's own labels.
                        tv_cust_all_arc_lv_apprv_name_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_name.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date_label.setVisibility(View.VISIBLE);
                        vw_cust_all_arc_lv_approvedline.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_details_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apprv_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apprv_date_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_reason.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apprv_rsn.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apprv_rsn_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apply_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apply_date_label.setVisibility(View.VISIBLE);
                        vw_cust_all_arc_lv_cancelledline.setVisibility(View.VISIBLE);

                        tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                        tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                        tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                        tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                        tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                        tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                        tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                        tv_cust_all_arc_lv_leavestatus.setText(str_tag_post_yn);
                        tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                        tv_cust_all_arc_lv_apprv_comments.setText(str_tag_Approval_Reason);
                        tv_cust_all_arc_lv_apprv_date.setText(str_tag_ApprDate);
                        tv_cust_all_arc_lv_apprv_name.setText(str_tag_appr_name);
                        tv_cust_all_arc_lv_can_apprv_date.setText(str_tag_Cancelled_Date);
                        tv_cust_all_arc_lv_can_reason.setText(str_tag_cancelled_Reason);
                        tv_cust_all_arc_lv_can_apprv_rsn.setText(str_tag_Cancelled_Approval_Reason);
                        tv_cust_all_arc_lv_can_apply_date.setText(str_tag_CancelDate);

                        // Same half-day rule as in the Pending branch.
                        if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        }
                    } else if (str_tag_post_yn.equalsIgnoreCase("For Cancel")) {
                        // The status line shows the same rewrite the list uses. The cancellation
                        // date and decision-reason rows are not made visible in this branch, while
                        // the cancel reason and apply date are.
                        String str_tag_capital_CANCEL = str_tag_post_yn.replace("For Cancel", "Cancellation Pending");
                        tv_cust_all_arc_lv_apprv_name_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_name.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_apprv_date_label.setVisibility(View.VISIBLE);
                        vw_cust_all_arc_lv_approvedline.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_details_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_reason.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apply_date.setVisibility(View.VISIBLE);
                        tv_cust_all_arc_lv_can_apply_date_label.setVisibility(View.VISIBLE);
                        vw_cust_all_arc_lv_cancelledline.setVisibility(View.VISIBLE);

                        tv_cust_all_arc_lv_empno.setText(str_tag_EmpNo);
                        tv_cust_all_arc_lv_empname.setText(str_tag_EmpName);
                        tv_cust_all_arc_lv_applydate.setText(str_tag_applydate);
                        tv_cust_all_arc_lv_fromdate.setText(str_tag_FromDate);
                        tv_cust_all_arc_lv_todate.setText(str_tag_ToDate);
                        tv_cust_all_arc_lv_totaldays.setText(str_tag_TotalDays);
                        tv_cust_all_arc_lv_leavetype.setText(str_tag_LeaveType);
                        tv_cust_all_arc_lv_leavestatus.setText(str_tag_capital_CANCEL);
                        tv_cust_all_arc_lv_leavereason.setText(str_tag_Leave_Reason);
                        tv_cust_all_arc_lv_apprv_comments.setText(str_tag_Approval_Reason);
                        tv_cust_all_arc_lv_apprv_date.setText(str_tag_ApprDate);
                        tv_cust_all_arc_lv_apprv_name.setText(str_tag_appr_name);
                        tv_cust_all_arc_lv_can_reason.setText(str_tag_cancelled_Reason);
                        tv_cust_all_arc_lv_can_apply_date.setText(str_tag_CancelDate);

                        // Same half-day rule as in the Pending branch.
                        if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) > 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("Yes") && str_tag_Second_Half.equalsIgnoreCase("No")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_first_half);//first half
                        } else if (Double.parseDouble(str_tag_TotalDays) < 1.0 && str_tag_First_Half.equalsIgnoreCase("No") && str_tag_Second_Half.equalsIgnoreCase("Yes")) {
                            tv_cust_all_arc_fh_sh.setText(R.string.all_second_half);//second half
                        }
                        // Same level read as in the Pending branch, under the same key.
                        empPrefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_getLevel = empPrefs.getString("LOC_NO   ", "");

                        // POST_YN_CODE N with POST_YN_APP1_CODE C shows the cancellation-pending
                        // App1 block, filled with appr_name1, CancelledDateApp1 and
                        // REASON_CANApp1. Otherwise, level 2 or 3, or an N code, hides it; for
                        // example, codes N and P hide it. Anything else leaves the layout's
                        // visibility.
                        Log.d(LOG_TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"N\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                        /*checking for level*/
                        if (str_tag_post_yn_code.equalsIgnoreCase("N") && str_tag_post_yn_app1_code.equalsIgnoreCase("C")) {
                            Log.d(LOG_TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"N\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                            vw_cust_all_arc_lv_can_pending_line.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_by.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_on.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_apprv_comments.setVisibility(View.VISIBLE);
                            vw_cust_all_arc_lv_can_pending_at_l2_line.setVisibility(View.VISIBLE);
                            tv_cust_all_arc_lv_can_pending_pending_at_l2_label.setVisibility(View.VISIBLE);

                            tv_cust_all_arc_lv_can_pending_apprv_by.setText(appr_name1);
                            tv_cust_all_arc_lv_can_pending_apprv_on.setText(cancelleddateapp1);
                            tv_cust_all_arc_lv_can_pending_apprv_comments.setText(reason_canapp1);
                        } else if (str_getLevel.contains("2") || str_getLevel.contains("3") || str_tag_post_yn_code.equalsIgnoreCase("N")) {
                            vw_cust_all_arc_lv_can_pending_line.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_by_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_by.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_on_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_on.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_comments_label.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_apprv_comments.setVisibility(View.GONE);
                            vw_cust_all_arc_lv_can_pending_at_l2_line.setVisibility(View.GONE);
                            tv_cust_all_arc_lv_can_pending_pending_at_l2_label.setVisibility(View.GONE);
                        }
                    }
                    // Shown only after the chosen branch has filled its views; tapping the close
                    // text dismisses it.
                    popupDialog.show();
                    tv_cust_all_arc_lv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });


                }
            });
        }
    }

    /**
     * Shows or hides the no-record image and text together. GONE is used rather than INVISIBLE, so
     * hidden views take no space.
     */
    private void setNoRecordVisible(boolean isNoRecord) {
        noRecordImage.setVisibility(isNoRecord ? View.VISIBLE : View.GONE);
        noRecordText.setVisibility(isNoRecord ? View.VISIBLE : View.GONE);
    }
}
