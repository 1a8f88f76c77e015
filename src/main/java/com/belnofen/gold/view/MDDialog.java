/*
 * Builds and shows an AppCompat alert dialog with a fixed title, an optional message, a positive
 * button in every case and an optional negative button. Nothing is returned, so callers react only
 * through the two listeners.
 */
package com.belnofen.gold.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.belnofen.gold.R;

public class MDDialog {
    public static void showMDDialog(Context activity, String content, String positiveText, DialogInterface.OnClickListener onPositiveListener,
                                    String negativeText, DialogInterface.OnClickListener onNegativeListener) {
        // 实例化
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle("提示");
        // Back presses and outside taps cannot dismiss it, so one of the buttons has to be
        // pressed.
        dialog.setCancelable(false);
        if (!TextUtils.isEmpty(content)) {
            dialog.setMessage(content);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            dialog.setPositiveButton(positiveText, onPositiveListener);
        } else {
            // A null or empty label falls back to a default text, so the dialog always has a
            // button that closes it.
            dialog.setPositiveButton("确定", onPositiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialog.setNegativeButton(negativeText, onNegativeListener);
        }
        // 显示
        dialog.show();
    }
}
