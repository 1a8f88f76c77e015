// Stand-in for AndroidLifeCycle (com.github.ykrank.androidlifecycle): called when its event happens.
package com.github.ykrank.androidlifecycle.lifecycle;

public interface LifeCycleListener {
    void accept();
}
