/*
 * Runs a chatroom screen that can show a quote strip for a chosen product and, in video mode,
 * plays a live or recorded stream with an AliyunVodPlayer above four fragment tabs. getBundleData
 * reads the intent extras and starts the chatroom-detail request; its callback stores the detail,
 * sends the chatroom click request and, in video mode, builds the tabs and the tab indicator.
 * initView creates the player, surface callback, network watcher and progress timer only when
 * isVideoPlay is set, so those fields stay null otherwise. Player callbacks arrive through static
 * listener classes holding weak references, and EventBus events switch videos or push prices. The
 * flags isLiving, inSeek and isCompleted are shared by all these paths and decide what the play
 * button, progress bar and error panel show.
 */
package com.belnofen.gold.ui.im;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.LazyTabAndVPAdapter;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.MulvClickEvent;
import com.belnofen.gold.event.MulvInfoEvent;
import com.belnofen.gold.event.SwitchToOpenTabEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.im.ChatroomInfoDetail;
import com.belnofen.gold.model.im.MulvItemInfo;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.Formatter;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.NetWatchdog;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

public class ZhiboPushActivity2 extends BaseActivity {
    /**
     * Intent extra key for whether the stream is live. getBundleData reads it with a default of
     * true.
     */
    private static final String ISLIVING = "is_living";
    /**
     * Intent extra key for the tab that initIndicator selects first. It defaults to 0 when absent.
     */
    private static final String TAB = "tab";
    /**
     * The four tab titles are paired by position with the fragments that initTablayoutAndViewPager
     * adds in the same order.
     */
    private static final String TAB_NAME_1 = "直播";
    private static final String TAB_NAME_2 = "录播";
    private static final String TAB_NAME_3 = "聊天";
    private static final String TAB_NAME_4 = "简介";
    /**
     * Assigned in getLayoutId. The chatroom callback field is built by a field initializer while
     * this is still null, which is why getChatroomInfoDetail calls setContext(mActivity) before
     * sending the request.
     */
    private ZhiboPushActivity2 mActivity;
    /**
     * Instrument id of the quoted product. MassInfoEvent quotes are matched against it, and the
     * picker popup only ever assigns it one of its three literals.
     */
    private String productType = "Au(T+D)"; // 预设一个品种
    /**
     * Latest quote for productType. refreshView reads it without a null check, which holds because
     * both callers assign it a non-null value first.
     */
    private MassInfo productInfo;
    private LazyTabAndVPAdapter mTabAndVPAdapter;


    /**
     * URL of the video currently selected. MulvClickEvent compares the clicked URL with it, so
     * clicking the playing item does nothing.
     */
    private String mUrl = "";
    /**
     * True while the current source counts as live. It picks the error text, hides the progress
     * bar, and makes the again-button retry loading instead of toggling play and pause.
     */
    private boolean isLiving = true;
    /**
     * Player state captured in onStop by savePlayerState and reapplied in onResume. The click and
     * seek handlers also overwrite it with the current state.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;

    private boolean inSeek = false;//是否在seek操作中
    private boolean isCompleted = false;//是否播放完成
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");

    private boolean replay = false; // 是否在重视视频
    /**
     * MulvClickEvent sets this to the source at the clicked position before calling prepareAsync.
     * After a MulvInfoEvent it holds the last source built.
     */
    private AliyunLocalSource mLocalSource = null;//播放本地视频
    /**
     * Built from the MulvInfoEvent list in the same order, so index i matches the list position
     * that MulvClickEvent reports.
     */
    private List<AliyunLocalSource> mLocalSources = new ArrayList<>();//播放本地视频的集合

    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;

    @InjectView(R.id.product_name_container)
    ViewGroup mProductNameContainer;
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;
    @InjectView(R.id.price_tv)
    TextView mCurrentPriceTv;
    @InjectView(R.id.add_price_tv)
    TextView mAddMoneyTv;
    @InjectView(R.id.add_percent_tv)
    TextView mAddPercentTv;
    @InjectView(R.id.kchart_iv)
    ImageView mKChartIv;
    @InjectView(R.id.product_container)
    ViewGroup mProductContainer;
    @InjectView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @InjectView(R.id.rl_back)
    RelativeLayout backLayout;//横屏返回键
    @InjectView(R.id.iv_full_screen_port)
    RelativeLayout fullScreenPortIv;//放大键
    @InjectView(R.id.ll_portrait_contain)
    LinearLayout portraitContainLayout;//全部竖屏时的view包含
    @InjectView(R.id.video_layout)
    RelativeLayout videoLayout;//视频rl界面
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;//标题layout

    @InjectView(R.id.iv_loading)
    ImageView loadingIv;//加载图标

