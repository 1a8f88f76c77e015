/*
 * Lists live sessions and opens one when a row is tapped. convert fills the banner, status and
 * type badges, title, time range and speaker. The row click first logs a statistics event. A
 * logged-in user is then signed in to the chat client through loginHX, and on success the session
 * screen opens; a user with no session ID is sent to the login screen. showProgressDlg and
 * closeProgressDlg keep at most one progress dialog in mProgressDlg around the login call.
 */
package com.belnofen.gold.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.model.im.ZhiBoListItemInfo;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.ui.im.ZhiboActivity2;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

import java.util.List;

public class ZhiBoLiListAdapter extends BaseQuickAdapter<ZhiBoListItemInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds the single dialog that is showing, or null.
     */
    private ProgressDlgViewNew mProgressDlg;

    public ZhiBoLiListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ZhiBoListItemInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ZhiBoListItemInfo itemInfo) {

        ImageView bannerIv = holder.getView(R.id.banner_iv);
        // When the image URL is empty, or while the image loads, the default background is shown.
        if (!TextUtils.isEmpty(itemInfo.getImageUrl())) {
            ImageUtils.showImage(mContext, itemInfo.getImageUrl(), bannerIv, R.drawable.im_default_bg);
        } else {
            holder.setImageResource(R.id.banner_iv, R.drawable.im_default_bg);
        }

        // Status "1" means live: the status badge is red and the type badge is visible. Status "2"
        // means not live: the status badge is gray and the type badge is hidden. An empty or
        // unknown status changes nothing.
        if (!TextUtils.isEmpty(itemInfo.getStatus())) {
            if ("1".equals(itemInfo.getStatus())) {
                holder.setText(R.id.status_tv, "直播中");
                holder.setBackgroundRes(R.id.status_tv, R.drawable.zhibo_red_round_bg);
                holder.setVisible(R.id.type_tv, true);
                // Type "1" shows "文字" in green and "2" shows "视频" in red. Any other type keeps the
                // badge visible with its old text.
                if (!TextUtils.isEmpty(itemInfo.getType())) {
                    if ("1".equals(itemInfo.getType())) {
                        holder.setVisible(R.id.type_tv, true);
                        holder.setText(R.id.type_tv, "文字");
                        holder.setTextColor(R.id.type_tv, mContext.getResources().getColor(R.color.zhibo_green));
                        holder.setBackgroundRes(R.id.type_tv, R.drawable.live_txt_round_bg);

                    } else if ("2".equals(itemInfo.getType())) {
                        holder.setVisible(R.id.type_tv, true);
                        holder.setText(R.id.type_tv, "视频");
                        holder.setTextColor(R.id.type_tv, mContext.getResources().getColor(R.color.priceRed));
                        holder.setBackgroundRes(R.id.type_tv, R.drawable.live_video_round_bg);
                    }
                }
            } else if ("2".equals(itemInfo.getStatus())) {
                holder.setText(R.id.status_tv, "未直播");
                holder.setBackgroundRes(R.id.status_tv, R.drawable.zhibo_gray_round_bg);
                holder.setVisible(R.id.type_tv, false);
            }
        }

        // The title, time and speaker are written only when present. Missing values leave the
        // recycled text.
        if (!TextUtils.isEmpty(itemInfo.getTheme())) {
            holder.setText(R.id.title_tv, itemInfo.getTheme());
        }

        if(!TextUtils.isEmpty(itemInfo.getStartTime()) && !TextUtils.isEmpty(itemInfo.getEndTime())){
            // Start and end times are joined with "-". For example, "10:00" and "11:00" show as
            // "直播时间：10:00-11:00".
            holder.setText(R.id.time_tv, "直播时间：" + itemInfo.getStartTime() + "-" + itemInfo.getEndTime());
        }

        if(!TextUtils.isEmpty(itemInfo.getAnalystName())){
            holder.setText(R.id.teacher_tv, "主讲老师：" + itemInfo.getAnalystName());
        }

        // The statistics label uses a one-based position, so the first row logs "直播-1".
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计功能埋点
                GbankerStatistics.functionClick("直播","直播","直播-"+(holder.getAdapterPosition()+1),itemInfo.getAnalystName());
                //已登录
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    // A session without stored user info does nothing.
                    UserInfo userInfo = ShareHelper.getUserInfo();
                    if (userInfo != null) {
                        loginHX(userInfo.getUserId(), userInfo.getEasemobUserPwd(), itemInfo);
                    }
                }else {
                    //未登录
                    LoginOrRegisterActivity.startActivity(mContext);
                }
            }
        });

    }

    /**
     * Signs in to the chat client with the user's ID and chat password. On success it loads groups
     * and conversations, then opens the session if the item has a chat room ID. On failure it
     * closes the dialog and shows the error message as a toast.
     */
    private void loginHX(String currentUsername, String currentPassword, final ZhiBoListItemInfo itemInfo) {
        // The dialog stays up until the callback calls closeProgressDlg on success or error.
        // onProgress does not close it.
        showProgressDlg();
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                closeProgressDlg();
                Log.d(TAG, "hx login: onSuccess");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // Without a chat room ID, the login still succeeds but no screen opens.
                if(!TextUtils.isEmpty(itemInfo.getEasemobChatroomId())){
                    // Resets the shared click state to false and position 0 before the session
                    // screen starts.
                    ShareHelper.setMulvClick(false);
                    ShareHelper.setMulvClickPosition(0);
                    ZhiboActivity2.startActivity(mContext, itemInfo);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "hx login: onProgress");
            }

            @Override
            public void onError(int code, String message) {
                closeProgressDlg();
                Log.d(TAG, "hx login: onError: " + code + ";message" + message);
                ToastHelper.showToast(mContext, message);
            }

        });
    }

    /**
     * Any existing dialog is closed first, so repeated taps do not stack dialogs.
     */
    public void showProgressDlg() {
        closeProgressDlg();
        mProgressDlg = new ProgressDlgViewNew(mContext);
        mProgressDlg.show();
    }

    /**
     * Clears the field after closing, so a second call does nothing.
     */
    public void closeProgressDlg() {
        if (mProgressDlg != null) {
            mProgressDlg.close();
            mProgressDlg = null;
        }
    }

}
