/*
 * getPath picks a way to resolve the Uri by its scheme. A content Uri first asks the provider for
 * a stored path through queryDataColumn. If there is none, copyToCache writes the content to the
 * cache directory. Both helpers log failures through DebugLog and return null instead of throwing.
 */
package com.midatix.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.midatix.Utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked picture's Uri into a file path that can be loaded and uploaded.
 */
public class FileUtils {
    /**
     * Used when the provider reports no MIME type, or one MimeTypeMap cannot map to an extension.
     */
    private static final String DEFAULT_EXTENSION = "jpg";

    /**
     * A file:// Uri (or one without a scheme) gives its path. A content:// Uri gives the
     * MediaStore DATA column; when the provider has none, the content is copied into a file in
     * the cache directory and that file's path is returned. Returns null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryDataColumn(context, uri);
            if (path != null && path.length() > 0) {
                return path;
            }
            return copyToCache(context, uri);
        }
        // Any other scheme, such as http, is not read at all.
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            // moveToFirst is false for an empty result, which then gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider does not expose the DATA column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider may reject the query by throwing; this becomes null, and getPath then
            // falls back to copying.
            DebugLog.e("FileUtils: cannot query " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = DEFAULT_EXTENSION;
        }
        // The name comes from the current time and the MIME extension, so image/png gives
        // picked_<millis>.png.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + extension);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            // openInputStream can return null, and then no file is created.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            DebugLog.e("FileUtils: cannot copy " + uri + ": " + e.getMessage());
            // Removes a partly written file so a failed copy leaves nothing behind.
            file.delete();
            return null;
        } finally {
            // The streams are closed on success and on failure alike. closeQuietly logs a failed
            // close, so the path already chosen is still returned.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                DebugLog.e("FileUtils: close failed: " + e.getMessage());
            }
        }
    }
}
