/*
 * Shows one home-screen shortcut tile: an image, animated when its URL ends in .gif, and a title
 * taken from an OperationLocation. The click action depends on the type fixed at construction.
 * Types 0 and 2 branch on whether a session id exists, and 1 and 3 open the item's URL in a web
 * page activity. Type 2 requests a mall URL through one of two progress-dialog callbacks, which
 * open the returned address or show a toast.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.CommonInfoManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.model.OperationLocation;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.simulate.SimulateActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.DoubleClickUtils;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

public class OperateItemView extends LinearLayout {

    /**
     * Holds the same context passed to super, and is used for Glide and for starting activities.
     */
    private Context mContext;

    @InjectView(R.id.container)
    ViewGroup mContainer;

    @InjectView(R.id.operate_iv)
    ImageView mOperateIv;
    @InjectView(R.id.desc_tv)
    TextView mDescTv;
    /**
     * Selects the click action from 0, 1, 2 or 3; any other value makes a tap do nothing beyond
     * the earlier checks.
     */
    private int mType;

    /**
     * Field initializers run after the super call, so getContext() already works here. A null
     * response is shown as no network, a failed one shows the server's message, and a successful
     * one opens its data as a web page.
     */
    private final ProgressDlgUiCallback<GbResponse> getMallGoldUrlUICallBack = new ProgressDlgUiCallback<GbResponse>(getContext(), false) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    LogUtil.e("-------登录请求之后 ---------------" + gbResponse.getData());
                    GbankerWapActivity.startActivity(OperateItemView.this.getContext(), gbResponse.getData());
                } else {
                    ToastHelper.showToast(OperateItemView.this.getContext(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(OperateItemView.this.getContext(), R.string.no_network);
            }
        }
    };

    /**
     * Handles the response the same way as the logged-in callback; it is used when no session id
     * exists, and only the log text differs.
     */
    private final ProgressDlgUiCallback<GbResponse> notLoginGetMallGoldUrlUICallBack = new ProgressDlgUiCallback<GbResponse>(getContext(), false) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    LogUtil.e("-------未登录请求之后 ---------------" + gbResponse.getData());
                    GbankerWapActivity.startActivity(OperateItemView.this.getContext(), gbResponse.getData());
                } else {
                    ToastHelper.showToast(OperateItemView.this.getContext(), gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(OperateItemView.this.getContext(), R.string.no_network);
            }
        }
    };

    public OperateItemView(Context context, int type) {
        super(context);
        mType = type;

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Attaching to this view lets ButterKnife.inject(this) find the ids in this view's own
        // hierarchy.
        LayoutInflater.from(context).inflate(R.layout.operate_item_layout, this, true);

        ButterKnife.inject(this);

    }

    public void setData(final OperationLocation itemInfo) {

        // The extension check ignores case, so a URL ending in .GIF also loads as a GIF. Both
        // paths cache the original downloaded data on disk.
        if (itemInfo.getImageUrl().toLowerCase().endsWith(".gif")) {
            Glide.with(mContext).load(itemInfo.getImageUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mOperateIv);
        } else {
            Glide.with(mContext).load(itemInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mOperateIv);
        }

        mDescTv.setText(itemInfo.getTitle());
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that DoubleClickUtils reports as a repeat within 2000 ms is ignored, so a
                // second request or activity does not start.
                if (DoubleClickUtils.isFastDoubleClick(2000L)) {
                    return;
                }

                // An empty item URL disables every type, including 0 and 2, whose actions never
                // read it.
                if (TextUtils.isEmpty(itemInfo.getUrl())) {
                    return;
                }

                // With a session id, type 0 opens simulated trading; without one it opens the
                // login or register screen.
                if (mType == 0) {
                    //新手必看
                    if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {

                        SimulateActivity.startActivity(mContext);
                        GbankerStatistics.functionClick("首页", "icon位", "icon-1", "模拟交易");
                    } else {
                        GbankerStatistics.functionClick("首页", "icon位", "icon-1", "新手必看");
                        LoginOrRegisterActivity.startActivity(mContext);
                    }

                } else if (mType == 2) {//商城
                    GbankerStatistics.functionClick("首页", "icon位", "icon-3", "黄金商城");
                    if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                        // The context is set again right before each request, so the callback uses
                        // this view's current context.
                        notLoginGetMallGoldUrlUICallBack.setContext(getContext());
                        CommonInfoManager.getInstance().notLoginGetGoldMallUrl(getContext(), notLoginGetMallGoldUrlUICallBack);
                    } else {
                        getMallGoldUrlUICallBack.setContext(OperateItemView.this.getContext());
                        UserManager.getInstance().getGoldMallUrl(OperateItemView.this.getContext(), "", ShareHelper.getPhoneNum(), getMallGoldUrlUICallBack);
                    }
                } else if (mType == 1) {
                    //投资学院
                    GbankerStatistics.functionClick("首页", "icon位", "icon-2", "投资学院");
                    GbankerWapActivity.startActivity(mContext, itemInfo.getUrl());
                } else if (mType == 3) {
                    //关于我们
                    GbankerStatistics.functionClick("首页", "icon位", "icon-4", "关于我们");
                    GbankerWapActivity.startActivity(mContext, itemInfo.getUrl());
                }
            }
        });
    }

}
