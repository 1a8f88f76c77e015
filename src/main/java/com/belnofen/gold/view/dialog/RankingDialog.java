/*
 * Alert dialog whose width is set to four fifths of the screen, with one button whose click
 * handler the caller supplies.
 */
package com.belnofen.gold.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belnofen.gold.R;

public class RankingDialog extends Dialog {
    private Button mKnowBtn;

    public RankingDialog(@NonNull Context context) {
        super(context, R.style.IOS_AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ranking);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //设置dialog宽度为屏幕的4/5
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080-pixel-wide display gives 4 * 1080 / 5 = 864; multiplying before
        // dividing keeps integer rounding to one step.
        params.width = 4 * display.getWidth() / 5;
        getWindow().setAttributes(params);

        mKnowBtn = (Button) findViewById(R.id.btn_know);
    }

    /**
     * The button is only looked up in onCreate, so call this after the dialog has been created or
     * shown.
     */
    public void setKnowOnClick(View.OnClickListener onClickListener) {
        mKnowBtn.setOnClickListener(onClickListener);
    }
}
