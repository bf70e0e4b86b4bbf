/*
 * Drives the late/early attendance module end to end under Robolectric, first from the employee's
 * side (apply screen, tabbed list host with its detail popups, delete action, filter) and then
 * from the approvers' side (their tabs, decision screens and filter). Each test seeds the service
 * with the inherited web calls (le, decide, cancel, decideCancel), logs in by employee number,
 * starts an activity and asserts on rows, popups, toasts and on what the service lists afterwards.
 * The ids passed to decide and cancel follow the order in which a test applies its entries,
 * starting at 1. Entries of 10101 go to 20010 first and then to 25166; entries of 10102 go to
 * 25166 alone.
 */
package com.welbedex.mobileave.balmer.lateearly;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.lateearly.applier.ActivityLateEarlyFilter;
import com.welbedex.mobileave.balmer.lateearly.approver.ActivityLateEarlyApproverFilter;
import com.welbedex.mobileave.balmer.lateearly.approver.CancelledLEApproveRejectActivity;
import com.welbedex.mobileave.balmer.lateearly.approver.PendingLEApproveRejectActivity;
import com.welbedex.mobileave.balmer.utils.Filter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LateEarlyTest extends ListsTest {

    /** Applies for the employee on day d of this month: L(ate) or E(arly). */
    private void le(String emp, int d, String mode) throws Exception {
        // The apply date and punch date are both day d, so the entry shows as date(d); for
        // example, le("10101", 3, "E") is an Early entry on day 3 of this month in YEAR, with the
        // fixed remark the list and service tests never depend on.
        call("LEApply?LE_Empno=" + emp + "&LE_ApplyDate=" + date(d) + "&LE_PunchDate=" + date(d) + "&LE_IOMode=" + mode
                + "&LE_PunchTime=2&LE_Remarks=Traffic&LE_Year=" + YEAR);
    }

    /** An entry of Asha Roy (10101) approved by both her approvers. */
    private void approved(int d, int id) throws Exception {
        // id must be the id the service gives this new entry. The first approver decides before
        // the final one, which is the order the two-level tests below expect.
        le("10101", d, "L");
        decide("LE", id, "20010", "A");
        decide("LE", id, "25166", "A");
    }

    /**
     * Returns the raw service text for 10101 under one status flag. The tests use "p", "a", "n"
     * and "c" and look for JSON fragments such as "\"ID\":\"3\"" instead of parsing the text.
     */
    private String listed(String flag) throws Exception {
        return call("getLEDetails?empno=10101&p_a_r_c_n_flag=" + flag + "&year=" + YEAR);
    }

    // ---- the employee ----

    @Test
    public void applyStoresAPendingEntryWithItsWholeRemarkThatTheListsShow() throws Exception {
        // Applies through the screen rather than the service, so the whole request the screen
        // builds is what ends up stored.
        loggedIn("10101");
        LateEarlyApplyActivity apply = start(LateEarlyApplyActivity.class);
        pickDate(apply, R.id.tv_le_apply_le_date, 1);
        select(apply, R.id.spinner_le_apply_time_mode, 1);
        ((EditText) apply.findViewById(R.id.edt_le_apply_remarks)).setText("Bus & metro strike, gate #2");
        apply.findViewById(R.id.btn_le_apply_apply).performClick();
        // Confirms the dialog that the apply click opens; the success toast only follows that
        // answer.
        answer(BUTTON_POSITIVE);
        waitForToast("Late Early Applied Successfully");
        // Starts the list host from the intent the apply screen launched, as the app would open it
        // after a successful apply.
        ActivitylateEarly list = start(ActivitylateEarly.class, waitForStart(apply));
        ListView all = rows(list, R.id.lv_all_parc_le, 1);
        assertEquals(date(1), text(row(all, 0), R.id.tv_le_row_all_p_a_r_c_le_date));
        assertEquals("9.05", text(row(all, 0), R.id.tv_le_row_all_p_a_r_c_le_time));
        assertEquals("Pending", text(row(all, 0), R.id.tv_le_row_all_p_a_r_c_le_status));
        // The remark contains an ampersand and a hash, which split or end a URL query if sent as
        // they are. Reading the stored record (id 1, the only entry) shows whether the remark
        // arrived whole.
        assertEquals("Bus & metro strike, gate #2", record(service.applications.lateEarly, 1).get("UDT_RN"));
    }

    @Test
    public void applyAsksForDateModeAndRemarksAndShowsTheServicesRefusal() throws Exception {
        // Seeds a day-1 entry so that the final, fully valid submission is refused as a duplicate.
        le("10101", 1, "L");
        loggedIn("10101");
        LateEarlyApplyActivity apply = start(LateEarlyApplyActivity.class);
        // Each attempt passes the confirmation dialog first. The checks then fire in order: date,
        // then mode, then remarks.
        apply.findViewById(R.id.btn_le_apply_apply).performClick();
        answer(BUTTON_POSITIVE);
        waitForToast("Please select late early date");
        pickDate(apply, R.id.tv_le_apply_le_date, 1);
        apply.findViewById(R.id.btn_le_apply_apply).performClick();
        answer(BUTTON_POSITIVE);
        waitForToast("Please select Late or Early");
        select(apply, R.id.spinner_le_apply_time_mode, 1);
        apply.findViewById(R.id.btn_le_apply_apply).performClick();
        answer(BUTTON_POSITIVE);
        EditText remarks = apply.findViewById(R.id.edt_le_apply_remarks);
        // A missing remark is reported as the field's error, not as a toast.
        assertEquals("Please enter remarks", String.valueOf(remarks.getError()));
        remarks.setText("Again");
        apply.findViewById(R.id.btn_le_apply_apply).performClick();
        answer(BUTTON_POSITIVE);
        // The duplicate refusal comes from the service in a dialog, and the apply screen stays
        // open.
        waitForMessage("Late Early already applied for " + date(1));
        assertFalse(apply.isFinishing());
    }

    @Test
    public void myEntriesAreListedByStatusInTheirTabsWithTheirDetails() throws Exception {
        // Builds one entry per status, ids 1 to 6 on days 1 to 6, in the order the All tab is
        // expected to list them.
        le("10101", 1, "L");                                      // 1 pending
        le("10101", 2, "E");                                      // 2 pending at the final approver
        decide("LE", 2, "20010", "A");
        approved(3, 3);                                           // 3 approved
        le("10101", 4, "E");                                      // 4 rejected by the first approver
        decide("LE", 4, "20010", "R");
        // An entry ends up cancelled only after both approvers pass the cancellation with flag
        // "C".
        approved(5, 5);                                           // 5 cancelled
        cancel("LE", 5);
        decideCancel("LE", 5, "20010", "C");
        decideCancel("LE", 5, "25166", "C");
        // A cancel request with no decision yet is what the list calls "Cancellation Pending".
        approved(6, 6);                                           // 6 cancellation pending
        cancel("LE", 6);
        loggedIn("10101");
        ActivitylateEarly host = start(ActivitylateEarly.class);
        ListView all = rows(host, R.id.lv_all_parc_le, 6);
        String[] words = {"Pending", "Pending", "Approved", "Rejected", "Cancelled", "Cancellation Pending"};
        for (int i = 0; i < 6; i++) {
            assertEquals(words[i], text(row(all, i), R.id.tv_le_row_all_p_a_r_c_le_status));
        }
        // Entry 1 has no decision yet, so its popup hides the approved-by field.
        Dialog d = tap(all, 0);
        assertFalse(shown(d, R.id.tv_cust_all_parc_le_apprv_by));
        d = tap(all, 5);
        assertEquals("Cancellation Pending", text(d, R.id.tv_cust_all_parc_le_status));
        // "Not needed" is the fixed reason ListsTest.cancel sends.
        assertEquals("Not needed", text(d, R.id.tv_cust_all_parc_le_can_reason));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_parc_le_apprv_by));

        // The tab indices used here are 1 Approved, 2 Pending, 3 Rejected and 4 Cancelled; the All
        // list is the one shown on start.
        tab(host, R.id.viewpager_le, 2);
        // The Pending tab holds entries 1 and 2. Row 1 is entry 2, already passed by 20010, so it
        // names that approver and shows the level-two label.
        d = tap(rows(host, R.id.lv_pending_le, 2), 1);
        assertEquals("Early", text(d, R.id.tv_cust_pending_le_time_mode));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_pending_le_apprv_by));
        assertTrue(shown(d, R.id.tv_cust_pending_le_pending_at_l2_label));
        d = tap(rows(host, R.id.lv_pending_le, 2), 0);
        assertFalse(shown(d, R.id.tv_cust_pending_le_apprv_by));

        tab(host, R.id.viewpager_le, 1);
        d = tap(rows(host, R.id.lv_approved_le, 1), 0);
        assertEquals(date(3), text(d, R.id.tv_cust_approved_le_date));
        // decide writes "Ok " plus the approver number, so this shows the final approver's
        // comment.
        assertEquals("Ok 25166", text(d, R.id.tv_cust_approved_le_apprv_comments));

        tab(host, R.id.viewpager_le, 3);
        d = tap(rows(host, R.id.lv_rejected_le, 1), 0);
        assertEquals("Karan Shah", text(d, R.id.tv_cust_rejected_le_rejected_by));
        // Entry 4 was rejected at the first level, so the reason carries 20010's comment.
        assertEquals("Ok 20010", text(d, R.id.tv_cust_rejected_le_rejected_reason));

        tab(host, R.id.viewpager_le, 4);
        d = tap(rows(host, R.id.lv_cancelled_le, 1), 0);
        assertEquals("Not needed", text(d, R.id.tv_cust_cancelled_le_can_reason));
        // decideCancel writes "Seen " plus the approver number; the final approver's text is the
        // one shown.
        assertEquals("Seen 25166", text(d, R.id.tv_cust_cancelled_le_can_apprv_can));
    }

    @Test
    public void deleteRemovesSelectedPendingEntriesButNotOneTheFirstApproverPassed() throws Exception {
        // Entry 3 is passed by the first approver while 1 and 2 are untouched, so one delete
        // succeeds and the other is refused.
        le("10101", 1, "L");
        le("10101", 2, "L");
        le("10101", 3, "E");
        decide("LE", 3, "20010", "A");
        loggedIn("10101");
        ActivitylateEarly host = start(ActivitylateEarly.class);
        tab(host, R.id.viewpager_le, 2);
        // Checks rows 0 and 1 (entries 1 and 2) and triggers the action mode's delete; after
        // confirmation the toast counts two.
        deleteRows(rows(host, R.id.lv_pending_le, 3), 0, 1);
        answer(BUTTON_POSITIVE);
        waitForShownToast("2 Late Early entry(s) deleted");
        // The only row left is entry 3. Its refusal keeps it, which the "p" listing then proves.
        deleteRows(rows(host, R.id.lv_pending_le, 1), 0);
        answer(BUTTON_POSITIVE);
        waitForToast("You Can't Delete this Late Early entry, it may be Approved or Rejected");
        assertTrue(listed("p").contains("\"ID\":\"3\""));
    }

    @Test
    public void emptyTabsShowNoRecordFound() throws Exception {
        loggedIn("10101");
        ActivitylateEarly host = start(ActivitylateEarly.class);
        // With no entries at all, both the All and Pending tabs show their no-record view; the
        // Pending tab also prompts with a toast.
        waitForNoRecord(host, R.id.tv_all_parc_le_no_record);
        tab(host, R.id.viewpager_le, 2);
        waitForNoRecord(host, R.id.tv_pending_le_no_record);
        waitForToast("Click '+' to start applying ");
    }

    @Test
    public void cancellationOfAnApprovedEntryNeedsAReasonAndIsThenAskedFor() throws Exception {
        // Entry 1 on day 1, passed by both approvers.
        approved(1, 1);
        loggedIn("10101");
        ActivitylateEarly host = start(ActivitylateEarly.class);
        tab(host, R.id.viewpager_le, 1);
        Dialog d = tap(rows(host, R.id.lv_approved_le, 1), 0);
        assertEquals("Approved", text(d, R.id.tv_cust_approved_le_status));
        // No cancellation has been asked for, so the cancellation details block is hidden.
        assertFalse(shown(d, R.id.tv_cust_approved_le_cancellation_details));
        // The first click, with an empty reason, only sets the field's error; the second click
        // sends the request.
        d.findViewById(R.id.btn_cust_approved_le_cancel_le).performClick();
        EditText reason = d.findViewById(R.id.edt_cust_approved_le_can_reason);
        assertEquals("Reason Required for Cancellation", String.valueOf(reason.getError()));
        reason.setText("Not needed");
        d.findViewById(R.id.btn_cust_approved_le_cancel_le).performClick();
        waitForShownToast("Cancellation request sent");
        // Once the request is sent, the entry leaves the Approved tab (now empty) and the popup
        // closes. The service lists it under "n" with the reason.
        waitForNoRecord(host, R.id.tv_approved_le_no_record);
        assertFalse(d.isShowing());
        assertTrue(listed("n").contains("\"UDT_RN_CAN\":\"Not needed\""));
    }

    @Test
    public void aRejectedCancellationShowsWhenItWasAskedForAndWhenRejected() throws Exception {
        approved(1, 1);
        cancel("LE", 1);
        // Flag "A" here, unlike the "C" that cancels, leaves the entry Approved, which is why it
        // is still found on the Approved tab below.
        decideCancel("LE", 1, "20010", "A");
        // The service records the cancellation date as today. Moving it three days back makes the
        // applied-on and rejected-on fields differ.
        String asked = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        record(service.applications.lateEarly, 1).put("CancelDate", asked);
        loggedIn("10101");
        ActivitylateEarly host = start(ActivitylateEarly.class);
        tab(host, R.id.viewpager_le, 1);
        Dialog d = tap(rows(host, R.id.lv_approved_le, 1), 0);
        assertEquals(asked, text(d, R.id.tv_cust_approved_le_cancellation_applied_on));
        // Rejected-on is today, built through date() from today's day of the month.
        assertEquals(date(LocalDate.now().getDayOfMonth()), text(d, R.id.tv_cust_approved_le_cancellation_rejected_on));
        assertEquals("Seen 20010", text(d, R.id.tv_cust_approved_le_cancellation_rejected_reason));
        // After a rejected cancellation the popup hides the cancel button.
        assertFalse(shown(d, R.id.btn_cust_approved_le_cancel_le));
    }

    @Test
    public void filterNarrowsTheNextListToMatchingEntries() throws Exception {
        le("10101", 1, "L");
        le("10101", 2, "E");
        loggedIn("10101");
        // Built through a controller instead of start, so the same host can be stopped while the
        // filter runs and restarted afterwards to load its list again.
        ActivityController<ActivitylateEarly> c = Robolectric.buildActivity(ActivitylateEarly.class).setup();
        ActivitylateEarly host = c.get();
        rows(host, R.id.lv_all_parc_le, 2);
        clickMenu(host, R.id.menu_item_filter);
        Intent open = waitForStart(host);
        // Pauses and stops the host as real navigation would, so the restart below triggers the
        // reload.
        c.pause().stop();
        ActivityLateEarlyFilter filter = start(ActivityLateEarlyFilter.class, open);
        // Mode position 2 keeps the Early entry only, as the single "E" row below shows.
        select(filter, R.id.spinner_filter_le_le_mode, 2);
        filter.findViewById(R.id.btn_filter_le_apply).performClick();
        waitFor("the filter screen to close", filter::isFinishing);
        // The filter leaves its state where Filter.getHasLEFilter reads it, which is what the host
        // consults on restart.
        assertTrue(Filter.getHasLEFilter(app));
        c.restart().start().resume();
        ListView all = rows(host, R.id.lv_all_parc_le, 1);
        assertEquals("E", text(row(all, 0), R.id.tv_le_row_all_p_a_r_c_time_mode));
    }

    @Test
    public void filterAsksForBothDatesAndStaysOpenWhenNothingMatches() throws Exception {
        le("10101", 1, "L");
        loggedIn("10101");
        // Opened with post_yn "p", the status spinner is hidden.
        Intent open = new Intent(app, ActivityLateEarlyFilter.class).putExtra("post_yn", "p");
        ActivityLateEarlyFilter filter = start(ActivityLateEarlyFilter.class, open);
        assertFalse(filter.findViewById(R.id.spinner_filter_le_le_status).isShown());
        pickDate(filter, R.id.edt_filter_le_from_date, 1);
        filter.findViewById(R.id.btn_filter_le_apply).performClick();
        waitForToast("Please Select To Date");
        // Restarts the screen to clear the from date, so that a to-date-only filter can be
        // checked.
        filter = start(ActivityLateEarlyFilter.class, open);
        pickDate(filter, R.id.edt_filter_le_to_date, 1);
        filter.findViewById(R.id.btn_filter_le_apply).performClick();
        waitForToast("Please Select From Date");
        pickDate(filter, R.id.edt_filter_le_from_date, 1);
        // Day 1 to day 1 with mode position 2 matches nothing, because the only entry is Late.
        select(filter, R.id.spinner_filter_le_le_mode, 2);
        filter.findViewById(R.id.btn_filter_le_apply).performClick();
        ActivityLateEarlyFilter f = filter;
        waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With no match the filter screen stays open and no filter is recorded.
        assertFalse(f.isFinishing());
        assertFalse(Filter.getHasLEFilter(app));
    }

    // ---- the approvers ----

    @Test
    public void firstAndFinalApproverApproveInTurn() throws Exception {
        le("10101", 1, "L");
        loggedIn("20010");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        ListView pending = rows(host, R.id.lv_pending_approve_le, 1);
        assertEquals("Asha Roy", text(row(pending, 0), R.id.tv_le_row_apprv_pending_emp_name));
        // Tapping a pending row launches the decision screen and finishes the list host.
        tap(pending, 0);
        PendingLEApproveRejectActivity screen = start(PendingLEApproveRejectActivity.class, waitForStart(host));
        assertTrue(host.isFinishing());
        assertEquals("Late", text(screen, R.id.tv_pending_le_approve_reject_time_mode));
        // At the first level there is no earlier approval, so approved-by is hidden.
        assertFalse(screen.findViewById(R.id.tv_pending_apprv_reject_le_apprv_by).isShown());
        screen.findViewById(R.id.btn_pending_le_approve_reject_approve).performClick();
        waitForToast("Late Early Approved");
        // An approval returns to the approver's list host.
        assertEquals(LateEarlyApproveActivity.class.getName(), waitForStart(screen).getComponent().getClassName());

        loggedIn("25166");
        host = start(LateEarlyApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_le, 1), 0);
        screen = start(PendingLEApproveRejectActivity.class, waitForStart(host));
        // At the final level the screen shows the first approver and their comment; 20010 left the
        // field empty and the comment reads "Approved".
        assertEquals("Karan Shah", text(screen, R.id.tv_pending_apprv_reject_le_apprv_by));
        assertEquals("Approved", text(screen, R.id.tv_pending_apprv_reject_le_apprv_comments));
        ((EditText) screen.findViewById(R.id.edt_pending_le_approve_reject_comments)).setText("Fine");
        screen.findViewById(R.id.btn_pending_le_approve_reject_approve).performClick();
        waitForStart(screen);
        // The final approver's comment is stored as REASON, listed under "a".
        assertTrue(listed("a").contains("\"REASON\":\"Fine\""));
    }

    @Test
    public void rejectNeedsCommentsAndADecisionTakenMeanwhileIsRefused() throws Exception {
        // Both entries belong to 10102, whose only approver is 25166.
        le("10102", 1, "E");
        le("10102", 2, "E");
        loggedIn("25166");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_le, 2), 0);
        PendingLEApproveRejectActivity screen = start(PendingLEApproveRejectActivity.class, waitForStart(host));
        // Rejecting without comments only sets the field's error.
        screen.findViewById(R.id.btn_pending_le_approve_reject_reject).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.edt_pending_le_approve_reject_comments)).getError());
        ((EditText) screen.findViewById(R.id.edt_pending_le_approve_reject_comments)).setText("No reason given");
        screen.findViewById(R.id.btn_pending_le_approve_reject_reject).performClick();
        waitForToast("Late Early Rejected");

        // Only entry 2 is left. It is approved through the service after its screen opened, so the
        // screen's approve is refused, and the dialog's OK returns to the host.
        host = start(LateEarlyApproveActivity.class);
        tap(rows(host, R.id.lv_pending_approve_le, 1), 0);
        screen = start(PendingLEApproveRejectActivity.class, waitForStart(host));
        decide("LE", 2, "25166", "A");
        screen.findViewById(R.id.btn_pending_le_approve_reject_approve).performClick();
        waitForMessage("This Late Early is not pending with you");
        answer(BUTTON_POSITIVE);
        assertEquals(LateEarlyApproveActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    @Test
    public void cancellationRequestsAreDecidedByBothApproversInTurn() throws Exception {
        approved(1, 1);
        cancel("LE", 1);
        loggedIn("20010");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        tab(host, R.id.viewpager_le_approve, 1);
        // The cancellation requests are on tab 1 of the approver host.
        tap(rows(host, R.id.lv_cancelled_approve_le, 1), 0);
        CancelledLEApproveRejectActivity screen = start(CancelledLEApproveRejectActivity.class, waitForStart(host));
        assertEquals("Not needed", text(screen, R.id.tv_cancelled_le_approve_reject_cancellation_reason));
        screen.findViewById(R.id.btn_cancelled_le_approve_reject_approve).performClick();
        waitForToast("Cancellation Approved");
        waitForStart(screen);

        loggedIn("25166");
        host = start(LateEarlyApproveActivity.class);
        tap(rows(host, R.id.lv_cancelled_approve_le, 1), 0);
        screen = start(CancelledLEApproveRejectActivity.class, waitForStart(host));
        assertEquals("Karan Shah", text(screen, R.id.tv_cancelled_apprv_reject_le_apprv_by));
        // 20010 approved the cancellation with an empty comment, which shows as "Cancellation
        // Approved".
        assertEquals("Cancellation Approved", text(screen, R.id.tv_cancelled_apprv_reject_le_apprv_comments));
        screen.findViewById(R.id.btn_cancelled_le_approve_reject_approve).performClick();
        waitForStart(screen);
        // After both levels the entry is listed under "c".
        assertTrue(listed("c").contains("\"ID\":\"1\""));
    }

    @Test
    public void rejectingACancellationNeedsCommentsAndKeepsTheEntryApproved() throws Exception {
        le("10102", 1, "E");
        // 10102 has a single approver, so this one approval makes the entry cancellable.
        decide("LE", 1, "25166", "A");
        cancel("LE", 1);
        loggedIn("25166");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        tab(host, R.id.viewpager_le_approve, 1);
        tap(rows(host, R.id.lv_cancelled_approve_le, 1), 0);
        CancelledLEApproveRejectActivity screen = start(CancelledLEApproveRejectActivity.class, waitForStart(host));
        EditText comments = screen.findViewById(R.id.edt_cancelled_le_approve_reject_comments);
        screen.findViewById(R.id.btn_cancelled_le_approve_reject_reject).performClick();
        // As with pending entries, rejecting without comments only sets the field's error.
        assertNotNull(comments.getError());
        comments.setText("Needed");
        screen.findViewById(R.id.btn_cancelled_le_approve_reject_reject).performClick();
        waitForToast("Cancellation Rejected");
        // The rejected cancellation keeps the entry under "a", with the comment stored as
        // REASON_CAN.
        assertTrue(call("getLEDetails?empno=10102&p_a_r_c_n_flag=a&year=" + YEAR).contains("\"REASON_CAN\":\"Needed\""));
    }

    @Test
    public void allEntriesOfTheTeamAreListedWithTheirDetails() throws Exception {
        // Entry 1 waits at 25166 after the first level, and entry 2 is rejected by 25166; both
        // belong to 25166's team.
        le("10101", 1, "L");
        decide("LE", 1, "20010", "A");
        le("10102", 2, "E");
        decide("LE", 2, "25166", "R");
        loggedIn("25166");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        tab(host, R.id.viewpager_le_approve, 2);
        ListView all = rows(host, R.id.lv_all_le, 2);
        assertEquals("Pending", text(row(all, 0), R.id.tv_le_row_apprv_all_le_le_status));
        assertEquals("Rejected", text(row(all, 1), R.id.tv_le_row_apprv_all_le_le_status));
        // Row 0 is still pending with 25166, so the popup names who it waits on and hides
        // approved-by; row 1, already decided, does the reverse.
        Dialog d = tap(all, 0);
        assertEquals("Asha Roy", text(d, R.id.tv_cust_all_arc_le_emp_name));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_all_arc_le_pending_apprv_by));
        assertFalse(shown(d, R.id.tv_cust_all_arc_le_apprv_by));
        d = tap(all, 1);
        assertFalse(shown(d, R.id.tv_cust_all_arc_le_pending_apprv_by));
        assertEquals("Vikram Das", text(d, R.id.tv_cust_all_arc_le_emp_name));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_arc_le_apprv_by));
    }

    @Test
    public void approverFilterNarrowsTheNextListToTheChosenEmployee() throws Exception {
        le("10101", 1, "L");
        le("10102", 2, "E");
        loggedIn("25166");
        // Uses a controller for the same stop-and-restart reload as the employee's filter test.
        ActivityController<LateEarlyApproveActivity> c = Robolectric.buildActivity(LateEarlyApproveActivity.class).setup();
        LateEarlyApproveActivity host = c.get();
        tab(host, R.id.viewpager_le_approve, 2);
        rows(host, R.id.lv_all_le, 2);
        clickMenu(host, R.id.menu_item_filter);
        Intent open = waitForStart(host);
        c.pause().stop();
        ActivityLateEarlyApproverFilter filter = start(ActivityLateEarlyApproverFilter.class, open);
        android.widget.AutoCompleteTextView name = filter.findViewById(R.id.actv_apprvr_filter_emp_name);
        // The names arrive after the screen starts, so the test waits until both team members are
        // offered before typing one.
        waitFor("the names", () -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
        name.setText("Vikram Das");
        filter.findViewById(R.id.btn_apprvr_filter_le_apply).performClick();
        waitFor("the filter screen to close", filter::isFinishing);
        // The restart reloads the All tab with only the chosen employee's entry.
        c.restart().start().resume();
        ListView all = rows(host, R.id.lv_all_le, 1);
        assertEquals("Vikram Das", text(row(all, 0), R.id.tv_le_row_apprv_all_le_emp_name));
    }

    @Test
    public void anApproverWithNothingToDecideSeesNoRecordAndHasNothingToFilter() throws Exception {
        // 10102's entry never reaches 20010, so 20010 has nothing pending and nothing to filter;
        // the filter screen says so and hides its apply button.
        le("10102", 1, "E");
        loggedIn("20010");
        LateEarlyApproveActivity host = start(LateEarlyApproveActivity.class);
        waitForNoRecord(host, R.id.tv_pending_approve_le_no_record);
        ActivityLateEarlyApproverFilter filter = start(ActivityLateEarlyApproverFilter.class,
                new Intent(app, ActivityLateEarlyApproverFilter.class).putExtra("post_yn", "p"));
        waitForToast("You Don't Have Any Data to Filter");
        assertFalse(filter.findViewById(R.id.btn_apprvr_filter_le_apply).isShown());
    }
}
