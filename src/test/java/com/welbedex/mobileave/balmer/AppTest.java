package com.welbedex.mobileave.balmer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import webservice.WebService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in web service runs in-process on a free port, the app's
 * setting points GetHttp at it, and the device has automatic date, time and time zone on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WebService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        service = new WebService(Paths.get("stubs/service/data.txt")).start(0);
        System.setProperty(GetHttp.SERVICE_ORIGIN, service.origin());
        app = RuntimeEnvironment.getApplication();
        setAutomaticTime(1);
    }

    /** Lets the screens' background requests finish first, so none answers into the next test. */
    @After
    public void stopService() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor("background requests", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        service.stop();
    }

    /** Restarts the service on a copy of its data with one piece of text replaced. */
    protected void restartServiceWith(String text, String replacement) throws Exception {
        service.stop();
        Path data = Files.createTempFile("data", ".txt");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/service/data.txt")))
                .replace(text, replacement).getBytes());
        service = new WebService(data).start(0);
        System.setProperty(GetHttp.SERVICE_ORIGIN, service.origin());
    }

    protected void setAutomaticTime(int on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, on);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, on);
    }

    /** Stores the session that LoginActivity leaves behind for this employee. */
    protected void loggedIn(String empNo) throws Exception {
        java.util.Map<String, String> emp = service.employee(empNo);
        SharedPreferences.Editor e = app.getSharedPreferences("EmpDetails", Context.MODE_PRIVATE).edit();
        e.putBoolean("LoggedIn", true).putString("EmpNo", empNo)
                .putString("Password", CommonUtils.encrypt(app, emp.get("Password"), "YOUR_SECRET_KEY"))
                .putString("EmpType", emp.get("UserType"))
                .putString("EMP_NAME ", emp.get("EMP_NAME")).putString("EMAIL    ", emp.get("EMAIL"))
                .putString("DESIG_NAME", emp.get("DESIG_NAME")).putString("LOC_NO   ", emp.get("LOC_NO"))
                .putString("DIV_NO", emp.get("DIV_NO")).commit();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, for up to 10 seconds, until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity has started another one, and returns that intent. */
    protected Intent waitForStart(final Activity from) throws Exception {
        waitFor("next activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected Dialog waitForDialog() throws Exception {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.isShown()) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Shows the tab of the pager, as a swipe does. */
    protected void tab(Activity a, int pager, int position) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(position);
        idle();
    }

    /** Waits until the list holds the given number of rows (a reload first empties it). */
    protected ListView rows(Activity a, int list, int count) throws Exception {
        final ListView lv = a.findViewById(list);
        waitFor(count + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    protected static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Presses a button of the latest alert dialog, of the support library or of the framework. */
    protected void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
