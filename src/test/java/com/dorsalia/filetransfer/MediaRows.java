package com.dorsalia.filetransfer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Robolectric has no media provider; this one answers the pickers' MediaStore queries with the files a test registered. */
public class MediaRows extends ContentProvider {
	/** Each entry: media kind ("images", "audio", "video"), bucket id, bucket name, file. */
	static final List<Object[]> rows = new ArrayList<Object[]>();
	/** The cursor of the latest query. */
	static Cursor last;

	/** Forgets earlier rows and registers the provider for the "media" authority. */
	static void install() {
		// rows is static, so rows from an earlier test are dropped before this one registers its
		// own.
		rows.clear();
		// The "media" authority makes MediaStore content URIs reach this provider.
		Robolectric.buildContentProvider(MediaRows.class).create("media");
	}

	/** Writes a file under external storage and lists it as media of the given kind and bucket. */
	static File add(String kind, int bucketId, String bucket, String path, String text) throws Exception {
		File f = TestSupport.write(new File(Environment.getExternalStorageDirectory(), path), text);
		rows.add(new Object[] {kind, bucketId, bucket, f});
		return f;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Columns come in the order the caller's projection asks for.
		MatrixCursor c = new MatrixCursor(projection);
		for (Object[] row : rows) {
			// The bucket adapters ask for one bucket by its name (the only argument) and id.
			if (!uri.getPathSegments().get(1).equals(row[0]) || args != null && !args[0].equals(row[2]))
				continue;
			File f = (File) row[3];
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String col = projection[i];
				// _id is the row's index in the list, duration is always 61000 ms, and any other
				// column gets the file's absolute path.
				values[i] = col.equals("bucket_id") ? row[1]
						: col.equals("_id") ? (Object) rows.indexOf(row)
						: col.equals("bucket_display_name") || col.equals("album") ? row[2]
						: col.equals("_size") ? (Object) f.length()
						: col.equals("duration") ? (Object) 61000
						: col.equals("_display_name") ? f.getName() : f.getAbsolutePath();
			}
			c.addRow(values);
		}
		// Kept so a test can check that the picker closed its cursor.
		return last = c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
