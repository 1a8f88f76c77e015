/*
 * Home-page card for a live session: shows its theme, two remark lines, and either a watch-live
 * control (status 1) or a replay button. Tapping either control sends a user with no session to
 * the login screen. Otherwise it requests the chatroom detail through ImManager. The result
 * callback logs the user into the Hyphenate chat client with their stored Easemob credentials and,
 * on success, opens ZhiboActivity2 with the detail copied into a ZhiBoListItemInfo. A progress
 * dialog owned by this view covers the chat login and is closed on success or error.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.model.HomeLiveItem;
import com.belnofen.gold.model.im.ChatroomInfoDetailInfo;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

public class HomeLiveView extends LinearLayout {
    protected static final String TAG = HomeLiveView.class.getSimpleName();
    private TextView liveSetTv;
    private TextView liveTitleTv;
    private TextView tradeTimeTv;
    private LinearLayout watchLiveLayout;
    private TextView watchLiveTv;
    private TextView watchVideoTv;
    /**
     * At most one dialog is held at a time: showProgressDlg closes the previous one first, and
     * closeProgressDlg nulls the reference.
     */
    private ProgressDlgViewNew mProgressDlg;
    private View liveTitleView;

    public HomeLiveView(Context context) {
        super(context);
        initView();
    }

    public HomeLiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout with this view as parent; every constructor calls it, so the cached
     * views exist before setData is called.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.fragment_home_live, this);

        liveSetTv = (TextView) view.findViewById(R.id.tv_live_set);
        liveTitleTv = (TextView) view.findViewById(R.id.tv_live_title);
        liveTitleView = view.findViewById(R.id.view_live_title);
        watchLiveLayout = (LinearLayout) view.findViewById(R.id.ll_watch_live);
        watchLiveTv = (TextView) view.findViewById(R.id.tv_watch_live);
        watchVideoTv = (TextView) view.findViewById(R.id.tv_watch_video);
        tradeTimeTv = (TextView) view.findViewById(R.id.tv_trade_time);
    }

    /**
     * One callback instance serves both click handlers and every request. Field initializers run
     * after the super constructor, so getContext is already set here, and the click handlers
     * refresh the context before each request.
     */
    private final ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>> getChatroomInfoDetailUICallback = new ProgressDlgUiCallback<GbResponse<ChatroomInfoDetailInfo>>(getContext()) {
        @Override
        protected void processResult(GbResponse<ChatroomInfoDetailInfo> gbResponse) {
            // A null response is reported as no network and a failed one shows the server message;
            // only a successful response goes on to the chat login.
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ChatroomInfoDetailInfo info = gbResponse.getParsedResult();
                    //进行环信登录
                    if (info != null) {
                        GbankerStatistics.functionClick("首页", "直播", "正在直播-1", info.getAnalystName());
                    }
                    UserInfo userInfo = ShareHelper.getUserInfo();
                    // Both the chatroom detail and the stored user info are required; if either is
                    // missing, nothing further happens and no dialog is shown.
                    if (info != null && userInfo != null) {
                        loginHX(userInfo.getUserId(), userInfo.getEasemobUserPwd(), info);
                    }
                } else {
                    ToastHelper.showToast(HomeLiveView.this.getContext(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(HomeLiveView.this.getContext(), R.string.no_network);
            }
        }
    };
    private void loginHX(String currentUsername, String currentPassword, final ChatroomInfoDetailInfo itemInfo) {
        // The dialog is shown before the asynchronous login and closed in onSuccess and onError;
        // onProgress leaves it open.
        showProgressDlg();
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                closeProgressDlg();
                Log.d(TAG, "hx login: onSuccess");
                // Groups and conversations are loaded into the chat client after a successful
                // login and before the live room is opened.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                //进入直播
                ZhiBoListItemInfo info = new ZhiBoListItemInfo();
                info.setChatroomId(itemInfo.getChatroomId());
                info.setUserId(itemInfo.getUserId());
                info.setTheme(itemInfo.getTheme());
                info.setAnalystName(itemInfo.getAnalystName());
                info.setEasemobChatroomId(itemInfo.getEasemobChatroomId());
                info.setImageUrl(itemInfo.getImageUrl());
                info.setEasemobLiveId(itemInfo.getEasemobLiveId());
                info.setType(itemInfo.getType());
                info.setVideoPushUrl(itemInfo.getVideoPushUrl());
                info.setStatus(itemInfo.getStatus());
                info.setStatusDesc(itemInfo.getStatusDesc());
                ZhiboActivity2.startActivity(getContext(), info);
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "hx login: onProgress");

            }

            @Override
            public void onError(int code, String message) {
                closeProgressDlg();
                Log.d(TAG, "hx login: onError: " + code + ";message" + message);
                // The chat client's error message is shown to the user as is.
                ToastHelper.showToast(getContext(), message);
            }
        });
    }

    public void setData(final HomeLiveItem homeLiveItem) {
        liveTitleTv.setText(homeLiveItem.getTheme());
        liveSetTv.setText(homeLiveItem.getRemark1());
        tradeTimeTv.setText(homeLiveItem.getRemark2());
        //如果正在直播就显示图片，否则不显示图片并显示回看按钮
        if (homeLiveItem.getStatus() == 1) {
            watchVideoTv.setVisibility(View.GONE);
            watchLiveLayout.setVisibility(View.VISIBLE);
        } else {
            watchVideoTv.setVisibility(View.VISIBLE);
            watchLiveLayout.setVisibility(View.GONE);
        }
        watchLiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    Intent intent = new Intent(getContext(), LoginOrRegisterActivity.class);
                    intent.putExtra("LoginOrRegisterActivity", true);
                    // NEW_TASK lets the login screen start even when the view's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // The chatroom is looked up by the item's user ID; the result arrives in the
                    // shared callback above.
                    getChatroomInfoDetailUICallback.setContext(getContext());
                    ImManager.getInstance().getChatroomInfoDetail(getContext(), homeLiveItem.getUserId(), getChatroomInfoDetailUICallback);
                }
            }
        });
        // The replay button runs the same login check and chatroom request as the live entry.
        watchVideoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    Intent intent = new Intent(getContext(), LoginOrRegisterActivity.class);
                    intent.putExtra("LoginOrRegisterActivity", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    getChatroomInfoDetailUICallback.setContext(getContext());
                    ImManager.getInstance().getChatroomInfoDetail(getContext(), homeLiveItem.getUserId(), getChatroomInfoDetailUICallback);
                }
            }
        });
    }

    //显示登录进度条
    public void showProgressDlg() {
        closeProgressDlg();
        mProgressDlg = new ProgressDlgViewNew(getContext());
        mProgressDlg.show();
    }

    //关闭登录进度条
    public void closeProgressDlg() {
        if (mProgressDlg != null) {
            mProgressDlg.close();
            mProgressDlg = null;
        }
    }
}
