/*
 * Lists the employee's cancelled OD records fetched from a web service, and shows any tapped
 * record's details in a pop-up dialog. When the fragment is both resumed and visible to the user,
 * it stores its tab marker and triggers a refresh, which only goes ahead when the device uses
 * automatic date, time and time zone. A refresh builds a request URL from the saved employee
 * number and the current year. An AsyncTask then downloads the body into a shared field and turns
 * known server error texts into toasts. Otherwise it parses a JSON array into two parallel lists,
 * one of full record objects and one of per-row maps for the list adapter, and a tap reads the
 * record at the tapped position.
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

public class CancelledODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * List, spinner, dialog and no-record views are all looked up or created in onCreateView, so
     * nothing here may run before the view exists.
     */
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;

    private Dialog detailsDialog;
    private TextView noRecordText;
    private ImageView noRecordImage;
    /**
     * requestUrl is set by loadData just before the task starts; responseText is written by
     * doInBackground and read by onPostExecute.
     */
    private String requestUrl, responseText;
    private static final String TAG = "CancelledODFragment";
    /**
     * Reused for two different preference files: the tab marker file in saveOpenedTab and the
     * employee details file in loadData.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Two flags that together gate loading: userVisible comes from setUserVisibleHint and resumed
     * from onResume/onStop, and a load starts only when both are true.
     */
    private boolean userVisible;
    private boolean resumed;

    /**
     * Parallel lists filled in the same loop: odRows feeds the adapter, odList holds the full
     * record, so list position N in one matches position N in the other.
     */
    private ArrayList<HashMap<String, String>> odRows;
    private ArrayList<CancelledODStatic> odList;

    public CancelledODFragment() {
    }

    // remembers which OD tab is open, then reloads the list
    private void saveOpenedTab(String selectedTab) {


        // Without an attached activity there are no preferences to write, so neither the save nor
        // the refresh happens.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);

            prefsEditor = prefs.edit();
            prefsEditor.putString("od_tab_openned_visible", selectedTab);
            // commit writes synchronously, so the stored tab value is in place before onRefresh
            // starts a load.
            prefsEditor.commit();
            onRefresh();

        }
    }

    /**
     * The image and text always change together, and hiding uses GONE, so they take no layout
     * space while rows are shown.
     */
    private void setNoRecordVisible(boolean visible) {

        if (visible) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);

        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);

        }
    }


    /**
     * One network load per execute: onPreExecute empties the lists and shows the spinner,
     * doInBackground fetches the body, onPostExecute parses it, rebuilds the adapter and wires row
     * taps to the dialog.
     */
    private class FetchODTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Emptying both lists and detaching the adapter together keeps the list from showing
            // rows whose backing data is being replaced.
            odRows.clear();
            odList.clear();
            listView.setAdapter(null);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so every toast below is posted through runOnUiThread.
            GetHttp httpClient = new GetHttp();
            // Reset first so a failed request is seen as null rather than as the previous load's
            // body.
            responseText = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + requestUrl);
                // The body is kept in the field so onPostExecute can read it. If run() throws, the
                // field stays null.
                responseText = httpClient.run(requestUrl);
                Log.d(TAG, "doInBackground: response" + responseText);
            } catch (final Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // A message containing "failed to connect to" gets the fixed error 0x001
                        // text; any other exception message is shown lower-cased as it is.
                        final String msg = e.getMessage().toLowerCase();
                        if (msg.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task leaves the list, spinner and click handler untouched.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + responseText);
            // A null body means the request threw; that case is handled in the else branch below.
            if (responseText != null) {
                try {

                    if (getActivity() != null) {
                        // Checked in order, so the first matching error text decides the toast. A
                        // body holding both "SQL Server service has been paused" and "Login failed
                        // for user" stops at the 0x005 branch and never reaches the 0x006 one.
                        if (responseText.contains("The server was not found or was not accessible.")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responseText.contains("The service is unavailable")) {

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });


                        } else if (responseText.contains("SQL Server service has been paused") && responseText.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responseText.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {

                            // Cleared again here because onPreExecute's clearing happens before
                            // the download, and this keeps the two lists aligned with the array
                            // about to be parsed.
                            odRows.clear();
                            odList.clear();
                            listView.setAdapter(null);


                            // A body that is not a JSON array throws JSONException here and goes
                            // to the catch below. Inside the loop, getString throws for any
                            // missing key, which ends parsing but keeps the rows already added.
                            JSONArray json_data = new JSONArray(responseText);
                            for (int i = 0; i < json_data.length(); i++) {
                                JSONObject jsonObject = json_data.getJSONObject(i);

                                CancelledODStatic cods = new CancelledODStatic();

                                // Every field of the record is copied, including those the dialog
                                // reads later, such as party, work, location, approver name and
                                // half-day flags.
                                cods.setTAG_ODID(jsonObject.getString("ODID"));
                                cods.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                cods.setTAG_ODFROM(jsonObject.getString("ODFROM"));
                                cods.setTAG_ODTO(jsonObject.getString("ODTO"));
                                cods.setTAG_FROM_TIME(jsonObject.getString("FROM_TIME"));
                                cods.setTAG_TO_TIME(jsonObject.getString("TO_TIME"));
                                cods.setTAG_DAYS(jsonObject.getString("DAYS"));
                                cods.setTAG_HOURS(jsonObject.getString("HOURS"));
                                cods.setTAG_CODE(jsonObject.getString("CODE"));
                                cods.setTAG_PARTY(jsonObject.getString("PARTY"));
                                cods.setTAG_WORk(jsonObject.getString("WORk"));
                                cods.setTAG_LOCATION(jsonObject.getString("LOCATION"));
                                cods.setTAG_UDT_YN(jsonObject.getString("UDT_YN"));
                                cods.setTAG_APPDATE(jsonObject.getString("APPDATE"));
                                cods.setTAG_APRV_BY(jsonObject.getString("APRV_BY"));
                                cods.setTAG_APRV_DATE(jsonObject.getString("APRV_DATE"));
                                cods.setTAG_STATUS(jsonObject.getString("STATUS"));
                                cods.setTAG_REASON(jsonObject.getString("REASON"));
                                cods.setTAG_HF_1ST(jsonObject.getString("HF_1ST"));
                                cods.setTAG_HF_2ND(jsonObject.getString("HF_2ND"));
                                cods.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                cods.setTAG_ApprovedDate(jsonObject.getString("ApprovedDate"));
                                cods.setTAG_CancelledDate(jsonObject.getString("CancelledDate"));
                                cods.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                                cods.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                                cods.setTAG_CancelDate(jsonObject.getString("CancelDate"));
                                cods.setTAG_appr_name(jsonObject.getString("appr_name"));

                                // Added before the matching map, so odList and odRows grow in step
                                // as long as nothing throws between this line and the map add
                                // below.
                                odList.add(cods);

                                try {
                                    // The object's JSON text always includes "ODID" once
                                    // getString("ODID") above has succeeded, so for each parsed
                                    // row this shows the filter menu, hides the no-record views
                                    // and clears the stored filter flag.
                                    if (String.valueOf(jsonObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasODFilter(getActivity(), false);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                // Only these eight values go into the row map; the adapter's key
                                // list below reads from them.
                                String odFrom = jsonObject.getString("ODFROM");
                                String odTo = jsonObject.getString("ODTO");
                                String from_time = jsonObject.getString("FROM_TIME");
                                String to_time = jsonObject.getString("TO_TIME");
                                String days = jsonObject.getString("DAYS");
                                String hours = jsonObject.getString("HOURS");
                                String code = jsonObject.getString("CODE");
                                String appDate = jsonObject.getString("APPDATE");


                                HashMap<String, String> map = new HashMap<String, String>();


                                // adding each child node to HashMap key => value
                                map.put("ODFROM", odFrom);
                                map.put("ODTO", odTo);
                                map.put("FROM_TIME", from_time);
                                map.put("TO_TIME", to_time);
                                map.put("DAYS", days);
                                map.put("HOURS", hours);
                                map.put("CODE", code);
                                map.put("APPDATE", appDate);

                                // Appended last, after every getString for this row has succeeded.
                                odRows.add(map);
                            }
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();

                    if (getActivity() != null) {
                        // The no-record state is shown only when the exception message contains
                        // "false"; other parse errors leave just the stack trace.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // If a filter was active, the user is told the filter matched
                                    // nothing and the flag is cleared so the next empty result is
                                    // not blamed on the filter. Either way the menu is hidden and
                                    // the no-record views are shown.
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
                // Reached only when responseText is null, that is when the request threw in
                // doInBackground.
                try {
                    if (getActivity() != null) {
                        final String respText = responseText;

                        if (respText == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "" + respText, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The spinner is stopped whatever the outcome above: success, server error text or
            // parse failure.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // A new adapter is built even when the lists are empty, so a failed load leaves a
            // blank list instead of stale rows.
            if (getActivity() != null) {
                // show the rows in the list
                CancelledODCustomAdapter adapter = new CancelledODCustomAdapter(getActivity(), odRows,
                        R.layout.od_row_cancelled, new String[]{"ODFROM", "ODTO", "FROM_TIME", "TO_TIME", "DAYS",
                        "HOURS", "CODE", "APPDATE", "ODFROM"},
                        new int[]{R.id.tv_od_row_cancelled_from_date, R.id.tv_od_row_cancelled_to_date,
                                R.id.tv_od_row_cancelled_from_time, R.id.tv_od_row_cancelled_to_time, R.id.tv_od_row_cancelled_days,
                                R.id.tv_od_row_cancelled_hours, R.id.tv_od_row_cancelled_od_type, R.id.tv_od_row_cancelled_applieddate,
                                R.id.tv_od_row_cancelled_od_date});

                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            // Set after every load, replacing the previous listener. It reads odList by the tapped
            // position, which relies on odList and odRows having the same order and size.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The single dialog is reused, and resetting its content view on each tap
                    // makes the lookups below return fresh views for this record.
                    detailsDialog.setContentView(R.layout.custompopup_cancelled_od);

                    String odFrom = String.valueOf(odList.get(pos).getTAG_ODFROM());
                    String odTo = String.valueOf(odList.get(pos).getTAG_ODTO());
                    String from_time = String.valueOf(odList.get(pos).getTAG_FROM_TIME());
                    String to_time = String.valueOf(odList.get(pos).getTAG_TO_TIME());
                    String days = String.valueOf(odList.get(pos).getTAG_DAYS());
                    String hours = String.valueOf(odList.get(pos).getTAG_HOURS());
                    String code = String.valueOf(odList.get(pos).getTAG_CODE());
                    String partyName = String.valueOf(odList.get(pos).getTAG_PARTY());
                    String workAssigned = String.valueOf(odList.get(pos).getTAG_WORk());
                    String location = String.valueOf(odList.get(pos).getTAG_LOCATION());
                    String appDate = String.valueOf(odList.get(pos).getTAG_APPDATE());
                    String apDate = String.valueOf(odList.get(pos).getTAG_APRV_DATE());
                    String reason = String.valueOf(odList.get(pos).getTAG_REASON());
                    // The dialog's status comes from POST_YN, not from the STATUS field.
                    String status = String.valueOf(odList.get(pos).getTAG_POST_YN());
                    String approvedDate = String.valueOf(odList.get(pos).getTAG_ApprovedDate());
                    String cancelledDate = String.valueOf(odList.get(pos).getTAG_CancelledDate());
                    String reasonCan = String.valueOf(odList.get(pos).getTAG_REASON_CAN());
                    String cancelDate = String.valueOf(odList.get(pos).getTAG_CancelDate());
                    String approvedBy = String.valueOf(odList.get(pos).getTAG_appr_name());
                    String cancellationReason = String.valueOf(odList.get(pos).getTAG_UDT_RN_CAN());
                    String hf1st = String.valueOf(odList.get(pos).getTAG_HF_1ST());
                    String hf2nd = String.valueOf(odList.get(pos).getTAG_HF_2ND());

                    TextView details = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_details);
                    TextView applyDateView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_applydate);
                    TextView odStatusTv = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_status);
                    TextView odStatusLabelTv = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_status_label);
                    TextView typeLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_type_label);
                    TextView type = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_type);
                    TextView odDateLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_date_label);
                    TextView odDate = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_od_date);
                    TextView fromDateLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_from_label);
                    TextView toDateLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_to_label);
                    TextView daysLabel = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_days_label);
                    TextView fromDate = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_from);
                    TextView toDate = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_to);
                    TextView dayTv = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_days);
                    TextView partyNameLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_client_name_label);
                    TextView partyNameTv = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_client_name);
                    TextView workLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_work_label);
                    TextView work = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_work);
                    TextView locationLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_location_label);
                    TextView loc = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_location);
                    TextView close = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_close);
                    TextView approvedByLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approved_by_label);
                    TextView approvedByView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approved_by);
                    TextView approvedOnLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approved_on_label);
                    TextView approvedOnView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approved_on);
                    TextView approverCmtsLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approver_comments_label);
                    TextView approverCmtsView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_approver_comments);
                    TextView cancelDetailsLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_cancel_details_label);
                    TextView cancelledOnLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_can_apply_on_label);
                    TextView cancelledOnView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_can_apply_on);
                    TextView cancellationReasonLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_cancellation_reason_label);
                    TextView cancellationReasonView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_cancellation_reason);
                    TextView canclledOnLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_cancelled_on_label);
                    TextView cancelledOn = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_cancelled_on);
                    TextView canApproverCmtLabelView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_can_apprv_cmts_label);
                    TextView canApproverCmtView = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_can_apprv_cmts);
                    TextView fhTv = (TextView) detailsDialog.findViewById(R.id.tv_cust_cancelled_od_fh_sh);


                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });


                    // Only a status of "C" (any case) rewrites the status and type labels. For
                    // code "D" the date range and day count are shown and the OD date row is
                    // hidden. For code "T" the single OD date is shown, the range becomes from/to
                    // times and the count becomes hours. For any other status or code, the from,
                    // to and count views keep their layout text.
                    if (status.equalsIgnoreCase("C")) {
                        status = "Cancelled";
                        if (code.equalsIgnoreCase("D")) {
                            code = "Date";
                            odDateLabelView.setVisibility(View.INVISIBLE);
                            odDate.setVisibility(View.INVISIBLE);
                            fromDate.setText(odFrom);
                            toDate.setText(odTo);

                            dayTv.setText(days);
                        } else if (code.equalsIgnoreCase("T")) {
                            code = "Time";
                            odDateLabelView.setVisibility(View.VISIBLE);
                            odDate.setVisibility(View.VISIBLE);
                            odDate.setText(odFrom);

                            daysLabel.setText("Hours");

                            fromDate.setText(from_time);
                            toDate.setText(to_time);

                            dayTv.setText(hours);

                        }
                    }

                    // Shows a half-day label when exactly one half flag is "Y". For example, days
                    // "0.5" with HF_1ST "Y" and HF_2ND "N" gives the first-half label, and days
                    // "2" with "N"/"Y" gives the second-half label. Days of exactly 1 match no
                    // branch, so the view keeps its layout text. Days must parse as a number once
                    // they are non-empty.
                    if (!TextUtils.isEmpty(days)) {
                        if (Double.parseDouble(days) > 1 && (hf1st.equalsIgnoreCase("Y") && hf2nd.equalsIgnoreCase("N"))) {
                            fhTv.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(days) > 1 && (hf1st.equalsIgnoreCase("N") && hf2nd.equalsIgnoreCase("Y"))) {
                            fhTv.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(days) < 1 && (hf1st.equalsIgnoreCase("Y") && hf2nd.equalsIgnoreCase("N"))) {
                            fhTv.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(days) < 1 && (hf1st.equalsIgnoreCase("N") && hf2nd.equalsIgnoreCase("Y"))) {
                            fhTv.setText(R.string.all_second_half);
                        }
                    }


                    applyDateView.setText(appDate);
                    // status and code hold either the raw server values or the labels mapped
                    // above.
                    odStatusTv.setText(status);
                    type.setText(code);

                    partyNameTv.setText(partyName);
                    work.setText(workAssigned);

                    loc.setText(location);
                    approvedByView.setText(approvedBy);
                    approvedOnView.setText(approvedDate);
                    approverCmtsView.setText(reason);
                    // Three cancellation fields go to separate views: CancelDate to the
                    // cancel-applied-on view, UDT_RN_CAN to the reason view, CancelledDate to the
                    // cancelled-on view.
                    cancelledOnView.setText(cancelDate);
                    cancellationReasonView.setText(cancellationReason);
                    cancelledOn.setText(cancelledDate);
                    canApproverCmtView.setText(reasonCan);

                    detailsDialog.show();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks the fragment resumed so a later visibility change can start a load.
        resumed = true;

        // Covers the case where the tab was already visible before the fragment resumed; "3" is
        // this tab's marker.
        if (userVisible) {
            saveOpenedTab("3");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared on stop rather than pause, so a fragment that is paused but not stopped can
        // still start a load when it becomes visible.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Covers the case where the tab becomes visible after the fragment has resumed. A hint
        // arriving before onCreateView does not load, because resumed is still false then.
        if (userVisible && resumed) {
            saveOpenedTab("3");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu only appears once a load has called setHasOptionsMenu(true), which
        // happens when at least one row parses.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SwipeRefreshLayout calls onRefresh on this fragment for pull-to-refresh.
        final View rootView = inflater.inflate(R.layout.fragment_cancelled_od, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_cancelled_od);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) rootView.findViewById(R.id.lv_cancelled_od);

        if (getActivity() != null) {
            // The dialog is created once per view and reused for every row tap.
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_cancelled_od_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_cancelled_od_no_record);

        // Created here, so a load must not start before onCreateView. The resumed flag keeps
        // loading from starting until after onResume.
        odRows = new ArrayList<HashMap<String, String>>();
        odList = new ArrayList<CancelledODStatic>();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The filter screen is opened with post_yn "c", the same flag value used in this
        // fragment's request URL. SINGLE_TOP reuses that screen if it is already on top.
        if (item.getItemId() == R.id.menu_item_filter) {

            Intent filter = new Intent(getActivity(), ActivityOutDoorFilter.class);
            filter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            filter.putExtra("post_yn", "c");
            startActivity(filter);

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the query from the saved EmpNo (empty if none is stored), the fixed flag "c" and the
     * current year from DateUtils, then starts a new task. Each call starts another task; earlier
     * ones are not cancelled.
     */
    private void loadData() {

        if (getActivity() != null) {

            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            requestUrl = "https://attendance.example/WebService1.asmx/getODDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_n_flag=c&year=" + DateUtils.getCurrentYear(getActivity());
            new FetchODTask().execute();
        }

    }

    @Override
    public void onRefresh() {
        // Loading requires both automatic time and automatic time zone. Otherwise the spinner is
        // stopped and the settings prompt is shown instead.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadData();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

}
