package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * Sender-side (server) main screen of the file-transfer app, the twin of NavigationActivityClient.
 * It hosts the ServerSocketThread that receivers connect to and the WebServer that browsers use,
 * shows the connection QR code and typed key, and lets the user pick photos, audio, videos, apks
 * and folders. Connected receivers are listed by DeviceListAdapter, whose Send button hands the
 * selection to each device's SenderThread. Selections live in the *uri lists, and their summed
 * byte size lives in the static total_file_size, which every select-all and cancel path adds to or
 * subtracts from.
 */
public class NavigationActivity extends ActionBarActivity{

	/**
	 * Static handle to the live instance. Worker threads (ServerSocketThread, SenderThread,
	 * ReceiverThread, Compress, WebServer, the adapters' watchers) post UI updates and read the
	 * selection through it. onCreate and onResume assign it, and exit clears it.
	 */
	public static volatile NavigationActivity navigation=null;

	/**
	 * Batch prefix that both SenderThreads (this side's and the client's) require before they send
	 * a queued batch. It must be set at class load, because the client's SenderThread reads it
	 * even when this activity never ran.
	 */
	public static String type_of_send="fltrns";

	/**
	 * One entry per connected receiver, appended by ServerSocketThread on each accept. The four
	 * lists below are parallel (same index = same device), and DeviceListAdapter's watcher removes
	 * closed devices from all four at once. They exist from class load, because
	 * ServerSocketThread uses them even before this activity is created.
	 */
	static List<ConnectDevice> device=Collections.synchronizedList(new ArrayList<ConnectDevice>());
	static List<DownloadInfo> downloadinfo=Collections.synchronizedList(new ArrayList<DownloadInfo>());
	static List<DownloadInfoReceive> downloadinfoReceive=Collections.synchronizedList(new ArrayList<DownloadInfoReceive>());
	/** 0 until the receive-progress watcher of that device row has been started, then 1. */
	static List<Integer> flag_for_single_thread_create_for_receiving=Collections.synchronizedList(new ArrayList<Integer>());

	/**
	 * 1 while DeviceListAdapter's single device watcher runs. The watcher loops while it stays 1,
	 * so exit sets it back to 0 to stop it.
	 */
	static volatile int flag_for_single_thread_create_for_check_number_of_device=0;

	/**
	 * Running byte total of everything currently selected. It is static, so it outlives the
	 * activity, and exit resets it to 0.
	 */
	static long total_file_size=0;
	public static boolean loadImageFlag = true;

	/** The accept loop receivers connect to; its port goes into the QR code and the key. */
	static ServerSocketThread serverSocketThread;
	/** The browser download server, on a free port of this device's Wi-Fi address. */
	static WebServer webServer;

	Cursor videoCursor;
	Cursor imagecursor;
	Cursor audioCursor;

	AudioListAdapter1 audioAdapter;
	public GridViewAdapterVideo mGridAdapterVideo;
	public BucketGridAdapterVideo mBucketAdaptervideo;
	BucketGridAdapter mBucketAdapter;
	DeviceListAdapter deviceadapter;
	ApkListAdapter apkadapter;
	FolderListAdapter folderadapter;
	ReceiveFolderAdapter receiveFolderAdapter;
	ShowOutputFolderListAdapter showFolderAdapter;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;

	/**
	 * 1 while the gallery shows the bucket (album) grid, where select-all covers every media item.
	 * It is 0 when a single bucket is open, where only that bucket's cursor rows are covered.
	 */
	public int flag_isshowallbucekets=1;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	Menu menuShowoutput;
	/**
	 * Selects the mode that the all and cancel menu actions apply to: 0 photos, 1 audio, 2 video,
	 * 3 apk, 4 folders, 5 connected devices, 6 received-files browser, -1 the connection (QR)
	 * screen. It is the drawer position minus one (the drawer starts with the QR screen).
	 */
	int flag_for_menu_item=-1;
	ListView videolist;
	GridView imagegrid;

	int all_flag=0;

	List<String> imageuri=new ArrayList<String>();
	List<String> audiouri=new ArrayList<String>();
	List<String> videouri=new ArrayList<String>();
	List<String> folderuri=new ArrayList<String>();
	List<NumberOfFolder> folderpath=new ArrayList<NumberOfFolder>();
	List<Integer> imageBucketList=new ArrayList<Integer>();
	List<Integer> videoBucketList=new ArrayList<Integer>();
	List<String> apkuri=new ArrayList<String>();
	List<String> deleteuri=new ArrayList<String>();
	List<File> folderPath1=new ArrayList<File>();

	List<PackageAppRecord> package_list=new ArrayList<PackageAppRecord>();

	/** This device's Wi-Fi address (from WifiManager), which the QR code, key and URL carry. */
	String ip_of_server;

	Button ok_current_folder;
	private Button btn_new_folder;

	int[] ids;
	String [] duration;
	/**
	 * Paths shown by whichever list is current. Every view method reallocates it, so its length
	 * always matches the thumbnail selection array of the active mode.
	 */
	String[] arrPath;
	float[] size;
	String[] name;
	String[] names;
	String[] folder;
	String[] album;
	boolean[] thumbnailsselectionvideo; 
	boolean[] thumbnailsselectionimage;
	boolean[] thumbnailsselectionaudio;
	boolean[] thumbnailsselectionapk;
	boolean[] thumbnailsselectionfolder;
	boolean[] thumbnailsselectionaremove;
	boolean[] isFolder;
	String[] folder_file_name;
	String[] mDrawerItemTitles;

