/*
 * Receives Wi-Fi Direct system broadcasts and hands their results to the WifiDirectMain that
 * created it. A P2P state change sets that object's enabled flag. A connection change that reports
 * a connected network asks the manager for connection info. A this-device change asks for group
 * info. Both requests use the same channel and name the WifiDirectMain as listener. A peer change
 * is only logged, and every log call runs only while FileTransferMain.flag_for_show_log equals 1.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

/** The Class WifiDirectBroadcastReceiver. */
@SuppressLint("NewApi")
public class WifiDirectBroadcastReceiver extends BroadcastReceiver {

	/** The manager. */
	private WifiP2pManager manager;

	/** The channel. */
	private WifiP2pManager.Channel channel;

	/** The activity. */
	private WifiDirectMain activity;

	/**
	 * Manager and channel are the ones WifiDirectMain obtained; the activity receives the results
	 * of the requests below.
	 */
	public WifiDirectBroadcastReceiver(WifiP2pManager manager,
			WifiP2pManager.Channel channel, WifiDirectMain activity) {
		super();
		this.manager = manager;
		this.channel = channel;
		this.activity = activity;
	}

	/** The id. */
	public String s, id = "", pass = "";

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {

			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("state change ction", "state change");
			}
			// The default of -1 applies when the extra is absent, which falls into the else branch
			// and marks P2P as disabled.
			int state = intent
					.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);

			if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
				activity.setIsWifiP2pEnabled(true);
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("wifi direct braodcast", " wifi direct enable");
				}
			} else {
				activity.setIsWifiP2pEnabled(false);
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("wifi direct braodcast",
							" wifi direct does not supported");
				}
			}

		}

		else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("peer change action", "state peerchange action");
			}

		} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION
				.equals(action)) {
			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk",
						"ljklllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
			}
			// With no manager no request can be made, so the broadcast is dropped after logging.
			if (manager == null) {
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("121232123123123", "55555555555555555");
				}
				return;

			}
			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("before network infor", "network");
			}
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("after network infor", "network");
			}

			// A disconnected state is only logged, and no connection info is requested.
			if (networkInfo.isConnected()) {
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("jjjjjjjjjjjjjjjjjjjjjjjjjjjjj", "network");
				}

				// we are connected with the other device, request connection
				// info to find group owner IP

				manager.requestConnectionInfo(channel, activity);
			}

			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("after coonnetcioninfo", "network");
			}
		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION
				.equals(action)) {
			if (FileTransferMain.flag_for_show_log == 1) {

				Log.i("jjjjjjjjjjjjjjjjjjjjjjjjjjjjj", "device change");
			}
			// The group arrives in WifiDirectMain.onGroupInfoAvailable, which stores the network
			// name and passphrase on its first call while this device owns the group.
			manager.requestGroupInfo(channel, activity);

		}
	}

}
