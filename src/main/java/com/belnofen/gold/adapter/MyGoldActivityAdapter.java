/*
 * Lists gold-earning tasks: task name, reward weight in mg, description, an optional icon and an
 * action button whose style and click action depend on task status and type. Status 1 makes the
 * button active and routes clicks by type to sign-in, account opening, invitation or a
 * status-dependent page; status 2 shows it grayed out. Navigation needs ShareHelper's common
 * parameters and open account status.
 */
package com.belnofen.gold.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnofen.gold.R;
import com.belnofen.gold.event.SignInEvent;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.mygold.GoldTasksInfo;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.setting.MyGoldActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.ShareHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * "我的金子" 内，"赚金子活动"的adapter
 *
 */
public class MyGoldActivityAdapter extends BaseQuickAdapter<GoldTasksInfo, BaseViewHolder> {
    private MyGoldActivity activity;

    public MyGoldActivityAdapter(MyGoldActivity activity, int layoutResId, List<GoldTasksInfo> datas) {
        super(layoutResId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldTasksInfo item) {
        helper.setText(R.id.tv_taskName, item.getTaskName());
        helper.setText(R.id.tv_goldWeight, "+" + item.getGoldWeight() + "mg");
        helper.setText(R.id.tv_taskDesc, item.getTaskDesc());
        ImageView iconIv = helper.getView(R.id.iv_icon);

        // The icon is loaded only when a URL is present.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageUtils.showImage(activity, item.getIconUrl(), iconIv);
        }

        TextView mGoTv= helper.getView(R.id.tv_go);
        helper.setText(R.id.tv_go, item.getStatusStr());
        int status = item.getStatus();
        // The old listener is cleared first so a recycled row whose task is not status 1 does not
        // keep an earlier row's action.
        mGoTv.setOnClickListener(null);
        if (status == 1) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.light_red_stroke_big);
            helper.setTextColor(R.id.tv_go, activity.getResources().getColor(R.color.txt_red));
            // Type is captured as a final local for use inside the listener.
            final int type = item.getType();
            mGoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 1:
                            // Sign-in is handled by whoever subscribes to SignInEvent; clicks
                            // within 500 ms of the last are ignored.
                            if (!DoubleClickUtils.isFastDoubleClick(500)) {
                                EventBus.getDefault().post(new SignInEvent()); // Activity签到
                            }
                            break;

                        case 2:
                            GbankerWapActivity.startActivity(activity, ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());// H5开户
                            break;

                        case 3:
                            jiaoyiSwitchPage();
                            break;

                        case 4:
                            // Any exception while reading the invite URL falls back to the fixed
                            // share page.
                            try {
                                CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
                                GbankerWapActivity.startActivity(activity, commonParameterResult.getUserInviteUrl()); // 邀请好友
                            } catch (Exception e) {
                                GbankerWapActivity.startActivity(activity, "https://m.app.example/html/app/getnewuser/shareIndex.html"); // 邀请好友
                            }
                            break;

                        case 5:
                            // Types 3 and 5 share the same status-dependent routing.
                            jiaoyiSwitchPage();
                            break;

                        default:
                            break;
                    }
                }
            });
        } else if (status == 2) {
            helper.setTextColor(R.id.tv_go, activity.getResources().getColor(R.color.gray_A0));
            helper.setBackgroundRes(R.id.tv_go, R.drawable.gray_a0_stroke_big);
        }
    }

    /**
     * Routes by open account status: 1 or 9 open the H5 account-opening page, 2 or 3 start
     * MainActivity with "intent_key" set to 2, and any other status does nothing.
     */
    private void jiaoyiSwitchPage() {
        switch (ShareHelper.getOpenAccountStatus()){
            case 1:
            case 9:
                GbankerWapActivity.startActivity(activity, ShareHelper.getCommonParameter().getOpenAcccountIndexUrl());// H5开户
                break;
            case 2:
            case 3:
                Intent intent5 = new Intent(activity, MainActivity.class);
                intent5.putExtra("intent_key", 2);
                activity.startActivity(intent5);
                break;
            default:
                break;
        }
    }
}
