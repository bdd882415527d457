/*
 * Fills a list of package entries from the client activity, each row showing name, package, size
 * and icon, and keeps a per-row selection that a tap on the row or on its check box toggles. The
 * activity owns the shared state: a flag array indexed by position, a collection of chosen paths
 * drawn from arrPath, and a running byte total of the chosen files. Each toggle updates these
 * together and rewrites two summary labels with the selection count and the total formatted by
 * setBytes. The flag array and arrPath need an entry for every position in package_list.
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

public class ApkListAdapterClient extends BaseAdapter {

	/**
	 * Client activity whose package_list, arrPath, apkuri, thumbnailsselectionapk and
	 * total_file_size this adapter reads and mutates.
	 */
	NavigationActivityClient main;
	private LayoutInflater mInflater;
	/**
	 * Shared by all rows; assigned only when a new row is inflated, from the view that contains
	 * the list.
	 */
	TextView apk_select_info, total_select_info;

	public ApkListAdapterClient(NavigationActivityClient main) {
		this.main = main;
		mInflater = (LayoutInflater) this.main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return main.package_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position as an Integer rather than the package entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Example: 2097152 is above 1048576 and below 1073741824, so it divides to 2.0 and prints 2.00
	 * MB; exactly 1048576 prints 1 MB instead.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolderClient5 holder;
		LinearLayout linearv;
		LinearLayout v;

		// Without a recycled view, a row is inflated and its children cached in a holder set as
		// the tag; recycled rows take the holder back from the tag.
		if (convertView == null) {

			holder = new ViewHolderClient5();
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

			holder = (ViewHolderClient5) convertView.getTag();

			v = (LinearLayout) convertView
					.findViewById(R.id.adapterlinear);

			linearv = (LinearLayout) holder.IjoomerCheckBox
					.getParent();

		}

		// IDs track the position being bound, so a recycled row's views carry its current
		// position.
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
			// A path already in apkuri forces its flag to true; absent paths leave the flag as it
			// was.
			if (main.apkuri.contains(main.arrPath[position])) {
				main.thumbnailsselectionapk[position] = true;
				holder.IjoomerCheckBox.setChecked(true);

				linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

			} else {
				holder.IjoomerCheckBox.setChecked(false);
				linearv.setBackgroundColor(Color.WHITE);
			}
		}
		// Every element is visited and each overwrites the check box and adapterlinear colour, so
		// the last element decides them until the row's own flag is applied below.
		for (int i = 0; i < main.thumbnailsselectionapk.length; i++) {
			if (main.thumbnailsselectionapk[i]) {

				holder.IjoomerCheckBox.setChecked(true);
				v.setBackgroundColor(Color.parseColor("#57c4cf"));
			} else {
				holder.IjoomerCheckBox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);

			}
		}

		// Set anew on each bind so position and holder refer to the row's current entry.
		linearv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The stored flag, not the widget state, decides the direction; adding and
				// removing both use File.length(), which is 0 for a missing file.
				if (main.thumbnailsselectionapk[position]) {
					main.thumbnailsselectionapk[position] = false;
					if (main.apkuri.contains(main.arrPath[position])) {
						main.apkuri.remove(main.arrPath[position]);
					}

					v.setBackgroundColor(Color.WHITE);
					main.total_file_size -= new File(main.arrPath[position])
							.length();

					holder.IjoomerCheckBox.setChecked(false);

					// One or no selection reads Apk, two or more Apks, e.g. 3 Apks.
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

		// The check box has already toggled itself when this runs, so the handler only recolours
		// its parent and updates the shared state.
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
					if (main.apkuri.size() <= 1) {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apk");
					} else {
						apk_select_info.setText(main.apkuri.size() + " "
								+ "Apks");
					}
					// The count label is written before the total is reduced; both labels are
					// final once the handler returns.
					main.total_file_size -= new File(
							main.arrPath[position]).length();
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

		// Failures while setting the icon, even errors, are caught and printed only when the log
		// flag is 1.
		try {
			holder.imageview.setImageDrawable(main.package_list.get(position)
					.getAppIcon());
		} catch (Throwable ex) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				ex.printStackTrace();
			}
		}

		// Leaves the check box and row colour matching this position's flag.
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
	 * Builds a 50 by 50 thumbnail from the music50 drawable on a background thread; exceptions
	 * leave the result null.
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

				// With an existing drawable, the old bitmap is recycled after the new one is
				// shown; otherwise the result is set directly.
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
	 * Swaps before recycling so the view is never left holding a recycled bitmap; non-bitmap
	 * drawables are not recycled.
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
