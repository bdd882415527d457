/*
 * Turns a typed, picked or scanned key into a client session. The OK handler decodes the key into
 * a string array and starts two threads that share the volatile status fields. A worker either
 * joins the key's Wi-Fi network through autoConnection and then opens a SocketThread, or opens the
 * SocketThread directly, and records success or an error code. A poller checks those fields every
 * two seconds on the UI thread and shows the matching error dialog. On success the worker opens
 * NavigationActivityClient, telling it whether the devices already shared a network, and finishes
 * this screen.
 */
package com.dorsalia.filetransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Screen where the user types or picks a key; a decoded key either joins a Wi-Fi network and then
 * opens a socket, or opens a socket directly, before moving on to NavigationActivityClient. A QR
 * text scanned on the launcher arrives in the SCANNED_QR extra and takes the same path.
 */
public class KeyActivity extends Activity {
    EditText edit_enterkey;
    Button btn_ok, btn_cancel;
    ListView keyList;
    KeyAdapter keyAdapter;
    ProgressDialog progress;
    
    /**
     * Decoded key fields: four entries are SSID, IP, password and port, and two entries are IP and
     * port. They are set by the OK handler and read by its worker thread.
     */
    String[] totalstring;
    /** Extra holding a QR text scanned on FileTransferMain. */
    static final String SCANNED_QR = "ScannedQr";
    /**
     * Taken from the launch intent and cleared after one decode, so later OK clicks decode the
     * typed text instead.
     */
    String scannedQr;
	
	WifiManager wifiManager;
	/**
	 * Id returned by addNetwork in autoConnection; the worker removes that network again when the
	 * connection fails.
	 */
	int netId = 0;
	
	
	int count = 0;
	
	/**
	 * Set to 1 by the worker once its attempt has ended. It is volatile, like the other status
	 * flags, because the worker, the poller and the UI thread all read or write these fields.
	 */
	volatile int flag_for_loading_wait = 0;
	/**
	 * Set to 1 by autoConnection's timer after a minute without an IP address, which ends its wait
	 * loop.
	 */
	volatile int time_out = 0;
	
	/**
	 * Result of the last SocketThread started by autoConnection; nothing in this class resets it
	 * to false.
	 */
	volatile boolean isConnected = false;
	 String ip;

