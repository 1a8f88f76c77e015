/*
 * Checks the application object under Robolectric: that it is the running application, that it
 * reports the expected version name, that the EventBus default instance has one index registered,
 * and that the release URLs are chosen when the local host and port system properties are absent.
 * setUp saves and clears those two properties before each test and tearDown puts back the saved
 * values, so other tests in the same JVM still see them.
 */
package com.belnofen.gold.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnofen.gold.env.ReleaseENV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GbankerApplicationTest {

    private String host;
    private String port;

    @Before
    public void setUp() {
        // Saved values may be null; restore then clears the property instead of setting it.
        host = System.getProperty(GbankerApplication.LOCAL_HOST_PROPERTY);
        port = System.getProperty(GbankerApplication.LOCAL_PORT_PROPERTY);
        System.clearProperty(GbankerApplication.LOCAL_HOST_PROPERTY);
        System.clearProperty(GbankerApplication.LOCAL_PORT_PROPERTY);
    }

    @After
    public void tearDown() {
        restore(GbankerApplication.LOCAL_HOST_PROPERTY, host);
        restore(GbankerApplication.LOCAL_PORT_PROPERTY, port);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void applicationStartsWithTheEventBusIndexRegistered() {
        assertSame(RuntimeEnvironment.getApplication(), GbankerApplication.getInstance());
        assertEquals("1.11.2", GbankerApplication.getAppVersionName(GbankerApplication.getInstance()));
        // The bus's toString lists its index count, which is also printed as the failure message.
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=1"));
    }

    @Test
    public void withoutTheSettingTheReleaseSetStays() {
        ReleaseENV release = new ReleaseENV();
        // With both properties cleared, each URL the application chooses must equal the one
        // ReleaseENV gives.
        assertEquals(release.SERVER_URL(), GbankerApplication.chooseUrlInterface().SERVER_URL());
        assertEquals(release.HANGQING_SERVER_URL(), GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
    }
}
