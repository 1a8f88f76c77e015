// Stand-in for the GrowingIO agent's VdsAgent. Its calls replace the app's own show calls, so they do
// those calls: the toast and the popup are shown. Click tracking records nothing.
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
