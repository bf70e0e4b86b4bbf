/*
 * Shows the logged-in employee's rejected manual-punch requests as a refreshable list, with a
 * detail popup for each row. A load starts when the tab is both visible and resumed: saveTabState
 * records the tab in preferences and calls onRefresh. onRefresh runs only when the device uses
 * automatic time and time zone, then loadRejectedMp builds the request URL and starts
 * RejectedMpFetchTask. The task clears the lists, fetches the body on a background thread into
 * responseBody, then on the main thread screens known server error texts and parses the JSON
 * array. Parsing fills two index-aligned lists: full records in rejectedItems and four display
 * columns in punchItems. The adapter binds punchItems, and a row click reads rejectedItems at the
 * same position into detailDialog.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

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
 * Implementing OnRefreshListener lets both the swipe gesture and saveTabState go through the same
 * onRefresh entry point.
 */
public class RejectedMPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    private static  final String TAG = RejectedMPFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Each map holds exactly the four keys named in the adapter's from array. Entry i describes
     * the same row as rejectedItems entry i.
     */
    private ArrayList<HashMap<String,String>> punchItems;
    /**
     * Holds the full parsed record per row, which the item click listener reads by list position.
     */
    private ArrayList<RejectedMPStatic> rejectedItems;

    /**
     * Written on the background thread in doInBackground and read afterwards in onPostExecute on
     * the main thread. It is reset to null before each request, so a failed request reaches the
     * null branch.
     */
    private String responseBody;

    private TextView noRecordText;
    private ImageView noRecordImage;
    private ListView listView;

    /**
     * Set by loadRejectedMp just before the task starts, and read in doInBackground.
     */
    private String requestUrl;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Created once in onCreateView, and only if an activity is attached. Each row click reuses it
     * and replaces its content view.
     */
    private Dialog detailDialog;

    /**
     * Both flags must be true before saveTabState runs. Each flag is set on its own lifecycle
     * path, so whichever event arrives second triggers the load.
     */
    private boolean isVisibleToUser;
    private boolean isResumed;


    /**
     * commit writes the "2" marker synchronously before onRefresh starts a load. The marker is
     * therefore in place for any code that reads it during the load. The whole method does nothing
     * while detached.
     */
    private void saveTabState(String tabVisible){
        if(getActivity() != null) {
            prefs = getActivity().getSharedPreferences("MP_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("mp_tab_openned_visible", tabVisible);
            prefsEditor.commit();
            onRefresh();
        }
    }


    /**
     * Toggles the image and text together. It needs onCreateView to have run, since both views
     * come from there.
     */
    private void setNoRecordVisible(boolean visible){
        if(visible){
            noRecordImage.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }else {
            noRecordImage.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * For example, a stored EmpNo of "1234" gives empno=1234&p_a_r_c_n_flag=r&year= plus the
     * current year from DateUtils. A missing EmpNo gives an empty empno value.
     */
    private void loadRejectedMp(){
        if(getActivity() != null) {
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);

            requestUrl = "https://attendance.example/WebService1.asmx/getMPDetails?empno="
                    + prefs.getString("EmpNo", "")
                    + "&p_a_r_c_n_flag=r"
                    + "&year=" + DateUtils.getCurrentYear(getActivity());

            // Each call builds a new task because an AsyncTask instance can only be executed once.
            new RejectedMpFetchTask().execute();
        }
    }

    /**
     * The framework calls this only after setHasOptionsMenu(true), which happens once a parsed row
     * is found in onPostExecute.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_rejected_mp, container, false);

        swipeRefresh = (SwipeRefreshLayout)v.findViewById(R.id.refresh_rejected_mp);
        swipeRefresh.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        swipeRefresh.setOnRefreshListener(this);

        // Both lists are recreated with every new view, so a fetch must not start before
        // onCreateView. The isResumed guard ensures this.
        punchItems = new ArrayList<>();
        rejectedItems = new ArrayList<>();

        if(getActivity() != null){
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView)v.findViewById(R.id.iv_rejected_mp_no_record);
        noRecordText = (TextView)v.findViewById(R.id.tv_rejected_mp_no_record);

        listView = (ListView)v.findViewById(R.id.lv_rejected_mp);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter screen receives post_yn "r", the same flag value used in this fragment's
        // request URL. SINGLE_TOP reuses that activity if it is already on top.
        if (id == R.id.menu_item_filter) {
            Intent intent = new Intent(getActivity(), ActivityManualPunchFilter.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("post_yn", "r");
            startActivity(intent);
        }

        // The super result is returned for every item, including the filter item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Both automatic settings must be on, otherwise nothing loads. In that case the spinner,
        // which the swipe gesture may already have started, is stopped and a settings alert is
        // shown instead.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())){
            loadRejectedMp();
        } else {
            swipeRefresh.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // This covers the case where the visible hint arrived before the fragment resumed. The
        // load then starts here rather than in setUserVisibleHint.
        isResumed = true;
        if(isVisibleToUser){
            saveTabState("2");
        }
    }

    @Override
    public void onStart(){
        super.onStart();

    }

    @Override
    public void onStop(){
        super.onStop();
        // The flag is cleared in onStop, not onPause, so a paused but not stopped fragment still
        // counts as resumed for setUserVisibleHint.
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // setUserVisibleHint can be called before the view exists. Requiring isResumed keeps
        // onRefresh from touching swipeRefresh before onCreateView has set it.
        if (this.isVisibleToUser && isResumed){
            saveTabState("2");
        }
    }

    /**
     * Fetches and renders one load. doInBackground only fills responseBody, and all parsing and
     * view work happens in onPostExecute on the main thread.
     */
    private class RejectedMpFetchTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread, where runOnUiThread runs the Runnable
            // at once. The lists are therefore emptied and the adapter detached before
            // doInBackground starts.
            if (getActivity() !=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        punchItems.clear();
                        rejectedItems.clear();
                        listView.setAdapter(null);
                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetHttp http = new GetHttp();
            // With this reset, any exception below leaves responseBody null, so onPostExecute
            // shows its "server not responding" message.
            responseBody = null;

            try {
                Log.d(TAG, "doInBackground: link to get data " + requestUrl);
                responseBody = http.run(requestUrl);
                Log.d(TAG, "doInBackground: response" + responseBody);
            }catch (Exception e){
                e.printStackTrace();
                try{
                    if(getActivity() != null) {
                        // The marker is lowercased too, so the check ignores case. If the
                        // exception has no message, toLowerCase throws and the inner catch absorbs
                        // it, so no toast appears from this path.
                        final String errorMsg = e.getMessage().toLowerCase();
                        if (errorMsg.contains(("failed to connect to").toLowerCase())) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." +
                                            "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task changes no views.
            if (isCancelled()) return;
            swipeRefresh.setRefreshing(false);

             Log.e(TAG, "Response from url: " + responseBody);
                if (responseBody != null) {
                    //parse the response as JSON
                    try {
                        if (getActivity() != null) {
                            // These checks run in order, and each shows its toast and stops before
                            // any JSON parsing.
                            if (responseBody.contains("The server was not found or was not accessible.")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x002." +
                                                "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Each early return skips the rest of onPostExecute. That includes
                                // attaching a new adapter, so the list stays empty from
                                // onPreExecute.
                                return;
                            }

                            if (responseBody.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x004." +
                                                "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }

                            // This check must come before the plain login check below. A body
                            // holding both texts also contains "Login failed for user", so
                            // reversing the order would show 0x006 instead of 0x005.
                            if (responseBody.contains("SQL Server service has been paused")
                                    && responseBody.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x005." +
                                                "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                return;
                            }

                            if (responseBody.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x006." +
                                                "Database Login failed.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;

                            }

                            //clear previous list items and reset adapters and other data from any existing content
                            punchItems.clear();
                            rejectedItems.clear();
                            listView.setAdapter(null);

                            // The body must be a JSON array. Anything else throws JSONException
                            // and goes to the catch below, leaving both lists empty.
                            JSONArray jsonArray = new JSONArray(responseBody);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject rowObject = jsonArray.getJSONObject(i);
                                RejectedMPStatic item = new RejectedMPStatic();

                                // getString throws JSONException if any of these keys is missing.
                                // The loop then stops, but rows already added stay in both lists
                                // and are still shown.
                                item.setTAG_ID(rowObject.getString("ID"));
                                item.setTAG_EMP_NO(rowObject.getString("EMP_NO"));
                                item.setTAG_EMP_NAME(rowObject.getString("EMP_NAME"));
                                item.setTAG_appr_name(rowObject.getString("appr_name"));
                                item.setTAG_APRV_BY(rowObject.getString("APRV_BY"));
                                item.setTAG_POST_YN_CODE(rowObject.getString("POST_YN_CODE"));
                                item.setTAG_PunchDate(rowObject.getString("PunchDate"));
                                item.setTAG_PunchTime(rowObject.getString("PunchTime"));
                                item.setTAG_InOutMode(rowObject.getString("InOutMode"));
                                item.setTAG_UDT_RN(rowObject.getString("UDT_RN"));
                                item.setTAG_APPLYDATE(rowObject.getString("APPLYDATE"));
                                item.setTAG_REMARK(rowObject.getString("REMARK"));
                                item.setTAG_REASON(rowObject.getString("REASON"));
                                item.setTAG_ApprovedDate(rowObject.getString("ApprovedDate"));
                                item.setTAG_CancelledDate(rowObject.getString("CancelledDate"));
                                item.setTAG_UDT_RN_CAN(rowObject.getString("UDT_RN_CAN"));
                                item.setTAG_REASON_CAN(rowObject.getString("REASON_CAN"));
                                item.setTAG_CancelDate(rowObject.getString("CancelDate"));

                                // The record is added before its display map. The four keys read
                                // again below were already read without error above, so both lists
                                // always grow together and stay index-aligned.
                                rejectedItems.add(item);

                                try{
                                    // The row's JSON text always contains "ID" here, because
                                    // getString("ID") above already succeeded. Every parsed row
                                    // therefore turns the menu on, hides the empty state and
                                    // clears the filter flag.
                                    if(String.valueOf(rowObject).contains("ID")){
                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasMPFilter(getActivity(), false);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                String pDate = rowObject.getString("PunchDate");
                                String pTime = rowObject.getString("PunchTime");
                                String pMode = rowObject.getString("InOutMode");
                                String pApplyDate = rowObject.getString("APPLYDATE");

                                // Only "I" and "O" are mapped, in either case. For example, "i"
                                // becomes "IN", while any other code such as "X" is shown as it
                                // is.
                                if(pMode.equalsIgnoreCase("I")) {
                                    pMode = "IN";
                                } else if (pMode.equalsIgnoreCase("O")) {
                                    pMode = "OUT";
                                }

                                // These keys must match the adapter's from array exactly, or the
                                // column stays blank.
                                HashMap<String, String> list = new HashMap<>();
                                list.put("PunchDate", pDate);
                                list.put("PunchTime", pTime);
                                list.put("InOutMode", pMode);
                                list.put("APPLYDATE", pApplyDate);

                                punchItems.add(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(getActivity() != null) {
                            // A message containing "false" is treated as an empty result. If a
                            // filter was active, the user is told nothing matched and the flag is
                            // reset. Either way the menu is hidden and the empty state is shown.
                            if (e.getMessage().contains("false")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Filter.getHasMPFilter(getActivity())) {
                                            Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                            Filter.setHasMPFilter(getActivity(), false);
                                        } else {
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                        }
                                    }
                                });
                            } else {
                                // onPostExecute is already on the main thread, so this toast is
                                // shown directly without runOnUiThread.
                                Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                setNoRecordVisible(true);
                            }
                        }
                    }
                } else {
                    // Reached when doInBackground left responseBody null. errorMsg is therefore
                    // null here, and the 0x003 toast is shown.
                    try{
                        if(getActivity() != null) {
                            final String errorMsg = responseBody;
                            if (errorMsg == null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x003." +
                                                "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                //cancel swipeRefresh from running
                if(swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }

                // The adapter needs a Context. A detached fragment stops here, leaving the list
                // without an adapter.
                if (getActivity() == null) return;
                //create a adapter to hold the list view data
                SimpleAdapter adapter = new SimpleAdapter(
                        getActivity(),
                        punchItems,
                        R.layout.mp_row_rejected,
                        new String[] {
                                "PunchDate",
                                "PunchTime",
                                "InOutMode",
                                "APPLYDATE"
                        },
                        new int[] {
                                R.id.tv_mp_row_rejected_mp_date,
                                R.id.tv_mp_row_rejected_mp_time,
                                R.id.tv_mp_row_rejected_time_mode,
                                R.id.tv_mp_row_rejected_applied_date
                        }

                );

                adapter.notifyDataSetChanged();

                //add Adapter to the listView for display
                listView.setAdapter(adapter);

                // The listener is replaced on every completed load. position indexes
                // rejectedItems, which matches the adapter's punchItems index by index.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // String.valueOf turns a null field into the text "null", so the popup
                        // never receives a null string.
                        String v_id = String.valueOf(rejectedItems.get(position).getTAG_ID());
                        String v_status = String.valueOf(rejectedItems.get(position).getTAG_POST_YN_CODE());
                        String v_punchDate = String.valueOf(rejectedItems.get(position).getTAG_PunchDate());
                        String v_punchTime = String.valueOf(rejectedItems.get(position).getTAG_PunchTime());
                        String v_inOutMode = String.valueOf(rejectedItems.get(position).getTAG_InOutMode());
                        String v_appliedDate = String.valueOf(rejectedItems.get(position).getTAG_APPLYDATE());
                        String v_remarks = String.valueOf(rejectedItems.get(position).getTAG_UDT_RN());
                        String v_rejectedBy = String.valueOf(rejectedItems.get(position).getTAG_appr_name());
                        String v_rejectedReason = String.valueOf(rejectedItems.get(position).getTAG_REASON());
                        String v_rejectedDate = String.valueOf(rejectedItems.get(position).getTAG_ApprovedDate());

                        // Setting the content view on every click inflates fresh views, so the
                        // lookups below find views from this layout.
                        detailDialog.setContentView(R.layout.custompopup_rejected_mp);
                        TextView appliedDate = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_applied_date);
                        TextView status = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_status);
                        TextView punchDate = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_date);
                        TextView mode = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_time_mode);
                        TextView punchTime = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_punch_time);
                        TextView remarks = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_remarks);
                        TextView close = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_close);

                        TextView rejectedByLabel = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_by_label);
                        TextView rejectedBy = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_by);
                        TextView rejectedOnLabel = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_on_label);
                        TextView rejectedOn = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_on);
                        TextView rejectedReasonLabel = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_reason_label);
                        TextView rejectedReason = (TextView) detailDialog.findViewById(R.id.tv_cust_rejected_mp_rejected_reason);

                        // The popup uses longer labels than the list. For example, "o" becomes
                        // "Out Time" here but "OUT" in the row.
                        if(v_inOutMode.equalsIgnoreCase("I")){
                            v_inOutMode = "In Time";
                        }else if (v_inOutMode.equalsIgnoreCase("O")){
                            v_inOutMode = "Out Time";
                        }

                        // equalsIgnoreCase accepts "R" and "r", and both are shown as "Rejected".
                        if (v_status.equalsIgnoreCase("R")){
                            v_status = "Rejected";
                        }

                        appliedDate.setText(v_appliedDate);
                        status.setText(v_status);
                        punchDate.setText(v_punchDate);
                        mode.setText(v_inOutMode);
                        punchTime.setText(v_punchTime);
                        // The remarks view shows the UDT_RN value, and the rejected-on view below
                        // shows ApprovedDate.
                        remarks.setText(v_remarks);

                        rejectedBy.setText(v_rejectedBy);
                        rejectedOn.setText(v_rejectedDate);
                        rejectedReason.setText(v_rejectedReason);

                        // Closing only dismisses the shared dialog. The next click sets new
                        // content on the same instance.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detailDialog.dismiss();
                            }
                        });

                        detailDialog.show();

                    }
                });
             }
        }

}
