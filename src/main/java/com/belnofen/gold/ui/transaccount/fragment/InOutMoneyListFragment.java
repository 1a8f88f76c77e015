/*
 * Shows a paged list of money in/out history records for a date range, which starts as the last
 * seven days. initData sets the default range and builds the date picker, then loads the first
 * page. A pull-to-refresh or a picker choice restarts loading from offset zero, while the
 * adapter's load-more callback appends the next page of 20. requestDatas picks one of two
 * AccountManager queries by the stored open-account channel. Each query has its own callback, and
 * both append to the shared datas list and set hasMore. The down flag tells a restart from an
 * append.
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
import com.belnofen.gold.adapter.GoldInOutEntryHistoryListAdapter;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.GoldInOutEntryHistory;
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

public class InOutMoneyListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.calendar_tv)
    TextView mCalendarTv;

    /**
     * Built over datas, and the callbacks hand that same list back through setNewData, so the list
     * and the adapter share their rows.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Holds the most recently started query, so a restart or onDestroy can cancel it.
     */
    private ConcurrentManager.IJob requestJob;

    /**
     * Set true by every restart and by a callback when another page is expected. While it is
     * false, onLoadMoreRequested does nothing.
     */
    private boolean hasMore;
    private String mBeginDate;
    private String mEndDate;
    private CustomDatePicker mCustomDatePicker;
    private View emptyView;
    /**
     * When true, the next requestDatas call drops current rows and the running job before
     * querying. Load-more sets it false so the new page appends instead.
     */
    private boolean down = true;

    /**
     * Holds the last successful channel-3 response, whose last trade date and number continue
     * paging. Only icbcUiCallback writes it, because the other callback declares a local of the
     * same name.
     */
    GoldInOutEntryHistory resultInfo;

    private List<GoldInOutEntryHistory.ResultListBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_list;
    }

    @Override
    public void getBundleData(Bundle data) {

    }

    /**
     * initAdapter attaches the load-more listener to mRecycleView, so it runs after the list has
     * been set up.
     */
    @Override
    public void initView() {
        initRefreshLayout();
        initRecycleView();
        initEmptyView();
        initAdapter();
    }

    @OnClick({R.id.calendar_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.calendar_tv:
                showDatePicketDialog();
                break;
            default:
                break;
        }
    }

    /**
     * mCustomDatePicker is created in initDefDate, so this needs initData to have run before the
     * label is tapped.
     */
    private void showDatePicketDialog() {
        mCustomDatePicker.show();
    }

    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
        TextView mEmptyContentTv = (TextView) emptyView.findViewById(R.id.content_tv);
        mEmptyContentTv.setText("暂无转账记录");
    }

    private void initAdapter() {
        // The adapter is given datas itself, so the later clear and addAll calls on that list
        // change what it shows.
        pullToRefreshAdapter = new GoldInOutEntryHistoryListAdapter(R.layout.item_trans_money_order, datas);
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(pullToRefreshAdapter);
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * On a restart, down makes requestDatas clear the old rows, and hasMore is reopened before the
     * first page is requested.
     */
    private void refresh() {
        down = true;
        hasMore = true;
        requestDatas();
    }

    @Override
    public void initData() {
        // Measuring the layout first lets the spinner appear even though setRefreshing is called
        // before the view has been laid out.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);
        // Must come before refresh, because every query sends mBeginDate and mEndDate.
        initDefDate();
        refresh();
    }

    private void initDefDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dBefore);
        // Stepping back six days gives a seven-day range that counts today: run on the 10th of a
        // month, the range begins on the 4th and ends on the 10th.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        dBefore = calendar.getTime();
        mBeginDate = sdf.format(dBefore);
        Date dAfter = new Date();
        mEndDate = sdf.format(dAfter);
        mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate)
                + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));

        // The picker takes each date as a year-month part and a day part. handle joins the two
        // parts back into the yyyy年MM月dd日 pattern before converting it to yyyyMMdd.
        String mStartStartYear = DateHelper.format("yyyyMMdd", "yyyy年MM月", mBeginDate);
        String mStartEndYear = DateHelper.format("yyyyMMdd", "dd日", mBeginDate);
        String mEndStartYear = DateHelper.format("yyyyMMdd", "yyyy年MM月", mEndDate);
        String mEndEndYear = DateHelper.format("yyyyMMdd", "dd日", mEndDate);
        mCustomDatePicker = new CustomDatePicker(getActivity(), mStartStartYear, mStartEndYear, mEndStartYear, mEndEndYear, "", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String startStartYear, String startEndYear, String endStartYear, String endEndYear) {
                mBeginDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", startStartYear + startEndYear);
                mEndDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", endStartYear + endEndYear);
                mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate)
                        + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));
                // Repeats refresh, and also shows the spinner, because this path starts without a
                // swipe.
                mRefreshLayout.measure(0, 0);
                mRefreshLayout.setRefreshing(true);
                down = true;
                hasMore = true;
                requestDatas();
            }
        });

    }

    /**
     * Clearing comes before the calls, so a restarted request sends datas.size() taken from the
     * emptied list as its offset.
     */
    private void requestDatas() {
        // The pending job is cancelled before the list is cleared. resultInfo is dropped so that
        // channel 3 begins again with empty trade keys.
        if(down){
            if (requestJob != null) {
                requestJob.cancelJob();
            }
            resultInfo = null;
            datas.clear();
            pullToRefreshAdapter.notifyDataSetChanged();
        }
        // Channels 1 and 2 make the same call. Any other value starts no request and leaves
        // requestJob unchanged.
        int usedChannel = ShareHelper.getOpenAccountChannel();
        switch (usedChannel){
            case 1:
                // The offset is the number of rows already loaded, and the page size is 20. After
                // two full pages the third request asks from offset 40.
                requestJob = AccountManager.getInstance().spotQueryEntryHistoryQuery(getActivity(), mBeginDate, mEndDate, datas.size(), 20,uiCallback);
                break;
            case 2:
                requestJob = AccountManager.getInstance().spotQueryEntryHistoryQuery(getActivity(), mBeginDate, mEndDate, datas.size(), 20,uiCallback);
                break;
            case 3:
                if(resultInfo != null){
                    // Continue paging from the last trade of the previous page
                    requestJob = AccountManager.getInstance().icbcSpotQueryEntryHistoryQuery(mActivity, mBeginDate, mEndDate, datas.size(), 20, resultInfo.getLastTradeDate(),
                            resultInfo.getLastTradeNo(), 3, icbcUiCallback);
                }else{
                    // The first channel-3 page passes empty trade keys and the value 1, where
                    // continuation passes the stored keys and 3.
                    requestJob = AccountManager.getInstance().icbcSpotQueryEntryHistoryQuery(mActivity, mBeginDate, mEndDate, datas.size(), 20, "", "", 1, icbcUiCallback);
                }
                break;
        }

    }

    /**
     * Serves channels 1 and 2. A page counts as having more only when it holds exactly 20 rows. A
     * final page of exactly 20 therefore costs one more request, which returns fewer rows and ends
     * paging.
     */
    ConcurrentManager.IUiCallback<GbResponse<GoldInOutEntryHistory>> uiCallback = new ConcurrentManager.IUiCallback<GbResponse<GoldInOutEntryHistory>>() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(GbResponse<GoldInOutEntryHistory> goldInOutEntryHistoryGbResponse) {
            // The spinner is stopped first, whatever the outcome.
            stopRefreshView();
            if (goldInOutEntryHistoryGbResponse != null) {
                if (goldInOutEntryHistoryGbResponse.isSucc()) {
                    if (goldInOutEntryHistoryGbResponse.getParsedResult() != null) {
                        // This local shadows the field, so the field stays null for these
                        // channels.
                        GoldInOutEntryHistory resultInfo = goldInOutEntryHistoryGbResponse.getParsedResult();
                        List<GoldInOutEntryHistory.ResultListBean> list = resultInfo.getResultList();
                        if (list != null) {
                            datas.addAll(list);
                        }
                        // Passes back the list the adapter already holds, which re-renders it
                        // after addAll.
                        pullToRefreshAdapter.setNewData(datas);
                        if (list != null && list.size() == 20) {
                            pullToRefreshAdapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else {
                                // Reached only when a short page leaves the whole list empty, for
                                // example a restart that returns 0 rows.
                                pullToRefreshAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, goldInOutEntryHistoryGbResponse);
                    // Marks the load-more footer as failed and leaves hasMore unchanged.
                    pullToRefreshAdapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                pullToRefreshAdapter.loadMoreFail();
            }
        }

        @Override
        public void onProgressUpdate(int percentDone) {

        }

        // Only the spinner is reset here; the adapter's load-more state is left as it was.
        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    /**
     * Serves channel 3. It stores the parsed response in the field so the next request can
     * continue from its last trade. It judges further pages by the response's has-next flag rather
     * than by counting rows.
     */
    ConcurrentManager.IUiCallback<GbResponse<GoldInOutEntryHistory>> icbcUiCallback = new ConcurrentManager.IUiCallback<GbResponse<GoldInOutEntryHistory>>() {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(GbResponse<GoldInOutEntryHistory> goldInOutEntryHistoryGbResponse) {
            stopRefreshView();
            if (goldInOutEntryHistoryGbResponse != null) {
                if (goldInOutEntryHistoryGbResponse.isSucc()) {
                    if (goldInOutEntryHistoryGbResponse.getParsedResult() != null) {
                        resultInfo = goldInOutEntryHistoryGbResponse.getParsedResult();
                        List<GoldInOutEntryHistory.ResultListBean> list = resultInfo.getResultList();
                        if (list != null) {
                            datas.addAll(list);
                        }
                        pullToRefreshAdapter.setNewData(datas);
                        // A full page of 20 with the flag false still ends paging, and a short
                        // page with the flag true keeps it open.
                        if (resultInfo.isHasNextPage()) {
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
                    ToastHelper.showToast(mActivity, goldInOutEntryHistoryGbResponse);
                    pullToRefreshAdapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                pullToRefreshAdapter.loadMoreFail();
            }
        }

        @Override
        public void onProgressUpdate(int percentDone) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };

    /**
     * mRefreshLayout is set to null by the view injector's reset, so a callback arriving after
     * that finds it null.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored once a short page or a false has-next flag has set hasMore to false.
        if (hasMore) {
            down = false;
            requestDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held, so only it is cancelled here.
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
