/*
 * Lists the OD requests that wait for the signed-in approver's action, and opens one of them for
 * approval or rejection when it is tapped. A load starts when the fragment is both resumed and
 * visible to the user, or when the user swipes to refresh, and only if the device uses automatic
 * time and time zone. loadODList builds the request URL, and FetchPendingODTask fetches it off the
 * UI thread. The task then parses the JSON array on the UI thread into two index-aligned lists:
 * full records in odItems and row maps in displayItems. The adapter binds the row maps, and the
 * item click reads back from odItems by position. requestUrl and responseText are fields shared
 * between the fragment and the task, written on one thread and read on another.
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
 * Acts as its own swipe-refresh listener, so both swipe gestures and tab visibility changes go
 * through onRefresh.
 */
public class PendingODApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Log tag used for the request URL and response dumps in doInBackground and for the cancel
     * log.
     */
    private static final String TAG = "PendingODApproveFragment";

    private ListView listView;
    /**
     * Last value given to setUserVisibleHint; onResume checks it before triggering a load.
     */
    private boolean isVisibleToUser;
    /**
     * Set in onResume and cleared in onStop, not onPause; setUserVisibleHint checks it so that a
     * load only starts on a fragment that is running.
     */
    private boolean isResumed;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Filled on item click and forwarded as the OD id extra to the approve/reject screen.
     */
    private String selectedOdId;

    /**
     * One map per row, keyed by JSON field name, for the adapter; it must stay the same length and
     * order as odItems.
     */
    private ArrayList<HashMap<String,String>> displayItems;
    /**
     * Full parsed records; the click handler indexes this list with the ListView position, so it
     * must line up with displayItems.
     */
    private ArrayList<PendingODApproveStatic> odItems;
    /**
     * Written by loadODList and read by the background task; a later call overwrites it before the
     * next task reads it.
     */
    private String requestUrl;
    /**
     * Raw server reply, written in doInBackground on the worker thread and read in onPostExecute;
     * null means the request failed.
     */
    private String responseText;
    private SwipeRefreshLayout refreshLayout;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * The next three fields hold the party, work and location of the clicked record, passed on as
     * intent extras.
     */
    private String selectedParty;
    private String selectedWork;
    private String selectedLocation;


    /**
     * Records in a private preference file that the tab was opened (the stored value is the string
     * passed, "0" from both callers), then reloads the list. It does nothing while detached from
     * an activity.
     */
    private void saveTabState(String state){
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("od_apprv_tab_openned_visible", state);
            // commit writes synchronously, so the value is on disk before the refresh starts.
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Switches the empty-state image and text together; the views come from onCreateView, so this
     * must not run before the view exists.
     */
    private void setNoRecordVisible(boolean noRecord){
        if (noRecord){
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }
        else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the query from the approver's EmpNo in the EmpDetails preferences (empty if missing),
     * the fixed flag P and the year from DateUtils, then starts a fetch. For example, EmpNo "E100"
     * gives strApprEmpno=E100&P_N_OR_A_R_C_Flag=P&year= followed by the current year.
     */
    private void loadODList(){
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            requestUrl = "https://attendance.example/WebService1.asmx/getODForApproving"
                    + "?strApprEmpno=" + prefs.getString("EmpNo", "")
                    + "&P_N_OR_A_R_C_Flag=P"
                    + "&year=" + DateUtils.getCurrentYear(getActivity());
            // A fresh task instance is needed on each call because an AsyncTask can be executed
            // only once.
            new FetchPendingODTask().execute();
        }
    }


    /**
     * Adds the filter menu; it only appears after setHasOptionsMenu(true), which onPostExecute
     * calls once at least one record is parsed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // Inflated without attaching to the container, as the Fragment contract requires.
        View view = inflater.inflate(R.layout.fragment_pending_odapprove,
                container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_approve_od);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // Registering the fragment routes swipe gestures to onRefresh.
        refreshLayout.setOnRefreshListener(PendingODApproveFragment.this);
        listView = (ListView)view.findViewById(R.id.lv_pending_approve_od);
        // Both lists are created here, so a refresh started before onCreateView would find them
        // null.
        displayItems = new ArrayList<>();
        odItems = new ArrayList<>();
        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_approve_od_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_approve_od_no_record);
        return view;
    }

    /**
     * The filter item works only when time and time zone are automatic; otherwise the date/time
     * alert is shown instead. The filter screen is opened with post_yn "p". SINGLE_TOP reuses it
     * if it is already on top. super is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            int id = item.getItemId();
            if (id == R.id.menu_item_filter_all_lv_apprv) {
                Intent leaveFitler = new Intent(getActivity(), ActivityOutDoorApproverFilter.class);
                leaveFitler.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                leaveFitler.putExtra("post_yn", "p");
                startActivity(leaveFitler);
            }
        }
        else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads only under automatic time and time zone. The swipe gesture has already shown the
     * spinner, so the other branch must hide it again before showing the settings alert.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadODList();
        }
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Loads on resume only if the fragment is already marked visible. Together with
     * setUserVisibleHint this starts one load when the second of the two conditions becomes true,
     * whichever arrives last.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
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
        // Cleared at stop, so a visibility hint that arrives while the fragment is stopped does
        // not start a load.
        isResumed = false;

    }

    /**
     * Can be called before the view exists or while the fragment is stopped; the isResumed check
     * keeps saveTabState and its refresh from touching views that are not ready.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && isResumed) {
            saveTabState("0");
        }
    }


    /**
     * Takes no parameters: it reads requestUrl and writes responseText, and doInBackground always
     * returns null, so onPostExecute works from the field and ignores its argument.
     */
    private class FetchPendingODTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayItems.clear();
            odItems.clear();
            listView.setAdapter(null);
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... params) {
            // GetHttp.run blocks until the reply is read, which is why it is kept on the worker
            // thread.
            GetHttp getHttp = new GetHttp();
            // Reset first, so a failed request leaves null and onPostExecute takes the no-response
            // branch.
            responseText = null;
            try {
                Log.d(TAG, "doInBackground: "+ requestUrl);
                responseText = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: "+ responseText);
            } catch (IOException e) {
                e.printStackTrace();
                // If the exception has no message, toLowerCase throws; the outer catch only prints
                // it, so no toast appears.
                try {
                    if (getActivity() != null) {
                        final String error_msg = e.getMessage().toLowerCase();
                        if (error_msg.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), error_msg + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
            // The result is always null; the reply travels through responseText instead.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }


        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (isCancelled()) {
                return;
            }
            if (responseText != null) {
                try {
                    if (getActivity() != null) {
                        // Known server error texts are checked in order and each shows one toast
                        // without parsing. The check for both "SQL Server service has been paused"
                        // and "Login failed for user" comes before the plain login check, so a
                        // reply with both texts shows the 0x005 toast, not 0x006.
                        if (responseText.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responseText.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else if (responseText.contains("SQL Server service has been paused")
                                && responseText.contains("Login failed for user")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else if (responseText.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Cleared again right before parsing so that only this reply's records
                            // are shown.
                            displayItems.clear();
                            odItems.clear();
                            listView.setAdapter(null);
                            // A reply that is not a JSON array throws JSONException here. For a
                            // bare false reply, the org.json message names the value, which the
                            // catch below matches as "no records".
                            JSONArray jArray = new JSONArray(responseText);
                            for (int i = 0; i < jArray.length(); i++) {
                                // Checked on every element, so a cancel stops adding records
                                // partway through the array.
                                if (!isCancelled()) {
                                    JSONObject jObj = jArray.getJSONObject(i);

                                    PendingODApproveStatic pendingODApproveStatic = new PendingODApproveStatic();
                                    // getString throws when a key is absent. That ends the loop,
                                    // and the records already added stay in both lists.
                                    pendingODApproveStatic.setTAG_ID(jObj.getString("ID"));
                                    pendingODApproveStatic.setTAG_EMP_NO(jObj.getString("EMP_NO"));
                                    pendingODApproveStatic.setTAG_EMP_NAME(jObj.getString("EMP_NAME"));
                                    pendingODApproveStatic.setTAG_appr_name(jObj.getString("appr_name"));
                                    pendingODApproveStatic.setTAG_APRV_BY(jObj.getString("APRV_BY"));
                                    pendingODApproveStatic.setTAG_POST_YN_CODE(jObj.getString("POST_YN_CODE"));
                                    pendingODApproveStatic.setTAG_ODFROM(jObj.getString("ODFROM"));
                                    pendingODApproveStatic.setTAG_ODTO(jObj.getString("ODTO"));
                                    pendingODApproveStatic.setTAG_FROM_TIME(jObj.getString("FROM_TIME"));
                                    pendingODApproveStatic.setTAG_TO_TIME(jObj.getString("TO_TIME"));
                                    pendingODApproveStatic.setTAG_DAYS(jObj.getString("DAYS"));
                                    pendingODApproveStatic.setTAG_HOURS(jObj.getString("HOURS"));
                                    pendingODApproveStatic.setTAG_CODE(jObj.getString("CODE"));
                                    pendingODApproveStatic.setTAG_PARTY(jObj.getString("PARTY"));
                                    pendingODApproveStatic.setTAG_WORk(jObj.getString("WORk"));
                                    pendingODApproveStatic.setTAG_LOCATION(jObj.getString("LOCATION"));
                                    pendingODApproveStatic.setTAG_UDT_YN(jObj.getString("UDT_YN"));
                                    pendingODApproveStatic.setTAG_APPDATE(jObj.getString("APPDATE"));
                                    pendingODApproveStatic.setTAG_APRV_DATE(jObj.getString("APRV_DATE"));
                                    pendingODApproveStatic.setTAG_STATUS(jObj.getString("STATUS"));
                                    pendingODApproveStatic.setTAG_REASON(jObj.getString("REASON"));
                                    pendingODApproveStatic.setTAG_HF_1ST(jObj.getString("HF_1ST"));
                                    pendingODApproveStatic.setTAG_HF_2ND(jObj.getString("HF_2ND"));
                                    pendingODApproveStatic.setTAG_ApprovedDate(jObj.getString("ApprovedDate"));
                                    pendingODApproveStatic.setTAG_CancelledDate(jObj.getString("CancelledDate"));
                                    pendingODApproveStatic.setTAG_UDT_RN_CAN(jObj.getString("UDT_RN_CAN"));
                                    pendingODApproveStatic.setTAG_REASON_CAN(jObj.getString("REASON_CAN"));
                                    pendingODApproveStatic.setTAG_CancelDate(jObj.getString("CancelDate"));
                                    pendingODApproveStatic.setTAG_POST_YN_APP1_CODE(jObj.getString("POST_YN_APP1_CODE"));
                                    pendingODApproveStatic.setTAG_POST_YN(jObj.getString("POST_YN"));
                                    pendingODApproveStatic.setTAG_POST_YNAPP1(jObj.getString("POST_YNApp1"));
                                    pendingODApproveStatic.setTAG_APRV_BYAPP1(jObj.getString("APRV_BYApp1"));
                                    pendingODApproveStatic.setTAG_APPR_NAME1(jObj.getString("appr_name1"));
                                    pendingODApproveStatic.setTAG_REASONAPP1(jObj.getString("REASONApp1"));
                                    pendingODApproveStatic.setTAG_APPROVEDDATEAPP1(jObj.getString("ApprovedDateApp1"));
                                    pendingODApproveStatic.setTAG_CANCELLEDDATEAPP1(jObj.getString("CancelledDateApp1"));
                                    pendingODApproveStatic.setTAG_REASON_CANAPP1(jObj.getString("REASON_CANApp1"));
                                    // Every key read for the display map below has already been
                                    // read for the record, so a missing key fails before this add
                                    // and the two lists keep equal lengths.
                                    odItems.add(pendingODApproveStatic);
                                    try {
                                        // The object's text contains "ID" whenever the ID key read
                                        // above exists, so in practice this runs for each record.
                                        // It shows the filter menu, hides the empty state and
                                        // clears the stored filter flag.
                                        if (String.valueOf(jObj).contains("ID")) {
                                            setHasOptionsMenu(true);
                                            setNoRecordVisible(false);
                                            Filter.setHasODApprvFilter(getActivity(), false);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    String emp_no = jObj.getString("EMP_NO");
                                    String emp_name = jObj.getString("EMP_NAME");
                                    String odfrom = jObj.getString("ODFROM");
                                    String odto = jObj.getString("ODTO");
                                    String from_time = jObj.getString("FROM_TIME");
                                    String to_time = jObj.getString("TO_TIME");
                                    String days = jObj.getString("DAYS");
                                    String hours = jObj.getString("HOURS");
                                    String code = jObj.getString("CODE");
                                    String appdate = jObj.getString("APPDATE");

                                    HashMap<String, String> odInfo = new HashMap<>();

                                    // The name is shortened by CommonUtils.getMax15Char before
                                    // display, and that shortened text is what the click handler
                                    // later forwards.
                                    emp_name = CommonUtils.getMax15Char(getActivity(), emp_name);

                                    odInfo.put("EMP_NO", emp_no);
                                    odInfo.put("EMP_NAME", emp_name);
                                    odInfo.put("ODFROM", odfrom);
                                    odInfo.put("ODTO", odto);
                                    odInfo.put("FROM_TIME", from_time);
                                    odInfo.put("TO_TIME", to_time);
                                    odInfo.put("DAYS", days);
                                    odInfo.put("HOURS", hours);
                                    odInfo.put("CODE", code);
                                    odInfo.put("APPDATE", appdate);
                                    displayItems.add(odInfo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null){
                        if (e.getMessage().contains("false")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Filter.getHasODApprvFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasODApprvFilter(getActivity(), false);
                                    }
                                    else {
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }

            }
            else {
                try {
                    if (getActivity() != null) {
                        // Reached only when responseText is null, meaning the request failed or
                        // returned nothing, so the 0x003 toast is shown.
                        final String error_msg = responseText;

                        if (error_msg==null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), error_msg + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The spinner is stopped on every path that gets here: success, server error text or
            // no reply.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter is set even when the lists are empty, so the ListView always ends with
            // an adapter after a load that is not cancelled.
            if (!isCancelled() && getActivity() != null) {
                // Keys pair by index with the view ids in to; both arrays have eleven entries.
                // ODFROM appears twice, filling both the from-date view and the OD date view.
                String[] from = {  "EMP_NO"
                                    ,"EMP_NAME"

                                    ,"ODFROM"
                                    ,"ODTO"
                                    ,"FROM_TIME"
                                    ,"TO_TIME"
                                    ,"DAYS"
                                    ,"HOURS"
                                    ,"CODE"
                                    ,"APPDATE"
                                    ,"ODFROM"
                };

                int[] to = {  R.id.tv_od_row_apprv_pending_emp_no
                             ,R.id.tv_od_row_apprv_pending_emp_name

                             ,R.id.tv_od_row_apprv_pending_from_date
                             ,R.id.tv_od_row_apprv_pending_to_date
                             ,R.id.tv_od_row_apprv_pending_from_time
                             ,R.id.tv_od_row_apprv_pending_to_time
                             ,R.id.tv_od_row_apprv_pending_days
                             ,R.id.tv_od_row_apprv_pending_hours
                             ,R.id.tv_od_row_apprv_pending_od_type
                             ,R.id.tv_od_row_apprv_pending_applieddate
                             ,R.id.tv_od_row_apprv_pending_od_date
                };

                PendingODApproveCustomAdapter adapter = new PendingODApproveCustomAdapter(getActivity(), displayItems, R.layout.od_row_apprv_pending,
                        from, to);
                // Called before the adapter is attached; it is setAdapter that makes the ListView
                // draw the rows.
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            //Implement Item Click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // position indexes odItems directly, which relies on odItems and displayItems
                // being filled in the same order.
                selectedOdId = String.valueOf(odItems.get(position).getTAG_ID());
                selectedParty = String.valueOf(odItems.get(position).getTAG_PARTY());
                selectedWork = String.valueOf(odItems.get(position).getTAG_WORk());
                selectedLocation = String.valueOf(odItems.get(position).getTAG_LOCATION());
                // Half-day, posting and first-approver fields come from the full record because
                // the row layout does not show them. Not all of them are put into the intent
                // below.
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

                // Shown values are read back from the tapped row's views, so the extras carry the
                // displayed text, such as the name after getMax15Char, not the raw JSON.
                TextView tv_od_row_apprv_pending_emp_no = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_emp_no);
                TextView tv_od_row_apprv_pending_emp_name = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_emp_name);
                TextView tv_od_row_apprv_pending_from_date = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_from_date);
                TextView tv_od_row_apprv_pending_to_date = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_to_date);
                TextView tv_od_row_apprv_pending_from_time = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_from_time);
                TextView tv_od_row_apprv_pending_to_time = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_to_time);
                TextView tv_od_row_apprv_pending_days = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_days);
                TextView tv_od_row_apprv_pending_hours = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_hours);
                TextView tv_od_row_apprv_pending_code = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_od_type);
                TextView tv_od_row_apprv_pending_appdate = (TextView) view.findViewById(R.id.tv_od_row_apprv_pending_applieddate);


                String intent_emp_no = tv_od_row_apprv_pending_emp_no.getText().toString();
                String intent_emp_name = tv_od_row_apprv_pending_emp_name.getText().toString();
                String intent_from_date = tv_od_row_apprv_pending_from_date.getText().toString();
                String intent_to_date = tv_od_row_apprv_pending_to_date.getText().toString();
                String intent_from_time = tv_od_row_apprv_pending_from_time.getText().toString();
                String intent_to_time = tv_od_row_apprv_pending_to_time.getText().toString();
                String intent_days = tv_od_row_apprv_pending_days.getText().toString();
                String intent_hours = tv_od_row_apprv_pending_hours.getText().toString();
                String intent_od_type = tv_od_row_apprv_pending_code.getText().toString();
                String intent_od_appdate = tv_od_row_apprv_pending_appdate.getText().toString();


                // Opens the approve/reject screen with the row text plus the hidden record fields
                // as string extras.
                Intent intent = new Intent(getActivity(), PendingODApproveRejectActivity.class);
                intent.putExtra("intent_emp_no", intent_emp_no);
                intent.putExtra("intent_emp_name", intent_emp_name);
                intent.putExtra("intent_odfrom", intent_from_date);
                intent.putExtra("intent_odto", intent_to_date);
                intent.putExtra("intent_from_time", intent_from_time);
                intent.putExtra("intent_to_time", intent_to_time);
                intent.putExtra("intent_days", intent_days);
                intent.putExtra("intent_hours", intent_hours);
                intent.putExtra("intent_code", intent_od_type);
                intent.putExtra("intent_appdate", intent_od_appdate);
                intent.putExtra("intent_od_id", selectedOdId);
                intent.putExtra("intent_client_name", selectedParty);
                intent.putExtra("intent_work", selectedWork);
                intent.putExtra("intent_location", selectedLocation);
                intent.putExtra("intent_str_tag_hf_1st", str_tag_hf_1st);
                intent.putExtra("intent_str_tag_hf_2nd", str_tag_hf_2nd);
                intent.putExtra("intent_str_tag_post_yn_code", str_tag_post_yn_code);
                intent.putExtra("intent_str_tag_post_yn_app1_code", str_tag_post_yn_app1_code);
                intent.putExtra("intent_str_tag_appr_name1", str_tag_appr_name1);
                intent.putExtra("intent_str_tag_reasonapp1", str_tag_reasonapp1);
                intent.putExtra("intent_str_tag_approveddateapp1", str_tag_approveddateapp1);
                // setFlags replaces any earlier flags with CLEAR_TOP, and addFlags then adds
                // NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The host activity is finished after the launch, so leaving the approve/reject
                // screen does not return to this list on the back stack.
                getActivity().finish();


            }
        });

        }
    }


}
