/*
 * Shows one intro image and reports taps on it. The host supplies the drawable id under the key
 * TAG, and getBundleData paints it as the image's background. A click posts a NewGuideEvent, which
 * NewGuideActivity turns into a move to the next page.
 */
package com.belnofen.gold.ui.guide;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.event.NewGuideEvent;
import com.belnofen.gold.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class NewGuideFragment extends BaseFragment {
    public static final String TAG = "NewGuideFragment";

    @InjectView(R.id.iv_guide)
    ImageView guideIv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_guide;
    }

    @Override
    public void getBundleData(Bundle args) {
        // Reads the id stored by NewGuideActivity.initView. A missing key yields 0, which removes
        // the background.
        guideIv.setBackgroundResource(args.getInt(TAG));
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_guide)
    public void onViewClicked() {
        EventBus.getDefault().post(new NewGuideEvent());//发布
    }
}
