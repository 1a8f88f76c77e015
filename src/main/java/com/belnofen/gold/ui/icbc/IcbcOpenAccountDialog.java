/*
 * Modal dialog that lets the user pick which debit card to open the account with. onCreate sets
 * the layout, binds the views and makes the dialog non-cancelable, so only the close button or a
 * card choice dismisses it. show widens the content to 85% of the screen. Each card choice
 * dismisses the dialog and then starts the first step of the matching account-opening flow with
 * the constructor's context.
 */
package com.belnofen.gold.ui.icbc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;

public class IcbcOpenAccountDialog extends AppCompatDialog {


    @InjectView(R.id.ll)
    LinearLayout linearLayout;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;


    /**
     * Kept from the constructor so that the next activity can still be started after the dialog is
     * dismissed.
     */
    private Context context;

    public IcbcOpenAccountDialog(Context context) {
        super(context, R.style.IOS_AlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_icbc_open_account);
        ButterKnife.inject(this);
        setCancelable(false);
    }


    private void initView(String text) {
    }


    @Override
    public void show() {
        // Called first because the first show runs onCreate, which binds linearLayout. Setting the
        // params before this call would hit a null field.
        super.show();

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is 85% of the display width, truncated to int, while the height follows the
        // content. For example, a 1080 px display gives a 918 px panel.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(p);
    }


    @OnClick({R.id.tv_icbc_backcard, R.id.tv_other_backcard, R.id.id_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_icbc_backcard:
                //使用工行借记卡开通
                dismiss();
                IcbcSelfBankcardOpenAccountFirstActivity.startActivity(context);
                break;
            case R.id.tv_other_backcard:
                //使用工行其他借记卡开通
                dismiss();
                IcbcOtherBankcardOpenAccountFirstActivity.startActivity(context);
                break;
            case R.id.id_close:
                //取消
                dismiss();
                break;
        }
    }
}
