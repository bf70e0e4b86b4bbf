/*
 * Fetches a JSON array of records for the approver whose "EmpNo" is stored in the "EmpDetails"
 * preferences. It shows them in a swipe-to-refresh list, and a tap opens
 * CancelledMPApproveRejectActivity with the tapped record's fields. A load starts only when the
 * fragment is both resumed and visible: onResume and setUserVisibleHint each check the other's
 * flag, then call saveTabState, which writes a preference and calls onRefresh. onRefresh loads
 * only while the device uses automatic time and time zone. FetchMPTask passes its result through
 * the shared response field, not its return value, and onPostExecute turns that text into two
 * lists that each parse pass fills in step.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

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
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh directly; the same method
 * is also the programmatic reload path.
 */
public class CancelledMPApproveFragment extends Fragment implements
		 SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listView;
	
	private TextView noRecordText;
	private ImageView noRecordImage;


	/**
	 * Reassigned to two different preference files: the tab-state file in saveTabState and
	 * "EmpDetails" in loadData, so it holds whichever was opened last.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Built by loadData on the UI thread and read by doInBackground on the worker thread, so it
	 * must be set before the task executes.
	 */
	private String url;
	/**
	 * Written by doInBackground and read by onPostExecute; null here means the request threw or
	 * was never made, and onPostExecute shows an error toast for it.
	 */
	private String response;

	/**
	 * Display maps for the SimpleAdapter; index i always describes the same record as
	 * items.get(i), which the click handler relies on.
	 */
	private ArrayList<HashMap<String, String>> rows;
	/**
	 * Full parsed records, including fields not shown in the row; the click handler forwards
	 * these, so values here are unshortened.
	 */
	private ArrayList<CancelledMPApproveStatic> items;
	
	private static final String TAG = "CancelledMPApproveFragment";
	
	/**
	 * Together with isResumed, gates loading so that it runs only once the fragment is both on
	 * screen and resumed, whichever of the two events arrives last.
	 */
	private boolean isVisibleToUser;
	private boolean isResumed;

	public CancelledMPApproveFragment() {
	}

	@Override
	public void onStart() {
		super.onStart();
	
	}
	/*
	 * Storing tab state
	 * */
	private void saveTabState(String status) {
		// Does nothing when detached, since both the preferences and the reload need an Activity;
		// commit writes synchronously, so the stored state is in place before onRefresh starts the
		// fetch.
		if(getActivity() != null){
		prefs = getActivity().getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		prefsEditor.putString("mp_apprv_tab_openned_visible", status);

		prefsEditor.commit();

		onRefresh();
		}
	}
	/**
	 * GONE rather than INVISIBLE, so the hidden image and text give their space back to the list.
	 */
	private void setNoRecordVisible(boolean val) {
		int visibility;
		if (val)
			visibility = View.VISIBLE;
		else
			visibility = View.GONE;
		noRecordImage.setVisibility(visibility);
		noRecordText.setVisibility(visibility);
	}
	private void loadData() {
	    // Skipped when detached; a missing "EmpNo" becomes an empty string in the query rather
	    // than an exception.
	    if (getActivity() != null) {
			prefs = getActivity().getSharedPreferences("EmpDetails",
    				Context.MODE_PRIVATE);
        url = "https://attendance.example/WebService1.asmx/getMPForApproving?strApprEmpno="
                + prefs.getString("EmpNo", "")
                + "&P_N_OR_A_R_C_Flag=N&year="
                + DateUtils.getCurrentYear(getActivity());
        // A fresh task on every call, because an AsyncTask instance can be executed only once.
        new FetchMPTask().execute();
    }
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	    // The filter item only shows after setHasOptionsMenu(true), which onPostExecute calls once
	    // at least one record has been parsed.
	    inflater.inflate(R.menu.activity_menu_apprv_all_leave_filter, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View RootView = inflater.inflate(
				R.layout.fragment_cancelled_mpapprove, container, false);

		swipeRefreshLayout = RootView
				.findViewById(R.id.refresh_cancelled_approve_mp);
		swipeRefreshLayout.setColorSchemeResources(R.color.progress_color0,
				R.color.progress_color1, R.color.progress_color2,
				R.color.progress_color3);
		swipeRefreshLayout.setOnRefreshListener(this);

		listView = RootView.findViewById(R.id.lv_cancelled_approve_mp);

		// Created here, before any task can run, because onPreExecute clears both lists and would
		// fail on null.
		rows = new ArrayList<HashMap<String, String>>();
		items = new ArrayList<CancelledMPApproveStatic>();

        noRecordImage = RootView
                .findViewById(R.id.iv_cancelled_approve_mp_no_record);
        noRecordText = RootView
                .findViewById(R.id.tv_cancelled_approve_mp_no_record);

		return RootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // The filter screen opens only under automatic date and time settings; otherwise the same
	    // alert as onRefresh is shown. The call to super runs in both cases.
	    if (DateUtils.isTimeAutomatic(getActivity())
                && DateUtils.isTimeZoneAutomatic(getActivity())) {
            switch (item.getItemId()) {
                case R.id.menu_item_filter_all_lv_apprv:
            Intent intent = new Intent(getActivity(),
                    ActivityManualPunchApproverFilter.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The filter activity receives "n" under the "post_yn" key.
                    intent.putExtra("post_yn", "n");
            startActivity(intent);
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

	@Override
	public void onRefresh() {
        if (DateUtils.isTimeAutomatic(getActivity())
                && DateUtils.isTimeZoneAutomatic(getActivity())) {
		loadData();
        } else {
            // The swipe gesture has already started the spinner, so it must be stopped here when
            // no load will run to stop it.
            swipeRefreshLayout.setRefreshing(false);
            DateUtils.showAlertForDateTimeSettings(getActivity());
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		if (isVisibleToUser) {
			saveTabState("1");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared in onStop, not onPause, so a paused but still started fragment still counts as
		// resumed for setUserVisibleHint.
		isResumed = false;
	
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// If the hint arrives before onResume, nothing loads here; onResume sees the stored flag
		// and does the load instead.
		this.isVisibleToUser = isVisibleToUser;
		// Make sure that we are currently visible
		if (this.isVisibleToUser && isResumed) {
			// Storing the tab state also reloads the list
			saveTabState("1");
		}
	}
	/**
	 * Takes no parameters that are used, and its result is always null; the URL comes in through
	 * url and the body goes out through response.
	 */
	private class FetchMPTask extends AsyncTask<String, Void, String> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        if (getActivity() != null) {
			// Emptying both lists and detaching the adapter together keeps the screen and the
			// click data matched while the fetch runs.
			rows.clear();
			items.clear();
	        listView.setAdapter(null);
	        swipeRefreshLayout.setRefreshing(true);
	    }
	}

	    @Override
	    protected void onPostExecute(String r) {
	        super.onPostExecute(r);

			// A cancelled task leaves the list empty and the spinner as it is.
			if (isCancelled())
				return;
			swipeRefreshLayout.setRefreshing(false);
	        try {
				if (response != null) {
				if (getActivity() != null) {
					// Known server error texts are checked in order, and each one returns before
					// the list is built. A body containing both "SQL Server service has been
					// paused" and "Login failed for user" gets the 0x005 toast, never 0x006,
					// because the combined test comes first.
					if (response
							.contains("The server was not found or was not accessible.")) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getActivity(),
										"Error 0x002.The server was not found or was not accessible.",
										Toast.LENGTH_SHORT).show();
							}
						});

						// Returning here skips both the adapter and the click listener below, so
						// the list stays empty as onPreExecute left it.
						return;
					} else if (response
							.contains("The service is unavailable")) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getActivity(),
										"Error 0x004.HTTP Error 503. The service is unavailable.",
										Toast.LENGTH_SHORT).show();
							}
						});

						return;
					} else if (response
							.contains("SQL Server service has been paused")
							&& response
									.contains("Login failed for user")) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getActivity(),
										"Error 0x005.Server service is not responding.",
										Toast.LENGTH_SHORT).show();
							}
						});

						return;
					} else if (response
								.contains("Login failed for user")) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getActivity(),
										"Error 0x006.Database Login failed.",
										Toast.LENGTH_SHORT).show();
							}
						});

						return;
					}else {
				rows.clear();
				items.clear();
				listView.setAdapter(null);
				
				// A body that is not a JSON array throws JSONException here; the outer catch turns
				// that into the no-record state or a toast.
				JSONArray wsResponseJsonArray = new JSONArray(response);

				for (int i = 0; i < wsResponseJsonArray.length(); i++) {
					if (isCancelled()) {
						break;
					}
					// Each getString throws JSONException when its key is missing, which ends the
					// loop. Records parsed before that still reach the adapter below. For example,
					// if the third object lacks "REASON", two rows are shown.
					JSONObject jsonObject = wsResponseJsonArray.getJSONObject(i);
					
					CancelledMPApproveStatic item = new CancelledMPApproveStatic();
					item.setTAG_ID(jsonObject.getString("ID"));
					item.setTAG_EMP_NO(jsonObject.getString("EMP_NO"));
					item.setTAG_EMP_NAME(jsonObject.getString("EMP_NAME"));
					item.setTAG_appr_name(jsonObject.getString("appr_name"));
					item.setTAG_APRV_BY(jsonObject.getString("APRV_BY"));
					item.setTAG_POST_YN_CODE(jsonObject.getString("POST_YN_CODE"));
					item.setTAG_PunchDate(jsonObject.getString("PunchDate"));
					item.setTAG_PunchTime(jsonObject.getString("PunchTime"));
					item.setTAG_InOutMode(jsonObject.getString("InOutMode"));
					item.setTAG_UDT_RN(jsonObject.getString("UDT_RN"));
					item.setTAG_APPLYDATE(jsonObject.getString("APPLYDATE"));
					item.setTAG_REMARK(jsonObject.getString("REMARK"));
					item.setTAG_REASON(jsonObject.getString("REASON"));
					item.setTAG_ApprovedDate(jsonObject.getString("ApprovedDate"));
					item.setTAG_CancelledDate(jsonObject.getString("CancelledDate"));
					item.setTAG_UDT_RN_CAN(jsonObject.getString("UDT_RN_CAN"));
					item.setTAG_REASON_CAN(jsonObject.getString("REASON_CAN"));
					item.setTAG_CancelDate(jsonObject.getString("CancelDate"));
					item.setTAG_POST_YN_APP1_CODE(jsonObject.getString("POST_YN_APP1_CODE"));
					item.setTAG_POST_YN(jsonObject.getString("POST_YN"));
					item.setTAG_POST_YNAPP1(jsonObject.getString("POST_YNApp1"));
					item.setTAG_APRV_BYAPP1(jsonObject.getString("APRV_BYApp1"));
					item.setTAG_APPR_NAME1(jsonObject.getString("appr_name1"));
					item.setTAG_REASONAPP1(jsonObject.getString("REASONApp1"));
					item.setTAG_APPROVEDDATEAPP1(jsonObject.getString("ApprovedDateApp1"));
					item.setTAG_CANCELLEDDATEAPP1(jsonObject.getString("CancelledDateApp1"));
					item.setTAG_REASON_CANAPP1(jsonObject.getString("REASON_CANApp1"));
					items.add(item);

					try {
						// getString("ID") has already succeeded above, so this test is always
						// true. Any parsed record therefore shows the filter menu, hides the
						// no-record views and clears the filter flag. An empty array never enters
						// the loop and leaves all three as they were.
						if (String.valueOf(jsonObject).contains("ID")) {
							setHasOptionsMenu(true);
							setNoRecordVisible(false);
							Filter.setHasMPApprvFilter(getActivity(), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String EMP_NO = jsonObject.getString("EMP_NO");
					String EMP_NAME = jsonObject.getString("EMP_NAME");
					String PunchDate = jsonObject.getString("PunchDate");
					String PunchTime = jsonObject.getString("PunchTime");
					String InOutMode = jsonObject.getString("InOutMode");
					String APPLYDATE = jsonObject.getString("APPLYDATE");


					// Only single-letter modes are relabelled: "i" becomes "In Time", "O" becomes
					// "Out Time", and any other value, such as "X", is shown unchanged.
					if (InOutMode
							.equalsIgnoreCase("I")) {
						InOutMode = "In Time";
					} else if (InOutMode
							.equalsIgnoreCase("O")) {
						InOutMode = "Out Time";
					}
					// Only the displayed copy is shortened; items keeps the full name for the next
					// screen.
					EMP_NAME = CommonUtils.getMax15Char(getActivity(),
							EMP_NAME);
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("EMP_NO", EMP_NO);
					row.put("EMP_NAME", EMP_NAME);
					row.put("PunchDate", PunchDate);
					row.put("PunchTime", PunchTime);
					row.put("InOutMode", InOutMode);
					row.put("APPLYDATE", APPLYDATE);

					rows.add(row);

				}
	                }
	            } 
	            } else {
				// Reached when doInBackground left response null. In that case doInBackground may
				// already have shown its own toast for the IOException.
				try {
				if (getActivity() != null) {
					final String result = response;
					if (result == null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getActivity(),
										"Error 0x003.Server not responding. Try again later.",
										Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getActivity(), "" + result,
										Toast.LENGTH_SHORT).show();
							}
						});
						
					}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
	            }

	        } catch (JSONException e) {
	            e.printStackTrace();
				// Covers a body that is not an array of records, such as the literal false, which
				// parses as a boolean. With a filter active, the user is told the filter matched
				// nothing and the flag is reset; either way the menu is hidden and the no-record
				// views are shown.
				if (getActivity() != null
						&& e.getMessage().contains("false")) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							if (Filter.getHasMPApprvFilter(getActivity())) {
								Toast.makeText(
										getActivity(),
										"No data found that matches your filter",
										Toast.LENGTH_SHORT).show();
								setHasOptionsMenu(false);
								setNoRecordVisible(true);
								Filter.setHasMPApprvFilter(getActivity(), false);
							} else {
								setHasOptionsMenu(false);
								setNoRecordVisible(true);
							}
						}
					});
	            } else if (getActivity() != null) {
					// Any other parse failure shows the exception message as a toast and the
					// no-record views.
					Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
					setNoRecordVisible(true);
	            }

	        }
			if (swipeRefreshLayout.isRefreshing()) {
	        	swipeRefreshLayout.setRefreshing(false);
			}
			// The from-keys and to-ids are matched by position, so "EMP_NO" fills the first
			// TextView id, "EMP_NAME" the second, and so on; the two arrays must keep the same
			// order and length.
			if (!isCancelled() && getActivity() != null) {
	        SimpleAdapter adapter = new SimpleAdapter(getActivity(), rows,
						R.layout.mp_row_apprv_cancellation, new String[]{
						"EMP_NO", "EMP_NAME", "PunchDate", "PunchTime",
						"InOutMode", "APPLYDATE"}, new int[]{
						R.id.tv_mp_row_apprv_cancellation_emp_no,
						R.id.tv_mp_row_apprv_cancellation_emp_name,
						R.id.tv_mp_row_apprv_cancellation_mp_date,
						R.id.tv_mp_row_apprv_cancellation_mp_time,
						R.id.tv_mp_row_apprv_cancellation_time_mode,
						R.id.tv_mp_row_apprv_cancellation_applied_date});
	        adapter.notifyDataSetChanged();
	        listView.setAdapter(adapter);
			}

	        // Set again after every completed parse, including the error path. The tapped position
	        // indexes items directly, which is correct only while rows and items hold the same
	        // records in the same order.
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> arg0, View view, int position,
	                                    long id) {

	                String TAG_ID = String.valueOf(items.get(position).getTAG_ID());

	                String TAG_EMP_NO = String.valueOf(items.get(position).getTAG_EMP_NO());

	                String TAG_EMP_NAME = String.valueOf(items.get(position).getTAG_EMP_NAME());

	                String TAG_POST_YN_CODE = String.valueOf(items.get(position).getTAG_POST_YN_CODE());

	                String TAG_PunchDate = String.valueOf(items.get(position).getTAG_PunchDate());

	                String TAG_PunchTime = String.valueOf(items.get(position).getTAG_PunchTime());

	                String TAG_InOutMode = String.valueOf(items.get(position).getTAG_InOutMode());

	                String TAG_UDT_RN = String.valueOf(items.get(position).getTAG_UDT_RN());

	                String TAG_APPLYDATE = String.valueOf(items.get(position).getTAG_APPLYDATE());

	                String TAG_UDT_RN_CAN = String.valueOf(items.get(position).getTAG_UDT_RN_CAN());

	                String TAG_CancelDate = String.valueOf(items.get(position).getTAG_CancelDate());
					String TAG_POST_YN_APP1_CODE = String.valueOf(items.get(position).getTAG_POST_YN_APP1_CODE());
					String TAG_POST_YN = String.valueOf(items.get(position).getTAG_POST_YN());
					String TAG_POST_YNApp1 = String.valueOf(items.get(position).getTAG_POST_YNAPP1());
					String TAG_APRV_BYApp1 = String.valueOf(items.get(position).getTAG_APRV_BYAPP1());
					String TAG_appr_name1 = String.valueOf(items.get(position).getTAG_APPR_NAME1());
					String TAG_REASONApp1 = String.valueOf(items.get(position).getTAG_REASONAPP1());
					String TAG_ApprovedDateApp1 = String.valueOf(items.get(position).getTAG_APPROVEDDATEAPP1());
					String TAG_CancelledDateApp1 = String.valueOf(items.get(position).getTAG_CANCELLEDDATEAPP1());
					String TAG_REASON_CANApp1 = String.valueOf(items.get(position).getTAG_REASON_CANAPP1());


					// Only a subset of the values read above is forwarded. The launch clears
					// activities above the target and may start a new task; the host Activity is
					// then finished, so it is not left beneath the new screen.
					Intent cancelled_MPAprove_reject = new Intent(
	                        getActivity(), CancelledMPApproveRejectActivity.class);
					cancelled_MPAprove_reject.putExtra("intent_tag_id", 		TAG_ID);
					cancelled_MPAprove_reject.putExtra("intent_tag_emp_no", 	TAG_EMP_NO);
					cancelled_MPAprove_reject.putExtra("intent_tag_emp_name", 	TAG_EMP_NAME);
					cancelled_MPAprove_reject.putExtra("intent_tag_post_yn_code", 	TAG_POST_YN_CODE);
					cancelled_MPAprove_reject.putExtra("intent_tag_punchdate", 	TAG_PunchDate);
					cancelled_MPAprove_reject.putExtra("intent_tag_punchtime", 	TAG_PunchTime);
					cancelled_MPAprove_reject.putExtra("intent_tag_inoutmode", 	TAG_InOutMode);
					cancelled_MPAprove_reject.putExtra("intent_tag_udt_rn", 	TAG_UDT_RN);
					cancelled_MPAprove_reject.putExtra("intent_tag_applydate", 	TAG_APPLYDATE);
					cancelled_MPAprove_reject.putExtra("intent_tag_udt_rn_can", 	TAG_UDT_RN_CAN);
					cancelled_MPAprove_reject.putExtra("intent_tag_canceldate", 	TAG_CancelDate);

					cancelled_MPAprove_reject.putExtra("intent_tag_post_yn_app1_code", 	TAG_POST_YN_APP1_CODE);
					cancelled_MPAprove_reject.putExtra("intent_tag_appr_name1", 	TAG_appr_name1);
					cancelled_MPAprove_reject.putExtra("intent_tag_reason_canapp1", 	TAG_REASON_CANApp1);
					cancelled_MPAprove_reject.putExtra("intent_tag_cancelleddateapp1", 	TAG_CancelledDateApp1);
					cancelled_MPAprove_reject.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					cancelled_MPAprove_reject.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(cancelled_MPAprove_reject);
					getActivity().finish();
	            }
	        });
	    }

	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	        Log.d(TAG, "onCancelled: ");
	        cancel(true);
	    }

		@Override
		protected String doInBackground(String... param) {
	        GetHttp httpGetObj = new GetHttp();
	        try {
				Log.d(TAG, "doInBackground: " + url);
	            // Resetting to null first means a failed request leaves null rather than the
	            // previous body, so onPostExecute cannot show stale records as fresh ones.
	            response = null;
	            response = httpGetObj.run(url);
				Log.d(TAG, "doInBackground: " + response);

	        } catch (IOException e) {
	            e.printStackTrace();
				try {
					if (getActivity() != null) {
						// If the exception has no message, this line throws inside the try and the
						// catch below swallows it, so no toast appears.
						final String message = e.getMessage().toLowerCase();
						if (message.contains("failed to connect to")) {
							// doInBackground runs on a worker thread, so the Toast is posted to
							// the UI thread instead of being shown directly.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(
											getActivity(),
											"Error 0x001.failed to connect to web server",
											Toast.LENGTH_SHORT).show();
								}
							});

						} else{
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getActivity(), "" + message,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}catch (Exception e1) {
					e1.printStackTrace();
				}
	        }
	        return null;
	    }
	}
}
