/*
 * Shows an approver a pull-to-refresh list of late/early punch requests for the stored employee
 * number and the current year, and opens a detail dialog for a tapped row. A fetch starts in
 * onRefresh, reached either by a swipe or by saveTabState once the fragment is both resumed and
 * visible; it is refused unless the device uses automatic date and time zone. LeFetchTask clears
 * the lists, downloads the body into the shared response field on a worker thread, then showResult
 * either toasts a known server error or parses each JSON row twice: into an AllLEStatic kept in
 * leItems for the dialog, and into a seven-key map kept in leRows for the adapter. Both lists grow
 * in step, so a list position indexes either one. An empty or failed result shows the no-record
 * image and text and withdraws the filter menu.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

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

public class AllLEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AllLEFragment";
    /**
     * Last value given to setUserVisibleHint. Together with resumed it decides when saveTabState
     * runs, so the list loads when the tab is both shown and resumed, whichever of the two happens
     * last.
     */
    private boolean visibleToUser;
    /**
     * Shared holder for two preference files: the tab-state file in saveTabState and EmpDetails in
     * fetchLeList and the item click. Each use reloads it first, so no value carries over from one
     * file to the other.
     */
    private SharedPreferences prefs;
    /**
     * Built on the main thread by fetchLeList and read by requestLeList on the worker thread, so
     * it must be set before the task is executed.
     */
    private String leUrl;
    private ListView listView;
    /**
     * Rows for the list adapter, one map per JSON row with the seven keys bound in showResult.
     * Unlike leItems, the name here is passed through CommonUtils.getMax15Char and LEMode is
     * spelled out.
     */
    private ArrayList<HashMap<String, String>> leRows;
    /**
     * Raw body of the latest request, written by requestLeList on the worker thread and read by
     * showResult on the main thread. AsyncTask makes that write visible in onPostExecute. Null
     * means the request threw IOException.
     */
    private String response;
    private SharedPreferences.Editor prefsEditor;
    /**
     * One dialog, created in onCreateView and reused for every tapped row; its content view is
     * replaced on each click.
     */
    private Dialog detailsDialog;
    /**
     * Written only in the Approved branch of the item click, true when the row's REASON_CAN is not
     * empty, and read right after to choose whether the cancellation section is shown.
     */
    private boolean hasCancelReason = false;
    /**
     * Full records for the detail dialog, added in the same loop pass as leRows, so position i
     * names the same request in both lists.
     */
    private ArrayList<AllLEStatic> leItems;
    private SwipeRefreshLayout refreshLayout;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * True from onResume until onStop. setUserVisibleHint checks it so no fetch starts before the
     * views from onCreateView exist.
     */
    private boolean resumed;

    /**
     * Writes the value under the tab-open key with commit, which finishes the write before
     * onRefresh starts a fetch. Both callers pass "2". When the fragment is detached,
     * getActivity() is null and nothing happens, not even the refresh.
     */
    private void saveTabState(String value) {
        if (getActivity() != null) {
            String prefName = "LE_APPRV_TAB_OPENNED_VISIBLE";
            String prefKey = "le_apprv_tab_openned_visible";
            prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString(prefKey, value);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Toggles the empty-state image and text together. GONE rather than INVISIBLE means they take
     * no space while rows are listed.
     */
    private void setNoRecordVisible(boolean visible) {
        if (visible) {
            this.noRecordImage.setVisibility(View.VISIBLE);
            this.noRecordText.setVisibility(View.VISIBLE);
        } else {
            this.noRecordImage.setVisibility(View.GONE);
            this.noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds leUrl from the EmpNo stored in EmpDetails (an empty string if it was never saved) and
     * the year from DateUtils, then starts a new LeFetchTask. The flag parameter lists the same
     * five status codes, P, A, R, C and N, that the detail dialog turns into words. Does nothing
     * when detached.
     */
    private void fetchLeList() {
        if (getActivity() != null) {
            String prefName = "EmpDetails";
            prefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            leUrl = String.format("https://attendance.example/WebService1.asmx/getLEForApproving?strApprEmpno=%s&P_N_OR_A_R_C_Flag=P,A,R,C,N&year=%s",
                    prefs.getString("EmpNo", ""),
                    DateUtils.getCurrentYear(getActivity())
            );

            // A String array is passed on purpose: the raw AsyncTask hands this very array to
            // doInBackground, which casts it to String[]. Calling execute() with no arguments
            // would create an Object[] and that cast would throw ClassCastException.
            new LeFetchTask().execute(new String[0]);
        }
    }

    /**
     * Only called after the fragment has asked for a menu with setHasOptionsMenu(true), which
     * showResult does once a row is parsed and undoes on an empty result.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds the refresh layout, list and empty-state views, and creates the empty lists and the
     * reused dialog. No fetch starts here; loading waits for onResume or setUserVisibleHint to
     * call saveTabState.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all_le, container, false);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_all_le);
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);

        // The fragment answers swipes itself through onRefresh, which applies the date/time gate
        // before fetching.
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView) v.findViewById(R.id.lv_all_le);

        // The dialog needs an attached activity as its context; without one it stays null.
        if (getActivity() != null) {
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        // Created once per view. LeFetchTask clears and refills these same instances instead of
        // replacing them, so the item-click listener always reads the current contents.
        leRows = new ArrayList<>();
        leItems = new ArrayList<>();

        // Hidden or shown only through setNoRecordVisible, which always switches both views
        // together.
        noRecordImage = v.findViewById(R.id.iv_all_le_no_record);
        noRecordText = v.findViewById(R.id.tv_all_le_no_record);

        return v;
    }

    /**
     * Any menu tap is refused with the date/time alert unless automatic time and automatic time
     * zone are both on; with both on, the filter item opens ActivityLateEarlyApproverFilter. The
     * superclass result is returned in every case, so the tap is not reported as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            switch (item.getItemId()) {
                case R.id.menu_item_filter:
                    Intent filterIntent = new Intent(getActivity(), ActivityLateEarlyApproverFilter.class);
                    startActivity(filterIntent);
                    break;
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
     * Same automatic date/time gate as the filter menu. With manual time set, a swipe shows the
     * alert and never fetches, so the spinner is stopped here.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            fetchLeList();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Marks the fragment resumed and, if it is already the visible tab, stores "2" and refreshes.
     * With setUserVisibleHint this covers both orders: whichever of resuming and becoming visible
     * comes second starts the load.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (this.visibleToUser) {
            saveTabState("2");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here stops later visibility changes from starting a fetch while the
        // fragment is stopped.
        resumed = false;
    }

    /**
     * This can be called before onCreateView, when refreshLayout and listView are still null; the
     * resumed check keeps saveTabState and the fetch from running until the views exist. Each time
     * the tab becomes visible again while resumed, the list is reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        if (visibleToUser && resumed) {
            saveTabState("2");
        }
    }

    /**
     * onPreExecute resets the lists and starts the spinner, doInBackground runs requestLeList on a
     * worker thread, and onPostExecute hands over to showResult on the main thread. showResult
     * works from the response field, not from the object passed along.
     */
    private class LeFetchTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestLeList((String[]) objects);
        }

        /**
         * Runs instead of onPostExecute once the task is cancelled, so showResult is skipped for
         * that request; here it only logs and calls cancel again.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "onCancelled: ");
            cancel(true);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        /**
         * Runs on the main thread before the request. Clearing both lists and detaching the
         * adapter means old rows cannot be tapped while loading, and a failed request leaves the
         * list empty.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            leRows.clear();
            leItems.clear();
            listView.setAdapter(null);
            refreshLayout.setRefreshing(true);
        }

        /**
         * Fetches the list URL into the response field and always returns null. On IOException the
         * field is set to null.
         */
        protected String requestLeList(String... params) {
            // GetHttp is created fresh for each request; its run call is made here on the worker
            // thread, so the main thread is not held while it waits.
            GetHttp httpGet = new GetHttp();
            // Matched against the lower-cased exception message to tell a failed connection apart
            // from other I/O errors; because the message is lower-cased first, the case of the
            // original text does not matter.
            final String noServer = "failed to connect to";

            try {
                Log.d(TAG, "doInBackground: " + leUrl);
                response = httpGet.run(leUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing the field makes showResult see this failure instead of the body left
                // over from the previous fetch.
                response = null;
                try {
                    if (getActivity() != null) {
                        // getMessage() can be null for some IOExceptions; the NullPointerException
                        // from toLowerCase is then caught by the outer catch and no toast appears.
                        final String message = e.getMessage().toLowerCase();
                        // Example: a message containing "failed to connect to" shows Error 0x001
                        // followed by that phrase and "web server"; any other message is shown as
                        // it is. Toasts need the main thread, so both are posted with
                        // runOnUiThread from the worker thread.
                        if (message.contains(noServer)) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." + noServer + " web server", Toast.LENGTH_SHORT).show();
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

        /**
         * Called from onPostExecute on the main thread; the argument is unused and the response
         * field decides the outcome. Known server error texts are checked first, each ending with
         * a toast and an early return. Otherwise the body is parsed as a JSON array to rebuild
         * both lists, and then the adapter and click listener are set.
         */
        protected void showResult(String s) {
            super.onPostExecute(s);

            // A cancelled task leaves the spinner and the list exactly as onPreExecute set them.
            if (isCancelled()) return;
            refreshLayout.setRefreshing(false);

            if (response != null) {
                try {
                    if (getActivity() != null) {
                        // The body is searched for known error texts before any parsing.
                        // onPostExecute already runs on the main thread, so runOnUiThread runs
                        // each toast at once, before the return that follows. After any of these
                        // returns the list stays empty, as onPreExecute left it, and no click
                        // listener is set.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else
                            //"The service is unavailable"
                            if (response.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            } else
                                if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                } else
                                    //Error: "Login failed for user"
                                    if (response.contains("Login failed for user")) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        return;
                                    } else {
                                        // Cleared again just before parsing, so the rebuilt lists
                                        // hold only the rows of this response.
                                        leRows.clear();
                                        leItems.clear();
                                        listView.setAdapter(null);

                                        // Throws JSONException when the body is not a JSON array.
                                        // Rows parsed before a failing row stay in both lists and
                                        // are still shown, because the adapter is built after the
                                        // catch blocks.
                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // After a cancel, the remaining rows are skipped one
                                            // by one instead of leaving the loop; both lists stop
                                            // growing at the same row, so they keep equal sizes.
                                            if (isCancelled()) continue; //Skipping the item if cancelled

                                            JSONObject object = jsonArray.getJSONObject(i);

                                            AllLEStatic allLEStatic = new AllLEStatic();
                                            // Every key is read with getString, which throws when
                                            // the key is missing, so one incomplete row ends
                                            // parsing at that row. A JSON null value comes back as
                                            // the text "null".
                                            String tag_id = object.getString("ID");
                                            String tag_emp_no = object.getString("EMP_NO");
                                            String tag_emp_name = object.getString("EMP_NAME");
                                            String tag_appr_name = object.getString("appr_name");
                                            String tag_post_yn_code = object.getString("POST_YN_CODE");  //Pending, Approved, Rejected, Cancelled
                                            String tag_punchdate = object.getString("PunchDate");
                                            String tag_punchtime = object.getString("PunchTime");
                                            String tag_lemode = object.getString("LEMode");
                                            String tag_udt_rn = object.getString("UDT_RN");
                                            String tag_applydate = object.getString("APPLYDATE");
                                            String tag_reason = object.getString("REASON");
                                            String tag_approveddate = object.getString("ApprovedDate");
                                            String tag_cancelleddate = object.getString("CancelledDate");
                                            String tag_udt_rn_can = object.getString("UDT_RN_CAN");
                                            String tag_reason_can = object.getString("REASON_CAN");
                                            String tag_canceldate = object.getString("CancelDate");
                                            String tag_post_ynapp1 = object.getString("POST_YNApp1");
                                            String tag_reasonapp1 = object.getString("REASONApp1");
                                            String tag_approveddateapp1 = object.getString("ApprovedDateApp1");
                                            String tag_cancelleddateapp1 = object.getString("CancelledDateApp1");
                                            String tag_reason_canapp1 = object.getString("REASON_CANApp1");
                                            String tag_appr_name1 = object.getString("appr_name1");
                                            String tag_post_yn_app1_code = object.getString("POST_YN_APP1_CODE");
                                            String tag_post_yn = object.getString("POST_YN");
                                            String tag_aprv_byapp1 = object.getString("APRV_BYApp1");

                                            //Setting values to static class
                                            allLEStatic.setTAG_ID(tag_id);
                                            // Each setter stores the raw string as received; no
                                            // code is translated here, so the dialog later
                                            // converts LEMode and the status codes itself.
                                            allLEStatic.setTAG_EMP_NO(tag_emp_no);
                                            allLEStatic.setTAG_EMP_NAME(tag_emp_name);
                                            allLEStatic.setTAG_APPR_NAME(tag_appr_name);
                                            allLEStatic.setTAG_POST_YN_CODE(tag_post_yn_code);
                                            allLEStatic.setTAG_PUNCHDATE(tag_punchdate);
                                            allLEStatic.setTAG_PUNCHTIME(tag_punchtime);
                                            allLEStatic.setTAG_LEMODE(tag_lemode);
                                            allLEStatic.setTAG_UDT_RN(tag_udt_rn);
                                            allLEStatic.setTAG_APPLYDATE(tag_applydate);
                                            allLEStatic.setTAG_REASON(tag_reason);
                                            allLEStatic.setTAG_APPROVEDDATE(tag_approveddate);
                                            allLEStatic.setTAG_CANCELLEDDATE(tag_cancelleddate);
                                            allLEStatic.setTAG_UDT_RN_CAN(tag_udt_rn_can);
                                            allLEStatic.setTAG_REASON_CAN(tag_reason_can);
                                            allLEStatic.setTAG_CANCELDATE(tag_canceldate);
                                            allLEStatic.setTAG_POST_YNAPP1(tag_post_ynapp1);
                                            allLEStatic.setTAG_REASONAPP1(tag_reasonapp1);
                                            allLEStatic.setTAG_APPROVEDDATEAPP1(tag_approveddateapp1);
                                            allLEStatic.setTAG_CANCELLEDDATEAPP1(tag_cancelleddateapp1);
                                            allLEStatic.setTAG_REASON_CANAPP1(tag_reason_canapp1);
                                            allLEStatic.setTAG_APPR_NAME1(tag_appr_name1);
                                            allLEStatic.setTAG_POST_YN_APP1_CODE(tag_post_yn_app1_code);
                                            allLEStatic.setTAG_POST_YN(tag_post_yn);
                                            allLEStatic.setTAG_APRV_BYAPP1(tag_aprv_byapp1);

                                            //Adding values to static item array list
                                            leItems.add(allLEStatic);

                                            //If data is present enabling menu else disabling
                                            try {
                                                // getString("ID") already succeeded for this row, so
                                                // its JSON text contains that key and this block
                                                // runs for every row that gets this far. It turns on
                                                // the filter menu, hides the empty state and clears
                                                // the stored filter flag that the empty-result
                                                // branch checks.
                                                if (String.valueOf(object).contains("ID")){
                                                    setHasOptionsMenu(true);
                                                    setNoRecordVisible(false);
                                                    Filter.setHasLEApprvFilter(getActivity(), false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // All of these keys were read above without error, so
                                            // these calls cannot throw and leRows keeps the same
                                            // length as leItems.
                                            String str_emp_no = object.getString("EMP_NO");
                                            String str_emp_name = object.getString("EMP_NAME");
                                            String str_punchdate = object.getString("PunchDate");
                                            String str_punchtime = object.getString("PunchTime");
                                            String str_lemode = object.getString("LEMode");
                                            String str_applydate = object.getString("APPLYDATE");
                                            String str_post_yn_code = object.getString("POST_YN_CODE");  //Pending, Approved, Rejected, Cancelled

                                            // Example: LEMode "L" becomes "Late" and "e" becomes
                                            // "Early", since the test ignores case; any other code
                                            // is shown unchanged.
                                            if (str_lemode.equalsIgnoreCase("L")) {
                                                str_lemode = "Late";
                                            } else if (str_lemode.equalsIgnoreCase("E")) {
                                                str_lemode = "Early";
                                            }

                                            // Only the list copy goes through
                                            // CommonUtils.getMax15Char; leItems keeps the name as
                                            // received, and that value is what the dialog shows.
                                            str_emp_name = CommonUtils.getMax15Char(getActivity(), str_emp_name);

                                            // The keys must match the from array given to
                                            // AllLECustomAdapter below, which binds them in order
                                            // to the seven row views.
                                            HashMap<String, String> hashMap = new HashMap<>();

                                            hashMap.put("EMP_NO", str_emp_no);
                                            hashMap.put("EMP_NAME", str_emp_name);
                                            hashMap.put("PunchDate", str_punchdate);
                                            hashMap.put("PunchTime", str_punchtime);
                                            hashMap.put("LEMode", str_lemode);
                                            hashMap.put("APPLYDATE", str_applydate);
                                            hashMap.put("POST_YN_CODE", str_post_yn_code);

                                            leRows.add(hashMap);
                                        }
                                    }
                    }
                } catch (JSONException jsonError) {
                    // Reached when the body is not a JSON array or a row lacks a key. Only a
                    // parser message containing "false" is turned into the empty state. Other
                    // parse errors show the 0x003 error.
                    jsonError.printStackTrace();

                    if (getActivity() != null) {
                        // The test is on the parser's message text, not on the body itself; any
                        // other parse error takes the 0x003 branch.
                        if (jsonError.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With the filter flag set, a toast also says nothing matched
                                    // the filter, and the flag is reset so the next plain refresh
                                    // does not repeat that message. Both paths hide the menu and
                                    // show the empty state.
                                    if (Filter.getHasLEApprvFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasLEApprvFilter(getActivity(), false);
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
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    // Rows parsed before the bad row stay visible; the empty state
                                    // appears only when none were parsed.
                                    if (leRows.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // The response field is null when the latest request failed. That case becomes
                // error 0x003.
                try {
                    if (getActivity() != null) {
                        final String hasText = response;
                        if (hasText == null) {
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
                                    Toast.makeText(getActivity(), "" + hasText, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops the spinner after a parse, an empty result, or a null body. The early-return
            // error branches above never reach this line; the spinner is already stopped for them.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // Reached after a full parse, a parse error or a null body. On a null body leRows is
            // still empty from onPreExecute, so an empty adapter is set; after a partial parse,
            // the rows collected before the failure are shown.
            if (!isCancelled() && getActivity() != null) {
                AllLECustomAdapter customAdapter =
                        new AllLECustomAdapter(getActivity(),
                                leRows,
                                R.layout.le_row_apprv_all_le,
                                new String[]{"EMP_NO", "EMP_NAME", "PunchDate", "PunchTime", "LEMode", "APPLYDATE", "POST_YN_CODE"},
                                new int[]{R.id.tv_le_row_apprv_all_le_emp_no,
                                          R.id.tv_le_row_apprv_all_le_emp_name,
                                          R.id.tv_le_row_apprv_all_le_le_date,
                                          R.id.tv_le_row_apprv_all_le_le_time,
                                          R.id.tv_le_row_apprv_all_le_time_mode,
                                          R.id.tv_le_row_apprv_all_le_applied_date,
                                          R.id.tv_le_row_apprv_all_le_le_status});

                customAdapter.notifyDataSetChanged();
                listView.setAdapter(customAdapter);
            }

            // Reattached after every parse or null body. It reads leItems by the tapped position,
            // which depends on leItems and leRows having the same order and size.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Every value comes from leItems, the copy not passed through getMax15Char, so
                    // the dialog shows the name as received and the raw codes, which are turned
                    // into words below.
                    String str_tag_emp_no = String.valueOf(leItems.get(i).getTAG_EMP_NO());
                    String str_tag_emp_name = String.valueOf(leItems.get(i).getTAG_EMP_NAME());
                    String str_tag_appr_name = String.valueOf(leItems.get(i).getTAG_APPR_NAME());
                    String str_tag_post_yn_code = String.valueOf(leItems.get(i).getTAG_POST_YN_CODE());  //Pending, Approved, Rejected, Cancelled
                    String str_tag_punchdate = String.valueOf(leItems.get(i).getTAG_PUNCHDATE());
                    String str_tag_punchtime = String.valueOf(leItems.get(i).getTAG_PUNCHTIME());
                    String str_tag_lemode = String.valueOf(leItems.get(i).getTAG_LEMODE());
                    String str_tag_udt_rn = String.valueOf(leItems.get(i).getTAG_UDT_RN());
                    String str_tag_applydate = String.valueOf(leItems.get(i).getTAG_APPLYDATE());
                    String str_tag_reason = String.valueOf(leItems.get(i).getTAG_REASON());
                    String str_tag_approveddate = String.valueOf(leItems.get(i).getTAG_APPROVEDDATE());
                    String str_tag_cancelleddate = String.valueOf(leItems.get(i).getTAG_CANCELLEDDATE());
                    String str_tag_udt_rn_can = String.valueOf(leItems.get(i).getTAG_UDT_RN_CAN());
                    String str_tag_reason_can = String.valueOf(leItems.get(i).getTAG_REASON_CAN());
                    String str_tag_canceldate = String.valueOf(leItems.get(i).getTAG_CANCELDATE());
                    String str_tag_post_yn_app1_code = String.valueOf(leItems.get(i).getTAG_POST_YN_APP1_CODE());
                    String str_tag_post_yn = String.valueOf(leItems.get(i).getTAG_POST_YN());
                    String str_tag_post_ynapp1 = String.valueOf(leItems.get(i).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(leItems.get(i).getTAG_APRV_BYAPP1());
                    String str_tag_appr_name1 = String.valueOf(leItems.get(i).getTAG_APPR_NAME1());
                    String str_tag_reasonapp1 = String.valueOf(leItems.get(i).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(leItems.get(i).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelleddateapp1 = String.valueOf(leItems.get(i).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(leItems.get(i).getTAG_REASON_CANAPP1());

                    // setContentView inflates a fresh copy of the layout on every tap, so
                    // visibility and label changes made for an earlier row do not carry over;
                    // every view below is looked up again in that copy.
                    detailsDialog.setContentView(R.layout.custompopup_all_a_r_c_le);

                    View view402, view502, view4002, view5002;
                    TextView leTvClose,
                            leDetails,
                            leAppliedDate,
                            leStatus,
                            leDate,
                            leTimeMode,
                            lePunchTime,
                            leRemarks,
                            leApprvBy,
                            leApprvOn,
                            leApprvComments,
                            leCanAppliedOn,
                            leCanReason,
                            leCancelledOn,
                            leCanApprvCan,
                            leEmpNo,
                            leEmpName,
                            leStatusLabel,
                            leDateLabel,
                            leTimeModeLabel,
                            lePunchTimeLabel,
                            leRemarksLabel,
                            leApprvByLabel,
                            leApprvOnLabel,
                            leApprvCommentsLabel,
                            leCancellationDetails,
                            leCanAppliedOnLabel,
                            leCanReasonLabel,
                            leCancelledOnLabel,
                            leCanApprvCanLabel,
                            leEmpNoLabel,
                            leEmpNameLabel,
                            leCanPendingApprvByLabel,
                            leCanPendingApprvOnLabel,
                            leCanPendingApprvCommentsLabel,
                            leCanPendingApprvBy,
                            leCanPendingApprvOn,
                            leCanPendingApprvComments,
                            leCanPendingAtL2Label,
                            lePendingApprvByLabel,
                            lePendingApprvOnLabel,
                            lePendingApprvCommentsLabel,
                            lePendingApprvBy,
                            lePendingApprvOn,
                            lePendingApprvComments,
                            lePendingAtL2Label;

                    // Views that the chosen status branch does not touch keep the visibility and
                    // text that the layout gives them.
                    View vwApprovedLine = detailsDialog.findViewById(R.id.vw_cust_all_arc_le_approved_line);
                    View vwCancelledLine = detailsDialog.findViewById(R.id.vw_cust_all_arc_le_cancelled_line);

                    leTvClose = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_close);
                    leDetails = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_details);
                    leAppliedDate = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_applied_date);
                    leStatusLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_status_label);
                    leStatus = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_status);
                    leDateLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_date_label);
                    leDate = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_date);
                    leTimeModeLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_time_mode_label);
                    leTimeMode = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_time_mode);
                    lePunchTimeLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_punch_time_label);
                    lePunchTime = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_punch_time);
                    leRemarksLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_remarks_label);
                    leRemarks = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_remarks);
                    leApprvByLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_by_label);
                    leApprvBy = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_by);
                    leApprvOnLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_on_label);
                    leApprvOn = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_on);
                    leApprvCommentsLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_comments_label);
                    leApprvComments = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_apprv_comments);

                    leCancellationDetails = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_cancellation_details);
                    leCanAppliedOnLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_applied_on_label);
                    leCanAppliedOn = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_applied_on);
                    leCanReasonLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_reason_label);
                    leCanReason = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_reason);

                    leCancelledOnLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_cancelled_on_label);
                    leCancelledOn = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_cancelled_on);
                    leCanApprvCanLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_apprv_can_label);
                    leCanApprvCan = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_apprv_can);

                    leEmpNoLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_emp_no_label);
                    leEmpNo = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_emp_no);
                    leEmpNameLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_emp_name_label);
                    leEmpName = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_emp_name);

                    // Group for a Pending row whose POST_YN_APP1_CODE is A, with view402, view502
                    // and lePendingAtL2Label shown or hidden alongside it.
                    view402 = detailsDialog.findViewById(R.id.view402);
                    lePendingApprvByLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_by_label);
                    lePendingApprvBy = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_by);
                    lePendingApprvOnLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_on_label);
                    lePendingApprvOn = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_on);
                    lePendingApprvCommentsLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_comments_label);
                    lePendingApprvComments = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_apprv_comments);

                    view502 = detailsDialog.findViewById(R.id.view502);
                    lePendingAtL2Label = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_pending_pending_at_l2_label);

                    // Group for a Cancellation Pending row whose POST_YN_APP1_CODE is C, handled
                    // like the pending group above.
                    view4002 = detailsDialog.findViewById(R.id.view4002);
                    leCanPendingApprvByLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_by_label);
                    leCanPendingApprvBy = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_by);
                    leCanPendingApprvOnLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_on_label);
                    leCanPendingApprvOn = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_on);
                    leCanPendingApprvCommentsLabel = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_comments_label);
                    leCanPendingApprvComments = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_apprv_comments);

                    view5002 = detailsDialog.findViewById(R.id.view5002);
                    leCanPendingAtL2Label = detailsDialog.findViewById(R.id.tv_cust_all_arc_le_can_pending_pending_at_l2_label);

                    leTvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailsDialog.dismiss(); //Close button
                        }
                    });

                    //Converting codes to true values
                    if (str_tag_lemode.equalsIgnoreCase("L")) {
                        str_tag_lemode = "Late";
                    } else if (str_tag_lemode.equalsIgnoreCase("E")) {
                        str_tag_lemode = "Early";
                    }

                    // The status code chooses which sections are filled. Each branch first
                    // replaces the code with its display word, so the nested tests below compare
                    // against that word. A code other than P, A, R, C or N fills nothing, and the
                    // dialog opens with the layout's defaults.
                    if (str_tag_post_yn_code.equalsIgnoreCase("P")) {
                        str_tag_post_yn_code = "Pending";
                        leEmpNo.setText(str_tag_emp_no);
                        leEmpName.setText(str_tag_emp_name);
                        leAppliedDate.setText(str_tag_applydate);
                        leStatus.setText(str_tag_post_yn_code);
                        leDate.setText(str_tag_punchdate);
                        leTimeMode.setText(str_tag_lemode);
                        lePunchTime.setText(str_tag_punchtime);
                        leRemarks.setText(str_tag_udt_rn);

                        // Reloads EmpDetails into the shared prefs field. The key is used exactly
                        // as written, and a missing entry gives an empty string, which contains
                        // neither 2 nor 3.
                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_loc_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                        // Example: POST_YN_CODE P with POST_YN_APP1_CODE A shows the pending group
                        // and lePendingAtL2Label, filled from appr_name1, ApprovedDateApp1 and
                        // REASONApp1.
                        if (str_tag_post_yn_code.equalsIgnoreCase("Pending") && str_tag_post_yn_app1_code.equalsIgnoreCase("A")) {
                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                            view402.setVisibility(View.VISIBLE);
                            lePendingApprvByLabel.setVisibility(View.VISIBLE);
                            lePendingApprvBy.setVisibility(View.VISIBLE);
                            lePendingApprvOnLabel.setVisibility(View.VISIBLE);
                            lePendingApprvOn.setVisibility(View.VISIBLE);
                            lePendingApprvCommentsLabel.setVisibility(View.VISIBLE);
                            lePendingApprvComments.setVisibility(View.VISIBLE);
                            view502.setVisibility(View.VISIBLE);
                            lePendingAtL2Label.setVisibility(View.VISIBLE);
                            lePendingApprvBy.setText(str_tag_appr_name1);
                            lePendingApprvOn.setText(str_tag_approveddateapp1);
                            lePendingApprvComments.setText(str_tag_reasonapp1);
                        } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn_code.equalsIgnoreCase("P")) {
                            view402.setVisibility(View.GONE);
                            lePendingApprvByLabel.setVisibility(View.GONE);
                            lePendingApprvBy.setVisibility(View.GONE);
                            lePendingApprvOnLabel.setVisibility(View.GONE);
                            lePendingApprvOn.setVisibility(View.GONE);
                            lePendingApprvCommentsLabel.setVisibility(View.GONE);
                            lePendingApprvComments.setVisibility(View.GONE);
                            view502.setVisibility(View.GONE);
                            lePendingAtL2Label.setVisibility(View.GONE);
                        }
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("A")) {
                        str_tag_post_yn_code = "Approved";
                        // Example: an empty REASON_CAN gives false and only the approval section
                        // is shown; any text there also shows the cancellation section with two
                        // rows relabelled.
                        hasCancelReason = !str_tag_reason_can.equalsIgnoreCase("");

                        if (hasCancelReason) {
                            leEmpNo.setText(str_tag_emp_no);
                            leEmpName.setText(str_tag_emp_name);
                            leAppliedDate.setText(str_tag_applydate);
                            leStatus.setText(str_tag_post_yn_code);
                            leDate.setText(str_tag_punchdate);
                            leTimeMode.setText(str_tag_lemode);
                            lePunchTime.setText(str_tag_punchtime);
                            leRemarks.setText(str_tag_udt_rn);

                            //Human readable format or formatted data on screen
                            vwApprovedLine.setVisibility(View.VISIBLE);
                            leApprvByLabel.setVisibility(View.VISIBLE);
                            leApprvBy.setVisibility(View.VISIBLE);
                            leApprvOnLabel.setVisibility(View.VISIBLE);
                            leApprvOn.setVisibility(View.VISIBLE);
                            leApprvCommentsLabel.setVisibility(View.VISIBLE);
                            leApprvComments.setVisibility(View.VISIBLE);

                            leApprvBy.setText(str_tag_appr_name);
                            leApprvOn.setText(str_tag_approveddate);
                            leApprvComments.setText(str_tag_reason);

                            //Cancellation details
                            vwCancelledLine.setVisibility(View.VISIBLE);
                            leCancellationDetails.setVisibility(View.VISIBLE);
                            leCanAppliedOnLabel.setVisibility(View.VISIBLE);
                            leCanAppliedOn.setVisibility(View.VISIBLE);
                            leCanReasonLabel.setVisibility(View.VISIBLE);
                            leCanReason.setVisibility(View.VISIBLE);

                            leCancelledOnLabel.setVisibility(View.VISIBLE);
                            leCancelledOn.setVisibility(View.VISIBLE);
                            leCanApprvCanLabel.setVisibility(View.VISIBLE);
                            leCanApprvCan.setVisibility(View.VISIBLE);

                            // Renamed because this approved row carries a cancellation that was
                            // rejected. The C and N branches leave these labels as the fresh
                            // layout has them.
                            leCancelledOnLabel.setText("Cancellation Rejected On");
                            leCanApprvCanLabel.setText("Rejection Reason");

                            //Human readable format or formatted data on screen
                            leCanAppliedOn.setText(str_tag_canceldate);
                            leCanReason.setText(str_tag_udt_rn_can);
                            leCancelledOn.setText(str_tag_cancelleddate);
                            leCanApprvCan.setText(str_tag_reason_can);
                        } else {
                            leEmpNo.setText(str_tag_emp_no);
                            leEmpName.setText(str_tag_emp_name);
                            leAppliedDate.setText(str_tag_applydate);
                            leStatus.setText(str_tag_post_yn_code);
                            leDate.setText(str_tag_punchdate);
                            leTimeMode.setText(str_tag_lemode);
                            lePunchTime.setText(str_tag_punchtime);
                            leRemarks.setText(str_tag_udt_rn);

                            //Human readable format or formatted data on screen
                            vwApprovedLine.setVisibility(View.VISIBLE);
                            leApprvByLabel.setVisibility(View.VISIBLE);
                            leApprvBy.setVisibility(View.VISIBLE);
                            leApprvOnLabel.setVisibility(View.VISIBLE);
                            leApprvOn.setVisibility(View.VISIBLE);
                            leApprvCommentsLabel.setVisibility(View.VISIBLE);
                            leApprvComments.setVisibility(View.VISIBLE);

                            leApprvBy.setText(str_tag_appr_name);
                            leApprvOn.setText(str_tag_approveddate);
                            leApprvComments.setText(str_tag_reason);
                        }
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("R")) {
                        // The approval section is reused with rejection labels. Name, date and
                        // reason come from the same appr_name, ApprovedDate and REASON fields that
                        // an approval uses.
                        str_tag_post_yn_code = "Rejected";
                        leEmpNo.setText(str_tag_emp_no);
                        leEmpName.setText(str_tag_emp_name);
                        leAppliedDate.setText(str_tag_applydate);
                        leStatus.setText(str_tag_post_yn_code);
                        leDate.setText(str_tag_punchdate);
                        leTimeMode.setText(str_tag_lemode);
                        lePunchTime.setText(str_tag_punchtime);
                        leRemarks.setText(str_tag_udt_rn);

                        //Human readable format or formatted data on screen
                        vwApprovedLine.setVisibility(View.VISIBLE);
                        leApprvByLabel.setVisibility(View.VISIBLE);
                        leApprvBy.setVisibility(View.VISIBLE);
                        leApprvOnLabel.setVisibility(View.VISIBLE);
                        leApprvOn.setVisibility(View.VISIBLE);
                        leApprvCommentsLabel.setVisibility(View.VISIBLE);
                        leApprvComments.setVisibility(View.VISIBLE);

                        leApprvByLabel.setText("Rejected By");
                        leApprvOnLabel.setText("Rejected On");
                        leApprvCommentsLabel.setText("Rejection Reason");

                        leApprvBy.setText(str_tag_appr_name);
                        leApprvOn.setText(str_tag_approveddate);
                        leApprvComments.setText(str_tag_reason);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("C")) {
                        // Shows both the approval and cancellation sections, and the cancellation
                        // rows keep the labels from the freshly inflated layout.
                        str_tag_post_yn_code = "Cancelled";
                        leEmpNo.setText(str_tag_emp_no);
                        leEmpName.setText(str_tag_emp_name);
                        leAppliedDate.setText(str_tag_applydate);
                        leStatus.setText(str_tag_post_yn_code);
                        leDate.setText(str_tag_punchdate);
                        leTimeMode.setText(str_tag_lemode);
                        lePunchTime.setText(str_tag_punchtime);
                        leRemarks.setText(str_tag_udt_rn);

                        //Human readable format or formatted data on screen
                        vwApprovedLine.setVisibility(View.VISIBLE);
                        leApprvByLabel.setVisibility(View.VISIBLE);
                        leApprvBy.setVisibility(View.VISIBLE);
                        leApprvOnLabel.setVisibility(View.VISIBLE);
                        leApprvOn.setVisibility(View.VISIBLE);
                        leApprvCommentsLabel.setVisibility(View.VISIBLE);
                        leApprvComments.setVisibility(View.VISIBLE);

                        leApprvBy.setText(str_tag_appr_name);
                        leApprvOn.setText(str_tag_approveddate);
                        leApprvComments.setText(str_tag_reason);

                        //Cancellation details
                        vwCancelledLine.setVisibility(View.VISIBLE);
                        leCancellationDetails.setVisibility(View.VISIBLE);
                        leCanAppliedOnLabel.setVisibility(View.VISIBLE);
                        leCanAppliedOn.setVisibility(View.VISIBLE);
                        leCanReasonLabel.setVisibility(View.VISIBLE);
                        leCanReason.setVisibility(View.VISIBLE);

                        leCancelledOnLabel.setVisibility(View.VISIBLE);
                        leCancelledOn.setVisibility(View.VISIBLE);
                        leCanApprvCanLabel.setVisibility(View.VISIBLE);
                        leCanApprvCan.setVisibility(View.VISIBLE);

                        //Human readable format or formatted data on screen
                        leCanAppliedOn.setText(str_tag_canceldate);
                        leCanReason.setText(str_tag_udt_rn_can);
                        leCancelledOn.setText(str_tag_cancelleddate);
                        leCanApprvCan.setText(str_tag_reason_can);
                    } else if (str_tag_post_yn_code.equalsIgnoreCase("N")) {
                        // Shows the approval section, but only the applied-on and reason rows of
                        // the cancellation section; the cancelled-on and decision rows are not
                        // made visible here.
                        str_tag_post_yn_code = "Cancellation Pending";

                        leEmpNo.setText(str_tag_emp_no);
                        leEmpName.setText(str_tag_emp_name);
                        leAppliedDate.setText(str_tag_applydate);
                        leStatus.setText(str_tag_post_yn_code);
                        leDate.setText(str_tag_punchdate);
                        leTimeMode.setText(str_tag_lemode);
                        lePunchTime.setText(str_tag_punchtime);
                        leRemarks.setText(str_tag_udt_rn);

                        //Human readable format or formatted data on screen
                        vwApprovedLine.setVisibility(View.VISIBLE);
                        leApprvByLabel.setVisibility(View.VISIBLE);
                        leApprvBy.setVisibility(View.VISIBLE);
                        leApprvOnLabel.setVisibility(View.VISIBLE);
                        leApprvOn.setVisibility(View.VISIBLE);
                        leApprvCommentsLabel.setVisibility(View.VISIBLE);
                        leApprvComments.setVisibility(View.VISIBLE);

                        leApprvBy.setText(str_tag_appr_name);
                        leApprvOn.setText(str_tag_approveddate);
                        leApprvComments.setText(str_tag_reason);

                        //Cancellation details
                        vwCancelledLine.setVisibility(View.VISIBLE);
                        leCancellationDetails.setVisibility(View.VISIBLE);
                        leCanAppliedOnLabel.setVisibility(View.VISIBLE);
                        leCanAppliedOn.setVisibility(View.VISIBLE);
                        leCanReasonLabel.setVisibility(View.VISIBLE);
                        leCanReason.setVisibility(View.VISIBLE);

                        leCanAppliedOn.setText(str_tag_canceldate);
                        leCanReason.setText(str_tag_udt_rn_can);

                        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                        String str_loc_no = prefs.getString("LOC_NO   ", "");

                        Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                        // Example: POST_YN_APP1_CODE C shows the cancel-pending group and
                        // leCanPendingAtL2Label, filled from appr_name1, CancelledDateApp1 and
                        // REASON_CANApp1.
                        if (str_tag_post_yn_code.equalsIgnoreCase("Cancellation Pending") && str_tag_post_yn_app1_code.equalsIgnoreCase("C")) {
                            Log.d(TAG, "onItemClick: str_tag_post_yn_code.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_yn_app1_code.equalsIgnoreCase(\"N\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
                            view4002.setVisibility(View.VISIBLE);
                            leCanPendingApprvByLabel.setVisibility(View.VISIBLE);
                            leCanPendingApprvBy.setVisibility(View.VISIBLE);
                            leCanPendingApprvOnLabel.setVisibility(View.VISIBLE);
                            leCanPendingApprvOn.setVisibility(View.VISIBLE);
                            leCanPendingApprvCommentsLabel.setVisibility(View.VISIBLE);
                            leCanPendingApprvComments.setVisibility(View.VISIBLE);

                            view5002.setVisibility(View.VISIBLE);
                            leCanPendingAtL2Label.setVisibility(View.VISIBLE);

                            leCanPendingApprvBy.setText(str_tag_appr_name1);
                            leCanPendingApprvOn.setText(str_tag_cancelleddateapp1);
                            leCanPendingApprvComments.setText(str_tag_reason_canapp1);
                        } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn_code.equalsIgnoreCase("Cancellation Pending")) {
                            view4002.setVisibility(View.GONE);
                            leCanPendingApprvByLabel.setVisibility(View.GONE);
                            leCanPendingApprvBy.setVisibility(View.GONE);
                            leCanPendingApprvOnLabel.setVisibility(View.GONE);
                            leCanPendingApprvOn.setVisibility(View.GONE);
                            leCanPendingApprvCommentsLabel.setVisibility(View.GONE);
                            leCanPendingApprvComments.setVisibility(View.GONE);

                            view5002.setVisibility(View.GONE);
                            leCanPendingAtL2Label.setVisibility(View.GONE);
                        }
                    }

                    // Shown once the branch has filled it. This is the dialog instance created in
                    // onCreateView, whose close label dismisses it.
                    detailsDialog.show();
                }
            });
        }
    }
}
