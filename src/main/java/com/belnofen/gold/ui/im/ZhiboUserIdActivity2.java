/*
 * Shows a chatroom screen with four pager tabs, a price strip for a selected trading product and,
 * in video mode, an embedded player for a live stream or a recorded video. getBundleData reads the
 * launch extras and requests the chatroom details, and the reply builds the pager and its tab
 * indicator. isVideoPlay decides whether initView creates the player. MulvFragment2 then returns
 * the video list through sendMulvInfo, which builds one player source per item, and MulvClickEvent
 * later switches between those sources by position. Player events pass through weak-reference
 * listener classes into private handlers, which switch the loading and error overlays and the
 * shared flags inSeek, isCompleted and isLiving. A Handler refreshes the progress row every second
 * while the loop runs, and MassInfoEvent updates the price strip for the selected product.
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
import com.belnofen.gold.model.im.ChatroomInfoDetail;
import com.belnofen.gold.model.im.MulvInfo;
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

public class ZhiboUserIdActivity2 extends BaseActivity implements MulvFragment2.MulvInfoCallback {
    /**
     * Intent extra for the first pager page to show; initIndicator reads it with a default of 0.
     */
    private static final String TAB = "tab";
    /**
     * Intent extra for isLiving; getBundleData reads it with a default of true.
     */
    private static final String ISLIVING = "is_living";
    /**
     * The four tab titles, in the same order that initTablayoutAndViewPager adds their fragments.
     */
    private static final String TAB_NAME_1 = "直播";
    private static final String TAB_NAME_2 = "录播";
    private static final String TAB_NAME_3 = "聊天";
    private static final String TAB_NAME_4 = "简介";

    /**
     * The fields below are filled by the view injector; they are null before injection and again
     * after its reset.
     */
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
    RelativeLayout backLayout;
    @InjectView(R.id.iv_full_screen_port)
    RelativeLayout fullScreenPortIv;
    @InjectView(R.id.ll_portrait_contain)
    LinearLayout portraitContainLayout;
    @InjectView(R.id.video_layout)
    RelativeLayout videoLayout;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;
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
    @InjectView(R.id.tv_playing_time)
    TextView playingTimeTv;
    @InjectView(R.id.seekBar)
    SeekBar seekBar;
    @InjectView(R.id.tv_video_time)
    TextView videoTimeTv;
    @InjectView(R.id.ll_video_proress)
    ViewGroup videoProgressLayout;

    /**
     * Replaced by a new adapter each time a chatroom-details reply succeeds.
     */
    private LazyTabAndVPAdapter mTabAndVPAdapter;
    private ChatroomInfoDetail chatroomInfoDetail;
    private ArrayList<String> tabNames;
    /**
     * Pager pages, matched by index with tabNames: chat without input, the video list, chat with
     * input, then the intro.
     */
    private ArrayList<BaseLazyFragment> fragments;
    private MulvFragment2 mMulvFragment;
    private BaseLazyFragment mZhiBoFragment, mLiaoTianFragment, mJianJieFragment;
    /**
     * Initial page index taken from the TAB extra.
     */
    private int tab;
    /**
     * Becomes true once the chatroom-click request succeeds. initData and the chatroom-details
     * callback both check it, so they set the title and send the request only while it is still
     * false.
     */
    private boolean isChatroomClick;

    /**
     * Latest quote for productType, coming from the cache or from a MassInfoEvent. refreshView
     * reads it and is only called after it has been assigned.
     */
    private MassInfo productInfo;

    /**
     * Product chooser built once in initPopupWindow; the three arrow images mark which row is
     * selected.
     */
    private PopupWindow popupWindow;
    private ImageView auDelayIv;
    private ImageView miniAuDelayIv;
    private ImageView agDelayIv;

    /**
     * Must match a key of AppConsts.PRODUCT_NAMES and the InstrumentID of incoming quote events
     * for prices to show.
     */
    private String productType = "Au(T+D)";
    /**
     * Assigned in getLayoutId, so it is null in any code that runs before that call.
     */
    private ZhiboUserIdActivity2 mActivity;
    /**
     * Created the first time each orientation is applied, then reused.
     */
    private LinearLayout.LayoutParams portraitParams, lanscapeParams;

    /**
     * Created only in initView's video-mode branch.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Address of the video now selected. sendMulvInfo matches it against the list, and
     * MulvClickEvent compares it to decide whether to switch.
     */
    private String mUrl = "";
    private String userId;
    /**
     * isLiving: the current item is live. isHasLiving: the launch was live, which lets position 0
     * count as live later. inSeek: a user seek is pending, so progress refresh is held off.
     * isCompleted: a recorded video reached its end. isVideoPlay: player mode instead of chat-only
     * mode.
     */
    private boolean isLiving = true, isHasLiving, inSeek = false, isCompleted = false, isVideoPlay;
    /**
     * Written by savePlayerState in onStop and read back in onResume; click and the seek listener
     * also overwrite it.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private ProgressUpDateTimer progressUpdateTimer;
    /**
     * Spins loadingIv; start creates it lazily, and normalPlay and onError cancel it.
     */
    public ObjectAnimator objectAnimator;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
    private NetWatchdog netWatchdog;
    private boolean replay = false;
    private AliyunLocalSource mLocalSource = null;
    /**
     * Sources in the order sendMulvInfo appended them; MulvClickEvent indexes this list by the
     * clicked position.
     */
    private List<AliyunLocalSource> mLocalSources = new ArrayList<>();
    private List<MulvItemInfo> mulvItemInfos = new ArrayList<>();

    /**
     * Handles the user-info reply. A null reply shows the no-network toast, and a failed reply
     * shows the server's message.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<UserInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    UserInfo userInfo = gbResponse.getParsedResult();
                    if (userInfo != null) {
                        // The settings row and the first toolbar menu item are hidden unless the
                        // user's role is 2 and their id equals this room's userId. For such an
                        // owner the row is shown and the menu item is visible only outside video
                        // mode.
                        if (userInfo.getUserRole() != 2 || !userInfo.getUserId().equals(userId)) {
                            settingLayout.setVisibility(View.GONE);
                            mToolbar.getMenu().getItem(0).setVisible(false);
                        } else {
                            settingLayout.setVisibility(View.VISIBLE);
                            if (isVideoPlay) {
                                mToolbar.getMenu().getItem(0).setVisible(false);
                            }else {
                                mToolbar.getMenu().getItem(0).setVisible(true);
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast(ZhiboUserIdActivity2.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiboUserIdActivity2.this, R.string.no_network);
            }
        }
    };
    /**
     * Only a successful reply sets the flag. A failed or null reply leaves it false, so the next
     * details reply or initData sends the request again.
     */
    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this, false) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null && gbResponse.isSucc()) {
                isChatroomClick = true;
            }
        }
    };
    /**
     * On success, stores the details before building the pager and indicator, because the fragment
     * arguments read the live id, chatroom id, push address and theme from them.
     */
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>> getChatroomInfoUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>>(mActivity, true) {
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetail> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ChatroomInfoDetail info = gbResponse.getParsedResult();
                    if (info != null) {
                        chatroomInfoDetail = info;
                        initTablayoutAndViewPager();
                        initIndicator();
                        // Sets the title and reports the room entry only until one entry report
                        // has succeeded.
                        if (!isChatroomClick) {
                            setToolbarTitle(info.getTheme());
                            ImManager.getInstance().chatroomClick(ZhiboUserIdActivity2.this, String.valueOf(info.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
        }
    };

    /**
     * This overload sends no is_video_play extra, and getBundleData defaults that extra to true,
     * so this launch also opens in video mode.
     */
    public static void startActivity(Context context, String userId, String url, boolean isLiving) {
        Intent intent = new Intent(context, ZhiboUserIdActivity2.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra("video_url", url);
        intent.putExtra(ISLIVING, isLiving);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboUserIdActivity2.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * tab picks the starting pager page, from 0 to 3 for the four tabs.
     */
    public static void startActivity(Context context, int tab, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboUserIdActivity2.class);
        intent.putExtra(TAB, tab);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * A null bundle leaves the defaults in place (isLiving true, isVideoPlay false, mUrl empty)
     * and sends no chatroom request.
     */
    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getString("intent_key");
            LogUtil.e("userId-----------" + userId);
            isLiving = bundle.getBoolean(ISLIVING, true);
            isVideoPlay = bundle.getBoolean("is_video_play", true);
            // Keeps the launch-time value, while isLiving changes as the user picks other videos.
            isHasLiving = isLiving;
            mUrl = bundle.getString("video_url");
            // The chatroom details are requested with the userId extra.
            getChatroomInfoDetail(userId);
            // Starts the shared list-click state at position 0 with the click flag set; onStop
            // sets the flag back to false.
            ShareHelper.setMulvClickPosition(0);
            ShareHelper.setMulvClick(true);
        }
    }

    public ChatroomInfoDetail getChatroomInfoDetail() {
        return chatroomInfoDetail;
    }

    @Override
    public int getLayoutId() {
        // mActivity gets its value here and nowhere else in the shown code.
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }

    /**
     * Shows the error container with the spinner and hides the not-live text, then resets the
     * player so another source can be prepared.
     */
    private void resetPlayer() {
        errorLiveView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        aliyunVodPlayer.reset();
    }

    void onSeekCompleted() {
        inSeek = false;
    }

    /**
     * The first call builds a 700 ms, endlessly repeating 0 to 360 degree rotation; later calls
     * restart the same animator.
     */
    private void start() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360f);
            objectAnimator.setDuration(700);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.start();
        } else {
            objectAnimator.start();
        }
    }

    private void onCircleStart() {
    }

    /**
     * The surface is made visible again here because MulvClickEvent hides it while the new source
     * prepares. Playback starts, then the overlays are cleared.
     */
    private void onPrepared() {
        mSurfaceView.setVisibility(View.VISIBLE);
        aliyunVodPlayer.start();
        normalPlay();
    }

    /**
     * Clears a pending seek, removes the overlays and starts the progress refresh loop.
     */
    private void onFirstFrameStart() {
        inSeek = false;
        normalPlay();
        showVideoProgressInfo();
    }

    /**
     * When a player exists, the error overlay is shown with one message for live mode and another
     * for recorded mode. The player is then stopped.
     */
    private void onError(int errorCode, int errorEvent, String errorMsg) {
        if (aliyunVodPlayer != null) {
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
            loadingIv.setVisibility(View.GONE);
            errorLiveView.setVisibility(View.VISIBLE);
            if (isLiving) {
                playErrorTv.setText("暂未开播");
            } else {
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
        // An invalid-input-file error with no storage write permission opens a dialog that leads
        // to the app's settings page.
        if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            int storagePermissionRet = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionRet != PackageManager.PERMISSION_GRANTED) {
                // 去设置界面开启权限
                AppSettingsDialog appSettingsDialog =
                        new AppSettingsDialog.Builder(this).setRationale("没有存储访问权限，打开应用设置界面以修改应用权限").setTitle("必需权限")
                                .build();
                appSettingsDialog.show();
            }
        }
    }

    /**
     * Ends the refresh loop by stopping the timer.
     */
    private void onCompletion() {
        Log.d(TAG, "onCompletion--- ");
        isCompleted = true;
        inSeek = false;
        // For a recorded video, the time shows the full duration and the bar is pinned at max. The
        // button image becomes video_pause, and with isCompleted set, the next tap replays from
        // the start.
        if (!isLiving) {
            //如果是录播。
            playingTimeTv.setText(Formatter.formatTime(((int) aliyunVodPlayer.getDuration())));
            seekBar.setProgress(seekBar.getMax());
            mAgainIv.setBackgroundResource(R.drawable.video_pause);
        }
        stopUpdateTimer();
    }

    private void onSeekComplete() {
        //seek结束，恢复进度刷新。
        inSeek = false;
    }

    /**
     * Re-prepares mLocalSource only when replay is set, then clears replay and inSeek.
     */
    private void onStopped() {

        if (replay) {
            //准备成功之后可以调用start方法开始播放。
            if (mLocalSource != null) {
                aliyunVodPlayer.prepareAsync(mLocalSource);
            }
        }

        replay = false;
        inSeek = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayerState();
    }

    /**
     * Restores only the Paused and Started states; any other value, including null before the
     * first onStop, leaves the player alone.
     */
    private void resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
            //如果是继续播放，需要更新现在的时间信息。
            showVideoProgressInfo();
        }
    }

    /**
     * The state is read before pausing, so onResume can tell a playing video from one the user had
     * already paused.
     */
    private void savePlayerState() {
        //保存播放器状态。
        mPlayerState = aliyunVodPlayer.getPlayerState();
        //查看播放器是否正在播放。
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    /**
     * Unregisters from EventBus to match the register in initView.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            // The watchdog and timer belong to video mode, so they are stopped only when
            // isVideoPlay is set.
            if (isVideoPlay) {
                netWatchdog.stopWatch();
                stopUpdateTimer();
                //如果是录播，释放计时器。
                if (!isLiving) {
                    progressUpdateTimer = null;
                }
            }
        }
        super.onDestroy();
    }

    private void onChangeQualitySuccess(String finalQuality) {
        //当清晰度切换成功的时候
        inSeek = false;
        showVideoProgressInfo();
    }

    private void onChangeQualityFail(int code, String msg) {
    }

    /**
     * Clears both time labels and the bar before a new source loads, so the previous video's
     * progress does not linger.
     */
    private void showZeroProgress() {
        playingTimeTv.setText(Formatter.formatTime(0));
        videoTimeTv.setText("00:00");
        seekBar.setProgress(0);
    }

    /**
     * Updates the labels and bar only in Started, Replay or Completed state and only when no seek
     * is pending, so a bar the user just released is not overwritten. For example, position 30000
     * with duration 120000 sets max 120000 and progress 30000, a quarter of the bar.
     */
    private void showVideoProgressInfo() {
        if (aliyunVodPlayer != null) {
            if ((aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started)
                    || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay)
                    || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed)) && !inSeek) {
                //使用getCurrentPosition()方法获取SDK中的时间。
                int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
                playingTimeTv.setText(Formatter.formatTime(curPosition));
                int duration = (int) aliyunVodPlayer.getDuration();
                videoTimeTv.setText(Formatter.formatTime(duration));
                aliyunVodPlayer.getBufferingPosition();// 获取当前视频缓冲位置。
                seekBar.setMax(duration);
                seekBar.setProgress(curPosition);
            }

            // Reschedules on every call while a player exists, even when nothing was updated. The
            // one-second loop therefore keeps running until stopUpdateTimer removes the pending
            // tick.
            startUpdateTimer();
        }
    }

    @Override
    public void initView() {
        // Registers with EventBus in both modes; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Video mode builds the overlays, player and network watcher, starts in portrait and hides
        // the toolbar, whose place the video layout's own controls take. Chat-only mode hides the
        // video area and shows the title row.
        if (isVideoPlay) {
            progressUpdateTimer = new ProgressUpDateTimer(this);
            initVideoView();
            initYunVod();
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        initPopupWindow();
        getUserInfo();
    }

    /**
     * The surface callback reads the aliyunVodPlayer field when it fires, so the player must exist
     * by the time the surface is created.
     */
    private void initYunVod() {
        initSurfaceView();
        initVodPlayer();
        initNetWorkDog();
    }

    /**
     * Each listener holds the activity only through a weak reference, so the player's listeners do
     * not keep the activity alive.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));
        aliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    /**
     * surfaceCreated hands the holder to the player for display; surfaceChanged only notifies the
     * player, and surfaceDestroyed does nothing.
     */
    private void initSurfaceView() {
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

    /**
     * A recorded video gets the play image, the seek listener, the progress row and the spinner. A
     * live stream gets the retry image and no progress row.
     */
    private void initVideoView() {
        isCompleted = false;
        inSeek = false;
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        errorLiveView.setVisibility(View.GONE);
        progressUpdateTimer = new ProgressUpDateTimer(this);
        if (!isLiving) {
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            initSeekBarLisitener();
            videoProgressLayout.setVisibility(View.VISIBLE);
            showVideoProgressInfo();
            start();
        } else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the moment the user lets go of the bar is handled.
     */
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
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(seekBar.getProgress());
                    // After completion, a release below max sets the play image. If the player is
                    // still Completed, it replays and seeks again to the dragged position.
                    // Releasing at max does not restart anything.
                    if (isCompleted) {
                        inSeek = false;
                        mPlayerState = aliyunVodPlayer.getPlayerState();
                        //如果当前播放位置小于Max
                        if (seekBar.getProgress() < seekBar.getMax()) {
                            mAgainIv.setBackgroundResource(R.drawable.video_play);
                            if (mPlayerState == IAliyunVodPlayer.PlayerState.Completed) {
                                //重新播放。
                                aliyunVodPlayer.replay();
                                aliyunVodPlayer.seekTo(seekBar.getProgress());
                                isCompleted = false;
                            }
                        }
                    } else {
                        // Holds off showVideoProgressInfo until onSeekComplete clears the flag, so
                        // the bar does not jump back to the old position.
                        inSeek = true;
                    }
                }
            }
        });
    }


    private void initNetWorkDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            // On a switch from Wi-Fi to mobile data, playback pauses and a dialog asks whether to
            // continue. Choosing OK replays and restarts the progress loop; choosing No leaves the
            // player paused.
            @Override
            public void onWifiTo4G() {
                if (aliyunVodPlayer.isPlaying()) {
                    aliyunVodPlayer.pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZhiboUserIdActivity2.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
        netWatchdog.startWatch();
    }

    private void startVideoView() {
        start();
    }


    /**
     * Builds the three-row product chooser once. Each row selects its product if it differs from
     * the current one, refreshes the arrows and always dismisses the popup.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentview = (ViewGroup) inflater.inflate(R.layout.popup_choose_product, null);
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
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        miniAuDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productType != "mAu(T+D)") {
                    selectProduct("mAu(T+D)");
                    refreshArrowIv();
                }
                popupWindow.dismiss();
            }
        });
        agDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productType != "Ag(T+D)") {
                    selectProduct("Ag(T+D)");
                    refreshArrowIv();
                }
                popupWindow.dismiss();
            }
        });
        auDelayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Places the popup's top-left corner at the product strip's screen position, so it covers the
     * strip.
     */
    private void showChooseProductPopWindow() {
        int[] location = new int[2];
        mProductContainer.getLocationOnScreen(location);
        popupWindow.showAtLocation(mProductContainer, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * productName must be a key of AppConsts.PRODUCT_NAMES. If no cached quote exists, the
     * previous product's numbers stay on screen until a matching MassInfoEvent arrives.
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
            if (massInfo != null) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    /**
     * The price is red above the previous settlement price, gray when equal and green below; a
     * zero last price shows as "--".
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

        // A zero settlement price also shows "--", which avoids dividing by zero below. For
        // example, last 280.5 and previous 275.0 give addMoney 5.5 and percent 0.02, both shown in
        // red.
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
     * Shows the arrow only on the row whose product equals productType.
     */
    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Always starts on the default product, whatever was shown before.
        selectProduct("Au(T+D)");
        // Covers the case where the details reply arrived before initData ran; otherwise the
        // callback itself sends the request.
        if (!isChatroomClick && chatroomInfoDetail != null) {
            setToolbarTitle(chatroomInfoDetail.getTheme());
            ImManager.getInstance().chatroomClick(this, String.valueOf(chatroomInfoDetail.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
        }
    }

    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);

        // Each fragment is created only once, and only the creating call adds it to fragments.
        if (mZhiBoFragment == null) {
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            if (chatroomInfoDetail != null) {
                // The first tab receives the live id and the third receives the chatroom id;
                // without details, neither key is set.
                args.putString("intent_key", chatroomInfoDetail.getEasemobLiveId());
            }
            args.putBoolean("SHOW_INPUT", false);
            mZhiBoFragment.setArguments(args);
            fragments.add(mZhiBoFragment);
        }
        if (mMulvFragment == null) {
            mMulvFragment = new MulvFragment2();
            Bundle args = new Bundle();
            args.putString("intent_key", userId);
            args.putBoolean("is_video_play", isVideoPlay);
            // The video address, title and live flag are passed only in video mode, and only when
            // the details exist.
            if (isVideoPlay && chatroomInfoDetail != null) {
                args.putString("video_url", chatroomInfoDetail.getVideoPushUrl());
                args.putString("video_title", chatroomInfoDetail.getTheme());
                args.putBoolean(ISLIVING, isLiving);
            }
            // The video list comes back through sendMulvInfo on this activity.
            mMulvFragment.setMulvInfoCallback(this);
            mMulvFragment.setArguments(args);
            fragments.add(mMulvFragment);
        }
        if (mLiaoTianFragment == null) {
            mLiaoTianFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            if (chatroomInfoDetail != null) {
                args.putString("intent_key", chatroomInfoDetail.getEasemobChatroomId());
            }
            args.putBoolean("SHOW_INPUT", true);
            mLiaoTianFragment.setArguments(args);
            fragments.add(mLiaoTianFragment);
        }
        if (mJianJieFragment == null) {
            mJianJieFragment = new JianJieFragment2();
            fragments.add(mJianJieFragment);
        }
        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // Keeps up to two pages on each side of the current one alive, so leaving a page does not
        // tear it down right away.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);
    }

    /**
     * Adjust mode spreads the titles evenly across the width. Tapping a title selects its page,
     * and ViewPagerHelper keeps the indicator in step with swipes.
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

        // Index from the TAB extra, 0 when absent.
        tab = getIntent().getIntExtra(TAB, 0);
        mViewpager.setCurrentItem(tab);
    }

    /**
     * Jumps to the first tab with animation unless it is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0) {
            mViewpager.setCurrentItem(0, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the list-click flag that getBundleData set.
        ShareHelper.setMulvClick(false);
        // The player state is saved and the timer stopped only in video mode, live or recorded.
        if (isVideoPlay) {
            savePlayerState();
            stopUpdateTimer();
        }
    }

    @Override
    protected int getMenuId() {
        return R.menu.zhi_bo_setting;
    }

    /**
     * Both this menu item and the settings row open the settings screen for userId.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                ZhiBoSettingActivity.startActivity(this, userId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    @OnClick({R.id.iv_back_white, R.id.rl_back, R.id.product_name_container,
            R.id.kchart_iv, R.id.iv_loading_again,
            R.id.iv_full_screen_port, R.id.rl_setting})
    public void click(View view) {
        // One handler serves all seven clickable ids.
        switch (view.getId()) {
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this, productType);
                break;
            case R.id.rl_back:
                // The layout is applied right away as well as in onConfigurationChanged, so it
                // does not wait for the orientation change to arrive.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                break;
            case R.id.rl_setting:
                ZhiBoSettingActivity.startActivity(this, userId);
                break;
            case R.id.iv_full_screen_port:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.iv_loading_again:
                // In live mode, taps within 2000 ms of the previous one are ignored. A retry runs
                // only when no spinner is running, so a load already in progress is not restarted.
                if (isLiving) {
                    if (DoubleClickUtils.isFastDoubleClick(2000)) {
                        return;
                    }
                    if (aliyunVodPlayer != null && (objectAnimator == null || objectAnimator != null && !objectAnimator.isRunning())) {
                        isCompleted = false;
                        //直播可以reset，如果是录播，这里是调不出来的。
                        inSeek = false;
                        loadingIv.setVisibility(View.VISIBLE);
                        errorLiveView.setVisibility(View.VISIBLE);
                        notLiveLayout.setVisibility(View.GONE);
                        start();
                        aliyunVodPlayer.replay();
                        showVideoProgressInfo();
                    }
                } else {
                    // In recorded mode, a tap after completion replays from the start. Otherwise
                    // it toggles pause and resume according to the player's current state, with
                    // video_pause shown while paused and video_play while playing.
                    if (isCompleted) {
                        aliyunVodPlayer.replay();
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                        isCompleted = false;
                        return;
                    }
                    mPlayerState = aliyunVodPlayer.getPlayerState();
                    if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                        aliyunVodPlayer.pause();
                        mAgainIv.setBackgroundResource(R.drawable.video_pause);
                    } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                        aliyunVodPlayer.resume();
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                    }
                }

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In chat-only mode there is no video area, so orientation changes are not applied.
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation);
        }
    }

    /**
     * Landscape sets the full-screen and no-limits window flags and lets the video fill the
     * window. It hides the portrait content, full-screen button, title and back icon, and shows
     * the landscape back row. Portrait clears those flags and restores a 212 dp video height with
     * the portrait controls.
     */
    private void setConfigurationChanged(int orientation) {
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
            backIv.setVisibility(View.GONE);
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
            backIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the spinner and hides both the error container and the spinner image.
     */
    void normalPlay() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * Each listener class holds the activity through a weak reference and drops the event if the
     * activity has already been collected.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyChangeQualityListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onChangeQualityFail(code, msg);
            }
        }
    }

    /**
     * seek事件
     */
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MySeekCompleteListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onSeekComplete() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onSeekComplete();
            }
        }
    }

    /**
     * 播放完成
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyCompletionListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onCompletion() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onCompletion();
            }
        }
    }

    /**
     * 出错监听
     */
    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyErrorListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onError(int code, int extra, String msg) {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onError(code, extra, msg);
            }
        }
    }

    /**
     * prepare成功
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyPrepareListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onPrepared() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onPrepared();
            }
        }
    }

    /**
     * 首帧事件
     */
    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyFirstFrameListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onFirstFrameStart();
            }
        }
    }

    /**
     * Follows the same forwarding pattern for the circle-start event.
     */
    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyCircleStartListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onCircleStart() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onCircleStart();
            }
        }
    }

    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {

        private WeakReference<ZhiboUserIdActivity2> activityWeakReference;

        public MyStoppedListener(ZhiboUserIdActivity2 activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity2>(activity);
        }

        @Override
        public void onStopped() {
            ZhiboUserIdActivity2 vodPlayerSkinActivity = activityWeakReference.get();
            if (vodPlayerSkinActivity != null) {
                vodPlayerSkinActivity.onStopped();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In video mode, back from landscape returns to portrait instead of leaving the screen.
        if (isVideoPlay && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void startUpdateTimer() {
        // Removing the pending tick first keeps at most one queued, so repeated calls do not
        // multiply the refresh rate.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * Built without a Looper argument, so it runs on the thread that constructed it. Each message
     * calls showVideoProgressInfo, which queues the next one a second later.
     */
    private static class ProgressUpDateTimer extends Handler {

        private final WeakReference<ZhiboUserIdActivity2> activity;

        public ProgressUpDateTimer(ZhiboUserIdActivity2 randomScreenActivity) {
            activity = new WeakReference<ZhiboUserIdActivity2>(randomScreenActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 需要定时执行的代码 每秒刷新一次view
            ZhiboUserIdActivity2 zhiboActivity = activity.get();
            if (zhiboActivity != null) {
                zhiboActivity.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Accepts only quotes whose instrument id equals the selected productType; quotes with empty
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;
        if (!TextUtils.isEmpty(instrumentID)) {
            if (instrumentID.equals(productType)) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    /**
     * Sets up the controls for the newly chosen mode, then starts the spinner; recorded mode also
     * gets a fresh timer and seek listener.
     */
    private void resetVideoView() {
        if (!isLiving) {
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            progressUpdateTimer = new ProgressUpDateTimer(this);
            initSeekBarLisitener();
            videoProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }
        startVideoView();
    }

    /**
     * The callback's context is set here because mActivity is assigned only in getLayoutId.
     * getBundleData passes userId as the id.
     */
    private void getChatroomInfoDetail(String easemobChatroomId) {
        getChatroomInfoUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfo(mActivity, easemobChatroomId, getChatroomInfoUICallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        // In video mode, picking the video already playing does nothing.
        if (isVideoPlay) {
            if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
                int position = event.getPosition();
                mUrl = event.getVideoUrl();
                // isLiving is updated only when the launch was live: position 0 counts as live and
                // the others as recorded. For example, position 2 gives recorded mode with the
                // progress row visible.
                if (isHasLiving) {
                    if (position == 0) {
                        isLiving = true;
                    } else {
                        isLiving = false;
                    }
                }
                isCompleted = false;
                inSeek = false;
                // The player stops and the overlays, controls and progress are reset. The surface
                // stays hidden until onPrepared, and the source at position is then prepared. This
                // relies on mLocalSources following the same order as the list positions.
                aliyunVodPlayer.stop();
                resetPlayer();
                resetVideoView();
                showZeroProgress();
                mSurfaceView.setVisibility(View.GONE);
                mLocalSource = mLocalSources.get(position);
                aliyunVodPlayer.prepareAsync(mLocalSource);
            }
        } else {
            // In chat-only mode, the details are switched to the clicked video with type 2. The
            // screen relaunches in video mode on tab 1 as a recorded video, and this screen
            // closes.
            if (chatroomInfoDetail != null) {
                chatroomInfoDetail.setVideoPushUrl(event.getVideoUrl());
                chatroomInfoDetail.setType(2);
                startActivity(this, 1, chatroomInfoDetail.getUserId(), event.getVideoUrl(), false, true);
                finish();
            }
        }
    }

    /**
     * Builds one player source per list item in list order and starts preparing the one whose
     * address matches the current one, or the first. An empty list leaves the player idle.
     */
    @Override
    public void sendMulvInfo(MulvInfo mulvInfo, int position) {
        // size() is called directly on the result list, so it must not be null.
        mulvItemInfos = mulvInfo.getResultList();
        if (mulvItemInfos.size() > 0) {
            int playIndex = -1;
            for (MulvItemInfo info : mulvItemInfos) {
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                // 设置视频源，支持本地资源路径
                asb.setSource(info.getVideoUrl());
                // 设置视频标题
                asb.setTitle(info.getVideoTitle());
                mLocalSource = asb.build();
                mLocalSources.add(mLocalSource);
                // The first match wins. On a first call with items A, B, C and mUrl equal to B,
                // playIndex becomes 1; with no match it stays -1, and Math.max picks index 0.
                if (playIndex < 0 && TextUtils.equals(info.getVideoUrl(), mUrl)) {
                    playIndex = mLocalSources.size() - 1;
                }
            }
            mLocalSource = mLocalSources.get(Math.max(playIndex, 0));
            aliyunVodPlayer.prepareAsync(mLocalSource);
            // The spinner runs until onPrepared or onFirstFrameStart stops it through normalPlay.
            start();
        }
    }
}
