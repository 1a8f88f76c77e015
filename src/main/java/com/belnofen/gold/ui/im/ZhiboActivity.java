/*
 * Runs a live-room screen with a four-page tab pager (two LiaoTianShiFragment pages, a
 * MulvFragment and a JianJieFragment), an optional video player above it, and a price strip for
 * one of three selectable products. `getBundleData` stores the item and its live flag; `initView`
 * then reads the item's type, and type "2" brings in the player, surface callback, network watcher
 * and progress UI, while other types show only the toolbar and pager. Player callbacks come in
 * through static weak-reference listeners and switch between the loading spinner, the error panel
 * and normal playback. For a recording, a one-second Handler loop redraws the time labels and seek
 * bar. EventBus events delivered between `onStart` and `onStop` refresh the price, jump to page 0,
 * or swap the playing URL.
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
 * 直播间，包含聊天室和视频流
 */
public class ZhiboActivity extends BaseActivity {
    /**
     * `TAB` is the intent extra key for the starting page index. `ISLIVING` is used as the key
     * both in the intent and in the MulvFragment arguments.
     */
    private static final String TAB = "tab";
    private static final String ISLIVING = "is_living";
    /**
     * These four names go into `tabNames` in this order. That order must match the order in which
     * `initTablayoutAndViewPager` adds fragments, because the adapter pairs the two lists by
     * index.
     */
    private static final String TAB_NAME_1 = "直播";
    private static final String TAB_NAME_2 = "录播";
    private static final String TAB_NAME_3 = "聊天";
    private static final String TAB_NAME_4 = "简介";

    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    private LazyTabAndVPAdapter mTabAndVPAdapter;

    @InjectView(R.id.product_container)
    ViewGroup mProductContainer;

    private ArrayList<String> tabNames;
    private ArrayList<BaseLazyFragment> fragments;
    /**
     * Each page fragment is created once, under a null check, and is added to `fragments` only at
     * the moment it is created.
     */
    private BaseLazyFragment mZhiBoFragment;
    private BaseLazyFragment mLiaoTianFragment;
    private BaseLazyFragment mJianJieFragment;
    private BaseLazyFragment mMulvFragment;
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
    /**
     * Starting page index read from the `TAB` extra. It defaults to 0 when the extra is absent.
     */
    private int tab;

    /**
     * 直播列表中某一个直播/路演的详细信息
     */
    private ZhiBoListItemInfo zhiBoListItemInfo;

    /**
     * The rotation animator on the loading image. `start` creates it lazily and then restarts it
     * on each call, and its `isRunning()` state is used as the "load in progress" guard for the
     * reload button.
     */
    private ObjectAnimator objectAnimator;


    /**
     * The last quote for `productType`. It stays null until `refreshCacheData` finds a cached
     * quote or a matching MassInfoEvent arrives, and `refreshView` dereferences it.
     */
    private MassInfo productInfo;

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
     * Set when a recording reaches its end and the player has been reset. While it is set, seeking
     * or pressing play restarts the video through `start` instead of seeking or resuming. The
     * first rendered frame or a URL switch clears it.
     */
    private boolean isCompleted;

    public boolean isStartPlay() {
        return isStartPlay;
    }

    /**
     * Becomes true on the first rendered frame, and nothing in this class clears it. `onStart`
     * uses it so the progress loop resumes only after playback has really begun.
     */
    private boolean isStartPlay;
    /**
     * Set in `getLayoutId` and used by the indicator adapter for dp-to-px conversion.
     */
    private ZhiboActivity mActivity;

    /**
     * Puts the item under "intent_key". Because `ISLIVING` is left out, `getBundleData` falls back
     * to its default of true, and because `TAB` is left out, the pager opens on page 0.
     */
    public static void startActivity(Context context, ZhiBoListItemInfo zhiBoListItemInfo) {
        Intent intent = new Intent(context, ZhiboActivity.class);
        intent.putExtra("intent_key", zhiBoListItemInfo);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, ZhiBoListItemInfo zhiBoListItemInfo,boolean isLiving) {
        Intent intent = new Intent(context, ZhiboActivity.class);
        intent.putExtra("intent_key", zhiBoListItemInfo);
        intent.putExtra(ISLIVING,isLiving);
        context.startActivity(intent);
    }

