package com.dorsalia.filetransfer;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Consumes chunks from the queue and writes them into one file under external storage, then ends
 * after that file is complete or has failed.
 */
public class WriterThread extends Thread {

	ArrayBlockingQueue<WriterInfo> queue;

	FileOutputStream out;
	BufferedOutputStream bos;

	public WriterThread(ArrayBlockingQueue<WriterInfo> queue) {
		this.queue = queue;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
	 * separator stops a sibling such as "/sdcard2" from matching "/sdcard".
	 */
	private static boolean isInsideDirectory(File baseDir, File file)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@Override
	public void run() {
		long count = 0;

		while (true) {
			try {

				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("Writer Thread", count + "acb1234");
				}

				WriterInfo writerInfo = queue.take();

				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("Writer Thread", writerInfo.getFileLength()
							+ "   acb1234");
				}

				File baseDir = Environment.getExternalStorageDirectory();
				File file = new File(baseDir + "/" + writerInfo.getFileName());
				if (!isInsideDirectory(baseDir, file)) {
					throw new IOException("File name outside storage directory: "
							+ writerInfo.getFileName());
				}
				// The stream is opened once; a file of the same name is written over.
				if (bos == null) {
					out = new FileOutputStream(file);
					bos = new BufferedOutputStream(out);
				}
				// count is the total of bytes received so far. It is compared with the declared
				// length to find the final chunk, so every chunk must report the same file length.
				count = count + writerInfo.getRead_data();

				// write every chunk except the last one
				while (count < writerInfo.getFileLength()) {
					if (FileTransferMain.flag_for_show_log == 1) {

						Log.i("Writer Thread", "count=" + count
								+ " fileLength="
								+ writerInfo.getFileLength());
					}
					try {
						bos.write(writerInfo.getBytes(), 0,
								(int) writerInfo.getRead_data());
						bos.flush();

					} catch (IOException e) {
						if (FileTransferMain.flag_for_show_log == 1) {

							Log.i("Writer Thread", count + "acb");
							e.printStackTrace();
						}
						// A chunk that is not written fails the transfer.
						throw e;
					}
					try {
						// If the take is interrupted, the previous chunk is kept and its size is
						// added again, so the total moves on without any new data.
						writerInfo = queue.take();
					} catch (InterruptedException e) {
						if (FileTransferMain.flag_for_show_log == 1) {

							Log.i("Writer Thread", "Intruppt exception");
							e.printStackTrace();
						}
					}
					count = count + writerInfo.getRead_data();

				}

				Log.i("Writer Thread", "count=" + count + " fileLength="
						+ writerInfo.getFileLength());

				bos.write(writerInfo.getBytes(), 0,
						(int) writerInfo.getRead_data());
				bos.flush();
				bos.close();
				break;
			} catch (Exception e) {
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("Writer Thread", "Exception");
					e.printStackTrace();
				}
				// A failed transfer ends the thread with its stream closed instead of waiting for
				// more chunks.
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e1) {
				}
				break;
			}
		}
	}
}
