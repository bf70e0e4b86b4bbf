/*
 * Shows a filter form for leave-encashment records and sends the chosen criteria to a web service.
 * On create it reads the employee's stored details, starts LeaveTypeTask to fill the leave-type
 * spinner, and wires the date pickers, status spinner and buttons. The listeners write their
 * choices into shared fields: leaveTypeFilter, leaveStatus, fromDateText and toDateText.
 * applyFilter later reads those fields into filterUrl, and FilterCheckTask requests that URL. Both
 * tasks write the same progressDialog field, so only the most recently started dialog is tracked.
 * The screen closes on close, on cancel, or when the service reports matching data.
 */
package com.welbedex.mobileave.balmer.encash.applier;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.encash.EncashApplyActivity;
import com.welbedex.mobileave.balmer.encash.LeaveEncashTypes;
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

public class ActivityEncashFilter extends AppCompatActivity {

    /**
     * Tag used by every log call in this screen and its tasks.
     */
    private static final String logTag = ActivityEncashFilter.class.getSimpleName();
    /**
     * Shared by both background tasks and by onDestroy. Each task's onPreExecute replaces it with
     * a new dialog.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    private TextView filterLabel;
    private TextView closeText;
    private TextView leaveTypeLabel;
    private Spinner leaveTypeSpinner;
    private TextView fromLabel;
    private TextView toLabel;
    private EditText fromDateField;
    private EditText toDateField;
    private TextView leaveStatusLabel;
    private Spinner leaveStatusSpinner;
    private Button cancelButton;
    private Button applyButton;

    /**
     * Built in onCreate before LeaveTypeTask starts, because that task's doInBackground reads it.
     */
    private String leaveTypesUrl;
    private String selectedLeaveType;
    /**
     * Code of the chosen leave type, or null when the trailing "Select" entry is chosen.
     * replaceNull turns null into an empty query value.
     */
    private String leaveTypeFilter;
    /**
     * Index of the "Select" entry in the leave-type spinner, which is also the number of types
     * loaded. For example, three loaded types put "Select" at index 3.
     */
    private int selectedPosition;
    private Date fromDate;
    private String fromDateText;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private Date toDate;
    private String toDateText;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Formats dates as a two-digit day, an English month abbreviation and a four-digit year. The
     * US locale keeps the month names the same on every device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Either the status passed in the launching intent or the value set by the status spinner. It
     * is sent as the strLeaveStatus query value.
     */
    private String leaveStatus;
    /**
     * Assembled by applyFilter just before FilterCheckTask runs, which reads it on its background
     * thread.
     */
    private String filterUrl;


