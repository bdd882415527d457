/*
 * Bundles two image views, a check box and an integer id.
 */
package com.dorsalia.filetransfer;

import android.widget.CheckBox;
import android.widget.ImageView;

class ViewHolderClient {
    ImageView imageview, inimage;
    CheckBox IjoomerCheckBox;
    int id;

}
