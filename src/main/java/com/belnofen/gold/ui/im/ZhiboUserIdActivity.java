/*
 * Screen for one presenter's chatroom, with an optional video player (live stream or recording) on
 * top, a quote strip for a product picked from a three-item popup, and four fragment tabs. Launch
 * extras are read in getBundleData, which requests the room details. That callback builds the tabs
 * and indicator and records the visit. initView creates the AliVcMediaPlayer when video is on and
 * starts loading at once. Player events arrive through static listeners that hold the activity
 * weakly. EventBus events between onStart and onStop push quotes, switch videos or jump to the
 * first tab. The flags isLiving, isCompleted and inSeek, shared by the play button, seek bar and a
 * one-second Handler tick, decide how playback controls behave.
 */
package com.belnofen.gold.ui.im;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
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
import java.util.ArrayList;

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

/**
 * Launch extras read here: intent_key (room owner's user id), video_url, is_living and
 * is_video_play in getBundleData, and tab in initIndicator.
 */
public class ZhiboUserIdActivity extends BaseActivity {
    /**
     * Extra key for the page to open first; initIndicator reads it with a default of 0.
     */
    private static final String TAB = "tab";
    private static final String ISLIVING = "is_living";
    /**
     * Spins loadingIv while a stream loads. start() creates it on first use and then reuses it,
     * and the retry button checks isRunning() on it to ignore presses while a load is still in
     * progress.
     */
    public ObjectAnimator objectAnimator;
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    @InjectView(R.id.product_name_container)
    ViewGroup mProductNameContainer;
    @InjectView(R.id.product_container)
    ViewGroup mProductContainer;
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
     * viewpager的controller
     */
    private LazyTabAndVPAdapter mTabAndVPAdapter;
    /**
     * Each page fragment is created once: initTablayoutAndViewPager only builds and adds a
     * fragment while its field is still null.
     */
    private BaseLazyFragment mZhiBoFragment;
    private BaseLazyFragment mMulvFragment;
    private BaseLazyFragment mLiaoTianFragment;
    private BaseLazyFragment mJianJieFragment;
    /**
     * tabNames also feeds the indicator's count and title text, so it must be filled before
     * initIndicator runs.
     */
    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private PopupWindow popupWindow;
    /**
     * Key of the product whose quote is shown. The same string is used as the
     * AppConsts.PRODUCT_NAMES key, the ShareHelper cache key and the MassInfo.InstrumentID to
     * match. Only selectProduct changes it.
     */
    private String productType = "Au(T+D)";
    /**
     * Latest quote for productType, taken from the cache or from a MassInfoEvent; refreshView
     * reads it and must only run once it is non-null.
     */
    private MassInfo productInfo;
    /**
     * popupWindow
     */
    private ImageView auDelayIv;
    private ImageView agDelayIv;
    private ImageView miniAuDelayIv;
    /**
     * 直播相关
     */
    private String userId;
    /**
     * Null until the room request succeeds. The tab fragments get their chatroom ids from it only
     * if it is set when the pages are built.
     */
    private ChatroomInfoDetail chatroomInfoDetail;

