package com.belnofen.gold.newsweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.R;

/** Shared steps of the newsweb tests: from the launcher to the main screen and its news tab. */
final class NewsHelper {

    private NewsHelper() {
    }

    static Activity main() {
        AppHost.launch();
        AppHost.run(2500);
        return AppHost.followStartedActivity();
    }

    static Activity newsTab() {
        Activity main = main();
        main.findViewById(R.id.container_5).performClick();
        AppHost.run(300);
        return main;
    }

    /** The first fragment of the given type anywhere under the activity. */
    static <T extends Fragment> T find(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
