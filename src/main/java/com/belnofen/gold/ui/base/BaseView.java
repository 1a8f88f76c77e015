/*
 * Hooks that BaseFragment calls in this order: getLayoutId, getBundleData when arguments exist,
 * then initView and initData.
 */
package com.belnofen.gold.ui.base;

import android.os.Bundle;

public interface BaseView {
    /**
     * 布局id
     */
    int getLayoutId();

    /**
     * 获取Bundle数据（用于Fragment）
     *
     * @param arguments
     */
    void getBundleData(Bundle arguments);

    void initView();

    void initData();
}
