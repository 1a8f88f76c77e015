/*
 * Closing page of the intro, offering two exits. Tapping iv_guide_again sends users without a
 * session to login or registration, and sends everyone else to the simulation screen. Tapping
 * iv_real_trade opens MainActivity. Every exit except the login route also finishes the host
 * activity, which removes the intro from the back stack.
 */
package com.belnofen.gold.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.ui.base.BaseFragment;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.simulate.SimulateActivity;
import com.belnofen.gold.util.ShareHelper;

public class NewGuideLastFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_guide_last;
    }

    @Override
    public void getBundleData(Bundle args) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_guide_again, R.id.iv_real_trade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guide_again:
                // TextUtils.isEmpty treats a null session id the same as an empty one. On this
                // path the intro is not finished, so backing out of login returns to it.
                if (TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    LoginOrRegisterActivity.startActivity(mActivity);
                } else {
                    SimulateActivity.startActivity(mActivity);
                    mActivity.finish();
                }
                break;
            case R.id.iv_real_trade:
                Intent intent = new Intent(mActivity, MainActivity.class);
                // MainActivity receives the value 2 under the key intent_key.
                intent.putExtra("intent_key", 2);
                startActivity(intent);
                mActivity.finish();
                break;
        }
    }
}
