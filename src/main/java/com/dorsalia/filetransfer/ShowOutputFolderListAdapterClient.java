/*
 * Backs the list of folder entries for the NavigationActivityClient screen. Each row gets a name,
 * a second text, a checkbox and an icon from the activity's arrays. A row's selection is tracked
 * twice on the activity, as a boolean flag per position and as its path in deleteuri, and both are
 * updated together. When every flag's path is listed, the menu's select-all icon becomes a minus.
 * A row tap either descends into a folder or sends a view intent typed by the file's extension.
 * Icons come from a background task that swaps them in on the UI thread.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowOutputFolderListAdapterClient extends BaseAdapter {
	LayoutInflater mInflater;
	NavigationActivityClient main;
	TextView folder_select_info, total_select_info;
	/**
	 * These lists are copies of the extension arrays below, built in the constructor so membership
	 * can be checked with List.contains.
	 */
	List<String> video_list = new ArrayList<String>();
	List<String> audio_list = new ArrayList<String>();
	List<String> image_list = new ArrayList<String>();
	/**
	 * The lists hold lower-case, dot-prefixed extensions. Since matching is by String.equals, only
	 * the .apk check below also lists an upper-case form.
	 */
	String[] list_video = { ".mkv", ".ogm", ".3gp", ".mp4", ".rmvb", ".ram",
			".ra", ".rm", ".wmx", ".wmv", ".asx", ".asf", ".qt", ".mov",
			".avi", ".mp2v", ".mpa", ".m2v", ".m2s", ".mp2", ".m2a", ".m1s",
			".mpg", ".mpe", ".mpeg-1", ".mpeg-2", ".mpeg" };
	String[] list_audio = { ".mp3", ".wav", ".aac", ".ogg", ".wma", ".aiff",
			".flac", ".alac", ".wma", ".3ga" };
	String[] list_photo = { ".jpg", ".jpeg", ".png", ".tiff", ".gif" };
	/**
	 * Its R.id.all item has its icon changed on each checkbox tap, so the menu must include that
	 * item.
	 */
	Menu menu;

	public ShowOutputFolderListAdapterClient(NavigationActivityClient m,
			Menu menu) {
		main = m;
		this.menu = menu;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int i = 0;
		for (i = 0; i < list_video.length; i++) {
			video_list.add(list_video[i]);
		}
		for (i = 0; i < list_audio.length; i++) {
			audio_list.add(list_audio[i]);
		}
		for (i = 0; i < list_photo.length; i++) {
			image_list.add(list_photo[i]);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup par) {
		ViewHoldershowClient holdershowClient;
		LinearLayout linearv;
		LinearLayout v1;
		View parent;
		// With no recycled view, the layout is inflated and its children are cached in a holder
		// set as the tag. Otherwise the holder is read back from the tag.
		if (v == null) {
			holdershowClient = new ViewHoldershowClient();
			v = mInflater.inflate(R.layout.show_output, null);
			holdershowClient.imageview = (ImageView) v
					.findViewById(R.id.icon);
			holdershowClient.textView = (TextView) v
					.findViewById(R.id.apkName_text);
			holdershowClient.textsize = (TextView) v
					.findViewById(R.id.apk_size);
			holdershowClient.chkbox = (CheckBox) v
					.findViewById(R.id.Removecheckbox);
			// Selection is shown on the icon's parent layout, in cyan when selected and white when
			// not.
			linearv = (LinearLayout) holdershowClient.imageview.getParent();
			v.setTag(holdershowClient);
			parent = (View) par.getParent();
			v1 = (LinearLayout) v.findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			holdershowClient = (ViewHoldershowClient) v.getTag();
			linearv = (LinearLayout) holdershowClient.imageview.getParent();
			v1 = (LinearLayout) v.findViewById(R.id.adapterlinear);
		}
		holdershowClient.imageview.setId(position);
		holdershowClient.textView.setId(position);
		holdershowClient.chkbox.setId(position);

		holdershowClient.textView.setText(main.folder_file_name[position]);
		holdershowClient.textsize.setText(main.folder[position]);
		linearv.setBackgroundColor(Color.WHITE);

		// A path present in deleteuri sets the position's flag, keeping the array in line with
		// selections stored by path.
		if (main.deleteuri.contains(main.arrPath[position])) {
			main.thumbnailsselectionaremove[position] = true;
			holdershowClient.chkbox.setChecked(true);
			linearv.setBackgroundColor(Color.CYAN);
		} else {
			holdershowClient.chkbox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);
		}

		for (int i = 0; i < main.thumbnailsselectionaremove.length; i++) {
			if (main.thumbnailsselectionaremove[i]) {
				holdershowClient.chkbox.setChecked(true);
				v1.setBackgroundColor(Color.CYAN);
			} else {
				holdershowClient.chkbox.setChecked(false);
				v1.setBackgroundColor(Color.WHITE);
			}
		}
		// Each bind sets a fresh listener, because the final position it captures must match the
		// entry the recycled row now displays.
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File f = new File(main.arrPath[position]);
				// A directory tap shows its absolute path in the activity's label and reloads the
				// list from it through showOutputFolderView.
				if (f.isDirectory()) {
					main.currentPath.setText(new File(main.arrPath[position])
							.getAbsolutePath());
					main.showOutputFolderView(f);
				} else {
					String fileName = f.getName();
					Filename f1 = new Filename(fileName, '/', '.');
					if (video_list.contains(f1.extension())) {
						Uri playUri = Uri.fromFile(f);
						Intent int1 = new Intent(Intent.ACTION_VIEW);
						int1.setDataAndType(playUri, "video/*");
						main.startActivity(int1);
					} else if (audio_list.contains(f1.extension())) {
						Uri playUri = Uri.fromFile(f);
						Intent int1 = new Intent(Intent.ACTION_VIEW);
						int1.setDataAndType(playUri, "audio/*");
						main.startActivity(int1);
					} else if (image_list.contains(f1.extension())) {
						Uri playUri = Uri.fromFile(f);
						Intent int1 = new Intent(Intent.ACTION_VIEW);
						int1.setDataAndType(playUri, "image/*");
						main.startActivity(int1);
					} else if (f1.extension().equals(".apk")
							|| f1.extension().equals(".APK")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(f),
								"application/vnd.android.package-archive");
						// The new-task flag is set only when launching the package installer
						// intent.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						main.startActivity(intent);
					} else {
						Uri playUri = Uri.fromFile(f);
						Intent int1 = new Intent(Intent.ACTION_VIEW);
						int1.setDataAndType(playUri, "*/*");
						main.startActivity(int1);

					}
				}

			}
		});
		holdershowClient.chkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the checkbox's own parent layout, looked up here and shadowing the outer
				// linearv.
				LinearLayout linearv = (LinearLayout) holdershowClient.chkbox
						.getParent();
				CheckBox cb = (CheckBox) v;

				cb.getId();
				// Flips the flag and keeps deleteuri matching it. For example, with four flags and
				// three paths selected, ticking the last gives size 4, equal to the length, so the
				// icon turns to minus. Any untick then shows selectall50 again.
				if (main.thumbnailsselectionaremove[position]) {
					main.thumbnailsselectionaremove[position] = false;
					linearv.setBackgroundColor(Color.WHITE);
					if (main.deleteuri.contains(main.arrPath[position])) {
						main.deleteuri.remove(main.arrPath[position]);
					}
					if (main.deleteuri.size() != main.thumbnailsselectionaremove.length) {
						menu.findItem(R.id.all).setIcon(R.drawable.selectall50);
					}
				} else {
					main.thumbnailsselectionaremove[position] = true;
					linearv.setBackgroundColor(Color.CYAN);

					if (!main.deleteuri.contains(main.arrPath[position])) {
						main.deleteuri.add(main.arrPath[position]);
					}
					if (main.deleteuri.size() == main.thumbnailsselectionaremove.length) {
						menu.findItem(R.id.all).setIcon(R.drawable.minus);
					}
				}

			}
		});

		// Throwables from setBitmap are caught, and printed only when flag_for_show_log is 1.
		try {
			setBitmap(holdershowClient.imageview, main.isFolder[position]);
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}
		// These final calls decide what the row shows: the checkbox and background follow the
		// position's flag, overriding earlier settings.
		holdershowClient.chkbox
				.setChecked(main.thumbnailsselectionaremove[position]);
		if (holdershowClient.chkbox.isChecked())
			linearv.setBackgroundColor(Color.CYAN);
		else
			linearv.setBackgroundColor(Color.WHITE);
		holdershowClient.id = position;
		return v;
	}

	/**
	 * Rows index folder_file_name, folder, arrPath, isFolder and thumbnailsselectionaremove by
	 * position, so each needs at least folderpath.size() entries.
	 */
	@Override
	public int getCount() {

		return main.folderpath.size();
	}

	/**
	 * Row data is read straight from the activity, so getItem gives null and getItemId gives 0 for
	 * every position.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	private void setBitmap(final ImageView iv, final boolean isFolder) {
		// The background step decodes folder_icon or file_icon and scales it to 50 by 50. An
		// exception during the decode leaves the bitmap null.
		new AsyncTask<Void, Void, Bitmap>() {

			protected Bitmap doInBackground(Void... voids) {
				Bitmap bitmap = null;
				if (isFolder) {
					try {
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
								.decodeResource(main.getResources(),
										R.drawable.folder_icon), 50, 50);
					} catch (Exception e) {

					}
				} else {
					try {
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
								.decodeResource(main.getResources(),
										R.drawable.file_icon), 50, 50);
					} catch (Exception e) {

					}

				}
				return bitmap;

			}

			// On the UI thread, an existing image is replaced through recycleImge, which recycles
			// the old bitmap. A view with no drawable simply gets the new one.
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (iv.getDrawable() != null) {
					try {
						recycleImge(iv, result);
					} catch (Exception e) {

					}
				} else {
					iv.setImageBitmap(result);
				}
			}
		}.execute();
	}

	// Shows the new bitmap and recycles the one it replaces.
	private void recycleImge(ImageView imageView, Bitmap bm) {

		// The current drawable is captured before being replaced, and recycled only when it is a
		// BitmapDrawable.
		Drawable d = imageView.getDrawable();
		imageView.setImageBitmap(bm);
		if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap b = bd.getBitmap();
			b.recycle();
		}

	}
}
