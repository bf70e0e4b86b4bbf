/*
 * Fetches the holiday list for the employee's location and division from a web service and shows
 * it in a ListView. loadHolidays builds the request URL from the "EmpDetails" preferences and runs
 * HolidayTask. The task's onPreExecute shows a blocking progress dialog and clears the list.
 * doInBackground stores the raw body in the response field. onPostExecute then checks for known
 * server error texts, parses a JSON array into one map per holiday, splits each date into day,
 * month and year, and binds the maps through HolidaySpecialAdapter. The url, response, holidays
 * and progressDialog fields are shared between the activity and the task. onDestroy cancels the
 * task and dismisses the dialog.
 */
package com.welbedex.mobileave.balmer;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.network.GetHttp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayActivity extends AppCompatActivity {
    private static final String TAG = HolidayActivity.class.getSimpleName();
    TextView dayView, halfFullView;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    private ListView listView;
    private String response;
    String url;
    private ArrayList<HashMap<String, String>> holidays;
    private HolidayTask holidayTask;

    /**
     * Reparses a date string into another pattern. Returns "" for empty input or parse failure,
     * never null. Month names are parsed in English.
     */
    private String formatDate(String dateInputFormat,String dateExpectedFormat,String dateStrToFormat) {
        if(TextUtils.isEmpty(dateStrToFormat))
            return "";

        SimpleDateFormat dateInputFormatObj = new SimpleDateFormat(dateInputFormat, Locale.ENGLISH);
        // Input is parsed in English but output uses the device locale, so MMM output follows the
        // device language.
        SimpleDateFormat dateExpectedFormatObj = new SimpleDateFormat(dateExpectedFormat,Locale.getDefault());

        try {
            Date date = dateInputFormatObj.parse(dateStrToFormat);
            // parse(String) signals failure by throwing ParseException, which is caught below and
            // turns into "".
            if(date != null) {
                return dateExpectedFormatObj.format(date);
            }

            return "";

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return "";
    }

    private void loadHolidays() {
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);

        // Missing preference keys default to "", which gives empty query parameters rather than a
        // null in the URL.
        url = "https://attendance.example/webservice1.asmx/getHolidayList?strLoc="+prefs.getString("LOC_NO   ", "")+"&strDivNo="+prefs.getString("DIV_NO", "");
        // An AsyncTask instance can execute only once, so each load creates a new one and keeps it
        // for cancellation in onDestroy.
        holidayTask = new HolidayTask();
        holidayTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday);

       Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dayView = findViewById(R.id.tv_holiday_row_day);
        halfFullView = findViewById(R.id.tv_holiday_row_half_full);
        listView = findViewById(R.id.lv_holiday);
        // The list must exist before loadHolidays, because onPreExecute clears it and the adapter
        // is later built on it.
        holidays = new ArrayList<HashMap<String, String>>();

        loadHolidays();

    }

    @Override
    protected void onDestroy() {
        if (holidayTask != null) {
            holidayTask.cancel(true);
        }
        // Dismissing before super.onDestroy keeps the dialog from staying attached to a window
        // that is going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Results travel through the activity's fields, not through AsyncTask's return value: the
     * worker writes response, and the UI thread reads it in onPostExecute.
     */
    private class HolidayTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            GetHttp getHttp = new GetHttp();

            // making a request to url and getting responseString
            try {

                Log.d(TAG, "doInBackground: "+url);
                // response is not cleared beforehand, so if run throws, the field keeps its
                // earlier value, which is null on the first run.
                response = getHttp.run(url);
                Log.d(TAG, "doInBackground: " + response);

            } catch (Exception e) {

                e.printStackTrace();

                try {
                    // A null exception message throws NullPointerException here; the inner catch
                    // absorbs it, and no toast appears.
                    String err = e.getMessage().toLowerCase();
                    // Now Checking for Errors

                    if (err.contains("failed to connect to")) {
                        // Toasts are posted to the UI thread because doInBackground runs on a
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            public void run() {


                                Toast.makeText(getApplicationContext(), err + "", Toast.LENGTH_SHORT).show();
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
            super.onPostExecute(aVoid);
            // Leaves the list and dialog untouched once the task has been cancelled.
            if (isCancelled()) return;

            // progressDialog is always created in onPreExecute before this runs, so it is non-null
            // here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

            }


            // Checking the response
            Log.e(TAG, "Response from url: " + response);
            if (response != null){


                try {
                    // Error texts are checked in order. A body containing both "SQL Server service
                    // has been paused" and "Login failed for user" shows 0x005, while one with
                    // only the login text falls through to 0x006.
                    if (response.contains("The server was not found or was not accessible.")) {
                        // runOnUiThread runs this at once, since onPostExecute is already on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {


                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else if(response.contains("Login failed for user")){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    else {
                        // String response to JSON Array
                        // Holidays "Date", "Holiday", "Day", "Remark".
                        listView.setAdapter(null);
                        // Cleared again so that a second run never appends to rows from an earlier
                        // result.
                        holidays.clear();
                        // A body that is a JSON object rather than an array throws JSONException
                        // here, and that case is handled by the catch below.
                        JSONArray reader = new JSONArray(response);
                        // The loop stops early if the task is cancelled, which leaves only the
                        // rows added so far.
                        for (int i = 0; i < reader.length() && !isCancelled(); i++) {

                            // Creating JSON Object

                            JSONObject obj = reader.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which ends the
                            // loop; rows already added stay in the list.
                            String date = obj.getString("Date");
                            String holiday = obj.getString("Holiday");
                            String day = obj.getString("Day");
                            String remark = obj.getString("Remark");

                            // Each date is parsed three times, once per output pattern, giving for
                            // example the two-digit day, the month abbreviation and the four-digit
                            // year.
                            String strDay = formatDate("dd MMM yyyy","dd",date);
                            String strMonth = formatDate("dd MMM yyyy","MMM",date);
                            String strYear = formatDate("dd MMM yyyy","yyyy",date);

                            // Upper-casing uses the default locale, matching the locale used to
                            // format the month.
                            strMonth = strMonth.toUpperCase();


                            HashMap<String, String> holidayMap = new HashMap<>();



                            // These keys must match the from array given to the adapter below,
                            // where they pair by index with the row view ids.
                            holidayMap.put("TAG_DAY",strDay);
                            holidayMap.put("TAG_MONTH",strMonth);
                            holidayMap.put("TAG_YEAR",strYear);
                            holidayMap.put("Holiday",holiday);
                            holidayMap.put("Day",day);
                            holidayMap.put("Remark",remark);

                            holidays.add(holidayMap);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                e.getMessage();
                try{
                    // Fallback for a JSON object with "msg" and "status": the message is shown
                    // only when status equals "false", ignoring case.
                    JSONObject jsonObject = new JSONObject(response);
                    final   String msg = jsonObject.getString("msg");
                    final String status = jsonObject.getString("status");

                    Log.d(TAG, "doInBackground: "+status);
                    Log.d(TAG, "doInBackground: "+msg);

                    if(status.equalsIgnoreCase("false")){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), msg + "", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }


                }catch (JSONException e1){
                    e1.printStackTrace();
                    // Shown directly, since this is already the UI thread, when the body is
                    // neither an array nor an object holding both keys.
                    Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                }


                }


           }else{

                // This path runs when response is null, which happens when the request threw on
                // the first run; the user then sees the 0x003 toast.
                try {
                    final String str = response;

                    if(str==null){
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), str + "", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            // The adapter is built on every path, including the error paths, so the list shows
            // whatever holidays holds at that point. That list is empty after an error, or partial
            // if parsing stopped midway. "Day" values go to the half/full view.
            HolidaySpecialAdapter holidaySpecialAdapter = new HolidaySpecialAdapter(getApplicationContext(),holidays,R.layout.holiday_row,
                    new String[]{"TAG_DAY","TAG_MONTH","TAG_YEAR","Holiday","Day","Remark"},
                    new int[]{R.id.tv_holiday_row_day,R.id.tv_holiday_row_month,R.id.tv_holiday_row_year,
                            R.id.tv_holiday_row_holiday_name,R.id.tv_holiday_row_half_full,
                    R.id.tv_holiday_row_remark});

            holidaySpecialAdapter.notifyDataSetChanged();

            listView.setAdapter(holidaySpecialAdapter);




        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HolidayActivity.this);
            progressDialog.setMessage("Getting Holidays");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Already on the UI thread, so the reset runs at once, before doInBackground starts.
            runOnUiThread(new Runnable() {
                public void run() {
                   listView.setAdapter(null);
                   holidays.clear();

                }
            });

        }

    }

}
