/*
 * Stores a set of boolean flags in the private FILTER preferences file, with one get and set pair
 * per flag key; each flag reads as false until stored. Getters open the file through the given
 * context and setters through its application context. Both name the same file, so a value written
 * by a setter is what the matching getter reads. The static preferences field is reassigned on
 * every call and not read between calls, so the calls need no particular order.
 */
package com.welbedex.mobileave.balmer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Filter {
	/**
	 * Shared by all methods; each call overwrites it before use, so it carries nothing from one
	 * call to the next.
	 */
	private static SharedPreferences preferences;

	/**
	 * Reads false until setHasLeaveFilter stores true.
	 */
	public static boolean getHasLeaveFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_LV_FILTER", false);
	}

	/**
	 * apply updates memory at once and writes to disk asynchronously. The following commit writes
	 * synchronously, and its result, true on success, is what the setter returns.
	 */
	public static boolean setHasLeaveFilter(Context context,
			boolean hasLeaveFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_LV_FILTER", hasLeaveFilter);
		editor.apply();
		return editor.commit();
	}

	/**
	 * Each remaining pair follows the same pattern with its own key: HAS_ plus LV_APPRV, OD,
	 * OD_APPRV, LE, LE_APPRV, MP, MP_APPRV or EN, plus _FILTER.
	 */
	public static boolean getHasLeaveApprvFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_LV_APPRV_FILTER", false);
	}

	public static boolean setHasLeaveApprvFilter(Context context,
			boolean hasLeaveFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_LV_APPRV_FILTER", hasLeaveFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasODFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_OD_FILTER", false);
	}

	/**
	 * The key string must match exactly between each setter and its getter; a mismatch would
	 * quietly read the false default.
	 */
	public static boolean setHasODFilter(Context context, boolean hasODFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_OD_FILTER", hasODFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasODApprvFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_OD_APPRV_FILTER", false);
	}

	public static boolean setHasODApprvFilter(Context context,
			boolean hasODApprvFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_OD_APPRV_FILTER", hasODApprvFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasLEFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_LE_FILTER", false);
	}

	public static boolean setHasLEFilter(Context context, boolean hasLEFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_LE_FILTER", hasLEFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasLEApprvFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_LE_APPRV_FILTER", false);
	}

	public static boolean setHasLEApprvFilter(Context context,
			boolean hasLEApprvFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_LE_APPRV_FILTER", hasLEApprvFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasMPFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_MP_FILTER", false);
	}

	public static boolean setHasMPFilter(Context context, boolean hasMPFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_MP_FILTER", hasMPFilter);
		editor.apply();
		return editor.commit();
	}

	public static boolean getHasMPApprvFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_MP_APPRV_FILTER", false);
	}

	public static boolean setHasMPApprvFilter(Context context,
			boolean hasMPApprvFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_MP_APPRV_FILTER", hasMPApprvFilter);
		editor.apply();
		return editor.commit();
	}

	/**
	 * The encash pair uses the short key HAS_EN_FILTER rather than a spelled-out name.
	 */
	public static boolean getHasEncashFilter(Context context) {
		preferences = context.getSharedPreferences("FILTER",
				Context.MODE_PRIVATE);
		return preferences.getBoolean("HAS_EN_FILTER", false);
	}

	/**
	 * As with the other setters, the return value reflects the synchronous commit, not the earlier
	 * apply.
	 */
	public static boolean setHasEncashFilter(Context context,
			boolean hasEncashFilter) {
		preferences = context.getApplicationContext().getSharedPreferences(
				"FILTER", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("HAS_EN_FILTER", hasEncashFilter);
		editor.apply();
		return editor.commit();
	}

}
