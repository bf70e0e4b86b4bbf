/*
 * Drives employee 10101's out door duty screens end to end. Each test logs in and seeds duties
 * directly through service calls (ODApply, SetODApproveReject, CancelOD, SetODApproveCancel). Only
 * then does it start ActivityOutDoor, ActivityOutDoorFilter or OutDoorApplyActivity, so the screen
 * loads the seeded state. The applied and decided helpers assert that every service answer
 * contains a quoted true, so a refused seed step fails at once instead of later as a wrong row
 * count. After UI actions the tests read back either the widgets or the service's getODDetails
 * answer.
 */
package com.welbedex.mobileave.balmer.outdoor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.outdoor.applier.ActivityOutDoorFilter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The employee's own out door duties: list, delete, cancel, filter and apply. */
public class OutDoorTest extends ListScreenTest {
    /**
     * Read once when the test instance is built; date() and every year parameter below use it, so
     * seeded duties fall in the year that is later queried.
     */
    private final int year = LocalDate.now().getYear();

    /**
     * Builds a day of the current year; for example, date(3, 2) is 2 March of year.
     */
    private LocalDate date(int month, int day) {
        return LocalDate.of(year, month, day);
    }

    /** Applies a duty of Asha Roy (10101) as OutDoorApplyActivity sends it. */
    private void applied(LocalDate from, LocalDate to, String days, String session, String fromTime, String toTime, String hours) throws Exception {
        // OD_flag is derived from days: an empty days string marks a time-wise duty (TIME), which
        // relies on the times and hours, while a value such as "2.5" gives DATE. The apply date is
        // always today, whatever the duty dates are.
        String answer = call("ODApply?OD_Empno=10101&OD_ApplyDate=" + day(LocalDate.now()) + "&OD_From_date=" + day(from)
                + "&OD_To_date=" + day(to) + "&OD_From_time=" + fromTime + "&OD_To_time=" + toTime + "&OD_days=" + days
                + "&OD_hours=" + hours + "&OD_session=" + session + "&OD_ClientName=Acme&OD_work=Audit&OD_location=Pune"
                + "&OD_flag=" + (days.isEmpty() ? "TIME" : "DATE") + "&ODTable_year=" + year);
        // The whole answer is the failure message, so a refused seed step shows the service's own
        // reason.
        assertTrue(answer, answer.contains("\"true\""));
    }

    /**
     * The same flag is sent as both strA_R_Flag and strA_C_Flag, so one helper serves
     * SetODApproveReject (A or R) and SetODApproveCancel (C or A).
     */
    private void decided(String method, String id, String approver, String flag, String reason) throws Exception {
        String answer = call(method + "?strId=" + id + "&aprv_empno=" + approver + "&strA_R_Flag=" + flag
                + "&strA_C_Flag=" + flag + "&strReason=" + reason + "&year=" + year);
        assertTrue(answer, answer.contains("\"true\""));
    }

    /**
     * Full approval takes two decisions in this order: 20010 first, 25166 second. The first test
     * shows that a duty with only the 20010 decision is still listed as Pending, awaiting the
     * second level.
     */
    private void approved(String id) throws Exception {
        decided("SetODApproveReject", id, "20010", "A", "Fine");
        decided("SetODApproveReject", id, "25166", "A", "Met client");
    }

