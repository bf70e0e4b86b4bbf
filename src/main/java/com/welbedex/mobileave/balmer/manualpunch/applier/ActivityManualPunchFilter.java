/*
 * Collects manual punch filter choices (in/out mode, status, from and to dates) and sends them as
 * query parameters to a web service. The spinner listeners and date pickers write into fields that
 * fetchFilter reads later to build the request URL. The URL is stored in a field that
 * FilterDataTask reads on its background thread. The task first checks the response text for known
 * server error phrases and otherwise parses it as JSON. A "true" status records through Filter
 * that a filter is active and closes the screen, while "false" shows a no-data dialog. The date
 * pickers open only while both of DateUtils' automatic date and time checks pass.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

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
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Filter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityManualPunchFilter extends AppCompatActivity {

    private static final String TAG = ActivityManualPunchFilter.class.getSimpleName();
    TextView closeLabel,
            mpModeLabel,
            mpStatusLabel;
    Spinner mpModeSpinner,
            mpStatusSpinner;
    TextView fromLabel,
            toLabel;
    EditText fromDateEdit,
            toDateEdit;
    Button cancelButton,
            applyButton;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private Date fromDate;
    private DatePickerDialog.OnDateSetListener toDateListener;
    private Date toDate;
    private ProgressDialog progressDialog;
    /**
     * Formats dates as a two-digit day, a three-letter month and a four-digit year; Locale.US
     * keeps the month abbreviation in English on any device, for both the field text and the
     * strings sent to the server.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * These stay null until the matching picker sets them and go through CommonUtils.replaceNull
     * when the URL is built, so a date that was never picked is sent as whatever replaceNull gives
     * for null.
     */
    private String fromDateText, toDateText;


    /**
     * Set to "I" for In Time, "O" for Out Time, or null when "Select" is chosen.
     */
    private String modeFilter;
    /**
     * Holds one status letter taken from the launching intent or the spinner, or the comma-joined
     * list "p,a,r,c,n" when the spinner shows "Select".
     */
    private String postYn;
    /**
     * Written by fetchFilter just before the task starts and read by the task's background thread.
     */
    private String url;

    private SharedPreferences prefs;


    /**
     * Left empty so the back key does nothing; the screen closes only through the close label, the
     * cancel button or a successful filter.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manual_punch_filter);
        closeLabel = (TextView) findViewById(R.id.tv_filter_mp_close);
        mpModeLabel = (TextView) findViewById(R.id.tv_filter_mp_mp_mode_label);
        mpStatusLabel = (TextView) findViewById(R.id.tv_filter_mp_mp_status_label);
        mpModeSpinner = (Spinner) findViewById(R.id.spinner_filter_mp_mp_mode);
        mpStatusSpinner = (Spinner) findViewById(R.id.spinner_filter_mp_mp_status);
        fromLabel = (TextView) findViewById(R.id.tv_filter_mp_from_label);
        toLabel = (TextView) findViewById(R.id.tv_filter_mp_to_label);
        fromDateEdit = (EditText) findViewById(R.id.edt_filter_mp_from_date);
        toDateEdit = (EditText) findViewById(R.id.edt_filter_mp_to_date);
        cancelButton = (Button) findViewById(R.id.btn_filter_mp_cancel);
        applyButton = (Button) findViewById(R.id.btn_filter_mp_apply);

        // Supplies the "EmpNo" value that fetchFilter sends with the request.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);


        // Stops the activity from finishing when the user touches outside its window.
        this.setFinishOnTouchOutside(false);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postYn = extras.getString("post_yn");
        }

        // Because && binds tighter than ||, each pair is a null check and then a case-insensitive
        // match. A launch status of p, a, r or c fixes the status and hides its controls
        // (INVISIBLE keeps their layout space), while null, "n" or any other value shows the
        // status spinner.
        if (postYn != null && postYn.equalsIgnoreCase("p") || postYn != null && postYn.equalsIgnoreCase("a") || postYn != null && postYn.equalsIgnoreCase("r") || postYn != null && postYn.equalsIgnoreCase("c")) {
            mpStatusLabel.setVisibility(View.INVISIBLE);
            mpStatusSpinner.setVisibility(View.INVISIBLE);
        } else {
            ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(this,
                    R.array.manual_punch_status, R.layout.simple_spinner_item_white);
            statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mpStatusSpinner.setAdapter(statusAdapter);

            // Maps the selected label to a status code by case-insensitive text match; a label not
            // in this list leaves postYn as it was.
            mpStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = parent.getItemAtPosition(position).toString();
                    if (item.equalsIgnoreCase("Select")) {
                        postYn = "p,a,r,c,n";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("pending")) {
                        postYn = "p";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("approved")) {
                        postYn = "a";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("rejected")) {
                        postYn = "r";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("cancelled")) {
                        postYn = "c";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Cancellation Pending")) {
                        postYn = "n";
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        }


        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(this,
                R.array.manual_punch_mode_spinner, R.layout.simple_spinner_item_white);
        modeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mpModeSpinner.setAdapter(modeAdapter);

        // Maps "Select" to null, "In Time" to "I" and "Out Time" to "O"; any other label returns
        // early and keeps the previous modeFilter.
        mpModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                if (item.equalsIgnoreCase("Select")) {
                    modeFilter = null;
                } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("In Time")) {
                    modeFilter = "I";
                } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Out Time")) {
                    modeFilter = "O";
                } else return;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // fromDateListener is assigned further down in onCreate, but this handler reads it only on
        // a click, when it is already set.
        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the picker only when both DateUtils checks pass; otherwise the DateUtils
                // settings alert is shown and no date can be picked.
                if (DateUtils.isTimeAutomatic(ActivityManualPunchFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityManualPunchFilter.this)) {


                    // The picker opens on today's date.
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(ActivityManualPunchFilter.this, fromDateListener, year, month, day).show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityManualPunchFilter.this);
                }
            }
        });

        fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Calendar months are zero-based, like DatePicker's monthOfYear, so the value is
                // passed straight through. The time fields are then cleared so fromDate is the
                // start of the chosen day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);


                fromDate = calendar.getTime();
                fromDateEdit.setText(dateFormat.format(fromDate));
                // Keeps the formatted text in its own field because fetchFilter builds the URL
                // from this string, not from the EditText.
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same DateUtils check as the from-date field, so both pickers follow the
                // same rule.
                if (DateUtils.isTimeAutomatic(ActivityManualPunchFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityManualPunchFilter.this)) {

                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    new DatePickerDialog(ActivityManualPunchFilter.this, toDateListener, year, month, day).show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityManualPunchFilter.this);
                }
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Mirrors the from-date listener: the chosen day at midnight, shown in the field
                // and kept as text for the URL.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                toDate = calendar.getTime();
                toDateEdit.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));


            }
        };

        // Both the close label and the cancel button just finish the screen without sending a
        // request.
        closeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dates must be both empty or both filled. For example, a from date with an
                // empty to date shows "Please Select To Date" and sends nothing, while two empty
                // fields send the request with no dates.
                if (TextUtils.isEmpty(fromDateEdit.getText().toString().trim()) && !TextUtils.isEmpty(toDateEdit.getText().toString().trim())) {
                    Toast.makeText(ActivityManualPunchFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateEdit.getText().toString().trim()) && !TextUtils.isEmpty(fromDateEdit.getText().toString().trim())) {
                    Toast.makeText(ActivityManualPunchFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    fetchFilter();
                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the settings screen with automatic time
        // still off shows the alert again.
        if (!(DateUtils.isTimeAutomatic(ActivityManualPunchFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityManualPunchFilter.this))) {
            DateUtils.showAlertForDateTimeSettings(ActivityManualPunchFilter.this);
        }
    }

    private void fetchFilter() {
        // Falls back to an empty employee number when "EmpNo" was never stored.
        String empNo = prefs.getString("EmpNo", "");

        // The employee name parameter is always built from replaceNull(this, null). For example,
        // "In Time" with "Pending" and no dates sends strMP_I_O_Mode from "I", strMpStatus from
        // "p", and both date parameters from replaceNull applied to null.
        url = "https://attendance.example/WebService1.asmx/getMPFilterString?strEmployeeName=" + CommonUtils.replaceNull(this, null) +
                "&strMP_I_O_Mode=" + CommonUtils.replaceNull(this, modeFilter) +
                "&strMpStatus=" + CommonUtils.replaceNull(this, postYn) +
                "&strFromDate=" + CommonUtils.replaceNull(this, fromDateText) +
                "&strToDate=" + CommonUtils.replaceNull(this, toDateText) +
                "&year=" + DateUtils.getCurrentYear(this) +
                "&strEmpNo=" + empNo;
        // onPreExecute shows the progress dialog on the UI thread before the background request
        // starts.
        new FilterDataTask().execute();
    }


    /**
     * The OK button only closes the dialog; the filter screen stays open so the user can change
     * the criteria.
     */
    private void showNoDataAlert() {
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

    private void closeActivity() {
        finish();
    }


    /**
     * Runs the request off the UI thread. onPreExecute shows a non-cancelable progress dialog,
     * doInBackground hands off to fetchFilterData, and onPostExecute hands off to dismissProgress,
     * which closes that dialog.
     */
    private class FilterDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the background thread, so every toast and dialog is posted through
         * runOnUiThread. It always returns null, and results are acted on directly here rather
         * than passed to onPostExecute.
         */
        protected Void fetchFilterData(Void... params) {

            GetHttp http = new GetHttp();
            String response = null;

            try {
                response = http.run(url);
                Log.d(TAG, "doInBackground: " + url);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, the NullPointerException is caught below
                    // and execution falls through with response still null, which then shows the
                    // "Server not responding" toast.
                    final String error = e.getMessage().toLowerCase();
                    if (error.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returns early so that a failed connection shows only one toast.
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Log.d(TAG, "doInBackground: " + response);

            if (response != null) {
                try {
                    // The text checks run before JSON parsing because these server error pages are
                    // not JSON. The check for both the paused-service and login phrases must come
                    // before the login-only check, or it could never match.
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

                        // A response without a "status" key throws JSONException, which is only
                        // logged; no message is shown, and the progress dialog still closes in
                        // onPostExecute.
                        JSONObject jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status");
                        Log.d(TAG, "doInBackground: " + status);

                        if (status.equalsIgnoreCase("true")) {
                            // The screen closes only when Filter.setHasMPFilter reports success;
                            // otherwise it stays open with no message.
                            if (Filter.setHasMPFilter(ActivityManualPunchFilter.this, true)) {
                                finish();
                            }
                        }

                        // A status that is neither "true" nor "false" leaves the screen unchanged
                        // with no message.
                        if (status.equalsIgnoreCase("false")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoDataAlert();
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // This branch is reached only when no response text was obtained.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String errorMessage = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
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
         * Returns without touching the dialog if the task was cancelled; otherwise it closes the
         * dialog that onPreExecute opened.
         */
        protected void dismissProgress(Void result) {
            super.onPostExecute(result);
            if (isCancelled())
                return;

            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchFilterData(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissProgress(result);
        }

        /*
            1. Show ProgressDialog while checking
        */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityManualPunchFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity's window goes away, so it
        // is not left attached to a destroyed window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
