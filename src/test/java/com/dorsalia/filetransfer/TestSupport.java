package com.dorsalia.filetransfer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.facebook.ads.NativeAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.concurrent.Callable;

/** What the job tests share: fresh settings, a loopback Wi-Fi address, files and waiting. */
final class TestSupport {

	private TestSupport() {
	}

	/** AppSettings keeps its first context's preferences in a static; each test starts afresh. */
	static void freshSettings() {
		// Without this reset, a later test would reuse the earlier test's preferences through the
		// static.
		ReflectionHelpers.setStaticField(AppSettings.class, "settings", null);
	}

	/** Points this device's Wi-Fi address at loopback, so keys and QR codes carry 127.0.0.1. */
	static void loopbackWifi() throws Exception {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// WifiInfo has no public constructor, so the shadow creates the instance.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wm).setConnectionInfo(info);
	}

	/** Starts the sender as FileTransferMain's Send does, on loopback. */
	static NavigationActivity startSender() throws Exception {
		loopbackWifi();
		// setup() runs the activity through create, start and resume.
		return Robolectric.buildActivity(NavigationActivity.class).setup().get();
	}

	/** Installs a non-system app whose package file holds the given text; returns that file. */
	static File installApp(String packageName, String text) throws Exception {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		// The flags are left at zero, so the app carries no system flag.
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		File apk = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk"), text);
		app.applicationInfo.sourceDir = apk.getPath();
		// The package manager then reports sourceDir as the app's package file.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		return apk;
	}

	/** A native ad as the launcher keeps it once loaded: it has a title, so the pickers show it. */
	static NativeAd loadedAd() {
		// Only the title is overridden; getAdTitle returning non-null is what marks the ad as
		// loaded.
		return new NativeAd(RuntimeEnvironment.getApplication(), "placement") {
			@Override
			public String getAdTitle() {
				return "An ad";
			}
		};
	}

	static File write(File f, String text) throws Exception {
		// Creating the parents lets callers pass nested paths.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/** Runs the main looper until the condition holds, for at most about twenty seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 1000 rounds of 20 ms come to about twenty seconds, plus the time spent idling.
		for (int i = 0; i < 1000; i++) {
			// Idling first runs the UI work posted by background threads before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		// The final check makes a timeout fail with a message instead of returning quietly.
		assertTrue("condition not reached", condition.call());
	}
}
