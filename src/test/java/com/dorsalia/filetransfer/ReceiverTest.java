/*
 * Robolectric tests for the receiving side. The launcher's Receive opens KeyActivity, where a
 * typed key, or QR text returned by the scanner, is decoded and connected to a sender that the
 * same test runs on loopback. The tests then cover NavigationActivityClient's drawer screens: the
 * pickers, received files, the receive folder chooser, the send panel, reset and exit. KeyActivity
 * ends on other threads with either an alert or the start of the client, so tests wait for that
 * outcome through waitForAlert or clientStartedBy. Static state in WifiDirectMain.information,
 * FileTransferMain, NavigationActivity and NavigationActivityClient is cleared around each test so
 * results do not carry over. connectedClient skips the key screen and joins the sender directly
 * with a SocketThread.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obladex.mediachooser.MediaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The receiver: joining by typed key or scanned QR from the launcher, and NavigationActivityClient's screens. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	/**
	 * Holds the client the test opened, so tearDown can exit it if it is still open.
	 */
	private NavigationActivityClient client;

	@Before
	public void setUp() {
		TestSupport.freshSettings();
		// Tests that fill this list with a network name and password expect the receiver to join
		// that network. Clearing it keeps other tests on the same-network path.
		WifiDirectMain.information.clear();
		MediaRows.install();
	}

	@After
	public void tearDown() {
		// Exits through the drawer, so the client's connection and static socket are torn down
		// like a user exit.
		if (client != null && !client.isFinishing())
			exit(client);
		// The sender is stopped after the client, closing its server socket and connections.
		if (NavigationActivity.navigation != null)
			NavigationActivity.navigation.exit();
		WifiDirectMain.information.clear();
		// No launcher is resumed behind these screens to consume the "finish too" flag.
		FileTransferMain.client_and_server_destory_main = 0;
		FileTransferMain.ad = null;
	}

	/** Pops started activities until one of the given class; null when none was started. */
	private static Intent started(Activity from, Class<?> cls) {
		Intent i;
		// Each call consumes intents from the queue: ones with no component and ones of other
		// classes are skipped and lost to later calls.
		while ((i = shadowOf(from).getNextStartedActivity()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
				return i;
		return null;
	}

	/** The launcher's Receive, as the user opens the key screen. */
	private static KeyActivity openKeyScreen() {
		// A new launcher each call, so its queue of started activities holds only this click's
		// intents.
		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();
		main.findViewById(R.id.receive).performClick();
		// The key screen is built from the intent that Receive started.
		return Robolectric.buildActivity(KeyActivity.class, started(main, KeyActivity.class)).setup().get();
	}

	private static void typeAndOk(KeyActivity key, String text) {
		((EditText) key.findViewById(R.id.enterkey)).setText(text);
		// OK starts decoding and connecting the text just typed.
		key.findViewById(R.id.keyok).performClick();
	}

	private static String keyOf(NavigationActivity sender) {
		return ((TextView) sender.findViewById(R.id.qrkey)).getText().toString();
	}

	/** Waits for the worker threads' verdict: an alert other than the progress dialog. */
	private static AlertDialog waitForAlert() throws Exception {
		// While it works, the key screen shows a ProgressDialog, which is itself an AlertDialog.
		// The wait therefore skips it until a different alert appears.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Opens the client that KeyActivity started, once the key screen has finished. */
	private NavigationActivityClient clientStartedBy(KeyActivity key) throws Exception {
		// The client's start is read only after the key screen has finished, so the intent is
		// already queued.
		TestSupport.waitFor(key::isFinishing);
		Intent open = started(key, NavigationActivityClient.class);
		assertNotNull(open);
		client = Robolectric.buildActivity(NavigationActivityClient.class, open).setup().get();
		return client;
	}

	private static void drawer(NavigationActivityClient client, int position) {
		((ListView) client.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A client connected as KeyActivity connects a decoded key: the launcher runs first (it sets
	 * the receive folder and lists the apps), then a SocketThread joins the sender on loopback.
	 */
	private NavigationActivityClient connectedClient() throws Exception {
		// The sender starts first so its server socket is listening. The launcher then sets the
		// receive folder and app list, and a SocketThread connects as KeyActivity would after
		// decoding a key.
		TestSupport.startSender();
		Robolectric.buildActivity(FileTransferMain.class).setup();
		new SocketThread("127.0.0.1", ServerSocketThread.port).start();
		// Waits until both ends see the connection: the client's static socket is set and the
		// sender lists one device.
		TestSupport.waitFor(() -> NavigationActivityClient.socket != null && NavigationActivity.device.size() == 1);
		// SameNetwork true, as KeyActivity passes when the key carries no network to join.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NavigationActivityClient.class).putExtra("SameNetwork", true);
		client = Robolectric.buildActivity(NavigationActivityClient.class, open).setup().get();
		return client;
	}

	private static View row(NavigationActivityClient client, int listId, int position) {
		// A new row each call, with no recycled view, so it reflects the adapter's current data.
		AdapterView<?> list = (AdapterView<?>) client.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the first bucket and taps the check boxes of its media items from..to-1, passing over an ad. */
	private static void tapBucketItems(NavigationActivityClient client, int from, int to) {
		((View) row(client, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		// The grid now holds the opened bucket's items.
		Adapter grid = ((AdapterView<?>) client.findViewById(R.id.gridview12)).getAdapter();
		// i walks grid positions, while item counts only media entries and skips ad entries. For
		// example, if an ad sits at position 1, from 0 to 2 taps positions 0 and 2.
		for (int i = 0, item = 0; i < grid.getCount(); i++) {
			if (((MediaModel) grid.getItem(i)).isAd)
				continue;
			if (item >= from && item < to)
				row(client, R.id.gridview12, i).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
			item++;
		}
	}

	private static int count(NavigationActivityClient client, int listId) {
		return ((AdapterView<?>) client.findViewById(listId)).getAdapter().getCount();
	}

	private static String text(NavigationActivityClient client, int id) {
		return ((TextView) client.findViewById(id)).getText().toString();
	}

	private static void menu(NavigationActivityClient client, int id) {
		// Clicks the options-menu item through the shadow, then idles the main looper so the work
		// it posts has run.
		shadowOf(client).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawer's Exit, answered Yes. */
	private static void exit(NavigationActivityClient client) {
		// In the client's drawer, position 8 is Exit; the dialog is answered Yes.
		drawer(client, 8);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void receiveTypedKeyConnectsToTheSenderAndOpensTheClient() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		KeyActivity key = openKeyScreen();

		// The key is typed in lower case and the connection is still expected to succeed.
		typeAndOk(key, keyOf(sender).toLowerCase());
		NavigationActivityClient client = clientStartedBy(key);

		// No network information was added, so the client opens with SameNetwork true and the
		// device panel visible.
		assertTrue(client.getIntent().getBooleanExtra("SameNetwork", false));
		assertEquals(1, NavigationActivity.device.size());
		assertTrue(NavigationActivityClient.socket.isConnected());
		assertEquals(View.VISIBLE, client.findViewById(R.id.frag_device_adapter_linear).getVisibility());

		// The key, upper case in groups of four, is now the first recent key; picking it fills the field.
		KeyActivity again = openKeyScreen();
		// The recent-keys list is read from a new key screen, whose first row holds the key just
		// used.
		ListView recent = (ListView) again.findViewById(R.id.keylist);
		View first = recent.getAdapter().getView(0, null, recent);
		((View) first.findViewById(R.id.keytextviewadapter).getParent()).performClick();
		// The expected text puts two spaces after every group of four characters that is followed
		// by more. For example, ABCDEFGHIJ becomes "ABCD  EFGH  IJ".
		assertEquals(keyOf(sender).replaceAll("(.{4})(?=.)", "$1  "), ((EditText) again.findViewById(R.id.enterkey)).getText().toString());
	}

	@Test
	public void emptyAndUndecodableKeysShowNotInitiatorAndOpenNothing() throws Exception {
		KeyActivity key = openKeyScreen();
		// Both the empty text and a grouped text that decodes to nothing get the same alert right
		// away, with no wait. No client is started and the key screen stays open.
		for (String typed : new String[] {"", "ABCD  EFGH  IJ"}) {
			typeAndOk(key, typed);
			assertEquals("It seems this is not Initiator key, Pl. check and retry.", message(ShadowAlertDialog.getLatestAlertDialog()));
			assertNull(started(key, NavigationActivityClient.class));
			assertFalse(key.isFinishing());
		}
	}

	@Test
	public void keyCutShortShowsWrongKeyAndOpensNothing() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		KeyActivity key = openKeyScreen();
		String whole = keyOf(sender);

		// Dropping the last character gives a key that is decoded but then rejected on the worker
		// threads. Answering OK finishes the key screen without starting a client.
		typeAndOk(key, whole.substring(0, whole.length() - 1));
		AlertDialog wrong = waitForAlert();
		assertEquals("It seems you have entered wrong key. Pl. check and retry!", message(wrong));
		wrong.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(key.isFinishing());
		assertNull(started(key, NavigationActivityClient.class));
	}

	@Test
	public void networkKeyCutShortShowsWrongKeyAndOpensNothing() throws Exception {
		// The network name and password are added before the sender starts, so the key it shows
		// carries them; cut short, the key is still rejected.
		WifiDirectMain.information.add("DIRECT-x7-Phone");
		WifiDirectMain.information.add("pa55word");
		NavigationActivity sender = TestSupport.startSender();
		KeyActivity key = openKeyScreen();
		String whole = keyOf(sender);

		typeAndOk(key, whole.substring(0, whole.length() - 1));
		assertEquals("It seems you have entered wrong key. Pl. check and retry!", message(waitForAlert()));
		assertNull(started(key, NavigationActivityClient.class));
	}

	@Test
	public void networkKeyWithoutPasswordConnectsStraightToTheSender() throws Exception {
		WifiDirectMain.information.add("DIRECT-x7-Phone");
		// With an empty password the receiver connects to the sender directly, as on the same
		// network, instead of joining one.
		WifiDirectMain.information.add("");
		NavigationActivity sender = TestSupport.startSender();
		KeyActivity key = openKeyScreen();

		typeAndOk(key, keyOf(sender));
		NavigationActivityClient client = clientStartedBy(key);
		assertTrue(client.getIntent().getBooleanExtra("SameNetwork", false));
		assertEquals(1, NavigationActivity.device.size());
	}

	@Test
	public void senderThatDoesNotAnswerShowsTheConnectionError() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		// The key is taken before the sender exits, so it points at a server that no longer
		// accepts connections.
		String stale = keyOf(sender);
		sender.exit();
		KeyActivity key = openKeyScreen();

		typeAndOk(key, stale);
		AlertDialog error = waitForAlert();
		// Expects the "Connection Error" titled alert with the troubleshooting steps. Its OK
		// finishes the key screen without starting a client.
		assertEquals("Connection Error", shadowOf(error).getTitle().toString());
		assertTrue(message(error).startsWith("Pl. try in below order\n 1. Check both device in Same Wifi Network."));
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(key.isFinishing());
		assertNull(started(key, NavigationActivityClient.class));
	}

	@Test
	public void keyWithANetworkJoinsItAndExitForgetsIt() throws Exception {
		WifiDirectMain.information.add("DIRECT-x7-Phone");
		// The password includes a space and a '!', to check it is passed through as typed.
		WifiDirectMain.information.add("pa55 word!");
		NavigationActivity sender = TestSupport.startSender();
		KeyActivity key = openKeyScreen();

		typeAndOk(key, keyOf(sender));
		NavigationActivityClient client = clientStartedBy(key);

		// A key carrying a network opens the client with SameNetwork false.
		assertFalse(client.getIntent().getBooleanExtra("SameNetwork", true));
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		int joined = shadowOf(wm).getLastEnabledNetwork().first;
		WifiConfiguration conf = shadowOf(wm).getWifiConfiguration(joined);
		// The receiver must have added and enabled a network whose SSID and preSharedKey are the
		// given values wrapped in double quotes, as WifiConfiguration expects.
		assertEquals("\"DIRECT-x7-Phone\"", conf.SSID);
		assertEquals("\"pa55 word!\"", conf.preSharedKey);
		assertEquals(1, NavigationActivity.device.size());

		exit(client);
		// After exit, the configuration for that network must be gone.
		assertNull(shadowOf(wm).getWifiConfiguration(joined));
	}

	@Test
	public void scannedQrTextConnectsLikeATypedKey() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		Bitmap qr = ((BitmapDrawable) ((ImageView) sender.findViewById(R.id.qrimage)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// The QR text is read from the sender's image with ZXing, as a scanner would return it.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();
		// Scan must start the ZXing scan intent for a result, in QR_CODE_MODE.
		main.findViewById(R.id.scan).performClick();
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		assertEquals("QR_CODE_MODE", scan.getStringExtra("SCAN_MODE"));
		// Handing back SCAN_RESULT with the decoded text makes the launcher start KeyActivity,
		// which then connects like it does for a typed key.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));

		KeyActivity key = Robolectric.buildActivity(KeyActivity.class, started(main, KeyActivity.class)).setup().get();
		NavigationActivityClient client = clientStartedBy(key);
		assertTrue(client.getIntent().getBooleanExtra("SameNetwork", false));
		assertEquals(1, NavigationActivity.device.size());
	}

	@Test
	public void exitClosesTheConnectionOnBothSides() throws Exception {
		NavigationActivityClient client = connectedClient();
		Socket mine = NavigationActivityClient.socket;
		Socket senders = NavigationActivity.device.get(0).getSocket();
		// A non-zero total, so the test can check that exit resets it.
		NavigationActivityClient.total_file_size = 42;

		exit(client);
		assertTrue(client.isFinishing());
		// Exit must release the wake lock, close and clear the static socket, clear
		// connect_to_device_sender and zero the total.
		assertFalse(client.wakeLock.isHeld());
		assertTrue(mine.isClosed());
		assertNull(NavigationActivityClient.socket);
		assertNull(NavigationActivityClient.connect_to_device_sender);
		assertEquals(0, NavigationActivityClient.total_file_size);
		// The sender's socket closes asynchronously once the client's end is gone, hence the wait.
		TestSupport.waitFor(senders::isClosed);
	}

	@Test
	public void drawerListsElevenEntriesAndOpensUpgradeAndTutorial() throws Exception {
		NavigationActivityClient client = connectedClient();
		// The drawer has 11 entries: position 9 starts InAppActivity and position 10 starts the
		// tutorial with DeviceSize 1.
		assertEquals(11, ((ListView) client.findViewById(R.id.left_drawer)).getAdapter().getCount());

		drawer(client, 9);
		assertNotNull(started(client, InAppActivity.class));
		drawer(client, 10);
		Intent tutorial = started(client, TutorialMainActivity.class);
		assertEquals(1, tutorial.getIntExtra("DeviceSize", 0));
	}

	@Test
	public void photoPickerOpensABucketCountsASelectionAllAndCancel() throws Exception {
		// Two photos in one bucket: the picker first shows one bucket, then two items once it is
		// opened.
		File beach = MediaRows.add("images", 3, "Camera", "DCIM/Camera/beach.jpg", "jpeg bytes");
		File dune = MediaRows.add("images", 3, "Camera", "DCIM/Camera/dune.jpg", "more jpeg bytes");
		NavigationActivityClient client = connectedClient();

		drawer(client, 0);
		assertEquals(1, count(client, R.id.gridview12));
		((View) row(client, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		assertEquals(2, count(client, R.id.gridview12));
		row(client, R.id.gridview12, 0).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
		// The label counts selected photos, singular for one and plural after All selects both.
		assertEquals("1 Photo", text(client, R.id.iinfo));
		assertEquals(beach.length(), NavigationActivityClient.total_file_size);

		menu(client, R.id.all);
		assertEquals("2 Photos", text(client, R.id.iinfo));
		assertEquals(beach.length() + dune.length(), NavigationActivityClient.total_file_size);
		// The total label shows the client's setBytes formatting of the same byte sum.
		assertEquals(client.setBytes(beach.length() + dune.length()), text(client, R.id.tinfo));
		// Cancel must empty the selection and zero the total.
		menu(client, R.id.cancel);
		assertEquals(0, client.imageuri.size());
		assertEquals(0, NavigationActivityClient.total_file_size);
	}

	@Test
	public void videoPickerOpensABucketCountsASelectionAllAndCancel() throws Exception {
		// Two videos in one bucket; the second item (wave) is picked, so the total equals its
		// length alone.
		File surf = MediaRows.add("video", 5, "Movies", "Movies/surf.mp4", "a video file");
		File wave = MediaRows.add("video", 5, "Movies", "Movies/wave.mp4", "another video file");
		NavigationActivityClient client = connectedClient();

		drawer(client, 2);
		assertEquals(1, count(client, R.id.gridview12));
		((View) row(client, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		assertEquals(2, count(client, R.id.gridview12));
		row(client, R.id.gridview12, 1).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
		assertEquals("1 Video", text(client, R.id.vinfo));
		assertEquals(wave.length(), NavigationActivityClient.total_file_size);

		menu(client, R.id.all);
		assertEquals("2 Videos", text(client, R.id.vinfo));
		assertEquals(surf.length() + wave.length(), NavigationActivityClient.total_file_size);
		menu(client, R.id.cancel);
		assertEquals(0, client.videouri.size());
		assertEquals(0, NavigationActivityClient.total_file_size);
	}

	@Test
	public void bucketBesideAnAdIsMarkedWhenEachItemIsPickedAndItsCheckBoxClosesItsQuery() throws Exception {
		// Three photos in bucket 3 and three videos in bucket 5. In the client's drawer, 0 opens
		// photos and 2 opens videos.
		for (String name : new String[] {"a", "b", "c"}) {
			MediaRows.add("images", 3, "Camera", "DCIM/Camera/" + name + ".jpg", "jpeg " + name);
			MediaRows.add("video", 5, "Movies", "Movies/" + name + ".mp4", "video " + name);
		}
		NavigationActivityClient client = connectedClient();
		FileTransferMain.ad = TestSupport.loadedAd();

		// For each picker: two items picked, the bucket reopened beside the ad and the third
		// picked, then the bucket's own check box unchecks everything.
		for (int position : new int[] {0, 2}) {
			drawer(client, position);
			// Two of the three picked, the bucket reopened beside the ad, then the third.
			tapBucketItems(client, 0, 2);
			client.findViewById(R.id.btn_back).performClick();
			tapBucketItems(client, 2, 3);
			client.findViewById(R.id.btn_back).performClick();
			CheckedTextView bucket = (CheckedTextView) row(client, R.id.gridview12, 0).findViewById(R.id.checkBoxbucket);
			assertTrue(bucket.isChecked());
			bucket.performClick();
			// Unchecking the bucket must close the cursor of the latest media query.
			assertTrue(MediaRows.last.isClosed());
		}
		assertEquals(0, client.imageuri.size() + client.videouri.size());
		assertEquals(0, NavigationActivityClient.total_file_size);
	}

	@Test
	public void audioPickerListsTheAudioCountsASelectionAllAndCancel() throws Exception {
		// The song is padded to 20000 characters with %20000s, so its row shows "0.02 MB".
		File song = MediaRows.add("audio", 0, "Album", "Music/song.mp3", String.format("%20000s", "mp3 bytes"));
		File tune = MediaRows.add("audio", 0, "Album", "Music/tune.mp3", "longer mp3 bytes");
		NavigationActivityClient client = connectedClient();

		// on a device whose language writes decimals with a comma, as German does
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			drawer(client, 1);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(2, count(client, R.id.listview12));
		ViewHolderClient2 holder = (ViewHolderClient2) row(client, R.id.listview12, 0).getTag();
		assertEquals("song.mp3", holder.textView.getText().toString());
		assertEquals("0.02 MB", holder.textsize.getText().toString());
		((View) holder.IjoomerCheckBox.getParent()).performClick();
		assertEquals("1 Audio", text(client, R.id.ainfo));
		assertEquals(song.length(), NavigationActivityClient.total_file_size);

		menu(client, R.id.all);
		assertEquals("2 Audios", text(client, R.id.ainfo));
		assertEquals(song.length() + tune.length(), NavigationActivityClient.total_file_size);
		menu(client, R.id.cancel);
		assertEquals(0, client.audiouri.size());
		assertEquals(0, NavigationActivityClient.total_file_size);
	}

	@Test
	public void appPickerListsTheLaunchersAppsCountsASelectionAllAndCancel() throws Exception {
		File apk = TestSupport.installApp("org.example.notes", "apk bytes");
		NavigationActivityClient client = connectedClient();

		drawer(client, 3);
		// The client's app list fills asynchronously, hence the wait for its adapter type.
		TestSupport.waitFor(() -> ((ListView) client.findViewById(R.id.listview12)).getAdapter() instanceof ApkListAdapterClient);
		// arrPath gives the row of this app whatever other apps are installed.
		int position = Arrays.asList(client.arrPath).indexOf(apk.getPath());
		ViewHolderClient5 holder = (ViewHolderClient5) row(client, R.id.listview12, position).getTag();
		assertEquals("org.example.notes", holder.texttype.getText().toString());
		((View) holder.IjoomerCheckBox.getParent()).performClick();
		assertEquals("1 Apk", text(client, R.id.apkinfo));
		assertEquals(apk.length(), NavigationActivityClient.total_file_size);

		menu(client, R.id.all);
		// All selects every listed app path.
		assertEquals(client.arrPath.length, client.apkuri.size());
		menu(client, R.id.cancel);
		assertEquals(0, client.apkuri.size());
		assertEquals(0, NavigationActivityClient.total_file_size);
	}

	@Test
	public void folderPickerOpensAFolderCountsAFolderByItsFilesAllAndCancel() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// A folder with one direct file and one nested one; selecting the folder must add both
		// lengths.
		File a = TestSupport.write(new File(root, "Trip/day1.txt"), "first day");
		File b = TestSupport.write(new File(root, "Trip/more/day2.txt"), "second day!");
		NavigationActivityClient client = connectedClient();

		drawer(client, 4);
		int trip = Arrays.asList(client.arrPath).indexOf(new File(root, "Trip").getAbsolutePath());
		ViewHolderClient3 holder = (ViewHolderClient3) row(client, R.id.listview12, trip).getTag();
		assertEquals("Trip", holder.textView.getText().toString());
		holder.IjoomerCheckBox.performClick();
		assertEquals("1 Folder", text(client, R.id.finfo));
		assertEquals(a.length() + b.length(), NavigationActivityClient.total_file_size);
		menu(client, R.id.cancel);
		// Cancel clears the folder selection off the test thread, so the test waits for the list
		// and the total.
		TestSupport.waitFor(() -> client.folderuri.isEmpty() && NavigationActivityClient.total_file_size == 0);

		// A folder's row opens it; All there takes its file and its sub folder.
		((View) holder.IjoomerCheckBox.getParent()).performClick();
		// Clicking the row's parent opens the folder and lists day1.txt and the "more" folder.
		assertEquals(new File(root, "Trip").getAbsolutePath(), text(client, R.id.currentpath));
		assertEquals(2, count(client, R.id.listview12));
		menu(client, R.id.all);
		// All inside the folder takes both entries. The enabledisable view turning GONE marks that
		// the selection work has finished.
		TestSupport.waitFor(() -> client.folderuri.size() == 2 && client.findViewById(R.id.enabledisable).getVisibility() == View.GONE);
		// The total is again both files' lengths, and the label is plural.
		assertEquals(a.length() + b.length(), NavigationActivityClient.total_file_size);
		assertEquals("2 Folders", text(client, R.id.finfo));
	}

	@Test
	public void receivedFilesListsTheReceiveFolderOpensAFolderAndDeletesMarked() throws Exception {
		NavigationActivityClient client = connectedClient();
		// Written after connecting, into the folder the launcher set. The root holds report.pdf
		// and the "album" folder.
		File report = TestSupport.write(new File(FileTransferMain.receive_folder_set, "report.pdf"), "pdf");
		File photo = TestSupport.write(new File(FileTransferMain.receive_folder_set, "album/photo.jpg"), "jpg");

		drawer(client, 6);
		assertEquals(2, count(client, R.id.listview12));
		// Row 0 is the folder.
		ViewHoldershowClient folder = (ViewHoldershowClient) row(client, R.id.listview12, 0).getTag();
		assertEquals("album", folder.textView.getText().toString());
		((View) folder.imageview.getParent()).performClick();
		assertEquals(1, count(client, R.id.listview12));
		// Back returns from "album" to the receive folder's root.
		client.findViewById(R.id.btn_back).performClick();
		assertEquals(2, count(client, R.id.listview12));

		((ViewHoldershowClient) row(client, R.id.listview12, 1).getTag()).chkbox.performClick();
		// On this screen Cancel deletes the marked file: report.pdf is removed, while the folder
		// and its photo stay.
		menu(client, R.id.cancel);
		assertFalse(report.exists());
		assertTrue(photo.exists());
		assertEquals(1, count(client, R.id.listview12));
	}

	@Test
	public void receiveFolderChooserListsAFolderWhoseFilesShareTimestamps() throws Exception {
		NavigationActivityClient client = connectedClient();
		// Writes 64 files whose modification times take only three values (i % 3 minutes apart),
		// so many files share a timestamp.
		for (int i = 0; i < 64; i++)
			TestSupport.write(new File(FileTransferMain.receive_folder_set, "f" + i + ".txt"), "x")
					.setLastModified(1700000000000L + (i % 3) * 60000);

		drawer(client, 5);
		menu(client, R.id.all);
		// The chooser opened by All from drawer position 5 must still list all 64 files.
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_folder);
		assertEquals(64, folders.getAdapter().getCount());
	}

	@Test
	public void sendfileMenuReturnsToTheSendPanel() throws Exception {
		NavigationActivityClient client = connectedClient();
		// Opening the audio list hides the device panel.
		drawer(client, 1);
		assertEquals(View.INVISIBLE, client.findViewById(R.id.frag_device_adapter_linear).getVisibility());

		// The sendfile menu item must show the panel again and hide the list.
		menu(client, R.id.sendfile);
		assertEquals(View.VISIBLE, client.findViewById(R.id.frag_device_adapter_linear).getVisibility());
		assertEquals(View.GONE, client.findViewById(R.id.listview12).getVisibility());
	}

	@Test
	public void resetClearsEverySelectionAndTheTotal() throws Exception {
		File song = MediaRows.add("audio", 0, "Album", "Music/song.mp3", "mp3 bytes");
		// The song gives the audio picker something to select, and notes.txt gives the folder
		// picker's All at least one entry.
		TestSupport.write(new File(Environment.getExternalStorageDirectory(), "notes.txt"), "notes");
		NavigationActivityClient client = connectedClient();
		drawer(client, 4);
		menu(client, R.id.all);
		// Waits for the folder selection to finish, shown by a non-empty list and the
		// enabledisable view gone.
		TestSupport.waitFor(() -> !client.folderuri.isEmpty() && client.findViewById(R.id.enabledisable).getVisibility() == View.GONE);
		drawer(client, 1);
		menu(client, R.id.all);
		// Folders and audio are both selected, so the total exceeds the song alone.
		assertTrue(NavigationActivityClient.total_file_size > song.length());

		// Position 7 is reset. It must clear both selections and the total, reset the count and
		// byte labels, and uncheck the audio row.
		drawer(client, 7);
		assertTrue(client.audiouri.isEmpty() && client.folderuri.isEmpty());
		assertEquals(0, NavigationActivityClient.total_file_size);
		assertEquals("0 Audio", text(client, R.id.ainfo));
		assertEquals("0 byte", text(client, R.id.tinfo));
		assertFalse(((ViewHolderClient2) row(client, R.id.listview12, 0).getTag()).IjoomerCheckBox.isChecked());
	}
}
