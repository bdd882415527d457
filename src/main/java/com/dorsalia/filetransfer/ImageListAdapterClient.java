/*
 * Fills a gallery grid of checkable image thumbnails from the activity's cursor and parallel
 * arrays, with no name label on the row. Ticking the box or tapping the image updates three pieces
 * of shared selection state on the activity: a boolean array by position, a collection of chosen
 * paths and a static byte total. It also refreshes a count label and a size label that sit outside
 * the grid. Thumbnails come from the media store on a background task and are cropped square. The
 * task drops its result if the image view has since been rebound to another position.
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

public class ImageListAdapterClient extends BaseAdapter {

	// Declare Variables
	TextView image_selected;
	/**
	 * Count and size labels shared by all rows; reassigned whenever a new row is inflated, and
	 * read by every click handler.
	 */
	TextView total_select_info;
	ScalingUtilities scalingUtilities = new ScalingUtilities();
	/**
	 * Edge length in dp; converted once in the constructor to the pixel size in THUMBNAIL_SIZE.
	 */
	int ThumbnailSize = 90;
	int THUMBNAIL_SIZE = 0;
	private LayoutInflater mInflater;
	NavigationActivityClient main;

	public ImageListAdapterClient(NavigationActivityClient galleryactivity) {
		main = galleryactivity;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		THUMBNAIL_SIZE = dpToPx(ThumbnailSize);
	}

	@Override
	public int getCount() {

		// The row count is the cursor's; the path, id and selection arrays must be at least this
		// long, since getView indexes them by position.
		return main.imagecursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Chooses Byte, KB, MB or GB by comparing against 1024, 1048576 and 1073741824. Values below
	 * 1024, including negatives, print unscaled. Exact boundaries print as "1 KB" and so on, and
	 * other values get two decimals: 5,242,880 gives "5.00 MB".
	 */
	public String setBytes(long size_file) {
		DecimalFormat df = new DecimalFormat("0.00");
		String ret_str;
		float c;

		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else if (size_file < 1048576) {
			if (size_file == 1024) {
				ret_str = "1 KB";
			} else {
				c = (float) (size_file / 1024.0);
				ret_str = df.format(c) + " KB";
			}

		} else if (size_file < 1073741824) {
			if (size_file == 1048576) {
				ret_str = "1 MB";
			} else {
				c = (float) (size_file / 1048576.0);
				ret_str = df.format(c) + " MB";
			}

		} else {
			// Values of a gigabyte and up stay in GB, so very large totals give large GB numbers
			// rather than a bigger unit.
			if (size_file == 1073741824) {
				ret_str = "1 GB";
			} else {
				c = (float) (size_file / 1073741824.0);
				ret_str = df.format(c) + " GB";
			}
		}
		return ret_str;
	}

	/**
	 * Adds 0.5 before the int cast to round: 90 dp at density 3.0 is 270.5, giving 270.
	 */
	public int dpToPx(int input) {
		float scale = main.getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderClient holder;

		// Only a freshly inflated row looks up its views and labels; a recycled view brings its
		// holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolderClient();
			convertView = mInflater.inflate(R.layout.galleryitem, null);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.thumbImage);
			holder.IjoomerCheckBox = (CheckBox) convertView
					.findViewById(R.id.itemCheckBox);
			convertView.setTag(holder);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			holder.imageview.setLayoutParams(layoutParams);
			holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The count and size labels are found in the grid's parent view, not in the row
			// itself.
			View vi = (View) parent.getParent();
			image_selected = (TextView) vi.findViewById(R.id.iinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			System.gc();
		} else {
			holder = (ViewHolderClient) convertView.getTag();
		}

		// Stamping the position into the view ids lets the background loader detect that this view
		// now shows another row.
		holder.IjoomerCheckBox.setId(position);

		holder.imageview.setId(position);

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
		// A path already in the chosen collection forces its array entry to true, so the row shows
		// as ticked when it scrolls in.
		if (main.imageuri.contains(main.arrPath[position])) {
			main.thumbnailsselectionimage[position] = true;
			holder.IjoomerCheckBox.setChecked(true);
		} else {
			holder.IjoomerCheckBox.setChecked(false);
		}
		// Decides from the selection array, not the box state. Deselecting removes the path and
		// subtracts the file's length; selecting adds the path once and adds the length. Then both
		// labels are refreshed, using "Photo" for 0 or 1.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				CheckBox cb = (CheckBox) v;
				int id = cb.getId();
				if (main.thumbnailsselectionimage[position] == true) {
					main.thumbnailsselectionimage[position] = false;
					if (main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.remove(main.arrPath[position]);
					}
					// For example, a 2,000,000-byte total minus a 500,000-byte file leaves
					// 1,500,000, shown as "1.43 MB".
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							- new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {
					main.thumbnailsselectionimage[position] = true;
					if (!main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.add(main.arrPath[position]);
					}
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							+ new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}

			}
		});

		// Tapping the image performs the same toggle based on the checkbox's current state, and
		// sets the box by hand since setChecked does not call its click listener.
		holder.imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.IjoomerCheckBox.isChecked()) {
					main.thumbnailsselectionimage[position] = false;
					holder.IjoomerCheckBox.setChecked(false);
					if (main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.remove(main.arrPath[position]);
					}
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							- new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {
					main.thumbnailsselectionimage[position] = true;
					holder.IjoomerCheckBox.setChecked(true);
					if (!main.imageuri.contains(main.arrPath[position])) {
						main.imageuri.add(main.arrPath[position]);
					}
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							+ new File(main.arrPath[position]).length();
					if (main.imageuri.size() <= 1) {
						image_selected.setText(main.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(main.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}
			}
		});
		// When the flag is clear the image is set to null so a reused row shows no stale picture.
		// A Throwable is caught and, only when logging is on, logged with its stack trace.
		try {
			if (NavigationActivityClient.loadImageFlag) {
				setBitmap(holder.imageview, main.ids[position]);

			} else {
				holder.imageview.setImageDrawable(null);
			}
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				e.printStackTrace();
			}

		}
		// The selection array has the last word on the box state for this row.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionimage[position]);
		holder.id = position;

		return convertView;
	}

	private void setBitmap(final ImageView iv, final int id) {

		// getView has set the view's id to the row it binds; a view rebound to another row since
		// then skips the load and drops the result.
		final int position = iv.getId();
		// Both the flag and the view id are rechecked inside the task, so a row rebound or a load
		// turned off before the task runs costs no thumbnail fetch.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap;
				try {
					if (NavigationActivityClient.loadImageFlag && iv.getId() == position) {
						// Gets the mini thumbnail for the media id, crops it to a THUMBNAIL_SIZE
						// square, then recycles the source bitmap. Any exception returns null.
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

			// On the UI thread the result replaces the view's image only if the flag and view id
			// still match. An existing drawable is swapped through recycleImge, and its failures
			// are swallowed.
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (NavigationActivityClient.loadImageFlag && iv.getId() == position) {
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
	 * Keeps the old drawable and recycles its bitmap only after the new bitmap is shown, so
	 * nothing draws a recycled bitmap; non-bitmap drawables are just replaced.
	 */
	private void recycleImge(ImageView imageView, Bitmap result) {
		Drawable drawable = imageView.getDrawable();

		imageView.setImageBitmap(result);
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}
}
