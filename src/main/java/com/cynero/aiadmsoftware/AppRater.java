/*
 * Keeps a launch count and an ask-no-more flag in private shared preferences, and shows a rate
 * dialog once the count reaches five. Rate and no set the flag, so every later call returns at
 * once, while later starts the count over.
 */
package com.cynero.aiadmsoftware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, every LAUNCHES_UNTIL_PROMPT launches, asks the player to rate the game
 * until the player rates it or says no.
 */
public class AppRater
{
	private static final int LAUNCHES_UNTIL_PROMPT = 5;
	private static final String PREFS = "apprater";
	private static final String LAUNCHES = "launch_count";
	private static final String ASK_NO_MORE = "ask_no_more";

	public static void app_launched(final Context context)
	{
		final SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (sp.getBoolean(ASK_NO_MORE, false)) return;

		// The new count is committed before any dialog shows, so launches one to four only store
		// one to four and return.
		int launches = sp.getInt(LAUNCHES, 0) + 1;
		sp.edit().putInt(LAUNCHES, launches).commit();
		// From the fifth launch on, the dialog comes back on every launch until one of its buttons
		// is pressed.
		if (launches < LAUNCHES_UNTIL_PROMPT) return;

		new AlertDialog.Builder(context)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag is set before the store page opens, so no later launch asks again.
					sp.edit().putBoolean(ASK_NO_MORE, true).commit();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
				// Sets the count back to 0, so the next dialog comes on the fifth launch after
				// this one.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// count a new round of launches
					sp.edit().putInt(LAUNCHES, 0).commit();
				}
			})
			.setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sp.edit().putBoolean(ASK_NO_MORE, true).commit();
				}
			})
			.show();
	}
}
