/*
 * Loads the employee's cancelled leave records from a web service and shows them in a
 * swipe-to-refresh list, with a detail dialog for the tapped row. A load starts when the tab is
 * both visible and resumed: saveTabOpenedVisible writes "3" to preferences and calls onRefresh.
 * onRefresh calls fetchCancelledLeaves only when both DateUtils time checks pass.
 * fetchCancelledLeaves builds the URL and runs a new LoadCancelledLeavesTask, which fetches into
 * the shared response field on a worker thread and then parses it on the main thread. Parsing
 * fills two parallel lists: one feeds the SimpleAdapter and the other feeds the dialog.
 * onCreateView must run before any load, because it creates those lists, the views and the dialog.
 */
package com.welbedex.mobileave.balmer.leave.applier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the employee's cancelled leaves.
 */
public class CancelledLeaveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "CancelledLeaveFragment";

    /**
     * Created in onCreateView only while attached to an activity, and reused for every tapped row;
     * its content view is replaced on each tap.
     */
    private Dialog detailDialog;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Reassigned on use: it holds the TAB_OPENNED_VISIBLE file in saveTabOpenedVisible and the
     * EmpDetails file in fetchCancelledLeaves, whichever was opened last.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Set from setUserVisibleHint; a load starts only when this and isResumed are both true.
     */
    private boolean isUserVisible;

    /**
     * Set true in onResume and false in onStop, so the flag stays true while the fragment is only
     * paused.
     */
    private boolean isResumed;

    private ImageView noRecordImage;
    private TextView noRecordText;

    /**
     * Android recreates fragments through this no-argument constructor, so it takes no parameters
     * and only logs.
     */
    public CancelledLeaveFragment() {
        // Required empty public constructor

        Log.d(TAG, "CancelledLeaveFragment: ");
    }

    /**
     * Writes yn synchronously under "tab_openned_visible", then reloads the list, so each time the
     * tab becomes both visible and resumed it fetches again. Does nothing while detached from an
     * activity.
     */
    private void saveTabOpenedVisible(String yn) {

        if (getActivity() != null) {

            prefs = getActivity().getSharedPreferences("TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("tab_openned_visible", yn);
            prefsEditor.commit();

            onRefresh();
        }
    }


    /**
     * List whose adapter is rebuilt after each fetch; the item click listener is attached at the
     * same time.
     */
    private ListView leaveListView;
    /**
     * One map per record holding the five values shown in a row, keyed by the same strings the
     * adapter's from-array uses.
     */
    private ArrayList<HashMap<String, String>> leaveRows;
    /**
     * Full record objects kept in the same order as leaveRows, so a list position indexes both
     * lists.
     */
    private ArrayList<CancelledLeaveStatic> leaveItems;
    /**
     * Set by fetchCancelledLeaves just before the task starts and read in doInBackground.
     */
    private String url;

    /**
     * Shows or hides the empty-state image and text together; GONE also removes them from the
     * layout.
     */
    private void setNoRecordVisible(boolean flag) {

        if (flag) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in three stages: onPreExecute on the main thread clears the old data, doInBackground
     * fetches the body into response, and onPostExecute on the main thread parses it and binds it.
     * A new instance is created for each refresh because an AsyncTask executes only once.
     */
    private class LoadCancelledLeavesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears both lists and detaches the adapter, so rows from the previous fetch are not
            // shown while this one runs.
            leaveRows.clear();
            leaveItems.clear();
            leaveListView.setAdapter(null);

            if (getActivity() != null) {
                // Shows the refresh spinner, but only while attached to an activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Reset first, so a failed request leaves null, which onPostExecute then reports as
            // error 0x003.
            response = null;
            GetHttp http = new GetHttp();
            try {

                Log.d(TAG, "doInBackground: " + url);
                // GetHttp.run returns the response body as a string; any exception it throws is
                // handled by the catch below.
                response = http.run(url);
                Log.d(TAG, "doInBackground: " + response);

            } catch (final Exception e) {
                e.printStackTrace();

                try {
                    if (getActivity() != null) {

                        // Lowercased so that the "failed to connect to" match ignores case. If the
                        // exception has no message, this line throws, the inner catch logs it, and
                        // no toast is shown.
                        final String errorMessage = e.getMessage().toLowerCase();

                        // Connection failures get the fixed code 0x001; any other exception shows
                        // its own lowercased message.
                        if (errorMessage.contains("failed to connect to")) {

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
                                    Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // response is still null here, so onPostExecute also shows the 0x003 toast
                        // after this one.
                        return null;
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Logged at error level on every path that reaches it, including a successful fetch.
            Log.e(TAG, "Response from url: " + response);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

            // Skips all binding when the task was cancelled.
            if (isCancelled()) return;
            refreshLayout.setRefreshing(false);

            // A non-null body is checked and parsed; a null body goes to the toast branch further
            // down.
            if (response != null) {

                try {

                    if (getActivity() != null) {

                        // Server error pages are recognised by substring before any JSON parsing.
                        // Each one shows a fixed code and returns without building an adapter, so
                        // the list stays empty after onPreExecute cleared it, and taps do nothing.
                        if (response.contains("The server was not found or was not accessible.")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        if (response.contains("The service is unavailable")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // This combined test must come before the plain "Login failed for user"
                        // test; otherwise a body containing both phrases would show 0x006 instead
                        // of 0x005.
                        if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if (response.contains("Login failed for user")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        // Clears again so parsing always starts from empty lists.
                        leaveRows.clear();
                        leaveItems.clear();
                        leaveListView.setAdapter(null);

                        // Throws JSONException when the body is not a JSON array; the catch below
                        // treats a message containing "false" as "no records".
                        JSONArray jArray = new JSONArray(response);

                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jObject = jArray.getJSONObject(i);

                            CancelledLeaveStatic cancelledLeaveStatic = new CancelledLeaveStatic();

                            // Every key is required: getString throws when a key is missing, which
                            // ends the loop. Records parsed before that point stay in both lists
                            // and are still bound, because the adapter is built after the catch.
                            cancelledLeaveStatic.setTAG_EMP_NO(jObject.getString("EMP_NO"));
                            cancelledLeaveStatic.setTAG_appr_name(jObject.getString("appr_name"));
                            cancelledLeaveStatic.setTAG_TRCD(jObject.getString("TRCD"));
                            cancelledLeaveStatic.setTAG_FROMDATE(jObject.getString("FROMDATE"));
                            cancelledLeaveStatic.setTAG_TODATE(jObject.getString("TODATE"));
                            cancelledLeaveStatic.setTAG_LVCODE(jObject.getString("LVCODE"));
                            cancelledLeaveStatic.setTAG_DAYS(jObject.getString("DAYS"));
                            cancelledLeaveStatic.setTAG_LV_TYPE_RW(jObject.getString("LV_TYPE_RW"));
                            cancelledLeaveStatic.setTAG_DRCR(jObject.getString("DRCR"));
                            cancelledLeaveStatic.setTAG_INST(jObject.getString("INST"));
                            cancelledLeaveStatic.setTAG_POST_YN(jObject.getString("POST_YN"));
                            cancelledLeaveStatic.setTAG_HF_1ST(jObject.getString("HF_1ST"));
                            cancelledLeaveStatic.setTAG_HF_2ND(jObject.getString("HF_2ND"));
                            cancelledLeaveStatic.setTAG_UDT_RN(jObject.getString("UDT_RN"));
                            cancelledLeaveStatic.setTAG_APRV_BY(jObject.getString("APRV_BY"));
                            cancelledLeaveStatic.setTAG_ID(jObject.getString("ID"));
                            cancelledLeaveStatic.setTAG_REASON(jObject.getString("REASON"));
                            cancelledLeaveStatic.setTAG_ApplyDate(jObject.getString("ApplyDate"));
                            cancelledLeaveStatic.setTAG_ApprovedDate(jObject.getString("ApprovedDate"));
                            cancelledLeaveStatic.setTAG_CancelledDate(jObject.getString("CancelledDate"));
                            cancelledLeaveStatic.setTAG_UDT_RN_CAN(jObject.getString("UDT_RN_CAN"));
                            cancelledLeaveStatic.setTAG_REASON_CAN(jObject.getString("REASON_CAN"));
                            cancelledLeaveStatic.setTAG_CancelDate(jObject.getString("CancelDate"));

                            // Added before the row map, but every key the map needs was already
                            // read above, so leaveItems and leaveRows keep the same length.
                            leaveItems.add(cancelledLeaveStatic);

                            try {
                                // String.valueOf gives the object's JSON text. getString("ID")
                                // already succeeded above, so this test is always true. Each
                                // parsed record therefore enables the filter menu, hides the empty
                                // state and passes false to Filter.setHasLeaveFilter.
                                if (String.valueOf(jObject).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasLeaveFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // These five keys must match the adapter's from-array; renaming one
                            // here without changing it there leaves that row column blank.
                            String LVCODE = jObject.getString("LVCODE");
                            String ApplyDate = jObject.getString("ApplyDate");
                            String FromDate = jObject.getString("FROMDATE");
                            String ToDate = jObject.getString("TODATE");
                            String Days = jObject.getString("DAYS");

                            HashMap<String, String> iHashMap = new HashMap<>();
                            iHashMap.put("LVCODE", LVCODE);
                            iHashMap.put("ApplyDate", ApplyDate);
                            iHashMap.put("FROMDATE", FromDate);
                            iHashMap.put("TODATE", ToDate);
                            iHashMap.put("DAYS", Days);

                            leaveRows.add(iHashMap);
                        }
                    }

                } catch (JSONException e) {
                    // Any parse failure ends up here, including a missing key partway through the
                    // array.
                    e.printStackTrace();

                    if (getActivity() != null) {

                        // the service answers "false" when there are no records
                        if (e.getMessage().contains("false")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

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

                            // Any other parse error shows its raw message.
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

                // A null body means the fetch failed or returned nothing; this shows 0x003 while
                // attached.
                try {

                    if (getActivity() != null) {

                        if (response == null) {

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
                                    Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Makes sure the spinner is off. The following check stops binding if the fragment was
            // detached during the fetch.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            if (getActivity() == null) return;

            // Binds the five map keys to the five row TextViews by index, so both arrays must keep
            // the same order.
            SimpleAdapter rowAdapter = new SimpleAdapter(
                    getActivity(), leaveRows, R.layout.leave_row_cancelled,
                    new String[]{"LVCODE", "ApplyDate", "FROMDATE", "TODATE", "DAYS"},
                    new int[]{R.id.tv_row_cancelled_leavetype, R.id.tv_row_cancelled_applieddate, R.id.tv_row_cancelled_fromdate, R.id.tv_row_cancelled_todate, R.id.tv_row_cancelled_totaldays});

            rowAdapter.notifyDataSetChanged();
            leaveListView.setAdapter(rowAdapter);

            // Attached after each bind. The position indexes leaveItems, which parallels
            // leaveRows, so tapping the third row opens the third parsed record.
            leaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                    String appr_name = String.valueOf(leaveItems.get(position).getTAG_appr_name());
                    String FromDate = String.valueOf(leaveItems.get(position).getTAG_FROMDATE());
                    String ToDate = String.valueOf(leaveItems.get(position).getTAG_TODATE());
                    String LVCODE = String.valueOf(leaveItems.get(position).getTAG_LVCODE());
                    String Days = String.valueOf(leaveItems.get(position).getTAG_DAYS());
                    String POST_YN = String.valueOf(leaveItems.get(position).getTAG_POST_YN());
                    String UDT_RN = String.valueOf(leaveItems.get(position).getTAG_UDT_RN());
                    String Reason = String.valueOf(leaveItems.get(position).getTAG_REASON());
                    String ApplyDate = String.valueOf(leaveItems.get(position).getTAG_ApplyDate());
                    String ApprovedDate = String.valueOf(leaveItems.get(position).getTAG_ApprovedDate());
                    String CancelledDate = String.valueOf(leaveItems.get(position).getTAG_CancelledDate());
                    String UDT_RN_CAN = String.valueOf(leaveItems.get(position).getTAG_UDT_RN_CAN());
                    String Reason_CAN = String.valueOf(leaveItems.get(position).getTAG_REASON_CAN());
                    String CancelDate = String.valueOf(leaveItems.get(position).getTAG_CancelDate());
                    String HF_1ST = String.valueOf(leaveItems.get(position).getTAG_HF_1ST());
                    String HF_2ND = String.valueOf(leaveItems.get(position).getTAG_HF_2ND());
                    String leaveId = String.valueOf(leaveItems.get(position).getTAG_ID());

                    // Replaces every "C" with "Cancelled", so "C" is shown as "Cancelled"; values
                    // without a C are shown unchanged.
                    String postYn = POST_YN.replace("C", "Cancelled");

                    // Resetting the content view on each tap gives fresh views, so labels from the
                    // previous tap do not carry over.
                    detailDialog.setContentView(R.layout.custompopup_cancelled_leave);

                    TextView tv_appr_name = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_apprv_name);
                    TextView tv_FromDate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_fromdate);
                    TextView tv_ToDate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_todate);
                    TextView tv_LVCODE = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_lv_type);
                    TextView tv_Days = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_totaldays);
                    TextView tv_postYn = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_status);
                    TextView tv_udtRn = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_lv_rsn);
                    TextView tv_reason = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_apprv_cmts);
                    TextView tv_applydate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_applydate);
                    TextView tv_applyapprdate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_apprv_date);
                    TextView tv_apprCanceldDate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_can_apprv_date);
                    TextView tv_canceleldUdtRn_CAN = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_can_apply_can_rsn);
                    TextView tv_canceleldUdtRsn_CAN = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_can_apprv_rsn);
                    TextView tv_cancelleddate = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_can_apply_date);
                    TextView tv_close = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_lv_close);

                    TextView tv_fh_sh = (TextView) detailDialog.findViewById(R.id.tv_cust_cancelled_fh_sh);

                    // Sets the half-day label only when exactly one half flag is Y and DAYS is
                    // above or below 1. For example, DAYS "0.5" with HF_1ST "Y" and HF_2ND "N"
                    // gives first half, and DAYS "2.5" with N/Y gives second half. DAYS exactly 1,
                    // or both flags equal, leaves the layout's default text.
                    if (Double.parseDouble(Days) > 1 && HF_1ST.equalsIgnoreCase("Y") && HF_2ND.equalsIgnoreCase("N")) {

                        tv_fh_sh.setText(R.string.all_first_half);

                    } else if (Double.parseDouble(Days) > 1 && HF_1ST.equalsIgnoreCase("N") && HF_2ND.equalsIgnoreCase("Y")) {

                        tv_fh_sh.setText(R.string.all_second_half);

                    } else if (Double.parseDouble(Days) < 1 && HF_1ST.equalsIgnoreCase("Y") && HF_2ND.equalsIgnoreCase("N")) {

                        tv_fh_sh.setText(R.string.all_first_half);

                    } else if (Double.parseDouble(Days) < 1 && HF_1ST.equalsIgnoreCase("N") && HF_2ND.equalsIgnoreCase("Y")) {

                        tv_fh_sh.setText(R.string.all_second_half);
                    }


                    tv_appr_name.setText(appr_name);
                    tv_FromDate.setText(FromDate);
                    tv_ToDate.setText(ToDate);
                    tv_LVCODE.setText(LVCODE);
                    tv_Days.setText(Days);
                    tv_postYn.setText(postYn);
                    tv_udtRn.setText(UDT_RN);
                    tv_reason.setText(Reason);
                    tv_applydate.setText(ApplyDate);
                    tv_applyapprdate.setText(ApprovedDate);
                    tv_apprCanceldDate.setText(CancelledDate);
                    tv_canceleldUdtRn_CAN.setText(UDT_RN_CAN);
                    tv_canceleldUdtRsn_CAN.setText(Reason_CAN);
                    tv_cancelleddate.setText(CancelDate);

                    detailDialog.show();

                    // Close only dismisses; the same Dialog is reused on the next tap.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            detailDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared between the task's worker thread (doInBackground writes it) and the main thread
     * (onPostExecute reads it); it is a field, not a task-local variable.
     */
    String response = null;

    /**
     * Does nothing while detached. The URL takes the employee number from the EmpDetails
     * preferences (an empty string if absent), the flag c and the year from
     * DateUtils.getCurrentYear, and is then fetched by a new task.
     */
    private void fetchCancelledLeaves() {

        if (getActivity() == null) return;

        Log.d(TAG, "getCanceledLeaveData: ");

        // Cleared before launch; onPreExecute clears the lists again on the main thread.
        leaveRows.clear();
        leaveItems.clear();

        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);

        url = "https://attendance.example/WebService1.asmx/getLeaveDetails" + "?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_flag=c&year=" + DateUtils.getCurrentYear(getActivity());

        new LoadCancelledLeavesTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

    }

    /**
     * The filter menu appears only after setHasOptionsMenu(true), which the task calls once it has
     * parsed at least one record.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Log.d(TAG, "onCreateView: ");

        View rootView = inflater.inflate(R.layout.fragment_cancelled_leave, container, false);

        leaveListView = (ListView) rootView.findViewById(R.id.lv_canceled_leaves);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_canceled_leaves);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        leaveRows = new ArrayList<>();
        leaveItems = new ArrayList<>();

        if (getActivity() != null) {
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_cancelled_leaves_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_cancelled_leaves_no_record);

        return rootView;
    }

    /**
     * The filter item opens ActivityLeaveFilter with post_yn "c", the same letter the fetch URL
     * sends as p_a_r_c_flag. SINGLE_TOP reuses that activity if it is already on top. Every item
     * still passes through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_item_filter) {

            Intent filterIntent = new Intent(getActivity(), ActivityLeaveFilter.class);
            filterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            filterIntent.putExtra("post_yn", "c");
            startActivity(filterIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause: ");
    }

    /**
     * Called by a swipe and by saveTabOpenedVisible. A fetch runs only when both DateUtils checks
     * return true; otherwise the spinner is stopped and DateUtils.showAlertForDateTimeSettings is
     * shown.
     */
    @Override
    public void onRefresh() {

        Log.d(TAG, "onRefresh: ");

        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchCancelledLeaves();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Covers the case where the visible hint arrived before resume: the load then starts here
     * instead of in setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;

        if (isUserVisible) {
            saveTabOpenedVisible("" + 3);
        }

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

        // Clearing the flag here stops setUserVisibleHint from loading while the fragment is
        // stopped.
        isResumed = false;
    }


    /**
     * Can be called before the fragment is resumed or before its views exist. The isResumed guard
     * keeps saveTabOpenedVisible, and the onRefresh that touches refreshLayout, from running until
     * onResume has set the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;

        if (isUserVisible && isResumed) {
            saveTabOpenedVisible("" + 3);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
