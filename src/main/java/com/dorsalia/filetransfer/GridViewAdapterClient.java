/*
 * Backs a media-chooser grid of one bucket's files, where each tile shows a thumbnail, the file's
 * size and a check box, and one tile may instead be a ready-made native ad view. getView builds or
 * reuses tile views and wires both the check box and the thumbnail to the same kind of toggle.
 * Each toggle updates the shared selection in NavigationActivityClient (imageuri, total_file_size,
 * imageBucketList) and the bucket adapter's per-position flags and selected count. Two labels
 * found in the grid's parent view show the selected count and the total size, formatted by
 * setBytes. addNativeAd inserts an ad tile at FileTransferMain.AD_INDEX, and the static helpers
 * fill ad views and size them from the screen's shorter side.
 */
package com.dorsalia.filetransfer;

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
import com.obladex.mediachooser.async.ImageLoadAsync;
import com.obladex.mediachooser.async.MediaAsync;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GridViewAdapterClient extends ArrayAdapter<MediaModel> {
	int numberofitem=0;
	/**
	 * Bucket identifier added to imageBucketList when every selectable item here becomes selected,
	 * and removed from it when an item is deselected.
	 */
	private int bucketId;
	private NavigationActivityClient main;
	/**
	 * Screen width in pixels, read only when a tile is inflated; reused tiles size themselves from
	 * the last value read.
	 */
	private int mWidth;
	LayoutInflater viewInflater;
	private boolean mIsFromVideo;
	// media items shown in the grid (may also hold an ad view)
	private List<MediaModel> mGalleryModelList;

	/**
	 * Selected-count and total-size labels, looked up in the grid's parent view each time a tile
	 * is inflated and written by both click listeners.
	 */
	TextView image_selected, total_select_info;
	BucketGridAdapterClient bucketAdapter;
	private String bucketName;
	// cached views of one grid item
	class ViewHolder {
		CheckedTextView checkBoxTextView;

		ImageView imageView;
		TextView sizeTextView;

	}
	
	// native ad shown in the grid
	private NativeAd ad;
	private AdChoicesView adChoicesView; 
	/**
	 * The same list is passed to the base class and kept as mGalleryModelList, so the ad insert
	 * and removal in addNativeAd change the list the adapter counts.
	 */
	public GridViewAdapterClient(NavigationActivityClient context, int textViewResourceId,
			List<MediaModel> categories, boolean pIsFromVideo,
			BucketGridAdapterClient bucketadapter, String bucketName,int bucketid) {
		super(context, textViewResourceId, categories);
		mGalleryModelList = categories;
		main = context;
		mIsFromVideo = pIsFromVideo;
		this.bucketAdapter = bucketadapter;
		this.bucketName = bucketName;
		this.bucketId=bucketid;
		viewInflater = LayoutInflater.from(main);
	}
	
	public int getCount() {
		return mGalleryModelList.size();
	}

	public MediaModel getItem(int position) {
		return mGalleryModelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Picks a 1024-based unit by range: below 1024 the raw count with " Byte", then KB, MB and GB
	 * with two decimals, while the exact boundaries 1024, 1024*1024 and 1024*1024*1024 are written
	 * without decimals. For example 1536 gives 1536/1024.0 = 1.5, shown as "1.50 KB", and
	 * 5,000,000 gives about 4.768, shown as "4.77 MB". Negative counts fall into the first branch.
	 */
	public String setBytes(long size_file){
		String ret_str="0 Byte";
        DecimalFormat df = new DecimalFormat("0.00");
		
		   float termp;
		   if(size_file<1024){
			   ret_str=size_file+" Byte";
		   }	
		   else if(size_file<(1024*1024)){
			   if(size_file==1024){
				   ret_str="1 KB";
			   }
			   else{
			     termp=(float) (size_file/1024.0);
			     ret_str= df.format(termp)+" KB";
			   }  
			   }
		   else if(size_file<(1024*1024*1024)){
			   if(size_file==(1024*1024)){
				   ret_str="1 MB";
			   }
			   else{
			     termp=(float) (size_file/(1024.0*1024.0));
			     ret_str= df.format(termp)+" MB";
			   }  
			   }
		   else if(size_file==(1024*1024*1024))
				   ret_str="1 GB";
		   else{
			     termp=(float) (size_file/(1024.0*1024.0*1024.0));
			     ret_str= df.format(termp)+" GB";
			   }
		   
		return ret_str;
	}
	

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		// Ad entries carry their view in the model, so it is returned as is, without a holder or
		// listeners.
		if (mGalleryModelList.get(position).isAd) {
			return (View) mGalleryModelList.get(position).getObj();
		} else {
			View view = cView;
			final ViewHolder holder;
			// A fresh tile is inflated when there is no view to reuse, when a reused
			// RelativeLayout has no holder tag, or when the reused view is not a RelativeLayout at
			// all; only a tagged RelativeLayout is reused.
			if (view == null) {
				mWidth = main.getResources().getDisplayMetrics().widthPixels;
				view = viewInflater.inflate(R.layout.view_grid_item_media_chooser,
						parent, false);
				holder = new ViewHolder();

				holder.checkBoxTextView = (CheckedTextView) view
						.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
				holder.imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
				holder.sizeTextView=(TextView)view.findViewById(R.id.size);
				 View vi=(View)parent.getParent();
				 image_selected=(TextView)vi.findViewById(R.id.iinfo);
				 total_select_info=(TextView)vi.findViewById(R.id.tinfo);
				view.setTag(holder);
				
			} else {
				if (view instanceof RelativeLayout) {
					if (view.getTag() != null) {
						holder = (ViewHolder) view.getTag();

					} else {
						mWidth = main.getResources().getDisplayMetrics().widthPixels;
						view = viewInflater.inflate(R.layout.view_grid_item_media_chooser,
								parent, false);
						holder = new ViewHolder();

						holder.checkBoxTextView = ((CheckedTextView) view
								.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView));
						holder.imageView = ((ImageView) view
								.findViewById(R.id.imageViewFromMediaChooserGridItemRowView));
						holder.sizeTextView=(TextView)view.findViewById(R.id.size);
						 View vi=(View)parent.getParent();
						 image_selected=(TextView)vi.findViewById(R.id.iinfo);
						 total_select_info=(TextView)vi.findViewById(R.id.tinfo);

						view.setTag(holder);

					}

				} else {

					mWidth = main.getResources().getDisplayMetrics().widthPixels;
					view = viewInflater.inflate(R.layout.view_grid_item_media_chooser,
							parent, false);
					holder = new ViewHolder();

					holder.checkBoxTextView = ((CheckedTextView) view
							.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView));
					holder.imageView = ((ImageView) view
							.findViewById(R.id.imageViewFromMediaChooserGridItemRowView));
					holder.sizeTextView=(TextView)view.findViewById(R.id.size);
					 View vi=(View)parent.getParent();
					 image_selected=(TextView)vi.findViewById(R.id.iinfo);
					 total_select_info=(TextView)vi.findViewById(R.id.tinfo);

					view.setTag(holder);

				}

			}
			// The thumbnail is squared to half the screen width while the bitmap is requested at a
			// third of it; on a 1080 px wide screen the image view is 540 by 540 and the loader is
			// given 360.
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) (holder.imageView)
					.getLayoutParams();
			imageParams.width = (mWidth / 2);
			imageParams.height = (mWidth / 2);
			
			holder.imageView.setLayoutParams(imageParams);
			
			
		
				// The size is read from the file on every bind; File.length() gives 0 for a
				// missing file, and the catch covers cases such as a null url, where constructing
				// the File throws.
				try {
			       File f = new File(mGalleryModelList.get(position).url);
			   holder.sizeTextView.setText(setBytes(f.length()));
				} catch (Exception e) {
					holder.sizeTextView.setText("0 byte");
				}
			
			// A new loader starts on every bind, including rebinds of a reused tile, and runs on
			// the MediaAsync pool.
			ImageLoadAsync imageLoadAsync = new ImageLoadAsync(
					main, holder.imageView, mWidth / 3);
			
			// load the thumbnail in the background
			imageLoadAsync
					.executeOnExecutor(
							MediaAsync.THREAD_POOL_EXECUTOR,
							new String[] { mGalleryModelList.get(position).url });
			// toggle selection when the check box is tapped
			holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {

				
				// Whether the item counts as selected is decided by main.imageuri, while additions
				// and removals are made on NavigationActivityClient.navigation_client.imageuri,
				// guarded by contains so no url is listed twice.
				public void onClick(View v) {

					CheckedTextView cb = (CheckedTextView) v;
					cb.getId();

					if (main.imageuri.contains(mGalleryModelList
							.get(position).url)) {
						holder.checkBoxTextView.setChecked(false);
						// The flag array is indexed by grid position, which counts the ad slot
						// too, because the ad is stored in mGalleryModelList.
						bucketAdapter.thumbnailsselectionimage[position] = false;
						if (NavigationActivityClient.navigation_client.imageuri.contains(mGalleryModelList
								.get(position).url)) {
							NavigationActivityClient.navigation_client.imageuri
									.remove(mGalleryModelList.get(position).url);
						}
						// The running total is kept by subtracting the file's current length,
						// mirroring the addition made when the item was selected.
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size - new File(mGalleryModelList
								.get(position).url).length();
						  // The count label uses the singular for zero and one, e.g. "0 Photo", "1
						  // Photo", then "2 Photos".
						  if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
								image_selected
										.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photo");
						        } 
						  else {
								image_selected
										.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photos");
							}	
						  total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));

						// numberofitems is the bucket adapter's count of selected items; it
						// changes before the comparison, so the check uses the new count.
						bucketAdapter.numberofitems--;
						if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
							if (NavigationActivityClient.navigation_client.imageBucketList
									.contains(bucketId)) {
								// The element's index is found first because, on a list, remove
								// with an int argument removes by position rather than by value.
								NavigationActivityClient.navigation_client.imageBucketList
										.remove(NavigationActivityClient.navigation_client.imageBucketList
												.indexOf(bucketId));
							}

						}

					} else {

						holder.checkBoxTextView.setChecked(true);
						bucketAdapter.thumbnailsselectionimage[position] = true;
						if (!NavigationActivityClient.navigation_client.imageuri
								.contains(mGalleryModelList.get(position).url)) {
							NavigationActivityClient.navigation_client.imageuri
									.add(mGalleryModelList.get(position).url);
						}
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size + new File(mGalleryModelList
								.get(position).url).length();
					
					if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
						image_selected
								.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photo");
					} else {
						image_selected
								.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photos");
					}
					total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));

						bucketAdapter.numberofitems++;
						// The bucket counts as fully selected once the selected count equals the
						// list size minus one slot when an ad is held. With five files and an ad
						// the list holds six, so selecting the fifth file makes the count 5 and
						// adds bucketId, once only thanks to the contains check.
						if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
							if (!NavigationActivityClient.navigation_client.imageBucketList
									.contains(bucketId)) {
								NavigationActivityClient.navigation_client.imageBucketList
										.add(bucketId);
							}

						}
					}
				}
			});
			

			// Tapping the thumbnail mirrors the check-box toggle step for step, apart from a log
			// line and one extra check before the count is increased.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

			
				public void onClick(View v) {
					if (main.imageuri.contains(mGalleryModelList
							.get(position).url)) {
						Log.i("GridViewAdapter", "videoruiif=="
								+ main.imageuri.size());
						bucketAdapter.thumbnailsselectionimage[position] = false;
						if (NavigationActivityClient.navigation_client.imageuri.contains(mGalleryModelList
								.get(position).url)) {
							NavigationActivityClient.navigation_client.imageuri
									.remove(mGalleryModelList.get(position).url);
						}
						holder.checkBoxTextView.setChecked(false);
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size - new File(mGalleryModelList
								.get(position).url).length();
						  if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
								image_selected
										.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photo");
						        } 
						  else {
								image_selected
										.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photos");
							}	
						  total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));

						bucketAdapter.numberofitems--;
						if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
							if (NavigationActivityClient.navigation_client.imageBucketList
									.contains(bucketId)) {
								NavigationActivityClient.navigation_client.imageBucketList
										.remove(NavigationActivityClient.navigation_client.imageBucketList
												.indexOf(bucketId));
							}

						}

					} else {
						bucketAdapter.thumbnailsselectionimage[position] = true;
						if (!NavigationActivityClient.navigation_client.imageuri
								.contains(mGalleryModelList.get(position).url)) {
							NavigationActivityClient.navigation_client.imageuri
									.add(mGalleryModelList.get(position).url);
						}
						holder.checkBoxTextView.setChecked(true);
						NavigationActivityClient.total_file_size = NavigationActivityClient.total_file_size + new File(mGalleryModelList
								.get(position).url).length();
						
		if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
			image_selected
					.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photo");
		} else {
			image_selected
					.setText(NavigationActivityClient.navigation_client.imageuri.size() + " Photos");
		}
		total_select_info.setText(setBytes(NavigationActivityClient.total_file_size));

				
						if (mGalleryModelList.size() == numberofitem)
							NavigationActivityClient.navigation_client.imageBucketList
									.remove(NavigationActivityClient.navigation_client.currentPath);
						bucketAdapter.numberofitems++;
						if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
							if (!NavigationActivityClient.navigation_client.imageBucketList
									.contains(bucketId)) {
								NavigationActivityClient.navigation_client.imageBucketList
										.add(bucketId);
							}

						}

					}
				}
			});

			// The check state is set after the listeners so a reused tile shows this position's
			// state; the status flag is applied first and then overridden by whether the url is in
			// main.imageuri, so that list has the final say.
			holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).status);
			
			if (main.imageuri.contains(mGalleryModelList
					.get(position).url)) {
				holder.checkBoxTextView.setChecked(true);
			} else {
				holder.checkBoxTextView.setChecked(false);

			}
			
			return view;
		}
     }




	// inserts a native ad into the grid

		public synchronized void addNativeAd(NativeAd ad){
			// Without a title or call to action the ad is not usable
			if ((ad == null) || ((ad.getAdTitle() == null) && (ad.getAdCallToAction() == null))){
				return;
			}			

			// Unregister and remove the previous ad before adding the new one
			if (this.ad != null){
				// The previous ad is detached from its view before its entry is taken out of the
				// list at AD_INDEX, and the list change is announced at once.
				this.ad.unregisterView();			
				mGalleryModelList.remove(FileTransferMain.AD_INDEX);						
				this.ad = null;	
				
				this.notifyDataSetChanged();
			}
			// The accepted ad is also published in the static FileTransferMain.ad, which other
			// code can read.
			FileTransferMain.ad = ad;
						
				// Inflate and populate the ad tile
					View adView = viewInflater.inflate(R.layout.ad_unit_new, null);
					// The tile is inflated with no parent and filled using the static activity
					// reference as context, then wrapped in a MediaModel flagged as an ad so
					// getView hands it back unchanged.
					inflateAdGalleryNew(ad, adView, NavigationActivityClient.navigation_client);
					
					mGalleryModelList.add(FileTransferMain.AD_INDEX,(new MediaModel(adView, true)));						
					// Holding the ad here is what makes both toggles leave one slot out when
					// checking for a fully selected bucket.
					this.ad = ad;
					notifyDataSetChanged();
		}
		
			
				/**
				 * Fills the gallery ad tile: adds an AdChoicesView, sets title and call to action,
				 * loads the icon in the background, and sizes views from the shorter screen side
				 * s, with the icon s/3 minus 20 dp square and the frame s/2 wide by s/2 plus 30 dp
				 * tall. With s = 1080 at density 3 the icon is 360 - 60 = 300 px and the frame 540
				 * by 630. Only the call to action is registered for clicks.
				 */
				public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context context) {
				    LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
				    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
				    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
				    TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
				    
				    RelativeLayout adChoiceLayout = (RelativeLayout) adView.findViewById(R.id.adChoiceView);
				    adChoiceLayout.addView(new AdChoicesView(context, nativeAd, true));

				    
				    // Set the Text.
				    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				    nativeAdCallToAction.setVisibility(View.VISIBLE);
				    nativeAdTitle.setText(nativeAd.getAdTitle());
				    
				    setBitmap(nativeAd, nativeAdIcon);  
				    
					nativeAdIcon.getLayoutParams().width = ((getDimension()/3)-dpToPx(20));
					nativeAdIcon.getLayoutParams().height = ((getDimension()/3)-dpToPx(20));
					adLayout.getLayoutParams().width = (getDimension()/2);
					adLayout.getLayoutParams().height = (getDimension()/2) + dpToPx(30);
				   
				    // Register the CTA to listen for clicks.
				    List<View> clickableViews = new ArrayList<View>();
				    clickableViews.add(nativeAdCallToAction);
				    nativeAd.registerViewForInteraction(adView, clickableViews);
				}
				
		// fills an ad view with the native ad's content
		public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
		    // Unlike inflateAdGalleryNew, the call to action is cast to a Button, no AdChoicesView
		    // is added and the icon keeps its layout size; only the frame is sized.
		    LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
		    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		    
		    // Set the Text.
		    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		    nativeAdCallToAction.setVisibility(View.VISIBLE);
		    nativeAdTitle.setText(nativeAd.getAdTitle());
		    
		    setBitmap(nativeAd, nativeAdIcon);  
		    
			adLayout.getLayoutParams().width = (getDimension()/2);
		    adLayout.getLayoutParams().height = (getDimension()/2) + dpToPx(30);
		   
		    // Register the CTA to listen for clicks.
		    List<View> clickableViews = new ArrayList<View>();
		    clickableViews.add(nativeAdCallToAction);
		    nativeAd.registerViewForInteraction(adView, clickableViews);
		}
		// converts a dp value to pixels
		 public static int dpToPx(int input) {
		    // Rounds to the nearest pixel by adding 0.5 before truncating; 20 dp at density 2.625
		    // gives 52.5 + 0.5 = 53.0, so 53 px. It depends on the static navigation_client being
		    // set.
		    float scale = NavigationActivityClient.navigation_client.getResources().getDisplayMetrics().density;
		    int ret = (int) ((input * scale) + 0.5f);
		    return ret;
		}
		// loads the ad icon in the background and shows it in the image view
		 public static void setBitmap(final NativeAd ad, final ImageView iv){
				// The icon is fetched off the main thread; any exception there is dropped and
				// leaves null, which is then passed to NativeAd.downloadAndDisplayImage on the
				// main thread.
				new AsyncTask<Void, Void, NativeAd.Image>(){

					@Override
					protected NativeAd.Image doInBackground(Void... params) {
						NativeAd.Image image = null;
						try{
							image = ad.getAdIcon();
						}catch (Exception e){
							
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
		
				 @SuppressLint("NewApi")
					private static int getDimension(){
						 // Returns the smaller of the default display's width and height in
						 // pixels, e.g. 1080 for a 1080 by 1920 screen in either orientation, so
						 // ad sizes stay the same on rotation.
						 int shorterSide = 0;
							// the shorter side of the screen
							Display display = NavigationActivityClient.navigation_client.getWindowManager().getDefaultDisplay();
							Point size = new Point();
							display.getSize(size);
							shorterSide = size.x;
							if(shorterSide > size.y){
								shorterSide = size.y;
							}
							
							return shorterSide;
					}
}
