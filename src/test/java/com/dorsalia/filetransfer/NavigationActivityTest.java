/*
 * Robolectric tests for the sender screen, NavigationActivity. They cover opening it from the
 * launcher's Send, its connection screen, and the device list fed by real loopback sockets to
 * ServerSocketThread.port. They also cover the photo, video, audio, app and folder pickers with
 * their running total_file_size, the received-files list, and Exit. As these tests use the drawer,
 * position 1 opens photos, 2 audio, 3 video, 4 apps, 5 folders, 6 devices, 7 received files and 9
 * exit. Much state is static (navigation, device, total_file_size, webServer,
 * FileTransferMain.ad), so setUp and tearDown reset it around each test. Work done on other
 * threads is awaited with TestSupport.waitFor, not assumed to have finished.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sender, NavigationActivity: its start from the launcher, connection screen, pickers, devices, received files and exit. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

	/**
	 * Every socket opened by connect is closed in tearDown, so no connection outlives its test.
	 */
	private final List<Socket> sockets = new ArrayList<Socket>();

	@Before
	public void setUp() {
		TestSupport.freshSettings();
		// Clears rows from earlier tests and registers MediaRows for the "media" authority, so the
		// pickers' queries see only files this test adds.
		MediaRows.install();
	}

	@After
	public void tearDown() throws Exception {
		// Exit runs only if a sender is still registered; exitClosesTheServerSocket... shows it
		// closes the server and the connections.
		if (NavigationActivity.navigation != null)
			NavigationActivity.navigation.exit();
		// No launcher is waiting behind the sender here to consume its "finish too" flag.
		FileTransferMain.client_and_server_destory_main = 0;
		// The bucket tests set an ad; clearing it keeps the ad entry out of later grids.
		FileTransferMain.ad = null;
		for (Socket s : sockets)
			s.close();
	}

	/**
	 * Passes the position as both position and id, then idles the main looper so the work the
	 * click posted has run before the test reads views.
	 */
	private static void open(NavigationActivity sender, int position) {
		((ListView) sender.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call asks the adapter for a new row with no recycled view, so the row reflects the
	 * adapter's data at the moment of the call.
	 */
	private static View row(NavigationActivity sender, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) sender.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the first bucket and taps the check boxes of its media items from..to-1, passing over an ad. */
	private static void tapBucketItems(NavigationActivity sender, int from, int to) {
		((View) row(sender, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		// By now the grid holds the opened bucket's items, not the bucket list.
		Adapter grid = ((AdapterView<?>) sender.findViewById(R.id.gridview12)).getAdapter();
		// i walks grid positions, while item counts only media entries and skips those marked
		// isAd. For example, if an ad sits at position 1, from 0 to 2 taps positions 0 and 2.
		for (int i = 0, item = 0; i < grid.getCount(); i++) {
			if (((MediaModel) grid.getItem(i)).isAd)
				continue;
			if (item >= from && item < to)
				row(sender, R.id.gridview12, i).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
			item++;
		}
	}

	/** Starts the launcher first, as the program does: it sets the receive folder and lists the apps. */
	private static NavigationActivity startFromLauncher() throws Exception {
		// Only the launcher's static effects are needed, so its controller is dropped.
		Robolectric.buildActivity(FileTransferMain.class).setup();
		return TestSupport.startSender();
	}

	private Socket connect() throws Exception {
		// A plain TCP socket to the sender's port on loopback plays the receiving device.
		Socket s = new Socket("127.0.0.1", ServerSocketThread.port);
		sockets.add(s);
		return s;
	}

	@Test
	public void sendCreatesTheWifiDirectGroupAndOpensTheSender() throws Exception {
		// TestSupport.loopbackWifi is prepared before the launcher starts, so that pressing Send
		// runs against it.
		TestSupport.loopbackWifi();
		ActivityController<FileTransferMain> launcher = Robolectric.buildActivity(FileTransferMain.class).setup();
		FileTransferMain main = launcher.get();
		shadowOf(main).getNextStartedActivity(); // tutorial
		main.findViewById(R.id.send).performClick();

		// Send must register WifiDirectMain.receiver with the application. The loop compares it by
		// identity with each registered receiver.
		boolean registered = false;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			registered |= w.broadcastReceiver == WifiDirectMain.receiver;
		assertTrue(registered);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), open.getComponent().getClassName());

		NavigationActivity sender = Robolectric.buildActivity(NavigationActivity.class, open).setup().get();
		// The built sender is expected to publish itself as the static navigation and to show the
		// QR layout.
		assertSame(sender, NavigationActivity.navigation);
		assertEquals(View.VISIBLE, sender.findViewById(R.id.qrlayout).getVisibility());
		sender.exit();
		// Both screens are ended, so neither stays live into the next test.
		launcher.pause().stop().destroy();
	}

	@Test
	public void connectionScreenShowsKeyQrAndWebAddressOfThisDevice() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		String port = String.valueOf(ServerSocketThread.port);

		// DecryptionKey turns the shown key back into an address and a port, expected to be
		// loopback and the server port.
		String key = ((TextView) sender.findViewById(R.id.qrkey)).getText().toString();
		String[] decoded = new DecryptionKey().StartDecryption(key);
		assertEquals("127.0.0.1", decoded[0]);
		assertEquals(port, decoded[1]);

		// The QR bitmap's pixels are decoded with ZXing's QRCodeReader. DecryptQr must recover the
		// same address and port from that text as from the key.
		Bitmap qr = ((BitmapDrawable) ((ImageView) sender.findViewById(R.id.qrimage)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		String[] scanned = new DecryptQr().startQrDecrypt(text);
		assertEquals("127.0.0.1", scanned[0]);
		assertEquals(port, scanned[1]);

		// The URL uses the web server's own listening port, not the socket server's port.
		assertEquals("URL: http://127.0.0.1:" + NavigationActivity.webServer.getListeningPort(),
				((TextView) sender.findViewById(R.id.frag_url)).getText().toString());
	}

	@Test
	public void aConnectingSocketAppearsInTheDevicesList() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		connect();
		// The server thread adds the connection asynchronously, so the test waits until device
		// holds exactly one entry.
		TestSupport.waitFor(() -> NavigationActivity.device.size() == 1);

		// The list may draw the row again before the receive watcher it started has run (here it
		// is held at the flags' lock); the row is marked as watched when drawn, so no second starts.
		synchronized (NavigationActivity.flag_for_single_thread_create_for_receiving) {
			open(sender, 6);
			// Checked while the lock is still held, before the watcher thread can change the list.
			assertEquals(Arrays.asList(1), NavigationActivity.flag_for_single_thread_create_for_receiving);
		}
		// One row for the loopback connection, showing its address.
		ListView list = (ListView) sender.findViewById(R.id.listview12);
		assertTrue(list.getAdapter() instanceof DeviceListAdapter);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("127.0.0.1", ((TextView) row(sender, R.id.listview12, 0).findViewById(R.id.url)).getText().toString());
		// The row started the watcher that drops closed connections; exit stops it once it runs.
		TestSupport.waitFor(() -> NavigationActivity.flag_for_single_thread_create_for_check_number_of_device == 1);
	}

	@Test
	public void aClosedConnectionLeavesTheDevicesListOnlyWhenTheUiThreadRuns() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		connect();
		TestSupport.waitFor(() -> NavigationActivity.device.size() == 1);
		// Drawing the devices screen starts the watcher that drops closed connections.
		open(sender, 6);
		ListView list = (ListView) sender.findViewById(R.id.listview12);

		// Closes the sender's side of the only connection.
		NavigationActivity.device.get(0).getSocket().close();
		// Until the UI thread runs what the watcher hands it, the row it may be drawing stays listed.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		// Right after the watcher queued its work on the main looper, the entry must still be
		// present.
		assertEquals(1, NavigationActivity.device.size());
		// Once that work runs, both the static list and the adapter must be empty.
		TestSupport.waitFor(() -> NavigationActivity.device.isEmpty() && list.getAdapter().getCount() == 0);
	}

	@Test
	public void photoAndVideoPickersOpenABucketAndCountASelection() throws Exception {
		// A photo and a video in the same bucket id and name but of different kinds, so each
		// picker shows one bucket.
		File photo = MediaRows.add("images", 7, "Camera", "DCIM/Camera/beach.jpg", "jpeg bytes");
		File video = MediaRows.add("video", 7, "Camera", "DCIM/Camera/surf.mp4", "a longer video file");
		NavigationActivity sender = startFromLauncher();

		// Photo picker: the bucket row's parent opens the bucket, and the first item's check box
		// selects the photo, adding its path and its length to the total.
		open(sender, 1);
		((View) row(sender, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		row(sender, R.id.gridview12, 0).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
		assertEquals(photo.getAbsolutePath(), sender.imageuri.get(0));
		assertEquals(photo.length(), NavigationActivity.total_file_size);

		// Video picker: the total keeps the photo's bytes and adds the video's, so selections add
		// up across pickers.
		open(sender, 3);
		((View) row(sender, R.id.gridview12, 0).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
		row(sender, R.id.gridview12, 0).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).performClick();
		assertEquals(video.getAbsolutePath(), sender.videouri.get(0));
		assertEquals(photo.length() + video.length(), NavigationActivity.total_file_size);
	}

	@Test
	public void bucketBesideAnAdIsMarkedWhenEachItemIsPickedAndItsCheckBoxClosesItsQuery() throws Exception {
		// Three photos in bucket 7 and three videos in bucket 8, so each picker has one bucket of
		// three items.
		for (String name : new String[] {"a", "b", "c"}) {
			MediaRows.add("images", 7, "Camera", "DCIM/Camera/" + name + ".jpg", "jpeg " + name);
			MediaRows.add("video", 8, "Movies", "Movies/" + name + ".mp4", "video " + name);
		}
		NavigationActivity sender = startFromLauncher();
		// With a loaded ad set, the grids include an ad entry, which tapBucketItems skips.
		FileTransferMain.ad = TestSupport.loadedAd();

		// The same steps run in the photo picker (1) and then the video picker (3).
		for (int position : new int[] {1, 3}) {
			open(sender, position);
			// Two of the three picked, the bucket reopened beside the ad, then the third.
			tapBucketItems(sender, 0, 2);
			sender.findViewById(R.id.btn_back).performClick();
			tapBucketItems(sender, 2, 3);
			sender.findViewById(R.id.btn_back).performClick();
			// After all three items are picked over two visits, the bucket's check box is checked.
			// Clicking it must unselect the bucket and close the cursor of the latest query.
			CheckedTextView bucket = (CheckedTextView) row(sender, R.id.gridview12, 0).findViewById(R.id.checkBoxbucket);
			assertTrue(bucket.isChecked());
			bucket.performClick();
			assertTrue(MediaRows.last.isClosed());
		}
		// Unchecking both buckets must leave no selected paths and a zero total.
		assertEquals(0, sender.imageuri.size() + sender.videouri.size());
		assertEquals(0, NavigationActivity.total_file_size);
	}

	@Test
	public void audioPickerListsTheAudioAndCountsASelection() throws Exception {
		File song = MediaRows.add("audio", 7, "Camera", "Music/song.mp3", "mp3 bytes");
		NavigationActivity sender = TestSupport.startSender();

		open(sender, 2);
		// The audio row shows the file name, and clicking the check box's parent selects the file.
		ViewHolder2 holder = (ViewHolder2) row(sender, R.id.listview12, 0).getTag();
		assertEquals("song.mp3", holder.textView.getText().toString());
		((View) holder.IjoomerCheckBox.getParent()).performClick();
		assertEquals(song.getAbsolutePath(), sender.audiouri.get(0));
		assertEquals(song.length(), NavigationActivity.total_file_size);
	}

	@Test
	public void appPickerListsTheLaunchersAppsAndCountsASelection() throws Exception {
		// The app is installed before the launcher builds its list. The app picker fills its
		// adapter asynchronously, hence the wait on the adapter's type.
		File apk = TestSupport.installApp("org.example.notes", "apk bytes");
		NavigationActivity sender = startFromLauncher();

		open(sender, 4);
		final ListView list = (ListView) sender.findViewById(R.id.listview12);
		TestSupport.waitFor(() -> list.getAdapter() instanceof ApkListAdapter);
		// arrPath lists the shown paths; its index finds this app's row whatever other apps are
		// installed.
		int position = Arrays.asList(sender.arrPath).indexOf(apk.getPath());
		ViewHolder5 holder = (ViewHolder5) row(sender, R.id.listview12, position).getTag();
		// The row shows the package name.
		assertEquals("org.example.notes", holder.texttype.getText().toString());
		((View) holder.IjoomerCheckBox.getParent()).performClick();
		assertEquals(apk.getPath(), sender.apkuri.get(0));
		assertEquals(apk.length(), NavigationActivity.total_file_size);
	}

	@Test
	public void folderPickerListsExternalStorageAndCountsAFolderByItsFiles() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// A folder with one direct file and one nested file. Selecting the folder must add both
		// files' lengths, so nested files count too.
		File a = TestSupport.write(new File(root, "Trip/day1.txt"), "first day");
		File b = TestSupport.write(new File(root, "Trip/more/day2.txt"), "second day!");
		NavigationActivity sender = TestSupport.startSender();

		open(sender, 5);
		// The folder's row position is found through arrPath, not assumed.
		int position = Arrays.asList(sender.arrPath).indexOf(new File(root, "Trip").getAbsolutePath());
		ViewHolder3 holder = (ViewHolder3) row(sender, R.id.listview12, position).getTag();
		assertEquals("Trip", holder.textView.getText().toString());
		holder.IjoomerCheckBox.performClick();
		assertEquals(new File(root, "Trip").getAbsolutePath(), sender.folderuri.get(0));
		assertEquals(a.length() + b.length(), NavigationActivity.total_file_size);
	}

	@Test
	public void receivedFilesScreenListsTheReceiveFolder() throws Exception {
		NavigationActivity sender = startFromLauncher();
		// startFromLauncher has set receive_folder_set, so the file lands in the folder the
		// received-files screen lists.
		TestSupport.write(new File(FileTransferMain.receive_folder_set, "report.pdf"), "pdf");

		open(sender, 7);
		ListView list = (ListView) sender.findViewById(R.id.listview12);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("report.pdf", ((ViewHoldershow) row(sender, R.id.listview12, 0).getTag()).textView.getText().toString());
	}

	@Test
	public void exitClosesTheServerSocketAndConnectionsAndResetsTheStatics() throws Exception {
		NavigationActivity sender = TestSupport.startSender();
		Socket receiver = connect();
		TestSupport.waitFor(() -> NavigationActivity.device.size() == 1);
		// A non-zero total, so the test can check that exit resets it.
		NavigationActivity.total_file_size = 42;

		// Position 9 opens the exit dialog; the positive button answers Yes, and idling runs the
		// work it posted.
		open(sender, 9);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(sender.isFinishing());
		assertNull(NavigationActivity.navigation);
		assertEquals(0, NavigationActivity.device.size());
		assertEquals(0, NavigationActivity.total_file_size);
		assertNull(NavigationActivity.webServer);
		// The receiving socket must read -1 (end of stream), showing the sender closed its end.
		// The 5 s timeout keeps a hang from blocking the test.
		receiver.setSoTimeout(5000);
		assertEquals(-1, receiver.getInputStream().read());
		// A new connection to the port must be refused, showing the server socket is closed.
		try {
			new Socket("127.0.0.1", ServerSocketThread.port).close();
			fail("the server socket still accepts");
		} catch (ConnectException expected) {
		}
	}
}
