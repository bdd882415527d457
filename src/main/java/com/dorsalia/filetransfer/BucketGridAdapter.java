/*
 * Shows the phone's image buckets as a grid of square thumbnails with a name and a checkbox, and
 * can place a native ad among them. Tapping a thumbnail's frame runs a MediaStore query for that
 * bucket and puts a new GridViewAdapter into the activity's image grid. Ticking a checkbox adds or
 * removes every image path of the bucket in the activity's imageuri list, and updates the static
 * total_file_size and two info labels. Selection state lives on the NavigationActivity (imageuri,
 * imageBucketList, imagecursor), and the current ad is kept in FileTransferMain.ad. The image grid
 * can reuse that ad.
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

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.obladex.mediachooser.BucketEntry;
import com.obladex.mediachooser.MediaModel;
import com.obladex.mediachooser.async.ImageLoadAsync;
import com.obladex.mediachooser.async.MediaAsync;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from mBucketEntryList. Entries whose flag is true are ad entries that carry their own
 * view; all the others are bucket rows bound through ViewHolder.
 */
public class BucketGridAdapter extends ArrayAdapter<BucketEntry> {
    /**
     * The ad whose view is now in the list; addNativeAd unregisters it before it puts in a new
     * one.
     */
    private NativeAd ad;
    /**
     * Replaced by a new instance each time a bucket is opened through setAdapter.
     */
    GridViewAdapter mImageAdapter;
    /**
     * The same list is passed to super, and getCount and getItem read it directly, so adds and
     * removes here show in the grid after notifyDataSetChanged.
     */
    private ArrayList<BucketEntry> mBucketEntryList;
    private NavigationActivity mContext;
    /**
     * Screen width in pixels, read again whenever a row is inflated; half of it is the thumbnail's
     * side and the size asked of the image loader.
     */
    private int mWidth;
    private boolean mIsFromVideo;
    /**
     * Labels in the grid's parent layout, looked up again on every inflate; the checkbox handler
     * writes the total size and the photo count into them.
     */
    TextView image_selected, total_select_info;
    LayoutInflater viewInflater;
    /**
     * Per-image selected flags for the bucket last opened, indexed like the model list built in
     * setAdapter.
     */
    boolean[] thumbnailsselectionimage;
    int numberofitems = 0;
    /**
     * Bucket id of the last bucket opened by a frame click.
     */
    int BucketId = 0;

    public BucketGridAdapter(NavigationActivity context, int textViewResourceId, ArrayList<BucketEntry> categories,
                             boolean isFromVideo) {
        super(context, textViewResourceId, categories);
        mBucketEntryList = categories;
        mContext = context;
        mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return mBucketEntryList.size();
    }

    public BucketEntry getItem(int position) {
        return mBucketEntryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView imageView;
        CheckedTextView chkbox;
        TextView nameTextView;

    }

