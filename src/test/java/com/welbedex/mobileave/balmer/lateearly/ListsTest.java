package com.welbedex.mobileave.balmer.lateearly;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welbedex.mobileave.balmer.AppTest;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import webservice.Applications;

/** Helpers shared by the late/early and manual punch tests: service calls, tabs, rows, popups. */
public abstract class ListsTest extends AppTest {
    protected static final String YEAR = String.valueOf(LocalDate.now().getYear());

    /** Day d of the current month as the app and the service write dates. */
    protected static String date(int d) {
        return LocalDate.now().withDayOfMonth(d).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
    }

    protected String call(String query) throws Exception {
        return new GetHttp().run(service.origin() + "/WebService1.asmx/" + query);
    }

    /** Module is "LE" or "MP": the approver's decision on application id (A/R). */
    protected void decide(String module, int id, String approver, String flag) throws Exception {
        call("Set" + module + "ApproveReject?strId=" + id + "&aprv_empno=" + approver + "&strA_R_Flag=" + flag + "&strReason=Ok " + approver);
    }

    protected void cancel(String module, int id) throws Exception {
        call("Cancel" + module + "?strId=" + id + "&str_N_Flag=N&strReason=Not needed");
    }

    protected void decideCancel(String module, int id, String approver, String flag) throws Exception {
        call("Set" + module + "ApproveCancel?strId=" + id + "&aprv_empno=" + approver + "&strA_C_Flag=" + flag + "&strReason=Seen " + approver);
    }

    /** The stored application, for giving it a field the service writes as today. */
    @SuppressWarnings("unchecked")
    protected Map<String, String> record(Applications.Module module, int id) {
        for (Map<String, String> r : (Iterable<Map<String, String>>) ReflectionHelpers.getField(module, "records")) {
            if (r.get("ID").equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }

    protected void waitForNoRecord(Activity host, int noRecord) throws Exception {
        waitFor("No Record Found", () -> host.findViewById(noRecord).getVisibility() == View.VISIBLE);
    }

    /** Taps the row and returns the popup it opens, if any. */
    protected Dialog tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Long-press selection of the rows, then the action mode's delete item. */
    protected void deleteRows(ListView list, int... positions) {
        for (int p : positions) {
            list.setItemChecked(p, true);
        }
        Object wrapper = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        AbsListView.MultiChoiceModeListener listener = ReflectionHelpers.getField(wrapper, "mWrapped");
        listener.onActionItemClicked(ReflectionHelpers.getField(list, "mChoiceActionMode"), new RoboMenuItem(R.id.action_delete));
        idle();
    }

    protected void clickMenu(Activity host, int item) {
        org.robolectric.Shadows.shadowOf(host).clickMenuItem(item);
        idle();
    }

    protected void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position, false);
        idle();
    }

    /** Clicks the view that opens a date picker and sets day d of the current month. */
    protected void pickDate(Activity a, int view, int d) {
        a.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().withDayOfMonth(d);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected void waitForShownToast(String message) throws Exception {
        waitFor("toast " + message, () -> org.robolectric.shadows.ShadowToast.showedToast(message));
    }

    /** Waits for an alert dialog that shows this message. */
    protected void waitForMessage(String message) throws Exception {
        waitFor("dialog " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null
                    && message.equals(text(d, android.R.id.message));
        });
    }
}
