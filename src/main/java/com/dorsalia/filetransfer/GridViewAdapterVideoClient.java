/*
 * Feeds a grid of video thumbnails for one bucket and turns taps into selection changes shared
 * with the rest of the screen. getView inflates or reuses a cell, sizes its thumbnail to half the
 * screen width, shows the file length through setBytes, starts a background thumbnail load, and
 * attaches two click listeners that toggle the same selection. Selection state lives outside this
 * adapter: the URL list and bucket list on navigation_client, the byte total total_file_size, and
 * the per-position flags and selected count on the bucket adapter, so these are changed together.
 * addNativeAd inserts a prepared ad view at a fixed index, and the static helpers fill that view
 * from ad metadata.
 */
package com.dorsalia.filetransfer;

import static com.dorsalia.filetransfer.NavigationActivityClient.navigation_client;
import static com.dorsalia.filetransfer.NavigationActivityClient.total_file_size;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.MediaAsync;
import com.obladex.mediachooser.async.VideoLoadAsyncClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the videos of one bucket. Each tap adds or removes a file in
 * navigation_client.videouri and updates total_file_size and the shared selection counters. An
 * entry whose isAd flag is set is an ad whose view is already built.
 */
public class GridViewAdapterVideoClient extends ArrayAdapter<MediaModel> {

	/**
	 * Screen width in pixels, read each time a cell is inflated; the thumbnail gets half of it and
	 * the thumbnail loader gets a third of it.
	 */
	private int mWidth;
	/**
	 * Read only by the thumbnail click handler, which logs it and compares it with the list size.
	 */
	int numberofitem=0;
	private boolean mIsFromVideo;
	/**
	 * Held by reference; getCount and getItem read it directly, and addNativeAd inserts and
	 * removes rows in it.
	 */
	private List<MediaModel> mGalleryModelList;
	private NavigationActivityClient main;
	BucketGridAdapterVideoClient bucketAdapter;
	/**
	 * These two labels are found in the grid's parent view on every inflation, and the click
	 * handlers write the selected-video count and byte total into them.
	 */
	TextView video_selected;
	TextView  total_select_info;
	LayoutInflater viewInflater;
	private String bucketName;
	private int bucketId;

	/**
	 * bucketadapter holds the per-position selection flags and the selected count that the click
	 * handlers update; bucketid is the key added to or removed from
	 * navigation_client.videoBucketList.
	 */
	public GridViewAdapterVideoClient(NavigationActivityClient context,
			int resource, List<MediaModel> categories, boolean isFromVideo,
			BucketGridAdapterVideoClient bucketadapter, String bucketName, int bucketid) {
		super(context, resource, categories);
		mGalleryModelList = categories;
		main = context;
		mIsFromVideo = isFromVideo;
		bucketAdapter = bucketadapter;
		this.bucketName = bucketName;
		this.bucketId = bucketid;
		viewInflater=LayoutInflater.from(main);
	}

	@Override
	public int getCount() {
		return mGalleryModelList.size();
	}

