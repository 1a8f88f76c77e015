/*
 * Text view set up once for an endless single-line marquee. Scrolling is switched on and off
 * through its selected state.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯文字：单行，startScroll后文字超出宽度时循环滚动，stopScroll停止
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // A TextView marquee runs while the view is selected.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
