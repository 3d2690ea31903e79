/*
 * Decodes the image at "KEY_IMAGE_PATH", sampled toward a 640 by 640 size, cuts out its centred
 * square and shows it. On confirm the square is saved under PHOTO_SAVE_PATH and its path is
 * returned as "KEY_SAVE_IMAGE_PATH" with RESULT_OK. If decoding fails, the screen finishes with no
 * result.
 */
package com.seldevo.mhsb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.utils.BitmapUtil;
import com.seldevo.mhsb.utils.Constans;

/**
 * 裁剪图片：取 String "KEY_IMAGE_PATH" 图片的中间正方形，确定后保存，
 * 以 RESULT_OK 和 String "KEY_SAVE_IMAGE_PATH"（保存路径）返回
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 解码时的目标边长（像素）
     */
    private static final int CROP_SIZE = 640;

    private ImageView ivCropImage;
    private Button btnCropImageConfirm;
    private Bitmap cropBitmap;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    protected void initView() {
        setTitleText("裁剪图片");
        ivCropImage = (ImageView) findViewById(R.id.iv_crop_image);
        btnCropImageConfirm = (Button) findViewById(R.id.btn_crop_image_confirm);
    }

    @Override
    protected void initData() {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(getString("KEY_IMAGE_PATH", null), CROP_SIZE, CROP_SIZE);
        if (bitmap == null) {
            showShortToast("图片无法打开");
            // Finishes without setResult, so the caller gets no saved path.
            finish();
            return;
        }
        // 中间的正方形
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, a 640 by 480 bitmap gives size 480, x offset (640-480)/2 = 80 and y offset
        // 0.
        cropBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        ivCropImage.setImageBitmap(cropBitmap);
        btnCropImageConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop_image_confirm:
                // The timestamp in the name gives each confirm a new file.
                String savePath = Constans.PHOTO_SAVE_PATH + "crop_" + System.currentTimeMillis() + ".jpg";
                BitmapUtil.saveBitmap(cropBitmap, savePath);
                Intent intent = new Intent();
                intent.putExtra("KEY_SAVE_IMAGE_PATH", savePath);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
