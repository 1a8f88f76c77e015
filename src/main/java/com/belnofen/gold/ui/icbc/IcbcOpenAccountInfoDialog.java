/*
 * Non-cancelable dialog that shows an image and a title taken from the stored common parameters
 * and closes only through its close button. onCreate sets the layout, binds the views and fills
 * them through initView. show then sizes the content to 85% of the screen width. A value that is
 * absent or empty leaves the layout's own image or title in place.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnofen.gold.R;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.util.ShareHelper;

public class IcbcOpenAccountInfoDialog extends AppCompatDialog {


    @InjectView(R.id.iv_img)
    ImageView ivImg;
    @InjectView(R.id.ll)
    LinearLayout linearLayout;
    @InjectView(R.id.tv_title)
    TextView tvTitle;


    private Context context;

    public IcbcOpenAccountInfoDialog(Context context) {
        super(context, R.style.IOS_AlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_icbc_open_account_info);
        ButterKnife.inject(this);
        setCancelable(false);

        initView();
    }


    private void initView() {
        // Any exception while reading the parameters or starting the load is printed and
        // swallowed, so the dialog still opens with its default content.
        try {
            CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
            if (commonParameterResult != null) {
                if (!TextUtils.isEmpty(commonParameterResult.getIcbcElectronicAccountDialogImgUrl())) {
                    // Glide loads the URL into ivImg and shows yaowen_default if the load fails.
                    Glide.with(context)
                            .load(commonParameterResult.getIcbcElectronicAccountDialogImgUrl())
                            .error(R.drawable.yaowen_default)
                            .into(ivImg);
                }

                if (!TextUtils.isEmpty(commonParameterResult.getIcbcElectronicAccountDialogTitle())) {
                    tvTitle.setText(commonParameterResult.getIcbcElectronicAccountDialogTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        super.show();

        // Runs after super.show(), because the first show runs onCreate and binds linearLayout.
        // For example, a 1080 px wide display gives a 918 px wide panel.
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(p);
    }


    @OnClick(R.id.id_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_close:
                //取消
                dismiss();
                break;
        }
    }
}
