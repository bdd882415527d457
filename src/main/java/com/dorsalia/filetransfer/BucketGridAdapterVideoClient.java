/*
 * Shows the device's video folders as a two-column grid of BucketEntry rows, with an optional
 * native ad row mixed into the same list. getView either returns an ad entry's stored view or
 * binds a folder row whose thumbnail loads in the background. Tapping a row's frame queries
 * MediaStore for that folder's videos and can swap the activity's imagegrid to a
 * GridViewAdapterVideoClient. Ticking its checkbox adds or removes every video of the folder from
 * the selection. Selection state lives on the NavigationActivityClient (videouri, videoBucketList,
 * total_file_size), where the video grid adapter reads it too; the static helpers fill and size an
 * inflated ad layout.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.MediaAsync;
import com.obladex.mediachooser.async.VideoLoadAsyncClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BucketGridAdapterVideoClient extends ArrayAdapter<BucketEntry> {

	/**
	 * The ad last inserted by addNativeAd; it is unregistered and its entry removed before another
	 * one goes in.
	 */
	private NativeAd ad;
	private AdChoicesView adChoicesView;
	/**
	 * The list handed to super; entries whose getFlag() is true carry an ad view instead of folder
	 * data.
	 */
	private ArrayList<BucketEntry> mBucketEntryList;
	private NavigationActivityClient mContext;
	/**
	 * Screen width in pixels, read again on each inflate; every thumbnail is a square half this
	 * wide.
	 */
	private int mWidth;
	private boolean mIsFromVideo;
	LayoutInflater viewInflater;
	/**
	 * Selection marks for the videos of the folder last opened by setAdapter, one per video, with
	 * one extra slot when an ad is added.
	 */
	boolean[] thumbnailsselectionimage;
	/**
	 * Looked up in the grid's parent's parent whenever a row is inflated, then rewritten by the
	 * checkbox listener with the selected count and total size.
	 */
	TextView video_selected , total_select_info;
	/**
	 * Number of already selected videos that setAdapter found in the opened folder.
	 */
	int numberofitems =0;
	/**
	 * Id of the folder last opened by tapping its frame.
	 */
	int BucketId = 0;
	public BucketGridAdapterVideoClient(NavigationActivityClient mContext,
			int resourceId, ArrayList<BucketEntry> mBucketEntryList,
			boolean isFromVideo) {
		super(mContext, resourceId, mBucketEntryList);
		this.mBucketEntryList = mBucketEntryList;
		this.mContext = mContext;
		this.mIsFromVideo = isFromVideo;
		viewInflater = LayoutInflater.from(this.mContext);

	}

	@Override
	public int getCount() {
		return mBucketEntryList.size();
	}

	@Override
	public BucketEntry getItem(int pos) {
		return mBucketEntryList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag so a recycled row is bound without new
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView nameTextView;
		ImageView imageView;
		CheckedTextView chkbox;
	}

	/**
	 * Sets the url of the entry named MediaChooserConstants.folderName, or
	 * adds such an entry as the first item of the list
	 */
	public void addLatestEntry(String fileUrl) {
		// check if our list already contains an item with the folder name
		int size = mBucketEntryList.size();
		// Set when an entry with that name exists; then only its url is replaced and nothing is
		// inserted.
		boolean flag = false;
		for (int i = 0; i < size; i++) {
			if (mBucketEntryList.get(i).bucketName
					.equals(MediaChooserConstants.folderName)) {
				mBucketEntryList.get(i).bucketUrl = fileUrl;
				flag = true;
				break;
			}
		}
		// if our lists not contain  entry, we add new
		if (!flag) {
			BucketEntry latestBucketEntry = new BucketEntry(0,
					MediaChooserConstants.folderName, fileUrl, false);
			// Inserted at index 0 so it shows first; this method does not call
			// notifyDataSetChanged, so the caller must refresh the grid.
			mBucketEntryList.add(0, latestBucketEntry);
		}
	}

	/**
	 * Formats a byte count in binary units with two decimals, while exact powers of 1024 give "1
	 * KB", "1 MB" or "1 GB". For example 1536 gives 1536/1024.0 = 1.5, printed "1.50 KB",
	 * 5,242,880 gives "5.00 MB", and values under 1024 keep the raw count, as in "512 Byte".
	 */
	public String setBytes(long size_file) {
		String ret_str;
		DecimalFormat df = new DecimalFormat("0.00");

		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else if (size_file < 1024 * 1024) {
			if (size_file == 1024) {
				ret_str = "1 KB";
			} else {
				float x = (float) (size_file / 1024.0);
				ret_str = df.format(x) + " KB";
			}
		} else if (size_file < 1024 * 1024 * 1024) {
			if (size_file == 1024 * 1024) {
				ret_str = "1 MB";
			} else {
				float c = (float) (size_file / (1024.0 * 1024.0));
				ret_str = df.format(c) + " MB";
			}
		} else {
			// There is no larger unit, so 2 TB prints as "2048.00 GB".
			if (size_file == 1024 * 1024 * 1024) {
				ret_str = "1 GB";
			} else {
				float c = (float) (size_file / (1024.0 * 1024.0 * 1024.0));
				ret_str = df.format(c) + " GB";
			}
		}

		return ret_str;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Ad entries return the view stored by addNativeAd and skip all binding below; convertView
		// is ignored for them.
		if(mBucketEntryList.get(position).getFlag()){
			convertView = (View) mBucketEntryList.get(position).getObj();
		}
		
		else {
		ViewHolder holder;
		FrameLayout frame;
		// A fresh inflate also reloads mWidth and the two shared label fields.
		if (convertView==null) {
			mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);
			
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
			holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
			
			View vi = (View)parent.getParent();
			video_selected = (TextView) vi.findViewById(R.id.vinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			
			frame = (FrameLayout) holder.imageView.getParent();
			convertView.setTag(holder);
		}
		else if (convertView instanceof RelativeLayout) {
			
			// Only a RelativeLayout that carries a ViewHolder tag is reused; an untagged one is
			// replaced by a new inflate.
			if (convertView.getTag()!=null) {
				holder = (ViewHolder) convertView.getTag();
			frame = (FrameLayout) holder.imageView.getParent();
			} else {
				mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
				convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);
				
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
				holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
				
				View vi = (View)parent.getParent();
				video_selected = (TextView) vi.findViewById(R.id.vinfo);
				total_select_info = (TextView) vi.findViewById(R.id.tinfo);
				
				frame = (FrameLayout) holder.imageView.getParent();
				convertView.setTag(holder);
				
			}
		} else {
			// Any other recycled view type is discarded and a new folder row inflated in its
			// place.
			mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);
			
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
			holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
			
			View vi = (View)parent.getParent();
			video_selected = (TextView) vi.findViewById(R.id.vinfo);
			total_select_info = (TextView) vi.findViewById(R.id.tinfo);
			
			frame = (FrameLayout) holder.imageView.getParent();
			convertView.setTag(holder);
		}
		
		// With mWidth = 1080 the thumbnail becomes 540 × 540 px, so two fit side by side.
		FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
		//to set width to fill parent view in 2 column
		imageParams.width = (mWidth / 2);
		//to set height to same height as width
		imageParams.height = (mWidth / 2);
		holder.imageView.setLayoutParams(imageParams);

		// Set again on every bind so the listener uses this position, not the one the recycled row
		// showed before.
		frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loads this folder's videos into the activity's grid, then the path label, the
				// show-all flag and BucketId record which folder is open.
				initPhoneImages(holder.nameTextView.getText().toString(),
						mBucketEntryList.get(position).bucketId);
				mContext.currentPath.setText(holder.nameTextView.getText()
						.toString());
				mContext.flag_isshowallbucekets = 0;
				BucketId = mBucketEntryList.get(position).bucketId;
			}
		});

		// load the bucket thumbnail in background
			new VideoLoadAsyncClient(mContext, holder.imageView, false, mWidth / 2, this)
					.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,
							new String[] { mBucketEntryList.get(position).bucketUrl
									.toString() });

		// Toggles the whole folder; it counts as selected while its bucketId is in
		// videoBucketList.
		holder.chkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String bucket = holder.nameTextView.getText().toString();
				// Matches rows by display name through the ? argument and by bucket id appended as
				// a number, newest first.
				String searchParams = "bucket_display_name = ?";

				searchParams = searchParams + " " + "And bucket_id"
						+ " = " + mBucketEntryList.get(position).bucketId;

				String[] projection = { MediaStore.Images.Media.DATA,
						MediaStore.Images.Media._ID };

				Cursor videocursor = mContext.getContentResolver()
						.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
								searchParams, new String[] { bucket }, "datetaken DESC");
				
				// Selecting adds each path not yet in videouri and adds its file length to
				// total_file_size, so a video already picked on its own is not counted twice.
				if (!(mContext.videoBucketList.contains(mBucketEntryList.get(position).bucketId))) {
					holder.chkbox.setChecked(true); 
					 	Log.i("BucketGridAdapter","chkBoxif="+v.isSelected());
					
					for (int i = 0; i < videocursor.getCount(); i++) {
						videocursor.moveToPosition(i);
						File f = new File(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA)));
																
						if (!(mContext.videouri.contains(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA))))) {
							mContext.videouri.add(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA)));
							mContext.total_file_size += f.length();
						}
					}

					// A count of 0 or 1 reads "Video", as in "1 Video", and 2 or more "Videos".
					total_select_info.setText(setBytes(mContext.total_file_size));

					if (NavigationActivityClient.navigation_client.videouri.size() <= 1) {
						video_selected.setText(NavigationActivityClient.navigation_client.videouri.size() + " Video");
					} else {
						video_selected.setText(NavigationActivityClient.navigation_client.videouri.size() + " Videos");
					}

					mContext.videoBucketList.add(mBucketEntryList.get(position).bucketId);
					
				}else if(mContext.videoBucketList.contains(mBucketEntryList.get(position).bucketId)){ 
					// Deselecting removes only paths present in videouri and subtracts their
					// lengths, mirroring the add branch.
					holder.chkbox.setChecked(false); 
					Log.i("BucketGridAdapter","chkBoxelse="+v.isSelected());
					
					for (int i = 0; i < videocursor.getCount(); i++) {
						videocursor.moveToPosition(i);
						File f = new File(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA)));
						
						if (mContext.videouri.contains(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA)))) {
							mContext.total_file_size -= f.length();
							mContext.videouri.remove(videocursor.getString(videocursor.getColumnIndex(MediaStore.Images.Media.DATA)));
						}
					}

					total_select_info.setText(setBytes(mContext.total_file_size));
					
					if (NavigationActivityClient.navigation_client.videouri.size() <= 1) {
						video_selected.setText(NavigationActivityClient.navigation_client.videouri.size() + " Video");
					} else {
						video_selected.setText(NavigationActivityClient.navigation_client.videouri.size() + " Videos");
					}
					
					// remove receives the position found by indexOf, so the id's own entry is
					// dropped rather than whatever sits at index bucketId.
					mContext.videoBucketList.remove(mContext.videoBucketList.indexOf(mBucketEntryList.get(position).bucketId));

				}
				// This cursor is used only inside the click, so it is closed here.
				videocursor.close();
			}
		});
		
		/**
		 * fill TextView with BucketEntry name
		 */
		holder.nameTextView.setText(mBucketEntryList.get(position).bucketName);

		// Recycled rows keep their old check state, so it is set again from videoBucketList on
		// every bind.
		if (mContext.videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
			holder.chkbox.setChecked(true);
		} else {
			holder.chkbox.setChecked(false);
		}
	}
		return convertView;
	}

	/**
	 * Initiate video cursor regarding to bucketId
	 * 
	 * @param bucketName
	 * @param bucketId
	 */
	private void initPhoneImages(String bucketName, int bucketId) {

		// Any exception from the query or from setAdapter is caught and printed, so a tap never
		// passes an error on to the caller.
		try {

			String searchParams = "bucket_display_name = ?";
			searchParams = searchParams + " " + "And bucket_id"
					+ " = " + bucketId;
			String[] projection = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			// The cursor is kept on mContext.videoCursor and not closed here; setAdapter reads it
			// right after.
			mContext.videoCursor = mContext.getContentResolver()
					.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
							searchParams, new String[] { bucketName }, "datetaken DESC");
			setAdapter(mContext.videoCursor, bucketName, bucketId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fill grid view with videos
	 * 
	 * @param videocursor
	 * @param bucketName
	 * @param bucketId
	 */
	private void setAdapter(Cursor videocursor, String bucketName, int bucketId) {
				
		// For an empty folder only the toast is shown, and imagegrid keeps its current adapter.
		if (videocursor.getCount() > 0) {
			
			ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
			
			for (int i = 0; i < videocursor.getCount(); i++) {
				videocursor.moveToPosition(i);
				int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// One MediaModel per row, built from the row's DATA path.
				MediaModel galleryModel = new MediaModel(videocursor.getString(dataColumnIndex).toString(),false);
		
				mGalleryModelList.add(galleryModel);
			}

			// Marks positions whose path is already in videouri; numberofitems grows by one per
			// marked video.
			thumbnailsselectionimage = new boolean[videocursor.getCount()];
			
			for(int i=0;i<videocursor.getCount();i++) {
				if( mContext.videouri.contains(mGalleryModelList.get(i).url))
				{
					thumbnailsselectionimage[i] = true; 
					numberofitems++;
				}	
			}
					
			// The new grid adapter receives this adapter and the folder's name and id, and becomes
			// the activity's imagegrid adapter.
			mContext.mGridAdapterVideo = new GridViewAdapterVideoClient(mContext, 0,
					mGalleryModelList, false, BucketGridAdapterVideoClient.this,
					bucketName, bucketId);
								
			mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);
			
			 // An ad goes in only when the main activity exists, no purchase flag is set, a
			 // network is connected, the in-folder ad setting is on and FileTransferMain holds a
			 // loaded ad.
			 if(FileTransferMain.fileTransferMain != null && !FileTransferMain.fileTransferMain.settings.getPurchasedFlag()
			 	&& isOnline() && FileTransferMain.fileTransferMain.settings.get_navigationvideo_native_ads_Inside_Bucket()
			 	&& FileTransferMain.ad != null)
			{	
				 	mContext.mGridAdapterVideo.addNativeAd(FileTransferMain.ad);
					
					// With an ad added, the array grows by one slot and the selection marks are
					// filled in again over the grid's rows. numberofitems is counted again from
					// zero.
					thumbnailsselectionimage = new boolean[videocursor.getCount()+1];
					numberofitems = 0;
					for(int i=0;i<mGalleryModelList.size();i++) {
						if( mContext.videouri.contains(mGalleryModelList.get( i).url))
						{
							thumbnailsselectionimage[i] = true; 
							numberofitems++;
						}	
				}	
			}
			
		} else {
			Toast.makeText(mContext, "no_media_file_available",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Entries with neither a title nor a call to action are ignored. Any earlier ad is
	 * unregistered and its entry is removed before the new one goes in at AD_INDEX. This keeps at
	 * most one ad entry from this adapter.
	 */
	public synchronized void addNativeAd(NativeAd ad) {
		
		if (ad == null || (ad.getAdTitle() == null && ad.getAdCallToAction() == null)) {
          return;
          }
          if (this.ad != null) {
              this.ad.unregisterView();
              // Walks from the end so removing an entry does not shift the indexes still to be
              // checked.
              for (int i = mBucketEntryList.size() - 1; i >= 0; i--)
                  if (mBucketEntryList.get(i).getFlag())
                      mBucketEntryList.remove(i);
              this.ad = null;
              notifyDataSetChanged();
          }
          FileTransferMain.ad = ad;
          // Inflated without a parent; the view is stored in the new BucketEntry, and getView
          // returns it unchanged for that position.
          View view=viewInflater.inflate(R.layout.ad_unit_new,null);
          inflateAdGalleryNew(ad, view,mContext);
          mBucketEntryList.add(FileTransferMain.AD_INDEX,new BucketEntry(view, true));
          this.ad = ad;
          notifyDataSetChanged();
          
	}

	
	/**
	 * Fills an ad layout with title, call to action, icon and an AdChoices badge, then sizes it
	 * from the shorter screen side. On a 1080 × 1920 screen at density 2, the icon becomes 1080/3
	 * − 40 = 320 px square and the block 540 px wide and 540 + 60 = 600 px tall. Only the
	 * call-to-action view is registered as clickable.
	 */
	public static void inflateAdGalleryNew(NativeAd nativeAd, View view, Context context) {


		LinearLayout adLayout=(LinearLayout) view.findViewById(R.id.adUnitnew);

		ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
		TextView nativeAdCallToAction = (TextView) view.findViewById(R.id.nativeAdCallToAction);
		RelativeLayout adChoiceLayout = (RelativeLayout) view.findViewById(R.id.adChoiceView);
		AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
		adChoiceLayout.addView(adChoicesView);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		setBitmap(nativeAd, nativeAdIcon);
		nativeAdIcon.getLayoutParams().width = (getDimension() / 3) - dpToPx(20);
		nativeAdIcon.getLayoutParams().height = (getDimension() / 3) - dpToPx(20);
		adLayout.getLayoutParams().width=getDimension() / 2;
		adLayout.getLayoutParams().height=getDimension() / 2 + dpToPx(30);


		List<View> clickableViews = new ArrayList<View>();

		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(view, clickableViews);


	}
	
	/**
	 * Fills the layout like inflateAdGalleryNew but with no AdChoices badge and no icon sizing;
	 * the call-to-action view must be a Button in the given layout or the cast fails.
	 */
	public static void inflateAd(NativeAd nativeAd, View view, Context context) {


		LinearLayout adLayout=(LinearLayout) view.findViewById(R.id.adUnitnew);

		ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
		Button nativeAdCallToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		setBitmap(nativeAd, nativeAdIcon);
		adLayout.getLayoutParams().width=getDimension() / 2;
		adLayout.getLayoutParams().height=getDimension() / 2 + dpToPx(30);


		List<View> clickableViews = new ArrayList<View>();

		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(view, clickableViews);


	}

	public static int dpToPx(int input) {
		// Density comes from the static navigation_client, so that activity must exist. At density
		// 2.0, 20 dp gives (int)(40 + 0.5) = 40 px and 30 dp gives 60 px.
		final float scale = NavigationActivityClient.navigation_client.getResources().getDisplayMetrics().density;
		return (int) (input * scale + 0.5f);

	}

	// Load image in background
	public static void setBitmap(final NativeAd ad, final ImageView iv) {
		// The icon is fetched off the main thread and any exception leaves it null; the result
		// goes to downloadAndDisplayImage back on the main thread.
		new AsyncTask<Void, Void, NativeAd.Image>() {
			@Override
			protected NativeAd.Image doInBackground(Void... params) {
				NativeAd.Image image = null;
				try {
					image = ad.getAdIcon();
				} catch (Exception e) {
				}
				return image;
			}

			@Override
			protected void onPostExecute(NativeAd.Image result) {
				super.onPostExecute(result);
				NativeAd.downloadAndDisplayImage(result, iv);
			}
		}.execute();
	}

	/**
	 * Returns the shorter side of the default display, so ad sizes match in portrait and
	 * landscape.
	 */
	@SuppressLint("NewApi")
	private static int getDimension() {

		Display display = NavigationActivityClient.navigation_client.getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		if (width > height)
			return height;
		return width;
	}

	/**
	 * Returns false when the main activity is null or no active network is connected.
	 */
	private boolean isOnline() {
		boolean found = false;
		if (FileTransferMain.fileTransferMain != null) {
			ConnectivityManager cm = (ConnectivityManager) FileTransferMain.fileTransferMain
					.getSystemService(FileTransferMain.fileTransferMain.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				found = true;
			}
		}

		return found;
	}

}
