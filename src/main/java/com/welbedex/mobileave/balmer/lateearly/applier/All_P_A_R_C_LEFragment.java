/*
 * Shows the signed-in employee's late and early records for the current year as a pull-to-refresh
 * list, with a details dialog for each row. The tab reloads when it becomes visible while resumed:
 * setUserVisibleHint and onResume each set one half of that condition, and whichever call
 * completes it runs saveVisibleTab, which stores the tab name and then calls onRefresh. onRefresh
 * checks the DateUtils time settings, and loadLeData builds the request URL and starts
 * LeDataLoader. LeDataLoader fetches the body on a background thread and, back on the UI thread,
 * turns known server error texts into toasts or parses a JSON array into two parallel lists.
 * leRows feeds the list adapter, and leRecords keeps every field for the item-click handler, which
 * fills a reused Dialog according to the record's status code.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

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
 * Registered in onCreateView as the SwipeRefreshLayout listener, so a pull gesture and
 * saveVisibleTab both end up in onRefresh. The filter menu item is only shown after a load has
 * parsed at least one record, because that is where setHasOptionsMenu(true) is called.
 */
public class All_P_A_R_C_LEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "All_P_A_R_C_LEFragment";

    private ImageView noRecordIcon;
    private TextView noRecordText;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared by several methods and reassigned to whichever preferences file the current step
     * needs: the tab file in saveVisibleTab, and EmpDetails in loadLeData and in the item-click
     * handler.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Written by doInBackground and read by onPostExecute on the UI thread. Every LeDataLoader
     * started by this fragment writes this same field.
     */
    private String responseBody;
    /**
     * Set by loadLeData just before execute() and only read inside doInBackground, so each load
     * must rebuild it before starting the task.
     */
    private String requestUrl;

    /**
     * Created once per view in onCreateView and reused for every item click. Each click replaces
     * its content with a fresh layout before filling it.
     */
    private Dialog dialog;

    /**
     * One map per parsed JSON object holding the five columns the adapter binds. Entries are added
     * in the same loop pass as leRecords, so index i in both lists refers to the same object.
     */
    private ArrayList<HashMap<String, String>> leRows;
    /**
     * Full model objects, kept parallel to leRows so that the click position from the ListView can
     * index straight into this list.
     */
    private ArrayList<All_P_A_R_C_LeStatic> leRecords;
    /**
     * Only meaningful inside one click of an Approved record. It is recomputed there before being
     * read, so a value left over from an earlier click has no effect.
     */
    private boolean hasCancelReason = false;
    /**
     * userVisible and resumed together gate the reload: saveVisibleTab runs only when both are
     * true, whichever of the two callbacks sets the second one.
     */
    private boolean userVisible;
    private boolean resumed;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the filter item from R.menu.activity_menu_filter. The fragment only receives this
        // callback once setHasOptionsMenu(true) has been called after a load that parsed at least
        // one record.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment framework add the view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_all_p_a_r_c_le, container, false);

        noRecordIcon = view.findViewById(R.id.iv_all_parc_le_no_record);
        noRecordText = view.findViewById(R.id.tv_all_parc_le_no_record);

        listView = view.findViewById(R.id.lv_all_parc_le);

        refreshLayout = view.findViewById(R.id.refresh_all_parc_le);
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        // Routes swipe gestures to onRefresh, the same entry point saveVisibleTab uses, so both
        // paths apply the same DateUtils check before loading.
        refreshLayout.setOnRefreshListener(this);

        // The lists are created with the view, so a recreated view starts with empty lists until
        // the next load fills them.
        leRows = new ArrayList<>();
        leRecords = new ArrayList<>();

        // The dialog needs an Activity context, so it is only built while the fragment is
        // attached.
        if (getActivity() != null) {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens ActivityLateEarlyFilter. The request built in loadLeData has no filter parameters;
        // this fragment only reads and clears the flag that Filter keeps.
        if (item.getItemId() == R.id.menu_item_filter) {
            startActivity(new Intent(getActivity(), ActivityLateEarlyFilter.class));
        }

        // Passing the item on to super keeps the default handling for items this fragment does not
        // match.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A load starts only when both DateUtils checks return true. If either fails, the spinner
        // is stopped and the DateUtils alert is shown, so no request is sent.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadLeData();
        } else {
            // Without this line a swipe that started the spinner would leave it running, because
            // no LeDataLoader will run to stop it.
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with userVisible. Example: if a ViewPager calls setUserVisibleHint(true) while the
        // fragment is not yet resumed, nothing loads there; this call then finds userVisible true
        // and performs the save and refresh.
        resumed = true;
        if (userVisible)
            saveVisibleTab("4");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // resumed is cleared in onStop rather than onPause, so between onPause and onStop a
        // visibility change still triggers saveVisibleTab.
        resumed = false;
    }

    /**
     * Writes tabName under le_tab_openned_visible in the LE_TAB_OPENNED_VISIBLE file and then
     * reloads through onRefresh. When the fragment is detached, neither the write nor the reload
     * happens.
     */
    private void saveVisibleTab(String tabName) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("LE_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("le_tab_openned_visible", tabName);
            // commit writes synchronously on the calling thread and returns once the value is
            // stored, unlike apply, which writes in the background.
            prefsEditor.commit();

            // Every visible-and-resumed transition reloads the list, so switching back to this tab
            // always fetches fresh data.
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so onResume can complete the condition later if the fragment is
        // not yet resumed.
        userVisible = isVisibleToUser;
        if (userVisible && resumed)
            saveVisibleTab("4");
    }

    /**
     * Shows or hides the empty-state icon and text together. GONE also removes their layout space,
     * unlike INVISIBLE.
     */
    private void setNoRecordVisible(boolean isVisible) {
        if (isVisible) {
            noRecordIcon.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordIcon.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the employee number from EmpDetails and the year from DateUtils, builds requestUrl,
     * and starts a new LeDataLoader. A detached fragment does nothing, so onRefresh can leave the
     * spinner running in that case.
     */
    private void loadLeData() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // A missing EmpNo key gives the empty string, and the request is still sent with an
            // empty empno value.
            String empNo = prefs.getString("EmpNo", "");
            String currentYear = DateUtils.getCurrentYear(getActivity());
            // The status list p,a,r,c,n is fixed, so a single request asks for records in all five
            // states that the click handler later tells apart.
            requestUrl = "https://attendance.example/WebService1.asmx/getLEDetails?empno=" + empNo + "&p_a_r_c_n_flag=p,a,r,c,n&year=" + currentYear;
            // A new task is created on each call because an AsyncTask instance can only be
            // executed once.
            new LeDataLoader().execute();
        }
    }

    /**
     * Runs the HTTP GET off the UI thread and does all parsing and view updates in onPostExecute.
     * Its results travel through the fragment fields responseBody, leRows and leRecords, not
     * through the AsyncTask result type, which is Void.
     */
    private class LeDataLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            responseBody = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + requestUrl);
                // responseBody is a field shared with onPostExecute and is only assigned when run
                // returns. It is reset before each request, so after an exception it holds null.
                responseBody = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: response" + responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // If the exception has no message, toLowerCase throws a
                        // NullPointerException; the inner catch then only prints it, and no toast
                        // is shown.
                        final String str_error = e.getMessage().toLowerCase();

                        // The message is lower-cased first, so a message containing Failed To
                        // Connect To with any capitalisation gets the fixed 0x001 text. Any other
                        // message is shown as it stands, in lower case.
                        if (str_error.contains("failed to connect to")) {
                            // doInBackground runs on a worker thread, so each toast is posted to
                            // the UI thread with runOnUiThread.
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
                                    Toast.makeText(getActivity(), "" + str_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Always returns null; onPostExecute decides success or failure from responseBody
            // alone.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // before background thread starts, show progressbar on the UI thread
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing both lists and removing the adapter before the request means
                        // that a failed or error response leaves an empty list rather than stale
                        // rows.
                        leRows.clear();
                        leRecords.clear();
                        listView.setAdapter(null);
                        // Starts the spinner for loads begun by saveVisibleTab as well, where no
                        // swipe gesture has already set it.
                        refreshLayout.setRefreshing(true);
                    }
                });
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A cancelled task stops here before it touches views or lists.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + responseBody);
            // The spinner stops as soon as any response, or none, has arrived, before the body is
            // examined.
            refreshLayout.setRefreshing(false);

            if (responseBody != null) {
                try {
                    if (getActivity() != null) {
                        // The body is tested as plain text before any JSON parsing, and the first
                        // matching phrase decides the toast. Example: a body containing The
                        // service is unavailable returns with the 0x004 toast and the adapter is
                        // never set.
                        if (responseBody.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Each error return here skips the adapter setup at the end of this
                            // method, so the list stays as onPreExecute cleared it.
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
                            // The lists are cleared again here, so rows from any task that
                            // finished in between are not mixed into this result.
                            leRows.clear();
                            leRecords.clear();
                            listView.setAdapter(null);

                            // A body that is not a JSON array throws JSONException here; its
                            // handling is in the catch below.
                            JSONArray jsonArray = new JSONArray(responseBody);
                            // An empty array runs no iterations. Neither the empty-state view nor
                            // the menu is changed, and the adapter below is built on an empty
                            // list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Set values to the Model Class and check whether we get any data or not from JSON
                                All_P_A_R_C_LeStatic all_p_a_r_c_LeStatic = new All_P_A_R_C_LeStatic();

                                // getString throws JSONException if the key is missing. Example:
                                // if the third object lacks REASON, the first two objects stay in
                                // both lists and the catch below shows the 0x003 toast, because
                                // that message does not contain false.
                                String str_tag_id = jsonObject.getString("ID");
                                all_p_a_r_c_LeStatic.setTAG_ID(str_tag_id);

                                String str_tag_appr_name = jsonObject.getString("appr_name");
                                all_p_a_r_c_LeStatic.setTAG_APPR_NAME(str_tag_appr_name);

                                String str_tag_post_yn_code = jsonObject.getString("POST_YN_CODE");
                                all_p_a_r_c_LeStatic.setTAG_POST_YN_CODE(str_tag_post_yn_code);

                                String str_tag_punch_date = jsonObject.getString("PunchDate");
                                all_p_a_r_c_LeStatic.setTAG_PUNCHDATE(str_tag_punch_date);

                                String str_tag_punch_time = jsonObject.getString("PunchTime");
                                all_p_a_r_c_LeStatic.setTAG_PUNCHTIME(str_tag_punch_time);

                                String str_tag_le_mode = jsonObject.getString("LEMode");
                                all_p_a_r_c_LeStatic.setTAG_LEMODE(str_tag_le_mode);

                                String str_tag_udt_rn = jsonObject.getString("UDT_RN");
                                all_p_a_r_c_LeStatic.setTAG_UDT_RN(str_tag_udt_rn);

                                String str_tag_applydate = jsonObject.getString("APPLYDATE");
                                all_p_a_r_c_LeStatic.setTAG_APPLYDATE(str_tag_applydate);

                                String str_tag_reason = jsonObject.getString("REASON");
                                all_p_a_r_c_LeStatic.setTAG_REASON(str_tag_reason);

                                String str_tag_approved_date = jsonObject.getString("ApprovedDate");
                                all_p_a_r_c_LeStatic.setTAG_APPROVEDDATE(str_tag_approved_date);

                                String str_tag_cancelled_date = jsonObject.getString("CancelledDate");
                                all_p_a_r_c_LeStatic.setTAG_CANCELLEDDATE(str_tag_cancelled_date);

                                String str_tag_udt_rn_can = jsonObject.getString("UDT_RN_CAN");
                                all_p_a_r_c_LeStatic.setTAG_UDT_RN_CAN(str_tag_udt_rn_can);

                                String str_tag_reason_can = jsonObject.getString("REASON_CAN");
                                all_p_a_r_c_LeStatic.setTAG_REASON_CAN(str_tag_reason_can);

                                String str_tag_cancel_date = jsonObject.getString("CancelDate");
                                all_p_a_r_c_LeStatic.setTAG_CANCELDATE(str_tag_cancel_date);

                                String str_tag_post_ynapp1 = jsonObject.getString("POST_YNApp1");
                                all_p_a_r_c_LeStatic.setTAG_POST_YNAPP1(str_tag_post_ynapp1);

                                String str_tag_reasonapp1 = jsonObject.getString("REASONApp1");
                                all_p_a_r_c_LeStatic.setTAG_REASONAPP1(str_tag_reasonapp1);

                                String str_tag_approved_dateapp1 = jsonObject.getString("ApprovedDateApp1");
                                all_p_a_r_c_LeStatic.setTAG_APPROVEDDATEAPP1(str_tag_approved_dateapp1);

                                String str_tag_cancelled_dateapp1 = jsonObject.getString("CancelledDateApp1");
                                all_p_a_r_c_LeStatic.setTAG_CANCELLEDDATEAPP1(str_tag_cancelled_dateapp1);

                                String str_tag_reason_canapp1 = jsonObject.getString("REASON_CANApp1");
                                all_p_a_r_c_LeStatic.setTAG_REASON_CANAPP1(str_tag_reason_canapp1);

                                String str_tag_appr_name1 = jsonObject.getString("appr_name1");
                                all_p_a_r_c_LeStatic.setTAG_APPR_NAME1(str_tag_appr_name1);

                                // The record is added only after all twenty fields have been read,
                                // so a failure in the middle of an object adds nothing to either
                                // list.
                                leRecords.add(all_p_a_r_c_LeStatic);

                                try {
                                    String strRes = String.valueOf(jsonObject);
                                    // getString("ID") has already succeeded for this object, so
                                    // its text contains ID, and every parsed object shows the
                                    // filter menu, hides the empty state and clears the filter
                                    // flag.
                                    if (strRes.contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        // The flag is cleared once data has arrived, so a later
                                        // response of false is reported without the
                                        // filter-specific toast.
                                        Filter.setHasLEFilter(getActivity(), false);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // These five values were already read above, so these calls cannot
                                // throw, and leRows keeps the same length as leRecords.
                                String str_punch_date = jsonObject.getString("PunchDate");
                                String str_punch_time = jsonObject.getString("PunchTime");
                                String str_le_mode = jsonObject.getString("LEMode");
                                String str_applydate = jsonObject.getString("APPLYDATE");
                                String str_post_yn = jsonObject.getString("POST_YN_CODE");

                                // The keys here must match the from array given to the adapter
                                // below; a key that does not match would leave its column unbound.
                                HashMap<String, String> row = new HashMap<>();
                                row.put("PunchDate", str_punch_date);
                                row.put("PunchTime", str_punch_time);
                                row.put("LEMode", str_le_mode);
                                row.put("APPLYDATE", str_applydate);
                                row.put("POST_YN_CODE", str_post_yn);

                                leRows.add(row);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getActivity() != null) {
                        final String str_error = e.getMessage();
                        // When the body is the literal false, the parse error message contains
                        // that word, and this is treated as an empty result. Other parse errors,
                        // such as a missing key, show the 0x003 error.
                        if (str_error.contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With the filter flag set, the user gets a toast and the flag
                                    // is cleared. Either way the menu is hidden and the empty
                                    // state is shown.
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
                                    // Rows parsed before the failure stay visible, and the empty
                                    // state only appears when none were parsed.
                                    if (leRows.isEmpty()) {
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
                        final String str_response = responseBody;
                        // This branch is only reached when responseBody is null, so str_response
                        // is null here and the 0x003 toast is the one shown.
                        if (str_response == null) {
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
                                    Toast.makeText(getActivity(), "" + str_response, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Also covers the JSON-error and null-body paths, which reach this point without
            // returning.
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);

            if (getActivity() != null) {
                // Load values in UI
                All_P_A_R_C_LECustomAdapter adapter = new All_P_A_R_C_LECustomAdapter(getActivity(), leRows, R.layout.le_row_all_p_a_r_c,
                        new String[]{
                                "PunchDate",
                                "PunchTime",
                                "LEMode",
                                "APPLYDATE",
                                "POST_YN_CODE"
                        }, new int[]{
                        R.id.tv_le_row_all_p_a_r_c_le_date,
                        R.id.tv_le_row_all_p_a_r_c_le_time,
                        R.id.tv_le_row_all_p_a_r_c_time_mode,
                        R.id.tv_le_row_all_p_a_r_c_applied_date,
                        R.id.tv_le_row_all_p_a_r_c_le_status});
                adapter.notifyDataSetChanged();
                // Updating adapter to listview
                listView.setAdapter(adapter);
            }

            // Set after each load, replacing the previous listener. The handler reads leRecords
            // when clicked, so it always sees the lists as they are then.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Load values from Model class to Strings
                    String str_tag_appr_name = String.valueOf(leRecords.get(position).getTAG_APPR_NAME());
                    // position comes from the ListView backed by leRows, which stays index-aligned
                    // with leRecords. String.valueOf turns a null getter result into the text
                    // null.
                    String str_tag_post_yn_code = String.valueOf(leRecords.get(position).getTAG_POST_YN_CODE());
                    String str_tag_punch_date = String.valueOf(leRecords.get(position).getTAG_PUNCHDATE());
                    String str_tag_punch_time = String.valueOf(leRecords.get(position).getTAG_PUNCHTIME());
                    String str_tag_le_mode = String.valueOf(leRecords.get(position).getTAG_LEMODE());
                    String str_tag_udt_rn = String.valueOf(leRecords.get(position).getTAG_UDT_RN());
                    String str_tag_applydate = String.valueOf(leRecords.get(position).getTAG_APPLYDATE());
                    String str_tag_reason = String.valueOf(leRecords.get(position).getTAG_REASON());
                    String str_tag_approved_date = String.valueOf(leRecords.get(position).getTAG_APPROVEDDATE());
                    String str_tag_cancelled_date = String.valueOf(leRecords.get(position).getTAG_CANCELLEDDATE());
                    String str_tag_udt_rn_can = String.valueOf(leRecords.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can = String.valueOf(leRecords.get(position).getTAG_REASON_CAN());
                    String str_tag_cancel_date = String.valueOf(leRecords.get(position).getTAG_CANCELDATE());
                    String str_tag_post_ynapp1 = String.valueOf(leRecords.get(position).getTAG_POST_YNAPP1());
                    String str_tag_reasonapp1 = String.valueOf(leRecords.get(position).getTAG_REASONAPP1());
                    String str_tag_approved_dateapp1 = String.valueOf(leRecords.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelled_dateapp1 = String.valueOf(leRecords.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(leRecords.get(position).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(leRecords.get(position).getTAG_APPR_NAME1());

                    // Setting the content again inflates a fresh copy of the layout on every
                    // click, so visibility and label changes from an earlier record do not carry
                    // over.
                    dialog.setContentView(R.layout.custompopup_all_p_a_r_c_le);

                    View vw_cust_all_parc_le_approved_line = dialog.findViewById(R.id.vw_cust_all_parc_le_approved_line);
                    View vw_cust_all_parc_le_cancelled_line = dialog.findViewById(R.id.vw_cust_all_parc_le_cancelled_line);

                    TextView tv_cust_all_parc_le_close = dialog.findViewById(R.id.tv_cust_all_parc_le_close);
                    TextView tv_cust_all_parc_le_details = dialog.findViewById(R.id.tv_cust_all_parc_le_details);
                    TextView tv_cust_all_parc_le_applied_date = dialog.findViewById(R.id.tv_cust_all_parc_le_applied_date);

                    TextView tv_cust_all_parc_le_status_label = dialog.findViewById(R.id.tv_cust_all_parc_le_status_label);
                    TextView tv_cust_all_parc_le_status = dialog.findViewById(R.id.tv_cust_all_parc_le_status);

                    TextView tv_cust_all_parc_le_date_label = dialog.findViewById(R.id.tv_cust_all_parc_le_date_label);
                    TextView tv_cust_all_parc_le_date = dialog.findViewById(R.id.tv_cust_all_parc_le_date);

                    TextView tv_cust_all_parc_le_time_mode_label = dialog.findViewById(R.id.tv_cust_all_parc_le_time_mode_label);
                    TextView tv_cust_all_parc_le_time_mode = dialog.findViewById(R.id.tv_cust_all_parc_le_time_mode);

                    TextView tv_cust_all_parc_le_punch_time_label = dialog.findViewById(R.id.tv_cust_all_parc_le_punch_time_label);
                    TextView tv_cust_all_parc_le_punch_time = dialog.findViewById(R.id.tv_cust_all_parc_le_punch_time);

                    TextView tv_cust_all_parc_le_remarks_label = dialog.findViewById(R.id.tv_cust_all_parc_le_remarks_label);
                    TextView tv_cust_all_parc_le_remarks = dialog.findViewById(R.id.tv_cust_all_parc_le_remarks);

                    TextView tv_cust_all_parc_le_apprv_by_label = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_by_label);
                    TextView tv_cust_all_parc_le_apprv_by = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_by);

                    TextView tv_cust_all_parc_le_apprv_on_label = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_on_label);
                    TextView tv_cust_all_parc_le_apprv_on = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_on);

                    TextView tv_cust_all_parc_le_apprv_comments_label = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_comments_label);
                    TextView tv_cust_all_parc_le_apprv_comments = dialog.findViewById(R.id.tv_cust_all_parc_le_apprv_comments);

                    TextView tv_cust_all_parc_le_cancellation_details = dialog.findViewById(R.id.tv_cust_all_parc_le_cancellation_details);

                    TextView tv_cust_all_parc_le_can_applied_on_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_applied_on_label);
                    TextView tv_cust_all_parc_le_can_applied_on = dialog.findViewById(R.id.tv_cust_all_parc_le_can_applied_on);

                    TextView tv_cust_all_parc_le_can_reason_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_reason_label);
                    TextView tv_cust_all_parc_le_can_reason = dialog.findViewById(R.id.tv_cust_all_parc_le_can_reason);

                    TextView tv_cust_all_parc_le_cancelled_on_label = dialog.findViewById(R.id.tv_cust_all_parc_le_cancelled_on_label);
                    TextView tv_cust_all_parc_le_cancelled_on = dialog.findViewById(R.id.tv_cust_all_parc_le_cancelled_on);

                    TextView tv_cust_all_parc_le_can_apprv_can_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_can_label);
                    TextView tv_cust_all_parc_le_can_apprv_can = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_can);

                    // view4002, view5002 and the pending_at_l2 label are only changed in the N
                    // branch, so for other codes they keep their layout defaults.
                    View view4002 = dialog.findViewById(R.id.view4002);

                    TextView tv_cust_all_parc_le_can_apprv_by_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_by_label);
                    TextView tv_cust_all_parc_le_can_apprv_by = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_by);

                    TextView tv_cust_all_parc_le_can_apprv_on_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_on_label);
                    TextView tv_cust_all_parc_le_can_apprv_on = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_on);

                    TextView tv_cust_all_parc_le_can_apprv_comments_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_comments_label);
                    TextView tv_cust_all_parc_le_can_apprv_comments = dialog.findViewById(R.id.tv_cust_all_parc_le_can_apprv_comments);

                    View view5002 = dialog.findViewById(R.id.view5002);

                    TextView tv_cust_all_parc_le_can_pending_at_l2_label = dialog.findViewById(R.id.tv_cust_all_parc_le_can_pending_at_l2_label);

                    String str_le_mode = "";
                    // The comparison ignores case. Example: a mode of l shows Late, E shows Early,
                    // and X is shown as X.
                    if (str_tag_le_mode.equalsIgnoreCase("L"))
                        str_le_mode = "Late";
                    else if (str_tag_le_mode.equalsIgnoreCase("E"))
                        str_le_mode = "Early";
                    else
                        str_le_mode = str_tag_le_mode;

                    // The status code picks one of five branches: P, A, R, C or N. Any other code
                    // sets no text, so the dialog shows only the layout defaults.
                    if (str_tag_post_yn_code.equalsIgnoreCase("P")) {
                        // The word is assigned directly, so a lower-case p is also shown as
                        // "Pending"; the same holds for A, R, C and N below.
                        String str_status = "Pending";

                        tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                        tv_cust_all_parc_le_status.setText(str_status);
                        tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                        tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                        tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                        tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("A")) {
                        String str_status = "Approved";

                        // An empty REASON_CAN means no cancellation was recorded. Any other text
                        // selects the layout that shows the approval together with the rejected
                        // cancellation.
                        if (!str_tag_reason_can.equalsIgnoreCase(""))
                            hasCancelReason = true;
                        else hasCancelReason = false;

                        // With a reason, the approval block and the cancellation block are both
                        // shown. Without one, only the approval block is shown.
                        if (hasCancelReason) {
                            tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                            tv_cust_all_parc_le_status.setText(str_status);
                            tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                            tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                            tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                            tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);

                            vw_cust_all_parc_le_approved_line.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_on.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_comments.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by.setText(str_tag_appr_name);
                            tv_cust_all_parc_le_apprv_on.setText(str_tag_approved_date);
                            tv_cust_all_parc_le_apprv_comments.setText(str_tag_reason);

                            vw_cust_all_parc_le_cancelled_line.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_cancellation_details.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_applied_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_applied_on.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_reason_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_reason.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_cancelled_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_cancelled_on.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_can_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_can.setVisibility(View.VISIBLE);
                            // These labels are overwritten here because in this case the
                            // cancellation was turned down while the original approval stands.
                            // Example: REASON_CAN = late bus shows late bus under Rejection
                            // Reason.
                            tv_cust_all_parc_le_cancelled_on_label.setText("Cancellation Rejected On");
                            tv_cust_all_parc_le_can_apprv_can_label.setText("Rejection Reason");
                            tv_cust_all_parc_le_can_applied_on.setText(str_tag_cancel_date);
                            tv_cust_all_parc_le_can_reason.setText(str_tag_udt_rn_can);
                            tv_cust_all_parc_le_cancelled_on.setText(str_tag_cancelled_date);
                            tv_cust_all_parc_le_can_apprv_can.setText(str_tag_reason_can);
                        } else {
                            // The same top fields and approval block as above, with the
                            // cancellation section left at its layout default.
                            tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                            tv_cust_all_parc_le_status.setText(str_status);
                            tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                            tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                            tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                            tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);

                            vw_cust_all_parc_le_approved_line.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_on.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_comments.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_apprv_by.setText(str_tag_appr_name);
                            tv_cust_all_parc_le_apprv_on.setText(str_tag_approved_date);
                            tv_cust_all_parc_le_apprv_comments.setText(str_tag_reason);
                        }
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("R")) {
                        String str_status = "Rejected";

                        tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                        tv_cust_all_parc_le_status.setText(str_status);
                        tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                        tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                        tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                        tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);

                        vw_cust_all_parc_le_approved_line.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments.setVisibility(View.VISIBLE);
                        // Relabels the approver rows so that appr_name, ApprovedDate and REASON
                        // read as the rejecting person, date and reason.
                        tv_cust_all_parc_le_apprv_by_label.setText("Rejected By");
                        tv_cust_all_parc_le_apprv_on_label.setText("Rejected On");
                        tv_cust_all_parc_le_apprv_comments_label.setText("Rejection Reason");
                        tv_cust_all_parc_le_apprv_by.setText(str_tag_appr_name);
                        tv_cust_all_parc_le_apprv_on.setText(str_tag_approved_date);
                        tv_cust_all_parc_le_apprv_comments.setText(str_tag_reason);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("C")) {
                        String str_status = "Cancelled";

                        // Cancelled records show the approval block and the full cancellation
                        // block, both under their default labels.
                        tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                        tv_cust_all_parc_le_status.setText(str_status);
                        tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                        tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                        tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                        tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);

                        vw_cust_all_parc_le_approved_line.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by.setText(str_tag_appr_name);
                        tv_cust_all_parc_le_apprv_on.setText(str_tag_approved_date);
                        tv_cust_all_parc_le_apprv_comments.setText(str_tag_reason);

                        vw_cust_all_parc_le_cancelled_line.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_cancellation_details.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_reason_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_reason.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_cancelled_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_cancelled_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_apprv_can_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_apprv_can.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on.setText(str_tag_cancel_date);
                        tv_cust_all_parc_le_can_reason.setText(str_tag_udt_rn_can);
                        tv_cust_all_parc_le_cancelled_on.setText(str_tag_cancelled_date);
                        tv_cust_all_parc_le_can_apprv_can.setText(str_tag_reason_can);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("N")) {
                        // Only the request half of the cancellation block is shown (applied on and
                        // reason). The decision rows stay at their defaults, and the second-level
                        // block is decided below.
                        String str_status = "Cancellation Pending";

                        tv_cust_all_parc_le_applied_date.setText(str_tag_applydate);
                        tv_cust_all_parc_le_status.setText(str_status);
                        tv_cust_all_parc_le_date.setText(str_tag_punch_date);
                        tv_cust_all_parc_le_time_mode.setText(str_le_mode);
                        tv_cust_all_parc_le_punch_time.setText(str_tag_punch_time);
                        tv_cust_all_parc_le_remarks.setText(str_tag_udt_rn);

                        vw_cust_all_parc_le_approved_line.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_apprv_by.setText(str_tag_appr_name);
                        tv_cust_all_parc_le_apprv_on.setText(str_tag_approved_date);
                        tv_cust_all_parc_le_apprv_comments.setText(str_tag_reason);

                        vw_cust_all_parc_le_cancelled_line.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_cancellation_details.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_reason_label.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_reason.setVisibility(View.VISIBLE);
                        tv_cust_all_parc_le_can_applied_on.setText(str_tag_cancel_date);
                        tv_cust_all_parc_le_can_reason.setText(str_tag_udt_rn_can);

                        // Reads a location number from EmpDetails under the key as written. A
                        // missing key gives the empty string.
                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String loc_no = prefs.getString("LOC_NO   ", "");
                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_status + " " + str_tag_post_ynapp1);
                        // str_status is always Cancellation Pending in this branch, so this test
                        // depends only on POST_YNApp1. Example: C shows the second-level block
                        // with appr_name1, CancelledDateApp1 and REASON_CANApp1.
                        if (str_status.equalsIgnoreCase("Cancellation Pending") && str_tag_post_ynapp1.equalsIgnoreCase("C")) {
                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_status + " " + str_tag_post_ynapp1);
                            view4002.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_by.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_on.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_apprv_comments.setVisibility(View.VISIBLE);
                            view5002.setVisibility(View.VISIBLE);
                            tv_cust_all_parc_le_can_pending_at_l2_label.setVisibility(View.VISIBLE);

                            tv_cust_all_parc_le_can_apprv_by.setText(str_tag_appr_name1);
                            tv_cust_all_parc_le_can_apprv_on.setText(str_tag_cancelled_dateapp1);
                            tv_cust_all_parc_le_can_apprv_comments.setText(str_tag_reason_canapp1);
                        } else if ((loc_no.contains("2") || loc_no.contains("3")) || str_status.equalsIgnoreCase("Cancellation Pending")) {
                            view4002.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_by_label.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_by.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_on_label.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_on.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_comments_label.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_apprv_comments.setVisibility(View.GONE);
                            view5002.setVisibility(View.GONE);
                            tv_cust_all_parc_le_can_pending_at_l2_label.setVisibility(View.GONE);
                        }
                    }

                    // The close view belongs to the freshly inflated content, so its listener is
                    // attached again on every click.
                    tv_cust_all_parc_le_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // The same Dialog instance is shown each time, with the content set up above.
                    dialog.show();
                }
            });
        }
    }
}