	 String port; 
	 String id;
	 String pass;
	 AppSettings settings;
	 /**
	  * Reset to 0 on each OK click; the worker stores the kind of failure here.
	  */
	 volatile int message_for_connection_problem = 0;
	 AdView adView;
	 /**
	  * Keeps the poller looping while 0; it is set to 1 on success or when an error dialog is
	  * shown, and that ends the poller.
	  */
	 volatile int flag = 0;
	 /**
	  * Keeps a second error dialog from appearing when the poller has queued several checks before
	  * flag stopped it; it is only touched on the UI thread.
	  */
	 int flag_alert_single = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssid_activity);
		
		keyAdapter = null;
		edit_enterkey = (EditText) findViewById(R.id.enterkey);
		btn_ok = (Button) findViewById(R.id.keyok);
		btn_cancel = (Button) findViewById(R.id.keycancel);
		keyList = (ListView) findViewById(R.id.keylist);
	
		// The adapter copies the six saved keys once, when it is built here.
		keyAdapter = new KeyAdapter(KeyActivity.this);
		keyList.setAdapter(keyAdapter);
	
		
		settings=AppSettings.getSettings(KeyActivity.this);
		
		
		 MyTracker application=(MyTracker)getApplication();
	        application.getTracker(MyTracker.TrackerName.APP_TRACKER);
		// Each counter grows by one per visit only while it is at or below its cap. The
		// interstitial counter therefore stops at 100001 and the two init counters at 1001.
		if(settings.get_KeyActivity_interstitial_counter_app() <= (100*1000)) {
			settings.set_KeyActivity_interstitial_counter_app(settings.get_KeyActivity_interstitial_counter_app()+1);
		}
		if(settings.get_KeyActivity_init_interstitial_app() <= (1000)) {
			settings.set_KeyActivity_init_interstitial_app(settings.get_KeyActivity_init_interstitial_app()+1);
		}
		if(settings.get_KeyActivity_init_banner_app() <= (1000)) {
			settings.set_KeyActivity_init_banner_app(settings.get_KeyActivity_init_banner_app()+1);
		}
		
		
		// Ads are considered only while the purchase flag is unset. The banner loads only when its
		// setting is on and this screen's init counter has reached the stored banner threshold.
		if(!settings.getPurchasedFlag()) {
			MyResources.adsDisplayFlag(settings.get_KeyActivity_interstitial(), settings.get_KeyActivity_interstitial_counter_app(), settings.get_KeyActivity_interstitial_counter_parse(), settings.get_KeyActivity_init_interstitial_app(), settings.get_KeyActivity_init_interstitial_parse(), settings.get_KeyActivity_init_interstitial_app_only_once(), KeyActivity.this, 122);
			if(settings.get_KeyActivity_banner()) {
				if(settings.get_KeyActivity_init_banner_app() >= settings.get_KeyActivity_init_banner_parse()) {
					adView=(AdView)findViewById(R.id.mainadView);
					adView.setVisibility(View.VISIBLE);
					AdRequest request=new AdRequest.Builder().build();
					
					adView.loadAd(request);
				}
			}
		}
	
        		// onTextChanged computes the wanted text and afterTextChanged writes it back.
        		// Writing fires this watcher again, but by then the text equals setString, so the
        		// second pass changes nothing and the recursion stops.
        		edit_enterkey.addTextChangedListener(new TextWatcher() {
        			String setString = "";
        			int position = 0;
					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						if(FileTransferMain.flag_for_show_log == 1) {
						Log.i("ontextchange=", "arg0="+arg0);
						Log.i("ontextchange=", "arg1="+arg1);
						Log.i("ontextchange=", "arg2="+arg2);
						Log.i("ontextchange=", "arg3="+arg3);
						}
						
						// Comparing against the upper-cased input skips the recomputation on the
						// re-entrant call that setText causes.
						if (!setString.equals(arg0.toString().toUpperCase())) { // could also compare to edittext.getText().toString()
							// upper-case, strip whitespace and regroup in blocks of four
					        setString = arg0.toString().toUpperCase().replaceAll("\\s", "");
					        setString = insertSpace(setString);
							
							if(FileTransferMain.flag_for_show_log == 1) {
					        Log.i("position=", "position="+position);
							}
						}
					}
					
				
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						if(FileTransferMain.flag_for_show_log == 1) {
						Log.i("beforetextchange=", "arg0="+arg0);
						Log.i("beforetextchange=", "arg1="+arg1);
						Log.i("beforetextchange=", "arg2="+arg2);
						Log.i("beforetextchange=", "arg3="+arg3);
						}
					}

					@Override
					public void afterTextChanged(Editable arg0) {
						arg0.toString();
						// position is only logged; the cursor is always moved to the end below.
						position = edit_enterkey.getSelectionStart();
						if(FileTransferMain.flag_for_show_log == 1) {
				        Log.i("position=", "position="+position);
						}
				        // Writes only when the text differs; typing "abcde" becomes "ABCD  E". The
				        // cursor then goes to the end, so an edit in the middle of the key moves
				        // it there.
				        if (!setString.equals(edit_enterkey.getText().toString()))
					     edit_enterkey.setText(setString);
				        edit_enterkey.setSelection(edit_enterkey.getText().toString().length());
					}
				});

			btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Clears all shared status before a new attempt, so values left by an earlier
					// click cannot raise a dialog at once.
					flag_alert_single = 0;
					flag = 0;
					
					flag_for_loading_wait = 0;
					message_for_connection_problem = 0;
					time_out = 0;
					
					if(FileTransferMain.flag_for_show_log == 1) {
					Log.i("KeyActivity","flag for alert="+flag_alert_single);
					}
					
					String enteredkey = edit_enterkey.getText().toString();
					
					// An empty field is not passed to swapString, which is the case when a scanned
					// QR text triggers the click.
					if(!enteredkey.equals("")) {
						settings.swapString(enteredkey);
					}
					
					DecryptionKey decryption = new DecryptionKey();
				
					if(FileTransferMain.flag_for_show_log == 1) {
					Log.i("Key activity", "string without space="+enteredkey.replaceAll("\\s", ""));
					}
					// A scanned QR text is decoded once, by DecryptQr, whose result has the same
					// layout as DecryptionKey's.
					if(scannedQr != null) {
						totalstring = new DecryptQr().startQrDecrypt(scannedQr);
						scannedQr = null;
					} else
					totalstring = decryption.StartDecryption(enteredkey.replaceAll("\\s", ""));
					// A null result means the text did not decode as a key; this is reported at
					// once, without starting any thread.
					if(totalstring != null) {
						progress = ProgressDialog.show(KeyActivity.this, "Connection Info",
								"Joining Connection...", true);
						
							// polls the connection state and shows the matching error dialog
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									
									// Each two-second tick posts one check to the UI thread, so
									// several checks can be queued before flag is seen as 1.
									while(flag == 0) {
									
												try {
													Thread.sleep(2000);
												} catch (InterruptedException e1) {
													e1.printStackTrace();
												}
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														if(FileTransferMain.flag_for_show_log == 1) {
														Log.i("KeyActivity1111", "flag for alert="+flag_alert_single+" flag for loading wait="+flag_for_loading_wait);
														}
														// Nothing is reported until the worker thread sets
														// flag_for_loading_wait to 1; only then is the
														// progress dialog dismissed and the error code in
														// message_for_connection_problem read (1 Wi-Fi join
														// failed, 2 socket failed, 3 wrong key).
														if(flag_for_loading_wait == 1) {
															progress.dismiss();
															if(FileTransferMain.flag_for_show_log == 1) {
														Log.i("KeyActivity11113333", "flag for alert="+flag_alert_single+" flag for loading wait="+flag_for_loading_wait);
															}
															// The OK button of each error dialog finishes this
															// screen.
															if(message_for_connection_problem == 3 && flag_alert_single != 1) {
																flag = 1;
																
																flag_alert_single = 1;
																final AlertDialog.Builder finish_app = new AlertDialog.Builder(KeyActivity.this);
																finish_app.setTitle("Connection Error");
																finish_app.setMessage("It seems you have entered wrong key. Pl. check and retry!");
																finish_app.setIcon(R.drawable.ic_launcher);
																finish_app.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																	
																	public void onClick(DialogInterface dialog,
																			int which) {
																		finish();
																		
																		
																	}

																});
																	

																AlertDialog alert  = finish_app.create();
																
																alert.show();
																
																													
															} else if(flag_for_loading_wait == 1 && message_for_connection_problem == 1 && flag_alert_single != 1) {
																flag = 1;
																flag_alert_single = 1;
																if(FileTransferMain.flag_for_show_log == 1) {
																Log.i("CaptureActivity", "in t sa fda");
																}
																final AlertDialog.Builder finish_app = new AlertDialog.Builder(KeyActivity.this);
																finish_app.setTitle("Connection Error");
																finish_app.setMessage("Pl. try in below order\n 1. Check whether firewall is blocking the Ports OR IP and then retry.\n 2. Pl. close wifi and App on both devices and retry. \n 3. If the problem still persists try with Same Wifi Network.");
																finish_app.setIcon(R.drawable.ic_launcher);
																finish_app.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																	
																	public void onClick(DialogInterface dialog,
																			int which) {
																		finish();
																		
																		
																	}

																});
																	

																AlertDialog alert  = finish_app.create();
																
																alert.show();
																
																													
															}else if(flag_for_loading_wait == 1 && message_for_connection_problem == 2 && flag_alert_single != 1) {
																flag = 1;
																flag_alert_single = 1;
																
																final AlertDialog.Builder finish_app = new AlertDialog.Builder(KeyActivity.this);
																finish_app.setTitle("Connection Error");
																finish_app.setMessage("Pl. try in below order\n 1. Check both device in Same Wifi Network. \n 2. Check whether Firewall or AntiVirus is blocking the Ports OR IP and then retry.\n 3. Pl. close wifi and App on both devices and retry.");
																finish_app.setIcon(R.drawable.ic_launcher);
																finish_app.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																	
																	public void onClick(DialogInterface dialog,
																			int which) {
																		finish();
																		
																		
																	}

																});
																	

																AlertDialog alert  = finish_app.create();
																
																alert.show();
																
																													
															}
															
														
											              
														} 
														
													}
												});
												
									}

												}
									
								
							}).start();
							
							
							
							// autoConnection and the socket waits block for seconds, so they run
							// on this worker rather than on the UI thread.
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									// With four entries, a nonempty SSID and password (entries 0
									// and 2) mean a Wi-Fi join is needed. Otherwise entries 1 and
									// 3 are used as IP and port on the current network.
									if (totalstring != null
											&& totalstring.length == 4) {
										try {
										if(!totalstring[0].equals("") && !totalstring[2].equals("")) {
											if(FileTransferMain.flag_for_show_log == 1) {
										Log.i("WifiDirectClientMain", "ssid="+totalstring[0]+totalstring[1]+totalstring[3]);
											}
										autoConnection(
												totalstring[0],totalstring[2],
												totalstring[1],
												Integer.parseInt(totalstring[3]));	
										// autoConnection has already waited for its socket thread,
										// so isConnected is final when it is checked below.
										flag_for_loading_wait = 1;
										
										
										if(isConnected) {
											flag = 1;
											Intent navigationIntent=new Intent(KeyActivity.this,NavigationActivityClient.class);
											// False tells NavigationActivityClient that the
											// devices were joined over the key's own network.
											navigationIntent.putExtra("SameNetwork", false);
											startActivity(navigationIntent);
									    	 
									    	 finish();
										} else {
											// Removes the configuration that autoConnection added,
											// so a failed join does not stay in the saved
											// networks.
											wifiManager.removeNetwork(netId);
											
											message_for_connection_problem = 1;
										}
										} else {
											SocketThread socket = new SocketThread(totalstring[1], Integer.parseInt(totalstring[3]));
											socket.start();
								 			// Waits, as autoConnection does, until the socket thread's
								 			// attempt has ended, then reads its result.
								 			try {
								 				socket.join();
								 			} catch (InterruptedException e) {
								 				e.printStackTrace();
								 			}
								 			// Takes the socket thread's own waiting value; the
								 			// failure branch below sets 1 explicitly.
								 			flag_for_loading_wait = socket.flag_for_socket_is_connected_for_waiting_ui;
								 			 
								 			if(socket.isConnected) {
								   				flag = 1;
								   				
												Intent navigationIntent=new Intent(KeyActivity.this,NavigationActivityClient.class);
												navigationIntent.putExtra("SameNetwork", true);
												startActivity(navigationIntent);
										    	 
										    	 finish();
								       		
											} else {
												message_for_connection_problem = 2;
												flag_for_loading_wait = 1;
											}
										}
										} catch (NumberFormatException e) {
											// A port that does not decode, e.g. in a key cut
											// short, is reported as a wrong key.
											message_for_connection_problem = 3;
											flag_for_loading_wait = 1;
											e.printStackTrace();
										}
									
									}  else if (totalstring != null
											&& totalstring.length == 2) {
										
										SocketThread socket;
										try {
											if(FileTransferMain.flag_for_show_log == 1) {
										Log.i("WifiDirectClientMain", "ip and port="+totalstring[0]+totalstring[1]);
											}
											socket = new SocketThread(totalstring[0], Integer.parseInt(totalstring[1]));
											socket.start();
										
								 			Thread.sleep(3000);
								 		
								 			flag_for_loading_wait = socket.flag_for_socket_is_connected_for_waiting_ui;
								 			if(socket.isConnected) {
								    			flag = 1;
								    			
												Intent navigationIntent=new Intent(KeyActivity.this,NavigationActivityClient.class);
												navigationIntent.putExtra("SameNetwork", true);
												startActivity(navigationIntent);
										    	 
										    	 finish();
								       			
								 			} 
								 			else {
												message_for_connection_problem = 2;
												flag_for_loading_wait = 1;
											}
											
											
										} catch (Exception e) {
											// A key that decodes without a usable port, e.g. one
											// cut short, is reported as a wrong key.
											message_for_connection_problem = 3;
											flag_for_loading_wait = 1;
											e.printStackTrace();
										}
										
									} else {
										message_for_connection_problem = 3;
										flag_for_loading_wait = 1;
									}
								}
							}).start();
						
					} else {
						// Here OK only closes the dialog and leaves the screen open for another
						// try.
						final AlertDialog.Builder finish_app = new AlertDialog.Builder(KeyActivity.this);
						finish_app.setTitle("Connection Error");
						finish_app.setMessage("It seems this is not Initiator key, Pl. check and retry.");
						finish_app.setIcon(R.drawable.ic_launcher);
						finish_app.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog,
									int which) {
								
								
								
							}

						});
							

						AlertDialog alert  = finish_app.create();
						
						alert.show();
					}
				}


			});
			
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					KeyActivity.this.finish();
				}
			});
			
			// A QR text scanned on the launcher connects the same way as a typed key.
			scannedQr = getIntent().getStringExtra(SCANNED_QR);
			// performClick runs the OK handler at once, and that handler decodes scannedQr instead
			// of the still-empty field.
			if(scannedQr != null) {
				btn_ok.performClick();
			}
			
			
			
			
	}
	
	
	/**
	 * True only when an active network exists and reports itself connected; a null active network
	 * gives false.
	 */
	private boolean isOnline() {
	

	    ConnectivityManager cm = (ConnectivityManager)

        getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo ni = cm.getActiveNetworkInfo();

	    return ni != null && ni.isConnected();
	}


	/**
	 * Puts two spaces before every fifth, ninth and later character: "ABCDEFGHIJ" gives "ABCD
	 * EFGH  IJ". No trailing spaces are added, and an empty string stays empty.
	 */
	public String insertSpace(String s) {
		if(FileTransferMain.flag_for_show_log == 1) {
        Log.i("dlfjasdahhhhhhhhhhhhhhhhh", "1223333333333333");
		}
	char[] arrayString = s.toCharArray();
	StringBuffer returnString = new StringBuffer();
	int count = 0;
	for(int i = 0; i < arrayString.length; i++) {
		if(count == 4) {
			returnString.append("  ");
			count = 0;
		}
		
        count ++;
		
		returnString.append(arrayString[i]);
       
	}
	return returnString.toString();
}
	
	
	
	@Override
	protected void onPause() {
	
		if(adView != null) {
			adView.pause();
			}
		super.onPause();

		// Closes the progress dialog when the screen is paused. It is not reopened on resume,
		// while the worker and poller keep running.
		if (progress != null) {
			progress.dismiss();
		}

	}
	
	
	@Override
    protected void onResume() {
        super.onResume();
        if(adView != null) {
        adView.resume();
        }
        if(adView != null)
        {
        // Hides the banner once the purchase flag is set, even if onCreate loaded it.
        if(settings.getPurchasedFlag())
        {
        	adView.setVisibility(View.GONE);
        }
        }
	
	
	
	
	}
	
	@Override
	protected void onDestroy() {
		
		if(adView != null) {
		adView.destroy();
		}

		
		super.onDestroy();
	}
	
	
	
	
	
	/**
	 * Blocks its caller for six seconds of fixed pauses plus up to a minute waiting for an
	 * address, then for the socket attempt. It must therefore run on a worker thread, and it
	 * leaves its result in isConnected.
	 */
	public void autoConnection(String ssid, String password , final String ip, final int port) {
		
		try {
			if(FileTransferMain.flag_for_show_log == 1) {
				Log.i("auto connection", "in in in");
			}
			FileTransferMain.flag_for_network_name = 1;
		 wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		 wifiManager.setWifiEnabled(true); 
		 
		 // Spins until Wi-Fi reports enabled before the network is added.
		 while(!wifiManager.isWifiEnabled()) {
			 if(FileTransferMain.flag_for_show_log == 1) {
					Log.i("capture activity", "auto connection");
			 }
		 }
		 WifiConfiguration conf = new WifiConfiguration();
		 
			 // WifiConfiguration expects a plain-text SSID and pre-shared key wrapped in double
			 // quotes.
			 conf.SSID = "\"" + ssid + "\"";
			   conf.preSharedKey = "\""+ password +"\"";
			
		
		 // addNetwork returns -1 when the configuration is rejected. The id is kept for
		 // enableNetwork and for removeNetwork after a failure.
		 netId = wifiManager.addNetwork(conf);
		 if(FileTransferMain.flag_for_show_log == 1) {
				Log.i("auto connection", "net id");
		 }
		 
		 if(netId != -1) {
			 if(FileTransferMain.flag_for_show_log == 1) {
			 Log.i("netid", "not equal -1 "+netId);
			 }
		 }
		 if(FileTransferMain.flag_for_show_log == 1) {
			Log.i("auto connection net id", "net id ="+ netId);
		 }
		 } catch(Exception e) {
			 e.printStackTrace();
		 }
		
		 // Disconnects, then enables the new network with true, which disables the others, then
		 // reconnects, pausing two seconds after each step.
		 wifiManager.disconnect();
		 try {
			boolean c;
			Thread.sleep(2000);
			boolean b = wifiManager.enableNetwork(netId, true);
			Thread.sleep(2000); 
			 c = wifiManager.reconnect();
			 Thread.sleep(2000);
			 if(FileTransferMain.flag_for_show_log == 1) {
			 Log.i("connnn", ""+b+c);
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} 
		
		// gives up waiting for an IP address after one minute
		Thread timer = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e1) {
					// this attempt stopped waiting in time, so a later attempt keeps its own minute
					return;
				}
				time_out = 1; 
				
			}
		});
		timer.start();

		 while(true) {
			 WifiInfo info = wifiManager.getConnectionInfo();
			 if(FileTransferMain.flag_for_show_log == 1) {
		Log.i("capture activity auto connect", info.getSSID()+" wait");
			 }
			
			String ipString  = Formatter.formatIpAddress(info.getIpAddress());
			if(ipString.equals("0.0.0.0") && time_out != 1) {
				 try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					 
			} else {
				break;
			}
		 }
		 timer.interrupt();
		 
		 // After a timeout no socket is tried and isConnected keeps its earlier value; the worker
		 // then reports a failed Wi-Fi join.
		 if(time_out != 1) { 
		 try {
			 if(FileTransferMain.flag_for_show_log == 1) {
			 Log.i("auto conencels"," start before time out");
			 }
				 // The socket attempt runs on its own thread but is joined at once, so
				 // autoConnection returns only after isConnected is set.
				 Thread t = new Thread(new Runnable() {
				
						@Override
						public void run() {
							try {
								if(FileTransferMain.flag_for_show_log == 1) {
							Log.i("capture activity auto connect", "isisisi");
								}
									SocketThread t = new SocketThread(ip, port);
									t.start();
									t.join();
									isConnected = t.isConnected;
							
						} catch (Exception e) {
							e.printStackTrace();
						}
							
						}
					});
				  t.start();
					 t.join();
				
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 }
			
	}
	
	@Override
	protected void onStart() {
	super.onStart();
	GoogleAnalytics.getInstance(this).reportActivityStart(this);			
	// setQueryFireTime runs only while MyResources.activity is true and then clears it, so it
	// fires once until that flag is set again.
	if(MyResources.activity) {
	
	MyResources.setQueryFireTime(KeyActivity.this);
	MyResources.activity = false;
	}
	}
	
	@Override
	protected void onStop() {
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
	
	super.onStop();
	}
	
}
