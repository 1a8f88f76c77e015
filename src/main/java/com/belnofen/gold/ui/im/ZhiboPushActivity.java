/*
 * Shows a chatroom's video player in live or recorded mode above a four-page tab pager, with a
 * header that shows the selected product's latest price. getBundleData reads the launch extras and
 * requests the chatroom detail. Only when that detail arrives does initView build the player,
 * surface, network watcher, pages, indicator and product popup. Player callbacks come in through
 * static listener classes that hold weak references, and they drive the loading spinner, the error
 * overlay and, in recorded mode, a one-second Handler loop that refreshes the seek bar. EventBus
 * events, received between onStart and onStop, switch the video, jump to the first page and push
 * new price quotes.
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

public class ZhiboPushActivity extends BaseActivity {

    /**
     * Intent extra key for the live flag. The same key is also used in the bundle passed to
     * MulvFragment.
     */
    public static final String ISLIVING = "is_living";
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    /**
     * Intent extra key read in initTablayoutAndViewPager to pick the starting page, which defaults
     * to 0.
     */
    private static final String TAB = "tab";
    /**
     * 直播标题
     */
    private static final String TAB_NAME_1 = "直播";
    /**
     * Assigned in getLayoutId. It serves as the context for the chatroom-info request, its toasts
     * and the dp conversions in the page indicator.
     */
    private ZhiboPushActivity mActivity;

    /**
     * 录播标题
     */
    private static final String TAB_NAME_2 = "录播";
    /**
     * 聊天标题
     */
    private static final String TAB_NAME_3 = "聊天";
    /**
     * 简介标题
     */
    private static final String TAB_NAME_4 = "简介";
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    private LazyTabAndVPAdapter mTabAndVPAdapter;
    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    private BaseLazyFragment mZhiBoFragment;
    private BaseLazyFragment mMulvFragment;
    private BaseLazyFragment mLiaoTianFragment;
    private BaseLazyFragment mJianJieFragment;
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

    /**
     * 竖屏全屏按钮
     */
    @InjectView(R.id.iv_full_screen_port)
    RelativeLayout fullScreenPortIv;
    @InjectView(R.id.ll_portrait_contain)
    LinearLayout portraitContainLayout;
    @InjectView(R.id.video_layout)
    RelativeLayout videoLayout;
    /**
     * 是否是可以播放视频
     */
    private boolean isVideoPlay;
    @InjectView(R.id.title_layout)
    LinearLayout titleLayout;

    /**
     * 横屏LayoutParams
     */
    private LinearLayout.LayoutParams lanscapeParams;
    /**
     * 竖屏LayoutParams
     */
    private LinearLayout.LayoutParams portraitParams;

    /**
     * 阿里视频播放器
     */
    private AliVcMediaPlayer mPlayer;
    /**
     * Address passed to prepareAndPlay. An empty value makes start() show the error state instead
     * of loading. initView replaces it with the detail's push URL, and a MulvClickEvent can
     * replace it again.
     */
    private String mUrl = "";
    /**
     * 播放器加载图标
     */
    @InjectView(R.id.iv_loading)
    ImageView loadingIv;
    /**
     * 播放器加载动画
     */
    private ObjectAnimator objectAnimator;

    /**
     * 未直播布局
     */
    @InjectView(R.id.not_live_layout)
    LinearLayout notLiveLayout;
    /**
     * 返回按钮
     */
    @InjectView(R.id.iv_back_white)
    RelativeLayout backIv;

    /**
     * 设置按钮
     */
    @InjectView(R.id.rl_setting)
    RelativeLayout settingLayout;
    /**
     * 错误视图
     */
    @InjectView(R.id.erro_live)
    View errorLiveView;
    /**
     * 默认选择合约产品名称
     */
    private String productType = "Au(T+D)";

    private PopupWindow popupWindow;
    private ImageView auDelayIv;
    private ImageView miniAuDelayIv;
    private ImageView agDelayIv;
    /**
     * Latest quote for productType. refreshView reads it without a null check, so it is only
     * assigned from a non-null cache entry or from an event whose instrument matches productType.
     */
    private MassInfo productInfo;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this overload launch from a context that is not an Activity.
     */
    public static void startActivity(Context context, String userId, boolean isLiving) {
        Intent intent = new Intent(context, ZhiboPushActivity.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING,isLiving);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到直播页面
     *
     * @param context
     * @param userId  主播用户Id
     */
    public static void startActivity(Context context, String userId, boolean isLiving,boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboPushActivity.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING,isLiving);
        intent.putExtra("is_video_play",isVideoPlay);
        context.startActivity(intent);
    }
    public static void startActivity(Context context,int tab, String userId, boolean isLiving,boolean isVideoPlay) {
        Intent intent = new Intent(context, ZhiboPushActivity.class);
        intent.putExtra("intent_key", userId);
        intent.putExtra(ISLIVING,isLiving);
        intent.putExtra("is_video_play",isVideoPlay);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras and starts the chatroom-detail request. With null extras nothing is
     * requested, so initView never gets a detail and builds nothing.
     */
    @Override
    public void getBundleData(Bundle extras) {
        if (extras != null) {
            userId = extras.getString("intent_key");
            LogUtil.e("userId-----------" + userId);
            // When these extras are absent, both the live flag and the video flag default to true.
            isLiving = extras.getBoolean(ISLIVING,true);
            isVideoPlay = extras.getBoolean("is_video_play",true);
            // Keeps the live state from entry. MulvClickEvent may only switch back to live
            // playback when the screen was opened as live.
            isHasLiving = isLiving;
            mUrl = extras.getString("video_url");
            // Asynchronous request. Its callback stores the detail and then calls initView.
            getChatroomInfoDetail(userId);
        }
    }

    public ChatroomInfoDetail getChatroomInfoDetail() {
        return chatroomInfoDetail;
    }

    private String userId;

    /**
     * 是否是直播
     */
    private boolean isLiving = true;

    /**
     * 进入页面时是否为直播
     */
    private boolean isHasLiving;

    /**
     * Besides returning the layout, this stores the self reference that the network callbacks use
     * as their context.
     */
    @Override
    public int getLayoutId() {
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }

    /**
     * Returns without doing anything while chatroomInfoDetail is null. The chatroom-info callback
     * calls this method again once the detail has arrived.
     */
    @Override
    public void initView() {
        LogUtil.e("userId-----------" + userId);
        if (chatroomInfoDetail != null) {
            // Video mode is turned on whenever the detail is present. The detail's push URL then
            // replaces any video_url extra read in getBundleData.
            isVideoPlay = true;
            if (isVideoPlay) {
                mUrl = chatroomInfoDetail.getVideoPushUrl();
                // The player is created before the listeners and the surface callback are set up,
                // because both of them reference mPlayer.
                mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
                initVideoView();
                setmPlayerListener();
                // The screen always starts in the portrait layout, with the video area 212 dp
                // high.
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                initSurfaceView();
                initNetWorkDog();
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
    }


    /**
     * Connects the player to the SurfaceView's drawing surface. Both callbacks check mPlayer, so a
     * surface event that arrives before the player exists is ignored.
     */
    private void initSurfaceView() {
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface is handed to the player each time it is created, because a recreated
                // surface replaces the previous one. The screen is also kept on while the surface
                // exists.
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mPlayer != null) {
                    // Tells the player that the surface size or format changed so it can redraw to
                    // fit.
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * 是否完成，用于判断录播播放完成，是否需要重新start()
     */
    private boolean isCompleted = false;

    /**
     * 是否正在跳转播放位置
     */
    private boolean inSeek = false;

    /**
     * Starts loading, then sets up controls for the mode. The timeout is 10 * 1000 = 10000 ms.
     * progressUpdateTimer is created only in recorded mode, so every startUpdateTimer call must
     * stay behind an !isLiving check; stopUpdateTimer does nothing without a timer.
     */
    private void initVideoView() {
        startVideoView();
        mPlayer.setTimeout(10 * 1000);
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
     * Each listener is a static class holding only a WeakReference, so the player's callbacks
     * cannot keep a finished activity in memory.
     */
    private void setmPlayerListener() {
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setPreparedListener(new MyPreparedListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setCompletedListener(new MyPlayerCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setStoppedListener(new MyStoppedListener(this));
        // Scales the video to fill the view and crops whatever extends past the edges.
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }


    /**
     * 录播时间线
     */
    private ProgressUpDateTimer progressUpdateTimer;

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
     * Only onStopTrackingTouch acts, so a drag produces one seek when the finger lifts rather than
     * a seek for every progress step.
     */
    private void initSeekBarLisitener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    // onCompleted has already reset the player, so there is nothing to seek in.
                    // Playback restarts from the beginning instead.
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
     * A value of -1 means no seek has happened yet, so the first seek is never throttled.
     */
    private long lastSeekTime = -1;

    /**
     * Throttles seeks to at most one per second. For example, a seek at t=0 ms is sent and sets
     * lastSeekTime, a seek at t=600 is dropped because 600 is not above 1000, and a seek at t=1200
     * is sent and moves lastSeekTime to 1200. inSeek stays true until onSeekCompleted so that the
     * timeline does not jump back in the meantime.
     */
    private void seekTo(int progress) {
        if (mPlayer != null) {
            if (!isCompleted) {
                if (lastSeekTime < 0) {
                    lastSeekTime = System.currentTimeMillis();
                    inSeek = true;
                    mPlayer.seekTo(progress);
                } else {
                    long cur = System.currentTimeMillis();
                    if (cur - lastSeekTime > 1000) {
                        inSeek = true;
                        mPlayer.seekTo(progress);
                        lastSeekTime = cur;
                    }
                }
            } else {
                // After completion no seek is sent. inSeek is cleared so showVideoProgressInfo
                // updates the timeline again.
                inSeek = false;
            }
        }
    }

    private NetWatchdog netWatchdog;

    /**
     * Watches network changes while video is shown. A switch from Wi-Fi to mobile data pauses
     * playback and asks the user whether to continue. A disconnect only shows a toast, and a
     * switch back to Wi-Fi does nothing.
     */
    private void initNetWorkDog() {
        netWatchdog = new NetWatchdog(ZhiboPushActivity.this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // The player is paused before the dialog appears, so nothing plays while the user
                // decides.
                if (mPlayer.isPlaying()) {
                    pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ZhiboPushActivity.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog.setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // replay stops the player and then calls start, which loads mUrl again
                        // through prepareAndPlay.
                        replay();
                    }
                });

                // With no listener on the negative button, the dialog simply closes and the player
                // stays paused.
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
        // The watch is stopped in onDestroy, but only when isVideoPlay is set.
        netWatchdog.startWatch();
    }

    private void startVideoView() {
        start();
    }

    /**
     * Builds the product chooser popup once. Each of the three rows selects its product type,
     * refreshes the arrows and closes the popup. The arrow image views are kept in fields so
     * refreshArrowIv can toggle them later.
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

        // Sets the arrows before the popup is first shown, so the arrow for the default product is
        // already visible.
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
                // The selection is only redone when the product differs from the current one. The
                // popup closes in either case.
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
        // Focusable and outside-touchable, with a fully transparent ColorDrawable as its
        // background.
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Gravity 0 together with the container's screen coordinates places the popup's top-left
     * corner on the container's top-left corner.
     */
    private void showChooseProductPopWindow() {
        int[] location = new int[2];
        mProductContainer.getLocationOnScreen(location);
        popupWindow.showAtLocation(mProductContainer, 0, location[0], location[1]);
    }

    /**
     * productName must be a key in AppConsts.PRODUCT_NAMES, because the looked-up item is used
     * without a null check. The header label comes from that item, and the cached quote is shown
     * right away without waiting for a MassInfoEvent.
     */
    private void selectProduct(String productName) {
        productType = productName;
        ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(productName);
        mProductNameTv.setText(productItemInfo.getAgreementName());
        refreshCacheData();
    }

    /**
     * Shows the last cached quote for the new product. If nothing is cached, productInfo and the
     * price views keep their earlier values.
     */
    private void refreshCacheData() {
        // 取出new type的最新行情数据进行刷新
        if (!TextUtils.isEmpty(productType)) {
            MassInfo massInfo = ShareHelper.getLastPrice(productType);
            if (massInfo != null) {
                productInfo = massInfo;
                refreshView();
            }
        }
    }

    /**
     * Colors the price against the previous settlement price: red above it, gray equal to it,
     * green below it, and "--" in gray when LastPrice is 0. For example, LastPrice 280.5 and
     * PreSettlementPrice 275.0 give a change of 5.5 and a ratio of 5.5 / 275.0 = 0.02, both shown
     * in red.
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

        // Both prices must be nonzero. A zero settlement price would make the ratio a division by
        // zero, so "--" is shown instead.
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
     * Shows the arrow only on the row whose type equals productType. Any other product type leaves
     * all three arrows hidden.
     */
    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the header to the default product on every call. The chatroom click is reported only
     * when the detail has already arrived. isChatroomClick, which is set only on a successful
     * response, guards this call site and the one in the chatroom-info callback.
     */
    @Override
    public void initData() {
        selectProduct("Au(T+D)");
        if (!isChatroomClick && null != chatroomInfoDetail) {
            setToolbarTitle(chatroomInfoDetail.getTheme());
            ImManager.getInstance().chatroomClick(this, String.valueOf(chatroomInfoDetail.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
        }
    }

    private int tab;

    /**
     * Builds four pages whose order must match tabNames: two LiaoTianShiFragment pages (one
     * without input, one with input), MulvFragment and JianJieFragment. Each fragment is created
     * and added only while its field is still null.
     */
    private void initTablayoutAndViewPager() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);
        if (mZhiBoFragment == null) {
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle bundle = new Bundle();
            if (chatroomInfoDetail != null) {
                // The first chat page receives the live chat id, while the later chat page
                // receives the chatroom id. Both are read from the detail under the same
                // intent_key.
                bundle.putString("intent_key", chatroomInfoDetail.getEasemobLiveId());
            }
            bundle.putBoolean("SHOW_INPUT",false);
            mZhiBoFragment.setArguments(bundle);
            fragments.add(mZhiBoFragment);
        }
        if (mMulvFragment == null) {
            mMulvFragment = new MulvFragment();
            Bundle bundle = new Bundle();
            if (chatroomInfoDetail != null) {
                bundle.putString("intent_key", chatroomInfoDetail.getUserId());
                // The video URL, title and live flag go into the bundle only in video mode, so the
                // fragment can tell whether a video is attached.
                bundle.putBoolean("is_video_play", isVideoPlay);
                if (isVideoPlay) {
                    bundle.putString("video_url", chatroomInfoDetail.getVideoPushUrl());
                    bundle.putString("video_title", chatroomInfoDetail.getTheme());
                    bundle.putBoolean(ISLIVING, isLiving);
                }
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
            bundle.putBoolean("SHOW_INPUT",true);
            mLiaoTianFragment.setArguments(bundle);
            fragments.add(mLiaoTianFragment);
        }
        if (mJianJieFragment == null) {
            mJianJieFragment = new JianJieFragment();
            fragments.add(mJianJieFragment);
        }
        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(), tabNames, fragments);
        // A limit of 2 keeps two pages on each side of the current one alive. From page 0, pages 1
        // and 2 stay created and page 3 is built when needed.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);
        // An out-of-range value is clamped by ViewPager.setCurrentItem to the valid range 0 to 3.
        tab = getIntent().getIntExtra(TAB, 0);
        mViewpager.setCurrentItem(tab);
    }

    /**
     * Connects the title strip to the pager. Titles change color as pages scroll, a tap on a title
     * moves to its page, and a short red line marks the current page.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(this, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(this, 10));
        // Adjust mode spreads the titles evenly over the strip's width instead of letting it
        // scroll.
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
                // MODE_EXACTLY draws the line at exactly the width set below, 16 dp, whatever the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
                return linePagerIndicator;

            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Without this binding, the indicator would not follow swipes or selections made on the
        // pager.
        ViewPagerHelper.bind(mTabLayout, mViewpager);
    }

    /**
     * Delivered on the main thread. It smoothly scrolls back to the first page unless that page is
     * already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0) {
            mViewpager.setCurrentItem(0, true);
        }
    }

    /**
     * Registration is paired with unregistration in onStop, so events sent while the screen is
     * stopped are not received. The timer is restarted only in recorded mode, only when playback
     * has not finished and only after the timer exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (isVideoPlay && !isLiving && progressUpdateTimer != null && !isCompleted) {
            startUpdateTimer();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The mulv-click flag kept in ShareHelper is cleared whenever this screen stops.
        ShareHelper.setMulvClick(false);
        if (isVideoPlay) {
            // Pauses the player if it is playing. The recorded-mode progress loop is stopped as
            // well, so it does not tick in the background.
            savePlayerState();
            if (!isLiving) {
                stopUpdateTimer();
            }
        }
    }

    @Override
    protected int getMenuId() {
        return R.menu.zhi_bo_setting;
    }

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

    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    /**
     * The settings entry is shown only to a user whose role is 2 and whose id equals this room's
     * userId. In video mode, toolbar menu item 0 stays hidden, because rl_setting opens the same
     * ZhiBoSettingActivity.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<UserInfo> response) {
            if (response != null) {
                if (response.isSucc()) {
                    UserInfo userInfo = response.getParsedResult();
                    if (null != userInfo) {
                        // 仅角色为2且为本直播间用户时显示设置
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
                    // A failed response shows its message and leaves the settings controls as they
                    // were.
                    ToastHelper.showToast(ZhiboPushActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiboPushActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * One handler serves all seven bound ids and branches on the id of the clicked view.
     */
    @OnClick({R.id.product_name_container, R.id.kchart_iv, R.id.rl_back, R.id.iv_full_screen_port, R.id.iv_back_white, R.id.rl_setting, R.id.iv_loading_again})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this, productType);
                break;
            case R.id.rl_back:
                // The requested orientation is set, and the layout is switched immediately rather
                // than waiting for onConfigurationChanged.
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
                //点击设置
                ZhiBoSettingActivity.startActivity(this, userId);
                break;
            case R.id.iv_loading_again:
                // In live mode the button retries loading. Taps within 2000 ms of the previous one
                // are ignored, and so are taps while the spinner runs, because a load is already
                // underway then.
                if (isLiving) {
                    if (!DoubleClickUtils.isFastDoubleClick(2000)) {
                        if (null != mPlayer) {
                            if (null == objectAnimator || !objectAnimator.isRunning()) {
                                resetPlayer();
                                start();
                            }
                        }
                    }
                } else {
                    // In recorded mode the button toggles between pause and play. After
                    // completion, resume is not possible because the player was reset, so playback
                    // starts again from the beginning.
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
        }
    }


    /**
     * When a rotation is delivered here, the video layout follows it, but only in video mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation);
        }
    }

    /**
     * In landscape the window goes fullscreen without layout limits, the video area fills the
     * screen and the portrait controls are hidden. In portrait those flags are cleared and the
     * video area is 212 dp high. Each LayoutParams object is created once and reused. Orientations
     * other than these two change nothing.
     */
    private void setConfigurationChanged(int orientation) {

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The fullscreen bit is set through the window attributes. The portrait branch clears
            // the same bit with &=~, which leaves the other flags untouched.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (lanscapeParams == null) {
                lanscapeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            videoLayout.setLayoutParams(lanscapeParams);

            backLayout.setVisibility(View.VISIBLE);
            portraitContainLayout.setVisibility(View.GONE);
            fullScreenPortIv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            backIv.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (portraitParams == null) {
                portraitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dp2PxHelper.dip2px(this, 212));
            }
            videoLayout.setLayoutParams(portraitParams);
            backLayout.setVisibility(View.GONE);
            portraitContainLayout.setVisibility(View.VISIBLE);
            fullScreenPortIv.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the spinner and shows the error overlay. The message depends on whether the player was
     * in live or recorded mode.
     */
    private void onError(int what, String extra) {
        if (mPlayer != null) {
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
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
     * Live streams ignore completion. In recorded mode the timeline is drawn one last time, and
     * the timer is stopped after that, because showVideoProgressInfo always schedules the next
     * tick. Reversing these two calls would leave the loop running.
     */
    private void onCompleted() {
        if (!isLiving) {
            isCompleted = true;
            mPlayer.getDuration();
            showVideoProgressInfo();
            stopUpdateTimer();
            mAgainIv.setBackgroundResource(R.drawable.video_pause);
            // After reset, the player needs prepareAndPlay again, which is why isCompleted sends
            // the next play through startVideoView.
            mPlayer.reset();
        }
    }

    /**
     * Shows the overlay with the loading icon and hides the not-live layout, then resets the
     * player so the next start() loads from scratch.
     */
    private void resetPlayer() {
        errorLiveView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        mPlayer.reset();
    }

    void onPrepared() {

    }

    void onStopped() {

    }

    /**
     * Runs when frame info arrives: the spinner stops and the overlay is hidden so the video
     * shows.
     */
    void normalPlay() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);
    }

    /**
     * Ends the seek that seekTo began, letting showVideoProgressInfo update the timeline again.
     */
    void onSeekCompleted() {
        inSeek = false;
    }

    /**
     * Loads and plays mUrl, clears the completion flag and starts the spinner. The animator turns
     * the loading icon through 360 degrees every 700 ms, repeats without end, is created once and
     * is reused.
     */
    private void start() {
        if (mPlayer != null) {
            if (!TextUtils.isEmpty(mUrl)) {
                mPlayer.prepareAndPlay(mUrl);
                isCompleted = false;
                if (objectAnimator == null) {
                    objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0, 360f);
                    objectAnimator.setDuration(700);
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                }
                objectAnimator.start();
            } else {
                // With no URL, the error state appears straight away: "暂未开播" in live mode,
                // otherwise "播放失败".
                onError(1, "");
            }
        }
    }

    /**
     * The first frame hides the loading overlay. In recorded mode it also starts the timeline loop
     * through showVideoProgressInfo.
     */
    private void onFrameInfoListener() {
        normalPlay();
        if (!isLiving) {
            showVideoProgressInfo();
        }
    }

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

    /**
     * Stops the player and then releases it. mPlayer keeps its reference afterwards.
     */
    private void destroy_2() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }

    /**
     * Restarts the same URL from the start. The network dialog's OK button uses it.
     */
    private void replay() {
        stop();
        start();
    }

    /**
     * In video mode, while the screen is in landscape, back returns to portrait instead of leaving
     * the screen.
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
     * Pauses only when the player exists and is playing.
     */
    private void savePlayerState() {
        if (null != mPlayer && mPlayer.isPlaying()) {
            pause();
        }
    }


    /**
     * The player is stopped and released on every destroy. The network watch and the timer are
     * stopped only in video mode, and the timer only in recorded mode.
     */
    @Override
    protected void onDestroy() {
        stop();
        destroy_2();
        if (isVideoPlay) {
            if (netWatchdog != null) {
                netWatchdog.stopWatch();
            }
            if (!isLiving) {
                stopUpdateTimer();
            }
        }
        super.onDestroy();
    }

    /**
     * Removing the pending message first keeps at most one tick queued. Two calls in quick
     * succession therefore still give one refresh one second later. The timer must already exist.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Does nothing when no timer has been created, as in live mode.
     */
    private void stopUpdateTimer() {
        if (progressUpdateTimer != null) {
            progressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Copies the player's position and duration in milliseconds onto the labels and the seek bar,
     * so the bar's range always equals the duration. Updates are skipped while a seek is pending.
     * The method always queues the next tick, which keeps the refresh loop running until
     * stopUpdateTimer removes it.
     */
    private void showVideoProgressInfo() {
        if (null != mPlayer) {
            int curPosition = (int) mPlayer.getCurrentPosition();
            int duration = (int) mPlayer.getDuration();
            /**
             * 拖动进度尚未跳转完成时不更新时间线
             */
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
     * Delivered on the main thread. Quotes for other instruments, or quotes with an empty id, are
     * ignored.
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
     * Sets up the controls for the current mode, then starts the new URL. In recorded mode a new
     * timer replaces the earlier one, and the seek listener is attached again.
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
     * A click from MulvFragment switches the video. In video mode it restarts playback in place.
     * Otherwise it stores the choice in the detail and in ShareHelper, relaunches this screen in
     * recorded video mode for the same user and finishes the current instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        if (isVideoPlay) {
            // A click on the URL that is already playing is ignored.
            if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
                mUrl = event.getVideoUrl();
                isCompleted = false;
                inSeek = false;
                // Position 0 means live only if the screen was opened as live. Otherwise the mode
                // stays as it was.
                if (isHasLiving) {
                    if (event.getPosition() == 0) {
                        isLiving = true;
                    } else {
                        isLiving = false;
                    }
                }
                // The old loop and player are stopped before resetVideoView starts the new URL.
                // The loop restarts only if the new mode is recorded.
                stopUpdateTimer();
                stop();
                resetPlayer();
                resetVideoView();
                if (!isLiving) {
                    startUpdateTimer();
                }
            }
        } else {
            if (chatroomInfoDetail != null) {
                chatroomInfoDetail.setVideoPushUrl(event.getVideoUrl());
                // The detail is given the new URL and type 2 before its user id is used for the
                // relaunch.
                chatroomInfoDetail.setType(2);
                ShareHelper.setMulvClickPosition(event.getPosition());
                ShareHelper.setMulvClick(true);
                ZhiboPushActivity.startActivity(this, 1, chatroomInfoDetail.getUserId(), false, true);
                this.finish();
            }
        }
    }

    /**
     * Forwards the player's stop callback to the activity when it is still reachable. The other
     * listener classes below follow the same weak-reference pattern.
     */
    private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MyStoppedListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onStopped() {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MyPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MyPreparedListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onPrepared() {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {

        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MyErrorListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onError(int what, String extra) {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(what, extra);
            }
        }
    }

    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {

        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MyFrameInfoListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFrameInfoListener();
            }
        }
    }

    /**
     * Handler that drives the recorded-mode timeline. Each message 0 calls showVideoProgressInfo,
     * which queues the next message one second later. Once the activity has been collected, a
     * message simply falls through.
     */
    private static class ProgressUpDateTimer extends Handler {
        private final WeakReference<ZhiboPushActivity> activity;

        public ProgressUpDateTimer(ZhiboPushActivity zhiboPushActivity) {
            activity = new WeakReference<ZhiboPushActivity>(zhiboPushActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboPushActivity zhiboPushActivity = activity.get();
            if (null != zhiboPushActivity) {
                zhiboPushActivity.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {

        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MyPlayerCompletedListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onCompleted() {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        private WeakReference<ZhiboPushActivity> activityWeakReference;

        public MySeekCompleteListener(ZhiboPushActivity activity) {
            activityWeakReference = new WeakReference<ZhiboPushActivity>(activity);
        }

        @Override
        public void onSeekCompleted() {
            ZhiboPushActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    /**
     * Records that the chatroom click was reported, so that initData and the chatroom-info
     * callback do not report it again. A failed or missing response leaves the flag false.
     */
    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this, false) {
        @Override
        protected void processResult(GbResponse response) {
            if (null != response && response.isSucc()) {
                isChatroomClick = true;
            }
        }
    };

    private boolean isChatroomClick;

    private ChatroomInfoDetail chatroomInfoDetail;
    /**
     * Stores the arrived detail and calls initView to build the screen. It then reports the
     * chatroom click and sets the title once. Failures show a toast and leave the screen unbuilt.
     */
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>> getChatroomInfoUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetail>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetail> response) {
            if (response != null) {
                if (response.isSucc()) {
                    ChatroomInfoDetail chatroomInfoDetail = response.getParsedResult();
                    if (chatroomInfoDetail != null) {
                        ZhiboPushActivity.this.chatroomInfoDetail = chatroomInfoDetail;
                        initView();
                        if (!isChatroomClick) {
                            setToolbarTitle(chatroomInfoDetail.getTheme());
                            ImManager.getInstance().chatroomClick(ZhiboPushActivity.this, String.valueOf(chatroomInfoDetail.getChatroomId()), ShareHelper.getPhoneNum(), chatroomClickUICallBack);
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, response.getMsg());
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
        }
    };

    /**
     * Gives the callback the activity as its context before the request is sent, because the
     * callback's toasts rely on it.
     */
    private void getChatroomInfoDetail(String userId) {
        getChatroomInfoUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfo(mActivity, userId, getChatroomInfoUICallback);
    }


}
