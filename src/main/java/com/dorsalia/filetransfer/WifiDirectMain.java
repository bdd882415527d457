package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.format.Formatter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The Class WifiDirectMain. */
@SuppressLint("NewApi")
public class WifiDirectMain implements WifiP2pManager.ConnectionInfoListener, WifiP2pManager.GroupInfoListener {

	/** The p2p manager. */
	private WifiP2pManager p2pManager;

	/** The channel. */
	private WifiP2pManager.Channel channel;
	
	
	
	/** The is wifi p2p enabled. */
	private boolean isWifiP2pEnabled = false;

	/** Intent Filter required for wifi direct. */
	static IntentFilter intentFilter;

	/** The receiver. */
	static WifiDirectBroadcastReceiver receiver;

	/** The wifi mgr. */
	private WifiManager wifiMgr;

	/** The wifi info. */
	private WifiInfo wifiInfo;

	/** The count. */
	private int count = 1;

	/**
	 * Static, so it is shared by every instance and survives a new WifiDirectMain; it holds the
	 * network name followed by the passphrase.
	 */
	static List<String> information = new ArrayList<String>();
	
	String address;
	
	Context context;
	/** failurecount=0 when first time remove wifidirect called and failurecount=1 when second time remove wifiDirect called 
	 * if failurecount=1 then removeWifiDirect() is not retried  */
	int failurecount=0;
	
	/**
	 * Activity used to reach system services after construction.
	 */
	FileTransferMain main;
	
	/**
	 * Instantiates a new wifi direct main.
	 *
	 * @param mainActivity the main activity
	 */
	@SuppressLint("NewApi")
	public WifiDirectMain(FileTransferMain mainActivity) {	
		
		this.main=mainActivity;
		// add necessary intent values to be matched.

		intentFilter = new IntentFilter();
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter
				.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		intentFilter
		.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

		p2pManager = (WifiP2pManager) mainActivity
				.getSystemService(Context.WIFI_P2P_SERVICE);
		// A null channel listener means loss of the framework connection is not reported here.
		channel = p2pManager.initialize(mainActivity,
				mainActivity.getMainLooper(), null);

		receiver = new WifiDirectBroadcastReceiver(p2pManager, channel, this);

		// Registered against the activity passed in, which must unregister it before it is
		// destroyed.
		mainActivity.registerReceiver(receiver, intentFilter);

	}

	/**
	 * Removes the wifi direct.
	 */
	public void removeWifiDirect() {
		if (FileTransferMain.flag_for_show_log == 1) {

			Log.i("WifiDirectMain", "removeWifiDirect start");
		}

		p2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
			@Override
			public void onSuccess() {
				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("WifiDirectMain", "successfully remove wifiDirect");
				}
				// Cool! no group existing!
			}

			@Override
			public void onFailure(int reason) {
				
				// The retry is started before the counter is set; because the callback comes back
				// asynchronously on the looper, the retry's own failure sees failurecount as 1 and
				// stops. The counter is never reset, so later calls to removeWifiDirect get no
				// retry at all.
				if(failurecount==0){
					removeWifiDirect();
					failurecount=1;
				}

					if (FileTransferMain.flag_for_show_log == 1) {
	
						Log.i("WifiDirectMain", "Failed to remove wifiDirect reason="+reason);
					}

			}
		});
	}

	/**
	 * Generate.
	 */
	@SuppressLint("NewApi")
	public void generate() {
		// This sets only the local flag; it does not turn Wi-Fi Direct on.
		if (!isWifiP2pEnabled) {
			setIsWifiP2pEnabled(true);
		}

		// Success or failure of group creation is not reported; the group details arrive later
		// through onGroupInfoAvailable.
		p2pManager.createGroup(channel, new WifiP2pManager.ActionListener() {

			@Override
			public void onSuccess() {
			}

			@SuppressLint("NewApi")
			@Override
			public void onFailure(int reason) {
			}
		});
	}

	/**
	 * Reg info.
	 */
	public void RegInfo() {
		p2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {

			@Override
			public void onGroupInfoAvailable(WifiP2pGroup group) {

				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("networkname", "group owner and password");
				}
				if (group != null) {

					if (FileTransferMain.flag_for_show_log == 1) {

						Log.i("netwoadfasdfasdfasd", "gtttttttttttttttttttttt");
					}

				}
			}
		});
	}

	/**
	 * Sets the checks if is wifi p2p enabled.
	 *
	 * @param isWifiP2pEnabled the new checks if is wifi p2p enabled
	 */
	public void setIsWifiP2pEnabled(boolean isWifiP2pEnabled) {
		this.isWifiP2pEnabled = isWifiP2pEnabled;
	}

	/* (non-Javadoc)
	 * @see android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener#onConnectionInfoAvailable(android.net.wifi.p2p.WifiP2pInfo)
	 */
	@SuppressLint("NewApi")
	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info) {
		if (FileTransferMain.flag_for_show_log == 1) {

			Log.i("netwmmmmmmmmmmmmmmmmm", "group owner and passwordkkkkkkkkkkkkkkkk");
		}
	}

	/* (non-Javadoc)
	 * @see android.net.wifi.p2p.WifiP2pManager.GroupInfoListener#onGroupInfoAvailable(android.net.wifi.p2p.WifiP2pGroup)
	 */
	@Override
	public void onGroupInfoAvailable(WifiP2pGroup group) {
	
		if (FileTransferMain.flag_for_show_log == 1) {

			Log.i("networkname", "group owner and password" + group);
		}
		/**
		 * handled only when this device is the group owner
		 */

		if (group != null) {
			// Only the group owner records credentials; a client member passes through without
			// changes.
			if (group.isGroupOwner()) {
				wifiMgr = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
				wifiMgr.setWifiEnabled(true);

				if (FileTransferMain.flag_for_show_log == 1) {

					Log.i("network name", group.getNetworkName());
					Log.i("password", group.getPassphrase());
				}

				
				// getting ipaddress
				wifiInfo = wifiMgr.getConnectionInfo();
				// getIpAddress returns the IPv4 address packed into an int with the first octet in
				// the low byte, which formatIpAddress turns into dotted form.
				int ip = wifiInfo.getIpAddress();
				 String ipAddress =Formatter.formatIpAddress(ip); 
				 
				 if (FileTransferMain.flag_for_show_log == 1) {

						Log.i("ipAddress", ipAddress);
					}
				
				
				// group owner: store network name and passphrase only once
				if (count == 1) {

					information.add(group.getNetworkName());
					information.add(group.getPassphrase());
					if (FileTransferMain.flag_for_show_log == 1) {

						Log.i("size of informaion",
								information.size() + "");
					}
					
					for(int i=0;i<information.size();i++){
						
						if (FileTransferMain.flag_for_show_log == 1) {

							Log.i("i="+i,"value1="+information.get(i));}

					
					} 
	
				}
				// Set even when the list was filled on an earlier pass, so any later group update
				// is ignored for storage.
				count = 2;
			}
		}

	}
}
