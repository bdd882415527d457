/*
 * Keeps the app's persistent flags, counters, strings and timestamps in one private
 * SharedPreferences store, each behind a typed getter and setter pair keyed by a string field.
 * getSettings lazily builds a single instance that opens the store and one editor once. Every
 * setter then puts one value through that shared editor and commits at once, and every getter
 * reads the store directly, with a fixed fallback for a missing key. Most keys come in identical
 * blocks of nine per screen name, which differ only in their defaults. swapString uses the six
 * string slots to push a new value onto the front of a short history.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The only state held here is the store handle, its editor and the key-name fields; no values are
 * cached in memory. Every getter therefore reflects the latest committed write made through any
 * setter on the same instance. Values live in the preferences file, so they survive process
 * restarts and stay until a setter overwrites them.
 */
public class AppSettings {
	/**
	 * Name of the preferences file that every key below lives in. Changing this text opens a
	 * different store in which nothing has been written yet, so every getter would return its
	 * fallback value.
	 */
	private String APP_SETTINGS = "imagesettings";
	/**
	 * Store handle behind every getter. It is obtained once in the constructor and reused for as
	 * long as the singleton lives.
	 */
	private SharedPreferences appSharedPrefs;
	/**
	 * One editor shared by all setters. Each setter puts a single value and commits straight away,
	 * so no change stays pending in the editor between calls. Writes from different setters are
	 * never grouped into one commit.
	 */
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Keys are matched by exact text, including case. Editing any of these literals leaves values
	 * already stored under the old text unreachable, and the matching getter then falls back to
	 * its default. Each key also has a fixed type: reading it through a getter of another type
	 * throws ClassCastException.
	 */
	private String isRating = "isRating";
	private String isNever = "isNever";

	/**
	 * Key for an int version value, read with a fallback of 2 rather than 0.
	 */
	private String versionNumber = "versionNumber";
	private String purchaseFlag = "purchaseFlag";
	private String userVisitCount = "userVisitCount";
	private String userImagesCount = "userImagesCount";
	private String tutorialflag = "tutorialflag";
	/**
	 * Key for a general int counter that starts at 0. Callers advance it by reading with
	 * getCounter and writing the new value back with setCounter.
	 */
	private String counter = "counter";
	private String tetheringauto = "tetheringauto";
	/**
	 * Key for a stored path string. Its getter falls back to a literal text rather than to null or
	 * an empty string.
	 */
	private String receivedpath = "receivedpath";
	private String userFlag = "userFlag";
	/**
	 * Keys of the six string slots that swapString shifts through, front to back. Unlike the other
	 * keys, this field's text differs from its name: it is stored with a capital letter. Renaming
	 * the field is harmless, but changing the text loses the saved first slot.
	 */
	private String first = "First";
	private String second = "second";
	private String third = "third";
	private String fourth = "fourth";
	private String fifth = "fifth";
	private String sixth = "sixth";
	/**
	 * Keys for four long values kept per direction: sent and received, each in a plain form and a
	 * client form. A separate int key holds the combined total.
	 */
	private String ratesent = "ratesent";
	private String ratereceive = "ratereceive";
	private String ratesentclient = "ratesentclient";
	private String ratereceiveclient = "ratereceiveclient";
	private String totalsentreceive = "totalsentreceive";
	/**
	 * Keys for two int values. The week-day getter computes its fallback from the current date
	 * instead of using a constant.
	 */
	private String dayCount = "dayCount";
	private String weekDay = "weekDay";
	private String enable = "enable";

	/**
	 * Keys for five boolean switches. Each getter falls back to true, so every switch reads as on
	 * until a setter stores false.
	 */
	private String navigationImg_native_ads_Inside_Bucket = "navigationImg_native_ads_Inside_Bucket";
	private String navigationImage_activity_native_ads_1 = "navigationImage_activity_native_ads_1";
	private String navigationvideo_native_ads_Inside_Bucket = "navigationvideo_native_ads_Inside_Bucket";
	private String navigationvideo_activity_native_ads_1 = "navigationvideo_activity_native_ads_1";
	private String dialog_exitApp_native_ads = "dialog_exitApp_native_ads";

	/**
	 * Each of the three in-app groups below has one boolean flag that defaults to false and two
	 * int counters, one with the _app suffix and one with the _parse suffix. Only the _parse
	 * fallbacks differ from group to group.
	 */
	private String inapp_flag_multiplesend = "inapp_flag_multiplesend";
	private String inapp_flag_multiplesend_counter_app = "inapp_flag_multiplesend_counter_app";
	private String inapp_flag_multiplesend_counter_parse = "inapp_flag_multiplesend_counter_parse";

	private String inapp_flag_itunesreceived = "inapp_flag_itunesreceived";
	private String inapp_flag_itunesreceived_counter_app = "inapp_flag_itunesreceived_counter_app";
	private String inapp_flag_itunesreceived_counter_parse = "inapp_flag_itunesreceived_counter_parse";

	private String inapp_flag_numfilereceived = "inapp_flag_numfilereceived";
	private String inapp_flag_numfilereceived_counter_app = "inapp_flag_numfilereceived_counter_app";
	private String inapp_flag_numfilereceived_counter_parse = "inapp_flag_numfilereceived_counter_parse";

	/**
	 * Version keys stored as strings rather than ints. Both getters fall back to the text "0", and
	 * a separate boolean flag, defaulting to true, sits beside them.
	 */
	private String appVersionPrev = "appVersionPrev";
	private String appVersionNew = "appVersionNew";
	private String appVersionflagSetUnset = "appVersionflagSetUnset";
	/**
	 * Key for an int user-type value, read with a fallback of 0.
	 */
	private String userType = "userType";

