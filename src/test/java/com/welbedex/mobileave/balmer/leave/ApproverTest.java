/*
 * Tests the approver side of leave approvals under Robolectric: leaves are seeded through
 * LeaveBase helpers, an approver logs in, a LeaveApprove tab is opened and the decision screens
 * and filter are driven. open and decide wrap the round trip most decision tests make: the host
 * launches a decision screen and finishes, then the screen sends the decision, shows a toast and
 * launches LeaveApprove again. Results are checked on the screens and popups and then in the
 * service's getLeaveDetails text. Leaves of 10101 pass through 20010 and then 25166, while leaves
 * of 10102 go to 25166 alone.
 */
package com.welbedex.mobileave.balmer.leave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.leave.approver.ActivityLeaveApproverFilter;
import com.welbedex.mobileave.balmer.leave.approver.CancelledApproveRejectActivity;
import com.welbedex.mobileave.balmer.leave.approver.PendingApproveRejectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The approver's side of the leave module: LeaveApprove's tabs, the decision screens, the filter. */
public class ApproverTest extends LeaveBase {

    /** Opens the tab of LeaveApprove as the approver, taps its first row and returns the screen
     * that the row opens; the host closes behind it. */
    <T extends Activity> T open(String approver, int tab, int list, int count, Class<T> screen) throws Exception {
        loggedIn(approver);
        LeaveApprove host = start(LeaveApprove.class);
        tab(host, R.id.apprv_viewpager, tab);
        click(rows(host, list, count), 0);
        Intent next = waitForStart(host);
        // Checks which screen the row launched before starting it, so a wrong target fails here
        // and not in a later view lookup.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
        return start(screen, next);
    }

