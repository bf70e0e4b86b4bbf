package com.welbedex.mobileave.balmer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welbedex.mobileave.balmer.LoginActivity;

/**
 * Session management to store login details
 */
public class SessionManagement {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Context _context;

	// Constructor
	public SessionManagement(Context context) {
		this._context = context;
		preferences = this._context.getSharedPreferences("EmpDetails",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {

		// Clearing all data from Shared Preferences
		editor.clear();
		editor.commit();

		// After logout redirect user to Login Activity
		Intent i = new Intent(_context, LoginActivity.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Add new Flag to start new Activity
		_context.startActivity(i);
	}
}
