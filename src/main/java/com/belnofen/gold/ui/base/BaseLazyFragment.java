/*
 * Delays a fragment's initData until the fragment is first actually visible, which suits ViewPager
 * pages and fragments switched with hide and show. The three lifecycle entry points all call
 * lazyLoad, which loads at most once per created view.
 */
package com.belnofen.gold.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类（懒加载）
 * The view is built as in BaseFragment (layout, arguments, initView), but initData only runs once
 * the fragment is first seen: when its view exists, it is not hidden and its user-visible hint
 * is set (a ViewPager sets that hint on the current page only). A new view loads again.
 */
public abstract class BaseLazyFragment extends Fragment implements BaseView {
    protected Activity mActivity;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        // The cast means the host context must be an Activity.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, rootView);
        if (getArguments() != null) {
            getBundleData(getArguments());
        }
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Reset for each new view, so a recreated view loads its data again.
        isDataLoaded = false;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; lazyLoad then does nothing, and onViewCreated
        // loads the data later.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            // Set before initData, so a call that re-enters from initData cannot load twice.
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops lazyLoad from running initData while there is no view; isDataLoaded is reset in
        // onViewCreated.
        isViewCreated = false;
        super.onDestroyView();
    }
}
