/*
 * Resolves a content, file or document Uri to a filesystem path by reading the _data column
 * through the ContentResolver. getPathFromUri uses getDocumentPath on API 19 and above and a plain
 * content query below that. getDocumentPath branches on document authority, then on Uri scheme,
 * and each of its query branches goes through queryDataColumn, which turns query failures into
 * null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 用于解析文件路径的工具类
 */
public class FilePathUtil {

    //查询Uri所指定内容第一行的_data列
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        // Only the first row is read. An empty or null cursor, a missing column or any exception
        // leaves result null, and the finally block closes the cursor on every path.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        String result = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                result = cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    //判断Uri是否来自媒体文件
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    //判断Uri是否来自下载文件
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    //根据不同的Uri，以不同的方式查询Uri对应的文件路径
    @SuppressLint("NewApi")
    public static String getDocumentPath(Context context, Uri uri) {
        String documentId;
        String selection;
        String[] selectionArgs;
        // A document Uri from an authority other than media or downloads matches neither inner
        // branch and returns null without reaching the scheme checks.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form type:id; for example "image:42" gives "42",
                // which is then looked up by _id in the external images table.
                documentId = documentId.split(":")[1];
                selection = "_id=?";
                selectionArgs = new String[]{documentId};
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                } catch (NumberFormatException e) {
                    // 文档id不是纯数字时，直接查询该Uri
                    return queryDataColumn(context, uri, null, null);
                }
                return queryDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    //获取content://形式的uri的路径
    public static String getPathFromContentUri(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * 根据Uri返回实际文件路径
     *
     * @param context 上下文
     * @param uri     Uri的实例
     * @return 返回一个String类型的路径字符串或null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String fileUriString;
        // DocumentsContract exists from API level 19, which is why getDocumentPath carries the
        // NewApi suppression.
        if (Build.VERSION.SDK_INT >= 19) {
            fileUriString = getDocumentPath(context, uri);
        } else {
            fileUriString = getPathFromContentUri(context, uri);
        }
        return fileUriString;
    }
}
