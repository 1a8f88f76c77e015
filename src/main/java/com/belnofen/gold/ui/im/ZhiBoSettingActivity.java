/*
 * A screen for setting a live room's title and daily time span for one user, then saving them
 * through ImManager.updateChatroomInfoQuery. startActivity passes the user id in the intent, and a
 * CustomTimePicker fills in the start and end times. The save click checks the input before
 * sending, and a successful reply closes the screen.
 */
package com.belnofen.gold.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.ImManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.datepicker.CustomTimePicker;

public class ZhiBoSettingActivity extends BaseActivity {

    @InjectView(R.id.zhi_bo_title_et)
    EditText mEtZhiBoTitle;
    @InjectView(R.id.setting_time_container)
    RelativeLayout mSettingTimeContainer;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.tv_set_time)
    TextView mTvSetTime;
    /**
     * Read from the intent in getBundleData and sent with the save request.
     */
    private String userId;

    CustomTimePicker mCustomTimePicker;

    /**
     * Both stay null until the picker's handler runs, and the save check reads them.
     */
    String mStartTime;
    String mEndTime;

    /**
     * Writes the id under the same key that getBundleData reads back.
     */
    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, ZhiBoSettingActivity.class);
        intent.putExtra("intent_key", userId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getString("intent_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhi_bo_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The picker opens at 08:00 to 09:00, but the fields and label are set only once the
        // handler runs, for example showing 08:00-09:00.
        mCustomTimePicker = new CustomTimePicker(this,"08:00","09:00", new CustomTimePicker.ResultHandler() {
            @Override
            public void handle(String startHour, String endHour) {
                mStartTime = startHour;
                mEndTime = endHour;
                mTvSetTime.setText(mStartTime + "-" + mEndTime);
            }
        });
    }

    @OnClick({R.id.setting_time_container, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_time_container:
                mCustomTimePicker.show();
                break;
            case R.id.tv_save:
                // The title is checked before the time, so an empty title is the one reported
                // first.
                if (TextUtils.isEmpty(mEtZhiBoTitle.getText())) {
                    ToastHelper.showToast(ZhiBoSettingActivity.this, "标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime)) {
                    ToastHelper.showToast(ZhiBoSettingActivity.this, "直播时间未设置");
                    return;
                }
                // The reply is handled by the callback below; the screen stays open until that
                // callback reports success.
                ImManager.getInstance().updateChatroomInfoQuery(ZhiBoSettingActivity.this, mStartTime, mEndTime,
                        mEtZhiBoTitle.getText().toString(), userId, updateChatroomInfoQueryUICallback);
                break;
        }
    }

    /**
     * Success and server failure both toast the server's message, but only success finishes the
     * activity; a null reply shows the no-network text.
     */
    private final ProgressDlgUiCallback<GbResponse> updateChatroomInfoQueryUICallback
            = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ToastHelper.showToast(ZhiBoSettingActivity.this, gbResponse.getMsg());
                    finish();
                } else {
                    ToastHelper.showToast(ZhiBoSettingActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(ZhiBoSettingActivity.this, R.string.no_network);
            }
        }
    };
}
