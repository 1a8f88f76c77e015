/*
 * Runs a screen where a user logs in with a one-time code sent to a phone number passed in the
 * launch intent. On setup it requests an SMS code and starts a 60-second resend countdown; partway
 * through, a voice-code option appears, which has its own 60-second countdown. Submitting a
 * six-character code calls the code-login request; a successful reply stores the session, then
 * user info is fetched and, when it holds chat credentials, a chat login runs and the main screen
 * opens. Network replies come back through ProgressDlgUiCallback fields held by the activity.
 */
package com.belnofen.gold.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.belnofen.gold.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class CodeLoginActivity extends BaseActivity{
    /**
     * Extra key shared by startActivity and getBundleData; both must use it for the phone number
     * to arrive.
     */
    private static String INTENT_KEY ="phoneNum";
    /**
     * Phone number set only from the launch bundle and passed to the code, login and account
     * requests.
     */
    private String phoneNum;
    @InjectView(R.id.back_icon)
    RelativeLayout mBackIcon;
    @InjectView(R.id.phone_code_hint_tv)
    TextView mPhoneCodeHintTv;
    @InjectView(R.id.code_et)
    EditText mCodeEt;
    @InjectView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @InjectView(R.id.next_btn)
    Button mNextBtn;
    @InjectView(R.id.protocol_tv)
    TextView mProtocolTv;
    @InjectView(R.id.register_voice_ll)
    LinearLayout mLlVoice;
    @InjectView(R.id.register_voice_tv)
    TextView mTvVoice;

    /**
     * Puts the phone number in the intent under INTENT_KEY and starts this screen from the given
     * context.
     */
    public static void startActivity(Context context,String phoneNum){
        Intent intent =new Intent(context,CodeLoginActivity.class);
        intent.putExtra(INTENT_KEY,phoneNum);
        context.startActivity(intent);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // With a null bundle phoneNum stays null, and the later requests receive null.
        if(bundle !=null){
            phoneNum =bundle.getString(INTENT_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    public void initData() {
        // Requests the first SMS code during data setup, which also starts the resend countdown.
        sendCode();
    }

    @Override
    public void initView() {
        mPhoneCodeHintTv.setText("请输入您"+ StringHelper.formatPhoneWithStars(phoneNum)+"手机上收到的6位短信验证码");
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables Next only when the code is exactly six characters: 12345 leaves it
                // disabled, 123456 enables it, and a seventh character disables it again.
                if(!TextUtils.isEmpty(mCodeEt.getText().toString()) && mCodeEt.getText().toString().length()==6){
                    mNextBtn.setEnabled(true);
                }else {
                    mNextBtn.setEnabled(false);
                }
            }
        });

    }

    @OnClick({R.id.back_icon, R.id.send_code_tv, R.id.next_btn, R.id.protocol_tv,R.id.register_voice_tv})
    public void click(View view) {
        // All five click-bound views arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.send_code_tv:
                sendCode();
                break;
            case R.id.next_btn:
                requestLogin();
                break;
            case R.id.protocol_tv:
                // The protocol page opens only when stored common parameters exist and hold a
                // non-empty register protocol URL; otherwise the tap does nothing.
                CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
                if (commonParameterResult != null && !TextUtils.isEmpty(commonParameterResult.getRegisterProtocolUrl())) {
                    GbankerWapActivity.startActivity(this, commonParameterResult.getRegisterProtocolUrl());
                }
                break;
            case R.id.register_voice_tv:
                sendVoiceCode();
                break;
            default:
                break;
        }

    }

    /**
     * Resend countdown of 60 s with a tick each second. The label shows whole seconds by integer
     * division, so 59800 ms left shows 59s. Once 50000 ms or less remain, about ten seconds in,
     * the voice-code row is made visible; nothing here hides it again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(millisUntilFinished<=50000){
                mLlVoice.setVisibility(View.VISIBLE);
            }
            mSendCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Re-enables the resend label and switches it to the darker color, reversing what
            // sendCode set.
            mSendCodeTv.setEnabled(true);
            mSendCodeTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
            mSendCodeTv.setText("重新发送");
        }
    };

    private void sendCode() {
        // Disables the label before the timer starts so it cannot be tapped again until onFinish;
        // the countdown runs whatever the send request returns.
        mSendCodeTv.setEnabled(false);
        mSendCodeTv.setTextColor(getResources().getColor(R.color.txt_light_gray));
        timer.start();
        requestLoginCode();
    }

    private void requestLoginCode() {
        // The SMS path passes type 1; the voice path passes 2 to the same call.
        UserManager.getInstance().sendAuthCode(this, 1,phoneNum, sendAuthCodeUICallback);
    }

    /**
     * Session id, user code, analytics login id and phone number are stored only when the session
     * id is non-empty, but user info and account setup are requested on any successful reply. A
     * null response is shown as a network failure, an unsuccessful one as the server message.
     */
    private final ProgressDlgUiCallback<GbResponse<CodeLoginResult>> authCodeLoginUICallback = new ProgressDlgUiCallback<GbResponse<CodeLoginResult>>(this) {
        @Override
        protected void processResult(GbResponse<CodeLoginResult> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    CodeLoginResult info = gbResponse.getParsedResult();
                    String sessionId = info.getSessionid();
                    if (!TextUtils.isEmpty(sessionId)) {
                        ShareHelper.setSessionID(sessionId);
                        ShareHelper.setUserCode(info.getUserCode());
                        SensorsDataAPI.sharedInstance().login(info.getUserCode());
                        ShareHelper.setPhoneNum(phoneNum);
                    }
                    getUserInfo();
                    UserManager.getInstance().initAccout(CodeLoginActivity.this,phoneNum,iniAccountCallBack);
                } else {
                    ToastHelper.showToast(CodeLoginActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(CodeLoginActivity.this, R.string.no_network);
            }
        }
    };

    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this) {
        @Override
        protected void processResult(GbResponse<UserInfo> gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    UserInfo userInfo = gbResponse.getParsedResult();
                    // The chat login, and through it the move to the main screen, happens only
                    // when user info has both a user id and a chat password.
                    if(userInfo!=null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getEasemobUserPwd())){
                        loginHX(userInfo.getUserId(),userInfo.getEasemobUserPwd());
                    }
                } else {
                    ToastHelper.showToast(CodeLoginActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(CodeLoginActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Only shows a toast for the SMS send result; the resend countdown is already running whatever
     * comes back.
     */
    private final ProgressDlgUiCallback<GbResponse> sendAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    ToastHelper.showToast(CodeLoginActivity.this, "短信已发送，请查收");
                } else {
                    ToastHelper.showToast(CodeLoginActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(CodeLoginActivity.this, R.string.no_network);
            }
        }
    };

    private void requestLogin() {
        // Sends the code field's text as it stands; the Next button that leads here is enabled
        // only at six characters.
        UserManager.getInstance().authCodeLogin(this, mCodeEt.getText().toString(),phoneNum, authCodeLoginUICallback);
    }

    private void getUserInfo() {
        UserQueryManager.getInstance().getUserInfoQuery(CodeLoginActivity.this, getUserInfoUICallback);
    }

    private void startUseActivity() {
        // Opens the main screen without finishing this activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    // Logs in to the Easemob chat service; the main screen opens whether or not it succeeds.
    private void loginHX(String currentUsername,String currentPassword){
        // The dialog is closed in both onSuccess and onError, so either outcome dismisses it.
        showProgressDlg();
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                closeProgressDlg();
                Log.d(TAG, "hx login: onSuccess");
                // Loads groups and conversations into the chat client before the main screen
                // opens.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                startUseActivity();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "hx login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                closeProgressDlg();
                Log.d(TAG, "hx login: onError: " + code + ";message" + message);
                startUseActivity();
            }
        });
    }

    private void sendVoiceCode() {
        // Disables and grays the voice label until the reply arrives.
        mTvVoice.setEnabled(false);
        mTvVoice.setTextColor(getResources().getColor(R.color.gray_font));
        UserManager.getInstance().sendAuthCode(this, 2, phoneNum, mSendVoiceUiCallback);
    }

    /**
     * On success it starts the voice countdown; on failure or a null response it restores the
     * label's enabled state, default text and blue color so the user can try again.
     */
    private final ProgressDlgUiCallback<GbResponse> mSendVoiceUiCallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {
                    voiceVerfiyCounterTimer.start();
                    ToastHelper.showToast(CodeLoginActivity.this, "请留意来电");
                } else {
                    mTvVoice.setEnabled(true);
                    mTvVoice.setText("语音验证码");
                    mTvVoice.setTextColor(getResources().getColor(R.color.txt_blue));
                    ToastHelper.showToast(CodeLoginActivity.this, gbResponse);
                }
            } else {
                mTvVoice.setEnabled(true);
                mTvVoice.setText("语音验证码");
                mTvVoice.setTextColor(getResources().getColor(R.color.txt_blue));
                ToastHelper.showToast(CodeLoginActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Voice countdown of 60 s with one tick per second; 42300 ms left shows 42. onFinish restores
     * the same state the failure path sets.
     */
    private CountDownTimer voiceVerfiyCounterTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvVoice.setText("语音验证码" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mTvVoice.setEnabled(true);
            mTvVoice.setText("语音验证码");
            mTvVoice.setTextColor(getResources().getColor(R.color.txt_blue));
        }
    };

    private ProgressDlgUiCallback<GbResponse> iniAccountCallBack =new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse gbResponse) {
        }
    };
}