    @InjectView(R.id.not_live_layout)
    LinearLayout notLiveLayout;//视频播放错误信息
    @InjectView(R.id.iv_back_white)
    RelativeLayout backIv;//统：返回键
    @InjectView(R.id.rl_setting)
    RelativeLayout settingLayout;//统：设置键
    @InjectView(R.id.erro_live)
    View errorLiveView;
    @InjectView(R.id.tv_play_error)
    TextView playErrorTv;

    @InjectView(R.id.iv_again)
    ImageView mAgainIv;
    @InjectView(R.id.tv_playing_time)
    TextView playingTimeTv;
    @InjectView(R.id.seekBar)
    SeekBar seekBar;
    @InjectView(R.id.tv_video_time)
    TextView videoTimeTv;
    @InjectView(R.id.ll_video_proress)
    ViewGroup videoProgressLayout;

    private AliyunVodPlayer aliyunVodPlayer; // 视频播放器
    /**
     * Created lazily by start to spin loadingIv, and cancelled by normalPlay and onError. In live
     * mode the again-button refuses to retry while it is still running.
     */
    public ObjectAnimator objectAnimator;//载入动画的补间
    private NetWatchdog netWatchdog;
    /**
     * Handler that calls showVideoProgressInfo one second after startUpdateTimer posts. Because
     * showVideoProgressInfo posts again, this forms a one-second refresh loop until
     * stopUpdateTimer removes the message.
     */
    private ProgressUpDateTimer progressUpdateTimer;
    private PopupWindow popupWindow;
    /**
     * Tick marks in the picker popup. refreshArrowIv shows only the one whose literal equals
     * productType.
     */
    private ImageView auDelayIv;
    private ImageView miniAuDelayIv;
    private ImageView agDelayIv;
    /**
     * Created on the first switch to each orientation and reused on later switches.
     */
    private LinearLayout.LayoutParams lanscapeParams;
    private LinearLayout.LayoutParams portraitParams;
    /**
     * Replaced wholesale by the list each MulvInfoEvent carries.
     */
    private List<MulvItemInfo> mulvItemInfos = new ArrayList<>();

    private String userId;
    /**
     * Read once from the intent. A missing extra counts as true; with no bundle at all the field
     * keeps its default of false.
     */
    private boolean isVideoPlay;


    /**
     * These stay null until initTablayoutAndViewPager runs. Its null checks build each fragment
     * only once.
     */
    private BaseLazyFragment mMulvFragment;

    private  BaseLazyFragment mZhiBoFragment;
    private  BaseLazyFragment mLiaoTianFragment;
    private  BaseLazyFragment mJianJieFragment;

    private int tab;

    private ChatroomInfoDetail chatroomInfoDetail;
    /**
     * Becomes true once a chatroom click request succeeds. initData and the chatroom callback both
     * skip sending it again after that.
     */
    private boolean isChatroomClick;
    private ArrayList<BaseLazyFragment> fragments;
    private ArrayList<String> tabNames;
    /**
     * Copy of the launch value of isLiving. Only a screen opened as live flips isLiving by clicked
     * position; a screen opened as recorded stays recorded.
     */
    private boolean isHasLiving;

