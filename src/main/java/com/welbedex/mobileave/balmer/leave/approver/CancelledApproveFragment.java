/*
 * Shows, inside a tab, a pull-to-refresh list of leave requests fetched for the approver whose
 * employee number is stored in preferences, and opens a detail activity for the tapped request. A
 * fetch starts on a swipe or whenever the tab becomes both visible and resumed (through
 * saveTabState), and only if the device uses automatic time and time zone.
 * getCancelledApproveLeaves builds the request address into a field and starts LeaveFetchTask. The
 * task clears the lists, performs the GET in the background into the shared response field, then
 * on the main thread either toasts a server error or parses the JSON array into leaveList (full
 * records) and displayList (row maps) in matching order. The adapter and list listeners are
 * rebuilt after each completed fetch, and a row tap reads leaveList at the same position to fill
 * the intent.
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

/**
 * Implements OnRefreshListener so that both the swipe gesture and saveTabState end up in
 * onRefresh, which holds the single date-time gate before any request.
 */
public class CancelledApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CancelledApproveFragment";
    // ================================
    private boolean isVisibleToUser;
    /**
     * Set in onResume and cleared in onStop. Together with isVisibleToUser it gates saveTabState,
     * so a load starts only when the tab is both on screen and resumed, whichever of the two
     * events happens last.
     */
    private boolean isResumed;
    // ================================
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Built by getCancelledApproveLeaves and read by the background task instead of being passed
     * to execute(), so it must be assigned before the task starts.
     */
    private String leaveUrl;
    private ListView listView;
    /**
     * Row maps for the SimpleAdapter. Entries are appended in the same loop iteration as leaveList
     * entries, so a list position points at the same leave in both.
     */
    private ArrayList<HashMap<String, String>> displayList;
    /**
     * Full parsed records. The click handler indexes this list by row position to collect the
     * values that are not shown in the row.
     */
    private ArrayList<CancelledApproveStatic> leaveList;

    private ImageView noRecordImage;
    private TextView noRecordText;
    // ======================================================
    private String selectedId;
    /**
     * These fields and selectedId hold the last tapped row's values. Each item click overwrites
     * them before they are put into the intent.
     */
    private String selectedUdtRnCan;
    private String selectedCancelDate;
    private String selectedUdtRn;
    // ======================================================
    String response = null;
    // _____________________________________________________________________________________________
    private void saveTabState(String status) {

        // getActivity() returns null once the fragment is detached, so both the preference write
        // and the reload are skipped then.
        if (CancelledApproveFragment.this.getActivity() != null) {

            sharedPrefs = getActivity().getSharedPreferences("MyPREF", Context.MODE_PRIVATE);
            prefsEditor = sharedPrefs.edit();
            prefsEditor.putString("tab_openned", status);
            // commit() writes synchronously, so the stored tab value is in place before the
            // refresh below starts.
            prefsEditor.commit();

            // Each time the tab is marked as opened, the list is reloaded, still subject to the
            // date-time check in onRefresh.
            onRefresh();
        }
    }
    // _____________________________________________________________________________________________
    private void setNoRecordVisible(boolean state) {

        // Both no-record views always change together. This is called with false once a row parses
        // and with true when a parse failure is treated as an empty result.
        if (state) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }
        else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }
    // _____________________________________________________________________________________________
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // This menu is built only after setHasOptionsMenu(true), which happens after a successful
        // parse. Until then, or after an empty result, the filter item is not offered.
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    // _____________________________________________________________________________________________
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cancelled_approve, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_cancelled_approve);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // Pull gestures call onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);

        listView    = (ListView) rootView.findViewById(R.id.lv_cancelled_approve_leaves);
        // The lists are created once per view and afterwards only cleared and refilled, so each
        // adapter built after a fetch points at these same instances.
        displayList = new ArrayList<>();
        leaveList   = new ArrayList<>();

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_cancelled_approve_leaves_no_record);
        noRecordText  = (TextView)  rootView.findViewById(R.id.tv_cancelled_approve_leaves_no_record);

        return rootView;
    }
    // _____________________________________________________________________________________________
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: ");
    }
    // _____________________________________________________________________________________________
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The date-time check covers every menu item: with either automatic setting off, the alert
        // appears and nothing is launched.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {

            if (item.getItemId() == R.id.menu_item_filter_all_lv_apprv) {

                Intent leaveFilterIntent = new Intent(getActivity(), ActivityLeaveApproverFilter.class);
                leaveFilterIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // "n" is handed to the filter screen as is. SINGLE_TOP reuses that activity if it
                // is already at the top of the task instead of stacking a second copy.
                leaveFilterIntent.putExtra("post_yn", "n");
                startActivity(leaveFilterIntent);
            }
        }
        else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }

        // The superclass result is returned even when the filter item was handled above.
        return super.onOptionsItemSelected(item);
    }
    // _____________________________________________________________________________________________
    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause: ");
    }
    // _____________________________________________________________________________________________
    @Override
    public void onRefresh() {

        // Data is only requested when both automatic time and automatic time zone are on.
        // Otherwise the user is sent the settings alert, the list stays as it is and the spinner
        // is stopped.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {

            getCancelledApproveLeaves();
        }
        else {

            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }
    // _____________________________________________________________________________________________
    @Override
    public void onResume() {
        super.onResume();
        // Set before the visibility check, so a tab that received a visible hint before resuming
        // is loaded at this point.
        isResumed = true;

        if (isVisibleToUser) {

            saveTabState("1");
        }

        Log.d(TAG, "onResume: ");
    }
    // _____________________________________________________________________________________________
    @Override
    public void onStart() {

        super.onStart();

        Log.d(TAG, "onStart: ");
    }
    // _____________________________________________________________________________________________
    @Override
    public void onStop() {

        super.onStop();

        Log.d(TAG, "onStop: ");

        // Cleared in onStop rather than onPause, so a visible hint that arrives between pause and
        // stop still passes the isResumed check.
        isResumed = false;
    }

    // _____________________________________________________________________________________________
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated: ");
    }
    // _____________________________________________________________________________________________
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        // The hint can arrive before onCreateView. isResumed stays false until onResume, so
        // saveTabState, which ends up using refreshLayout, is not reached before the view exists.
        if (this.isVisibleToUser && isResumed) {

            saveTabState("1");
        }
    }
    // _____________________________________________________________________________________________
    // _____________________________________________________________________________________________
    // _____________________________________________________________________________________________
    private void getCancelledApproveLeaves() {

        // When the fragment is detached, no request is built and no task starts.
        if (CancelledApproveFragment.this.getActivity() != null) {

            Log.d(TAG, "getCancelledApproveLeaves: ");

            // A missing EmpNo entry becomes an empty string in the query rather than causing a
            // failure.
            sharedPrefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);

            // The query sends flag N and the year from DateUtils. The finished string goes into
            // the field that LeaveFetchTask reads.
            leaveUrl = "https://attendance.example/WebService1.asmx/getLeaveForApproving"
                    + "?strApprEmpno="
                    + sharedPrefs.getString("EmpNo", "")
                    + "&P_N_OR_A_R_C_Flag="
                    + "N"
                    + "&year="
                    + DateUtils.getCurrentYear(getActivity());

            // A new task is created on every call, because an AsyncTask instance can be executed
            // only once.
            LeaveFetchTask leaveFetchTask = new LeaveFetchTask();
            leaveFetchTask.execute();
        }
    }
    // _____________________________________________________________________________________________
    // HTTP REQUEST
    // _____________________________________________________________________________________________
    private class LeaveFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            GetHttp getHttp = new GetHttp();
            // Reset before the call, so a failed request leaves null for onPostExecute to report.
            response = null;

            try {

                Log.d(TAG, "doInBackground: " + leaveUrl);
                // The body is kept in the outer field. The method's own return value is always
                // null, and onPostExecute uses only the field.
                response = getHttp.run(leaveUrl);
                Log.d(TAG, "doInBackground: " + response);

            } catch (IOException e) {
                e.printStackTrace();

                try {

                    if (CancelledApproveFragment.this.getActivity() != null) {

                        // Lower-cased so that the substring test below ignores case. A null
                        // message throws here and is swallowed by the inner catch, so this block
                        // then shows no toast.
                        final String error = e.getMessage().toLowerCase();

                        if (error.contains("failed to connect to")) {

                            // Toasts are posted to the UI thread because this code runs on the
                            // background thread.
                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            // After an IOException, response is still null, so onPostExecute also takes its null
            // branch and shows a second toast.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A cancelled task returns before it stops the spinner or touches the list.
            if (isCancelled()) return;
            // The spinner is stopped before any branch because the error branches below return
            // early.
            refreshLayout.setRefreshing(false);

            if (response != null) {
                try {

                    if (CancelledApproveFragment.this.getActivity() != null) {

                        // Known server error texts are matched by substring before any parsing.
                        // Each match toasts and returns, which skips the adapter and listener
                        // setup at the end, so the list stays as onPreExecute left it: empty and
                        // with no adapter.
                        if (response.contains("The server was not found or was not accessible.")) {

                            final String error = "The server was not found or was not accessible.";

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x002." + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // -------------------------------------------------------
                        else if (response.contains("The service is unavailable")) {

                            final String error = "HTTP Error 503. The service is unavailable.";

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x004." + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // -------------------------------------------------------
                        else if (response.contains("SQL Server service has been paused")
                                && response.contains("Login failed for user")) {

                            // The combined paused-and-login test comes before the plain
                            // login-failed test. A body containing both phrases gets this message,
                            // and reversing the order would send it to the next branch instead.
                            final String error = "Server service is not responding.";

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x005." + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // -------------------------------------------------------
                        else if (response.contains("Login failed for user")) {

                            final String error = "Database Login failed.";

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x006." + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // -------------------------------------------------------
                        else {

                            displayList.clear();
                            leaveList.clear();
                            listView.setAdapter(null);

                            // Any body that is not a JSON array throws JSONException here and goes
                            // to the catch below.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // A cancel stops parsing partway through. The rows already
                                // appended are still shown, because the code after the loop still
                                // runs.
                                if (isCancelled()) {
                                    Log.d(TAG, "doInBackground: ++++++++++++++" + isCancelled());
                                    break;
                                }

                                final JSONObject jsonObject = jsonArray.getJSONObject(i);

                                CancelledApproveStatic leaveStatic = new CancelledApproveStatic();

                                // Every key is read with getString, which throws if the key is
                                // absent. That ends the loop, and because the JSONException catch
                                // does not return, the rows appended earlier are still displayed.
                                leaveStatic.setTAG_ID(jsonObject.getString("ID"));
                                leaveStatic.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                leaveStatic.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
                                leaveStatic.setTAG_LVCODE(jsonObject.getString("LVCODE"));
                                leaveStatic.setTAG_LEAVENAME(jsonObject.getString("LEAVENAME"));
                                leaveStatic.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
                                leaveStatic.setTAG_FROMDATE(jsonObject.getString("FROMDATE"));
                                leaveStatic.setTAG_TODATE(jsonObject.getString("TODATE"));
                                leaveStatic.setTAG_DAYS(jsonObject.getString("DAYS"));
                                leaveStatic.setTAG_First_Half(jsonObject.getString("First Half"));
                                leaveStatic.setTAG_Second_Half(jsonObject.getString("Second Half"));
                                leaveStatic.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
                                leaveStatic.setTAG_Reason(jsonObject.getString("Reason"));
                                leaveStatic.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                leaveStatic.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                                leaveStatic.setTAG_CancelDate(jsonObject.getString("CancelDate"));


                                leaveStatic.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                                leaveStatic.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
                                leaveStatic.setTAG_APRV_BY(jsonObject.getString("APRV_BY"));
                                leaveStatic.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
                                leaveStatic.setTAG_APPROVEDDATE(jsonObject.getString("ApprovedDate"));
                                leaveStatic.setTAG_CANCELLEDDATE(jsonObject.getString("CancelledDate"));
                                leaveStatic.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));



                                leaveStatic.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                leaveStatic.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                                leaveStatic.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
                                leaveStatic.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                leaveStatic.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                leaveStatic.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                                leaveStatic.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));

                                leaveList.add(leaveStatic);

                                // ===================================
                                try {

                                    // After a row parses, the filter menu is enabled, the
                                    // no-record views are hidden and the filter flag is cleared.
                                    // For an empty array this never runs, and those states keep
                                    // their previous values while the list shows no rows.
                                    if (String.valueOf(jsonObject).contains("ID")) {
                                        CancelledApproveFragment.this.setHasOptionsMenu(true);
                                        setNoRecordVisible(false);

                                        // ==========================================
                                        Filter.setHasLeaveApprvFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // ===================================

                                String str_tag_emp_no    = jsonObject.getString("EMP_NO");
                                String str_tag_emp_name  = jsonObject.getString("EMP_NAME");
                                String str_tag_applydate = jsonObject.getString("APPLYDATE");
                                String str_tag_leavename = jsonObject.getString("LEAVENAME");
                                String str_tag_fromdate  = jsonObject.getString("FROMDATE");
                                String str_tag_todate    = jsonObject.getString("TODATE");
                                String str_tag_days      = jsonObject.getString("DAYS");

                                // Only the display copy of the name passes through getMax15Char.
                                // leaveList keeps the value exactly as received.
                                str_tag_emp_name = CommonUtils.getMax15Char(getActivity(), str_tag_emp_name);

                                HashMap<String, String> map = new HashMap<>();

                                map.put("EMP_NO",    str_tag_emp_no);
                                map.put("EMP_NAME",  str_tag_emp_name);
                                map.put("APPLYDATE", str_tag_applydate);
                                map.put("LEAVENAME", str_tag_leavename);

                                map.put("FROMDATE", str_tag_fromdate);
                                map.put("TODATE", str_tag_todate);
                                map.put("DAYS",    str_tag_days);

                                // The keys in this map must match the first array given to the
                                // SimpleAdapter below, or those columns stay blank.
                                displayList.add(map);

                            }// end for
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                    if (CancelledApproveFragment.this.getActivity() != null) {

                        // A parse failure whose message contains "false" is treated as an empty
                        // result rather than as an error.
                        if (e.getMessage().contains("false")) {

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // With the filter flag set, the user is told that the filter
                                    // matched nothing and the flag is reset. In both cases the
                                    // filter menu is hidden and the no-record views are shown.
                                    if (Filter.getHasLeaveApprvFilter(getActivity())) {

                                        Toast.makeText(CancelledApproveFragment.this.getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        CancelledApproveFragment.this.setHasOptionsMenu(false);
                                        setNoRecordVisible(true);

                                        Filter.setHasLeaveApprvFilter(getActivity(), false);
                                    }
                                    else {
                                        CancelledApproveFragment.this.setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                        else {

                            // Any other parse failure shows the exception message as is.
                            final String error = e.getMessage();

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
            else {

                try {
                    if (CancelledApproveFragment.this.getActivity() != null) {

                        final String error = response;

                        // This branch is reached whenever the request produced no body, including
                        // after an IOException handled in doInBackground.
                        if (error == null) {

                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            CancelledApproveFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CancelledApproveFragment.this.getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            if (CancelledApproveFragment.this.getActivity() != null) {

                // Each key in the first array fills the view id at the same index in the second
                // array, once per entry of displayList. An empty list gives an empty view.
                SimpleAdapter simpleAdapter = new SimpleAdapter(
                        getActivity(), displayList,
                        R.layout.leave_apprv_row,
                        new String[] {
                                "EMP_NO",
                                "EMP_NAME",
                                "APPLYDATE",
                                "LEAVENAME",
                                "FROMDATE",
                                "TODATE",
                                "DAYS"
                        },
                        new int[] {
                                R.id.tv_apprv_reject_empno,
                                R.id.tv_apprv_reject_empname,
                                R.id.tv_apprv_reject_applydate,
                                R.id.tv_apprv_row_leavetype,
                                R.id.tv_apprv_reject_fromdate,
                                R.id.tv_apprv_reject_todate,
                                R.id.tv_apprv_row_totaldays
                        });
                simpleAdapter.notifyDataSetChanged();
                listView.setAdapter(simpleAdapter);
            }

            // The list's listeners are set again after every completed fetch, replacing those from
            // the previous one. MULTIPLE_MODAL lets a long press check rows.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // The position indexes leaveList directly, which relies on leaveList and
                    // displayList sharing the same order.
                    selectedId = String.valueOf(leaveList.get(position).getTAG_ID());
                    Toast.makeText(CancelledApproveFragment.this.getActivity(), ""+selectedId, Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false from onCreateActionMode aborts the contextual action mode,
                    // so no action bar appears for checked rows.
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
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Values that are not shown in the row come from leaveList at the tapped
                    // position.
                    selectedId         = String.valueOf(leaveList.get(position).getTAG_ID());
                    selectedUdtRnCan   = String.valueOf(leaveList.get(position).getTAG_UDT_RN_CAN());
                    selectedCancelDate = String.valueOf(leaveList.get(position).getTAG_CancelDate());

                    selectedUdtRn = String.valueOf(leaveList.get(position).getTAG_UDT_RN());

                    String selectedFirstHalf   = String.valueOf(leaveList.get(position).getTAG_First_Half());
                    String selectedSecondHalf  = String.valueOf(leaveList.get(position).getTAG_Second_Half());
                    String selectedPostYnCode  = String.valueOf(leaveList.get(position).getTAG_POST_YN_CODE());
                    String selectedAprvBy      = String.valueOf(leaveList.get(position).getTAG_APRV_BY());
                    String selectedPostYnApp1  = String.valueOf(leaveList.get(position).getTAG_POST_YN_APP1_CODE());
                    String selectedApprovedDate = String.valueOf(leaveList.get(position).getTAG_APPROVEDDATE());
                    String selectedCancelledDate = String.valueOf(leaveList.get(position).getTAG_CANCELLEDDATE());
                    String selectedReasonCan    = String.valueOf(leaveList.get(position).getTAG_REASON_CAN());
                    // ====================================================
                    String selectedPostYnApp1String = String.valueOf(leaveList.get(position).getTAG_POST_YNAPP1());
                    String selectedAprvByApp1       = String.valueOf(leaveList.get(position).getTAG_APRV_BYAPP1());
                    String selectedApprName1        = String.valueOf(leaveList.get(position).getTAG_APPR_NAME1());
                    String selectedReasonApp1       = String.valueOf(leaveList.get(position).getTAG_REASONAPP1());
                    String selectedApprdate         = String.valueOf(leaveList.get(position).getTAG_APPROVEDDATEAPP1());
                    String selectedCancelDateApp1     = String.valueOf(leaveList.get(position).getTAG_CANCELLEDDATEAPP1());
                    String selectedReasonCanApp1    = String.valueOf(leaveList.get(position).getTAG_REASON_CANAPP1());
                    // ====================================================

                    TextView tv_empno   = (TextView) view.findViewById(R.id.tv_apprv_reject_empno);
                    TextView tv_empname = (TextView) view.findViewById(R.id.tv_apprv_reject_empname);

                    TextView tv_apllydate = (TextView) view.findViewById(R.id.tv_apprv_reject_applydate);
                    TextView tv_leavetype = (TextView) view.findViewById(R.id.tv_apprv_row_leavetype);
                    TextView tv_fromdate  = (TextView) view.findViewById(R.id.tv_apprv_reject_fromdate);
                    TextView tv_todate    = (TextView) view.findViewById(R.id.tv_apprv_reject_todate);
                    TextView tv_days      = (TextView) view.findViewById(R.id.tv_apprv_row_totaldays);

                    // The shown fields are read back from the row's TextViews, so the name extra
                    // carries the getMax15Char text rather than the value from the server.
                    String emp_no    = tv_empno.getText().toString();
                    String emp_name  = tv_empname.getText().toString();
                    String applydate = tv_apllydate.getText().toString();
                    String leavename = tv_leavetype.getText().toString();

                    String fromdate  = tv_fromdate.getText().toString();
                    String todate    = tv_todate.getText().toString();
                    String days      = tv_days.getText().toString();

                    // --------------------------------------------------------------
                    Intent intent = new Intent(getActivity(), CancelledApproveRejectActivity.class);
                    // The reading side matches these keys character for character, including the
                    // spaces inside the quotes.
                    intent.putExtra("intent_emp_no   ",      emp_no);
                    intent.putExtra("intent_emp_name ",    emp_name);
                    intent.putExtra("intent_applydate",  applydate);
                    intent.putExtra("intent_leavename",  leavename);
                    intent.putExtra("intent_fromdate ",   fromdate);
                    intent.putExtra("intent_todate   ",     todate);
                    intent.putExtra("intent_days     ",        days);

                    intent.putExtra("intent_udt_rn     ",       selectedUdtRn);
                    intent.putExtra("intent_leave_id ",  selectedId);
                    intent.putExtra("intent_udt_rn_can   ",   selectedUdtRnCan);
                    intent.putExtra("intent_cancel_date   ",  selectedCancelDate);
                    // =======================================================================
                    intent.putExtra("intent_str_tag_first_half" , selectedFirstHalf);
                    intent.putExtra("intent_str_tag_second_half", selectedSecondHalf);
                    intent.putExtra("intent_str_tag_post_yn_code", selectedPostYnCode);


                    intent.putExtra("intent_str_tag_post_yn_app1_code", selectedPostYnApp1);

                    intent.putExtra("intent_str_tag_appr_name1", selectedApprName1);

                    intent.putExtra("intent_str_tag_cancelleddateapp1", selectedCancelDateApp1);
                    intent.putExtra("intent_str_tag_reason_canapp1", selectedReasonCanApp1);
                    // =======================================================================
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    // The host activity is finished right after the start, so this list screen is
                    // not kept beneath the detail screen.
                    getActivity().finish();

                    // --------------------------------------------------------------
                }
            });

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the request, so the list is emptied and its adapter
            // detached while loading. An error branch that returns early leaves the list this way.
            displayList.clear();
            leaveList.clear();
            listView.setAdapter(null);

            // The spinner shows even when the load was started by a tab change rather than a
            // swipe.
            refreshLayout.setRefreshing(true);
        }
    }
}
