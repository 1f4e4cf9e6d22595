/*
 * A content provider that serves only one file: screenshot.png in the app's files directory, under
 * a fixed URI. openFile() ignores both the URI and the mode and opens that file read-only, and
 * getType() always answers PNG. The query and change methods do nothing, so the file can be read
 * through this provider but never altered.
 */
package com.jk.template;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the screenshot ShareScreenShot saves in app storage to the app chosen in the share sheet.
 * Not exported: a reader needs the grant that comes with the share intent.
 */
public class ScreenshotProvider extends ContentProvider {
    static final String FILE = "screenshot.png";
    /**
     * This authority must match the one the provider is registered under for the share intent's
     * URI to reach it.
     */
    static final Uri URI = Uri.parse("content://com.jk.template.screenshot/" + FILE);

    @Override
    public boolean onCreate() {
        // There is nothing to set up, so loading always succeeds.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // A caller asking for write access still gets a read-only descriptor. A missing screenshot
        // makes open throw FileNotFoundException.
        return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), FILE), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI reports the same type, since only the screenshot is served.
        return "image/png";
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no cursor, readers get no columns such as a display name or size.
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
