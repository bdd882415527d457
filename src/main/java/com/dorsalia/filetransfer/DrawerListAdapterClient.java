/*
 * Supplies the navigation drawer rows for NavigationActivityClient. Titles come from
 * mDrawerItemTitles, and each row's icon is a drawable looked up by name at the same position in a
 * parallel array. Recycled rows are reused, and the title and icon are refreshed on every getView
 * call.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class  DrawerListAdapterClient extends BaseAdapter {
  String[] text;
  NavigationActivityClient main;
  private LayoutInflater inflater;
  /**
   * Icon names aligned by index with the titles; this list has 15 entries, starting with
   * "images50" rather than "qrcode502".
   */
  String[] image;
  public DrawerListAdapterClient(NavigationActivityClient main) {
    this.main = main;
    inflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    text = main.mDrawerItemTitles;
    // drawable names, one per drawer entry
    image = new String[] { "images50", "audio1", "video50", "apk50", "folder50", "devices502", "received", "reset50", "quite50", "upgrade70","tutorial70","file_icon","music_library_icon","audio30","file_icon" };
  }

  @Override
  public int getCount() {
    // The count follows the titles only, so more than 15 titles makes image[position] throw
    // ArrayIndexOutOfBoundsException in getView.
    return text.length;
  }

  @Override
  public Object getItem(int position) {
    // No item objects or ids are backed by this adapter; each row gives null and 0.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    TextView txtTitle;
    ImageView thumbImage;

    // The row layout is inflated only when nothing is recycled; both branches then find the same
    // two child views.
    if (view == null) {
      view = inflater.inflate(R.layout.drawer_list_item, parent, false);
      thumbImage = (ImageView) view.findViewById(R.id.drawer_list_images);
      txtTitle = (TextView) view.findViewById(R.id.text1);
    }
    else {
      thumbImage = (ImageView) view.findViewById(R.id.drawer_list_images);
      txtTitle = (TextView) view.findViewById(R.id.text1);

    }
    // Concatenating with "" prints a null title as "null".
    txtTitle.setText("" + text[position]);
    // The drawable id is found from its name each time; getIdentifier yields 0 if the name matches
    // no drawable.
    int id = main.getResources().getIdentifier(image[position], "drawable", main.getPackageName());
    // A fresh bitmap is decoded for every displayed row.
    thumbImage.setImageBitmap(BitmapFactory.decodeResource(main.getResources(), id));
    return view;
  }

}
