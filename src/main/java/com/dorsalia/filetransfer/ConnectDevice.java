/*
 * Groups one peer's IP address, its socket, and the sender and receiver threads that serve it. The
 * socket is fixed when the object is built, while the address and both threads can be replaced
 * later.
 */
package com.dorsalia.filetransfer;

import java.net.Socket;

public class ConnectDevice 
{
	private String ip;
	private SenderThread thread;
	private ReceiverThread receiverThread;
	private Socket socket;
	
	public ConnectDevice(String ip, SenderThread thread, ReceiverThread receiverThread, Socket socket)
	{
		this.ip=ip;
		this.thread=thread;
		this.receiverThread=receiverThread;
		this.socket=socket;
	}
	public String getIp() {
		return ip;
	}
	public Socket getSocket() {
		return socket;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public SenderThread getThread() {
		return thread;
	}
	public void setThread(SenderThread thread) {
		this.thread = thread;
	}
	public void setReceiverThread(ReceiverThread receiverThread) {
		this.receiverThread = receiverThread;
	}
	public ReceiverThread getReceiverThread() {
		return receiverThread;
	}

}
