/*
 * Robolectric tests for the launcher FileTransferMain and the screens it opens: the received-files
 * browser, NFC help, tutorial, reminder service, upgrade screen and server information screen.
 * Each test gets settings prepared by TestSupport.freshSettings, and the billing test override is
 * switched off afterwards. Much of the launcher's state is static (receive_folder_set,
 * package_list, isApkLoading, client_and_server_destory_main), so tests read or set those fields
 * directly. The app list is filled off the test thread, so waitForApps polls until loading ends.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

/** The launcher and the small screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferMainTest {

	/**
	 * Runs before every test, so none of them sees settings that an earlier test stored.
	 */
	@Before
	public void freshSettings() {
		TestSupport.freshSettings();
	}

	@After
	public void reset() {
		// The upgrade test turns the purchased override on; resetting it here keeps later tests
		// from seeing a paid state.
		InAppBilling.setPurchasedForTest(false);
	}

	/**
	 * Polls the static isApkLoading flag every 50 ms for up to 100 rounds (about 5 s), because the
	 * launcher builds package_list on another thread. The final assert fails the test instead of
	 * letting it read a half-filled list.
	 */
	static void waitForApps() throws InterruptedException {
		for (int i = 0; i < 100 && FileTransferMain.isApkLoading; i++)
			Thread.sleep(50);
		assertFalse(FileTransferMain.isApkLoading);
	}

	@Test
	public void launcherSetsReceiveFolderFillsAppsAndStartsReminderAndTutorial() throws Exception {
		// The app is installed before the launcher starts, so it is present when the launcher
		// builds the list at startup.
		TestSupport.installApp("org.example.notes", "apk");

		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();

		// The launcher is expected to create a "FastWifiFileShare" directory under external
		// storage and to publish its absolute path both in the static field and in settings.
		File expected = new File(Environment.getExternalStorageDirectory(), "FastWifiFileShare");
		assertEquals(expected.getAbsolutePath(), FileTransferMain.receive_folder_set);
		assertTrue(expected.isDirectory());
		assertEquals(expected.getAbsolutePath(), main.settings.getReceivedPath());

		waitForApps();
		// Uses |= so a match anywhere in package_list counts.
		boolean found = false;
		for (PackageAppRecord r : FileTransferMain.package_list)
			found |= r.getPackage().equals("org.example.notes");
		assertTrue(found);

		// The first service started is the reminder CheckRecentRun, and launching also leaves
		// reminders enabled in settings.
		assertEquals(CheckRecentRun.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertTrue(main.settings.getEnable());
		// In this environment the tutorial is started with DeviceSize 1, and the tutorial setting
		// reads false afterwards.
		Intent tutorial = shadowOf(main).getNextStartedActivity();
		assertEquals(TutorialMainActivity.class.getName(), tutorial.getComponent().getClassName());
		assertEquals(1, tutorial.getIntExtra("DeviceSize", 0));
		assertFalse(main.settings.getTutorial());
	}

	@Test
	public void receivedFilesBrowserListsOpensFolderAndDeletesMarkedFile() throws Exception {
		// The receive folder's root holds one file and one folder, so the browser shows two rows.
		File root = new File(Environment.getExternalStorageDirectory(), "FastWifiFileShare");
		TestSupport.write(new File(root, "top.txt"), "top");
		File inner = TestSupport.write(new File(root, "album/photo.jpg"), "jpg");

		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.received_list);
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is the folder: a click on its row opens it.
		View folderRow = list.getAdapter().getView(0, null, list);
		((View) ((ViewHoldershowFirst) folderRow.getTag()).imageview.getParent()).performClick();
		// Opening the folder puts its absolute path in the current-path view and lists only
		// photo.jpg.
		assertEquals(new File(root, "album").getAbsolutePath(), ((TextView) main.findViewById(R.id.currentpath)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());

		// A file row opens the file's viewer.
		View fileRow = list.getAdapter().getView(0, null, list);
		// The holder is kept so the same row's check box can be used after the viewer opens.
		ViewHoldershowFirst file = (ViewHoldershowFirst) fileRow.getTag();
		((View) file.imageview.getParent()).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());

		// Mark it with its check box, then delete.
		file.chkbox.performClick();
		// Delete removes only the marked file. The list is empty because the current folder is
		// still "album", and top.txt at the root is untouched.
		main.findViewById(R.id.delete).performClick();
		assertFalse(inner.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(new File(root, "top.txt").exists());
	}

	@Test
	public void launcherFinishesWhenASessionEndedTheApp() {
		// The controller is kept so the same launcher can be paused and then resumed.
		org.robolectric.android.controller.ActivityController<FileTransferMain> launcher = Robolectric.buildActivity(FileTransferMain.class).setup();
		launcher.pause();
		// The static flag is set while the launcher is paused. On resume the launcher must finish
		// and set the flag back to 0.
		FileTransferMain.client_and_server_destory_main = 1;
		launcher.resume();
		assertTrue(launcher.get().isFinishing());
		assertEquals(0, FileTransferMain.client_and_server_destory_main);
	}

	@Test
	public void nfcHelpOpensFromLauncherAndOpensSettings() {
		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();
		// Drops the tutorial intent started at launch, so the next intent read comes from the NFC
		// click.
		shadowOf(main).getNextStartedActivity(); // tutorial
		main.findViewById(R.id.nfc).performClick();
		Intent nfc = shadowOf(main).getNextStartedActivity();
		assertEquals(NfcActivity.class.getName(), nfc.getComponent().getClassName());

		// The help screen is built from the exact intent the launcher started. Its settings button
		// starts the system settings screen for a result.
		NfcActivity help = Robolectric.buildActivity(NfcActivity.class, nfc).setup().get();
		help.findViewById(R.id.settings).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(help).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void tutorialLoadsItsPagesForTheDeviceSize() throws Exception {
		// For each size the first pager page loads asset "<size>.html", and asset size+6 must also
		// exist. For example, size 1 needs 1.html and 7.html, and size 8 needs 8.html and 14.html.
		for (int size : new int[] {1, 8}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialMainActivity.class).putExtra("DeviceSize", size);
			TutorialMainActivity tutorial = Robolectric.buildActivity(TutorialMainActivity.class, intent).setup().get();
			ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
			WebView page = (WebView) pager.getChildAt(0).findViewById(R.id.webView1);
			assertEquals("file:///android_asset/" + size + ".html", shadowOf(page).getLastLoadedUrl());
			assertNotNull(tutorial.getAssets().open((size + 6) + ".html"));
		}
	}

	@Test
	public void reminderServiceCountsDaysNotifiesAfterAWeekAndRearms() {
		Context app = RuntimeEnvironment.getApplication();
		AppSettings settings = AppSettings.getSettings(app);
		// With reminders enabled and a day count of 7, creating the service posts one
		// notification, resets the count to 0 and schedules an alarm.
		settings.setEnable(true);
		settings.setDayCount(7);
		ServiceController<CheckRecentRun> service = Robolectric.buildService(CheckRecentRun.class).create();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals(0, settings.getDayCount());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).getNextScheduledAlarm());

		// A second creation only raises the count to 1; the notification total stays at 1.
		Robolectric.buildService(CheckRecentRun.class).create();
		assertEquals(1, settings.getDayCount());
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void upgradeScreenAnswersUnpaidAndOnlyAPaidAnswerSetsTheFlag() {
		// The screen is opened as if its buy button had been pressed. While billing reports no
		// purchase, the flag stays false and the screen stays open.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppActivity.class).putExtra("isPurchaseButtonClicked", true);
		InAppActivity upgrade = Robolectric.buildActivity(InAppActivity.class, intent).setup().get();
		assertFalse(AppSettings.getSettings(upgrade).getPurchasedFlag());
		assertFalse(upgrade.isFinishing());

		// Only after the override reports a purchase does pressing buy store the flag and finish
		// the screen.
		InAppBilling.setPurchasedForTest(true);
		upgrade.findViewById(R.id.buy).performClick();
		assertTrue(AppSettings.getSettings(upgrade).getPurchasedFlag());
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void serverActivityShowsTheFourValuesOfItsInformation() {
		// The Information extra is a four-string array; the screen shows its entries in textView1
		// to textView4, in order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerActivity.class)
				.putExtra("Information", new String[] {"DIRECT-ab", "secret", "192.0.2.5", "40123"});
		ServerActivity server = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
		int[] ids = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};
		String[] expected = {"DIRECT-ab", "secret", "192.0.2.5", "40123"};
		for (int i = 0; i < 4; i++)
			assertEquals(expected[i], ((TextView) server.findViewById(ids[i])).getText().toString());
	}
}
