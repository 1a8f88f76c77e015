/*
 * Drives an AdvTextSwitcher on a timer. start() posts a repeating task on the main looper, and
 * each run calls next() and posts itself again after mDuration ms. pause() sets the flag and
 * removes the pending task, so no further switch happens.
 */
package com.belnofen.gold.view.switcher;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时让 AdvTextSwitcher 切换到下一条，start后每 duration 毫秒一次，直到 pause
 */
public class Switcher {
    public boolean isPaused = true;
    private AdvTextSwitcher mSwitcher;
    private int mDuration = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Both the flag and the attached switcher are checked, so a tick that runs after
            // pause(), or without attach(), stops the chain.
            if (!isPaused && mSwitcher != null) {
                mSwitcher.next();
                // The delay is read on each tick, so a setDuration call made while running applies
                // from the next switch.
                mHandler.postDelayed(this, mDuration);
            }
        }
    };

    public Switcher attach(AdvTextSwitcher switcher) {
        mSwitcher = switcher;
        return this;
    }

    public Switcher setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Removing pending ticks first keeps two repeating chains from running when start() is called
     * twice. The first switch comes after one full duration, not at once.
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        isPaused = false;
        mHandler.postDelayed(mTick, mDuration);
    }

    public void pause() {
        isPaused = true;
        mHandler.removeCallbacks(mTick);
    }
}
