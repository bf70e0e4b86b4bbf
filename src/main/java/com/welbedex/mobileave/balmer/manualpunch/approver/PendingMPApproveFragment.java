/*
 * Fetches the approver's pending manual punch entries from a web service and shows them in a
 * pull-to-refresh list; tapping a row opens PendingMPApproveRejectActivity. A refresh starts on a
 * swipe, or when the tab is both resumed and visible to the user, and goes ahead only if the
 * device uses automatic time and time zone. loadData then builds the request URL from the stored
 * employee number and the current year and runs PendingMpApproveTask. The task fetches the reply
 * into the shared response field on a worker thread. On the UI thread it either shows a toast for
 * a known server error or parses a JSON array into two parallel lists: records holds every field
 * of each entry and listData holds six display columns for a SimpleAdapter. A row tap reads
 * records at the same position and passes its fields on as intent extras.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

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
 * Acts as its own swipe listener, so both a pull gesture and saveTabState end in onRefresh.
 */
public class PendingMPApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PendingMPApproveFragment";
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Display rows, one map per entry, keyed by the six column names the SimpleAdapter binds to
     * row views; its indices match those of records.
     */
    private ArrayList<HashMap<String, String>> listData;
    /**
     * Raw reply body, written by the background fetch and read by handleResult; it is null when
     * the request threw.
     */
    private String response;
    /**
     * Set by loadData just before the task starts, and read by fetchData on the worker thread.
     */
    private String requestUrl;
    /**
     * Full records parsed from the reply in reply order, so a list position picks the matching
     * record on tap.
     */
    private ArrayList<PendingMpApproveStatic> records;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * Set from setUserVisibleHint; together with isResumed it decides when the tab refreshes
     * itself.
     */
    private boolean isUserVisible;
    /**
     * True from onResume until onStop; onPause does not clear it.
     */
    private boolean isResumed;
    /**
     * Reused for two preference files: the tab-state file in saveTabState and EmpDetails in
     * loadData.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    /**
     * Records in preferences that this tab is showing, then reloads it. Callers pass "0". The
     * write uses commit, so it is stored before onRefresh runs. Without an attached activity
     * nothing happens, not even the refresh.
     */
    private void saveTabState(String value) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("mp_apprv_tab_openned_visible", value);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Shows or hides the empty-state image and text together; GONE makes them take no layout space
     * when hidden.
     */
    private void setNoRecordVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        noRecordImage.setVisibility(visibility);
        noRecordText.setVisibility(visibility);
    }


    /**
     * Needs the views from onCreateView, because the task's onPreExecute clears the list and
     * starts the spinner.
     */
    private void loadData() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // If EmpNo was never stored, the default is an empty string, so strApprEmpno is sent
            // with no value.
            requestUrl = "https://portal.example/WebService1.asmx/getMPForApproving?strApprEmpno=" + prefs.getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=P&year=" + DateUtils.getCurrentYear(getActivity());
            // A new task is made each time, because an AsyncTask instance can run only once; the
            // empty array is unused, since fetchData reads requestUrl instead.
            new PendingMpApproveTask().execute(new String[0]);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the filter item; it only appears once setHasOptionsMenu(true) is called, which
        // happens when the reply holds at least one entry.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_mpapprove, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_approve_mp);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) view.findViewById(R.id.lv_pending_approve_mp);
        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_approve_mp_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_approve_mp_no_record);
        // Created together with the views; every refresh clears and refills these same lists
        // rather than replacing them.
        listData = new ArrayList<>();
        records = new ArrayList<>();
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are blocked while automatic date/time or time zone is off, with the same
        // settings alert that onRefresh shows.
        if (!DateUtils.isTimeAutomatic(getActivity()) || !DateUtils.isTimeZoneAutomatic(getActivity())) {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        } else {
            switch (item.getItemId()) {
                case R.id.menu_item_filter:
                    Intent intent = new Intent(getActivity(), ActivityManualPunchApproverFilter.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("post_yn", "p");
                    startActivity(intent);
                    break;
            }
        }

        // Falls through to the superclass even after the filter item is handled, so the call
        // returns whatever the default handler returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // With automatic time or time zone off, no request is sent; the spinner is stopped first
        // because a swipe has already turned it on.
        if (!DateUtils.isTimeAutomatic(getActivity()) || !DateUtils.isTimeZoneAutomatic(getActivity())) {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        } else {
            loadData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a tab that became visible before it was resumed: setUserVisibleHint then saw
        // isResumed false and skipped the refresh, so the refresh happens here.
        isResumed = true;
        if (isUserVisible) {
            saveTabState("0");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here, so a visibility change after the fragment has stopped does not refresh it.
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Refreshes only when both flags are true. The hint can arrive before onResume, and
        // isResumed being false then keeps onRefresh from touching views that may not exist yet.
        if (isUserVisible && isResumed) {
            saveTabState("0");
        }

    }

    /**
     * Raw AsyncTask: the typed callbacks at the end cast Object to String and forward to fetchData
     * and handleResult.
     */
    private class PendingMpApproveTask extends AsyncTask {


        /**
         * Runs on the worker thread. It always returns null; the reply goes only into the response
         * field.
         */
        protected String fetchData(String... params) {
            GetHttp http = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                // The parsing step reads this field, not the task result. It is cleared first,
                // so if this request fails it holds null rather than the previous reply.
                response = null;
                response = http.run(requestUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // If the exception has no message, toLowerCase throws a
                        // NullPointerException, which the outer catch absorbs, so no toast
                        // appears.
                        String rep = e.getMessage().toLowerCase();
                        if (rep.contains("failed to connect to")) {
                            // Toasts must run on the UI thread, so each one is posted through the
                            // activity from this worker thread.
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
                                    Toast.makeText(getActivity(), "" + rep, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Runs on the UI thread through onPostExecute. Its argument is always null, so it works
         * from response instead.
         */
        protected void handleResult(String result)
        {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            // The spinner stops before any branch, so the early error returns below still leave it
            // off.
            refreshLayout.setRefreshing(false);
            if (response != null) {
                try
                {

                    if (getActivity() != null) {
                        // Known server error texts are matched as substrings of the reply. Each
                        // gives its own toast and leaves the list as onPreExecute left it: empty,
                        // with no adapter.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            // The early returns in this chain skip the click listener set further
                            // down.
                            return;
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            // Cleared again after the wait, so the lists hold only this reply's
                            // entries.
                            listData.clear();
                            records.clear();
                            listView.setAdapter(null);
                            // A reply that is not a JSON array throws JSONException and goes to
                            // the catch below. An empty array skips the loop and leaves the
                            // empty-state views and the menu as they were, with an empty adapter
                            // set afterwards.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A cancel during the loop skips whole entries, so records and
                                // listData still grow together and keep matching indices.
                                if (!isCancelled()) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    PendingMpApproveStatic pmas = new PendingMpApproveStatic();
                                    // getString throws JSONException if any key is missing. That
                                    // stops the loop and runs the catch, but the rows already
                                    // added are still bound by the adapter set below.
                                    pmas.setTAG_ID(jsonObject.getString("ID"));
                                    pmas.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                    pmas.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
                                    pmas.setTAG_appr_name(jsonObject.getString("appr_name"));
                                    pmas.setTAG_APRV_BY(jsonObject.getString("APRV_BY"));
                                    pmas.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
                                    pmas.setTAG_PunchDate(jsonObject.getString("PunchDate"));
                                    pmas.setTAG_PunchTime(jsonObject.getString("PunchTime"));
                                    pmas.setTAG_InOutMode(jsonObject.getString("InOutMode"));
                                    pmas.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
                                    pmas.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
                                    pmas.setTAG_REMARK(jsonObject.getString("REMARK"));
                                    pmas.setTAG_REASON(jsonObject.getString("REASON"));
                                    pmas.setTAG_ApprovedDate(jsonObject.getString("ApprovedDate"));
                                    pmas.setTAG_CancelledDate(jsonObject.getString("CancelledDate"));
                                    pmas.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                                    pmas.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                                    pmas.setTAG_CancelDate(jsonObject.getString("CancelDate"));
                                    pmas.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
                                    pmas.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                    pmas.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                    pmas.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                                    pmas.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
                                    pmas.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                    pmas.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                    pmas.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                                    pmas.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));
                                    records.add(pmas);


                                    try {
                                        // ID was read above, so the serialized object always
                                        // contains it. This therefore runs for every entry: it
                                        // shows the menu, hides the empty state and resets the
                                        // filter flag.
                                        if (String.valueOf(jsonObject).contains("ID")) {
                                            setHasOptionsMenu(true);
                                            setNoRecordVisible(false);
                                            Filter.setHasMPApprvFilter(getActivity(), false);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String EMP_NO = jsonObject.getString("EMP_NO");
                                    String EMP_NAME = jsonObject.getString("EMP_NAME");
                                    String PunchDate = jsonObject.getString("PunchDate");
                                    String PunchTime = jsonObject.getString("PunchTime");
                                    String InOutMode = jsonObject.getString("InOutMode");
                                    String APPLYDATE = jsonObject.getString("APPLYDATE");
                                    if (InOutMode.equalsIgnoreCase("I")) {
                                        InOutMode = "In Time";
                                    } else if (InOutMode.equalsIgnoreCase("O")) {
                                        InOutMode = "Out Time";
                                    }
                                    // Only the displayed name is shortened; records keeps the full
                                    // name for the next screen.
                                    EMP_NAME = CommonUtils.getMax15Char(getActivity(), EMP_NAME);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("EMP_NO", EMP_NO);
                                    map.put("EMP_NAME", EMP_NAME);
                                    map.put("PunchDate", PunchDate);
                                    map.put("PunchTime", PunchTime);
                                    map.put("InOutMode", InOutMode);
                                    map.put("APPLYDATE", APPLYDATE);
                                    listData.add(map);


                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // a reply that is not an array and mentions "false" is treated as "no records"
                    if (getActivity() != null) {
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If a filter is flagged as active, the user is told nothing
                                    // matched it and the flag is reset. Either way the menu is
                                    // hidden and the empty state is shown.
                                    if (Filter.getHasMPApprvFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasMPApprvFilter(getActivity(), false);
                                    } else {
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        } else {
                            // This branch is already on the UI thread, so the toast is shown
                            // directly.
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            setNoRecordVisible(true);
                        }
                    }


                }


            } else {
                try {
                    if (getActivity() != null) {
                        String rep = response;
                        // This branch is reached only when response is null, so the 0x003 toast is
                        // the one shown.
                        if (rep == null) {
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
                                    Toast.makeText(getActivity(), "" + rep, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter is rebuilt from listData after each completed run, and is skipped when
            // the task was cancelled or the fragment is detached.
            if (!isCancelled()) {
                if (getActivity() != null) {
                    final SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), listData, R.layout.mp_row_apprv_pending, new String[]{"EMP_NO", "EMP_NAME", "PunchDate", "PunchTime", "InOutMode", "APPLYDATE"}, new int[]{R.id.tv_mp_row_apprv_pending_emp_no, R.id.tv_mp_row_apprv_pending_emp_name, R.id.tv_mp_row_apprv_pending_mp_date, R.id.tv_mp_row_apprv_pending_mp_time, R.id.tv_mp_row_apprv_pending_time_mode, R.id.tv_mp_row_apprv_pending_applied_date});
                    simpleAdapter.notifyDataSetChanged();
                    listView.setAdapter(simpleAdapter);
                }
            }
            // Set only on paths that reach this point: parsed replies, parse failures and a null
            // reply.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes records directly, which works because records and listData
                    // are filled in the same order.
                    String TAG_ID = String.valueOf(records.get(position).getTAG_ID());
                    String TAG_EMP_NO = String.valueOf(records.get(position).getTAG_EMP_NO());
                    String TAG_EMP_NAME = String.valueOf(records.get(position).getTAG_EMP_NAME());
                    String TAG_POST_YN_CODE = String.valueOf(records.get(position).getTAG_POST_YN_CODE());
                    String TAG_punchdate = String.valueOf(records.get(position).getTAG_PunchDate());
                    String TAG_punchtime = String.valueOf(records.get(position).getTAG_PunchTime());
                    String TAG_inoutmode = String.valueOf(records.get(position).getTAG_InOutMode());
                    String TAG_UDT_RN = String.valueOf(records.get(position).getTAG_UDT_RN());
                    String TAG_applydate = String.valueOf(records.get(position).getTAG_APPLYDATE());
                    String TAG_POST_YN_APP1_CODE = String.valueOf(records.get(position).getTAG_POST_YN_APP1_CODE());
                    String TAG_POST_YN = String.valueOf(records.get(position).getTAG_POST_YN());
                    String TAG_POST_YNAPP1 = String.valueOf(records.get(position).getTAG_POST_YNAPP1());
                    String TAG_APRV_BYAPP1 = String.valueOf(records.get(position).getTAG_APRV_BYAPP1());
                    String TAG_APPR_NAME1 = String.valueOf(records.get(position).getTAG_APPR_NAME1());
                    String TAG_REASONAPP1 = String.valueOf(records.get(position).getTAG_REASONAPP1());
                    String TAG_APPROVEDDATEAPP1 = String.valueOf(records.get(position).getTAG_APPROVEDDATEAPP1());
                    String TAG_CANCELLEDDATEAPP1 = String.valueOf(records.get(position).getTAG_CANCELLEDDATEAPP1());
                    String TAG_REASON_CANAPP1 = String.valueOf(records.get(position).getTAG_REASON_CANAPP1());
                    Intent pending_approve_mp_menu = new Intent(getActivity(), PendingMPApproveRejectActivity.class);
                    pending_approve_mp_menu.putExtra("intent_tag_id", TAG_ID);
                    pending_approve_mp_menu.putExtra("intent_tag_emp_no", TAG_EMP_NO);
                    pending_approve_mp_menu.putExtra("intent_tag_emp_name", TAG_EMP_NAME);
                    pending_approve_mp_menu.putExtra("intent_tag_post_yn_code", TAG_POST_YN_CODE);
                    pending_approve_mp_menu.putExtra("intent_tag_punchdate", TAG_punchdate);
                    pending_approve_mp_menu.putExtra("intent_tag_punchtime", TAG_punchtime);
                    pending_approve_mp_menu.putExtra("intent_tag_inoutmode", TAG_inoutmode);
                    pending_approve_mp_menu.putExtra("intent_tag_udt_rn", TAG_UDT_RN);
                    pending_approve_mp_menu.putExtra("intent_tag_applydate", TAG_applydate);
                    pending_approve_mp_menu.putExtra("intent_tag_post_yn_app1_code", TAG_POST_YN_APP1_CODE);
                    pending_approve_mp_menu.putExtra("intent_tag_appr_name1", TAG_APPR_NAME1);
                    pending_approve_mp_menu.putExtra("intent_tag_reasonapp1", TAG_REASONAPP1);
                    pending_approve_mp_menu.putExtra("intent_tag_approveddateapp1", TAG_APPROVEDDATEAPP1);
                    // setFlags replaces any earlier flags and NEW_TASK is then added, so the
                    // intent carries both CLEAR_TOP and NEW_TASK.
                    pending_approve_mp_menu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pending_approve_mp_menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pending_approve_mp_menu);
                    // The host activity is finished right after the approve/reject screen starts,
                    // so it does not stay behind it on the back stack.
                    getActivity().finish();

                }
            });

        }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw params array is cast to String[] before it is passed to fetchData, which ignores
        // it.
        return fetchData((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancelled: ");
        cancel(true);
    }

    @Override
    protected void onPostExecute(Object o) {
        // fetchData always returns null, so this passes null and handleResult reads the response
        // field.
        handleResult((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears old rows and detaches the adapter before the fetch, so a stale list is not shown
        // meanwhile, and turns the spinner on for loads that did not start with a swipe.
        listData.clear();
        records.clear();
        listView.setAdapter(null);
        refreshLayout.setRefreshing(true);


    }
}
}
