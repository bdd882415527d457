/*
 * Backs the client-side folder list with rows built from arrays on the client navigation activity,
 * each showing a name, a size text and an icon. getCount uses the activity's writableFolder list,
 * while getView reads folder_file_name, folder, arrPath and isFolder at the same position. A tap
 * on a directory row sets the activity's path text and calls its receiveFolderView. The icon is
 * scaled on an AsyncTask, and the bitmap it displaces is recycled on the main thread.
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
 public class ReceiveFolderAdapterClient extends BaseAdapter {
	
	LayoutInflater mInflater;
	/**
	 * Client activity that owns the arrays this adapter displays; nothing is copied into the
	 * adapter.
	 */
	NavigationActivityClient main;
	TextView total_select_info,folder_select_info;
	
	public ReceiveFolderAdapterClient(NavigationActivityClient activity) {
		super();
		this.main = activity;
		this.mInflater = (LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Every array read in getView must be at least this long, because rows are indexed
		// straight into them.
		return  main.writableFolder.size();
	}
	/**
	 * No item object or id is offered, so row data has to come from the activity arrays.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderReceiveClient holder;
		LinearLayout linearv = null;
		// Only a brand-new row is inflated. Its views go into a holder stored as the tag, and a
		// recycled row gets them back from the tag.
		if (convertView == null) {
			holder = new ViewHolderReceiveClient();
			convertView = mInflater.inflate(R.layout.path_selection, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.textView = (TextView) convertView.findViewById(R.id.apkName_text);
			holder.textsize = (TextView) convertView.findViewById(R.id.apk_size);
			// The layout around the icon is the view that handles taps.
			linearv = (LinearLayout) holder.imageview.getParent();
			convertView.setTag(holder);

			View viewtop = (View) parent.getParent();
			LinearLayout linearVisibility = (LinearLayout) convertView.findViewById(R.id.adapterlinear);

			System.gc();

		} else {
			holder = (ViewHolderReceiveClient) convertView.getTag();
			linearv = (LinearLayout) holder.imageview.getParent();

			LinearLayout linearVisibility = (LinearLayout) convertView.findViewById(R.id.adapterlinear);
		}
		
		holder.imageview.setId(position);
		holder.textView.setId(position);
		holder.textView.setText(main.folder_file_name[position]);
		holder.textsize.setText(main.folder[position]);
		
		// Binding sets a fresh listener each time, so a recycled row navigates by the position it
		// now shows.
		linearv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 

				File file = new File(main.arrPath[position]);
				
				// A tap on a plain file is ignored.
				if (file.isDirectory()) {
					
					main.currentPath.setText(new File(main.arrPath[position]).getAbsolutePath());
					main.receiveFolderView(new File(main.arrPath[position]));
				}
			}
		});
		
		// Any Throwable from launching the task, such as isFolder being shorter than the row
		// count, is caught and printed only when flag_for_show_log equals 1.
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
	 * Decodes the folder icon when isFolder is true, otherwise the file icon, scaled to 50 by 50 pixels
	 * off the main thread.
	 */
	private void setBitmap(final ImageView iv, final boolean isFolder) {

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {

				Bitmap myBitmap = null;

				// On a decode exception the result stays null, and setting that null bitmap leaves
				// the icon empty.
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
				// An icon already present is replaced through recycleImge so its bitmap is freed,
				// and an empty view just receives the new bitmap.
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
		// The current drawable is captured first and recycled only after the swap, so the bitmap
		// being freed is no longer on screen.
		Drawable d = imageView.getDrawable();
		imageView.setImageBitmap(bm);

		if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap bitmap = bd.getBitmap();
			bitmap.recycle();
		}
	}

}
