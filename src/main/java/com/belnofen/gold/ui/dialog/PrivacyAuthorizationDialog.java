/*
 * Non-cancelable dialog that shows the privacy authorization text with two tappable links and
 * agree/disagree buttons. onCreate inflates and binds the layout, then fills the text from stored
 * PromptInfo, and show sizes the container to 85% of the screen width. Disagreeing exits the app;
 * agreeing either sends the agreement to the server when a session exists, with a callback that
 * dismisses on success or toasts the message otherwise, or stores a flag when not logged in.
 */
package com.belnofen.gold.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.model.common.PromptInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;

public class PrivacyAuthorizationDialog extends AppCompatDialog {

    @InjectView(R.id.ll)
    LinearLayout linearLayout;

    @InjectView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Context given to the constructor; used for exiting, the server call and the callback.
     */
    private Context context;


    public PrivacyAuthorizationDialog(Context context) {
        super(context, R.style.IOS_AlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_authorization);
        ButterKnife.inject(this);
        this.setCancelable(false);//屏蔽手机返回键


        // Any exception while reading or applying the prompt is printed and swallowed, leaving
        // tvDesc as the layout set it.
        try {
            PromptInfo promptInfo = ShareHelper.getPromptInfo();
            if (promptInfo != null) {
                initView(promptInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(PromptInfo promptInfo) {
        if (!TextUtils.isEmpty(promptInfo.getProtocolDesc())) {
            String desc = promptInfo.getProtocolDesc();
            SpannableStringBuilder style = new SpannableStringBuilder();
            // The text needs at least two $$ markers: the part before the first stays plain, the
            // part between the first and second becomes the privacy link, and the part after the
            // second the disclaimer link. Example: "A$$BB$$CCC" splits to A, BB, CCC, giving start
            // 1, end 3, end2 6 on the shown text "ABBCCC". Fewer pieces make strings[1] or
            // strings[2] throw, which onCreate catches.
            String[] strings = desc.split("\\$\\$");
            int start = strings[0].length();
            int end = strings[0].length()+strings[1].length();
            int end2 = strings[0].length()+strings[1].length()+strings[2].length();
            // Offsets taken from the split pieces line up with this marker-free copy because each
            // removed marker sat exactly at a piece boundary.
            style.append(desc.replaceAll("\\$\\$",""));

            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Falls back to the app's own privacy agreement URL when the prompt gives
                    // none.
                    if (!TextUtils.isEmpty(promptInfo.getPrivacyPolicyUrl())) {
                        GbankerWapActivity.startActivity(getContext(), promptInfo.getPrivacyPolicyUrl());
                    } else {
                        GbankerWapActivity.startActivity(getContext(), GbankerApplication.urlInterface.PRIVACY_AGREEMENT());
                    }
                }
            };
            style.setSpan(clickableSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span only recolors the link text and turns underlining off, over the same range
            // as the clickable span.
            style.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#FE5F5F"));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Unlike the privacy link, an empty disclaimer URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(promptInfo.getDisclaimerUrl())) {
                        GbankerWapActivity.startActivity(getContext(), promptInfo.getDisclaimerUrl());
                    }
                }
            };
            style.setSpan(clickableSpan2, end, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#FE5F5F"));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, end, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvDesc.setText(style);
        }
    }

    @OnClick({R.id.tv_not_agree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_agree:
                AppManager.getAppManager().AppExit(context);
                dismiss();
                break;
            case R.id.tv_agree:
                // A non-empty session id counts as logged in, so the agreement is sent now;
                // otherwise the flag is saved for a later step.
                if (!TextUtils.isEmpty(ShareHelper.getSessionID())) {
                    // The callback field was built while the context field was still null, since
                    // field initializers run before the constructor body, so the context is
                    // supplied here before the request.
                    mConfirmProtocolUiCallback.setContext(context);
                    UserManager.getInstance().agreeProtocol(context, mConfirmProtocolUiCallback);
                } else {
                    //未登录时设置标记
                    ShareHelper.setAuthorityServiceFlag(true);
                }
                // The dialog closes in both branches without waiting for the server reply.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Handles the agreement reply: success dismisses, failure toasts the server message through
     * the callback's own context, and a null response is ignored.
     */
    private ProgressDlgUiCallback<GbResponse> mConfirmProtocolUiCallback = new ProgressDlgUiCallback<GbResponse>(context, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    dismiss();
                } else {
                    ToastHelper.showToast(mContext.get(), gbResponse.getMsg());
                }
            }

        }
    };

    @Override
    public void show() {
        super.show();
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // Width is 85% of the display width, e.g. 1080 pixels gives 918; it runs after super.show,
        // which triggers onCreate on the first show, so linearLayout is already bound.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) ((d.getWidth()) * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);  //宽度为屏幕宽度的85%，高度自适应
        linearLayout.setLayoutParams(p);
    }
}
