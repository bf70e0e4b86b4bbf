/*
 * Builds a filter form for manual punches awaiting an approver's decision and sends the chosen
 * criteria to a web service. onCreate reads the approver's number and the "post_yn" extra, builds
 * a list URL and starts EmployeeLoadTask, which fetches the employees the approver can see and
 * fills the name field's suggestions. Spinner and date-picker callbacks write into the fields
 * employeeName, inOutMode, postFlag, fromDateText and toDateText. The apply button reads those
 * fields in applyFilter and builds filterUrl. FilterSubmitTask then sends filterUrl, sets a flag
 * through Filter and finishes the activity when the server reports matching data.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityManualPunchApproverFilter extends AppCompatActivity{
    TextView detailsView;
    TextView closeView;
    TextView modeLabel;
    TextView statusLabel;
    Spinner modeSpinner;
    Spinner statusSpinner;
    TextView fromLabel;
    TextView toLabel ;
    EditText fromDateField;
    EditText toDateField;
    Button cancelButton;
    Button applyButton;
    AutoCompleteTextView employeeNameField;
    ImageView employeeNameIcon;
    /**
     * Tag shared by every Log call in the activity and both tasks.
     */
    private static final String  logTag = "ActivityManualPunchApproverFilter";
    /**
     * Set once in onCreate before EmployeeLoadTask starts, and read only by that task's background
     * thread.
     */
    private String listUrl;
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Locale.US keeps the month abbreviation in English whatever the device locale is, so the date
     * strings sent to the server have one form, such as "05 Mar" followed by the year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Midnight of the picked day, set by fromDateListener; the query uses fromDateText, not this
     * Date.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Starts as the "post_yn" extra and then, when the status spinner is shown, is replaced by the
     * selected status code; applyFilter sends it as strMpStatus.
     */
    private String postFlag;
    private String employeeName;
    /**
     * "I", "O" or null, written by the mode spinner and sent as strMP_I_O_Mode.
     */
    private String inOutMode;
    /**
     * Formatted text of the picked dates; these stay null until a date is picked, and applyFilter
     * sends them as strFromDate and strToDate.
     */
    private String fromDateText;
    private String toDateText;
    /**
     * Shared between FilterSubmitTask, which creates and closes it, and onDestroy, which dismisses
     * it if it is still showing.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    /**
     * Rebuilt on every apply and read by FilterSubmitTask on its background thread, so it must be
     * assigned before the task executes.
     */
    private String filterUrl;

    /**
     * Binds the views, picks the list URL from "post_yn", starts the employee load and then wires
     * every listener; the date listener fields are assigned after the click handlers that use
     * them, which works because those handlers read the fields only when clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_punch_approver_filter);
        detailsView = (TextView)findViewById(R.id.tv_apprvr_filter_mp_mp_details);
        closeView = (TextView)findViewById(R.id.tv_apprvr_filter_mp_close);
        modeLabel = (TextView)findViewById(R.id.tv_apprvr_filter_mp_mp_mode_label);
        statusLabel = (TextView)findViewById(R.id.tv_apprvr_filter_mp_mp_status_label);
        modeSpinner = (Spinner)findViewById(R.id.spinner_apprvr_filter_mp_mp_mode);
        statusSpinner = (Spinner)findViewById(R.id.spinner_apprvr_filter_mp_mp_status);
        fromLabel = (TextView)findViewById(R.id.tv_apprvr_filter_mp_from_label);
        toLabel = (TextView)findViewById(R.id.tv_apprvr_filter_mp_to_label);
        fromDateField = (EditText)findViewById(R.id.edt_apprvr_filter_mp_from_date);
        toDateField = (EditText)findViewById(R.id.edt_apprvr_filter_mp_to_date);
        cancelButton = (Button)findViewById(R.id.btn_apprvr_filter_mp_cancel);
        applyButton = (Button) findViewById(R.id.btn_apprvr_filter_mp_apply);
        employeeNameField = (AutoCompleteTextView)findViewById(R.id.actv_apprvr_filter_emp_name);
        employeeNameIcon = (ImageView)findViewById(R.id.iv_apprvr_filter_emp_name);
        // Touches outside the window do not close the screen, so together with onBackPressed the
        // only exits are the close text, the cancel button and a successful filter.
        setFinishOnTouchOutside(false);
        // If "EmpNo" was never stored, an empty employee number goes into both URLs.
        prefs =getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String empNo = prefs.getString("EmpNo", "");
        // "post_yn" picks the status scope of the employee list: "p" or "n" (any case) sends that
        // single flag, and any other value or a missing extra sends "p,a,r,c,n".
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            postFlag = bundle.getString("post_yn");
        }
        // Each of the three branches differs only in the P_N_OR_A_R_C_Flag value, and each starts
        // its own EmployeeLoadTask.
        if (postFlag != null && postFlag.equalsIgnoreCase("p")) {
            listUrl = "https://attendance-server.example/WebService1.asmx/getMPForApproving?strApprEmpno=" + empNo
                    + "&P_N_OR_A_R_C_Flag=p&year=" + DateUtils.getCurrentYear(this);
            EmployeeLoadTask employeeLoadTask = new EmployeeLoadTask();
            employeeLoadTask.execute();
        }
        else if (postFlag != null && postFlag.equalsIgnoreCase("n")) {
            listUrl = "https://attendance-server.example/WebService1.asmx/getMPForApproving?strApprEmpno=" + empNo
                    + "&P_N_OR_A_R_C_Flag=n&year=" + DateUtils.getCurrentYear(this);
            EmployeeLoadTask employeeLoadTask = new EmployeeLoadTask();
            employeeLoadTask.execute();
        }
         else {
            listUrl = "https://attendance-server.example/WebService1.asmx/getMPForApproving?strApprEmpno=" + empNo
                    + "&P_N_OR_A_R_C_Flag=p,a,r,c,n&year=" + DateUtils.getCurrentYear(this);
            EmployeeLoadTask employeeLoadTask = new EmployeeLoadTask();
            employeeLoadTask.execute();
        }
        // The close text and the cancel button both call closeScreen and leave without sending a
        // filter.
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

        // Reads "post_yn" again, which puts the extra's value back into postFlag before the status
        // spinner is set up.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            postFlag = extras.getString("post_yn");
            Log.d(logTag, "onCreate: >>>>>>>>>>>>>>>>" + postFlag);
        }
        // With "p" or "n" the status is fixed by the caller, so the status controls are hidden and
        // postFlag keeps the extra's value.
        if (postFlag != null && postFlag.equalsIgnoreCase("p")) {
            Log.d(logTag, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postFlag);
            statusLabel.setVisibility(View.INVISIBLE);
            statusSpinner.setVisibility(View.INVISIBLE);
        }
        else if (postFlag != null && postFlag.equalsIgnoreCase("n")) {
            Log.d(logTag, "onCreate: else if n nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn  >>" + postFlag);
            statusLabel.setVisibility(View.INVISIBLE);
            statusSpinner.setVisibility(View.INVISIBLE);
        }
        else {
            // Shown only when no fixed status was passed; the labels come from the
            // manual_punch_status array resource.
            ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(
                    this, R.array.manual_punch_status, R.layout.simple_spinner_item_white);
            statusAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            statusSpinner.setAdapter(statusAdapter);
            // Spinner reports its initial selection once laid out, so postFlag is overwritten at
            // once if the first entry is a matched label; a label matching none of the cases
            // leaves postFlag unchanged.
            statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Select")) {
                        // "Select" means no status chosen and widens the query to all five codes,
                        // the same set the list URL uses.
                        postFlag = "p,a,r,c,n";
                    } else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Pending")) {
                        postFlag = "p";
                    } else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Approved")) {
                        postFlag = "a";
                    } else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Rejected")) {
                        postFlag = "r";
                    } else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Cancelled")) {
                        postFlag = "c";
                    } else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Cancellation Pending")) {
                        postFlag = "n";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Another interface callback
                }
            });
        }

        // The mode spinner is shown in every case; its labels come from manual_punch_mode_spinner.
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(
                this, R.array.manual_punch_mode_spinner, R.layout.simple_spinner_item_white);
        modeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                // Null here means no mode filter; applyFilter passes it through
                // CommonUtils.replaceNull before encoding.
                if(parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Select")){
                    inOutMode = null;
                }
                else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("In Time")){
                    inOutMode = "I";
                }
                else if (parent.getItemAtPosition(pos).toString().equalsIgnoreCase("Out Time")){
                    inOutMode = "O";

                }

            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });
        // Dates can be picked only when both the time and the time zone come from the network;
        // otherwise the settings alert is shown and no picker opens.
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DateUtils.isTimeAutomatic(ActivityManualPunchApproverFilter.this) &&
                        DateUtils.isTimeZoneAutomatic(ActivityManualPunchApproverFilter.this)){
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    // Opens on today's date and passes fromDateListener as it is at click time,
                    // which is why assigning that field later in onCreate still works.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityManualPunchApproverFilter.this,
                            fromDateListener,
                            mYear,
                            mMonth,
                            mDay);
                    datePickerDialog.show();
                }
                else{
                    DateUtils.showAlertForDateTimeSettings(ActivityManualPunchApproverFilter.this);
                }

            }
        });
        //On Select from Date DatePickerDialog
        fromDateListener =new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Selected date at midnight
                final Calendar c = Calendar.getInstance();
                int mYear = year;
                int mMonth = monthOfYear;
                int mDay = dayOfMonth;
                // DatePicker gives a zero-based month, the same scale Calendar.MONTH uses, so it
                // is set unchanged; picking the fifth of March arrives as monthOfYear 2.
                c.set(Calendar.YEAR, mYear);
                c.set(Calendar.MONTH, mMonth);
                c.set(Calendar.DAY_OF_MONTH, mDay);
                // Clearing the time fields keeps the stored Date from carrying the current clock
                // time left in the Calendar by getInstance.
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND,0);
                fromDate = c.getTime();
                fromDateField.setText(dateFormat.format(fromDate));
                // The field and fromDateText hold the same formatted string, and applyFilter reads
                // only fromDateText.
                fromDateText = String.valueOf(dateFormat.format(fromDate));
            }
        };

        // Same flow as the from-date field, with toDateListener supplying the result.
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DateUtils.isTimeAutomatic(ActivityManualPunchApproverFilter.this) &&
                        DateUtils.isTimeZoneAutomatic(ActivityManualPunchApproverFilter.this)){
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityManualPunchApproverFilter.this,
                            toDateListener,
                            mYear,
                            mMonth,
                            mDay);
                    datePickerDialog.show();
                }
                else{
                    DateUtils.showAlertForDateTimeSettings(ActivityManualPunchApproverFilter.this);
                }

            }
        });
        // Mirrors fromDateListener and fills toDate, toDateField and toDateText.
        toDateListener =new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Selected date at midnight
                final Calendar c = Calendar.getInstance();
                int mYear = year;
                int mMonth = monthOfYear;
                int mDay = dayOfMonth;
                c.set(Calendar.YEAR, mYear);
                c.set(Calendar.MONTH, mMonth);
                c.set(Calendar.DAY_OF_MONTH, mDay);
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND,0);
                toDate = c.getTime();
                toDateField.setText(dateFormat.format(toDate));
                toDateText = String.valueOf(dateFormat.format(toDate));

            }
        };

        // Starting adapter for the name field, built from the mode labels;
        // EmployeeLoadTask.onPostExecute replaces it with the loaded names.
        final ArrayAdapter<CharSequence> empNameAdapter= ArrayAdapter.createFromResource(
                this ,
                R.array.manual_punch_mode_spinner, R.layout.simple_spinner_item_white
        );


        employeeNameField.setAdapter(empNameAdapter);
        // Empty selection callbacks; applyFilter reads the field's text, so choosing a suggestion
        // only puts the name into the field.
        employeeNameField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Blocks apply only when exactly one date is filled in; with both empty or both filled it
        // goes on to applyFilter.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from filled and to empty skips this branch and shows the "To Date"
                // toast; both empty reaches applyFilter with no date filter.
                if(TextUtils.isEmpty(fromDateField.getText().toString().trim()) && !TextUtils.isEmpty(toDateField.getText().toString().trim()))
                {
                    Toast.makeText(ActivityManualPunchApproverFilter.this, "Please Select From Date", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(toDateField.getText().toString().trim()) && !TextUtils.isEmpty(fromDateField.getText().toString().trim()))
                {
                    Toast.makeText(ActivityManualPunchApproverFilter.this, "Please Select To Date", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    applyFilter();
                }

            }
        });
    }

    /**
     * Collects the current choices into filterUrl and starts FilterSubmitTask; each call builds a
     * fresh URL and a new task.
     */
    private void applyFilter() {
        // Blank or whitespace-only text counts as no name filter, stored as null.
        if (TextUtils.isEmpty(employeeNameField.getText().toString().trim())){
            employeeName = null;
        }
        else{
            employeeName = employeeNameField.getText().toString().trim();
        }
        // Read again from preferences rather than kept from onCreate, so the number sent is
        // whatever "EmpNo" holds at apply time.
        String empNo = prefs.getString("EmpNo", "");
        // The filter values are URL-encoded before they are concatenated into the query. The from
        // and to dates are the strings formatted in the date listeners, not the field contents.
        filterUrl = "https://attendance-server.example/WebService1.asmx/getMPFilterString?strEmployeeName="
                + encodeParam(CommonUtils.replaceNull(this, employeeName)) + "&strMP_I_O_Mode=" + encodeParam(CommonUtils.replaceNull(this, inOutMode))
                + "&strMpStatus=" + encodeParam(CommonUtils.replaceNull(this, postFlag)) + "&strFromDate="
                + encodeParam(CommonUtils.replaceNull(this, fromDateText)) + "&strToDate=" + encodeParam(CommonUtils.replaceNull(this, toDateText))
                + "&year=" + DateUtils.getCurrentYear(this) + "&strEmpNo=" + empNo;
        // A new task is needed each time because an AsyncTask instance can be executed only once.
        new FilterSubmitTask().execute();
    }

    /**
     * Percent-encodes one query value as UTF-8; spaces become "+" and commas become "%2C", so
     * "p,a,r,c,n" is sent as "p%2Ca%2Cr%2Cc%2Cn". Null input returns null.
     */
    private static String encodeParam(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform is required to support UTF-8, so this fallback to the raw value
            // is not reached in practice.
            return value;
        }
    }

    /**
     * Empty override, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shown on the UI thread when the filter service answers with status "false"; OK only
     * dismisses, and the form stays open for new criteria.
     */
    private void showNoDataDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage("No Data Found That Matches Your Filter")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }
    /**
     * Sends filterUrl off the main thread, maps known error texts in the response to toasts, and
     * on status "true" sets the filter flag and closes the screen.
     */
    private class FilterSubmitTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user waits until onPostExecute closes it.
            progressDialog = new ProgressDialog(ActivityManualPunchApproverFilter.this);
            progressDialog.setMessage("Please wait filtering your data");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                // Any IOException is handled in the catch below and returns early on both of its
                // paths.
                response = getHttp.run(filterUrl);
                Log.d(logTag, "doInBackground: "+filterUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws, the inner catch
                    // swallows that, and execution falls through with a null response, which
                    // reaches the "Server not responding" toast.
                    final String msg = e.getMessage().toLowerCase();
                    if(msg.contains("failed to connect to")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x001.failed to connect to web server",Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Toasts are posted with runOnUiThread because doInBackground runs off the
                        // main thread.
                        return null;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                }catch (Exception th){
                    th.printStackTrace();
                }

            }
            // From here response is either the service body or null after an exception whose
            // message was null.
            Log.d(logTag, "doInBackground: "+response);
            if(response != null){
                try {
                    // The checks run in this order; the paused-service test requires both texts,
                    // so it must stay ahead of the plain "Login failed" test or that case would
                    // show error 0x006 instead.
                    if(response.contains("The server was not found or was not accessible.")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x002.The server was not found or was not accessible.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x004.HTTP Error 503. The service is unavailable.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x005.Server service is not responding.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x006.Database Login failed.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else {
                        // Anything not caught by the text checks is expected to be a JSON object
                        // with a "status" field; a parse failure or a missing field lands in the
                        // JSONException catch with no message to the user.
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        Log.d(logTag, "doInBackground: "+status);
                        // Statuses are compared ignoring case; a value other than "true" or
                        // "false" leaves the screen open with no message.
                        if(status.equalsIgnoreCase("true")){
                            // finish is called only when Filter.setHasMPApprvFilter returns true,
                            // and it is called from the background thread.
                            if(Filter.setHasMPApprvFilter(ActivityManualPunchApproverFilter.this,true)){
                                finish();
                            }
                        }
                        // A "false" status means no punch matched the criteria.
                        if(status.equalsIgnoreCase("false")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoDataDialog();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and onPostExecute still closes the progress
                    // dialog.
                    e.printStackTrace();
                }
            }
            else {
                // Reached only when response is null, so the first branch always applies here.
                try {
                    if(response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        final String msg = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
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
         * Runs on the UI thread after every outcome of doInBackground, including the early
         * returns.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task skips closing the dialog here; onDestroy dismisses it if the
            // activity is destroyed.
            if (isCancelled()) return;
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
        }
    }

    /**
     * Fetches the approver's employee list from listUrl and, on the UI thread afterwards, loads
     * the distinct names into the name field's suggestions.
     */
    private class EmployeeLoadTask extends AsyncTask<Void,Void,Void>{
        /**
         * Filled on the background thread in doInBackground and read only after the loop; none of
         * these lists is touched again once onPostExecute has run.
         */
        ArrayList<AppliedManualPunchEmployees> employees = new ArrayList<>();
        ArrayList<String > empNames = new ArrayList<>();
        /**
         * A HashSet keeps each name once, so two employees with the same name produce one
         * suggestion.
         */
        final HashSet<String > uniqueEmpNames = new HashSet<>();
        @Override
        protected Void doInBackground(Void... params) {

            GetHttp getHttp = new GetHttp();
            String response = null;
            try {
                Log.d(logTag, "doInBackground: "+listUrl);
                // This task catches any Exception, not just IOException, and handles failures with
                // the same message logic as FilterSubmitTask.
                response = getHttp.run(listUrl);
                Log.d(logTag, "doInBackground: "+response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // As in FilterSubmitTask, a null exception message throws here, is swallowed,
                    // and leads to the "Server not responding" toast below.
                    final String msg = e.getMessage().toLowerCase();
                    if(msg.contains("failed to connect to")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x001.failed to connect to web server",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                }catch (Exception th){
                    th.printStackTrace();
                }

            }
            // The same ordered checks for known error texts follow, and only then is the body
            // parsed as an array.
            Log.e(logTag, "Response from url: " + response);



            if(response !=null){
                try {
                    if(response.contains("The server was not found or was not accessible.")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x002.The server was not found or was not accessible.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x004.HTTP Error 503. The service is unavailable.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x005.Server service is not responding.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if(response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error 0x006.Database Login failed.",Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else {
                        // Each element must carry EMP_NO and EMP_NAME; a missing key raises
                        // JSONException mid-loop, but names already added stay in the set and are
                        // still shown.
                        final JSONArray array = new JSONArray(response);
                        int count = array.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject object = array.getJSONObject(i);
                            Log.d(logTag, "doInBackground: ++++******" + object.getString("EMP_NAME") + "++++++*****");
                            AppliedManualPunchEmployees approverEmp = new AppliedManualPunchEmployees();
                            approverEmp.setTAG_EMP_NO(object.getString("EMP_NO"));
                            approverEmp.setTAG_EMP_NAME(object.getString("EMP_NAME"));
                            employees.add(approverEmp);
                            // Only this set feeds the suggestions in onPostExecute.
                            uniqueEmpNames.add(object.getString("EMP_NAME"));
                            Log.d(logTag, "doInBackground: *********" + uniqueEmpNames);
                            empNames.add(object.getString("EMP_NAME"));

                            // True only on the last element, where it logs the end of the loop.
                            if ((i + 1) == count) {
                                Log.d(logTag, "doInBackground: //////////******End of the for loop*******///////");
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A JSONException here can come from a body that is not an array as well as
                    // from a missing key.
                    e.printStackTrace();
                    final String errorMsg = e.getMessage();
                    // A message containing "false" is treated as having no data to filter;
                    // anything else is shown as the raw exception text.
                    if(errorMsg.contains("false")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"You Don't Have Any Data to Filter",Toast.LENGTH_LONG).show();
                                // Hides apply, so the only way out of the screen is close or
                                // cancel.
                                applyButton.setVisibility(View.INVISIBLE);
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+errorMsg,Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }else{
                try {
                    if(response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        final String msg = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),""+msg,Toast.LENGTH_SHORT).show();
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
         * Runs even after an early return in doInBackground, in which case the set is empty and
         * the name field gets an empty adapter.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) return;
            // The item layout comes from the framework's one-line dropdown, while the dropdown
            // resource set below is the app's own.
            ArrayAdapter<String> EmpNameAdapter = new ArrayAdapter<String>(
                    ActivityManualPunchApproverFilter.this, android.R.layout.simple_dropdown_item_1line
            );
            EmpNameAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            try {
                // Before each add, any entry equal to the name is removed, so a name appears at
                // most once; the HashSet gives no fixed order, so suggestions do not follow the
                // server's order.
                for (String employeeName : uniqueEmpNames) {
                    for (int i = 0; i < EmpNameAdapter.getCount(); i++) {
                        if (EmpNameAdapter.getItem(i).equals(employeeName)) {
                            EmpNameAdapter.remove(employeeName);
                        }
                    }
                    EmpNameAdapter.add(employeeName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            employeeNameField.setAdapter(EmpNameAdapter);
            // Suggestions appear after two typed characters; the icon below opens the full list
            // without typing.
            employeeNameField.setThreshold(2);
            // The icon listener is attached only after the load finishes, so before then tapping
            // it does nothing.
            employeeNameIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employeeNameField.showDropDown();
                }
            });
            employeeNameField.getOnItemSelectedListener();
            // Replaces the earlier empty listener with another empty one; the chosen text is
            // picked up from the field in applyFilter.
            employeeNameField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Log.d(logTag, "onPostExecute: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(logTag, "onPreExecute: ");
        }
    }

    /**
     * Closes the form without sending a filter.
     */
    private void closeScreen() {
        finish();
    }
    /**
     * Re-checks the clock settings each time the screen comes to the foreground, so a change made
     * while away from the app is caught before any date is picked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both automatic time and automatic time zone must be on; either one being off shows the
        // alert.
        if(!(DateUtils.isTimeAutomatic(this) && DateUtils.isTimeZoneAutomatic(this))) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    /**
     * Dismisses a progress dialog that is still showing so it does not outlive its activity
     * window, for example when the activity finishes while the filter request is still running.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
