// Stand-in for the Sobot customer-service SDK's SobotApi. There is no Sobot chat service here, so
// starting a chat checks the app key and tells the user with a toast that online service cannot be
// reached.
package com.sobot.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    /**
     * All four arguments are ignored here, while the real SDK uses the flag and icons for
     * new-message notifications.
     */
    public static void setNotificationFlag(Context context, boolean flag, int smallIconId, int largeIconId) {
        // no chat messages arrive here, so there is nothing to notify about
    }

    public static void startSobotChat(Context context, Information info) {
        if (info == null || TextUtils.isEmpty(info.getAppkey())) {
            Log.e("SobotApi", "startSobotChat: no app key");
            return;
        }
        Log.i("SobotApi", "chat for " + info.getUid() + " with app key " + info.getAppkey());
        Toast.makeText(context, "在线客服暂时无法连接", Toast.LENGTH_SHORT).show();
    }
}
