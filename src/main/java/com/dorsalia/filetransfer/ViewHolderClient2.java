/*
 * Bundles three text views, an image view, a check box, a linear layout and an integer id.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderClient2 {
    TextView textView, textsize, texttype;
    ImageView imageview;
    CheckBox IjoomerCheckBox;
    LinearLayout linearv;
    int id;


}
