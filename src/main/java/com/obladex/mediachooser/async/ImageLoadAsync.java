package com.obladex.mediachooser.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.dorsalia.filetransfer.R;

/**
 * Decodes the image file at the given path into a centre-cropped square of sizePx and shows it
 * in the ImageView. The path is only known once the task runs, so the ImageView is tagged with
 * the task itself when the task is created (at bind time): only the task created last for a view
 * may paint it, and a stale result from a recycled row is dropped. If the newest load fails the
 * placeholder is shown.
 */
public class ImageLoadAsync extends MediaAsync<String, String, Bitmap> {

	ImageView mImageView;
	int mSize;

	public ImageLoadAsync(Context context, ImageView imageView, int size) {
		mImageView = imageView;
		mSize = size;
		// Tagging here, not when the task runs, makes the task created last the owner of the view.
		imageView.setTag(this);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (params == null || params.length == 0 || params[0] == null || mSize <= 0) {
			return null;
		}
		String path = params[0];
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the dimensions; no pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// A missing or undecodable file leaves the sizes non-positive, so the placeholder is
			// shown.
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			// largest power of two that keeps both sides at least mSize
			int sample = 1;
			// Example: 4000x3000 with mSize 200 stops at sample 8 (500x375), since 16 would give
			// 187 rows.
			while (options.outWidth / (sample * 2) >= mSize
					&& options.outHeight / (sample * 2) >= mSize) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap decoded = BitmapFactory.decodeFile(path, options);
			if (decoded == null) {
				return null;
			}
			// The decoded bitmap is recycled because a new cropped one is returned.
			return ThumbnailUtils.extractThumbnail(decoded, mSize, mSize,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (OutOfMemoryError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A newer task has taken this view; drop the stale result.
		if (mImageView.getTag() != this) {
			return;
		}
		if (result != null) {
			mImageView.setImageBitmap(result);
		} else {
			mImageView.setImageResource(R.drawable.imagebackground);
		}
	}
}
