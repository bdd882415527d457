/*
 * Fills a list with folder entries held in arrays on the NavigationActivity, showing one row per
 * entry with a name, a second text, a checkbox and a folder or file icon. Selection state lives on
 * the activity in two forms that the adapter keeps in step: a boolean array indexed by row
 * position and a list of selected paths. The select-all icon in the options menu changes when the
 * list's size reaches the array's length. Tapping a row opens a folder through the activity, or
 * sends a view intent for a file with a MIME type picked from its extension. Icons are decoded on
 * a background task and applied when it finishes.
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

public class ShowOutputFolderListAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	NavigationActivity main;
	TextView folder_select_info, total_select_info;
	/**
	 * These lookup lists are filled from the arrays below in the constructor, so the row click
	 * handler can test an extension with List.contains.
	 */
	List<String> video_list = new ArrayList<String>();
	List<String> audio_list = new ArrayList<String>();
	List<String> image_list = new ArrayList<String>();
	/**
	 * Entries carry a leading dot and are lower case. contains uses String.equals, so only an
	 * exact-case match picks a type.
	 */
	String[] list_video = { ".mkv", ".ogm", ".3gp", ".mp4", ".rmvb", ".ram",
			".ra", ".rm", ".wmx", ".wmv", ".asx", ".asf", ".qt", ".mov",
			".avi", ".mp2v", ".mpa", ".m2v", ".m2s", ".mp2", ".m2a", ".m1s",
			".mpg", ".mpe", ".mpeg-1", ".mpeg-2", ".mpeg" };
	String[] list_audio = { ".mp3", ".wav", ".aac", ".ogg", ".wma", ".aiff",
			".flac", ".alac", ".wma", ".3ga" };
	String[] list_photo = { ".jpg", ".jpeg", ".png", ".tiff", ".gif" };
	/**
	 * The options menu whose R.id.all item icon the checkbox handler swaps. findItem returns null
	 * if the menu lacks that item.
	 */
	Menu menu;

	public ShowOutputFolderListAdapter(NavigationActivity m, Menu menu) {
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
		ViewHoldershow holdershow;
		LinearLayout linearv;
		LinearLayout v1;
		View parent;
		// A null v means no row is being recycled. The layout is inflated, its children are looked
		// up once and kept in a holder stored as the view's tag. A recycled row takes its holder
		// back from the tag.
		if (v == null) {
			holdershow = new ViewHoldershow();
			v = mInflater.inflate(R.layout.show_output, null);
			holdershow.imageview = (ImageView) v.findViewById(R.id.icon);
			holdershow.textView = (TextView) v.findViewById(R.id.apkName_text);
			holdershow.textsize = (TextView) v.findViewById(R.id.apk_size);
			holdershow.chkbox = (CheckBox) v.findViewById(R.id.Removecheckbox);
			// The icon's parent layout is the part of the row whose background shows selection:
			// cyan for selected, white otherwise.
			linearv = (LinearLayout) holdershow.imageview.getParent();
			v.setTag(holdershow);
			parent = (View) par.getParent();
			v1 = (LinearLayout) v.findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			holdershow = (ViewHoldershow) v.getTag();
			linearv = (LinearLayout) holdershow.imageview.getParent();
			v1 = (LinearLayout) v.findViewById(R.id.adapterlinear);
		}
		holdershow.imageview.setId(position);
		holdershow.textView.setId(position);
		holdershow.chkbox.setId(position);

		holdershow.textView.setText(main.folder_file_name[position]);
		holdershow.textsize.setText(main.folder[position]);
		linearv.setBackgroundColor(Color.WHITE);

		// A path already listed in deleteuri forces this position's flag on, so the boolean array
		// catches up with selections recorded only by path.
		if (main.deleteuri.contains(main.arrPath[position])) {
			main.thumbnailsselectionaremove[position] = true;
			holdershow.chkbox.setChecked(true);
			linearv.setBackgroundColor(Color.CYAN);
		} else {
			holdershow.chkbox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);
		}

		for (int i = 0; i < main.thumbnailsselectionaremove.length; i++) {
			if (main.thumbnailsselectionaremove[i]) {
				holdershow.chkbox.setChecked(true);
				v1.setBackgroundColor(Color.CYAN);
			} else {
				holdershow.chkbox.setChecked(false);
				v1.setBackgroundColor(Color.WHITE);
			}
		}
		// position is captured as a final value, so each bind installs a new listener tied to the
		// entry the row now shows.
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				File f = new File(main.arrPath[position]);
				// Directories are browsed in place: the activity's path label is updated, then
				// showOutputFolderView loads that folder.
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
						// Only the package-archive intent gets FLAG_ACTIVITY_NEW_TASK.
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
		holdershow.chkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This looks up the checkbox's own parent layout to recolour, shadowing the outer
				// linearv.
				LinearLayout linearv = (LinearLayout) holdershow.chkbox
						.getParent();
				CheckBox cb = (CheckBox) v;

				cb.getId();
				// Toggles the position's flag and adds or removes its path in deleteuri, guarding
				// against duplicate adds and missing removes. With a three-entry array and two
				// paths selected, ticking the third makes the size 3, which equals the length, so
				// the icon becomes minus. Unticking any one drops the size to 2 and restores
				// selectall50.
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
					if (FileTransferMain.flag_for_show_log == 1)
						Log.i("menu item=", "menu=" + menu);

					if (!main.deleteuri.contains(main.arrPath[position])) {
						main.deleteuri.add(main.arrPath[position]);
					}
					if (main.deleteuri.size() == main.thumbnailsselectionaremove.length) {
						menu.findItem(R.id.all).setIcon(R.drawable.minus);
					}
				}

			}
		});

		// Any Throwable from starting the icon task is swallowed. It is only logged when
		// flag_for_show_log is 1.
		try {
			setBitmap(holdershow.imageview, main.isFolder[position]);
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}
		// The last settings win: the checkbox and background end up matching this position's flag,
		// whatever the steps above set.
		holdershow.chkbox.setChecked(main.thumbnailsselectionaremove[position]);
		if (holdershow.chkbox.isChecked())
			linearv.setBackgroundColor(Color.CYAN);
		else
			linearv.setBackgroundColor(Color.WHITE);
		holdershow.id = position;
		return v;
	}

	/**
	 * getView indexes folder_file_name, folder, arrPath, isFolder and thumbnailsselectionaremove
	 * by position, so each must hold at least this many entries.
	 */
	@Override
	public int getCount() {

		return main.folderpath.size();
	}

	/**
	 * Rows read the activity's arrays directly, so getItem and getItemId return fixed
	 * placeholders.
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
		// Decodes the folder or file drawable, scaled to 50 by 50, off the UI thread. A decode
		// exception is swallowed and leaves the result null.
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

			// Runs on the UI thread. A view that already shows an image goes through recycleImge
			// so the bitmap it replaces is freed. An empty view is set directly.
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

		// The old drawable must be read before setImageBitmap replaces it. Only a BitmapDrawable
		// has a bitmap to recycle.
		Drawable d = imageView.getDrawable();
		imageView.setImageBitmap(bm);
		if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap b = bd.getBitmap();
			b.recycle();
		}

	}
}
