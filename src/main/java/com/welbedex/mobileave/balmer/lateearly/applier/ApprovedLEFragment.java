/*
 * Fetches the signed-in employee's LE records from a web service, shows them in a pull-to-refresh
 * list, and lets the user open a record in a dialog and submit a cancellation with a reason. A
 * load begins when the tab is both visible and resumed, or on a swipe. saveTabVisible calls
 * onRefresh, which checks the device time settings and then calls loadLeData. loadLeData builds
 * the query URL and starts LoadLeTask, which fills the two parallel lists leItems and leMaps and
 * binds them to the list. A row tap opens cancelDialog, whose button calls cancelLe; CancelLeTask
 * then sends the request and, on success, reloads the list through onRefresh.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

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

/**
 * Used as a ViewPager-style tab page. setUserVisibleHint and onResume together decide when to
 * load. Request URLs and responses pass between the main thread and the AsyncTask subclasses
 * through fields instead of task parameters.
 */
public class ApprovedLEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "ApprovedLEFragment";
    /**
     * Set from setUserVisibleHint. A load needs both this flag and resumed to be true, so it never
     * starts before onCreateView has created the views and lists.
     */
    private boolean userVisible;
    private boolean resumed;
    private ListView leListView;
    /**
     * Reused for two preference files, "LE_TAB_OPENNED_VISIBLE" and "EmpDetails". Each user
     * reassigns it before reading or writing, so it carries no state between calls.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String leDataUrl;
    private String leResponse;
    /**
     * leMaps feeds the SimpleAdapter and leItems holds the full record for each row. Both are
     * appended in the same loop, so list position N in one matches index N in the other. The row
     * click handler relies on this.
     */
    private ArrayList<HashMap<String, String>> leMaps;
    private ArrayList<ApprovedLeStatic> leItems;
    private ImageView noRecordIcon;
    private TextView noRecordText;
    /**
     * Recomputed on every row tap from the tapped record's REASON_CAN, so a value left over from a
     * previous tap is never used.
     */
    private boolean hasCancellation = false;
    /**
     * One dialog reused for every row tap. It is created only when an activity is attached in
     * onCreateView, and its content is re-inflated on each tap.
     */
    private Dialog cancelDialog;

    /**
     * Records "1" in a private preference file and then triggers a reload. Callers invoke it only
     * when the fragment is both visible and resumed.
     */
    private void saveTabVisible(String tabVisible) {
        if (this.getActivity() != null) {
            prefs = this.getActivity().getSharedPreferences("LE_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("le_tab_openned_visible", tabVisible);
            // commit writes synchronously, so the flag is stored before the refresh below starts.
            prefsEditor.commit();

            onRefresh();

        }
    }

    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Builds cancelUrl for the given record id and starts CancelLeTask, which reads that field.
     * The reason arrives already trimmed from the dialog button.
     */
    private void cancelLe(String id, String reason) {
        String encodedReason;
        try {
            // The reason is free text placed in a query string, so it is URL-encoded. For example,
            // "went home" becomes "went+home". The id is appended unencoded.
            encodedReason = URLEncoder.encode(reason, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback only satisfies the checked
            // exception.
            encodedReason = reason;
        }

        cancelUrl = "https://hr-portal.example/WebService1.asmx/CancelLE?strId=" + id
                + "&str_N_Flag=N&strReason=" + encodedReason + "&year=" + DateUtils.getCurrentYear(getActivity());

        // AsyncTask instances run only once, so each cancellation gets a new task.
        new CancelLeTask().execute();
    }

    /**
     * Written by cancelLe on the main thread and read by CancelLeTask.doInBackground.
     */
    private String cancelUrl;
    /**
     * Set in CancelLeTask.doInBackground before the success runnable is posted; that runnable
     * reads it to build its toast.
     */
    private String responseMessage;

    /**
     * Shows or hides the empty-state icon and text together. Both views come from onCreateView, so
     * this must not run before the view exists.
     */
    private void setNoRecordVisible(boolean visible) {
        if (visible) {
            noRecordIcon.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordIcon.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no activity is attached, since both the preferences and the year lookup
     * need one.
     */
    private void loadLeData() {
        if (this.getActivity() != null) {
            // A missing "EmpNo" entry becomes an empty string in the query instead of stopping the
            // load.
            prefs = this.getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);

            leDataUrl = "https://hr-portal.example/WebService1.asmx/getLEDetails?empno="
                    + prefs.getString("EmpNo", "")
                    + "&p_a_r_c_n_flag=a"
                    + "&year=" + DateUtils.getCurrentYear(getActivity());

            // A new task is created per load because an AsyncTask can execute only once.
            new LoadLeTask().execute();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu appears only after setHasOptionsMenu(true). LoadLeTask calls that when
        // it parses rows and turns it off when there are none.
        inflater.inflate(R.menu.activity_menu_filter, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_approved_le, container, false);

        if (this.getActivity() != null) {
            // With no activity attached, cancelDialog stays null. Row taps later call methods on
            // it.
            cancelDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordIcon = (ImageView) view.findViewById(R.id.iv_approved_le_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_approved_le_no_record);

        leListView = (ListView) view.findViewById(R.id.lv_approved_le);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_approved_le);
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);

        refreshLayout.setOnRefreshListener(this);

        // The lists are created here, after the views, so the first load always finds them ready.
        // A view re-creation replaces them with empty lists.
        leMaps = new ArrayList<>();
        leItems = new ArrayList<>();


        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // Opens the filter screen with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
        // reused instead of stacked. The screen is passed post_yn "a", the same letter the list
        // query sends as its flag.
        if (itemId == R.id.menu_item_filter) {
            Intent intentFilter = new Intent(getActivity(), ActivityLateEarlyFilter.class);
            intentFilter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentFilter.putExtra("post_yn", "a");
            startActivity(intentFilter);
        }

        // Fragment's default returns false, so the filter item is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture, by saveTabVisible, and after a successful cancellation.
        // Data loads only when both automatic time and automatic time zone are on. Otherwise the
        // user is sent an alert instead.
        if (DateUtils.isTimeAutomatic(this.getActivity()) && DateUtils.isTimeZoneAutomatic(this.getActivity())) {
            loadLeData();
        } else {
            // The swipe gesture turns the spinner on by itself, so it must be stopped here when no
            // load will follow.
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(this.getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the visibility hint arrived before the fragment resumed. In that
        // case setUserVisibleHint skipped the load, and this call makes it up.
        resumed = true;

        if (userVisible) {
            saveTabVisible("1");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so a visibility change between pause and stop
        // still triggers a load.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is always stored, even when no load follows, so onResume can act on it later.
        userVisible = isVisibleToUser;

        // The hint can arrive before onCreateView. Requiring resumed keeps saveTabVisible, and so
        // the refresh, from touching views and lists that don't exist yet.
        if (userVisible && resumed) {
            saveTabVisible("1");
        }
    }

    /**
     * Fetches the record list into leResponse in the background. It then classifies the response
     * on the main thread, parses it into leItems and leMaps, and binds the adapter and row click
     * listener.
     */
    private class LoadLeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                // onPreExecute already runs on the main thread, where runOnUiThread executes the
                // runnable at once. The old rows are therefore cleared and the spinner started
                // before doInBackground runs.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        leMaps.clear();
                        leItems.clear();
                        leListView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: link to get data " + leDataUrl);
                // The raw body is kept in a field because onPostExecute reads it to decide between
                // error toasts, JSON parsing and the empty state.
                leResponse = getHttp.run(leDataUrl);
                Log.d(TAG, "doInBackground: response" + leResponse);
            } catch (Exception e) {
                e.printStackTrace();
                // Nulling the response sends onPostExecute to its null branch, which shows the
                // 0x003 toast. A connection failure therefore shows two toasts: first 0x001 from
                // here, then 0x003.
                leResponse = null;
                try {
                    if (getActivity() != null) {

                        // The message is lower-cased so it can be matched against the lower-case
                        // phrase below. The generic toast also shows the lower-cased text.
                        final String errorMessage = e.getMessage().toLowerCase();
                        if (errorMessage.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Returning here skips only the generic toast below; onPostExecute
                            // still runs afterwards.
                            return null;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), errorMessage + "", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the task has been cancelled, nothing below runs, so the spinner and list are
            // left as they are.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + leResponse);
            // The spinner is stopped before any branch, so the early returns for server error
            // pages also leave it stopped.
            refreshLayout.setRefreshing(false);

            if (leResponse != null) {
                try {
                    if (getActivity() != null) {
                        // Server error pages are plain text, not JSON. They are matched by phrase
                        // before parsing, and each such case returns before the adapter is
                        // rebuilt, so the list stays empty from onPreExecute.
                        if (leResponse.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (leResponse.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (leResponse.contains("SQL Server service has been paused") && leResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (leResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            // The lists are cleared again just before parsing, so rows from any
                            // earlier load are not appended to.
                            leMaps.clear();
                            leItems.clear();
                            leListView.setAdapter(null);
                            // A body that is not a JSON array throws JSONException here and goes
                            // to the catch below. A record missing any of the keys read with
                            // getString also throws, and rows parsed before it are kept.
                            final JSONArray jsonArray = new JSONArray(leResponse);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject leJsonObject = jsonArray.getJSONObject(i);
                                final ApprovedLeStatic approvedLeStatic = new ApprovedLeStatic();
                                approvedLeStatic.setTAG_ID(leJsonObject.getString("ID"));
                                approvedLeStatic.setTAG_APPR_NAME(leJsonObject.getString("appr_name"));
                                approvedLeStatic.setTAG_POST_YN_CODE(leJsonObject.getString("POST_YN_CODE"));
                                approvedLeStatic.setTAG_PUNCHDATE(leJsonObject.getString("PunchDate"));
                                approvedLeStatic.setTAG_PUNCHTIME(leJsonObject.getString("PunchTime"));
                                approvedLeStatic.setTAG_LEMODE(leJsonObject.getString("LEMode"));
                                approvedLeStatic.setTAG_UDT_RN(leJsonObject.getString("UDT_RN"));
                                approvedLeStatic.setTAG_APPLYDATE(leJsonObject.getString("APPLYDATE"));
                                approvedLeStatic.setTAG_REASON(leJsonObject.getString("REASON"));
                                approvedLeStatic.setTAG_APPROVEDDATE(leJsonObject.getString("ApprovedDate"));
                                approvedLeStatic.setTAG_CANCELLEDDATE(leJsonObject.getString("CancelledDate"));
                                approvedLeStatic.setTAG_UDT_RN_CAN(leJsonObject.getString("UDT_RN_CAN"));
                                approvedLeStatic.setTAG_REASON_CAN(leJsonObject.getString("REASON_CAN"));
                                approvedLeStatic.setTAG_CANCELDATE(leJsonObject.getString("CancelDate"));
                                approvedLeStatic.setTAG_POST_YNAPP1(leJsonObject.getString("POST_YNApp1"));
                                approvedLeStatic.setTAG_REASONAPP1(leJsonObject.getString("REASONApp1"));
                                approvedLeStatic.setTAG_APPROVEDDATEAPP1(leJsonObject.getString("ApprovedDateApp1"));
                                approvedLeStatic.setTAG_CANCELLEDDATEAPP1(leJsonObject.getString("CancelledDateApp1"));
                                approvedLeStatic.setTAG_REASON_CANAPP1(leJsonObject.getString("REASON_CANApp1"));
                                approvedLeStatic.setTAG_APPR_NAME1(leJsonObject.getString("appr_name1"));
                                // The record is added only after all of its getString calls
                                // succeed, so leItems never holds a half-filled record.
                                leItems.add(approvedLeStatic);

                                try {
                                    // This is reached only after getString("ID") has succeeded, so
                                    // the object's text contains the key and the block runs for
                                    // every parsed row. An empty array "[]" runs no rows and
                                    // leaves the menu and empty-state views as they were.
                                    if (String.valueOf(leJsonObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        // Clearing the filter flag once rows arrive means the "No
                                        // data found that matches your filter" toast appears only
                                        // for an empty result right after filtering.
                                        Filter.setHasLEFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String punchDate = leJsonObject.getString("PunchDate");
                                String punchTime = leJsonObject.getString("PunchTime");
                                String leMode = leJsonObject.getString("LEMode");
                                String appliedDate = leJsonObject.getString("APPLYDATE");

                                // These four keys must match the from array of the SimpleAdapter
                                // below, or the row views stay blank.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("PunchDate", punchDate);
                                map.put("PunchTime", punchTime);
                                map.put("LEMode", leMode);
                                map.put("APPLYDATE", appliedDate);
                                // Appended right after leItems.add, keeping the two lists
                                // index-aligned for the click handler.
                                leMaps.add(map);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // A response that is not an array but contains "false" means no records
                        if (e.getMessage().contains("false")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Filter.getHasLEFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasLEFilter(getActivity(), false);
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
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    if (leMaps.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }

                    }
                }
            } else {
                try {
                    if (getActivity() != null) {
                        final String errorMessage = leResponse;
                        if (errorMessage == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), errorMessage + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The spinner is already stopped before parsing. The adapter below is rebuilt even when
            // the list is empty.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // The adapter and dialog need a context. Without an attached activity the method
            // stops, and the list keeps the null adapter set in onPreExecute.
            if (getActivity() == null) {
                return;
            }

            // Maps keys to view ids by position: PunchDate to the date view, PunchTime to the time
            // view, LEMode to the mode view and APPLYDATE to the applied-date view. This also runs
            // after a JSONException, showing whatever rows were parsed.
            SimpleAdapter simpleAdapter = new SimpleAdapter(
                    getActivity(),
                    leMaps,
                    R.layout.le_row_approved,
                    new String[]{
                            "PunchDate",
                            "PunchTime",
                            "LEMode",
                            "APPLYDATE",
                    },
                    new int[]{
                            R.id.tv_le_row_approved_le_date,
                            R.id.tv_le_row_approved_le_time,
                            R.id.tv_le_row_approved_time_mode,
                            R.id.tv_le_row_approved_applied_date
                    }
            );

            simpleAdapter.notifyDataSetChanged();
            leListView.setAdapter(simpleAdapter);

            // The listener is set again on every load, and each tap reads leItems by the tapped
            // position.
            leListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // id_ is final because the cancel button's listener captures it. That listener
                    // passes this record's ID to cancelLe.
                    final String id_ = String.valueOf(leItems.get(position).getTAG_ID());
                    String post_yn_code = String.valueOf(leItems.get(position).getTAG_POST_YN_CODE());
                    String punch_date = String.valueOf(leItems.get(position).getTAG_PUNCHDATE());
                    String punch_time = String.valueOf(leItems.get(position).getTAG_PUNCHTIME());
                    String le_mode = String.valueOf(leItems.get(position).getTAG_LEMODE());
                    String applied_date = String.valueOf(leItems.get(position).getTAG_APPLYDATE());
                    String remarks = String.valueOf(leItems.get(position).getTAG_UDT_RN());
                    String approved_by_id = String.valueOf(leItems.get(position).getTAG_APPR_NAME());
                    String approved_by_comments = String.valueOf(leItems.get(position).getTAG_REASON());
                    String apprv_on = String.valueOf(leItems.get(position).getTAG_APPROVEDDATE());
                    String cancel_date = String.valueOf(leItems.get(position).getTAG_CANCELDATE());
                    String udt_rn_can = String.valueOf(leItems.get(position).getTAG_UDT_RN_CAN());
                    String reason_can = String.valueOf(leItems.get(position).getTAG_REASON_CAN());
                    String cancelled_on = String.valueOf(leItems.get(position).getTAG_CANCELLEDDATE());


                    // Re-inflating the layout on every tap resets all visibilities to the layout's
                    // defaults. The cancellation branch below only ever shows views and never
                    // hides them again, so without this a cancelled record's section would stay
                    // visible for later rows.
                    cancelDialog.setContentView(R.layout.custompopup_approved_le);

                    TextView tvAppliedDate = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_applied_date);
                    TextView tvStatus = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_status);
                    TextView tvPunchDate = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_date);
                    TextView tvTimeMode = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_time_mode);
                    TextView tvPunchTime = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_punch_time);
                    TextView tvRemarks = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_remarks);
                    TextView tvClose = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_close);
                    TextView tvApprovedBy = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_apprv_by);
                    TextView tvApprovedOn = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_apprv_on);
                    TextView tvApprovedByComments = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_apprv_comments);
                    final EditText edtReason = (EditText) cancelDialog.findViewById(R.id.edt_cust_approved_le_can_reason);
                    Button btnCancelLe = (Button) cancelDialog.findViewById(R.id.btn_cust_approved_le_cancel_le);

                    View lineCanceled = cancelDialog.findViewById(R.id.vw_cust_approved_le_cancelled_line);
                    TextView tvCanceledDetails = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_details);
                    TextView tvCanLbl = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_applied_on_label);
                    TextView tvCan = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_applied_on);
                    TextView tvReasonLbl = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_reason_label);
                    TextView tvReason = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_reason);
                    TextView tvRejectedLbl = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_rejected_on_label);
                    TextView tvRejected = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_rejected_on);
                    TextView tvRejectedReasonLbl = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_rejected_reason_label);
                    TextView tvRejectedReason = (TextView) cancelDialog.findViewById(R.id.tv_cust_approved_le_cancellation_rejected_reason);


                    // Matching ignores case, so "l" and "L" both show "Late". Any other code is
                    // shown as received.
                    if (le_mode.equalsIgnoreCase("L")) {
                        le_mode = "Late";
                    } else if (le_mode.equalsIgnoreCase("E")) {
                        le_mode = "Early";
                    }

                    // Only the code "A" is turned into a word; every other status code is shown
                    // raw.
                    if (post_yn_code.equalsIgnoreCase("A")) {
                        post_yn_code = "Approved";
                    }

                    tvApprovedBy.setText(approved_by_id);
                    tvApprovedOn.setText(apprv_on);
                    tvApprovedByComments.setText(approved_by_comments);

                    // A non-empty REASON_CAN marks a record that already has a cancellation.
                    if (!reason_can.equalsIgnoreCase("")) {
                        hasCancellation = true;
                    } else {
                        hasCancellation = false;
                    }

                    if (hasCancellation) {
                        lineCanceled.setVisibility(View.VISIBLE);
                        tvCanceledDetails.setVisibility(View.VISIBLE);
                        tvCanLbl.setVisibility(View.VISIBLE);
                        tvCan.setVisibility(View.VISIBLE);
                        tvReasonLbl.setVisibility(View.VISIBLE);
                        tvReason.setVisibility(View.VISIBLE);
                        tvRejectedLbl.setVisibility(View.VISIBLE);
                        tvRejected.setVisibility(View.VISIBLE);
                        tvRejectedReasonLbl.setVisibility(View.VISIBLE);
                        tvRejectedReason.setVisibility(View.VISIBLE);

                        // INVISIBLE keeps the layout space while hiding the reason box and button,
                        // so a record with a cancellation cannot be submitted again.
                        edtReason.setVisibility(View.INVISIBLE);
                        btnCancelLe.setVisibility(View.INVISIBLE);

                        tvCan.setText(cancel_date);
                        tvReason.setText(udt_rn_can);
                        tvRejected.setText(cancelled_on);
                        tvRejectedReason.setText(reason_can);
                    }

                    btnCancelLe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is trimmed before checking, so a reason of only spaces
                            // shows the field error and sends nothing.
                            if (edtReason.getText().toString().trim().isEmpty()) {
                                edtReason.setError("Reason Required for Cancellation");
                            } else {
                                // The same trimmed text that passed the check is what gets
                                // URL-encoded in cancelLe.
                                cancelLe(id_, edtReason.getText().toString().trim());
                            }
                        }
                    });

                    tvAppliedDate.setText(applied_date);
                    tvStatus.setText(post_yn_code);
                    tvPunchDate.setText(punch_date);
                    tvTimeMode.setText(le_mode);
                    tvPunchTime.setText(punch_time);

                    tvRemarks.setText(remarks);

                    // Close only dismisses the dialog. Its content is rebuilt on the next tap
                    // anyway.
                    tvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });

                    // The dialog stays open while CancelLeTask runs; only a "true" status from the
                    // server dismisses it.
                    cancelDialog.show();

                }
            });

        }


    }

    /**
     * Sends the request stored in cancelUrl, reports the server's message on success, and then
     * reloads the list.
     */
    private class CancelLeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the request.
            // setCancelable(false) keeps the user from dismissing it while the request is running.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait,applying cancellation.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            // If the request throws, response stays null and the block below is skipped. The user
            // then sees no toast: the progress dialog closes and the record dialog stays open.
            String response = null;
            try {
                Log.d(TAG, "doInBackground: " + cancelUrl);
                response = getHttp.run(cancelUrl);
                Log.d(TAG, "doInBackground: " + response);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }

            Log.e(TAG, "Response from url: " + response);


            if (response != null) {
                try {
                    if (getActivity() != null) {

                        // The body must be a JSON object with both "status" and "msg". If either
                        // key is missing, getString throws and the 0x003 toast is shown.
                        final JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Stored in a field so the runnable posted below can read it when it runs
                        // on the main thread.
                        responseMessage = jsonObject.getString("msg");

                        // Only a status of "true" closes the dialog and reloads the list. Any
                        // other status leaves the dialog open and shows nothing; a body that is
                        // not JSON with both keys shows the 0x003 error.
                        if (status.equalsIgnoreCase("true")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), responseMessage + "", Toast.LENGTH_SHORT).show();
                                    cancelDialog.dismiss();
                                    // Reloads through onRefresh, so the time-settings check
                                    // applies again and the cancelled record's new state is
                                    // fetched.
                                    onRefresh();
                                }
                            });
                            Log.d(TAG, "doInBackground: getPendingLeaveData");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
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
            if (isCancelled()) {
                return;
            }

            // Closes the progress dialog only if it is still showing. This runs whatever the
            // outcome of doInBackground.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
