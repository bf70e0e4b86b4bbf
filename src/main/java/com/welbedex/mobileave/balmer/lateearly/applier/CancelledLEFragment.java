/*
 * Shows the employee's cancelled late/early entries for the current year as a swipe-to-refresh
 * list with a detail popup. When the fragment is both resumed and visible to the user, it stores
 * "3" as the visible tab in shared preferences and refreshes. A refresh loads data only when
 * DateUtils reports automatic time and time zone, and then starts LoadLeTask. That task clears the
 * lists, fetches JSON text over HTTP on a background thread, and turns known server error texts
 * into toasts. Otherwise it parses each array element into a CancelledLeStatic record plus a
 * four-column row map, so that a tapped row's position selects its full record for the popup.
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
 * Registers itself as the SwipeRefreshLayout listener in onCreateView, so a swipe calls onRefresh
 * directly.
 */
public class CancelledLEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used for the request URL and for the raw response.
     */
    private static final String TAG = "CancelledLEFragment";

    private ImageView noRecordImage;
    private ListView listView;

    private String url;

    /**
     * userVisible comes from setUserVisibleHint, and resumed is true between onResume and onStop.
     * These two callbacks can arrive in either order, so each one checks the other flag, and the
     * tab is recorded and refreshed only once both are true.
     */
    private boolean userVisible;
    private boolean resumed;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private TextView noRecordText;

    private SwipeRefreshLayout refreshLayout;

    /**
     * rowData and leItems are parallel lists: index i of the adapter's rows and index i of leItems
     * describe the same entry. The item click listener relies on this to pick a record by
     * position. Both are cleared together before each load.
     */
    private ArrayList<HashMap<String, String>> rowData;
    private ArrayList<CancelledLeStatic> leItems;

    /**
     * Written on the background thread in doInBackground and read in onPostExecute. It is reset to
     * null at the start of each fetch, so a failed request leaves it null rather than holding the
     * previous result.
     */
    private String response;

    /**
     * Created once in onCreateView and reused for every row tap; its content view is set again on
     * each tap.
     */
    private Dialog popupDialog;

    /**
     * Saves the tab marker with commit(), which writes synchronously, before refreshing. If the
     * fragment is detached, neither the save nor the refresh happens.
     */
    private void saveVisibleTab(String selectedTab) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("LE_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("le_tab_openned_visible", selectedTab);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * The image and the text always switch together between VISIBLE and GONE.
     */
    private void setNoRecordVisible(boolean visibilityState) {
        if (visibilityState) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request from the saved EmpNo (an empty string if none is stored), flag c and the
     * current year from DateUtils. The URL goes into a field that doInBackground reads. Each call
     * starts a new LoadLeTask, and nothing here stops an earlier task that is still running.
     */
    private void loadLeData() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            url = "https://attendance.example/WebService1.asmx/getLEDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_c_n_flag=c&year=" + DateUtils.getCurrentYear(getActivity());
            new LoadLeTask().execute();
        }
    }

    /**
     * The filter menu is inflated only after setHasOptionsMenu(true) is called, which happens in
     * onPostExecute when a parsed row contains "ID". An empty result calls
     * setHasOptionsMenu(false) again, hiding it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The views and lists are created fresh each time the view is created, so rows from an earlier
     * view are dropped. The dialog is made only when an activity is attached, so popupDialog stays
     * null otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cancelled_le, container, false);

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_cancelled_le_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_cancelled_le_no_record);

        listView = (ListView) rootView.findViewById(R.id.lv_cancelled_le);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_cancelled_le);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        rowData = new ArrayList<>();
        leItems = new ArrayList<>();

        if (getActivity() != null) {
            popupDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        return rootView;
    }

    /**
     * Opens the filter screen with post_yn "c", the same flag value this fragment sends as
     * p_a_r_c_n_flag. FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from stacking if that screen is
     * already on top.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityLateEarlyFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "c");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reached both from a swipe and from saveVisibleTab. If either automatic setting is off, the
     * spinner is stopped here because no task will run to stop it, and an alert about the settings
     * is shown instead.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadLeData();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Covers the case where the fragment was already visible before it resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (userVisible) {
            saveVisibleTab("3");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag stops a later visibility change from refreshing while the fragment is
        // stopped.
        resumed = false;
    }

    /**
     * Covers the case where the fragment was already resumed before it became visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        if (userVisible && resumed) {
            saveVisibleTab("3");
        }
    }

    /**
     * onPreExecute clears the lists and shows the spinner, doInBackground fetches the text into
     * response, and onPostExecute parses it, binds the adapter and sets the click listener. All
     * three steps share the fragment's fields.
     */
    private class LoadLeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Any exception from the request leaves response null, so onPostExecute takes its null
            // branch after the toast below.
            GetHttp getHttp = new GetHttp();
            response = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + url);
                response = getHttp.run(url);

                Log.d(TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // The message is lower-cased before matching, so "Failed to connect to"
                        // also matches. If getMessage() returns null, toLowerCase throws inside
                        // this try and the inner catch swallows it, so no toast from this catch is
                        // shown.
                        final String errorLog = e.getMessage().toLowerCase();
                        if (errorLog.contains("failed to connect to")) {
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
                                    Toast.makeText(getActivity(), errorLog + "", Toast.LENGTH_SHORT).show();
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
            // A cancelled task skips all parsing and binding, and leaves the spinner as it is.
            if (isCancelled()) {
                return;
            }

            Log.e(TAG, "Response from url: " + response);
            // Server error texts are checked in order. The SQL check needs both phrases and comes
            // before the plain login check, so the more specific message wins. For example, a body
            // containing only "Login failed for user" gives 0x006, while one that also mentions
            // the paused service gives 0x005. onPostExecute already runs on the UI thread, so
            // runOnUiThread here runs its Runnable at once.
            if (response != null) {
                try {
                    if (getActivity() != null) {
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Cleared again right before filling, so this run's rows replace
                            // whatever an earlier task may have added since onPreExecute.
                            rowData.clear();
                            leItems.clear();
                            listView.setAdapter(null);
                            // Throws JSONException if the text is not a JSON array. For example, a
                            // body of false gives a message containing "false", which the catch
                            // below treats as an empty result.
                            JSONArray appliedLeArray = new JSONArray(response);
                            for (int i = 0; i < appliedLeArray.length(); i++) {
                                JSONObject jsonObject = appliedLeArray.getJSONObject(i);

                                // Each getter on the fresh object returns its key name, which is
                                // used to read the value and then overwritten by the setter.
                                // getString throws if a key is missing, which ends the whole loop:
                                // the records parsed so far stay in the lists, and the catch below
                                // handles the rest.
                                CancelledLeStatic leStaticObject = new CancelledLeStatic();
                                leStaticObject.setTAG_ID(jsonObject.getString(leStaticObject.getTAG_ID()));
                                leStaticObject.setTAG_APPR_NAME(jsonObject.getString(leStaticObject.getTAG_APPR_NAME()));
                                leStaticObject.setTAG_POST_YN_CODE(jsonObject.getString(leStaticObject.getTAG_POST_YN_CODE()));
                                leStaticObject.setTAG_PUNCHDATE(jsonObject.getString(leStaticObject.getTAG_PUNCHDATE()));

                                leStaticObject.setTAG_PUNCHTIME(jsonObject.getString(leStaticObject.getTAG_PUNCHTIME()));
                                leStaticObject.setTAG_LEMODE(jsonObject.getString(leStaticObject.getTAG_LEMODE()));
                                leStaticObject.setTAG_UDT_RN(jsonObject.getString(leStaticObject.getTAG_UDT_RN()));
                                leStaticObject.setTAG_APPLYDATE(jsonObject.getString(leStaticObject.getTAG_APPLYDATE()));

                                leStaticObject.setTAG_REASON(jsonObject.getString(leStaticObject.getTAG_REASON()));
                                leStaticObject.setTAG_APPROVEDDATE(jsonObject.getString(leStaticObject.getTAG_APPROVEDDATE()));
                                leStaticObject.setTAG_CANCELLEDDATE(jsonObject.getString(leStaticObject.getTAG_CANCELLEDDATE()));

                                leStaticObject.setTAG_UDT_RN_CAN(jsonObject.getString(leStaticObject.getTAG_UDT_RN_CAN()));
                                leStaticObject.setTAG_REASON_CAN(jsonObject.getString(leStaticObject.getTAG_REASON_CAN()));

                                leStaticObject.setTAG_CANCELDATE(jsonObject.getString(leStaticObject.getTAG_CANCELDATE()));
                                leStaticObject.setTAG_POST_YNAPP1(jsonObject.getString(leStaticObject.getTAG_POST_YNAPP1()));

                                leStaticObject.setTAG_REASONAPP1(jsonObject.getString(leStaticObject.getTAG_REASONAPP1()));
                                leStaticObject.setTAG_APPROVEDDATEAPP1(jsonObject.getString(leStaticObject.getTAG_APPROVEDDATEAPP1()));

                                leStaticObject.setTAG_CANCELLEDDATEAPP1(jsonObject.getString(leStaticObject.getTAG_CANCELLEDDATEAPP1()));
                                leStaticObject.setTAG_REASON_CANAPP1(jsonObject.getString(leStaticObject.getTAG_REASON_CANAPP1()));
                                leStaticObject.setTAG_APPR_NAME1(jsonObject.getString(leStaticObject.getTAG_APPR_NAME1()));

                                leItems.add(leStaticObject);

                                try {
                                    // The check runs on the whole serialized object text, so any
                                    // key or value containing "ID" passes. It runs once per row,
                                    // which shows the menu, hides the empty-state views and clears
                                    // the filter flag whenever at least one row is parsed.
                                    if (String.valueOf(jsonObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);

                                        Filter.setHasLEFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only these four values go into the row map. The map keys must
                                // match the adapter's from array below, or the columns stay blank.
                                String app_PunchDate = jsonObject.getString("PunchDate");
                                String app_PunchTime = jsonObject.getString("PunchTime");
                                String app_LEMode = jsonObject.getString("LEMode");
                                String app_ApplyDate = jsonObject.getString("APPLYDATE");

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("PunchDate", app_PunchDate);
                                hashMap.put("PunchTime", app_PunchTime);
                                hashMap.put("LEMode", app_LEMode);
                                hashMap.put("APPLYDATE", app_ApplyDate);

                                rowData.add(hashMap);
                            }

                        }
                    }
                } catch (JSONException e1) {
                    // A message containing "false" means an empty result. If a filter was active,
                    // the user gets a filter-specific toast and the flag is reset so the next
                    // plain load doesn't repeat it. Either way the menu is hidden and the
                    // empty-state views are shown.
                    e1.printStackTrace();
                    if (getActivity() != null) {
                        if (e1.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Filter.getHasLEFilter(getActivity())) {// check if data is empty coz of filter search without data or empty without filter search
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
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    // Rows parsed before a mid-loop failure keep the empty-state
                                    // views hidden; they are shown only if nothing was parsed.
                                    if (rowData.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // response is null here, so the first toast is the one that shows. After a
                // connection failure, doInBackground has already shown its own toast, and this
                // adds the 0x003 toast as well.
                try {
                    if (getActivity() != null) {
                        final String res = response;
                        if (res == null) {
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
                                    Toast.makeText(getActivity(), res + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The spinner is stopped whatever the outcome, since onPreExecute turned it on.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (getActivity() != null) {
                // A new adapter is bound on every run, even after an error, so the list then shows
                // whatever rowData holds, possibly nothing. The from and to arrays pair by
                // position: PunchDate to the date view, PunchTime to the time view, LEMode to the
                // mode view and APPLYDATE to the applied-date view.
                SimpleAdapter adapter = new SimpleAdapter(getActivity(), rowData, R.layout.le_row_cancelled, new String[]{"PunchDate", "PunchTime", "LEMode", "APPLYDATE"}, new int[]{R.id.tv_le_row_cancelled_le_date, R.id.tv_le_row_cancelled_le_time, R.id.tv_le_row_cancelled_time_mode, R.id.tv_le_row_cancelled_applied_date});
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            // The position indexes leItems, which is only correct while leItems and rowData hold
            // the same entries in the same order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String.valueOf(leItems.get(position).getTAG_ID());
                    String statusCode = String.valueOf(leItems.get(position).getTAG_POST_YN_CODE());
                    String pDate = String.valueOf(leItems.get(position).getTAG_PUNCHDATE());
                    String pTime = String.valueOf(leItems.get(position).getTAG_PUNCHTIME());
                    String pMode = String.valueOf(leItems.get(position).getTAG_LEMODE());
                    String appliedDate = String.valueOf(leItems.get(position).getTAG_APPLYDATE());
                    String remarks = String.valueOf(leItems.get(position).getTAG_UDT_RN());

                    String approvedBy = String.valueOf(leItems.get(position).getTAG_APPR_NAME());
                    String apprComments = String.valueOf(leItems.get(position).getTAG_REASON());
                    String apprOn = String.valueOf(leItems.get(position).getTAG_APPROVEDDATE());
                    String cancelledOn = String.valueOf(leItems.get(position).getTAG_CANCELLEDDATE());
                    String cancelledRemarks = String.valueOf(leItems.get(position).getTAG_UDT_RN_CAN());
                    String cancelledReason = String.valueOf(leItems.get(position).getTAG_REASON_CAN());
                    String cancelledAppliedOn = String.valueOf(leItems.get(position).getTAG_CANCELDATE());

                    //open popup
                    popupDialog.setContentView(R.layout.custompopup_cancelled_le);

                    // setContentView re-inflates the layout on every tap, so these lookups return
                    // the new views of this tap.
                    TextView tvAppliedDate = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_applied_date);
                    TextView tvStatusCode = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_status);
                    TextView tvPunchDate = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_date);
                    TextView tvPunchTime = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_time_mode);
                    TextView tvPunchMode = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_punch_time);
                    TextView tvRemarks = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_remarks);

                    TextView tvClose = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_close);
                    TextView tvComments = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_apprv_comments);
                    TextView tvApprovedBy = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_apprv_by);
                    TextView tvApprovedOn = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_apprv_on);

                    TextView tvCancelledAppliedOn = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_can_applied_on);
                    TextView tvCancelledReason = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_can_reason);
                    TextView tvCancelledOn = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_cancelled_on);
                    TextView tvCancelledApprBy = (TextView) popupDialog.findViewById(R.id.tv_cust_cancelled_le_can_apprv_can);

                    // Only L and E, in either case, are turned into words; any other mode is shown
                    // as received.
                    if (pMode.equalsIgnoreCase("L")) {
                        pMode = "Late";
                    } else if (pMode.equalsIgnoreCase("E")) {
                        pMode = "Early";
                    }

                    // Only C, in either case, becomes "Cancelled"; other codes are shown
                    // unchanged.
                    if (statusCode.equalsIgnoreCase("C")) {
                        statusCode = "Cancelled";
                    }

                    tvAppliedDate.setText(appliedDate);
                    tvStatusCode.setText(statusCode);
                    tvPunchDate.setText(pDate);
                    // The view with id ..._time_mode receives the mode text and ..._punch_time
                    // receives the time, the reverse of what the variable names suggest.
                    tvPunchTime.setText(pMode);
                    tvPunchMode.setText(pTime);
                    tvRemarks.setText(remarks);

                    tvComments.setText(apprComments);
                    tvApprovedBy.setText(approvedBy);
                    tvApprovedOn.setText(apprOn);

                    tvCancelledAppliedOn.setText(cancelledAppliedOn);
                    // The UDT_RN_CAN value goes into the ..._can_reason view, and the REASON_CAN
                    // value into the ..._can_apprv_can view.
                    tvCancelledReason.setText(cancelledRemarks);
                    tvCancelledOn.setText(cancelledOn);
                    tvCancelledApprBy.setText(cancelledReason);

                    // The close listener is set again on each tap because the views were just
                    // re-inflated.
                    tvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    popupDialog.show();

                }
            });
        }

        /**
         * Runs before the fetch, so the list is empty and the spinner shows while the request is
         * in flight. Nothing happens if the fragment is detached.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rowData.clear();
                        leItems.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });

            }
        }
    }
}
