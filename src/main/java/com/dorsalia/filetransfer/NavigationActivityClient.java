/*
 * Client-side screen of a Wi-Fi file transfer. A navigation drawer switches one content area
 * between several views: pickers for photos, videos, audio, installed apps and folders, a
 * send/receive panel and a browser of received files, plus actions to clear selections, exit, buy
 * or view a tutorial. Picked paths gather in per-type lists, and the static total_file_size keeps
 * their byte sum, which the "all" and "cancel" menu items raise or lower according to
 * flag_for_menu_item. Each picker fills arrPath and a parallel selection array before making an
 * adapter on this activity, so those arrays describe the category on screen. The send panel hands
 * the lists to the static SenderThread and watches SenderThread and ReceiverThread from background
 * threads that post progress through navigation_client; exit closes the sockets, releases the wake
 * lock taken in onCreate and may remove the Wi-Fi network used for the session.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.VideoColumns;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

/**
 * Registers itself in the static navigation_client and FileTransferMain.openActivity in onCreate
 * and again in onResume, so worker threads and other classes reach the live instance. Most state
 * sits in package-visible fields rather than being passed as arguments, and every list adapter is
 * constructed with this activity.
 */
public class NavigationActivityClient extends ActionBarActivity{
	
	
	/**
	 * Read from the "SameNetwork" extra on a fresh start. When false, both exit paths remove the
	 * network saved in networkid and reconnect Wi-Fi; onBackPressed resets it to false afterwards,
	 * while the drawer's exit item leaves it. Being static, it keeps its value when an intent
	 * carries no extras.
	 */
	static boolean flag_for_same_network;
	/**
	 * Receiving side of the connection. The send panel reads its file size, name and progress;
	 * closing its socket or setting its flag_for_socket_close ends the watcher thread in
	 * selectItem, and both exit paths set it to null.
	 */
	public static ReceiverThread connect_to_device_receiver;
	/**
	 * Sending side. The send button passes the selected lists to it and polls its
	 * flag_wait_for_total_length, total length and bytes sent; exit closes its socket before the
	 * shared socket.
	 */
	public static SenderThread connect_to_device_sender;
	/**
	 * Closed and set to null on exit after the sender's socket; an exception while closing the
	 * sender's socket skips this close, because both share one try block.
	 */
	public static Socket socket;
	/**
	 * Set in onCreate and onResume and used by worker threads for runOnUiThread and as the Context
	 * for toasts and the upgrade dialog. Starts null, then holds the instance that last started or
	 * resumed.
	 */
	public static NavigationActivityClient navigation_client=null;  
	CursorLoader cursorLoader;


	Cursor videoCursor;
	Cursor imagecursor;
	ShowOutputFolderListAdapterClient showFolderAdapterClient;

	Bitmap[] tempActualArray;
	Bitmap[] tempThumnailArray;

	//nfc
	NfcAdapter nAdapter;
	NfcBeam nfc;
	/**
	 * Payload of the MIME record that NfcBeam.createNdefMessage returns, turned into bytes with
	 * the platform default charset by getBytes.
	 */
	String nfc_value="";
	
	/**
	 * Shown after "URL: " in the main fragment on a fresh start; both exit paths set it to null.
	 */
	public static String ip_of_server;
	/**
	 * Static switch for thumbnail loading: the scroll listeners in VideoView1 and ImageView1 clear
	 * it on a fling and set it on a touch scroll or when idle, then refresh their adapter;
	 * choosing the photo or video category also sets it.
	 */
	public static boolean loadImageFlag = true;


	VideoListAdapterClient videoAdapter1;
	ImageListAdapterClient imageAdapter;
	AudioListAdapterClient audioAdapter;

	public GridViewAdapterVideoClient mGridAdapterVideo;
	private DeviceListAdapter deviceadapter;
	private ApkListAdapterClient apkadapter;
	FolderListAdapterClient folderadapter;
	private ReceiveFolderAdapterClient receiveFolderAdapter;
	
	public BucketGridAdapterVideoClient mBucketAdaptervideo;
	BucketGridAdapterClient mBucketAdapter;

	static int flag_for_receive_data_from_device=0;

	/**
	 * Running byte count of every selected path, summed with File.length() when a path is added
	 * and subtracted the same way when it is dropped; a directory counts as the sum of all files
	 * beneath it. Static, so it outlives this instance; position 7 and both exit paths set it to
	 * 0. Example: a 2,048-byte photo and a 1,024-byte song give 3,072, which setBytes shows as
	 * "3.00 KB".
	 */
	static long total_file_size=0;
	int iavf;
	Cursor audioCursor;
	private int count2;
	int count1;
	int count3;

	int flag_for_stop_making_thread=0;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**
	 * 1 while the photo or video tab shows its bucket grid; init and initVideo set it, and the
	 * back buttons of those tabs set it again. With 1, "all" and "cancel" query the whole
	 * MediaStore on a worker thread; with any other value they walk the rows currently in
	 * videoCursor or imagecursor and use the bucket adapter's BucketId.
	 */
	public int flag_isshowallbucekets=1;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	Menu menuShowoutput;
	/**
	 * Category on screen: 0 photos, 1 audio, 2 videos, 3 apps, 4 folders, 5 send panel, 6 received
	 * files. selectItem sets it for those drawer positions; positions 7 to 10 leave it unchanged,
	 * so clearing selections acts on the category still shown. The menu handlers and
	 * onPrepareOptionsMenu branch on it.
	 */
	int flag_for_menu_item=0;
	ListView videolist;
	GridView imagegrid;
	
	int all_flag=0;

	/**
	 * Selected paths per category: photos, audio, video, and files or directories chosen in the
	 * folder browser. The send button passes them to the sender, and their byte sizes are kept in
	 * total_file_size.
	 */
	List<String> imageuri=new ArrayList<String>();
	List<String> audiouri=new ArrayList<String>();
	List<String> videouri=new ArrayList<String>();
	List<String> folderuri=new ArrayList<String>();
	/**
	 * Shared result list of getAllFilesOfDir and getAllFilesOfDirModified; each call clears and
	 * refills this same object, so an earlier result is overwritten.
	 */
	List<NumberOfFolder> folderpath=new ArrayList<NumberOfFolder>();
	/**
	 * Bucket ids recorded by "all" for photos and videos: every bucket seen while the bucket grid
	 * is shown, or the open bucket's id inside a bucket. "cancel" removes them and position 7
	 * clears them.
	 */
	List<Integer> imageBucketList=new ArrayList<Integer>();
	List<Integer> videoBucketList=new ArrayList<Integer>();
	List<String> apkpathuri=new ArrayList<String>();
	/**
	 * Source paths of selected apps, taken from PackageAppRecord.getAppUri through arrPath.
	 */
	List<String> apkuri=new ArrayList<String>();
	/**
	 * Entries marked in the received-files view; "cancel" there deletes each from disk,
	 * directories with their contents.
	 */
	List<String> deleteuri=new ArrayList<String>();
	/**
	 * Accumulator for getAllFilesOfDirFile, which appends to it and returns it; callers clear it
	 * before each top-level walk so the sizes of separate folders do not mix.
	 */
	List<File> folderPath1=new ArrayList<File>();

	/**
	 * App records for the app picker; position 3 replaces it with the list object held by
	 * FileTransferMain, and APKView rebuilds it from PackageManager.
	 */
	List<PackageAppRecord> package_list=new ArrayList<PackageAppRecord>();

	/**
	 * Id returned by addNetwork in autoConnection and enabled there; -1 when the platform refused
	 * the configuration.
	 */
	private int netId;

	TextView ssid;
	TextView pass;
	TextView ip;
	TextView port;

	private WifiManager wifiManager;

	private int flag_for_network_name=0;
	/**
	 * Id of the network connected when onCreate ran, from WifiInfo.getNetworkId (-1 when none).
	 * The exit paths remove this network when flag_for_same_network is false.
	 */
	int networkid;

	ConnectDevice device;

	Button ok_current_folder;
	private Button btn_new_folder;


	/**
	 * Per-row arrays rebuilt by each picker (VideoView1, ImageView1, AudioView, FolderView,
	 * APKView, position 3, receiveFolderView and showOutputFolderView); index i in each refers to
	 * the same row.
	 */
	int[] ids;
	String [] duration;
	/**
	 * Paths of the rows on screen. "all" and "cancel" iterate it and index the current category's
	 * selection array with the same i, so both must come from the same builder.
	 */
	String[] arrPath;
	float[] size;
	String[] name;
	String[] folder;
	String[] album;
	/**
	 * One flag per row telling whether it is selected. Each builder sizes its array to arrPath and
	 * sets true where the matching uri list already holds the path, so selections survive
	 * switching tabs.
	 */
	boolean[] thumbnailsselectionvideo; 
	boolean[] thumbnailsselectionimage;
	boolean[] thumbnailsselectionaudio;
	boolean[] thumbnailsselectionapk;
	boolean[] thumbnailsselectionfolder;
	boolean[] thumbnailsselectionaremove;
	boolean[] isFolder;
	String[] folder_file_name;
	String[] mDrawerItemTitles;
	/**
	 * Holds the TextView for the sender's percent and total size; the send listener keeps its own
	 * DownloadInfo for the bar, file name and size.
	 */
	DownloadInfo downloadinfo=new DownloadInfo();
	/**
	 * Holds the receive bar, file-name view, percent view and expected size used by the receive
	 * watcher thread.
	 */
	DownloadInfoReceive downloadinfoReceive=new DownloadInfoReceive();

	LinearLayout linear;

	TextView currentPath;
	private Button back_btn;
	AppSettings settings;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	private TextView action_title;
	private ListView lv_select_folder;
	
	AdView adView;
	Configuration config;

	/**
	 * Set to 1 when the Wi-Fi and socket watcher starts, so choosing the send panel again starts
	 * no second one.
	 */
	int flag_for_single_thread_create_for_check_number_of_device=0;

	/**
	 * Same guard for the receive-progress watcher.
	 */
	int flag_for_single_thread_create_for_receiving=0;

	/**
	 * Becomes 1 when the watcher sees the receiver closed; from then the send panel stays hidden
	 * each time position 5 is chosen.
	 */
	int flag_for_socket_close=0;
	/**
	 * Non-hidden paths in the directory shown by the receive-folder dialog, rebuilt by
	 * receiveFolderView.
	 */
	List<String> writableFolder = new ArrayList<String>();
	boolean adcount = true;
	
	/**
	 * Sets fullscreen before the content view is inflated, takes a screen-dim wake lock that only
	 * the exit confirmations release, and deletes a leftover archive. It then wires the drawer and
	 * a custom action bar, makes sure the receive folder exists, remembers the current Wi-Fi
	 * network id, and on a fresh start adds fragment_main to content_frame, selects the send panel
	 * and opens the drawer.
	 */
	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   	

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settings = AppSettings.getSettings(NavigationActivityClient.this);

		((MyTracker) getApplication()).getTracker(MyTracker.TrackerName.APP_TRACKER);
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyWakelockTag");
		wakeLock.acquire();
		
		/**** random number generator for banner, interstitial ****/
		FileTransferMain.AD_INDEX = FileTransferMain.getRandom(new int[]{1,2,3});
		
		navigation_client=this;
		FileTransferMain.openActivity=NavigationActivityClient.this;

		try { 

			// Removes the archive left in the root from CompressFilePath; any exception is only
			// printed, so startup continues.
			File deleteTemp = new File(CompressFilePath() + "/Compressed_Fast_Wifi.zip");
			if(deleteTemp.exists())
				deleteTemp.delete();
		}  
		catch (Exception e) {
			e.printStackTrace();
		}

