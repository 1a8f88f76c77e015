/*
 * Base fragment that tracks whether it is really on screen and reports each change through
 * onVisibleToUser. Three signals feed it: setUserVisibleHint from paging, onHiddenChanged from
 * show and hide, and onResume and onPause from the lifecycle. Hint and hide changes are also
 * pushed down to child BaseFragmentNew instances. isLastVisibleToUser keeps the latest hint or
 * hidden state, while isVisibleToUser is the state last reported, so repeated reports are dropped.
 */
package com.belnofen.gold.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseFragmentNew extends Fragment {
    private View layout_root;
    public Activity mActivity;
    public boolean isVisibleToUser; // true if visible to user
    public boolean isFirstCreate; // true if first create this fragment
    private boolean isLastVisibleToUser; // last process of setUserVisibleHint variable

    public abstract int getContentViewResourceId();

    public abstract void initView(View contentView);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not applied against the container.
        layout_root = View.inflate(mActivity, getContentViewResourceId(), null);
        ButterKnife.inject(this, layout_root);
        initView(layout_root);
        initData(getArguments());
        // Set after initData so onResume can fire the first visible report; onVisibleToUser clears
        // it on the first state change.
        isFirstCreate = true;
        return layout_root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isLastVisibleToUser = !hidden;
        onVisibleToUser(isLastVisibleToUser);
        setChildVisibleToUser(isLastVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onAttach are ignored, so isLastVisibleToUser keeps its old
        // value; onResume then relies on isFirstCreate and getUserVisibleHint instead.
        if(mActivity == null) {
            return;
        }
        isLastVisibleToUser = isVisibleToUser;
        onVisibleToUser(isLastVisibleToUser);
        setChildVisibleToUser(isLastVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a nested fragment that was last visible under a parent whose
        // isLastVisibleToUser is false does not report visible on resume; with no BaseFragmentNew
        // parent, that condition counts as true.
        if ((isFirstCreate && getUserVisibleHint()) ||
                (isLastVisibleToUser && getParentFragmentLastVisibleToUser())) {
            onVisibleToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onVisibleToUser(false) leaves isLastVisibleToUser true, so a pause followed by a resume
        // reports visible again.
        if (isLastVisibleToUser) {
            onVisibleToUser(false);
        }
    }

    private boolean getParentFragmentLastVisibleToUser() {
        boolean isLastVisibleToUser;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragmentNew) {
            BaseFragmentNew frameFragment = (BaseFragmentNew) parentFragment;
            isLastVisibleToUser = frameFragment.isLastVisibleToUser;
        } else {
            isLastVisibleToUser = true;
        }
        return isLastVisibleToUser;
    }

    private void setChildVisibleToUser(boolean isVisibleToUser) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragmentNew) {
                    BaseFragmentNew frameFragment = (BaseFragmentNew) fragment;
                    // Children last marked hidden stay silent, so showing the parent does not
                    // reveal a child that was hidden on its own.
                    if (frameFragment.isLastVisibleToUser) {
                        frameFragment.onVisibleToUser(isVisibleToUser);
                    }
                }
            }
        }
    }

    /**
     * User visible to this fragment
     */
    public void onVisibleToUser(boolean isVisibleToUser) {
        // Only a change is acted on: from false, a true call sets isVisibleToUser and
        // isLastVisibleToUser and clears isFirstCreate, and a second true call does nothing.
        // Overrides must call super to keep these flags in step.
        if (this.isVisibleToUser != isVisibleToUser) {
            this.isVisibleToUser = isVisibleToUser;
            isFirstCreate = false;
            if (isVisibleToUser) {
                isLastVisibleToUser = true;
            }
        }
    }

    public View getRootView(){
        return  layout_root;
    }
}
