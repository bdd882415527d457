/*
 * Binds one list row per video in the activity's cursor, filling name, size and duration from the
 * activity's per-position arrays and loading a thumbnail in the background. Selection state lives
 * in the activity, not here: a boolean per position, a list of selected paths and a running byte
 * total. The row and checkbox click handlers keep these three in step, then echo the count and
 * total into two summary labels. getView finds those labels when it inflates a row, and setBitmap
 * with recycleImge carries each thumbnail from a background load into the row's image view.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class VideoListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Owning activity; it holds the cursor, the per-position arrays and the selection state that
	 * every row reads and writes.
	 */
	NavigationActivity main;
	MenuInflater inflater;
	/**
	 * Count and byte-size summary labels, looked up from the list's parent on each fresh inflation
	 * and shared by every row's click handlers.
	 */
	TextView video_select_info,total_select_info;
	/**
	 * Takes the inflater from the activity's system services so rows can be built without a parent
	 * view.
	 */
	public VideoListAdapter(
			NavigationActivity activity) {
		super();
		this.main = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater = activity.getMenuInflater();
	}

	/**
	 * One row per cursor row; name, size, duration, arrPath, ids and thumbnailsselectionvideo in
	 * the activity are indexed by the same position and need at least this many entries.
	 */
	@Override
	public int getCount() {
		return main.videoCursor.getCount();
	}

	/**
	 * Returns the position itself, boxed, rather than row data; callers map it back through the
	 * activity's arrays.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Turns a byte count into a label in 1024-based units with two decimals, e.g. 1536 gives
	 * 1536/1024.0 = 1.5, shown as "1.50 KB"; values under 1024, negatives included, print as a
	 * plain count such as "500 Byte", and exact powers of 1024 print as "1 KB", "1 MB" or "1 GB".
	 */
	public String setBytes(long size_file) {
		String ret_str = "";
		// The pattern uses the default locale's decimal separator, so "1.50" may appear as "1,50".
		DecimalFormat df = new DecimalFormat("0.00");

		float fileSize = 0;
		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else if (size_file < 1048576) // 1024*1024
		{
			if (size_file == 1024) {
				ret_str = "1 KB";
			} else {
				fileSize = (float) (size_file / 1024.0);
				ret_str = df.format(fileSize) + " KB";
			}
		} else if (size_file < 1073741824) // 1024*1024*1024
		{
			if (size_file == 1048576) {
				ret_str = "1 MB";
			} else {
				fileSize = (float) (size_file / 1048576.0);
				ret_str = df.format(fileSize) + " MB";
			}
		} else {
			if (size_file == 1073741824) {
				ret_str = "1 GB";
			} else {
				// Everything from 1073741824 bytes up stays in GB, e.g. 3221225472 bytes gives
				// "3.00 GB".
				fileSize = (float) (size_file / 1073741824.0);
				ret_str = df.format(fileSize) + " GB";
			}
		}
		return ret_str;
	}

	/**
	 * Binds position to a fresh or recycled row view: fills the texts, derives the checked state
	 * and highlight, rewires both click handlers for this position and starts the thumbnail load.
	 */
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		LinearLayout linearv;
		ListView view_present;
		// A null convertView means the list has nothing to recycle, so the row is inflated and its
		// children cached in a ViewHolder1 tag.
		if (convertView == null) {
			holder = new ViewHolder1();

			// Inflated with a null root, so the layout's own root layout attributes are not
			// applied by the list.
			convertView = mInflater.inflate(R.layout.video_adapter, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.IjoomerCheckBox = (CheckBox) convertView
					.findViewById(R.id.Removecheckbox);

			holder.textView = (TextView) convertView
					.findViewById(R.id.videoname);
			holder.textsize = (TextView) convertView
					.findViewById(R.id.videosize);
			holder.texttype = (TextView) convertView
					.findViewById(R.id.videostype);
			convertView.setTag(holder);
			// The checkbox's parent LinearLayout is the row's clickable, highlighted area.
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
			view_present = (ListView) main.findViewById(R.id.listview1);
			// The summary labels sit beside the list in its parent layout, so they are found from
			// there rather than from the row.
			View vi = (View) parent.getParent();
			video_select_info = (TextView) vi.findViewById(R.id.vinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			// Requests a collection after each fresh inflation; the VM is free to ignore it.
			System.gc();
		} else {
			// Recycled view: the cached children are reused and the summary labels keep whatever
			// the last inflation found.
			holder = (ViewHolder1) convertView.getTag();
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
			view_present = (ListView) main.findViewById(R.id.listview1);
		}
		// When all_flag is 1, the next row bind asks the list to redraw once and clears it.
		if (main.all_flag == 1) {
			main.all_flag = 0;
			this.notifyDataSetChanged();
		}

		holder.IjoomerCheckBox.setId(position);

		// The image view's id now records the position it shows; setBitmap compares against it to
		// drop thumbnails meant for an earlier row.
		holder.imageview.setId(position);
		holder.textView.setId(position);

		main.videoCursor.moveToPosition(position);
		int id = main.videoCursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);

		holder.textView.setText(main.name[position]);

		// The stored size value is shown as is with " MB" appended; setBytes is not applied here.
		holder.textsize.setText(main.size[position] + " MB");
		holder.texttype.setText(main.duration[position]);

		linearv.setBackgroundColor(Color.WHITE);

		// A path in videouri marks the row selected and forces its flag true; otherwise only the
		// checkbox is cleared, and the flag waits for the final sync further down.
		if (main.videouri.contains(main.arrPath[position])) {
			main.thumbnailsselectionvideo[position] = true;
			holder.IjoomerCheckBox.setChecked(true);

			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

		} else {
			holder.IjoomerCheckBox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);

		}

		if (FileTransferMain.flag_for_show_log == 1)
			Log.i("sasfdasdasfda", "asdfasdfas");
		// A row tap toggles selection and keeps the flag, the path in videouri and total_file_size
		// in step, e.g. selecting files of 1048576 and 524288 bytes makes the total 1572864, shown
		// as "1.50 MB".
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (main.thumbnailsselectionvideo[position]) {
					main.thumbnailsselectionvideo[position] = false;
					v.setBackgroundColor(Color.WHITE);

					if (main.videouri.contains(main.arrPath[position]))
						main.videouri.remove(main.arrPath[position]);
					// File.length() returns 0 for a file that does not exist, so such a path
					// leaves the total unchanged.
					main.total_file_size -= new File(main.arrPath[position])
							.length();

					holder.IjoomerCheckBox.setChecked(false);
					// Counts of 0 and 1 both take the singular, e.g. "0 Video", "1 Video", "2
					// Videos".
					if (main.videouri.size() <= 1)
						video_select_info.setText(main.videouri.size()
								+ " Video");
					else
						video_select_info.setText(main.videouri.size()
								+ " Videos");
					total_select_info.setText(setBytes(main.total_file_size));
				} else {

					main.thumbnailsselectionvideo[position] = true;

					v.setBackgroundColor(Color.parseColor("#57c4cf"));

					// The contains check keeps a path from being listed twice.
					if (!(main.videouri.contains(main.arrPath[position])))
						main.videouri.add(main.arrPath[position]);

					main.total_file_size += new File(main.arrPath[position])
							.length();
					holder.IjoomerCheckBox.setChecked(true);
					if (main.videouri.size() <= 1)
						video_select_info.setText(main.videouri.size()
								+ " Video");
					else
						video_select_info.setText(main.videouri.size()
								+ " Videos");
					total_select_info.setText(setBytes(main.total_file_size));
				}

			}
		});

		// A checkbox tap applies the same toggle; the checkbox has already flipped its own state,
		// so only the row background, the flag, the list, the total and the labels change here.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				LinearLayout linearv = (LinearLayout) holder.IjoomerCheckBox
						.getParent();
				int id = cb.getId();
				if (main.thumbnailsselectionvideo[position]) {
					main.thumbnailsselectionvideo[position] = false;
					linearv.setBackgroundColor(Color.WHITE);

					if (main.videouri.contains(main.arrPath[position]))
						main.videouri.remove(main.arrPath[position]);

					main.total_file_size -= new File(main.arrPath[position])
							.length();

					if (main.videouri.size() <= 1)
						video_select_info.setText(main.videouri.size()
								+ " Video");
					else
						video_select_info.setText(main.videouri.size()
								+ " Videos");
					total_select_info.setText(setBytes(main.total_file_size));
				} else {
					main.thumbnailsselectionvideo[position] = true;
					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

					if (!(main.videouri.contains(main.arrPath[position])))
						main.videouri.add(main.arrPath[position]);
					
					main.total_file_size += new File(main.arrPath[position])
							.length();
					if (main.videouri.size() <= 1)
						video_select_info.setText(main.videouri.size()
								+ " Video");
					else
						video_select_info.setText(main.videouri.size()
								+ " Videos");
					total_select_info.setText(setBytes(main.total_file_size));
				}
			}
		});
		// A failure while starting the thumbnail load is caught so the rest of the row still
		// binds; it is logged only when flag_for_show_log is 1.
		try 
		{

			if (NavigationActivity.loadImageFlag) 
			{

				// main.ids holds the MediaStore id used to fetch this row's thumbnail.
				setBitmap(holder.imageview, main.ids[position]);
			} 
			else 
			{
				// With loading off, the image is cleared so a recycled view doesn't keep an
				// earlier row's thumbnail.
				holder.imageview.setImageDrawable(null);
			}
		} 
		catch (Throwable e) 
		{
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}

		// Final sync: the checkbox and highlight follow the flag array, so a row whose flag is set
		// shows as selected even when its path is not in videouri.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionvideo[position]);

		if (holder.IjoomerCheckBox.isChecked()) {

			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
		}

		holder.id = position;
		return convertView;
	}

	/**
	 * Loads a micro thumbnail for the media id off the UI thread; a recycled view shows only the
	 * thumbnail of the row it is bound to.
	 */
	private void setBitmap(final ImageView iv, final int id) {

		// getView has set the view's id to the row it binds; a view rebound to another row since
		// then skips the load and drops the result.
		final int position = iv.getId();
		// Each call starts its own task, so scrolling through many rows queues one thumbnail query
		// per bound row.
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;

				try {
					// Any exception from the thumbnail query is swallowed and null is returned;
					// getThumbnail may itself return null.
					if (NavigationActivity.loadImageFlag && iv.getId() == position) {
						bitmap = MediaStore.Video.Thumbnails.getThumbnail(
								main.getContentResolver(), id,
								MediaStore.Video.Thumbnails.MICRO_KIND, null);
					}
				} catch (Exception e) {

				}

				return bitmap;

			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// Runs on the UI thread, so the id check and the image change here cannot
				// interleave with getView.
				if (NavigationActivity.loadImageFlag && iv.getId() == position) {
					// When a drawable is already shown, recycleImge swaps in the new bitmap and
					// recycles the old one, with any exception there swallowed; an empty view just
					// takes the result.
					if (iv.getDrawable() != null) {

						try {
							recycleImge(iv, result);
						} catch (Exception e) {

						}

					} else
						iv.setImageBitmap(result);

				}

			}

		}.execute();

	}

	// Shows the new bitmap and recycles the one it replaces
	private void recycleImge(ImageView imageView, Bitmap bm) {
		// The old drawable is read before the swap so its bitmap is recycled only once the view no
		// longer shows it.
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm);

		if (drawable instanceof BitmapDrawable) {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}

	/**
	 * Caches a row's child views in the view's tag so a recycled row skips findViewById; id holds
	 * the last bound position.
	 */
	private class ViewHolder1 {
		TextView textView;
		TextView textsize;
		TextView texttype;
		ImageView imageview;
		CheckBox IjoomerCheckBox;
		int id;
	}
}