		if(FileTransferMain.flag_for_show_log==1)
			Log.i("Navigation Activity_tttttttttttttttttttttttttttt","path="+"");
		mDrawerTitle="";
		mTitle="";
		// Titles from option_menu_client; selectItem sets the final action bar title from this
		// array.
		mDrawerItemTitles = getResources().getStringArray(R.array.option_menu_client);  

		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);  
		mDrawerList = (ListView)findViewById(R.id.left_drawer);  
		
		// Set the drawer shadow  
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);  

		// Set the adapter for the list view  
		mDrawerList.setAdapter(new DrawerListAdapterClient(this));  

		// Set the list's click listener  
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		LayoutInflater inflater1 = (LayoutInflater) NavigationActivityClient.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater1.inflate(R.layout.custome_action_bar, null);
		actionBar.setCustomView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
		// Only the custom view is shown, so titles go to action_title through the overridden
		// setTitle rather than to the standard title.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		ImageButton action_bar_button = (ImageButton) view
				.findViewById(R.id.actionbar_button);
		action_title = (TextView) view.findViewById(R.id.actionbar_title);

		// The action bar button opens the drawer on the left edge or closes it when open.
		action_bar_button.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("RtlHardcoded")
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawers();
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}

			}
		});

		// Closing shows mTitle again; opening shows mDrawerTitle, which onCreate set to empty, so
		// the title is blank while the drawer is open. Invalidating the menu makes
		// onPrepareOptionsMenu run again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_launcher, R.string.drawer_open,
				R.string.drawer_close) {
			public void onDrawerClosed(View view) {

				action_title.setText(mTitle);

				supportInvalidateOptionsMenu();
				// creates call to
				// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				action_title.setText(mDrawerTitle);

				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Runs only when the saved receive folder is missing. Below KitKat with SECONDARY_STORAGE
		// set, a fixed-named folder on that storage is reused or created; if creating it fails,
		// the same name under external storage is used. Otherwise the folder goes under external
		// storage. Each outcome is written both to FileTransferMain.receive_folder_set and to
		// settings.
		if(!new File(FileTransferMain.receive_folder_set).exists()){
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT && System.getenv("SECONDARY_STORAGE")!=null){
				File f=new File(System.getenv("SECONDARY_STORAGE")+"/FastWifiFileShare");
				if(!f.exists())
				{
					if(f.mkdir()){
						if(FileTransferMain.flag_for_show_log==1)
							Log.i("Navigation Activity_external","path="+FileTransferMain.receive_folder_set);
						FileTransferMain.receive_folder_set=System.getenv("SECONDARY_STORAGE")+"/FastWifiFileShare";
						settings.setReceivedPath(FileTransferMain.receive_folder_set);
					}else{
						if(FileTransferMain.flag_for_show_log==1)
							Log.i("Navigation Activityinternal","path="+FileTransferMain.receive_folder_set);
						File f1=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/FastWifiFileShare");
						f1.mkdir();
						FileTransferMain.receive_folder_set=f1.getAbsolutePath();
						settings.setReceivedPath(f1.getAbsolutePath());
					}
				}
				else{
					// The folder already exists on the secondary storage, so it is adopted as it
					// is.
					FileTransferMain.receive_folder_set=System.getenv("SECONDARY_STORAGE")+"/FastWifiFileShare";
					settings.setReceivedPath(FileTransferMain.receive_folder_set);
				}
				if(FileTransferMain.flag_for_show_log==1)
					Log.i("Navigation Activity","path="+FileTransferMain.receive_folder_set);
			}
			else{
				File f=new File(Environment.getExternalStorageDirectory()+"/FastWifiFileShare");
				if(!f.exists())
				{
					f.mkdir();
				}
				FileTransferMain.receive_folder_set=f.getAbsolutePath();
				settings.setReceivedPath(f.getAbsolutePath());
			}
		}

		wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();  

		// Taken once here; autoConnection does not update it, so exit removes the network that was
		// connected at startup.
		networkid=info.getNetworkId();

		// A fresh start only; when recreated with saved state, the fragment, the SameNetwork read
		// and the first selectItem are skipped.
		if(savedInstanceState == null) {
			LayoutInflater inflater = (LayoutInflater) NavigationActivityClient.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View	rootView = inflater.inflate(R.layout.fragment_main, null, false);

			ImageView view1=(ImageView)rootView.findViewById(R.id.qrimage);
			TextView fragUrl = (TextView)rootView.findViewById(R.id.frag_url);
			fragUrl.setText("URL: "+ip_of_server);

			ImageView view2=(ImageView)rootView.findViewById(R.id.aimage);
			ImageView view3=(ImageView)rootView.findViewById(R.id.vimage);
			ImageView view4=(ImageView)rootView.findViewById(R.id.iimage);
			ImageView view5=(ImageView)rootView.findViewById(R.id.fimage);
			ImageView view6=(ImageView)rootView.findViewById(R.id.apkimage);
			ImageView view7=(ImageView)rootView.findViewById(R.id.timage);
			ImageView view8=(ImageView)rootView.findViewById(R.id.frag_send_image);
			ImageView view9=(ImageView)rootView.findViewById(R.id.frag_receive_image);

			Bundle extras = getIntent().getExtras(); 

			// Without extras the static flag keeps its previous value.
			if  (extras != null)  
			{  
				flag_for_same_network = extras.getBoolean("SameNetwork");  
			} 

			// The fragment must be in the view tree before selectItem(5), which finds its panels
			// with findViewById.
			RelativeLayout r=(RelativeLayout)findViewById(R.id.content_frame);
			r.addView(rootView);
			selectItem(5);
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("NavigationActivityCLient","mdrawertoggle="+mDrawerToggle+"   mdrawerlayout="+mDrawerLayout);
			mDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	/**
	 * Asks for confirmation; "Yes" runs the same teardown as drawer position 8 and also resets
	 * flag_for_same_network.
	 */
	@Override  
	public void onBackPressed()  
	{  
		AlertDialog.Builder finish_app = new AlertDialog.Builder(NavigationActivityClient.this);
		finish_app.setTitle("Are you sure you want to exit the App?");
		finish_app.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// The lock acquired in onCreate; it is released here because finish follows.
				wakeLock.release();
				total_file_size=0;
				FileTransferMain.flag_for_singel_instance=0;

				FileTransferMain.client_and_server_destory_main=1;
				FileTransferMain.openActivity = null;
				
				// One try holds the closes and the nulling, so an exception in the first close
				// skips the later statements and the references keep their values.
				try{

					connect_to_device_sender.socket.close();
					socket.close();

					connect_to_device_sender=null;
					connect_to_device_receiver=null;
					socket=null;
					ip_of_server=null;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				// When the session did not start on the same network, the network saved at startup
				// is removed, the configuration saved and Wi-Fi reconnected without it.
				if(!flag_for_same_network)
				{
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("Navigatioin Activity client1111111","networkid="+networkid+"wifi Manager="+wifiManager);


					wifiManager.removeNetwork(networkid);
					wifiManager.saveConfiguration();
					wifiManager.reconnect();
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("Navigatioin Activity client","reconnect");


				}

				flag_for_same_network=false;
				
				NavigationActivityClient.this.finish();
			}
		});


		finish_app.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = finish_app.create();
		alert.show();
	}  

	/**
	 * True only with an active network that reports connected; init and initVideo use it to decide
	 * on native ads.
	 */
	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Reports the start to Google Analytics. MyResources.activity acts as a one-shot request: the
	 * first onStart after it is set calls setQueryFireTime and clears it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		if(MyResources.activity){
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	/**
	 * adView stays null until a category has loaded a banner, so pause and resume skip it before
	 * that.
	 */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// With a purchase recorded, the banner is hidden on every resume.
		if(adView != null){
			if (settings.getPurchasedFlag()) {
				adView.setVisibility(View.GONE);
			}
		}
		// Re-registers this instance as the one worker threads and other classes use.
		navigation_client=NavigationActivityClient.this;
		FileTransferMain.openActivity=NavigationActivityClient.this;
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("Navigation activity client", "onresume");


	}
	/**
	 * Reads the first NDEF message of an NFC intent and logs the payload of its first record; the
	 * intent must carry EXTRA_NDEF_MESSAGES with at least one message.
	 */
	void processIntent(Intent intent) {
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("88","88");
		Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
				NfcAdapter.EXTRA_NDEF_MESSAGES);
		NdefMessage msg = (NdefMessage) rawMsgs[0];
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("message is",new String(msg.getRecords()[0].getPayload()));
	}
	/**
	 * Joins a WPA-PSK network and opens a socket. Wi-Fi is switched on and the call sleeps 2 s; a
	 * configuration with SSID and key in quotes (the platform form for ASCII values) is added;
	 * then for every saved entry whose SSID matches, netId is enabled with other networks
	 * disabled, Wi-Fi reconnects, the call sleeps 5 s and a SocketThread to ip and port starts.
	 * The sleeps block the calling thread, and any exception stops the sequence and is printed.
	 */
	public void autoConnection(String ssid, String password,String ip,int port)
	{		
		try {
			flag_for_network_name=1;
			wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(true);
			Thread.sleep(2000);
			WifiConfiguration conf = new WifiConfiguration();
			conf.SSID = "\"" + ssid + "\"";
			conf.preSharedKey="\""+ password +"\"";
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			netId = wifiManager.addNetwork(conf);
			// -1 means addNetwork rejected the configuration; this is only logged and the loop
			// below still runs.
			if(netId!=-1)
			{
				if(FileTransferMain.flag_for_show_log==1)
					Log.i("netid","not equal -1 "+netId);
			}
			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
			for( WifiConfiguration i : list ) {
				String s=i.SSID;
				if(FileTransferMain.flag_for_show_log==1)
					Log.i("ssid",s);
				// Stored SSIDs carry the quotes too, so the comparison uses the quoted form: ssid
				// abc matches a stored "\"abc\"".
				if(i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {


					wifiManager.disconnect();
					// Passing true disables the other saved networks, so the device stays on this
					// one.
					boolean c=wifiManager.enableNetwork(netId, true);
					boolean b=wifiManager.reconnect();

					wifiManager.setWifiEnabled(true);
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("connnn",""+c+b);
					Thread.sleep(5000);


					// One SocketThread starts per matching entry, after the 5 s sleep above.
					SocketThread t=new SocketThread( ip,  port);
					t.start();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Below KitKat with SECONDARY_STORAGE set, returns that variable; otherwise the external
	 * storage root. Same choice as the receive-folder fallback in onCreate.
	 */
	private String CompressFilePath()
	{
		String path = "";
		if(System.getenv("SECONDARY_STORAGE")!=null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){

			path = System.getenv("SECONDARY_STORAGE");
		}
		else{
			path  = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}


	/**
	 * Walks directory depth-first: it recurses into each subdirectory first, then appends this
	 * level's regular files to folderPath1 and returns that shared list. Directories themselves
	 * are never added, and an unreadable directory (listFiles null) adds nothing. Example: A
	 * holding a.txt and a subfolder B with b.txt yields [B/b.txt, A/a.txt]. Callers must clear
	 * folderPath1 first, or results of earlier walks stay in it.
	 */
	private List<File> getAllFilesOfDirFile(File directory) {

		File fileName[] = directory.listFiles();
		if(fileName!=null)
		{
			for(int i=0;i<fileName.length;i++)
			{
				// The recursive call returns the same shared list, so its result is not needed
				// here.
				if(fileName[i].isDirectory())
				{				
					getAllFilesOfDirFile(fileName[i]);
				}
			}
			for(int i=0;i<fileName.length;i++)
			{
				if(!fileName[i].isDirectory())
				{

					folderPath1.add(fileName[i]);
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("path of folder and file=",fileName[i].getAbsolutePath());

				}
			}
		}
		return folderPath1;
	} 
	
	/**
	 * Children go first because File.delete fails on a non-empty directory; a path that does not
	 * exist is left alone.
	 */
	private void recursiveDelete(File f)
	{
		// If file contains any file then first delete
		// all the files inside it
		if (f.exists())
		{
			if (f.isDirectory())
			{
				File[] files = f.listFiles();
				for (File file : files) {
					recursiveDelete(file);
				}
			}

			// Delete the file
			f.delete();
		}
	}

	/**
	 * Orders apps by name with String.compareTo, so the order is case-sensitive: "Zoo" sorts
	 * before "apple".
	 */
	public class CustomComparator implements Comparator<PackageAppRecord> {
		@Override
		public int compare(PackageAppRecord a1, PackageAppRecord a2) {
			return a1.getAppName().compareTo(a2.getAppName());			
		}
	}

	/**
	 * The standard title is hidden by DISPLAY_SHOW_CUSTOM, so the text goes to action_title, and
	 * mTitle keeps it for onDrawerClosed.
	 */
	public void setTitle(CharSequence title) {  
		mTitle = title;  
		action_title.setText(mTitle);
	}  

	/**
	 * The drawer toggle gets the first look at the item. "all" selects every row of the current
	 * category and "cancel" unselects it, both keeping total_file_size and the count labels in
	 * step. In the send panel "all" opens the receive-folder picker, and in the received-files
	 * view "all" toggles marks while "cancel" deletes the marked entries. "sendfile" opens the
	 * send panel.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (mDrawerToggle.onOptionsItemSelected(item)) 
		{
			return true;
		}


		switch (item.getItemId()) 
		{
		case R.id.all:
			// Audio: the old selection's sizes are subtracted before the list is refilled from
			// arrPath, so a path selected again is not counted twice. Example: with x.mp3 (2 MB)
			// selected and arrPath holding x.mp3 and y.mp3 (3 MB), the total drops 2 MB then rises
			// 5 MB, a net gain of 3 MB.
			if(flag_for_menu_item==1){


				final TextView audio_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.ainfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);


				for(int j=0;j<audiouri.size();j++)
				{
					total_file_size-=new File(audiouri.get(j)).length();
				}
				audiouri.removeAll(audiouri);
				for(int i=0;i<arrPath.length;i++)
				{
					audiouri.add(arrPath[i]);  				
					thumbnailsselectionaudio[i]=true;
					total_file_size+=new File(arrPath[i]).length();
				}
				// Singular label for 0 or 1, plural above that.
				if(audiouri.size()<=1)
					audio_select_info.setText(audiouri.size()+" Audio");
				else
					audio_select_info.setText(audiouri.size()+" Audios");

				total_select_info.setText(setBytes(total_file_size)+"");


				audioAdapter.notifyDataSetChanged();

			}
			else if(flag_for_menu_item==2){
				final TextView video_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.vinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);

				// Bucket grid: a worker thread queries every video in MediaStore, newest first,
				// adds each path not yet selected with its size, and records every bucket id seen;
				// the labels and grid refresh are then posted to the UI thread. The cursor closes
				// in finally even if the loop throws.
				if(flag_isshowallbucekets==1){
					new Thread (new Runnable() {

						@Override
						public void run() {
							String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
									MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA };  


							//cursor
							videoCursor = getContentResolver().query( 
									MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
									null, "datetaken DESC");

							ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

							try { 
								Log.i("NavigationActivity","VideoCursorcount="+videoCursor.getCount());
								while ( videoCursor.moveToNext() ) { 


									if(!videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString())){
										videouri.add(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString());
										total_file_size+=new File(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString()).length();
									}			

									BucketEntry entry = new BucketEntry(
											videoCursor.getInt(0), 
											videoCursor.getString(1), 
											videoCursor.getString(2), false);

									// add if not contains
									if(!buffer.contains(entry))
										buffer.add(entry);         	 
									if(!videoBucketList.contains(videoCursor.getInt(0)))
										videoBucketList.add(videoCursor.getInt(0));
								} 

								navigation_client.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										total_select_info.setText(setBytes(total_file_size));
										
										if(videouri.size()<=1)
											video_select_info.setText(videouri.size()+" Video");
										else
											video_select_info.setText(videouri.size()+" Videos");
										
										mBucketAdaptervideo.notifyDataSetChanged();
									}
								});


							} finally{ 
								videoCursor.close(); 
							}
						}
					}).start();
				}
				else
				{

					// Inside a bucket: the rows currently in videoCursor become MediaModel
					// entries, each path not yet selected is added with its size, and the open
					// bucket's id from mBucketAdaptervideo is recorded. This part runs on the UI
					// thread.
					ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
					for(int k=0;k<videoCursor.getCount();k++){
						videoCursor.moveToPosition(k);
						int dataColumnIndex = videoCursor.getColumnIndex(Video.VideoColumns.DATA);
						MediaModel galleryModel  = new MediaModel(videoCursor.getString(dataColumnIndex).toString(),false);
						mGalleryModelList.add(galleryModel);

					}



					for(int j=0;j<videoCursor.getCount();j++){
						if(!videouri.contains(mGalleryModelList.get(j).url)){
							videouri.add(mGalleryModelList.get(j).url);
							total_file_size+=new File(mGalleryModelList.get(j).url).length();
						}
					}

					total_select_info.setText(setBytes(total_file_size));

					if(videouri.size()<=1)
						video_select_info.setText(videouri.size()+" Video");
					else
						video_select_info.setText(videouri.size()+" Videos");

					if(!videoBucketList.contains(mBucketAdaptervideo.BucketId))
						videoBucketList.add(mBucketAdaptervideo.BucketId);

					mGridAdapterVideo.notifyDataSetChanged();
				}
			}
			else if(flag_for_menu_item==0)
			{
				
				final TextView image_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.iinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);


				// Photos use the same two modes as videos: the whole image store on a worker
				// thread while the bucket grid is shown, or the rows of imagecursor and
				// mBucketAdapter.BucketId inside a bucket.
				if(flag_isshowallbucekets==1){


					new Thread (new Runnable() {

						@Override
						public void run() {
							String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
									MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA };  

							//cursor
							imagecursor = getContentResolver().query( 
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
									null, "datetaken DESC");

							ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

							try { 
								while ( imagecursor.moveToNext() ) { 


									if(!imageuri.contains(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString())){
										imageuri.add(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString());
										total_file_size+=new File(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString()).length();
									}			

									BucketEntry entry = new BucketEntry(
											imagecursor.getInt(0), 
											imagecursor.getString(1), 
											imagecursor.getString(2), false);

									// add if not contains
									if(!buffer.contains(entry))
										buffer.add(entry);         	 

									if(!imageBucketList.contains(imagecursor.getInt(0)))
										imageBucketList.add(imagecursor.getInt(0));


								} 
								navigation_client.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										total_select_info.setText(setBytes(total_file_size));
										
										if(imageuri.size()<=1)
											image_select_info.setText(imageuri.size()+" Photo");
										else
											image_select_info.setText(imageuri.size()+" Photos");
										
										mBucketAdapter.notifyDataSetChanged();
									}
								});
							} finally{ 
								imagecursor.close(); 
							}
						}
					}).start();
				}
				else{

					ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
					for(int k=0;k<imagecursor.getCount();k++){
						imagecursor.moveToPosition(k);
						int dataColumnIndex = imagecursor.getColumnIndex(Images.Media.DATA);
						MediaModel galleryModel  = new MediaModel(imagecursor.getString(dataColumnIndex).toString(),false);
						mGalleryModelList.add(galleryModel);

					}
					for(int j=0;j<imagecursor.getCount();j++){
						if(!imageuri.contains(mGalleryModelList.get(j).url)){
							imageuri.add(mGalleryModelList.get(j).url);
							total_file_size+=new File(mGalleryModelList.get(j).url).length();
						}
					}

					total_select_info.setText(setBytes(total_file_size));
					if(imageuri.size()<=1)
						image_select_info.setText(imageuri.size()+" Photo");
					else
						image_select_info.setText(imageuri.size()+" Photos");

					if(!imageBucketList.contains(mBucketAdapter.BucketId))
						imageBucketList.add(mBucketAdapter.BucketId);

					mBucketAdapter.mImageAdapter.notifyDataSetChanged();
				}
			}
			else if(flag_for_menu_item==3)
			{
				// Apps use the same subtract-then-refill pattern as audio.
				final TextView apk_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.apkinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);

				for(int j=0;j<apkuri.size();j++)
				{
					total_file_size-=new File(apkuri.get(j)).length();
				}
				apkuri.removeAll(apkuri); 

				for(int i=0;i<arrPath.length;i++)
				{
					apkuri.add(arrPath[i]);  				
					thumbnailsselectionapk[i]=true;
					total_file_size+=new File(arrPath[i]).length();
				}
				if(apkuri.size()<=1)
					apk_select_info.setText(apkuri.size()+" Apk");
				else
					apk_select_info.setText(apkuri.size()+" Apks");

				total_select_info.setText(setBytes(total_file_size));

				apkadapter.notifyDataSetChanged();
			}
			else if(flag_for_menu_item==4)
			{
				// Folders: sizes of whole directory trees are summed, so the work runs on a
				// thread. It first posts a lock: the total shows "...", "all" and "cancel" are
				// disabled, and the enabledisable overlay appears with a listener that consumes
				// every touch. The old selection's sizes are subtracted, the list is refilled from
				// arrPath with new sizes, and a final post updates the labels and removes the
				// lock.
				final TextView folder_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);

				new Thread(new Runnable() {

					@Override
					public void run() {

						navigation_client.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								total_select_info.setText("...");
								menuShowoutput.findItem(R.id.cancel).setEnabled(false);
								menuShowoutput.findItem(R.id.all).setEnabled(false);
								LinearLayout linear = (LinearLayout)findViewById(R.id.enabledisable);
								linear.setVisibility(View.VISIBLE);
								linear.setOnTouchListener(new OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {
										return true;
									}

								});
							}
						});
						// Works on a copy of folderuri, because this thread clears and refills
						// folderuri itself below.
						List<String>folderuri1=new ArrayList<String>();


						for(int i=0;i<folderuri.size();i++)
						{
							folderuri1.add(folderuri.get(i));
						}


						for(int i=0;i<folderuri1.size();i++)
						{							

							if(new File(folderuri1.get(i)).isDirectory())
							{
								// getAllFilesOfDirFile appends to folderPath1, so it is emptied
								// before each folder. Example: a folder holding files of 1,024 and
								// 2,048 bytes removes 3,072.
								folderPath1.removeAll(folderPath1);
								List<File> f=getAllFilesOfDirFile(new File(folderuri1.get(i))); 

								for(int j=0;j<f.size();j++)
								{
									total_file_size-=f.get(j).length();

								}		
							}
							else
							{
								total_file_size-=new File(folderuri1.get(i)).length();
							}
						}

						folderuri.removeAll(folderuri);

						// A directory adds the bytes of every file beneath it, a plain file its
						// own length.
						for(int i=0;i<arrPath.length;i++)
						{

							folderuri.add(arrPath[i]);  		
							thumbnailsselectionfolder[i]=true;



							if(new File(arrPath[i]).isDirectory())
							{
								folderPath1.removeAll(folderPath1);
								List<File> f=getAllFilesOfDirFile(new File(arrPath[i])); 

								for(int j=0;j<f.size();j++)
								{
									total_file_size+=f.get(j).length();

								}	
							}
							else
							{
								total_file_size+=new File(arrPath[i]).length();
							}

						}


						navigation_client.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if(folderuri.size()<=1)
									folder_select_info.setText(folderuri.size()+" Folder");
								else
									folder_select_info.setText(folderuri.size()+" Folders");
								
								total_select_info.setText(setBytes(total_file_size));

								folderadapter.notifyDataSetChanged();
								menuShowoutput.findItem(R.id.cancel).setEnabled(true);
								menuShowoutput.findItem(R.id.all).setEnabled(true);
								LinearLayout linear = (LinearLayout)findViewById(R.id.enabledisable);
								linear.setVisibility(View.GONE);
							}
						});
					}
				}).start();
			}
			else if(flag_for_menu_item==5) 
			{

				// Send panel: opens the receive-folder picker dialog. The list, path label and
				// buttons go into fields because receiveFolderView fills lv_select_folder and the
				// listeners read currentPath. Browsing starts at the current receive folder.
				final Dialog dialog = new Dialog(NavigationActivityClient.this);
				dialog.setContentView(R.layout.create_receive_folder);
				lv_select_folder = (ListView) dialog.findViewById(R.id.lv_select_folder);
				
				currentPath = (TextView)dialog.findViewById(R.id.text);
				
				back_btn=(Button) dialog.findViewById(R.id.btn_back);
				ok_current_folder=(Button)dialog.findViewById(R.id.btn_ok);
				btn_new_folder=(Button)dialog.findViewById(R.id.create_folder);

				if(FileTransferMain.flag_for_show_log==1)
					Log.i("sesfsd","back_="+back_btn);

				//Alert Box
				dialog.setCancelable(true);
				dialog.setTitle("Select/Create folder");
				dialog.show();

				receiveFolderView(new File(FileTransferMain.receive_folder_set));
				currentPath.setText(FileTransferMain.receive_folder_set);
				
				//Event for action bar button Back
				back_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Moves to the parent until "/" is reached, where File.getParent would
						// give null.
						if(!currentPath.getText().toString().equals("/"))
						{
							receiveFolderView(new File(new File(currentPath.getText().toString()).getParent()));
							currentPath.setText(new File(currentPath.getText().toString()).getParent());

						}
					}
				});


				//Event for action bar button New Folder
				btn_new_folder.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Asks for a name and creates that folder inside the directory now shown.
						final Dialog dialog = new Dialog(NavigationActivityClient.this);
						dialog.setContentView(R.layout.new_folder_dialog);
						Button ok_btn=(Button) dialog.findViewById(R.id.ok);
						Button cancel_btn = (Button) dialog.findViewById(R.id.cancel);

						final EditText new_folder_name=(EditText)dialog.findViewById(R.id.new_folder_name);

						//Alert Box
						dialog.setCancelable(true);
						dialog.setTitle("Folder Name");
						dialog.show();

						//Event for button in Alert Box for ok
						ok_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {


								try{
									
									// A name is accepted only when, trimmed, it is non-empty and
									// does not start with '.'; such a folder would be left out of
									// this list, which receiveFolderView filters by isHidden. The
									// shown directory must then be writable; otherwise a toast
									// tells which check failed.
									if(!new_folder_name.getText().toString().trim().equals("")&&!new_folder_name.getText().toString().trim().startsWith("."))
									{

										if(new File(currentPath.getText().toString()).canWrite())
										{

											File f=new File(currentPath.getText().toString()+"/"+new_folder_name.getText().toString().trim());

											// An existing folder of that name is reused rather
											// than reported.
											if(!f.exists()){
												Log.i("hello",""+f.mkdir());
												f.mkdir();
												Log.i("hello",""+f.canWrite());
											}

											dialog.dismiss();

											receiveFolderView(new File(f.getAbsolutePath()));
											currentPath.setText(f.getAbsolutePath());

											// The new folder is shown and saved in settings, but
											// FileTransferMain.receive_folder_set changes only
											// when OK is pressed.
											settings.setReceivedPath(currentPath.getText().toString());

										}
										else
										{
											Toast toast=Toast.makeText(NavigationActivityClient.this, "Permission Denied. You cannot create Folder here, try another location.", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}
									}
									else if(new_folder_name.getText().toString().trim().equals(""))
									{
										Toast toast=Toast.makeText(NavigationActivityClient.this, "It seem you have not given any  Folder name.", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
									else 
									{
										Toast toast=Toast.makeText(NavigationActivityClient.this, "Folder name can not start with '.' character", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}

								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}


						});
						// Closes only the name dialog; the picker stays open.
						cancel_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();

							}
						});
					}
				});


				//Event for main button to set location of folder in NavigationActivityClient
				ok_current_folder.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Below API 19, any writable path is accepted. From API 19 on, a path on
						// SECONDARY_STORAGE (when that variable is set) is refused even if it
						// reports writable. The single & evaluates both sides.
						if((Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT || System.getenv("SECONDARY_STORAGE")==null || !currentPath.getText().toString().startsWith(System.getenv("SECONDARY_STORAGE")))&new File(currentPath.getText().toString().trim()).canWrite())
						{

							dialog.dismiss();

							// On success both the static receive folder and the saved setting take
							// the shown path, and the picker closes.
							FileTransferMain.receive_folder_set=currentPath.getText().toString().trim();

							settings.setReceivedPath(currentPath.getText().toString());
						}
						else{
							Toast toast=Toast.makeText(NavigationActivityClient.this, "Permission Denied. Try another location.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				});

			}
			else if(flag_for_menu_item==6)
			{
				// Acts as a toggle. If not every entry is marked, all become marked and the icon
				// turns into a minus; if all are marked, every mark is cleared and the select-all
				// icon returns. Example: 3 entries with 1 marked gives 1 != 3, so all 3 become
				// marked.
				if(deleteuri.size()!=arrPath.length)
				{
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("deleturiif-="+deleteuri.size(),"arrpath="+arrPath.length);
					deleteuri.removeAll(deleteuri);

					for(int i=0;i<arrPath.length;i++){
						deleteuri.add(arrPath[i]);

						thumbnailsselectionaremove[i]=true;  				

					}
					item.setIcon(R.drawable.minus);
				}
				else
				{
					deleteuri.removeAll(deleteuri);


					for(int i=0;i<arrPath.length;i++){

						thumbnailsselectionaremove[i]=false;  				

					}
					item.setIcon(R.drawable.selectall50);

				}
				showFolderAdapterClient.notifyDataSetChanged();

			}

			return true;  
		case R.id.cancel:
			// Audio: only paths on screen that are selected are subtracted; the list is then
			// emptied, so the label reads "0 Audio".
			if(flag_for_menu_item==1)
			{
				final TextView audio_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.ainfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);
				for(int i=0;i<arrPath.length;i++){

					if(audiouri.contains(arrPath[i]))
					{
						total_file_size-=new File(arrPath[i]).length();
					}
					thumbnailsselectionaudio[i]=false;  				


				}

				audiouri.removeAll(audiouri);


				audio_select_info.setText(audiouri.size()+" Audio");
				total_select_info.setText(setBytes(total_file_size));

				audioAdapter.notifyDataSetChanged();


			}
			else if(flag_for_menu_item==2){
				final TextView video_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.vinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);

				// Reverse of the "all" walk: every selected video in MediaStore is removed with
				// its size, and each bucket id seen is dropped from videoBucketList.
				if(flag_isshowallbucekets==1){
					new Thread (new Runnable() {

						@Override
						public void run() {
							String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
									MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA };  



							videoCursor = getContentResolver().query( 
									MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
									null, "datetaken DESC");

							ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

							try { 
								while ( videoCursor.moveToNext() ) { 


									if(videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString())){
										videouri.remove(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString());
										total_file_size-=new File(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString()).length();
									}			

									BucketEntry entry = new BucketEntry(
											videoCursor.getInt(0), 
											videoCursor.getString(1), 
											videoCursor.getString(2), false);

									// add if not contains
									if(!buffer.contains(entry))
										buffer.add(entry);         	 
									// indexOf then remove(int) removes by position; passing the
									// int id itself would call remove(int) and treat the id as an
									// index.
									if(videoBucketList.contains(videoCursor.getInt(0)))
										videoBucketList.remove(videoBucketList.indexOf(videoCursor.getInt(0)));
								} 

								navigation_client.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										total_select_info.setText(setBytes(total_file_size));
										
										if(videouri.size()<=1)
											video_select_info.setText(videouri.size()+" Video");
										else
											video_select_info.setText(videouri.size()+" Videos");
										
										mBucketAdaptervideo.notifyDataSetChanged();
									}
								});


							} finally{ 
								videoCursor.close(); 
							}
						}
					}).start();
				}
				else
				{

					// Inside a bucket, only the rows of videoCursor are unselected, and the open
					// bucket's id is dropped.
					ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
					for(int k=0;k<videoCursor.getCount();k++){
						videoCursor.moveToPosition(k);
						int dataColumnIndex = videoCursor.getColumnIndex(Video.VideoColumns.DATA);
						MediaModel galleryModel  = new MediaModel(videoCursor.getString(dataColumnIndex).toString(),false);
						mGalleryModelList.add(galleryModel);

					}

					for(int j=0;j<videoCursor.getCount();j++){
						if(videouri.contains(mGalleryModelList.get(j).url)){
							videouri.remove(mGalleryModelList.get(j).url);
							total_file_size-=new File(mGalleryModelList.get(j).url).length();
						}
					}

					total_select_info.setText(setBytes(total_file_size));
					if(videouri.size()<=1)
						video_select_info.setText(videouri.size()+" Video");
					else
						video_select_info.setText(videouri.size()+" Videos");
					if(videoBucketList.contains(mBucketAdaptervideo.BucketId))
						videoBucketList.remove(videoBucketList.indexOf(mBucketAdaptervideo.BucketId));

					mGridAdapterVideo.notifyDataSetChanged();
				}
			}
			else if(flag_for_menu_item==0)
			{
				
				final TextView image_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.iinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);

				if(flag_isshowallbucekets==1){
					new Thread (new Runnable() {

						@Override
						public void run() {
							String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
									MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA };  

							//cursor
							imagecursor = getContentResolver().query( 
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
									null, "datetaken DESC");

							ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

							try { 
								while ( imagecursor.moveToNext() ) { 


									if(imageuri.contains(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString())){
										imageuri.remove(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString());
										total_file_size-=new File(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString()).length();
									}			

									BucketEntry entry = new BucketEntry(
											imagecursor.getInt(0), 
											imagecursor.getString(1), 
											imagecursor.getString(2), false);

									// add if not contains
									if(!buffer.contains(entry))
										buffer.add(entry);         	 

									if(imageBucketList.contains(imagecursor.getInt(0)))
										imageBucketList.remove(imageBucketList.indexOf(imagecursor.getInt(0)));


								} 
								navigation_client.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										total_select_info.setText(setBytes(total_file_size));
										
										if(imageuri.size()<=1)
											image_select_info.setText(imageuri.size()+" Photo");
										else
											image_select_info.setText(imageuri.size()+" Photos");
										
										mBucketAdapter.notifyDataSetChanged();
									}
								});
							} finally{ 
								imagecursor.close(); 
							}
						}
					}).start();
				}
				else{


					ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
					for(int k=0;k<imagecursor.getCount();k++){
						imagecursor.moveToPosition(k);
						int dataColumnIndex = imagecursor.getColumnIndex(Images.Media.DATA);
						MediaModel galleryModel  = new MediaModel(imagecursor.getString(dataColumnIndex).toString(),false);
						mGalleryModelList.add(galleryModel);

					}
					for(int j=0;j<imagecursor.getCount();j++){
						if(imageuri.contains(mGalleryModelList.get(j).url)){
							imageuri.remove(mGalleryModelList.get(j).url);
							total_file_size-=new File(mGalleryModelList.get(j).url).length();
						}
					}

					total_select_info.setText(setBytes(total_file_size));
					if(imageuri.size()<=1)
						image_select_info.setText(imageuri.size()+" Photo");
					else
						image_select_info.setText(imageuri.size()+" Photos");

					if(imageBucketList.contains(mBucketAdapter.BucketId))
						imageBucketList.remove(imageBucketList.indexOf(mBucketAdapter.BucketId));

					mBucketAdapter.mImageAdapter.notifyDataSetChanged();
				}
			}
			else if(flag_for_menu_item==3)
			{
				// Apps follow the audio cancel: subtract what is on screen and selected, clear
				// flags, empty the list.
				final TextView apk_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.apkinfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);
				for(int i=0;i<arrPath.length;i++){

					if(apkuri.contains(arrPath[i]))
					{
						total_file_size-=new File(arrPath[i]).length();
					}
					thumbnailsselectionapk[i]=false;  				


				}

				apkuri.removeAll(apkuri);


				apk_select_info.setText(apkuri.size()+" Apk");
				total_select_info.setText(setBytes(total_file_size));

				apkadapter.notifyDataSetChanged();
			}
			else if(flag_for_menu_item==4)
			{
				// Folders: same lock as "all"; every selected path's size is subtracted, the list
				// is emptied and all row flags cleared before the unlock is posted.
				final TextView folder_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);
				new Thread(new Runnable() {

					@Override
					public void run() {

						if(FileTransferMain.flag_for_show_log==1)
							Log.i("navigaitionk foller uri size111=","size of="+folderuri.size());

						navigation_client.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								total_select_info.setText("...");
								menuShowoutput.findItem(R.id.cancel).setEnabled(false);
								menuShowoutput.findItem(R.id.all).setEnabled(false);
								LinearLayout linear = (LinearLayout)findViewById(R.id.enabledisable);
								linear.setVisibility(View.VISIBLE);
								linear.setOnTouchListener(new OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {
										return true;
									}

								});
							}
						});
						List<String>folderuri1=new ArrayList<String>();


						for(int i=0;i<folderuri.size();i++)
						{
							folderuri1.add(folderuri.get(i));
						}


						for(int i=0;i<folderuri1.size();i++)
						{							

							if(new File(folderuri1.get(i)).isDirectory())
							{
								folderPath1.removeAll(folderPath1);
								List<File> f=getAllFilesOfDirFile(new File(folderuri1.get(i))); 

								for(int j=0;j<f.size();j++)
								{
									total_file_size-=f.get(j).length();

								}		
							}
							else
							{
								total_file_size-=new File(folderuri1.get(i)).length();
							}
						}

						folderuri.removeAll(folderuri);
						for(int i=0;i<arrPath.length;i++)
						{
							thumbnailsselectionfolder[i]=false;

						}

						navigation_client.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								
								folder_select_info.setText(folderuri.size()+" Folder");
								
								total_select_info.setText(setBytes(total_file_size));

								folderadapter.notifyDataSetChanged();
								menuShowoutput.findItem(R.id.cancel).setEnabled(true);
								menuShowoutput.findItem(R.id.all).setEnabled(true);
								LinearLayout linear = (LinearLayout)findViewById(R.id.enabledisable);
								linear.setVisibility(View.GONE);
							}
						});
					}
				}).start();

			}
			else if(flag_for_menu_item==6)
			{

				// Deletes every marked entry from disk; directories go with all their contents.
				for(int i=0;i<deleteuri.size();i++)
				{
					File data=new File(deleteuri.get(i));
					recursiveDelete(data);

				}

				for(int i=0;i<arrPath.length-deleteuri.size();i++){

					thumbnailsselectionaremove[i]=false;  				

				}

				deleteuri.removeAll(deleteuri);

				// Rebuilding from the receive folder root creates a fresh mark array, so the view
				// restarts at the root with nothing marked.
				showOutputFolderView(new File(FileTransferMain.receive_folder_set));

			}
			break;
		// Switches to the send panel and refreshes the menu for it.
		case R.id.sendfile:
			selectItem(5);
			supportInvalidateOptionsMenu();
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("onpption iitem selected","on option item selected");   
			break;
		// Items not handled here go to the platform.
		default:  
			return super.onOptionsItemSelected(item);  
		}

		return true;
	}


	/**
	 * The menu is kept so the folder threads can enable and disable "all" and "cancel", and
	 * showOutputFolderView passes it to its adapter.
	 */
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {  
		// Inflate the menu; this adds items to the action bar if it is present.  
		getMenuInflater().inflate(R.menu.main, menu);  

		menuShowoutput=menu;
		return super.onCreateOptionsMenu(menu);  
	}

	/**
	 * Runs on every invalidation. Send panel: only "all", with a path icon, which opens the
	 * receive-folder picker. Received files: "all" as select-all and "cancel" with a delete icon.
	 * Other categories: "all", "cancel" and "sendfile".
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem mcancel=menu.findItem(R.id.cancel);
		MenuItem mall=menu.findItem(R.id.all);
		MenuItem msendfile = menu.findItem(R.id.sendfile);
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("sdjflksj","menu");
		if(flag_for_menu_item==0 || flag_for_menu_item==1 ||flag_for_menu_item==2||flag_for_menu_item==3||flag_for_menu_item==4||flag_for_menu_item==5 || flag_for_menu_item==6 )
		{
			if(flag_for_menu_item==5)
			{
				mall.setVisible(true);
				mall.setIcon(R.drawable.path50);
				mcancel.setVisible(false);
				msendfile.setVisible(false);
			}
			else if(flag_for_menu_item==6)
			{
				mall.setVisible(true);
				mall.setIcon(R.drawable.selectall50);
				mcancel.setVisible(true);
				mcancel.setIcon(R.drawable.delete50);
				msendfile.setVisible(false);

			}
			else
			{
				mall.setVisible(true);
				mcancel.setVisible(true);
				msendfile.setVisible(true);
			}
		}
		else
		{
			mall.setVisible(false);
			mcancel.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}


	/* The click listener for ListView in the navigation drawer */  
	private class DrawerItemClickListener implements ListView.OnItemClickListener {  
		/**
		 * Drawer taps take the same path as code-driven selection.
		 */
		@Override  
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position); 		
		}  
	}  


	/**
	 * Formats a byte count in binary units: below 1,024 as "N Byte", then KB, MB and GB with two
	 * decimals, with exact powers printed as "1 KB", "1 MB" or "1 GB". Example: 1,536 gives "1.50
	 * KB" and 5,242,880 gives "5.00 MB". The pattern uses the default locale, so the decimal
	 * separator follows the device.
	 */
	public String setBytes(long size_file)
	{
		String ret_str;

		DecimalFormat df = new DecimalFormat("0.00");

		if(size_file<1024)
		{

			ret_str=size_file+" Byte";
		}
		else if(size_file<1024*1024)
		{
			if(size_file==1024)
				ret_str="1 KB";
			else{
				float x=(float)(size_file/1024.0);

				ret_str=df.format(x)+" KB";
			}
		}
		else if(size_file<1024*1024*1024)
		{
			if(size_file==1024*1024)
				ret_str="1 MB";
			else{
				float c=(float)(size_file/(1024.0*1024));

				ret_str=df.format(c)+" MB";
			}
		}
		else
		{
			// 1024*1024*1024 is 1,073,741,824, still inside int range, so the product does not
			// overflow before the comparison with the long.
			if(size_file==1024*1024*1024)
				ret_str="1 GB";
			else{
				float c=(float)(size_file/(1024.0*1024*1024));

				ret_str=df.format(c)+" GB";
			}
		}	


		return ret_str;
	}


	/** Swaps the main content view for the chosen drawer item */  
	private void selectItem(int position) {  


		try{
			// Position indexes both option_menu here and mDrawerItemTitles (option_menu_client) at the
			// end. An index past either array ends in the catch below, which finishes the
			// activity.
			String title=getResources().getStringArray(R.array.option_menu)[position];
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("adlkasldk",""+position);


			// This first title comes from option_menu; the end of the method replaces it with the
			// option_menu_client entry.
			setTitle(title); 

			// Send/receive panel.
			if(position==5)
			{

				flag_for_menu_item=5;

				// Each counter advances only while at or below its cap, so the interstitial
				// counter stops at 100,001 and the init counters at 1,001. The same pattern
				// repeats for every category below.
				if(settings.get_SendClick_interstitial_counter_app()<=100000)
					settings.set_SendClick_interstitial_counter_app(settings.get_SendClick_interstitial_counter_app()+1);
				if(settings.get_SendClick_init_interstitial_app()<=1000)
					settings.set_SendClick_init_interstitial_app(settings.get_SendClick_init_interstitial_app()+1);
				if(settings.get_SendClick_init_banner_app()<=1000)
					settings.set_SendClick_init_banner_app(settings.get_SendClick_init_banner_app()+1);

				// Without a purchase, MyResources.adsDisplayFlag gets this category's interstitial
				// settings, and a banner loads when banner display is on and the init counter has
				// reached the threshold from settings. adView is first assigned in blocks like
				// this one, which onPause and onResume depend on.
				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_SendClick_interstitial(), 
							settings.get_SendClick_interstitial_counter_app(), 
							settings.get_SendClick_interstitial_counter_parse(),
							settings.get_SendClick_init_interstitial_app(), 
							settings.get_SendClick_init_interstitial_parse(), 
							settings.get_SendClick_init_interstitial_app_only_once(), 
							this, 118);	
					if (settings.get_SendClick_banner()) {
						if (settings.get_SendClick_init_banner_app() >= settings.get_SendClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}

				// Hides the QR block, the top bar, the empty notice and both lists, then shows the
				// device panel.
				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 

				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.GONE);

				final LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.VISIBLE);

				Button cancel=(Button)findViewById(R.id.frag_cancel_url);
				Button send = (Button)findViewById(R.id.send_btn);
				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.GONE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				// After the watcher has seen the connection close, the panel stays hidden.
				if(flag_for_socket_close==1)
					fragment.setVisibility(View.GONE);

				// Disconnect: after confirmation the receiver's socket is closed and its
				// flag_for_socket_close set, which ends the watcher thread below and hides the
				// panel.
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						AlertDialog.Builder finish_app = new AlertDialog.Builder(NavigationActivityClient.this);
						finish_app.setTitle("Do you realy want to close this Connection?");
						finish_app.setPositiveButton("Yes - Disconnect", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								try
								{

									connect_to_device_receiver.socket.close();
									connect_to_device_receiver.flag_for_socket_close=1;

									if(FileTransferMain.flag_for_show_log==1)
										Log.i("Navigationactivityclient","close socket");


								} catch (IOException e) 
								{

									if(FileTransferMain.flag_for_show_log==1)
									{
										Log.i("Navigationactivityclient","socket close problem");
										e.printStackTrace();
									}

								}					
							}
						});


						finish_app.setNegativeButton("No - Don't Disconnect", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						AlertDialog alert = finish_app.create();
						alert.show();

					}
				});

				// Send: refuses an empty or zero-byte selection, then checks the free-use limit,
				// then hands the lists to the sender, waits for its total length and starts a
				// progress poller.
				send.setOnClickListener(new OnClickListener() {


					// Per-listener record for the sender's bar, file name and size; the percent
					// view lives in the activity's downloadinfo.
					DownloadInfo downloadInfo=new DownloadInfo();
					@Override
					public void onClick(final View v) 
					{
						// Example: one selected file of 0 bytes leaves a list non-empty but the
						// total at 0, which gives the second toast.
						if(audiouri.size()==0&&videouri.size()==0&&imageuri.size()==0&&apkuri.size()==0&&folderuri.size()==0 || total_file_size==0)
						{
							if(audiouri.size()==0&&videouri.size()==0&&imageuri.size()==0&&apkuri.size()==0&&folderuri.size()==0)
							{ 
								Toast.makeText(getApplicationContext(), "You have not selected any file for sending. Pl. select and then send.", Toast.LENGTH_SHORT).show();
							}

							else
							{  
								Toast.makeText(getApplicationContext(), "It seems you have selected a file of zero bytes OR its corrupted. Pl check and retry.", Toast.LENGTH_SHORT).show();
							}

						}

						else if(!settings.getPurchasedFlag() && settings.get_inapp_flag_numfilereceived() && settings.getTotalSendReceive()>=settings.get_inapp_flag_numfilereceived_counter_parse() && settings.getUserType()==2){
							// Shown when not purchased, the limit flag is on, the send/receive
							// count has reached the threshold from settings and the user type is
							// 2.
							upgradeAlertUsingParse();
						}

						else
						{
							// The button stays disabled until the transfer reports completion or
							// the wait below fails.
							v.setEnabled(false);
							// Audio, video, photo and app paths go in one call, folders in
							// another, and assignVariable follows both.
							connect_to_device_sender.copyList(audiouri,videouri,imageuri,apkuri);
							connect_to_device_sender.copyDirectory(folderuri);
							connect_to_device_sender.assignVariable();


							try {
								// Busy-waits on the UI thread until the sender has computed the
								// total length. The UI freezes until flag_wait_for_total_length
								// becomes 1. The sender reports it only in a pass with something to
								// send, so with nothing left (every picked file gone) or a closed
								// connection the send fails instead of waiting forever.
								while(connect_to_device_sender.flag_wait_for_total_length!=1){
									if((connect_to_device_sender.socket.isClosed()||(connect_to_device_sender.queue.isEmpty()&&connect_to_device_sender.folder.isEmpty()))&&connect_to_device_sender.flag_wait_for_total_length!=1)
									{
										v.setEnabled(true);
										Toast.makeText(getApplicationContext(), "Sending failed. Pl check the selected files and the connection and retry.", Toast.LENGTH_LONG).show();
										return;
									}
									Thread.sleep(15);
								}
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}

							final ProgressBar sender_progressbar=(ProgressBar) findViewById(R.id.frag_progressBar1);
							final TextView sender_text_view=(TextView) findViewById(R.id.frag_send_filename);
							final TextView percent_total_textview=(TextView) findViewById(R.id.frag_cancel_send);

							sender_progressbar.setMax(100);
							// Read after the wait, once flag_wait_for_total_length is 1.
							final long fileSendinginfo=connect_to_device_sender.getTotalFileLength();


							downloadinfo.setPercent_and_total_textview(percent_total_textview);
							downloadInfo.setFileSize(fileSendinginfo);
							downloadInfo.setProgressBar_send(sender_progressbar);
							downloadInfo.setFileName_TextView_send(sender_text_view);
							if(fileSendinginfo!=0)
							{
								final long unit_of_progress;
								// Bytes per percent point. For example, 5,000,000 bytes gives a
								// unit of 50,000, and 2,500,000 sent gives count 50. Under 100
								// bytes the unit is 0, count goes straight to 100, and the
								// flag==0 branch reports completion.
								unit_of_progress=fileSendinginfo/100;

								// Polls getFileSendingInfo every 15 ms, turns it into a percent
								// and posts run_on_ui_runnable; the loop ends when count reaches
								// 100 or an exception breaks it. flag keeps the success toast and
								// counters from repeating.
								new Thread (new Runnable() {
									int count=0;
									int flag=0;
									Runnable run_on_ui_runnable;
									String total_size=setBytes(fileSendinginfo);
									@Override
									public void run() {

										run_on_ui_runnable=new Runnable(){

											public void run(){
												try {
													ProgressBar bar=downloadInfo.getProgressBar_send();
													if(bar!=null){
														// Transfers under 100 bytes have a zero unit, so
														// completion is shown at the first post.
														if((fileSendinginfo<100) && flag==0){
															bar.setProgress(100);
															downloadinfo.getPercent_and_total_textview().setText("100 %" + "\n"+ total_size);
															v.setEnabled(true);
															Toast.makeText(navigation_client, "Sent data successfully", Toast.LENGTH_SHORT).show();

															flag = 1;
														}
														// count can pass 100 when the size does not divide
														// evenly: with 199 bytes the unit is 1 and count
														// reaches 199. The bar clamps to its max of 100, and
														// the branch below rewrites the text to "100 %".
														bar.setProgress(count);
														bar.invalidate();
														downloadInfo.getFileName_TextView_send().setText(connect_to_device_sender.getFileName());
														downloadinfo.getPercent_and_total_textview().setText(count+ "%" + "\n"+ total_size );


														// The button stays disabled while the percent is
														// below 100.
														if(count<100){
															v.setEnabled(false);}
														else if(count>=100 && flag==0){
															downloadinfo.getPercent_and_total_textview().setText("100 %" + "\n"+ total_size);
															v.setEnabled(true);
															Toast.makeText(navigation_client, "Sent data successfully", Toast.LENGTH_SHORT).show();
															settings.setRateSentClient(settings.getRateSentClient()+1);
															settings.setTotalSendReceive(settings.getTotalSendReceive()+1);															

															flag = 1;
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}};
											downloadInfo.setDownloadState(DownloadInfo.DownloadState.DOWNLOADING);
											while(count<100){
												try {
													count=unit_of_progress==0 ? 100 : (int)(connect_to_device_sender.getFileSendingInfo()/unit_of_progress);
													if(FileTransferMain.flag_for_show_log==1)
														Log.i("FileDownloadTaskReceiver","Count= "+count);
													downloadInfo.setFileName(connect_to_device_sender.getFileName());								
													Thread.sleep(15);	
												}
												catch(Exception e)
												{e.printStackTrace();
												break;
												}
												runOnUiThread(run_on_ui_runnable);
											}
										}
								}).start();	
							}
						}
					}
				});
				// Watches Wi-Fi and the receiver connection in a thread started once per instance.
				if(flag_for_single_thread_create_for_check_number_of_device==0)
				{

					// marked before the thread runs, so a second call does not start another watcher
					flag_for_single_thread_create_for_check_number_of_device=1;
					new Thread(new Runnable() {

						@Override
						public void run() {


							try
							{

								// Loops without pausing: while Wi-Fi is disabling or disabled, the
								// receiver's socket is closed; the loop ends when the receiver is
								// null or reports its socket closed. An exception, such as a null
								// receiver at a close, also ends it through the catch.
								while(true)
								{
									if(wifiManager.getWifiState()==WifiManager.WIFI_STATE_DISABLING){
										connect_to_device_receiver.socket.close();
										if(FileTransferMain.flag_for_show_log==1)
											Log.i("NavigationActivityClient","socket close before close wifi");

									}

									if(!wifiManager.isWifiEnabled())
									{
										connect_to_device_receiver.socket.close();

									}
									if(connect_to_device_receiver==null || connect_to_device_receiver.flag_for_socket_close==1)
									{
										flag_for_socket_close=1;
										break;
									}
								}
							}	
							catch(Exception e)
							{
								e.printStackTrace();
							}
							// Only the flag path hides the panel; if the loop ended through an
							// exception, flag_for_socket_close stays 0 and the panel remains.
							if(flag_for_socket_close==1)
							{

								navigation_client.runOnUiThread(new Runnable() {

									@Override
									public void run() {

										fragment.setVisibility(View.GONE);

										try
										{
											connect_to_device_receiver.socket.close();
										}
										catch(Exception e)
										{
											if(FileTransferMain.flag_for_show_log==1)
												Log.i("Navigation activity client","exception in socket close");
											e.printStackTrace();
										}
									}
								});
							}

						}
					}).start();


				}
				{
					// Runs on every visit to the panel: the receive widgets and the receiver's
					// current size are bound to downloadinfoReceive.
					final ProgressBar receiver_progressbar=(ProgressBar) findViewById(R.id.frag_progressBar3);	
					final TextView receiver_text_view=(TextView) findViewById(R.id.frag_receive_filename);
					final TextView percent_textview=(TextView) findViewById(R.id.frag_receive_cancel);
					receiver_progressbar.setMax(100);
					final long receiveFileSize=connect_to_device_receiver.getFileSize();
					if(FileTransferMain.flag_for_show_log==1)
						Log.i("NavigationActivityClient123= ",""+receiveFileSize);
					downloadinfoReceive.setPercent_and_size_textview(percent_textview);
					downloadinfoReceive.setFileSize(receiveFileSize);
					downloadinfoReceive.setProgressBar_receive(receiver_progressbar);
					downloadinfoReceive.setFileName_TextView_receive(receiver_text_view);


					// The receive watcher starts once per instance.
					if(flag_for_single_thread_create_for_receiving==0)
					{
						if(FileTransferMain.flag_for_show_log==1)
							Log.i("NavigationActivityClient1234= ",""+receiveFileSize);
						// marked before the thread runs, so a second call does not start another watcher
						flag_for_single_thread_create_for_receiving=1;
						new Thread(new Runnable() {

							long unit_of_progress=0;
							long fileSize=0;
							int make_thread=0;
							@Override
							public void run() {

								try
								{
									// Runs while the receiver exists, checking every 50 ms. When
									// the receiver reports a start, the file size gives a
									// bytes-per-percent unit, and a progress thread runs and is
									// joined, so one transfer is tracked at a time. The receiver's
									// flag_for_receiving_start then goes back to 0 so the next
									// transfer is noticed.
									while(connect_to_device_receiver != null)
									{

										if(make_thread==0)
										{
											if(connect_to_device_receiver.getReceivingStart()==1)
											{

												downloadinfoReceive.getProgressBar_receive().setMax(100);

												make_thread=1;
												fileSize=connect_to_device_receiver.getFileSize();
												if(FileTransferMain.flag_for_show_log==1)
													Log.i("NavigationActivityClient12345555= ",""+fileSize);

												if(fileSize!=0)

												{
													if(FileTransferMain.flag_for_show_log==1)
														Log.i("NavigationActivityClient12345666= ",""+fileSize);

													downloadinfoReceive.setFileSize(fileSize);	

													// Example: 1,000,000 bytes give a unit of 10,000,
													// and 500,000 received shows 50 %.
													unit_of_progress=fileSize/100;
												}
												else
													unit_of_progress=0;

												// A zero unit, from a size under 100 bytes or 0,
												// skips progress, toast and counters, but the reset
												// below still runs.
												if(unit_of_progress!=0)
												{
													Thread pro=new Thread(new Runnable() {

														int count=0;
														int flag=0; 
														String totalsize=setBytes(fileSize);

														@Override
														public void run() {

															Runnable runnable_run_on_ui_thread=new Runnable () {

																public void run(){

																	try {

																		ProgressBar bar=downloadinfoReceive.getProgressBar_receive();
																		if(bar!=null){
																			bar.setProgress(count);
																			bar.invalidate();
																			downloadinfoReceive.getFileName_TextView_receive().setText(connect_to_device_receiver.getFileName());
																			downloadinfoReceive.getPercent_and_size_textview().setText(count+ " %" + "\n"+ totalsize );


																			// flag limits the toast and the counter updates to
																			// once per transfer.
																			if((count>=100) && flag==0){
																				if(FileTransferMain.flag_for_show_log==1)
																					Log.i("Navigation Activity client======","toast display");	

																				downloadinfoReceive.getPercent_and_size_textview().setText("100 %" + "\n"+ totalsize);
																				Toast.makeText(navigation_client, "Received data successfully", Toast.LENGTH_SHORT).show();

																				flag = 1;
																				
																				// Counts the completed receive.
																				settings.setRateReceiveClient(settings.getRateReceiveClient()+1);
																				settings.setTotalSendReceive(settings.getTotalSendReceive()+1);															

																			}}
																	} catch (Exception e) {
																		e.printStackTrace();
																	}
																}};

																downloadinfoReceive.setDownloadState(DownloadInfoReceive.DownloadStateReceive.DOWNLOADING);							


																// Every 15 ms the received bytes divided by the unit
																// give the percent; the loop ends at 100 or on an
																// exception.
																while(count<100){

																	try {
																		count=(int) (connect_to_device_receiver.getFileReceivingInfo()/unit_of_progress);														
																		downloadinfoReceive.setFileName(connect_to_device_receiver.getFileName());
																		Thread.sleep(15);	
																	}
																	catch(Exception e)
																	{
																		e.printStackTrace();
																		break;
																	}

																	runOnUiThread(runnable_run_on_ui_thread);
																}


															}
															
													});
													// join blocks the watcher, so the start flag is
													// reset only after the progress loop ends.
													pro.start();	
													try {
														pro.join();
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}

												make_thread=0;
												connect_to_device_receiver.flag_for_receiving_start=0;
												unit_of_progress=0;
												fileSize=0;
											}

										}
										Thread.sleep(50);
									}
								}
								catch(Exception e)
								{
									if(FileTransferMain.flag_for_show_log==1){
										Log.i("Device list Adapter", "Exception in receiver");
										e.printStackTrace();
									}
								}

							}
							}).start();
				}
				}


			}

			else if(position==1)
			{
				// Audio: top bar hidden, the list shown and filled by AudioView.
				flag_for_menu_item=1;
				if(settings.get_AudioClick_interstitial_counter_app()<=100000)
					settings.set_AudioClick_interstitial_counter_app(settings.get_AudioClick_interstitial_counter_app()+1);
				if(settings.get_AudioClick_init_interstitial_app()<=1000)
					settings.set_AudioClick_init_interstitial_app(settings.get_AudioClick_init_interstitial_app()+1);
				if(settings.get_AudioClick_init_banner_app()<=1000)
					settings.set_AudioClick_init_banner_app(settings.get_AudioClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_AudioClick_interstitial(), 
							settings.get_AudioClick_interstitial_counter_app(), 
							settings.get_AudioClick_interstitial_counter_parse(),
							settings.get_AudioClick_init_interstitial_app(), 
							settings.get_AudioClick_init_interstitial_parse(), 
							settings.get_AudioClick_init_interstitial_app_only_once(), 
							this, 110);	
					if (settings.get_AudioClick_banner()) {
						if (settings.get_AudioClick_init_banner_app() >= settings.get_AudioClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}

				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 

				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.GONE);

				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);

				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				AudioView();
			}
			else if(position==2)
			{
				flag_for_menu_item=2;
				if(settings.get_VideoClick_interstitial_counter_app()<=100000)
					settings.set_VideoClick_interstitial_counter_app(settings.get_VideoClick_interstitial_counter_app()+1);
				if(settings.get_VideoClick_init_interstitial_app()<=1000)
					settings.set_VideoClick_init_interstitial_app(settings.get_VideoClick_init_interstitial_app()+1);
				if(settings.get_VideoClick_init_banner_app()<=1000)
					settings.set_VideoClick_init_banner_app(settings.get_VideoClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_VideoClick_interstitial(), 
							settings.get_VideoClick_interstitial_counter_app(), 
							settings.get_VideoClick_interstitial_counter_parse(),
							settings.get_VideoClick_init_interstitial_app(), 
							settings.get_VideoClick_init_interstitial_parse(), 
							settings.get_VideoClick_init_interstitial_app_only_once(), 
							this, 108);	
					if (settings.get_VideoClick_banner()) {
						if (settings.get_VideoClick_init_banner_app() >= settings.get_VideoClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}
				// Videos: thumbnails enabled, the top bar with its back button shown, and the grid
				// filled with buckets by initVideo.
				loadImageFlag=true;

				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.VISIBLE);

				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 

				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);

				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.GONE);

				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.VISIBLE);

				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText("Gallery");
				// Back returns from a bucket to the bucket grid.
				btnback.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						initVideo();

						currentPath.setText("Gallery");
						flag_isshowallbucekets=1;
					}
				});


				initVideo();

			}
			else if(position==0)
			{
				// Photos: same layout as videos, with init building the image buckets.
				flag_for_menu_item=0;
				if(settings.get_PhotoClick_interstitial_counter_app()<=100000)
					settings.set_PhotoClick_interstitial_counter_app(settings.get_PhotoClick_interstitial_counter_app()+1);
				if(settings.get_PhotoClick_init_interstitial_app()<=1000)
					settings.set_PhotoClick_init_interstitial_app(settings.get_PhotoClick_init_interstitial_app()+1);
				if(settings.get_PhotoClick_init_banner_app()<=1000)
					settings.set_PhotoClick_init_banner_app(settings.get_PhotoClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_PhotoClick_interstitial(), 
							settings.get_PhotoClick_interstitial_counter_app(), 
							settings.get_PhotoClick_interstitial_counter_parse(),
							settings.get_PhotoClick_init_interstitial_app(), 
							settings.get_PhotoClick_init_interstitial_parse(), 
							settings.get_PhotoClick_init_interstitial_app_only_once(), 
							this, 106);	
					if (settings.get_PhotoClick_banner()) {
						if (settings.get_PhotoClick_init_banner_app() >= settings.get_PhotoClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}
				loadImageFlag=true;

				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.VISIBLE);

				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 

				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);

				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.VISIBLE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.GONE);

				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText("Gallery");
				btnback.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						init();

						currentPath.setText("Gallery");
						flag_isshowallbucekets=1;
					}
				});


				init();
			}
			else if(position==3)
			{
				flag_for_menu_item=3;
				

				if(settings.get_APKClick_interstitial_counter_app()<=100000)
					settings.set_APKClick_interstitial_counter_app(settings.get_APKClick_interstitial_counter_app()+1);
				if(settings.get_APKClick_init_interstitial_app()<=1000)
					settings.set_APKClick_init_interstitial_app(settings.get_APKClick_init_interstitial_app()+1);
				if(settings.get_APKClick_init_banner_app()<=1000)
					settings.set_APKClick_init_banner_app(settings.get_APKClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_APKClick_interstitial(), 
							settings.get_APKClick_interstitial_counter_app(), 
							settings.get_APKClick_interstitial_counter_parse(),
							settings.get_APKClick_init_interstitial_app(), 
							settings.get_APKClick_init_interstitial_parse(), 
							settings.get_APKClick_init_interstitial_app_only_once(), 
							this, 116);	
					if (settings.get_APKClick_banner()) {
						if (settings.get_APKClick_init_banner_app() >= settings.get_APKClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}

				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 
				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.GONE);
				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);
				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				// Apps: a modal dialog shows while a worker waits, in 500 ms steps, for
				// FileTransferMain.isApkLoading to clear, then takes
				// FileTransferMain.package_list, sorts it by name and builds arrPath and the
				// selection flags. The dialog closes and the adapter is set on the UI thread even
				// when an exception occurred.
				final ProgressDialog wait = ProgressDialog.show(NavigationActivityClient.this, "", "    Loading APKs ..." ,true);

				new Thread(new Runnable() {

					@Override
					public void run() {
						try{
							while(FileTransferMain.isApkLoading){
								//Wait the thread to complete
								Thread.sleep(500);
							}
							// This is the same list object, so the sort below also reorders
							// FileTransferMain's list.
							package_list=FileTransferMain.package_list;
							long startTime = System.currentTimeMillis();

							Collections.sort(package_list, new CustomComparator());

							arrPath=new String[package_list.size()];
							thumbnailsselectionapk=new boolean[package_list.size()];

							for(int i=0;i<package_list.size();i++)
							{
								arrPath[i]=package_list.get(i).getAppUri();
								thumbnailsselectionapk[i]=false;
							}
							if(apkuri.size()!=0){	  
								for(int i=0;i<arrPath.length;i++)
								{
									if(apkuri.contains(arrPath[i])){
										thumbnailsselectionapk[i]=true;
									}
									else
										thumbnailsselectionapk[i]=false;
								}

							}


						}catch(Exception e){
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								wait.dismiss();
								apkadapter=new ApkListAdapterClient(navigation_client);				
								videolist.setAdapter(apkadapter);
							}
						});

					}
				}).start();
				if(FileTransferMain.flag_for_show_log==1)
					Log.i("Navigation Activity","helloooooooooooooooooooooooooooooooooooooooooooooooooooo="+package_list.size());

			}

			else if(position==4)
			{
				// Folders: browsing starts at the external storage root, and back walks to the
				// parent until "/".
				flag_for_menu_item=4;
				

				if(settings.get_FolderClick_interstitial_counter_app()<=100000)
					settings.set_FolderClick_interstitial_counter_app(settings.get_FolderClick_interstitial_counter_app()+1);
				if(settings.get_FolderClick_init_interstitial_app()<=1000)
					settings.set_FolderClick_init_interstitial_app(settings.get_FolderClick_init_interstitial_app()+1);
				if(settings.get_FolderClick_init_banner_app()<=1000)
					settings.set_FolderClick_init_banner_app(settings.get_FolderClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_FolderClick_interstitial(), 
							settings.get_FolderClick_interstitial_counter_app(), 
							settings.get_FolderClick_interstitial_counter_parse(),
							settings.get_FolderClick_init_interstitial_app(), 
							settings.get_FolderClick_init_interstitial_parse(), 
							settings.get_FolderClick_init_interstitial_app_only_once(), 
							this, 112);	
					if (settings.get_FolderClick_banner()) {
						if (settings.get_FolderClick_init_banner_app() >= settings.get_FolderClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}
				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 
				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.VISIBLE); 
				LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
				emptyTextView1.setVisibility(View.GONE);
				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);
				FolderView(Environment.getExternalStorageDirectory());
				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText(Environment.getExternalStorageDirectory().getPath());
				btnback.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!currentPath.getText().toString().equals("/"))
						{
							FolderView(new File(new File(currentPath.getText().toString()).getParent()));
							currentPath.setText(new File(currentPath.getText().toString()).getParent());

						}
					}
				});


			}

			else if(position==7)
			{
				// Clear: every selection list and bucket list is emptied, the row flags of audio,
				// apps or folders are reset when that category is shown, the photo or video grid
				// is refreshed, and the total and labels go to zero. flag_for_menu_item is left as
				// it is, so the same view stays.
				final TextView audio_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.ainfo);
				final TextView video_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.vinfo);
				final TextView image_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.iinfo);
				final TextView apk_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.apkinfo);
				final TextView folder_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivityClient.this.findViewById(R.id.tinfo);
				audiouri.removeAll(audiouri); 
				videouri.removeAll(videouri); 
				imageuri.removeAll(imageuri); 
				apkuri.removeAll(apkuri); 
				folderuri.removeAll(folderuri);
				videoBucketList.removeAll(videoBucketList);
				imageBucketList.removeAll(imageBucketList);


				if(flag_for_menu_item==1)
				{

					for(int i=0;i<arrPath.length;i++){

						thumbnailsselectionaudio[i]=false;  				


					}
					audioAdapter.notifyDataSetChanged();			
				}
				else if(flag_for_menu_item==2){

					// The lists are already empty; only the adapter in use is refreshed.
					if(flag_isshowallbucekets==1){

						videouri.removeAll(videouri); 
						videoBucketList.removeAll(videoBucketList);
						mBucketAdaptervideo.notifyDataSetChanged();
					}
					else
					{
						videouri.removeAll(videouri); 
						videoBucketList.removeAll(videoBucketList);
						mGridAdapterVideo.notifyDataSetChanged();
					}
				}
				else if(flag_for_menu_item==0)
				{

					if(flag_isshowallbucekets==1){

						imageuri.removeAll(imageuri); 
						imageBucketList.removeAll(imageBucketList);
						mBucketAdapter.notifyDataSetChanged();
					}
					else
					{
						imageuri.removeAll(imageuri); 
						imageBucketList.removeAll(imageBucketList);
						mBucketAdapter.mImageAdapter.notifyDataSetChanged();
					}
				}
				else if(flag_for_menu_item==3)
				{

					for(int i=0;i<arrPath.length;i++){

						thumbnailsselectionapk[i]=false;  				


					}
					apkadapter.notifyDataSetChanged();			
				}
				else if(flag_for_menu_item==4)
				{


					for(int i=0;i<arrPath.length;i++){

						thumbnailsselectionfolder[i]=false;  				


					}
					folderadapter.notifyDataSetChanged();			
				}

				total_file_size=0;
				audio_select_info.setText("0 Audio");
				video_select_info.setText("0 Video");
				image_select_info.setText("0 Photo");
				apk_select_info.setText("0 Apk");
				folder_select_info.setText("0 Folder");
				total_select_info.setText("0 byte");
			}

			else if(position==6)
			{
				// Received files: the receive folder is listed with the info layout shown and the
				// bottom buttons hidden.
				flag_for_menu_item=6;
				

				if(settings.get_ReceivedClick_interstitial_counter_app()<=100000)
					settings.set_ReceivedClick_interstitial_counter_app(settings.get_ReceivedClick_interstitial_counter_app()+1);
				if(settings.get_ReceivedClick_init_interstitial_app()<=1000)
					settings.set_ReceivedClick_init_interstitial_app(settings.get_ReceivedClick_init_interstitial_app()+1);
				if(settings.get_ReceivedClick_init_banner_app()<=1000)
					settings.set_ReceivedClick_init_banner_app(settings.get_ReceivedClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_ReceivedClick_interstitial(), 
							settings.get_ReceivedClick_interstitial_counter_app(), 
							settings.get_ReceivedClick_interstitial_counter_parse(),
							settings.get_ReceivedClick_init_interstitial_app(), 
							settings.get_ReceivedClick_init_interstitial_parse(), 
							settings.get_ReceivedClick_init_interstitial_app_only_once(), 
							this, 114);	
					if (settings.get_ReceivedClick_banner()) {
						if (settings.get_ReceivedClick_init_banner_app() >= settings.get_ReceivedClick_init_banner_parse()) {
							adView = (AdView) findViewById(R.id.mainadView);
							adView.setVisibility(View.VISIBLE);
							adView.loadAd(new AdRequest.Builder().build());
						}
					}
				}

				LinearLayout qrrelative=(LinearLayout)findViewById(R.id.qrlayout);
				qrrelative.setVisibility(View.GONE); 
				LinearLayout top_linear=(LinearLayout)findViewById(R.id.top_linear);
				top_linear.setVisibility(View.VISIBLE);  
				RelativeLayout info=(RelativeLayout)findViewById(R.id.lin);
				info.setVisibility(View.VISIBLE); 

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				LinearLayout fragment=(LinearLayout)findViewById(R.id.frag_device_adapter_linear);
				fragment.setVisibility(View.INVISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				RelativeLayout bottom_button_layout=(RelativeLayout)findViewById(R.id.btn_set_browser);
				bottom_button_layout.setVisibility(View.GONE);

				File mf=new File(Environment.getExternalStorageDirectory()+"/FileTransferApp");
				if(!mf.exists())
				{
					showOutputFolderView(new File(FileTransferMain.receive_folder_set));
				}
				else
				{
					showOutputFolderView(new File(FileTransferMain.receive_folder_set));
				}
				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);


				currentPath.setText(FileTransferMain.receive_folder_set);
				btnback.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Back stops at the receive folder, so browsing stays inside it.
						if(!currentPath.getText().toString().equals(FileTransferMain.receive_folder_set))
						{
							showOutputFolderView(new File(new File(currentPath.getText().toString()).getParent()));
							currentPath.setText(new File(currentPath.getText().toString()).getParent());
						}
					}
				});


			}
			else if(position==8)
			{
				// Same confirmation and teardown as onBackPressed, except that
				// flag_for_same_network is not reset.
				AlertDialog.Builder finish_app = new AlertDialog.Builder(NavigationActivityClient.this);
				finish_app.setTitle("Are you sure you want to exit the App?");
				finish_app.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						wakeLock.release();

						total_file_size=0;
						FileTransferMain.flag_for_singel_instance=0;

						FileTransferMain.client_and_server_destory_main=1;
						FileTransferMain.openActivity = null;

						try{

							connect_to_device_sender.socket.close();
							socket.close();

							connect_to_device_sender=null;
							connect_to_device_receiver=null;
							socket=null;
							ip_of_server=null;
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						if(!flag_for_same_network)
						{
							if(FileTransferMain.flag_for_show_log==1)
								Log.i("Navigatioin Activity client1111111","networkid="+networkid+"wifi Manager="+wifiManager);


							wifiManager.removeNetwork(networkid);
							wifiManager.saveConfiguration();
							wifiManager.reconnect();
							if(FileTransferMain.flag_for_show_log==1)
								Log.i("Navigatioin Activity client","reconnect");


						}


						NavigationActivityClient.this.finish();						
					}
				});


				finish_app.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alert = finish_app.create();
				alert.show();

			}
			else if(position==9)
			{
				// Opens the purchase screen.
				Intent in = new Intent(NavigationActivityClient.this, InAppActivity.class);
				startActivity(in);
			}
			else if(position==10)
			{
				// Starts the tutorial with an extra chosen by screen size.
				showTutorial();
			}

			// Positions 7 to 10 also get here, so their drawer entry becomes checked and gives the
			// title.
			mDrawerList.setItemChecked(position, true);  
			setTitle(mDrawerItemTitles[position]);  
			mDrawerLayout.closeDrawer(mDrawerList);  
		}
		catch(Exception e)
		{
			// Any exception thrown directly in this method, not in its worker threads, closes the
			// activity.
			e.printStackTrace();
			finish();
		}
	}  

	/**
	 * Only a large screen layout passes DeviceSize 8; small, normal, extra-large and undefined
	 * sizes pass 1.
	 */
	private void showTutorial() {
		config = getResources().getConfiguration();

		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			Intent intent = new Intent(NavigationActivityClient.this, TutorialMainActivity.class);
			intent.putExtra("DeviceSize", 1);
			startActivity(intent);
			if(FileTransferMain.flag_for_show_log==1)
				Log.e("1","1");
		}

		else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			Intent intent = new Intent(NavigationActivityClient.this, TutorialMainActivity.class);
			intent.putExtra("DeviceSize", 1);
			startActivity(intent);
			if(FileTransferMain.flag_for_show_log==1)
				Log.e("2","2");
		}

		else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			Intent intent = new Intent(NavigationActivityClient.this, TutorialMainActivity.class);
			intent.putExtra("DeviceSize", 8);
			startActivity(intent);
			if(FileTransferMain.flag_for_show_log==1)
				Log.e("3","3");
		}

		else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Intent intent = new Intent(NavigationActivityClient.this, TutorialMainActivity.class);
			intent.putExtra("DeviceSize", 1);
			startActivity(intent);
			if(FileTransferMain.flag_for_show_log==1)
				Log.e("4","4");
		}
		else{
			Intent intent = new Intent(NavigationActivityClient.this, TutorialMainActivity.class);
			intent.putExtra("DeviceSize", 1);
			startActivity(intent);
			if(FileTransferMain.flag_for_show_log==1)
				Log.e("5","5");
		}
	}

	/**
	 * Builds the plain video list. The query, sorted by display name, runs on the calling thread
	 * through loadInBackground; per row it stores id, path, duration as hh:mm:ss, size in MB and a
	 * shortened name, marks rows already in videouri, and installs VideoListAdapterClient with a
	 * scroll listener.
	 */
	public void VideoView1(){
		String [] columns = { VideoColumns.DATA , Video.VideoColumns.SIZE,Video.VideoColumns.DURATION,Video.VideoColumns._ID,MediaStore.Video.Media.DISPLAY_NAME};
		cursorLoader = new CursorLoader(NavigationActivityClient.this, Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,Video.Media.DISPLAY_NAME);
		videoCursor = cursorLoader.loadInBackground();
		int idColumnIndex = videoCursor.getColumnIndex(Video.Media._ID);
		int dataColumnIndex = videoCursor.getColumnIndex(VideoColumns.DATA); 
		int sizeColumnIndex = videoCursor.getColumnIndex(Video.VideoColumns.SIZE); 
		int durationColumnIndex = videoCursor.getColumnIndex(Video.VideoColumns.DURATION);
		int displayColumnIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
		count2 =  videoCursor.getCount();
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("size of count2 is:",""+count2);
		arrPath = new String[count2];
		duration = new String[count2];
		ids = new int[count2];
		size=new float[count2];
		name=new String[count2];
		thumbnailsselectionvideo=new boolean [count2]; 
		// a point for decimals in every locale, as Float.parseFloat below reads it
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		MediaPlayer mp=new MediaPlayer();
		for (int i = 0; i < count2; i++) {
			videoCursor.moveToPosition(i);
			ids[i] = videoCursor.getInt(idColumnIndex);
			arrPath[i] = videoCursor.getString(dataColumnIndex);
			int millis = videoCursor.getInt(durationColumnIndex);
			// Example: 3,725,000 ms is 1 h, 62 - 60 = 2 min and 3,725 - 3,720 = 5 s, so
			// "01:02:05".
			duration[i]= String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),TimeUnit.MILLISECONDS.toMinutes(millis) -  TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),TimeUnit.MILLISECONDS.toSeconds(millis) -TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));   
			// Example: 5,242,880 bytes are formatted as "5.00" and parsed back to 5.0.
			size[i]=Float.parseFloat(df.format(videoCursor.getLong(sizeColumnIndex)/(1024.0*1024)));
			String s=videoCursor.getString(displayColumnIndex);
			// Names over 22 characters keep their first and last 10 around "...", so a
			// 30-character name becomes 23 characters.
			if(s.length()>22){
				name[i]=s.substring(0, 10)+"..."+s.substring(s.length()-10);}
			else{
				name[i]=s;
			}
		}
		mp.release();

		if(videouri.size()!=0)
		{	  
			for(int i=0;i<arrPath.length;i++)
			{
				if(videouri.contains(arrPath[i])){
					thumbnailsselectionvideo[i]=true;
				}
				else
					thumbnailsselectionvideo[i]=false;
			}

		}

		videoAdapter1 = new VideoListAdapterClient(NavigationActivityClient.this);
		videolist.setAdapter(videoAdapter1);

		videolist.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// A fling turns thumbnail loading off; a touch scroll or rest turns it back on and
				// redraws.
				if (scrollState == SCROLL_STATE_FLING) {             
					loadImageFlag=false;

				}

				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {             
					loadImageFlag=true;
					videoAdapter1.notifyDataSetChanged();
				}
				if (scrollState == SCROLL_STATE_IDLE) {             
					loadImageFlag=true;
					videoAdapter1.notifyDataSetChanged();
				}

			}

		});
	}

	/**
	 * Builds the video bucket grid: one query over all videos, newest first, with bucket id,
	 * bucket name and path, collapsed into BucketEntry values added only when not equal to one
	 * already in the list. The cursor is closed in finally, so the adapter gets the entries rather
	 * than the cursor.
	 */
	private void initVideo() {

		String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA };  

		//cursor
		videoCursor = this.getContentResolver().query( 
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
				null, "datetaken DESC");

		ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

		try { 
			while ( videoCursor != null && videoCursor.moveToNext() ) { 

				BucketEntry entry = new BucketEntry(
						videoCursor.getInt(0), 
						videoCursor.getString(1), 
						videoCursor.getString(2), false);

				// add if not contains
				if(!buffer.contains(entry))
					buffer.add(entry);         	 
			} 

			// Marks the grid as showing buckets, which "all" and "cancel" read.
			flag_isshowallbucekets=1;
			GridView mGridView = (GridView)findViewById(R.id.gridview12);
			if (videoCursor != null && videoCursor.getCount() > 0) {

				mBucketAdaptervideo = new BucketGridAdapterVideoClient(this, 0, buffer, true);
				
				mGridView.setAdapter(mBucketAdaptervideo);
				
				// A native ad joins the grid only without a purchase, with a connection, with the
				// setting on, with an ad already in FileTransferMain.ad and with at least 4
				// entries.
				if (!settings.getPurchasedFlag()) {
		        	if (isOnline()) {
		        		 if (settings.get_navigationvideo_activity_native_ads_1()) {
		        			 			if (FileTransferMain.ad != null) {
			        					 if (buffer.size() >= 4) {
			        						 mBucketAdaptervideo.addNativeAd(FileTransferMain.ad);
			        					 }
		        					 }
		        			 }
		        	}
		        }
			} else {
				// No rows or a null cursor leaves the grid's previous adapter and shows a toast.
				Toast.makeText(this, "No Media File available.", Toast.LENGTH_SHORT).show();
			}



		} finally{ 
			if ( videoCursor != null ) 
				videoCursor.close(); 
		}
	}

	/**
	 * Photo version of initVideo, with BucketGridAdapterClient and the image native-ad setting.
	 */
	private void init() {

		String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA };  


		//cursor
		imagecursor = getContentResolver().query( 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
				null, "datetaken DESC");

		ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>(); 

		try { 

			GridView mGridView = (GridView)findViewById(R.id.gridview12);

			while ( imagecursor != null && imagecursor.moveToNext() ) { 

				BucketEntry entry = new BucketEntry(
						imagecursor.getInt(0), 
						imagecursor.getString(1), 
						imagecursor.getString(2), false);

				// add if not contains
				if(!buffer.contains(entry))
					buffer.add(entry);         	 
			} 

			flag_isshowallbucekets=1;
			if (imagecursor != null && imagecursor.getCount() > 0) {
				mBucketAdapter = new BucketGridAdapterClient(this, 0, buffer, false);
				mGridView.setAdapter(mBucketAdapter);
				if (!settings.getPurchasedFlag()) {
		        	if (isOnline()) {
		        		 if (settings.get_navigationImage_activity_native_ads_1()) {
		        			 			if (FileTransferMain.ad != null) {
			        					 if (buffer.size() >= 4) {
			        						 mBucketAdapter.addNativeAd(FileTransferMain.ad);
			        					 }
		        					 }
		        			 }
		        	}
		        }
			} else {
				Toast.makeText(this, "No Media Files available", Toast.LENGTH_SHORT).show();
			}
		} finally{ 
			if ( imagecursor != null ) 
				imagecursor.close();
		}


	}

	/**
	 * Builds the plain photo grid sorted by date added, oldest first; ids and paths fill the
	 * arrays and rows already in imageuri are marked.
	 */
	public void ImageView1(){

		String [] columns = { MediaStore.Images.Media.DATA , MediaStore.Images.Media._ID};
		cursorLoader = new CursorLoader(NavigationActivityClient.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,MediaStore.Images.Media.DATE_ADDED);
		imagecursor = cursorLoader.loadInBackground();
		final int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
		int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);    
		count1 =  imagecursor.getCount();
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("size of count1 is:",""+count1);
		arrPath = new String[count1];
		ids  = new int[count1];   
		thumbnailsselectionimage=new boolean [count1];
		for (int i = 0; i < count1; i++) {
			imagecursor.moveToPosition(i);
			ids[i] = imagecursor.getInt(image_column_index);
			arrPath[i] = imagecursor.getString(dataColumnIndex);
		}
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("size of urilis is:",""+imageuri.size());
		if(imageuri.size()!=0)
		{	  
			for(int i=0;i<arrPath.length;i++)
			{
				if(imageuri.contains(arrPath[i])){
					thumbnailsselectionimage[i]=true;
				}
				else
					thumbnailsselectionimage[i]=false;
			}

		}


		if(FileTransferMain.flag_for_show_log==1)
			Log.i("size of ids is:",""+ids.length);

		imageAdapter = new ImageListAdapterClient(NavigationActivityClient.this);
		imagegrid.setAdapter(imageAdapter);

		imagegrid.setOnScrollListener(new OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_FLING) {             
					loadImageFlag=false;

				}

				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {             
					loadImageFlag=true;
					imageAdapter.notifyDataSetChanged();

				}

				if (scrollState == SCROLL_STATE_IDLE) {             
					loadImageFlag=true;
					imageAdapter.notifyDataSetChanged();

				}


			}

		});

		if(FileTransferMain.flag_for_show_log==1)
		{
			Log.i("size of count1 is:",""+count1);
			Log.i("size of count2 is:",""+count2);
		}


	}

	/**
	 * Builds the audio list sorted by display name; a null cursor only gives a toast and leaves
	 * the arrays as they were.
	 */
	public void AudioView()
	{


		iavf=2;
		String [] columns = { MediaStore.Audio.Media.DATA , MediaStore.Audio.Media.SIZE , MediaStore.Audio.Media._ID,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.ALBUM};
		cursorLoader = new CursorLoader(NavigationActivityClient.this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null,MediaStore.Audio.Media.DISPLAY_NAME);
		audioCursor = cursorLoader.loadInBackground();


		if(audioCursor!=null)
		{

			int idColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
			int dataColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA); 
			int sizeColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE); 
			int displayColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
			int albumColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

			count3 =  audioCursor.getCount();
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("size of count3 is:", ""+count3); 
			arrPath = new String[count3];
			name=new String[count3]; 
			ids  = new int[count3];
			size=new float[count3];
			album = new String [count3];
			thumbnailsselectionaudio=new boolean [count3];
			// a point for decimals in every locale, as Float.parseFloat below reads it
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			for (int i = 0; i < count3; i++) {
				audioCursor.moveToPosition(i);
				ids[i] = audioCursor.getInt(idColumnIndex);
				arrPath[i] = audioCursor.getString(dataColumnIndex);
				// Size in MB with two decimals; if parsing that fails, a one-decimal form in the
				// default locale is tried, and if both fail the size stays 0.0.
				Float f=0.0f;
				try
				{
					f = Float.parseFloat(df.format(audioCursor.getLong(sizeColumnIndex) / (1024.0 * 1024)));
				}
				catch(Exception e)
				{
					try {
						String s = String.format("%.1f", audioCursor.getLong(sizeColumnIndex) / (1024.0 * 1024));
						f = Float.parseFloat(s);
					} catch (Exception e1){

					}
				}
				size[i] = f;
				album[i] = audioCursor.getString(albumColumnIndex);

				String s=audioCursor.getString(displayColumnIndex);
				// Missing names show "Unknown"; long names are shortened as in VideoView1.
				if(s!=null && s.length()>22){
					name[i]=s.substring(0, 10)+"..."+s.substring(s.length()-10);}
				else{
					if(s!=null)
						name[i]=s;
					else
						name[i]="Unknown";
				}
			}

			if(audiouri.size()!=0)
			{	  
				for(int i=0;i<arrPath.length;i++)
				{
					if(audiouri.contains(arrPath[i])){
						thumbnailsselectionaudio[i]=true;
					}
					else
						thumbnailsselectionaudio[i]=false;
				}

			}
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("size of ids is:",""+ids.length);

			audioAdapter = new AudioListAdapterClient(NavigationActivityClient.this);
			videolist.setAdapter(audioAdapter);

			if(FileTransferMain.flag_for_show_log==1)
			{
				Log.i("size of count1 is:",""+count1);
				Log.i("size of count2 is:",""+count2);
				Log.i("size of count3 is:",""+count3);
			}
		}else
			Toast.makeText(NavigationActivityClient.this, "No Audio avialable.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists one directory level into the shared folderpath, sorted by name with String.compareTo:
	 * directories first, labelled with their direct entry count, then files labelled by setBytes.
	 * Example: "A" with 3 entries, an empty "a" and a 2,048-byte "b.txt" give A "3 Files", a "0
	 * Files", b.txt "2.00 KB". An unreadable directory yields an empty list.
	 */
	private List<NumberOfFolder> getAllFilesOfDir(File directory) {
		if(folderpath!=null)
			folderpath.removeAll(folderpath);
		File fileName[] = directory.listFiles();

		if(fileName!=null && fileName.length>1){
			Arrays.sort(fileName,new Comparator<File>(){
				@Override
				public int compare(File object1, File object2) {
					return object1.getName().compareTo(object2.getName());
				}
			});
		}

		if(fileName!=null)
		{
			DecimalFormat df = new DecimalFormat("0.00");

			for(int i=0;i<fileName.length;i++)
			{
				if(fileName[i].isDirectory())
				{
					// listFiles is null when a subfolder cannot be read, which is shown as "0
					// Files".
					if(fileName[i].listFiles()!=null)
						folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),fileName[i].listFiles().length+" Files"));
					else
						folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),"0 Files"));
				}
			}


			for(int i=0;i<fileName.length;i++)
			{
				if(!fileName[i].isDirectory())
				{
					folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),setBytes(fileName[i].length())));
				}
			}
		}


		return folderpath;
	}

	/**
	 * Fills the folder browser arrays from getAllFilesOfDir, marks rows already in folderuri and
	 * installs a new adapter; the selection array starts all false on every call.
	 */
	public void FolderView(File dir)
	{
		List<NumberOfFolder> folder_file=getAllFilesOfDir(dir);

		folder_file_name=new String[folder_file.size()];
		thumbnailsselectionfolder=new boolean[folder_file.size()];
		isFolder=new boolean[folder_file.size()];
		arrPath=new String[folder_file.size()];
		folder=new String[folder_file.size()];

		for(int i=0;i<folder_file.size();i++)
		{

			folder_file_name[i]=new File(folder_file.get(i).getPath()).getName();
			arrPath[i]=folder_file.get(i).getPath();
			folder[i]=folder_file.get(i).getNumber_size(); 

			if(new File(folder_file.get(i).getPath()).isDirectory())
			{
				isFolder[i]=true;
			}
			else
				isFolder[i]=false;

		}

		if(folderuri.size()!=0)
		{	  
			for(int i=0;i<arrPath.length;i++)
			{
				if(folderuri.contains(arrPath[i])){
					thumbnailsselectionfolder[i]=true;
				}
				else
					thumbnailsselectionfolder[i]=false;
			}

		}


		folderadapter=new FolderListAdapterClient(NavigationActivityClient.this);
		videolist.setAdapter(folderadapter);

	}

	/**
	 * True when the FLAG_SYSTEM bit is set in the application flags.
	 */
	private boolean isSystemPackage(PackageInfo pkgInfo) {
		return ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) ? true: false;
	}

	/**
	 * Rebuilds package_list from installed applications, keeping those without the system flag,
	 * with label, icon, package name, source path and APK size in MB. A package that cannot be
	 * found during the loop (NameNotFoundException) is skipped. The list is then sorted by name,
	 * and arrPath and the selection flags are rebuilt.
	 */
	public void APKView()
	{
		PackageManager pm = getPackageManager();
		package_list.removeAll(package_list);
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		// a point for decimals in every locale, as Float.parseFloat below reads it
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		for (int i=0; i<packages.size(); i++) {

			if(FileTransferMain.flag_for_show_log==1)
				Log.i("afasdsd size",""+packages.size());

			try{
				PackageInfo p = pm.getPackageInfo(packages.get(i).packageName, PackageManager.GET_ACTIVITIES);   			    		   			    			   			    		

				if(p!=null && !isSystemPackage(pm.getPackageInfo(packages.get(i).packageName, PackageManager.GET_ACTIVITIES)))
				{
					Float f=0.0f;
					try
					{
						// Same two-step size parse as AudioView: two decimals, then one decimal in
						// the default locale, else 0.0.
						f = Float.parseFloat(df.format(new File(packages.get(i).sourceDir).length() / (1024.0 * 1024)));
					}
					catch(Exception e)
					{
						try {
							String s = String.format("%.1f", new File(packages.get(i).sourceDir).length() / (1024.0 * 1024));
							f = Float.parseFloat(s);
						} catch (Exception e1){

						}
					}

					package_list.add(new PackageAppRecord(pm.getApplicationLabel(packages.get(i)).toString(), pm.getApplicationIcon(packages.get(i).packageName),packages.get(i).packageName,packages.get(i).sourceDir,f));
				}
			}
			catch(PackageManager.NameNotFoundException e)
			{

				if(FileTransferMain.flag_for_show_log==1)
				{
					Log.i("afasdsd","exceptionexception");
					e.printStackTrace(); 
				}

			}//catch block end
		}//for loop end

		Collections.sort(package_list, new CustomComparator());

		arrPath=new String[package_list.size()];
		thumbnailsselectionapk=new boolean[package_list.size()];


		for(int i=0;i<package_list.size();i++)
		{
			arrPath[i]=package_list.get(i).getAppUri();
			thumbnailsselectionapk[i]=false;
		}
		if(apkuri.size()!=0){	  
			for(int i=0;i<arrPath.length;i++)
			{
				if(apkuri.contains(arrPath[i])){
					thumbnailsselectionapk[i]=true;
				}
				else
					thumbnailsselectionapk[i]=false;
			}

		}


		apkadapter=new ApkListAdapterClient(NavigationActivityClient.this);				
		videolist.setAdapter(apkadapter);
	}

	public void DeviceView()
	{

		videolist.setAdapter(deviceadapter);
	}

	
	/**
	 * Like getAllFilesOfDir but sorted newest-modified first. Files with equal timestamps keep the
	 * order listFiles gave them.
	 */
	private List<NumberOfFolder> getAllFilesOfDirModified(File directory) {
		if(folderpath!=null)
			folderpath.removeAll(folderpath);
		File fileName[] = directory.listFiles();

		if(fileName!=null && fileName.length>1){
			Arrays.sort(fileName,new Comparator<File>(){
			    @Override
			    public int compare(File object1, File object2) {
			    	// Arguments are swapped so newer timestamps come first.
			    	return Long.compare(object2.lastModified(), object1.lastModified()); 
			    }
			});
		}
		

		if(fileName!=null)
		{
			DecimalFormat df = new DecimalFormat("0.00");

			for(int i=0;i<fileName.length;i++)
			{
				if(fileName[i].isDirectory())
				{
					if(fileName[i].listFiles()!=null)
						folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),fileName[i].listFiles().length+" Files"));
					else
						folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),"0 Files"));
				}
			}


			for(int i=0;i<fileName.length;i++)
			{
				if(!fileName[i].isDirectory())
				{
					folderpath.add(new NumberOfFolder(fileName[i].getAbsolutePath(),setBytes(fileName[i].length())));
				}
			}
		}


		return folderpath;
	}
	
	/**
	 * Fills the receive-folder dialog from getAllFilesOfDirModified, newest first, leaving out
	 * hidden entries (on Android, names beginning with '.'). Directories show their entry count,
	 * files their size in whole KB, truncated: 1,500 bytes show "1 KB" and 500 bytes "0 KB".
	 * lv_select_folder must already be set by the dialog.
	 */
	public void receiveFolderView(File dir)
	{
		List<NumberOfFolder> folder_file=getAllFilesOfDirModified(dir);
		writableFolder.removeAll(writableFolder);
		for(int i=0;i<folder_file.size();i++)
		{
			if(!new File(folder_file.get(i).getPath()).isHidden())
				writableFolder.add(folder_file.get(i).getPath());
		}

		folder_file_name=new String[writableFolder.size()];
		isFolder=new boolean[writableFolder.size()];
		arrPath=new String[writableFolder.size()];
		folder=new String[writableFolder.size()];

		for(int i=0;i<writableFolder.size();i++)
		{

			folder_file_name[i]=new File(writableFolder.get(i)).getName();
			arrPath[i]=new File(writableFolder.get(i)).getAbsolutePath();

			if(new File(writableFolder.get(i)).isDirectory())
			{
				if(new File(writableFolder.get(i)).listFiles()!=null)
					folder[i]=new File(writableFolder.get(i)).listFiles().length+" Files";
				else
					folder[i]="0 File";
				isFolder[i]=true;
			}
			else
			{
				folder[i]=(int)(new File(writableFolder.get(i)).length()/1024)+" KB";
				isFolder[i]=false;
			}
		}
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("Wirtable folder","sise="+writableFolder.size());

		// A new adapter on each call, bound to the dialog's list.
		receiveFolderAdapter = new ReceiveFolderAdapterClient(NavigationActivityClient.this);
		lv_select_folder.setAdapter(receiveFolderAdapter);
	}


	/**
	 * Fills the received-files view: arrays from getAllFilesOfDir, marks cleared and then set for
	 * paths in deleteuri, the empty notice shown when the folder has no entries, and a new adapter
	 * that gets the options menu.
	 */
	public void showOutputFolderView(File dir)
	{
		List<NumberOfFolder> folder_file=getAllFilesOfDir(dir);


		folder_file_name=new String[folder_file.size()];
		thumbnailsselectionaremove=new boolean[folder_file.size()];
		isFolder=new boolean[folder_file.size()];
		arrPath=new String[folder_file.size()];
		folder=new String[folder_file.size()];

		for(int i=0;i<folder_file.size();i++)
		{

			folder_file_name[i]=new File(folder_file.get(i).getPath()).getName();
			arrPath[i]=folder_file.get(i).getPath();

			thumbnailsselectionaremove[i]=false;

			folder[i]=folder_file.get(i).getNumber_size(); 	

			if(new File(folder_file.get(i).getPath()).isDirectory())
			{

				isFolder[i]=true;


			}
			else
				isFolder[i]=false;

		}

		if(deleteuri.size()!=0)
		{	  
			for(int i=0;i<arrPath.length;i++)
			{
				if(deleteuri.contains(arrPath[i])){
					thumbnailsselectionaremove[i]=true;
				}
				else
					thumbnailsselectionaremove[i]=false;
			}

		}

		if(folder_file.size()==0){
			LinearLayout emptyTextView1=(LinearLayout)findViewById(R.id.emptylayout);
			emptyTextView1.setVisibility(View.VISIBLE);
		}

		showFolderAdapterClient=new ShowOutputFolderListAdapterClient(NavigationActivityClient.this, menuShowoutput);
		videolist.setAdapter(showFolderAdapterClient);



	}

	/**
	 * Opens a chooser for ACTION_GET_CONTENT pointed at a fixed folder under external storage,
	 * accepting any MIME type.
	 */
	public void openFolder(){

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/FileTransferApp/"));
		intent.setDataAndType(uri, "*/*");
		startActivity(Intent.createChooser(intent, "Receive folder"));
	}

	/**
	 * NFC push: the constructor registers this object for message creation and completion on the
	 * activity, so nAdapter must be set first. createNdefMessage wraps nfc_value in one MIME
	 * record, and completion is relayed through mHandler.
	 */
	@SuppressLint("NewApi")
	private class NfcBeam implements NfcAdapter.CreateNdefMessageCallback,NfcAdapter.OnNdefPushCompleteCallback {
		NavigationActivityClient main;
		private static final int MESSAGE_SENT = 1;
		public NfcBeam(NavigationActivityClient navigationActivity) {
			main=navigationActivity;
			nAdapter.setNdefPushMessageCallback(this, main);
			nAdapter.setOnNdefPushCompleteCallback(this, main);
		}

		/** This handler receives a message from onNdefPushComplete */
		private final Handler mHandler = new Handler() {
			// mHandler is created with the looper of the thread that built NfcBeam, so messages
			// are handled there.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_SENT:
					if(FileTransferMain.flag_for_show_log==1)
					{
						Log.i("44","44");
						Log.i("Message is","sent");
					}
					break;
				default:
					break;
				}
			}
		};


		@Override
		public void onNdefPushComplete(NfcEvent arg0) 
		{
			// Send a Handler Message to allow the main thread to process
			mHandler.obtainMessage(MESSAGE_SENT).sendToTarget();

		}
		@SuppressLint("NewApi")
		@Override
		public NdefMessage createNdefMessage(NfcEvent event) {
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("444567","441234");
			NdefMessage msg = new NdefMessage(NdefRecord.createMime("application/com.dorsalia.filetransferapp",
					nfc_value.getBytes()));
			return msg;


		}

	}

	/**
	 * Non-cancelable dialog; "Buy Now" opens InAppActivity with isPurchaseButtonClicked false, and
	 * "Cancel" only closes it.
	 */
	public void upgradeAlertUsingParse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(navigation_client);
		builder.setTitle("Fast Wifi File Share");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setCancelable(false);
		builder.setMessage("Your free limit is reached for this feature. Would you like to buy full version of the App.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Buy Now",
				new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent i = new Intent(NavigationActivityClient.this,
						InAppActivity.class);
				i.putExtra("isPurchaseButtonClicked", false);
				navigation_client.startActivity(i);
			}
		});
		builder.create().show();
	}
}
