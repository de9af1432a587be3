/*
 * Callback for an upload click, passing a photo flag, a list position and a private flag.
 */
package com.cyleto.datingplatform.Interfaces;

public interface OnDocumentUploadListener
{
    public void onUploadClick(boolean isPhoto, int position, boolean isPrivate);
}
