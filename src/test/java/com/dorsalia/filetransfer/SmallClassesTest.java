/*
 * Checks how Filename splits a path into base name and extension, and that BucketEntry equality
 * and hash depend only on the bucket id.
 */
package com.dorsalia.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obladex.mediachooser.BucketEntry;

import org.junit.Test;

/** Rules the missing small classes carry. */
public class SmallClassesTest {

	static void check(String name, String base, String ext) {
		// The slash separates folders and the dot marks the extension; a dot in a folder name, as
		// in dir.v2, does not count.
		Filename f = new Filename(name, '/', '.');
		assertEquals(base, f.filename());
		assertEquals(ext, f.extension());
	}

	@Test
	public void filenameSplitsOnTheLastDotAndKeepsIt() {
		check("photo.JPG", "photo", ".JPG");
		check("a.tar.gz", "a.tar", ".gz");
		check("README", "README", "");
		check("dir.v2/README", "README", "");
	}

	@Test
	public void bucketsAreEqualByBucketId() {
		BucketEntry a = new BucketEntry(7, "Camera", "/a.jpg", false);
		assertEquals(a, new BucketEntry(7, "Other", "/b.jpg", false));
		assertEquals(a.hashCode(), new BucketEntry(7, null, null, false).hashCode());
		assertFalse(a.equals(new BucketEntry(8, "Camera", "/a.jpg", false)));
		// A null bucket name is kept as an empty string.
		assertEquals("", new BucketEntry(1, null, "/c.jpg", false).bucketName);
	}
}
