package com.dorsalia.filetransfer;

/**
 * One chunk of a file handed to WriterThread: the target file name and its total length, plus
 * the chunk buffer and how many of its bytes are valid.
 */
public class WriterInfo {

	private String fileName;
	private long fileLength;
	private long read_data;
	private byte[] bytes;

	public WriterInfo(String fileName, long fileLength, long read_data,
			byte[] bytes) {
		this.fileName = fileName;
		this.fileLength = fileLength;
		this.read_data = read_data;
		// The buffer is kept by reference, not copied, so the sender must not refill it while this
		// chunk is pending.
		this.bytes = bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileLength() {
		return fileLength;
	}

	public long getRead_data() {
		return read_data;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
