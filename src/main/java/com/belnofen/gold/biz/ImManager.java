/*
 * Wraps six live-room requests as jobs: list, room detail, room edit, a click by a user, live data
 * and room info. Each public method captures its arguments in an IBizCallback whose
 * onBusinessLogicAsync builds one query and calls makeRequest with the captured context. The
 * callback and the caller's IUiCallback go to ConcurrentManager.submitJob, and the resulting IJob
 * is returned. The class keeps no fields, so the methods share no state and impose no call order.
 * Two similarly named methods, getChatroomInfoDetail and getChatroomInfo, use different query
 * classes and payload types.
 */
package com.belnofen.gold.biz;

import android.content.Context;

import com.belnofen.gold.model.im.ChatroomInfoDetail;
import com.belnofen.gold.model.im.ChatroomInfoDetailInfo;
import com.belnofen.gold.model.im.MulvInfo;
import com.belnofen.gold.model.im.ZhiBoListResult;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IBizCallback;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IJob;
import com.belnofen.gold.network.http.concurrent.ConcurrentManager.IUiCallback;
import com.belnofen.gold.network.queryer.im.ChatroomClickQuery;
import com.belnofen.gold.network.queryer.im.GetChatroomInfoDetailQuery;
import com.belnofen.gold.network.queryer.im.GetChatroomInfoListQuery;
import com.belnofen.gold.network.queryer.im.GetChatroomInfoQuery;
import com.belnofen.gold.network.queryer.im.MulvInfoQuery;
import com.belnofen.gold.network.queryer.im.UpdateChatroomInfoQuery;

import static com.belnofen.gold.network.http.concurrent.ConcurrentManager.submitJob;

public class ImManager {
    /**
     * singleton.
     */
    public static ImManager getInstance() {
        // InstanceHolder is initialized on the first call only, and the JVM guarantees that
        // initialization runs once. Every call therefore returns the same instance.
        return InstanceHolder.sInstance;
    }

    /**
     * singleton.
     */
    private static class InstanceHolder {
        public static final ImManager sInstance = new ImManager();
    }

    /**
     * singleton.
     */
    private ImManager() {}

    /**
     * 获取直播列表
     */
    public IJob getChatroomInfoList(final Context context,
                                              final int start,
                                              IUiCallback<GbResponse<ZhiBoListResult>> uiCallback) {

        // start is forwarded unchanged beside the constant 20, so start = 20 builds
        // GetChatroomInfoListQuery(20, 20).
        IBizCallback<GbResponse<ZhiBoListResult>> bizConcurrentCallback =
                new IBizCallback<GbResponse<ZhiBoListResult>>() {
                    // Neither job nor params is read; the query uses only the captured start and
                    // context.
                    @Override
                    public GbResponse<ZhiBoListResult> onBusinessLogicAsync(IJob job, Object... params) {
                        GetChatroomInfoListQuery queryer =
                                new GetChatroomInfoListQuery
                                        (start, 20);
                        GbResponse<ZhiBoListResult> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 获取直播间信息
     */
    public IJob getChatroomInfoDetail(final Context context,
                                                final String userId,
                                                IUiCallback<GbResponse<ChatroomInfoDetailInfo>> uiCallback) {

        // This call uses GetChatroomInfoDetailQuery and yields ChatroomInfoDetailInfo.
        // getChatroomInfo below takes the same userId but uses GetChatroomInfoQuery and yields
        // ChatroomInfoDetail, so picking the wrong one changes the payload type.
        IBizCallback<GbResponse<ChatroomInfoDetailInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<ChatroomInfoDetailInfo>>() {
                    @Override
                    public GbResponse<ChatroomInfoDetailInfo> onBusinessLogicAsync(IJob job, Object... params) {
                        GetChatroomInfoDetailQuery queryer =
                                new GetChatroomInfoDetailQuery
                                        (userId);
                        GbResponse<ChatroomInfoDetailInfo> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 直播间编辑保存
     */
    public IJob updateChatroomInfoQuery(final Context context,
                                              final String startTime,
                                              final String endTime,
                                              final String theme,
                                              final String userId,
                                              IUiCallback<GbResponse> uiCallback) {

        // The callback is typed GbResponse<GbResponse> while uiCallback is raw GbResponse. The
        // generic argument therefore carries no usable payload type to the receiver.
        IBizCallback<GbResponse<GbResponse>> bizConcurrentCallback =
                new IBizCallback<GbResponse<GbResponse>>() {
                    @Override
                    public GbResponse<GbResponse> onBusinessLogicAsync(IJob job, Object... params) {
                        // startTime, endTime, theme and userId are forwarded in this order. All
                        // are Strings, so a transposed argument compiles, and nothing here
                        // compares startTime with endTime or parses either.
                        UpdateChatroomInfoQuery queryer =
                                new UpdateChatroomInfoQuery
                                        (startTime, endTime, theme, userId);
                        GbResponse<GbResponse> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 当前用户点赞
     */
    public IJob chatroomClick(final Context context,
                                              final String chatroomId,
                                              final String telephone,
                                              IUiCallback<GbResponse> uiCallback) {

        IBizCallback<GbResponse> bizConcurrentCallback =
                new IBizCallback<GbResponse>() {
                    @Override
                    public GbResponse onBusinessLogicAsync(IJob job, Object... params) {
                        // chatroomId and telephone are captured unchanged; no user identity is
                        // looked up here, so the caller must supply the telephone.
                        ChatroomClickQuery queryer =
                                new ChatroomClickQuery
                                        (chatroomId, telephone);
                        GbResponse<GbResponse> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }



    /**
     * 获取直播信息
     * MulvInfoQuery
     */
    public IJob getLiveMulv(final Context context,
                                    final String userId,
                                    final int start,
                                    IUiCallback<GbResponse<MulvInfo>> uiCallback) {

        IBizCallback<GbResponse<MulvInfo>> bizConcurrentCallback =
                new IBizCallback<GbResponse<MulvInfo>>() {
                    // The method returns raw GbResponse although the callback is typed
                    // GbResponse<MulvInfo>. Java accepts this override only through an unchecked
                    // conversion.
                    @Override
                    public GbResponse onBusinessLogicAsync(IJob job, Object... params) {
                        // userId and start pass through and 20 is fixed, so getLiveMulv(ctx, id,
                        // 40, cb) builds MulvInfoQuery(id, 40, 20).
                        MulvInfoQuery queryer =
                                new MulvInfoQuery
                                        (userId, start, 20);
                        GbResponse<MulvInfo> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        return submitJob(bizConcurrentCallback, uiCallback);
    }


    /**
     * 直播间详情
     * GetChatroomInfoQuery
     */
    public IJob getChatroomInfo(final Context context,
                                final String userId,
                                IUiCallback<GbResponse<ChatroomInfoDetail>> uiCallback) {

        // This call is keyed only by userId, like getChatroomInfoDetail, but it uses
        // GetChatroomInfoQuery and the ChatroomInfoDetail payload.
        IBizCallback<GbResponse<ChatroomInfoDetail>> bizConcurrentCallback =
                new IBizCallback<GbResponse<ChatroomInfoDetail>>() {
                    @Override
                    public GbResponse<ChatroomInfoDetail> onBusinessLogicAsync(IJob job, Object... params) {
                        GetChatroomInfoQuery queryer =
                                new GetChatroomInfoQuery
                                        (userId);
                        GbResponse<ChatroomInfoDetail> response = queryer.makeRequest(context);
                        return response;
                    }
                };
        // The caller gets only the IJob; the query result is the callback's return value.
        return submitJob(bizConcurrentCallback, uiCallback);
    }

}
