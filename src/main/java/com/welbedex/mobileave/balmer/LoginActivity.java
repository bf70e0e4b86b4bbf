/*
 * Runs the employee sign-in screen. It checks the typed credentials, sends a chain of web service
 * requests, stores the results in the private "EmpDetails" preferences and then moves to the
 * dashboard. Control passes from the button click through validation to LoginTask. Its success
 * starts UserTypeTask, and that task's success starts EmpDetailsTask. Only after the details are
 * committed does the screen wait for a Firebase token and open DashboardActivity. Each task reads
 * its URL from a field that the step before it must set before calling execute, and all tasks
 * share the prefs handle and the message field.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the login button's click listener in onCreate. onClick dispatches by view
 * id, and the three nested tasks call back into this activity's fields and helpers.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private EditText usernameField, passwordField;
    /**
     * Each URL field is assigned just before the task that reads it is executed. message holds the
     * most recent "msg" value parsed by any task, and it is the text the failure dialog displays.
     */
    private String username, password, loginUrl, empDetailsUrl, userTypeUrl, message;
    /**
     * Opened on the "EmpDetails" file in onCreate. The tasks reopen that same file after each
     * successful commit, so every read and write in the chain goes to one store.
     */
    private SharedPreferences prefs;
    /**
     * dataSaved takes the result of the last commit in EmpDetailsTask and gates the success toast
     * and dashboard navigation. It starts false, so on a first attempt nothing navigates unless a
     * details commit succeeded.
     */
    private boolean loggedIn, dataSaved;
    private Button loginButton;
    private ProgressBar progressBar;

    TextInputLayout usernameLayout, notifyMsgLayout;

    /**
     * Method to hide keyboard
     */
    private void hideKeyboard() {
        // getSystemService may return null, hence the guard before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The password field's window token identifies the whole window, so the keyboard closes
        // whichever field currently has focus.
        if (imm != null)
            imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }

    /**
     * Validate employee's credentials input before sending request to server
     */
    private void validateInput() {
        // Checks run in order and stop at the first blank field, so a blank username means no
        // password error is shown. Whitespace-only input such as "   " trims to length zero and
        // counts as blank.
        if (usernameField.getText().toString().trim().length() == 0) {
            usernameField.setError("Username Required");
            usernameField.requestFocus();
        } else if (passwordField.getText().toString().trim().length() == 0) {
            passwordField.setError("Password Required");
            passwordField.requestFocus();
        } else {
            // The stored values are trimmed, so leading and trailing spaces are never sent to the
            // server or saved.
            username = usernameField.getText().toString().trim();
            password = passwordField.getText().toString().trim();
            // Any casing of ADMIN, for example "admin" or "Admin", gets an alert and no request is
            // made.
            if (username.equalsIgnoreCase("ADMIN")) {
                CommonUtils.showAlert(LoginActivity.this, "Error", "Kindly use your web login.");
                return;
            }
            attemptLogin();
        }
    }

    /**
     * Send employee's credentials to server to check if they are valid or not
     */
    private void attemptLogin() {
        // Without an active or connecting network, only a toast is shown; no URL is built and no
        // task starts.
        if (isNetworkAvailable()) {
            try {
                // Both values are URL-encoded as UTF-8 so reserved characters survive the query
                // string; for example, a username "a b&c" is sent as "a+b%26c".
                loginUrl = "https://attendance.example/WebService1.asmx/Login?strEmpno=" + URLEncoder.encode(username, "UTF-8")
                        + "&strPass=" + URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch only runs if
                // encoding itself fails, and it returns without starting the task.
                e.printStackTrace();
                return;
            }
            Log.d(TAG, "jsonLogin: strEmpno=" + username);
            // loginUrl has to be assigned before execute because doInBackground reads the field
            // rather than a parameter.
            new LoginTask().execute();
        } else {
            Toast.makeText(this, "You don't have internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submit Login using AsyncTask
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request and is paired with the hide in
            // onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Void... Voids) {
            GetHttp getHttp = new GetHttp();
            // The response stays null if run throws, which the null branch further down reports.
            String userLogin=null;

            try {
                userLogin = getHttp.run(loginUrl);
                Log.d(TAG, "doInBackground: login for " + username);
            } catch (IOException exc) {
                exc.printStackTrace();
                try {
                    // The exception text is lower-cased so the "failed to connect to" test matches
                    // regardless of case. If getMessage returns null, the resulting exception is
                    // caught below and control falls through to the null-response toast.
                    final String err=exc.getMessage().toLowerCase();
                    // A connection failure gets a fixed coded toast, and any other IO message is
                    // shown as-is. Both paths return before any parsing.
                    if (err.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "userLogin: " + userLogin);
            // A null body here means either run returned null or the IO handler fell through. In
            // both cases the user sees the "Server not responding" toast and nothing is stored.
            if(null==userLogin){
                try {
                    if (null == userLogin) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String err=userLogin;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    // Known server error pages are matched by their text before JSON parsing,
                    // because otherwise they would surface only as a JSON syntax error.
                    if (userLogin.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (userLogin.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (userLogin.contains("SQL Server service has been paused") && userLogin.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (userLogin.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // getString throws JSONException when "status" or "msg" is absent, and the
                    // catch below reports that as a toast.
                    JSONObject jsonObject = new JSONObject(userLogin);
                    String status = jsonObject.getString("status");
                    message = jsonObject.getString("msg");

                    Log.d(TAG, "doInBackground: " + status);
                    Log.d(TAG, "doInBackground: " + message);

                    // Status is compared case-insensitively. A value other than "true" or "false"
                    // is only logged, so the user gets no message and nothing is stored.
                    if (status.equalsIgnoreCase("true")) {

                        SharedPreferences.Editor edPrefs = prefs.edit();
                        edPrefs.putBoolean("LoggedIn", true);
                        // EmpNo is the trimmed username typed on screen, and later requests read
                        // it back from preferences.
                        edPrefs.putString("EmpNo", username);

                        try {
                            // If encryption throws, the password entry is simply not written, and
                            // the login continues with the remaining edits.
                            edPrefs.putString("Password", CommonUtils.encrypt(LoginActivity.this, passwordField.getText().toString().trim(), "YOUR_SECRET_KEY"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                        // commit writes synchronously and returns whether it succeeded. The
                        // user-type request starts only on success, so a failed write ends the
                        // chain without a message.
                        if (edPrefs.commit()) {
                            // prefs is reassigned to the same EmpDetails file, and EmpNo is read
                            // back from it to build the next URL.
                            prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                            String empno = prefs.getString("EmpNo", "");

                            try {
                                // userTypeUrl has to be assigned before execute because
                                // UserTypeTask reads the field.
                                userTypeUrl = "https://attendance.example/WebService1.asmx/GetUserTypeJson?empnos="+empno;
                                new UserTypeTask().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // The dialog must be built on the UI thread, so it is posted there. It shows
                    // the message just parsed from this response.
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoginFailedDialog();
                            }
                        });
                    }

                } catch (JSONException j) {
                    j.printStackTrace();
                    // The parser's message is shown rather than the body. For example, an HTML
                    // page not matched by the checks above produces a JSON syntax message.
                    final String err=j.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (isCancelled())
                return;
            // Hides the bar once this request's background work has finished.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetch the employee's user type using AsyncTask
     */
    private class UserTypeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Void... Voids) {
            // Uses the same request helper as LoginTask, but reads userTypeUrl, which LoginTask
            // set just before starting this task.
            GetHttp getHttp = new GetHttp();
            String GetUserTypeJson=null;
            try {
                // Any IO failure leaves the body null, so the toast is shown and the parsing block
                // below is skipped.
                GetUserTypeJson = getHttp.run(userTypeUrl);
                Log.d(TAG, "doInBackground: " + userTypeUrl);
            } catch (IOException exc) {
                exc.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            Log.d(TAG, "userLogin: " + GetUserTypeJson);
            // Only a non-null body is parsed. The error-page text checks used by the other two
            // tasks are not applied here, so such a page reaches the JSON exception toast.
            if(null!=GetUserTypeJson){
                try{
                    JSONObject jsonObject = new JSONObject(GetUserTypeJson);
                    String status = jsonObject.getString("status");
                    message = jsonObject.getString("msg");
                    Log.d(TAG, "doInBackground: " + status);
                    Log.d(TAG, "doInBackground: " + message);

                    if (status.equalsIgnoreCase("true")) {
                        SharedPreferences.Editor edPrefs = prefs.edit();
                        // On success, the "msg" value itself is the user type and is stored under
                        // EmpType.
                        edPrefs.putString("EmpType", message);
                        // The details request starts only after the type is committed, which keeps
                        // the writes in step order: login, then type, then details.
                        if(edPrefs.commit()){
                            prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
                            String empno = prefs.getString("EmpNo", "");

                            try {
                                // empDetailsUrl has to be assigned before execute because
                                // EmpDetailsTask reads the field.
                                empDetailsUrl = "https://attendance.example/WebService1.asmx/getEmpDetails?empno="+empno;
                                new EmpDetailsTask().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A "false" status here also shows the Login Failed dialog, with the message
                    // returned by this request.
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoginFailedDialog();
                            }
                        });
                    }
                }catch (JSONException j){
                    j.printStackTrace();
                    final String err=j.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (isCancelled())
                return;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetch and store the employee's details using AsyncTask
     */
    private class EmpDetailsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // execute is called from UserTypeTask's background thread, and AsyncTask runs
            // onPreExecute on the calling thread, so the view change is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
        @Override
        protected Void doInBackground(Void... Voids) {
            GetHttp getHttp = new GetHttp();
            String getEmpDetails=null;

            try {
                getEmpDetails = getHttp.run(empDetailsUrl);
                Log.d(TAG, "doInBackground: " + empDetailsUrl);
            } catch (IOException exc) {
                exc.printStackTrace();
                try {
                    // Same handling as LoginTask: connection failures get the coded toast and
                    // other IO messages are shown verbatim. A null message falls through to the
                    // null-body toast further down.
                    final String err=exc.getMessage().toLowerCase();
                    if (err.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "userLogin: " + getEmpDetails);

            if(null!=getEmpDetails){
                try {
                    // The same error-page checks as LoginTask, in the same order, so the combined
                    // SQL case still wins over the plain login-failure text.
                    if (getEmpDetails.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (getEmpDetails.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (getEmpDetails.contains("SQL Server service has been paused") && getEmpDetails.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (getEmpDetails.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        // The details response is a JSON array. Each element's fields are read
                        // with getString, so a missing key in any element stops the loop and
                        // reaches the JSONException toast.
                        JSONArray empDetailsArray = new JSONArray(getEmpDetails);

                        // Every element writes the same keys. With two elements, the second one's
                        // values replace the first's, and dataSaved reflects only the second
                        // commit.
                        for (int i = 0; i < empDetailsArray.length(); i++) {
                            JSONObject jsonObject = empDetailsArray.getJSONObject(i);

                            // Storing Retrieved data if present
                            String empName = jsonObject.getString("EMP_NAME");
                            String desigNo = jsonObject.getString("DESIG_NO");
                            String compNo = jsonObject.getString("COMP_NO");
                            String deptNo = jsonObject.getString("DEPT_NO");
                            String catNo = jsonObject.getString("CAT_NO");
                            String locNo = jsonObject.getString("LOC_NO");
                            String shift = jsonObject.getString("SHIFT");
                            String joinDate = jsonObject.getString("JOINDATE");
                            String birthDate = jsonObject.getString("BIRTH_DT");
                            String sex = jsonObject.getString("SEX");
                            String leaveDate = jsonObject.getString("LEAVEDATE");
                            String appAuth = jsonObject.getString("APP_AUTH");
                            String email = jsonObject.getString("EMAIL");
                            String desigName = jsonObject.getString("DESIG_NAME");
                            String divNo = jsonObject.getString("DIV_NO");
                            String appAuth1 = jsonObject.getString("APP_AUTH1");
                            String is2levelAuthority = jsonObject.getString("is2levelAuthority");

                            // A new editor is used for each element, and its commit completes
                            // before the next element is read.
                            SharedPreferences.Editor edPrefs = prefs.edit();

                            edPrefs.putString("EMP_NAME ", empName);
                            edPrefs.putString("DESIG_NO ", desigNo);
                            edPrefs.putString("COMP_NO  ", compNo);
                            edPrefs.putString("DEPT_NO  ", deptNo);
                            edPrefs.putString("CAT_NO   ", catNo);
                            edPrefs.putString("LOC_NO   ", locNo);
                            edPrefs.putString("SHIFT    ", shift);
                            edPrefs.putString("JOINDATE ", joinDate);
                            edPrefs.putString("BIRTH_DT ", birthDate);
                            edPrefs.putString("SEX      ", sex);
                            edPrefs.putString("LEAVEDATE", leaveDate);
                            edPrefs.putString("APP_AUTH ", appAuth);
                            edPrefs.putString("EMAIL    ", email);
                            edPrefs.putString("DESIG_NAME", desigName);
                            edPrefs.putString("DIV_NO", divNo);
                            edPrefs.putString("APP_AUTH1", appAuth1);
                            edPrefs.putString("IS2LEVELAUTHORITY", is2levelAuthority);

                            dataSaved = edPrefs.commit();

                        }

                        // With an empty array the loop never runs and dataSaved keeps its earlier
                        // value, which is false on a first attempt, so no toast or navigation
                        // happens.
                        if (dataSaved) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                    // Navigation is posted on the UI thread and then deferred
                                    // until a Firebase token exists.
                                    waitForTokenThenOpen();
                                }
                            });
                        }


                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                    final String err=j.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }else {
                try {
                    // Reached when run returned null or the IO handler fell through. The user sees
                    // the same "Server not responding" toast as in LoginTask.
                    if (null == getEmpDetails) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String err=getEmpDetails;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), ""+err, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            if (isCancelled())
                return;
            // Hides the bar after the last request in the chain. The dashboard opens later, from
            // waitForTokenThenOpen.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Show the server's message in a login failed dialog
     */
    private void showLoginFailedDialog() {
        // Not cancelable, so only the Ok button closes it. The text is whatever the message field
        // held when the dialog was built.
        new AlertDialog.Builder(this)
                .setTitle("Login Failed")
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Method to open Dashboard
     */
    private void openDashboard() {
        try {
            Log.d(TAG, "startApp: ");
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            // finish removes the login screen from the back stack, so Back from the dashboard does
            // not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a one-off AsyncTask whose background step loops until FirebaseInstanceId reports a
     * non-null token. onPostExecute then opens the dashboard on the UI thread, so the dashboard
     * opens only once a token exists.
     */
    private void waitForTokenThenOpen() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                while (FirebaseInstanceId.getInstance().getToken() == null) {
                    // busy-wait until the Firebase token is available
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                openDashboard();
            }
        }.execute();
    }


    /**
     * Check if Internet Connectivity available
     **/
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when no network is active. A network that is still connecting counts as
        // available.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled; clicks from any other view fall through the switch.
        switch (v.getId()) {
            case R.id.btn_login_login:
                // The keyboard is hidden first, then validation runs, and validation may start the
                // network chain.
                hideKeyboard();
                validateInput();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usernameLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        notifyMsgLayout = (TextInputLayout) findViewById(R.id.textInputLayout_notify_msg);

        usernameField = (EditText) findViewById(R.id.edt_login_username);
        passwordField = (EditText) findViewById(R.id.edt_login_password);
        progressBar = (ProgressBar) findViewById(R.id.pb_login);
        loginButton = (Button) findViewById(R.id.btn_login_login);

        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Every task reads and writes this same EmpDetails file. MODE_PRIVATE limits access to
        // this app.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        loggedIn = prefs.getBoolean("LoggedIn", false);

        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the alert reappears each time the user returns until
        // DateUtils reports both automatic time and automatic time zone as on.
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }
}
