/*
 * Builds a fixed lookup table that tells the greenrobot EventBus, for each listed subscriber
 * class, which methods receive which event types. EventBus can then register those classes without
 * scanning them by reflection. The static initializer fills one shared map through putIndex when
 * the class is first initialized, and the map is only read afterwards. When this index is
 * installed on an EventBus, registering an object makes the bus call getSubscriberInfo with the
 * object's class. Each SubscriberMethodInfo pairs a method name with an event class, and EventBus
 * resolves that pair to a real method at registration time, so the names here must match the
 * subscriber code exactly.
 */
package com.belnofen.gold;

import com.belnofen.gold.app.service.ProgressState;
import com.belnofen.gold.event.ChangeInputEvent;
import com.belnofen.gold.event.ChooseProductEvent;
import com.belnofen.gold.event.ChooseTradeTabEvent;
import com.belnofen.gold.event.FinishCutOrderActivityEvent;
import com.belnofen.gold.event.FinishCutOrderSimulateEvent;
import com.belnofen.gold.event.MakeEmptyGoldSilverEvent;
import com.belnofen.gold.event.MakeMoreGoldSilverEvent;
import com.belnofen.gold.event.MassInfoEvent;
import com.belnofen.gold.event.MulvClickEvent;
import com.belnofen.gold.event.MulvInfoEvent;
import com.belnofen.gold.event.NewGuideEvent;
import com.belnofen.gold.event.RefreshAssetEvent;
import com.belnofen.gold.event.RefreshMeFregment;
import com.belnofen.gold.event.RefreshOrderListEvent;
import com.belnofen.gold.event.RefreshProductListEvent;
import com.belnofen.gold.event.RefreshProtocalDialog;
import com.belnofen.gold.event.RefreshRiLiPermission;
import com.belnofen.gold.event.RefreshSimulateListEvent;
import com.belnofen.gold.event.RefreshYaoWenEvent;
import com.belnofen.gold.event.ShowBindErrorEvent;
import com.belnofen.gold.event.SignInEvent;
import com.belnofen.gold.event.SwitchNewsTabEvent;
import com.belnofen.gold.event.SwitchTabEvent;
import com.belnofen.gold.event.SwitchToOpenTabEvent;
import com.belnofen.gold.event.TradeRefreshEvent;
import com.belnofen.gold.event.TradeShowHideEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Each entry is keyed by its Class object, not its simple name. Same-named classes in different
 * packages, such as the two TradeProductFragment, HoldRepertoryFragment, MakeMoreFragment and
 * MakeEmptyFragment classes under main and simulate, get separate entries with different method
 * lists.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds 34 entries, one per putIndex call below, and is written only during class
     * initialization. A HashMap replaces on a duplicate key, so indexing the same subscriber class
     * twice would silently keep only the later method list.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before any putIndex call, because putIndex writes straight into it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The boolean passed as true for every entry is SimpleSubscriberInfo's
        // shouldCheckSuperclass flag. Every method in this file uses ThreadMode.MAIN, so EventBus
        // delivers these events on the Android main thread whatever thread posted them.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.SelfChooseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMassinfoEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshProductListEvent", RefreshProductListEvent.class, ThreadMode.MAIN),
        }));

        // Three overloads share the name onMessageEvent and differ only by event type. EventBus
        // looks each one up by name plus parameter type, so the event class is what picks the
        // overload.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.HoldRepertoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", RefreshOrderListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", FinishCutOrderActivityEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The event classes come from the event package imported above. MulvClickEvent reaches
        // several subscribers here, including MulvFragment, MulvFragment2 and the Zhibo
        // activities.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.MulvFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // ZhiboPushActivity2 is the only subscriber in this index that takes MulvInfoEvent. The
        // otherwise similar ZhiboPushActivity entry lists three events instead of four.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboPushActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // Method names do not follow one pattern: refreshAsset is indexed under its own name. If
        // the method in TradeFragment is renamed without updating this string, EventBus fails to
        // find the method when that class registers.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.TradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ChooseTradeTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshAsset", RefreshAssetEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.YaoWenFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", RefreshYaoWenEvent.class, ThreadMode.MAIN),
        }));

        // The single method is named onRefreshPermissionEvent and takes RefreshRiLiPermission.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.RiLiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshPermissionEvent", RefreshRiLiPermission.class, ThreadMode.MAIN),
        }));

        // ProgressState is imported from the app.service package, not the event package. Any class
        // can act as an event type, and only ProgressControlReceiver is indexed for it here.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.app.service.ProgressControlReceiver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", ProgressState.class, ThreadMode.MAIN),
        }));

        // ZhiboUserIdActivity, ZhiboUserIdActivity2, ZhiboActivity, ZhiboActivity2 and
        // ZhiboPushActivity all list the same three events: SwitchToOpenTabEvent, MassInfoEvent
        // and MulvClickEvent.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboUserIdActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // The method string "ChangeInput" starts with a capital letter, and the match is
        // case-sensitive. The main and simulate TradeProductFragment entries overlap on
        // MassInfoEvent, ChooseProductEvent and ChangeInputEvent but otherwise differ, so a change
        // to one class does not carry over to the other.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.TradeProductFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ChooseProductEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ChangeInput", ChangeInputEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("makeMoreGoldSilver", MakeMoreGoldSilverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("makeEmptyGoldSilver", MakeEmptyGoldSilverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", TradeShowHideEvent.class, ThreadMode.MAIN),
        }));

        // CutOrderActivity receives FinishCutOrderActivityEvent only while it is registered,
        // because this entry is not sticky.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.trade.CutOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", FinishCutOrderActivityEvent.class, ThreadMode.MAIN),
        }));

        // ShangJinFragment uses the same two method names and events as SelfChooseFragment and
        // ReferenceQuotationFragment.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.ShangJinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMassinfoEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshProductListEvent", RefreshProductListEvent.class, ThreadMode.MAIN),
        }));

        // A View subclass is indexed here as well. EventBus treats any registered object alike,
        // whatever kind of class it is.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.view.AgreementInfoItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMassinfoEvent", MassInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboUserIdActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // In the simulate package, TradeRefreshEvent goes to a method named tradeRefresh here, but
        // to setRefresh in the simulate MakeMoreFragment and MakeEmptyFragment.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.simulate.fragment.TradeProductFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", ChooseProductEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", RefreshSimulateListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ChangeInput", ChangeInputEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tradeRefresh", TradeRefreshEvent.class, ThreadMode.MAIN),
        }));

        // NewsFragment reacts only to SwitchNewsTabEvent.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.NewsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchNewsTabEvent.class, ThreadMode.MAIN),
        }));

        // MassInfoEvent is the event type with the most subscribers in this index, so posting it
        // reaches every registered instance of those classes.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.ReferenceQuotationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMassinfoEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshProductListEvent", RefreshProductListEvent.class, ThreadMode.MAIN),
        }));

        // Entry for the simulate MakeMoreFragment.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.simulate.fragment.MakeMoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", RefreshSimulateListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setRefresh", TradeRefreshEvent.class, ThreadMode.MAIN),
        }));

        // MeFragment and MeActivity both use onEvent for RefreshMeFregment. The event class name
        // is spelled exactly as it is declared.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshMeFregment.class, ThreadMode.MAIN),
        }));

        // Entry for the main MakeMoreFragment. It takes RefreshOrderListEvent, while its simulate
        // counterpart takes RefreshSimulateListEvent.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.MakeMoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", RefreshOrderListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", TradeShowHideEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboActivity2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // Entry for MeActivity in the setting package.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.setting.MeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshMeFregment.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.MulvFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // The main MakeEmptyFragment mirrors the main MakeMoreFragment's three events.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.fragment.MakeEmptyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", RefreshOrderListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", TradeShowHideEvent.class, ThreadMode.MAIN),
        }));

        // QuotesTradeActivity subscribes only to MassInfoEvent.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.quotes.QuotesTradeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // NewGuideActivity handles NewGuideEvent in a method named switchNextPage.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.guide.NewGuideActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("switchNextPage", NewGuideEvent.class, ThreadMode.MAIN),
        }));

        // The class name CutOrderSimluateActivity is used as it stands. It is paired with
        // FinishCutOrderSimulateEvent rather than the event that CutOrderActivity uses.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.trade.CutOrderSimluateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", FinishCutOrderSimulateEvent.class, ThreadMode.MAIN),
        }));

        // SettingsActivity also uses the method name switchNextPage, but for ShowBindErrorEvent.
        // The two entries stay distinct because each is keyed by its own class.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.setting.SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("switchNextPage", ShowBindErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.im.ZhiboPushActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchToOpenTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MulvClickEvent.class, ThreadMode.MAIN),
        }));

        // MyGoldActivity handles SignInEvent in onEvent.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.setting.MyGoldActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SignInEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.simulate.fragment.HoldRepertoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", RefreshSimulateListEvent.class, ThreadMode.MAIN),
        }));

        // Entry for the simulate MakeEmptyFragment, matching the simulate MakeMoreFragment's
        // events and method names.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.simulate.fragment.MakeEmptyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", RefreshSimulateListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", MassInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setRefresh", TradeRefreshEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity has two differently named handlers: onMessageEvent for SwitchTabEvent and
        // onRefreshEvent for RefreshProtocalDialog.
        putIndex(new SimpleSubscriberInfo(com.belnofen.gold.ui.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SwitchTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshEvent", RefreshProtocalDialog.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Uses the subscriber class stored in the info object as the key, so the key can never
     * disagree with the entry it points to.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the prebuilt entry for the exact class asked for. There is no lookup by superclass
     * in this method.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry yields null from the map.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Returning null tells EventBus that this index has nothing for the class, and
            // EventBus then finds that class's subscriber methods by reflection instead.
            return null;
        }
    }
}
