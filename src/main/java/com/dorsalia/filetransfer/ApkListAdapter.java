/*
 * Shows each entry of the activity's package_list as a row with its name, package, size and icon,
 * and lets the user toggle a row's selection by tapping the row or its check box. Selection state
 * lives in the activity: thumbnailsselectionapk holds one flag per position, apkuri the chosen
 * paths taken from arrPath, and total_file_size the summed byte length of those files. Both click
 * handlers update all three together and refresh two summary labels, formatting the total with
 * setBytes. arrPath and thumbnailsselectionapk must be indexable by every position in
 * package_list.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class ApkListAdapter extends BaseAdapter {

	/**
	 * Owning activity; getView and the click handlers read and write its list, path array,
	 * selection flags, chosen paths and running size directly.
	 */
	NavigationActivity main;

	private LayoutInflater mInflater;
	/**
	 * Summary labels found outside the list when a row is first inflated; every row's handlers
	 * write the selection count and total size into these same two views.
	 */
	TextView apk_select_info, total_select_info;

	public ApkListAdapter(NavigationActivity main) {
		this.main = main;
		mInflater = (LayoutInflater) this.main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Picks the unit from thresholds of 1024, 1048576 and 1073741824; exact boundaries print as
	 * whole numbers, others with two decimals, e.g. 1536 gives 1536 / 1024.0 = 1.5, shown as 1.50
	 * KB. Negative input lands in the Byte branch.
	 */
	public String setBytes(long size_file) {
		String ret_str = null;
		DecimalFormat df = new DecimalFormat("0.00");
		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else if (size_file < 1048576) {
			if (size_file == 1024) {
				ret_str = "1 KB";
			} else {
				float x = (float) (size_file / 1024.0);
				ret_str = df.format(x) + " " + "KB";
			}
		} else if (size_file < 1073741824) {
			if (size_file == 1048576) {
				ret_str = "1 MB";
			} else {
				float c = (float) (size_file / 1048576.0);
				ret_str = df.format(c) + " " + "MB";
			}
		} else {
			if (size_file == 1073741824) {
				ret_str = "1 GB";
			} else {
				float c = (float) (size_file / 1073741824.0);
				ret_str = df.format(c) + " " + "GB";
			}
		}
		return ret_str;
	}

	@Override
	public int getCount() {
		// Logs the list size only when the app-wide log flag is 1.
		if (FileTransferMain.flag_for_show_log == 1) {
			Log.i("Apk list adapter",
					"helloooooooooooooooooooooooooooooooooooooooooooooooooooo="
							+ main.package_list.size());
		}
		return main.package_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder5 holder;
		LinearLayout linearv;
		LinearLayout v;

		// A null convertView means no recycled row is available, so one is inflated, its child
		// views cached in the holder tag, and the summary labels looked up from the list's parent.
		if (convertView == null) {

			holder = new ViewHolder5();
			convertView = mInflater.inflate(R.layout.video_adapter, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.IjoomerCheckBox = (CheckBox) convertView
					.findViewById(R.id.Removecheckbox);
			holder.textView = (TextView) convertView
					.findViewById(R.id.videoname);
			holder.texttype = (TextView) convertView
					.findViewById(R.id.videostype);
			holder.textsize = (TextView) convertView
					.findViewById(R.id.videosize);

			convertView.setTag(holder);

			linearv = (LinearLayout) holder.IjoomerCheckBox
					.getParent();
			View vi = (View) parent.getParent();

			apk_select_info = (TextView) vi.findViewById(R.id.apkinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);

			v = (LinearLayout) convertView
					.findViewById(R.id.adapterlinear);

			System.gc();
		} else {

			holder = (ViewHolder5) convertView.getTag();

			v = (LinearLayout) convertView
					.findViewById(R.id.adapterlinear);

			linearv = (LinearLayout) holder.IjoomerCheckBox
					.getParent();

		}

		holder.IjoomerCheckBox.setId(position);
		holder.imageview.setId(position);
		holder.textView.setId(position);

		linearv.setBackgroundColor(Color.WHITE);

		holder.textView
				.setText(main.package_list.get(position).getAppName());
		holder.texttype.setText(main.package_list.get(position).getPackage());
		holder.textsize.setText(main.package_list.get(position).getSize()
				+ " MB");

		{
			// Restores the flag from apkuri: a path already chosen marks its position selected,
			// but a path not in apkuri never clears a flag here.
			if (main.apkuri.contains(main.arrPath[position])) {
				main.thumbnailsselectionapk[position] = true;
				holder.IjoomerCheckBox.setChecked(true);

				linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

			} else {
				holder.IjoomerCheckBox.setChecked(false);
				linearv.setBackgroundColor(Color.WHITE);
			}
		}
		// Each pass overwrites the previous one, so after the loop the check box and the
		// adapterlinear background follow the array's last entry; the check box is set again from
		// this row's own flag further down.
		for (int i = 0; i < main.thumbnailsselectionapk.length; i++) {
			if (main.thumbnailsselectionapk[i]) {

				holder.IjoomerCheckBox.setChecked(true);
				v.setBackgroundColor(Color.parseColor("#57c4cf"));
			} else {
				holder.IjoomerCheckBox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);

			}
		}

		// Listeners are replaced on every bind so the captured position and holder match what a
		// recycled row currently shows.
		linearv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles on the stored flag, not the check box; deselecting subtracts the file's
				// current length, so the total stays consistent only if that length is unchanged
				// since the file was added.
				if (main.thumbnailsselectionapk[position]) {
					main.thumbnailsselectionapk[position] = false;
					if (main.apkuri.contains(main.arrPath[position])) {
						main.apkuri.remove(main.arrPath[position]);
					}

					v.setBackgroundColor(Color.WHITE);
					main.total_file_size -= new File(main.arrPath[position])
							.length();

					holder.IjoomerCheckBox.setChecked(false);

					if (main.apkuri.size() <= 1) {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apk");
					} else {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apks");
					}

					total_select_info
							.setText(setBytes(main.total_file_size));

				} else {
					main.thumbnailsselectionapk[position] = true;
					// The contains check keeps the same path from being added twice when the flag
					// and apkuri disagree.
					if (!main.apkuri.contains(main.arrPath[position])) {
						main.apkuri.add(main.arrPath[position]);

					}
					v.setBackgroundColor(Color.parseColor("#57c4cf"));
					main.total_file_size += new File(main.arrPath[position])
							.length();
					holder.IjoomerCheckBox.setChecked(true);
					if (main.apkuri.size() <= 1) {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apk");
					} else {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apks");
					}
					total_select_info
							.setText(setBytes(main.total_file_size));
				}
			}
		});

		// Same toggle as the row handler, but a check box flips its own checked state on click, so
		// only the parent row's background is set here.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LinearLayout linearv = (LinearLayout) holder.IjoomerCheckBox
						.getParent();
				CheckBox cb = (CheckBox) v;
				cb.getId();

				if (main.thumbnailsselectionapk[position]) {
					main.thumbnailsselectionapk[position] = false;

					linearv.setBackgroundColor(Color.WHITE);

					if (main.apkuri.contains(main.arrPath[position])) {
						main.apkuri.remove(main.arrPath[position]);
					}
					main.total_file_size -= new File(main.arrPath[position])
							.length();
					if (main.apkuri.size() <= 1) {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apk");
					} else {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apks");
					}
					total_select_info
							.setText(setBytes(main.total_file_size));

				} else {
					main.thumbnailsselectionapk[position] = true;

					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

					if (!main.apkuri.contains(main.arrPath[position])) {
						main.apkuri.add(main.arrPath[position]);

					}
					main.total_file_size += new File(main.arrPath[position])
							.length();

					if (main.apkuri.size() <= 1) {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apk");
					} else {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apks");
					}
					total_select_info
							.setText(setBytes(main.total_file_size));

				}
			}
		});

		// Any Throwable from setting the icon, including out-of-memory errors, is swallowed so the
		// row still renders.
		try {
			holder.imageview.setImageDrawable(main.package_list.get(position)
					.getAppIcon());
		} catch (Throwable ex) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				ex.printStackTrace();
			}
		}

		// The check box and row colour end up following this position's flag, overriding the
		// states set above.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionapk[position]);
		if (holder.IjoomerCheckBox.isChecked()) {
			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
		} else {
			linearv.setBackgroundColor(Color.WHITE);
		}

		holder.id = position;
		return convertView;
	}

	/**
	 * Decodes the music50 drawable off the UI thread and scales it to a 50 by 50 thumbnail; a
	 * failure is swallowed and yields null.
	 */
	private void setBitmap(final ImageView iv, int id) {

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {

				Bitmap bitmap = null;

				try {
					bitmap = BitmapFactory.decodeResource(
							main.getResources(), R.drawable.music50);

					bitmap = ThumbnailUtils.extractThumbnail(bitmap, 50, 50);
				} catch (Exception e) {

				}
				return bitmap;
			}

			@Override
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

	/**
	 * The new bitmap is set before the old one is recycled so the view never draws a recycled
	 * bitmap; only BitmapDrawable contents are recycled.
	 */
	private void recycleImge(ImageView imageView, Bitmap bm) {
		// Retrieve the imageView's current drawable
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm); // Update the imageView's bitmap

		// Cast the Drawable to a BitmapDrawable
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

			// Retrieve the Bitmap object
			Bitmap bitmap = bitmapDrawable.getBitmap();

			// Recycle the bitmap
			bitmap.recycle();
		}
	}

}
