/*
 * Shows the notifications that a web service returns for the employee number kept in the
 * "EmpDetails" preferences, and reloads them on pull-to-refresh. onCreate finds the views and
 * calls onRefresh. onRefresh checks connectivity and then calls loadNotifications, which builds
 * the request into the url field and starts a NotificationLoadTask. The task fetches the body into
 * the shared response field on a background thread. Back on the UI thread, it checks the body for
 * known server error texts, parses a JSON array into items, and binds items to the list through
 * NotificationSenderCustomAdapter. The floating button opens NotificationSendSelectionActivity.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSenderActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String logTag = "NotificationSenderActivity";
    /**
     * Rows shown by the list, one map per notification, keyed by the five names in the adapter's
     * from array. The adapter holds this same list. It is cleared in onRefresh, in onPreExecute
     * and again just before parsing.
     */
    private ArrayList<HashMap<String, String>> items;
    private SharedPreferences prefs;
    /**
     * Shown or hidden together with messageText by setIconAndTextVisible. They are hidden once a
     * parsed row is reached and shown when the server answers with an object whose status is
     * "false".
     */
    private ImageView notificationIcon;
    private TextView messageText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by doInBackground and read by onPostExecute. It is cleared before each request and only
     * holds a body when the request succeeds.
     */
    private String response;
    /**
     * Written by loadNotifications and read by doInBackground, so it must be set before the task
     * is executed.
     */
    private String url;
    private ListView listView;
    /**
     * Filled with one NotificationSenderStatic per parsed row, in step with items, and cleared
     * before each parse.
     */
    private ArrayList<NotificationSenderStatic> senders;

    /**
     * True maps to VISIBLE and false to GONE, so hidden views also give up their layout space.
     */
    private void setIconAndTextVisible(boolean val) {
        int visibility;
        if (val) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        notificationIcon.setVisibility(visibility);
        messageText.setVisibility(visibility);
    }

    private void loadNotifications() {
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        String EmpNo = prefs.getString("EmpNo", "");
        // The task reads url only when it runs, so this assignment has to happen before execute
        // below.
        url = "https://attendance.example/webservice1.asmx/getNotifyMsgSender?strNTF_EMP_NO=" + EmpNo;
        // A fresh task is made on each load because an AsyncTask instance can be executed only
        // once.
        NotificationLoadTask task = new NotificationLoadTask();
        task.execute();
    }


    @Override
    public void onBackPressed() {
        // Closes this screen directly when back is pressed.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sender);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        notificationIcon = (ImageView) findViewById(R.id.iv_notification_sender);
        messageText = (TextView) findViewById(R.id.tv_notification_sender);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_notification_sender);
        listView = (ListView) findViewById(R.id.lv_notification_sender);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        // The lists must exist before onRefresh below, because onRefresh clears items at once.
        items = new ArrayList<HashMap<String, String>>();
        senders = new ArrayList<>();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendSelectionIntent = new Intent(NotificationSenderActivity.this, NotificationSendSelectionActivity.class);
                // With SINGLE_TOP, an instance of the selection screen that is already on top is
                // reused instead of a second one being stacked.
                sendSelectionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(sendSelectionIntent);
            }
        });
        // Starts the first load without a swipe. The view lookups above must come first, because
        // the task uses them.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Runs both for a swipe and from onCreate. When offline, it shows a message and leaves the
        // list as it is.
        if (CommonUtils.isOnline(NotificationSenderActivity.this)) {
            items.clear();
            loadNotifications();
        } else {
            Message.message(this, "Please check internet connectivity");
        }
    }

    /**
     * doInBackground only fetches and reports exceptions. All view changes happen in onPreExecute
     * and onPostExecute, which share response and url with the activity.
     */
    private class NotificationLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            GetHttp getHttp = new GetHttp();
            // If the request throws, response stays null, and onPostExecute turns that into the
            // 0x003 toast.
            response = null;
            try {
                Log.d(logTag, "doInBackground: " + url);
                response = getHttp.run(url);
                Log.d(logTag, "doInBackground: " + response);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // A message containing "failed to connect to" gets the fixed 0x001 text, and
                    // any other message is shown lowercased. If getMessage returns null,
                    // toLowerCase throws, and the inner catch logs it with no toast.
                    final String errResponse = e.getMessage().toLowerCase();
                    if (errResponse.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errResponse, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            // Removes the old adapter and rows and starts the spinner, so stale rows are not shown
            // while loading. runOnUiThread runs the block at once here, since this method already
            // runs on the UI thread.
            super.onPreExecute();
            runOnUiThread(new Runnable() {
                public void run() {
                    listView.setAdapter(null);
                    items.clear();
                    refreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A cancelled task makes no view changes.
            if (isCancelled()) {
                return;
            }
            refreshLayout.setRefreshing(false);
            Log.e(logTag, "Response from url: " + response);

            if (response != null) {
                try {
                    // The error texts are checked in order, and the first match shows its toast
                    // and returns.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The spinner was already stopped above. Each return in this chain skips
                        // the adapter setup at the end of the method.
                        return;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if(response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else if(response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } else {
                        listView.setAdapter(null);
                        items.clear();
                        senders.clear();

                        // A body that is not a JSON array throws JSONException here and goes to
                        // the catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        // The loop stops early if the task is cancelled. If getString is missing a
                        // key, it throws and ends the loop, and rows added before that remain in
                        // items.
                        for (int i = 0; (i < jsonArray.length()) && !isCancelled(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            //creating an object
                            NotificationSenderStatic idata = new NotificationSenderStatic();
                            idata.setTAG_NOTIFY_SENT_DATE(jsonObject.getString("notify_sent_date"));
                            idata.setTAG_NOTIFICATION_MSG(jsonObject.getString("notification_msg"));
                            idata.setTAG_CAT_NAME(jsonObject.getString("cat_name"));
                            idata.setTAG_LOC_NAMES(jsonObject.getString("loc_names"));
                            idata.setTAG_DIV_NAMES(jsonObject.getString("div_names"));
                            senders.add(idata);
                            String notify_sent_date = jsonObject.getString("notify_sent_date");
                            String notification_msg = jsonObject.getString("notification_msg");
                            String cat_name = jsonObject.getString("cat_name");
                            String loc_names = jsonObject.getString("loc_names");
                            String div_names = jsonObject.getString("div_names");
                            try {
                                // Any row that reaches this line has already had notify_sent_date
                                // read, so its JSON text contains that key. The first parsed row
                                // therefore hides the icon and message.
                                if (String.valueOf(jsonObject).contains("notify_sent_date")) {
                                    setIconAndTextVisible(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("notify_sent_date", notify_sent_date);
                            map.put("notification_msg", notification_msg);
                            map.put("cat_name", cat_name);
                            map.put("loc_names", loc_names);
                            map.put("div_names", div_names);
                            items.add(map);
                        }
                    }
                } catch (JSONException ex) {
                    // On a parse failure, the body is read again as an object with "status" and
                    // "msg". Only status is acted on: "false", in any case, shows the icon and
                    // message, while msg is only logged.
                    ex.printStackTrace();
                    String errorResponse = ex.getMessage();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");
                        String message = jobj.getString("msg");
                        Log.d(logTag, "doInBackground: " + status);
                        Log.d(logTag, "doInBackground: " + message);
                        if (status.equalsIgnoreCase("false")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setIconAndTextVisible(true);
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        // If the body is neither an array nor such an object, the error is only
                        // logged, and the adapter below still binds whatever items holds.
                        e1.printStackTrace();
                    }
                }
            } else {
                try {
                    // Reached only when response is null after the request, which leads to the
                    // 0x003 toast.
                    final String errorMsg = response;
                    if (errorMsg == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Each key feeds the view id at the same index, for example "cat_name" to
            // tv_notify_sndr_row_category. The error returns above skip this, so the list stays
            // empty after onPreExecute removed the adapter.
            NotificationSenderCustomAdapter adapter = new NotificationSenderCustomAdapter(
                    getApplicationContext(), items, R.layout.notification_sender_row,
                    new String[]{"notify_sent_date", "notification_msg", "cat_name", "loc_names", "div_names"}, new int[]{
                    R.id.tv_notify_sndr_row_date, R.id.tv_notify_sndr_row_msg,
                    R.id.tv_notify_sndr_row_category, R.id.tv_notify_sndr_row_loc, R.id.tv_notify_sndr_row_div});
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

        }
    }
}