	/**
	 * First of thirteen blocks of nine keys, one block per screen name. Each block has a banner
	 * boolean (fallback true), an interstitial boolean (fallback differs by block), two
	 * interstitial counters (fallback 0), two init_banner ints (fallback -1), two
	 * init_interstitial ints (fallback 0) and an only_once boolean (fallback true). A new block
	 * must follow the same types so its getters do not throw ClassCastException.
	 */
	private String FileTransferMain_banner = "FileTransferMain_banner";
	private String FileTransferMain_interstitial = "FileTransferMain_interstitial";
	private String FileTransferMain_interstitial_counter_parse = "FileTransferMain_interstitial_counter_parse";
	private String FileTransferMain_interstitial_counter_app = "FileTransferMain_interstitial_counter_app";
	private String FileTransferMain_init_banner_parse = "FileTransferMain_init_banner_parse";
	private String FileTransferMain_init_banner_app = "FileTransferMain_init_banner_app";
	private String FileTransferMain_init_interstitial_parse = "FileTransferMain_init_interstitial_parse";
	private String FileTransferMain_init_interstitial_app = "FileTransferMain_init_interstitial_app";
	private String FileTransferMain_init_interstitial_app_only_once = "FileTransferMain_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. In this block the interstitial boolean falls back to true.
	 */
	private String NavigationActivity_banner = "NavigationActivity_banner";
	private String NavigationActivity_interstitial = "NavigationActivity_interstitial";
	private String NavigationActivity_interstitial_counter_parse = "NavigationActivity_interstitial_counter_parse";
	private String NavigationActivity_interstitial_counter_app = "NavigationActivity_interstitial_counter_app";
	private String NavigationActivity_init_banner_parse = "NavigationActivity_init_banner_parse";
	private String NavigationActivity_init_banner_app = "NavigationActivity_init_banner_app";
	private String NavigationActivity_init_interstitial_parse = "NavigationActivity_init_interstitial_parse";
	private String NavigationActivity_init_interstitial_app = "NavigationActivity_init_interstitial_app";
	private String NavigationActivity_init_interstitial_app_only_once = "NavigationActivity_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to true.
	 */
	private String PhotoClick_banner = "PhotoClick_banner";
	private String PhotoClick_interstitial = "PhotoClick_interstitial";
	private String PhotoClick_interstitial_counter_parse = "PhotoClick_interstitial_counter_parse";
	private String PhotoClick_interstitial_counter_app = "PhotoClick_interstitial_counter_app";
	private String PhotoClick_init_banner_parse = "PhotoClick_init_banner_parse";
	private String PhotoClick_init_banner_app = "PhotoClick_init_banner_app";
	private String PhotoClick_init_interstitial_parse = "PhotoClick_init_interstitial_parse";
	private String PhotoClick_init_interstitial_app = "PhotoClick_init_interstitial_app";
	private String PhotoClick_init_interstitial_app_only_once = "PhotoClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to true.
	 */
	private String VideoClick_banner = "VideoClick_banner";
	private String VideoClick_interstitial = "VideoClick_interstitial";
	private String VideoClick_interstitial_counter_parse = "VideoClick_interstitial_counter_parse";
	private String VideoClick_interstitial_counter_app = "VideoClick_interstitial_counter_app";
	private String VideoClick_init_banner_parse = "VideoClick_init_banner_parse";
	private String VideoClick_init_banner_app = "VideoClick_init_banner_app";
	private String VideoClick_init_interstitial_parse = "VideoClick_init_interstitial_parse";
	private String VideoClick_init_interstitial_app = "VideoClick_init_interstitial_app";
	private String VideoClick_init_interstitial_app_only_once = "VideoClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to true.
	 */
	private String AudioClick_banner = "AudioClick_banner";
	private String AudioClick_interstitial = "AudioClick_interstitial";
	private String AudioClick_interstitial_counter_parse = "AudioClick_interstitial_counter_parse";
	private String AudioClick_interstitial_counter_app = "AudioClick_interstitial_counter_app";
	private String AudioClick_init_banner_parse = "AudioClick_init_banner_parse";
	private String AudioClick_init_banner_app = "AudioClick_init_banner_app";
	private String AudioClick_init_interstitial_parse = "AudioClick_init_interstitial_parse";
	private String AudioClick_init_interstitial_app = "AudioClick_init_interstitial_app";
	private String AudioClick_init_interstitial_app_only_once = "AudioClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to true.
	 */
	private String FolderClick_banner = "FolderClick_banner";
	private String FolderClick_interstitial = "FolderClick_interstitial";
	private String FolderClick_interstitial_counter_parse = "FolderClick_interstitial_counter_parse";
	private String FolderClick_interstitial_counter_app = "FolderClick_interstitial_counter_app";
	private String FolderClick_init_banner_parse = "FolderClick_init_banner_parse";
	private String FolderClick_init_banner_app = "FolderClick_init_banner_app";
	private String FolderClick_init_interstitial_parse = "FolderClick_init_interstitial_parse";
	private String FolderClick_init_interstitial_app = "FolderClick_init_interstitial_app";
	private String FolderClick_init_interstitial_app_only_once = "FolderClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to true.
	 */
	private String ReceivedClick_banner = "ReceivedClick_banner";
	private String ReceivedClick_interstitial = "ReceivedClick_interstitial";
	private String ReceivedClick_interstitial_counter_parse = "ReceivedClick_interstitial_counter_parse";
	private String ReceivedClick_interstitial_counter_app = "ReceivedClick_interstitial_counter_app";
	private String ReceivedClick_init_banner_parse = "ReceivedClick_init_banner_parse";
	private String ReceivedClick_init_banner_app = "ReceivedClick_init_banner_app";
	private String ReceivedClick_init_interstitial_parse = "ReceivedClick_init_interstitial_parse";
	private String ReceivedClick_init_interstitial_app = "ReceivedClick_init_interstitial_app";
	private String ReceivedClick_init_interstitial_app_only_once = "ReceivedClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. Here the interstitial boolean falls back to false, like the
	 * FileTransferMain block.
	 */
	private String APKClick_banner = "APKClick_banner";
	private String APKClick_interstitial = "APKClick_interstitial";
	private String APKClick_interstitial_counter_parse = "APKClick_interstitial_counter_parse";
	private String APKClick_interstitial_counter_app = "APKClick_interstitial_counter_app";
	private String APKClick_init_banner_parse = "APKClick_init_banner_parse";
	private String APKClick_init_banner_app = "APKClick_init_banner_app";
	private String APKClick_init_interstitial_parse = "APKClick_init_interstitial_parse";
	private String APKClick_init_interstitial_app = "APKClick_init_interstitial_app";
	private String APKClick_init_interstitial_app_only_once = "APKClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to false.
	 */
	private String SendClick_banner = "SendClick_banner";
	private String SendClick_interstitial = "SendClick_interstitial";
	private String SendClick_interstitial_counter_parse = "SendClick_interstitial_counter_parse";
	private String SendClick_interstitial_counter_app = "SendClick_interstitial_counter_app";
	private String SendClick_init_banner_parse = "SendClick_init_banner_parse";
	private String SendClick_init_banner_app = "SendClick_init_banner_app";
	private String SendClick_init_interstitial_parse = "SendClick_init_interstitial_parse";
	private String SendClick_init_interstitial_app = "SendClick_init_interstitial_app";
	private String SendClick_init_interstitial_app_only_once = "SendClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to false.
	 */
	private String QRClick_banner = "QRClick_banner";
	private String QRClick_interstitial = "QRClick_interstitial";
	private String QRClick_interstitial_counter_parse = "QRClick_interstitial_counter_parse";
	private String QRClick_interstitial_counter_app = "QRClick_interstitial_counter_app";
	private String QRClick_init_banner_parse = "QRClick_init_banner_parse";
	private String QRClick_init_banner_app = "QRClick_init_banner_app";
	private String QRClick_init_interstitial_parse = "QRClick_init_interstitial_parse";
	private String QRClick_init_interstitial_app = "QRClick_init_interstitial_app";
	private String QRClick_init_interstitial_app_only_once = "QRClick_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to false.
	 */
	private String NavigationActivityClient_banner = "NavigationActivityClient_banner";
	private String NavigationActivityClient_interstitial = "NavigationActivityClient_interstitial";
	private String NavigationActivityClient_interstitial_counter_parse = "NavigationActivityClient_interstitial_counter_parse";
	private String NavigationActivityClient_interstitial_counter_app = "NavigationActivityClient_interstitial_counter_app";
	private String NavigationActivityClient_init_banner_parse = "NavigationActivityClient_init_banner_parse";
	private String NavigationActivityClient_init_banner_app = "NavigationActivityClient_init_banner_app";
	private String NavigationActivityClient_init_interstitial_parse = "NavigationActivityClient_init_interstitial_parse";
	private String NavigationActivityClient_init_interstitial_app = "NavigationActivityClient_init_interstitial_app";
	private String NavigationActivityClient_init_interstitial_app_only_once = "NavigationActivityClient_init_interstitial_app_only_once";

	/**
	 * Same nine-key pattern. The interstitial boolean falls back to false.
	 */
	private String KeyActivity_banner = "KeyActivity_banner";
	private String KeyActivity_interstitial = "KeyActivity_interstitial";
	private String KeyActivity_interstitial_counter_parse = "KeyActivity_interstitial_counter_parse";
	private String KeyActivity_interstitial_counter_app = "KeyActivity_interstitial_counter_app";
	private String KeyActivity_init_banner_parse = "KeyActivity_init_banner_parse";
	private String KeyActivity_init_banner_app = "KeyActivity_init_banner_app";
	private String KeyActivity_init_interstitial_parse = "KeyActivity_init_interstitial_parse";
	private String KeyActivity_init_interstitial_app = "KeyActivity_init_interstitial_app";
	private String KeyActivity_init_interstitial_app_only_once = "KeyActivity_init_interstitial_app_only_once";

	/**
	 * Last of the nine-key blocks. The interstitial boolean falls back to false.
	 */
	private String NfcActivity_banner = "NfcActivity_banner";
	private String NfcActivity_interstitial = "NfcActivity_interstitial";
	private String NfcActivity_interstitial_counter_parse = "NfcActivity_interstitial_counter_parse";
	private String NfcActivity_interstitial_counter_app = "NfcActivity_interstitial_counter_app";
	private String NfcActivity_init_banner_parse = "NfcActivity_init_banner_parse";
	private String NfcActivity_init_banner_app = "NfcActivity_init_banner_app";
	private String NfcActivity_init_interstitial_parse = "NfcActivity_init_interstitial_parse";
	private String NfcActivity_init_interstitial_app = "NfcActivity_init_interstitial_app";
	private String NfcActivity_init_interstitial_app_only_once = "NfcActivity_init_interstitial_app_only_once";

	/**
	 * Query keys of three different types: a boolean flag (fallback false), an int time (fallback
	 * 0) and a long fire time (fallback 0). They must be read back with the matching getters.
	 */
	private String queryFlag = "queryFlag";
	private String queryTime = "queryTime";
	private String queryFireTime = "queryFireTime";

	/**
	 * Private, so the only way to get an instance is getSettings. The context serves only to open
	 * the store, and a null context throws NullPointerException here.
	 */
	private AppSettings(Context context) {
		// MODE_PRIVATE limits the file to this app. Within one process, asking for the same name
		// returns the same SharedPreferences object, so all reads go through one shared in-memory
		// copy of the file.
		this.appSharedPrefs = context.getSharedPreferences(this.APP_SETTINGS,
				android.content.Context.MODE_PRIVATE);
		// The editor is created once and kept. Every later setter reuses it instead of calling
		// edit again.
		this.prefsEditor = appSharedPrefs.edit();
	}

	/**
	 * The total is stored as an int, while the four per-direction rate values are longs. Switching
	 * this key to longs would need a new key, because reading an int entry with getLong throws
	 * ClassCastException.
	 */
	public void setTotalSendReceive(int flag) {
		prefsEditor.putInt(totalsentreceive, flag).commit();
	}

	/**
	 * Reads the combined total, or 0 if setTotalSendReceive has never been called.
	 */
	public int getTotalSendReceive() {

		return appSharedPrefs.getInt(totalsentreceive, 0);
	}

