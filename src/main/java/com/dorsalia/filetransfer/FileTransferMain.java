package com.dorsalia.filetransfer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Launcher. It holds the app-wide state that the other screens read, sets the receive folder,
 * scans the installed apps for the client's APK tab, starts the reminder service, shows the
 * first-run tutorial and offers a browser for the received files. Receive opens KeyActivity for
 * a typed key; Scan QR asks a scanner app for the sender's QR text and hands it to KeyActivity.
 */
public class FileTransferMain extends Activity {

	/** Logging switch that every class checks (1 = log). */
	public static int flag_for_show_log = 0;
	/** The live launcher instance. Galleries read its settings without a null check. */
	public static FileTransferMain fileTransferMain;
	/**
	 * Absolute path of the receive folder. It starts non-null because callers build a File from
	 * it, and it is set in onCreate.
	 */
	public static String receive_folder_set = "";
	/** Position where gallery lists insert the native ad tile. */
	public static int AD_INDEX = 1;
	/** Facebook native ad shown inside the galleries. Set once it has loaded. */
	public static NativeAd ad;
	/** AdMob interstitial that MyResources.adsDisplayFlag shows. */
	public static InterstitialAd interstitialAd;
	/** The session activity that is open, or null. */
	public static Activity openActivity;
	public static int flag_for_singel_instance = 0;
	/** Set to 1 by a session activity on exit, so the launcher finishes too. */
	public static int client_and_server_destory_main = 0;
	/** Installed non-system apps. It is filled in the background while isApkLoading is true. */
	public static List<PackageAppRecord> package_list = new ArrayList<PackageAppRecord>();
	public static volatile boolean isApkLoading = false;
	/** Set to 1 by KeyActivity when the client joins the sender's Wi-Fi network. */
	public static int flag_for_network_name = 0;

	// Ad unit ids. The AdMob one is Google's public test unit.
	static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
	static final String NATIVE_AD_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

	/** Request code of the scanner app asked for the sender's QR text. */
	static final int SCAN_QR = 1;

	AppSettings settings;
	AdView adView;
	/** The sender's Wi-Fi Direct group, created by Send and removed when the launcher ends. */
	WifiDirectMain wifiDirectMain;

	Button btn_send, btn_receive, btn_scan, btn_nfc, btn_back, btn_delete;

	// Received-files browser. ShowOutputFolderListAdapterFirst reads these fields. Each array
	// is at least folderpath.size() long.
	List<NumberOfFolder> folderpath = new ArrayList<NumberOfFolder>();
	String[] folder_file_name = new String[0];
	String[] folder = new String[0];
	String[] arrPath = new String[0];
	boolean[] isFolder = new boolean[0];
	boolean[] thumbnailsselectionaremove = new boolean[0];
	List<String> deleteuri = new ArrayList<String>();
	Button selectall;
	TextView currentPath;
	TextView emptyView;
	ListView receivedList;
	ShowOutputFolderListAdapterFirst showFolderAdapter;
	File currentDir;

	/** Returns one of the given choices at random. */
	public static int getRandom(int[] choices) {
		return choices[new Random().nextInt(choices.length)];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_transfer_main);

		fileTransferMain = this;
		settings = AppSettings.getSettings(FileTransferMain.this);

		MyTracker application = (MyTracker) getApplication();
		application.getTracker(MyTracker.TrackerName.APP_TRACKER);

		AD_INDEX = getRandom(new int[]{1, 2, 3});

		// The counters stop growing past their caps, so the stored values stay bounded.
		if (settings.get_FileTransferMain_interstitial_counter_app() <= 100000)
			settings.set_FileTransferMain_interstitial_counter_app(settings.get_FileTransferMain_interstitial_counter_app() + 1);
		if (settings.get_FileTransferMain_init_interstitial_app() <= 1000)
			settings.set_FileTransferMain_init_interstitial_app(settings.get_FileTransferMain_init_interstitial_app() + 1);
		if (settings.get_FileTransferMain_init_banner_app() <= 1000)
			settings.set_FileTransferMain_init_banner_app(settings.get_FileTransferMain_init_banner_app() + 1);

