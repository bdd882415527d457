/*
 * Fills a list of videos from the client activity's cursor, one row per cursor row, with texts
 * from that activity's per-position arrays and a thumbnail fetched in the background. Selection is
 * kept by the activity as a flag per position, a list of selected paths and a running byte total;
 * both click handlers on a row update all three together and then refresh a count label and a size
 * label. Those labels are located by getView when it inflates a row. setBitmap queues the
 * thumbnail query and hands the result to recycleImge, which replaces and frees the previous
 * bitmap.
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

public class VideoListAdapterClient extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Client activity that owns the cursor, the arrays indexed by position and the shared
	 * selection state.
	 */
	NavigationActivityClient main;
	MenuInflater inflater;
	/**
	 * Summary labels shared by all rows, re-found in the list's parent whenever a new row is
	 * inflated.
	 */
	TextView video_select_info,total_select_info;
	/**
	 * The inflater comes from the activity's system services; rows are later inflated without a
	 * parent.
	 */
	public VideoListAdapterClient(
			NavigationActivityClient activity) {
		super();
		this.main = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater = activity.getMenuInflater();
	}

	/**
	 * Row count comes from the cursor; every array read by position in getView must be at least
	 * this long.
	 */
	@Override
	public int getCount() {
		return main.videoCursor.getCount();
	}

	/**
	 * Hands back the position itself as the item, not any row data.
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
	 * Formats bytes with 1024-based units and two decimals: 2560 gives 2560/1024.0 = 2.5, shown as
	 * "2.50 KB"; anything below 1024, negatives too, prints as "N Byte", and exactly 1024, 1048576
	 * or 1073741824 prints as "1 KB", "1 MB" or "1 GB".
	 */
	public String setBytes(long size_file) {
		String ret_str = "";
		// Formatting follows the default locale, so the decimal point may be a comma.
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
				// There is no unit above GB, e.g. 2147483648 bytes gives "2.00 GB".
				fileSize = (float) (size_file / 1073741824.0);
				ret_str = df.format(fileSize) + " GB";
			}
		}
		return ret_str;
	}

	/**
	 * Builds or reuses the view for position, fills it, decides its selected look from activity
	 * state, attaches fresh click handlers bound to this position and requests the thumbnail.
	 */
	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		LinearLayout linearv;
		ListView view_present;
		// Nothing to recycle, so the layout is inflated and its children are cached in the view's
		// tag.
		if (convertView == null) {
			holder = new ViewHolder1();

			// A null root means the list does not apply the layout root's own layout attributes.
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
			// The checkbox's parent layout is the part of the row that is tapped and highlighted.
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
			view_present = (ListView) main.findViewById(R.id.listview1);
			// The count and size labels live outside the list, in its parent layout.
			View vi = (View) parent.getParent();
			video_select_info = (TextView) vi.findViewById(R.id.vinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			System.gc();
		} else {
			// Reused view: children come from the tag, and the summary labels stay as last found.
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

		// Storing the position as the image view's id lets the background load tell whether this
		// view still shows the same row.
		holder.imageview.setId(position);
		holder.textView.setId(position);

		main.videoCursor.moveToPosition(position);
		int id = main.videoCursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);

		holder.textView.setText(main.name[position]);

		// The stored size is printed with " MB" appended rather than passed through setBytes.
		holder.textsize.setText(main.size[position] + " MB");
		holder.texttype.setText(main.duration[position]);

		linearv.setBackgroundColor(Color.WHITE);

		// Membership of the path in videouri turns the row's flag on; a missing path only unchecks
		// the box, and the flag array decides the final look further down.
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
		// Row tap flips selection and updates the flag, videouri and total_file_size together,
		// e.g. deselecting a 524288-byte file from a 1572864-byte total leaves 1048576, shown as
		// "1 MB".
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (main.thumbnailsselectionvideo[position]) {
					main.thumbnailsselectionvideo[position] = false;
					v.setBackgroundColor(Color.WHITE);

					if (main.videouri.contains(main.arrPath[position]))
						main.videouri.remove(main.arrPath[position]);
					

					holder.IjoomerCheckBox.setChecked(false);
					// A path whose file no longer exists has length 0 and so does not change the
					// total.
					main.total_file_size -= new File(main.arrPath[position])
							.length();
					// Zero and one selected both read in the singular, e.g. "0 Video"; two or more
					// read "Videos".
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

					// Adding only when absent keeps each path at most once in the list.
					if (!(main.videouri.contains(main.arrPath[position])))
						main.videouri.add(main.arrPath[position]);
					holder.IjoomerCheckBox.setChecked(true);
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

		// Checkbox tap: the box has already toggled itself, so this handler updates the parent's
		// background, the flag, the list, the total and both labels without calling setChecked.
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
		// Errors while starting the thumbnail load are caught so the row still returns; they are
		// printed only when flag_for_show_log is 1.
		try 
		{

			if (NavigationActivityClient.loadImageFlag) 
			{

				// The media id from main.ids identifies the video to MediaStore.
				setBitmap(holder.imageview, main.ids[position]);
			} 
			else 
			{
				// With loading disabled, any thumbnail left from a previous row on this recycled
				// view is removed.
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

		// The flag array has the last word on the checkbox and highlight, so a flagged row stays
		// selected even if its path is missing from videouri.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionvideo[position]);

		if (holder.IjoomerCheckBox.isChecked()) {

			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
		}

		holder.id = position;
		return convertView;
	}

	/**
	 * Loads a micro thumbnail off the UI thread; a recycled view shows only the thumbnail of the
	 * row it is bound to.
	 */
	private void setBitmap(final ImageView iv, final int id) {

		// getView has set the view's id to the row it binds; a view rebound to another row since
		// then skips the load and drops the result.
		final int position = iv.getId();
		// One task per call, so every bound row queues its own thumbnail query.
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;

				try {
					// A thrown exception in the query is ignored and yields null, as does
					// getThumbnail when it has nothing to return.
					if (NavigationActivityClient.loadImageFlag && iv.getId() == position) {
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
				// Checked again on the UI thread after the query, since the view may have been
				// bound to another row meanwhile.
				if (NavigationActivityClient.loadImageFlag && iv.getId() == position) {
					// An already-filled view goes through recycleImge so the replaced bitmap is
					// freed; errors there are swallowed.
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
		// The old drawable is captured before the new bitmap is set, so recycling happens only
		// after the view stops showing it.
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm);

		if (drawable instanceof BitmapDrawable) {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}

	/**
	 * Row view cache kept in the view's tag so reuse avoids repeated findViewById; id stores the
	 * last bound position.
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
