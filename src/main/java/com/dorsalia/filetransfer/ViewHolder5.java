/*
 * Caches one row's three text labels, thumbnail, checkbox, enclosing row layout and bound position
 * for reuse.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder5 {
	TextView textView;
	TextView texttype;
	TextView textsize;
	ImageView imageview;
	CheckBox IjoomerCheckBox;
	int id;
	LinearLayout linearv;
}
