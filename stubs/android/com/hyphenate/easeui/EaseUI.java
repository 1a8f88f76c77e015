// Stand-in for EaseUI (Easemob's UI kit): init, the list of foreground activities, and a notifier
// that vibrates and plays the default notification sound for a new message.
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private final List<Activity> activities = new ArrayList<>();
    private final EaseNotifier notifier = new EaseNotifier();
    private Context appContext;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, EMOptions options) {
        appContext = context.getApplicationContext();
        return true;
    }

    public void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public class EaseNotifier {
        public void vibrateAndPlayTone(EMMessage message) {
            Context context = activities.isEmpty() ? appContext : activities.get(0);
            if (context == null) {
                return;
            }
            try {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
            } catch (RuntimeException e) {
                // no vibrator, VIBRATE permission or notification sound on this device
            }
        }
    }
}
