/*
 * Shows a filter screen for OD records that an approver handles. On creation, one background
 * request fetches the approver's records so that employee names can be suggested. On Apply, a
 * second request sends the chosen name, type, status and date range to the web service. Both
 * requests run in AsyncTask subclasses that read URLs and filter values from activity fields,
 * which the UI thread writes before execute(). Error text in the server response is matched by
 * substring and shown as toasts. A "true" status records the filter through Filter and closes the
 * screen, and a "false" status shows a no-data dialog.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
 * Touches outside the window do not finish it and Back is ignored, so it closes only through
 * finish(): from Cancel, from the close view, or after a successful filter request.
 */
public class ActivityOutDoorApproverFilter extends AppCompatActivity {

    private static final String TAG = ActivityOutDoorApproverFilter.class.getSimpleName();
    TextView filterLabel, closeView, odTypeLabel, fromLabel, toLabel, statusLabel;
    Spinner odTypeSpinner, statusSpinner;
    EditText fromDateEdit, toDateEdit;
    Button cancelButton, applyButton;
    AutoCompleteTextView employeeNameView;
    ImageView employeeIcon;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Formats every picked date both for the edit fields and for the request text. Locale.US keeps
     * month abbreviations in English whatever the device language, so picker month 0 is always
     * rendered as Jan.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Each holds midnight of the picked day. Only the formatted text in fromDateText and
     * toDateText is sent; all four stay null until the matching picker returns a date.
     */
    private Date fromDate, toDate;
    private String fromDateText, toDateText;
    /**
     * Set only by the type spinner's listener, to "D,T", "D" or "T". It stays null until a
     * selection callback runs.
     */
    private String outDoorType;
    /**
     * Holds the post_yn extra from the intent. When the status spinner is shown, its listener
     * overwrites this value, and whatever it holds at Apply time is sent as strOutDoorStatus.
     */
    private String postYn;
    /**
     * Both URLs are assembled on the UI thread and read inside the tasks' doInBackground, so each
     * one must be assigned before its task's execute() call.
     */
    private String approverUrl;
    private String filterUrl;
    private SharedPreferences prefs;
    /**
     * Created in FilterSubmitTask.onPreExecute. It is dismissed either in onPostExecute or in
     * onDestroy if the activity goes away while it is still showing.
     */
    private ProgressDialog progressDialog;
    private String employeeName;

    /**
     * Builds filterUrl from the current field values and starts FilterSubmitTask. The applyButton
     * handler calls it only after both dates are set or both are empty.
     */
    private void loadFilteredData() {
        Log.d(TAG, "getFilteredLeaves: ");
        // A blank or whitespace-only name becomes null rather than an empty string, so it goes
        // through replaceNull like the other unset filters.
        if (TextUtils.isEmpty(employeeNameView.getText().toString().trim())) {
            employeeName = null;
        }
        else {
            employeeName = employeeNameView.getText().toString().trim();
        }
        String empNo = prefs.getString("EmpNo", "");
        // Each optional value passes through CommonUtils.replaceNull before concatenation. The
        // year comes from DateUtils, and EmpNo comes from the same preferences that onCreate
        // reads.
        filterUrl = "https://attendance.example/WebService1.asmx/"
                + "getODFilterString"
                + "?"
                + "strEmployeeName" + "=" + CommonUtils.replaceNull(this, employeeName)
                + "&" + "stroutDoorType" + "=" + CommonUtils.replaceNull(this, outDoorType)
                + "&" + "strOutDoorStatus" + "=" + CommonUtils.replaceNull(this, postYn)
                + "&" + "strFromDate" + "=" + CommonUtils.replaceNull(this, fromDateText)
                + "&" + "strToDate" + "=" + CommonUtils.replaceNull(this, toDateText)
                + "&" + "strYear" + "=" + DateUtils.getCurrentYear(this)
                + "&" + "strEmpNo" + "=" + empNo;
        // Starts only after filterUrl is assigned on the line above, because doInBackground reads
        // that field rather than taking a parameter.
        new FilterSubmitTask().execute();
    }

