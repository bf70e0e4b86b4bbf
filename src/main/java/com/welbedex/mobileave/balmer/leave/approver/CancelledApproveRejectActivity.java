/*
 * Shows one cancelled leave request to an approver and sends the approver's decision to a web
 * service. onCreate reads the request details from the launching intent, fills the text views,
 * picks a half-day label, decides whether the first approver's rows are shown, and wires the two
 * buttons. Each button builds a GET URL into the shared requestUrl field and starts
 * ApproveRequestTask. The task shows a blocking progress dialog, calls the service off the main
 * thread, reports errors as toasts through runOnUiThread, and returns to LeaveApprove when the
 * status is "true". onResume checks the device clock settings, and onDestroy cleans up the dialog
 * around this flow.
 */
package com.welbedex.mobileave.balmer.leave.approver;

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
import com.welbedex.mobileave.balmer.leave.LeaveApprove;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CancelledApproveRejectActivity extends AppCompatActivity {

    /**
     * Copied from the launching intent's extras in onCreate, and any extra not supplied stays
     * null. days, firstHalf, secondHalf, postYnCode and postYnApp1Code are dereferenced there
     * without a null check, so the caller must always supply them.
     */
    String empNo,
            empName,
            applyDate,
            leaveName,
            fromDate,
            toDate,
            days,
            udtRn,
            leaveId,
            udtRnCan,
            firstHalf,secondHalf,postYnCode,
            postYnApp1Code,apprName1,cancelledDateApp1,reasonCanApp1;
    private String cancelDate;
    private TextView empNoView;
    private TextView empNameView;
    private TextView applyDateView;
    private TextView leaveTypeView;
    private TextView fromDateView;
    private TextView toDateView;
    private TextView totalDaysView;
    private TextView leaveReasonView;
    private  TextView canEmpReasonView,canOnView,halfDayView;
    private EditText commentsEdit;
    private Button approveButton;
    private Button rejectButton;
    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDestroy. It is null until the
     * first request starts, which is why onDestroy checks it before use.
     */
    private ProgressDialog progressDialog;

    /**
     * Written on the background thread from the response's msg field and read inside the UI
     * runnable that toasts it.
     */
    private String responseMessage;
    private SharedPreferences preferences;
    /**
     * Set by submitApproveRequest or submitCancelRequest just before the task starts.
     * ApproveRequestTask reads it in doInBackground, so it must be assigned before execute() is
     * called.
     */
    private String requestUrl;
    private static final String TAG = CancelledApproveRejectActivity.class.getSimpleName();
    View divider_view;
    TextView lv_apprv_by_label,lv_apprv_by,lv_apprv_on_label,lv_apprv_on,lv_comments_label,lv_comments;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this screen, and the intent then reopens
        // LeaveApprove. With CLEAR_TOP, a LeaveApprove already in the task is reused and the
        // activities above it are removed.
        Intent intent = new Intent(CancelledApproveRejectActivity.this,LeaveApprove.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelled_approve_reject);
        empNoView   = (TextView) findViewById(R.id.tv_apprv_reject_empno);
        empNameView = (TextView) findViewById(R.id.tv_apprv_reject_empname);
        applyDateView = (TextView) findViewById(R.id.tv_apprv_reject_applydate);
        leaveTypeView = (TextView) findViewById(R.id.tv_apprv_reject_leavetype);
        fromDateView = (TextView) findViewById(R.id.tv_apprv_reject_fromdate);
        toDateView = (TextView) findViewById(R.id.tv_apprv_reject_todate);
        totalDaysView = (TextView) findViewById(R.id.tv_apprv_reject_totaldays);

        canEmpReasonView    = (TextView) findViewById(R.id.tv_apprv_reject_can_empReason);
        canOnView           = (TextView) findViewById(R.id.tv_apprv_reject_can_on);

        leaveReasonView = (TextView) findViewById(R.id.tv_apprv_reject_leave_reason);
        halfDayView     = (TextView) findViewById(R.id.tv_apprv_reject_fh_sh);
        commentsEdit = (EditText) findViewById(R.id.edt_apprv_reject_comments);
        divider_view = findViewById(R.id.view402);
        lv_apprv_by_label   = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_by_label);
        lv_apprv_by         = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_by);
        lv_apprv_on_label   = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_on_label);
        lv_apprv_on         = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_on);
        lv_comments_label   = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_comments_label);
        lv_comments         = (TextView)findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_comments);



        approveButton = (Button) findViewById(R.id.btn_apprv_reject_approve);
        rejectButton = (Button) findViewById(R.id.btn_apprv_reject_reject);

        Intent intent = getIntent();
        // Extras are looked up by exact key, including the trailing spaces in several keys. The
        // launching code must use identical strings, or the value comes back null.
        empNo   = intent.getStringExtra("intent_emp_no   ");
        empName = intent.getStringExtra("intent_emp_name ");
        applyDate = intent.getStringExtra("intent_applydate");
        leaveName = intent.getStringExtra("intent_leavename");
        fromDate = intent.getStringExtra("intent_fromdate ");
        toDate = intent.getStringExtra("intent_todate   ");
        days = intent.getStringExtra("intent_days     ");
        udtRn = intent.getStringExtra("intent_udt_rn     ");
        leaveId = intent.getStringExtra("intent_leave_id ");

        udtRnCan    = intent.getStringExtra("intent_udt_rn_can   ");
        cancelDate  = intent.getStringExtra("intent_cancel_date   ");
        firstHalf   = intent.getStringExtra("intent_str_tag_first_half");
        secondHalf  = intent.getStringExtra("intent_str_tag_second_half");

        postYnCode          = intent.getStringExtra("intent_str_tag_post_yn_code");
        postYnApp1Code      = intent.getStringExtra("intent_str_tag_post_yn_app1_code");
        apprName1           = intent.getStringExtra("intent_str_tag_appr_name1");
        cancelledDateApp1   = intent.getStringExtra("intent_str_tag_cancelleddateapp1");
        reasonCanApp1       = intent.getStringExtra("intent_str_tag_reason_canapp1");

        // Picks the half-day label: Yes/No gives first half and No/Yes gives second half, for
        // totals above or below one day. For example, days "0.5" with firstHalf "Yes" and
        // secondHalf "No" shows the first-half text. Days exactly "1", or both flags equal,
        // matches no branch and leaves the layout's text. parseDouble throws on a null or
        // non-numeric days value.
        if (Double.parseDouble(days)>1 && firstHalf
            .equalsIgnoreCase("Yes") && secondHalf.equalsIgnoreCase("No")){
            halfDayView.setText(R.string.all_first_half);
        }
        else if (Double.parseDouble(days)>1 && firstHalf.equalsIgnoreCase("No") && secondHalf.equalsIgnoreCase("Yes")){
            halfDayView.setText(R.string.all_second_half);
        }
        else if (Double.parseDouble(days)<1 && firstHalf.equalsIgnoreCase("Yes") && secondHalf.equalsIgnoreCase("No")){
            halfDayView.setText(R.string.all_first_half);
        }
        else if (Double.parseDouble(days)<1 && firstHalf.equalsIgnoreCase("No") && secondHalf.equalsIgnoreCase("Yes")){
            halfDayView.setText(R.string.all_second_half);
        }


        empNoView.setText(empNo);
        empNameView.setText(empName);
        applyDateView.setText(applyDate);
        leaveTypeView.setText(leaveName);
        fromDateView.setText(fromDate);
        toDateView.setText(toDate);
        totalDaysView.setText(days);
        leaveReasonView.setText(udtRn);

        canEmpReasonView.setText(udtRnCan);
        canOnView.setText(cancelDate);

        preferences = getApplicationContext().getSharedPreferences("EmpDetails",MODE_PRIVATE);
        // The key includes trailing spaces. A missing value gives an empty string, which contains
        // no digit and so never triggers the location branch below.
        String locNo = preferences.getString("LOC_NO   ", "");

        // This test runs before the location test, so an "N" plus "C" pair shows the first
        // approver's rows even at a location that would otherwise hide them. If neither branch
        // matches, the rows keep the visibility set in the layout.
        if(postYnCode.equalsIgnoreCase("N")&&postYnApp1Code.equalsIgnoreCase("C")){
            /*
            * if post yn == N and the first approver's code is C, show the first approver's details
            * */
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"N\") && str_tag_post_ynapp1.equalsIgnoreCase(\"C\") "+postYnCode+" "+postYnApp1Code);
            divider_view.setVisibility(View.VISIBLE);
            lv_apprv_by_label.setVisibility(View.VISIBLE);
            lv_apprv_by.setVisibility(View.VISIBLE);
            lv_apprv_on_label.setVisibility(View.VISIBLE);
            lv_apprv_on.setVisibility(View.VISIBLE);
            lv_comments_label.setVisibility(View.VISIBLE);
            lv_comments.setVisibility(View.VISIBLE);
            lv_apprv_by.setText(apprName1);
            lv_apprv_on.setText(cancelledDateApp1);
            lv_comments.setText(reasonCanApp1);


        }else if(locNo.contains("2") || locNo.contains("3") || postYnCode.equalsIgnoreCase("N")){
            //If the location number contains 2 or 3, or post yn is N, hide the first approver's details
            divider_view.setVisibility(View.GONE);
            // contains matches a digit anywhere, so a location value of "12" or "30" also hides
            // these rows.
            lv_apprv_by_label.setVisibility(View.GONE);
            lv_apprv_by.setVisibility(View.GONE);
            lv_apprv_on_label.setVisibility(View.GONE);
            lv_apprv_on.setVisibility(View.GONE);
            lv_comments_label.setVisibility(View.GONE);
            lv_comments.setVisibility(View.GONE);

        }

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank comment is replaced by the fixed text "Cancellation Approved"; otherwise
                // the untrimmed text is sent. The flag is "C" in both cases.
                String remark = commentsEdit.getText().toString().trim();
                if(remark.isEmpty()){
                    submitCancelRequest("C","Cancellation Approved");
                }else {
                    submitCancelRequest("C",commentsEdit.getText().toString());
                }

            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button needs a comment. A blank one only sets an error on the field and
                // sends nothing; otherwise the trimmed text goes out with flag "A".
                String remark = commentsEdit.getText().toString().trim();
                if(remark.isEmpty()){
                    commentsEdit.setError("Your Comments Required To reject This Leave");
                }else {
                    submitApproveRequest("A",remark);
                }

            }
        });
    }

    /**
     * Builds the service URL for the reject button and starts a new task. Only the comment is
     * URL-encoded. leaveId and the approver number are inserted as they are, and the year comes
     * from DateUtils.getCurrentYear.
     */
    private void submitApproveRequest(String condition,String comment) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // The approver number is read under key "EmpNo". A missing key yields an empty aprv_empno
        // parameter.
        String empNo = sp.getString("EmpNo", "");
        String reason;
        try {
            // UTF-8 encoding turns spaces into '+' and escapes '&', so "sick & late" becomes
            // "sick+%26+late" and cannot break the query string.
            reason = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            reason = comment;
        }
        requestUrl = "https://attendance.example/WebService1.asmx/SetApproveCancel?strId="+leaveId+"&aprv_empno="+empNo+"&strA_C_Flag="+condition+"&strReason="+reason+"&year="+DateUtils.getCurrentYear(this);
        new ApproveRequestTask().execute();
    }


    /**
     * Used by the approve button, with the same URL shape as submitApproveRequest; the two differ
     * only in the flag their callers pass.
     */
    private void submitCancelRequest(String condition,String comment) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String empNo = sp.getString("EmpNo", "");
        String reason;
        try {
            reason = URLEncoder.encode(comment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            reason = comment;
        }
        requestUrl = "https://attendance.example/WebService1.asmx/SetApproveCancel?strId="+leaveId+"&aprv_empno="+empNo+"&strA_C_Flag="+condition+"&strReason="+reason+"&year="+DateUtils.getCurrentYear(this);
        new ApproveRequestTask().execute();
    }

    /**
     * A new instance is created for each button press because an AsyncTask can be executed only
     * once.
     */
    private class ApproveRequestTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks further button presses until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(CancelledApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stays null if run() throws, which steers control toward the null branch below.
            String response = null;
            GetHttp getHttp = new GetHttp();
            try {
            Log.d(TAG, "doInBackground: "+requestUrl);
                response = getHttp.run(requestUrl);
                Log.d(TAG, "doInBackground: "+response);
            }catch (Exception e){
                e.printStackTrace();
                try {
                    // The message is lowercased so the "failed to connect to" test ignores case.
                    // If getMessage() returns null, toLowerCase throws; the inner catch logs it,
                    // and execution falls through with response still null.
                    final String errorMsg = e.getMessage().toLowerCase();
                    if (errorMsg.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning here skips response handling, but onPostExecute still runs and
                        // dismisses the dialog.
                        return null;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), errorMsg+"", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
            final String result = response;
            Log.e(TAG, "Response from url: "+response);
            if(response!=null){

                try {
                    // Known server error pages are matched by substring before JSON parsing, since
                    // they are not JSON. The combined SQL check must stay ahead of the plain
                    // "Login failed" check, or a response containing both phrases would get 0x006
                    // instead of 0x005.
                    if (response.contains("The server was not found or was not accessible.")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if (response.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if (response.contains("SQL Server service has been paused")&&response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }else if (response.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    // getString throws JSONException when status or msg is missing, which lands in
                    // the catch below.
                    JSONObject responseJSON         = new JSONObject(response);
                    String status                   = responseJSON.getString("status");
                    responseMessage                 = responseJSON.getString("msg");
                    // Only a status of "true", in any case, produces a toast and returns to
                    // LeaveApprove. Any other status ends the task with no message and leaves this
                    // screen open.
                    if(status.equalsIgnoreCase("true")){
                        Log.d(TAG, "doInBackground: CancelledApprove"+responseMessage);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), responseMessage+"", Toast.LENGTH_SHORT).show();
                                // Navigation runs on the UI thread after the toast, and finish()
                                // takes this screen off the stack.
                                Intent intent = new Intent(CancelledApproveRejectActivity.this,LeaveApprove.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // The toast combines the raw response with the exception details, so service
                    // output that cannot be parsed is shown to the user.
                    final String jsonMsg = e.getMessage();
                    final String jsonLocalizedMsg = e.getLocalizedMessage();
                    final String jsoncouse = String.valueOf(e.getCause());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), result+ " JsonException " + jsonMsg +"\n Jsoncouse "+ jsoncouse +"\n jsonLocalizedMsg "+jsonLocalizedMsg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }else {
                try{
                    // Reached when response is null, either because run() returned null or because
                    // the exception handler above fell through.
                    if (response == null) {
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
                                Toast.makeText(getApplicationContext(), result+"", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips dismissal for a cancelled task. Otherwise it closes the dialog opened in
            // onPreExecute, whichever path doInBackground took.
            if (isCancelled())
                return;
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground. Unless both automatic time and automatic time
        // zone are on, DateUtils shows its settings alert.
        if(DateUtils.isTimeAutomatic(this)&&DateUtils.isTimeZoneAutomatic(this)) {}else {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, for example when the success path calls
        // finish() mid-task, so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
