package com.welbedex.mobileave.balmer.leave;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.welbedex.mobileave.balmer.AppTest;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** The leave tests' way of reaching states and reading the screens of the leave module. */
abstract class LeaveBase extends AppTest {
    static final String Y = String.valueOf(LocalDate.now().getYear());
    /** The service numbers applications 1, 2, ... in each test. */
    private int applied;

    /** Calls a method of the service as the app does, with the query as given. */
    String call(String method, String query) throws Exception {
        return new GetHttp().run(service.origin() + "/WebService1.asmx/" + method + "?" + query.replace(" ", "%20"));
    }

    /** Applies for a leave of the employee from day dd.MM to day dd.MM of this year; returns its ID. */
    String apply(String emp, String type, String from, String to, String days, String session) throws Exception {
        String answer = call("LeaveApply", "Emp_no=" + emp + "&Applied_date=01 Jan " + Y + "&Leave_type=" + type
                + "&From_date=" + from + " " + Y + "&To_date=" + to + " " + Y + "&Number_of_days=" + days
                + "&Leave_session=" + session + "&Remarks=family function&strTRCD=4&year=" + Y);
        assertEquals("{\"status\":\"true\",\"msg\":\"Leave Applied Successfully\"}", answer);
        return String.valueOf(++applied);
    }

    void decide(String id, String approver, String flag, String reason) {
        service.applications.decide(service.applications.leave, id, approver, flag, reason);
    }

    /** Approves a leave of 10101 at both levels. */
    String approved(String type, String from, String to, String days) throws Exception {
        String id = apply("10101", type, from, to, days, "FD");
        decide(id, "20010", "A", "ok by lead");
        decide(id, "25166", "A", "enjoy");
        return id;
    }

    void askCancel(String id, String reason) throws Exception {
        call("CancelLeave", "strId=" + id + "&str_N_Flag=N&strReason=" + reason + "&year=" + Y);
    }

    void decideCancel(String id, String approver, String flag, String reason) throws Exception {
        call("SetApproveCancel", "strId=" + id + "&aprv_empno=" + approver + "&strA_C_Flag=" + flag
                + "&strReason=" + reason + "&year=" + Y);
    }

    void click(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
    }

    /** Taps a row, and returns the popup that it opens. */
    Dialog tap(ListView lv, int position) throws Exception {
        click(lv, position);
        return waitForDialog();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    /** Chooses Delete in the action mode that a long press on the list started. */
    void delete(ListView list) {
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();
    }

    /** The message of the latest alert, of either kind. */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? text(d, android.R.id.message)
                : String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getMessage());
    }

    void waitForAlert(final String message) throws Exception {
        waitFor("the alert " + message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(message()));
    }

    /** Opens the date picker of the view and sets the day (month 1-12) of this year. */
    void pick(View field, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Integer.parseInt(Y), month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void choose(Activity a, int spinner, final String item) throws Exception {
        final Spinner s = a.findViewById(spinner);
        waitFor(item + " in the spinner", () -> s.getAdapter() != null && indexOf(s, item) >= 0);
        s.setSelection(indexOf(s, item));
        idle();
    }

    private static int indexOf(Spinner s, String item) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }
}
