/*
 * Decodes image files scaled down toward a target size, and writes bitmaps to disk with the format
 * chosen from the file extension. Neither method throws for bad input or I/O errors.
 */
package com.seldevo.mhsb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 按目标宽高采样解码图片文件，解不出时返回 null
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // The sample size doubles while both halved sides still reach the target. Example:
            // 4000x3000 with a target of 1000x750 goes 2, then 4, then stops, and decodes at
            // 1000x750. A target of zero or less keeps the size at 1.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存图片到指定路径（.png 存 PNG，其余存 JPEG），会创建父目录
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. A directory that could not be made shows up as
            // the IOException caught below.
            parent.mkdirs();
        }
        // The extension check ignores case, so ".PNG" also saves as PNG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 affects JPEG only. PNG compression ignores the quality value.
            bitmap.compress(format, 90, out);
            out.flush();
        } catch (IOException e) {
            // Errors are printed, not thrown, so the caller cannot tell whether the save worked.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
