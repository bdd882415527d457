/*
 * Feeds a list of on-device audio files to a selection screen owned by NavigationActivity. The row
 * count comes from the activity's audioCursor, and each row's title, album and size text are read
 * by position from the activity's parallel arrays. Selection is held on the activity in two forms
 * that the click handlers keep in step: the boolean array thumbnailsselectionaudio and the path
 * list audiouri. The static total_file_size carries the summed byte length of the chosen files.
 * After each toggle the adapter rewrites two summary labels, a file count and a total formatted by
 * setBytes, which it finds in the list's parent view.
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

public class AudioListAdapter1 extends BaseAdapter {
	NavigationActivity main;
	/**
	 * Summary labels for the selected count and total size; they stay null until getView inflates
	 * its first fresh row, and the click handlers write to them.
	 */
	TextView audio_select_info,total_select_info;
	private LayoutInflater mInflater;

	public AudioListAdapter1(NavigationActivity main) {
		this.main=main;
		mInflater =(LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	}

	@Override
	public int getCount() {
		return main.audioCursor.getCount();
	}

	/**
	 * Returns the position itself, as getItemId does, so neither gives access to row data, which
	 * lives on the activity.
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
	 * Turns a byte count into a label with binary units (1024 per step) and two decimals. For
	 * example, 500 gives "500 Byte", and 1536 gives 1536/1024.0 = 1.5, so "1.50 KB". Exactly
	 * 1048576 hits the special case "1 MB" rather than "1.00 MB". Any value below 1024, including
	 * a negative one, takes the plain byte branch.
	 */
	public String setBytes(long size_file){
		
		String ret_str=null;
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
				float  c= (float) (size_file/(1024.0*1024.0*1024.0));
				ret_str = df.format(c)+" GB";
			}
		}
		return ret_str;
	}

	/**
	 * Builds or reuses a row, fills its text, syncs its checkbox and background with the
	 * activity's selection state, and attaches fresh click handlers bound to this position; the
	 * handlers are replaced on every call, so a reused row acts for its latest position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		LinearLayout linearv;
		LinearLayout v = null;
		// For a new row, the child views are looked up once and kept in a holder stored as the
		// view tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder2();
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
			// The checkbox's parent layout serves as the row's clickable area and selection
			// background.
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
			// The summary labels live outside the list, in the list view's parent, so they are
			// reached through parent.getParent().
			View vi = (View)(parent.getParent());
			 audio_select_info=(TextView)vi.findViewById(R.id.ainfo);
			 total_select_info=(TextView)vi.findViewById(R.id.tinfo);
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
			System.gc();
		} else {
			holder = (ViewHolder2) convertView.getTag();
			v=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
			linearv = (LinearLayout) holder.IjoomerCheckBox.getParent();
		}

		// Children take the position as their view id, so each id changes whenever the row is
		// recycled.
		holder.IjoomerCheckBox.setId(position);
		holder.imageview.setId(position);
		holder.textView.setId(position);
		main.audioCursor.moveToPosition(position);
		
		

		linearv.setBackgroundColor(Color.WHITE);
		main.audioCursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
		// Text comes from the activity's arrays at the same index as the cursor row, so those
		// arrays must be at least getCount() long.
		holder.textView.setText(main.name[position]);
		holder.texttype.setText(main.album[position]+"");
		holder.textsize.setText(main.size[position] + " MB");
		
		
		
		// A path already in audiouri forces the array entry to true; a path not in the list leaves
		// the array entry as it is.
		if(main.audiouri.contains(main.arrPath[position])){
			main.thumbnailsselectionaudio[position]=true;
			holder.IjoomerCheckBox.setChecked(true);
			linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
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
		// A row tap flips this position's selection: the array entry and audiouri change together,
		// the file's on-disk length is added to or subtracted from the shared total, and both
		// summary labels are rewritten.
		linearv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (main.thumbnailsselectionaudio[position]) {
					main.thumbnailsselectionaudio[position] = false;
					if (main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.remove(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.WHITE);					
					// File.length() returns 0 for a missing file, so such a file leaves the total
					// unchanged either way.
					NavigationActivity.total_file_size=NavigationActivity.total_file_size-new File(main.arrPath[position]).length();
					holder.IjoomerCheckBox.setChecked(false);
					// The count label uses the singular for zero or one, so an empty selection
					// reads "0 Audio".
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				} else {
					main.thumbnailsselectionaudio[position] = true;
					
					if (!main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.add(main.arrPath[position]);
					}
					v.setBackgroundColor(Color.parseColor("#57c4cf"));
					NavigationActivity.total_file_size=NavigationActivity.total_file_size+new File(main.arrPath[position]).length();
					holder.IjoomerCheckBox.setChecked(true);
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				}
			}
		});

		// A checkbox tap runs the same toggle as a row tap but never calls setChecked, because the
		// checkbox has already flipped its own state when the listener runs.
		holder.IjoomerCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LinearLayout linearv = (LinearLayout) holder.IjoomerCheckBox
						.getParent();
				CheckBox cb = (CheckBox) v;
				cb.getId();
				
				

				if (main.thumbnailsselectionaudio[position]) {
					main.thumbnailsselectionaudio[position] = false;
					linearv.setBackgroundColor(Color.WHITE);
					
					if (main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.remove(main.arrPath[position]);
					}
				
					NavigationActivity.total_file_size=NavigationActivity.total_file_size-new File(main.arrPath[position]).length();
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				} else {
					main.thumbnailsselectionaudio[position] = true;
					linearv.setBackgroundColor(Color.parseColor("#57c4cf"));
					if (!main.audiouri.contains(main.arrPath[position])) {
						main.audiouri.add(main.arrPath[position]);		
					}
					NavigationActivity.total_file_size=NavigationActivity.total_file_size+new File(main.arrPath[position]).length();
					if(main.audiouri.size()<=1){
						audio_select_info.setText(main.audiouri.size()+" Audio");
					}else{
						audio_select_info.setText(main.audiouri.size()+" Audios");
					}
					total_select_info.setText(setBytes(NavigationActivity.total_file_size));
				}
			}
		});

		// Icon loading starts asynchronously; any throwable is swallowed and logged only when
		// FileTransferMain's log flag is 1.
		try {
			setBitmap(holder.imageview, main.ids[position]);

		} catch (Throwable e) {

			if(FileTransferMain.flag_for_show_log==1){
				Log.i("hello","exception");
				e.printStackTrace();
			}
		}

		// These last steps settle the row's look: the checkbox and row colour end up matching this
		// position's own array entry, whatever earlier steps set.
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
	 * Decodes the bundled music50 drawable off the main thread, scaled to 50 by 50, and places it
	 * in the given view when done; id is not read.
	 */
	private void setBitmap(final ImageView iv, final int id) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = null;
				try {
					// A decode failure leaves bitmap null, and that null is what onPostExecute
					// receives.
					bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(main.getResources(),R.drawable.music50), 50, 50); //use thumbnail
				} catch (Exception e) {
				}
				return bitmap;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// When the view already shows a picture, the swap goes through recycleImge so the
				// old bitmap is freed; errors there are ignored.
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
	 * Sets the new bitmap first and only then recycles the old one, so the view has stopped
	 * drawing the old bitmap before it is freed.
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
