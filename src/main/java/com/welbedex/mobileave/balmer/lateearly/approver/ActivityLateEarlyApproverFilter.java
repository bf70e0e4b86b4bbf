/*
 * Lets an approver narrow late/early records by employee name, late-or-early mode, status and date
 * range, then sends the chosen values to a web service as query parameters. onCreate reads the
 * "post_yn" extra and the stored employee number, builds a lookup URL and starts
 * LoadEmployeesTask, whose background fetch fills an autocomplete list of distinct employee names.
 * Spinner and date-picker listeners write the selections into the fields leMode, postYn,
 * fromDateStr and toDateStr. Apply checks the date pair and calls applyFilter, which folds those
 * fields into filterUrl and runs SubmitFilterTask; that task records a successful filter through
 * Filter and closes the screen, and both tasks report network, server and parse failures as toasts
 * posted to the UI thread.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the filter selections as plain fields that the UI listeners write and the two background
 * tasks read.
 */
public class ActivityLateEarlyApproverFilter  extends AppCompatActivity {

    private static final String TAG = ActivityLateEarlyApproverFilter.class.getSimpleName();
    /**
     * The "EmpDetails" preferences, read for "EmpNo" both when the lookup URL is built and when
     * the filter URL is built.
     */
    private SharedPreferences prefs;
    /**
     * Status code(s) sent as strLeStatus. It starts as the "post_yn" extra and, when the status
     * spinner is shown, is overwritten with a single letter or with "p,a,r,c,n" for all statuses.
     */
    private String postYn;
    /**
     * Lookup URL built in onCreate before LoadEmployeesTask starts; the task reads it on its
     * background thread.
     */
    private String url;

    TextView tvLeDetails;
    TextView tvClose;

    TextView tvLeModeLabel;
    TextView tvLeStatusLabel;
    Spinner spinnerLeMode;
    Spinner spinnerLeStatus;
    TextView fromLabel;
    TextView toLabel;


    EditText edtFromDate;
    EditText edtToDate;

    Button btnCancel;

    Button btnApply;

    AutoCompleteTextView actvEmpName;
    ImageView ivEmpName;
    /**
     * Built by applyFilter just before SubmitFilterTask is started, because that task reads this
     * field rather than taking a parameter.
     */
    private String filterUrl;

    /**
     * Locale.US keeps month abbreviations in English whatever the device language, so a pick of
     * day 5 in March of year Y becomes "05 Mar Y" both on screen and in the request.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private DatePickerDialog.OnDateSetListener fromDateListener;
    /**
     * Midnight of the picked start day; only its formatted text, fromDateStr, reaches the request.
     */
    private Date fromDate;
    /**
     * Stays null until a start date is picked, and is passed through replaceNull when the URL is
     * built.
     */
    private String fromDateStr;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Midnight of the picked end day; only toDateStr is sent.
     */
    private Date toDate;

    private String toDateStr;
    private ProgressDialog progressDialog;
    /**
     * "L" for Late, "E" for Early, or null while the mode spinner shows "Select".
     */
    private String leMode;

    /**
     * Trimmed text of the name field, or null when it is blank.
     */
    private String empName;

    /**
     * Collects the current selections into filterUrl and starts the submit task; the Apply handler
     * calls it only after the date pair check passes.
     */
    private void applyFilter() {
        // A blank or all-space name becomes null rather than an empty string, so an unset name is
        // treated like the other unset fields in the URL.
        if (TextUtils.isEmpty(actvEmpName.getText().toString().trim())) {
            empName = null;
        } else {
            empName = actvEmpName.getText().toString().trim();

        }

        // Falls back to an empty string when no employee number was ever stored.
        String strEmpNo = prefs.getString("EmpNo", "");


        // Only the employee name goes through encodeParam, so spaces and symbols in a name cannot
        // split the query string; the other values are appended as they are.
        filterUrl = "https://webservice.example/WebService1.asmx/getLEFilterString?strEmployeeName="
                + CommonUtils.replaceNull(this, encodeParam(empName)) + "&strLE_L_E_Mode=" + CommonUtils.replaceNull(this, leMode)
                +"&strLeStatus="+CommonUtils.replaceNull(this, postYn) + "&strFromDate="
                + CommonUtils.replaceNull(this, fromDateStr) + "&strToDate=" +
                CommonUtils.replaceNull(this, toDateStr)+"&year=" +
                DateUtils.getCurrentYear(this)+
                "&strEmpNo="+strEmpNo;
        // The task reads filterUrl, so this call must come after the assignment above.
        new SubmitFilterTask().execute();
    }

