/*
 * Bundles two text views, an image view, the chkbox check box, a linear layout and an id.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHoldershow {
    TextView textView, textsize;
    ImageView imageview;
    CheckBox chkbox;
    LinearLayout linearv;
    int id;


}
