/*
 * Resolves a content or file Uri to a filesystem path. Document Uris from the external storage,
 * downloads and media providers are mapped by their document id. Other content Uris are asked for
 * their _data column through getDataColumn, file Uris return their path, and anything unhandled
 * gives null.
 */
package com.selrodex.easywatch.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.selrodex.easywatch.engine.AppEngine;

public class UriUtils {

	public static String getFilePathFromUri(Uri uri){   
        // Document Uris from other authorities match none of the branches below and end at the
        // final null.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        		&&  DocumentsContract.isDocumentUri(AppEngine.getInstance().getApplicationContext(), uri)){  
            // ExternalStorageProvider  
            if(isExternalStorageDocument(uri)) {  
                final String docId = DocumentsContract.getDocumentId(uri);  
                final String[] split = docId.split(":");  
                final String type = split[0];  
                if("primary".equalsIgnoreCase(type)) {  
                    // A document id "primary:DCIM/a.jpg" becomes the external storage directory
                    // plus "/DCIM/a.jpg".
                    return Environment.getExternalStorageDirectory() + "/" + split[1];  
                }else{  
                    // non-primary volumes, e.g. SD card  
                    // TODO handle non-primary volumes  
                }   
            }  
            // DownloadsProvider  
            else if(isDownloadsDocument(uri)) {  
                final String id = DocumentsContract.getDocumentId(uri);  
                // The downloads document id must be numeric; otherwise Long.parseLong throws
                // NumberFormatException.
                final Uri contentUri = ContentUris.withAppendedId(  
                    Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));  
                return getDataColumn(AppEngine.getInstance().getApplicationContext(), contentUri, null, null);  
            }  
            // MediaProvider  
            else if(isMediaDocument(uri)) {  
                final String docId = DocumentsContract.getDocumentId(uri);  
                // For example, "image:42" queries the images table with _id=42. Types other than
                // image, video and audio have no table to ask, and give null.
                final String[] split = docId.split(":");  
                final String type = split[0];  
                Uri contentUri = null;  
                if("image".equals(type)) {  
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  
                }else if("video".equals(type)) {  
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;  
                }else if("audio".equals(type)) {  
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;  
                }else {
                    return null;
                }
                // The placeholder form binds the id as an argument instead of joining it into the
                // selection text.
                final String selection = "_id=?";  
                final String[] selectionArgs = new String[] {split[1]};  
                return getDataColumn(AppEngine.getInstance().getApplicationContext(), contentUri, selection, selectionArgs);  
            }  
        }else if("content".equalsIgnoreCase(uri.getScheme())){  
            // Non-document content Uris, and any content Uri before KitKat, go straight to the
            // _data query.
            return getDataColumn(AppEngine.getInstance().getApplicationContext(), uri, null, null);  
        }else if("file".equalsIgnoreCase(uri.getScheme())) {  
            return uri.getPath();  
        }  
         return null;  
    }  
	
	/**
	 * Queries only the _data column and reads it from the first row. A null cursor or no rows
	 * gives null, and the cursor is closed whatever happens.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;  
        final String column = "_data";  
        final String[] projection = { column }; 
        try {  
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);  
            if(cursor == null) return null;  
            if(!cursor.moveToFirst()) return null;  
            // Throws IllegalArgumentException if the provider's result lacks a _data column.
            final int index = cursor.getColumnIndexOrThrow(column);  
          return cursor.getString(index);  
        }finally {  
            if(cursor != null) cursor.close();  
        }  
    }  
	
	
	/**
	 * Each of the three checks compares the Uri authority exactly, case included.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());  
    }  
    public static boolean isDownloadsDocument(Uri uri) {
        return"com.android.providers.downloads.documents".equals(uri.getAuthority());  
    }  
    public static boolean isMediaDocument(Uri uri) {
        return"com.android.providers.media.documents".equals(uri.getAuthority());  
    }  
	
	
}
