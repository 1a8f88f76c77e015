/*
 * Shows a paged list of MulvItemInfo entries for one user, fetched with ImManager.getLiveMulv and
 * drawn by MulvAdapter. Every onStart and every pull-to-refresh reloads from offset zero, while
 * the adapter's load-more hook appends the next page. The down flag tells the shared response
 * callback whether to replace or append mDatas. In video-play mode for a live stream, a locally
 * built entry is pinned at index 0. One item at a time is marked clicked, chosen either from a
 * position kept in ShareHelper or from MulvClickEvent posts on the EventBus.
 */
package com.belnofen.gold.ui.im;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnofen.gold.R;
import com.belnofen.gold.adapter.MulvAdapter;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.event.MulvClickEvent;
import com.belnofen.gold.model.im.MulvInfo;
import com.belnofen.gold.model.im.MulvItemInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MulvFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * True while the last page came back full; onLoadMoreRequested does nothing once it is false.
     */
    private boolean hasMore;
    /**
     * True for a reload from the start and false for appending a page; processResult reads it when
     * the response arrives, so it must be set before each request.
     */
    private boolean down = true;
    private MulvAdapter adapter;
    private View emptyView;

    /**
     * The single list the adapter is built on and is handed again through setNewData; every change
     * to the shown items goes through it.
     */
    private List<MulvItemInfo> mDatas = new ArrayList<>();

    private String userId;
    private String videoTitle;
    private String videoUrl;
    private boolean isLiving;
    private boolean isVideoPlay;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mulv_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getString("intent_key");
            isVideoPlay = bundle.getBoolean("is_video_play");
            // Video fields are read only when is_video_play is set; otherwise isLiving stays false
            // and no pinned entry is ever made.
            if (isVideoPlay) {
                videoTitle = bundle.getString("video_title");
                videoUrl = bundle.getString("video_url");
                isLiving = bundle.getBoolean("is_living");
            }
        }
    }

    @Override
    public void initView() {
        // No request is made here; the first load starts in onStart.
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
        adapter = new MulvAdapter(mActivity, R.layout.item_mulv_zhibo, mDatas);
        adapter.setOnLoadMoreListener(this, mRecycleView);
        mRecycleView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the refresh as user-driven, so initClickItem restores the saved clicked
                // position instead of falling back to index 0.
                ShareHelper.setMulvClick(true);
                refresh();
            }
        });
    }

    /**
     * Resets paging so the next response replaces the list and load-more is allowed again.
     */
    private void refresh() {
        down = true;
        hasMore = true;
        requestMulvList();
    }

    private void requestMulvList() {
        if (down) {
            // Clearing before the request makes the offset zero, and the notify keeps the adapter
            // in step with the emptied list.
            mDatas.clear();
            adapter.notifyDataSetChanged();
        }
        // The callback field was built with mActivity as it stood at construction, so the current
        // activity is set before each request.
        mulvUICallback.setContext(mActivity);
        // The offset counts only server items. With the pinned live entry plus 20 results, mDatas
        // holds 21 items and the request asks from offset 20.
        int offset = mDatas.size();
        if (isVideoPlay && isLiving && offset > 0) {
            offset--;
        }
        ImManager.getInstance().getLiveMulv(mActivity, userId, offset, mulvUICallback);
    }

    /**
     * Adds the preselected pinned live entry at the current end of mDatas; it is called right
     * after a clear, so the entry lands at index 0.
     */
    private void initFirstData() {
        if (isVideoPlay && isLiving) {
            MulvItemInfo itemInfo = new MulvItemInfo();
            itemInfo.setLiving(true);
            itemInfo.setClick(true);
            itemInfo.setVideoTitle(videoTitle);
            itemInfo.setVideoUrl(videoUrl);
            itemInfo.setDuration("");
            mDatas.add(itemInfo);
        }
    }

    /**
     * Handles every getLiveMulv response on the UI side: it replaces or appends results,
     * recomputes click marks and sets the adapter's load-more state. A null response is treated as
     * no network and a failed one shows its message; both mark load-more failed.
     */
    private final ProgressDlgUiCallback<GbResponse<MulvInfo>> mulvUICallback
            = new ProgressDlgUiCallback<GbResponse<MulvInfo>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<MulvInfo> gbResponse) {
            stopRefreshView();
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        MulvInfo mulvInfo = gbResponse.getParsedResult();
                        List<MulvItemInfo> result = mulvInfo.getResultList();
                        if (mulvInfo != null && result != null) {
                            // A reload clears the list again here and re-adds the pinned entry, so
                            // the new page follows it at index 1 onward.
                            if (down) {
                                mDatas.clear();
                                initFirstData();
                            }
                            mDatas.addAll(result);
                            // Click marks are recomputed over the whole list, pinned entry
                            // included, after every page.
                            initClickItem(mDatas);
                            adapter.setNewData(mDatas);
                        }
                        // a full page of 20 means more items may follow
                        if (result != null && result.size() == 20) {
                            adapter.loadMoreComplete();
                            hasMore = true;
                        } else {
                            hasMore = false;
                            // A non-empty list ends load-more; an empty one shows the empty view
                            // instead.
                            if (mDatas.size() > 0) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEmptyView(emptyView);
                            }
                        }
                    }

                } else {
                    ToastHelper.showToast(mActivity, gbResponse);
                    adapter.loadMoreFail();
                }
            } else {
                ToastHelper.showToast(mActivity, R.string.no_network);
                adapter.loadMoreFail();
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored once a short page has set hasMore to false, until the next refresh resets it.
        if (hasMore) {
            down = false;
            requestMulvList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back to the fragment refetches from offset zero; the
        // event subscription lasts only from onStart to onStop.
        refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so mDatas and the adapter can be changed directly. Only the
     * item at the event's position ends up marked; a position outside the list clears every mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MulvClickEvent event) {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            if (i == event.getPosition()) {
                mDatas.get(i).setClick(true);
            } else {
                mDatas.get(i).setClick(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void stopRefreshView() {
        // Tolerates the field being null, as it is after the injector's reset.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the position last read from ShareHelper; only initClickItem uses it.
     */
    private int clickPosition;

    /**
     * Works only in video-play mode. With the ShareHelper flag set and a saved position other than
     * -1, that index is marked, otherwise index 0 is; the flag is then cleared, so the saved
     * position applies to one response unless something sets it again. Example: saved position 3
     * after a pull-to-refresh marks item 3 and unmarks the rest, while a position past the end
     * leaves all unmarked.
     */
    private void initClickItem(List<MulvItemInfo> data) {
        if (isVideoPlay) {
            clickPosition = ShareHelper.getMulvClickPostion();
            if (clickPosition != -1 && ShareHelper.getMulvClick()) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    if (i == clickPosition) {
                        data.get(i).setClick(true);
                    } else {
                        data.get(i).setClick(false);
                    }
                }
            } else {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        data.get(i).setClick(true);
                    } else {
                        data.get(i).setClick(false);
                    }
                }
            }
            ShareHelper.setMulvClick(false);
        }
    }
}
