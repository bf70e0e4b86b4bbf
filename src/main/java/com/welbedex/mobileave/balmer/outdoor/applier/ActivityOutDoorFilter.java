/*
 * Lets the user choose an out-door type, a status and a date range, sends them as query parameters
 * to a web service, and closes the screen when the service reports a match. The spinner and
 * date-picker listeners set up in onCreate write the chosen values into fields. The apply button
 * checks the date pair and then calls fetchODFilter, which builds requestUrl from those fields and
 * starts FilterFetchTask. The task shows a blocking progress dialog, runs the request off the UI
 * thread and reports each outcome with a toast or dialog through runOnUiThread.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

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

public class ActivityOutDoorFilter extends AppCompatActivity {

    private static final String TAG = ActivityOutDoorFilter.class.getSimpleName();
    TextView filterLabel;
    TextView closeView;
    TextView odTypeLabel;
    Spinner odTypeSpinner;
    TextView fromLabel;
    TextView toLabel;
    EditText fromDateEdit;
    EditText toDateEdit;
    TextView odStatusLabel;
    Spinner odStatusSpinner;
    Button cancelButton;
    Button applyButton;
    /**
     * One formatter serves both date listeners, so the text shown in the date boxes is also the
     * text sent to the service; Locale.US keeps the month abbreviations in English whatever the
     * device language is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * These fields carry the user's choices from the listeners to fetchODFilter: type and status
     * come from the spinners (status can also come from the intent), and the date texts come from
     * the pickers. Each one stays null until it is set.
     */
    private Date fromDate, toDate;
    /**
     * requestUrl is written by fetchODFilter and read by FilterFetchTask.doInBackground on the
     * worker thread.
     */
    private String outDoorType, outDoorStatus, fromDateText, toDateText, requestUrl;
    /**
     * Created in onPreExecute, closed in onPostExecute, and dismissed in onDestroy if it is still
     * showing.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;

    /**
     * With an empty body the back key does nothing, so the screen closes only through the close
     * view, the cancel button or a successful filter.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Copies the current selections into locals, builds the full GET URL into requestUrl and
     * starts a new FilterFetchTask. It returns at once; the outcome is handled by the task.
     */
    private void fetchODFilter() {

        // The employee-name parameter is always built from null; like the other optional values it
        // passes through CommonUtils.replaceNull before being appended.
        final String name = null;
        final String strOutDoorType = outDoorType;
        final String strOutDoorStatus = outDoorStatus;
        final String strFromDate = fromDateText;
        final String strToDate = toDateText;
        final String strYear = DateUtils.getCurrentYear(this);

        // The employee number comes from the "EmpDetails" preferences opened in onCreate,
        // defaulting to an empty string if it was never stored. prefs must be set before this
        // runs.
        String empNo = prefs.getString("EmpNo", "");

        // The parameter names, including the lowercase "stroutDoorType", are what the service
        // receives. strYear and strEmpNo are appended as they are, without replaceNull.
        requestUrl = "https://attendance.example/WebService1.asmx/getODFilterString?strEmployeeName=" + CommonUtils.replaceNull(this, name) + "&stroutDoorType=" + CommonUtils.replaceNull(this, strOutDoorType) + "&strOutDoorStatus=" + CommonUtils.replaceNull(this, strOutDoorStatus) + "&strFromDate=" + CommonUtils.replaceNull(this, strFromDate) + "&strToDate=" + CommonUtils.replaceNull(this, strToDate) + "&strYear=" + strYear + "&strEmpNo=" + empNo;
        // The task is started only after requestUrl is assigned, because doInBackground reads that
        // field rather than taking the URL as a parameter.
        FilterFetchTask sendOutDoorTask = new FilterFetchTask();
        sendOutDoorTask.execute();
    }

    /**
     * Called through runOnUiThread when the service answers with status "false"; the OK button
     * only dismisses the dialog, so the filter screen stays open for another try.
     */
    private void showNoDataDialog() {
        new AlertDialog.Builder(this).setTitle("Error").setMessage("No Data Found That Matches Your Filter").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    private void closeFilter() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door_filter);
        // Touches outside the window do not close it, so the screen can only be left through the
        // paths the code provides.
        setFinishOnTouchOutside(false);

        filterLabel = (TextView) findViewById(R.id.tv_filter_od_filter_od_label);
        closeView = (TextView) findViewById(R.id.tv_filter_od_close);
        odTypeLabel = (TextView) findViewById(R.id.tv_filter_od_od_type_label);
        odTypeSpinner = (Spinner) findViewById(R.id.spinner_filter_od_od_type);
        fromLabel = (TextView) findViewById(R.id.tv_filter_od_from_label);
        toLabel = (TextView) findViewById(R.id.tv_filter_od_to_label);
        fromDateEdit = (EditText) findViewById(R.id.edt_filter_od_fromdate);
        toDateEdit = (EditText) findViewById(R.id.edt_filter_od_todate);
        odStatusLabel = (TextView) findViewById(R.id.tv_filter_od_od_status_label);
        odStatusSpinner = (Spinner) findViewById(R.id.spinner_filter_od_od_status);
        cancelButton = (Button) findViewById(R.id.btn_filter_od_cancel);
        applyButton = (Button) findViewById(R.id.btn_filter_od_apply);

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeFilter();
            }
        });

        // The type choices come from the out_door_type array resource, and the listener below
        // turns the chosen label into the code sent to the service.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.out_door_type, R.layout.simple_spinner_item_white);

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        odTypeSpinner.setAdapter(adapter);

        odTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Matching is case-insensitive on the label text. "All Types" sends both codes as
                // "D,T". A label that matches none of the three leaves outDoorType unchanged.
                if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("All Types")) {
                    outDoorType = "D,T";
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Date")) {
                    outDoorType = "D";
                } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Time")) {
                    outDoorType = "T";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // "post_yn" from the launching intent can fix the status in advance; without extras
        // outDoorStatus stays null here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outDoorStatus = extras.getString("post_yn");
        }

        // A single incoming code of p, a, r or c fixes the status: the spinner is hidden and that
        // code is sent unchanged. INVISIBLE keeps the layout space. Any other value, including
        // null or "n", shows the spinner, whose listener then overwrites outDoorStatus.
        if ((outDoorStatus != null && outDoorStatus.equalsIgnoreCase("p")) || (outDoorStatus != null && outDoorStatus.equalsIgnoreCase("a")) || (outDoorStatus != null && outDoorStatus.equalsIgnoreCase("r")) || (outDoorStatus != null && outDoorStatus.equalsIgnoreCase("c"))) {
            odStatusLabel.setVisibility(View.INVISIBLE);
            odStatusSpinner.setVisibility(View.INVISIBLE);
        } else {
            ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(this, R.array.out_door_status, R.layout.simple_spinner_item_white);

            statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            odStatusSpinner.setAdapter(statusAdapter);

            odStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // "Select" means every status, sent as all five codes "p,a,r,c,n"; each other
                    // label maps to one code, and "Cancellation Pending" maps to "n".
                    if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Select")) {
                        outDoorStatus = "p,a,r,c,n";
                    } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("pending")) {
                        outDoorStatus = "p";
                    } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("approved")) {
                        outDoorStatus = "a";
                    } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("rejected")) {
                        outDoorStatus = "r";
                    } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("cancelled")) {
                        outDoorStatus = "c";
                    } else if (adapterView.getItemAtPosition(i).toString().equalsIgnoreCase("Cancellation Pending")) {
                        outDoorStatus = "n";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }

        fromDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when both automatic date/time and automatic time zone are
                // on, and it starts at today's date; otherwise the settings alert is shown
                // instead.
                if (DateUtils.isTimeAutomatic(ActivityOutDoorFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoorFilter.this)) {
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog fromDatePickerDialog = new DatePickerDialog(ActivityOutDoorFilter.this, fromDateListener, year, month, day);
                    fromDatePickerDialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityOutDoorFilter.this);
                }
            }
        });

        // The click handler reads fromDateListener when it is tapped, not when it is registered,
        // so assigning the listener afterwards in onCreate still works before any tap can arrive.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The chosen day is set to midnight so that no time-of-day part remains in
                // fromDate. DatePicker months are zero-based: March arrives as 2, and
                // SimpleDateFormat prints it as "Mar".
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                fromDate = mCalendar.getTime();
                fromDateEdit.setText(dateFormat.format(fromDate));
                // The stored text matches the text in the box, so what the user sees is exactly
                // what fetchODFilter sends.
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        toDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DateUtils.isTimeAutomatic(ActivityOutDoorFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoorFilter.this)) {
                    Log.d(TAG, "onClick: " + toDateEdit.getText().toString());
                    Calendar mCalendar = Calendar.getInstance();
                    int year = mCalendar.get(Calendar.YEAR);
                    int month = mCalendar.get(Calendar.MONTH);
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog toDatePickerDialog = new DatePickerDialog(ActivityOutDoorFilter.this, toDateListener, year, month, day);
                    toDatePickerDialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityOutDoorFilter.this);
                }
            }
        });

        // Mirrors fromDateListener for the end of the range, filling toDate, the to-date box and
        // toDateText.
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                toDate = mCalendar.getTime();
                toDateEdit.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));
            }
        };

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a half-filled range is rejected. If both boxes are empty the request is
                // still sent, with both date texts null; if both are filled it is sent with both
                // texts. The order of the two dates is not checked.
                if (TextUtils.isEmpty(fromDateEdit.getText().toString().trim()) && !(TextUtils.isEmpty(toDateEdit.getText().toString().trim()))) {
                    Toast.makeText(ActivityOutDoorFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateEdit.getText().toString().trim()) && !(TextUtils.isEmpty(fromDateEdit.getText().toString().trim()))) {
                    Toast.makeText(ActivityOutDoorFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    fetchODFilter();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs again on every resume, for example after the user returns from the system
        // settings the alert pointed to.
        if (!DateUtils.isTimeAutomatic(ActivityOutDoorFilter.this) || !DateUtils.isTimeZoneAutomatic(ActivityOutDoorFilter.this)) {
            DateUtils.showAlertForDateTimeSettings(ActivityOutDoorFilter.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the progress dialog from outliving the activity when it is
        // destroyed while a request is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Does the whole request on the background thread, including parsing and choosing messages.
     * Every UI change from it goes through runOnUiThread, except the call to finish().
     */
    private class FilterFetchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                // GetHttp.run blocks until the response arrives; an IOException here means no body
                // was received.
                response = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + requestUrl);
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws; the outer catch logs
                    // that error and execution falls through with response still null, which shows
                    // the "Server not responding" toast below.
                    final String lowerCase = ioexception.getMessage().toLowerCase();
                    if (lowerCase.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + lowerCase, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returning here skips all parsing; onPostExecute still runs and closes the
                    // progress dialog.
                    return null;
                } catch (Exception localException1) {
                    localException1.printStackTrace();
                }
            }

            Log.d(TAG, "doInBackground: " + response);

            // Known server error texts are checked with substring matches before any JSON parsing,
            // so an HTML or plain-text error page produces a specific toast instead of a
            // JSONException.
            if (response != null) {
                try {
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        JSONObject actualJsonObject = null;

                        actualJsonObject = new JSONObject(response);
                        String status = actualJsonObject.getString("status");
                        Log.d(TAG, "doInBackground: " + status);
                        // A "true" status closes the screen only when Filter.setHasODFilter also
                        // returns true. A status other than "true" or "false" changes nothing
                        // apart from the progress dialog closing.
                        if (status.equalsIgnoreCase("true") && Filter.setHasODFilter(ActivityOutDoorFilter.this, true)) {
                            finish();
                        }
                        // A body that is not JSON or lacks "status" throws JSONException, which is
                        // logged and reported to the user with a message.
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showNoDataDialog();
                                }
                            });
                        }
                    }
                } catch (JSONException localJSONException) {
                    // The JSON parser's message is shown as it is, as a long toast, on the UI
                    // thread.
                    localJSONException.printStackTrace();
                    final String ex = localJSONException.getMessage();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                try {
                    // Reached after an IOException that was handled by the outer catch instead of
                    // returning, or when run returned null.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String content = response;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + content, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception localException2) {
                    localException2.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // If the task was cancelled, the dialog is left as it is; onDestroy dismisses it if it
            // is still showing.
            if (isCancelled()) {
                return;
            }

            // progressDialog is assigned in onPreExecute before doInBackground starts, so it is
            // not null when this runs.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. Because the dialog cannot be cancelled,
            // the user cannot start a second request while one is running.
            progressDialog = new ProgressDialog(ActivityOutDoorFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
