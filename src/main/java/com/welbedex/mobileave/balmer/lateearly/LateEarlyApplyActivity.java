/*
 * Collects a late or early application: a date from a picker with a fixed earliest date, a mode
 * from a spinner, and remarks. Apply asks for confirmation, then submitApplication checks the
 * fields, builds a GET URL, and ApplyTask sends it off the UI thread. The reply is first checked
 * for known server error phrases, then parsed as JSON with "status" and "msg". "true" shows the
 * message and returns to ActivitylateEarly, and "false" shows the message in an error dialog. The
 * listeners write punchDate, leMode, remarks and requestUrl, and the task reads them. The task
 * writes message, and the UI-thread code it posts reads it.
 */
package com.welbedex.mobileave.balmer.lateearly;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Message;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LateEarlyApplyActivity extends AppCompatActivity {
    private static final String TAG = "LateEarlyApplyActivity";

    private TextView todayDateText,leDateLabel,leDateText,timeModeLabel,remarksLabel;
    private Spinner timeModeSpinner;
    private EditText remarksEdit;
    private Button applyButton;

    /**
     * punchDate and leMode stay null until the picker and the spinner set them, and
     * submitApplication treats null as "not chosen yet". message holds the server's "msg" for the
     * toast or the error dialog.
     */
    private String todayDate,punchDate,remarks,leMode,message;
    /**
     * Produces a two-digit day, an English three-letter month and a four-digit year, whatever the
     * device language. That exact string becomes LE_PunchDate.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.US);
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Date leDate;
    private ProgressDialog progressDialog;
    private String requestUrl;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_early_apply);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        todayDateText = findViewById(R.id.tv_le_apply_today_date);
        leDateLabel = findViewById(R.id.tv_le_apply_le_date_label);
        leDateText = findViewById(R.id.tv_le_apply_le_date);
        timeModeLabel = findViewById(R.id.tv_le_apply_time_mode_label);
        timeModeSpinner = findViewById(R.id.spinner_le_apply_time_mode);
        remarksLabel = findViewById(R.id.tv_le_apply_remarks_label);
        remarksEdit = findViewById(R.id.edt_le_apply_remarks);
        applyButton = findViewById(R.id.btn_le_apply_apply);

        // Read once when the activity is created. If the screen stays open past midnight,
        // LE_ApplyDate still carries the earlier value.
        todayDate = DateUtils.getTodayDate(this);
        todayDateText.setText(DateUtils.getDayDate(this));

        leDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isTimeAutomatic = DateUtils.isTimeAutomatic(LateEarlyApplyActivity.this);
                boolean isTimeZoneAutomatic = DateUtils.isTimeZoneAutomatic(LateEarlyApplyActivity.this);
                if (isTimeAutomatic && isTimeZoneAutomatic){
                    // The picker opens on the current date.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    String dateStr=DateUtils.getTodayDate_dd_MM_yyyy(LateEarlyApplyActivity.this);
                    int cur_month = Integer.parseInt(dateStr.substring(6, 10));
                    Calendar cal2 = Calendar.getInstance();
                    // Only the year, month and day are replaced, so cal2 keeps the current time of
                    // day, and the picker's lower bound is that moment on that day.
                    cal2.set(2018, 0, 1);//restricting down date to set
                    Log.d(TAG, "onClick: "+ cal2.getTimeInMillis());
                    DatePickerDialog dialog = new DatePickerDialog(
                            LateEarlyApplyActivity.this,
                            dateSetListener,
                            year,month,day);
                    dialog.getDatePicker().setMinDate(cal2.getTimeInMillis());
                    // Not cancelable, so the dialog closes only through its own buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else{
                    DateUtils.showAlertForDateTimeSettings(LateEarlyApplyActivity.this);
                }
            }
        });

        // This is assigned after the click listener above is attached. That is fine because the
        // click handler reads dateSetListener only when tapped, and by then onCreate has finished.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                // Zeroing the time makes leDate midnight of the chosen day. Only the formatted day
                // is sent anyway.
                calendar.set(Calendar.HOUR_OF_DAY,0);
                calendar.set(Calendar.MINUTE,0);
                calendar.set(Calendar.SECOND,0);
                calendar.set(Calendar.MILLISECOND,0);

                leDate = calendar.getTime();
                leDateText.setText(simpleDateFormat.format(leDate));
                // punchDate is read back from the text that was just set, so it always equals the
                // formatted string.
                punchDate=leDateText.getText().toString();
            }
        };

        ArrayAdapter<CharSequence> timeModeAdapter = ArrayAdapter.createFromResource(this,
                R.array.late_early_mode, R.layout.simple_spinner_item_black);
        timeModeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        timeModeSpinner.setAdapter(timeModeAdapter);

        timeModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The mode comes from the visible item text. "Early" is tested first, so text
                // containing both words gives "E". Text containing neither leaves leMode as it
                // was, which may still be null.
                String s = ((TextView) view).getText().toString();
                if (s.contains("Early")){
                    leMode="E";
                } else if (s.contains("Late")){
                    leMode="L";
                }
                Log.d(TAG, "onItemSelected: " + s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes runs submitApplication, and No only closes the dialog. Nothing is sent until
                // the user confirms.
                new AlertDialog.Builder(LateEarlyApplyActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are You Sure to Apply?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitApplication();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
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
        // Dismisses a progress dialog that is still showing when the activity is destroyed, so its
        // window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Checks run in order: date, then mode, then remarks. Only the first failing check reports,
     * and nothing is sent. Remarks made only of spaces count as empty.
     */
    private void submitApplication() {
        if (punchDate == null) {
            Message.message(this,"Please select late early date");
        } else if (leMode == null) {
            Message.message(this,"Please select Late or Early");

        } else if(remarksEdit.getText().toString().trim().isEmpty()){
            remarksEdit.setError("Please enter remarks");
        } else{
            // Get remarks
            remarks = remarksEdit.getText().toString().trim();

            // A missing "EmpNo" becomes an empty string in the URL.
            prefs = this.getApplicationContext().getSharedPreferences("EmpDetails",MODE_PRIVATE);
            // Build request url
            requestUrl = "https://attendance.example/WebService1.asmx/LEApply?LE_Empno=" + prefs.getString("EmpNo","") + "&LE_ApplyDate=" +todayDate + "&LE_PunchDate=" +punchDate
                    + "&LE_IOMode=" +leMode + "&LE_PunchTime=2&LE_Remarks=" + Uri.encode(remarks) + "&LE_Year=" + DateUtils.getCurrentYear(this);

        // Reached only when all three checks pass.
        new ApplyTask().execute();
        }
    }

    /**
     * Execute web service via AsyncTask
     * Pass {@link Void} type
     */
    private class ApplyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so that onPostExecute and onDestroy can both dismiss it.
            progressDialog = new ProgressDialog(LateEarlyApplyActivity.this);
            progressDialog.setMessage("Applying Late Early...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String responseFromUrl = null;

            // getting the response from url
            try {
                Log.d(TAG, "doInBackground: "+requestUrl);
                responseFromUrl = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: "+responseFromUrl);
            } catch (final Exception e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws. The inner catch prints
                    // that, the code falls through with responseFromUrl still null, and the 0x003
                    // toast is shown.
                    final String errorMessage = e.getMessage().toLowerCase();
                    // A connection failure gets the fixed 0x001 text. Any other exception message
                    // is shown as it is, in lower case.
                    if (errorMessage.contains("failed to connect to")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001." + "failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // The order of the phrase checks matters. 0x005 needs both "paused" and "Login
            // failed", so it must be tested before 0x006, which needs only "Login failed";
            // swapping them would make 0x005 unreachable.
            Log.e(TAG, "Response from url: " + responseFromUrl);
            if (responseFromUrl!=null) {
                try {
                    if (responseFromUrl.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if(responseFromUrl.contains("The service is unavailable")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if(responseFromUrl.contains("SQL Server service has been paused") && responseFromUrl.contains("Login failed for user")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    if(responseFromUrl.contains("Login failed for user")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // The empty body is rejected here because new JSONObject("") would throw. That
                    // throw would only give the generic 0x003 toast.
                    if (TextUtils.isEmpty(responseFromUrl)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x007." + "No Response From Server.Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // The body must be a JSON object with "status" and "msg". A missing key or
                    // non-JSON text throws JSONException, which is printed and shown as a toast
                    // below.
                    JSONObject mainJsonObject = new JSONObject(responseFromUrl);

                    // message is set here, on the background thread, before either branch below
                    // posts work that reads it.
                    final String status = mainJsonObject.getString("status");
                    message = mainJsonObject.getString("msg");

                    Log.d(TAG, "doInBackground: " + status);
                    Log.d(TAG, "doInBackground: " + message);

                    // The status is compared ignoring case. Any value other than "true" or
                    // "false", for example "error", shows nothing, and only the progress dialog is
                    // closed.
                    if (status.equalsIgnoreCase("true")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+message,Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LateEarlyApplyActivity.this,ActivitylateEarly.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // setFlags replaces the whole flag set, so after this line only
                                // FLAG_ACTIVITY_CLEAR_TOP is set. finish then closes this form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    if (status.equalsIgnoreCase("false")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog();
                            }
                        });
                    }

                } catch (JSONException exception) {
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else{
                // Reached when the request returned null or threw without a usable message.
                // Because responseFromUrl is null here, the 0x003 toast is shown.
                try{
                    if (responseFromUrl == null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else {
                        final String finalResponseFromUrl = responseFromUrl;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalResponseFromUrl, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()){
                return;
            }
            // Closes the progress dialog once the background work has returned, on every path
            // above.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the server's "msg" text, stored in message, in a non-cancelable dialog that closes
     * only with Ok.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(LateEarlyApplyActivity.this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
