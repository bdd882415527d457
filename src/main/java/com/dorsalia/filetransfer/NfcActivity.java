/*
 * Shows an NFC screen whose button opens the system Settings app, and runs this screen's ad logic.
 * Each creation bumps the screen's stored counters. Then, unless the user has purchased, it asks
 * MyResources.adsDisplayFlag about an interstitial under id 124 and loads a banner when allowed.
 * onStart reports to Google Analytics and, on the first start in the process, triggers the remote
 * settings check.
 */
package com.dorsalia.filetransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

public class NfcActivity extends Activity {
    Button btn_setting;
    AppSettings settings;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nfc_activity);



        btn_setting = (Button) findViewById(R.id.settings);

        settings = AppSettings.getSettings(this);
        MyTracker application = (MyTracker) getApplication();
        application.getTracker(MyTracker.TrackerName.APP_TRACKER);


        // The counters are bumped before adsDisplayFlag reads them, and each stops once past its
        // cap: 100000 becomes 100001 and then stays there. After a reset to -1, the next creation
        // makes the counter 0.
        if(settings.get_NfcActivity_interstitial_counter_app()<=100000)
            settings.set_NfcActivity_interstitial_counter_app(settings.get_NfcActivity_interstitial_counter_app()+1);

        if(settings.get_NfcActivity_init_interstitial_app()<=1000)
            settings.set_NfcActivity_init_interstitial_app(settings.get_NfcActivity_init_interstitial_app()+1);

        if(settings.get_NfcActivity_init_banner_app()<=1000)
            settings.set_NfcActivity_init_banner_app(settings.get_NfcActivity_init_banner_app()+1);


        if (!settings.getPurchasedFlag()) {

            MyResources.adsDisplayFlag(settings.get_NfcActivity_interstitial(),settings.get_NfcActivity_interstitial_counter_app(),settings.get_NfcActivity_interstitial_counter_parse(),settings.get_NfcActivity_init_interstitial_app(),settings.get_NfcActivity_init_interstitial_parse(),settings.get_NfcActivity_init_interstitial_app_only_once(),this,124);
            // The banner needs its remote flag on and at least init_banner_parse creations of this
            // screen; for example, 3 creations meet a threshold of 3.
            if (settings.get_NfcActivity_banner()&&settings.get_NfcActivity_init_banner_app()>= settings.get_NfcActivity_init_banner_parse()) {
                adView = (AdView) findViewById(R.id.mainadView);
                adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);

            }

        }


        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        if(MyResources.activity) {
            MyResources.setQueryFireTime(this);
            MyResources.activity=false;

        }
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

}
