/*
 * Drives the manual punch screens under Robolectric, for an employee and for the two levels of
 * approvers, against the attendance service. Each test first puts punches in place through service
 * calls such as mp, approved, decide and cancel. It then logs in as one employee number, starts an
 * activity and works its views, pickers and dialogs. Finally it checks the screen and, through
 * listed, what the service now holds. Punch ids follow the order of application within a test,
 * starting at 1, so the ids passed to approved, decide and cancel must match that order. For
 * 10101, approver 20010 decides before 25166; 10102's punches are decided by 25166.
 */
package com.welbedex.mobileave.balmer.manualpunch;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.lateearly.ListsTest;
import com.welbedex.mobileave.balmer.manualpunch.applier.ActivityManualPunchFilter;
import com.welbedex.mobileave.balmer.manualpunch.approver.ActivityManualPunchApproverFilter;
import com.welbedex.mobileave.balmer.manualpunch.approver.CancelledMPApproveRejectActivity;
import com.welbedex.mobileave.balmer.manualpunch.approver.PendingMPApproveRejectActivity;
import com.welbedex.mobileave.balmer.utils.Filter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ManualPunchTest extends ListsTest {

    /** Applies a punch for the employee on day d of this month: I(n) or O(ut), confirmed. */
    private void mp(String emp, int d, String mode) throws Exception {
        // Apply date and punch date are the same day and the time is fixed at 9.30. MP_Continue=Y
        // carries the confirmation that the apply screen otherwise asks for when attendance
        // already holds a punch, so the punch is stored at once.
        call("MPApply?MP_Empno=" + emp + "&MP_ApplyDate=" + date(d) + "&MP_PunchDate=" + date(d) + "&MP_IOMode=" + mode
                + "&MP_PunchTime=9.30&MP_Remarks=Forgot&MP_Year=" + YEAR + "&MP_Continue=Y");
    }

    /** A punch of Asha Roy (10101) approved by both her approvers. */
    private void approved(int d, int id) throws Exception {
        // The id must be the number the service gives this punch, which is its place in the order
        // of the test's applications. The two decide calls run in the order of the approval
        // levels.
        mp("10101", d, "I");
        decide("MP", id, "20010", "A");
        decide("MP", id, "25166", "A");
    }

    /**
     * Fetches the employee's punches as the service returns them, chosen by status letters: these
     * tests read p for pending, a for approved, c for cancelled and n for cancellation requests,
     * and join several with commas. An empty result contains No Record Found.
     */
    private String listed(String emp, String flag) throws Exception {
        return call("getMPDetails?empno=" + emp + "&p_a_r_c_n_flag=" + flag + "&year=" + YEAR);
    }

    /**
     * Tapping the time view opens a TimePickerDialog, taken here as the newest dialog, then set
     * and confirmed. idle lets the activity show the chosen time before the next step reads it.
     */
    private void pickTime(ManualPunchApplyActivity a, int hour, int minute) {
        a.findViewById(R.id.tv_mp_apply_punch_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Each Apply press is followed by a positive answer to the dialog the button raises.
     */
    private void apply(ManualPunchApplyActivity a) {
        a.findViewById(R.id.btn_mp_apply_apply).performClick();
        answer(BUTTON_POSITIVE);
    }

    // ---- the employee ----

    @Test
    public void applyWarnsOfARecordedPunchAndSendsItAgainOnceConfirmed() throws Exception {
        loggedIn("10101");
        ManualPunchApplyActivity a = start(ManualPunchApplyActivity.class);
        pickDate(a, R.id.tv_mp_apply_mp_date, 1);
        select(a, R.id.spinner_mp_apply_time_mode, 1);
        pickTime(a, 9, 0);
        // The picked 9:00 is shown with a dot and two-digit minutes, the same form mp sends as
        // MP_PunchTime.
        assertEquals("9.00", text(a, R.id.tv_mp_apply_punch_time));
        ((EditText) a.findViewById(R.id.edt_mp_apply_remarks)).setText("Card not read");
        apply(a);
        // Attendance already holds a 9.05 punch for 10101 on day 1, so the first send draws this
        // warning instead of being stored.
        waitForMessage("Attendance already holds a punch at 9.05 on " + date(1) + ". Apply anyway?");
        // Checked while the warning is still open: the unconfirmed send left nothing pending.
        assertTrue(listed("10101", "p").contains("No Record Found"));
        // Confirming sends the punch again, and this time it is accepted.
        answer(BUTTON_POSITIVE);
        waitForToast("Manual Punch Applied Successfully");
        // The apply screen ends by starting ManualPunchActivity; starting that intent shows the
        // new punch as the one row of the all tab.
        ManualPunchActivity host = start(ManualPunchActivity.class, waitForStart(a));
        ListView all = rows(host, R.id.lv_all_parc_mp, 1);
        assertEquals("9.00", text(row(all, 0), R.id.tv_mp_row_all_p_a_r_c_mp_time));
        assertEquals("Pending", text(row(all, 0), R.id.tv_mp_row_all_p_a_r_c_mp_status));
    }

    @Test
    public void applyChecksItsFieldsAndShowsTheServicesRefusal() throws Exception {
        // An out punch already pending for 10102 on day 1 makes the service refuse the complete
        // form at the end.
        mp("10102", 1, "O");
        loggedIn("10102");
        ManualPunchApplyActivity a = start(ManualPunchApplyActivity.class);
        // Each press exposes the next missing field in turn: date, in/out mode, time, a usable
        // time, then remarks.
        apply(a);
        waitForToast("Please select manual punch date");
        pickDate(a, R.id.tv_mp_apply_mp_date, 1);
        apply(a);
        waitForToast("Please select InTime or OutTime");
        select(a, R.id.spinner_mp_apply_time_mode, 2);
        apply(a);
        waitForToast("Please select manual punch time");
        // Midnight is picked but still refused as an improper time.
        pickTime(a, 0, 0);
        apply(a);
        waitForToast("Please select proper manual punch time");
        pickTime(a, 18, 5);
        apply(a);
        // Missing remarks are reported as an error on the field rather than as a toast.
        EditText remarks = a.findViewById(R.id.edt_mp_apply_remarks);
        assertEquals("Please enter remarks", String.valueOf(remarks.getError()));
        remarks.setText("Again");
        apply(a);
        waitForMessage("A manual punch is already pending for " + date(1));
        // After the service's refusal the screen stays open, so the form can still be changed.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWarningTheUserDeclinesSendsNothing() throws Exception {
        // Attendance for 10101 on day 2 already holds an 18.00 punch, which draws the warning.
        loggedIn("10101");
        ManualPunchApplyActivity a = start(ManualPunchApplyActivity.class);
        pickDate(a, R.id.tv_mp_apply_mp_date, 2);
        select(a, R.id.spinner_mp_apply_time_mode, 2);
        pickTime(a, 19, 0);
        ((EditText) a.findViewById(R.id.edt_mp_apply_remarks)).setText("Left late");
        apply(a);
        waitForMessage("Attendance already holds a punch at 18.00 on " + date(2) + ". Apply anyway?");
        // Declining leaves every status list empty and keeps the screen open.
        answer(BUTTON_NEGATIVE);
        assertTrue(listed("10101", "p,a,r,c,n").contains("No Record Found"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void myPunchesAreListedByStatusInTheirTabsWithTheirDetails() throws Exception {
        mp("10101", 1, "I");                                      // 1 pending
        mp("10101", 2, "O");                                      // 2 pending at the final approver
        decide("MP", 2, "20010", "A");
        approved(3, 3);                                           // 3 approved, its cancellation rejected
        cancel("MP", 3);
        decideCancel("MP", 3, "20010", "A");
        mp("10101", 4, "O");                                      // 4 rejected by the first approver
        decide("MP", 4, "20010", "R");
        approved(5, 5);                                           // 5 cancelled
        cancel("MP", 5);
        decideCancel("MP", 5, "20010", "C");
        decideCancel("MP", 5, "25166", "C");
        approved(6, 6);                                           // 6 cancellation pending
        cancel("MP", 6);
        loggedIn("10101");
        ManualPunchActivity host = start(ManualPunchActivity.class);
        // The all tab lists the six punches in application order. Punch 2 still reads Pending
        // although its first level passed, and punch 3 reads Approved because its cancellation was
        // turned down.
        ListView all = rows(host, R.id.lv_all_parc_mp, 6);
        String[] words = {"Pending", "Pending", "Approved", "Rejected", "Cancelled", "Cancellation Pending"};
        for (int i = 0; i < 6; i++) {
            assertEquals(words[i], text(row(all, i), R.id.tv_mp_row_all_p_a_r_c_mp_status));
        }
        // A pending punch's popup hides the approved-by line. The cancellation-pending one shows
        // the reason that cancel sent and the final approver.
        Dialog d = tap(all, 0);
        assertFalse(shown(d, R.id.tv_cust_all_parc_mp_apprv_by));
        d = tap(all, 5);
        assertEquals("Not needed", text(d, R.id.tv_cust_all_parc_mp_can_reason));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_parc_mp_apprv_by));

        // Tab positions are 0 all, 1 approved, 2 pending, 3 rejected and 4 cancelled. Pending
        // holds punches 1 and 2; row 1 is punch 2, an out punch waiting at the second level, so
        // its level-two label shows.
        tab(host, R.id.viewpager_mp, 2);
        d = tap(rows(host, R.id.lv_pending_mp, 2), 1);
        assertEquals("Out Time", text(d, R.id.tv_cust_pending_mp_time_mode));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_pending_mp_apprv_by));
        assertTrue(shown(d, R.id.tv_cust_pending_mp_pending_at_l2_label));

        tab(host, R.id.viewpager_mp, 1);
        // Only punch 3 stays in the approved tab, since punches 5 and 6 left it through
        // cancellation. Its comments come from the decide and decideCancel calls, and the cancel
        // button is hidden because its cancellation was already decided.
        d = tap(rows(host, R.id.lv_approved_mp, 1), 0);
        assertEquals("Ok 25166", text(d, R.id.tv_cust_approved_mp_apprv_comments));
        assertEquals("Seen 20010", text(d, R.id.tv_cust_approved_mp_cancellation_rejected_reason));
        assertFalse(shown(d, R.id.btn_cust_approved_mp_cancel_mp));

        tab(host, R.id.viewpager_mp, 3);
        // Punch 4 was refused by 20010 with the comment that decide sends.
        d = tap(rows(host, R.id.lv_rejected_mp, 1), 0);
        assertEquals("Karan Shah", text(d, R.id.tv_cust_rejected_mp_rejected_by));
        assertEquals("Ok 20010", text(d, R.id.tv_cust_rejected_mp_rejected_reason));

        tab(host, R.id.viewpager_mp, 4);
        // Punch 5 shows the last cancellation decision, made by 25166.
        d = tap(rows(host, R.id.lv_cancelled_mp, 1), 0);
        assertEquals("Not needed", text(d, R.id.tv_cust_cancelled_mp_can_reason));
        assertEquals("Seen 25166", text(d, R.id.tv_cust_cancelled_mp_can_apprv_can));
    }

    @Test
    public void deleteRemovesSelectedPendingPunchesButNotOneTheFirstApproverPassed() throws Exception {
        // Punches 1 and 2 are untouched. Punch 3 has passed 20010, so it stays in the pending tab
        // but cannot be deleted.
        mp("10101", 1, "I");
        mp("10101", 2, "I");
        mp("10101", 3, "O");
        decide("MP", 3, "20010", "A");
        loggedIn("10101");
        ManualPunchActivity host = start(ManualPunchActivity.class);
        tab(host, R.id.viewpager_mp, 2);
        // Rows 0 and 1 are punches 1 and 2, and the toast counts the entries removed.
        deleteRows(rows(host, R.id.lv_pending_mp, 3), 0, 1);
        answer(BUTTON_POSITIVE);
        waitForShownToast("2 Manual Punch entry(s) deleted");
        // The one remaining row is punch 3. Its deletion is refused and the service still lists it
        // as pending with ID 3.
        deleteRows(rows(host, R.id.lv_pending_mp, 1), 0);
        answer(BUTTON_POSITIVE);
        waitForToast("You Can't Delete this Manual Punch entry, it may be Approved or Rejected");
        assertTrue(listed("10101", "p").contains("\"ID\":\"3\""));
    }

    @Test
    public void emptyTabsShowNoRecordFound() throws Exception {
        // With no punches, the all tab and the pending tab each show their no-record view, and the
        // pending tab adds a hint toast.
        loggedIn("10101");
        ManualPunchActivity host = start(ManualPunchActivity.class);
        waitForNoRecord(host, R.id.tv_all_parc_mp_no_record);
        tab(host, R.id.viewpager_mp, 2);
        waitForNoRecord(host, R.id.tv_pending_mp_no_record);
        waitForToast("Click '+' to start applying ");
    }

    @Test
    public void cancellationOfAnApprovedPunchNeedsAReasonAndIsThenAskedFor() throws Exception {
        // Punch 1, approved at both levels, is the only row of the approved tab.
        approved(1, 1);
        loggedIn("10101");
        ManualPunchActivity host = start(ManualPunchActivity.class);
        tab(host, R.id.viewpager_mp, 1);
        Dialog d = tap(rows(host, R.id.lv_approved_mp, 1), 0);
        assertEquals("Approved", text(d, R.id.tv_cust_approved_mp_status));
        // Cancellation details stay hidden until a cancellation exists.
        assertFalse(shown(d, R.id.tv_cust_approved_mp_cancellation_details));
        // The first press, with an empty reason, only sets an error on the field and sends
        // nothing.
        d.findViewById(R.id.btn_cust_approved_mp_cancel_mp).performClick();
        EditText reason = d.findViewById(R.id.edt_cust_approved_mp_can_reason);
        assertEquals("Reason Required for Cancellation", String.valueOf(reason.getError()));
        reason.setText("Not needed");
        d.findViewById(R.id.btn_cust_approved_mp_cancel_mp).performClick();
        waitForShownToast("Cancellation request sent");
        // Once the request is sent, the punch leaves the approved tab and the popup is dismissed.
        // The service then lists it under n with the given reason.
        waitForNoRecord(host, R.id.tv_approved_mp_no_record);
        assertFalse(d.isShowing());
        assertTrue(listed("10101", "n").contains("\"UDT_RN_CAN\":\"Not needed\""));
    }

    @Test
    public void filterNarrowsTheNextListToMatchingPunches() throws Exception {
        mp("10101", 1, "I");
        mp("10101", 2, "O");
        loggedIn("10101");
        // The activity is built through a controller so the test can stop it while the filter
        // screen runs and restart it afterwards, which makes it load its list again.
        ActivityController<ManualPunchActivity> c = Robolectric.buildActivity(ManualPunchActivity.class).setup();
        ManualPunchActivity host = c.get();
        rows(host, R.id.lv_all_parc_mp, 2);
        clickMenu(host, R.id.menu_item_filter);
        // The filter menu item starts the filter screen, and that intent is used to start the
        // screen here.
        Intent open = waitForStart(host);
        c.pause().stop();
        ActivityManualPunchFilter filter = start(ActivityManualPunchFilter.class, open);
        // Mode position 2 keeps only the out punch of day 2.
        select(filter, R.id.spinner_filter_mp_mp_mode, 2);
        filter.findViewById(R.id.btn_filter_mp_apply).performClick();
        waitFor("the filter screen to close", filter::isFinishing);
        // The filter is kept in the app-wide Filter state, which the host reads when it comes
        // back.
        assertTrue(Filter.getHasMPFilter(app));
        c.restart().start().resume();
        ListView all = rows(host, R.id.lv_all_parc_mp, 1);
        assertEquals(date(2), text(row(all, 0), R.id.tv_mp_row_all_p_a_r_c_mp_date));
    }

    @Test
    public void filterAsksForBothDatesAndSaysWhenNothingMatches() throws Exception {
        mp("10101", 1, "I");
        loggedIn("10101");
        // post_yn p opens the filter for the pending list, where the status spinner is hidden.
        Intent open = new Intent(app, ActivityManualPunchFilter.class).putExtra("post_yn", "p");
        ActivityManualPunchFilter filter = start(ActivityManualPunchFilter.class, open);
        assertFalse(filter.findViewById(R.id.spinner_filter_mp_mp_status).isShown());
        // Either date alone is refused: first a from date without a to date, then, on a fresh
        // screen, a to date without a from date.
        pickDate(filter, R.id.edt_filter_mp_from_date, 1);
        filter.findViewById(R.id.btn_filter_mp_apply).performClick();
        waitForToast("Please Select To Date");
        filter = start(ActivityManualPunchFilter.class, open);
        pickDate(filter, R.id.edt_filter_mp_to_date, 1);
        filter.findViewById(R.id.btn_filter_mp_apply).performClick();
        waitForToast("Please Select From Date");
        // Both dates are set and mode 2 is chosen, but day 1 holds only an in punch, so nothing
        // matches. A message is shown, the screen stays open and no filter is stored.
        pickDate(filter, R.id.edt_filter_mp_from_date, 1);
        select(filter, R.id.spinner_filter_mp_mp_mode, 2);
        filter.findViewById(R.id.btn_filter_mp_apply).performClick();
        waitForMessage("No Data Found That Matches Your Filter");
        assertFalse(filter.isFinishing());
        assertFalse(Filter.getHasMPFilter(app));
    }

    // ---- the approvers ----

    @Test
    public void firstAndFinalApproverApproveInTurn() throws Exception {
        // 20010 decides first on 10101's punches.
        mp("10101", 1, "I");
        loggedIn("20010");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        ListView pending = rows(host, R.id.lv_pending_approve_mp, 1);
        assertEquals("Asha Roy", text(row(pending, 0), R.id.tv_mp_row_apprv_pending_emp_name));
        tap(pending, 0);
        // Tapping the row starts the decision screen and finishes the list screen.
        PendingMPApproveRejectActivity screen = start(PendingMPApproveRejectActivity.class, waitForStart(host));
        assertTrue(host.isFinishing());
        assertEquals("In Time", text(screen, R.id.tv_pending_mp_approve_reject_time_mode));
        // At the first level there is no earlier approver to show.
        assertFalse(screen.findViewById(R.id.tv_pending_apprv_reject_mp_apprv_by).isShown());
        screen.findViewById(R.id.btn_pending_mp_approve_reject_approve).performClick();
        waitForToast("Manual Punch Approved");
        // After approving, the screen returns to the approver list.
        assertEquals(ManualPunchApproveActivity.class.getName(), waitForStart(screen).getComponent().getClassName());

        loggedIn("25166");
        host = start(ManualPunchApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_mp, 1), 0);
        screen = start(PendingMPApproveRejectActivity.class, waitForStart(host));
        // The final approver sees the first-level approver and that level's comment, which reads
        // Approved although 20010 typed none.
        assertEquals("Karan Shah", text(screen, R.id.tv_pending_apprv_reject_mp_apprv_by));
        assertEquals("Approved", text(screen, R.id.tv_pending_apprv_reject_mp_apprv_comments));
        ((EditText) screen.findViewById(R.id.edt_pending_mp_approve_reject_comments)).setText("Fine");
        screen.findViewById(R.id.btn_pending_mp_approve_reject_approve).performClick();
        waitForStart(screen);
        // The final approver's comment is stored as the punch's REASON.
        assertTrue(listed("10101", "a").contains("\"REASON\":\"Fine\""));
    }

    @Test
    public void rejectNeedsCommentsAndADecisionTakenMeanwhileIsRefused() throws Exception {
        // Both punches of 10102 appear at once for 25166.
        mp("10102", 1, "O");
        mp("10102", 2, "O");
        loggedIn("25166");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_mp, 2), 0);
        PendingMPApproveRejectActivity screen = start(PendingMPApproveRejectActivity.class, waitForStart(host));
        EditText comments = screen.findViewById(R.id.edt_pending_mp_approve_reject_comments);
        // Rejecting without comments sets an error and sends nothing.
        screen.findViewById(R.id.btn_pending_mp_approve_reject_reject).performClick();
        assertEquals("Your comments required to reject this Manual Punch", String.valueOf(comments.getError()));
        comments.setText("No reason given");
        screen.findViewById(R.id.btn_pending_mp_approve_reject_reject).performClick();
        waitForToast("Manual Punch Rejected");

        host = start(ManualPunchApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_mp, 1), 0);
        screen = start(PendingMPApproveRejectActivity.class, waitForStart(host));
        // Punch 2 is decided through the service while its screen is open, so the screen's
        // approval is refused. OK then returns to the list.
        decide("MP", 2, "25166", "A");
        screen.findViewById(R.id.btn_pending_mp_approve_reject_approve).performClick();
        waitForMessage("This Manual Punch is not pending with you");
        answer(BUTTON_POSITIVE);
        assertEquals(ManualPunchApproveActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    @Test
    public void cancellationRequestsAreDecidedByBothApproversInTurn() throws Exception {
        // The cancellation request for punch 1 reaches 20010 first, on the cancellations tab at
        // position 1.
        approved(1, 1);
        cancel("MP", 1);
        loggedIn("20010");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        tab(host, R.id.viewpager_mp_approve, 1);
        tap(rows(host, R.id.lv_cancelled_approve_mp, 1), 0);
        CancelledMPApproveRejectActivity screen = start(CancelledMPApproveRejectActivity.class, waitForStart(host));
        assertEquals("Not needed", text(screen, R.id.tv_cancelled_mp_approve_reject_cancellation_reason));
        screen.findViewById(R.id.btn_cancelled_mp_approve_reject_approve).performClick();
        waitForToast("Cancellation Approved");
        waitForStart(screen);

        loggedIn("25166");
        host = start(ManualPunchApproveActivity.class);
        tap(rows(host, R.id.lv_cancelled_approve_mp, 1), 0);
        screen = start(CancelledMPApproveRejectActivity.class, waitForStart(host));
        // 25166 sees the first level's decision and its comment. The final approval moves the
        // punch to the cancelled list.
        assertEquals("Karan Shah", text(screen, R.id.tv_cancelled_apprv_reject_mp_apprv_by));
        assertEquals("Cancellation Approved", text(screen, R.id.tv_cancelled_apprv_reject_mp_apprv_comments));
        screen.findViewById(R.id.btn_cancelled_mp_approve_reject_approve).performClick();
        waitForStart(screen);
        assertTrue(listed("10101", "c").contains("\"ID\":\"1\""));
    }

    @Test
    public void rejectingACancellationNeedsCommentsAndKeepsThePunchApproved() throws Exception {
        // A single approval by 25166 fully approves 10102's punch, so its cancellation can be
        // requested.
        mp("10102", 1, "O");
        decide("MP", 1, "25166", "A");
        cancel("MP", 1);
        loggedIn("25166");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        tab(host, R.id.viewpager_mp_approve, 1);
        tap(rows(host, R.id.lv_cancelled_approve_mp, 1), 0);
        CancelledMPApproveRejectActivity screen = start(CancelledMPApproveRejectActivity.class, waitForStart(host));
        EditText comments = screen.findViewById(R.id.edt_cancelled_mp_approve_reject_comments);
        screen.findViewById(R.id.btn_cancelled_mp_approve_reject_reject).performClick();
        // Rejecting without comments sets an error.
        assertNotNull(comments.getError());
        comments.setText("Needed");
        screen.findViewById(R.id.btn_cancelled_mp_approve_reject_reject).performClick();
        waitForToast("Cancellation Rejected");
        // After the rejection the punch is still approved and carries the rejection comment as
        // REASON_CAN.
        assertTrue(listed("10102", "a").contains("\"REASON_CAN\":\"Needed\""));
    }

    @Test
    public void allPunchesOfTheTeamAreListedWithTheirDetails() throws Exception {
        // Punch 1 passed 20010 and waits at 25166, while punch 2 was rejected by 25166. The all
        // tab at position 2 lists both in that order.
        mp("10101", 1, "I");
        decide("MP", 1, "20010", "A");
        mp("10102", 2, "O");
        decide("MP", 2, "25166", "R");
        loggedIn("25166");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        tab(host, R.id.viewpager_mp_approve, 2);
        ListView all = rows(host, R.id.lv_all_mp, 2);
        assertEquals("Pending", text(row(all, 0), R.id.tv_mp_row_apprv_all_mp_mp_status));
        assertEquals("Rejected", text(row(all, 1), R.id.tv_mp_row_apprv_all_mp_mp_status));
        // The pending punch's popup names the first-level approver who passed it and hides
        // approved-by; the rejected one does the reverse.
        Dialog d = tap(all, 0);
        assertEquals("Asha Roy", text(d, R.id.tv_cust_all_arc_mp_emp_name));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_all_arc_mp_pending_apprv_by));
        assertFalse(shown(d, R.id.tv_cust_all_arc_mp_apprv_by));
        d = tap(all, 1);
        assertFalse(shown(d, R.id.tv_cust_all_arc_mp_pending_apprv_by));
        assertEquals("Vikram Das", text(d, R.id.tv_cust_all_arc_mp_emp_name));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_arc_mp_apprv_by));
    }

    @Test
    public void approverFilterNarrowsTheNextListToTheChosenEmployee() throws Exception {
        mp("10101", 1, "I");
        mp("10102", 2, "O");
        loggedIn("25166");
        // A controller lets the test pause and restart the host around the filter screen, so that
        // the host loads its list again.
        ActivityController<ManualPunchApproveActivity> c = Robolectric.buildActivity(ManualPunchApproveActivity.class).setup();
        ManualPunchApproveActivity host = c.get();
        tab(host, R.id.viewpager_mp_approve, 2);
        rows(host, R.id.lv_all_mp, 2);
        clickMenu(host, R.id.menu_item_filter);
        Intent open = waitForStart(host);
        c.pause().stop();
        ActivityManualPunchApproverFilter filter = start(ActivityManualPunchApproverFilter.class, open);
        AutoCompleteTextView name = filter.findViewById(R.id.actv_apprvr_filter_emp_name);
        // The name suggestions arrive after the screen opens; the wait ends when both employees
        // with punches are offered.
        waitFor("the names", () -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
        // Choosing 10102's name leaves one row in the all tab after the restart.
        name.setText("Vikram Das");
        filter.findViewById(R.id.btn_apprvr_filter_mp_apply).performClick();
        waitFor("the filter screen to close", filter::isFinishing);
        c.restart().start().resume();
        ListView all = rows(host, R.id.lv_all_mp, 1);
        assertEquals("Vikram Das", text(row(all, 0), R.id.tv_mp_row_apprv_all_mp_emp_name));
    }

    @Test
    public void anApproverWithNothingToDecideSeesNoRecordAndHasNothingToFilter() throws Exception {
        // 10102's punch goes only to 25166, so 20010 has nothing pending.
        mp("10102", 1, "O");
        loggedIn("20010");
        ManualPunchApproveActivity host = start(ManualPunchApproveActivity.class);
        waitForNoRecord(host, R.id.tv_pending_approve_mp_no_record);
        // Opened with nothing to filter, the filter screen says so and hides its Apply button.
        ActivityManualPunchApproverFilter filter = start(ActivityManualPunchApproverFilter.class,
                new Intent(app, ActivityManualPunchApproverFilter.class).putExtra("post_yn", "p"));
        waitForToast("You Don't Have Any Data to Filter");
        assertFalse(filter.findViewById(R.id.btn_apprvr_filter_mp_apply).isShown());
    }

    @Test
    public void anApproverFilterThatMatchesNothingSaysSo() throws Exception {
        // With one pending out punch, the name list offers one employee. Mode position 1 matches
        // nothing, so no filter is stored.
        mp("10102", 1, "O");
        loggedIn("25166");
        ActivityManualPunchApproverFilter filter = start(ActivityManualPunchApproverFilter.class,
                new Intent(app, ActivityManualPunchApproverFilter.class).putExtra("post_yn", "p"));
        AutoCompleteTextView name = filter.findViewById(R.id.actv_apprvr_filter_emp_name);
        waitFor("the names", () -> name.getAdapter() != null && name.getAdapter().getCount() == 1);
        select(filter, R.id.spinner_apprvr_filter_mp_mp_mode, 1);
        filter.findViewById(R.id.btn_apprvr_filter_mp_apply).performClick();
        waitForMessage("No Data Found That Matches Your Filter");
        assertFalse(Filter.getHasMPApprvFilter(app));
    }
}
