/*
 * Drives real transfers between the two activities in one Robolectric process. connect starts the
 * sender screen, joins it over loopback with a SocketThread, and only then builds the receiver
 * screen. Each test picks files through the drawer's folder browsers, presses a Send button and
 * polls with TestSupport.waitFor, which idles the main looper, until byte-identical copies and
 * full progress bars appear. Some tests skip the screens, wrapping a SenderThread around a
 * recording socket and parsing its output with batch. The connection's state lives in statics of
 * both activities, which disconnect unwinds after each test.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Sender (NavigationActivity) and receiver (NavigationActivityClient) on one loopback socket, each
 * running SenderThread and ReceiverThread. Both share FileTransferMain.receive_folder_set, which
 * ReceiverThread reads as each file arrives, so a test points it at the receiving side's folder
 * before each send.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/**
	 * The external storage root; every test file is made under it, so both folder browsers, which
	 * open there, list it.
	 */
	File store;
	/** Where files land on each side: the sender's folder and the app's default one for the receiver. */
	File senderIn, clientIn;
	NavigationActivity sender;
	NavigationActivityClient client;

	@Before
	public void connect() throws Exception {
		// Cleared before any activity reads settings, so limits set by one test do not carry into
		// the next.
		TestSupport.freshSettings();
		store = Environment.getExternalStorageDirectory();
		senderIn = new File(store, "senderIn");
		clientIn = new File(store, "FastWifiFileShare");
		senderIn.mkdirs();
		clientIn.mkdirs();
		// Set before the sender starts; each test that sends switches it to the receiving side's
		// folder first.
		FileTransferMain.receive_folder_set = senderIn.getAbsolutePath();
		sender = TestSupport.startSender();

		// The receiver joins as KeyActivity does for a key on the same network.
		final SocketThread join = new SocketThread("127.0.0.1", ServerSocketThread.port);
		join.start();
		// All three must hold before the receiver screen is built: the join has a socket, the
		// client's static socket is that same one, and the sender lists one device.
		TestSupport.waitFor(() -> join.socket != null && NavigationActivityClient.socket == join.socket
				&& NavigationActivity.device.size() == 1);
		// A true SameNetwork extra matches joining by key on the same network.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivityClient.class).putExtra("SameNetwork", true);
		client = Robolectric.buildActivity(NavigationActivityClient.class, intent).setup().get();
	}

	@After
	public void disconnect() {
		// Skipped when the connection is already gone, as after a close test. Otherwise the back
		// press asks for confirmation, which positive accepts.
		if (client != null && NavigationActivityClient.connect_to_device_sender != null) {
			client.onBackPressed();
			positive();
		}
		// navigation is null when the sender screen was never built or has already been cleared.
		if (NavigationActivity.navigation != null)
			NavigationActivity.navigation.exit();
	}

	@Test
	public void pickedFileAndFolderGoFromSenderToReceiverWithTheRowsSendButton() throws Exception {
		// Sizes and seeds differ, so every file has its own contents and any mix-up between them
		// fails the comparison.
		File note = binary(new File(store, "note.bin"), 40000, 1);
		File deep = binary(new File(store, "album/sub/deep.bin"), 70000, 2);
		File top = binary(new File(store, "album/top.txt"), 300, 3);
		// Position 5 is the sender's folder browser. Picking the album folder sends it whole, and
		// its layout is expected to be rebuilt under the receive folder.
		pick(sender, 5, note, new File(store, "album"));

		sendFromSender(clientIn);

		TestSupport.waitFor(() -> same(deep, new File(clientIn, "album/sub/deep.bin")) && same(note, new File(clientIn, "note.bin"))
				&& same(top, new File(clientIn, "album/top.txt")));
		// Both ends report progress: the device row's first bar on the sender and the client's
		// third bar.
		TestSupport.waitFor(() -> progress(deviceRow(), R.id.progressBar1) == 100 && progress(client, R.id.frag_progressBar3) == 100);

		// Once the batch is done, the sender holds none of its files open.
		SenderThread senderThread = NavigationActivity.device.get(0).getThread();
		// A total file count of zero marks the batch as finished before the open-file check runs.
		TestSupport.waitFor(() -> senderThread.getTotalFile() == 0);
		List<String> open = openFiles();
		// Canonical paths are compared because the /proc links are fully resolved paths.
		for (File f : new File[] { note, deep, top })
			assertFalse(f + " left open", open.contains(f.getCanonicalPath()));
	}

	@Test
	public void folderFileThatCannotBeOpenedAfterItsHeaderIsSentAsZerosAndTheNextArrivesWhole() throws Exception {
		File gone = binary(new File(store, "batch/gone.bin"), 5000, 12);
		File whole = binary(new File(store, "batch/whole.bin"), 7000, 13);
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		Socket socket = recording(sent, written -> {
			// A folder entry's header reads name^^^size^^^folder. Deleting gone.bin the moment its
			// header is written means the sender has already promised 5000 bytes it can no longer
			// read.
			if (written.endsWith("gone.bin^^^5000^^^batch"))
				gone.delete();
		});
		SenderThread thread = new SenderThread(socket);
		// copyDirectory and then assignVariable, the same pair the hand-over test uses, are both
		// called before start.
		thread.copyDirectory(Arrays.asList(new File(store, "batch").getAbsolutePath()));
		thread.assignVariable();
		thread.start();

		// Waits for the folder queue to empty before the recorded bytes are parsed.
		TestSupport.waitFor(() -> thread.folder.isEmpty());
		socket.close();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
		Map<String, byte[]> got = batch(in);
		// The promised length is expected to be filled with zero bytes, which keeps the stream
		// aligned so that whole.bin still parses.
		assertArrayEquals(new byte[5000], got.get("gone.bin"));
		assertTrue(same(whole, got.get("whole.bin")));
		assertEquals(0, in.available());
		// 12000 is 5000 + 7000: the zero-filled bytes count as sent.
		assertEquals(12000, thread.getFileSendingInfo());
	}

	@Test
	public void batchHandedOverWhileOneIsSendingIsSentAfterIt() throws Exception {
		File first = binary(new File(store, "first.bin"), 3000, 15);
		File second = binary(new File(store, "second.bin"), 4000, 16);
		// sending opens at the first write. go holds that write, and every later one, until the
		// test releases it; after that, await returns at once.
		CountDownLatch sending = new CountDownLatch(1), go = new CountDownLatch(1);
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		Socket socket = recording(sent, written -> {
			sending.countDown();
			go.await();
		});
		SenderThread thread = new SenderThread(socket);
		thread.copyDirectory(Arrays.asList(first.getAbsolutePath()));
		thread.assignVariable();
		thread.start();

		// The first batch is on its way (held at its first write) when the second is handed over.
		sending.await();
		Thread handOver = new Thread(() -> {
			thread.copyDirectory(Arrays.asList(second.getAbsolutePath()));
			thread.assignVariable();
		});
		handOver.start();
		// BLOCKED means the hand-over waits on a lock the sending thread holds; the second
		// condition covers a hand-over that finished without waiting.
		TestSupport.waitFor(() -> handOver.getState() == Thread.State.BLOCKED || !handOver.isAlive());
		go.countDown();

		// Done only when the hand-over has ended and both batches have been taken and sent.
		TestSupport.waitFor(() -> !handOver.isAlive() && thread.folder.isEmpty() && thread.getTotalFile() == 0);
		socket.close();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
		// The recorded stream must hold two separate batches, first before second, with nothing
		// after them.
		assertTrue(same(first, batch(in).get("first.bin")));
		assertTrue(same(second, batch(in).get("second.bin")));
		assertEquals(0, in.available());
	}

	@Test
	public void pickedFileAndFolderGoFromReceiverToSenderWithThePanelsSendButton() throws Exception {
		File reply = binary(new File(store, "reply.bin"), 50000, 4);
		File inner = binary(new File(store, "docs/old/inner.bin"), 33000, 5);
		drawer(sender, 6); // the devices screen watches the row's incoming transfers
		// Position 4 is the receiver's folder browser.
		pick(client, 4, reply, new File(store, "docs"));

		sendFromClient(senderIn);

		TestSupport.waitFor(() -> same(reply, new File(senderIn, "reply.bin")) && same(inner, new File(senderIn, "docs/old/inner.bin")));
		// Mirrors the other direction: the client's first bar and the row's third bar.
		TestSupport.waitFor(() -> progress(client, R.id.frag_progressBar1) == 100 && progress(deviceRow(), R.id.progressBar3) == 100);
	}

	@Test
	public void selectionUnderAHundredBytesShowsItsSendCompleteOnThePanel() throws Exception {
		// 60 bytes gives 60 / 100 = 0 as the progress unit, which is the case this test covers.
		File small = binary(new File(store, "small.txt"), 60, 12);
		pick(client, 4, small);

		sendFromClient(senderIn);

		TestSupport.waitFor(() -> same(small, new File(senderIn, "small.txt")) && progress(client, R.id.frag_progressBar1) == 100
				&& client.findViewById(R.id.send_btn).isEnabled());
		// The success toast shows the panel noticed completion despite the zero unit.
		assertEquals("Sent data successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondCopyOfTheSameNameArrivesAsUnderscoreOne() throws Exception {
		File photo = binary(new File(store, "photo.jpg"), 2000, 6);
		pick(sender, 5, photo);

		sendFromSender(clientIn);
		TestSupport.waitFor(() -> progress(deviceRow(), R.id.progressBar1) == 100 && same(photo, new File(clientIn, "photo.jpg")));
		// The same file is sent again while the receive folder already holds photo.jpg.
		sendFromSender(clientIn);

		TestSupport.waitFor(() -> same(photo, new File(clientIn, "photo_1.jpg")));
		// The first copy must be left as it was.
		assertTrue(same(photo, new File(clientIn, "photo.jpg")));
	}

	@Test
	public void aFileUnderAHundredBytesLeavesTheSendButtonUsable() throws Exception {
		File tiny = binary(new File(store, "tiny.txt"), 50, 13);
		pick(sender, 5, tiny);

		sendFromSender(clientIn);

		TestSupport.waitFor(() -> same(tiny, new File(clientIn, "tiny.txt")));
		// The Send button is expected to be enabled again after a transfer of under one hundred
		// bytes.
		assertTrue(deviceRow().findViewById(R.id.send_btn).isEnabled());
	}

	@Test
	public void aPickedSongDeletedBeforeSendingGivesTheSendButtonBackOnBothSides() throws Exception {
		// MediaRows adds one audio row backed by the file it returns.
		MediaRows.install();
		File song = MediaRows.add("audio", 7, "Music", "Music/gone.mp3", "mp3 bytes");
		// Drawer position 2 on the sender and position 1 on the receiver open the lists that show
		// the song.
		drawer(sender, 2);
		drawer(client, 1);
		// A row is marked by clicking the parent of its check box.
		ListView songs = (ListView) sender.findViewById(R.id.listview12);
		((View) ((ViewHolder2) songs.getAdapter().getView(0, null, songs).getTag()).IjoomerCheckBox.getParent()).performClick();
		songs = (ListView) client.findViewById(R.id.listview12);
		((View) ((ViewHolderClient2) songs.getAdapter().getView(0, null, songs).getTag()).IjoomerCheckBox.getParent()).performClick();
		// The file is deleted after both sides have picked it, so each send meets a missing file.
		song.delete();

		sendFromSender(clientIn);
		assertTrue(deviceRow().findViewById(R.id.send_btn).isEnabled());
		assertEquals("Sending failed. Pl check the selected files and the connection and retry.", ShadowToast.getTextOfLatestToast());
		// Reset so that the next assertion reads the receiver's own toast, not the sender's.
		ShadowToast.reset();
		sendFromClient(senderIn);
		assertTrue(client.findViewById(R.id.send_btn).isEnabled());
		assertEquals("Sending failed. Pl check the selected files and the connection and retry.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void freeLimitReachedShowsUpgradeDialogOnBothSidesAndSendsNothing() throws Exception {
		// User type 2, with the received-files flag on and both counters at 3, is the state
		// expected to be over the free limit.
		AppSettings settings = AppSettings.getSettings(sender);
		settings.setUserType(2);
		settings.set_inapp_flag_numfilereceived(true);
		settings.set_inapp_flag_numfilereceived_counter_parse(3);
		settings.setTotalSendReceive(3);
		File song = binary(new File(store, "song.mp3"), 500, 7);
		pick(sender, 5, song);
		pick(client, 4, song);

		drawer(sender, 6);
		deviceRow().findViewById(R.id.send_btn).performClick();
		assertLimitDialog();
		SenderThread senderThread = NavigationActivity.device.get(0).getThread();
		// None of the four queues may hold anything: the limit must stop the send before any
		// hand-over.
		assertTrue(senderThread.queue.isEmpty() && senderThread.folder.isEmpty() && senderThread.queue1.isEmpty() && senderThread.folder1.isEmpty());

		// Position 5 is the receiver's send panel.
		drawer(client, 5);
		client.findViewById(R.id.send_btn).performClick();
		assertLimitDialog();
		SenderThread clientThread = NavigationActivityClient.connect_to_device_sender;
		assertTrue(clientThread.queue.isEmpty() && clientThread.folder.isEmpty() && clientThread.queue1.isEmpty() && clientThread.folder1.isEmpty());
	}

	@Test
	public void closeOnTheSendersRowEndsBothSidesAndDropsTheRow() throws Exception {
		drawer(sender, 6);
		// cancel_url on the row asks for confirmation, which positive accepts.
		deviceRow().findViewById(R.id.cancel_url).performClick();
		positive();

		// The sender drops the device and its row, while the receiver's socket closes and its
		// panel hides.
		TestSupport.waitFor(() -> NavigationActivity.device.isEmpty()
				&& ((ListView) sender.findViewById(R.id.listview12)).getAdapter().getCount() == 0
				&& NavigationActivityClient.socket.isClosed()
				&& client.findViewById(R.id.frag_device_adapter_linear).getVisibility() == View.GONE);
	}

	@Test
	public void closeOnTheReceiversPanelEndsBothSidesAndDropsTheRow() throws Exception {
		drawer(sender, 6);
		// The same close, started from the receiver's panel.
		client.findViewById(R.id.frag_cancel_url).performClick();
		positive();

		TestSupport.waitFor(() -> client.findViewById(R.id.frag_device_adapter_linear).getVisibility() == View.GONE
				&& NavigationActivity.device.isEmpty()
				&& ((ListView) sender.findViewById(R.id.listview12)).getAdapter().getCount() == 0);
	}

	@Test
	public void newReceiveFolderChosenInEachSidesDialogTakesTheNextFile() throws Exception {
		// Both sides browse into this folder and create their new one inside it.
		new File(store, "inbox").mkdirs();

		// The sender picks a new folder from the devices screen's menu; the receiver's file lands there.
		drawer(sender, 6);
		File senderNew = chooseNewReceiveFolder(sender, "inbox", "fromClient");
		File up = binary(new File(store, "up.bin"), 900, 8);
		pick(client, 4, up);
		// null leaves in place the folder the dialog just set.
		sendFromClient(null);
		TestSupport.waitFor(() -> same(up, new File(senderNew, "up.bin")));

		// And the receiver from its send panel's menu, starting from its own folder; the sender's file lands there.
		FileTransferMain.receive_folder_set = clientIn.getAbsolutePath();
		drawer(client, 5);
		File clientNew = chooseNewReceiveFolder(client, "inbox", "fromSender");
		File down = binary(new File(store, "down.bin"), 800, 9);
		pick(sender, 5, down);
		sendFromSender(null);
		TestSupport.waitFor(() -> same(down, new File(clientNew, "down.bin")));
		// The sender's folder choice must not change where the receiver stores files.
		assertFalse(new File(senderNew, "down.bin").exists());
	}

	@Test
	public void receivedFilesAreListedOpenedAndDeletedOnBothSides() throws Exception {
		File clip = binary(new File(store, "clip.mp4"), 600, 10);
		File tune = binary(new File(store, "tune.mp3"), 700, 11);
		pick(sender, 5, clip);
		sendFromSender(clientIn);
		TestSupport.waitFor(() -> same(clip, new File(clientIn, "clip.mp4")));
		pick(client, 4, tune);
		sendFromClient(senderIn);
		TestSupport.waitFor(() -> same(tune, new File(senderIn, "tune.mp3")));

		// The launcher's browser lists what the receiver got in the default receive folder.
		FileTransferMain main = Robolectric.buildActivity(FileTransferMain.class).setup().get();
		// Waits for the launcher's background loading to finish before its list is read.
		FileTransferMainTest.waitForApps();
		// The launcher is expected to leave the receive folder at its default, clientIn.
		assertEquals(clientIn.getAbsolutePath(), FileTransferMain.receive_folder_set);
		// Only clip.mp4 is in that folder.
		assertEquals(1, ((ListView) main.findViewById(R.id.received_list)).getAdapter().getCount());

		// Each side's received-files screen lists the current receive folder, so it is switched
		// for each side.
		FileTransferMain.receive_folder_set = senderIn.getAbsolutePath();
		openAndDelete(sender, 7, new File(senderIn, "tune.mp3"), "audio/*");
		FileTransferMain.receive_folder_set = clientIn.getAbsolutePath();
		openAndDelete(client, 6, new File(clientIn, "clip.mp4"), "video/*");
	}

	/** Opens the received-files screen, opens the file with its viewer and deletes it when marked. */
	private void openAndDelete(Activity side, int position, File received, String type) {
		drawer(side, position);
		ListView list = (ListView) side.findViewById(R.id.listview12);
		// arrPath holds absolute paths in the order the adapter shows them.
		String[] paths = side == sender ? sender.arrPath : client.arrPath;
		assertEquals(Arrays.asList(received.getAbsolutePath()), Arrays.asList(paths));

		View row = list.getAdapter().getView(0, null, list);
		row.performClick();
		// Clicking a row is expected to start a viewer with ACTION_VIEW and the file's MIME type.
		Intent view = shadowOf(side).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(type, view.getType());

		// Marking the row and choosing the cancel menu item deletes the marked file and empties
		// the list.
		box(row).performClick();
		shadowOf(side).clickMenuItem(R.id.cancel);
		assertFalse(received.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * In the receive-folder dialog (menu all): goes up from the current folder, into browseInto,
	 * refuses an empty new-folder name, creates newName there and confirms it with OK.
	 */
	private File chooseNewReceiveFolder(Activity side, String browseInto, String newName) {
		// The all menu item opens the chooser at the current receive folder.
		shadowOf(side).clickMenuItem(R.id.all);
		Dialog chooser = ShadowDialog.getLatestDialog();
		TextView current = (TextView) chooser.findViewById(R.id.text);
		// One level up from senderIn or clientIn is the storage root.
		chooser.findViewById(R.id.btn_back).performClick();
		assertEquals(store.getAbsolutePath(), current.getText().toString());

		File into = new File(store, browseInto);
		ListView folders = (ListView) chooser.findViewById(R.id.lv_select_folder);
		String[] paths = side == sender ? sender.arrPath : client.arrPath;
		// The row's position is found through arrPath, which holds the folders the chooser lists.
		folders.getAdapter().getView(Arrays.asList(paths).indexOf(into.getAbsolutePath()), null, folders).performClick();
		assertEquals(into.getAbsolutePath(), current.getText().toString());

		chooser.findViewById(R.id.create_folder).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		String[] before = into.list();
		// OK with no name must show the toast, keep the dialog open and create nothing.
		name.findViewById(R.id.ok).performClick();
		assertEquals("It seem you have not given any  Folder name.", ShadowToast.getTextOfLatestToast());
		assertTrue(name.isShowing());
		assertArrayEquals(before, into.list());

		((EditText) name.findViewById(R.id.new_folder_name)).setText(newName);
		name.findViewById(R.id.ok).performClick();
		File created = new File(into, newName);
		assertTrue(created.isDirectory());
		// The chooser moves into the folder it just made.
		assertEquals(created.getAbsolutePath(), current.getText().toString());

		chooser.findViewById(R.id.btn_ok).performClick();
		// OK sets the shared receive folder and closes the chooser.
		assertEquals(created.getAbsolutePath(), FileTransferMain.receive_folder_set);
		assertFalse(chooser.isShowing());
		return created;
	}

	/** Sends the sender's selection with the device row's Send button; receiveIn, when given, is where it lands. */
	private void sendFromSender(File receiveIn) throws Exception {
		// null keeps whatever receive folder is already set.
		if (receiveIn != null)
			FileTransferMain.receive_folder_set = receiveIn.getAbsolutePath();
		// Position 6 opens the devices screen, whose row holds the Send button.
		drawer(sender, 6);
		deviceRow().findViewById(R.id.send_btn).performClick();
	}

	private void sendFromClient(File receiveIn) {
		if (receiveIn != null)
			FileTransferMain.receive_folder_set = receiveIn.getAbsolutePath();
		// Position 5 on the receiver opens its send panel.
		drawer(client, 5);
		client.findViewById(R.id.send_btn).performClick();
	}

	/** Marks the files with their check boxes in a side's folder browser (opened at storage). */
	private void pick(Activity side, int folderScreen, File... files) {
		drawer(side, folderScreen);
		ListView list = (ListView) side.findViewById(R.id.listview12);
		String[] paths = side == sender ? sender.arrPath : client.arrPath;
		for (File f : files) {
			// Positions in arrPath match adapter positions; a file that is not listed fails with
			// its name.
			int i = Arrays.asList(paths).indexOf(f.getAbsolutePath());
			assertTrue(f + " listed", i >= 0);
			// Builds the row's view and clicks its check box; the adapter is expected to record
			// the pick.
			box(list.getAdapter().getView(i, null, list)).performClick();
		}
	}

	private View deviceRow() {
		// Runs pending main-thread work first so the list has laid out its row; with one device
		// connected, child 0 is that device's row.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) sender.findViewById(R.id.listview12)).getChildAt(0);
	}

	private static void drawer(Activity side, int position) {
		((ListView) side.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each list row's check box is the last child of the row. */
	private static CheckBox box(View row) {
		ViewGroup g = (ViewGroup) row;
		return (CheckBox) g.getChildAt(g.getChildCount() - 1);
	}

	private static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work the confirmation posts run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertLimitDialog() {
		AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(limit.isShowing());
		assertEquals("Your free limit is reached for this feature. Would you like to buy full version of the App.",
				shadowOf(limit).getMessage().toString());
		// Declines the upgrade so the dialog closes.
		limit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	private static int progress(Object where, int id) {
		// Accepts either an activity or a row view, since the sender's bars sit on the device row.
		View v = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
		return ((ProgressBar) v).getProgress();
	}

	private static File binary(File f, int size, long seed) throws Exception {
		byte[] data = new byte[size];
		// A fixed seed makes the contents repeatable, so each copy can be compared with its
		// source.
		new Random(seed).nextBytes(data);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	/** Runs after each write to a recording socket, with everything written so far. */
	private interface AfterWrite {
		void written(String all) throws Exception;
	}

	/** A connection that keeps what a SenderThread writes to it; after runs on the writing thread. */
	private static Socket recording(ByteArrayOutputStream sent, AfterWrite after) {
		OutputStream out = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				// Single bytes go through the array write, so the callback sees them too.
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// The callback receives everything written so far, not just this write.
				sent.write(b, off, len);
				try {
					// ISO-8859-1 maps each byte to one character, so binary data never garbles the
					// header text the callback matches.
					after.written(new String(sent.toByteArray(), StandardCharsets.ISO_8859_1));
				} catch (Exception e) {
					// OutputStream.write may only throw IOException, so other failures, such as an
					// interrupted latch wait, are wrapped.
					throw new IOException(e);
				}
			}
		};
		// An unconnected socket whose only use here is its output stream.
		return new Socket() {
			@Override
			public OutputStream getOutputStream() {
				return out;
			}
		};
	}

	/** Reads one batch as ReceiverThread does; returns each entry's bytes by file name. */
	private static Map<String, byte[]> batch(DataInputStream in) throws IOException {
		// The layout is a six-character prefix, a four-digit count and a skipped twelve-digit
		// total, then for each entry a kind character, a five-digit header length and the header.
		// For gone.bin^^^5000^^^batch, the split gives the name gone.bin and the size 5000, and
		// the folder part is ignored.
		assertEquals("fltrns", text(in, 6));
		int count = Integer.parseInt(text(in, 4));
		text(in, 12);
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		for (int i = 0; i < count; i++) {
			text(in, 1);
			String[] header = text(in, Integer.parseInt(text(in, 5))).split("\\^\\^\\^");
			byte[] data = new byte[Integer.parseInt(header[1])];
			in.readFully(data);
			// Entries are keyed by name alone, so when a batch holds two files of the same name
			// only the last is kept.
			files.put(header[0], data);
		}
		return files;
	}

	private static String text(DataInputStream in, int length) throws IOException {
		byte[] b = new byte[length];
		in.readFully(b);
		// One byte per character, so length bytes always give length characters.
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	/** The files this process holds open, where the system lists them in /proc/self/fd. */
	private static List<String> openFiles() {
		List<String> open = new ArrayList<String>();
		// null where /proc is absent, which leaves an empty list and lets the open-file check
		// pass.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (File fd : fds == null ? new File[0] : fds) {
			try {
				// Entries whose link cannot be read, such as ones closed in the meantime, are
				// skipped.
				open.add(Files.readSymbolicLink(fd.toPath()).toString());
			} catch (IOException e) {
			}
		}
		return open;
	}

	private static boolean same(File a, byte[] b) throws Exception {
		// A null array means the batch had no entry of that name.
		return b != null && Arrays.equals(Files.readAllBytes(a.toPath()), b);
	}

	private static boolean same(File a, File b) throws Exception {
		// Checking isFile and length first lets waitFor poll a copy that does not exist yet, or is
		// still being written, without failing.
		return b.isFile() && b.length() == a.length() && Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(b.toPath()));
	}
}
