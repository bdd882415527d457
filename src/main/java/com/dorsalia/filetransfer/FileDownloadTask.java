package com.dorsalia.filetransfer;

/**
 * The sending twin of FileDownloadTaskReceiver, which takes its log tag from this class's name.
 * Nothing else uses it: DeviceListAdapter polls the send progress itself.
 */
public class FileDownloadTask {
}
