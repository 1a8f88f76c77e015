/*
 * Shows the same paged list of live MulvItemInfo entries, loaded with ImManager.getLiveMulv into
 * mDatas and drawn by MulvAdapter, but the first load starts from initView instead of onStart.
 * Each request sets the ShareHelper click flag, so the saved clicked position is reapplied on
 * every page, not only after a pull-to-refresh. The pinned live entry is added whenever a response
 * reaches an empty list. After every response, successful or not, the list is wrapped in a
 * MulvInfo and passed with the saved position to a registered MulvInfoCallback in video-play mode.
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
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MulvFragment2 extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * True while the last page came back full; onLoadMoreRequested does nothing once it is false.
     */
    private boolean hasMore;
    /**
     * True for a reload from the start and false for appending a page; requestMulvList reads it to
     * decide whether to clear first.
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
    /**
     * Optional listener set through setMulvInfoCallback; while it is null, responses are not
     * forwarded.
     */
    private MulvInfoCallback mulvInfoCallback;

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
            // and no pinned entry is made.
            if (isVideoPlay) {
                videoTitle = bundle.getString("video_title");
                videoUrl = bundle.getString("video_url");
                isLiving = bundle.getBoolean("is_living");
            }
        }
    }

    @Override
    public void initView() {
        initRefreshLayout();
        initRecycleView();
        initEmptyView();
        initAdapter();
        // This is the only automatic load: onStart just registers for events, so the list is
        // fetched once per view setup and afterwards only by pull or load-more.
        refresh();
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
                // Marks the refresh as user-driven so the saved clicked position is kept.
                ShareHelper.setMulvClick(true);
                refresh();
            }
        });
    }

    /**
     * Resets paging so the list is cleared and load-more is allowed again.
     */
    private void refresh() {
        down = true;
        hasMore = true;
        requestMulvList();
    }

    private void requestMulvList() {
        // Set on every request, so initClickItem keeps the saved position for load-more pages as
        // well as reloads.
        ShareHelper.setMulvClick(true);
        if (down) {
            // Emptying here makes the offset zero and lets processResult re-add the pinned entry
            // ahead of the new page.
            mDatas.clear();
        }
        LogUtil.e("----请求数据之前--mDatas.size()------" + mDatas.size());
        // The callback field was built with mActivity as it stood at construction, so the current
        // activity is set before each request.
        mulvUICallback.setContext(mActivity);
        // The offset is the number of results held, without the pinned live entry.
        int offset = mDatas.size();
        // Example: the pinned entry plus 20 results gives 21 items, so the next page is requested
        // from offset 20.
        if (isVideoPlay && isLiving && offset > 0) {
            offset--;
        }
        ImManager.getInstance().getLiveMulv(mActivity, userId, offset, mulvUICallback);
    }

    /**
     * Adds the preselected pinned live entry; it is called only on an empty list, so the entry
     * sits at index 0.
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
     * Handles every getLiveMulv response on the UI side: it appends results, recomputes click
     * marks, sets the load-more state and then reports the list to the listener. A null response
     * is treated as no network and a failed one shows its message; both mark load-more failed.
     */
    private final ProgressDlgUiCallback<GbResponse<MulvInfo>> mulvUICallback
            = new ProgressDlgUiCallback<GbResponse<MulvInfo>>(mActivity, false) {
        @Override
        protected void processResult(GbResponse<MulvInfo> gbResponse) {
            stopRefreshView();
            // This runs before the results are added, so after a refresh the pinned entry precedes
            // them. It runs only while the list is empty, also when the response failed or is null.
            if (mDatas.isEmpty()) {
                initFirstData();
            }
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    if (gbResponse.getParsedResult() != null) {
                        MulvInfo mulvInfo = gbResponse.getParsedResult();
                        List<MulvItemInfo> result = mulvInfo.getResultList();
                        if (mulvInfo != null && result != null) {

                            // Always appends; a reload gets its replacement from requestMulvList
                            // having cleared the list before the request.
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
            // Runs after every outcome, including failed and null responses, so a registered
            // listener in video-play mode hears about each response with the current list and
            // ShareHelper's saved position.
            MulvInfo mulvInfo = new MulvInfo();
            mulvInfo.setResultList(mDatas);
            if(mulvInfoCallback!=null&&isVideoPlay) {
                mulvInfoCallback.sendMulvInfo(mulvInfo, ShareHelper.getMulvClickPostion());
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
        // Only registers for events; no reload happens on start.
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

    private int clickPosition;

    /**
     * Works only in video-play mode. A saved position other than -1 with the flag set is marked.
     * Otherwise index 0 is marked and 0 is also written back to ShareHelper, so the position sent
     * to MulvInfoCallback matches the marked item. Example: a saved position of -1 marks item 0
     * and stores 0, while a saved position of 2 marks item 2.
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
                ShareHelper.setMulvClickPosition(0);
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

    public void setMulvInfoCallback(MulvInfoCallback mulvInfoCallback) {
        this.mulvInfoCallback = mulvInfoCallback;
    }

    /**
     * Receives the list and the saved selected index after each response while video play is on.
     */
    public interface MulvInfoCallback {
        void sendMulvInfo(MulvInfo mulvInfo,int clickPosition);
    }
}
