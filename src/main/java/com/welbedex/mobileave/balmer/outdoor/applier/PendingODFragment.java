/*
 * Lists the signed-in employee's pending OD entries for the current year, shows one entry's
 * details in a popup, and deletes the entries the user selects. A refresh starts from a swipe, or
 * once the tab is both visible and resumed, and goes ahead only if the device uses automatic time
 * and time zone. loadODList then runs ODListLoadTask, which fetches JSON into listResponse and
 * parses it into two index-aligned lists before binding the adapter and the click and selection
 * listeners. Confirmed deletes join the selected ODIDs into one DeleteODTask request, and a
 * success reloads the list. URLs, responses and selections pass between methods and tasks through
 * fields.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
 * Implements the refresh listener so the swipe gesture, registered with setOnRefreshListener(this)
 * in onCreateView, lands in onRefresh.
 */
public class PendingODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = PendingODFragment.class.getSimpleName();
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView noRecordImage;
    private TextView noRecordText;
    /**
     * listUrl is written by loadODList just before its task starts and is read by that task.
     * listResponse is reset to null at the start of each fetch, so a failed fetch cannot leave the
     * previous response to be parsed again.
     */
    private String listUrl, listResponse;
    /**
     * odDataList and odList receive one entry per parsed JSON record, in the same order, so a
     * list-view position indexes both. odDataList holds the eight display fields for the row
     * adapter. odList holds the full records read by the details popup and by selection.
     */
    private ArrayList<HashMap<String, String>> odDataList;
    private ArrayList<PendingODStatic> odList;
    /**
     * Holds only checked positions, as true. Unchecking deletes the key instead of storing false.
     */
    private SparseBooleanArray checkedItems;
    /**
     * Points at whichever preferences file was opened last, either "EmpDetails" or the
     * tab-visibility file. Code that needs employee data opens "EmpDetails" again rather than
     * relying on this field.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String deleteUrl;
    /**
     * Set from the delete response's "msg" only when that key exists. A response without it reuses
     * the previous text, which is null on the first delete and then shows as "null".
     */
    private String message;
    /**
     * Created once per view, and only when an activity is attached. Each tap replaces its content
     * view, so views found during an earlier tap are not reused.
     */
    private Dialog detailsDialog;
    /**
     * ODIDs of the rows checked in the current action mode, in check order. Cleared when a new
     * action mode starts and again after a delete request is built.
     */
    private ArrayList<String> selectedIds;
    private String selectedId;
    /**
     * A refresh needs both flags to be true. Whichever of onResume and setUserVisibleHint(true)
     * arrives second triggers it.
     */
    private boolean visibleToUser, resumed;

    /**
     * Builds the list URL from the stored EmpNo (empty when none is stored), the fixed flag "p"
     * and the current year. It then starts a new ODListLoadTask, because an AsyncTask instance can
     * be executed only once. Each call starts its own task, and every task writes the shared
     * listResponse field.
     */
    private void loadODList() {
        prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        listUrl = "https://attendance.example/WebService1.asmx/getODDetails?empno=" + prefs.getString("EmpNo", "")
                + "&p_a_r_c_n_flag=p&year=" + DateUtils.getCurrentYear(getActivity());
        new ODListLoadTask().execute();
    }


    /**
     * Flips the stored state. For position 3 not yet in checkedItems, get returns false, so
     * selectView(3, true) stores it; a second call for 3 removes it.
     */
    private void toggleSelection(int position) {
        boolean checked = checkedItems.get(position);
        selectView(position, !checked);
    }

    /**
     * Writes the flag with commit, which saves synchronously before returning, then refreshes. The
     * callers shown always pass "0". Afterwards prefs points at the tab-visibility file.
     */
    private void setTabVisibleAndRefresh(String strValue) {
        prefs = getActivity().getSharedPreferences("OD_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("od_tab_openned_visible", strValue);
        prefsEditor.commit();
        onRefresh();
    }


    /**
     * Shows or hides the empty-state image and text together.
     */
    private void setNoRecordVisible(boolean toShow) {
        noRecordImage.setVisibility(toShow ? View.VISIBLE : View.GONE);
        noRecordText.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Joins the IDs with commas. The first ID starts the string and each later one is appended
     * after a comma, so ["12", "15"] gives "12,15". With no IDs the request still goes out with an
     * empty strId. The list is cleared only after requestDelete has built deleteUrl from the
     * joined string, so clearing does not change the request.
     */
    private void deleteSelectedItems() {
        Log.d(TAG, "showAllSelectedItemIds: ");
        String strSelectedIds = "";
        for (String s : selectedIds) {
            if (strSelectedIds == "") {
                strSelectedIds = s;
            } else {
                strSelectedIds = strSelectedIds + "," + s;
            }
        }
        Log.d(TAG, "showAllSelectedItemIds: " + selectedIds);
        requestDelete(strSelectedIds);
        selectedIds.clear();
    }

    /**
     * The joined IDs go into the query as they are, together with the current year. DeleteODTask
     * reads deleteUrl from the field, so the URL must be set before execute is called.
     */
    private void requestDelete(String selectedId) {
        deleteUrl = "https://attendance.example/WebService1.asmx/DeleteOD?strId=" + selectedId + "&year="
                + DateUtils.getCurrentYear(getActivity());

        new DeleteODTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The filter menu appears only after setHasOptionsMenu(true). The list parse turns this on
     * once a record is read, and the empty-result paths turn it off again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists and checkedItems are created here, so every new view starts with empty data.
        // The adapter and listeners are attached later by ODListLoadTask.onPostExecute.
        View fragView = inflater.inflate(R.layout.fragment_pending_od, container, false);

        refreshLayout = (SwipeRefreshLayout) fragView.findViewById(R.id.refresh_pending_od);
        refreshLayout.setColorSchemeResources(
                R.color.progress_color0, R.color.progress_color1,
                R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) fragView.findViewById(R.id.lv_pending_od);
        if (getActivity() != null) {
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }
        noRecordImage = (ImageView) fragView.findViewById(R.id.iv_pending_od_no_record);
        noRecordText = (TextView) fragView.findViewById(R.id.tv_pending_od_no_record);
        odDataList = new ArrayList<>();
        odList = new ArrayList<>();
        selectedIds = new ArrayList<>();
        checkedItems = new SparseBooleanArray();
        return fragView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen for pending entries ("p"). SINGLE_TOP reuses that screen if it
        // is already on top. The method always returns the superclass result, even for the filter
        // item.
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent filterIntent = new Intent(getActivity(), ActivityOutDoorFilter.class);
            filterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            filterIntent.putExtra("post_yn", "p");
            startActivity(filterIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Runs from the swipe gesture and from setTabVisibleAndRefresh. Loading goes ahead only
        // when both automatic time and automatic time zone are on. Otherwise the spinner the swipe
        // started is stopped, the settings alert is shown, and no request is made.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadODList();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onStop clears this flag; onPause leaves it set.
        resumed = true;
        // Covers returning to the screen while this tab is already visible.
        if (visibleToUser) {
            setTabVisibleAndRefresh("0");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // From now on, a visibility change does not trigger a refresh until the fragment resumes
        // again.
        resumed = false;
    }

    /**
     * Stores true as a key and removes the key for false, so checkedItems.size() equals the number
     * of checked positions.
     */
    public void selectView(int position, boolean value) {
        if (value)
            checkedItems.put(position, value);
        else
            checkedItems.delete(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers switching to this tab while the fragment is already resumed, for example by
        // swiping from another tab. A hint that arrives before onResume is remembered and acted on
        // there.
        visibleToUser = isVisibleToUser;
        if (visibleToUser && resumed) {
            setTabVisibleAndRefresh("0");
        }
    }

    /**
     * Does the network call and the JSON parse on the background thread. Every toast and the
     * reload are posted to the UI thread through the activity, and nothing is shown when the
     * fragment is detached. onPostExecute does no work, so the outcome is reported only from
     * doInBackground.
     */
    private class DeleteODTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            String responseString = null;
            try {
                Log.d(TAG, "doInBackground: " + deleteUrl);
                responseString = getHttp.run(deleteUrl);
                Log.d(TAG, "doInBackground: " + responseString);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }
            // responseString stays null when run throws, which leads to the connection-refused
            // toast below.
            Log.e(TAG, "Response from url: " + responseString);
            if (responseString != null) {
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    // getString throws when "status" is missing. That goes to the JSONException
                    // catch, which toasts the parser's message.
                    String strSuccess = jObject.getString("status");
                    if (jObject.has("msg")) {
                        message = jObject.getString("msg");
                    }
                    // Compared without regard to case. A status other than "true" or "false" shows
                    // nothing.
                    if (strSuccess.equalsIgnoreCase("true")) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                                    // Reloads the list so the deleted entries disappear. It runs
                                    // inside the UI-thread runnable because loadODList starts an
                                    // AsyncTask and reads preferences through the activity.
                                    loadODList();
                                }
                            });
                        }
                        Log.d(TAG, "doInBackground: getPendingLeaveData");
                    }
                    // On "false" only the refusal toast is shown, and the list is not reloaded.
                    if (strSuccess.equalsIgnoreCase("false") && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "You Can't Delete this Out Door entry, it may be Approved or Rejected", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parser's own message becomes the toast text as it is.
                    final String strMsgToDisplay = e.getMessage();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + strMsgToDisplay, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                // Always null in this branch, so the toast reads "ERR_CONNECTION_REFUSED null".
                final String strMsgToDisplay = responseString;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "ERR_CONNECTION_REFUSED " + strMsgToDisplay, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Fetches on the background thread, then parses and binds on the UI thread in onPostExecute,
     * so the lists and adapter are changed only on the UI thread. onPreExecute empties the list
     * and starts the spinner before the fetch.
     */
    private class ODListLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... p) {
            GetHttp getHttp = new GetHttp();
            // Reset before the fetch, so a failure leaves null and onPostExecute takes the null
            // path rather than reparsing the last response.
            listResponse = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + listUrl);
                listResponse = getHttp.run(listUrl);
                Log.d(TAG, "doInBackground: response" + listResponse);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // getMessage may return null, and getActivity() is null when detached. Either
                    // case throws inside this try and is caught below, and then no toast appears.
                    final String strMsgToDisplay = e.getMessage().toLowerCase();
                    // The check is on the lowercased message, so any casing of "failed to connect
                    // to" gets the fixed error text.
                    if (strMsgToDisplay.contains("failed to connect to")) {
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
                                Toast.makeText(getActivity(), "" + strMsgToDisplay, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // A cancelled task skips every UI update, including stopping the spinner.
            if (isCancelled())
                return;
            Log.e(TAG, "Response from url: " + listResponse);
            if (listResponse != null) {
                try {
                    // With no activity attached, nothing is parsed and no adapter is built, but
                    // the spinner is still stopped below.
                    if (getActivity() != null) {
                        // Known server error texts are checked in order before parsing. Each one
                        // shows its own toast, stops the spinner and returns, leaving the list
                        // empty as onPreExecute left it and the listeners unchanged. The SQL
                        // Server check needs both texts, so a response containing both gets 0x005,
                        // and one with only the login text reaches 0x006.
                        if (listResponse.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (listResponse.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (listResponse.contains("SQL Server service has been paused") && listResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else if (listResponse.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        } else {
                            // Cleared again right before parsing, so the parse always starts from
                            // two empty lists.
                            odDataList.clear();
                            odList.clear();
                            listView.setAdapter(null);
                            // Throws JSONException unless the response is a JSON array. That skips
                            // the loop and lands in the catch below.
                            JSONArray jData = new JSONArray(listResponse);
                            for (int i = 0; i < jData.length(); i++) {
                                JSONObject jResObj = jData.getJSONObject(i);
                                PendingODStatic odStatic = new PendingODStatic();

                                // Every key read here and in the App1 block must be present.
                                // getString throws on a missing key, which ends the loop before
                                // this record is added to either list, so odList and odDataList
                                // keep the same length.
                                odStatic.setTAG_ODID(jResObj.getString("ODID"));
                                odStatic.setTAG_EMP_NO(jResObj.getString("EMP_NO"));
                                odStatic.setTAG_ODFROM(jResObj.getString("ODFROM"));
                                odStatic.setTAG_ODTO(jResObj.getString("ODTO"));
                                odStatic.setTAG_FROM_TIME(jResObj.getString("FROM_TIME"));
                                odStatic.setTAG_TO_TIME(jResObj.getString("TO_TIME"));
                                odStatic.setTAG_DAYS(jResObj.getString("DAYS"));
                                odStatic.setTAG_HOURS(jResObj.getString("HOURS"));
                                odStatic.setTAG_CODE(jResObj.getString("CODE"));
                                odStatic.setTAG_PARTY(jResObj.getString("PARTY"));
                                odStatic.setTAG_WORk(jResObj.getString("WORk"));
                                odStatic.setTAG_LOCATION(jResObj.getString("LOCATION"));
                                odStatic.setTAG_UDT_YN(jResObj.getString("UDT_YN"));
                                odStatic.setTAG_APPDATE(jResObj.getString("APPDATE"));
                                odStatic.setTAG_APRV_BY(jResObj.getString("APRV_BY"));
                                odStatic.setTAG_APRV_DATE(jResObj.getString("APRV_DATE"));
                                odStatic.setTAG_STATUS(jResObj.getString("STATUS"));
                                odStatic.setTAG_REASON(jResObj.getString("REASON"));
                                odStatic.setTAG_HF_1ST(jResObj.getString("HF_1ST"));
                                odStatic.setTAG_HF_2ND(jResObj.getString("HF_2ND"));
                                odStatic.setTAG_POST_YN(jResObj.getString("POST_YN"));
                                odStatic.setTAG_ApprovedDate(jResObj.getString("ApprovedDate"));
                                odStatic.setTAG_CancelledDate(jResObj.getString("CancelledDate"));
                                odStatic.setTAG_UDT_RN_CAN(jResObj.getString("UDT_RN_CAN"));
                                odStatic.setTAG_REASON_CAN(jResObj.getString("REASON_CAN"));
                                odStatic.setTAG_CancelDate(jResObj.getString("CancelDate"));
                                odStatic.setTAG_APPR_NAME(jResObj.getString("appr_name"));

                                // fetch app1 result
                                odStatic.setTAG_POST_YNAPP1(jResObj.getString("POST_YNApp1"));
                                odStatic.setTAG_APRV_BYAPP1(jResObj.getString("APRV_BYApp1"));
                                odStatic.setTAG_REASONAPP1(jResObj.getString("REASONApp1"));
                                odStatic.setTAG_APPROVEDDATEAPP1(jResObj.getString("ApprovedDateApp1"));
                                odStatic.setTAG_CANCELLEDDATEAPP1(jResObj.getString("CancelledDateApp1"));
                                odStatic.setTAG_REASON_CANAPP1(jResObj.getString("REASON_CANApp1"));
                                odStatic.setTAG_APPR_NAME1(jResObj.getString("appr_name1"));


                                odList.add(odStatic);

                                // jResObj's JSON text contains the "ODID" key read above, so it
                                // always contains "ID" and this branch runs for every parsed
                                // record. The filter menu turns on, the empty state hides, and the
                                // stored filter flag is cleared.
                                try {
                                    String str = "" + jResObj;
                                    if (str.contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasODFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The same values are read again into a row map. Its keys match
                                // the from-array passed to the adapter below.
                                String strODFrom = jResObj.getString("ODFROM");
                                String strODTo = jResObj.getString("ODTO");
                                String strODFromTime = jResObj.getString("FROM_TIME");
                                String strODToTime = jResObj.getString("TO_TIME");
                                String strODDays = jResObj.getString("DAYS");
                                String strODHours = jResObj.getString("HOURS");
                                String strODType = jResObj.getString("CODE");
                                String strODAppliedDate = jResObj.getString("APPDATE");
                                HashMap<String, String> hashMapODData = new HashMap<>();
                                hashMapODData.put("ODFROM", strODFrom);
                                hashMapODData.put("ODTO", strODTo);
                                hashMapODData.put("FROM_TIME", strODFromTime);
                                hashMapODData.put("TO_TIME", strODToTime);
                                hashMapODData.put("DAYS", strODDays);
                                hashMapODData.put("HOURS", strODHours);
                                hashMapODData.put("CODE", strODType);
                                hashMapODData.put("APPDATE", strODAppliedDate);
                                odDataList.add(hashMapODData);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // Only a parse error whose message contains "false" is treated as "no
                    // records"; any other parse error shows nothing. If the filter flag is set,
                    // the filter message is shown and the flag is cleared; otherwise the apply
                    // prompt is shown. Either way the menu is hidden and the empty state is shown.
                    if (e.getMessage().contains("false")) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Filter.getHasODFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                    Filter.setHasODFilter(getActivity(), false);
                                } else {
                                    Toast.makeText(getActivity(), "Click '+' to start applying ", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false);
                                    setNoRecordVisible(true);
                                }
                            }
                        });
                    }

                }
            } else {
                try {
                    // This branch runs only when listResponse is null, so the toast is always the
                    // 0x003 text.
                    final String strMsgToDisplay = listResponse;
                    if (strMsgToDisplay == null) {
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
                                Toast.makeText(getActivity(), "" + strMsgToDisplay, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The spinner stops here on paths that reach this line. The early returns for server
            // errors stop it themselves.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }


            if (getActivity() != null) {
                // The key array and the id array both have nine entries. "ODFROM" appears first
                // and last, paired with the from-date view and the OD-date view. The adapter is
                // built from whatever odDataList holds, which is empty after a failed parse.
                PendingODCustomAdapter aPendingLeaveList = new PendingODCustomAdapter(getActivity(),
                        odDataList, R.layout.od_row_pending,
                        new String[]{"ODFROM", "ODTO", "FROM_TIME", "TO_TIME", "DAYS", "HOURS", "CODE", "APPDATE", "ODFROM"},
                        new int[]{R.id.tv_od_row_pending_from_date, R.id.tv_od_row_pending_to_date,
                                R.id.tv_od_row_pending_from_time, R.id.tv_od_row_pending_to_time,
                                R.id.tv_od_row_pending_days, R.id.tv_od_row_pending_hours,
                                R.id.tv_od_row_pending_od_type, R.id.tv_od_row_pending_applieddate,
                                R.id.tv_od_row_pending_od_date});
                aPendingLeaveList.notifyDataSetChanged();
                listView.setAdapter(aPendingLeaveList);
            }
            // The listeners are set again after every load that reaches this point, replacing the
            // previous ones. They read odList by position, which matches the adapter's order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    String str_tag_odid = String.valueOf(odList.get(position).getTAG_ODID());
                    String str_tag_post_yn = String.valueOf(odList.get(position).getTAG_POST_YN());

                    String str_tag_party = String.valueOf(odList.get(position).getTAG_PARTY());
                    String str_tag_work = String.valueOf(odList.get(position).getTAG_WORk());
                    String str_tag_location = String.valueOf(odList.get(position).getTAG_LOCATION());

                    String str_tag_odfrom = String.valueOf(odList.get(position).getTAG_ODFROM());
                    String str_tag_odto = String.valueOf(odList.get(position).getTAG_ODTO());
                    String str_tag_from_time = String.valueOf(odList.get(position).getTAG_FROM_TIME());
                    String str_tag_to_time = String.valueOf(odList.get(position).getTAG_TO_TIME());
                    String str_tag_days = String.valueOf(odList.get(position).getTAG_DAYS());
                    String str_tag_hours = String.valueOf(odList.get(position).getTAG_HOURS());
                    String str_tag_code = String.valueOf(odList.get(position).getTAG_CODE());
                    String str_tag_appdate = String.valueOf(odList.get(position).getTAG_APPDATE());
                    String str_tag_hf_1st = String.valueOf(odList.get(position).getTAG_HF_1ST());
                    String str_tag_hf_2nd = String.valueOf(odList.get(position).getTAG_HF_2ND());
                    String str_tag_appr_name = String.valueOf(odList.get(position).getTAG_APPR_NAME());

                    // fetch app1 result
                    String str_tag_post_ynapp1 = String.valueOf(odList.get(position).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(odList.get(position).getTAG_APRV_BYAPP1());
                    String str_tag_reasonapp1 = String.valueOf(odList.get(position).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(odList.get(position).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelleddateapp1 = String.valueOf(odList.get(position).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(odList.get(position).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(odList.get(position).getTAG_APPR_NAME1());

                    // Resetting the content view on each tap gives fresh views, so visibility and
                    // text changes from an earlier tap do not carry over.
                    detailsDialog.setContentView(R.layout.custompopup_pending_od);
                    TextView textView_details = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_details);
                    TextView textView_applyDate = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_applydate);
                    TextView textView_od_status = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_status);
                    TextView textView_od_status_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_status_label);
                    TextView textView_od_type_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_type_label);
                    TextView textView_od_type = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_type);
                    TextView textView_od_date_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_date_label);
                    TextView textView_od_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_od_date);
                    TextView textView_leave_from_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_from_label);
                    TextView textView_leave_to_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_to_label);
                    TextView textView_days_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_days_label);
                    TextView textView_leave_from = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_from);
                    TextView textView_leave_to = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_to);
                    TextView textView_days = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_days);
                    TextView textView_client_name_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_client_name_label);
                    TextView textView_client_name = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_client_name);
                    TextView textView_work_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_work_label);
                    TextView textView_work = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_work);
                    TextView textView_location_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_location_label);
                    TextView textView_location = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_location);
                    TextView textView_close = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_close);

                    View view402 = detailsDialog.findViewById(R.id.view402);
                    TextView tv_cust_pending_od_apprv_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_by_label);
                    TextView tv_cust_pending_od_apprv_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_by);
                    TextView tv_cust_pending_od_apprv_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_on_label);
                    TextView tv_cust_pending_od_apprv_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_on);
                    TextView tv_cust_pending_od_apprv_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_comments_label);
                    TextView tv_cust_pending_od_apprv_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_apprv_comments);

                    View view502 = detailsDialog.findViewById(R.id.view502);
                    TextView tv_cust_pending_od_pending_at_l2_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_pending_at_l2_label);
                    TextView tv_cust_pending_od_fh_sh = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_od_fh_sh);

                    // Close dismisses this same dialog instance, which the next tap refills.
                    textView_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });
                    // Only pending entries get a readable status and type. For code "D" the popup
                    // shows the from and to dates and DAYS. For "T" it shows ODFROM as the single
                    // date, relabels the days field as hours, and shows the from and to times with
                    // HOURS. Other codes or statuses keep their raw values and leave these fields
                    // as the layout defines them.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = "Pending";
                        if (str_tag_code.equalsIgnoreCase("D")) {
                            str_tag_code = "Date";
                            textView_od_date_label.setVisibility(View.INVISIBLE);
                            textView_od_date.setVisibility(View.INVISIBLE);
                            textView_leave_from.setText(str_tag_odfrom);
                            textView_leave_to.setText(str_tag_odto);
                            textView_days.setText(str_tag_days);
                        } else if (str_tag_code.equalsIgnoreCase("T")) {
                            str_tag_code = "Time";
                            textView_od_date_label.setVisibility(View.VISIBLE);
                            textView_od_date.setVisibility(View.VISIBLE);
                            textView_od_date.setText(str_tag_odfrom);
                            textView_days_label.setText("Hours");
                            textView_leave_from.setText(str_tag_from_time);
                            textView_leave_to.setText(str_tag_to_time);
                            textView_days.setText(str_tag_hours);
                        }
                    }

                    // DAYS must parse as a number here. The half label is set only when exactly
                    // one half flag is "Y" and DAYS is not exactly 1. For example, DAYS "0.5" with
                    // HF_1ST "Y" and HF_2ND "N" shows first half, while DAYS "1" leaves the text
                    // unset whatever the flags are.
                    if (!TextUtils.isEmpty(str_tag_days)) {
                        if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            tv_cust_pending_od_fh_sh.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            tv_cust_pending_od_fh_sh.setText(R.string.all_second_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                            tv_cust_pending_od_fh_sh.setText(R.string.all_first_half);
                        } else if (Double.parseDouble(str_tag_days) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                            tv_cust_pending_od_fh_sh.setText(R.string.all_second_half);
                        }
                    }


                    textView_applyDate.setText(str_tag_appdate);
                    textView_od_status.setText(str_tag_post_yn);
                    textView_od_type.setText(str_tag_code);
                    textView_client_name.setText(str_tag_party);
                    textView_work.setText(str_tag_work);
                    textView_location.setText(str_tag_location);

                    // Opened again because prefs may still point at the tab-visibility file.
                    prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                    String str_loc_no = prefs.getString("LOC_NO   ", "");

                    Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " +
                            "" + str_tag_post_yn + " " + str_tag_post_ynapp1);
                    // str_tag_post_yn was rewritten to "Pending" above for status "P", so this
                    // test uses that word. A pending entry whose POST_YNApp1 is "A" shows the
                    // approver-1 block with name, approved date and reason. Other pending entries,
                    // and any entry whose stored location number contains 2 or 3, hide it. Every
                    // other entry keeps the layout's default visibility.
                    if (str_tag_post_yn.equalsIgnoreCase("Pending") && str_tag_post_ynapp1.equalsIgnoreCase("A")) {
                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " +
                                "" + str_tag_post_yn + " " + str_tag_post_ynapp1);
                        view402.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_by_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_by.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_on_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_on.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_comments_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_comments.setVisibility(View.VISIBLE);
                        view502.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_pending_at_l2_label.setVisibility(View.VISIBLE);
                        tv_cust_pending_od_apprv_by.setText(str_tag_appr_name1);
                        tv_cust_pending_od_apprv_on.setText(str_tag_approveddateapp1);
                        tv_cust_pending_od_apprv_comments.setText(str_tag_reasonapp1);

                    } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn.equalsIgnoreCase("Pending")) {
                        view402.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_by_label.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_by.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_on_label.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_on.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_comments_label.setVisibility(View.GONE);
                        tv_cust_pending_od_apprv_comments.setVisibility(View.GONE);
                        view502.setVisibility(View.GONE);
                        tv_cust_pending_od_pending_at_l2_label.setVisibility(View.GONE);
                    }
                    detailsDialog.show();
                }
            });
            // A long press starts the contextual action mode. In that mode, each check change
            // updates selectedIds and checkedItems through the listener below.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // Toggles the row's ODID. Checking rows 0 and 2 leaves their two ODIDs in
                    // selectedIds, and the title reads "2 Selected". Unchecking row 0 then removes
                    // its ODID, and the title becomes "1 Selected". The count comes from the list
                    // view, not from selectedIds.
                    selectedId = String.valueOf(odList.get(position).getTAG_ODID());
                    if (selectedIds.contains(selectedId)) {
                        selectedIds.remove(selectedId);
                    } else {
                        selectedIds.add(selectedId);
                    }
                    mode.setTitle(listView.getCheckedItemCount() + " Selected");
                    toggleSelection(position);
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Only the delete action is handled. Any other item returns false, meaning it
                    // is not handled here.
                    switch (item.getItemId()) {
                        case R.id.action_delete:

                            try {
                                // The dialog does not block, so mode.finish() below runs right
                                // away. selectedIds stays as is until "Yes" runs
                                // deleteSelectedItems or the next selection starts afresh.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Confirmation")
                                        .setMessage("Are you Sure you want to delete this OD?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                deleteSelectedItems();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // Action picked, so close the CAB
                            mode.finish();
                            return true;
                        default:
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Inflate the menu for the CAB
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.my_context_menu, menu);
                    // Each new action mode starts with no selected IDs; checkedItems is not
                    // cleared here.
                    selectedIds.clear();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed.
                    return false;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, so runOnUiThread runs the block at once.
            // It empties both lists and the adapter, so no stale row can be tapped while loading,
            // and shows the spinner that onPostExecute stops. getActivity() must be non-null when
            // the task starts.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    odDataList.clear();
                    odList.clear();
                    listView.setAdapter(null);
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }
}
