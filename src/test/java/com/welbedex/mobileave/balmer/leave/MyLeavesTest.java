/*
 * Robolectric tests of the employee's side of the leave module, run against the test service held
 * by AppTest. Each test first builds the service's records through LeaveBase's calls (apply,
 * decide, approved, askCancel, decideCancel), then logs in as 10101 and starts a screen. It then
 * drives the screen with tap, pick, choose, delete and answer, and checks what it shows: rows,
 * popups, toasts and alerts. Some tests also read the stored records back with
 * call("getLeaveDetails", ...) to prove what reached the service. JUnit makes a new instance per
 * test, so the IDs that apply returns restart at "1" in each test.
 */
package com.welbedex.mobileave.balmer.leave;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;

import com.welbedex.mobileave.balmer.MainActivity;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.leave.applier.ActivityLeaveFilter;
import com.welbedex.mobileave.balmer.utils.Filter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee's side of the leave module: MainActivity's tabs, ApplyLeave, the filter, the balance. */
public class MyLeavesTest extends LeaveBase {

    /** Each tab lists the leaves of its status, and each row opens its details. */
    @Test
    public void theTabsListMyLeavesByStatusWithTheirDetails() throws Exception {
        // IDs here run 1 to 5 in the order applied. Only the first approver passes this leave, so
        // its status stays Pending.
        String pending = apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD");
        decide(pending, "20010", "A", "ok by lead");
        approved("PL", "02 Mar", "04 Mar", "3");
        // A half day in the second-half session, rejected at the first level.
        String rejected = apply("10101", "CL", "10 Apr", "10 Apr", "0.5", "SH");
        decide(rejected, "20010", "R", "busy month");
        // Both levels accept the cancellation (flag "C"), which turns this approved leave into
        // Cancelled.
        String cancelled = approved("PL", "04 May", "05 May", "2");
        askCancel(cancelled, "plans changed");
        decideCancel(cancelled, "20010", "C", "fine");
        decideCancel(cancelled, "25166", "C", "noted");
        // Only the first level accepts this cancellation, so the leave stays Cancellation Pending.
        String asked = approved("CL", "08 Jun", "08 Jun", "1");
        askCancel(asked, "not needed");
        decideCancel(asked, "20010", "C", "fine by me");
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);

