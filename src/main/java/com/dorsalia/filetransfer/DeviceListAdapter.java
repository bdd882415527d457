/*
 * Shows one row per connected device and ties each row's widgets to that device's send and receive
 * progress state. getView stores the row's views in a ViewHolder6 and points the position's
 * DownloadInfo and DownloadInfoReceive entries at them, so background threads find the current
 * widgets through those entries rather than through the row. The static device, downloadinfo,
 * downloadinfoReceive and receive-flag lists in NavigationActivity are read and pruned by the same
 * index, so they must keep the same length and order. The first getView while the shared flag is 0
 * starts a once-per-second watcher that drops dead devices; a row whose receive flag is 0 starts a
 * receive-progress watcher; and the send button starts a send and its own progress thread.
 */
package com.dorsalia.filetransfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;

public class DeviceListAdapter extends BaseAdapter {
    /**
     * Taken from the activity's LAYOUT_INFLATER_SERVICE in the constructor and used to inflate
     * each new row.
     */
    private LayoutInflater mInflater;
    /**
     * The activity whose selection lists (audiouri, videouri, imageuri, apkuri, folderuri) and
     * settings the send button reads, and on which progress updates are posted with runOnUiThread.
     */
    NavigationActivity main;
    long mProgressStatus=0;
    long getlength=0;
    public DeviceListAdapter(NavigationActivity ma) {
        main=ma;
        mInflater=(LayoutInflater)ma.getSystemService(ma.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count follows the static device list, so a removal there shows up at the next
        // redraw, such as the DeviceView call posted by the watcher.
        return NavigationActivity.device.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not a device; callers read the device from
        // NavigationActivity.device by that index.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Per-row cache of widget references, stored as the row's tag, plus the DownloadInfo and
     * DownloadInfoReceive the row is bound to right now, so a recycled row can detach them before
     * it is rebound.
     */
    private static class ViewHolder6 {
        TextView textView,send_filename,receive_filename,send_percent,receive_percent;
        Button close_url,close_receive,close_send,send_btn;
        DownloadInfo info;
        DownloadInfoReceive infoReceive;
        ProgressBar progressBar_send,progressBar_receive;
        ImageView receive_image,send_image;
    }
    /**
     * Formats a byte count in steps of 1024 with two decimals; for example 1536 gives 1536 /
     * 1024.0 = 1.5, printed as "1.50 KB". The exact powers 1024, 1048576 and 1073741824 return "1
     * KB", "1 MB" and "1 GB" without decimals. Values under 1024, including zero and negatives,
     * take the first branch, as in "0 Byte". Every branch sets ret_str, so null is never returned.
     */
    public String setBytes(long size_file)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        String ret_str=null;
        if (size_file < 1024) {
            ret_str= size_file + " Byte";
        } else if (size_file < 1024 * 1024) {
            if(size_file==1024)
            {
                ret_str="1 KB";
            }
            else
            {
                float x=(float)(size_file / 1024.0);
                ret_str= df.format(x) + " KB";
            }
        } else if (size_file < 1024 * 1024 * 1024) {
            if(size_file==1048576)
            {
                ret_str="1 MB";
            }
            else
            {
                float c=(float)(size_file / (1048576.0));
                ret_str= df.format(c) + " MB";
            }

        } else {
            if(size_file==1073741824)
            {
                ret_str="1 GB";
            }
            else
            {
                // Everything at or above 1073741824 lands here; for example 3221225472 bytes gives
                // 3.00 GB.
                float c=(float)(size_file / (1073741824.0));
                ret_str= df.format(c) + " GB";
            }

        }
        return ret_str;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder6 holder = null;
        LinearLayout layout=null;
        LinearLayout linearv=null;
        RelativeLayout device_relay=null;
        // For a fresh row the widgets are looked up once and kept in the holder. holder.info and
        // holder.infoReceive stay null until the shared binding below sets them, and the recycled
        // branch depends on that earlier call having set them.
        if (convertView==null) {
            holder = new ViewHolder6();
            convertView = mInflater.inflate(R.layout.device_adapter, null);
            holder.textView=(TextView)convertView.findViewById(R.id.url);
            device_relay=(RelativeLayout)convertView.findViewById(R.id.device_relay);
            holder.send_image=(ImageView)convertView.findViewById(R.id.send_image);
            holder.receive_image=(ImageView)convertView.findViewById(R.id.receive_image);
            holder.progressBar_send=(ProgressBar)convertView.findViewById(R.id.progressBar1);
            holder.progressBar_receive=(ProgressBar)convertView.findViewById(R.id.progressBar3);
            holder.send_filename=(TextView)convertView.findViewById(R.id.send_filename);
            holder.receive_filename=(TextView)convertView.findViewById(R.id.receive_filename);
            holder.send_percent=(TextView)convertView.findViewById(R.id.cancel_send);
            holder.receive_percent=(TextView)convertView.findViewById(R.id.receive_cancel);
            holder.send_btn=(Button)convertView.findViewById(R.id.send_btn);
            holder.close_url=(Button)convertView.findViewById(R.id.cancel_url);
            // The tag lets later calls that get this view as convertView recover the same holder.
            convertView.setTag(holder);
            // linearv is the layout that holds device_relay; below it gets the white background
            // and is handed to the send info through setLinearLayout.
            linearv=(LinearLayout)device_relay.getParent();
            View parent1=(View)parent.getParent();
            layout=(LinearLayout)convertView.findViewById(R.id.adapterlinear);

        } else {
            holder = (ViewHolder6) convertView.getTag();
            device_relay=(RelativeLayout)convertView.findViewById(R.id.device_relay);
            linearv=(LinearLayout)device_relay.getParent();
            layout=(LinearLayout)convertView.findViewById(R.id.adapterlinear);
            // The old send and receive infos drop their progress bars before the holder is pointed
            // at this position's entries. This keeps two rows from driving the same recycled widgets.
            holder.info.setProgressBar_send(null);
            holder.infoReceive.setProgressBar_receive(null);
            // The position's entries now point at this row's bars, name and percent views and send
            // button; the shared binding below sets them again and also attaches the receive
            // file-name view.
            holder.info=NavigationActivity.downloadinfo.get(position);
            holder.infoReceive=NavigationActivity.downloadinfoReceive.get(position);
            holder.info.setProgressBar_send(holder.progressBar_send);
            holder.info.setFileName_TextView_send(holder.send_filename);
            holder.info.setPercent_and_total_textview(holder.send_percent);
            holder.info.setSend_button(holder.send_btn);
            holder.infoReceive.setPercent_and_size_textview(holder.receive_percent);
            holder.infoReceive.setProgressBar_send(holder.progressBar_receive);
            holder.infoReceive.setFileName_TextView_send(holder.receive_filename);

        }

        // Every row is reset to white, whether it is new or recycled.
        linearv.setBackgroundColor(Color.WHITE);
        holder.textView.setText(NavigationActivity.device.get(position).getIp());
        // This binding runs in both branches. From here on, background threads reach this row's
        // widgets only through downloadinfo.get(position) and downloadinfoReceive.get(position).
        holder.info=NavigationActivity.downloadinfo.get(position);
        holder.info.setLinearLayout(linearv);
        holder.info.setPercent_and_total_textview(holder.send_percent);
        holder.info.setProgressBar_send(holder.progressBar_send);
        holder.info.setFileName_TextView_send(holder.send_filename);
        holder.info.setSend_button(holder.send_btn);
        holder.infoReceive=NavigationActivity.downloadinfoReceive.get(position);


        // The receive info gets its own bar, file-name view and percent-and-size view; the receive
        // progress thread reads them back by position on every update.
        holder.infoReceive.setProgressBar_receive(holder.progressBar_receive);
        holder.infoReceive.setFileName_TextView_receive(holder.receive_filename);
        holder.infoReceive.setPercent_and_size_textview(holder.receive_percent);

        // single background watcher that drops closed connections and refreshes the device list
        if(NavigationActivity.flag_for_single_thread_create_for_check_number_of_device==0)
        {
            // Only one watcher is started; the shared flag is set to 1 here, before the next row is
            // drawn, and the loop runs for as long as that flag stays 1, waking once per second.
            NavigationActivity.flag_for_single_thread_create_for_check_number_of_device=1;
            Thread t=new Thread(new Runnable() {
                // The removal pass sets this and reads it after its loop. It belongs to the outer
                // Runnable, so every pass shares it, and it goes back to 0 once a redraw has been
                // posted.
                int flag_for_list_of_device=0;
                @Override
                public void run() {
                    while (NavigationActivity.flag_for_single_thread_create_for_check_number_of_device==1)
                    {
                        // The pass runs on the UI thread, where the adapter reads these lists by
                        // position, so no row is drawn from lists changed halfway.
                        NavigationActivity.navigation.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // A device is dropped when it has no receiver thread or when its
                        // receiver's socket is closed. The same index i is removed from the four
                        // parallel lists so they stay aligned: device by object, the other three
                        // by index.
                        for(int i=0;i<NavigationActivity.device.size();i++)
                        {
                            if( NavigationActivity.device.get(i).getReceiverThread()==null)
                            {
                                NavigationActivity.device.remove(NavigationActivity.device.get(i));
                                NavigationActivity.flag_for_single_thread_create_for_receiving.remove(i);
                                NavigationActivity.downloadinfo.remove(i);
                                NavigationActivity.downloadinfoReceive.remove(i);
                                flag_for_list_of_device=1;
                            }else if(NavigationActivity.device.get(i).getReceiverThread().socket.isClosed())
                            {
                                NavigationActivity.device.remove(NavigationActivity.device.get(i));
                                NavigationActivity.flag_for_single_thread_create_for_receiving.remove(i);
                                NavigationActivity.downloadinfo.remove(i);
                                NavigationActivity.downloadinfoReceive.remove(i);
                                flag_for_list_of_device=1;
                            }
                        }

                        // The redraw is posted as a separate UI task, so DeviceView runs after
                        // this pass has finished, and only when at least one device was dropped.
                        if(flag_for_list_of_device==1)
                        {
                            NavigationActivity.navigation.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NavigationActivity.navigation.DeviceView();
                                    if(FileTransferMain.flag_for_show_log==1)
                                        Log.i("device list adapter", "for checke deevice");
                                }
                            });
                            flag_for_list_of_device=0;
                        }
                            }
                        });
                        // The loop posts one pass each second; a pass that has not yet run does
                        // not hold back the next post.
                        try
                        {
                            Thread.sleep(1000);
                        }catch (InterruptedException e)
                        {
                            // An interrupt is only logged; the loop keeps going while the shared
                            // flag is 1.
                            e.printStackTrace();
                        }
                    }
                }
            });
            t.start();
        }
        try
        {
            if(FileTransferMain.flag_for_show_log==1)
                Log.i("device list adapter", "falg="+String.valueOf(NavigationActivity.flag_for_single_thread_create_for_receiving.get(position)));

            // one receive-progress watcher per device row
            if(NavigationActivity.flag_for_single_thread_create_for_receiving.get(position)==0)
            {
                // Receive watcher: polls every 30 ms while this position's device has a receiver
                // thread. When the receiver reports a start, it sizes the bar, runs a progress
                // thread, waits for that thread and then resets for the next transfer.
                Thread t1=new Thread(new Runnable() {
                    // 0 while waiting for a transfer to start and 1 while one is being handled;
                    // together with getReceivingStart()==1 it makes each start handled once.
                    int make_thread=0;
                    long unit_of_progress=0;
                    long fileSize=0;
                    @Override
                    public void run() {
                        try
                        {
                            while(NavigationActivity.device.get(position).getReceiverThread()!=null)
                            {
                                if(make_thread==0&&NavigationActivity.device.get(position).getReceiverThread().getReceivingStart()==1)
                                {

                                    NavigationActivity.downloadinfoReceive.get(position).getProgressBar_receive().setMax(100);
                                    ReceiverThread r= NavigationActivity.device.get(position).getReceiverThread();
                                    make_thread=1;
                                    fileSize=r.getFileSize();
                                    if(fileSize!=0)
                                    {
                                        NavigationActivity.downloadinfoReceive.get(position).setFileSize(fileSize);

                                        // One percent of the file in bytes: a 250000-byte file
                                        // gives 2500, so 125000 bytes received gives a count of
                                        // 50. A file under 100 bytes gives 0, and the check below
                                        // then skips the progress thread, which would otherwise
                                        // divide by zero.
                                        unit_of_progress = fileSize / 100;
                                        NavigationActivity.downloadinfoReceive.get(position).setUnit_of_progress(unit_of_progress);

                                        if(unit_of_progress!=0)
                                        {
                                            // Progress thread: it sets count from the receiver's
                                            // getFileReceivingInfo() divided by the stored unit,
                                            // about every 30 ms (two 15 ms sleeps), and posts a UI
                                            // update each time. Any exception, such as the
                                            // receiver thread becoming null, ends the loop.
                                            Thread pro = new Thread(new Runnable() {
                                                // The posted UI runnables read count and flag. flag
                                                // makes the completion toast and the two settings
                                                // counters fire once, since several posted updates
                                                // can see count at or above 100.
                                                int count=0;
                                                int flag=0;
                                                String total_size=setBytes(NavigationActivity.downloadinfoReceive.get(position).getFileSize());
                                                @Override
                                                public void run()
                                                {
                                                    NavigationActivity.downloadinfoReceive.get(position).setDownloadState(DownloadInfoReceive.DownloadStateReceive.DOWNLOADING);

                                                    while (count < 100) {
                                                        try {
                                                            Thread.sleep(15);
                                                            // Integer division can push count past 100: a
                                                            // 150-byte file has unit 1 and ends at count 150.
                                                            // The loop stops at 100 or more, and the completion
                                                            // branch prints "100 %" regardless.
                                                            count =(int)( NavigationActivity.device.get(position).getReceiverThread().getFileReceivingInfo() / NavigationActivity.downloadinfoReceive.get(position).getUnit_of_progress());
                                                            NavigationActivity.downloadinfoReceive.get(position).setFileName(NavigationActivity.device.get(position).getReceiverThread().getFileName());
                                                            Thread.sleep(15);

                                                        } catch (Exception e) {

                                                            e.printStackTrace();
                                                            break;
                                                        }
                                                        main.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    ProgressBar bar = NavigationActivity.downloadinfoReceive.get(position).getProgressBar_receive();
                                                                    // The bar is null when this entry's widgets were
                                                                    // detached because its row was recycled for another
                                                                    // position; the update is then skipped.
                                                                    if (bar != null) {
                                                                        bar.setProgress(count);
                                                                        bar.invalidate();
                                                                        NavigationActivity.downloadinfoReceive.get(position).getFileName_TextView_receive().setText(NavigationActivity.device.get(position).getReceiverThread().getFileName());
                                                                        NavigationActivity.downloadinfoReceive.get(position).getPercent_and_size_textview().setText(count + " %\n" + setBytes(NavigationActivity.downloadinfoReceive.get(position).getFileSize()));

                                                                        if (count >= 100&&flag==0) {
                                                                            NavigationActivity.downloadinfoReceive.get(position).getPercent_and_size_textview().setText("100 %\n" + setBytes(NavigationActivity.downloadinfoReceive.get(position).getFileSize()));
                                                                            Toast.makeText(NavigationActivity.navigation, "Received data successfully ", Toast.LENGTH_SHORT).show();

                                                                            // Completion adds one to the received count and one
                                                                            // to the combined send/receive total in settings.
                                                                            // The send button checks that combined total against
                                                                            // its limit.
                                                                            NavigationActivity.navigation.settings.setRateReceive((NavigationActivity.navigation.settings.getRateReceive()+1));
                                                                            NavigationActivity.navigation.settings.setTotalSendReceive(NavigationActivity.navigation.settings.getTotalSendReceive()+1);
                                                                            flag=1;
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                    }

                                                }
                                            });
                                            pro.start();
                                            try {
                                                // join blocks this watcher until the progress thread
                                                // ends, so a new start is not picked up while a
                                                // transfer is still being shown.
                                                pro.join();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Reset so that the next getReceivingStart()==1 opens a new
                                    // pass; the receiver's flag_for_receiving_start is also
                                    // cleared. This runs even when fileSize or the unit came out
                                    // as 0.
                                    make_thread=0;
                                    NavigationActivity.device.get(position).getReceiverThread().flag_for_receiving_start=0;

                                }
                                unit_of_progress=0;
                                fileSize=0;

                                // Between checks the file size and unit are cleared, so every pass
                                // reads them fresh from the receiver.
                                Thread.sleep(30);
                            }
                        }catch (Exception e)
                        {
                            // Any exception ends this watcher, for example when position is no
                            // longer inside the device list. It is logged only when logging is on.
                            if(FileTransferMain.flag_for_show_log==1)
                            {
                                Log.i("Device list Adapter", "Exception in receiver");
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // marked before the row can be drawn again, so no second watcher starts for it
                NavigationActivity.flag_for_single_thread_create_for_receiving.set(position,1);
                t1.start();
            }
        }catch (Exception e)
        {
            Log.i("DeviceListAdapter","Exception in receiing progressbar");
            e.printStackTrace();
        }
        holder.info.getSend_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // A send goes ahead only if at least one of the five selection lists has
                    // entries and the total selected size is nonzero; the inner check picks which
                    // of the two messages to show.
                    if((main.audiouri.size()==0&&main.videouri.size()==0&&main.imageuri.size()==0&&main.apkuri.size()==0&&main.folderuri.size()==0)||NavigationActivity.total_file_size==0)
                    {
                        if(((main.audiouri.size()==0&&main.videouri.size()==0&&main.imageuri.size()==0&&main.apkuri.size()==0&&main.folderuri.size()==0)))
                        {
                            Toast.makeText(NavigationActivity.navigation, "You have not selected any file for sending. Pl. select and then send.", Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(NavigationActivity.navigation, "It seems you have selected a file of zero bytes OR its corrupted. Pl check and retry.", Toast.LENGTH_LONG).show();
                        }

                    }else
                    {
                        Log.i("Device listAdapter",main.settings.get_inapp_flag_numfilereceived()+"Device listAdapter= position=="+position+"  "+(main.settings.getTotalSendReceive()>=main.settings.get_inapp_flag_numfilereceived_counter_parse()));
                        // Sending is allowed if any of these holds: this is the first row while
                        // the num-files in-app flag is off; the purchased flag is set; both in-app
                        // flags are off; both app counters are under their _parse limits; or the
                        // user type is not 2. Otherwise the upgrade dialog is shown.
                        if((position==0&&!main.settings.get_inapp_flag_numfilereceived())||main.settings.getPurchasedFlag()||(!main.settings.get_inapp_flag_multiplesend()&&!main.settings.get_inapp_flag_numfilereceived())||(main.settings.get_inapp_flag_multiplesend_counter_app()<main.settings.get_inapp_flag_multiplesend_counter_parse()&&main.settings.getTotalSendReceive()<main.settings.get_inapp_flag_numfilereceived_counter_parse())||main.settings.getUserType()!=2)
                        {
                            // Only sends to rows after the first count toward the multiple-send
                            // counter.
                            if(position!=0)
                                main.settings.set_inapp_flag_multiplesend_counter_app(main.settings.get_inapp_flag_multiplesend_counter_app()+1);

                            // The button stays disabled until the send progress reaches 100 or the
                            // send fails.
                            NavigationActivity.downloadinfo.get(position).getSend_button().setEnabled(false);
                            // The current selections are handed to this device's sender thread.
                            // assignVariable and the cleared close flag then prepare the pass
                            // whose total length is awaited below.
                            NavigationActivity.device.get(position).getThread().copyList(main.audiouri,main.videouri,main.imageuri,main.apkuri);
                            NavigationActivity.device.get(position).getThread().copyDirectory(main.folderuri);
                            NavigationActivity.device.get(position).getThread().assignVariable();
                            NavigationActivity.device.get(position).getThread().flag_for_sending_data_close=0;

                            // wait until the sender thread has computed the total length
                            try
                            {
                                // This busy-waits on the calling (UI) thread, polling every 15 ms
                                // until the sender reports that it has computed the total length.
                                // Reading getTotalFileLength() any earlier would return an
                                // incomplete value. The sender reports it only in a pass with
                                // something to send, so with nothing left (every picked file gone)
                                // or a closed connection the send fails instead of waiting forever.
                                SenderThread sender=NavigationActivity.device.get(position).getThread();
                                while(sender.flag_wait_for_total_length!=1)
                                {
                                    // The IOException is not caught by the InterruptedException
                                    // handler. It reaches the outer catch, which enables the
                                    // button again and shows the failure toast.
                                    if((sender.socket.isClosed()||(sender.queue.isEmpty()&&sender.folder.isEmpty()))&&sender.flag_wait_for_total_length!=1)
                                        throw new IOException("nothing will be sent");
                                    Thread.sleep(15);
                                }
                            }catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            NavigationActivity.downloadinfo.get(position).getProgressBar_send().setMax(100);

                            // Read only after the wait above has seen flag_wait_for_total_length
                            // set to 1.
                            final long fileSendinginfo=NavigationActivity.device.get(position).getThread().getTotalFileLength();
                            NavigationActivity.downloadinfo.get(position).setFileSize(fileSendinginfo);
                            // The same one-percent unit as on the receive side is used here. A
                            // total under 100 bytes gives 0, and no progress display is started;
                            // the send button is then enabled again at once.
                            final long unit_of_progress = fileSendinginfo / 100;
                            if(FileTransferMain.flag_for_show_log==1) Log.i("fileSending info="+fileSendinginfo,"unit of progress="+unit_of_progress);

                            if(unit_of_progress!=0)
                            {
                                // Send progress thread: it polls the sender's getFileSendingInfo()
                                // every 15 ms and posts the same UI runnable each time. count is
                                // bytes sent divided by the unit; a total of 10000000 gives a unit
                                // of 100000, and 4250000 bytes sent gives 42.
                                new Thread(new Runnable() {
                                    int count=0;
                                    int flag=0;
                                    // Formatted once, when the thread object is built, from the
                                    // size stored a few lines above.
                                    String total_size=setBytes(NavigationActivity.downloadinfo.get(position).getFileSize());
                                    @Override
                                    public void run() {
                                        NavigationActivity.downloadinfo.get(position).setDownloadState(DownloadInfo.DownloadState.DOWNLOADING);
                                        Runnable run_on_ui_runnable=new Runnable() {
                                            @Override
                                            public void run() {
                                                try
                                                {
                                                    // A null bar means the entry has been detached from
                                                    // its widgets; this update is then skipped.
                                                    final ProgressBar bar=NavigationActivity.downloadinfo.get(position).getProgressBar_send();
                                                    if(bar!=null)
                                                    {
                                                        bar.setProgress(count);
                                                        bar.invalidate();

                                                        NavigationActivity.downloadinfo.get(position).getFileName_TextView_send().setText(NavigationActivity.device.get(position).getThread().getFileName());

                                                        // Below 100 each update also keeps the send button
                                                        // disabled.
                                                        if(count<100)
                                                        {
                                                            NavigationActivity.downloadinfo.get(position).getPercent_and_total_textview().setText(count+" %\n"+total_size);
                                                            NavigationActivity.downloadinfo.get(position).getSend_button().setEnabled(false);
                                                        }
                                                        else if (count >= 100 && flag == 0) {
                                                            if (FileTransferMain.flag_for_show_log == 1)
                                                                Log.i("Device list Adapter", "count===-" + count);


                                                            NavigationActivity.downloadinfo.get(position).getPercent_and_total_textview().setText("100 %\n" + total_size);
                                                            // The button is enabled again only on completion.
                                                            // The sent count and the combined total then go up
                                                            // by one, and the send check reads that combined
                                                            // total.
                                                            NavigationActivity.downloadinfo.get(position).getSend_button().setEnabled(true);
                                                            Toast.makeText(NavigationActivity.navigation, "Sent data successfully", Toast.LENGTH_SHORT).show();

                                                            NavigationActivity.navigation.settings.setRateSent((NavigationActivity.navigation.settings.getRateSent() + 1));
                                                            NavigationActivity.navigation.settings.setTotalSendReceive(NavigationActivity.navigation.settings.getTotalSendReceive() + 1);
                                                            flag = 1;
                                                        }

                                                    }
                                                }catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        while (count < 100) {
                                            try {
                                                // With no sender thread, count keeps its last value,
                                                // and the loop just sleeps and posts again.
                                                if(NavigationActivity.device.get(position).getThread()!=null)
                                                {

                                                    count = (int) (NavigationActivity.device.get(position).getThread().getFileSendingInfo() / unit_of_progress);
                                                    NavigationActivity.downloadinfo.get(position).setFileName(NavigationActivity.device.get(position).getThread().getFileName());
                                                }
                                                Thread.sleep(15);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                break;
                                            }
                                            // The post comes after count is updated, so when count
                                            // reaches 100 the loop exits right after this post and
                                            // the last update shown is the completion one.
                                            main.runOnUiThread(run_on_ui_runnable);
                                        }
                                    }
                                }).start();

                            }
                            else
                            {
                                // With no progress to show, nothing else would enable the button again.
                                NavigationActivity.downloadinfo.get(position).getSend_button().setEnabled(true);
                            }
                        }else{
                            Log.i("Device listAdapter","123Device listAdapter= position=="+position);
                            upgradeAlertUsingParse();
                        }

                    }
                }
                catch(Exception e1)
                {
                    if(FileTransferMain.flag_for_show_log==1)
                        Log.i("Device List Adapter","Exception in sender progress");
                    // The send button is given back, and the user told, so the send can be tried again.
                    v.setEnabled(true);
                    Toast.makeText(NavigationActivity.navigation, "Sending failed. Pl check the selected files and the connection and retry.", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Close button: a confirmation dialog whose Yes closes the device's socket. The row is not
        // removed here; the watcher drops a device only when its receiver thread is null or that
        // thread's socket is closed.
        holder.close_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder finish_app=new AlertDialog.Builder(NavigationActivity.navigation);
                finish_app.setTitle("Do you really want to close this Connection?");
                finish_app.setPositiveButton("Yes - Disconnect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // position is the one this row was bound with when the listener was
                            // set.
                            NavigationActivity.device.get(position).getSocket().close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                finish_app.setNegativeButton("No - Don't Disconnect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert=finish_app.create();
                alert.show();
            }
        });
        return convertView;


    }

    /**
     * A prompt that can't be cancelled with back. Buy Now opens InAppActivity with
     * isPurchaseButtonClicked set to false, and Cancel only dismisses the dialog.
     */
    public void upgradeAlertUsingParse()
    {
        AlertDialog.Builder builder =   new AlertDialog.Builder(main);
        builder.setTitle("Fast Wifi File Share");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setCancelable(false);
        builder.setMessage("Your free limit is reached for this feature. Would you like to buy full version of the App.");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Buy Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i=new Intent(main,InAppActivity.class);
                        i.putExtra("isPurchaseButtonClicked", false);
                        main.startActivity(i);

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
