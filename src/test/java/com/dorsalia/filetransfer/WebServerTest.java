/*
 * These Robolectric tests start the sender activity and read its address from the frag_url view.
 * An HttpURLConnection client then fetches the start page, single files and the zip from that
 * address. Each test writes files into external storage, picks them through the folder browser and
 * waits until the served page offers the zip before checking it. Every test gets fresh settings
 * and its own sender, and the sender is shut down afterwards.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The sender's web page, downloads and zip, fetched by an HTTP client from the address in frag_url. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {

	NavigationActivity sender;
	String base;
	/**
	 * Files written here are the ones the folder browser lists and the tests pick.
	 */
	File root;

	@Before
	public void startSender() throws Exception {
		TestSupport.freshSettings();
		sender = TestSupport.startSender();
		String url = ((TextView) sender.findViewById(R.id.frag_url)).getText().toString();
		assertTrue(url, url.startsWith("URL: http://127.0.0.1:"));
		// Drops the "URL: " label, leaving only the address.
		base = url.substring("URL: ".length());
		root = Environment.getExternalStorageDirectory();
	}

	@After
	public void exit() {
		// Guarded so that, when setup failed before a navigation activity existed, teardown does
		// not throw a second error.
		if (NavigationActivity.navigation != null)
			NavigationActivity.navigation.exit();
	}

	static File binary(File f, int length) throws Exception {
		byte[] data = new byte[length];
		// Seeding with the length makes the content repeatable, so two files of equal length hold
		// identical bytes.
		new Random(length).nextBytes(data);
		// Creates parent folders so that nested paths such as "pics/sub/deep.txt" can be written.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; )
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	HttpURLConnection get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Every fetch must answer 200, including the out-of-range index requests, which expect the
		// page again rather than an error.
		assertEquals(200, c.getResponseCode());
		return c;
	}

	String page(String path) throws Exception {
		return new String(read(get(path).getInputStream()), "UTF-8");
	}

	/**
	 * Picks the named entries of external storage in the folder browser as a user does (a file by
	 * its row, a folder by its check box), then opens the connection screen, which hands them to
	 * the web server, and waits until the page offers the zip.
	 */
	void pickAndShare(String... names) throws Exception {
		ListView drawer = (ListView) sender.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, 5, 5);
		for (String name : names) {
			// Returns -1 when the name is not listed.
			int pos = Arrays.asList(sender.folder_file_name).indexOf(name);
			View row = sender.folderadapter.getView(pos, null, sender.videolist);
			CheckBox box = ((ViewHolder3) row.getTag()).IjoomerCheckBox;
			// A folder is picked through its check box and a file through the row layout that
			// holds the box.
			if (new File(sender.arrPath[pos]).isDirectory())
				box.performClick();
			else
				((LinearLayout) box.getParent()).performClick();
		}
		drawer.performItemClick(null, 0, 0);
		// Fetches the page again on each check until the zip link appears.
		TestSupport.waitFor(() -> page("/").contains("Download Zip file"));
	}

	@Test
	public void withNothingPickedThePageIsTheStartPageWithItsImages() throws Exception {
		// Compares raw bytes, so the start page and the logo must be served unchanged from the
		// assets.
		assertArrayEquals(read(sender.getAssets().open("web_front.html")), read(get("/").getInputStream()));
		assertArrayEquals(read(sender.getAssets().open("web_page/logo.png")), read(get("/logo.png").getInputStream()));
	}

	@Test
	public void pageListsEachPickedFileWithSizeAndLinkAndTheZip() throws Exception {
		// 1310720 bytes is 1.25 × 1048576, shown as "1.25 MB", and 524288 bytes is shown as "0.5
		// MB".
		binary(new File(root, "song.bin"), 1310720);
		binary(new File(root, "clip.bin"), 524288);

		pickAndShare("song.bin", "clip.bin");

		String host = base.substring("http://".length());
		// on a device whose language writes decimals with a comma, as German does
		Locale locale = Locale.getDefault();
		// Under the German locale a plain format would give "1,25". The asserts require "1.25", so
		// the size text must not depend on the locale.
		Locale.setDefault(Locale.GERMANY);
		String page;
		try {
			page = page("/");
		} finally {
			Locale.setDefault(locale);
		}
		// Links are indexed in picking order, ?0 and ?1, and the zip takes the next index, ?2.
		assertTrue(page, page.contains("http:\\" + host + "?0 ><img src=download.png width=20 height=20 alt=ShareVendor>&nbsp;&nbsp;song.bin</a>"));
		assertTrue(page, page.contains("http:\\" + host + "?1 ><img src=download.png width=20 height=20 alt=ShareVendor>&nbsp;&nbsp;clip.bin</a>"));
		assertTrue(page, page.contains("song.bin</a></td><td class=a; style=\"text-align:right;\"><small>1.25 MB</small>"));
		assertTrue(page, page.contains("clip.bin</a></td><td class=a; style=\"text-align:right;\"><small>0.5 MB</small>"));
		assertTrue(page, page.contains("<a href=http:\\" + host + "?2><div class=tab_zip>"));
	}

	@Test
	public void indexDownloadsThatFileByteForByteUnderItsName() throws Exception {
		binary(new File(root, "a.bin"), 1000);
		File b = binary(new File(root, "b.bin"), 70000);
		pickAndShare("a.bin", "b.bin");

		// Index 1 is b.bin, the second file picked; its 70000 bytes need several 8192-byte reads.
		HttpURLConnection c = get("/?1");
		assertEquals("attachment; filename=\"b.bin\";", c.getHeaderField("Content-Disposition"));
		assertArrayEquals(Files.readAllBytes(b.toPath()), read(c.getInputStream()));
	}

	@Test
	public void lastIndexDownloadsTheZipOfAllPickedFilesWithFoldersExpanded() throws Exception {
		File notes = TestSupport.write(new File(root, "notes.txt"), "top");
		File inner = TestSupport.write(new File(root, "pics/notes.txt"), "inner");
		File deep = TestSupport.write(new File(root, "pics/sub/deep.txt"), "deep");
		pickAndShare("notes.txt", "pics");

		// notes.txt plus the two files inside pics make three files at indexes 0 to 2, so the zip
		// is at ?3.
		HttpURLConnection c = get("/?3");
		assertEquals("attachment; filename=\"Compressed_Fast_Wifi.zip\";", c.getHeaderField("Content-Disposition"));
		Map<String, String> entries = new HashMap<String, String>();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(read(c.getInputStream())));
		for (ZipEntry e; (e = zip.getNextEntry()) != null; )
			entries.put(e.getName(), new String(read(zip), "UTF-8"));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("notes.txt", new String(Files.readAllBytes(notes.toPath()), "UTF-8"));
		// Entries are flattened to their base names, and the second notes.txt is stored as
		// "notes_0.txt".
		expected.put("notes_0.txt", new String(Files.readAllBytes(inner.toPath()), "UTF-8"));
		expected.put("deep.txt", new String(Files.readAllBytes(deep.toPath()), "UTF-8"));
		assertEquals(expected, entries);
	}

	@Test
	public void outOfRangeIndexGivesThePageAgain() throws Exception {
		binary(new File(root, "a.bin"), 10);
		pickAndShare("a.bin");

		String page = page("/");
		assertTrue(page, page.contains("a.bin</a>"));
		// With one file picked the zip is at ?1, so ?2 is past the end and ?-1 is below it, and
		// both give the page again.
		assertEquals(page, page("/?2"));
		assertEquals(page, page("/?-1"));
	}
}
