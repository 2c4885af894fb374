/*
 * Gives file access through a content URI: openFile drops a fixed number of leading characters
 * from the URI string and opens the remainder as a local file path. getType returns the URI's
 * query string, or an empty string when there is none. Insert, query, update and delete all throw
 * UnsupportedOperationException.
 */
package com.elvavik.android.games.mjf16free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens local files whose path follows a fixed-length prefix of the content URI.
 */
public class LocalFileContentProvider extends ContentProvider {
  
  /**
   * This is the number of characters removed from the front of the whole URI string before the
   * rest is used as a file path; a URI string shorter than this makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public static final int uriPrefixLength = 38; 

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }
  
  @Override
  public String getType(Uri uri) {
    String type = uri.getQuery();
    return type == null ? "" : type;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    String uriStr = uri.toString();
    String filePath = uriStr.substring(uriPrefixLength);
    ParcelFileDescriptor fd = null;
    try {
      // Any mode containing "w" opens read-write; null or any other mode opens read-only.
      int fdMode = (mode != null && mode.contains("w"))
          ? ParcelFileDescriptor.MODE_READ_WRITE : ParcelFileDescriptor.MODE_READ_ONLY;
      fd = ParcelFileDescriptor.open(new File(filePath), fdMode);
    } catch (IOException e) {
      Log.w("mj16android", "IO ERROR: " + filePath);
      // IO failures are logged and rethrown as FileNotFoundException, the only checked exception
      // openFile declares.
      throw new FileNotFoundException();
    }
    return fd;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, 
      String[] selectionArgs, String sortOrder) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Not supported by this provider");
  }
}
