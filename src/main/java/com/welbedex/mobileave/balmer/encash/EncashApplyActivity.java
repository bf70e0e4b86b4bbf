/*
 * Lets an employee apply for leave encashment. On start it fetches the encashable leave types for
 * the stored location and fills a spinner with them. A date picker capped at today sets the encash
 * date, and a confirmed Apply validates the inputs, builds a request URL and sends it. Both
 * network calls run in AsyncTasks that share one progress dialog, report failures as coded toasts,
 * and hand results over through activity fields such as leaveTypeCode, encashDate, applyUrl and
 * errorMessage. A successful apply reopens the encash list screen and finishes this one.
 */
package com.welbedex.mobileave.balmer.encash;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncashApplyActivity extends AppCompatActivity {

    private static final String TAG = "EncashApplyActivity";
    private TextView tvTodayDate, tvDateLabel;
    private EditText edtDate;
    private TextView tvLeaveTypeLabel;
    private Spinner spinnerLeaveType;
    private TextView tvNoOfDaysLabel;
    private EditText edtNoOfDays;
    private Button btnApply;

    private ProgressDialog progressDialog;
    /**
     * Formats the picked date as a two-digit day, a US-English short month name and a four-digit
     * year. The same text is both shown in the field and sent as the encash date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * encashDate and leaveTypeCode stay null until the user picks a date and a real leave type,
     * and applyEncash relies on that null to refuse the request. errorMessage holds the server's
     * msg so both the toast and showErrorDialog can read it.
     */
    private String todayDate, leaveTypeUrl, applyUrl, errorMessage, encashDate, leaveTypeCode,numberOfDays, selectedLeaveName;
    private SharedPreferences prefs;
    private Date selectedDate;
    /**
     * Index of the Select placeholder in the spinner. Choosing that index sets leaveTypeCode back
     * to null.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encash_apply);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tvTodayDate = (TextView) findViewById(R.id.tv_en_apply_today_date);
        tvDateLabel = (TextView) findViewById(R.id.tv_en_apply_date_label);
        edtDate = (EditText) findViewById(R.id.edt_en_apply_date_label);
        tvLeaveTypeLabel = (TextView) findViewById(R.id.tv_en_apply_lv_type_label);
        spinnerLeaveType = (Spinner) findViewById(R.id.spinner_en_apply_lv_type_label);
        tvNoOfDaysLabel = (TextView) findViewById(R.id.tv_en_apply_no_of_days_label);
        edtNoOfDays = (EditText) findViewById(R.id.edt_en_apply_no_of_days);
        btnApply = (Button) findViewById(R.id.btn_en_apply_apply);

        // One progress dialog serves both tasks: each one sets its message and shows it in
        // onPreExecute and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(EncashApplyActivity.this);

        todayDate = DateUtils.getTodayDate(EncashApplyActivity.this);
        tvTodayDate.setText(DateUtils.getDayDate(EncashApplyActivity.this));

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);

        // The URL needs prefs loaded first, and the task reads leaveTypeUrl from the background
        // thread, so the field must be set before execute.
        leaveTypeUrl = "https://attendance.example/webservice1.asmx/getEncashLeaveType?strLoc="+prefs.getString("LOC_NO   ", "");
        new LoadLeaveTypesTask().execute();

        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when DateUtils reports both automatic time and automatic
                // time zone; otherwise the settings alert appears instead.
                if (DateUtils.isTimeAutomatic(EncashApplyActivity.this) &&
                        DateUtils.isTimeZoneAutomatic(EncashApplyActivity.this)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    // dateSetListener is read when the user taps, not when this listener is set.
                    // It is assigned further down in onCreate, which finishes before any tap can
                    // arrive, so the dialog gets the real listener.
                    DatePickerDialog dialog = new DatePickerDialog(EncashApplyActivity.this,
                            dateSetListener,
                            year,
                            month,
                            day);
                    // Dates after the current moment are disabled, so the latest encash date that
                    // can be picked is today.
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    // Not cancelable by Back or by tapping outside, so it closes only through its
                    // own buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    DateUtils.showAlertForDateTimeSettings(EncashApplyActivity.this);
                }
            }
        });

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, the same base Calendar.MONTH uses, so it is
                // set unchanged. The time fields are zeroed so selectedDate is midnight of the
                // picked day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                selectedDate = calendar.getTime();
                edtDate.setText(dateFormat.format(selectedDate));
                // encashDate is read back from the formatted text, so the request sends exactly
                // the string the user sees.
                encashDate = edtDate.getText().toString();
            }
        };

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only after the user taps Yes. A missing date or leave type then
                // shows a message instead of sending anything.
                new android.app.AlertDialog.Builder(EncashApplyActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are You Sure to Apply?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                applyEncash();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still showing so its window is not left on a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The message for a leave-type reply that is not a list: the service's own "msg" (for example
     * when a location has no encash types), else the no-response error.
     */
    public static String leaveTypesMessage(String response) {
        try {
            // A reply that is not a JSON object, or an object without msg, throws JSONException
            // and falls through to the fixed text.
            return new JSONObject(response).getString("msg");
        } catch (JSONException e) {
            return "Error 0x007."+"No Response From Server.Try again later.";
        }
    }

    private void applyEncash() {
        // The checks run in the order date, type, days and stop at the first gap, so each tap
        // shows only one message.
        if (encashDate == null) {
            String message = "Please Select Encash Date";
            Message.message(EncashApplyActivity.this, message);
        } else if (leaveTypeCode == null) {
            String message = "Please Select Leave Type";
            Message.message(EncashApplyActivity.this, message);
        } else {
            // Only emptiness is checked here. The trimmed text goes into the URL as it was typed.
            if (edtNoOfDays.getText().toString().trim().isEmpty()) {
                edtNoOfDays.setError("Please enter number of days");
                return;
            }

            numberOfDays = edtNoOfDays.getText().toString().trim();

            prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
            // applyUrl is stored in a field because ApplyEncashTask reads it on its background
            // thread. The employee number comes from the same prefs and the year from DateUtils.
            applyUrl = "https://attendance.example/webservice1.asmx/LeaveEncashApply?Emp_no="+prefs.getString("EmpNo", "") +
                    "&Encash_date="+encashDate+"&Leave_type="+leaveTypeCode +
                    "&Number_of_days="+numberOfDays+"&year="+DateUtils.getCurrentYear(EncashApplyActivity.this);

            new ApplyEncashTask().execute();
        }
    }

    private class LoadLeaveTypesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Parallel lists: entry i of leaveNames is the name of entry i of leaveTypes, which lets a
         * spinner position index leaveTypes directly.
         */
        ArrayList<LeaveEncashTypes> leaveTypes = new ArrayList<>();
        ArrayList<String> leaveNames = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog covers the screen until onPostExecute dismisses it.
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d(TAG, "onPreExecute: ");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                response = getHttp.run(leaveTypeUrl); //calling http url.
                Log.d(TAG, "doInBackground: "+response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws. The inner catch
                    // swallows that, and the method goes on with response still null, which ends
                    // in the 0x003 toast below.
                    final String error = e.getMessage().toLowerCase();
                    // Connection failures get the fixed 0x001 text, and any other exception shows
                    // its own lowercased message. Both return early, so onPostExecute builds the
                    // spinner with only the placeholder.
                    if (error.contains("failed to connect to")) {
                        // doInBackground runs off the main thread, so every toast is posted
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x001."+"failed to connect to web server",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        ""+error,
                                        Toast.LENGTH_SHORT).show();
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
                    // Known server error texts are checked before any JSON parsing, each with its
                    // own code. The paused check needs both phrases and must come before the plain
                    // Login failed check, which would otherwise match first and show 0x006 instead
                    // of 0x005.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002."+"The server was not found or was not accessible.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004."+"HTTP Error 503. The service is unavailable.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005."+"Server service is not responding.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if(response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006."+"Database Login failed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {

                        // A reply that is not a JSON array, such as an object carrying msg, throws
                        // here and goes to the catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++)
                        {
                            JSONObject jsonResponse = jsonArray.getJSONObject(i);
                            Log.d(TAG, "doInBackground: ++++******"+jsonResponse.getString("LEAVENAME")+"++++++*****");
                            // Both lists are appended only after this element's name and code have
                            // been read. A missing key therefore stops the loop without putting
                            // the lists out of step, and types read before the failure still reach
                            // the spinner.
                            LeaveEncashTypes leaveTypesList = new LeaveEncashTypes();
                            leaveTypesList.setLvCode(jsonResponse.getString("LVCODE"));
                            leaveTypesList.setLeaveName(jsonResponse.getString("LEAVENAME"));
                            leaveTypes.add(leaveTypesList);
                            leaveNames.add(jsonResponse.getString("LEAVENAME"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "doInBackground: "+e.getMessage());
                    Log.d(TAG, "doInBackground: "+e.getCause());
                    // For example, an object reply with a msg field toasts that msg, while text
                    // that does not parse toasts the 0x007 fallback.
                    final String msg = leaveTypesMessage(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    ""+msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Reached when the request gave null without throwing, or when reading the
                // exception message itself threw.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003."+"Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        final String msg = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        ""+msg,
                                        Toast.LENGTH_SHORT).show();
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
            // A cancelled task leaves the views untouched.
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The placeholder goes last, after all real names, so positions 0 to n-1 match
            // leaveTypes and the placeholder sits at n. Example: three types give the names A, B,
            // C, Select, and selectedPosition becomes 3.
            leaveNames.add("Select");

            ArrayAdapter spinnerAdapter = new ArrayAdapter(getApplicationContext(),
                    R.layout.simple_spinner_item_black,
                    leaveNames);
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

            spinnerLeaveType.setAdapter(spinnerAdapter);

            // Starting on the placeholder keeps leaveTypeCode null until the user picks a real
            // type.
            selectedLeaveName = "Select";

            if (selectedLeaveName != null) {
                // getPosition returns the first index whose item equals Select.
                selectedPosition = spinnerAdapter.getPosition(selectedLeaveName);
                spinnerLeaveType.setSelection(selectedPosition);
            }

            spinnerLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int
                        position, long id) {

                    // Picking the placeholder clears the code, and any other position indexes
                    // leaveTypes directly. In the example above, position 1 stores B's LVCODE.
                    // When loading failed, the placeholder sits at 0 and is the only choice, so
                    // the code stays null.
                    leaveTypeCode = position == selectedPosition ? null : leaveTypes.get(position).getLvCode();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Log.d(TAG, "onPostExecute: ");
        }
    }

    private class ApplyEncashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the same shared dialog with a different message. The Apply tap cannot reach
            // this point while the leave-type load still covers the screen.
            progressDialog.setMessage("Applying Encash...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                Log.d(TAG, "doInBackground: "+applyUrl);
                response = getHttp.run(applyUrl); //calling http url.
                Log.d(TAG, "doInBackground: "+response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // As in the leave-type task, an exception with no message falls through to the
                    // 0x003 toast.
                    final String error = e.getMessage().toLowerCase();
                    if (error.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x001."+"failed to connect to web server",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        ""+error,
                                        Toast.LENGTH_SHORT).show();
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
                    // The same server-text checks and order as the leave-type task, with the
                    // paused check ahead of the plain Login failed check.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x002."+"The server was not found or was not accessible.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x004."+"HTTP Error 503. The service is unavailable.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x005."+"Server service is not responding.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if(response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x006."+"Database Login failed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if(TextUtils.isEmpty(response)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x007."+"No Response From Server.Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {

                        // Expects an object with status and msg. A missing key or a body that is
                        // not JSON goes to the 0x007 catch. errorMessage is kept in the field so
                        // the posted runnable and showErrorDialog can read it.
                        final JSONObject jsonResponse = new JSONObject(response);
                        final String statusResponse = jsonResponse.getString("status");
                        errorMessage = jsonResponse.getString("msg");
                        Log.d(TAG, "doInBackground: "+statusResponse);
                        Log.d(TAG, "doInBackground: "+errorMessage);
                        // On true the server's msg is toasted, the encash list screen is opened
                        // and this form finishes.
                        if(statusResponse.equalsIgnoreCase("true")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            ""+errorMessage,
                                            Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(EncashApplyActivity.this, ActivityEncash.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                        // On false the server's msg appears in a modal dialog instead of a toast.
                        // With any other status value, nothing is shown beyond the progress dialog
                        // closing.
                        if(statusResponse.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog();
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Error 0x007."+"No Response From Server.Try again later.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Reached when the request gave null without throwing, or when reading the
                // exception message itself threw.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003."+"Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String msg = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        ""+msg,
                                        Toast.LENGTH_SHORT).show();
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
            if (isCancelled()) {
                return;
            }
            // Only the shared dialog is closed here, because every result message was already
            // posted from doInBackground.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Shows the errorMessage the apply task stored from the server's msg. The dialog can be closed
     * only with Ok.
     */
    private void showErrorDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
