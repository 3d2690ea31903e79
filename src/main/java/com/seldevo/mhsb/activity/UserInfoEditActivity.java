/*
 * Shows the logged-in user's phone number and avatar, and lets the user replace the avatar.
 * Tapping the avatar opens a dialog that goes either to the album or to the camera. Each result is
 * passed to the cropper. The cropped file is decoded, shown and uploaded. A successful upload
 * stores the server's avatar URL on the shared MallApplication.user and sets RESULT_OK for the
 * caller. The photo file name is kept in a field between the dialog and the camera result, so the
 * two steps depend on that order.
 */
package com.seldevo.mhsb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.BitmapUtil;
import com.seldevo.mhsb.utils.Constans;
import com.seldevo.mhsb.utils.DateUtils;
import com.seldevo.mhsb.utils.DialogUtil;
import com.seldevo.mhsb.utils.PickLocalImageUtils;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CircularImageView;
import com.seldevo.mhsb.view.PhoneNoTextView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 个人资料编辑
 */

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {
    private CircularImageView civUserInfoHead;
    private PhoneNoTextView tvUserInfoTel;
    private RelativeLayout rlUserInfoToModifyPwd;
    /**
     * Set when the camera option is chosen and read back when the camera result arrives, to
     * rebuild the photo's full path under Constans.PHOTO_SAVE_PATH.
     */
    private String imageFileName;
    /**
     * Path of the cropped image taken from the crop result's extras; the same file is overwritten
     * and then uploaded.
     */
    private String cropImagePath;

    private void assignViews() {
        civUserInfoHead = (CircularImageView) findViewById(R.id.civ_user_info_head);
        tvUserInfoTel = (PhoneNoTextView) findViewById(R.id.tv_user_info_tel);
        rlUserInfoToModifyPwd = (RelativeLayout) findViewById(R.id.rl_user_info_to_modify_pwd);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_info_edit);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.title_activity_user_info_edit);
        assignViews();
    }

    @Override
    protected void initData() {
        rlUserInfoToModifyPwd.setOnClickListener(this);
        civUserInfoHead.setOnClickListener(this);

        // With no logged-in user, the phone and avatar views keep their layout defaults.
        UserInfoVo user = MallApplication.user;
        if (user != null) {
            tvUserInfoTel.setText(user.getUserName());
            imageLoader.displayImage(user.getUserAvatar(), civUserInfoHead, MallApplication.options_user_headimg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks, photos and crops are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PickLocalImageUtils.REQUEST_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The album returns a content Uri, which is turned into a file path for
                        // the cropper.
                        String imagePath = PickLocalImageUtils.getPath(uri, getContentResolver());
                        PickLocalImageUtils.toCrop(this, imagePath);
                    }
                    break;
                case PickLocalImageUtils.REQUEST_CAMERA:
                    // The photo path is rebuilt from the name chosen in the dialog, not read from
                    // the returned intent.
                    String imagePath = Constans.PHOTO_SAVE_PATH + imageFileName;
                    PickLocalImageUtils.toCrop(this, imagePath);
                    break;
                case PickLocalImageUtils.REQUEST_CROP:
                    if (data != null) {
                        cropImagePath = data.getStringExtra("KEY_SAVE_IMAGE_PATH");
                        // The decoded bitmap is shown at once and written back over the cropped
                        // file. The upload therefore sends this decoded copy, not the cropper's
                        // own output.
                        Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(cropImagePath, 100, 100);
                        civUserInfoHead.setImageBitmap(bitmap);
                        BitmapUtil.saveBitmap(bitmap, cropImagePath);
                        requestModifyHeadImg(cropImagePath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case REQUEST_MODIFY_USER_HEAD_IMG:
                // The result content is a URL-encoded avatar address; it is decoded before being
                // stored on the shared user object.
                MallApplication.user.setUserAvatar(URLDecoder.decode((String) success.getResultContent()));
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case REQUEST_MODIFY_USER_HEAD_IMG:
                // On failure, the avatar view still shows the local preview set before the upload.
                showShortToast(failure.getMessage());
                break;
        }
    }

    /**
     * Sends the image as the multipart part "file" along with the signed common parameters and the
     * user id. If the file does not exist, the exception is only printed and no request goes out.
     */
    private void requestModifyHeadImg(String cropImagePath) {
        try {
            RequestParams params = new RequestParams();
            params.put("file", new File(cropImagePath));

            Map<String, Object> parameters = SignUtils.getParameters();
            parameters.put("userInfo.userId", MallApplication.user.getUserId());
            // The parameters live on the shared enum constant, so they must be set right before
            // each send.
            RequestAction.REQUEST_MODIFY_USER_HEAD_IMG.parameter.setParameters(parameters);
            sendPostRequest(params, RequestAction.REQUEST_MODIFY_USER_HEAD_IMG);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_to_modify_pwd:
                startActivity(UserModifyPwdActivity.class);
                break;
            case R.id.civ_user_info_head:
                DialogUtil.showItemDialog(this, "选择获取图片方式", getResourceStringArray(R.array.pick_image_method), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the album and 1 is the camera, following the item order of
                        // the pick_image_method array.
                        switch (which) {
                            case 0:
                                PickLocalImageUtils.toAlbum(UserInfoEditActivity.this);
                                break;

                            case 1:
                                // The quoted IMG is literal, so the name is IMG_, then 14 digits
                                // from year down to second, then .jpg. Two photos taken in the
                                // same second get the same name.
                                imageFileName = DateUtils.format(System.currentTimeMillis(), "'IMG'_yyyyMMddHHmmss") + ".jpg";
                                PickLocalImageUtils.toCamera(UserInfoEditActivity.this, imageFileName);
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
