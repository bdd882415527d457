/*
 * Shows the device's image buckets (folders) from MediaStore as a grid of square cells, and can
 * hold one native ad cell in the same list. getView returns an ad entry's prebuilt view unchanged.
 * For a bucket entry it binds a cell with two taps. Tapping the image opens that bucket: its
 * images are queried and a GridViewAdapterClient is put on the activity's image grid. Tapping the
 * checkbox adds or removes every image of the bucket in the selection the activity holds
 * (imageuri, total_file_size, imageBucketList) and refreshes the size and count labels. The static
 * helpers fill and size ad views from the shorter screen side.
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
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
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

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.ImageLoadAsync;
import com.obladex.mediachooser.async.MediaAsync;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor's list is kept in mBucketEntryList and changed in place by addLatestEntry and
 * addNativeAd; getCount and getItem read that list directly.
 */
public class BucketGridAdapterClient extends
		ArrayAdapter<com.obladex.mediachooser.BucketEntry> {
	private ArrayList<BucketEntry> mBucketEntryList;
	private NavigationActivityClient mContext;
	private boolean mIsFromVideo;
	/**
	 * One flag per image of the last opened bucket, set when that image's path is already in
	 * imageuri; numberofitems counts the flags set.
	 */
	boolean[] thumbnailsselectionimage;
	/**
	 * BucketId is updated to the bucket id each time a bucket's image frame is tapped.
	 */
	int numberofitems = 0, BucketId = 0;
	GridViewAdapterClient mImageAdapter;
	/**
	 * Screen width in pixels, re-read whenever a cell is inflated; thumbnails use half of it, so a
	 * 1080 px wide screen gives 540 x 540 cells.
	 */
	private int mWidth;
	private NativeAd ad;
	private AdChoicesView adChoicesView;
	/**
	 * Summary labels looked up in the grid's parent view (ids iinfo and tinfo) on every inflation;
	 * the checkbox handler writes the total size and photo count into them.
	 */
	TextView image_selected, total_select_info;
	LayoutInflater viewInflater;

	public BucketGridAdapterClient(NavigationActivityClient context,
			int resource, ArrayList<com.obladex.mediachooser.BucketEntry> categories,
			boolean isFromVideo) {
		super(context, resource, categories);

		mBucketEntryList = categories;
		mContext = context;
		mIsFromVideo = isFromVideo;
		viewInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mBucketEntryList.size();
	}

	@Override
	public com.obladex.mediachooser.BucketEntry getItem(int position) {
		return mBucketEntryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sets the cover URL of the first entry named MediaChooserConstants.folderName; if there is
	 * none, inserts a new entry with bucket id 0 at the front. It does not call
	 * notifyDataSetChanged, so the caller must refresh the grid.
	 */
	public void addLatestEntry(String url) {
		boolean success = false;
		BucketEntry latestBucketEntry;

		int count = mBucketEntryList.size();
		for (int i = 0; i < count; i++) {
			if (mBucketEntryList.get(i).bucketName
					.equals(MediaChooserConstants.folderName)) {
				mBucketEntryList.get(i).bucketUrl = url;
				success = true;
				break;
			}
		}

		if (!success) {
			latestBucketEntry = new BucketEntry(0,
					MediaChooserConstants.folderName, url, false);
			mBucketEntryList.add(0, latestBucketEntry);
		}
	}

	/**
	 * Uses 1024-based units with two decimals; the exact boundaries 1024, 1048576 and 1073741824
	 * print as "1 KB", "1 MB" and "1 GB". For example 500 gives "500 Byte", 1536 gives 1536/1024 =
	 * 1.5, "1.50 KB", and 3221225472 gives "3.00 GB".
	 */
	public String setBytes(long sizeFile) {
		DecimalFormat df = new DecimalFormat("0.00");

		String hrSize;

		if (sizeFile < 1024L)
			hrSize = sizeFile + " Byte";
		else if (sizeFile < 1048576L)
			if (sizeFile == 1024L)
				hrSize = "1 KB";
			else
				hrSize = df.format((float) (sizeFile / 1024.0)) + " KB";
		else if (sizeFile < 1073741824L)
			if (sizeFile == 1048576L)
				hrSize = "1 MB";
			else
				hrSize = df.format((float) (sizeFile / 1048576.0)) + " MB";
		else if (sizeFile == 1073741824L)
			hrSize = "1 GB";
		else
			hrSize = df.format((float) (sizeFile / 1073741824.0)) + " GB";

		return hrSize;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Ad entries (flag true) carry their inflated ad view in getObj, which is returned as is
		// and ignores convertView.
		if ((mBucketEntryList.get(position).getFlag())) {

			return (View) mBucketEntryList.get(position).getObj();

		} else {

			final ViewHolder clickHolder;

			FrameLayout imageFrameParent;

			// A view is reused only when it is a RelativeLayout with a ViewHolder tag. A null
			// view, an untagged RelativeLayout or any other view type is inflated afresh, and each
			// inflation path also refreshes mWidth and the two summary labels.
			if (convertView == null) {
				mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
				convertView = viewInflater.inflate(
						R.layout.view_grid_bucket_item_media_chooser, parent,
						false);

				clickHolder = new ViewHolder();

				clickHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageViewFromMediaChooserBucketRowView);

				clickHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

				clickHolder.chkbox = (CheckedTextView) convertView
						.findViewById(R.id.checkBoxbucket);

				imageFrameParent = (FrameLayout) clickHolder.imageView
						.getParent();

				View vi = (View) parent.getParent();

				image_selected = (TextView) vi.findViewById(R.id.iinfo);

				total_select_info = (TextView) vi.findViewById(R.id.tinfo);

				convertView.setTag(clickHolder);
			} else if (convertView instanceof RelativeLayout) {
				if (convertView.getTag() != null) {
					clickHolder = (BucketGridAdapterClient.ViewHolder) convertView
							.getTag();

					imageFrameParent = (FrameLayout) clickHolder.imageView
							.getParent();
				} else {

					mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
					convertView = viewInflater
							.inflate(R.layout.view_grid_bucket_item_media_chooser,
									parent, false);

					clickHolder = new ViewHolder();

					clickHolder.imageView = (ImageView) convertView
							.findViewById(R.id.imageViewFromMediaChooserBucketRowView);

					clickHolder.nameTextView = (TextView) convertView
							.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

					clickHolder.chkbox = (CheckedTextView) convertView
							.findViewById(R.id.checkBoxbucket);

					imageFrameParent = (FrameLayout) clickHolder.imageView
							.getParent();

					View vi = (View) parent.getParent();

					image_selected = (TextView) vi.findViewById(R.id.iinfo);

					total_select_info = (TextView) vi.findViewById(R.id.tinfo);

					convertView.setTag(clickHolder);

				}
			} else {

				mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
				convertView = viewInflater.inflate(
						R.layout.view_grid_bucket_item_media_chooser, parent,
						false);

				clickHolder = new ViewHolder();

				clickHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageViewFromMediaChooserBucketRowView);

				clickHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);

				clickHolder.chkbox = (CheckedTextView) convertView
						.findViewById(R.id.checkBoxbucket);

				imageFrameParent = (FrameLayout) clickHolder.imageView
						.getParent();

				View vi = (View) parent.getParent();

				image_selected = (TextView) vi.findViewById(R.id.iinfo);

				total_select_info = (TextView) vi.findViewById(R.id.tinfo);

				convertView.setTag(clickHolder);
			}

			// Forces the thumbnail square at half the screen width, the same size passed to
			// ImageLoadAsync below.
			FrameLayout.LayoutParams imageParams = (android.widget.FrameLayout.LayoutParams) clickHolder.imageView
					.getLayoutParams();
			imageParams.width = mWidth / 2;
			imageParams.height = mWidth / 2;
			clickHolder.imageView.setLayoutParams(imageParams);

			// Listeners are set again on every bind, so a recycled cell's handlers capture the
			// current position and holder.
			imageFrameParent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Loads this bucket into the activity's image grid, shows its name as the
					// current path and clears flag_isshowallbucekets.
					initPhoneImages(clickHolder.nameTextView.getText()
							.toString(), mBucketEntryList.get(position).bucketId);
					mContext.currentPath.setText(clickHolder.nameTextView
							.getText().toString());
					mContext.flag_isshowallbucekets = 0;
					BucketId = mBucketEntryList.get(position).bucketId;

				}
			});

			// The cover image loads off the UI thread on MediaAsync's pool, from the entry's
			// bucketUrl, at the thumbnail size.
			ImageLoadAsync loadAsync = new ImageLoadAsync(mContext,
					clickHolder.imageView, mWidth / 2);
			loadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,
					mBucketEntryList.get(position).bucketUrl);

			clickHolder.chkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String bucket = clickHolder.nameTextView.getText()
							.toString();
					// The bucket name is a bound argument while the numeric bucket id is
					// concatenated into the selection; rows come newest first by DATE_TAKEN.
					String searchParams = "bucket_display_name = ? And bucket_id = "
							+ mBucketEntryList.get(position).bucketId;

					String[] columns = new String[] { Media.DATA,
							MediaStore.Images.Media._ID };
					Cursor cursor = mContext.getContentResolver().query(
							Media.EXTERNAL_CONTENT_URI, columns, searchParams,
							new String[] { bucket }, Media.DATE_TAKEN + " DESC");
					// Whether this tap selects or clears is decided by imageBucketList membership,
					// not by the checkbox's current checked state.
					if (!mContext.imageBucketList
							.contains(mBucketEntryList.get(position).bucketId)) {
						clickHolder.chkbox.setChecked(true);
						Log.i("BucketGridAdapter", "chkBoxif=" + v.isSelected());
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							File file = new File(cursor.getString(cursor
									.getColumnIndex(Media.DATA)));

							// Only paths not yet in imageuri are added and have their file length
							// summed, so images already picked one by one are not counted twice.
							if (!mContext.imageuri.contains(cursor
									.getString(cursor.getColumnIndex(Media.DATA)))) {
								mContext.imageuri
										.add(cursor.getString(cursor
												.getColumnIndex(Media.DATA)));

								mContext.total_file_size += file.length();
							}

						}
						total_select_info.setText(setBytes(mContext.total_file_size));
						// The label is singular for 0 or 1 selected items ("0 Photo", "1 Photo")
						// and plural from 2 on. The count comes from the static
						// navigation_client's imageuri.
						if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
							image_selected.setText(""
									+ NavigationActivityClient.navigation_client.imageuri.size()
									+ " Photo");
						} else {
							image_selected.setText(""
									+ NavigationActivityClient.navigation_client.imageuri.size()
									+ " Photos");
						}

						mContext.imageBucketList
								.add(mBucketEntryList.get(position).bucketId);

					} else {
						clickHolder.chkbox.setChecked(false);
						Log.i("BucketGridAdapter", "chkBoxelse="
								+ v.isSelected());
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);

							File file = new File(cursor.getString(cursor
									.getColumnIndex(Media.DATA)));
							// A file's length is subtracted only when its path is really in the
							// selection, which keeps total_file_size matching the paths that
							// remain.
							if (mContext.imageuri.contains(cursor
									.getString(cursor.getColumnIndex(Media.DATA)))) {
								mContext.total_file_size -= file.length();
								mContext.imageuri
										.remove(cursor.getString(cursor
												.getColumnIndex(Media.DATA)));

							}
						}
						total_select_info.setText(setBytes(mContext.total_file_size));
						if (NavigationActivityClient.navigation_client.imageuri.size() <= 1) {
							image_selected.setText(""
									+ NavigationActivityClient.navigation_client.imageuri.size()
									+ " Photo");
						} else {
							image_selected.setText(""
									+ NavigationActivityClient.navigation_client.imageuri.size()
									+ " Photos");
						}

						// The bucket id is removed by the index that indexOf returns, not by
						// value.
						mContext.imageBucketList
								.remove(mContext.imageBucketList
										.indexOf(mBucketEntryList.get(position).bucketId));
					}
					// Closed after either branch; the cursor is only used within this handler.
					cursor.close();
				}
			});

			clickHolder.nameTextView
					.setText(mBucketEntryList.get(position).bucketName);

			// The checked state is worked out again from imageBucketList on every bind, because a
			// recycled cell keeps the last bucket's state.
			if (mContext.imageBucketList
					.contains(mBucketEntryList.get(position).bucketId)) {
				clickHolder.chkbox.setChecked(true);

			} else {
				clickHolder.chkbox.setChecked(false);
			}

			return convertView;
		}

	}

	/**
	 * The cursor is stored in mContext.imagecursor and left open for setAdapter, which reads it.
	 * Any exception, including one from a null cursor, is printed and swallowed, so a failed query
	 * leaves the image grid as it was.
	 */
	private void initPhoneImages(String bucketname, int bucketid) {
		try {

			String searchParams = "bucket_display_name = ? And bucket_id = "
					+ bucketid;

			String[] columns = new String[] { Media.DATA,
					MediaStore.Images.Media._ID };

			mContext.imagecursor = mContext.getContentResolver().query(
					Media.EXTERNAL_CONTENT_URI, columns, searchParams,
					new String[] { bucketname }, Media.DATE_TAKEN + " DESC");

			setAdapter(mContext.imagecursor, bucketname, bucketid);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setAdapter(Cursor imagecursor, String bucketname, int bucketid) {
		// An empty bucket changes nothing: the image grid keeps its previous adapter.
		if (imagecursor.getCount() > 0) {

			ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();


			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);

				int dataColumnIndex = imagecursor.getColumnIndex(Media.DATA);

				MediaModel galleryModel = new MediaModel(
						imagecursor.getString(dataColumnIndex).toString(),
						false);

				mGalleryModelList.add(galleryModel);
			}

			// Sized from mContext.imagecursor, the same cursor passed in as imagecursor.
			thumbnailsselectionimage = new boolean[mContext.imagecursor
					.getCount()];

			for (int i = 0; i < mContext.imagecursor.getCount(); i++) {
				if (mContext.imageuri.contains(mGalleryModelList.get(i).url)) {
					thumbnailsselectionimage[i] = true;
					numberofitems++;
				}
			}

			mImageAdapter = new GridViewAdapterClient(mContext, 0,
					mGalleryModelList, false, this, bucketname, bucketid);

			mContext.imagegrid.setAdapter(mImageAdapter);


            // The ad is shown only when a FileTransferMain instance exists, nothing was purchased,
            // a network is connected, the in-bucket native ad setting is on and a cached ad is
            // present.
            if (FileTransferMain.fileTransferMain != null
                    && !FileTransferMain.fileTransferMain.settings.getPurchasedFlag()
                    && isOnline()
                    && FileTransferMain.fileTransferMain.settings.get_navigationImg_native_ads_Inside_Bucket()
                    && FileTransferMain.ad != null) {
                mImageAdapter.addNativeAd(FileTransferMain.ad);
                // The array is one longer to leave room for the ad cell; the selection marks and
                // numberofitems are rebuilt over the grid's rows.
                thumbnailsselectionimage = new boolean[mContext.imagecursor.getCount()+1];
                numberofitems = 0;
                for (int i = 0; i < mGalleryModelList.size(); i++) {
                    if (mContext.imageuri.contains(mGalleryModelList.get(i).url)) {
                        thumbnailsselectionimage[i] = true;
                        numberofitems++;
                    }
                }
            }



		}

	}

	/**
	 * Keeps at most one ad in the list: an earlier ad is unregistered and its entry removed before
	 * the new one is inserted at AD_INDEX. An ad with neither title nor call to action is
	 * ignored.
	 */
	synchronized public void addNativeAd(NativeAd ad) {
		// An ad is accepted when it has a title or a call to action, or both.
		if (ad != null
				&& (ad.getAdTitle() != null || ad.getAdCallToAction() != null)) {
			if (this.ad != null) {
				this.ad.unregisterView();
				// Walks the list backward so that removing an ad entry does not shift entries not
				// yet checked.
				for (int i = mBucketEntryList.size() - 1; i >= 0; i--)
					if (mBucketEntryList.get(i).getFlag())
						mBucketEntryList.remove(i);
				this.ad = null;
				notifyDataSetChanged();

			}
			// The ad is also stored in the static FileTransferMain.ad, which setAdapter reads when
			// it adds the ad to an opened bucket.
			FileTransferMain.ad = ad;
			View adView = viewInflater.inflate(R.layout.ad_unit_new, null);
			inflateAdGalleryNew(ad, adView, mContext);
			mBucketEntryList.add(FileTransferMain.AD_INDEX,
					new BucketEntry(adView, true));
			this.ad = ad;
			notifyDataSetChanged();
		}
	}
	/**
	 * Fills the ad view's icon, title, call to action and AdChoices badge, then sizes them from
	 * the shorter screen side. For example, with a shorter side of 1080 px at density 3.0 the icon
	 * is 1080/3 - 60 = 300 px square, and the unit is 540 px wide and 540 + 90 = 630 px high. Only
	 * the call-to-action view is registered for clicks.
	 */
	public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context context) {
		// Create native UI using the ad metadata.
		LinearLayout adLayout = (LinearLayout) adView
				.findViewById(R.id.adUnitnew);



		ImageView nativeAdIcon = (ImageView) adView
				.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView
				.findViewById(R.id.nativeAdTitle);

		TextView nativeAdCallToAction = (TextView) adView
				.findViewById(R.id.nativeAdCallToAction);

		RelativeLayout adChoiceLayout = (RelativeLayout) adView
				.findViewById(R.id.adChoiceView);

		AdChoicesView adChoicesView = new AdChoicesView(context,
				nativeAd, true);
		adChoiceLayout.addView(adChoicesView);

		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);

		// Setting the Text
		nativeAdTitle.setText(nativeAd.getAdTitle());

		setBitmap(nativeAd, nativeAdIcon);

		nativeAdIcon.getLayoutParams().width = getDimension() / 3 - dpToPx(20);
		nativeAdIcon.getLayoutParams().height = getDimension() / 3 - dpToPx(20);

		adLayout.getLayoutParams().width = getDimension()/2;
		adLayout.getLayoutParams().height = getDimension()/2 + dpToPx(30);

		// Register the CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(adView, clickableViews);
	}
	/**
	 * Same filling as inflateAdGalleryNew, but the call to action is a Button, no AdChoices badge
	 * is added and the icon keeps its layout size.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
		// Create native UI using the ad metadata.
		LinearLayout adLayout = (LinearLayout) adView
				.findViewById(R.id.adUnitnew);

		ImageView nativeAdIcon = (ImageView) adView
				.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView
				.findViewById(R.id.nativeAdTitle);

		Button nativeAdCallToAction = (Button) adView
				.findViewById(R.id.nativeAdCallToAction);

		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);

		// Setting the Text
		nativeAdTitle.setText(nativeAd.getAdTitle());

		// Downloading and setting the ad icon.
		setBitmap(nativeAd, nativeAdIcon);

		adLayout.getLayoutParams().width = getDimension() / 2;
		adLayout.getLayoutParams().height = getDimension() / 2 + dpToPx(30);

		// Registering the layout using native ad object to listen for clicks.
		List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(adView, clickableViews);
	}


	/**
	 * This turns dp into pixels, rounded to nearest; e.g. 20 at density 2.0 gives
	 * 40, and 30 at density 1.5 gives 45.
	 */
	public static int dpToPx(int input) {
		// Reads the density from the static navigation_client, so that activity instance must be
		// set before any ad is sized.
		DisplayMetrics displayMetrics = NavigationActivityClient.navigation_client.getResources().getDisplayMetrics();
		float factor = displayMetrics.density;

		return (int) (input * factor + 0.5f);


	}


	/**
	 * Gets the ad icon on a background thread. If getAdIcon throws, the exception is swallowed and
	 * null is passed to downloadAndDisplayImage on the UI thread.
	 */
	public static void setBitmap(NativeAd ad, final ImageView iv) {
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

	@SuppressLint("NewApi")
	private  static int getDimension() {
		int width, height;
		Display display = NavigationActivityClient.navigation_client.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		if (height > width) {
			return width;
		} else {
			return height;
		}
	}
	/**
	 * Returns false when there is no FileTransferMain instance or no active network, or when the
	 * active network is not connected.
	 */
	private boolean isOnline() {

		boolean isOnline = false;
		if (FileTransferMain.fileTransferMain != null) {
			ConnectivityManager cm = (ConnectivityManager) FileTransferMain.fileTransferMain.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				isOnline = true;
			}
		}
		return isOnline;
	}
	/**
	 * Caches a cell's image, name and checkbox views and is stored as the cell's tag, so a
	 * recycled cell skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView nameTextView;
		CheckedTextView chkbox;

	}
}
