/*
 * Drives the approvers' out door duty screens under Robolectric against the attendance service.
 * Each test applies full-day duties for dates in March of the current year through the service,
 * and may decide or cancel them through further calls. It then logs in as an approver and works
 * the decision screen reached from the first row of a list tab. Duty ids follow the order of
 * application within a test, starting at 1. For 10101, 20010 decides before 25166, and 25166
 * decides 10102's duties.
 */
package com.welbedex.mobileave.balmer.outdoor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.outdoor.approver.ActivityOutDoorApproverFilter;
import com.welbedex.mobileave.balmer.outdoor.approver.CancelledODApproveRejectActivity;
import com.welbedex.mobileave.balmer.outdoor.approver.PendingODApproveRejectActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The approver's side of out door duties: pending, cancellation requests, all, and the filter. */
public class OutDoorApproveTest extends ListScreenTest {
    /**
     * Set once per test instance, so every date built here and the year sent to the service follow
     * the current year.
     */
    private final int year = LocalDate.now().getYear();

    /** Applies a date-wise duty for the employee through the service, as the apply screen sends it. */
    private void applied(String empNo, int month, int day) throws Exception {
        // The duty covers one whole day (FD session, 1.0 days, no times) with today as the apply
        // date. The assert passes the service's answer as its message, so a refusal shows what the
        // service said.
        String d = day(LocalDate.of(year, month, day));
        String answer = call("ODApply?OD_Empno=" + empNo + "&OD_ApplyDate=" + day(LocalDate.now()) + "&OD_From_date=" + d
                + "&OD_To_date=" + d + "&OD_From_time=&OD_To_time=&OD_days=1.0&OD_hours=&OD_session=FD"
                + "&OD_ClientName=Acme&OD_work=Audit&OD_location=Pune&OD_flag=DATE&ODTable_year=" + year);
        assertTrue(answer, answer.contains("\"true\""));
    }

    /**
     * The same flag is sent as both the approve/reject flag and the approve/cancel flag, so one
     * helper serves the duty decision and the cancellation decision methods. The reason is always
     * ok.
     */
    private void decided(String method, String id, String approver, String flag) throws Exception {
        assertTrue(call(method + "?strId=" + id + "&aprv_empno=" + approver + "&strA_R_Flag=" + flag + "&strA_C_Flag=" + flag
                + "&strReason=ok&year=" + year).contains("\"true\""));
    }

    /** Opens the approver's list on the tab and taps its first row, which opens the decision screen. */
    private Intent openFirst(int tab, int listId) throws Exception {
        // The tab must hold exactly one row. Tapping it starts the decision screen and finishes
        // the list, and the returned intent is used to start that screen.
        OutDoorApproveActivity host = start(OutDoorApproveActivity.class);
        tap(tab(host, R.id.viewpager_od_approve, tab, listId, 1), 0);
        Intent next = waitForStart(host);
        assertTrue(host.isFinishing());
        return next;
    }

    /**
     * Always reads 10101's duties; flag r gives the rejected ones.
     */
    private String list(String flag) throws Exception {
        return call("getODDetails?empno=10101&p_a_r_c_n_flag=" + flag + "&year=" + year);
    }

