package com.dorsalia.filetransfer;

/**
 * Name of the media bucket the app's own files go into (the receive folder), used by the bucket
 * adapters' addLatestEntry.
 */
public class MediaChooserConstants {

	public static String folderName = "FastWifiFileShare";
}