    // 视频的播放
    private AliVcMediaPlayer mPlayer;
    /**
     * Address the player loads. start() treats null or empty as an error, and a MulvClickEvent
     * carrying a different address replaces it.
     */
    private String mUrl = "";
    /**
     * Page index taken from the launch extra.
     */
    private int tab;
    /**
     * Each of these layout params is created on the first switch to its orientation and then
     * reused.
     */
    private LinearLayout.LayoutParams lanscapeParams;
    private LinearLayout.LayoutParams portraitParams;
    private boolean isChatroomClick;//是否点击过聊天室部分
    /**
     * Exists only once a recording has been set up (initVideoView or resetVideoView with isLiving
     * false); callers check isLiving or null before starting or stopping it.
     */
    private ProgressUpDateTimer progressUpdateTimer;
    /**
     * True for a live stream, false for a recording. It decides the error text, what the round
     * button does and whether progress is tracked. It can change at run time through a
     * MulvClickEvent, but only when isHasLiving is set.
     */
    private boolean isLiving = true;
    /**
     * Set when a seek is sent and cleared in onSeekCompleted. While it is set,
     * showVideoProgressInfo leaves the bar alone so it does not jump back while a seek is pending.
     */
    private boolean inSeek = false;
    /**
     * Set when a recording ends. The player is reset at that point, so play and seek restart from
     * mUrl instead of resuming. Cleared when frames arrive again or a new video is chosen.
     */
    private boolean isCompleted = false;
    /**
     * -1 means no seek has been sent yet, so the first seek is never throttled.
     */
    private long lastSeekTime = -1;
    private NetWatchdog netWatchdog;
    private static final String TAB_NAME_1 = "直播";
    private static final String TAB_NAME_2 = "录播";
    private static final String TAB_NAME_3 = "聊天";
    private static final String TAB_NAME_4 = "简介";
    /**
     * Assigned in getLayoutId and used as the context for the room request and its messages.
     */
    private ZhiboUserIdActivity mActivity;
    /**
     * Shows the settings controls only when the logged-in user has role 2 and is the owner of this
     * room. In video mode only settingLayout is shown and menu item 0 stays hidden; without video,
     * menu item 0 is shown as well.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<UserInfo> result) {
            if (result != null) {
                if (result.isSucc()) {
                    UserInfo userInfo = result.getParsedResult();
                    if (userInfo != null) {
                        // getUserId() is called before equals, so the server must return an id
                        // here; userId comes from the launch extras.
                        if (userInfo.getUserRole() == 2 && userInfo.getUserId().equals(userId)) {
                            settingLayout.setVisibility(View.VISIBLE);
                            if (isVideoPlay) {
                                mToolbar.getMenu().getItem(0).setVisible(false);
                            } else {
                                mToolbar.getMenu().getItem(0).setVisible(true);
                            }
                        } else {
                            settingLayout.setVisibility(View.GONE);
                            mToolbar.getMenu().getItem(0).setVisible(false);
                        }
                    }
                } else {
                    // A failed response shows the server's message, and a null response is
                    // reported as no network.
                    ToastHelper.showToast(ZhiboUserIdActivity.this, result.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiboUserIdActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * is_video_play is left out, so getBundleData defaults it to true and the player is on.
     */
    public static void startActivity(Context context, String userId, String url, boolean isLiving) {
        Intent intent = new Intent(context, ZhiboUserIdActivity.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra("video_url", url);
        intent.putExtra(ISLIVING, isLiving);
        context.startActivity(intent);
    }

    /**
     * No tab extra is set, so the first page opens.
     */
    public static void startActivity(Context context, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboUserIdActivity.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * tab is a page index in the order initTablayoutAndViewPager adds pages: 0 live, 1 recordings,
     * 2 chat, 3 intro.
     */
    public static void startActivity(Context context, int tab, String userId, String url, boolean isLiving, boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboUserIdActivity.class);
        intent.putExtra(TAB, tab);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING, isLiving);
        intent.putExtra("video_url", url);
        intent.putExtra("is_video_play", isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * The room request starts here, so the pages are built later in its callback and not during
     * view setup. The missing booleans default to true.
     */
    @Override
    public void getBundleData(Bundle extras) {
        if (extras != null) {
            userId = extras.getString("intent_key");
            LogUtil.e("userId-----------" + userId);
            isLiving = extras.getBoolean(ISLIVING, true);
            isVideoPlay = extras.getBoolean("is_video_play", true);
            // isHasLiving keeps the launch value of isLiving, so later video switches can only
            // move between live and recordings when the room started live.
            isHasLiving = isLiving;
            mUrl = extras.getString("video_url");
            getChatroomInfoDetail(userId);
            // Stores position 0 and a true click flag in ShareHelper; onStop sets the flag back to
            // false.
            ShareHelper.setMulvClickPosition(0);
            ShareHelper.setMulvClick(true);
        }
    }

    /**
     * Returns null until the room request has succeeded.
     */
    public ChatroomInfoDetail getChatroomInfoDetail() {
        return chatroomInfoDetail;
    }

    @Override
    public int getLayoutId() {
        // mActivity is assigned here, so it is only set once the base class has asked for the
        // layout.
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }

    /**
     * In video mode the player is bound to mSurfaceView and starts loading right away inside
     * initVideoView. Then the listeners, portrait layout, surface callback and network watch are
     * set up, and the toolbar is hidden. Without video the player area is hidden and the toolbar
     * and title are shown. Both paths build the product popup and request the user's info.
     */
    @Override
    public void initView() {
        LogUtil.e("userId-----------" + userId);
        if (isVideoPlay) {
            mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
            initVideoView();
            setmPlayerListener();
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            initSurfaceView();
            initNetWorkDog();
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
     * The player draws into whatever Surface the holder has. It is attached on each create and
     * told about size changes, and nothing is done on destroy.
     */
    private void initSurfaceView() {

        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);

                // Keeps the display awake while the video surface exists.
                surfaceHolder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
    }


    /**
     * Starts loading first, then shows the spinner and hides the not-live and error panels. A
     * recording gets the play image, a new progress timer, the seek listener and the progress row.
     * A live stream gets the retry image and no progress row.
     */
    private void initVideoView() {
        startVideoView();
        mPlayer.setTimeout(10000);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        errorLiveView.setVisibility(View.GONE);
        if (!isLiving) {
            mAgainIv.setBackgroundResource(R.drawable.video_play);
            progressUpdateTimer = new ProgressUpDateTimer(this);
            initSeekBarLisitener();
            videoProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mAgainIv.setBackgroundResource(R.drawable.loading_again);
            videoProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener holds the activity weakly and forwards to the method of the same name here, so
     * a player callback cannot keep a finished activity alive. The scaling mode fills the surface
     * and crops whatever overflows.
     */
    private void setmPlayerListener() {
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setPreparedListener(new MyPreparedListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setCompletedListener(new MyPlayerCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setStoppedListener(new MyStoppedListener(this));
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    /**
     * Only releasing the thumb acts. After completion the video reloads from the start instead of
     * seeking; otherwise a throttled seek to the bar's progress is sent. The bar's max is the
     * duration, so progress is in the same units as getCurrentPosition.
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
                if (mPlayer != null) {
                    if (isCompleted) {
                        startVideoView();
                    } else {
                        seekTo(seekBar.getProgress());
                    }
                }
            }
        });
    }

    /**
     * Example: the first release at t=10000 ms is sent. A release at 10400 ms is dropped because
     * 400 is not over 1000. One at 11500 ms is sent and becomes the new reference. A dropped seek
     * leaves inSeek unchanged.
     */
    private void seekTo(int progress) {
        if (mPlayer != null) {
            // After completion the player has been reset, so no seek is sent and inSeek is cleared
            // to let the progress display run again.
            if (isCompleted) {
                inSeek = false;
                return;
            }

            if (lastSeekTime < 0) {
                lastSeekTime = System.currentTimeMillis();
                inSeek = true;
                mPlayer.seekTo(progress);
                return;
            }

            // 两次拖动之间至少间隔1秒
            long now = System.currentTimeMillis();
            if (now - lastSeekTime > 1000) {
                inSeek = true;
                mPlayer.seekTo(progress);
                lastSeekTime = now;
                return;
            }
        }
    }

    /**
     * Reacts to connection changes from startWatch here until stopWatch in onDestroy. A switch
     * from Wi-Fi to mobile data pauses playback and asks whether to continue. OK reloads the
     * stream through replay, and No leaves it paused.
     */
    private void initNetWorkDog() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {

            @Override
            public void onWifiTo4G() {
                if (mPlayer.isPlaying()) {
                    pause();
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZhiboUserIdActivity.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        replay();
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
                // A disconnect only shows a toast; the player is not touched here.
                Toast.makeText(getApplicationContext(), R.string.net_disconnect, Toast.LENGTH_SHORT).show();
            }
        });

        netWatchdog.startWatch();
    }

    /**
     * Alias of start(), used where playback begins or restarts from the beginning.
     */
    private void startVideoView() {
        start();
    }


    /**
     * Builds the product chooser once. Each row selects its product if it is not already current,
     * refreshes the arrows and closes the popup; the close icon only dismisses it.
     */
    private void initPopupWindow() {
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_choose_product, null);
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
        // Focusable and outside-touchable, so a tap outside or Back closes it. The background
        // drawable is fully transparent, so nothing is drawn behind the content.
        popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Puts the popup's top-left corner on mProductContainer's top-left on screen, so it covers the
     * quote strip instead of opening below it.
     */
    private void showChooseProductPopWindow() {
        int[] locations = new int[2];
        mProductContainer.getLocationOnScreen(locations);
        popupWindow.showAtLocation(mProductContainer, Gravity.NO_GRAVITY, locations[0], (int) (locations[1]));
    }

    /**
     * AppConsts.PRODUCT_NAMES must contain productName, or the lookup gives null and
     * getAgreementName throws. Any cached quote is then shown at once, without waiting for the
     * next MassInfoEvent.
     */
    private void selectProduct(String productName) {
        productType = productName;
        ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(productName);
        mProductNameTv.setText(productItemInfo.getAgreementName());
        refreshCacheData();
    }

    /**
     * With no cached quote for the product, the strip keeps its previous values.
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
     * Colours follow the change from the previous settlement price: red for up, green for down,
     * gray for flat or no price. Example: LastPrice 280.50 against PreSettlementPrice 278.00 gives
     * addMoney 2.50 and percent 2.50 / 278.00 ≈ 0.00899, both shown in red and formatted by
     * NumberUtils.
     */
    private void refreshView() {
        // A zero LastPrice is shown as -- in gray.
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
        // A zero price or a zero settlement price would give a meaningless change or a division by
        // zero, so both change fields show -- instead.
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
     * Compares with equals, so exactly one arrow shows whenever productType is one of the three
     * keys.
     */
    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Always starts on Au(T+D). If the room data is already here and the visit has not been
     * recorded yet, this sets the title and records it; otherwise the room callback does the same
     * when it arrives.
     */
    @Override
    public void initData() {
        selectProduct("Au(T+D)");
        if (!isChatroomClick && chatroomInfoDetail != null) {
            setToolbarTitle(chatroomInfoDetail.getTheme());
            ImManager.getInstance().chatroomClick(this, String.valueOf(chatroomInfoDetail.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
        }
    }

    /**
     * 设置tabs及ViewPager
     */
    private void initTablayoutAndViewPager() {
        // The order here fixes the page indexes used by the tab extra and SwitchToOpenTabEvent: 0
        // live, 1 recordings, 2 chat, 3 intro.
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);
        // The live page and the chat page use the same fragment class. The live page gets the live
        // room id with input hidden, and page 2 gets the chatroom id with input shown.
        if (mZhiBoFragment == null) {
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle bundle = new Bundle();
            if (chatroomInfoDetail != null) {
                bundle.putString("intent_key", chatroomInfoDetail.getEasemobLiveId());
            }
            bundle.putBoolean("SHOW_INPUT", false);
            mZhiBoFragment.setArguments(bundle);
            fragments.add(mZhiBoFragment);
        }

        if (mMulvFragment == null) {
            mMulvFragment = new MulvFragment();
            Bundle bundle = new Bundle();
            bundle.putString("intent_key", userId);
            bundle.putBoolean("is_video_play", isVideoPlay);
            // The recordings page receives the room's push address and theme only in video mode
            // and only when room data exists.
            if (isVideoPlay && this.chatroomInfoDetail != null) {
                bundle.putString("video_url", this.chatroomInfoDetail.getVideoPushUrl());
                bundle.putString("video_title", this.chatroomInfoDetail.getTheme());
                bundle.putBoolean(ISLIVING, isLiving);
            }
            mMulvFragment.setArguments(bundle);
            fragments.add(mMulvFragment);
        }

        if (mLiaoTianFragment == null) {
            mLiaoTianFragment = new LiaoTianShiFragment();
            Bundle bundle = new Bundle();
            if (chatroomInfoDetail != null) {
                bundle.putString("intent_key", chatroomInfoDetail.getEasemobChatroomId());
            }
            bundle.putBoolean("SHOW_INPUT", true);
            mLiaoTianFragment.setArguments(bundle);
            fragments.add(mLiaoTianFragment);
        }

        if (mJianJieFragment == null) {
            mJianJieFragment = new JianJieFragment();
            fragments.add(mJianJieFragment);
        }

        // 自定义adapter
        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // Keeps two pages on each side alive, so with four pages at most one is released while
        // swiping.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);
    }

    /**
     * Reads tabNames, so it has to run after initTablayoutAndViewPager, as the room callback does.
     * Titles shift from gray to black as pages change, tapping a title selects its page, and
     * ViewPagerHelper keeps the indicator in step with swipes.
     */
    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this, 10));
        // Adjust mode splits the bar's width evenly among the four titles.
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
                    public void onClick(View view) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                indicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                indicator.setColors(getResources().getColor(R.color.txt_red));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewpager);

        // ViewPager clamps an out-of-range index to a valid page.
        tab = getIntent().getIntExtra(TAB, 0);
        mViewpager.setCurrentItem(tab);
    }

    /**
     * Jumps to the first page with animation unless it is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0) {
            mViewpager.setCurrentItem(0, true);
        }
    }

    /**
     * Registers for quote, video-choice and tab events. It restarts the one-second progress tick
     * only for a recording that has not finished and whose timer exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (isVideoPlay && !isLiving && progressUpdateTimer != null && !isCompleted) {
            startUpdateTimer();
        }
    }

    /**
     * Events are not received between onStop and the next onStart, so quotes that arrive meanwhile
     * are missed. Playback is paused and progress ticks stop; onStart restarts the ticks for a
     * recording.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        ShareHelper.setMulvClick(false);
        if (isVideoPlay) {
            savePlayerState();
            if (!isLiving) {
                stopUpdateTimer();
            }
        }
    }

    /**
     * Item 0 of this menu is the settings entry whose visibility getUserInfoUICallback sets.
     */
    @Override
    protected int getMenuId() {
        return R.menu.zhi_bo_setting;
    }

    /**
     * action_settings opens the settings for this room's userId, the same as tapping
     * settingLayout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                ZhiBoSettingActivity.startActivity(this, userId);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result arrives in getUserInfoUICallback.
     */
    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    /**
     * Handles every view wired to click here; the view id picks the action.
     */
    @OnClick({R.id.product_name_container, R.id.kchart_iv, R.id.rl_back, R.id.iv_full_screen_port, R.id.iv_back_white, R.id.rl_setting, R.id.iv_loading_again})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this, productType);
                break;
            // Both orientation requests also apply the matching layout at once instead of waiting
            // for onConfigurationChanged.
            case R.id.rl_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_full_screen_port:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.rl_setting:
                ZhiBoSettingActivity.startActivity(this, userId);
                break;
            // For a live stream the button retries. It ignores presses within 2000 ms of the last
            // one or while the spinner runs; otherwise it resets the player and reloads mUrl. For
            // a recording it toggles pause and play, and restarts from the beginning if playback
            // had finished.
            case R.id.iv_loading_again:
                if (isLiving) {
                    if (!DoubleClickUtils.isFastDoubleClick(2000)) {
                        if (mPlayer != null && (objectAnimator == null || (objectAnimator != null && !objectAnimator.isRunning()))) {
                            resetPlayer();
                            start();
                        }
                    }
                } else {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        mAgainIv.setBackgroundResource(R.drawable.video_pause);
                    } else {
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                        if (isCompleted) {
                            startVideoView();
                        } else {
                            mPlayer.resume();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the video layout depends on orientation, so without a player nothing more happens here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation);
        }
    }

    /**
     * Landscape goes full-screen, stretches the video over the window and hides the portrait
     * controls, leaving backLayout to return. Portrait clears full-screen and restores a 212 dp
     * video strip above the tabs. Any other orientation value changes nothing.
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
            // Clears only the full-screen bit and keeps the other window flags.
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
     * The code and message are not inspected. Any error stops the spinner and shows the error
     * panels, with text meaning "not live yet" for a stream and "playback failed" for a recording.
     */
    private void onError(int i, String msg) {
        if (mPlayer != null) {
            if (objectAnimator != null) {
                if (objectAnimator.isRunning()) {
                    objectAnimator.cancel();
                }
            }
            loadingIv.setVisibility(View.GONE);
            errorLiveView.setVisibility(View.VISIBLE);
            notLiveLayout.setVisibility(View.VISIBLE);
            if (isLiving) {
                playErrorTv.setText("暂未开播");
            } else {
                playErrorTv.setText("播放失败");
            }
        }
    }

    /**
     * Only recordings react. stopUpdateTimer has to come after showVideoProgressInfo, because that
     * call queues the next tick itself. The reset player is why later play or seek go through
     * startVideoView.
     */
    private void onCompleted() {
        if (!isLiving) {
            isCompleted = true;
            showVideoProgressInfo();
            stopUpdateTimer();
            mAgainIv.setBackgroundResource(R.drawable.video_pause);
            mPlayer.reset();
        }
    }

    /**
     * Shows the error container with the spinner, hides the not-live panel and resets the player;
     * start() has to follow to load a URL again.
     */
    private void resetPlayer() {
        errorLiveView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        mPlayer.reset();
    }

    /**
     * Runs when frames arrive; it stops the spinner and hides the loading and error overlay.
     */
    void normalPlay() {
        if (objectAnimator != null) {
            if (objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * Nothing happens on prepare; the overlay is cleared only when the first frame arrives.
     */
    void onPrepared() {
    }

    void onStopped() {
    }

    /**
     * Lets showVideoProgressInfo move the bar again.
     */
    void onSeekCompleted() {
        inSeek = false;
    }

    /**
     * prepareAndPlay loads and starts mUrl in one call, and the spinner starts with it. One turn
     * takes 700 ms and repeats until normalPlay or onError cancels it. A null or empty URL goes
     * straight to the error panel.
     */
    private void start() {
        if (mPlayer != null) {
            if (!TextUtils.isEmpty(mUrl)) {
                mPlayer.prepareAndPlay(mUrl);
                if (objectAnimator == null) {
                    objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0, 360);
                    objectAnimator.setDuration(700);
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                }
                objectAnimator.start();
            } else {
                onError(1, "");
            }
        }
    }

    /**
     * Frame info is taken as the sign that playback is running. For a recording it also clears
     * isCompleted and restarts the progress loop, because showVideoProgressInfo queues the next
     * tick.
     */
    private void onFrameInfoListener() {
        normalPlay();
        if (!isLiving) {
            isCompleted = false;
            showVideoProgressInfo();
        }
    }

    /**
     * objectAnimator must already exist, so start() has to have run before this.
     */
    private void resume() {
        if (mPlayer != null) {
            objectAnimator.start();
            mPlayer.play();
        }
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }

    /**
     * Stops first so prepareAndPlay begins from a stopped player.
     */
    private void replay() {
        stop();
        start();
    }

    /**
     * In landscape video, Back returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (isVideoPlay && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Pauses only while playing, so a paused or finished video is left as it is.
     */
    private void savePlayerState() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            pause();
        }
    }

    /**
     * The player is stopped and destroyed before super. The watchdog and timer are only torn down
     * in video mode, which is the only mode that creates the watchdog.
     */
    @Override
    protected void onDestroy() {
        stop();
        destroyPlayer();
        if (isVideoPlay) {
            netWatchdog.stopWatch();
            if (!this.isLiving) {
                stopUpdateTimer();
            }
        }
        super.onDestroy();
    }

    /**
     * Removing pending messages first keeps at most one tick queued, so repeated calls cannot
     * speed up the loop.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * Positions come from the player and are formatted by Formatter, and the bar's max is reset to
     * the duration on each tick. The next tick is queued every time, even with no player, so the
     * loop runs until stopUpdateTimer.
     */
    private void showVideoProgressInfo() {
        if (mPlayer != null) {
            int curPosition = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();

            if (!inSeek) {
                playingTimeTv.setText(Formatter.formatTime(curPosition));
                videoTimeTv.setText(Formatter.formatTime(duration));
                seekBar.setMax(duration);
                seekBar.setProgress(curPosition);
            }
        }
        startUpdateTimer();
    }

    /**
     * Quotes for other instruments are ignored; only an InstrumentID equal to productType replaces
     * productInfo and redraws the strip.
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
     * Same mode setup as initVideoView, except that a new timer and seek listener are made
     * whenever the video is a recording, and playback starts last.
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
     * Does nothing when the address is unchanged. If the room started live, position 0 is the live
     * entry and any other position is a recording; otherwise isLiving stays false. The old timer
     * is stopped before resetVideoView may replace it, so none of its ticks remain queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
            mUrl = event.getVideoUrl();
            isCompleted = false;
            inSeek = false;
            if (isHasLiving) {
                if (event.getPosition() == 0) {
                    isLiving = true;
                } else {
                    isLiving = false;
                }
            }
            if (progressUpdateTimer != null) {
                stopUpdateTimer();
            }
            stop();
            resetPlayer();
            resetVideoView();
            // A recording gets its first tick queued right away.
            if (!isLiving) {
                startUpdateTimer();
            }
        }
    }

    /**
     * Handler on the creating thread's looper. Each message calls showVideoProgressInfo, which
     * queues the next one, giving a one-second loop. The activity is held weakly, and once it is
     * gone no further message is queued and the loop ends.
     */
    private static class ProgressUpDateTimer extends Handler {
        private final WeakReference<ZhiboUserIdActivity> activity;

        public ProgressUpDateTimer(ZhiboUserIdActivity zhiboActivity) {
            activity = new WeakReference<>(zhiboActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboUserIdActivity zhiboActivity = activity.get();
            if (zhiboActivity != null) {
                zhiboActivity.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    private boolean isVideoPlay;//是否开启播放器
    /**
     * Set once in getBundleData from the launch value of isLiving.
     */
    private boolean isHasLiving;//是否有直播
    /**
     * isChatroomClick only becomes true on success; until then, initData and the room callback
     * each still send the request when they run.
     */
    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this, false) {
        @Override
        protected void processResult(GbResponse responseBean) {
            if (null != responseBean && responseBean.isSucc()) {
                ZhiboUserIdActivity.this.isChatroomClick = true;
            }
        }
    };

    /**
     * The callback gets mActivity as its context just before the request is sent.
     */
    private void getChatroomInfoDetail(final String userId) {
        getChatroomInfoUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfo(mActivity, userId, getChatroomInfoUICallback);
    }

    /**
     * On success it stores the room data, then builds the pages and the indicator in that order,
     * because the indicator reads tabNames. It then records the visit if that has not been done. A
     * failed response shows the server's message, and a null response is shown as no network.
     */
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>> getChatroomInfoUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>>(mActivity, true) {
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetail> result) {
            if (result != null) {
                if (result.isSucc()) {
                    ChatroomInfoDetail info = result.getParsedResult();
                    if (info != null) {
                        chatroomInfoDetail = info;
                        initTablayoutAndViewPager();
                        initIndicator();
                        if (!isChatroomClick) {
                            setToolbarTitle(info.getTheme());
                            ImManager.getInstance().chatroomClick(ZhiboUserIdActivity.this, String.valueOf(info.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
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
     * Passes the player's error on to onError; once the activity has been collected, the callback
     * is dropped.
     */
    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MyErrorListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(errorCode, errorMessage);
            }
        }
    }

    /**
     * Passes frame info on to onFrameInfoListener, which clears the loading overlay.
     */
    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MyFrameInfoListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<ZhiboUserIdActivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFrameInfoListener();
            }
        }
    }

    /**
     * Passes completion on to onCompleted, which only acts for recordings.
     */
    private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MyPlayerCompletedListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompleted() {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    /**
     * Passes seek completion on so inSeek is cleared.
     */
    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MySeekCompleteListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekCompleted() {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    /**
     * Passes the stop event on to onStopped, which does nothing.
     */
    private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MyStoppedListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onStopped() {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * Passes preparation on to onPrepared, which does nothing.
     */
    private static class MyPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<ZhiboUserIdActivity> activityWeakReference;

        public MyPreparedListener(ZhiboUserIdActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            ZhiboUserIdActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }
}
