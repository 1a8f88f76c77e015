/*
 * Shows the news screen as two swipeable pages, a 7x24 headlines page and a calendar page, under a
 * tab strip with an avatar button. initView builds the page list and pager adapter first, then the
 * tab indicator, which reads that list for its tab count. It then binds indicator and pager so
 * swipes and tab taps stay in step. While started, the fragment listens on the default EventBus
 * for tab-switch events. Each time it becomes visible, it redraws the avatar from the stored
 * session.
 */
package com.belnofen.gold.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.adapter.TabAndVPAdapter;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.event.SwitchNewsTabEvent;
import com.belnofen.gold.ui.base.BaseFragmentNew;
import com.belnofen.gold.ui.setting.MeActivity;
import com.belnofen.gold.util.Dp2PxHelper;
import com.belnofen.gold.util.ImageUtils;
import com.belnofen.gold.util.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯页面
 */
public class NewsFragment extends BaseFragmentNew {

    /**
     * These three fields are filled from the layout by NewsFragment$$ViewInjector. They stay null
     * until injection and are set back to null by its reset.
     */
    @InjectView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @InjectView(R.id.me_iv)
    ImageView mIvMe;

    /**
     * Tab labels by page index. The order must match list_fragment, because tab i shows titles[i]
     * while page i is list_fragment.get(i).
     */
    private String[] titles = {"7x24要闻", "日历"};

    /**
     * Pages of the pager. This list is also the tab count source for the indicator adapter.
     */
    private List<Fragment> list_fragment = new ArrayList<>();

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_main_news;
    }

    @Override
    public void initData(Bundle arguments) {

    }

    @Override
    public void initView(View layout_root) {
        // initTabHost must run first, because the indicator's getCount reads list_fragment, which
        // initTabHost fills.
        initTabHost();
        initIndicator();
    }


    /**
     * A non-empty session id counts as logged in. The avatar then loads the stored photo URL with
     * a fallback drawable, or uses a default drawable when there is no URL. With no session it
     * shows the not-logged-in drawable.
     */
    private void initToolbar() {
        if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {//已登录
            if (TextUtils.isEmpty(ShareHelper.getPhotoHeadUrl())) {
                mIvMe.setImageResource(R.drawable.login_default_home);
            } else {
                ImageUtils.showImage(mActivity, ShareHelper.getPhotoHeadUrl(), mIvMe,
                        R.drawable.login_default_image);
            }
        } else {//未登录
            mIvMe.setImageResource(R.drawable.not_login_home);
        }
    }


    private void initTabHost() {
        //----tabhost
        list_fragment.clear();
        // The list is cleared just above, so a repeated call still yields exactly two pages at
        // indexes 0 and 1, matching titles.
        list_fragment.add(Fragment.instantiate(mActivity, YaoWenFragment.class.getName()));
        list_fragment.add(Fragment.instantiate(mActivity, RiLiFragment.class.getName()));

        //viewpager部分
        TabAndVPAdapter adapter = new TabAndVPAdapter(getChildFragmentManager(), list_fragment, Arrays.asList(titles));
        // The adapter pairs list_fragment with titles and uses the child fragment manager, so the
        // pages are nested in this fragment.
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sends a statistics event naming the selected tab. Any position other than 0 or 1
                // sends nothing.
                switch (position) {
                    case 0:
                        //统计
                        GbankerStatistics.tabClick("资讯", "7x24要闻");
                        break;
                    case 1:
                        GbankerStatistics.tabClick("资讯", "日历");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initIndicator() {

        // Adds 10dp of padding on each side of the tab row.
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setRightPadding(Dp2PxHelper.dip2px(mActivity, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows list_fragment. titles must have at least as many entries, or
                // titles[index] below throws ArrayIndexOutOfBoundsException.
                return list_fragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title fades between the gray normal color and the black
                // selected color as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.txt_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.txt_black));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each listener keeps its own tab position. Tapping tab
                        // 1 selects page 1, and the bound indicator follows.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 16dp width set below rather than
                // at the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(Dp2PxHelper.dip2px(mActivity, 2));
                linePagerIndicator.setLineWidth(Dp2PxHelper.dip2px(mActivity, 16));
                linePagerIndicator.setColors(getResources().getColor(R.color.txt_red));
                return linePagerIndicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, so the underline and title colors
        // track swipes as well as taps.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop. Tab-switch events posted
        // while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so it may change mViewPager directly. Index 0 or 1 selects
     * that page; any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNewsTabEvent event) {
        int index = event.getIndex();
        switch (index) {
            case 0:
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                mViewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * The injector routes avatar taps here with the tapped view. Only the avatar id is handled.
     */
    @OnClick({R.id.me_iv})
    public void click(View view) {
        switch (view.getId()) {
            //我的（设置）页面
            case R.id.me_iv:
                MeActivity.startActivity(mActivity);
                break;
        }
    }


    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Runs on every change to visible, so a login or logout made on another screen shows when
        // the user comes back. Becoming hidden does nothing.
        if (isVisibleToUser) {
            initToolbar();
        }
    }
}
