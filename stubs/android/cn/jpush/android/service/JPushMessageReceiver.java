// Stand-in for JPush's JPushMessageReceiver, the base of the app's receiver of JPush broadcasts
// (action cn.jpush.android.intent.RECEIVE_MESSAGE). The app overrides none of its callbacks, so a
// broadcast is only logged.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // JPush's receiver passes broadcasts to its callbacks, but this stub calls none of them.
        Log.d("JPushMessageReceiver", "received " + intent.getAction());
    }
}