    /**
     * Dismisses a still-visible progress dialog before the window goes away. FilterSubmitTask can
     * finish the activity while its dialog is showing.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends the filter request and reacts to the JSON status field. onPreExecute shows a
     * non-cancelable progress dialog, doInBackground does the request and posts any toast or
     * dialog with runOnUiThread, and onPostExecute closes the progress dialog.
     */
    private class FilterSubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String status;
            String response = null;
            GetHttp getHttp = new GetHttp();
            try {
                // Only IOException is caught here. The response stays null when the call throws.
                response = getHttp.run(filterUrl);
                Log.d(TAG, "doInBackground: " + filterUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // If the exception message is null, toLowerCase throws, the inner catch
                    // swallows it, and execution falls through with response still null, so the
                    // 0x003 toast is shown below.
                    final String ex = e.getMessage().toLowerCase();
                    if (ex.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning early skips the null-response branch, so a connection failure
                        // produces only one toast.
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            Log.d(TAG, "doInBackground: " + response);

            if (response != null) {
                try {
                    // Known server error texts are checked before JSON parsing, because such a
                    // body would otherwise fail to parse. The combined paused-and-login check must
                    // stay ahead of the plain login check; if it came after, a body with both
                    // phrases would be reported as 0x006 instead of 0x005.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // The body must be a JSON object with a string "status" field. A missing field
                    // or non-object body throws JSONException, which is handled below.
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");
                    Log.d(TAG, "doInBackground: " + status);
                    // On "true" the filter flag is stored through Filter, and the screen closes
                    // only when that call returns true. If it returns false, the screen stays open
                    // after the progress dialog closes.
                    if (status.equalsIgnoreCase("true")) {
                        if (Filter.setHasODApprvFilter(ActivityOutDoorApproverFilter.this, true)) {
                            finish();
                        }
                    }
                    // The two status checks are independent. Any other status value shows nothing,
                    // and onPostExecute just closes the progress dialog.
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNoDataDialog();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Shows the parser's message as a long toast. This covers a body that is
                    // neither one of the known error texts nor a valid status object.
                    e.printStackTrace();
                    final String ex = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                // Reached only when the request produced no body, so the "Server not responding"
                // toast is the one shown here.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalResponse = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        /**
         * A cancelled task returns before touching the dialog. onPreExecute always creates
         * progressDialog, so it is non-null here.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        /**
         * Runs on the UI thread before doInBackground. Making the dialog non-cancelable keeps the
         * user from editing filters while the request is in flight.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityOutDoorApproverFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Its OK button only closes the dialog, so the filter screen stays open for the user to change
     * the values.
     */
    private void showNoDataDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("No Data Found That Matches Your Filter")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Shared by the cancel button and the close view, so both leave the screen the same way
     * without sending any filter.
     */
    private void closeFilter() {
        finish();
    }

    /**
     * Leaving this empty keeps the system Back button from closing the screen; only the on-screen
     * controls can.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Binds the views and starts ApproverListTask for the post_yn mode. It then wires the type and
     * status spinners, the two date pickers and the Apply validation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door_approver_filter);
        // With this set, a touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        filterLabel = findViewById(R.id.tv_apprvr_filter_od_filter_od_label);
        closeView = findViewById(R.id.tv_apprvr_filter_od_close);
        odTypeLabel = findViewById(R.id.tv_apprvr_filter_od_od_type_label);
        odTypeSpinner = findViewById(R.id.spinner_apprvr_filter_od_od_type);
        fromLabel = findViewById(R.id.tv_apprvr_filter_od_from_label);
        toLabel = findViewById(R.id.tv_apprvr_filter_od_to_label);
        fromDateEdit = findViewById(R.id.edt_apprvr_filter_od_fromdate);
        toDateEdit = findViewById(R.id.edt_apprvr_filter_od_todate);
        statusLabel = findViewById(R.id.tv_apprvr_filter_od_od_status_label);
        statusSpinner = findViewById(R.id.spinner_apprvr_filter_od_od_status);
        cancelButton = findViewById(R.id.btn_apprvr_filter_od_cancel);
        applyButton = findViewById(R.id.btn_apprvr_filter_od_apply);
        employeeNameView = findViewById(R.id.actv_apprvr_filter_od_emp_name);
        employeeIcon = findViewById(R.id.iv_apprvr_filter_od_emp_name);

        // If EmpNo was never stored it is empty here, and it is sent empty in the approver request.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String empNo = prefs.getString("EmpNo", "");

        // Without extras postYn stays null, and the else branch below asks for all five states.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postYn = bundle.getString("post_yn");
        }

        // post_yn "p" or "n" (any case) requests only that state; anything else, including null,
        // requests "p,a,r,c,n". All three branches differ only in the flag value and start
        // ApproverListTask the same way.
        if (postYn != null && postYn.equalsIgnoreCase("p")) {
            approverUrl = "https://attendance.example/WebService1.asmx/"
                    + "getODForApproving"
                    + "?"
                    + "strApprEmpno" + "=" + empNo
                    + "&" + "P_N_OR_A_R_C_Flag" + "=" + "p"
                    + "&" + "year" + "=" + DateUtils.getCurrentYear(this);

            new ApproverListTask().execute();
        } else if (postYn != null && postYn.equalsIgnoreCase("n")) {
            approverUrl = "https://attendance.example/WebService1.asmx/"
                    + "getODForApproving"
                    + "?"
                    + "strApprEmpno" + "=" + empNo
                    + "&" + "P_N_OR_A_R_C_Flag" + "=" + "n"
                    + "&" + "year" + "=" + DateUtils.getCurrentYear(this);

            new ApproverListTask().execute();
        } else {
            approverUrl = "https://attendance.example/WebService1.asmx/"
                    + "getODForApproving"
                    + "?"
                    + "strApprEmpno" + "=" + empNo
                    + "&" + "P_N_OR_A_R_C_Flag" + "=" + "p,a,r,c,n"
                    + "&" + "year" + "=" + DateUtils.getCurrentYear(this);

            new ApproverListTask().execute();
        }


        // Cancel and the close view both finish the screen without sending a filter.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter();
            }
        });

        ArrayAdapter<CharSequence> odTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.out_door_type, R.layout.simple_spinner_item_white);

        // Specify the layout to use when the list of choices appears
        odTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        odTypeSpinner.setAdapter(odTypeAdapter);
        // Maps the shown label to the type code sent as stroutDoorType. For example, "All Types"
        // becomes "D,T" and "Time" becomes "T". A label matching none of the three leaves the
        // previous value unchanged.
        odTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String selectedOd = adapterView.getItemAtPosition(i).toString();
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("All Types")) {
                    outDoorType = "D,T";
                } else if (selectedOd.equalsIgnoreCase("Date")) {
                    outDoorType = "D";
                } else if (selectedOd.equalsIgnoreCase("Time")) {
                    outDoorType = "T";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Reads the same extra a second time. This resets postYn to the intent's value before the
        // status spinner is configured.
        Bundle bundleOdPost = getIntent().getExtras();
        if (bundleOdPost != null) {
            postYn = bundleOdPost.getString("post_yn");
            Log.d(TAG, "onCreate: >>>>>>>>>>>>>>>>" + postYn);
        }

        // In "p" and "n" modes the status is already fixed, so the status label and spinner are
        // hidden and postYn keeps the intent's value for the request. INVISIBLE still reserves
        // their space in the layout.
        if (postYn != null && postYn.equalsIgnoreCase("p")) {
            Log.d(TAG, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postYn);
            statusLabel.setVisibility(View.INVISIBLE);
            statusSpinner.setVisibility(View.INVISIBLE);
        } else if (postYn != null && postYn.equalsIgnoreCase("n")) {
            Log.d(TAG, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postYn);
            statusLabel.setVisibility(View.INVISIBLE);
            statusSpinner.setVisibility(View.INVISIBLE);
        } else {
            // The status adapter and listener are attached only in the all-states mode, so only
            // there can the user choose a status.
            ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(this, R.array.out_door_status, R.layout.simple_spinner_item_white);
            // Specify the layout to use when the list of choices appears
            statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            statusSpinner.setAdapter(statusAdapter);
            // Turns the chosen label into the status code sent with the filter. For example,
            // "Cancellation Pending" becomes "n" and "Select" becomes all five codes "p,a,r,c,n".
            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    String selectedOd = adapterView.getItemAtPosition(i).toString();
                    if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select")) {
                        postYn = "p,a,r,c,n";
                    } else if (selectedOd.equalsIgnoreCase("pending")) {
                        postYn = "p";
                    } else if (selectedOd.equalsIgnoreCase("approved")) {
                        postYn = "a";
                    } else if (selectedOd.equalsIgnoreCase("rejected")) {
                        postYn = "r";
                    } else if (selectedOd.equalsIgnoreCase("cancelled")) {
                        postYn = "c";
                    } else if (selectedOd.equalsIgnoreCase("Cancellation Pending")) {
                        postYn = "n";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // The picker opens on today's date only when both automatic time and automatic time zone
        // are on; otherwise DateUtils shows its settings alert instead.
        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DateUtils.isTimeAutomatic(ActivityOutDoorApproverFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoorApproverFilter.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // fromDateListener is read when the user clicks, so assigning it further down
                    // in onCreate is fine; onCreate finishes before any click can arrive.
                    DatePickerDialog dialog = new DatePickerDialog(ActivityOutDoorApproverFilter.this, fromDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityOutDoorApproverFilter.this);
                }
            }
        });

        // Clears the time of day so that fromDate is midnight of the chosen day. The same
        // formatted string fills the edit field and fromDateText, and the picker's month is
        // zero-based, matching Calendar.MONTH.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar dateSet = Calendar.getInstance();
                dateSet.set(Calendar.YEAR, year);
                dateSet.set(Calendar.MONTH, month);
                dateSet.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateSet.set(Calendar.HOUR_OF_DAY, 0);
                dateSet.set(Calendar.MINUTE, 0);
                dateSet.set(Calendar.SECOND, 0);
                dateSet.set(Calendar.MILLISECOND, 0);

                fromDate = dateSet.getTime();
                fromDateEdit.setText(dateFormat.format(fromDate));
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        // Same rule as the from-date field: the picker opens only under automatic time and
        // automatic time zone.
        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DateUtils.isTimeAutomatic(ActivityOutDoorApproverFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoorApproverFilter.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ActivityOutDoorApproverFilter.this, toDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityOutDoorApproverFilter.this);
                }
            }
        });

        // Mirrors fromDateListener for the end of the range and writes toDate, the to-date field
        // and toDateText.
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar dateSet = Calendar.getInstance();
                dateSet.set(Calendar.YEAR, year);
                dateSet.set(Calendar.MONTH, month);
                dateSet.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateSet.set(Calendar.HOUR_OF_DAY, 0);
                dateSet.set(Calendar.MINUTE, 0);
                dateSet.set(Calendar.SECOND, 0);
                dateSet.set(Calendar.MILLISECOND, 0);

                toDate = dateSet.getTime();
                toDateEdit.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));
            }
        };

        // Blocks Apply when exactly one date is filled. With both empty or both set it calls
        // loadFilteredData. For example, a from-date alone shows "Please Select To Date".
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(fromDateEdit.getText().toString().trim()) && !TextUtils.isEmpty(toDateEdit.getText().toString().trim())) {
                    Toast.makeText(ActivityOutDoorApproverFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateEdit.getText().toString().trim()) && !TextUtils.isEmpty(fromDateEdit.getText().toString().trim())) {
                    Toast.makeText(ActivityOutDoorApproverFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    loadFilteredData();
                }
            }
        });
    }

    /**
     * Repeats the automatic date and time check each time the screen returns to the foreground;
     * the empty branch means nothing is done when both settings are on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DateUtils.isTimeAutomatic(ActivityOutDoorApproverFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoorApproverFilter.this)) {

        } else {
            DateUtils.showAlertForDateTimeSettings(ActivityOutDoorApproverFilter.this);
        }
    }

    /**
     * Fetches the approver's OD records from approverUrl and collects their EMP_NAME values.
     * onPostExecute then turns those names into suggestions for the employee-name field.
     */
    private class ApproverListTask extends AsyncTask<Void, Void, Void> {

        ArrayList<AppliedOutDoorEmployees> employees = new ArrayList<>();
        ArrayList<String> employeeNames = new ArrayList<>();
        /**
         * A HashSet keeps each name only once, so two records with the same EMP_NAME give one
         * suggestion. The suggestions follow the set's iteration order, not the server's order.
         */
        final HashSet<String> uniqueNames = new HashSet<>();

        @Override
        protected Void doInBackground(Void... voids) {
            String response = null;
            GetHttp getHttp = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + approverUrl);
                // Unlike FilterSubmitTask, this catches any Exception, so every failure of the
                // call goes through the message handling below.
                response = getHttp.run(approverUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // A null message makes toLowerCase throw. That is caught by the inner handler,
                    // and execution continues with response null, which leads to the 0x003 toast.
                    final String msg = ex.getMessage().toLowerCase();

                    if (msg.contains("failed to connect to")) {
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
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + response);

            if (response != null) {
                try {
                    // The same substring checks and order as in FilterSubmitTask: the combined
                    // paused-and-login test has to come before the plain login test.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // The body must be a JSON array of objects, each with EMP_NO and EMP_NAME. A
                    // missing key or a non-array body throws JSONException partway through, and
                    // records before that point stay collected.
                    JSONArray jsonArray = new JSONArray(response);
                    int max = jsonArray.length();
                    for (int i = 0; i < max; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        Log.d(TAG, "doInBackground: ++++******" + jsonObj.getString("EMP_NAME") + "++++++*****");
                        AppliedOutDoorEmployees leaves = new AppliedOutDoorEmployees();

                        leaves.setTAG_EMP_NO(jsonObj.getString("EMP_NO"));
                        leaves.setTAG_EMP_NAME(jsonObj.getString("EMP_NAME"));
                        employees.add(leaves);
                        // Every name is added to both uniqueNames and employeeNames; only
                        // uniqueNames feeds the adapter in onPostExecute.
                        uniqueNames.add(jsonObj.getString("EMP_NAME"));
                        Log.d(TAG, "doInBackground: *********" + uniqueNames);
                        employeeNames.add(jsonObj.getString("EMP_NAME"));
                        if (i == max - 1) {
                            Log.d(TAG, "doInBackground: //////////******End of the for loop*******///////");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    final String ex = e.getMessage();
                    // A parser message containing "false" is treated as the empty case: it shows a
                    // no-data toast and hides Apply, so the user cannot submit a filter. Any other
                    // parse error shows its message.
                    if (ex.contains("false")) {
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
                                Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
            } else {
                // Reached only when the request returned no body, so the "Server not responding"
                // toast appears.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalResponse = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs even after an error, so the field then gets an empty adapter and offers no
         * suggestions.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) {
                return;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityOutDoorApproverFilter.this,
                    android.R.layout.simple_dropdown_item_1line);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

            try {
                // Copies each name from uniqueNames into the adapter. Any exception while doing so
                // is printed, and the names added before it stay.
                for (String s : uniqueNames) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).equals(s)) {
                            adapter.remove(s);
                        }
                    }
                    adapter.add(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            employeeNameView.setAdapter(adapter);
            // Suggestions start appearing after two typed characters; the icon below shows the
            // full list without any typing.
            employeeNameView.setThreshold(2);

            employeeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    employeeNameView.showDropDown();
                }
            });

            employeeNameView.getOnItemSelectedListener();
            employeeNameView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Log.d(TAG, "onPostExecute: ");
        }

        /**
         * Only logs. Unlike FilterSubmitTask, this task shows no progress dialog, so the form
         * stays usable while the names load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: ");
        }
    }
}
