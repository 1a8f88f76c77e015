/*
 * Runs a pattern-lock screen for the pay password. A launcher puts a LockMode, and optionally a
 * request code, switch type or id number, into the intent. getBundleData reads these to set up the
 * CustomLockView, hint and title. The lock view's listener then either submits the finished
 * pattern to UserManager as a new or reset password, or has the server check it, and two
 * ProgressDlgUiCallback fields handle the replies. A reset takes two passes: the old pattern is
 * verified, then the screen relaunches in setting mode.
 */
package com.belnofen.gold.ui.icbc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.blankj.utilcode.util.SPUtils;
import com.leo.gesturelibrary.enums.LockMode;
import com.leo.gesturelibrary.util.ConfigUtil;
import com.leo.gesturelibrary.view.CustomLockView;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.trade.ResetTradePwdActivity;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;

import java.util.Date;

public class IcbcSelfBankcardOpenAccountSecondActivity extends BaseActivity {
    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";
    /**
     * Carries the LockMode as a Serializable extra that getBundleData casts back; every launcher
     * shown sets it.
     */
    public static final String INTENT_SECONDACTIVITY_KEY = "INTENT_SECONDACTIVITY_KEY_MAP";
    /**
     * Key under which ConfigUtil holds the stored pattern that getPin returns, not an intent
     * extra.
     */
    public static final String PASS_KEY = "PASS_KEY_MAP";
    public static final String INTENT_ID_NO = "intent_id_no";
    public static final String SWITCH_TYPE = "switch_type";

