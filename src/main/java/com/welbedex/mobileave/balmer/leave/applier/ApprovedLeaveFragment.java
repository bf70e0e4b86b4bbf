/*
 * Shows the signed-in employee's approved leaves for the current year in a swipe-to-refresh list
 * fetched from a web service, and lets the user ask to cancel one. A refresh starts in onRefresh,
 * which goes ahead only when the device's date, time and time zone are automatic.
 * loadApprovedLeaves then builds the request URL and runs LoadLeavesTask, which fills two lists in
 * step: leaveRows feeds the list adapter and leaves feeds the detail popup. Tapping a row fills
 * one shared Dialog from leaves. Its cancel button calls cancelLeave, which sets cancelUrl and
 * runs CancelLeaveTask, and on success that task closes the popup and reloads the list. A refresh
 * also fires when the tab is both visible and resumed.
 */
package com.welbedex.mobileave.balmer.leave.applier;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedLeaveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "ApprovedLeaveFragment";
    private ListView listView;
    /**
     * One map per record, keyed by the five column names the SimpleAdapter binds; entry i always
     * describes the same record as entry i of leaves, because both are appended in the same loop
     * pass.
     */
    private ArrayList<HashMap<String, String>> leaveRows;
    /**
     * Full records behind the list rows; the item click handler reads them by list position, so
     * this list must stay index-aligned with leaveRows.
     */
    private ArrayList<ApprovedLeaveStatic> leaves;
    private ProgressDialog progressDialog;

    private String url;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommonUtils utils;
    private SharedPreferences prefs;
    /**
     * Preferences file that holds the stored "EmpNo" sent with each load request.
     */
    private String PREFS_NAME_EMP_DETAILS = "EmpDetails";
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * Recomputed on every row tap from the tapped record's cancellation reason, so it never
     * carries over from an earlier tap.
     */
    private boolean showCancelDetails=false;

    private SparseBooleanArray checkedItems;
    private ArrayList<String> items;

    /**
     * One Dialog reused for every row tap; each tap calls setContentView again, so the views and
     * listeners from an earlier tap are replaced rather than reused.
     */
    private Dialog popupDialog;
    /**
     * Written on the background thread by CancelLeaveTask and read inside the runnable it then
     * posts to the main thread.
     */
    private String responseMessage;
    private SharedPreferences.Editor editor;


    public ApprovedLeaveFragment() {
        // Required empty public constructor
        Log.d(TAG, "ApprovedLeaveFragment: ");
    }

    /**
     *Save the selected tabIndex to shared preference.
     * Refresh the leave list on tab changed.
     */
    private void saveTabState(String openedTabIndex) {
        // The tab index is stored in a separate "TAB_OPENNED_VISIBLE" file; commit writes
        // synchronously, so the value is saved before the refresh starts.
        if(getActivity()!=null) {
            prefs=getActivity().getSharedPreferences("TAB_OPENNED_VISIBLE",Context.MODE_PRIVATE);
            editor=prefs.edit();
            editor.putString("tab_openned_visible",openedTabIndex);
            editor.commit();
            onRefresh();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        utils = new CommonUtils();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter item only appears once setHasOptionsMenu(true) is called, which happens when
        // a loaded record is parsed.
        inflater.inflate(R.menu.activity_menu_filter,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_approved_leave, container, false);
        Log.d(TAG, "onCreateView: ");
        listView=(ListView)view.findViewById(R.id.lv_approved_leaves);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refresh_approved_leaves);
        swipeRefreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        // A swipe-down gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The lists are created with each new view; the tasks later clear and refill these same
        // instances rather than replacing them.
        leaveRows=new ArrayList<>();
        leaves=new ArrayList<>();

        checkedItems=new SparseBooleanArray();
        items=new ArrayList<>();

        // The dialog needs an attached activity as its context, so it stays null if the fragment
        // has none at this point.
        if(getActivity()!=null)
            popupDialog=new Dialog(getActivity(),R.style.Theme_Dialog);

        noRecordImage = (ImageView)view.findViewById(R.id.iv_approved_leaves_no_record);
        noRecordText = (TextView)view.findViewById(R.id.tv_approved_leaves_no_record);
        return  view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //filter
        int id = item.getItemId();
        if (id == R.id.menu_item_filter) {
            // post_yn "a" is the same flag value the load request sends as p_a_r_c_flag;
            // SINGLE_TOP reuses the filter activity if it is already on top instead of stacking a
            // copy.
            Intent intent=new Intent(getActivity(),ActivityLeaveFilter.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
            intent.putExtra("post_yn", "a");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh: ");
        // Both automatic settings must be on to load. Otherwise the spinner the swipe gesture
        // started is stopped here, since no task will stop it, and the user is sent an alert
        // instead.
        if(DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity()))
            loadApprovedLeaves();
        else {
            swipeRefreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Set in onResume and cleared in onStop, not onPause, so between pause and stop a visibility
     * change still triggers a refresh.
     */
    private boolean resumed;
    /**
     * setUserVisibleHint can be called before or after onResume, so both flags are kept and
     * whichever call comes second fires the refresh.
     */
    private boolean visibleToUser;
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if(visibleToUser)
            saveTabState("1");
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Pairs with the check in onResume: with visibleToUser true and resumed false, nothing
        // happens here and the later onResume fires the refresh instead.
        if(visibleToUser && resumed)
            saveTabState("1");
    }

    /**
     * Written by LoadLeavesTask.doInBackground and read in its onPostExecute; AsyncTask runs these
     * in that order, so the read sees the result of the current request.
     */
    String responseBody = null;
    private void loadApprovedLeaves(){
        if(getActivity()!=null) {
            Log.d(TAG, "getApprovedLeaveData: ");
            // Clearing here and again in the task makes the old rows disappear even before the new
            // task's onPreExecute runs.
            leaveRows.clear();
            leaves.clear();
            prefs = getActivity().getSharedPreferences(PREFS_NAME_EMP_DETAILS, Context.MODE_PRIVATE);
            // The employee number defaults to an empty string when "EmpNo" is absent, and the flag
            // "a" selects this list's records; the year comes from DateUtils.
            url = "https://attendance.portal.example/WebService1.asmx/getLeaveDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_flag=" + "a" + "&year=" + DateUtils.getCurrentYear(getActivity());
            Log.d(TAG, "getApprovedLeaveData: " + url);
            // An AsyncTask instance can execute only once, so each refresh creates a new one.
            new LoadLeavesTask().execute();
        }
    }

    private void setNoRecordVisible(boolean visible) {
        // The image and text are always shown or hidden together.
        noRecordImage.setVisibility(visible?View.VISIBLE:View.GONE);
        noRecordText.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private class LoadLeavesTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            leaveRows.clear();
            leaves.clear();
            if(getActivity()!=null) {
                // onPreExecute already runs on the main thread, so runOnUiThread runs this block
                // at once; detaching the adapter keeps the list from reading the rows that were
                // just cleared.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(null);
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
        }
        @Override
        protected Void doInBackground(Void... params) {
            GetHttp http=new GetHttp();
            // Reset so a failed request leaves null, which onPostExecute reports as the "Server
            // not responding" error.
            responseBody = null;
            try {
                Log.d(TAG, "doInBackground: " + url);
                responseBody = http.run(url);
                Log.d(TAG, "doInBackground: " + responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // A null exception message throws here and is swallowed by the inner
                        // catch, so no toast is shown; a message containing "failed to connect to"
                        // gets a fixed toast, and any other message is shown lowercased.
                        final String errorMessage = e.getMessage().toLowerCase();
                        if (errorMessage.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) return;
            Log.e(TAG, "Response from url: " + responseBody);
            // The spinner is stopped before parsing so that the early returns below do not leave
            // it running.
            swipeRefreshLayout.setRefreshing(false);
            if (responseBody != null) {
                try {
                    // Known server error texts are checked in order, and each match returns early,
                    // skipping the adapter and click listener setup, so the list keeps no adapter.
                    // The paused-service check needs both phrases and comes before the plain
                    // "Login failed for user" check; a body with both phrases gets the paused
                    // message, while the reverse order would make that branch unreachable.
                    if (getActivity() != null) {
                                //check if any error from server
                        if (responseBody.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002."+"The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004."+"HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("SQL Server service has been paused") && responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005."+"Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006."+"Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {

                            // Cleared once more so that rows are never added twice, even though
                            // onPreExecute already emptied the lists.
                            leaveRows.clear();
                            leaves.clear();
                            listView.setAdapter(null);
                            // A body that is not a JSON array throws JSONException, which is
                            // handled by the catch below.
                            JSONArray jsonArray = new JSONArray(responseBody);
                            // The loop stops early if the task is cancelled, leaving only the
                            // records parsed so far.
                            for (int i = 0; i < jsonArray.length() && !isCancelled(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                ApprovedLeaveStatic static_holder = new ApprovedLeaveStatic();

                                    // getString throws on any missing key, so one record lacking a
                                    // field ends the loop in the catch below; records added before
                                    // it stay in both lists.
                                    static_holder.setTAG_EMP_NO(c.getString("EMP_NO"));
                                    static_holder.setTAG_appr_name(c.getString("appr_name"));
                                    static_holder.setTAG_TRCD(c.getString("TRCD"));
                                    static_holder.setTAG_FROMDATE(c.getString("FROMDATE"));
                                    static_holder.setTAG_TODATE(c.getString("TODATE"));
                                    static_holder.setTAG_LVCODE(c.getString("LVCODE"));
                                    static_holder.setTAG_DAYS(c.getString("DAYS"));
                                    static_holder.setTAG_LV_TYPE_RW(c.getString("LV_TYPE_RW"));
                                    static_holder.setTAG_DRCR(c.getString("DRCR"));
                                    static_holder.setTAG_INST(c.getString("INST"));
                                    static_holder.setTAG_POST_YN(c.getString("POST_YN"));
                                    static_holder.setTAG_HF_1ST(c.getString("HF_1ST"));
                                    static_holder.setTAG_HF_2ND(c.getString("HF_2ND"));
                                    static_holder.setTAG_UDT_RN(c.getString("UDT_RN"));
                                    static_holder.setTAG_APRV_BY(c.getString("APRV_BY"));
                                    static_holder.setTAG_ID(c.getString("ID"));
                                    static_holder.setTAG_REASON(c.getString("REASON"));
                                    static_holder.setTAG_ApplyDate(c.getString("ApplyDate"));
                                    static_holder.setTAG_ApprovedDate(c.getString("ApprovedDate"));
                                    static_holder.setTAG_CancelledDate(c.getString("CancelledDate"));
                                    static_holder.setTAG_UDT_RN_CAN(c.getString("UDT_RN_CAN"));
                                    static_holder.setTAG_REASON_CAN(c.getString("REASON_CAN"));
                                    static_holder.setTAG_CancelDate(c.getString("CancelDate"));




                                // The five keys read again below were already read above, so once
                                // a record reaches this point its row is added too and the two
                                // lists stay the same length.
                                leaves.add(static_holder);
                                try {
                                    // String.valueOf(c) is the record's JSON text; since the "ID"
                                    // key was already read above, this check holds for every
                                    // record that gets here.
                                    if (String.valueOf(c).contains("ID")) {
                                        // A non-empty result brings back the filter menu, hides
                                        // the no-record views and clears the stored filter flag.
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasLeaveFilter(getActivity(), false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                String LVCODE = c.getString("LVCODE");
                                String ApplyDate = c.getString("ApplyDate");
                                String FROMDATE = c.getString("FROMDATE");
                                String TODATE = c.getString("TODATE");
                                String DAYS = c.getString("DAYS");
                                // These keys must match the "from" array given to the
                                // SimpleAdapter below, or the matching TextViews stay blank.
                                HashMap<String, String> row = new HashMap<String, String>();
                                row.put("LVCODE", LVCODE);
                                row.put("ApplyDate", ApplyDate);
                                row.put("FROMDATE", FROMDATE);
                                row.put("TODATE", TODATE);
                                row.put("DAYS", DAYS);
                                leaveRows.add(row);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // Only a JSON error whose message contains "false" switches to the
                        // no-record view; a body of false fails the array parse and its message
                        // quotes that value. Other parse errors show the exception message.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both branches hide the filter menu and show the no-record
                                    // views; when a filter was active, the user is also told
                                    // nothing matched and the filter flag is cleared, so the next
                                    // empty load takes the plain branch.
                                    if (Filter.getHasLeaveFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasLeaveFilter(getActivity(), false);
                                    } else {
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        } else {
                            // Any other parse error is shown to the user as the raw exception
                            // message.
                            final String error = e.getMessage();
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
                try {
                    if (getActivity() != null) {
                        // This branch runs only when responseBody is null, so errorMessage is
                        // always null here and the "Server not responding" toast is the one shown.
                        final String errorMessage = responseBody;
                        if(errorMessage==null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003."+"Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if(getActivity()!=null){
                // The adapter is built even after a parse error, so whatever rows were parsed are
                // shown. Each key in the first array fills the TextView at the same position in
                // the second; for example, "DAYS" goes to the total-days view.
                SimpleAdapter result = new SimpleAdapter(getActivity(), leaveRows,
                        R.layout.leave_row_approved,
                        new String[]{"LVCODE", "ApplyDate",
                                "FROMDATE", "TODATE",
                                "DAYS"},
                        new int[]{R.id.tv_row_approved_leavetype,
                                R.id.tv_row_approved_applieddate,
                                R.id.tv_row_approved_fromdate,
                                R.id.tv_row_approved_todate,
                                R.id.tv_row_approved_totaldays});
                result.notifyDataSetChanged();
                listView.setAdapter(result);
            }


            Log.d(TAG, "onPostExecute: ");
            // Set again after every load; it reads leaves by the clicked position, which matches
            // the row shown because both lists are filled together.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // String.valueOf turns a null getter result into the text "null", so later
                    // comparisons on these strings never see a null.
                    final String fromDate = String.valueOf(leaves.get(position).getTAG_FROMDATE());
                    final String toDate = String.valueOf(leaves.get(position).getTAG_TODATE());
                    final String leaveCode = String.valueOf(leaves.get(position).getTAG_LVCODE());
                    final String totalDays = String.valueOf(leaves.get(position).getTAG_DAYS());
                    final String postYn=String.valueOf(leaves.get(position).getTAG_POST_YN());
                    final String leaveReason=String.valueOf(leaves.get(position).getTAG_UDT_RN());
                    final String leaveId=String.valueOf(leaves.get(position).getTAG_ID());
                    final String apprComments=String.valueOf(leaves.get(position).getTAG_REASON());
                    final String applyDate=String.valueOf(leaves.get(position).getTAG_ApplyDate());
                    final String apprBy=String.valueOf(leaves.get(position).getTAG_appr_name());
                    final String apprOn=String.valueOf(leaves.get(position).getTAG_ApprovedDate());
                    final String cancelReason=String.valueOf(leaves.get(position).getTAG_REASON_CAN());
                    final String cancelReasonFromToDate=String.valueOf(leaves.get(position).getTAG_UDT_RN_CAN());
                    final String cancelAppliedDate=String.valueOf(leaves.get(position).getTAG_CancelDate());
                    final String cancelledDate=String.valueOf(leaves.get(position).getTAG_CancelledDate());

                    final String hf1st=String.valueOf(leaves.get(position).getTAG_HF_1ST());
                    final String hf2nd=String.valueOf(leaves.get(position).getTAG_HF_2ND());

                    Log.d(TAG, "onItemClick: *******************REASON_CAN==========="+cancelReason+"*************");


                    // Every "A" in the flag becomes "Approved": for example, "A" shows as
                    // "Approved", while a value without "A" is shown unchanged.
                    String status=postYn.replace("A","Approved");

                    //custom popup dialog for item click
                    popupDialog.setContentView(R.layout.custompopup_cancel_leave);
                    // setContentView just re-inflated the layout, so these lookups return fresh
                    // views that start with the layout's own visibility and text.
                    TextView mDate = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_applydate);
                    TextView mType = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_leavetype);
                    TextView mFromDate = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_fromdate);
                    TextView mToDate = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_todate);
                    TextView mTotalDays = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_totaldays);
                    TextView mReason = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_leavereason);
                    TextView mStatus = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_leavestatus);
                    TextView mComments = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_apprv_comments);
                    TextView mClose = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_close);
                    TextView mapprvBy = (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_apprvby);
                    TextView mapprvOn= (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_apprvon);
                    TextView mfh_sh= (TextView) popupDialog.findViewById(R.id.tv_cust_cancel_fh_sh);
                    final View mView=popupDialog.findViewById(R.id.view5);
                    TextView mapprvCancelledOnLabel=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_rejecton_label);
                    TextView mapprvCancelledOn=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_rejecton);
                    TextView mapprvCancelledReasonLabel=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_reject_rsn_label);
                    TextView mapprvCancelledReason=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_reject_rsn);
                    TextView mcancelAppliedOnLabel=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_applyon_label);
                    TextView mcancelAppliedOn=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_applyon);
                    TextView mcancelReasonLabel=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_rsn_label);
                    TextView mcancelReason=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_rsn);
                    TextView mcancelBottomNote=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_can_bottom_note);

                    TextView mApprvCommentsLabel=(TextView) popupDialog.findViewById(R.id.tv_cust_cancel_apprv_comments_label);
                    final EditText mcanlvReason=(EditText) popupDialog.findViewById(R.id.edt_cust_cancel_reason);
                    Button mCancelLeave=(Button) popupDialog.findViewById(R.id.btn_cust_cancel_can_leave);
                    //show cancel details if cancel reason exists
                    if (!cancelReason.equalsIgnoreCase("")) {
                        showCancelDetails = true;
                    }else{
                        showCancelDetails = false;
                    }
                    if(showCancelDetails) {
                        //show cancel details
                        mView.setVisibility(View.VISIBLE);
                        mapprvCancelledOnLabel.setVisibility(View.VISIBLE);
                        mapprvCancelledOn.setVisibility(View.VISIBLE);

                        mapprvCancelledReasonLabel.setVisibility(View.VISIBLE);
                        mapprvCancelledReason.setVisibility(View.VISIBLE);

                        mcancelAppliedOnLabel.setVisibility(View.VISIBLE);
                        mcancelAppliedOn.setVisibility(View.VISIBLE);

                        mcancelReasonLabel.setVisibility(View.VISIBLE);
                        mcancelReason.setVisibility(View.VISIBLE);

                        mcancelBottomNote.setVisibility(View.VISIBLE);
                        mCancelLeave.setVisibility(View.GONE);
                        mcanlvReason.setVisibility(View.GONE);

                        mapprvCancelledReason.setText(cancelReason);
                        mcancelAppliedOn.setText(cancelAppliedDate);
                        mapprvCancelledOn.setText(cancelledDate);
                        mcancelReason.setText(cancelReasonFromToDate);

                    }
                    // A half-day label is set only when exactly one of the half flags is "Y" and
                    // the day count is not exactly 1.0. For example, DAYS "0.5" with HF_1ST "Y"
                    // and HF_2ND "N" gives the first-half label, while DAYS "1" matches no branch
                    // and leaves the layout's default text. A non-numeric DAYS makes parseDouble
                    // throw.
                    if(Double.parseDouble(totalDays)>1.0 && hf1st.equalsIgnoreCase("Y") && hf2nd.equalsIgnoreCase("N")){
                        mfh_sh.setText(R.string.all_first_half);
                    }else if(Double.parseDouble(totalDays)>1.0 && hf1st.equalsIgnoreCase("N") && hf2nd.equalsIgnoreCase("Y")){
                        mfh_sh.setText(R.string.all_second_half);
                    }else if(Double.parseDouble(totalDays) < 1.0 && hf1st.equalsIgnoreCase("Y") && hf2nd.equalsIgnoreCase("N")){
                        mfh_sh.setText(R.string.all_first_half);
                    }else if(Double.parseDouble(totalDays) < 1.0 && hf1st.equalsIgnoreCase("N") && hf2nd.equalsIgnoreCase("Y")){
                        mfh_sh.setText(R.string.all_second_half);
                    }

                    mDate.setText(applyDate);
                    mType.setText(leaveCode);
                    mFromDate.setText(fromDate);
                    mToDate.setText(toDate);
                    mTotalDays.setText(totalDays);
                    mReason.setText(leaveReason);
                    mStatus.setText(status);
                    mComments.setText(apprComments);
                    mapprvBy.setText(apprBy);
                    mapprvOn.setText(apprOn);


                    final String comments = mcanlvReason.getText().toString();
                    // The dialog is shown before the listeners are attached; both attachments run
                    // in this same main-thread call, so no tap can arrive in between.
                    popupDialog.show();
                    mClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });
                    // The cancel button is hidden when cancel details are shown, so this listener
                    // can only fire for a leave that has no recorded cancellation.
                    mCancelLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Whitespace-only text counts as empty and shows an inline error
                            // without sending anything; otherwise the reason is sent untrimmed.
                            if(mcanlvReason.getText().toString().trim().isEmpty()){
                                mcanlvReason.setError("Reason Required for Leave Cancellation");
                            }else{
                                cancelLeaveId=leaveId;
                                cancelLeave(leaveId,mcanlvReason.getText().toString());
                            }
                        }
                    });
                }
            });
        }
    }

    private String cancelUrl;
    private String cancelLeaveId;
    /**
     * Stores the request URL in cancelUrl, which CancelLeaveTask reads in the background, so the
     * URL must be set before the task is executed.
     */
    private void cancelLeave(String leaveId, String comments) {
        Log.d(TAG, "cancelLeaveFromApprovedList: ");
        // the reason is free text, so it is encoded before going into the query string
        String reason;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to the raw text
            // below is not reached in practice.
            reason = URLEncoder.encode(comments, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            reason = comments;
        }
        // The leave id is inserted as it is, str_N_Flag is always "N", and the year comes from
        // DateUtils as in the load request.
        cancelUrl = "https://attendance.portal.example/WebService1.asmx/CancelLeave?strId=" +leaveId + "&str_N_Flag=N&strReason=" + reason + "&year=" + DateUtils.getCurrentYear(getActivity());
        new CancelLeaveTask().execute();
    }


    private class CancelLeaveTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be dismissed by the user; it is closed in onPostExecute
            // unless the task was cancelled.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait,applying cancellation.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This local variable hides the fragment's responseBody field, so a cancel request
            // never touches the body the list load reads.
            String responseBody=null;
            GetHttp http=new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + cancelUrl);
                responseBody=http.run(cancelUrl);
                Log.d(TAG, "doInBackground: " + responseBody);
            } catch (Exception e) {
                // Any failure of the request shows the "Server not responding" toast and leaves
                // responseBody null, which skips the parsing below.
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " +e.getMessage());
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error 0x003."+"Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            Log.e(TAG, "Response from url: " + responseBody);
            // Only a "status" of true, in any letter case, shows the message, closes the popup and
            // reloads the list. A missing "status" or "msg" key throws and is caught, leaving the
            // popup open with the exception message.
            if(responseBody!=null) {
                try {
                    JSONObject jObj = new JSONObject(responseBody);
                    String status=jObj.getString("status");
                    // Stored in the field before the runnable is posted, because the runnable runs
                    // later on the main thread and reads it from there.
                    responseMessage=jObj.getString("msg");

                    if(status.equalsIgnoreCase("true")) {
                        if(getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                                    popupDialog.dismiss();
                                    // Runs on the main thread, as starting an AsyncTask must; it
                                    // starts a new LoadLeavesTask, so the cancelled leave is shown
                                    // with its new state.
                                    loadApprovedLeaves();
                                }
                            });
                        }
                        Log.d(TAG, "doInBackground: getPendingLeaveData");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(getActivity()!=null) {
                        final String error = e.getMessage();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(isCancelled())
                return;
            else{
                // The toasts and the popup dismissal were posted from doInBackground, so they may
                // run before the progress dialog is closed here.
                if(progressDialog.isShowing()){
                    progressDialog.cancel();
                }
            }
        }
    }
}
