/*
 * Shows the current user's pending manual punch entries in a pull-to-refresh list, opens any entry
 * in a detail dialog, and deletes selected entries in bulk. A swipe, or the fragment becoming both
 * resumed and visible, triggers onRefresh, which loads only when the device's date, time and time
 * zone are automatic. loadPendingData builds the request, and LoadTask fetches a JSON array, fills
 * two parallel lists and binds the list view with its click and selection handlers. Checked rows
 * collect their ids in selectedIds; after confirmation, deleteSelectedItems joins them for
 * DeleteTask, which reloads the list when the server reports success. URLs, responses and ids pass
 * between methods and tasks through shared fields, not parameters.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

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
 * Implements the swipe callback itself, so the refresh layout and saveTabState both route loading
 * through onRefresh.
 */
public class PendingMPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PendingMPFragment";
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Display rows for the adapter, one map per record with four keys; index i here matches index
     * i of punchItems, and the click and selection handlers rely on that.
     */
    private ArrayList<HashMap<String, String>> punchRecords;
    /**
     * dataUrl and deleteUrl are set just before LoadTask and DeleteTask start and are read by them
     * in the background; serverResponse carries the fetch result into onPostExecute; serverMessage
     * keeps the last delete "msg" and keeps its earlier value when a response has none.
     */
    private String dataUrl, serverResponse, serverMessage, deleteUrl;
    /**
     * Full parsed records, used by the detail dialog and by selection to look up ids.
     */
    private ArrayList<PendingMpStatic> punchItems;
    /**
     * A single dialog reused for every row click; it is created only when an activity is attached
     * in onCreateView, and each click replaces its content.
     */
    private Dialog detailDialog;
    private String selectedId;
    /**
     * Ids of rows checked in the action bar, toggled on each check change and cleared when a new
     * action mode starts or after a delete request is sent.
     */
    private ArrayList<String> selectedIds;
    private SharedPreferences prefs;
    private ImageView noRecordImage;
    private TextView noRecordText;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Both must be true for saveTabState to run, so loading waits for whichever of
     * setUserVisibleHint and onResume comes second; onStop resets resumed.
     */
    private boolean visibleToUser, resumed;

    public PendingMPFragment() {
    }

    /**
     * Called by a swipe and by saveTabState. Without automatic date/time and time zone it stops
     * the spinner and shows the settings alert instead of loading.
     */
    @Override
    public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadPendingData();
        } else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu is inflated here, but it appears only after setHasOptionsMenu(true),
        // which onPostExecute calls for each parsed record and turns off again when the result is
        // empty.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen with post_yn "p", the same flag loadPendingData sends for
        // pending entries; SINGLE_TOP reuses that activity if it is already on top. The click is
        // still passed on to the superclass.
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityManualPunchFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "p");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Only reloads when the fragment is already resumed; otherwise onResume does it once
        // visibleToUser is set.
        if (visibleToUser && resumed) {
            saveTabState("0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_mp, container, false);

        if (getActivity() != null) {
            // The dialog needs an activity context; with no activity, detailDialog stays null.
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pending_mp);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // Pull-to-refresh calls back into onRefresh.
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_pending_mp);
        punchRecords = new ArrayList<>();
        punchItems = new ArrayList<>();

        noRecordImage = (ImageView) view.findViewById(R.id.iv_pending_mp_no_record);
        noRecordText = (TextView) view.findViewById(R.id.tv_pending_mp_no_record);

        // Checked positions and selected ids start empty with each new view.
        checkedItems = new SparseBooleanArray();
        selectedIds = new ArrayList<>();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Covers the case where the visibility hint arrived before the fragment resumed.
        if (visibleToUser) {
            saveTabState("0");
        }


    }

    /**
     * Writes the flag under a fixed key in its own preferences file, synchronously through commit,
     * and then triggers a refresh; both callers pass "0". Nothing happens without an attached
     * activity.
     */
    private void saveTabState(String flag) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("MP_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("mp_tab_openned_visible", flag);
            prefsEditor.commit();
            onRefresh();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Positions checked in multi-choice mode; only true entries are stored, so a missing position
     * reads as unchecked.
     */
    private SparseBooleanArray checkedItems;

    /**
     * Shows or hides the empty-list image and text together.
     */
    private void setNoRecordVisible(boolean flag) {
        noRecordImage.setVisibility(flag ? View.VISIBLE : View.GONE);
        noRecordText.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the pending list off the main thread and, on completion, rebuilds the list view and
     * its click and selection handlers. An AsyncTask instance runs once, so loadPendingData
     * creates a new one for each load.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread; the posted Runnable empties both lists
            // and detaches the adapter so stale rows disappear while the spinner shows.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        punchRecords.clear();
                        punchItems.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            // Reset first so that a failed request leaves null, which onPostExecute reports as the
            // server not responding.
            serverResponse = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + dataUrl);
                serverResponse = getHttp.run(dataUrl);
                Log.d(TAG, "doInBackground: response" + serverResponse);

            } catch (Exception e) {
                e.printStackTrace();

                try {
                    if (getActivity() != null) {
                        // If the exception has no message, toLowerCase throws, the outer catch
                        // takes it and no toast appears.
                        String errorMessage = e.getMessage().toLowerCase();
                        // Connection failures get a fixed message and return early; any other
                        // exception message is shown as it is, lowercased.
                        if (errorMessage.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return null;
                        }

                        final String finalErrorMessage = errorMessage;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getActivity(), finalErrorMessage + "", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();

                }

            }
            return null;
        }

        /**
         * Flips the stored state of a position. For example, a position absent from checkedItems
         * (unchecked) is stored as true, and a true one is deleted.
         */
        public void toggleItem(int position) {
            setItemChecked(position, !checkedItems.get(position));
        }

        public void setItemChecked(int position, boolean value) {

            // Stores only checked positions; unchecking deletes the entry instead of storing
            // false.
            if (value) {
                checkedItems.put(position, value);

            } else {
                checkedItems.delete(position);

            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task leaves the lists and view as onPreExecute left them.
            if (isCancelled()) {
                return;
            }
            Log.e(TAG, "Response from url: " + serverResponse);

            if (serverResponse != null) {
                try {
                    if (getActivity() != null) {
                        // Known server error texts are matched as substrings before parsing; each
                        // shows its own toast and stops the spinner without touching the lists.
                        if ((serverResponse.contains("The server was not found or was not accessible."))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }

                        if ((serverResponse.contains("The service is unavailable"))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        // Must stay before the plain "Login failed for user" check, because a
                        // response with both texts would otherwise get the database-login message
                        // instead of this one.
                        if ((serverResponse.contains("SQL Server service has been paused") && serverResponse.contains("Login failed for user"))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        if ((serverResponse.contains("Login failed for user"))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            refreshLayout.setRefreshing(false);
                            return;
                        }

                        // Both lists are emptied again before parsing so that the rows come only
                        // from this response.
                        punchRecords.clear();
                        punchItems.clear();
                        listView.setAdapter(null);
                        // Throws JSONException for any response that is not a JSON array; that
                        // path is handled in the catch below.
                        JSONArray jsonArray = new JSONArray(serverResponse);
                        HashMap<String, String> map;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every key is read with getString, so a record missing any of them
                            // throws JSONException; records parsed before it stay in both lists
                            // and are still shown.
                            JSONObject object = jsonArray.getJSONObject(i);

                            PendingMpStatic punch = new PendingMpStatic();
                            punch.setTAG_ID(object.getString("ID"));
                            punch.setTAG_EMP_NO(object.getString("EMP_NO"));
                            punch.setTAG_EMP_NAME(object.getString("EMP_NAME"));
                            punch.setTAG_appr_name(object.getString("appr_name"));
                            punch.setTAG_APRV_BY(object.getString("APRV_BY"));
                            punch.setTAG_POST_YN_CODE(object.getString("POST_YN_CODE"));
                            punch.setTAG_PunchDate(object.getString("PunchDate"));
                            punch.setTAG_PunchTime(object.getString("PunchTime"));
                            punch.setTAG_InOutMode(object.getString("InOutMode"));
                            punch.setTAG_UDT_RN(object.getString("UDT_RN"));
                            punch.setTAG_APPLYDATE(object.getString("APPLYDATE"));
                            punch.setTAG_REMARK(object.getString("REMARK"));
                            punch.setTAG_REASON(object.getString("REASON"));
                            punch.setTAG_ApprovedDate(object.getString("ApprovedDate"));
                            punch.setTAG_CancelledDate(object.getString("CancelledDate"));
                            punch.setTAG_UDT_RN_CAN(object.getString("UDT_RN_CAN"));
                            punch.setTAG_REASON_CAN(object.getString("REASON_CAN"));
                            punch.setTAG_CancelDate(object.getString("CancelDate"));
                            punch.setTAG_POST_YNAPP1(object.getString("POST_YNApp1"));
                            punch.setTAG_APRV_BYAPP1(object.getString("APRV_BYApp1"));
                            punch.setTAG_REASONAPP1(object.getString("REASONApp1"));
                            punch.setTAG_APPROVEDDATEAPP1(object.getString("ApprovedDateApp1"));
                            punch.setTAG_CANCELLEDDATEAPP1(object.getString("CancelledDateApp1"));
                            punch.setTAG_REASON_CANAPP1(object.getString("REASON_CANApp1"));
                            punch.setTAG_APPR_NAME1(object.getString("appr_name1"));

                            punchItems.add(punch);


                            try {
                                // getString("ID") has already succeeded, so the object's text
                                // contains "ID" and this runs for every parsed record: the filter
                                // menu is enabled, the no-record view hidden and the filter flag
                                // cleared.
                                if (String.valueOf(object).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasMPFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            String point_name = object.getString("PunchDate");
                            String trip_code = object.getString("PunchTime");
                            String status = object.getString("InOutMode");
                            String mpDate = object.getString("APPLYDATE");
                            // Only the list row gets the short form: "I" becomes "IN", "O" becomes
                            // "OUT", and any other code is shown unchanged. The detail dialog maps
                            // the same codes on its own.
                            if (status.equalsIgnoreCase("I")) {
                                status = "IN";
                            } else if (status.equalsIgnoreCase("O")) {
                                status = "OUT";
                            }


                            // These four keys must match the from array of the SimpleAdapter
                            // below.
                            map = new HashMap<>();
                            map.put("PunchDate", point_name);
                            map.put("PunchTime", trip_code);
                            map.put("InOutMode", status);
                            map.put("APPLYDATE", mpDate);

                            punchRecords.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        // A response that is not a JSON array, such as the bare value false, fails
                        // in new JSONArray. The exception message then quotes the value, for
                        // example "Value false of type java.lang.Boolean cannot be converted to
                        // JSONArray", and that case is treated as an empty result. Any other
                        // JSONException shows its message and the no-record view.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A set filter flag means the empty result came after
                                    // filtering, so the message differs and the flag is cleared;
                                    // in either case the menu is hidden and the no-record view
                                    // shown.
                                    if (Filter.getHasMPFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasMPFilter(getActivity(), false);
                                    } else {
                                        Toast.makeText(getActivity(), "Click '+' to start applying ", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        } else {
                            // Runs directly because onPostExecute is already on the main thread.
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            setNoRecordVisible(true);
                        }

                    }
                }

            } else {
                // serverResponse is null here, so the "not responding" toast is shown; when the
                // fetch threw, the toast from doInBackground has already been posted as well.
                try {
                    if (getActivity() != null) {
                        String finalServerResponse = serverResponse;
                        if (finalServerResponse == null) {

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

                                    Toast.makeText(getActivity(), "" + finalServerResponse, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The spinner is stopped on every path that reaches here, including after a JSON
            // failure.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            if (getActivity() == null) {
                return;
            }

            // Binds each map's four keys, in order, to the four TextViews of a row; with no parsed
            // records the list is simply empty.
            SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), punchRecords,
                    R.layout.mp_row_pending, new String[]{
                    "PunchDate", "PunchTime", "InOutMode", "APPLYDATE"},
                    new int[]{R.id.tv_mp_row_pending_mp_date,
                            R.id.tv_mp_row_pending_mp_time, R.id.tv_mp_row_pending_time_mode, R.id.tv_mp_row_pending_applied_date});
            simpleAdapter.notifyDataSetChanged();

            listView.setAdapter(simpleAdapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the full record at the clicked position from punchItems, which lines
                    // up with the adapter rows because both lists are filled in the same loop.
                    String str_tag_id = String.valueOf(punchItems.get(i).getTAG_ID());
                    String str_tag_post_yn = String.valueOf(punchItems.get(i).getTAG_POST_YN_CODE());
                    String str_tag_point_date = String.valueOf(punchItems.get(i).getTAG_PunchDate());
                    String str_tag_punch_time = String.valueOf(punchItems.get(i).getTAG_PunchTime());
                    String str_tag_inoutMode = String.valueOf(punchItems.get(i).getTAG_InOutMode());
                    String str_tag_applyDate = String.valueOf(punchItems.get(i).getTAG_APPLYDATE());
                    String str_tag_point_rmk = String.valueOf(punchItems.get(i).getTAG_UDT_RN());


                    String str_tag_post_ynapp1 = String.valueOf(punchItems.get(i).getTAG_POST_YNAPP1());
                    String str_tag_aprv_byapp1 = String.valueOf(punchItems.get(i).getTAG_APRV_BYAPP1());
                    String str_tag_reasonapp1 = String.valueOf(punchItems.get(i).getTAG_REASONAPP1());
                    String str_tag_approvedDateapp1 = String.valueOf(punchItems.get(i).getTAG_APPROVEDDATEAPP1());
                    String str_tag_cancelledDateapp1 = String.valueOf(punchItems.get(i).getTAG_CANCELLEDDATEAPP1());
                    String str_tag_reason_canapp1 = String.valueOf(punchItems.get(i).getTAG_REASON_CANAPP1());
                    String str_tag_appr_name1 = String.valueOf(punchItems.get(i).getTAG_APPR_NAME1());

                    // Setting the content view inflates a fresh layout on each click, so
                    // visibility changes from an earlier click do not carry over.
                    detailDialog.setContentView(R.layout.custompopup_pending_mp);
                    final TextView tv_applyDate = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_applied_date);
                    final TextView tv_status = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_status);
                    final TextView tv_point_date = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_date);
                    final TextView tv_inoutMode = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_time_mode);
                    final TextView tv_punchTime = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_punch_time);
                    final TextView tv_remarks = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_remarks);


                    final TextView tv_Close = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_close);

                    final View view402 = detailDialog
                            .findViewById(R.id.view402);
                    final TextView tv_l_aprv_by = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_by_label);
                    final TextView tv_aprv_by = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_by);
                    final TextView tv_l_aprv_on = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_on_label);
                    final TextView tv_aprv_on = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_on);
                    final TextView tv_l_aprv_cmments = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_comments_label);
                    final TextView tv_aprv_comments = (TextView) detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_apprv_comments);
                    final View view502 = detailDialog
                            .findViewById(R.id.view502);
                    final View tv_l_pending = detailDialog
                            .findViewById(R.id.tv_cust_pending_mp_pending_at_l2_label);


                    // The dialog spells the mode out: "I" becomes "In Time", "O" becomes "Out
                    // Time", and any other code is left as it is.
                    if (str_tag_inoutMode.equalsIgnoreCase("I")) {
                        str_tag_inoutMode = "In Time";
                    } else if (str_tag_inoutMode.equalsIgnoreCase("O")) {
                        str_tag_inoutMode = "Out Time";
                    }


                    // Only "P" is renamed; the branches below compare against "Pending", so any
                    // other status code skips them.
                    if (str_tag_post_yn.equalsIgnoreCase("P")) {
                        str_tag_post_yn = "Pending";
                    }


                    tv_applyDate.setText(str_tag_applyDate);
                    tv_status.setText(str_tag_post_yn);
                    tv_point_date.setText(str_tag_point_date);
                    tv_inoutMode.setText(str_tag_inoutMode);
                    tv_punchTime.setText(str_tag_punch_time);
                    tv_remarks.setText(str_tag_point_rmk);


                    prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                    String str_location;
                    // Empty when the key is missing, in which case the location branch below does
                    // not match.
                    str_location = prefs.getString("LOC_NO   ", "");

                    Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "
                            + str_tag_post_yn + " " + str_tag_post_ynapp1);

                    // Example: status "P" (now "Pending") with POST_YNApp1 "A" shows the separator
                    // views, the pending label, and the App1 approver name, date and reason.
                    if ((str_tag_post_yn.equalsIgnoreCase("Pending") && str_tag_post_ynapp1.equalsIgnoreCase("A"))) {


                        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "
                                + str_tag_post_yn + " " + str_tag_post_ynapp1);
                        view402.setVisibility(View.VISIBLE);
                        tv_l_aprv_by.setVisibility(View.VISIBLE);
                        tv_aprv_by.setVisibility(View.VISIBLE);
                        tv_l_aprv_on.setVisibility(View.VISIBLE);
                        tv_aprv_on.setVisibility(View.VISIBLE);
                        tv_l_aprv_cmments.setVisibility(View.VISIBLE);
                        tv_aprv_comments.setVisibility(View.VISIBLE);
                        view502.setVisibility(View.VISIBLE);
                        tv_l_pending.setVisibility(View.VISIBLE);

                        tv_aprv_by.setText(str_tag_appr_name1);
                        tv_aprv_on.setText(str_tag_approvedDateapp1);
                        tv_aprv_comments.setText(str_tag_reasonapp1);
                    } else if (str_location.contains("2") || str_location.contains("3")) {
                        view402.setVisibility(View.GONE);
                        tv_l_aprv_by.setVisibility(View.GONE);
                        tv_aprv_by.setVisibility(View.GONE);
                        tv_l_aprv_on.setVisibility(View.GONE);
                        tv_aprv_on.setVisibility(View.GONE);
                        tv_l_aprv_cmments.setVisibility(View.GONE);
                        tv_aprv_comments.setVisibility(View.GONE);
                        view502.setVisibility(View.GONE);
                        tv_l_pending.setVisibility(View.GONE);
                    } else if (str_tag_post_yn.equalsIgnoreCase("Pending")) {
                        view402.setVisibility(View.GONE);
                        tv_l_aprv_by.setVisibility(View.GONE);
                        tv_aprv_by.setVisibility(View.GONE);
                        tv_l_aprv_on.setVisibility(View.GONE);
                        tv_aprv_on.setVisibility(View.GONE);
                        tv_l_aprv_cmments.setVisibility(View.GONE);
                        tv_aprv_comments.setVisibility(View.GONE);
                        view502.setVisibility(View.GONE);
                        tv_l_pending.setVisibility(View.GONE);
                    }


                    // Close is the only button in the dialog; it dismisses the shared dialog so
                    // the next click can reuse it.
                    tv_Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailDialog.dismiss();
                        }
                    });
                    detailDialog.show();

                }
            });

            // A long press starts a contextual action bar in which several rows can be checked.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {


                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int i, long l, boolean b) {

                    // The id is added or removed according to whether it is already present, not
                    // according to the checked flag b, and so it mirrors the toggle applied to
                    // checkedItems below.
                    selectedId = String.valueOf(punchItems.get(i).getTAG_ID());

                    if (selectedIds.contains(selectedId)) {

                        selectedIds.remove(selectedId);


                    } else {

                        selectedIds.add(selectedId);

                    }

                    // The count comes from the ListView's own checked state; for example, after
                    // checking rows 0 and 2 the title reads "2 Selected".
                    mode.setTitle(listView.getCheckedItemCount() + " Selected");
                    // Resolves to LoadTask.toggleItem, keeping checkedItems in step with the
                    // change.
                    toggleItem(i);
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.my_context_menu, menu);
                    // A new action mode starts with no ids, so ids left from an earlier mode that
                    // closed without a delete are dropped.
                    selectedIds.clear();
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    // Returning false tells the framework that the menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.action_delete:
                            try {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Confirmation")
                                        .setMessage("Are you Sure you want to delete this Manual Punch?")

                                        // Specifying a listener allows you to take an action before dismissing the dialog.
                                        // The dialog is automatically dismissed when a dialog button is clicked.
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            // Uses whatever selectedIds holds when Yes is pressed.
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continue with delete operation
                                                deleteSelectedItems();
                                            }
                                        })

                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The confirmation dialog is not modal to this code, so the action
                            // mode closes right away. finish() does not clear selectedIds; the ids
                            // stay in place until deleteSelectedItems consumes them after "Yes",
                            // or the next selection starts afresh.
                            mode.finish(); // Action picked, so close the CAB
                            return true;
                        default:
                            return false;
                    }

                }

                @Override
                public void onDestroyActionMode(ActionMode actionMode) {

                }

            });
        }
    }

    /**
     * Builds the pending-list request from the stored employee number (empty if none is saved),
     * the flag "p" and the current year, then starts a new LoadTask. DeleteTask also calls this
     * directly, without the automatic-time check done in onRefresh.
     */
    private void loadPendingData() {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String emp_no = prefs.getString("EmpNo", "");
            String pendingPost_yn = "p";

            dataUrl = "https://attendance.example/WebService1.asmx/getMPDetails?empno=" + emp_no + "&p_a_r_c_n_flag=" + pendingPost_yn + "&year=" + DateUtils.getCurrentYear(getActivity());

            new LoadTask().execute();
        }

    }

    /**
     * Sends the delete request built in deletePunch and reports the outcome. All of the work,
     * including the reload after success, is done in doInBackground; onPostExecute adds nothing.
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String serverData = null;
            try {
                Log.d(TAG, "doInBackground: " + deleteUrl);
                serverData = getHttp.run(deleteUrl);
                Log.d(TAG, "doInBackground: " + serverData);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }
            Log.e(TAG, "Response from url: " + serverData);


            // A null result means the request threw or returned nothing, which is reported in the
            // else branch.
            if (serverData != null) {

                try {
                    if (getActivity() != null) {
                        JSONObject object = new JSONObject(serverData);

                        // A response without "status" throws JSONException, whose message is shown
                        // as a toast below.
                        String status = object.getString("status");
                        // serverMessage is overwritten only when "msg" is present.
                        if (object.has("msg")) {
                            serverMessage = object.getString("msg");
                        }
                        // On "true" the server's message is shown and the list is reloaded through
                        // loadPendingData, which starts a new LoadTask.
                        if (status.equalsIgnoreCase("true")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getContext(), "" + serverMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                            loadPendingData();
                            Log.d(TAG, "doInBackground: getPendingLeaveData");


                        }
                        // Any status other than "true" or "false" produces no toast.
                        if (status.equalsIgnoreCase("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(getActivity(), "You Can't Delete this Manual Punch entry, it may be Approved or Rejected", Toast.LENGTH_LONG).show();
                                }
                            });
                            return null;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        final String finalServerData = e.getMessage();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getActivity(), "" + finalServerData, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

            } else {
                if (getActivity() != null) {
                    // serverData is null here, so the toast text ends with "null" from string
                    // concatenation.
                    final String finalServerData = serverData;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getActivity(), "ERR_CONNECTION_REFUSED " + finalServerData, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Puts the comma-separated id list and the current year into deleteUrl and starts DeleteTask;
     * nothing is sent without an attached activity.
     */
    private void deletePunch(String punchIds) {
        if (getActivity() != null) {
            Log.d(TAG, "deleteLeaveFromPendingList: ");
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String emp_no = prefs.getString("EmpNo", "");
            deleteUrl = "https://attendance.example/WebService1.asmx/DeleteMP?strId=" + punchIds + "&year=" + DateUtils.getCurrentYear(getActivity());
            new DeleteTask().execute();
        }

    }

    /**
     * Joins selectedIds with commas, the first id alone and each later one after a comma, so ids
     * 12, 15 and 19 give "12,15,19". An empty selection passes an empty string on. The ids are
     * cleared once the request has been started, not when it completes.
     */
    private void deleteSelectedItems() {
        Log.d(TAG, "showAllSelectedItemIds: ");
        String itemIds = "";
        for (String id : selectedIds) {
            if (itemIds == "") {
                itemIds = id;
            } else {
                itemIds = itemIds + "," + id;
            }
        }
        Log.d(TAG, "showAllSelectedItemIds: " + selectedIds);
        deletePunch(itemIds);
        selectedIds.clear();

    }
}
