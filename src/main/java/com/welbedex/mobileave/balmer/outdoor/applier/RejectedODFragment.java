/*
 * Loads one employee's rejected OD records from a web service and shows them in a pull-to-refresh
 * list, with a details dialog for a tapped row. A refresh starts from a swipe or from
 * saveTabState, which runs once the fragment is both resumed and visible in its pager. onRefresh
 * checks the device clock settings, fetchRejectedODs builds the request URL, and
 * RejectedODDataTask downloads, parses and binds the result. The task shares the url and response
 * fields with the fragment and fills two lists in step, one per row, which the adapter and the row
 * click handler read by the same index.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class RejectedODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The spinner is turned on in onPreExecute and turned off on every path that reaches
     * onPostExecute, except when the task is cancelled.
     */
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * fetchRejectedODs writes url and the background task reads it, while doInBackground writes
     * response and onPostExecute reads it, so a task always uses the url set most recently before
     * it ran.
     */
    private String url, response;
    /**
     * One map per row with the eight keys the adapter binds, appended in the same loop step as the
     * matching odStatics entry so both lists share indexes.
     */
    private ArrayList<HashMap<String, String>> odList;
    /**
     * Full records for the details dialog, looked up by the clicked list position.
     */
    private ArrayList<RejectedODStatic> odStatics;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TextView noRecordText;
    private ImageView noRecordImage;
    /**
     * Each flag is set by its own callback, so saveTabState runs from whichever of
     * setUserVisibleHint or onResume comes second once both are true.
     */
    private boolean userVisible, resumed;
    private static final String LOG_TAG = "RejectedODFragment";
    /**
     * Created once in onCreateView and reused for every row tap, with its content view replaced on
     * each tap.
     */
    private Dialog detailsDialog;

    /**
     * Stores the tab marker in the OD_TAB_OPENNED_VISIBLE preferences and then refreshes; commit
     * writes synchronously, so the value is saved before the fetch starts. Nothing happens while
     * the fragment is detached.
     */
    private void saveTabState(String value) {
        if (getActivity() != null) {
            preferences = getActivity().getSharedPreferences("OD_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            editor = preferences.edit();
            editor.putString("od_tab_openned_visible", value);
            editor.commit();
            onRefresh();
        }
    }

    /**
     * The image and the text are always shown or hidden together.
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
     * The employee number comes from the EmpDetails preferences and falls back to an empty string,
     * and the year comes from DateUtils. Each call starts a new task.
     */
    private void fetchRejectedODs() {
        if (getActivity() != null) {
            preferences = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // The query combines the stored employee number as it is, a fixed flag value r and the
            // current year.
            url = "https://attendance.example/WebService1.asmx/getODDetails?empno=" + preferences.getString("EmpNo", "") + "&p_a_r_c_n_flag=r&year=" + DateUtils.getCurrentYear(getActivity());
            new RejectedODDataTask().execute();
        }
    }

    /**
     * The filter menu only appears after setHasOptionsMenu(true), which onPostExecute calls once
     * at least one record has been parsed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The lists are created here, so a task must not run before this method. saveTabState cannot
     * run earlier, because resumed is still false until onResume.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_rejected_od, viewGroup, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_rejected_od);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_rejected_od);
        if (getActivity() != null) {
            // When no activity is attached the dialog is not created here.
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        noRecordImage = (ImageView) view.findViewById(R.id.iv_rejected_od_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_rejected_od_no_record);
        odList = new ArrayList<>();
        odStatics = new ArrayList<>();
        return view;
    }

    /**
     * The filter screen is opened with post_yn set to r, and SINGLE_TOP reuses that activity if it
     * is already on top. The result of super is always returned, so other items pass through.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_filter:
                Intent intent = new Intent(getActivity(), ActivityOutDoorFilter.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("post_yn", "r");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reached from a swipe and from saveTabState. A fetch happens only when both automatic time
     * and automatic time zone are on; otherwise the spinner is stopped and the settings alert is
     * shown.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity()))
            fetchRejectedODs();
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        // The resumed flag is set before the visibility check so that a tab that is already
        // visible refreshes here.
        super.onResume();
        resumed = true;
        if (userVisible) saveTabState("2");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // The flag is cleared in onStop and not in onPause, so a fragment that is paused but still
        // started still counts as resumed for setUserVisibleHint.
        super.onStop();
        resumed = false;
    }

    /**
     * The pager calls this on tab changes. Once the tab becomes visible while resumed, the marker
     * "2" is saved and a refresh follows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && resumed) saveTabState("2");
    }

    /**
     * Takes no parameters and returns no result; input and output pass through the fragment's url,
     * response and list fields.
     */
    private class RejectedODDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            // Clearing response first means a failed request always reaches onPostExecute with
            // null. A connection failure therefore shows the 0x001 toast here and then the 0x003
            // toast there.
            response = null;
            try {
                Log.d(LOG_TAG, "doInBackground: link to get data " + url);
                response = getHttp.run(url);
                Log.d(LOG_TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // If the exception has no message, toLowerCase throws and the inner catch
                        // swallows it, so no toast appears for that case.
                        final String error = e.getMessage().toLowerCase();
                        // The match runs on lowercased text, so the phrase must be written in
                        // lower case.
                        if (error.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task changes nothing, not even the spinner.
            if (!isCancelled()) {
                Log.e(LOG_TAG, "Response from url: " + response);
                if (response != null) {
                    try {
                        if (getActivity() != null) {
                            // Known server error pages end the update here, leaving the list as it is
                            if (response.contains("The server was not found or was not accessible.")) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // onPreExecute has already removed the adapter, so after these
                                // early returns the list view shows no rows and the click listener
                                // is not set again.
                                refreshLayout.setRefreshing(false);
                                return;
                            } else if (response.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                refreshLayout.setRefreshing(false);
                                return;
                            } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                refreshLayout.setRefreshing(false);
                                return;
                            } else if (response.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                refreshLayout.setRefreshing(false);
                                return;
                            } else {
                                // Both lists are cleared again right before parsing, so each parse
                                // starts from empty lists.
                                odList.clear();
                                odStatics.clear();
                                listView.setAdapter(null);
                                // A body that is not a JSON array throws JSONException here. The
                                // catch below treats a message containing "false" as an empty
                                // result.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject root = jsonArray.getJSONObject(i);

                                    RejectedODStatic rodstatic = new RejectedODStatic();
                                    // The key names are case-sensitive, for example "WORk". A
                                    // missing key throws before odStatics.add, so neither list
                                    // gets that record, earlier records stay and the catch block
                                    // handles the rest.
                                    rodstatic.setTAG_ODID(root.getString("ODID"));
                                    rodstatic.setTAG_EMP_NO(root.getString("EMP_NO"));
                                    rodstatic.setTAG_ODFROM(root.getString("ODFROM"));
                                    rodstatic.setTAG_ODTO(root.getString("ODTO"));
                                    rodstatic.setTAG_FROM_TIME(root.getString("FROM_TIME"));
                                    rodstatic.setTAG_TO_TIME(root.getString("TO_TIME"));
                                    rodstatic.setTAG_DAYS(root.getString("DAYS"));
                                    rodstatic.setTAG_HOURS(root.getString("HOURS"));
                                    rodstatic.setTAG_CODE(root.getString("CODE"));
                                    rodstatic.setTAG_PARTY(root.getString("PARTY"));
                                    rodstatic.setTAG_WORk(root.getString("WORk"));
                                    rodstatic.setTAG_LOCATION(root.getString("LOCATION"));
                                    rodstatic.setTAG_UDT_YN(root.getString("UDT_YN"));
                                    rodstatic.setTAG_APPDATE(root.getString("APPDATE"));
                                    rodstatic.setTAG_APRV_BY(root.getString("APRV_BY"));
                                    rodstatic.setTAG_APRV_DATE(root.getString("APRV_DATE"));
                                    rodstatic.setTAG_STATUS(root.getString("STATUS"));
                                    rodstatic.setTAG_REASON(root.getString("REASON"));
                                    rodstatic.setTAG_HF_1ST(root.getString("HF_1ST"));
                                    rodstatic.setTAG_HF_2ND(root.getString("HF_2ND"));
                                    rodstatic.setTAG_POST_YN(root.getString("POST_YN"));
                                    rodstatic.setTAG_ApprovedDate(root.getString("ApprovedDate"));
                                    rodstatic.setTAG_CancelledDate(root.getString("CancelledDate"));
                                    rodstatic.setTAG_UDT_RN_CAN(root.getString("UDT_RN_CAN"));
                                    rodstatic.setTAG_REASON_CAN(root.getString("REASON_CAN"));
                                    rodstatic.setTAG_CancelDate(root.getString("CancelDate"));
                                    rodstatic.setTAG_appr_name(root.getString("appr_name"));
                                    odStatics.add(rodstatic);

                                    try {
                                        // String.valueOf(root) is the object's JSON text. It
                                        // always contains "ID" at this point because
                                        // getString("ODID") has already succeeded, so every parsed
                                        // record turns on the menu, hides the empty view and
                                        // clears the filter flag.
                                        if (String.valueOf(root).contains("ID")) {
                                            setHasOptionsMenu(true);
                                            setNoRecordVisible(false);
                                            Filter.setHasODFilter(getActivity(), false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The same eight fields are read again into a plain map, whose
                                    // keys must match the from array given to the adapter.
                                    String odfrom = root.getString("ODFROM");
                                    String odto = root.getString("ODTO");
                                    String fromtime = root.getString("FROM_TIME");
                                    String totime = root.getString("TO_TIME");
                                    String days = root.getString("DAYS");
                                    String hours = root.getString("HOURS");
                                    String code = root.getString("CODE");
                                    String appdate = root.getString("APPDATE");

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("ODFROM", odfrom);
                                    map.put("ODTO", odto);
                                    map.put("FROM_TIME", fromtime);
                                    map.put("TO_TIME", totime);
                                    map.put("DAYS", days);
                                    map.put("HOURS", hours);
                                    map.put("CODE", code);
                                    map.put("APPDATE", appdate);
                                    odList.add(map);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getActivity() != null)
                            if (e.getMessage().contains("false"))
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
                } else {
                    try {
                        if (getActivity() != null) {
                            final String error = response;
                            // Only a null response reaches this branch, so the 0x003 message is
                            // the one shown.
                            if (error == null) getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            else getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This stops the spinner after a successful parse, a JSON failure or a null
                // response; the early error returns stop it themselves.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    // A new adapter is built even when odList is empty, giving a list with no
                    // rows. Keys map to view ids by index, and the ninth entry binds ODFROM a
                    // second time to the OD date view.
                    RejectedODCustomAdapter adapter = new RejectedODCustomAdapter(getActivity(), odList,
                            R.layout.od_row_rejected, new String[]{
                            "ODFROM",
                            "ODTO",
                            "FROM_TIME",
                            "TO_TIME",
                            "DAYS",
                            "HOURS",
                            "CODE",
                            "APPDATE",
                            "ODFROM"},
                            new int[]{
                                    R.id.tv_od_row_rejected_from_date,
                                    R.id.tv_od_row_rejected_to_date,
                                    R.id.tv_od_row_rejected_from_time,
                                    R.id.tv_od_row_rejected_to_time,
                                    R.id.tv_od_row_rejected_days,
                                    R.id.tv_od_row_rejected_hours,
                                    R.id.tv_od_row_rejected_od_type,
                                    R.id.tv_od_row_rejected_applieddate,
                                    R.id.tv_od_row_rejected_od_date});
                    // The adapter is notified before it is attached; setAdapter then shows the
                    // rows.
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
                // The listener is replaced after every load. It indexes odStatics with the list
                // position, which is valid because rows come from odList and both lists were
                // filled in the same loop.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Setting the content view on every tap inflates a fresh layout, so the
                        // lookups below find new views and text from an earlier tap does not carry
                        // over.
                        detailsDialog.setContentView(R.layout.custompopup_rejected_od);

                        String odid = String.valueOf(odStatics.get(position).getTAG_ODID());
                        String odfrom = String.valueOf(odStatics.get(position).getTAG_ODFROM());
                        String odto = String.valueOf(odStatics.get(position).getTAG_ODTO());
                        String fromtime = String.valueOf(odStatics.get(position).getTAG_FROM_TIME());
                        String totime = String.valueOf(odStatics.get(position).getTAG_TO_TIME());
                        String days = String.valueOf(odStatics.get(position).getTAG_DAYS());
                        String hours = String.valueOf(odStatics.get(position).getTAG_HOURS());
                        String odtype = String.valueOf(odStatics.get(position).getTAG_CODE());
                        String clientname = String.valueOf(odStatics.get(position).getTAG_PARTY());
                        String work = String.valueOf(odStatics.get(position).getTAG_WORk());
                        String location = String.valueOf(odStatics.get(position).getTAG_LOCATION());
                        String appdate = String.valueOf(odStatics.get(position).getTAG_APPDATE());
                        String appby = String.valueOf(odStatics.get(position).getTAG_APRV_BY());
                        String remark = String.valueOf(odStatics.get(position).getTAG_REASON());
                        String post = String.valueOf(odStatics.get(position).getTAG_POST_YN());
                        String approvdate = String.valueOf(odStatics.get(position).getTAG_ApprovedDate());
                        String approvby = String.valueOf(odStatics.get(position).getTAG_appr_name());
                        String fh1st = String.valueOf(odStatics.get(position).getTAG_HF_1ST());
                        String fh2nd = String.valueOf(odStatics.get(position).getTAG_HF_2ND());

                        TextView textView_od_details = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_details);
                        TextView textView_od_applydate = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_applydate);
                        TextView textView_od_status = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_status);
                        TextView textView_od_status_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_status_label);
                        TextView textView_od_type_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_type_label);
                        TextView textView_od_type = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_type);
                        TextView textView_od_date_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_date_label);
                        TextView textView_od_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_od_date);
                        TextView textView_od_from_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_from_label);
                        TextView textView_od_to_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_to_label);
                        TextView textView_od_days_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_days_label);
                        TextView textView_od_from = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_from);
                        TextView textView_od_to = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_to);
                        TextView textView_od_days = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_days);
                        TextView textView_od_client_name_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_client_name_label);
                        TextView textView_od_client_name = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_client_name);
                        TextView textView_od_work_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_work_label);
                        TextView textView_od_work = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_work);
                        TextView textView_od_location_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_location_label);
                        TextView textView_od_location = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_location);
                        TextView textView_od_close = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_close);
                        TextView textView_od_rejected_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_rejected_by_label);
                        TextView textView_od_rejected_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_rejected_by);
                        TextView textView_od_rejected_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_rejected_on_label);
                        TextView textView_od_rejected_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_rejected_on);
                        TextView textView_od_reject_reason_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_reject_reason_label);
                        TextView textView_od_reject_reason = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_reject_reason);
                        TextView textView_od_fh_sh = (TextView) detailsDialog.findViewById(R.id.tv_cust_rejected_od_fh_sh);

                        textView_od_close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                detailsDialog.dismiss();
                            }
                        });

                        // Status and field values are filled only for post code R. Type D hides
                        // the OD date and shows from and to dates plus days; type T shows the OD
                        // date from ODFROM, relabels days as "Hours" and shows from and to times
                        // plus hours. Any other code is shown as its raw value.
                        if (post.equalsIgnoreCase("R")) {
                            post = "Rejected";
                            if (odtype.equalsIgnoreCase("D")) {
                                odtype = "Date";
                                textView_od_date_label.setVisibility(View.INVISIBLE);
                                textView_od_date.setVisibility(View.INVISIBLE);
                                textView_od_from.setText(odfrom);
                                textView_od_to.setText(odto);
                                textView_od_days.setText(days);
                            } else if (odtype.equalsIgnoreCase("T")) {
                                odtype = "Time";
                                textView_od_date_label.setVisibility(View.VISIBLE);
                                textView_od_date.setVisibility(View.VISIBLE);
                                textView_od_date.setText(odfrom);
                                textView_od_days_label.setText("Hours");
                                textView_od_from.setText(fromtime);
                                textView_od_to.setText(totime);
                                textView_od_days.setText(hours);
                            }
                        }

                        // The half-day text is set only when days is not 1 and exactly one half
                        // flag is Y. For example, days "0.5" with HF_1ST Y and HF_2ND N gives the
                        // first-half string, while days "1" sets nothing. A days value that is not
                        // a number throws NumberFormatException.
                        if (!TextUtils.isEmpty(days))
                            if (Double.parseDouble(days) > 1 && fh1st.equalsIgnoreCase("Y") && fh2nd.equalsIgnoreCase("N"))
                                textView_od_fh_sh.setText(R.string.all_first_half);
                            else if (Double.parseDouble(days) > 1 && fh1st.equalsIgnoreCase("N") && fh2nd.equalsIgnoreCase("Y"))
                                textView_od_fh_sh.setText(R.string.all_second_half);
                            else if (Double.parseDouble(days) < 1 && fh1st.equalsIgnoreCase("Y") && fh2nd.equalsIgnoreCase("N"))
                                textView_od_fh_sh.setText(R.string.all_first_half);
                            else if (Double.parseDouble(days) < 1 && fh1st.equalsIgnoreCase("N") && fh2nd.equalsIgnoreCase("Y"))
                                textView_od_fh_sh.setText(R.string.all_second_half);

                        // For post code R the status reads "Rejected"; otherwise it shows the raw
                        // code.
                        textView_od_applydate.setText(appdate);
                        textView_od_status.setText(post);
                        textView_od_type.setText(odtype);
                        textView_od_client_name.setText(clientname);
                        textView_od_work.setText(work);
                        textView_od_location.setText(location);
                        // The "rejected by" and "rejected on" fields are taken from appr_name and
                        // ApprovedDate.
                        textView_od_rejected_by.setText(approvby);
                        textView_od_rejected_on.setText(approvdate);
                        textView_od_reject_reason.setText(remark);

                        detailsDialog.show();
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            odList.clear();
            odStatics.clear();
            listView.setAdapter(null);
            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }
}
