/*
 * Runs the home screen shown after login. It reads the employee's stored details from the
 * "EmpDetails" preferences to fill the header, trims the drawer menu by employee type and number,
 * and sends dashboard buttons and drawer items to other screens. On creation it checks any stored
 * logged-in session again by calling the login service with the decrypted password, and it asks
 * the server whether to show the HR policy entry. Each network call first stores its URL in a
 * field, then starts an AsyncTask that reads that field on a worker thread and posts toasts or
 * menu changes back with runOnUiThread. A successful login leads to FCM token registration, while
 * a rejected login, a confirmed logout or a missing session runs the logout chain, which deletes
 * the FCM instance ID, wipes both preference files and returns to LoginActivity. One
 * ProgressDialog is shared by the login, registration and logout steps.
 */
package com.welbedex.mobileave.balmer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welbedex.mobileave.balmer.encash.ActivityEncash;
import com.welbedex.mobileave.balmer.encash.EncashApplyActivity;
import com.welbedex.mobileave.balmer.lateearly.ActivitylateEarly;
import com.welbedex.mobileave.balmer.lateearly.LateEarlyApplyActivity;
import com.welbedex.mobileave.balmer.lateearly.LateEarlyApproveActivity;
import com.welbedex.mobileave.balmer.leave.ApplyLeave;
import com.welbedex.mobileave.balmer.leave.LeaveApprove;
import com.welbedex.mobileave.balmer.leave.LeaveBalanceActivity;
import com.welbedex.mobileave.balmer.manualpunch.ManualPunchActivity;
import com.welbedex.mobileave.balmer.manualpunch.ManualPunchApplyActivity;
import com.welbedex.mobileave.balmer.manualpunch.ManualPunchApproveActivity;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.outdoor.ActivityOutDoor;
import com.welbedex.mobileave.balmer.outdoor.OutDoorApplyActivity;
import com.welbedex.mobileave.balmer.outdoor.OutDoorApproveActivity;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for both the drawer items and the five dashboard buttons, so
 * onNavigationItemSelected and onClick each pick an action by item or view ID.
 */
