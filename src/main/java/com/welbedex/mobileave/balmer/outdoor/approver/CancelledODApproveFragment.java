/*
 * A fragment that shows cancelled OD entries waiting for this approver and lets them open one to
 * act on. Whenever the fragment is both resumed and visible to the user, it records an open-tab
 * marker in SharedPreferences and reloads. Each reload builds requestUrl from the stored employee
 * number and the current year, then runs LoadCancelledODTask to fetch the data off the UI thread.
 * The task parses the JSON array into two index-aligned lists: full records for row clicks, and
 * display maps for the adapter. Server failures are reported as toasts, picked by matching text in
 * the response.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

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
 * The swipe gesture and saveTabState both lead to onRefresh, and each reload starts a fresh
 * LoadCancelledODTask.
 */
public class CancelledODApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "CancelledODApproveFragment";

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Holds every field of each parsed row and is read by position in the row-click listener, so
     * it must stay in the same order and length as listData.
     */
    private ArrayList<CancelledODApproveStatic> odItems;
    /**
     * One map per row, keyed by the JSON names that the adapter's from-array binds to row views.
     * It is filled in step with odItems.
     */
    private ArrayList<HashMap<String, String>> listData;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * Set by fetchODList just before the task runs, and read by fetchResponse on the background
     * thread.
     */
    private String requestUrl;
    /**
     * Written by fetchResponse and then read by processResponse. processResponse works from this
     * field, not from the value that doInBackground returns.
     */
    private String responseText;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Kept together with isResumed so that a reload happens only when both are true. Either
     * callback can arrive first, so each one checks the other flag.
     */
    private boolean isVisibleToUser;
    private boolean isResumed;
    private String selectedId;
    private String selectedParty;
    private String selectedWork;
    private String selectedLocation;
    private String selectedCancelDate;
    private String selectedCancelReason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cancelled_odapprove, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.refresh_cancelled_approve_od);
        // Four colours cycle in the pull-to-refresh spinner while the task runs.
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView = rootView.findViewById(R.id.lv_cancelled_approve_od);

        // The lists are created here, before any task can run, because onPreExecute and
        // processResponse clear and fill them without null checks.
        listData = new ArrayList<>();
        odItems = new ArrayList<>();
        noRecordImage = rootView.findViewById(R.id.iv_cancelled_approve_od_no_record);
        noRecordText = rootView.findViewById(R.id.tv_cancelled_approve_od_no_record);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter item in this menu is handled in onOptionsItemSelected. The menu only appears
        // after processResponse calls setHasOptionsMenu(true) for a parsed row.
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both automatic date and automatic time zone must be on. Otherwise no item is acted on
        // and the settings alert is shown instead.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            if (item.getItemId() == R.id.menu_item_filter_all_lv_apprv) {
                // Opens the filter screen as a single-top activity and passes post_yn "n". The
                // result comes back through a later reload, not through this call.
                Intent intent = new Intent(getActivity(), ActivityOutDoorApproverFilter.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("post_yn","n");
                startActivity(intent);
            }
        } else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
        // Returns the superclass result for every item, including the filter item, after the
        // intent has started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared only in onStop, not in onPause, so a paused but still visible
        // fragment still counts as resumed.
        isResumed = true;
        if (isVisibleToUser) {
            // Covers the case where the tab was already visible before the fragment resumed, such
            // as when coming back to the activity.
            saveTabState("1");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // After this, a visibility change alone cannot trigger a reload until onResume runs again.
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        // Covers the case where the fragment resumed first and the user then swiped to this tab.
        // With both checks in place, a reload happens on either order of events.
        if (this.isVisibleToUser && isResumed) {
            saveTabState("1");
        }
    }

    private void saveTabState(String data) {
        // Skipped when the fragment is not attached to an activity. In that case neither the
        // preference is written nor the list reloaded.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("od_apprv_tab_openned_visible", data);
            // commit writes the value at once and in order, before onRefresh starts the network
            // task, so the marker is stored by the time the reload begins.
            prefsEditor.commit();

            onRefresh(); // reload the list
        }
    }

    @Override
    public void onRefresh() {
        // Uses the same automatic date and time zone gate as the menu, so no request is ever sent
        // while either setting is manual.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchODList();
        } else {
            // The swipe gesture has already started the spinner, so it must be stopped here, or it
            // would keep spinning with no task running.
            swipeRefreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    private void setNoRecordVisible(boolean visible) {
        // Shows or hides both the image and the text together, so the two never disagree.
        if (visible) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    private void fetchODList() {
        // getActivity can be null once the fragment is detached. The guard avoids reading
        // preferences through a null context.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // EmpNo falls back to an empty string when missing, which still sends a request with
            // an empty approver number. The year comes from DateUtils for the current device date.
            requestUrl = "https://attendance.example/WebService1.asmx/getODForApproving?strApprEmpno=" + prefs.getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=N&year=" + DateUtils.getCurrentYear(getActivity());

            LoadCancelledODTask asyncTask = new LoadCancelledODTask();
            asyncTask.execute();
        }
    }

    /**
     * The result type is String, but the parsed data and responseText live in fields of the
     * fragment. The inner class reaches them through its implicit reference to the fragment.
     */
    private class LoadCancelledODTask extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Empties both lists and detaches the adapter before loading, so stale rows cannot be
            // clicked while they no longer match odItems.
            listData.clear();
            odItems.clear();
            listView.setAdapter(null);

            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread. It is called by execute() with no arguments, so strings is
            // an empty array.
            return fetchResponse(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            processResponse(s);
        }

        protected String fetchResponse(String... criteria){
            GetHttp getHttp = new GetHttp();
            // GetHttp.run blocks on the network here, which is why it is only called from
            // doInBackground.
            try {
                Log.d(TAG, "doInBackground: "+requestUrl);
                responseText = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + responseText);
            } catch (IOException e) {
                e.printStackTrace();
                // Cleared so that processResponse takes its null branch and does not parse an
                // older response.
                responseText = null;
                try {
                    if (getActivity() != null) {
                        // A null exception message throws NullPointerException here. The outer
                        // catch of Exception absorbs it, so no toast is shown for that case.
                        String strFetchErr = e.getMessage().toLowerCase();
                        if (strFetchErr.contains("failed to connect to")) {
                            // doInBackground runs off the UI thread, so the toast must be posted
                            // to the UI thread. The formatted code for 1 reads "0x001".
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 1)+".failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return null;
                        } else {
                            // Copied into a final local so the anonymous Runnable can capture it.
                            final String finalStrFetchErr = strFetchErr;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), ""+ finalStrFetchErr, Toast.LENGTH_SHORT).show();
                                }
                            });

                            return null;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Every path ends by returning null, whether the request succeeded or failed.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }

        protected void processResponse(String currText){
            // Runs on the UI thread, called from onPostExecute.
            super.onPostExecute(currText);

            // If the task was cancelled, it returns before the spinner is stopped and before the
            // list or click listener is set up.
            if (isCancelled()) {
                return;
            } else {
                swipeRefreshLayout.setRefreshing(false);
                if (responseText != null) {
                    try {
                        if (getActivity() != null) {
                            // The checks run in order on the raw response text, and the first
                            // match shows its toast and returns. Each return skips adapter binding
                            // and the click listener, so the list stays as onPreExecute cleared
                            // it.
                            if (responseText.contains("The server was not found or was not accessible.")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The formatted code for 2 reads "0x002". The codes so far
                                        // are 1 for a failed connection and 2 for this case,
                                        // followed by 4, 5, 6 and 3 below.
                                        Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 2)+".The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            } else if (responseText.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 4)+".HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            } else if (responseText.contains("SQL Server service has been paused") && responseText.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 5)+".Server service is not responding.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            } else if (responseText.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 6)+".Database Login failed.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            } else {
                                // The lists are cleared again so that rows from any earlier result
                                // are not mixed with this one.
                                listData.clear();
                                odItems.clear();
                                listView.setAdapter(null);

                                // Throws JSONException when the text is not a JSON array. The
                                // catch below turns the case whose message contains "false" into
                                // the no-record view.
                                JSONArray array = new JSONArray(responseText);

                                for (int i = 0; i < array.length(); i++) {
                                    // After cancellation, continue skips the rest of the elements
                                    // without adding them, but the loop still runs to its end.
                                    if (isCancelled()) {
                                        continue;
                                    } else {
                                        JSONObject object = array.getJSONObject(i);

                                        CancelledODApproveStatic item = new CancelledODApproveStatic();

                                        // Each getString throws JSONException if its key is
                                        // missing. That ends the whole loop, and rows added before
                                        // it stay in both lists.
                                        item.setTAG_ID(object.getString("ID"));
                                        item.setTAG_EMP_NO(object.getString("EMP_NO"));
                                        item.setTAG_EMP_NAME(object.getString("EMP_NAME"));
                                        item.setTAG_appr_name(object.getString("appr_name"));
                                        item.setTAG_APRV_BY(object.getString("APRV_BY"));
                                        item.setTAG_POST_YN_CODE(object.getString("POST_YN_CODE"));
                                        item.setTAG_ODFROM(object.getString("ODFROM"));
                                        item.setTAG_ODTO(object.getString("ODTO"));
                                        item.setTAG_FROM_TIME(object.getString("FROM_TIME"));
                                        item.setTAG_TO_TIME(object.getString("TO_TIME"));
                                        item.setTAG_DAYS(object.getString("DAYS"));
                                        item.setTAG_HOURS(object.getString("HOURS"));
                                        item.setTAG_CODE(object.getString("CODE"));
                                        item.setTAG_PARTY(object.getString("PARTY"));
                                        item.setTAG_WORk(object.getString("WORk"));
                                        item.setTAG_LOCATION(object.getString("LOCATION"));
                                        item.setTAG_UDT_YN(object.getString("UDT_YN"));
                                        item.setTAG_APPDATE(object.getString("APPDATE"));
                                        item.setTAG_APRV_DATE(object.getString("APRV_DATE"));
                                        item.setTAG_STATUS(object.getString("STATUS"));
                                        item.setTAG_REASON(object.getString("REASON"));
                                        item.setTAG_HF_1ST(object.getString("HF_1ST"));
                                        item.setTAG_HF_2ND(object.getString("HF_2ND"));
                                        item.setTAG_ApprovedDate(object.getString("ApprovedDate"));
                                        item.setTAG_CancelledDate(object.getString("CancelledDate"));
                                        item.setTAG_UDT_RN_CAN(object.getString("UDT_RN_CAN"));
                                        item.setTAG_REASON_CAN(object.getString("REASON_CAN"));
                                        item.setTAG_CancelDate(object.getString("CancelDate"));

                                        item.setTAG_POST_YN_APP1_CODE(object.getString("POST_YN_APP1_CODE"));
                                        item.setTAG_POST_YN(object.getString("POST_YN"));
                                        item.setTAG_POST_YNAPP1(object.getString("POST_YNApp1"));
                                        item.setTAG_APRV_BYAPP1(object.getString("APRV_BYApp1"));
                                        item.setTAG_APPR_NAME1(object.getString("appr_name1"));
                                        item.setTAG_REASONAPP1(object.getString("REASONApp1"));
                                        item.setTAG_APPROVEDDATEAPP1(object.getString("ApprovedDateApp1"));
                                        item.setTAG_CANCELLEDDATEAPP1(object.getString("CancelledDateApp1"));
                                        item.setTAG_REASON_CANAPP1(object.getString("REASON_CANApp1"));

                                        // Added before the matching listData entry. A failure
                                        // between the two adds would leave odItems one longer than
                                        // listData.
                                        odItems.add(item);

                                        try {
                                            // getString("ID") has already succeeded above, so the
                                            // object's text contains "ID" and this branch runs for
                                            // each parsed row. It shows the menu, hides the
                                            // no-record view and clears the filter flag.
                                            if(String.valueOf(object).contains("ID")){
                                                setHasOptionsMenu(true);
                                                setNoRecordVisible(false);
                                                // Clearing the flag means the "matches your filter"
                                                // toast is only shown for the next reload after a
                                                // filter has been set again.
                                                Filter.setHasODApprvFilter(getActivity(),false);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                            // These values are the same keys that were read into
                                            // item above. They are read again for the display map.
                                            String odEmpNo = object.getString("EMP_NO");
                                            String odEmpName = object.getString("EMP_NAME");
                                            String odFrom = object.getString("ODFROM");
                                            String odTo = object.getString("ODTO");
                                            String odFromTime = object.getString("FROM_TIME");
                                            String odToTime = object.getString("TO_TIME");
                                            String odDays = object.getString("DAYS");
                                            String odHours = object.getString("HOURS");
                                            String odCode = object.getString("CODE");
                                            String odAppDate = object.getString("APPDATE");

                                            // The employee name shown in the row is the shortened
                                            // value from CommonUtils, not the full name stored in
                                            // item.
                                            String maxChar = CommonUtils.getMax15Char(getActivity(), odEmpName);

                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("EMP_NO", odEmpNo);
                                            map.put("EMP_NAME", maxChar);
                                            map.put("ODFROM", odFrom);
                                            map.put("ODTO", odTo);
                                            map.put("FROM_TIME", odFromTime);
                                            map.put("TO_TIME", odToTime);
                                            map.put("DAYS", odDays);
                                            map.put("HOURS", odHours);
                                            map.put("CODE", odCode);
                                            map.put("APPDATE", odAppDate);

                                            // Added at the same index as the record in odItems,
                                            // which the click listener depends on.
                                            listData.add(map);
                                    }
                                }
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        if (getActivity() != null) {
                            String msg = je.getMessage();
                            // The org.json message for a non-array response includes the offending
                            // value. A bare false reply is therefore told apart from other parse
                            // errors by this text check.
                            if (msg.contains("false")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If a filter was active, the user is told that nothing
                                        // matched and the flag is reset. Both branches hide the
                                        // menu and show the no-record image and text.
                                        if(Filter.getHasODApprvFilter(getActivity())) {
                                            Toast.makeText(getActivity(),"No data found that matches your filter",Toast.LENGTH_SHORT).show();
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                            Filter.setHasODApprvFilter(getActivity(), false);
                                        }else{
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Reached when responseText is null, such as after an IOException in
                    // fetchResponse. That case also shows this second toast, code "0x003".
                    try {
                        if (getActivity() != null) {
                            if (responseText == null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error "+String.format("0x%03X", 3)+".Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), ""+responseText, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The spinner was already stopped above. This call covers any path that reaches
                // here with it still on.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (!isCancelled()) {
                    if (getActivity() != null) {
                        // The from-array has eleven keys and the to-array eleven view ids, paired
                        // by index. "ODFROM" appears twice, so the from date fills both the
                        // from-date view and the OD-date view.
                        CancelledODApproveCustomAdapter adapter = new CancelledODApproveCustomAdapter(
                                getActivity(),
                                listData,
                                R.layout.od_row_apprv_cancellation,
                                new String[]{"EMP_NO", "EMP_NAME", "ODFROM", "ODTO", "FROM_TIME", "TO_TIME", "DAYS", "HOURS", "CODE", "APPDATE","ODFROM"},
                                new int[]{R.id.tv_od_row_apprv_cancellation_emp_no, R.id.tv_od_row_apprv_cancellation_emp_name, R.id.tv_od_row_apprv_cancellation_from_date, R.id.tv_od_row_apprv_cancellation_to_date, R.id.tv_od_row_apprv_cancellation_from_time, R.id.tv_od_row_apprv_cancellation_to_time, R.id.tv_od_row_apprv_cancellation_days, R.id.tv_od_row_apprv_cancellation_hours, R.id.tv_od_row_apprv_cancellation_od_type, R.id.tv_od_row_apprv_cancellation_applieddate,R.id.tv_od_row_apprv_cancellation_od_date});

                        adapter.notifyDataSetChanged();
                        // On the null-response path, listData is empty, so an empty adapter is set
                        // and the list shows no rows.
                        listView.setAdapter(adapter);
                    }
                }

                // Set after every run that gets this far, replacing the previous listener, so
                // clicks always read the current odItems.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is the index in the adapter, which matches the index in odItems
                        // because the two lists were filled in step.
                        selectedId = String.valueOf(odItems.get(position).getTAG_ID());
                        selectedParty = String.valueOf(odItems.get(position).getTAG_PARTY());
                        selectedWork = String.valueOf(odItems.get(position).getTAG_WORk());
                        selectedLocation = String.valueOf(odItems.get(position).getTAG_LOCATION());
                        selectedCancelDate = String.valueOf(odItems.get(position).getTAG_CancelDate());
                        selectedCancelReason = String.valueOf(odItems.get(position).getTAG_UDT_RN_CAN());

                        String str_tag_hf_1st = String.valueOf(odItems.get(position).getTAG_HF_1ST());
                        String str_tag_hf_2nd = String.valueOf(odItems.get(position).getTAG_HF_2ND());

                        String str_tag_post_yn_code = String.valueOf(odItems.get(position).getTAG_POST_YN_CODE());
                        String str_tag_post_yn_app1_code = String.valueOf(odItems.get(position).getTAG_POST_YN_APP1_CODE());
                        String str_tag_post_yn = String.valueOf(odItems.get(position).getTAG_POST_YN());
                        String str_tag_post_ynapp1 = String.valueOf(odItems.get(position).getTAG_POST_YNAPP1());
                        String str_tag_aprv_byapp1 = String.valueOf(odItems.get(position).getTAG_APRV_BYAPP1());
                        String str_tag_appr_name1 = String.valueOf(odItems.get(position).getTAG_APPR_NAME1());
                        String str_tag_reasonapp1 = String.valueOf(odItems.get(position).getTAG_REASONAPP1());
                        String str_tag_approveddateapp1 = String.valueOf(odItems.get(position).getTAG_APPROVEDDATEAPP1());
                        String str_tag_cancelleddateapp1 = String.valueOf(odItems.get(position).getTAG_CANCELLEDDATEAPP1());
                        String str_tag_reason_canapp1 = String.valueOf(odItems.get(position).getTAG_REASON_CANAPP1());


                        // Read the values shown in the clicked row
                        String currentEmpNo = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_emp_no)).getText().toString();
                        // Values read from the row's views are what the adapter displayed, so the
                        // employee name passed on is the shortened one and not the full name in
                        // odItems.
                        String currentEmpName = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_emp_name)).getText().toString();
                        String currentFromDate = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_from_date)).getText().toString();
                        String currentToDate = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_to_date)).getText().toString();
                        String currentFromTime = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_from_time)).getText().toString();
                        String currentToTime = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_to_time)).getText().toString();
                        String currentDays = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_days)).getText().toString();
                        String currentHours = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_hours)).getText().toString();
                        String currentCode = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_od_type)).getText().toString();
                        String currentAppDate = ((TextView) view.findViewById(R.id.tv_od_row_apprv_cancellation_applieddate)).getText().toString();

                        // Showing Selected OD Details
                        Intent intent = new Intent(getActivity(), CancelledODApproveRejectActivity.class);
                        // Row text supplies the displayed fields, while odItems supplies fields
                        // that are not shown in the row, such as ID, party, work, location and the
                        // cancellation details.
                        intent.putExtra("intent_emp_no", currentEmpNo);
                        intent.putExtra("intent_emp_name", currentEmpName);
                        intent.putExtra("intent_odfrom", currentFromDate);
                        intent.putExtra("intent_odto", currentToDate);
                        intent.putExtra("intent_from_time", currentFromTime);
                        intent.putExtra("intent_to_time", currentToTime);
                        intent.putExtra("intent_days",currentDays);
                        intent.putExtra("intent_hours", currentHours);
                        intent.putExtra("intent_code", currentCode);
                        intent.putExtra("intent_appdate", currentAppDate);
                        intent.putExtra("intent_od_id", selectedId);
                        intent.putExtra("intent_client_name", selectedParty);
                        intent.putExtra("intent_work", selectedWork);
                        intent.putExtra("intent_location", selectedLocation);
                        intent.putExtra("intent_cancelled_on", selectedCancelDate);
                        intent.putExtra("intent_cancelled_reason", selectedCancelReason);


                        // Only some of the values read above are sent as extras. The rest, such as
                        // the app1 posting status, approver code, reason and approved date, are
                        // read but not passed on.
                        intent.putExtra("intent_str_tag_hf_1st", str_tag_hf_1st);
                        intent.putExtra("intent_str_tag_hf_2nd", str_tag_hf_2nd);
                        intent.putExtra("intent_str_tag_post_yn_code", str_tag_post_yn_code);
                        intent.putExtra("intent_str_tag_post_yn_app1_code", str_tag_post_yn_app1_code);
                        intent.putExtra("intent_str_tag_appr_name1", str_tag_appr_name1);
                        intent.putExtra("intent_str_tag_cancelleddateapp1", str_tag_cancelleddateapp1);
                        intent.putExtra("intent_str_tag_reason_canapp1", str_tag_reason_canapp1);

                        // FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_NEW_TASK, and then
                        // finishing the host activity, leaves the detail screen in place of this
                        // list. Coming back from it needs a fresh start of the list screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // getActivity is not checked for null here. The click handler assumes the
                        // fragment is still attached when a row is tapped.
                        getActivity().finish();
                    }
                });
            }
        }
    }
}
