/*
 * Loads the current year's pending late/early entries for the employee number stored in the
 * EmpDetails preferences, shows them in a pull-to-refresh list, and lets the user open one in a
 * detail dialog or delete several at once. Tab visibility (setUserVisibleHint together with
 * onResume) records a tab flag and calls onRefresh, which checks the device's automatic time
 * settings before loadPendingLe builds a URL and starts FetchLeTask. FetchLeTask keeps the raw
 * body in responseBody, screens it for known server error text, and parses the JSON array into two
 * parallel lists: full records and four display columns. It then binds the adapter, the row-click
 * dialog and the multi-choice listener. Multi-choice gathers IDs into selectedIds, and a confirmed
 * delete joins them for DeleteLeTask, which reloads the list on success. The URL and message
 * fields are written just before a task starts and read inside it, so they are shared state
 * between the UI thread and the tasks.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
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
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SwipeRefreshLayout listener, so the swipe gesture and the tab-visibility path
 * both reach the network through onRefresh.
 */
public class PendingLEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PendingLEFragment";

    private ImageView noRecordImage;
    private TextView noRecordText;
    private ListView listView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * One dialog is reused for every row tap and gets a fresh content view on each click. It stays
     * null if there was no activity when the view was created.
     */
    private Dialog detailDialog;

    /**
     * Each map holds the four keys that the SimpleAdapter binds. Index i here matches index i in
     * pendingItems, and the click and selection listeners rely on that to map a list position back
     * to its full record.
     */
    private ArrayList<HashMap<String, String>> pendingRows;

    /**
     * Full records, one per parsed JSON row and in server order, read by position from the
     * row-click and multi-choice callbacks.
     */
    private ArrayList<PendingLeStatic> pendingItems;

    /**
     * Written in FetchLeTask.doInBackground and read in onPostExecute. It is set to null when the
     * request throws.
     */
    private String responseBody;


    /**
     * userVisible and resumed together gate saveTabState. Whichever of the two becomes true last
     * triggers it, so the tab is recorded and refreshed only when the pager marks it visible and
     * the fragment is resumed.
     */
    private boolean userVisible;
    private boolean resumed;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * leDetailsUrl and deleteUrl are built just before their task is started and are read in that
     * task's doInBackground. message carries the delete service's msg text into the success toast.
     */
    private String leDetailsUrl,deleteUrl,message;

    //multiple selection List
    private SparseBooleanArray checkedPositions;
    /**
     * IDs of the rows toggled during the current action mode, in the order they were picked. The
     * list is cleared when a new action mode starts and again after a delete request is started.
     */
    private ArrayList<String>selectedIds;
    private String currentId;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only after setHasOptionsMenu(true), which happens once rows have been parsed, so
        // the filter item appears only while there are records.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_le, container, false);

        if (getActivity() != null) {
            // Built once per view creation with the app's dialog theme. Its layout is set later in
            // each row click.
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_le_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_le_no_record);
        listView = (ListView) view.findViewById(R.id.lv_pending_le);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_le);


        swipeRefresh.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        swipeRefresh.setOnRefreshListener(this);

        // Fresh lists are created with each view. The tasks clear and refill these same instances,
        // which the adapter and listeners keep referencing.
        pendingRows = new ArrayList<HashMap<String, String>>();
        pendingItems = new ArrayList<PendingLeStatic>();

        //multiple selections initialization variables
        checkedPositions = new SparseBooleanArray();
        selectedIds = new ArrayList<>();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_filter:
                // Opens the filter screen with post_yn set to p, the same code that the detail
                // dialog shows as Pending. SINGLE_TOP reuses that screen if it is already on top
                // of the stack.
                Intent intent = new Intent(getActivity(), ActivityLateEarlyFilter.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("post_yn", "p");
                startActivity(intent);

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {

        // Loads only when both automatic date/time and automatic time zone are enabled. Otherwise
        // it stops the spinner that the swipe gesture may have started and asks the user to change
        // the settings, so nothing is fetched.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {

            loadPendingLe();

        } else {
            swipeRefresh.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the case where the pager marked the tab visible before the fragment resumed.
        // setUserVisibleHint covers the opposite order.
        if (userVisible) {
            saveTabState("0");
        }
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop rather than on pause, so a paused but still started fragment still
        // counts as resumed for the visibility check.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is stored before the check so that a later onResume can also act on it.
        this.userVisible = isVisibleToUser;

        if (this.userVisible && resumed) {
            saveTabState("0");
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////// ---------- Private Methods ---------- //////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    private void loadPendingLe() {

        if (getActivity() != null) {

            // A missing EmpNo yields an empty string in the query rather than an exception.
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // The year comes from DateUtils, so the list covers only the current year's entries.
            leDetailsUrl = "https://service.example/WebService1.asmx/getLEDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_n_flag=p&year=" + DateUtils.getCurrentYear(getActivity());
            // Each call creates a new task, because an AsyncTask instance can run only once.
            new FetchLeTask().execute();

        }
    }


    private void saveTabState(String state) {

        if (getActivity() != null) {
            // commit writes the flag synchronously before the refresh starts. Every time the tab
            // becomes visible while resumed, the flag is saved and the list reloads.
            prefs = getActivity().getSharedPreferences("LE_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            prefsEditor.putString("le_tab_openned_visible", state);
            prefsEditor.commit();

            // Goes through onRefresh rather than loadPendingLe, so the automatic-time check also
            // applies to tab switches.
            onRefresh();

        }
    }

    /**
     * The image and text always change together, making up the empty-state view.
     */
    private void setNoRecordVisible(boolean isVisible) {

        if (isVisible) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// ---------- Private Asynctasks ---------- //////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private class FetchLeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on a background thread and only fills responseBody. All parsing and list updates
         * happen in onPostExecute on the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {

            GetHttp http = new GetHttp();

            try {
                Log.d(TAG, "doInBackground: link to get data " + leDetailsUrl);
                // When run throws, the catch below sets responseBody to null, which later takes
                // onPostExecute's null branch.
                responseBody = http.run(leDetailsUrl);
                Log.d(TAG, "doInBackground: response" + responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                responseBody = null;
                // This inner try also absorbs failures while building the toast, including an
                // exception whose message is null.
                try {
                    if (getActivity() != null) { // for error if server not found
                        //showing toast if server not found
                        final String result = e.getMessage().toLowerCase();
                        // The message is lowercased first, so this substring test ignores case.
                        // Any other exception text is shown as it is.
                        if (result.contains("failed to connect to")) {
                            // Toasts must be posted to the UI thread from here because
                            // doInBackground runs off it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
            // The result travels through the responseBody field rather than the return value.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingRows.clear();
                        pendingItems.clear();
                        listView.setAdapter(null);

                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // Nothing in this class calls cancel, so this returns early only if an outside caller
            // cancels the task.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + responseBody);
            // Stops the spinner here because the error branches below return before the second
            // check near the end.
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);

            if (responseBody != null) {

                try {
                    if (getActivity() != null) {
                        // These are plain substring tests run in this order, and the first match
                        // toasts and returns, leaving the list empty from onPreExecute with no
                        // adapter. The order matters: a body with both "SQL Server service has
                        // been paused" and "Login failed for user" must reach the 0x005 check
                        // before the login-only test, which would also match it and give 0x006.
                        if (responseBody.contains("The server was not found or was not accessible.")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;

                        }else if (responseBody.contains("The service is unavailable")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        else if (responseBody.contains("SQL Server service has been paused") && responseBody.contains("Login failed for user")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("Login failed for user")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {

                            // Cleared again right before parsing, so only this response's rows end
                            // up in the lists.
                            pendingRows.clear();
                            pendingItems.clear();
                            listView.setAdapter(null);

                            // A body that is not a JSON array throws here, and the JSONException
                            // handler below picks the message to show.
                            JSONArray ar = new JSONArray(responseBody);

                            // Any missing key makes getString throw before pendingItems.add. The
                            // four keys read again for the display map were already read above, so
                            // a throw never leaves the two lists with different lengths.
                            for (int i = 0; i < ar.length(); i++) {
                                JSONObject row = ar.getJSONObject(i);


                                PendingLeStatic pendingLe = new PendingLeStatic();
                                pendingLe.setTAG_ID(row.getString("ID"));
                                pendingLe.setTAG_APPR_NAME(row.getString("appr_name"));
                                pendingLe.setTAG_POST_YN_CODE(row.getString("POST_YN_CODE"));
                                pendingLe.setTAG_PUNCHDATE(row.getString("PunchDate"));
                                pendingLe.setTAG_PUNCHTIME(row.getString("PunchTime"));
                                pendingLe.setTAG_LEMODE(row.getString("LEMode"));
                                pendingLe.setTAG_UDT_RN(row.getString("UDT_RN"));
                                pendingLe.setTAG_APPLYDATE(row.getString("APPLYDATE"));
                                pendingLe.setTAG_REASON(row.getString("REASON"));
                                pendingLe.setTAG_APPROVEDDATE(row.getString("ApprovedDate"));
                                pendingLe.setTAG_CANCELLEDDATE(row.getString("CancelledDate"));
                                pendingLe.setTAG_UDT_RN_CAN(row.getString("UDT_RN_CAN"));
                                pendingLe.setTAG_REASON_CAN(row.getString("REASON_CAN"));
                                pendingLe.setTAG_CANCELDATE(row.getString("CancelDate"));
                                pendingLe.setTAG_POST_YNAPP1(row.getString("POST_YNApp1"));
                                pendingLe.setTAG_REASONAPP1(row.getString("REASONApp1"));
                                pendingLe.setTAG_APPROVEDDATEAPP1(row.getString("ApprovedDateApp1"));
                                pendingLe.setTAG_CANCELLEDDATEAPP1(row.getString("CancelledDateApp1"));
                                pendingLe.setTAG_REASON_CANAPP1(row.getString("REASON_CANApp1"));
                                pendingLe.setTAG_APPR_NAME1(row.getString("appr_name1"));
                                pendingItems.add(pendingLe);

                                // enabling/disabling filter option
                                try {
                                    // getString("ID") above already succeeded, so the serialized
                                    // row always contains ID and this block runs for every parsed
                                    // row. It shows the filter menu, hides the empty view and
                                    // clears the filter flag.
                                    String checkData = String.valueOf(row);

                                    if (checkData.contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        // Clearing the flag once data arrives means a later empty
                                        // result shows the plain prompt unless a filter is set
                                        // again.
                                        Filter.setHasLEFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String date = row.getString("PunchDate");
                                String getTime = row.getString("PunchTime");
                                String getLeMode = row.getString("LEMode");
                                String getApplyDate = row.getString("APPLYDATE");

                                // These four keys must match the from-array given to the
                                // SimpleAdapter, or the row views stay blank.
                                HashMap<String, String> data = new HashMap<String, String>();
                                data.put("PunchDate", date);
                                data.put("PunchTime", getTime);
                                data.put("LEMode", getLeMode);
                                data.put("APPLYDATE", getApplyDate);

                                pendingRows.add(data);

                            }
                        }

                    }
                } catch (JSONException jEx) {
                    jEx.printStackTrace();
                    // This is reached both for an empty result and for a malformed row. Only a
                    // message containing "false" is handled as "no records". Other parse errors
                    // keep the rows parsed before the throw and show the 0x003 toast.
                    if (getActivity() != null) {
                        if (jEx.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // When a filter was in force, the user is told it matched
                                    // nothing and the flag is cleared, so the next empty load
                                    // shows the plain prompt. Both branches hide the filter menu
                                    // and show the empty view.
                                    if (Filter.getHasLEFilter(getActivity())) { // check if filter applied but no result found
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasLEFilter(getActivity(), false);

                                    } else {
                                        Toast.makeText(getActivity(), "Click '+' to start applying ", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }

                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    // The empty view appears only when no row was parsed before
                                    // the failure. Rows read before the throw are still bound
                                    // below.
                                    if (pendingRows.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else { // response body
                // Reached when the request threw. The catch in doInBackground has already shown
                // the exception text, and this adds the 0x003 toast.
                try {
                    if (getActivity() != null) {
                        final String result = responseBody;
                        if (result == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A second stop is needed for paths that reach here without passing the first check,
            // such as a parse failure.
            if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
            // Leaving now avoids creating an adapter with a null context after the fragment is
            // detached.
            if (getActivity() == null) return;
            // This runs for a parsed list, a parse failure and a null body alike. Only the early
            // returns above, or a detached fragment, skip it. The from-keys and view IDs pair up by position, so both
            // arrays must keep the same order.
            final SimpleAdapter simpleLeaves = new SimpleAdapter(getActivity(), pendingRows, R.layout.le_row_pending

                    , new String[]{"PunchDate", "PunchTime", "LEMode", "APPLYDATE"}, new int[]{R.id.tv_le_row_pending_le_date,

                    R.id.tv_le_row_pending_le_time, R.id.tv_le_row_pending_time_mode, R.id.tv_le_row_pending_applied_date});

            simpleLeaves.notifyDataSetChanged();
            // Setting a new adapter on every load binds the list to the freshly filled
            // pendingRows.
            listView.setAdapter(simpleLeaves);

            // position indexes pendingItems directly, so the click listener depends on the two
            // lists being aligned.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // String.valueOf turns a null field into the text "null" instead of throwing.
                    String str_tag_id = String.valueOf(pendingItems.get(position).getTAG_ID());
                    String str_tag_post_yn = String.valueOf(pendingItems.get(position).getTAG_POST_YN_CODE());
                    final String str_tag_punch_date = String.valueOf(pendingItems.get(position).getTAG_PUNCHDATE());
                    final String str_tag_punch_time = String.valueOf(pendingItems.get(position).getTAG_PUNCHTIME());
                    String str_tag_mode = String.valueOf(pendingItems.get(position).getTAG_LEMODE());
                    final String str_tag_applied_date = String.valueOf(pendingItems.get(position).getTAG_APPLYDATE());
                    final String str_tag_udt_rn = String.valueOf(pendingItems.get(position).getTAG_UDT_RN());
                    final String str_tag_post_ynapp1 = String.valueOf(pendingItems.get(position).getTAG_POST_YNAPP1());
                    final String str_tag_reasonapp1 = String.valueOf(pendingItems.get(position).getTAG_REASONAPP1());
                    final String str_tag_approvedapp1 = String.valueOf(pendingItems.get(position).getTAG_APPROVEDDATEAPP1());
                    final String str_tag_cancelapp1 = String.valueOf(pendingItems.get(position).getTAG_CANCELLEDDATEAPP1());
                    final String str_tag_cancel_reasonapp1 = String.valueOf(pendingItems.get(position).getTAG_REASON_CANAPP1());
                    final String str_tag_appr_name1 = String.valueOf(pendingItems.get(position).getTAG_APPR_NAME1());

                    // Setting the content view again inflates fresh views, so visibility changes
                    // from an earlier click do not carry over.
                    detailDialog.setContentView(R.layout.custompopup_pending_le);

                    final TextView closeApply = detailDialog.findViewById(R.id.tv_cust_pending_le_applied_date);
                    final TextView closeStatus = detailDialog.findViewById(R.id.tv_cust_pending_le_status);

                    TextView closeDate = detailDialog.findViewById(R.id.tv_cust_pending_le_date);
                    TextView closeTimeMode = detailDialog.findViewById(R.id.tv_cust_pending_le_time_mode);
                    TextView closePunchTime = detailDialog.findViewById(R.id.tv_cust_pending_le_punch_time);
                    TextView closeRemark = detailDialog.findViewById(R.id.tv_cust_pending_le_remarks);
                    TextView cancelPopUp = detailDialog.findViewById(R.id.tv_cust_pending_le_close);
                    final View view403 = detailDialog.findViewById(R.id.view403);

                    final TextView tv_cust_pending_le_apprv_by_label = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_by_label);
                    final TextView tv_cust_pending_le_apprv_by = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_by);
                    final TextView tv_cust_pending_le_apprv_on_label = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_on_label);
                    final TextView tv_cust_pending_le_apprv_on = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_on);
                    final TextView tv_cust_pending_le_apprv_comments_label = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_comments_label);
                    final TextView tv_cust_pending_le_apprv_comments = detailDialog.findViewById(R.id.tv_cust_pending_le_apprv_comments);
                    final View view503 = detailDialog.findViewById(R.id.view503);
                    final TextView tv_cust_pending_le_pending_at_l2_label = detailDialog.findViewById(R.id.tv_cust_pending_le_pending_at_l2_label);


                    // Only L and E are translated, in either case. Any other mode code is shown as
                    // received.
                    if (str_tag_mode.equalsIgnoreCase("L")) {
                        str_tag_mode = "Late";
                    } else if (str_tag_mode.equalsIgnoreCase("E")) {
                        str_tag_mode = "Early";
                    }
                    // Only P becomes Pending. The level-one check below compares against the
                    // translated word.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = "Pending";
                    }

                    //setting data to the textview
                    closeApply.setText(str_tag_applied_date);
                    closeStatus.setText(str_tag_post_yn);//change p-> pending
                    closeDate.setText(str_tag_punch_date);
                    closeTimeMode.setText(str_tag_mode);//change l->late,e->early
                    closePunchTime.setText(str_tag_punch_time);
                    closeRemark.setText(str_tag_udt_rn);

                    // The location number is read with the key exactly as it is stored and
                    // defaults to an empty string.
                    prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                    String get_L_loc_no = prefs.getString("LOC_NO   ", "");
                    Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "+str_tag_post_yn+" "+str_tag_post_ynapp1);
                    // A pending entry whose POST_YNApp1 is A shows the first-level block with
                    // appr_name1, ApprovedDateApp1 and REASONApp1. For example, status P with
                    // POST_YNApp1 A shows the block, while status P with POST_YNApp1 N falls to
                    // the branch below and hides it.
                    if(str_tag_post_yn.equalsIgnoreCase("Pending") && str_tag_post_ynapp1.equalsIgnoreCase("A"))
                    {
                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "+str_tag_post_yn+" "+str_tag_post_ynapp1);
                        view403.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_apprv_comments.setVisibility(View.VISIBLE);
                        view503.setVisibility(View.VISIBLE);
                        tv_cust_pending_le_pending_at_l2_label.setVisibility(View.VISIBLE);

                        tv_cust_pending_le_apprv_by.setText(str_tag_appr_name1);
                        tv_cust_pending_le_apprv_on.setText(str_tag_approvedapp1);
                        tv_cust_pending_le_apprv_comments.setText(str_tag_reasonapp1);

                    }else if(get_L_loc_no.contains("2") || get_L_loc_no.contains("3") || str_tag_post_yn.equalsIgnoreCase("Pending")){
                        view403.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_by_label.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_by.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_on_label.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_on.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_comments_label.setVisibility(View.GONE);
                        tv_cust_pending_le_apprv_comments.setVisibility(View.GONE);
                        view503.setVisibility(View.GONE);
                        tv_cust_pending_le_pending_at_l2_label.setVisibility(View.GONE);
                    }

                    // The close view only dismisses the dialog. The dialog keeps its content until
                    // the next row click replaces it.
                    cancelPopUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailDialog.dismiss();
                        }
                    });


                    // show reuses the single dialog instance created in onCreateView.
                    detailDialog.show();
                }
            });


            //code for multiple selection
            // use choice mode also for enabling multiple selection


            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL); // multi selection
            // With modal multiple choice, a long press starts an action mode and each later tap
            // toggles a row instead of opening the detail dialog.
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id, boolean checked) {

                    // selectedIds is toggled by ID rather than by position, so checking and then
                    // unchecking the same row leaves it out.
                    currentId = (String.valueOf(pendingItems.get(position).getTAG_ID()));

                    if (selectedIds.contains(currentId)) {
                        selectedIds.remove(currentId);
                    } else {
                        selectedIds.add(currentId);
                    }

                    // The count comes from the ListView itself, for example two checked rows give
                    // the title "2 Selected".
                    mode.setTitle(listView.getCheckedItemCount() + " Selected");

                    // checkedPositions is tracked separately from the ListView's own checked state
                    // and is not cleared when a new action mode starts.
                    toggleChecked(position);
                }


                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.action_delete:

                            try {
                                // Only the Yes button reaches deleteSelected, while No just closes
                                // the dialog. Errors while building the dialog are caught so the
                                // action mode still finishes.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Confirmation")
                                        .setMessage("Are you Sure you want to delete this Late Early?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                deleteSelected();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // show() returns at once, so the action mode ends before the user
                            // answers. selectedIds survives that because onDestroyActionMode
                            // leaves it alone, and deleteSelected reads it only when Yes is
                            // pressed; the next selection starts afresh.
                            mode.finish();
                            return true;
                        default:
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    // A new action mode starts with an empty ID list, which is the only place the
                    // selection is reset apart from deleteSelected.
                    mode.getMenuInflater().inflate(R.menu.my_context_menu, menu);
                    selectedIds.clear();
                    return true;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                }


                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu needs no update after creation.
                    return false;
                }
            });


        }

        //method to load checked and unchecked items
        public void toggleChecked(int position) {

            // SparseBooleanArray.get returns false for a position it has never seen, so the first
            // toggle stores true.
            setChecked(position, !checkedPositions.get(position));
        }

        /**
         * Only checked positions are kept, because unchecking deletes the entry instead of storing
         * false.
         */
        public void setChecked(int position, boolean isChecked) {

            //save or delete position in array
            if (isChecked) {
                checkedPositions.put(position, isChecked);
            } else {
                checkedPositions.delete(position);
            }
        }
    }

    /**
     * Joins the selected IDs with commas in selection order, for example ["12", "15"] gives
     * "12,15". An empty selection sends an empty strId.
     */
    private void deleteSelected() {
        Log.d(TAG, "showAllSelectedItemIds: " );
        String all = "";

        for (String item : selectedIds) {
            if (all == "") {
                all = item;
            } else {
                all = all + "," + item;
            }
        }
        Log.d(TAG, "showAllSelectedItemIds: "+selectedIds);
        deletePendingLe(all);
        // Clearing is safe right after the request starts, because DeleteLeTask reads only
        // deleteUrl, which already holds the joined IDs.
        selectedIds.clear();
    }


    /**
     * Builds the delete URL from the joined IDs and the current year and starts one request for
     * all selected entries.
     */
    private void deletePendingLe(String strId) {
        if (getActivity() != null) {
            Log.d(TAG, "deleteLeFromPendingList: " );

            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String eMpno = prefs.getString("EmpNo", "");

            deleteUrl= "https://service.example/WebService1.asmx/DeleteLE?strId="+strId+"&year="+DateUtils.getCurrentYear(getActivity());
            new DeleteLeTask().execute();

        }
    }
    /**
     * Sends the delete request, interprets the service's status, and starts a reload when the
     * delete succeeded.
     */
    private class DeleteLeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Unlike FetchLeTask, the whole response is handled here off the UI thread, so every toast
         * is posted through runOnUiThread.
         */
        @Override
        protected Void doInBackground(Void... params) {

            GetHttp http = new GetHttp();
            // Stays null when run throws, which leads to the connection-refused branch below.
            String response=null;
            try {

                Log.d(TAG, "doInBackground: "+deleteUrl);
                 response = http.run(deleteUrl);
                Log.d(TAG, "doInBackground: "+response);
            } catch (Exception e) {

                e.printStackTrace();
                Log.d(TAG, "doInBackground: "+e.getMessage());
            }
            Log.e(TAG, "Response from url: " + response);

            if (response != null) {
                try {
                    if (getActivity() != null) {

                        // Expects an object with a status field and an optional msg. A missing
                        // status or a non-object body throws, and the parser's message is shown
                        // instead.
                        JSONObject jsonObject = new JSONObject(response);
                        String status=jsonObject.getString("status");
                        if (jsonObject.has("msg")) {
                            // message is updated only when msg is present. Otherwise the success
                            // toast shows whatever value the field held before.
                            message = jsonObject.getString("msg");
                        }

                        if (status.equalsIgnoreCase("true")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                         Toast.makeText(getContext(), ""+message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Starts a fresh FetchLeTask so the deleted rows disappear from the
                            // list.
                            loadPendingLe();
                            Log.d(TAG, "doInBackground: getPendingLeaveData");

                        }

                        // A status other than true or false matches neither check and produces no
                        // toast.
                        if(status.equalsIgnoreCase("false"))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "You Can't Delete this Late Early entry, it may be Approved or Rejected", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }catch(JSONException jEx){
                    jEx.printStackTrace();

                    if(getActivity()!=null){

                        final String result = jEx.getMessage();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), ""+result, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }else{
                // Reached when the request threw and no response was read.
                if(getActivity()!=null){
                    final String result = response;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "ERR_CONNECTION_REFUSED "+result, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);


        }
    }

}
