/*
 * Shows a filter form for an employee's leave records and asks the server whether any records
 * match. On create it starts a background load of leave types for the location stored in the
 * "EmpDetails" preferences, and when that load ends it fills the leave-type spinner with a closing
 * "All Leaves" entry. The date pickers, the status spinner and the leave-type spinner write their
 * choices into shared fields such as fromDateText, leaveStatus and leaveTypeCode. Apply reads
 * those fields into a GET query string, and a second background task sends it. A "true" status
 * finishes the activity, and a "false" status shows a no-data alert.
 */
package com.welbedex.mobileave.balmer.leave.applier;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.leave.LeaveTypes;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will show filter widget area
 */
public class ActivityLeaveFilter extends AppCompatActivity {

    /**
     * Log tag for every message written by this activity and its two inner tasks.
     */
    private static final String TAG = ActivityLeaveFilter.class.getSimpleName();
    Spinner leaveTypeSpinner;
    TextView closeText;
    EditText fromDateInput;
    EditText toDateInput;
    Button cancelButton, applyButton;
    Spinner leaveStatusSpinner;
    TextView leaveStatusLabel;
    /**
     * Built once in onCreate from the stored location number and read only by LeaveTypesLoadTask.
     */
    private String leaveTypeUrl;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreate after the date inputs' click listeners are registered; those listeners
     * read the field at click time, so it is set by the time a picker opens.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener, toDateListener;
    /**
     * Midnight-based Date values from the pickers; only their formatted text in fromDateText and
     * toDateText goes into the request.
     */
    private Date fromDate, toDate;
    /**
     * Holds a single status letter, the combined "p,a,r,c,n" list for "Select", or the intent's
     * post_yn value when the status spinner is hidden; it stays null if neither source sets it.
     */
    private String leaveStatus;
    private ProgressDialog progressDialog;
    /**
     * Formats picked dates as a two-digit day, an English three-letter month and a four-digit
     * year; it is used only from the date listeners on the main thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private String fromDateText, toDateText;
    /**
     * Null means no leave-type restriction, which happens when "All Leaves" is selected or before
     * the leave types have loaded.
     */
    private String leaveTypeCode;
    private String selectedLeaveTypeName;
    /**
     * Index of "All Leaves" in the leave-type spinner, which equals the number of loaded leave
     * types because that entry is appended last.
     */
    private int allLeavesPosition;
    /**
     * Written by fetchFilteredLeaves just before FilterSubmitTask starts, and read by that task on
     * its worker thread.
     */
    private String filterUrl;

    /**
     * This method get filtered leaves data from webserver
     */
    private void fetchFilteredLeaves() {
        // The year is taken from the device clock when Apply is pressed, so it is not tied to the
        // picked dates.
        long now = System.currentTimeMillis();
        String year = new SimpleDateFormat("yyyy",Locale.US).format(now);
        // The two-digit year is only logged and is not part of the request.
        String $year = year.substring(2,4);

        Log.d(TAG, "getFilteredLeaves: "+$year);
        String employeeName = null;
        String status = leaveStatus;
        String strFromDate = fromDateText;
        String strToDate = toDateText;
        String strYear = year;
        String strEmpNo = prefs.getString("EmpNo", "");
        // Null fields become empty parameters through replaceNull, so the employee-name parameter
        // is always empty and the leave-type parameter is empty for "All Leaves"; EmpNo defaults
        // to empty if the preference is missing.
        filterUrl = "https://attendance.example/WebService1.asmx/getFilterString?strEmployeeName=" + replaceNull(employeeName)
                + "&strLeaveType=" + replaceNull(leaveTypeCode)
                + "&strLeaveStatus=" + replaceNull(status)
                + "&strFromDate=" + replaceNull(strFromDate)
                + "&strToDate=" + replaceNull(strToDate)
                + "&strYear=" + replaceNull(strYear)
                + "&strEmpNo=" + strEmpNo;
        // The request runs off the main thread; the task's onPreExecute shows a blocking progress
        // dialog until onPostExecute closes it.
        new FilterSubmitTask().execute();
    }

