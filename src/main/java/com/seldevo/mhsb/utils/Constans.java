package com.seldevo.mhsb.utils;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constans {

    /**
     * 拍照、裁剪图片的保存目录
     */
    public static String PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Seldevo_Mall" + File.separator + "photo" + File.separator;
}
