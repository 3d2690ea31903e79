/*
 * Starts the album picker, the camera, or the crop screen for a result, with one request code for
 * each. It also turns a returned image Uri into a file path. The camera writes its photo to a file
 * under Constans.PHOTO_SAVE_PATH, creating the directory first. The crop screen gets the source
 * path under KEY_IMAGE_PATH and returns the cropped path under KEY_SAVE_IMAGE_PATH. In
 * onActivityResult the caller matches the request code to know which flow finished.
 */
package com.seldevo.mhsb.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选取本地图片：相册、拍照、裁剪
 */
public class PickLocalImageUtils {

    /**
     * These request codes must not clash with other request codes used by the calling activity.
     */
    public static final int REQUEST_ALBUM = 2000;
    public static final int REQUEST_CAMERA = 2001;
    public static final int REQUEST_CROP = 2002;

    /**
     * 裁剪页面收到的原图路径
     */
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
    /**
     * 裁剪页面返回的裁剪后图片路径
     */
    public static final String KEY_SAVE_IMAGE_PATH = "KEY_SAVE_IMAGE_PATH";

    /**
     * The crop screen is started by class name. If no such activity exists, startActivityForResult
     * throws ActivityNotFoundException.
     */
    private static final String CROP_ACTIVITY = "com.seldevo.mhsb.activity.CropImageActivity";

    /**
     * 创建图片保存目录
     */
    public static void createSDCardDir() {
        File dir = new File(Constans.PHOTO_SAVE_PATH);
        if (!dir.exists()) {
            // The result of mkdirs is ignored.
            dir.mkdirs();
        }
    }

    /**
     * 由 file:// 或 content:// 的 Uri 得到文件路径
     */
    public static String getPath(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && resolver != null) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // When the DATA column is missing, is null, or the query fails, the code falls
                    // back to the path part of the Uri.
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including the early return.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * 打开相册，结果 data.getData() 为所选图片
     */
    public static void toAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in external media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 拍照，照片存为 Constans.PHOTO_SAVE_PATH + fileName
     */
    public static void toCamera(Activity activity, String fileName) {
        createSDCardDir();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera's result intent may carry no data. The caller should
        // read the photo from this same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constans.PHOTO_SAVE_PATH + fileName)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 裁剪图片，返回 String extra KEY_SAVE_IMAGE_PATH
     */
    public static void toCrop(Activity activity, String path) {
        Intent intent = new Intent();
        intent.setClassName(activity, CROP_ACTIVITY);
        // The crop screen reads the source image path from this extra.
        intent.putExtra(KEY_IMAGE_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
