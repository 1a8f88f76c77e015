/*
 * Plays a live or recorded stream through the Aliyun VOD player, shows a price header for a
 * selectable trading product, and hosts four tabbed fragments. getBundleData reads the stream item
 * and a live flag. initView switches to video mode when the item type is "2": it creates the
 * player, its surface, a network watchdog and the portrait layout, then builds the tabs, the
 * indicator, the product popup and a user-info query. initData selects the default product and
 * posts a chatroom visit. Player callbacks reach the activity through static listeners that hold
 * weak references, and a Handler ticks once a second to refresh playback progress. EventBus
 * delivers price updates, a tab switch and playlist clicks; isLiving, isCompleted and inSeek
 * coordinate the seek bar, the play button and those callbacks.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.belnofen.gold.event.SwitchToOpenTabEvent;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.ProductItemInfo;
import com.belnofen.gold.model.im.MulvInfo;
import com.belnofen.gold.model.im.MulvItemInfo;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.quotes.QuotesTradeActivity;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.Formatter;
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

/**
 * Implements MulvInfoCallback so the playlist fragment can hand over its list.
 * initTablayoutAndViewPager registers this activity with MulvFragment2 through
 * setMulvInfoCallback.
 */
public class ZhiboActivity2 extends BaseActivity implements MulvFragment2.MulvInfoCallback{

    /**
     * Intent key for the initial page index. It is read with a default of 0 when the ViewPager is
     * set up.
     */
    private static final String TAB       = "tab";
    /**
     * The four titles are added in this order, and the fragments are added in the same order, so
     * title index and page index match.
     */
    private static final String TAB_NAME_1 = "直播";
    private static final String TAB_NAME_2 = "录播";
    private static final String TAB_NAME_3 = "聊天";
    private static final String TAB_NAME_4 = "简介";
    /**
     * Becomes true only after the chatroom-visit request succeeds. initData skips the request
     * while it is true.
     */
    private boolean isChatroomClick;
    /**
     * Both layout param objects are created lazily in setConfigurationChanged and reused on each
     * later rotation.
     */
    private LinearLayout.LayoutParams portraitParams;
    private LinearLayout.LayoutParams lanscapeParams;

    /**
     * Only used in video mode. It builds one local source per item, in list order, so the indexes
     * match MulvClickEvent positions. It then prepares the one at the saved click position and
     * starts the loading spinner. An empty result list leaves the player untouched.
     */
    @Override
    public void sendMulvInfo(MulvInfo mulvInfo, int position) {
        if (isVideoPlay){
            // Only a non-empty result list leads to any change of sources. The local sources are
            // built in the same order as mulvItemInfos, so a list index selects the matching
            // video.
            mulvItemInfos = mulvInfo.getResultList();
        if (mulvItemInfos.size() > 0) {
            for (MulvItemInfo mulvItemInfo : mulvItemInfos) {
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                asb.setSource(mulvItemInfo.getVideoUrl());
                asb.setTitle(mulvItemInfo.getVideoTitle());
                // After the loop, mLocalSource refers to the last source built. onStopped
                // reprepares whatever mLocalSource holds when replay is set.
                mLocalSource = asb.build();
                mLocalSources.add(mLocalSource);
            }

            if (aliyunVodPlayer!=null){
                // position indexes mLocalSources. The spinner that start() sets running keeps
                // turning until onPrepared or onFirstFrameStart calls normalPlay.
                aliyunVodPlayer.prepareAsync(mLocalSources.get(position));
                start();
            }

        }
        }
    }

    /**
     * Handler that drives the progress loop. Each message calls showVideoProgressInfo, which posts
     * the next message through startUpdateTimer, so a tick occurs once a second until
     * stopUpdateTimer removes the pending one. The weak reference keeps a queued message from
     * holding on to a finished activity.
     */
    private static class ProgressUpDateTimer extends Handler {
        private final WeakReference<ZhiboActivity2> activity;

