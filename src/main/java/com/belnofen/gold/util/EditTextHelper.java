/*
 * Holds input helpers behind one shared instance. The amount filter is appended after an
 * EditText's existing filters and checks every edit against digits with at most one dot and two
 * decimals.
 */
package com.belnofen.gold.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框工具（单例 INSTANCE）
 */
public final class EditTextHelper {
    public static final EditTextHelper INSTANCE = new EditTextHelper();

    /**
     * Also matches empty text, a lone '.' and "12.", so partial amounts can be typed and the field
     * can be cleared.
     */
    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    private EditTextHelper() {
    }

    /**
     * 金额最多两位小数：an edit that would leave more than two decimals, or anything other than
     * digits and one '.', is rejected; text set as a whole keeps its leading amount ("12.345元"
     * becomes "12.34"). The field's other filters stay.
     */
    public void limitTwoDecimalPlaces(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text the edit would produce: the part before the replaced range,
                // the new characters, then the rest.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (AMOUNT.matcher(result).matches()) {
                    // null keeps the edit exactly as typed.
                    return null;
                }
                if (dstart != 0 || dend != dest.length()) {
                    // An edit inside existing text that would break the pattern is dropped by
                    // returning empty text.
                    return "";
                }
                Matcher lead = AMOUNT.matcher(source.subSequence(start, end));
                // A replacement of the whole text keeps its longest leading amount. The pattern
                // can match empty, so text without leading digits becomes empty.
                return lead.lookingAt() ? lead.group() : "";
            }
        };
        editText.setFilters(filters);
    }
}
