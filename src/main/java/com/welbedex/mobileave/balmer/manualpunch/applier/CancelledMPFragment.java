/*
 * Shows the employee's cancelled manual punch requests in a pull-to-refresh list, with a detail
 * dialog for each row. A refresh first checks that automatic date/time and time zone are on. It
 * then builds the query URL from the stored employee number and the current year, and runs
 * FetchDataTask. The task fetches into the shared response field off the UI thread. Back on the UI
 * thread it screens out known server error texts, parses the JSON array into two index-aligned
 * lists, and binds them to the list view. Tab visibility and resume state together trigger
 * saveTabState, which records the tab and refreshes.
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

public class CancelledMPFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private static final String logTag = CancelledMPFragment.class.getSimpleName();
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Full parsed records, one per row. Index i must match row i of punchRows, because the click
     * listener looks up the record by list position.
     */
    private ArrayList<CancelledMPStatic> punchList;
    /**
     * One map per row with keys PunchDate, PunchTime, InOutMode and APPLYDATE, which the
     * SimpleAdapter binds to the row layout.
     */
    private ArrayList<HashMap<String, String>> punchRows;
    /**
     * doInBackground writes response and onPostExecute reads it, where null means the fetch
     * failed. loadMPData must set url before the task executes.
     */
    private String response,url;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Created once in onCreateView and reused for every row click. Its content view is replaced on
     * each click. It stays null if there was no activity when the view was created.
     */
    private Dialog detailDialog;

    private TextView noRecordText;
    private ImageView noRecordIcon;

    public CancelledMPFragment() {}

/**
 * Both flags must be true to record the tab, so the tab is saved whichever of onResume and
 * setUserVisibleHint comes last. resumed is cleared in onStop, not onPause.
 */