    /**
     * The MulvClickEvent handler uses this overload with page 1 and `isLiving` false to reopen a
     * non-video item as a recording.
     */
    public static void startActivity(Context context,int tab, ZhiBoListItemInfo zhiBoListItemInfo,boolean isLiving) {
        Intent intent = new Intent(context, ZhiboActivity.class);
        intent.putExtra("intent_key", zhiBoListItemInfo);
        intent.putExtra(ISLIVING,isLiving);
        intent.putExtra(TAB,tab);
        context.startActivity(intent);
    }

    private PopupWindow popupWindow;
    /**
     * Key of the selected product. The same string indexes `AppConsts.PRODUCT_NAMES` and
     * `ShareHelper.getLastPrice`, filters MassInfoEvent by `InstrumentID`, and is passed to
     * QuotesTradeActivity.
     */
    private String productType = "Au(T+D)";

    /**
     * Like the other static listener classes below, it holds the activity only weakly, so the
     * player keeping this listener does not keep a finished activity alive. Once the activity has
     * been collected, callbacks are dropped.
     */
    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MySeekCompleteListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onSeekCompleted() {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    /**
     * The arrow images inside the product popup. `refreshArrowIv` shows only the one whose product
     * equals `productType`.
     */
    private ImageView auDelayIv;
    private ImageView miniAuDelayIv;
    private ImageView agDelayIv;


    @Override
    public void getBundleData(Bundle data) {
        // With a null bundle, `zhiBoListItemInfo` stays null, `isLiving` keeps its default of
        // true, and `isHasLiving` stays false. `isHasLiving` records whether the item started as
        // live, and only such items may have `isLiving` toggled later by a MulvClickEvent.
        if (data != null) {
            zhiBoListItemInfo = data.getParcelable("intent_key");
            isLiving = data.getBoolean(ISLIVING,true);
            isHasLiving =  isLiving;
        }
    }

    public ZhiBoListItemInfo getZhiBoListItemInfo() {
        return zhiBoListItemInfo;
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this stores the activity in `mActivity` as a side effect.
        mActivity = this;
        return R.layout.activity_zhibo_layout;
    }

    /**
     * True only when the item's type is "2". It decides whether the player UI exists, which
     * teardown steps run, and how a MulvClickEvent is handled.
     */
    private boolean isVideoPlay;

    /**
     * The URL currently being played. `start` reports error code 1 instead of preparing when it is
     * empty.
     */
    private String mUrl = null;
    private boolean isHasLiving;
    private boolean isLiving = true;
    private AliVcMediaPlayer mPlayer;
    private NetWatchdog netWatchdog;
    /**
     * Cached once and reused for every portrait switch. The landscape counterpart is
     * `lanscapeParams`.
     */
    private LinearLayout.LayoutParams portraitParams;
    /**
     * True from an accepted `seekTo` until the seek-complete callback arrives. While it is true,
     * `showVideoProgressInfo` does not redraw, so the seek bar thumb is not pulled back to the old
     * position mid-seek.
     */
    private boolean inSeek = false;

    @Override
    public void initView() {
        // An empty type leaves `isVideoPlay` false. This method dereferences `zhiBoListItemInfo`,
        // so the launching intent must carry the item.
        if(!TextUtils.isEmpty(zhiBoListItemInfo.getType())){
            isVideoPlay = "2".equals(zhiBoListItemInfo.getType()) ;
        }
        if (isVideoPlay) {
            mUrl = zhiBoListItemInfo.getVideoPushUrl();
            // The player must exist before `initVideoView`, because that method already calls
            // `start`. As a result, the listeners and the surface callback are attached after that
            // first `prepareAndPlay`.
            mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
            initVideoView();
            setPlayerListener();
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            initSurfaceView();
            initNetWorkDog();

            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        // The pager, indicator, popup and user query are set up for every item, video or not.
        initTablayoutAndViewPager();
        initIndicator();
        initPopupWindow();

        getUserInfo();
    }

    private void initSurfaceView() {
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Each time the surface is created it is handed to the player and the screen is
                // kept on. `surfaceChanged` only notifies the player, and `surfaceDestroyed` does
                // nothing.
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);

                if (mPlayer != null) {
                    mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                if (mPlayer != null) {
                    mPlayer.setSurfaceChanged();
                }

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    private void initVideoView() {
        startVideoView();
        // 设置超时时间
        mPlayer.setTimeout(10000);

        // Starts in the loading state: spinner visible, both error panels hidden. Later
        // `normalPlay` or `onError` replaces this state.
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);
        errorLiveView.setVisibility(View.GONE);

        // A recording gets the play icon, a fresh progress Handler, the seek listener and the
        // progress bar. A live stream gets the reload icon and no progress bar.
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

    /* 切换视频后重置播放视图并开始播放 */
    private void resetVideoView() {
        // Repeats the live/recording branch of `initVideoView`, but the spinner and panel state
        // are left to `resetPlayer`, which runs before this method during a URL switch.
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

    private void setPlayerListener() {
        // Every callback goes through a static weak-reference holder that forwards to the matching
        // private method of this activity.
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setPreparedListener(new MyPreparedListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setCompletedListener(new MyPlayerCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setStoppedListener(new MyStoppedListener(this));

        // Scales the video to fill the surface and crops whatever overflows.
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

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
                // On release, a finished recording restarts from the beginning, because
                // `onCompleted` has already reset the player. Otherwise playback seeks to the
                // thumb position, which is in the same units as `getCurrentPosition`, since
                // `showVideoProgressInfo` sets both max and progress from the player.
                if (mPlayer != null) {
                    if(isCompleted){
                        startVideoView();
                    }else {
                        seekTo(seekBar.getProgress());
                    }
                }
            }
        });
    }
    private long lastSeekTime = -1;
    /**
     * Throttles seeks: the first one is always sent, and later ones only if more than 1000 ms have
     * passed since the last accepted seek. Seeks inside the window are dropped silently. For
     * example, releases at t=0, 400 and 1200 ms send seeks at 0 and 1200 (1200-0=1200>1000) and
     * drop the one at 400. On a completed video the method just clears `inSeek` and returns.
     */
    private void seekTo(int position) {
        if (mPlayer != null) {
            if (isCompleted) {
                inSeek = false;
                return;
            }
            if (lastSeekTime < 0) {
                lastSeekTime = System.currentTimeMillis();
                inSeek = true;
                mPlayer.seekTo(position);
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastSeekTime > 1000) {
                    inSeek = true;
                    mPlayer.seekTo(position);
                    lastSeekTime = currentTime;
                }
            }
        }
    }

    private void initNetWorkDog() {
        // The watcher is created only for video items. `onDestroy` stops it under the same
        // `isVideoPlay` guard.
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // On a switch from Wi-Fi to mobile data, playback pauses if it was running and a
                // dialog asks whether to continue. OK calls `replay`, which re-prepares `mUrl`; No
                // leaves the player paused. A toast repeats the notice.
                if (mPlayer.isPlaying()) {
                    pause();
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        ZhiboActivity.this);
                alertDialog.setTitle(getString(R.string.net_change_to_4g));
                alertDialog
                        .setMessage(getString(R.string.net_change_to_continue));
                alertDialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                replay();
                            }
                        });
                alertDialog
                        .setNegativeButton(getString(R.string.no), null);
                AlertDialog alert = alertDialog.create();
                alert.show();
                Toast.makeText(getApplicationContext(),
                        R.string.net_change_to_4g, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
                Toast.makeText(getApplicationContext(),
                        R.string.net_disconnect, Toast.LENGTH_SHORT).show();
            }
        });
        netWatchdog.startWatch();
    }

    /**
     * Only delegates to `start`. Every "play from the start" path goes through here or calls
     * `start` directly.
     */
    private void startVideoView() {
        start();
    }

    private void initPopupWindow() {
        // The popup view is inflated with no parent, so the root's own layout params from the XML
        // are not applied. The PopupWindow size below decides the dimensions.
        ViewGroup contentview = (ViewGroup) ((LayoutInflater) (this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.popup_choose_product, null);
        ImageView mClosePopupIv = (ImageView) contentview.findViewById(R.id.close_popup_iv);
        LinearLayout auDelayContainer = (LinearLayout) contentview.findViewById(R.id.au_delay_container);
        LinearLayout miniAuDelayContainer = (LinearLayout) contentview.findViewById(R.id.mini_au_delay_container);
        LinearLayout agDelayContainer = (LinearLayout) contentview.findViewById(R.id.ag_delay_container);
        auDelayIv = (ImageView) contentview.findViewById(R.id.au_delay_arrow_iv);
        miniAuDelayIv = (ImageView) contentview.findViewById(R.id.mini_au__arrow_iv);
        agDelayIv = (ImageView) contentview.findViewById(R.id.ag_delay_arrow_iv);
        // Sets the arrows once for the current `productType` before the popup is first shown.
        refreshArrowIv();
        mClosePopupIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Each product row selects its product, refreshes the arrows, and then dismisses the popup
        // whether or not the selection changed.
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
        // The popup wraps its content. Being focusable and outside-touchable lets a tap outside it
        // or the back key close it, and the color drawable passed as its background is fully
        // transparent.
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setFocusable(true); // 设置pop可获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
    }

    private void showChooseProductPopWindow() {
        // Places the popup's top-left corner at the product container's on-screen position.
        // NO_GRAVITY makes the x/y values absolute screen coordinates.
        int[] location = new int[2];
        mProductContainer.getLocationOnScreen(location);
        popupWindow.showAtLocation(mProductContainer, Gravity.NO_GRAVITY, location[0], location[1]);

    }

    /**
     * `productName` must be a key of `AppConsts.PRODUCT_NAMES`, because the result is dereferenced
     * without a check. After updating the name label, it shows the cached quote for the new
     * product if there is one.
     */
    private void selectProduct(String productName) {
        productType = productName;
        ProductItemInfo productItemInfo = AppConsts.PRODUCT_NAMES.get(productName);
        mProductNameTv.setText(productItemInfo.getAgreementName());
        refreshCacheData();
    }

    /**
     * When no cached quote exists, `productInfo` and the price strip are left as they were until a
     * matching MassInfoEvent arrives.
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
     * A LastPrice of 0 means no price and shows "--" in gray. Otherwise the price is red above
     * PreSettlementPrice, gray when equal, and green below.
     */
    private void refreshView() {
        if (productInfo.LastPrice == 0) {
            mCurrentPriceTv.setText("--");
            mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
        } else {
            if (productInfo.LastPrice > productInfo.PreSettlementPrice) {
                mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
                mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_red));
            } else if (productInfo.LastPrice == productInfo.PreSettlementPrice) {
                mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
                mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_gray));
            } else if (productInfo.LastPrice < productInfo.PreSettlementPrice) {
                mCurrentPriceTv.setText(NumberUtils.toYuanString(productInfo.LastPrice));
                mCurrentPriceTv.setTextColor(getResources().getColor(R.color.txt_green));
            }
        }

        // The change figures are computed only when both prices are nonzero, so the division never
        // uses a zero base. For example, LastPrice 280.5 with PreSettlementPrice 275.0 gives
        // addMoney 5.5 and percent 5.5/275 = 0.02, both drawn in red. Formatting is left to
        // NumberUtils.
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
            // When either price is zero, the labels show "--" but keep whatever text color they
            // were last given.
            mAddPercentTv.setText("--");
            mAddMoneyTv.setText("--");
        }

    }

    private void refreshArrowIv() {
        auDelayIv.setVisibility("Au(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        miniAuDelayIv.setVisibility("mAu(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
        agDelayIv.setVisibility("Ag(T+D)".equals(productType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Selects "Au(T+D)" as the default product, then reports the chatroom visit. Because
        // `isChatroomClick` is set only by a successful callback, a later call to this method
        // sends the report again only if the earlier one failed.
        setToolbarTitle(zhiBoListItemInfo.getTheme());
        selectProduct("Au(T+D)");
        if (!isChatroomClick) {
            if (zhiBoListItemInfo != null) {
                ImManager.getInstance().chatroomClick(this,String.valueOf(zhiBoListItemInfo.getChatroomId()), ShareHelper.getPhoneNum(),chatroomClickUICallBack);
            }
        }
    }

    private boolean isChatroomClick;


    private void initTablayoutAndViewPager() {
        // `tabNames` and `fragments` are filled in parallel: the live-id chat page without input,
        // MulvFragment, the chatroom page with input, and JianJieFragment.
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();
        tabNames.add(TAB_NAME_1);
        tabNames.add(TAB_NAME_2);
        tabNames.add(TAB_NAME_3);
        tabNames.add(TAB_NAME_4);

        if (mZhiBoFragment == null) {
            mZhiBoFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            args.putString("intent_key", zhiBoListItemInfo.getEasemobLiveId());
            args.putBoolean("SHOW_INPUT", false);
            mZhiBoFragment.setArguments(args);
            fragments.add(mZhiBoFragment);
        }

        if (mMulvFragment == null) {
            // MulvFragment always gets the host user id and the video flag. The URL, title and
            // live flag are added only for video items.
            mMulvFragment = new MulvFragment();
            Bundle args = new Bundle();
            args.putString("intent_key", zhiBoListItemInfo.getUserId());
            args.putBoolean("is_video_play", isVideoPlay);
            if (isVideoPlay) {
                args.putString("video_url", zhiBoListItemInfo.getVideoPushUrl());
                args.putString("video_title", zhiBoListItemInfo.getTheme());
                args.putBoolean(ISLIVING, isLiving);
            }
            mMulvFragment.setArguments(args);
            fragments.add(mMulvFragment);
        }


        if (mLiaoTianFragment == null) {
            mLiaoTianFragment = new LiaoTianShiFragment();
            Bundle args = new Bundle();
            args.putString("intent_key", zhiBoListItemInfo.getEasemobChatroomId());
            args.putBoolean("SHOW_INPUT", true);
            mLiaoTianFragment.setArguments(args);
            fragments.add(mLiaoTianFragment);
        }


        if (mJianJieFragment == null) {
            mJianJieFragment = new JianJieFragment();
            fragments.add(mJianJieFragment);
        }


        mTabAndVPAdapter = new LazyTabAndVPAdapter(getSupportFragmentManager(),tabNames,fragments);
        // Keeps up to two pages on each side of the current one alive, so with four pages
        // switching between nearby tabs does not recreate fragments.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(mTabAndVPAdapter);

        // The starting page comes from the `TAB` extra. The MulvClickEvent relaunch passes 1.
        tab = getIntent().getIntExtra(TAB,0);
        mViewpager.setCurrentItem(tab);
    }

    private void initIndicator() {
        // Adjust mode spreads the titles across the full width. Each title jumps the pager to its
        // own index, and `ViewPagerHelper.bind` keeps the indicator in step with page scrolls.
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
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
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
                // MODE_EXACTLY draws a fixed 16 dp by 2 dp red line under the selected title,
                // whatever the title's width.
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
     * Moves to page 0 with a smooth scroll, unless page 0 is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToOpenTabEvent event) {
        if (mViewpager.getCurrentItem() != 0) {
            mViewpager.setCurrentItem(0, true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Restarts the progress loop only for a recording that has rendered a frame and has not
        // finished. In that state `progressUpdateTimer` exists, because `initVideoView` or
        // `resetVideoView` created it whenever `isLiving` was false.
        if (isVideoPlay && !isLiving && isStartPlay && !isCompleted) {
            startUpdateTimer();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here matches the register in `onStart`, so events are delivered only while
        // the activity is visible. The Mulv click flag in ShareHelper is reset as well.
        EventBus.getDefault().unregister(this);
        ShareHelper.setMulvClick(false);
        if (isVideoPlay) {
            // Video is paused and the progress loop stopped while the activity is not visible.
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

    /**
     * The settings item opens ZhiBoSettingActivity for the item's host, and then the base class
     * still handles the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                ZhiBoSettingActivity.startActivity(this, zhiBoListItemInfo.getUserId());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    /**
     * The setting controls appear only when the user's role is 2 and their id equals the item's
     * user id. For video items, menu item 0 stays hidden because the toolbar itself is gone, and
     * `settingLayout` is used instead. A null response shows a no-network toast, and a failed one
     * shows the server's message.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this, true) {
        @Override
        protected void processResult(GbResponse<UserInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    UserInfo userInfo = gbResponse.getParsedResult();
                    if (userInfo != null) {
                        if (userInfo.getUserRole() == 2 && userInfo.getUserId().equals(zhiBoListItemInfo.getUserId())) {
                            settingLayout.setVisibility(View.VISIBLE);
                            if(isVideoPlay){
                                // `getItem(0)` assumes the settings action is the first item of
                                // the inflated `zhi_bo_setting` menu.
                                mToolbar.getMenu().getItem(0).setVisible(false);
                            }else{
                                mToolbar.getMenu().getItem(0).setVisible(true);
                            }
                        } else {
                            settingLayout.setVisibility(View.GONE);
                            mToolbar.getMenu().getItem(0).setVisible(false);
                        }
                    }
                } else {
                    ToastHelper.showToast(ZhiboActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiboActivity.this, R.string.no_network);
            }
        }
    };


    /**
     * Marks the chatroom visit as reported only on a successful response. Failures are ignored,
     * which leaves `initData` free to retry.
     */
    private final ProgressDlgUiCallback<GbResponse> chatroomClickUICallBack = new ProgressDlgUiCallback<GbResponse>(this, false) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null && gbResponse.isSucc()) {
                isChatroomClick = true;
            }
        }
    };


    @OnClick({R.id.iv_back_white,
            R.id.iv_full_screen_port,
            R.id.rl_back,
            R.id.product_name_container,
            R.id.rl_setting,
            R.id.kchart_iv,
            R.id.iv_loading_again})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.product_name_container:
                showChooseProductPopWindow();
                break;
            case R.id.iv_back_white:
                finish();
                break;
            // The orientation is requested and the matching layout is applied immediately, instead
            // of waiting for a configuration callback.
            case R.id.iv_full_screen_port:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                break;
            case R.id.rl_back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
                break;

            case R.id.rl_setting:
                ZhiBoSettingActivity.startActivity(this, zhiBoListItemInfo.getUserId());

                break;

            case R.id.kchart_iv:
                QuotesTradeActivity.startActivity(this, productType);
                break;
            // Live: the click is ignored within 2000 ms of the previous one, without a player, or
            // while the spinner is running (a load is in progress); otherwise the player is reset
            // and started again. Recording: the button toggles pause and resume. If the video has
            // finished, it restarts through `startVideoView`, because the player was reset in
            // `onCompleted`.
            case R.id.iv_loading_again:
                if (isLiving) {
                    if (DoubleClickUtils.isFastDoubleClick(2000)) {
                        break;
                    }
                    if (mPlayer == null) {
                        break;
                    }
                    if (objectAnimator != null && objectAnimator.isRunning()) {
                        break;
                    }
                    resetPlayer();
                    start();
                }else {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        mAgainIv.setBackgroundResource(R.drawable.video_pause);
                    } else {
                        mAgainIv.setBackgroundResource(R.drawable.video_play);
                        if (isCompleted) {
                            startVideoView();
                            break;
                        }
                        mPlayer.resume();
                    }
                }
                break;
        }
    }

    /**
     * Landscape sets fullscreen and no-limits window flags, makes the video fill its parent, shows
     * only the landscape back control, and hides the portrait content, fullscreen button, title
     * and back icon. Portrait clears both flags, sets the video to 212 dp high, and restores the
     * portrait controls. Both parameter objects are created once and reused.
     */
    private void setConfigurationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (lanscapeParams == null) {

                lanscapeParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            videoLayout.setLayoutParams(lanscapeParams);
            backLayout.setVisibility(View.VISIBLE);
            portraitContainLayout.setVisibility(View.GONE);
            fullScreenPortIv.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            backIv.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (portraitParams == null) {

                portraitParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        Dp2PxHelper.dip2px(this, 212));
            }
            videoLayout.setLayoutParams(portraitParams);
            backLayout.setVisibility(View.GONE);
            portraitContainLayout.setVisibility(View.VISIBLE);
            fullScreenPortIv.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
        }

    }

    private LinearLayout.LayoutParams lanscapeParams;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only video items change layout on rotation. Non-video items keep their single layout.
        super.onConfigurationChanged(newConfig);
        if (isVideoPlay) {
            setConfigurationChanged(newConfig.orientation);
        }
    }


    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MyErrorListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onError(int errorCode, String message) {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(errorCode, message);
            }
        }
    }

    /**
     * Ignored when there is no player. `errorCode` and `message` are not read: the text shown
     * depends only on whether the item is live. The spinner is cancelled so that the reload
     * button's "load in progress" guard lets the next click through.
     */
    private void onError(int errorCode, String message) {
        if (mPlayer == null) {
            return;
        }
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

    private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MyPlayerCompletedListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onCompleted() {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    /**
     * Only recordings react to completion. `showVideoProgressInfo` draws the final position and
     * schedules a tick, and the `stopUpdateTimer` that follows cancels that tick. Swapping these
     * two calls would leave the loop running. Resetting the player means the next play must go
     * through `start` and `prepareAndPlay`.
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

    private void resetPlayer() {
        // Shows the spinner inside the error panel with the not-live message hidden, which is the
        // reload-in-progress look, before resetting the player for a fresh `prepareAndPlay`.
        errorLiveView.setVisibility(View.VISIBLE);
        loadingIv.setVisibility(View.VISIBLE);
        notLiveLayout.setVisibility(View.GONE);

        mPlayer.reset();
    }

    /**
     * 开始播放，隐藏加载动画和出错提示
     */
    void normalPlay() {
        // Cancelling stops the infinite rotation. The next `start` restarts the same animator from
        // 0.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        errorLiveView.setVisibility(View.GONE);
        loadingIv.setVisibility(View.GONE);


    }

    /**
     * The prepared and stopped callbacks are received but change nothing. The first-frame callback
     * is what ends the loading state.
     */
    void onPrepared() {
    }


    /**
     * Clears the flag so the next timer tick redraws the time labels and seek bar.
     */
    void onSeekCompleted(){
        inSeek = false;
    }

    void onStopped() {
    }

    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MyFrameInfoListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFrameInfoListener();
            }
        }
    }

    private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MyStoppedListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onStopped() {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MyPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        private WeakReference<ZhiboActivity> activityWeakReference;

        public MyPreparedListener(ZhiboActivity activity) {
            activityWeakReference = new WeakReference<ZhiboActivity>(activity);
        }

        @Override
        public void onPrepared() {
            ZhiboActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Duration in ms of one full 0-to-360-degree turn of the loading image, repeated without end.
     */
    private final static int LOADING_ROTATION_DURATION = 700;

    /**
     * With no player, nothing happens. An empty URL is reported as error code 1 instead of being
     * prepared. Otherwise playback is prepared and the spinner, created on the first call, is
     * started again.
     */
    private void start() {
        if (mPlayer != null) {
            if (!TextUtils.isEmpty(mUrl)) {
                mPlayer.prepareAndPlay(mUrl);
                if (objectAnimator == null) {
                    objectAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0.0F, 360.0F);
                    objectAnimator.setDuration(LOADING_ROTATION_DURATION);
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    /* 设置rotation动画 */
                }
                objectAnimator.start();
            } else {
                onError(1, "");
            }
        }
    }

    /**
     * 第一帧已经显示
     */
    private void onFrameInfoListener() {
        // For a recording, the first frame clears `isCompleted` and draws the progress. That draw
        // also schedules the first tick of the one-second loop.
        isStartPlay = true;
        normalPlay();
        if (!isLiving) {
            isCompleted = false;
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
        if (mPlayer != null)
            mPlayer.pause();
    }

    private void stop() {
        if (mPlayer != null)
            mPlayer.stop();
    }

    private void destroy_2() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
        }
    }


    /**
     * Stopping and then starting re-prepares `mUrl` from scratch.
     */
    private void replay() {
        stop();
        start();
    }


    @Override
    public void onBackPressed() {
        // In landscape video, back returns to portrait instead of leaving the screen.
        if (isVideoPlay && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void savePlayerState() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The network watcher exists only for video items, hence the guard. The progress loop
        // exists only for recordings.
        stop();
        destroy_2();
        if (isVideoPlay) {
            netWatchdog.stopWatch();
            if (!isLiving) {
                stopUpdateTimer();
            }
        }
        super.onDestroy();
    }

    /**
     * Removing any pending message 0 first keeps at most one tick queued. Each tick runs
     * `showVideoProgressInfo`, which calls back here, so the loop repeats every 1000 ms until
     * `stopUpdateTimer` runs.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    private ProgressUpDateTimer progressUpdateTimer;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built it (the UI thread, from `initVideoView` or `resetVideoView`). The activity is
     * held weakly, so once the activity has been collected a queued tick does nothing.
     */
    private static class ProgressUpDateTimer extends Handler {
        private final WeakReference<ZhiboActivity> activity;

        public ProgressUpDateTimer(ZhiboActivity zhiboActivity) {
            activity = new WeakReference<>(zhiboActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZhiboActivity zhiboActivity = activity.get();
            if (zhiboActivity != null) {
                zhiboActivity.showVideoProgressInfo();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Reads position and duration on every tick but skips the drawing while a seek is pending. It
     * always reschedules itself, even when `mPlayer` is null, so only `stopUpdateTimer` ends the
     * loop. The seek bar's max is reset to the duration on every tick.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MassInfoEvent event) {
        MassInfo massInfo = event.getMassinfo();
        String instrumentID = massInfo.InstrumentID;


        // Quotes for other instruments are ignored. A quote whose `InstrumentID` equals
        // `productType` replaces `productInfo` and redraws the strip.
        if (!TextUtils.isEmpty(instrumentID) && instrumentID.equals(productType)) {
            productInfo = massInfo;
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        if (isVideoPlay) {
            // Clicking the URL that is already playing does nothing. A new URL clears the
            // completion and seek flags before the switch.
            if (!TextUtils.equals(mUrl, event.getVideoUrl())) {
                mUrl = event.getVideoUrl();
                isCompleted = false;
                inSeek = false;
                // Only items that started as live may switch modes: position 0 is treated as the
                // live stream, and any other position as a recording.
                if(isHasLiving){
                    if(event.getPosition() == 0){
                        isLiving = true;
                    }else {
                        isLiving = false;
                    }
                }
                // Order: stop, reset, rebuild the view for the new isLiving and start playback,
                // then begin the progress loop for a recording.
                if (progressUpdateTimer != null) {
                    stopUpdateTimer();
                }
                stop();
                resetPlayer();
                resetVideoView();
                if (!isLiving) {
                    startUpdateTimer();
                }
            }
        }else {
            // A non-video item is turned into a recording of the clicked URL (type "2") and
            // reopened on page 1, and this instance finishes.
            zhiBoListItemInfo.setVideoPushUrl(event.getVideoUrl());
            zhiBoListItemInfo.setType("2");
            ZhiboActivity.startActivity(this,1,zhiBoListItemInfo,false);
            finish();
        }
    }

}
