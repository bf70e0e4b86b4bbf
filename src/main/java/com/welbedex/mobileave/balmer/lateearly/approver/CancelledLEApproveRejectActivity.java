/*
 * Shows one cancelled late/early punch request, passed in as Intent extras, and lets the approver
 * approve or reject the cancellation. onCreate copies the extras into fields and views and decides
 * whether the earlier approver's section is shown. Each button builds a GET request into the
 * shared url field and starts a new SetApproveCancelTask. That task fetches the URL off the main
 * thread and turns network failures and known server error texts into toasts. On a JSON status of
 * "true" it returns to LateEarlyApproveActivity after saving the tab marker "1"; onResume warns
 * when automatic date/time or time zone is off.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.lateearly.LateEarlyApproveActivity;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CancelledLEApproveRejectActivity
        extends AppCompatActivity {

    private static final String TAG = "CancelledLEApproveRejectActivity";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Bound to layout views in onCreate; label views are kept only so their visibility can be
     * changed with the values.
     */
    TextView leCardView, appliedDateView, empNoLabel, empNoView, empNameLabel, empNameView, leDateLabel, leDateView, timeModeLabel,
            timeModeView, punchTimeLabel, punchTimeView,
            remarksLabel, remarksView, cancelledOnLabel, cancelledOnView, cancellationReasonLabel, cancellationReasonView;

    /**
     * Section showing the earlier approver's name, date and comments; onCreate shows it or hides
     * it from the post codes and location number.
     */
    View approvalSection;
    TextView apprByLabel, apprByView, apprOnLabel, apprOnView, apprCommentsLabel, apprCommentsView;
    /**
     * Filled from Intent extras and shown only inside approvalSection.
     */
    String apprName1, reasonCanApp1, cancelledDateApp1;

    /**
     * Copied from Intent extras in onCreate; tagId is the record id sent as strId, and the two
     * post codes pick the approval section's visibility.
     */
    String tagId, punchTime, inOutMode,
            postYnCode, postYnApp1Code, udtRn, cancelDate,
            punchDate, applyDate, udtRnCan, empNo, empName;

    EditText commentsEdit;
    Button approveButton, rejectButton;

    /**
     * Written on the worker thread from the "msg" key and read later inside the UI-thread toast
     * runnable.
     */
    private String responseMessage;

    /**
     * Set by submitApprove or submitReject just before the task starts, then read by
     * doInBackground, so it must be assigned before execute().
     */
    private String url;

    /**
     * Runs one request per instance; an AsyncTask can be executed only once, so each submit
     * creates a fresh task.
     */
    private class SetApproveCancelTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            GetHttp http = new GetHttp();

            // Stays null if http.run throws, which sends control to the "Error 0x003" branch below
            // unless an earlier return fires.
            String response = null;

            try {
                Log.d(TAG, "doInBackground: " + url);
                response = http.run(url);
                Log.d(TAG, "doInBackground: " + response);
            } catch (final Exception e) {
                e.printStackTrace();

                try {
                    // If the exception has no message, toLowerCase throws NullPointerException;
                    // the inner catch swallows it and execution falls through to the null-response
                    // branch.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        // doInBackground runs on a worker thread, so every toast is posted through
                        // runOnUiThread.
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

            Log.e(TAG, "Response from url: " + response);


            if (response != null) {
                try {
                    // Known error texts are matched by substring before any JSON parsing; the
                    // 0x005 test needs both strings, so it must come before the plain "Login
                    // failed" test, which would otherwise catch it first.
                    if (response.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("SQL Server service has been paused") && response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // Expects an object with "status" and "msg"; a missing key or a non-JSON body
                    // throws JSONException and the raw response text is shown instead.
                    JSONObject root = new JSONObject(response);

                    String status = root.getString("status");
                    responseMessage = root.getString("msg");

                    // Case-insensitive, so "True" also counts; any other status shows nothing and
                    // leaves the screen open so the user can try again.
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();

                                // CLEAR_TOP returns to the list screen rather than stacking a new
                                // copy on top of this one.
                                Intent intent = new Intent(CancelledLEApproveRejectActivity.this, LateEarlyApproveActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // Stores "1" before finish() so the list screen can read which tab
                                // to open.
                                saveOpenedTab("1");
                                finish();
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    final String resp = response;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + resp, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    if (response == null) {
                        // Reached when http.run returned null, or when reading the exception
                        // message threw.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String resp = response;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + resp, Toast.LENGTH_SHORT).show();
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
        protected void onPreExecute () {
            super .onPreExecute();

            // Each task creates its own dialog but stores it in the shared field, so onDestroy can
            // dismiss whichever one is current.
            progressDialog = new ProgressDialog(CancelledLEApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super .onPostExecute(result);

            if (isCancelled()) {
                return;
            }

            // The check avoids dismissing a dialog that onDestroy has already closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Created in onPreExecute and closed in onPostExecute or onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Writes the tab marker read under the same preference name and key. commit() writes
     * synchronously, so the value is stored before finish() runs.
     */
    private void saveOpenedTab(String run_once) {
        prefs = getApplicationContext().getSharedPreferences("LE_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("le_apprv_tab_openned_visible", run_once);
        prefsEditor.commit();
    }

    // Encodes a free-text value so it cannot alter the other query parameters
    private static String encodeParam(String value) {
        try {
            // For example, "late bus & rain" becomes "late+bus+%26+rain", so the ampersand cannot
            // start a new parameter.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java guarantees UTF-8 support, so the unencoded fallback is not expected to run.
            return value;
        }
    }

    /**
     * Reads the approver's own EmpNo from the EmpDetails preferences (empty string if absent); i
     * is sent as strA_C_Flag, and the approve button passes "C".
     */
    private void submitApprove(String i, String comments) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String emp_no = sharedPreferences.getString("EmpNo", "");

        // Only the reason goes through encodeParam; the year parameter comes from
        // DateUtils.getCurrentYear for this activity.
        url = "https://attendance.example/WebService1.asmx/SetLEApproveCancel?strId=" + tagId + "&aprv_empno=" + emp_no + "&strA_C_Flag=" + i + "&strReason=" + encodeParam(comments)+"&year="+ DateUtils.getCurrentYear(CancelledLEApproveRejectActivity.this);

        SetApproveCancelTask setApproveCancelTask = new SetApproveCancelTask();
        setApproveCancelTask.execute();
    }

    /**
     * Builds the same request as submitApprove; the only difference is the flag value, "A" when
     * called from the reject button.
     */
    private void submitReject(String i, String comments) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String emp_no = sharedPreferences.getString("EmpNo", "");

        url = "https://attendance.example/WebService1.asmx/SetLEApproveCancel?strId=" + tagId + "&aprv_empno=" + emp_no + "&strA_C_Flag=" + i + "&strReason=" + encodeParam(comments)+"&year="+ DateUtils.getCurrentYear(CancelledLEApproveRejectActivity.this);

        SetApproveCancelTask setApproveCancelTask = new SetApproveCancelTask();
        setApproveCancelTask.execute();
    }

    @Override
    public void onBackPressed(){
        // After the default back handling, this opens the list screen and saves tab "1", the same
        // way the success path does.
        super.onBackPressed();
        Intent intent = new Intent(CancelledLEApproveRejectActivity.this, LateEarlyApproveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        saveOpenedTab("1");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a task's dialog from outliving the activity
        // window it was attached to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cancelled_leapprove_reject);

        leCardView = findViewById(R.id.tv_cancelled_le_approve_reject_le_card);
        appliedDateView = findViewById(R.id.tv_cancelled_le_approve_reject_applied_date);
        empNoLabel = findViewById(R.id.tv_cancelled_le_approve_reject_empno_label);
        empNoView = findViewById(R.id.tv_cancelled_le_approve_reject_empno);
        empNameLabel = findViewById(R.id.tv_cancelled_le_approve_reject_empname_label);
        empNameView = findViewById(R.id.tv_cancelled_le_approve_reject_empname);
        leDateLabel = findViewById(R.id.tv_cancelled_le_approve_reject_le_date_label);
        leDateView = findViewById(R.id.tv_cancelled_le_approve_reject_le_date);
        timeModeLabel = findViewById(R.id.tv_cancelled_le_approve_reject_time_mode_label);
        timeModeView = findViewById(R.id.tv_cancelled_le_approve_reject_time_mode);
        punchTimeLabel = findViewById(R.id.tv_cancelled_le_approve_reject_punch_time_label);
        punchTimeView = findViewById(R.id.tv_cancelled_le_approve_reject_punch_time);
        remarksLabel = findViewById(R.id.tv_cancelled_le_approve_reject_remarks_label);
        remarksView = findViewById(R.id.tv_cancelled_le_approve_reject_remarks);
        commentsEdit = findViewById(R.id.edt_cancelled_le_approve_reject_comments);
        approveButton = findViewById(R.id.btn_cancelled_le_approve_reject_approve);
        rejectButton = findViewById(R.id.btn_cancelled_le_approve_reject_reject);
        cancelledOnView = findViewById(R.id.tv_cancelled_le_approve_reject_cancelled_on);
        cancelledOnLabel = findViewById(R.id.tv_cancelled_le_approve_reject_cancelled_on_label);
        cancellationReasonLabel = findViewById(R.id.tv_cancelled_le_approve_reject_cancellation_reason_label);
        cancellationReasonView = findViewById(R.id.tv_cancelled_le_approve_reject_cancellation_reason);

        approvalSection = findViewById(R.id.view402);
        apprByLabel = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_by_label);
        apprByView = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_by);
        apprOnLabel = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_on_label);
        apprOnView = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_on);
        apprCommentsLabel = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_comments_label);
        apprCommentsView = findViewById(R.id.tv_cancelled_apprv_reject_le_apprv_comments);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key; inOutMode, postYnCode and postYnApp1Code
        // are dereferenced below, so the caller must supply them or onCreate throws
        // NullPointerException.
        tagId = intent.getStringExtra("intent_tag_id");
        empNo = intent.getStringExtra("intent_tag_emp_no");
        empName = intent.getStringExtra("intent_tag_emp_name");
        postYnCode = intent.getStringExtra("intent_tag_post_yn_code");
        punchDate = intent.getStringExtra("intent_tag_punchdate");
        punchTime = intent.getStringExtra("intent_tag_punchtime");
        inOutMode = intent.getStringExtra("intent_tag_inoutmode");
        udtRn = intent.getStringExtra("intent_tag_udt_rn");
        applyDate = intent.getStringExtra("intent_tag_applydate");
        udtRnCan = intent.getStringExtra("intent_tag_udt_rn_can");
        cancelDate = intent.getStringExtra("intent_tag_canceldate");

        postYnApp1Code = intent.getStringExtra("intent_tag_post_yn_app1_code");
        apprName1 = intent.getStringExtra("intent_tag_appr_name1");
        reasonCanApp1 = intent.getStringExtra("intent_tag_reason_canapp1");
        cancelledDateApp1 = intent.getStringExtra("intent_tag_cancelleddateapp1");

        // Maps "L" or "l" to "Late" and "E" to "Early"; any other value, such as "X", is shown
        // unchanged.
        if (inOutMode.equalsIgnoreCase("L")) {
            inOutMode = "Late";
        } else if (inOutMode.equalsIgnoreCase("E")) {
            inOutMode = "Early";
        }

        appliedDateView.setText(applyDate);
        empNoView.setText(empNo);
        empNameView.setText(empName);
        leDateView.setText(punchDate);
        timeModeView.setText(inOutMode);
        punchTimeView.setText(punchTime);
        remarksView.setText(udtRn);
        cancelledOnView.setText(cancelDate);
        cancellationReasonView.setText(udtRnCan);

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // Defaults to the empty string, so both contains checks below are false when the key is
        // absent.
        String locNo = prefs.getString("LOC_NO   ", "");

        // Example: postYnCode "N" with postYnApp1Code "C" shows the section filled with the first
        // approver's data. With "N" and "A" the else-if hides it, and locNo "12" also hides it
        // because it contains "2". If neither branch matches, the layout's own visibility is kept.
        if (postYnCode.equalsIgnoreCase("N") && postYnApp1Code.equalsIgnoreCase("C")) {
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"N\") && str_tag_post_ynapp1.equalsIgnoreCase(\"C\") " + postYnCode+" "+postYnApp1Code);

            approvalSection.setVisibility(View.VISIBLE);
            apprByLabel.setVisibility(View.VISIBLE);
            apprByView.setVisibility(View.VISIBLE);
            apprOnLabel.setVisibility(View.VISIBLE);
            apprOnView.setVisibility(View.VISIBLE);
            apprCommentsLabel.setVisibility(View.VISIBLE);
            apprCommentsView.setVisibility(View.VISIBLE);

            apprByView.setText(apprName1);
            apprOnView.setText(cancelledDateApp1);
            apprCommentsView.setText(reasonCanApp1);


        } else if (locNo.contains("2") || locNo.contains("3") || postYnCode.equalsIgnoreCase("N")) {
            approvalSection.setVisibility(View.GONE);
            apprByLabel.setVisibility(View.GONE);
            apprByView.setVisibility(View.GONE);
            apprOnLabel.setVisibility(View.GONE);
            apprOnView.setVisibility(View.GONE);
            apprCommentsLabel.setVisibility(View.GONE);
            apprCommentsView.setVisibility(View.GONE);
        }

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim() makes a whitespace-only comment count as empty, and approving then sends
                // the default reason "Cancellation Approved".
                String reason = commentsEdit.getText().toString().trim();

                if (reason.isEmpty()) {
                    reason = "Cancellation Approved";
                }
                submitApprove("C", reason);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String reason = commentsEdit.getText().toString().trim();

                // Rejecting needs a comment; an empty one only shows an error on the field and
                // sends no request.
                if (reason.isEmpty()) {
                    commentsEdit.setError("Your comments required to reject this Manual Punch");
                } else {
                    submitReject("A", reason);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the alert shows again until both automatic settings are on.
        if (!DateUtils.isTimeAutomatic(CancelledLEApproveRejectActivity.this) || !DateUtils.isTimeZoneAutomatic(CancelledLEApproveRejectActivity.this)) {
            DateUtils.showAlertForDateTimeSettings(CancelledLEApproveRejectActivity.this);
        }
    }

}
