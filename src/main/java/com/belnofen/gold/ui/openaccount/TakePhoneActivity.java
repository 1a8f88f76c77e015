/*
 * Runs a full-screen camera screen that photographs two sides of an identity card, one after the
 * other, and saves a centered crop of each. onResume probes the camera; when the probe succeeds,
 * the SurfaceView's holder callbacks open the camera, size preview and picture through
 * getProperSize, and start the preview. A shutter tap delivers the JPEG to the jpeg callback,
 * which crops it to saveWidth x saveHeight into saveBitmap and shows it. The save button writes
 * saveBitmap to external storage, asks the media scanner to index it, and advances firstReady and
 * then secondReady. After the second save the screen finishes and opens
 * OpenAccountUserInfoActivity.
 */
package com.belnofen.gold.ui.openaccount;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@Deprecated
public class TakePhoneActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Request code that ties the settings screen opened from the permission dialog to
     * onActivityResult, which checks the camera again when the user comes back.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private int screenWidth;
    private int screenHeight;
    /**
     * Display width divided by display height. getProperSize compares each camera size's
     * width/height ratio against this value.
     */
    private float screenRatio;
    private final String TAG = getClass().getSimpleName();


    @InjectView(R.id.camera_view)
    SurfaceView mCameraView;
    @InjectView(R.id.top_hint_tv)
    TextView mTopHintTv;
    @InjectView(R.id.top_bg)
    View mTopBg;
    @InjectView(R.id.left_bg)
    View mLeftBg;
    @InjectView(R.id.dash_iv)
    ImageView mDashIv;
    @InjectView(R.id.right_bg)
    ViewGroup mRightBg;
    @InjectView(R.id.left_tv)
    TextView mLeftTv;
    @InjectView(R.id.right_tv)
    TextView mRightTv;
    @InjectView(R.id.save_container)
    LinearLayout mSaveContainer;
    @InjectView(R.id.bottom_hint_tv)
    TextView mBottomHintTv;
    @InjectView(R.id.bottom_bg)
    RelativeLayout mBottomBg;
    @InjectView(R.id.take_phone_iv)
    ImageView mTakePhoneIv;
    @InjectView(R.id.photo_iv)
    ImageView mPhotoIv;
    @InjectView(R.id.id_logo1_iv)
    ImageView mIdLogo1Iv;
    @InjectView(R.id.id_logo2_iv)
    ImageView mIdLogo2Iv;
    @InjectView(R.id.photo_container)
    ViewGroup mPhotoContainer;
    /**
     * Crop geometry filled in by getProperSize. The jpeg callback cuts a saveWidth x saveHeight
     * rectangle centered in a previewWidth x previewHeight image, and mPhotoIv and mDashIv are
     * sized to match.
     */
    private float savePhotoRatio;
    private int previewWidth;
    private int previewHeight;
    private int saveWidth;
    private int saveHeight;
    /**
     * firstReady becomes true after the first successful save and secondReady after the second.
     * Together they choose the button text and the hint, and decide when the screen finishes.
     */
    private boolean firstReady;
    /**
     * Latest cropped shot, set by the jpeg callback and read by saveToFile.
     */
    private Bitmap saveBitmap;
    private boolean secondReady;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TakePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_take_phone;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        getScreenSize();
    }


    /**
     * Probes the camera by opening it and writing its own parameters back. Any exception, for
     * example a denied permission or a camera held elsewhere, yields false. The local mCamera
     * shadows the field, and the probe camera is released before returning so that surfaceCreated
     * can open the camera again.
     */
    public boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            // 读写一次参数以确认相机确实可用
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Kept so that onActivityResult can dismiss it when the user returns from settings.
     */
    private AlertDialog alertDialog;

    /**
     * Runs on every onResume and after returning from settings. The surface callback is registered
     * only when the probe succeeds. Otherwise, if the system reports that no rationale should be
     * shown, a non-cancelable dialog offers either app settings or closing the screen. If a
     * rationale would be shown, nothing happens.
     */
    private void checkPermission() {
        if (isCameraUseable()) {
            initCameraPreview();
        } else {
            //权限被禁止
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                alertDialog = new AlertDialog.Builder(this).setTitle("申请权限")
                        .setCancelable(false)
                        .setMessage("请到设置界面给此APP设置拍照权限,否则将不能正常使用拍照功能")
                        .setPositiveButton("跳转设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens this app's details page in system settings. The result
                                // comes back to onActivityResult under REQUEST_PERMISSION_SETTING.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    /**
     * Shared handler for the three views wired by the injector. left_tv hides the result panel so
     * the user can retake. right_tv saves the current crop unless both sides are already saved, in
     * which case it only shows a toast.
     */
    @OnClick({R.id.left_tv, R.id.right_tv, R.id.take_phone_iv})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.left_tv:
                mPhotoContainer.setVisibility(View.GONE);
                break;
            case R.id.right_tv:
                if (firstReady && secondReady) {
                    Toast.makeText(this, "已经保存完毕", Toast.LENGTH_SHORT).show();
                    return;
                }

                saveImageToGallery();
                break;
            // Fires the shutter with the jpeg callback. Taking a picture stops the preview, and
            // that callback restarts it.
            case R.id.take_phone_iv:
                //拍照
                mCamera.takePicture(null, null, jpeg);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any dialog left over is dismissed first, so a recheck that fails again shows one fresh
        // dialog rather than two.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            checkPermission();
        }
    }

    /**
     * 获得屏幕宽高
     */
    private void getScreenSize() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The width and height are cast to float before dividing so the ratio is not truncated to
        // an integer. For example, a 1080 x 1920 display gives screenRatio 1080/1920 = 0.5625.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenRatio = (float) screenWidth / (float) screenHeight;
        Log.i(TAG, "screenWidth:" + screenWidth + ";screenHeight" + screenHeight);
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams(float screenRatio) {
        /*
         * 最优宽高
         */
        Camera.Parameters parameters = mCamera.getParameters();
        // getProperSize also sets the crop geometry and resizes the overlays as a side effect, so
        // it must run before any picture is taken.
        Camera.Size picSize = getProperSize(parameters, screenRatio);
        // Without a size of the screen's ratio, the camera keeps its own picture and preview sizes.
        if (picSize != null) {
            Log.i(TAG, "picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
            // Picture and preview get the same size, so the captured frame has the shape the
            // preview showed.
            parameters.setPictureSize(picSize.width, picSize.height);
            parameters.setPreviewSize(picSize.width, picSize.height);
        }
        //设置画面质量(1-100)
        parameters.setJpegQuality(100);

        // 设置持续对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        mCamera.cancelAutoFocus();
        mCamera.setParameters(parameters);
    }

    /**
     * A size matches when its height is within 100 px of screenHeight and its width/height ratio
     * is within 0.02 of screenRatio. The ratio difference is scaled by 100 and truncated to int,
     * so 0.019 gives 1 and passes while 0.02 gives 2 and fails. For example, on a 1920 x 1080
     * display a 1920x1080 size matches, and 1280x720 fails because its height is 360 off.
     */
    private Camera.Size getProperSize(Camera.Parameters parameters, float screenRatio) {
        Log.i(TAG, "screenRatio=" + screenRatio);
        Camera.Size result = null;

        boolean previewHit = false;
        boolean pictureHit = false;
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Log.i(TAG, "priviewSize---size.width" + size.width + "---size.height---" + size.height);
            float currentRatio = (float) size.width / size.height;
            if (Math.abs(size.height - screenHeight) <= 100
                    && (int) (Math.abs(currentRatio - screenRatio) * 100) <= 1) {
                previewHit = true;
                break;
            }
        }

        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizeList) {
            Log.i(TAG, "pictureSize---size.width" + size.width + "---size.height---" + size.height);
            float currentRatio = (float) size.width / size.height;
            if (Math.abs(size.height - screenHeight) <= 100
                    && (int) (Math.abs(currentRatio - screenRatio) * 100) <= 1) {
                pictureHit = true;
                break;
            }
        }

        // The preview list and the picture list must each hold a matching size. The preview list
        // is then scanned again, and its first match is returned for the caller to use for both
        // preview and picture. The crop keeps the screen ratio, with a height of screenHeight
        // minus twice what DensityUtil.dip2px returns for 90.
        if (previewHit && pictureHit) {
            for (Camera.Size size : previewSizeList) {
                float currentRatio = (float) size.width / size.height;
                if (Math.abs(size.height - screenHeight) <= 100
                        && (int) (Math.abs(currentRatio - screenRatio) * 100) <= 1) {
                    result = size;
                    break;
                }
            }

            savePhotoRatio = screenRatio;
            previewWidth = screenWidth;
            previewHeight = screenHeight;
            // For example, screenHeight 1080 and a conversion result of 270 give saveHeight 540,
            // and with ratio 1.7778 a saveWidth of 960.
            saveHeight = screenHeight-DensityUtil.dip2px(this, 90.0f)*2;
            saveWidth = (int) (savePhotoRatio * saveHeight);
        } else {
            // Fallback used when no size fits the screen: a fixed 1280 x 720 frame with a 1024 x
            // 576 crop, since (int)(1.7777778 * 576) = 1024. The camera view is forced to 1280 x
            // 720. The first preview size within 100 px of that on both axes is returned, or null
            // if there is none.
            savePhotoRatio = 1.7777778f;
            previewWidth = 1280;
            previewHeight = 720;
            saveHeight = 576;
            saveWidth = (int) (savePhotoRatio * saveHeight);

            ViewGroup.LayoutParams mPhotoParams = mCameraView.getLayoutParams();
            mPhotoParams.width = 1280;
            mPhotoParams.height = 720;
            mCameraView.setLayoutParams(mPhotoParams);
            for (Camera.Size size : previewSizeList) {
                if (Math.abs(size.height - 720) <= 100 && Math.abs(size.width - 1280) <= 100) {
                    result = size;
                    break;
                }
            }
        }

        // The shown result and the dashed frame both take the crop's dimensions, so the frame
        // marks the size of what gets saved.
        ViewGroup.LayoutParams mPhotoParams = mPhotoIv.getLayoutParams();
        mPhotoParams.width = saveWidth;
        mPhotoParams.height = saveHeight;
        mPhotoIv.setLayoutParams(mPhotoParams);

        ViewGroup.LayoutParams mmDashParams = mDashIv.getLayoutParams();
        mmDashParams.width = saveWidth;
        mmDashParams.height = saveHeight;
        mDashIv.setLayoutParams(mmDashParams);

        return result;
    }

    /**
     * 初始化相机
     */
    private void initCameraPreview() {
        // Only registers this activity for surface events. The camera itself is opened in
        // surfaceCreated.
        mHolder = mCameraView.getHolder();
        mHolder.addCallback(this);//这里我们重写了 SurfaceHolder.Callback()方法
        // SURFACE_TYPE_PUSH_BUFFERS is needed for camera preview on old platform versions and is
        // ignored from API 11 on.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //打开相机
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(mHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * surfaceView 改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        //设置相机参数
        setCameraParams(screenRatio);

        //启动相机预览功能
        mCamera.startPreview();
    }


    /**
     * surfaceView 销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview stops before release. Clearing mCamera lets the next surfaceCreated open a
        // fresh camera when the surface comes back.
        mCamera.stopPreview();  //停止预览
        mCamera.release();      //释放相机资源
        mCamera = null;
        mHolder = null;
    }


    //创建jpeg图片回调数据对象
    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        // Receives the JPEG bytes after the shutter fires. It shows the result panel, sets the
        // save button to say whether the back side comes next or account opening continues, and
        // decodes the full image. Only when external storage is mounted is the centered crop
        // copied into saveBitmap and displayed.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            Bitmap bm = null;
            try {
                //显示结果图片容器
                mPhotoContainer.setVisibility(View.VISIBLE);
                if (!firstReady) {
                    mRightTv.setText("保存并拍摄反面");
                } else {
                    mRightTv.setText("保存并继续开户");
                }
                //解析相机返回的byte[]数组data数据
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                //判断内存卡是否存在
                if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    // The crop offset is half the leftover space on each axis. In the fallback
                    // case (1280 - 1024) / 2 = 128 and (720 - 576) / 2 = 72.
                    saveBitmap = Bitmap.createBitmap(bm, (previewWidth - saveWidth) / 2, (previewHeight - saveHeight) / 2, saveWidth, saveHeight);
                    mPhotoIv.setImageBitmap(saveBitmap);
                } else {
                    Toast toast = Toast.makeText(TakePhoneActivity.this, "没有检测到内存卡", Toast.LENGTH_SHORT);
                    toast.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The full decoded image is recycled once the crop exists. The preview is
                // restarted here because taking a picture leaves it stopped, and this block runs
                // even when decoding or cropping fails.
                try {
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                    System.gc();
                    //停止预览
                    mCamera.stopPreview();
                    //重新开始预览
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * 保存图片到相册
     */
    public void saveImageToGallery() {
        // A shot must exist first. saveToFile returns its file even on failure, having deleted it,
        // so exists() is the success test. Only a successful write moves the front/back state
        // forward.
        if (saveBitmap == null) {
            Toast.makeText(this, "图片保存异常", Toast.LENGTH_SHORT).show();
        } else {
            File file = saveToFile();
            if (!file.exists()) {
                Toast.makeText(this, "图片保存异常", Toast.LENGTH_SHORT).show();
                return;
            }
            // 通知图库更新
            refreshPicture(file.getAbsolutePath());
            // 刷新拍摄状态
            refreshStatus();
        }
    }

    /**
     * The first call marks the front as saved, and any later call marks the back. After the front,
     * logo1 is swapped for logo2, the hint switches to the back side and the result panel hides
     * for the next shot. After the back, the screen finishes and opens
     * OpenAccountUserInfoActivity.
     */
    private void refreshStatus( ){

        if (!firstReady) {
            firstReady = true;
        } else {
            secondReady = true;
        }


        if (firstReady && !secondReady) {
            mIdLogo1Iv.setVisibility(View.GONE);
            mIdLogo2Iv.setVisibility(View.VISIBLE);
            mBottomHintTv.setText("请保持光线充足并将身份证反面置于虚线框中");
            mPhotoContainer.setVisibility(View.GONE);
            Toast.makeText(this, "正面保存成功", Toast.LENGTH_SHORT).show();
        } else if (firstReady && secondReady) {
            Toast.makeText(this, "反面保存成功", Toast.LENGTH_SHORT).show();
            finish();
            OpenAccountUserInfoActivity.startActivity(this);

        }
    }

    @NonNull
    private File saveToFile() {
        // Files go into an onegold folder at the external storage root. mkdir creates only that
        // single level, and a failed mkdir shows up later as a write exception that deletes the
        // file.
        File appDir = new File(Environment.getExternalStorageDirectory(), "onegold");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by millisecond timestamp keeps successive saves in separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // A false result from compress, or any exception, deletes the partial file, so the
            // caller sees it as missing.
            boolean compressed = saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!compressed) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    private void refreshPicture(String currFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{currFilePath}, new String[]{"image/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
                            } else {
                                if (!TextUtils.isEmpty(path)) {
                                    sendBroadcast(new Intent(
                                            "android.hardware.action.NEW_PICTURE", Uri
                                            .parse("file://" + path)));
                                }
                            }

                        }
                    });
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(currFilePath));
            intent.setData(uri);
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + currFilePath)));
        }
    }
}
