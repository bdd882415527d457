/*
 * Shows the connection details handed in by the launching screen and lets the user pick images,
 * audio or video from the device's media store. Each category button queries MediaStore and
 * rebuilds the shared arrays arrPath, ids and thumbnailsselection with one entry per row. It also
 * records the category in iavf and swaps which views are visible. All sets every selection flag,
 * and Done copies the paths of flagged rows into the static list for that category, then shows
 * horizontalScrollView1 again. The arrays are rebuilt on every category click, so All and Done act
 * only on the category opened last.
 */
package com.dorsalia.filetransfer;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ServerActivity extends Activity {
	Button btn_qr, btn_image, btn_audio, btn_video, btn_folder, btn_device,
			btn_all, btn_done;
	GridView imagegrid;
	Cursor videoCursor;
	Cursor imagecursor;
	private int count;
	GridView gridview;
	TextView ssid, pass, ip, port;
	Cursor audioCursor;
	private RelativeLayout primaryLayout;
	View dialogView;
	private int count1;
	private int count2;
	private int count3;
	Bitmap[] tempActualArray;
	Bitmap[] tempThumnailArray;

	int videoColumnIndex;
	/**
	 * File paths of the rows loaded last by ImageView1, VideoView1 or AudioView; index i here
	 * matches ids[i] and thumbnailsselection[i].
	 */
	String[] arrPath;
	boolean[] thumbnailsselection;
	/**
	 * Category the arrays hold: 1 images, 2 audio, 3 video, 0 before any load. Done uses it to
	 * pick the list to rebuild.
	 */
	int iavf = 0;
	String thumbPath;
	int ids[];
	String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA,
			MediaStore.Video.Thumbnails.VIDEO_ID };

	ImageListAdapter imageAdapter;
	AudioListAdapter1 audioAdapter;
	protected static boolean allflag = false;
	/**
	 * Static, so the chosen paths are shared by every instance of the activity and stay after it
	 * is gone. Done fills them without duplicate paths.
	 */
	static List<String> videourilist = new ArrayList<String>();
	static List<String> imageurilist = new ArrayList<String>();
	static List<String> audiourilist = new ArrayList<String>();
	ListView videolist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_activity);
		ssid = (TextView) findViewById(R.id.textView1);
		pass = (TextView) findViewById(R.id.textView2);
		ip = (TextView) findViewById(R.id.textView3);
		port = (TextView) findViewById(R.id.textView4);
		// Information is read as an array of at least four strings, in the order SSID, password,
		// IP, port. With no extras the text views keep their layout text.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String[] s = extras.getStringArray("Information");
			ssid.setText(s[0]);
			pass.setText(s[1]);
			ip.setText(s[2]);
			port.setText(s[3]);

		}
		btn_qr = (Button) findViewById(R.id.qr);
		btn_image = (Button) findViewById(R.id.image);
		btn_audio = (Button) findViewById(R.id.audio);

		btn_video = (Button) findViewById(R.id.video);
		btn_folder = (Button) findViewById(R.id.folder);
		btn_device = (Button) findViewById(R.id.device);
		btn_all = (Button) findViewById(R.id.all);
		btn_done = (Button) findViewById(R.id.done);

		btn_qr.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		btn_image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				allflag = false;
				// imagegrid is assigned here and must be set before ImageView1 runs, because that
				// method attaches the adapter to it.
				imagegrid = (GridView) findViewById(R.id.gridview);
				imagegrid.setVisibility(View.VISIBLE);
				HorizontalScrollView hva = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
				hva.setVisibility(View.INVISIBLE);

				RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativedoneall);
				rel.setVisibility(View.VISIBLE);
				videolist = (ListView) findViewById(R.id.listview1);

				videolist.setVisibility(View.GONE);

				LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayout);
				ll.setVisibility(View.GONE);

				ImageView1();

			}
		});

		btn_audio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				allflag = false;
				// videolist must be assigned before AudioView, which sets its adapter.
				videolist = (ListView) findViewById(R.id.listview1);
				videolist.setVisibility(View.VISIBLE);

				HorizontalScrollView hva = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
				hva.setVisibility(View.INVISIBLE);

				RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativedoneall);
				rel.setVisibility(View.VISIBLE);

				gridview = (GridView) findViewById(R.id.gridview);
				gridview.setVisibility(View.GONE);
				AudioView();

			}
		});

		btn_video.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				allflag = false;

				videolist = (ListView) findViewById(R.id.listview1);
				videolist.setVisibility(View.VISIBLE);

				HorizontalScrollView hva = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
				hva.setVisibility(View.INVISIBLE);

				RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativedoneall);
				rel.setVisibility(View.VISIBLE);

				gridview = (GridView) findViewById(R.id.gridview);
				gridview.setVisibility(View.GONE);

				VideoView1();
			}
		});

		btn_folder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		btn_device.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		btn_all.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Flags every row of the category loaded last; the static lists change only when
				// Done is pressed.
				for (int i = 0; i < thumbnailsselection.length; i++) {

					thumbnailsselection[i] = true;
				}

			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The current category's list is emptied first, so Done replaces the earlier
				// choice for that category instead of adding to it. The other two lists are left
				// as they are.
				if (iavf == 3) {
					videourilist.removeAll(videourilist);
				}
				if (iavf == 2) {
					audiourilist.removeAll(audiourilist);
				}
				if (iavf == 1) {
					imageurilist.removeAll(imageurilist);
				}

				// Example: with iavf 1, arrPath {a, b, a} and flags {true, false, true},
				// imageurilist ends as {a}, since the contains check drops the second a. A path is
				// added only if its flag is set and it is not already in the list.
				for (int i = 0; i < arrPath.length; i++) {
					if (iavf == 3) {
						if (thumbnailsselection[i]
								&& (!(videourilist.contains(arrPath[i])))) {
							videourilist.add(arrPath[i]);
						}
					}

					if (iavf == 2) {
						if (thumbnailsselection[i]
								&& (!(audiourilist.contains(arrPath[i])))) {
							audiourilist.add(arrPath[i]);
						}
					}

					if (iavf == 1) {
						if (thumbnailsselection[i]
								&& (!(imageurilist.contains(arrPath[i])))) {
							imageurilist.add(arrPath[i]);
						}
					}

				}
				Log.i("size of urilist ", "" + videourilist.size());
				Log.i("size of audiourilist ", "" + audiourilist.size());
				Log.i("size of imageurilist ", "" + imageurilist.size());
				HorizontalScrollView hva = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
				hva.setVisibility(View.VISIBLE);

				RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativedoneall);
				rel.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Queries every video row with id, path and name columns, keeps the cursor and its row count
	 * in count, shows listview1 and hides linearlayout. It fills none of the selection arrays.
	 * managedQuery ties the cursor to the activity's lifecycle.
	 */
	public void videoView() {
		System.gc();
		String[] proj = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME };
		videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, null);

		count = videoCursor.getCount();
		Log.i("count", "" + count);
		videolist = (ListView) findViewById(R.id.listview1);
		videolist.setVisibility(View.VISIBLE);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayout);
		ll.setVisibility(View.GONE);

	}

	/**
	 * Same as videoView for audio rows, but the count is only logged and not kept in a field.
	 */
	public void audioView() {
		System.gc();
		String[] proj = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME };
		audioCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, null);

		int countaudio = audioCursor.getCount();
		Log.i("countaudio", "" + countaudio);
		videolist = (ListView) findViewById(R.id.listview1);
		videolist.setVisibility(View.VISIBLE);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayout);
		ll.setVisibility(View.GONE);
	}

	/**
	 * Loads every image row, ordered by datetaken, into arrPath and ids. It recreates
	 * thumbnailsselection all false at the same length, so earlier picks are dropped, and keeps
	 * the row count in count1. With no images the arrays are empty and Done adds nothing.
	 */
	public void ImageView1() {
		iavf = 1;
		String[] projection = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// Make the query.
		imagecursor = managedQuery(images, projection, null, // all rows
				null,
				"datetaken"); // Ordering of the rows

		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);
		int dataColumnIndex = imagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);

		count1 = imagecursor.getCount();

		Log.i("size of count1 is:", "" + count1);
		arrPath = new String[count1];
		ids = new int[count1];
		thumbnailsselection = new boolean[count1];
		tempActualArray = new Bitmap[count1];
		tempThumnailArray = new Bitmap[count1];
		for (int i = 0; i < count1; i++) {
			// i runs from 0 to count1 - 1, so each moveToPosition lands on an existing row.
			imagecursor.moveToPosition(i);
			ids[i] = imagecursor.getInt(image_column_index);
			arrPath[i] = imagecursor.getString(dataColumnIndex);

		}
		Log.i("size of ids is:", "" + ids.length);
		imagegrid.setAdapter(imageAdapter);
		Log.i("size of count1 is:", "" + count1);
		Log.i("size of count2 is:", "" + count2);
		Log.i("size of count3 is:", "" + count3);
	}

	/**
	 * Loads video rows the same way as ImageView1, keeping the count in count2. Then it shows
	 * listview1 and relativedoneall and hides horizontalScrollView1.
	 */
	public void VideoView1() {
		iavf = 3;
		String[] projection = { MediaStore.Video.Media.DATA,
				MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME };
		Uri video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		// Make the query.
		videoCursor = managedQuery(video, projection, null, // all rows
				null,
				"datetaken"); // Ordering of the rows

		int image_column_index = videoCursor
				.getColumnIndex(MediaStore.Video.Media._ID);
		int dataColumnIndex = videoCursor
				.getColumnIndex(MediaStore.Video.Media.DATA);
		videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
		count2 = videoCursor.getCount();

		Log.i("size of count2 is:", "" + count2);
		arrPath = new String[count2];
		ids = new int[count2];
		thumbnailsselection = new boolean[count2];
		tempActualArray = new Bitmap[count2];
		tempThumnailArray = new Bitmap[count2];
		for (int i = 0; i < count2; i++) {
			videoCursor.moveToPosition(i);
			ids[i] = videoCursor.getInt(image_column_index);
			arrPath[i] = videoCursor.getString(dataColumnIndex);

		}
		Log.i("size of ids is:", "" + ids.length);
		videolist = (ListView) findViewById(R.id.listview1);
		videolist.setVisibility(View.VISIBLE);
		videolist.setVisibility(View.VISIBLE);

		HorizontalScrollView hva = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		hva.setVisibility(View.INVISIBLE);

		RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativedoneall);
		rel.setVisibility(View.VISIBLE);

		Log.i("size of count1 is:", "" + count1);
		Log.i("size of count2 is:", "" + count2);
		Log.i("size of count3 is:", "" + count3);
	}

	/**
	 * Loads audio rows, ordered by DATE_MODIFIED, into the same shared arrays and keeps the count
	 * in count3. Then it attaches audioAdapter to videolist, which the audio button assigns before
	 * calling.
	 */
	public void AudioView() {

		iavf = 2;
		String[] projection = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME };
		Uri audiouri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		audioCursor = managedQuery(audiouri, projection, null, // all rows
				null,
				MediaStore.Audio.Media.DATE_MODIFIED); // Ordering of the rows

		int image_column_index = audioCursor
				.getColumnIndex(MediaStore.Audio.Media._ID);
		int dataColumnIndex = audioCursor
				.getColumnIndex(MediaStore.Audio.Media.DATA);
		audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
		count3 = audioCursor.getCount();

		Log.i("size of count3 is:", "" + count3);
		arrPath = new String[count3];
		ids = new int[count3];
		thumbnailsselection = new boolean[count3];
		tempActualArray = new Bitmap[count3];
		tempThumnailArray = new Bitmap[count3];
		for (int i = 0; i < count3; i++) {
			audioCursor.moveToPosition(i);
			ids[i] = audioCursor.getInt(image_column_index);
			arrPath[i] = audioCursor.getString(dataColumnIndex);

		}
		Log.i("size of ids is:", "" + ids.length);

		videolist.setAdapter(audioAdapter);

		Log.i("size of count1 is:", "" + count1);
		Log.i("size of count2 is:", "" + count2);
		Log.i("size of count3 is:", "" + count3);
	}
}
