package com.belnofen.gold.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belnofen.gold.env.ReleaseENV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GbankerApplicationTest {

    @After
    public void tearDown() {
        System.clearProperty(GbankerApplication.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void applicationStartsAsTheInstance() {
        assertSame(RuntimeEnvironment.getApplication(), GbankerApplication.getInstance());
        assertEquals("1.11.2", GbankerApplication.getAppVersionName(GbankerApplication.getInstance()));
    }

    @Test
    public void localSettingPointsEveryServerAtThisMachine() {
        System.setProperty(GbankerApplication.LOCAL_HOST_PROPERTY, "127.0.0.1");
        assertEquals("http://127.0.0.1:18080/", GbankerApplication.chooseUrlInterface().SERVER_URL());
        assertEquals("http://127.0.0.1:18080/", GbankerApplication.chooseUrlInterface().SERVER_URL_MOCK());
        assertEquals("http://127.0.0.1:18081/", GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
    }

    @Test
    public void withoutTheSettingTheReleaseSetStays() {
        ReleaseENV release = new ReleaseENV();
        assertEquals(release.SERVER_URL(), GbankerApplication.chooseUrlInterface().SERVER_URL());
        assertEquals(release.HANGQING_SERVER_URL(), GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
    }
}
