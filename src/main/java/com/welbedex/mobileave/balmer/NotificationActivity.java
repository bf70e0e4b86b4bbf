/*
 * Screen showing the notifications the web service returns for the signed-in employee. `onCreate`
 * finds the views, sets the refresh colours and listener, then calls `onRefresh` directly, so the
 * first load takes the same path as a swipe. `onRefresh` checks connectivity, builds the request
 * URL from the stored employee number and starts NotificationLoadTask. The task clears the shared
 * `items` list, fetches the response in the background, parses a JSON array into one map per
 * object using KEYS, and binds those maps to the list with the custom row adapter. `items` and
 * `url` are fields shared by the activity and the task.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen listing the notifications sent to the signed-in employee's location or division,
 * newest first. It reloads on swipe-to-refresh and on creation.
 */
public class NotificationActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String logTag = "NotificationActivity";
    /**
     * Each key is read from every JSON object and bound to the view id at the same index of the id
     * array in onPostExecute. A new column needs an entry in both arrays.
     */
    private static final String[] KEYS = {"notify_sent_date", "notification_msg", "cat_name", "loc_names", "div_names"};
    /**
     * One list is reused for every load: it is cleared in onPreExecute and refilled in
     * onPostExecute.
     */
    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private ImageView notificationIcon;
    private TextView messageText;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private String url;

    /**
     * true shows the empty-state icon and text; false removes them from the layout with GONE.
     */
    private void setIconAndTextVisible(boolean val) {
        int visibility = val ? View.VISIBLE : View.GONE;
        notificationIcon.setVisibility(visibility);
        messageText.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        setSupportActionBar(toolbar);

        notificationIcon = (ImageView) findViewById(R.id.iv_notification);
        messageText = (TextView) findViewById(R.id.tv_notification);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_notification);
        listView = (ListView) findViewById(R.id.lv_notification);
        refreshLayout.setColorSchemeResources(R.color.progress_color0, R.color.progress_color1, R.color.progress_color2, R.color.progress_color3);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (CommonUtils.isOnline(NotificationActivity.this)) {
            // With no stored EmpNo, the query parameter is sent empty.
            String empNo = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getString("EmpNo", "");
            url = "https://attendance.example/webservice1.asmx/getNotifyMsg?strNTF_EMP_NO=" + empNo;
            new NotificationLoadTask().execute();
        } else {
            // Offline, no task is started and the current list stays as it is.
            Message.message(this, "Please check internet connectivity");
        }
    }

    /**
     * Fetches the employee's notifications off the main thread and fills the list in
     * onPostExecute.
     */
    private class NotificationLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The old adapter holds this same items list, so it is detached before the list is
            // emptied.
            listView.setAdapter(null);
            items.clear();
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d(logTag, "doInBackground: " + url);
                // Blocking GET off the main thread; any exception, not only I/O, falls to the
                // catch.
                return new GetHttp().run(url);
            } catch (Exception e) {
                e.printStackTrace();
                // String.valueOf turns a null message into "null". The toast must be shown on the
                // main thread, hence runOnUiThread.
                final String errResponse = String.valueOf(e.getMessage()).toLowerCase();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Messages containing "failed to connect to" are replaced with the 0x001
                        // text; others are shown lowercased.
                        Toast.makeText(getApplicationContext(), errResponse.contains("failed to connect to")
                                ? "Error 0x001.failed to connect to web server" : errResponse, Toast.LENGTH_SHORT).show();
                    }
                });
                // null sends onPostExecute to its 0x003 toast, so a failed fetch shows two toasts.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The spinner stops before any outcome is handled.
            refreshLayout.setRefreshing(false);
            if (response == null) {
                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                // Returns before an adapter is set, so the list stays empty and detached.
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    for (String key : KEYS) {
                        // getString throws JSONException when a key is missing, which abandons the
                        // rest of the array.
                        map.put(key, jsonObject.getString(key));
                    }
                    items.add(map);
                }
                // The empty-state shows only when the array had no objects.
                setIconAndTextVisible(items.isEmpty());
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Rows parsed before the failing object stay in items. Example: a 3-object array
                // whose third object lacks loc_names shows 2 rows, and the empty-state is visible
                // too.
                setIconAndTextVisible(true);
            }
            // Reached after both a full parse and a parse error, so any rows already parsed are
            // always bound.
            listView.setAdapter(new NotificationSenderCustomAdapter(getApplicationContext(), items,
                    R.layout.notification_sender_row, KEYS, new int[]{
                    R.id.tv_notify_sndr_row_date, R.id.tv_notify_sndr_row_msg,
                    R.id.tv_notify_sndr_row_category, R.id.tv_notify_sndr_row_loc, R.id.tv_notify_sndr_row_div}));
        }
    }
}
