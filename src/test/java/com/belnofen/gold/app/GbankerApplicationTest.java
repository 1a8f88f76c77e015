package com.belnofen.gold.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnofen.gold.env.ReleaseENV;
import com.belnofen.gold.model.MassInfo;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.util.JsonUtil;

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
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=1"));
    }

    @Test
    public void localSettingPointsEveryServerAtThisMachine() {
        System.setProperty(GbankerApplication.LOCAL_HOST_PROPERTY, "127.0.0.1");
        assertEquals("http://127.0.0.1:18080/", GbankerApplication.chooseUrlInterface().SERVER_URL());
        assertEquals("http://127.0.0.1:18080/", GbankerApplication.chooseUrlInterface().SERVER_URL_MOCK());
        assertEquals("http://127.0.0.1:18081/", GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
        System.setProperty(GbankerApplication.LOCAL_PORT_PROPERTY, "20000");
        assertEquals("http://127.0.0.1:20001/", GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
    }

    @Test
    public void withoutTheSettingTheReleaseSetStays() {
        ReleaseENV release = new ReleaseENV();
        assertEquals(release.SERVER_URL(), GbankerApplication.chooseUrlInterface().SERVER_URL());
        assertEquals(release.HANGQING_SERVER_URL(), GbankerApplication.chooseUrlInterface().HANGQING_SERVER_URL());
    }

    @Test
    public void jsonUtilKeepsTheValuesOfServerShapedJson() {
        UserInfo user = JsonUtil.getObject("{\"userId\":\"U100\",\"nickName\":\"金友\",\"userRole\":2,\"isBindWechat\":1}", UserInfo.class);
        assertEquals("U100", user.getUserId());
        assertEquals("金友", user.getNickName());
        assertEquals(2, user.getUserRole());
        MassInfo tick = JsonUtil.getObject("{\"InstrumentID\":\"Au(T+D)\",\"LastPrice\":380.25,\"BidVolume1\":12}", MassInfo.class);
        assertEquals("Au(T+D)", tick.InstrumentID);
        assertEquals(380.25, tick.LastPrice, 0.0001);
        assertEquals(12, tick.BidVolume1);
    }
}