	/**
	 * Stores the client-side sent value as a long under its own key, apart from the plain sent
	 * value.
	 */
	public void setRateSentClient(long flag) {
		prefsEditor.putLong(ratesentclient, flag).commit();
	}

	/**
	 * Reads the client-side sent value, or 0 if none has been stored.
	 */
	public long getRateSentClient() {
		return appSharedPrefs.getLong(ratesentclient, 0);
	}

	/**
	 * Stores the client-side received value as a long.
	 */
	public void setRateReceiveClient(long flag) {
		prefsEditor.putLong(ratereceiveclient, flag).commit();
	}

	public long getRateReceiveClient() {
		return appSharedPrefs.getLong(ratereceiveclient, 0);
	}

	/**
	 * Stores the plain sent value as a long. It is independent of the client variant, so each
	 * caller updates only the key it owns.
	 */
	public void setRateSent(long flag) {
		prefsEditor.putLong(ratesent, flag).commit();
	}

	public long getRateSent() {
		return appSharedPrefs.getLong(ratesent, 0);
	}

	/**
	 * Stores the plain received value as a long. Each call commits on its own.
	 */
	public void setRateReceive(long flag) {
		prefsEditor.putLong(ratereceive, flag).commit();
	}

	public long getRateReceive() {
		return appSharedPrefs.getLong(ratereceive, 0);
	}

	/**
	 * Stores the user flag. Any int is accepted as-is, with no range check.
	 */
	public void setUserFlag(int flag) {
		prefsEditor.putInt(userFlag, flag).commit();
	}

	/**
	 * The fallback is 1, not the 0 used by most int keys here, so a fresh store reads 1 until a
	 * value is written.
	 */
	public int getUserFlag() {
		return appSharedPrefs.getInt(userFlag, 1);
	}

	/**
	 * When nothing is stored, this returns the literal text "receivedpath", the same text as the
	 * key. Callers cannot tell "unset" apart by checking for null or an empty string.
	 */
	public String getReceivedPath() {
		return appSharedPrefs.getString(receivedpath, "receivedpath");

	}

	/**
	 * Per the SharedPreferences contract, putting a null string removes the key. After a null is
	 * written, getReceivedPath returns its literal fallback again.
	 */
	public void setReceivedPath(String path) {
		prefsEditor.putString(receivedpath, path).commit();
	}

	/**
	 * Reads the counter, 0 on a fresh store. An increment takes two separate calls, this getter
	 * then setCounter, and each setter call is committed on its own.
	 */
	public int getCounter() {
		return appSharedPrefs.getInt(counter, 0);

	}

	/**
	 * The parameter is named counter1 because counter already names the key field.
	 */
	public void setCounter(int counter1) {
		prefsEditor.putInt(counter, counter1).commit();
	}

	/**
	 * Reads the tethering setting, with a fallback of 1 rather than 0.
	 */
	public int getTetheringAuto() {
		return appSharedPrefs.getInt(tetheringauto, 1);
	}

	/**
	 * Stores the tethering value as an int. No range is enforced, so any int round-trips
	 * unchanged.
	 */
	public void setTetheringAuto(int tetheringauto1) {
		prefsEditor.putInt(tetheringauto, tetheringauto1).commit();
	}

	/**
	 * Takes a boxed Boolean. Passing null throws NullPointerException when the value is unboxed
	 * for putBoolean.
	 */
	public void setTutorial(Boolean first) {
		prefsEditor.putBoolean(tutorialflag, first).commit();
	}

	/**
	 * Reads the tutorial flag, true on a fresh store. The result comes back boxed, as a Boolean.
	 */
	public Boolean getTutorial() {
		return appSharedPrefs.getBoolean(tutorialflag, true);
	}

	/**
	 * Reads slot one of the six-slot history, or an empty string if nothing has been written
	 * there.
	 */
	public String getFirst() {
		return appSharedPrefs.getString(first, "");
	}

	/**
	 * Overwrites slot one only. The other slots do not move; swapString is what shifts the
	 * history.
	 */
	public void setFirst(String first1) {
		prefsEditor.putString(first, first1).commit();
	}

	/**
	 * Reads slot two, falling back to an empty string like the other slots.
	 */
	public String getSecond() {
		return appSharedPrefs.getString(second, "");
	}

	public void setSecond(String second1) {
		prefsEditor.putString(second, second1).commit();
	}

	public String getThird() {
		return appSharedPrefs.getString(third, "");
	}

	public void setThird(String third1) {
		prefsEditor.putString(third, third1).commit();
	}

	public String getFourth() {
		return appSharedPrefs.getString(fourth, "");
	}

	public void setFourth(String fourth1) {
		prefsEditor.putString(fourth, fourth1).commit();
	}

	public String getFifth() {
		return appSharedPrefs.getString(fifth, "");
	}

	public void setFifth(String fifth1) {
		prefsEditor.putString(fifth, fifth1).commit();
	}

	/**
	 * Reads slot six, the oldest entry swapString keeps.
	 */
	public String getSixth() {
		return appSharedPrefs.getString(sixth, "");
	}

	/**
	 * Overwrites slot six directly. swapString calls this last, with the old value of slot five.
	 */
	public void setSixth(String sixth1) {
		prefsEditor.putString(sixth, sixth1).commit();
	}

	/**
	 * Pushes a new string onto the front and shifts the others back one slot, dropping slot six.
	 * For example, with slots A, B, C, D, E, F, calling swapString("N") leaves N, A, B, C, D, E.
	 * On an empty store the slots become N, "", "", "", "", "", because the empty fallbacks are
	 * written back as real values. Duplicates are not checked, so pushing A again gives A, N, A,
	 * B, C, D.
	 */
	public void swapString(String first) {
		// All five old values must be read before any write. Writing slot one first would
		// overwrite A before it could be copied into slot two.
		String fi = getFirst();
		String se = getSecond();
		String th = getThird();
		String fo = getFourth();
		String fif = getFifth();
		// The parameter shadows the first key field. That only matters inside this method:
		// setFirst still uses the field, so the new value lands under the capitalised key.
		setFirst(first);
		setSecond(fi);
		setThird(se);
		setFourth(th);
		setFifth(fo);
		// Each of these six setters commits on its own, so a swap is six separate commits rather
		// than one atomic change.
		setSixth(fif);

	}

	/**
	 * Reads the purchase flag, false until setPurchasedFlag stores true.
	 */
	public boolean getPurchasedFlag() {
		return appSharedPrefs.getBoolean(purchaseFlag, false);
	}

	/**
	 * Stores the purchase flag and commits immediately. Nothing here ever resets it, so it stays
	 * as last written.
	 */
	public void setPurchasedFlag(boolean flag) {
		prefsEditor.putBoolean(purchaseFlag, flag).commit();
	}

	/**
	 * Reads the visit count, 0 on a fresh store.
	 */
	public int getUserVisitCount() {
		return appSharedPrefs.getInt(userVisitCount, 0);
	}

	/**
	 * Stores the given count as-is. Callers do any incrementing themselves.
	 */
	public void setUserVisitCount(int count) {
		prefsEditor.putInt(userVisitCount, count).commit();
	}

	/**
	 * Reads the images count, 0 on a fresh store.
	 */
	public int getUserImagesCount() {
		return appSharedPrefs.getInt(userImagesCount, 0);
	}

	public void setUserImagesCount(int count) {
		prefsEditor.putInt(userImagesCount, count).commit();
	}

	/**
	 * Reads the never flag, false until it is set.
	 */
	public boolean getNeverFlag() {
		return appSharedPrefs.getBoolean(isNever, false);
	}

	/**
	 * Stores the never flag. It is independent of the rating flag under its own key.
	 */
	public void setNeverFlag(boolean flag) {
		prefsEditor.putBoolean(isNever, flag).commit();
	}

	/**
	 * Reads the rating flag, false until it is set.
	 */
	public boolean getRatingFlag() {
		return appSharedPrefs.getBoolean(isRating, false);
	}

	public void setRatingFlag(boolean flag) {
		prefsEditor.putBoolean(isRating, flag).commit();
	}

	/**
	 * Reads the stored version number, or 2 when nothing has been stored, so a fresh store reads 2
	 * rather than 0.
	 */
	public int getVersionNumber() {
		return appSharedPrefs.getInt(versionNumber, 2);
	}

	/**
	 * Overwrites the stored version number with any int, with no comparison to the previous value.
	 */
	public void setVersionNumber(int version) {
		prefsEditor.putInt(versionNumber, version).commit();
	}

	/**
	 * Sole instance, created on the first getSettings call and held for the life of the process.
	 */
	private static AppSettings settings;

	/**
	 * Returns the shared instance. Only the context passed on the first call is used to open the
	 * store; contexts passed later are ignored.
	 */
	public static AppSettings getSettings(Context ctx) {
		// The null check makes creation lazy, so the store is opened only when some caller first
		// needs a setting.
		if (settings == null) {
			settings = new AppSettings(ctx);
		}
		return settings;
	}

