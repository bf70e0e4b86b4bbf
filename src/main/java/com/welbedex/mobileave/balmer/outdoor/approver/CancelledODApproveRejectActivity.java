/*
 * Screen where an approver decides on one out door duty's cancellation request. `onCreate` fills
 * the views from intent extras, switching the layout between a date-range duty and a time-range
 * duty. It then shows or hides the first approver's cancellation details and wires the approve and
 * reject buttons. Either button calls `submitCancelAction`, which stores the request URL in a
 * field and starts CancelRequestTask. The task shows a blocking progress dialog, runs the GET,
 * maps known error texts to coded toasts and parses the JSON status. It then returns to
 * OutDoorApproveActivity through `openOutDoorApprove`. `requestUrl`, `responseMsg` and
 * `progressDialog` are the state shared between the activity and the task.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.outdoor.OutDoorApproveActivity;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one out door duty whose cancellation awaits the approver. Its details arrive as
 * intent extras from CancelledODApproveFragment. The decision is sent to SetODApproveCancel, and
 * the user returns to OutDoorApproveActivity on the cancellation tab.
 */
public class CancelledODApproveRejectActivity extends AppCompatActivity {

    /**
     * Log tag for the request URL.
     */
    private static final String TAG = "CancelledODApproveRejectActivity";
    /**
     * Created in onPreExecute; dismissed in onPostExecute, or in onDestroy if the activity goes
     * first.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by submitCancelAction just before the task starts, and read on the background
     * thread.
     */
    private String requestUrl;
    /**
     * Written on the background thread before the runnables that read it are posted.
     */
    private String responseMsg;

    TextView applyDateView, empNoView, empNameView, odTypeView, fromView, toView, daysView,
            daysLabelView, odDateLabelView, odDateView, clientNameView, workView, locationView,
            halfDayView, cancelledOnView, cancellationReasonView;
    View separatorView;
    TextView aprvByLabel, aprvBy, aprvOnLabel, aprvOn, aprvCommentsLabel, aprvComments;
    EditText commentsInput;
    Button approveButton, rejectButton;

    /**
     * Read from intent_od_id and sent unchanged as strId.
     */
    String odId;

