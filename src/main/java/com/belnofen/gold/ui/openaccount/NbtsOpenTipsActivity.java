/*
 * Shows a tips screen with a service sentence whose phone number is red and tappable, plus buttons
 * to go back, close, open a download URL and open a recovery URL. The download URL arrives as an
 * intent extra; the phone number and recovery URL come from ShareHelper's stored common
 * parameters. Tapping the number opens a confirmation dialog, and only its positive button places
 * the call. onViewClicked dispatches the four buttons by view id.
 */
package com.belnofen.gold.ui.openaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnofen.gold.R;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.CommonUtils;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

public class NbtsOpenTipsActivity extends BaseActivity {
    /**
     * Intent extra key shared by startActivity, which writes it, and initView, which reads it.
     */
    private static final String DOWNAPKURL = "downApkUrl";
    @InjectView(R.id.tv_service)
    TextView serviceTv;

    public static void startActivity(Context context, String downApkUrl) {
        Intent intent = new Intent(context, NbtsOpenTipsActivity.class);
        intent.putExtra(DOWNAPKURL, downApkUrl);
        context.startActivity(intent);
    }

    /**
     * Null when the extra was not supplied; it is passed to GbankerWapActivity unchanged.
     */
    private String downApkUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbts_open_tips;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        final CommonParameterResult commonParameter = ShareHelper.getCommonParameter();
        // Falls back to an empty string when the parameters or the number are missing, so the
        // spans below cover an empty range.
        String serviceTel = commonParameter == null || commonParameter.getServiceTel() == null
                ? "" : commonParameter.getServiceTel();
        String mServiceText = "      有任何关于开户、易金通使用的疑问，欢迎您致电我们的客服电话" +
                serviceTel +
                "进行咨询。";

        SpannableString spannableString = new SpannableString(mServiceText);
        MyClickableSpan clickableSpan = new MyClickableSpan(serviceTel);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan
                (getResources().getColor(R.color.txt_red));
        // 35 is the length of the text in front of the phone number
        spannableString.setSpan(colorSpan, 35, serviceTel.length() + 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // For an 11-character number both spans cover offsets 35 to 46; with an empty number they
        // cover 35 to 35. LinkMovementMethod on the next line is what lets the TextView deliver
        // taps to the clickable span.
        spannableString.setSpan(clickableSpan, 35, serviceTel.length() + 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        serviceTv.setMovementMethod(LinkMovementMethod.getInstance());
        serviceTv.setText(spannableString);

        // The URL is stored for the download_apk click.
        downApkUrl = getIntent().getStringExtra(DOWNAPKURL);
    }


    /**
     * Clickable span for the phone number. Removing the underline leaves the red color span as its
     * only styling, and a tap goes to callService.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            callService();
        }
    }

    /**
     * Back and close both finish the activity. Download opens downApkUrl in GbankerWapActivity.
     * The course text opens the recovery URL only when that URL is non-empty.
     */
    @OnClick({R.id.back_icon, R.id.download_apk, R.id.close_tips, R.id.tv_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.close_tips:
                finish();
                break;
            case R.id.download_apk:
                GbankerWapActivity.startActivity(this, downApkUrl);
                break;
            case R.id.tv_course:
                if (!TextUtils.isEmpty(ShareHelper.getCommonParameter().getYjtRecoveryUrl())) {
                    GbankerWapActivity.startActivity(this, ShareHelper.getCommonParameter().getYjtRecoveryUrl());
                }
                break;
        }
    }

    /**
     * Returns without a dialog when no service number is stored. Otherwise it shows the number in
     * a confirmation dialog. The positive button dismisses first, then re-reads the parameters and
     * calls the number stored at that moment, skipping the call if it has since become empty.
     */
    private void callService() {
        final CommonParameterResult result = ShareHelper.getCommonParameter();
        if (result == null || TextUtils.isEmpty(result.getServiceTel())) {
            return;
        }

        new SimpleNormalAlertDialog(this, "拨打客服电话：" + result.getServiceTel(), "提示", "呼叫", "取消").setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
            @Override
            public void dialogPositiveListener(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                final CommonParameterResult result = ShareHelper.getCommonParameter();

                if (result == null || TextUtils.isEmpty(result.getServiceTel())) {
                    return;
                }
                CommonUtils.callPhone(NbtsOpenTipsActivity.this, result.getServiceTel());
            }
        }).setOnNegClickListener(new SimpleNormalAlertDialog.OnNegClickListener() {
            @Override
            public void dialogNegativeListener(DialogInterface dialogInterface) {
                // Cancel only closes the dialog; no call is made.
                dialogInterface.dismiss();
            }
        }).showDialog();

    }
}
