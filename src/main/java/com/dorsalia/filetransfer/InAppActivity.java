package com.dorsalia.filetransfer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;

/**
 * Upgrade screen. The purchase goes through the billing stand-in. Only a paid answer records
 * the purchase flag. An unpaid answer leaves it false, so the purchase checks elsewhere stay
 * in force.
 */
public class InAppActivity extends Activity {
	AppSettings settings;
	Button btn_buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_activity);

		settings = AppSettings.getSettings(InAppActivity.this);

		btn_buy = (Button) findViewById(R.id.buy);
		btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPurchase();
			}
		});

		// Callers that already pressed a buy button pass true, so the purchase starts at once.
		if (getIntent().getBooleanExtra("isPurchaseButtonClicked", false)) {
			startPurchase();
		}
	}

	/**
	 * Asks the billing stand-in for the purchase. A paid answer sets the purchase flag and closes
	 * the screen. Any other answer shows a short message and leaves the flag unchanged.
	 */
	void startPurchase() {
		boolean paid = InAppBilling.purchase(InAppActivity.this);
		if (FileTransferMain.flag_for_show_log == 1)
			Log.i("InAppActivity", "purchase answer paid=" + paid);

		if (paid) {
			settings.setPurchasedFlag(true);
			finish();
		} else {
			Toast.makeText(InAppActivity.this, "Purchase not completed.", Toast.LENGTH_SHORT).show();
		}
	}
}
