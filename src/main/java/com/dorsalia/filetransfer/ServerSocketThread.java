/*
 * Listens on a port the system picks, accepts connections one after another and hands each socket
 * to a new sender and receiver pair. Before a peer is registered, any earlier entry with the same
 * IP is dropped from NavigationActivity's four lists, which are kept index-aligned. Then one entry
 * is appended to each list and the UI is asked to redraw its device view. The port is static, so
 * it can be read without a reference to the thread.
 */
package com.dorsalia.filetransfer;

import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;

public class ServerSocketThread extends Thread {
	ServerSocket serverSocket;
	int count = 0;
	Socket socket;
	String address;
	BlockingQueue<String> queue;
	static int threadName = 0;
	int i = 0;
	int flag_for_already_connected = 0;
	static int port;

	public ServerSocketThread() {
		try {
			// Port 0 asks the system for any free port. If binding fails, serverSocket stays null
			// and run stops on its first pass.
			serverSocket = new ServerSocket(0);
			port = serverSocket.getLocalPort();
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("port is", "" + serverSocket.getLocalPort());
			}
		} catch (IOException e) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("exception", "exception");
				e.printStackTrace();
			}
		}
	}

	public void run() {

		super.run();
		Looper.prepare();
		while (true) {

			try {
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("serverSocketThread", "looooop");
				}

				// A timeout of 0 makes accept wait with no limit.
				this.serverSocket.setSoTimeout(0); // accepting a connection from
													// user here
				this.socket = this.serverSocket.accept();
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("accept in", "aceccecepcept");
				}
				this.socket.setSoTimeout(0); // no read timeout
				InetAddress ip = this.socket.getInetAddress();
				String address = ip.getHostAddress();
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("ipis", address);
				}
				// remove(i--) reads i and then steps back, so the entry that shifts into slot i is
				// still checked. Removing at the same index from all four lists keeps them
				// aligned.
				for (int i = 0; i < NavigationActivity.device.size(); i++) {
					if ((NavigationActivity.device.get(i).getIp()
							.equals(address))) {

						flag_for_already_connected = 1;

						// The old connection is closed, so its sender and receiver threads end.
						NavigationActivity.device.get(i).getSocket().close();
						NavigationActivity.device.remove(i);
						NavigationActivity.downloadinfo.remove(i);
						NavigationActivity.downloadinfoReceive.remove(i);
						NavigationActivity.flag_for_single_thread_create_for_receiving.remove(i--);
					}
				}
				InetAddress local = this.socket.getLocalAddress();
				String laddress = local.getHostAddress();
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("ipis", laddress);
				}

				SenderThread t1 = new SenderThread(this.socket);
				ReceiverThread t2 = new ReceiverThread(this.socket);

				Thread t3 = new Thread(t2);

				NavigationActivity.device.add(new ConnectDevice(address,
						t1, t2, this.socket));
				NavigationActivity.downloadinfo.add(new DownloadInfo());
				NavigationActivity.downloadinfoReceive
						.add(new DownloadInfoReceive());
				NavigationActivity.flag_for_single_thread_create_for_receiving
						.add(0);
				// The redraw is posted to the UI thread because views may only be changed there.
				// It is skipped while no navigation activity is set.
				if (NavigationActivity.navigation != null) {
					NavigationActivity.navigation
							.runOnUiThread(new Runnable() {
								public void run() {
									NavigationActivity.navigation
											.DeviceView();
								}
							});
				}
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("Navigation thresad size   ",
							"" + NavigationActivity.device.size());
				}
				t1.start();
				t3.start();
				// When count is 1, the thread waits for the sender to finish and closes the socket
				// before accepting again. Otherwise it goes back to accept at once.
				if (count == 1) {
					t1.join();
					this.socket.close();
				}
			} catch (Exception e) {
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("server socket thread", " exception 123456ererere");
					e.printStackTrace();
				}
				// Only a closed server socket ends the loop; after any other failure it accepts on.
				if (this.serverSocket == null || this.serverSocket.isClosed())
					break;
			}
		}
	}

}
