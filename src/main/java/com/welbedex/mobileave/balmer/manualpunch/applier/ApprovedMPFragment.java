/*
 * Lists the user's approved manual punch requests from a web service and lets the user ask to
 * cancel one. A load starts when the tab becomes visible while the fragment is resumed, or from a
 * swipe refresh. onRefresh first checks that automatic date/time and time zone are on, then
 * loadApprovedMPs builds detailsUrl and runs LoadMPTask. That task fills records (full entries)
 * and listData (four display fields per row) in step, binds listData to the list, and opens
 * detailsDialog from records at the tapped position. Submitting a reason runs CancelMPTask through
 * cancelManualPunch, and a "true" reply reloads the list through onRefresh.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh on this fragment, the same
 * entry point used when the tab becomes visible.
 */
public class ApprovedMPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ApprovedMPFragment";

    /**
     * Reused for two preference files: the tab-visibility file in saveTabOpenedVisible and the
     * employee details file in loadApprovedMPs.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * This flag and isResumed must both be true before saveTabOpenedVisible runs, because the
     * visibility hint and the lifecycle callbacks can arrive in either order.
     */
    private boolean isVisibleToUser;
    private boolean isResumed;
    /**
     * Created once in onCreateView, and only if an activity is attached; every item click reuses
     * it with a fresh content view.
     */
    private Dialog detailsDialog;

    private ProgressDialog progressDialog;

    /**
     * Written by loadApprovedMPs and by LoadMPTask's background step, then read in onPostExecute
     * after the background step finishes.
     */
    private String detailsUrl;
    private String detailsResponse;
    /**
     * Holds one map per row for the list adapter; index i here must describe the same entry as
     * records at index i.
     */
    private ArrayList<HashMap<String, String>> listData;
    /**
     * Full entries, read by the item click listener using the list position.
     */
    private ArrayList<ApprovedMPStatic> records;
    /**
     * Recomputed on every item click from the tapped entry's cancellation reason.
     */
    private boolean hasCancellation = false;

    /**
     * Built by cancelManualPunch just before CancelMPTask starts and read on its worker thread.
     */
    private String cancelUrl;
    /**
     * Set on the worker thread, then read inside the toast runnables posted to the main thread.
     */
    private String cancelMessage;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu appears only after setHasOptionsMenu(true), which LoadMPTask calls once
        // it has parsed at least one row.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_approved_mp, container, false);

        refreshLayout = rootView.findViewById(R.id.refresh_approved_mp);
        // Sets the colors of the pull-to-refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3
        );
        refreshLayout.setOnRefreshListener(this);

        listView = rootView.findViewById(R.id.lv_approved_mp);

        // Without an attached activity no dialog is created, and detailsDialog stays as it was.
        if (getActivity() != null) {
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        // Both lists are created fresh each time the view is created, so rows from an earlier view
        // do not survive.
        listData = new ArrayList<>();
        records = new ArrayList<>();

        emptyImage = rootView.findViewById(R.id.iv_approved_mp_no_record);
        emptyText = rootView.findViewById(R.id.tv_approved_mp_no_record);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_filter) {
            // Opens the filter screen with "post_yn" set to "a", the same flag value
            // loadApprovedMPs sends as p_a_r_c_n_flag. SINGLE_TOP reuses that screen if it is
            // already on top of the stack.
            Intent i = new Intent(getActivity(), ActivityManualPunchFilter.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("post_yn", "a");
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Loads only when both automatic time and automatic time zone are on. If either is off,
        // the spinner is stopped and an alert points the user to the date/time settings.
        if (DateUtils.isTimeAutomatic(getActivity())
                && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadApprovedMPs();
            return;
        }

        // A swipe gesture has already started the spinner, so it must be stopped here or it keeps
        // turning.
        refreshLayout.setRefreshing(false);
        DateUtils.showAlertForDateTimeSettings(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads if the tab already became visible before this resume.
        isResumed = true;
        if (isVisibleToUser) {
            saveTabOpenedVisible("1");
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
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that a later onResume can start the load if the fragment is not resumed yet.
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && isResumed) {
            saveTabOpenedVisible("1");
        }
    }

    /**
     * Writes "1" to the tab-visibility preference, then reloads the list. Each time the tab
     * becomes visible while resumed, this write and reload both happen.
     */
    private void saveTabOpenedVisible(String value) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("MP_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("mp_tab_openned_visible", value);
            // commit writes synchronously, so the value is stored before onRefresh starts the
            // load.
            prefsEditor.commit();
            onRefresh();
        }
    }

    private void cancelManualPunch(String mngrId, String reason) {
        // The manager id and the reason go through Uri.encode so spaces and separators stay inside
        // their parameter. For example, the reason "late & sick" becomes late%20%26%20sick instead
        // of splitting the query at the ampersand.
        cancelUrl = "https://attendance.example/WebService1.asmx/CancelMP"
                + "?strId=" + Uri.encode(mngrId)
                + "&str_N_Flag=" + "N"
                + "&strReason=" + Uri.encode(reason)
                + "&year=" + DateUtils.getCurrentYear(getActivity());
        // The details popup stays open while this task runs; CancelMPTask closes it only when the
        // server reports success.
        new CancelMPTask().execute();
    }

    private void setEmptyStateVisible(boolean isEmpty) {
        // The image and the text always change together, so the empty state is either fully shown
        // or fully hidden.
        emptyImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void loadApprovedMPs() {
        if (getActivity() != null) {
            // A missing "EmpNo" preference yields an empty empno parameter rather than an
            // exception.
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            detailsUrl = "https://attendance.example/WebService1.asmx/getMPDetails"
                    + "?empno=" + prefs.getString("EmpNo", "")
                    + "&p_a_r_c_n_flag=" + "a"
                    + "&year=" + DateUtils.getCurrentYear(getActivity());
            // Needs an attached activity both to read preferences and to compute the year, so
            // nothing loads while the fragment is detached.
            new LoadMPTask().execute();
        }
    }

    /**
     * Fetches the approved list on a worker thread, then parses it, binds the adapter and wires
     * the item click on the main thread.
     */
    private class LoadMPTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                // onPreExecute already runs on the main thread, so runOnUiThread runs this block
                // at once. It clears the old rows and shows the spinner before the request starts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listData.clear();
                        records.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            try {
                // Reset first, so a failed request leaves null and onPostExecute takes the
                // not-responding branch.
                detailsResponse = null;
                Log.d(TAG, "doInBackground: link to get data " + detailsUrl);
                detailsResponse = getHttp.run(detailsUrl);
                Log.d(TAG, "doInBackground: response" + detailsResponse);
            } catch (final Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // A null exception message would throw here; that is caught by the inner
                        // catch, and then no toast is shown.
                        final String errText = e.getMessage().toLowerCase();
                        // Connection failures get a fixed message; any other exception shows its
                        // lowercased message.
                        if (errText.contains("failed to connect to")) {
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
                                    Toast.makeText(getActivity(), "" + errText, Toast.LENGTH_SHORT).show();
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
            // A cancelled task leaves the list as onPreExecute cleared it.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + detailsResponse);
            refreshLayout.setRefreshing(false);

            if (detailsResponse != null) {
                try {
                    if (getActivity() != null) {
                        // These text markers are checked in order and each one returns early. The
                        // two-marker check comes before the plain "Login failed for user" check,
                        // so a body containing both gets the "Server service is not responding"
                        // toast, not the "Database Login failed" one.
                        if (detailsResponse.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Returning here skips the adapter setup at the end, so the list stays
                            // empty from onPreExecute.
                            return;
                        }

                        if (detailsResponse.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if ((detailsResponse.contains("SQL Server service has been paused")) && detailsResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }

                        if (detailsResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return;
                        }


                        // Cleared again right before parsing, so only rows from this response are
                        // shown.
                        listData.clear();
                        records.clear();
                        listView.setAdapter(null);

                        // The body must be a JSON array; anything else throws a JSONException and
                        // is handled by the catch below.
                        JSONArray jsonArray = new JSONArray(detailsResponse);

                        // Every key is read with getString, so a missing key throws and ends the
                        // loop. Rows already added before that point stay in both lists.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject responseJsonObject = jsonArray.getJSONObject(i);
                            ApprovedMPStatic static_approved_mp = new ApprovedMPStatic();

                            static_approved_mp.setTAG_ID(responseJsonObject.getString("ID"));
                            static_approved_mp.setTAG_EMP_NO(responseJsonObject.getString("EMP_NO"));
                            static_approved_mp.setTAG_EMP_NAME(responseJsonObject.getString("EMP_NAME"));
                            static_approved_mp.setTAG_appr_name(responseJsonObject.getString("appr_name"));
                            static_approved_mp.setTAG_APRV_BY(responseJsonObject.getString("APRV_BY"));
                            static_approved_mp.setTAG_POST_YN_CODE(responseJsonObject.getString("POST_YN_CODE"));
                            static_approved_mp.setTAG_PunchDate(responseJsonObject.getString("PunchDate"));
                            static_approved_mp.setTAG_PunchTime(responseJsonObject.getString("PunchTime"));
                            static_approved_mp.setTAG_InOutMode(responseJsonObject.getString("InOutMode"));
                            static_approved_mp.setTAG_UDT_RN(responseJsonObject.getString("UDT_RN"));
                            static_approved_mp.setTAG_APPLYDATE(responseJsonObject.getString("APPLYDATE"));
                            static_approved_mp.setTAG_REMARK(responseJsonObject.getString("REMARK"));
                            static_approved_mp.setTAG_REASON(responseJsonObject.getString("REASON"));
                            static_approved_mp.setTAG_ApprovedDate(responseJsonObject.getString("ApprovedDate"));
                            static_approved_mp.setTAG_CancelledDate(responseJsonObject.getString("CancelledDate"));
                            static_approved_mp.setTAG_UDT_RN_CAN(responseJsonObject.getString("UDT_RN_CAN"));
                            static_approved_mp.setTAG_REASON_CAN(responseJsonObject.getString("REASON_CAN"));
                            static_approved_mp.setTAG_CancelDate(responseJsonObject.getString("CancelDate"));

                            records.add(static_approved_mp);

                            try {
                                // The ID key was already read from this object, so its text always
                                // contains "ID". This step therefore runs for every parsed row: it
                                // shows the filter menu, hides the empty state and clears the
                                // filter flag.
                                if (String.valueOf(responseJsonObject).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setEmptyStateVisible(false);
                                    Filter.setHasMPFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String MPDate = responseJsonObject.getString("PunchDate");
                            String MPTime = responseJsonObject.getString("PunchTime");
                            String inOutMode = responseJsonObject.getString("InOutMode");
                            String appliedDate = responseJsonObject.getString("APPLYDATE");

                            // Only "I" and "O" (in any case) become "IN" and "OUT" in the list
                            // row; any other mode code is shown as received.
                            if (inOutMode.equalsIgnoreCase("I")) inOutMode = "IN";
                            else if (inOutMode.equalsIgnoreCase("O")) inOutMode = "OUT";

                            // These keys must match the from-array of the SimpleAdapter below, or
                            // the column stays blank.
                            HashMap<String, String> map = new HashMap<>();

                            map.put("PunchDate", MPDate);
                            map.put("PunchTime", MPTime);
                            map.put("InOutMode", inOutMode);
                            map.put("APPLYDATE", appliedDate);

                            listData.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A message containing "false" is treated as "no records". The toast depends
                    // on whether the filter flag is set, and the flag is cleared after the toast
                    // so the next empty result shows the plain empty state.
                    if (getActivity() != null && e.getMessage().contains("false")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Filter.getHasMPFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false);
                                    setEmptyStateVisible(true);
                                    Filter.setHasMPFilter(getActivity(), false);
                                } else {
                                    setHasOptionsMenu(false);
                                    setEmptyStateVisible(true);
                                }
                            }
                        });
                    } else if (getActivity() != null) {
                        // Any other parse error shows its message and the empty state; the menu is
                        // left as it was.
                        Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        setEmptyStateVisible(true);
                    }
                }
            } else {
                try {
                    if (getActivity() != null) {
                        // Reached when the request threw or returned null, so the not-responding
                        // toast is shown.
                        final String failedResponse = detailsResponse;
                        if (failedResponse == null) {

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
                                    Toast.makeText(getActivity(), "" + failedResponse, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Also covers the early returns above, which skip this step. Those returns leave the
            // spinner to the setRefreshing(false) call made earlier in this method.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter needs a context, so a detached fragment stops here.
            if (getActivity() == null) {
                return;
            }
            // Built even after a parse error, with whatever listData holds then. The four keys map
            // by position onto the four row TextViews.
            SimpleAdapter lvAdapter = new SimpleAdapter(
                    getActivity(),
                    listData,
                    R.layout.mp_row_approved,
                    new String[]{
                            "PunchDate",
                            "PunchTime",
                            "InOutMode",
                            "APPLYDATE"
                    },
                    new int[]{
                            R.id.tv_mp_row_approved_mp_date,
                            R.id.tv_mp_row_approved_mp_time,
                            R.id.tv_mp_row_approved_time_mode,
                            R.id.tv_mp_row_approved_applied_date
                    }
            );

            lvAdapter.notifyDataSetChanged();
            listView.setAdapter(lvAdapter);

            // The click position indexes records directly. This depends on records and listData
            // having the same order and length, which the parse loop keeps by adding to both for
            // each element.
            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // This id becomes the strId parameter if the user submits a
                            // cancellation.
                            final String mngrId = String.valueOf(records.get(position).getTAG_ID());

                            String status = String.valueOf(records.get(position).getTAG_POST_YN_CODE());
                            String mpDate = String.valueOf(records.get(position).getTAG_PunchDate());
                            String mpTime = String.valueOf(records.get(position).getTAG_PunchTime());
                            String timeMode = String.valueOf(records.get(position).getTAG_InOutMode());
                            String appliedDate = String.valueOf(records.get(position).getTAG_APPLYDATE());
                            String userRemarks = String.valueOf(records.get(position).getTAG_UDT_RN());
                            String approvedBy = String.valueOf(records.get(position).getTAG_appr_name());
                            String approverComment = String.valueOf(records.get(position).getTAG_REASON());
                            String approvedOn = String.valueOf(records.get(position).getTAG_ApprovedDate());
                            String cancelledDate = String.valueOf(records.get(position).getTAG_CancelledDate());
                            String cancelRemark = String.valueOf(records.get(position).getTAG_UDT_RN_CAN());
                            String rejectedReason = String.valueOf(records.get(position).getTAG_REASON_CAN());
                            String cancelAppliedOn = String.valueOf(records.get(position).getTAG_CancelDate());

                            // Inflating the layout again on every click resets the views to their
                            // layout defaults. Without this, cancellation fields shown for one
                            // entry would stay visible for the next.
                            detailsDialog.setContentView(R.layout.custompopup_approved_mp);

                            TextView tvMPAppliedDate = detailsDialog.findViewById(R.id.tv_cust_approved_mp_applied_date);
                            TextView tvMPStatus = detailsDialog.findViewById(R.id.tv_cust_approved_mp_status);
                            TextView tvMPDate = detailsDialog.findViewById(R.id.tv_cust_approved_mp_date);
                            TextView tvMPTimeMode = detailsDialog.findViewById(R.id.tv_cust_approved_mp_time_mode);
                            TextView tvMPTime = detailsDialog.findViewById(R.id.tv_cust_approved_mp_punch_time);
                            TextView tvMPUserRemarks = detailsDialog.findViewById(R.id.tv_cust_approved_mp_remarks);
                            TextView tvClose = detailsDialog.findViewById(R.id.tv_cust_approved_mp_close);
                            TextView tvFrom = detailsDialog.findViewById(R.id.tv_cust_approved_mp_apprv_by);
                            TextView tvOn = detailsDialog.findViewById(R.id.tv_cust_approved_mp_apprv_on);
                            TextView tvApproverComment = detailsDialog.findViewById(R.id.tv_cust_approved_mp_apprv_comments);

                            EditText edtCancellationRemarks = detailsDialog.findViewById(R.id.edt_cust_approved_mp_can_reason);
                            Button btnCancelMP = detailsDialog.findViewById(R.id.btn_cust_approved_mp_cancel_mp);

                            View vwLine = detailsDialog.findViewById(R.id.vw_cust_approved_mp_cancelled_line);
                            TextView tvCancellationDetails = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_details);
                            TextView tvCancellationAppliedOnLabel = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_applied_on_label);
                            TextView tvCancellationAppliedOn = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_applied_on);
                            TextView tvCancellationReasonLabel = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_reason_label);
                            TextView tvCancellationReason = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_reason);
                            TextView tvRejectedOnLabel = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_rejected_on_label);
                            TextView tvRejectedOn = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_rejected_on);
                            TextView tvRejectedReasonLabel = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_rejected_reason_label);
                            TextView tvRejectedReason = detailsDialog.findViewById(R.id.tv_cust_approved_mp_cancellation_rejected_reason);

                            // The popup uses the longer labels "In Time" and "Out Time", while the
                            // list row shows "IN" and "OUT".
                            if (timeMode.equalsIgnoreCase("I")) {
                                timeMode = "In Time";
                            } else if (timeMode.equalsIgnoreCase("O")) {
                                timeMode = "Out Time";
                            }
                            // A status code of "A" or "a" becomes "Approved"; any other code is
                            // shown as received.
                            if (status.equalsIgnoreCase("A"))
                                status = "Approved";

                            tvMPAppliedDate.setText(appliedDate);
                            tvMPStatus.setText(status);
                            tvMPDate.setText(mpDate);
                            tvMPTimeMode.setText(timeMode);
                            tvMPTime.setText(mpTime);
                            tvMPUserRemarks.setText(userRemarks);
                            tvFrom.setText(approvedBy);
                            tvOn.setText(approvedOn);
                            tvApproverComment.setText(approverComment);

                            // A non-empty cancellation reason means a cancellation already exists
                            if (!rejectedReason.equalsIgnoreCase(""))
                                hasCancellation = true;
                            else
                                hasCancellation = false;

                            // Shows the cancellation section and makes the reason field and cancel
                            // button INVISIBLE, which keeps their space in the layout.
                            // cancelAppliedOn fills "applied on", UDT_RN_CAN fills "reason",
                            // cancelledDate fills "rejected on" and REASON_CAN fills "rejected
                            // reason".
                            if (hasCancellation) {
                                vwLine.setVisibility(View.VISIBLE);
                                tvCancellationDetails.setVisibility(View.VISIBLE);
                                tvCancellationAppliedOnLabel.setVisibility(View.VISIBLE);
                                tvCancellationAppliedOn.setVisibility(View.VISIBLE);
                                tvCancellationReasonLabel.setVisibility(View.VISIBLE);
                                tvCancellationReason.setVisibility(View.VISIBLE);
                                tvRejectedOnLabel.setVisibility(View.VISIBLE);
                                tvRejectedOn.setVisibility(View.VISIBLE);
                                tvRejectedReasonLabel.setVisibility(View.VISIBLE);
                                tvRejectedReason.setVisibility(View.VISIBLE);
                                edtCancellationRemarks.setVisibility(View.INVISIBLE);
                                btnCancelMP.setVisibility(View.INVISIBLE);
                                tvCancellationAppliedOn.setText(cancelAppliedOn);
                                tvCancellationReason.setText(cancelRemark);
                                tvRejectedOn.setText(cancelledDate);
                                tvRejectedReason.setText(rejectedReason);
                            }

                            // Copied into a final local so the click listener below can use it.
                            final EditText rejectedReasonField = edtCancellationRemarks;
                            btnCancelMP.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The text is trimmed, so a reason of only spaces
                                            // counts as empty and gets an error on the field
                                            // instead of a request.
                                            if (rejectedReasonField.getText().toString().trim().isEmpty()) {
                                                rejectedReasonField.setError("Reason Required for Cancellation");
                                            } else {
                                                // The trimmed text is sent, so leading and trailing
                                                // spaces never reach the server.
                                                cancelManualPunch(mngrId, rejectedReasonField.getText().toString().trim());
                                            }
                                        }
                                    }
                            );
                            // Only dismisses the popup; the list is not reloaded.
                            tvClose.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            detailsDialog.dismiss();
                                        }
                                    }
                            );
                            detailsDialog.show();
                        }
                    }
            );
        }
    }

    /**
     * Sends the cancellation request while a progress dialog blocks input. It reports the server's
     * message, and on success closes the popup and reloads.
     */
    private class CancelMPTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it until onPostExecute closes it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait,applying cancellation.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            // Starts as null, so a thrown request skips the parsing block below.
            String leaveResponse = null;
            try {
                Log.d(TAG, "doInBackground: " + cancelUrl);
                leaveResponse = getHttp.run(cancelUrl);
                Log.d(TAG, "doInBackground: " + leaveResponse);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
                // Copied into a final local so the posted runnable can show the exception message.
                final String cancelError = e.getMessage();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "" + cancelError, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            Log.e(TAG, "Response from url: " + leaveResponse);

            // A null reply shows no further toast here; the exception toast has already been
            // posted.
            if (leaveResponse != null) {
                try {
                    if (getActivity() != null) {
                        // The reply must be a JSON object with "status" and "msg". A missing key
                        // throws JSONException, which is logged and shown as an error toast.
                        JSONObject jsonObject = new JSONObject(leaveResponse);
                        String status = jsonObject.getString("status");
                        cancelMessage = jsonObject.getString("msg");

                        // A status of "true" shows the server message, closes the popup, and
                        // reloads through onRefresh, so the time-settings check applies again.
                        // Any other status shows the server message and leaves the popup open.
                        if (status.equalsIgnoreCase("true")) {
                            // doInBackground runs on a worker thread, so the toast, the dialog
                            // dismissal and the reload are posted to the main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + cancelMessage, Toast.LENGTH_SHORT).show();
                                    detailsDialog.dismiss();
                                    onRefresh();
                                }
                            });
                            Log.d(TAG, "doInBackground: getPendingLeaveData");
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + cancelMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object, or lacks a key, ends up here and shows
                    // the generic not-responding toast.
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
            // If the task was cancelled, this returns before closing the progress dialog.
            if (isCancelled()) {
                return;
            }

            // Closes the progress dialog opened in onPreExecute, whether the request succeeded or
            // failed.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
