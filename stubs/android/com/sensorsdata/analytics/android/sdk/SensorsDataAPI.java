// Stand-in for the Sensors Analytics SDK's SensorsDataAPI: an anonymous id for this run of the app,
// the id of the user who logged in, and the events tracked, kept in memory in the order given, each
// under the id it was tracked for (the login id, else the anonymous id). Nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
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

    public void track(String eventName, JSONObject properties) {
        try {
            events.add(new JSONObject().put("event", eventName)
                    .put("distinct_id", loginId != null ? loginId : anonymousId).put("properties", properties));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The events tracked so far, oldest first: what the SDK would send at its next flush. */
    public List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
