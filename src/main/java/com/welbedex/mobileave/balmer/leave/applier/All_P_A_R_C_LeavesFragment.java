/*
 * Shows one employee's leave requests for the current year in a pull-to-refresh list, and opens a
 * detail dialog for a tapped row. A reload starts from a swipe, or when the fragment is both
 * resumed and visible to the user, and both paths go through the automatic date and time check in
 * onRefresh. LeaveLoadTask empties two parallel lists and fetches the body on a background thread.
 * Back on the main thread, it turns known server error texts into toasts, or parses a JSON array
 * into both lists in step and binds an adapter. The click listener reads the full record at the
 * tapped index and shows dialog sections chosen by the record's status code.
 */
package com.welbedex.mobileave.balmer.leave.applier;

import android.app.Dialog;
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
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe refresh calls back into onRefresh, and saveTabState reloads through onRefresh too, so
 * every load in this class passes the same date and time check before loadLeaves runs.
 */
@SuppressWarnings("deprecation")
public class All_P_A_R_C_LeavesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Raw body of the latest request, shared by doInBackground and onPostExecute. doInBackground
     * sets it to null before each call, so a failed request never reuses the previous body.
     */
    String response = null;
    TextView noRecordText;
    ImageView noRecordImage;
    /**
     * userVisible mirrors the pager's visibility hint. resumed is set in onResume and cleared in
     * onStop. saveTabState runs only when both are true, from whichever of the two callbacks makes
     * the pair true second.
     */
    private boolean userVisible, resumed;
    private SwipeRefreshLayout refreshLayout;
    private static final String TAG = All_P_A_R_C_LeavesFragment.class.getSimpleName();
    /**
     * Built in loadLeaves and read in the task's doInBackground, so it has to be assigned before
     * the task is executed.
     */
    private String leaveUrl;
    /**
     * Created once in onCreateView and reused for every tapped row. It stays null if no activity
     * was attached when the view was created, and the click listener expects it to exist.
     */
    private Dialog detailDialog;
    /**
     * Recomputed on each tap of an approved leave: true when REASON_CAN is non-empty. It picks
     * which of the two approved layouts the dialog shows.
     */
    private boolean flag = false;
    private ListView leaveList;
    /**
     * Display rows for the adapter, one HashMap with six columns per leave.
     */
    private ArrayList<HashMap<String, String>> leaveRows;
    /**
     * Full records for the detail dialog. Both lists are cleared together and appended together,
     * so index i in one matches index i in the other, and a list position can index leaveItems
     * directly.
     */
    private ArrayList<All_P_A_R_C_LeavesStatic> leaveItems;
    /**
     * Reused for two preference files: TAB_OPENNED_VISIBLE in saveTabState, and EmpDetails in
     * loadLeaves and in the click listener.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
    }


    /**
     * Adds the filter item. It appears only after setHasOptionsMenu(true), which onPostExecute
     * calls once a row is parsed and turns off again when the server reports no data.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the list layout and creates the views, lists, listener and dialog that the loader
     * needs. leaveRows, leaveItems and the views are assigned only here, so loadLeaves and the
     * task depend on this having run. The resumed flag that guards saveTabState is set in
     * onResume, which comes after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_all_p_a_r_c_leaves, container, false);
        // Dialog needs a context, so it is built only when an activity is attached.
        if (getActivity() != null) {
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        leaveList = (ListView) view.findViewById(R.id.lv_all_parc_leaves);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_all_parc_leaves);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // The fragment itself is the listener, so a swipe calls onRefresh directly.
        refreshLayout.setOnRefreshListener(this);
        // Created here and afterwards only cleared and refilled, never reassigned.
        leaveRows = new ArrayList<>();
        leaveItems = new ArrayList<>();
        // Empty-state views, toggled only through setNoRecordVisible.
        noRecordImage = (ImageView) view.findViewById(R.id.iv_all_parc_leaves_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_all_parc_leaves_no_record);
        return view;
    }

    /**
     * Opens the filter screen and still passes the item to the superclass. On return, onResume
     * with the tab still visible calls saveTabState, which reloads the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityLeaveFilter.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * resumed is not cleared here, only in onStop, so a paused but still started fragment still
     * counts as resumed for setUserVisibleHint.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    /**
     * Entry point for every load, whether it comes from a swipe or from saveTabState. Both
     * automatic time and automatic time zone must be on. Otherwise the spinner started by the
     * swipe is stopped, the settings alert is shown, and the current list is left as it is.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadLeaves();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Marks the fragment resumed and, if it is already the visible tab, saves the tab and reloads.
     * Together with setUserVisibleHint, the load runs once the second condition becomes true. For
     * example, hint true and then resume means the load runs here; resume first and then swipe to
     * the tab means it runs in setUserVisibleHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (userVisible) {
            saveTabState("4");
        }
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    /**
     * Clearing resumed here stops a hint change that arrives while stopped from starting a load;
     * the next onResume picks it up instead.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        Log.d(TAG, "onStop: ");
    }

    /**
     * The pager calls this when the page is shown or hidden, and it can arrive before
     * onCreateView. The resumed check keeps such an early call from touching views that do not
     * exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && resumed) {
            saveTabState("4");
        }
    }

    /**
     * Stores the given position in TAB_OPENNED_VISIBLE, then reloads through onRefresh. Both
     * callers pass "4". Without an attached activity it does neither.
     */
    private void saveTabState(String position) {
        if (getActivity() != null) {
            // commit writes synchronously before the reload starts.
            prefs = getActivity().getSharedPreferences("TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("tab_openned_visible", position);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * true shows both empty-state views; false hides both with GONE, so they take no layout space.
     */
    private void setNoRecordVisible(boolean visibilityFlag) {
        if (visibilityFlag) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);

        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both lists and builds the request URL from the saved employee number (empty if none
     * is stored) and the year from DateUtils, then starts a new task. Values are joined without
     * URL encoding. The status list p,a,r,c,n matches the five codes the detail dialog handles. A
     * fresh task is created on each call, because an AsyncTask instance can be executed only once.
     */
    private void loadLeaves() {
        if (getActivity() != null) {
            leaveRows.clear();
            leaveItems.clear();
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            leaveUrl = "https://attendance.example/WebService1.asmx/getLeaveDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(getActivity());
            new LeaveLoadTask().execute();
        }
    }

    /**
     * Background Async Task to load the leave details of the employee
     */
    private class LeaveLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread before the request. It empties both lists and detaches the
         * adapter, so old rows disappear while loading, then turns the spinner on. Setting the
         * spinner here also covers loads started by tab visibility rather than by a swipe.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            leaveRows.clear();
            leaveItems.clear();
            leaveList.setAdapter(null);
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
        }

        /**
         * Runs off the main thread and only fetches; parsing waits for onPostExecute. On any
         * exception, response stays null and a toast is posted to the UI thread: a fixed
         * connection text when the message contains "failed to connect to", and the raw message
         * otherwise.
         */
        protected Void doInBackground(Void... arg0) {
            GetHttp http = new GetHttp();
            response = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + leaveUrl);
                response = http.run(leaveUrl);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    //showing the error message of the failed request
                    if (getActivity() != null) {
                        // If the exception has a null message, toLowerCase throws. The outer catch
                        // then only prints it and no toast appears here, while onPostExecute still
                        // reports the null response.
                        final String msg = e.getMessage().toLowerCase();
                        if (msg.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread with the shared response, with three outcomes. A known server
         * error text shows a toast and returns early. A JSON array fills both lists and an adapter
         * is bound. A parse failure or null body shows a message and binds whatever the lists
         * hold.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Skip if the task was cancelled
            if (isCancelled()) return;
            Log.e(TAG, "Response from url: " + response);

            if (response != null) {

                try {
                    // Without an attached activity nothing is parsed, and control falls through to
                    // stopping the spinner and returning before binding.
                    if (getActivity() != null) {
                        /**when the server was not found*/
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Each early return stops the spinner and leaves onPostExecute before
                            // the adapter is bound. The list stays empty, because onPreExecute
                            // cleared it.
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        /**when service unavailable*/
                        if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }

                        /**when sql server paused*/
                        if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        /**failed login error*/
                        if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        // Cleared again right before parsing, so the lists hold only this response
                        // and stay index-aligned with the adapter built from them.
                        leaveRows.clear();
                        leaveItems.clear();
                        leaveList.setAdapter(null);
                        // The body must be a top-level JSON array. Any other body throws here and
                        // goes to the catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        // Every key read below is required, because getString throws JSONException
                        // when a key is missing. That ends the loop, but rows parsed before the
                        // failing one stay in both lists and are still bound and shown after the
                        // catch.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            All_P_A_R_C_LeavesStatic leaves = new All_P_A_R_C_LeavesStatic();

                            //adding object field values to java pojo
                            leaves.setTAG_EMP_NO(json.getString("EMP_NO"));
                            leaves.setTAG_appr_name(json.getString("appr_name"));
                            leaves.setTAG_TRCD(json.getString("TRCD"));
                            leaves.setTAG_FROMDATE(json.getString("FROMDATE"));
                            leaves.setTAG_TODATE(json.getString("TODATE"));
                            leaves.setTAG_LVCODE(json.getString("LVCODE"));
                            leaves.setTAG_DAYS(json.getString("DAYS"));
                            leaves.setTAG_LV_TYPE_RW(json.getString("LV_TYPE_RW"));
                            leaves.setTAG_DRCR(json.getString("DRCR"));
                            leaves.setTAG_INST(json.getString("INST"));
                            leaves.setTAG_POST_YN(json.getString("POST_YN"));
                            leaves.setTAG_HF_1ST(json.getString("HF_1ST"));
                            leaves.setTAG_HF_2ND(json.getString("HF_2ND"));
                            leaves.setTAG_UDT_RN(json.getString("UDT_RN"));
                            leaves.setTAG_APRV_BY(json.getString("APRV_BY"));

                            leaves.setTAG_ID(json.getString("ID"));
                            leaves.setTAG_REASON(json.getString("REASON"));
                            leaves.setTAG_ApplyDate(json.getString("ApplyDate"));
                            leaves.setTAG_ApprovedDate(json.getString("ApprovedDate"));
                            leaves.setTAG_CancelledDate(json.getString("CancelledDate"));
                            leaves.setTAG_UDT_RN_CAN(json.getString("UDT_RN_CAN"));
                            leaves.setTAG_REASON_CAN(json.getString("REASON_CAN"));
                            leaves.setTAG_CancelDate(json.getString("CancelDate"));
                            leaves.setTAG_POST_YNAPP1(json.getString("POST_YNApp1"));
                            leaves.setTAG_APRV_BYAPP1(json.getString("APRV_BYApp1"));
                            leaves.setTAG_REASONAPP1(json.getString("REASONApp1"));
                            leaves.setTAG_APPROVEDDATEAPP1(json.getString("ApprovedDateApp1"));
                            leaves.setTAG_CANCELLEDDATEAPP1(json.getString("CancelledDateApp1"));
                            leaves.setTAG_REASON_CANAPP1(json.getString("REASON_CANApp1"));
                            leaves.setTAG_APPR_NAME1(json.getString("appr_name1"));

                            // Added before the display row below. Both lists gain exactly one
                            // entry per completed iteration, which keeps list position i pointing
                            // at leaveItems.get(i).
                            leaveItems.add(leaves);
                            try {
                                // The key ID was already read above, so its name is in the
                                // serialized object and this block runs for each parsed row. It
                                // shows the filter menu, hides the empty-state views and clears
                                // the saved filter flag.
                                if (String.valueOf(json).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasLeaveFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //get value from JSONObject
                            String LVCODE = json.getString("LVCODE");
                            String ApplyDate = json.getString("ApplyDate");
                            String FROMDATE = json.getString("FROMDATE");
                            String TODATE = json.getString("TODATE");
                            String DAYS = json.getString("DAYS");
                            String POST_YN = json.getString("POST_YN");

                            //add retrived value to hash map object
                            HashMap<String, String> row = new HashMap<>();
                            row.put("LVCODE", LVCODE);
                            row.put("ApplyDate", ApplyDate);
                            row.put("FROMDATE", FROMDATE);
                            row.put("TODATE", TODATE);
                            row.put("DAYS", DAYS);
                            row.put("POST_YN", POST_YN);
                            leaveRows.add(row);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // The parse error message quotes the value it could not convert. A
                        // response of false therefore lands here and is treated as "no records".
                        // Any other JSON error shows its message, and the list stays empty.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // With a filter active, the empty result is reported as a
                                    // filter miss and the flag is reset, so the next unfiltered
                                    // load does not repeat the message. In both cases the menu is
                                    // removed and the empty-state views are shown.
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
                            final String error = e.getMessage();
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }

            } else {
                // Reached when the fetch produced no body, so msg here is null and the
                // server-not-responding toast is shown. After an exception this toast follows the
                // one already posted from doInBackground.
                try {
                    if (getActivity() != null) {
                        final String msg = response;
                        if (msg == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Stops the spinner on every path that reaches this point, including parse errors and
            // a null response.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Without an attached activity the adapter has no context, so binding and the click
            // listener are skipped.
            if (getActivity() == null) return;
            // creating simple adapter object to bind it with the list view
            All_P_A_R_C_SpecialAdapter adapter = new All_P_A_R_C_SpecialAdapter(getActivity(), leaveRows, R.layout.leave_row_all_p_a_r_c,
                    new String[]{"LVCODE", "ApplyDate", "FROMDATE", "TODATE", "DAYS", "POST_YN"}, new int[]{
                    R.id.tv_row_all_p_a_r_c_leavetype, R.id.tv_row_all_p_a_r_c_applieddate,
                    R.id.tv_row_all_p_a_r_c_fromdate, R.id.tv_row_all_p_a_r_c_todate,
                    R.id.tv_row_all_p_a_r_c_totaldays, R.id.tv_row_all_p_a_r_c_leavestatus});

            adapter.notifyDataSetChanged();

            // An empty leaveRows, from an empty array or a failed fetch, still binds and shows no
            // rows. An empty array does not call setNoRecordVisible, so the empty-state views keep
            // their previous visibility.
            leaveList.setAdapter(adapter);

            // A new listener is set on every load. It reads leaveItems at tap time, so it always
            // sees the lists as filled by the latest completed load.
            leaveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes leaveItems directly, which relies on the two lists having
                    // been appended together. String.valueOf turns a null getter result into the
                    // text null instead of throwing.
                    String str_tag_id = String.valueOf(leaveItems.get(position).getTAG_ID());
                    String str_tag_appr_name = String.valueOf(leaveItems.get(position).getTAG_appr_name());
                    String str_tag_fromdate = String.valueOf(leaveItems.get(position).getTAG_FROMDATE());
                    String str_tag_todate = String.valueOf(leaveItems.get(position).getTAG_TODATE());
                    String str_tag_lvcode = String.valueOf(leaveItems.get(position).getTAG_LVCODE());
                    String str_tag_days = String.valueOf(leaveItems.get(position).getTAG_DAYS());
                    String str_tag_post_yn = String.valueOf(leaveItems.get(position).getTAG_POST_YN());
                    String str_tag_udt_rn = String.valueOf(leaveItems.get(position).getTAG_UDT_RN());
                    String str_tag_reason = String.valueOf(leaveItems.get(position).getTAG_REASON());
                    String str_tag_applydate = String.valueOf(leaveItems.get(position).getTAG_ApplyDate());
                    String str_tag_approveddate = String.valueOf(leaveItems.get(position).getTAG_ApprovedDate());
                    String str_tag_cancelleddate = String.valueOf(leaveItems.get(position).getTAG_CancelledDate());
                    String str_tag_udt_rn_can = String.valueOf(leaveItems.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can = String.valueOf(leaveItems.get(position).getTAG_REASON_CAN());
                    String str_tag_cancel_date = String.valueOf(leaveItems.get(position).getTAG_CancelDate());
                    String str_tag_hf_1st = String.valueOf(leaveItems.get(position).getTAG_HF_1ST());
                    String str_tag_hf_2nd = String.valueOf(leaveItems.get(position).getTAG_HF_2ND());
                    String str_tag_post_ynapp1 = String.valueOf(leaveItems.get(position).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(leaveItems.get(position).getTAG_APRV_BYAPP1());
                    String str_tag_reasonapp1 = String.valueOf(leaveItems.get(position).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(leaveItems.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_canceleddateapp1 = String.valueOf(leaveItems.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(leaveItems.get(position).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(leaveItems.get(position).getTAG_APPR_NAME1());
                    str_tag_post_yn.replace("C", "Cancelled");

                    // custom dialog

                    detailDialog.setContentView(R.layout.custompopup_all_p_a_r_c_leaves);
                    final TextView apprv_name_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_name_label);
                    final TextView apprv_name = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_name);
                    TextView from_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_fromdate);
                    final TextView from_date_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_fromdate_label);
                    TextView to_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_todate);
                    final TextView to_date_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_todate_label);
                    TextView lv_type = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_lv_type);
                    final TextView lv_type_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_lv_type_label);
                    TextView totaldays = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_totaldays);
                    final TextView totaldays_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_totaldays_label);
                    TextView status = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_status);
                    final TextView status_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_status_label);
                    TextView lv_rsn = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_lv_rsn);
                    final TextView lv_rsn_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_lv_rsn_label);
                    TextView aprv_cmts = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_cmts);
                    final TextView aprv_cmts_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_cmts_label);
                    TextView apply_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_applydate);
                    TextView approved_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_date);
                    final TextView approved_date_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_apprv_date_label);
                    TextView cancellation_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_date);
                    final TextView cancellation_date_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_date_label);
                    TextView cancellation_reason = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apply_can_rsn);
                    final TextView cancellation_reason_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apply_can_rsn_label);
                    TextView approver_reason = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_rsn);
                    final TextView approver_reason_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_rsn_label);
                    TextView cancel_apply_date = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apply_date);
                    final TextView cancel_apply_date_label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apply_date_label);
                    TextView close = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_close);
                    View applyline = detailDialog.findViewById(R.id.vw_cust_all_parc_lv_applyline);
                    View approvedline = detailDialog.findViewById(R.id.vw_cust_all_parc_lv_approvedline);
                    View cancelledline = detailDialog.findViewById(R.id.vw_cust_all_parc_lv_cancelledline);
                    final TextView cancelDetailsLabel = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_details_label);
                    final TextView half_day = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_fh_sh);
                    final View cancel_Approved_Line = detailDialog.findViewById(R.id.view4002);
                    final TextView cancel_Approved_By_Label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_by_label);
                    final TextView cancel_Approved_By_Value = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_by);
                    final TextView cancel_Approved_On_Label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_on_label);
                    final TextView cancel_Approved_On_Value = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_on);
                    final TextView cancel_Approved_Cmts_Label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_comments_label);
                    final TextView cancel_Approved_Cmts_Value = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_apprv_comments);
                    final View cancel_Pending_At_L2_Line = detailDialog.findViewById(R.id.view5002);
                    final TextView cancel_Pending_At_L2_Label = (TextView) detailDialog.findViewById(R.id.tv_cust_all_parc_lv_can_pending_at_l2_label);


                    // if button is clicked, close the custom dialog
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailDialog.dismiss();
                        }
                    });

                    // Status codes compare case-insensitively. For P the code is upper-cased
                    // before replacing, so p and P both become Pending. This branch fills only the
                    // request fields; the approver and cancellation views keep their layout
                    // visibility.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = str_tag_post_yn.toUpperCase().replace("P", "Pending");
                        apply_date.setText(str_tag_applydate);
                        from_date.setText(str_tag_fromdate);
                        to_date.setText(str_tag_todate);
                        totaldays.setText(str_tag_days);
                        lv_type.setText(str_tag_lvcode);
                        status.setText(str_tag_post_yn);
                        lv_rsn.setText(str_tag_udt_rn);
                        /**half day fields visibility*/
                        if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        }
                    } else if (str_tag_post_yn.equalsIgnoreCase("A")) {
                        str_tag_post_yn = str_tag_post_yn.replace("A", "Approved");
                        // For REASON_CAN equal to the empty text, flag is false. Any other text,
                        // even a single space, makes it true.
                        if (!str_tag_reason_can.equalsIgnoreCase("")) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        if (flag) {

                            apply_date.setText(str_tag_applydate);
                            from_date.setText(str_tag_fromdate);
                            to_date.setText(str_tag_todate);
                            totaldays.setText(str_tag_days);
                            lv_type.setText(str_tag_lvcode);
                            status.setText(str_tag_post_yn);
                            lv_rsn.setText(str_tag_udt_rn);
                            /**half day fields visibility*/
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                                half_day.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                                half_day.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                                half_day.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                                half_day.setText(R.string.all_second_half);
                            }

                            //Cancelled part
                            apprv_name_label.setVisibility(View.VISIBLE);
                            apprv_name.setVisibility(View.VISIBLE);
                            aprv_cmts_label.setVisibility(View.VISIBLE);
                            aprv_cmts.setVisibility(View.VISIBLE);
                            approved_date.setVisibility(View.VISIBLE);
                            approved_date_label.setVisibility(View.VISIBLE);
                            approvedline.setVisibility(View.VISIBLE);
                            cancelDetailsLabel.setVisibility(View.VISIBLE);

                            // The approval views always take appr_name, REASON and ApprovedDate;
                            // branches differ only in labels and in which extra sections they
                            // reveal.
                            apprv_name.setText(str_tag_appr_name);
                            aprv_cmts.setText(str_tag_reason);
                            approved_date.setText(str_tag_approveddate);

                            cancellation_date.setVisibility(View.VISIBLE);
                            cancellation_date_label.setVisibility(View.VISIBLE);
                            cancellation_reason.setVisibility(View.VISIBLE);
                            cancellation_reason_label.setVisibility(View.VISIBLE);
                            approver_reason.setVisibility(View.VISIBLE);
                            approver_reason_label.setVisibility(View.VISIBLE);
                            cancel_apply_date.setVisibility(View.VISIBLE);
                            cancel_apply_date_label.setVisibility(View.VISIBLE);
                            cancelledline.setVisibility(View.VISIBLE);
                            // Relabels the cancellation date and approver reason views for this
                            // case. In the C branch the same views keep the labels of the freshly
                            // inflated layout.
                            cancellation_date_label.setText("Cancellation Rejected On");
                            approver_reason_label.setText("Rejection Reason");

                            cancel_apply_date.setText(str_tag_cancel_date);
                            approver_reason.setText(str_tag_reason_can);
                            cancellation_date.setText(str_tag_cancelleddate);
                            cancellation_reason.setText(str_tag_udt_rn_can);

                        } else {
                            //Approved part
                            apprv_name_label.setVisibility(View.VISIBLE);
                            apprv_name.setVisibility(View.VISIBLE);
                            aprv_cmts_label.setVisibility(View.VISIBLE);
                            aprv_cmts.setVisibility(View.VISIBLE);
                            approved_date.setVisibility(View.VISIBLE);
                            approved_date_label.setVisibility(View.VISIBLE);
                            approvedline.setVisibility(View.VISIBLE);
                            apprv_name.setText(str_tag_appr_name);
                            aprv_cmts.setText(str_tag_reason);
                            approved_date.setText(str_tag_approveddate);

                            apply_date.setText(str_tag_applydate);
                            from_date.setText(str_tag_fromdate);
                            to_date.setText(str_tag_todate);
                            totaldays.setText(str_tag_days);
                            lv_type.setText(str_tag_lvcode);
                            status.setText(str_tag_post_yn);
                            lv_rsn.setText(str_tag_udt_rn);
                            /**half day fields visibility*/
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                                half_day.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                                half_day.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                                half_day.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                                half_day.setText(R.string.all_second_half);
                            }
                        }


                    } else if (str_tag_post_yn.equalsIgnoreCase("R")) {
                        str_tag_post_yn = str_tag_post_yn.replace("R", "Rejected");
                        apprv_name_label.setVisibility(View.VISIBLE);
                        apprv_name.setVisibility(View.VISIBLE);
                        aprv_cmts_label.setVisibility(View.VISIBLE);
                        aprv_cmts.setVisibility(View.VISIBLE);
                        approved_date.setVisibility(View.VISIBLE);
                        approved_date_label.setVisibility(View.VISIBLE);
                        approvedline.setVisibility(View.VISIBLE);
                        apprv_name.setText(str_tag_appr_name);
                        aprv_cmts.setText(str_tag_reason);
                        approved_date.setText(str_tag_approveddate);
                        apprv_name_label.setText("Rejected By");
                        aprv_cmts_label.setText("Rejection Reason");
                        approved_date_label.setText("Rejected On");

                        apply_date.setText(str_tag_applydate);
                        from_date.setText(str_tag_fromdate);
                        to_date.setText(str_tag_todate);
                        totaldays.setText(str_tag_days);
                        lv_type.setText(str_tag_lvcode);
                        status.setText(str_tag_post_yn);
                        lv_rsn.setText(str_tag_udt_rn);
                        /**half day fields visibility*/
                        if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        }

                    } else if (str_tag_post_yn.equalsIgnoreCase("C")) {
                        str_tag_post_yn = str_tag_post_yn.replace("C", "Cancelled");
                        apprv_name_label.setVisibility(View.VISIBLE);
                        apprv_name.setVisibility(View.VISIBLE);
                        aprv_cmts_label.setVisibility(View.VISIBLE);
                        aprv_cmts.setVisibility(View.VISIBLE);
                        approved_date.setVisibility(View.VISIBLE);
                        approved_date_label.setVisibility(View.VISIBLE);
                        approvedline.setVisibility(View.VISIBLE);
                        cancelDetailsLabel.setVisibility(View.VISIBLE);

                        cancellation_date.setVisibility(View.VISIBLE);
                        cancellation_date_label.setVisibility(View.VISIBLE);
                        cancellation_reason.setVisibility(View.VISIBLE);
                        cancellation_reason_label.setVisibility(View.VISIBLE);
                        approver_reason.setVisibility(View.VISIBLE);
                        approver_reason_label.setVisibility(View.VISIBLE);
                        cancel_apply_date.setVisibility(View.VISIBLE);
                        cancel_apply_date_label.setVisibility(View.VISIBLE);
                        cancelledline.setVisibility(View.VISIBLE);
                        /**half day fields visibility*/
                        if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        }

                        apply_date.setText(str_tag_applydate);
                        from_date.setText(str_tag_fromdate);
                        to_date.setText(str_tag_todate);
                        totaldays.setText(str_tag_days);
                        lv_type.setText(str_tag_lvcode);
                        status.setText(str_tag_post_yn);
                        lv_rsn.setText(str_tag_udt_rn);
                        aprv_cmts.setText(str_tag_reason);
                        approved_date.setText(str_tag_approveddate);
                        apprv_name.setText(str_tag_appr_name);

                        cancellation_date.setText(str_tag_cancelleddate);
                        cancellation_reason.setText(str_tag_udt_rn_can);
                        approver_reason.setText(str_tag_reason_can);
                        cancel_apply_date.setText(str_tag_cancel_date);
                    } else if (str_tag_post_yn.equalsIgnoreCase("N")) {
                        str_tag_post_yn = str_tag_post_yn.replace("N", "Cancellation Pending");
                        apprv_name_label.setVisibility(View.VISIBLE);
                        apprv_name.setVisibility(View.VISIBLE);
                        aprv_cmts_label.setVisibility(View.VISIBLE);
                        aprv_cmts.setVisibility(View.VISIBLE);
                        approved_date.setVisibility(View.VISIBLE);
                        approved_date_label.setVisibility(View.VISIBLE);
                        approvedline.setVisibility(View.VISIBLE);
                        cancelDetailsLabel.setVisibility(View.VISIBLE);

                        cancellation_reason.setVisibility(View.VISIBLE);
                        cancellation_reason_label.setVisibility(View.VISIBLE);
                        cancel_apply_date.setVisibility(View.VISIBLE);
                        cancel_apply_date_label.setVisibility(View.VISIBLE);
                        cancelledline.setVisibility(View.VISIBLE);
                        /**half day fields visibility*/
                        if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            half_day.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            half_day.setText(R.string.all_second_half);
                        }

                        apply_date.setText(str_tag_applydate);
                        from_date.setText(str_tag_fromdate);
                        to_date.setText(str_tag_todate);
                        totaldays.setText(str_tag_days);
                        lv_type.setText(str_tag_lvcode);
                        status.setText(str_tag_post_yn);
                        lv_rsn.setText(str_tag_udt_rn);
                        aprv_cmts.setText(str_tag_reason);
                        approved_date.setText(str_tag_approveddate);
                        apprv_name.setText(str_tag_appr_name);

                        cancellation_reason.setText(str_tag_udt_rn_can);
                        cancel_apply_date.setText(str_tag_cancel_date);

                        // reading the employee's location number
                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String LocationNo = prefs.getString("LOC_NO   ", "");
                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                        // For an exact N, str_tag_post_yn now equals Cancellation Pending, so the
                        // outcome depends on POST_YNApp1. With C, the cancel_Approved block and
                        // the cancel_Pending_At_L2 views are shown and filled from appr_name1,
                        // CancelledDateApp1 and REASON_CANApp1.
                        if (str_tag_post_yn.equalsIgnoreCase("Cancellation Pending") && str_tag_post_ynapp1.equalsIgnoreCase("C")) {

                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                            cancel_Approved_Line.setVisibility(View.VISIBLE);
                            cancel_Approved_By_Label.setVisibility(View.VISIBLE);
                            cancel_Approved_By_Value.setVisibility(View.VISIBLE);
                            cancel_Approved_On_Label.setVisibility(View.VISIBLE);
                            cancel_Approved_On_Value.setVisibility(View.VISIBLE);
                            cancel_Approved_Cmts_Label.setVisibility(View.VISIBLE);
                            cancel_Approved_Cmts_Value.setVisibility(View.VISIBLE);
                            cancel_Pending_At_L2_Line.setVisibility(View.VISIBLE);
                            cancel_Pending_At_L2_Label.setVisibility(View.VISIBLE);

                            cancel_Approved_By_Value.setText(str_tag_appr_name1);
                            cancel_Approved_On_Value.setText(str_tag_canceleddateapp1);
                            cancel_Approved_Cmts_Value.setText(str_tag_reason_canapp1);
                        } else if (LocationNo.contains("2") || LocationNo.contains("3") || str_tag_post_yn.equalsIgnoreCase("Cancellation Pending")) {
                            cancel_Approved_Line.setVisibility(View.GONE);
                            cancel_Approved_By_Label.setVisibility(View.GONE);
                            cancel_Approved_By_Value.setVisibility(View.GONE);
                            cancel_Approved_On_Label.setVisibility(View.GONE);
                            cancel_Approved_On_Value.setVisibility(View.GONE);
                            cancel_Approved_Cmts_Label.setVisibility(View.GONE);
                            cancel_Approved_Cmts_Value.setVisibility(View.GONE);
                            cancel_Pending_At_L2_Line.setVisibility(View.GONE);
                            cancel_Pending_At_L2_Label.setVisibility(View.GONE);
                        }
                    }

                    // show dialog on screen
                    detailDialog.show();
                }
            });
        }

    }
}
