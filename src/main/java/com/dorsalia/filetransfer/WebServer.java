/*
 * Serves a set of shared files over HTTP on top of NanoHTTPD: a copy method fills urilist with
 * file paths, and serve answers each request from that list. Fixed image paths return bundled
 * assets. A request whose parameter value is a valid index streams that file as a download, and
 * any other request gets an HTML page linking every file by its index. copyUri also builds a zip
 * of all the files and sets flag_for_zip_or_not, which makes the index one past the last file mean
 * the archive. urilist, folderPath and the flag are instance state shared by these methods, so
 * indexes resolve to files only after a copy method has filled urilist.
 */
package com.dorsalia.filetransfer;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebServer extends NanoHTTPD {
    /**
     * Host name given to the constructor; embedded together with port in every link of the
     * generated page.
     */
    String address;
    /**
     * Name passed to Compress, and the file name serve opens under the storage root from
     * CompressFilePath.
     */
    String compressFileName = "Compressed_Fast_Wifi.zip";
    /**
     * Paths in download order; a path's position is the index its link carries after '?', so
     * rebuilding this list changes what each index fetches.
     */
    List<String> urilist = new ArrayList<String>();
    /**
     * Scratch list filled by getAllFilesOfDir across its recursion; the copy methods clear it
     * after copying each directory's files out.
     */
    List<String> folderPath = new ArrayList<String>();
    /**
     * 1 after copyUri, 0 after copyUriNormal; when 1, index urilist.size() serves the zip and the
     * page shows a zip link.
     */
    int flag_for_zip_or_not = 0;
    int port;


    /**
     * Keeps hostname and port so the page links point back at this server.
     */
    public WebServer(String hostname, int port) {
        super(hostname, port);
        address = hostname;
        this.port = port;

    }


    /**
     * Dispatch is by exact URI match first, then by parameter value, then the listing page; each
     * asset branch leaves r null if its asset cannot be opened, and that null is what the method
     * returns.
     */
    @Deprecated
    @Override
    public Response serve(String uri, Method method, Map<String, String> headers,
                          Map<String, String> parms, Map<String, String> files) {

        Response r = null;
        if (FileTransferMain.flag_for_show_log == 1)
            Log.i("hello http", "uri=============================================" + uri);
        if (uri.equals("/icon96.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);
            try {
                r = new Response(Response.Status.OK, "image/*", NavigationActivity.navigation.getAssets().open("web_page/icon96.png"));

            } catch (IOException e) {
            }

            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri==================================rrrrrrrrrrrrr===========" + r);
        } else if (uri.equals("/logo.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/logo.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);


        } else if (uri.equals("/download.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/download.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);


        } else if (uri.equals("/font.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/font.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);


        } else if (uri.equals("/android.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/android.png"));
            } catch (IOException e) {
            }

            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);

        } else if (uri.equals("/apple.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/apple.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);


        } else if (uri.equals("/Windows.png")) {

            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);


            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/Windows.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);

        } else if (uri.equals("/mac.png")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri=============================================" + uri);

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/mac.png"));
            } catch (IOException e) {
            }
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "r=============================================" + r);


        } else if (uri.equals("/devices.png")) {

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/devices.png"));
            } catch (IOException e) {
            }


        } else if (uri.equals("/browser1.png")) {

            try {
                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/browser1.png"));
            } catch (IOException e) {
            }

        } else if (uri.equals("/bg.jpg")) {
            if (FileTransferMain.flag_for_show_log == 1)
                Log.i("hello http", "uri222=============================================" + uri);
            try {

                r = new Response(Response.Status.OK, "application/octet-stream", NavigationActivity.navigation.getAssets().open("web_page/bg.jpg"));
            } catch (IOException e) {
            }


        }

        else
        {

            Log.i("size of uri list", "" + urilist.size());

            // Every parameter value is tried as an index; the first one that parses, is in range
            // and opens ends the request with a download, while any other value is skipped.
            for (Map.Entry<String, String> mp : parms.entrySet()) {
                if (FileTransferMain.flag_for_show_log == 1)
                    Log.i(mp.getKey() + "alex smith", mp.getValue() + "");


                if (mp.getValue() != null) {
                    FileInputStream fis = null;
                    int value;
                    try {
                        // Example with three files: values 0 to 2 pick urilist entries, 3 picks
                        // the zip only after copyUri, and -1, 4 or text that isn't a number are
                        // skipped.
                        value = Integer.parseInt(mp.getValue());
                    } catch (Exception e) {
                        continue;
                    }
                    // the index one past the last file is the zip only when one was built for this list
                    if (value < 0 || value > urilist.size() || (value == urilist.size() && flag_for_zip_or_not == 0))
                        continue;

                    try {
                        if (value == urilist.size())
                            fis = new FileInputStream(CompressFilePath() + "/" + compressFileName);
                        else
                            fis = new FileInputStream(urilist.get(value));
                    } catch (Exception e) {
                        // a file deleted or unreadable since it was shared gives the page, as a bad index does
                        continue;
                    }


                    // the index one past the last file stands for the zip archive
                    if (value == urilist.size()) {
                        r = new Response(Response.Status.OK, "application/octet-stream", fis);

                        // The attachment header makes the browser save the body rather than show
                        // it, under the archive's own name.
                        r.addHeader("Content-Disposition", "attachment; filename=\"" + new File(CompressFilePath() + "/" + compressFileName).getName() + "\";");

                        return r;
                    } else {

                        r = new Response(Response.Status.OK, "application/octet-stream", fis);
                        // Only the base name goes in the header, so the folder a shared file sits
                        // in is not part of the download name.
                        r.addHeader("Content-Disposition", "attachment; filename=\"" + new File(urilist.get(value)).getName() + "\";");
                        return r;
                    }
                }
            }


            // Reached when no parameter produced a download; file_name and file_size are reused
            // for every table row.
            StringBuffer page = new StringBuffer();
            StringBuffer file_name = new StringBuffer();
            StringBuffer file_size = new StringBuffer();
            // a point for decimals in every locale, as Float.parseFloat below reads it
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));


            // Inline CSS for the page; the body background is bg.jpg, which the asset branch above
            // serves.
            page.append(" <head ><title>Fast Wifi File Share</title>");
            page.append("<style type=text/css>")
                    .append("body")
                    .append("{width:100%;position:absolute;content-align:center;background-image:url(bg.jpg);padding-top:10px;}")
                    .append(".ins")
                    .append("{position:relative;font-padding-top:20px;font-color:#bc1919;font-size:30px;font-weight:500px;font-family:Nirmala UI;width:500px;color:#bc1919;background: #f3fad8;border-radius: 9px 9px 9px 9px;border: 1px solid #707070;}")
                    .append(" a {color: #FFFFFF;text-decoration: none;}")
                    .append(".ins1")
                    .append("{position:relative;text-align:center;color:#e3eac8;font-padding-top:10px;font-color:#bc1919;font-size:30px;font-family:Nirmala UI;width:39.5em;background-color: #459ba9;margin-left:82px;border-radius:9px 9px 0 0;border: 1px solid #707070;}")
                    .append(" .left1")
                    .append("{width: 36.9em;height:270px;float:left;font-family:Questrial;background-color: #68bb87;background: -webkit-gradient(linear, left top, left bottom, from(#459ba9), to(#68bb87));background: -moz-linear-gradient(top,  #459ba9,  #68bb87);filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#459ba9', endColorstr='#68bb87');background-repeat: no-repeat;border: 1px solid #707070;border-radius:0 0 0 9px;position:absolute;margin-left:5.1em;}")
                    .append(".right1")
                    .append("{width: 37em;height:270px;float: right;font-family:Questrial;background-color: #68bb87;background: -webkit-gradient(linear, left top, left bottom, from(#459ba9), to(#68bb87));background: -moz-linear-gradient(top,  #459ba9,  #68bb87);filter:  progid:DXImageTransform.Microsoft.gradient(startColorstr='#459ba9', endColorstr='#68bb87');background-repeat: no-repeat;margin-left:42.1em;border: 1px solid #707070;border-radius:0 0 9px 0;position:absolute;}")
                    .append(".logo")
                    .append("{position:relative;margin-bottom: 15px;margin-top: 5px;}")
                    .append(".page1")
                    .append("{width:100%;height:314px;}")
                    .append("ul.h ")
                    .append("{list-style-type: roman;padding-left: 45px;margin: 0px;}")
                    .append("li.d ")
                    .append("{background-size: 20px 20px;background-repeat: no-repeat;background-position: 0px top;padding-left:20px;color:#fff;font-size: 18px;}")
                    .append(".note")
                    .append("{padding-left:10px;font-size:25px;font-family:Myanmar Text;color:#e3eac8;}")
                    .append(" .e")
                    .append("{background-size: 20px 20px;background-repeat: no-repeat;background-position: 0px ;padding-left:20px;}")
                    .append("a ")
                    .append("{color: none;text-decoration: none;}")
                    .append(".tab_zip")
                    .append("{padding-top:10px;width: 28.9em;float:center;height: 30px;color:#fffaa3;font-size:20px;background-color: #68bb87;background: -webkit-gradient(linear, left top, left bottom, from(#459ba9), to(#68bb87));background: -moz-linear-gradient(top,  #459ba9,  #68bb87);filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#459ba9', endColorstr='#68bb87');background-repeat: no-repeat;border: 1px solid #707070;border-radius:9px 9px 9px 9px;position:absolute;margin-left:19.6em;}")
                    .append(" .tab_data")
                    .append("{width: 36.2em;float:center;height: 30px;font-family:Questrial;font-size:16px;background-color: #68bb87;background: -webkit-gradient(linear, left top, left bottom, from(#459ba9), to(#68bb87));background: -moz-linear-gradient(top,  #459ba9,  #68bb87);filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#459ba9', endColorstr='#68bb87');background-repeat: no-repeat;border: 1px solid #707070;border-radius:5px 5px 5px 5px;position:absolute;margin-left:24.5em;}")
                    .append("td ")
                    .append("{padding-left: 10px; padding-right:10px;color:#ffffff;}")
                    .append("th")
                    .append("{padding-left:20px;padding-right:20px;font-color:#b9f6v7; }")
                    .append(".size_font")
                    .append("{text-align:cenetr; font-size:20px;color:#3e82c2; }")
                    .append("</style></head><body link=#ffffff>");

            // Banner of icon96.png, font.png and platform icons linking to outside sites, with
            // every image fetched back through this server's asset branches.
            page.append("<div><center><img src=icon96.png><br><br><div class=size_font>Fastest and Easiest file sharing between iOS Devices, Smart phones, Tablets, Macs and Computers.</font></div><img src=font.png> <br>" +
                    "<a href=https://play.google.com/store/apps/details?id=com.dorsalia.filetransferapp target=_blank><img src=android.png width=50 height=50 ></a>" +
                    " &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<a href=https://itunes.apple.com/app/id949782444?ls=1&mt=8 target=_blank><img src=apple.png width=50 height=50 ></a> &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp " +
                    "<a href=http://www.filesharevendor.example target=_blank><img src=Windows.png width=50 height=50 ></a>" +
                    " &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp<a href=http://www.filesharevendor.example target=_blank><img src=mac.png width=50 height=50 ></a><br><br><br><br><br>");

            // With nothing shared, the bundled web_front.html replaces the generated page; if it
            // cannot be opened, control falls through and the banner-only page is sent.
            if (urilist.size() == 0) {  // cheaking for urilist file path  is there or not

                try {


                    r = new Response(Response.Status.OK, "text/html", NavigationActivity.navigation.getAssets().open("web_front.html"));

                    return r;
                } catch (Exception e) {
                }

            } else {
                // The zip link uses index urilist.size(), the same value the parameter loop maps
                // to the archive.
                if (flag_for_zip_or_not == 1) {
                    page.append("<a href=http:\\" + address + ":" + port + "?" + urilist.size() + "><div class=tab_zip>" +
                            "<center><img src=download.png width=20 height=20 alt=ShareVendor>&nbsp;&nbsp;Download Zip file</center></div></a><br><br>");
                }
                page.append("<br><table class=tab_data><tr><th align=center>Download Individual file(s)</th></tr>" +
                        "<tr><th align=left>File</th><th align=right>Size</th></tr>");
                // One row per shared path in urilist order, so row i links to ?i.
                for (int i = 0; i < urilist.size(); i++) {
                    // Both buffers are cleared before each row so text from earlier files doesn't
                    // pile up.
                    file_name.delete(0, file_name.length());
                    file_name.append(new File(urilist.get(i)).getName());
                    file_size.delete(0, file_size.length());
                    // Size in MB: bytes divided by 1,048,576, formatted to two decimals, then
                    // parsed back as a float to drop trailing zeros; 1,572,864 bytes gives 1.50,
                    // then 1.5. A path that no longer exists has length 0 and shows 0.0.
                    file_size.append(Float.parseFloat(df.format((new File(urilist.get(i)).length() / (1024.0 * 1024.0))) + ""));
                    page.append("<tr><td class=a; style=\"text-align:left;\"><a href=http:\\" + address + ":" + port + "?" + i + " >" +
                            "<img src=download.png width=20 height=20 alt=ShareVendor>&nbsp;&nbsp;" + file_name + "</a></td>");
                    page.append("<td class=a; style=\"text-align:right;\"><small>" + file_size + " MB</small></td></tr>");

                }
                page.append("</table>");
            }
            // Closes the page for both the file table and the empty-list fallback.
            page.append("</body></html>");
            r = new Response(page.toString());
            return r;


        }
        // Reached only from the fixed asset branches, so r is the asset response or null.
        return r;
    }


    /**
     * Sets the zip flag, rebuilds the list from five path lists in the fixed order a, v, im, apk,
     * flp, then zips every entry; comperssData runs inside this call, so it returns only after
     * com1.zip() does.
     */
    public void copyUri(List<String> a, List<String> v, List<String> im, List<String> apk, List<String> flp) {
        flag_for_zip_or_not = 1;
        // removeAll with the list itself empties it, dropping every path from the previous share.
        urilist.removeAll(urilist);
        if (FileTransferMain.flag_for_show_log == 1)
            Log.i("heoollads", "ttttpppptptptptptpp");
        for (int i = 0; i < a.size(); i++) {
            urilist.add(a.get(i));
        }
        for (int i = 0; i < v.size(); i++) {
            urilist.add(v.get(i));
        }
        for (int i = 0; i < im.size(); i++) {
            urilist.add(im.get(i));
        }
        for (int i = 0; i < apk.size(); i++) {
            urilist.add(apk.get(i));
        }

        // Directories expand to every file beneath them and plain paths are added as given;
        // duplicates aren't filtered, so a file listed twice gets two indexes.
        for (int i = 0; i < flp.size(); i++) {
            if (new File(flp.get(i)).isDirectory()) {
                urilist.addAll(getAllFilesOfDir(new File(flp.get(i))));
                // getAllFilesOfDir returns folderPath itself, so the clear has to follow addAll;
                // without it the next directory's result would repeat this one's files.
                folderPath.removeAll(folderPath);
            } else {
                urilist.add(flp.get(i));
            }
        }
        // The archive is built from exactly the entries of urilist, so its contents match the
        // individual links.
        comperssData(urilist, compressFileName);

    }

    /**
     * Same list rebuild as copyUri but with the zip flag at 0 and no archive, so index
     * urilist.size() is rejected and no zip link is drawn.
     */
    public void copyUriNormal(List<String> a, List<String> v, List<String> im, List<String> apk, List<String> flp) {
        flag_for_zip_or_not = 0;

        urilist.removeAll(urilist);
        if (FileTransferMain.flag_for_show_log == 1)
            Log.i("heoollads", "ttttpppptptptptptpp");
        for (int i = 0; i < a.size(); i++) {
            urilist.add(a.get(i));
        }
        for (int i = 0; i < v.size(); i++) {
            urilist.add(v.get(i));
        }
        for (int i = 0; i < im.size(); i++) {
            urilist.add(im.get(i));
        }
        for (int i = 0; i < apk.size(); i++) {
            urilist.add(apk.get(i));
        }

        for (int i = 0; i < flp.size(); i++) {
            if (new File(flp.get(i)).isDirectory()) {
                urilist.addAll(getAllFilesOfDir(new File(flp.get(i))));
                folderPath.removeAll(folderPath);
            } else {
                urilist.add(flp.get(i));
            }
        }

    }

    /**
     * Copies the list into an array for Compress and logs the elapsed whole seconds, truncated by
     * integer division, so 2,500 ms logs 2.
     */
    public void comperssData(List<String> urilist, String zipfilename) {


        String files[] = new String[urilist.size()];
        for (int i = 0; i < urilist.size(); i++) {
            files[i] = urilist.get(i);
        }

        Compress com1 = new Compress(files, zipfilename);
        long t1 = System.currentTimeMillis();
        com1.zip();

        long t2 = System.currentTimeMillis();

        if (FileTransferMain.flag_for_show_log == 1)
            Log.i("compress time is", "time=" + ((t2 - t1)) / (1000));


    }

    /**
     * Appends to folderPath instead of a new list: subdirectories are walked first, then this
     * directory's own files, so for A holding a.txt and subfolder B holding b.txt the result is
     * B/b.txt, then A/a.txt.
     */
    private List<String> getAllFilesOfDir(File directory) {

        // listFiles gives null for an unreadable path or a non-directory, and then folderPath
        // comes back unchanged.
        File[] children = directory.listFiles();
        if (children != null) {

            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory()) {
                    // The return value is dropped because the recursive call adds to the same
                    // folderPath.
                    getAllFilesOfDir(children[i]);
                }
            }
            for (int i = 0; i < children.length; i++) {
                if (!children[i].isDirectory())
                    folderPath.add(children[i].getAbsolutePath());

            }
            return folderPath;
        }

        return folderPath;


    }

    /**
     * Storage root for the zip's path: SECONDARY_STORAGE when that variable is set and the SDK is
     * below KitKat, otherwise the primary external storage directory.
     */
    private String CompressFilePath() {
        String root_sd;

        if (System.getenv("SECONDARY_STORAGE") != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            root_sd = System.getenv("SECONDARY_STORAGE");
        } else {
            root_sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return root_sd;
    }
}
