/*
 * Builds the rows of a list that shows the navigation activity's current folder, reading names,
 * sizes, paths and selection flags from parallel arrays owned by that activity. Clicking a row or
 * its checkbox flips the entry's flag and adds or removes its path in the activity's folderuri
 * list. It also changes the static running total_file_size and refreshes two summary labels. A row
 * click on a directory opens it instead of selecting it. A checkbox click on a directory sums
 * every file below it through getAllFilesOfDir, which appends to the shared folderPath list, so
 * that list is emptied before each call.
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

public class FolderListAdapter extends BaseAdapter {



	LayoutInflater mInflater;
	NavigationActivity main;

	/**
	 * Holds what getAllFilesOfDir collects; every recursive call appends to this one list instead
	 * of building its own.
	 */
	List<File> folderPath = new ArrayList<File>();
	/**
	 * These two labels sit outside the rows, are looked up only when a new row is inflated, and
	 * are shared by all rows afterwards.
	 */
	TextView folder_select_info,total_select_info;

	public FolderListAdapter(NavigationActivity activity)
	{
		main = activity;
		mInflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {


		// The row count comes from the activity's folderpath, and each position indexes
		// folder_file_name, folder, arrPath, isFolder and thumbnailsselectionfolder, so these
		// arrays must be at least that long.
		return main.folderpath.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {


		return 0;
	}

	/**
	 * Formats a byte count with binary units and two decimals; e.g. 1536 gives 1536/1024 = 1.5,
	 * shown as "1.50 KB", while exactly 1024, 1048576 and 1073741824 print as "1 KB", "1 MB" and
	 * "1 GB".
	 */
	public String setBytes(long size_file){

		String ret_str;

		DecimalFormat df = new DecimalFormat("0.00");
		// Anything under 1024, zero and negative values included, is printed as a whole number
		// followed by " Byte".
		if(size_file < 1024) {

			ret_str = size_file + " Byte";
		}
		
		else if(size_file < 1048576) {

			if(size_file == 1024) {

				ret_str = "1 KB";
			}
			else {
				float x = ((float)(size_file/1024.0));
				ret_str = df.format(x)+" KB";
			}

		} else if(size_file < 1073741824) {

			if(size_file == 1048576) {
				ret_str = "1 MB";
			} else {

				float c = ((float)(size_file/1048576.0));
				ret_str = df.format(c)+" MB";
			}

		} else {

			if(size_file == 1073741824) {

				ret_str = "1 GB";
			} else {

				float c = ((float)(size_file/1073741824.0));
				ret_str = df.format(c)+" GB";
			}

		}


		return ret_str;
	}


	/**
	 * Returns the shared folderPath after adding every non-directory below the given directory,
	 * with files of subdirectories added before the directory's own files. An unreadable
	 * directory, for which listFiles returns null, adds nothing.
	 */
	private List<File> getAllFilesOfDir(File directory) {
		File[] sortedFileName = directory.listFiles();
		if (sortedFileName != null) {
			for (int i = 0; i < sortedFileName.length; i++) {

				if (sortedFileName[i].isDirectory()) {

					// The return value is not needed here because the recursive call appends to
					// the same shared list.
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
		ViewHolder3 holder;

		final LinearLayout linearv;
		final LinearLayout v;
		if (convertView == null) {

			holder = new ViewHolder3();

			convertView = mInflater.inflate(R.layout.folder_adapter, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.icon);
			
			
			holder.IjoomerCheckBox = (CheckBox) convertView.findViewById(R.id.Removecheckbox);
			holder.textView = (TextView) convertView.findViewById(R.id.apkName_text);
			holder.textsize = (TextView) convertView.findViewById(R.id.apk_size);
            
			
			
			
			
			convertView.setTag(holder);

			// The checkbox's parent layout is the area that takes the row click and whose
			// background shows selection.
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();

			// The summary labels are searched for in the view that contains the list, not in the
			// row itself.
			View vi = (View) parent.getParent();

			folder_select_info = (TextView)vi.findViewById(R.id.finfo);
			total_select_info = (TextView)vi.findViewById(R.id.tinfo);

			v = (LinearLayout) convertView.findViewById(R.id.adapterlinear);

			System.gc();
			

		} else {
			holder = (ViewHolder3) convertView.getTag();
			v = (LinearLayout) convertView.findViewById(R.id.adapterlinear);
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();




		}

		// Each view's id is set to the row position, which the checkbox listener reads back as id.
		holder.IjoomerCheckBox.setId(position); // set position to checkbox
		
		holder.imageview.setId(position); // set position to imageview
		holder.textView.setId(position);

		
		linearv.setBackgroundColor(Color.WHITE); // start with white background




		holder.textView.setText(main.folder_file_name[position]);  //set name of folder or audio etc.
		holder.textsize.setText(main.folder[position]);        //set size
		
		



		// A path already present in folderuri marks the row as selected, so a selection survives
		// when the row is rebuilt.
		if(main.folderuri.contains(main.arrPath[position]))

		{

			main.thumbnailsselectionfolder[position] = true;
			holder.IjoomerCheckBox.setChecked(true);
			linearv.setBackgroundColor(Color.CYAN);
		}

		else

		{
			holder.IjoomerCheckBox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);
		}

		for (int i = 0; i < main.thumbnailsselectionfolder.length; i++) { // loop to set color and check boxes

			if (main.thumbnailsselectionfolder[i]) {

				holder.IjoomerCheckBox.setChecked(true);
				v.setBackgroundColor(Color.CYAN);

			}
			else {

				holder.IjoomerCheckBox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);

			}
		}

		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A directory is opened in the list instead of being selected, and only the folder
				// count label is refreshed.
				if(new File(main.arrPath[position]).isDirectory() ) // check is this is directory then open folder in file dialog again
				{

					main.currentPath.setText(new File(main.arrPath[position]).getAbsolutePath());  // set text in textview to set path

					main.FolderView(new File(main.arrPath[position]));   // open the selected directory


					// Chooses singular or plural from the list size; e.g. 0 or 1 gives "0 Folder"
					// or "1 Folder", and 2 gives "2 Folders".
					if(main.folderuri.size()<=1){

						folder_select_info.setText(main.folderuri.size()+" Folder");
					}
					else{

						folder_select_info.setText(main.folderuri.size()+" Folders");
					}
				}

				else if(main.thumbnailsselectionfolder[position])  // when item is selected
				{



					main.thumbnailsselectionfolder[position] = false;

					if(main.folderuri.contains(main.arrPath[position])){

						main.folderuri.remove(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.WHITE);

					// On this path the total changes by File.length() of the entry itself, with no
					// walk through subdirectories.
					NavigationActivity.total_file_size = NavigationActivity.total_file_size - new File(main.arrPath[position]).length();

					holder.IjoomerCheckBox.setChecked(false);


					if(main.folderuri.size()<=1){

						folder_select_info.setText(main.folderuri.size()+" Folder");
					}
					else{

						folder_select_info.setText(main.folderuri.size()+" Folders");
					}

					total_select_info.setText(setBytes(NavigationActivity.total_file_size));


				}

				else{   // when item is not selected


					main.thumbnailsselectionfolder[position] = true;


					if(!main.folderuri.contains(main.arrPath[position])){

						main.folderuri.add(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.parseColor("#57c4cf"));

					NavigationActivity.total_file_size = NavigationActivity.total_file_size + new File(main.arrPath[position]).length();

					holder.IjoomerCheckBox.setChecked(true);

					if(main.folderuri.size()<=1){

						folder_select_info.setText(main.folderuri.size()+" Folder");
					}
					else{

						folder_select_info.setText(main.folderuri.size()+" Folders");
					}

					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				}

			}
		});




		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final LinearLayout linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();

				CheckBox cb = (CheckBox) v;
				int id = cb.getId();



				// The position captured when the row was bound decides which entry changes, not
				// the checkbox id read above.
				if(main.thumbnailsselectionfolder[position]) {

					main.thumbnailsselectionfolder[position] = false;
					linearv.setBackgroundColor(Color.WHITE);

					if(main.folderuri.contains(main.arrPath[position])){

						main.folderuri.remove(main.arrPath[position]);
					}


					File f = new File(main.arrPath[position]);

					if (f.isDirectory()) {


						long l = 0;
						// Empties the shared list, since getAllFilesOfDir appends to whatever it
						// already contains.
						folderPath.removeAll(folderPath);

						// Sums the sizes of every file below the directory; e.g. a folder holding
						// files of 300 and 700 bytes takes 1000 off the total.
						List<File> list = getAllFilesOfDir(new File(main.arrPath[position]));
						for (int i = 0; i < list.size(); i++) {
							l = l + list.get(i).length();
						}

						NavigationActivity.total_file_size =  NavigationActivity.total_file_size - l;

						if(FileTransferMain.flag_for_show_log == 1) {

							Log.i("total file=","l=="+l);
						}

					}

					else{
						NavigationActivity.total_file_size = NavigationActivity.total_file_size - f.length();
					}

					if(main.folderuri.size()<=1){

						folder_select_info.setText(main.folderuri.size()+" Folder");
					}
					else{

						folder_select_info.setText(main.folderuri.size()+" Folders");
					}

					total_select_info.setText(setBytes(NavigationActivity.total_file_size));

				}

				else {


					main.thumbnailsselectionfolder[position] = true;
					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));

					if(!main.folderuri.contains(main.arrPath[position])){

						main.folderuri.add(main.arrPath[position]);
					}

					File f = new File(main.arrPath[position]);

					if (f.isDirectory()) {

						long l = 0;

						folderPath.removeAll(folderPath);



						List<File> list = getAllFilesOfDir(new File(main.arrPath[position]));
						for (int i = 0; i < list.size(); i++) {

							l = l + list.get(i).length();

						}

						NavigationActivity.total_file_size =  NavigationActivity.total_file_size + l;

						if(FileTransferMain.flag_for_show_log == 1) {

							Log.i("total file=","l=="+l);
						}

					}

					else{
						NavigationActivity.total_file_size = NavigationActivity.total_file_size + f.length();
					}

					if(main.folderuri.size()<=1){

						folder_select_info.setText(main.folderuri.size()+" Folder");
					}
					else{

						folder_select_info.setText(main.folderuri.size()+" Folders");
					}

					total_select_info.setText(setBytes(NavigationActivity.total_file_size));



				}



			}
		});

		try 
		{
			// Any Throwable from starting the icon task is caught here and logged only when
			// logging is on.
			setBitmap(holder.imageview,main.isFolder[position]);
		} catch (Throwable e) {

			if(FileTransferMain.flag_for_show_log == 1){	

				Log.i("hello","exception");
				e.printStackTrace();
			}

		}

		// The stored flag decides the final checkbox state and background, whatever the loop above
		// left.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionfolder[position]);
		if (holder.IjoomerCheckBox.isChecked())
			linearv.setBackgroundColor(Color.parseColor("#5be8f6"));

		else
			linearv.setBackgroundColor(Color.WHITE);

		// Records which position this recycled row currently shows.
		holder.id = position;

		return convertView;
	}


	/**
	 * Decodes the folder or file icon off the UI thread and scales it to 50 by 50; a failed decode
	 * is ignored and leaves a null bitmap.
	 */
	private void setBitmap(final ImageView iv, final boolean isFolder) {

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {

				Bitmap bitmap = null;

				if(isFolder)
				{
					try
					{
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.folder_icon), 50, 50);						
					}catch(Exception e)
					{}
				}
				else
				{

					try
					{
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.file_icon), 50, 50);
					}
					catch(Exception e)
					{

					}

				}

				return bitmap;
			}

			protected void onPostExecute(Bitmap result) {

				super.onPostExecute(result);


				// When the view already shows a drawable, it is replaced and its old bitmap is
				// freed; otherwise the new bitmap is set directly.
				if(iv.getDrawable()!=null)
				{
					try
					{
						recycleImge(iv,result);
					}
					catch (Exception e) {

					}
				}
				else
				{
					iv.setImageBitmap(result);
				}
			};

		}.execute();
	}
	/**
	 * Sets the new bitmap first and only then recycles the bitmap of the previous drawable, so the
	 * view is never left drawing a recycled bitmap.
	 */
	private void recycleImge(final ImageView imageView,Bitmap bm)
	{
		Drawable drawable = imageView.getDrawable();

		imageView.setImageBitmap(bm);

		if (drawable instanceof BitmapDrawable)
		{
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}



	}


}
