/*
 * Fills a list of folder entries from the navigation activity, one row each with a name, a size
 * text and a folder or file icon. The adapter keeps no data of its own. getView reads parallel
 * arrays on the activity by position, and getCount takes its size from the activity's
 * writableFolder list. Tapping a row that points to a directory updates the activity's path text
 * and asks it to open that directory. Icons are decoded on a background task, and each bitmap they
 * replace is recycled.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

@SuppressWarnings("deprecation")
 public class ReceiveFolderAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	/**
	 * Owning activity; every row reads its data and navigation calls from here at bind time.
	 */
	NavigationActivity main;
	TextView total_select_info,folder_select_info;
	
	public ReceiveFolderAdapter(NavigationActivity activity) {
		super();
		this.main = activity;
		this.mInflater = (LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// getView indexes folder_file_name, folder, arrPath and isFolder by position, so each must
		// have at least writableFolder.size() entries.
		return  main.writableFolder.size();
	}
	/**
	 * Rows expose no item object or id, so callers must read row data from the activity arrays.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderReceive holder;
		LinearLayout linearv = null;
		// A new row is inflated and its child views are cached in a holder tagged on it, so reused
		// rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolderReceive();
			convertView = mInflater.inflate(R.layout.path_selection, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.textView = (TextView) convertView.findViewById(R.id.apkName_text);
			holder.textsize = (TextView) convertView.findViewById(R.id.apk_size);
			// The icon's parent layout is the view that takes taps.
			linearv = (LinearLayout) holder.imageview.getParent();
			convertView.setTag(holder);

			View viewtop = (View) parent.getParent();
			LinearLayout linearVisibility = (LinearLayout) convertView.findViewById(R.id.adapterlinear);

			System.gc();

		} else {
			holder = (ViewHolderReceive) convertView.getTag();
			linearv = (LinearLayout) holder.imageview.getParent();

			LinearLayout linearVisibility = (LinearLayout) convertView.findViewById(R.id.adapterlinear);
		}
		
		holder.imageview.setId(position);
		holder.textView.setId(position);
		holder.textView.setText(main.folder_file_name[position]);
		holder.textsize.setText(main.folder[position]);
		
		// The listener is replaced on every bind, so a reused row acts on its current position
		// rather than the one it first showed.
		linearv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				File file = new File(main.arrPath[position]);
				
				// Taps on entries that are not directories do nothing.
				if (file.isDirectory()) {
					
					main.currentPath.setText(new File(main.arrPath[position]).getAbsolutePath());
					main.receiveFolderView(new File(main.arrPath[position]));
				}
			}
		});

		// Errors from starting the icon task, such as a position past the end of isFolder, are
		// caught and printed only when flag_for_show_log is 1.
		try {
			setBitmap(holder.imageview, main.isFolder[position]);
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}

		holder.id = position;	
		return convertView;
	}
	/**
	 * Decodes the folder or file icon off the main thread and scales it to 50 by 50 pixels; isFolder
	 * true means folder.
	 */
	private void setBitmap(final ImageView iv, final boolean isFolder) {

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {

				Bitmap myBitmap = null;

				// A failed decode leaves the result null, which onPostExecute then sets as the
				// image and so clears the icon.
				if (isFolder) {
					try {
						myBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.folder_icon), 50, 50);
					} catch (Exception e) {
						myBitmap = null;
					}
				}

				else {
					try {

						myBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.file_icon), 50, 50);
					} catch (Exception e) {
						myBitmap = null;
					}

				}

				return myBitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// A view that already holds an image goes through recycleImge to free the old
				// bitmap, and a blank view just takes the new one.
				if (iv.getDrawable() != null)
					try {
						recycleImge(iv, result);
					} catch (Exception e) {

					}
				else
					iv.setImageBitmap(result);

			}

		}.execute();

	}

	/** SET BITMAP WITH RECYCLE **/
	private void recycleImge(ImageView imageView, Bitmap bm) {
		// The old drawable is read before the new bitmap is set and recycled only after, so the
		// view no longer shows it when it is freed.
		Drawable d = imageView.getDrawable();
		imageView.setImageBitmap(bm);

		if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap bitmap = bd.getBitmap();
			bitmap.recycle();
		}
	}

}
