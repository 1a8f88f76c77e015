/*
 * Shows the about screen, with three controls. One row shows the app version read from the package
 * info. A customer service row offers to dial the number stored in ShareHelper through a
 * confirmation dialog. A back icon closes the screen. The rows used by initData and initView are
 * the fields the injector fills, so they must be bound before either runs.
 */
package com.belnofen.gold.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.requests.BaseRequest;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.CommonItemView;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

import java.util.HashMap;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.version_container)
    CommonItemView mVersionContainer;
    @InjectView(R.id.service_phone_container)
    CommonItemView mServicePhoneContainer;
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;

    private BaseRequest mUserCenterCheckVersionUpdatedRequest;

    /**
     * Activity跳转
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        // The shown text is "v" followed by versionName, so a versionName of 2.1.0 appears as
        // v2.1.0.
        PackageInfo mPackageInfo = CommonUtils.getPackageInfo(this);
        String versionName = mPackageInfo.versionName;
        mVersionContainer.setContent("v" + versionName);
    }

    @Override
    public void initView() {
        mServicePhoneContainer.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                final CommonParameterResult result = ShareHelper.getCommonParameter();
                // The dialog opens only when common parameters exist and hold a non-empty service
                // number; otherwise the tap does nothing.
                if (result != null && !TextUtils.isEmpty(result.getServiceTel())) {
                    new SimpleNormalAlertDialog(AboutActivity.this, "拨打客服电话：" + result.getServiceTel(), "提示", "呼叫", "取消")
                            .setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
                                @Override
                                public void dialogPositiveListener(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The number is read again when the user confirms instead of
                                    // reusing the earlier value, so the call uses whatever
                                    // ShareHelper holds at that moment and is skipped if it has
                                    // become empty.
                                    CommonParameterResult result = ShareHelper.getCommonParameter();
                                    if (result != null && !TextUtils.isEmpty(result.getServiceTel())) {
                                        CommonUtils.callPhone(AboutActivity.this, result.getServiceTel());
                                    }
                                }
                            }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
                        @Override
                        public void dialogNegativeListener(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).showDialog();
                }
            }
        });
        // Tapping the version row runs checkVersionUpdated.
        mVersionContainer.setOnItemClickListener(new CommonItemView.OnItemClickListener() {
            @Override
            public void itemClick() {
                checkVersionUpdated();
            }
        });
    }

    @OnClick(R.id.back_icon)
    public void click(View view) {
        // Only the back icon is wired to this handler by the injector, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.back_icon: //返回键
                finish();
                break;
        }
    }

    private void checkVersionUpdated() {
        // Prepares request arguments with platform and oper_flag both set to 1.
        HashMap<String, String> arg = new HashMap<String, String>();
        arg.put("platform", "1");
        arg.put("oper_flag", "1");
    }
}
