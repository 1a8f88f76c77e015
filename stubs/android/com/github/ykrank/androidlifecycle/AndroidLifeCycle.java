// Stand-in for AndroidLifeCycle (com.github.ykrank.androidlifecycle): fragment lifecycle events to listeners.
package com.github.ykrank.androidlifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.github.ykrank.androidlifecycle.event.FragmentEvent;
import com.github.ykrank.androidlifecycle.lifecycle.LifeCycleListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AndroidLifeCycle {
    private static final String TAG = "com.github.ykrank.androidlifecycle";

    /** The events come from a view-less child fragment added to the given fragment. */
    public static FragmentLifeCycleManager with(Fragment fragment) {
        FragmentManager manager = fragment.getChildFragmentManager();
        FragmentLifeCycleManager watcher = (FragmentLifeCycleManager) manager.findFragmentByTag(TAG);
        if (watcher == null) {
            watcher = new FragmentLifeCycleManager();
            manager.beginTransaction().add(watcher, TAG).commitAllowingStateLoss();
        }
        return watcher;
    }

    public static class FragmentLifeCycleManager extends Fragment {
        private final Map<FragmentEvent, List<LifeCycleListener>> mListeners = new EnumMap<>(FragmentEvent.class);

        public FragmentLifeCycleManager listen(FragmentEvent event, LifeCycleListener listener) {
            List<LifeCycleListener> list = mListeners.get(event);
            if (list == null) {
                list = new ArrayList<>();
                mListeners.put(event, list);
            }
            list.add(listener);
            return this;
        }

        private void dispatch(FragmentEvent event) {
            List<LifeCycleListener> list = mListeners.get(event);
            if (list != null) {
                for (LifeCycleListener listener : new ArrayList<>(list)) {
                    listener.accept();
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            dispatch(FragmentEvent.START);
        }

        @Override
        public void onResume() {
            super.onResume();
            dispatch(FragmentEvent.RESUME);
        }

        @Override
        public void onPause() {
            super.onPause();
            dispatch(FragmentEvent.PAUSE);
        }

        @Override
        public void onStop() {
            super.onStop();
            dispatch(FragmentEvent.STOP);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            dispatch(FragmentEvent.DESTROY_VIEW);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            dispatch(FragmentEvent.DESTROY);
            mListeners.clear();
        }
    }
}
