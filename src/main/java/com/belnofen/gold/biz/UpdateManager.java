/*
 * Singleton that drives the in-app update. showNoticeDialog offers the update on a live activity,
 * and its positive button starts download. download shows a horizontal progress dialog and fetches
 * the APK on a background thread; the result comes back through a main-looper handler, which
 * either installs the file or shows a toast. mDownloading and mNoticeDialog stop a second notice
 * or download from starting while one is open or running. For a forced update, a failed download
 * reopens the notice, so the user stays in the update flow.
 */
package com.belnofen.gold.biz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the result of a version check (the callers run common/checkVersionUpdated or receive a
 * 9102 reply) and, when the user accepts, downloads the APK with a progress dialog and opens the
 * system installer. The installer gets the file through the FileProvider authority
 * "&lt;package&gt;.provider" (res/xml/file_paths.xml) on Android 7 and later.
 */
public class UpdateManager {
    /**
     * One fixed file name, so each download overwrites the previous APK.
     */
    private static final String APK_NAME = "gbanker_update.apk";
    private static final UpdateManager sInstance = new UpdateManager();

    /**
     * Posts progress and results from the download thread to the UI thread, where the dialogs
     * live.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AlertDialog mNoticeDialog;
    /**
     * Set and cleared only on the main thread (in download and in the posted result), so it needs
     * no lock.
     */
    private boolean mDownloading;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return sInstance;
    }

    /**
     * @param canPutOff false for a forced update (reply code 9102): the dialog cannot be dismissed
     *                  and has no "later" button. The bean's own force flag has the same effect.
     */
    public void showNoticeDialog(Context context, final UpdateBean bean, boolean canPutOff) {
        final Activity activity = AppManager.getAppManager().toActivity(context);
        // Nothing is shown without a live activity or a bean, while a download runs, or while a
        // notice is already on screen.
        if (activity == null || bean == null || mDownloading
                || (mNoticeDialog != null && mNoticeDialog.isShowing())) {
            return;
        }
        // Example: canPutOff true with bean.isForceUpdate() true still gives a forced dialog.
        final boolean force = !canPutOff || bean.isForceUpdate();
        String title = "发现新版本";
        if (!TextUtils.isEmpty(bean.getVersion())) {
            title += " " + bean.getVersion();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(bean.getDescription()) ? "有新版本可用，是否立即更新？" : bean.getDescription())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, bean, force);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // Kept so that the isShowing check above can stop a second notice.
        mNoticeDialog = builder.create();
        mNoticeDialog.show();
    }

    /**
     * @param type 0: already the latest version; otherwise the check failed.
     */
    public void showLatestOrFailDialog(Context context, int type) {
        Activity activity = AppManager.getAppManager().toActivity(context);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(type == 0 ? "当前已是最新版本" : "检查更新失败，请稍后再试")
                .setPositiveButton("确定", null)
                .show();
    }

    private void download(final Activity activity, final UpdateBean bean, final boolean force) {
        final String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(activity, "下载地址无效");
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the app cache dir
        // is used then.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        final File apk = new File(dir, APK_NAME);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载新版本");
        // Not cancelable because the download thread has no way to be stopped; the dialog closes
        // only when the result arrives.
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();
        mDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because OkHttp's execute blocks until the response
                // comes.
                final boolean ok = fetch(url, apk, progress);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloading = false;
                        // A finished activity's windows are gone, so dismissing is skipped then.
                        if (!activity.isFinishing()) {
                            progress.dismiss();
                        }
                        if (ok) {
                            install(activity, apk);
                        } else {
                            ToastHelper.showToast(activity, "下载失败，请稍后再试");
                            if (force && !activity.isFinishing()) {
                                // Passing false makes the reopened notice forced again, so a
                                // forced update keeps offering the download after each failure.
                                showNoticeDialog(activity, bean, false);
                            }
                        }
                    }
                });
            }
        }, "gb-update").start();
    }

    private boolean fetch(String url, File target, final ProgressDialog progress) {
        try {
            // execute is blocking; a non-2xx status or a missing body counts as failure.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                return false;
            }
            // contentLength is -1 when the server sends no length; the percent then stays 0 until
            // the result arrives.
            final long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: total 2,000,000 and done 500,000 give 25; long arithmetic keeps
                    // done * 100 from overflowing an int on large files.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changes are posted, so at most 101 progress updates reach the UI thread
                    // however many reads there are.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                // Closing in finally runs on both success and failure; a read or write error then
                // reaches the catch, which deletes the partial file.
                out.close();
                response.close();
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("update download failed: " + e);
            target.delete();
            return false;
        }
    }

    private void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets startActivity work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("update install failed: " + e);
            ToastHelper.showToast(context, "无法打开安装程序");
        }
    }
}