    /**
     * Back presses are ignored, so the screen can only be left through the close text, the cancel
     * button, or a successful filter.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encash_filter);
        // Keeps the screen open when the user touches outside it. This only has an effect when the
        // activity is shown as a dialog.
        setFinishOnTouchOutside(false);

        filterLabel = (TextView) findViewById(R.id.tv_filter_emp_en_filetrlv_label);
        closeText = (TextView) findViewById(R.id.tv_filter_emp_en_close);
        leaveTypeLabel = (TextView) findViewById(R.id.tv_filter_emp_en_lvtype_label);
        leaveTypeSpinner = (Spinner) findViewById(R.id.spinner_filter_emp_en_leavetype);
        fromLabel = (TextView) findViewById(R.id.tv_filter_emp_en_from_label);
        toLabel = (TextView) findViewById(R.id.tv_filter_emp_en_to_label);
        fromDateField = (EditText) findViewById(R.id.edt_filter_emp_en_fromdate);
        toDateField = (EditText) findViewById(R.id.edt_filter_emp_en_todate);
        leaveStatusLabel = (TextView) findViewById(R.id.tv_filter_emp_en_lvstatus_label);
        leaveStatusSpinner = (Spinner) findViewById(R.id.spinner_filter_emp_en_leavestatus);
        cancelButton = (Button) findViewById(R.id.btn_filter_emp_en_cancel);
        applyButton = (Button) findViewById(R.id.btn_filter_emp_en_apply);
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // The leave-type list depends on the employee's location read from the "EmpDetails"
        // preferences, with an empty string when the key is absent.
        leaveTypesUrl = "https://leave-portal.example/webservice1.asmx/getEncashLeaveType?strLoc=" + prefs.getString("LOC_NO   ", "");
        // Started before the listeners are wired. The leave-type spinner gets its adapter and
        // listener only when this task's onPostExecute runs.
        LeaveTypeTask leaveTypeTask = new LeaveTypeTask();
        leaveTypeTask.execute();

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter();
            }
        });


        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only if both the device time and the time zone are set
                // automatically. Otherwise the user is shown an alert about date/time settings
                // instead.
                if (DateUtils.isTimeAutomatic(ActivityEncashFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityEncashFilter.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // fromDateListener is assigned later in onCreate. It is read only when the
                    // field is clicked, so it is set by the time the dialog needs it.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityEncashFilter.this, fromDateListener, year, month, day);
                    datePickerDialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityEncashFilter.this);
                }
            }
        });

        // Stores the picked day at midnight and writes the same formatted string to both the field
        // and fromDateText. The text sent to the server therefore matches what is displayed.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based, and Calendar.MONTH uses the same numbering, so
                // the value is passed through unchanged.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // Clearing the time fields keeps the stored Date at midnight of the picked day,
                // rather than at the current time of day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                fromDate = calendar.getTime();
                fromDateField.setText(dateFormat.format(fromDate));
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateUtils.isTimeAutomatic(ActivityEncashFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityEncashFilter.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityEncashFilter.this, toDateListener, year, month, day);
                    datePickerDialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityEncashFilter.this);
                }
            }
        });

        // Works the same way as fromDateListener, but sets toDate and toDateText.
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                toDate = calendar.getTime();
                toDateField.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));
            }
        };
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // "post_yn" holds the status the caller is already showing. It becomes the filter
            // status when it is one of p, a or r.
            leaveStatus = bundle.getString("post_yn");
        }
        // When a single status p, a or r arrives from the caller, the status chooser is hidden and
        // that status is used unchanged. Any other value, or none, shows the spinner.
        if ((leaveStatus != null && leaveStatus.equalsIgnoreCase("p")) || (leaveStatus != null && leaveStatus.equalsIgnoreCase("a")) || (leaveStatus != null && leaveStatus.equalsIgnoreCase("r")))
        {
            leaveStatusLabel.setVisibility(View.INVISIBLE);
            leaveStatusSpinner.setVisibility(View.INVISIBLE);
        } else {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.encash_status, R.layout.simple_spinner_item_white);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveStatusSpinner.setAdapter(adapter);

            leaveStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // "Select" means no status restriction, so all three codes are sent as the
                    // comma-separated list "p,a,r".
                    if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select")) {
                        leaveStatus = "p,a,r";

                    } else {
                        String item = adapterView.getItemAtPosition(i).toString();
                        // Maps each label to the one-letter code the service expects. A label
                        // matching none of these leaves leaveStatus as it was.
                        if (item.equalsIgnoreCase("pending")) {
                            leaveStatus = "p";
                        } else if (item.equalsIgnoreCase("approved")) {
                            leaveStatus = "a";
                        } else if (item.equalsIgnoreCase("rejected")) {
                            leaveStatus = "r";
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
                closeFilter();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dates must be given in pairs. With both empty or both filled the filter
                // proceeds; with only one filled, the user is told which one is missing and no
                // request is made.
                if (TextUtils.isEmpty(fromDateField.getText().toString().trim()) && !TextUtils.isEmpty(toDateField.getText().toString().trim())) {
                    Toast.makeText(ActivityEncashFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(fromDateField.getText().toString().trim()) && TextUtils.isEmpty(toDateField.getText().toString().trim())) {
                    Toast.makeText(ActivityEncashFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    applyFilter();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed stops its
        // window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds the query from the current selections, with null values sent as empty strings, and
     * hands it to FilterCheckTask. The employee-name parameter is always passed null here, so it
     * is sent empty.
     */
    private void applyFilter() {
        String EmpNo = prefs.getString("EmpNo", "");
        // strYear comes from DateUtils.getCurrentYear and strEmpNo from the stored "EmpNo". The
        // stored "EmpNo" is sent as it is, with an empty string if absent.
        filterUrl = "https://leave-portal.example/WebService1.asmx/getLVEncashFilterString?strEmployeeName=" + replaceNull(null) + "&strLeaveType=" + replaceNull(leaveTypeFilter) +
                "&strLeaveStatus=" + replaceNull(leaveStatus) + "&strFromDate=" + replaceNull(fromDateText) + "&strToDate=" +
                replaceNull(toDateText) + "&strYear=" + DateUtils.getCurrentYear(ActivityEncashFilter.this) + "&strEmpNo=" + EmpNo;
        FilterCheckTask filterCheckTask = new FilterCheckTask();
        filterCheckTask.execute();
    }

    private void closeFilter() {
        finish();
    }

    /**
     * Returns an empty string for null and the value unchanged otherwise. For example, a null
     * leaveTypeFilter becomes "strLeaveType=" with nothing after it.
     */
    public static String replaceNull(String value) {
        if (value == null)
            value = "";
        return value;
    }

