/*
 * Drives the app's info screens under Robolectric against the in-process service set up by
 * AppTest. The tests cover the attendance list with its formatting, status circles and month
 * arrows, the holiday list, the HR policy web page with its download and error page, the dashboard
 * drawer, and the about and content screens. Most tests first write an employee's stored session
 * with loggedIn, then start an activity. They poll the main looper with waitFor until the
 * asynchronous load arrives, then read views. The expected rows, names and messages come from the
 * service's data file for employees 10101 and 10102.
 */
package com.welbedex.mobileave.balmer;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.network.GetHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends AppTest {
    /**
     * The pattern ends with a space after the weekday to match the row's date text exactly;
     * Locale.US keeps month and day names in English.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy, EEE ", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM", Locale.US);

    /**
     * Returns null while no snackbar is attached, so waitFor conditions of the form
     * msg.equals(snackbar(a)) keep polling instead of throwing.
     */
    private static String snackbar(Activity a) {
        TextView t = a.findViewById(R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Reads the fill of the status circle's GradientDrawable. color reads the same fill from a
     * drawable resource, so comparing the two checks which drawable the row chose without knowing
     * any colour values.
     */
    private static int circle(View row) {
        return ((GradientDrawable) row.findViewById(R.id.tv_attn_row_attn_status).getBackground())
                .getColor().getDefaultColor();
    }

    private int color(int drawable) {
        return ((GradientDrawable) ContextCompat.getDrawable(app, drawable)).getColor().getDefaultColor();
    }

    /**
     * Returns once the list has any adapter; it does not check how many rows it holds.
     */
    private ListView waitForAttendance(AttendanceActivity a) throws Exception {
        ListView list = a.findViewById(R.id.lv_attn);
        waitFor("attendance", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void attendanceShowsTheMonthsRowsWithTimesHoursAndStatusCircles() throws Exception {
        loggedIn("10101");
        AttendanceActivity a = start(AttendanceActivity.class);
        ListView list = waitForAttendance(a);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        assertEquals(first.format(MONTH), text(a, R.id.tv_attn_month_name));
        assertEquals(String.valueOf(first.getYear()), text(a, R.id.tv_attn_year));
        // The current month holds five rows. Row 2 has no in time, and rows 0, 2, 3 and 4 each use
        // a different status drawable.
        assertEquals(5, list.getAdapter().getCount());
        View day1 = row(list, 0);
        assertEquals(first.format(DAY), text(day1, R.id.tv_attn_row_date));
        assertEquals("09:05", text(day1, R.id.tv_attn_row_in_time));
        assertEquals("18:10", text(day1, R.id.tv_attn_row_out_time));
        // Hours are out time minus in time: 18:10 − 09:05 = 9 h 05 min, shown as 09:05.
        assertEquals("09:05", text(day1, R.id.tv_attn_row_hours));
        assertEquals("P", text(day1, R.id.tv_attn_row_attn_status));
        assertEquals("08:20", text(row(list, 1), R.id.tv_attn_row_hours));
        assertEquals("", text(row(list, 2), R.id.tv_attn_row_in_time));
        assertEquals(color(R.drawable.newcirclecolorbackground_2), circle(day1));
        assertEquals(color(R.drawable.newcirclecolorbackground_3), circle(row(list, 2)));
        assertEquals(color(R.drawable.newcirclecolorbackground_4), circle(row(list, 3)));
        assertEquals(color(R.drawable.newcirclecolorbackground_1), circle(row(list, 4)));
    }

    @Test
    public void attendanceReadsTheServicesEnglishDatesAndWholeHoursInAnyDeviceLanguage() throws Exception {
        // Replaces decimal hours with whole numbers in the service data to check padding: "9",
        // "13" and "4" must display as 09:00, 13:00 and 04:00.
        restartServiceWith("10101\t05 @0\t9.00\t13.00\t4.00", "10101\t05 @0\t9\t13\t4");
        Locale device = Locale.getDefault();
        // Under a Russian default locale, the row date is expected in the device language
        // (default-locale SimpleDateFormat) while the service's English dates still parse. The
        // finally block restores the locale so later tests are unaffected.
        Locale.setDefault(new Locale("ru"));
        try {
            loggedIn("10101");
            ListView list = waitForAttendance(start(AttendanceActivity.class));
            // The first of the month at the start of the day in the system zone, so
            // SimpleDateFormat prints the same calendar day the app shows.
            Date first = Date.from(LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant());
            assertEquals(new SimpleDateFormat("dd MMM yyyy, EEE ").format(first), text(row(list, 0), R.id.tv_attn_row_date));
            View day5 = row(list, 4);
            assertEquals("09:00 13:00 04:00", text(day5, R.id.tv_attn_row_in_time) + " "
                    + text(day5, R.id.tv_attn_row_out_time) + " " + text(day5, R.id.tv_attn_row_hours));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void attendanceArrowsMoveTheMonthAndAMonthWithoutRowsShowsTheServicesMessage() throws Exception {
        loggedIn("10101");
        AttendanceActivity a = start(AttendanceActivity.class);
        waitForAttendance(a);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // The previous month has no rows: the service's message appears in the snackbar, the list
        // empties, and the year label still moves to that month.
        a.findViewById(R.id.iv_attn_back_arrow).performClick();
        LocalDate last = month.minusMonths(1);
        // %02d pads the month, so month 3 becomes "03" before the slash and the year.
        String msg = String.format("No attendance found for %02d/%d", last.getMonthValue(), last.getYear());
        waitFor("the empty month's message", () -> msg.equals(snackbar(a)));
        ListView list = a.findViewById(R.id.lv_attn);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(String.valueOf(last.getYear()), text(a, R.id.tv_attn_year));

        // Two months back holds a single row, dated the 3rd of that month.
        a.findViewById(R.id.iv_attn_back_arrow).performClick();
        waitForAttendance(a);
        LocalDate before = month.minusMonths(2);
        assertEquals(before.format(MONTH), text(a, R.id.tv_attn_month_name));
        assertEquals(String.valueOf(before.getYear()), text(a, R.id.tv_attn_year));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(before.withDayOfMonth(3).format(DAY),
                text(row(list, 0), R.id.tv_attn_row_date));

        // Two forward steps return to the current month with its five rows; a third reaches the
        // following month, which has none and shows the message.
        a.findViewById(R.id.iv_attn_next_arrow).performClick();
        waitForAttendance(a);
        a.findViewById(R.id.iv_attn_next_arrow).performClick();
        waitForAttendance(a);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(String.valueOf(month.getYear()), text(a, R.id.tv_attn_year));
        a.findViewById(R.id.iv_attn_next_arrow).performClick();
        LocalDate next = month.plusMonths(1);
        waitFor("next month's message", () -> String.format("No attendance found for %02d/%d",
                next.getMonthValue(), next.getYear()).equals(snackbar(a)));
        assertEquals(String.valueOf(next.getYear()), text(a, R.id.tv_attn_year));
    }

    @Test
    public void holidaysListTheEmployeesLocationAndDivisionWithHalfAndFullDays() throws Exception {
        loggedIn("10101");
        HolidayActivity h = start(HolidayActivity.class);
        ListView list = h.findViewById(R.id.lv_holiday);
        // Waits for a non-empty list, since an adapter may first be set before its rows arrive.
        waitFor("holidays", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        String year = String.valueOf(LocalDate.now().getYear());
        // Row 0 is a full day, so the half/full label and the remark are GONE. Row 2 is a half day
        // and shows both.
        View full = row(list, 0);
        assertEquals("26", text(full, R.id.tv_holiday_row_day));
        assertEquals("JAN", text(full, R.id.tv_holiday_row_month));
        assertEquals(year, text(full, R.id.tv_holiday_row_year));
        assertEquals("Republic Day", text(full, R.id.tv_holiday_row_holiday_name));
        assertEquals("Independence Day", text(row(list, 1), R.id.tv_holiday_row_holiday_name));
        assertEquals(View.GONE, full.findViewById(R.id.tv_holiday_row_half_full).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.tv_holiday_row_remark).getVisibility());
        View half = row(list, 2);
        assertEquals("Durga Puja", text(half, R.id.tv_holiday_row_holiday_name));
        assertEquals(View.VISIBLE, half.findViewById(R.id.tv_holiday_row_half_full).getVisibility());
        assertEquals("Half", text(half, R.id.tv_holiday_row_half_full));
        assertEquals("Second half off", text(half, R.id.tv_holiday_row_remark));
        assertEquals(View.VISIBLE, half.findViewById(R.id.tv_holiday_row_remark).getVisibility());
    }

    @Test
    public void hrPolicyOpensItsPageDownloadsThePdfAndShowsTheErrorPage() throws Exception {
        // The page loads with JavaScript on. Calling the WebViewClient start and finish callbacks
        // by hand turns the swipe-refresh indicator on and then off.
        HRPolicy p = start(HRPolicy.class);
        WebView web = p.findViewById(R.id.webview_main);
        ShadowWebView shadow = shadowOf(web);
        String page = "https://drive.google.com/file/d/FILE_ID/view?usp=sharing";
        assertEquals(page, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        SwipeRefreshLayout refresh = p.findViewById(R.id.swiperefresh_main);
        shadow.getWebViewClient().onPageStarted(web, page, null);
        assertTrue(refresh.isRefreshing());
        shadow.getWebViewClient().onPageFinished(web, page);
        assertFalse(refresh.isRefreshing());

        // The download listener queues exactly one DownloadManager request. Its URI path is the
        // service's PDF path, not the page URL passed in, and fetching it with GetHttp returns
        // bytes starting with %PDF.
        shadow.getDownloadListener().onDownloadStart(page + "&export=download", "Mozilla", "attachment", "application/pdf", 900);
        DownloadManager dm = (DownloadManager) p.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String pdf = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertEquals("/Import/HRPolicy.pdf", Uri.parse(pdf).getPath());
        assertTrue(new GetHttp().run(pdf).startsWith("%PDF"));
        assertEquals("Your file is downloading...", ShadowToast.getTextOfLatestToast());

        // A page title matching the not-found text makes the app load the bundled error asset.
        // Opening that asset checks it exists, and the snackbar's Exit action finishes the
        // activity.
        shadow.getWebChromeClient().onReceivedTitle(web, "The resource cannot be found.");
        idle();
        assertEquals("file:///android_asset/error.html", shadow.getLastLoadedUrl());
        app.getAssets().open("error.html").close();
        assertEquals("Click here to Exit", snackbar(p));
        TextView exit = p.findViewById(R.id.snackbar_action);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertTrue(p.isFinishing());
    }

    /**
     * Collects the text of every TextView under the view, hidden ones included, unlike
     * AppTest.texts, which skips views that are not shown.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The titles the drawer draws at its end, where HR Policy sits. */
    private List<String> drawerEnd(NavigationView nav) {
        // The NavigationView's first child is its RecyclerView of rows. Scrolling to the last item
        // and idling 100 ms lays out the end rows; only attached children are read, so rows off
        // screen are missed.
        RecyclerView list = (RecyclerView) nav.getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    @Test
    public void drawerShowsHrPolicyOnlyWhenTheServiceSaysSoAndOpensTheInfoScreens() throws Exception {
        // As on a phone, the drawer is drawn before the service answers: the tasks wait for it.
        CountDownLatch drawn = new CountDownLatch(1);
        // Counts tasks that have started but not finished. Each AsyncTask body runs on its own
        // thread that blocks on the latch, so no service answer can reach the drawer before
        // countDown.
        AtomicInteger running = new AtomicInteger();
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            running.incrementAndGet();
            new Thread(() -> {
                try {
                    drawn.await();
                    r.run();
                } catch (InterruptedException ignored) {
                } finally {
                    running.decrementAndGet();
                }
            }).start();
        });
        loggedIn("10101");
        DashboardActivity d = start(DashboardActivity.class);
        NavigationView nav = d.findViewById(R.id.nav_view);
        // Before the latch opens the drawer lacks HR Policy; once it opens, the service's answer
        // adds it.
        assertFalse(drawerEnd(nav).contains("HR Policy"));
        drawn.countDown();
        waitFor("HR Policy in the drawer", () -> drawerEnd(nav).contains("HR Policy"));
        // Parallel arrays: each menu item must start the screen at the same index. waitForStart
        // consumes the started intent, so the next pass sees only the next one.
        int[] items = {R.id.nav_attn, R.id.nav_holiday, R.id.nav_hrpolicy, R.id.nav_about};
        Class<?>[] screens = {AttendanceActivity.class, HolidayActivity.class, HRPolicy.class, ActivityAbout.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), waitForStart(d).getComponent().getClassName());
        }

        // The latch is already open, so 10102's tasks run at once. Waiting until running is 0 and
        // then idling ensures the service's answer has been applied, so the hidden item reflects
        // that answer and not a reply still pending.
        loggedIn("10102");
        NavigationView other = start(DashboardActivity.class).findViewById(R.id.nav_view);
        waitFor("the service's answers", () -> running.get() == 0);
        idle();
        assertFalse(other.getMenu().findItem(R.id.nav_hrpolicy).isVisible());
        assertFalse(drawerEnd(other).contains("HR Policy"));
    }

    @Test
    public void aboutOpensAndContentMainToastsOnStartAndOnItsButton() throws Exception {
        // About opens without finishing. ContentMain shows a toast when it starts and another when
        // its button is clicked.
        ActivityAbout about = start(ActivityAbout.class);
        assertFalse(about.isFinishing());
        ContentMain c = start(ContentMain.class, new Intent(app, ContentMain.class));
        assertEquals("Content Main", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.btn_dash_appliedleave).performClick();
        assertEquals("Clicked btn_dash_appliedleave", ShadowToast.getTextOfLatestToast());
    }
}
