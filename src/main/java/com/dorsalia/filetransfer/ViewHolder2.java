/*
 * Caches a list row's three text labels, thumbnail, checkbox, row layout and bound position.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
	TextView textView;
	TextView textsize;
	TextView texttype;
	ImageView imageview;
	CheckBox IjoomerCheckBox;
	int id;
	LinearLayout linearv;
}
