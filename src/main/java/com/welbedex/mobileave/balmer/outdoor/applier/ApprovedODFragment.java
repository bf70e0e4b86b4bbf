/*
 * Loads a list of OD records for the signed-in employee from a web service, shows them with
 * swipe-to-refresh and a filter menu, and opens a detail dialog from which the user can request a
 * cancellation. A reload is triggered by a swipe, by the tab becoming visible while the fragment
 * is resumed, or by a successful cancellation. Each trigger goes through onRefresh, then
 * loadODList, then FetchODTask, which fills the list. The tasks take their URLs from fields set
 * just before they start, not from parameters. The click handler reads odList by list position, so
 * odList and the adapter's odMaps must stay in the same order and length.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
 * Implements the swipe listener so that a pull-down gesture on the refresh layout calls onRefresh
 * directly.
 */
public class ApprovedODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ApprovedODFragment";
    private ListView listView;
    private TextView noRecordText;
    private ImageView noRecordImage;
    /**
     * odResponse is written on the worker thread in FetchODTask.doInBackground and read later in
     * onPostExecute. cancelMessage is written on the worker thread and read inside the posted UI
     * runnable.
     */
    private String odResponse, cancelMessage;
    /**
     * Holds one map per record with the eight keys the row adapter binds. It is filled in the same
     * loop pass as odList, so index i in both lists refers to the same record.
     */
    private ArrayList<HashMap<String, String>> odMaps;
    private ArrayList<ApprovedODStatic> odList;
    /**
     * Each URL is assigned right before its task is executed, and the task's doInBackground reads
     * the field.
     */
    private String odUrl, cancelUrl;
    private ProgressDialog progressDialog;
    /**
     * Created once in onCreateView, only when an activity is attached, and reused for every item
     * click by calling setContentView again.
     */
    private Dialog cancelDialog;
    /**
     * A reload on visibility needs both flags to be true. onResume and setUserVisibleHint each
     * check the other flag, so whichever of the two calls arrives second does the reload.
     */
    private boolean resumed, userVisible;
    /**
     * Recomputed on every item click from the selected record's REASON_CAN value.
     */
    private boolean cancellationApplied = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same field is reused for two different preference files, OD_TAB_OPENNED_VISIBLE here and
     * EmpDetails in loadODList.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    /**
     * Stores the visibility value, then reloads the list, so every visibility trigger also fetches
     * fresh data. The shown callers only pass "1". Nothing happens while the fragment is detached.
     */
    private void saveTabVisibility(String value) {

        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            prefsEditor.putString("od_tab_openned_visible", value);

            // commit writes synchronously, so the value is stored before the refresh starts. Its
            // boolean result is ignored.
            prefsEditor.commit();

            onRefresh();
        }
    }

    /**
     * Builds the cancel request as a GET query with the OD id, a fixed str_N_Flag=N, the reason
     * and the current year. Only the reason goes through Uri.encode. For example, "sick & away"
     * becomes "sick%20%26%20away", so a space or an ampersand in the reason cannot split the
     * query.
     */
    private void applyCancellation(String ODID, String cancellationReason) {

        cancelUrl =
                "https://portal.example/WebService1.asmx/"
                        + "CancelOD?strId=" + ODID + "&str_N_Flag=N&strReason=" + Uri.encode(cancellationReason) + "&year=" + DateUtils.getCurrentYear(getActivity());

        // A new task is created for each call because an AsyncTask instance can run only once.
        new CancelODTask().execute();
    }

    /**
     * Shows or hides the empty-state image and text together. GONE also removes them from the
     * layout space.
     */
    private void setNoRecordVisible(boolean state) {
        if (state) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads EmpNo from the EmpDetails preferences, defaulting to an empty string when it is
     * absent. Builds the fetch URL with the fixed p_a_r_c_n_flag=a and the current year, then
     * starts a fresh FetchODTask. Nothing happens while the fragment is detached.
     */
    private void loadODList() {

        if (getActivity() != null) {

            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);


            odUrl = "https://portal.example/WebService1.asmx/"
                    + "getODDetails?empno="
                    + prefs.getString("EmpNo", "")
                    + "&p_a_r_c_n_flag=a&year="
                    + DateUtils.getCurrentYear(getActivity());

            new FetchODTask().execute();
        }
    }

    /**
     * The filter menu only appears after setHasOptionsMenu(true), which FetchODTask calls once a
     * record has been parsed. It is turned off again on the no-data path.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Wires up the views and creates the two record lists. The tasks and the click handler assume
     * this has already run, because they use listView, refreshLayout and the lists without null
     * checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_approved_od, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_approved_od);
        refreshLayout.setColorSchemeResources(
                R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3
        );
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_approved_od);
        if (getActivity() != null) {
            // The dialog stays null if no activity is attached at this point, and the item click
            // handler uses it as it stands.
            cancelDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        noRecordImage = (ImageView) view.findViewById(R.id.iv_approved_od_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_approved_od_no_record);
        odMaps = new ArrayList<HashMap<String, String>>();
        odList = new ArrayList<ApprovedODStatic>();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Opens the filter screen with post_yn set to "a". SINGLE_TOP reuses that activity if it
        // is already on top of the stack instead of stacking a second copy. The result of super is
        // returned, so the click is not marked as consumed here.
        if (id == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityOutDoorFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "a");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reached from a swipe, from saveTabVisibility and after a successful cancellation. Data is
     * loaded only when both automatic time and automatic time zone are on. Otherwise the spinner
     * is stopped and DateUtils shows its settings alert.
     */
    @Override
    public void onRefresh() {

        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadODList();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * If the tab was already marked visible before this resume, the reload happens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (userVisible) {
            saveTabVisibility("1");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * resumed is cleared in onStop, not in onPause. Between a pause and a stop, a visibility hint
     * still triggers a reload.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * If the fragment is already resumed when the tab becomes visible, the reload happens here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (userVisible && resumed) {
            saveTabVisibility("1");
        }
    }

    /**
     * Sends the cancel request behind a blocking progress dialog. The response is read as a JSON
     * object with "status" and "msg". Only a status equal to "true" (in any letter case) shows the
     * message, closes the detail dialog and reloads the list.
     */
    private class CancelODTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait,applying cancellation.");
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight. onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            GetHttp http = new GetHttp();
            // result stays null when http.run throws. In that case parsing is skipped, and the
            // user gets no message beyond the progress dialog closing.
            String result = null;
            try {

                Log.d(TAG, "doInBackground: " + cancelUrl);

                result = http.run(cancelUrl);

                Log.d(TAG, "doInBackground: " + result);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }

            Log.e(TAG, "Response from url: " + result);

            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // getString throws JSONException when a key is missing. The catch below only
                    // logs it, so a malformed reply produces no toast and leaves the detail dialog
                    // open.
                    String status = jsonObj.getString("status");

                    // msg is read for every parsed reply, but the toast only shows it on the
                    // success branch.
                    cancelMessage = jsonObj.getString("msg");

                    if (status.equalsIgnoreCase("true")) {

                        if (getActivity() != null) {

                            // Views must be touched on the UI thread, and onRefresh starts a new
                            // AsyncTask, which must be started on the UI thread. This is why the
                            // work is posted instead of run here on the worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + cancelMessage, Toast.LENGTH_SHORT).show();
                                    cancelDialog.dismiss();
                                    onRefresh();
                                }
                            });
                        }
                        Log.d(TAG, "doInBackground: getPendingLeaveData");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            // Runs on both success and failure, so the blocking dialog is always removed when the
            // task finishes without being cancelled.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Fetches the raw response on a worker thread. In onPostExecute it screens the response for
     * known server error texts, parses a JSON array into odList and odMaps, installs the row
     * adapter and sets the click handler that opens the detail dialog.
     */
    private class FetchODTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing before the request removes stale rows while the fetch is in progress.
            odMaps.clear();
            odList.clear();
            listView.setAdapter(null);

            if (getActivity() != null) {
                // Turns the spinner on for reloads that did not come from a swipe, such as
                // visibility triggers, so every fetch shows progress.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            GetHttp http = new GetHttp();
            try {

                Log.d(TAG, "doInBackground: link to get data " + odUrl);

                // Holds the raw body for onPostExecute. It is set back to null below if the
                // request throws.
                odResponse = http.run(odUrl);

                Log.d(TAG, "doInBackground: response" + odResponse);
            } catch (Exception e) {
                e.printStackTrace();
                odResponse = null;
                try {

                    if (getActivity() != null) {
                        // A message containing "failed to connect to" gets the fixed Error 0x001
                        // toast. Any other message is shown lowercased as it stands. The inner try
                        // swallows any failure here, including a null exception message.
                        final String errorStr = e.getMessage().toLowerCase();
                        if (errorStr.contains("failed to connect to")) {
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
                                    Toast.makeText(getActivity(), "" + errorStr, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + odResponse);

            // The non-null path stops the spinner first, then screens the body for error text.
            // Only a body that passes every check reaches the JSON parse.
            if (odResponse != null) {
                try {

                    if (getActivity() != null) {
                        refreshLayout.setRefreshing(false);
                        // The server can return plain error text instead of JSON, so known phrases
                        // are matched before parsing. Each match returns early, after the refresh
                        // reset above. That skips the adapter setup below, so the list stays as
                        // cleared in onPreExecute.
                        if (odResponse.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (odResponse.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (odResponse.contains("SQL Server service has been paused") && odResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (odResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // Cleared again right before parsing, so the lists start empty even if
                        // rows were added after onPreExecute.
                        odMaps.clear();
                        odList.clear();
                        listView.setAdapter(null);

                        // Throws JSONException when the body is not a JSON array. The catch below
                        // treats an exception message containing "false" as the no-data case.
                        JSONArray jsonarray = new JSONArray(odResponse);

                        // Each element must have all 27 keys read below, or getString throws and
                        // ends the loop. Because odList.add and odMaps.add both happen after those
                        // reads, the rows parsed so far stay aligned in both lists.
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonObj = jsonarray.getJSONObject(i);
                            ApprovedODStatic approvedODStatic = new ApprovedODStatic();

                            approvedODStatic.setTAG_ODID(jsonObj.getString("ODID"));
                            approvedODStatic.setTAG_EMP_NO(jsonObj.getString("EMP_NO"));
                            approvedODStatic.setTAG_ODFROM(jsonObj.getString("ODFROM"));
                            approvedODStatic.setTAG_ODTO(jsonObj.getString("ODTO"));
                            approvedODStatic.setTAG_FROM_TIME(jsonObj.getString("FROM_TIME"));
                            approvedODStatic.setTAG_TO_TIME(jsonObj.getString("TO_TIME"));
                            approvedODStatic.setTAG_DAYS(jsonObj.getString("DAYS"));
                            approvedODStatic.setTAG_HOURS(jsonObj.getString("HOURS"));
                            approvedODStatic.setTAG_CODE(jsonObj.getString("CODE"));
                            approvedODStatic.setTAG_PARTY(jsonObj.getString("PARTY"));
                            approvedODStatic.setTAG_WORk(jsonObj.getString("WORk"));
                            approvedODStatic.setTAG_LOCATION(jsonObj.getString("LOCATION"));
                            approvedODStatic.setTAG_UDT_YN(jsonObj.getString("UDT_YN"));
                            approvedODStatic.setTAG_APPDATE(jsonObj.getString("APPDATE"));
                            approvedODStatic.setTAG_APRV_BY(jsonObj.getString("APRV_BY"));
                            approvedODStatic.setTAG_APRV_DATE(jsonObj.getString("APRV_DATE"));
                            approvedODStatic.setTAG_STATUS(jsonObj.getString("STATUS"));
                            approvedODStatic.setTAG_REASON(jsonObj.getString("REASON"));
                            approvedODStatic.setTAG_HF_1ST(jsonObj.getString("HF_1ST"));
                            approvedODStatic.setTAG_HF_2ND(jsonObj.getString("HF_2ND"));
                            approvedODStatic.setTAG_POST_YN(jsonObj.getString("POST_YN"));
                            approvedODStatic.setTAG_ApprovedDate(jsonObj.getString("ApprovedDate"));
                            approvedODStatic.setTAG_CancelledDate(jsonObj.getString("CancelledDate"));
                            approvedODStatic.setTAG_UDT_RN_CAN(jsonObj.getString("UDT_RN_CAN"));
                            approvedODStatic.setTAG_REASON_CAN(jsonObj.getString("REASON_CAN"));
                            approvedODStatic.setTAG_CancelDate(jsonObj.getString("CancelDate"));
                            approvedODStatic.setTAG_appr_name(jsonObj.getString("appr_name"));

                            odList.add(approvedODStatic);

                            try {
                                // The string form of the object includes its keys, and "ODID" was
                                // just read successfully, so the check passes for every parsed
                                // record. It enables the filter menu, hides the empty state and
                                // clears the stored filter flag.
                                if (String.valueOf(jsonObj).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasODFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reads the same eight fields again for the row map. Their keys must
                            // match the "from" array given to the adapter below.
                            String odFrom = jsonObj.getString("ODFROM");
                            String odTo = jsonObj.getString("ODTO");
                            String fromTime = jsonObj.getString("FROM_TIME");
                            String toTime = jsonObj.getString("TO_TIME");
                            String days = jsonObj.getString("DAYS");
                            String hours = jsonObj.getString("HOURS");
                            String code = jsonObj.getString("CODE");
                            String applyDate = jsonObj.getString("APPDATE");

                            HashMap<String, String> odMap = new HashMap<String, String>();
                            odMap.put("ODFROM", odFrom);
                            odMap.put("ODTO", odTo);
                            odMap.put("FROM_TIME", fromTime);
                            odMap.put("TO_TIME", toTime);
                            odMap.put("DAYS", days);
                            odMap.put("HOURS", hours);
                            odMap.put("CODE", code);
                            odMap.put("APPDATE", applyDate);
                            odMaps.add(odMap);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Filter.getHasODFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasODFilter(getActivity(), false);
                                    } else {
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {

                // Reached when the request threw or returned null. This shows the Error 0x003
                // toast, which comes in addition to any toast already shown in doInBackground.
                try {

                    if (getActivity() != null) {

                        final String message = odResponse;

                        if (message == null) {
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
                                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops the spinner on every path that reaches here. The early returns for known error
            // text already stopped it at the top of the non-null path.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // Binds nine keys to nine views, with ODFROM listed twice, so the from-date appears
            // both in the from-date view and in the OD-date view. An empty odMaps gives an empty
            // list.
            if (getActivity() != null) {
                ApprovedODCustomAdapter simplead = new ApprovedODCustomAdapter(
                        getActivity(),
                        odMaps,
                        R.layout.od_row_approved,
                        new String[]{
                                "ODFROM",
                                "ODTO",
                                "FROM_TIME",
                                "TO_TIME",
                                "DAYS",
                                "HOURS",
                                "CODE",
                                "APPDATE",
                                "ODFROM"
                        },
                        new int[]{
                                R.id.tv_od_row_approved_from_date,
                                R.id.tv_od_row_approved_to_date,
                                R.id.tv_od_row_approved_from_time,
                                R.id.tv_od_row_approved_to_time,
                                R.id.tv_od_row_approved_days,
                                R.id.tv_od_row_approved_hours,
                                R.id.tv_od_row_approved_od_type,
                                R.id.tv_od_row_approved_applieddate,
                                R.id.tv_od_row_approved_od_date
                        });
                simplead.notifyDataSetChanged();
                listView.setAdapter(simplead);
            }

            // The listener is set after every fetch that reaches this point. Because odMaps feeds
            // the adapter, the click position is used as an index into odList, relying on both
            // lists sharing the same order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String ODID = String.valueOf(odList.get(position).getTAG_ODID());
                    String odFromDate = String.valueOf(odList.get(position).getTAG_ODFROM());
                    String odToDate = String.valueOf(odList.get(position).getTAG_ODTO());
                    String fromTime = String.valueOf(odList.get(position).getTAG_FROM_TIME());
                    String toTime = String.valueOf(odList.get(position).getTAG_TO_TIME());
                    String days = String.valueOf(odList.get(position).getTAG_DAYS());
                    String hours = String.valueOf(odList.get(position).getTAG_HOURS());
                    String type = String.valueOf(odList.get(position).getTAG_CODE());
                    final String cli_name = String.valueOf(odList.get(position).getTAG_PARTY());
                    final String work = String.valueOf(odList.get(position).getTAG_WORk());
                    final String location = String.valueOf(odList.get(position).getTAG_LOCATION());
                    String approvedBy = String.valueOf(odList.get(position).getTAG_APRV_BY());
                    final String approverComments = String.valueOf(odList.get(position).getTAG_REASON());
                    String odStatus = String.valueOf(odList.get(position).getTAG_POST_YN());
                    String approvedDate = String.valueOf(odList.get(position).getTAG_ApprovedDate());
                    final String applyDate = String.valueOf(odList.get(position).getTAG_APPDATE());
                    final String approverName = String.valueOf(odList.get(position).getTAG_appr_name());
                    String cancellationReason = String.valueOf(odList.get(position).getTAG_REASON_CAN());
                    String cancellationRejectedOn = String.valueOf(odList.get(position).getTAG_CancelDate());
                    String approverNameAlt = String.valueOf(odList.get(position).getTAG_appr_name());
                    String cancellationReasonAlt = String.valueOf(odList.get(position).getTAG_UDT_RN_CAN());
                    String cancelledDate = String.valueOf(odList.get(position).getTAG_CancelledDate());
                    String hf_1st = String.valueOf(odList.get(position).getTAG_HF_1ST());
                    String hf_2nd = String.valueOf(odList.get(position).getTAG_HF_2ND());

                    // Inflating the layout again on each click gives fresh views with
                    // layout-default visibility. It also replaces the listeners set on the
                    // previous click.
                    cancelDialog.setContentView(R.layout.custompopup_cancel_od);

                    TextView odDetailsView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_details);
                    TextView applydateView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_applydate);
                    TextView odStatusView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_status);
                    TextView odStatusLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_status_label);
                    TextView odTypeLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_type_label);
                    TextView odTypeView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_type);
                    TextView odDateLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_date_label);
                    TextView odDateView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_od_date);
                    TextView fromLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_from_label);
                    TextView toLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_to_label);
                    TextView daysLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_days_label);
                    TextView fromView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_from);
                    TextView toView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_to);
                    TextView daysView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_days);
                    TextView clientNameLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_client_name_label);
                    TextView clientNameView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_client_name);
                    TextView workLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_work_label);
                    TextView workView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_work);
                    TextView locationLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_location_label);
                    TextView locationView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_location);
                    TextView closeView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_close);
                    TextView approvedByLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approved_by_label);
                    TextView approvedByView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approved_by);
                    TextView approvedOnLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approved_on_label);
                    TextView approvedOnView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approved_on);
                    TextView approverCommentsLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approver_comments_label);
                    TextView approverCommentsView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_approver_comments);
                    // Found by its edit-text id but typed as TextView. Its text is the
                    // cancellation reason that is read when the button is tapped.
                    final TextView cancelODReasonView = (TextView) cancelDialog.findViewById(R.id.edt_cust_cancel_od_can_reason);
                    Button cancelODView = (Button) cancelDialog.findViewById(R.id.btn_cust_cancel_od_can_od);
                    TextView cancellationAppliedOnLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_applied_on_label);
                    TextView cancellationAppliedOnView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_applied_on);
                    TextView cancellationReasonLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_reason_label);
                    TextView cancellationReasonView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_reason);
                    TextView cancellationRejectedOnLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_rejected_on_label);
                    TextView cancellationRejectedOnView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_rejected_on);
                    TextView cancellationRejectReasonLabelView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_reject_reason_label);
                    TextView cancellationRejectReasonView = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_cancellation_reject_reason);
                    // A divider that is made visible together with the cancellation section.
                    View viewView = cancelDialog.findViewById(R.id.view19);
                    final TextView fh_sh_halfview = (TextView) cancelDialog.findViewById(R.id.tv_cust_cancel_od_fh_sh);

                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });

                    // Status and type are translated only when POST_YN is "A". For example, type
                    // "T" becomes "Time", the OD-date row is shown, the days label changes to
                    // "Hours", from and to show the times, and the days view shows HOURS. For
                    // other values the raw codes are shown, and the from, to and days views keep
                    // their layout text.
                    if (odStatus.equalsIgnoreCase("A")) {
                        odStatus = "Approved";

                        if (type.equalsIgnoreCase("D")) {
                            type = "Date";
                            odDateLabelView.setVisibility(View.INVISIBLE);
                            odDateView.setVisibility(View.INVISIBLE);
                            fromView.setText(odFromDate);
                            toView.setText(odToDate);
                            daysView.setText(days);
                        } else if (type.equalsIgnoreCase("T")) {
                            type = "Time";
                            odDateLabelView.setVisibility(View.VISIBLE);
                            odDateView.setVisibility(View.VISIBLE);
                            odDateView.setText(odFromDate);
                            daysLabelView.setText("Hours");
                            fromView.setText(fromTime);
                            toView.setText(toTime);
                            daysView.setText(hours);
                        }
                    }

                    // DAYS is parsed as a double, and a half-day label is set when exactly one
                    // half flag is "Y". For example, days "0.5" with HF_1ST "Y" and HF_2ND "N"
                    // gives the first-half string. A value of exactly 1 matches no branch, so the
                    // label keeps its layout text.
                    if (!TextUtils.isEmpty(days)) {
                        if (Double.parseDouble(days) > 1 && hf_1st.equalsIgnoreCase("Y") && hf_2nd.equalsIgnoreCase("N")) {
                            fh_sh_halfview.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(days) > 1 && hf_1st.equalsIgnoreCase("N") && hf_2nd.equalsIgnoreCase("Y")) {
                            fh_sh_halfview.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(days) < 1 && hf_1st.equalsIgnoreCase("Y") && hf_2nd.equalsIgnoreCase("N")) {
                            fh_sh_halfview.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(days) < 1 && hf_1st.equalsIgnoreCase("N") && hf_2nd.equalsIgnoreCase("Y")) {
                            fh_sh_halfview.setText(R.string.all_second_half);
                        }
                    }

                    applydateView.setText(applyDate);
                    odStatusView.setText(odStatus);
                    odTypeView.setText(type);

                    clientNameView.setText(cli_name);
                    workView.setText(work);
                    locationView.setText(location);

                    approvedByView.setText(approverName);
                    approvedOnView.setText(approvedDate);
                    approverCommentsView.setText(approverComments);

                    // A non-empty REASON_CAN means a cancellation already exists for this record.
                    // Any other value leaves the cancellation section at its layout defaults and
                    // keeps the cancel button available.
                    if (!cancellationReason.equalsIgnoreCase("")) {
                        cancellationApplied = true;
                    } else {
                        cancellationApplied = false;
                    }

                    if (cancellationApplied) {
                        viewView.setVisibility(View.VISIBLE);
                        cancellationAppliedOnLabelView.setVisibility(View.VISIBLE);
                        cancellationAppliedOnView.setVisibility(View.VISIBLE);
                        cancellationReasonLabelView.setVisibility(View.VISIBLE);
                        cancellationReasonView.setVisibility(View.VISIBLE);
                        cancellationRejectedOnLabelView.setVisibility(View.VISIBLE);
                        cancellationRejectedOnView.setVisibility(View.VISIBLE);
                        cancellationRejectReasonLabelView.setVisibility(View.VISIBLE);
                        cancellationRejectReasonView.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the cancel button and reason field but keeps their space
                        // in the layout.
                        cancelODView.setVisibility(View.INVISIBLE);
                        cancelODReasonView.setVisibility(View.INVISIBLE);

                        // The fields are placed as follows: CancelDate goes in the applied-on
                        // view, UDT_RN_CAN in the reason view, CancelledDate in the rejected-on
                        // view and REASON_CAN in the reject-reason view.
                        cancellationAppliedOnView.setText(cancellationRejectedOn);
                        cancellationReasonView.setText(cancellationReasonAlt);
                        cancellationRejectedOnView.setText(cancelledDate);
                        cancellationRejectReasonView.setText(cancellationReason);
                    }

                    cancelDialog.show();

                    // Final copies so the anonymous click listener can capture them.
                    final TextView finalCancellationReasonView = cancelODReasonView;
                    final String finalODID = ODID;
                    cancelODView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank or whitespace-only reason sets an inline error and sends
                            // nothing. Otherwise the trimmed reason is sent. The dialog stays open
                            // until CancelODTask reports success and dismisses it.
                            if (finalCancellationReasonView.getText().toString().trim().isEmpty()) {
                                finalCancellationReasonView.setError("Reason Required for OD Cancellation");
                            } else {
                                applyCancellation(finalODID, finalCancellationReasonView.getText().toString().trim());
                            }
                        }
                    });
                }
            });
        }
    }
}
