package com.obladex.mediachooser.async;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;

import com.dorsalia.filetransfer.BucketGridAdapterVideoClient;
import com.dorsalia.filetransfer.NavigationActivityClient;
import com.obladex.mediachooser.GalleryCacheClient;

/**
 * Hands a video path to the GalleryCacheClient shared by all instances. The cache shows the
 * thumbnail when it has it, otherwise builds it and refreshes the adapter, and the next bind
 * then finds it. One cache for all tasks is required: a cache per task would always miss.
 */
public class VideoLoadAsyncClient extends MediaAsync<String, String, String> {

	private static GalleryCacheClient mCache;

	private NavigationActivityClient mMain;
	private ImageView mImageView;
	private boolean mIsScrolling;

	public VideoLoadAsyncClient(NavigationActivityClient main, ImageView imageView,
			boolean isScrolling, int width, BucketGridAdapterVideoClient bucketAdapter) {
		mMain = main;
		mImageView = imageView;
		mIsScrolling = isScrolling;
		// Only one cache is created even if constructors run at once; width, main and
		// bucketAdapter come from the first instance and later values are ignored.
		synchronized (VideoLoadAsyncClient.class) {
			if (mCache == null) {
				int memClass = ((ActivityManager) main
						.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
				// an eighth of the app's memory class, in bytes
				mCache = new GalleryCacheClient(1024 * 1024 * memClass / 8, width,
						width, main, bucketAdapter);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Needs at least one parameter; the path passes through unchanged.
		return params[0];
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread, so the cache may touch the view and the adapter.
		mCache.loadBitmap(mMain, result, mImageView, mIsScrolling);
	}
}
