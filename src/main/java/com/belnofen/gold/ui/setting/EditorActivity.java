/*
 * Shows the user's nickname, formatted phone and head photo, and lets the photo be replaced from
 * the camera or gallery. initData prepares the save directory and crop parameters, then requests
 * user info and an upload token. A pick passes permission checks and the crop library, which calls
 * back through this CropHandler into onCompressed. That saves a rotated copy, uploads it on a
 * worker thread with ossToken, and sends the returned address to modifyPhotoUrl. Success triggers
 * a fresh user info request, whose result caches nickname and photo URL in ShareHelper for
 * onResume and initPhoto.
 */
package com.belnofen.gold.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.model.OssToken;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.OssUploadHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.hybridsquad.android.library.BitmapUtil;
import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人信息
 */
public class EditorActivity extends BaseActivity implements CropHandler, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final int READ_CAMERA = 100;
    private static final int READ_WRITE_EXTERNAL_STORAGE = 200;
    @InjectView(R.id.tv_nickname)
    TextView mNicknameTv;
    @InjectView(R.id.tv_phone)
    TextView mPhoneTv;
    @InjectView(R.id.iv_photo)
    RoundImageView photoIv;

    /**
     * Created in initData and handed to the crop library through getCropParams; gallery and camera
     * refresh its uri before each pick.
     */
    private CropParams mCropParams;
    private UserInfo userInfo;
    /**
     * Set only in initImage when external storage is mounted; otherwise both stay null.
     */
    private File imageSaveDirFile;
    private String imageSavePathString;
    /**
     * Rebuilt on each showiOSPopupWindow call; onClick dismisses whichever dialog was built last.
     */
    private Dialog dialog;
    private TextView takePicturesTv;
    private TextView cameraTv;
    private TextView cancleTv;

    /**
     * Filled by getOssTokenUICallBack once the token response succeeds; the upload in onCompressed
     * reads whatever value is here at that moment.
     */
    private OssToken ossToken;

    /**
     * imgUrl is the local path of the saved rotated copy; returnUrl is the address the upload
     * returned.
     */
    private String imgUrl;
    private String returnUrl;

    private ProgressDlgUiCallback<GbResponse<OssToken>> getOssTokenUICallBack = new ProgressDlgUiCallback<GbResponse<OssToken>>(EditorActivity.this, false) {

        @Override
        protected void processResult(GbResponse<OssToken> rsp) {
            // A successful response stores the token, a failed one shows the server message, and a
            // null response is ignored.
            if (rsp != null) {
                if (rsp.isSucc()) {
                    LogUtil.e(" getOssTokenUICallBack-isSucc--------");
                    ossToken = rsp.getParsedResult();
                    LogUtil.e(" ----ossToken.getEndpoint()----" + ossToken.getEndpoint());
                } else {
                    LogUtil.e(" getOssTokenUICallBack----gbResponse.getMsg()-----" + rsp.getMsg());
                    ToastHelper.showToast(EditorActivity.this, rsp.getMsg());
                }
            }
        }
    };

    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(EditorActivity.this) {

        @Override
        protected void processResult(GbResponse<UserInfo> rsp) {
            if (rsp != null) {
                if (rsp.isSucc()) {
                    userInfo = rsp.getParsedResult();
                    // The profile is cached only when the parsed info has both a user id and a
                    // non-empty getEasemobUserPwd; otherwise nothing is stored, though userInfo
                    // still holds the parsed result.
                    if (null == userInfo || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getEasemobUserPwd())) {
                    } else {
                        LogUtil.e("getUseInfo成功---------");
                        UserInfo userInfo = (UserInfo) rsp.getParsedResult();
                        // These ShareHelper values are what onResume and initPhoto read, so the
                        // next resume shows the refreshed nickname.
                        ShareHelper.setNickName(userInfo.getNickName());
                        ShareHelper.setPhotoHeadUrl(userInfo.getHeadPortraitUrl());
                        LogUtil.e("userInfo.getHeadPortraitUrl()---------" + userInfo.getHeadPortraitUrl());
                    }
                } else {
                    LogUtil.e("getUseInfo成功---------" + rsp.getMsg());
                    ToastHelper.showToast(EditorActivity.this, rsp.getMsg());
                }
            } else {
                LogUtil.e("getUseInfo不成功-------当前网络不可用，请检查您的网络设置--");
                ToastHelper.showToast(EditorActivity.this, R.string.no_network);
            }
        }
    };

    private final ProgressDlgUiCallback<GbResponse> modifyPhotoUrlUICallBack = new ProgressDlgUiCallback<GbResponse>(EditorActivity.this, false) {

        @Override
        protected void processResult(GbResponse rsp) {
            if (rsp != null) {
                LogUtil.e(" modifyPhotoUrlUICallBack成功---------");
                if (rsp.isSucc()) {
                    ToastHelper.showToast(EditorActivity.this, "照片上传成功");
                    // After the server accepts the new photo address, user info is fetched again
                    // so ShareHelper picks up the new head URL.
                    UserQueryManager.getInstance().getUserInfoQuery(EditorActivity.this, getUserInfoUICallback);
                } else {
                    ToastHelper.showToast(EditorActivity.this, rsp.getMsg());
                }
            } else {
                LogUtil.e(" modifyPhotoUrlUICallBack失败-----当前网络不可用，请检查您的网络设置----");
                ToastHelper.showToast(EditorActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Activity跳转
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void initData() {
        // The save directory and crop params must exist before any pick, because gallery and
        // camera refresh mCropParams and saving uses imageSavePathString.
        initImage();
        mCropParams = new CropParams(this);
        UserQueryManager.getInstance().getUserInfoQuery(EditorActivity.this, getUserInfoUICallback);
        // The token request is keyed by the stored phone number; its result arrives later in
        // getOssTokenUICallBack.
        UserManager.getInstance().getOssToken(this, ShareHelper.getPhoneNum(), getOssTokenUICallBack);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void initView() {
        // initPhoto uses the head URL already cached in ShareHelper, not the user info still being
        // fetched.
        mPhoneTv.setText(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()));
        initPhoto();
        initPhotoError();
    }

    public void initImage() {
        // 是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 自拍照片需要保存的目录
            imageSavePathString = AppConsts.Env.ROOT_CAMERA;
            // The path comes from AppConsts.Env.ROOT_CAMERA; mkdirs also creates any missing
            // parent directories.
            imageSaveDirFile = new File(imageSavePathString);
            // 如果保存目录不存在就创建
            if (!imageSaveDirFile.exists()) {
                imageSaveDirFile.mkdirs();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nickname is refreshed on every resume, so returning from NicknameActivity shows the
        // edited name. With no session id the text is left unchanged, and an empty nickname falls
        // back to the formatted phone.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            if (TextUtils.isEmpty(ShareHelper.getNickName())) {
                mNicknameTv.setText(CommonUtils.getFormatPhone(ShareHelper.getPhoneNum()));
            } else {
                mNicknameTv.setText(ShareHelper.getNickName());
            }

        }
    }

    private void initPhoto() {
        // 头像
        if (!TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
            ImageUtils.showImage(this, ShareHelper.getPhotoHeadUrl(), photoIv);
        } else {
            // With no cached URL, the default image is set as the view's background, not as its
            // image.
            photoIv.setBackgroundResource(R.drawable.login_default_image);
        }
    }

    @OnClick({R.id.back_icon, R.id.ll_photo, R.id.ll_nickname})
    public void onViewClicked(View view) {
        // The three ids match the ones the injector wires to this method.
        switch (view.getId()) {
            case R.id.back_icon: //返回
                finish();
                break;
            case R.id.ll_photo: //编辑照片
                showiOSPopupWindow();
                break;
            case R.id.ll_nickname: //编辑昵称
                NicknameActivity.startActivity(this);
                break;
        }
    }

    // 底部弹出框
    private void showiOSPopupWindow() {
        // A new dialog with fresh views is built on every tap of the photo row, and the three
        // TextView fields are repointed at its options.
        dialog = new Dialog(this, R.style.Dialog);
        // 获取布局
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pupop_photo, null);
        // 设置Content
        dialog.setContentView(view);
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // 获得窗口的属性
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 窗口的宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 应用窗口属性
        window.setAttributes(lp);
        // 点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        // 对话框显示
        dialog.show();

        // 拍照
        takePicturesTv = (TextView) view.findViewById(R.id.tv_takepictures);
        // 选择相册
        cameraTv = (TextView) view.findViewById(R.id.tv_camera);
        // 取消
        cancleTv = (TextView) view.findViewById(R.id.tv_cancle);

        // The activity listens to all three options, and onClick routes them by id.
        takePicturesTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // Picking from the gallery needs only write storage. The dialog is dismissed
                // whether the picker opens now or a permission prompt appears first.
                methodRequiresSDPermission();
                // 取消对话框
                dialog.dismiss();
                break;
            case R.id.tv_cancle:
                dialog.dismiss();
                break;

            case R.id.tv_takepictures:
                // 拍照
                // Android 6.0需要请求权限
                methodRequiresCameraPermission();
                // 取消对话框
                dialog.dismiss();
                break;
        }
    }

    /**
     * Select image from gallery.
     */
    public void gallery() {
        // refreshUri gives each pick a new target uri; the flags turn on cropping, compression and
        // orientation correction in CropHelper.
        mCropParams.refreshUri();
        mCropParams.enable = true;
        mCropParams.compress = true;
        mCropParams.rotateToCorrectDirection = true;

        Intent intent = CropHelper.buildGalleryIntent(mCropParams);

        // Both request codes, 127 here and 128 for the camera, end up in onActivityResult, which
        // passes every result to CropHelper.
        startActivityForResult(intent, 127);
    }

    /**
     * Select image from camera.
     */
    public void camera() {
        mCropParams.refreshUri();
        mCropParams.enable = true;
        mCropParams.compress = true;
        mCropParams.rotateToCorrectDirection = true;
        Intent intent = CropHelper.buildCameraIntent(mCropParams);

        startActivityForResult(intent, 128);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CropHelper.handleResult sees every result regardless of its request code and reports
        // back through this activity's CropHandler methods.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }


    @NonNull
    private String getSaveImgPathString(Uri uri) throws IOException {
        // Reads the rotation from the file at the uri's path, decodes the bitmap, and rotates it
        // by that angle before saving.
        int degree = ImageUtils.readPictureDegree(uri.getPath()); //获取角度
        Bitmap bitmap = ImageUtils.decodeUriAsBitmap(this, uri);
        // 按角度旋转图片
        bitmap = ImageUtils.rotaingImageView(degree, bitmap);

        // The file name is a 14-digit timestamp to the second, placed under onegold inside
        // imageSavePathString. Two saves within the same second therefore produce the same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String timeStamp = format.format(curDate);

        String imgPathName = "onegold" + File.separator + timeStamp + ".jpg";
        String saveImagePath = imageSavePathString + File.separator + imgPathName;

        // The copy is saved at quality 100; the returned path becomes imgUrl, which the upload
        // reads.
        ImageUtils.saveImageToSD(this, saveImagePath, bitmap, 100); //图片质量100
        return saveImagePath;
    }

    /**
     * When the READ_WRITE_EXTERNAL_STORAGE request is granted, EasyPermissions runs this method
     * again, and the check then passes and opens the gallery.
     */
    @AfterPermissionGranted(READ_WRITE_EXTERNAL_STORAGE)
    private void methodRequiresSDPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            try {
                // Any exception while building or starting the gallery intent is printed, and the
                // pick is dropped.
                gallery();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "为访问您的相机及存储，以备您使用拍照、选择相册图片等功能，需要在设置中添加相机及存储权限", READ_WRITE_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * Reruns after a grant of READ_CAMERA, which covers both camera and storage, and then opens
     * the camera.
     */
    @AfterPermissionGranted(READ_CAMERA)
    private void methodRequiresCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            try {
                camera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, "为访问您的相机及存储，以备您使用拍照、选择相册图片等功能，需要在设置中添加相机及存储权限", READ_CAMERA, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the matching annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens a dialog pointing to app settings; an ordinary denial
        // leaves the screen as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("为访问您的相机及存储，以备您使用拍照、选择相册图片等功能，需要在设置中添加相机及存储权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }

    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onCompressed(final Uri uri) {
        LogUtil.e("-----uri.toString()----" + uri.toString());
        // Any failure while saving the copy or submitting the upload is caught and ignored,
        // leaving the shown photo unchanged.
        try {
            // The rotated copy is saved first, and the upload uses that copy's path, not the crop
            // uri.
            imgUrl = getSaveImgPathString(uri);

            LogUtil.e("imgUrl---------" + imgUrl);
            LogUtil.e("ossToken---------" + (ossToken != null));


            // 上传到OSS, on a worker thread; the URL comes back on the UI thread
            ConcurrentManager.submitJob(new ConcurrentManager.IBizCallback<String>() {
                @Override
                public String onBusinessLogicAsync(ConcurrentManager.IJob job, Object... params) {
                    // Runs on the worker thread with the ossToken and imgUrl current at that
                    // moment; the string it returns is handed to processResult below on the UI
                    // side.
                    return new OssUploadHelper(EditorActivity.this, ossToken, imgUrl).asyncPutObjectFromLocalFile();
                }
            }, new ProgressDlgUiCallback<String>(this, false) {
                @Override
                protected void processResult(String url) {
                    returnUrl = url;
                    LogUtil.e("照片返回地址---------" + returnUrl);

                    // Only a non-empty address updates the photo and is sent to the server; an
                    // empty result changes nothing. The view shows the image decoded from the crop
                    // uri, while the server receives returnUrl.
                    if (!TextUtils.isEmpty(returnUrl)) {
                        photoIv.setImageBitmap(BitmapUtil.decodeUriAsBitmap(EditorActivity.this, uri));
                        UserManager.getInstance().modifyPhotoUrl(EditorActivity.this, returnUrl, ShareHelper.getPhoneNum(), modifyPhotoUrlUICallBack);
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // The crop library starts its own intents through this method, so their results come back
        // to onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    protected void onDestroy() {
        try {
            // Clears the crop library's cache files when the screen closes; an error there is
            // ignored so super.onDestroy still runs.
            CropHelper.clearCacheDir();
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    // 使用空的VmPolicy，避免file:// Uri暴露时报错
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        // StrictMode.setVmPolicy applies to the whole process, not just this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