		// Ads are created and shown only when no purchase is recorded.
		if (!settings.getPurchasedFlag()) {
			loadInterstitial();
			loadNativeAd();

			MyResources.adsDisplayFlag(settings.get_FileTransferMain_interstitial(), settings.get_FileTransferMain_interstitial_counter_app(), settings.get_FileTransferMain_interstitial_counter_parse(), settings.get_FileTransferMain_init_interstitial_app(), settings.get_FileTransferMain_init_interstitial_parse(), settings.get_FileTransferMain_init_interstitial_app_only_once(), FileTransferMain.this, 102);
			if (settings.get_FileTransferMain_banner()
					&& settings.get_FileTransferMain_init_banner_app() >= settings.get_FileTransferMain_init_banner_parse()) {
				adView = (AdView) findViewById(R.id.mainadView);
				adView.setVisibility(View.VISIBLE);
				AdRequest request = new AdRequest.Builder().build();
				adView.loadAd(request);
			}
		}

		setReceiveFolder();
		loadPackageList();

		// Arms the daily reminder alarm. The service does nothing until it is enabled.
		startService(new Intent(FileTransferMain.this, CheckRecentRun.class));
		settings.setEnable(true);

		if (settings.getTutorial()) {
			showTutorial(FileTransferMain.this);
			settings.setTutorial(false);
		}

