package com.obladex.mediachooser;

/**
 * One grid cell: either a media file (url plus checked status) or a prepared ad view (b is
 * true and getObj() returns the view).
 */
public class MediaModel {

	public String url = null;
	public boolean status = false;
	public boolean b = false;
	private Object obj = null;

	public MediaModel(String url, boolean status) {
		this.url = url;
		this.status = status;
	}

	public MediaModel(Object adView, boolean b) {
		this.obj = adView;
		this.b = b;
	}

	public Object getObj() {
		return obj;
	}
}