	/**
	 * Stores the user type as an int, read back with a fallback of 0.
	 */
	public void setUserType(int count) {
		prefsEditor.putInt(userType, count).commit();
	}

	public int getUserType() {
		return appSharedPrefs.getInt(userType, 0);
	}

	/**
	 * Stores the newer version code as a string. Any ordering between the two version strings is
	 * up to the callers, since nothing here compares them.
	 */
	public void setNewVersionCode(String ver) {
		prefsEditor.putString(appVersionNew, ver).commit();
	}

	/**
	 * Reads the newer version code, or the text "0" if none has been stored.
	 */
	public String getNewVersionCode() {
		return appSharedPrefs.getString(appVersionNew, "0");
	}

	/**
	 * Stores the previous version code as a string under a separate key from the new one.
	 */
	public void setPrevVersionCode(String ver) {
		prefsEditor.putString(appVersionPrev, ver).commit();
	}

	/**
	 * Reads the previous version code, or the text "0" if none has been stored.
	 */
	public String getPrevVersionCode() {
		return appSharedPrefs.getString(appVersionPrev, "0");
	}

	/**
	 * Stores the boolean that accompanies the two version strings.
	 */
	public void setVersionCodeSetUnset(boolean flag) {
		prefsEditor.putBoolean(appVersionflagSetUnset, flag).commit();
	}

	/**
	 * The fallback is true, so the flag reads as set until false is written.
	 */
	public boolean getVersionCodeSetUnset() {
		return appSharedPrefs.getBoolean(appVersionflagSetUnset, true);
	}

	/**
	 * Writes the banner switch for the FileTransferMain block.
	 */
	public void set_FileTransferMain_banner(boolean flag) {
		prefsEditor.putBoolean(FileTransferMain_banner, flag).commit();
	}

	/**
	 * Banner switches fall back to true in every block, so a banner reads as enabled until false
	 * is stored.
	 */
	public boolean get_FileTransferMain_banner() {
		return appSharedPrefs.getBoolean(FileTransferMain_banner, true);
	}

	/**
	 * Writes the FileTransferMain interstitial switch.
	 */
	public void set_FileTransferMain_interstitial(boolean flag) {
		prefsEditor.putBoolean(FileTransferMain_interstitial, flag).commit();
	}

	/**
	 * This block's interstitial switch falls back to false, the reverse of its banner switch.
	 */
	public boolean get_FileTransferMain_interstitial() {
		return appSharedPrefs.getBoolean(FileTransferMain_interstitial, false);
	}

	/**
	 * Stores the _parse interstitial counter for FileTransferMain, kept apart from the _app
	 * counter under its own key.
	 */
	public void set_FileTransferMain_interstitial_counter_parse(int count) {
		prefsEditor.putInt(FileTransferMain_interstitial_counter_parse, count)
				.commit();
	}

	/**
	 * Reads the _parse interstitial counter, 0 on a fresh store.
	 */
	public int get_FileTransferMain_interstitial_counter_parse() {
		return appSharedPrefs.getInt(
				FileTransferMain_interstitial_counter_parse, 0);
	}

	/**
	 * Stores the _app interstitial counter. It is independent of the _parse value, so callers
	 * relate the two themselves.
	 */
	public void set_FileTransferMain_interstitial_counter_app(int count) {
		prefsEditor.putInt(FileTransferMain_interstitial_counter_app, count)
				.commit();
	}

	public int get_FileTransferMain_interstitial_counter_app() {
		return appSharedPrefs.getInt(FileTransferMain_interstitial_counter_app,
				0);
	}

	/**
	 * Stores the init_banner value for the _parse side. Any int, including -1, round-trips
	 * unchanged.
	 */
	public void set_FileTransferMain_init_banner_parse(int count) {
		prefsEditor.putInt(FileTransferMain_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 rather than 0, so a caller can tell "never written" from a stored 0.
	 */
	public int get_FileTransferMain_init_banner_parse() {
		return appSharedPrefs.getInt(FileTransferMain_init_banner_parse, -1);
	}

	public void set_FileTransferMain_init_banner_app(int count) {
		prefsEditor.putInt(FileTransferMain_init_banner_app, count).commit();
	}

	/**
	 * Also falls back to -1, matching the _parse init_banner getter.
	 */
	public int get_FileTransferMain_init_banner_app() {
		return appSharedPrefs.getInt(FileTransferMain_init_banner_app, -1);
	}

	/**
	 * Stores the init_interstitial value for the _parse side.
	 */
	public void set_FileTransferMain_init_interstitial_parse(int count) {
		prefsEditor.putInt(FileTransferMain_init_interstitial_parse, count)
				.commit();
	}

	/**
	 * Unlike init_banner, the init_interstitial values fall back to 0. A stored 0 and a missing
	 * key therefore read the same.
	 */
	public int get_FileTransferMain_init_interstitial_parse() {
		return appSharedPrefs.getInt(FileTransferMain_init_interstitial_parse,
				0);
	}

	/**
	 * Stores the init_interstitial value for the _app side.
	 */
	public void set_FileTransferMain_init_interstitial_app(int count) {
		prefsEditor.putInt(FileTransferMain_init_interstitial_app, count)
				.commit();
	}

	/**
	 * Reads the _app init_interstitial value, 0 when absent.
	 */
	public int get_FileTransferMain_init_interstitial_app() {
		return appSharedPrefs.getInt(FileTransferMain_init_interstitial_app, 0);
	}

	/**
	 * Stores the only_once boolean for FileTransferMain under its own key.
	 */
	public void set_FileTransferMain_init_interstitial_app_only_once(
			boolean b) {
		prefsEditor.putBoolean(
				FileTransferMain_init_interstitial_app_only_once, b).commit();
	}

	/**
	 * Falls back to true, so the flag reads as true until a caller stores false.
	 */
	public boolean get_FileTransferMain_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				FileTransferMain_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the NavigationActivity banner switch.
	 */
	public void set_NavigationActivity_banner(boolean flag) {
		prefsEditor.putBoolean(NavigationActivity_banner, flag).commit();
	}

	/**
	 * Reads the NavigationActivity banner switch, true when absent.
	 */
	public boolean get_NavigationActivity_banner() {
		return appSharedPrefs.getBoolean(NavigationActivity_banner, true);
	}

	public void set_NavigationActivity_interstitial(boolean flag) {
		prefsEditor.putBoolean(NavigationActivity_interstitial, flag).commit();
	}

	/**
	 * In this block the interstitial switch falls back to true, unlike FileTransferMain.
	 */
	public boolean get_NavigationActivity_interstitial() {
		return appSharedPrefs.getBoolean(NavigationActivity_interstitial, true);
	}

	/**
	 * Stores the NavigationActivity _parse interstitial counter.
	 */
	public void set_NavigationActivity_interstitial_counter_parse(int count) {
		prefsEditor.putInt(NavigationActivity_interstitial_counter_parse, count)
				.commit();
	}

	public int get_NavigationActivity_interstitial_counter_parse() {
		return appSharedPrefs.getInt(
				NavigationActivity_interstitial_counter_parse, 0);
	}

	public void set_NavigationActivity_interstitial_counter_app(int count) {
		prefsEditor.putInt(NavigationActivity_interstitial_counter_app, count)
				.commit();
	}

	public int get_NavigationActivity_interstitial_counter_app() {
		return appSharedPrefs.getInt(
				NavigationActivity_interstitial_counter_app, 0);
	}

	public void set_NavigationActivity_init_banner_parse(int count) {
		prefsEditor.putInt(NavigationActivity_init_banner_parse, count)
				.commit();
	}

	/**
	 * Falls back to -1, like every init_banner getter.
	 */
	public int get_NavigationActivity_init_banner_parse() {
		return appSharedPrefs.getInt(NavigationActivity_init_banner_parse, -1);
	}

	public void set_NavigationActivity_init_banner_app(int count) {
		prefsEditor.putInt(NavigationActivity_init_banner_app, count).commit();
	}

	public int get_NavigationActivity_init_banner_app() {
		return appSharedPrefs.getInt(NavigationActivity_init_banner_app, -1);
	}

	public void set_NavigationActivity_init_interstitial_parse(int count) {
		prefsEditor.putInt(NavigationActivity_init_interstitial_parse, count)
				.commit();
	}

	public int get_NavigationActivity_init_interstitial_parse() {
		return appSharedPrefs.getInt(
				NavigationActivity_init_interstitial_parse, 0);
	}

	public void set_NavigationActivity_init_interstitial_app(int count) {
		prefsEditor.putInt(NavigationActivity_init_interstitial_app, count)
				.commit();
	}

	/**
	 * Falls back to 0, like every init_interstitial getter.
	 */
	public int get_NavigationActivity_init_interstitial_app() {
		return appSharedPrefs.getInt(NavigationActivity_init_interstitial_app,
				0);
	}

	public void set_NavigationActivity_init_interstitial_app_only_once(
			boolean b) {
		prefsEditor.putBoolean(
				NavigationActivity_init_interstitial_app_only_once, b).commit();
	}

	/**
	 * Reads the NavigationActivity only_once flag, true when absent.
	 */
	public boolean get_NavigationActivity_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				NavigationActivity_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the PhotoClick banner switch; it follows the same nine-key pattern.
	 */
	public void set_PhotoClick_banner(boolean flag) {
		prefsEditor.putBoolean(PhotoClick_banner, flag).commit();
	}

	public boolean get_PhotoClick_banner() {
		return appSharedPrefs.getBoolean(PhotoClick_banner, true);
	}

	public void set_PhotoClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(PhotoClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to true for PhotoClick.
	 */
	public boolean get_PhotoClick_interstitial() {
		return appSharedPrefs.getBoolean(PhotoClick_interstitial, true);
	}

	public void set_PhotoClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(PhotoClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_PhotoClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(PhotoClick_interstitial_counter_parse, 0);
	}

	public void set_PhotoClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(PhotoClick_interstitial_counter_app, count).commit();
	}

	public int get_PhotoClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(PhotoClick_interstitial_counter_app, 0);
	}

	public void set_PhotoClick_init_banner_parse(int count) {
		prefsEditor.putInt(PhotoClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1, so "never written" can be told apart from 0.
	 */
	public int get_PhotoClick_init_banner_parse() {
		return appSharedPrefs.getInt(PhotoClick_init_banner_parse, -1);
	}

	public void set_PhotoClick_init_banner_app(int count) {
		prefsEditor.putInt(PhotoClick_init_banner_app, count).commit();
	}

	/**
	 * Also falls back to -1.
	 */
	public int get_PhotoClick_init_banner_app() {
		return appSharedPrefs.getInt(PhotoClick_init_banner_app, -1);
	}

	public void set_PhotoClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(PhotoClick_init_interstitial_parse, count).commit();
	}

	public int get_PhotoClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(PhotoClick_init_interstitial_parse, 0);
	}

	public void set_PhotoClick_init_interstitial_app(int count) {
		prefsEditor.putInt(PhotoClick_init_interstitial_app, count).commit();
	}

	public int get_PhotoClick_init_interstitial_app() {
		return appSharedPrefs.getInt(PhotoClick_init_interstitial_app, 0);
	}

	public void set_PhotoClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(PhotoClick_init_interstitial_app_only_once, b)
				.commit();
	}

