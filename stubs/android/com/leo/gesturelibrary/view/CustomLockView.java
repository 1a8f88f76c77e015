// Stand-in for the gesture lock library (com.leo.gesturelibrary): a 3x3 pattern lock drawn by touch.
package com.leo.gesturelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.leo.gesturelibrary.enums.LockMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A pattern is the string of the touched node indexes (0..8, row by row). Checking modes (verify, reset, clear,
 * and the first step of edit) compare it with the old password; without an old password the pattern goes to
 * onPasswordInput for the caller to check. Setting modes take the pattern twice and complete when both match.
 */
public class CustomLockView extends View {
    private static final int NORMAL = 0xFFCCCCCC, SELECTED = 0xFF3A8EE6, ERROR = 0xFFFB4B55;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private LockMode mMode = LockMode.SETTING_PASSWORD;
    private boolean mShow = true, mClearPassword = true;
    private int mErrorNumber = 5, mMinLength = 4, mErrors;
    private String mOldPassword, mFirstPassword;
    private boolean mOldVerified, mLocked, mError;
    private float mTouchX = -1, mTouchY;
    private OnCompleteListener mListener;

    private final Runnable mClear = new Runnable() {
        @Override
        public void run() {
            mSelected.clear();
            mError = false;
            invalidate();
        }
    };

    public CustomLockView(Context context) {
        super(context);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the drawn path is shown. */
    public void setShow(boolean show) {
        mShow = show;
    }

    /** Wrong checks allowed before onErrorNumberMany locks the view. */
    public void setErrorNumber(int errorNumber) {
        mErrorNumber = errorNumber;
    }

    public void setPasswordMinLength(int minLength) {
        mMinLength = minLength;
    }

    /** Whether a finished pattern is wiped shortly after, or stays shown until the next touch. */
    public void setClearPasssword(boolean clearPassword) {
        mClearPassword = clearPassword;
    }

    public void setOldPassword(String oldPassword) {
        mOldPassword = oldPassword;
    }

    public void setMode(LockMode mode) {
        mMode = mode;
        mFirstPassword = null;
        mOldVerified = false;
        mLocked = false;
        mErrors = 0;
        mClear.run();
    }

    public LockMode getMode() {
        return mMode;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float nodeX(int index) {
        return (getWidth() - 3 * cell()) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float nodeY(int index) {
        return (getHeight() - 3 * cell()) / 2 + cell() * (index / 3 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.3f;
        boolean trace = mShow || mSelected.isEmpty();
        mPaint.setStrokeWidth(radius / 10);
        for (int i = 0; i < 9; i++) {
            boolean on = trace && mSelected.contains(i);
            mPaint.setColor(on ? (mError ? ERROR : SELECTED) : NORMAL);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(nodeX(i), nodeY(i), radius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(nodeX(i), nodeY(i), on ? radius / 3 : radius / 6, mPaint);
        }
        if (!mShow || mSelected.isEmpty()) {
            return;
        }
        mPaint.setColor(mError ? ERROR : SELECTED);
        for (int i = 1; i < mSelected.size(); i++) {
            int a = mSelected.get(i - 1), b = mSelected.get(i);
            canvas.drawLine(nodeX(a), nodeY(a), nodeX(b), nodeY(b), mPaint);
        }
        if (mTouchX >= 0) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), mTouchX, mTouchY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClear);
                mClear.run();
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                mTouchX = event.getX();
                mTouchY = event.getY();
                for (int i = 0; i < 9; i++) {
                    if (!mSelected.contains(i) && Math.hypot(mTouchX - nodeX(i), mTouchY - nodeY(i)) < cell() * 0.3f) {
                        mSelected.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchX = -1;
                finish();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void finish() {
        if (mSelected.isEmpty() || mListener == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        int[] indexes = new int[mSelected.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = mSelected.get(i);
            builder.append(indexes[i]);
        }
        String password = builder.toString();
        if (indexes.length < mMinLength) {
            mError = true;
            mListener.onPasswordIsShort(mMinLength);
        } else if (mMode == LockMode.SETTING_PASSWORD || (mMode == LockMode.EDIT_PASSWORD && mOldVerified)) {
            if (mFirstPassword == null) {
                mFirstPassword = password;
                mListener.onAginInputPassword(mMode, password, indexes);
            } else if (mFirstPassword.equals(password)) {
                mFirstPassword = null;
                mListener.onComplete(password, indexes);
            } else {
                mFirstPassword = null;
                mError = true;
                mListener.onEnteredPasswordsDiffer();
            }
        } else if (TextUtils.isEmpty(mOldPassword)) {
            mListener.onPasswordInput(password);
        } else if (mOldPassword.equals(password)) {
            mErrors = 0;
            if (mMode == LockMode.EDIT_PASSWORD) {
                mOldVerified = true;
                mListener.onInputNewPassword();
            } else {
                mListener.onComplete(password, indexes);
            }
        } else {
            mError = true;
            mErrors++;
            if (mErrors >= mErrorNumber) {
                mLocked = true;
                mListener.onErrorNumberMany();
            } else {
                mListener.onError(String.valueOf(mErrorNumber - mErrors));
            }
        }
        if (mClearPassword) {
            postDelayed(mClear, 600);
        }
    }

    public interface OnCompleteListener {
        /** A pattern was checked or set successfully. */
        void onComplete(String password, int[] indexes);

        /** A checking mode has no old password: the caller checks this pattern. */
        void onPasswordInput(String password);

        /** Wrong pattern; the argument is the number of tries left. */
        void onError(String errorTimes);

        void onPasswordIsShort(int passwordMinLength);

        /** First pattern of a setting step taken; draw it again. */
        void onAginInputPassword(LockMode mode, String password, int[] indexes);

        /** Old pattern accepted in EDIT_PASSWORD; draw the new one. */
        void onInputNewPassword();

        void onEnteredPasswordsDiffer();

        void onErrorNumberMany();
    }
}