    @Test
    public void dutyIsApprovedByTheLeadThenRejectedByHr() throws Exception {
        // Duty 1, for 10101 on 2 March, goes to 20010 first.
        applied("10101", 3, 2);
        loggedIn("20010");
        PendingODApproveRejectActivity a = start(PendingODApproveRejectActivity.class, openFirst(0, R.id.lv_pending_approve_od));
        assertEquals("10101 Asha Roy Date Acme", text(a, R.id.tv_pending_od_approve_reject_emp_no) + " "
                + text(a, R.id.tv_pending_od_approve_reject_emp_name) + " " + text(a, R.id.tv_pending_od_approve_reject_od_type)
                + " " + text(a, R.id.tv_pending_od_approve_reject_client_name));
        // At the first level the earlier-approver line is hidden.
        assertFalse(a.findViewById(R.id.tv_pending_apprv_reject_od_apprv_by).isShown());
        ((EditText) a.findViewById(R.id.edt_pending_od_approve_reject_comments)).setText("Go ahead");
        a.findViewById(R.id.btn_pending_od_approve_reject_approve).performClick();
        waitForToast("Out Door Approved");
        assertEquals(OutDoorApproveActivity.class.getName(), waitForStart(a).getComponent().getClassName());

        loggedIn("25166");
        // 25166 then sees the first approver and the comment typed there.
        a = start(PendingODApproveRejectActivity.class, openFirst(0, R.id.lv_pending_approve_od));
        assertEquals("Karan Shah Go ahead", text(a, R.id.tv_pending_apprv_reject_od_apprv_by) + " "
                + text(a, R.id.tv_pending_apprv_reject_od_apprv_comments));
        EditText comments = a.findViewById(R.id.edt_pending_od_approve_reject_comments);
        // Rejecting without comments sets an error and sends nothing.
        a.findViewById(R.id.btn_pending_od_approve_reject_reject).performClick();
        assertEquals("Your comments required to reject this OD", String.valueOf(comments.getError()));
        comments.setText("No budget");
        a.findViewById(R.id.btn_pending_od_approve_reject_reject).performClick();
        waitForToast("Out Door Rejected");
        // The rejected list records the rejecting approver's name and the comment as REASON.
        String rejected = list("r");
        assertTrue(rejected, rejected.contains("\"appr_name\":\"Ravi Menon\"") && rejected.contains("\"REASON\":\"No budget\""));
    }

    @Test
    public void decisionOnADutyNoLongerPendingIsRefused() throws Exception {
        applied("10101", 3, 2);
        loggedIn("20010");
        PendingODApproveRejectActivity a = start(PendingODApproveRejectActivity.class, openFirst(0, R.id.lv_pending_approve_od));
        // Duty 1 is deleted through the service while its decision screen is open, so the later
        // approval is refused.
        assertTrue(call("DeleteOD?strId=1&year=" + year).contains("true"));
        a.findViewById(R.id.btn_pending_od_approve_reject_approve).performClick();
        assertEquals("This Out Door is not pending with you", alert());
        // OK on the alert returns to the approver list.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(OutDoorApproveActivity.class.getName(), waitForStart(a).getComponent().getClassName());
    }

    @Test
    public void cancellationIsApprovedByTheLeadThenRejectedByHr() throws Exception {
        applied("10101", 3, 2);
        decided("SetODApproveReject", "1", "20010", "A");
        decided("SetODApproveReject", "1", "25166", "A");
        // Both levels approve, then a cancellation with reason Trip off is requested; %20 encodes
        // the space.
        assertTrue(call("CancelOD?strId=1&str_N_Flag=N&strReason=Trip%20off&year=" + year).contains("true"));
        loggedIn("20010");
        CancelledODApproveRejectActivity a = start(CancelledODApproveRejectActivity.class, openFirst(1, R.id.lv_cancelled_approve_od));
        // The cancelled-on date is today, the day the request was made.
        assertEquals(day(LocalDate.now()) + " Trip off", text(a, R.id.tv_cancelled_od_approve_reject_cancelled_on) + " "
                + text(a, R.id.tv_cancelled_od_approve_reject_cancellation_reason));
        assertFalse(a.findViewById(R.id.tv_cancelled_apprv_reject_od_apprv_by).isShown());
        a.findViewById(R.id.btn_cancelled_od_approve_reject_approve).performClick();
        waitForToast("Cancellation Approved");
        // After the decision, the approver list reopens on the cancellations tab at position 1.
        OutDoorApproveActivity host = start(OutDoorApproveActivity.class, waitForStart(a));
        assertEquals(1, ((ViewPager) host.findViewById(R.id.viewpager_od_approve)).getCurrentItem());

        loggedIn("25166");
        a = start(CancelledODApproveRejectActivity.class, openFirst(1, R.id.lv_cancelled_approve_od));
        assertEquals("Karan Shah Cancellation Approved", text(a, R.id.tv_cancelled_apprv_reject_od_apprv_by) + " "
                + text(a, R.id.tv_cancelled_apprv_reject_od_apprv_comments));
        EditText comments = a.findViewById(R.id.edt_cancelled_od_approve_reject_comments);
        // Rejecting the cancellation without comments sets an error and sends nothing.
        a.findViewById(R.id.btn_cancelled_od_approve_reject_reject).performClick();
        assertEquals("Your comments required to reject this OD", String.valueOf(comments.getError()));
        comments.setText("Client insists");
        a.findViewById(R.id.btn_cancelled_od_approve_reject_reject).performClick();
        waitForToast("Cancellation Rejected");

        // Back as 10101, the duty stays in the approved tab. It shows both the request reason and
        // the rejection comment, and it cannot be cancelled again.
        loggedIn("10101");
        ActivityOutDoor mine = start(ActivityOutDoor.class);
        Dialog d = tap(tab(mine, R.id.viewpager_od, 1, R.id.lv_approved_od, 1), 0);
        assertEquals("Trip off Client insists", text(d, R.id.tv_cust_cancel_od_cancellation_reason) + " "
                + text(d, R.id.tv_cust_cancel_od_cancellation_reject_reason));
        assertFalse(shown(d, R.id.btn_cust_cancel_od_can_od));
    }

