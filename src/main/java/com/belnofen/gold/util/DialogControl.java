/*
 * Contract for a component that can show and hide a waiting progress dialog.
 */
package com.belnofen.gold.util;

import com.belnofen.gold.view.ProgressDlgView;

public interface DialogControl {
    ProgressDlgView showWaitDialog();

    void hideWaitDialog();
}
