/*
 * Shows one late or early attendance request that an approver opened from a list, and sends the
 * approver's approve or reject decision to the attendance web service. The request's details
 * arrive as Intent string extras in onCreate. The Approve and Reject buttons fill the shared
 * requestUrl field and start a SubmitDecisionTask. That task shows a progress dialog, runs the
 * HTTP GET off the main thread, and turns known server error texts or the JSON status into toasts,
 * an error dialog or a return to LateEarlyApproveActivity. The back button, a successful decision
 * and the OK button of the error dialog all return to LateEarlyApproveActivity the same way.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.welbedex.mobileave.balmer.lateearly.LateEarlyApproveActivity;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one pending late/early request; onCreate must run before either button works, because
 * the submit methods read str_tag_id, which onCreate fills from the Intent.
 */
public class PendingLEApproveRejectActivity extends AppCompatActivity
{
    private static final String logTag = PendingLEApproveRejectActivity.class.getSimpleName();
    /**
     * Created in SubmitDecisionTask.onPreExecute and dismissed in onPostExecute or in onDestroy,
     * so it is null until the first submit.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by submitApproval or submitRejection on the UI thread just before the task starts,
     * then read by the task's background thread.
     */
    private String requestUrl;
    /**
     * Set from the JSON "msg" on the background thread and read later inside runOnUiThread
     * runnables, which run after the assignment.
     */
    private String responseMessage;

    /**
     * Labels and values of the request card; the six approver views can be shown or hidden in
     * onCreate.
     */
    TextView leCardView, appliedDateView, empNoLabelView, empNameLabelView, empNoView, empNameView, leDateLabelView, leDateView, timeModeLabelView, timeModeView, punchTimeLabelView, punchTimeView, remarksLabelView, remarksView, approverByLabel, approverBy, approverOnLabel, approverOn, approverCommentsLabel, approverComments;
    EditText commentsInput;
    Button approveButton, rejectButton;
    View approverDivider;
    private SharedPreferences empPrefs;

    /**
     * Copies of the Intent extras; each is null when its extra was not sent.
     */
    String str_tag_id, str_tag_emp_no, str_tag_emp_name, str_tag_post_yn_code, str_tag_punchdate, str_tag_punchtime, str_tag_inoutmode, str_tag_udt_rn, str_tag_applydate
            , str_tag_post_yn_app1_code, str_tag_reasonapp1, str_tag_approveddateapp1, str_tag_appr_name1;


