/*
 * Bundles two text views, an image view, a linear layout and an integer id.
 */
package com.dorsalia.filetransfer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderReceive {
    TextView textView, textsize;
    ImageView imageview;
    LinearLayout linearv;
    int id;


}
