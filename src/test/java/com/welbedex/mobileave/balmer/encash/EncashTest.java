/*
 * Checks the leave encashment screens by starting them directly: the tabbed list with its detail
 * popups, deleting pending entries, the filter screen and applying. Data is seeded through the
 * LeaveEncashApply endpoint, and decisions are made straight in the test service's application
 * store; ids follow application order from 1, so decided("2") acts on the second entry applied.
 * Helpers from ListScreenTest wait for row counts, switch tabs, select rows and answer dialogs.
 * The list reloads when the activity resumes, which the filter and failure tests drive through
 * pause and resume on a controller.
 */
package com.welbedex.mobileave.balmer.encash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.encash.applier.ActivityEncashFilter;
import com.welbedex.mobileave.balmer.outdoor.ListScreenTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leave encashment, whose menu items the dashboard hides: its screens work when started. */
public class EncashTest extends ListScreenTest {
    /**
     * Dates are built in the current year so they fall within the year the list and the service
     * query.
     */
    private final int year = LocalDate.now().getYear();

    /** Applies an encashment of privilege leave for Asha Roy (10101), as EncashApplyActivity sends it. */
    private void applied(int month, int day, String days) throws Exception {
        // The date goes through the shared day helper, the leave type is always PL, and the year
        // parameter matches the date's year.
        String answer = call("LeaveEncashApply?Emp_no=10101&Encash_date=" + day(LocalDate.of(year, month, day))
                + "&Leave_type=PL&Number_of_days=" + days + "&year=" + year);
        assertTrue(answer, answer.contains("\"true\""));
    }

    /** The first-level approver decides; an approval goes on to the final approver. */
    private void decided(String id, String flag, String reason) {
        // The first decision is made by approver 20010. An approval carries the fixed comment
        // Checked and passes the caller's reason to the final step by 25166; a rejection stops at
        // the first level with the caller's reason.
        assertTrue(service.applications.decide(service.applications.encash, id, "20010", flag, flag.equals("A") ? "Checked" : reason).contains("true"));
        if (flag.equals("A")) {
            assertTrue(service.applications.decide(service.applications.encash, id, "25166", "A", reason).contains("true"));
        }
    }

