/*
 * Splash screen that decides where the user goes when the app opens. When resumed, it requires
 * network access and automatic date, time and time zone, then asks the web service whether this
 * build's version is still accepted. A true version status leads to a check of the employee number
 * and password saved in the EmpDetails preferences. That check either logs the user in again
 * against the service or sends them to LoginActivity after a two-second pause. A false status
 * wipes stored preferences and asks for an update. Both network calls run in AsyncTasks that share
 * the activity's fields, such as the URLs, credentials, server message and progress bar, and pass
 * every UI effect back through runOnUiThread.
 */
package com.welbedex.mobileave.balmer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.SessionManagement;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreenActivity";
    // Session Manager Class
    private SessionManagement sessionManager;
    private ProgressBar progressBar;
    private boolean loggedIn;
    /**
     * empNo and password are filled by checkSavedCredentials and read by loginUser; loginUrl and
     * serverMessage are written in one step and read later on another thread or callback.
     */
    private String empNo, password, loginUrl, serverMessage;
    private SharedPreferences prefs;
    /**
     * A single builder, created in onCreate, is shared by both dialogs, so whichever dialog method
     * runs sets its own title, message and buttons on it.
     */
    private AlertDialog.Builder alertBuilder;
    private String versionUrl, errorMessage;
    /**
     * Set before the version task starts and never cleared here, so once a check has begun, later
     * onResume calls (for example after a dialog or another screen) do not start a second one.
     */
    private boolean versionCheckStarted;

    /**
     * Runs only from onResume after the connectivity and automatic-time checks pass; it must set
     * the flag and the URL before execute, because the task reads versionUrl on its background
     * thread.
     */
    private void checkAppVersion() {
        versionCheckStarted = true;
        // The fixed number appended is what the service compares against as this build's version;
        // the reply's status field decides whether the app may continue.
        versionUrl = "https://attendance.example/WebService1.asmx/CheckVersion?AndroAppversion=" + 190020507;
        new VersionCheckTask().execute();
    }

    /**
     * Shown on the UI thread when the version check reports status false, right after stored
     * preferences have been cleared; it is not cancelable, so the user must pick a button.
     */
    private void showUpdateRequired() {
        alertBuilder.setMessage("App needs to be updated before you can proceed further")
                .setCancelable(false)
                .setTitle("Update");
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "onClick: Ok Clicked");
                Intent i=null;
                // The market: scheme opens the store app; if no installed activity handles it,
                // ActivityNotFoundException is thrown and the same listing is opened as an https
                // web page instead.
                try {
                    startActivity(new Intent(Intent .ACTION_VIEW,
                            Uri .parse("market://details?id=com.welbedex.mobileave.balmer")));
                } catch (ActivityNotFoundException e) {
                    i =new Intent(Intent .ACTION_VIEW,
                            Uri .parse("https://play.google.com/store/apps/details?id=com.welbedex.mobileave.balmer"));
                    startActivity(i);
                }
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "onClick: Cancel Clicked");
                // Cancel closes the splash screen, so the user cannot go on with an outdated
                // version.
                finish();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        // getButton returns the buttons only after show() has created the dialog's views, so
        // recoloring must come after show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.progress_color0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.progress_color0));
    }

    /**
     * Called on the UI thread, so the no-argument Handler posts to the main looper; finish() after
     * startActivity keeps the splash screen off the back stack.
     */
    private void navigateToLogin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    /**
     * Reached only from a version reply with status true. Blank values, such as an empNo of "  "
     * that trims to empty, send the user to the login screen, as does a saved LoggedIn flag of
     * false. Only when both values are present and LoggedIn is true is a silent login attempted.
     */
    private void checkSavedCredentials() {
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        loggedIn = prefs.getBoolean("LoggedIn", false);
        empNo = prefs.getString("EmpNo", "");
        password = prefs.getString("Password", "");
        if (!TextUtils.isEmpty(empNo.trim()) && !TextUtils.isEmpty(password.trim())) {
            // loggedIn Checking
            if (loggedIn) {
                try {
                    empNo = prefs.getString("EmpNo", "");
                    try {
                        // The stored password is decrypted before it is put into the login URL; if
                        // decryption or loginUser throws, the exception is only printed and the
                        // user stays on the splash screen with no navigation.
                        password = CommonUtils.decrypt(SplashScreenActivity.this, prefs.getString("Password", ""), "YOUR_SECRET_KEY");
                        loginUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                navigateToLogin();
            }
        } else {
            Log.d(TAG, "checkWithStoredIdAndPw: username" + TextUtils.isEmpty(empNo.trim()));
            Log.d(TAG, "checkWithStoredIdAndPw: password" + TextUtils.isEmpty(password.trim()));
            navigateToLogin();
        }
    }

    /**
     * LoginTask calls this from its background thread, and a Handler built there would have no
     * looper, so the delayed navigation is first moved onto the UI thread and then posted for two
     * seconds.
     */
    private void navigateToDashboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Uri.encode percent-escapes both values so characters such as spaces or & cannot break the
     * query; for example "E 12" becomes "E%2012". When offline, only a toast is shown and no
     * navigation happens.
     */
    private void loginUser() {
        if (CommonUtils.isOnline(getApplicationContext())) {
            loginUrl = "https://attendance.example/WebService1.asmx/Login?strEmpno=" + Uri.encode(empNo) + "&strPass=" + Uri.encode(password);
            Log.d(TAG, "jsonLogin: empNo=" + empNo);
            new LoginTask().execute();
        } else {
            Toast.makeText(this, "Please check internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the UI thread after LoginTask stored the server's msg text in serverMessage.
     * Pressing OK logs the session out, wipes all stored preferences and closes the screen, so the
     * next start goes to the login screen.
     */
    private void showLoginError() {
        alertBuilder.setTitle("Error")
                .setMessage(serverMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sessionManager.logoutUser();
                        clearStoredPreferences();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Empties seven preference files, the saved credentials among them. commit() writes each
     * change before returning, so the data is gone before a following finish() or dialog.
     */
    private void clearStoredPreferences() {
        SharedPreferences preferences = getSharedPreferences("EmpDetails", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        SharedPreferences preferences1 = getSharedPreferences("MyPREF", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences1.edit();
        editor1.clear();
        editor1.commit();

        SharedPreferences preferences2 = getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = preferences2.edit();
        editor2.clear();
        editor2.commit();

        SharedPreferences preferences3 = getSharedPreferences("MP_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = preferences3.edit();
        editor3.clear();
        editor3.commit();

        SharedPreferences preferences4 = getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        SharedPreferences.Editor editor4 = preferences4.edit();
        editor4.clear();
        editor4.commit();

        SharedPreferences preferences5 = getSharedPreferences("OD_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        SharedPreferences.Editor editor5 = preferences5.edit();
        editor5.clear();
        editor5.commit();

        SharedPreferences preferences6 = getSharedPreferences("TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        SharedPreferences.Editor editor6 = preferences6.edit();
        editor6.clear();
        editor6.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress bar must be found here, before onResume can start a task whose onPreExecute
        // shows it.
        setContentView(R.layout.activity_splash_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_splash);
        sessionManager = new SessionManagement(getApplicationContext());
        alertBuilder = new AlertDialog.Builder(this);
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
    }

    // Requires connectivity and automatic date/time before checking the app version
    @Override
    protected void onResume() {
        super.onResume();
        if (versionCheckStarted) {
            return;
        }
        if (CommonUtils.isOnline(this)) {
            // Both the automatic time and the automatic time zone must be on; otherwise DateUtils
            // shows its settings alert and no request is sent.
            if (DateUtils.isTimeAutomatic(this) && (DateUtils.isTimeZoneAutomatic(this))) {
                checkAppVersion();
            } else {
                DateUtils.showAlertForDateTimeSettings(this);
            }
        } else {
            Toast.makeText(this, "You don't have internet connectivity", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the version request off the UI thread and routes the result to checkSavedCredentials,
     * to showUpdateRequired or to an error toast.
     */
    private class VersionCheckTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String json = null;
            Log.d(TAG, "doInBackground: " + versionUrl);
            try {
                json = getHttp.run(versionUrl);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Transport failures end the task after one toast. If the exception has no
                    // message, toLowerCase throws, the inner catch swallows it, and the code below
                    // continues with json still null.
                    final String str = e.getMessage().toLowerCase();
                    // A message such as "Failed to connect to server", once lowercased, matches
                    // here and gets the coded 0x001 toast; any other message is shown as it is.
                    if (str.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + json);
            // Starts as an empty object, so if parsing fails or json is null, getString("status")
            // below throws JSONException, which lands in the catch that toasts the parse error.
            JSONObject jsonObj = new JSONObject();

            try {
                if (json != null) {
                    jsonObj = new JSONObject(json);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "ERR_CONNECTION_REFUSED Json", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            if (json != null) {
                try {
                    // These substrings are looked for in the raw reply before the status is read,
                    // because the server's error pages are not JSON. Each match shows a coded
                    // toast and ends the task.
                    if (json.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("SQL Server service has been paused") && json.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // status is compared without regard to case, so "TRUE" also passes. A value
                    // other than true or false triggers nothing, and the spinner just hides.
                    String status = jsonObj.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkSavedCredentials();
                            }
                        });
                    }
                    if (status.equalsIgnoreCase("false")) {
                        // The error text is only logged; the user sees the fixed update message
                        // instead.
                        errorMessage = jsonObj.getString("error");
                        Log.d(TAG, "doInBackground: "+ errorMessage);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Preferences are cleared before the update dialog, so after
                                // updating the user must log in again.
                                clearStoredPreferences();
                                showUpdateRequired();
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    final String finalJson = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + finalJson, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    if (json == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalJson1 = json;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalJson1, Toast.LENGTH_SHORT).show();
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
         * onPostExecute runs on the UI thread once doInBackground has returned, on every path
         * including the early returns, so the spinner is hidden whichever result was handled.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            if (progressBar != null && (progressBar.isShown())) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the saved credentials to the Login endpoint and opens the dashboard on status true or
     * the error dialog on status false; it reuses the version task's error handling.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String json = null;
            // Unlike the version task, only IOException is caught around the request.
            try {
                json = getHttp.run(loginUrl);
                Log.d(TAG, "doInBackground: login request for " + empNo);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    final String str = e.getMessage().toLowerCase();
                    if (str.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + str, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.d(TAG, "userLogin: " + json);
            if (json != null) {
                try {
                    if (json.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("SQL Server service has been paused") && json.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (json.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();

                            }
                        });
                        return null;
                    }
                    JSONObject jsonObj = new JSONObject(json);
                    String status = jsonObj.getString("status");
                    // msg is read before status is checked, so a reply without msg goes to the
                    // JSONException toast even when status is true.
                    serverMessage = jsonObj.getString("msg");
                    Log.d(TAG, "doInBackground: " + status);
                    Log.d(TAG, "doInBackground: " + serverMessage);
                    if (status.equalsIgnoreCase("true")) {
                        try {
                            // Called directly from the background thread; navigateToDashboard
                            // moves itself onto the UI thread.
                            navigateToDashboard();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // showLoginError reads serverMessage, which was set above on this
                                // thread before the post, so the dialog shows this reply's
                                // message.
                                showLoginError();
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    final String finalJson = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + finalJson, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    if (json == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalJson = json;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalJson, Toast.LENGTH_SHORT).show();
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
            if (isCancelled()) {
                return;
            }
            // The isShown check avoids changing visibility if the bar is already hidden or
            // detached; both tasks hide the same shared bar.
            if (progressBar != null && (progressBar.isShown())) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

}
