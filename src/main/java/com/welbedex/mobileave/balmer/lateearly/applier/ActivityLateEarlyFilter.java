/*
 * A filter screen for late and early entries. The user picks a mode, optionally a status, and
 * optionally a date range, and Apply sends these as query parameters to a web service. The screen
 * closes when the reply's status is true and Filter.setHasLEFilter returns true. onCreate wires
 * the views, spinners and date pickers, which write the shared fields leModeFilter, postYnFilter,
 * fromDateText and toDateText. loadFilterData copies those fields into filterUrl and starts
 * LoadFilterTask, which fetches off the UI thread and maps known server error texts to toasts. The
 * status spinner is used only when the launching intent did not already fix one status code.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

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

public class ActivityLateEarlyFilter extends AppCompatActivity {
    private static final String TAG = ActivityLateEarlyFilter.class.getSimpleName();
    TextView closeView, leModeLabel, statusLabel;
    Spinner modeSpinner, statusSpinner;
    TextView fromLabel, toLabel;
    EditText fromDateField, toDateField;
    Button cancelButton, applyButton;
    /**
     * Both date listeners are assigned later in onCreate, after the click handlers that hand them
     * to DatePickerDialog. This works because the handlers read them only on a tap, after onCreate
     * has returned.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    /**
     * Holds midnight of the picked day in the device time zone. It is stored, but only its
     * formatted text goes into the request.
     */
    private Date fromDate;
    private DatePickerDialog.OnDateSetListener toDateListener;
    private Date toDate;
    /**
     * Locale.US keeps month abbreviations in English whatever the device language, so strFromDate
     * and strToDate always have one form.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Both stay null until a date is picked; loadFilterData passes them through
     * CommonUtils.replaceNull.
     */
    private String fromDateText, toDateText;
    /**
     * leModeFilter is "L", "E" or null. postYnFilter comes from the intent or the status spinner
     * and is either a single code or the comma list "p,a,r,c,n".
     */
    private String leModeFilter, postYnFilter;
    /**
     * Written on the UI thread by loadFilterData and read in doInBackground, so it must be set
     * before the task is executed.
     */
    private String filterUrl;
    /**
     * Created anew for each request in onPreExecute. It is shared with onDestroy so that a dialog
     * still showing when the activity ends gets dismissed.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences empPrefs;

    /**
     * Shared by the close view and the cancel button; it ends the activity without sending any
     * request.
     */
    private void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the screen is closed via its close and cancel controls.
    }

    @Override
    protected void onDestroy() {
        // doInBackground can call finish while the dialog is up. Dismissing it here, before
        // super.onDestroy, keeps a dialog window from outliving its activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_early_filter);

        closeView = (TextView) findViewById(R.id.tv_filter_le_close);
        leModeLabel = (TextView) findViewById(R.id.tv_filter_le_le_mode_label);
        statusLabel = (TextView) findViewById(R.id.tv_filter_le_le_status_label);
        modeSpinner = (Spinner) findViewById(R.id.spinner_filter_le_le_mode);
        statusSpinner = (Spinner) findViewById(R.id.spinner_filter_le_le_status);
        fromLabel = (TextView) findViewById(R.id.tv_filter_le_from_label);
        toLabel = (TextView) findViewById(R.id.tv_filter_le_to_label);
        fromDateField = (EditText) findViewById(R.id.edt_filter_le_from_date);
        toDateField = (EditText) findViewById(R.id.edt_filter_le_to_date);

        cancelButton = (Button) findViewById(R.id.btn_filter_le_cancel);
        applyButton = (Button) findViewById(R.id.btn_filter_le_apply);

        // This file supplies EmpNo for the request, and an empty string is sent when it is missing.
        empPrefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);

        // Touches outside the window do not finish it. With Back disabled, the screen ends only
        // through close, cancel or a successful apply.
        setFinishOnTouchOutside(false);

        // With no extras, postYnFilter stays null, which leads to the branch below that shows the
        // status spinner.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postYnFilter = bundle.getString("post_yn");
        }

        // An incoming single code p, a, r or c (in any case) fixes the status, so the status row
        // is hidden and postYnFilter is sent as received. Any other value, including null, shows
        // the spinner, whose listener overwrites postYnFilter.
        if ((postYnFilter != null && postYnFilter.equalsIgnoreCase("p")) || (postYnFilter != null && postYnFilter.equalsIgnoreCase("a"))
                || (postYnFilter != null && postYnFilter.equalsIgnoreCase("r")) || (postYnFilter != null && postYnFilter.equalsIgnoreCase("c"))) {
            // INVISIBLE rather than GONE keeps the hidden row's space in the layout.
            statusLabel.setVisibility(View.INVISIBLE);
            statusSpinner.setVisibility(View.INVISIBLE);
        } else {

            ArrayAdapter<CharSequence> statusSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.late_early_status, R.layout.simple_spinner_item_white);
            statusSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            statusSpinner.setAdapter(statusSpinnerAdapter);
            // Android calls onItemSelected for the initial selection once the spinner is laid out.
            // So postYnFilter is set from the first array entry even if the user never touches the
            // spinner.
            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")) {
                        // "Select" sends all five codes as one comma list. An entry matching none
                        // of these texts leaves postYnFilter unchanged.
                        postYnFilter = "p,a,r,c,n";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Pending")) {
                        postYnFilter = "p";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Approved")) {
                        postYnFilter = "a";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Rejected")) {
                        postYnFilter = "r";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Cancelled")) {
                        postYnFilter = "c";
                    } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Cancellation Pending")) {
                        postYnFilter = "n";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        ArrayAdapter<CharSequence> modeSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.late_early_mode_spinner, R.layout.simple_spinner_item_white);
        modeSpinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeSpinnerAdapter);
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")) {
                    // With null here, strLE_L_E_Mode receives whatever CommonUtils.replaceNull
                    // returns for null.
                    leModeFilter = null;
                } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Late")) {
                    leModeFilter = "L";
                } else if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("Early")) {
                    leModeFilter = "E";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fromDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A picker opens only when both DateUtils checks pass. Otherwise the settings
                // alert is shown and no date changes.
                if (DateUtils.isTimeAutomatic(ActivityLateEarlyFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLateEarlyFilter.this)) {

                    // The picker opens on today's date, taken from the device clock.
                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH);
                    int day = now.get(Calendar.DAY_OF_MONTH);

                    // fromDateListener is read here at tap time, so it is already assigned even
                    // though it is set further down in onCreate.
                    DatePickerDialog dialog = new DatePickerDialog(ActivityLateEarlyFilter.this, fromDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLateEarlyFilter.this);
                }
            }
        });

        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // getInstance starts at the current instant, and every field is overwritten, so
                // the result is midnight of the picked day. The month arrives zero-based from the
                // picker, as Calendar.MONTH expects, so 0 formats as Jan.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                fromDate = c.getTime();

                // The field shows, and the request sends, the same dd MMM yyyy string.
                fromDateField.setText(dateFormat.format(fromDate));
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        toDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Follows the same flow as the from field, but writes toDate and toDateText.
                if (DateUtils.isTimeAutomatic(ActivityLateEarlyFilter.this) && DateUtils.isTimeZoneAutomatic(ActivityLateEarlyFilter.this)) {

                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH);
                    int day = now.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog dialog = new DatePickerDialog(ActivityLateEarlyFilter.this, toDateListener, year, month, day);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityLateEarlyFilter.this);
                }
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Uses the same midnight normalisation as fromDateListener.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                toDate = c.getTime();

                toDateField.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));
            }
        };

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both fields are empty, the request is accepted and sends no date range. If
                // exactly one is filled, a toast is shown and nothing is sent. The check reads the
                // visible field text, not fromDateText or toDateText.
                if (TextUtils.isEmpty(fromDateField.getText().toString().trim()) && !TextUtils.isEmpty(toDateField.getText().toString().trim())) {
                    Toast.makeText(ActivityLateEarlyFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDateField.getText().toString().trim()) && !TextUtils.isEmpty(fromDateField.getText().toString().trim())) {
                    Toast.makeText(ActivityLateEarlyFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    loadFilterData();
                }
            }
        });
    }

    private void loadFilterData() {
        // EmpNo defaults to an empty string when absent and is appended without
        // CommonUtils.replaceNull.
        String empNo = empPrefs.getString("EmpNo", "");

        // strEmployeeName always receives replaceNull's result for null. year comes from
        // DateUtils.getCurrentYear, and the other filter values go through replaceNull.
        filterUrl = "https://service.example/WebService1.asmx/getLEFilterString?strEmployeeName=" + CommonUtils.replaceNull(ActivityLateEarlyFilter.this, null)
                + "&strLE_L_E_Mode=" + CommonUtils.replaceNull(ActivityLateEarlyFilter.this, leModeFilter) + "&strLEStatus=" + CommonUtils.replaceNull(ActivityLateEarlyFilter.this, postYnFilter)
                + "&strFromDate=" + CommonUtils.replaceNull(ActivityLateEarlyFilter.this, fromDateText) + "&strToDate=" + CommonUtils.replaceNull(ActivityLateEarlyFilter.this, toDateText)
                + "&year=" + DateUtils.getCurrentYear(ActivityLateEarlyFilter.this) + "&strEmpNo=" + empNo;
        // A new task is created on each Apply, because an AsyncTask instance can be executed only
        // once.
        new LoadFilterTask().execute();
    }

    /**
     * An inner class, so it can reach filterUrl, progressDialog, runOnUiThread and finish of the
     * enclosing activity.
     */
    private class LoadFilterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. setCancelable(false) stops Back from
            // dismissing the dialog while the request runs.
            progressDialog = new ProgressDialog(ActivityLateEarlyFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread, so every toast is posted through runOnUiThread.
            GetHttp getHttp = new GetHttp();
            String response = null;

            try {
                response = getHttp.run(filterUrl);
                // This log line is reached only when run returns without throwing.
                Log.d(TAG, "doInBackground: " + filterUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // If getMessage is null, toLowerCase throws and the catch below logs it.
                    // response then stays null, and the null-response branch shows the 0x003
                    // toast.
                    final String exception = e.getMessage().toLowerCase();
                    // Connection failures get the fixed 0x001 toast; any other IO message is shown
                    // lowercased as it is.
                    if (exception.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001" + ".failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning null still lets onPostExecute close the dialog.
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + exception, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            Log.d(TAG, "doInBackground: " + response);
            // Known server error pages are matched by substring before JSON parsing. Each one gets
            // its own toast and an early return.
            if (response != null) {
                try {
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002" + ".The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004" + ".HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // This check must stay before the plain login check. A reply containing both
                    // texts would otherwise get 0x006 instead of 0x005.
                    if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005" + ".Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006" + ".Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // A JSONException, including a missing status key, shows the 0x003 toast. The
                    // dialog closes and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response);
                    final String status = jsonObject.getString("status");
                    Log.d(TAG, "doInBackground: " + status);

                    // The status is compared ignoring case. setHasLEFilter runs only when status
                    // is true, and the screen closes only if it returns true. finish is called
                    // while the task still runs, and onPostExecute later closes the dialog.
                    if (status.equalsIgnoreCase("true") && Filter.setHasLEFilter(ActivityLateEarlyFilter.this, true)) {
                        finish();
                    }

                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x003" + ".Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Reached only with a null response: either run threw and its handler also threw,
                // or run returned null.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003" + ".Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (response != null) {

                        final String msg = response;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after every return from doInBackground, including the early
            // returns.
            super.onPostExecute(aVoid);

            if (isCancelled()) {

            } else if (progressDialog.isShowing()) {
                // Cancels the dialog created in onPreExecute. isShowing skips a dialog that was
                // already dismissed, for example by onDestroy.
                progressDialog.cancel();
            }
        }
    }
}
