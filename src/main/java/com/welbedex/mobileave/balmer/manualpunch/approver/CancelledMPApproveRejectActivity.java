/*
 * Shows one cancelled manual punch request to an approver and sends the approver's decision to a
 * web service. onCreate copies the request's details from intent extras into string fields, fills
 * the text views, and decides whether the first-level decision block is visible. Each button
 * builds requestUrl from a flag and a comment and starts CancelRequestTask. The task runs the GET
 * request off the main thread and turns known server error texts into toasts. On a "true" status
 * it reopens ManualPunchApproveActivity and records tab "1" in shared preferences; the progress
 * dialog is shared between the task and onDestroy.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

import android.app.ProgressDialog;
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

public class CancelledMPApproveRejectActivity extends AppCompatActivity {

    /**
     * Log tag used by every Log call in this activity, including the task's.
     */
    private static final String TAG = "CancelledMPApproveRejectActivity";
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Created anew in each task's onPreExecute, so it stays null until the first request;
     * onDestroy checks for that.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by submitCancelAction or resubmitCancelAction and read later by doInBackground, so
     * it must be set before execute() is called.
     */
    private String requestUrl;
    /**
     * Set on the background thread from the reply's "msg" field and read by the toast runnables
     * that run on the UI thread.
     */
    private String responseMsg;
    TextView mpCardView;
    TextView appliedDateView;
    TextView empNoLabel;
    TextView empNoView;
    TextView empNameLabel;
    TextView empNameView;
    TextView mpDateLabel;
    TextView mpDateView;
    TextView timeModeLabel;
    TextView timeModeView;
    TextView punchTimeLabel;
    TextView punchTimeView;
    TextView remarksLabel;
    TextView remarksView;
    EditText commentsInput;
    Button approveButton;
    Button rejectButton;


    /*For approved/Rejected status*/
    View separatorView;
    /**
     * The views from the separator down are shown only in the first visibility branch of onCreate
     * and hidden in the second.
     */
    TextView aprvByLabel;
    TextView aprvBy;
    TextView aprvOnLabel;
    TextView aprvOn;
    TextView aprvCommentsLabel;
    TextView aprvComments;
    TextView cancelledOnView;
    TextView cancelledOnLabel;
    TextView cancellationReasonLabel;
    TextView cancellationReasonView;


    /**
     * Copies of the intent extras taken in onCreate; tagId is sent as strId, and inOutMode is
     * rewritten to a display label.
     */
    String tagId;
    String empNo;
    String empName;
    String postYnCode;
    String punchDate;
    String punchTime;
    String inOutMode;
    String udtRn;
    String applyDate;
    String udtRnCan;
    String cancelDate;
    String postYnApp1Code;
    String apprName1;
    String reasonCanApp1;
    String cancelledDateApp1;


    /**
     * Records which tab ManualPunchApproveActivity should show; commit() writes synchronously, so
     * the value is stored before finish() runs.
     */
    private void saveTabVisible(String tabValue){
        //to store the visible tab.
        prefs = getApplicationContext().getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("mp_apprv_tab_openned_visible", tabValue);
        prefsEditor.commit();
    }

    /**
     * Builds the request from the approver's EmpNo in "EmpDetails" (empty when absent), tagId, the
     * flag, the reason and the current year. Only the reason goes through Uri.encode; the other
     * values are concatenated as they are. The reject button calls this with flag "A".
     */
    private void submitCancelAction(String canActFlg, String approveReason){
        //to get the approver
        String aprvEmpNo = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE).getString("EmpNo", "");

        //for service
        requestUrl = "https://attendance.example/WebService1.asmx/SetMPApproveCancel?" +
                "strId=" + tagId +
                "&aprv_empno=" + aprvEmpNo +
                "&strA_C_Flag=" + canActFlg +
                "&strReason=" + Uri.encode(approveReason) +
                "&year=" + DateUtils.getCurrentYear(this);

        new CancelRequestTask().execute();
    }

    /**
     * Builds the same URL as submitCancelAction and starts a new task; the approve button calls
     * this with flag "C".
     */
    private void resubmitCancelAction(String canActFlg, String approveReason){
        //to get the approver
        String aprvEmpNo = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE).getString("EmpNo", "");

        //for service
        requestUrl = "https://attendance.example/WebService1.asmx/SetMPApproveCancel?" +
                "strId=" + tagId +
                "&aprv_empno=" + aprvEmpNo +
                "&strA_C_Flag=" + canActFlg +
                "&strReason=" + Uri.encode(approveReason) +
                "&year=" + DateUtils.getCurrentYear(this);

        new CancelRequestTask().execute();
    }

    /**
     * After the default back handling, reopens the approver list with CLEAR_TOP so an existing
     * instance is reused rather than stacked. It then stores tab "1" and finishes, the same steps
     * a successful reply takes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(CancelledMPApproveRejectActivity.this, ManualPunchApproveActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        saveTabVisible("1");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cancelled_mpapprove_reject);

        mpCardView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_mp_card);
        appliedDateView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_applied_date);
        empNoLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_empno_label);
        empNoView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_empno);
        empNameLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_empname_label);
        empNameView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_empname);
        mpDateLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_mp_date_label);
        mpDateView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_mp_date);
        timeModeLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_time_mode_label);
        timeModeView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_time_mode);
        punchTimeLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_punch_time_label);
        punchTimeView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_punch_time);
        remarksLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_remarks_label);
        remarksView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_remarks);
        commentsInput = (EditText) findViewById(R.id.edt_cancelled_mp_approve_reject_comments);
        approveButton = (Button) findViewById(R.id.btn_cancelled_mp_approve_reject_approve);
        rejectButton = (Button) findViewById(R.id.btn_cancelled_mp_approve_reject_reject);
        cancelledOnView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_cancelled_on);
        cancelledOnLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_cancelled_on_label);
        cancellationReasonLabel = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_cancellation_reason_label);
        cancellationReasonView = (TextView) findViewById(R.id.tv_cancelled_mp_approve_reject_cancellation_reason);

        separatorView = findViewById(R.id.view402);
        aprvByLabel = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_by_label);
        aprvBy = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_by);
        aprvOnLabel = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_on_label);
        aprvOn = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_on);
        aprvCommentsLabel = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_comments_label);
        aprvComments = (TextView) findViewById(R.id.tv_cancelled_apprv_reject_mp_apprv_comments);

        // An extra the caller omitted comes back null; inOutMode, postYnCode and postYnApp1Code
        // are dereferenced below, so those three must be present.
        Intent intent = getIntent();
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

        /*In/Out mode*/
        if(inOutMode.equalsIgnoreCase("I")){
            inOutMode = "In Time";
        } else if(inOutMode.equalsIgnoreCase("O")){
            inOutMode = "Out Time";
        }

        appliedDateView.setText(applyDate);
        empNoView.setText(empNo);
        empNameView.setText(empName);
        mpDateView.setText(punchDate);
        timeModeView.setText(inOutMode);
        punchTimeView.setText(punchTime);
        remarksView.setText(udtRn);
        cancelledOnView.setText(cancelDate);
        cancellationReasonView.setText(udtRnCan);

        /*Show/hide approved/rejected details*/
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // The key is matched exactly, trailing spaces included; when nothing is stored under it,
        // the empty default makes both contains checks below false.
        String empLocNo = prefs.getString("LOC_NO   ", "");
        // The branch order matters. "N" with "C" shows the block, filled with the first approver's
        // name, cancelled date and reason. Otherwise, a location number containing 2 or 3, or
        // postYnCode "N", hides the block. For example, "N" with "A" fails the first test and
        // hides the block. Any other combination leaves the layout's own visibility.
        if((postYnCode.equalsIgnoreCase("N")) && (postYnApp1Code.equalsIgnoreCase("C"))){
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"N\") " +
                    "&& str_tag_post_ynapp1.equalsIgnoreCase(\"C\") " +
                    ""+postYnCode+" "+postYnApp1Code);
            separatorView.setVisibility(View.VISIBLE);
            aprvByLabel.setVisibility(View.VISIBLE);
            aprvBy.setVisibility(View.VISIBLE);
            aprvOnLabel.setVisibility(View.VISIBLE);
            aprvOn.setVisibility(View.VISIBLE);
            aprvCommentsLabel.setVisibility(View.VISIBLE);
            aprvComments.setVisibility(View.VISIBLE);

            aprvBy.setText(apprName1);
            aprvOn.setText(cancelledDateApp1);
            aprvComments.setText(reasonCanApp1);

        } else if((empLocNo.contains("2") || empLocNo.contains("3")) || postYnCode.equalsIgnoreCase("N")){
            separatorView.setVisibility(View.GONE);
            aprvByLabel.setVisibility(View.GONE);
            aprvBy.setVisibility(View.GONE);
            aprvOnLabel.setVisibility(View.GONE);
            aprvOn.setVisibility(View.GONE);
            aprvCommentsLabel.setVisibility(View.GONE);
            aprvComments.setVisibility(View.GONE);
        }

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String approveComments = commentsInput.getText().toString().trim();
                String canFlag = "C";

                // An empty comment is replaced by a default text, so approval never waits for
                // input.
                if (approveComments.isEmpty()) {
                    approveComments = "Cancellation Approved";
                }

                resubmitCancelAction(canFlag, approveComments);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rejectComments = commentsInput.getText().toString().trim();
                String canFlag = "A";
                // Rejection needs a comment: with empty input the error shows on the field and no
                // request is sent.
                if (rejectComments.isEmpty()) {
                    commentsInput.setError("Your comments required to reject this Manual Punch");
                } else {
                    submitCancelAction(canFlag, rejectComments);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the alert returns each time the user comes back while either
        // setting is still manual.
        if(!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)){
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }


    /**
     * Each click creates a fresh instance, because an AsyncTask can be executed only once.
     */
    private class CancelRequestTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CancelledMPApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the back key cannot dismiss the dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String responseJsonStr = null;
            GetHttp request = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                // Any exception from run() leaves responseJsonStr null and is handled by the catch
                // below.
                responseJsonStr = request.run(requestUrl);
                Log.d(TAG, "doInBackground: " + responseJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If getMessage() returns null, toLowerCase throws; the inner catch absorbs
                    // that, and control falls through with a null response to the 0x003 toast.
                    String errMsg = e.getMessage().toLowerCase();
                    // A connection failure is recognised only by this text in the lower-cased
                    // message.
                    if (errMsg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning here skips the response handling; onPostExecute still
                        // dismisses the dialog.
                        return null;
                    } else {
                        final String finalErrMsg = errMsg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalErrMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + responseJsonStr);

            final String finalResponse = responseJsonStr;
            if (responseJsonStr != null) {
                try {
                    // Known server error pages are matched by substring before any JSON parsing.
                    if (responseJsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (responseJsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (responseJsonStr.contains("SQL Server service has been paused") && responseJsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (responseJsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        JSONObject
                                jsonObj = new JSONObject(responseJsonStr);

                        // getString throws JSONException when a key is missing, and the catch then
                        // toasts the raw reply.
                        String status = jsonObj.getString("status");
                        responseMsg = jsonObj.getString("msg");

                        // Any status other than true shows the server message and stays on this
                        // screen. The dialog closes in onPostExecute.
                        if (status.equalsIgnoreCase("true")) {
                            // On success: toast the server message, reopen the approver list with
                            // CLEAR_TOP and NEW_TASK, store tab "1", then finish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "" + responseMsg, Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(CancelledMPApproveRejectActivity.this, ManualPunchApproveActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    saveTabVisible("1");
                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "" + responseMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    // Reached when no reply arrived and no early return happened, including the
                    // null-message case above.
                    if (responseJsonStr == null) {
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
                                Toast.makeText(getApplicationContext(), "" + finalResponse, Toast.LENGTH_SHORT).show();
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
            // Dismiss the progress dialog unless the task was cancelled
            if (isCancelled()) {
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before any request; dismissing avoids leaking a window
        // that is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
