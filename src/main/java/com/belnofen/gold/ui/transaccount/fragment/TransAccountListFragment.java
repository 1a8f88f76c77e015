/*
 * Shows the entry history of the last seven days as a paged list with pull-to-refresh and
 * load-more. initView wires the refresh layout, RecyclerView, empty view and
 * GoldInOutEntryHistoryListAdapter, and initData starts the first load. refresh and
 * onLoadMoreRequested both go through requestTransAccountWater, steered by the shared flags down
 * and hasMore. Each page comes back to uiCallback, which appends rows to
 * mTransAccountItemInfoList.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.GoldInOutEntryHistoryListAdapter;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TransAccountListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;

    //引入一个laceholderView
    private View emptyView;
    //标记是否是下拉刷新
    private boolean down = true;
    //是否还可以加载更多数据
    private boolean hasMore;
    /**
     * Holds the latest request. It is replaced by each call and cancelled on a fresh load or in
     * onDestroy.
     */
    private ConcurrentManager.IJob requestJob;
    private GoldInOutEntryHistoryListAdapter pullToRefreshAdapter;
    /**
     * Rows loaded so far. The adapter reads this list, and its size is the next page's offset.
     */
    private List<GoldInOutEntryHistory.ResultListBean> mTransAccountItemInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_list;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    /**
     * The adapter comes last because it hooks load-more onto the RecyclerView configured before
     * it.
     */
    @Override
    public void initView() {
        initRefreshLayout();//初始化下拉刷新
        initRecycleView();//初始化recycleView
        initEmptyView();//初始化emptyView 没有item的时候占位展示使用的
        initAdapter();

    }

    /**
     * 初始化emptyView
     */
    private void initEmptyView() {
        // The inflated layout is used as is, with no text set on it.
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
    }

    /**
     * 初始化adapter并设置头布局/尾部监听
     */
    private void initAdapter() {
        //初始化adapter
        pullToRefreshAdapter = new GoldInOutEntryHistoryListAdapter(R.layout.item_trans_money_order, mTransAccountItemInfoList);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(pullToRefreshAdapter);
    }

    private void initRecycleView() {
        //设置recycleView布局
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置固定大小
        mRecycleView.setHasFixedSize(true);
        //添加分割线
        mRecycleView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        //设置下拉刷新的按钮的颜色
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 请求网络数据
     */
    @Override
    public void initData() {
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);//开始设置刷新
        refresh();
    }

    /**
     * Also turns the spinner on, so calls from the swipe listener and from initData both show it.
     * Resetting down and hasMore returns paging to the first page.
     */
    private void refresh() {
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        down = true;
        hasMore = true;
        requestTransAccountWater();
    }

    /**
     * With down set, cancels any running request and empties the list before asking again. The
     * window is recomputed on every call as the last seven days counting today, with begin set to
     * today minus 6 days in yyyyMMdd. It asks for 20 rows from an offset equal to the rows already
     * loaded, e.g. 20 after one full page.
     */
    private void requestTransAccountWater() {
        if (down) {
            if (requestJob != null) {
                requestJob.cancelJob();
            }
            mTransAccountItemInfoList.clear();
            pullToRefreshAdapter.notifyDataSetChanged();
        }


        //获取当前日期，格式为yyyyMMdd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dBefore);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -6); //设置为前6天
        dBefore = calendar.getTime(); //得到前6天的时间
        String beginDate = sdf.format(dBefore);
        Date now = new Date();
        String endDate = sdf.format(now);

        requestJob = AccountManager.getInstance().spotQueryEntryHistoryQuery(mActivity, beginDate, endDate, mTransAccountItemInfoList.size(), 20, uiCallback);
    }

    /**
     * Handles each page like the money-flow list does. It appends rows and keeps hasMore only
     * after a full page. When paging ends it shows the end footer or the empty view. Failures get
     * a toast and a failed load-more.
     */
    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<GoldInOutEntryHistory>>() {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(GbResponse<GoldInOutEntryHistory> result) {
            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    if (result.getParsedResult() != null) {
                        GoldInOutEntryHistory resultInfo = result.getParsedResult();
                        List<GoldInOutEntryHistory.ResultListBean> resultListBeen = resultInfo.getResultList();
                        if (resultListBeen != null) {
                            mTransAccountItemInfoList.addAll(resultListBeen);
                        }
                        pullToRefreshAdapter.setNewData(mTransAccountItemInfoList);
                        // A page of exactly 20 may have a successor, while 19 or fewer rows, or
                        // none, mean the last page was reached.
                        if (resultListBeen != null && resultListBeen.size() == 20) {
                            pullToRefreshAdapter.loadMoreComplete();
                            //有数据 并且数据size为20 说明可能还有下一页 可以加载更多
                            hasMore = true;
                        } else {
                            hasMore = false;
                            //走到这里标志没有数据了 需要进行处理
                            if (mTransAccountItemInfoList.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else {
                                //没有加载到一条有效数据，并且没有下一页，去除底部加载更多 设置emptyView
                                pullToRefreshAdapter.setEmptyView(emptyView);
                            }

                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, result);
                    pullToRefreshAdapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                pullToRefreshAdapter.loadMoreFail();
            }
        }

        @Override
        public void onProgressUpdate(int percent) {
        }

        // A cancelled request still stops the spinner.
        @Override
        public void onCancelled() {
            stopRefreshView();
        }

    };

    /**
     * The injected layout may have been nulled by the injector's reset, hence the check.
     */
    private void stopRefreshView() {
        //停止刷新动画
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Ignored until refresh sets hasMore, and again after a short page. Clearing down keeps
        // the loaded rows and appends the next page.
        if (hasMore) {
            down = false;
            requestTransAccountWater();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request as the fragment is destroyed.
        super.onDestroy();
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
