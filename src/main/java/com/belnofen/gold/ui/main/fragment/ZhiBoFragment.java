/*
 * Shows a pull-to-refresh list of entries fetched through ImManager.getChatroomInfoList, plus an
 * avatar image that opens MeActivity. initView wires the refresh layout, recycler view, empty view
 * and adapter, and initData shows the spinner and starts the first load. Every refresh clears
 * mdatas and issues a new request. The shared uiCallback stops the spinner, appends the result and
 * then either ends loading or shows the empty view. The avatar picture is recomputed on each
 * onResume from the stored session ID and photo URL.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.ZhiBoLiListAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.model.im.ZhiBoListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.RoundImageView;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoFragment extends BaseFragment {
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.me_iv)
    RoundImageView mIvMe;

    /**
     * Backing list handed to the adapter in initAdapter and again through setNewData after each
     * successful load.
     */
    private List<ZhiBoListItemInfo> mdatas = new ArrayList<>();

    private ZhiBoLiListAdapter mAdapter;
    /**
     * Inflated once in initView and set on the adapter only when a successful load leaves mdatas
     * empty.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_zhibo;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    /**
     * refreshData uses mAdapter, so initAdapter must have run before initData starts a load or the
     * user swipes.
     */
    @Override
    public void initView() {
        initRefreshLayout();
        initRecycleView();
        initEmptyView();


        initAdapter();
    }

    /**
     * Chooses one of three avatar images. With no session ID it shows not_login_home. With a
     * session but an empty photo URL it shows login_default_home. With both it loads the URL,
     * passing login_default_image along.
     */
    private void initToolbar(){
        String sessionID = ShareHelper.getSessionID();
        if (!TextUtils.isEmpty(sessionID)) {
            if (TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
                mIvMe.setImageResource(R.drawable.login_default_home);

            } else {
                ImageUtils.showImage(mActivity, ShareHelper.getPhotoHeadUrl(), mIvMe, R.drawable.login_default_image);
            }
        } else {
            mIvMe.setImageResource(R.drawable.not_login_home);
        }
    }

    /**
     * Runs on every resume, so a login, logout or new photo made on another screen shows up when
     * the user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mRecycleView.setHasFixedSize(true);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A swipe only starts the request; the spinner is turned off later by stopRefreshView in
        // the callback.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
    }

    @Override
    public void initData() {
        // The layout is measured before setRefreshing(true) so the indicator has a size and can
        // appear on the first load before any layout pass.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        refreshData();
    }

    private void initAdapter() {
        mAdapter = new ZhiBoLiListAdapter(getActivity(), R.layout.zhibo_list_item_layout, mdatas);

        // The footer is attached once and stays for the adapter's lifetime.
        View footer = View.inflate(getActivity(), R.layout.view_nomore_data, null);
        mAdapter.setFooterView(footer);
        mRecycleView.setAdapter(mAdapter);
    }

    private void refreshData() {
        requestZhiBoList();
    }

    /**
     * The list is emptied and the adapter notified before the request, so old rows disappear while
     * loading. Because of the clear, the mdatas.size() argument passed below is always 0.
     */
    private void requestZhiBoList() {
        mdatas.clear();
        mAdapter.notifyDataSetChanged();
        ImManager.getInstance().getChatroomInfoList(mActivity, mdatas.size(), uiCallback);
    }

    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<ZhiBoListResult>>() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(GbResponse<ZhiBoListResult> gbResponse) {
            // Stopping the spinner first means it ends on every outcome: success, server failure
            // or no response.
            stopRefreshView();
            // A null response is treated as no network. A failed response shows a toast built from
            // it. A success with a null parsed result leaves the list empty and shows nothing.
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        ZhiBoListResult resultInfo = gbResponse.getParsedResult();
                        List<ZhiBoListItemInfo> list = resultInfo.getResultList();
                        mdatas.addAll(list);
                        mAdapter.setNewData(mdatas);
                        // For example, 5 returned items call loadMoreEnd(false), while 0 items
                        // show emptyView instead.
                        if (mdatas.size() > 0) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                } else {
                    ToastHelper.showToast(getActivity(), gbResponse);
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }

        @Override
        public void onProgressUpdate(int progress) {

        }

        // A cancelled request only stops the spinner; mdatas stays cleared from requestZhiBoList.
        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    /**
     * The null check and the isRefreshing check make this harmless when called repeatedly or when
     * no refresh is showing.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Bound both by the annotation and by the generated injector. It logs a statistics event
     * before opening MeActivity.
     */
    @OnClick(R.id.me_iv)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.me_iv:
                GbankerStatistics.functionClick("直播", "我的", "我的", "我的");
                MeActivity.startActivity(mActivity);
                break;
        }
    }


}
