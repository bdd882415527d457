/*
 * Packs the given file paths into one zip archive with compression turned off, by either of two
 * routes. zip() writes under the directory chosen by CompressFilePath and names each entry by its
 * base name, numbering repeats. On any failure it closes its streams and posts a low-space alert
 * to the navigation activity. zip1() writes to the external storage root and hands each path to
 * addToZipFile, which names the entry by the full path, and reports success as a boolean. Both
 * routes read the path array and archive name set in the constructor.
 */
package com.dorsalia.filetransfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class Compress {
	
	/**
	 * Byte size of the copy buffer, and also of the BufferedInputStream wrapped around each input
	 * file.
	 */
	private static final int BUFFER = 8192;
	private String[] _files;
	private String _zipFile;
	/**
	 * Entry name for the file zip() is adding now; it is overwritten for each file and for each
	 * renaming retry.
	 */
	String append = "";
	Filename filename;
	/**
	 * files holds full paths to read; zipFile is the archive name, joined to the target directory
	 * with "/".
	 */
	public Compress(String[] files, String zipFile) {
		_files = files;
		_zipFile = zipFile;
	}

	public void zip() {
		FileOutputStream dest = null;
		BufferedInputStream origin = null;
		try {
 
			// Opening the stream creates the archive or truncates an existing one, before any
			// entry is added.
			dest = new FileOutputStream(CompressFilePath()
					+ "/" + _zipFile);
			// Free space in MiB (bytes divided by 1024 twice); it is only logged and gates
			// nothing.
			long free=Environment.getExternalStorageDirectory().getFreeSpace()/1024/1024;
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("Compress freeeeeeeeeeeeeeeeeeeeeeee", "free space="+free);
			}
 
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			// Entries still pass through the deflater but at level 0, so bytes are copied without
			// shrinking.
			out.setLevel(Deflater.NO_COMPRESSION);
			byte data[] = new byte[BUFFER];
 
			for (int i = 0; i < _files.length; i++) {
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.v("Compress", "Adding: " + _files[i]);
				}
				FileInputStream fi = new FileInputStream(_files[i]);
				origin = new BufferedInputStream(fi, BUFFER);
				 
				// Only the text after the last "/" reaches Filename, so entry names carry no
				// directory part.
				Filename name_extension = new Filename(_files[i].substring(_files[i].lastIndexOf("/")+1), '/', '.');
				 
				String s_name = name_extension.filename();
				String s_extension = name_extension.extension();
				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("filename===" + s_name, "extension===" + s_extension);
				}
				append = s_name + s_extension;
				 
				// on a duplicate entry name, retry with a numbered name
				for (int k = 0; k < 100; k++) {
					try {
							ZipEntry entry = new ZipEntry(append);
							out.putNextEntry(entry);
							break;
							
					} catch (java.util.zip.ZipException e1) {
						// putNextEntry throws ZipException when the name is already in the
						// archive, so the next try adds "_" and k between name and extension: the
						// first repeat gets _0, the next _1, up to 100 tries.
						append = s_name + "_" + k + s_extension;
					}
				}
				int count;
				 
				// Reads until -1; the entry stays open and is closed by the next putNextEntry or
				// by out.close().
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
 
			// Closing writes the zip directory and closes dest through the buffered stream.
			out.close();
		} catch (Exception e1) {
			// The input being read and the archive file are closed; the archive is left
			// unfinished, so it cannot pass for a whole one.
			try {
				if(origin!=null)
					origin.close();
				if(dest!=null)
					dest.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("compress.java","external storage directory has no space");
			}
			// The alert needs a live activity to attach to, so none is shown when navigation is
			// null.
			if(NavigationActivity.navigation!=null)
			{
				// The dialog comes up on the UI thread three seconds later, without holding it.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						try
						{
							AlertDialog.Builder finish_app=new AlertDialog.Builder(NavigationActivity.navigation);
							  finish_app.setTitle("Space Error");
							   finish_app.setMessage("Memory in your device is running is very low. Pl. Create some space and retry.");
							   finish_app.setIcon(R.drawable.ic_launcher);
							   finish_app.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
								@Override
							
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							   AlertDialog alert=finish_app.create();
							   alert.show();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
					}
				}, 3000);
			}
		
			e1.printStackTrace();
		}
	}
 
	/**
	 * Writes to the primary external storage root and names each entry by its full path, so no
	 * duplicate-name retry applies here. Returns false when the archive could not be written whole.
	 */
	public boolean zip1() {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(
					Environment.getExternalStorageDirectory() + "/" + _zipFile);
			ZipOutputStream zos = new ZipOutputStream(fos);
			zos.setLevel(Deflater.NO_COMPRESSION);
			for (int i = 0; i < _files.length; i++) {
				addToZipFile(_files[i], zos);
			}
 
			// Closing the zip stream writes the directory; true is returned only after that
			// succeeds.
			zos.close();
			fos.close();
			return true;
 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only a failure gets here: the archive file it left open is closed.
		try {
			if(fos!=null)
				fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
 
	/**
	 * Before KitKat, a set SECONDARY_STORAGE variable wins; otherwise the primary external storage
	 * path is used.
	 */
	private String CompressFilePath() {
		
		String SDcard;
		if (System.getenv("SECONDARY_STORAGE") != null  && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			SDcard = System.getenv("SECONDARY_STORAGE");
		} else {
			SDcard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		return SDcard;
	}
 
	/**
	 * Streams one file into a new entry in BUFFER-sized chunks. Errors reach zip1, so a missing
	 * file or an entry name already in the archive makes zip1 return false.
	 */
	public void addToZipFile(String fileName, ZipOutputStream zos)
			throws FileNotFoundException, IOException {
 
		System.out.println("Writing '" + fileName + "' to zip file");
 
		File file = new File(fileName);
		FileInputStream fis = new FileInputStream(file);
		try {
			// The entry takes the path exactly as given, so "/sdcard/a.txt" is stored with its
			// directories.
			ZipEntry zipEntry = new ZipEntry(fileName);
			zos.putNextEntry(zipEntry);
 
			byte[] bytes = new byte[BUFFER];
			int length;
			// read returns 0 only for an empty buffer, so the loop ends at -1 like the one in
			// zip().
			while ((length = fis.read(bytes)) >= 0) {
				zos.write(bytes, 0, length);
			}
 
			zos.closeEntry();
		} finally {
			// The input file is closed even when putNextEntry or a write fails.
			fis.close();
		}
	}

}
