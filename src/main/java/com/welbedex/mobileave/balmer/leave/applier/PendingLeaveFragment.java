/*
 * Shows the pending leave requests of the employee whose number is stored in the EmpDetails
 * preferences, in a pull-to-refresh list. Tapping a row opens a detail popup, and several rows can
 * be deleted from a multi-select action mode. A load starts in onRefresh, which is reached by a
 * swipe, by saveTabState once the tab is both visible and resumed, or after a successful delete;
 * it builds fetchUrl and runs FetchLeavesTask. That task fetches a JSON array, fills two
 * index-aligned lists (leaves with every field, leaveMaps with the five shown columns), then
 * installs the adapter and the click, multi-choice and long-click listeners. Deletion joins the
 * chosen ids into deleteUrl and runs DeleteLeaveTask, which reports the server status and reloads
 * on success; the URL fields and shared lists must be set before each task runs.
 */
package com.welbedex.mobileave.balmer.leave.applier;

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
import android.widget.ArrayAdapter;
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
 * Implements OnRefreshListener so the swipe gesture and the programmatic reloads share one entry
 * point, onRefresh. Its views and lists are created in onCreateView, so the load methods and both
 * tasks assume that method has run.
 */
public class PendingLeaveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String logTag = "PendingLeaveFragment";

    /**
     * One dialog reused for every row click, created in onCreateView when an activity is attached;
     * its content is inflated again on each click.
     */
    private Dialog detailDialog;

    private SwipeRefreshLayout refreshLayout;

    /**
     * userVisible and resumed together gate saveTabState: a reload happens only once both are
     * true, whichever of onResume or setUserVisibleHint arrives last.
     */
    private boolean userVisible;

    private boolean resumed;

    private ListView listView;

    /**
     * URLs are kept in fields because the AsyncTask subclasses read them in doInBackground, so
     * each must be assigned before its task is executed.
     */
    private String fetchUrl;
    private String deleteUrl;
    /**
     * Holds the last msg value from a delete response; a later response without msg leaves the
     * previous text in place.
     */
    private String serverMessage;
    ArrayList<String> pendingIds = new ArrayList<String>();
    /**
     * Written by FetchLeavesTask in the background and read in onPostExecute. It is reset
     * before each fetch, so a failed request leaves it null.
     */
    String responseBody = null;

    private ImageView noRecordImage;
    private TextView noRecordText;

    /**
     * leaveMaps and leaves stay index-aligned because both get one entry from the same JSON object
     * in each loop iteration, so a list position also picks the matching PendingLeaveStatic.
     */
    private ArrayList<HashMap<String, String>> leaveMaps;
    private ArrayList<PendingLeaveStatic> leaves;

    private SharedPreferences prefs;

    private SharedPreferences.Editor prefsEditor;
    private CheckableLeaveAdapter adapter;
    /**
     * selectedPositions mirrors the checked list positions, while selectedIds holds the matching
     * leave ids that are sent in the delete request.
     */
    private SparseBooleanArray selectedPositions;
    private ArrayList<String> selectedIds;
    private String selectedId;

    public PendingLeaveFragment() {
        Log.d(logTag, "PendingLeaveFragment: ");
        // Required empty public constructor
    }

    /**
     * Builds the delete URL from a comma-joined id string and the current year from DateUtils,
     * then starts DeleteLeaveTask; when the fragment is detached nothing is sent.
     */
    private void deleteLeave(String leaveIds) {
        if (getActivity() != null) {
            Log.d(logTag, "deleteLeaveFromPendingList: ");
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            prefs.getString("EmpNo", "");
            // Ids are placed in strId as given, so ids 12 and 15 arrive as strId=12,15.
            deleteUrl = "https://attendance.example/WebService1.asmx/DeleteLeave?strId=" + leaveIds + "&year=" + DateUtils.getCurrentYear(getActivity());
            new DeleteLeaveTask().execute();//call deleteLeaves in background
        }
    }

    /**
     * Shows or hides the empty-state image and text together; GONE is used rather than INVISIBLE
     * so they take no space when the list has rows.
     */
    private void setNoRecordVisible(boolean showTabNoRecord) {
        if (showTabNoRecord) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }
        else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Empties both lists and builds the fetch URL before starting FetchLeavesTask; an employee
     * number that was never saved becomes an empty empno parameter.
     */
    private void loadPendingLeaves() {
        Log.d(logTag, "getPendingLeaveData: ");
        if (getActivity() != null) {
            leaveMaps.clear();
            leaves.clear();
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String empNo = prefs.getString("EmpNo", "");
            // The flag value p matches the p used for pending status elsewhere in this class, and
            // the year comes from DateUtils.
            fetchUrl = "https://attendance.example/WebService1.asmx/getLeaveDetails?empno=" + empNo + "&p_a_r_c_flag=p&year=" + DateUtils.getCurrentYear(getActivity());
            new FetchLeavesTask().execute();
        }
    }

    /**
     * Records in TAB_OPENNED_VISIBLE which tab is on screen, using commit so the value is written
     * before returning, then reloads through onRefresh, so each time this tab comes into view the
     * pending list is fetched again.
     */
    private void saveTabState(String tabName) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("tab_openned_visible", tabName);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Joins selectedIds with commas, e.g. ["12", "15"] becomes "12,15", passes the string to
     * deleteLeave and then empties selectedIds so the next selection starts fresh; with no ids the
     * string stays empty.
     */
    private void deleteSelectedLeaves() {
        Log.d(logTag, "showAllSelectedItemIds: ");
        String idToDel = "";
        for (String ids : selectedIds) {
            if (idToDel == "") {
                idToDel = ids;
            } else {
                idToDel += "," + ids;
            }
        }
        //call deleteLeave() to delete leave
        Log.d(logTag, "showAllSelectedItemIds: " + selectedIds);
        deleteLeave(idToDel);
        selectedIds.clear(); //clear all ids list
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate: ");
    }

    /**
     * Adds the filter item; whether it appears depends on setHasOptionsMenu, which the fetch turns
     * on when rows arrive and off when the no-records answer comes back.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //toolbar filter menus
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Finds the views and creates the lists and selection holders; the tasks and listeners use
     * these fields, so no load may start before this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_leave, container, false);

        listView = (ListView) view.findViewById(R.id.lv_pending_leaves);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_leaves);
        // Sets the spinner colours and routes the swipe gesture to onRefresh on this fragment.
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        // The lists are recreated with each new view, so rows held for a previous view are
        // dropped.
        leaveMaps = new ArrayList<HashMap<String, String>>();
        leaves = new ArrayList<PendingLeaveStatic>();

        if (getActivity() != null) {
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);//in styles
        }

        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_leaves_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_leaves_no_record);

        Log.d(logTag, "onCreateView: ");

        // The selection holders also start empty with each new view.
        selectedPositions = new SparseBooleanArray();
        selectedIds = new ArrayList<>();

        return view;
    }

    @Override//filter
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen with post_yn p so it filters pending leaves;
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another
        // one.
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent filterIntent = new Intent(getActivity(), ActivityLeaveFilter.class);
            filterIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            filterIntent.putExtra("post_yn", "p");
            startActivity(filterIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onPause: ");
    }

    @Override
    public void onRefresh() {
        Log.d(logTag, "onRefresh: ");
        // we should load pending leaves on refresh
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadPendingLeaves();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before the check so that setUserVisibleHint calls arriving later also see
        // the fragment as resumed.
        resumed = true;
        if (userVisible) {
            saveTabState("0");
        }
        Log.d(logTag, "onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(logTag, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop: ");
        // resumed is cleared in onStop, not onPause, so a paused but still started fragment that
        // becomes visible still reloads.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Reloads only when the fragment is also resumed; onResume covers the opposite order of
        // these two events.
        if (userVisible && resumed) {
            saveTabState("0");
        }
    }

    /**
     * Row adapter that colours rows found in checkedStates; isChecked supplies the state that the
     * long-click listener flips.
     */
    private class CheckableLeaveAdapter extends ArrayAdapter<String> {

        PendingLeaveFragment fragment;
        private HashMap<Integer, Boolean> checkedStates;

        /**
         * A position with no entry counts as unchecked, so only a stored true value returns true.
         */
        public boolean isChecked(int position) {
            Boolean result = checkedStates.get(position);
            return result == null ? false : result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // Every row is first reset to the light background because recycled views keep the
            // colour of their last position; any entry for the position, even false, then turns it
            // blue.
            v.setBackgroundColor(fragment.getResources().getColor(android.R.color.background_light));
            if (checkedStates.get(position) != null) {
                v.setBackgroundColor(fragment.getResources().getColor(android.R.color.holo_blue_light));
            }
            return v;
        }

        protected CheckableLeaveAdapter() {
            super(null, 0);
        }
    }

    /**
     * onPreExecute clears the data and starts the spinner, doInBackground only fetches the body,
     * and onPostExecute on the main thread checks, parses and binds it, installing the list
     * listeners each time it completes without an early return.
     */
    private class FetchLeavesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp http = new GetHttp();
            try {
                Log.d(logTag, "doInBackground: " + fetchUrl);
                // Stored in the shared field for onPostExecute; on an exception the field keeps
                // the null that onPreExecute put there.
                responseBody = http.run(fetchUrl);
                Log.d(logTag, "doInBackground: " + responseBody);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (getActivity() == null) {
                        return null;
                    }
                    // When the exception carries no message, toLowerCase throws and the inner
                    // catch swallows it, so no toast appears.
                    final String msg = e.getMessage().toLowerCase();
                    // Connection failures get the fixed 0x001 text; any other message is shown
                    // lowercased as it came.
                    if (msg.contains("failed to connect to")) {
                        // Toasts must be shown on the main thread, so they are posted with
                        // runOnUiThread from this background thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), msg + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }


        public void toggleSelection(int position) {
            // SparseBooleanArray.get returns false for an absent key, so an unchecked position
            // becomes checked and a checked one is removed.
            setSelection(position, !selectedPositions.get(position));
        }


        public void setSelection(int position, boolean value) {
            // Stores only true values and deletes on false, so selectedPositions never holds an
            // unchecked position.
            if (value)
                selectedPositions.put(position, value);
            else
                selectedPositions.delete(position);
        }

        @Override//fill the list on completion
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A cancelled task returns here and leaves the list and spinner as onPreExecute set
            // them.
            if (isCancelled()) {
                return;
            }
            Log.e(logTag, "Response from url: " + responseBody);
            refreshLayout.setRefreshing(false);
            if (responseBody != null) {
                //notify on server error responses
                if (getActivity() != null) {
                    // Known failure phrases in the body are matched in order, and each ends the
                    // method with its own toast, so such a body never reaches JSON parsing.
                    if (responseBody.contains("The server was not found or was not accessible.")) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The early returns skip everything below, so no adapter or listeners are
                        // set for this fetch.
                        return;
                    }//if the leave server is down
                    if (responseBody.contains("The service is unavailable")) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // This paired check must stay before the plain Login failed check, because a
                    // body holding both phrases would otherwise get 0x006 instead of 0x005.
                    if ((responseBody.contains("SQL Server service has been paused")) && (responseBody.contains("Login failed for user"))) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    if (responseBody.contains("Login failed for user")) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                }
                try {
                    //clear old list to avoid duplicates
                    leaveMaps.clear();
                    leaves.clear();
                    // Detaching the adapter first keeps the list from drawing from the lists while
                    // they are refilled.
                    listView.setAdapter(null);
                    // The body must be a JSON array of objects, and each object must hold every
                    // key read below; getString throws JSONException on a missing key, which ends
                    // the loop but keeps the rows already added.
                    JSONArray j_arr = new JSONArray(responseBody);
                    // isCancelled is checked for each element, so a cancelled task stops parsing
                    // part way.
                    for (int i = 0; i < j_arr.length() && !isCancelled(); i++) {
                        JSONObject jsonObj = j_arr.getJSONObject(i);

                        //build PendingLeaveStatic object
                        PendingLeaveStatic leave = new PendingLeaveStatic();

                        leave.setTAG_LVCODE(jsonObj.getString("LVCODE"));
                        leave.setTAG_ApplyDate(jsonObj.getString("ApplyDate"));
                        leave.setTAG_FROMDATE(jsonObj.getString("FROMDATE"));
                        leave.setTAG_TODATE(jsonObj.getString("TODATE"));
                        leave.setTAG_DAYS(jsonObj.getString("DAYS"));
                        leave.setTAG_ID(jsonObj.getString("ID"));
                        leave.setTAG_POST_YN(jsonObj.getString("POST_YN"));
                        leave.setTAG_UDT_RN(jsonObj.getString("UDT_RN"));
                        leave.setTAG_HF_1ST(jsonObj.getString("HF_1ST"));
                        leave.setTAG_HF_2ND(jsonObj.getString("HF_2ND"));
                        leave.setTAG_POST_YNAPP1(jsonObj.getString("POST_YNApp1"));
                        leave.setTAG_APRV_BYAPP1(jsonObj.getString("APRV_BYApp1"));
                        leave.setTAG_REASONAPP1(jsonObj.getString("REASONApp1"));
                        leave.setTAG_APPROVEDDATEAPP1(jsonObj.getString("ApprovedDateApp1"));
                        leave.setTAG_CANCELLEDDATEAPP1(jsonObj.getString("CancelledDateApp1"));
                        leave.setTAG_REASON_CANAPP1(jsonObj.getString("REASON_CANApp1"));
                        leave.setTAG_APPR_NAME1(jsonObj.getString("appr_name1"));

                        leaves.add(leave); // add leave pojo to arraylist

                        try {
                            // getString("ID") above already succeeded, so the serialized object
                            // holds that key and this block runs for every parsed row, showing the
                            // filter item, hiding the empty state and resetting the filter flag.
                            if (String.valueOf(jsonObj).contains("ID")) {
                                setHasOptionsMenu(true); //show filter option
                                setNoRecordVisible(false);
                                Filter.setHasLeaveFilter(getActivity(), false); //reset the filter flag
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The five shown columns are read again from the JSON object and keyed
                        // with the same names that the SimpleAdapter's from array uses below.
                        String leavetype = jsonObj
                                .getString("LVCODE");

                        String applydate = jsonObj
                                .getString("ApplyDate");
                        String fromdate = jsonObj
                                .getString("FROMDATE");
                        String todate = jsonObj
                                .getString("TODATE");
                        String totaldays = jsonObj
                                .getString("DAYS");

                        // row map for the list
                        HashMap<String, String> leaveMap = new HashMap<String, String>();

                        // adding leavetype to map
                        leaveMap.put("LVCODE", leavetype);
                        leaveMap.put("ApplyDate", applydate);
                        // adding from date todate and total date()no of days to map
                        leaveMap.put("FROMDATE", fromdate);
                        leaveMap.put("TODATE", todate);
                        leaveMap.put("DAYS", totaldays);

                        // adding row to the list
                        leaveMaps.add(leaveMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //no record found from web service
                    if (e.getMessage().contains("false") && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is read before it is reset, so only the first empty
                                // result after filtering reports a filter miss.
                                if (Filter.getHasLeaveFilter(getActivity())) {
                                    Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false); //hide filter menu option on no record
                                    setNoRecordVisible(true);
                                    Filter.setHasLeaveFilter(getActivity(), false); //reset the filter flag
                                } else {
                                    Toast.makeText(getActivity(), "Click '" + '+' + "' to start applying ", Toast.LENGTH_SHORT).show();
                                    setHasOptionsMenu(false); //hide filter menu option on no record
                                    setNoRecordVisible(true);
                                }
                            }
                        });
                    } else if (getActivity() != null) {
                        final String error = e.getMessage();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                // Reached when no body arrived, where the null check below selects the 0x003
                // toast.
                try {
                    if (getActivity() != null) {
                        final String failedResponse = responseBody;
                        if (responseBody == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show(); //Server Not Responding
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), failedResponse + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Checks again after every path that reached this point, so the spinner is off before
            // the adapter is bound.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (getActivity() != null) {
                // Binds the five keys in order to the five row TextViews, e.g. LVCODE to the leave
                // type view and DAYS to the total days view; after the no-records answer leaveMaps
                // is empty and the list shows no rows.
                SimpleAdapter adapter = new SimpleAdapter(
                        getActivity(),
                        leaveMaps,
                        R.layout.leave_row_pending,
                        new String[]{"LVCODE", "ApplyDate", "FROMDATE", "TODATE", "DAYS"},
                        new int[]{R.id.tv_row_pending_leavetype,
                                R.id.tv_row_pending_applieddate,
                                R.id.tv_row_pending_fromdate,
                                R.id.tv_row_pending_todate,
                                R.id.tv_row_pending_totaldays});
                // Notifying before setAdapter has no listener to reach; setAdapter itself makes
                // the list read the new rows.
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }
            // on click listener on lv_pending_Leaves
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int pos, final long id) {
                    // The popup takes every value from leaves by position, which matches the
                    // adapter row because both lists are filled in the same loop.
                    final TextView pending_leave_type = (TextView) view
                            .findViewById(R.id.tv_row_pending_leavetype);

                    String str_tag_lvcode = pending_leave_type.getText().toString();

                    String str_tag_lv_code = String.valueOf(leaves.get(pos).getTAG_LVCODE());
                    String str_tag_applydate = String.valueOf(leaves.get(pos).getTAG_ApplyDate());
                    String str_tag_fromdate = String.valueOf(leaves.get(pos).getTAG_FROMDATE());
                    String str_tag_todate = String.valueOf(leaves.get(pos).getTAG_TODATE());
                    String str_tag_totaldays = String.valueOf(leaves.get(pos).getTAG_DAYS());
                    String str_tag_post_yn = String.valueOf(leaves.get(pos).getTAG_POST_YN());
                    String str_tag_udt_rn = String.valueOf(leaves.get(pos).getTAG_UDT_RN());
                    String str_tag_hf_1st = String.valueOf(leaves.get(pos).getTAG_HF_1ST());
                    String str_tag_hf_2nd = String.valueOf(leaves.get(pos).getTAG_HF_2ND());
                    String str_tag_post_ynapp1 = String.valueOf(leaves.get(pos).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(leaves.get(pos).getTAG_APRV_BYAPP1());
                    String str_tag_reasonapp1 = String.valueOf(leaves.get(pos).getTAG_REASONAPP1());
                    String str_tag_approveddateapp1 = String.valueOf(leaves.get(pos).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelddateapp1 = String.valueOf(leaves.get(pos).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(leaves.get(pos).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(leaves.get(pos).getTAG_APPR_NAME1());

                    //load details for clicked item
                    detailDialog.setContentView(R.layout.custompopup_pending_leave);

                    TextView leavetype_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_leavetype);
                    TextView applied_date_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_applydate);
                    TextView from_date_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_fromdate);
                    TextView to_date_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_todate);
                    TextView total_days_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_totaldays);
                    TextView status_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_leavestatus);
                    TextView reason_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_leavereason);
                    TextView close_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_close);
                    TextView fh_sh_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_fh_sh);

                    final View emp_view1_popup = detailDialog.findViewById(R.id.view4);
                    final TextView emp_apr_by_popup_label = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_by_label);
                    final TextView emp_apr_by_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_by);
                    final TextView emp_apr_on_popup_label = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_on_label);
                    final TextView emp_apr_on_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_on);
                    final TextView emp_apr_comments_popup_label = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_comments_label);
                    final TextView emp_apr_comments_popup = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_apprv_comments);
                    final View emp_view2_popup = detailDialog.findViewById(R.id.view5);
                    final TextView emp_apr_pending_at_l2_popup_label = (TextView) detailDialog.findViewById(R.id.tv_cust_pending_lv_pending_at_l2_label);

                    // A status of p or P is shown as the word Pending; any other status leaves the
                    // layout's default text.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = str_tag_post_yn.toUpperCase();
                        status_popup.setText(str_tag_post_yn.replace(str_tag_post_yn, "Pending"));
                    }
                    // show which half of the day the leave covers
                    if (Double.parseDouble(str_tag_totaldays) > 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                        fh_sh_popup.setText(R.string.all_first_half);
                    } else if (Double.parseDouble(str_tag_totaldays) > 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                        fh_sh_popup.setText(R.string.all_second_half);
                    } else if (Double.parseDouble(str_tag_totaldays) < 1 && str_tag_hf_1st.equalsIgnoreCase("Y") && str_tag_hf_2nd.equalsIgnoreCase("N")) {
                        fh_sh_popup.setText(R.string.all_first_half);
                    } else if (Double.parseDouble(str_tag_totaldays) < 1 && str_tag_hf_1st.equalsIgnoreCase("N") && str_tag_hf_2nd.equalsIgnoreCase("Y")) {
                        fh_sh_popup.setText(R.string.all_second_half);
                    }

                    leavetype_popup.setText(str_tag_lv_code);
                    applied_date_popup.setText(str_tag_applydate);
                    from_date_popup.setText(str_tag_fromdate);
                    to_date_popup.setText(str_tag_todate);
                    total_days_popup.setText(str_tag_totaldays);
                    reason_popup.setText(str_tag_udt_rn);

                    //read the location number of the employee
                    prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                    String str_loc_no = prefs.getString("LOC_NO   ", "");
                    Log.d(logTag, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                    // When the first approver has marked a pending leave A, the approver name,
                    // date and comments section is shown and filled.
                    if (str_tag_post_yn.equalsIgnoreCase("P") && str_tag_post_ynapp1.equalsIgnoreCase("A")) {
                        Log.d(logTag, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                        emp_view1_popup.setVisibility(View.VISIBLE);
                        emp_apr_by_popup_label.setVisibility(View.VISIBLE);
                        emp_apr_by_popup.setVisibility(View.VISIBLE);
                        emp_apr_on_popup_label.setVisibility(View.VISIBLE);
                        emp_apr_on_popup.setVisibility(View.VISIBLE);
                        emp_apr_comments_popup_label.setVisibility(View.VISIBLE);
                        emp_apr_comments_popup.setVisibility(View.VISIBLE);
                        emp_view2_popup.setVisibility(View.VISIBLE);
                        emp_apr_pending_at_l2_popup_label.setVisibility(View.VISIBLE);

                        emp_apr_by_popup.setText(str_tag_appr_name1);
                        emp_apr_on_popup.setText(str_tag_approveddateapp1);
                        emp_apr_comments_popup.setText(str_tag_reasonapp1);

                    } else if (str_loc_no.contains("2") || str_loc_no.contains("3") || str_tag_post_yn.equalsIgnoreCase("P")) {
                        emp_view1_popup.setVisibility(View.GONE);
                        emp_apr_by_popup_label.setVisibility(View.GONE);
                        emp_apr_by_popup.setVisibility(View.GONE);
                        emp_apr_on_popup_label.setVisibility(View.GONE);
                        emp_apr_on_popup.setVisibility(View.GONE);
                        emp_apr_comments_popup_label.setVisibility(View.GONE);
                        emp_apr_comments_popup.setVisibility(View.GONE);
                        emp_view2_popup.setVisibility(View.GONE);
                        emp_apr_pending_at_l2_popup_label.setVisibility(View.GONE);
                    }
                    // Close only dismisses; the same dialog object is reused on the next click.
                    close_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailDialog.dismiss();
                        }
                    });
                    detailDialog.show();
                }
            });

            //enable multi-select on long press for deletion
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            //adding multichoice listener for listview
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                private int selectedCount = 0;

                // Toggles the leave id in selectedIds by whether it is already present rather than
                // by isChecked. The title uses the list's own checked count, e.g. two checked rows
                // give "2 Selected", and toggleSelection mirrors the change in selectedPositions.
                @Override
                public void onItemCheckedStateChanged(final ActionMode mode, int position, long id, boolean isChecked) {
                    //track the ids of the selected leaves
                    selectedId = String.valueOf(leaves.get(position).getTAG_ID());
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
                    switch (item.getItemId()) {
                        // Delete asks for confirmation first: Yes runs deleteSelectedLeaves, while
                        // No or cancelling the dialog empties selectedIds so a later selection
                        // does not resend these ids.
                        case R.id.action_delete:
                            selectedCount = 0;
                            try {
                                //alert user before deletion
                                AlertDialog.Builder alert_dialog = new AlertDialog.Builder(getActivity());
                                alert_dialog.setTitle("Confirmation");
                                alert_dialog.setMessage("Are you Sure you want to delete this Leave?");
                                alert_dialog.setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                //deleting the selected leaves
                                                deleteSelectedLeaves();
                                            }
                                        });
                                alert_dialog.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                selectedIds.clear();
                                                dialog.dismiss();
                                            }
                                        });
                                alert_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        selectedIds.clear();
                                    }
                                });
                                alert_dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //exit action mode
                            mode.finish();
                            // mode.finish runs right after the dialog is shown, without waiting
                            // for the answer; selectedIds survives because onDestroyActionMode
                            // leaves it untouched, so the Yes handler still sees the ids.
                            return true;

                        default:
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    selectedCount = 0;
                    //inflate the delete action menu
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.my_context_menu, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returns false because the menu needs no change after it is created.
                    return false;
                }
            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the adapter field's isChecked, since the local SimpleAdapter declared
                    // above is out of scope here; returning false leaves the long click
                    // unconsumed.
                    listView.setItemChecked(position, !adapter.isChecked(position));
                    return false;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            leaveMaps.clear();
            leaves.clear();
            responseBody = null;

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(null);
                    }
                });
                // show the refresh indicator before making the http request
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }
    }

    /**
     * Sends the delete request and handles its reply inside doInBackground, posting each toast and
     * the reload to the main thread with runOnUiThread; onPreExecute and onPostExecute only call
     * the superclass.
     */
    private class DeleteLeaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp http = new GetHttp();
            String response = null;
            try {
                Log.d(logTag, "doInBackground: " + deleteUrl);
                // On an exception response stays null, and the else branch below reports it.
                response = http.run(deleteUrl);
                Log.d(logTag, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(logTag, "doInBackground: " + e.getMessage());
            }
            Log.e(logTag, "Response from url: " + response);
            if (response != null) {
                try {
                    // The reply must be a JSON object with a status string; a missing status or a
                    // non-JSON body throws JSONException, and its message becomes the toast.
                    JSONObject msgjson = new JSONObject(response);
                    String msgs = msgjson.getString("status"); //string status value on success
                    // msg is optional; without it serverMessage keeps the previous delete's text,
                    // and on a first delete the toast reads null, because a null field
                    // concatenates as the word null.
                    if (msgjson.has("msg")) {
                        String msg = msgjson.getString("msg"); //string msg value on notification
                        serverMessage = msg;
                    }
                    // A status of true, in any case, shows the message and reloads the list on the
                    // main thread so the deleted rows disappear. A status of false gets the fixed
                    // message, and any other value shows nothing.
                    if (msgs.equalsIgnoreCase("true") && getActivity() != null) {
                        //leave deleted successfully
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), serverMessage + "", Toast.LENGTH_SHORT).show();
                                //update pending tab
                                loadPendingLeaves();
                            }
                        });
                        Log.d(logTag, "doInBackground: " + "getPendingLeaveData");
                    }
                    if (msgs.equalsIgnoreCase("false") && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "You Can't Delete this Leave entry, it may be Approved or Rejected", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    final String msge = e1.getMessage();
                    if (getActivity() == null) {
                        return null;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), msge + "", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                if (getActivity() == null) {
                    return null;
                }
                // failedResponse is always null on this path, so the toast reads
                // ERR_CONNECTION_REFUSED null.
                final String failedResponse = response;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), "ERR_CONNECTION_REFUSED" + " " + failedResponse, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