    /**
     * Modal dialog that cannot be dismissed by tapping outside it, so pressing OK is the only way
     * out, and OK always leaves this screen for the list.
     */
    private void showErrorDialog(String message)
    {
        new AlertDialog.Builder(PendingLEApproveRejectActivity.this).setTitle("Error").setMessage
                (message).setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // CLEAR_TOP closes any activities above an existing LateEarlyApproveActivity in
                // the task, so returning does not stack a second copy of the list.
                Intent activity_pending_le_apprroval = new Intent(PendingLEApproveRejectActivity.this, LateEarlyApproveActivity.class);
                activity_pending_le_apprroval.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity_pending_le_apprroval.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(activity_pending_le_apprroval);
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Builds the request for flag "A" and starts the task; the caller has already replaced empty
     * comments with "Approved".
     */
    private void submitApproval(String flag, String reason)
    {
        // If "EmpNo" was never saved, the default "" is sent as aprv_empno.
        SharedPreferences empPrefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String emp_no = empPrefs.getString("EmpNo", "");


        // Only the reason is URL-encoded, so a reason of "Late train" goes out as
        // strReason=Late%20train; the id and employee number are added exactly as stored.
        requestUrl = "https://attendance.example/WebService1.asmx/SetLEApproveReject?strId=" + str_tag_id + "&aprv_empno=" + emp_no + "&strA_R_Flag=" + flag + "&strReason=" + Uri.encode(reason) + "&year=" + DateUtils.getCurrentYear(PendingLEApproveRejectActivity.this);

        new SubmitDecisionTask().execute();
    }

    /**
     * Same request as submitApproval with flag "R"; the Reject listener only calls it when the
     * comments are not empty.
     */
    private void submitRejection(String flag, String reason)
    {
        SharedPreferences empPrefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String emp_no = empPrefs.getString("EmpNo", "");

        requestUrl = "https://attendance.example/WebService1.asmx/SetLEApproveReject?strId=" + str_tag_id + "&aprv_empno=" + emp_no + "&strA_R_Flag=" + flag + "&strReason=" + Uri.encode(reason) + "&year=" + DateUtils.getCurrentYear(PendingLEApproveRejectActivity.this);

        new SubmitDecisionTask().execute();
    }

    /**
     * The base call finishes this activity, then the list screen is started with the same flags
     * used after a decision, so back always lands on a list screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent activity_pending_le_apprroval = new Intent(this, LateEarlyApproveActivity.class);
        activity_pending_le_apprroval.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity_pending_le_apprroval.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity_pending_le_apprroval);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing here stops a dialog from outliving the activity it belongs to, for example
        // when the screen is destroyed while a request is still running.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Binds the views, copies the extras, fills the card, chooses whether the approver section is
     * shown, and wires the two buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pending_leapprove_reject);
        leCardView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_le_card);
        appliedDateView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_applied_date);
        empNoLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_empno_label);
        empNoView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_empno);
        empNameLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_empname_label);
        empNameView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_empname);
        leDateLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_le_date_label);
        leDateView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_le_date);
        timeModeLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_time_mode_label);
        timeModeView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_time_mode);
        punchTimeLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_punch_time_label);
        punchTimeView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_punch_time);
        remarksLabelView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_remarks_label);
        remarksView = (TextView) findViewById(R.id.tv_pending_le_approve_reject_remarks);
        commentsInput = (EditText) findViewById(R.id.edt_pending_le_approve_reject_comments);
        approveButton = (Button) findViewById(R.id.btn_pending_le_approve_reject_approve);
        rejectButton = (Button) findViewById(R.id.btn_pending_le_approve_reject_reject);


        approverDivider = findViewById(R.id.view402);
        approverByLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_by_label);
        approverBy = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_by);
        approverOnLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_on_label);
        approverOn = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_on);
        approverCommentsLabel = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_comments_label);
        approverComments = (TextView) findViewById(R.id.tv_pending_apprv_reject_le_apprv_comments);


        // Every later step reads these fields; onCreate calls methods on the in/out mode, post
        // code and first-approver code without a null check.
        Intent intent = getIntent();
        str_tag_id = intent.getStringExtra("intent_tag_id");
        str_tag_emp_no = intent.getStringExtra("intent_tag_emp_no");
        str_tag_emp_name = intent.getStringExtra("intent_tag_emp_name");
        str_tag_post_yn_code = intent.getStringExtra("intent_tag_post_yn_code");
        str_tag_punchdate = intent.getStringExtra("intent_tag_punchdate");
        str_tag_punchtime = intent.getStringExtra("intent_tag_punchtime");
        str_tag_inoutmode = intent.getStringExtra("intent_tag_inoutmode");
        str_tag_udt_rn = intent.getStringExtra("intent_tag_udt_rn");
        str_tag_applydate = intent.getStringExtra("intent_tag_applydate");

        str_tag_post_yn_app1_code = intent.getStringExtra("intent_tag_post_yn_app1_code");
        str_tag_appr_name1 = intent.getStringExtra("intent_tag_appr_name1");
        str_tag_reasonapp1 = intent.getStringExtra("intent_tag_reasonapp1");
        str_tag_approveddateapp1 = intent.getStringExtra("intent_tag_approveddateapp1");


        Log.d(logTag, "onCreate: str_tag_id " + str_tag_id);
        Log.d(logTag, "onCreate: str_tag_emp_no " + str_tag_emp_no);
        Log.d(logTag, "onCreate: str_tag_emp_name " + str_tag_emp_name);
        Log.d(logTag, "onCreate: str_tag_post_yn_code " + str_tag_post_yn_code);

        // "L" or "l" becomes "Late" and "E" or "e" becomes "Early"; any other code is shown as
        // received.
        if (str_tag_inoutmode.equalsIgnoreCase("L")) {
            str_tag_inoutmode = "Late";
        } else if (str_tag_inoutmode.equalsIgnoreCase("E")) {
            str_tag_inoutmode = "Early";
        }

        appliedDateView.setText(str_tag_applydate);
        empNoView.setText(str_tag_emp_no);
        empNameView.setText(str_tag_emp_name);
        leDateView.setText(str_tag_punchdate);
        timeModeView.setText(str_tag_inoutmode);
        punchTimeView.setText(str_tag_punchtime);
        remarksView.setText(str_tag_udt_rn);

        // Kept in the field, but only loc_no is read from it here.
        empPrefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String loc_no = empPrefs.getString("LOC_NO   ", "");
        // When the post code is "P" and the first-approver code is "A", the six approver views are
        // made visible and filled from the first-approver extras.
        if (str_tag_post_yn_code.equalsIgnoreCase("P") && str_tag_post_yn_app1_code.equalsIgnoreCase("A")) {
            Log.d(logTag, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + str_tag_post_yn_code + " " + str_tag_post_yn_app1_code);
            approverDivider.setVisibility(View.VISIBLE);

            approverByLabel.setVisibility(View.VISIBLE);
            approverBy.setVisibility(View.VISIBLE);
            approverOnLabel.setVisibility(View.VISIBLE);
            approverOn.setVisibility(View.VISIBLE);
            approverCommentsLabel.setVisibility(View.VISIBLE);
            approverComments.setVisibility(View.VISIBLE);


            approverBy.setText(str_tag_appr_name1);

           approverOn.setText(str_tag_approveddateapp1);
            approverComments.setText(str_tag_reasonapp1);

        } else {
            // Either branch hides the same approver views. If loc_no contains neither "2" nor "3"
            // and the post code is not "P", no visibility is set here and the views keep whatever
            // the layout gives them.
            if (loc_no.contains("2") || loc_no.contains("3") ){
                approverDivider.setVisibility(View.GONE);
                approverByLabel.setVisibility(View.GONE);
                approverBy.setVisibility(View.GONE);
                approverOnLabel.setVisibility(View.GONE);
                approverOn.setVisibility(View.GONE);
                approverCommentsLabel.setVisibility(View.GONE);
                approverComments.setVisibility(View.GONE);
            } else if ( str_tag_post_yn_code.equalsIgnoreCase("P")){
                    approverDivider.setVisibility(View.GONE);
                    approverByLabel.setVisibility(View.GONE);
                    approverBy.setVisibility(View.GONE);
                    approverOnLabel.setVisibility(View.GONE);
                    approverOn.setVisibility(View.GONE);
                    approverCommentsLabel.setVisibility(View.GONE);
                    approverComments.setVisibility(View.GONE);

            }
        }


        // Approve never blocks on empty input; it falls back to a default reason.
        approveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String str_comments = commentsInput.getText().toString().trim();
                String reason;
                // Comments are trimmed first, so "   " counts as empty and sends "Approved", while
                // "  ok  " sends "ok".
                if (str_comments.isEmpty())
                {
                    reason = "Approved";
                } else
                {
                    reason = str_comments;
                }
                submitApproval("A", reason);
            }
        });

        // Reject needs a comment; an empty one puts an error on the field and sends nothing.
        rejectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                String str_comments = commentsInput.getText().toString().trim();

                if (str_comments.isEmpty())
                {
                    commentsInput.setError("Your comments required to reject this Manual Punch");
                } else
                {

                    submitRejection("R", str_comments);

                }
            }
        });


    }

    /**
     * Runs on every return to the screen, so the alert appears again each time while automatic
     * date/time or automatic time zone is off.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!DateUtils.isTimeAutomatic(PendingLEApproveRejectActivity.this) || !DateUtils.isTimeZoneAutomatic(PendingLEApproveRejectActivity.this))
        {
            DateUtils.showAlertForDateTimeSettings(PendingLEApproveRejectActivity.this);
        }
    }


    /**
     * One-shot task: onPreExecute shows the dialog, doInBackground delegates to runRequest, and
     * onPostExecute delegates to dismissProgress. Every toast and navigation is posted with
     * runOnUiThread from the background thread.
     */
    private class SubmitDecisionTask extends AsyncTask<Void, Void, Void>
    {

        /**
         * Returns null on every path; the outcome is reported only through the UI posts inside it.
         */
        protected Void runRequest(Void... params)
        {
            GetHttp getHttp = new GetHttp();
            String url_results = null;
            try
            {
                Log.d(logTag, "doInBackground: " + requestUrl);
                // A failed call leaves url_results null, so the later else branch shows "Error
                // 0x003".
                url_results = getHttp.run(requestUrl);
                Log.d(logTag, "doInBackground: " + url_results);
            } catch (final Exception e1)
            {
                e1.printStackTrace();
                try
                {
                    // If the exception has no message, toLowerCase throws, the inner catch takes
                    // it, and control falls through to the null check below, which shows "Error
                    // 0x003".
                    final String error = e1.getMessage().toLowerCase();
                    if (error.contains("failed to connect to"))
                    {
                        //Error Message

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The early returns stop further checks after one toast; onPostExecute
                        // still runs and dismisses the dialog.
                        return null;
                    }

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return null;


                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            Log.e(logTag, "Response from url: " + url_results);

            // The known server error texts are matched before JSON parsing, because such pages are
            // not JSON and would otherwise end in the JSONException toast.
            if (url_results != null)
            {

                try
                {

                    if (url_results.contains("The server was not found or was not accessible."))
                    {
                        //Error Message

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }


                    if (url_results.contains("The service is unavailable"))
                    {
                        //Error Message

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }


                    // Checked before the plain "Login failed for user" test, so a response that
                    // has both texts shows 0x005, not 0x006.
                    if (url_results.contains("SQL Server service has been paused") && url_results.contains("Login failed for user"))
                    {
                        //Error Message

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }


                    if (url_results.contains("Login failed for user"))
                    {
                        //Error Message

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // getString throws JSONException when "status" or "msg" is missing, which
                    // sends the raw response to the catch below.
                    JSONObject jObject = new JSONObject(url_results);
                    String attendanceStringStatus;

                    attendanceStringStatus = jObject.getString("status");
                    responseMessage = jObject.getString("msg");


                    // "true" shows msg and returns to the list; "false" shows msg in the modal
                    // error dialog. Any other status value shows nothing, and only the progress
                    // dialog is dismissed.
                    if (attendanceStringStatus.equalsIgnoreCase("true"))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {


                                Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();

                                Intent activity_pending_le_apprroval = new Intent(PendingLEApproveRejectActivity.this, LateEarlyApproveActivity.class);
                                activity_pending_le_apprroval.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity_pending_le_apprroval.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(activity_pending_le_apprroval);
                                finish();
                            }
                        });

                    } else if (attendanceStringStatus.equalsIgnoreCase("false"))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {


                                showErrorDialog(responseMessage);

                            }
                        });


                    }


                } catch (JSONException e)
                {
                    // The whole raw response, not a fixed text, becomes the toast.
                    e.printStackTrace();
                    final String message = url_results;
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {


                            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            } else
            {
                // Reached only when url_results is null, after a failed or empty call.
                try
                {
                    //Error Message
                    if (url_results == null)
                    {

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else
                    {
                        final String message1 = url_results;

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {


                                Toast.makeText(getApplicationContext(), "" + message1, Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                } catch (Exception e3)
                {
                    e3.printStackTrace();
                }
            }
            return null;
        }


        /**
         * Called from onPostExecute; progressDialog is non-null here because onPreExecute ran
         * first on this task.
         */
        protected void dismissProgress(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // A cancelled task leaves the dialog as it is.
            if (isCancelled())
            {
                return;
            }


            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }

        /**
         * Runs on a worker thread; its null result is passed to onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {
            return runRequest(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            dismissProgress(aVoid);
        }

        /**
         * Runs on the UI thread before doInBackground. The dialog is not cancellable, so the user
         * cannot start a second submit while this one runs.
         */
        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();

            progressDialog = new ProgressDialog(PendingLEApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

}
