/*
 * Thin wrappers that turn screen actions into named analytics events. Each public method picks an
 * event name and property names, then passes alternating name/value strings to track. track builds
 * a JSONObject from them and hands it to the shared SensorsDataAPI instance.
 */
package com.belnofen.gold.app;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics hooks called by the screens. Each event is handed, with its properties as named here,
 * to the Sensors SDK, which the login ties to the user.
 */
public class GbankerStatistics {

    private GbankerStatistics() {
    }

    /**
     * keyValues alternates property name and value; events without properties send an empty
     * object.
     */
    private static void track(String event, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            // The i + 1 bound drops an unpaired last name: with three strings, only the first pair
            // is put.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Android's JSONObject.put removes the key when the value is null, so a null value
                // leaves that property out instead of sending it.
                properties.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // only a null name throws, and the names are the constants below
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /** A button or item click: page, area on the page, element, and an extra value (e.g. URL). */
    public static void functionClick(String page, String area, String element, String extra) {
        track("functionClick", "page", page, "area", area, "element", element, "extra", extra);
    }

    public static void tabClick(String level, String tabName) {
        track("tabClick", "level", level, "tab", tabName);
    }

    public static void update_pulldown(String page) {
        track("update_pulldown", "page", page);
    }

    public static void deal_view(String product, String direction) {
        track("deal_view", "product", product, "direction", direction);
    }

    public static void deal_views() {
        track("deal_views");
    }

    public static void register_start() {
        track("register_start");
    }

    public static void register_verify() {
        track("register_verify");
    }

    public static void login_view() {
        track("login_view");
    }

    public static void deposit_view() {
        track("deposit_view");
    }

    public static void deposit_click() {
        track("deposit_click");
    }

    public static void withdrawDeposit_view() {
        track("withdrawDeposit_view");
    }

    public static void withdrawDeposit_click() {
        track("withdrawDeposit_click");
    }

    public static void transferInto_view() {
        track("transferInto_view");
    }

    public static void transferInto_click() {
        track("transferInto_click");
    }

    public static void transferOut_view() {
        track("transferOut_view");
    }

    public static void transferOut_click() {
        track("transferOut_click");
    }
}