	@Override
	public MediaModel getItem(int position) {
		return mGalleryModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Formats a byte count with 1024-based units and two decimals, e.g. 1536 gives "1.50 KB"
	 * (1536/1024 = 1.5) and 3145728 gives "3.00 MB". Sizes below 1024, including 0 and negative
	 * totals, print as "<n> Byte".
	 */
	public String setBytes(long size_file){
		  String ret_str=null;
		  DecimalFormat df = new DecimalFormat("0.00");
	      if(size_file<1024)
	      {
	    	  ret_str=size_file+" Byte";
	      }
	      else if(size_file<1024*1024)
	      {
	    	  if(size_file==(1024))
	    	  {
	    		  ret_str="1 KB";
	    	  }
	    	  else
	    	  {
		    	  float x=(float) (size_file/1024.0);
		    	 
		    	  ret_str=df.format(x)+" KB";
	    	  }
	      }
	      else if(size_file<1024*1024*1024)
	      {
	    	  if(size_file==(1024*1024))
	    	  {
	    		  ret_str="1 MB";
	    	  }
	    	  else
	    	  {
	    		  float c=(float) (size_file/(1024.0*1024));
		    	   
		    	  ret_str=df.format(c)+" MB";
	    	  }
	      }
	      else if(size_file==(1024*1024*1024))
	      {
	    	  ret_str="1 GB";
	      }
	      else
	      {
	    	  // There is no unit above GB, so a 2 TB total prints as "2048.00 GB".
	    	  float c=(float) (size_file/(1024.0*1024*1024));
	    	   
	    	  ret_str=df.format(c)+" GB";
	      }
	      return ret_str;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Ad entries carry their own prepared view
		if (mGalleryModelList.get(position).isAd) {
			// The stored view is returned as-is, with no holder, size label or listeners, and
			// convertView is ignored for this row.
			return (View) mGalleryModelList.get(position).getObj();

		}
		// Three paths follow: inflate when there is nothing to reuse, reuse a RelativeLayout whose
		// tag holds a ViewHolder, or inflate again for any other recycled view or an untagged
		// RelativeLayout.
		final ViewHolder holder;
		if (convertView == null){
			mWidth=main.getResources().getDisplayMetrics().widthPixels;
			convertView =viewInflater.inflate(R.layout.view_grid_item_media_chooser,parent, false);
			holder = new ViewHolder();
			holder.checkBoxTextView = (CheckedTextView) convertView
					.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
	    	holder.sizeTextView = (TextView) convertView.findViewById(R.id.size);
	    	// The count and size labels live in the grid's parent, so each inflation looks them up
	    	// there and overwrites the shared fields.
	    	View vi        = (View) parent.getParent();
			
			video_selected=(TextView)vi.findViewById(R.id.vinfo);
			
			total_select_info=(TextView)vi.findViewById(R.id.tinfo);
			
			convertView.setTag(holder);
		}else if(convertView instanceof RelativeLayout){
			if(convertView.getTag()!=null)
			holder=	(ViewHolder) convertView.getTag();
			else{
				mWidth=main.getResources().getDisplayMetrics().widthPixels;
				convertView =viewInflater.inflate(R.layout.view_grid_item_media_chooser,parent, false);
				holder = new ViewHolder();
				holder.checkBoxTextView = (CheckedTextView) convertView
						.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			 holder.sizeTextView = (TextView) convertView.findViewById(R.id.size);
					View vi        = (View) parent.getParent();
					
					video_selected=(TextView)vi.findViewById(R.id.vinfo);
					
					total_select_info=(TextView)vi.findViewById(R.id.tinfo);
				convertView.setTag(holder);
			}
		}else{
			mWidth=main.getResources().getDisplayMetrics().widthPixels;
			convertView =viewInflater.inflate(R.layout.view_grid_item_media_chooser,parent, false);
			holder = new ViewHolder();
			holder.checkBoxTextView = (CheckedTextView) convertView
					.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
		 holder.sizeTextView = (TextView) convertView.findViewById(R.id.size);
				View vi        = (View) parent.getParent();
				
				video_selected=(TextView)vi.findViewById(R.id.vinfo);
				
				total_select_info=(TextView)vi.findViewById(R.id.tinfo);

			convertView.setTag(holder);
		}
		// The image's layout params are cast to RelativeLayout params, so the image must sit in a
		// RelativeLayout. Both sides become half the screen width, e.g. a 1080 px wide screen
		// gives 540x540 thumbnails.
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView
				.getLayoutParams();
		imageParams.width = mWidth / 2;
		imageParams.height = mWidth / 2;
        holder.imageView.setLayoutParams(imageParams);
        
        // java.io.File reports length 0 for a missing file, which shows "0 Byte"; the catch only
        // covers exceptions such as a null url.
        try{
        	File f=new File(mGalleryModelList.get(position).url);
        	
        	holder.sizeTextView.setText(setBytes(f.length()));
        }catch(Exception e){
        	holder.sizeTextView.setText("0 byte");
        }
        
        // A new thumbnail task starts on every getView call, including rebinds of a recycled cell,
        // on the shared MediaAsync pool with a third of the screen width.
        new VideoLoadAsyncClient(main,holder.imageView,false,mWidth/3,bucketAdapter).executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,
 				new String[] { mGalleryModelList.get(position).url.toString()});

	
	
		// Both listeners capture this call's position and holder, so they are reattached every
		// time a cell is rebound to a new position.
		holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckedTextView cb = (CheckedTextView) v;
				cb.getId();
				// Whether the tap selects or deselects depends on membership of the URL in
				// main.videouri, not on the checkbox's current state.
				if (main.videouri.contains(mGalleryModelList.get(position).url)) {
				holder.checkBoxTextView.setChecked(false);
                bucketAdapter.thumbnailsselectionimage[position]=false;
					if (navigation_client.videouri.contains(mGalleryModelList
							.get(position).url))
						navigation_client.videouri
								.remove(mGalleryModelList.get(position).url);
					// The byte total is adjusted by the file's length as read now. The count label
					// is singular for 0 or 1, e.g. "0 Video", and plural above that.
					total_file_size	-=new File(mGalleryModelList.get(position).url).length();
					if (navigation_client.videouri.size() <= 1)
						video_selected.setText(navigation_client.videouri
								.size() + " Video");
					else
						video_selected.setText(navigation_client.videouri
								.size() + " Videos");
					total_select_info.setText(setBytes(total_file_size));
				    bucketAdapter.numberofitems--;
				    // Once fewer than all rows are selected, the bucket leaves videoBucketList.
				    // indexOf is used so that remove(int) drops the element instead of treating
				    // bucketId as an index.
				    if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
						if (navigation_client.videoBucketList.contains(bucketId))
							navigation_client.videoBucketList
									.remove(navigation_client.videoBucketList.indexOf(bucketId));
					}
					
				
			} else {
				holder.checkBoxTextView.setChecked(true);
				bucketAdapter.thumbnailsselectionimage[position]=true;
					if (!navigation_client.videouri
							.contains(mGalleryModelList.get(position).url))
						navigation_client.videouri
								.add(mGalleryModelList.get(position).url);
					// Adding mirrors removal: the URL is added only if absent, so the URL list
					// holds no duplicates.
					total_file_size +=new File(mGalleryModelList.get(position).url).length();
				if (navigation_client.videouri.size() <= 1)
					video_selected.setText(navigation_client.videouri.size()
							+ " Video");
				else
					video_selected.setText(navigation_client.videouri.size()
							+ " Videos");
				total_select_info.setText(setBytes(total_file_size));
				bucketAdapter.numberofitems++;
				
				// The ad row counts toward the list size but cannot be selected, so one is
				// subtracted while an ad is attached, e.g. 12 rows with an ad means 11 selections
				// mark the whole bucket as chosen.
				if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
					if (!navigation_client.videoBucketList.contains(bucketId))
						navigation_client.videoBucketList.add(bucketId);
				}
			}

		}

		});
		// Tapping the thumbnail performs the same toggle as the checkbox and also logs
		// numberofitem.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("GridViewAdapter","numberofitem=="+numberofitem);
				if (main.videouri.contains(mGalleryModelList.get(position).url)) {
				         bucketAdapter.thumbnailsselectionimage[position]=false;
					if (navigation_client.videouri.contains(mGalleryModelList
							.get(position).url))
						navigation_client.videouri
								.remove(mGalleryModelList.get(position).url);
					holder.checkBoxTextView.setChecked(false);
					total_file_size	-=new File(mGalleryModelList.get(position).url).length();
					if (navigation_client.videouri.size() <= 1)
						video_selected.setText(navigation_client.videouri
								.size() + " Video");
					else
						video_selected.setText(navigation_client.videouri
								.size() + " Videos");
					total_select_info.setText(setBytes(total_file_size));
					
					 bucketAdapter.numberofitems--;
					   if(mGalleryModelList.size()!= bucketAdapter.numberofitems){
						if (navigation_client.videoBucketList
								.contains(bucketId))
							navigation_client.videoBucketList
									.remove(navigation_client.videoBucketList.indexOf(bucketId));
					}
				
			} else {
				   bucketAdapter.thumbnailsselectionimage[position]=true;
					if (!navigation_client.videouri
							.contains(mGalleryModelList.get(position).url))
						navigation_client.videouri
								.add(mGalleryModelList.get(position).url);
					holder.checkBoxTextView.setChecked(true);
					total_file_size +=new File(mGalleryModelList.get(position).url).length();
				if (navigation_client.videouri.size() <= 1)
					video_selected.setText(navigation_client.videouri.size()
							+ " Video");
				else
					video_selected.setText(navigation_client.videouri.size()
							+ " Videos");
				total_select_info.setText(setBytes(total_file_size));
			    // When numberofitem equals the list size, currentPath is removed from
			    // videoBucketList before the full-bucket check below runs.
			    if(mGalleryModelList.size()==numberofitem)
				{
				navigation_client.videoBucketList.remove(navigation_client.currentPath);
				}
			    
			    bucketAdapter.numberofitems++;
				if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
					if (!navigation_client.videoBucketList
							.contains(bucketId))
						navigation_client.videoBucketList.add(bucketId);
				}
			}

		}

		});
		// status is applied first and then overridden by membership in main.videouri, so the
		// shared URL list decides what a recycled cell shows.
		holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).status);
	     if(main.videouri.contains(mGalleryModelList.get(position).url))
	    	 holder.checkBoxTextView.setChecked(true);
	     else
	    	 holder.checkBoxTextView.setChecked(false);
		return convertView;
	}

	/**
	 * Child views cached as the cell's tag so that a recycled cell skips findViewById.
	 */
	class ViewHolder {
		CheckedTextView checkBoxTextView;
		ImageView imageView;
		TextView sizeTextView;
	}
	/**
	 * Current native ad; when non-null an ad row sits at FileTransferMain.AD_INDEX in the list,
	 * and the full-bucket checks subtract that row.
	 */
	private NativeAd ad;

	private AdChoicesView adChoicesView;

	/**
	 * Ignores null ads and ads with neither a title nor a call-to-action. A previous ad is
	 * unregistered and its row removed before the new row is inserted at the same index, so
	 * repeated calls replace rather than stack ad rows. The list needs at least AD_INDEX entries
	 * or the insert throws. Synchronized keeps two calls from interleaving this swap.
	 */
	public synchronized void addNativeAd(final NativeAd ad){

	    if((ad == null) || ((ad.getAdTitle() == null)&&(ad.getAdCallToAction() == null)))
            return;

	    if(this.ad != null){
	        this.ad.unregisterView();
	        this.mGalleryModelList.remove(FileTransferMain.AD_INDEX);
	        this.ad = null;
	       this.notifyDataSetChanged();
	    }

       // The new ad is also stored in the static FileTransferMain.ad.
       FileTransferMain.ad= ad;
       // Inflated without a parent because getView hands this view out directly for the ad row.
       View adView = viewInflater.inflate(R.layout.ad_unit_new, null);
       GridViewAdapterVideoClient.inflateAdGalleryNew(ad, adView, navigation_client);
       this.mGalleryModelList.add(FileTransferMain.AD_INDEX,new MediaModel(adView, true));
       this.ad = ad;
	   this.notifyDataSetChanged();

	}
	/**
	 * Sizes use the shorter screen side: the icon is a third of it minus 20 dp, and the card is
	 * half of it wide and 30 dp more than that tall. For a shorter side of 1080 px at density 3,
	 * the icon is 360-60=300 px and the card is 540x630 px. Also adds an AdChoices view into the
	 * adChoiceView container, and needs navigation_client to be set.
	 */
	public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context context) {
	    // Create native UI using the ad metadata.
	    LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
	    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);

	    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
	    TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
	   RelativeLayout adChoiceLayout=(RelativeLayout) adView.findViewById(R.id.adChoiceView);
	    adChoiceLayout.addView(new AdChoicesView(context, nativeAd, true));

	    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

	    nativeAdCallToAction.setVisibility(View.VISIBLE);

	    nativeAdTitle.setText(nativeAd.getAdTitle());
	    setBitmap(nativeAd, nativeAdIcon);
	    nativeAdIcon.getLayoutParams().width = getDimension()/3 - dpToPx(20);
	    nativeAdIcon.getLayoutParams().height = getDimension()/3 - dpToPx(20);

	    adLayout.getLayoutParams().width = getDimension()/2;

	    adLayout.getLayoutParams().height = getDimension()/2 + dpToPx(30);

	    // Only the call-to-action view is registered as clickable.
	    List<View> clickableViews = new ArrayList<View>();
	    clickableViews.add(nativeAdCallToAction);
	    nativeAd.registerViewForInteraction(adView, clickableViews);
	}

	/**
	 * Like inflateAdGalleryNew, except that the call-to-action is cast to Button, no AdChoices
	 * view is added, and the icon keeps its layout size.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
	    // Create native UI using the ad metadata.
	    LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
	    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
	    
	    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
	    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

	    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

	    nativeAdCallToAction.setVisibility(View.VISIBLE);

	    nativeAdTitle.setText(nativeAd.getAdTitle());
	    setBitmap(nativeAd, nativeAdIcon);

	    adLayout.getLayoutParams().width = getDimension()/2;

	    adLayout.getLayoutParams().height = getDimension()/2 + dpToPx(30);

	    // Only the call-to-action view is registered as clickable.
	    List<View> clickableViews = new ArrayList<View>();
	    clickableViews.add(nativeAdCallToAction);
	    nativeAd.registerViewForInteraction(adView, clickableViews);
	}

	/**
	 * This converts dp to pixels, rounding to the nearest pixel. For example, 20
	 * dp at density 2.75 gives 55 px.
	 */
	public static int dpToPx(int input){

	    // Reads the density from the static navigation_client, which must be set. Adding 0.5 and
	    // then truncating rounds halves up for positive input.
	    final float scale = navigation_client.getResources().getDisplayMetrics().density;
	    int pixels = (int) (input * scale + 0.5f);

	    return pixels;
	}

	/**
	 * getAdIcon runs off the main thread, and any exception there yields null. The result is then
	 * handed to downloadAndDisplayImage on the main thread in onPostExecute.
	 */
	public static void setBitmap(final NativeAd ad, final ImageView iv){
	    new AsyncTask<Void, Void, NativeAd.Image>(){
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
	 * Returns the shorter of the display's width and height in pixels, so the value is the same in
	 * portrait and landscape, e.g. 1080x1920 and 1920x1080 both give 1080.
	 */
	@SuppressLint("NewApi")
	private static int getDimension(){

	    Display display = navigation_client.getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int width = size.x;
	    int height = size.y;

	    if(width>height){
	        width = height;
	    }

	   return width;
	}
}
