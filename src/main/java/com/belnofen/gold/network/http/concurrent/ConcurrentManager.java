/*
 * Runs a job's work on a shared pool of worker threads and delivers its UI callbacks on the main
 * thread through one lazily created Handler. submitJob links the Job to the UI callback, queues
 * onPreExecute, and then submits the Job. The worker's result and a later cancelJob race to
 * deliver, and the shared mDelivered flag lets only the first reach the callback. After
 * onPostExecute, a GbResponse whose code is in CHECKED_CODES is handed once to
 * ToastHelper.checkResponseCode with the best Activity that can be found.
 */
package com.belnofen.gold.network.http.concurrent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ToastHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the business part of a job on a worker thread and hands its result to the UI callback on
 * the main thread: onPreExecute before the work, then either onPostExecute(result) or, after
 * cancelJob, onCancelled - never both.
 */
public class ConcurrentManager {

    /**
     * Codes that ToastHelper.checkResponseCode turns into a dialog or a screen (session expired,
     * logged in on another device, forced update, pay password, account locks). Callers only toast
     * the rest themselves, and ToastHelper.showToast mutes these, so they are sent there once, after
     * onPostExecute.
     */
    private static final Set<String> CHECKED_CODES = new HashSet<String>(Arrays.asList(
            AppConsts.Responses.TIMEOUT, AppConsts.Responses.KICKED, AppConsts.Responses.FORCE_UPDATE,
            AppConsts.Responses.CHECK_PAY_PWD, AppConsts.Responses.ACCOUNT_FROZEN, AppConsts.Responses.LOGIN_ERROR_MANY_TIMES,
            AppConsts.Responses.PASSWORD_ERROR_MANY_TIMES, AppConsts.Responses.NO_BUSINESS_TIME));

    /**
     * Numbers the worker threads, so they are named gb-job-1, gb-job-2 and so on, across all jobs.
     */
    private static final AtomicInteger sThreadCount = new AtomicInteger();

    /**
     * A cached pool makes a new thread whenever all of its threads are busy and reuses idle ones,
     * so concurrent jobs are never queued behind each other. The threads are daemons, so a running
     * job never keeps the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gb-job-" + sThreadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Created on first use inside the synchronized mainHandler(), so any thread can ask for it.
     */
    private static Handler sMainHandler;

    /**
     * The handle returned by submitJob; callbacks can also reach it through IUiCallback.getJob().
     */
    public interface IJob {
        void cancelJob();
    }

    public interface IBizCallback<Result> {
        /**
         * Runs on a worker thread; its return value goes to IUiCallback.onPostExecute.
         */
        Result onBusinessLogicAsync(IJob job, Object... params);
    }

    /**
     * All callbacks run on the main thread.
     */
    public static abstract class IUiCallback<Result> {
        /**
         * Passed as intentFrom to ToastHelper.checkResponseCode (2 = came from the trade flow).
         */
        protected int switchType;
        /**
         * Set by submitJob before the job is queued, so getJob() already returns the job inside
         * onPreExecute.
         */
        private IJob mJob;

        public IJob getJob() {
            return mJob;
        }

        public abstract void onPreExecute();

        public abstract void onProgressUpdate(int progress);

        public abstract void onPostExecute(Result result);

        public abstract void onCancelled();
    }

    /**
     * Raw parameters: several managers pair callbacks whose declared result types differ (the
     * value is handed over unchanged, as Object).
     */
    @SuppressWarnings("unchecked")
    public static IJob submitJob(IBizCallback bizCallback, IUiCallback uiCallback) {
        final Job<Object> job = new Job<Object>(bizCallback, uiCallback);
        // With a null UI callback the work still runs, but nothing is ever delivered and no
        // response code is checked.
        if (uiCallback != null) {
            uiCallback.mJob = job;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Skipped when cancelJob has already delivered onCancelled. For example, a job
                    // submitted from a worker thread posts this; if cancelJob runs on the main
                    // thread first, onPreExecute never runs.
                    if (!job.mDelivered.get()) {
                        job.mUi.onPreExecute();
                    }
                }
            });
        }
        // mFuture is set only after submit returns. A cancelJob that comes earlier finds it null,
        // but mCancelled still stops run() at its first check.
        job.mFuture = sExecutor.submit(job);
        return job;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Runs at once when already on the main thread, so onPreExecute precedes the worker's post.
     */
    private static void runOnMain(Runnable runnable) {
        // Compares loopers rather than threads, so the check holds on any thread that is the main
        // looper's.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    private static final class Job<Result> implements IJob, Runnable {
        private final IBizCallback<Result> mBiz;
        private final IUiCallback<Result> mUi;
        /** Set once onPostExecute or onCancelled has been chosen. */
        private final AtomicBoolean mDelivered = new AtomicBoolean();
        private volatile boolean mCancelled;
        private volatile Future<?> mFuture;

        Job(IBizCallback<Result> biz, IUiCallback<Result> ui) {
            mBiz = biz;
            mUi = ui;
        }

        @Override
        public void run() {
            // A job cancelled before it starts does no work and never reaches onPostExecute;
            // cancelJob has already delivered onCancelled.
            if (mCancelled || mBiz == null) {
                return;
            }
            Result result = null;
            try {
                // Called with no params, so the business callback always gets an empty array.
                result = mBiz.onBusinessLogicAsync(this);
            } catch (RuntimeException e) {
                // Callers treat a null result as a failed call.
                LogUtil.e("job failed: " + e);
            }
            // A cancel that arrives while the work runs drops the result, even though the work has
            // finished.
            if (mCancelled || mUi == null) {
                return;
            }
            final Result finalResult = result;
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // If cancelJob wins the race before this runnable runs, its onCancelled is
                    // delivered and this result is silently dropped.
                    if (mDelivered.compareAndSet(false, true)) {
                        mUi.onPostExecute(finalResult);
                        // Runs after onPostExecute, so the caller's own handling comes first and
                        // any dialog or screen follows.
                        checkResponseCode(mUi, finalResult);
                    }
                }
            });
        }

        @Override
        public void cancelJob() {
            // Set first, so the checks in run() see it even when the future is not yet known.
            mCancelled = true;
            Future<?> future = mFuture;
            if (future != null) {
                // A running request is left to finish; its result is dropped.
                future.cancel(false);
            }
            // Calling cancelJob again queues another runnable, but compareAndSet lets onCancelled
            // run at most once.
            if (mUi != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelivered.compareAndSet(false, true)) {
                            mUi.onCancelled();
                        }
                    }
                });
            }
        }
    }

    private static void checkResponseCode(IUiCallback<?> ui, Object result) {
        // Only a GbResponse whose code is one of CHECKED_CODES goes on; every other result, null
        // included, stops here.
        if (!(result instanceof GbResponse) || !CHECKED_CODES.contains(((GbResponse) result).getCode())) {
            return;
        }
        Context context = null;
        if (ui instanceof ProgressDlgUiCallback) {
            ProgressDlgUiCallback<?> dlgCallback = (ProgressDlgUiCallback<?>) ui;
            // Nothing is shown for a dialog callback whose context is marked destroyed.
            if (dlgCallback.mContextDestoried) {
                return;
            }
            // Other callback types leave context null, so toActivity gets null for them.
            context = dlgCallback.mContext != null ? dlgCallback.mContext.get() : null;
        }
        Activity activity = AppManager.getAppManager().toActivity(context);
        // Without an Activity the code is not acted on at all.
        if (activity != null) {
            ToastHelper.checkResponseCode(activity, (GbResponse) result, ui.switchType);
        }
    }
}
