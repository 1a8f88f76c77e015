// Stand-in for AndroidLifeCycle (com.github.ykrank.androidlifecycle): the fragment events one can listen to.
package com.github.ykrank.androidlifecycle.event;

public enum FragmentEvent {
    START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY
}
