package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row view cache with a size label but no type label, plus the row layout.
 */
class ViewHolder3 {
	TextView textView;
	TextView textsize;
	ImageView imageview;
	CheckBox IjoomerCheckBox;
	int id;
	LinearLayout linearv;
}
