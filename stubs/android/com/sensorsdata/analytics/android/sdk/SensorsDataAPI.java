// Stand-in for the Sensors Analytics SDK's SensorsDataAPI: an anonymous id for this run of the app and
// the id of the user who logged in. Nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();
    private volatile String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
        if (loginId != null && loginId.length() > 0) {
            this.loginId = loginId;
        }
    }

    public String getAnonymousId() {
        return anonymousId;
    }
}
