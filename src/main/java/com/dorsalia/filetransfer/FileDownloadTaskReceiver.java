package com.dorsalia.filetransfer;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

/**
 * Polls a ReceiverThread for bytes received and maps them to a 0-100 progress value shown on the
 * receive progress bar.
 */
public class FileDownloadTaskReceiver extends AsyncTask<Void, Long, Void> {

	private static final String TAG = FileDownloadTask.class.getSimpleName();
	final DownloadInfoReceive mInfo;
	ReceiverThread receiver;
	int count = 0;
	private long unit;


	public FileDownloadTaskReceiver(DownloadInfoReceive info,Long unit,ReceiverThread receiver) {
		mInfo = info;
		this.unit = unit;
		this.receiver = receiver;

		if(FileTransferMain.flag_for_show_log == 1) {

			Log.i("File Download task constructor", mInfo.getFileSize()+"");
		}
	}


	@Override
	protected void onProgressUpdate(Long... values) {
		ProgressBar bar = mInfo.getProgressBar_receive();
		if (bar != null) {

			// Uses the field count, not values, so the bar shows the latest poll even when updates
			// arrive late.
			bar.setProgress(count);
			bar.invalidate();
			mInfo.getFileName_TextView_receive().setText(receiver.getFileName());
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(TAG, "Starting download for " + mInfo.getFilename());

		mInfo.setDownloadState(DownloadInfoReceive.DownloadStateReceive.DOWNLOADING);

		// A file under 100 bytes gives a unit of 0 and no progress to show, as in the watchers of
		// DeviceListAdapter and NavigationActivityClient.
		while(unit != 0 && count < 100) {


			try {
				Thread.sleep(25);
				// Progress is bytes received divided by unit. If unit is 1/100 of the file size,
				// 5000 bytes of a 10000-byte file gives 50. The loop ends once this reaches 100,
				// which a poll may step past.
				count = (int) (receiver.getFileReceivingInfo()/unit);
			
             if(FileTransferMain.flag_for_show_log == 1) {
			    	
            	 Log.i("FileDownloadTaskReceiver", "Count= "+count);
             }
				mInfo.setFileName(receiver.getFileName());


			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			// Published even after an interrupted sleep, so the bar still refreshes that cycle.
			publishProgress((long)   count );


		}

		mInfo.setDownloadState(DownloadInfoReceive.DownloadStateReceive.COMPLETE);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		mInfo.setDownloadState(DownloadInfoReceive.DownloadStateReceive.COMPLETE);
	}

	@Override
	protected void onPreExecute() {

		mInfo.setDownloadState(DownloadInfoReceive.DownloadStateReceive.DOWNLOADING);
	}
}
