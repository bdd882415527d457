/*
 * Backs a list of folder entries whose names, size texts, paths and folder flags live in parallel
 * arrays on the owning NavigationActivityClient, indexed by row position. Each row shows an icon
 * loaded off the UI thread, a name, a size label and a checkbox. Tapping a directory row opens it
 * through the activity. Tapping a file row or any checkbox toggles the entry in the activity's
 * folderuri path list and its thumbnailsselectionfolder flag array, and adjusts the static
 * total_file_size. After every toggle, two summary labels found in the list's surrounding layout
 * show the selection count and the formatted total.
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
import java.util.ArrayList;
import java.util.List;

public class FolderListAdapterClient extends BaseAdapter {
	NavigationActivityClient main;
	LayoutInflater mInflater;
	/**
	 * Summary labels looked up from the list's grandparent view whenever a new row is inflated;
	 * they are shared by all rows and used by the click handlers to show the selection count and
	 * total size.
	 */
	TextView folder_select_info;
	TextView total_select_info;

	public FolderListAdapterClient(NavigationActivityClient activity) {
		main = activity;
		mInflater = (LayoutInflater) main
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count follows folderpath, so the parallel arrays read in getView must have at
		// least that many entries.
		return main.folderpath.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Formats a byte count in binary units with two decimals, while exactly 1024, 1048576 and
	 * 1073741824 print as whole units. For example, 1536 gives 1536/1024.0 = 1.5, shown as "1.50
	 * KB", and 500 stays "500 Byte".
	 */
	public String setBytes(long size_file) {
		DecimalFormat df = new DecimalFormat("0.00");

		String ret_str = null;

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
				float c = (float) (size_file / 1048576.0);
				ret_str = df.format(c) + " MB";
			}
		} else if (size_file == 1073741824) {
			ret_str = "1 GB";
		} else {
			float c = (float) (size_file / 1073741824.0);
			ret_str = df.format(c) + " GB";
		}
		return ret_str;
	}

	/**
	 * Accumulator filled by getAllFilesOfDir; the recursion only appends, so callers clear it
	 * before each walk.
	 */
	List<File> folderPath = new ArrayList<File>();

	// Recursively collects every plain file under the directory into folderPath.
	private List<File> getAllFilesOfDir(File directory) {
		File[] sortedFileName = directory.listFiles();
		// listFiles returns null for a path that cannot be listed, and then nothing is added.
		if (sortedFileName != null) {
			// Subdirectories are walked first, so deeper files land in the list before this
			// directory's own files; every recursive call appends to the same field.
			for (int i = 0; i < sortedFileName.length; i++) {
				if (sortedFileName[i].isDirectory()) {
					getAllFilesOfDir(sortedFileName[i]);
				}
			}
			for (int i = 0; i < sortedFileName.length; i++) {
				if (!sortedFileName[i].isDirectory()) {
					folderPath.add(sortedFileName[i]);
				}
			}
		}
		return folderPath;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderClient3 holder;

		LinearLayout linearv;

		LinearLayout v;
		// A fresh row is inflated only when no recycled view is passed in; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolderClient3();
			convertView = mInflater.inflate(R.layout.folder_adapter, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			holder.IjoomerCheckBox = (CheckBox) convertView
					.findViewById(R.id.Removecheckbox);
			holder.textView = (TextView) convertView
					.findViewById(R.id.apkName_text);
			holder.textsize = (TextView) convertView
					.findViewById(R.id.apk_size);
			convertView.setTag(holder);
			linearv = (LinearLayout) holder.IjoomerCheckBox
					.getParent();

			// The summary labels sit outside the list, two levels above the row's parent, so they
			// are fetched here and kept in fields for the click handlers.
			View vi = (View) parent.getParent();
			folder_select_info = (TextView) vi.findViewById(R.id.finfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			v = (LinearLayout) convertView.findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			holder = ((ViewHolderClient3) convertView
					.getTag());
			v = (LinearLayout) convertView.findViewById(R.id.adapterlinear);
			linearv = (LinearLayout) holder.IjoomerCheckBox
					.getParent();

		}
		
		// The checkbox, icon and name views take the row position as their id.
		holder.IjoomerCheckBox.setId(position);
		holder.imageview.setId(position);
		holder.textView.setId(position);
		linearv.setBackgroundColor(Color.WHITE);
		
		holder.textView.setText(main.folder_file_name[position]);
		holder.textsize.setText(main.folder[position]);
		// Selection is restored from the path list, so a row whose path was chosen earlier comes
		// back checked and highlighted, and its flag is set to match.
		if (main.folderuri.contains(main.arrPath[position])) {
			main.thumbnailsselectionfolder[position] = true;
			holder.IjoomerCheckBox.setChecked(true);

			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
		} else {
			holder.IjoomerCheckBox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);
		}

		for (int i = 0; i < main.thumbnailsselectionfolder.length; i++) {
			if (main.thumbnailsselectionfolder[i]) {
				holder.IjoomerCheckBox.setChecked(true);
				v.setBackgroundColor(Color.CYAN);
			} else {
				holder.IjoomerCheckBox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);
			}
		}

		// Row taps depend on the entry type: a directory is opened and the current-path label
		// updated, while a file is toggled and its length added to or taken from the running
		// total.
		linearv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(new File(main.arrPath[position]).isDirectory())
				{
				main.currentPath.setText(new File(main.arrPath[position]).getAbsolutePath()); 
				 main.FolderView(new File(main.arrPath[position]));
				// Zero and one both use the singular word.
				if(main.folderuri.size() <=1) {folder_select_info.setText(main.folderuri.size() + " Folder");}
				else { folder_select_info.setText(main.folderuri.size() + " Folders");}
				}
				else{
				if (main.thumbnailsselectionfolder[position]) {

					main.thumbnailsselectionfolder[position] = false;
					if (main.folderuri.contains(main.arrPath[position])) {
						main.folderuri.remove(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.WHITE);
					// The total changes by the file's length as read at tap time.
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							- new File(main.arrPath[position]).length();
					holder.IjoomerCheckBox.setChecked(false);
					if(main.folderuri.size() <=1) {folder_select_info.setText(main.folderuri.size() + " Folder");}
					else { folder_select_info.setText(main.folderuri.size() + " Folders");}

					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {

					main.thumbnailsselectionfolder[position] = true;
					if (!main.folderuri.contains(main.arrPath[position])) {
						main.folderuri.add(main.arrPath[position]);
					}

					v.setBackgroundColor(Color.parseColor("#57c4cf"));
					NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
							+ new File(main.arrPath[position]).length();
					holder.IjoomerCheckBox.setChecked(true);
					if(main.folderuri.size() <=1) {folder_select_info.setText(main.folderuri.size() + " Folder");}
					else { folder_select_info.setText(main.folderuri.size() + " Folders");}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}
				}
			}

		});
		
		// The checkbox handler toggles like the row handler, but for a directory it sums the
		// lengths of every file beneath it, so a folder holding files of 100, 200 and 300 bytes
		// changes the total by 600.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
						
				LinearLayout linearv;
				
				linearv = (LinearLayout) holder.IjoomerCheckBox
						.getParent();
				CheckBox cb = (CheckBox)v;
				cb.getId();
				if (main.thumbnailsselectionfolder[position]) {
					main.thumbnailsselectionfolder[position] = false;
					linearv.setBackgroundColor(Color.WHITE);
					if (main.folderuri.contains(main.arrPath[position])){
						main.folderuri.remove(main.arrPath[position]);
					}
					File f = new File(main.arrPath[position]);
					if (f.isDirectory()) {
						long l = 0;
						// Clearing the shared accumulator first keeps files from an earlier walk
						// out of this sum.
						folderPath.removeAll(folderPath);
						List<File> items = getAllFilesOfDir(new File(
								main.arrPath[position]));
						for (int i = 0; i < items.size(); i++) {
							l = l + items.get(i).length();
						}
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size - l;

						if (FileTransferMain.flag_for_show_log == 1) {
							Log.i("total file=", "l==" + l);
						}
					} else {
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
								- f.length();
					}			
					if(main.folderuri.size() <=1) {folder_select_info.setText(main.folderuri.size() + " Folder");}
					else { folder_select_info.setText(main.folderuri.size() + " Folders");}
					
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {
					main.thumbnailsselectionfolder[position] = true;
					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
					if (!main.folderuri.contains(main.arrPath[position])) {
						main.folderuri.add(main.arrPath[position]);
					}
					File f = new File(main.arrPath[position]);
					if (f.isDirectory()) {
						long l = 0;
						folderPath.removeAll(folderPath);		
						List<File> items = getAllFilesOfDir(new File(
								main.arrPath[position]));
						for (int i = 0; i < items.size(); i++) {
							l = l + items.get(i).length();
						}
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size + l;

						Log.i("total file=", "l==" + l);
					} else {
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size
								+ f.length();
					}
					if(main.folderuri.size() <=1) {folder_select_info.setText(main.folderuri.size() + " Folder");}
					else { folder_select_info.setText(main.folderuri.size() + " Folders");}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}
			}
			
		});
		

		
		// Icon loading runs asynchronously; any error here is only logged, and only when logging
		// is on, so the row is still returned.
		try {
			setBitmap(holder.imageview, main.isFolder[position]);
		} catch (Throwable e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}
		
		// The checkbox state and highlight are finally taken from the flag array for this
		// position, after all the earlier updates.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionfolder[position]);
		if (holder.IjoomerCheckBox.isChecked()) {

			linearv
					.setBackgroundColor(Color.CYAN);
		} else {

			linearv
					.setBackgroundColor(Color.WHITE);
		}

		holder.id = position;

		return convertView;
	}

	/**
	 * Decodes the folder or file icon resource off the UI thread and scales it to 50 by 50 pixels;
	 * a failed decode leaves the result null.
	 */
	private void setBitmap(final ImageView iv, final boolean isFolder) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				if (isFolder) {
					try {
						bitmap = ThumbnailUtils.extractThumbnail(
								BitmapFactory.decodeResource(main.getResources(), R.drawable.folder_icon), 50, 50);

					} catch (Exception e) {
					}
				} else {
					try {
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
								.decodeResource(main.getResources(), R.drawable.file_icon),
								50, 50);

					} catch (Exception e) {
					}
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// When the view already shows a drawable, the new bitmap replaces it and the old
				// one is recycled; otherwise the bitmap is set directly.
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
	 * The old drawable is read before the new bitmap is set and recycled only afterwards, so the
	 * view never draws a recycled bitmap; drawables that are not bitmaps are left alone.
	 */
	private void recycleImge(ImageView imageView, Bitmap bm) {
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm);
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}

}
