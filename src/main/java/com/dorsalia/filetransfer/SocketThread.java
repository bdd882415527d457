/*
 * Opens a client TCP connection on its own thread and, once connected, starts a SenderThread and a
 * ReceiverThread on that socket and publishes both, with the socket and the peer's address,
 * through NavigationActivityClient's static fields. The UI can poll
 * flag_for_socket_is_connected_for_waiting_ui, which becomes 1 after the attempt whether it
 * succeeded or failed, and read isConnected to tell the two apart.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketThread extends Thread{
	Socket socket ;
	Thread t1,t2;
	public int flag_for_socket_is_connected_for_waiting_ui=0;
	SenderThread senderthread=null;
	String IpAddress;
	int port;
	int flag_for_close_socket=0;
	public boolean isConnected=false;
	String address;
	public SocketThread(String IpAddress,int port)
	{
		this.IpAddress=IpAddress;
		this.port=port;
		Log.i("hello in socket theread", "constructor=="+port);
	}
	@Override
	public void run() {
		super.run();
		try {
			Log.i("hello in socket theread", "start");


			SocketAddress remoteAddr=new InetSocketAddress(IpAddress, port);
			socket = new Socket();
			// Binding to null picks an ephemeral local port and any local address before
			// connecting.
			socket.bind(null);
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("getlocal address", ""+socket.getLocalAddress());
				Log.i("isconnected", ""+socket.isConnected());
				Log.i("socket", "1234567");
			}
			// No timeout is given, so this blocks until the connection is made or the system gives
			// up.
			socket.connect(remoteAddr);
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("isconnectedisssssssssssssssss", ""+socket.isConnected());

			isConnected=socket.isConnected();
			flag_for_socket_is_connected_for_waiting_ui=1;
			// A timeout of zero makes reads on this socket wait indefinitely.
			socket.setSoTimeout(0);


			InetAddress inetAddress = socket.getInetAddress();
			if (inetAddress != null) {

				address = inetAddress.getHostAddress();

			}
			senderthread = new SenderThread(socket);

			ReceiverThread receiverthread = new ReceiverThread(socket);
			t2 = new Thread(receiverthread);
			senderthread.start();
			t2.start();

			NavigationActivityClient.connect_to_device_sender=senderthread;
			NavigationActivityClient.connect_to_device_receiver=receiverthread;

			if (address!=null) {
				NavigationActivityClient.ip_of_server = address;
			}

			NavigationActivityClient.socket = socket;

			// Checked once, right after start-up: only if it is already 1 does this thread wait
			// for the receiver to end and then close the socket.
			if(flag_for_close_socket==1){
				t2.join();  // <--------------wait here for the receiver thread to finish
				socket.close();
			}
		} catch (Exception e) {
			// Failure also sets the flag so a waiting UI stops waiting, with isConnected still
			// false.
			flag_for_socket_is_connected_for_waiting_ui=1;
			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e1) {
				}
			}
		}
	}
}
