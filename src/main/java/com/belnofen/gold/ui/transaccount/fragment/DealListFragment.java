/*
 * Shows a paged list of deal records for a chosen date range, which defaults to the last seven
 * days. initData sets that range, builds the date picker and loads the first page.
 * Pull-to-refresh, a new picker range and scrolling to the end all call requestTransAccountWater,
 * and the down flag decides whether that call starts over or appends. The open-account channel
 * picks the request: channels 1 and 2 page by offset with a fixed size of 20, while channel 3 also
 * passes a cursor from the previous response. Each of the two callbacks appends its page to datas
 * and tells the adapter whether more can load.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.DealOrderListAdapter;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.SpotDeal;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.DateHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.DividerItemDecoration;
import com.belnofen.gold.view.datepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DealListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.calendar_tv)
    TextView mCalendarTv;

    /**
     * True when the next request restarts the list (first load, refresh, new range); false for a
     * load-more, and only then do failures also call loadMoreFail.
     */
    private boolean down = true;
    /**
     * Starts false and is set only by a response, so onLoadMoreRequested is ignored until the
     * first page arrives.
     */
    private boolean hasMore;
    private View emptyView;
    /**
     * Both dates are yyyyMMdd strings sent with every request.
     */
    private String mBeginDate; // 起始日期
    private String mEndDate;
    /**
     * The last channel-3 response, kept as the paging cursor; null means the next channel-3
     * request asks from the start.
     */
    SpotDeal mSpotDeal;
    /**
     * Backing list shared with the adapter; its size is the offset sent for the next page.
     */
    private List<SpotDeal.ResultListBean> datas = new ArrayList<>();
    private DealOrderListAdapter pullToRefreshAdapter;
    private CustomDatePicker mCustomDatePicker;
    private ConcurrentManager.IJob requestJob;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_list;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {
        initRefreshLayout();
        initRecycleView();
        initEmptyView();
        initAdapter();
    }

    @OnClick(R.id.calendar_tv)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.calendar_tv:
                showDatePicketDialog();
                break;
        }
    }

    /**
     * 展示日期选择器
     */
    private void showDatePicketDialog() {
        mCustomDatePicker.show();
    }

    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
        TextView contentTv = (TextView) emptyView.findViewById(R.id.content_tv);
        contentTv.setText("暂无成交记录");
    }

    private void initAdapter() {
        pullToRefreshAdapter = new DealOrderListAdapter(R.layout.item_deal_order, datas);
        // Registers this fragment as the adapter's load-more listener for the list view.
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(pullToRefreshAdapter);
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
    }

    private void initRefreshLayout() {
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
     * 下拉刷新
     */
    private void refresh() {
        // Keeps the current date range and restarts from offset 0.
        down = true;
        hasMore = true;
        requestTransAccountWater();
    }

    @Override
    public void initData() {
        // The spinner is shown before the first request so it covers the initial load.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        down = true;
        initDefDate();
        requestTransAccountWater();
    }

    /**
     * 初始化默认日期，最近一周的日期
     */
    private void initDefDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dBefore = new Date(); // 起始日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dBefore);
        // Going back six days gives a seven-day range that includes today: if today is day 10 of a
        // month, the range starts on day 4.
        calendar.add(Calendar.DAY_OF_MONTH, -6); // 设置为6天前
        dBefore = calendar.getTime();
        mBeginDate = sdf.format(dBefore);
        Date dNow = new Date();
        mEndDate = sdf.format(dNow);
        Date overDate = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(overDate);
        // A date one month ahead, in the same format, is given to the picker as its last string
        // argument.
        calendar1.add(Calendar.MONTH, 1);
        overDate = calendar1.getTime();
        String overTimeStr = sdf.format(overDate);
        mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));
        // The picker takes month and day as separate strings, so each yyyyMMdd date is split into
        // a year-month part and a day part.
        String startMonth = DateHelper.format("yyyyMMdd", "yyyy年MM月", mBeginDate);
        String startDay = DateHelper.format("yyyyMMdd", "dd日", mBeginDate);
        String endMonth = DateHelper.format("yyyyMMdd", "yyyy年MM月", mEndDate);
        String endDay = DateHelper.format("yyyyMMdd", "dd日", mEndDate);
        mCustomDatePicker = new CustomDatePicker(getActivity(), startMonth, startDay,
                endMonth, endDay, overTimeStr, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String beginMonth, String beginDay, String endMonth, String endDay) {
                // The picker returns month and day separately, and joining them rebuilds the full
                // year-month-day text that is parsed back into yyyyMMdd.
                mBeginDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", beginMonth + beginDay);
                mEndDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", endMonth + endDay);
                mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-"
                        + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));
                mRefreshLayout.measure(0, 0);
                mRefreshLayout.setRefreshing(true);
                // A new range always restarts the list, just as a pull-to-refresh does.
                down = true;
                hasMore = true;
                requestTransAccountWater();
            }
        });
    }

    /**
     * 请求交易流水
     */
    private void requestTransAccountWater() {
        // A restart cancels the held job, drops the channel-3 cursor and empties the list first,
        // so the offset below becomes 0 and no stale page is appended.
        if (down) {
            if (requestJob != null) {
                requestJob.cancelJob();
            }
            mSpotDeal = null;
            datas.clear();
            pullToRefreshAdapter.notifyDataSetChanged();
        }
        // The offset is always datas.size() and the page size is 20. A channel other than 1, 2 or
        // 3 sends no request and leaves requestJob as it was.
        switch (ShareHelper.getOpenAccountChannel()) {
            case 1:
                requestJob = AccountManager.getInstance().spotQueryDealQuery(mActivity, mBeginDate, mEndDate,
                        datas.size(), 20, uiCallback);
                break;
            case 2:
                requestJob = AccountManager.getInstance().spotQueryDealQuery(mActivity, mBeginDate, mEndDate,
                        datas.size(), 20, uiCallback);
                break;
            case 3:
                // When a cursor from an earlier response exists, query type 3 sends its last
                // bargain number, begin date and order number; without one, type 1 sends empty
                // cursor fields.
                if (mSpotDeal != null) {
                    requestJob = AccountManager.getInstance().icbcSpotQueryDealQuery(mActivity, mBeginDate, mEndDate, datas.size(),
                            20, "3", mSpotDeal.getLastBargainNo(), mSpotDeal.getLastBeginDate(), mSpotDeal.getLastOrderNo() + "", icbcUiCallback);
                } else {
                    requestJob = AccountManager.getInstance().icbcSpotQueryDealQuery(mActivity, mBeginDate, mEndDate, datas.size(),
                            20, "1", "", "", "", icbcUiCallback);
                }
                break;
        }
    }

    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<SpotDeal>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<SpotDeal> gbResponse) {
            stopRefreshView();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        SpotDeal resultInfo = gbResponse.getParsedResult();

                        List<SpotDeal.ResultListBean> resList = resultInfo.getResultList();
                        if (resList != null) {
                            datas.addAll(resList); // 加入新增的数据

                        }
                        // The adapter is given the same datas list that was just appended to, so
                        // it holds every page loaded so far.
                        pullToRefreshAdapter.setNewData(datas);
                        // A full page of 20 is taken to mean more may follow. With 45 records the
                        // pages come back as 20, 20 and 5, and the short third page ends loading.
                        // With exactly 40, the third request returns none, and loading still ends
                        // because datas is not empty.
                        if (resList != null && resList.size() == 20) {
                            pullToRefreshAdapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else {
                                // A query that ends with no records at all shows the empty-list
                                // view instead.
                                pullToRefreshAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, gbResponse);
                    // Errors always show a toast, but only a load-more marks the adapter's load as
                    // failed.
                    if (!down) {
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                if (!down) {
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        }

        @Override
        public void onProgressUpdate(int value) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    /**
     * Works like uiCallback, except that it keeps the response in mSpotDeal as the next cursor and
     * decides whether more can load from hasNextPage instead of the page size.
     */
    ConcurrentManager.IUiCallback icbcUiCallback = new ConcurrentManager.IUiCallback<GbResponse<SpotDeal>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<SpotDeal> gbResponse) {
            stopRefreshView();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        mSpotDeal = gbResponse.getParsedResult();
                        List<SpotDeal.ResultListBean> resList = mSpotDeal.getResultList();
                        if (resList != null) {
                            datas.addAll(resList); // 加入新增的数据
                        }
                        pullToRefreshAdapter.setNewData(datas);
                        if (mSpotDeal.isHasNextPage()) {
                            pullToRefreshAdapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else {
                                pullToRefreshAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, gbResponse);
                    if (!down) {
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                if (!down) {
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        }

        @Override
        public void onProgressUpdate(int value) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    private void stopRefreshView() {
        // The guard keeps a late callback from failing after the bound refresh layout has been
        // cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored before the first response and after the last page; otherwise it appends from the
        // current offset.
        if (hasMore) {
            down = false;
            requestTransAccountWater();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the job held in requestJob, which is the most recently started request.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
