/*
 * Callback with one method for a home press and one for a long home press.
 */
package com.dorsalia.filetransfer;

public interface OnHomePressedListener
{
    void onHomePressed();
    void onHomeLongPressed();
}
