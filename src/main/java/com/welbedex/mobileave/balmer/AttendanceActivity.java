/*
 * Shows one employee's attendance for a month, with arrows to step between months. onCreate binds
 * the views and loads the current year. showMonth updates the month and year labels, and
 * loadAttendance builds a request from the saved employee number, the month and the year.
 * FetchAttendanceTask then does the fetch. onPreExecute shows a blocking dialog and clears the
 * list. doInBackground stores the raw body in the shared responseBody field. onPostExecute turns
 * known server error texts into toasts, parses a JSON array into row maps, or falls back to a
 * status object, and then binds a fresh adapter. The calendar and currentYear are moved together
 * by the arrow handlers.
 */
package com.welbedex.mobileave.balmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceActivity extends AppCompatActivity {

    private static final String logTag = AttendanceActivity.class.getSimpleName();

    private ImageView previousArrow;
    private ImageView nextArrow;
    private TextView monthNameView;
    private ListView attendanceList;
    private TextView yearView;
    private SharedPreferences prefs;
    private String attendanceUrl;
    /**
     * Written by the background task and read in onPostExecute. Because it is shared, a newer task
     * can overwrite the body an older task is about to read.
     */
    private String responseBody;
    /**
     * Created once in onCreate and reused for every load. It is cleared before each fetch and
     * handed to each new adapter.
     */
    private ArrayList<HashMap<String, String>> attendanceRows;
    private ProgressDialog progressDialog;
    private FetchAttendanceTask fetchAttendanceTask;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Tracked separately from the calendar's own year. The arrow handlers keep it in step by
     * watching for the month wrapping between 1 and 12.
     */
    int currentYear;

    /**
     * Returns "" for empty or unparseable input instead of throwing. Input is parsed with the US
     * locale, and the result uses the default locale.
     */
    private String formatDate(String fromFormat, String toFormat, String dateValue) {

        String result = "";
        if (TextUtils.isEmpty(dateValue)) {
            return "";
        }

        SimpleDateFormat fromSimpleDate = new SimpleDateFormat(fromFormat, Locale.US);
        SimpleDateFormat resultSimpleDate = new SimpleDateFormat(toFormat, Locale.getDefault());
        Date strCurrDate = null;
        try {
            // An unparseable value leaves strCurrDate null, so the method falls through and
            // returns "".
            strCurrDate = fromSimpleDate.parse(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != strCurrDate)
            result = resultSimpleDate.format(strCurrDate);
        return result;

    }

    private void showMonth(int i) {

        // The month name is formatted with the US locale, so it is English on any device. The year
        // label comes from the argument, not from the calendar.
        String monthName = new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
        yearView.setText(String.valueOf(i));
        monthNameView.setText(monthName);
        Log.d(logTag, "setMonth: current month number " + CommonUtils.get2DigitValue(this, calendar.get(Calendar.MONTH) + 1));
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 month number the request
        // expects.
        loadAttendance(CommonUtils.get2DigitValue(this, calendar.get(Calendar.MONTH) + 1), String.valueOf(i));
    }

    private void showMessage(String message) {
        Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    private void loadAttendance(String month, String year) {
        // If no employee number was saved, getString returns "", and the request is sent with an
        // empty empno value.
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        // The values are concatenated into the query string without any encoding.
        attendanceUrl = Constant.PROJECT_URL + "/WebService1.asmx/getAttnDetails?empno=" + prefs.getString("EmpNo", "") + "&month=" + month + "&year=" + year;
        // Each load replaces this field with a new task, so onDestroy can cancel only the most
        // recent one. An earlier task still running is left alone.
        fetchAttendanceTask = new FetchAttendanceTask();
        fetchAttendanceTask.execute();
    }


    private class FetchAttendanceTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            String url = attendanceUrl;
            // The field is reset first, so a failed request reaches onPostExecute as null rather
            // than as the previous month's body.
            responseBody = null;
            try {
                Log.d(logTag, "doInBackground: " + url);
                responseBody = getHttp.run(url);
                Log.d(logTag, "doInBackground: " + responseBody);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws on null. The inner catch
                    // absorbs that, and no toast is shown.
                    final String message = ex.getMessage().toLowerCase();

                    if (message.contains("failed to connect to")) {
                        // doInBackground runs off the UI thread, so toasts have to be posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001." + "failed to connect to web server",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message,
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
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            // The dialog is dismissed before the body is inspected, so it closes on every path,
            // including the early returns below.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Log.e(logTag, "Response from url: " + responseBody);
            // The checks run in this order for a reason. The combined paused-and-login-failed case
            // must come before the plain login-failed case, or it would never be reached. Each
            // early return skips the adapter binding at the end, so the list stays empty after the
            // clear in onPreExecute.
            if (responseBody != null) {
                try {
                    if (responseBody.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002." + "The server was not found or was not accessible.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if (responseBody.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004." + "HTTP Error 503. The service is unavailable.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if (responseBody.contains("SQL Server service has been paused") && responseBody.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005." + "Server service is not responding.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if (responseBody.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006." + "Database Login failed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else {
                        attendanceList.setAdapter(null);
                        attendanceRows.clear();
                        JSONArray jsonArray = new JSONArray(responseBody);
                        // Parsing stops early if the task is cancelled, and the rows parsed so far
                        // are kept.
                        for (int i = 0; i < jsonArray.length() && !isCancelled(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The values are discarded, but reading them means every element must
                            // contain these keys. A missing key throws JSONException, which sends
                            // control to the status-object fallback.
                            jsonObject.getString("EMP_NO");
                            jsonObject.getString("EMP_NAME");

                            String PunchDate = jsonObject.getString("PunchDate");
                            String InPunch = jsonObject.getString("InPunch");
                            String OutPunch = jsonObject.getString("OutPunch");
                            String WRKHRS = jsonObject.getString("WRKHRS");
                            String AttnStatus = jsonObject.getString("AttnStatus");

                            // The weekday is appended to the date. A value that does not match the
                            // input pattern becomes "".
                            PunchDate = formatDate("dd MMM yyyy", "dd MMM yyyy, EEE ", PunchDate);
                            InPunch = formatTime(InPunch);
                            OutPunch = formatTime(OutPunch);
                            WRKHRS = formatTime(WRKHRS);

                            // These keys must match the from array passed to the adapter below.
                            // Each key fills the view at the same position in the to array.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("PunchDate", PunchDate);
                            map.put("InPunch", InPunch);
                            map.put("OutPunch", OutPunch);
                            map.put("WRKHRS", WRKHRS);
                            map.put("AttnStatus", AttnStatus);
                            attendanceRows.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    // not a JSON array, so read it as a status object
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody);
                        String status = jsonObject.getString("status");
                        final String msg = jsonObject.getString("msg");
                        Log.d(logTag, "doInBackground: " + status);
                        Log.d(logTag, "doInBackground: " + msg);

                        // A snackbar appears only when status is "false" in any letter case. Any
                        // other status shows nothing.
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage(msg);
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // onPostExecute already runs on the UI thread, so this toast is shown
                        // directly.
                        Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Reached when no body was received. The body is null on this branch, so the
                // server-not-responding toast is the one shown.
                try {
                    final String xmlError = responseBody;
                    if (xmlError == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(xmlError);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A new adapter is built over the same list on each load. The five keys fill the date,
            // in time, out time, hours and status views of each row.
            AttendanceSpecialAdapter adapter = new AttendanceSpecialAdapter(getApplicationContext(), attendanceRows, R.layout.attn_row,
                    new String[]{"PunchDate", "InPunch", "OutPunch", "WRKHRS", "AttnStatus"}, new int[]{R.id.tv_attn_row_date, R.id.tv_attn_row_in_time, R.id.tv_attn_row_out_time, R.id.tv_attn_row_hours, R.id.tv_attn_row_attn_status});
            adapter.notifyDataSetChanged();
            attendanceList.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog is made for every fetch and replaces the field. It cannot be cancelled,
            // so the screen is blocked until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(AttendanceActivity.this);
            progressDialog.setMessage("Getting Your Attendance");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // onPreExecute already runs on the UI thread, so this block runs immediately. Clearing
            // here removes the previous month's rows before the new fetch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    attendanceList.setAdapter(null);
                    attendanceRows.clear();
                }
            });
        }

    }

    /**
     * Splits at the first dot; each part is parsed as an integer. "9.30" gives hour 9 and minute
     * 30, but "9.5" gives minute 5, not 50. A value with no dot is read as whole hours, and a
     * non-numeric part throws NumberFormatException.
     */
    private String formatTime(String time) {
        String formattedTime = "";
        if (TextUtils.isEmpty(time)) {
            return formattedTime;
        }
        if (time.indexOf(".") < 0) {
            // A value with no dot is read as whole hours. For example, "8" becomes "8.0", which
            // gives hour 8 and minute 0.
            time = time + ".0";
        }
        String hour = time.substring(0, time.indexOf("."));
        String minute = time.substring(time.indexOf(".") + 1);

        int hour_digits = Integer.parseInt(hour);
        // Each part is parsed on its own. For example, "7.45" gives 7 and 45, while "7.5" gives 7
        // and 5.
        int minute_digits = Integer.parseInt(minute);
        hour = CommonUtils.get2DigitValue(this, hour_digits);
        minute = CommonUtils.get2DigitValue(this, minute_digits);

        formattedTime = hour + ":" + minute;
        return formattedTime;
    }

    private void showNextMonth() {
        // The calendar moves first, and its new month decides the year change. For example, going
        // forward from December gives month 1, so currentYear goes up by 1.
        calendar.add(Calendar.MONTH, 1);
        int monthNumber = Integer.parseInt(CommonUtils.get2DigitValue(AttendanceActivity.this, calendar.get(Calendar.MONTH) + 1));
        if (monthNumber == 1) {
            currentYear += 1;
        }
        showMonth(currentYear);
        Log.d(logTag, "setNextMonth: month " + monthNumber + " current_year " + currentYear);
    }

    private void showPreviousMonth() {
        // Going back from January gives month 12, so currentYear goes down by 1 to match the
        // calendar.
        calendar.add(Calendar.MONTH, -1);
        int monthNumber = Integer.parseInt(CommonUtils.get2DigitValue(AttendanceActivity.this, calendar.get(Calendar.MONTH) + 1));
        if (monthNumber == 12) {
            currentYear -= 1;
        }

        showMonth(currentYear);
        Log.d(logTag, "setPreviousMonth: month " + monthNumber + " current_year " + currentYear);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        attendanceRows = new ArrayList<HashMap<String, String>>();
        previousArrow = (ImageView) findViewById(R.id.iv_attn_back_arrow);
        nextArrow = (ImageView) findViewById(R.id.iv_attn_next_arrow);
        monthNameView = (TextView) findViewById(R.id.tv_attn_month_name);
        attendanceList = (ListView) findViewById(R.id.lv_attn);
        yearView = (TextView) findViewById(R.id.tv_attn_year);

        // The initial load shows the calendar's current month with this year.
        currentYear = Integer.parseInt(DateUtils.getCurrentYear(this));

        showMonth(currentYear);

        previousArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousMonth();
            }
        });

        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextMonth();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (fetchAttendanceTask != null) {
            // cancel(true) may interrupt the background fetch. This covers only the task most
            // recently started by loadAttendance.
            fetchAttendanceTask.cancel(true);
        }
        // The dialog is attached to this activity's window, so it is dismissed before the activity
        // is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
