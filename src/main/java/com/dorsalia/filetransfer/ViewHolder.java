/*
 * Caches one row's name label, two images, checkbox and bound position.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView  name;
	ImageView inimage;
	ImageView imageview;
	CheckBox IjoomerCheckBox;
	int id;

}
