/*
 * Shows one pending leave request passed in through intent extras and lets the approver approve or
 * reject it with a comment. onCreate fills the views, picks the half-day text, decides whether the
 * first approver's details are shown, and wires the two buttons. Both buttons build a service URL
 * into the shared requestUrl field and start an ApproveRejectTask. The task calls the service off
 * the main thread and turns known error texts and the JSON status into toasts or a dialog; on
 * success it returns to LeaveApprove. The progress dialog is shown in onPreExecute and dismissed
 * in onPostExecute or in onDestroy.
 */
package com.welbedex.mobileave.balmer.leave.approver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.welbedex.mobileave.balmer.leave.LeaveApprove;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PendingApproveRejectActivity extends AppCompatActivity {

    private static final String TAG = PendingApproveRejectActivity.class.getSimpleName();
    private TextView empNoView;
    private TextView empNameView;
    private TextView applyDateView;
    private TextView leaveTypeView;
    private TextView fromDateView;
    private TextView toDateView;
    private TextView totalDaysView;
    private TextView reasonView;
    private TextView halfDayView;
    private EditText commentsEdit;
    private Button approveButton;
    private Button rejectButton;
    /**
     * Assigned by submitApproval or submitRejection just before the task starts, and read by
     * doInBackground on the worker thread; the task receives the request only through this field.
     */
    private String requestUrl;
    /**
     * The service's "msg" value, stored on the worker thread and read later by the UI-thread toast
     * or error dialog.
     */
    private String responseMessage;


    /**
     * Copied from the launching intent in onCreate. days, firstHalf, secondHalf and postYnCode are
     * dereferenced there without null checks, and postYnApp1Code is too whenever postYnCode is
     * "P", so the launcher must supply them.
     */
    String empNo;
    String empName;
    String applyDate;
    String leaveName;
    String fromDate;
    String toDate;
    String days;
    String leaveId;
    String udtRn;
    String firstHalf;
    String secondHalf;
    String postYnCode;
    String postYnApp1Code;
    String apprName1;
    String reasonApp1;
    String approvedDateApp1;
    /**
     * Separator plus the labels and values for the first approver's name, date and comments;
     * onCreate shows or hides them as one group.
     */
    View separatorView;
    TextView approvedByLabel;
    TextView approvedByView;
    TextView approvedOnLabel;
    TextView approvedOnView;
    TextView approvedCommentsLabel;
    TextView approvedCommentsView;
    /**
     * Opened in onCreate on the "EmpDetails" store to read the location number.
     */
    private SharedPreferences prefs;
    /**
     * Created by the task's onPreExecute and dismissed by its onPostExecute, or by onDestroy if
     * the activity goes first.
     */
    private ProgressDialog progressDialog;

    /**
     * Shows the service's failure message. The dialog cannot be cancelled, so the only way out is
     * OK, which opens LeaveApprove and finishes this screen.
     */
    private void showErrorDialog(String errorMessage) {
        new AlertDialog.Builder(this).setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PendingApproveRejectActivity.this,LeaveApprove.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Builds the SetApproveReject request for leaveId, sent under the employee number from the
     * "EmpDetails" preferences (empty if absent) plus the current year, then starts the task. Only
     * the reason is URL-encoded, so a comment such as "on leave & away" travels as
     * "on+leave+%26+away" and does not split the query.
     */
    private void submitRejection(String flag, String msg) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
       String empNo = preferences.getString("EmpNo","");
        String reason;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to the raw text
            // is not expected to run.
            reason = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            reason = msg;
        }
        requestUrl = "https://attendance.example/WebService1.asmx/SetApproveReject?strId=" + leaveId
                + "&aprv_empno=" + empNo
                + "&strA_R_Flag=" + flag
                + "&strReason=" + reason
                + "&year=" + DateUtils.getCurrentYear(PendingApproveRejectActivity.this);
        // requestUrl must already be assigned here, since the task reads the field instead of
        // taking an argument.
        new ApproveRejectTask().execute();
    }

    /**
     * Sends the same request as submitRejection, with the flag and comment from the approve
     * button; a change to the query has to be made in both methods.
     */
    private void submitApproval(String flag, String msg) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("EmpDetails", Context.MODE_PRIVATE);
        String empNo = preferences.getString("EmpNo","");
        String reason;
        try {
            reason = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            reason = msg;
        }
        requestUrl = "https://attendance.example/WebService1.asmx/SetApproveReject?strId=" + leaveId
                + "&aprv_empno=" + empNo
                + "&strA_R_Flag=" + flag
                + "&strReason=" + reason
                + "&year=" + DateUtils.getCurrentYear(PendingApproveRejectActivity.this);
        new ApproveRejectTask().execute();
    }

    /**
     * Runs one approve or reject call. onPreExecute blocks the screen with a progress dialog,
     * doInBackground performs the network call, and onPostExecute only dismisses that dialog. All
     * user messages from doInBackground go through runOnUiThread because toasts, dialogs and
     * activity starts need the main thread.
     */
    private class ApproveRejectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            GetHttp getHttp = new GetHttp();
            String finalResponse = null;
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                // Any exception from the call is handled below. A non-null exception message ends
                // the task early without reading a response.
                finalResponse = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: " + finalResponse);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // A message containing "failed to connect to" gets a fixed toast; any other
                    // message is shown as it is. If the exception has no message, toLowerCase
                    // throws and the inner catch takes it. Control then falls through with a null
                    // response to the server-not-responding toast.
                    final String msg = e.getMessage().toLowerCase();
                    if (msg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001." +
                                        "failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + finalResponse);

            // Known server error pages are matched by their text before JSON parsing, because such
            // a body is not JSON and would otherwise be toasted raw.
            if (finalResponse != null) {

                if (finalResponse.contains("The server was not found or was not accessible.")) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x002." + "The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();

                        }
                    });

                    return null;
                } else if (finalResponse.contains("The service is unavailable")) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x004." + "HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();

                        }
                    });

                    return null;
                } else if (finalResponse.contains("SQL Server service has been paused") && finalResponse.contains("Login failed for user")) {

                    // The combined test above must stay ahead of the plain "Login failed for user"
                    // test below. Otherwise a body holding both texts would get the database-login
                    // toast instead of this one.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x005." + "Server service is not responding.", Toast.LENGTH_SHORT).show();

                        }
                    });

                    return null;
                } else if (finalResponse.contains("Login failed for user")) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error 0x006." + "Database Login failed.", Toast.LENGTH_SHORT).show();

                        }
                    });

                    return null;
                }

                try {
                    // Expects an object with "status" and "msg". A missing key throws
                    // JSONException, which lands in the raw-body toast below.
                    final JSONObject jsonObject = new JSONObject(finalResponse);
                    String status = jsonObject.getString("status");
                    responseMessage = jsonObject.getString("msg");
                    // status is compared ignoring case, so "True" or "TRUE" also count. A value
                    // other than true or false shows nothing, and only the progress dialog is
                    // dismissed.
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                                // On success the toast is shown and LeaveApprove is brought
                                // forward with CLEAR_TOP, which removes the activities above it;
                                // then this screen finishes.
                                Intent intent = new Intent(PendingApproveRejectActivity.this, LeaveApprove.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });

                    } else if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(responseMessage);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The body is copied to a final local so the anonymous Runnable can capture
                    // it.
                    final String body = finalResponse;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + body, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                try {
                    // Reached only when there is no response: either the call returned null, or an
                    // exception fell through without an early return.
                    if (finalResponse == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003." + "Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String body = finalResponse;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + body, Toast.LENGTH_SHORT).show();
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
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PendingApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled()) {
                return;
            }
            // Guarded with isShowing because onDestroy also dismisses this same dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }




    /**
     * Back navigation reopens LeaveApprove with CLEAR_TOP and NEW_TASK after the default handling,
     * then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,LeaveApprove.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_approve_reject);

        empNoView = (TextView) findViewById(R.id.tv_apprv_reject_empno);
        empNameView = (TextView) findViewById(R.id.tv_apprv_reject_empname);
        applyDateView = (TextView) findViewById(R.id.tv_apprv_reject_applydate);
        leaveTypeView = (TextView) findViewById(R.id.tv_apprv_reject_leavetype);
        fromDateView = (TextView) findViewById(R.id.tv_apprv_reject_fromdate);
        toDateView = (TextView) findViewById(R.id.tv_apprv_reject_todate);
        totalDaysView = (TextView) findViewById(R.id.tv_apprv_reject_totaldays);
        reasonView = (TextView) findViewById(R.id.tv_apprv_reject_can_empReason);
         halfDayView= (TextView) findViewById(R.id.tv_apprv_reject_fh_sh);
        commentsEdit = (EditText) findViewById(R.id.edt_apprv_reject_comments);
        separatorView = findViewById(R.id.view402);
        approvedByLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_by_label);
        approvedByView = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_by);
        approvedOnLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_on_label);
        approvedOnView = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_on);
        approvedCommentsLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_comments_label);
        approvedCommentsView = (TextView) findViewById(R.id.tv_pending_apprv_reject_lv_apprv_comments);
        approveButton = (Button) findViewById(R.id.btn_apprv_reject_approve);
        rejectButton=(Button)findViewById(R.id.btn_apprv_reject_reject);


        // Each extra is looked up by its exact key string, so these keys must match what the
        // launching screen puts, character for character; a key that does not match yields null.
        Intent intent = getIntent();
        empNo=intent.getStringExtra("intent_emp_no   ");
        empName=intent.getStringExtra("intent_emp_name ");
        applyDate =intent.getStringExtra("intent_applydate");
         leaveName =intent.getStringExtra("intent_leavename");
         fromDate =intent.getStringExtra("intent_fromdate ");
         toDate=intent.getStringExtra("intent_todate   ");
         days=intent.getStringExtra("intent_days     ");
         leaveId=intent.getStringExtra("intent_leave_id ");
         udtRn=intent.getStringExtra("intent_udt_rn   ");
        firstHalf=intent.getStringExtra("intent_str_tag_first_half");
        secondHalf=intent.getStringExtra("intent_str_tag_second_half");
        postYnCode=intent.getStringExtra("intent_str_tag_post_yn_code");
        postYnApp1Code=intent.getStringExtra("intent_str_tag_post_yn_app1_code");
        apprName1=intent.getStringExtra("intent_str_tag_appr_name1");
        reasonApp1=intent.getStringExtra("intent_str_tag_reasonapp1");
        approvedDateApp1=intent.getStringExtra("intent_str_tag_approveddateapp1");



        Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "+postYnCode+" "+postYnApp1Code);
        Log.d(TAG, "onCreate: str_tag_first_half "+firstHalf);
        Log.d(TAG, "onCreate: str_tag_second_half "+secondHalf);

        empNoView.setText(empNo);
        empNameView.setText(empName);
        applyDateView.setText(applyDate);
        leaveTypeView.setText(leaveName);
        fromDateView.setText(fromDate);
        toDateView.setText(toDate);
        totalDaysView.setText(days);

        // The employee's own reason is shown from the udtRn extra.
        reasonView.setText(udtRn);
           // days must parse as a number. For days "0.5" with firstHalf "Yes" and secondHalf "No",
           // the third branch shows the first-half text. For "1.5" with "No" and "Yes", the second
           // branch shows the second-half text. Exactly 1, or both flags equal, matches no branch,
           // and the view keeps its layout text.
           if (Double.parseDouble(days) > 1&&firstHalf.equalsIgnoreCase("Yes")&&secondHalf.equalsIgnoreCase("No")) {
            halfDayView.setText(R.string.all_first_half);
        } else if (Double.parseDouble(days) > 1&&firstHalf.equalsIgnoreCase("No")&&secondHalf.equalsIgnoreCase("Yes")) {
            halfDayView.setText(R.string.all_second_half);
        } else if (Double.parseDouble(days) < 1&&firstHalf.equalsIgnoreCase("Yes")&&secondHalf.equalsIgnoreCase("No")) {
            halfDayView.setText(R.string.all_first_half);
        } else if (Double.parseDouble(days) < 1&&firstHalf.equalsIgnoreCase("No")&&secondHalf.equalsIgnoreCase("Yes")) {
            halfDayView.setText(R.string.all_second_half);
        }

        // Read from the same "EmpDetails" store; the empty default contains neither "2" nor "3".
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String locNo = prefs.getString("LOC_NO   ", "");


        // Status "P" together with first-level status "A" shows the first approver's name, date
        // and comments from the extras. Otherwise the block is hidden when the location number
        // contains "2" or "3", or when the status is "P". In any other case the layout's own
        // visibility stays.
        if (postYnCode.equalsIgnoreCase("P") && postYnApp1Code.equalsIgnoreCase("A")) {
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") "+postYnCode+" "+postYnApp1Code);
            separatorView.setVisibility(View.VISIBLE);
            approvedByLabel.setVisibility(View.VISIBLE);
            approvedByView.setVisibility(View.VISIBLE);
            approvedOnLabel.setVisibility(View.VISIBLE);
            approvedOnView.setVisibility(View.VISIBLE);
            approvedCommentsLabel.setVisibility(View.VISIBLE);
            approvedCommentsView.setVisibility(View.VISIBLE);
            approvedByView.setText(apprName1);
            approvedOnView.setText(approvedDateApp1);
            approvedCommentsView.setText(reasonApp1);

        }
        else if (locNo.contains("2") || locNo.contains("3") || postYnCode.equalsIgnoreCase("P")) {
            separatorView.setVisibility(View.GONE);
            approvedByLabel.setVisibility(View.GONE);
            approvedByView.setVisibility(View.GONE);
            approvedOnLabel.setVisibility(View.GONE);
            approvedOnView.setVisibility(View.GONE);
            approvedCommentsLabel.setVisibility(View.GONE);
            approvedCommentsView.setVisibility(View.GONE);

        }


        // A blank comment is sent as "Approved", so approving needs no typing.
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comments = commentsEdit.getText().toString().trim();
                if (comments.isEmpty()) {
                    comments = "Approved";
                }
                submitApproval("A", comments);
            }
        });

        // Rejecting requires a comment: blank input sets an error on the field and sends nothing.
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comments = commentsEdit.getText().toString().trim();
                if (comments.isEmpty()) {
                    commentsEdit.setError("Your Comments Required To reject This Leave");
                    return;
                }
                submitRejection("R", comments);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats after the user returns from system settings.
        // The alert appears if either automatic time or automatic time zone is off.
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window when the activity is
        // destroyed while the task is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
