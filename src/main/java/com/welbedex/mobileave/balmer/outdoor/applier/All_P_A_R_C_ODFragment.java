/*
 * Shows the signed-in employee's outdoor-duty (OD) requests for the current year in a
 * pull-to-refresh list, and opens a details popup when a row is tapped. A refresh runs only when
 * both the device time and time zone are set to automatic. The refresh starts an AsyncTask that
 * fetches JSON over HTTP with the employee number from the EmpDetails preferences. The task parses
 * the JSON into two parallel lists, one of full records and one of display maps, which must stay
 * index-aligned because a tap reads the full record at the tapped row's position. The visibility
 * hint and the resume state are tracked together, so that the tab is saved and reloaded only when
 * the fragment is both on screen and resumed.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own SwipeRefreshLayout listener, so a pull gesture and a programmatic call
 * to onRefresh go through the same date-setting check before any network load.
 */
public class All_P_A_R_C_ODFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The simple class name, used as the log tag for request, response and click diagnostics.
     */
    private static final String TAG = All_P_A_R_C_ODFragment.class.getSimpleName();
    /**
     * Shared by two preference files: saveOpenedTab points it at OD_TAB_OPENNED_VISIBLE, while
     * loadOdData and the click handler point it at EmpDetails. Each user reassigns it before
     * reading, so whatever file it held before does not matter.
     */
    private SharedPreferences prefs;
    /**
     * Only used by saveOpenedTab to write the opened-tab value.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * True between onResume and onStop. Together with isVisibleToUser, it decides when the tab is
     * recorded and reloaded.
     */
    private boolean isResumed;
    /**
     * Last value passed to setUserVisibleHint. It starts false, so no load happens until a hint of
     * true arrives.
     */
    private boolean isVisibleToUser;
    /**
     * Recomputed on each tap of an approved row from whether REASON_CAN is non-empty. It only
     * selects between the two approved layouts in the popup.
     */
    private boolean hasCancellationReason = false;

    /**
     * Holds the spinner. onPreExecute turns it on and onPostExecute or onRefresh turns it off, so
     * every path that ends a load has to clear it.
     */
    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    /**
     * One map per parsed row with the nine keys the list adapter binds. Its index i must match
     * odList index i.
     */
    private ArrayList<HashMap<String, String>> odRows;
    /**
     * Built by loadOdData just before the task starts, and read by doInBackground, so it always
     * names the request of the most recent load.
     */
    private String requestUrl;
    /**
     * Written on the background thread and read in onPostExecute. doInBackground resets it to null
     * first, so a failed request is seen as null afterwards.
     */
    private String response;
    /**
     * Full records with every field of a row. The item click handler reads them by list position.
     */
    private ArrayList<All_P_A_R_C_ODStatic> odList;
    /**
     * Created once in onCreateView and reused for every tap. Its content view is replaced on each
     * tap.
     */
    private Dialog detailsDialog;
    /**
     * Shown together with noRecordImage through setNoRecordVisible, never one without the other.
     */
    private TextView noRecordText;
    private ImageView noRecordImage;

    public All_P_A_R_C_ODFragment() {
        // Required empty public constructor
    }

    /**
     * change the value of the tab opened by user
     */
    private void saveOpenedTab(String tabNumber) {
        // getActivity() is null once the fragment is detached. Without this guard,
        // getSharedPreferences would throw, so the whole save-and-refresh step is skipped instead.
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("OD_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putString("od_tab_openned_visible", tabNumber);
            // commit writes synchronously, so the stored tab value is already on disk when
            // onRefresh starts the load on the next line.
            prefsEditor.commit();
            // Recording the tab also triggers a reload, so each time this tab becomes visible and
            // resumed it fetches fresh data.
            onRefresh();
        }
    }

    /**
     * set the visibility of the layout with image and error text
     */
    private void setNoRecordVisible(boolean isVisible) {
        // VISIBLE shows the empty-state pair, and GONE hides both so that they take no layout
        // space above the list.
        int value;
        if (isVisible) value = View.VISIBLE;
        else value = View.GONE;
        noRecordImage.setVisibility(value);
        noRecordText.setVisibility(value);
    }

    /**
     * load OD data
     */
    private void loadOdData() {
        // Runs only while attached, because it needs the activity for preferences and for the year
        // passed to DateUtils.
        if (getActivity() != null) {

            //get user info
            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            // A missing EmpNo gives an empty string, so the request is still sent with an empty
            // employee number. The query then adds a flag listing the five status letters p, a, r,
            // c and n, plus the current year from DateUtils. Each call then starts a new
            // OdDataTask without cancelling any task already running.
            String str_emp_no = prefs.getString("EmpNo", "");

            //build url
            requestUrl = "https://attendance.example/WebService1.asmx/getODDetails?empno=" + str_emp_no + "&p_a_r_c_n_flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(getActivity());

            //run url
            new OdDataTask().execute();
        }
    }

    /**
     * A three-phase load. onPreExecute clears the old data on the main thread, doInBackground
     * performs the HTTP GET, and onPostExecute classifies the response, parses it, rebuilds the
     * adapter and installs the row click handler.
     */
    private class OdDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Both lists and the adapter are cleared before the request, so the list shows empty
            // while loading. odRows and odList must already exist, which means onCreateView must
            // have run.
            super.onPreExecute();

            //clear list
            odRows.clear();
            odList.clear();
            // Detaching the adapter stops the ListView from drawing rows from lists that were just
            // emptied.
            listView.setAdapter(null);
            // onPreExecute already runs on the main thread, so this post only queues the spinner
            // update. It is skipped when the fragment is detached.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //display the refresh progress
                        swipeRefresh.setRefreshing(true);
                    }
                });
            }
        }


        @Override
        protected Void doInBackground(Void... params) {

            // A new client object is used for each request. Its run method returns the body as a
            // string or throws.
            GetHttp http = new GetHttp();
            // Resetting here means a thrown exception leaves response as null. onPostExecute then
            // takes the null branch instead of reusing the previous body.
            response = null;
            try {
                // The full request line is logged, including the employee number in the query.
                Log.d(TAG, "doInBackground: link to get data " + requestUrl);
                //http run and get response
                response = http.run(requestUrl);
                //check response
                Log.d(TAG, "doInBackground: response" + response);


            } catch (Exception e) {
                // The Toast calls below run on the main thread through runOnUiThread, because
                // doInBackground runs on a worker thread where they cannot be shown.
                e.printStackTrace();
                try {
                    if (getActivity() != null) {
                        // The message is lowercased so that the following contains check matches
                        // whatever capitalisation the exception uses. A null message makes
                        // toLowerCase throw, and the inner catch absorbs that, so no toast
                        // appears.
                        String err = e.getMessage().toLowerCase();
                        // A connection failure gets a fixed coded message. For example, a message
                        // such as "Failed to connect to host" becomes "failed to connect to host"
                        // and matches here.
                        if (err.contains("failed to connect to")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Any other exception shows its own lowercased message, prefixed with
                            // an empty string so the argument is a String.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "" + err, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    // This catch also covers the activity detaching between the null check and the
                    // runOnUiThread calls.
                    ex.printStackTrace();
                }
            }
            // The result travels through the response field rather than through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task skips all UI work. As written, nothing in this class calls cancel.
            if (isCancelled()) {
                // cancelled. Do nothing in onPostExecute
            } else {
                Log.e(TAG, "Response from url: " + response);
                // A non-null body is either a known server error page or JSON. A null body means
                // the request threw in doInBackground.
                if (response != null) {
                    try {

                        if (getActivity() != null) {
                            // The checks run in order on plain substrings of the body, and the
                            // first match wins. A body that matches none of them is treated as
                            // JSON.
                            if (response.contains("The server was not found or was not accessible.")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (response.contains("The service is unavailable")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                                // The combined SQL check must come before the plain login check
                                // below. A body holding both phrases would otherwise match "Login
                                // failed for user" first and show code 0x006 instead of 0x005.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (response.contains("Login failed for user")) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Cleared again just before parsing, so rows added by any load
                                // that finished in between are dropped and the lists hold only
                                // this response.
                                odRows.clear();
                                odList.clear();
                                listView.setAdapter(null);
                                // parse json
                                JSONArray json = new JSONArray(response);
                                // One record and one display map are added per array element. If
                                // any required key is missing, getString throws JSONException, the
                                // loop stops, and the rows already added stay in both lists.
                                for (int i = 0; i < json.length(); i++) {
                                    // Each element must be an object. Any other element type
                                    // throws JSONException, which the catch below handles.
                                    JSONObject jsonObject = json.getJSONObject(i);
                                    // Every field of the row is copied into the record, so the
                                    // details popup can show fields that the list row does not
                                    // display.
                                    All_P_A_R_C_ODStatic aparcods = new All_P_A_R_C_ODStatic();
                                    aparcods.setTAG_ODID(jsonObject.getString("ODID"));
                                    aparcods.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
                                    aparcods.setTAG_ODFROM(jsonObject.getString("ODFROM"));
                                    aparcods.setTAG_ODTO(jsonObject.getString("ODTO"));
                                    aparcods.setTAG_FROM_TIME(jsonObject.getString("FROM_TIME"));
                                    aparcods.setTAG_TO_TIME(jsonObject.getString("TO_TIME"));
                                    aparcods.setTAG_DAYS(jsonObject.getString("DAYS"));
                                    aparcods.setTAG_HOURS(jsonObject.getString("HOURS"));
                                    aparcods.setTAG_CODE(jsonObject.getString("CODE"));
                                    aparcods.setTAG_PARTY(jsonObject.getString("PARTY"));
                                    aparcods.setTAG_WORk(jsonObject.getString("WORk"));
                                    aparcods.setTAG_LOCATION(jsonObject.getString("LOCATION"));
                                    aparcods.setTAG_UDT_YN(jsonObject.getString("UDT_YN"));
                                    aparcods.setTAG_APPDATE(jsonObject.getString("APPDATE"));
                                    aparcods.setTAG_APRV_BY(jsonObject.getString("APRV_BY"));
                                    aparcods.setTAG_APRV_DATE(jsonObject.getString("APRV_DATE"));
                                    aparcods.setTAG_STATUS(jsonObject.getString("STATUS"));
                                    aparcods.setTAG_REASON(jsonObject.getString("REASON"));
                                    aparcods.setTAG_HF_1ST(jsonObject.getString("HF_1ST"));
                                    aparcods.setTAG_HF_2ND(jsonObject.getString("HF_2ND"));
                                    aparcods.setTAG_POST_YN(jsonObject.getString("POST_YN"));
                                    aparcods.setTAG_ApprovedDate(jsonObject.getString("ApprovedDate"));
                                    aparcods.setTAG_CancelledDate(jsonObject.getString("CancelledDate"));
                                    aparcods.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
                                    aparcods.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
                                    aparcods.setTAG_CancelDate(jsonObject.getString("CancelDate"));
                                    // The same appr_name value is stored through two setters. The
                                    // click handler reads it back with getTAG_appr_name.
                                    aparcods.setTAG_appr_name(jsonObject.getString("appr_name"));
                                    aparcods.setTAG_APPR_NAME(jsonObject.getString("appr_name"));
                                    aparcods.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
                                    aparcods.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
                                    aparcods.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
                                    aparcods.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
                                    aparcods.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
                                    aparcods.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));
                                    // appr_name1 is later shown as the level-one canceller in the
                                    // cancellation-pending popup.
                                    aparcods.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
                                    // The record is added before the map below at the same
                                    // position, which keeps odList and odRows index-aligned for
                                    // the click handler.
                                    odList.add(aparcods);

                                    try {
                                        // The ODID key has already been read from this object, so
                                        // its string form contains the text ID and this block runs
                                        // for each parsed row. It shows the options menu, hides
                                        // the empty state and clears the stored filter flag.
                                        if (String.valueOf(jsonObject).contains("ID")) {
                                            setHasOptionsMenu(true);
                                            setNoRecordVisible(false);
                                            Filter.setHasODFilter(getActivity(), false);
                                        }
                                    } catch (Exception e) {
                                        // A failure here is only logged, so the row is still added
                                        // to the display list.
                                        e.printStackTrace();
                                    }

                                    // Storing each object in json
                                    String str_tag_fd = jsonObject.getString("ODFROM");
                                    // These values are read from the JSON again rather than taken
                                    // from the record. Any key read here must also exist, or the
                                    // row aborts the loop.
                                    String str_tag_td = jsonObject.getString("ODTO");
                                    String str_tag_ft = jsonObject.getString("FROM_TIME");
                                    String str_tag_tt = jsonObject.getString("TO_TIME");
                                    String str_tag_d = jsonObject.getString("DAYS");
                                    String str_tag_h = jsonObject.getString("HOURS");
                                    String str_code = jsonObject.getString("CODE");
                                    String str_apd = jsonObject.getString("APPDATE");
                                    String str_post_yn = jsonObject.getString("POST_YN");


                                    // Adding values to HashMap
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // adding each child node to HashMap key => value
                                    map.put("ODFROM", str_tag_fd);
                                    // The keys put here must match the from-array passed to the
                                    // adapter in the same block. A key the adapter asks for but
                                    // the map lacks gets no value from this map.
                                    map.put("ODTO", str_tag_td);
                                    map.put("FROM_TIME", str_tag_ft);
                                    map.put("TO_TIME", str_tag_tt);
                                    map.put("DAYS", str_tag_d);
                                    map.put("HOURS", str_tag_h);
                                    map.put("CODE", str_code);
                                    map.put("APPDATE", str_apd);
                                    // POST_YN holds the raw status letter. Any conversion for
                                    // display happens in the adapter, not here.
                                    map.put("POST_YN", str_post_yn);

                                    // adding HashList to ArrayList
                                    odRows.add(map);
                                }
                            }
                        }
                    } catch (final JSONException e) {
                        // Reached when the body is not a JSON array, including when the server
                        // returns the literal false. In that case the conversion error message
                        // carries the word false.
                        e.printStackTrace();
                        //if reponse is false when transferred to jsonarray
                        if (e.getMessage().contains("false")) {
                            // Only a false body is treated as no records. Other parse errors are
                            // just logged and leave the list as far as it was filled.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If a filter was active, the user is told that nothing
                                        // matched and the flag is cleared so the next load counts
                                        // as unfiltered. Either way the menu is hidden and the
                                        // empty-state image and text are shown.
                                        if (Filter.getHasODFilter(getActivity())) {
                                            Toast.makeText(getActivity(), "No data found that matches your filter", Toast.LENGTH_SHORT).show();
                                            //do not show menu
                                            setHasOptionsMenu(false);
                                            setNoRecordVisible(true);
                                            Filter.setHasODFilter(getActivity(), false);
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
                    // response is null here, so the first branch runs and shows the
                    // server-not-responding message.
                    try {
                        if (getActivity() != null) {
                            final String err = response;
                            // When the request threw, doInBackground has usually shown its own
                            // toast already, so a failed request can show two messages.
                            if (err == null) {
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
                                        Toast.makeText(getActivity(), "" + err, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //to stop refresh progress
                if (swipeRefresh.isRefreshing()) {
                    // The spinner is stopped on every completed path, both success and error,
                    // before the adapter is rebuilt.
                    swipeRefresh.setRefreshing(false);
                }

                /**
                 * Updating parsed JSON data into ListView
                 * */
                if (getActivity() != null) {
                    // The ten keys pair by index with the ten view ids. ODFROM is listed twice, so
                    // the from-date view and the OD-date view both get the same value. An error
                    // path still installs an adapter over the cleared odRows, which empties the
                    // list.
                    All_P_A_R_C_ODCustomAdapter adapter = new All_P_A_R_C_ODCustomAdapter(getActivity(), odRows,
                            R.layout.od_row_all_p_a_r_c, new String[]{"ODFROM", "ODTO", "FROM_TIME", "TO_TIME", "DAYS", "HOURS", "CODE", "APPDATE", "ODFROM", "POST_YN"},
                            new int[]{R.id.tv_od_row_all_p_a_r_c_from_date, R.id.tv_od_row_all_p_a_r_c_to_date, R.id.tv_od_row_all_p_a_r_c_from_time, R.id.tv_od_row_all_p_a_r_c_to_time, R.id.tv_od_row_all_p_a_r_c_days, R.id.tv_od_row_all_p_a_r_c_hours,
                                    R.id.tv_od_row_all_p_a_r_c_od_type, R.id.tv_od_row_all_p_a_r_c_applieddate, R.id.tv_od_row_all_p_a_r_c_od_date, R.id.tv_od_row_all_p_a_r_c_od_status});
                    // The adapter is not yet attached, so this call has no observers. setAdapter
                    // below causes the first draw.
                    adapter.notifyDataSetChanged();
                    // updating listview
                    listView.setAdapter(adapter);
                }
                // A new listener replaces the old one on each completed load. Because of this, a
                // tap always reads the odList of the latest load.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position comes from the adapter built over odRows. It is valid in odList
                        // only because both lists were filled in the same loop, in the same order.
                        String str_tag_fd = String.valueOf(odList.get(position).getTAG_ODFROM());
                        String str_tag_td = String.valueOf(odList.get(position).getTAG_ODTO());
                        String str_tag_ft = String.valueOf(odList.get(position).getTAG_FROM_TIME());
                        String str_tag_tt = String.valueOf(odList.get(position).getTAG_TO_TIME());
                        String str_tag_d = String.valueOf(odList.get(position).getTAG_DAYS());
                        String str_tag_h = String.valueOf(odList.get(position).getTAG_HOURS());
                        String str_code = String.valueOf(odList.get(position).getTAG_CODE());
                        String str_tag_party = String.valueOf(odList.get(position).getTAG_PARTY());
                        String str_tag_work = String.valueOf(odList.get(position).getTAG_WORk());
                        String str_tag_loc = String.valueOf(odList.get(position).getTAG_LOCATION());
                        String str_tag_apd = String.valueOf(odList.get(position).getTAG_APPDATE());
                        String str_tag_apr_d = String.valueOf(odList.get(position).getTAG_APRV_DATE());
                        String str_tag_reason = String.valueOf(odList.get(position).getTAG_REASON());
                        String str_tag_post_yn = String.valueOf(odList.get(position).getTAG_POST_YN());
                        String str_tag_ApprovedDate = String.valueOf(odList.get(position).getTAG_ApprovedDate());
                        String str_tag_CancelledDate = String.valueOf(odList.get(position).getTAG_CancelledDate());
                        String str_tag_UDT_RN_CAN = String.valueOf(odList.get(position).getTAG_UDT_RN_CAN());
                        String str_tag_REASON_CAN = String.valueOf(odList.get(position).getTAG_REASON_CAN());
                        String str_tag_CancelDate = String.valueOf(odList.get(position).getTAG_CancelDate());
                        String str_tag_appr_name = String.valueOf(odList.get(position).getTAG_appr_name());
                        String str_tag_HF_1ST = String.valueOf(odList.get(position).getTAG_HF_1ST());
                        String str_tag_HF_2ND = String.valueOf(odList.get(position).getTAG_HF_2ND());
                        String str_tag_post_ynapp1 = String.valueOf(odList.get(position).getTAG_POST_YNAPP1());
                        String str_tag_aprv_byapp1 = String.valueOf(odList.get(position).getTAG_APRV_BYAPP1());
                        String str_tag_reasonapp1 = String.valueOf(odList.get(position).getTAG_REASONAPP1());
                        String str_tag_approveddateapp1 = String.valueOf(odList.get(position).getTAG_APPROVEDDATEAPP1());
                        String str_tag_cancelleddateapp1 = String.valueOf(odList.get(position).getTAG_CANCELLEDDATEAPP1());
                        String str_tag_reason_canapp1 = String.valueOf(odList.get(position).getTAG_REASON_CANAPP1());
                        String str_tag_appr_name1 = String.valueOf(odList.get(position).getTAG_APPR_NAME1());

                        // Setting the layout again on each tap inflates fresh views. All
                        // visibility and label changes from an earlier tap are dropped, and each
                        // branch below starts from the layout's defaults.
                        detailsDialog.setContentView(R.layout.custompopup_all_parc_od);

                        //declare popup fields
                        TextView tv_title = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_details);
                        // The three divider lines are separate from the labels, so each section's
                        // line is shown or hidden along with its fields.
                        View vw_applied_line = detailsDialog.findViewById(R.id.vw_cust_all_parc_od_appliedline);
                        View vw_approved_line = detailsDialog.findViewById(R.id.vw_cust_all_parc_od_approvedline);
                        View vw_cancel_line = detailsDialog.findViewById(R.id.vw_cust_all_parc_od_cancelline);

                        TextView tv_applied_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_applydate);
                        TextView tv_status = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_status);
                        TextView tv_status_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_status_label);
                        TextView tv_od_type_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_type_label);
                        TextView tv_od_type = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_type);
                        TextView tv_od_date_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_date_label);
                        TextView tv_od_date = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_od_date);
                        TextView tv_fd_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_from_label);
                        TextView tv_td_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_to_label);
                        TextView tv_days_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_days_label);
                        TextView tv_fd = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_from);
                        TextView tv_td = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_to);
                        TextView tv_days = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_days);
                        TextView tv_client_name_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_client_name_label);
                        TextView tv_client_name = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_client_name);
                        TextView tv_work_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_work_label);
                        TextView tv_work = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_work);
                        TextView tv_location_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_location_label);
                        TextView tv_location = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_location);
                        TextView tv_close = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_close);

                        TextView tv_approved_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approved_by_label);
                        TextView tv_approved_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approved_by);
                        TextView tv_approved_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approved_on_label);
                        TextView tv_approved_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approved_on);
                        TextView tv_approver_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approver_comments_label);
                        TextView tv_approver_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_approver_comments);

                        TextView tv_cancel_details_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_cancel_details_label);
                        TextView tv_cancel_applied_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apply_on_label);
                        TextView tv_cancel_applied_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apply_on);
                        TextView tv_cancellation_reason_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_cancellation_reason_label);
                        TextView tv_cancellation_reason = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_cancellation_reason);
                        TextView tv_cancelled_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_cancelled_on_label);
                        TextView tv_cancelled_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_cancelled_on);
                        TextView tv_can_apv_comments_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_cmts_label);
                        TextView tv_can_apv_comments = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_cmts);

                        // Receives the first-half or second-half string for part-day requests, and
                        // stays at its layout default otherwise.
                        TextView fhsh = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_fh_sh);
                        // Used as the divider for the level-one cancellation approval section,
                        // shown or hidden together with the fields below it.
                        View vw_cancel_app_line = detailsDialog.findViewById(R.id.view4002);
                        TextView tv_can_apprv_by_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_by_label);
                        TextView tv_can_approved_by = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_by);
                        TextView tv_can_apv_on_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_on_label);
                        TextView tv_can_apv_on = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_on);
                        TextView tv_can_apv_comments_label2 = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_comments_label);
                        TextView tv_can_apprv_comments2 = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_apprv_comments);
                        View vw_cancel_app_end_line = detailsDialog.findViewById(R.id.view5002);
                        // Shown only when level one has acted on the cancellation, in the first
                        // case of the pending-cancellation block.
                        TextView tv_can_pending_at_l2_label = (TextView) detailsDialog.findViewById(R.id.tv_cust_all_parc_od_can_pending_at_l2_label);

                        // The dialog is shared, so this dismisses the same instance that the next
                        // tap will reuse.
                        tv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                detailsDialog.dismiss();
                            }
                        });

                        // set values to fields in pop
                        if (str_code.equalsIgnoreCase("D")) {
                            // For code D (date range), the separate OD date is hidden and the
                            // from, to and day-count fields show dates and days. INVISIBLE keeps
                            // the space the fields occupy.
                            str_code = "Date";
                            tv_od_date_label.setVisibility(View.INVISIBLE);
                            tv_od_date.setVisibility(View.INVISIBLE);

                            tv_fd.setText(str_tag_fd);
                            tv_td.setText(str_tag_td);
                            tv_days.setText(str_tag_d);
                        } else if (str_code.equalsIgnoreCase("T")) {
                            // For code T (time), the request is on a single date. That date goes
                            // in the OD date field, the from and to fields show times, and the
                            // days label is replaced by an hours label. Any other code leaves
                            // these fields at their layout defaults and str_code unchanged.
                            str_code = "Time";
                            tv_od_date_label.setVisibility(View.VISIBLE);
                            tv_od_date.setVisibility(View.VISIBLE);

                            tv_od_date.setText(str_tag_fd);
                            tv_days_label.setText("Hours");
                            tv_fd.setText(str_tag_ft);
                            tv_td.setText(str_tag_tt);
                            tv_days.setText(str_tag_h);
                        }
                        // Each status test compares the whole value case-insensitively, so only a
                        // one-letter P, A, R, C or N matches. The branch then sets the full
                        // label.
                        if (str_tag_post_yn.equalsIgnoreCase("P")) {
                            // The label replaces the letter before it is shown. For a pending row,
                            // only the common fields are filled, and the approval and cancellation
                            // sections keep their layout visibility.
                            str_tag_post_yn = "Pending";
                            tv_applied_date.setText(str_tag_apd);
                            tv_status.setText(str_tag_post_yn);
                            tv_od_type.setText(str_code);
                            tv_client_name.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_location.setText(str_tag_loc);
                            //half day
                            if (!TextUtils.isEmpty(str_tag_d)) {
                                // Whole days are checked from the DAYS text. For example, DAYS 0.5
                                // with HF_1ST Y and HF_2ND N is less than 1, so the first-half
                                // text is shown. DAYS 2.5 with N and Y is greater than 1, so the
                                // second-half text is shown. DAYS exactly 1, or both flags the
                                // same, matches no case and sets nothing.
                                if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                }
                            }

                        } else if (str_tag_post_yn.equalsIgnoreCase("A")) {
                            str_tag_post_yn = "Approved";
                            // A non-empty REASON_CAN on an approved row means a cancellation
                            // request was rejected. That case shows both the approval section and
                            // a cancellation section relabelled as a rejection.
                            if (!str_tag_REASON_CAN.equalsIgnoreCase("")) {
                                hasCancellationReason = true;
                            } else {
                                hasCancellationReason = false;
                            }
                            if (hasCancellationReason) {//in cancel rejected condition
                                // The common fields and the half-day text are filled the same way
                                // as for pending rows. The difference between the two approved
                                // layouts is only the extra sections.
                                tv_applied_date.setText(str_tag_apd);
                                tv_status.setText(str_tag_post_yn);
                                tv_od_type.setText(str_code);
                                tv_client_name.setText(str_tag_party);
                                tv_work.setText(str_tag_work);
                                tv_location.setText(str_tag_loc);
                                //half day
                                if (!TextUtils.isEmpty(str_tag_d)) {
                                    if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                        fhsh.setText(R.string.all_first_half);
                                    } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                        fhsh.setText(R.string.all_second_half);
                                    } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                        fhsh.setText(R.string.all_first_half);
                                    } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                        fhsh.setText(R.string.all_second_half);
                                    }
                                }
                                //for approved
                                vw_approved_line.setVisibility(View.VISIBLE);
                                // The approval section is made visible and filled with the
                                // approver name, the approval date and the approver's REASON.
                                tv_approved_by_label.setVisibility(View.VISIBLE);
                                tv_approved_by.setVisibility(View.VISIBLE);
                                tv_approved_on_label.setVisibility(View.VISIBLE);
                                tv_approved_on.setVisibility(View.VISIBLE);
                                tv_approver_comments_label.setVisibility(View.VISIBLE);
                                tv_approver_comments.setVisibility(View.VISIBLE);

                                tv_approved_by.setText(str_tag_appr_name);//approved by
                                tv_approved_on.setText(str_tag_ApprovedDate);//approved on
                                tv_approver_comments.setText(str_tag_reason);//reason

                                //for cancel rejected action
                                vw_cancel_line.setVisibility(View.VISIBLE);
                                // The cancellation section reuses the cancelled-on and comment
                                // slots, under the labels set next, to show when and why the
                                // cancellation was refused.
                                tv_cancel_details_label.setVisibility(View.VISIBLE);
                                tv_cancel_applied_on_label.setVisibility(View.VISIBLE);
                                tv_cancel_applied_on.setVisibility(View.VISIBLE);
                                tv_cancellation_reason_label.setVisibility(View.VISIBLE);
                                tv_cancellation_reason.setVisibility(View.VISIBLE);
                                tv_cancelled_on_label.setVisibility(View.VISIBLE);
                                tv_cancelled_on.setVisibility(View.VISIBLE);
                                tv_can_apv_comments_label.setVisibility(View.VISIBLE);
                                tv_can_apv_comments.setVisibility(View.VISIBLE);

                                // These labels are set only on this copy of the layout, and the
                                // next tap's setContentView restores the originals.
                                tv_cancelled_on_label.setText("Cancellation Rejected On");
                                tv_can_apv_comments_label.setText("Rejection Reason");

                                // CancelDate is when the cancellation was requested, UDT_RN_CAN is
                                // the employee's reason, CancelledDate is when it was refused, and
                                // REASON_CAN is the refusal reason.
                                tv_cancel_applied_on.setText(str_tag_CancelDate);//applied on
                                tv_cancellation_reason.setText(str_tag_UDT_RN_CAN);//cancellation reason
                                tv_cancelled_on.setText(str_tag_CancelledDate);//rejected on
                                tv_can_apv_comments.setText(str_tag_REASON_CAN);//rejection reason

                            } else {
                                // With no cancellation reason, the row is a plain approval. The
                                // cancellation section stays at its layout default.
                                tv_applied_date.setText(str_tag_apd);
                                tv_status.setText(str_tag_post_yn);
                                tv_od_type.setText(str_code);
                                tv_client_name.setText(str_tag_party);
                                tv_work.setText(str_tag_work);
                                tv_location.setText(str_tag_loc);
                                //half day
                                if (!TextUtils.isEmpty(str_tag_d)) {
                                    if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                        fhsh.setText(R.string.all_first_half);
                                    } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                        fhsh.setText(R.string.all_second_half);
                                    } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                        fhsh.setText(R.string.all_first_half);
                                    } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                        fhsh.setText(R.string.all_second_half);
                                    }
                                }
                                //for approved
                                vw_approved_line.setVisibility(View.VISIBLE);
                                tv_approved_by_label.setVisibility(View.VISIBLE);
                                tv_approved_by.setVisibility(View.VISIBLE);
                                tv_approved_on_label.setVisibility(View.VISIBLE);
                                tv_approved_on.setVisibility(View.VISIBLE);
                                tv_approver_comments_label.setVisibility(View.VISIBLE);
                                tv_approver_comments.setVisibility(View.VISIBLE);

                                tv_approved_by.setText(str_tag_appr_name);//approved by
                                tv_approved_on.setText(str_tag_ApprovedDate);//approved on
                                tv_approver_comments.setText(str_tag_reason);//reason
                            }
                        } else if (str_tag_post_yn.equalsIgnoreCase("R")) {
                            str_tag_post_yn = "Rejected";
                            // A rejected row fills the same common fields, then reuses the
                            // approval section under rejection labels.
                            tv_applied_date.setText(str_tag_apd);
                            tv_status.setText(str_tag_post_yn);
                            tv_od_type.setText(str_code);
                            tv_client_name.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_location.setText(str_tag_loc);
                            //half day
                            if (!TextUtils.isEmpty(str_tag_d)) {
                                if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                }
                            }
                            //for rejected
                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_approved_by_label.setVisibility(View.VISIBLE);
                            tv_approved_by.setVisibility(View.VISIBLE);
                            tv_approved_on_label.setVisibility(View.VISIBLE);
                            tv_approved_on.setVisibility(View.VISIBLE);
                            tv_approver_comments_label.setVisibility(View.VISIBLE);
                            tv_approver_comments.setVisibility(View.VISIBLE);

                            // The approval slots are relabelled, so the approver name, date and
                            // REASON are shown as rejected by, rejected on and rejection reason.
                            tv_approved_by_label.setText("Rejected By");
                            tv_approved_on_label.setText("Rejected On");
                            tv_approver_comments_label.setText("Rejection Reason");

                            tv_approved_by.setText(str_tag_appr_name);//rejected by
                            tv_approved_on.setText(str_tag_ApprovedDate);//rejected on
                            tv_approver_comments.setText(str_tag_reason);//reason
                        } else if (str_tag_post_yn.equalsIgnoreCase("C")) {
                            str_tag_post_yn = "Cancelled";
                            // A cancelled row shows the common fields, the original approval, and
                            // the full cancellation section with its default labels.
                            tv_applied_date.setText(str_tag_apd);
                            tv_status.setText(str_tag_post_yn);
                            tv_od_type.setText(str_code);
                            tv_client_name.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_location.setText(str_tag_loc);
                            //half day
                            if (!TextUtils.isEmpty(str_tag_d)) {
                                if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                }
                            }
                            //for approved
                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_approved_by_label.setVisibility(View.VISIBLE);
                            tv_approved_by.setVisibility(View.VISIBLE);
                            tv_approved_on_label.setVisibility(View.VISIBLE);
                            tv_approved_on.setVisibility(View.VISIBLE);
                            tv_approver_comments_label.setVisibility(View.VISIBLE);
                            tv_approver_comments.setVisibility(View.VISIBLE);

                            tv_approved_by.setText(str_tag_appr_name);//approved by
                            tv_approved_on.setText(str_tag_ApprovedDate);//approved on
                            tv_approver_comments.setText(str_tag_reason);//reason

                            //for cancelled
                            vw_cancel_line.setVisibility(View.VISIBLE);
                            tv_cancel_details_label.setVisibility(View.VISIBLE);
                            tv_cancel_applied_on_label.setVisibility(View.VISIBLE);
                            tv_cancel_applied_on.setVisibility(View.VISIBLE);
                            tv_cancellation_reason_label.setVisibility(View.VISIBLE);
                            tv_cancellation_reason.setVisibility(View.VISIBLE);
                            tv_cancelled_on_label.setVisibility(View.VISIBLE);
                            tv_cancelled_on.setVisibility(View.VISIBLE);
                            tv_can_apv_comments_label.setVisibility(View.VISIBLE);
                            tv_can_apv_comments.setVisibility(View.VISIBLE);

                            // The same four cancellation fields as in the rejected-cancellation
                            // case, but under the default labels, so CancelledDate reads as the
                            // cancellation date.
                            tv_cancel_applied_on.setText(str_tag_CancelDate);//applied on
                            tv_cancellation_reason.setText(str_tag_UDT_RN_CAN);//cancellation reason
                            tv_cancelled_on.setText(str_tag_CancelledDate);//cancelled on
                            tv_can_apv_comments.setText(str_tag_REASON_CAN);//cancellation approver comments
                        } else if (str_tag_post_yn.equalsIgnoreCase("N")) //Cancellation Pending
                        {
                            str_tag_post_yn = "Cancellation Pending";
                            // A cancellation-pending row shows the common fields and the original
                            // approval, then the cancellation request without any outcome fields.
                            tv_applied_date.setText(str_tag_apd);
                            tv_status.setText(str_tag_post_yn);
                            tv_od_type.setText(str_code);
                            tv_client_name.setText(str_tag_party);
                            tv_work.setText(str_tag_work);
                            tv_location.setText(str_tag_loc);
                            //half day
                            if (!TextUtils.isEmpty(str_tag_d)) {
                                if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) > 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("Y") && str_tag_HF_2ND.equalsIgnoreCase("N")) {
                                    fhsh.setText(R.string.all_first_half);
                                } else if (Double.parseDouble(str_tag_d) < 1 && str_tag_HF_1ST.equalsIgnoreCase("N") && str_tag_HF_2ND.equalsIgnoreCase("Y")) {
                                    fhsh.setText(R.string.all_second_half);
                                }
                            }
                            //for approved
                            vw_approved_line.setVisibility(View.VISIBLE);
                            tv_approved_by_label.setVisibility(View.VISIBLE);
                            tv_approved_by.setVisibility(View.VISIBLE);
                            tv_approved_on_label.setVisibility(View.VISIBLE);
                            tv_approved_on.setVisibility(View.VISIBLE);
                            tv_approver_comments_label.setVisibility(View.VISIBLE);
                            tv_approver_comments.setVisibility(View.VISIBLE);

                            tv_approved_by.setText(str_tag_appr_name);//approved by
                            tv_approved_on.setText(str_tag_ApprovedDate);//approved on
                            tv_approver_comments.setText(str_tag_reason);//reason

                            //for cancel pending do not visible cancelled on, cancellation rejected on and rejection reason fields
                            vw_cancel_line.setVisibility(View.VISIBLE);
                            // Only the applied-on and reason parts of the cancellation section are
                            // shown. The cancelled-on and comment fields keep their layout
                            // default.
                            tv_cancel_details_label.setVisibility(View.VISIBLE);
                            tv_cancel_applied_on_label.setVisibility(View.VISIBLE);
                            tv_cancel_applied_on.setVisibility(View.VISIBLE);
                            tv_cancellation_reason_label.setVisibility(View.VISIBLE);
                            tv_cancellation_reason.setVisibility(View.VISIBLE);

                            tv_cancel_applied_on.setText(str_tag_CancelDate);//applied on
                            tv_cancellation_reason.setText(str_tag_UDT_RN_CAN);//cancellation reason

                            // getActivity() is called here without a null check. A tap only
                            // arrives while the list is attached, so the activity is present at
                            // that point.
                            prefs = getActivity().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                            // The key is read exactly as written, trailing spaces included. A
                            // missing key gives an empty string, which contains neither 2 nor 3.
                            String str_tag_loc_No = prefs.getString("LOC_NO   ", "");

                            // Logs the converted status label and the raw level-one status letter
                            // used in the next test.
                            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                            // str_tag_post_yn was set to Cancellation Pending just above, so this
                            // test depends only on POST_YNApp1. A value of C (any case) shows the
                            // level-one cancellation section with the level-two pending label.
                            if (str_tag_post_yn.equalsIgnoreCase("Cancellation Pending") && str_tag_post_ynapp1.equalsIgnoreCase("C")) {
                                Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"Cancellation Pending\") && str_tag_post_ynapp1.equalsIgnoreCase(\"N\") " + str_tag_post_yn + " " + str_tag_post_ynapp1);
                                //for cancellation approval line 1
                                vw_cancel_app_line.setVisibility(View.VISIBLE);
                                tv_can_apprv_by_label.setVisibility(View.VISIBLE);
                                tv_can_approved_by.setVisibility(View.VISIBLE);
                                tv_can_apv_on_label.setVisibility(View.VISIBLE);
                                tv_can_apv_on.setVisibility(View.VISIBLE);
                                tv_can_apv_comments_label2.setVisibility(View.VISIBLE);
                                tv_can_apprv_comments2.setVisibility(View.VISIBLE);

                                vw_cancel_app_end_line.setVisibility(View.VISIBLE);
                                tv_can_pending_at_l2_label.setVisibility(View.VISIBLE);

                                tv_can_approved_by.setText(str_tag_appr_name1);//approved by
                                tv_can_apv_on.setText(str_tag_cancelleddateapp1);//approved on
                                tv_can_apprv_comments2.setText(str_tag_reason_canapp1);//reason
                            } else if (str_tag_loc_No.contains("2") || str_tag_loc_No.contains("3") || str_tag_post_yn.equalsIgnoreCase("Cancellation Pending")) {
                                //for cancellation approval line 1
                                vw_cancel_app_line.setVisibility(View.GONE);
                                // In this branch, the status label equals Cancellation Pending, so
                                // this hide path runs for every pending-cancellation row whose
                                // POST_YNApp1 is not C.
                                tv_can_apprv_by_label.setVisibility(View.GONE);
                                tv_can_approved_by.setVisibility(View.GONE);
                                tv_can_apv_on_label.setVisibility(View.GONE);
                                tv_can_apv_on.setVisibility(View.GONE);
                                tv_can_apv_comments_label2.setVisibility(View.GONE);
                                tv_can_apprv_comments2.setVisibility(View.GONE);

                                vw_cancel_app_end_line.setVisibility(View.GONE);
                                tv_can_pending_at_l2_label.setVisibility(View.GONE);
                            }
                        }
                        // The dialog is shown only after all fields for the selected status have
                        // been set, so it never appears half-filled.
                        detailsDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Builds the views and the two data lists but does not load data. Loading waits for the
     * visible-and-resumed check, or for a pull-to-refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_all_p_a_r_c_od, container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_all_parc_od);
        // Sets the colours the refresh spinner cycles through, taken from the app's colour
        // resources.
        swipeRefresh.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        // A pull gesture calls onRefresh on this fragment, which rechecks the automatic time
        // settings before loading.
        swipeRefresh.setOnRefreshListener(All_P_A_R_C_ODFragment.this);

        listView = (ListView) rootView.findViewById(R.id.lv_all_parc_od);

        // The dialog needs an activity context and a theme. If there were no activity here,
        // detailsDialog would stay null and a later tap would fail on it.
        if (getActivity() != null) {
            //details popup
            detailsDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        }

        noRecordImage = (ImageView) rootView.findViewById(R.id.iv_all_parc_od_no_record);
        noRecordText = (TextView) rootView.findViewById(R.id.tv_all_parc_od_no_record);

        // Both lists are created here, before any task can run, because onPreExecute clears them
        // without a null check.
        odRows = new ArrayList<HashMap<String, String>>();
        odList = new ArrayList<>();

        return rootView;
    }

    /**
     * The filter menu appears only after setHasOptionsMenu(true), which the parse loop calls when
     * rows arrive. A false response turns the menu off again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.activity_menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here. Other items fall through to the superclass.
        int id = item.getItemId();

        if (id == R.id.menu_item_filter) {
            // Opens the outdoor filter screen. Results only take effect through the shared Filter
            // flag and the next load, not through an activity result.
            Intent intent = new Intent(getActivity(), ActivityOutDoorFilter.class);
            startActivity(intent);
        }

        // The superclass result is returned even when the filter item was handled, so the menu
        // event is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // No state changes here. isResumed is cleared in onStop, so a paused but still started
        // fragment still counts as resumed.
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Both automatic settings are required because the query uses the device's current year.
        // Only when both are on does the load start.
        if (DateUtils.isTimeAutomatic(getActivity()) && DateUtils.isTimeZoneAutomatic(getActivity())) {
            loadOdData();
        } else {
            // The spinner is stopped here, since no task will run to stop it. The date and time
            // settings alert is then shown instead.
            swipeRefresh.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set before the visibility check, so a hint that arrived earlier while the
        // fragment was not resumed triggers the load now.
        isResumed = true;
        if (isVisibleToUser) {
            // Tab number 4 is stored as the opened OD tab, and the save also reloads the list.
            saveOpenedTab("4");
        }
    }

    @Override
    public void onStart() {
        // Adds nothing beyond the superclass.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here so that a visibility hint arriving after the fragment stops does not start
        // a save and reload.
        isResumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is kept so that a later onResume can act on a hint that arrived before the
        // fragment was resumed.
        this.isVisibleToUser = isVisibleToUser;
        // Both flags must be true, and each of the two callbacks checks the other's flag.
        // Whichever of them arrives last performs the single save and reload.
        if (this.isVisibleToUser && isResumed) {
            saveOpenedTab("4");
        }
    }
}
