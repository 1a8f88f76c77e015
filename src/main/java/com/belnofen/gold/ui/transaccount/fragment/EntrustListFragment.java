/*
 * Shows a paged list of spot entrust orders for a chosen date range, with pull-to-refresh,
 * load-more and a date-picker dialog. initView wires the views and the adapter, and initData sets
 * a default range, builds the picker and starts the first fetch. Every fetch goes through
 * requestTransAccountWaterForDate, which picks a query by the stored open-account channel and
 * reports to one of two callbacks that append rows to the shared datas list and decide whether
 * more pages exist. The down and hasMore flags, datas, resultInfo and requestJob are shared by the
 * refresh, load-more and callback paths.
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
import com.belnofen.gold.adapter.EntrustOrderListAdapter;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.acount.SpotEntrust;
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

public class EntrustListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.calendar_tv)
    TextView mCalendarTv;

    /**
     * Backed by datas itself, so clearing or appending to datas changes what the adapter shows
     * once it is notified.
     */
    private EntrustOrderListAdapter pullToRefreshAdapter;
    /**
     * True makes the next fetch restart from the first page by cancelling the running job and
     * clearing the list; false appends the next page. It is set before every call to
     * requestTransAccountWaterForDate.
     */
    private boolean down = true;
    private View emptyView;

    private List<SpotEntrust.ResultListBean> datas = new ArrayList<>();
    /**
     * Gates onLoadMoreRequested; the callbacks set it from whether the last page showed that more
     * rows exist.
     */
    private boolean hasMore;
    /**
     * Range bounds in yyyyMMdd form, sent to every query and replaced by the date picker's result.
     */
    private String mBeginDate;
    private String mEndDate;
    private CustomDatePicker mCustomDatePicker;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_list;
    }

    @Override
    public void getBundleData(Bundle bundle) {
    }

    /**
     * initAdapter runs after initRecycleView because it attaches the load-more listener to the
     * already configured RecyclerView.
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
                // mCustomDatePicker is created in initDefDate, which runs from initData, so this
                // relies on initData having run before the view is clicked.
                showDatePicketDialog();
                break;
            default:
                break;
        }
    }

    private void showDatePicketDialog() {
        mCustomDatePicker.show();
    }

    /**
     * Inflated once with no parent and handed to the adapter only when a query finishes with no
     * rows loaded at all.
     */
    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.content_tv);
        emptyTv.setText("暂无委托记录");
    }

    private void initAdapter() {
        pullToRefreshAdapter = new EntrustOrderListAdapter(R.layout.item_entrust_order, datas);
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
     * Resets both paging flags so the request starts at offset 0; used by the swipe gesture and by
     * initData.
     */
    private void refresh() {
        down = true;
        hasMore = true;
        requestTransAccountWaterForDate();
    }

    @Override
    public void initData() {
        mRefreshLayout.measure(0, 0);
        // The indicator stays on until a callback calls stopRefreshView.
        mRefreshLayout.setRefreshing(true);
        initDefDate();
        refresh();

    }

    /**
     * Sets the default range from six days ago through today, seven days counting both ends, and a
     * picker limit one month ahead; Calendar.add rolls into the previous month when needed, so on
     * the 3rd the begin date falls six days back in the prior month.
     */
    private void initDefDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dBefore);
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        dBefore = calendar.getTime();
        mBeginDate = sdf.format(dBefore);
        Date now = new Date();
        mEndDate = sdf.format(now);

        Date overDate = new Date();
        Calendar overCalendar = Calendar.getInstance();
        overCalendar.setTime(overDate);
        overCalendar.add(Calendar.MONTH, 1);
        overDate = overCalendar.getTime();
        String overTimeStr = sdf.format(overDate);

        // The label shows both bounds as yyyy/MM/dd joined by a dash.
        mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));

        // The picker takes month and day as separate strings in its own year-month and day
        // formats.
        String startMonth = DateHelper.format("yyyyMMdd", "yyyy年MM月", mBeginDate);
        String startDay = DateHelper.format("yyyyMMdd", "dd日", mBeginDate);
        String endMonth = DateHelper.format("yyyyMMdd", "yyyy年MM月", mEndDate);
        String endDay = DateHelper.format("yyyyMMdd", "dd日", mEndDate);

        mCustomDatePicker = new CustomDatePicker(getActivity(), startMonth, startDay,
                endMonth, endDay, overTimeStr, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String sSMonth, String sSDay, String sEMonth, String sEDay) {
                // Joining the returned month and day pieces gives the full year-month-day form
                // that DateHelper parses back into yyyyMMdd.
                mBeginDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", sSMonth + sSDay);
                mEndDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", sEMonth + sEDay);
                mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));

                // A new range is handled like a refresh: indicator on, flags reset and the list
                // restarted.
                mRefreshLayout.measure(0, 0);
                mRefreshLayout.setRefreshing(true);
                down = true;
                hasMore = true;
                requestTransAccountWaterForDate();
            }
        });
    }

    private void requestTransAccountWaterForDate() {
        // On a restart, cancels the running query so its callback cannot append rows from the old
        // range, empties the list and drops resultInfo so channel 3 starts with its first-page
        // arguments.
        if (down) {
            if (requestJob != null) {
                requestJob.cancelJob();
            }
            datas.clear();
            pullToRefreshAdapter.notifyDataSetChanged();
            resultInfo = null;
        }
        // Channels 1 and 2 issue the same query; any other value sends no request.
        int openAccountChannel = ShareHelper.getOpenAccountChannel();
        switch (openAccountChannel) {
            case 1:
                // Paging is by offset: datas.size() counts rows already loaded and 20 is the page
                // size, so after two full pages the offset is 40.
                requestJob = AccountManager.getInstance().spotQueryEntrustQuery(mActivity, mBeginDate, mEndDate,
                        datas.size(), 20, uiCallback);
                break;
            case 2:
                requestJob = AccountManager.getInstance().spotQueryEntrustQuery(mActivity, mBeginDate, mEndDate,
                        datas.size(), 20, uiCallback);
                break;
            case 3:
                // resultInfo holds the last successful channel-3 response; its last order number,
                // trade date and trade time are passed as the cursor for the next page.
                if (resultInfo != null) {
                    // continue paging from the last returned order
                    requestJob = AccountManager.getInstance().icbcSpotQueryEntrustQuery(mActivity, mBeginDate, mEndDate, datas.size(),
                            20, resultInfo.getLastOrderNo() + "", "3", resultInfo.getLastTradeDate(), resultInfo.getLastTradeTime(), icbcUiCallback);
                } else {
                    requestJob = AccountManager.getInstance().icbcSpotQueryEntrustQuery(mActivity, mBeginDate, mEndDate, datas.size(), 20,
                            "0", "1", "", "", icbcUiCallback);
                }
                break;
        }
    }

    private void stopRefreshView() {
        // mRefreshLayout may be null here because the injector's reset clears it, and callbacks
        // can arrive later.
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    /**
     * Last parsed channel-3 response, cleared on every restart; non-null means the next channel-3
     * request continues from it.
     */
    SpotEntrust resultInfo;
    ConcurrentManager.IUiCallback icbcUiCallback = new ConcurrentManager.IUiCallback<GbResponse<SpotEntrust>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<SpotEntrust> response) {
            stopRefreshView();
            if (response != null) {
                if (response.isSucc()) {
                    if (response.getParsedResult() != null) {
                        resultInfo = response.getParsedResult();
                        List<SpotEntrust.ResultListBean> list = resultInfo.getResultList();
                        if (list != null)
                            datas.addAll(list);
                        // The same datas list is passed back, so the adapter simply re-reads it.
                        pullToRefreshAdapter.setNewData(datas);
                        if (resultInfo.isHasNextPage()) {
                            pullToRefreshAdapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else
                                pullToRefreshAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, response);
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

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };
    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<SpotEntrust>>() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<SpotEntrust> objectResponse) {
            stopRefreshView();
            if (objectResponse != null) {
                if (objectResponse.isSucc()) {
                    if (objectResponse.getParsedResult() != null) {
                        // A local variable, so the resultInfo field used as the channel-3 cursor
                        // is not changed here.
                        SpotEntrust resultInfo = objectResponse.getParsedResult();
                        List<SpotEntrust.ResultListBean> list = resultInfo.getResultList();
                        if (list != null)
                            datas.addAll(list);
                        pullToRefreshAdapter.setNewData(datas);

                        if (list != null && list.size() == 20) {
                            pullToRefreshAdapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            } else
                                pullToRefreshAdapter.setEmptyView(emptyView);
                        }
                    }
                } else {
                    ToastHelper.showToast(mActivity, objectResponse);
                    pullToRefreshAdapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                pullToRefreshAdapter.loadMoreFail();
            }
        }

        @Override
        public void onProgressUpdate(int i) {

        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };


    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            down = false;
            requestTransAccountWaterForDate();
        }
    }

    /**
     * The running query, kept so that a restart or onDestroy can cancel it.
     */
    private ConcurrentManager.IJob requestJob;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy routes the pending query to onCancelled, which only hides the
        // indicator.
        if (requestJob != null)
            requestJob.cancelJob();
    }
}
