/*
 * Holds a path string together with a number_size string, each readable and replaceable through
 * its getter and setter.
 */
package com.dorsalia.filetransfer;

public class NumberOfFolder {


    private String path;
    private String number_size;

    public NumberOfFolder(String path, String number_size){

        this.path=path;
        this.number_size=number_size;

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNumber_size() {
        return number_size;
    }

    public void setNumber_size(String number_size) {
        this.number_size = number_size;
    }
}
