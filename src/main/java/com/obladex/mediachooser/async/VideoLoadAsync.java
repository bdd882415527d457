package com.obladex.mediachooser.async;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dorsalia.filetransfer.BucketGridAdapterVideo;
import com.dorsalia.filetransfer.NavigationActivity;

/**
 * Builds a centre-cropped square video thumbnail of sizePx and shows it in the ImageView.
 * Thumbnails are kept in one LruCache shared by all instances, so rebinding a row after
 * scrolling does not rebuild it. Tagging and painting are ImageLoadAsync's.
 */
public class VideoLoadAsync extends ImageLoadAsync {

	private static LruCache<String, Bitmap> mCache;

	public VideoLoadAsync(NavigationActivity main, ImageView imageView,
			boolean isScrolling, int width, BucketGridAdapterVideo bucketAdapter) {
		super(main, imageView, width);
		// Only one cache is created even if constructors run at once.
		synchronized (VideoLoadAsync.class) {
			if (mCache == null) {
				int memClass = ((ActivityManager) main
						.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
				// an eighth of the app's memory class, in bytes
				mCache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 8) {
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						// Measured in bytes so entries count against the byte limit above.
						return bitmap.getRowBytes() * bitmap.getHeight();
					}
				};
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (params == null || params.length == 0 || params[0] == null || mSize <= 0) {
			return null;
		}
		String path = params[0];
		// The size is part of the key, so the same video at two sizes gets two entries.
		String key = path + "#" + mSize;
		Bitmap cached = mCache.get(key);
		if (cached != null) {
			// The cached bitmap is shared with any view showing it, so it must not be recycled
			// while cached.
			return cached;
		}
		try {
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path,
					MediaStore.Video.Thumbnails.MINI_KIND);
			if (thumbnail == null) {
				return null;
			}
			// The full MINI_KIND frame is recycled once the square crop exists.
			Bitmap cropped = ThumbnailUtils.extractThumbnail(thumbnail, mSize,
					mSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			if (cropped != null) {
				mCache.put(key, cropped);
			}
			return cropped;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}
}
