/*
 * Exercises the quote feed through the app's request classes. One test launches the app and
 * collects the last-price events posted on EventBus; the other sends a request the quote server
 * does not answer and expects the timeout callback. The test object subscribes itself, so
 * onMassInfo writes the set on posting threads while the test thread polls it. Both sides
 * synchronise on the instance, and tearDown unregisters after each test.
 */
package com.belnofen.gold.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnofen.gold.AppHost;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.requests.BaseRequest;
import com.belnofen.gold.util.ShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

/** The quote feed, through the app's own request classes and WebsocketHelper, against the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFeedTest {

    /**
     * A TreeSet counts repeated events for one instrument once and can be compared with the
     * expected set by equals.
     */
    private final Set<String> lastPrices = new TreeSet<>();

    @Subscribe
    public synchronized void onMassInfo(MassInfoEvent event) {
        // Only last-price events are recorded; every other mass-info type is ignored.
        if ("setlastsprice".equals(event.getMassInfoType())) {
            lastPrices.add(event.getMassinfo().InstrumentID);
        }
    }

    private synchronized int lastPriceCount() {
        return lastPrices.size();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theStartsLastPriceRequestFillsTheCacheAndPostsOneEventPerProduct() {
        Set<String> products = new TreeSet<>();
        // PRODUCT_NAMES holds each product twice, under its symbol and under its agreement number.
        // Keeping only keys that differ from their own agreement number leaves one entry per
        // product.
        for (String key : AppConsts.PRODUCT_NAMES.keySet()) {
            // each product stands under its symbol and again under its agreement number
            if (!key.equals(AppConsts.PRODUCT_NAMES.get(key).getAgreementNo())) {
                products.add(key);
            }
        }
        AppHost.launch();
        EventBus.getDefault().register(this);
        // The 2200 ms run lets the launch screen start its successor, which followStartedActivity
        // must then find.
        AppHost.run(2200);
        assertNotNull(AppHost.followStartedActivity());
        // Waits up to 10 s for one event per product. Set equality then also rules out instruments
        // that are not in the product list, and every product must have a cached last price.
        assertTrue(AppHost.runUntil(() -> lastPriceCount() >= products.size(), 10000));
        assertEquals(products, lastPrices);
        for (String product : products) {
            assertNotNull(product, ShareHelper.getLastPrice(product));
        }
    }

    @Test
    public void aRequestWithNoAnswerEndsInTimeout() {
        // Called only for its effect before the request is sent; the returned value is not used.
        AppHost.servers();
        Recorder recorder = new Recorder();
        // the quote server answers no request of this name
        new BaseRequest() {
            @Override
            public String setRequestUrl() {
                return "snothing";
            }

            @Override
            public String setRequestType() {
                return "hangqing_type";
            }
        }.setTimeOut(1000).setCallBack(recorder).sendMessage();
        assertTrue(AppHost.runUntil(() -> recorder.outcome.get() != null, 10000));
        // The outcome must be the timeout, not a callback, an error or a cancel.
        assertEquals("timeOut", recorder.outcome.get());
    }

    /**
     * Keeps the latest outcome in an AtomicReference because callbacks may come from another
     * thread. A later outcome overwrites an earlier one.
     */
    private static class Recorder implements WebsocketCallBack {
        final AtomicReference<String> outcome = new AtomicReference<>();

        @Override public void onStartRequest() { }
        @Override public void onCallBack(String datas) {
            outcome.set("callBack");
        }
        @Override public void onTimeOut() {
            outcome.set("timeOut");
        }
        @Override public void onResultError(String data) {
            outcome.set("error: " + data);
        }
        @Override public void onCancelRequest() {
            outcome.set("cancel");
        }
    }
}
