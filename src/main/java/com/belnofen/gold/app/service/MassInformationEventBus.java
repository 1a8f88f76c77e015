/*
 * Wraps the process-wide default greenrobot EventBus behind a lazily created singleton, so
 * messages received by the socket service reach registered handlers. Callers register a
 * MassInformationHandler, post MassInformationEvent objects and unregister when done. Each event
 * carries one String payload.
 */
package com.belnofen.gold.app.service;

import org.greenrobot.eventbus.EventBus;

public class MassInformationEventBus {

    private EventBus mEventBus = EventBus.getDefault();

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both building one.
     */
    public static MassInformationEventBus getInstance() {
        if (sInstance == null) {
            synchronized (MassInformationEventBus.class) {
                if (sInstance == null) {
                    sInstance = new MassInformationEventBus();
                }
            }
        }
        return sInstance;
    }

    private static MassInformationEventBus sInstance;

    private MassInformationEventBus() {
    }

    public interface MassInformationHandler {
        void onMassInformationEvent(MassInformationEvent event);
    }

    public void register(MassInformationHandler handler) {
        // greenrobot throws if one subscriber is registered twice, so this check makes repeated
        // register calls harmless. The handler class still needs a method greenrobot recognizes as
        // a subscriber.
        if (!mEventBus.isRegistered(handler)) {
            mEventBus.register(handler);
        }
    }

    public void unregister(MassInformationHandler handler) {
        mEventBus.unregister(handler);
    }

    public void post(MassInformationEvent event) {
        mEventBus.post(event);
    }

    public static class MassInformationEvent {
        private String massinformation;

        public MassInformationEvent(String massinformation) {
            this.massinformation = massinformation;
        }

        public String getMassinformation() {
            return massinformation;
        }
    }
}
