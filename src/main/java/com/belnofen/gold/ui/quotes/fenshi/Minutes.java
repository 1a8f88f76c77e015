/*
 * Holds one minute quote, filled by fastjson from the server array: price el, volume v, time in
 * seconds, average price and two reference prices. getUD and getUDLimit measure the change against
 * pc when the key contains "f1_day", and against ClosePrice otherwise.
 */
package com.belnofen.gold.ui.quotes.fenshi;

import android.text.TextUtils;

public class Minutes {

    public float el;
    public float v;
    /**
     * Stored in seconds; getDated returns milliseconds, so 60 becomes 60000.
     */
    public long dated;
    public float el_meanline;
    public float ClosePrice = Float.NaN;
    public float pc;
    public String key;



    public float getEl() {
        return el;
    }

    /**
     * Example: el 102 against a reference of 100 gives "+2.00%", and 99 gives "-1.00%". Both
     * branches return "--" when ClosePrice is zero.
     */
    public String getUDLimit() {
        String result;
        if (!TextUtils.isEmpty(key) && key.contains("f1_day")) {
            float value = el - pc;
            if (ClosePrice != 0) {
                float range = (100 * value) / pc;
                result = value >= 0 ? String.format("+%.2f%%", range) : String.format("%.2f%%", range);
            } else {
                result = "--";
            }
        } else {
            float value = el - ClosePrice;
            if (ClosePrice != 0) {
                float range = (100 * value) / ClosePrice;
                result = value >= 0 ? String.format("+%.2f%%", range) : String.format("%.2f%%", range);
            } else {
                result = "--";
            }

        }
        return result;
    }

    public void setEl(float el) {
        this.el = el;
    }

    public float getV() {
        return v;
    }

    public void setV(float v) {
        this.v = v;
    }

    public long getDated() {
        return dated * 1000;
    }

    public void setDated(long dated) {
        this.dated = dated;
    }

    public float getEl_meanline() {
        return el_meanline;
    }

    public void setEl_meanline(float el_meanline) {
        this.el_meanline = el_meanline;
    }

    public float getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(float closePrice) {
        ClosePrice = closePrice;
    }

    public float getPc() {
        return pc;
    }

    public void setPc(float pc) {
        this.pc = pc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getUD() {
        float result;
        if (!TextUtils.isEmpty(key) && key.contains("f1_day")) {
            result = el - pc;
        } else {
            result = el - ClosePrice;
        }
        return result;

    }
}
