/*
 * Fills a gallery grid from the activity's cursor and parallel arrays, and lets the user pick
 * images by ticking them. Each row shows a name, a checkbox and a thumbnail. The thumbnail is
 * loaded off the UI thread from the media store and cropped to a square. Selection state lives on
 * the activity as three things: a boolean array by position, a collection of chosen paths and a
 * static running byte total. Both click handlers keep these in step and refresh two summary labels
 * found outside the row. The path, id, name and selection arrays must each hold at least as many
 * entries as the cursor has rows.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class ImageListAdapter extends BaseAdapter {

	// Declare Variables
	TextView image_selected;
	/**
	 * Summary labels for the selected count and total size; they are looked up again each time a
	 * row is inflated, and every click handler writes to them.
	 */
	TextView total_select_info;
	ScalingUtilities scalingUtilities = new ScalingUtilities();
	/**
	 * Thumbnail edge in dp; the constructor converts it to pixels in THUMBNAIL_SIZE, which the
	 * loader uses as both width and height.
	 */
	int ThumbnailSize = 90;
	int THUMBNAIL_SIZE = 0;
	private LayoutInflater mInflater;
	NavigationActivity main;

	public ImageListAdapter(NavigationActivity galleryactivity) {
		main = galleryactivity;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		THUMBNAIL_SIZE = dpToPx(ThumbnailSize);

	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 90 dp at density 2.0 gives
	 * 180.5, cast to 180; at density 1.5 it gives 135.5, cast to 135.
	 */
	public int dpToPx(int input) {
		float scale = main.getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);
	}

	@Override
	public int getCount() {

		// The row count follows the cursor, so every array that getView indexes by position must
		// be at least this long.
		return main.imagecursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer; no row object is looked up.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Picks a unit by steps of 1024. Below 1024 it prints the raw count, so a zero or negative
	 * total also lands here, as "0 Byte" or "-5 Byte". Exact powers print as "1 KB", "1 MB" or "1
	 * GB". Anything else is divided and formatted to two decimals, so 1536 becomes "1.50 KB".
	 */
	public String setBytes(long size_file) {
		DecimalFormat df = new DecimalFormat("0.00");
		String ret_str;
		float c = 0;

		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else if (size_file < 1048576) {
			if (size_file == 1024) {
				ret_str = "1 KB";
			} else {
				float x = (float) (size_file / 1024.0);
				ret_str = df.format(x) + " KB";
			}

		} else if (size_file < 1073741824) {
			if (size_file == 1048576) {
				ret_str = "1 MB";
			} else {
				c = (float) (size_file / 1048576.0);
				ret_str = df.format(c) + " MB";
			}

		} else {
			// GB is the largest unit, so 2 TB prints as "2048.00 GB".
			if (size_file == 1073741824) {
				ret_str = "1 GB";
			} else {
				c = (float) (size_file / 1073741824.0);
				ret_str = df.format(c) + " GB";
			}
		}
		return ret_str;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A row is inflated only when no recycled view is offered; otherwise the holder kept in
		// the tag gives the same child views without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.galleryitem, null);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.thumbImage);
			holder.IjoomerCheckBox = (CheckBox) convertView
					.findViewById(R.id.itemCheckBox);
			holder.name = (TextView) convertView
					.findViewById(R.id.textview12345);

			convertView.setTag(holder);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			holder.imageview.setLayoutParams(layoutParams);
			holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The summary labels sit in the grid's parent rather than in the row, so they are
			// reached through parent.getParent() by the ids iinfo and tinfo.
			View vi = (View) parent.getParent();
			image_selected = (TextView) vi.findViewById(R.id.iinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);

			System.gc();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each child view's id is set to the row position so that setBitmap can later tell whether
		// the image view still belongs to this row.
		holder.IjoomerCheckBox.setId(position);
		holder.imageview.setId(position);
		holder.name.setId(position);

		for (int i = 0; i < main.thumbnailsselectionimage.length; i++) {
			if (main.thumbnailsselectionimage[i] == true) {
				holder.IjoomerCheckBox.setChecked(true);
			} else {
				holder.IjoomerCheckBox.setChecked(false);
			}
		}
		if (FileTransferMain.flag_for_show_log == 1) {
			Log.i("arrapath", "" + main.arrPath.length);
		}
		// A path already in the chosen collection marks its row selected in the array, so images
		// picked before the row appeared still show as ticked.
		if (main.imageuri.contains(main.arrPath[position])) {
			main.thumbnailsselectionimage[position] = true;
			holder.IjoomerCheckBox.setChecked(true);
		} else {
			holder.IjoomerCheckBox.setChecked(false);
		}
		// Toggles by the selection array rather than the box's own state. A selected row is
		// removed from the collection and its file length subtracted from the static total;
		// otherwise the path is added once and the length added. The count label says "Photo" for
		// 0 or 1 and "Photos" above that.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				CheckBox cb = (CheckBox) v;
				int id = cb.getId();

				if (main.thumbnailsselectionimage[position] == true) {
					main.thumbnailsselectionimage[position] = false;
					if (main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.remove(main.arrPath[position]);
					}
					// For example, with 3 chosen files totalling 3,000,000 bytes, unticking a
					// 1,000,000-byte file leaves "2 Photos" and 2,000,000 bytes, shown as "1.91
					// MB".
					NavigationActivity.total_file_size = NavigationActivity.total_file_size
							- new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				} else {
					main.thumbnailsselectionimage[position] = true;
					if (!main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.add(main.arrPath[position]);
					}
					NavigationActivity.total_file_size = NavigationActivity.total_file_size
							+ new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				}

			}
		});

		// Clicking the thumbnail does the same toggle but decides by the checkbox's shown state.
		// It flips the box itself, because setChecked does not fire the box's click listener.
		holder.imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.IjoomerCheckBox.isChecked()) {
					main.thumbnailsselectionimage[position] = false;
					holder.IjoomerCheckBox.setChecked(false);
					if (main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.remove(main.arrPath[position]);
					}
					NavigationActivity.total_file_size = NavigationActivity.total_file_size
							- new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				} else {
					main.thumbnailsselectionimage[position] = true;
					holder.IjoomerCheckBox.setChecked(true);
					if (!main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.add(main.arrPath[position]);
					}
					NavigationActivity.total_file_size = NavigationActivity.total_file_size
							+ new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				}
			}
		});
		// Thumbnails load only while the static flag is set; otherwise the image is cleared so a
		// recycled row does not keep another row's picture. Any Throwable, errors included, is
		// caught so one failed row does not stop the row from being returned.
		try {
			if (NavigationActivity.loadImageFlag) {
				setBitmap(holder.imageview, main.ids[position]);
			} else {
				holder.imageview.setImageDrawable(null);
			}
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
			}
			e.printStackTrace();
		}
		// The final checked state comes from the selection array and overrides the earlier
		// setChecked calls in this method.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionimage[position]);
		holder.name.setText(main.names[position]);
		holder.id = position;

		return convertView;
	}

	private void setBitmap(final ImageView iv, final int id) {

		// getView has set the view's id to the row it binds; a view rebound to another row since
		// then skips the load and drops the result.
		final int position = iv.getId();
		// The flag and view id are checked again on the worker thread, because loading may have
		// been turned off or the row rebound while the task waited.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				try {
					if (NavigationActivity.loadImageFlag && iv.getId() == position) {
						// Fetches the media store's mini thumbnail for the image id and crops it
						// to a THUMBNAIL_SIZE square. The unscaled bitmap is recycled only after
						// the scaled copy exists. Any exception yields null, which onPostExecute
						// passes to the view.
						bitmap = MediaStore.Images.Thumbnails.getThumbnail(
								main.getContentResolver(), id,
								MediaStore.Images.Thumbnails.MINI_KIND, null);
						Bitmap scaled = scalingUtilities
								.createScaledBitmap(
										bitmap,
										THUMBNAIL_SIZE,
										THUMBNAIL_SIZE,
										ScalingUtilities.ScalingLogic.CROP);
						bitmap.recycle();

						return scaled;
					} else {
						return null;
					}
				} catch (Exception e) {

					return null;
				}

			}

			// Runs on the UI thread. When the view already holds a drawable, the swap goes through
			// recycleImge so the old bitmap is released, and any exception there is ignored.
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (NavigationActivity.loadImageFlag && iv.getId() == position) {
					if (iv.getDrawable() != null) {
						try {
							recycleImge(iv, result);
						} catch (Exception e) {
						}
					} else {
						iv.setImageBitmap(result);
					}
				}
			};
		}.execute();
	}

	/**
	 * The old drawable is read before the new bitmap is set and recycled only afterwards, so the
	 * view never draws a recycled bitmap. A drawable that is not a BitmapDrawable is simply
	 * replaced.
	 */
	private void recycleImge(ImageView imageView, Bitmap bm) {

		Drawable drawable = imageView.getDrawable();

		imageView.setImageBitmap(bm);

		// extract the Bitmap from the drawable and cast to BitmapDrawable
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();

			bitmap.recycle();
		}

	}
}
