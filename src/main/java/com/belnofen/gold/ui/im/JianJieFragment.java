/*
 * Shows an analyst's name and introduction in a fragment hosted by one of several live-room
 * activities. initData finds its data source by casting the host to each activity type in turn. A
 * list item's user id starts a network request, and a shared callback fills the two text views
 * when it returns. A detail object the host already holds is written to the views at once. The
 * text views are written both directly and from the callback, so they must be bound first.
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

public class JianJieFragment extends BaseLazyFragment {

    /**
     * Filled with the prefixed analyst name, taken from either the host's detail or the request
     * result.
     */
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
            // A host that is not ZhiboActivity throws ClassCastException here and falls to the
            // catch; any other exception in this block lands there too.
            ZhiBoListItemInfo zhiBoListItemInfo = ((ZhiboActivity) mActivity).getZhiBoListItemInfo();
            // Nothing is requested for a null item or an empty user id, so both views are left
            // unset.
            if (null != zhiBoListItemInfo && !TextUtils.isEmpty(zhiBoListItemInfo.getUserId())) {
                getChatroomInfoDetail(zhiBoListItemInfo.getUserId());
            }
        } catch (Exception e) {
            ChatroomInfoDetail chatroomInfoDetail = null;
            try {
                // This is the second guess at the host type; if this cast also fails, the inner
                // catch tries ZhiboPushActivity.
                chatroomInfoDetail = ((ZhiboUserIdActivity) mActivity).getChatroomInfoDetail();
                if (chatroomInfoDetail != null) {
                    // The label and the name are joined with no space, so a name X shows as
                    // "分析师：X".
                    mTeacherTv.setText("分析师：" + chatroomInfoDetail.getAnalystName());
                    mContentTv.setText(chatroomInfoDetail.getAnalystIntro());
                } else if (mActivity instanceof ZhiboUserIdActivity) {
                    // No detail is held yet, so there is no user id to load.
                    return;
                } else {
                    getChatroomInfoDetail(chatroomInfoDetail.getUserId());
                }
            } catch (Exception e1) {
                // This is the last host type tried; a cast failure here is not caught and ends
                // initData with the exception.
                chatroomInfoDetail = ((ZhiboPushActivity) mActivity).getChatroomInfoDetail();
                if (chatroomInfoDetail == null) {
                    // No detail is held yet, so there is no user id to load.
                    return;
                }
                if (chatroomInfoDetail != null) {
                    mTeacherTv.setText("分析师：" + chatroomInfoDetail.getAnalystName());
                    mContentTv.setText(chatroomInfoDetail.getAnalystIntro());
                } else {
                    getChatroomInfoDetail(chatroomInfoDetail.getUserId());
                }
            }
        }
    }


    //获取直播室内分析师详情
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>> getChatroomInfoDetailUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>>(getContext()) {
        // One callback instance serves every request. A null response shows the no-network toast
        // and an unsuccessful one shows the server message. A success with no parsed result
        // changes nothing.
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
        // Points the shared callback at the current host activity before each request.
        getChatroomInfoDetailUICallback.setContext(mActivity);
        ImManager.getInstance().getChatroomInfoDetail(mActivity, analystId, getChatroomInfoDetailUICallback);
    }

}
