/*
 * Reads the device's automatic date and time settings, sends the user toward the date settings
 * screen, and formats the current date in several patterns. The automatic-setting checks use the
 * Global settings table on API 17 and above and the older System table below it. Each formatting
 * method reads the clock at call time, and only getTodayDate uses the shared static formatter.
 */
package com.welbedex.mobileave.balmer.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.welbedex.mobileave.balmer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

	/**
	 * Shared by getTodayDate. The pattern gives the day, a short US month name and a four-digit
	 * year.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd MMM yyyy", Locale.US);

	/**
	 * A missing setting defaults to 0, so the result is false unless the flag is exactly 1.
	 */
	public static boolean isTimeAutomatic(Context c) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getInt(
				c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1
				: Settings.System.getInt(c.getContentResolver(),
						Settings.System.AUTO_TIME, 0) == 1;
	}

	public static boolean isTimeZoneAutomatic(Context c) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global
				.getInt(c.getContentResolver(),
						Settings.Global.AUTO_TIME_ZONE, 0) == 1
				: Settings.System.getInt(c.getContentResolver(),
						Settings.System.AUTO_TIME_ZONE, 0) == 1;
	}

	/**
	 * The dialog cannot be cancelled, so back or outside taps leave it open; its single button
	 * opens the system date settings screen.
	 */
	public static void showAlertForDateTimeSettings(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.main_alertDialog_dateTimeSettings_title)
				.setMessage(R.string.main_alertDialog_dateTimeSettings_message)
				.setPositiveButton(
						R.string.main_alertDialog_dateTimeSettings_positiveText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int id) {
								context.startActivity(new Intent(
										Settings.ACTION_DATE_SETTINGS));
							}
						}).setCancelable(false);
		builder.create().show();
	}

	/**
	 * The fields set on today do not reach the result, which formats a fresh Calendar instance.
	 * The pattern has no time part, so only the current date shows.
	 */
	public static String getTodayDate(final Context context) {
		Calendar today = Calendar.getInstance();

		int curMonth = today.get(Calendar.MONTH);
		int curYear = today.get(Calendar.YEAR);
		int curDay = today.get(Calendar.DATE);

		today.set(Calendar.YEAR, curYear);
		today.set(Calendar.MONTH, curMonth);
		today.set(Calendar.DATE, curDay);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return dateFormat.format(Calendar.getInstance().getTime());
	}

	/**
	 * Same as getTodayDate but with a local dd-MM-yyyy formatter, so the separators are dashes and
	 * the month is a number.
	 */
	public static String getTodayDate_dd_MM_yyyy(final Context context) {
		SimpleDateFormat dateFormat_dd_MM_yyyy = new SimpleDateFormat(
				"dd-MM-yyyy", Locale.US);
		Calendar today = Calendar.getInstance();

		int curMonth = today.get(Calendar.MONTH);
		int curYear = today.get(Calendar.YEAR);
		int curDay = today.get(Calendar.DATE);

		today.set(Calendar.YEAR, curYear);
		today.set(Calendar.MONTH, curMonth);
		today.set(Calendar.DATE, curDay);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return dateFormat_dd_MM_yyyy.format(Calendar.getInstance().getTime());
	}

	/**
	 * The result is the full English weekday name, a comma with no space, then the date as
	 * dd-MM-yyyy.
	 */
	public static String getDayDate(final Context context) {

		SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);
		String strTodayDate = dateFormat1.format(Calendar.getInstance()
				.getTime());

		SimpleDateFormat dateFormat2 = new SimpleDateFormat("EEEE", Locale.US);
		String strTodayDay = dateFormat2.format(Calendar.getInstance()
				.getTime());

		return strTodayDay + "," + strTodayDate;
	}

	/**
	 * Uses the default locale, unlike the US-locale patterns above, and formats the epoch
	 * milliseconds directly as a four-digit year.
	 */
	public static String getCurrentYear(Context context) {
		long timestamp = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy",
				Locale.getDefault());
		return formatter.format(timestamp);
	}

}
