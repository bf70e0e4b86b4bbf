/*
 * Covers the app's session life cycle under Robolectric: the splash screen's version and time
 * checks, login with its validation and refusals, what the dashboard shows each employee, its
 * session and token checks, and logout. Session state lives in the EmpDetails shared preferences;
 * the tests set it through loggedIn and read back its LoggedIn flag and stored Password after each
 * path. Asynchronous service calls are awaited with waitFor, waitForToast, waitForStart or
 * waitForDialog before any assertion.
 */
package com.welbedex.mobileave.balmer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, login, dashboard and logout. */
public class SessionTest extends AppTest {

    /**
     * Starts the splash and idles the main looper two seconds per poll until the splash has either
     * started a screen or shown a dialog.
     */
    private Intent afterSplash() throws Exception {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        waitFor("the version check", () -> {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // peek leaves the intent queued so getNextStartedActivity can still take it below.
            return org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null
                    || ShadowDialog.getLatestDialog() != null;
        });
        // Null when the splash stopped at a dialog instead of moving on.
        return org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Fills both fields and presses Login without waiting; each caller then waits for the outcome
     * it expects.
     */
    private LoginActivity login(String empNo, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(empNo);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
        return login;
    }

    @Test
    public void theVersionGateLetsThisVersionOnToTheLoginScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void aHigherMinimumVersionRefusesWithTheUpdateDialog() throws Exception {
        // The service's minimum-version entry is replaced with a higher one, so the installed
        // version falls below it.
        restartServiceWith("min_version\t190020507", "min_version\t190020600");
        loggedIn("10101");
        // The splash starts nothing and shows the update dialog, and even an existing login is
        // cleared.
        assertNull(afterSplash());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("App needs to be updated"));
        assertFalse(app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getBoolean("LoggedIn", false));
    }

    @Test
    public void manualTimeShowsTheDateAndTimeSettingsAlert() throws Exception {
        // With automatic time off, the splash shows the date and time settings alert instead of
        // moving on.
        setAutomaticTime(0);
        start(SplashScreenActivity.class);
        assertTrue(texts(waitForDialog()).contains(app.getString(R.string.main_alertDialog_dateTimeSettings_message)));
    }

