/*
 * Collects and submits a manual punch request: the punch date (no later than today), In or Out
 * mode, the punch time and remarks. Pickers and the spinner write their choices into fields, and
 * after a confirmation submitApplication checks those fields in turn and builds a GET request URL
 * with MP_Continue=N. ApplyTask sends requestUrl off the main thread, maps known server error
 * texts to toasts and parses a JSON reply. When the reply has status false and MPcontinue true,
 * showContinueDialog rebuilds the same URL with MP_Continue=Y and sends it again. The task and the
 * dialogs share requestUrl and responseMessage, so requestUrl must be built before each task
 * starts.
 */
package com.welbedex.mobileave.balmer.manualpunch;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualPunchApplyActivity extends AppCompatActivity {

    private static final String TAG = "ManualPunchApplyActivity";
    /**
     * Gives strings made of a two-digit day, a three-letter English month and a four-digit year,
     * such as 05 Mar followed by the year; Locale.US keeps the month name in English whatever the
     * device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    TextView todayDateView;
    TextView mpDateLabel;
    TextView mpDateView;
    TextView timeModeLabel;
    Spinner timeModeSpinner;
    TextView punchTimeLabel;
    TextView punchTimeView;
    TextView remarksLabel;
    EditText remarksEdit;
    Button applyButton;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Date selectedDate;
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    /**
     * punchDate, ioMode and punchTime stay null until the user sets them, and submitApplication
     * uses those nulls to find the first missing input.
     */
    private String punchDate;
    private String ioMode;
    private String punchTime;
    private String remarks;
    private String applyDate;
    private SharedPreferences prefs;
    /**
     * Written by submitApplication or by the continue dialog, and read by ApplyTask on its
     * background thread.
     */
    private String requestUrl;
    private ProgressDialog progressDialog;
    /**
     * Set from the reply's msg key on the background thread, and shown later by both dialogs on
     * the UI thread.
     */
    private String responseMessage;

    /**
     * Resends the request the user already filled in, using the stored field values; the only
     * caller passes "Y", which marks this as the repeat sent after the server asked for
     * confirmation.
     */
    private void showContinueDialog(final String continueFlag) {
        new AlertDialog.Builder(this)
                .setTitle("Are You Sure want to apply?")
                .setMessage(responseMessage).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                String empNo = prefs.getString("EmpNo", "");
                // Same URL layout as in submitApplication except for MP_Continue; only the remarks
                // are URL-encoded, and the other values are joined in as they are, so a missing
                // EmpNo sends an empty MP_Empno.
                requestUrl = "https://attendance.example/WebService1.asmx/MPApply?MP_Empno=" + empNo + "&MP_ApplyDate=" + applyDate
                        + "&MP_PunchDate=" + punchDate + "&MP_IOMode=" + ioMode + "&MP_PunchTime=" + punchTime
                        + "&MP_Remarks=" + Uri.encode(remarks) + "&MP_Year=" + DateUtils.getCurrentYear(ManualPunchApplyActivity.this) + "&MP_Continue=" + continueFlag;
                new ApplyTask().execute();
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        })
                .setCancelable(false)
                .show();
    }

    /**
     * Shows a modal progress dialog, sends requestUrl in doInBackground and hides the dialog
     * afterwards. Every toast or dialog raised from doInBackground goes through runOnUiThread,
     * because that method does not run on the main thread.
     */
    private class ApplyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ManualPunchApplyActivity.this);
            progressDialog.setMessage("Applying Manual Punch...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                // Any exception from the request is handled by the catch below; on success the
                // reply body goes on to the checks that follow.
                response = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + response);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The message is lowercased so the connection-failure text matches whatever
                    // its case. If the exception has no message, toLowerCase throws, the inner
                    // catch logs it, and the code goes on with response still null, which the null
                    // branch further down reports.
                    final String error = e.getMessage().toLowerCase();
                    if (error.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Ends the task after the error toast, so none of the reply handling below
                    // runs.
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            Log.e(TAG, "Response from url: " + response);
            if (response != null) {
                try {
                    // The checks run in order and the first match ends the task. The check for
                    // both a paused service and a failed login must come before the login-only
                    // check, or a body holding both texts would be reported as a plain login
                    // failure.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (TextUtils.isEmpty(response)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x007." + "No Response From Server.Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // Expects the keys MPcontinue, status and msg. A missing key or a non-JSON
                    // body throws JSONException, which is logged and reported to the user as a
                    // toast.
                    JSONObject jsonObject = new JSONObject(response);
                    String continueValue = jsonObject.getString("MPcontinue");
                    String status = jsonObject.getString("status");
                    responseMessage = jsonObject.getString("msg");

                    Log.d(TAG, "doInBackground: " + status);
                    Log.d(TAG, "doInBackground: " + responseMessage);
                    // On success the user gets the server message and returns to the list screen,
                    // and this form is finished. The checks that follow are separate ifs, but both
                    // require status false, so at most one outcome runs.
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ManualPunchApplyActivity.this, ManualPunchActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });

                    }

                    // For example MPcontinue "true" with status "false" asks the user to confirm
                    // and resend with Y, while "false" with "false" shows msg in an error dialog.
                    // Any other pair with status false shows nothing beyond the progress dialog
                    // closing.
                    if (continueValue.equalsIgnoreCase("true") && status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                showContinueDialog("Y");
                            }
                        });
                    }
                    if (continueValue.equalsIgnoreCase("false") && status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showErrorDialog();
                            }
                        });
                    }


                } catch (JSONException e) {
                    // Covers a body that is not JSON or that lacks one of the three keys.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } else {
                // Reached when response is null, for example after an exception that had no
                // message.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later."
                                        , Toast.LENGTH_SHORT).show();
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
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


            return null;
        }

    }

    /**
     * Checks the inputs in a fixed order and reports only the first problem. Missing remarks are
     * flagged on the text field itself and end the method early. Otherwise the request URL is
     * built and ApplyTask is started.
     */
    private void submitApplication() {
        String error = null;

        if (punchDate == null) {
            error = "Please select manual punch date";
        } else if (ioMode == null) {
            error = "Please select InTime or OutTime";
        } else if (punchTime == null) {
            error = "Please select manual punch time";
        } else if (Double.parseDouble(punchTime) <= 0.0) {
            error = "Please select proper manual punch time";
        } else if (remarksEdit.getText().toString().trim().isEmpty()) {
            remarksEdit.setError("Please enter remarks");
            return;
        }
        if (null != error) {
            Message.message(ManualPunchApplyActivity.this, error);
        } else {
            remarks = remarksEdit.getText().toString().trim();

            // The employee number comes from the EmpDetails preferences and falls back to an empty
            // string when it is not stored.
            prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
            String empNo = prefs.getString("EmpNo", "");
            requestUrl = "https://attendance.example/WebService1.asmx/MPApply?MP_Empno=" + empNo + "&MP_ApplyDate=" + applyDate
                    + "&MP_PunchDate=" + punchDate + "&MP_IOMode=" + ioMode + "&MP_PunchTime=" + punchTime
                    + "&MP_Remarks=" + Uri.encode(remarks) + "&MP_Year=" + DateUtils.getCurrentYear(this) + "&MP_Continue=N";
            new ApplyTask().execute();
        }
    }

    /**
     * Shows the server's msg from the last reply; its only caller is ApplyTask, when both flags
     * come back false.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(responseMessage).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_punch_apply);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Manual Punch Apply");
        setSupportActionBar(toolbar);


        todayDateView = findViewById(R.id.tv_mp_apply_today_date);
        mpDateLabel = findViewById(R.id.tv_mp_apply_mp_date_label);
        mpDateView = findViewById(R.id.tv_mp_apply_mp_date);
        timeModeLabel = findViewById(R.id.tv_mp_apply_time_mode_label);
        timeModeSpinner = findViewById(R.id.spinner_mp_apply_time_mode);
        punchTimeLabel = findViewById(R.id.tv_mp_apply_punch_time_label);
        punchTimeView = findViewById(R.id.tv_mp_apply_punch_time);
        remarksLabel = findViewById(R.id.tv_mp_apply_remarks_label);
        remarksEdit = findViewById(R.id.edt_mp_apply_remarks);
        applyButton = findViewById(R.id.btn_mp_apply_apply);

        // The apply date is fixed at today's date when the screen opens and is sent as
        // MP_ApplyDate.
        applyDate = DateUtils.getTodayDate(this);
        todayDateView.setText(DateUtils.getDayDate(this));

        mpDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the list screen, the picker opens only when date, time and time zone are
                // all automatic. It starts at today, and the max date stops any future day from
                // being picked.
                if (DateUtils.isTimeAutomatic(ManualPunchApplyActivity.this) && DateUtils.isTimeZoneAutomatic(ManualPunchApplyActivity.this)) {
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(ManualPunchApplyActivity.this,
                            dateSetListener, year, month, day);
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ManualPunchApplyActivity.this);
                }

            }
        });
        // Assigned after the click listener is registered; this works because the field is read
        // only when a click happens, once onCreate has finished.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The time of day is cleared because only the calendar date is kept and shown.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                selectedDate = calendar.getTime();
                mpDateView.setText(dateFormat.format(selectedDate));
                // punchDate is taken from the formatted text, so the server receives the dd MMM
                // yyyy form.
                punchDate = mpDateView.getText().toString();
            }
        };


        // Below line is for Select Time And Update in TextView using TimePickerDialog.
        punchTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check on automatic settings guards the time picker.
                if (DateUtils.isTimeAutomatic(ManualPunchApplyActivity.this) && DateUtils.isTimeZoneAutomatic(ManualPunchApplyActivity.this)) {
                    // Below line we are getting our
                    // current hour and minutes.
                    Calendar calendar = Calendar.getInstance();

                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);

                    // In below line we are creating a
                    // variable for time picker dialog.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            // pass the context.
                            ManualPunchApplyActivity.this, timeSetListener,
                            // pass hour and minute.
                            hour, minute, false);

                    // At last we are calling show
                    // to display our time picker dialog.
                    timePickerDialog.setCancelable(false);
                    timePickerDialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(ManualPunchApplyActivity.this);
                }
            }

        });

        timeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Builds hour.minutes with the minutes run through CommonUtils.get2DigitValue, so
                // hour 14 and minute 5 give 14.05 when that helper pads 5 to 05; hours are not
                // padded, so 9:30 gives 9.30.
                String strHr = String.valueOf(hour);
                String strMin = String.valueOf(minute);
                String time = strHr + "." + CommonUtils.get2DigitValue(ManualPunchApplyActivity.this, Integer.parseInt(strMin));
                punchTime = time;
                punchTimeView.setText(time);
            }
        };

        // The entries come from the manual_punch_mode array resource, and the spinner's label
        // layout decides the view type that onItemSelected casts to TextView.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.manual_punch_mode, R.layout.simple_spinner_item_black);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        timeModeSpinner.setAdapter(adapter);
        timeModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = ((TextView) view).getText().toString();
                // Only labels that contain In Time or Out Time change ioMode; any other entry
                // leaves the earlier value. A Spinner also reports its first selection without any
                // user action, so ioMode can already be set before the user touches it.
                if (item.contains("In Time")) {
                    ioMode = "I";
                } else if (item.contains("Out Time")) {
                    ioMode = "O";
                }
                Log.d(TAG, "onItemSelected: " + item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Asks for confirmation first; only Yes runs validation and submission, and No just closes
        // the dialog.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ManualPunchApplyActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are You Sure to Apply?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        submitApplication();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that is still showing, so it is not left attached to a window
        // that is being destroyed while a request is in progress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
