package com.obladex.mediachooser;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.dorsalia.filetransfer.BucketGridAdapterVideoClient;
import com.dorsalia.filetransfer.GridViewAdapterVideoClient;
import com.dorsalia.filetransfer.NavigationActivityClient;
import com.dorsalia.filetransfer.R;

import java.util.ArrayList;

/**
 * Keeps video thumbnails in memory keyed by file path and builds missing ones on background tasks.
 */
public class GalleryCacheClient {
	NavigationActivityClient mainActivity;
	BucketGridAdapterVideoClient bucketVideo;
	private LruCache<String, Bitmap> mBitmapCache;
	private ArrayList<String> mCurrentTasks;
	private int mMaxWidth;

	public GalleryCacheClient(int maxSize, int maxWidth, int maxHeight,
			NavigationActivityClient mainActivity, BucketGridAdapterVideoClient bucketVideo) {

		mMaxWidth = maxWidth;
		this.mainActivity = mainActivity;
		this.bucketVideo = bucketVideo;

		mBitmapCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than number
				// of items.
				return bitmap.getHeight() * bitmap.getWidth() * 4;
			}

		};

		mCurrentTasks = new ArrayList<String>();
	}

	/**
	 * Add a Bitmap to the Memory Cache
	 * 
	 * @param key
	 * @param bitmap
	 */
	private void addBitmapToCache(String key, Bitmap bitmap) {
		// First writer wins; a key that is already cached is not replaced.
		if (getBitmapFromCache(key) == null) {
			mBitmapCache.put(key, bitmap);
		}
	}

	/**
	 * Fetches a Bitmap from the Cache
	 * 
	 * @param key
	 * @return bitmap
	 */
	private Bitmap getBitmapFromCache(String key) {
		return mBitmapCache.get(key);
	}

	/**
	 * Fetches a Bitmap from the Cache for the ImageView whose key matches the
	 * one provided. If the Bitmap is not present in the cache then this method
	 * calls a task to evaluate the Bitmap
	 * 
	 * @param imageKey
	 *            - The key used to identify the ImageView and the Cache entry
	 * @param imageView
	 *            - The ImageView to populate
	 * @param isScrolling
	 *            - Flag indicating the Grid View is flinging, if so then don't
	 *            start processing for images not cached
	 */
	public void loadBitmap(NavigationActivityClient main, String imageKey,
			ImageView imageView, boolean isScrolling) {

		final Bitmap bitmap = getBitmapFromCache(imageKey);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {

			imageView.setImageResource(R.drawable.imagebackground);

			// Don't add task if currently flinging, or if there is already a
			// task running for this ImageView
			if (!isScrolling && !(mCurrentTasks.contains(imageKey))) {
				BitmapLoaderTask task;
				// The adapter to refresh is chosen by the activity's current mode when the task
				// starts, not by the bucketVideo field.
				if (main.flag_isshowallbucekets == 1) {
					task = new BitmapLoaderTask(imageKey,
							main.mBucketAdaptervideo);
					task.execute();
				}
				else {
					task = new BitmapLoaderTask(imageKey, main.mGridAdapterVideo);
					task.execute();
				}
			}

		}
	}

	/**
	 * Clears the Memory Cache by removing all Bitmaps
	 */
	public void clear() {
		mBitmapCache.evictAll();

	}

	/**
	 * This task performs the Thumbnail Bitmap generation for the ImageView in
	 * the background thread.
	 */
	private class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {

		private String mImageKey;
		private GridViewAdapterVideoClient mAdapter;
		private BucketGridAdapterVideoClient mBucketGridAdapter;

		/**
		 * Constructor
		 * 
		 * @param imageKey
		 *            - The key identifying the resource. This can be a resource
		 *            Id that is converted into a String or the fully qualified
		 *            path for the image on the disk
		 * @param adapter
		 *            - The Adapter for the Grid View to notify of an update
		 */
		public BitmapLoaderTask(String imageKey, GridViewAdapterVideoClient adapter) {
			mAdapter = adapter;
			mImageKey = imageKey;
		}

		public BitmapLoaderTask(String imageKey,
				BucketGridAdapterVideoClient bucketgridadapter) {
			mBucketGridAdapter = bucketgridadapter;
			mImageKey = imageKey;

		}

		/**
		 * Add the image to currently tasks being processed
		 */
		@Override
		protected void onPreExecute() {

			mCurrentTasks.add(mImageKey);
		}

		/**
		 * Evaluate the Thumbnail Bitmap
		 */
		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;

			try {
				Bitmap croppedImage;

				// thumbnail kind 2 = full screen
				Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mImageKey, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
				Log.i("Gallery cache", "bitmap is not null=" + thumbnail);

				if (thumbnail != null) {
					croppedImage = Bitmap.createScaledBitmap(thumbnail, mMaxWidth,
							mMaxWidth, false);
					addBitmapToCache(mImageKey, croppedImage);
					bitmap = croppedImage;
				}
			} catch (Exception e) {

				if (e != null) {
					e.printStackTrace();
				}
			}

			return bitmap;
		}

		/**
		 * Once the the image Bitmap has been generated then the ImageView is
		 * updated
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			mCurrentTasks.remove(mImageKey);

			// A failed load leaves no cache entry and refreshes nothing, so the placeholder stays
			// until a later load starts a new task.
			if (bitmap != null) {

				if (mAdapter != null) {
					Log.i("gallerycache", "mAdapter=" + mAdapter);
					mAdapter.notifyDataSetChanged();
				} else {
					Log.i("gallerycache", "mBucketGridAdapter="
							+ mBucketGridAdapter);
					// This branch assumes the bucket adapter was set whenever the grid adapter was
					// not.
					mBucketGridAdapter.notifyDataSetChanged();
				}
			}

		}

	}
}