    /**
     * This variant sends neither is_video_play nor tab, so the activity falls back to video mode
     * on and tab 0.
     */
    public static void startActivity(Context context, String userId, String url, boolean isLiving) {
        Intent intent = new Intent(context, ZhiboPushActivity2.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra("video_url", url);
        intent.putExtra(ISLIVING, isLiving);
        context.startActivity(intent);
    }

    /**
     * Same as above but with an explicit video-mode flag. The tab still defaults to 0.
     */
    public static void startActivity(Context context, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboPushActivity2.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * Also chooses the starting tab. MulvClickEvent uses this variant outside video mode to reopen
     * the screen on tab 1 in video mode.
     */
    public static void startActivity(Context context,int tab, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboPushActivity2.class);
        intent.putExtra(TAB, tab);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }


    /**
     * Reads the launch extras. With a null bundle nothing is read: userId stays null, isVideoPlay
     * stays false, and no chatroom request is sent, so the tabs are never built.
     */
    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getString("intent_key");
            LogUtil.e("userId-----------" +userId);
            isLiving = bundle.getBoolean(ISLIVING,true);//获取isLiving是否为直播状态
            isVideoPlay = bundle.getBoolean("is_video_play",true);
            isHasLiving = isLiving;
            mUrl = bundle.getString("video_url");
            // The request is started before initView runs. Its callback builds the tabs.
            getChatroomInfoDetail(userId);
            // Resets the shared click position to the first item and marks it clicked. onStop
            // clears the click flag again.
            ShareHelper.setMulvClickPosition(0);
            ShareHelper.setMulvClick(true);
        }
    }

    /**
     * Returns null until the chatroom-detail callback has stored a successful result.
     */
    public ChatroomInfoDetail getChatroomInfoDetail() {
        return chatroomInfoDetail;
    }

    /**
     * Besides returning the layout, this stores the activity in mActivity, which the chatroom
     * callbacks and indicator use.
     */
    @Override
    public int getLayoutId() {
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }

    /**
     * Shows the spinner, hides the not-live panel and resets the player so that a new source can
     * be prepared. MulvClickEvent calls this between stop and prepareAsync.
     */
    private void resetPlayer() {
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        aliyunVodPlayer.reset();
    }

    void onSeekCompleted() {
        inSeek = false;
    }

    /**
     * Builds the rotation animation once: one full turn every 700 ms, repeating without end. Every
     * call restarts it from the beginning.
     */
    private void start() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360.0f);
            objectAnimator.setDuration(700);
            objectAnimator.setRepeatCount(Animation.INFINITE);//无限重复
        }
        objectAnimator.start();//动画开始执行
    }

    private void resume() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.resume();
        }
    }

    private void pause() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.pause();
        }
    }

    private void stop() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
    }

    private void destroy_2() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
        }
    }

    private void onCircleStart() {

    }

    /**
     * Preparing is asynchronous, so playback is started here, when the player reports it is ready,
     * rather than right after prepareAsync. normalPlay then clears the loading and error views.
     */
    private void onPrepared() {
        aliyunVodPlayer.start();
        normalPlay();

    }

    /**
     * The first rendered frame ends any seek state, hides the loading views and starts the
     * progress loop through showVideoProgressInfo.
     */
    private void onFirstFrameStart() {
        inSeek = false;
        normalPlay();
        showVideoProgressInfo();
    }

    /**
     * Shows the error panel with text chosen by isLiving, then stops the spinner and the player.
     * The panel is shown only when the player exists, but the stop steps run either way.
     */
    private void onError(int what, int extra, String msg) {
        if (aliyunVodPlayer != null) {
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
            loadingIv.setVisibility(View.GONE);
            errorLiveView.setVisibility(View.VISIBLE);
            if (isLiving){
                playErrorTv.setText("暂未开播");
            }else {
                playErrorTv.setText("播放失败");
            }
            notLiveLayout.setVisibility(View.VISIBLE);
        }
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
        // Only the invalid-input-file error code triggers the storage-permission check. When write
        // access is missing, it opens the app-settings dialog; other error codes just show the
        // panel.
        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            // 无效输入文件时检查存储权限
            int storagePermissionRet = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionRet != PackageManager.PERMISSION_GRANTED) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("没有存储访问权限，打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            }

        }
    }

    /**
     * 视频播放完成
     */
    private void onCompletion() {
        Log.d(TAG, "onCompletion--- ");
        // With isCompleted set, the next again-button tap or backward drag calls replay instead of
        // resume. The timer is stopped below so that the end position written here is not redrawn
        // by the progress loop.
        isCompleted = true;
        inSeek = false;
        if (!isLiving) {
            playingTimeTv.setText(Formatter.formatTime((int) aliyunVodPlayer.getDuration()));
            seekBar.setProgress(seekBar.getMax());
            mAgainIv.setBackgroundResource(R.drawable.video_pause);
        }
        stopUpdateTimer();
    }

    /**
     * seekTo完成事件
     */
    private void onSeekComplete() {
        inSeek = false;
    }

    /**
     * stop完成后事件
     */
    private void onStopped() {
        normalPlay();
        // Re-prepares the remembered source only when replay was requested. The flag is cleared
        // either way, so each request causes at most one re-prepare.
        if (replay && mLocalSource != null) {
            aliyunVodPlayer.prepareAsync(mLocalSource);
        }
        replay = false;
        inSeek = false;
    }

    /**
     * Restores whatever playback state onStop saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayerState();
    }

    /**
     * With mPlayerState still null (first resume, or non-video mode, where no player exists),
     * neither branch runs. Any state other than Paused or Started also leaves the player
     * untouched.
     */
    private void resumePlayerState() {
        //让播放器进入原来的状态
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
            showVideoProgressInfo();
        }
    }

    /**
     * Called from onStop in video mode only. It stores the state before pausing, so a Started
     * player is restarted on resume rather than left paused.
     */
    private void savePlayerState() {
        //保存当前播放器状态
        mPlayerState = aliyunVodPlayer.getPlayerState();
        //如果处于播放状态则暂停
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before releasing the player, so no later EventBus delivery reaches a stopped
        // player through this activity.
        EventBus.getDefault().unregister(this);
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            // netWatchdog and the progress timer exist only in video mode. The timer is stopped
            // in both live and recorded playback.
            if (isVideoPlay){
                netWatchdog.stopWatch();
                stopUpdateTimer();
                if (!isLiving) {
                    progressUpdateTimer = null;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * 切换完清晰度
     */
    private void onChangeQualitySuccess(String finalQuality) {
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * 切换清晰度失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    private void onChangeQualityFail(int code, String msg) {
    }

    /**
     * Resets both time labels and the seek bar for a newly selected source. The duration label
     * shows whatever the player reports right after its reset.
     */
    private void showZeroProgress() {
        playingTimeTv.setText(Formatter.formatTime(0));
        int duration = (int) aliyunVodPlayer.getDuration();
        videoTimeTv.setText(Formatter.formatTime(duration));
        seekBar.setProgress(0);
    }

    /**
     * Copies position and duration to the labels and seek bar only in the Started, Replay or
     * Completed state and not during a seek, so a drag is not overwritten. The timer is re-armed
     * whenever the player exists, whatever its state.
     */
    private void showVideoProgressInfo() {
        if (aliyunVodPlayer != null) {
            if ((aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started)
                    || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay) || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed)) && !inSeek) {
                // Example: a position of 65000 with a duration of 300000 sets the bar's max to
                // 300000 and its progress to 65000. The bar therefore works in the player's own
                // position units.
                int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
                playingTimeTv.setText(Formatter.formatTime(curPosition));
                int duration = (int) aliyunVodPlayer.getDuration();
                videoTimeTv.setText(Formatter.formatTime(duration));

                aliyunVodPlayer.getBufferingPosition();
                seekBar.setMax(duration);
                seekBar.setProgress(curPosition);

            }
            startUpdateTimer();
        }
    }

    /**
     * Runs after getBundleData has read isVideoPlay, and branches on it to build either the video
     * area or the plain title layout.
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. The MulvInfoEvent and MulvClickEvent
        // handlers use the player, which exists only in video mode.
        EventBus.getDefault().register(this);

        //获取控件
        if (isVideoPlay){
            // The player is built only in video mode, the tabs and indicator once the chatroom
            // detail has arrived. The popup and user query run in both modes.
            progressUpdateTimer = new ProgressUpDateTimer(this);
            initVideoView();
            initYunVod();
            // Applies the portrait layout at start, whatever the device orientation.
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            mToolbar.setVisibility(View.GONE);
        }else {
            // Without video, the toolbar and title layout take the place of the whole video area.
            mToolbar.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        initPopupWindow();
        getUserInfo();
    }

    private void initYunVod() {
        initSurfaceView();
        initVodPlayer();
        initNetWorkDog();
    }

    /**
     * Each listener holds the activity only through a weak reference, so the player's callbacks
     * cannot keep a destroyed activity reachable.
     */
    private void initVodPlayer() {
        // 初始化播放器
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));
    }

    /**
     * The player receives the display only once the surface exists, and is told when the surface
     * size changes.
     */
    private void initSurfaceView() {
        // 等待surface创建完成事件
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                aliyunVodPlayer.surfaceChanged();
            }

            // Nothing is detached here, so the player keeps the holder it was given in
            // surfaceCreated.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Runs before initYunVod, so the showVideoProgressInfo call below finds no player and returns
     * without drawing or arming the timer.
     */
    private void initVideoView() {
        isCompleted = false;//是否播放完成
        inSeek = false;//是否在seek操作中
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        errorLiveView.setVisibility(View.GONE);
        progressUpdateTimer = new ProgressUpDateTimer(this);
        initSeekBarLisitener();
        // Recorded mode shows the progress bar with a play icon and starts the spinner; live mode
        // hides the bar and shows the reload icon.
        if (!isLiving){
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            videoProgressLayout.setVisibility(View.VISIBLE);
            showVideoProgressInfo();
            start();
        }else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }

    }

    private void initSeekBarLisitener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent as soon as the finger lifts. Outside the completed case, inSeek
                // then blocks progress redraws until onSeekComplete clears it.
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(seekBar.getProgress());
                    // After completion no seek-complete is awaited. Dragging back before the end
                    // replays the video from the dragged position instead.
                    if (isCompleted) {
                        inSeek = false;
                        mPlayerState = aliyunVodPlayer.getPlayerState();
                        if (seekBar.getProgress() < seekBar.getMax()) {
                            mAgainIv.setBackgroundResource(R.drawable.video_play);
                            if (mPlayerState == IAliyunVodPlayer.PlayerState.Completed) {
                                aliyunVodPlayer.replay();
                                // Restarting playback with replay does not keep the dragged
                                // position, so the seek is sent again to land where the user
                                // dropped the thumb.
                                aliyunVodPlayer.seekTo(seekBar.getProgress());
                                isCompleted = false;
                            }
                        }
                    } else {
                        inSeek = true;
                    }
                }
            }
        });
    }

    /**
     * 初始化网络监听
     */
    private void initNetWorkDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // On a switch from Wi-Fi to mobile data, playback is paused and the user is asked
                // whether to continue. Confirming clears the completion and seek flags and calls
                // replay.
                if (aliyunVodPlayer.isPlaying()) {
                    pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZhiboPushActivity2.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isCompleted = false;
                                inSeek = false;
                                aliyunVodPlayer.replay();
                                showVideoProgressInfo();
                            }
                        });
                // Choosing no only closes the dialog, so the player stays paused.
                alertDialog.setNegativeButton(getString(R.string.no), null);

                AlertDialog alert = alertDialog.create();
                alert.show();
                Toast.makeText(getApplicationContext(), R.string.net_change_to_4g, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
                Toast.makeText(getApplicationContext(), R.string.net_disconnect, Toast.LENGTH_SHORT).show();
            }
        });
        netWatchdog.startWatch();
    }


    /**
     * Builds the product picker once. Each row selects its product only when it differs from
     * productType, and dismisses the popup in every case.
     */
    private void initPopupWindow() {
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_choose_product, null);
        ImageView mClosePopupIv = (ImageView) contentview.findViewById(R.id.close_popup_iv);
        LinearLayout auDelayContainer = (LinearLayout) contentview.findViewById(R.id.au_delay_container);
        LinearLayout miniAuDelayContainer = (LinearLayout) contentview.findViewById(R.id.mini_au_delay_container);
        LinearLayout agDelayContainer = (LinearLayout) contentview.findViewById(R.id.ag_delay_container);
        auDelayIv = (ImageView) contentview.findViewById(R.id.au_delay_arrow_iv);
        miniAuDelayIv = (ImageView) contentview.findViewById(R.id.mini_au__arrow_iv);
        agDelayIv = (ImageView) contentview.findViewById(R.id.ag_delay_arrow_iv);

        refreshArrowIv();
        mClosePopupIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        miniAuDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String literals are interned, so while productType only ever holds these same
                // literals, this identity check catches re-selecting the current product and skips
                // the refresh.
                if (productType != "mAu(T+D)") {
                    selectProduct("mAu(T+D)");
                    refreshArrowIv();
                }
                popupWindow.dismiss();
            }
        });
        agDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productType != "Ag(T+D)") {
                    selectProduct("Ag(T+D)");
                    refreshArrowIv();
                }
                popupWindow.dismiss();
            }
        });
        auDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productType != "Au(T+D)") {
                    selectProduct("Au(T+D)");
                    refreshArrowIv();
                }
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background must be set, here a fully transparent one, so that taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Places the popup's top-left corner on the product container's screen position, so the picker
     * covers the strip it was opened from.
     */
    private void showChooseProductPopWindow() {
        int[] location = new int[2];
        mProductContainer.getLocationOnScreen(location);
        popupWindow.showAtLocation(mProductContainer, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Looks up the display name for productName in AppConsts.PRODUCT_NAMES, then shows any cached
     * quote for it.
     */
    private void selectProduct(String productName) {
        productType = productName;
        ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(productName);
        mProductNameTv.setText(productItemInfo.getAgreementName());
        refreshCacheData();

    }

    private void refreshCacheData() {
        if (!TextUtils.isEmpty(productType)) {
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            // When no price is cached for the new product, the previous product's numbers stay on
            // screen until a matching MassInfoEvent arrives.
            if (massInfo != null) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    /**
     * Colours the price by comparing LastPrice with PreSettlementPrice: higher is red, equal is
     * gray, lower is green. A LastPrice of zero shows -- instead of a number.
     */
    private void refreshView() {
        if (productInfo.LastPrice == 0) {
            mCurrentPriceTv.setText("--");
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (productInfo.LastPrice > productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_red));
        } else if (productInfo.LastPrice == productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else if (productInfo.LastPrice < productInfo.PreSettlementPrice) {
            mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_green));
        }

        // Change and percent need both prices non-zero, which also avoids dividing by zero.
        // Example: a last price of 402.5 against a settlement of 400 gives a change of 2.5 and a
        // percent of 2.5/400 = 0.00625, shown in red.
        if (productInfo.LastPrice != 0 && productInfo.PreSettlementPrice != 0) {
            double addMoney = productInfo.LastPrice - productInfo.PreSettlementPrice;
            double percent = addMoney / productInfo.PreSettlementPrice;
            if (addMoney > 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_red));
                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true));
            } else if (addMoney == 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_gray));
                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true));
            } else if (addMoney < 0) {
                mAddPercentTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddMoneyTv.setTextColor(getResources().getColor(R.color.txt_green));
                mAddPercentTv.setText(NumberUtils.toPercentSign(percent));
                mAddMoneyTv.setText(NumberUtils.toYuanStringSign(addMoney, true));
            }
        } else {
            mAddPercentTv.setText("--");
            mAddMoneyTv.setText("--");
        }

    }

    /**
     * If productType matches none of the three literals, all three ticks are hidden.
     */
    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the quote strip to Au(T+D). If the chatroom detail has already arrived and no click
     * request has succeeded, the request is sent here; otherwise the detail callback sends it.
     * Either arrival order is covered.
     */
    @Override
    public void initData() {
        selectProduct("Au(T+D)");
        if (!isChatroomClick && chatroomInfoDetail != null){
            setToolbarTitle(chatroomInfoDetail.getTheme());
            ImManager.getInstance().chatroomClick(this, String.valueOf(chatroomInfoDetail.getChatroomId()),ShareHelper.getPhoneNum(), chatroomClickUICallBack);
        }
    }

    /**
     * Called from the chatroom-detail callback in video mode, so the ids passed to the fragments
     * come from a loaded detail.
     */
    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);

        // The first tab reuses the chat fragment with the live id and no input box. The third tab
        // uses the chatroom id with the input box shown.
        if (mZhiBoFragment == null) {
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            if (chatroomInfoDetail != null){
                args.putString("intent_key", chatroomInfoDetail.getEasemobLiveId());
            }
            args.putBoolean("SHOW_INPUT", false);
            mZhiBoFragment.setArguments(args);
            fragments.add(mZhiBoFragment);
        }
        if (mMulvFragment == null) {
            mMulvFragment = new MulvFragment2();
            Bundle args = new Bundle();
            args.putString("intent_key",userId);
            args.putBoolean("is_video_play", isVideoPlay);
            if (isVideoPlay && chatroomInfoDetail != null){
                args.putString("video_url",chatroomInfoDetail.getVideoPushUrl());
                args.putString("video_title", chatroomInfoDetail.getTheme());
                args.putBoolean(ISLIVING, isLiving);
            }
            mMulvFragment.setArguments(args);
            fragments.add(mMulvFragment);
        }
        if (mLiaoTianFragment == null) {
            mLiaoTianFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            if (chatroomInfoDetail != null){
                args.putString("intent_key", chatroomInfoDetail.getEasemobChatroomId());
            }
            args.putBoolean("SHOW_INPUT", true);
            mLiaoTianFragment.setArguments(args);
            fragments.add(mLiaoTianFragment);
        }
        if (mJianJieFragment == null) {
            mJianJieFragment = new JianJieFragment();
            fragments.add(mJianJieFragment);
        }

        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // Keeps pages up to two positions from the current one alive. With four tabs, tab 3 is
        // dropped only while tab 0 is shown.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);
    }

    /**
     * Tab count and titles come from tabNames, so this must run after initTablayoutAndViewPager.
     * Tapping a title moves the pager, and ViewPagerHelper keeps the indicator in step on swipes.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //自定义每个指示器的颜色
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_A0));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //指示器
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewpager);

        // The tab requested in the intent is applied only after the adapter exists. With no extra
        // the first tab, index 0, is shown.
        tab = getIntent().getIntExtra(TAB, 0);
        mViewpager.setCurrentItem(tab);

    }

    /**
     * Moves to tab 0 with animation, and does nothing when tab 0 is already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0) {
            mViewpager.setCurrentItem(0, true);
        }
    }

    /**
     * Clears the shared click flag that getBundleData set. In video mode it also saves and pauses
     * the player and ends the progress loop; onResume restores both.
     */
    @Override
    public void onStop() {
        super.onStop();
        ShareHelper.setMulvClick(false);
        if (isVideoPlay){
            savePlayerState();
            stopUpdateTimer();
        }
    }

    @Override
    protected int getMenuId() {
        return R.menu.zhi_bo_setting;
    }

    /**
     * The settings item opens the same screen as the settingLayout button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                ZhiBoSettingActivity.startActivity(this,userId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the settings controls from the user query. A null result or a failed one only
     * shows a toast and leaves them as they were.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this,true) {
        @Override
        protected void processResult(GbResponse<UserInfo> result) {
            if (result != null) {
                if (result.isSucc()) {
                    UserInfo info = result.getParsedResult();
                    if (info != null){
                        // Settings appear only when the role is 2 and the returned id equals
                        // userId. In video mode the overlay settingLayout is used and menu item 0
                        // is hidden; otherwise the toolbar item is shown.
                        if (info.getUserRole() == 2 && info.getUserId().equals(userId)){
                            settingLayout.setVisibility(View.VISIBLE);
                            if (isVideoPlay){
                                mToolbar.getMenu().getItem(0).setVisible(false);
                            }else {
                                mToolbar.getMenu().getItem(0).setVisible(true);
                            }
                        }else {
                            settingLayout.setVisibility(View.GONE);
                            mToolbar.getMenu().getItem(0).setVisible(false);
                        }
                    }
                } else {
                    ToastHelper.showToast(ZhiboPushActivity2.this, result.getMsg());
                }

            } else {
                ToastHelper.showToast(ZhiboPushActivity2.this, R.string.no_network);
            }
        }
    };
    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    /**
     * Every click binding routes here, and the view id chooses the action.
     */
    @OnClick({R.id.iv_back_white,R.id.iv_loading_again, R.id.product_name_container, R.id.kchart_iv, R.id.rl_back, R.id.iv_full_screen_port, R.id.rl_setting})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this,productType);
                break;
            case R.id.rl_back://切换回竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The layout is applied at once as well as requesting the orientation, so the
                // screen changes without waiting for onConfigurationChanged.
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_full_screen_port://切换到横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.rl_setting:
                ZhiBoSettingActivity.startActivity(this,userId);
                break;
            case R.id.iv_loading_again:
                // In live mode the button retries loading. Recorded mode uses it as play, pause or
                // replay.
                if (isLiving){
                    // Taps closer together than 2000 ms are ignored, so one retry per two seconds
                    // at most.
                    if (DoubleClickUtils.isFastDoubleClick(2000)) {
                        return;
                    }
                    // The retry is also ignored while the spinner is running, meaning a load is
                    // already in progress.
                    if (aliyunVodPlayer != null && (objectAnimator == null || (objectAnimator != null && !objectAnimator.isRunning()))) {
                        isCompleted = false;//是否播放完成
                        inSeek = false;//是否在seek操作中
                        loadingIv.setVisibility(View.VISIBLE);
                        errorLiveView.setVisibility(View.VISIBLE);
                        notLiveLayout.setVisibility(View.GONE);
                        start();
                        aliyunVodPlayer.replay();
                        showVideoProgressInfo();
                    }
                }else {
                    //如果当次点击操作是拖动至末尾导致的播放完成，执行replay()操作，否则执行继续播放/暂停操作。
                    if (isCompleted) {
                        aliyunVodPlayer.replay();
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                        isCompleted = false;
                    } else {
                        // Toggles between Started and Paused. Any other state leaves the tap
                        // without effect.
                        mPlayerState = aliyunVodPlayer.getPlayerState();
                        if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                            aliyunVodPlayer.pause();
                        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                            aliyunVodPlayer.resume();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rotation changes reach the layout only in video mode; otherwise there is no video area to
     * resize.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation );
        }
    }

    /**
     * Landscape sets the window fullscreen, lets it draw past the screen limits, fills the screen
     * with the video area and hides the portrait views. Portrait reverses these with a video area
     * 212 dp high. Any other orientation value changes nothing.
     */
    private void setConfigurationChanged(int orientation){
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (lanscapeParams == null) {
                lanscapeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            videoLayout.setLayoutParams(lanscapeParams);
            backLayout.setVisibility(View.VISIBLE);
            portraitContainLayout.setVisibility(View.GONE);
            fullScreenPortIv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            backIv.setVisibility(View.GONE);//切换横屏时移除返回键
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (portraitParams == null) {
                portraitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dp2PxHelper.dip2px(this, 212));
            }
            videoLayout.setLayoutParams(portraitParams);
            backLayout.setVisibility(View.GONE);
            portraitContainLayout.setVisibility(View.VISIBLE);
            fullScreenPortIv.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);//切换竖屏后重新设置返回键
        }
    }

    /**
     * Ends the loading state: stops the spinner and hides both the spinner and the error view.
     */
    void normalPlay() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();//移除动画
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * In video mode, back from landscape only returns to portrait. Every other case closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (isVideoPlay) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            } else {
                finish();
                super.onBackPressed();
            }
        }else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Removes any pending tick before posting a new one, so at most one message is queued and
     * repeated calls only postpone the next refresh.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }
    /**
     * Removes the pending tick. Without it showVideoProgressInfo is not called again, which ends
     * the loop.
     */
    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>> getChatroomInfoUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>>(
            mActivity, true) {
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetail> result) {
            if (result != null) {
                if (result.isSucc()) {
                    ChatroomInfoDetail info = result.getParsedResult();
                    if (info != null) {
                        // The tabs are built here, so their fragments get the chatroom ids.
                        chatroomInfoDetail = info;
                        // Sends the click request only until one has succeeded, the same rule
                        // initData follows.
                        if (!isChatroomClick){
                            setToolbarTitle(info.getTheme());
                            ImManager.getInstance().chatroomClick(ZhiboPushActivity2.this, String.valueOf(info.getChatroomId()),ShareHelper.getPhoneNum(), chatroomClickUICallBack);
                        }
                        // Tabs are built only in video mode; otherwise the pager never gets an
                        // adapter.
                        if (isVideoPlay) {
                            initTablayoutAndViewPager();
                            initIndicator();
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, result.getMsg());
                }

            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
        }
    };
    /**
     * Points the callback at mActivity before sending, because the callback was built while
     * mActivity was still null.
     */
    private void getChatroomInfoDetail(String userId){
        getChatroomInfoUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfo(mActivity,userId,getChatroomInfoUICallback);
    }

    /**
     * Only a successful response sets isChatroomClick. A null or failed result leaves it false, so
     * initData may send the request again.
     */
    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this,false) {
        @Override
        protected void processResult(GbResponse result) {
            if (result != null){
                if (result.isSucc()){
                    isChatroomClick = true;
                }
            }
        }
    };


    /**
     * Holds the activity weakly, so queued ticks cannot keep a destroyed activity reachable. Each
     * tick calls showVideoProgressInfo, which posts the next one.
     */
    private static class ProgressUpDateTimer extends Handler {
        private final WeakReference<ZhiboPushActivity2> activity;

        public ProgressUpDateTimer(ZhiboPushActivity2 zhiboActivity) {
            activity = new WeakReference<>(zhiboActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboPushActivity2 zhiboActivity = activity.get();
            if (zhiboActivity != null) {
                zhiboActivity.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each listener class below forwards one player callback to the activity through a weak
     * reference, and drops the callback once the activity has been collected.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyChangeQualityListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }

    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyStoppedListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onStopped() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MySeekCompleteListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onSeekComplete() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyCompletionListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onCompletion() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyErrorListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onError(int what, int extra, String msg) {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(what, extra, msg);
            }
        }
    }

    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyFirstFrameListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onFirstFrameStart() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyPrepareListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onPrepared() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {
        private WeakReference<ZhiboPushActivity2> activityWeakReference;

        public MyCircleStartListener(ZhiboPushActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity2>(skinActivity);
        }

        @Override
        public void onCircleStart() {
            ZhiboPushActivity2 activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCircleStart();
            }
        }
    }

    /**
     * Applies pushed quotes only when they belong to the selected product. Quotes for other
     * instruments are dropped, and an empty InstrumentID never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }

    /**
     * Sets the controls for the current isLiving value: recorded mode gets the play icon, the
     * progress bar and a fresh timer, live mode gets the reload icon and no bar. Both modes start
     * the spinner.
     */
    private void resetVideoView() {
        if (!isLiving) {
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            progressUpdateTimer = new ProgressUpDateTimer(this);
            videoProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }
        start();
    }

    /**
     * Rebuilds the source list from the event's list in the same order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvInfoEvent event) {
        mulvItemInfos.clear();
        mLocalSources.clear();
        mulvItemInfos = event.getList();
        // An empty list leaves no sources and prepares nothing.
        if (mulvItemInfos.size() > 0) {
            for (MulvItemInfo info : mulvItemInfos) {
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                asb.setSource(info.getVideoUrl());
                asb.setTitle(info.getVideoTitle());
                mLocalSource = asb.build();
                mLocalSources.add(mLocalSource);
            }
            // The first entry starts loading as soon as the list arrives, and onPrepared starts
            // playback. MulvClickEvent later picks from these same sources by position.
            aliyunVodPlayer.prepareAsync(mLocalSources.get(0));
            start();
        }
    }

    /**
     * In video mode, choosing a different URL stops the player, resets the view and prepares the
     * source at the clicked position; playback starts in onPrepared. The position must be a valid
     * index into mLocalSources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        if (isVideoPlay) {
            // TextUtils.equals treats two nulls as equal, so the same URL, or null after null,
            // changes nothing.
            if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
                int position = event.getPosition();
                mUrl = event.getVideoUrl();
                // Only for a screen opened as live does position 0 count as the live item and
                // every other position as a recording.
                if (isHasLiving) {
                    if (position == 0) {
                        isLiving = true;
                    } else {
                        isLiving = false;
                    }
                }
                mLocalSource = mLocalSources.get(position);
                isCompleted = false;//是否播放完成
                inSeek = false;//是否在seek操作中
                aliyunVodPlayer.stop();
                resetPlayer();
                resetVideoView();
                showZeroProgress();
                mSurfaceView.setVisibility(View.GONE);
                mLocalSource = mLocalSources.get(position);
                aliyunVodPlayer.prepareAsync(mLocalSource);
            }
        }else {
            if (chatroomInfoDetail != null){
                chatroomInfoDetail.setVideoPushUrl(event.getVideoUrl());
                chatroomInfoDetail.setType(2);
                // Outside video mode the chatroom detail is rewritten to the clicked URL, and this
                // screen is reopened on tab 1 in video mode with isLiving false. The current
                // instance then finishes.
                ZhiboPushActivity2.startActivity(this,1,chatroomInfoDetail.getUserId(), event.getVideoUrl(),false,true);
                finish();
            }
        }
    }

}
