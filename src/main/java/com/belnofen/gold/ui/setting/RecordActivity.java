/*
 * Shows a paged list of gold detail records for the stored phone number, with pull-to-refresh and
 * load-more. Both refresh and onLoadMoreRequested end in requestGoldDetails, which asks
 * AccountQueryManager for records starting at the current list size. goldDetailsUICallBack appends
 * each page to datas, the same list the adapter holds, and judges from the page size whether more
 * pages exist. The down and hasMore flags carry that state from one request to the next scroll,
 * and initView must build the adapter before initData calls refresh.
 */
package com.belnofen.gold.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.RecordAdapter;
import com.belnofen.gold.biz.AccountQueryManager;
import com.belnofen.gold.model.mygold.MyGoldDetails;
import com.belnofen.gold.model.mygold.MyGoldDetailsInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecordAdapter adapter;
    private View emptyView;
    /**
     * Set true by refresh and by each full page; while it is false, scrolling to the end sends no
     * further request.
     */
    private boolean hasMore;
    private TextView mContentTv;

    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter from initAdapter onward, so adding rows here and notifying the
     * adapter is how new rows appear.
     */
    private List<MyGoldDetailsInfo> datas = new ArrayList<>();

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, RecordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void initView() {
        initRefreshLayout();
        initRecycleView();
        initEmptyView();
        initAdapter();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycleView() {
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
    }

    /**
     * True for a refresh, which empties datas before requesting so the offset restarts at 0; false
     * for a load-more, which keeps the rows and asks from the current count.
     */
    private boolean down = true;

    private void refresh() {
        down = true;
        hasMore = true;
        requestGoldDetails();
    }

    private void requestGoldDetails() {
        if (down) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        // Offset example: after two pages of 20 the list holds 40, so the next load-more asks from
        // 40.
        AccountQueryManager.getInstance().getMyGoldDetail(this, ShareHelper.getPhoneNum(), datas.size(), goldDetailsUICallBack);
    }

    private void initEmptyView() {
        emptyView = View.inflate(this, R.layout.empty_list_layout, null);
        mContentTv = (TextView) emptyView.findViewById(R.id.content_tv);
        mContentTv.setText("暂无记录");
    }

    /**
     * Handles every response for both refresh and load-more; the refresh spinner is stopped first
     * so that it ends on success, failure and a missing response alike.
     */
    private final ProgressDlgUiCallback<GbResponse<MyGoldDetails>> goldDetailsUICallBack = new ProgressDlgUiCallback<GbResponse<MyGoldDetails>>(this, true) {

        @Override
        protected void processResult(GbResponse<MyGoldDetails> goldDetailsUser) {
            stopRefreshView();
            if (goldDetailsUser != null) {
                if (goldDetailsUser.isSucc()) {
                    if (goldDetailsUser.getParsedResult() != null) {
                        MyGoldDetails result = goldDetailsUser.getParsedResult();
                        List<MyGoldDetailsInfo> list = result.getResultList();

                        if (result != null && list != null) {
                            datas.addAll(list);
                            adapter.setNewData(datas);
                        }
                        // A page of exactly 20 is taken as a sign that more may follow. Example:
                        // 20 rows keeps load-more going, 7 rows after 20 gives 27 and ends
                        // loading, and 0 rows on a refresh leaves datas empty and shows the empty
                        // view instead.
                        if (list != null && list.size() == 20) {
                            adapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            if (datas.size() > 0) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEmptyView(emptyView);
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast(RecordActivity.this, goldDetailsUser.getMsg());
                    // Marks the load-more footer as failed; hasMore is left as it was, so a later
                    // scroll can request the same offset again.
                    adapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(RecordActivity.this, R.string.no_network);
                adapter.loadMoreFail();
            }
        }
    };

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The null check covers the field after reset has cleared it.
     */
    private void stopRefreshView() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 初始化RecordAdapter
     */
    private void initAdapter() {
        adapter = new RecordAdapter(this, R.layout.item_record, datas);
        // Ties this activity's onLoadMoreRequested to scrolling the RecyclerView to its end.
        adapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(adapter);
    }

    @OnClick(R.id.back_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Once a short page has cleared hasMore, further load-more calls fetch nothing.
        if (hasMore) {
            down = false;
            requestGoldDetails();
        }
    }

}
