package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * Resolves an image Uri to a file path and a file to its MIME type.
 */
public class FileUtils {
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * @return a file: Uri's path, a content: Uri's data column, else null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static String getMimeType(File file) {
        String name = file.getName().toLowerCase();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            default:
                return DEFAULT_MIME_TYPE;
        }
    }
}
