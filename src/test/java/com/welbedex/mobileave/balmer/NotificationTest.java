/*
 * Exercises the notification screens under Robolectric against the test service. Notifications are
 * seeded by calling the notifyMSG endpoint directly; the inbox, sender list and compose screens
 * are then started, and their lists, dialogs, toasts and started intents are checked. Helpers
 * chain in a fixed order: loggedIn sets the session employee, start launches an activity, and
 * loaded, waitForProgress or pick block until the asynchronous fetch has finished, so no assertion
 * reads a view while a fetch still runs. Compose helpers open a multi-choice dialog, tick items,
 * press Ok and idle the main looper so the chosen names reach the field.
 */
package com.welbedex.mobileave.balmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welbedex.mobileave.balmer.network.GetHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTest {

    /** Records a notification from 25166 the way NotificationMsgActivity's send does. */
    private void sent(String cat, String locNos, String locNames, String divNos, String divNames, String msg) throws Exception {
        // Parameter names and values are flattened into one array of pairs, and the loop below
        // reads them two at a time, so the array must keep an even length; its order is the order
        // of the query string.
        String[] p = {"strSender", "25166", "strTitle", "New Notification", "NotificationMsg", msg, "strCatName", cat,
                "strLocNos", locNos, "strLocNames", locNames, "strDivNos", divNos, "strDivNames", divNames};
        StringBuilder url = new StringBuilder("https://service.example/webservice1.asmx/notifyMSG?");
        for (int i = 0; i < p.length; i += 2) {
            // The first pair gets no leading ampersand. Each value is URL-encoded as UTF-8, so a
            // name list such as "Kolkata,  Chennai" is sent as Kolkata%2C++Chennai and stays one
            // parameter.
            url.append(i == 0 ? "" : "&").append(p[i]).append('=').append(URLEncoder.encode(p[i + 1], "UTF-8"));
        }
        // Only a reply containing the JSON pair status true counts as recorded, so a refused seed
        // fails here and not later in a list assertion.
        assertTrue(new GetHttp().run(url.toString()).contains("\"status\":\"true\""));
    }

    private ListView loaded(Activity a, int list, int refresh) throws Exception {
        SwipeRefreshLayout r = a.findViewById(refresh);
        ListView l = a.findViewById(list);
        // Both conditions must hold: the refresh spinner has stopped and an adapter is set, so the
        // returned list reflects a finished fetch.
        waitFor("the list", () -> !r.isRefreshing() && l.getAdapter() != null);
        return l;
    }

    /**
     * Logs in as the given employee and returns their inbox fully loaded; the tests use it to see
     * who received a notification.
     */
    private ListView inbox(String empNo) throws Exception {
        loggedIn(empNo);
        return loaded(start(NotificationActivity.class), R.id.lv_notification, R.id.refresh_notification);
    }

    private void waitForProgress() throws Exception {
        // Relies on the screen having shown a progress dialog; the wait ends once that newest
        // dialog has been dismissed.
        waitFor("the service", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the field's multi-choice dialog, ticks the items in that order and presses Ok. */
    private void choose(NotificationMsgActivity m, int field, int... items) {
        // Clicking the field opens its dialog, which getLatestAlertDialog then picks up as the
        // newest one.
        m.findViewById(field).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Indexes refer to the dialog's item list and are clicked in the order given.
        for (int i : items) {
            shadowOf(d).clickOnItem(i);
        }
        // Ok commits the ticks; idle then runs the posted work so the field holds the joined names
        // before the caller reads it.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the compose screen as sender 25166 with the recipient kind in NotifySendSel, the same
     * extra the selection screen puts on its intent, and waits out the first loading dialog.
     */
    private NotificationMsgActivity compose(String sel) throws Exception {
        loggedIn("25166");
        NotificationMsgActivity m = start(NotificationMsgActivity.class,
                new Intent(app, NotificationMsgActivity.class).putExtra("NotifySendSel", sel));
        waitForProgress();
        return m;
    }

    /** Picks a location in the spinner and waits until its divisions have loaded. */
    private void pick(NotificationMsgActivity m, int position, String hint) throws Exception {
        ((Spinner) m.findViewById(R.id.spinner_notify_msg)).setSelection(position);
        EditText div = m.findViewById(R.id.edt_notify_msg_div);
        waitFor("the divisions", () -> {
            // Each poll advances the main looper by 20 ms so callbacks posted by the spinner
            // selection and by the division fetch get to run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The wait ends only when the division field shows the expected hint and no dialog is
            // showing, which marks the fetch for that location as over.
            return hint.equals(String.valueOf(div.getHint())) && !ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /**
     * Three notifications go to location 1: one to the whole location and one each to divisions 11
     * and 10. The assertions below show employee 10101 receiving the location notice and the
     * division 10 one, but not the division 11 one.
     */
    @Test
    public void myNotificationsListThoseForTheEmployeesLocationOrDivisionNewestFirst() throws Exception {
        sent("Location", "1", "Kolkata", "", "", "Office closed on Friday");
        sent("Division", "1", "KOLKATA", "11", "Sales", "Sales meet at noon");
        sent("Division", "1", "KOLKATA", "10", "Engineering", "Release review");
        loggedIn("10101");
        DashboardActivity d = start(DashboardActivity.class);
        // The toolbar item and the drawer item must both start NotificationActivity; only the
        // drawer's intent is then used to open the screen.
        shadowOf(d).clickMenuItem(R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), waitForStart(d).getComponent().getClassName());
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        Intent open = waitForStart(d);
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());

        NotificationActivity n = start(NotificationActivity.class, open);
        ListView list = loaded(n, R.id.lv_notification, R.id.refresh_notification);
        // Two of the three seeded rows: the Sales notice does not reach this employee.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the last notification sent, so the list runs newest first.
        View division = row(list, 0);
        assertEquals("Release review", text(division, R.id.tv_notify_sndr_row_msg));
        assertEquals("Division", text(division, R.id.tv_notify_sndr_row_category));
        assertEquals("KOLKATA", text(division, R.id.tv_notify_sndr_row_loc));
        assertEquals("Engineering", text(division, R.id.tv_notify_sndr_row_div));
        assertEquals(View.VISIBLE, division.findViewById(R.id.tv_notify_sndr_row_div).getVisibility());
        View location = row(list, 1);
        assertEquals("Office closed on Friday", text(location, R.id.tv_notify_sndr_row_msg));
        assertEquals("Kolkata", text(location, R.id.tv_notify_sndr_row_loc));
        // A location notice has no division, so its division text is hidden rather than shown
        // empty.
        assertEquals(View.GONE, location.findViewById(R.id.tv_notify_sndr_row_div).getVisibility());
        assertFalse(text(location, R.id.tv_notify_sndr_row_date).isEmpty());
        // With rows present the empty-state image stays hidden.
        assertEquals(View.GONE, n.findViewById(R.id.iv_notification).getVisibility());

        // An employee who matches none of the notices gets an empty adapter, not a missing one.
        ListView none = inbox("10102");
        assertEquals(0, none.getAdapter().getCount());
    }

    /**
     * The sender list first shows its empty-state image and text; onRefresh, the pull-to-refresh
     * callback, refetches, and both empty-state views are hidden once a row exists.
     */
    @Test
    public void sendersListShowsTheEmptyStateAndFillsOnPullToRefresh() throws Exception {
        loggedIn("25166");
        NotificationSenderActivity s = start(NotificationSenderActivity.class);
        ListView list = loaded(s, R.id.lv_notification_sender, R.id.refresh_notification_sender);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_notification_sender).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_notification_sender).getVisibility());

        // Two location numbers and their names, the names joined by a comma and two spaces; the
        // row later shows that text unchanged.
        sent("Location", "1,5", "Kolkata,  Chennai", "", "", "Holiday on Monday");
        s.onRefresh();
        // Waits on the row count rather than the refresh flag, because the adapter already exists
        // from the first, empty load.
        waitFor("the sent notification", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View r = row(list, 0);
        assertEquals("Holiday on Monday", text(r, R.id.tv_notify_sndr_row_msg));
        assertEquals("Location", text(r, R.id.tv_notify_sndr_row_category));
        assertEquals("Kolkata,  Chennai", text(r, R.id.tv_notify_sndr_row_loc));
        assertEquals(View.GONE, r.findViewById(R.id.tv_notify_sndr_row_div).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.iv_notification_sender).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tv_notification_sender).getVisibility());
    }

    /**
     * Walks the whole compose path: sender list button, selection screen, Location button, compose
     * screen, Send, and back to the sender list, which then shows the sent notice.
     */
    @Test
    public void composeToLocationsShowsInTheSendersListAndInTheirEmployeesNotifications() throws Exception {
        loggedIn("25166");
        NotificationSenderActivity s = start(NotificationSenderActivity.class);
        s.findViewById(R.id.fab).performClick();
        Intent selection = waitForStart(s);
        assertEquals(NotificationSendSelectionActivity.class.getName(), selection.getComponent().getClassName());
        NotificationSendSelectionActivity sel = start(NotificationSendSelectionActivity.class, selection);
        sel.findViewById(R.id.btn_notify_sel_location).performClick();
        Intent msg = waitForStart(sel);
        assertEquals("Location", msg.getStringExtra("NotifySendSel"));

        NotificationMsgActivity m = start(NotificationMsgActivity.class, msg);
        waitForProgress();
        // For a Location notice the location spinner is hidden; locations come from the
        // multi-choice field instead.
        assertEquals(View.GONE, m.findViewById(R.id.spinner_notify_msg).getVisibility());
        choose(m, R.id.edt_notify_msg_loc, 2, 0);
        // The two ticked locations are joined with a comma and two spaces, the same form the
        // sender row shows later.
        assertEquals("Chennai,  Kolkata", text(m, R.id.edt_notify_msg_loc));
        ((EditText) m.findViewById(R.id.textInputEditText_notify_msg)).setText("Town hall at 4");
        m.findViewById(R.id.btn_notify_msg_send).performClick();
        // Sending starts the sender list and shows a toast that begins with Notification sent to.
        Intent back = waitForStart(m);
        assertEquals(NotificationSenderActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Notification sent to "));

        ListView sentList = loaded(start(NotificationSenderActivity.class, back),
                R.id.lv_notification_sender, R.id.refresh_notification_sender);
        assertEquals("Chennai,  Kolkata", text(row(sentList, 0), R.id.tv_notify_sndr_row_loc));
        // Employee 10102 now finds the message at the top of the inbox, so one of the two chosen
        // locations is theirs.
        ListView inbox = inbox("10102");
        assertEquals("Town hall at 4", text(row(inbox, 0), R.id.tv_notify_sndr_row_msg));
    }

    @Test
    public void composeToDivisionsReachesOnlyThoseDivisionsAndBackReturnsToTheSelection() throws Exception {
        NotificationMsgActivity m = compose("Division");
        // A Division notice hides the location multi-choice field; the location is picked in the
        // spinner, and picking it loads that location's divisions.
        assertEquals(View.GONE, m.findViewById(R.id.edt_notify_msg_loc).getVisibility());
        pick(m, 0, "Select Division(s)");
        // Item 1 of the loaded divisions is Sales, as the field text confirms.
        choose(m, R.id.edt_notify_msg_div, 1);
        assertEquals("Sales", text(m, R.id.edt_notify_msg_div));
        ((EditText) m.findViewById(R.id.textInputEditText_notify_msg)).setText("Targets for Q3");
        m.findViewById(R.id.btn_notify_msg_send).performClick();
        waitForStart(m);

        // Only employees of the chosen division receive it: 20010 sees it first, while 10101 gets
        // nothing.
        assertEquals("Targets for Q3", text(row(inbox("20010"), 0), R.id.tv_notify_sndr_row_msg));
        assertEquals(0, inbox("10101").getAdapter().getCount());

        NotificationMsgActivity again = compose("Location");
        // Back on each screen starts the previous screen explicitly, checked through the next
        // started intent: compose leads to selection, selection leads to the sender list.
        again.onBackPressed();
        Intent selection = shadowOf(again).getNextStartedActivity();
        assertEquals(NotificationSendSelectionActivity.class.getName(), selection.getComponent().getClassName());
        NotificationSendSelectionActivity sel = start(NotificationSendSelectionActivity.class, selection);
        sel.onBackPressed();
        assertEquals(NotificationSenderActivity.class.getName(),
                shadowOf(sel).getNextStartedActivity().getComponent().getClassName());
    }

    /** Presses Send and returns the toast it shows at once (null if none). */
    private static String send(NotificationMsgActivity m) {
        // Reset first so a toast left by an earlier step is not mistaken for this press's; a null
        // return means Send showed no toast.
        ShadowToast.reset();
        m.findViewById(R.id.btn_notify_msg_send).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Validation runs in a fixed order. In a Location compose with nothing filled in, one press
     * gives the location toast and also sets the message error. In a Division compose the location
     * is checked before the division. Switching to a location without divisions disables the
     * division field and drops the division picked for the previous location.
     */
    @Test
    public void composeRefusesAMissingMessageLocationOrDivisionAndALocationWithoutDivisions() throws Exception {
        NotificationMsgActivity loc = compose("Location");
        assertEquals("Please Select Location", send(loc));
        assertEquals("Please Enter Notification Message",
                ((EditText) loc.findViewById(R.id.textInputEditText_notify_msg)).getError().toString());

        NotificationMsgActivity div = compose("Division");
        ((EditText) div.findViewById(R.id.textInputEditText_notify_msg)).setText("Hello");
        assertEquals("Please Select Location", send(div));
        pick(div, 0, "Select Division(s)");
        assertEquals("Please Select Division", send(div));
        choose(div, R.id.edt_notify_msg_div, 1);
        // Spinner position 1 is a location with no divisions, as its hint shows.
        pick(div, 1, "No Divisions in selected location");
        assertFalse(div.findViewById(R.id.edt_notify_msg_div).isEnabled());
        // The division chosen for the previous location is dropped with it.
        assertEquals("Please Select Division", send(div));
    }

    @Test
    public void fcmHandlerTurnsMessagingAutoInitOffAndOn() {
        // FCMHandler turns Firebase Messaging auto-init off and on; each state is read back from
        // the shared FirebaseMessaging instance, so disable is checked before enable.
        FCMHandler fcm = new FCMHandler();
        fcm.disableFCM();
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
        fcm.enableFCM();
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }
}