    @Test
    public void allDutiesShowTheirStatusAndDetails() throws Exception {
        // Duty 2, of 10102, is rejected by 25166 while duty 1 still waits. The all tab at position
        // 2 lists them in that order.
        applied("10101", 3, 2);
        applied("10102", 3, 3);
        decided("SetODApproveReject", "2", "25166", "R");
        loggedIn("25166");
        OutDoorApproveActivity a = start(OutDoorApproveActivity.class);
        ListView all = tab(a, R.id.viewpager_od_approve, 2, R.id.lv_all_od, 2);
        assertEquals("Pending", text(row(all, 0), R.id.tv_od_row_apprv_all_od_od_status));
        Dialog d = tap(all, 1);
        assertEquals("10102 Vikram Das Rejected Ravi Menon", text(d, R.id.tv_cust_all_arc_od_emp_no) + " "
                + text(d, R.id.tv_cust_all_arc_od_emp_name) + " " + text(d, R.id.tv_cust_all_arc_od_od_status) + " "
                + text(d, R.id.tv_cust_all_arc_od_approved_by));
    }

    @Test
    public void approverFilterNarrowsTheTeamsDutiesOnce() throws Exception {
        applied("10101", 3, 2);
        applied("10102", 3, 3);
        loggedIn("25166");
        // A controller keeps the host alive so it can be paused and resumed around the filter
        // screen, and each resume loads its list again.
        ActivityController<OutDoorApproveActivity> c = open(OutDoorApproveActivity.class, new Intent());
        ListView all = tab(c.get(), R.id.viewpager_od_approve, 2, R.id.lv_all_od, 2);
        menu(c.get(), R.id.menu_item_filter_all_lv_apprv);
        ActivityOutDoorApproverFilter f = start(ActivityOutDoorApproverFilter.class, waitForStart(c.get()));
        AutoCompleteTextView name = f.findViewById(R.id.actv_apprvr_filter_od_emp_name);
        waitFor("names", () -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
        // A name that matches no duty draws an alert and keeps the filter screen open.
        name.setText("Nobody");
        f.findViewById(R.id.btn_apprvr_filter_od_apply).performClick();
        assertEquals("No Data Found That Matches Your Filter", alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The second text matches only 10102's duty.
        name.setText("Vikram");
        f.findViewById(R.id.btn_apprvr_filter_od_apply).performClick();
        waitFor("filter closes", f::isFinishing);
        // The first resume applies the filter and leaves one row. The next resume shows both
        // duties again, so the filter lasts for one load.
        c.pause().resume();
        rows(c.get(), R.id.lv_all_od, 1);
        assertEquals("10102", text(row(all, 0), R.id.tv_od_row_apprv_all_od_emp_no));
        c.pause().resume();
        rows(c.get(), R.id.lv_all_od, 2);
    }

    @Test
    public void approverWithNothingToDecideSeesNoRecordAndCannotFilter() throws Exception {
        // With no duties applied, 20010's pending tab shows its no-record view. The filter screen
        // then reports that there is nothing to filter and hides Apply.
        loggedIn("20010");
        OutDoorApproveActivity a = start(OutDoorApproveActivity.class);
        waitShown(a, R.id.tv_pending_approve_od_no_record);
        ActivityOutDoorApproverFilter f = start(ActivityOutDoorApproverFilter.class, new Intent().putExtra("post_yn", "p"));
        waitForToast("You Don't Have Any Data to Filter");
        assertFalse(f.findViewById(R.id.btn_apprvr_filter_od_apply).isShown());
    }
}