private boolean resumed,userVisible;
    /**
     * Stores s under "mp_tab_openned_visible" with commit, which writes synchronously, then
     * refreshes. Both callers pass "3". Nothing happens while the fragment is detached.
     */
    private void saveTabState(String s) {
        if(getActivity()!=null){

            prefs=getActivity().getSharedPreferences("MP_TAB_OPENNED_VISIBLE",  Context.MODE_PRIVATE);
            prefsEditor=prefs.edit();
            prefsEditor.putString("mp_tab_openned_visible", s);
            prefsEditor.commit();
            onRefresh();
        }

    }

    private void setNoRecordVisible(boolean b){
        if(b){
            noRecordIcon.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.VISIBLE);
        }
        else {
            noRecordIcon.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * The employee number comes from the "EmpDetails" preferences and defaults to an empty string.
     * The flag c and the current year from DateUtils complete the query. Each call starts a new
     * task, and no earlier task is cancelled.
     */
    private void loadMPData(){

        if(getActivity()!=null){
            prefs=getActivity().getSharedPreferences("EmpDetails",  Context.MODE_PRIVATE);
            url="https://attendance.example/WebService1.asmx/getMPDetails?empno="+prefs.getString("EmpNo","")+"&p_a_r_c_n_flag=c&year="+ DateUtils.getCurrentYear(getActivity());
            new FetchDataTask().execute();
        }
    }

    /**
     * The filter menu appears only after setHasOptionsMenu(true), which onPostExecute calls once a
     * record has been parsed.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_cancelled_mp, container, false);
        refreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.refresh_cancelled_mp);
        refreshLayout.setColorSchemeResources(R.color.progress_color0,
                R.color.progress_color1,
                R.color.progress_color2,
                R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        // Both lists are recreated with the view, so any rows from an earlier view are dropped.
        punchRows=new ArrayList<>();
        punchList=new ArrayList<>();
        if(getActivity()!=null) {
            detailDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordIcon=(ImageView) v.findViewById(R.id.iv_cancelled_mp_no_record);
        noRecordText=(TextView) v.findViewById(R.id.tv_cancelled_mp_no_record);
        listView=(ListView) v.findViewById(R.id.lv_cancelled_mp);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The filter screen receives post_yn "c", the same flag used in the data URL. SINGLE_TOP
        // reuses that activity if it is already on top.
        if(item.getItemId()==R.id.menu_item_filter){
            Intent i=new Intent(getActivity(), ActivityManualPunchFilter.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("post_yn","c");
            startActivity(i);
        }


        // Delegates to super for every item, including the filter item, so the filter click is not
        // reported as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called by the swipe gesture and by saveTabState. If automatic time or time zone is off, it
     * stops the spinner and shows the settings alert instead of loading.
     */
    @Override
    public void onRefresh() {
        if(DateUtils.isTimeAutomatic(getActivity())&&DateUtils.isTimeZoneAutomatic(getActivity()))
            loadMPData();
        else {
            refreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed=true;
        if(userVisible)
            saveTabState("3");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed=false;
    }

    /**
     * The pager can call this before onResume, so the tab is saved only when resumed is already
     * true. Otherwise onResume does it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible =isVisibleToUser;
        if(this.userVisible && resumed)
            saveTabState("3");
    }

    /**
     * The result travels through the response field rather than the AsyncTask result type, which
     * is Void.
     */
    private class FetchDataTask extends AsyncTask<Void,Integer,Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A cancelled task skips every UI update, including stopping the spinner.
            if (this.isCancelled())
                return;

            Log.e(logTag,"Response from url: "+response);
            refreshLayout.setRefreshing(false);

            if (response != null)
            {
                try
                {
                    if(getActivity()!=null)
                    {
                        // Known server error texts are matched before any JSON parsing. Each
                        // branch returns early, which skips the adapter rebuild further down.
                        if(response.contains("The server was not found or was not accessible."))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x002." +
                                            "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        else if(response.contains("The service is unavailable"))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x004." +
                                            "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        else if(response.contains("SQL Server service has been paused")&&response.contains("Login failed for user"))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x005." +
                                            "Server service is not responding.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        else if(response.contains("Login failed for user"))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x006." +
                                            "Database Login failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        else
                        {

                            // Cleared again so that only this response's rows are shown, even if
                            // another task added rows after onPreExecute.
                            punchRows.clear();
                            punchList.clear();
                            listView.setAdapter(null);

                            // Throws JSONException when the reply is not a JSON array. The catch
                            // below treats a message containing "false" as "no records".
                            JSONArray jsonArray =new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                                CancelledMPStatic cmps=new CancelledMPStatic();

                                // each getter still returns its JSON key name before the matching setter runs
                                cmps.setTAG_ID(jsonObject1.getString(cmps.getTAG_ID()));
                        // getString throws if any of these keys is absent, which ends the loop in
                        // the JSONException catch with earlier records already added.
                        cmps.setTAG_EMP_NO(jsonObject1.getString(cmps.getTAG_EMP_NO()));
                        cmps.setTAG_EMP_NAME(jsonObject1.getString(cmps.getTAG_EMP_NAME()));
                        cmps.setTAG_appr_name(jsonObject1.getString(cmps.getTAG_appr_name()));
                        cmps.setTAG_APRV_BY(jsonObject1.getString(cmps.getTAG_APRV_BY()));
                        cmps.setTAG_POST_YN_CODE(jsonObject1.getString(cmps.getTAG_POST_YN_CODE()));
                        cmps.setTAG_PunchDate(jsonObject1.getString(cmps.getTAG_PunchDate()));
                        cmps.setTAG_PunchTime(jsonObject1.getString(cmps.getTAG_PunchTime()));
                        cmps.setTAG_InOutMode(jsonObject1.getString(cmps.getTAG_InOutMode()));
                        cmps.setTAG_UDT_RN(jsonObject1.getString(cmps.getTAG_UDT_RN()));
                        cmps.setTAG_APPLYDATE(jsonObject1.getString(cmps.getTAG_APPLYDATE()));
                        cmps.setTAG_REMARK(jsonObject1.getString(cmps.getTAG_REMARK()));
                        cmps.setTAG_REASON(jsonObject1.getString(cmps.getTAG_REASON()));
                        cmps.setTAG_ApprovedDate(jsonObject1.getString(cmps.getTAG_ApprovedDate()));
                        cmps.setTAG_CancelledDate(jsonObject1.getString(cmps.getTAG_CancelledDate()));
                        cmps.setTAG_UDT_RN_CAN(jsonObject1.getString(cmps.getTAG_UDT_RN_CAN()));
                        cmps.setTAG_REASON_CAN(jsonObject1.getString(cmps.getTAG_REASON_CAN()));
                        cmps.setTAG_CancelDate(jsonObject1.getString(cmps.getTAG_CancelDate()));

                                punchList.add(cmps);

                                try {
                                    // The ID key was read successfully above, so the record's text
                                    // contains "ID". This branch therefore shows the filter menu,
                                    // hides the empty state and clears the stored filter flag.
                                    String statusComment = String.valueOf(jsonObject1);
                                    if (statusComment.contains("ID")) {

                                        setHasOptionsMenu(true);
                                        setNoRecordVisible(false);
                                        Filter.setHasMPFilter(getActivity(), false);
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                // The same four fields are read again to build the display row,
                                // independent of the record object.
                                String punchDate=jsonObject1.getString("PunchDate");
                                String punchTime=jsonObject1.getString("PunchTime");
                                String inOutTime=jsonObject1.getString("InOutMode");
                                String appliedOn=jsonObject1.getString("APPLYDATE");


                                // Case-insensitive, so "i" gives "IN" and "o" gives "OUT". Any
                                // other code is shown unchanged.
                                if(inOutTime.equalsIgnoreCase("I"))
                                    inOutTime ="IN";
                                else if(inOutTime.equalsIgnoreCase("O"))
                                    inOutTime ="OUT";




                                // These keys must match the from-array of the SimpleAdapter, or
                                // the row views stay blank.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("PunchDate", punchDate);
                                map.put("PunchTime", punchTime);
                                map.put("InOutMode", inOutTime);
                                map.put("APPLYDATE", appliedOn);
                                punchRows.add(map);
                            }

                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    if(getActivity()!=null){
                        final String result=e.getMessage();
                        // A "false" result means no data. If a filter was active, the user is told
                        // that nothing matched and the flag is cleared, so the next unfiltered
                        // refresh is not reported as filtered. Either way the menu is hidden and
                        // the empty state shown.
                        if(result.contains("false")){

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(Filter.getHasMPFilter(getActivity())){
                                        Toast.makeText(getActivity(),"No data found that matches your filter",Toast.LENGTH_SHORT).show();
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                        Filter.setHasMPFilter(getActivity(), false);
                                    }
                                    else{
                                        setHasOptionsMenu(false);
                                        setNoRecordVisible(true);
                                    }
                                }
                            });

                        }
                        else{
                            // Any other parse error shows its message as is. onPostExecute already
                            // runs on the UI thread, so no runOnUiThread is needed here.
                            Toast.makeText(getActivity(),""+result,Toast.LENGTH_SHORT).show();
                            setNoRecordVisible(true);
                        }

                    }

                }

            }
            else {
                try
                {
                    // Reached only when response is null, for example after doInBackground's
                    // catch, so the 0x003 toast is shown.
                    if(getActivity()!=null)
                    {
                        final String result=response;
                        if(result==null)
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        else
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),""+result,Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);


            // The adapter is rebuilt on the success, parse-error and null-response paths. The
            // error-text branches return before this point, which leaves the list as onPreExecute
            // cleared it.
            if(getActivity()!=null)
            {

                // The from and to arrays pair by position. PunchDate goes to the date view,
                // PunchTime to the time view, InOutMode to the mode view and APPLYDATE to the
                // applied-date view.
                SimpleAdapter sa=new SimpleAdapter(getActivity(),
                        punchRows,
                        R.layout.mp_row_cancelled,
                        new String[]{"PunchDate","PunchTime","InOutMode","APPLYDATE"},
                        new int[]{R.id.tv_mp_row_cancelled_mp_date,R.id.tv_mp_row_cancelled_mp_time,R.id.tv_mp_row_cancelled_time_mode,R.id.tv_mp_row_cancelled_applied_date});
                sa.notifyDataSetChanged();
                listView.setAdapter(sa);

            }

            // The listener is attached again after every fetch. Position indexes punchList, which
            // only holds while both lists were filled in the same order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    final String id_str=String.valueOf(punchList.get(position).getTAG_ID());
                    String status =String.valueOf(punchList.get(position).getTAG_POST_YN_CODE());
                    String date =String.valueOf(punchList.get(position).getTAG_PunchDate());
                    String time =String.valueOf(punchList.get(position).getTAG_PunchTime());
                    String inout =String.valueOf(punchList.get(position).getTAG_InOutMode());
                    String applied_date =String.valueOf(punchList.get(position).getTAG_APPLYDATE());
                    String remarks =String.valueOf(punchList.get(position).getTAG_UDT_RN());
                    String apprv_by =String.valueOf(punchList.get(position).getTAG_appr_name());
                    String apprv_comments =String.valueOf(punchList.get(position).getTAG_REASON());
                    String apprv_on =String.valueOf(punchList.get(position).getTAG_ApprovedDate());
                    String cancelled_on =String.valueOf(punchList.get(position).getTAG_CancelledDate());
                    String can_remarks =String.valueOf(punchList.get(position).getTAG_UDT_RN_CAN());
                    String can_reason =String.valueOf(punchList.get(position).getTAG_REASON_CAN());
                    String can_applied_date =String.valueOf(punchList.get(position).getTAG_CancelDate());

                    // Replacing the content view inflates a new layout each time, so text from the
                    // previous row does not carry over.
                    detailDialog.setContentView(R.layout.custompopup_cancelled_mp);

                    TextView tvApplied_date=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_applied_date);
                    TextView tvStatus=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_status);
                    TextView tvDate=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_date);
                    TextView tvInOut=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_time_mode);
                    TextView tvTime=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_punch_time);
                    TextView tvRemarks=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_remarks);
                    TextView tvClose=(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_close);
                    TextView tvApprvBy =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_apprv_by);
                    TextView tvApprvOn =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_apprv_on);
                    TextView tvApprvComments =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_apprv_comments);
                    TextView tvCancelledOn =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_can_applied_on);
                    TextView tvCancelReason =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_can_reason);
                    TextView tvCanApplied_date =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_cancelled_on);
                    TextView tvCan_Apprv_comments =(TextView)detailDialog.findViewById(R.id.tv_cust_cancelled_mp_can_apprv_can);

                    // The dialog uses longer labels than the list: "I" gives "In Time", "O" gives
                    // "Out Time", and status "C" gives "Cancelled". Other codes are shown raw.
                    if(inout.equalsIgnoreCase("I"))
                        inout="In Time";
                    else if(inout.equalsIgnoreCase("O"))
                        inout="Out Time";

                    if(status.equalsIgnoreCase("C"))
                        status="Cancelled";


                    tvApplied_date.setText(applied_date);
                    tvStatus.setText(status);
                    tvDate.setText(date);
                    tvInOut.setText(inout);
                    tvTime.setText(time);
                    tvRemarks.setText(remarks);
                    tvApprvBy.setText(apprv_by);
                    tvApprvOn.setText(apprv_on);
                    tvApprvComments.setText(apprv_comments);
                    // Mapping by view id: the cancelled_on view gets CancelledDate, can_reason
                    // gets UDT_RN_CAN, can_applied_on gets CancelDate and can_apprv_can gets
                    // REASON_CAN.
                    tvCanApplied_date.setText(cancelled_on);
                    tvCancelReason.setText(can_remarks);
                    tvCancelledOn.setText(can_applied_date);
                    tvCan_Apprv_comments.setText(can_reason);

                    tvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailDialog.dismiss();
                        }
                    });


                    detailDialog.show();


                }
            });


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        punchRows.clear();
                        punchList.clear();
                        listView.setAdapter(null);
                        refreshLayout.setRefreshing(true);
                    }
                });
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp=new GetHttp();
            try
            {
                Log.d(logTag,"doInBackground: link to get data "+url);

                response=getHttp.run(url);

                Log.d(logTag,"doInBackground: response"+response);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                response=null;

                try
                {
                    if(getActivity()!=null)
                    {
                        final String result=e.getMessage().toLowerCase();

                        if(result.contains("failed to connect to"))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001." +
                                            "failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),""+result,Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        // onPostExecute reads the response field instead of this null result.
        return null;
        }
    }
}
