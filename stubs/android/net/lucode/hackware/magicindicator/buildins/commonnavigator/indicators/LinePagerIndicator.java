// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title view, as its text, or setLineWidth wide. */
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1, MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight, mLineWidth;
    private List<Integer> mColors;
    private ViewGroup mTitles;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /** One colour per title, repeated when there are fewer colours than titles. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void attachTitles(ViewGroup titles) {
        mTitles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    private float[] lineBounds(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float half;
        if (mMode == MODE_EXACTLY) {
            half = mLineWidth / 2;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            half = text.getPaint().measureText(text.getText().toString()) / 2;
        } else {
            return new float[]{title.getLeft(), title.getRight()};
        }
        return new float[]{center - half, center + half};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mTitles.getChildCount() == 0) {
            return;
        }
        int last = mTitles.getChildCount() - 1;
        int from = Math.max(0, Math.min(mPosition, last));
        int to = Math.min(from + 1, last);
        float[] a = lineBounds(mTitles.getChildAt(from));
        float[] b = lineBounds(mTitles.getChildAt(to));
        if (mColors != null && !mColors.isEmpty()) {
            int c1 = mColors.get(from % mColors.size());
            int c2 = mColors.get(to % mColors.size());
            mPaint.setColor((Integer) mEvaluator.evaluate(mOffset, c1, c2));
        }
        float left = a[0] + (b[0] - a[0]) * mOffset;
        float right = a[1] + (b[1] - a[1]) * mOffset;
        // Drawn as a plain rectangle along the bottom edge, without the library's corner radius or
        // x and y offsets.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
