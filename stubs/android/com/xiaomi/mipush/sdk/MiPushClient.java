// Stand-in for Xiaomi push's MiPushClient. With no Mi push server, the registration id is made on
// first use (a random id) and kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static String getRegId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String id = sp.getString("reg_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("reg_id", id).apply();
        }
        return id;
    }
}
