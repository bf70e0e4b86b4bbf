/*
 * Lets an employee fill in a leave request and sends it to a web service as one GET query. On
 * start it fetches the leave types for the stored location into a spinner. The two date pickers
 * and the session spinner keep a running total of days, held as daysValue for the checks and as
 * the string numberOfDays that is sent. The Apply button asks for confirmation, submitLeave checks
 * the total, the remarks and the sick-leave rule, and sendLeaveRequest builds the URL from the
 * shared fields. SubmitLeaveTask then calls the service off the UI thread, turns known error texts
 * into toasts and closes the screen when the service reports success.
 */
package com.welbedex.mobileave.balmer.leave;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeave extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ApplyLeave.class.getSimpleName();
    private Toolbar toolbar;
    private TextView tvDayDate;
    private TextView tvFromDate;
    private TextView tvToDate;
    private TextView tvTotalDays;
    private ConstraintLayout layout;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;
    private Spinner leaveTypeSpinner;
    private Spinner sessionSpinner;
    private Button applyButton;
    private EditText remarksField;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    /**
     * Start of the picked range at midnight; stays null until the from-date picker is used, and
     * computeDayDifference does nothing while it or toDate is null.
     */
    private Date fromDateValue;
    private Date toDate;
    /**
     * Numeric total that submitLeave checks. Picking dates sets it to the inclusive whole-day
     * count, and a half-day session on a range longer than one day subtracts 0.5 from it.
     */
    private double daysValue = 0;

    private String leaveTypesUrl;
    private String applyUrl;
    private SharedPreferences prefs;
    private String leaveType;
    boolean hasLeaveTypes = false;
    boolean hasSessionSet = false;
    private String errorMessage;
    private String sessionName;
    private String sessionType;
    /**
     * Text form of the total that goes into Number_of_days. It can differ from daysValue: a
     * one-day half-day request sets this to "0.5" while daysValue stays at 1.
     */
    private String numberOfDays;
    /**
     * Set as a side effect of getDayAndDate, so the day label must be filled before a request is
     * built.
     */
    private String appliedDate;
    /**
     * From and to dates as shown on their labels (dd MMM yyyy), copied from the text and sent
     * unchanged in the query.
     */
    private String fromDate;
    private String toDate2;

    private ProgressDialog progressDialog;
    /**
     * Inclusive day count from the last date pick. The half-day branches compare it with 1 to tell
     * a one-day request from a longer range.
     */
    private int dayCount;

    /**
     * Shared by both date listeners so the labels, and the fromDate and toDate2 strings taken from
     * them, use the same pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private String remarks;
    /**
     * Sent as isMedical; submitLeave resets it to "0" before the sick-leave dialog.
     */
    private String medicalFlag = "0";

    private boolean isSubmitting = false;

    /**
     * Parses both strings with the given format and returns the whole days from d1 to d2, or 0 if
     * either fails to parse.
     */
    private static long daysBetween(SimpleDateFormat format, String d1, String d2) {

        long daysBetween = 0;
        try {
            Date currentDate = format.parse(d2);
            Date reminderdate = format.parse(d1);
            long difference = currentDate.getTime() - reminderdate.getTime();
            // Integer division drops partial days, so a gap of 2 days 23 hours counts as 2. A d2
            // earlier than d1 gives a negative count.
            daysBetween = (difference / (1000 * 60 * 60 * 24));
        } catch (Exception exp) {
            /* By default 0 will reurn */
            exp.printStackTrace();
        }
        return daysBetween;

    }

    /**
     * Adds a signed delta to the running total and shows it through a US-locale
     * NumberFormat. numberOfDays is copied back from the shown text, so the value sent follows
     * that format. For example, 3 minus 0.5 is shown and sent as "2.5".
     */
    private void addDaysValue(double value) {
        daysValue = daysValue + value;
        tvTotalDays.setText(String.valueOf(NumberFormat.getInstance(Locale.US).format(daysValue)));
        numberOfDays = tvTotalDays.getText().toString();
        Log.d(TAG, "changeDaysValue: " + daysValue);
    }

    /**
     * Sets only the string that is sent; daysValue and the label are left for the caller to
     * update.
     */
    private void setNumberOfDays(String value) {
        numberOfDays = value;
    }


    private void updateDayDateLabel() {
        tvDayDate.setText(getDayAndDate());

    }

    private void setSessionType(String value) {
        sessionType = value;
        Log.d(TAG, "updateSessionType: " + sessionType);
    }


    /**
     * Returns the weekday name, a comma and the date as dd-MM-yyyy. It also records today as dd
     * MMM yyyy in appliedDate, which is why the request relies on this running first.
     */
    private String getDayAndDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        String today = dateFormat.format(Calendar.getInstance().getTime());

        String dayFormat = "EEEE";
        SimpleDateFormat dayFormatted = new SimpleDateFormat(dayFormat, Locale.US);
        String day = dayFormatted.format(Calendar.getInstance().getTime());

        String appliedFormat = "dd MMM yyyy";
        SimpleDateFormat dfApplied = new SimpleDateFormat(appliedFormat, Locale.US);
        appliedDate = dfApplied.format(Calendar.getInstance().getTime());
        return day + "," + today;
    }


    /**
     * Returns the inclusive number of days between the two picked dates as daysValue, or 0 if
     * either date is missing. It also writes the count to the label and overwrites daysValue and
     * numberOfDays, wiping any half-day deduction made earlier.
     */
    private double computeDayDifference() {
        if (fromDateValue != null && toDate != null) {
//            Converting dates to milliseconds
            long dateDiff = toDate.getTime() - fromDateValue.getTime();

            Log.d(TAG, "getDiff:  To Date " + toDate.getTime());
            Log.d(TAG, "getDiff:  From Date " + fromDateValue.getTime());
            Log.d(TAG, "getDiff: " + dateDiff);

            // Rounding, rather than truncating, absorbs a day of 23 or 25 hours when daylight
            // saving shifts the clock between the two midnights.
            long diffInDays = Math.round(dateDiff / (double) TimeUnit.DAYS.toMillis(1));

            Log.d(TAG, "getDiff: dayyys " + diffInDays);
            Log.d(TAG, "getDiff: dayyys " + (diffInDays + 1));


            dayCount = (int) Math.round(dateDiff / (double) TimeUnit.DAYS.toMillis(1));
            // Adding one counts both end dates: a from date with a to date two days later gives a
            // difference of 2 and a count of 3. The same dates give 1.
            dayCount = dayCount + 1; // including days


            tvTotalDays.setText(String.valueOf(dayCount));
            // With the to date two days before the from date the count is -2 + 1 = -1. The alert
            // is shown, but the negative total is still stored, and submitLeave refuses it.
            if (dateDiff < 0) {

                AlertDialog.Builder dateAlert = new AlertDialog.Builder(ApplyLeave.this);
                dateAlert.setTitle("Select Valid Date")
                        .setMessage("From Date should not be greater than To Date. Please select proper Dates")
                        .setPositiveButton(
                                "Ok", alertClickListener
                        ).setCancelable(false);
                Log.d(TAG, "getDiff:  dialog here ");
                dateAlert.show();
            }
            daysValue = dayCount;
            numberOfDays = String.valueOf(daysValue);
            Log.d(TAG + " Difference in days", String.valueOf(dayCount));
            Log.d(TAG + " Difference in days", String.valueOf(daysValue));

            return daysValue;
        }
        return 0;
    }

    /**
     * Shared by the date alert and the error dialog; it only closes the dialog.
     */
    DialogInterface.OnClickListener alertClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    /**
     * Checks run in order: a positive total, non-empty remarks, then the sick-leave rule. Only a
     * request that passes all of them reaches sendLeaveRequest.
     */
    private void submitLeave() {
        if (daysValue <= 0 || daysValue == 0 || daysValue == 0) {
            Message.message(this, "Select Proper From Date and To Date");
        } else {
            if (daysValue == 0) {
                Message.message(this, "Number of Days Can not be 0. Please select proper From Date and To Date");
            } else {
                if (remarksField.getText().toString().trim().isEmpty()) {
                    remarksField.setError("Enter Your Reason");
                } else {
                    // Sick leave ("SL" code) of five or more days shows the certificate notice
                    // instead of sending. The notice's OK only closes it, so nothing is sent on
                    // this path.
                    if (daysValue >= 5 && "SL".equalsIgnoreCase(leaveType)) {
                        medicalFlag = "0";
                        showMedicalCertificateDialog();
                    } else {
                        sendLeaveRequest();
                    }
                }
            }
        }
    }

    private void sendLeaveRequest() {
        // The employee number and type come from the "EmpDetails" preferences, with an empty
        // string when a key is absent.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String empNumber = prefs.getString("EmpNo", "");
        String userType = prefs.getString("EmpType", "");
        long date = System.currentTimeMillis();

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.US);
        // The year sent is taken from the current clock, not from the picked dates.
        String yearFormat = sdfYear.format(date);
        // free-text remarks are encoded so they cannot inject further query parameters
        String encodedRemarks;
        try {
            encodedRemarks = URLEncoder.encode(remarks, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedRemarks = remarks;
        }
        // Every value except the remarks goes into the query as it stands: the dates as dd MMM
        // yyyy, the session as FD, FH or SH, and numberOfDays as text.
        applyUrl = "https://leave-service.example/WebService1.asmx/LeaveApply?" +
                "Emp_no=" + empNumber +
                "&Applied_date=" + appliedDate +
                "&Leave_type=" + leaveType +
                "&From_date=" + fromDate +
                "&To_date=" + toDate2 +
                "&Number_of_days=" + numberOfDays +
                "&Leave_session=" + sessionType +
                "&Remarks=" + encodedRemarks +
                "&strTRCD=4" +
                "&year=" + yearFormat +
                "&user_type=" + userType +
                "&btnFlag=SAVE" +
                "&isMedical=" + medicalFlag +
                "&SLUploadsID=0";

        Log.d(TAG, "checkDetails: " + applyUrl);
        // applyUrl is a field, so it must be set here before the task reads it on its background
        // thread.
        new SubmitLeaveTask().execute();
    }

    private void showMedicalCertificateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Go to web login")
                .setMessage("As per company policy you have to submit medical certificate to HR if you are applying for Sick Leave for Five or More Days.\n\nGo to web Login and Submit Your Certificate.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }


    /**
     * Maps the chosen session label to a code and adjusts the total. Each branch recomputes from
     * the picked dates first, so switching sessions never deducts twice.
     */
    private void handleSessionSelection() {

        // Matching uses contains, so the spinner labels only need to include these phrases.
        if (sessionName.contains("Full Day")) {
            if (computeDayDifference() > 0) {
                // computeDayDifference runs twice here: once in the check and once for the shown
                // value. Both calls give the same count.
                tvTotalDays.setText(String.valueOf(NumberFormat.getInstance().format(computeDayDifference())));
            }
            setSessionType("FD");

        } else if (sessionName.contains("1st Half")) {
            // A one-day request becomes 0.5 on the label and in numberOfDays only. For a longer
            // range, for example three days, the total is reset to 3 and then reduced by 0.5 to
            // 2.5.
            if (dayCount == 1) {
                tvTotalDays.setText(String.valueOf(0.5));
                setNumberOfDays("0.5");
            } else {
                tvTotalDays.setText(String.valueOf(computeDayDifference()));
                addDaysValue(-0.5);
            }
            setSessionType("FH");
        } else if (sessionName.contains("2nd Half")) {
            if (dayCount == 1 || dayCount == 1) {
                tvTotalDays.setText(String.valueOf(0.5));
                setNumberOfDays("0.5");
            } else {
                tvTotalDays.setText(String.valueOf(computeDayDifference()));
                addDaysValue(-0.5);
            }
            setSessionType("SH");
        }

    }

    /**
     * Shows errorMessage, which SubmitLeaveTask fills from the response's "msg" before posting
     * this call.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton("Ok", alertClickListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Returns today as dd-MM-yyyy and also sets both the from and to date strings to that value.
     */
    public String getDate() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        String today = dateFormat.format(Calendar.getInstance().getTime());
        fromDate = today;
        toDate2 = today;
        return today;
    }

    public int getDaysDiff() {
        // Parses the two date labels with the dd/MM/yyyy pattern through daysBetween, which gives
        // 0 whenever a label fails to parse.
        int dateDifference = (int) daysBetween(new SimpleDateFormat("dd/MM/yyyy", Locale.US), tvFromDate.getText().toString(), tvToDate.getText().toString());
        System.out.println("dateDifference: " + dateDifference);
        return dateDifference;
    }

    /**
     * Handles the Apply button, the only view this activity registers itself on.
     */
    @Override
    public void onClick(View v) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Are You Sure to Apply?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitLeave();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setCancelable(false).show();


        // show() returns at once, so the remarks are read here, before the user can press Yes, and
        // submitLeave and sendLeaveRequest use this value.
        remarks = remarksField.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);

        /**
         * Toolbar setup
         */
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Leave Apply");
        toolbar.setTitleTextColor(Color.WHITE);

        /**
         * initialize views
         */
        tvDayDate = (TextView) findViewById(R.id.tv_applyleave_day_date);
        tvFromDate = (TextView) findViewById(R.id.tv_appleleave_fromDate_selected);
        tvToDate = (TextView) findViewById(R.id.tv_applyleave_todate_selected);
        tvTotalDays = (TextView) findViewById(R.id.tv_applyleave_totaldays);
        layout = (ConstraintLayout) findViewById(R.id.layout_applyleave);
        remarksField = (EditText) findViewById(R.id.et_applyleave_remarks);
        applyButton = (Button) findViewById(R.id.btn_applyleave_apply);
        // Registered before the spinners are set up; a tap only opens the confirmation dialog, and
        // the checks run later.
        applyButton.setOnClickListener(this);


        /**
         * Method to show current date
         */
        updateDayDateLabel();

        leaveTypeSpinner = (Spinner) findViewById(R.id.spinner_applyleave_leavetype);


        // The session options come from a string array resource, so handleSessionSelection depends
        // on their labels containing Full Day, 1st Half or 2nd Half.
        sessionSpinner = (Spinner) findViewById(R.id.spinner_applyleave_leavesession);
        ArrayAdapter<CharSequence> sessionAdapter = ArrayAdapter.createFromResource(this,
                R.array.leave_session, R.layout.simple_spinner_item_black);
        sessionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sessionSpinner.setAdapter(sessionAdapter);
        sessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sessionName = parent.getItemAtPosition(position).toString();

                // Runs on each selection, including the first one the spinner reports after the
                // adapter is set, when the dates may still be empty and the total stays at 0.
                handleSessionSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /**
         * From Date Picker
         */

        fromDateButton = (ImageButton) findViewById(R.id.imgBtn_applyleave_fromDate);
        toDateButton = (ImageButton) findViewById(R.id.imgBtn_applyleave_todate);

        // The picker opens on today's date. The listener field is read only when the button is
        // tapped, by which time onCreate has assigned it below.
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(ApplyLeave.this, fromDateListener, year, month, day);
                datePicker.show();
            }
        });

        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Clearing the time fields makes the gap between the two picked dates depend only
                // on the dates, not on the time of day the picker was used. computeDayDifference
                // counts whole days, so a leftover time of day would change the count.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);


                // fromDate is copied from the label text, so the value sent uses the same dd MMM
                // yyyy pattern as the display.
                fromDateValue = calendar.getTime();
                tvFromDate.setText(dateFormat.format(fromDateValue));
                fromDate = tvFromDate.getText().toString();

                // Recomputes as soon as either date changes; the count only becomes real once both
                // dates are set.
                computeDayDifference();

                // Puts the session spinner back on its first entry, since the recount has just
                // discarded any half-day deduction.
                sessionSpinner.setSelection(0);
            }
        };

        /**
         * To Date Picker
         */

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(ApplyLeave.this, toDateListener, year, month, day);
                datePicker.show();
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Clearing the time of day matches the from-date listener, so both dates are
                // midnights and their difference is a whole number of days.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                toDate = calendar.getTime();
                tvToDate.setText(dateFormat.format(toDate));
                toDate2 = tvToDate.getText().toString();

                // Recomputes and resets the session, as the from-date listener does.
                computeDayDifference();

                sessionSpinner.setSelection(0);

            }
        };
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Closes a showing progress dialog so its window is not left attached to an activity that
        // is being destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
        // Runs on every start, so the leave types are fetched again each time the screen returns
        // to the foreground.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String locationNumber = prefs.getString("LOC_NO   ", "");
        // The location number goes into the query as stored, empty if the key is missing.
        leaveTypesUrl = "https://leave-service.example/WebService1.asmx/getLeaveType?strLoc=" + locationNumber;

        /**
         * Load Leave Types
         */
        new LoadLeaveTypesTask().execute();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }

    /**
     * Fetches the leave types on a background thread and binds their names to the leave-type
     * spinner when done. Any failure leaves the lists empty and the spinner gets no entries.
     */
    private class LoadLeaveTypesTask extends AsyncTask<Void, Void, Void> {

        /**
         * Both lists are filled in the same loop, so a name's spinner position is also the index
         * of its code in leaveTypeList.
         */
        ArrayList<LeaveTypes> leaveTypeList = new ArrayList<>();
        ArrayList<String> leaveNameList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String response = null;
            JSONArray jsonArray = null;
            GetHttp gh = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + leaveTypesUrl);
                response = gh.run(leaveTypesUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: " + e.getMessage());
            }
            Log.e(TAG, "Response from url: " + response);
            // The body must be a JSON array of objects with LVCODE and LEAVENAME. A parse error
            // stops the loop, keeping the entries already added, still aligned.
            if (response != null) {

                try {

                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        LeaveTypes lt = new LeaveTypes();
                        lt.setLvCode(jsonobject.getString("LVCODE"));
                        lt.setLeaveName(jsonobject.getString("LEAVENAME"));
                        leaveTypeList.add(lt);
                        leaveNameList.add(jsonobject.getString("LEAVENAME"));
                        Log.d("get value", jsonobject.getString("LVCODE"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stops if the task was cancelled, so no adapter is set.
            if (isCancelled()) return;
            ArrayAdapter<String> leaveNamesAdapter = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.simple_spinner_item_black, leaveNameList);
            leaveNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(leaveNamesAdapter);
            leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the code, not the shown name, since the code is what goes into
                    // Leave_type and what the sick-leave check compares with "SL".
                    leaveType = leaveTypeList.get(position).getLvCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    /**
     * Sends applyUrl while a modal progress dialog is shown, and reports the outcome through
     * toasts, the error dialog or by finishing the activity. Each message is posted with
     * runOnUiThread because doInBackground runs off the UI thread.
     */
    private class SubmitLeaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot start a second submission while this one runs.
            progressDialog = new ProgressDialog(ApplyLeave.this);
            progressDialog.setMessage("Applying Leave...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String response = null;
            JSONObject jsonObject = null;
            GetHttp gh = new GetHttp();
            try {
                response = gh.run(applyUrl);
                Log.d(TAG, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws, the inner catch logs
                    // it, and execution falls through with a null response to the "Error 0x003"
                    // toast.
                    final String error = e.getMessage().toLowerCase();
                    if (error.contains("failed to connect to")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning early skips the response parsing; onPostExecute still closes
                        // the progress dialog.
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            Log.e(TAG, "Response from url: " + response);

            if (response != null) {

                try {
                    // Known server error pages are matched by text before any JSON parse. The
                    // check for a paused SQL Server with a failed login must stay ahead of the
                    // plain login-failed check, which would otherwise catch that text first.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("The service is unavailable")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Any body not matched above is parsed as a JSON object with "status" and
                        // "msg". A parse failure is logged and toasted, and the progress dialog
                        // is closed in onPostExecute.
                        jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        errorMessage = jsonObject.getString("msg");
                        Log.d(TAG, "doInBackground: " + status);
                        Log.d(TAG, "doInBackground: " + errorMessage);

                        // A "true" status shows the service message and finishes the activity. A
                        // "false" status shows it in the error dialog, and any other status shows
                        // nothing.
                        if (status.equalsIgnoreCase("true")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showErrorDialog();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {

                    // Reached when the body is not JSON or lacks "status" or "msg"; the user gets
                    // the same message as for no response.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    // A null response here means the request threw and the error handling above
                    // did not return.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String error = response;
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

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) return;
            // The dialog is closed here for every path through doInBackground, including errors,
            // but only when the task was not cancelled.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


        }
    }

}
