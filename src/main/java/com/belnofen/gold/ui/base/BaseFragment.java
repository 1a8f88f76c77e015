/*
 * Base fragment that drives the BaseView contract. onCreateView inflates getLayoutId, injects the
 * views, passes the arguments to getBundleData when there are any, then runs initView and
 * initData. It also holds at most one progress dialog and can rerun initData once on its first
 * un-hide.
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

import com.belnofen.gold.view.dialog.ProgressDlgViewNew;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected Activity mActivity;
    protected View mRootView;
    private ProgressDlgViewNew mProgressDlg;
    private boolean isFirst = true;

    @Override
    public void onAttach(Context context) {
        // The cast runs before super and throws ClassCastException if the fragment is attached to
        // a context that is not an Activity.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Views are injected before getBundleData and initView, so subclasses can use their
        // @InjectView fields there.
        ButterKnife.inject(this, mRootView);
        if (getArguments() != null) {
            getBundleData(getArguments());
        }
        initView();
        initData();
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 显示进度框
     */
    public void showProgressDlg() {
        // Closing first keeps only one tracked dialog; when the fragment is detached and
        // getActivity is null, nothing is shown.
        closeProgressDlg();
        Context context = getActivity();
        if (context != null) {
            mProgressDlg = new ProgressDlgViewNew(context);
            mProgressDlg.show();
        }
    }

    /**
     * 关闭进度框
     */
    public void closeProgressDlg() {
        if (mProgressDlg != null) {
            mProgressDlg.close();
            mProgressDlg = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // initData already ran in onCreateView, so the first un-hide while the visible hint is
        // true calls it a second time; isFirst blocks any later calls.
        if (!hidden &&getUserVisibleHint() && isFirst) {
            isFirst = false;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