    /**
     * Joins the status text of every row, in adapter order, with commas, for example
     * "Pending,Approved". An empty list gives an empty string.
     */
    private String statuses(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(i > 0 ? "," : "").append(text(row(list, i), R.id.tv_od_row_all_p_a_r_c_od_status));
        }
        return s.toString();
    }

    @Test
    public void myDutiesAreListedInTheirTabsWithTheirPopups() throws Exception {
        loggedIn("10101");
        // Seeds four duties, ids 1 to 4 in apply order, one per final state. Duty 1 has only the
        // first approval, so it stays pending. Duty 2 is time-wise and fully approved. Duty 3 is
        // rejected by the first approver. Duty 4 is approved and then cancelled with both
        // cancellation approvals.
        applied(date(3, 2), date(3, 4), "2.5", "FH", "", "", "");
        decided("SetODApproveReject", "1", "20010", "A", "Looks fine");
        applied(date(3, 10), date(3, 10), "", "", "09.00", "17.30", "8.30");
        approved("2");
        applied(date(4, 1), date(4, 1), "1.0", "FD", "", "", "");
        decided("SetODApproveReject", "3", "20010", "R", "Not needed");
        applied(date(5, 5), date(5, 6), "2.0", "FD", "", "", "");
        approved("4");
        // The cancellation reason is sent URL-encoded ("Trip%20off"); the Cancelled tab's popup
        // later shows it decoded as "Trip off".
        assertTrue(call("CancelOD?strId=4&str_N_Flag=N&strReason=Trip%20off&year=" + year).contains("true"));
        decided("SetODApproveCancel", "4", "20010", "C", "Agreed");
        decided("SetODApproveCancel", "4", "25166", "C", "Done");
        // Started only after all seeding, so the first load sees all four duties.
        ActivityOutDoor a = start(ActivityOutDoor.class);

        // The All tab lists every state, in apply order.
        ListView all = rows(a, R.id.lv_all_parc_od, 4);
        assertEquals("Pending,Approved,Rejected,Cancelled", statuses(all));
        // Row 1 is duty 2, the time-wise one, so the popup labels its figure Hours and shows the
        // from and to times instead of dates.
        Dialog d = tap(all, 1);
        assertEquals("Time", text(d, R.id.tv_cust_all_parc_od_od_type));
        assertEquals("Hours", text(d, R.id.tv_cust_all_parc_od_days_label));
        assertEquals("09.00 17.30 8.30", text(d, R.id.tv_cust_all_parc_od_from) + " "
                + text(d, R.id.tv_cust_all_parc_od_to) + " " + text(d, R.id.tv_cust_all_parc_od_days));
        // The approved-by field shows the final approver (25166), not the first one.
        assertEquals("Ravi Menon", text(d, R.id.tv_cust_all_parc_od_approved_by));
        d.dismiss();

        // Tab 1 holds only duty 2; its popup carries the second approver's comment and offers the
        // cancel button.
        d = tap(tab(a, R.id.viewpager_od, 1, R.id.lv_approved_od, 1), 0);
        assertEquals("Met client", text(d, R.id.tv_cust_cancel_od_approver_comments));
        assertTrue(shown(d, R.id.btn_cust_cancel_od_can_od));
        d.dismiss();

        // Tab 2 holds only duty 1. Its FH session shows as First Half, and the
        // pending-at-second-level label appears because only 20010 has decided.
        d = tap(tab(a, R.id.viewpager_od, 2, R.id.lv_pending_od, 1), 0);
        assertEquals("Pending Date 2.5 First Half", text(d, R.id.tv_cust_pending_od_od_status) + " "
                + text(d, R.id.tv_cust_pending_od_od_type) + " " + text(d, R.id.tv_cust_pending_od_days) + " "
                + text(d, R.id.tv_cust_pending_od_fh_sh));
        assertEquals("Karan Shah Looks fine", text(d, R.id.tv_cust_pending_od_apprv_by) + " "
                + text(d, R.id.tv_cust_pending_od_apprv_comments));
        assertTrue(shown(d, R.id.tv_cust_pending_od_pending_at_l2_label));
        d.dismiss();

        // Tab 3 holds duty 3, rejected by the first approver, whose name and reason are shown.
        d = tap(tab(a, R.id.viewpager_od, 3, R.id.lv_rejected_od, 1), 0);
        assertEquals("Karan Shah Not needed", text(d, R.id.tv_cust_rejected_od_rejected_by) + " "
                + text(d, R.id.tv_cust_rejected_od_reject_reason));
        d.dismiss();

        // Tab 4 shows the employee's cancellation reason next to the final cancellation approver's
        // comment.
        d = tap(tab(a, R.id.viewpager_od, 4, R.id.lv_cancelled_od, 1), 0);
        assertEquals("Trip off Done", text(d, R.id.tv_cust_cancelled_od_cancellation_reason) + " "
                + text(d, R.id.tv_cust_cancelled_od_can_apprv_cmts));
    }

    @Test
    public void emptyTabsShowNoRecord() throws Exception {
        loggedIn("10101");
        ActivityOutDoor a = start(ActivityOutDoor.class);
        // With nothing seeded, each tab shows its no-record view. Moving to the pending tab (index
        // 2) also raises a hint toast about the '+' button.
        waitShown(a, R.id.tv_all_parc_od_no_record);
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_od)).setCurrentItem(2);
        waitShown(a, R.id.tv_pending_od_no_record);
        waitForToast("Click '+' to start applying ");
    }

    @Test
    public void pendingDutiesAreDeletedAsSelected() throws Exception {
        loggedIn("10101");
        applied(date(3, 2), date(3, 2), "1.0", "FD", "", "", "");
        applied(date(3, 3), date(3, 3), "1.0", "FD", "", "", "");
        ActivityOutDoor a = start(ActivityOutDoor.class);
        ListView list = tab(a, R.id.viewpager_od, 2, R.id.lv_pending_od, 2);
        // The first delete is declined with the negative button. The second, for row 1 (the 3
        // March duty), is confirmed. The assertions expect the decline to delete nothing, the
        // toast to count one deletion, and only the 3 March duty to remain.
        select(list, 0);
        deleteSelected(list);
        answer(DialogInterface.BUTTON_NEGATIVE);
        select(list, 1);
        deleteSelected(list);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("1 Out Door entry(s) deleted");
        rows(a, R.id.lv_pending_od, 1);
        assertEquals(day(date(3, 2)), text(row(list, 0), R.id.tv_od_row_pending_from_date));
    }

    @Test
    public void deletingADutyDecidedMeanwhileIsRefused() throws Exception {
        loggedIn("10101");
        applied(date(3, 2), date(3, 2), "1.0", "FD", "", "", "");
        ActivityOutDoor a = start(ActivityOutDoor.class);
        ListView list = tab(a, R.id.viewpager_od, 2, R.id.lv_pending_od, 1);
        select(list, 0);
        deleteSelected(list);
        // The duty is approved at the first level between the delete prompt and its confirmation.
        // The confirmed delete is therefore expected to be refused with a toast instead of
        // removing the row.
        decided("SetODApproveReject", "1", "20010", "A", "ok");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("You Can't Delete this Out Door entry, it may be Approved or Rejected");
    }

    @Test
    public void cancellationOfAnApprovedDutyNeedsAReason() throws Exception {
        loggedIn("10101");
        applied(date(3, 2), date(3, 2), "1.0", "FD", "", "", "");
        approved("1");
        ActivityOutDoor a = start(ActivityOutDoor.class);
        Dialog d = tap(tab(a, R.id.viewpager_od, 1, R.id.lv_approved_od, 1), 0);
        EditText reason = d.findViewById(R.id.edt_cust_cancel_od_can_reason);
        // Pressing cancel with an empty reason sets an error on the reason field instead of
        // sending. Once a reason is entered, the request goes out, the popup closes, the approved
        // tab empties, and the All tab shows the duty as Cancellation Pending.
        d.findViewById(R.id.btn_cust_cancel_od_can_od).performClick();
        assertEquals("Reason Required for OD Cancellation", String.valueOf(reason.getError()));
        reason.setText("Client postponed");
        d.findViewById(R.id.btn_cust_cancel_od_can_od).performClick();
        waitForToast("Cancellation request sent");
        waitShown(a, R.id.tv_approved_od_no_record);
        assertFalse(d.isShowing());
        assertEquals("Cancellation Pending", statuses(tab(a, R.id.viewpager_od, 0, R.id.lv_all_parc_od, 1)));
    }

    @Test
    public void filterShowsTheMatchingDutiesOnce() throws Exception {
        loggedIn("10101");
        applied(date(3, 2), date(3, 4), "3.0", "FD", "", "", "");
        applied(date(3, 10), date(3, 10), "", "", "09.00", "17.30", "8.30");
        // Opened through a controller so the activity can be paused and resumed, which reloads its
        // list.
        ActivityController<ActivityOutDoor> c = open(ActivityOutDoor.class, new Intent());
        ListView all = rows(c.get(), R.id.lv_all_parc_od, 2);
        menu(c.get(), R.id.menu_item_filter);
        // The filter screen is started with the very intent that the Filter menu item launched.
        ActivityOutDoorFilter f = start(ActivityOutDoorFilter.class, waitForStart(c.get()));
        ((Spinner) f.findViewById(R.id.spinner_filter_od_od_type)).setSelection(2);
        // The test expects spinner item 2 to keep only time-wise duties (type T). Idle lets the
        // selection take effect before Apply is pressed.
        idle();
        f.findViewById(R.id.btn_filter_od_apply).performClick();
        waitFor("filter closes", f::isFinishing);
        // The first resume after filtering shows one row, the time-wise duty. The second resume
        // shows both duties again, so the filter is expected to apply to a single reload only.
        c.pause().resume();
        rows(c.get(), R.id.lv_all_parc_od, 1);
        assertEquals("T", text(row(all, 0), R.id.tv_od_row_all_p_a_r_c_od_type));
        c.pause().resume();
        rows(c.get(), R.id.lv_all_parc_od, 2);
    }

    @Test
    public void filterWantsBothDatesAndSaysWhenNothingMatches() throws Exception {
        loggedIn("10101");
        applied(date(3, 2), date(3, 4), "3.0", "FD", "", "", "");
        // A post_yn of "p" opens the filter for the pending list, where the status spinner is
        // expected to be hidden.
        Intent i = new Intent().putExtra("post_yn", "p");
        ActivityOutDoorFilter f = start(ActivityOutDoorFilter.class, i);
        assertFalse(f.findViewById(R.id.spinner_filter_od_od_status).isShown());
        f.findViewById(R.id.edt_filter_od_fromdate).performClick();
        pickDate(date(6, 1));
        // Apply with only a from date gives a toast asking for the to date.
        f.findViewById(R.id.btn_filter_od_apply).performClick();
        assertEquals("Please Select To Date", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.edt_filter_od_todate).performClick();
        pickDate(date(6, 30));
        f.findViewById(R.id.btn_filter_od_apply).performClick();
        // With both dates in June, where no seeded duty lies, an alert says nothing matches and
        // the filter screen stays open.
        assertEquals("No Data Found That Matches Your Filter", alert());
        assertFalse(f.isFinishing());
    }

    /**
     * Fills the three text fields that applyTellsWhatIsMissing shows are required: client name,
     * reason of visit and location.
     */
    private void fill(OutDoorApplyActivity a) {
        ((EditText) a.findViewById(R.id.edt_od_apply_client_name)).setText("Acme Ltd");
        ((EditText) a.findViewById(R.id.edt_od_apply_work)).setText("Audit");
        ((EditText) a.findViewById(R.id.edt_od_apply_location)).setText("Pune");
    }

    private void submit(OutDoorApplyActivity a) {
        // Every apply goes through the menu action followed by a positive answer to the
        // confirmation prompt.
        menu(a, R.id.action_od_apply);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void dutyIsAppliedDateWise() throws Exception {
        loggedIn("10101");
        OutDoorApplyActivity a = start(OutDoorApplyActivity.class);
        a.findViewById(R.id.tv_od_apply_from_date).performClick();
        pickDate(date(6, 1));
        a.findViewById(R.id.tv_od_apply_to_date).performClick();
        pickDate(date(6, 3));
        ((Spinner) a.findViewById(R.id.spinner_od_apply_session)).setSelection(1);
        // Session item 1 on a 1 to 3 June range gives 2.5 days: three days less half a day for one
        // half session. The stored row then has HF_1ST set to Y, so item 1 is the first half.
        idle();
        assertEquals("2.5", text(a, R.id.tv_od_apply_no_of_days));
        fill(a);
        submit(a);
        waitForToast("Out Door Applied Successfully");
        // A successful apply moves on to the out door list activity.
        assertEquals(ActivityOutDoor.class.getName(), waitForStart(a).getComponent().getClassName());
        // getODDetails with flag p returns the pending duties as JSON. Each expected key and value
        // is checked as a substring, with CODE D marking a date-wise duty.
        String row = call("getODDetails?empno=10101&p_a_r_c_n_flag=p&year=" + year);
        for (String field : new String[]{"\"CODE\":\"D\"", "\"ODFROM\":\"" + day(date(6, 1)), "\"ODTO\":\"" + day(date(6, 3)),
                "\"DAYS\":\"2.5\"", "\"PARTY\":\"Acme Ltd\"", "\"HF_1ST\":\"Y\""}) {
            assertTrue(row, row.contains(field));
        }
    }

    @Test
    public void dutyIsAppliedTimeWise() throws Exception {
        loggedIn("10101");
        OutDoorApplyActivity a = start(OutDoorApplyActivity.class);
        a.findViewById(R.id.rb_od_apply_time_wise).performClick();
        a.findViewById(R.id.tv_od_apply_date_of_od).performClick();
        pickDate(date(6, 10));
        a.findViewById(R.id.tv_od_apply_from_time).performClick();
        pickTime(9, 0);
        a.findViewById(R.id.tv_od_apply_to_time).performClick();
        pickTime(17, 30);
        // 09:00 to 17:30 shows as 8:30 on screen but is stored as 09.00, 17.30 and 8.30 with dots.
        // A time-wise duty also stores an empty DAYS.
        assertEquals("8:30", text(a, R.id.tv_od_apply_total_hours));
        fill(a);
        submit(a);
        waitForToast("Out Door Applied Successfully");
        String row = call("getODDetails?empno=10101&p_a_r_c_n_flag=p&year=" + year);
        for (String field : new String[]{"\"CODE\":\"T\"", "\"ODFROM\":\"" + day(date(6, 10)), "\"FROM_TIME\":\"09.00\"",
                "\"TO_TIME\":\"17.30\"", "\"HOURS\":\"8.30\"", "\"DAYS\":\"\""}) {
            assertTrue(row, row.contains(field));
        }
    }

    @Test
    public void toTimeBeforeFromTimeWrapsPastMidnight() throws Exception {
        loggedIn("10101");
        OutDoorApplyActivity a = start(OutDoorApplyActivity.class);
        a.findViewById(R.id.rb_od_apply_time_wise).performClick();
        a.findViewById(R.id.tv_od_apply_from_time).performClick();
        pickTime(10, 30);
        a.findViewById(R.id.tv_od_apply_to_time).performClick();
        pickTime(10, 0);
        // A to time before the from time counts forward past midnight: 10:30 to 10:00 is 24:00
        // minus 0:30, which gives 23:30.
        assertEquals("23:30", text(a, R.id.tv_od_apply_total_hours));
    }

    @Test
    public void applyTellsWhatIsMissing() throws Exception {
        loggedIn("10101");
        OutDoorApplyActivity a = start(OutDoorApplyActivity.class);
        // Each submit stops at the first missing item, in this order: dates, client name, reason
        // of visit, then location. In time-wise mode the order is the date of duty, then the from
        // and to times.
        submit(a);
        assertEquals("Please select proper from date and to date", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_od_apply_from_date).performClick();
        pickDate(date(6, 10));
        a.findViewById(R.id.tv_od_apply_to_date).performClick();
        // A to date earlier than the from date (10 June, then 8 June) raises an alert as soon as
        // it is picked, before any submit.
        pickDate(date(6, 8));
        assertEquals("From Date should not be greater than To Date. Please select proper Dates", alert());
        answer(DialogInterface.BUTTON_POSITIVE);
        a.findViewById(R.id.tv_od_apply_to_date).performClick();
        pickDate(date(6, 12));
        EditText client = a.findViewById(R.id.edt_od_apply_client_name), work = a.findViewById(R.id.edt_od_apply_work),
                location = a.findViewById(R.id.edt_od_apply_location);
        submit(a);
        assertEquals("Please Enter Client Name", String.valueOf(client.getError()));
        client.setText("Acme");
        submit(a);
        assertEquals("Enter Reason of visit", String.valueOf(work.getError()));
        work.setText("Audit");
        submit(a);
        assertEquals("Please Enter Location", String.valueOf(location.getError()));

        a.findViewById(R.id.rb_od_apply_time_wise).performClick();
        submit(a);
        // Time-wise mode uses its own single date field, so the date range filled above does not
        // count and the out door date is asked for first.
        assertEquals("Please Select Out Door Date", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_od_apply_date_of_od).performClick();
        pickDate(date(6, 10));
        submit(a);
        assertEquals("Please Select Proper FromTime and ToTime", ShadowToast.getTextOfLatestToast());
        // No submit above got through, so the list across all five states p, a, r, c and n still
        // answers No Record Found.
        assertTrue(call("getODDetails?empno=10101&p_a_r_c_n_flag=p,a,r,c,n&year=" + year).contains("No Record Found"));
    }

    @Test
    public void overlappingDutyIsRefusedByTheService() throws Exception {
        loggedIn("10101");
        applied(date(6, 1), date(6, 3), "3.0", "FD", "", "", "");
        OutDoorApplyActivity a = start(OutDoorApplyActivity.class);
        a.findViewById(R.id.tv_od_apply_from_date).performClick();
        pickDate(date(6, 2));
        a.findViewById(R.id.tv_od_apply_to_date).performClick();
        pickDate(date(6, 2));
        fill(a);
        submit(a);
        // The 2 June duty lies inside the seeded 1 to 3 June duty, so the service refuses it. The
        // alert quotes the existing range, and the apply screen stays open.
        assertEquals("Out Door already applied between " + day(date(6, 1)) + " and " + day(date(6, 3)), alert());
        assertFalse(a.isFinishing());
    }
}
