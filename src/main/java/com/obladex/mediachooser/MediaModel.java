package com.obladex.mediachooser;

/**
 * One grid cell: either a media file (url plus checked status) or a prepared ad view (isAd is
 * true and getObj() returns the view).
 */
public class MediaModel {

	public String url = null;
	public boolean status = false;
	public boolean isAd = false;
	private Object obj = null;

	public MediaModel(String url, boolean status) {
		this.url = url;
		this.status = status;
	}

	/**
	 * A String argument, or a bare null, picks the url constructor instead, leaving isAd false.
	 */
	public MediaModel(Object adView, boolean isAd) {
		this.obj = adView;
		this.isAd = isAd;
	}

	public Object getObj() {
		return obj;
	}
}
