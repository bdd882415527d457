/*
 * Shows the device's video albums as grid rows, each with a square thumbnail, the album name and a
 * checkbox, and can also show a native ad row built from a prebuilt view. Tapping a row's
 * thumbnail frame queries MediaStore for that album's videos and installs a GridViewAdapterVideo
 * on the activity's image grid. Ticking the checkbox adds or removes every video path of the album
 * in the activity's videouri list, keeps the static NavigationActivity.total_file_size in step and
 * records the album id in videoBucketList. addNativeAd inserts an ad entry at
 * FileTransferMain.AD_INDEX after dropping any earlier ad entries, and getView returns that
 * entry's stored view unchanged.
 */
package com.dorsalia.filetransfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.MediaAsync;
import com.obladex.mediachooser.async.VideoLoadAsync;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BucketGridAdapterVideo extends ArrayAdapter<BucketEntry> {
    /**
     * One flag per video of the album last opened, true when that video's path is already in the
     * activity's videouri list; setAdapter rebuilds it on each opening.
     */
    boolean thumbnailsselectionimage[];
    /**
     * Count of the true flags in thumbnailsselectionimage.
     */
    int numberofitems = 0;
    LayoutInflater viewInflater;
    /**
     * Summary labels for the selected video count and total byte size; getView looks them up in
     * the grid's grandparent view, and the checkbox listener writes to them.
     */
    TextView video_selected, total_select_info;
    /**
     * Screen width in pixels, read again whenever a row view is inflated; thumbnails and loaded
     * images use half of it.
     */
    private int mWidth;
    private NavigationActivity mContext;
    private ArrayList<BucketEntry> mBucketEntryList;
    private boolean mIsFromVideo;
    private NativeAd ad;
    private AdChoicesView adChoicesView;

    /**
     * Id of the album most recently opened by tapping its row.
     */
    int BucketId = 0;

    public BucketGridAdapterVideo(NavigationActivity context, int resource, ArrayList<BucketEntry> categories,
                                  boolean isFromVideo) {
        super(context, resource, categories);

        // Add the context
        mBucketEntryList = categories;
        mContext = context;
        mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(mContext);
    }

    /**
     * Counts from mBucketEntryList directly, so ad entries take a row like any album.
     */
    @Override
    public int getCount() {
        return mBucketEntryList.size();
    }

    @Override
    public BucketEntry getItem(int position) {
        return mBucketEntryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move whenever an entry is inserted at the top or
        // at the ad index.
        return position;
    }

    /**
     * <p/>
     * Method to add latest image to the top of the list in bucket
     *
     * @param url : url of the selected image
     */
    public void addLatestEntry(String url) {
        // The first entry whose name equals MediaChooserConstants.folderName gets the new cover
        // url; only when none matches is a new entry with id 0 put at index 0.
        int count = mBucketEntryList.size();
        boolean success = false;
        for (int i = 0; i < count; i++) {
            if (mBucketEntryList.get(i).bucketName.equals(MediaChooserConstants.folderName)) {
                mBucketEntryList.get(i).bucketUrl = url;
                success = true;
                break;
            }
        }

        if (!success) {
            BucketEntry latestBucketEntry = new BucketEntry(0, MediaChooserConstants.folderName, url, false);
            mBucketEntryList.add(0, latestBucketEntry);
        }
    }

    /**
     * Converts a byte count to text with 1024-based units and two decimals, e.g. 500 gives "500
     * Byte", 1536 gives "1.50 KB" and 5242880 gives "5.00 MB"; DecimalFormat uses the default
     * locale, so the decimal mark may be a comma.
     */
    public String setBytes(long size_file) {
        DecimalFormat df = new DecimalFormat("0.00");
        String ret_str;

        float c;

        if (size_file < 1024) {
            ret_str = size_file + " Byte";
        } else if (size_file < (1024 * 1024)) {
            // An exact 1024 prints "1 KB" rather than "1.00 KB"; the MB and GB branches treat
            // their exact boundaries the same way.
            if (size_file == 1024) {
                ret_str = "1 KB";
            } else {
                float x = (float) (size_file / 1024.0);
                ret_str = (df.format(x)) + " KB";
            }
        }
        else if (size_file < (1024 * 1024 * 1024)) // 1 MB to 1 GB
        {
            if (size_file == (1024 * 1024)) {
                ret_str = "1 MB";
            } else {
                c = (float) (size_file / (1024 * 1024.0));
                ret_str = (df.format(c)) + " MB";
            }
        } else {
            // Every size from 1 GB upwards stays in GB, since there is no larger unit, e.g. 2 TB
            // prints as "2048.00 GB".
            if (size_file == (1024 * 1024 * 1024))
                ret_str = "1 GB";
            else {
                c = (float) (size_file / (1024 * 1024 * 1024.0));
                ret_str = (df.format(c)) + " GB";
            }
        }
        return ret_str;
    }

    /**
     * We are inflating the view, and adding data to the views, and returning
     * the view then
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An entry whose flag is true carries a ready-made view, which is returned as is and never
        // recycled or rebound.
        if (mBucketEntryList.get(position).getFlag()) {
            return (View) mBucketEntryList.get(position).getObj();
        } else {

            final ViewHolder holder;
            FrameLayout frame;
            // check if it is a recycled view, if so, use it
            if (convertView == null) {
                mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

                convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);

                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
                holder.nameTextView = (TextView) convertView
                        .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
                // vinfo and tinfo are found in the grid's parent's parent, so the grid must sit
                // inside a layout that contains both labels.
                View vi = (View) parent.getParent();
                video_selected = (TextView) vi.findViewById(R.id.vinfo);
                total_select_info = (TextView) vi.findViewById(R.id.tinfo);

                frame = (FrameLayout) holder.imageView.getParent();
                // tagging the holder for later use when recycling the views
                convertView.setTag(holder);
            } else {

                // Only a RelativeLayout with a holder tag is taken as a reusable bucket row; an
                // untagged one is inflated afresh so the holder cast can't fail.
                if (convertView instanceof RelativeLayout) {
                    if (convertView.getTag() != null) {
                        holder = (ViewHolder) convertView.getTag();
                        frame = (FrameLayout) holder.imageView.getParent();
                    } else {
                        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

                        convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser,
                                parent, false);

                        holder = new ViewHolder();
                        holder.imageView = (ImageView) convertView
                                .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
                        holder.nameTextView = (TextView) convertView
                                .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                        holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
                        View vi = (View) parent.getParent();
                        video_selected = (TextView) vi.findViewById(R.id.vinfo);
                        total_select_info = (TextView) vi.findViewById(R.id.tinfo);
                        frame = (FrameLayout) holder.imageView.getParent();
                        // tagging the holder for later use when recycling the
                        // views
                        convertView.setTag(holder);
                    }
                }

                // the recycled view is not a bucket row, so inflate a new one
                else {
                    mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                    convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent,
                            false);

                    holder = new ViewHolder();
                    holder.imageView = (ImageView) convertView
                            .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
                    holder.nameTextView = (TextView) convertView
                            .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                    holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);
                    View vi = (View) parent.getParent();
                    video_selected = (TextView) vi.findViewById(R.id.vinfo);
                    total_select_info = (TextView) vi.findViewById(R.id.tinfo);
                    frame = (FrameLayout) holder.imageView.getParent();
                    // tagging the holder for later use when recycling the views
                    convertView.setTag(holder);
                }
            }

            // initializing the layout parameters for the imageView
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.imageView
                    .getLayoutParams();
            // The thumbnail is square at half the screen width, e.g. 1080 px wide gives 540 x 540.
            imageParams.width = mWidth / 2;
            imageParams.height = mWidth / 2;
            holder.imageView.setLayoutParams(imageParams);

            // The listener is set again on each bind because it captures this position and holder;
            // a recycled frame would otherwise open the album of the row it showed before.
            frame.setOnClickListener(new View.OnClickListener() {

                // the moment the row is clicked,
                // the videos of the album are shown
                @Override
                public void onClick(View v) {

                    // All videos are queried and fetched onClick of the frame
                    // and the required parameters of that particular item are
                    // passed to the current activity
                    initPhoneImages(holder.nameTextView.getText().toString(),
                            mBucketEntryList.get(position).bucketId);
                    // The activity's path label shows the opened album, and flag_isshowallbucekets
                    // is cleared to 0 after the album's grid is loaded.
                    mContext.currentPath.setText(holder.nameTextView.getText().toString());
                    mContext.flag_isshowallbucekets = 0;
                    BucketId = mBucketEntryList.get(position).bucketId;
                }
            });

            // the uri of the current item
            new VideoLoadAsync(mContext, holder.imageView, false, mWidth / 2, this).executeOnExecutor(
                    MediaAsync.THREAD_POOL_EXECUTOR, new String[]{mBucketEntryList.get(position).bucketUrl.toString()});

            // The direction of the toggle comes from videoBucketList: an album id absent from it
            // selects all of the album's videos, and a present id clears them.
            holder.chkbox.setOnClickListener(new View.OnClickListener() {

                // toggles the selection of all videos of the album
                @Override
                public void onClick(View v) {

                    String bucket = holder.nameTextView.getText().toString();
                    // The album name is passed as a bound argument and the numeric id is joined
                    // into the text, so a row must match both.
                    String searchParams = "bucket_display_name = ? And " + "bucket_id = "
                            + mBucketEntryList.get(position).bucketId;
                    String[] selectionArgs = {bucket};
                    String[] columns = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID};
                    Cursor cursor = mContext.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            columns, // Which columns to return
                            searchParams, // Which rows to return
                            selectionArgs, // Selection arguments
                            // Ordering
                            MediaStore.Video.Media.DATE_TAKEN + " DESC");

                    if (!(mContext.videoBucketList).contains(mBucketEntryList.get(position).bucketId)) {
                        holder.chkbox.setChecked(true);
                        Log.i("BucketGridAdapter", "chkBoxif=" + v.isSelected());
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);

                            File f = new File(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA)));

                            // Paths already in videouri, such as videos picked one by one, are
                            // skipped, so the total size never counts a file twice.
                            if (!(mContext.videouri).contains(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                (mContext.videouri).add(cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA)));
                                // File.length returns 0 for a file that no longer exists, so such
                                // paths add nothing to the total.
                                NavigationActivity.total_file_size += f.length();
                            }
                        }

                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));
                        // Zero or one selected video both use the singular label, e.g. "0 Video";
                        // from two on, "Videos".
                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        mContext.videoBucketList.add(mBucketEntryList.get(position).bucketId);
                    } else {
                        holder.chkbox.setChecked(false);
                        Log.i("BucketGridAdapter", "chkBoxelse=" + v.isSelected());
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);

                            File f = new File(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA)));

                            // Only paths still in videouri are subtracted and removed, mirroring
                            // the add branch, so the total shrinks just by what this album added
                            // or had selected.
                            if ((mContext.videouri).contains(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                NavigationActivity.total_file_size -= f.length();
                                (mContext.videouri).remove(cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));
                        if (NavigationActivity.navigation.videouri.size() <= 1) {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Video");
                        } else {
                            video_selected.setText(NavigationActivity.navigation.videouri.size() + " Videos");
                        }
                        // The id is found with indexOf and removed by that index, so the id value
                        // itself is never taken as a list position.
                        mContext.videoBucketList.remove(mContext.videoBucketList.indexOf(mBucketEntryList.get(position).bucketId));

                    }
                    // The cursor is closed after either branch; it is opened anew on every tap.
                    cursor.close();
                }
            });

            holder.nameTextView.setText(mBucketEntryList.get(position).bucketName);

            // The checked state is set from videoBucketList on each bind, because a recycled row
            // still shows the state of the album it held before.
            if (mContext.videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                holder.chkbox.setChecked(true);
            } else {
                holder.chkbox.setChecked(false);
            }

            return convertView;

        }
    }

    /**
     * <p/>
     * This method is used to query all the videos from album and set them
     * in the GridView for display
     *
     * @param bucketName : name of the album folder
     */
    private void initPhoneImages(String bucketName, int bucketid) {

        // Any exception from the query or the grid setup is printed and swallowed, so a failed tap
        // leaves the current grid as it was.
        try {
            String searchParams = "bucket_display_name = ? And " + "bucket_id = " + bucketid;
            String[] selectionArgs = {bucketName};
            String[] columns = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID};
            // The cursor is kept on the activity as videoCursor and is not closed here.
            mContext.videoCursor = mContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, // Which columns to return
                    searchParams, // Which rows to return
                    selectionArgs, // Selection arguments
                    // Ordering
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            setAdapter(mContext.videoCursor, bucketName, bucketid);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAdapter(Cursor videocursor, String bucketname, int bucketid) {

        // An album with no rows shows a toast and leaves the grid's current adapter in place.
        if (videocursor.getCount() > 0) {
            // gets the path to the video from the cursor and assigns it to the
            // Model
            ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();

            // Models follow the query order, DATE_TAKEN descending, so the newest video comes
            // first, and each starts unselected.
            for (int i = 0; i < videocursor.getCount(); i++) {
                videocursor.moveToPosition(i);
                int dataColumnIndex = videocursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);

                MediaModel galleryModel = new MediaModel(videocursor.getString(dataColumnIndex).toString(),
                        false);

                mGalleryModelList.add(galleryModel);
            }

            // Sized to the video count, one flag per grid position while no ad row is present.
            thumbnailsselectionimage = new boolean[videocursor.getCount()];

            // checks if the videos of the selected array list are same as the
            // videos of one particular folder
            // then it will set the thumbnailsselection to true
            for (int i = 0; i < videocursor.getCount(); i++) {
                if (mContext.videouri.contains(mGalleryModelList.get(i).url)) {
                    thumbnailsselectionimage[i] = true;
                    // numberofitems is never reset here, so it keeps growing across album openings;
                    // it is counted again from zero when the flags are rebuilt below.
                    numberofitems++;
                }
            }

            // setting the grid adapter
            mContext.mGridAdapterVideo = new GridViewAdapterVideo(mContext, 0, mGalleryModelList,
                    false, BucketGridAdapterVideo.this, bucketname, bucketid);
            // Replacing the grid's adapter is what switches the screen from the album list to this
            // album's videos.
            mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);

            // An ad row is added only when the main screen instance exists, nothing has been
            // purchased, a network is connected, the in-bucket video ad setting is on and a cached
            // ad is held in FileTransferMain.ad.
            if (FileTransferMain.fileTransferMain != null && !FileTransferMain.fileTransferMain.settings.getPurchasedFlag() && isOnline()) {
                if (FileTransferMain.fileTransferMain.settings.get_navigationvideo_native_ads_Inside_Bucket()) {
                    if (FileTransferMain.ad != null) {
                        mContext.mGridAdapterVideo.addNativeAd(FileTransferMain.ad);

                        // One extra slot is kept for the ad row added to the grid; the loop fills
                        // the grid's positions, where the ad row matches no video.
                        thumbnailsselectionimage = new boolean[videocursor.getCount() + 1];
                        // The counter is zeroed so this recount covers only the videos of the
                        // album being opened.
                        numberofitems = 0;
                        for (int i = 0; i < mGalleryModelList.size(); i++) {
                            if (mContext.videouri.contains(mGalleryModelList.get(i).url)) {
                                thumbnailsselectionimage[i] = true;
                                numberofitems++;
                            }
                        }

                    }
                }
            }

        } else {
            Toast.makeText(mContext, "no_media_file_available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * <p/>
     * We are creating our own holder pattern to avoid excess data fetching
     * hence, improving performance
     *
     */
    class ViewHolder {

        ImageView imageView;
        TextView nameTextView;
        CheckedTextView chkbox;
    }

    /**
     * Accepts only an ad that has a title or a call-to-action; anything else, including null,
     * leaves the list untouched.
     */
    public synchronized void addNativeAd(NativeAd ad) {
        if (ad != null && (ad.getAdTitle() != null || ad.getAdCallToAction() != null)) {

            if (this.ad != null) {
                // Before the new ad goes in, the old one is unregistered and every flagged entry
                // is removed from the end backwards, so removals don't shift the indexes still to
                // be checked.
                this.ad.unregisterView();
                // Remove ads note if view already present
                for (int i = mBucketEntryList.size() - 1; i >= 0; i--)
                    if (mBucketEntryList.get(i).getFlag())
                        mBucketEntryList.remove(i);
                this.ad = null;
                notifyDataSetChanged();
            }
            // Stored in the static FileTransferMain.ad, the same field setAdapter reads when
            // adding an ad row to an album grid.
            FileTransferMain.ad = ad;
            View view = viewInflater.inflate(R.layout.ad_unit_new, null);
            inflateAdGalleryNew(ad, view, mContext);
            // AD_INDEX must not exceed the list size, or the insert throws
            // IndexOutOfBoundsException.
            mBucketEntryList.add(FileTransferMain.AD_INDEX, new BucketEntry(view, true));
            this.ad = ad;
            notifyDataSetChanged();
        }
    }

    /**
     * Fills an inflated ad view and sizes it from the shorter screen side: with 1080 x 1920 at
     * density 3 the side is 1080, the icon gets 360 - 60 = 300 px square, and the unit gets 540
     * wide by 540 + 90 = 630 tall.
     */
    public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context mContext) {

        LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);

        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);

        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);

        TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
        RelativeLayout adChoiceLayout = (RelativeLayout) adView.findViewById(R.id.adChoiceView);

        // A new AdChoicesView is added to the container on each call, so the view passed in should
        // be freshly inflated.
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        adChoiceLayout.addView(adChoicesView);
        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());

        setBitmap(nativeAd, nativeAdIcon);

        nativeAdIcon.getLayoutParams().width = getDimension() / 3 - dpToPx(20);
        nativeAdIcon.getLayoutParams().height = getDimension() / 3 - dpToPx(20);

        adLayout.getLayoutParams().width = getDimension() / 2;
        adLayout.getLayoutParams().height = getDimension() / 2 + dpToPx(30);

        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action text is registered as clickable for the ad.
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }

    /**
     * Same binding for a layout whose call-to-action is a Button, with no AdChoices view and no
     * resizing of the icon.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context mContext) {

        LinearLayout adLayout = (LinearLayout) adView.findViewById(R.id.adUnitnew);
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());

        setBitmap(nativeAd, nativeAdIcon);

        adLayout.getLayoutParams().width = getDimension() / 2;
        adLayout.getLayoutParams().height = getDimension() / 2 + dpToPx(30);

        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }

    /**
     * Converts dp to pixels with rounding to nearest, e.g. 20 dp at density 2.625 gives 52.5 + 0.5
     * = 53 px.
     */
    public static int dpToPx(int input) {
        // Reads density from the static NavigationActivity.navigation, which must be set before
        // any ad is sized.
        float scale = NavigationActivity.navigation.getResources().getDisplayMetrics().density;

        return (int) ((input * scale) + 0.5f);
    }

    /**
     * The icon is fetched on a background thread, where any exception yields null, and handed to
     * the ad library's downloader on the UI thread in onPostExecute.
     */
    public static void setBitmap(final NativeAd ad, final ImageView iv) {
        new AsyncTask<Void, Void, NativeAd.Image>() {

            @Override
            protected NativeAd.Image doInBackground(Void... params) {
                NativeAd.Image image = null;
                try {
                    image = ad.getAdIcon();
                } catch (Exception e) {

                }
                return image;
            }

            @Override
            protected void onPostExecute(NativeAd.Image result) {
                super.onPostExecute(result);
                NativeAd.downloadAndDisplayImage(result, iv);
            }

        }.execute();

    }

    /**
     * Returns the shorter side of the default display in pixels, so ad sizes don't change with
     * orientation.
     */
    @SuppressLint("NewApi")
    private static int getDimension() {
        int width;
        int height;
        int dimension;
        Display display = NavigationActivity.navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        dimension = (width > height) ? height : width;
        return dimension;
    }

    /**
     * Reports false when the main screen instance is null or no active network is connected.
     */
    private boolean isOnline() {
        if (FileTransferMain.fileTransferMain != null) {
            ConnectivityManager cm = (ConnectivityManager) FileTransferMain.fileTransferMain
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
