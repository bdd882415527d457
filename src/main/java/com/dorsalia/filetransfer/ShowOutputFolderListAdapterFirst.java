/*
 * Backs a list of folder entries kept in FileTransferMain: getCount takes its size from
 * main.folderpath, while getView reads the name, second label, path, folder flag and selection
 * flag from main's parallel arrays at the row position, so each of those arrays must be at least
 * that long. Rows are recycled through a ViewHoldershowFirst tag. Tapping a row opens a folder
 * inside the list or hands a file to a viewer chosen by its extension. Tapping the checkbox flips
 * main.thumbnailsselectionaremove for that row, adds or removes its path in main.deleteuri and
 * updates main.selectall's icon, while icons are decoded off the UI thread and swapped in
 * afterwards.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowOutputFolderListAdapterFirst extends BaseAdapter{
	LayoutInflater mInflater;
	FileTransferMain main;
	TextView total_select_info;
	/**
	 * Extension lists filled from the arrays below in the constructor; the click handler tests
	 * them with List.contains, which uses equals, so an extension matches only when spelled
	 * exactly as an entry here, leading dot and letter case included.
	 */
	List<String> video_list=new ArrayList<String>();
	List<String> audio_list=new ArrayList<String>();
	List<String> image_list=new ArrayList<String>();

 String list_video[] = {".mkv",".ogm",".3gp",".mp4",".rmvb",".ram",".ra",".rm",".wmx",".wmv",".asx",".asf",".qt",".mov",".avi",
			".mp2v",".mpa",".m2v",".m2s",".mp2",".m2a",".m1s",".mpg",".mpe",".mpeg-1",".mpeg-2",".mpeg"};

	String list_audio[] = {".mp3",".wav",".aac",".ogg",".wma",".aiff",".flac",".alac",".wma",".3ga"};
	String list_photo[] = {".jpg",".jpeg",".png",".tiff",".gif"};
	TextView folder_select_info; 
	public ShowOutputFolderListAdapterFirst(FileTransferMain m)
	{

		this.main= m;
		mInflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		for(int i=0;i<list_video.length;i++){
			video_list.add(list_video[i]);
		}
		for(int i=0;i<list_audio.length;i++){
			audio_list.add(list_audio[i]);
		}
		for(int i=0;i<list_photo.length;i++){
			image_list.add(list_photo[i]);
		}
		
	} 

	@Override
	public int getCount() {
		// Row count comes from folderpath even though the rows are drawn from folder_file_name,
		// folder, arrPath, isFolder and the selection flags, so all of them must stay in step with
		// it.
		return main.folderpath.size();
	}
	
	@Override
	public Object getItem(int position) {return null;}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHoldershowFirst holder;
		LinearLayout linearv;
		LinearLayout v;
		// A row is inflated only when no recycled view is passed in; otherwise the holder stored
		// as the tag hands back its child views.
		if (convertView == null) {
			holder= new ViewHoldershowFirst();
			convertView = mInflater.inflate(R.layout.show_output, null);
			holder.imageview=(ImageView) convertView.findViewById(R.id.icon);

			holder.textView = (TextView) convertView.findViewById(R.id.apkName_text);
			holder.textsize = (TextView) convertView.findViewById(R.id.apk_size);
			holder.chkbox=(CheckBox) convertView.findViewById(R.id.Removecheckbox);
			// linearv is the icon's parent layout, the one that gets the selection colour and the
			// row click listener.
			linearv=(LinearLayout) holder.imageview.getParent();
			convertView.setTag(holder);
			View my= (View)parent.getParent();
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
			System.gc();

		}else {

			holder = (ViewHoldershowFirst) convertView.getTag();
			linearv=(LinearLayout) holder.imageview.getParent();
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
		}
		// Child ids are overwritten with the position on every bind, which is why the checkbox
		// handler can read the row from ck.getId(); the holder keeps direct references, so nothing
		// later depends on the original R.id values.
		holder.imageview.setId(position);
		holder.textView.setId(position);
		holder.chkbox.setId(position);


		holder.textView.setText(main.folder_file_name[position]);
		holder.textsize.setText(main.folder[position]);
		linearv.setBackgroundColor(Color.WHITE);

		
		/*Mark the item as selected when its path is already in the delete list*/
		{
			// A path already in deleteuri forces this row's flag to true; a path not in it leaves
			// the flag as it was.
			if(main.deleteuri.contains(main.arrPath[position]))
			{
				main.thumbnailsselectionaremove[position]= true;
				holder.chkbox.setChecked(true);
				linearv.setBackgroundColor(Color.CYAN);
			}
			else
			{
				holder.chkbox.setChecked(false);
				linearv.setBackgroundColor(Color.WHITE);
			}
		}


		// Each pass overwrites the previous one, so after the loop the checkbox and the
		// adapterlinear background follow only the last flag in the array, e.g. flags {true,
		// false} leave them unchecked and white; the checkbox is set again from this row's own
		// flag near the end.
		for(int i=0;i<main.thumbnailsselectionaremove.length;i++)
		{
			if(main.thumbnailsselectionaremove[i])
			{
				holder.chkbox.setChecked(true);
				v.setBackgroundColor(Color.CYAN);
			}
			else
			{
				holder.chkbox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);
			}
		}


		/*
		 * Launch File Or Folder: a folder is opened in the list, a file is
		 * handed to a viewer matching its extension
		 */
		linearv.setOnClickListener(new OnClickListener() {
			// The path is read from arrPath when the tap happens, using the position captured at
			// bind time.
			public void onClick(View v) {
				File f = new File(main.arrPath[position]);
				if(f.isDirectory())
				{
					// The path label is updated before the folder is shown, so both change
					// together.
					main.currentPath.setText(new File(main.arrPath[position]).getAbsolutePath());
					main.showOutputFolderView(f);
				}
				else 
				{
					String f_name=f.getName();
					Filename myname=new Filename(f_name, '/', '.');
					if(video_list.contains(myname.extension())){
						final Uri playUri=Uri.fromFile(f);
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(playUri, "video/*");
						main.startActivity(intent);    
					}else if(audio_list.contains(myname.extension())){
						final Uri playUri=Uri.fromFile(f);
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(playUri, "audio/*");
						main.startActivity(intent);
					}else if(image_list.contains(myname.extension())){
						final Uri fileUri=Uri.fromFile(f);
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(fileUri, "image/*");
						main.startActivity(intent);
					}else if(myname.extension().equals(".apk") || myname.extension().equals(".APK")){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(f),	"application/vnd.android.package-archive");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						main.startActivity(intent);
					}else{
						// Any other extension gets the wildcard type, leaving the choice of viewer
						// to the system.
						final Uri fileUri=Uri.fromFile(f);
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(fileUri, "*/*");
						main.startActivity(intent);
					} 
				}
			}
		}
				);

		/*
		 * Single Checkbox Click toggles the selection of this item
		 */	
		holder.chkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Colours whichever layout directly holds the checkbox.
				LinearLayout linearv=(LinearLayout) holder.chkbox.getParent();
				CheckBox ck=(CheckBox) v;
				int ItemNumber=ck.getId();

				/*Uncheck the CheckBox*/
				if(main.thumbnailsselectionaremove[position])
				{
					main.thumbnailsselectionaremove[position]=false;
					linearv.setBackgroundColor(Color.WHITE);
					if(main.deleteuri.contains(main.arrPath[position]))
					{
						main.deleteuri.remove(main.arrPath[position]);
					}
					// Any selected count other than the total puts selectall back to its
					// select-all icon, e.g. unchecking one of 5 selected rows leaves 4 of 5.
					if(main.deleteuri.size()!=main.thumbnailsselectionaremove.length)
					{
						main.selectall.setBackgroundResource(R.drawable.selectallfirst);
					}
				}
				/*For  Check Checkbox*/
				else 
				{
					main.thumbnailsselectionaremove[position]=true;
					linearv.setBackgroundColor(Color.CYAN);
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("menu item=", "menu=");

					// The guard keeps paths unique, so deleteuri's size can be compared with the
					// number of rows.
					if(!main.deleteuri.contains(main.arrPath[position]))
					{
						main.deleteuri.add(main.arrPath[position]);
					}

					Log.i("ehllo", "deleteuri="+main.deleteuri.size());
					// Selecting the last unselected row, e.g. the 5th of 5, switches selectall to
					// the minus icon.
					if(main.deleteuri.size()==main.thumbnailsselectionaremove.length)
					{
						main.selectall.setBackgroundResource(R.drawable.minusfirst);
					}
				}

				 
			}
		});



		// Any failure while starting the icon task, Errors included, is swallowed; it is logged
		// only when flag_for_show_log is 1.
		try {	
			setBitmap(holder.imageview, main.isFolder[position]);
		} catch (Throwable e) {
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("hello", "exception");
				e.printStackTrace();
			}
		}

		// Final say on this row: the checkbox and linearv colour are set from this position's own
		// flag, whatever the earlier blocks did.
		holder.chkbox.setChecked(main.thumbnailsselectionaremove[position]);
		if(holder.chkbox.isChecked()){ 
			linearv.setBackgroundColor(Color.CYAN);  
		}else{
			linearv.setBackgroundColor(Color.WHITE);
		}
		holder.id=position;
		return convertView;
	}

	/*
	 * Set Image For Folder Or File View 
	 */

	private void setBitmap(final ImageView iv,final boolean isFolder){
		// Decodes the folder or file icon resource and scales it to 50 by 50 pixels on a worker
		// thread; a decoding exception leaves the result null.
		new AsyncTask<Void, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				if(isFolder){
					try {
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.folder_icon), 50, 50);
					} 
					catch (final Exception e){}
				}
				else{
					try {
						bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(), R.drawable.file_icon), 50, 50);
					} 
					catch (final Exception e){}
				}
				return bitmap;
			}
			// Runs on the UI thread; a view that already shows an image goes through recycleImge
			// so its previous bitmap is freed, with any exception there ignored.
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if(iv.getDrawable() != null){
					try {
						recycleImge(iv, result);
					} catch (Exception e) {}
				}
				else
					iv.setImageBitmap(result);
			}
		}.execute();
	}
	/**
	 * Sets the new bitmap before recycling the old one, so the view never holds a recycled bitmap;
	 * drawables that are not BitmapDrawable are left alone.
	 */
	private void recycleImge(ImageView imageView,Bitmap bm){
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm);
		if(drawable instanceof BitmapDrawable){
			final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			final Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}
}
