/*
 * Shows the signed-in employee's leave-encashment records with status P, A or R for the current
 * year in a swipe-to-refresh list, and opens a detail popup when a row is tapped. A refresh starts
 * when the fragment is both resumed and visible to the user, or when the user swipes down:
 * saveOpenedTab stores the tab name and calls onRefresh, which checks the device clock settings
 * before fetchData builds the request URL and starts EncashTask. The task clears the lists,
 * downloads the body on a worker thread into the shared response field, then on the UI thread
 * turns known server error texts into toasts or parses the JSON array. Parsing fills items (full
 * records) and rows (five display columns) at matching indices, and the click listener depends on
 * that match. onCreateView must have run first, because it creates the views, lists and dialog
 * that the task and listener use.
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
 * The fragment registers itself as the refresh listener in onCreateView, so a swipe-down gesture
 * calls onRefresh directly.
 */
public class All_P_A_R_ENFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "All_P_A_R_ENFragment";//classname
    /**
     * Holds the same records in the same order as rows, so a tapped list position can index this
     * list directly.
     */
    private ArrayList<All_P_A_R_EnStatic> items; //details shown in the item click popup
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Written by fetchData on the UI thread and read by EncashTask on its worker thread.
     */
    private String url;
    /**
     * Each map has the keys FROMDATE, LVCODE, DAYS, ApplyDate and POST_YN, matching the column
     * keys passed to the adapter in onPostExecute.
     */
    private ArrayList<HashMap<String, String>> rows;
    private ImageView noRecordImage;
    private TextView noRecordText;
    private Dialog popupDialog;
    /**
     * resumed and visibleToUser together decide when the tab counts as open. Either
     * setUserVisibleHint or onResume can come last, so each one checks the other flag before
     * saving the tab.
     */
    private boolean resumed;
    private boolean visibleToUser;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set on the worker thread in doInBackground and read in onPostExecute. A null value means the
     * request threw.
     */
    private String response;
    private SharedPreferences pref;

    public All_P_A_R_ENFragment() {
    }

    /**
     * Writes the tab name into its own preferences file and then triggers a full refresh. Every
     * call in this class passes "4".
     */
    private void saveOpenedTab(String tabName) {
        if (getActivity() != null) {
            pref = getActivity().getSharedPreferences("EN_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = pref.edit();
            prefsEditor.putString("en_tab_openned_visible", tabName);
            // commit writes synchronously, so the stored tab is on disk before the refresh starts.
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Toggles the empty-state image and text together, so the two views never disagree.
     */
    private void setNoRecordVisible(boolean noRecord) {
        if (noRecord) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads EmpNo from the EmpDetails preferences, with an empty string when it is absent. For an
     * EmpNo of E1 and a current year Y, the URL ends in empno=E1&p_a_r_flag=P,A,R&year=Y, which
     * asks for pending, approved and rejected records. Without an activity, nothing is fetched.
     */
    private void fetchData() {
        if (getActivity() != null) {
            pref = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String empNo = pref.getString("EmpNo", "");
            String status = "p_a_r_flag=" + "P,A,R";
            String year = "year=" + DateUtils.getCurrentYear(getActivity());
            url = "https://attendance.example/webservice1.asmx/getLeaveEncashDetails?empno=" + empNo + "&" + status + "&" + year;
            // An AsyncTask instance can execute only once, so each refresh builds a new task.
            new EncashTask().execute();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu appears only after setHasOptionsMenu(true), which onPostExecute calls
        // once at least one record has parsed.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_p_a_r_en, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_all_par_en);
        listView = (ListView) view.findViewById(R.id.lv_all_par_en);
        noRecordImage = (ImageView) view.findViewById(R.id.iv_all_par_en_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_all_par_en_no_record);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // Wires the swipe gesture to onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);
        // Both lists must exist before any EncashTask runs, because the task clears and fills
        // them.
        rows = new ArrayList<>();
        items = new ArrayList<>();
        if (getActivity() != null) {
            // One dialog is created per view and reused for every row tap. Its content is replaced
            // on each tap.
            popupDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Opens the filter screen and does not wait for a result. The filter state is shared
        // through Filter and read again on the next load.
        if (id == R.id.menu_item_filter) {
            startActivity(new Intent(getActivity(), ActivityEncashFilter.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Data loads only when both the device time and the time zone are set to automatic.
        // Otherwise the spinner stops and an alert asks the user to change the settings.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchData();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here and cleared in onStop rather than onPause, so a paused but still started
        // fragment still counts as resumed.
        resumed = true;
        if (visibleToUser) {
            // Covers the case where the fragment was already marked visible before it resumed.
            saveOpenedTab("4");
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Covers the case where the fragment is already resumed when it becomes visible.
        if (this.visibleToUser && resumed) {
            saveOpenedTab("4");
        }
    }

    /**
     * Runs one fetch: it clears the UI first, downloads on a worker thread, then parses and binds
     * the results on the UI thread. It shares rows, items, url and response with the enclosing
     * fragment.
     */
    private class EncashTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                // onPreExecute already runs on the UI thread, so runOnUiThread runs this block at
                // once, before doInBackground starts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        items.clear();
                        // Detaching the adapter keeps the list from showing stale rows while the
                        // backing lists are empty.
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        /**
         * On failure the response field is cleared to null. A failed connection gets a fixed
         * message, and any other exception shows its lowercased message.
         */
        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: link to get data " + url);
                response = getHttp.run(url);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
                try {
                    if (getActivity() != null) {
                        // If the exception has no message, toLowerCase throws inside this inner
                        // try, the inner catch swallows it, and no toast is shown.
                        final String message = e.getMessage().toLowerCase();
                        if (message.contains("failed to connect to")) {
                            // Toasts must be posted to the UI thread because doInBackground runs
                            // on a worker thread.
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
                                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task leaves the UI as onPreExecute left it, with empty lists and no
            // adapter.
            if (isCancelled()) {
                return;
            }
            Log.e(TAG, "Response from url: " + response);
            // Known server error pages are matched by their text before any JSON parsing. Each
            // match shows a coded toast, stops the spinner and returns early, so no adapter or
            // click listener is set and the list stays empty.
            if (response != null) {
                try {
                    if (getActivity() != null) {
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        // This combined check must come before the plain login-failure check.
                        // Otherwise that check would match first and error 0x005 could never be
                        // shown.
                        if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        // Clears again right before filling, so the lists hold only this
                        // response's records.
                        rows.clear();
                        items.clear();
                        listView.setAdapter(null);
                        // A body that is not a JSON array throws JSONException here. The handler
                        // below reacts only when that exception's message contains "false".
                        JSONArray contacts = new JSONArray(response);
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            All_P_A_R_EnStatic dataset = new All_P_A_R_EnStatic();
                            // getString throws when a key is missing. That stops the loop, but the
                            // records parsed before the bad one stay in both lists and are still
                            // bound to the adapter further down.
                            dataset.setTAG_EMP_NO(c.getString("EMP_NO"));
                            dataset.setTAG_APPR_NAME(c.getString("appr_name"));
                            dataset.setTAG_TRCD(c.getString("TRCD"));
                            dataset.setTAG_FROMDATE(c.getString("FROMDATE"));
                            dataset.setTAG_TODATE(c.getString("TODATE"));
                            dataset.setTAG_LVCODE(c.getString("LVCODE"));
                            dataset.setTAG_DAYS(c.getString("DAYS"));
                            dataset.setTAG_POST_YN(c.getString("POST_YN"));
                            dataset.setTAG_ID(c.getString("ID"));
                            dataset.setTAG_REASON(c.getString("REASON"));
                            dataset.setTAG_APPLYDATE(c.getString("ApplyDate"));
                            dataset.setTAG_APPROVEDDATE(c.getString("ApprovedDate"));
                            dataset.setTAG_POST_YNAPP1(c.getString("POST_YNApp1"));
                            dataset.setTAG_REASONAPP1(c.getString("REASONApp1"));
                            dataset.setTAG_APPROVEDDATEAPP1(c.getString("ApprovedDateApp1"));
                            dataset.setTAG_APPR_NAME1(c.getString("appr_name1"));

                            // items gets the record first. The keys read again for the row below
                            // were all read successfully above, so after this add the row add
                            // cannot fail, and the two lists stay the same length.
                            items.add(dataset);

                            try {
                                // ID was already read successfully, so the serialized object
                                // always contains it here. Each parsed record therefore enables
                                // the filter menu, hides the empty-state views and clears the
                                // encash filter flag.
                                if (String.valueOf(c).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasEncashFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String FROMDATE = c.getString("FROMDATE");
                            String LVCODE = c.getString("LVCODE");
                            String DAYS = c.getString("DAYS");
                            String ApplyDate = c.getString("ApplyDate");
                            String POST_YN = c.getString("POST_YN");
                            // The keys must match the column names passed to the adapter, or those
                            // cells stay blank.
                            HashMap<String, String> row = new HashMap<String, String>();
                            row.put("FROMDATE", FROMDATE);
                            row.put("LVCODE", LVCODE);
                            row.put("DAYS", DAYS);
                            row.put("ApplyDate", ApplyDate);
                            row.put("POST_YN", POST_YN);

                            rows.add(row);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // With a filter active, the user is told that nothing matched and the
                        // filter flag is reset. In both branches the menu is hidden and the
                        // empty-state views are shown. A message without "false" shows nothing.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                }
            } else {
                // Reached only when response is null, which happens when the request in
                // doInBackground threw.
                try {
                    if (getActivity() != null) {
                        final String res = response;
                        if (res == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This toast follows the toast already posted from
                                    // doInBackground for the same failure.
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + res, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Every path that reaches this point stops the spinner here. The early returns above
            // stop it themselves.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (getActivity() != null) {
                // The adapter is rebuilt even when rows is empty, which leaves a blank list. The
                // two arrays pair by position: FROMDATE goes to the date view, LVCODE to the
                // leave-type view, and so on through the status view.
                All_P_A_R_ENCustomAdapter listAdapter = new All_P_A_R_ENCustomAdapter(getActivity(), rows, R.layout.en_row_all_p_a_r, new String[]{"FROMDATE", "LVCODE", "DAYS", "ApplyDate", "POST_YN"}, new int[]{R.id.tv_en_row_all_p_a_r_en_date, R.id.tv_en_row_all_p_a_r_leavetype, R.id.tv_en_row_all_p_a_r_en_days, R.id.tv_en_row_all_p_a_r_applied_date, R.id.tv_en_row_all_p_a_r_en_status});
                listAdapter.notifyDataSetChanged();
                listView.setAdapter(listAdapter);
            }
            // The listener is set again on each completed load and indexes items by position, so
            // it depends on items and rows being aligned.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //fetchDetails
                    final String APPR_NAME = String.valueOf(items.get(position).getTAG_APPR_NAME());
                    String FROMDATE = String.valueOf(items.get(position).getTAG_FROMDATE());
                    String LVCODE = String.valueOf(items.get(position).getTAG_LVCODE());
                    String DAYS = String.valueOf(items.get(position).getTAG_DAYS());
                    String POST_YN = String.valueOf(items.get(position).getTAG_POST_YN());
                    String ID = String.valueOf(items.get(position).getTAG_ID());
                    String REASON = String.valueOf(items.get(position).getTAG_REASON());
                    String APPLYDATE = String.valueOf(items.get(position).getTAG_APPLYDATE());//applied date
                    String APPROVEDDATE = String.valueOf(items.get(position).getTAG_APPROVEDDATE());
                    String POST_YNAPP1 = String.valueOf(items.get(position).getTAG_POST_YNAPP1());
                    String REASONAPP1 = String.valueOf(items.get(position).getTAG_REASONAPP1());
                    String APPROVEDDATEAPP1 = String.valueOf(items.get(position).getTAG_APPROVEDDATEAPP1());
                    String APPR_NAME1 = String.valueOf(items.get(position).getTAG_APPR_NAME1());

                    // Setting the content view again inflates a new layout, so visibility and
                    // label changes from an earlier approved or rejected tap do not carry over.
                    popupDialog.setContentView(R.layout.custompopup_all_p_a_r_en);
                    //findViewById
                    View view1 = popupDialog.findViewById(R.id.view);
                    View vw_cust_all_par_en_approved_line = popupDialog.findViewById(R.id.vw_cust_all_par_en_approved_line);
                    TextView tv_cust_all_par_en_close = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_close);
                    TextView tv_cust_all_par_en_details = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_details);
                    TextView tv_cust_all_par_en_applied_date = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_applied_date);

                    TextView tv_cust_all_par_en_status_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_status_label);
                    TextView tv_cust_all_par_en_status = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_status);

                    TextView tv_cust_all_par_en_date_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_date_label);
                    TextView tv_cust_all_par_en_date = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_date);

                    TextView tv_cust_all_par_en_leave_code_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_leave_code_label);
                    TextView tv_cust_all_par_en_leave_code = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_leave_code);

                    TextView tv_cust_all_par_en_days_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_days_label);
                    TextView tv_cust_all_par_en_days = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_days);

                    TextView tv_cust_all_par_en_apprv_by_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_by_label);
                    TextView tv_cust_all_par_en_apprv_by = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_by);

                    TextView tv_cust_all_par_en_apprv_on_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_on_label);
                    TextView tv_cust_all_par_en_apprv_on = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_on);

                    TextView tv_cust_all_par_en_apprv_comments_label = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_comments_label);
                    TextView tv_cust_all_par_en_apprv_comments = (TextView) popupDialog.findViewById(R.id.tv_cust_all_par_en_apprv_comments);

                    // The status code is matched ignoring case and then upper-cased before
                    // replacement. For example, "a" becomes "A" and then "Approved". A pending
                    // record fills only the applied date, status, date, leave code and days, and
                    // leaves the approver section as the layout defines it.
                    if (POST_YN.equalsIgnoreCase("P")) {
                        POST_YN = POST_YN.toUpperCase().replace("P", "Pending");
                        tv_cust_all_par_en_applied_date.setText(APPLYDATE);
                        tv_cust_all_par_en_status.setText(POST_YN);
                        tv_cust_all_par_en_date.setText(FROMDATE);
                        tv_cust_all_par_en_leave_code.setText(LVCODE);
                        tv_cust_all_par_en_days.setText(DAYS);

                    } else if (POST_YN.equalsIgnoreCase("A")) {
                        // Approved records also reveal the approver name, approval date and the
                        // REASON field as comments.
                        POST_YN = POST_YN.toUpperCase().replace("A", "Approved");
                        tv_cust_all_par_en_applied_date.setText(APPLYDATE);
                        tv_cust_all_par_en_status.setText(POST_YN);
                        tv_cust_all_par_en_date.setText(FROMDATE);
                        tv_cust_all_par_en_leave_code.setText(LVCODE);
                        tv_cust_all_par_en_days.setText(DAYS);
                        //show the approver details
                        vw_cust_all_par_en_approved_line.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by.setText(APPR_NAME);
                        tv_cust_all_par_en_apprv_on.setText(APPROVEDDATE);
                        tv_cust_all_par_en_apprv_comments.setText(REASON);

                    } else if (POST_YN.equalsIgnoreCase("R")) {
                        // Rejected records show the same three fields as approved ones but relabel
                        // them as rejection details. A status other than P, A or R fills no
                        // fields, and the popup shows the bare layout.
                        POST_YN = POST_YN.toUpperCase().replace("R", "Rejected");
                        tv_cust_all_par_en_applied_date.setText(APPLYDATE);
                        tv_cust_all_par_en_status.setText(POST_YN);
                        tv_cust_all_par_en_date.setText(FROMDATE);
                        tv_cust_all_par_en_leave_code.setText(LVCODE);
                        tv_cust_all_par_en_days.setText(DAYS);
                        //show the rejection details
                        vw_cust_all_par_en_approved_line.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_comments.setVisibility(View.VISIBLE);
                        tv_cust_all_par_en_apprv_by_label.setText("Rejected By");
                        tv_cust_all_par_en_apprv_on_label.setText("Rejected On");
                        tv_cust_all_par_en_apprv_comments_label.setText("Rejection Reason");
                        tv_cust_all_par_en_apprv_by.setText(APPR_NAME);
                        tv_cust_all_par_en_apprv_on.setText(APPROVEDDATE);
                        tv_cust_all_par_en_apprv_comments.setText(REASON);
                    }
                    tv_cust_all_par_en_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing the dialog keeps it for reuse on the next tap.
                            popupDialog.dismiss();
                        }
                    });
                    // Shows the reused dialog with the content filled in for the tapped row.
                    popupDialog.show();
                }
            });
        }
    }
}