    /**
     * Shown when the filter service answers with status false. Its OK button only closes the
     * dialog, so the filter form stays open for another try.
     */
    private void showNoDataDialog() {
        new AlertDialog.Builder(ActivityEncashFilter.this)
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
     * Loads the encash leave types for the employee's location and fills the leave-type spinner.
     * leaveTypes and leaveTypeNames are filled in the same order, so a spinner index below
     * "Select" also indexes leaveTypes.
     */
    private class LeaveTypeTask extends AsyncTask<Void, Void, Void> {
        ArrayList<LeaveEncashTypes> leaveTypes = new ArrayList<>();
        ArrayList<String> leaveTypeNames = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot interact with the form until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(ActivityEncashFilter.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d(logTag, "onPreExecute: ");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                response = getHttp.run(leaveTypesUrl);
                Log.d(logTag, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Some network exceptions can be told apart by their message text. A null
                    // message makes toLowerCase throw; that throw is caught below, and control
                    // falls through with response still null, which shows the "0x003" toast.
                    final String data = e.getMessage().toLowerCase();
                    if (data.contains("failed to connect to")) {
                        // Toasts must be shown on the UI thread, so every message from
                        // doInBackground is posted with runOnUiThread.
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
                                Toast.makeText(getApplicationContext(), "" + data, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(logTag, "Response from url: " + response);

            if (response != null) {
                try {
                    // Known server error pages are recognised by their text before any JSON
                    // parsing. Each one is mapped to a numbered toast and stops the task.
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
                    // The expected body is a JSON array of objects, each with LVCODE and
                    // LEAVENAME. A missing key throws JSONException and stops filling the lists at
                    // that element.
                    final JSONArray jsonArray = new JSONArray(response);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Log.d(logTag, "doInBackground: " + "++++******" + jsonObject.getString("LEAVENAME") + "++++++*****");
                        LeaveEncashTypes leaveEncashTypes = new LeaveEncashTypes();
                        leaveEncashTypes.setLvCode(jsonObject.getString("LVCODE"));
                        leaveEncashTypes.setLeaveName(jsonObject.getString("LEAVENAME"));
                        leaveTypes.add(leaveEncashTypes);
                        leaveTypeNames.add(jsonObject.getString("LEAVENAME"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(logTag, "doInBackground: " + e.getMessage());
                    Log.d(logTag, "doInBackground: " + e.getCause());
                    // When the body is not the expected JSON,
                    // EncashApplyActivity.leaveTypesMessage derives the text to show from the raw
                    // response.
                    final String msg = EncashApplyActivity.leaveTypesMessage(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    // This branch is reached only when response is null: the request returned
                    // nothing, or it failed without an early return.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        final String finalResponse = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs after every outcome, including errors, so the spinner always
            // receives at least the "Select" entry.
            if (isCancelled())
                return;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "Select" is appended after the loaded names, so the real types keep their indices 0
            // to n-1 and match leaveTypes.
            leaveTypeNames.add("Select");
            ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.simple_spinner_item_white, leaveTypeNames);
            arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(arrayAdapter);
            selectedLeaveType = "Select";

            if (selectedLeaveType != null) {
                // getPosition gives the first index holding "Select". Selecting it starts the
                // spinner on the "no leave type" choice.
                selectedPosition = arrayAdapter.getPosition(selectedLeaveType);
                leaveTypeSpinner.setSelection(selectedPosition);
            }

            // The listener is attached only after the list exists. Any index other than
            // selectedPosition is treated as a position in leaveTypes.
            leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == selectedPosition) {
                        leaveTypeFilter = null;
                    } else {
                        leaveTypeFilter = leaveTypes.get(i).getLvCode();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Log.d(logTag, "onPostExecute: ");
        }
    }

    /**
     * Sends filterUrl to the filter service and reads a JSON object with a "status" field. On
     * "true" it closes the screen; on "false" it shows the no-data dialog.
     */
    private class FilterCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field, so onDestroy and this task's onPostExecute
            // act on this dialog.
            progressDialog = new ProgressDialog(ActivityEncashFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                // Only IOException is caught here, unlike LeaveTypeTask, which catches every
                // Exception around its request.
                response = getHttp.run(filterUrl);
                Log.d(logTag, "doInBackground: " + filterUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    final String data = e.getMessage().toLowerCase();
                    if (data.contains("failed to connect to")) {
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
                                Toast.makeText(getApplicationContext(), "" + data, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.d(logTag, "doInBackground: " + response);

            if (response != null) {
                try {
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

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.d(logTag, "doInBackground: " + status);
                    // The screen is closed only when the status is true and
                    // Filter.setHasEncashFilter also returns true for this activity.
                    if (status.equalsIgnoreCase("true") && Filter.setHasEncashFilter(ActivityEncashFilter.this, true)) {
                        finish();
                    }
                    // Any status other than "true" or "false" produces neither a close nor a
                    // dialog.
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNoDataDialog();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        final String finalResponse = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled())
                return;
            if (progressDialog.isShowing()) {
                // Dismisses the progress dialog after every outcome, so the form becomes usable
                // again when the screen stays open.
                progressDialog.cancel();
            }
        }
    }
}
