/*
 * Shows one pending outdoor-duty request, passed in through Intent extras, and lets the signed-in
 * approver approve or reject it through a web service call. onCreate reads the extras, fills the
 * views, picks a date-based or time-based layout and decides whether an earlier approver's details
 * are shown. Each button builds the request URL into the shared url field and starts
 * SubmitApprovalTask, which does the GET off the UI thread and reports back on the UI thread. A
 * success, an error dialog or the back key all return to OutDoorApproveActivity and finish this
 * screen.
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

public class PendingODApproveRejectActivity extends AppCompatActivity {

    private static final String TAG = "PendingODApproveRejectActivity";
    /**
     * Posting status codes from the extras; "P" here together with "A" in postYnApp1Code is the
     * case that shows the first approver's details.
     */
    String postYnCode;
    String postYnApp1Code;
    /**
     * First approver's name, comment and approval date, shown only in the "P"/"A" case.
     */
    String approverName1, approverReason1, approvedDate1;
    View separatorView;
    TextView approvedByLabelView;
    TextView approvedByView;
    TextView approvedOnLabelView;
    TextView approvedOnView;
    TextView commentsLabelView;
    TextView commentsView;
    /**
     * Half-day flags compared against "Y" and "N" to choose the half-day label.
     */
    private String firstHalf, secondHalf;
    /**
     * Request URL written on the UI thread by submitApprove or submitReject and read by
     * SubmitApprovalTask.doInBackground on its worker thread, so it must be set before execute().
     */
    private String url;
    /**
     * Server "msg" text, set on the worker thread and read later by the toast or error dialog
     * posted to the UI thread.
     */
    private String message;
    private TextView applyDateView;
    private TextView empNoLabelView;
    private TextView empNoView;
    private TextView empNameLabelView;
    private TextView empNameView;
    private TextView odTypeLabelView;
    private TextView odTypeView;
    private TextView fromLabelView;
    private TextView toLabelView;
    private TextView daysLabelView;
    private TextView fromView;
    private TextView toView;
    private TextView daysView;
    private TextView odDateLabelView;
    private TextView odDateView;
    private String empNo;
    private String empName;
    private String odFrom;
    private String odTo;
    private String fromTime;
    private String toTime;
    private String days;
    private String hours;
    private String code;
    private String appDate;
    private String odId;
    private String clientName;
    private String work;
    private String location;
    private TextView clientNameLabelView;
    private TextView clientNameView;
    private TextView workLabelView;
    private TextView workView;
    private TextView locationLabelView;
    private TextView locationView;
    private TextView halfDayView;
    private EditText commentsInput;
    private Button approveButton;
    private Button rejectButton;
    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDestroy; it stays null until the
     * first submit.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences empPrefs;

    /**
     * Blocking error dialog: setCancelable(false) leaves OK as the only way out, and OK returns to
     * the approval list, so a failed submit never leaves the user on this screen.
     */
    private void showErrorDialog(String errorMessageText) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(errorMessageText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent odApproveIntent = new Intent(PendingODApproveRejectActivity.this, OutDoorApproveActivity.class);
                        // NEW_TASK with CLEAR_TOP brings an existing list activity forward and
                        // clears anything stacked above it instead of piling up a new copy.
                        odApproveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        odApproveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(odApproveIntent);
                        PendingODApproveRejectActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Sends a rejection; onCreate calls it only with flag "R" and a non-empty trimmed comment.
     */
    private void submitReject(String a_r_flag, String reason) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // Approver number saved in the "EmpDetails" preferences; an empty string is sent if it was
        // never stored.
        String loginEmpNo = sharedPreferences.getString("EmpNo", "");

        // The reason is the only value passed through Uri.encode, so a comment such as "On site"
        // goes out as "On%20site"; the other values are joined as they are. Example: odId "15",
        // flag "R" gives
        // "...?strId=15&aprv_empno=<EmpNo>&strA_R_Flag=R&strReason=...&year=<current year>".
        url = "https://attendance.example/WebService1.asmx/" + "SetODApproveReject" + "?strId=" + odId + "&aprv_empno=" + loginEmpNo
                + "&strA_R_Flag=" + a_r_flag + "&strReason=" + Uri.encode(reason)
                + "&year=" + DateUtils.getCurrentYear(this);
        new SubmitApprovalTask().execute();
    }

    /**
     * Sends an approval with flag "A"; it builds the same URL as submitReject and differs only in
     * the flag its caller passes.
     */
    private void submitApprove(String a_r_flag, String reason) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        String loginEmpNo = sharedPreferences.getString("EmpNo", "");
        url = "https://attendance.example/WebService1.asmx/" + "SetODApproveReject" + "?strId=" + odId + "&aprv_empno=" + loginEmpNo
                + "&strA_R_Flag=" + a_r_flag + "&strReason=" + Uri.encode(reason)
                + "&year=" + DateUtils.getCurrentYear(this);
        new SubmitApprovalTask().execute();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; the explicit start then makes sure
        // the list screen is shown on top.
        super.onBackPressed();
        Intent odApproveIntent = new Intent(PendingODApproveRejectActivity.this, OutDoorApproveActivity.class);
        odApproveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        odApproveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(odApproveIntent);
        PendingODApproveRejectActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pending_odapprove_reject);

        applyDateView = findViewById(R.id.tv_pending_od_approve_reject_apply_date);
        empNoLabelView = findViewById(R.id.tv_pending_od_approve_reject_emp_no_label);
        empNoView = findViewById(R.id.tv_pending_od_approve_reject_emp_no);
        empNameLabelView = findViewById(R.id.tv_pending_od_approve_reject_emp_name_label);
        empNameView = findViewById(R.id.tv_pending_od_approve_reject_emp_name);
        odTypeLabelView = findViewById(R.id.tv_pending_od_approve_reject_od_type_label);
        odTypeView = findViewById(R.id.tv_pending_od_approve_reject_od_type);
        fromLabelView = findViewById(R.id.tv_pending_od_approve_reject_from_label);
        toLabelView = findViewById(R.id.tv_pending_od_approve_reject_to_label);
        daysLabelView = findViewById(R.id.tv_pending_od_approve_reject_days_label);
        fromView = findViewById(R.id.tv_pending_od_approve_reject_from);
        toView = findViewById(R.id.tv_pending_od_approve_reject_to);
        daysView = findViewById(R.id.tv_pending_od_approve_reject_days);
        clientNameLabelView = findViewById(R.id.tv_pending_od_approve_reject_client_name_label);
        clientNameView = findViewById(R.id.tv_pending_od_approve_reject_client_name);
        workLabelView = findViewById(R.id.tv_pending_od_approve_reject_work_label);
        workView = findViewById(R.id.tv_pending_od_approve_reject_work);
        locationLabelView = findViewById(R.id.tv_pending_od_approve_reject_location_label);
        locationView = findViewById(R.id.tv_pending_od_approve_reject_location);
        halfDayView = findViewById(R.id.tv_pending_od_approve_reject_fh_sh);
        odDateLabelView = findViewById(R.id.tv_pending_od_approve_reject_od_date_label);
        odDateView = findViewById(R.id.tv_pending_od_approve_reject_od_date);
        separatorView = findViewById(R.id.view402);
        approvedByLabelView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_by_label);
        approvedByView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_by);
        approvedOnLabelView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_on_label);
        approvedOnView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_on);
        commentsLabelView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_comments_label);
        commentsView = findViewById(R.id.tv_pending_apprv_reject_od_apprv_comments);
        commentsInput = findViewById(R.id.edt_pending_od_approve_reject_comments);
        approveButton = findViewById(R.id.btn_pending_od_approve_reject_approve);
        rejectButton = findViewById(R.id.btn_pending_od_approve_reject_reject);
        // Every value comes from the extras set by the screen that opened this one. code,
        // firstHalf, secondHalf, postYnCode and postYnApp1Code must be non-null, because
        // equalsIgnoreCase is called on them directly and would throw a NullPointerException.
        Intent odApproveRejectViewIntent = getIntent();
        empNo = odApproveRejectViewIntent.getStringExtra("intent_emp_no");
        empName = odApproveRejectViewIntent.getStringExtra("intent_emp_name");
        odFrom = odApproveRejectViewIntent.getStringExtra("intent_odfrom");
        odTo = odApproveRejectViewIntent.getStringExtra("intent_odto");
        fromTime = odApproveRejectViewIntent.getStringExtra("intent_from_time");
        toTime = odApproveRejectViewIntent.getStringExtra("intent_to_time");
        days = odApproveRejectViewIntent.getStringExtra("intent_days");
        hours = odApproveRejectViewIntent.getStringExtra("intent_hours");
        code = odApproveRejectViewIntent.getStringExtra("intent_code");
        appDate = odApproveRejectViewIntent.getStringExtra("intent_appdate");
        odId = odApproveRejectViewIntent.getStringExtra("intent_od_id");
        clientName = odApproveRejectViewIntent.getStringExtra("intent_client_name");
        work = odApproveRejectViewIntent.getStringExtra("intent_work");
        location = odApproveRejectViewIntent.getStringExtra("intent_location");
        firstHalf = odApproveRejectViewIntent.getStringExtra("intent_str_tag_hf_1st");
        secondHalf = odApproveRejectViewIntent.getStringExtra("intent_str_tag_hf_2nd");
        postYnCode = odApproveRejectViewIntent.getStringExtra("intent_str_tag_post_yn_code");
        postYnApp1Code = odApproveRejectViewIntent.getStringExtra("intent_str_tag_post_yn_app1_code");
        approverName1 = odApproveRejectViewIntent.getStringExtra("intent_str_tag_appr_name1");
        approverReason1 = odApproveRejectViewIntent.getStringExtra("intent_str_tag_reasonapp1");
        approvedDate1 = odApproveRejectViewIntent.getStringExtra("intent_str_tag_approveddateapp1");


        // "Date" shows the from and to dates and a day count. "Time" shows one OD date, taken from
        // odFrom, plus the from and to times and the hours, and relabels the count "Hours". Any
        // other code matches neither branch and leaves those views as the layout defines them.
        if (code.equalsIgnoreCase("Date")) {
            odDateLabelView.setVisibility(View.INVISIBLE);
            odDateView.setVisibility(View.INVISIBLE);
            fromView.setText(odFrom);
            toView.setText(odTo);
            daysView.setText(days);
        } else if (code.equalsIgnoreCase("Time")) {
            odDateLabelView.setVisibility(View.VISIBLE);
            odDateView.setVisibility(View.VISIBLE);
            odDateView.setText(odFrom);
            fromView.setText(fromTime);
            toView.setText(toTime);
            daysView.setText(hours);
            daysLabelView.setText("Hours");
        }

        // days must parse as a number once it is non-empty, or Double.parseDouble throws.
        // Examples: days "0.5" with firstHalf "Y" and secondHalf "N" shows the first-half text,
        // and "2" with "N"/"Y" shows the second-half text. A value of exactly 1, or both flags
        // equal, matches no branch and leaves halfDayView unchanged.
        if (!TextUtils.isEmpty(days)) {

            if (Double.parseDouble(days) > 1 && firstHalf.equalsIgnoreCase("Y") && secondHalf.equalsIgnoreCase("N")) {
                halfDayView.setText(R.string.all_first_half);
            } else if (Double.parseDouble(days) > 1 && firstHalf.equalsIgnoreCase("N") && secondHalf.equalsIgnoreCase("Y")) {
                halfDayView.setText(R.string.all_second_half);
            } else if (Double.parseDouble(days) < 1 && firstHalf.equalsIgnoreCase("Y") && secondHalf.equalsIgnoreCase("N")) {
                halfDayView.setText(R.string.all_first_half);
            } else if (Double.parseDouble(days) < 1 && firstHalf.equalsIgnoreCase("N") && secondHalf.equalsIgnoreCase("Y")) {
                halfDayView.setText(R.string.all_second_half);
            }
        }

        applyDateView.setText(appDate);
        empNoView.setText(empNo);
        empNameView.setText(empName);
        odTypeView.setText(code);
        clientNameView.setText(clientName);
        workView.setText(work);
        locationView.setText(location);

        empPrefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // The key is read exactly as written, including its trailing spaces, so it only matches a
        // preference saved under that same key.
        String locNo = empPrefs.getString("LOC_NO   ", "");

        // The branches are checked in order, so a request already approved at the first level ("P"
        // with "A") shows the approver section even when locNo contains 2 or 3. If none of the
        // three branches matches, the section keeps its layout visibility.
        if (postYnCode.equalsIgnoreCase("P") && postYnApp1Code.equalsIgnoreCase("A")) {
            Log.d(TAG, "onItemClick: str_tag_post_yn.equalsIgnoreCase(\"P\") && str_tag_post_ynapp1.equalsIgnoreCase(\"A\") " + postYnCode + " " + postYnApp1Code);
            separatorView.setVisibility(View.VISIBLE);
            approvedByLabelView.setVisibility(View.VISIBLE);
            approvedByView.setVisibility(View.VISIBLE);
            approvedOnLabelView.setVisibility(View.VISIBLE);
            approvedOnView.setVisibility(View.VISIBLE);
            commentsLabelView.setVisibility(View.VISIBLE);
            commentsView.setVisibility(View.VISIBLE);
            approvedByView.setText(approverName1);
            approvedOnView.setText(approvedDate1);
            commentsView.setText(approverReason1);
        } else if (locNo.contains("2") || locNo.contains("3")) {
            separatorView.setVisibility(View.GONE);
            approvedByLabelView.setVisibility(View.GONE);
            approvedByView.setVisibility(View.GONE);
            approvedOnLabelView.setVisibility(View.GONE);
            approvedOnView.setVisibility(View.GONE);
            commentsLabelView.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        } else if (postYnCode.equalsIgnoreCase("P")) {
            separatorView.setVisibility(View.GONE);
            approvedByLabelView.setVisibility(View.GONE);
            approvedByView.setVisibility(View.GONE);
            approvedOnLabelView.setVisibility(View.GONE);
            approvedOnView.setVisibility(View.GONE);
            commentsLabelView.setVisibility(View.GONE);
            commentsView.setVisibility(View.GONE);
        }

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval does not need a comment; an empty or whitespace-only box sends the
                // reason "Approved".
                String inputText = commentsInput.getText().toString().trim();
                String passText;
                if (inputText.isEmpty()) {
                    passText = "Approved";
                } else {
                    passText = inputText;
                }
                submitApprove("A", passText);
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejection needs a comment: an empty box only shows an inline error on the
                // field and sends nothing.
                String inputText = commentsInput.getText().toString().trim();
                if (inputText.isEmpty()) {
                    commentsInput.setError("Your comments required to reject this OD");
                } else {
                    submitReject("R", inputText);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an approver who turns off automatic date, time or time zone
        // while the screen is in the background is prompted again on return. The year in the
        // request URL is taken from the device clock through DateUtils.
        if (!DateUtils.isTimeAutomatic(this) || !DateUtils.isTimeZoneAutomatic(this)) {
            DateUtils.showAlertForDateTimeSettings(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog from outliving its activity if the screen is destroyed
        // while a request is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs one approve or reject request. onPreExecute shows a blocking progress dialog,
     * doInBackground calls the service and posts every toast, dialog or navigation through
     * runOnUiThread, and onPostExecute removes the progress dialog. The Void result carries
     * nothing; every outcome is handled inside doInBackground.
     */
    private class SubmitApprovalTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            String responseStr = null;
            GetHttp getHttp = new GetHttp();
            try {
                Log.d(TAG, "doInBackground: " + url);
                // The GET uses the url field, so the value built by the most recent submit call is
                // the one sent.
                responseStr = getHttp.run(url);
                Log.d(TAG, "doInBackground: " + responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws, the inner catch
                    // swallows that, and control falls through with responseStr still null, so the
                    // 0x003 toast is shown instead.
                    final String errorText = e.getMessage().toLowerCase();
                    // A connection failure is matched by text in the exception message and gets a
                    // fixed 0x001 message; any other exception shows its own lowercased message.
                    if (errorText.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // exit from progress
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorText, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // exit from progress
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Log.e(TAG, "Response from url: " + responseStr);
            if (responseStr != null) {
                try {
                    // Known server error pages are recognised by substring before any JSON
                    // parsing, so they become short coded toasts instead of a JSON parse error
                    // that would toast the whole page.
                    if (responseStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // exit from progress
                        return null;
                    }
                    if (responseStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // exit from progress
                        return null;
                    }
                    // This combined check must come before the plain "Login failed for user" check
                    // below, or a page containing both texts would always be reported as 0x006
                    // instead of 0x005.
                    if (responseStr.contains("SQL Server service has been paused") && responseStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // exit from progress
                        return null;
                    }
                    if (responseStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // exit from progress
                        return null;
                    }
                    // Expects a JSON object with string fields "status" and "msg". If either is
                    // missing or the body is not JSON, getString or the constructor throws
                    // JSONException and the raw response text is shown as a toast.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String status = jsonObject.getString("status");
                    message = jsonObject.getString("msg");
                    // "true" shows the server message and returns to the list. "false" shows the
                    // message in the blocking error dialog, which also returns to the list on OK.
                    // Any other status does nothing except let onPostExecute remove the progress
                    // dialog, leaving the user on this screen.
                    if (status.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                                Intent odApproveIntent = new Intent(PendingODApproveRejectActivity.this, OutDoorApproveActivity.class);
                                odApproveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                odApproveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(odApproveIntent);
                                PendingODApproveRejectActivity.this.finish();
                            }
                        });
                        // exit from progress
                        return null;
                    } else if (status.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(message);
                            }
                        });
                        // exit from progress
                        return null;
                    } else {
                        // exit from progress
                        return null;
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    final String responseText = responseStr;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + responseText, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            } else {
                // Reached when no response text exists, either because the request returned null
                // or because the exception branch above fell through.
                try {
                    if (responseStr == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // exit from progress
                        return null;
                    } else {
                        final String responseText = responseStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + responseText, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // exit from progress
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Returns before touching the dialog if the task was cancelled.
            if (isCancelled())
                return;
            // Runs on the UI thread after every path through doInBackground, so the progress
            // dialog is removed whether the request succeeded, failed or threw.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts. The non-cancelable dialog blocks
            // further taps on Approve or Reject while a request is in flight, and storing it in
            // the activity field lets onDestroy dismiss it.
            progressDialog = new ProgressDialog(PendingODApproveRejectActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
