/*
 * A one-line text switcher that rotates through an array of strings. Each new line slides up from
 * below while the old one slides out at the top. The constructor reads the text size and colour
 * from the layout and uses them in the factory that makes both TextViews of the switcher. setTexts
 * resets to the first string without animation, and next() advances cyclically with animation.
 */
package com.belnofen.gold.view.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 上下滚动切换的文字：setTexts设置内容，next()从下方滚入下一条
 * android:textSize and android:textColor of the layout apply to the texts.
 */
public class AdvTextSwitcher extends TextSwitcher {
    /**
     * Starts as an empty array so next() and setTexts never see null.
     */
    private String[] mTexts = new String[0];
    private int mIndex;

    public AdvTextSwitcher(Context context) {
        this(context, null);
    }

    public AdvTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sorted by attribute id, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        // A size of 0 means no textSize was given, and the factory then keeps the TextView's
        // default size.
        final float textSize = a.getDimension(0, 0);
        final int textColor = a.getColor(1, 0xFF333333);
        a.recycle();
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(textColor);
                if (textSize > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                return tv;
            }
        });
        // Offsets are fractions of the view's own height: 1 starts one height below, and -1 ends
        // one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(300);
        return anim;
    }

    /**
     * Null is treated as an empty array, which shows an empty string. setCurrentText changes the
     * text without running the slide animations.
     */
    public void setTexts(String[] texts) {
        mTexts = texts == null ? new String[0] : texts;
        mIndex = 0;
        setCurrentText(mTexts.length > 0 ? mTexts[0] : "");
    }

    /**
     * With zero or one string nothing changes. With three strings, index 2 wraps to (2 + 1) % 3 =
     * 0.
     */
    public void next() {
        if (mTexts.length > 1) {
            mIndex = (mIndex + 1) % mTexts.length;
            setText(mTexts[mIndex]);
        }
    }
}
