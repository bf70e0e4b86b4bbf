/*
 * Shows one pending manual punch request, passed in through Intent extras, and lets the approver
 * approve or reject it with a comment. onCreate fills the views, decides whether the first
 * approver's details are shown, and wires the two buttons. Each button builds a GET URL in the
 * shared requestUrl field and starts SubmitDecisionTask. The task runs the request off the main
 * thread, turns known server error texts into toasts, and otherwise reads status and msg from a
 * JSON reply. A "true" status toasts msg and returns to ManualPunchApproveActivity; "false" opens
 * a dialog whose OK button does the same return.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.welbedex.mobileave.balmer.manualpunch.ManualPunchApproveActivity;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingMPApproveRejectActivity  extends AppCompatActivity {


    private static final String TAG = "PendingMPApproveRejectActivity";


    TextView mpCard;
    TextView appliedDate;
    TextView empNoLabel;
    TextView empNo;
    TextView empNameLabel;
    TextView empName;
    TextView mpDateLabel;
    TextView mpDate;
    TextView timeModeLabel;
    TextView timeMode;
    TextView punchTimeLabel;
    TextView punchTime;
    TextView remarksLabel;
    TextView remarks;
    EditText commentsInput;
    Button approveButton;
    Button rejectButton;
    /**
     * Filled from the launching Intent's extras in onCreate. recordId is sent to the server as
     * strId, postYnCode steers which approver views are shown, and the rest are only displayed.
     * inOutMode is first rewritten to a readable label, and udtRn is shown in the remarks view.
     */
    String recordId;
    String employeeNo;
    String employeeName;
    String postYnCode;
    String punchDate;
    String punchTimeValue;
    String inOutMode;
    String udtRn;
    String applyDate;
    /**
     * Read once in onCreate to get LOC_NO, which takes part in the check that hides the approver
     * section.
     */
    private SharedPreferences prefs;
    /**
     * Created fresh by each task in onPreExecute. It is dismissed in onPostExecute, or in
     * onDestroy if the activity goes away first.
     */
    private ProgressDialog progressDialog;
    /**
     * Written on the UI thread by the send methods just before a task starts, and read by
     * doInBackground on the worker thread. The task reads it when it runs, not when it is created,
     * so only the latest URL is ever sent.
     */
    private String requestUrl;
    /**
     * Set from the reply's "msg" on the worker thread, then read inside runOnUiThread runnables
     * for the success toast or the error dialog.
     */
    private String responseMessage;

    /**
     * First-level approver details from the extras; they are put on screen only when postYnCode is
     * "P" and postYnApp1Code is "A".
     */
    String postYnApp1Code;
    String apprName1;
    String reasonApp1;
    String approvedDateApp1;


    /**
     * Views for the first approver's details; onCreate shows or hides all seven of them together.
     */
    View approverDivider;
    TextView approvedByLabel;
    TextView approvedBy;
    TextView approvedOnLabel;
    TextView approvedOn;
    TextView approverCommentsLabel;
    TextView approverComments;

    /**
     * Shows a dialog that cannot be cancelled, so OK is the only way out. OK returns to
     * ManualPunchApproveActivity with CLEAR_TOP and NEW_TASK and finishes this screen. The task
     * uses it when the server answers with status "false".
     */
    private void showError(String str)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PendingMPApproveRejectActivity.this)
                .setTitle("Error")
                .setMessage(str)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(PendingMPApproveRejectActivity.this, ManualPunchApproveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    /**
     * Reads the approver's EmpNo fresh from the "EmpDetails" preferences, using "" when it is
     * missing, then builds the URL and starts the task. Only the reason is passed through
     * Uri.encode, so spaces and ampersands in a comment do not split the query. For example, "late
     * bus & rain" becomes "late%20bus%20%26%20rain". The other values are appended as they are.
     */
    private void sendRejectRequest(String a_r_flag, String reason)
    {
        String emp_no = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getString("EmpNo", "");
        requestUrl = "https://attendance.example/WebService1.asmx/SetMPApproveReject?strId=" + recordId
                + "&aprv_empno=" + emp_no
                + "&strA_R_Flag=" + a_r_flag
                + "&strReason=" + Uri.encode(reason)
                + "&year=" + DateUtils.getCurrentYear(PendingMPApproveRejectActivity.this);
        new SubmitDecisionTask().execute();
    }

    /**
     * Builds the same URL as sendRejectRequest; only the flag the caller passes differs, "A" here
     * against "R" there.
     */
    private void sendApproveRequest(String a_r_flag, String reason)
    {
        String emp_no = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getString("EmpNo", "");
        requestUrl = "https://attendance.example/WebService1.asmx/SetMPApproveReject?strId=" + recordId
                + "&aprv_empno=" + emp_no
                + "&strA_R_Flag=" + a_r_flag
                + "&strReason=" + Uri.encode(reason)
                + "&year=" + DateUtils.getCurrentYear(PendingMPApproveRejectActivity.this);
        new SubmitDecisionTask().execute();
    }

    /**
     * Back always leads to ManualPunchApproveActivity rather than only popping this screen.
     * CLEAR_TOP removes any activities stacked above an existing instance of it, and finish()
     * makes sure this screen does not stay behind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PendingMPApproveRejectActivity.this, ManualPunchApproveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pending_mpapprove_reject);

        mpCard = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_mp_card);
        appliedDate = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_applied_date);
        empNoLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_empno_label);
        empNo = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_empno);
        empNameLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_empname_label);
        empName = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_empname);
        mpDateLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_mp_date_label);
        mpDate = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_mp_date);
        timeModeLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_time_mode_label);
        timeMode = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_time_mode);
        punchTimeLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_punch_time_label);
        punchTime = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_punch_time);
        remarksLabel = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_remarks_label);
        remarks = (TextView) findViewById(R.id.tv_pending_mp_approve_reject_remarks);
        commentsInput = (EditText) findViewById(R.id.edt_pending_mp_approve_reject_comments);
        approveButton = (Button) findViewById(R.id.btn_pending_mp_approve_reject_approve);
        rejectButton = (Button) findViewById(R.id.btn_pending_mp_approve_reject_reject);


        // A plain View used as a divider, so no cast is needed.
        approverDivider = findViewById(R.id.view402);
        approvedByLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_by_label);
        approvedBy = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_by);
        approvedOnLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_on_label);
        approvedOn = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_on);
        approverCommentsLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_comments_label);
        approverComments = (TextView) findViewById(R.id.tv_pending_apprv_reject_mp_apprv_comments);



        // getStringExtra returns null for a missing extra. inOutMode and postYnCode are
        // dereferenced below, so the caller must supply both. postYnApp1Code is only read when
        // postYnCode equals "P", because the && short-circuits.
        Intent intent = getIntent();
        recordId = intent.getStringExtra("intent_tag_id");
        employeeNo = intent.getStringExtra("intent_tag_emp_no");
        employeeName = intent.getStringExtra("intent_tag_emp_name");
        postYnCode = intent.getStringExtra("intent_tag_post_yn_code");
        punchDate = intent.getStringExtra("intent_tag_punchdate");
        punchTimeValue = intent.getStringExtra("intent_tag_punchtime");
        inOutMode = intent.getStringExtra("intent_tag_inoutmode");
        udtRn = intent.getStringExtra("intent_tag_udt_rn");
        applyDate = intent.getStringExtra("intent_tag_applydate");

        postYnApp1Code = intent.getStringExtra("intent_tag_post_yn_app1_code");
        apprName1 = intent.getStringExtra("intent_tag_appr_name1");
        reasonApp1 = intent.getStringExtra("intent_tag_reasonapp1");
        approvedDateApp1 = intent.getStringExtra("intent_tag_approveddateapp1");



        // Maps "I" or "i" to "In Time" and "O" or "o" to "Out Time"; any other code is shown
        // unchanged.
        if (inOutMode.equalsIgnoreCase("I"))
        {
            inOutMode = "In Time";
        }
        else if (inOutMode.equalsIgnoreCase("O"))
        {
            inOutMode = "Out Time";
        }

        appliedDate.setText(applyDate);
        empNo.setText(employeeNo);
        empName.setText(employeeName);
        mpDate.setText(punchDate);
        timeMode.setText(inOutMode);
        punchTime.setText(punchTimeValue);
        remarks.setText(udtRn);

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        // The key is looked up exactly as written. When it is absent the default "" makes both
        // contains checks below false.
        String LOC_NO = prefs.getString("LOC_NO   ", "");

        // Show the first approver's details once the first level has approved
        if(postYnCode.equalsIgnoreCase("P") && postYnApp1Code.equalsIgnoreCase("A") )
        {
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "+postYnCode+" "+postYnApp1Code );
            // The views are made visible explicitly before being filled with the first approver's
            // name, approval date and reason.
            approverDivider.setVisibility(View.VISIBLE);
            approvedByLabel.setVisibility(View.VISIBLE);
            approvedBy.setVisibility(View.VISIBLE);
            approvedOnLabel.setVisibility(View.VISIBLE);
            approvedOn.setVisibility(View.VISIBLE);
            approverCommentsLabel.setVisibility(View.VISIBLE);
            approverComments.setVisibility(View.VISIBLE);

            approvedBy.setText(apprName1);
            approvedOn.setText(approvedDateApp1);
            approverComments.setText(reasonApp1);

        }
        else if(LOC_NO.contains("2") || LOC_NO.contains("3") || postYnCode.equalsIgnoreCase("P") ) {
            // Reached when LOC_NO contains the character 2 or 3 anywhere (so "12" also matches),
            // or when postYnCode is "P" without postYnApp1Code being "A". When neither branch
            // matches, the seven views keep the visibility the layout gives them.
            approverDivider.setVisibility(View.GONE);
            approvedByLabel.setVisibility(View.GONE);
            approvedBy.setVisibility(View.GONE);
            approvedOnLabel.setVisibility(View.GONE);
            approvedOn.setVisibility(View.GONE);
            approverCommentsLabel.setVisibility(View.GONE);
            approverComments.setVisibility(View.GONE);
        }


        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only comment is replaced with "Approved", so an approval
                // never sends an empty strReason.
                String reason = commentsInput.getText().toString().trim();
                if(reason.isEmpty()) {
                    reason = "Approved";
                }
                sendApproveRequest("A", reason);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting needs a non-blank comment. Otherwise setError marks the field inline
                // and no request is sent.
                String reason = commentsInput.getText().toString().trim();
                if(reason.isEmpty()) {
                    commentsInput.setError("Your comments required to reject this Manual Punch");
                } else {
                    sendRejectRequest("R", reason);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from the system settings runs the check again.
        // The alert appears when either automatic time or automatic time zone is off.
        if(!(DateUtils.isTimeAutomatic(this) && DateUtils.isTimeZoneAutomatic(this))) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    /**
     * A subclass of AsyncTask used for submitting decision to the server.
     */
    private class SubmitDecisionTask extends AsyncTask<Void, String, Void> {

        /**
         * Runs on a worker thread, so every toast and screen change goes through runOnUiThread. A
         * thrown request either toasts and returns early or falls through with result still null.
         * A returned body is checked against known error texts before being parsed as JSON.
         */
        @Override
        protected Void doInBackground(Void... params) {
            GetHttp getHttp = new GetHttp();
            String result = null;
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                result = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + result);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws. The inner catch
                    // swallows that, and execution falls through to the null-result branch, which
                    // shows the 0x003 toast.
                    final String error = e1.getMessage().toLowerCase();
                    // The message is lower-cased first, so this match ignores case. A connection
                    // failure gets a fixed toast instead of the raw message.
                    if(error.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x001.failed to connect to web server",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        error + "",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached after a normal reply, or after the inner catch swallowed an error and left
            // result null.
            Log.e(TAG, "Response from url: " + result);
            if (result != null) {
                try {
                    // These plain-text checks must run before JSON parsing, because such pages are
                    // not JSON. The combined "paused" and "Login failed" test must come before the
                    // bare "Login failed" test, or its 0x005 message could never show.
                    if (result.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x002.The server was not found or was not accessible.",
                                        Toast.LENGTH_SHORT
                                ).show();

                            }
                        });
                        return null;
                    } else if (result.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x004.HTTP Error 503. The service is unavailable.",
                                        Toast.LENGTH_SHORT
                                ).show();

                            }
                        });
                        return null;
                    } else if (result.contains("SQL Server service has been paused") && result.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x005.Server service is not responding.",
                                        Toast.LENGTH_SHORT
                                ).show();

                            }
                        });
                        return null;
                    } else if (result.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x006.Database Login failed.",
                                        Toast.LENGTH_SHORT
                                ).show();

                            }
                        });
                        return null;
                    } else {
                        // The reply must carry both "status" and "msg". A missing key or non-JSON
                        // text throws JSONException, and the raw reply is then toasted.
                        JSONObject respJson = new JSONObject(result);

                        String status = respJson.getString("status");
                        responseMessage = respJson.getString("msg");
                        // Status is compared as text, ignoring case. Any value other than "true"
                        // or "false" returns with no message; onPostExecute still dismisses the
                        // progress dialog.
                        if(status.equalsIgnoreCase("true")) {
                            //do success
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "" + responseMessage,
                                            Toast.LENGTH_SHORT
                                    ).show();

                                    // After the success toast, the screen returns to
                                    // ManualPunchApproveActivity and finishes, so the handled
                                    // record cannot be submitted again from here.
                                    Intent intent = new Intent(PendingMPApproveRejectActivity.this, ManualPunchApproveActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else if(status.equalsIgnoreCase("false")) {
                            //do failure
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showError(responseMessage);
                                }
                            });
                        } else {
                            return null;
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    // result is assigned twice in this method, so a final copy is needed before
                    // the anonymous Runnable can use it.
                    final String tempStr = result;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "" + tempStr,
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    });
                }
            } else {
                // Reached when result is null, either because the request threw and the handler
                // fell through, or because run returned null.
                try {
                    if (result == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Error 0x003.Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                    } else {
                        final String tempStr = result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "" + tempStr,
                                        Toast.LENGTH_SHORT
                                ).show();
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
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. Because it cannot be cancelled, the
            // screen is blocked while the decision is being submitted.
            progressDialog = new ProgressDialog(PendingMPApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) return;
            // doInBackground returns null on every path, including the early returns, so the
            // dialog is dismissed after each kind of outcome.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the dialog only exists once a task has started. A
        // dialog still showing is dismissed so that its window does not outlive the activity's.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
