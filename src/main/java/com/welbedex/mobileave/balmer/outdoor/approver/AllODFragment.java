/*
 * Loads the approver's outdoor-duty requests from a web service and lists them, and opens a detail
 * dialog when a row is tapped. A refresh starts from a swipe, or when the tab is both visible and
 * resumed; either way it first checks that date and time are set to automatic. ODListTask fetches
 * into the shared response field, parses the JSON array into two lists filled in step (AllODStatic
 * records and row maps), then attaches AllODCustomAdapter. The click listener reads the record at
 * the tapped position and fills the dialog sections chosen by CODE and POST_YN_CODE.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

import android.app.Dialog;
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
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe gesture and the tab-visibility path both reach the
 * same onRefresh entry point.
 */
public class AllODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set from setUserVisibleHint; together with resumed it decides whether saveTabState runs.
     */
    private boolean visibleToUser;
    /**
     * True from onResume until onStop, which shows that onCreateView has run and the views the
     * task touches exist.
     */
    private boolean resumed;
    private TextView noRecordText;
    private ImageView noRecordImage;
    /**
     * Reused for two different preference files: the tab-state file in saveTabState and EmpDetails
     * in fetchOdList and the click handler.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Built on the main thread by fetchOdList and read by ODListTask.doInBackground on the worker
     * thread.
     */
    private String url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Carries the HTTP body from doInBackground to onPostExecute; the task's own return value is
     * always null, so this field is the only path for the data.
     */
    private String response;
    private ListView listView;
    /**
     * Row maps for the adapter; each key must match an entry in the from-array passed to
     * AllODCustomAdapter.
     */
    private ArrayList<HashMap<String, String>> arrayList;
    /**
     * Full records kept at the same index as arrayList, so a tapped list position can be used
     * directly to fetch the matching record.
     */
    private ArrayList<AllODStatic> al_all_apprv_od_details;
    private static final String TAG = "AllODFragment";
    /**
     * One dialog reused for every tap; its content view is replaced each time so that visibility
     * and label changes from an earlier tap do not carry over.
     */
    private Dialog Df_details;
    /**
     * Written only in the "A" branch of the click handler; it stays a field, so it keeps its last
     * value between taps.
     */
    private boolean is_cancel_reason = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && resumed) {
            saveTabState("2");
        }
    }

    /**
     * Commits the given id under od_apprv_tab_openned_visible and then refreshes. commit() writes
     * synchronously, so the value is stored before the fetch starts. Both callers pass "2".
     * Without an attached activity, nothing is stored and nothing is fetched.
     */
    private void saveTabState(String id) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", getActivity().MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("od_apprv_tab_openned_visible", id);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Inflates the layout, wires the swipe control to this fragment and creates the empty lists.
     * The lists must exist before ODListTask.onPreExecute calls clear() on them.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {

        View view = layoutinflater.inflate(R.layout.fragment_all_od, viewgroup, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_all_od);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        listView = (ListView) view.findViewById(R.id.lv_all_od);

        if (getActivity() != null) {
            // Created once per view creation and used by every row tap. The tap handler calls
            // show() on it without a null check, so it relies on the activity being attached at
            // this point.
            Df_details = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) view.findViewById(R.id.iv_all_od_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_all_od_no_record);
        arrayList = new ArrayList<>();
        al_all_apprv_od_details = new ArrayList<>();

        return view;
    }

    /**
     * Shows or hides the empty-state image and text together; GONE removes them from layout so the
     * list can use the space.
     */
    private void setNoRecordVisible(boolean viz) {
        noRecordImage.setVisibility(viz ? View.VISIBLE : View.GONE);
        noRecordText.setVisibility(viz ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // resumed is set before the visibility check so that saveTabState, and the task it starts,
        // only run once the fragment is resumed.
        super.onResume();
        resumed = true;

        if (visibleToUser) {
            saveTabState("2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop, not onPause, so a visibility change while the fragment is paused but
        // still started can still refresh.
        resumed = false;
    }

    @Override
    public void onRefresh() {
        // Fetches only when both automatic date/time and automatic time zone are on. The request
        // includes the current year taken from DateUtils.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchOdList();
        } else {
            // The swipe gesture turns the spinner on before calling onRefresh, so it is turned off
            // here when no fetch will follow.
            mSwipeRefreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    private void fetchOdList() {
        if (getActivity() != null) {
            // EmpNo comes from the EmpDetails file; if it is missing, the parameter is sent empty.
            prefs = getActivity().getSharedPreferences("EmpDetails", getActivity().MODE_PRIVATE);
            // The flag list requests all five status letters, p, a, r, c and n, which are the same
            // five codes the dialog later branches on: P, A, R, C and N.
            url = "https://attendance.example/WebService1.asmx/getODForApproving?strApprEmpno=" + prefs.getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(getActivity());

            // A new task is created for each refresh, because an AsyncTask instance can only be
            // executed once.
            new ODListTask().execute();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated here, but it only appears after onPostExecute calls
        // setHasOptionsMenu(true) for a parsed record.
        inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The same automatic date/time gate as onRefresh. If it fails, an alert is shown and no
        // item is handled.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            switch (item.getItemId()) {
                case R.id.menu_item_filter_all_lv_apprv:
                    Intent i_logout = new Intent(getActivity(), ActivityOutDoorApproverFilter.class);
                    // SINGLE_TOP reuses the filter activity if it is already at the top of the
                    // stack, instead of stacking a second copy.
                    i_logout.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i_logout);
                    break;
            }
        } else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }

        // Every path, including the filter item, falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one fetch cycle. onPreExecute clears the lists and shows the spinner. doInBackground
     * stores the body in response. onPostExecute filters known error bodies, parses the records,
     * binds the adapter and installs the row-tap handler.
     */
    private class ODListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reset first so that a failed request leaves null rather than the previous body;
            // onPostExecute then takes the null path and shows the "Server not responding" toast.
            response = null;
            GetHttp gh = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + url);
                // Runs on the worker thread. Only an IOException is caught here; on that path
                // response stays null.
                response = gh.run(url);
                Log.d(TAG, "doInBackground: " + response);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // The message is lowercased so the "failed to connect to" match ignores
                        // case. Any other message is shown as is. If getMessage() returns null,
                        // toLowerCase throws, and the outer catch absorbs it without showing a
                        // toast.
                        final String msg = e.getMessage().toLowerCase();
                        if (msg.contains("failed to connect to")) {
                            // doInBackground runs off the main thread, so the toast is posted to
                            // the UI thread.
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
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            // AsyncTask calls onCancelled instead of onPostExecute once the task is cancelled.
            // Nothing here resets the spinner or the lists.
            this.cancel(true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A cancelled task returns before touching any view or list.
            if (isCancelled()) {
                return;
            }

            // The spinner stops here, before the error checks below, because each of them returns
            // early and never reaches the later spinner check.
            mSwipeRefreshLayout.setRefreshing(false);

            // A non-null body is either one of the known server error pages or a JSON payload;
            // null means the request failed.
            if (response != null) {
                try {
                    // Views and toasts need an attached activity. When it is detached, parsing is
                    // skipped, but the adapter step below still checks getActivity() again.
                    if (getActivity() != null) {

                        // Error pages are matched by substring, in order, and each shows a toast
                        // and returns before the lists or adapter change. The 0x005 check needs
                        // both "SQL Server service has been paused" and "Login failed for user",
                        // so it has to stay ahead of the 0x006 check, which matches the second
                        // string alone; swapping them would make 0x005 unreachable.
                        if (response.contains("The server was not found or was not accessible.")) {
                            // onPostExecute already runs on the main thread, so runOnUiThread
                            // executes this Runnable at once.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // Cleared again, even though onPreExecute did the same, so this parse
                        // starts from empty lists no matter what happened in between.
                        arrayList.clear();
                        al_all_apprv_od_details.clear();
                        listView.setAdapter(null);

                        // Throws JSONException when the body is not a JSON array. The catch below
                        // treats a message containing "false" as "no records".
                        JSONArray jArray = new JSONArray(response);

                        // Cancellation is checked for each element. A cancelled task stops adding
                        // rows but still leaves the loop normally.
                        for (int i = 0; i < jArray.length(); i++) {
                            if (!isCancelled()) {
                                // Each getString below throws JSONException if its key is absent.
                                // That ends the whole loop, but rows already added stay in both
                                // lists.
                                JSONObject obj = jArray.getJSONObject(i);

                                // Copies every field the dialog may need. Only part of these is
                                // needed for the list row, which is built separately below.
                                AllODStatic allODStatic = new AllODStatic();
                                allODStatic.setTAG_ID(obj.getString("ID"));
                                allODStatic.setTAG_EMP_NO(obj.getString("EMP_NO"));
                                allODStatic.setTAG_EMP_NAME(obj.getString("EMP_NAME"));
                                allODStatic.setTAG_appr_name(obj.getString("appr_name"));
                                allODStatic.setTAG_APRV_BY(obj.getString("APRV_BY"));
                                allODStatic.setTAG_POST_YN_CODE(obj.getString("POST_YN_CODE"));
                                allODStatic.setTAG_ODFROM(obj.getString("ODFROM"));
                                allODStatic.setTAG_ODTO(obj.getString("ODTO"));
                                allODStatic.setTAG_FROM_TIME(obj.getString("FROM_TIME"));
                                allODStatic.setTAG_TO_TIME(obj.getString("TO_TIME"));
                                allODStatic.setTAG_DAYS(obj.getString("DAYS"));
                                allODStatic.setTAG_HOURS(obj.getString("HOURS"));
                                allODStatic.setTAG_CODE(obj.getString("CODE"));
                                allODStatic.setTAG_PARTY(obj.getString("PARTY"));
                                allODStatic.setTAG_WORk(obj.getString("WORk"));
                                allODStatic.setTAG_LOCATION(obj.getString("LOCATION"));
                                allODStatic.setTAG_UDT_YN(obj.getString("UDT_YN"));
                                allODStatic.setTAG_APPDATE(obj.getString("APPDATE"));
                                allODStatic.setTAG_APRV_DATE(obj.getString("APRV_DATE"));
                                allODStatic.setTAG_STATUS(obj.getString("STATUS"));
                                allODStatic.setTAG_REASON(obj.getString("REASON"));
                                allODStatic.setTAG_HF_1ST(obj.getString("HF_1ST"));
                                allODStatic.setTAG_HF_2ND(obj.getString("HF_2ND"));
                                allODStatic.setTAG_ApprovedDate(obj.getString("ApprovedDate"));
                                allODStatic.setTAG_CancelledDate(obj.getString("CancelledDate"));
                                allODStatic.setTAG_UDT_RN_CAN(obj.getString("UDT_RN_CAN"));
                                allODStatic.setTAG_REASON_CAN(obj.getString("REASON_CAN"));
                                allODStatic.setTAG_CancelDate(obj.getString("CancelDate"));

                                // The fields ending in App1 or 1 feed the pending-approver and
                                // pending-cancellation sections of the dialog, used by the "P" and
                                // "N" branches.
                                allODStatic.setTAG_POST_YN_APP1_CODE(obj.getString("POST_YN_APP1_CODE"));
                                allODStatic.setTAG_POST_YN(obj.getString("POST_YN"));
                                allODStatic.setTAG_POST_YNAPP1(obj.getString("POST_YNApp1"));
                                allODStatic.setTAG_APRV_BYAPP1(obj.getString("APRV_BYApp1"));
                                allODStatic.setTAG_APPR_NAME1(obj.getString("appr_name1"));
                                allODStatic.setTAG_REASONAPP1(obj.getString("REASONApp1"));
                                allODStatic.setTAG_APPROVEDDATEAPP1(obj.getString("ApprovedDateApp1"));
                                allODStatic.setTAG_CANCELLEDDATEAPP1(obj.getString("CancelledDateApp1"));
                                allODStatic.setTAG_REASON_CANAPP1(obj.getString("REASON_CANApp1"));

                                // Added in the same iteration as the row map at the end of this
                                // block, which keeps index i aligned in both lists.
                                al_all_apprv_od_details.add(allODStatic);

                                try {

                                    // getString("ID") already succeeded for this object, so its
                                    // text contains "ID" and this block runs for every parsed
                                    // record. It shows the filter menu, hides the empty-state
                                    // views and clears the filter flag that the "false" handler
                                    // reads.
                                    if (jArray.getJSONObject(i).toString().contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasODApprvFilter(getActivity(), false);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // These values are read from the JSON object again rather than
                                // from allODStatic. They are the same keys, so they cannot fail
                                // where the earlier reads passed.
                                String str_emp_no = obj.getString("EMP_NO");
                                String str_emp_name = obj.getString("EMP_NAME");
                                String str_from_date = obj.getString("ODFROM");
                                String str_to_date = obj.getString("ODTO");
                                String str_from_time = obj.getString("FROM_TIME");
                                String str_to_time = obj.getString("TO_TIME");
                                String str_days = obj.getString("DAYS");
                                String str_hours = obj.getString("HOURS");
                                String str_code = obj.getString("CODE");
                                String str_applied_date = obj.getString("APPDATE");
                                String str_tag_post_yn_code = obj.getString("POST_YN_CODE");

                                // The list row shows the name as returned by
                                // CommonUtils.getMax15Char, while the dialog shows the full
                                // EMP_NAME stored in AllODStatic.
                                String name = CommonUtils.getMax15Char(getActivity(), str_emp_name);

                                // The keys must match the from-array given to AllODCustomAdapter
                                // below; a key with no match is not shown in the row.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("EMP_NO", str_emp_no);
                                map.put("EMP_NAME", name);
                                map.put("ODFROM", str_from_date);
                                map.put("ODTO", str_to_date);
                                map.put("FROM_TIME", str_from_time);
                                map.put("TO_TIME", str_to_time);
                                map.put("DAYS", str_days);
                                map.put("HOURS", str_hours);
                                map.put("CODE", str_code);
                                map.put("APPDATE", str_applied_date);
                                map.put("POST_YN_CODE", str_tag_post_yn_code);

                                arrayList.add(map);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getActivity() != null) {
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // If a filter was active, the user is told that nothing
                                    // matched and the flag is cleared. Without a filter, only the
                                    // empty state appears. Either way the filter menu is hidden.
                                    if (Filter.getHasODApprvFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasODApprvFilter(getActivity(), false);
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
                // On this path response is null, so msg is null and the Error 0x003 toast is the
                // one shown.
                try {
                    if (getActivity() != null) {
                        final String msg = response;
                        if (msg == null) {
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
                                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Spinner guard for the JSON and null paths.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // The adapter is rebuilt even when arrayList is empty; an empty list then shows no
            // rows behind the empty-state views. The twelve keys pair by position with the twelve
            // view ids. ODFROM appears twice, so the start date fills both the from-date view and
            // the OD-date view.
            if (!isCancelled()) {
                if (getActivity() != null) {
                    AllODCustomAdapter customAdapter = new AllODCustomAdapter(getActivity(),
                            arrayList,
                            R.layout.od_row_apprv_all_od,
                            new String[]{"EMP_NO", "EMP_NAME", "ODFROM", "ODTO", "FROM_TIME", "TO_TIME", "DAYS", "HOURS", "CODE", "APPDATE", "POST_YN_CODE", "ODFROM"},
                            new int[]{R.id.tv_od_row_apprv_all_od_emp_no, R.id.tv_od_row_apprv_all_od_emp_name, R.id.tv_od_row_apprv_all_od_from_date, R.id.tv_od_row_apprv_all_od_to_date, R.id.tv_od_row_apprv_all_od_from_time, R.id.tv_od_row_apprv_all_od_to_time, R.id.tv_od_row_apprv_all_od_days, R.id.tv_od_row_apprv_all_od_hours, R.id.tv_od_row_apprv_all_od_od_type, R.id.tv_od_row_apprv_all_od_applieddate, R.id.tv_od_row_apprv_all_od_od_status, R.id.tv_od_row_apprv_all_od_od_date});
                    customAdapter.notifyDataSetChanged();
                    listView.setAdapter(customAdapter);
                }
            }

            // A fresh listener is installed after each completed fetch, replacing the previous
            // one. Until then, the null adapter set in onPreExecute means no row can be tapped
            // while the lists are empty.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    // Setting the content view inflates the layout again, so every view starts at
                    // its layout default. That is why branches below only make sections visible or
                    // set labels, and never have to undo an earlier tap.
                    Df_details.setContentView(R.layout.custompopup_all_a_r_c_od);

                    // Despite its name, str_tag_ID holds EMP_NO and is shown in the
                    // employee-number view.
                    String str_tag_ID = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_EMP_NO());
                    String str_tag_emp_name = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_EMP_NAME());
                    String str_tag_apprname = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_appr_name());
                    String str_tag_post_yn_code = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_POST_YN_CODE());
                    String str_tag_fromdate = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_ODFROM());
                    String str_tag_todate = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_ODTO());
                    String str_tag_fromtime = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_FROM_TIME());
                    String str_tag_totime = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_TO_TIME());
                    String str_tag_days = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_DAYS());
                    String str_tag_hours = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_HOURS());
                    String str_tag_code = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_CODE());
                    String str_tag_party = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_PARTY());
                    String str_tag_work = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_WORk());
                    String str_tag_location = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_LOCATION());
                    String str_tag_app_date = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_APPDATE());
                    String str_tag_reason = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_REASON());
                    String str_tag_ApprovedDate = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_ApprovedDate());
                    String str_tag_CancelledDate = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_CancelledDate());
                    String str_tag_UDT_RN_CAN = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_UDT_RN_CAN());
                    String str_tag_REASON_CAN = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_REASON_CAN());
                    String str_tag_CanDate = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_CancelDate());
                    String str_tag_hf1st = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_HF_1ST());
                    String str_tag_hf2nd = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_HF_2ND());

                    // String.valueOf turns a null getter result into the text "null". The
                    // equalsIgnoreCase calls below therefore never throw, and a missing value
                    // counts as non-empty.
                    String str_tag_post_yn_app1_code = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_POST_YN_APP1_CODE());
                    String str_tag_post_yn = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_POST_YN());
                    String str_tag_post_ynapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_APRV_BYAPP1());
                    String str_tag_appr_name1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_APPR_NAME1());
                    String str_tag_reasonapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelleddateapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(al_all_apprv_od_details.get(pos).getTAG_REASON_CANAPP1());

                    // Looks up the views of the freshly set popup layout, grouped into the header
                    // fields, approved section, cancellation section, pending-approval section and
                    // pending-cancellation section.
                    TextView tv_details = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_details);
                    View vw_applied_line = Df_details.findViewById(R.id.vw_cust_all_arc_od_appliedline);
                    View vw_cancel_line = Df_details.findViewById(R.id.vw_cust_all_arc_od_cancelline);
                    View vw_approved_line = Df_details.findViewById(R.id.vw_cust_all_arc_od_approvedline);
                    TextView tv_apply_date = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_applydate);
                    TextView tv_status = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_status);
                    TextView tv_status_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_status_label);
                    TextView tv_od_type_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_type_label);
                    TextView tv_od_type = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_type);
                    TextView tv_od_date_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_date_label);
                    TextView tv_od_date = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_od_date);
                    TextView tv_from_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_from_label);
                    TextView tv_to_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_to_label);
                    TextView tv_days_hours_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_days_label);
                    TextView tv_from = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_from);
                    TextView tv_to = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_to);
                    TextView tv_days_hours = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_days);
                    TextView tv_client_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_client_name_label);
                    TextView tv_client = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_client_name);
                    TextView tv_work_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_work_label);
                    TextView tv_work = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_work);
                    TextView tv_client_location_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_location_label);
                    TextView tv_client_location = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_location);
                    TextView tv_close = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_close);

                    TextView tv_aprv_by_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approved_by_label);
                    TextView tv_aprv_by = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approved_by);
                    TextView tv_aprv_on_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approved_on_label);
                    TextView tv_aprv_on = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approved_on);
                    TextView tv_aprv_comments_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approver_comments_label);
                    TextView tv_aprv_comments = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_approver_comments);

                    TextView tv_can_details_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_cancel_details_label);
                    TextView tv_apply_on_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_apply_on_label);
                    TextView tv_can_apply_on = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_apply_on);
                    TextView tv_can_reason_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_cancellation_reason_label);
                    TextView tv_can_reason = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_cancellation_reason);
                    TextView tv_can_on_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_cancelled_on_label);
                    TextView tv_can_on = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_cancelled_on);
                    TextView tv_can_aprv_cmts_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_apprv_cmts_label);
                    TextView tv_can_apprv_cmts = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_apprv_cmts);

                    TextView tv_emp_no_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_emp_no_label);
                    TextView tv_emp_no = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_emp_no);
                    TextView tv_emp_name_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_emp_name_label);
                    TextView tv_emp_name = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_emp_name);
                    TextView tv_fh_sh = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_fh_sh);

                    // view402 and view502 frame the pending-approval section; view4002 and
                    // view5002 below frame the pending-cancellation section.
                    View vw_pend_line1 = Df_details.findViewById(R.id.view402);

                    TextView tv_pend_aprv_by_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_by_label);
                    TextView tv_pend_aprv_by = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_by);
                    TextView tv_pend_aprv_on_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_on_label);
                    TextView tv_pend_aprv_on = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_on);
                    TextView tv_pend_aprv_cmts_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_comments_label);
                    TextView tv_pend_aprv_cmts = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_apprv_comments);

                    View vw_pend_line2 = Df_details.findViewById(R.id.view502);
                    TextView tv_pend_aprv_lvl2_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_pending_pending_at_l2_label);

                    View vw_cancel_pend_line1 = Df_details.findViewById(R.id.view4002);

                    TextView tv_cancel_pend_aprv_by_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_by_label);
                    TextView tv_cancel_pend_aprv_by = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_by);
                    TextView tv_cancel_pend_aprv_on_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_on_label);
                    TextView tv_cancel_pend_aprv_on = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_on);
                    TextView tv_cancel_pend_aprv_cmts_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_comments_label);
                    TextView tv_cancel_pend_aprv_cmts = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_apprv_comments);

                    View vw_cancel_pend_line2 = Df_details.findViewById(R.id.view5002);
                    TextView tv_cancel_pend_aprv_lvl2_label = (TextView) Df_details.findViewById(R.id.tv_cust_all_arc_od_can_pending_pending_at_l2_label);

                    // Closing only dismisses the dialog; the same instance is reused on the next
                    // tap.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Df_details.dismiss();
                        }
                    });

                    // The comparison ignores case. "D" shows the date range and day count and
                    // hides the OD date with INVISIBLE, which keeps its space. "T" shows the
                    // single date, the from and to times and the hours, and changes the label to
                    // "Hours". For example, CODE "t" with FROM_TIME 10:00, TO_TIME 13:00 and HOURS
                    // 3 shows Time, 10:00 to 13:00, 3. Any other code leaves those views at their
                    // defaults and str_tag_code unchanged.
                    if (str_tag_code.equalsIgnoreCase("D")) {
                        str_tag_code = "Date";
                        tv_od_date_label.setVisibility(View.INVISIBLE);
                        tv_od_date.setVisibility(View.INVISIBLE);
                        tv_from.setText(str_tag_fromdate);
                        tv_to.setText(str_tag_todate);
                        tv_days_hours.setText(str_tag_days);
                    } else if (str_tag_code.equalsIgnoreCase("T")) {
                        str_tag_code = "Time";
                        tv_od_date_label.setVisibility(View.VISIBLE);
                        tv_od_date.setVisibility(View.VISIBLE);
                        tv_od_date.setText(str_tag_fromdate);
                        tv_days_hours_label.setText("Hours");
                        tv_from.setText(str_tag_fromtime);
                        tv_to.setText(str_tag_totime);
                        tv_days_hours.setText(str_tag_hours);
                    }

                    // Each status branch sets the same header fields and then shows the sections
                    // for that status; a status outside P, A, R, C and N shows only the CODE-based
                    // fields and the layout defaults.
                    if (str_tag_post_yn_code.equalsIgnoreCase("P")) {

                        // Either case of "P" becomes "Pending". The A, R, C and N branches
                        // behave the same way.
                        str_tag_post_yn_code = "Pending";

                        tv_emp_no.setText(str_tag_ID);
                        tv_emp_name.setText(str_tag_emp_name);
                        tv_apply_date.setText(str_tag_app_date);
                        tv_status.setText(str_tag_post_yn_code);
                        tv_od_type.setText(str_tag_code);
                        tv_client.setText(str_tag_party);
                        tv_work.setText(str_tag_work);
                        tv_client_location.setText(str_tag_location);

                        // A half label appears only when exactly one of HF_1ST and HF_2ND is "Y"
                        // and DAYS is above or below 1. For example, DAYS "0.5" with HF_1ST "Y"
                        // and HF_2ND "N" gives the first-half text, while DAYS "1" gives none. A
                        // non-empty DAYS must parse as a number, since Double.parseDouble throws
                        // NumberFormatException otherwise.
                        if (!TextUtils.isEmpty(str_tag_days)) {
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            }
                        }

                        // The key name is read exactly as written. A missing key gives "", which
                        // contains neither "2" nor "3".
                        prefs = getActivity().getSharedPreferences("EmpDetails", getActivity().MODE_PRIVATE);
                        String str_prefs_lvl_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_ynapp1);

                        // str_tag_post_yn_code is already "Pending" here, so this only tests
                        // whether POST_YN_APP1_CODE is "A". If it is, the first-level approver's
                        // name, approval date and comments fill the pending section.
                        if (str_tag_post_yn_code.equalsIgnoreCase("Pending") && str_tag_post_yn_app1_code.equalsIgnoreCase("A")) {
                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                            vw_pend_line1.setVisibility(View.VISIBLE);
                            tv_pend_aprv_by_label.setVisibility(View.VISIBLE);
                            tv_pend_aprv_by.setVisibility(View.VISIBLE);
                            tv_pend_aprv_on_label.setVisibility(View.VISIBLE);
                            tv_pend_aprv_on.setVisibility(View.VISIBLE);
                            tv_pend_aprv_cmts_label.setVisibility(View.VISIBLE);
                            tv_pend_aprv_cmts.setVisibility(View.VISIBLE);
                            vw_pend_line2.setVisibility(View.VISIBLE);
                            tv_pend_aprv_lvl2_label.setVisibility(View.VISIBLE);

                            tv_pend_aprv_by.setText(str_tag_appr_name1);
                            tv_pend_aprv_on.setText(str_tag_approveddateapp1);
                            tv_pend_aprv_cmts.setText(str_tag_reasonapp1);
                        } else {

                            // When the stored level contains a 2 or 3, for example "2" or "L3",
                            // the pending-approver section and its framing lines are hidden.
                            if (str_prefs_lvl_no.contains("2") || str_prefs_lvl_no.contains("3")) {
                                vw_pend_line1.setVisibility(View.GONE);
                                tv_pend_aprv_by_label.setVisibility(View.GONE);
                                tv_pend_aprv_by.setVisibility(View.GONE);
                                tv_pend_aprv_on_label.setVisibility(View.GONE);
                                tv_pend_aprv_on.setVisibility(View.GONE);
                                tv_pend_aprv_cmts_label.setVisibility(View.GONE);
                                tv_pend_aprv_cmts.setVisibility(View.GONE);
                                vw_pend_line2.setVisibility(View.GONE);
                                tv_pend_aprv_lvl2_label.setVisibility(View.GONE);
                            } else if (str_tag_post_yn_code.equalsIgnoreCase("P")) {
                                vw_pend_line1.setVisibility(View.GONE);
                                tv_pend_aprv_by_label.setVisibility(View.GONE);
                                tv_pend_aprv_by.setVisibility(View.GONE);
                                tv_pend_aprv_on_label.setVisibility(View.GONE);
                                tv_pend_aprv_on.setVisibility(View.GONE);
                                tv_pend_aprv_cmts_label.setVisibility(View.GONE);
                                tv_pend_aprv_cmts.setVisibility(View.GONE);
                                vw_pend_line2.setVisibility(View.GONE);
                                tv_pend_aprv_lvl2_label.setVisibility(View.GONE);
                            }
                        }
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("A")) {

                        // Replaced by the display text before it is written to the status view.
                        str_tag_post_yn_code = "Approved";

                        // A non-empty REASON_CAN marks an approval whose cancellation was turned
                        // down. The text "null" from String.valueOf also counts as non-empty.
                        if (!str_tag_REASON_CAN.equalsIgnoreCase("")) {
                            is_cancel_reason = true;
                        } else {
                            is_cancel_reason = false;
                        }

                        if (is_cancel_reason) {
                            tv_emp_no.setText(str_tag_ID);
                            tv_emp_name.setText(str_tag_emp_name);
                            tv_apply_date.setText(str_tag_app_date);
                            tv_status.setText(str_tag_post_yn_code);
                            tv_od_type.setText(str_tag_code);
                            tv_client.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_client_location.setText(str_tag_location);

                            // Same half-day rule as in the "P" branch.
                            if (!TextUtils.isEmpty(str_tag_days)) {
                                if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                    tv_fh_sh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                    tv_fh_sh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                    tv_fh_sh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                    tv_fh_sh.setText(R.string.all_second_half);
                                }
                            }

                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_aprv_by_label.setVisibility(View.VISIBLE);
                            tv_aprv_by.setVisibility(View.VISIBLE);
                            tv_aprv_on_label.setVisibility(View.VISIBLE);
                            tv_aprv_on.setVisibility(View.VISIBLE);
                            tv_aprv_comments_label.setVisibility(View.VISIBLE);
                            tv_aprv_comments.setVisibility(View.VISIBLE);

                            tv_aprv_by.setText(str_tag_apprname);
                            tv_aprv_on.setText(str_tag_ApprovedDate);
                            tv_aprv_comments.setText(str_tag_reason);

                            // This branch reuses the cancellation section with its lower labels
                            // changed to "Cancellation Rejected On" and "Rejection Reason". They
                            // show CancelledDate and REASON_CAN next to the cancellation request
                            // date and reason.
                            vw_cancel_line.setVisibility(View.VISIBLE);
                            tv_can_details_label.setVisibility(View.VISIBLE);
                            tv_apply_on_label.setVisibility(View.VISIBLE);
                            tv_can_apply_on.setVisibility(View.VISIBLE);
                            tv_can_reason_label.setVisibility(View.VISIBLE);
                            tv_can_reason.setVisibility(View.VISIBLE);
                            tv_can_on_label.setVisibility(View.VISIBLE);
                            tv_can_on.setVisibility(View.VISIBLE);
                            tv_can_aprv_cmts_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_cmts.setVisibility(View.VISIBLE);

                            tv_can_on_label.setText("Cancellation Rejected On");
                            tv_can_aprv_cmts_label.setText("Rejection Reason");

                            tv_can_apply_on.setText(str_tag_CanDate);
                            tv_can_reason.setText(str_tag_UDT_RN_CAN);
                            tv_can_on.setText(str_tag_CancelledDate);
                            tv_can_apprv_cmts.setText(str_tag_REASON_CAN);
                        } else {
                            // Without a cancellation reason, only the header and the approved
                            // section are filled.
                            tv_emp_no.setText(str_tag_ID);
                            tv_emp_name.setText(str_tag_emp_name);
                            tv_apply_date.setText(str_tag_app_date);
                            tv_status.setText(str_tag_post_yn_code);
                            tv_od_type.setText(str_tag_code);
                            tv_client.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_client_location.setText(str_tag_location);

                            // Same half-day rule as in the "P" branch.
                            if (!TextUtils.isEmpty(str_tag_days)) {
                                if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                    tv_fh_sh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                    tv_fh_sh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                    tv_fh_sh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                    tv_fh_sh.setText(R.string.all_second_half);
                                }
                            }

                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_aprv_by_label.setVisibility(View.VISIBLE);
                            tv_aprv_by.setVisibility(View.VISIBLE);
                            tv_aprv_on_label.setVisibility(View.VISIBLE);
                            tv_aprv_on.setVisibility(View.VISIBLE);
                            tv_aprv_comments_label.setVisibility(View.VISIBLE);
                            tv_aprv_comments.setVisibility(View.VISIBLE);

                            tv_aprv_by.setText(str_tag_apprname);
                            tv_aprv_on.setText(str_tag_ApprovedDate);
                            tv_aprv_comments.setText(str_tag_reason);
                        }
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("R")) {

                        str_tag_post_yn_code = "Rejected";

                        tv_emp_no.setText(str_tag_ID);
                        tv_emp_name.setText(str_tag_emp_name);
                        tv_apply_date.setText(str_tag_app_date);
                        tv_status.setText(str_tag_post_yn_code);
                        tv_od_type.setText(str_tag_code);
                        tv_client.setText(str_tag_party);
                        tv_work.setText(str_tag_work);
                        tv_client_location.setText(str_tag_location);

                        // Same half-day rule as in the "P" branch.
                        if (!TextUtils.isEmpty(str_tag_days)) {
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            }
                        }

                        // A rejection reuses the approved section. The three labels are rewritten
                        // to Rejected By, Rejected On and Rejection Reason, and the values come
                        // from the same appr_name, ApprovedDate and REASON fields.
                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_aprv_by_label.setVisibility(View.VISIBLE);
                        tv_aprv_by.setVisibility(View.VISIBLE);
                        tv_aprv_on_label.setVisibility(View.VISIBLE);
                        tv_aprv_on.setVisibility(View.VISIBLE);
                        tv_aprv_comments_label.setVisibility(View.VISIBLE);
                        tv_aprv_comments.setVisibility(View.VISIBLE);

                        tv_aprv_by_label.setText("Rejected By");
                        tv_aprv_on_label.setText("Rejected On");
                        tv_aprv_comments_label.setText("Rejection Reason");

                        tv_aprv_by.setText(str_tag_apprname);
                        tv_aprv_on.setText(str_tag_ApprovedDate);
                        tv_aprv_comments.setText(str_tag_reason);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("C")) {

                        str_tag_post_yn_code = "Cancelled";

                        tv_emp_no.setText(str_tag_ID);
                        tv_emp_name.setText(str_tag_emp_name);
                        tv_apply_date.setText(str_tag_app_date);
                        tv_status.setText(str_tag_post_yn_code);
                        tv_od_type.setText(str_tag_code);
                        tv_client.setText(str_tag_party);
                        tv_work.setText(str_tag_work);
                        tv_client_location.setText(str_tag_location);

                        // Same half-day rule as in the "P" branch.
                        if (!TextUtils.isEmpty(str_tag_days)) {
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            }
                        }

                        // A cancelled request shows both the approved section, with the original
                        // approval, and the full cancellation section with its default labels.
                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_aprv_by_label.setVisibility(View.VISIBLE);
                        tv_aprv_by.setVisibility(View.VISIBLE);
                        tv_aprv_on_label.setVisibility(View.VISIBLE);
                        tv_aprv_on.setVisibility(View.VISIBLE);
                        tv_aprv_comments_label.setVisibility(View.VISIBLE);
                        tv_aprv_comments.setVisibility(View.VISIBLE);

                        tv_aprv_by.setText(str_tag_apprname);
                        tv_aprv_on.setText(str_tag_ApprovedDate);
                        tv_aprv_comments.setText(str_tag_reason);

                        vw_cancel_line.setVisibility(View.VISIBLE);
                        tv_can_details_label.setVisibility(View.VISIBLE);
                        tv_apply_on_label.setVisibility(View.VISIBLE);
                        tv_can_apply_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);
                        tv_can_on_label.setVisibility(View.VISIBLE);
                        tv_can_on.setVisibility(View.VISIBLE);
                        tv_can_aprv_cmts_label.setVisibility(View.VISIBLE);
                        tv_can_apprv_cmts.setVisibility(View.VISIBLE);

                        // CancelDate is the cancellation request date; CancelledDate fills the
                        // "cancelled on" view.
                        tv_can_apply_on.setText(str_tag_CanDate);
                        tv_can_reason.setText(str_tag_UDT_RN_CAN);
                        tv_can_on.setText(str_tag_CancelledDate);
                        tv_can_apprv_cmts.setText(str_tag_REASON_CAN);

                    } else if (str_tag_post_yn_code.equalsIgnoreCase("N")) {

                        str_tag_post_yn_code = "Cancellation Pending";

                        tv_emp_no.setText(str_tag_ID);
                        tv_emp_name.setText(str_tag_emp_name);
                        tv_apply_date.setText(str_tag_app_date);
                        tv_status.setText(str_tag_post_yn_code);
                        tv_od_type.setText(str_tag_code);
                        tv_client.setText(str_tag_party);
                        tv_work.setText(str_tag_work);
                        tv_client_location.setText(str_tag_location);

                        // Same half-day rule as in the "P" branch.
                        if (!TextUtils.isEmpty(str_tag_days)) {
                            if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("Y") && str_tag_hf2nd.equalsIgnoreCase("N")) {
                                tv_fh_sh.setText(R.string.all_first_half);
                            } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf1st.equalsIgnoreCase("N") && str_tag_hf2nd.equalsIgnoreCase("Y")) {
                                tv_fh_sh.setText(R.string.all_second_half);
                            }
                        }

                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_aprv_by_label.setVisibility(View.VISIBLE);
                        tv_aprv_by.setVisibility(View.VISIBLE);
                        tv_aprv_on_label.setVisibility(View.VISIBLE);
                        tv_aprv_on.setVisibility(View.VISIBLE);
                        tv_aprv_comments_label.setVisibility(View.VISIBLE);
                        tv_aprv_comments.setVisibility(View.VISIBLE);

                        tv_aprv_by.setText(str_tag_apprname);
                        tv_aprv_on.setText(str_tag_ApprovedDate);
                        tv_aprv_comments.setText(str_tag_reason);

                        // While a cancellation is pending, only the cancellation request date and
                        // reason are shown. The section heading, the "cancelled on" row and the
                        // approver comments stay at their layout defaults.
                        vw_cancel_line.setVisibility(View.VISIBLE);

                        tv_apply_on_label.setVisibility(View.VISIBLE);
                        tv_can_apply_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);

                        tv_can_apply_on.setText(str_tag_CanDate);
                        tv_can_reason.setText(str_tag_UDT_RN_CAN);

                        prefs = getActivity().getSharedPreferences("EmpDetails", getActivity().MODE_PRIVATE);
                        String str_prefs_lvl_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);

                        // str_tag_post_yn_code is always "Cancellation Pending" here, so this only
                        // tests whether POST_YN_APP1_CODE is "C". If it is, the first-level
                        // approver's name, cancellation date and cancellation comments fill the
                        // pending-cancellation section.
                        if (str_tag_post_yn_code.equalsIgnoreCase("Cancellation Pending") && str_tag_post_yn_app1_code.equalsIgnoreCase("C")) {

                            Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);

                            vw_cancel_pend_line1.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_by_label.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_by.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_on_label.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_on.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_cmts_label.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_cmts.setVisibility(View.VISIBLE);
                            vw_cancel_pend_line2.setVisibility(View.VISIBLE);
                            tv_cancel_pend_aprv_lvl2_label.setVisibility(View.VISIBLE);

                            tv_cancel_pend_aprv_by.setText(str_tag_appr_name1);
                            tv_cancel_pend_aprv_on.setText(str_tag_cancelleddateapp1);
                            tv_cancel_pend_aprv_cmts.setText(str_tag_reason_canapp1);
                        } else {

                            // Both remaining cases hide the section: a stored level containing 2
                            // or 3 matches the first test, and any other level matches the second,
                            // because the status text is always "Cancellation Pending" in this
                            // branch.
                            if (str_prefs_lvl_no.contains("2") || str_prefs_lvl_no.contains("3")) {
                                vw_cancel_pend_line1.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_by_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_by.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_on_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_on.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_cmts_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_cmts.setVisibility(View.GONE);
                                vw_cancel_pend_line2.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_lvl2_label.setVisibility(View.GONE);
                            } else if (str_tag_post_yn_code.equalsIgnoreCase("Cancellation Pending")) {
                                vw_cancel_pend_line1.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_by_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_by.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_on_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_on.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_cmts_label.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_cmts.setVisibility(View.GONE);
                                vw_cancel_pend_line2.setVisibility(View.GONE);
                                tv_cancel_pend_aprv_lvl2_label.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Shown only after every field and visibility change is applied for the tapped
                    // record.
                    Df_details.show();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            arrayList.clear();
            al_all_apprv_od_details.clear();
            listView.setAdapter(null);

            // Turning the spinner on here also covers refreshes started from tab visibility rather
            // than from a swipe.
            mSwipeRefreshLayout.setRefreshing(true);

        }
    }
}
