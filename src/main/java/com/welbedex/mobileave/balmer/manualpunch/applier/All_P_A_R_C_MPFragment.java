/*
 * Shows one employee's manual punch requests across all statuses as a pull-to-refresh list inside
 * a tab, with a detail dialog for each row. A refresh starts in onRefresh, which fetches only when
 * the device uses automatic time and time zone. fetchMPData puts the request address into href and
 * runs a new FetchMPTask. The task's background step stores the raw body in response;
 * onPostExecute then screens it for known server error texts, parses it as a JSON array into two
 * parallel lists, and binds the adapter and the row click listener. When the tab becomes visible
 * while the fragment is resumed, or is resumed while visible, saveTabState records the tab marker
 * and triggers a refresh.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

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
 * Implements the swipe listener so the layout's pull gesture calls onRefresh directly;
 * saveTabState also calls onRefresh, so both a swipe and a tab switch go through the same
 * time-setting check.
 */
public class All_P_A_R_C_MPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "All_P_A_R_C_MPFragment";
    /**
     * The swipe layout owns the progress spinner; gesture refreshes start it themselves, and
     * FetchMPTask starts and stops it for every fetch.
     */
    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    /**
     * The image and text below are always shown or hidden together through setNoRecordVisible.
     */
    private ImageView noRecordImage;
    private TextView noRecordText;

    /**
     * Raw body of the latest request. doInBackground writes it and onPostExecute reads it;
     * AsyncTask makes the background write visible to the UI-thread callback. Null means the
     * request threw before returning a body.
     */
    private String response;
    /**
     * Request address built by fetchMPData just before the task starts; doInBackground reads it
     * when it runs, so the value in place at execution time is the one used.
     */
    private String href;
    /**
     * One field reused for two preference files: EmpDetails in fetchMPData and in the click
     * handler, and the tab-marker file in saveTabState. It holds whichever file was opened last,
     * so each user reopens its own file before reading.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Display rows for the adapter, each a map with the five keys listed in the adapter's from
     * array. Index i here describes the same server record as index i in punchRecords.
     */
    private ArrayList<HashMap<String, String>> punchMaps;
    /**
     * Full parsed records used only by the detail dialog, looked up by the clicked list position;
     * they must stay index-aligned with punchMaps.
     */
    private ArrayList<All_P_A_R_C_MPStatic> punchRecords;
    /**
     * A single dialog reused for every row click. It is created only if the activity was present
     * when the view was created.
     */
    private Dialog detailDialog;
    /**
     * Used only in the approved-status branch of the click handler and recomputed on each click
     * from the record's cancellation reason.
     */
    private boolean hasCancelReason = false;
    /**
     * This flag and resumed together decide when saveTabState runs. Whichever of
     * setUserVisibleHint and onResume happens second sees both flags set and triggers the save and
     * refresh.
     */
    private boolean visibleToUser;
    private boolean resumed;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter item appears only after setHasOptionsMenu(true), which the parser calls for
        // each row it reads. Empty or no-record results turn it off again.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_p_a_r_c_mp, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_all_parc_mp);
        // The four progress colours cycle on the spinner during each fetch.
        swipeRefresh.setColorSchemeResources(
                R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        // Registers this fragment as the refresh listener, so a pull gesture goes through the
        // automatic time checks in onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        // Both lists are recreated with each view, so a recreated view starts empty until the
        // first fetch finishes.
        punchMaps = new ArrayList<>();
        punchRecords = new ArrayList<>();

        if (getActivity() != null) {
            // The dialog uses the activity as its context with a dedicated theme; its content is
            // set freshly on each click.
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        noRecordImage = (ImageView) view.findViewById(R.id.iv_all_parc_mp_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_all_parc_mp_no_record);
        listView = (ListView) view.findViewById(R.id.lv_all_parc_mp);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Opens the filter screen. When the user comes back, onResume runs again, and if this tab
        // is still marked visible it saves the marker and refreshes.
        if (id == R.id.menu_item_filter) {
            Intent intentFilter = new Intent(getActivity(), ActivityManualPunchFilter.class);
            startActivity(intentFilter);

        }

        // Every item, including the filter item, falls through to the superclass, so its return
        // value is what the menu system receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefresh() {
        // Both settings must be automatic. For example, automatic time with a manual time zone
        // makes isTimeZoneSet false, so no request is sent and the settings alert is shown
        // instead.
        boolean isTimeSet = DateUtils.isTimeAutomatic(getActivity());
        boolean isTimeZoneSet = DateUtils.isTimeZoneAutomatic(getActivity());
        if (isTimeSet && isTimeZoneSet) {
            fetchMPData();
        } else {
            // Stops the spinner that the pull gesture started by itself, because no task will run
            // to stop it.
            swipeRefresh.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here and cleared in onStop rather than onPause, so the fragment still counts as
        // resumed between pause and stop.
        resumed = true;
        // Covers the case where the tab was already visible before this resume. Returning from the
        // filter screen also comes through here and causes a refresh.
        if (visibleToUser) {
            String tabOpenned = "4";
            saveTabState(tabOpenned);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * true shows both the no-record image and text; false removes them from layout with GONE so
     * the list gets the space.
     */
    private void setNoRecordVisible(boolean value) {
        if (value) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    private void fetchMPData() {
        if (getActivity() != null) {
            // Reads the employee number from EmpDetails. A missing value gives an empty string,
            // and the request is still sent with an empty empno parameter.
            preferences = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String empNo = preferences.getString("EmpNo", "");

            // The query carries the employee number, the status flag list p,a,r,c,n (the same five
            // codes the dialog decodes), and the year from DateUtils.
            href = "https://attendance.company.example/WebService1.asmx/getMPDetails?empno=" + empNo + "&p_a_r_c_n_flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(getActivity());
            // A new task is needed each time because an AsyncTask instance can execute only once.
            // Overlapping refreshes each run their own task, but they share the response field and
            // both lists.
            new FetchMPTask().execute();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Records the latest hint even when it is false, so a later onResume does not save the
        // marker for a hidden tab.
        visibleToUser = isVisible;
        // Covers the case where the fragment was already resumed when the tab became visible.
        // Together with onResume, each order of the two events triggers one save and refresh.
        if (visibleToUser && resumed) {
            String tabOpenned = "4";
            saveTabState(tabOpenned);
        }
    }

    private void saveTabState(String tab_openned_value) {
        if (getActivity() != null) {
            // Writes the tab marker "4" under mp_tab_openned_visible in its own preference file.
            preferences = getActivity().getSharedPreferences("MP_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            preferencesEditor.putString("mp_tab_openned_visible", tab_openned_value);
            // commit writes synchronously before returning, so the marker is stored before the
            // refresh below starts.
            preferencesEditor.commit();
            // Saving the marker and refreshing are coupled: each time the tab is shown, its list
            // is refetched, subject to the time checks in onRefresh.
            onRefresh();
        }
    }

    /**
     * Runs one fetch: clear the list and start the spinner, request the body off the main thread,
     * then parse and bind it on the UI thread. All state goes through the fragment's fields.
     */
    private class FetchMPTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, where runOnUiThread runs the block
            // immediately. Clearing both lists and detaching the adapter keeps stale rows from
            // being shown or clicked during the request, and the spinner is started for refreshes
            // that did not come from the gesture.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        punchMaps.clear();
                        punchRecords.clear();
                        listView.setAdapter(null);
                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // GetHttp.run performs the blocking request and returns the body as a string.
            GetHttp sh = new GetHttp();
            try {
                // Making a request to url and getting response
                Log.d(TAG, "doInBackground: link to get data "+href);
                // response is a field and is reset before the request. If run throws,
                // onPostExecute sees null.
                response = null;
                response = sh.run(href);
                Log.d(TAG, "doInBackground: response"+response);



            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // The exception message is lowercased for matching. If the message is
                        // null, toLowerCase throws, and the inner catch only prints that, so no
                        // toast is shown.
                        String stack_trace = e.getMessage().toLowerCase();
                        // Connection failures get a fixed coded toast, and the return skips the
                        // generic message toast. Either way response stays null, so onPostExecute
                        // also shows its server-not-responding toast.
                        if (stack_trace.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return null;
                        }
                        final String finalStack_trace = stack_trace;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any other request failure shows its lowercased message as the
                                // toast.
                                Toast.makeText(getActivity(), finalStack_trace + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A cancelled task leaves the view exactly as onPreExecute left it, with the list
            // cleared and the spinner still running.
            if (isCancelled()) {
                return;
            }
            Log.e(TAG, "Response from url: " + response);


            if (response != null) {

                try {
                    // With no activity, no toast or parsing happens. The lists stay cleared, the
                    // end block only stops the spinner, and no adapter is set.
                    if (getActivity() != null) {
                        // These substring checks run on the raw body before parsing, because
                        // server error pages are not JSON and would otherwise end up in the
                        // parse-error path.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // These early returns skip the adapter setup at the end, but stop the
                            // spinner first. The list stays as onPreExecute left it: cleared.
                            swipeRefresh.setRefreshing(false);
                            return;
                        }
                        if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            swipeRefresh.setRefreshing(false);
                            return;
                        }
                        // This check must come before the login-only check. A body containing both
                        // texts would otherwise match the next test and show the database-login
                        // toast instead of this one.
                        if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            swipeRefresh.setRefreshing(false);
                            return;
                        }
                        if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            swipeRefresh.setRefreshing(false);
                            return;
                        }

                        // The lists are cleared again right before parsing, so they hold only this
                        // body's rows.
                        punchMaps.clear();
                        punchRecords.clear();
                        listView.setAdapter(null);

                        // The body must be a JSON array. Any other shape throws a JSONException,
                        // which the catch below handles.
                        JSONArray array = new JSONArray(response);

                        // Each element must be an object holding all 25 keys read below. getString
                        // throws if one is missing, which ends the loop; rows added before that
                        // point stay in the lists and are still bound below.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json_param = array.getJSONObject(j);
                            All_P_A_R_C_MPStatic static_reference = new All_P_A_R_C_MPStatic();
                            static_reference.setTAG_ID(json_param.getString("ID"));
                            static_reference.setTAG_EMP_NO(json_param.getString("EMP_NO"));
                            static_reference.setTAG_EMP_NAME(json_param.getString("EMP_NAME"));
                            static_reference.setTAG_appr_name(json_param.getString("appr_name"));
                            static_reference.setTAG_APRV_BY(json_param.getString("APRV_BY"));
                            static_reference.setTAG_POST_YN_CODE(json_param.getString("POST_YN_CODE"));
                            static_reference.setTAG_PunchDate(json_param.getString("PunchDate"));
                            static_reference.setTAG_PunchTime(json_param.getString("PunchTime"));
                            static_reference.setTAG_InOutMode(json_param.getString("InOutMode"));
                            static_reference.setTAG_UDT_RN(json_param.getString("UDT_RN"));
                            static_reference.setTAG_APPLYDATE(json_param.getString("APPLYDATE"));
                            static_reference.setTAG_REMARK(json_param.getString("REMARK"));
                            static_reference.setTAG_REASON(json_param.getString("REASON"));
                            static_reference.setTAG_ApprovedDate(json_param.getString("ApprovedDate"));
                            static_reference.setTAG_CancelledDate(json_param.getString("CancelledDate"));
                            static_reference.setTAG_UDT_RN_CAN(json_param.getString("UDT_RN_CAN"));
                            static_reference.setTAG_REASON_CAN(json_param.getString("REASON_CAN"));
                            static_reference.setTAG_CancelDate(json_param.getString("CancelDate"));
                            static_reference.setTAG_POST_YNAPP1(json_param.getString("POST_YNApp1"));
                            static_reference.setTAG_APRV_BYAPP1(json_param.getString("APRV_BYApp1"));
                            static_reference.setTAG_REASONAPP1(json_param.getString("REASONApp1"));
                            static_reference.setTAG_APPROVEDDATEAPP1(json_param.getString("ApprovedDateApp1"));
                            static_reference.setTAG_CANCELLEDDATEAPP1(json_param.getString("CancelledDateApp1"));
                            static_reference.setTAG_REASON_CANAPP1(json_param.getString("REASON_CANApp1"));
                            static_reference.setTAG_APPR_NAME1(json_param.getString("appr_name1"));
                            // The record is added before its display map. The row values read next
                            // use keys already read above, so they cannot throw at this point,
                            // which keeps both lists the same length and index-aligned.
                            punchRecords.add(static_reference);
                            try {
                                // The ID key was read above, so the object's text always contains
                                // it. This block therefore runs for every row: it turns on the
                                // filter menu, hides the no-record views, and clears the stored
                                // filter flag.
                                if (String.valueOf(json_param).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasMPFilter(getActivity(), false);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // Row values shown in the list
                            String str_punchDate = json_param.getString("PunchDate");
                            String str_punchTime = json_param.getString("PunchTime");
                            String str_inOutMode = json_param.getString("InOutMode");
                            String str_applyDate = json_param.getString("APPLYDATE");
                            String str_post_yn = json_param.getString("POST_YN_CODE");
                            if (str_inOutMode.equalsIgnoreCase("I")) {
                                str_inOutMode = "IN";
                            } else if (str_inOutMode.equalsIgnoreCase("O")) {
                                str_inOutMode = "OUT";
                            }

                            // The map keys must match the adapter's from array exactly, or a
                            // column would be left blank.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("PunchDate", str_punchDate);
                            map.put("PunchTime", str_punchTime);
                            map.put("InOutMode", str_inOutMode);
                            map.put("APPLYDATE", str_applyDate);
                            map.put("POST_YN_CODE", str_post_yn);

                            punchMaps.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body of false parses to a Boolean, and the type-mismatch message quotes
                    // the value, so this branch treats the literal false as "no records". Any
                    // other JSONException shows its message and the no-record view.
                    if (e.getMessage().contains("false")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When a filter was active, a message names the filter as the
                                // reason for the empty result and the flag is reset. Both cases
                                // hide the menu and show the no-record views.
                                if (Filter.getHasMPFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                    Filter.setHasMPFilter(getActivity(), false);
                                } else {
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                }
                            }
                        });
                    } else if (getActivity() != null) {
                        // For other parse errors this already runs on the UI thread. It shows the
                        // message and the no-record views, while rows parsed before the error are
                        // still bound below.
                        Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        setNoRecordVisible(true);
                    }
                }
            } else {
                //Error case
                try {
                    if (getActivity() != null) {
                        final String finalResponse = response;
                        // Reached when doInBackground stored no body, for example after an
                        // exception in run, and shows the server-not-responding toast.
                        if (finalResponse == null) {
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
                                    Toast.makeText(getActivity(), finalResponse + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The spinner is turned off on both the parsed and the error paths; the early
            // server-error returns above turn it off themselves.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (getActivity() != null) {
                // The adapter pairs each key in the from array with the view id at the same index:
                // PunchDate to the date view, PunchTime to the time view, InOutMode to the mode
                // view, APPLYDATE to the applied-date view, and POST_YN_CODE to the status view.
                // An empty list, for example from a body of [], still gets an adapter, and the
                // no-record views stay as they were.
                All_P_A_R_C_MPCustomAdapter listAdapter = new All_P_A_R_C_MPCustomAdapter(getActivity(), punchMaps,
                        R.layout.mp_row_all_p_a_r_c,
                        new String[]{"PunchDate", "PunchTime", "InOutMode", "APPLYDATE", "POST_YN_CODE"},
                        new int[]{R.id.tv_mp_row_all_p_a_r_c_mp_date, R.id.tv_mp_row_all_p_a_r_c_mp_time,
                                R.id.tv_mp_row_all_p_a_r_c_time_mode, R.id.tv_mp_row_all_p_a_r_c_applied_date, R.id.tv_mp_row_all_p_a_r_c_mp_status});
                // The adapter is built from the lists already filled above, then attached; the
                // list reads its rows when it is attached.
                listAdapter.notifyDataSetChanged();
                listView.setAdapter(listAdapter);
            }

            // The listener is replaced after each finished fetch. The clicked position indexes
            // punchRecords, which relies on that list being aligned with the adapter's punchMaps.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every field is copied into a local string so the status branches below can
                    // reuse and rewrite them without touching the stored record.
                    String str_tag_appr_name = String.valueOf(punchRecords.get(position).getTAG_appr_name());
                    String str_tag_post_yn = String.valueOf(punchRecords.get(position).getTAG_POST_YN_CODE());
                    String str_tag_punch_date = String.valueOf(punchRecords.get(position).getTAG_PunchDate());
                    String str_tag_punch_time = String.valueOf(punchRecords.get(position).getTAG_PunchTime());
                    String str_tag_inout_mode = String.valueOf(punchRecords.get(position).getTAG_InOutMode());
                    String str_tag_udt_remarks = String.valueOf(punchRecords.get(position).getTAG_UDT_RN());
                    String str_tag_applyDate = String.valueOf(punchRecords.get(position).getTAG_APPLYDATE());
                    String str_tag_reason = String.valueOf(punchRecords.get(position).getTAG_REASON());
                    String str_tag_approvedDate = String.valueOf(punchRecords.get(position).getTAG_ApprovedDate());
                    String str_tag_cancelledDate = String.valueOf(punchRecords.get(position).getTAG_CancelledDate());
                    String str_tag_udt_rn_can = String.valueOf(punchRecords.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can = String.valueOf(punchRecords.get(position).getTAG_REASON_CAN());
                    String str_tag_cancel_date = String.valueOf(punchRecords.get(position).getTAG_CancelDate());
                    String str_tag_post_ynapp1 = String.valueOf(punchRecords.get(position).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(punchRecords.get(position).getTAG_APRV_BYAPP1());
                    String str_tag_reasonapp1 = String.valueOf(punchRecords.get(position).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(punchRecords.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelleddateapp1 = String.valueOf(punchRecords.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(punchRecords.get(position).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(punchRecords.get(position).getTAG_APPR_NAME1());



                    // Setting content from a layout id inflates a fresh view tree on every click.
                    // Visibility and label text changed for a previous row therefore do not carry
                    // over, and every lookup below must come after this call.
                    detailDialog.setContentView(R.layout.custompopup_all_p_a_r_c_mp);
                    View view_app_dt_line = detailDialog.findViewById(R.id.vw_cust_all_parc_mp_approved_line);
                    View view_cancel_dt_line = detailDialog.findViewById(R.id.vw_cust_all_parc_mp_cancelled_line);
                    TextView tv_close = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_close);
                    TextView tv_details = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_details);
                    TextView tv_applied_date = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_applied_date);
                    TextView tv_status_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_status_label);
                    TextView tv_status = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_status);
                    TextView tv_date_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_date_label);
                    TextView tv_date = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_date);
                    TextView tv_time_mode_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_time_mode_label);
                    TextView tv_time_mode = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_time_mode);
                    TextView tv_punch_time_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_punch_time_label);
                    TextView tv_punch_time = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_punch_time);
                    TextView tv_remarks_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_remarks_label);
                    TextView tv_remarks = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_remarks);
                    TextView tv_apprv_by_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_by_label);
                    TextView tv_apprv_by = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_by);
                    TextView tv_apprv_on_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_on_label);
                    TextView tv_apprv_on = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_on);
                    TextView tv_apprv_comments_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_comments_label);
                    TextView tv_apprv_comments = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_apprv_comments);
                    TextView tv_cancellation_details = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_cancellation_details);
                    TextView tv_can_applied_on_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_applied_on_label);
                    TextView tv_can_applied_on = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_applied_on);
                    TextView tv_can_reason_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_reason_label);
                    TextView tv_can_reason = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_reason);
                    TextView tv_cancelled_on_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_cancelled_on_label);
                    TextView tv_cancelled_on = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_cancelled_on);
                    TextView tv_can_apprv_can_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_can_label);
                    TextView tv_can_apprv_can = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_can);

                    View view_can_applied_line = detailDialog.findViewById(R.id.view4002);
                    TextView tv_can_apprv_by_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_by_label);
                    TextView tv_can_apprv_by = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_by);
                    TextView tv_can_apprv_on_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_on_label);
                    TextView tv_can_apprv_on = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_on);
                    TextView tv_can_apprv_comments_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_comments_label);
                    TextView tv_can_apprv_comments = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_apprv_comments);

                    View view_can_apprv_line = detailDialog.findViewById(R.id.view5002);
                    TextView tv_can_pending_at_label = detailDialog.findViewById(R.id.tv_cust_all_parc_mp_can_pending_at_l2_label);


                    if (str_tag_inout_mode.equalsIgnoreCase("I")) {
                        str_tag_inout_mode = "In Time";
                    } else if (str_tag_inout_mode.equalsIgnoreCase("O")) {
                        str_tag_inout_mode = "Out Time";
                    }
                    // The status code selects which sections are filled. P, A, R, C and N are
                    // handled, ignoring case; any other code shows the dialog with none of the
                    // record fields filled. P fills only the basic application rows.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = "Pending";
                        tv_applied_date.setText(str_tag_applyDate);
                        tv_status.setText(str_tag_post_yn);
                        tv_date.setText(str_tag_punch_date);
                        tv_time_mode.setText(str_tag_inout_mode);
                        tv_punch_time.setText(str_tag_punch_time);
                        tv_remarks.setText(str_tag_udt_remarks);
                    } else if (str_tag_post_yn.equalsIgnoreCase("A")) {
                        str_tag_post_yn = "Approved";

                        // A cancellation reason on an approved punch means its cancellation was rejected
                        if (!str_tag_reason_can.equalsIgnoreCase("")) {
                            hasCancelReason = true;
                        } else {
                            hasCancelReason = false;
                        }
                        if (hasCancelReason) {
                            tv_applied_date.setText(str_tag_applyDate);
                            tv_status.setText(str_tag_post_yn);
                            tv_date.setText(str_tag_punch_date);
                            tv_time_mode.setText(str_tag_inout_mode);
                            tv_punch_time.setText(str_tag_punch_time);
                            tv_remarks.setText(str_tag_udt_remarks);


                            view_app_dt_line.setVisibility(View.VISIBLE);
                            tv_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_apprv_by.setVisibility(View.VISIBLE);
                            tv_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_apprv_on.setVisibility(View.VISIBLE);
                            tv_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_apprv_comments.setVisibility(View.VISIBLE);

                            tv_apprv_by.setText(str_tag_appr_name);
                            tv_apprv_on.setText(str_tag_approvedDate);
                            tv_apprv_comments.setText(str_tag_reason);

                            //Details of Cancellations
                            view_cancel_dt_line.setVisibility(View.VISIBLE);
                            tv_cancellation_details.setVisibility(View.VISIBLE);
                            tv_can_applied_on_label.setVisibility(View.VISIBLE);
                            tv_can_applied_on.setVisibility(View.VISIBLE);
                            tv_can_reason_label.setVisibility(View.VISIBLE);
                            tv_can_reason.setVisibility(View.VISIBLE);
                            tv_cancelled_on_label.setVisibility(View.VISIBLE);
                            tv_cancelled_on.setVisibility(View.VISIBLE);
                            tv_can_apprv_can_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_can.setVisibility(View.VISIBLE);

                            // Relabels two cancellation rows for a rejected cancellation:
                            // CancelledDate appears as the rejection date and REASON_CAN as the
                            // rejection reason.
                            tv_cancelled_on_label.setText("Cancellation Rejected On");
                            tv_can_apprv_can_label.setText("Rejection Reason");

                            tv_can_applied_on.setText(str_tag_cancel_date);
                            tv_can_reason.setText(str_tag_udt_rn_can);
                            tv_cancelled_on.setText(str_tag_cancelledDate);
                            tv_can_apprv_can.setText(str_tag_reason_can);
                        } else {
                            tv_applied_date.setText(str_tag_applyDate);
                            tv_status.setText(str_tag_post_yn);
                            tv_date.setText(str_tag_punch_date);
                            tv_time_mode.setText(str_tag_inout_mode);
                            tv_punch_time.setText(str_tag_punch_time);
                            tv_remarks.setText(str_tag_udt_remarks);


                            view_app_dt_line.setVisibility(View.VISIBLE);
                            tv_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_apprv_by.setVisibility(View.VISIBLE);
                            tv_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_apprv_on.setVisibility(View.VISIBLE);
                            tv_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_apprv_comments.setVisibility(View.VISIBLE);

                            tv_apprv_by.setText(str_tag_appr_name);
                            tv_apprv_on.setText(str_tag_approvedDate);
                            tv_apprv_comments.setText(str_tag_reason);
                        }

                    } else if (str_tag_post_yn.equalsIgnoreCase("R")) {
                        // A rejected punch reuses the approval section. The approver name,
                        // ApprovedDate and REASON are shown under rejection labels set below.
                        str_tag_post_yn = "Rejected";

                        tv_applied_date.setText(str_tag_applyDate);
                        tv_status.setText(str_tag_post_yn);
                        tv_date.setText(str_tag_punch_date);
                        tv_time_mode.setText(str_tag_inout_mode);
                        tv_punch_time.setText(str_tag_punch_time);
                        tv_remarks.setText(str_tag_udt_remarks);


                        view_app_dt_line.setVisibility(View.VISIBLE);
                        tv_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_apprv_by.setVisibility(View.VISIBLE);
                        tv_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_apprv_on.setVisibility(View.VISIBLE);
                        tv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_apprv_comments.setVisibility(View.VISIBLE);

                        tv_apprv_by_label.setText("Rejected By");
                        tv_apprv_on_label.setText("Rejected On");
                        tv_apprv_comments_label.setText("Rejection Reason");

                        tv_apprv_by.setText(str_tag_appr_name);
                        tv_apprv_on.setText(str_tag_approvedDate);
                        tv_apprv_comments.setText(str_tag_reason);
                    } else if (str_tag_post_yn.equalsIgnoreCase("C")) {
                        // A cancelled punch shows the approval section and the full cancellation
                        // section with the layout's default labels.
                        str_tag_post_yn = "Cancelled";

                        tv_applied_date.setText(str_tag_applyDate);
                        tv_status.setText(str_tag_post_yn);
                        tv_date.setText(str_tag_punch_date);
                        tv_time_mode.setText(str_tag_inout_mode);
                        tv_punch_time.setText(str_tag_punch_time);
                        tv_remarks.setText(str_tag_udt_remarks);


                        view_app_dt_line.setVisibility(View.VISIBLE);
                        tv_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_apprv_by.setVisibility(View.VISIBLE);
                        tv_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_apprv_on.setVisibility(View.VISIBLE);
                        tv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_apprv_comments.setVisibility(View.VISIBLE);

                        tv_apprv_by.setText(str_tag_appr_name);
                        tv_apprv_on.setText(str_tag_approvedDate);
                        tv_apprv_comments.setText(str_tag_reason);

                        //Details of Cancelations
                        view_cancel_dt_line.setVisibility(View.VISIBLE);
                        tv_cancellation_details.setVisibility(View.VISIBLE);
                        tv_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_can_applied_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);
                        tv_cancelled_on_label.setVisibility(View.VISIBLE);
                        tv_cancelled_on.setVisibility(View.VISIBLE);
                        tv_can_apprv_can_label.setVisibility(View.VISIBLE);
                        tv_can_apprv_can.setVisibility(View.VISIBLE);

                        tv_can_applied_on.setText(str_tag_cancel_date);
                        tv_can_reason.setText(str_tag_udt_rn_can);
                        tv_cancelled_on.setText(str_tag_cancelledDate);
                        tv_can_apprv_can.setText(str_tag_reason_can);

                    } else if (str_tag_post_yn.equalsIgnoreCase("N")) {
                        // Cancellation Pending shows the approval section and only the applied-on
                        // and reason rows of the cancellation section. The cancelled-on and
                        // cancellation-approval rows keep the layout's default visibility.
                        str_tag_post_yn = "Cancellation Pending";

                        tv_applied_date.setText(str_tag_applyDate);
                        tv_status.setText(str_tag_post_yn);
                        tv_date.setText(str_tag_punch_date);
                        tv_time_mode.setText(str_tag_inout_mode);
                        tv_punch_time.setText(str_tag_punch_time);
                        tv_remarks.setText(str_tag_udt_remarks);


                        view_app_dt_line.setVisibility(View.VISIBLE);
                        tv_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_apprv_by.setVisibility(View.VISIBLE);
                        tv_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_apprv_on.setVisibility(View.VISIBLE);
                        tv_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_apprv_comments.setVisibility(View.VISIBLE);

                        tv_apprv_by.setText(str_tag_appr_name);
                        tv_apprv_on.setText(str_tag_approvedDate);
                        tv_apprv_comments.setText(str_tag_reason);

                        //Details of Cancelations
                        view_cancel_dt_line.setVisibility(View.VISIBLE);
                        tv_cancellation_details.setVisibility(View.VISIBLE);
                        tv_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_can_applied_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);

                        tv_can_applied_on.setText(str_tag_cancel_date);
                        tv_can_reason.setText(str_tag_udt_rn_can);


                        // Reads the location code from EmpDetails; it is an empty string if
                        // absent.
                        preferences = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String Loc_code = preferences.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);

                        // str_tag_post_yn was set to Cancellation Pending just above, so this test
                        // depends only on POST_YNApp1 being C. In that case the first-level
                        // cancellation approval rows and the pending label show appr_name1,
                        // CancelledDateApp1 and REASON_CANApp1.
                        if (str_tag_post_yn.equalsIgnoreCase("Cancellation Pending") && str_tag_post_ynapp1.equalsIgnoreCase("C")) {
                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);

                            view_can_applied_line.setVisibility(View.VISIBLE);
                            tv_can_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_by.setVisibility(View.VISIBLE);
                            tv_can_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_on.setVisibility(View.VISIBLE);
                            tv_can_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_comments.setVisibility(View.VISIBLE);

                            view_can_apprv_line.setVisibility(View.VISIBLE);
                            tv_can_pending_at_label.setVisibility(View.VISIBLE);


                            tv_can_apprv_by.setText(str_tag_appr_name1);
                            tv_can_apprv_on.setText(str_tag_cancelleddateapp1);
                            tv_can_apprv_comments.setText(str_tag_reason_canapp1);
                        } else if (Loc_code.contains("2") || Loc_code.contains("3") || str_tag_post_yn.equalsIgnoreCase("Cancellation Pending")) {
                            view_can_applied_line.setVisibility(View.GONE);
                            tv_can_apprv_by_label.setVisibility(View.GONE);
                            tv_can_apprv_by.setVisibility(View.GONE);
                            tv_can_apprv_on_label.setVisibility(View.GONE);
                            tv_can_apprv_on.setVisibility(View.GONE);
                            tv_can_apprv_comments_label.setVisibility(View.GONE);
                            tv_can_apprv_comments.setVisibility(View.GONE);
                            view_can_apprv_line.setVisibility(View.GONE);
                            tv_can_pending_at_label.setVisibility(View.GONE);
                        }
                    }

                    // The close listener is attached again on each click because the layout was
                    // just inflated fresh; it dismisses the shared dialog without clearing
                    // anything.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailDialog.dismiss();
                        }
                    });
                    // Shows the single shared dialog; the next row click replaces its content
                    // before it is shown again.
                    detailDialog.show();
                }
            });
        }
    }
}
