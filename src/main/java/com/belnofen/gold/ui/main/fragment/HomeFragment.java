/*
 * Builds a home screen with a pull-to-refresh list of news rows. The list header holds an image
 * banner, a market carousel, a rotating headline strip, operation shortcuts, a live-room card, a
 * yesterday-profit ranking and a notice bar. initView inflates the header and wires the list, and
 * the first initData calls refreshData. refreshData sends the home-info request and the first
 * news-page request. Their callbacks fill the header and the list, and the news callback ends the
 * refreshing state. Later pages come through onLoadMoreRequested using the down and hasMore flags;
 * onStart and onResume add the account-opening bar, avatar, guide dialog and banner autoplay.
 */
package com.belnofen.gold.ui.main.fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.HomeYaowenAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.FinanceManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.event.RefreshProductListEvent;
import com.belnofen.gold.event.SwitchNewsTabEvent;
import com.belnofen.gold.event.SwitchTabEvent;
import com.belnofen.gold.model.BannerItemInfo;
import com.belnofen.gold.model.FinanceItemInfo;
import com.belnofen.gold.model.HomeInfoResult;
import com.belnofen.gold.model.HomeLiveItem;
import com.belnofen.gold.model.HomeYaowenItemInfo;
import com.belnofen.gold.model.HomeYaowenListInfo;
import com.belnofen.gold.model.Notice;
import com.belnofen.gold.model.OperationLocation;
import com.belnofen.gold.model.YesterdayProfitRankItemInfo;
import com.belnofen.gold.model.common.AgreementInfo;
import com.belnofen.gold.model.user.GuidanceInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.guide.NewGuideActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.BannerHangqingItemHolderView;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.NetworkImageHolderView;
import com.belnofen.gold.util.NumberUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.HomeLiveView;
import com.belnofen.gold.view.MarqueeView;
import com.belnofen.gold.view.OperateItemView;
import com.belnofen.gold.view.RoundImageView;
import com.belnofen.gold.view.VpSwipeRefreshLayout;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;
import com.belnofen.gold.view.dialog.NewGuideDialog;
import com.belnofen.gold.view.dialog.RankingDialog;
import com.belnofen.gold.view.dialog.ServiceDialog;
import com.belnofen.gold.view.switcher.AdvTextSwitcher;
import com.belnofen.gold.view.switcher.Switcher;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the avatar, the service button, the ranking tips and the
 * headline strip. It is also the adapter's load-more listener.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.refresh_layout)
    VpSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.me_iv)
    RoundImageView mIvMe;
    @InjectView(R.id.call_service)
    View mCallService;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.notice_container)
    LinearLayout mNoticeContainer;
    @InjectView(R.id.open_account_tv)
    TextView mTvOpenAccount;
    @InjectView(R.id.open_account_hint_tv)
    TextView mTvOpenHintAccount;
    @InjectView(R.id.open_account_close_iv)
    ImageView mIvOpenAccountClose;
    /**
     * Inflated once in initHeaderView and added to the adapter as its header. All header fields
     * below are looked up from it, not from the fragment layout.
     */
    private View headerView;
    /**
     * The adapter is built on this same list instance. The news callback clears and appends to it,
     * and its size is the offset for the next page.
     */
    private List<HomeYaowenItemInfo> mDatas = new ArrayList<HomeYaowenItemInfo>();
    private HomeYaowenAdapter adapter;
    private MZBannerView mBannerLayout;
    private LinearLayout mOperateContainer;
    private ViewGroup mNoteContainer;
    private HomeLiveView homeLiveView;
    private TextView mRankingUser1Tv;
    private TextView mRankingUser2Tv;
    private TextView mRankingUser3Tv;
    private TextView mProfit1Tv;
    private TextView mProfit2Tv;
    private TextView mProfit3Tv;
    private TextView mProfitRate1Tv;
    private TextView mProfitRate2Tv;
    private TextView mProfitRate3Tv;
    private MZBannerView mHangqingBannerLayout;
    private LinearLayout mRankingLayout;
    private TextView mRankingTipsTv;
    /**
     * A direction equal to this string turns the ranking profit and rate green in initRankingData.
     */
    private static final String MINUSSIGH = "-";
    private LinearLayout yaowenLayout;
    private View yaowenDivider;
    private View noteView;
    private LinearLayout mYaowenContainer;
    private AdvTextSwitcher mYaowenTv;
    private RankingDialog rankDialog;
    private ImageView mIvNoteCancel;
    private MarqueeView mTvTradeNoticeDesc;
    /**
     * When true, the next news request starts at offset 0 and the callback replaces all rows. When
     * false, it starts at mDatas.size() and appends. refreshData sets it true and
     * onLoadMoreRequested sets it false.
     */
    private boolean down = true;
    /**
     * Gates load-more. It is cleared when a page does not return exactly ten rows and reset to
     * true by every refresh.
     */
    private boolean hasMore;
    /**
     * Lets initData start the automatic refresh only once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Set when a refresh starts and cleared only by the news callback. While it is true, the
     * list's touch listener swallows every touch.
     */
    private boolean mIsRefreshing = false;
    private LinearLayout ranking1;
    private LinearLayout ranking2;
    private LinearLayout ranking3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void getBundleData(Bundle bundle) {
    }

    /**
     * initHeaderView must run before initAdapter, which adds headerView, and before
     * initBannerHeight, which configures banners found inside that header.
     */
    @Override
    public void initView() {
        mIvMe.setOnClickListener(this);
        mCallService.setOnClickListener(this);
        initHeaderView();
        initRecycleView();
        initAdapter();
        initRefreshLayout();
        initBannerHeight();
    }

    private void initRecycleView() {
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list can't be scrolled or tapped while
                // a refresh is outstanding.
                return mIsRefreshing;
            }
        });
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mRecycleView.setHasFixedSize(true);
    }

    private void initAdapter() {
        // The adapter shares mDatas, so changes made by the news callback to that list are what
        // the adapter displays.
        adapter = new HomeYaowenAdapter(mActivity, R.layout.item_home_yaowen, mDatas);
        adapter.addHeaderView(headerView);
        // Registers this fragment so onLoadMoreRequested is called when the list nears its end.
        adapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(adapter);
    }

    private void initHeaderView() {
        // Inflated without a parent, because the adapter places it as a list header rather than in
        // the fragment layout.
        headerView = View.inflate(mActivity, R.layout.fragment_home_header, null);
        mBannerLayout = (MZBannerView) headerView.findViewById(R.id.banner_layout);
        mHangqingBannerLayout = (MZBannerView) headerView.findViewById(R.id.hangqing_banner_layout);
        mOperateContainer = (LinearLayout) headerView.findViewById(R.id.operate_container);
        mYaowenContainer = (LinearLayout) headerView.findViewById(R.id.yaowen_container);
        mYaowenTv = (AdvTextSwitcher) headerView.findViewById(R.id.yaowen_tv);
        mNoteContainer = (ViewGroup) headerView.findViewById(R.id.note_container);

        mTvTradeNoticeDesc = (MarqueeView) headerView.findViewById(R.id.tv_trade_notice_desc);
        mIvNoteCancel = (ImageView) headerView.findViewById(R.id.iv_note_cancel);
        homeLiveView = (HomeLiveView) headerView.findViewById(R.id.homeLiveView);

        mRankingUser1Tv = (TextView) headerView.findViewById(R.id.tv_ranking_user_NO1);
        mProfit1Tv = (TextView) headerView.findViewById(R.id.tv_profit_NO1);
        mProfitRate1Tv = (TextView) headerView.findViewById(R.id.tv_profit_rate_NO1);

        ranking1 = (LinearLayout) headerView.findViewById(R.id.ranking_NO1);

        mRankingUser2Tv = (TextView) headerView.findViewById(R.id.tv_ranking_user_NO2);
        mProfit2Tv = (TextView) headerView.findViewById(R.id.tv_profit_NO2);
        mProfitRate2Tv = (TextView) headerView.findViewById(R.id.tv_profit_rate_NO2);
        ranking2 = (LinearLayout) headerView.findViewById(R.id.ranking_NO2);

        mRankingUser3Tv = (TextView) headerView.findViewById(R.id.tv_ranking_user_NO3);
        mProfit3Tv = (TextView) headerView.findViewById(R.id.tv_profit_NO3);
        mProfitRate3Tv = (TextView) headerView.findViewById(R.id.tv_profit_rate_NO3);
        ranking3 = (LinearLayout) headerView.findViewById(R.id.ranking_NO3);
        mRankingLayout = (LinearLayout) headerView.findViewById(R.id.ll_yesterday_profit_ranking);
        mRankingTipsTv = (TextView) headerView.findViewById(R.id.tv_yesterday_profit_ranking);
        yaowenLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_yaowen);
        yaowenDivider = (View) headerView.findViewById(R.id.view_home_yaowen);
        noteView = headerView.findViewById(R.id.note_view);
        mRankingTipsTv.setOnClickListener(this);
    }

    /**
     * 设置头像
     */
    private void initToolbar() {
        // There are three avatar states. A non-empty session id with a stored photo URL loads the
        // photo, passing login_default_image. A session without a photo URL shows
        // login_default_home. No session shows not_login_home.
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {//已登录
            if (TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
                mIvMe.setImageResource(R.drawable.login_default_home);
            } else {
                ImageUtils.showImage(mActivity, ShareHelper.getPhotoHeadUrl(), mIvMe, R.drawable.login_default_image);
            }
        } else {
            mIvMe.setImageResource(R.drawable.not_login_home);
        }
    }

    private void initBannerHeight() {
        mBannerLayout.setIndicatorVisible(true);
        mBannerLayout.setIndicatorRes(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused);
        // Only the market banner gets these two indicator drawables. Its indicator visibility is
        // not set here, unlike the image banner above.
        mHangqingBannerLayout.setIndicatorRes(R.drawable.ic_page_indicator_focused_blue, R.drawable.ic_page_indicator_focused_red);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down records a statistic under the home-page label before reloading the
                // same data as the first load.
                GbankerStatistics.update_pulldown("首页");
                refreshData();
            }
        });
    }

    @Override
    public void initData() {
        mRefreshLayout.measure(0, 0);
        // initData can be called again. Only the first call refreshes, and later loads come from
        // pulls and load-more.
        if (isFirst) {
            refreshData();
            isFirst = false;
        }
    }

    private void refreshData() {
        // The flag is raised before both requests but is lowered only in queryYaowenUICallback.
        // The list therefore stays locked until the news page arrives, even if the home info is
        // already shown.
        mIsRefreshing = true;
        getHomeInfo();
        // Resetting down and hasMore before the news request makes its callback replace the old
        // rows and allows load-more again.
        down = true;
        hasMore = true;
        getHomeYaowenInfo();
    }

    private void getHomeYaowenInfo() {
        if (down) {//刷新
            queryYaowenUICallback.setContext(mActivity);
            // Offset 0 fetches the first page. The callback empties mDatas before adding it.
            FinanceManager.getInstance().getHomeYaowenQuery(mActivity, 0, queryYaowenUICallback);
        } else {
            LogUtil.e("yaowenItemInfos.size()-----请求前------" + mDatas.size());
            queryYaowenUICallback.setContext(mActivity);
            // The offset is the number of rows already held. For example, after two full pages of
            // ten it asks from 20.
            FinanceManager.getInstance().getHomeYaowenQuery(mActivity, mDatas.size(), queryYaowenUICallback);
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomeInfo() {
        // setContext runs before every request so the callback, which is built in a field
        // initializer, uses the current activity.
        getHomeInfoUICallback.setContext(mActivity);
        CommonInfoManager.getInstance().getHomeInfo(mActivity, getHomeInfoUICallback);
    }

    private void initHomeLiveView(List<HomeLiveItem> homeLiveList) {
        if (homeLiveList != null) {
            if (homeLiveList.size() > 0) {
                // Only the first live item is considered. Status 2 hides the card, and so does a
                // null or empty list.
                if (homeLiveList.get(0).getStatus() == 2) {
                    homeLiveView.setVisibility(View.GONE);
                } else {
                    homeLiveView.setVisibility(View.VISIBLE);
                    homeLiveView.setData(homeLiveList.get(0));
                }
            } else {
                homeLiveView.setVisibility(View.GONE);
            }
        } else {
            homeLiveView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the three-row ranking block from the first three list entries, or hides the block.
     */
    private void initRankingData(List<YesterdayProfitRankItemInfo> yesterdayProfitLossRankList, HomeInfoResult homeInfo) {
        // Flag 2 hides the ranking block whatever the list holds.
        if (homeInfo.getYesterdayProfitLossRankFlag() == 2) {
            mRankingLayout.setVisibility(View.GONE);
        } else {
            if (yesterdayProfitLossRankList != null && yesterdayProfitLossRankList.size() > 0) {
                mRankingLayout.setVisibility(View.VISIBLE);
                // Exactly the first three entries are shown and any beyond them are ignored. A
                // list of one or two entries hides the block entirely.
                if (yesterdayProfitLossRankList.size() >= 3) {
                    ranking1.setVisibility(View.VISIBLE);
                    ranking2.setVisibility(View.VISIBLE);
                    ranking3.setVisibility(View.VISIBLE);

                    // The colour rule applies to each entry, for both profit and rate. An empty
                    // direction gives black, '-' gives green, and any other value gives red.
                    String direction1 = yesterdayProfitLossRankList.get(0).getDirection();
                    if (TextUtils.isEmpty(direction1)) {
                        mProfit1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                        mProfitRate1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                    } else {
                        if (MINUSSIGH.equals(direction1)) {
                            mProfit1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                            mProfitRate1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                        } else {
                            mProfit1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                            mProfitRate1Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                        }
                    }
                    String direction2 = yesterdayProfitLossRankList.get(1).getDirection();
                    if (TextUtils.isEmpty(direction2)) {
                        mProfit2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                        mProfitRate2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                    } else {
                        if (MINUSSIGH.equals(direction2)) {
                            mProfit2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                            mProfitRate2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                        } else {
                            mProfit2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                            mProfitRate2Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                        }
                    }
                    String direction3 = yesterdayProfitLossRankList.get(2).getDirection();
                    if (TextUtils.isEmpty(direction3)) {
                        mProfit3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                        mProfitRate3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
                    } else {
                        if (MINUSSIGH.equals(direction3)) {
                            mProfit3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                            mProfitRate3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_green));
                        } else {
                            mProfit3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                            mProfitRate3Tv.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
                        }
                    }
                    mRankingUser1Tv.setText(yesterdayProfitLossRankList.get(0).getNickName());
                    // The profit is divided by 100 before formatting and prefixed with the
                    // direction text. For example, direction '-' with 12345 gives '-' followed by
                    // the formatted 123.45. The rate string is shown as received.
                    mProfit1Tv.setText(direction1 + NumberUtils.toYuanString((double) yesterdayProfitLossRankList.get(0).getTotalProfitLoss() / 100));
                    mProfitRate1Tv.setText(yesterdayProfitLossRankList.get(0).getTotalProfitLossPct());

                    mRankingUser2Tv.setText(yesterdayProfitLossRankList.get(1).getNickName());
                    mProfit2Tv.setText(direction2 + NumberUtils.toYuanString((double) yesterdayProfitLossRankList.get(1).getTotalProfitLoss() / 100));
                    mProfitRate2Tv.setText(yesterdayProfitLossRankList.get(1).getTotalProfitLossPct());

                    mRankingUser3Tv.setText(yesterdayProfitLossRankList.get(2).getNickName());
                    mProfit3Tv.setText(direction3 + NumberUtils.toYuanString((double) yesterdayProfitLossRankList.get(2).getTotalProfitLoss() / 100));
                    mProfitRate3Tv.setText(yesterdayProfitLossRankList.get(2).getTotalProfitLossPct());
                } else {//小于3个不显示
                    mRankingLayout.setVisibility(View.GONE);
                }
            } else {
                mRankingLayout.setVisibility(View.GONE);
            }
        }
    }

    private NewGuideDialog dialog;

    /**
     * Shows the guide dialog only for a logged-in user whose open-account status is 9 and who has
     * not yet seen the home guide. The flag is stored when the dialog is shown, so later resumes
     * skip it.
     */
    private void showGuideDialog() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
            if (ShareHelper.getOpenAccountStatus() == 9 && !ShareHelper.getHomeShowGuide()) {
                // One dialog instance is reused. Its two button listeners are attached again on
                // every qualifying call.
                if (dialog == null) {
                    dialog = new NewGuideDialog(mActivity);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                    ShareHelper.setHomeShowGuide(true);
                }
                dialog.setOldHandIvClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightNowKnowIvClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewGuideActivity.startActivity(mActivity);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing and dropping the dialog here keeps it from staying on screen after the
        // fragment is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    private void stopRefreshView() {
        // The null check matters because a response can arrive after onDestroyView has nulled the
        // injected views.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置banner数据
     *
     * @param bannerList
     */
    private void setBannerData(List<BannerItemInfo> bannerList) {
        // Replaces the image banner pages. Each page view comes from a new NetworkImageHolderView.
        mBannerLayout.setPages(bannerList, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new NetworkImageHolderView();
            }
        });
    }

    /**
     * 设置行情轮播
     *
     * @param agreementList
     */
    private void setAgreementList(List<AgreementInfo> agreementList) {
        if (agreementList != null) {
            int rows = agreementList.size();
            int pageCount = 3;
            // This is the ceiling of rows/3 by integer division. For example, 7 rows give 6/3+1 =
            // 3 pages, and 0 rows give -1/3+1 = 1 page, which holds an empty sub-list.
            int sum = (rows - 1) / pageCount + 1; //求出最终页数
            for (int i = 0; i < agreementList.size(); i++) {
            }
            List<List<AgreementInfo>> pagedatas = new ArrayList<List<AgreementInfo>>();
            for (int i = 0; i < sum; i++) {
                // Full pages take three items and the last page takes the remainder, so 7 items
                // become [0,3), [3,6) and [6,7). The sub-lists are views backed by agreementList,
                // which must not change size while the banner holds them.
                if ((i + 1) * 3 <= rows) {
                    pagedatas.add(agreementList.subList(i * 3, (i + 1) * 3));
                } else {
                    pagedatas.add(agreementList.subList(i * 3, rows));
                }
            }
            mHangqingBannerLayout.setPages(pagedatas, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerHangqingItemHolderView();
                }
            });
        }

    }

    /**
     * Autoplay of the image banner runs between resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The avatar is read again on each resume, so a login, logout or photo change made
        // elsewhere appears on return.
        initToolbar();
        if (mBannerLayout != null) {
            mBannerLayout.start();
        }
        // The guide check also runs on every resume, but its stored flag means the dialog appears
        // only once.
        showGuideDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerLayout != null) {
            mBannerLayout.pause();
        }
    }

    /**
     * 获取首页数据
     */
    private final ProgressDlgUiCallback<GbResponse<HomeInfoResult>> getHomeInfoUICallback = new ProgressDlgUiCallback<GbResponse<HomeInfoResult>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<HomeInfoResult> response) {
            // A successful result fills the header sections in this order. It then posts the
            // HomeInfoResult and a RefreshProductListEvent on EventBus and asks the host for the
            // latest price. The cast requires this fragment to sit in MainActivity.
            if (response != null) {
                if (response.isSucc()) {
                    HomeInfoResult homeInfo = response.getParsedResult();
                    if (homeInfo != null) {
                        setBannerData(homeInfo.getBannerList());
                        if (mBannerLayout != null) {
                            mBannerLayout.start();
                        }
                        initHomeLiveView(homeInfo.getChatroomList());
                        setAgreementList(homeInfo.getAgreementList());
                        setYaowenData(homeInfo);
                        processOperateArea(homeInfo.getOperationLocationList());
                        initRankingData(homeInfo.getYesterdayProfitLossRankList(), homeInfo);
                        processNotice(homeInfo.getNotice());
                        EventBus.getDefault().post(homeInfo);
                        EventBus.getDefault().post(new RefreshProductListEvent());
                        ((MainActivity) mActivity).getLastPrice();
                    }
                } else {
                    // A failed response becomes a toast, and the header keeps whatever it showed
                    // before.
                    ToastHelper.showToast(mActivity, response);
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
            // The spinner stops whatever the outcome. mIsRefreshing is left for the news callback
            // to clear.
            stopRefreshView();
        }
    };
    /**
     * 获取要闻列表
     */
    private final ProgressDlgUiCallback<GbResponse<HomeYaowenListInfo>> queryYaowenUICallback = new ProgressDlgUiCallback<GbResponse<HomeYaowenListInfo>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<HomeYaowenListInfo> response) {
            // On a failed or null response the rows already held are kept, the footer offers a
            // retry, and only the visibility and refresh state below are updated.
            if (response != null && response.isSucc()) {
                // On a refresh, the old rows are removed only after a successful reply, so the new
                // first page replaces them instead of following them.
                if (down) {
                    int size = mDatas.size();
                    mDatas.clear();
                    adapter.notifyItemRangeRemoved(0, size);
                }
                if (response.getParsedResult() != null) {
                    HomeYaowenListInfo homeYaowenListInfo = response.getParsedResult();
                    List<HomeYaowenItemInfo> yaowenItemInfos = homeYaowenListInfo.getResultList();
                    if (yaowenItemInfos != null && yaowenItemInfos.size() > 0) {
                        mDatas.addAll(yaowenItemInfos);
                        LogUtil.e("yaowenItemInfos.size()-----请求中------" + mDatas.size());
                        adapter.setNewData(mDatas);
                        adapter.notifyItemRangeInserted(0, mDatas.size());
                    }
                    //loadMore回调
                    if (yaowenItemInfos != null && yaowenItemInfos.size() == 10) {
                        //假如有分页需要判断是否还有下一页
                        adapter.loadMoreComplete();
                        // A page of exactly ten rows means another may follow. Seven rows, zero
                        // rows or a null list end loading.
                        hasMore = true;
                    } else {
                        //数据全部加载完毕
                        hasMore = false;
                        if (mDatas.size() > 0) {//防止adapter里面没有数据的时候出现加载到底的footerview
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
            } else {
                // The footer switches to its failed state, and hasMore and down keep their values.
                adapter.loadMoreFail();
            }
            // Visibility follows the rows held after this reply. For example, a failed refresh
            // that still holds old rows keeps the section visible.
            if (mDatas.size() == 0) {
                yaowenLayout.setVisibility(View.GONE);
                yaowenDivider.setVisibility(View.GONE);
            } else {
                yaowenLayout.setVisibility(View.VISIBLE);
                yaowenDivider.setVisibility(View.VISIBLE);
            }
            stopRefreshView();
            // Clearing the flag here unlocks touches on the list after both refreshes and
            // load-more pages.
            mIsRefreshing = false;
        }
    };
    /**
     * Shared across refreshes. setYaowenData pauses it when there are no headlines and starts it
     * only while it is paused, so a refresh with headlines while it is running just swaps the
     * texts.
     */
    Switcher mSwitcher = new Switcher();

    /**
     * Fills the rotating headline strip in the header from the finance list, or hides it.
     */
    public void setYaowenData(HomeInfoResult homeInfo) {
        // A null result, a null list or an empty list each hide the strip.
        if (homeInfo == null || homeInfo.getFinanceInfoList() == null || homeInfo.getFinanceInfoList().size() <= 0) {
            mSwitcher.pause();
            mYaowenContainer.setVisibility(View.GONE);
            return;
        }
        mYaowenContainer.setVisibility(View.VISIBLE);
        List<FinanceItemInfo> financeInfoList = homeInfo.getFinanceInfoList();
        List<String> financeList = new ArrayList<>();

        // Only each item's content string goes into the switcher. Order is kept.
        for (FinanceItemInfo itemInfo : financeInfoList) {
            financeList.add(itemInfo.getContent());
        }
        mYaowenTv.setTexts(financeList.toArray(new String[financeList.size()]));
        // The duration is 2000, and attach and start run only from the paused state.
        if (mSwitcher.isPaused) {
            mSwitcher.attach(mYaowenTv).setDuration(2000).start();
        }
        mYaowenContainer.setOnClickListener(this);
    }

    private void processOperateArea(List<OperationLocation> locationList) {
        try {
            if (locationList != null) {//运营区
                // Each item gets an equal share of the screen width; for example, 1080 px over 4
                // items gives 270 px each. An empty list makes this division throw, and the catch
                // below leaves the container as it was.
                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                int totleWidth = wm.getDefaultDisplay().getWidth();
                int itemWidth = totleWidth / locationList.size();
                int itemHeight = Dp2PxHelper.dip2px(mActivity, -2);

                // Old items are removed before adding, so repeated refreshes don't stack them.
                // Each item is built with its position index.
                mOperateContainer.removeAllViews();
                for (int j = 0, i = locationList.size(); j < i; j++) {
                    OperationLocation location = locationList.get(j);
                    OperateItemView itemView = new OperateItemView(mActivity, j);
                    itemView.setData(location);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    itemView.setGravity(Gravity.CENTER);
                    mOperateContainer.addView(itemView, params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes taps by view id. Taps from unrecognised ids fall through to the default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_service:
                GbankerStatistics.functionClick("首页", "客服", "客服", "客服");
                callService();
                break;
            case R.id.me_iv:
                GbankerStatistics.functionClick("首页", "我的", "我的", "我的");
                MeActivity.startActivity(mActivity);
                break;
            case R.id.tv_yesterday_profit_ranking:
                // The ranking dialog is created on the first tap and reused afterwards. Its close
                // listener is attached again on each tap.
                if (rankDialog == null) {
                    rankDialog = new RankingDialog(mActivity);
                }
                if (!rankDialog.isShowing()) {
                    rankDialog.show();
                }
                rankDialog.setKnowOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankDialog.dismiss();
                    }
                });
                break;
            case R.id.yaowen_container:
                GbankerStatistics.functionClick("首页", "快讯", "快讯", "快讯");
                // Moves the main tabs to index 4 and the news tabs to index 0 through EventBus
                // subscribers.
                EventBus.getDefault().post(new SwitchTabEvent(4));
                EventBus.getDefault().post(new SwitchNewsTabEvent(0));
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the notice's JSON differs from the last notice stored by the close button; an
     * unchanged notice leaves the bar as it is. Closing stores the notice, so the same notice
     * stays hidden on later refreshes, while a changed one shows again.
     */
    private void processNotice(final Notice notice) {
        //判断是否显示新公告
        if (!ShareHelper.getLastNotice().equals(JSON.toJSONString(notice))) {
            //显示公告
            if (notice != null && !TextUtils.isEmpty(notice.getTitle())) {
                mNoteContainer.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.VISIBLE);
                mIvNoteCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noteView.setVisibility(View.GONE);
                        mNoteContainer.setVisibility(View.GONE);
                        ShareHelper.setLastNotice(notice);
                    }
                });
                // The headline opens the notice URL in the web view only when the notice carries
                // one.
                if (!TextUtils.isEmpty(notice.getUrl())) {
                    mTvTradeNoticeDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GbankerWapActivity.startActivity(mActivity, notice.getUrl());
                        }
                    });
                }
                mTvTradeNoticeDesc.setText(notice.getTitle());
                mTvTradeNoticeDesc.startScroll();
            } else {
                // A differing notice that is null or has no title hides the bar and stops the
                // scroll.
                noteView.setVisibility(View.GONE);
                mNoteContainer.setVisibility(View.GONE);
                mTvTradeNoticeDesc.stopScroll();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through HomeFragment$$ViewInjector.reset. Header views found by
        // findViewById are not cleared.
        ButterKnife.reset(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored after the last page. Setting down to false makes getHomeYaowenInfo ask from the
        // current row count.
        if (hasMore) {
            down = false;
            getHomeYaowenInfo();
        }
    }

    /**
     * 呼叫客服
     */
    private void callService() {
        // A new service dialog is created for every tap on the service button.
        ServiceDialog serviceDialog = new ServiceDialog(mActivity);
        serviceDialog.show();
    }

    /**
     * 显示开户引导条
     *
     * @param guidanceInfo
     */
    public void showNotice(final GuidanceInfo guidanceInfo) {
        // The bar is shown when more than a day (AlarmManager.INTERVAL_DAY, 86,400,000 ms) has
        // passed since the last close and the server flag is set. For example, a close 23 hours
        // ago keeps the bar hidden.
        if (System.currentTimeMillis() - ShareHelper.getOpenAccountCloseTime() > AlarmManager.INTERVAL_DAY
                && guidanceInfo.isGuidanceShowFlag()) {
            mTvOpenHintAccount.setText(guidanceInfo.getGuidanceDesc());
            mTvOpenAccount.setText(guidanceInfo.getGuidanceButtonText());
            mIvOpenAccountClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GbankerStatistics.functionClick("首页", "开户", "开户引导", "关闭");
                    hideNotice();
                }
            });
            mTvOpenAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GbankerStatistics.functionClick("首页", "开户", "开户引导", "快捷开户");
                    ((MainActivity) mActivity).checkHasBind();
                }
            });
            mNoticeContainer.setVisibility(View.VISIBLE);
        } else {
            mNoticeContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏开户引导条
     */
    public void hideNotice() {
        mNoticeContainer.setVisibility(View.GONE);
        // Stores the close time that showNotice compares against, which starts the one-day hidden
        // window.
        ShareHelper.setOpenAccountCloseTime(System.currentTimeMillis());
    }

    private final ProgressDlgUiCallback<GbResponse<GuidanceInfo>> getGuidanceInfoUICallback = new ProgressDlgUiCallback<GbResponse<GuidanceInfo>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<GuidanceInfo> response) {
            // Guidance replies also stop the refresh spinner. An exception thrown while filling
            // the bar is swallowed inside this callback.
            stopRefreshView();
            if (response != null && response.isSucc()) {
                GuidanceInfo info = response.getParsedResult();
                if (info != null) {
                    try {
                        showNotice(info);
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The guidance query runs on every start, so the account-opening bar is checked again each
        // time the fragment becomes visible.
        UserManager.getInstance().getGuidanceInfoQuery(mActivity, getGuidanceInfoUICallback);
    }
}