    /**
     * Joins each row's status with commas, for example Pending,Approved,Rejected for three rows,
     * so count and order are checked in one assertion.
     */
    private String statuses(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(i > 0 ? "," : "").append(text(row(list, i), R.id.tv_en_row_all_p_a_r_en_status));
        }
        return s.toString();
    }

    @Test
    public void myEncashmentsAreListedInTheirTabsWithTheirPopups() throws Exception {
        // Three entries: the first stays pending, the second (id 2) is approved at both levels and
        // the third (id 3) is rejected. The All tab lists them in application order.
        loggedIn("10101");
        applied(1, 5, "2");
        applied(1, 6, "3");
        decided("2", "A", "For payout");
        applied(1, 7, "1");
        decided("3", "R", "Not now");
        ActivityEncash a = start(ActivityEncash.class);

        ListView all = rows(a, R.id.lv_all_par_en, 3);
        assertEquals("Pending,Approved,Rejected", statuses(all));
        Dialog d = tap(all, 1);
        // Status, days, approver and final comment are joined with spaces into one string; the
        // comment is the final step's reason, not the first level's Checked.
        assertEquals("Approved 3 Ravi Menon For payout", text(d, R.id.tv_cust_all_par_en_status) + " "
                + text(d, R.id.tv_cust_all_par_en_days) + " " + text(d, R.id.tv_cust_all_par_en_apprv_by) + " "
                + text(d, R.id.tv_cust_all_par_en_apprv_comments));
        d.dismiss();

        // Tab 1 is Approved, 2 Pending and 3 Rejected; tab waits until the given tab shows the
        // expected row count.
        d = tap(tab(a, R.id.viewpager_en, 1, R.id.lv_approved_en, 1), 0);
        assertEquals(day(LocalDate.of(year, 1, 6)) + " Ravi Menon For payout", text(d, R.id.tv_cust_approved_en_date) + " "
                + text(d, R.id.tv_cust_approved_en_apprv_by) + " " + text(d, R.id.tv_cust_approved_en_apprv_comments));
        d.dismiss();

        d = tap(tab(a, R.id.viewpager_en, 2, R.id.lv_pending_en, 1), 0);
        // The pending popup shows leave code PL and the 2 days of the first application.
        assertEquals("Pending PL 2", text(d, R.id.tv_cust_pending_en_status) + " "
                + text(d, R.id.tv_cust_pending_en_leave_code) + " " + text(d, R.id.tv_cust_pending_en_days));
        d.dismiss();

        d = tap(tab(a, R.id.viewpager_en, 3, R.id.lv_rejected_en, 1), 0);
        // A rejection shows the first-level approver together with the reason given.
        assertEquals("Karan Shah Not now", text(d, R.id.tv_cust_rejected_en_apprv_by) + " "
                + text(d, R.id.tv_cust_rejected_en_apprv_comments));
    }

    @Test
    public void emptyListShowsNoRecord() throws Exception {
        loggedIn("10101");
        ActivityEncash a = start(ActivityEncash.class);
        // With no entries, the All tab shows its no-record text.
        waitShown(a, R.id.tv_all_par_en_no_record);
    }

    @Test
    public void pendingEncashmentsAreDeletedAsSelected() throws Exception {
        loggedIn("10101");
        applied(1, 5, "1");
        applied(1, 6, "1");
        ActivityEncash a = start(ActivityEncash.class);
        // Two pending rows. The first delete is cancelled with the negative button; after row 1 is
        // selected and the delete confirmed, one entry is deleted and the entry dated 5 January
        // remains.
        ListView list = tab(a, R.id.viewpager_en, 2, R.id.lv_pending_en, 2);
        select(list, 0);
        deleteSelected(list);
        answer(DialogInterface.BUTTON_NEGATIVE);
        select(list, 1);
        deleteSelected(list);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("1 Encash entry(s) deleted");
        rows(a, R.id.lv_pending_en, 1);
        assertEquals(day(LocalDate.of(year, 1, 5)), text(row(list, 0), R.id.tv_en_row_pending_en_date));
    }

    @Test
    public void deletingAnEncashmentDecidedMeanwhileIsRefused() throws Exception {
        loggedIn("10101");
        applied(1, 5, "1");
        ActivityEncash a = start(ActivityEncash.class);
        ListView list = tab(a, R.id.viewpager_en, 2, R.id.lv_pending_en, 1);
        select(list, 0);
        deleteSelected(list);
        // The entry is rejected after the delete was asked for but before it is confirmed, so the
        // service refuses the delete.
        decided("1", "R", "No");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForToast("You Can't Delete this Encash entry, it may be Approved or Rejected");
    }

    @Test
    public void filterShowsTheMatchingEncashmentsOnce() throws Exception {
        loggedIn("10101");
        applied(1, 5, "1");
        applied(1, 6, "1");
        decided("2", "A", "ok");
        // A controller is kept so the same activity can be paused and resumed, and each resume
        // reloads the list.
        ActivityController<ActivityEncash> c = open(ActivityEncash.class, new Intent());
        ListView all = rows(c.get(), R.id.lv_all_par_en, 2);
        menu(c.get(), R.id.menu_item_filter);
        ActivityEncashFilter f = start(ActivityEncashFilter.class, waitForStart(c.get()));
        Spinner types = f.findViewById(R.id.spinner_filter_emp_en_leavetype);
        // Exactly two leave types are loaded, the first being Privilege Leave.
        waitFor("leave types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        assertEquals("Privilege Leave", types.getAdapter().getItem(0));
        types.setSelection(0);
        ((Spinner) f.findViewById(R.id.spinner_filter_emp_en_leavestatus)).setSelection(2);
        // Type 0 with status position 2 keeps only the approved entry, as the row check below
        // confirms.
        idle();
        f.findViewById(R.id.btn_filter_emp_en_apply).performClick();
        waitFor("filter closes", f::isFinishing);
        // The first resume after the filter closes shows one row; the next resume shows both
        // again, so a filter applies to a single reload.
        c.pause().resume();
        rows(c.get(), R.id.lv_all_par_en, 1);
        assertEquals("Approved", statuses(all));
        c.pause().resume();
        rows(c.get(), R.id.lv_all_par_en, 2);
    }

    @Test
    public void aFailedReloadShowsNoStaleEncashments() throws Exception {
        loggedIn("10101");
        applied(1, 5, "1");
        ActivityController<ActivityEncash> c = open(ActivityEncash.class, new Intent());
        rows(c.get(), R.id.lv_all_par_en, 1);
        // With the service stopped the reload fails, and the list must drop the old row instead of
        // keeping it.
        service.stop();
        c.pause().resume();
        waitForToast("Error 0x003.Server not responding. Try again later.");
        rows(c.get(), R.id.lv_all_par_en, 0);
    }

    @Test
    public void filterWantsBothDatesAndSaysWhenNothingMatches() throws Exception {
        loggedIn("10101");
        applied(1, 5, "1");
        // With post_yn set to p, the status spinner is not shown.
        ActivityEncashFilter f = start(ActivityEncashFilter.class, new Intent().putExtra("post_yn", "p"));
        assertFalse(f.findViewById(R.id.spinner_filter_emp_en_leavestatus).isShown());
        // Only the To date is set at first, so Apply refuses with the From date toast. Once both
        // are set, the range 1 to 4 January misses the entry of 5 January, so an alert shows and
        // the filter stays open.
        f.findViewById(R.id.edt_filter_emp_en_todate).performClick();
        pickDate(LocalDate.of(year, 1, 4));
        f.findViewById(R.id.btn_filter_emp_en_apply).performClick();
        assertEquals("Please Select From Date", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.edt_filter_emp_en_fromdate).performClick();
        pickDate(LocalDate.of(year, 1, 1));
        f.findViewById(R.id.btn_filter_emp_en_apply).performClick();
        assertEquals("No Data Found That Matches Your Filter", alert());
        assertFalse(f.isFinishing());
    }

    /** Opens the apply screen with the button of the encash list, as the user does. */
    private EncashApplyActivity applyScreen() throws Exception {
        // Opens the apply screen through the list's floating button and waits for both leave types
        // before returning it.
        ActivityEncash list = start(ActivityEncash.class);
        list.findViewById(R.id.fab).performClick();
        EncashApplyActivity a = start(EncashApplyActivity.class, waitForStart(list));
        Spinner types = a.findViewById(R.id.spinner_en_apply_lv_type_label);
        waitFor("leave types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        return a;
    }

    private void submit(EncashApplyActivity a) {
        // Presses Apply, idles so a confirmation dialog can appear, and answers it with the
        // positive button.
        a.findViewById(R.id.btn_en_apply_apply).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void encashmentIsApplied() throws Exception {
        loggedIn("10101");
        EncashApplyActivity a = applyScreen();
        a.findViewById(R.id.edt_en_apply_date_label).performClick();
        pickDate(LocalDate.now());
        ((Spinner) a.findViewById(R.id.spinner_en_apply_lv_type_label)).setSelection(0);
        idle();
        ((EditText) a.findViewById(R.id.edt_en_apply_no_of_days)).setText("4");
        submit(a);
        waitForToast("Encash Applied Successfully");
        assertEquals(ActivityEncash.class.getName(), waitForStart(a).getComponent().getClassName());
        // Reads the pending entries straight from the service to confirm what the screen sent:
        // leave code PL, today's date and 4 days.
        String row = call("getLeaveEncashDetails?empno=10101&p_a_r_flag=P&year=" + year);
        for (String field : new String[]{"\"LVCODE\":\"PL\"", "\"FROMDATE\":\"" + day(LocalDate.now()), "\"DAYS\":\"4\""}) {
            assertTrue(row, row.contains(field));
        }
    }

    @Test
    public void applyTellsWhatIsMissingAndTheServiceRefusesTooManyDays() throws Exception {
        loggedIn("10101");
        EncashApplyActivity a = applyScreen();
        // Each submit reports the next missing input in order: the date and the leave type as
        // toasts, then the days as a field error.
        submit(a);
        assertEquals("Please Select Encash Date", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.edt_en_apply_date_label).performClick();
        pickDate(LocalDate.now());
        submit(a);
        assertEquals("Please Select Leave Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) a.findViewById(R.id.spinner_en_apply_lv_type_label)).setSelection(0);
        idle();
        EditText days = a.findViewById(R.id.edt_en_apply_no_of_days);
        submit(a);
        assertEquals("Please enter number of days", String.valueOf(days.getError()));
        // 16 days passes the screen's checks, but the service refuses it for balance; the alert is
        // shown and the screen stays open.
        days.setText("16");
        submit(a);
        assertEquals("Insufficient Privilege Leave balance", alert());
        assertFalse(a.isFinishing());
    }
}
