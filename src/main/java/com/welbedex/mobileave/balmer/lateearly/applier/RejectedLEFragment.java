/*
 * Shows the employee's rejected late/early entries for the current year as a pull-to-refresh list,
 * with a detail popup for each row. A load starts only when the fragment is both resumed and
 * visible: onResume and setUserVisibleHint each check the other's flag, then record the tab state
 * and call onRefresh. onRefresh requires automatic time and time zone before fetchLeDetails builds
 * the request url and launches FetchLeTask. The task clears the list and fetches the body off the
 * UI thread into the shared response field. It then turns known server error texts into toasts, or
 * parses a JSON array into the parallel lists leList and rowData that back the adapter and the
 * click popup.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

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

/**
 * Registered as its own refresh listener in onCreateView, so a swipe and a tab becoming visible
 * both go through onRefresh.
 */
public class RejectedLEFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = RejectedLEFragment.class.getSimpleName();
    /**
     * response is written by FetchLeTask.doInBackground and read in onPostExecute. url is set by
     * fetchLeDetails just before each task starts, so a task reads the url of the latest call.
     */
    private String response, url;
    /**
     * rowData and leList gain one entry each per JSON element in the same loop iteration, so a
     * list position indexes both; rowData feeds the adapter and leList the popup.
     */
    private ArrayList<HashMap<String, String>> rowData;
    private ArrayList<RejectedLeStatic> leList;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ImageView noRecordImage;
    private TextView noRecordText;
    private Dialog popupDialog;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * resumed is true between onResume and onStop, and userVisible mirrors the last
     * setUserVisibleHint value; both must be true for saveLeTabVisible to run.
     */
    private boolean resumed, userVisible;


    public RejectedLEFragment() {
    }

    /**
     * Shows or hides the empty-state image and text together; GONE rather than INVISIBLE means the
     * hidden views take no layout space.
     */
    private void setNoRecordVisible(boolean status){
        int visible = status ? View.VISIBLE : View.GONE;
        noRecordImage.setVisibility(visible);
        noRecordText.setVisibility(visible);
    }

    /**
     * Does nothing while detached. The employee number comes from the EmpDetails preferences and
     * falls back to an empty string when absent, and the flag sent is r, the same value the filter
     * screen receives as post_yn. For example, EmpNo 1234 yields
     * ...?empno=1234&p_a_r_c_n_flag=r&year= followed by the year from DateUtils.
     */
    private void fetchLeDetails() {
        if(getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            url = "https://attendance.example/WebService1.asmx/getLEDetails?empno=" + prefs.getString("EmpNo", "") +
                    "&p_a_r_c_n_flag=r" + "&year=" + DateUtils.getCurrentYear(getActivity());
            // A new task is created on each call because an AsyncTask instance can be executed
            // only once.
            new FetchLeTask().execute();
        }
    }

    /**
     * Stores the tab marker under le_tab_openned_visible in its own preferences file and then
     * refreshes; both callers pass 2.
     */
    private void saveLeTabVisible(String leTabVisible) {
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("LE_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("le_tab_openned_visible", leTabVisible);
            // commit writes synchronously, so the marker is stored before the refresh below
            // starts.
            prefsEditor.commit();
            // Tab visible so refresh the list for data
            onRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Has an effect only while setHasOptionsMenu(true) is in force; onPostExecute turns it on
        // when a parsed row contains ID, and an empty result turns it off again.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_rejected_le, container, false);

        noRecordImage = (ImageView) view.findViewById(R.id.iv_rejected_le_no_record);
        noRecordText  = (TextView) view.findViewById(R.id.tv_rejected_le_no_record);
        listView      = (ListView) view.findViewById(R.id.lv_rejected_le);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_rejected_le);
        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1,
                R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);

        // Both lists are created once per view; FetchLeTask clears and refills these same
        // instances, which the adapter and click handler read.
        rowData = new ArrayList<>();

        leList = new ArrayList<>();
        // Built once per view and reused by every row click, each click replacing its content.
        if(getActivity() != null)
            popupDialog = new Dialog(getActivity(), R.style.Theme_Dialog);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter screen with post_yn r; SINGLE_TOP reuses that screen if it is already
        // on top. Nothing comes back to this method; the only filter state this fragment reads is
        // Filter.getHasLEFilter, in the empty-result path.
        if (item.getItemId() == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityLateEarlyFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "r");
            startActivity(intent);
        }
        // The base implementation returns false, so even the filter click is reported as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A fetch runs only when both time and time zone are set to automatic. Otherwise the swipe
        // spinner stops at once and DateUtils shows its settings alert, so no data loads.
        if(DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity()))
            fetchLeDetails();
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint this covers both orders: a tab shown before resume
        // loads here, and one resumed before being shown loads there.
        resumed = true;
        if (userVisible) {
            saveLeTabVisible("2");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so a later visibility change on a stopped fragment does not start a
        // load.
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && resumed) {
            saveLeTabVisible("2");
        }
    }

    private class FetchLeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears both lists and detaches the adapter before the request. Stale
                        // rows then vanish, and an early error return later leaves the list empty.
                        rowData.clear();
                        leList.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            // Reset so that a failed request leaves null for onPostExecute, which then shows the
            // 0x003 toast.
            response = null;
            try {
                Log.d(TAG, "doInBackground: link to get data " + url);
                response = getHttp.run(url);
                Log.d(TAG, "doInBackground: response" + response);
            } catch (final Exception e) {
                e.printStackTrace();
                try{
                    if(getActivity() != null){
                        // A toast needs the UI thread, hence runOnUiThread. If the exception
                        // carries no message, toLowerCase throws a NullPointerException that the
                        // inner catch absorbs, and no toast appears.
                        final String errormsg = e.getMessage().toLowerCase();
                        // Connection failures get the fixed 0x001 text; any other message is shown
                        // lowercased.
                        if (errormsg.contains("failed to connect to"))
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        else
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), ""+errormsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);

            if (isCancelled()) {
                return;
            }
            // The spinner is stopped before the error checks below, so their early returns leave
            // it off.
            refreshLayout.setRefreshing(false);
            Log.e(TAG, "Response from url: " + response);
            if (response != null) {
                try {
                    if(getActivity() != null){

                        // Known server texts are matched by substring in this order, and each one
                        // shows a toast and returns before parsing, leaving the list emptied by
                        // onPreExecute. The combined SQL check comes before the plain login check,
                        // so a body containing both phrases yields 0x005 and one with only the
                        // login phrase yields 0x006.
                        if(response.contains("The server was not found or was not accessible.")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }else if(response.contains("The service is unavailable")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }else if(response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;

                        }else if(response.contains("Login failed for user")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;

                        } else

                        rowData.clear();
                        // Reached only when none of the texts above matched, since every earlier
                        // branch returns.
                        leList.clear();
                        listView.setAdapter(null);
                        // A body that is not a JSON array throws here and goes to the catch below.
                        // An empty array [] runs zero iterations and leaves the lists empty
                        // without showing the no-record views.
                        JSONArray array = new JSONArray(response);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);

                            // Each key comes from the getter of a fresh object whose fields still
                            // hold JSON key names, so the getter must run before its setter.
                            // getString throws for a missing key, which sends the whole parse to
                            // the catch; rows added before that point are still bound to the
                            // adapter afterwards.
                            RejectedLeStatic rls = new RejectedLeStatic();
                            rls.setTAG_ID(jObject.getString(rls.getTAG_ID()));
                            rls.setTAG_APPR_NAME(jObject.getString(rls.getTAG_APPR_NAME()));
                            rls.setTAG_POST_YN_CODE(jObject.getString(rls.getTAG_POST_YN_CODE()));
                            rls.setTAG_PUNCHDATE(jObject.getString(rls.getTAG_PUNCHDATE()));
                            rls.setTAG_PUNCHTIME(jObject.getString(rls.getTAG_PUNCHTIME()));
                            rls.setTAG_LEMODE(jObject.getString(rls.getTAG_LEMODE()));
                            rls.setTAG_UDT_RN(jObject.getString(rls.getTAG_UDT_RN()));
                            rls.setTAG_APPLYDATE(jObject.getString(rls.getTAG_APPLYDATE()));
                            rls.setTAG_REASON(jObject.getString(rls.getTAG_REASON()));
                            rls.setTAG_APPROVEDDATE(jObject.getString(rls.getTAG_APPROVEDDATE()));
                            rls.setTAG_CANCELLEDDATE(jObject.getString(rls.getTAG_CANCELLEDDATE()));
                            rls.setTAG_UDT_RN_CAN(jObject.getString(rls.getTAG_UDT_RN_CAN()));
                            rls.setTAG_REASON_CAN(jObject.getString(rls.getTAG_REASON_CAN()));
                            rls.setTAG_CANCELDATE(jObject.getString(rls.getTAG_CANCELDATE()));
                            rls.setTAG_POST_YNAPP1(jObject.getString(rls.getTAG_POST_YNAPP1()));
                            rls.setTAG_REASONAPP1(jObject.getString(rls.getTAG_REASONAPP1()));
                            rls.setTAG_APPROVEDDATEAPP1(jObject.getString(rls.getTAG_APPROVEDDATEAPP1()));
                            rls.setTAG_CANCELLEDDATEAPP1(jObject.getString(rls.getTAG_CANCELLEDDATEAPP1()));
                            rls.setTAG_REASON_CANAPP1(jObject.getString(rls.getTAG_REASON_CANAPP1()));
                            rls.setTAG_APPR_NAME1(jObject.getString(rls.getTAG_APPR_NAME1()));

                            leList.add(rls);

                            try {
                                // String.valueOf renders the whole object as JSON text, so this is
                                // true when ID appears anywhere in a key or a value. It re-enables
                                // the filter menu, hides the empty state and clears the filter
                                // flag.
                                if (String.valueOf(jObject).contains("ID")) {
                                    setHasOptionsMenu(true);
                                    setNoRecordVisible(false);
                                    Filter.setHasLEFilter(getActivity(), false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The four list columns are read again by literal key, using the same
                            // names RejectedLeStatic holds as defaults.
                            String PunchDate = jObject.getString("PunchDate");
                            String PunchTime = jObject.getString("PunchTime");
                            String LEM     = jObject.getString("LEMode");
                            String AppDate = jObject.getString("APPLYDATE");

                            HashMap<String, String> map = new HashMap<>();

                            map.put("PunchDate", PunchDate);
                            map.put("PunchTime", PunchTime);
                            map.put("LEMode", LEM);
                            map.put("APPLYDATE", AppDate);

                            rowData.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(getActivity() != null) {
                        // A body such as the literal false is not a JSON array, so the JSONArray
                        // constructor throws. Only a message containing "false" is treated as "no
                        // records". Any other parse failure shows the 0x003 error.
                        if (e.getMessage().contains("false")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With a filter active, the user is told that the filter
                                    // matched nothing and the flag is reset; either way the filter
                                    // menu is hidden and the empty state is shown.
                                    if (Filter.getHasLEFilter(getActivity())) {
                                        Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasLEFilter(getActivity(), false);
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
                                    // The empty state appears only when no rows were parsed before
                                    // the failure.
                                    if (rowData.isEmpty()) {
                                        setNoRecordVisible(true);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // A null response, left by a failed request, shows the 0x003 toast.
                try {
                    if(getActivity() != null) {
                        if(response == null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + response, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // The adapter needs a Context, so nothing is bound while the fragment is detached.
            if (getActivity() == null) {
                return;
            }

            // Columns map by position: PunchDate, PunchTime, LEMode and APPLYDATE fill the date,
            // time, mode and applied-date TextViews of each le_row_rejected row.
            SimpleAdapter simAdp = new SimpleAdapter(getActivity(), rowData, R.layout.le_row_rejected,
                    new String[]{"PunchDate", "PunchTime", "LEMode", "APPLYDATE"},
                    new int[]{R.id.tv_le_row_rejected_le_date, R.id.tv_le_row_rejected_le_time, R.id.tv_le_row_rejected_time_mode, R.id.tv_le_row_rejected_applied_date});

            simAdp.notifyDataSetChanged();

            listView.setAdapter(simAdp);

            // Rebound on each load. position indexes leList, which lines up with the adapter's
            // rowData because both gain one entry per JSON element.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // String.valueOf turns a null field into the text null instead of failing.
                    String _ID = String.valueOf(leList.get(position).getTAG_ID());
                    String _POST_YN_CODE = String.valueOf(leList.get(position).getTAG_POST_YN_CODE());
                    String _PUNCHDATE    = String.valueOf(leList.get(position).getTAG_PUNCHDATE());
                    String _PUNCHTIME    = String.valueOf(leList.get(position).getTAG_PUNCHTIME());
                    String _LEMODE       = String.valueOf(leList.get(position).getTAG_LEMODE());
                    String _APPLYDATE    = String.valueOf(leList.get(position).getTAG_APPLYDATE());
                    String _UDT_RN       = String.valueOf(leList.get(position).getTAG_UDT_RN());
                    String _REMARK       = String.valueOf(leList.get(position).getTAG_APPR_NAME());
                    String _REASON       = String.valueOf(leList.get(position).getTAG_REASON());
                    String _REASON_CAN   = String.valueOf(leList.get(position).getTAG_APPROVEDDATE());


                    // Setting the content again on every click inflates a fresh popup layout, so
                    // the views found below and the close listener belong to this click.
                    popupDialog.setContentView(R.layout.custompopup_rejected_le);

                    TextView tvAppliedDate = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_applied_date);
                    TextView tvStatus      = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_status);
                    TextView tvDate        = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_date);
                    TextView tvTimeMode    = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_time_mode);
                    TextView tvPunchTime   = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_punch_time);
                    TextView tvRemarks     = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_remarks);
                    TextView tvClose       = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_close);
                    TextView tvRejectedBy             = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_by_label);
                    TextView tvRejectedByData         = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_by);
                    TextView tvRejectedOn             = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_on_label);
                    TextView tvRejectedOnData         = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_on);
                    TextView tvRejectedReason         = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_reason_label);
                    TextView tvRejectedReasonData     = (TextView) popupDialog.findViewById(R.id.tv_cust_rejected_le_rejected_reason);

                    // Mode codes L and E, in either case, become Late and Early; any other value
                    // is shown unchanged, so X stays X.
                    if(_LEMODE.equalsIgnoreCase("L"))
                        _LEMODE = "Late";
                    else if(_LEMODE.equalsIgnoreCase("E"))
                        _LEMODE = "Early";

                    String toDisplay = _POST_YN_CODE;
                    // Only an R status, in either case, is spelled out as Rejected; any other code
                    // is shown as received.
                    if(_POST_YN_CODE.equalsIgnoreCase("R"))
                        toDisplay = "Rejected";

                    // Rejected-by shows the appr_name value, rejected-on the ApprovedDate value,
                    // the reason field the REASON value and the remarks field the UDT_RN value.
                    tvRejectedByData.setText(_REMARK);
                    tvRejectedOnData.setText(_REASON_CAN);
                    tvRejectedReasonData.setText(_REASON);
                    tvAppliedDate.setText(_APPLYDATE);
                    tvStatus.setText(toDisplay);
                    tvDate.setText(_PUNCHDATE);
                    tvTimeMode.setText(_LEMODE);
                    tvPunchTime.setText(_PUNCHTIME);
                    tvRemarks.setText(_UDT_RN);

                    tvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.dismiss();
                        }
                    });

                    popupDialog.show();
                }//onItemClick
            });//listview listener
        }//onPostExecute

    }

}
