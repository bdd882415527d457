/*
 * Backs a grid of videos from one bucket that the user can select for transfer. Each normal row
 * inflates a media cell, starts a background thumbnail load, shows the file size, and toggles
 * selection when either its checkbox or its thumbnail is tapped. A toggle updates shared state:
 * NavigationActivity.navigation.videouri and total_file_size, the bucket adapter's per-position
 * flags and counter, videoBucketList, and the count and size labels in the parent screen. A native
 * ad can be inserted into the same list as a MediaModel holding a prebuilt view, which getView
 * returns unchanged. Static helpers fill ad layouts sized from the shorter screen side.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.MediaAsync;
import com.obladex.mediachooser.async.VideoLoadAsync;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GridViewAdapterVideo extends ArrayAdapter<MediaModel> {
    /**
     * Labels in the screen around the grid, found through parent.getParent() on each fresh
     * inflation and shared by all rows, so the most recent lookup is the one every click writes
     * to.
     */
    TextView video_selected, total_select_info;
    /**
     * Screen width in pixels, refreshed only when a cell is inflated; recycled cells keep the
     * value from the last inflation.
     */
    private int mWidth;
    private boolean mIsFromVideo;
    int numberofitem = 0;
    private String bucketName;
    private int bucketId;
    /**
     * The same list object handed to ArrayAdapter; addNativeAd inserts into and removes from it
     * directly, so counts and positions include any ad entry.
     */
    private List<MediaModel> mGalleryModelList;
    private NavigationActivity main;
    LayoutInflater viewInflater;
    BucketGridAdapterVideo bucketAdapter;
    /**
     * The native ad now in the list, or null; click handlers subtract one from the list size when
     * it is set so the ad row does not count toward a full bucket.
     */
    private NativeAd ad;
    private AdChoicesView adChoicesView;

    public GridViewAdapterVideo(NavigationActivity mContext,
                                int textViewResourceId, List<MediaModel> categories,
                                boolean isFromVideo, BucketGridAdapterVideo bucketGridAdapter,
                                String bucketName, int bucketId) {

        super(mContext, textViewResourceId, categories);
        this.mGalleryModelList = categories;
        this.main = mContext;
        this.mIsFromVideo = isFromVideo;
        this.bucketAdapter = bucketGridAdapter;
        this.bucketName = bucketName;
        this.bucketId = bucketId;
        viewInflater = LayoutInflater.from(main);
    }

    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public MediaModel getItem(int position) {
        return mGalleryModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Picks the unit by comparing against 1024, 1024² and 1024³ bytes, formats with two decimals,
     * and prints exact boundaries without decimals. For example 500 gives "500 Byte", 1024 gives
     * "1 KB", and 1536 gives 1536/1024 = 1.5, shown as "1.50 KB". Any size at or above 1 GB stays
     * in GB.
     */
    public String setBytes(long size_file) {
        String ret_str;
        DecimalFormat df = new DecimalFormat("0.00");
        if (size_file < 1024) {
            ret_str = size_file + " Byte";
        } else if (size_file < 1048576) {
            if (size_file == 1024) {
                ret_str = "1 KB";
            } else {
                float x = (float) (size_file / 1024.0);
                ret_str = df.format(x) + " KB";
            }
        } else if (size_file < 1073741824) {
            if (size_file == 1048576) {
                ret_str = "1 MB";
            } else {
                float c = (float) (size_file / 1048576.0);
                ret_str = df.format(c) + " MB";
            }
        } else {
            if (size_file == 1073741824) {
                ret_str = "1 GB";
            } else {
                float c = (float) (size_file / 1073741824.0);
                ret_str = df.format(c) + " GB";
            }
        }
        return ret_str;
    }

    /**
     * Caches the three child views of an inflated cell in the view's tag, so a recycled cell skips
     * the findViewById calls.
     */
    class ViewHolder {
        CheckedTextView checkBoxTextView;
        ImageView imageView;
        TextView sizeTextView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        // When the model's isAd flag is set, the stored object is returned as the row view.
        // convertView is ignored, and no ViewHolder is attached to that view.
        if (mGalleryModelList.get(position).isAd) {
            // ad entries carry their prepared view
            vi = (View) mGalleryModelList.get(position).getObj();
            return vi;
        } else {
            View view = null;
            final ViewHolder holder;
            // A recycled view is reused only when it is a RelativeLayout carrying a tag. Any other
            // recycled view is discarded and a fresh cell is inflated, and the parent labels are
            // looked up again.
            if (convertView == null) {
                mWidth = main.getResources().getDisplayMetrics().widthPixels;
                view = viewInflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
                holder = new ViewHolder();

                holder.checkBoxTextView = (CheckedTextView) view
                        .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

                holder.imageView = (ImageView) view
                        .findViewById(R.id.imageViewFromMediaChooserGridItemRowView);

                holder.sizeTextView = (TextView) view.findViewById(R.id.size);
                vi = (View) parent.getParent();
                video_selected = (TextView) vi.findViewById(R.id.vinfo);
                total_select_info = (TextView) vi.findViewById(R.id.tinfo);
                view.setTag(holder);
            } else if (convertView instanceof RelativeLayout) {
                if (convertView.getTag() != null) {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                } else {
                    mWidth = main.getResources().getDisplayMetrics().widthPixels;
                    view = viewInflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
                    holder = new ViewHolder();

                    holder.checkBoxTextView = (CheckedTextView) view
                            .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

                    holder.imageView = (ImageView) view
                            .findViewById(R.id.imageViewFromMediaChooserGridItemRowView);

                    holder.sizeTextView = (TextView) view.findViewById(R.id.size);
                    vi = (View) parent.getParent();
                    video_selected = (TextView) vi.findViewById(R.id.vinfo);
                    total_select_info = (TextView) vi.findViewById(R.id.tinfo);
                    view.setTag(holder);
                }
            } else {
                mWidth = main.getResources().getDisplayMetrics().widthPixels;
                view = viewInflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
                holder = new ViewHolder();


                holder.checkBoxTextView = (CheckedTextView) view
                        .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

                holder.imageView = (ImageView) view
                        .findViewById(R.id.imageViewFromMediaChooserGridItemRowView);

                holder.sizeTextView = (TextView) view.findViewById(R.id.size);
                vi = (View) parent.getParent();
                video_selected = (TextView) vi.findViewById(R.id.vinfo);
                total_select_info = (TextView) vi.findViewById(R.id.tinfo);
                view.setTag(holder);
            }


            // The cast requires the image's parent in view_grid_item_media_chooser to be a
            // RelativeLayout. The cell is a square half the screen wide, for example 540×540 on a
            // 1080-pixel-wide screen.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            imageParams.width = mWidth / 2;
            imageParams.height = mWidth / 2;
            holder.imageView.setLayoutParams(imageParams);
            // File.length() returns 0 for a missing file, which shows "0 Byte". The "0 byte"
            // fallback appears only if building the File or reading its length throws.
            try {
                File f = new File(mGalleryModelList.get(position).url);
                holder.sizeTextView.setText(setBytes(f.length()));
            } catch (Exception exe) {
                holder.sizeTextView.setText("0 byte");
            }


            // A new loader is started on every getView call, including for recycled cells. It
            // requests a thumbnail of mWidth / 2 pixels and runs on MediaAsync's pool rather than
            // AsyncTask's default serial executor.
            VideoLoadAsync vl = new VideoLoadAsync(
                    main,
                    holder.imageView,
                    false,
                    (mWidth / 2),
                    bucketAdapter);
                vl.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, new String[]{mGalleryModelList.get(position).url.toString()});


            // position and holder are captured when the cell is bound, so after recycling the
            // listener attached by the latest bind is the one that acts.
            holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckedTextView cb = (CheckedTextView) v;
                    int id = cb.getId();


                    // Whether this is a deselect is decided from main.videouri, while the edits
                    // below go to NavigationActivity.navigation.videouri.
                    if (main.videouri.contains(mGalleryModelList.get(position).url)) {
                        holder.checkBoxTextView.setChecked(false);

                        bucketAdapter.thumbnailsselectionimage[position] = false;
                        if (NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)) {
                            NavigationActivity.navigation.videouri.remove(mGalleryModelList.get(position).url);
                        }
                        // The current length on disk is subtracted. The total stays consistent
                        // only if the file is unchanged since it was added.
                        NavigationActivity.total_file_size = NavigationActivity.total_file_size - new File(mGalleryModelList.get(position).url).length();

                        // Zero and one use the singular, for example "1 Video", and two gives "2
                        // Videos".
                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));


                        // After the decrement the bucket can no longer be fully selected. The
                        // bucket id is then removed by index through indexOf, because remove(int)
                        // on this list would treat bucketId as a position rather than a value.
                        bucketAdapter.numberofitems--;
                        if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
                            if (NavigationActivity.navigation.videoBucketList.contains(bucketId)) {
                                NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.videoBucketList.indexOf(bucketId));
                            }
                        }


                    } else {


                        holder.checkBoxTextView.setChecked(true);
                        bucketAdapter.thumbnailsselectionimage[position] = true;

                        if (!NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)) {
                            NavigationActivity.navigation.videouri.add(mGalleryModelList.get(position).url);
                        }
                        NavigationActivity.total_file_size = NavigationActivity.total_file_size + new File(mGalleryModelList.get(position).url).length();

                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));


                        // A bucket counts as fully selected when the counter equals the number of
                        // video rows. For example, 5 entries including an ad and 4 selected gives
                        // 5 - 1 = 4, so bucketId is added once.
                        bucketAdapter.numberofitems++;
                        if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {

                            if (!NavigationActivity.navigation.videoBucketList.contains(bucketId)) {
                                NavigationActivity.navigation.videoBucketList.add(bucketId);
                            }

                        }
                    }


                }
            });


            // Tapping the thumbnail performs the same toggle as the checkbox, with the steps in a
            // slightly different order and an extra check on numberofitem before the counter
            // changes.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("GridViewAdapter", "numberofitem==" + numberofitem);


                    if (main.videouri.contains(mGalleryModelList.get(position).url)) {
                        bucketAdapter.thumbnailsselectionimage[position] = false;

                        if (NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)) {
                            NavigationActivity.navigation.videouri.remove(mGalleryModelList.get(position).url);
                        }


                        holder.checkBoxTextView.setChecked(false);

                        NavigationActivity.total_file_size = NavigationActivity.total_file_size - new File(mGalleryModelList.get(position).url).length();
                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));


                        bucketAdapter.numberofitems--;
                        if (mGalleryModelList.size() != bucketAdapter.numberofitems) {
                            if (NavigationActivity.navigation.videoBucketList.contains(bucketId)) {
                                NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.videoBucketList.indexOf(bucketId));
                            }

                        }


                    } else {

                        bucketAdapter.thumbnailsselectionimage[position] = true;
                        if (!NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)) {
                            NavigationActivity.navigation.videouri.add(mGalleryModelList.get(position).url);
                        }

                        holder.checkBoxTextView.setChecked(true);
                        NavigationActivity.total_file_size = NavigationActivity.total_file_size + new File(mGalleryModelList.get(position).url).length();
                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));

                        if (mGalleryModelList.size() == numberofitem) {
                            NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.currentPath);
                        }

                        bucketAdapter.numberofitems++;

                        if (mGalleryModelList.size() - (ad != null ? 1 : 0) == bucketAdapter.numberofitems) {
                            if (!NavigationActivity.navigation.videoBucketList.contains(bucketId)) {
                                NavigationActivity.navigation.videoBucketList.add(bucketId);
                            }

                        }

                    }

                }
            });


            // The status flag is overwritten straight away by the videouri check. The final
            // checked state always follows main.videouri, so rows scrolled back into view show the
            // current selection.
            holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).status);

            if (main.videouri.contains(mGalleryModelList.get(position).url)) {

                holder.checkBoxTextView.setChecked(true);


            } else {
                holder.checkBoxTextView.setChecked(false);
            }


            return view;
        }

    }

    /**
     * Only ads with a title or a call to action are used. Synchronized so that two ads arriving
     * together cannot both insert into the list.
     */
    public synchronized void addNativeAd(NativeAd ad) {
        if (ad != null && (ad.getAdTitle() != null || ad.getAdCallToAction() != null)) {
            // An ad already shown is unregistered and its entry at AD_INDEX is removed first, so
            // the list holds at most one ad entry from this method.
            if (this.ad != null) {
                this.ad.unregisterView();
                mGalleryModelList.remove(FileTransferMain.AD_INDEX);
                this.ad = null;
                notifyDataSetChanged();
            }

            FileTransferMain.ad = ad;


            // Inflated with no parent, so the root's layout_* attributes are not applied.
            // inflateAdGalleryNew sets the inner sizes explicitly.
            View adView = viewInflater.inflate(R.layout.ad_unit_new, null);
            inflateAdGalleryNew(ad, adView, NavigationActivity.navigation); 
            // List.add at an index needs the list to hold at least AD_INDEX entries, or it throws
            // IndexOutOfBoundsException.
            mGalleryModelList.add(FileTransferMain.AD_INDEX, new MediaModel(adView, true));
            this.ad = ad;
            notifyDataSetChanged();
        }
    }




    /**
     * Fills an ad_unit_new view, adds an AdChoicesView into its adChoiceView container, and sizes
     * the view from the shorter screen side. With a 1080-pixel side at density 3, the icon is
     * 1080/3 - 60 = 300 pixels square and the ad block is 540 wide by 540 + 90 = 630 tall. Each
     * call adds another AdChoicesView to the container, so it is meant for a freshly inflated
     * view.
     */
    public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context context) {
        LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);


        RelativeLayout adChoiceLayout = (RelativeLayout) adView.findViewById(R.id.adChoiceView);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoiceLayout.addView(adChoicesView);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        setBitmap(nativeAd, nativeAdIcon);
        nativeAdIcon.getLayoutParams().width = (getDimension() / 3) - dpToPx(20);
        nativeAdIcon.getLayoutParams().height = (getDimension() / 3) - dpToPx(20);

        adLayout.getLayoutParams().width = getDimension() / 2;
        adLayout.getLayoutParams().height = (getDimension() / 2) + dpToPx(30);


        // Only the call-to-action view is registered as clickable, so taps elsewhere on the ad are
        // not reported to the SDK as ad clicks.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }

    /**
     * Same filling as inflateAdGalleryNew without the AdChoices view or the icon sizing. The
     * call-to-action must be a Button in the layout used here, while the other method accepts any
     * TextView, including a Button.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        setBitmap(nativeAd, nativeAdIcon);
        adLayout.getLayoutParams().width = getDimension() / 2;
        adLayout.getLayoutParams().height = (getDimension() / 2) + dpToPx(30);


        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }

    /**
     * This converts dp to pixels, rounding to nearest. For example, 20 at
     * density 3 gives (int)(60.5) = 60.
     */
    public static int dpToPx(int input){
        // Reads density from the static NavigationActivity.navigation instance, which must be set
        // before any ad helper runs.
        float scale = NavigationActivity.navigation.getResources().getDisplayMetrics().density;
        int pixels = (int) (input * scale + 0.5f);
        return pixels;
    }

    /**
     * Reads the ad icon off the UI thread and swallows any failure, leaving null. onPostExecute
     * runs on the UI thread and passes the result, possibly null, to the SDK to download and show.
     */
    public static void setBitmap(final NativeAd ad, final ImageView iv) {
        new AsyncTask<Void, Void, NativeAd.Image>() {
            @Override
            protected NativeAd.Image doInBackground(Void... voids) {
                NativeAd.Image image = null;
                try {
                    image = ad.getAdIcon();
                } catch (Exception exe) {

                }
                return image;
            }

            @Override
            protected void onPostExecute(NativeAd.Image image) {
                super.onPostExecute(image);
                NativeAd.downloadAndDisplayImage(image, iv);
            }
        }.execute();
    }

    /**
     * Returns the shorter side of the default display in pixels, so ad sizes are the same in both
     * orientations. For example, 1080×1920 and 1920×1080 both give 1080. The lint suppression
     * covers Display.getSize, which needs API 13.
     */
    @SuppressLint("NewApi") private static int getDimension(){
        Display display = NavigationActivity.navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if(width>height){
            width = height;
        }
        return width;
    }

}