    /** Decides with the comment, and returns the approver's tabs that the screen reopens. */
    Intent decide(Activity screen, int button, String comment, String toast) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_apprv_reject_comments)).setText(comment);
        // The comment is set even when empty, which lets tests see the text the screen supplies in
        // its place.
        screen.findViewById(button).performClick();
        waitForToast(toast);
        // Returns the intent back to LeaveApprove so a caller can start the refreshed host from
        // it.
        Intent back = waitForStart(screen);
        assertEquals(LeaveApprove.class.getName(), back.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return back;
    }

    /** The Pending tab lists what waits for this approver; a row opens the decision screen. */
    @Test
    public void thePendingTabListsWhatWaitsForTheApprover() throws Exception {
        // 10101's leave waits at 20010, so 25166 sees only 10102's: one row, and the details below
        // are 10102's.
        apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD");
        apply("10102", "PL", "02 Mar", "04 Mar", "3", "FD");
        PendingApproveRejectActivity screen = open("25166", 0, R.id.lv_pending_approve_leaves, 1,
                PendingApproveRejectActivity.class);
        assertEquals("10102", text(screen, R.id.tv_apprv_reject_empno));
        assertEquals("Vikram Das", text(screen, R.id.tv_apprv_reject_empname));
        assertEquals("Privilege Leave", text(screen, R.id.tv_apprv_reject_leavetype));
        assertEquals("02 Mar " + Y, text(screen, R.id.tv_apprv_reject_fromdate));
        assertEquals("3", text(screen, R.id.tv_apprv_reject_totaldays));
        assertEquals("family function", text(screen, R.id.tv_apprv_reject_can_empReason));
        // No earlier approval exists, so the approved-by field is hidden.
        assertFalse(screen.findViewById(R.id.tv_pending_apprv_reject_lv_apprv_by).isShown());
    }

    /** The first approver passes the leave on; the final approver sees that approval and
     * decides with a comment, which a rejection requires. */
    @Test
    public void theFirstApproverPassesTheLeaveToTheFinalApprover() throws Exception {
        apply("10101", "CL", "05 Feb", "06 Feb", "2", "FD");
        PendingApproveRejectActivity screen = open("20010", 0, R.id.lv_pending_approve_leaves, 1,
                PendingApproveRejectActivity.class);
        // The first approver approves with a comment, which passes the leave on to 25166.
        decide(screen, R.id.btn_apprv_reject_approve, "ok by lead", "Leave Approved");

        screen = open("25166", 0, R.id.lv_pending_approve_leaves, 1, PendingApproveRejectActivity.class);
        assertEquals("Karan Shah", text(screen, R.id.tv_pending_apprv_reject_lv_apprv_by));
        assertEquals("ok by lead", text(screen, R.id.tv_pending_apprv_reject_lv_apprv_comments));
        // Rejecting with an empty comment only sets the field's error, without sending anything.
        screen.findViewById(R.id.btn_apprv_reject_reject).performClick();
        assertEquals("Your Comments Required To reject This Leave",
                String.valueOf(((EditText) screen.findViewById(R.id.edt_apprv_reject_comments)).getError()));
        // The host started from decide's intent has nothing left pending for 25166, so it shows
        // its no-record view.
        LeaveApprove host = start(LeaveApprove.class, decide(screen, R.id.btn_apprv_reject_reject, "year end", "Leave Rejected"));
        waitFor("no record", () -> host.findViewById(R.id.tv_pending_approve_leaves_no_record).isShown());
        String mine = call("getLeaveDetails", "empno=10101&p_a_r_c_flag=r&year=" + Y);
        // Both comments are kept: the final one as REASON and the first approver's as REASONApp1,
        // listed under "r".
        assertTrue(mine, mine.contains("\"REASON\":\"year end\"") && mine.contains("\"REASONApp1\":\"ok by lead\""));
    }

    /** A leave that is no longer pending is refused with the service's message, whose OK
     * returns to the approver's tabs. */
    @Test
    public void aLeaveNoLongerPendingIsRefused() throws Exception {
        // The id from apply is used to delete the leave after its screen opened, so the approval
        // meets a leave that is no longer pending.
        String id = apply("10102", "PL", "02 Mar", "04 Mar", "3", "FD");
        PendingApproveRejectActivity screen = open("25166", 0, R.id.lv_pending_approve_leaves, 1,
                PendingApproveRejectActivity.class);
        call("DeleteLeave", "strId=" + id + "&year=" + Y);
        screen.findViewById(R.id.btn_apprv_reject_approve).performClick();
        waitForAlert("This Leave is not pending with you");
        // Answering the refusal returns to LeaveApprove.
        answer(YES);
        assertEquals(LeaveApprove.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    /** The Cancellation tab lists the cancellations asked of this approver. */
    @Test
    public void theCancellationTabListsTheRequests() throws Exception {
        // The approved leave belongs to 10101, so its cancellation goes to 20010 first.
        askCancel(approved("PL", "02 Mar", "04 Mar", "3"), "trip called off");
        CancelledApproveRejectActivity screen = open("20010", 1, R.id.lv_cancelled_approve_leaves, 1,
                CancelledApproveRejectActivity.class);
        assertEquals("10101", text(screen, R.id.tv_apprv_reject_empno));
        assertEquals("trip called off", text(screen, R.id.tv_apprv_reject_can_empReason));
        assertEquals("family function", text(screen, R.id.tv_apprv_reject_leave_reason));
        assertFalse(screen.findViewById(R.id.tv_cancelled_apprv_reject_lv_apprv_by).isShown());
    }

    /** Both approvers approve the cancellation in turn, and the leave is cancelled. */
    @Test
    public void aCancellationIsApprovedAtBothLevels() throws Exception {
        askCancel(approved("PL", "02 Mar", "04 Mar", "3"), "trip called off");
        CancelledApproveRejectActivity screen = open("20010", 1, R.id.lv_cancelled_approve_leaves, 1,
                CancelledApproveRejectActivity.class);
        // 20010 approves with an empty comment; the final screen then shows "Cancellation
        // Approved" as that comment.
        decide(screen, R.id.btn_apprv_reject_approve, "", "Cancellation Approved");
        screen = open("25166", 1, R.id.lv_cancelled_approve_leaves, 1, CancelledApproveRejectActivity.class);
        assertEquals("Karan Shah", text(screen, R.id.tv_cancelled_apprv_reject_lv_apprv_by));
        assertEquals("Cancellation Approved", text(screen, R.id.tv_cancelled_apprv_reject_lv_apprv_comments));
        decide(screen, R.id.btn_apprv_reject_approve, "noted", "Cancellation Approved");
        String mine = call("getLeaveDetails", "empno=10101&p_a_r_c_flag=c&year=" + Y);
        // The final approver's comment is stored as REASON_CAN, listed under "c".
        assertTrue(mine, mine.contains("\"REASON_CAN\":\"noted\""));
    }

    /** A refused cancellation needs a comment and leaves the leave approved. */
    @Test
    public void aRefusedCancellationLeavesTheLeaveApproved() throws Exception {
        askCancel(approved("PL", "02 Mar", "04 Mar", "3"), "trip called off");
        CancelledApproveRejectActivity screen = open("20010", 1, R.id.lv_cancelled_approve_leaves, 1,
                CancelledApproveRejectActivity.class);
        screen.findViewById(R.id.btn_apprv_reject_reject).performClick();
        assertEquals("Your Comments Required To reject This Leave",
                String.valueOf(((EditText) screen.findViewById(R.id.edt_apprv_reject_comments)).getError()));
        // After the refused cancellation the leave is still listed under "a", with the refusal
        // comment as REASON_CAN.
        decide(screen, R.id.btn_apprv_reject_reject, "needed at work", "Cancellation Rejected");
        String mine = call("getLeaveDetails", "empno=10101&p_a_r_c_flag=a&year=" + Y);
        assertTrue(mine, mine.contains("\"REASON_CAN\":\"needed at work\""));
    }

    /** The ALL tab lists every leave of the approver's team, each with its details. */
    @Test
    public void theAllTabListsTheTeamsLeavesWithTheirDetails() throws Exception {
        // Builds three team leaves: a pending one of 10102, one of 10101 cancelled through both
        // levels with flag "C", and one of 10101 rejected by 20010.
        apply("10102", "PL", "02 Mar", "04 Mar", "3", "FD");
        String cancelled = approved("PL", "04 May", "05 May", "2");
        askCancel(cancelled, "trip called off");
        decideCancel(cancelled, "20010", "C", "fine");
        decideCancel(cancelled, "25166", "C", "noted");
        decide(apply("10101", "CL", "10 Apr", "10 Apr", "1", "FD"), "20010", "R", "busy month");
        loggedIn("25166");
        LeaveApprove host = start(LeaveApprove.class);
        tab(host, R.id.apprv_viewpager, 2);
        ListView all = rows(host, R.id.lv_all_leaves, 3);
        assertEquals("Vikram Das", text(row(all, 0), R.id.tv_apprv_arc_row_empname));
        // The pending leave has no decision yet, so the popup hides the approver name.
        Dialog d = tap(all, 0);
        assertEquals("Pending", text(d, R.id.tv_cust_all_arc_lv_leavestatus));
        assertFalse(shown(d, R.id.tv_cust_all_arc_lv_apprv_name));
        d = tap(all, 1);
        assertEquals("Cancelled", text(d, R.id.tv_cust_all_arc_lv_leavestatus));
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_arc_lv_apprv_name));
        assertEquals("trip called off", text(d, R.id.tv_cust_all_arc_lv_can_reason));
        assertEquals("noted", text(d, R.id.tv_cust_all_arc_lv_can_apprv_rsn));
        d = tap(all, 2);
        // For a rejected leave, the approver label reads "Rejected By" and the comment is the
        // rejection's.
        assertEquals("Rejected By", text(d, R.id.tv_cust_all_arc_lv_apprv_name_label));
        assertEquals("Karan Shah", text(d, R.id.tv_cust_all_arc_lv_apprv_name));
        assertEquals("busy month", text(d, R.id.tv_cust_all_arc_lv_apprv_comments));
    }

    /** The approver's filter, by employee name, narrows the tab's next list. */
    @Test
    public void theApproversFilterNarrowsTheNextList() throws Exception {
        // Three leaves for 25166: a pending and a rejected one of 10102, plus an approved one of
        // 10101.
        apply("10102", "PL", "02 Mar", "04 Mar", "3", "FD");
        approved("PL", "04 May", "05 May", "2");
        decide(apply("10102", "CL", "10 Apr", "10 Apr", "1", "FD"), "25166", "R", "busy month");
        loggedIn("25166");
        ActivityController<LeaveApprove> c = Robolectric.buildActivity(LeaveApprove.class).setup();
        LeaveApprove host = c.get();
        tab(host, R.id.apprv_viewpager, 2);
        rows(host, R.id.lv_all_leaves, 3);
        shadowOf(host).clickMenuItem(R.id.menu_item_filter_all_lv_apprv);
        ActivityLeaveApproverFilter filter = start(ActivityLeaveApproverFilter.class, waitForStart(host));
        // The typed text is a lowercase part of 10102's name and still matches both of that
        // employee's leaves, so two rows remain with the 10 Apr leave second.
        choose(filter, R.id.spinner_apprv_filter_emplv_leavetype, "All Leaves");
        ((EditText) filter.findViewById(R.id.actv_apprv_filter_emplv_emp)).setText("vikram");
        filter.findViewById(R.id.btn_apprv_filter_emplv_apply).performClick();
        waitFor("the filter to close", filter::isFinishing);

        // A pause and resume is enough for the host to load the filtered list again.
        c.pause().resume();
        ListView all = rows(host, R.id.lv_all_leaves, 2);
        assertEquals("10 Apr " + Y, text(row(all, 1), R.id.tv_apprv_arc_row_fromdate));
    }

    /** An approver with nothing to filter is told so; a filter that matches nothing is
     * answered on the filter screen. */
    @Test
    public void theApproversFilterRefusesWhenNothingMatches() throws Exception {
        askCancel(approved("PL", "04 May", "05 May", "2"), "trip called off");
        // 30001 has no team data, so the filter screen says so and hides apply.
        loggedIn("30001");
        ActivityLeaveApproverFilter filter = start(ActivityLeaveApproverFilter.class);
        waitForToast("You Don't Have Any Data to Filter");
        assertFalse(filter.findViewById(R.id.btn_apprv_filter_emplv_apply).isShown());

        loggedIn("20010");
        // 20010 does have data, but the name typed is outside 20010's team. The service's no-match
        // answer comes as an alert and the screen stays open.
        filter = start(ActivityLeaveApproverFilter.class, new Intent().putExtra("post_yn", "n"));
        choose(filter, R.id.spinner_apprv_filter_emplv_leavetype, "All Leaves");
        ((EditText) filter.findViewById(R.id.actv_apprv_filter_emplv_emp)).setText("vikram");
        filter.findViewById(R.id.btn_apprv_filter_emplv_apply).performClick();
        waitForAlert("No Data Found That Matches Your Filter");
        assertFalse(filter.isFinishing());
    }
}
