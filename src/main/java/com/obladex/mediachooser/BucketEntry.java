package com.obladex.mediachooser;

/**
 * One media bucket (folder) shown in the bucket grid, or a prepared ad view when getFlag() is
 * true. Entries are equal when their bucket ids are equal, so a list keeps one entry per bucket.
 */
public class BucketEntry {

	public int bucketId;
	public String bucketName;
	public String bucketUrl = null;
	private boolean flag = false;
	private Object obj = null;

	public BucketEntry(int bucketId, String bucketName, String bucketUrl,
			boolean flag) {
		this.bucketId = bucketId;
		// A null name becomes "" so callers can use bucketName without a null check.
		this.bucketName = bucketName == null ? "" : bucketName;
		this.bucketUrl = bucketUrl;
		this.flag = flag;
	}

	/**
	 * Ad entries keep bucketId 0, so they equal each other and any bucket whose id is 0.
	 */
	public BucketEntry(Object adView, boolean flag) {
		this.bucketName = "";
		this.obj = adView;
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	public Object getObj() {
		return obj;
	}

	/**
	 * Matches equals, which compares only bucketId.
	 */
	@Override
	public int hashCode() {
		return bucketId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BucketEntry)) {
			return false;
		}
		return bucketId == ((BucketEntry) o).bucketId;
	}
}
