/*
 * Draws the main candlestick series of a K-line chart and, during a long press, an info panel for
 * the selected item. The chart view calls drawTranslated once per visible item to paint its
 * candle, using view.getMainY to turn prices into screen y. getMaxValue and getMinValue feed the
 * vertical range, and they include the MA20 value along with the candle's high and low. drawText
 * paints the info panel only while the view reports a long press. The panel shows the date, high,
 * low, open, close, change and volume, with prices coloured against the previous item's close.
 */
package com.github.zaldavex.kchartlib.chart.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.zaldavex.kchartlib.R;
import com.github.zaldavex.kchartlib.chart.EntityImpl.CandleImpl;
import com.github.zaldavex.kchartlib.chart.EntityImpl.KLineImpl;
import com.github.zaldavex.kchartlib.chart.impl.IKChartView;
import com.github.zaldavex.kchartlib.utils.ViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主绘图类 k线
 */
public class MainDraw extends BaseDraw<CandleImpl> {
    //文字画笔
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //选择器画笔
    private Paint mSelectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //涨的画笔、跌的画笔、白色的画笔
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * The red, green and white paints get the same text size as mTextPaint, because drawSelector
     * measures values with mTextPaint and then draws them with these paints. Right-aligned text
     * only lines up if those widths agree.
     */
    public MainDraw(Context context) {
        super(context);
        mTextPaint.setColor(context.getResources().getColor(R.color.chart_text));
        mTextPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_text_size));
        mSelectorPaint.setColor(context.getResources().getColor(R.color.chart_selector));
        mSelectorPaint.setAlpha(255);

        mRedPaint.setColor(context.getResources().getColor(R.color.priceRed));//涨的画笔
        mRedPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_text_size));
        mGreenPaint.setColor(context.getResources().getColor(R.color.priceGreen));//跌的画笔
        mGreenPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_text_size));
        mWhitePaint.setColor(context.getResources().getColor(R.color.priceWhite));//白色的画笔
        mWhitePaint.setTextSize(context.getResources().getDimension(R.dimen.chart_text_size));
    }

    /**
     * Only curPoint and curX are used here. The previous point, lastX and position are ignored, so
     * each candle is drawn on its own.
     */
    @Override
    public void drawTranslated(@Nullable CandleImpl lastPoint, @NonNull CandleImpl curPoint,
                               float lastX, float curX, @NonNull Canvas canvas, @NonNull IKChartView view, int position) {

        drawCandle(view, canvas, curX, curPoint.getHighPrice(), curPoint.getLowPrice(),
                curPoint.getOpenPrice(), curPoint.getClosePrice());
    }

    /**
     * Nothing is drawn at the given x and y. The selector panel appears only while the view
     * reports a long press.
     */
    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull IKChartView view, int position, float x, float y) {
        if (view.isLongPress()) {
            drawSelector(view, canvas);
        }
    }

    /**
     * The MA20 value is part of the maximum, so the vertical range covers the average as well as
     * the candle's high.
     */
    @Override
    public float getMaxValue(CandleImpl point) {
        return Math.max(point.getHighPrice(), point.getMA20Price());
    }

    /**
     * Same reasoning as getMaxValue: the lower bound is whichever is smaller, the MA20 value or
     * the low.
     */
    @Override
    public float getMinValue(CandleImpl point) {
        return Math.min(point.getMA20Price(), point.getLowPrice());
    }

    /**
     * 绘制k线
     */
    private void drawCandle(IKChartView view, Canvas canvas, float x, float high, float low,
                            float open, float close) {
        // All four prices are converted to screen y first, so the open/close comparisons below are
        // between pixel positions, not raw prices.
        high = view.getMainY(high);
        low = view.getMainY(low);
        open = view.getMainY(open);
        close = view.getMainY(close);

        // This is integer division, so an odd width truncates; for example, a width of 9 gives a
        // half width of 4.
        int halfCandleW = mCandleWidth / 2;
        int halfCandleLine = mCandleLineWidth / 2;
        // When the mapped open is larger than the mapped close, the body is drawn as a hollow
        // outline. It has two wicks, one from high to close and one from open to low, plus four
        // edges.
        if (open > close) {
            mRedPaint.setStrokeWidth(mCandleLineWidth);
            canvas.drawLine(x, high, x, close, mRedPaint); // 画上
            canvas.drawLine(x, open, x, low, mRedPaint); // 画下

            // 画下实体左边
            canvas.drawLine(x - halfCandleW + halfCandleLine, open, x - halfCandleW + halfCandleLine, close, mRedPaint);
            // 画下实体右边
            canvas.drawLine(x + halfCandleW - halfCandleLine, open, x + halfCandleW - halfCandleLine, close, mRedPaint);
            // The horizontal top and bottom edges use the line width multiplied by the view's x
            // scale, while the vertical lines keep the unscaled width.
            mRedPaint.setStrokeWidth(mCandleLineWidth * view.getScaleX());
            canvas.drawLine(x - halfCandleW, open, x + halfCandleW, open, mRedPaint);
            canvas.drawLine(x - halfCandleW, close, x + halfCandleW, close, mRedPaint);
        } else if (open < close) {
            // When the mapped open is smaller than the mapped close, the body and wick are drawn
            // as filled rectangles with greenPaint.
            canvas.drawRect(x - halfCandleW, open, x + halfCandleW, close, greenPaint);
            canvas.drawRect(x - halfCandleLine, high, x + halfCandleLine, low, greenPaint);
        } else {
            // When open equals close, adding 1 to the bottom gives the body a height of at least
            // one pixel, so a flat candle still shows.
            canvas.drawRect(x - halfCandleW, open, x + halfCandleW, close + 1, redPaint);
            canvas.drawRect(x - halfCandleLine, high, x + halfCandleLine, low, redPaint);
        }

    }

    //长按选择器
    private void drawSelector(IKChartView view, Canvas canvas) {
        // Row height is ascent-to-descent. Every row, including the date, moves y by this height
        // plus one padding.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        int index = view.getSelectedIndex();
        float padding = ViewUtil.Dp2Px(getContext(), 4);
        float margin = ViewUtil.Dp2Px(getContext(), 0);
        float rectWidth = ViewUtil.Dp2Px(getContext(), 100);
        // Seven text rows plus nine paddings make up the panel height.
        float rectHeight = padding * 9 + textHeight * 7;
        float rectX;
        float rectY = ViewUtil.Dp2Px(getContext(), 15);
        KLineImpl point = (KLineImpl) view.getItem(index);
        KLineImpl lastPoint = null;
        // The first item has no previous close, so lastPoint stays null. Each price row checks
        // index > 0 before reading it.
        if (index > 0) {
            lastPoint = (KLineImpl) view.getItem(index - 1);
        }


        List<String> strings = new ArrayList<>();
        strings.add(view.formatDateTime(view.getAdapter().getDate(index)));
        strings.add("最高");
        strings.add("最低");
        strings.add("开盘");
        strings.add("收盘");
        strings.add("涨跌幅");
        strings.add("成交量");

        // The width starts at 100dp and grows only to fit the longest label or date string; value
        // strings are not measured. Two paddings are added afterwards.
        for (String s : strings) {
            rectWidth = Math.max(rectWidth, mTextPaint.measureText(s));
        }
        rectWidth = rectWidth + 2 * padding;
        float x = view.translateXtoX(view.getX(index));
        // When the selected item sits in the right half of the chart, the panel goes flush left,
        // otherwise flush right, so it avoids covering the selected candle.
        if (x > view.getChartWidth() / 2) {
            //画左边
            rectX = margin;
        } else {
            rectX = view.getChartWidth() - rectWidth - margin;
        }
        // The alpha is reset to 204 (about 80% opaque) on every draw, overriding the 255 set in
        // the constructor.
        mSelectorPaint.setAlpha(204);

        canvas.drawRect(rectX, rectY, rectX + rectWidth, rectY + rectHeight, mSelectorPaint);
        // This places the first baseline so the text is vertically centred in its row, one padding
        // below the panel top.
        float y = rectY + padding + (textHeight - fm.bottom - fm.top) / 2;
        for (int i = 0; i < strings.size(); i++) {
            float valueWidth;
            switch (i) {
                case 0:
                    valueWidth = mTextPaint.measureText(strings.get(i));
                    canvas.drawText(strings.get(i), rectX + rectWidth - valueWidth - padding, y, mWhitePaint);
                    break;
                // Rows 1–4 follow the same rule. A value at or above the previous close is drawn
                // red, below it green, and on the first item it is always red. For example, if the
                // previous close is 10.0, a low of 9.8 is drawn green.
                case 1:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(getFormattedPrice(point.getHighPrice(), point.getFormat()));
                    if (index > 0) {
                        if (lastPoint.getClosePrice() <= point.getHighPrice()) {
                            canvas.drawText(getFormattedPrice(point.getHighPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                        } else {
                            canvas.drawText(getFormattedPrice(point.getHighPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mGreenPaint);
                        }
                    } else {
                        canvas.drawText(getFormattedPrice(point.getHighPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                    }
                    break;
                case 2:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(getFormattedPrice(point.getLowPrice(), point.getFormat()));
                    if (index > 0) {
                        if (lastPoint.getClosePrice() <= point.getLowPrice()) {
                            canvas.drawText(getFormattedPrice(point.getLowPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                        } else {
                            canvas.drawText(getFormattedPrice(point.getLowPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mGreenPaint);
                        }
                    } else {
                        canvas.drawText(getFormattedPrice(point.getLowPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                    }
                    break;
                case 3:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(getFormattedPrice(point.getOpenPrice(), point.getFormat()));
                    if (index > 0) {
                        if (lastPoint.getClosePrice() <= point.getOpenPrice()) {
                            canvas.drawText(getFormattedPrice(point.getOpenPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                        } else {
                            canvas.drawText(getFormattedPrice(point.getOpenPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mGreenPaint);
                        }
                    } else {
                        canvas.drawText(getFormattedPrice(point.getOpenPrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                    }
                    break;
                case 4:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(getFormattedPrice(point.getClosePrice(), point.getFormat()));
                    if (index > 0) {
                        if (lastPoint.getClosePrice() <= point.getClosePrice()) {
                            canvas.drawText(getFormattedPrice(point.getClosePrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                        } else {
                            canvas.drawText(getFormattedPrice(point.getClosePrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mGreenPaint);
                        }
                    } else {
                        canvas.drawText(getFormattedPrice(point.getClosePrice(), point.getFormat()), rectX + rectWidth - valueWidth - padding, y, mRedPaint);
                    }
                    break;
                case 5:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(String.valueOf(point.getUD()));
                    // The change value is a string. Its colour comes from the overload below,
                    // which checks for a plus sign.
                    drawText(point.getUD(), rectX + rectWidth - valueWidth - padding, y, canvas);
                    break;
                case 6:
                    canvas.drawText(strings.get(i), rectX + padding, y, mTextPaint);
                    valueWidth = mTextPaint.measureText(String.valueOf(getFormattedValue(point.getVol())));
                    canvas.drawText(getFormattedValue(point.getVol()), rectX + rectWidth - valueWidth - padding, y, mWhitePaint);
                    break;
            }
            y += textHeight + padding;
        }
    }

    /**
     * Any string containing "+" is drawn red. Everything else, including an unsigned zero, is
     * drawn green.
     */
    public void drawText(String d, float x, float y, Canvas canvas) {
        if (d.contains("+")) {
            canvas.drawText(String.valueOf(d), x, y, mRedPaint);
        } else {
            canvas.drawText(String.valueOf(d), x, y, mGreenPaint);
        }
    }


    /**
     * The unit is chosen from the count of integer digits. For example, 123456 gives floor(log10)
     * = 5, which picks 万手, and 10^8 or more picks 亿手. For 0, log10 is negative infinity and the
     * int cast yields the minimum int, which falls to 手.
     */
    public String getVolUnit(float num) {
        int result = (int) Math.floor(Math.log10(num));
        return result >= 4 + 4 ? "亿手" : result >= 4 ? "万手" : "手";
    }

    public String getFormattedValue(float value) {
        String unit = getVolUnit(value);
        int unitNum = 0;
        if ("万手".equals(unit)) {
            unitNum = 4;
        } else if ("亿手".equals(unit)) {
            unitNum = 4 + 4;
        } else {
            unitNum = 0;
        }

        // The exponent becomes a divisor: 1, 10000 or 100000000.
        unitNum = (int) Math.pow(10, unitNum);
        DecimalFormat mFormat = new DecimalFormat("#0");
        // Plain 手 counts are shown as whole numbers. Scaled units get two decimals, so 123456
        // becomes 12.3456 and then "12.35万手".
        if (unitNum == 1) {
            mFormat = new DecimalFormat("#0");
        } else {
            mFormat = new DecimalFormat("#0.00");
        }
        value = value / unitNum;
        // A zero volume returns an empty string, so the volume row shows no value.
        return 0 == value ? "" : (mFormat.format(value) + unit);
    }

    /**
     * A new DecimalFormat is built from the item's own pattern on each call. For example, the
     * pattern "#0.00" formats 3.14159 as "3.14", and an invalid pattern makes DecimalFormat throw
     * IllegalArgumentException.
     */
    public String getFormattedPrice(float value, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return decimalFormat.format(value);
    }

}
