/*
 * Holds the state of one transfer together with the widgets that show it, so a transfer thread and
 * the UI can share one object. Callers attach text views, progress bars, a send button and a
 * layout through the setters, and later fetch them back to update the screen. The state, progress,
 * file name and size fields record how far the transfer has got. Every method reads or writes
 * exactly one field, and the progress bars, state and progress values are volatile, so a write
 * made on one thread is seen by readers on another.
 */
package com.dorsalia.filetransfer;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadInfo {


    private TextView fileName_textView_receive;

    private TextView fileName_textView_send;

    private TextView percent_and_total_textview;
    /**
     * Volatile, so a thread that reads a bar sees the reference most recently stored by another
     * thread.
     */
    private volatile ProgressBar mProgressBar_send		= null;
    private volatile ProgressBar mProgressBar_receive	= null;
    private LinearLayout linearv = null;

    public TextView getPercent_and_total_textview() {
        return percent_and_total_textview;
    }

    public void setPercent_and_total_textview(
            TextView percent_and_total_textview) {
        this.percent_and_total_textview = percent_and_total_textview;
    }



    private Button send_button;

    public Button getSend_button() {
        return send_button;
    }

    public void setSend_button(Button send_button) {
        this.send_button = send_button;
    }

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
    public enum DownloadState {
        NOT_STARTED, QUEUED, DOWNLOADING, COMPLETE
    }

    /**
     * Starts as NOT_STARTED; volatile, so a state change made on one thread is visible on others
     * without locking.
     */
    private volatile DownloadState	mDownloadState	= DownloadState.NOT_STARTED;

    /**
     * Starts as an empty string, so getFilename returns null only if setFileName was given null.
     */
    private String					mFilename		= "";


    /**
     * Sent progress starts at zero, but mProgress_receive starts null. getProgress_receive
     * therefore returns null until setProgress_receive is called, and unboxing it to long before
     * then throws a NullPointerException.
     */
    private volatile Long			mProgress		= 0L;
    private volatile Long			mProgress_receive;


    /**
     * A plain long, not volatile, so unlike the progress fields a size written on one thread has
     * no visibility guarantee on another.
     */
    private long					mFileSize		= 0;


    public void setDownloadState(final DownloadState state) {
        this.mDownloadState = state;
    }

    public DownloadState getDownloadState() {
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

    public LinearLayout getLinearLayout() {
        return linearv;
    }

    public void setLinearLayout(LinearLayout linearv) {
        this.linearv = linearv;
    }




}