    /**
     * URL-encodes a value as UTF-8 and passes null through as null. UTF-8 is a charset every Java
     * platform must support, so the catch branch that returns the raw value is not expected to
     * run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    private void closeScreen() {
        finish();
    }


    /**
     * The body is empty, so the back key does nothing; the screen closes only through the close
     * text, Cancel, or a successful filter.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        // Checked on every return to the foreground, since the user may have changed the automatic
        // date and time settings while away; the alert appears when either setting is off.
        super.onResume();
        if (!(DateUtils.isTimeAutomatic(this) && DateUtils.isTimeZoneAutomatic(this))) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed, for example if the screen closes
        // mid-request, is dismissed here so its window is not left attached to a dead activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_early_approver_filter);
        tvLeDetails =  findViewById(R.id.tv_apprvr_filter_le_le_details);
        tvClose = findViewById(R.id.tv_apprvr_filter_le_close);

        tvLeModeLabel = findViewById(R.id.tv_apprvr_filter_le_le_mode_label);
        tvLeStatusLabel = findViewById(R.id.tv_apprvr_filter_le_le_status_label);
        spinnerLeMode = findViewById(R.id.spinner_apprvr_filter_le_le_mode);
        spinnerLeStatus = findViewById(R.id.spinner_apprvr_filter_le_le_status);
        fromLabel = findViewById(R.id.tv_apprvr_filter_le_from_label);
        toLabel = findViewById(R.id.tv_apprvr_filter_le_to_label);

        edtFromDate = findViewById(R.id.edt_apprvr_filter_le_from_date);
        edtToDate = findViewById(R.id.edt_apprvr_filter_le_to_date);

        btnCancel = findViewById(R.id.btn_apprvr_filter_le_cancel);
        btnApply = findViewById(R.id.btn_apprvr_filter_le_apply);
        actvEmpName = findViewById(R.id.actv_apprvr_filter_emp_name);
        ivEmpName = findViewById(R.id.iv_apprvr_filter_emp_name);
        // Touches outside the window do not close the screen.
        setFinishOnTouchOutside(false);

        // Uses the application context for the preferences store shared with the rest of the app.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String strEmpNo = prefs.getString("EmpNo", "");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postYn = extras.getString("post_yn");
        }

        // A "p" or "n" extra is sent as that single code; any other value, including a missing
        // extra, asks the lookup for all five codes "p,a,r,c,n". Each branch starts the employee
        // lookup.
        if (postYn != null && postYn.equalsIgnoreCase("p")) {
            url = "https://webservice.example/WebService1.asmx/getLEForApproving?strApprEmpno="
                    + strEmpNo + "&P_N_OR_A_R_C_Flag=p&year=" + DateUtils.getCurrentYear(this);
            new LoadEmployeesTask().execute();
        }   else if (postYn != null && postYn.equalsIgnoreCase("n"))   {
            url = "https://webservice.example/WebService1.asmx/getLEForApproving?strApprEmpno="
                    + strEmpNo + "&P_N_OR_A_R_C_Flag=n&year=" + DateUtils.getCurrentYear(this);
            new LoadEmployeesTask().execute();
        } else {
            url = "https://webservice.example/WebService1.asmx/getLEForApproving?strApprEmpno="
                    + strEmpNo + "&P_N_OR_A_R_C_Flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(this);
            new LoadEmployeesTask().execute();
        }

        // Close text and Cancel both just finish the activity without submitting anything.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });


        // The extra is read again before deciding which status controls to show.
        if (extras != null) {
            postYn = extras.getString("post_yn");
            Log.d(TAG, "onCreate: >>>>>>>>>>>>>>>>"+postYn);
        }

        // For a fixed "p" or "n" status the status label and spinner are hidden with INVISIBLE,
        // which keeps their layout space, and postYn keeps the extra's value; otherwise the
        // spinner is filled and drives postYn.
        if (postYn != null && postYn.equalsIgnoreCase("p")) {
            Log.d(TAG, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>"+ postYn);
            tvLeStatusLabel.setVisibility(View.INVISIBLE);
            spinnerLeStatus.setVisibility(View.INVISIBLE);
        }   else if (postYn != null && postYn.equalsIgnoreCase("n"))   {
            Log.d(TAG, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>"+ postYn);
            tvLeStatusLabel.setVisibility(View.INVISIBLE);
            spinnerLeStatus.setVisibility(View.INVISIBLE);
        }    else {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.late_early_status, R.layout.simple_spinner_item_white);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerLeStatus.setAdapter(adapter);

            spinnerLeStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Labels are compared ignoring case. "Select" maps back to all five codes, and
                    // a label that matches none of the branches leaves postYn at its previous
                    // value.
                    if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")) {
                        postYn = "p,a,r,c,n";
                    } else {
                        String selectedItem = parent.getItemAtPosition(position).toString();
                        if (selectedItem.equalsIgnoreCase("pending")) {
                            postYn = "p";
                        } else if (selectedItem.equalsIgnoreCase("approved")) {
                            postYn = "a";
                        } else if (selectedItem.equalsIgnoreCase("rejected")) {
                            postYn = "r";
                        } else if (selectedItem.equalsIgnoreCase("cancelled")) {
                            postYn = "c";
                        } else if (selectedItem.equalsIgnoreCase("Cancellation Pending")) {
                            postYn = "n";
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        // The mode spinner is set up for every status case, unlike the status spinner.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.late_early_mode_spinner, R.layout.simple_spinner_item_white);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerLeMode.setAdapter(adapter);

        spinnerLeMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Select" clears leMode to null; a label other than Late or Early keeps the
                // previous value.
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")) {
                    leMode = null;
                } else {
                    String selectedItem = parent.getItemAtPosition(position).toString();
                    if (selectedItem.equalsIgnoreCase("Late")) {
                        leMode = "L";
                    } else if (selectedItem.equalsIgnoreCase("Early")) {
                        leMode = "E";
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date only when both automatic time and automatic
                // time zone are on; otherwise the settings alert is shown instead.
                if (DateUtils.isTimeAutomatic(ActivityLateEarlyApproverFilter.this) &&
                        DateUtils.isTimeZoneAutomatic(ActivityLateEarlyApproverFilter.this)) {
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(
                            ActivityLateEarlyApproverFilter.this, fromDateListener, year, month, day).show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLateEarlyApproverFilter.this);
                }
            }
        });
        // Assigned after the click listener is registered, which still works because the click
        // handler reads this field at click time and clicks arrive only after onCreate returns.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Time fields are zeroed so fromDate is midnight of the picked day. monthOfYear is
                // zero-based, the same as Calendar.MONTH, so it is set without adjustment.
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                fromDate = c.getTime();
                edtFromDate.setText(dateFormat.format(fromDate));
                // The text shown in the field and the string sent in the request are the same
                // formatted value.
                fromDateStr = String.valueOf((dateFormat.format(fromDate)));
            }
        };

        edtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the start-date field: no picker unless automatic time and time
                // zone are both on.
                if (DateUtils.isTimeAutomatic(ActivityLateEarlyApproverFilter.this) &&
                        DateUtils.isTimeZoneAutomatic(ActivityLateEarlyApproverFilter.this)) {
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(
                            ActivityLateEarlyApproverFilter.this, toDateListener, year, month, day).show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLateEarlyApproverFilter.this);
                }
            }
        });

        // Builds toDate the same way as fromDate: midnight of the picked day, formatted for both
        // the field and the request.
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                toDate = c.getTime();
                edtToDate.setText(dateFormat.format(toDate));
                toDateStr = String.valueOf((dateFormat.format(toDate)));

            }
        };

        // Placeholder suggestions from the manual punch mode array, used until LoadEmployeesTask
        // replaces this adapter with the fetched names.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.manual_punch_mode_spinner, R.layout.simple_spinner_item_white);
        actvEmpName.setAdapter(adapter1);

        // Selecting a suggestion does nothing extra; applyFilter reads the text directly from the
        // field.
        actvEmpName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one filled date field gets a toast naming the missing one; both empty or
                // both filled passes through to applyFilter, so the date range is optional but
                // must be complete.
                if (TextUtils.isEmpty(edtFromDate.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edtToDate.getText().toString().trim())) {
                    Toast.makeText(ActivityLateEarlyApproverFilter.this, "Please Select From Date",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtToDate.getText().toString().trim()) &&
                        !TextUtils.isEmpty(edtFromDate.getText().toString().trim())) {
                    Toast.makeText(ActivityLateEarlyApproverFilter.this, "Please Select To Date",
                            Toast.LENGTH_SHORT).show();
                } else {
                    applyFilter();
                }
            }
        });
    }

    /**
     * Fetches the employees tied to this approver and the chosen status, and collects their names.
     * The collections are filled in doInBackground and read in onPostExecute, which runs on the UI
     * thread only after doInBackground returns.
     */
    private class LoadEmployeesTask extends AsyncTask<Void, Void, Void> {
        ArrayList<AppliedLateEarlyEmployees> employees = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        /**
         * A HashSet drops repeated names, so three rows for two people give two suggestions; its
         * iteration order is not the order of the response.
         */
        final HashSet<String> uniqueNames = new HashSet<>();
        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp http = new GetHttp();
            String response = null;
            try {
                Log.d(TAG, "doInBackground: " + url);
                // Any exception from the request is handled in the catch below.
                response = http.run(url);
                Log.d(TAG, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The message is lowercased before matching, so a "failed to connect to" error
                    // gets the fixed toast and any other message is shown as is. If the message is
                    // null, the inner catch swallows the failure, the method does not return
                    // early, and response is still null, so the server-not-responding toast below
                    // is shown.
                    final String errorMessage = e.getMessage().toLowerCase();
                    if (errorMessage.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to " +
                                        "web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returning here skips parsing; onPostExecute still runs and installs an empty
                    // name list.
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            Log.e(TAG, "Response from url: " + response);
            // Toasts are posted with runOnUiThread because this code runs on the background
            // thread.
            if (response != null) {

                try {

                    // Known server error texts are checked in order. The paused-service case,
                    // which also contains "Login failed for user", must be tested before the plain
                    // login check, or it would be reported as a login failure.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002.The server was not found or was not accessible." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004.HTTP Error 503. The service is unavailable." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("SQL Server service has been paused") &&
                            response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005.Server service is not responding." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // The response must be a JSON array whose objects carry EMP_NO and EMP_NAME
                    // strings. A missing key throws JSONException and stops the loop, keeping the
                    // entries added so far.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Log.d(TAG, "doInBackground: ++++******" + obj.getString("EMP_NAME") + "++++++*****");
                        AppliedLateEarlyEmployees employee = new AppliedLateEarlyEmployees();
                        employee.setTAG_EMP_NO(obj.getString("EMP_NO"));
                        employee.setTAG_EMP_NAME(obj.getString("EMP_NAME"));
                        employees.add(employee);
                        uniqueNames.add(obj.getString("EMP_NAME"));
                        Log.d(TAG, "doInBackground: *********" + uniqueNames);
                        names.add(obj.getString("EMP_NAME"));
                        // Logs once, on the final pass of the loop.
                        if (i + 1 == length) {
                            Log.d(TAG, "doInBackground: //////////******End of the for loop*******///////");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error whose message contains "false" is treated as having no rows: a
                    // toast is shown and Apply is hidden so no filter can be submitted. Any other
                    // parse message is shown as is.
                    final String errorMessage = e.getMessage();
                    if (errorMessage.contains("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "You Don't Have Any Data to Filter",
                                        Toast.LENGTH_LONG).show();
                                btnApply.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } else {
                // Reached when the request returned nothing without an early return; the user sees
                // the server-not-responding toast.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding." +
                                        " Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String message = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A cancelled task leaves the name field's placeholder adapter in place.
            if (isCancelled()) return;

            // The adapter is built here because adapters and views must only be touched on the UI
            // thread.
            ArrayAdapter<String> namesAdapter =
                    new ArrayAdapter<>(ActivityLateEarlyApproverFilter.this, android.R.layout.simple_dropdown_item_1line);
           namesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

           try {
               // Any equal entry is removed before each add, so every name appears in the adapter
               // once. Because the loop is inside try, a failure part way leaves the names added
               // so far, and the adapter is still installed below.
               for (final String s : uniqueNames) {
                   for (int i = 0; i < namesAdapter.getCount(); i++) {
                       String item = namesAdapter.getItem(i);
                       if (item.equals(s)) {
                           namesAdapter.remove(s);
                       }
                   }
                   namesAdapter.add(s);
               }
           } catch (Exception e){
               e.printStackTrace();
           }

           actvEmpName.setAdapter(namesAdapter);

            // Suggestions appear after two typed characters; the icon below shows the whole list
            // without typing.
            actvEmpName.setThreshold(2);

            ivEmpName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actvEmpName.showDropDown();
                }
            });

            actvEmpName.getOnItemSelectedListener();
            // Replaces the earlier no-op listener with another no-op one; the chosen name is read
            // from the field text when Apply is pressed.
            actvEmpName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            Log.d(TAG, "onPostExecute: ");
        }
    }

    /**
     * Sends the filter query built by applyFilter while a blocking progress dialog is shown, then
     * records the result and closes the screen on success.
     */
    private class SubmitFilterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp http = new GetHttp();
            String response = null;
            try {

                // Only IOException is caught here; any other exception from the request is not
                // handled by this catch.
                response = http.run(filterUrl);
                Log.d(TAG, "doInBackground: " + filterUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    final String errorMessage = e.getMessage().toLowerCase();
                    if (errorMessage.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to " +
                                        "connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returning early skips parsing; onPostExecute still closes the progress
                    // dialog.
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            Log.d(TAG, "doInBackground: " + response);
            if (response != null) {

                try {
                    // The same ordered server-error checks as in LoadEmployeesTask, with the
                    // combined paused-service case tested before the plain login failure.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002.The server was not found or was not accessible." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004.HTTP Error 503. The service is unavailable." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("SQL Server service has been paused") &&
                            response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005.Server service is not responding." +
                                                "", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // The response must be a JSON object with a "status" string. On "true" the
                    // filter flag is saved through Filter, and the activity finishes only if that
                    // call returns true; a missing key goes to the JSONException toast.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d(TAG, "doInBackground: " + status);
                    if (status.equalsIgnoreCase("true")) {
                        final boolean isStatus = Filter.setHasLEApprvFilter(ActivityLateEarlyApproverFilter.this, true);
                        if (isStatus) {
                            finish();
                        }
                    }

                    // A "false" status posts an empty runnable, so nothing visible happens and the
                    // screen stays open for another attempt.
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    final String errorMessage = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                // Reached when the request returned nothing; the user sees the
                // server-not-responding toast.
                try {

                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding." +
                                        " Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String message = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field so onDestroy can dismiss it if the screen
            // closes before this task ends.
            progressDialog = new ProgressDialog(ActivityLateEarlyApproverFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            // Not cancelable, so the user cannot interact with the form until onPostExecute closes
            // the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // When the task is cancelled the dialog is not closed here; onDestroy dismisses it
            // when the activity goes away.
            if (isCancelled()) return;
            // Closes the dialog after every outcome, whether the request succeeded, returned early
            // or failed to parse.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
}
