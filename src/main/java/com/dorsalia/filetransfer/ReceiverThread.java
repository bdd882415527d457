/*
 * Receives batches of files and folder entries over a socket and writes them under
 * FileTransferMain.receive_folder_set. run() loops over batches: it reads a header of "fltrns", a
 * 4-digit entry count and a 12-digit total size, then reads each entry by its one-byte type
 * marker. Marker "1" goes to directoryReceive for a file inside a relative folder; any other
 * marker is read inline as a plain file. Both paths read a 5-digit length, a "^^^"-separated
 * descriptor and then the raw data, and they update the progress fields that other threads poll
 * through the getters. Name clashes are settled with renameFile, and checkInsideFolder limits
 * where writes can go.
 */
package com.dorsalia.filetransfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.regex.Pattern;

/**
 * run() is the only reader of the socket's stream, and the socket is handed over in the
 * constructor. Other threads only poll the volatile fields and getters.
 */
public class ReceiverThread implements Runnable {
	String fileName;
	/** Volatile: the progress watchers poll it on other threads and then read filesize. */
	volatile int flag_for_receiving_start = 0;
	volatile long filesize = 0;
	/**
	 * Bytes of entry data received in the current batch: reset to 0 at each header and raised by
	 * every data read in both run() and directoryReceive, so it is the running counterpart of
	 * filesize.
	 */
	volatile long filereceivinginfo = 0;
	Socket socket;
	/** Volatile: NavigationActivityClient's connection watcher polls it in a loop on another thread. */
	volatile int flag_for_socket_close = 0;
	/**
	 * Written with the current time on each step of the plain-file copy loop; this class never
	 * reads it.
	 */
	long timeout_time2 = 0;
	/**
	 * Bytes of the current plain file read so far. directoryReceive keeps its own local count
	 * instead.
	 */
	long count = 0;

	/**
	 * Declared length of the current plain file, parsed from the descriptor's second field.
	 */
	long fileLength = 0;
	/**
	 * Reset to 0 at the start of every batch; nothing in this class sets it to another value.
	 */
	int flag_for_receiver_progressbar_stop = 0;

	/**
	 * Only stores the socket; nothing is read until run() is called.
	 */
	public ReceiverThread(Socket socket) {
		this.socket = socket;
		if (FileTransferMain.flag_for_show_log == 1) {
			Log.i("constructor", "heiiieieieiiei");
		}
	}

	public String getFileName() {
		return this.fileName;
	}

	public long getFileSize() {
		return this.filesize;
	}

	/**
	 * Grows during a batch and drops back to 0 when the next batch header arrives.
	 */
	public long getFileReceivingInfo() {
		return this.filereceivinginfo;
	}

	public int getReceivingStart() {
		return this.flag_for_receiving_start;
	}