        public ProgressUpDateTimer(ZhiboActivity2 zhiboActivity2) {
            activity = new WeakReference<ZhiboActivity2>(zhiboActivity2);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboActivity2 activity2 = activity.get();
            if(activity2 != null) {
                activity2.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Every player listener below follows one pattern. It holds the activity weakly and forwards
     * the callback to the activity's private method of the same name only while the activity is
     * still reachable; otherwise it drops the callback.
     */
    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<ZhiboActivity2> activityWeakReference;
        public MyStoppedListener(ZhiboActivity2 skinActivity){
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }
        @Override
        public void onStopped() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MySeekCompleteListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onSeekComplete() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyCompletionListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onCompletion() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Forwards the code, extra value and message unchanged. The activity compares errorCode with
     * AliyunErrorCode to decide whether to ask for storage permission.
     */
    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {

        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyErrorListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onError(int errorCode, int extra, String msg) {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onError(errorCode,extra,msg);
            }
        }
    }

    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyFirstFrameListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onFirstFrameStart() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {

        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyCircleStartListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onCircleStart() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onCircleStart();
            }
        }
    }

    /**
     * Preparation finishing is what makes the surface visible and starts playback, so losing this
     * callback would leave the spinner running.
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyPrepareListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onPrepared() {
            ZhiboActivity2 activity = activityWeakReference.get();
            if (activity != null)
                activity.onPrepared();
        }
    }

    /**
     * Only the success path does any work in the activity; the failure handler is empty.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<ZhiboActivity2> activityWeakReference;

        public MyChangeQualityListener(ZhiboActivity2 skinActivity) {
            activityWeakReference = new WeakReference<ZhiboActivity2>(skinActivity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }
        @Override
        public void onChangeQualityFail(int code, String msg) {
            ZhiboActivity2 activity = activityWeakReference.get();
            if(activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }
    @InjectView(R.id.rl_back)
    RelativeLayout backLayout;
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.product_name_tv)
    TextView mProductNameTv;
    @InjectView(R.id.price_tv)
    TextView mCurrentPriceTv;
    @InjectView(R.id.add_price_tv)
    TextView mAddMoneyTv;
    @InjectView(R.id.add_percent_tv)
    TextView mAddPercentTv;
    @InjectView(R.id.product_container)
    ViewGroup mProductContainer;
    @InjectView(R.id.product_name_container)
    ViewGroup mProductNameContainer;
    @InjectView(R.id.kchart_iv)
    ImageView mKChartIv;
    @InjectView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    /**
     * Created only in video mode, by initVodPlayer. It stays null in text mode, which is why
     * several methods check it before use.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * True only when the item's type is the string "2". An empty type leaves it false.
     */
    private boolean isVideoPlay;
    @InjectView(R.id.ll_portrait_contain)
    LinearLayout portraitContainLayout;
    @InjectView(R.id.video_layout)
    RelativeLayout videoLayout;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;
    @InjectView(R.id.iv_full_screen_port)
    RelativeLayout fullScreenPortIv;
    @InjectView(R.id.iv_loading)
    ImageView loadingIv;
    @InjectView(R.id.not_live_layout)
    LinearLayout notLiveLayout;
    @InjectView(R.id.iv_back_white)
    RelativeLayout backIv;

    @InjectView(R.id.rl_setting)
    RelativeLayout settingLayout;

    @InjectView(R.id.erro_live)
    View errorLiveView;
    @InjectView(R.id.tv_play_error)
    TextView playErrorTv;

    @InjectView(R.id.iv_again)
    ImageView mAgainIv;

    /**
     * Copy of the starting live flag. When it is true, the playlist position decides isLiving
     * again: index 0 is the live stream and the others are recordings.
     */
    private boolean isHasLiving;

    @InjectView(R.id.tv_playing_time)
    TextView playingTimeTv;

    @InjectView(R.id.seekBar)
    SeekBar seekBar;

    @InjectView(R.id.tv_video_time)
    TextView videoTimeTv;

    @InjectView(R.id.ll_video_proress)
    ViewGroup videoProgressLayout;

    private ObjectAnimator objectAnimator;

    private PopupWindow popupWindow;

