/*
 * The screen's steps run in order. initView sets full screen and finds the image view. initData
 * fires both requests and schedules the hand-off to MainActivity on the main thread. The delay
 * runs whether or not the requests have answered, so an image that comes late is simply never
 * seen. onDestroy cancels a pending hand-off and detaches the image callback, while the prompt
 * callback is left to finish.
 */
package com.belnofen.gold.ui.start;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.model.common.PromptInfo;
import com.belnofen.gold.model.splash.StartInfoResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.util.ShareHelper;
import com.bumptech.glide.Glide;

/**
 * 启动页: full screen, loads the start image (common/getStartInfo) and caches the prompt info
 * (common/getPromptInfo) that MainActivity's PrivacyAuthorizationDialog shows, then opens
 * MainActivity after SPLASH_DELAY and finishes. A force-update reply (9102) shows no dialog here
 * (ToastHelper.checkResponseCode skips SplashActivity).
 */
public class SplashActivity extends BaseActivity {

    /**
     * Milliseconds the splash stays on screen before MainActivity opens.
     */
    private static final long SPLASH_DELAY = 2000;

    private ImageView mSplashIv;
    /**
     * Created while the activity is constructed on the main thread, so mGoMain runs on that
     * thread.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mGoMain = new Runnable() {
        @Override
        public void run() {
            MainActivity.startActivity(SplashActivity.this);
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    };

    /**
     * Not bound to this screen: the prompt info is stored even when it arrives after the splash
     * has closed, so the privacy dialog has its text at the latest on the next start.
     */
    private final ConcurrentManager.IUiCallback<GbResponse<PromptInfo>> mPromptInfoUiCallback = new ConcurrentManager.IUiCallback<GbResponse<PromptInfo>>() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(int progress) {
        }

        @Override
        public void onPostExecute(GbResponse<PromptInfo> response) {
            // Only a successful reply with a parsed body replaces the stored prompt; a failure
            // keeps whatever was cached before.
            if (response != null && response.isSucc() && response.getParsedResult() != null) {
                ShareHelper.setPromptInfo(response.getParsedResult());
            }
        }

        @Override
        public void onCancelled() {
        }
    };

    /**
     * No progress dialog; skipped once the screen is destroyed (Glide needs a live activity).
     */
    private final ProgressDlgUiCallback<GbResponse<StartInfoResult>> mStartInfoUiCallback = new ProgressDlgUiCallback<GbResponse<StartInfoResult>>(this, false) {
        @Override
        protected void processResult(GbResponse<StartInfoResult> response) {
            // The image loads only for a successful reply with a non-empty URL; in every other
            // case the layout's own content stays.
            if (response != null && response.isSucc() && response.getParsedResult() != null
                    && !TextUtils.isEmpty(response.getParsedResult().getImageUrl())) {
                // Glide is bound to this activity, so the load follows the activity's lifecycle.
                Glide.with(SplashActivity.this).load(response.getParsedResult().getImageUrl()).into(mSplashIv);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFullSevreen();
        mSplashIv = (ImageView) findViewById(R.id.splash_iv);
    }

    @Override
    public void initData() {
        // Neither request waits on the other, and the timer starts right after them, independent
        // of both.
        CommonInfoManager.getInstance().getPromptInfoQuery(this, mPromptInfoUiCallback);
        CommonInfoManager.getInstance().getSplashImage(this, mStartInfoUiCallback);
        mHandler.postDelayed(mGoMain, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving with back before the delay ends does not open MainActivity afterwards.
        mHandler.removeCallbacks(mGoMain);
        // Detaches the image callback so that processResult no longer runs after the activity is
        // gone.
        mStartInfoUiCallback.onContextDestory();
        super.onDestroy();
    }
}
