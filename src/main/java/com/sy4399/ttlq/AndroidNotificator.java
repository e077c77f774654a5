/*
 * Schedules local notifications with AlarmManager and posts them when the alarm's broadcast comes
 * back to this receiver. ShowNotification takes a running counter from the "notifications"
 * preferences as the alarm's request code and the notification id, then stores the counter plus
 * one. onReceive reads the texts and the id from the intent's extras. ClearNotification walks
 * every id below the counter, cancels the matching PendingIntents, resets the counter to 0 and
 * removes posted notifications.
 */
package com.sy4399.ttlq;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Local notifications: each ShowNotification sets an alarm of its own, whose broadcast comes back
 * here and posts the notification. The number of alarms set is kept, so ClearNotification can
 * cancel every one, also after the game restarted.
 */
public class AndroidNotificator extends BroadcastReceiver {
	private static final String CHANNEL = "game";

	public static void ShowNotification(String pAppName, String pTitle, String pContent, int pDelaySecond, boolean pIsDailyLoop) {
		Context context = MainActivity.getInstance();
		SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
		// The stored count is the next free id; with nothing stored it is 0, so the first alarm
		// gets request code 0 and the count becomes 1.
		int id = prefs.getInt("count", 0);
		prefs.edit().putInt("count", id + 1).apply();
		Intent intent = new Intent(context, AndroidNotificator.class).putExtra("id", id).putExtra("appName", pAppName)
				.putExtra("title", pTitle).putExtra("content", pContent);
		// A distinct request code per id keeps each alarm's PendingIntent apart, since
		// FLAG_UPDATE_CURRENT would otherwise overwrite the extras of an earlier one with the same
		// code.
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The 1000L makes the product a long, so a delay of 3600 seconds becomes 3,600,000 ms
		// after now without int overflow for large delays.
		long at = System.currentTimeMillis() + pDelaySecond * 1000L;
		if (pIsDailyLoop) {
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, pending);
		} else {
			alarms.set(AlarmManager.RTC_WAKEUP, at, pending);
		}
	}

	public static void ClearNotification() {
		Context context = MainActivity.getInstance();
		SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int id = prefs.getInt("count", 0) - 1; id >= 0; id--) {
			// An intent without extras still matches the scheduled one, because PendingIntent
			// matching ignores extras; only the component and request code need to agree.
			alarms.cancel(PendingIntent.getBroadcast(context, id, new Intent(context, AndroidNotificator.class),
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
		prefs.edit().putInt("count", 0).apply();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created on every broadcast, named after the app name passed to
		// ShowNotification.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, intent.getStringExtra("appName"),
				NotificationManager.IMPORTANCE_DEFAULT));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setTicker(intent.getStringExtra("appName"))
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("content"))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		// A daily repeat posts under the same id, so it replaces its previous notification rather
		// than adding a second one.
		manager.notify(intent.getIntExtra("id", 0), notification);
	}
}
