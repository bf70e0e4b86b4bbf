/*
 * Fetches the employee's leave balances from a web service and shows the three counts labelled pl,
 * cl and sl. onCreate builds the request URL from the "EmpNo" stored in the "EmpDetails"
 * preferences and starts BalanceLoadTask. The task shows a blocking progress dialog and runs the
 * GET off the main thread. It maps known failure texts to numbered toasts and stores the three
 * balance strings in activity fields. onPostExecute then dismisses the dialog, formats the strings
 * and writes them to the views.
 */
package com.welbedex.mobileave.balmer.leave;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;

import java.io.IOException;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveBalanceActivity extends AppCompatActivity {

    private SharedPreferences preferences;
    private static final String TAG = LeaveBalanceActivity.class.getSimpleName();
    private TextView plCountView, clCountView, slCountView;

    private String plBalance;
    private String clBalance;
    private String slBalance;
    private ProgressDialog progressDialog;

    private String balanceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_balance);

        plCountView = (TextView) findViewById(R.id.tv_lv_bal_pl_count);
        clCountView = (TextView) findViewById(R.id.tv_lv_bal_cl_count);
        slCountView = (TextView) findViewById(R.id.tv_lv_bal_sl_count);


        preferences = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // Defaults to an empty string, in which case the URL ends with "empno=" and no number.
        String employeeNo = preferences.getString("EmpNo", "");

        String balUrl = "https://attendance.example/WebService1.asmx/LvBalCountJson?empno=";
        balanceUrl = balUrl + employeeNo;

        BalanceLoadTask balanceLoadTask = new BalanceLoadTask();
        balanceLoadTask.execute();

    }

    /**
     * Dismisses a dialog still on screen so it is not left attached to the destroyed activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The parameters and String result go unused: doInBackground returns null on every path and
     * passes data back only through plBalance, clBalance and slBalance.
     */
    private class BalanceLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LeaveBalanceActivity.this);
            progressDialog.setMessage("Getting Your Balance");
            // Not cancelable, so the user cannot close it; only onPostExecute or onDestroy
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String response = null;
            GetHttp getHttp = new GetHttp();


            try {
                Log.d(TAG, "doInBackground: getLeaveBalanceUrl >>" + balanceUrl);
                response = getHttp.run(balanceUrl);
                Log.d(TAG, "doInBackground: ");
            } catch (IOException e) {
                e.printStackTrace();

                try {
                    // If the exception has no message, toLowerCase throws NullPointerException,
                    // which the catch below absorbs. Control then falls through with response
                    // null, and the 0x003 toast is shown.
                    final String mssg = e.getMessage().toLowerCase();
                    if (mssg.contains("failed to connect to")) {
                        // Toasts must be shown on the UI thread, so this background method posts
                        // them with runOnUiThread.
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
                                Toast.makeText(getApplicationContext(), "" + mssg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // The server may answer with an error page instead of JSON, so known phrases are
            // checked first and each maps to its own numbered toast.
            if (response != null) {
                try {
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("Login failed for user")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        // A JSONException from text that is not JSON, or from a missing key, is
                        // caught below, shows 0x003 and leaves the balances unset.
                        JSONObject jsonObject = new JSONObject(response);
                        String serverStatus = jsonObject.getString("status");
                        Log.d(TAG, "doInBackground: " + serverStatus);
                        // Balances are set only when status is "true" in any letter case;
                        // otherwise they stay null and onPostExecute shows nothing.
                        if (serverStatus.equalsIgnoreCase("true")) {
                            plBalance = jsonObject.getString("plBal");
                            clBalance = jsonObject.getString("clBal");
                            slBalance = jsonObject.getString("slBal");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Reached only when no response was received and the IOException branch did not
                // already return, so 0x003 is shown.
                try {
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String responseText = response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseText, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (this.isCancelled()) {
                return;
            }

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // A null plBalance means the fetch failed or status was not "true", so the views
                // keep their layout text.
                if (plBalance!= null) {
                    // Reformats in the default locale: "1234.50" parses to 1234.5 and prints
                    // "1,234.5" in an English locale, and "12.0" prints "12". A non-numeric string
                    // throws NumberFormatException, caught below, before any setText, so all three
                    // views stay unchanged.
                    plBalance = NumberFormat.getInstance().format(Double.parseDouble(plBalance));
                    clBalance = NumberFormat.getInstance().format(Double.parseDouble(clBalance));
                    slBalance = NumberFormat.getInstance().format(Double.parseDouble(slBalance));

                    plCountView.setText(plBalance);
                    clCountView.setText(clBalance);
                    slCountView.setText(slBalance);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }
}