		btn_send = (Button) findViewById(R.id.send);
		btn_receive = (Button) findViewById(R.id.receive);
		btn_scan = (Button) findViewById(R.id.scan);
		btn_nfc = (Button) findViewById(R.id.nfc);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_delete = (Button) findViewById(R.id.delete);
		selectall = (Button) findViewById(R.id.selectall);
		currentPath = (TextView) findViewById(R.id.currentpath);
		emptyView = (TextView) findViewById(R.id.received_empty);
		receivedList = (ListView) findViewById(R.id.received_list);

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group's name and passphrase reach WifiDirectMain.information for the key and QR.
				if (wifiDirectMain == null) {
					wifiDirectMain = new WifiDirectMain(FileTransferMain.this);
					wifiDirectMain.generate();
				}
				startActivity(new Intent(FileTransferMain.this, NavigationActivity.class));
			}
		});

		btn_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FileTransferMain.this, KeyActivity.class));
			}
		});

		// A scanner app reads the sender's QR code and hands its text back to onActivityResult.
		btn_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent scan = new Intent("com.google.zxing.client.android.SCAN");
				scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(scan, SCAN_QR);
			}
		});

		btn_nfc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FileTransferMain.this, NfcActivity.class));
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goUp();
			}
		});

		selectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelectAll();
			}
		});

		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMarked();
			}
		});

		showFolderAdapter = new ShowOutputFolderListAdapterFirst(FileTransferMain.this);
		receivedList.setAdapter(showFolderAdapter);
	}

	/** Creates and loads the AdMob interstitial. It is loaded again after each time it is shown. */
	private void loadInterstitial() {
		final InterstitialAd interstitial = new InterstitialAd(FileTransferMain.this);
		interstitial.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				interstitial.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (flag_for_show_log == 1)
					Log.i("FileTransferMain", "interstitial failed: " + errorCode);
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitialAd = interstitial;
	}

	/** Loads the Facebook native ad. The galleries get it through `ad` once it has loaded. */
	private void loadNativeAd() {
		final NativeAd nativeAd = new NativeAd(FileTransferMain.this, NATIVE_AD_PLACEMENT_ID);
		nativeAd.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad a, AdError error) {
				if (flag_for_show_log == 1)
					Log.i("FileTransferMain", "native ad failed");
			}

			@Override
			public void onAdLoaded(Ad a) {
				ad = nativeAd;
			}

			@Override
			public void onAdClicked(Ad a) {
			}
		});
		nativeAd.loadAd();
	}

	/**
	 * Uses the saved receive folder when it exists. Otherwise it creates FastWifiFileShare as
	 * NavigationActivityClient does: on secondary storage below API 19 when SECONDARY_STORAGE is
	 * set, else on primary external storage. The result is saved.
	 */
	private void setReceiveFolder() {
		String saved = settings.getReceivedPath();
		if (saved != null && !saved.equals("receivedpath") && new File(saved).isDirectory()) {
			receive_folder_set = saved;
			return;
		}

		File f = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && System.getenv("SECONDARY_STORAGE") != null) {
			File secondary = new File(System.getenv("SECONDARY_STORAGE") + "/FastWifiFileShare");
			if (secondary.isDirectory() || secondary.mkdir())
				f = secondary;
		}
		if (f == null) {
			f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FastWifiFileShare");
			if (!f.exists())
				f.mkdirs();
		}
		receive_folder_set = f.getAbsolutePath();
		settings.setReceivedPath(receive_folder_set);
		if (flag_for_show_log == 1)
			Log.i("FileTransferMain", "receive folder=" + receive_folder_set);
	}

	/**
	 * Fills package_list with the installed non-system apps on a background thread.
	 * isApkLoading is true until the list is in place, including when the scan fails.
	 */
	private void loadPackageList() {
		isApkLoading = true;
		final PackageManager pm = getPackageManager();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PackageAppRecord> list = new ArrayList<PackageAppRecord>();
				try {
					List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
					for (ApplicationInfo info : packages) {
						try {
							if (isSystemPackage(info))
								continue;
							long bytes = info.sourceDir != null ? new File(info.sourceDir).length() : 0;
							float size = Math.round(bytes / (1024.0 * 1024) * 100) / 100f;
							list.add(new PackageAppRecord(pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info), info.packageName, info.sourceDir, size));
						} catch (Exception e) {
							// An app that cannot be read is skipped.
							if (flag_for_show_log == 1)
								e.printStackTrace();
						}
					}
				} catch (Exception e) {
					if (flag_for_show_log == 1)
						e.printStackTrace();
				} finally {
					package_list = list;
					isApkLoading = false;
				}
			}
		}).start();
	}

	private static boolean isSystemPackage(ApplicationInfo info) {
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * Opens the tutorial from the given screen, with DeviceSize 8 on large screens and 1 on all
	 * others. The launcher and the sender's drawer both use it.
	 */
	static void showTutorial(Activity from) {
		Configuration config = from.getResources().getConfiguration();
		int deviceSize = 1;
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			deviceSize = 8;
		Intent intent = new Intent(from, TutorialMainActivity.class);
		intent.putExtra("DeviceSize", deviceSize);
		from.startActivity(intent);
	}

	/**
	 * Lists one level, directories first and then files, each group sorted by name. Directories
	 * show their entry count and files their size.
	 */
	private List<NumberOfFolder> getAllFilesOfDir(File directory) {
		List<NumberOfFolder> result = new ArrayList<NumberOfFolder>();
		File[] fileName = directory.listFiles();
		if (fileName == null)
			return result;

		Arrays.sort(fileName, new Comparator<File>() {
			@Override
			public int compare(File object1, File object2) {
				return object1.getName().compareTo(object2.getName());
			}
		});

		for (File f : fileName) {
			if (f.isDirectory()) {
				File[] children = f.listFiles();
				result.add(new NumberOfFolder(f.getAbsolutePath(), (children != null ? children.length : 0) + " Files"));
			}
		}
		for (File f : fileName) {
			if (!f.isDirectory())
				result.add(new NumberOfFolder(f.getAbsolutePath(), setBytes(f.length())));
		}
		return result;
	}

	/**
	 * Shows dir in the received-files list. Opening a different folder clears the marks. A
	 * refresh of the same folder keeps the marks on the entries that still exist.
	 */
	public void showOutputFolderView(File dir) {
		if (currentDir == null || !currentDir.getAbsolutePath().equals(dir.getAbsolutePath()))
			deleteuri.clear();
		currentDir = dir;
		if (currentPath != null)
			currentPath.setText(dir.getAbsolutePath());

		List<NumberOfFolder> folder_file = getAllFilesOfDir(dir);
		int n = folder_file.size();
		String[] names = new String[n];
		String[] sizes = new String[n];
		String[] paths = new String[n];
		boolean[] folders = new boolean[n];
		for (int i = 0; i < n; i++) {
			File f = new File(folder_file.get(i).getPath());
			names[i] = f.getName();
			paths[i] = folder_file.get(i).getPath();
			sizes[i] = folder_file.get(i).getNumber_size();
			folders[i] = f.isDirectory();
		}

		deleteuri.retainAll(Arrays.asList(paths));
		boolean[] marks = new boolean[n];
		for (int i = 0; i < n; i++)
			marks[i] = deleteuri.contains(paths[i]);

		// The arrays are replaced before folderpath, so they are never shorter than the row count.
		folder_file_name = names;
		folder = sizes;
		arrPath = paths;
		isFolder = folders;
		thumbnailsselectionaremove = marks;
		folderpath = folder_file;

		updateSelectAllIcon();
		if (emptyView != null && receivedList != null) {
			emptyView.setVisibility(n == 0 ? View.VISIBLE : View.GONE);
			receivedList.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
		}
		if (showFolderAdapter != null)
			showFolderAdapter.notifyDataSetChanged();
	}

	/** Goes up one level, but never above the receive folder. */
	void goUp() {
		File root = new File(receive_folder_set);
		if (currentDir == null || !isInside(currentDir, root)) {
			showOutputFolderView(root);
			return;
		}
		if (currentDir.getAbsolutePath().equals(root.getAbsolutePath()))
			return;
		File parent = currentDir.getParentFile();
		showOutputFolderView(parent != null ? parent : root);
	}

	/** Marks every entry, or clears all marks when every entry is already marked. */
	void toggleSelectAll() {
		if (arrPath.length == 0)
			return;
		boolean markAll = deleteuri.size() != arrPath.length;
		deleteuri.clear();
		for (int i = 0; i < arrPath.length; i++) {
			thumbnailsselectionaremove[i] = markAll;
			if (markAll)
				deleteuri.add(arrPath[i]);
		}
		updateSelectAllIcon();
		if (showFolderAdapter != null)
			showFolderAdapter.notifyDataSetChanged();
	}

	/** Deletes every marked entry, folders with their contents, then lists the folder again. */
	void deleteMarked() {
		if (deleteuri.isEmpty()) {
			Toast.makeText(FileTransferMain.this, "No files marked.", Toast.LENGTH_SHORT).show();
			return;
		}
		for (String path : new ArrayList<String>(deleteuri))
			recursiveDelete(new File(path));
		deleteuri.clear();
		showOutputFolderView(currentDir != null ? currentDir : new File(receive_folder_set));
	}

	/** Depth-first delete: a folder's children are removed before the folder itself. */
	private void recursiveDelete(File f) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				if (files != null) {
					for (File file : files)
						recursiveDelete(file);
				}
			}
			f.delete();
		}
	}

	private void updateSelectAllIcon() {
		if (selectall == null)
			return;
		if (arrPath.length > 0 && deleteuri.size() == arrPath.length)
			selectall.setBackgroundResource(R.drawable.minusfirst);
		else
			selectall.setBackgroundResource(R.drawable.selectallfirst);
	}

	private static boolean isInside(File dir, File root) {
		String d = dir.getAbsolutePath();
		String r = root.getAbsolutePath();
		return d.equals(r) || d.startsWith(r.endsWith(File.separator) ? r : r + File.separator);
	}

	/** Formats a byte count with base 1024, e.g. 500 gives "500 Byte" and 1536 gives "1.50 KB". */
	private String setBytes(long size_file) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size_file < 1024)
			return size_file + " Byte";
		else if (size_file < 1024 * 1024)
			return size_file == 1024 ? "1 KB" : df.format(size_file / 1024.0) + " KB";
		else if (size_file < 1024 * 1024 * 1024)
			return size_file == 1024 * 1024 ? "1 MB" : df.format(size_file / (1024.0 * 1024)) + " MB";
		else
			return size_file == 1024L * 1024 * 1024 ? "1 GB" : df.format(size_file / (1024.0 * 1024 * 1024)) + " GB";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A session screen that ended the app sets this flag. The launcher then finishes too.
		if (client_and_server_destory_main == 1) {
			client_and_server_destory_main = 0;
			finish();
			return;
		}

		if (adView != null) {
			adView.resume();
			if (settings.getPurchasedFlag())
				adView.setVisibility(View.GONE);
		}

		// Lists the receive folder on the first start and the open folder after that. A folder
		// that is gone, or outside a receive folder changed meanwhile, gives the receive folder.
		File root = new File(receive_folder_set);
		if (currentDir == null || !currentDir.isDirectory() || !isInside(currentDir, root))
			showOutputFolderView(root);
		else
			showOutputFolderView(currentDir);
	}

	/** The scanned text goes to KeyActivity, which decodes it with DecryptQr and connects. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_QR && resultCode == RESULT_OK && data != null) {
			Intent key = new Intent(FileTransferMain.this, KeyActivity.class);
			key.putExtra(KeyActivity.SCANNED_QR, data.getStringExtra("SCAN_RESULT"));
			startActivity(key);
		}
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		if (wifiDirectMain != null) {
			unregisterReceiver(WifiDirectMain.receiver);
			wifiDirectMain.removeWifiDirect();
			wifiDirectMain = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// Runs setQueryFireTime only once per set flag, then clears MyResources.activity.
		if (MyResources.activity) {
			MyResources.setQueryFireTime(FileTransferMain.this);
			MyResources.activity = false;
		}
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
}