        // The All tab lists all five leaves in the order they were applied, which is why the
        // status words below line up with rows 0 to 4.
        ListView all = rows(main, R.id.lv_all_parc_leaves, 5);
        String[] words = {"Pending", "Approved", "Rejected", "Cancelled", "Cancellation Pending"};
        for (int i = 0; i < 5; i++) {
            assertEquals(words[i], text(row(all, i), R.id.tv_row_all_p_a_r_c_leavestatus));
        }
        // Row 4 is the leave whose cancellation only 20010 has accepted.
        Dialog d = tap(all, 4);
        assertEquals("Cancellation Pending", text(d, R.id.tv_cust_all_parc_lv_status));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_parc_lv_apprv_name));
        assertEquals("not needed", text(d, R.id.tv_cust_all_parc_lv_can_apply_can_rsn));
        // The cancellation reason field stays hidden while the second level hasn't answered. Once
        // both levels answer, the Cancelled popup below shows 25166's "noted" in that field.
        assertFalse(shown(d, R.id.tv_cust_all_parc_lv_can_apprv_rsn));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_all_parc_lv_can_apprv_by));
        assertEquals("fine by me", text(d, R.id.tv_cust_all_parc_lv_can_apprv_comments));
        d = tap(all, 0);
        assertEquals("Pending", text(d, R.id.tv_cust_all_parc_lv_status));
        // With only the first level passed, the popup hides the approver name.
        assertFalse(shown(d, R.id.tv_cust_all_parc_lv_apprv_name));

        // Page 1 is Approved. It lists one row, because the cancelled leave and the one awaiting
        // cancellation are no longer counted as approved.
        tab(main, R.id.viewpager_lv, 1);
        d = tap(rows(main, R.id.lv_approved_leaves, 1), 0);
        assertEquals("Approved", text(d, R.id.tv_cust_cancel_leavestatus));
        assertEquals("02 Mar " + Y, text(d, R.id.tv_cust_cancel_fromdate));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_cancel_apprvby));
        assertEquals("enjoy", text(d, R.id.tv_cust_cancel_apprv_comments));
        // The cancel button shows and the refusal field hides, since no cancellation has been
        // refused.
        assertTrue(shown(d, R.id.btn_cust_cancel_can_leave));
        assertFalse(shown(d, R.id.tv_cust_cancel_can_rejecton));

        tab(main, R.id.viewpager_lv, 2);
        d = tap(rows(main, R.id.lv_pending_leaves, 1), 0);
        assertEquals("Pending", text(d, R.id.tv_cust_pending_leavestatus));
        // The total is the days argument passed to apply, not a count of the dates.
        assertEquals("2", text(d, R.id.tv_cust_pending_totaldays));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_pending_lv_apprv_by));
        assertEquals("ok by lead", text(d, R.id.tv_cust_pending_lv_apprv_comments));

        tab(main, R.id.viewpager_lv, 3);
        d = tap(rows(main, R.id.lv_rejected_leaves, 1), 0);
        assertEquals("Rejected", text(d, R.id.tv_cust_rejected_leavestatus));
        // Session "SH" from apply is shown as "Second Half".
        assertEquals("Second Half", text(d, R.id.tv_cust_rejected_fh_sh));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_rejected_rejectedby));
        assertEquals("busy month", text(d, R.id.tv_cust_rejected_rejected_reason));

        tab(main, R.id.viewpager_lv, 4);
        d = tap(rows(main, R.id.lv_canceled_leaves, 1), 0);
        assertEquals("Cancelled", text(d, R.id.tv_cust_cancelled_lv_status));
        // The Cancelled popup shows the employee's request reason and the second level's answer.
        assertEquals("plans changed", text(d, R.id.tv_cust_cancelled_lv_can_apply_can_rsn));
        assertEquals("noted", text(d, R.id.tv_cust_cancelled_lv_can_apprv_rsn));
    }

    /** Pending leaves chosen by a long press are deleted after the confirmation. */
    @Test
    public void selectedPendingLeavesAreDeletedAfterConfirmation() throws Exception {
        apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD");
        apply("10101", "PL", "02 Mar", "04 Mar", "3", "FD");
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.viewpager_lv, 2);
        ListView pending = rows(main, R.id.lv_pending_leaves, 2);
        // Checking both rows stands in for a long press, and delete then uses the action mode that
        // the checks started.
        pending.setItemChecked(0, true);
        pending.setItemChecked(1, true);
        delete(pending);
        assertEquals("Are you Sure you want to delete this Leave?", message());
        answer(YES);
        // This toast is the hint for an empty list, so it proves both rows went.
        waitForToast("Click '+' to start applying ");
        assertEquals(0, pending.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.tv_pending_leaves_no_record).isShown());
        // Every status flag is queried, so the deletion is proven to have reached the service, not
        // only the list.
        assertEquals("{\"status\":\"false\",\"msg\":\"No Record Found\"}",
                call("getLeaveDetails", "empno=10101&p_a_r_c_flag=p,a,r,c,n&year=" + Y));
    }

    /** A leave that the first approver has passed is refused; a delete answered "No" leaves
     * nothing chosen for the next one. */
    @Test
    public void deletingIsRefusedOnceApprovedAndNoForgetsTheChoice() throws Exception {
        // Once the first approver has passed it, this leave still shows on the Pending page but
        // may not be deleted.
        decide(apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD"), "20010", "A", "ok by lead");
        apply("10101", "PL", "02 Mar", "04 Mar", "3", "FD");
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.viewpager_lv, 2);
        ListView pending = rows(main, R.id.lv_pending_leaves, 2);
        pending.setItemChecked(0, true);
        delete(pending);
        answer(YES);
        waitForToast("You Can't Delete this Leave entry, it may be Approved or Rejected");
        // After the refusal, neither row is removed.
        assertEquals(2, pending.getAdapter().getCount());

        pending.setItemChecked(0, true);
        delete(pending);
        // Answering No must clear row 0's check. Otherwise the next delete would send two entries,
        // not the one counted by the toast.
        answer(NO);
        pending.setItemChecked(1, true);
        delete(pending);
        answer(YES);
        waitForToast("1 Leave entry(s) deleted");
        // The first-level-approved leave of 05 Feb is the one left.
        assertEquals("05 Feb " + Y, text(row(rows(main, R.id.lv_pending_leaves, 1), 0), R.id.tv_row_pending_fromdate));
    }

    /** An approved leave's popup sends its cancellation with the reason typed. */
    @Test
    public void anApprovedLeaveIsAskedToBeCancelledWithAReason() throws Exception {
        approved("PL", "02 Mar", "04 Mar", "3");
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.viewpager_lv, 1);
        Dialog d = tap(rows(main, R.id.lv_approved_leaves, 1), 0);
        EditText reason = d.findViewById(R.id.edt_cust_cancel_reason);
        // With the reason empty, the click only sets an error on the field.
        d.findViewById(R.id.btn_cust_cancel_can_leave).performClick();
        assertEquals("Reason Required for Leave Cancellation", String.valueOf(reason.getError()));
        reason.setText("trip called off");
        d.findViewById(R.id.btn_cust_cancel_can_leave).performClick();
        waitForToast("Cancellation request sent");
        waitFor("the popup to close", () -> !d.isShowing());
        // The leave leaves the Approved page once its cancellation is asked for.
        waitFor("no record", () -> main.findViewById(R.id.tv_approved_leaves_no_record).isShown());
        tab(main, R.id.viewpager_lv, 0);
        Dialog all = tap(rows(main, R.id.lv_all_parc_leaves, 1), 0);
        assertEquals("Cancellation Pending", text(all, R.id.tv_cust_all_parc_lv_status));
        // The All tab shows the new status together with the reason typed in the popup.
        assertEquals("trip called off", text(all, R.id.tv_cust_all_parc_lv_can_apply_can_rsn));
    }

    /** Once the approver refuses the cancellation, the leave shows the refusal and offers no
     * second cancellation. */
    @Test
    public void aRefusedCancellationIsShownInsteadOfTheButton() throws Exception {
        String id = approved("PL", "02 Mar", "04 Mar", "3");
        askCancel(id, "trip called off");
        // Flag "A" on a cancellation keeps the leave approved; it is the refusal that this test
        // checks.
        decideCancel(id, "20010", "A", "needed at work");
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.viewpager_lv, 1);
        Dialog d = tap(rows(main, R.id.lv_approved_leaves, 1), 0);
        // After a refusal the button is hidden, so no second request can be made.
        assertFalse(shown(d, R.id.btn_cust_cancel_can_leave));
        assertEquals("needed at work", text(d, R.id.tv_cust_cancel_can_reject_rsn));
        assertEquals("trip called off", text(d, R.id.tv_cust_cancel_can_rsn));
        assertTrue(shown(d, R.id.tv_cust_cancel_can_bottom_note));
    }

    /** The filter chosen on the filter screen narrows the tab's next list. */
    @Test
    public void theFilterNarrowsTheNextListOfTheTab() throws Exception {
        // Of these four leaves, two are pending Casual Leave (05 Feb and 10 Apr). The filter below
        // should keep only those two.
        apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD");
        approved("CL", "02 Mar", "04 Mar", "3");
        apply("10101", "CL", "10 Apr", "10 Apr", "1", "FD");
        apply("10101", "PL", "04 May", "05 May", "2", "FD");
        loggedIn("10101");
        // The controller is kept so that main can be paused and resumed after the filter screen
        // closes.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The full list of four must load before the filter is opened.
        rows(main, R.id.lv_all_parc_leaves, 4);
        shadowOf(main).clickMenuItem(R.id.menu_item_filter);
        // waitForStart returns the intent that main fired, and the filter screen is started with
        // it.
        ActivityLeaveFilter filter = start(ActivityLeaveFilter.class, waitForStart(main));
        choose(filter, R.id.spinner_filter_emplv_leavetype, "Casual Leave");
        choose(filter, R.id.spinner_filter_emplv_leavestatus, "Pending");
        filter.findViewById(R.id.btn_filter_emplv_apply).performClick();
        waitFor("the filter to close", filter::isFinishing);

        // The resume makes main load its list again, now with the filter applied.
        c.pause().resume();
        ListView all = rows(main, R.id.lv_all_parc_leaves, 2);
        // The two pending casual leaves stay in applied order, so row 1 is 10 Apr.
        assertEquals("10 Apr " + Y, text(row(all, 1), R.id.tv_row_all_p_a_r_c_fromdate));
        // Leaving the tab and coming back loads all four rows again, so the filter holds for one
        // list only.
        tab(main, R.id.viewpager_lv, 1);
        tab(main, R.id.viewpager_lv, 0);
        rows(main, R.id.lv_all_parc_leaves, 4);
    }

    /** A filter that matches nothing is answered on the filter screen, which stays open; one
     * date without the other is refused. */
    @Test
    public void aFilterThatMatchesNothingKeepsTheFilterScreen() throws Exception {
        approved("PL", "02 Mar", "04 Mar", "3");
        loggedIn("10101");
        // With "post_yn" set to "p", the status spinner is hidden.
        Intent fromPending = new Intent().putExtra("post_yn", "p");
        ActivityLeaveFilter filter = start(ActivityLeaveFilter.class, fromPending);
        assertFalse(filter.findViewById(R.id.spinner_filter_emplv_leavestatus).isShown());
        pick(filter.findViewById(R.id.edt_filter_emplv_fromdate), 3, 1);
        filter.findViewById(R.id.btn_filter_emplv_apply).performClick();
        // With a from date but no to date, the form shows a toast and doesn't close.
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        pick(filter.findViewById(R.id.edt_filter_emplv_todate), 3, 31);
        filter.findViewById(R.id.btn_filter_emplv_apply).performClick();
        // The only leave lies inside March but is approved, so under "p" nothing matches and the
        // service's answer becomes an alert.
        waitForAlert("No Data Found That Matches Your Filter");
        assertFalse(filter.isFinishing());
        // A filter that matches nothing is not stored.
        assertFalse(Filter.getHasLeaveFilter(filter));
    }

    /** A leave is applied for with its type, dates, session and remarks, and is stored pending. */
    @Test
    public void aLeaveIsAppliedForAndStoredPending() throws Exception {
        loggedIn("10101");
        MainActivity main = start(MainActivity.class);
        // The floating button starts ApplyLeave, which is then started from main's intent.
        main.findViewById(R.id.fab).performClick();
        ApplyLeave form = start(ApplyLeave.class, waitForStart(main));
        choose(form, R.id.spinner_applyleave_leavetype, "Casual Leave");
        pick(form.findViewById(R.id.imgBtn_applyleave_fromDate), 3, 9);
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 11);
        choose(form, R.id.spinner_applyleave_leavesession, "2nd Half");
        // From 9 to 11 March is 3 days; the 2nd-half session takes off a half, giving 2.5.
        assertEquals("2.5", text(form, R.id.tv_applyleave_totaldays));
        ((EditText) form.findViewById(R.id.et_applyleave_remarks)).setText("sister's wedding");
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        assertEquals("Are You Sure to Apply?", message());
        answer(YES);
        waitForToast("Leave Applied Successfully");
        assertTrue(form.isFinishing());
        // The assertTrue calls below use the whole service answer as their failure message.
        String row = call("getLeaveDetails", "empno=10101&p_a_r_c_flag=p&year=" + Y);
        for (String field : new String[]{"\"LVCODE\":\"CL\"", "\"FROMDATE\":\"09 Mar " + Y, "\"TODATE\":\"11 Mar " + Y,
                "\"DAYS\":\"2.5\"", "\"HF_2ND\":\"Y\"", "\"UDT_RN\":\"sister's wedding\""}) {
            assertTrue(row, row.contains(field));
        }
    }

    /**
     * The half day is shown as "2.5" even while a German locale, which writes decimals with a
     * comma, is the default during the session choice.
     */
    @Test
    public void aHalfDayIsCountedWithADotInADecimalCommaLanguage() throws Exception {
        loggedIn("10101");
        ApplyLeave form = start(ApplyLeave.class);
        choose(form, R.id.spinner_applyleave_leavetype, "Casual Leave");
        pick(form.findViewById(R.id.imgBtn_applyleave_fromDate), 3, 9);
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 11);
        Locale device = Locale.getDefault();
        // Locale.setDefault is global to the JVM, so it is set only around the choice that
        // computes the total.
        Locale.setDefault(Locale.GERMANY);
        try {
            choose(form, R.id.spinner_applyleave_leavesession, "2nd Half");
        } finally {
            // The default is restored in finally, even if the choice fails, so later tests aren't
            // run in German.
            Locale.setDefault(device);
        }
        assertEquals("2.5", text(form, R.id.tv_applyleave_totaldays));
    }

    /**
     * When the service is stopped before the form opens, no leave types load, yet the form still
     * tries to send a leave and shows the connection error.
     */
    @Test
    public void aLongLeaveIsSentWhenTheLeaveTypesFailedToLoad() throws Exception {
        loggedIn("10101");
        service.stop();
        ApplyLeave form = start(ApplyLeave.class);
        pick(form.findViewById(R.id.imgBtn_applyleave_fromDate), 3, 9);
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 13);
        ((EditText) form.findViewById(R.id.et_applyleave_remarks)).setText("fever");
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        answer(YES);
        // This toast proves the send was tried after the confirmation.
        waitForToast("Error 0x001.failed to connect to web server");
    }

    /** The form refuses a reversed range and missing remarks, and sends no sick leave of five
     * days or more. */
    @Test
    public void theFormRefusesWhatItMayNotSend() throws Exception {
        loggedIn("10101");
        ApplyLeave form = start(ApplyLeave.class);
        choose(form, R.id.spinner_applyleave_leavetype, "Sick Leave");
        pick(form.findViewById(R.id.imgBtn_applyleave_fromDate), 3, 12);
        // A to date before the from date brings up the alert as soon as it is picked; YES only
        // dismisses it.
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 10);
        assertEquals("From Date should not be greater than To Date. Please select proper Dates", message());
        answer(YES);
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        // This YES answers the form's confirmation. Because the range is still reversed, only the
        // toast follows.
        answer(YES);
        assertEquals("Select Proper From Date and To Date", ShadowToast.getTextOfLatestToast());

        // From 12 to 16 March is five days of sick leave.
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 16);
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        answer(YES);
        EditText remarks = form.findViewById(R.id.et_applyleave_remarks);
        // With the remarks empty, the send is stopped by a field error.
        assertEquals("Enter Your Reason", String.valueOf(remarks.getError()));

        remarks.setText("fever");
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        answer(YES);
        // Five or more days of sick leave opens this alert instead of sending.
        assertEquals("Go to web login", text(ShadowDialog.getLatestDialog(), R.id.alertTitle));
        idle();
        // No pending record exists, so the refused leave never reached the service.
        assertEquals("{\"status\":\"false\",\"msg\":\"No Record Found\"}",
                call("getLeaveDetails", "empno=10101&p_a_r_c_flag=p&year=" + Y));
    }

    /** The service refuses a leave over one already applied, and the form stays open with the
     * service's message. */
    @Test
    public void aRefusalOfTheServiceIsShownAndTheFormStays() throws Exception {
        apply("10101", "PL", "02 Mar", "04 Mar", "3", "FD");
        loggedIn("10101");
        ApplyLeave form = start(ApplyLeave.class);
        choose(form, R.id.spinner_applyleave_leavetype, "Casual Leave");
        // 4 March lies inside the PL leave of 02 to 04 March already applied, so the service
        // refuses the new one.
        pick(form.findViewById(R.id.imgBtn_applyleave_fromDate), 3, 4);
        pick(form.findViewById(R.id.imgBtn_applyleave_todate), 3, 4);
        ((EditText) form.findViewById(R.id.et_applyleave_remarks)).setText("errand");
        form.findViewById(R.id.btn_applyleave_apply).performClick();
        answer(YES);
        // The alert shows the service's own message, dates included.
        waitForAlert("Leave already applied between 02 Mar " + Y + " and 04 Mar " + Y);
        assertFalse(form.isFinishing());
    }

    /** The balance shows each type's opening balance less its approved leave. */
    @Test
    public void theBalanceIsTheOpeningBalanceLessTheApprovedLeave() throws Exception {
        approved("PL", "02 Mar", "04 Mar", "3");
        // A first-half day of 0.5 CL, approved at both levels.
        String half = apply("10101", "CL", "10 Apr", "10 Apr", "0.5", "FH");
        decide(half, "20010", "A", "ok");
        decide(half, "25166", "A", "ok");
        // This leave is still pending, so it isn't subtracted.
        apply("10101", "SL", "04 May", "05 May", "2", "FD");
        // Approved and then cancelled, so it isn't subtracted either.
        String cancelled = approved("SL", "08 Jun", "08 Jun", "1");
        askCancel(cancelled, "recovered");
        decideCancel(cancelled, "20010", "C", "ok");
        decideCancel(cancelled, "25166", "C", "ok");
        loggedIn("10101");
        LeaveBalanceActivity balance = start(LeaveBalanceActivity.class);
        // The screen waits until the SL count is filled, then reads all three counts.
        waitFor("the balances", () -> !text(balance, R.id.tv_lv_bal_sl_count).isEmpty());
        // Working back: PL 12 + 3 = 15, CL 7.5 + 0.5 = 8 and SL 7 + 0 = 7 are the opening balances
        // these checks imply.
        assertEquals("12", text(balance, R.id.tv_lv_bal_pl_count));
        assertEquals("7.5", text(balance, R.id.tv_lv_bal_cl_count));
        assertEquals("7", text(balance, R.id.tv_lv_bal_sl_count));
    }
}
