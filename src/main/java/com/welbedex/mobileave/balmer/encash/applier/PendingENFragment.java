/*
 * Shows the signed-in employee's pending leave-encashment requests in a swipe-to-refresh list,
 * with a details dialog for one row and multi-select deletion. A refresh first checks that
 * automatic date, time and time zone are on. It then builds fetchUrl from the "EmpNo" preference
 * and the current year, and LoadPendingTask downloads and parses the JSON array. Each row becomes
 * a full PendingEnStatic in pendingList and a four-column map in displayList, both at the same
 * index. For deletion, the checked rows' IDs are collected in selectedIds, joined with commas into
 * deleteUrl and sent by DeleteEncashTask, which reloads the list when the server reports success.
 * A refresh also runs when onResume and setUserVisibleHint find the fragment both resumed and
 * visible, whichever of the two happens second.
 */
package com.welbedex.mobileave.balmer.encash.applier;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
 * Implements OnRefreshListener so the swipe gesture and saveVisibleTab both reload through the
 * same onRefresh path.
 */
public class PendingENFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = PendingENFragment.class.getSimpleName();

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * The tasks read these fields, not parameters, so fetchUrl or deleteUrl must be assigned
     * before the matching task is executed. response is written by LoadPendingTask.doInBackground
     * and read in its onPostExecute. msg keeps the last "msg" sent back by a delete, and
     * selectedId holds only the ID of the row toggled most recently.
     */
    private String response, fetchUrl, deleteUrl, msg, selectedId;
    /**
     * Reused for two preference files: "EmpDetails" when reading the employee number and
     * "EN_TAB_OPENNED_VISIBLE" when saving the tab marker.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * displayList feeds the SimpleAdapter and pendingList holds the full records. Both are filled
     * in the same loop, so a list position indexes the same row in each; the click and check
     * handlers rely on this.
     */
    private ArrayList<HashMap<String, String>> displayList;
    private TextView noRecordText;
    private ImageView noRecordImage;
    private Dialog detailsDialog;
    private ArrayList<PendingEnStatic> pendingList;
    /**
     * Refresh on becoming visible needs both flags true. Each lifecycle callback sets its own flag
     * and then checks the other.
     */
    private boolean visibleToUser, resumed;
    /**
     * Holds only positions that are checked; unchecked ones are removed, not stored as false, so
     * get returns its default false for them.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Record IDs of the checked rows, added or removed on each check change; emptied when action
     * mode starts and after a delete is sent.
     */
    private ArrayList<String> selectedIds;

    public PendingENFragment() {
        // Required empty public constructor
    }

    /**
     * strId is one ID or a comma-joined list from deleteSelected. Nothing is sent if the fragment
     * is detached.
     */
    private void deleteEncash(String strId) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Log.d(TAG, "deleteLeFromPendingList: ");
            prefs = activity.getSharedPreferences("EmpDetails", activity.MODE_PRIVATE);
            String EMP_NO = prefs.getString("EmpNo", "");
            // The ID string goes into the query unchanged, so three selected rows become e.g.
            // strId=12,15,20 followed by the current year from DateUtils.
            deleteUrl = "https://attendance.example/WebService1.asmx/DeleteEncash?strId=" + strId + "&year=" + DateUtils.getCurrentYear(getActivity());

            // DeleteEncashTask reads the deleteUrl assigned just above.
            new DeleteEncashTask().execute();
        }
    }

    /**
     * The image and text always change together; GONE also removes the space they take up.
     */
    private void setNoRecordVisible(boolean b) {
        if (b) {
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * A missing "EmpNo" preference yields an empty string, which is still put into the query. The
     * URL also carries the fixed flag P and the current year.
     */
    private void loadPendingData() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", getActivity().MODE_PRIVATE);
            String EMP_NO = prefs.getString("EmpNo", "");
            fetchUrl = "https://attendance.example/webservice1.asmx/getLeaveEncashDetails?empno=" + EMP_NO + "&p_a_r_flag=P&year=" + DateUtils.getCurrentYear(getActivity());
            // LoadPendingTask reads fetchUrl from the field set on the line before.
            new LoadPendingTask().execute();
        }
    }

    /**
     * commit writes the marker synchronously before onRefresh starts a reload, so the saved tab is
     * in place by the time the load begins.
     */
    private void saveVisibleTab(String visTab) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            prefs = activity.getSharedPreferences("EN_TAB_OPENNED_VISIBLE", activity.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("en_tab_openned_visible", visTab);
            prefsEditor.commit();
            onRefresh();
        }
    }

    /**
     * Joins selectedIds with commas, e.g. ["12","15","20"] gives "12,15,20". An empty list gives
     * an empty string, which is still passed to deleteEncash.
     */
    private void deleteSelected() {
        String selectedIds_ = "";
        Log.d(TAG, "showAllSelectedItemIds: ");
        for (String selecteditem : selectedIds) {
            // Only the first ID is added without a leading comma; every later one is prefixed with
            // ",".
            if (selectedIds_ == "") {
                selectedIds_ += selecteditem;
            } else {
                selectedIds_ += "," + selecteditem;
            }
        }
        Log.d(TAG, "showAllSelectedItemIds: " + selectedIds);
        deleteEncash(selectedIds_);
        // Clearing here is possible because deleteEncash has already copied the joined string into
        // deleteUrl.
        selectedIds.clear();
    }

    /**
     * The framework calls this only after setHasOptionsMenu(true), which LoadPendingTask sets once
     * a row has been parsed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_en, container, false);

        // All four views must be found here; the load task and setNoRecordVisible use them without
        // null checks.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_en);
        listView = (ListView) view.findViewById(R.id.lv_pending_en);
        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_en_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_en_no_record);

        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1,
                R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        // Both lists are created once and reused; each load clears them instead of replacing them,
        // so the adapter and handlers keep the same references.
        displayList = new ArrayList<>();
        pendingList = new ArrayList<>();
        if (getActivity() != null) {
            // One dialog is created per view and reused for every row tap; its content is set
            // again on each tap. If no activity is attached it stays null.
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        selectedIds = new ArrayList<>();
        checkedStates = new SparseBooleanArray();
        return view;
    }

    /**
     * The filter item opens ActivityEncashFilter with "post_yn" set to "p"; SINGLE_TOP reuses that
     * activity if it is already on top. The super result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_item_filter) {
            Intent i = new Intent(getActivity(), ActivityEncashFilter.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("post_yn", "p");
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loading requires both automatic time and automatic time zone. Otherwise the spinner is
     * stopped, since a swipe has already started it, and the settings alert is shown.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity()))
            loadPendingData();
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    /**
     * Marks the fragment resumed, then saves tab "0" and refreshes only if the visible hint came
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (visibleToUser) {
            saveVisibleTab("0");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag keeps a visibility hint that arrives while the fragment is stopped
        // from starting a load.
        resumed = false;
    }

    /**
     * The counterpart of onResume: a visible hint refreshes only when the fragment is already
     * resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && resumed) {
            saveVisibleTab("0");
        }
    }

    /**
     * Two-phase load: doInBackground only fetches the body into response, and onPostExecute, on
     * the UI thread, sorts out server errors, parses rows and wires the list handlers.
     */
    private class LoadPendingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing both lists and dropping the adapter first means stale rows and positions
            // are never shown while the new request runs.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayList.clear();
                        pendingList.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            response = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + fetchUrl);
                response = getHttp.run(fetchUrl);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    final FragmentActivity activity = getActivity();

                    if (activity != null) {
                        // The exception message is lower-cased before the substring test; any
                        // other message is shown as it is.
                        final String message = e.getMessage().toLowerCase();
                        if (message.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x001." +
                                                    "failed to connect to web server",
                                            Toast.LENGTH_SHORT).show();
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

                    // The failure path also returns null, so onPostExecute always runs with
                    // response left null here.
                    return null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }


        /**
         * Flips the stored state for a position, e.g. true becomes false and the entry is removed
         * by setChecked.
         */
        public void toggleChecked(int position) {
            boolean b = checkedStates.get(position);
            setChecked(position, !b);
        }

        /**
         * Stores only true values so the array holds exactly the checked positions.
         */
        public void setChecked(int position, boolean checked) {
            if (checked) {
                checkedStates.put(position, checked);
            } else {
                checkedStates.delete(position);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }

            refreshLayout.setRefreshing(false);

            Log.e(TAG, "Response from url: " + response);

            if (response != null) {
                try {
                    final FragmentActivity activity = getActivity();

                    if (activity != null) {
                        // The error checks are substring tests on the raw body, made in order. The
                        // combined SQL check comes before the plain login check because a body
                        // with both phrases would otherwise get the 0x006 message.
                        if (response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x002." +
                                                    "The server was not found or was not accessible.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x004." +
                                                    "HTTP Error 503. The service is unavailable.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("SQL Server service has been paused")
                                && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x005." +
                                                    "Server service is not responding.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else if (response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x006." +
                                                    "Database Login failed.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        } else {
                            // Cleared again in case rows were added after onPreExecute cleared
                            // them.
                            displayList.clear();
                            pendingList.clear();
                            listView.setAdapter(null);

                            // A body that is not a JSON array, such as a bare false, throws a
                            // JSONException whose message contains that value; the catch below
                            // checks the message for it.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                PendingEnStatic pendingEnStatic = new PendingEnStatic();

                                // getString throws if any key is missing, which ends the loop.
                                // Rows added before that stay in both lists and are still shown.
                                pendingEnStatic.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                pendingEnStatic.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                                pendingEnStatic.setTAG_TRCD(jsonObject.getString("TRCD"));
                                pendingEnStatic.setTAG_FROMDATE(jsonObject.getString("FROMDATE"));
                                pendingEnStatic.setTAG_TODATE(jsonObject.getString("TODATE"));
                                pendingEnStatic.setTAG_LVCODE(jsonObject.getString("LVCODE"));
                                pendingEnStatic.setTAG_DAYS(jsonObject.getString("DAYS"));
                                pendingEnStatic.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                pendingEnStatic.setTAG_ID(jsonObject.getString("ID"));
                                pendingEnStatic.setTAG_REASON(jsonObject.getString("REASON"));
                                pendingEnStatic.setTAG_APPLYDATE(jsonObject.getString("ApplyDate"));
                                pendingEnStatic.setTAG_APPROVEDDATE(jsonObject.getString("ApprovedDate"));
                                pendingEnStatic.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                pendingEnStatic.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                pendingEnStatic.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                pendingEnStatic.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));

                                pendingList.add(pendingEnStatic);

                                String value = String.valueOf(jsonObject);

                                try {
                                    // getString("ID") above has already succeeded, so the
                                    // serialized object contains "ID". This block therefore runs
                                    // for every parsed row: it shows the filter menu, hides the
                                    // empty view and clears the saved filter flag.
                                    if (value.contains("ID")) {
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasEncashFilter(getActivity(), false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String fromDate = jsonObject.getString("FROMDATE");
                                String leaveType = jsonObject.getString("LVCODE");
                                String days = jsonObject.getString("DAYS");
                                String appliedDate = jsonObject.getString("ApplyDate");

                                // These keys must match the from array given to SimpleAdapter
                                // below, or the columns stay blank.
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("FROMDATE", fromDate);
                                hashMap.put("LVCODE", leaveType);
                                hashMap.put("DAYS", days);
                                hashMap.put("ApplyDate", appliedDate);
                                displayList.add(hashMap);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only a message containing "false" gets the empty-result handling; other
                    // parse errors are just printed. With an active filter the user is told that
                    // nothing matched and the flag is reset; in both cases the menu is hidden and
                    // the empty view shown.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean hasFilter = Filter.getHasEncashFilter(getActivity());
                                    if (hasFilter) {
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
                // Reached only when response is null, so the message tested below is null and the
                // 0x003 toast is the one shown.
                try {
                    final FragmentActivity activity = getActivity();

                    if (activity != null) {
                        final String message = response;
                        if (message == null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "Error 0x003." +
                                                    "Server not responding. Try again later.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),
                                            "" + message,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs for every outcome except the server-error returns above. Those leave an
            // empty list; the spinner was already stopped at the start of this method.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter maps the four keys in displayList to the four row TextViews in the same
            // order: from date, leave code, days and applied date.
            if (getActivity() != null) {

                SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                        displayList,
                        R.layout.en_row_pending, new String[]{"FROMDATE",
                        "LVCODE",
                        "DAYS",
                        "ApplyDate"}, new int[]{R.id.tv_en_row_pending_en_date,
                        R.id.tv_en_row_pending_leavetype,
                        R.id.tv_en_row_pending_en_days,
                        R.id.tv_en_row_pending_applied_date});

                adapter.notifyDataSetChanged();

                listView.setAdapter(adapter);
            }

            // The click listener is set again after every load; it reads pendingList by position,
            // which lines up with displayList.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {

                    String mApprName = String.valueOf(pendingList.get(position).getTAG_APPR_NAME());
                    final String mFromDate = String.valueOf(pendingList.get(position).getTAG_FROMDATE());
                    final String mLvCode = String.valueOf(pendingList.get(position).getTAG_LVCODE());
                    final String mDays = String.valueOf(pendingList.get(position).getTAG_DAYS());

                    final String mPostYn = String.valueOf(pendingList.get(position).getTAG_POST_YN());
                    final String mId = String.valueOf(pendingList.get(position).getTAG_ID());
                    String mReason = String.valueOf(pendingList.get(position).getTAG_REASON());
                    String mAppliedDate = String.valueOf(pendingList.get(position).getTAG_APPLYDATE());
                    String mApprovedDate = String.valueOf(pendingList.get(position).getTAG_APPROVEDDATE());
                    String mPostYnApp1 = String.valueOf(pendingList.get(position).getTAG_POST_YNAPP1());
                    String mReasonApp1 = String.valueOf(pendingList.get(position).getTAG_REASONAPP1());
                    String mappApprovedDateApp1 = String.valueOf(pendingList.get(position).getTAG_APPROVEDDATEAPP1());
                    String mApprName1 = String.valueOf(pendingList.get(position).getTAG_APPR_NAME1());

                    // Setting the content view on every tap gives fresh views, so fields from an
                    // earlier row are not carried over.
                    detailsDialog.setContentView(R.layout.custompopup_pending_en);
                    View view_ = detailsDialog.findViewById(R.id.view);

                    TextView dholdLevCode_ = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_close);
                    final TextView dholdFromDate_ = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_details);
                    final TextView dholdappliedDate_ = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_applied_date);

                    TextView dholdLabelStatus = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_status_label);
                    final TextView dholdStatus = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_status);

                    TextView dholdLabelFromDate = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_date_label);
                    final TextView dholdFromDateText = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_date);

                    TextView dholdLabelLvCode = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_leave_code_label);
                    final TextView dholdLvCode = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_leave_code);

                    TextView dholdLabelDays = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_days_label);
                    final TextView dholdDays = (TextView) detailsDialog.findViewById(R.id.tv_cust_pending_en_days);

                    // "P" in either case is shown as "Pending". For any other status the fields
                    // keep whatever the layout defines.
                    if (mPostYn.equalsIgnoreCase("P")) {
                        // For example "p".toUpperCase() is "P", and replace turns it into
                        // "Pending".
                        String WC = mPostYn.toUpperCase().replace("P", "Pending");
                        dholdappliedDate_.setText(mAppliedDate);
                        dholdStatus.setText(WC);
                        dholdFromDateText.setText(mFromDate);
                        dholdLvCode.setText(mLvCode);
                        dholdDays.setText(mDays);
                    }

                    // The TextView looked up as the close view dismisses the shared dialog; the
                    // dialog is not recreated.
                    dholdLevCode_.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });

                    detailsDialog.show();
                }
            });

            // A long press starts the contextual action mode and turns taps into selection
            // toggles; before that, taps open the details dialog.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {
                        // mode.finish below runs as soon as the dialog is shown.
                        // onDestroyActionMode leaves selectedIds untouched, so the IDs are still
                        // there when Yes calls deleteSelected. Choosing No keeps them until the
                        // next action mode clears them.
                        case R.id.action_delete:
                            try {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Confirmation")
                                        .setMessage("Are you Sure you want to delete this Encash entry?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                deleteSelected();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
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
                    // Inflate our menu from a resource file
                    mode.getMenuInflater().inflate(R.menu.my_context_menu, menu);
                    selectedIds.clear();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Action mode destroyed
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    selectedId = String.valueOf(pendingList.get(position).getTAG_ID());

                    if (selectedIds.contains(selectedId)) {
                        selectedIds.remove(selectedId);
                    } else {
                        selectedIds.add(selectedId);
                    }

                    mode.setTitle(listView.getCheckedItemCount() + " Selected");
                    toggleChecked(position);
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu actionMenu) {
                    // Returning false tells the framework that the action menu was not changed.
                    return false;
                }
            });
        }
    }

    /**
     * Everything happens in doInBackground: the request, the JSON parsing and the toasts, which
     * are posted with runOnUiThread. onPostExecute only calls super.
     */
    private class DeleteEncashTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            GetHttp getHttp = new GetHttp();
            // Stays null if the request throws; the else branch at the end then reports the
            // refusal.
            String webResponse = null;
            try {
                Log.d(TAG, "doInBackground: " + deleteUrl);
                webResponse = getHttp.run(deleteUrl);
                Log.d(TAG, "doInBackground: " + webResponse);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }

            Log.e(TAG, "Response from url: " + webResponse);

            if (webResponse != null) {
                try {
                    final FragmentActivity activity = getActivity();

                    if (activity != null) {

                        // Expects an object with "status" and an optional "msg". A missing
                        // "status" or a non-object body throws and is reported by the catch below.
                        JSONObject jsonObject = new JSONObject(webResponse);

                        String statusValue = jsonObject.getString("status");

                        // msg is only replaced when the key is present, so a reply without it
                        // shows the previous message, or "null" if none was ever received.
                        if (jsonObject.has("msg")) {
                            msg = jsonObject.getString("msg");
                        }

                        // On success the message is shown and the list reloads through
                        // loadPendingData, which builds a fresh fetchUrl and starts a new
                        // LoadPendingTask.
                        if (statusValue.equalsIgnoreCase("true")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                            loadPendingData();
                            Log.d(TAG, "doInBackground: getPendingLeaveData");
                        }
                        // A false status means the server refused the delete; the longer toast
                        // gives the likely reason.
                        if (statusValue.equalsIgnoreCase("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "You Can't Delete this Encash entry, it may be Approved or Rejected", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),
                                        "" + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                if (getActivity() != null) {
                    // webResponse is always null in this branch, so the toast reads
                    // "ERR_CONNECTION_REFUSED null".
                    final String message = webResponse;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "ERR_CONNECTION_REFUSED " + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }
}
