/*
 * Full-screen transparent guide dialog that back press and outside touch cannot cancel, with click
 * hooks on its two images.
 */
package com.belnofen.gold.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belnofen.gold.R;

public class NewGuideDialog extends Dialog {

    private ImageView rightNowKnowIv;
    private ImageView oldHandIv;

    public NewGuideDialog(Context context) {
        super(context, R.style.full_transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.dialog_new_dialog);
        rightNowKnowIv = (ImageView) findViewById(R.id.iv_right_now_know);
        oldHandIv = (ImageView) findViewById(R.id.iv_old_hand);
    }

    /**
     * The image views are found only in onCreate, which runs when the dialog is first shown. These
     * setters must therefore be called after show(); before that the fields are null.
     */
    public void setRightNowKnowIvClick(View.OnClickListener onClickListener) {
        rightNowKnowIv.setOnClickListener(onClickListener);
    }
    public void setOldHandIvClick(View.OnClickListener onClickListener) {
        oldHandIv.setOnClickListener(onClickListener);
    }
}
