/*
 * Shows the signed-in employee's rejected leave requests for the current year in a
 * swipe-to-refresh list, and opens a detail dialog when a row is tapped. A load starts in
 * onRefresh, which goes ahead only when automatic date/time and time zone are both on. That path
 * builds the request URL from the stored employee number and starts a RejectedLeaveLoadTask. The
 * task fetches the response in the background, turns known server error texts into toasts, and
 * parses a JSON array into two parallel lists: leaveMaps feeds the five list columns, and
 * leaveItems holds the full beans read on row click. A refresh also runs when the fragment is both
 * resumed and visible to the user.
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

public class RejectedLeaveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String logTag = "RejectedLeaveFragment";
    /**
     * Written by doInBackground and read by onPostExecute; null means the fetch threw.
     */
    String responseBody = null;
    private String paramOne;
    private String paramTwo;

    /**
     * Visibility can be reported before or after onResume, so onResume checks this flag and
     * setUserVisibleHint checks resumed; whichever event comes second records the tab.
     */
    private boolean visibleToUser;
    private boolean resumed;

    /**
     * Reused for two different preference files, "TAB_OPENNED_VISIBLE" in saveTabVisible and
     * "EmpDetails" in loadRejectedLeaves, so it holds whichever file was opened last.
     */
    private SharedPreferences employeePrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set on the UI thread in loadRejectedLeaves before the task starts, then read on the
     * background thread in doInBackground.
     */
    private String requestUrl;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Created once in onCreateView and reused for every row click; it stays null if the fragment
     * had no activity at that point.
     */
    private Dialog detailDialog;
    private ListView listView;
    /**
     * leaveMaps and leaveItems stay index-aligned: entry i of each comes from JSON object i. A row
     * click uses the list position to index leaveItems, so both lists must be cleared and filled
     * together.
     */
    private ArrayList<HashMap<String, String>> leaveMaps;
    private ArrayList<RejectedLeaveStatic> leaveItems;

    private ImageView noRecordImage;
    private TextView noRecordText;

    public RejectedLeaveFragment() {
        // Required empty public constructor
        Log.d(logTag, "RejectedLeaveFragment: ");
    }

    /**
     * Writes the tab id with commit(), which saves synchronously, and then reloads the list;
     * nothing happens while the fragment is detached.
     */
    private void saveTabVisible(String visibleTab) {

        if (getActivity() != null) {
            // initialize the variables
            employeePrefs = getActivity().getSharedPreferences("TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = employeePrefs.edit();

            prefsEditor.putString("tab_openned_visible", visibleTab);
            prefsEditor.commit();

            onRefresh();
        }
    }

    /**
     * Shows or hides the empty-state image and text together; both views come from onCreateView,
     * so calling this before inflation would hit null fields.
     */
    private void setNoRecordVisible(boolean isVisible) {

        if (isVisible){
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both lists and builds the query from the stored "EmpNo" (empty string if absent),
     * flag "r" and the current year from DateUtils. For example, EmpNo "E1" gives
     * "...empno=E1&p_a_r_c_flag=r&year=" followed by the year.
     */
    private void loadRejectedLeaves() {
        Log.d(logTag, "getRejectedLeaveData: ");

        if (getActivity() != null) {

            leaveMaps.clear();
            leaveItems.clear();

            employeePrefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            requestUrl = "https://attendance.example/WebService1.asmx/getLeaveDetails?empno=" + employeePrefs.getString("EmpNo", "") + "&p_a_r_c_flag=r&year=" +  DateUtils.getCurrentYear(getActivity());

            // A fresh task instance is needed on each call because an AsyncTask can execute only
            // once.
            new RejectedLeaveLoadTask().execute();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate: ");
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu is visible only after onPostExecute calls setHasOptionsMenu(true), and
        // it is hidden again when the result is empty.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(logTag, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_rejected_leave, container, false);

        // setup views
        listView = (ListView) view.findViewById(R.id.lv_rejected_leaves);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_rejected_leaves);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        // initialize the variables
        leaveMaps = new ArrayList<HashMap<String, String>>();
        leaveItems = new ArrayList<RejectedLeaveStatic>();
        // A Dialog needs a Context, so it is only built while the fragment is attached.
        if (getActivity() != null) {
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) view.findViewById(R.id.iv_rejected_leaves_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_rejected_leaves_no_record);

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the filter screen with post_yn "r", the same flag the request URL uses for this
        // list; SINGLE_TOP reuses that activity if it is already on top.
        if (item.getItemId() == R.id.menu_item_filter) {

            Intent intent = new Intent(getActivity(), ActivityLeaveFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "r");
            startActivity(intent);
        }

        // The return value comes from super, so this handler does not mark the item as consumed.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onPause: ");
    }

    @Override
    public void onRefresh() {
        Log.d(logTag, "onRefresh: ");
        // Both automatic time and automatic time zone must be on. Otherwise the spinner, which a
        // swipe may have started, is stopped and the settings alert is shown instead of loading.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadRejectedLeaves();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared in onStop rather than onPause, so a visibility change between onPause and onStop
        // still counts as resumed.
        resumed = true;
        if (visibleToUser) {
            // "2" is the id this fragment saves to mark its tab as the one open.
            saveTabVisible("2");
        }
        Log.d(logTag, "onResume: ");
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(logTag, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop: ");

        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && resumed) {
            saveTabVisible("2");
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * It is an AsyncTask class which will run in background when loading rejected leaves
     */
    private class RejectedLeaveLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread. The list is detached from its adapter at once so it never shows
         * rows from a previous load while leaveItems is empty.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            leaveMaps.clear();
            leaveItems.clear();
            listView.setAdapter(null);

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Any exception from the fetch leaves responseBody null, which sends onPostExecute to
            // its no-response branch.
            GetHttp getHttp = new GetHttp();

            try {
                Log.d(logTag, "doInBackground: " + requestUrl);
                responseBody = getHttp.run(requestUrl);
                Log.d(logTag, "doInBackground: " + responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                responseBody = null;
                try {
                    // getMessage() can be null, and toLowerCase() would then throw; the inner
                    // catch absorbs that, and no toast is shown.
                    final String errorMessage = e.getMessage().toLowerCase();
                    if (getActivity() != null) {
                        // Toasts are posted with runOnUiThread because this code runs on a
                        // background thread; a connection failure gets a fixed message, and any
                        // other error shows its own text.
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
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A cancelled task leaves the list and the spinner as they are.
            if (isCancelled()) {
                return;
            }

            Log.e(logTag, "Response from url: " + responseBody);
            refreshLayout.setRefreshing(false);

            if (responseBody != null) {

                try {

                    // check response and process it
                    if (getActivity() != null) {

                        // Known server error texts are matched as substrings, in order. The
                        // combined paused-plus-login check must come before the plain login check,
                        // which would also match it. Each return skips adapter setup, so the list
                        // stays empty from onPreExecute and no empty-state view appears.
                        if (responseBody.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("SQL Server service has been paused") && responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (responseBody.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            leaveMaps.clear();
                            leaveItems.clear();
                            listView.setAdapter(null);

                            // The body must be a JSON array, and every getString below throws when
                            // its key is missing; either case jumps to the JSONException handler
                            // with the rows parsed so far kept.
                            JSONArray jsonArray = new JSONArray(responseBody);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                RejectedLeaveStatic rejectedLeaveStatic = new RejectedLeaveStatic();
                                // On a fresh bean each getter still returns its key name, such as
                                // "ApplyDate", so it serves as the lookup key before the setter
                                // replaces it with the value.
                                rejectedLeaveStatic.setTAG_ApplyDate(jsonObject.getString(rejectedLeaveStatic.getTAG_ApplyDate()));
                                rejectedLeaveStatic.setTAG_POST_YN(jsonObject.getString(rejectedLeaveStatic.getTAG_POST_YN()));
                                rejectedLeaveStatic.setTAG_LVCODE(jsonObject.getString(rejectedLeaveStatic.getTAG_LVCODE()));
                                rejectedLeaveStatic.setTAG_FROMDATE(jsonObject.getString(rejectedLeaveStatic.getTAG_FROMDATE()));
                                rejectedLeaveStatic.setTAG_TODATE(jsonObject.getString(rejectedLeaveStatic.getTAG_TODATE()));
                                rejectedLeaveStatic.setTAG_DAYS(jsonObject.getString(rejectedLeaveStatic.getTAG_DAYS()));
                                rejectedLeaveStatic.setTAG_UDT_RN(jsonObject.getString(rejectedLeaveStatic.getTAG_UDT_RN()));
                                rejectedLeaveStatic.setTAG_REASON(jsonObject.getString(rejectedLeaveStatic.getTAG_REASON()));
                                rejectedLeaveStatic.setTAG_appr_name(jsonObject.getString(rejectedLeaveStatic.getTAG_appr_name()));
                                rejectedLeaveStatic.setTAG_ApprovedDate(jsonObject.getString(rejectedLeaveStatic.getTAG_ApprovedDate()));
                                rejectedLeaveStatic.setTAG_HF_1ST(jsonObject.getString(rejectedLeaveStatic.getTAG_HF_1ST()));
                                rejectedLeaveStatic.setTAG_HF_2ND(jsonObject.getString(rejectedLeaveStatic.getTAG_HF_2ND()));
                                leaveItems.add(rejectedLeaveStatic);

                                try {
                                    // setTAG_ID is never called here, so this tests whether the
                                    // object's whole JSON text contains "ID" anywhere, in a key or
                                    // a value. A match shows the filter menu, hides the empty
                                    // state and clears the stored filter flag.
                                    if (String.valueOf(jsonObject).contains(rejectedLeaveStatic.getTAG_ID())) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasLeaveFilter(getActivity(), false);
                                    }
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                // These five keys match the adapter's from array, so each value
                                // lands in the row view at the same index in the to array.
                                String _leaveType = jsonObject.getString("LVCODE");
                                String _appliedDate = jsonObject.getString("ApplyDate");
                                String _fromDate = jsonObject.getString("FROMDATE");
                                String _toDate = jsonObject.getString("TODATE");
                                String _totalDays = jsonObject.getString("DAYS");

                                // assigns to key/value pair
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("LVCODE", _leaveType);
                                map.put("ApplyDate", _appliedDate);
                                map.put("FROMDATE", _fromDate);
                                map.put("TODATE", _toDate);
                                map.put("DAYS", _totalDays);

                                // Add hashMap to ArrayList
                                leaveMaps.add(map);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    String errMsg = e.getMessage();
                    if (getActivity() != null) {
                        // Only a message containing "false" is treated as an empty result. Any
                        // other JSON error shows its message, and the rows added so far still reach
                        // the adapter.
                        if (errMsg.contains("false")) {
                            // An empty result hides the filter menu and shows the empty state; if
                            // a filter was active, it also shows a toast and clears the filter
                            // flag.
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
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + errMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            } else {
                try {
                    if (getActivity() != null) {
                        final String errorMessage = responseBody;
                        if (errorMessage == null) {
                            // This branch runs only when responseBody is null, which happens after
                            // doInBackground caught an exception, so the user can see this toast
                            // after the one posted there.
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
                                    Toast.makeText(getActivity(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            // The spinner is stopped again here because the JSON paths above run after the earlier
            // stop.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // Keys used in Hashmap
            String[] from = {"LVCODE", "ApplyDate", "FROMDATE", "TODATE", "DAYS"};

            // Ids of views in listview layout
            int[] to = {R.id.tv_row_rejected_leavetype, R.id.tv_row_rejected_applieddate, R.id.tv_row_rejected_fromdate, R.id.tv_row_rejected_todate, R.id.tv_row_rejected_totaldays};

            // Building the adapter needs a Context, so a detached fragment stops here.
            if (getActivity() == null) {
                return;
            }

            // Instantiating an adapter to store each items
            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), leaveMaps, R.layout.leave_row_rejected, from, to);

            // Setting the adapter to the listView
            listView.setAdapter(simpleAdapter);

            // Onclick of listView
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The list position indexes leaveItems directly, so this relies on it staying
                    // aligned with the leaveMaps rows.
                    String date = String.valueOf(leaveItems.get(position).getTAG_ApplyDate());
                    String leave_Status = String.valueOf(leaveItems.get(position).getTAG_POST_YN());
                    String leaveType = String.valueOf(leaveItems.get(position).getTAG_LVCODE());
                    String fromDate = String.valueOf(leaveItems.get(position).getTAG_FROMDATE());
                    String toDate = String.valueOf(leaveItems.get(position).getTAG_TODATE());
                    String totalDays = String.valueOf(leaveItems.get(position).getTAG_DAYS());
                    String leaveReason = String.valueOf(leaveItems.get(position).getTAG_UDT_RN());
                    String rejectedReason = String.valueOf(leaveItems.get(position).getTAG_REASON());
                    String rejectedBy = String.valueOf(leaveItems.get(position).getTAG_appr_name());
                    String rejectedOn = String.valueOf(leaveItems.get(position).getTAG_ApprovedDate());
                    String halfDayOne = String.valueOf(leaveItems.get(position).getTAG_HF_1ST());
                    String halfDayTwo = String.valueOf(leaveItems.get(position).getTAG_HF_2ND());

                    // Every "R" in the status is replaced, so "R" becomes "Rejected".
                    if (leave_Status.contains("R")) {
                        leave_Status = leave_Status.replace("R", "Rejected");
                    }

                    // Setting the content view again on each click inflates fresh views, so a
                    // label not set below shows the layout's default text rather than the last
                    // row's text.
                    detailDialog.setContentView(R.layout.custompopup_rejected_leave);

                    TextView tv_date = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_applydate);
                    TextView tv_leaveStatus = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_leavestatus);
                    TextView tv_leaveType = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_leavetype);
                    TextView tv_fromDate = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_fromdate);
                    TextView tv_toDate = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_todate);
                    TextView tv_numbersOfDays = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_totaldays);
                    TextView tv_leaveReason = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_leavereason);
                    TextView tv_rejectedReason = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_rejected_reason);
                    TextView tv_rejectedBy = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_rejectedby);
                    TextView tv_rejectedOn = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_rejectedon);

                    TextView tv_ok = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_close);
                    TextView tv_halfDay = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_fh_sh);

                    // A half-day label is set only when DAYS is above or below 1 and exactly one
                    // flag is "Y". For example, DAYS "0.5" with HF_1ST "Y" and HF_2ND "N" gives
                    // first half, while DAYS "1" or two matching flags leave the label unset. A
                    // DAYS value that is not numeric makes parseDouble throw.
                    if (Double.parseDouble(totalDays) > 1 && halfDayOne.equalsIgnoreCase("Y") && halfDayTwo.equalsIgnoreCase("N")) {
                        tv_halfDay.setText(R.string.all_first_half);
                    } else if (Double.parseDouble(totalDays) > 1 && halfDayOne.equalsIgnoreCase("N") && halfDayTwo.equalsIgnoreCase("Y")) {
                        tv_halfDay.setText(R.string.all_second_half);
                    } else if (Double.parseDouble(totalDays) < 1 && halfDayOne.equalsIgnoreCase("Y") && halfDayTwo.equalsIgnoreCase("N")) {
                        tv_halfDay.setText(R.string.all_first_half);
                    } else if (Double.parseDouble(totalDays) < 1 && halfDayOne.equalsIgnoreCase("N") && halfDayTwo.equalsIgnoreCase("Y")) {
                        tv_halfDay.setText(R.string.all_second_half);
                    }

                    tv_date.setText(date);
                    tv_leaveStatus.setText(leave_Status);
                    tv_leaveType.setText(leaveType);
                    tv_fromDate.setText(fromDate);
                    tv_toDate.setText(toDate);
                    tv_numbersOfDays.setText(totalDays);
                    tv_leaveReason.setText(leaveReason);
                    tv_rejectedReason.setText(rejectedReason);
                    tv_rejectedBy.setText(rejectedBy);
                    tv_rejectedOn.setText(rejectedOn);

                    detailDialog.show();

                    // Onclick of Button in dialog
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Close the dialog after done the job
                            detailDialog.dismiss();
                        }
                    });

                }
            });

        }
    }
}
