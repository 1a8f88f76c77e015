/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and load-more, fetching pages through
 * FinanceManager with the current list size as the offset. A refresh cancels any running request,
 * clears the list and starts again from offset 0, while load-more appends to it. The callback
 * joins each page onto the list, gives a short month.day date to items whose date differs from the
 * item before, and uses the page size to decide whether more pages remain. Every start refreshes
 * the list and registers the fragment on EventBus.
 */
package com.belnofen.gold.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.YaoWenListAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.FinanceManager;
import com.belnofen.gold.event.RefreshYaoWenEvent;
import com.belnofen.gold.model.YaoWenItemInfo;
import com.belnofen.gold.model.YaoWenListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager;
import com.belnofen.gold.ui.base.BaseFragmentNew;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YaoWenFragment extends BaseFragmentNew implements
    BaseQuickAdapter.RequestLoadMoreListener {

  @InjectView(R.id.recycle_view)
  RecyclerView mRecycleView;

  @InjectView(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  private YaoWenListAdapter pullToRefreshAdapter;

  /**
   * True for a refresh that restarts from offset 0, false for a load-more that appends; read by
   * requestYaoWenList.
   */
  private boolean down = true;

  /**
   * 是否还有更多的项
   */
  private boolean hasMore;

  private View emptyView;

  /**
   * The single list behind the adapter: setNewData is passed this same list, and its size is the
   * offset of the next page request.
   */
  private List<YaoWenItemInfo> mYaoWenInfoList = new ArrayList<>();

  /**
   * Holds the running request, so a refresh or onDestroy can cancel it.
   */
  private ConcurrentManager.IJob requestJob;

  @Override
  public int getContentViewResourceId() {
    return R.layout.fragment_yaowen_layout;
  }

  @Override
  public void initData(Bundle bundle) {

  }

  @Override
  public void initView(View rootView) {
    initRefreshLayout();
    initRecycleView();
    initEmptyView();
    initAdapter();
  }

  private void initRecycleView() {
    mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
    mRecycleView.setHasFixedSize(true);
  }

  private void initEmptyView() {
    emptyView = View.inflate(mActivity, R.layout.empty_list_layout, null);
  }

  private void initAdapter() {
    pullToRefreshAdapter = new
        YaoWenListAdapter(R.layout.item_yaowen_layout, mYaoWenInfoList);
    View headerView = View.inflate(getActivity(),
        R.layout.yaowen_header_view, null);
    pullToRefreshAdapter.addHeaderView(headerView);
    // Makes this fragment the load-more listener; onLoadMoreRequested fires when the list is
    // scrolled to its end.
    pullToRefreshAdapter.setOnLoadMoreListener(this, mRecycleView);
    mRecycleView.setAdapter(pullToRefreshAdapter);
  }


  private void initRefreshLayout() {
    mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        GbankerStatistics.update_pulldown("资讯页");
        refresh();
      }
    });
  }

  private void refresh() {
    // Resets both flags before requesting, so a refresh works even after a short last page has set
    // hasMore to false.
    down = true;
    hasMore = true;
    requestYaoWenList();
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(YaoWenFragment.this);
  }

  private boolean visibleToUser;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshYaoWenEvent event) {
    // Reacts only when the list is visible and non-empty: it jumps to the top, shows the spinner
    // itself because no swipe started it, and reloads.
    if (visibleToUser && mYaoWenInfoList.size() > 0) {
      mRecycleView.scrollToPosition(0);
      mRefreshLayout.setRefreshing(true);
      refresh();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      visibleToUser = true;
    } else {
      visibleToUser = false;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each start reloads from offset 0; the request is sent before the fragment registers for
    // refresh events.
    refresh();
    EventBus.getDefault().register(YaoWenFragment.this);
  }

  ConcurrentManager.IUiCallback uiCallback = new ConcurrentManager.IUiCallback<GbResponse<YaoWenListResult>>() {

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(GbResponse<YaoWenListResult> result) {
      // Stops the spinner on every outcome, including failure and a null result.
      stopRefreshView();
      if (result != null) {
        if (result.isSucc()) {
          if (result.getParsedResult() != null) {
            YaoWenListResult resultInfo = result.getParsedResult();
            List<YaoWenItemInfo> list = resultInfo.getResultList();
            if (list != null) {
              if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                  // The first item of a page is compared with the last item already in the list,
                  // and later items with the item before them in the page; right after a refresh
                  // the list is empty, so the very first item gets no short date.
                  if (i == 0) {
                    if (mYaoWenInfoList.size() > 0) {
                      YaoWenItemInfo lastItemInfo = mYaoWenInfoList.get(mYaoWenInfoList.size() - 1);
                      YaoWenItemInfo itemInfo = list.get(i);
                      setRealDate(itemInfo, lastItemInfo);
                    }
                  } else {
                    YaoWenItemInfo lastItemInfo = list.get(i - 1);
                    YaoWenItemInfo itemInfo = list.get(i);
                    setRealDate(itemInfo, lastItemInfo);
                  }
                }
              }
            }
            if (list != null) {
              // Appended only after dating, so the i == 0 comparison used the previous page's last
              // item.
              mYaoWenInfoList.addAll(list);
            }
            pullToRefreshAdapter.setNewData(mYaoWenInfoList);
            // A full page is 20 items: 20 rows keep load-more on, and the next request uses offset
            // 20; 7 rows end paging, showing the end marker, or the empty view if the whole list
            // is still empty.
            if (list != null && list.size() == 20) {
              pullToRefreshAdapter.loadMoreComplete();
              hasMore = true;
            } else {
              hasMore = false;
              if (mYaoWenInfoList.size() > 0) {
                pullToRefreshAdapter.loadMoreEnd(false);
              } else {
                pullToRefreshAdapter.setEmptyView(emptyView);
              }
            }
          }
        } else {
          // Marks the load-more footer as failed and leaves hasMore unchanged, so scrolling to the
          // end again retries the same offset.
          pullToRefreshAdapter.loadMoreFail();
          ToastHelper.showToast(mActivity, result);
        }
      } else {
        pullToRefreshAdapter.loadMoreFail();
        ToastHelper.showToast(mActivity, R.string.no_network);
      }
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCancelled() {
      stopRefreshView();
    }

  };

  private void requestYaoWenList() {
    if (down) {
      // Before a refresh clears the list and notifies the adapter, the previous job is cancelled,
      // so the new request starts at offset 0.
      if (requestJob != null) {
        requestJob.cancelJob();
      }
      mYaoWenInfoList.clear();
      pullToRefreshAdapter.notifyDataSetChanged();
    }
    // The offset is the number of items already loaded: 0 after a refresh, 20 after one full page,
    // and so on.
    requestJob = FinanceManager.getInstance().yaoWenListQueryQuery(mActivity,
        mYaoWenInfoList.size(), uiCallback);
  }

  private void setRealDate(YaoWenItemInfo itemInfo, YaoWenItemInfo lastItemInfo) {
    try {
      // Sets a date only when both values are non-empty and differ, so a run of items sharing a
      // date carries the short date on its first item only.
      if (!TextUtils.isEmpty(itemInfo.getExternalDate()) &&
          !TextUtils.isEmpty(lastItemInfo.getExternalDate())
          && !itemInfo.getExternalDate().equals(lastItemInfo.getExternalDate())) {
        // Parses the "yyyy-MM-dd" text and reformats it as a two-digit month, a dot and a
        // two-digit day; any exception is swallowed and leaves realDate unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(itemInfo.getExternalDate());
        SimpleDateFormat newsdf = new SimpleDateFormat("MM.dd");
        String realDate = newsdf.format(date);
        itemInfo.setRealDate(realDate);
      }
    } catch (Exception e) {

    }
  }

  private void stopRefreshView() {
    // Null-checked because reset can clear the injected field before a late callback arrives.
    if (mRefreshLayout != null) {
      mRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onLoadMoreRequested() {
    // Ignored once a short page has ended paging; otherwise it appends from the current list size.
    if (hasMore) {
      down = false;
      requestYaoWenList();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels any outstanding request when the fragment is destroyed.
    if (requestJob != null) {
      requestJob.cancelJob();
    }
  }

}