    /**
     * Chosen product key. It is used to look up AppConsts.PRODUCT_NAMES and the ShareHelper price
     * cache, and it is compared with MassInfo.InstrumentID on each price event.
     */
    private String productType = "Au(T+D)";
    private MassInfo productInfo;
    /**
     * Written by savePlayerState in onStop and read by resumePlayerState in onResume. The click
     * and seek handlers also overwrite it with the current state.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private String mUrl = null;
    /**
     * Defaults to live. In live mode the play button shows the reload drawable and the progress
     * row is hidden; in recorded mode it shows play or pause and the progress row is visible.
     */
    private boolean isLiving = true;
    /**
     * Set while a seek is pending before completion. It is cleared by onSeekComplete,
     * onFirstFrameStart, onStopped, a quality change or a restart. While it is set,
     * showVideoProgressInfo leaves the bar alone so the bar does not snap back to the old
     * position.
     */
    private boolean inSeek = false;
    /**
     * Set by onCompletion and cleared when playback restarts. It makes the play button and a
     * released seek bar replay the video instead of pausing or seeking.
     */
    private boolean isCompleted = false;
    private boolean isStartPlay = false;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
    private ImageView auDelayIv;
    private ImageView miniAuDelayIv;
    private ImageView agDelayIv;
    private boolean replay = false;
    private NetWatchdog netWatchdog;
    private ProgressUpDateTimer progressUpdateTimer;
    private AliyunLocalSource mLocalSource = null;
    /**
     * One entry per playlist item, in list order, so MulvClickEvent.getPosition indexes it
     * directly.
     */
    private List<AliyunLocalSource> mLocalSources = new ArrayList<AliyunLocalSource>();
    private List<MulvItemInfo> mulvItemInfos = new ArrayList<MulvItemInfo>();
    @Override
    public void getBundleData(Bundle bundle) {
        // A null bundle leaves the defaults in place: no stream item, and isLiving true. The
        // "intent_key" and ISLIVING keys match the ones the startActivity helpers write.
        if (bundle != null){
            zhiBoListItemInfo = bundle.getParcelable("intent_key");
           isLiving = bundle.getBoolean(ISLIVING,true);
           isHasLiving = isLiving;
        }
    }

    private ZhiBoListItemInfo zhiBoListItemInfo;

    public ZhiBoListItemInfo getZhiBoListItemInfo() {
        return zhiBoListItemInfo;
    }

    /**
     * Omits ISLIVING and TAB, so the new screen treats the stream as live and opens on page 0.
     */
    public static void startActivity(Context context,ZhiBoListItemInfo zhiBoListItemInfo){
        Intent intent = new Intent(context, ZhiboActivity2.class);
        intent.putExtra("intent_key",zhiBoListItemInfo);
        context.startActivity(intent);
    }
    private static final String ISLIVING = "is_living";
    public static void startActivity(Context context, ZhiBoListItemInfo zhiBoListItemInfo, boolean isLiving){
        Intent intent = new Intent(context, ZhiboActivity2.class);
        intent.putExtra("intent_key",zhiBoListItemInfo);
        intent.putExtra(ISLIVING,isLiving);
        context.startActivity(intent);
    }

    /**
     * MulvClickEvent uses this variant to reopen the screen on tab 1 as a recorded video.
     */
    public static void startActivity(Context context, final int tab, ZhiBoListItemInfo zhiBoListItemInfo, boolean isLiving){
        Intent intent = new Intent(context, ZhiboActivity2.class);
        intent.putExtra("intent_key",zhiBoListItemInfo);
        intent.putExtra(ISLIVING,isLiving);
        intent.putExtra(TAB,tab);
        context.startActivity(intent);
    }

    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private int tab;

    private BaseLazyFragment mZhiBoFragment;
    private MulvFragment2 mMulvFragment;
    private BaseLazyFragment mLiaoTianFragment;
    private BaseLazyFragment mJianJieFragment;
    private LazyTabAndVPAdapter mTabAndVPAdapter;
    private ZhiboActivity2 mActivity;

    @Override
    public int getLayoutId() {
        // Stores this instance for the indicator adapter, which needs a Context for its dp-to-px
        // conversions.
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }


    @Override
    public void initView() {
        // Subscribes to the three EventBus events. onDestroy unregisters.
        EventBus.getDefault().register(this);

        // zhiBoListItemInfo is dereferenced here without a check, so getBundleData must already
        // have set it.
        if (!TextUtils.isEmpty(zhiBoListItemInfo.getType())){
            isVideoPlay = "2".equals(zhiBoListItemInfo.getType());
        }
        if (isVideoPlay) {
            // The progress Handler must exist before initVideoView, because recorded mode calls
            // showVideoProgressInfo there, and that posts to this Handler.
            progressUpdateTimer =  new ProgressUpDateTimer(this);
            mUrl = zhiBoListItemInfo.getVideoPushUrl();
            initVideoView();
            initYunVod();
            // Forces the portrait layout at start: the video area is 212dp high and the tabs are
            // shown.
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);

            // In video mode the toolbar is hidden and the back button inside the video area is
            // used instead. Text mode keeps the toolbar and title row and hides the video area.
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }

