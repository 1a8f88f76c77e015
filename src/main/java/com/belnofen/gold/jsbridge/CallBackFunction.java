/*
 * Has a single abstract method, so a lambda taking one String can implement it.
 */
package com.belnofen.gold.jsbridge;

/**
 * 回调函数，调用web页面的方法或者不执行任何操作
 */
public interface CallBackFunction {

    void onCallBack(String data);

}
