/*
 * Reads the Wi-Fi hardware address by walking the network interfaces. Only the interface named
 * wlan0, in any letter case, is used, and any exception while listing gives null.
 */
package com.belnofen.gold.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    /**
     * The MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or null when it cannot be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // An interface that reports no address ends the search at once with null.
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x pads each byte to two lowercase hex digits and prints a negative byte
                    // as unsigned, so -1 becomes ff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e("getMacAddress: " + e);
        }
        // Also reached when no wlan0 interface exists.
        return null;
    }
}
