package com.welbedex.mobileave.balmer.outdoor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.AppTest;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests of the tabbed list screens, their popups, pickers and dialogs. */
public abstract class ListScreenTest extends AppTest {
    protected static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    /** Calls a method of the service as the app does, e.g. to put applications in place. */
    protected String call(String methodAndQuery) throws Exception {
        return new GetHttp().run("https://attendance.example/WebService1.asmx/" + methodAndQuery);
    }

    protected static String day(LocalDate d) {
        return d.format(DATE);
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    /** Shows the tab and waits until its list holds that many rows. */
    protected ListView tab(Activity a, int pagerId, int position, int listId, int rows) throws Exception {
        tab(a, pagerId, position);
        return rows(a, listId, rows);
    }

    protected void waitShown(Activity a, final int viewId) throws Exception {
        final View v = a.findViewById(viewId);
        waitFor("view shown", () -> v.getVisibility() == View.VISIBLE);
    }

    /** Taps the row and returns the popup that it opens, if any. */
    protected Dialog tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected void pickDate(LocalDate d) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for an alert dialog other than a progress dialog and returns its message. */
    protected String alert() throws Exception {
        waitFor("an alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return (d instanceof android.support.v7.app.AlertDialog || d instanceof AlertDialog && !(d instanceof ProgressDialog))
                    && d.isShowing();
        });
        return message(ShadowDialog.getLatestDialog());
    }

    protected static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Long-presses the rows into the list's selection. */
    protected void select(ListView list, int... positions) {
        for (int p : positions) {
            list.setItemChecked(p, true);
        }
        idle();
    }

    /** Presses the delete item of the selection's action bar. */
    protected void deleteSelected(ListView list) {
        AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        callback.onActionItemClicked(mode, new RoboMenuItem(R.id.action_delete));
        idle();
    }

    protected void menu(Activity a, int itemId) {
        shadowOf(a).clickMenuItem(itemId);
        idle();
    }
}
