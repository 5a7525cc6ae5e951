package com.milalia.eptt.android.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * A host app's files behind its content provider (the device's gallery, its media store): the
 * files of one folder, each under its name (the address's last segment), read and written as the
 * address is opened; an inserted row is a new file of that folder, named by its display name.
 * As the media store, its images' collection lists the files named by number (their ids), the
 * highest first.
 */
public class HostFiles extends ContentProvider {
    File dir;
    private int rows;

    /** The host's provider under the authority, serving the folder's files. */
    static HostFiles serve(String authority, File dir) {
        HostFiles files = Robolectric.setupContentProvider(HostFiles.class, authority);
        files.dir = dir;
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        dir.mkdirs();
        rows++;
        return Uri.withAppendedPath(uri, rows + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            MatrixCursor images = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            String[] names = dir.list();
            java.util.List<Long> ids = new java.util.ArrayList<>();
            for (String name : names == null ? new String[0] : names) {
                if (name.matches("[0-9]+")) {
                    ids.add(Long.parseLong(name));
                }
            }
            ids.sort(java.util.Collections.reverseOrder());
            for (long id : ids) {
                images.addRow(new Object[] {id});
            }
            return images;
        }
        File file = new File(dir, uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip" : "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
