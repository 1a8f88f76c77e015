/*
 * Paged list of deferral items. A pull-to-refresh, or initData, resets the list and queries from
 * offset 0. The adapter's load-more callback queries the next page, using the current item count
 * as the offset. Both paths go through requestDatas and the shared uiCallback, which appends
 * results to datas, hands the same list back to the adapter, and uses the page size to decide
 * whether more pages remain. The down flag marks a pending reset, and requestJob keeps the latest
 * request so it can be cancelled on reset or destroy.
 */
package com.belnofen.gold.ui.transaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.DeferWayListAdapter;
import com.belnofen.gold.biz.FinanceManager;
import com.belnofen.gold.model.TransDeferItemInfo;
import com.belnofen.gold.model.TransDeferResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DeferWayActivity extends BaseActivity implements
		BaseQuickAdapter.RequestLoadMoreListener {
	@InjectView(R.id.refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.recycle_view)
	RecyclerView mRecycleView;
	private BaseQuickAdapter pullToRefreshAdapter;
	/**
	 * When true, the next requestDatas starts from an emptied list. onLoadMoreRequested sets it to
	 * false so the next page is appended instead.
	 */
	private boolean down = true;
	/**
	 * Gates load-more requests. It is set true on refresh and recomputed after every successful
	 * page that has a parsed result.
	 */
	private boolean hasMore;
	private List<TransDeferItemInfo> datas = new ArrayList<>();
	private View emptyView;
	private ConcurrentManager.IJob requestJob;

	public static void startActivity(Context ctx) {
		Intent intent = new Intent(ctx, DeferWayActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_deferway_layout;
	}

	@Override
	public void getBundleData(Bundle bundle) {

	}

	/**
	 * initAdapter runs after initRecycleView, so the adapter is attached to a RecyclerView that
	 * already has its LinearLayoutManager. initEmptyView also runs before any response can ask for
	 * the empty view.
	 */
	@Override
	public void initView() {
		initRefreshLayout();
		initRecycleView();
		initEmptyView();
		initAdapter();
	}

	@OnClick(R.id.back_icon)
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		default:
			break;
		}
	}

	private void initEmptyView() {
		emptyView = View.inflate(this, R.layout.empty_list_layout, null);
	}

	private void initAdapter() {
		pullToRefreshAdapter = new DeferWayListAdapter(
				R.layout.item_defer_way_layout, datas);
		pullToRefreshAdapter.setOnLoadMoreListener(this, mRecycleView);
		mRecycleView.setAdapter(pullToRefreshAdapter);
	}

	private void initRecycleView() {
		mRecycleView.setLayoutManager(new LinearLayoutManager(this));
		mRecycleView.setHasFixedSize(true);
	}

	private void initRefreshLayout() {
		mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
	}

	private void refresh() {
		down = true;
		hasMore = true;
		requestDatas();
	}

	@Override
	public void initData() {
		refresh();
	}

	/**
	 * Shared by refresh and load-more, and it stops the refresh spinner first on every reply.
	 * Example: a first page of 20 keeps hasMore true, so load-more then asks from offset 20. If
	 * that reply has 7 items, datas grows to 27, hasMore becomes false and loading ends. If the
	 * first page has 0 items, emptyView is shown instead.
	 */
	ConcurrentManager.IUiCallback<GbResponse<TransDeferResult>> uiCallback = new ConcurrentManager.IUiCallback<GbResponse<TransDeferResult>>() {
		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(GbResponse<TransDeferResult> gbResponse) {
			stopRefreshView();
			if (gbResponse != null) {
				if (gbResponse.isSucc()) {
					// A successful response with no parsed result leaves datas, hasMore and the
					// adapter untouched.
					if (gbResponse.getParsedResult() != null) {
						TransDeferResult resultInfo = gbResponse
								.getParsedResult();
						List<TransDeferItemInfo> list = resultInfo
								.getResultList();
						if (list != null) {
							datas.addAll(list);
						}
						pullToRefreshAdapter.setNewData(datas);
						// a full page of 20 means more pages may follow
						if (list != null
								&& list.size() == 20) {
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
					// A failed or missing response keeps the items already in datas and only marks
					// the load-more as failed.
					ToastHelper.showToast(DeferWayActivity.this, gbResponse);
					pullToRefreshAdapter.loadMoreFail();
				}
			} else {
				ToastHelper.showToast(DeferWayActivity.this, R.string.no_network);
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

	/**
	 * On a reset, the outstanding request is cancelled and datas is cleared before the new query
	 * is sent. datas.size() then supplies the offset, which is 0 after a reset and the running
	 * item count when loading more.
	 */
	private void requestDatas() {
		if (down) {
			if (requestJob != null) {
				requestJob.cancelJob();
			}
			datas.clear();
			pullToRefreshAdapter.notifyDataSetChanged();
		}
		requestJob = FinanceManager.getInstance().transDeferQuery(this,
				datas.size(), uiCallback);
	}

	private void stopRefreshView() {
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Does nothing once a short page has set hasMore to false.
	 */
	@Override
	public void onLoadMoreRequested() {
		if (hasMore) {
			down = false;
			requestDatas();
		}
	}

	/**
	 * Cancels whichever query is still outstanding when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestJob != null) {
			requestJob.cancelJob();
		}
	}
}
