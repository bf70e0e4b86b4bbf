/*
 * Shows the current year's entries fetched with flag R from the getLeaveEncashDetails web service
 * in a pull-to-refresh list, and opens a details dialog when a row is tapped. Becoming the visible
 * tab while resumed stores tab 2 in shared preferences and calls onRefresh, which fetches only
 * when the device uses automatic time and time zone. The fetch task clears the shared rows and
 * records lists, downloads the body into the response field, fills both lists in step, then binds
 * rows to a SimpleAdapter. Row taps read records at the same position. Server error texts and
 * empty results are reported through toasts and a no-record view, and the filter menu is turned on
 * only when a row parses.
 */
package com.welbedex.mobileave.balmer.encash.applier;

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

public class RejectedENFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "RejectedENFragment";

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private String response;
    private String requestUrl;
    /**
     * resumed is true between onResume and onStop, and visibleToUser mirrors the last
     * setUserVisibleHint call. A tab-driven refresh needs both, whichever of the two arrives
     * second.
     */
    private boolean resumed, visibleToUser;

    /**
     * One dialog is created per view and reused for every row tap.
     */
    private Dialog detailsPopup;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Adapter data, with four keys per entry: FROMDATE, LVCODE, DAYS and ApplyDate. These match
     * the from-array given to the SimpleAdapter.
     */
    private ArrayList<HashMap<String, String>> rows;
    /**
     * Full parsed records, kept the same length and order as rows, so one list position indexes
     * both.
     */
    private ArrayList<RejectedEnStatic> records;

    private ImageView noRecordImage;
    private TextView noRecordText;

    public RejectedENFragment() {
    }
    /**
     * Covers the case where the tab is selected after the fragment has resumed; onResume covers
     * the opposite order.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (this.visibleToUser && resumed){
            saveVisibleTab("2");
        }
    }
    /**
     * Covers resuming while this is already the visible tab, such as coming back from the filter
     * screen that the menu opens.
     */
    public void onResume() {
        super.onResume();
        resumed = true;
        if (visibleToUser){
            saveVisibleTab("2");
        }
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Clearing resumed stops tab-visibility changes from starting a refresh while the fragment is
     * stopped.
     */
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Writes the tab marker and then reloads; without an activity it does neither. commit stores
     * the value synchronously, so the marker is saved before the reload starts.
     */
    private void saveVisibleTab(String tab) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EN_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("en_tab_openned_visible",tab);
            prefsEditor.commit();
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rejected_en, container, false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_rejected_en);
        listView = (ListView) rootView.findViewById(R.id.lv_rejected_en) ;

        noRecordImage = (ImageView)rootView.findViewById(R.id.iv_rejected_en_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_rejected_en_no_record);

        // The fragment is its own swipe listener, so a swipe runs the same onRefresh as a tab
        // switch.
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(RejectedENFragment.this);

        // The lists are recreated with each new view, which drops any data from a previous view.
        rows = new ArrayList<>();
        records = new ArrayList<>();

        if (getActivity() != null) {
            detailsPopup = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        return rootView;
    }
    @Override
    public void onRefresh() {
        // Data is only loaded when the device uses automatic date, time and time zone
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())){
            fetchData();
        } else {
            // The spinner is stopped here because no task will run to stop it.
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }
    /**
     * Shows or hides the image and the text together, so the two never disagree.
     */
    private void setNoRecordVisible(boolean setVisible){
        if (setVisible){
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }
    private void fetchData() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // The query uses the stored EmpNo (empty if none was saved), flag R and the year from
            // DateUtils. For example, EmpNo 1234 in year Y gives empno=1234&p_a_r_flag=R&year=Y.
            requestUrl = "https://attendance.example/webservice1.asmx/getLeaveEncashDetails?empno=" + prefs.getString("EmpNo","") + "&p_a_r_flag=R&year=" + DateUtils.getCurrentYear(getActivity());
            // The task reads requestUrl from this field when it runs, so the field must be set
            // before execute.
            new RejectedEnFetchTask().execute();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Get id of the menu clicked.
        int id = item.getItemId();

        // The extra post_yn r tells the filter screen which list it filters. SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        if (id == R.id.menu_item_filter) {
            final Intent i = new Intent(getActivity(), ActivityEncashFilter.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("post_yn", "r");
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one fetch. onPreExecute resets the UI, doInBackground fills response, and onPostExecute
     * parses it and rebuilds the list, all through fields shared with the fragment.
     */
    private class RejectedEnFetchTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                // onPreExecute already runs on the UI thread, so runOnUiThread executes this block
                // at once. Detaching the adapter after clearing leaves the list empty while
                // loading.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        records.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        protected Void doInBackground(Void... arg0) {

            GetHttp httpGet = new GetHttp();
            try {
                // making a request to url and getting response
                Log.d(TAG, "doInBackground: link to get data " + requestUrl);
                // response is a field shared with onPostExecute, and it is cleared if run throws.
                response = httpGet.run(requestUrl);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (final Exception ex) {
                // Nulling response sends onPostExecute to its error branch instead of parsing a
                // body left from an earlier run.
                response = null;
                ex.printStackTrace();
                // Any failure while building the message or posting a toast is caught here, so the
                // task still returns normally.
                try{
                    if (getActivity() != null) {
                        final String errorMessage = ex.getMessage().toLowerCase();
                        // A connect failure gets the fixed 0x001 text; any other exception shows
                        // its own lowercased message.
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
                }catch (Exception ex1){
                    ex1.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A cancelled task leaves the list and the spinner as they are.
            if (isCancelled()){
                return;
            }
            Log.e(TAG, "Response from url: " + response);
            if (response != null) {
                try {
                    if (getActivity() != null) {
                        // Known server error pages are recognised by their text before any
                        // parsing. In these branches the lists stay empty, as cleared in
                        // onPreExecute.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Clearing again here means the lists reflect only this response.
                            rows.clear();
                            records.clear();
                            listView.setAdapter(null);
                            // A body that is not a JSON array throws JSONException and jumps to
                            // the catch below. Each getString also throws if its key is missing,
                            // which ends the loop and keeps only the rows already added.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                RejectedEnStatic pendingEn = new RejectedEnStatic();
                                pendingEn.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                pendingEn.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                                pendingEn.setTAG_TRCD(jsonObject.getString("TRCD"));
                                pendingEn.setTAG_FROMDATE(jsonObject.getString("FROMDATE"));
                                pendingEn.setTAG_TODATE(jsonObject.getString("TODATE"));
                                pendingEn.setTAG_LVCODE(jsonObject.getString("LVCODE"));
                                pendingEn.setTAG_DAYS(jsonObject.getString("DAYS"));
                                pendingEn.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                pendingEn.setTAG_ID(jsonObject.getString("ID"));
                                pendingEn.setTAG_REASON(jsonObject.getString("REASON"));
                                pendingEn.setTAG_APPLYDATE(jsonObject.getString("ApplyDate"));
                                pendingEn.setTAG_APPROVEDDATE(jsonObject.getString("ApprovedDate"));
                                pendingEn.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                pendingEn.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                pendingEn.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                pendingEn.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));

                                // records gains its entry before rows, and the four keys read
                                // after this were already read above. So the two lists end each
                                // iteration with equal length.
                                records.add(pendingEn);

                                try {
                                    // The string form of an object whose ID was just read contains
                                    // ID, so this runs for every parsed row. The menu appears, the
                                    // no-record view hides and the filter flag resets.
                                    if (String.valueOf(jsonObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasEncashFilter(getActivity(), false);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                String fromdate, code, days, applyDate;
                                fromdate = jsonObject.getString("FROMDATE");
                                code = jsonObject.getString("LVCODE");
                                days = jsonObject.getString("DAYS");
                                applyDate = jsonObject.getString("ApplyDate");

                                // temporary map for a single list row
                                HashMap<String, String> enRecord = new HashMap<>();

                                // adding each child node to HashMap key => value
                                enRecord.put("FROMDATE", fromdate);
                                enRecord.put("LVCODE", code);
                                enRecord.put("DAYS", days);
                                enRecord.put("ApplyDate", applyDate);

                                // adding the row to the list data
                                rows.add(enRecord);
                            }
                        }
                    }
                } catch (JSONException jsonEx) {
                    // A parse failure whose message contains false is treated as "no records", as
                    // when the body is the bare value false. Any other JSON error is only logged.
                    jsonEx.printStackTrace();
                    if (getActivity() != null && jsonEx.getMessage().contains("false")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If a filter was active, the user is told nothing matched, and
                                // the flag is cleared so the next empty result shows only the
                                // no-record view. Either way the filter menu is hidden.
                                if (Filter.getHasEncashFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                    Filter.setHasEncashFilter(getActivity(), false);
                                } else {
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                }
                            }
                        });
                    }
                }
            } else {
                try {
                    if (getActivity() != null) {
                        // Reaching this branch means response is null, which happens when the
                        // request threw, so error 0x003 is shown.
                        if (response == null) {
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
                                    Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The spinner stops after every outcome, error or success.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A fresh adapter is bound even after an error, showing whatever rows holds, which
            // stays empty unless parsing added entries. The from and to arrays pair by position;
            // for example, DAYS fills the days TextView.
            if (getActivity() != null) {
                // updating list view
                SimpleAdapter adapter = new SimpleAdapter(getActivity(), rows,
                        R.layout.en_row_rejected, new String[]{
                        "FROMDATE", "LVCODE", "DAYS", "ApplyDate"}, new int[]{R.id.tv_en_row_rejected_en_date,
                        R.id.tv_en_row_rejected_leavetype, R.id.tv_en_row_rejected_en_days,
                        R.id.tv_en_row_rejected_applied_date});
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            // The listener is set again after each fetch and reads records at the tapped position,
            // relying on records matching rows in order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                    // String.valueOf turns a null field into the text null instead of throwing.
                    String apprName = String.valueOf(records.get(i).getTAG_APPR_NAME());
                    String fromdate = String.valueOf(records.get(i).getTAG_FROMDATE());
                    String code = String.valueOf(records.get(i).getTAG_LVCODE());
                    String days = String.valueOf(records.get(i).getTAG_DAYS());
                    String status = String.valueOf(records.get(i).getTAG_POST_YN());
                    String enId = String.valueOf(records.get(i).getTAG_ID());
                    String reason = String.valueOf(records.get(i).getTAG_REASON());
                    String applyDate = String.valueOf(records.get(i).getTAG_APPLYDATE());
                    String approvedDate = String.valueOf(records.get(i).getTAG_APPROVEDDATE());
                    String postYnApp1 = String.valueOf(records.get(i).getTAG_POST_YNAPP1());
                    String reasonApp1 = String.valueOf(records.get(i).getTAG_REASONAPP1());
                    String approvedDateApp1 = String.valueOf(records.get(i).getTAG_APPROVEDDATEAPP1());
                    String apprName1 = String.valueOf(records.get(i).getTAG_APPR_NAME1());

                    // Setting the layout again on each tap rebuilds the dialog's views, so values
                    // and visibility from an earlier tap do not carry over.
                    detailsPopup.setContentView(R.layout.custompopup_rejected_en);
                    View viewTop = detailsPopup.findViewById(R.id.view);
                    View vwRejectedLine = detailsPopup.findViewById(R.id.vw_cust_rejected_en_rejected_line);
                    TextView txtClose = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_close);
                    TextView txtViewDetails = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_details);
                    TextView txtAppliedDate = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_applied_date);
                    TextView txtLblStatus = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_status_label);
                    TextView txtStatus = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_status);
                    TextView txtLblEnDate = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_date_label);
                    TextView txtEnDate = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_date);
                    TextView txtLblLeaveCode = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_leave_code_label);
                    TextView txtLeaveCode = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_leave_code);
                    TextView txtLblDays = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_days_label);
                    TextView txtDays = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_days);
                    TextView txtLblApprovedBy = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_by_label);
                    TextView txtApprovedBy = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_by);
                    TextView txtLblApprovedOn = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_on_label);
                    TextView txtApprovedOn = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_on);
                    TextView txtLblREASON = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_comments_label);
                    TextView txtREASON = (TextView) detailsPopup.findViewById(R.id.tv_cust_rejected_en_apprv_comments);


                    // Only status R, in any case, fills the fields and reveals the approver, date
                    // and reason rows. Any other status shows the layout as inflated.
                    if (status.equalsIgnoreCase("R")) {
                        // toUpperCase then replace maps either case to Rejected; for example, r
                        // becomes R, then Rejected.
                        String rejectedYn = status.toUpperCase().replace("R", "Rejected");
                        txtAppliedDate.setText(applyDate);
                        txtStatus.setText(rejectedYn);
                        txtEnDate.setText(fromdate);
                        txtLeaveCode.setText(code);
                        txtDays.setText(days);
                        vwRejectedLine.setVisibility(View.VISIBLE);
                        txtLblApprovedBy.setVisibility(View.VISIBLE);
                        txtApprovedBy.setVisibility(View.VISIBLE);
                        txtLblApprovedOn.setVisibility(View.VISIBLE);
                        txtApprovedOn.setVisibility(View.VISIBLE);
                        txtLblREASON.setVisibility(View.VISIBLE);
                        txtREASON.setVisibility(View.VISIBLE);
                        // Approver name, approved date and reason all come from the first set of
                        // approval fields in the record.
                        txtApprovedBy.setText(apprName);
                        txtApprovedOn.setText(approvedDate);
                        txtREASON.setText(reason);
                    }
                    // Close only dismisses; the dialog object is kept for the next tap.
                    txtClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailsPopup.dismiss();
                        }
                    });
                    // show is called on every tap, whatever the status.
                    detailsPopup.show();
                }
            });
        }
    }
}
