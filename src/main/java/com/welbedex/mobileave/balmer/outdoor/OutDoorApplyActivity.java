/*
 * Screen for applying for out-door duty, either as a range of whole or half days or as a span of
 * hours on one date. Picker dialogs and the session spinner write the chosen values into shared
 * fields (dates, texts, day and hour totals), and computeDayCount, updateSession and getTimeDiff
 * derive the totals and show them in the form. The options menu action works only with automatic
 * date and time settings and asks for confirmation. validateAndSubmit then checks the fields of
 * the selected mode, and submitApplication builds a GET URL into requestUrl. ApplyTask sends that
 * URL off the main thread, turns known server error texts into toasts, and on a JSON status of
 * true returns to ActivityOutDoor.
 */
package com.welbedex.mobileave.balmer.outdoor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.network.GetHttp;
import com.welbedex.mobileave.balmer.utils.CommonUtils;
import com.welbedex.mobileave.balmer.utils.DateUtils;
import com.welbedex.mobileave.balmer.utils.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate registers this class as click listener only for the two mode radio buttons; every other
 * view gets its own anonymous listener there.
 */
public class OutDoorApplyActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String TAG = OutDoorApplyActivity.class.getSimpleName();
	private TextView todayLabel;
	private RadioGroup dateTypeGroup;
	private RadioButton dateWiseRadio , timeWiseRadio;
	private TextView fromDateLabel, toDateLabel , daysLabel, sessionLabel ;
	private TextView fromDateView, toDateView, daysView;
	private Spinner sessionSpinner;
	private TextInputLayout clientLayout, workLayout, locationLayout;
	private EditText clientNameEdit, workEdit, locationEdit;

	//Time wise
	private TextView fromTimeLabel, toTimeLabel, totalHoursLabel,odDateLabel;
	private TextView fromTimeView, toTimeView, totalHoursView,dateOfOdView;

	//Date Wise Variables
	private Date todayDate, fromDate, toDate;
	/**
	 * Display text of the picked dates in dateFormat. The same strings are sent as OD_From_date
	 * and OD_To_date, and null means the date has not been picked since the last mode reset.
	 */
	private String fromDateText, toDateText, daysText;
	private String applyDate, sessionName, sessionType;
	/**
	 * Shared pattern for every date shown in the form, for the submitted dates and for applyDate,
	 * so the server receives day, short US month name and four-digit year.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	/**
	 * daysTotal is the date-wise day count: computeDayCount sets it, addDays lowers it by 0.5 for
	 * half-day sessions, and validateAndSubmit refuses to submit while it is zero or less.
	 */
	private double daysTotal = 0, fromTimeValue;
	/**
	 * dayCount is the inclusive day count from computeDayCount; updateSession compares it with 1
	 * to tell a single-day range from a longer one.
	 */
	private int fromHour, toHour, dayCount;

	//Time Wise Variables
	private double totalHours;
	/**
	 * Strings sent for time-wise mode. getTimeDiff writes hoursText as whole hours, a point, then
	 * the helper's minute text, and the time listeners write the from and to texts.
	 */
	private String hoursText, fromTimeText, toTimeText, odDateText;
	/**
	 * Raw hour and minute numbers from the time pickers, without padding; getTimeDiff does nothing
	 * until all four are non-null.
	 */
	private String fromHourText, fromMinuteText, toHourText, toMinuteText;
	private String clientName, workReason, location, flagType;

	//Error Dialog
	private String responseMessage;

	// Web service
	private ProgressDialog progressDialog;
	/**
	 * Written by submitApplication on the main thread and read by ApplyTask.doInBackground, so it
	 * has to be assigned before the task is executed.
	 */
	private String requestUrl;
	private SharedPreferences prefs;

	//Date Listener
	private DatePickerDialog.OnDateSetListener fromDateListener, toDateListener, odDateListener;
	private TimePickerDialog.OnTimeSetListener fromTimeListener, toTimeListener;
	/**
	 * Midnight of the chosen out-door date in time-wise mode; its formatted text goes to
	 * odDateText.
	 */
	private Date odDate;


	/**
	 * Adds value to daysTotal and copies the result into both daysView and daysText, so the shown
	 * and submitted counts stay equal; a value of -0.5 turns 3.0 into 2.5.
	 */
	private void addDays(double value) {
		daysTotal += value;
		daysView.setText(String.valueOf(daysTotal));
		daysText = daysView.getText().toString();
		Log.d(TAG, "changeDaysValue: " + daysTotal);
	}

	/**
	 * Sets only the submitted day text; daysTotal and daysView are left as they are.
	 */
	private void setDays(String days) {
		daysText = days;
	}

	/**
	 * Maps the spinner text to the session code sent as OD_session: text containing Full Day gives
	 * FD, 1st Half gives FH and 2nd Half gives SH. For a half session over several days the count
	 * drops by half a day. For example, with three days selected and 1st Half, computeDayCount
	 * sets daysTotal to 3, then addDays(-0.5) shows and stores 2.5. A one-day range shows 0.5
	 * instead.
	 */
	private void updateSession() {
		if (sessionName.contains("Full Day")) {
			// computeDayCount is called twice here, and each call resets daysTotal and daysText
			// from the dates. With no dates picked it returns 0 and the view is left alone.
			if (computeDayCount() > 0) {
				daysView.setText(String.valueOf(computeDayCount()));
			}
			sessionType = "FD";
		} else if (sessionName.contains("1st Half")) {
			// dayCount comes from the last computeDayCount run, so a range whose from date equals
			// its to date gives exactly 1.
			if (dayCount == 1) {
				daysView.setText(String.valueOf(0.5));
				setDays("0.5");
			} else {
				// Recomputing first resets daysTotal to the full count, so repeated half-session
				// picks subtract 0.5 once rather than piling up.
				daysView.setText(String.valueOf(computeDayCount()));
				addDays(-0.5);
			}
			sessionType = "FH";
		} else if (sessionName.contains("2nd Half")) {
			if (dayCount == 1 || dayCount == 1.0) {
				daysView.setText(String.valueOf(0.5));
				setDays("0.5");
			} else {
				daysView.setText(String.valueOf(computeDayCount()));
				addDays(-0.5);
			}
			sessionType = "SH";
		} else {
			// Any other spinner text returns without touching sessionType, which keeps whatever
			// value it already held.
			return;
		}
		setSessionType(sessionType);
	}

	private void setSessionType(String type) {
		sessionType = type;
		Log.d(TAG, "updateSessionType: " + sessionType);
	}

	/**
	 * Returns the inclusive number of days between fromDate and toDate, or 0 when either is still
	 * null. Both dates are set to midnight by the pickers, so the millisecond difference is a
	 * whole number of days. From the 10th to the 12th gives 172,800,000 ms, TimeUnit turns that
	 * into 2, and adding 1 counts both ends for 3. As side effects it fills daysView, dayCount,
	 * daysTotal and daysText.
	 */
	private double computeDayCount() {
		double diff = 0;

		if (fromDate != null && toDate != null) {
			long differenceMilliSeconds = toDate.getTime() - fromDate.getTime();
			Log.d(TAG, "getDiff:  To Date " + toDate.getTime());
			Log.d(TAG, "getDiff:  From Date " + fromDate.getTime());

			Log.d(TAG, "getDiff: " + differenceMilliSeconds);

			long differenceSeconds = differenceMilliSeconds / 1000;
			long differenceMinutes = differenceSeconds / 60;
			long differenceHours = differenceMinutes / 60;
			// differenceDays is computed and logged only; the count actually used comes from
			// TimeUnit below.
			long differenceDays = differenceHours / 24;


			Log.d(TAG, "getDiff: dayyys " + differenceDays);
			differenceDays = differenceDays + 1;
			Log.d(TAG, "getDiff: dayyys " + differenceDays);

			// TimeUnit.convert truncates toward zero, so any part of a day below 24 hours is
			// dropped before the inclusive +1.
			dayCount = (int) TimeUnit.DAYS.convert(differenceMilliSeconds, TimeUnit.MILLISECONDS);
			dayCount = dayCount + 1;
			daysView.setText(String.valueOf(dayCount));



			// A to date before the from date gives a negative difference, and the dialog only
			// informs the user while the count is still stored. The 12th to the 10th becomes -2 +
			// 1 = -1, and the 11th to the 10th becomes 0. validateAndSubmit rejects both through
			// its daysTotal check.
			if (differenceMilliSeconds < 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Select Valid Date");
				alertDialog.setMessage("From Date should not be greater than To Date. Please select proper Dates");
				alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.setCancelable(false);
				Log.d(TAG, "getDiff:  dialog here ");
				alertDialog.show();
			}

			// daysTotal is reset from dayCount here, which is what lets updateSession subtract a
			// half day from a fresh count.
			daysTotal = dayCount;
			diff =  daysTotal;
			daysText = String.valueOf(daysTotal);
			Log.d(TAG + " Difference in days", String.valueOf(dayCount));
			Log.d(TAG + " Difference in days", String.valueOf(daysTotal));

			diff = daysTotal;
		}

		return diff;

	}


	/**
	 * Builds the ODApply request for whichever mode radio is checked and starts ApplyTask; flag is
	 * DATE or TIME from validateAndSubmit. The employee number comes from the EmpDetails
	 * preferences and is an empty string if none was stored. Client name, work and location pass
	 * through Uri.encode, while the date, time and count texts are appended as they are.
	 */
	private void submitApplication(String flag) {

		prefs = getApplicationContext().getSharedPreferences("EmpDetails", MODE_PRIVATE);
		String Empno = prefs.getString("EmpNo", "");

		// Date-wise: the time fields are nulled first so CommonUtils.replaceNull supplies its
		// substitute for the three unused time parameters.
		if (dateWiseRadio.isChecked()) {

			hoursText = null;
			fromTimeText = null;
			toTimeText = null;

			requestUrl = "https://attendance.example/WebService1.asmx/ODApply?"
					+ "OD_Empno=" + Empno
					+ "&OD_ApplyDate=" + applyDate
					+ "&OD_From_date=" + fromDateText
					+ "&OD_To_date=" + toDateText
					+ "&OD_From_time=" + CommonUtils.replaceNull(this, fromTimeText)
					+ "&OD_To_time=" + CommonUtils.replaceNull(this, toTimeText)
					+ "&OD_days=" + daysText
					+ "&OD_hours=" + CommonUtils.replaceNull(this, hoursText)
					+ "&OD_session=" + sessionType
					+ "&OD_ClientName=" + Uri.encode(clientName)
					+ "&OD_work=" + Uri.encode(workReason)
					+ "&OD_location=" + Uri.encode(location)
					+ "&OD_flag=" + flag
					+ "&ODTable_year=" + DateUtils.getCurrentYear(this);

			// The task reads requestUrl when it runs, so the URL must be complete before this
			// call.
			new ApplyTask().execute();
		}

		// Time-wise: the one out-door date is sent as both from and to date, the session is left
		// empty, and daysText is nulled so replaceNull supplies the days value.
		if (timeWiseRadio.isChecked()) {

			daysText = null;

			requestUrl = "https://attendance.example/WebService1.asmx/ODApply?"
					+ "OD_Empno=" + Empno
					+ "&OD_ApplyDate=" + applyDate
					+ "&OD_From_date=" + odDateText
					+ "&OD_To_date=" + odDateText
					+ "&OD_From_time=" + fromTimeText
					+ "&OD_To_time=" + toTimeText
					+ "&OD_days=" + CommonUtils.replaceNull(this, daysText)
					+ "&OD_hours=" + hoursText
					+ "&OD_session="
					+ "&OD_ClientName=" + Uri.encode(clientName)
					+ "&OD_work=" + Uri.encode(workReason)
					+ "&OD_location=" + Uri.encode(location)
					+ "&OD_flag=" + flag
					+ "&ODTable_year=" + DateUtils.getCurrentYear(this);

			new ApplyTask().execute();
		}

	}

	/**
	 * Shows today's day and date, which also records todayDate and applyDate, then puts the form
	 * into the state that matches the checked mode radio.
	 */
	private void refreshTodayLabel() {
		String todayText = getTodayText();
		todayLabel.setText(todayText);
		toggleDateTimeFields();
	}



	/**
	 * Shows the views of the checked mode, hides the other mode's views, and clears the shared
	 * date, time and total fields so that a value picked in one mode is not submitted in the
	 * other. Nothing happens when no radio is checked, because neither case then matches.
	 */
	private void toggleDateTimeFields() {
		int checkedId = dateTypeGroup.getCheckedRadioButtonId();
		switch (checkedId){

			case R.id.rb_od_apply_date_wise:

				if (dateWiseRadio.isChecked()) {
					Log.d(TAG, "toggleDateTimeWiseFields: rb_od_apply_date_wise "+ dateWiseRadio.isChecked());
					fromDateLabel.setVisibility(View.VISIBLE);
					toDateLabel.setVisibility(View.VISIBLE);
					fromDateView.setVisibility(View.VISIBLE);
					toDateView.setVisibility(View.VISIBLE);
					daysLabel.setVisibility(View.VISIBLE);
					daysView.setVisibility(View.VISIBLE);
					sessionLabel.setVisibility(View.VISIBLE);
					sessionSpinner.setVisibility(View.VISIBLE);

					fromDateView.setText(R.string.txt_od_apply_select_date);
					toDateView.setText(R.string.txt_od_apply_select_date);
					daysView.setText("");
					sessionSpinner.setSelection(0);


					fromTimeLabel.setVisibility(View.GONE);
					toTimeLabel.setVisibility(View.GONE);
					fromTimeView.setVisibility(View.GONE);
					toTimeView.setVisibility(View.GONE);
					totalHoursLabel.setVisibility(View.GONE);
					totalHoursView.setVisibility(View.GONE);

					odDateLabel.setVisibility(View.GONE);
					dateOfOdView.setVisibility(View.GONE);




					fromTimeView.setHint(R.string.txt_od_apply_select_time);
					toTimeView.setHint(R.string.txt_od_apply_select_time);
					totalHoursView.setText("");
					// Clears the day and hour totals and the submitted texts; the validation
					// checks rely on these being zero or null until the user picks again.
					fromHour = 0;
					toHour = 0;

					fromDate = null;
					toDate = null;
					daysTotal = 0;
					totalHours = 0;


					fromDateText = null;
					toDateText = null;
					daysText = null;
					odDateText = null;

					fromTimeText = null;
					toTimeText = null;
					hoursText = null;
				}


				break;

			case R.id.rb_od_apply_time_wise:

				if (timeWiseRadio.isChecked()) {
					Log.d(TAG, "toggleDateTimeWiseFields: rb_od_apply_time_wise "+ timeWiseRadio.isChecked());
					fromDateLabel.setVisibility(View.GONE);
					toDateLabel.setVisibility(View.GONE);
					fromDateView.setVisibility(View.GONE);
					toDateView.setVisibility(View.GONE);
					daysLabel.setVisibility(View.GONE);
					daysView.setVisibility(View.GONE);
					sessionLabel.setVisibility(View.GONE);
					sessionSpinner.setVisibility(View.GONE);

					fromTimeLabel.setVisibility(View.VISIBLE);
					toTimeLabel.setVisibility(View.VISIBLE);
					fromTimeView.setVisibility(View.VISIBLE);
					toTimeView.setVisibility(View.VISIBLE);
					totalHoursLabel.setVisibility(View.VISIBLE);
					totalHoursView.setVisibility(View.VISIBLE);

					odDateLabel.setVisibility(View.VISIBLE);
					dateOfOdView.setVisibility(View.VISIBLE);


					fromTimeView.setText(R.string.txt_od_apply_select_time);
					toTimeView.setText(R.string.txt_od_apply_select_time);
					totalHoursView.setText("");
					fromHour = 0;
					toHour = 0;

					fromDate = null;
					toDate = null;
					daysTotal = 0;
					totalHours= 0;

					fromDateText = null;
					toDateText = null;
					daysText = null;
					odDateText = null;

					fromTimeText = null;
					toTimeText = null;
					hoursText = null;


					fromHourText = null;
					fromMinuteText = null;
					toHourText = null;
					toMinuteText = null;
					// validateAndSubmit detects an unpicked out-door date by searching this view
					// for the text Select Out Door Date, so the check works only while this string
					// resource contains that phrase.
					dateOfOdView.setText(R.string.txt_od_apply_select_out_door_date);
				}
				break;
		}
	}


	/**
	 * Returns the weekday name, a comma, then today's date as dd-MM-yyyy, with US names. It also
	 * stores todayDate as today at midnight, and applyDate as the current date in dateFormat,
	 * which submitApplication sends as OD_ApplyDate.
	 */
	private String getTodayText() {

		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		String date = formatter.format(Calendar.getInstance().getTime());

		SimpleDateFormat formatterDay = new SimpleDateFormat("EEEE", Locale.US);
		String day = formatterDay.format(Calendar.getInstance().getTime());

		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day_c = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day_c);
		// Zeroing the time fields makes todayDate comparable with the midnight dates the pickers
		// produce.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		todayDate = calendar.getTime();
		applyDate = dateFormat.format(Calendar.getInstance().getTime());

		return day + "," + date;
	}

	/**
	 * Yes runs validateAndSubmit, which may still stop at a missing field; No only closes the
	 * dialog.
	 */
	private void showConfirmDialog() {
		// Create an alert dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Confirm")
				.setMessage("Are You Sure to Apply?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						validateAndSubmit();
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();


					}
				})
				.show();
	}



	/**
	 * Checks the fields of the checked mode in a fixed order and stops at the first failure,
	 * showing a message or a field error with focus. Only when every check passes are the trimmed
	 * text fields copied into clientName, workReason and location, and submitApplication is called
	 * with DATE or TIME.
	 */
	private void validateAndSubmit() {
		// check date wise radio button is checked
		if (dateWiseRadio.isChecked()) {
			// daysTotal is checked before the date texts because a reversed or unpicked range
			// leaves it at zero or below.
			if (daysTotal <= 0) {
				Message.message(this, "Please select proper from date and to date");
			} else if (fromDateText == null) {
				Message.message(this, "Please Select From Date");
			} else if (toDateText == null) {
				Message.message(this, "Please Select To Date");
			} else if (daysText == null) {
				Message.message(this, "Please Select proper From date and To date");
			} else if (sessionType == null) {
				Message.message(this, "Please Select Session");
			} else if (clientNameEdit.getText().toString().trim().isEmpty()) {
				clientNameEdit.setError("Please Enter Client Name");
				clientNameEdit.requestFocus();
			} else if (workEdit.getText().toString().trim().isEmpty()) {
				workEdit.setError("Enter Reason of visit");
				workEdit.requestFocus();
			} else if (locationEdit.getText().toString().trim().isEmpty()) {
				locationEdit.setError("Please Enter Location");
				locationEdit.requestFocus();
			} else {
				flagType = "DATE";
				clientName = clientNameEdit.getText().toString().trim();
				workReason = workEdit.getText().toString().trim();
				location = locationEdit.getText().toString().trim();

				submitApplication(flagType);
			}
		}
		// check time wise radio button is checked
		if (timeWiseRadio.isChecked()) {
			// The out-door date counts as picked by the view text, not by odDateText, so the
			// placeholder phrase is what marks it as missing.
			if (dateOfOdView.getText().toString().trim().contains("Select Out Door Date"))  {
				Message.message(this, "Please Select Out Door Date");
			}else
				if (totalHours <= 0) {
				// totalHours is zero until both times are picked. A to time equal to the from time
				// also gives zero and is refused here.
				Message.message(this, "Please Select Proper FromTime and ToTime");
			} else if (clientNameEdit.getText().toString().trim().isEmpty()) {
				clientNameEdit.setError("Please Enter Client Name");
				clientNameEdit.requestFocus();
			} else if (workEdit.getText().toString().trim().isEmpty()) {
				workEdit.setError("Enter Reason of visit");
				workEdit.requestFocus();
			} else if (locationEdit.getText().toString().trim().isEmpty()) {
				locationEdit.setError("Please Enter Location");
				locationEdit.requestFocus();
			} else {
				flagType = "TIME";
				clientName = clientNameEdit.getText().toString().trim();
				workReason = workEdit.getText().toString().trim();
				location = locationEdit.getText().toString().trim();

				submitApplication(flagType);
			}

		}

	}

	/**
	 * Shows responseMessage, the msg field of the last failed response, in a dialog that only its
	 * Ok button closes.
	 */
	private void showErrorDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Error");
		alertDialog.setMessage(responseMessage);
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Dismissing a progress dialog that is still showing before the activity goes away keeps it
	 * from outliving its window.
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Sends requestUrl with GetHttp off the main thread and reports the outcome. Every
	 * user-visible result is posted with runOnUiThread because doInBackground cannot touch views.
	 * onPostExecute only closes the progress dialog.
	 */
	private class ApplyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in a field so onDestroy and onPostExecute can dismiss it.
			progressDialog = new ProgressDialog(OutDoorApplyActivity.this);
			progressDialog.setMessage("Applying Out Door...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			String result = null;
			GetHttp http = new GetHttp();
			try {
				Log.d(TAG, "doInBackground: "+requestUrl);
				result = http.run(requestUrl);
				Log.d(TAG, "doInBackground: "+result);
			} catch (Exception e) {
				e.printStackTrace();

				try {
					// If the exception has no message, toLowerCase throws and the inner catch
					// swallows it. Execution then continues with result still null, which ends in
					// the Error 0x003 toast.
					final String msg = e.getMessage().toLowerCase();

					if (msg.contains("failed to connect to")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Error 0x001.failed to connect to web server", Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), ""+msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
					// A failed request that has a message ends here after its toast, skipping
					// response parsing.
					return null;

				} catch (Exception exception) {
					exception.printStackTrace();

				}
			}

			Log.e(TAG, "Response from url: " + result);

			try {

				if (result != null) {

					// Known server error pages are recognized by plain substrings before any JSON
					// parsing, since such text would not parse as JSON.
					if (result.contains("The server was not found or was not accessible.")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Error 0x002.The server was not found or was not accessible.", Toast.LENGTH_SHORT).show();
							}
						});
						return null;

					} else if (result.contains("The service is unavailable")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Error 0x004.HTTP Error 503. The service is unavailable.", Toast.LENGTH_SHORT).show();
							}
						});

						return null;

					} else if ((result.contains("SQL Server service has been paused")) && (result.contains("Login failed for user"))){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Error 0x005.Server service is not responding.", Toast.LENGTH_SHORT).show();
							}
						});

						return null;

					} else if (result.contains("Login failed for user")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Error 0x006.Database Login failed.", Toast.LENGTH_SHORT).show();
							}
						});

						return null;

					} else {
						// A normal response is a JSON object with status and msg. A missing key or
						// a non-JSON body throws JSONException, which is only printed, so the user
						// gets no message.
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						// responseMessage is a field so the UI-thread runnables and
						// showErrorDialog can read it after this method has moved on.
						responseMessage = jsonObject.getString("msg");

						Log.d(TAG, "doInBackground: " + status);
						Log.d(TAG, "doInBackground: " + responseMessage);

						// Status is compared case-insensitively; a value that is neither true nor
						// false triggers neither branch.
						if (status.equalsIgnoreCase("true")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), ""+responseMessage, Toast.LENGTH_SHORT).show();

									// Go back to OutDoor List activity and finish this activity
									Intent intent = new Intent(OutDoorApplyActivity.this, ActivityOutDoor.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									// finish removes this form from the stack once the application
									// has been accepted.
									finish();
								}
							});

						}

						// A false status shows the server's msg in the error dialog and keeps the
						// form open for correction.
						if (status.equalsIgnoreCase("false")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showErrorDialog();
								}
							});
						}
					}
				}else{
					// Reached when no response body arrived, which shows the Error 0x003 toast.
					try {
						if (result == null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), "Error 0x003.Server not responding. Try again later.", Toast.LENGTH_SHORT).show();
								}
							});

						} else {
							final String msg = result;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(), ""+msg, Toast.LENGTH_SHORT).show();
								}
							});

						}
					}catch (Exception e) {
						e.printStackTrace();

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A cancelled task skips the dismissal.
			if (isCancelled()) {
				return;
			}

			// Runs on the main thread after doInBackground, including its early returns, so the
			// progress dialog closes on each of those paths.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Computes the span between the picked from and to times and writes it to totalHoursView,
	 * totalHours and hoursText; nothing happens until both times are picked. A to time earlier
	 * than the from time is taken as crossing midnight. For 22:00 to 01:30 the difference is
	 * -73,800,000 ms, hours truncates to -20 and minutes to -30. Adding 24 makes hours 4, and the
	 * negative minutes then give minutes 30 and hours (int)(4 - 0.5) = 3, so the result is 3:30.
	 */
	public double getTimeDiff() {

		double difference = 0;

		if (fromHourText != null && fromMinuteText != null && toHourText != null && toMinuteText != null) {

			// Both times parse against the same default date, so their difference is only the
			// time-of-day gap and lies within one day in either direction.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");

			Date date1 = null;
			Date date2 = null; // create these dates
			try {
				date1 = format.parse(fromHourText + ":" + fromMinuteText);
				date2 = format.parse(toHourText + ":" + toMinuteText);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long difference_ = date2.getTime() - date1.getTime();
			// With both times on one day, days is 0 here, so hours and minutes come straight from
			// the difference.
			int days = (int) (difference_ / (1000 * 60 * 60 * 24));
			int hours = (int) ((difference_ - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
			int minutes = (int) (difference_ - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

			if (difference_ < 0) {
				hours += 24;
			}

			// Example for a forward span: 09:30 to 17:15 gives 27,900,000 ms, hours 7 and minutes
			// 45, so neither correction applies and 7:45 is shown.
			if (minutes < 0) {
				float hourFraction = minutes / 60.0f;
				minutes += 60;
				hours = (int) (hours + hourFraction);
			}

			String finalTime = hours + ":" + minutes;
			Log.d("ANSWER", finalTime);

			totalHoursView.setText(finalTime);

			// totalHours joins hours and the helper's minute text with a point rather than
			// converting minutes to a fraction of an hour; validateAndSubmit only tests whether it
			// is above zero.
			totalHours = Double.parseDouble(hours + "." + CommonUtils.get2DigitValue(this, minutes));
			Log.d(TAG, "getTimeDiff: totalHours " + totalHours);

			hoursText = hours + "." + CommonUtils.get2DigitValue(this, minutes);

			// The returned value adds whole hours and whole minutes, e.g. 7 + 45 = 52; both time
			// listeners call this method without using the result.
			difference = Double.parseDouble(String.valueOf(hours)) + Double.parseDouble(String.valueOf(Math.round(minutes)));
		}

		return difference;
	}

	@Override
	public void onClick(View view) {
		// Both mode radios lead to the same toggle, which reads the group's checked id itself.
		int viewId = view.getId();
		if (viewId == R.id.rb_od_apply_date_wise) {
			toggleDateTimeFields();
		}
		if (viewId == R.id.rb_od_apply_time_wise) {
			toggleDateTimeFields();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_door_apply);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Out Door Apply");
		setSupportActionBar(toolbar);

		todayLabel = (TextView) findViewById(R.id.tv_od_apply_today_day_date);
		dateTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
		dateWiseRadio = (RadioButton) findViewById(R.id.rb_od_apply_date_wise);
		timeWiseRadio = (RadioButton) findViewById(R.id.rb_od_apply_time_wise);

		//from Date Picker
		fromDateLabel = findViewById(R.id.tv_od_apply_from_date_label);
		toDateLabel = findViewById(R.id.tv_od_apply_to_date_label);
		fromDateView = findViewById(R.id.tv_od_apply_from_date);
		toDateView = findViewById(R.id.tv_od_apply_to_date);
		daysLabel =  findViewById(R.id.tv_od_apply_no_of_days_label);
		daysView = findViewById(R.id.tv_od_apply_no_of_days);



		sessionLabel = findViewById(R.id.tv_od_apply_session_label);
		sessionSpinner = (Spinner) findViewById(R.id.spinner_od_apply_session);
		clientLayout = (TextInputLayout) findViewById(R.id.textInputLayout3);
		clientNameEdit = (EditText) findViewById(R.id.edt_od_apply_client_name);
		workLayout = (TextInputLayout) findViewById(R.id.textInputLayout4);
		workEdit = (EditText) findViewById(R.id.edt_od_apply_work);
		locationLayout = (TextInputLayout) findViewById(R.id.textInputLayout5);
		locationEdit = (EditText) findViewById(R.id.edt_od_apply_location);



		fromTimeLabel = findViewById(R.id.tv_od_apply_from_time_label);
		toTimeLabel = findViewById(R.id.tv_od_apply_to_time_label);
		fromTimeView = findViewById(R.id.tv_od_apply_from_time);
		toTimeView = findViewById(R.id.tv_od_apply_to_time);
		totalHoursLabel = findViewById(R.id.tv_od_apply_total_hours_label);
		totalHoursView = findViewById(R.id.tv_od_apply_total_hours);

		odDateLabel = findViewById(R.id.tv_od_apply_date_of_od_label);
		dateOfOdView = findViewById(R.id.tv_od_apply_date_of_od);

		// Must follow the findViewById calls above, since it writes todayLabel and toggles the
		// mode views.
		refreshTodayLabel();

		// Session texts come from the leave_session array; updateSession matches them by
		// substring.
		ArrayAdapter<CharSequence> sessionAdapter = ArrayAdapter.createFromResource(this,
				R.array.leave_session, R.layout.simple_spinner_item_black);
		sessionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		sessionSpinner.setAdapter(sessionAdapter);

		// set radio button on click listeners
		dateWiseRadio.setOnClickListener(this);
		timeWiseRadio.setOnClickListener(this);

		// Selecting an item stores its text in sessionName and recomputes the day count and
		// session code through updateSession.
		sessionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				sessionName = parent.getItemAtPosition(pos).toString();
				updateSession();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		//Date Picker
		fromDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Date pickers open only when both automatic date and automatic time zone are on;
				// otherwise the settings alert is shown.
				if (DateUtils.isTimeAutomatic(OutDoorApplyActivity.this) && DateUtils.isTimeZoneAutomatic(OutDoorApplyActivity.this)) {
					final Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog fromDatePickerDialog = new DatePickerDialog(OutDoorApplyActivity.this, fromDateListener, year, month, day);
					fromDatePickerDialog.setCancelable(false);
					fromDatePickerDialog.show();
					// The dialog is not cancelable, and its negative button is hidden after show,
					// which is when the button exists, so the user has to set a date to leave it.
					fromDatePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
				} else {
					DateUtils.showAlertForDateTimeSettings(OutDoorApplyActivity.this);
				}
			}
		});

		// Normalizes the picked day to midnight so computeDayCount gets a whole-day difference,
		// then recomputes the count and resets the session spinner to its first item.
		fromDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				final Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				fromDate = calendar.getTime();

				fromDateView.setText(dateFormat.format(fromDate));

				fromDateText = fromDateView.getText().toString();

				computeDayCount();
				sessionSpinner.setSelection(0);

			}
		};


		//Date Picker
		toDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (DateUtils.isTimeAutomatic(OutDoorApplyActivity.this) && DateUtils.isTimeZoneAutomatic(OutDoorApplyActivity.this)) {
					final Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog toDatePickerDialog = new DatePickerDialog(OutDoorApplyActivity.this, toDateListener, year, month, day);
					toDatePickerDialog.setCancelable(false);
					toDatePickerDialog.show();
					toDatePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
				} else {
					DateUtils.showAlertForDateTimeSettings(OutDoorApplyActivity.this);
				}
			}
		});

		// Same steps as the from listener, for the end of the range.
		toDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				final Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				toDate = calendar.getTime();

				toDateView.setText(dateFormat.format(toDate));
				toDateText = toDateView.getText().toString();

				computeDayCount();
				sessionSpinner.setSelection(0);

			}
		};

		// From Time Picker
		fromTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Calendar calendar =  Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY); //TIME ((24Hour))
				int minute = calendar.get(Calendar.MINUTE);
				// The last argument false asks for a 12-hour display, but onTimeSet still receives
				// hourOfDay from 0 to 23.
				TimePickerDialog timePickerDialog = new TimePickerDialog(OutDoorApplyActivity.this, fromTimeListener, hour, minute, false);
				timePickerDialog.setCancelable(false);
				timePickerDialog.show();
			}
		});

		fromTimeListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

				String hourString = String.valueOf(hourOfDay);
				String minuteString = String.valueOf(minute);

				// The display and submitted text is hour and minute joined by a point through
				// get2DigitValue, while the raw numbers go to fromHourText and fromMinuteText for
				// getTimeDiff.
				String fromTimeString = CommonUtils.get2DigitValue(OutDoorApplyActivity.this, Integer.parseInt(hourString)) + "." + CommonUtils.get2DigitValue(OutDoorApplyActivity.this, Integer.parseInt(minuteString));

				fromTimeText = fromTimeString;
				fromTimeView.setText(fromTimeString);

				fromHour = Integer.parseInt(hourString);
				fromHourText = hourString;
				fromMinuteText = minuteString;

				// Computes a span only once a to time is set; until then getTimeDiff sees a null
				// text and returns 0.
				getTimeDiff();

				int hourToMinute = CommonUtils.convertHoursToMinutes(OutDoorApplyActivity.this, Integer.parseInt(hourString));				Log.d(TAG, "onTimeSet: hourToMinute >>>>>>>>>> "+ hourToMinute);
				// fromTimeValue stores the from time as the convertHoursToMinutes result for the
				// hour plus the picked minute.
				double doubleFromTime = CommonUtils.convertHoursToMinutes(OutDoorApplyActivity.this, hourOfDay)+ minute;
				fromTimeValue = doubleFromTime;
				Log.d(TAG, "onTimeSet: doubleFromTime >>>>>>>>>" + doubleFromTime);
			}
		};

		// To Time Picker
		toTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Calendar calendar =  Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY); //TIME ((24Hour))
				int minute = calendar.get(Calendar.MINUTE);
				TimePickerDialog timePickerDialog = new TimePickerDialog(OutDoorApplyActivity.this, toTimeListener, hour, minute, false);
				timePickerDialog.setCancelable(false);
				timePickerDialog.show();
			}
		});

		toTimeListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

				String hourString = String.valueOf(hourOfDay);
				String minuteString = String.valueOf(minute);

				String toTimeString = CommonUtils.get2DigitValue(OutDoorApplyActivity.this, Integer.parseInt(hourString)) + "." + CommonUtils.get2DigitValue(OutDoorApplyActivity.this, Integer.parseInt(minuteString));

				toTimeText = toTimeString;
				toTimeView.setText(toTimeString);

				toHourText = hourString;
				toMinuteText = minuteString;

				// Recomputes the span each time either end changes, so the shown total follows the
				// latest pair.
				getTimeDiff();

			}
		};

		dateOfOdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (DateUtils.isTimeAutomatic(OutDoorApplyActivity.this) && DateUtils.isTimeZoneAutomatic(OutDoorApplyActivity.this)) {
					final Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog odDatePickerDialog = new DatePickerDialog(OutDoorApplyActivity.this, odDateListener, year, month, day);
					odDatePickerDialog.setCancelable(false);
					odDatePickerDialog.show();
					odDatePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
				} else {
					DateUtils.showAlertForDateTimeSettings(OutDoorApplyActivity.this);
				}
			}
		});

		// Sets only the time-wise date, which feeds both OD_From_date and OD_To_date; unlike the
		// range dates it triggers no recomputation.
		odDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				final Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				odDate = calendar.getTime();

				dateOfOdView.setText(dateFormat.format(odDate));

				odDateText = dateOfOdView.getText().toString().trim();

			}
		};

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_od_apply, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The apply action is allowed only with automatic date and time zone; otherwise the
		// settings alert is shown. The super call runs in both cases.
		if (DateUtils.isTimeAutomatic(this) && DateUtils.isTimeZoneAutomatic(this)) {
			int id = item.getItemId();
			if (id == R.id.action_od_apply) {
				showConfirmDialog();
			}
		}else{
			DateUtils.showAlertForDateTimeSettings(this);
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Lets the user pick a whole hour from 1 to 24 on a wrapping wheel. OK writes N:00 to the from
	 * time view, the bare number to fromTimeText, and the number to fromHour. It does not set the
	 * hour and minute texts that getTimeDiff reads.
	 */
	public void showFromTimePicker() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
		dialog.setTitle("Select Time");
		dialog.setContentView(R.layout.cutom_number_picker);

		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		Button cancelButton = (Button) dialog.findViewById(R.id.button2);

		final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
		picker.setMaxValue(24);
		picker.setMinValue(1);
		picker.setWrapSelectorWheel(true);

		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("value is", "" + newVal);
			}
		});

		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fromTimeView.setText(String.valueOf(picker.getValue()) + ":00");
				fromTimeText = String.valueOf(picker.getValue());
				fromHour = picker.getValue();
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same hour wheel as showFromTimePicker, writing the to time view, toTimeText and toHour.
	 */
	public void showToTimePicker() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
		dialog.setTitle("Select Time");
		dialog.setContentView(R.layout.cutom_number_picker);

		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		Button cancelButton = (Button) dialog.findViewById(R.id.button2);

		final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
		picker.setMaxValue(24);
		picker.setMinValue(1);
		picker.setWrapSelectorWheel(true);

		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("value is", "" + newVal);
			}
		});

		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toTimeView.setText(String.valueOf(picker.getValue()) + ":00");
				toTimeText = String.valueOf(picker.getValue());
				toHour = picker.getValue();
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
