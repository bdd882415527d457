/*
 * Backs a two-column media grid for one bucket: each cell shows a thumbnail, the file's size and a
 * check toggle, and native ad rows are mixed into the same list. Tapping a cell's check or image
 * flips its selection in state shared with other code: the url list and total size on
 * NavigationActivity, plus the BucketGridAdapter's per-position flags and selected counter. When
 * every non-ad row is selected, the bucket id joins imageBucketList, and it is dropped again on
 * deselection. addNativeAd swaps a ready-made ad view in at a fixed index, and the static helpers
 * fill and size that view from the smaller screen side.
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

public class GridViewAdapter extends ArrayAdapter<MediaModel> {
	/**
	 * Screen width in pixels, re-read each time a cell is inflated; cells are sized to half of it
	 * and thumbnails decoded at a third.
	 */
	private int mWidth;
	private boolean mIsFromVideo;
	private List<MediaModel> mGalleryModelList;
	/**
	 * Its imageuri list decides whether a row counts as selected, both when binding and when a tap
	 * chooses which way to toggle.
	 */
	private NavigationActivity main;
	/**
	 * Summary labels found in the grid's grandparent whenever a cell is inflated; every toggle
	 * rewrites them with the photo count and total size.
	 */
	TextView image_selected;
	TextView total_select_info;
	LayoutInflater viewInflater;
	/**
	 * Holds selection state that outlives this adapter: thumbnailsselectionimage is indexed by
	 * position, and numberofitems counts selected rows in the bucket.
	 */
	BucketGridAdapter bucketAdapter;
	private String bucketName;
	private int bucketId;
	int numberofitem = 0;
	/**
	 * The ad currently inserted in the list, or null; while set, the all-selected check subtracts
	 * its row from the list size.
	 */
	private NativeAd ad;
	private AdChoicesView adChoicesView;

	public GridViewAdapter(NavigationActivity context, int resource,
			List<MediaModel> categories, boolean isFromVideo,
			BucketGridAdapter bucketadapter, String bucketName, int bucketid) {
		super(context, resource, categories);
		// getCount and getItem read this same list, so rows that addNativeAd inserts or removes
		// show up after notifyDataSetChanged.
		this.mGalleryModelList = categories;
		main = context;
		mIsFromVideo = isFromVideo;
		this.bucketAdapter = bucketadapter;
		this.bucketName = bucketName;
		this.bucketId = bucketid;
		viewInflater = LayoutInflater.from(main);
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
	 * Formats a byte count with 1024-based steps and two decimals; exact 1024, 1048576 and
	 * 1073741824 print as "1 KB", "1 MB" and "1 GB". For example, 1536 gives 1.5 and "1.50 KB",
	 * and 5000000 / 1048576 = 4.768 gives "4.77 MB". Anything at or above 1 GB stays in GB, and a
	 * negative value falls into the first branch, so -10 prints "-10 Byte".
	 */
	public String setBytes(long size_file) {
		float c = 0, x = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		String ret_str = null;
		if (size_file < 1024) {
			ret_str = size_file + " Byte";
		} else {
			if (size_file < 1048576) {
				if (size_file == 1024)
					ret_str = "1 KB";
				else {
					x = (float) (size_file / 1024.00);
					ret_str = df.format(x) + " KB";
				}
			} else if (size_file < 1073741824) {
				if (size_file == 1048576)
					ret_str = "1 MB";
				else {
					c = (float) (size_file / 1048576.00);
					ret_str = df.format(c) + " MB";
				}
			} else {
				if (size_file == 1073741824)
					ret_str = "1 GB";
				else {
					c = (float) (size_file / 1073741824.00);
					ret_str = df.format(c) + " GB";
				}
			}
		}

		return ret_str;

	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = null;
		// Rows whose model has isAd set carry a ready-made view (an inserted native ad); it is
		// returned as is and never goes through the holder or recycling path.
		if (mGalleryModelList.get(position).isAd) {
			view = (View) mGalleryModelList.get(position).getObj();
		} else {
			ViewHolder holder = null;
			// A null convertView is inflated fresh, and a recycled RelativeLayout reuses its
			// tagged holder. Any other recycled view, or one without a tag, is thrown away and a
			// new cell is inflated, so an ad view is never rebound as a media cell.
			if (convertView == null) {
				mWidth = main.getResources().getDisplayMetrics().widthPixels;
				// 2 columns
				convertView = (View) viewInflater.inflate(
						R.layout.view_grid_item_media_chooser, parent, false);
				holder = new ViewHolder();

				holder.checkBoxTextView = (CheckedTextView) convertView
						.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
				holder.sizeTextView = (TextView) convertView
						.findViewById(R.id.size);
				View grandParent = (View) parent.getParent();
				image_selected = (TextView) grandParent
						.findViewById(R.id.iinfo);
				total_select_info = (TextView) grandParent
						.findViewById(R.id.tinfo);

				convertView.setTag(holder);
			} else if (convertView instanceof RelativeLayout) {
				if (convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();

				} else {
					mWidth = main.getResources().getDisplayMetrics().widthPixels;
					// 2 columns
					convertView = (View) viewInflater.inflate(
							R.layout.view_grid_item_media_chooser, parent,
							false);
					holder = new ViewHolder();

					holder.checkBoxTextView = (CheckedTextView) convertView
							.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

					holder.imageView = (ImageView) convertView
							.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
					holder.sizeTextView = (TextView) convertView
							.findViewById(R.id.size);
					View grandParent = (View) parent.getParent();
					image_selected = (TextView) grandParent
							.findViewById(R.id.iinfo);
					total_select_info = (TextView) grandParent
							.findViewById(R.id.tinfo);
					convertView.setTag(holder);
				}
			} else {

				mWidth = main.getResources().getDisplayMetrics().widthPixels;
				// 2 columns
				convertView = (View) viewInflater.inflate(
						R.layout.view_grid_item_media_chooser, parent, false);
				holder = new ViewHolder();

				holder.checkBoxTextView = (CheckedTextView) convertView
						.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
				holder.sizeTextView = (TextView) convertView
						.findViewById(R.id.size);
				View grandParent = (View) parent.getParent();
				image_selected = (TextView) grandParent
						.findViewById(R.id.iinfo);
				total_select_info = (TextView) grandParent
						.findViewById(R.id.tinfo);

				convertView.setTag(holder);
			}
			// The cast requires the image's parent in view_grid_item_media_chooser to be a
			// RelativeLayout. Width and height are both half the screen, so a 1080 px screen gives
			// 540 x 540.
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView
					.getLayoutParams();

			// setting width and height
			imageParams.width = mWidth / 2;
			imageParams.height = mWidth / 2;

			holder.imageView.setLayoutParams(imageParams);
			// File.length returns 0 for a missing file, which shows "0 Byte". The catch covers
			// exceptions such as a null url, where new File(null) throws.
			try {

				File file = new File(mGalleryModelList.get(position).url);

				holder.sizeTextView.setText(setBytes(file.length()));
			} catch (Exception e) {
				holder.sizeTextView.setText("0 byte");
			}
			// A new loader starts on every bind and runs on the MediaAsync pool, decoding at a
			// third of the screen width.
			ImageLoadAsync loadAsync = new ImageLoadAsync(main,
					holder.imageView, mWidth / 3);

			loadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,
					mGalleryModelList.get(position).url);

			// The click listeners below need an effectively final copy of holder.
			final ViewHolder finalHolder = holder;

			// Toggles one row. Membership of its url in main.imageuri picks the direction, and
			// each direction updates the bucket flag, the shared url list, the running total, both
			// labels and the bucket counter together. Any of these left out would put the grid,
			// the summary and the bucket grid out of step.
			holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckedTextView cb = (CheckedTextView) v;
					cb.getId();

					if (main.imageuri
							.contains(mGalleryModelList.get(position).url)) {
						finalHolder.checkBoxTextView.setChecked(false);
						// thumbnailsselectionimage is indexed by this adapter's position, ad row
						// included, as the bucket adapter fills it.
						bucketAdapter.thumbnailsselectionimage[position] = false;

						if (NavigationActivity.navigation.imageuri
								.contains(mGalleryModelList.get(position).url))
							NavigationActivity.navigation.imageuri
									.remove(mGalleryModelList.get(position).url);
						NavigationActivity.total_file_size -= new File(
								mGalleryModelList.get(position).url).length();
						// A count of 0 or 1 uses the singular, so an empty selection reads "0
						// Photo".
						if (NavigationActivity.navigation.imageuri.size() <= 1)
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photo");
						else
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photos");
						total_select_info.setText(setBytes(NavigationActivity.total_file_size));

						bucketAdapter.numberofitems--;
						// On deselect, bucketId is removed whenever the counter differs from the
						// full list size.
						if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
							if (NavigationActivity.navigation.imageBucketList
									.contains(bucketId)) {
								// indexOf is needed because bucketId is an int, and remove(int)
								// would otherwise remove by index, not by value.
								NavigationActivity.navigation.imageBucketList
										.remove(NavigationActivity.navigation.imageBucketList
												.indexOf(bucketId));
							}
						}

					} else {
						finalHolder.checkBoxTextView.setChecked(true);
						bucketAdapter.thumbnailsselectionimage[position] = true;

						if (!NavigationActivity.navigation.imageuri
								.contains(mGalleryModelList.get(position).url))
							NavigationActivity.navigation.imageuri
									.add(mGalleryModelList.get(position).url);

						// Adds the file's current length, so the total stays consistent only if
						// the file size doesn't change between select and deselect.
						NavigationActivity.total_file_size = NavigationActivity.total_file_size
								+ new File(mGalleryModelList.get(position).url)
										.length();
						if (NavigationActivity.navigation.imageuri.size() <= 1)
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photo");
						else
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photos");
						total_select_info.setText(setBytes(NavigationActivity.total_file_size));

						bucketAdapter.numberofitems++;
						// With an ad row present, one entry is not selectable. For example, 10
						// entries including the ad means the bucket joins when the counter reaches
						// 9, and the contains check keeps it from being added twice.
						if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
							if (!NavigationActivity.navigation.imageBucketList
									.contains(bucketId)) {
								NavigationActivity.navigation.imageBucketList
										.add(bucketId);
							}
						}
					}
				}
			});

			// Tapping the image toggles the same way as the check, using the same shared state.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("GridViewAdapter", "numberofitem==" + numberofitem);
					if (main.imageuri.contains(mGalleryModelList.get(position).url)) {
						bucketAdapter.thumbnailsselectionimage[position] = false;

						if (NavigationActivity.navigation.imageuri
								.contains(mGalleryModelList.get(position).url))
							NavigationActivity.navigation.imageuri
									.remove(mGalleryModelList.get(position).url);
						finalHolder.checkBoxTextView.setChecked(false);
						NavigationActivity.total_file_size -= new File(
								mGalleryModelList.get(position).url).length();
						if (NavigationActivity.navigation.imageuri.size() <= 1)
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photo");
						else
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photos");

						total_select_info.setText(setBytes(NavigationActivity.total_file_size));
						bucketAdapter.numberofitems--;
						if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
							if (NavigationActivity.navigation.imageBucketList
									.contains(bucketId)) {
								NavigationActivity.navigation.imageBucketList
										.remove(NavigationActivity.navigation.imageBucketList
												.indexOf(bucketId));
							}
						}

					} else {
						bucketAdapter.thumbnailsselectionimage[position] = true;

						if (!NavigationActivity.navigation.imageuri
								.contains(mGalleryModelList.get(position).url))
							NavigationActivity.navigation.imageuri
									.add(mGalleryModelList.get(position).url);
						finalHolder.checkBoxTextView.setChecked(true);
						NavigationActivity.total_file_size = NavigationActivity.total_file_size
								+ new File(mGalleryModelList.get(position).url)
										.length();

						if (NavigationActivity.navigation.imageuri.size() <= 1)
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photo");
						else
							image_selected
									.setText(NavigationActivity.navigation.imageuri
											.size() + " Photos");
						total_select_info.setText(setBytes(NavigationActivity.total_file_size));

						// On select, currentPath is removed from imageBucketList when the list
						// size equals numberofitem.
						if (mGalleryModelList.size() == numberofitem) {

							NavigationActivity.navigation.imageBucketList
									.remove(NavigationActivity.navigation.currentPath);
						}

						bucketAdapter.numberofitems++;
						if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
							if (!NavigationActivity.navigation.imageBucketList
									.contains(bucketId)) {
								NavigationActivity.navigation.imageBucketList
										.add(bucketId);
							}
						}
					}
				}
			});
			// The model's status is set first but then overwritten by membership in main.imageuri,
			// so the shared url list decides the shown check state.
			holder.checkBoxTextView
					.setChecked(mGalleryModelList.get(position).status);
			if (main.imageuri.contains(mGalleryModelList.get(position).url))
				holder.checkBoxTextView.setChecked(true);
			else
				holder.checkBoxTextView.setChecked(false);

			view = convertView;
		}
		return view;
	}

	/**
	 * Accepts only an ad with a title or a call to action. Any ad already shown is unregistered
	 * and its row at AD_INDEX is removed before the new one is inserted, so at most one ad row
	 * comes from this method. AD_INDEX must not exceed the list size, or List.add(index, ...)
	 * throws IndexOutOfBoundsException.
	 */
	public synchronized void addNativeAd(NativeAd ad) {

		if (ad != null
				&& (ad.getAdTitle() != null || ad.getAdCallToAction() != null)) {
			if (this.ad != null) {
				this.ad.unregisterView();
				mGalleryModelList.remove(FileTransferMain.AD_INDEX);
				this.ad = null;
				this.notifyDataSetChanged();

			}
			FileTransferMain.ad = ad;

			// Inflated with no parent, because the view is handed to getView later as a finished
			// row.
			View adView = viewInflater.inflate(
					R.layout.ad_unit_new, null);

			inflateAdGalleryNew(ad, adView, NavigationActivity.navigation);
			// The true flag marks the row as an ad, and getView then returns adView itself for
			// that position.
			mGalleryModelList.add(FileTransferMain.AD_INDEX, new MediaModel(
					adView, true));
			this.ad = ad;

			this.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the ad view from the NativeAd and adds an AdChoicesView into the adChoiceView
	 * container. It sizes the icon to a third of the smaller screen side minus 20 dp, and the
	 * container to half that side wide and half plus 30 dp tall. For example, a 1080 px side at
	 * density 3 gives a 300 px icon and a 540 x 630 container. Only the call-to-action view is
	 * registered as clickable.
	 */
	public static void inflateAdGalleryNew(final NativeAd nativeAd,
			View adView, Context currentActivity) {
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
		AdChoicesView adChoicesView = new AdChoicesView(currentActivity,
				nativeAd, true);
		adChoiceLayout.addView(adChoicesView);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		setBitmap(nativeAd, nativeAdIcon);
		nativeAdIcon.getLayoutParams().width = (getDimension() / 3)
				- dpToPx(20);
		nativeAdIcon.getLayoutParams().height = (getDimension() / 3)
				- dpToPx(20);
		adLayout.getLayoutParams().width = getDimension() / 2;
		adLayout.getLayoutParams().height = (getDimension() / 2)
				+ dpToPx(30);

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(adView, clickableViews);
	}

	/**
	 * Same binding as inflateAdGalleryNew, but without AdChoices or icon sizing. The
	 * call-to-action view must be a Button in this layout, or the cast fails.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView,
			Context currentActivity) {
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
		nativeAdTitle.setText(nativeAd.getAdTitle());
		setBitmap(nativeAd, nativeAdIcon);
		adLayout.getLayoutParams().width = getDimension() / 2;
		adLayout.getLayoutParams().height = (getDimension() / 2)
				+ dpToPx(30);
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(adView, clickableViews);
	}

	/**
	 * Converts dp to pixels: multiply by display density and round; for example
	 * 20 dp at density 3.0 gives 60 px.
	 */
	public static int dpToPx(int input) {
		// Reads density from the activity in NavigationActivity.navigation, so that reference must
		// be set before any ad is sized; getDimension has the same precondition.
		float scale = NavigationActivity.navigation.getResources()
				.getDisplayMetrics().density;
		int dpAsPixels = (int) (input * scale + 0.5f);
		return dpAsPixels;
	}

	public static void setBitmap(final NativeAd ad, final ImageView imageView) {
		// The icon is fetched off the UI thread, and any exception there leaves it null.
		// onPostExecute runs on the UI thread and passes the result to downloadAndDisplayImage.
		new AsyncTask<Void, Void, NativeAd.Image>() {
			@Override
			protected NativeAd.Image doInBackground(Void... voids) {
				NativeAd.Image image = null;
				try {
					image = ad.getAdIcon();
				} catch (Exception e) {

				}
				return image;
			}

			@Override
			protected void onPostExecute(NativeAd.Image image) {
				super.onPostExecute(image);
				NativeAd.downloadAndDisplayImage(image, imageView);
			}
		}.execute();
	}

	// smaller side of the screen
	@SuppressLint("NewApi")
	private static int getDimension() {
		Display display = NavigationActivity.navigation.getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// A 1080 x 1920 display returns 1080 in either orientation, so ad sizes don't change on
		// rotation.
		if (width > height)
			return height;
		else
			return width;
	}

	/**
	 * Builds a cell exactly as getView's inflate branches do, but Java passes references by value,
	 * so the new view and holder never reach the caller. Its visible effects are the refreshed
	 * mWidth, the two summary labels and the tag on the discarded view.
	 */
	public void tempForReuse(View convertView, ViewGroup parent,
			ViewHolder holder) {
		mWidth = main.getResources().getDisplayMetrics().widthPixels;
		// 2 columns
		convertView = (View) viewInflater.inflate(
				R.layout.view_grid_item_media_chooser, parent, false);
		holder = new ViewHolder();

		holder.checkBoxTextView = (CheckedTextView) convertView
				.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

		holder.imageView = (ImageView) convertView
				.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
		holder.sizeTextView = (TextView) convertView.findViewById(R.id.size);
		View grandParent = (View) parent.getParent();
		image_selected = (TextView) grandParent.findViewById(R.id.iinfo);
		total_select_info = (TextView) grandParent.findViewById(R.id.tinfo);

		convertView.setTag(holder);
	}

	/**
	 * Caches a cell's three child views and is stored as the view's tag, so recycled cells skip
	 * the findViewById lookups.
	 */
	class ViewHolder {
		TextView sizeTextView;
		CheckedTextView checkBoxTextView;
		ImageView imageView;

	}

}