    @InjectView(R.id.lv_lock)
    CustomLockView lvLock;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.forget_pay_pwd_tv)
    TextView tvForgetPayPwd;
    /**
     * Mode the screen was opened with, which can differ from the view's mode: RESET_PASSWORD runs
     * the view in VERIFY_PASSWORD, and checkPayPwdCallback branches on this field, not on the
     * view.
     */
    private LockMode mCurLockMode;
    private int requestCode;
    /**
     * Guards onComplete against a second submission while a set or reset request is outstanding.
     */
    private boolean isComplete = false;
    /**
     * When present, the pattern goes to resetPayPwdQuery instead of setPayPwdQuery, and the forget
     * link gets no click listener.
     */
    private String mIdNo;
    /**
     * Read from the intent only after a verify succeeds; it defaults to -1 when the extra is
     * absent.
     */
    private int switchType;

    /**
     * The request code is used for the launch and also travels as an extra, which getBundleData
     * reads back with a default of 0.
     */
    public static void startActivityForResult(Context context, int requestCode, LockMode lockMode) {
        Intent intent = new Intent(context, IcbcSelfBankcardOpenAccountSecondActivity.class);
        intent.putExtra(INTENT_REQUEST_CODE, requestCode);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        // Only an Activity can receive a result; any other Context just starts the screen, so no
        // result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, LockMode lockMode) {
        Intent intent = new Intent(context, IcbcSelfBankcardOpenAccountSecondActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        context.startActivity(intent);
    }

    /**
     * The switch type only matters in VERIFY_PASSWORD mode, where a value of 2 sends a successful
     * check to MainActivity instead of returning RESULT_OK.
     */
    public static void startActivity(Context context, LockMode lockMode, int switchType) {
        Intent intent = new Intent(context, IcbcSelfBankcardOpenAccountSecondActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(SWITCH_TYPE, switchType);
        context.startActivity(intent);
    }

    /**
     * Passing an id number turns the submission of the drawn pattern into a reset request; see
     * onComplete.
     */
    public static void startActivity(Context context, LockMode lockMode, String idNo) {
        Intent intent = new Intent(context, IcbcSelfBankcardOpenAccountSecondActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(INTENT_ID_NO, idNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_self_bankcard_open_account_second;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mCurLockMode = (LockMode) getIntent().getSerializableExtra(INTENT_SECONDACTIVITY_KEY);
        requestCode = getIntent().getIntExtra(INTENT_REQUEST_CODE, 0);

        // Example: RESET_PASSWORD puts the view into verification of the stored pattern and asks
        // for the old trade password. Once the server accepts it, checkPayPwdCallback relaunches
        // this screen in SETTING_PASSWORD mode to draw the new one.
        switch (mCurLockMode) {
            case RESET_PASSWORD:
                setLockMode(LockMode.VERIFY_PASSWORD);
                setToolbarTitle("修改交易密码");
                tvHint.setText("请输入原交易密码");
                break;
            case VERIFY_PASSWORD:
                // Only verification shows the forget link; setting hides it, and the other modes
                // leave it as laid out.
                tvForgetPayPwd.setVisibility(View.VISIBLE);
                setLockMode(mCurLockMode);
                tvHint.setText("请输入已经设置过的密码");
                break;
            case SETTING_PASSWORD:
                tvHint.setText("请按住一个圆圈，并滑动手指依次连接至少4个圆圈，以完成密码设置。");
                tvForgetPayPwd.setVisibility(View.GONE);
                setLockMode(mCurLockMode);
                break;
            // EDIT_PASSWORD and CLEAR_PASSWORD are configured inside setLockMode; any other mode
            // passes through it without changing the view.
            default:
                setLockMode(mCurLockMode);
                tvHint.setText("请输入要设置的密码");
                break;
        }

        mIdNo = getIntent().getStringExtra(INTENT_ID_NO);
        // The forget link opens ResetTradePwdActivity only when no id number was passed.
        if (TextUtils.isEmpty(mIdNo)) {
            tvForgetPayPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetTradePwdActivity.startActivity(IcbcSelfBankcardOpenAccountSecondActivity.this);
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Sets an error limit of 100 and a minimum of 4 circles; the listener registered here
        // receives every drawing event from the view.
        lvLock.setShow(true);
        lvLock.setErrorNumber(100);
        lvLock.setPasswordMinLength(4);
        lvLock.setOnCompleteListener(onCompleteListener);
    }

    /**
     * 设置密码显示界面的模式，是设置，修改，清除，还是输入正确性
     *
     * @param mode
     */
    private void setLockMode(LockMode mode, String pwd, String title) {
        // The error limit is set again for each mode change. The old password is handed to the
        // view for every mode except SETTING_PASSWORD, whose caller passes null anyway.
        lvLock.setMode(mode);
        lvLock.setErrorNumber(100);
        lvLock.setClearPasssword(false);
        if (mode != LockMode.SETTING_PASSWORD) {
            lvLock.setOldPassword(pwd);
        }
        setTitle(title);
    }

    /**
     * Receives drawing events from lvLock; most callbacks only reword tvHint, in red for errors
     * and gray for prompts.
     */
    CustomLockView.OnCompleteListener onCompleteListener = new CustomLockView.OnCompleteListener() {

        @Override
        public void onComplete(String password, int[] indexs) {
            // Only one completion at a time sends a request; a failed request resets
            // isComplete.
            if (!isComplete) {
                isComplete = true;
                // Without an id number the pattern becomes the pay password; with one, it is sent
                // together with the id number as a reset.
                if (TextUtils.isEmpty(mIdNo)) {
                    UserManager.getInstance().setPayPwdQuery(IcbcSelfBankcardOpenAccountSecondActivity.this, password, setPayPwdCallback);
                } else {
                    UserManager.getInstance().resetPayPwdQuery(IcbcSelfBankcardOpenAccountSecondActivity.this, password, mIdNo, setPayPwdCallback);
                }
            }
        }

        // Sends the drawn pattern for a server check; checkPayPwdCallback decides where the screen
        // goes, and no isComplete guard applies here.
        @Override
        public void onPasswordInput(String password) {
            //验证密码
            UserManager.getInstance().checkPayPwdQuery(IcbcSelfBankcardOpenAccountSecondActivity.this, password, checkPayPwdCallback);
        }

        @Override
        public void onPasswordIsShort(int miniLength) {
            // With the minimum set in initView, miniLength is 4, so the hint asks for at least 4
            // circles.
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("请连接至少" + miniLength + "个圆圈");
        }

        @Override
        public void onAginInputPassword(LockMode curLockMode, String firstPassword, int[] firstIndexs) {
            tvHint.setTextColor(getResources().getColor(R.color.txt_gray));
            tvHint.setText("请画出和刚才一样的图形");
        }

        @Override
        public void onInputNewPassword() {
            tvHint.setTextColor(getResources().getColor(R.color.txt_gray));
            tvHint.setText("请输入新密码");
        }

        @Override
        public void onEnteredPasswordsDiffer() {
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("图案和刚才的不一致，请重新画图");
        }

        @Override
        public void onErrorNumberMany() {
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("密码错误次数超过限制，不能再输入");
        }

        @Override
        public void onError(String errorInfo) {
        }
    };

    /**
     * On success, sets RESULT_OK, closes and opens the account-opened screen. A server failure shows
     * its message in red. A null response is treated as no network.
     */
    ProgressDlgUiCallback<GbResponse> setPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {

        @Override
        public void processResult(GbResponse rsp) {
            if (rsp != null) {
                if (rsp.isSucc()) {
                    handleResult(true);
                    // handleResult has already called finish(), which only schedules destruction,
                    // so the success screen still starts.
                    IcbcOpenAccountSucActivity.startActivity(IcbcSelfBankcardOpenAccountSecondActivity.this);
                } else {
                    isComplete = false;
                    tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                    tvHint.setText(rsp.getMsg());
                }
            } else {
                isComplete = false;
                ToastHelper.showToast(IcbcSelfBankcardOpenAccountSecondActivity.this, R.string.no_network);
            }
        }
    };

    /**
     * Handles the server's answer to a pattern check. On success it records the check time and
     * routes by mCurLockMode. A failure with code 1135 opens the dialog in resetPwd, while any
     * other failure or a null response writes a red message into the hint. Unlike
     * setPayPwdCallback, it never changes isComplete.
     */
    ProgressDlgUiCallback<GbResponse> checkPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {

        @Override
        public void processResult(GbResponse rsp) {
            if (rsp != null) {
                if (rsp.isSucc()) {
                    // Stores the current time in milliseconds under pay_pwd_update_time in the
                    // sp_setting_info preferences, before any navigation.
                    SPUtils sjsSPUtils = new SPUtils("sp_setting_info");
                    sjsSPUtils.put("pay_pwd_update_time", new Date().getTime());
                    switch (mCurLockMode) {
                        case RESET_PASSWORD:
                            // Second pass of a reset: this screen closes and a fresh one opens in
                            // SETTING_PASSWORD mode, with no request code, switch type or id
                            // number carried over.
                            IcbcSelfBankcardOpenAccountSecondActivity.this.finish();
                            IcbcSelfBankcardOpenAccountSecondActivity.startActivity(IcbcSelfBankcardOpenAccountSecondActivity.this, LockMode.SETTING_PASSWORD);
                            break;
                        case VERIFY_PASSWORD:
                            switchType = getIntent().getIntExtra(SWITCH_TYPE, -1);
                            // Example: when opened with switchType 2, a correct pattern starts
                            // MainActivity with intent_key 2 and closes; with -1 or any other
                            // value it returns RESULT_OK.
                            if (switchType == 2) {
                                Intent intent = new Intent(IcbcSelfBankcardOpenAccountSecondActivity.this, MainActivity.class);
                                intent.putExtra("intent_key", 2);
                                IcbcSelfBankcardOpenAccountSecondActivity.this.startActivity(intent);
                                IcbcSelfBankcardOpenAccountSecondActivity.this.finish();
                            } else {
                                IcbcSelfBankcardOpenAccountSecondActivity.this.handleResult(true);
                            }
                            break;
                        default:
                            IcbcSelfBankcardOpenAccountSecondActivity.this.handleResult(true);
                            break;
                    }
                } else {
                    if (rsp.getCode().equals("1135")) {
                        resetPwd(rsp.getMsg());
                    } else {
                        tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                        tvHint.setText(rsp.getMsg());
                    }
                }
            } else {
                // A null response is shown in the hint here, whereas setPayPwdCallback uses a
                // toast.
                tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                tvHint.setText(R.string.no_network);
            }
        }
    };


    private String getPassWordHint() {
        String hint = null;
        switch (lvLock.getMode()) {
            case VERIFY_PASSWORD:
                hint = "密码正确";
                break;
            case SETTING_PASSWORD:
                hint = "密码设置成功";
                break;
            case EDIT_PASSWORD:
                hint = "密码修改成功";
                break;
            case CLEAR_PASSWORD:
                hint = "密码已经清除";
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * Maps a mode to a title and to the old password the view should check. VERIFY, EDIT and CLEAR
     * load it through getPin, and SETTING passes null. Any other mode leaves the view untouched
     * and sets an empty title.
     */
    private void setLockMode(LockMode mode) {
        String title = "";
        switch (mode) {
            case VERIFY_PASSWORD:
                title = "验证密码";
                setLockMode(LockMode.VERIFY_PASSWORD, getPin(IcbcSelfBankcardOpenAccountSecondActivity.this), title);
                break;
            case SETTING_PASSWORD:
                title = "设置密码";
                setLockMode(LockMode.SETTING_PASSWORD, null, title);
                break;
            case EDIT_PASSWORD:
                title = "修改密码";
                setLockMode(LockMode.EDIT_PASSWORD, getPin(IcbcSelfBankcardOpenAccountSecondActivity.this), title);
                break;
            case CLEAR_PASSWORD:
                title = "清除密码";
                setLockMode(LockMode.CLEAR_PASSWORD, getPin(IcbcSelfBankcardOpenAccountSecondActivity.this), title);
                break;
            default:
                break;
        }
        setTitle(title);
    }

    /**
     * getInstance(context) runs before the static read, and its return value is discarded.
     */
    public static String getPin(Context context) {
        ConfigUtil.getInstance(context);
        String pin = ConfigUtil.getString(PASS_KEY);
        return pin;
    }

    /**
     * Shows a dialog that cannot be cancelled, with the server message and a single button that
     * opens ResetTradePwdActivity; this screen is not finished.
     */
    private void resetPwd(String msg) {
        new IOSAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle("交易密码已失效")
                .setMessage(msg)
                .setPositiveButton("重置密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetTradePwdActivity.startActivity(IcbcSelfBankcardOpenAccountSecondActivity.this);
                    }
                }).show();
    }

    /**
     * Both branches set a result with an empty intent and finish; only the code, RESULT_OK or
     * RESULT_CANCELED, differs. The code reaches a caller only if it used startActivityForResult.
     */
    private void handleResult(boolean pwdInputSuc) {
        if (pwdInputSuc) {
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Intent resultIntent = new Intent();
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    }

    /**
     * After the inherited back handling, navigateUpFromSameTask also starts the parent activity
     * declared for this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NavUtils.navigateUpFromSameTask(this);
    }
}
