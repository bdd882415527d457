/*
 * Sends batches of chosen files and folder contents over one socket on a background thread.
 * copyList and copyDirectory stage paths in queue1 and folder1, and assignVariable moves them into
 * queue and folder. run checks every two seconds and, for each batch, writes a header with the
 * file count and total bytes, then each file's marker, name header and bytes. Plain files go out
 * first with marker "0", then every file under each queued folder with marker "1" and its folder
 * path. The getters report totals and progress to other threads while a batch is being sent.
 */
package com.dorsalia.filetransfer;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SenderThread extends Thread {

			/**
			 * queue and folder hold the batch run is sending; queue1 and folder1 are staging lists
			 * filled by copyList and copyDirectory until assignVariable swaps them in.
			 */
			List<String> queue = new ArrayList<String>();
			List<String> queue1 = new ArrayList<String>();
			List<String> folder = new ArrayList<String>();
			List<String> folder1 = new ArrayList<String>();
			/**
			 * Shared list that getAllFilesOfDir appends to and returns; callers empty it after
			 * each walk, or the next walk would repeat earlier files.
			 */
			List<String> folderPath = new ArrayList<String>();
			/**
			 * Every file found under the batch's folders, used only for the file count and byte
			 * total in the header.
			 */
			List<String> folder_file_list = new ArrayList<String>();
			File file;
			Socket socket ;
			String fileName;
			File tempFile;
			/**
			 * Set to 1 when a batch starts; if it is 2, directorySend stops after the current file
			 * and empties queue and folder.
			 */
			int flag_for_sending_data_close = 0;
			/**
			 * Reset at the start of each batch and kept after it ends, while total_file drops back
			 * to 0.
			 */
			private long totalfilesize = 0;
			private int total_file = 0;
			private long file_sending_info = 0;
			/** Volatile: the send buttons poll it on the UI thread. */
			volatile int flag_wait_for_total_length =0;
			/**
			 * run does nothing if the socket is null.
			 */
			public SenderThread(Socket socket) {

				if (FileTransferMain.flag_for_show_log == 1)
					Log.i("ksdjlfjasl", "pppppppppppppppp");
				this.socket = socket;

			}
			
			public int getTotalFile(){
				return this.total_file ;
			}
			public long getTotalFileLength(){
				return this.totalfilesize ;
			}
			
			/**
			 * Bytes read so far in the current batch, counted across all files; zeros sent in
			 * place of bytes that could not be read count too.
			 */
			public long getFileSendingInfo(){
				return this.file_sending_info ;
			}
			
			public String getFileName(){
				return this.fileName ;
			}
			

			/**
			 * Entries are appended, not replaced, so several calls before assignVariable build one
			 * batch, and a path given twice is queued twice.
			 */
			public void copyList(List<String> select_audio,
					List<String> select_video, List<String> select_image,
					List<String> select_apk) {

			

				for (int i = 0; i < select_audio.size(); i++) {
					
					if (FileTransferMain.flag_for_show_log == 1)	Log.i("urilist list item :  :  : : ", select_audio.get(i));
					try {
						// Opening and reading one byte checks that the file is readable; files
						// that fail are skipped without being queued.
						FileInputStream ds = new FileInputStream(select_audio
								.get(i));

						ds.read();
						ds.close();
						File tempFile = new File(select_audio.get(i));
						// An empty file reads -1 without an error, so this length check is what
						// drops zero-byte files from the first three lists.
						if(tempFile.length() == 0)continue;
						queue1.add(select_audio.get(i));
					} 
					
					catch (FileNotFoundException e) {
					} catch (IOException e) {
						if (FileTransferMain.flag_for_show_log == 1)
							e.printStackTrace();
					}

				}

				for (int i = 0; i < select_video.size(); i++) {

					if (FileTransferMain.flag_for_show_log == 1)	Log.i("urilist list item :  :  : : ", select_video.get(i));

					try {
						FileInputStream ds = new FileInputStream(select_video
								.get(i));

						ds.read();
						ds.close();
						File tempFile = new File(select_video.get(i));
						if(tempFile.length() == 0)continue;					
						queue1.add(select_video.get(i));
					} catch (FileNotFoundException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					} catch (IOException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					}
				}

				for (int i = 0; i < select_image.size(); i++) {

					if (FileTransferMain.flag_for_show_log == 1)	Log.i("urilist list item :  :  : : ", select_image.get(i));

					try {
						FileInputStream ds = new FileInputStream(select_image
								.get(i));
						ds.read();
						ds.close();
						File tempFile = new File(select_image.get(i));
						if(tempFile.length() == 0)continue;					
						queue1.add(select_image.get(i));
					} catch (FileNotFoundException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					} catch (IOException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					}
				}

				// Entries of the last list are queued even when empty, as long as they are readable
				for (int i = 0; i < select_apk.size(); i++) {

					if (FileTransferMain.flag_for_show_log == 1)	Log.i("urilist list item :  :  : : ", select_apk.get(i));

					try {
						FileInputStream ds = new FileInputStream(select_apk
								.get(i));
						ds.read();
						ds.close();
						queue1.add(select_apk.get(i));

					} catch (FileNotFoundException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					} catch (IOException e) {
						if (FileTransferMain.flag_for_show_log == 1)		e.printStackTrace();
					}
				}
			
				if(FileTransferMain.flag_for_show_log == 1)	Log.i("copy list", "done");

			}
			/**
			 * Folder paths are added without any check; run checks them when the batch is sent.
			 */
			public void copyDirectory(List<String> file_Path){
				for (int i = 0; i < file_Path.size(); i++) {

					if (FileTransferMain.flag_for_show_log == 1)	Log.i("urilist list item :  :  : : ", file_Path.get(i));

					folder1.add(file_Path.get(i));
					
				}		
				if(FileTransferMain.flag_for_show_log == 1)	Log.i("copy list", "done");
			}

			/**
			 * Moves the staged lists into the lists run sends from and starts new staging lists,
			 * so later copyList or copyDirectory calls do not change a batch already handed over.
			 * It waits for a batch that run is sending, and the totals callers wait for are then
			 * the new batch's.
			 */
			public synchronized void assignVariable() {
				flag_wait_for_total_length = 0;
				queue = queue1;
				folder = folder1;
				queue1 = new ArrayList<String>();
				folder1 = new ArrayList<String>();
			}

			@Override
			public void run() {

				if (FileTransferMain.flag_for_show_log == 1)
					Log.i("runnnnnnn", "methods");

				// With a null socket, run returns at once and the thread ends.
				if (socket != null) {
					
					try {
							OutputStream out = socket.getOutputStream();				
																
						// Loops until the socket is closed; any exception leaves the loop through
						// the handler below, which closes it.
						while (!socket.isClosed()) {	
							flag_wait_for_total_length = 0;					

							// Stays idle when nothing is queued or when
							// NavigationActivity.type_of_send is not "fltrns". The batch is sent
							// holding this thread's lock, so assignVariable waits until it is done.
							synchronized (this) {
							if ((queue.size() == 0 && folder.size() == 0) || !NavigationActivity.type_of_send.equals("fltrns")) {

							} else {

								// Progress and totals start from zero for each batch so the
								// getters describe only this one.
								file_sending_info = 0;
								this.totalfilesize = 0;
								long tt1  = System.currentTimeMillis();
								
								
								
								for (int i = 0; i < folder.size(); i++) {

									// A plain file in the folder list is checked for readability
									// and moved to queue, so it is sent with marker "0" and no
									// folder path.
									if (!new File(folder.get(i)).isDirectory()) {
										try {
											FileInputStream ds = new FileInputStream(
													folder.get(i));

											ds.read();
											ds.close();

										} catch (FileNotFoundException e) {

											continue;
										} catch (IOException e) {
											continue;
										}
										queue.add(folder.get(i));
									} else {
										// Only collects file paths for the header totals;
										// directorySend walks each folder again when sending.
										folder_file_list
												.addAll(getAllFilesOfDir(new File(
														folder.get(i))));
										// Needed because getAllFilesOfDir returns folderPath
										// itself, which addAll has already copied.
										folderPath.removeAll(folderPath);
									}
									long tt2  = System.currentTimeMillis();

									if(FileTransferMain.flag_for_show_log == 1)	Log.i("tt2-tt1=",""+(tt2-tt1));

								}

								folderPath.removeAll(folderPath);

								// Marks a batch as in progress; directorySend stops early only
								// when this is 2.
								flag_for_sending_data_close = 1;
								long t3 = System.currentTimeMillis();

								if (FileTransferMain.flag_for_show_log == 1)
									Log.i("queuu size is not zero", "not zero "
											+ queue.size());

								StringBuffer totalfilebyte = new StringBuffer("000000000000");
								StringBuffer totalfile = new StringBuffer("0000");
								for(int i=0;i<queue.size();i++){
									tempFile = new File(queue.get(i));
									this.totalfilesize +=tempFile.length();
								}
								long tt3  = System.currentTimeMillis();

								for(int i=0;i<folder_file_list.size();i++){
									tempFile = new File(folder_file_list.get(i));
									this.totalfilesize +=tempFile.length();
								}
								long tt4  = System.currentTimeMillis();

								if(FileTransferMain.flag_for_show_log == 1)	Log.i("tt4-tt3=",""+(tt4-tt3));
								// Totals are final here, before the header is written, so callers
								// polling this flag can read getTotalFile and getTotalFileLength
								// once it is 1.
								flag_wait_for_total_length = 1;

										// Header: "fltrns", 4-digit file count, 12-digit total byte count
										out.write(("fltrns"+"")
													.getBytes());
											out.flush();

										// Counts queued plain files plus every file found under
										// the folders, matching what the two send loops will send.
										this.total_file =  queue.size() + folder_file_list.size();

										String length = (queue.size() + folder_file_list.size())+"";
										
										
										if(FileTransferMain.flag_for_show_log == 1)	Log.i("length of queue Size="+queue.size(), length.length()+"");
										totalfile = totalfile.replace(0, 4,"0000");
										
										// Right-aligns the count in four digits: 37 files gives
										// "0037". A count above 9999 makes the start index
										// negative, replace throws, and the handler closes the
										// socket.
										totalfile = totalfile.replace(4-length.length(), 4,
												length);
								
										if(FileTransferMain.flag_for_show_log == 1)	Log.i("Number of file", totalfile.toString());
										
										out.write((totalfile.toString())
												.getBytes());
										out.flush();
										totalfilebyte = totalfilebyte.replace(0, 12,"000000000000");
										String checktotal_file_length	= this.totalfilesize+""; 
										// Right-aligns the byte total in twelve digits: 40000
										// bytes gives "000000040000".
										totalfilebyte = totalfilebyte.replace(12-checktotal_file_length.length(), 12,checktotal_file_length);
										
										if(FileTransferMain.flag_for_show_log == 1)	Log.i("Number of file byte", totalfilebyte.toString());
										
										out.write((totalfilebyte.toString())
												.getBytes());
										
										StringBuffer filebyte = new StringBuffer(
												"00000");

										for (int i = 0; i < queue.size(); i++) {

											// Marker "0" tells the receiver this file has no
											// folder path.
											out.write(("0" + "")
														.getBytes());

											file = new File(
													queue.get(i));
											fileName = file.getName();
											long fileLength = file
													.length();
											long startTime = 0;
											long stopTime = 0;
											String sf = fileName + "^^^"
													+ fileLength + "";
											// The length counts encoded bytes, not characters,
											// using the same encoding as the write below, so the
											// five-digit prefix matches what is sent.
											int filebytelength = sf.getBytes().length;
											String s = filebytelength + "";
											if (FileTransferMain.flag_for_show_log == 1)											Log.i("Sender thread", "fileName="
													+ fileName + "^^^"
													+ fileLength);
											if (FileTransferMain.flag_for_show_log == 1)											Log.i("actual length", s);
											filebyte = filebyte.replace(0, 5, "00000");
											// "photo.jpg^^^40000" is 17 bytes, so the prefix
											// becomes "00017".
											filebyte = filebyte.replace(5
													- s.length(), 5, s);
										
											if (FileTransferMain.flag_for_show_log == 1)											Log.i("5 byte length", filebyte + "");
											out.write((filebyte.toString())
													.getBytes());
	
											out.flush();

											if (FileTransferMain.flag_for_show_log == 1)											Log.i("start time of sending",
													"filename=" + fileName
															+ " length="
															+ fileLength);
											
											out.write((fileName + "^^^" + fileLength + "")
													.getBytes());
											out.flush();
											
											

											startTime = System
													.currentTimeMillis();

										

											// If a queued file has become unreadable, the
											// exception reaches the outer handler, which closes
											// the socket and ends the thread.
											InputStream fileIn = new FileInputStream(
													queue
															.get(i));
											
											if (FileTransferMain.flag_for_show_log == 1)											Log.i("start time of sending",
													"data");
											// The header already announced fileLength, so copyFile
											// always sends exactly that many bytes, padding with
											// zeros if reading fails.
											copyFile(fileIn, out, fileLength);
											fileIn.close();

											if (FileTransferMain.flag_for_show_log == 1)											Log.d("copy file is copy",
													""	+ System.currentTimeMillis());

											stopTime = System
													.currentTimeMillis();

											if (FileTransferMain.flag_for_show_log == 1)
												Log.i("time",""+ (stopTime - startTime)/ 1000);
 

										}

									// A plain file in folder lists no children, so directorySend
									// sends nothing for it; it already went out through queue.
									for (int i = 0; i < folder.size(); i++) {
										
										InputStream cc = null;

										if (FileTransferMain.flag_for_show_log == 1)
											Log.i("time", "helloo hwwwwww");
										directorySend(new File(
														folder.get(i)),
														cc, out);
										// Empties the shared walk list that directorySend used,
										// before the next folder is walked.
										folderPath.removeAll(folderPath);
									}
									
									long t4= System.currentTimeMillis();

									if (FileTransferMain.flag_for_show_log == 1)
										Log.i("time", ""
												+ (t4 - t3) / 1000);
									// Emptying the batch lists makes the next loop pass idle until
									// assignVariable supplies a new batch.
									folder_file_list
											.removeAll(folder_file_list);

									queue.removeAll(queue);


									folder.removeAll(folder);

									total_file = 0;

							}
							}

							// Waits two seconds between checks; an interrupt here throws and leads
							// to the handler, which closes the socket.
							Thread.sleep(2000);
						}

					} catch (Exception e) {
						
							// The runnables posted to the two activities have empty bodies.
							if (NavigationActivity.navigation != null
											) {
											NavigationActivity.navigation
																.runOnUiThread(new Runnable() {
	
																	@Override
																	public void run() {
	
																		

																	}
	
																});
											}
								
					 if (NavigationActivityClient.navigation_client != null) {
								NavigationActivityClient.navigation_client
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {
													
													}

												});
							}


						try {
							// Closing the socket ends the connection for the receiver as well as
							// for this thread.
							socket.close();
						} catch (IOException e1) {
						}

					}

				}

			}
			
			/**
			 * Streams exactly length bytes in chunks of at most 32 KB and adds each read to
			 * file_sending_info for progress. For length 40000 the first read takes 32768 bytes,
			 * then the buffer shrinks to 7232 so the next file's bytes are never read into this
			 * one. If reading fails or the input ends early, zeros make up the rest of length,
			 * so the receiver still gets the bytes the header announced.
			 */
			public boolean copyFile(InputStream input, OutputStream output,
				long length) {

			byte[] buffer = new byte[1024 * 32];
			

			// For an empty file the buffer gets length 0, read returns 0, donesize equals length,
			// and the loop is skipped.
			if (buffer.length > length) {
				buffer = new byte[(int) length];
			}
			boolean flag = false;
			long donesize = 0;
			long sent = 0;

			try {
				// A read may return fewer bytes than the buffer holds, so the loop goes on until
				// donesize reaches length.
				long size = input.read(buffer);
				donesize = size;
				file_sending_info+=size;
				while (donesize != length) {
					// Each pass writes the bytes from the previous read before reading the next
					// chunk, so the last chunk is written after the loop.
					output.write(buffer, 0, (int) size);
					sent += size;
					// shrink the buffer so no more than the remaining bytes are read
					if ((length - donesize) < buffer.length) {
						buffer = new byte[(int) (length - donesize)];
					}
					size = input.read(buffer);
					output.flush();
					donesize += size;
					file_sending_info+=size;
				}
				output.write(buffer, 0, (int) size);
				output.flush();
				flag = true;
			} catch (Exception e) {
				flag = false;
				if (FileTransferMain.flag_for_show_log == 1)	Log.d(" sender thread abckde copy file", e.toString());
				// Progress is raised to the full length, so the total still adds up when the rest
				// is sent as zeros.
				file_sending_info += length - donesize;
				buffer = new byte[1024 * 32];
				try {
					// Pads from sent, the count of bytes actually written, so together they make
					// exactly length bytes.
					for (long n; sent < length; sent += n) {
						n = Math.min(buffer.length, length - sent);
						output.write(buffer, 0, (int) n);
					}
					output.flush();
				} catch (IOException e1) {
				}
			}
			return flag;
		}
		
		/**
		 * Walks depth first and adds subfolder files before the folder's own files: folder A
		 * holding a.txt and subfolder B with b.txt gives [A/B/b.txt, A/a.txt].
		 */
		private List<String> getAllFilesOfDir(File directory) {
			
			// listFiles returns null for a non-directory or an unreadable folder, and then nothing
			// is added.
			File[] children = directory.listFiles();
			if (children != null) {
			
			
				for (int i = 0; i < children.length; i++) {
					if (children[i].isDirectory()) {
						// The return value is not needed because the recursive call adds to the
						// same shared list.
						getAllFilesOfDir(children[i]);
					} 
				}
				for (int i = 0; i < children.length; i++) {
					if (!children[i].isDirectory()) {
						this.folderPath.add(children[i].getAbsolutePath());
					}
				}
			}
			return this.folderPath;
		}

		/**
		 * Sends every file under temp, each with marker "1", a five-digit header length, the
		 * header and the file bytes; cc3 is not used.
		 */
		private void directorySend(File temp, InputStream cc3,
				OutputStream outToServer) {
			if (FileTransferMain.flag_for_show_log == 1)			Log.i("1", "2");
			StringBuffer filebyte = new StringBuffer("00000");		
			List<String> list1 = getAllFilesOfDir(temp);
			String parent_path = temp.getAbsolutePath();
			int lst_slash = parent_path.lastIndexOf('/');
			// Cuts at the last slash to get the parent of the sent folder, so relative paths start
			// with the folder's own name.
			parent_path = parent_path.substring(0, lst_slash);
			if (FileTransferMain.flag_for_show_log == 1)			Log.i("abs path", parent_path);
			if (FileTransferMain.flag_for_show_log == 1)							Log.i("4", "3");
		
			for (int i = 0; i < list1.size(); i++) {

			if (FileTransferMain.flag_for_show_log == 1)
				Log.i("4", "4");

			if (FileTransferMain.flag_for_show_log == 1)
				Log.i("list1="+list1.size(), list1.get(i));
			long startTime = 0;
			long stopTime = 0;
			// folder path of the file relative to the parent of the sent directory
			String relative_folder = list1.get(i).substring(parent_path.length() + 1,
					list1.get(i).lastIndexOf('/'));

			if (FileTransferMain.flag_for_show_log == 1)
				Log.i("string111111111111111111111", relative_folder);

			String sf;
		
				try {
				int filebytelength;
					if (FileTransferMain.flag_for_show_log == 1)				Log.i("5", "5");
			
					String flag_for_folder = "1" + "";
					
					outToServer.write((flag_for_folder).getBytes());
				
					 this.file = new File(list1.get(i));
					fileName = this.file.getName();	
					 long fileLength = this.file.length();

					// For folder /sdcard/DCIM and file /sdcard/DCIM/Camera/a.jpg of 500 bytes this
					// is "a.jpg^^^500^^^DCIM/Camera".
					sf = fileName + "^^^" + fileLength + "^^^" + relative_folder;
					
					filebytelength = sf.getBytes().length;
					String s = filebytelength + "";
					if (FileTransferMain.flag_for_show_log == 1)					Log.i("actual length", s);
					filebyte = filebyte.replace(0, 5, "00000");
					filebyte = filebyte.replace(5 - s.length(), 5, s);
					if (FileTransferMain.flag_for_show_log == 1)					Log.i("5 byte length", filebyte + "");
					outToServer.write((filebyte.toString()).getBytes());

					outToServer.flush();

					outToServer
							.write((fileName + "^^^" + fileLength + "^^^"
									+ relative_folder).getBytes());

					outToServer.flush();

					if (FileTransferMain.flag_for_show_log == 1)					Log.i("start time of sending", System
							.currentTimeMillis()
							+ "");
					startTime = System.currentTimeMillis();
					InputStream fileIn;
					try {
						fileIn = new FileInputStream(
								list1.get(i));
					} catch (FileNotFoundException e1) {
						// The header is out already: copyFile sends zeros for an empty input.
						fileIn = new ByteArrayInputStream(new byte[0]);
					}
					if (FileTransferMain.flag_for_show_log == 1)		Log.i("start time of sending", "data");
					copyFile(fileIn, outToServer, fileLength);
					fileIn.close();

					if (FileTransferMain.flag_for_show_log == 1)	Log.d("copy file is copy", System.currentTimeMillis() + "");

					stopTime = System.currentTimeMillis();

					if (FileTransferMain.flag_for_show_log == 1)					Log.i("time",
							((stopTime - startTime) / 1000) + "");
					// Checked after each file, so stopping takes effect between files and never
					// inside one.
					if (this.flag_for_sending_data_close == 2) {
						
						queue.removeAll(queue);

						folder.removeAll(folder);
						return;

					}
		
				} catch (Exception e) {
						// A failure on one file is logged and the loop goes on to the next file.
						if (FileTransferMain.flag_for_show_log == 1)					Log.i("exception in folder", "exception in folder");

				}

			

		}
	}
}
