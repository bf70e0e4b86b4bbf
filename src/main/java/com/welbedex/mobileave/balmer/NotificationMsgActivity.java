/*
 * Lets a user write a notification and send it either to a set of locations or to a set of
 * divisions inside one location, depending on the "NotifySendSel" extra read in onCreate. In
 * "Division" mode a spinner is filled from the locations service, and choosing a location fetches
 * that location's divisions, which are then picked in a multi-choice dialog. In "Location" mode
 * the fetched locations feed a multi-choice dialog directly. Each fetch is an AsyncTask that shows
 * the shared progress dialog, turns known server error texts into toasts, and fills activity
 * fields that the dialogs and onSendClicked read later on the UI thread. Send validates the input,
 * builds an encoded GET URL into notifyUrl and starts SendNotificationTask, which on a "true"
 * status opens NotificationSenderActivity and finishes this screen.
 */
package com.welbedex.mobileave.balmer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background tasks write the parallel arrays and URL fields below, and the dialog and click
 * handlers read them afterwards on the UI thread. The usual order is fetch, then choose, then
 * send.
 */
public class NotificationMsgActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = NotificationMsgActivity.class.getSimpleName();
    /**
     * Each URL field is assigned just before its task is executed and is read inside that task's
     * doInBackground. locationsUrl is shared by both location loaders. responseMsg is written in
     * the background and read by runnables posted to the UI thread.
     */
    private String locationsUrl, selectionType, divisionsUrl, notifyUrl,
            spinnerSelection, responseMsg;
    /**
     * Index of the "Select" hint in the spinner adapter. Because the hint is appended after the
     * fetched names, this is the last position, for example 3 when three locations were loaded.
     */
    private int spinnerSelectedPosition;
    private ArrayList<Divisions> divisionList;
    private ProgressDialog progressDialog;
    private String selectedLocName;
    private Spinner locSpinner;
    private TextView locSpinnerLabel;
    private TextView divLabel;
    private EditText divEditText;
    private TextView locLabel;
    private SharedPreferences prefs;
    private EditText locEditText;
    private TextInputLayout msgInputLayout;
    private TextInputEditText msgEditText;
    private Button sendButton;
    /**
     * divisionNos, divisionNames and divisionChecked are parallel: index i refers to the same
     * division in all three. They are sized to the "division" array of the last response and are
     * set to null by resetDivisions.
     */
    private CharSequence[] divisionNos;
    private boolean[] divisionChecked;
    /**
     * Indexes of ticked divisions in the order they were ticked. The OK handler joins names and
     * numbers in this order.
     */
    private ArrayList<Integer> selectedDivIndexes;
    private CharSequence[] divisionNames;
    private ArrayList<String> divisionNameList;
    /**
     * locationNames, locationChecked and locationNos are the Location-mode counterparts of the
     * division arrays and are also parallel by index.
     */
    private CharSequence[] locationNames;
    private boolean[] locationChecked;
    private ArrayList<LocationCheckBox> locationCheckBoxes;
    private ArrayList<String> locationNameList;
    private ArrayList<Integer> selectedLocIndexes;
    private CharSequence[] locationNos;
    /**
     * Comma-joined division numbers such as "10,20", rebuilt by the division dialog's OK button
     * and emptied by resetDivisions.
     */
    private String selectedDivNos = "";
    private String selectedDivNames;
    /**
     * Label for the division dialog's negative button. It stays null until resetDivisions sets it
     * to "Select All", which happens before the first division fetch.
     */
    private String selectAllDivLabel;
    private String selectedLocNames;
    private String selectedLocNos;
    /**
     * True after the division toggle button has ticked every division. The next press clears them
     * all instead.
     */
    boolean divAllSelected = false;
    private String selectAllLabel = "Select All";
    private boolean locAllSelected = false;
    /**
     * Location number chosen in the Division-mode spinner. It is null while the "Select" hint is
     * shown. selectedLocNos, by contrast, holds the comma list from the Location-mode dialog.
     */
    private String selectedLocNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // One ProgressDialog is reused by every task. Each task sets its own message before
        // showing it and dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(this);

        divisionList = new ArrayList<>();
        divisionNameList = new ArrayList<>();
        selectedDivIndexes = new ArrayList<>();

        locationCheckBoxes = new ArrayList<>();
        locationNameList = new ArrayList<>();
        selectedLocIndexes = new ArrayList<>();

        locSpinnerLabel = (TextView) findViewById(R.id.tv_notify_msg_sel_loc_with_spiner_label);
        locSpinner = (Spinner) findViewById(R.id.spinner_notify_msg);

        divLabel = (TextView) findViewById(R.id.tv_notify_msg_sel_div_label);
        divEditText = (EditText) findViewById(R.id.edt_notify_msg_div);

        locLabel = (TextView) findViewById(R.id.tv_notify_msg_sel_loc_label);
        locEditText = (EditText) findViewById(R.id.edt_notify_msg_loc);

        msgInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout_notify_msg);
        msgEditText = (TextInputEditText) findViewById(R.id.textInputEditText_notify_msg);

        sendButton = (Button) findViewById(R.id.btn_notify_msg_send);

        // Without extras, selectionType stays null and neither loader runs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            selectionType = b.getString("NotifySendSel");
            // setLocationViewsVisible(true) hides the spinner and division views, and
            // setDivisionViewsVisible(false) shows the location multi-select field. The net result
            // is the Location layout.
            if (selectionType.equalsIgnoreCase("Location")) {
                setLocationViewsVisible(true);
                setDivisionViewsVisible(false);
                loadLocations();
            } else if (selectionType.equalsIgnoreCase("Division")) {
                // The opposite combination: the spinner and division field are shown, and the
                // location multi-select field is hidden.
                setLocationViewsVisible(false);
                setDivisionViewsVisible(true);
                // Load location spinner
                loadSpinnerLocations();
            }
        }

        // All three views route to this activity's onClick, which switches on the view id.
        divEditText.setOnClickListener(this);
        locEditText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog here keeps its window from outliving the activity when
        // a task is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Same endpoint as loadLocations, but the result fills the single-choice spinner used in
     * Division mode.
     */
    private void loadSpinnerLocations() {
        locationsUrl = "https://service.example/WebService1.asmx/getLocations";
        new LoadSpinnerLocationsTask().execute();
    }

    /**
     * The two lists belong to this task instance and stay index-aligned: locationItems.get(i) is
     * the location shown at spinner position i.
     */
    private class LoadSpinnerLocationsTask extends AsyncTask<Void, Void, Void> {
        ArrayList<Locations> locationItems = new ArrayList<>();
        ArrayList<String> locationNameItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching Locations...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d(TAG, "onPreExecute: ");
        }

        /**
         * Any exception from the request is caught here, not only IOException. Toasts are posted
         * with runOnUiThread because this method runs off the UI thread.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp sh = new GetHttp();
            String jsonStr = null;
            try {
                // Making a request to url and getting response
                jsonStr = sh.run(locationsUrl);

                Log.d(TAG, "doInBackground: " + jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws a NullPointerException.
                    // The inner catch absorbs it, and execution falls through with jsonStr null to
                    // the "Server not responding" toast.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning early skips parsing. onPostExecute still runs, so the spinner
                        // ends up holding only the "Select" hint.
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The response body is checked for known server error texts before any JSON
                    // parsing, and only the first matching branch shows a toast.
                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Getting JSON Array node
                        JSONArray jsonArray = new JSONArray(jsonStr);

                        // looping through All Locations
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Log.d(TAG, "doInBackground: ++++******" + jsonObj.getString("LOC_NAME") + "++++++*****");
                            Locations locations = new Locations();
                            locations.setLoc_no(jsonObj.getString("LOC_NO"));
                            locations.setLoc_name(jsonObj.getString("LOC_NAME"));
                            locationItems.add(locations);
                            locationNameItems.add(jsonObj.getString("LOC_NAME"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    Log.d(TAG, "doInBackground: " + e.getMessage());
                    Log.d(TAG, "doInBackground: " + e.getCause());
                }

            } else {
                // This branch is reached only when jsonStr is null, so the first toast is the one
                // shown.
                try {
                    if (jsonStr == null) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String ex = jsonStr;
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_SHORT).show();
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A cancelled task leaves the spinner and dialog untouched.
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Adding hint to the locations spinner
            locationNameItems.add("Select");

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.simple_spinner_item_black, locationNameItems);
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            locSpinner.setAdapter(spinnerAdapter);
            spinnerSelection = "Select";
            if (spinnerSelection != null) {
                // getPosition returns the first entry equal to "Select", and the spinner then
                // starts on the hint.
                spinnerSelectedPosition = spinnerAdapter.getPosition(spinnerSelection);
                locSpinner.setSelection(spinnerSelectedPosition);
            }

            locSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Log.d(TAG, "onItemSelected: ");
                    // Choosing the hint clears the location and empties and disables the division
                    // field, so a later send reports the missing location.
                    if (arg2 == spinnerSelectedPosition) {
                        selectedLocNo = null;
                        divEditText.setText("");
                        divEditText.setEnabled(false);
                    } else {
                        selectedLocNo = locationItems.get(arg2).getLoc_no();
                        selectedLocName = locationItems.get(arg2).getLoc_name();
                        Log.d(TAG, "onItemSelected: LOC_NO " + selectedLocNo);
                        // Clearing the old division arrays first means a failed fetch leaves
                        // divisionNames null, and LoadDivisionsTask then disables the field
                        // instead of offering the previous location's divisions.
                        resetDivisions();
                        loadDivisions(selectedLocNo);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    Log.d(TAG, "onNothingSelected: ");
                }
            });

            Log.d(TAG, "onPostExecute: ");
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to NotificationSendSelectionActivity. CLEAR_TOP removes activities above an
        // existing instance, and finish drops this screen.
        Intent sendSelectionIntent = new Intent(NotificationMsgActivity.this, NotificationSendSelectionActivity.class);
        sendSelectionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendSelectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sendSelectionIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the three views registered in onCreate.
        switch (v.getId()) {
            case R.id.edt_notify_msg_div:
                showDivisionDialog();
                break;

            case R.id.edt_notify_msg_loc:
                showLocationDialog();
                break;

            case R.id.btn_notify_msg_send:
                onSendClicked();
                break;
        }
    }

    /**
     * Validates the input for the current mode and calls sendNotification only when every required
     * value is non-empty. Each failure shows its own feedback.
     */
    private void onSendClicked() {
        if (selectionType.equalsIgnoreCase("Division")) {
            String locNo = "", divNo = "";
            locNo = CommonUtils.replaceNull(this, selectedLocNo);
            divNo = CommonUtils.replaceNull(this, selectedDivNos);
            String msg = "";
            // An empty message sets an error on the field but does not return, so the selection
            // checks below still show their toasts in the same tap.
            if (TextUtils.isEmpty(msgEditText.getText().toString().trim())) {
                msgEditText.setError("Please Enter Notification Message");
                msg = "";
            } else {
                msg = msgEditText.getText().toString().trim();
            }
            // The else-if reports only the first missing selection: location before division.
            if(TextUtils.isEmpty(locNo)){
                Message.message(this, "Please Select Location");
            }else if(TextUtils.isEmpty(divNo)){
                Message.message(this, "Please Select Division");
            }
            // The message is checked again here because the branch above only flagged the field.
            if (!TextUtils.isEmpty(locNo) && !TextUtils.isEmpty(divNo) && !TextUtils.isEmpty(msg)) {
                String sender = getEmpNo();
                String locName = selectedLocName;
                String divNames = selectedDivNames;
                String locAndDiv = locName + " | " + divNames;
                // Sends the spinner location and the comma-joined division numbers and names built
                // by the division dialog.
                sendNotification(sender, "New Notification", msg, selectionType, locNo, locName, divNo, divNames);
            }

        } else if (selectionType.equalsIgnoreCase("Location")) {
            String locNo = "";
            // In Location mode the comma list from the location dialog is used, and no division
            // values are involved.
            locNo = CommonUtils.replaceNull(this, selectedLocNos);
            String msg = "";
            if (TextUtils.isEmpty(msgEditText.getText().toString().trim())) {
                msgEditText.setError("Please Enter Notification Message");
                msg = "";
            } else {
                msg = msgEditText.getText().toString().trim();
            }
            if(TextUtils.isEmpty(locNo)){
                Message.message(this, "Please Select Location");
            }
            if (!TextUtils.isEmpty(locNo) && !TextUtils.isEmpty(msg)) {
                String sender = getEmpNo();
                String locAndDiv = selectedLocNames + " | loc_wise";
                String locNames = selectedLocNames;
                // Division number and name are sent as empty strings.
                sendNotification(sender, "New Notification", msg, selectionType, selectedLocNos, locNames, "", "");
            }
        }
    }

    private void sendNotification(String sender, String title, String msg, String selectionType, String locNo, String locName, String divNo, String divName) {
        // Each value is passed through encode so that separators inside it cannot split the query.
        // The URL is stored in notifyUrl because SendNotificationTask takes no parameters and
        // reads the field.
        notifyUrl = "https://service.example/webservice1.asmx/notifyMSG?" + "strSender=" + encode(sender) + "&" + "strTitle=" + encode(title) + "&" + "NotificationMsg=" + encode(msg) + "&" + "strCatName=" + encode(selectionType) + "&" + "strLocNos=" + encode(locNo) + "&" + "strLocNames=" + encode(locName) + "&" + "strDivNos=" + encode(divNo) + "&" + "strDivNames=" + encode(divName);
        new SendNotificationTask().execute();
    }

    // Encodes a query parameter value so that characters like '&' or '#' keep their literal meaning
    private static String encode(String value) {
        try {
            // String.valueOf turns a null argument into the text "null" before encoding. Spaces
            // become '+', so "A & B" is sent as "A+%26+B".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support UTF-8, so this fallback, which returns the
            // value unencoded, is not expected to run.
            return String.valueOf(value);
        }
    }

    /**
     * Reads the value from the private "EmpDetails" preferences file and keeps the
     * SharedPreferences handle in the prefs field.
     */
    private String getEmpNo() {
        // Returns "" when no "EmpNo" has been stored.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        return prefs.getString("EmpNo", "");
    }

    /**
     * Sends the request held in notifyUrl and reacts to the JSON reply. It shares the progress
     * dialog and the error-text handling of the loaders.
     */
    private class SendNotificationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Sending notification...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Creating service handler class instance
            GetHttp sh = new GetHttp();
            String jsonStr = null;
            try {
                // Making a request to url and getting response
                jsonStr = sh.run(notifyUrl);

                Log.d(TAG, "doInBackground: " + notifyUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // As in the location task, a null exception message ends in the inner catch
                    // and then in the "Server not responding" toast.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.d(TAG, "userLogin: " + jsonStr);

            if (jsonStr != null) {
                try {
                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        // Getting JSON Object node
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        String status = jsonObj.getString("status");
                        responseMsg = jsonObj.getString("msg");

                        Log.d(TAG, "doInBackground: " + status);
                        Log.d(TAG, "doInBackground: " + responseMsg);

                        // On success the server's msg is toasted and NotificationSenderActivity is
                        // started with CLEAR_TOP before this activity finishes.
                        if (status.equalsIgnoreCase("true")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(NotificationMsgActivity.this, "" + responseMsg, Toast.LENGTH_SHORT).show();
                                    Intent gotoDashboard = new Intent(NotificationMsgActivity.this, NotificationSenderActivity.class);
                                    gotoDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(gotoDashboard);
                                    finish();
                                }
                            });
                        }
                        // Only "false" shows the alert. Any other status value produces no
                        // message.
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    NotificationMsgActivity.this.showError(responseMsg);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    if (jsonStr == null) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String ex = jsonStr;
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_SHORT).show();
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
            // A cancelled task leaves the dialog state alone.
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds a multi-choice dialog over divisionNames, using divisionChecked for the initial
     * ticks. The dialog's ticks feed selectedDivIndexes, and only OK turns them into the name and
     * number strings.
     */
    private void showDivisionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Division");
        builder.setCancelable(false);
        builder.setMultiChoiceItems(divisionNames, divisionChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                if (isChecked) {
                    // Indexes are appended in tap order. Ticking 2 and then 0 gives [2, 0], so the
                    // joined output lists division 2 first.
                    selectedDivIndexes.add(which);
                } else if (selectedDivIndexes.contains(which)) {
                    // Integer.valueOf makes remove match by value. remove(which) with an int would
                    // remove the element at that position, so unticking 0 from [2, 0] would
                    // wrongly drop 2.
                    selectedDivIndexes.remove(Integer.valueOf(which));
                }
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both strings are rebuilt from scratch on every OK, so earlier choices do not
                // accumulate.
                selectedDivNames = "";
                selectedDivNos = "";
                for (int index : selectedDivIndexes) {
                    // Names are case-normalised and joined with a comma and two spaces, numbers
                    // with a bare comma. Choosing numbers 10 and 20 gives "10,20," before
                    // trimming.
                    selectedDivNames = selectedDivNames + convertCamelCase(String.valueOf(divisionNames[index]));
                    selectedDivNames = selectedDivNames + ",  ";

                    selectedDivNos = selectedDivNos + String.valueOf(divisionNos[index]);
                    selectedDivNos = selectedDivNos + ",";
                }
                // The regexes strip only the final separator because they are anchored with $.
                // "10,20," becomes "10,20", and "North,  " becomes "North".
                selectedDivNames = selectedDivNames.replaceAll(",  $", "");
                selectedDivNos = selectedDivNos.replaceAll(",$", "");

                // Sort the array
                Arrays.sort(new String[]{"".replaceAll(",$", "")});

                // An empty selection clears the field, which leaves onSendClicked to report the
                // missing division.
                if (selectedDivNames.isEmpty()) {
                    divEditText.setText("");
                } else {
                    divEditText.setText(selectedDivNames);
                }
            }
        });

        // Toggle button: the first press ticks every division and relabels itself "Clear All", and
        // the next press unticks all of them. The state lives in divAllSelected and
        // selectAllDivLabel.
        builder.setNegativeButton(selectAllDivLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!divAllSelected) {
                    selectAllDivLabel = "Clear All";
                    // Clearing first avoids duplicates when some indexes were already ticked one
                    // by one.
                    selectedDivIndexes.clear();
                    for (int x = 0; x < divisionChecked.length; x++) {
                        divisionChecked[x] = true;
                        selectedDivIndexes.add(x);
                    }
                    divAllSelected = true;
                } else {
                    selectAllDivLabel = "Select All";
                    for (int x = 0; x < divisionChecked.length; x++) {
                        divisionChecked[x] = false;
                    }
                    selectedDivIndexes.clear();
                    divAllSelected = false;
                }
                // The builder's labels and ticks are fixed once shown, so the dialog is cancelled
                // and rebuilt to show the new label and checks. The user still has to press OK to
                // apply them.
                dialogInterface.cancel();
                showDivisionDialog();
            }
        });
        builder.show();
    }

    /**
     * Uppercases the first character and lowercases the rest, so "NORTH ZONE" becomes "North
     * zone". An empty string makes substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    public static String convertCamelCase(String str) {
        String firstLetter = str.substring(0, 1).toUpperCase(); //Get the first character on uppercase
        String restLetters = str.substring(1).toLowerCase(); //Get the rest of the letters in lower case.
        return firstLetter + restLetters;
    }

    private void loadDivisions(String loc_no) {
        // loc_no is appended to the query as-is, without going through encode.
        divisionsUrl = "https://service.example/WebService1.asmx/getLocWiseData?loc_no=" + loc_no;
        new LoadDivisionsTask().execute();
    }

    /**
     * Fetches the divisions of the location chosen in the spinner and fills the parallel division
     * arrays read by showDivisionDialog.
     */
    private class LoadDivisionsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching divisions");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp sh = new GetHttp();
            String jsonStr = null;
            try {
                // Making a request to url and getting response
                Log.d(TAG, "doInBackground: " + divisionsUrl);
                jsonStr = sh.run(divisionsUrl);

                Log.d(TAG, "doInBackground: " + jsonStr);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // A null exception message ends in the inner catch, and jsonStr stays null.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            String log = "";

            if (jsonStr != null) {
                try {

                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // The body is expected to be an object whose "division" array holds
                        // objects with DIV_NO and DIV_NAME.
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray divisions = jsonObj.getJSONArray("division");
                        // The arrays are allocated only when parsing reaches this point. After any
                        // earlier error they remain null from resetDivisions.
                        divisionNames = new CharSequence[divisions.length()];
                        divisionNos = new CharSequence[divisions.length()];
                        divisionChecked = new boolean[divisions.length()];

                        // looping through all divisions
                        for (int i = 0; i < divisions.length(); i++) {
                            JSONObject c = divisions.getJSONObject(i);

                            String div_no = c.getString("DIV_NO");
                            String div_name = c.getString("DIV_NAME");

                            log = log + "Div_no -->> " + div_no + " Div_name -->> " + div_name;
                            log = log + "\n";

                            divisionNames[i] = div_name;
                            divisionNos[i] = div_no;

                            Divisions divisions1 = new Divisions();
                            divisions1.setDiv_no(div_no);
                            divisions1.setDiv_name(div_name);
                            // divisionList and divisionNameList grow alongside the arrays, but the
                            // dialog and the send path read only the arrays.
                            divisionList.add(divisions1);

                            divisionNameList.add(div_name);
                        }

                        Log.d(TAG, "doInBackground: " + "");
                        Log.d(TAG, "doInBackground: " + "");
                        Log.d(TAG, "doInBackground: " + log);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Enables the division field only when at least one division was parsed. Otherwise it
            // stays disabled with an explanatory hint.
            if (divisionNames != null && divisionNames.length > 0) {
                divEditText.setEnabled(true);
                divEditText.setHint("Select Division(s)");
            } else {
                divEditText.setHint("No Divisions in selected location");
                divEditText.setEnabled(false);
            }
        }
    }

    /**
     * Location-mode mirror of showDivisionDialog, working on locationNames, locationChecked and
     * selectedLocIndexes.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Location");
        builder.setCancelable(false);
        builder.setMultiChoiceItems(locationNames, locationChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                if (isChecked) {
                    // Tap order is kept here too, and remove(Integer.valueOf) matches by value,
                    // not by position.
                    selectedLocIndexes.add(which);
                } else if (selectedLocIndexes.contains(which)) {
                    selectedLocIndexes.remove(Integer.valueOf(which));
                }
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Rebuilds selectedLocNames and selectedLocNos from the current indexes. Three
                // ticked numbers 1, 4 and 7 give "1,4,7" after trimming.
                selectedLocNames = "";
                selectedLocNos = "";
                for (int index : selectedLocIndexes) {
                    selectedLocNames = selectedLocNames + convertCamelCase(String.valueOf(locationNames[index]));
                    selectedLocNames = selectedLocNames + ",  ";
                    selectedLocNos = selectedLocNos + String.valueOf(locationNos[index]);
                    selectedLocNos = selectedLocNos + ",";
                }
                selectedLocNames = selectedLocNames.replaceAll(",  $", "");
                selectedLocNos = selectedLocNos.replaceAll(",$", "");

                // Sort the array
                Arrays.sort(new String[]{"".replaceAll(",$", "")});

                // An empty selection clears the field, so onSendClicked reports the missing
                // location.
                if (selectedLocNames.isEmpty()) {
                    locEditText.setText("");
                } else {

                    locEditText.setText(selectedLocNames);
                }
            }
        });

        // selectAllLabel starts as "Select All", so unlike the division toggle this label is set
        // on first show.
        builder.setNegativeButton(selectAllLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!locAllSelected) {
                    selectAllLabel = "Clear All";
                    selectedLocIndexes.clear();
                    // Every index is ticked and added after the clear, so the list holds 0..n-1
                    // once each.
                    for (int x = 0; x < locationChecked.length; x++) {
                        locationChecked[x] = true;
                        selectedLocIndexes.add(x);
                    }
                    locAllSelected = true;
                } else {
                    selectAllLabel = "Select All";
                    for (int x = 0; x < locationChecked.length; x++) {
                        locationChecked[x] = false;
                    }
                    selectedLocIndexes.clear();
                    locAllSelected = false;
                }
                // The dialog is rebuilt so the new label and ticks appear. Selections apply only
                // after OK.
                dialogInterface.cancel();
                showLocationDialog();
            }
        });
        builder.show();
    }

    private void loadLocations() {
        // Same endpoint as the spinner loader, but the result feeds the multi-choice location
        // dialog used in Location mode.
        locationsUrl = "https://service.example/WebService1.asmx/getLocations";
        new LoadLocationsTask().execute();
    }

    /**
     * Fetches all locations into the parallel location arrays read by showLocationDialog.
     */
    private class LoadLocationsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching locations");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp sh = new GetHttp();
            String jsonStr = null;
            try {
                // Making a request to url and getting response
                Log.d(TAG, "doInBackground: " + locationsUrl);
                jsonStr = sh.run(locationsUrl);

                Log.d(TAG, "doInBackground: " + jsonStr);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // A null exception message ends in the inner catch, leaving jsonStr null.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (jsonStr != null) {
                try {
                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Getting JSON Array node
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        // The arrays are sized from the response and are allocated only when the
                        // body parses as a JSON array.
                        locationNames = new CharSequence[jsonArray.length()];
                        locationNos = new CharSequence[jsonArray.length()];
                        locationChecked = new boolean[jsonArray.length()];

                        // looping through All Locations
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            final String loc_no, loc_name;
                            loc_no = jsonObj.getString("LOC_NO");
                            loc_name = jsonObj.getString("LOC_NAME");

                            locationNos[i] = loc_no;

                            locationNames[i] = loc_name;

                            // locationCheckBoxes and locationNameList are filled alongside, but
                            // the dialog reads only the arrays.
                            LocationCheckBox locationCheckBox = new LocationCheckBox();
                            locationCheckBox.setLoc_no(loc_no);
                            locationCheckBox.setLoc_name(loc_name);
                            locationCheckBoxes.add(locationCheckBox);

                            locationNameList.add(loc_name);
                        }
                        Log.d(TAG, "doInBackground: " + "");
                        Log.d(TAG, "doInBackground: " + "");
                        Log.d(TAG, "doInBackground: " + "");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Failure leaves locationNames null, and an empty response gives length 0. Either way
            // the field is disabled, while a non-empty result leaves it as it was.
            if (locationNames == null || locationNames.length <= 0) {
                locEditText.setHint("No locations available.");
                locEditText.setEnabled(false);
            }
        }
    }

    /**
     * Despite the name, true hides the location multi-select label and field, and false shows
     * them.
     */
    private void setDivisionViewsVisible(boolean isVisible) {
        if (isVisible) {
            locLabel.setVisibility(View.GONE);
            locEditText.setVisibility(View.GONE);
        } else {
            locLabel.setVisibility(View.VISIBLE);
            locEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the name, true hides the spinner and the division views, and false shows them.
     */
    private void setLocationViewsVisible(boolean isVisible) {
        if (isVisible) {
            locSpinnerLabel.setVisibility(View.GONE);
            locSpinner.setVisibility(View.GONE);
            divLabel.setVisibility(View.GONE);
            divEditText.setVisibility(View.GONE);
        } else {
            locSpinnerLabel.setVisibility(View.VISIBLE);
            locSpinner.setVisibility(View.VISIBLE);
            divLabel.setVisibility(View.VISIBLE);
            divEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every piece of division state so that the next LoadDivisionsTask starts from nothing.
     * It nulls the arrays, resets the toggle to "Select All", empties the field and drops the
     * previous selection.
     */
    private void resetDivisions() {
        selectedDivIndexes.clear();
        selectedDivNos = "";
        divisionNames = null;
        divisionNos = null;
        divisionChecked = null;
        divAllSelected = false;
        selectAllDivLabel = "Select All";
        divEditText.setText("");
    }

    /**
     * Shows an alert titled "Error" with the given text through CommonUtils.showAlert.
     * SendNotificationTask calls it for a "false" status.
     */
    private void showError(String message) {
        CommonUtils.showAlert(NotificationMsgActivity.this, "Error", message);
    }
}