	/**
	 * Reads the PhotoClick only_once flag, true when absent.
	 */
	public boolean get_PhotoClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				PhotoClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the VideoClick banner switch.
	 */
	public void set_VideoClick_banner(boolean flag) {
		prefsEditor.putBoolean(VideoClick_banner, flag).commit();
	}

	public boolean get_VideoClick_banner() {
		return appSharedPrefs.getBoolean(VideoClick_banner, true);
	}

	public void set_VideoClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(VideoClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to true for VideoClick.
	 */
	public boolean get_VideoClick_interstitial() {
		return appSharedPrefs.getBoolean(VideoClick_interstitial, true);
	}

	public void set_VideoClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(VideoClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_VideoClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(VideoClick_interstitial_counter_parse, 0);
	}

	public void set_VideoClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(VideoClick_interstitial_counter_app, count).commit();
	}

	/**
	 * Reads the VideoClick _app interstitial counter, 0 when absent.
	 */
	public int get_VideoClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(VideoClick_interstitial_counter_app, 0);
	}

	public void set_VideoClick_init_banner_parse(int count) {
		prefsEditor.putInt(VideoClick_init_banner_parse, count).commit();
	}

	public int get_VideoClick_init_banner_parse() {
		return appSharedPrefs.getInt(VideoClick_init_banner_parse, -1);
	}

	public void set_VideoClick_init_banner_app(int count) {
		prefsEditor.putInt(VideoClick_init_banner_app, count).commit();
	}

	public int get_VideoClick_init_banner_app() {
		return appSharedPrefs.getInt(VideoClick_init_banner_app, -1);
	}

	public void set_VideoClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(VideoClick_init_interstitial_parse, count).commit();
	}

	public int get_VideoClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(VideoClick_init_interstitial_parse, 0);
	}

	public void set_VideoClick_init_interstitial_app(int count) {
		prefsEditor.putInt(VideoClick_init_interstitial_app, count).commit();
	}

	public int get_VideoClick_init_interstitial_app() {
		return appSharedPrefs.getInt(VideoClick_init_interstitial_app, 0);
	}

	public void set_VideoClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(VideoClick_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_VideoClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				VideoClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the AudioClick banner switch.
	 */
	public void set_AudioClick_banner(boolean flag) {
		prefsEditor.putBoolean(AudioClick_banner, flag).commit();
	}

	public boolean get_AudioClick_banner() {
		return appSharedPrefs.getBoolean(AudioClick_banner, true);
	}

	public void set_AudioClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(AudioClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to true for AudioClick.
	 */
	public boolean get_AudioClick_interstitial() {
		return appSharedPrefs.getBoolean(AudioClick_interstitial, true);
	}

	public void set_AudioClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(AudioClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_AudioClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(AudioClick_interstitial_counter_parse, 0);
	}

	public void set_AudioClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(AudioClick_interstitial_counter_app, count).commit();
	}

	/**
	 * Reads the AudioClick _app interstitial counter, 0 when absent.
	 */
	public int get_AudioClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(AudioClick_interstitial_counter_app, 0);
	}

	public void set_AudioClick_init_banner_parse(int count) {
		prefsEditor.putInt(AudioClick_init_banner_parse, count).commit();
	}

	public int get_AudioClick_init_banner_parse() {
		return appSharedPrefs.getInt(AudioClick_init_banner_parse, -1);
	}

	public void set_AudioClick_init_banner_app(int count) {
		prefsEditor.putInt(AudioClick_init_banner_app, count).commit();
	}

	public int get_AudioClick_init_banner_app() {
		return appSharedPrefs.getInt(AudioClick_init_banner_app, -1);
	}

	public void set_AudioClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(AudioClick_init_interstitial_parse, count).commit();
	}

	public int get_AudioClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(AudioClick_init_interstitial_parse, 0);
	}

	public void set_AudioClick_init_interstitial_app(int count) {
		prefsEditor.putInt(AudioClick_init_interstitial_app, count).commit();
	}

	public int get_AudioClick_init_interstitial_app() {
		return appSharedPrefs.getInt(AudioClick_init_interstitial_app, 0);
	}

	public void set_AudioClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(AudioClick_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_AudioClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				AudioClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the FolderClick banner switch.
	 */
	public void set_FolderClick_banner(boolean flag) {
		prefsEditor.putBoolean(FolderClick_banner, flag).commit();
	}

	public boolean get_FolderClick_banner() {
		return appSharedPrefs.getBoolean(FolderClick_banner, true);
	}

	public void set_FolderClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(FolderClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to true for FolderClick.
	 */
	public boolean get_FolderClick_interstitial() {
		return appSharedPrefs.getBoolean(FolderClick_interstitial, true);
	}

	public void set_FolderClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(FolderClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_FolderClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(FolderClick_interstitial_counter_parse, 0);
	}

	public void set_FolderClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(FolderClick_interstitial_counter_app, count)
				.commit();
	}

	public int get_FolderClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(FolderClick_interstitial_counter_app, 0);
	}

	public void set_FolderClick_init_banner_parse(int count) {
		prefsEditor.putInt(FolderClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1, matching the other init_banner getters.
	 */
	public int get_FolderClick_init_banner_parse() {
		return appSharedPrefs.getInt(FolderClick_init_banner_parse, -1);
	}

	public void set_FolderClick_init_banner_app(int count) {
		prefsEditor.putInt(FolderClick_init_banner_app, count).commit();
	}

	public int get_FolderClick_init_banner_app() {
		return appSharedPrefs.getInt(FolderClick_init_banner_app, -1);
	}

	public void set_FolderClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(FolderClick_init_interstitial_parse, count).commit();
	}

	public int get_FolderClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(FolderClick_init_interstitial_parse, 0);
	}

	public void set_FolderClick_init_interstitial_app(int count) {
		prefsEditor.putInt(FolderClick_init_interstitial_app, count).commit();
	}

	public int get_FolderClick_init_interstitial_app() {
		return appSharedPrefs.getInt(FolderClick_init_interstitial_app, 0);
	}

	public void set_FolderClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(FolderClick_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_FolderClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				FolderClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the ReceivedClick banner switch.
	 */
	public void set_ReceivedClick_banner(boolean flag) {
		prefsEditor.putBoolean(ReceivedClick_banner, flag).commit();
	}

	public boolean get_ReceivedClick_banner() {
		return appSharedPrefs.getBoolean(ReceivedClick_banner, true);
	}

	public void set_ReceivedClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(ReceivedClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to true for ReceivedClick.
	 */
	public boolean get_ReceivedClick_interstitial() {
		return appSharedPrefs.getBoolean(ReceivedClick_interstitial, true);
	}

	public void set_ReceivedClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(ReceivedClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_ReceivedClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(ReceivedClick_interstitial_counter_parse,
				0);
	}

	public void set_ReceivedClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(ReceivedClick_interstitial_counter_app, count)
				.commit();
	}

	public int get_ReceivedClick_interstitial_counter_app() {
		return appSharedPrefs
				.getInt(ReceivedClick_interstitial_counter_app, 0);
	}

	public void set_ReceivedClick_init_banner_parse(int count) {
		prefsEditor.putInt(ReceivedClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 for ReceivedClick's _parse init_banner value.
	 */
	public int get_ReceivedClick_init_banner_parse() {
		return appSharedPrefs.getInt(ReceivedClick_init_banner_parse, -1);
	}

	public void set_ReceivedClick_init_banner_app(int count) {
		prefsEditor.putInt(ReceivedClick_init_banner_app, count).commit();
	}

	public int get_ReceivedClick_init_banner_app() {
		return appSharedPrefs.getInt(ReceivedClick_init_banner_app, -1);
	}

	public void set_ReceivedClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(ReceivedClick_init_interstitial_parse, count)
				.commit();
	}

	public int get_ReceivedClick_init_interstitial_parse() {
		return appSharedPrefs
				.getInt(ReceivedClick_init_interstitial_parse, 0);
	}

	public void set_ReceivedClick_init_interstitial_app(int count) {
		prefsEditor.putInt(ReceivedClick_init_interstitial_app, count).commit();
	}

	public int get_ReceivedClick_init_interstitial_app() {
		return appSharedPrefs.getInt(ReceivedClick_init_interstitial_app, 0);
	}

	public void set_ReceivedClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(ReceivedClick_init_interstitial_app_only_once,
				b).commit();
	}

	public boolean get_ReceivedClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				ReceivedClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the APKClick banner switch.
	 */
	public void set_APKClick_banner(boolean flag) {
		prefsEditor.putBoolean(APKClick_banner, flag).commit();
	}

	public boolean get_APKClick_banner() {
		return appSharedPrefs.getBoolean(APKClick_banner, true);
	}

	public void set_APKClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(APKClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to false for APKClick, unlike the photo, video, audio, folder and received blocks
	 * above.
	 */
	public boolean get_APKClick_interstitial() {
		return appSharedPrefs.getBoolean(APKClick_interstitial, false);
	}

	/**
	 * Stores the APKClick _parse interstitial counter.
	 */
	public void set_APKClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(APKClick_interstitial_counter_parse, count).commit();
	}

	public int get_APKClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(APKClick_interstitial_counter_parse, 0);
	}

	public void set_APKClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(APKClick_interstitial_counter_app, count).commit();
	}

	public int get_APKClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(APKClick_interstitial_counter_app, 0);
	}

	public void set_APKClick_init_banner_parse(int count) {
		prefsEditor.putInt(APKClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 for APKClick.
	 */
	public int get_APKClick_init_banner_parse() {
		return appSharedPrefs.getInt(APKClick_init_banner_parse, -1);
	}

	public void set_APKClick_init_banner_app(int count) {
		prefsEditor.putInt(APKClick_init_banner_app, count).commit();
	}

	public int get_APKClick_init_banner_app() {
		return appSharedPrefs.getInt(APKClick_init_banner_app, -1);
	}

	public void set_APKClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(APKClick_init_interstitial_parse, count).commit();
	}

	public int get_APKClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(APKClick_init_interstitial_parse, 0);
	}

	public void set_APKClick_init_interstitial_app(int count) {
		prefsEditor.putInt(APKClick_init_interstitial_app, count).commit();
	}

	public int get_APKClick_init_interstitial_app() {
		return appSharedPrefs.getInt(APKClick_init_interstitial_app, 0);
	}

	public void set_APKClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(APKClick_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_APKClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				APKClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the SendClick banner switch.
	 */
	public void set_SendClick_banner(boolean flag) {
		prefsEditor.putBoolean(SendClick_banner, flag).commit();
	}

	public boolean get_SendClick_banner() {
		return appSharedPrefs.getBoolean(SendClick_banner, true);
	}

	public void set_SendClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(SendClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to false for SendClick.
	 */
	public boolean get_SendClick_interstitial() {
		return appSharedPrefs.getBoolean(SendClick_interstitial, false);
	}

	public void set_SendClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(SendClick_interstitial_counter_parse, count)
				.commit();
	}

	public int get_SendClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(SendClick_interstitial_counter_parse, 0);
	}

	public void set_SendClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(SendClick_interstitial_counter_app, count).commit();
	}

	public int get_SendClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(SendClick_interstitial_counter_app, 0);
	}

	public void set_SendClick_init_banner_parse(int count) {
		prefsEditor.putInt(SendClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 for SendClick.
	 */
	public int get_SendClick_init_banner_parse() {
		return appSharedPrefs.getInt(SendClick_init_banner_parse, -1);
	}

	public void set_SendClick_init_banner_app(int count) {
		prefsEditor.putInt(SendClick_init_banner_app, count).commit();
	}

	public int get_SendClick_init_banner_app() {
		return appSharedPrefs.getInt(SendClick_init_banner_app, -1);
	}

	public void set_SendClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(SendClick_init_interstitial_parse, count).commit();
	}

	public int get_SendClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(SendClick_init_interstitial_parse, 0);
	}

	public void set_SendClick_init_interstitial_app(int count) {
		prefsEditor.putInt(SendClick_init_interstitial_app, count).commit();
	}

	public int get_SendClick_init_interstitial_app() {
		return appSharedPrefs.getInt(SendClick_init_interstitial_app, 0);
	}

	public void set_SendClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(SendClick_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_SendClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				SendClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the QRClick banner switch.
	 */
	public void set_QRClick_banner(boolean flag) {
		prefsEditor.putBoolean(QRClick_banner, flag).commit();
	}

	public boolean get_QRClick_banner() {
		return appSharedPrefs.getBoolean(QRClick_banner, true);
	}

	public void set_QRClick_interstitial(boolean flag) {
		prefsEditor.putBoolean(QRClick_interstitial, flag).commit();
	}

	/**
	 * Falls back to false for QRClick.
	 */
	public boolean get_QRClick_interstitial() {
		return appSharedPrefs.getBoolean(QRClick_interstitial, false);
	}

	public void set_QRClick_interstitial_counter_parse(int count) {
		prefsEditor.putInt(QRClick_interstitial_counter_parse, count).commit();
	}

	public int get_QRClick_interstitial_counter_parse() {
		return appSharedPrefs.getInt(QRClick_interstitial_counter_parse, 0);
	}

	public void set_QRClick_interstitial_counter_app(int count) {
		prefsEditor.putInt(QRClick_interstitial_counter_app, count).commit();
	}

	public int get_QRClick_interstitial_counter_app() {
		return appSharedPrefs.getInt(QRClick_interstitial_counter_app, 0);
	}

	public void set_QRClick_init_banner_parse(int count) {
		prefsEditor.putInt(QRClick_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 for QRClick.
	 */
	public int get_QRClick_init_banner_parse() {
		return appSharedPrefs.getInt(QRClick_init_banner_parse, -1);
	}

	public void set_QRClick_init_banner_app(int count) {
		prefsEditor.putInt(QRClick_init_banner_app, count).commit();
	}

	public int get_QRClick_init_banner_app() {
		return appSharedPrefs.getInt(QRClick_init_banner_app, -1);
	}

	public void set_QRClick_init_interstitial_parse(int count) {
		prefsEditor.putInt(QRClick_init_interstitial_parse, count).commit();
	}

	public int get_QRClick_init_interstitial_parse() {
		return appSharedPrefs.getInt(QRClick_init_interstitial_parse, 0);
	}

	public void set_QRClick_init_interstitial_app(int count) {
		prefsEditor.putInt(QRClick_init_interstitial_app, count).commit();
	}

	public int get_QRClick_init_interstitial_app() {
		return appSharedPrefs.getInt(QRClick_init_interstitial_app, 0);
	}

	public void set_QRClick_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(QRClick_init_interstitial_app_only_once, b)
				.commit();
	}

	/**
	 * Reads the QRClick only_once flag, true when absent.
	 */
	public boolean get_QRClick_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(QRClick_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the NavigationActivityClient banner switch, a block separate from NavigationActivity
	 * with its own keys.
	 */
	public void set_NavigationActivityClient_banner(boolean flag) {
		prefsEditor.putBoolean(NavigationActivityClient_banner, flag).commit();
	}

	public boolean get_NavigationActivityClient_banner() {
		return appSharedPrefs.getBoolean(NavigationActivityClient_banner, true);
	}

	public void set_NavigationActivityClient_interstitial(boolean flag) {
		prefsEditor.putBoolean(NavigationActivityClient_interstitial, flag)
				.commit();
	}

	/**
	 * Falls back to false, while the NavigationActivity interstitial switch falls back to true.
	 * The two blocks can start out disagreeing.
	 */
	public boolean get_NavigationActivityClient_interstitial() {
		return appSharedPrefs
				.getBoolean(NavigationActivityClient_interstitial, false);
	}

	/**
	 * Stores the NavigationActivityClient _parse interstitial counter.
	 */
	public void set_NavigationActivityClient_interstitial_counter_parse(
			int count) {
		prefsEditor.putInt(NavigationActivityClient_interstitial_counter_parse,
				count).commit();
	}

	public int get_NavigationActivityClient_interstitial_counter_parse() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_interstitial_counter_parse, 0);
	}

	public void set_NavigationActivityClient_interstitial_counter_app(int count) {
		prefsEditor.putInt(NavigationActivityClient_interstitial_counter_app,
				count).commit();
	}

	public int get_NavigationActivityClient_interstitial_counter_app() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_interstitial_counter_app, 0);
	}

	public void set_NavigationActivityClient_init_banner_parse(int count) {
		prefsEditor.putInt(NavigationActivityClient_init_banner_parse, count)
				.commit();
	}

	/**
	 * Falls back to -1 for NavigationActivityClient.
	 */
	public int get_NavigationActivityClient_init_banner_parse() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_init_banner_parse, -1);
	}

	public void set_NavigationActivityClient_init_banner_app(int count) {
		prefsEditor.putInt(NavigationActivityClient_init_banner_app, count)
				.commit();
	}

	public int get_NavigationActivityClient_init_banner_app() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_init_banner_app, -1);
	}

	public void set_NavigationActivityClient_init_interstitial_parse(int count) {
		prefsEditor.putInt(
				NavigationActivityClient_init_interstitial_parse, count)
				.commit();
	}

	public int get_NavigationActivityClient_init_interstitial_parse() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_init_interstitial_parse, 0);
	}

	public void set_NavigationActivityClient_init_interstitial_app(int count) {
		prefsEditor.putInt(NavigationActivityClient_init_interstitial_app,
				count).commit();
	}

	public int get_NavigationActivityClient_init_interstitial_app() {
		return appSharedPrefs.getInt(
				NavigationActivityClient_init_interstitial_app, 0);
	}

	public void set_NavigationActivityClient_init_interstitial_app_only_once(
			boolean b) {
		prefsEditor
				.putBoolean(
						NavigationActivityClient_init_interstitial_app_only_once,
						b).commit();
	}

	/**
	 * Reads the NavigationActivityClient only_once flag, true when absent.
	 */
	public boolean get_NavigationActivityClient_init_interstitial_app_only_once() {
		return appSharedPrefs
				.getBoolean(
						NavigationActivityClient_init_interstitial_app_only_once,
						true);
	}

	/**
	 * Writes the KeyActivity banner switch.
	 */
	public void set_KeyActivity_banner(boolean flag) {
		prefsEditor.putBoolean(KeyActivity_banner, flag).commit();
	}

	public boolean get_KeyActivity_banner() {
		return appSharedPrefs.getBoolean(KeyActivity_banner, true);
	}

	public void set_KeyActivity_interstitial(boolean flag) {
		prefsEditor.putBoolean(KeyActivity_interstitial, flag).commit();
	}

	/**
	 * Falls back to false for KeyActivity.
	 */
	public boolean get_KeyActivity_interstitial() {
		return appSharedPrefs.getBoolean(KeyActivity_interstitial, false);
	}

	public void set_KeyActivity_interstitial_counter_parse(int count) {
		prefsEditor.putInt(KeyActivity_interstitial_counter_parse, count)
				.commit();
	}

	public int get_KeyActivity_interstitial_counter_parse() {
		return appSharedPrefs.getInt(KeyActivity_interstitial_counter_parse, 0);
	}

	public void set_KeyActivity_interstitial_counter_app(int count) {
		prefsEditor.putInt(KeyActivity_interstitial_counter_app, count)
				.commit();
	}

	public int get_KeyActivity_interstitial_counter_app() {
		return appSharedPrefs.getInt(KeyActivity_interstitial_counter_app, 0);
	}

	public void set_KeyActivity_init_banner_parse(int count) {
		prefsEditor.putInt(KeyActivity_init_banner_parse, count).commit();
	}

	public int get_KeyActivity_init_banner_parse() {
		return appSharedPrefs.getInt(KeyActivity_init_banner_parse, -1);
	}

	public void set_KeyActivity_init_banner_app(int count) {
		prefsEditor.putInt(KeyActivity_init_banner_app, count).commit();
	}

	public int get_KeyActivity_init_banner_app() {
		return appSharedPrefs.getInt(KeyActivity_init_banner_app, -1);
	}

	public void set_KeyActivity_init_interstitial_parse(int count) {
		prefsEditor.putInt(KeyActivity_init_interstitial_parse, count).commit();
	}

	public int get_KeyActivity_init_interstitial_parse() {
		return appSharedPrefs.getInt(KeyActivity_init_interstitial_parse, 0);
	}

	public void set_KeyActivity_init_interstitial_app(int count) {
		prefsEditor.putInt(KeyActivity_init_interstitial_app, count).commit();
	}

	public int get_KeyActivity_init_interstitial_app() {
		return appSharedPrefs.getInt(KeyActivity_init_interstitial_app, 0);
	}

	public void set_KeyActivity_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(KeyActivity_init_interstitial_app_only_once, b)
				.commit();
	}

	/**
	 * Reads the KeyActivity only_once flag, true when absent.
	 */
	public boolean get_KeyActivity_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				KeyActivity_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the NfcActivity banner switch; this is the last nine-key block.
	 */
	public void set_NfcActivity_banner(boolean flag) {
		prefsEditor.putBoolean(NfcActivity_banner, flag).commit();
	}

	public boolean get_NfcActivity_banner() {
		return appSharedPrefs.getBoolean(NfcActivity_banner, true);
	}

	public void set_NfcActivity_interstitial(boolean flag) {
		prefsEditor.putBoolean(NfcActivity_interstitial, flag).commit();
	}

	/**
	 * Falls back to false for NfcActivity.
	 */
	public boolean get_NfcActivity_interstitial() {
		return appSharedPrefs.getBoolean(NfcActivity_interstitial, false);
	}

	public void set_NfcActivity_interstitial_counter_parse(int count) {
		prefsEditor.putInt(NfcActivity_interstitial_counter_parse, count)
				.commit();
	}

	public int get_NfcActivity_interstitial_counter_parse() {
		return appSharedPrefs.getInt(NfcActivity_interstitial_counter_parse, 0);
	}

	public void set_NfcActivity_interstitial_counter_app(int count) {
		prefsEditor.putInt(NfcActivity_interstitial_counter_app, count)
				.commit();
	}

	public int get_NfcActivity_interstitial_counter_app() {
		return appSharedPrefs.getInt(NfcActivity_interstitial_counter_app, 0);
	}

	public void set_NfcActivity_init_banner_parse(int count) {
		prefsEditor.putInt(NfcActivity_init_banner_parse, count).commit();
	}

	/**
	 * Falls back to -1 for NfcActivity.
	 */
	public int get_NfcActivity_init_banner_parse() {
		return appSharedPrefs.getInt(NfcActivity_init_banner_parse, -1);
	}

	public void set_NfcActivity_init_banner_app(int count) {
		prefsEditor.putInt(NfcActivity_init_banner_app, count).commit();
	}

	public int get_NfcActivity_init_banner_app() {
		return appSharedPrefs.getInt(NfcActivity_init_banner_app, -1);
	}

	public void set_NfcActivity_init_interstitial_parse(int count) {
		prefsEditor.putInt(NfcActivity_init_interstitial_parse, count).commit();
	}

	public int get_NfcActivity_init_interstitial_parse() {
		return appSharedPrefs.getInt(NfcActivity_init_interstitial_parse, 0);
	}

	public void set_NfcActivity_init_interstitial_app(int count) {
		prefsEditor.putInt(NfcActivity_init_interstitial_app, count).commit();
	}

	public int get_NfcActivity_init_interstitial_app() {
		return appSharedPrefs.getInt(NfcActivity_init_interstitial_app, 0);
	}

	public void set_NfcActivity_init_interstitial_app_only_once(boolean b) {
		prefsEditor.putBoolean(NfcActivity_init_interstitial_app_only_once, b)
				.commit();
	}

	public boolean get_NfcActivity_init_interstitial_app_only_once() {
		return appSharedPrefs.getBoolean(
				NfcActivity_init_interstitial_app_only_once, true);
	}

	/**
	 * Writes the query flag. this.queryFlag names the same key field that the getter uses without
	 * this.
	 */
	public void set_Query_flag(boolean flag) {
		prefsEditor.putBoolean(this.queryFlag, flag).commit();
	}

	/**
	 * Reads the query flag, false when absent.
	 */
	public boolean get_Query_flag() {
		return appSharedPrefs.getBoolean(this.queryFlag, false);
	}

	/**
	 * The query time is an int, while the fire time is a long; each must be read with its own
	 * getter.
	 */
	public void set_Query_Time(int count) {
		prefsEditor.putInt(queryTime, count).commit();
	}

	/**
	 * Reads the query time, 0 when absent.
	 */
	public int get_Query_Time() {
		return appSharedPrefs.getInt(queryTime, 0);
	}

	/**
	 * Stored as a long, so values beyond the int range are kept whole.
	 */
	public void set_Query_Fire_Time(long count) {
		prefsEditor.putLong(queryFireTime, count).commit();
	}

	/**
	 * Reads the fire time, 0 when absent, so a caller cannot tell "never set" from a stored 0.
	 */
	public long get_Query_Fire_Time() {
		return appSharedPrefs.getLong(queryFireTime, 0);
	}

	/**
	 * Stores the day count as given; callers advance it themselves.
	 */
	public void setDayCount(int count) {
		prefsEditor.putInt(dayCount, count).commit();
	}

	/**
	 * Reads the day count, 0 on a fresh store.
	 */
	public int getDayCount() {
		return appSharedPrefs.getInt(dayCount, 0);
	}

	/**
	 * Stores any int as the week day. Nothing checks it against the 0 to 6 range the fallback
	 * produces.
	 */
	public void setWeekDay(int count) {
		prefsEditor.putInt(weekDay, count).commit();
	}

	/**
	 * With no stored value, the fallback comes from today's date. Calendar.DAY_OF_WEEK runs from 1
	 * for Sunday to 7 for Saturday, so the minus one gives 0 to 6. On a Wednesday it returns 4 - 1
	 * = 3. Because the fallback is recomputed on each call, the result changes day to day until
	 * setWeekDay stores a value.
	 */
	public int getWeekDay() {
		return appSharedPrefs.getInt(weekDay,
				Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * Reads the enable flag, false until setEnable stores true.
	 */
	public boolean getEnable() {
		return appSharedPrefs.getBoolean(enable, false);
	}

	/**
	 * Stores the enable flag and commits immediately.
	 */
	public void setEnable(boolean flag) {
		prefsEditor.putBoolean(enable, flag).commit();
	}

	/**
	 * Stores the multiplesend flag, false until set.
	 */
	public void set_inapp_flag_multiplesend(boolean flag) {
		prefsEditor.putBoolean(inapp_flag_multiplesend, flag).commit();
	}

	/**
	 * Reads the multiplesend flag, false when absent.
	 */
	public boolean get_inapp_flag_multiplesend() {
		return appSharedPrefs.getBoolean(inapp_flag_multiplesend, false);
	}

	/**
	 * Stores the multiplesend _app counter.
	 */
	public void set_inapp_flag_multiplesend_counter_app(int count) {
		prefsEditor.putInt(inapp_flag_multiplesend_counter_app, count).commit();
	}

	public int get_inapp_flag_multiplesend_counter_app() {
		return appSharedPrefs.getInt(inapp_flag_multiplesend_counter_app, 0);
	}

	/**
	 * Stores the multiplesend _parse counter. In this group the _parse value falls back to 0,
	 * unlike the other two groups.
	 */
	public void set_inapp_flag_multiplesend_counter_parse(int count) {
		prefsEditor.putInt(inapp_flag_multiplesend_counter_parse, count)
				.commit();
	}

	public int get_inapp_flag_multiplesend_counter_parse() {
		return appSharedPrefs.getInt(inapp_flag_multiplesend_counter_parse, 0);
	}

	/**
	 * Stores the itunesreceived flag.
	 */
	public void set_inapp_flag_itunesreceived(boolean flag) {
		prefsEditor.putBoolean(inapp_flag_itunesreceived, flag).commit();
	}

	/**
	 * Reads the itunesreceived flag, false when absent.
	 */
	public boolean get_inapp_flag_itunesreceived() {
		return appSharedPrefs.getBoolean(inapp_flag_itunesreceived, false);
	}

	public void set_inapp_flag_itunesreceived_counter_app(int count) {
		prefsEditor.putInt(inapp_flag_itunesreceived_counter_app, count)
				.commit();
	}

	/**
	 * Reads the itunesreceived _app counter, 0 when absent.
	 */
	public int get_inapp_flag_itunesreceived_counter_app() {
		return appSharedPrefs.getInt(inapp_flag_itunesreceived_counter_app, 0);
	}

	public void set_inapp_flag_itunesreceived_counter_parse(int count) {
		prefsEditor.putInt(inapp_flag_itunesreceived_counter_parse, count)
				.commit();
	}

	/**
	 * Falls back to 5 rather than 0, so a caller comparing the _app counter against this value
	 * sees 5 on a fresh store.
	 */
	public int get_inapp_flag_itunesreceived_counter_parse() {
		return appSharedPrefs.getInt(inapp_flag_itunesreceived_counter_parse,
				5);
	}

	/**
	 * Stores the numfilereceived flag.
	 */
	public void set_inapp_flag_numfilereceived(boolean flag) {
		prefsEditor.putBoolean(inapp_flag_numfilereceived, flag).commit();
	}

	/**
	 * Reads the numfilereceived flag, false when absent.
	 */
	public boolean get_inapp_flag_numfilereceived() {
		return appSharedPrefs.getBoolean(inapp_flag_numfilereceived, false);
	}

	public void set_inapp_flag_numfilereceived_counter_app(int count) {
		prefsEditor
				.putInt(inapp_flag_numfilereceived_counter_app, count).commit();
	}

	/**
	 * Reads the numfilereceived _app counter, 0 when absent.
	 */
	public int get_inapp_flag_numfilereceived_counter_app() {
		return appSharedPrefs.getInt(inapp_flag_numfilereceived_counter_app, 0);
	}

	public void set_inapp_flag_numfilereceived_counter_parse(int count) {
		prefsEditor.putInt(inapp_flag_numfilereceived_counter_parse, count)
				.commit();
	}

	/**
	 * Falls back to 500, the largest fallback in the class. Until a value is stored, this reads
	 * 500.
	 */
	public int get_inapp_flag_numfilereceived_counter_parse() {
		return appSharedPrefs.getInt(inapp_flag_numfilereceived_counter_parse,
				500);
	}

	/**
	 * Stores the exit-dialog switch, one of five booleans that fall back to true.
	 */
	public void set_dialog_exitApp_native_ads(boolean b) {
		prefsEditor.putBoolean(dialog_exitApp_native_ads, b).commit();
	}

	/**
	 * Reads the exit-dialog switch, true until false is stored.
	 */
	public boolean get_dialog_exitApp_native_ads() {
		return appSharedPrefs.getBoolean(dialog_exitApp_native_ads, true);
	}

	/**
	 * Stores the image-activity switch under its own key, separate from the inside-bucket image
	 * switch.
	 */
	public void set_navigationImage_activity_native_ads_1(boolean b) {
		prefsEditor.putBoolean(navigationImage_activity_native_ads_1, b)
				.commit();
	}

	/**
	 * Reads the image-activity switch, true when absent.
	 */
	public boolean get_navigationImage_activity_native_ads_1() {
		return appSharedPrefs.getBoolean(navigationImage_activity_native_ads_1,
				true);
	}

	public void set_navigationImg_native_ads_Inside_Bucket(boolean b) {
		prefsEditor.putBoolean(navigationImg_native_ads_Inside_Bucket, b)
				.commit();
	}

	/**
	 * Reads the inside-bucket image switch, true when absent.
	 */
	public boolean get_navigationImg_native_ads_Inside_Bucket() {
		return appSharedPrefs.getBoolean(navigationImg_native_ads_Inside_Bucket,
				true);
	}

	public void set_navigationvideo_activity_native_ads_1(boolean b) {
		prefsEditor.putBoolean(navigationvideo_activity_native_ads_1, b)
				.commit();
	}

	/**
	 * Reads the video-activity switch, true when absent.
	 */
	public boolean get_navigationvideo_activity_native_ads_1() {
		return appSharedPrefs.getBoolean(
				navigationvideo_activity_native_ads_1, true);
	}

	public void set_navigationvideo_native_ads_Inside_Bucket(boolean b) {
		prefsEditor.putBoolean(navigationvideo_native_ads_Inside_Bucket, b)
				.commit();
	}

	/**
	 * Reads the inside-bucket video switch, true when absent. It is the last of the five switches.
	 */
	public boolean get_navigationvideo_native_ads_Inside_Bucket() {
		return appSharedPrefs.getBoolean(
				navigationvideo_native_ads_Inside_Bucket, true);
	}

}
