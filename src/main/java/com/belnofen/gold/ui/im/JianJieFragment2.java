/*
 * Shows an analyst's name and introduction for a live-room fragment whose host is ZhiboActivity2
 * or ZhiboUserIdActivity2. With the first host, a list item's user id starts a request, and the
 * shared callback fills the text views when it returns. With the second host, the ready detail it
 * supplies is used without any request.
 */
package com.belnofen.gold.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.model.im.ChatroomInfoDetail;
import com.belnofen.gold.model.im.ChatroomInfoDetailInfo;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseLazyFragment;
import com.belnofen.gold.util.ToastHelper;

/**
 * 简介
 */

public class JianJieFragment2 extends BaseLazyFragment {

    @InjectView(R.id.teacher_tv)
    TextView mTeacherTv;
    @InjectView(R.id.content_tv)
    TextView mContentTv;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jianjie_layout;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        try {
            // Casting to ZhiboActivity2 selects the host. A ClassCastException, or any other
            // exception in this block, moves control to the catch.
            ZhiBoListItemInfo zhiBoListItemInfo = ((ZhiboActivity2) mActivity).getZhiBoListItemInfo();
            // A null item or an empty user id sends no request and leaves both views unset.
            if (null != zhiBoListItemInfo && !TextUtils.isEmpty(zhiBoListItemInfo.getUserId())) {
                getChatroomInfoDetail(zhiBoListItemInfo.getUserId());
            }
        } catch (Exception e) {
            ChatroomInfoDetail chatroomInfoDetail = null;
            // Any other host type makes this cast fail, and nothing inside initData catches it.
            chatroomInfoDetail = ((ZhiboUserIdActivity2) mActivity).getChatroomInfoDetail();
            // Detail already held by the host is shown directly, with no request. Without a
            // detail there is no user id to load.
            if (chatroomInfoDetail != null) {
                // The name gets the analyst label with no space, so a name X shows as "分析师：X".
                mTeacherTv.setText("分析师：" + chatroomInfoDetail.getAnalystName());
                mContentTv.setText(chatroomInfoDetail.getAnalystIntro());
            }

        }
    }


    //获取直播室内分析师详情
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>> getChatroomInfoDetailUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>>(getContext()) {
        // A null response gives the no-network toast and an unsuccessful one gives the server's
        // message. A success writes both views only when a parsed result exists.
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetailInfo> chatroomInfoDetailInfoResponse) {
            if (chatroomInfoDetailInfoResponse != null) {
                if (chatroomInfoDetailInfoResponse.isSucc()) {

                    ChatroomInfoDetailInfo chatroomInfoDetailInfo = chatroomInfoDetailInfoResponse.getParsedResult();
                    if (null != chatroomInfoDetailInfo) {
                        mTeacherTv.setText("分析师：" + chatroomInfoDetailInfo.getAnalystName());
                        mContentTv.setText(chatroomInfoDetailInfo.getAnalystIntro());
                    }

                } else {
                    ToastHelper.showToast(getActivity(), chatroomInfoDetailInfoResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.no_network);
            }
        }
    };

    private void getChatroomInfoDetail(String analystId) {
        // The callback is one shared field, so its context is reset to the current host before
        // every request.
        getChatroomInfoDetailUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfoDetail(mActivity, analystId, getChatroomInfoDetailUICallback);
    }

}
