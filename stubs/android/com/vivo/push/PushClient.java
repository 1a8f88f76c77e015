// Stand-in for vivo push's PushClient. Push is supported on vivo phones only; there, with no vivo
// server, the registration id is made on first use (a random id) and kept in the app's preferences.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public String getRegId() {
        if (!isSupport()) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
        String id = sp.getString("reg_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("reg_id", id).apply();
        }
        return id;
    }
}
