/*
 * Shows the signed-in employee's approved encashment records for the current year in a
 * pull-to-refresh list, and opens a popup for a tapped row. A load starts from onRefresh, either
 * by a swipe or from saveTabState once the fragment is both resumed and visible, and only goes
 * ahead when the device uses automatic date, time and time zone. fetchData builds the request URL
 * into a field. ApprovedFetchTask reads that URL in the background, keeps the raw body in the
 * response field, then on the main thread either maps known server error texts to toasts or parses
 * a JSON array into two parallel lists. encashList keeps full records for the popup and dataList
 * keeps the four columns the list shows; both are filled in the same order, so a clicked position
 * picks its record.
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

public class ApprovedENFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ApprovedENFragment";
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView noRecordImage;
    private TextView noRecordText;

    private String url;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread.
     * AsyncTask runs those two in that order, and each new fetch overwrites the value.
     */
    private String response;
    /**
     * Rows for the SimpleAdapter, each a map from the four column keys to strings. It must keep
     * the same length and order as encashList so list positions line up.
     */
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<ApprovedEnStatic> encashList;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * One dialog is reused for every row popup. It stays null if the fragment had no activity when
     * onCreateView ran.
     */
    private Dialog dialog;
    /**
     * Both flags must be true before saveTabState runs, because onResume and setUserVisibleHint
     * can arrive in either order; whichever comes second triggers the save and refresh.
     */
    private boolean resumed, visibleToUser;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu only appears after setHasOptionsMenu(true), which onPostExecute calls
        // when a record is parsed and undoes when no data is found.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_approved_en, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_approved_en);
        listView = (ListView) rootView.findViewById(R.id.lv_approved_en);
        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_approved_en_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_approved_en_no_record);
        if (getActivity() != null) {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        // The lists are created here, so the fetch task, which clears and fills them, relies on
        // onCreateView having run before any fetch.
        dataList = new ArrayList<>();
        encashList = new ArrayList<>();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*If filter button selected*/
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityEncashFilter.class);
            // SINGLE_TOP stops a second instance being created if the filter activity is already
            // at the top of the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Passes "a", the lowercase form of the A flag that fetchData puts in its query.
            intent.putExtra("post_yn", "a");
            startActivity(intent);
        }
        // The super result is returned even for the filter item, so this method does not report
        // the click as handled on its own.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Both automatic time and automatic time zone are required. If either is off, no request
        // is sent, any spinner a swipe started is stopped, and an alert sends the user to the
        // settings.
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
        resumed = true;
        if (visibleToUser)
            saveTabState("1");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // resumed is cleared only here, not in onPause, so a visibility change between pause and
        // stop still finds it true.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && resumed)
            saveTabState("1");
    }

    private void saveTabState(String state) {
        if (getActivity() != null) {
            // Stores "1" in this tab's own preferences file. commit writes synchronously, so the
            // value is saved before the refresh below starts.
            prefs = getActivity().getSharedPreferences("EN_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.putString("en_tab_openned_visible", state);
            editor.commit();
            // Every time the tab becomes both resumed and visible, the list is fetched again
            // rather than reusing earlier rows.
            onRefresh();
        }
    }

    private void setNoRecordVisible(boolean isVisible) {
        // The image and text always switch together; GONE also removes the space they take in the
        // layout.
        noRecordImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noRecordText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void fetchData() {
        if (getActivity() != null) {
            // A missing EmpNo gives an empty empno value in the query rather than stopping the
            // request. The year comes from DateUtils at the moment of the call.
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            /*Try to get data from server*/
            url = "https://hr.example/webservice1.asmx/getLeaveEncashDetails?empno=" + prefs.getString("EmpNo", "") + "&p_a_r_flag=A&year=" + DateUtils.getCurrentYear(getActivity());

            // The URL travels through the url field rather than as a task argument, which is why
            // the task takes Void parameters.
            new ApprovedFetchTask().execute();
        }
    }

    /**
     * As an inner class, the task reaches the fragment's views and lists directly. It checks
     * getActivity() at each step to see whether the fragment is still attached.
     */
    private class ApprovedFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                // onPreExecute already runs on the main thread, so runOnUiThread executes this
                // block at once. The lists and adapter are therefore emptied, and the spinner
                // shown, before the background request begins.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*Clear data*/
                        dataList.clear();
                        encashList.clear();
                        listView.setAdapter(null);

                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp httpClient = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: link to get data " + url);
                // Any exception from GetHttp.run leaves response null; that null is what sends
                // onPostExecute to its error branch.
                response = httpClient.run(url);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
                try {
                    if (getActivity() != null) {
                        // If the exception carries no message, toLowerCase throws and the inner
                        // catch swallows it, so no toast is shown for that failure. A connection
                        // failure shows the fixed 0x001 text; any other shows its own lowercased
                        // message.
                        final String errMsg = e.getMessage().toLowerCase();
                        if (errMsg.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x001.failed to connect to web server",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "" + errMsg,
                                            Toast.LENGTH_SHORT).show();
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

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // A cancelled task skips all parsing and every view update.
            if (isCancelled())
                return;

            Log.e(TAG, "Response from url: " + response);
            if (response != null) {
                try {
                    if (getActivity() != null) {
                        // The body is checked for known server error texts before being treated as
                        // JSON. Order matters: the combined test needs both "SQL Server service
                        // has been paused" and "Login failed for user" and yields 0x005. It must
                        // come before the plain login test, which would otherwise catch that body
                        // and show 0x006.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x002.The server was not found or was not accessible.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x004.HTTP Error 503. The service is unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x005.Server service is not responding.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x006.Database Login failed.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // The lists are emptied again just before filling, so each successful
                            // parse replaces the earlier rows instead of adding to them.
                            dataList.clear();
                            encashList.clear();
                            listView.setAdapter(null);
                            // A body that is not a JSON array throws JSONException here and goes
                            // to the catch below with both lists empty.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject resObject = jsonArray.getJSONObject(i);
                                ApprovedEnStatic apprv = new ApprovedEnStatic();
                                // Every key is read with getString, which throws if the key is
                                // missing. The loop then stops, and the records already added stay
                                // in both lists.
                                apprv.setTAG_EMP_NO(resObject.getString("EMP_NO"));
                                apprv.setTAG_APPR_NAME(resObject.getString("appr_name"));
                                apprv.setTAG_TRCD(resObject.getString("TRCD"));
                                apprv.setTAG_FROMDATE(resObject.getString("FROMDATE"));
                                apprv.setTAG_TODATE(resObject.getString("TODATE"));
                                apprv.setTAG_LVCODE(resObject.getString("LVCODE"));
                                apprv.setTAG_DAYS(resObject.getString("DAYS"));
                                apprv.setTAG_POST_YN(resObject.getString("POST_YN"));
                                apprv.setTAG_ID(resObject.getString("ID"));
                                apprv.setTAG_REASON(resObject.getString("REASON"));
                                apprv.setTAG_APPLYDATE(resObject.getString("ApplyDate"));
                                apprv.setTAG_APPROVEDDATE(resObject.getString("ApprovedDate"));
                                apprv.setTAG_POST_YNAPP1(resObject.getString("POST_YNApp1"));
                                apprv.setTAG_REASONAPP1(resObject.getString("REASONApp1"));
                                apprv.setTAG_APPROVEDDATEAPP1(resObject.getString("ApprovedDateApp1"));
                                apprv.setTAG_APPR_NAME1(resObject.getString("appr_name1"));
                                // The record goes into encashList before its row goes into
                                // dataList. The four keys read again below were already read
                                // successfully above, so both lists grow by one together.
                                encashList.add(apprv);
                                try {
                                    // getString("ID") has already succeeded, so the object's text
                                    // contains ID and this block runs for each record. It shows
                                    // the filter menu, hides the empty-state views and clears the
                                    // saved filter flag.
                                    if (String.valueOf(resObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasEncashFilter(getActivity(), false);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String fromDate = resObject.getString("FROMDATE");
                                String leaveType = resObject.getString("LVCODE");
                                String days = resObject.getString("DAYS");
                                String appliedDate = resObject.getString("ApplyDate");
                                // Only these four values reach the list row, and their keys must
                                // match the from array given to the SimpleAdapter.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("FROMDATE", fromDate);
                                map.put("LVCODE", leaveType);
                                map.put("DAYS", days);
                                map.put("ApplyDate", appliedDate);
                                dataList.add(map);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // Only a parse error whose message contains "false" switches to the empty
                        // state. For example, a body of just false cannot become a JSONArray, and
                        // the error text names that value. Other JSON errors only print the trace.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With the filter flag set, the user is told the filter
                                    // matched nothing and the flag is reset. In both cases the
                                    // filter menu is hidden and the no-record views are shown.
                                    if (Filter.getHasEncashFilter(getActivity())) {
                                        Toast.makeText(getActivity(),
                                                "No data found that matches your filter",
                                                Toast.LENGTH_SHORT).show();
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
                try {
                    if (getActivity() != null) {
                        if (response == null) {
                            // The outer branch is reached only when response is null, meaning
                            // doInBackground caught an exception. This toast can therefore follow
                            // the one already posted from there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x003.Server not responding. Try again later.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            final String errMsg = response;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "" + errMsg,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The spinner is stopped after every branch, whether rows were parsed or an error
            // toast was shown.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // The adapter needs a Context, so nothing more is built once the fragment has no
            // activity.
            if (getActivity() == null)
                return;
            // A new adapter is built on every fetch. The key and id arrays pair up by index:
            // FROMDATE goes to the date view, LVCODE to the leave type, DAYS to the day count and
            // ApplyDate to the applied date. With an empty dataList the list shows no rows.
            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
                    dataList,
                    R.layout.en_row_approved,
                    new String[]{"FROMDATE", "LVCODE", "DAYS", "ApplyDate"},
                    new int[]{R.id.tv_en_row_approved_en_date, R.id.tv_en_row_approved_leavetype, R.id.tv_en_row_approved_en_days, R.id.tv_en_row_approved_applied_date});
            simpleAdapter.notifyDataSetChanged();
            listView.setAdapter(simpleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes encashList directly. This works because dataList, the
                    // adapter's source, was filled in the same order, one row per record.
                    String appr_name = String.valueOf(encashList.get(position).getTAG_APPR_NAME());
                    String en_date = String.valueOf(encashList.get(position).getTAG_FROMDATE());
                    String leave_type = String.valueOf(encashList.get(position).getTAG_LVCODE());
                    String days = String.valueOf(encashList.get(position).getTAG_DAYS());
                    String status = String.valueOf(encashList.get(position).getTAG_POST_YN());
                    String.valueOf(encashList.get(position).getTAG_ID());
                    String reason = String.valueOf(encashList.get(position).getTAG_REASON());
                    String appliedDate = String.valueOf(encashList.get(position).getTAG_APPLYDATE());
                    String approvedDate = String.valueOf(encashList.get(position).getTAG_APPROVEDDATE());
                    String.valueOf(encashList.get(position).getTAG_POST_YNAPP1());
                    String.valueOf(encashList.get(position).getTAG_REASONAPP1());
                    String.valueOf(encashList.get(position).getTAG_APPROVEDDATEAPP1());
                    String.valueOf(encashList.get(position).getTAG_APPR_NAME1());
                    // The one shared dialog gets fresh content on each click, so the views looked
                    // up below belong to this row's popup.
                    dialog.setContentView(R.layout.custompopup_approved_en);
                    dialog.findViewById(R.id.view);
                    View line = dialog.findViewById(R.id.vw_cust_approved_en_approved_line);
                    TextView close = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_close);
                    TextView details = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_details);
                    TextView appliedOn = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_applied_date);
                    TextView statusDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_status_label);
                    TextView statusName = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_status);
                    TextView leaveDateDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_date_label);
                    TextView leaveDate = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_date);
                    TextView leaveCodeDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_leave_code_label);
                    TextView leaveCode = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_leave_code);
                    TextView daysDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_days_label);
                    TextView daysVal = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_days);
                    TextView approvedByDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_by_label);
                    TextView approvedBy = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_by);
                    TextView approvedOnDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_on_label);
                    TextView approvedOn = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_on);
                    TextView commentsDesc = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_comments_label);
                    TextView comments = (TextView) dialog.findViewById(R.id.tv_cust_approved_en_apprv_comments);


                    // Only status "A" in either case fills the dialog fields. For any other status
                    // the popup shows the layout as inflated.
                    if (status.equalsIgnoreCase("A")) {
                        // status matched "A" ignoring case, so it is a single letter; upper-casing
                        // and then replacing turns "a" or "A" into "Approved".
                        String sts = status.toUpperCase().replace("A", "Approved");
                        appliedOn.setText(appliedDate);
                        statusName.setText(sts);
                        leaveDate.setText(en_date);
                        leaveCode.setText(leave_type);
                        daysVal.setText(days);
                        // The approval line, labels and values are set to VISIBLE here, so an
                        // approved row shows them whatever state they have in the inflated layout.
                        line.setVisibility(View.VISIBLE);
                        approvedByDesc.setVisibility(View.VISIBLE);
                        approvedBy.setVisibility(View.VISIBLE);
                        approvedOnDesc.setVisibility(View.VISIBLE);
                        approvedOn.setVisibility(View.VISIBLE);
                        commentsDesc.setVisibility(View.VISIBLE);
                        comments.setVisibility(View.VISIBLE);
                        approvedBy.setText(appr_name);
                        approvedOn.setText(approvedDate);
                        comments.setText(reason);
                    }


                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss only hides the shared dialog; the next row click sets new
                            // content on the same instance.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