    /**
     * Stores tab "1" under od_apprv_tab_openned_visible, so the approver list reopens on the
     * cancellation tab.
     */
    private void saveTabVisible(String tabValue) {
        SharedPreferences.Editor prefsEditor = getApplicationContext()
                .getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE).edit();
        prefsEditor.putString("od_apprv_tab_openned_visible", tabValue);
        // commit writes the preference before returning, unlike apply.
        prefsEditor.commit();
    }

    private void openOutDoorApprove() {
        Intent i = new Intent(CancelledODApproveRejectActivity.this, OutDoorApproveActivity.class);
        // CLEAR_TOP removes any activities above an existing OutDoorApproveActivity in the task.
        // NEW_TASK is added on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // startActivity only queues the launch, so this value is stored by the time the approver
        // list runs its onCreate and reads the tab.
        saveTabVisible("1");
        finish();
    }

    /**
     * Builds the SetODApproveCancel request with the given flag (C approves the cancellation, A
     * rejects it) and reason, then starts the task.
     */
    private void submitCancelAction(String canActFlg, String approveReason) {
        // The approver's own employee number, sent empty if none is stored.
        String aprvEmpNo = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE).getString("EmpNo", "");

        // Only the reason is URL-encoded; the id, employee number and flag are inserted as they
        // are.
        requestUrl = "https://attendance.example/WebService1.asmx/SetODApproveCancel?" +
                "strId=" + odId +
                "&aprv_empno=" + aprvEmpNo +
                "&strA_C_Flag=" + canActFlg +
                "&strReason=" + Uri.encode(approveReason) +
                "&year=" + DateUtils.getCurrentYear(this);

        // An AsyncTask instance runs only once, so each submit creates a new one.
        new CancelRequestTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen; the approver list is then reopened on the cancellation tab.
        openOutDoorApprove();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_cancelled_odapprove_reject);

        applyDateView = findViewById(R.id.tv_cancelled_od_approve_reject_apply_date);
        empNoView = findViewById(R.id.tv_cancelled_od_approve_reject_emp_no);
        empNameView = findViewById(R.id.tv_cancelled_od_approve_reject_emp_name);
        odTypeView = findViewById(R.id.tv_cancelled_od_approve_reject_od_type);
        fromView = findViewById(R.id.tv_cancelled_od_approve_reject_from);
        toView = findViewById(R.id.tv_cancelled_od_approve_reject_to);
        daysLabelView = findViewById(R.id.tv_cancelled_od_approve_reject_days_label);
        daysView = findViewById(R.id.tv_cancelled_od_approve_reject_days);
        odDateLabelView = findViewById(R.id.tv_cancelled_od_approve_reject_od_date_label);
        odDateView = findViewById(R.id.tv_cancelled_od_approve_reject_od_date);
        clientNameView = findViewById(R.id.tv_cancelled_od_approve_reject_client_name);
        workView = findViewById(R.id.tv_cancelled_od_approve_reject_work);
        locationView = findViewById(R.id.tv_cancelled_od_approve_reject_location);
        halfDayView = findViewById(R.id.tv_cancelled_od_approve_reject_fh_sh);
        cancelledOnView = findViewById(R.id.tv_cancelled_od_approve_reject_cancelled_on);
        cancellationReasonView = findViewById(R.id.tv_cancelled_od_approve_reject_cancellation_reason);
        separatorView = findViewById(R.id.view402);
        aprvByLabel = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_by_label);
        aprvBy = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_by);
        aprvOnLabel = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_on_label);
        aprvOn = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_on);
        aprvCommentsLabel = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_comments_label);
        aprvComments = findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_comments);
        commentsInput = findViewById(R.id.edt_cancelled_od_approve_reject_comments);
        approveButton = findViewById(R.id.btn_cancelled_od_approve_reject_approve);
        rejectButton = findViewById(R.id.btn_cancelled_od_approve_reject_reject);

        Intent intent = getIntent();
        odId = intent.getStringExtra("intent_od_id");
        // intent_code, both half-day flags and both post codes must be present, because they are
        // dereferenced below.
        String code = intent.getStringExtra("intent_code");
        String days = intent.getStringExtra("intent_days");
        String firstHalf = intent.getStringExtra("intent_str_tag_hf_1st");
        String secondHalf = intent.getStringExtra("intent_str_tag_hf_2nd");
        String postYnCode = intent.getStringExtra("intent_str_tag_post_yn_code");
        String postYnApp1Code = intent.getStringExtra("intent_str_tag_post_yn_app1_code");

        // The row label is "Date" or "Time": a time-wise duty shows its date, times and hours.
        if (code.equalsIgnoreCase("Date")) {
            // Date mode hides the separate date row, shows the from and to dates, and shows the
            // day count. Time mode uses the date row for the from date, puts the times in from and
            // to, and shows hours under the relabelled field. Any other code leaves these views as
            // the layout has them.
            odDateLabelView.setVisibility(View.INVISIBLE);
            odDateView.setVisibility(View.INVISIBLE);
            fromView.setText(intent.getStringExtra("intent_odfrom"));
            toView.setText(intent.getStringExtra("intent_odto"));
            daysView.setText(days);
        } else if (code.equalsIgnoreCase("Time")) {
            odDateLabelView.setVisibility(View.VISIBLE);
            odDateView.setVisibility(View.VISIBLE);
            odDateView.setText(intent.getStringExtra("intent_odfrom"));
            fromView.setText(intent.getStringExtra("intent_from_time"));
            toView.setText(intent.getStringExtra("intent_to_time"));
            daysView.setText(intent.getStringExtra("intent_hours"));
            daysLabelView.setText("Hours");
        }

        // A non-numeric days value throws NumberFormatException. Example: days "0.5" with flags Y
        // and N shows first half. Days "1" leaves the label untouched. The days extra is read even
        // in Time mode.
        if (!TextUtils.isEmpty(days) && Double.parseDouble(days) != 1) {
            if (firstHalf.equalsIgnoreCase("Y") && secondHalf.equalsIgnoreCase("N")) {
                halfDayView.setText(R.string.all_first_half);
            } else if (firstHalf.equalsIgnoreCase("N") && secondHalf.equalsIgnoreCase("Y")) {
                halfDayView.setText(R.string.all_second_half);
            }
        }

        applyDateView.setText(intent.getStringExtra("intent_appdate"));
        empNoView.setText(intent.getStringExtra("intent_emp_no"));
        empNameView.setText(intent.getStringExtra("intent_emp_name"));
        odTypeView.setText(code);
        clientNameView.setText(intent.getStringExtra("intent_client_name"));
        workView.setText(intent.getStringExtra("intent_work"));
        locationView.setText(intent.getStringExtra("intent_location"));
        cancelledOnView.setText(intent.getStringExtra("intent_cancelled_on"));
        cancellationReasonView.setText(intent.getStringExtra("intent_cancelled_reason"));

        /*Show/hide the first approver's cancellation decision*/
        String empLocNo = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE).getString("LOC_NO   ", "");
        // Post code N with app1 code C shows the first approver's name, date and comments.
        // Otherwise the section is hidden when the location number contains 2 or 3 (so "12"
        // matches too) or the post code is N. Any other case keeps the layout's own visibility.
        if (postYnCode.equalsIgnoreCase("N") && postYnApp1Code.equalsIgnoreCase("C")) {
            separatorView.setVisibility(View.VISIBLE);
            aprvByLabel.setVisibility(View.VISIBLE);
            aprvBy.setVisibility(View.VISIBLE);
            aprvOnLabel.setVisibility(View.VISIBLE);
            aprvOn.setVisibility(View.VISIBLE);
            aprvCommentsLabel.setVisibility(View.VISIBLE);
            aprvComments.setVisibility(View.VISIBLE);

            aprvBy.setText(intent.getStringExtra("intent_str_tag_appr_name1"));
            aprvOn.setText(intent.getStringExtra("intent_str_tag_cancelleddateapp1"));
            aprvComments.setText(intent.getStringExtra("intent_str_tag_reason_canapp1"));
        } else if (empLocNo.contains("2") || empLocNo.contains("3") || postYnCode.equalsIgnoreCase("N")) {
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
                // An empty approval comment is replaced by a default text, so approving never
                // needs input.
                String approveComments = commentsInput.getText().toString().trim();
                if (approveComments.isEmpty()) {
                    approveComments = "Cancellation Approved";
                }
                submitCancelAction("C", approveComments);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rejectComments = commentsInput.getText().toString().trim();
                if (rejectComments.isEmpty()) {
                    // A reject without comments only shows the field error, and no request is
                    // sent.
                    commentsInput.setError("Your comments required to reject this OD");
                } else {
                    submitCancelAction("A", rejectComments);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the settings screen with either setting still
        // manual shows the alert again.
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    /**
     * Posts the toast to the main thread, so doInBackground can call it.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window when the screen is destroyed
        // mid-request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs the request in requestUrl and reports the outcome on the main thread.
     */
    private class CancelRequestTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CancelledODApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String responseJsonStr;
            try {
                Log.d(TAG, "doInBackground: " + requestUrl);
                responseJsonStr = new GetHttp().run(requestUrl);
            } catch (Exception e) {
                e.printStackTrace();
                // String.valueOf gives "null" for a missing message; connection failures get the
                // 0x001 text, and other errors are shown lowercased.
                String errMsg = String.valueOf(e.getMessage()).toLowerCase();
                showToast(errMsg.contains("failed to connect to") ? "Error 0x001.failed to connect to web server" : errMsg);
                return null;
            }
            // The checks run in order, so a response with both "SQL Server service has been
            // paused" and "Login failed for user" gets 0x005, and one with only the login text
            // gets 0x006.
            if (responseJsonStr == null) {
                showToast("Error 0x003.Server not responding. Try again later.");
            } else if (responseJsonStr.contains("The server was not found or was not accessible.")) {
                showToast("Error 0x002.The server was not found or was not accessible.");
            } else if (responseJsonStr.contains("The service is unavailable")) {
                showToast("Error 0x004.HTTP Error 503. The service is unavailable.");
            } else if (responseJsonStr.contains("SQL Server service has been paused") && responseJsonStr.contains("Login failed for user")) {
                showToast("Error 0x005.Server service is not responding.");
            } else if (responseJsonStr.contains("Login failed for user")) {
                showToast("Error 0x006.Database Login failed.");
            } else {
                try {
                    // Expects an object with string fields status and msg; a missing field or
                    // non-JSON text throws and the raw response is toasted.
                    JSONObject jsonObj = new JSONObject(responseJsonStr);
                    String status = jsonObj.getString("status");
                    responseMsg = jsonObj.getString("msg");
                    // true toasts msg and leaves the screen. false shows a modal error whose OK
                    // button leaves the screen. Any other status shows nothing and stays on this
                    // screen.
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseMsg, Toast.LENGTH_SHORT).show();
                                openOutDoorApprove();
                            }
                        });
                    } else if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CancelledODApproveRejectActivity.this);
                                builder.setTitle("Error");
                                builder.setMessage(responseMsg);
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openOutDoorApprove();
                                    }
                                });
                                builder.show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(responseJsonStr);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog whatever the outcome; onPreExecute always created it, so it is not
            // null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
