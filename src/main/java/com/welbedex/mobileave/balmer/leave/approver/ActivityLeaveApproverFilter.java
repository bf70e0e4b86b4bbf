/*
 * Runs a filter form for leave approvers: it loads the approver's employee names into an
 * autocomplete box and the leave types into a spinner, then sends the chosen filter to the leave
 * web service. onCreate reads the "post_yn" extra, builds approverUrl from it and starts
 * EmployeeApprovalLoadTask, whose onPostExecute fills the autocomplete and then chains
 * LeaveTypeLoadTask to fill the leave-type spinner. Listeners on the pickers and spinners write
 * the shared fields postFlag, leaveTypeCode, fromDateText and toDateText; getFilteredLeaves reads
 * them, together with year and the stored employee number, to build filterUrl. FilterSubmitTask
 * then GETs that URL, and the activity closes only when the service reports status "true" and the
 * filter flag is recorded.
 */
package com.welbedex.mobileave.balmer.leave.approver;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.welbedex.mobileave.balmer.leave.LeaveTypes;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLeaveApproverFilter extends AppCompatActivity {

    private static final String logTag = "ActivityLeaveApproverFilter";
    /**
     * Both date fields use this one formatter, so the text shown in a box is the same string sent
     * as strFromDate or strToDate. The pattern gives a two-digit day, an English three-letter
     * month (Locale.US) and a four-digit year, separated by spaces.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private AutoCompleteTextView employeeInput;
    private TextView closeView;
    private ImageView employeeIcon;
    private EditText fromDateInput;
    private EditText toDateInput;
    private Spinner leaveTypeSpinner;
    private Spinner leaveStatusSpinner;
    private Button cancelButton;
    private Button applyButton;
    /**
     * Status code sent as strLeaveStatus. It starts as the "post_yn" extra and is then overwritten
     * by the status spinner when that spinner is shown. It stays null if the activity was started
     * without extras, and replaceNull then sends it as an empty parameter.
     */
    private String postFlag;
    /**
     * Set in onCreate before EmployeeApprovalLoadTask starts. Its background thread reads it, so
     * it has to be assigned before runTask is called.
     */
    private String approverUrl;
    private String leaveTypeUrl;
    private SharedPreferences prefs;
    private TextView leaveStatusLabel;
    private ProgressDialog progressDialog;
    /**
     * Written on the UI thread in getFilteredLeaves just before FilterSubmitTask starts, and read
     * by that task's background thread.
     */
    private String filterUrl;
    /**
     * Pick results normalised to local midnight. Within this class they are only formatted into
     * fromDateText and toDateText.
     */
    private Date fromDate, toDate;
    /**
     * Current four-digit year, computed once in onCreate. The same value goes into approverUrl and
     * into filterUrl.
     */
    private String year;

    /**
     * Code of the chosen leave type. Null means "All Leaves", which becomes an empty strLeaveType
     * parameter.
     */
    private String leaveTypeCode;

    /**
     * Index of the "All Leaves" entry. That entry is appended after every server leave name, so
     * the index equals the number of names loaded: with three types from the server it is 3.
     */
    private int allLeavesPosition;


    private String selectedLeaveName;

    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Null until the user picks a date, so an unpicked date is sent as an empty parameter.
     */
    private String fromDateText;
    private String toDateText;
    private String employeeName;

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR runs the employee load on the parallel pool. The
     * other tasks here use execute(), which queues them on AsyncTask's default serial executor.
     */
    private void runTask(EmployeeApprovalLoadTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Submits the filter and reacts to the service's answer. Every outcome except a successful
     * finish shows a toast or a dialog, and the activity stays open.
     */
    private class FilterSubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp httpRequestHandler = new GetHttp();
            String msg = null;
            try {
                // msg stays null if run throws, and the branches below depend on that.
                msg = httpRequestHandler.run(filterUrl);
                Log.d(logTag, "doInBackground: " + filterUrl);

            } catch (IOException e) {
                e.printStackTrace();
                try {
                    final String exception = e.getMessage().toLowerCase();
                    if (exception.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.d(logTag, "doInBackground: " + msg);
            if (msg != null) {
                try {
                    // Server error pages are recognised by substring before any JSON parsing. The
                    // order matters: the check for the paused service plus failed login must come
                    // before the login-only check, otherwise a page containing both would get the
                    // "Database Login failed" toast instead.
                    if (msg.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    }
                    if (msg.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("SQL Server service has been paused") && msg.contains("Login failed for user")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("Login failed for user")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        // Any other body must be a JSON object with a string "status". A non-JSON
                        // body or a missing key throws JSONException, whose message is toasted
                        // below.
                        JSONObject object = new JSONObject(msg);
                        String status = object.getString("status");
                        Log.d(logTag, "doInBackground: " + status);
                        // On "true", the activity finishes only if Filter.setHasLeaveApprvFilter
                        // reports success. finish() is called here from the worker thread, and the
                        // progress dialog is dismissed in onPostExecute or onDestroy.
                        if (status.equalsIgnoreCase("true")) {
                            if (Filter.setHasLeaveApprvFilter(ActivityLeaveApproverFilter.this, true)) {
                                finish();
                            }
                        }
                        // On "false", the no-data dialog is shown on the UI thread and the form
                        // stays open so the user can change the filter. Any other status value
                        // leaves the activity open with no message.
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoDataError();
                                }
                            });

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    final String exception = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_SHORT).show();
                        }
                    });

                }


            } else {
                // Reached when no body was obtained, including the case where the catch above
                // could not read the exception's message.
                try {
                    if (msg == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String error = msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            return null;
        }

        /**
         * Dismisses the dialog that onPreExecute opened. The isCancelled guard returns before
         * this, although only shown code would cancel the task.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        /**
         * A fresh non-cancelable dialog is created for each submit and stored in the shared field,
         * so that onDestroy can dismiss whichever one is current.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityLeaveApproverFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * The OK handler is empty; the builder's default behaviour closes the dialog on click, and the
     * filter form is left unchanged.
     */
    private void showNoDataError() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("No Data Found That Matches Your Filter")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    /**
     * Collects the current form state into filterUrl and starts a new submit. A blank or
     * whitespace-only employee name becomes null and is sent as an empty parameter.
     */
    private void getFilteredLeaves() {

        Log.d(logTag, "getFilteredLeaves: ");
        if (TextUtils.isEmpty(employeeInput.getText().toString().trim())) {
            employeeName = null;
        } else {
            employeeName = employeeInput.getText().toString().trim();
        }
        String empNo = prefs.getString("EmpNo", "");
        // Only the employee name goes through Uri.encode, so a space in a name is sent as %20. The
        // other values are appended as they stand, and replaceNull turns each null into an empty
        // string.
        filterUrl = "https://leave-service.example/WebService1.asmx/getFilterString?strEmployeeName=" + Uri.encode(replaceNull(employeeName)) + "&strLeaveType=" + replaceNull(leaveTypeCode) + "&strLeaveStatus=" + replaceNull(postFlag) + "&strFromDate=" + replaceNull(fromDateText) + "&strToDate=" + replaceNull(toDateText) + "&strYear=" + replaceNull(year) + "&strEmpNo=" + empNo;
        // A new task instance is needed on each submit because an AsyncTask can run only once.
        new FilterSubmitTask().execute();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Java string concatenation would turn null into the text "null"; this returns an empty string
     * instead, so unset filter values are sent as empty parameters.
     */
    public static String replaceNull(String input) {
        return input == null ? "" : input;
    }

    /**
     * With no body here, the back key does nothing. The form closes only through the close view,
     * the cancel button or a successful filter.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approver_filter);
        // When the activity is shown with a dialog theme, a touch outside its window does not
        // close it.
        setFinishOnTouchOutside(false);
        employeeInput = (AutoCompleteTextView) findViewById(R.id.actv_apprv_filter_emplv_emp);
        leaveTypeSpinner = (Spinner) findViewById(R.id.spinner_apprv_filter_emplv_leavetype);
        closeView = (TextView) findViewById(R.id.tv_apprv_filter_emplv_close);
        fromDateInput = (EditText) findViewById(R.id.edt_apprv_filter_emplv_fromdate);
        toDateInput = (EditText) findViewById(R.id.edt_apprv_filter_emplv_todate);
        leaveStatusSpinner = (Spinner) findViewById(R.id.spinner_apprv_filter_emplv_leavestatus);
        cancelButton = (Button) findViewById(R.id.btn_apprv_filter_emplv_cancel);
        applyButton = (Button) findViewById(R.id.btn_apprv_filter_emplv_apply);
        employeeIcon = (ImageView) findViewById(R.id.iv_apprv_filter_emplv_emp);
        leaveStatusLabel = (TextView) findViewById(R.id.tv_apprv_filter_emplv_lvstatus_label);

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);

        // The location number is read from the same "EmpDetails" preferences, with an empty
        // default, and is appended to the leave-type request.
        String strLoc = prefs.getString("LOC_NO   ", "");
        leaveTypeUrl = "https://leave-service.example/WebService1.asmx/getLeaveType?strLoc="+ strLoc;
        Log.d(logTag, "onOptionsItemSelected: Location Number" + strLoc);

        long timeStamp = System.currentTimeMillis();
        // Formats the current time as a four-digit year in Locale.US, so the digits are always
        // ASCII.
        year = new SimpleDateFormat("yyyy", Locale.US).format(timeStamp);
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String empNo = prefs.getString("EmpNo", "");

        Bundle b = getIntent().getExtras();
        if (b != null) {
            postFlag = b.getString("post_yn");
            Log.d(logTag, "onCreate: >>>>>>>>>>>>>>>>" + postFlag);

        }
        EmployeeApprovalLoadTask loadTask;
        // The launch flag sets the scope of the employee list: "p" requests flag P, "n" requests
        // flag N, and anything else (including null) requests all of P,A,R,C,N. The three branches
        // differ only in that flag.
        if (postFlag != null && postFlag.equalsIgnoreCase("p")) {
            approverUrl = "https://leave-service.example/WebService1.asmx/getLeaveForApproving?strApprEmpno=" + empNo + "&P_N_OR_A_R_C_Flag=P&year=" + year;
            loadTask = new EmployeeApprovalLoadTask();

        } else if (postFlag != null && postFlag.equalsIgnoreCase("n")) {
            approverUrl = "https://leave-service.example/WebService1.asmx/getLeaveForApproving?strApprEmpno=" + empNo + "&P_N_OR_A_R_C_Flag=N&year=" + year;
            loadTask = new EmployeeApprovalLoadTask();

        } else {
            approverUrl = "https://leave-service.example/WebService1.asmx/getLeaveForApproving?strApprEmpno=" + empNo + "&P_N_OR_A_R_C_Flag=P,A,R,C,N&year=" + year;
            loadTask = new EmployeeApprovalLoadTask();
        }
        runTask(loadTask);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The date picker opens only when both automatic time and automatic time zone are enabled;
        // otherwise the settings alert is shown. The picker starts on today's date.
        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtils.isTimeAutomatic(ActivityLeaveApproverFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLeaveApproverFilter.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int date = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ActivityLeaveApproverFilter.this, fromDateListener, year, month, date);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLeaveApproverFilter.this);
                }


            }
        });


        // The listener is assigned after the click handler is registered. This works because the
        // handler reads the field only when clicked, which happens after onCreate returns.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, date);
                // Zeroing the time fields makes the Date fall at local midnight.
                // Calendar.getInstance() carries the current time of day, which would otherwise
                // remain.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                fromDate = calendar.getTime();
                fromDateInput.setText(dateFormat.format(fromDate));
                fromDateText = String.valueOf(dateFormat.format(fromDate));


            }
        };

        // Mirrors the from-date handler, but opens the picker with toDateListener.
        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtils.isTimeAutomatic(ActivityLeaveApproverFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLeaveApproverFilter.this)) {
                    Log.d(logTag, "onClick: " + toDateInput.getText().toString());
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int date = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ActivityLeaveApproverFilter.this, toDateListener, year, month, date);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLeaveApproverFilter.this);
                }


            }
        });
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                // Same midnight normalisation as the from-date listener, stored in toDate and
                // toDateText.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, date);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                toDate = calendar.getTime();
                toDateInput.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));


            }
        };
        // Reads "post_yn" again so that the status-spinner decision below uses the launch value of
        // postFlag.
        Bundle b1 = getIntent().getExtras();
        if (b1 != null) {
            postFlag = b1.getString("post_yn");
            Log.d(logTag, "onCreate: >>>>>>>>>>>>>>>>" + postFlag);

        }

        // For "p" or "n" the status is fixed by the launch value, so the label and spinner are
        // hidden. INVISIBLE keeps their space in the layout, and postFlag keeps the launch value
        // in the filter URL.
        if (postFlag != null && postFlag.equalsIgnoreCase("p")) {
            Log.d(logTag, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postFlag);
            leaveStatusLabel.setVisibility(View.INVISIBLE);
            leaveStatusSpinner.setVisibility(View.INVISIBLE);
        } else if (postFlag != null && postFlag.equalsIgnoreCase("n")) {
            Log.d(logTag, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postFlag);
            leaveStatusLabel.setVisibility(View.INVISIBLE);
            leaveStatusSpinner.setVisibility(View.INVISIBLE);
        } else {

            // Otherwise the spinner is filled from R.array.leave_status and each label is mapped,
            // ignoring case, to a status code. "Select" maps to every code, "p,a,r,c,n". A label
            // with no match leaves postFlag unchanged. The spinner reports its first item once it
            // is laid out, so postFlag is set from that item even if the user never touches it.
            ArrayAdapter<CharSequence> adapterspinner = ArrayAdapter.createFromResource(getApplicationContext(), R.array.leave_status, R.layout.simple_spinner_item_white);
            adapterspinner.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveStatusSpinner.setAdapter(adapterspinner);
            leaveStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {


                    String selectedItem = parent.getItemAtPosition(position).toString();
                    if (selectedItem.equalsIgnoreCase("Select")) {
                        postFlag = "p,a,r,c,n";
                    } else if (selectedItem.equalsIgnoreCase("pending")) {
                        postFlag = "p";
                    } else if (selectedItem.equalsIgnoreCase("approved")) {
                        postFlag = "a";
                    } else if (selectedItem.equalsIgnoreCase("rejected")) {
                        postFlag = "r";
                    } else if (selectedItem.equalsIgnoreCase("cancelled")) {
                        postFlag = "c";
                    } else if (selectedItem.equalsIgnoreCase("Cancellation Pending")) {
                        postFlag = "n";
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Validates the dates before building the URL: if exactly one of the two boxes is filled,
        // a toast names the missing one. If both are filled or both are empty, the filter is
        // submitted.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fromDateInput.getText().toString().trim()) && !TextUtils.isEmpty(toDateInput.getText().toString().trim())) {
                    Toast.makeText(ActivityLeaveApproverFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateInput.getText().toString().trim()) && !TextUtils.isEmpty(fromDateInput.getText().toString().trim())) {
                    Toast.makeText(ActivityLeaveApproverFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    getFilteredLeaves();
                }

            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the settings alert appears again each time the user comes back
        // with automatic time or time zone still turned off.
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, so its window
        // does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Loads the leave types for the stored location. leaveTypes and leaveNames are filled in step
     * for each array element, so index i in one matches index i in the other; the spinner listener
     * relies on this.
     */
    private class LeaveTypeLoadTask extends AsyncTask<Void, Void, Void> {
        ArrayList<LeaveTypes> leaveTypes = new ArrayList<>();
        ArrayList<String> leaveNames = new ArrayList<>();


        @Override
        protected Void doInBackground(Void... voids) {
            String msg = null;
            GetHttp httpRequestHandler = new GetHttp();
            try {
                msg = httpRequestHandler.run(leaveTypeUrl);
                Log.d(logTag, "doInBackground: " + msg);

            } catch (Exception e) {
                // Catches any Exception, not only IOException; the handling is otherwise the same
                // as in FilterSubmitTask.
                e.printStackTrace();
                try {
                    final String exception = e.getMessage().toLowerCase();
                    if (exception.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(logTag, "Response from url: " + msg);

            if (msg != null) {
                try {
                    if (msg.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    }
                    if (msg.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("SQL Server service has been paused") && msg.contains("Login failed for user")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("Login failed for user")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        // The body must be a JSON array of objects with LVCODE and LEAVENAME. If a
                        // key is missing, that element is added to neither list, so the two lists
                        // stay aligned up to the failing element.
                        JSONArray jsonArray = new JSONArray(msg);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            final JSONObject object = jsonArray.getJSONObject(i);
                            Log.d(logTag, "doInBackground: ++++******" + object.getString("LEAVENAME") + "++++++*****");
                            LeaveTypes leaveTypes = new LeaveTypes();
                            leaveTypes.setLvCode(object.getString("LVCODE"));
                            leaveTypes.setLeaveName(object.getString("LEAVENAME"));
                            this.leaveTypes.add(leaveTypes);
                            leaveNames.add(object.getString("LEAVENAME"));

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    final String exception = e.getMessage();
                    Log.d(logTag, "doInBackground: " + e.getMessage());
                    Log.d(logTag, "doInBackground: " + e.getCause());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The "LvTypes" prefix tells this toast apart from the parse errors of
                            // the other tasks.
                            Toast.makeText(ActivityLeaveApproverFilter.this, "LvTypes" + exception, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } else {
                try {
                    if (msg == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        final String message = msg;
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


        /**
         * This still runs when doInBackground returned early, in which case the spinner gets only
         * the "All Leaves" entry.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            // "All Leaves" is added after the server names, so its index is leaveNames.size()
            // minus one and the indexes of all earlier entries still match leaveTypes.
            leaveNames.add("All Leaves");
            ArrayAdapter<String> spinArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_item_white, leaveNames);
            spinArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(spinArrayAdapter);
            selectedLeaveName = "All Leaves";
            if (selectedLeaveName != null) {
                // getPosition finds the index of the appended entry, and the spinner starts on it,
                // so by default no leave-type code is sent.
                allLeavesPosition = spinArrayAdapter.getPosition(selectedLeaveName);
                leaveTypeSpinner.setSelection(allLeavesPosition);
            }


            // Maps a spinner position to a code. With server types [CL, SL], position 2 is "All
            // Leaves" and sets leaveTypeCode to null, while position 1 reads the code of
            // leaveTypes' element 1.
            leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == allLeavesPosition) {
                        leaveTypeCode = null;
                    } else {
                        leaveTypeCode = leaveTypes.get(position).getLvCode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            Log.d(logTag, "onPostExecute: ");
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(logTag, "onPreExecute: ");
        }
    }

    /**
     * Loads the employees whose leave this approver handles, using approverUrl. It fills the
     * autocomplete and then decides whether to start the leave-type load.
     */
    private class EmployeeApprovalLoadTask extends AsyncTask<Void, Void, Void> {
        ArrayList<AppliedLeaveEmployees> employees = new ArrayList<>();
        ArrayList<String> employeeNames = new ArrayList<>();
        /**
         * Set of employee names used to feed the autocomplete, so a name that appears in several
         * leave records is offered once. HashSet does not keep any order, so the suggestions come
         * out in no particular order.
         */
        final HashSet<String> uniqueNames = new HashSet<>();
        /**
         * Set true only when the array was parsed to the end, or was empty.
         */
        boolean loadLeaveTypes;


        protected Void doInBackground(Void... voids) {
            String msg = null;
            GetHttp httpRequestHandler = new GetHttp();
            try {
                Log.d(logTag, "doInBackground: " + approverUrl);
                // Same request-and-classify pattern as the other two tasks, but the body must be a
                // JSON array of objects with EMP_NO and EMP_NAME.
                msg = httpRequestHandler.run(approverUrl);
                Log.d(logTag, "doInBackground: " + msg);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    final String exception = e.getMessage().toLowerCase();
                    if (exception.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(logTag, "Response from url: " + msg);

            if (msg != null) {
                try {
                    if (msg.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    }
                    if (msg.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("SQL Server service has been paused") && msg.contains("Login failed for user")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (msg.contains("Login failed for user")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        JSONArray jsonArray = new JSONArray(msg);
                        int length = jsonArray.length();
                        // An empty array allows the leave-type load straight away, since the loop
                        // below never reaches its last element.
                        loadLeaveTypes = length == 0;
                        for (int i = 0; i < length; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Log.d(logTag, "doInBackground: ++++******" + object.getString("EMP_NAME") + "++++++*****");
                            AppliedLeaveEmployees employee = new AppliedLeaveEmployees();
                            employee.setTAG_EMP_NO(object.getString("EMP_NO"));
                            employee.setTAG_EMP_NAME(object.getString("EMP_NAME"));
                            employees.add(employee);
                            uniqueNames.add(object.getString("EMP_NAME"));
                            Log.d(logTag, "doInBackground: *********" + uniqueNames);

                            employeeNames.add(object.getString("EMP_NAME"));
                            // Leave types are loaded once the last employee has been read
                            if (i + 1 == length) {
                                Log.d(logTag, "doInBackground: //////////******End of the for loop*******///////");

                                // The leave-type task is started from onPostExecute. A parse error
                                // before the last element leaves the leave-type spinner without an
                                // adapter.
                                loadLeaveTypes = true;

                            }


                        }
                    }


                } catch (JSONException e) {
                    // A parser message containing "false" is taken as "no data": after the toast,
                    // the apply button is hidden so no filter can be submitted from this screen.
                    e.printStackTrace();
                    final String exception = e.getMessage();
                    if (exception.contains("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "You Don't Have Any Data to Filter", Toast.LENGTH_LONG).show();
                                applyButton.setVisibility(View.INVISIBLE);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_LONG).show();
                            }
                        });

                    }


                }

            } else {
                try {
                    if (msg == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        final String message = msg;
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

        /**
         * Runs on the UI thread whether or not the load worked. Without data the autocomplete
         * simply has no suggestions.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            // Before each name is added, any equal entry already in the adapter is removed, so
            // each name appears once in the list.
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(ActivityLeaveApproverFilter.this, android.R.layout.simple_dropdown_item_1line);
            stringArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            try {
                for (String item : uniqueNames) {
                    for (int i = 0; i < stringArrayAdapter.getCount(); i++) {
                        String listedName = stringArrayAdapter.getItem(i);
                        if (listedName.equals(item)) {
                            stringArrayAdapter.remove(item);
                        }

                    }
                    stringArrayAdapter.add(item);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            employeeInput.setAdapter(stringArrayAdapter);
            // Suggestions appear after two typed characters. The icon handler opens the full list
            // with no typing.
            employeeInput.setThreshold(2);
            employeeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employeeInput.showDropDown();
                }
            });
            // Chaining the leave-type load here starts it from the UI thread only after the
            // employee request has finished. execute() queues it on the default serial executor.
            if (loadLeaveTypes) {
                LeaveTypeLoadTask typeLoadTask = new LeaveTypeLoadTask();
                typeLoadTask.execute();
            }
            employeeInput.getOnItemSelectedListener();
            // A picked suggestion needs no handling because getFilteredLeaves reads the text box
            // directly.
            employeeInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            Log.d(logTag, "onPostExecute: ");
        }

        /**
         * Only logs. No dialog is shown during the employee load, unlike during the filter submit.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(logTag, "onPreExecute: ");
        }


    }
}