	TextView currentPath;
	private Button back_btn;
	AppSettings settings;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	private TextView action_title;
	private ListView lv_select_folder;

	AdView adView;

	List<String> writableFolder = new ArrayList<String>();

	/**
	 * Acquires a screen-dim wake lock for the whole session; exit releases it.
	 */
	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView so the window is
		// created without a status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   	

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settings = AppSettings.getSettings(NavigationActivity.this);

		((MyTracker) getApplication()).getTracker(MyTracker.TrackerName.APP_TRACKER);
		powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyWakelockTag");
		wakeLock.acquire();

		/**** random number generator for banner, interstitial ****/
		FileTransferMain.AD_INDEX = FileTransferMain.getRandom(new int[]{1,2,3});

		navigation=this;
		FileTransferMain.openActivity=NavigationActivity.this;

		// Deletes a leftover zip from an earlier run in the compress folder. Any failure is
		// ignored, because it only matters as cleanup.
		try { 
			File deleteTemp = new File(CompressFilePath() + "/Compressed_Fast_Wifi.zip");
			if(deleteTemp.exists())
				deleteTemp.delete();
		}  
		catch (Exception e) {
			e.printStackTrace();
		}

		mDrawerTitle="";
		mTitle="";
		// The drawer adapter reads mDrawerItemTitles in its constructor, so it is filled first.
		mDrawerItemTitles = getResources().getStringArray(R.array.option_menu);  

		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);  
		mDrawerList = (ListView)findViewById(R.id.left_drawer);  

		// Set the drawer shadow  
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);  

		// Set the adapter for the list view  
		mDrawerList.setAdapter(new DrawerListAdapter(this));  

		// Set the list's click listener  
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		LayoutInflater inflater1 = (LayoutInflater) NavigationActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater1.inflate(R.layout.custome_action_bar, null);
		actionBar.setCustomView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		ImageButton action_bar_button = (ImageButton) view
				.findViewById(R.id.actionbar_button);
		action_title = (TextView) view.findViewById(R.id.actionbar_title);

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
		// The receive folder is created only when the configured one is missing. Below API 19,
		// with SECONDARY_STORAGE set, the folder goes on secondary storage, and the code falls
		// back to primary external storage if mkdir fails. Otherwise it always goes on primary
		// external storage.
		if(!new File(FileTransferMain.receive_folder_set).exists()){
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT && System.getenv("SECONDARY_STORAGE")!=null){
				File f=new File(System.getenv("SECONDARY_STORAGE")+"/FastWifiFileShare");
				if(!f.exists())
				{
					boolean i=f.mkdir();
					if(i){
						FileTransferMain.receive_folder_set=System.getenv("SECONDARY_STORAGE")+"/FastWifiFileShare";
						settings.setReceivedPath(FileTransferMain.receive_folder_set);
					}else{
						File f1=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/FastWifiFileShare");
						f1.mkdir();
						FileTransferMain.receive_folder_set=f1.getAbsolutePath();
						settings.setReceivedPath(f1.getAbsolutePath());
					}
				}
				else{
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

		// This device's address on its Wi-Fi interface. WifiManager packs the IPv4 address into an
		// int with the first octet in the low byte, which formatIpAddress turns into dotted form.
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		ip_of_server = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

		startServers();

		// The content view is built only on first creation. After a recreate the earlier state
		// restores the views.
		if(savedInstanceState == null) {
			LayoutInflater inflater = (LayoutInflater) NavigationActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View	rootView = inflater.inflate(R.layout.fragment_main, null, false);

			// The inflated main fragment is added into content_frame before selectItem(0).
			// selectItem looks up views inside it by id.
			ViewGroup contentFrame=(ViewGroup)findViewById(R.id.content_frame);
			contentFrame.addView(rootView);

			// The sender screen's own ad group (NavigationActivity, act ids 103/104).
			if(settings.get_NavigationActivity_interstitial_counter_app()<=100000)
				settings.set_NavigationActivity_interstitial_counter_app(settings.get_NavigationActivity_interstitial_counter_app()+1);
			if(settings.get_NavigationActivity_init_interstitial_app()<=1000)
				settings.set_NavigationActivity_init_interstitial_app(settings.get_NavigationActivity_init_interstitial_app()+1);
			if(settings.get_NavigationActivity_init_banner_app()<=1000)
				settings.set_NavigationActivity_init_banner_app(settings.get_NavigationActivity_init_banner_app()+1);

			if (!settings.getPurchasedFlag()) {
				MyResources.adsDisplayFlag(settings.get_NavigationActivity_interstitial(), 
						settings.get_NavigationActivity_interstitial_counter_app(), 
						settings.get_NavigationActivity_interstitial_counter_parse(),
						settings.get_NavigationActivity_init_interstitial_app(), 
						settings.get_NavigationActivity_init_interstitial_parse(), 
						settings.get_NavigationActivity_init_interstitial_app_only_once(), 
						this, 104);	
				if (settings.get_NavigationActivity_banner()) {
					if (settings.get_NavigationActivity_init_banner_app() >= settings.get_NavigationActivity_init_banner_parse()) {
						showBanner();
					}
				}
			}

			selectItem(0);
		}
	}

	/**
	 * Starts the accept loop and the web server unless they are already running (a recreated
	 * activity keeps the ones it started). The web server binds this device's Wi-Fi address on a
	 * free port; the port it got is written back into WebServer.port, which its download links use.
	 */
	private void startServers() {
		if(serverSocketThread == null || serverSocketThread.serverSocket == null
				|| serverSocketThread.serverSocket.isClosed() || !serverSocketThread.isAlive())
		{
			closeServerSocket();
			serverSocketThread = new ServerSocketThread();
			serverSocketThread.start();
		}

		if(webServer != null && !ip_of_server.equals(webServer.address))
		{
			webServer.stop();
			webServer = null;
		}
		if(webServer == null)
		{
			WebServer server = new WebServer(ip_of_server, 0) {

				/**
				 * Holds a request while feedWebServer's thread rebuilds the list and the zip (it
				 * locks the server meanwhile), so a browser never sees them half made.
				 */
				@Override
				public synchronized Response serve(String uri, Method method, Map<String, String> headers,
						Map<String, String> parms, Map<String, String> files) {
					return super.serve(uri, method, headers, parms, files);
				}
			};
			try {
				server.start();
				server.port = server.getListeningPort();
				webServer = server;
			} catch (Exception e) {
				if(FileTransferMain.flag_for_show_log==1)
					Log.i("NavigationActivity","web server not started");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hands the current selection to the web server, as the connection screen that shows its
	 * address comes up. With files picked, copyUri lists them and zips them through Compress,
	 * which takes long, so it runs on its own thread (on copies of the lists) while holding the
	 * server; with nothing picked, copyUriNormal empties the list so the browser gets the start page.
	 */
	private void feedWebServer() {
		final WebServer server = webServer;
		if(server == null)
			return;
		final List<String> a = new ArrayList<String>(audiouri);
		final List<String> v = new ArrayList<String>(videouri);
		final List<String> im = new ArrayList<String>(imageuri);
		final List<String> apk = new ArrayList<String>(apkuri);
		final List<String> flp = new ArrayList<String>(folderuri);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (server) {
					if(a.isEmpty() && v.isEmpty() && im.isEmpty() && apk.isEmpty() && flp.isEmpty())
						server.copyUriNormal(a, v, im, apk, flp);
					else
						server.copyUri(a, v, im, apk, flp);
				}
			}
		}).start();
	}

	private static void closeServerSocket() {
		if(serverSocketThread != null)
		{
			try {
				// accept() then throws and the accept loop ends.
				if(serverSocketThread.serverSocket != null)
					serverSocketThread.serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			serverSocketThread = null;
		}
	}

	/** The address a browser opens, e.g. http://192.168.49.1:41234 */
	String webAddress() {
		if(webServer == null)
			return "http://" + ip_of_server;
		return "http://" + ip_of_server + ":" + webServer.port;
	}

	@Override  
	public void onBackPressed()  
	{  
		showExitDialog();
	}  

	private void showExitDialog() {
		AlertDialog.Builder finish_app = new AlertDialog.Builder(NavigationActivity.this);
		finish_app.setTitle("Are you sure you want to exit the App?");
		finish_app.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exit();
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
	 * Ends the sending session: closes every receiver connection, the server socket and the web
	 * server, and resets the static state so a later session starts clean, as the client's exit
	 * does. The Wi-Fi Direct group is left to FileTransferMain, which owns WifiDirectMain.
	 */
	void exit() {
		if(wakeLock != null && wakeLock.isHeld())
			wakeLock.release();

		// Stops DeviceListAdapter's device watcher.
		flag_for_single_thread_create_for_check_number_of_device=0;

		synchronized (device) {
			for(ConnectDevice d : device)
			{
				try {
					if(d.getSocket() != null)
						d.getSocket().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		closeServerSocket();
		if(webServer != null)
		{
			webServer.stop();
			webServer = null;
		}

		device.clear();
		downloadinfo.clear();
		downloadinfoReceive.clear();
		flag_for_single_thread_create_for_receiving.clear();
		total_file_size=0;

		FileTransferMain.flag_for_singel_instance=0;
		FileTransferMain.client_and_server_destory_main=1;
		FileTransferMain.openActivity = null;
		navigation=null;

		NavigationActivity.this.finish();
	}

	/**
	 * True only when an active network exists and reports connected. It gates native ad insertion.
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

	private void showBanner() {
		adView = (AdView) findViewById(R.id.mainadView);
		if(adView != null)
		{
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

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
		if(adView != null){
			if (settings.getPurchasedFlag()) {
				adView.setVisibility(View.GONE);
			}
		}
		navigation=NavigationActivity.this;
		FileTransferMain.openActivity=NavigationActivity.this;
	}

	/**
	 * Follows the same storage rule as the receive folder: secondary storage below API 19 when the
	 * variable is set, primary external storage otherwise.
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
	 * Appends every regular file under the directory, recursively, to the shared folderPath1 and
	 * returns that same list. Callers must clear folderPath1 first, or sizes from earlier folders
	 * are counted again.
	 */
	private List<File> getAllFilesOfDirFile(File directory) {

		File fileName[] = directory.listFiles();
		if(fileName!=null)
		{
			for(int i=0;i<fileName.length;i++)
			{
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
	 * Depth-first delete: children are removed before their directory, because File.delete fails
	 * on a non-empty directory.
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
				if (files != null) {
					for (File file : files) {
						recursiveDelete(file);
					}
				}
			}

			// Delete the file
			f.delete();
		}
	}

	/**
	 * Orders apps by label with case-sensitive String order, so uppercase labels sort before
	 * lowercase ones.
	 */
	public class CustomComparator implements Comparator<PackageAppRecord> {
		@Override
		public int compare(PackageAppRecord a1, PackageAppRecord a2) {
			return a1.getAppName().compareTo(a2.getAppName());			
		}
	}

	public void setTitle(CharSequence title) {  
		mTitle = title;  
		action_title.setText(mTitle);
	}  

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle consumes home/drawer clicks first. Only the menu ids below reach the
		// switch.
		if (mDrawerToggle.onOptionsItemSelected(item)) 
		{
			return true;
		}


		switch (item.getItemId()) 
		{
		case R.id.all:
			if(!listReady())
				return true;
			if(flag_for_menu_item==1){


				final TextView audio_select_info =(TextView)NavigationActivity.this.findViewById(R.id.ainfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);


				// Select-all for audio subtracts the current selection before re-adding every row,
				// so files already selected are not counted twice.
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
				if(audiouri.size()<=1)
					audio_select_info.setText(audiouri.size()+" Audio");
				else
					audio_select_info.setText(audiouri.size()+" Audios");

				total_select_info.setText(setBytes(total_file_size));


				audioAdapter.notifyDataSetChanged();

			}
			else if(flag_for_menu_item==2){
				final TextView video_select_info =(TextView)NavigationActivity.this.findViewById(R.id.vinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);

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
							// No media provider (or no permission): nothing to select.
							if(videoCursor==null)
								return;

							try { 
								Log.i("NavigationActivity","VideoCursorcount="+videoCursor.getCount());
								while ( videoCursor.moveToNext() ) { 


									if(!videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString())){
										videouri.add(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString());
										total_file_size+=new File(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString()).length();
									}			

									if(!videoBucketList.contains(videoCursor.getInt(0)))
										videoBucketList.add(videoCursor.getInt(0));
								} 

								runOnUiThread(new Runnable() {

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

					// A single bucket is open, so only the rows of the cursor left by the bucket
					// view are added, on the UI thread.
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

					// Marks this bucket as fully selected so the grid can show it as such.
					if(!videoBucketList.contains(mBucketAdaptervideo.BucketId))
						videoBucketList.add(mBucketAdaptervideo.BucketId);

					mGridAdapterVideo.notifyDataSetChanged();
				}
			}
			else if(flag_for_menu_item==0)
			{
				
				final TextView image_select_info =(TextView)NavigationActivity.this.findViewById(R.id.iinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);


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
							// No media provider (or no permission): nothing to select.
							if(imagecursor==null)
								return;

							try { 
								while ( imagecursor.moveToNext() ) { 


									if(!imageuri.contains(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString())){
										imageuri.add(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString());
										total_file_size+=new File(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString()).length();
									}			

									if(!imageBucketList.contains(imagecursor.getInt(0)))
										imageBucketList.add(imagecursor.getInt(0));


								} 
								runOnUiThread(new Runnable() {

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
				final TextView apk_select_info =(TextView)NavigationActivity.this.findViewById(R.id.apkinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);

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
				final TextView folder_select_info =(TextView)NavigationActivity.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);

				// Sizing folders means walking every file under them recursively, so the work runs
				// in a thread. An overlay that swallows all touches and the disabled all/cancel
				// items keep the selection from changing meanwhile.
				new Thread(new Runnable() {

					@Override
					public void run() {

						runOnUiThread(new Runnable() {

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
						// The loop works on a copy of folderuri so the list can be cleared and
						// refilled below without touching the one being read.
						List<String>folderuri1=new ArrayList<String>();


						for(int i=0;i<folderuri.size();i++)
						{
							folderuri1.add(folderuri.get(i));
						}


						for(int i=0;i<folderuri1.size();i++)
						{							

							if(new File(folderuri1.get(i)).isDirectory())
							{
								// folderPath1 accumulates inside getAllFilesOfDirFile, so it is
								// cleared before each directory.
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


						runOnUiThread(new Runnable() {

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

				final Dialog dialog = new Dialog(NavigationActivity.this);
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

						// Climbs one level toward root, and stops at "/" because getParent returns
						// null there.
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

						final Dialog dialog = new Dialog(NavigationActivity.this);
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
									
									// Empty names and dot-prefixed (hidden) names are rejected.
									// The checks run in that order, so the messages below match
									// it.
									if(!new_folder_name.getText().toString().trim().equals("")&&!new_folder_name.getText().toString().trim().startsWith("."))
									{

										if(new File(currentPath.getText().toString()).canWrite())
										{

											File f=new File(currentPath.getText().toString()+"/"+new_folder_name.getText().toString().trim());

											if(!f.exists()){
												Log.i("hello",""+f.mkdir());
												f.mkdir();
												Log.i("hello",""+f.canWrite());
											}

											dialog.dismiss();

											receiveFolderView(new File(f.getAbsolutePath()));
											currentPath.setText(f.getAbsolutePath());

											settings.setReceivedPath(currentPath.getText().toString());

										}
										else
										{
											Toast toast=Toast.makeText(NavigationActivity.this, "Permission Denied. You cannot create Folder here, try another location.", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}
									}
									else if(new_folder_name.getText().toString().trim().equals(""))
									{
										Toast toast=Toast.makeText(NavigationActivity.this, "It seem you have not given any  Folder name.", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
									else 
									{
										Toast toast=Toast.makeText(NavigationActivity.this, "Folder name can not start with '.' character", Toast.LENGTH_SHORT);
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
						cancel_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();

							}
						});
					}
				});


				//Event for main button to set location of folder in NavigationActivity
				ok_current_folder.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Below API 19, any writable path is accepted. From API 19 on, a path on
						// SECONDARY_STORAGE (when that variable is set) is refused even if it
						// reports writable.
						String secondary=System.getenv("SECONDARY_STORAGE");
						boolean onSecondary=secondary!=null && currentPath.getText().toString().startsWith(secondary);
						if((Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT || !onSecondary) && new File(currentPath.getText().toString().trim()).canWrite())
						{

							dialog.dismiss();

							FileTransferMain.receive_folder_set=currentPath.getText().toString().trim();

							settings.setReceivedPath(currentPath.getText().toString());
						}
						else{
							Toast toast=Toast.makeText(NavigationActivity.this, "Permission Denied. Try another location.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				});

			}
			else if(flag_for_menu_item==6)
			{
				// Works as a toggle: when not everything is marked for deletion, everything is
				// marked and the icon becomes minus; otherwise all marks are cleared.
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
				showFolderAdapter.notifyDataSetChanged();

			}

			return true;  
		case R.id.cancel:
			if(!listReady())
				return true;
			if(flag_for_menu_item==1)
			{
				final TextView audio_select_info =(TextView)NavigationActivity.this.findViewById(R.id.ainfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);
				// Cancel subtracts only the shown paths that were actually selected, then clears
				// the list, so the total falls by exactly the selected bytes.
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
				final TextView video_select_info =(TextView)NavigationActivity.this.findViewById(R.id.vinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);

				if(flag_isshowallbucekets==1){
					new Thread (new Runnable() {

						@Override
						public void run() {
							String[] PROJECTION_BUCKET ={ MediaStore.Images.ImageColumns.BUCKET_ID,
									MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA };  



							videoCursor = getContentResolver().query( 
									MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null, 
									null, "datetaken DESC");
							// No media provider (or no permission): nothing to select.
							if(videoCursor==null)
								return;

							try { 
								while ( videoCursor.moveToNext() ) { 


									if(videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString())){
										videouri.remove(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString());
										total_file_size-=new File(videoCursor.getString(videoCursor.getColumnIndex(Video.VideoColumns.DATA)).toString()).length();
									}			

									// The bucket id is removed by index, because List.remove(int)
									// would treat the Integer value as a position.
									if(videoBucketList.contains(videoCursor.getInt(0)))
										videoBucketList.remove(videoBucketList.indexOf(videoCursor.getInt(0)));
								} 

								runOnUiThread(new Runnable() {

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
				
				final TextView image_select_info =(TextView)NavigationActivity.this.findViewById(R.id.iinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);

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
							// No media provider (or no permission): nothing to select.
							if(imagecursor==null)
								return;

							try { 
								while ( imagecursor.moveToNext() ) { 


									if(imageuri.contains(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString())){
										imageuri.remove(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString());
										total_file_size-=new File(imagecursor.getString(imagecursor.getColumnIndex(Images.Media.DATA)).toString()).length();
									}			

									if(imageBucketList.contains(imagecursor.getInt(0)))
										imageBucketList.remove(imageBucketList.indexOf(imagecursor.getInt(0)));


								} 
								runOnUiThread(new Runnable() {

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
				final TextView apk_select_info =(TextView)NavigationActivity.this.findViewById(R.id.apkinfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);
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
				final TextView folder_select_info =(TextView)NavigationActivity.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);
				new Thread(new Runnable() {

					@Override
					public void run() {

						if(FileTransferMain.flag_for_show_log==1)
							Log.i("navigaitionk foller uri size111=","size of="+folderuri.size());

						runOnUiThread(new Runnable() {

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

						runOnUiThread(new Runnable() {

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

				// Deletes every marked entry recursively, including whole directories, then
				// rebuilds the listing from the receive folder.
				for(int i=0;i<deleteuri.size();i++)
				{
					File data=new File(deleteuri.get(i));
					recursiveDelete(data);

				}

				// Only the first length minus deleted entries are cleared. The view is rebuilt
				// right after and reallocates this array anyway.
				for(int i=0;i<arrPath.length-deleteuri.size();i++){

					thumbnailsselectionaremove[i]=false;  				

				}

				deleteuri.removeAll(deleteuri);

				showOutputFolderView(new File(FileTransferMain.receive_folder_set));

			}
			break;
		case R.id.sendfile:
			// The devices screen is where the selection is sent.
			selectItem(6);
			supportInvalidateOptionsMenu();
			if(FileTransferMain.flag_for_show_log==1)
				Log.i("onpption iitem selected","on option item selected");   
			break;
		default:  
			return super.onOptionsItemSelected(item);  
		}

		return true;
	}


	/**
	 * True when the list of the current mode has been built, so all and cancel have rows to work
	 * on (a screen with no media, or an apk list still loading, has none).
	 */
	private boolean listReady() {
		switch(flag_for_menu_item)
		{
		case 0:
			if(flag_isshowallbucekets==1)
				return mBucketAdapter!=null;
			return mBucketAdapter!=null && mBucketAdapter.mImageAdapter!=null && imagecursor!=null;
		case 1:
			return audioAdapter!=null;
		case 2:
			if(flag_isshowallbucekets==1)
				return mBucketAdaptervideo!=null;
			return mGridAdapterVideo!=null && videoCursor!=null;
		case 3:
			return apkadapter!=null;
		case 4:
			return folderadapter!=null;
		case 6:
			return showFolderAdapter!=null;
		default:
			return true;
		}
	}

	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {  
		// Inflate the menu; this adds items to the action bar if it is present.  
		getMenuInflater().inflate(R.menu.main, menu);  

		menuShowoutput=menu;
		return super.onCreateOptionsMenu(menu);  
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem mcancel=menu.findItem(R.id.cancel);
		MenuItem mall=menu.findItem(R.id.all);
		MenuItem msendfile = menu.findItem(R.id.sendfile);
		if(FileTransferMain.flag_for_show_log==1)
			Log.i("sdjflksj","menu");
		// Modes 0–6 use the action items; any other mode hides all and cancel.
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
		@Override  
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position); 		
		}  
	}  


	/**
	 * Formats a byte count with base 1024 and two decimals. For example, 1536 gives "1.50 KB",
	 * 1048576 gives "1 MB" and 500 gives "500 Byte". The exact powers get a short form with no
	 * decimals.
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
			if(size_file==1024*1024*1024)
				ret_str="1 GB";
			else{
				float c=(float)(size_file/(1024.0*1024*1024));

				ret_str=df.format(c)+" GB";
			}
		}	


		return ret_str;
	}


	/** Sets the visibility of a view of the main fragment, if the layout has it. */
	private void setVisibility(int id, int visibility) {
		View v = findViewById(id);
		if(v != null)
			v.setVisibility(visibility);
	}

	/**
	 * Swaps the main content view for the chosen drawer item. Positions: 0 connection (QR), 1
	 * photos, 2 audio, 3 videos, 4 apks, 5 folders, 6 connected devices, 7 received files, 8 reset
	 * the selection, 9 exit, 10 upgrade, 11 tutorial.
	 */
	private void selectItem(int position) {  

		try{
			String title=mDrawerItemTitles[position];
			setTitle(title); 

			if(position==0)
			{
				flag_for_menu_item=-1;

				if(settings.get_QRClick_interstitial_counter_app()<=100000)
					settings.set_QRClick_interstitial_counter_app(settings.get_QRClick_interstitial_counter_app()+1);
				if(settings.get_QRClick_init_interstitial_app()<=1000)
					settings.set_QRClick_init_interstitial_app(settings.get_QRClick_init_interstitial_app()+1);
				if(settings.get_QRClick_init_banner_app()<=1000)
					settings.set_QRClick_init_banner_app(settings.get_QRClick_init_banner_app()+1);

				if (!settings.getPurchasedFlag()) {
					MyResources.adsDisplayFlag(settings.get_QRClick_interstitial(), 
							settings.get_QRClick_interstitial_counter_app(), 
							settings.get_QRClick_interstitial_counter_parse(),
							settings.get_QRClick_init_interstitial_app(), 
							settings.get_QRClick_init_interstitial_parse(), 
							settings.get_QRClick_init_interstitial_app_only_once(), 
							this, 120);	
					if (settings.get_QRClick_banner()) {
						if (settings.get_QRClick_init_banner_app() >= settings.get_QRClick_init_banner_parse()) {
							showBanner();
						}
					}
				}

				setVisibility(R.id.qrlayout, View.VISIBLE);
				setVisibility(R.id.top_linear, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.GONE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				showConnectionInfo();
				feedWebServer();
			}
			else if(position==1)
			{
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
							showBanner();
						}
					}
				}

				setVisibility(R.id.top_linear, View.VISIBLE);
				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);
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
			else if(position==2)
			{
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
							showBanner();
						}
					}
				}

				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.top_linear, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				AudioView();
			}
			else if(position==3)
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
							showBanner();
						}
					}
				}

				setVisibility(R.id.top_linear, View.VISIBLE);
				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.GONE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.VISIBLE);

				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText("Gallery");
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
			else if(position==4)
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
							showBanner();
						}
					}
				}

				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.top_linear, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				// Until the apk list is loaded there is no list for all/cancel to work on.
				apkadapter=null;
				videolist.setAdapter(null);
				final ProgressDialog wait = ProgressDialog.show(NavigationActivity.this, "", "    Loading APKs ..." ,true);

				new Thread(new Runnable() {

					@Override
					public void run() {
						try{
							// Waits for the app-wide apk scan to finish, checking every 500 ms,
							// then shares and sorts the same package_list object.
							while(FileTransferMain.isApkLoading){
								//Wait the thread to complete
								Thread.sleep(500);
							}
							if(FileTransferMain.package_list!=null)
								package_list=FileTransferMain.package_list;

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
								// The user may have left the apk screen while the list loaded.
								if(flag_for_menu_item==3){
									apkadapter=new ApkListAdapter(NavigationActivity.this);				
									videolist.setAdapter(apkadapter);
								}
							}
						});

					}
				}).start();
			}
			else if(position==5)
			{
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
							showBanner();
						}
					}
				}
				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.top_linear, View.VISIBLE);
				setVisibility(R.id.emptylayout, View.GONE);
				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);
				// currentPath is set before FolderView, because the folder adapter reads it.
				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText(Environment.getExternalStorageDirectory().getPath());
				FolderView(Environment.getExternalStorageDirectory());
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
			else if(position==6)
			{
				flag_for_menu_item=5;

				// Ad counters grow until they pass their caps (100000 and 1000), then stop, so the
				// stored values never grow without bound.
				if(settings.get_SendClick_interstitial_counter_app()<=100000)
					settings.set_SendClick_interstitial_counter_app(settings.get_SendClick_interstitial_counter_app()+1);
				if(settings.get_SendClick_init_interstitial_app()<=1000)
					settings.set_SendClick_init_interstitial_app(settings.get_SendClick_init_interstitial_app()+1);
				if(settings.get_SendClick_init_banner_app()<=1000)
					settings.set_SendClick_init_banner_app(settings.get_SendClick_init_banner_app()+1);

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
							showBanner();
						}
					}
				}

				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.top_linear, View.GONE);
				// The single-peer panel of the client side is not used here: every connected
				// receiver gets its own DeviceListAdapter row.
				setVisibility(R.id.emptylayout, View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				DeviceView();
			}
			else if(position==7)
			{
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
							showBanner();
						}
					}
				}

				setVisibility(R.id.qrlayout, View.GONE);
				setVisibility(R.id.top_linear, View.VISIBLE);
				setVisibility(R.id.lin, View.VISIBLE);
				setVisibility(R.id.btn_set_browser, View.GONE);
				setVisibility(R.id.emptylayout, View.GONE);

				videolist = (ListView)findViewById(R.id.listview12);
				videolist.setVisibility(View.VISIBLE);
				imagegrid = (GridView)findViewById(R.id.gridview12);
				imagegrid.setVisibility(View.GONE);

				Button btnback=(Button)findViewById(R.id.btn_back);
				currentPath=(TextView)findViewById(R.id.currentpath);
				currentPath.setText(FileTransferMain.receive_folder_set);

				showOutputFolderView(new File(FileTransferMain.receive_folder_set));

				btnback.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Back here never climbs above the receive folder.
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
				final TextView audio_select_info =(TextView)NavigationActivity.this.findViewById(R.id.ainfo);
				final TextView video_select_info =(TextView)NavigationActivity.this.findViewById(R.id.vinfo);
				final TextView image_select_info =(TextView)NavigationActivity.this.findViewById(R.id.iinfo);
				final TextView apk_select_info =(TextView)NavigationActivity.this.findViewById(R.id.apkinfo);
				final TextView folder_select_info =(TextView)NavigationActivity.this.findViewById(R.id.finfo);
				final TextView total_select_info =(TextView)NavigationActivity.this.findViewById(R.id.tinfo);
				// Clears every selection in every category and resets the total to 0. Only the
				// checkmarks of the mode on screen are redrawn.
				audiouri.removeAll(audiouri); 
				videouri.removeAll(videouri); 
				imageuri.removeAll(imageuri); 
				apkuri.removeAll(apkuri); 
				folderuri.removeAll(folderuri);
				videoBucketList.removeAll(videoBucketList);
				imageBucketList.removeAll(imageBucketList);

				if(flag_for_menu_item==1 && audioAdapter!=null)
				{
					for(int i=0;i<thumbnailsselectionaudio.length;i++){
						thumbnailsselectionaudio[i]=false;  				
					}
					audioAdapter.notifyDataSetChanged();			
				}
				else if(flag_for_menu_item==2){

					if(flag_isshowallbucekets==1){
						if(mBucketAdaptervideo!=null)
							mBucketAdaptervideo.notifyDataSetChanged();
					}
					else if(mGridAdapterVideo!=null)
					{
						mGridAdapterVideo.notifyDataSetChanged();
					}
				}
				else if(flag_for_menu_item==0)
				{
					if(flag_isshowallbucekets==1){
						if(mBucketAdapter!=null)
							mBucketAdapter.notifyDataSetChanged();
					}
					else if(mBucketAdapter!=null && mBucketAdapter.mImageAdapter!=null)
					{
						mBucketAdapter.mImageAdapter.notifyDataSetChanged();
					}
				}
				else if(flag_for_menu_item==3 && apkadapter!=null)
				{
					for(int i=0;i<thumbnailsselectionapk.length;i++){
						thumbnailsselectionapk[i]=false;  				
					}
					apkadapter.notifyDataSetChanged();			
				}
				else if(flag_for_menu_item==4 && folderadapter!=null)
				{
					for(int i=0;i<thumbnailsselectionfolder.length;i++){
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
			else if(position==9)
			{
				showExitDialog();
			}
			else if(position==10)
			{
				Intent in = new Intent(NavigationActivity.this, InAppActivity.class);
				startActivity(in);
			}
			else if(position==11)
			{
				FileTransferMain.showTutorial(NavigationActivity.this);
			}

			mDrawerList.setItemChecked(position, true);  
			setTitle(mDrawerItemTitles[position]);  
			mDrawerLayout.closeDrawer(mDrawerList);  
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}  

	/**
	 * Fills the connection screen: the QR code of the connection string (network name, address,
	 * password and port, or address and port only when this device hosts no Wi-Fi Direct group),
	 * the typed key that KeyActivity decodes, and the web address of the WebServer. The group
	 * details come from WifiDirectMain.information, which may arrive after onCreate, so this runs
	 * each time the screen is shown.
	 */
	private void showConnectionInfo() {
		String ssid="";
		String password="";
		if(WifiDirectMain.information!=null && WifiDirectMain.information.size()>=2
				&& WifiDirectMain.information.get(0)!=null && WifiDirectMain.information.get(1)!=null)
		{
			ssid=WifiDirectMain.information.get(0);
			password=WifiDirectMain.information.get(1);
		}
		String port=String.valueOf(ServerSocketThread.port);

		QrEncryption qr=new QrEncryption();
		String qr_value;
		if(!ssid.equals("") && !password.equals(""))
			qr_value=qr.startQrEncryption(ssid, ip_of_server, password, port);
		else
			qr_value=qr.startQrEncryptionSame(ip_of_server, port);
		String key_value=new EncryptionKey().encryptFull(ssid, password, ip_of_server, port);

		ImageView qrimage=(ImageView)findViewById(R.id.qrimage);
		if(qrimage!=null && qr_value!=null)
		{
			try {
				qrimage.setImageBitmap(encodeQr(qr_value, 512));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		TextView qrkey=(TextView)findViewById(R.id.qrkey);
		if(qrkey!=null)
			qrkey.setText(key_value!=null ? key_value : "");
		TextView fragUrl=(TextView)findViewById(R.id.frag_url);
		if(fragUrl!=null)
			fragUrl.setText("URL: "+webAddress());

		if(FileTransferMain.flag_for_show_log==1)
			Log.i("NavigationActivity","qr="+qr_value+" key="+key_value+" url="+webAddress());
	}

	/** Renders text as a black-on-white QR code bitmap of about size x size pixels. */
	static Bitmap encodeQr(String text, int size) throws WriterException {
		Map<EncodeHintType, Object> hints=new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix=new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
		int width=matrix.getWidth();
		int height=matrix.getHeight();
		int[] pixels=new int[width*height];
		for(int y=0;y<height;y++)
		{
			int offset=y*width;
			for(int x=0;x<width;x++)
			{
				pixels[offset+x]=matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Shows the connected receivers. ServerSocketThread posts this after every accept and
	 * DeviceListAdapter's watcher after dropping a closed connection, at any time, so it binds the
	 * list only while the devices screen is showing and otherwise just refreshes the adapter.
	 */
	public void DeviceView()
	{
		if(deviceadapter==null)
			deviceadapter=new DeviceListAdapter(NavigationActivity.this);
		if(flag_for_menu_item==5 && videolist!=null)
			videolist.setAdapter(deviceadapter);
		else
			deviceadapter.notifyDataSetChanged();
	}

	/**
	 * Builds one grid entry per distinct bucket from every video, newest first. buffer.contains
	 * depends on BucketEntry equality to drop duplicates. A native ad is added only for
	 * non-purchasing online users with at least 4 buckets.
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

			flag_isshowallbucekets=1;
			GridView mGridView = (GridView)findViewById(R.id.gridview12);
			if (videoCursor != null && videoCursor.getCount() > 0) {

				mBucketAdaptervideo = new BucketGridAdapterVideo(this, 0, buffer, true);
				
				mGridView.setAdapter(mBucketAdaptervideo);
				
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
				mBucketAdaptervideo=null;
				mGridView.setAdapter(null);
				Toast.makeText(this, "No Media File available.", Toast.LENGTH_SHORT).show();
			}



		} finally{ 
			if ( videoCursor != null ) 
				videoCursor.close(); 
		}
	}

	/**
	 * Same as initVideo for images: distinct buckets first, then the bucket adapter and an
	 * optional native ad.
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
				mBucketAdapter = new BucketGridAdapter(this, 0, buffer, false);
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
				mBucketAdapter=null;
				mGridView.setAdapter(null);
				Toast.makeText(this, "No Media Files available", Toast.LENGTH_SHORT).show();
			}
		} finally{ 
			if ( imagecursor != null ) 
				imagecursor.close();
		}


	}

	/**
	 * Loads all audio sorted by name. Size formatting falls back to one decimal when parsing the
	 * two-decimal text fails (for example with a locale comma), and to 0 if both fail. Null names
	 * show as "Unknown".
	 */
	public void AudioView()
	{


		String [] columns = { MediaStore.Audio.Media.DATA , MediaStore.Audio.Media.SIZE , MediaStore.Audio.Media._ID,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.ALBUM};
		CursorLoader cursorLoader = new CursorLoader(NavigationActivity.this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null,MediaStore.Audio.Media.DISPLAY_NAME);
		audioCursor = cursorLoader.loadInBackground();


		if(audioCursor!=null)
		{

			int idColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
			int dataColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA); 
			int sizeColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE); 
			int displayColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
			int albumColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

			int count3 =  audioCursor.getCount();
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

			audioAdapter = new AudioListAdapter1(NavigationActivity.this);
			videolist.setAdapter(audioAdapter);

		}else
		{
			audioAdapter=null;
			videolist.setAdapter(null);
			Toast.makeText(NavigationActivity.this, "No Audio avialable.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lists one level: directories first, then files, each group sorted by name. It reuses and
	 * clears the shared folderpath, so the previous result is overwritten.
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
			for(int i=0;i<fileName.length;i++)
			{
				if(fileName[i].isDirectory())
				{
					// listFiles returns null on unreadable directories; those are listed as "0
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
	 * Rebuilds the folder browser arrays for dir, all indexed like arrPath, and keeps the
	 * checkmarks of paths already in folderuri.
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


		folderadapter=new FolderListAdapter(NavigationActivity.this);
		videolist.setAdapter(folderadapter);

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
			    	return Long.compare(object2.lastModified(), object1.lastModified()); 
			    }
			});
		}
		

		if(fileName!=null)
		{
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
	 * Fills the folder picker with non-hidden entries sorted by modification time. Files show
	 * their size in whole KB, rounded down, so 1500 bytes shows "1 KB".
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

		receiveFolderAdapter = new ReceiveFolderAdapter(NavigationActivity.this);
		lv_select_folder.setAdapter(receiveFolderAdapter);
	}


	/**
	 * Rebuilds the received-files list, re-marks paths still in deleteuri, and shows the empty
	 * layout when the folder has no entries.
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

		// The empty layout shows only while the folder on screen has no entries.
		setVisibility(R.id.emptylayout, folder_file.size()==0 ? View.VISIBLE : View.GONE);

		showFolderAdapter=new ShowOutputFolderListAdapter(NavigationActivity.this, menuShowoutput);
		videolist.setAdapter(showFolderAdapter);



	}
}