    /**
     * Left empty so the back key does nothing; only the close text, Cancel, or a "true" filter
     * result closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * This inner class will submit the selected filter to webserver using string httprequest
     */
    private class FilterSubmitTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each outcome is reported from the worker thread through runOnUiThread, and every path
         * returns null, so onPostExecute always runs and closes the progress dialog.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                response = getHttp.run(filterUrl);
                Log.d(TAG, "doInBackground: " + filterUrl);
            } catch (IOException ex) {
                ex.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws, the inner catch logs
                    // it, and execution falls through with a null response to the "Error 0x003"
                    // toast.
                    final String message = ex.getMessage().toLowerCase();
                    String failToConnect = "failed to connect to";
                    if (message.contains(failToConnect)) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // This early return skips the response checks below; the progress dialog is
                    // still closed because onPostExecute runs after any normal return.
                    return null;
                } catch (Exception ex0) {
                    ex0.printStackTrace();
                }
            }
            Log.d(TAG, "doInBackground: " + response);
            if (response != null) {
                try {

                    if (response.contains("The server was not found or was not accessible.")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if (response.contains("The service is unavailable")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // This combined check must come before the plain "Login failed for user"
                    // check; otherwise a paused-service page, which contains both texts, would be
                    // reported as a database login failure.
                    if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if (response.contains("Login failed for user")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // Every known server error text is checked before parsing, because those pages
                    // are not JSON and would only end up as a generic JSONException message.
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("status");
                    Log.d(TAG, "doInBackground: " + result);
                    if (result.equalsIgnoreCase("true")) {
                        // Finishing depends on the boolean that Filter.setHasLeaveFilter returns;
                        // if it returns false, the activity stays open, the dialog still closes,
                        // and no message appears.
                        if (Filter.setHasLeaveFilter(ActivityLeaveFilter.this, true)) {
                            ActivityLeaveFilter.this.finish();
                        }
                    }

                    // A status other than "true" or "false" produces no message at all. A missing
                    // "status" key throws JSONException, which is logged and shown as a toast.
                    if (result.equalsIgnoreCase("false")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The alert is built on the main thread because AlertDialog must
                                // be created and shown there; the activity stays open so the user
                                // can change the filter.
                                showNoDataAlert();
                            }
                        });
                    }
                } catch (final JSONException ex) {
                    ex.printStackTrace();
                    ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    // Only a null response reaches this else branch, so the user sees the "Error
                    // 0x003" toast.
                    if (response == null) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String res = response;
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + res, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A cancelled task skips closing the dialog; onDestroy dismisses it if it is still
            // showing when the activity goes away.
            if (this.isCancelled()) return;

            // progressDialog is always non-null here because onPreExecute of the same task created
            // it.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityLeaveFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            // Not cancelable, so the user cannot tap Apply again or leave the form while the
            // request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Shared by the close text and the Cancel button, the only user-driven ways to close the form
     * because back is disabled.
     */
    private void closeActivity() {
        this.finish();
    }

    /**
     * @param value    Value to be checked
     * @return    Return value if not null else empty
     * @description    Check for null values in parameters
     */
    public static String replaceNull(String value) {
        // Keeps the literal text "null" out of the query string by turning a missing value into an
        // empty parameter.
        return value == null ? "" : value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_filter);
        // A tap outside the window does not close it, matching the disabled back key.
        this.setFinishOnTouchOutside(false);
        /*
        * Get the reference of views used in this activity
        * bind the views from xml id's
        * */
        leaveTypeSpinner = (Spinner) findViewById(R.id.spinner_filter_emplv_leavetype);
        closeText = (TextView) findViewById(R.id.tv_filter_emplv_close);
        fromDateInput = (EditText) findViewById(R.id.edt_filter_emplv_fromdate);
        toDateInput = (EditText) findViewById(R.id.edt_filter_emplv_todate);
        leaveStatusSpinner = (Spinner) findViewById(R.id.spinner_filter_emplv_leavestatus);
        cancelButton = (Button) findViewById(R.id.btn_filter_emplv_cancel);
        applyButton = (Button) findViewById(R.id.btn_filter_emplv_apply);
        leaveStatusLabel = (TextView) findViewById(R.id.tv_filter_emplv_lvstatus_label);
        prefs = this.getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);

        // An empty location number still starts the load, with an empty strLoc parameter.
        String locNumber = prefs.getString("LOC_NO   ", "");
        leaveTypeUrl = "https://attendance.example/WebService1.asmx/getLeaveType?strLoc=" + locNumber;

        Log.d(TAG, "onOptionsItemSelected: Location Number" + locNumber);


        // The load starts before any listener is attached; the leave-type spinner stays empty
        // until onPostExecute fills it, and leaveTypeCode stays null until then.
        new LeaveTypesLoadTask().execute();
        /*
        * configure on click listeners for buttons and dates
        * */
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A picker opens only when both automatic time and automatic time zone are on;
                // otherwise the settings alert appears and no date can be chosen.
                if (DateUtils.isTimeAutomatic(ActivityLeaveFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLeaveFilter.this)) {
                    final Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    // The picker opens on today's date each time rather than on the previously
                    // chosen date.
                    DatePickerDialog dialog = new DatePickerDialog(ActivityLeaveFilter.this, ActivityLeaveFilter.this.fromDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLeaveFilter.this);
                }
            }
        });

        /*
        * Date time picker implementations
        * This will set the changed date to text box
        * Currently set date format is: dd MMM yyyy
        * */
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Clearing the time fields makes the Date fall at midnight of the picked day, so
                // the time of the tap does not leak into fromDate.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                fromDate = calendar.getTime();
                fromDateInput.setText(ActivityLeaveFilter.this.dateFormat.format(fromDate));
                // fromDateText is what the request sends; it matches the text shown in the input
                // because both come from the same format call.
                fromDateText = String.valueOf(ActivityLeaveFilter.this.dateFormat.format(fromDate));
            }
        };

        /*
        * Add actions for to date input field
        * */
        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The to-date picker has the same gate as the from-date picker and also opens on
                // today's date.
                Log.d(TAG, "onClick: "+toDateInput.getText().toString());
                if (DateUtils.isTimeAutomatic(ActivityLeaveFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLeaveFilter.this)) {
                    final Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog;
                    dialog = new DatePickerDialog(ActivityLeaveFilter.this, ActivityLeaveFilter.this.toDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLeaveFilter.this);
                }
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // The to date is not checked against the from date, so a range that ends before it
                // starts is still sent.
                toDate = calendar.getTime();
                toDateInput.setText(ActivityLeaveFilter.this.dateFormat.format(toDate));
                toDateText = String.valueOf(ActivityLeaveFilter.this.dateFormat.format(toDate));
            }
        };
        Log.d(TAG, "onOptionsItemSelected: ");
        // The caller may pass a fixed status under "post_yn"; a missing extras bundle leaves
        // leaveStatus null at this point.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            leaveStatus = data.getString("post_yn");
        }
        // A fixed status of p, a, r or c in any letter case hides the status controls and is sent
        // unchanged; any other value, including null, shows the spinner so the user can choose.
        if ((leaveStatus != null && leaveStatus.equalsIgnoreCase("p")) || (leaveStatus != null && leaveStatus.equalsIgnoreCase("a")) || (leaveStatus != null && leaveStatus.equalsIgnoreCase("r")) || (leaveStatus != null && leaveStatus.equalsIgnoreCase("c"))) {
            leaveStatusLabel.setVisibility(View.INVISIBLE);
            leaveStatusSpinner.setVisibility(View.INVISIBLE);
        } else {
            // The spinner entries come from the leave_status array resource, and onItemSelected
            // maps their labels to letters.
            ArrayAdapter adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                    R.array.leave_status, R.layout.simple_spinner_item_white);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveStatusSpinner.setAdapter(adapter);
            leaveStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String status = adapterView.getItemAtPosition(i).toString();
                    // "Select" stands for no status choice and sends all five letters as one comma
                    // list.
                    if (status.equalsIgnoreCase("Select")) {
                        leaveStatus = "p,a,r,c,n"; //all status
                    } else {
                        status = adapterView.getItemAtPosition(i).toString();
                        if (status.equalsIgnoreCase("pending")) {
                            leaveStatus = "p";
                        } else if (status.equalsIgnoreCase("approved")) {
                            leaveStatus = "a";
                        } else if (status.equalsIgnoreCase("rejected")) {
                            leaveStatus = "r";
                        } else if (status.equalsIgnoreCase("cancelled")) {
                            leaveStatus = "c";
                        } else if (status.equalsIgnoreCase("Cancellation Pending")) {
                            leaveStatus = "n";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one filled date blocks the request with a toast; both empty sends no date
                // range, and both filled sends the full range.
                if(TextUtils.isEmpty(fromDateInput.getText().toString().trim())&&!TextUtils.isEmpty(toDateInput.getText().toString().trim())){
                    Toast.makeText(ActivityLeaveFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(toDateInput.getText().toString().trim())&&!TextUtils.isEmpty(fromDateInput.getText().toString().trim())){
                    Toast.makeText(ActivityLeaveFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                    return;
                }else if(!TextUtils.isEmpty(toDateInput.getText().toString().trim())&&!TextUtils.isEmpty(fromDateInput.getText().toString().trim())){
                    fetchFilteredLeaves();
                }else{
                    fetchFilteredLeaves();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog that is still showing from outliving the activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * This inner class will load leave types for the employee's location from webserver using JSON request
     */
    private class LeaveTypesLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * leaveTypes and leaveTypeNames are filled in the same loop, so index i refers to the same
         * leave type in both; the spinner relies on that when it maps a position to a code.
         */
        ArrayList<LeaveTypes> leaveTypes = new ArrayList<>();
        ArrayList<String> leaveTypeNames = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                response = getHttp.run(leaveTypeUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    final String message = ex.getMessage().toLowerCase();
                    String failToConnect = "failed to connect to";
                    if (message.contains(failToConnect)) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // After this return the lists stay empty, so onPostExecute shows a spinner
                    // holding only "All Leaves".
                    return null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + response);
            if (response != null) {

                try {

                    if (response.contains("The server was not found or was not accessible.")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if (response.contains("The service is unavailable")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if (response.contains("Login failed for user")) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }


                    // The response is expected to be a JSON array of objects with LVCODE and
                    // LEAVENAME keys; a missing key stops the loop, and entries added before the
                    // failing element are kept.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0, count = jsonArray.length(); i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Log.d(TAG, "doInBackground: ++++******" + jsonObject.getString("LEAVENAME") + "++++++*****");
                        LeaveTypes leavetypes = new LeaveTypes();
                        leavetypes.setLvCode(jsonObject.getString("LVCODE"));
                        leavetypes.setLeaveName(jsonObject.getString("LEAVENAME"));
                        leaveTypes.add(leavetypes);
                        leaveTypeNames.add(jsonObject.getString("LEAVENAME"));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Log.d(TAG, "doInBackground: " + ex.getMessage());
                    Log.d(TAG, "doInBackground: " + ex.getCause());
                }
            } else {
                try {
                    if (response == null) {
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String res = response;
                        ActivityLeaveFilter.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + res, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Everything below runs on the main thread, so the spinner can be built from the lists
            // that doInBackground filled.
            if (this.isCancelled()) return;
            // "All Leaves" goes last, so it is at index leaveTypes.size(); with three loaded types
            // the names sit at 0 to 2 and "All Leaves" at 3.
            leaveTypeNames.add("All Leaves");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.simple_spinner_item_white, leaveTypeNames);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(adapter);

            // The name is assigned just above, so the null check always passes and the spinner
            // starts on "All Leaves".
            selectedLeaveTypeName = "All Leaves";
            if (selectedLeaveTypeName != null) {
                // getPosition returns the first match, and the listener below compares positions
                // against this index.
                allLeavesPosition = adapter.getPosition(selectedLeaveTypeName);
                leaveTypeSpinner.setSelection(allLeavesPosition);
            }

            leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // With three types, choosing position 3 clears leaveTypeCode, while position 1
                    // takes the code of leaveTypes.get(1); any position other than
                    // allLeavesPosition must index into leaveTypes.
                    if(i== allLeavesPosition){
                        leaveTypeCode = null;
                    }else {
                        leaveTypeCode = leaveTypes.get(i).getLvCode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Log.d(TAG, "onPostExecute: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: ");
        }
    }

    /**
     * Asks the user to enable automatic date and time settings when they are turned off
     */
    @Override
    protected void onResume() {
        // This runs on every resume, including the return from the system settings screen, so the
        // alert reappears until both automatic settings are on.
        super.onResume();
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }


    /**
     * shows no data found alert dialog box
     */
    private void showNoDataAlert() {
        // The OK listener is empty because the button only closes the dialog; the filter form
        // stays open for a new try.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error")
                .setMessage("No Data Found That Matches Your Filter")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
