/*
 * Holds the receive-side state of one transfer along with the views that display it, as plain
 * fields behind getters and setters. The state, progress, file name and size fields follow the
 * same rules as the send-side holder: the state and progress values are volatile, and the size is
 * not. On top of those it stores a unit_of_progress step and a text view for percent and size. It
 * has no button or layout reference.
 */
package com.dorsalia.filetransfer;

import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadInfoReceive {

	private TextView fileName_textView_receive;

	private TextView fileName_textView_send;

	private TextView percent_and_size_textview;

	public TextView getPercent_and_size_textview() {
		return percent_and_size_textview;
	}

	public void setPercent_and_size_textview(TextView percent_and_size_textview) {
		this.percent_and_size_textview = percent_and_size_textview;
	}

	/**
	 * Package-private and not volatile; it defaults to 0 until setUnit_of_progress is called.
	 */
	long unit_of_progress;

	public long getUnit_of_progress() {
		return unit_of_progress;
	}

	public void setUnit_of_progress(long unit_of_progress) {
		this.unit_of_progress = unit_of_progress;
	}

	private volatile ProgressBar mProgressBar_send = null;
	private volatile ProgressBar mProgressBar_receive = null;



	public ProgressBar getProgressBar_send() {
		return mProgressBar_send;
	}

	public void setProgressBar_send(ProgressBar mProgressBar_send) {
		this.mProgressBar_send = mProgressBar_send;
	}

	public TextView getFileName_TextView_send() {
		return fileName_textView_send;
	}

	public void setFileName_TextView_send(TextView fileName_TextView) {
		this.fileName_textView_send = fileName_TextView;
	}

	public ProgressBar getProgressBar_receive() {
		return mProgressBar_receive;
	}

	public void setProgressBar_receive(ProgressBar mProgressBar_receive) {
		this.mProgressBar_receive = mProgressBar_receive;
	}

	public TextView getFileName_TextView_receive() {
		return fileName_textView_receive;
	}

	public void setFileName_TextView_receive(TextView fileName_TextView) {
		this.fileName_textView_receive = fileName_TextView;
	}

	/* *
	 * An enumeration that defines the different states that a download can be
	 * in
	 */
	public enum DownloadStateReceive {
		NOT_STARTED, QUEUED, DOWNLOADING, COMPLETE
	}

	/**
	 * Uses this class's own DownloadStateReceive enum, so its values cannot be assigned to a
	 * DownloadInfo state.
	 */
	private volatile DownloadStateReceive mDownloadState = DownloadStateReceive.NOT_STARTED;

	private String mFilename = "";

	/**
	 * mProgress starts at 0L, while mProgress_receive starts null. Unboxing the value from
	 * getProgress_receive before it is set throws a NullPointerException.
	 */
	private volatile Long mProgress = 0L;
	private volatile Long mProgress_receive;

	private long mFileSize = 0;

	public void setDownloadState(final DownloadStateReceive state) {
		this.mDownloadState = state;
	}

	public DownloadStateReceive getDownloadState() {
		return this.mDownloadState;
	}

	public Long getProgress() {
		return this.mProgress;
	}

	public void setProgress(final Long progress) {
		this.mProgress = progress;
	}

	public Long getProgress_receive() {
		return this.mProgress_receive;
	}

	public void setProgress_receive(final Long progress) {
		this.mProgress_receive = progress;
	}

	public long getFileSize() {
		return this.mFileSize;
	}

	public void setFileSize(final long size) {
		this.mFileSize = size;
	}

	public void setFileName(final String filename) {
		this.mFilename = filename;
	}

	public String getFilename() {
		return this.mFilename;
	}

}
