/*
 * Shows an approver's punch requests of every status (the request asks for codes P, A, R, C and N)
 * in a pull-to-refresh list, with a details dialog for each row. A fetch starts on a swipe, or
 * when the tab becomes visible while the fragment is resumed, and only if the device sets both
 * time and time zone automatically. fetchMPList builds the request URL from the stored employee
 * number and the current year, then starts MPFetchTask. The task downloads on a background thread
 * into the shared responseText field. Back on the UI thread it screens the reply for known server
 * error texts, parses the JSON array into two parallel lists, and binds the adapter. Full records
 * go into mpStaticList and seven display columns into mpMapList. A row click reads mpStaticList at
 * the same position and fills the dialog, showing or hiding sections by status code.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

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
 * Implements the swipe listener itself, so a pull on the SwipeRefreshLayout calls onRefresh. That
 * is the same entry point used after the tab becomes visible.
 */
public class AllMPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = AllMPFragment.class.getSimpleName();

    /**
     * isVisibleToUser mirrors the last setUserVisibleHint value, and isResumed is true from
     * onResume until onStop. A fetch needs both, so whichever of the two callbacks arrives second
     * triggers it.
     */
    private boolean isVisibleToUser, isResumed;
    /**
     * requestUrl is built in fetchMPList before the task starts and is read on the background
     * thread. responseText is written on the background thread and read in handleResult, because
     * the task passes no result value.
     */
    private String responseText,requestUrl;
    /**
     * Written only in the row click handler for approved entries; it is true when that entry's
     * cancellation reason is non-empty.
     */
    private boolean hasCancelReason=false;

    /**
     * A single dialog reused for every row click. It is created in onCreateView only when an
     * activity is attached, and it gets a fresh layout on each click.
     */
    private Dialog detailsDialog;
    /**
     * Holds one map per row with the seven display columns for the adapter. Index i here and index
     * i in mpStaticList describe the same JSON element.
     */
    private ArrayList<HashMap<String, String>> mpMapList;
    /**
     * Full parsed records, read by list position in the click handler, so this list must keep the
     * same length and order as mpMapList.
     */
    private ArrayList<AllMPStatic> mpStaticList;

    private ListView listView;
    private ImageView noRecordImage;
    private TextView noRecordText;

    private SwipeRefreshLayout refreshLayout;
    /**
     * prefs is reassigned to whichever preferences file the current step needs, either the
     * tab-state file or EmpDetails, so its value depends on the last caller.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public AllMPFragment() {
        // Required empty public constructor
    }

    /**
     * Records in its own preferences file that this tab (position "2") is the one shown, then
     * starts a refresh. commit writes synchronously, so the value is stored before onRefresh runs.
     * Without an attached activity, nothing is saved and no fetch starts.
     */
    private void saveTabVisibleState(String position) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("mp_apprv_tab_openned_visible", position);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Shows or hides the empty-state image and text together. Both views are looked up in
     * onCreateView, so calling this before the view exists would throw.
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
     * Builds the GET URL and starts a new MPFetchTask. The employee number defaults to an empty
     * string if EmpDetails has no EmpNo. The flag list asks for P, A, R, C and N entries of the
     * year DateUtils reports. Each call creates a new task, so two quick refreshes run two tasks
     * that write the same responseText field and the same two lists.
     */
    private void fetchMPList() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            requestUrl = "https://attendance.example/WebService1.asmx/getMPForApproving?strApprEmpno=" + prefs.getString("EmpNo", "") + "&P_N_OR_A_R_C_Flag=P,A,R,C,N&year=" + DateUtils.getCurrentYear(getActivity());
            // The empty String array is handed on to downloadMP but never read there; the URL
            // comes from requestUrl.
            new MPFetchTask().execute(new String[0]);
        }
    }

    /**
     * Adds the filter item. The fragment only gets this callback after setHasOptionsMenu(true),
     * which handleResult calls once a row parses. As a result the filter appears only after data
     * has loaded, and the empty-reply branch turns it off again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_all_mp, container, false);

        // Four colours cycle in the spinner, and the fragment itself is registered as the refresh
        // listener.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_all_mp);

        refreshLayout.setColorSchemeResources(
                R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);

        refreshLayout.setOnRefreshListener(this);

        if (getActivity() != null) {
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        // The lists are created once per view, so a recreated view starts empty until the next
        // fetch fills it.
        mpMapList = new ArrayList<>();
        mpStaticList = new ArrayList<>();

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_all_mp_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_all_mp_no_record);
        listView = (ListView) rootView.findViewById(R.id.lv_all_mp);

        return rootView;
    }

    /**
     * Any item tap first checks that time and time zone are automatic; if not, the settings alert
     * shows and nothing opens. Only the filter item starts ActivityManualPunchApproverFilter. The
     * call is passed to super in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DateUtils.isTimeAutomatic(getActivity()) &&
                DateUtils.isTimeZoneAutomatic(getActivity())) {
            if (item.getItemId() == R.id.menu_item_filter) {
                Intent intent = new Intent(getActivity(), ActivityManualPunchApproverFilter.class);
                startActivity(intent);
            }
        } else {
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called for a swipe and for a tab that becomes visible. If time or time zone is manual, it
     * stops the spinner (SwipeRefreshLayout has already started it on a pull) and shows the
     * settings alert instead of fetching.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) &&
                DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchMPList();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Covers a tab that was made visible before the fragment resumed. In that case the hint set
     * isVisibleToUser earlier, and the fetch waits until here.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (isVisibleToUser) {
            saveTabVisibleState("2");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isResumed is cleared in onStop, not in onPause, so a visibility change between those two
     * callbacks still starts a fetch.
     */
    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * The pager may call this before onCreateView. Requiring isResumed keeps the fetch from
     * running, and from touching refreshLayout and listView, before those views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && isResumed) {
            saveTabVisibleState("2");
        }
    }

    /**
     * A raw AsyncTask. onPreExecute resets the lists, the adapter and the spinner. doInBackground
     * then downloads into responseText, and onPostExecute hands off on the UI thread to
     * handleResult, which parses and binds.
     */
    private class MPFetchTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties both lists and detaches the adapter so the list shows nothing while loading.
            // handleResult clears them again before it parses.
            mpMapList.clear();
            mpStaticList.clear();
            listView.setAdapter(null);
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }

        /**
         * Runs off the UI thread. Its return value is always null, since downloadMP returns null
         * on every path; the response travels in responseText instead.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadMP((String[]) params);
        }

        /**
         * Fetches requestUrl with GetHttp and stores the body in responseText. On an IOException
         * the toasts go through runOnUiThread, because this method runs on a background thread. A
         * message containing "failed to connect to" (checked in lower case) gets the fixed 0x001
         * text; any other message is shown lowercased. If the exception has no message,
         * toLowerCase throws, the inner catch logs it, and no toast appears.
         */
        protected String downloadMP(String... urls) {

            GetHttp getHttp = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                // responseText is cleared before the call. After an IOException it stays null.
                responseText = null;
                responseText = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + responseText);
            } catch (final IOException ex) {
                ex.printStackTrace();

                try {
                    if (getActivity() != null) {
                        final String msg = ex.getMessage().toLowerCase();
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
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Runs on the UI thread after the download. The result is cast to String but is always
         * null, as doInBackground explains.
         */
        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        /**
         * Screens responseText for known server error texts, parses the JSON array into the two
         * lists, stops the spinner, binds the adapter and installs the row click handler. Each
         * known error shows a toast, stops the spinner and returns early. The list then stays as
         * onPreExecute left it, with no adapter.
         */
        protected void handleResult(final String s) {
            super.onPostExecute(s);

            if (isCancelled()) {
                return;
            }

            // A null responseText, as left by an IOException, skips parsing and goes to the final
            // else branch.
            if (responseText != null) {
                try {
                    // Without an attached activity nothing is parsed, so the lists stay empty. The
                    // spinner stop and the click handler code further down still run.
                    if (getActivity() != null) {

                        // Error pages are matched by substring, in this order. The paused-service
                        // check needs both phrases and comes before the plain login check. A body
                        // with both phrases therefore gets 0x005, and a body with only "Login
                        // failed for user" gets 0x006. handleResult is already on the UI thread,
                        // so each runOnUiThread runs its toast at once.
                        if (responseText.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseText.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503." + " The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseText.contains("SQL Server service has been paused") && responseText.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (responseText.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }

                        // Cleared again because another task started by a quick second refresh may
                        // have added rows since onPreExecute.
                        mpMapList.clear();
                        mpStaticList.clear();
                        listView.setAdapter(null);

                        // A reply that is not a JSON array throws JSONException here, which the
                        // catch below handles. Each key is read with getString, which throws if
                        // the key is missing; rows parsed before the failing element stay in both
                        // lists.
                        final JSONArray jsonArray = new JSONArray(responseText);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Cancellation is checked for each element, so a cancelled task stops
                            // adding rows partway through the array.
                            if (!isCancelled()) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String str_tag_id = jsonObject.getString("ID");
                                String str_tag_emp_no = jsonObject.getString("EMP_NO");
                                String str_tag_emp_name = jsonObject.getString("EMP_NAME");
                                String str_tag_appr_name = jsonObject.getString("appr_name");
                                String str_tag_aprv_by = jsonObject.getString("APRV_BY");
                                String str_tag_post_yn_code = jsonObject.getString("POST_YN_CODE");
                                String str_tag_punch_date = jsonObject.getString("PunchDate");
                                String str_tag_punch_time = jsonObject.getString("PunchTime");
                                String str_tag_in_out_mode = jsonObject.getString("InOutMode");
                                String str_tag_udt_rn = jsonObject.getString("UDT_RN");
                                String str_tag_applyDate = jsonObject.getString("APPLYDATE");
                                String str_tag_remark = jsonObject.getString("REMARK");
                                String str_tag_reason = jsonObject.getString("REASON");
                                String str_tag_approvedDate = jsonObject.getString("ApprovedDate");
                                String str_tag_cancelledDate = jsonObject.getString("CancelledDate");
                                String str_tag_udt_rn_can = jsonObject.getString("UDT_RN_CAN");
                                String str_tag_reason_can = jsonObject.getString("REASON_CAN");
                                String str_tag_cancel_date = jsonObject.getString("CancelDate");

                                String str_tag_post_yn_app1_code = jsonObject.getString("POST_YN_APP1_CODE");
                                String str_tag_post_yn = jsonObject.getString("POST_YN");
                                String str_tag_post_ynapp1 = jsonObject.getString("POST_YNApp1");
                                String str_tag_aprv_byapp1 = jsonObject.getString("APRV_BYApp1");
                                String str_tag_appr_name1 = jsonObject.getString("appr_name1");
                                String str_tag_reasonapp1 = jsonObject.getString("REASONApp1");
                                String str_tag_approveddateapp1 = jsonObject.getString("ApprovedDateApp1");
                                String str_tag_canceleddateapp1 = jsonObject.getString("CancelledDateApp1");
                                String str_tag_reason_canapp1 = jsonObject.getString("REASON_CANApp1");

                                // Keeps every field of the element so the dialog can show approval
                                // and cancellation details without another request.
                                AllMPStatic mps = new AllMPStatic();

                                mps.setTAG_ID(str_tag_id);
                                mps.setTAG_EMP_NO(str_tag_emp_no);
                                mps.setTAG_EMP_NAME(str_tag_emp_name);
                                mps.setTAG_appr_name(str_tag_appr_name);
                                mps.setTAG_APRV_BY(str_tag_aprv_by);
                                mps.setTAG_POST_YN_CODE(str_tag_post_yn_code);
                                mps.setTAG_PunchDate(str_tag_punch_date);
                                mps.setTAG_PunchTime(str_tag_punch_time);
                                mps.setTAG_InOutMode(str_tag_in_out_mode);
                                mps.setTAG_UDT_RN(str_tag_udt_rn);
                                mps.setTAG_APPLYDATE(str_tag_applyDate);
                                mps.setTAG_REMARK(str_tag_remark);
                                mps.setTAG_REASON(str_tag_reason);
                                mps.setTAG_ApprovedDate(str_tag_approvedDate);
                                mps.setTAG_CancelledDate(str_tag_cancelledDate);
                                mps.setTAG_UDT_RN_CAN(str_tag_udt_rn_can);
                                mps.setTAG_REASON_CAN(str_tag_reason_can);
                                mps.setTAG_CancelDate(str_tag_cancel_date);
                                mps.setTAG_POST_YN_APP1_CODE(str_tag_post_yn_app1_code);
                                mps.setTAG_POST_YN(str_tag_post_yn);
                                mps.setTAG_POST_YNAPP1(str_tag_post_ynapp1);
                                mps.setTAG_APRV_BYAPP1(str_tag_aprv_byapp1);
                                mps.setTAG_APPR_NAME1(str_tag_appr_name1);
                                mps.setTAG_REASONAPP1(str_tag_reasonapp1);
                                mps.setTAG_APPROVEDDATEAPP1(str_tag_approveddateapp1);
                                mps.setTAG_CANCELLEDDATEAPP1(str_tag_canceleddateapp1);
                                mps.setTAG_REASON_CANAPP1(str_tag_reason_canapp1);

                                // mpStaticList and mpMapList each get exactly one entry per
                                // element. Row i in the list view therefore maps to
                                // mpStaticList.get(i) in the click handler.
                                mpStaticList.add(mps);

                                // Runs for each parsed row. It enables the options menu, hides the
                                // empty-state views, and clears the stored filter flag that the
                                // empty-reply branch below reads to choose its message. Any
                                // exception here is logged and parsing continues.
                                try {
                                    if (String.valueOf(jsonObject).contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasMPApprvFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The seven list columns are read again from the same element for
                                // the display map.
                                String str_tag_emp_no_map = jsonObject.getString("EMP_NO");
                                String str_tag_emp_name_map = jsonObject.getString("EMP_NAME");
                                String str_tag_punch_date_map = jsonObject.getString("PunchDate");
                                String str_tag_punch_time_map = jsonObject.getString("PunchTime");
                                String str_tag_in_out_mode_map = jsonObject.getString("InOutMode");
                                String str_tag_applyDate_map = jsonObject.getString("APPLYDATE");
                                String str_tag_post_yn_code_map = jsonObject.getString("POST_YN_CODE");

                                if (str_tag_in_out_mode_map.equalsIgnoreCase("I")) {
                                    str_tag_in_out_mode_map = "In Time";
                                } else if (str_tag_in_out_mode_map.equalsIgnoreCase("O")) {
                                    str_tag_in_out_mode_map = "Out Time";
                                }

                                // Only the list column uses the shortened name; the dialog reads
                                // the full EMP_NAME from mpStaticList.
                                str_tag_emp_name_map = CommonUtils.getMax15Char(getActivity(), str_tag_emp_name_map);

                                // These keys must match the from array passed to the adapter
                                // below, or the column stays blank.
                                HashMap<String, String> datum = new HashMap<>();
                                datum.put("EMP_NO", str_tag_emp_no_map);
                                datum.put("EMP_NAME", str_tag_emp_name_map);
                                datum.put("PunchDate", str_tag_punch_date_map);
                                datum.put("PunchTime", str_tag_punch_time_map);
                                datum.put("InOutMode", str_tag_in_out_mode_map);
                                datum.put("APPLYDATE", str_tag_applyDate_map);
                                datum.put("POST_YN_CODE", str_tag_post_yn_code_map);

                                mpMapList.add(datum);
                            }
                        }//end of for loop
                    }
                } catch (final JSONException ex) {

                    // Rows parsed before the exception stay in both lists and are still bound
                    // below.
                    ex.printStackTrace();

                    if (getActivity() != null) {
                        // The no-record reply does not parse as a JSON array. org.json puts the
                        // offending value in its message, so "false" in the message marks an empty
                        // result. Any other JSON error shows its message and the no-record view.
                        if (ex.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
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
                            // The toast is made directly because handleResult already runs on the
                            // UI thread; the text is org.json's own message.
                            Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                            setNoRecordVisible(true);
                        }
                    }

                }
            } else {
                // Reached when responseText is null. The 0x003 toast here comes after any toast
                // downloadMP already showed for the same exception.
                try {
                    if (getActivity() != null) {
                        final String msg = responseText;
                        if (msg == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Spinner is stopped after parsing, after a JSON error, or after a null response. The
            // early returns for known server errors above stop it themselves.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // Binding is skipped for a cancelled task or a detached fragment. Otherwise the
            // adapter is rebuilt from mpMapList every time, even when the list is empty, in which
            // case no rows appear.
            if (!isCancelled() && getActivity() != null) {
                // The seven keys and the seven view IDs are listed in the same order. A column
                // added to one array needs its partner at the same index in the other.
                AllMPCustomAdapter adapter = new AllMPCustomAdapter(getActivity(),
                        mpMapList,
                        R.layout.mp_row_apprv_all_mp,
                        new String[]{"EMP_NO",
                                "EMP_NAME",
                                "PunchDate",
                                "PunchTime",
                                "InOutMode",
                                "APPLYDATE",
                                "POST_YN_CODE"},
                        new int[]{R.id.tv_mp_row_apprv_all_mp_emp_no,
                                R.id.tv_mp_row_apprv_all_mp_emp_name,
                                R.id.tv_mp_row_apprv_all_mp_mp_date,
                                R.id.tv_mp_row_apprv_all_mp_mp_time,
                                R.id.tv_mp_row_apprv_all_mp_time_mode,
                                R.id.tv_mp_row_apprv_all_mp_applied_date,
                                R.id.tv_mp_row_apprv_all_mp_mp_status});

                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            // The click handler is replaced after every fetch that gets past the early returns,
            // even when no adapter was bound. It reads mpStaticList by position, which matches the
            // bound rows because both lists were filled together.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // String.valueOf turns a null getter result into the text "null". Every local
                    // here is therefore non-null, and the equalsIgnoreCase calls below cannot
                    // throw.
                    String str_tag_emp_no_dialog = String.valueOf(mpStaticList.get(position).getTAG_EMP_NO());
                    String str_tag_emp_name_dialog = String.valueOf(mpStaticList.get(position).getTAG_EMP_NAME());
                    String str_tag_appr_name_dialog = String.valueOf(mpStaticList.get(position).getTAG_appr_name());
                    String str_tag_post_yn_code_dialog = String.valueOf(mpStaticList.get(position).getTAG_POST_YN_CODE());
                    String str_tag_punch_date_dialog = String.valueOf(mpStaticList.get(position).getTAG_PunchDate());
                    String str_tag_punch_time_dialog = String.valueOf(mpStaticList.get(position).getTAG_PunchTime());
                    String str_tag_in_out_mode_dialog = String.valueOf(mpStaticList.get(position).getTAG_InOutMode());
                    String str_tag_udt_rn_dialog = String.valueOf(mpStaticList.get(position).getTAG_UDT_RN());
                    String str_tag_applyDate_dialog = String.valueOf(mpStaticList.get(position).getTAG_APPLYDATE());
                    String str_tag_reason_dialog = String.valueOf(mpStaticList.get(position).getTAG_REASON());
                    String str_tag_approvedDate_dialog = String.valueOf(mpStaticList.get(position).getTAG_ApprovedDate());
                    String str_tag_cancelledDate_dialog = String.valueOf(mpStaticList.get(position).getTAG_CancelledDate());
                    String str_tag_udt_rn_can_dialog = String.valueOf(mpStaticList.get(position).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can_dialog = String.valueOf(mpStaticList.get(position).getTAG_REASON_CAN());
                    String str_tag_cancel_date_dialog = String.valueOf(mpStaticList.get(position).getTAG_CancelDate());

                    String str_tag_post_yn_app1_code_dialog = String.valueOf(mpStaticList.get(position).getTAG_POST_YN_APP1_CODE());
                    String str_tag_post_yn_dialog = String.valueOf(mpStaticList.get(position).getTAG_POST_YN());
                    String str_tag_post_ynapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_APRV_BYAPP1());
                    String str_tag_appr_name1_dialog = String.valueOf(mpStaticList.get(position).getTAG_APPR_NAME1());
                    String str_tag_reasonapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_canceleddateapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1_dialog = String.valueOf(mpStaticList.get(position).getTAG_REASON_CANAPP1());


                    // setContentView inflates a fresh copy of the layout on each click, so
                    // visibilities and labels changed for an earlier row do not carry over. Every
                    // findViewById below must come after this line.
                    detailsDialog.setContentView(R.layout.custompopup_all_a_r_c_mp);

                    View vw_approved_line = detailsDialog.findViewById(R.id.vw_cust_all_arc_mp_approved_line);

                    View vw_cancelled_line = detailsDialog.findViewById(R.id.vw_cust_all_arc_mp_cancelled_line);

                    TextView tv_close = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_close);

                    TextView tv_details = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_details);
                    TextView tv_applied_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_applied_date);

                    TextView tv_status_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_status_label);
                    TextView tv_status = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_status);

                    TextView tv_date_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_date_label);
                    TextView tv_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_date);

                    TextView tv_time_mode_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_time_mode_label);
                    TextView tv_time_mode = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_time_mode);

                    TextView tv_punch_time_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_punch_time_label);
                    TextView tv_punch_time = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_punch_time);

                    TextView tv_remarks_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_remarks_label);
                    TextView tv_remarks = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_remarks);

                    TextView tv_apprvd_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_by_label);
                    TextView tv_apprvd_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_by);

                    TextView tv_apprvd_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_on_label);
                    TextView tv_apprvd_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_on);

                    TextView tv_apprvd_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_comments_label);
                    TextView tv_apprvd_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_apprv_comments);


                    TextView tv_cancellation_details = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_cancellation_details);

                    TextView tv_can_applied_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_applied_on_label);
                    TextView tv_can_applied_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_applied_on);

                    TextView tv_can_reason_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_reason_label);
                    TextView tv_can_reason = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_reason);

                    TextView tv_cancelled_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_cancelled_on_label);
                    TextView tv_cancelled_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_cancelled_on);

                    TextView tv_can_apprv_can_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_apprv_can_label);
                    TextView tv_can_apprv_can = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_apprv_can);

                    // Close only dismisses the dialog; the same Dialog object is reused on the
                    // next click.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });

                    TextView tv_emp_no_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_emp_no_label);
                    TextView tv_dynamic_emp_no = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_emp_no);
                    TextView tv_emp_name_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_emp_name_label);
                    TextView tv_dynamic_emp_name = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_emp_name);

                    View view402 = detailsDialog.findViewById(R.id.view402);
                    TextView tv_pending_apprv_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_by_label);
                    TextView tv_pending_apprv_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_by);
                    TextView tv_pending_apprv_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_on_label);
                    TextView tv_pending_apprv_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_on);
                    TextView tv_pending_apprv_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_comments_label);
                    TextView tv_pending_apprv_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_apprv_comments);

                    View view502 = detailsDialog.findViewById(R.id.view502);
                    TextView tv_pending_pending_at_l2_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_pending_pending_at_l2_label);

                    View view4002 = detailsDialog.findViewById(R.id.view4002);
                    TextView tv_can_pending_apprv_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_by_label);
                    TextView tv_can_pending_apprv_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_by);
                    TextView tv_can_pending_apprv_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_on_label);
                    TextView tv_can_pending_apprv_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_on);
                    TextView tv_can_pending_apprv_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_comments_label);
                    TextView tv_can_pending_apprv_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_apprv_comments);

                    View view5002 = detailsDialog.findViewById(R.id.view5002);
                    TextView tv_can_pending_pending_at_l2_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_arc_mp_can_pending_pending_at_l2_label);

                    // Uses the same I/O mapping as the list column, applied to the unshortened
                    // record.
                    if (str_tag_in_out_mode_dialog.equalsIgnoreCase("I")) {
                        str_tag_in_out_mode_dialog = "In Time";
                    } else if (str_tag_in_out_mode_dialog.equalsIgnoreCase("O")) {
                        str_tag_in_out_mode_dialog = "Out Time";
                    }

                    // The status code decides which sections appear: P pending, A approved, R
                    // rejected, C cancelled, N cancellation pending. Every branch fills the same
                    // header fields. A code outside these five shows the dialog with the layout's
                    // default texts.
                    if (str_tag_post_yn_code_dialog.equalsIgnoreCase("P")) {

                        str_tag_post_yn_code_dialog = "Pending";

                        tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                        tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                        tv_applied_date.setText(str_tag_applyDate_dialog);
                        tv_status.setText(str_tag_post_yn_code_dialog);
                        tv_date.setText(str_tag_punch_date_dialog);
                        tv_time_mode.setText(str_tag_in_out_mode_dialog);
                        tv_punch_time.setText(str_tag_punch_time_dialog);
                        tv_remarks.setText(str_tag_udt_rn_dialog);

                        // The location number is read from EmpDetails under its stored key. An
                        // absent key gives an empty string, which contains neither 2 nor 3.
                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_loc_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code_dialog + " " + str_tag_post_yn_app1_code_dialog);

                        // The status text has just been set to "Pending", so the second code
                        // decides this test. With A, the first level has approved and the entry
                        // waits at the second: the first approver's name, date and comment are
                        // shown with the pending-at-level-two label.
                        if (str_tag_post_yn_code_dialog.equalsIgnoreCase("Pending") && str_tag_post_yn_app1_code_dialog.equalsIgnoreCase("A")) {

                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code_dialog + " " + str_tag_post_yn_app1_code_dialog);

                            view402.setVisibility(View.VISIBLE);
                            tv_pending_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_pending_apprv_by.setVisibility(View.VISIBLE);
                            tv_pending_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_pending_apprv_on.setVisibility(View.VISIBLE);
                            tv_pending_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_pending_apprv_comments.setVisibility(View.VISIBLE);

                            view502.setVisibility(View.VISIBLE);
                            tv_pending_pending_at_l2_label.setVisibility(View.VISIBLE);

                            tv_pending_apprv_by.setText(str_tag_appr_name1_dialog);
                            tv_pending_apprv_on.setText(str_tag_approveddateapp1_dialog);
                            tv_pending_apprv_comments.setText(str_tag_reasonapp1_dialog);


                        } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn_code_dialog.equalsIgnoreCase("P")) {

                            view402.setVisibility(View.GONE);
                            tv_pending_apprv_by_label.setVisibility(View.GONE);
                            tv_pending_apprv_by.setVisibility(View.GONE);
                            tv_pending_apprv_on_label.setVisibility(View.GONE);
                            tv_pending_apprv_on.setVisibility(View.GONE);
                            tv_pending_apprv_comments_label.setVisibility(View.GONE);
                            tv_pending_apprv_comments.setVisibility(View.GONE);

                            view502.setVisibility(View.GONE);
                            tv_pending_pending_at_l2_label.setVisibility(View.GONE);
                        }

                    } else if (str_tag_post_yn_code_dialog.equalsIgnoreCase("A")) {

                        // The status text is set only after the code comparison above has
                        // matched.
                        str_tag_post_yn_code_dialog = "Approved";

                        // For example, a REASON_CAN of "" gives false and the plain approved view.
                        // Any other text gives true and adds the cancellation block.
                        hasCancelReason = !str_tag_reason_can_dialog.equalsIgnoreCase("") ? true : false;

                        if (hasCancelReason) {

                            tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                            tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                            tv_applied_date.setText(str_tag_applyDate_dialog);
                            tv_status.setText(str_tag_post_yn_code_dialog);

                            tv_date.setText(str_tag_punch_date_dialog);
                            tv_time_mode.setText(str_tag_in_out_mode_dialog);
                            tv_punch_time.setText(str_tag_punch_time_dialog);

                            tv_remarks.setText(str_tag_udt_rn_dialog);

                            // The approval block shows appr_name, ApprovedDate and REASON.
                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_apprvd_by_label.setVisibility(View.VISIBLE);
                            tv_apprvd_by.setVisibility(View.VISIBLE);
                            tv_apprvd_on_label.setVisibility(View.VISIBLE);
                            tv_apprvd_on.setVisibility(View.VISIBLE);
                            tv_apprvd_comments_label.setVisibility(View.VISIBLE);
                            tv_apprvd_comments.setVisibility(View.VISIBLE);

                            tv_apprvd_by.setText(str_tag_appr_name_dialog);
                            tv_apprvd_on.setText(str_tag_approvedDate_dialog);
                            tv_apprvd_comments.setText(str_tag_reason_dialog);

                            vw_cancelled_line.setVisibility(View.VISIBLE);
                            tv_cancellation_details.setVisibility(View.VISIBLE);

                            tv_can_applied_on_label.setVisibility(View.VISIBLE);
                            tv_can_applied_on.setVisibility(View.VISIBLE);
                            tv_can_reason_label.setVisibility(View.VISIBLE);
                            tv_can_reason.setVisibility(View.VISIBLE);
                            tv_cancelled_on_label.setVisibility(View.VISIBLE);
                            tv_cancelled_on.setVisibility(View.VISIBLE);
                            tv_can_apprv_can_label.setVisibility(View.VISIBLE);
                            tv_can_apprv_can.setVisibility(View.VISIBLE);

                            // Relabels the cancellation rows for an approved entry whose
                            // cancellation request was turned down. The values come from the same
                            // cancellation fields the C branch uses.
                            tv_cancelled_on_label.setText("Cancellation Rejected On");
                            tv_can_apprv_can_label.setText("Rejection Reason");

                            tv_can_applied_on.setText(str_tag_cancel_date_dialog);
                            tv_can_reason.setText(str_tag_udt_rn_can_dialog);
                            tv_cancelled_on.setText(str_tag_cancelledDate_dialog);
                            tv_can_apprv_can.setText(str_tag_reason_can_dialog);

                        } else {

                            tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                            tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                            tv_applied_date.setText(str_tag_applyDate_dialog);
                            tv_status.setText(str_tag_post_yn_code_dialog);

                            tv_date.setText(str_tag_punch_date_dialog);
                            tv_time_mode.setText(str_tag_in_out_mode_dialog);
                            tv_punch_time.setText(str_tag_punch_time_dialog);

                            tv_remarks.setText(str_tag_udt_rn_dialog);

                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_apprvd_by_label.setVisibility(View.VISIBLE);
                            tv_apprvd_by.setVisibility(View.VISIBLE);
                            tv_apprvd_on_label.setVisibility(View.VISIBLE);
                            tv_apprvd_on.setVisibility(View.VISIBLE);
                            tv_apprvd_comments_label.setVisibility(View.VISIBLE);
                            tv_apprvd_comments.setVisibility(View.VISIBLE);

                            tv_apprvd_by.setText(str_tag_appr_name_dialog);
                            tv_apprvd_on.setText(str_tag_approvedDate_dialog);
                            tv_apprvd_comments.setText(str_tag_reason_dialog);

                        }

                    } else if (str_tag_post_yn_code_dialog.equalsIgnoreCase("R")) {

                        // Reuses the approval block with rejection labels. The values come from
                        // the same appr_name, ApprovedDate and REASON fields as an approval.
                        str_tag_post_yn_code_dialog = "Rejected";

                        tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                        tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                        tv_applied_date.setText(str_tag_applyDate_dialog);
                        tv_status.setText(str_tag_post_yn_code_dialog);

                        tv_date.setText(str_tag_punch_date_dialog);
                        tv_time_mode.setText(str_tag_in_out_mode_dialog);
                        tv_punch_time.setText(str_tag_punch_time_dialog);

                        tv_remarks.setText(str_tag_udt_rn_dialog);

                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_apprvd_by_label.setVisibility(View.VISIBLE);
                        tv_apprvd_by.setVisibility(View.VISIBLE);
                        tv_apprvd_on_label.setVisibility(View.VISIBLE);
                        tv_apprvd_on.setVisibility(View.VISIBLE);
                        tv_apprvd_comments_label.setVisibility(View.VISIBLE);
                        tv_apprvd_comments.setVisibility(View.VISIBLE);

                        tv_apprvd_by_label.setText("Rejected By");
                        tv_apprvd_on_label.setText("Rejected On");
                        tv_apprvd_comments_label.setText("Rejection Reason");

                        tv_apprvd_by.setText(str_tag_appr_name_dialog);
                        tv_apprvd_on.setText(str_tag_approvedDate_dialog);
                        tv_apprvd_comments.setText(str_tag_reason_dialog);

                    } else if (str_tag_post_yn_code_dialog.equalsIgnoreCase("C")) {

                        // Shows the approval block and the full cancellation block, keeping the
                        // layout's own labels.
                        str_tag_post_yn_code_dialog = "Cancelled";

                        tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                        tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                        tv_applied_date.setText(str_tag_applyDate_dialog);
                        tv_status.setText(str_tag_post_yn_code_dialog);

                        tv_date.setText(str_tag_punch_date_dialog);
                        tv_time_mode.setText(str_tag_in_out_mode_dialog);
                        tv_punch_time.setText(str_tag_punch_time_dialog);

                        tv_remarks.setText(str_tag_udt_rn_dialog);

                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_apprvd_by_label.setVisibility(View.VISIBLE);
                        tv_apprvd_by.setVisibility(View.VISIBLE);
                        tv_apprvd_on_label.setVisibility(View.VISIBLE);
                        tv_apprvd_on.setVisibility(View.VISIBLE);
                        tv_apprvd_comments_label.setVisibility(View.VISIBLE);
                        tv_apprvd_comments.setVisibility(View.VISIBLE);

                        tv_apprvd_by.setText(str_tag_appr_name_dialog);
                        tv_apprvd_on.setText(str_tag_approvedDate_dialog);
                        tv_apprvd_comments.setText(str_tag_reason_dialog);

                        vw_cancelled_line.setVisibility(View.VISIBLE);
                        tv_cancellation_details.setVisibility(View.VISIBLE);

                        tv_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_can_applied_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);
                        tv_cancelled_on_label.setVisibility(View.VISIBLE);
                        tv_cancelled_on.setVisibility(View.VISIBLE);
                        tv_can_apprv_can_label.setVisibility(View.VISIBLE);
                        tv_can_apprv_can.setVisibility(View.VISIBLE);

                        tv_can_applied_on.setText(str_tag_cancel_date_dialog);
                        tv_can_reason.setText(str_tag_udt_rn_can_dialog);
                        tv_cancelled_on.setText(str_tag_cancelledDate_dialog);
                        tv_can_apprv_can.setText(str_tag_reason_can_dialog);

                    } else if (str_tag_post_yn_code_dialog.equalsIgnoreCase("N")) {

                        // Only the cancellation applied-on date and the reason are filled. The
                        // cancelled-on and approver rows are left as the layout sets them.
                        str_tag_post_yn_code_dialog = "Cancellation Pending";

                        tv_dynamic_emp_no.setText(str_tag_emp_no_dialog);
                        tv_dynamic_emp_name.setText(str_tag_emp_name_dialog);
                        tv_applied_date.setText(str_tag_applyDate_dialog);
                        tv_status.setText(str_tag_post_yn_code_dialog);

                        tv_date.setText(str_tag_punch_date_dialog);
                        tv_time_mode.setText(str_tag_in_out_mode_dialog);
                        tv_punch_time.setText(str_tag_punch_time_dialog);

                        tv_remarks.setText(str_tag_udt_rn_dialog);

                        vw_approved_line.setVisibility(View.VISIBLE);
                        tv_apprvd_by_label.setVisibility(View.VISIBLE);
                        tv_apprvd_by.setVisibility(View.VISIBLE);
                        tv_apprvd_on_label.setVisibility(View.VISIBLE);
                        tv_apprvd_on.setVisibility(View.VISIBLE);
                        tv_apprvd_comments_label.setVisibility(View.VISIBLE);
                        tv_apprvd_comments.setVisibility(View.VISIBLE);

                        tv_apprvd_by.setText(str_tag_appr_name_dialog);
                        tv_apprvd_on.setText(str_tag_approvedDate_dialog);
                        tv_apprvd_comments.setText(str_tag_reason_dialog);

                        vw_cancelled_line.setVisibility(View.VISIBLE);
                        tv_cancellation_details.setVisibility(View.VISIBLE);

                        tv_can_applied_on_label.setVisibility(View.VISIBLE);
                        tv_can_applied_on.setVisibility(View.VISIBLE);
                        tv_can_reason_label.setVisibility(View.VISIBLE);
                        tv_can_reason.setVisibility(View.VISIBLE);

                        tv_can_applied_on.setText(str_tag_cancel_date_dialog);
                        tv_can_reason.setText(str_tag_udt_rn_can_dialog);

                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_loc_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code_dialog + " " + str_tag_post_yn_app1_code_dialog);

                        // The first test always holds here, because the status text was set just
                        // above, so the second code decides. With C, the first-level cancellation
                        // approver, CancelledDateApp1 and REASON_CANApp1 are shown under the
                        // pending-at-level-two label.
                        if (str_tag_post_yn_code_dialog.equalsIgnoreCase("Cancellation Pending") && str_tag_post_yn_app1_code_dialog.equalsIgnoreCase("C")) {

                            Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code_dialog + " " + str_tag_post_yn_app1_code_dialog);
                            view4002.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_by_label.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_by.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_on_label.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_on.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_comments_label.setVisibility(View.VISIBLE);
                            tv_can_pending_apprv_comments.setVisibility(View.VISIBLE);

                            view5002.setVisibility(View.VISIBLE);
                            tv_can_pending_pending_at_l2_label.setVisibility(View.VISIBLE);

                            tv_can_pending_apprv_by.setText(str_tag_appr_name1_dialog);
                            tv_can_pending_apprv_on.setText(str_tag_canceleddateapp1_dialog);
                            tv_can_pending_apprv_comments.setText(str_tag_reason_canapp1_dialog);


                        } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn_code_dialog.equalsIgnoreCase("Cancellation Pending")) {

                            view4002.setVisibility(View.GONE);
                            tv_can_pending_apprv_by_label.setVisibility(View.GONE);
                            tv_can_pending_apprv_by.setVisibility(View.GONE);
                            tv_can_pending_apprv_on_label.setVisibility(View.GONE);
                            tv_can_pending_apprv_on.setVisibility(View.GONE);
                            tv_can_pending_apprv_comments_label.setVisibility(View.GONE);
                            tv_can_pending_apprv_comments.setVisibility(View.GONE);

                            view5002.setVisibility(View.GONE);
                            tv_can_pending_pending_at_l2_label.setVisibility(View.GONE);
                        }
                    }

                    // Shown for every tap, including rows whose status code matched none of the
                    // branches.
                    detailsDialog.show();
                }
            });
        }

    }

}//end of main class
