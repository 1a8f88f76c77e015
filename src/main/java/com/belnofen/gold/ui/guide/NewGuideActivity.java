/*
 * Runs a swipeable intro made of ten image pages followed by a closing page. initView builds one
 * NewGuideFragment per entry of guideImgs and passes the drawable id in its arguments. It then
 * appends a NewGuideLastFragment and hands the list to NewGuideAdapter on the ViewPager. A tap on
 * an image page arrives as a NewGuideEvent through EventBus and moves the pager forward one page.
 * The activity listens for these events only between onStart and onStop.
 */
package com.belnofen.gold.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.NewGuideAdapter;
import com.belnofen.gold.event.NewGuideEvent;
import com.belnofen.gold.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGuideActivity extends BaseActivity {

    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    private NewGuideAdapter adapter;
    private NewGuideFragment newGuideFragment;
    private NewGuideLastFragment newGuideLastFragment;
    /**
     * Drawable ids, one per image page, in page order. Their count sets the index of the closing
     * page.
     */
    private int[] guideImgs = {
            R.drawable.new_guide_1,
            R.drawable.new_guide_2,
            R.drawable.new_guide_3,
            R.drawable.new_guide_4,
            R.drawable.new_guide_5,
            R.drawable.new_guide_6,
            R.drawable.new_guide_7,
            R.drawable.new_guide_8,
            R.drawable.new_guide_9,
            R.drawable.new_guide_10};
    private List<Fragment> fragmentList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pages 0 to 9 are the images, so the closing fragment added after the loop lands at index
        // 10.
        for (int i = 0, j = guideImgs.length; i < j; i++) {
            newGuideFragment = new NewGuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(NewGuideFragment.TAG, guideImgs[i]);
            newGuideFragment.setArguments(bundle);
            fragmentList.add(newGuideFragment);
        }
        newGuideLastFragment = new NewGuideLastFragment();
        fragmentList.add(newGuideLastFragment);
        adapter = new NewGuideAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread because the handler changes the ViewPager, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchNextPage(NewGuideEvent newGuideEvent) {
        int currentPageNum = viewpager.getCurrentItem();
        // Advances one page unless the pager is already on index 10, the NewGuideLastFragment. For
        // example, from 9 the pager moves to 10, and from 10 nothing happens. The bound 10 equals
        // guideImgs.length, so it has to follow the image count.
        if (currentPageNum < 10) {
            viewpager.setCurrentItem(++currentPageNum);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop. Events posted while the
        // activity is stopped therefore do not reach it, and each start registers it once.
        EventBus.getDefault().register(this);//注册
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//反注册
    }
}
