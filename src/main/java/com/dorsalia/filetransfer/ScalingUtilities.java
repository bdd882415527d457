package com.dorsalia.filetransfer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales bitmaps to a destination size, cropping to the destination aspect ratio. The result is
 * always a new bitmap, so the caller may recycle the source.
 */
public class ScalingUtilities {

	/**
	 * CROP, the one scaling the adapters ask for, fills the destination and cuts the overflow
	 * evenly from both sides.
	 */
	public enum ScalingLogic {
		CROP
	}

	public ScalingUtilities() {
	}

	/**
	 * Crops the source to the destination aspect ratio, then scales that region to exactly
	 * dstWidth x dstHeight.
	 */
	public Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		int srcWidth = unscaledBitmap.getWidth();
		int srcHeight = unscaledBitmap.getHeight();
		Rect srcRect;
		Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);

		float srcAspect = (float) srcWidth / (float) srcHeight;
		float dstAspect = (float) dstWidth / (float) dstHeight;

		// A wider source keeps its full height and loses equal strips left and right. Example:
		// 400x200 into 100x100 gives width 200, left 100, source rect 100..300.
		if (srcAspect > dstAspect) {
			// At least one pixel, so the source rect is never empty.
			int width = Math.max(1, Math.round(srcHeight * dstAspect));
			int left = (srcWidth - width) / 2;
			srcRect = new Rect(left, 0, left + width, srcHeight);
		} else {
			int height = Math.max(1, Math.round(srcWidth / dstAspect));
			int top = (srcHeight - height) / 2;
			srcRect = new Rect(0, top, srcWidth, top + height);
		}

		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}
}
