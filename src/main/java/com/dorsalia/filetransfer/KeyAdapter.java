/*
 * Backs the saved-keys list on KeyActivity with exactly six rows, whose text is read from
 * AppSettings once, when the adapter is built. Tapping a row copies its key into KeyActivity's key
 * field, which fires that field's watcher and reformats the key.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyAdapter extends BaseAdapter {
  
	String[] keyList;
	private LayoutInflater mInflater;
	KeyActivity main;
	TextView audio_select_info;
	TextView total_select_info;
	
	public KeyAdapter(KeyActivity main) {
		this.main = main;
		 mInflater = (LayoutInflater)main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 AppSettings sharedPrefrence  = AppSettings.getSettings(main);
		 keyList = new String[6];
		 keyList[0] = sharedPrefrence.getFirst();
		 keyList[1] = sharedPrefrence.getSecond();
		 keyList[2] = sharedPrefrence.getThird();
		 keyList[3] = sharedPrefrence.getFourth();
		 keyList[4] = sharedPrefrence.getFifth();
		 keyList[5] = sharedPrefrence.getSixth();
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the key; the key itself is only reachable through
		// keyList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. The text and click listener are set again each
		// time, so the row always reflects the current position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.key_adapter, null);
		}
		
		final TextView key_text = (TextView) convertView.findViewById(R.id.keytextviewadapter); 
		
		final LinearLayout key_View = (LinearLayout) key_text.getParent();
		
		
		key_text.setText(keyList[position]);
		
		key_View.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				main.edit_enterkey.setText(keyList[position]);
				
			}
		});
		
		
		
		return convertView;
	}
}
