/*
 * Logs a user in by phone number and verification code. The user asks for an SMS or voice code and
 * types the six-digit code; a successful code login stores the session, fetches the profile, signs
 * into the Hyphenate chat client and then picks the next screen. Each network step reports through
 * its own ProgressDlgUiCallback field, and each callback starts the next step, so control runs
 * from requestLogin through authCodeLoginUICallback, getUserInfo, getUserInfoUICallback and
 * loginHX to startUseActivity. The phoneNum field is refilled from the phone input before each
 * request and read by the login callback. Two CountDownTimers limit resends, and launch extras
 * steer startUseActivity.
 */
package com.belnofen.gold.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belnofen.gold.R;
import com.belnofen.gold.app.GbankerStatistics;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.biz.UserQueryManager;
import com.belnofen.gold.event.RefreshProtocalDialog;
import com.belnofen.gold.model.CommonParameterResult;
import com.belnofen.gold.model.user.CodeLoginResult;
import com.belnofen.gold.model.user.UserInfo;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.webview.GbankerWapActivity;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;

public class LoginOrRegisterActivity extends BaseActivity {

    public static final String TAG = "LoginOrRegisterActivity";

    /**
     * Extra key for the address passed by the three-argument startActivity; back navigation and
     * startUseActivity read it.
     */
    private static final String URL = "url";

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The boolean is stored under the key "LoginOrRegisterActivity", which startUseActivity and
     * the back button later read to decide where to go after login or exit.
     */
    public static void startActivity(Context context, boolean isGoToMeActivity) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        intent.putExtra("LoginOrRegisterActivity", isGoToMeActivity);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url, boolean isGoToMeActivity) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        intent.putExtra("LoginOrRegisterActivity", isGoToMeActivity);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * A 60-second countdown with one-second ticks that drives the SMS resend label. It is started
     * in sendCode and re-enables the label when it finishes.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            // millisUntilFinished drops to 50000 about ten seconds after the start, so the
            // voice-code row appears then. It is never hidden again.
            if (l <= 50000) {
                mLlVoice.setVisibility(View.VISIBLE);
            }
            // Whole seconds left are shown, for example 45300 ms remaining gives 45.
            mSendCodeTv.setText("重新发送(" + l / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            mSendCodeTv.setEnabled(true);
            mSendCodeTv.setTextColor(getResources().getColor(R.color.txt_dark_gray));
            mSendCodeTv.setText("重新发送");
        }
    };
    @InjectView(R.id.phone_et)
    EditText mPhoneEt;
    @InjectView(R.id.next_btn)
    Button mNextBtn;
    @InjectView(R.id.back_icon)
    ViewGroup mBackIcon;
    @InjectView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @InjectView(R.id.code_et)
    EditText mCodeEt;
    @InjectView(R.id.register_voice_ll)
    LinearLayout mLlVoice;
    @InjectView(R.id.register_voice_tv)
    TextView mTvVoice;
    /**
     * Profile returned by the user-info request; it holds the chat credentials and the values
     * cached into ShareHelper.
     */
    private UserInfo userInfo;
    /**
     * Handles the voice-code request. The label was disabled in sendVoiceCode, so on failure or
     * when no response arrives it is re-enabled and reset here; on success the 60-second voice
     * timer keeps it disabled.
     */
    private final ProgressDlgUiCallback<GbResponse> mSendVoiceUiCallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {
            if (response != null) {
                if (response.isSucc()) {
                    voiceVerfiyCounterTimer.start();

                    ToastHelper.showToast(LoginOrRegisterActivity.this, "请留意来电");
                } else {
                    mTvVoice.setEnabled(true);
                    mTvVoice.setText("语音验证码");
                    mTvVoice.setTextColor(getResources().getColor(R.color.txt_red));
                    ToastHelper.showToast(LoginOrRegisterActivity.this, response);
                }
            } else {
                mTvVoice.setEnabled(true);
                mTvVoice.setText("语音验证码");
                mTvVoice.setTextColor(getResources().getColor(R.color.txt_red));
                ToastHelper.showToast(LoginOrRegisterActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Voice-code countdown, started only after the server accepts the request. It shows the
     * seconds left and restores the tappable red label in onFinish.
     */
    private CountDownTimer voiceVerfiyCounterTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {

            mTvVoice.setText("语音验证码" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mTvVoice.setEnabled(true);
            mTvVoice.setText("语音验证码");
            mTvVoice.setTextColor(getResources().getColor(R.color.txt_red));
        }
    };
    /**
     * First link after code login. On success it saves the session, user code and phone number,
     * then starts the profile fetch and the account setup, and posts RefreshProtocalDialog for
     * listeners on the default EventBus.
     */
    private final ProgressDlgUiCallback<GbResponse<CodeLoginResult>> authCodeLoginUICallback = new ProgressDlgUiCallback<GbResponse<CodeLoginResult>>(this) {
        @Override
        protected void processResult(GbResponse<CodeLoginResult> response) {
            if (response != null) {
                if (response.isSucc()) {
                    CodeLoginResult info = response.getParsedResult();
                    String sessionId = info.getSessionid();
                    // Session values are stored only when a session id came back. The profile
                    // fetch and account setup still run when it is empty.
                    if (!TextUtils.isEmpty(sessionId)) {
                        ShareHelper.setSessionID(sessionId);
                        ShareHelper.setUserCode(info.getUserCode());
                        SensorsDataAPI.sharedInstance().login(info.getUserCode());
                        // phoneNum holds the number read in requestLogin, so the saved number
                        // matches the one that was logged in.
                        ShareHelper.setPhoneNum(phoneNum);
                    }
                    getUserInfo();
                    UserManager.getInstance().initAccout(LoginOrRegisterActivity.this, phoneNum, iniAccountCallBack);
                    // 在这里刷新协议显示
                    EventBus.getDefault().post(new RefreshProtocalDialog());
                } else {
                    ToastHelper.showToast(LoginOrRegisterActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(LoginOrRegisterActivity.this, R.string.no_network);
            }
        }
    };
    /**
     * Handles the profile fetch that authCodeLoginUICallback starts.
     */
    private final ProgressDlgUiCallback<GbResponse<UserInfo>> getUserInfoUICallback = new ProgressDlgUiCallback<GbResponse<UserInfo>>(this) {
        @Override
        protected void processResult(GbResponse<UserInfo> response) {
            if (response != null) {
                if (response.isSucc()) {
                    userInfo = response.getParsedResult();
                    // The chat login and the caching of nickname, avatar and WeChat flag happen
                    // only when both the user id and the chat password are present. Without them
                    // loginHX is not called, so startUseActivity is not reached from here.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getEasemobUserPwd())) {
                        loginHX(userInfo.getUserId(), userInfo.getEasemobUserPwd());

                        userInfo = response.getParsedResult();
                        ShareHelper.setNickName(userInfo.getNickName());
                        ShareHelper.setPhotoHeadUrl(userInfo.getHeadPortraitUrl());
                        // Only the value 1 counts as bound; any other value stores false.
                        if (userInfo.getIsBindWechat() == 1) {
                            ShareHelper.setIsBindWeChat(true);
                        } else {
                            ShareHelper.setIsBindWeChat(false);
                        }
                    }
                } else {
                    ToastHelper.showToast(LoginOrRegisterActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(LoginOrRegisterActivity.this, R.string.no_network);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        GbankerStatistics.login_view();
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only for an 11-character phone and a 6-character code. For
                // example, "13800000000" with "12345" keeps it disabled. The watcher is only on
                // the code field, so editing the phone alone does not refresh it.
                if (TextUtils.isEmpty(mCodeEt.getText().toString()) || TextUtils.isEmpty(mPhoneEt.getText().toString()) || mPhoneEt.getText().toString().length() != 11 || mCodeEt.getText().toString().length() != 6) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.next_btn, R.id.back_icon, R.id.send_code_tv, R.id.register_voice_tv, R.id.protocol_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                GbankerStatistics.register_verify();
                // checkValid also requires the phone to start with "1", which the text watcher
                // does not check.
                if (checkValid()) {
                    requestLogin();
                }
                break;
            case R.id.back_icon:
                // The number is stored with each launch extra under "intent_key", defaulting to
                // -1. With 888, or with the boolean extra set and a non-empty URL, back opens
                // MainActivity before this screen finishes.
                int mj = getIntent().getIntExtra("intent_key", -1);
                if (mj == 888 || (getIntent().getBooleanExtra("LoginOrRegisterActivity", false) && !TextUtils.isEmpty(getIntent().getStringExtra(URL)))) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.send_code_tv:
                GbankerStatistics.register_start();
                sendCode();
                break;
            case R.id.register_voice_tv:
                GbankerStatistics.register_start();
                sendVoiceCode();
                break;
            case R.id.protocol_tv:
                // The agreement page opens only when cached common parameters hold a non-empty
                // URL; otherwise the tap does nothing.
                CommonParameterResult commonParameterResult = ShareHelper.getCommonParameter();
                if (commonParameterResult != null && !TextUtils.isEmpty(commonParameterResult.getRegisterProtocolUrl())) {
                    GbankerWapActivity.startActivity(LoginOrRegisterActivity.this, commonParameterResult.getRegisterProtocolUrl());
                }
                break;
        }
    }

    /**
     * Sends an SMS code after checking the number: it must be non-empty, 11 characters long and
     * start with "1". An invalid number shows a toast and starts neither the timer nor a request.
     */
    private void sendCode() {
        phoneNum = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            Toast.makeText(LoginOrRegisterActivity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label is grayed, the countdown started and the label disabled here; the timer's
        // onFinish undoes this 60 seconds later, whatever the request's result.
        mSendCodeTv.setTextColor(getResources().getColor(R.color.txt_light_gray));
        timer.start();
        requestLoginCode();
        mSendCodeTv.setEnabled(false);
    }

    /**
     * Asks for a voice code using the same phone check as sendCode. The label is disabled before
     * the request, and mSendVoiceUiCallback either starts the voice timer or re-enables it.
     */
    private void sendVoiceCode() {
        phoneNum = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !phoneNum.startsWith("1")) {
            Toast.makeText(LoginOrRegisterActivity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        mTvVoice.setEnabled(false);
        mTvVoice.setTextColor(getResources().getColor(R.color.gray_font));

        phoneNum = mPhoneEt.getText().toString();
        // Type 2 is passed here and type 1 in requestLoginCode, so the two paths differ only by
        // this argument and their callbacks.
        UserManager.getInstance().sendAuthCode(this, 2, phoneNum, mSendVoiceUiCallback);
    }

    /**
     * Final check before login. The phone must be 11 characters starting with "1" and the code
     * exactly 6 characters; the first failing rule shows its toast and returns false.
     */
    private boolean checkValid() {
        if (mPhoneEt.getText().toString().length() != 11 || !mPhoneEt.getText().toString().startsWith("1")) {
            Toast.makeText(LoginOrRegisterActivity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (mCodeEt.getText().toString().length() != 6) {
            Toast.makeText(LoginOrRegisterActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void requestLoginCode() {
        phoneNum = mPhoneEt.getText().toString();
        // Type 1 request. sendAuthCodeUICallback only shows toasts, because sendCode already
        // handled the timer and the label.
        UserManager.getInstance().sendAuthCode(this, 1, phoneNum, sendAuthCodeUICallback);
    }

    private final ProgressDlgUiCallback<GbResponse> sendAuthCodeUICallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {
            if (response != null) {
                if (response.isSucc()) {
                    ToastHelper.showToast(LoginOrRegisterActivity.this, "短信已发送，请查收");
                } else {
                    ToastHelper.showToast(LoginOrRegisterActivity.this, response.getMsg());
                }
            } else {
                ToastHelper.showToast(LoginOrRegisterActivity.this, R.string.no_network);
            }
        }
    };
    /**
     * The last phone number read from the input. Every request method rewrites it, and
     * authCodeLoginUICallback reads it.
     */
    private String phoneNum;

    /**
     * Sends the typed code and phone number; authCodeLoginUICallback continues the chain.
     */
    private void requestLogin() {
        phoneNum = mPhoneEt.getText().toString();
        UserManager.getInstance().authCodeLogin(this, mCodeEt.getText().toString(), phoneNum, authCodeLoginUICallback);
    }

    private void getUserInfo() {
        // The result goes to getUserInfoUICallback, which performs the chat login.
        UserQueryManager.getInstance().getUserInfoQuery(this, getUserInfoUICallback);
    }

    /**
     * Passed to initAccout after code login; its result is not acted on.
     */
    private ProgressDlgUiCallback<GbResponse> iniAccountCallBack = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        protected void processResult(GbResponse response) {
        }
    };
    /**
     * Handles the request made in startUseActivity when a URL extra is present. On success it
     * opens the returned address in GbankerWapActivity and closes this screen.
     */
    private final ProgressDlgUiCallback<GbResponse> getMallGoldUrlUICallBack = new ProgressDlgUiCallback<GbResponse>(this, true) {
        @Override
        protected void processResult(GbResponse gbResponse) {
            if (gbResponse != null) {
                if (gbResponse.isSucc()) {

                    LogUtil.e("-------请求之后 ---------------" + gbResponse.getData());

                    GbankerWapActivity.startActivity(LoginOrRegisterActivity.this, gbResponse.getData());
                    finish();
                } else {
                    ToastHelper.showToast(LoginOrRegisterActivity.this, gbResponse.getMsg());
                }
            } else {
                ToastHelper.showToast(LoginOrRegisterActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Picks the screen after the chat login, whether it succeeded or failed. With the boolean
     * extra false, MainActivity is started. With it true, a non-empty URL extra triggers the
     * address request and an empty one simply finishes.
     */
    private void startUseActivity() {
        boolean isGoToMe = getIntent().getBooleanExtra("LoginOrRegisterActivity", false);
        if (isGoToMe) {
            // The new thread only posts the work back to the UI thread, so the request, the
            // setContext call and finish all run there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(URL))) {
                                // The callback's context is set again before each request.
                                getMallGoldUrlUICallBack.setContext(LoginOrRegisterActivity.this);

                                UserManager.getInstance().getGoldMallUrl(LoginOrRegisterActivity.this, getIntent().getStringExtra(URL), ShareHelper.getPhoneNum(), getMallGoldUrlUICallBack);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }).start();
        } else {
            // This branch starts MainActivity without calling finish.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Signs into the Hyphenate chat client with the profile's user id and password. Both success
     * and error end in startUseActivity, so a failed chat login does not stop the user from going
     * on.
     */
    private void loginHX(String currentUsername, String currentPassword) {
        // The progress dialog shown here is closed in onSuccess or onError, before navigation.
        showProgressDlg();
        EMClient.getInstance().login(currentUsername, currentPassword,
                new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        closeProgressDlg();
                        Log.d(TAG, "hx login: onSuccess");

                        // ** manually load all local groups and
                        // conversations
                        EMClient.getInstance().groupManager().loadAllGroups();
                        // The local groups and conversations are loaded before startUseActivity so
                        // they are in memory for the next screen.
                        EMClient.getInstance().chatManager().loadAllConversations();

                        startUseActivity();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.d(TAG, "hx login: onProgress");
                    }

                    @Override
                    public void onError(int code, String message) {
                        closeProgressDlg();
                        Log.d(TAG, "hx login: onError: " + code + ";message" + message);
                        // The error code and message are only logged; navigation goes on as it
                        // does after success.
                        startUseActivity();
                    }
                }
        );
    }
}