    @Test
    public void aLoginIsKeptAndTheSplashLogsInAgainWithTheStoredPassword() throws Exception {
        // A successful login is stored, so a later splash goes straight to the dashboard instead
        // of the login screen.
        LoginActivity login = login("10101", "pass@10101");
        waitForToast("Login Successful");
        waitForStart(login);
        assertEquals(DashboardActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void aPasswordWithHashAndAmpersandStaysLoggedInOnTheDashboard() throws Exception {
        // The password holds characters that have a meaning in a URL query. No next started
        // activity means the dashboard's session check accepted the stored password unchanged.
        LoginActivity login = login("10102", "vik#10102&das");
        waitForToast("Login Successful");
        DashboardActivity dash = start(DashboardActivity.class, waitForStart(login));
        waitForToast("Registered for notifications");
        assertNull(org.robolectric.Shadows.shadowOf(dash).peekNextStartedActivity());
        assertTrue(app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getBoolean("LoggedIn", false));
    }

    @Test
    public void loginRefusals() throws Exception {
        // A wrong password gives a dialog with both a title and a reason. The reset clears the
        // latest-dialog record so the admin refusal below is read from its own dialog.
        LoginActivity login = login("10101", "wrong");
        String shown = texts(waitForDialog());
        assertTrue(shown, shown.contains("Login Failed") && shown.contains("Invalid Employee No or Password"));
        ShadowDialog.reset();

        // Empty or blank fields get errors on the field itself; a password of a single space
        // counts as missing.
        login = login("", "");
        assertEquals("Username Required", ((EditText) login.findViewById(R.id.edt_login_username)).getError().toString());
        login = login("10101", " ");
        assertEquals("Password Required", ((EditText) login.findViewById(R.id.edt_login_password)).getError().toString());

        // The admin account is refused with a pointer to the web login, and no session is stored.
        login("admin", "x");
        assertTrue(texts(waitForDialog()).contains("Kindly use your web login."));
        assertFalse(app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getBoolean("LoggedIn", false));
    }

    @Test
    public void theDashboardShowsTheEmployeeAndHidesWhatTheEmployeeMayNotUse() throws Exception {
        // The drawer header shows the employee's name and e-mail. For 10101 the approval,
        // send-notification and encash items are hidden, while for 25166 the out-door approval and
        // send-notification items are shown.
        loggedIn("10101");
        DashboardActivity dash = start(DashboardActivity.class);
        NavigationView nav = dash.findViewById(R.id.nav_view);
        assertEquals("Asha Roy", text(nav.getHeaderView(0), R.id.tv_nav_header_emp_name));
        assertEquals("asha.roy@example.com", text(nav.getHeaderView(0), R.id.tv_nav_header_emp_email));
        Menu menu = nav.getMenu();
        assertFalse(menu.findItem(R.id.nav_leave_approve).isVisible());
        assertFalse(menu.findItem(R.id.nav_late_early_approve).isVisible());
        assertFalse(menu.findItem(R.id.nav_send_notification).isVisible());
        assertFalse(menu.findItem(R.id.nav_encash).isVisible());

        loggedIn("25166");
        menu = ((NavigationView) start(DashboardActivity.class).findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_out_door_approve).isVisible());
        assertTrue(menu.findItem(R.id.nav_send_notification).isVisible());
    }

    @Test
    public void theDashboardChecksTheSessionRegistersTheTokenOnceAndGatesTheHrPolicy() throws Exception {
        // The first dashboard start registers the messaging token and shows a toast; a second
        // start in the same session shows none, so registration happens once. The HR policy item
        // is shown for 10101 and hidden for 10102.
        loggedIn("10101");
        DashboardActivity dash = start(DashboardActivity.class);
        waitForToast("Registered for notifications");
        Menu menu = ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu();
        waitFor("the HR policy item shown", () -> menu.findItem(R.id.nav_hrpolicy).isVisible());
        ShadowToast.reset();
        start(DashboardActivity.class);
        // The sleep and idle give any background registration time to post its toast before the
        // test asserts that none came.
        Thread.sleep(500);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        loggedIn("10102");
        dash = start(DashboardActivity.class);
        Menu hidden = ((NavigationView) dash.findViewById(R.id.nav_view)).getMenu();
        waitFor("the HR policy item hidden", () -> !hidden.findItem(R.id.nav_hrpolicy).isVisible());
    }

    @Test
    public void aStoredPasswordTheServiceRefusesLogsOut() throws Exception {
        loggedIn("10101");
        // Stores a wrong password encrypted with CommonUtils.encrypt; the dashboard's session
        // check is refused, so it starts login and clears LoggedIn.
        app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).edit().putString("Password",
                com.welbedex.mobileave.balmer.utils.CommonUtils.encrypt(app, "old", "YOUR_SECRET_KEY")).commit();
        DashboardActivity dash = start(DashboardActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStart(dash).getComponent().getClassName());
        assertFalse(app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getBoolean("LoggedIn", false));
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndTheToken() throws Exception {
        loggedIn("10101");
        // The token is read before logout so the test can show that logout replaces it.
        String token = FirebaseInstanceId.getInstance().getToken();
        DashboardActivity dash = start(DashboardActivity.class);
        NavigationView nav = dash.findViewById(R.id.nav_view);
        dash.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        Dialog confirm = waitForDialog();
        assertTrue(texts(confirm).contains("Are You sure you want to logout from the App?"));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts the login screen, and every EmpDetails entry is removed,
        // not just the LoggedIn flag.
        assertEquals(LoginActivity.class.getName(), waitForStart(dash).getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).getAll().size());
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());
    }
}
