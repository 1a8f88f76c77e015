// Stand-in for the Easemob (Hyphenate) SDK's EMValueCallBack: an asynchronous call's value or error.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