        initTablayoutAndViewPager();

        initIndicator();

        initPopupWindow();

        getUserInfo();

    }


    /**
     * The surface callback dereferences aliyunVodPlayer, so the player has to exist by the time
     * the surface is created. The watchdog uses the player as well when the network changes.
     */
    private void initYunVod(){
        initSurfaceView();
        initVodPlayer();
        initNetWorkDog();
    }


    private void initVodPlayer(){
        // Each listener wraps this activity in a weak reference, so the player never holds the
        // activity strongly. The scaling mode fills the view and crops whatever overflows.
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setOnCircleStartListener(new MyCircleStartListener(this));
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));
        aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }


    private void initSurfaceView(){
        // The player gets the surface holder in surfaceCreated and a size notice in
        // surfaceChanged. Destruction is not handled.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }


    private void initVideoView() {
        // Clears the completion and seek flags and shows the loading overlay with the reload
        // layout hidden.
        isCompleted = false;
        inSeek = false;
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        errorLiveView.setVisibility(View.VISIBLE);

        initSeekBarLisitener();
        progressUpdateTimer =  new ProgressUpDateTimer(this);
        // Recorded playback shows the progress row and starts the spinner right away. Live
        // playback hides the progress row and waits for the source to be prepared.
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


    /**
     * Picks the button drawable and progress visibility for the current isLiving, and unlike
     * initVideoView it always starts the spinner. It is used when switching playlist items.
     */
    private void resetVideoView(){
        if (!isLiving){
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            videoProgressLayout.setVisibility(View.VISIBLE);
        }else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }
        start();
    }


    private void initSeekBarLisitener(){
        // Returning false lets the SeekBar keep handling its own touches; the listener does not
        // consume them.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks as soon as the thumb is released. If playback had finished and the thumb is
            // released before the end, the player is replayed and sought again. For example, with
            // max 60000 and a release at 30000 it calls replay, then seekTo(30000), and clears
            // isCompleted. A release at exactly 60000 leaves it completed. Before completion,
            // inSeek is set instead, which holds progress updates until the seek ends.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                        mPlayerState = aliyunVodPlayer.getPlayerState();
                        if (seekBar.getProgress() < seekBar.getMax()){
                            mAgainIv.setBackgroundResource(R.drawable.video_play);
                            if (mPlayerState == IAliyunVodPlayer.PlayerState.Completed){
                                aliyunVodPlayer.replay();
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
     * Watches network changes for the player. Going from Wi-Fi to mobile data pauses playback and
     * asks the user. Choosing OK replays and restarts the progress loop; choosing No leaves
     * playback paused. A disconnect only shows a toast.
     */
    private void initNetWorkDog(){
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (aliyunVodPlayer.isPlaying()) {
                    aliyunVodPlayer.pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZhiboActivity2.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //继续播放处理
                        isCompleted = false;
                        inSeek = false;
                        aliyunVodPlayer.replay();
                        showVideoProgressInfo();
                    }
                });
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
        // Watching starts at once. onDestroy stops it in video mode, the only mode that creates a
        // watchdog.
        netWatchdog.startWatch();
    }

    private void initPopupWindow() {
        // Builds the product picker. Each of the three rows switches productType when a different
        // product is tapped, refreshes the check arrows and dismisses the popup.
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_choose_product, null);
        ImageView mClosePopupIv = (ImageView) contentview.findViewById(R.id.close_popup_iv);
        LinearLayout auDelayContainer = (LinearLayout) contentview.findViewById(R.id.au_delay_container);
        LinearLayout miniAuDelayContainer = (LinearLayout) contentview.findViewById(R.id.mini_au_delay_container);
        LinearLayout agDelayContainer = (LinearLayout) contentview.findViewById(R.id.ag_delay_container);
        auDelayIv = (ImageView) contentview.findViewById(R.id.au_delay_arrow_iv);
        miniAuDelayIv = (ImageView) contentview.findViewById(R.id.mini_au__arrow_iv);
        agDelayIv = (ImageView) contentview.findViewById(R.id.ag_delay_arrow_iv);
        // productType still holds its default here, so only the Au(T+D) arrow starts out visible.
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

        // With a transparent background drawable, focus and outside touch enabled, a tap outside
        // the popup dismisses it.
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Places the popup's top-left corner on the product container's screen position; NO_GRAVITY
     * means the offsets are absolute screen coordinates.
     */
    private void showChooseProductPopWindow() {
        int[] location = new int[2];
        mProductContainer.getLocationOnScreen(location);
        popupWindow.showAtLocation(mProductContainer, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Expects a key of AppConsts.PRODUCT_NAMES. It shows that entry's agreement name, then loads
     * the cached last price for the new product.
     */
    private void selectProduct(String productName) {
        productType = productName;
        ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(productName);
        mProductNameTv.setText(productItemInfo.getAgreementName());
        refreshCacheData();
    }

    /**
     * When the cache has no price for the product, productInfo and the header keep their previous
     * values.
     */
    private void refreshCacheData() {
        if (!TextUtils.isEmpty(productType)) {
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            if (massInfo != null) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    /**
     * Colors the price and the change against the previous settlement: red above, gray equal,
     * green below. For example, LastPrice 400 and PreSettlementPrice 380 give addMoney 20 and
     * percent 20 / 380, about 0.0526, shown in red. A zero in either price shows dashes instead,
     * which also avoids dividing by zero.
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

        if (productInfo.LastPrice == 0 || productInfo.PreSettlementPrice == 0) {
            mAddPercentTv.setText("--");
            mAddMoneyTv.setText("--");
        } else {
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
        }
    }

    /**
     * Shows the arrow only for the row whose product matches productType. The check uses equals,
     * so any other value hides all three.
     */
    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Runs after initView, so selecting Au(T+D) here overrides any cached header and the price
        // events are already subscribed.
        setToolbarTitle(zhiBoListItemInfo.getTheme());
        selectProduct("Au(T+D)");

        // The chatroom visit is sent at most once per successful response; a failed request leaves
        // the flag false, and the next initData call tries again.
        if (!isChatroomClick){
            if (zhiBoListItemInfo != null) {
                ImManager.getInstance().chatroomClick(this, String.valueOf(zhiBoListItemInfo.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
            }
        }
    }

    private void initTablayoutAndViewPager(){
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();

        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);

        // Each fragment is created only when its field is null, and is added in tab order. Pages 0
        // and 2 are both LiaoTianShiFragment: page 0 gets the live id without an input box, and
        // page 2 gets the chatroom id with an input box.
        if (mZhiBoFragment == null){
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("intent_key", zhiBoListItemInfo.getEasemobLiveId());
            bundle1.putBoolean("SHOW_INPUT", false);
            mZhiBoFragment.setArguments(bundle1);
            fragments.add(mZhiBoFragment);
        }

        if (mMulvFragment == null){
            mMulvFragment = new MulvFragment2();
            Bundle bundle2 = new Bundle();
            bundle2.putString("intent_key",zhiBoListItemInfo.getUserId());
            bundle2.putBoolean("is_video_play",isVideoPlay);
            // Video URL, title and live flag are passed only in video mode, because the playlist
            // fragment needs them only for playback.
            if (isVideoPlay){
                bundle2.putString("video_url",zhiBoListItemInfo.getVideoPushUrl());
                bundle2.putString("video_title",zhiBoListItemInfo.getTheme());
                bundle2.putBoolean(ISLIVING, isLiving);
            }

            mMulvFragment.setMulvInfoCallback(this);
            mMulvFragment.setArguments(bundle2);
            fragments.add(mMulvFragment);
        }

        if (mLiaoTianFragment == null){
            mLiaoTianFragment = new LiaoTianShiFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("intent_key",zhiBoListItemInfo.getEasemobChatroomId());
            bundle3.putBoolean("SHOW_INPUT",true);
            mLiaoTianFragment.setArguments(bundle3);
            fragments.add(mLiaoTianFragment);
        }

        if (mJianJieFragment == null){
            mJianJieFragment = new JianJieFragment2();
            fragments.add(mJianJieFragment);
        }

        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // A limit of 2 keeps up to two pages on each side alive, so all four fragments stay loaded
        // once visited.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);

        tab = getIntent().getIntExtra(TAB,0);
        // The indicator is told about the page directly, because ViewPagerHelper binds it to the
        // pager only later, in initIndicator.
        mViewpager.setCurrentItem(tab);
        mTabLayout.onPageSelected(tab);

    }

    private void initIndicator() {
        //顶部tab栏指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads tabNames, so initTablayoutAndViewPager must run first, as initView does.
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) { //设置title
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_A0));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); // 单位SP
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
    }

    /**
     * Sent from elsewhere to bring the first page into view; it scrolls there smoothly unless that
     * page is already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0)
            mViewpager.setCurrentItem(0,true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the shared playlist-click flag whenever the screen is no longer visible.
        ShareHelper.setMulvClick(false);
        // 保存播放器的状态
        if (isVideoPlay) {
            // Saving has to come before pausing: the saved Started state is what lets onResume
            // restart playback.
            savePlayerState();
            stopUpdateTimer();
        }
    }

    /**
     * 菜单资源
     */
    @Override
    protected int getMenuId() {
        return R.menu.zhi_bo_setting;
    }

    /**
     * 菜单被点击
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                // Opens the settings screen for the streamer's user id.
                ZhiBoSettingActivity.startActivity(this,zhiBoListItemInfo.getUserId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void getUserInfo(){
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<UserInfo> parsedResult) {
            if (parsedResult != null) {
                if (parsedResult.isSucc()) {
                    UserInfo userInfo = parsedResult.getParsedResult();
                    if (userInfo != null){
                        // Owner check: a role of 2 and the same user id as the stream's. Owners
                        // see the in-video settings button. The toolbar menu item is shown only in
                        // text mode, because video mode hides the toolbar.
                        if (userInfo.getUserRole() == 2 && userInfo.getUserId().equals(zhiBoListItemInfo.getUserId())){
                            settingLayout.setVisibility(View.VISIBLE);
                            if (isVideoPlay){
                                mToolbar.getMenu().getItem(0) .setVisible(false);
                            }else {
                                mToolbar.getMenu().getItem(0) .setVisible(true);
                            }
                        }else {
                            settingLayout.setVisibility(View.GONE);
                            mToolbar.getMenu().getItem(0) .setVisible(false);
                        }
                    }
                } else {
                    ToastHelper.showToast(ZhiboActivity2.this, parsedResult.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiboActivity2.this, R.string.no_network);
            }
        }
    };

    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this,false) {
        @Override
        protected void processResult(GbResponse parsedResult) {
            // Success is the only outcome that sets the flag; a null or failed response leaves it
            // false and reports nothing.
            if (parsedResult != null){
                if (parsedResult.isSucc()){
                    isChatroomClick = true;
                }
            }
        }
    };


    /**
     * One handler for seven views, dispatched by id. rl_back and iv_full_screen_port request the
     * orientation and apply the matching layout at once, without waiting for
     * onConfigurationChanged.
     */
    @OnClick({R.id.iv_back_white,R.id.iv_full_screen_port,R.id.iv_loading_again,R.id.rl_back,R.id.rl_setting,R.id.kchart_iv,R.id.product_name_container})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.rl_back:
                //恢复竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_full_screen_port:
                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                break;

            case R.id.iv_loading_again:
                // Live mode reloads the stream. A second tap within 2000 ms is ignored, and so is
                // a tap while the spinner is running or before the player exists. A reload shows
                // the loading overlay, replays and restarts the progress loop.
                if (isLiving) {
                    if (!DoubleClickUtils.isFastDoubleClick(2000) && aliyunVodPlayer != null) {
                        if (objectAnimator == null || (objectAnimator != null && !objectAnimator.isRunning())) {
                            isCompleted = false;
                            inSeek = false;
                            loadingIv.setVisibility(View.VISIBLE);
                            errorLiveView.setVisibility(View.VISIBLE);
                            notLiveLayout.setVisibility(View.GONE);
                            start();
                            aliyunVodPlayer.replay();
                            showVideoProgressInfo();
                        }
                    }
                }else {
                    // Recorded mode replays a finished video. Otherwise it toggles Started to
                    // paused and Paused to resumed. The video_play drawable is set while playing,
                    // and video_pause while paused.
                    mPlayerState = aliyunVodPlayer.getPlayerState();
                    if (isCompleted){
                        aliyunVodPlayer.replay();
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                        isCompleted = false;
                    }else {
                        if (mPlayerState == IAliyunVodPlayer.PlayerState.Started){
                            aliyunVodPlayer.pause();
                            mAgainIv.setBackgroundResource(R.drawable.video_pause);
                        }else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused){
                            aliyunVodPlayer.resume();
                            mAgainIv.setBackgroundResource(R.drawable.video_play);
                        }
                    }
                }
                break;

            case R.id.rl_setting:
                ZhiBoSettingActivity.startActivity(this,zhiBoListItemInfo.getUserId());
                break;

            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this, productType);
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only video mode changes its layout on rotation; text mode keeps the same layout in
        // either orientation.
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation);
        }
    }

    private void setConfigurationChanged(int orientation){
        // Landscape sets the fullscreen and no-limits window flags, makes the video fill its
        // parent, and hides the tabs, title and portrait buttons, leaving the landscape back
        // button. Portrait clears both flags, sets the video height to 212dp and restores the
        // portrait controls.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (lanscapeParams == null) {
                lanscapeParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            videoLayout.setLayoutParams(lanscapeParams);
            backLayout.setVisibility(View.VISIBLE);
            portraitContainLayout.setVisibility(View.GONE);
            fullScreenPortIv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            backIv.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (portraitParams == null) {
                portraitParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Dp2PxHelper.dip2px(this,212f));
            }
            videoLayout.setLayoutParams(portraitParams);
            backLayout.setVisibility(View.GONE);
            portraitContainLayout.setVisibility(View.VISIBLE);
            fullScreenPortIv.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
        }
    }


    private void resetPlayer(){
        // Resets the player and shows the loading overlay with the reload layout hidden, ready for
        // a new source.
        aliyunVodPlayer.reset();
        errorLiveView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
    }

    /**
     * Ends the loading state: stops the spinner if it is running and hides the error, loading and
     * reload overlays.
     */
    void normalPlay(){
        if (objectAnimator != null && objectAnimator.isRunning()){
            objectAnimator.cancel();
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);
        notLiveLayout.setVisibility(View.GONE);
    }


    private void start(){
        // The animator is created once: a full turn of loadingIv every 700 ms, repeated without
        // end. Later calls start the same animator again.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360.0f);
            objectAnimator.setDuration(700);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.start();
        }else {
            objectAnimator.start();
        }
    }

    @Override
    public void onBackPressed() {
        // In video mode, Back in landscape returns to portrait instead of leaving the screen.
        if (isVideoPlay  && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void startUpdateTimer() {
        // Removing before posting keeps at most one tick pending, however often the loop is
        // restarted.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        // Price pushes for any product arrive here; only the one matching productType replaces
        // productInfo and redraws the header.
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }


    private void onCircleStart(){
    }

    private void onPrepared(){
        // The surface is shown again here because a playlist switch hides it until the new source
        // is prepared.
        mSurfaceView.setVisibility(View.VISIBLE);
        aliyunVodPlayer.start();
        normalPlay();
    }


    private void onFirstFrameStart(){
        // The first frame ends any pending seek, clears the loading overlay and restarts the
        // progress loop.
        inSeek = false;
        normalPlay();
        showVideoProgressInfo();
    }


    private void onError(int errorCode, int extra, String msg){
        if (aliyunVodPlayer != null) {
            if (objectAnimator != null && objectAnimator.isRunning()){
                objectAnimator.cancel();
            }
            loadingIv.setVisibility(View.GONE);
            errorLiveView.setVisibility(View.VISIBLE);
            // The error text depends on the mode: live gets the not-started text and recorded gets
            // the playback-failed text. The reload layout becomes visible in both cases.
            if (isLiving){
                playErrorTv.setText("暂未开播");
            }else {
                playErrorTv.setText("播放失败");
            }
            notLiveLayout.setVisibility(View.VISIBLE);
        }
        if (objectAnimator != null && objectAnimator.isRunning()){
            objectAnimator.cancel();
        }
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }

        // An invalid input file is treated as possibly caused by a missing storage permission.
        // When write access is not granted, a dialog points the user to the app settings.
        if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()){
            int storagePermissionRet = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionRet != PackageManager.PERMISSION_GRANTED){
                new AppSettingsDialog.Builder(this)
                        .setRationale("没有存储访问权限，打开应用设置界面以修改应用权限")
                        .setTitle("必需权限")
                        .build()
                        .show();
            }
        }

    }


    private void onCompletion(){
        //结束更新
        isCompleted = true;
        inSeek = false;
        if (!isLiving){
            seekBar.setProgress(seekBar.getMax());
            playingTimeTv.setText(Formatter.formatTime((int) aliyunVodPlayer.getDuration()));
            mAgainIv.setBackgroundResource(R.drawable.video_pause);
        }
        stopUpdateTimer();
    }


    private void onSeekComplete(){
        inSeek = false;
    }


    private void onStopped(){
        //重新开始。
        if(replay && mLocalSource != null) {
            aliyunVodPlayer.prepareAsync(mLocalSource);
        }
        replay = false;
        inSeek = false;
    }

    @Override
    protected void onResume() {
        // Restores the playback state that onStop saved.
        super.onResume();
        // 恢复离开页面前的播放状态
        resumePlayerState();
    }

    private void resumePlayerState() {

        // Acts only when the saved state is Paused or Started; any other state, or a null one
        // before anything was saved, does nothing.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
            showVideoProgressInfo();
        }
    }

    private void savePlayerState() {
            // Records the state before pausing, so a playing video comes back as Started on
            // resume.
            mPlayerState = aliyunVodPlayer.getPlayerState();
            if (aliyunVodPlayer.isPlaying()) {
                aliyunVodPlayer.pause();
            }
        }

    /**
     * The watchdog and timer exist only in video mode, so they are released only there. Pending
     * ticks are always removed; the timer is nulled only for recorded playback.
     */
    @Override
    protected void onDestroy() {
        // Unregisters first, so no event arrives while the player is being released.
        EventBus.getDefault().unregister(this);
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            if (isVideoPlay){
                netWatchdog.stopWatch();
                stopUpdateTimer();
                if (!isLiving){
                    progressUpdateTimer = null;
                }
            }
        }
        super.onDestroy();
    }

    /**
     * A new quality restarts the progress loop and clears any pending seek flag.
     */
    private void onChangeQualitySuccess(String finalQuality){
        inSeek = false;
        showVideoProgressInfo();
    }

    private void onChangeQualityFail(int code,String msg){
    }



    /**
     * Clears the progress row and seek bar before a new playlist item is loaded.
     */
    private void showZeroProgress() {
        playingTimeTv.setText(Formatter.formatTime(0));
        videoTimeTv.setText("00:00");
        seekBar.setProgress(0);
    }


    /**
     * The time labels and seek bar are updated only in the Started, Replay or Completed state and
     * only when no seek is pending. For example, a position of 15000 and a duration of 60000 set
     * the bar's max to 60000 and its progress to 15000. As long as the player exists, the next
     * tick is posted whatever the state.
     */
    private void showVideoProgressInfo() {
        if (aliyunVodPlayer != null) {
            if ((aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started)||aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay) || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed)) && !inSeek) {
                int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
                playingTimeTv.setText(Formatter.formatTime(curPosition));
                int duration = (int) aliyunVodPlayer.getDuration();
                videoTimeTv.setText(Formatter.formatTime(duration));
                seekBar.setMax(duration);
                seekBar.setProgress(curPosition);
            }
            startUpdateTimer();
        }
    }

    /**
     * 接收多路点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        if (isVideoPlay) {
            // Clicking the item that is already playing does nothing. When the stream started out
            // live, position 0 selects live mode and any other position selects recorded mode.
            if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
                int position = event.getPosition();
                mUrl = event.getVideoUrl();
                if (isHasLiving){
                    if (position == 0){
                        isLiving = true;
                    }else {
                        isLiving = false;
                    }
                }

                //停止播放
                isCompleted = false;
                inSeek = false;
                // The player is stopped and reset and the surface is hidden before the source at
                // the clicked position is prepared; onPrepared shows the surface again and starts
                // playback.
                aliyunVodPlayer.stop();
                resetPlayer();
                resetVideoView();
                showZeroProgress();
                mSurfaceView.setVisibility(View.GONE);
                mLocalSource = mLocalSources.get(position);
                aliyunVodPlayer.prepareAsync(mLocalSource);
            }
        }else {
            // In text mode, a playlist click turns the item into a video item (type "2") and
            // reopens the screen on tab 1 as a recorded video, closing this one.
            zhiBoListItemInfo.setVideoPushUrl(event.getVideoUrl());
            zhiBoListItemInfo.setType("2");
            startActivity(this,1,zhiBoListItemInfo,false);
            finish();
        }
    }
}
