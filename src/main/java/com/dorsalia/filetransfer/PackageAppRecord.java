/*
 * Holds one app's name, icon, package name, uri string and size. The constructor sets all five,
 * and each has its own setter for later changes. The constructor takes them in the order name,
 * icon, package, uri, size, which differs from the field order. size is the only field left
 * package-visible.
 */
package com.dorsalia.filetransfer;

import android.graphics.drawable.Drawable;

public class PackageAppRecord {


    private String pkgnm;
    float size;
    private String appnm;
    private Drawable icon;
    private String uri;

    public PackageAppRecord(String an, Drawable ai, String pn , String uri , float size)
    {
        appnm =an;
        icon = ai ;
        pkgnm = pn;
        this.uri=uri;
        this.size=size;
    }


    public String getAppName(){
        return appnm;
    }
    public void setAppName(String an){
        appnm = an;
    }

    public Drawable getAppIcon(){
        return icon;
    }
    public void setAppIcon(Drawable ai){
        icon = ai;
    }

    public String getPackage(){
        return pkgnm ;
    }
    public void setPackage(String pn){
        pkgnm = pn;
    }


    public String getAppUri(){
        return uri;
    }
    public void setAppUri(String pn){
        uri = pn;
    }


    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }



}
