/*
 * Shows the account's fund-flow records for chosen dates, in a form picked by the open-account
 * channel read from ShareHelper. Channels 1 and 2 page a date-range history into the RecyclerView
 * through MoneyWaterListAdapter. Channel 3 shows one day's statement as a single view inside
 * mLlIcbcDayStatement. initView wires the views and adapter, and initData picks the form, builds
 * the matching date picker and starts the first load. Every load goes through requestDatas,
 * steered by the shared flags down and hasMore, and its results arrive in uiCallback or
 * spotQueryDayStatementUICallback.
 */
package com.belnofen.gold.ui.transaccount.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.MoneyWaterListAdapter;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.acount.SpotAmountHistory;
import com.belnofen.gold.model.icbc.IcbcDayStatement;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.ui.icbc.IcbcWaterDetailsView;
import com.belnofen.gold.util.DateHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.DividerItemDecoration;
import com.belnofen.gold.view.datepicker.CustomDatePicker;
import com.belnofen.gold.view.datepicker.CustomSingleDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 资金流水
 */
public class MoneyWaterListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These views are filled by the injector's inject and nulled by its reset, so they are null
     * outside that span.
     */
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.ll_icbc_day_statement)
    LinearLayout mLlIcbcDayStatement;
    @InjectView(R.id.calendar_tv)
    TextView mCalendarTv;
    //引入一个laceholderView
    private View emptyView;
    //标记是否是下拉刷新
    private boolean down = true;
    //是否还可以加载更多数据
    private boolean hasMore;
    /**
     * Handle of the latest request, kept so a fresh load or onDestroy can cancel it. Each request
     * that requestDatas sends replaces it.
     */
    private ConcurrentManager.IJob requestJob;
    /**
     * The adapter is backed by datas, so the list and the adapter must be changed together.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Query dates are yyyyMMdd strings. Channels 1 and 2 send both dates, while channel 3 sends
     * only mBeginDate.
     */
    private String mBeginDate;
    private String mEndDate;

    /**
     * Holds all rows loaded so far for channels 1 and 2. Its size is the offset of the next page,
     * and the adapter draws straight from this list.
     */
    private List<SpotAmountHistory.ResultListBean> datas = new ArrayList<>();

    /**
     * Range picker for channels 1 and 2 and single-day picker for channel 3. Only the one matching
     * the channel is created, in initDefDate or initSingleDate.
     */
    private CustomDatePicker mCustomDatePicker;
    private CustomSingleDatePicker mCustomSingleDatePicker;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_water_list;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    /**
     * Order matters. The adapter is built last because it hooks load-more onto the RecyclerView
     * configured just before it. The empty view must also exist before any callback can show it.
     */
    @Override
    public void initView() {
        initRefreshLayout();//初始化下拉刷新
        initRecycleView();//初始化recycleView
        initEmptyView();//初始化emptyView 没有item的时候占位展示使用的
        initAdapter();



    }

    private void showDatePicketDialog() {
        mCustomDatePicker.show();
    }

    /**
     * 初始化emptyView
     */
    private void initEmptyView() {
        emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
        TextView contentTv = (TextView) emptyView.findViewById(R.id.content_tv);
        // The text is set once here, so the same message serves the list's empty state and channel
        // 3's empty statement.
        contentTv.setText("暂无资金流水");
    }

    /**
     * 初始化adapter并设置头布局/尾部监听
     */
    private void initAdapter() {
        //初始化adapter
        pullToRefreshAdapter = new MoneyWaterListAdapter(R.layout.item_money_water_order, datas);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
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
     * Starts over. Setting down makes requestDatas cancel the running request and empty the list.
     * Resetting hasMore lets load-more work again after an earlier short page.
     */
    private void refresh() {
        down = true;
        hasMore = true;
        requestDatas();
    }

    /**
     * 请求网络数据
     */
    @Override
    public void initData() {
        // Measuring first gives the layout a size, so the spinner can show before the first layout
        // pass.
        mRefreshLayout.measure(0, 0);
        mRefreshLayout.setRefreshing(true);//开始设置刷新
        // Channel 1 or 2 shows the paged list over a date range. Channel 3 hides the list and
        // shows one day's statement. For 0 or any other value, no visibility change and no picker
        // are set up.
        int openType = ShareHelper.getOpenAccountChannel();
        if (openType != 0) {
            switch (openType) {
                case 1:
                case 2:
                    mLlIcbcDayStatement.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.VISIBLE);
                    initDefDate();
                    break;
                case 3:
                    mLlIcbcDayStatement.setVisibility(View.VISIBLE);
                    mRecycleView.setVisibility(View.GONE);
                    initSingleDate();
                    break;


            }
        }
        // The first load runs even when no channel matched. In that case requestDatas empties the
        // list but sends nothing.
        refresh();
    }

    /**
     * The default range is the last seven days counting today: begin is today minus 6 days and end
     * is today, both in yyyyMMdd. They are shown as yyyy/MM/dd joined by a dash.
     */
    private void initDefDate() {
        //获取当前日期，格式为yyyyMMdd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dBefore);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -6); //设置为前6天
        dBefore = calendar.getTime(); //得到前6天的时间
        mBeginDate = sdf.format(dBefore);
        Date now = new Date();
        mEndDate = sdf.format(now);
        mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));
        // The picker takes each date in two parts: year and month as yyyy年MM月, and the day as dd日,
        // despite the _month names.
        String min_year = DateHelper.format("yyyyMMdd", "yyyy年MM月", mBeginDate);
        String min_month = DateHelper.format("yyyyMMdd", "dd日", mBeginDate);
        String max_year = DateHelper.format("yyyyMMdd", "yyyy年MM月", mEndDate);
        String max_month = DateHelper.format("yyyyMMdd", "dd日", mEndDate);
        mCustomDatePicker = new CustomDatePicker(getActivity(), min_year, min_month, max_year, max_month, "", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String min_year, String min_month, String max_year, String max_month) {
                // Joining the two parts gives yyyy年MM月dd日, which is turned back into the yyyyMMdd
                // form the query uses.
                mBeginDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", min_year + min_month);
                mEndDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", max_year + max_month);
                mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate) + "-" + DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mEndDate));
                // A new range restarts paging like refresh. The spinner is turned on by hand
                // because no swipe started it.
                mRefreshLayout.measure(0, 0);
                mRefreshLayout.setRefreshing(true);//开始设置刷新
                down = true;
                hasMore = true;
                requestDatas();
            }
        });
        mCalendarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDatePicker.show();
            }
        });
    }

    /**
     * The default day is the trade date from the stored common parameters when present, otherwise
     * today.
     */
    private void initSingleDate() {
        CommonParameterResult result = ShareHelper.getCommonParameter();
        //获取当前日期，格式为yyyyMMdd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (result != null && !TextUtils.isEmpty(result.getTradeDate())) {
            mBeginDate = sdf.format(DateHelper.strToDate(result.getTradeDate()));
        } else {
            mBeginDate = sdf.format(DateHelper.getCurrentDate());
        }
        mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate));
        String min_year = DateHelper.format("yyyyMMdd", "yyyy年MM月", mBeginDate);
        String min_month = DateHelper.format("yyyyMMdd", "dd日", mBeginDate);
        mCustomSingleDatePicker = new CustomSingleDatePicker(getActivity(), min_year, min_month, new CustomSingleDatePicker.ResultHandler() {
            @Override
            public void handle(String min_year, String min_month) {
                // Joins the parts the same way as the range picker, yyyy年MM月 plus dd日, back into
                // yyyyMMdd. Only the begin date changes.
                mBeginDate = DateHelper.format("yyyy年MM月dd日", "yyyyMMdd", min_year + min_month);
                mCalendarTv.setText(DateHelper.format("yyyyMMdd", "yyyy/MM/dd", mBeginDate));
                mRefreshLayout.measure(0, 0);
                mRefreshLayout.setRefreshing(true);//开始设置刷新
                down = true;
                hasMore = true;
                requestDatas();
            }
        });
        mCalendarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomSingleDatePicker.show();
            }
        });
    }

    /**
     * Sends one request for the current channel. With down set, it first cancels any running
     * request, so a stale page cannot land in the new list, and empties the list and adapter.
     * Channels 1 and 2 ask for 20 rows starting at datas.size(), e.g. offset 40 after two full
     * pages. Channel 3 asks for the statement of mBeginDate alone. The channel is read again here
     * rather than taken from initData.
     */
    private void requestDatas() {
        if (down) {
            if (requestJob != null) {
                requestJob.cancelJob();
            }
            datas.clear();
            pullToRefreshAdapter.notifyDataSetChanged();
        }
        int openType = ShareHelper.getOpenAccountChannel();
        if (openType != 0) {
            switch (openType) {
                case 1:
                case 2:
                    requestJob = AccountManager.getInstance().spotQueryAmountHistoryQuery(mActivity, mBeginDate, mEndDate, datas.size(), 20, uiCallback);
                    break;
                case 3:
                    requestJob = AccountManager.getInstance().spotQueryDayStatementQuery(mActivity, mBeginDate, spotQueryDayStatementUICallback);
                    break;

            }
        }
    }

    /**
     * Handles one page for channels 1 and 2. Rows are appended to datas and redrawn, and a full
     * page of 20 keeps hasMore true. Fewer rows, e.g. 7, or a null list end paging: the footer
     * shows the end if any rows exist, otherwise the empty view appears. A failed or missing
     * response shows a toast and marks load-more failed, leaving hasMore unchanged. A success with
     * no parsed result only stops the spinner.
     */
    ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<SpotAmountHistory>>() {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(GbResponse<SpotAmountHistory> result) {
            // The spinner is stopped first so that it ends on every outcome, errors included.
            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    if (result.getParsedResult() != null) {
                        SpotAmountHistory resultInfo = result.getParsedResult();
                        List<SpotAmountHistory.ResultListBean> resultListBeen = resultInfo.getResultList();
                        if (resultListBeen != null) {
                            datas.addAll(resultListBeen);
                        }
                        pullToRefreshAdapter.setNewData(datas);
                        if (resultListBeen != null && resultListBeen.size() == 20) {
                            pullToRefreshAdapter.loadMoreComplete();
                            //有数据 并且数据size为20 说明可能还有下一页 可以加载更多
                            hasMore = true;
                        } else {
                            hasMore = false;
                            //走到这里标志没有数据了 需要进行处理
                            if (datas.size() > 0) {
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

        // A cancelled request, as from requestDatas or onDestroy, also stops the spinner.
        @Override
        public void onCancelled() {
            stopRefreshView();
        }

    };

    /**
     * Handles the channel 3 statement. On success the container is emptied and receives either a
     * new details view filled with the result or the empty view stretched to fill it. On failure
     * it toasts the response message, or the no-network text when there is no response.
     */
    private final ProgressDlgUiCallback<GbResponse<IcbcDayStatement>> spotQueryDayStatementUICallback = new ProgressDlgUiCallback<GbResponse<IcbcDayStatement>>(mActivity, false) {

        @Override
        protected void processResult(GbResponse<IcbcDayStatement> result) {
            stopRefreshView();
            if (result != null) {
                if (result.isSucc()) {
                    // Clearing first keeps only the latest day's statement in the container.
                    mLlIcbcDayStatement.removeAllViews();
                    if (result.getParsedResult() != null) {
                        IcbcWaterDetailsView mIcbcWaterDetailsView = new IcbcWaterDetailsView(mActivity);
                        mIcbcWaterDetailsView.setData(result.getParsedResult());
                        mLlIcbcDayStatement.addView(mIcbcWaterDetailsView);
                    } else {
                        mLlIcbcDayStatement.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    }
                } else {
                    ToastHelper.showToast(mActivity, result.getMsg());
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
            }
        }

        @Override
        public void onCancelled() {
            stopRefreshView();
        }
    };


    /**
     * The injected layout may already have been nulled by the injector's reset, hence the check.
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
        // hasMore starts false and is set by refresh, so load-more stays idle before the first
        // load and after a short page. Clearing down makes requestDatas keep the rows already
        // loaded.
        if (hasMore) {
            down = false;
            requestDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestJob != null) {
            requestJob.cancelJob();
        }
    }
}
