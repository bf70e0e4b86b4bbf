/*
 * Shows the leave requests waiting for the signed-in employee's approval as a pull-to-refresh
 * list, and opens a detail screen when a row is tapped. A load can start from a swipe, or from
 * saveTabOpened once the fragment is both resumed and the visible tab. Either way it goes through
 * onRefresh, which only continues when the device's date and time zone are set automatically.
 * fetchPendingLeaves then builds the request URL and runs PendingLeavesTask, which downloads the
 * body off the UI thread into the responseBody field. On the UI thread the task matches that body
 * against known server error texts, or parses it as a JSON array into two parallel lists that must
 * stay in the same order, since a list position indexes both; onPause cancels a running or queued
 * task.
 */
package com.welbedex.mobileave.balmer.leave.approver;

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

public class PendingApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Display rows for the SimpleAdapter, one map per leave, holding only the seven columns the
     * row layout shows; kept index-aligned with pendingLeaves.
     */
    private ArrayList<HashMap<String, String>> pendingRows;
    /**
     * Full parsed records in the same order as pendingRows; the list listeners read them by
     * adapter position, so both lists are cleared and filled together.
     */
    private ArrayList<PendingApproveStatic> pendingLeaves;
    private static final String TAG = "PendingApproveFragment";
    /**
     * requestUrl is written by fetchPendingLeaves and read by the background task, so it must be
     * set before execute; selectedLeaveId is taken from the last checked or clicked row.
     */
    private String selectedLeaveId, requestUrl;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * Most recent task, kept so onPause can cancel it; fetchPendingLeaves replaces it with a new
     * instance on every load.
     */
    PendingLeavesTask loadTask = null;
    /**
     * Carries the HTTP body from doInBackground to onPostExecute; the task itself always returns
     * null. Each run resets it to null first, so a failed request is seen as null.
     */
    String responseBody = null;
    /**
     * Set from the UDT_RN value of the clicked row and passed on in the detail intent.
     */
    public String pendingApproveReason;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * A load runs only when both flags are true; whichever of onResume or setUserVisibleHint sees
     * the second one set triggers it. resumed is cleared in onStop.
     */
    private boolean resumed, userVisible;

    /**
     * Stores the tab string under "tab_openned" in the "MyPREF" preferences, then starts a
     * refresh. commit writes synchronously before returning. With no attached activity nothing
     * happens, not even the refresh.
     */
    private void saveTabOpened(String tab){
        if(getActivity() != null){
            Log.d(TAG, "tabOpened: ");
            prefs = getActivity().getSharedPreferences("MyPREF", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("tab_openned",tab);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Shows or hides the empty-state image and text together; GONE also removes them from layout.
     * Both views only exist after onCreateView.
     */
    private void setNoRecordVisible(boolean value){
        if(value){
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }
        else{
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the query from the stored EmpNo (an empty string if none was saved), the fixed flag
     * "p" and DateUtils' current year. A fresh task is created each time because an AsyncTask
     * instance can run only once.
     */
    private void fetchPendingLeaves(){
        if(getActivity() != null) {
            Log.d(TAG, "getPendingApproveLeaves: ");
            requestUrl = "https://leave-portal.example/WebService1.asmx/getLeaveForApproving?strApprEmpno=" +
                    getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).
                            getString("EmpNo", "") +
                    "&P_N_OR_A_R_C_Flag=" + "p" +
                    "&year=" +
                    DateUtils.getCurrentYear(getActivity());

            loadTask = new PendingLeavesTask();
            loadTask.execute();
        }
    }

    /**
     * The filter menu only appears after setHasOptionsMenu(true), which onPostExecute calls once
     * at least one row has parsed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds the views and creates the two empty lists. They must exist before any task runs, since
     * onPreExecute clears them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_pending_approve, container, false);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh_pending_approve);
        // The refresh spinner cycles through these four colours.
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1,
                R.color.progress_color2, R.color.progress_color3);
        // Swipe gestures call onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView)view.findViewById(R.id.lv_pending_approve_leaves);
        pendingRows = new ArrayList<>();
        pendingLeaves = new ArrayList<>();
        noRecordImage = (ImageView)view.findViewById(R.id.iv_pending_approve_leaves_no_record);
        noRecordText = (TextView)view.findViewById(R.id.tv_pending_approve_leaves_no_record);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * The filter screen opens only while automatic date and time zone are on; otherwise the
     * settings alert is shown and no item is acted on. In both cases super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(DateUtils.isTimeAutomatic(getActivity()) &&
                DateUtils.isTimeZoneAutomatic(getActivity())) {
            int id = item.getItemId();
            if(id == R.id.menu_item_filter_all_lv_apprv){
                Intent filterIntent = new Intent(getActivity(), ActivityLeaveApproverFilter.class);
                // SINGLE_TOP reuses the filter activity if it is already at the top of the stack
                // instead of stacking a second copy.
                filterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Same "p" flag as the one fetchPendingLeaves puts in the request URL.
                filterIntent.putExtra("post_yn", "p");
                startActivity(filterIntent);
            }
        }
        else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every pause, so leaving the screen stops an unfinished load. cancel(true) interrupts
     * the background thread, and onCancelled then runs instead of onPostExecute.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Read once into a local so the null check and status calls below all use the same task
        // object.
        PendingLeavesTask task = loadTask;
        Log.d(TAG, "onPause: " + (task != null ? task.getStatus() : null));
        if(task != null && (task.getStatus() == AsyncTask.Status.RUNNING ||
                task.getStatus() == AsyncTask.Status.PENDING)){
            task.cancel(true);
            Log.d(TAG, "onPause: " + task.getStatus());
        }
        Log.d(TAG, "onPause: ");
    }

    /**
     * Single entry point for both the swipe and saveTabOpened. On the failing branch the indicator
     * is stopped, because a swipe has already switched it on.
     */
    @Override
    public void onRefresh() {
        if(DateUtils.isTimeAutomatic(getActivity()) &&
                DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchPendingLeaves();
        }
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Covers the case where the tab became visible before the fragment resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if(userVisible)
            saveTabOpened("0");
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    /**
     * Clearing the flag here means a visibility change while stopped does not start a load until
     * onResume sets it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
    }

    /**
     * Non-static inner class, so it reads and writes the fragment's fields directly. Its generic
     * parameters are not used to pass data.
     */
    private class PendingLeavesTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            GetHttp httpObj = new GetHttp();
            // Reset so a failed request is seen as null in onPostExecute rather than as the
            // previous run's body.
            responseBody = null;
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                responseBody = httpObj.run(requestUrl);
                Log.d(TAG, "doInBackground: " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // Lowercased so the "failed to connect to" check matches regardless of
                        // case. If getMessage returns null, the resulting exception is caught by
                        // the outer catch and no toast is shown.
                        final String errorStr = e.getMessage().toLowerCase();
                        // Connection failures get a fixed coded message; any other IOException
                        // shows its own lowercased message.
                        if (errorStr.contains("failed to connect to")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." +
                                            "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + errorStr, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Always null: onPostExecute reads responseBody instead of this value.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pendingRows.clear();
            pendingLeaves.clear();
            listView.setAdapter(null);
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A cancelled task returns before touching any view.
            if (isCancelled()) {
                return;
            }
            if (responseBody != null) {
                try {
                    // runOnUiThread is called here from the UI thread itself, so each toast
                    // runnable runs straight away.
                    if (getActivity() != null) {
                        if (responseBody.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." +
                                            "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Returning here skips everything below, so the adapter and the list
                            // listeners stay as onPreExecute left them; the refresh indicator is
                            // turned off first.
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseBody.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." +
                                            "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseBody.contains("SQL Server service has been paused")
                                && responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." +
                                            "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." +
                                            "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else {
                            // Cleared again just before parsing so rows are never appended twice
                            // for one load.
                            pendingRows.clear();
                            pendingLeaves.clear();
                            listView.setAdapter(null);
                            // A body that is not a JSON array throws JSONException here. The
                            // handler below treats a message containing "false" as "no records";
                            // any other message is shown as is.
                            JSONArray responseArray = new JSONArray(responseBody);
                            for (int a = 0; a < responseArray.length(); a++) {
                                // Checked per element so a cancellation partway through stops
                                // adding rows.
                                if (!isCancelled()) {
                                    JSONObject leaveObject = responseArray.getJSONObject(a);
                                    PendingApproveStatic pendingObj = new PendingApproveStatic();
                                    // getString throws JSONException if any key is missing. That
                                    // ends the loop, and the rows already added stay in both
                                    // lists.
                                    pendingObj.setTAG_ID(leaveObject.getString("ID"));
                                    pendingObj.setTAG_EMP_NO(leaveObject.getString("EMP_NO"));
                                    pendingObj.setTAG_EMP_NAME(leaveObject.getString("EMP_NAME"));
                                    pendingObj.setTAG_LVCODE(leaveObject.getString("LVCODE"));
                                    pendingObj.setTAG_LEAVENAME(leaveObject.getString("LEAVENAME"));
                                    pendingObj.setTAG_APPLYDATE(leaveObject.getString("APPLYDATE"));
                                    pendingObj.setTAG_FROMDATE(leaveObject.getString("FROMDATE"));
                                    pendingObj.setTAG_TODATE(leaveObject.getString("TODATE"));
                                    pendingObj.setTAG_DAYS(leaveObject.getString("DAYS"));
                                    pendingObj.setTAG_First_Half(leaveObject.getString("First Half"));
                                    pendingObj.setTAG_Second_Half(leaveObject.getString("Second Half"));
                                    pendingObj.setTAG_UDT_RN(leaveObject.getString("UDT_RN"));
                                    pendingObj.setTAG_Reason(leaveObject.getString("Reason"));
                                    pendingObj.setTAG_POST_YN(leaveObject.getString("POST_YN"));
                                    pendingObj.setTAG_First_Half(leaveObject.getString("First Half"));
                                    pendingObj.setTAG_Second_Half(leaveObject.getString("Second Half"));
                                    pendingObj.setTAG_APPR_NAME(leaveObject.getString("appr_name"));
                                    pendingObj.setTAG_POST_YN_CODE(leaveObject.getString("POST_YN_CODE"));
                                    pendingObj.setTAG_APRV_BY(leaveObject.getString("APRV_BY"));
                                    pendingObj.setTAG_POST_YN_APP1_CODE(leaveObject.getString("POST_YN_APP1_CODE"));
                                    pendingObj.setTAG_APPROVEDDATE(leaveObject.getString("ApprovedDate"));
                                    pendingObj.setTAG_CANCELLEDDATE(leaveObject.getString("CancelledDate"));
                                    pendingObj.setTAG_UDT_RN_CAN(leaveObject.getString("UDT_RN_CAN"));
                                    pendingObj.setTAG_REASON_CAN(leaveObject.getString("REASON_CAN"));
                                    pendingObj.setTAG_CANCELDATE(leaveObject.getString("CancelDate"));
                                    pendingObj.setTAG_POST_YNAPP1(leaveObject.getString("POST_YNApp1"));
                                    pendingObj.setTAG_APRV_BYAPP1(leaveObject.getString("APRV_BYApp1"));
                                    pendingObj.setTAG_APPR_NAME1(leaveObject.getString("appr_name1"));
                                    pendingObj.setTAG_REASONAPP1(leaveObject.getString("REASONApp1"));
                                    pendingObj.setTAG_APPROVEDDATEAPP1(leaveObject.getString("ApprovedDateApp1"));
                                    pendingObj.setTAG_CANCELLEDDATEAPP1(leaveObject.getString("CancelledDateApp1"));
                                    pendingObj.setTAG_REASON_CANAPP1(leaveObject.getString("REASON_CANApp1"));
                                    //appending to list
                                    pendingLeaves.add(pendingObj);

                                    try {
                                        String text = "" + leaveObject;
                                        // The object's text always contains "ID" once
                                        // getString("ID") above has succeeded, so this runs for
                                        // every parsed row. Each row turns the filter menu on,
                                        // hides the empty state and resets the saved filter flag.
                                        if (text.contains("ID")) {
                                            setHasOptionsMenu(true);
                                            setNoRecordVisible(false);
                                            Filter.setHasLeaveApprvFilter(getActivity(), false);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    String str_tag_emp_no = leaveObject.getString("EMP_NO");
                                    String str_tag_emp_name = leaveObject.getString("EMP_NAME");
                                    String str_tag_apply_date = leaveObject.getString("APPLYDATE");
                                    String str_tag_leave_type = leaveObject.getString("LEAVENAME");
                                    String str_tag_from_date = leaveObject.getString("FROMDATE");
                                    String str_tag_to_date = leaveObject.getString("TODATE");
                                    String str_tag_days = leaveObject.getString("DAYS");
                                    // Only the display copy of the name goes through getMax15Char;
                                    // pendingLeaves keeps the value as received.
                                    str_tag_emp_name = CommonUtils.getMax15Char(getActivity(), str_tag_emp_name);

                                    //Hash Map Creation
                                    HashMap<String, String> leaveMap = new HashMap<>();
                                    // These keys must match the "from" array given to the
                                    // SimpleAdapter below, or the column stays blank.
                                    leaveMap.put("EMP_NO", str_tag_emp_no);
                                    leaveMap.put("EMP_NAME", str_tag_emp_name);
                                    leaveMap.put("APPLYDATE", str_tag_apply_date);
                                    leaveMap.put("LEAVENAME", str_tag_leave_type);
                                    leaveMap.put("FROMDATE", str_tag_from_date);
                                    leaveMap.put("TODATE", str_tag_to_date);
                                    leaveMap.put("DAYS", str_tag_days);
                                    pendingRows.add(leaveMap);
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    // Handles both a non-array body and a missing key part way through the loop.
                    ex.printStackTrace();
                    if (getActivity() != null) {
                        // The "false" case shows the empty state and hides the menu. If a filter
                        // was active, it also tells the user nothing matched and clears the flag,
                        // so the next empty load shows no filter message.
                        if(ex.getMessage().contains("false")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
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
                            // Copied to a final local so the runnable can use it.
                            final String error = ex.getMessage();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

            } else {
                // Reached only when responseBody is null, which includes IOException failures. In
                // that case doInBackground has already shown its own toast, so the user sees two
                // messages.
                try {
                    if (getActivity() != null) {
                        final String i = responseBody;
                        if(i == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." +
                                            "Server not responding." +
                                            " Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + i, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Turned off here for every path that did not return early, including JSON errors.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Built even when pendingRows is empty after a JSON error, which leaves an empty list
            // under the empty-state views. The two arrays pair by index, so "EMP_NO" fills
            // tv_apprv_reject_empno and "DAYS" fills tv_apprv_row_totaldays.
            if (!isCancelled()) {
                if (getActivity() != null) {
                    SimpleAdapter adapter = new SimpleAdapter(getActivity(), pendingRows, R.layout.leave_apprv_row,
                            new String[]{"EMP_NO", "EMP_NAME", "APPLYDATE",
                                    "LEAVENAME", "FROMDATE", "TODATE", "DAYS"},
                            new int[]{R.id.tv_apprv_reject_empno, R.id.tv_apprv_reject_empname, R.id.tv_apprv_reject_applydate,
                                    R.id.tv_apprv_row_leavetype, R.id.tv_apprv_reject_fromdate, R.id.tv_apprv_reject_todate,
                                    R.id.tv_apprv_row_totaldays});
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
            }
            // Listeners are set again after every load, replacing the previous ones. They read the
            // fragment's current lists, so positions match the adapter just attached.
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // The position indexes pendingLeaves, which relies on it being in the same
                    // order as the adapter's pendingRows.
                    selectedLeaveId = String.valueOf(pendingLeaves.get(position).getTAG_ID());
                    Toast.makeText(getActivity(), "" + selectedLeaveId, Toast.LENGTH_SHORT).show();
                }
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });

            listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The full record comes from pendingLeaves by position. The seven visible fields are
            // read back from the tapped row's views, so the name sent is the shortened display
            // text.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    selectedLeaveId = String.valueOf(pendingLeaves.get(position).getTAG_ID());
                    pendingApproveReason = String.valueOf(pendingLeaves.get(position).getTAG_UDT_RN());
                    String str_tag_first_half = String.valueOf(pendingLeaves.get(position).getTAG_First_Half());
                    String str_tag_second_half = String.valueOf(pendingLeaves.get(position).getTAG_Second_Half());
                    String str_tag_appr_name = String.valueOf(pendingLeaves.get(position).getTAG_APPR_NAME());
                    String str_tag_post_yn_code = String.valueOf(pendingLeaves.get(position).getTAG_POST_YN_CODE());
                    String str_tag_aprv_by = String.valueOf(pendingLeaves.get(position).getTAG_APRV_BY());
                    String str_tag_post_yn_app1_code = String.valueOf(pendingLeaves.get(position).getTAG_POST_YN_APP1_CODE());
                    String str_tag_approved_date = String.valueOf(pendingLeaves.get(position).getTAG_APPROVEDDATE());
                    String str_tag_cancelled_date = String.valueOf(pendingLeaves.get(position).getTAG_CANCELLEDDATE());
                    String str_tag_udt_rn_can = String.valueOf(pendingLeaves.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can = String.valueOf(pendingLeaves.get(position).getTAG_REASON_CAN());
                    String str_tag_cancel_date = String.valueOf(pendingLeaves.get(position).getTAG_CANCELDATE());
                    String str_tag_postynapp1 = String.valueOf(pendingLeaves.get(position).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(pendingLeaves.get(position).getTAG_APRV_BYAPP1());
                    String str_tag_appr_name1 = String.valueOf(pendingLeaves.get(position).getTAG_APPR_NAME1());
                    String str_tag_reasonapp1 = String.valueOf(pendingLeaves.get(position).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(pendingLeaves.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelled_date_app1 = String.valueOf(pendingLeaves.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_can_app1 = String.valueOf(pendingLeaves.get(position).getTAG_REASON_CANAPP1());

                    // These ids are the same "to" ids the adapter filled, so each lookup returns
                    // the value bound from the matching map key.
                    TextView tv_emp_no = (TextView) view.findViewById(R.id.tv_apprv_reject_empno);
                    TextView tv_emp_name = (TextView) view.findViewById(R.id.tv_apprv_reject_empname);
                    TextView tv_apply_date = (TextView) view.findViewById(R.id.tv_apprv_reject_applydate);
                    TextView tv_leave_type = (TextView) view.findViewById(R.id.tv_apprv_row_leavetype);
                    TextView tv_from_date = (TextView) view.findViewById(R.id.tv_apprv_reject_fromdate);
                    TextView tv_to_date = (TextView) view.findViewById(R.id.tv_apprv_reject_todate);
                    TextView tv_no_of_days = (TextView) view.findViewById(R.id.tv_apprv_row_totaldays);

                    String str_tag_emp_no = tv_emp_no.getText().toString();
                    String str_tag_emp_name = tv_emp_name.getText().toString();
                    String str_tag_apply_date = tv_apply_date.getText().toString();
                    String str_tag_leave_type = tv_leave_type.getText().toString();
                    String str_tag_from_date = tv_from_date.getText().toString();
                    String str_tag_to_date = tv_to_date.getText().toString();
                    String str_tag_no_of_days = tv_no_of_days.getText().toString();

                    Intent intent = new Intent(getActivity(), PendingApproveRejectActivity.class);
                    // Several extra keys are padded with spaces; the receiving activity must read
                    // them with exactly the same strings, spaces included.
                    intent.putExtra("intent_emp_no   ", str_tag_emp_no);
                    intent.putExtra("intent_emp_name ", str_tag_emp_name);
                    intent.putExtra("intent_applydate", str_tag_apply_date);
                    intent.putExtra("intent_leavename", str_tag_leave_type);
                    intent.putExtra("intent_fromdate ", str_tag_from_date);
                    intent.putExtra("intent_todate   ", str_tag_to_date);
                    intent.putExtra("intent_days     ", str_tag_no_of_days);
                    intent.putExtra("intent_leave_id ", selectedLeaveId);
                    intent.putExtra("intent_udt_rn   ", pendingApproveReason);
                    intent.putExtra("intent_str_tag_first_half", str_tag_first_half);
                    intent.putExtra("intent_str_tag_second_half", str_tag_second_half);
                    intent.putExtra("intent_str_tag_post_yn_code", str_tag_post_yn_code);
                    intent.putExtra("intent_str_tag_post_yn_app1_code", str_tag_post_yn_app1_code);
                    intent.putExtra("intent_str_tag_appr_name1", str_tag_appr_name1);
                    intent.putExtra("intent_str_tag_reasonapp1", str_tag_reasonapp1);
                    intent.putExtra("intent_str_tag_approveddateapp1", str_tag_approveddateapp1);
                    // CLEAR_TOP removes any activities above an existing instance of the detail
                    // activity. The host activity is then finished, so this fragment closes with
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if(userVisible && resumed) {
            saveTabOpened("0");
        }
    }
}