    /**
     * Only the first entry whose name equals MediaChooserConstants.folderName gets the new
     * thumbnail url, because of the break; if none matches, a new entry goes in at the front.
     */
    public void addLatestEntry(String url) {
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
            // Bucket id 0 and flag false, so getView binds it as an ordinary bucket row.
            BucketEntry latestBucketEntry = new BucketEntry(0, MediaChooserConstants.folderName, url, false);
            mBucketEntryList.add(0, latestBucketEntry);
        }

    }

    /**
     * Uses binary units of 1024. For example, 500 gives "500 Byte", 1536 gives 1536/1024 = 1.5,
     * shown as "1.50 KB", and exactly 1024 gives "1 KB" instead of "1.00 KB".
     */
    public String setBytes(long size_file) {
        String ret_str = "";
        DecimalFormat df = new DecimalFormat("0.00");
        if (size_file < 1024) {
            ret_str = size_file + " Byte";
        } else if (size_file < 1024 * 1024) {
            if (size_file == 1024)
                ret_str = "1 KB";
            else {
                // Dividing by the double 1024. keeps the fraction; long division would cut 1536
                // down to 1.
                float kb = (float) (size_file / 1024.);
                ret_str = df.format(kb) + " KB";
            }
        } else if (size_file < 1024 * 1024 * 1024) {
            if (size_file == 1024 * 1024)
                ret_str = "1 MB";
            else {
                float mb = (float) (size_file / (1024. * 1024.));
                ret_str = df.format(mb) + " MB";
            }
        } else {
            // Everything from 1 GB up ends here. For example, 3221225472 bytes gives 3.0, shown as
            // "3.00 GB".
            if (size_file == 1024 * 1024 * 1024)
                ret_str = "1 GB";
            else {
                float gb = (float) (size_file / (1024. * 1024. * 1024.));
                ret_str = df.format(gb) + " GB";
            }
        }
        return ret_str;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An ad entry's prebuilt view is returned as it is, with no holder, no thumbnail load and
        // no listeners.
        if (mBucketEntryList.get(position).getFlag()) {
            return (View) mBucketEntryList.get(position).getObj();
        } else {
            final ViewHolder holder;
            FrameLayout frame;
            // A view is only reused when it is a RelativeLayout that carries a holder tag. A null
            // view, an untagged view or a view of another type is replaced by a newly inflated
            // row.
            if (convertView == null) {
                mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
                holder.nameTextView = (TextView) convertView
                        .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);

                // The info labels are in the grid's parent, not in the row, so they are found from
                // parent.getParent().
                final View v = (View) parent.getParent();
                image_selected = (TextView) v.findViewById(R.id.iinfo);
                total_select_info = (TextView) v.findViewById(R.id.tinfo);

                // The click target is the thumbnail's parent, and the cast at the layout params
                // below also needs that parent to be a FrameLayout.
                frame = (FrameLayout) holder.imageView.getParent();

                convertView.setTag(holder);
            } else {
                if (convertView instanceof RelativeLayout) {
                    if(convertView.getTag()!=null)
                    {
                        holder = (ViewHolder)convertView.getTag();
                        frame = (FrameLayout) holder.imageView.getParent();
                    }
                    else {
                        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                        convertView = viewInflater.inflate(R.layout.view_grid_bucket_item_media_chooser,
                                parent, false);
                        holder = new ViewHolder();

                        holder.imageView = (ImageView) convertView
                                .findViewById(R.id.imageViewFromMediaChooserBucketRowView);
                        holder.nameTextView = (TextView) convertView
                                .findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                        holder.chkbox = (CheckedTextView) convertView.findViewById(R.id.checkBoxbucket);

                        final View v = (View) parent.getParent();
                        image_selected = (TextView) v.findViewById(R.id.iinfo);
                        total_select_info = (TextView) v.findViewById(R.id.tinfo);
                        frame = (FrameLayout) holder.imageView.getParent();

                        convertView.setTag(holder);
                    }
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

                    final View v = (View) parent.getParent();
                    image_selected = (TextView) v.findViewById(R.id.iinfo);
                    total_select_info = (TextView) v.findViewById(R.id.tinfo);
                    frame = (FrameLayout) holder.imageView.getParent();

                    convertView.setTag(holder);
                }
            }

            // Makes the thumbnail square at half the screen width; a 1080 px wide screen gives 540
            // by 540.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.width = mWidth / 2;
            params.height = mWidth / 2;
            holder.imageView.setLayoutParams(params);

            // The listener is set again on every bind so it captures this position and holder, not
            // those of the row the view showed before.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bucket in the image grid, then shows its name as the current path
                    // and sets the activity's flag_isshowallbucekets to 0.
                    initPhoneImages(holder.nameTextView.getText().toString(),
                            mBucketEntryList.get(position).bucketId);
                    mContext.currentPath.setText(holder.nameTextView.getText());
                    mContext.flag_isshowallbucekets = 0;
                    BucketId = mBucketEntryList.get(position).bucketId;
                }
            });

            // A thumbnail load for the entry's bucketUrl starts on every bind, on MediaAsync's
            // shared pool.
            ImageLoadAsync loadAsync = new ImageLoadAsync(mContext, holder.imageView, mWidth / 2);
            loadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR,
                    mBucketEntryList.get(position).bucketUrl);
            // Whether the bucket is added or removed depends on imageBucketList holding its id,
            // not on the checkbox's current state.
            holder.chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectImagelocation = holder.nameTextView.getText().toString();
                    // The bucket name is bound as the ? argument; the integer id is joined into
                    // the selection text.
                    String selectconditionimage = "bucket_display_name = ? And bucket_id = " + mBucketEntryList.get(position).bucketId;
                    String[] project = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                    // Rows come back newest first by DATE_TAKEN.
                    Cursor c = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, project, selectconditionimage, new String[]{selectImagelocation}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    if (!mContext.imageBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                        holder.chkbox.setChecked(true);
                        Log.i("BucketGridAdapter", "chkBoxif=" + v.isSelected());
                        for (int j = 0; j < c.getCount(); j++) {
                            c.moveToPosition(j);
                            File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                            // A path already in imageuri is not added again, so its size is never
                            // counted twice in total_file_size.
                            if (!mContext.imageuri.contains(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)))) {
                                mContext.imageuri.add(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                                // total_file_size is static and is shared by every place that
                                // changes the selection.
                                NavigationActivity.total_file_size += f.length();
                            }
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));
                        // The singular form covers 0 and 1: "0 Photo", "1 Photo", "2 Photos".
                        if (NavigationActivity.navigation.imageuri.size() <= 1)
                            image_selected.setText(NavigationActivity.navigation.imageuri.size() + " Photo");
                        else
                            image_selected.setText(NavigationActivity.navigation.imageuri.size() + " Photos");
                        mContext.imageBucketList.add(mBucketEntryList.get(position).bucketId);
                    } else {
                        holder.chkbox.setChecked(false);
                        Log.i("BucketGridAdapter", "chkBoxelse=" + v.isSelected());
                        for (int j = 0; j < c.getCount(); j++) {
                            c.moveToPosition(j);
                            File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                            // Every path of the bucket found in imageuri is removed and its size
                            // subtracted, even a path that was picked some other way.
                            if (mContext.imageuri.contains(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)))) {
                                NavigationActivity.total_file_size -= f.length();
                                mContext.imageuri.remove(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));

                            }
                        }
                        total_select_info.setText(setBytes(NavigationActivity.total_file_size));
                        if (NavigationActivity.navigation.imageuri.size() <= 1)
                            image_selected.setText(NavigationActivity.navigation.imageuri.size() + " Photo");
                        else
                            image_selected.setText(NavigationActivity.navigation.imageuri.size() + " Photos");
                        // remove gets the position from indexOf, so the int bucket id is never
                        // itself read as a list index.
                        mContext.imageBucketList.remove(mContext.imageBucketList.indexOf(mBucketEntryList.get(position).bucketId));
                    }
                    // The cursor is closed after either branch.
                    c.close();
                }
            });

            // The check state is rebuilt from imageBucketList, so a reused row never keeps the
            // check of the bucket it showed before.
            holder.nameTextView.setText(mBucketEntryList.get(position).bucketName);
            if (mContext.imageBucketList.contains(mBucketEntryList.get(position).bucketId))
                holder.chkbox.setChecked(true);
            else
                holder.chkbox.setChecked(false);
            return convertView;
        }
    }

    /**
     * The cursor is stored in the activity's imagecursor, which setAdapter also reads. Any
     * exception is printed and the image grid keeps its old adapter.
     */
    private void initPhoneImages(String name, int bucketid) {
        try {
            String selectcondtion = "bucket_display_name = ? And bucket_id = " + bucketid;
            String[] project = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            mContext.imagecursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, project, selectcondtion, new String[]{name}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            setAdapter(mContext.imagecursor, name, bucketid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one unselected MediaModel per cursor row in cursor order, marks the paths already in
     * imageuri, and puts a new adapter into the activity's image grid. An empty bucket changes
     * nothing.
     */
    private void setAdapter(Cursor imagecursor, String name, int bucketid) {
        if (imagecursor.getCount() > 0) {
            ArrayList<MediaModel> mGalleryModelList = new ArrayList<MediaModel>();
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                MediaModel mediaModel = new MediaModel(imagecursor.getString(dataColumnIndex).toString(), false);
                mGalleryModelList.add(mediaModel);
            }
            // mContext.imagecursor is the same cursor passed in by initPhoneImages, so the array
            // has one slot per image.
            thumbnailsselectionimage = new boolean[mContext.imagecursor.getCount()];
            for (int i = 0; i < mContext.imagecursor.getCount(); i++) {
                if (mContext.imageuri.contains(mGalleryModelList.get(i).url)) {
                    thumbnailsselectionimage[i] = true;
                    // numberofitems is a field and is never reset here, so it keeps counting
                    // across calls; the ad branch below counts the matches again from zero.
                    numberofitems++;
                }
            }
            mImageAdapter = new GridViewAdapter(mContext, 0, mGalleryModelList, false, this, name, bucketid);
            mContext.imagegrid.setAdapter(mImageAdapter);
            // An ad goes into the image grid only when the purchased flag is off, a network is
            // connected, the inside-bucket setting is on and an ad is already cached.
            if(!FileTransferMain.fileTransferMain.settings.getPurchasedFlag() && isOnline()) {
                if (FileTransferMain.fileTransferMain.settings.get_navigationImg_native_ads_Inside_Bucket())   // add nativeAd in fileGridview
                {
                    if(FileTransferMain.ad!=null){
                        mImageAdapter.addNativeAd(FileTransferMain.ad);// for gridView
                        // The selection array gets one extra slot because the image grid now holds
                        // one more item, the ad; the selected flags and count are recomputed over
                        // the grid's rows.
                        thumbnailsselectionimage = new boolean[mContext.imagecursor.getCount() + 1];
                        numberofitems = 0;
                        for (int i = 0; i < mGalleryModelList.size(); i++) {
                            if (mContext.imageuri.contains(mGalleryModelList.get(i).url)) {
                                thumbnailsselectionimage[i] = true;
                                numberofitems++;
                            }
                        }
                    }

                }
            }

        }

    }

    /**
     * Ads with neither a title nor a call to action are ignored. Only one ad entry is kept: the
     * old one is unregistered and removed from the list before the new one goes in at AD_INDEX.
     */
    public synchronized void addNativeAd(NativeAd ad) {
        if (ad == null || (ad.getAdTitle() == null && ad.getAdCallToAction() == null))
            return;
        View nativeAdView;
        if (this.ad != null) {
            // Deregister previous native ad.
            this.ad.unregisterView();
            // The old ad entry is found by its flag, since addLatestEntry may have shifted it
            // away from AD_INDEX.
            for (int i = mBucketEntryList.size() - 1; i >= 0; i--)
                if (mBucketEntryList.get(i).getFlag())
                    mBucketEntryList.remove(i);
            this.ad = null;
            notifyDataSetChanged(); // to refresh list
        }
        // The ad is cached statically so that setAdapter can later put it into the image grid too.
        FileTransferMain.ad = ad;
        nativeAdView = viewInflater.inflate(R.layout.ad_unit_new, null);
        inflateAdGalleryNew(ad, nativeAdView, mContext);//call for adapter of gridview

        // The list must already hold at least FileTransferMain.AD_INDEX entries, or ArrayList.add
        // throws IndexOutOfBoundsException.
        mBucketEntryList.add(FileTransferMain.AD_INDEX, new BucketEntry(nativeAdView, true));
        this.ad = ad;

        notifyDataSetChanged();
    }

    /**
     * Fills the ad layout and sizes it from the shorter screen side s. The icon is s/3 minus 20
     * dp; the container is s/2 wide and s/2 plus 30 dp tall. With s = 1080 and density 3, the icon
     * is 360 - 60 = 300 px and the container is 540 by 630 px.
     */
    public static void inflateAdGalleryNew(NativeAd nativeAd, View adView, Context context) {

        LinearLayout adClikView;
        ImageView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdCallToAction;
        adClikView=(LinearLayout) adView.findViewById(R.id.adUnitnew);
        nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        nativeAdCallToAction = (TextView) adView.findViewById(R.id.nativeAdCallToAction);
        final RelativeLayout adChoiceLayout = (RelativeLayout) adView.findViewById(
                R.id.adChoiceView);
        // A new choices view is added to adChoiceLayout on each call, next to any it already
        // holds.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoiceLayout.addView(adChoicesView);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());

        setBitmap(nativeAd, nativeAdIcon);

        nativeAdIcon.getLayoutParams().width = (getDimension() / 3) - dpToPx(20);
        nativeAdIcon.getLayoutParams().height = (getDimension() / 3) - dpToPx(20);
        adClikView.getLayoutParams().width = getDimension() / 2;
        adClikView.getLayoutParams().height = (getDimension() / 2) + dpToPx(30);
        // Register the view with the native ad; only the call to action is clickable
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }
    /**
     * Same binding as inflateAdGalleryNew, but the call to action is a Button, the icon keeps its
     * layout size and no choices view is added.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        LinearLayout adClikView;
        ImageView nativeAdIcon;
        TextView nativeAdTitle;
        Button nativeAdCallToAction;
        adClikView=(LinearLayout) adView.findViewById(R.id.adUnitnew);
        nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());

        setBitmap(nativeAd, nativeAdIcon);

        adClikView.getLayoutParams().width = (getDimension() / 2);
        adClikView.getLayoutParams().height = (getDimension() / 2)+ dpToPx(30);
        // Register the view with the native ad; only the call to action is clickable
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, clickableViews);
    }

    /**
     * This turns dp into pixels: at density 2.0, 20 dp -> (int)(40 + 0.5) = 40
     * px, with the 0.5 rounding to nearest.
     */
    public static int dpToPx(int input) {
        float scale = NavigationActivity.navigation.getResources().getDisplayMetrics().density;
        return (int) (input * scale + 0.5f);
    }

    /**
     * Fetches the ad icon off the main thread; an exception there leaves the result null.
     * downloadAndDisplayImage is then called on the main thread in onPostExecute.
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
     * Returns the shorter side of the default display, so sizes built from it are the same in
     * portrait and landscape; 1080 by 1920 gives 1080.
     */
    @SuppressLint("NewApi")
    private static int getDimension() {
        Display display = NavigationActivity.navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width;
        int height;
        display.getSize(size);
        width = size.x;
        height = size.y;
        return width > height ? height : width;
    }
    /**
     * Gives false when FileTransferMain.fileTransferMain is null or when there is no connected
     * active network.
     */
    private boolean isOnline() {
        boolean isInternetConnected = false;
        if (FileTransferMain.fileTransferMain != null) {
            ConnectivityManager cm = (ConnectivityManager) FileTransferMain.fileTransferMain
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isInternetConnected = true;
            }
        }
        return isInternetConnected;
    }
}
