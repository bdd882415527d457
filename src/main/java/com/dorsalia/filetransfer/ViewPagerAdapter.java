/*
 * Supplies a ViewPager with a fixed eight pages, each inflated from viewpager_item. The first
 * seven get a grey background and load a local HTML asset named by position plus deviceSize, and
 * the eighth hides its WebView.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class ViewPagerAdapter extends PagerAdapter {
    String[] pageFiles;
    Context context;
    LayoutInflater inflater;
    int deviceSize = 0;

    public ViewPagerAdapter(Context context, String[] pageFiles, String[] country,
                            String[] population, int deviceSize) {
        this.context = context;
        this.pageFiles = pageFiles;
        this.deviceSize = deviceSize;
    }

    @Override
    public int getCount() {
        // Fixed at 8 whatever pageFiles holds, matching the seven asset pages plus the final page
        // handled in instantiateItem.
        return 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast holds only while the root of viewpager_item is a RelativeLayout, since that
        // root is what instantiateItem returns and destroyItem casts the same way.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        WebView webview = (WebView) itemView.findViewById(R.id.webView1);

        // Example: deviceSize 10 and position 3 give posi 13, which loads 13.html from the app
        // assets; position 7 gives 17, equal to deviceSize + 7, so its WebView is hidden.
        int posi = position + deviceSize;


        if (posi <= deviceSize + 6) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i(deviceSize + 6 + "View Pager=", position + deviceSize + "");

            itemView.findViewById(R.id.bglayout).setBackgroundColor(Color.GRAY);
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("View Pager=======" + posi, position + deviceSize + "");
            webview.loadUrl("file:///android_asset/" + posi + ".html");
        }
        if (posi == deviceSize + 7) {
            webview.setVisibility(View.GONE);
        }
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item.xml from ViewPager
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
