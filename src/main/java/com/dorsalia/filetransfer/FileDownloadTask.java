package com.dorsalia.filetransfer;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

/**
 * Polls a SenderThread for bytes sent and maps them to a 0-100 progress value shown on the send
 * progress bar. The sending twin of FileDownloadTaskReceiver.
 */
public class FileDownloadTask extends AsyncTask<Void, Long, Void> {

	private static final String TAG = FileDownloadTask.class.getSimpleName();
	final DownloadInfo mInfo;
	SenderThread sender;
	int count = 0;
	private long unit;

	public FileDownloadTask(DownloadInfo info, Long unit, SenderThread sender) {
		mInfo = info;
		this.unit = unit;
		this.sender = sender;
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		ProgressBar bar = mInfo.getProgressBar_send();
		if (bar != null) {
			bar.setProgress(count);
			bar.invalidate();
			mInfo.getFileName_TextView_send().setText(sender.getFileName());
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(TAG, "Starting upload for " + mInfo.getFilename());

		mInfo.setDownloadState(DownloadInfo.DownloadState.DOWNLOADING);

		while (count < 100) {
			try {
				Thread.sleep(25);
				// unit is 1/100 of the batch size, so this is the percentage sent
				count = (int) (sender.getFileSendingInfo() / unit);
				mInfo.setProgress((long) count);
				mInfo.setFileName(sender.getFileName());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			publishProgress((long) count);
		}

		mInfo.setDownloadState(DownloadInfo.DownloadState.COMPLETE);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		mInfo.setDownloadState(DownloadInfo.DownloadState.COMPLETE);
	}
}
