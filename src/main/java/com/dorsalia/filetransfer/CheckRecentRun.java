/*
 * Runs as a short-lived service that counts the distinct weekdays on which it was created and,
 * once the count reaches seven, posts a notification inviting the user back and restarts the
 * count. Each creation does its check in onCreate, schedules the next run with AlarmManager and
 * stops itself, so the alarm chain is what keeps it coming back.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service {

	private static final String TAG = "CheckRecentPlay";
	private static Long MILLISECS_PER_DAY = (long) 24 * 60 * 60 * 1000;
	private static Long MILLISECS_PER_MIN = (long) 1000 * 60;
	private static long delay = MILLISECS_PER_MIN * 1;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings appsetting = AppSettings.getSettings(this);
		if (appsetting.getEnable()) {
			// At count 6, with a stored weekday other than today's, the count becomes 7 and
			// today's weekday is stored; the next run then notifies and resets to 0. A run on the
			// stored weekday adds nothing.
			if (appsetting.getDayCount() >= 7) {
				sendNotification();
				appsetting.setDayCount(0);
			} else {
				if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != appsetting
						.getWeekDay()) {
					appsetting.setDayCount(appsetting.getDayCount() + 1);
					appsetting.setWeekDay(Calendar.getInstance().get(
							Calendar.DAY_OF_WEEK));
				}
			}
		}
				
		setAlarm();

		stopSelf();
	}

	public void setAlarm() {

		Intent serviceIntent = new Intent(this,CheckRecentRun.class);
		// The fixed request code with FLAG_CANCEL_CURRENT replaces any earlier pending intent, and
		// cancel drops its alarm, so only one alarm is pending.
		PendingIntent pi = PendingIntent.getService(this,131313, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		Calendar firingCal= Calendar.getInstance();
		// HOUR 4 together with AM_PM set to PM targets 16:00.
		firingCal.set(Calendar.HOUR, 4); // At the hour you wanna fire
		firingCal.set(Calendar.MINUTE, 0); // Particular minute
		firingCal.set(Calendar.SECOND, 0); // particular second
		firingCal.set(Calendar.AM_PM, Calendar.PM);
        // Saturday is 7 and 8 is no weekday value, so on Saturday the date is advanced by one day
        // instead of setting DAY_OF_WEEK.
        if(firingCal.get(Calendar.DAY_OF_WEEK)+1 == 8){
            firingCal.add(Calendar.DAY_OF_MONTH, 1);
        }else{
            firingCal.set(Calendar.DAY_OF_WEEK, firingCal.get(Calendar.DAY_OF_WEEK)+1);
        }
        long intendedTime = firingCal.getTimeInMillis();
        am.set(AlarmManager.RTC_WAKEUP, intendedTime, pi);
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void sendNotification() {

		Intent mainIntent = new Intent(this, FileTransferMain.class);

		// Tapping opens FileTransferMain and dismisses the notification; the fixed id 131315 makes
		// each new one replace the last.
		Notification noti = new Notification.Builder(this)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this,131314, mainIntent,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle("We Miss You!")
				.setContentText(
						"Easily Share Pics, Videos, Music & More with Friends!")
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(
						"Easily Share Pics, Videos, Music & More with Friends!")
				.setWhen(System.currentTimeMillis()).getNotification();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(131315, noti);

	}
	

}