	/**
	 * Bumps a trailing "_number" or appends "_1". For example "photo" gives "photo_1", "photo_1"
	 * gives "photo_2", and "a_b_3" gives "a_b_4", because only the last underscore counts.
	 * "photo_x" fails to parse, so it returns "photo_x_1".
	 */
	private String renameFile(String fileName) {

		String filename = "";
		int i = fileName.lastIndexOf('_');
		if (i != -1) {
			filename = fileName.substring(0, i + 1);
			int number = 0;
			try {
				number = Integer
						.parseInt(fileName.substring(i + 1, fileName.length()));
			} catch (Exception e) {
				return fileName + "_1";
			}
			number += 1;
			filename = filename + number;
		} else {
			filename = fileName + "_" + 1;
		}
		return filename;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The prefix
	 * carries a trailing separator so "/recv2" is not taken as inside "/recv". The folder itself
	 * is accepted; anything else throws IOException.
	 */
	private static void checkInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("File path outside receive folder: " + target.getPath());
		}
	}

	public void run() {
		if (FileTransferMain.flag_for_show_log == 1) {
			Log.i("gggggggggg", "adsppppppppppppp");
		}
		long batchStartTime;
		long endTime;

		if (socket != null) {
			if (FileTransferMain.flag_for_show_log == 1) {
				Log.i("heeeeeeeeeeeeeee", "heiiieieieiiei");
			}

			BufferedInputStream bis = null;
			try {

				// A timeout of 0 makes every read block until data arrives or the socket is
				// closed.
				socket.setSoTimeout(0);
				InputStream is = socket.getInputStream();
				if (is == null) {
					if (FileTransferMain.flag_for_show_log == 1) {
						Log.i("input stream null", "abc");

					}
				}

				// If getInputStream threw, bis stays null, the first read in the loop throws, and
				// the outer catch ends the thread.
				bis = new BufferedInputStream(is);
				if (FileTransferMain.flag_for_show_log == 1) {
					Log.i("input stream null1234", "abcbbbbbbbbbbb");

				}
			} catch (IOException e) {
				if (FileTransferMain.flag_for_show_log == 1) {
					e.printStackTrace();
				}
			}

			// The loop only ends through an exception, e.g. reading from the closed socket
			Exception receiveException;
			try {
				
				
				while (true) {
					// getFileSize() keeps the last batch's total until the next header replaces it,
					// so a progress watcher that looks only after a short batch has ended still finds it.
					 flag_for_receiver_progressbar_stop=0;
					batchStartTime = System.currentTimeMillis();
					long startTime = 0;

					if (FileTransferMain.flag_for_show_log == 1) {
						Log.i("input st", "abccccccccccccccc");
					}
					// header: "fltrns", 4-digit file count, 12-digit total size
					byte buff[] = new byte[6];
					// A single read may return fewer than 6 bytes. The loop reads the remainder
					// into a smaller buffer and appends each piece, e.g. 4 bytes and then 2 give
					// "fltr" + "ns".
					int read6byte = bis.read(buff);
					if(FileTransferMain.flag_for_show_log==1){
					Log.i("Receiver Thread","read6byte="+read6byte);
					}
					int chunk6byte=read6byte;
					int countread6byte = read6byte;
					String string6byte = "";
					while (countread6byte != 6) {
						string6byte = string6byte
								+ (new String(buff, 0, chunk6byte));
						buff = new byte[6 - countread6byte];
						chunk6byte = bis.read(buff);
						countread6byte = countread6byte + chunk6byte;
					
					}
					if(FileTransferMain.flag_for_show_log==1){
						Log.i("Receiver Thread","read6byte11="+read6byte);
					}
					string6byte = string6byte + new String(buff, 0, chunk6byte);
					// Any other 6 bytes close the socket, so the next header read throws and ends
					// the loop.
					if (string6byte.equals("fltrns")) {

                  int len = 4;
					

					buff = new byte[len];
					int read4byte = bis.read(buff);
					int chunk4byte=read4byte;
					int countread4byte = read4byte;
					String string4byte = "";
					while (countread4byte != len) {
						string4byte = string4byte + (new String(buff, 0, chunk4byte));
						buff = new byte[len - countread4byte];
						chunk4byte = bis.read(buff);
						countread4byte = countread4byte + chunk4byte;
					}
					string4byte = string4byte + new String(buff, 0, chunk4byte);

					// Held at 1 while this batch's entries are read and set back to 0 after the
					// last one.
					NavigationActivityClient.flag_for_receive_data_from_device = 1;
				
					filereceivinginfo = 0;

					// Four ASCII digits, e.g. "0003" gives 3 entries. Non-digits throw
					// NumberFormatException, which ends the receiver.
					int number_of_file = Integer.parseInt(string4byte);
					if (FileTransferMain.flag_for_show_log == 1) {
						Log.i("number of file", number_of_file + "");
					}

					buff = new byte[12];
					int read12byte = bis.read(buff);
					int chunk12byte=read12byte;
					int countread12byte = read12byte;
					String string12byte = "";
					while (countread12byte != 12) {
						string12byte = string12byte
								+ (new String(buff, 0, chunk12byte));
						buff = new byte[12 - countread12byte];
						chunk12byte = bis.read(buff);
						countread12byte = countread12byte + chunk12byte;
					}
					string12byte = string12byte + new String(buff, 0, chunk12byte);
					// Twelve ASCII digits, e.g. "000001048576" gives 1048576 bytes for the whole
					// batch.
					filesize = Long.parseLong(string12byte);
					// Set only once the batch total is known, which the progress watchers read.
					flag_for_receiving_start = 1;
					
					// This value is only logged.
					long number_of_byte =Long.parseLong(new String(buff));
					if (FileTransferMain.flag_for_show_log == 1) {
						Log.i("number of byte", number_of_byte + "");
					}

					for (int i = 0; i < number_of_file; i++) {
						{
							int len1 = 1;
							buff = new byte[len1];
							// One byte, so a single read either gets it or blocks; the return
							// value is not checked.
							bis.read(buff);
							
							if (new String(buff).equals("1")) {
								
								directoryReceive(bis);
							} else {
                                // Five ASCII digits give the descriptor's byte length. For example
                                // "photo.jpg^^^2048" is 16 bytes, sent as "00016".
                                int len2=5;
								
                                buff=new byte[len2];
                                int num2=bis.read(buff);
                                if(FileTransferMain.flag_for_show_log==1){
								Log.i("num read5", "num=" + num2);
                                }
								int chunk2=num2;
								int countread2=num2;
								String stringread2="";
								while (countread2 != len2) {
									stringread2 = stringread2 + (new String(buff, 0, chunk2));
									buff = new byte[len2 - countread2];
									chunk2 = bis.read(buff);
									countread2 = countread2 + chunk2;
								}
									stringread2 = stringread2
										+ new String(buff, 0, chunk2);
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("num read5", "num-=" + stringread2);
									}
									int file_name_and_length=Integer.parseInt(stringread2);
									buff = new byte[file_name_and_length];
									int num=bis.read(buff);
                                    if(FileTransferMain.flag_for_show_log==1){
									Log.i("num read", "num" + num);
                                    }
									int chunk=num;
									int countread=num;
									String stringread="";
									// The pieces fill one buffer, which is decoded once, so a
									// character split between two reads stays whole.
									while (countread!=file_name_and_length) {
										// Each read goes into the unfilled tail of the same
										// buffer, at offset countread, so no bytes past the
										// descriptor are taken.
										chunk = bis.read(buff, countread, file_name_and_length-countread);
										countread = countread + chunk;
									}
									// Decoded with the platform's default charset.
									stringread = new String(buff);
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("pattern", Pattern.quote("^^^"));
									Log.i(" stringread", "stringread="+stringread);
									}
									// Pattern.quote makes "^^^" a literal separator, since ^ is an
									// anchor in a regex. string[0] is the name and string[1] the
									// data length in decimal.
									String string[] = stringread.split(Pattern.quote("^^^"));
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("file name", "name="+string[0]);
									Log.i("file length", "length="+string[1]);
									}
									
									fileName = string[0];

									File receiveFolder = new File(
											FileTransferMain.receive_folder_set);
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("ReceiveThread","paaath="+FileTransferMain.receive_folder_set);
									}
									if (receiveFolder.exists() == false) {
										// mkdir creates only the last path element, so the parent
										// of the receive folder must already exist.
										receiveFolder.mkdir();
									}
									File file = new File(receiveFolder, string[0]);
									
									// The clash is settled on the name without its extension, as
									// Filename splits it. The loop tries renameFile's next
									// candidate plus the extension until a free name is found,
									// e.g. base "a" is tried as "a_1", then "a_2".
									if (file.exists()) {
										
										
										  Filename filenameclass=new Filename(string[0],'/','.');
                                          String file_name=filenameclass.filename();
                                          String file_extention=filenameclass.extension();
                                          if(FileTransferMain.flag_for_show_log==1){
                                          Log.i("filename==="+file_name,"extension==="+file_extention);
                                          }
										boolean file_rename=true;
										
										while (file_rename) {
											file_name=renameFile(file_name);
                                                try{
											File file2 = new File(receiveFolder,
													file_name + file_extention);
											    if(file2.exists()){
                                               file_rename=true;
											    }else{
												file_rename = false;
                                                file = file2;
											    }
                                                }catch(Exception e){
                                                	 
                                                 }
										}
                                        
									}

									if(FileTransferMain.flag_for_show_log==1){
									Log.i("befor ", "pppppppppppppppp");
                                    }
									// Checked on the final, possibly renamed file before anything
									// is opened. A name that leads outside, such as one with "..",
									// throws, and that exception reaches the outer catch and ends
									// the receiver.
									checkInsideFolder(receiveFolder, file);
									// The file is created before the free-space check, so it
									// exists even when the entry's data is not kept.
									OutputStream os = new FileOutputStream(file);
									BufferedOutputStream bos=new BufferedOutputStream(os,16384);
									try {
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("befor input", "heiiieieieiiei");
                                    }
									// A non-numeric length throws NumberFormatException here and
									// ends the receiver.
									fileLength = Long.parseLong(string[1]);
									// If space is insufficient, the socket is closed when one of
									// the activities exists; otherwise the entry's bytes are
									// skipped and the batch goes on.
									if(fileLength < file.getFreeSpace()){
									// A 32768-byte buffer is shrunk to fileLength when the file is
									// smaller, e.g. 1000 bytes, so a read can never take bytes of
									// the next entry.
									int sizebuffer = 32768;
								    buff = new byte[sizebuffer];
									startTime = System.currentTimeMillis();
									if(sizebuffer>fileLength){
										
										sizebuffer=(int) fileLength;
										buff = new byte[sizebuffer];
										
									}
									long bytesRead=bis.read(buff);
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("REceiver Thread", "bytesize="+bytesRead);
									}
									count=bytesRead;
									filereceivinginfo+=bytesRead;
									// Each step writes the previous chunk and then shrinks the
									// buffer to the bytes left before reading. For example, 70000
									// bytes are read as 32768, 32768 and then 4464, so the read
									// stops exactly at the entry's end.
									while (count != fileLength) {

										timeout_time2 = System
												.currentTimeMillis();
										bos.write(buff, 0, (int) bytesRead);
										if((fileLength - count)<sizebuffer){
											sizebuffer=(int) (fileLength - count);
											buff=new byte[sizebuffer];
										}
										bytesRead = bis.read(buff);
									    bos.flush();
										
										count = count + bytesRead;
										filereceivinginfo+=bytesRead;
									}
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("REceiver Thread", "countsize="
											+ count);
                                      }
									// The loop writes before it reads, so the last chunk read is
									// still unwritten here. This also covers a file taken in one
									// read, where the loop never runs.
									bos.write(buff, 0, (int) bytesRead);
									bos.flush();
									bos.close();

									endTime = System.currentTimeMillis();
									// Whole seconds since the batch header, used only for the log.
									int time = (int)((endTime-batchStartTime)/1000);
									if(FileTransferMain.flag_for_show_log==1){
									Log.i("time", time+"");
                                    }
								    }else{
								    	if(NavigationActivity.navigation!=null){
								           // runOnUiThread only queues the dialog; the socket is
								           // closed right away on this thread.
								           NavigationActivity.navigation.runOnUiThread(new Runnable() {
											
											public void run() {
												AlertDialog.Builder alert_message=new AlertDialog.Builder(NavigationActivity.navigation);
												
												alert_message.setTitle("Connection Error");
												alert_message.setMessage("Your Device is running low on memory. Pl. create space and retry. Also Note some files might have been received properly before disconnection.");
												alert_message.setIcon(R.drawable.ic_launcher);
												alert_message.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													
													public void onClick(DialogInterface arg0, int arg1) {
														
														
													}
												});
		                                		
												AlertDialog	alert2=alert_message.create();
												alert2.show();
											}
										});
								           socket.close();
								    	}
                                         // This is a separate check, so when both activities
                                         // exist, both dialogs are shown and both close the
                                         // socket.
                                         if(NavigationActivityClient.navigation_client!=null){
								    	NavigationActivityClient.navigation_client.runOnUiThread(new Runnable() {
											
											public void run() {
												AlertDialog.Builder alert_message=new AlertDialog.Builder(NavigationActivityClient.navigation_client);
												
												alert_message.setTitle("Connection Error");
												alert_message.setMessage("Your Device is running low on memory. Pl. create space and retry. Also Note some files might have been received properly before disconnection.");
												alert_message.setIcon(R.drawable.ic_launcher);
												alert_message.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													
													public void onClick(DialogInterface arg0, int arg1) {
														
														
													}
												});
												AlertDialog	alert2=alert_message.create();
												alert2.show();
												
											}
										});
								    	socket.close();
                                         }
                                         // If a socket close above ran, this read fails and the
                                         // exception ends the receiver.
                                         skipEntry(bis, fileLength);
								    }
									} finally {
										// Runs on every path, including exceptions, so the output
										// file is not left open; a second close after the one
										// above is harmless for these streams.
										bos.close();
									}

								    // The finished file is passed to the media scanner through
								    // whichever activity exists.
								    if(NavigationActivity.navigation!=null){
									scanMediaCardServer(NavigationActivity.navigation, file);
								    }
									if(NavigationActivityClient.navigation_client!=null){
									scanMediaCardClient(NavigationActivityClient.navigation_client, file);
								    }

								}

						}

					}
					// startTime belongs to the last plain file of the batch, or stays 0 if there
					// was none; the result is only logged.
					endTime = System.currentTimeMillis();
					if(FileTransferMain.flag_for_show_log==1){
					Log.i("Receiver Thread tiime=====out", ((endTime-startTime)/1000)+"");
					}
					NavigationActivityClient.flag_for_receive_data_from_device = 0;
                    }else{
                    	if(FileTransferMain.flag_for_show_log==1){
						Log.i("Receiver Thread","String is not equal fltrns");
                    	}
                    	socket.close();
                    }
					
				}

			} catch (Exception e) {
				receiveException = e;
			}
			
			if(FileTransferMain.flag_for_show_log==1){
				Log.i("receiver thread", "aaaaaaaaaaaaaaaaaaaaaaaaaaa");
			}
			// Set before the socket is closed, so a thread polling it can react to the receiver's
			// end.
			flag_for_socket_close=1;
			try{
			   socket.close();
			   if(FileTransferMain.flag_for_show_log==1){
			   Log.i("Receiver Thread",socket.isClosed()+" "+socket.isOutputShutdown()+" "+socket.isInputShutdown());
			   }
			}catch(Exception e){
				if(FileTransferMain.flag_for_show_log==1){
				Log.i("Receiver Thread","bis.close() exception");
				e.printStackTrace();
				}
			}
			if(FileTransferMain.flag_for_show_log==1){
			Log.i("Receiver Thread", "socket close and bis close");
			// receiveException is always assigned here, because the while(true) loop can only be
			// left through the catch.
			receiveException.printStackTrace();
			}

		}

	}

	/**
	 * Passes null MIME types, so the scanner infers the type itself. The listener does nothing,
	 * and any exception is swallowed. scanMediaCardClient does the same with the client activity
	 * as its context.
	 */
	private void scanMediaCardServer(NavigationActivity navigationActivity, File file) {
		try{
		MediaScannerConnection.scanFile(navigationActivity,
				new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		}catch(Exception e){
			
		}
		
	}
	
	private void scanMediaCardClient(NavigationActivityClient navigationActivityClient, File file) {
		try{
		MediaScannerConnection.scanFile(navigationActivityClient,
				new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		}catch(Exception e){
			
		}
		
	}

	/**
	 * Copies until read returns -1, in 1400-byte pieces, flushing after each one. It returns false
	 * at the first exception and true at the end of the stream; neither stream is closed.
	 */
	public boolean copyFile(InputStream in, OutputStream out) {
		byte[] buffer = new byte[1400];
		int read;
		try {
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				out.flush();
			}
		} catch (Exception e) {
			if(FileTransferMain.flag_for_show_log==1){
			Log.d("Receiver Thread", e.toString());
			e.printStackTrace();
			}
			return false;
		}
		return true;
	}

	/**
	 * Reads past the data of an entry that is not kept, so that the next entry is read where it
	 * starts. A stream that ends first throws.
	 */
	private static void skipEntry(InputStream in, long length) throws IOException {
		// Each read is capped at the bytes still owed, so the next entry's bytes are never taken.
		// For example, a length of 40000 is skipped as 32768 and then 7232 when each read fills
		// its buffer.
		byte[] buffer = new byte[32768];
		while (length > 0) {
			int read = in.read(buffer, 0, (int) Math.min(buffer.length, length));
			if (read == -1) {
				throw new EOFException("Stream ended inside an entry");
			}
			length -= read;
		}
	}

	/**
	 * The entry is "name^^^length^^^relativeFolder", preceded by a 5-digit length. Exceptions are
	 * caught here and the entry's unread data is skipped, so a failed entry does not end the outer
	 * loop; only a stream that fails during that skip does.
	 */
	private void directoryReceive(BufferedInputStream bis) throws IOException {
		// The entry's data bytes not read yet, known once the header is parsed.
		long unread = 0;
		try {
			// The same 5-digit length prefix as a plain file, reassembled from partial reads.
			int len2=5;
			
             byte buff[];
			
             buff=new byte[len2];
             int num2=bis.read(buff);
				int chunk2=num2;
				int countread2=num2;
				String stringread2="";
				while (countread2 != len2) {
					stringread2 = stringread2 + (new String(buff, 0, chunk2));
					buff = new byte[len2 - countread2];
					chunk2 = bis.read(buff);
					countread2 = countread2 + chunk2;
				}
					 stringread2 = stringread2
							+ new String(buff, 0, chunk2);
						if(FileTransferMain.flag_for_show_log==1){
					    Log.i("folder read5", "num-=" + stringread2);
						}
					    int file_name_and_length=Integer.parseInt(stringread2);
					    buff = new byte[file_name_and_length];
						num2=bis.read(buff);
						chunk2=num2;
						countread2=num2;
						stringread2="";
						while (countread2!=file_name_and_length) {
							chunk2 = bis.read(buff, countread2, file_name_and_length-countread2);
							countread2 = countread2 + chunk2;
						}
				stringread2 = new String(buff);
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("actual string","1234="+stringread2);
						}
						// Every backslash in the descriptor becomes "/", so a relative folder such
						// as "a\b" maps to "a/b". The name field is changed too.
						stringread2=stringread2.replaceAll("\\\\", "/");
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("pattern", Pattern.quote("^^^"));
						}

						String string[] = stringread2.split(Pattern.quote("^^^"));
						// unread is known only from here on. A failure while reading or parsing
						// the header leaves it at 0, so the catch skips nothing.
						unread = Long.parseLong(string[1]);
						if(FileTransferMain.flag_for_show_log==1){
						Log.i(string[0], string[1] + "path==" + string[2]);
                        }
						File receiveFolder = new File(
								FileTransferMain.receive_folder_set);
						if (receiveFolder.exists() == false) {
							receiveFolder.mkdir();
						}

						File targetFolder = new File(FileTransferMain.receive_folder_set
								+ "/" + string[2]);
						// Rejects a relative folder that resolves outside the receive folder
						// before mkdirs can create it. The throw lands in the catch below, which
						// skips the entry's data.
						checkInsideFolder(receiveFolder, targetFolder);
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("paaath==", "paath==" + FileTransferMain.receive_folder_set
								+ "/" + string[2]);
                        }
						if (targetFolder.exists() == false) {
							// mkdirs creates every missing level of the relative path.
							targetFolder.mkdirs();
						}
						File file = new File(targetFolder, string[0]);

						// Inside a folder path containing "ITunesSync", an existing file is opened
						// and overwritten instead of renamed.
						if (file.exists()&&string[2].contains("ITunesSync")==false) {
							
							
							  Filename filenameclass=new Filename(string[0],'/','.');
                            String file_name=filenameclass.filename();
                            String file_extention=filenameclass.extension();
                            
							boolean file_rename=true;
							while (file_rename) {
								file_name=renameFile(file_name);
                                try{
								File file2 = new File(targetFolder,
										file_name +file_extention);
								if(file2.exists()){
                                   file_rename=true;
								}else{
								file_rename = false;
                                file = file2;}
                                }catch(Exception e){
                                	 
                                 }
							}
                          
							
						}
						fileName=string[0];
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("befor ", "pppppppppppppppp");
						}
						// Checked again because the name field may itself contain separators or
						// "..".
						checkInsideFolder(receiveFolder, file);
						FileOutputStream os = new FileOutputStream(file);
						BufferedOutputStream bos=new BufferedOutputStream(os,16384);
						try {
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("befor input", "heiiieieieiiei");
                        }
						long	fileLength = Long.parseLong(string[1]);
						if(fileLength < file.getFreeSpace()){
							int sizebuffer = 32768;
						    buff = new byte[sizebuffer];
							if(sizebuffer>fileLength){
								
								sizebuffer=(int) fileLength;
								buff = new byte[sizebuffer];
								
							}
							// unread drops with every read, so a failure part way through skips
							// only the rest. For example, a failure after 32768 of 50000 bytes
							// leaves 17232 to skip.
							long bytesRead=bis.read(buff);
							long count=bytesRead;
							unread-=bytesRead;
							filereceivinginfo+=bytesRead;
								// Same chunking as the plain-file loop, with the buffer shrunk to
								// the remaining length before each read.
								while (count < fileLength) {

									
									bos.write(buff, 0, (int) bytesRead);
									if((fileLength - count)<sizebuffer){
										sizebuffer=(int) (fileLength - count);
										buff=new byte[sizebuffer];
									}
									
									bytesRead = 	bis.read(buff);
							 	    bos.flush();
									
									count = count + bytesRead;
									unread-=bytesRead;
									filereceivinginfo+=bytesRead;
							    	 
								}
								bos.write(buff, 0, (int) bytesRead);
								bos.flush();
								bos.close();
						}else{
							if(NavigationActivity.navigation!=null){
						           // The alert comes up on the UI thread about 3 seconds later, without holding it.
						           new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								
								public void run() {
									try{
										AlertDialog.Builder alert_message=new AlertDialog.Builder(NavigationActivity.navigation);
										
										alert_message.setTitle("Connection Error");
										alert_message.setMessage("Connection has been disconnected as Memory in your device is running very low. Please create some space and retry.");
										alert_message.setIcon(R.drawable.ic_launcher);
										alert_message.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											
											public void onClick(DialogInterface arg0, int arg1) {
												
												
											}
										});
										AlertDialog	alert2=alert_message.create();
										alert2.show();
										
									}catch(Exception e){
										
									}
								}
							}, 3000);
						           // Closed right away, well before the delayed alert appears. The
						           // skip in the catch then fails on the closed stream, and the
						           // receiver ends.
						           socket.close();
							}
	                         if(NavigationActivityClient.navigation_client!=null){
							    	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										
										public void run() {
											try{
												AlertDialog.Builder alert_message=new AlertDialog.Builder(NavigationActivityClient.navigation_client);
												
												alert_message.setTitle("Connection Error");
												alert_message.setMessage("Connection has been disconnected as Memory in your device is running very low. Please create some space and retry.");
												alert_message.setIcon(R.drawable.ic_launcher);
												alert_message.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													
													public void onClick(DialogInterface arg0, int arg1) {
														
														
													}
												});
												AlertDialog	alert2=alert_message.create();
												alert2.show();
												
											}catch(Exception e){
												
											}
										}
									}, 3000);
							    	socket.close();
	                         }
							// The catch below skips the data, which keeps the stream in step.
							throw new IOException("No free space for " + string[0]);
						}
						} finally {
							bos.close();
						}
						long	endTime = System.currentTimeMillis();
						if(FileTransferMain.flag_for_show_log==1){
						Log.i("after copy", "heiiieieieiiei");
                        }

				}
				
		catch (Exception e) {
			if(FileTransferMain.flag_for_show_log==1){
			Log.i("receive folder in " ,"exception");
			e.printStackTrace();
			}
			// An IOException from this skip is not caught here; it leaves directoryReceive and
			// ends run()'s loop.
			skipEntry(bis, unread);
		}
	}
	
	/**
	 * Shows the dialog directly, so it has to run on a thread with a Looper, normally the UI
	 * thread. It uses NavigationActivity.navigation when that is set and the client activity
	 * otherwise. The dialog can't be cancelled by back or outside taps; "Buy Now" starts
	 * InAppActivity with isPurchaseButtonClicked set to false.
	 */
	public void upgradeAlertUsingParse() {
		
			
		 AlertDialog.Builder builder;
		 if(NavigationActivity.navigation!=null){
	     builder = new AlertDialog.Builder(NavigationActivity.navigation);
		 }else{
		  builder = new AlertDialog.Builder(NavigationActivityClient.navigation_client);
		 }
			builder.setTitle("Fast Wifi File Share");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setCancelable(false);
			builder.setMessage("Your free limit is reached for this feature. Would you like to buy full version of the App.");
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("Buy Now",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							if(NavigationActivity.navigation!=null){
							Intent soc=new Intent(NavigationActivity.navigation,InAppActivity.class);
							soc.putExtra("isPurchaseButtonClicked", false);
							 NavigationActivity.navigation.startActivity(soc);
							}else{
							Intent soc=new Intent(NavigationActivityClient.navigation_client,InAppActivity.class);
							soc.putExtra("isPurchaseButtonClicked", false);
							NavigationActivityClient.navigation_client.startActivity(soc);
							}
						}
					});

			AlertDialog alert11 = builder.create();
			alert11.show();
		
	   }
	
	
}
