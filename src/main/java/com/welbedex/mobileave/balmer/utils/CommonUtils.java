/*
 * Helpers for the app, all static except getFormatedDate: unit conversions, null and length
 * handling for strings, date reformatting, network and notification calls, a simple OK dialog, and
 * AES encryption keyed by a SHA-256 hash of a password. The methods share no state. Encrypt and
 * decrypt pair up because they use the same key derivation, cipher name and Base64 form, so text
 * sealed by one opens with the other given the same password.
 */
package com.welbedex.mobileave.balmer.utils;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

	/**
	 * The multiplication happens in int arithmetic before widening to float, so rounding never
	 * changes the value; 3 hours gives 180.
	 */
	public static int convertHoursToMinutes(final Context context,
			final int hours) {

		int minutes;

		float min = hours * 60;
		minutes = Math.round(min);

		return minutes;
	}

	/**
	 * Divides as a double so fractions survive: 90 minutes gives 1.5, and 45 gives 0.75.
	 */
	public static double convertMinutesToHours(final Context context,
			final int minutes) {

		double hours;
		hours = (double) minutes / 60;

		return hours;
	}

	/**
	 * Turns null into an empty string and returns any other value unchanged, including an empty
	 * one.
	 */
	public static String replaceNull(final Context context,
			final String strTemp) {

		String sTemp;

		if (strTemp == null)
			sTemp = "";
		else
			sTemp = strTemp;

		return sTemp;
	}

	/**
	 * An instance method, unlike the rest, so callers need a CommonUtils object. It parses with
	 * the input pattern in the US locale and formats with the output pattern. If parsing fails,
	 * the original text comes back unchanged instead of an error.
	 */
	public String getFormatedDate(final Context context, final String myDate,
			final String inputFormate, final String outputFormate) {

		String outputDate;

		SimpleDateFormat sdf1 = new SimpleDateFormat(inputFormate, Locale.US);
		Date d = null;
		try {
			d = sdf1.parse(myDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return myDate;
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat(outputFormate, Locale.US);
		outputDate = sdf2.format(d);

		return outputDate;

	}

	/**
	 * True only when an active network exists and is connected or connecting. The network info is
	 * fetched twice, once for the null check and once for the state.
	 */
	public static boolean isOnline(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
				.isConnectedOrConnecting());
	}

	/**
	 * Clears every notification this app has posted; a null manager is skipped.
	 */
	public static void removeNotificationsFromBar(final Context context) {
		NotificationManager nm = (NotificationManager) context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);

		if (nm != null) {
			nm.cancelAll();
		}
	}

	/**
	 * The OK button only dismisses the dialog; nothing is reported back to the caller.
	 */
	public static void showAlert(final Context context, final String title,
			final String Message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(Message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.dismiss();
					}
				}).show();
	}
	
	
	/**
	 * Hashes the UTF-8 bytes of the password with SHA-256, giving a 32-byte key, so the cipher
	 * runs as AES with a 256-bit key.
	 */
	private static SecretKeySpec deriveAesKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		byte[] key = password.getBytes("UTF-8");
		sha.update(key, 0, key.length);
		return new SecretKeySpec(sha.digest(), "AES");
	}

	public static String decrypt(final Context context, final String strToDecrypt, String key) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		
		SecretKeySpec secretKeySpec = deriveAesKey(key);
		
		// Plain AES leaves the mode and padding to the provider default; encrypt uses the same
		// name, which keeps the two in step.
		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

		// Base64 DEFAULT decoding accepts the line breaks that encrypt's Base64 DEFAULT output
		// contains.
		byte[] bytesEncoded = Base64.decode(strToDecrypt, Base64.DEFAULT);

		byte[] bytes = cipher.doFinal(bytesEncoded);

		// Decodes with the platform default charset, matching the getBytes call in encrypt.
		String strData = new String(bytes);
		return strData;
	}
	public static String encrypt(final Context context, final String strToEncrypt, final String key) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		
		SecretKeySpec secretKeySpec = deriveAesKey(key);

		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		// DEFAULT Base64 wraps long output into lines and ends it with a newline.
		String encryptedString = Base64.encodeToString(
				cipher.doFinal(strToEncrypt.getBytes()), Base64.DEFAULT);

		return encryptedString;

	}

	/**
	 * Pads 0 to 9 with a leading zero: 7 becomes 07, while 12 stays 12.
	 */
	public static String get2DigitValue(final Context context, final int value) {
		String convertedString = "";

		if (value > 9) {
			convertedString = "" + value;
		} else {
			convertedString = "0" + value;
		}
		return convertedString;
	}

	/**
	 * Shorter strings are parsed as an int and zero-padded, so 1234 becomes 000001234. Strings of
	 * nine or more characters return as is, and a short non-numeric value throws
	 * NumberFormatException.
	 */
	public static String get9DigitEmpNo(final Context context,
			final String empNo) {
		String returnStr = empNo;
		if (empNo.length() < 9) {
			returnStr = String.format("%09d", Integer.parseInt(empNo));
		}
		return returnStr;
	}

	/**
	 * Cuts the string to its first 15 characters; strings of 15 or fewer return unchanged.
	 */
	public static String getMax15Char(final Context context, final String str) {
		String returnStr = str;
		if (str.length() > 15) {
			returnStr = str.substring(0, 15);
		}
		return returnStr;
	}

	/**
	 * Same as getMax15Char with count as the limit: abcdef with 3 gives abc, and a count at or
	 * above the length returns the input.
	 */
	public static String getMaxChar(final Context context, final String str,
			final int count) {
		String returnStr = str;
		if (str.length() > count) {
			returnStr = str.substring(0, count);

		}
		return returnStr;
	}

}
