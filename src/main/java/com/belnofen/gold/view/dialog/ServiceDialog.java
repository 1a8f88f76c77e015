/*
 * Full-width dialog pinned to the bottom of the screen that offers online chat, a phone call, or
 * cancel. The view is inflated and its clicks wired in the constructor, and the window is sized
 * and animated in onCreate. Each choice dismisses the dialog after doing its work.
 */
package com.belnofen.gold.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

public class ServiceDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View view;

    public ServiceDialog(Context context) {
        super(context, R.style.full_screen_dialog);
        mContext = context;
        view = getLayoutInflater().inflate(R.layout.dialog_service, null);
        view.findViewById(R.id.ll_online_service).setOnClickListener(this);
        view.findViewById(R.id.ll_call_phone).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // The no-title feature has to be requested before setContentView, which is why the order
        // here matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        android.view.WindowManager.LayoutParams p = w.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the content behind to half strength.
        p.dimAmount = 0.5f;
        w.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the content reach both screen edges at MATCH_PARENT
        // width.
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.setWindowAnimations(R.style.gbanker_dialog_anim_from_bottom_to_top);
        w.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids not listed here do nothing.
        switch (id) {
            case R.id.ll_online_service:
                callSobot();
                break;
            case R.id.ll_call_phone:
                callService();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void callService() {
        // The service number comes from the shared common parameters; if those are missing or the
        // number is empty, no call is placed but the dialog still closes.
        CommonParameterResult mCplParam = ShareHelper.getCommonParameter();
        if (mCplParam != null && !TextUtils.isEmpty(mCplParam.getServiceTel())) {
            // Uses the application context, so the call does not depend on this dialog's context
            // staying alive.
            CommonUtils.callPhone(GbankerApplication.getInstance(), mCplParam.getServiceTel());
        }
        dismiss();
    }

    private void callSobot() {
        // 智齿SDK
        Information info = new Information();
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        // The stored phone number serves as the chat user id.
        info.setUid(ShareHelper.getPhoneNum());
        info.setUseVoice(true);
        // The launcher icon is passed as both notification icons.
        SobotApi.setNotificationFlag(GbankerApplication.getInstance(), true, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        SobotApi.startSobotChat(GbankerApplication.getInstance(), info);
        dismiss();
    }
}
