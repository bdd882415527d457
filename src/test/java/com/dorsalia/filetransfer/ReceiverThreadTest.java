/*
 * Runs a ReceiverThread on its own thread against one end of a fresh loopback socket pair, writes
 * hand-built byte streams into the other end, then checks what lands in an inbox under the app's
 * cache folder. The before step points FileTransferMain.receive_folder_set at that inbox. The
 * batch and entry helpers build the stream piece by piece. start must run before a test writes,
 * since it creates the sockets that the after step closes. WriterThread is also driven directly
 * from a queue of chunks.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;

/** ReceiverThread fed a crafted stream (the wire format of SenderThread) over a loopback socket pair, its progress task and WriterThread. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverThreadTest {

	/**
	 * base is the cache folder and inbox sits inside it, so a name that climbs one level out of
	 * inbox lands in base, which is where the escape checks look.
	 */
	File base, inbox;
	Socket peer, mine;
	/**
	 * The thread running the receiver; the after step joins it for up to five seconds once both
	 * sockets are closed.
	 */
	Thread receiving;

	@Before
	public void receiveFolder() {
		base = RuntimeEnvironment.getApplication().getCacheDir();
		inbox = new File(base, "inbox");
		inbox.mkdirs();
		FileTransferMain.receive_folder_set = inbox.getAbsolutePath();
	}

	@After
	public void closeSockets() throws Exception {
		// Tests that never call start leave the sockets null, so there is nothing to close.
		if (peer == null)
			return;
		peer.close();
		mine.close();
		receiving.join(5000);
	}

	@Test
	public void wrongPrefixClosesTheSocket() throws Exception {
		ReceiverThread r = start();
		// Only the sixth character differs from a batch prefix; the count and byte fields are well
		// formed.
		peer.getOutputStream().write("fltrnx0001000000000003".getBytes());

		// The receiver ends and closes the connection by itself; this side keeps it open.
		receiving.join(5000);
		assertFalse(receiving.isAlive());
		// The expected value of the receiver's own close flag after it drops the connection.
		assertEquals(1, r.flag_for_socket_close);
		assertTrue(mine.isClosed());
		assertEquals(0, inbox.list().length);
	}

	@Test
	public void namesLeavingTheReceiveFolderAreRefused() throws Exception {
		// A folder entry whose folder climbs out is skipped (nothing is made outside); a plain
		// entry whose name climbs out ends the connection before anything is written.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		batch(out, 2, 5);
		entry(out, '1', "x.txt^^^0^^^../outside", "");
		entry(out, '0', "../escape.txt^^^5", "hello");
		start();
		// The peer's output is left open, so the thread ending shows the receiver stopped by
		// itself rather than at end of stream.
		peer.getOutputStream().write(out.toByteArray());

		receiving.join(5000);
		assertFalse(receiving.isAlive());
		assertTrue(mine.isClosed());
		assertFalse(new File(base, "outside").exists());
		assertFalse(new File(base, "escape.txt").exists());
		assertEquals(0, inbox.list().length);
	}

	@Test
	public void refusedFolderEntryIsSkippedAndTheNextEntryArrives() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Seven bytes: five for the refused folder entry's hello and two for b0. For b.txt to
		// arrive intact, the five bytes must be passed over.
		batch(out, 2, 7);
		entry(out, '1', "x.txt^^^5^^^../outside", "hello");
		entry(out, '0', "b.txt^^^2", "b0");
		start();
		peer.getOutputStream().write(out.toByteArray());
		// Ending the stream lets the receiver finish after the last entry, so join returns
		// promptly.
		peer.shutdownOutput();
		receiving.join(5000);

		assertFalse(new File(base, "outside").exists());
		assertEquals("b0", read(new File(inbox, "b.txt")));
	}

	@Test
	public void progressTaskEndsPastOneHundredAndForAFileUnderOneHundredBytes() throws Exception {
		// 199 bytes give a unit of 1, so the received count steps from 0 to 199.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		batch(out, 1, 199);
		// %199s pads p with 198 leading spaces, giving exactly the 199 bytes the header announces.
		entry(out, '0', "p.txt^^^199", String.format("%199s", "p"));
		ReceiverThread r = start();
		peer.getOutputStream().write(out.toByteArray());
		TestSupport.waitFor(() -> r.getFileReceivingInfo() == 199);

		// The unit is 199 / 100 = 1. The poll runs on its own thread, and waitFor expects it to
		// end because the count is already past 100.
		FileDownloadTaskReceiver task = new FileDownloadTaskReceiver(new DownloadInfoReceive(), 199L / 100, r);
		Thread polling = new Thread(() -> task.doInBackground());
		polling.start();
		TestSupport.waitFor(() -> !polling.isAlive());
		// Here the unit is 99 / 100 = 0 and the call runs on the test thread, so the test only
		// finishes if the task also returns with a zero unit.
		new FileDownloadTaskReceiver(new DownloadInfoReceive(), 99L / 100, r).doInBackground();
	}

	@Test
	public void writerThreadWritesEveryChunkOverAFileOfTheSameName() throws Exception {
		// The target already holds older content in external storage, so the assertion shows the
		// chunks replace that content rather than append to it.
		File f = TestSupport.write(new File(Environment.getExternalStorageDirectory(), "w.txt"), "old");
		ArrayBlockingQueue<WriterInfo> chunks = new ArrayBlockingQueue<WriterInfo>(2);
		// Both chunks name the same file; waitFor expects the writer to stop by itself after the
		// second.
		chunks.put(new WriterInfo("w.txt", 4, 2, "ab".getBytes()));
		chunks.put(new WriterInfo("w.txt", 4, 2, "cd".getBytes()));
		WriterThread writer = new WriterThread(chunks);
		writer.start();
		TestSupport.waitFor(() -> !writer.isAlive());
		assertEquals("abcd", read(f));
	}

	@Test
	public void takenNamesGetTheNextFreeNumber() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Five entries and ten bytes, two for each entry.
		batch(out, 5, 10);
		entry(out, '0', "a.txt^^^2", "a0");
		entry(out, '0', "a.txt^^^2", "a1");
		entry(out, '0', "a.txt^^^2", "a2");
		entry(out, '0', "README^^^2", "r0");
		entry(out, '0', "README^^^2", "r1");
		start();
		peer.getOutputStream().write(out.toByteArray());
		peer.shutdownOutput();
		receiving.join(5000);

		assertEquals("a0", read(new File(inbox, "a.txt")));
		// Repeated names gain _1, _2 before the extension; a name without a dot gets the suffix at
		// its end, as README_1.
		assertEquals("a1", read(new File(inbox, "a_1.txt")));
		assertEquals("a2", read(new File(inbox, "a_2.txt")));
		assertEquals("r1", read(new File(inbox, "README_1")));
	}

	private ReceiverThread start() throws Exception {
		// Port 0 asks for any free port, and a backlog of one covers the single connection. The
		// listening socket is closed after accept, since the accepted pair stays open on its own.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		peer = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		mine = server.accept();
		server.close();
		ReceiverThread r = new ReceiverThread(mine);
		receiving = new Thread(r);
		receiving.start();
		return r;
	}

	private static void batch(ByteArrayOutputStream out, int files, long bytes) throws Exception {
		// Writes the batch header: the six-character prefix, the file count in four digits and the
		// total data bytes in twelve. For example, batch(out, 2, 7) gives fltrns0002000000000007.
		out.write(String.format("fltrns%04d%012d", files, bytes).getBytes());
	}

	private static void entry(ByteArrayOutputStream out, char kind, String header, String data) throws Exception {
		// Each entry is its kind character, the header's byte length in five digits, the header,
		// then the raw data. For example, entry(out, '0', "b.txt^^^2", "b0") writes
		// 000009b.txt^^^2b0, because the header is nine bytes.
		out.write(String.format("%c%05d%s%s", kind, header.getBytes().length, header, data).getBytes());
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}
}