public class DashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private static final String TAG = "DashboardActivity";
    /**
     * Holds the stored password; restoreSession replaces it with its decrypted form before
     * loginUser puts it into loginUrl.
     */
    private String password;
    /**
     * The "EmpDetails" preferences, assigned in onCreate and again in restoreSession.
     * checkHrPolicy and registerFcmToken read the employee number from it, so it must be set
     * before they run.
     */
    private SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by LoginTask, NotifyRegisterTask and the logout task.
     * Only the logout task changes its message; onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog progressDialog;
    // urls to make request
    private String loginUrl;
    /**
     * empNo is the raw stored employee number used by loginUser. hrPolicyUrl is built by
     * checkHrPolicy and read by HrPolicyTask on its worker thread.
     */
    private String empNo, hrPolicyUrl;
    /**
     * notifyUrl must be set by registerDeviceForNotifications before NotifyRegisterTask starts.
     * serverMessage holds the "msg" field from whichever login or registration reply was parsed
     * last, and a UI-thread toast reads it later.
     */
    private String notifyUrl, serverMessage;
    // boolean flags to validate, whether USER is logged-in or not
    private boolean loggedIn;
    /**
     * Dashboard shortcut buttons; onCreate sets this activity as the click listener of each one.
     */
    private ImageButton leaveButton, outdoorButton, manualPunchButton, leaveBalanceButton,
            attendanceButton;
    /**
     * Filled by showEmployeeInfo with the uppercased stored name and designation.
     */
    private TextView empNameView, designationView;
    /**
     * Drawer whose menu entries are hidden or shown according to employee type, employee number
     * and the HR policy reply.
     */
    private NavigationView navView;
    /**
     * Set by the first back press and cleared 2000 ms later; a second back press while it is true
     * exits the app.
     */
    private boolean exitPending = false;


    /**
     * Stores the registration URL in notifyUrl and then starts NotifyRegisterTask, which reads
     * that field on its worker thread, so the assignment has to come before execute.
     */
    private void registerDeviceForNotifications(final String empno, final String regId) {
        Log.d(TAG, "registerUserForNotifications: ");
        notifyUrl = "https://attendance.example/WebService1.asmx/notifyReg?" +
                "NTF_EMP_NO=" + empno + "&NTF_REG_ID=" + regId;

        NotifyRegisterTask registerTask = new NotifyRegisterTask();
        registerTask.execute();

    }

    /**
     * Hides the three encash entries in every case, then asks the server whether to show the HR
     * policy entry. That visibility change happens later, on the UI thread, when HrPolicyTask
     * parses the reply.
     */
    private void checkHrPolicy() {
        // Encash menu entries are always hidden
        Menu menu = navView.getMenu();
        menu.findItem(R.id.nav_encash).setVisible(false);
        menu.findItem(R.id.nav_encash_apply).setVisible(false);
        menu.findItem(R.id.nav_title_en).setVisible(false);

        String jsonHRpolicy = "https://attendance.example/WebService1" +
                ".asmx/ShowHRPolicy";
        // Takes the employee number from prefs, so prefs must already be assigned. A missing
        // number yields an empty empnos value.
        hrPolicyUrl = jsonHRpolicy + "?empnos=" + prefs.getString("EmpNo", "");

        HrPolicyTask hrPolicyTask = new HrPolicyTask();
        hrPolicyTask.execute();
    }

    /**
     * Uppercases both strings, passes each one with the limit 29 to CommonUtils.getMaxChar and
     * shows the returned text. onCreate supplies values read from prefs with empty-string
     * defaults.
     */
    private void showEmployeeInfo(String empName, String designation) {
        empName = empName.toUpperCase();
        designation = designation.toUpperCase();
        int maxChars = 29;
        empName = CommonUtils.getMaxChar(DashboardActivity.this, empName, maxChars);
        designation = CommonUtils.getMaxChar(DashboardActivity.this, designation, maxChars);
        // Failures while setting the text are only printed, and the views keep their previous
        // content.
        try {
            empNameView.setText(empName);
            designationView.setText(designation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for notifications only when both the stored employee number and the current FCM
     * token are non-empty. getToken can return null before a token exists, and TextUtils.isEmpty
     * treats null as empty, so no request is sent in that case.
     */
    private void registerFcmToken() {
        Log.d(TAG, "registerUserForNotification: ");
        String empno = prefs.getString("EmpNo", "");
        String regId = FirebaseInstanceId.getInstance().getToken();

        if (!TextUtils.isEmpty(empno) && !TextUtils.isEmpty(regId)) {
            registerDeviceForNotifications(empno, regId);
        }
    }

    /**
     * Looks up the drawer again and fills the name and email lines of the first header view. It
     * also sets this activity as the item listener, which onCreate does again.
     */
    private void setNavHeader(String empname, String empEmail) {
        NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
        nav.setNavigationItemSelectedListener(this);
        View headerView = nav.getHeaderView(0);

        TextView nav_name = (TextView) headerView.findViewById(R.id.tv_nav_header_emp_name);
        TextView nav_email = (TextView) headerView.findViewById(R.id.tv_nav_header_emp_email);

        nav_name.setText(empname);
        nav_email.setText(empEmail);
    }

    /**
     * Reads the saved session. Only when the employee number and password are non-blank after
     * trimming and the LoggedIn flag is true does it decrypt the password and call loginUser;
     * otherwise it runs the logout chain. Example: LoggedIn true with Password "  " fails the trim
     * check and logs out.
     */
    private void restoreSession() {
        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        loggedIn = prefs.getBoolean("LoggedIn", false);
        empNo = prefs.getString("EmpNo", "");
        password = prefs.getString("Password", "");
        // Only a stored, logged-in session is validated again
        if (!TextUtils.isEmpty(empNo.trim()) && !TextUtils.isEmpty(password.trim()) && loggedIn) {
            // validate user credentials from server
            try {
                empNo = prefs.getString("EmpNo", "");
                password = prefs.getString("Password", "");
                //decrypt password from preference
                password = CommonUtils.decrypt(DashboardActivity.this, password, "YOUR_SECRET_KEY");
                loginUser();
            } catch (Exception e) {
                // An exception from decryption or from starting the login is only printed. No
                // login request is sent, and the dashboard stays open without logging out.
                e.printStackTrace();
            }
        } else {
            // If user Not already logged in or not existing then redirect him to LoginActivity
            logout();
        }
    }

    /**
     * Builds loginUrl and starts LoginTask only when CommonUtils.isOnline reports connectivity.
     * When offline it shows a toast and neither checks the session nor logs out.
     */
    private void loginUser() {
        if (CommonUtils.isOnline(getApplicationContext())) {
            String jsonLogin = "https://attendance.example/WebService1.asmx/Login";
            // Uri.encode percent-escapes reserved characters so they cannot split the query; for
            // example, an employee number "a&b" is sent as "a%26b".
            loginUrl = jsonLogin + "?strEmpno=" + Uri.encode(empNo) + "&strPass=" + Uri.encode(password);
            Log.d(TAG, "jsonLogin: " + jsonLogin + "?strEmpno=" + empNo);
            LoginTask loginTask = new LoginTask();
            loginTask.execute();
        } else {
            Toast.makeText(DashboardActivity.this, "Please check internet connectivity",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the send-notification drawer entry; onCreate calls this for every employee number
     * except one.
     */
    private void hideSendNotificationItem() {
        Menu menu;
        menu = navView.getMenu();
        MenuItem item = menu.findItem(R.id.nav_send_notification);
        item.setVisible(false);
    }

    /**
     * Hides the four approve entries for leave, out door, manual punch and late/early; onCreate
     * calls this when the stored type is "E".
     */
    private void hideApproveItems() {
        Menu menu;
        menu = navView.getMenu();
        MenuItem item;
        item = menu.findItem(R.id.nav_leave_approve);
        item.setVisible(false);
        item = menu.findItem(R.id.nav_out_door_approve);
        item.setVisible(false);
        item = menu.findItem(R.id.nav_manual_punch_approve);
        item.setVisible(false);
        item = menu.findItem(R.id.nav_late_early_approve);
        item.setVisible(false);
    }

    /**
     * Opens the leave approval screen with CLEAR_TOP and NEW_TASK. If a LeaveApprove instance is
     * already in the task, the activities above it are closed.
     */
    private void openLeaveApprove() {
        Intent intent = new Intent(this, LeaveApprove.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first. Only the Logout button runs logout; Cancel just dismisses the
     * dialog and clears nothing.
     */
    private void confirmLogout() {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are You sure you want to logout from the App?");

        // add the buttons
        builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every logout path deletes the FCM instance ID first, and the session is cleared only after
     * that task finishes.
     */
    private void logout() {
        // asynchronously delete FCM instance ID.
        deleteFcmInstanceId();
    }

    /**
     * Shows the shared dialog with a logout message, deletes the Firebase instance ID on a worker
     * thread, then calls onLogoutComplete on the UI thread.
     */
    private void deleteFcmInstanceId() {
        Log.d(TAG, "deleteFcmInstanceId: LogoutDoInBackground");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Overwrites the shared dialog's message and makes the dialog non-cancelable, so
                // logout cannot be interrupted from the dialog.
                progressDialog.setMessage("Logging you out..");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // An IOException from deleteInstanceId is only printed, so logout still goes on to
                // clear the session when the network call fails.
                try {
                    // delete Firebase instance ID asynchronously.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                onLogoutComplete(aVoid);
            }
        };
        asyncTask.execute();
    }


    /**
     * Dismisses the dialog if it is still showing, then clears the session and leaves the screen.
     * aVoid is always null and is not used.
     */
    private void onLogoutComplete(Void aVoid) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        clearSessionAndRedirect();
    }

    /**
     * Clears both "EmpDetails" and "MyPREF" with commit, which writes synchronously, so any later
     * restoreSession reads LoggedIn as false.
     */
    private void clearSessionAndRedirect() {
        SharedPreferences.Editor SPeditor = getSharedPreferences("EmpDetails", MODE_PRIVATE).edit();
        SPeditor.clear();
        SPeditor.commit();

        //clear shared preference for reminder app
        SharedPreferences.Editor SPreEditor = getSharedPreferences("MyPREF", MODE_PRIVATE).edit();
        SPreEditor.clear();
        SPreEditor.commit();

        // Removes this app's posted notifications before returning to login.
        CommonUtils.removeNotificationsFromBar(this);

        // Starts LoginActivity with CLEAR_TOP and finishes this activity, so pressing back from
        // login does not return to the dashboard.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openOutDoor() {
        startActivity(new Intent(this, ActivityOutDoor.class));
    }

    /**
     * The leave shortcut opens MainActivity, the same screen as the drawer's leave view entry.
     */
    private void openLeave() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void openManualPunch() {
        startActivity(new Intent(this, ManualPunchActivity.class));
    }

    private void openLeaveBalance() {
        startActivity(new Intent(this, LeaveBalanceActivity.class));
    }

    private void openAttendance() {
        startActivity(new Intent(this, AttendanceActivity.class));
    }


    /**
     * Closes an open drawer first. Otherwise it takes two back presses within 2000 ms to exit, and
     * finishAffinity then finishes this activity and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending) {
                finishAffinity();
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
                // The Handler posts the reset to the UI thread that created it. Example: presses
                // at 0 ms and 1500 ms exit the app, while presses at 0 ms and 2500 ms each just
                // show the toast.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                };
                handler.postDelayed(runnable, 2000);
            }
        }
    }

    /**
     * Maps each dashboard button ID to its screen; any other view ID does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_dash_leave:
                openLeave();
                break;
            case R.id.ib_dash_leave_balance:
                openLeaveBalance();
                break;
            case R.id.ib_dash_manual_punch:
                openManualPunch();
                break;
            case R.id.ib_dash_outdoor:
                openOutDoor();
                break;
            case R.id.ib_dash_view_attn:
                openAttendance();
                break;
        }
    }

    /**
     * Sets up the toolbar, shared progress dialog, buttons and drawer, and fills the header and
     * dashboard text from stored preferences. It then hides and styles drawer entries, checks the
     * stored session and requests the HR policy flag. restoreSession and checkHrPolicy run last
     * because they need navView, prefs and progressDialog to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Default message shown during the login check; the logout task overwrites it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait,Validating details..");
        progressDialog.setCancelable(false);

        leaveButton = (ImageButton) findViewById(R.id.ib_dash_leave);
        outdoorButton = (ImageButton) findViewById(R.id.ib_dash_outdoor);
        manualPunchButton = (ImageButton) findViewById(R.id.ib_dash_manual_punch);
        leaveBalanceButton = (ImageButton) findViewById(R.id.ib_dash_leave_balance);
        attendanceButton = (ImageButton) findViewById(R.id.ib_dash_view_attn);

        leaveButton.setOnClickListener(this);
        outdoorButton.setOnClickListener(this);
        manualPunchButton.setOnClickListener(this);
        leaveBalanceButton.setOnClickListener(this);
        attendanceButton.setOnClickListener(this);

        empNameView = (TextView) findViewById(R.id.tv_dash_emp_name);
        designationView = (TextView) findViewById(R.id.tv_dash_emp_designation);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navView = (NavigationView) findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
        // Keys must match the stored keys character for character, including the trailing spaces
        // in the name and email keys. A missing key reads as an empty string.
        String EmpType = prefs.getString("EmpType", "");
        String EMP_NAME = prefs.getString("EMP_NAME ", "");
        String EMAIL = prefs.getString("EMAIL    ", "");
        String DESIG_NAME = prefs.getString("DESIG_NAME", "");
        String currentEmpNo = prefs.getString("EmpNo", "");
        setNavHeader(EMP_NAME, EMAIL);
        showEmployeeInfo(EMP_NAME, DESIG_NAME);

        // Only a type of exactly "E" hides the approve entries; any other value, empty included,
        // keeps them.
        if (EmpType.equals("E")) {
            hideApproveItems();
        }
        // Any stored employee number other than this exact string hides the send-notification
        // entry.
        if (!currentEmpNo.equals("25166")) {
            hideSendNotificationItem();
        }
        // Ten entries, mostly section titles, get their titles wrapped in a span using the
        // nav_menu_title style. findItem must find each ID, or the getTitle calls below throw.
        Menu menu = navView.getMenu();
        MenuItem manual_punch = menu.findItem(R.id.nav_title_leave);
        MenuItem mpapprove = menu.findItem(R.id.nav_title_od);
        MenuItem manual_punch1 = menu.findItem(R.id.nav_title_mp);
        MenuItem attn_items = menu.findItem(R.id.nav_attn);
        MenuItem holiday_items = menu.findItem(R.id.nav_holiday);
        MenuItem notification_items = menu.findItem(R.id.nav_notification);
        MenuItem notification_send_items = menu.findItem(R.id.nav_send_notification);
        MenuItem late_early_titile = menu.findItem(R.id.nav_title_le);
        MenuItem encash_item_title = menu.findItem(R.id.nav_title_en);
        MenuItem hr_policy_item = menu.findItem(R.id.nav_hrpolicy);

        SpannableString spanString_leave = new SpannableString(manual_punch.getTitle());
        SpannableString spanString_mpapprove = new SpannableString(mpapprove.getTitle());
        SpannableString spanString_manual_punch = new SpannableString(manual_punch1.getTitle());
        SpannableString spanString_attn = new SpannableString(attn_items.getTitle());
        SpannableString spanString_holiday = new SpannableString(holiday_items.getTitle());
        SpannableString spanString_notification = new SpannableString(notification_items.getTitle());
        SpannableString spanString_nsend_notification = new SpannableString(notification_send_items.getTitle());
        SpannableString spanString_le = new SpannableString(late_early_titile.getTitle());
        SpannableString spanString_en = new SpannableString(encash_item_title.getTitle());
        SpannableString spanString_hr_policy = new SpannableString(hr_policy_item.getTitle());

        // Each span covers index 0 up to the title length with no flags, so the whole title is
        // restyled.
        spanString_leave.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_leave.length(), 0);

        spanString_mpapprove.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_mpapprove.length(), 0);

        spanString_manual_punch.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_manual_punch.length(), 0);

        spanString_attn.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_attn.length(), 0);

        spanString_holiday.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_holiday.length(), 0);

        spanString_notification.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_notification.length(), 0);

        spanString_nsend_notification.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_nsend_notification.length(), 0);

        spanString_le.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_le.length(), 0);

        spanString_en.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_en.length(), 0);

        spanString_hr_policy.setSpan(new TextAppearanceSpan(this, R.style.nav_menu_title),
                0, spanString_hr_policy.length(), 0);

        // The styled copies take effect only once they are set back as the item titles.
        manual_punch.setTitle(spanString_leave);
        mpapprove.setTitle(spanString_mpapprove);
        manual_punch1.setTitle(spanString_manual_punch);
        attn_items.setTitle(spanString_attn);
        holiday_items.setTitle(spanString_holiday);
        notification_items.setTitle(spanString_notification);
        notification_send_items.setTitle(spanString_nsend_notification);
        late_early_titile.setTitle(spanString_le);
        encash_item_title.setTitle(spanString_en);
        hr_policy_item.setTitle(spanString_hr_policy);

        navView.setNavigationItemSelectedListener(this);

        // Runs after the menu and dialog are ready, because a rejected or missing session calls
        // logout, which uses progressDialog.
        restoreSession();

        // Starts the HR policy request even when restoreSession has already begun logging out.
        checkHrPolicy();
    }

    /**
     * Dismissing a dialog that is still showing before the activity goes away prevents its window
     * from leaking.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated dashboard menu appear in the toolbar.
        return true;
    }


    /**
     * Allows navigation only when both automatic date/time and automatic time zone are on;
     * otherwise it shows the settings alert and opens nothing. The drawer closes in both cases,
     * and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent;
        // Navigation is only allowed with automatic date/time and time zone settings
        if (DateUtils.isTimeAutomatic(this) && DateUtils.isTimeZoneAutomatic(this)) {

            int id = item.getItemId();
            // IDs not listed here, such as section titles, fall through and do nothing.
            switch (id) {
                case R.id.nav_attn:
                    intent = new Intent(this, AttendanceActivity.class);
                    startActivity(intent);
                    break;

                case R.id.nav_leave_view:
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_out_door:
                    intent = new Intent(this, ActivityOutDoor.class);
                    startActivity(intent);
                    break;
                case R.id.nav_out_door_apply:
                    intent = new Intent(this, OutDoorApplyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_out_door_approve:
                    intent = new Intent(this, OutDoorApproveActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_manual_punch:
                    intent = new Intent(this, ManualPunchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_manual_punch_apply:
                    intent = new Intent(this, ManualPunchApplyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_manual_punch_approve:
                    intent = new Intent(this, ManualPunchApproveActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_leave_apply:
                    intent = new Intent(this, ApplyLeave.class);
                    startActivity(intent);
                    break;
                case R.id.nav_leave_approve:
                    // Leave approval is the one entry opened with task flags, through
                    // openLeaveApprove.
                    openLeaveApprove();
                    break;
                case R.id.nav_late_early:
                    intent = new Intent(this, ActivitylateEarly.class);
                    startActivity(intent);
                    break;
                case R.id.nav_late_early_apply:
                    intent = new Intent(this, LateEarlyApplyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_late_early_approve:
                    intent = new Intent(this, LateEarlyApproveActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_encash:
                    intent = new Intent(this, ActivityEncash.class);
                    startActivity(intent);
                    break;
                case R.id.nav_encash_apply:
                    intent = new Intent(this, EncashApplyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.nav_holiday:
                    intent = new Intent(this, HolidayActivity.class);
                    startActivity(intent);
                    break;

                case R.id.nav_hrpolicy:
                    intent = new Intent(this, HRPolicy.class);
                    startActivity(intent);
                    break;
                case R.id.nav_about:
                    intent = new Intent(this, ActivityAbout.class);
                    startActivity(intent);
                    break;
                case R.id.nav_logout:
                    // Logout from the drawer asks for confirmation before anything is cleared.
                    confirmLogout();
                    break;
                case R.id.nav_notification:
                    intent = new Intent(this, NotificationActivity.class);
                    startActivity(intent);
                    break;

            }
            // The send-notification entry is handled after the switch. onCreate hides it for every
            // employee number but one, so only that number can reach it from the drawer.
            if (id == R.id.nav_send_notification) {
                startActivity(new Intent(this, NotificationSenderActivity.class));
            }
        } else {
            DateUtils.showAlertForDateTimeSettings(this);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Handles both action items here and still returns the superclass result for any item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_logout) {
            confirmLogout();
        } else if (id == R.id.action_notification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the login service at loginUrl on a worker thread while the shared dialog shows. Known
     * server error texts become coded toasts, a "true" status starts FCM registration and a
     * "false" status logs out. Every UI effect is posted with runOnUiThread because doInBackground
     * runs off the main thread.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp fHttp = new GetHttp();
            // Making a request to url and getting response
            String jsonStr = null;
            try {
                // fHttp.run returns the response body as text or throws IOException.
                jsonStr = fHttp.run(loginUrl);
                Log.d(TAG, "doInBackground: login for " + empNo);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // If the exception has no message, toLowerCase throws and the inner catch
                    // prints it. Control then falls through with jsonStr still null and reaches
                    // the 0x003 toast below.
                    String errorMessage = e.getMessage().toLowerCase();
                    // A connection failure gets a fixed coded toast, while any other IOException
                    // shows its lowercased message; both return without parsing.
                    if (errorMessage.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;

                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }

            Log.d(TAG, "userLogin: " + jsonStr);
            if (jsonStr != null) {

                try {
                    // Server error pages are recognized by substring before any JSON parsing,
                    // since such pages are not JSON objects.
                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // A body with no known error text is parsed as an object. A non-JSON body or a
                    // missing "status" or "msg" key throws JSONException, and that exception's
                    // message is shown.
                    JSONObject object = new JSONObject(jsonStr);
                    // login result will sent from server
                    String loginResult = object.getString("status");
                    // server message to be displayed
                    serverMessage = object.getString("msg");
                    Log.d(TAG, "doInBackground: " + loginResult);
                    Log.d(TAG, "doInBackground: " + serverMessage);
                    // The comparison ignores case, so "TRUE" also triggers registration. A status
                    // that is neither true nor false does nothing beyond dismissing the dialog.
                    if (loginResult.equalsIgnoreCase("true")) {
                        // register this device for notifications
                        try {
                            // registerFcmToken runs here on the worker thread and starts
                            // NotifyRegisterTask from it; any exception from that call is only
                            // printed.
                            registerFcmToken();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (loginResult.equalsIgnoreCase("false")) {
                        // credentials rejected: log out
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logout();
                            }
                        });
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Reached when no body arrived, which includes the message-less IOException case
                // above.
                try {
                    if (jsonStr == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003.Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalJsonStr = jsonStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalJsonStr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;

        }

        /**
         * Skips the cleanup if the task was cancelled; otherwise dismisses the shared dialog if it
         * is showing.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(TAG, "onPostExecute: " + result);
            if (isCancelled()) return;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Fetches the HR policy flag from hrPolicyUrl without showing the dialog. It makes the drawer
     * entry visible on status "true" and hides it on "false", in any case; other statuses and JSON
     * errors leave the entry as it was.
     */
    private class HrPolicyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp fHttp = new GetHttp();
            // Making a request to url and getting response
            String jsonStr = null;
            try {
                jsonStr = fHttp.run(hrPolicyUrl);
                Log.d(TAG, "doInBackground: " + hrPolicyUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // Handles connection errors the same way as LoginTask; an exception with no
                    // message falls through to the 0x003 toast.
                    String errorMessage = e.getMessage().toLowerCase();
                    if (errorMessage.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;

                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }

            Log.d(TAG, "hrpolicyUrl: " + jsonStr);
            // Unlike LoginTask, this task does not check for server error pages, so such a body
            // goes straight to the JSON parser.
            if (jsonStr != null) {


                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // hr policy availability sent from server
                    String hrPolicyResult = object.getString("status");
                    Log.d(TAG, "doInBackground: " + hrPolicyResult);
                    // show or hide the HR policy menu entry
                    if (hrPolicyResult.equalsIgnoreCase("true")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Menu visibility must change on the UI thread, which is why these
                                // changes are posted as runnables.
                                navView.getMenu().findItem(R.id.nav_hrpolicy).setVisible(true);
                            }
                        });
                    }
                    if (hrPolicyResult.equalsIgnoreCase("false")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                navView.getMenu().findItem(R.id.nav_hrpolicy).setVisible(false);
                            }
                        });
                    }
                } catch (final JSONException e) {
                    // Parsing errors are only printed, with no toast, and the entry's visibility
                    // stays unchanged.
                    e.printStackTrace();
                }
            } else {
                try {
                    if (jsonStr == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Error 0x003.Server not responding. Try again later.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalJsonStr = jsonStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalJsonStr, Toast.LENGTH_SHORT).show();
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
            Log.d(TAG, "onPostExecute: " + result);
            // There is no dialog to dismiss, because this task never shows one.
            if (isCancelled()) return;
        }

    }

    /**
     * Async task registering this device's FCM token for notifications
     */
    private class NotifyRegisterTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shows the shared dialog without setting a message, so it keeps whichever message was set
         * last.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d(TAG, "onPreExecute: ");

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            GetHttp fHttp = new GetHttp();
            // Making a request to url and getting response
            String jsonStr = null;
            try {
                // Sends the employee number and FCM token stored in notifyUrl; the error handling
                // that follows matches LoginTask.
                jsonStr = fHttp.run(notifyUrl);
                Log.d(TAG, "doInBackground: " + notifyUrl);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    String errorMessage = e.getMessage().toLowerCase();
                    if (errorMessage.contains("failed to connect to")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;

                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }

            Log.d(TAG, "userLogin: " + jsonStr);
            if (jsonStr != null) {

                try {
                    if (jsonStr.contains("The server was not found or was not accessible.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (jsonStr.contains("The service is unavailable")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    } else if (jsonStr.contains("SQL Server service has been paused") && jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        return null;
                    } else if (jsonStr.contains("Login failed for user")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    // Parsed like the login reply, but here a "false" status neither logs out nor
                    // shows a toast.
                    JSONObject object = new JSONObject(jsonStr);
                    // registration result sent from server
                    String loginResult = object.getString("status");
                    // server message to be displayed
                    serverMessage = object.getString("msg");
                    Log.d(TAG, "doInBackground: " + loginResult);
                    Log.d(TAG, "doInBackground: " + serverMessage);

                    // A successful registration shows the server's message as a toast, except when
                    // that message is "notifyid is same" in any case, which stays silent.
                    if (loginResult.equalsIgnoreCase("true") && !serverMessage.equalsIgnoreCase("notifyid is same")) {
                        // show the server's registration message
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DashboardActivity.this, "" + serverMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (jsonStr == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String finalJsonStr = jsonStr;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + finalJsonStr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;

        }

        /**
         * Dismisses the shared dialog unless the task was cancelled.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isCancelled()) return;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }


}
