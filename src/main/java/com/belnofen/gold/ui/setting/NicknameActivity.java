/*
 * Lets the user change their nickname: the input starts with the stored nickname, and save trims
 * it, rejects an empty value and sends it with the stored phone number. The response callback
 * shows the server message and, on success, stores the new nickname locally and closes the screen.
 */
package com.belnofen.gold.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.CleanableEditText;

public class NicknameActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NicknameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Pre-fills the field so saving without edits resubmits the current nickname.
        mNicknameEt.setText(ShareHelper.getNickName());
    }

    @OnClick({R.id.back_icon, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.tv_save:
                modifyNickName();
                break;
            default:
                break;
        }
    }

    public void modifyNickName() {
        // Trimming first means a value of only spaces counts as empty and is rejected before any
        // request.
        nickName = mNicknameEt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastHelper.showToast(this, "请输入昵称");
        } else {
            UserManager.getInstance().modifyNickName(
                    NicknameActivity.this, ShareHelper.getPhoneNum(), nickName, modifyNickNameUICallBack);
        }
    }

    @InjectView(R.id.et_nickname)
    CleanableEditText mNicknameEt;
    /**
     * Holds the exact value sent, so the callback saves what the server accepted even if the field
     * was edited while waiting.
     */
    private String nickName;

    /**
     * The server message is shown on success and on failure alike; only success saves the nickname
     * and closes. A null response shows the no-network text instead.
     */
    private final ProgressDlgUiCallback modifyNickNameUICallBack = new ProgressDlgUiCallback<GbResponse>(this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                ToastHelper.showToast(NicknameActivity.this, gbResponse.getMsg());
                if (gbResponse.isSucc()) {
                    ShareHelper.setNickName(nickName);
                    finish();
                }
            } else {
                ToastHelper.showToast(NicknameActivity.this,R.string.no_network);
            }
        }
    };
}
