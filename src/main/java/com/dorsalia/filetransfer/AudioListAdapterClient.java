/*
 * Drives the audio selection list for NavigationActivityClient, with the same row layout and
 * selection handling as the host-side audio adapter. Rows are counted from the activity's
 * audioCursor and labelled from its arrays name, album and size at the row's index. Tapping a row
 * or its checkbox toggles the shared selection, kept as both the boolean array
 * thumbnailsselectionaudio and the path list audiouri. It also moves the static total_file_size by
 * the file's length on disk and refreshes the count and size labels shown beside the list. Icons
 * are filled in by a background task that scales a bundled drawable.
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
import android.provider.MediaStore.Audio.Media;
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

public class AudioListAdapterClient extends BaseAdapter {
	NavigationActivityClient main;
	/**
	 * Count and total labels found outside the list; they are null until a row is first inflated,
	 * and each click handler writes to them.
	 */
	TextView audio_select_info,total_select_info;
	private LayoutInflater mInflater;

	public AudioListAdapterClient(NavigationActivityClient main) {

		this.main=main;
		mInflater =(LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return main.audioCursor.getCount();
	}

	/**
	 * Item and id are both just the position; row data is read from the activity's arrays instead.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * Formats a byte count with 1024-based units and two decimals. For example, 2621440 is at
	 * least 1048576 and below 1073741824, so it becomes 2621440/1048576.0 = 2.5 and reads "2.50
	 * MB". An exact unit boundary such as 1024 prints as "1 KB" without decimals.
	 */
	public String setBytes(long size_file){
		
		String ret_str = null;
		DecimalFormat df = new DecimalFormat("0.00");
		if(size_file<1024){
			ret_str = size_file+" Byte";
		}else if(size_file<1024*1024){
			if(size_file==1024){
				ret_str = "1 KB";
			}else{
				float x = (float) (size_file/1024.0);
				ret_str = df.format(x)+" KB";
			}
		}else if(size_file<1024*1024*1024){
			if(size_file==1024*1024){
				ret_str = "1 MB";
			}else{
				float c = (float) (size_file/(1024.0*1024.0));
				ret_str = df.format(c)+" MB";
			}
		}else{
			if(size_file==1024*1024*1024){
				ret_str = "1 GB";
			}else{
				float  c = (float) (size_file/(1024.0*1024.0*1024.0));
				ret_str = df.format(c)+" GB";
			}
		}
		return ret_str;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a row bound to this position, reusing convertView when given and re-attaching both
	 * click listeners each time so they act on the current position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderClient2 holder;
		LinearLayout linearv;
		LinearLayout v = null;
		// On first inflation the child views go into a holder set as the tag, and the two summary
		// labels are fetched from the list's parent.
		if (convertView == null) {
			holder = new ViewHolderClient2();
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
			// This parent layout is both the tap target and the highlighted background for the
			// row.
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
			View vi = (View)(parent.getParent());
			 audio_select_info=(TextView)vi.findViewById(R.id.ainfo);
			 total_select_info=(TextView)vi.findViewById(R.id.tinfo);
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			holder = (ViewHolderClient2) convertView.getTag();
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
		}

		// Child ids are reset to the position on every bind, including for recycled rows.
		holder.IjoomerCheckBox.setId(position);
		holder.imageview.setId(position);
		holder.textView.setId(position);
		main.audioCursor.moveToPosition(position);
		
		

		linearv.setBackgroundColor(Color.WHITE);
		main.audioCursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
		// The activity's arrays are indexed by the same position as the cursor, so they need at
		// least getCount() entries.
		holder.textView.setText(main.name[position]);
		holder.texttype.setText(main.album[position]);
		holder.textsize.setText(main.size[position] + " MB");
		
		
		// A path already listed in audiouri marks the array entry true; a row not in the list
		// keeps whatever its array entry held. The cyan set here is later replaced by the final
		// colour step.
		if(main.audiouri.contains(main.arrPath[position])){
			main.thumbnailsselectionaudio[position]=true;
			holder.IjoomerCheckBox.setChecked(true);
			linearv.setBackgroundColor(Color.CYAN);
		}else{
			holder.IjoomerCheckBox.setChecked(false);
			linearv.setBackgroundColor(Color.WHITE);
		}
		
		
		
		for (int i = 0; i < main.thumbnailsselectionaudio.length; i++) {

			if (main.thumbnailsselectionaudio[i]) {
				
				holder.IjoomerCheckBox.setChecked(true);
				v.setBackgroundColor(Color.parseColor("#57c4cf"));
			
			} else {
				holder.IjoomerCheckBox.setChecked(false);
				v.setBackgroundColor(Color.WHITE);
			}
		}
		// A row tap toggles the entry in both the array and audiouri, shifts the shared total by
		// the file's on-disk length, and redraws the labels.
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (main.thumbnailsselectionaudio[position]) {
					main.thumbnailsselectionaudio[position] = false;
					if (main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.remove(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.WHITE);
					
					// Subtracting File.length() matches the earlier addition only while the file's
					// size is unchanged; a missing file contributes 0.
					NavigationActivityClient.total_file_size=NavigationActivityClient.total_file_size-new File(main.arrPath[position]).length();
					holder.IjoomerCheckBox.setChecked(false);
					// Zero or one selected uses "Audio", and two or more uses "Audios".
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {
					main.thumbnailsselectionaudio[position] = true;
					
					if (!main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.add(main.arrPath[position]);				
						
					}
					v.setBackgroundColor(Color.parseColor("#57c4cf"));
					holder.IjoomerCheckBox.setChecked(true);
					NavigationActivityClient.total_file_size=NavigationActivityClient.total_file_size+new File(main.arrPath[position]).length();
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}
			}
		});

		// A checkbox tap mirrors the row tap; it skips setChecked because the checkbox toggles
		// itself before its click listener runs.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LinearLayout linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
				CheckBox cb = (CheckBox) v;
				cb.getId();
				
				

				if (main.thumbnailsselectionaudio[position]) {
					main.thumbnailsselectionaudio[position] = false;
					linearv.setBackgroundColor(Color.WHITE);
					
					if (main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.remove(main.arrPath[position]);
					}
					NavigationActivityClient.total_file_size=NavigationActivityClient.total_file_size-new File(main.arrPath[position]).length();
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				} else {
					main.thumbnailsselectionaudio[position] = true;
					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
					if (!main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.add(main.arrPath[position]);		
						
					}
					NavigationActivityClient.total_file_size=NavigationActivityClient.total_file_size+new File(main.arrPath[position]).length();
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));
				}
			}
		});

		// The icon task is started here; failures are caught and printed only when
		// FileTransferMain.flag_for_show_log equals 1.
		try {
			setBitmap(holder.imageview, main.ids[position]);

		} catch (Throwable e) {

			if(FileTransferMain.flag_for_show_log==1){
				Log.i("hello","exception");
				e.printStackTrace();
			}
		}

		// Final sync: whatever was set above, the checkbox and the row colour end up reflecting
		// this position's array entry.
		holder.IjoomerCheckBox.setChecked(main.thumbnailsselectionaudio[position]);

		if (holder.IjoomerCheckBox.isChecked()) {
			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
		} else {
			linearv.setBackgroundColor(Color.WHITE);
		}

		holder.id = position;
		return convertView;
	}

	/**
	 * Runs a background decode of the music50 resource into a 50 by 50 thumbnail and hands it to
	 * the view on the main thread; the id argument is unused.
	 */
	private void setBitmap(final ImageView iv, final int id) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				try {
					// Exceptions are swallowed here, so a failed decode passes null on to
					// onPostExecute.
					bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(),R.drawable.music50), 50, 50); //use thumbnail
				} catch (Exception e) {
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// An existing picture is swapped out through recycleImge so its bitmap can be
				// released; an empty view just gets the new one.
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
	 * The old drawable is read before replacement, and its bitmap is recycled only after the new
	 * bitmap is in place, so the view no longer draws it.
	 */
	private void recycleImge(ImageView imageView, Bitmap bm) {
		Drawable drawable = imageView.getDrawable();
		imageView.setImageBitmap(bm);
		if(drawable instanceof BitmapDrawable ) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			Bitmap bitmap = bitmapDrawable.getBitmap();
			bitmap.recycle();
		}
	}
}
