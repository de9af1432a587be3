/*
 * Handles image files on the device: it writes a Bitmap as a JPEG into the folder given by
 * PrefsUtil.dirPath, creating that folder first when needed. It also turns a content URI into a
 * filesystem path by reading the MediaStore DATA column. Two forms of that lookup exist: one uses
 * the ContentResolver and closes its cursor, and the other uses the Activity's managedQuery.
 */
package com.cyleto.datingplatform.Utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Returns the saved file's full path, or "" when the folder cannot be made or writing fails,
     * for example "avatar" becomes dirPath + "/avatar.jpg". An existing file with that name is
     * overwritten. Quality 100 keeps the most detail but gives the biggest file.
     */
    public static String savePicture(Bitmap bitmap, String imagename) {
        String path = "";
        FileOutputStream fos = null;
        try {

            if (createDir(PrefsUtil.dirPath)) {
                fos = new FileOutputStream(PrefsUtil.dirPath + File.separator + imagename + ".jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The path is set only after compress returns, so a failed write leaves the result
                // as "".
                path = PrefsUtil.dirPath + File.separator + imagename + ".jpg";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both success and failure, and a failing
            // close is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Returns true when the folder already exists or is created now. mkdir makes only the last
     * level, so the parent folders must already exist.
     */
    private static Boolean createDir(String dirPath) {

        Boolean isSuccess = true;
        File file = new File(dirPath);
        if (!file.exists()) {
            if (!file.mkdir()) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    public static String getRealPathFromUriLaterst(Context context, Uri contentUri) {
        Cursor cursor = null;
        // Without a cursor, the URI's own path is returned. With one, at least one row and a DATA
        // column are assumed, since getColumnIndex gives -1 when the column is missing; the cursor
        // is closed either way.
        cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static String getRealPathFromUriOld(Activity context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
        // Throws IllegalArgumentException when the DATA column is missing, instead of returning
        // -1.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
