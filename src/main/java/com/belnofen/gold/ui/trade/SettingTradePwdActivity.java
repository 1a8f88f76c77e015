/*
 * Drives a gesture-pattern screen that sets, verifies or resets the trade password, chosen by the
 * LockMode extra it is started with. getBundleData reads that mode and configures titles, hints
 * and the lock view through setLockMode, so it depends on the views already being bound. The lock
 * view reports through onCompleteListener: a finished new pattern is sent as a set or, when an ID
 * number was passed in, as a reset, while an entered pattern is sent for a server check. The two
 * response callbacks then finish with RESULT_OK, relaunch the screen in setting mode, open another
 * screen or show the server's message.
 */
package com.belnofen.gold.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.blankj.utilcode.util.SPUtils;
import com.leo.gesturelibrary.enums.LockMode;
import com.leo.gesturelibrary.util.ConfigUtil;
import com.leo.gesturelibrary.view.CustomLockView;
import com.belnofen.gold.R;
import com.belnofen.gold.biz.AccountManager;
import com.belnofen.gold.biz.UserManager;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.concurrent.ProgressDlgUiCallback;
import com.belnofen.gold.ui.base.BaseActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.util.ToastHelper;
import com.belnofen.gold.view.dialog.IOSAlertDialog;

import java.util.Date;

public class SettingTradePwdActivity extends BaseActivity {

    @InjectView(R.id.lv_lock)
    CustomLockView lvLock;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.forget_pay_pwd_tv)
    TextView tvForgetPayPwd;

    /**
     * Mode the screen was launched with; it can differ from the lock view's mode, since
     * RESET_PASSWORD runs the lock view in VERIFY_PASSWORD.
     */
    private LockMode mCurLockMode;
    /**
     * Intent extra keys used by the start methods below; PASS_KEY instead names the stored pattern
     * that getPin reads through ConfigUtil.
     */
    public static final String INTENT_SECONDACTIVITY_KEY = "INTENT_SECONDACTIVITY_KEY_MAP";
    public static final String INTENT_ID_NO = "intent_id_no";
    public static final String PASS_KEY = "PASS_KEY_MAP";
    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";
    public static final String SWITCH_TYPE = "switch_type";

    /**
     * Read from the intent, with a default of 0 when the screen is not started for a result.
     */
    private int requestCode;
    private int switchType;
    /**
     * Set on the first completed pattern and cleared only on failure or no response; on success
     * the screen finishes, so it stays set.
     */
    private boolean isComplete = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_trade_pwd;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        // The mode extra decides the whole flow; the three named modes get their own titles and
        // hints, and the forget link is hidden in setting mode and shown in verify mode.
        mCurLockMode = (LockMode) getIntent().getSerializableExtra(INTENT_SECONDACTIVITY_KEY);
        requestCode = getIntent().getIntExtra(INTENT_REQUEST_CODE, 0);
        switch (mCurLockMode) {
            case SETTING_PASSWORD:
                setToolbarTitle("设置交易密码");

                tvHint.setText("请按住一个圆圈，并滑动手指依次连接至少4个圆圈，以完成密码设置。");
                tvForgetPayPwd.setVisibility(View.GONE);
                setLockMode(mCurLockMode);
                break;
            case VERIFY_PASSWORD:
                setToolbarTitle("校验交易密码");

                tvForgetPayPwd.setVisibility(View.VISIBLE);
                setLockMode(mCurLockMode);
                tvHint.setText("请输入已经设置过的密码");
                break;
            case RESET_PASSWORD:
                // Reset first verifies the old pattern; on success checkPayPwdCallback finishes
                // this screen and starts a fresh one in SETTING_PASSWORD mode.
                setLockMode(LockMode.VERIFY_PASSWORD);
                setToolbarTitle("修改交易密码");

                tvHint.setText("请输入原交易密码");
                break;
            default:
                // Any other mode is passed to the lock view unchanged.
                setLockMode(mCurLockMode);
                setToolbarTitle("校验交易密码");

                tvHint.setText("请输入要设置的密码");
                break;

        }

        // A non-empty ID number comes from the identity check screen and switches onComplete to
        // the reset request.
        mIdNo = getIntent().getStringExtra(INTENT_ID_NO);

        // The link gets its listener only in the normal flow, so a user already coming from the
        // identity check is not sent back to it.
        if (TextUtils.isEmpty(mIdNo)) {
            tvForgetPayPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetTradePwdActivity.startActivity(SettingTradePwdActivity.this);
                }
            });
        }
    }

    @Override
    public void initData() {
        // No callback is passed, so the open-account result is not handled by this screen.
        AccountManager.getInstance().getOpenAccountInfoQuery(this, null);
    }

    @Override
    public void initView() {
        lvLock.setShow(true);
        lvLock.setErrorNumber(100);/*设置连续输入错误的最大次数值*/
        lvLock.setPasswordMinLength(4);/*设置密码的最小长度*/
        lvLock.setOnCompleteListener(onCompleteListener);
    }

    /**
     * Called only by the one-argument setLockMode, which supplies the stored pattern and a title.
     */
    private void setLockMode(LockMode mode, String password, String hint) {
        lvLock.setMode(mode);
        lvLock.setErrorNumber(100);
        lvLock.setClearPasssword(false);/*设置每次输入错误是否清除密码*/
        // Setting mode gets no old pattern, since there is nothing yet to compare a drawing with;
        // every other mode receives the given password.
        if (mode != LockMode.SETTING_PASSWORD)
            lvLock.setOldPassword(password);
        setTitle(hint);
    }

    /**
     * Maps the lock view's current mode to a success message; modes not listed give null.
     */
    private String getPassWordHint() {
        String passWordHint = null;
        switch (lvLock.getMode()) {
            case VERIFY_PASSWORD:
                passWordHint = "密码正确";
                break;
            case SETTING_PASSWORD:
                passWordHint = "密码设置成功";
                break;
            case EDIT_PASSWORD:
                passWordHint = "密码修改成功";
                break;
            case CLEAR_PASSWORD:
                passWordHint = "密码已经清除";
                break;
        }
        return passWordHint;
    }

    /**
     * 设置自定义密码视图的所拥有的模式
     *
     * @param mode
     */
    private void setLockMode(LockMode mode) {
        // Starts empty, so a mode without a case here leaves the title blank; RESET_PASSWORD never
        // arrives, because getBundleData maps it to VERIFY_PASSWORD first.
        String title = "";
        switch (mode) {
            case VERIFY_PASSWORD:// 验证密码
                title = "验证密码";
                // Verify, edit and clear compare against the pattern stored under PASS_KEY, read
                // through getPin.
                setLockMode(LockMode.VERIFY_PASSWORD, getPin(this), title);
                break;
            case SETTING_PASSWORD:// 设置密码
                title = "设置密码";
                setLockMode(LockMode.SETTING_PASSWORD, null, title);
                break;
            case EDIT_PASSWORD:// 修改密码
                title = "修改密码";
                setLockMode(LockMode.EDIT_PASSWORD, getPin(this), title);
                break;
            case CLEAR_PASSWORD:// 清除密码
                title = "清除密码";
                setLockMode(LockMode.CLEAR_PASSWORD, getPin(this), title);
                break;
        }
        setTitle(title);
    }

    CustomLockView.OnCompleteListener onCompleteListener = new CustomLockView.OnCompleteListener() {
        @Override
        public void onComplete(String mPassword, int[] indexs) {
            // Prevents a second set or reset request while one is pending. A failed request
            // clears the flag, so another pattern can be submitted.
            if (!isComplete) {
                isComplete = true;
                // With an ID number the new pattern is sent as a reset together with that number;
                // without one it is sent as a first-time set. Both share setPayPwdCallback.
                if (TextUtils.isEmpty(mIdNo)) {
                    UserManager.getInstance().setPayPwdQuery(SettingTradePwdActivity.this, mPassword, setPayPwdCallback);
                } else {
                    UserManager.getInstance().resetPayPwdQuery(SettingTradePwdActivity.this, mPassword, mIdNo, setPayPwdCallback);
                }
            }
        }

        @Override
        public void onPasswordInput(String password) {
            // Each entered pattern is sent to the server; the outcome is handled in
            // checkPayPwdCallback.
            UserManager.getInstance().checkPayPwdQuery(SettingTradePwdActivity.this, password, checkPayPwdCallback);
        }

        @Override
        public void onError(String wrongTimes) {
        }

        @Override
        public void onPasswordIsShort(int passwordMinLength) {
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("请连接至少" + passwordMinLength + "个圆圈");
        }

        @Override
        public void onAginInputPassword(LockMode mode, String mPassword, int[] indexs) {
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

    };

    /**
     * Handles set and reset requests. On success the result is RESULT_OK, this screen closes and
     * the success screen opens; on failure isComplete is cleared so a new pattern can be drawn,
     * with the server's message shown in red.
     */
    ProgressDlgUiCallback<GbResponse> setPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        public void processResult(GbResponse response) {
            if (null != response) {
                if (response.isSucc()) {
                    handleResult(true);
                    finish();
                    SettingTradePwdSucActivity.startActivity(SettingTradePwdActivity.this);
                } else {
                    isComplete = false;
                    tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                    tvHint.setText(response.getMsg());
                }
            } else {
                isComplete = false;
                ToastHelper.showToast(SettingTradePwdActivity.this, R.string.no_network);
            }

        }
    };

    /**
     * Handles server checks of an entered pattern. Any success first stores the current time in
     * milliseconds under pay_pwd_update_time, then branches on the launch mode, not on the lock
     * view's mode.
     */
    ProgressDlgUiCallback<GbResponse> checkPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {
        @Override
        public void processResult(GbResponse response) {
            if (null != response) {
                if (response.isSucc()) {
                    SPUtils spUtils = new SPUtils("sp_setting_info");
                    spUtils.put("pay_pwd_update_time", new Date().getTime());
                    switch (mCurLockMode) {
                        case VERIFY_PASSWORD:
                            switchType = getIntent().getIntExtra(SWITCH_TYPE, -1);
                            // A switch type of 2, passed by the three-argument startActivity,
                            // opens MainActivity with intent_key 2 and returns without setting a
                            // result; a missing extra reads as -1 and falls through to RESULT_OK.
                            if (switchType == 2) {
                                Intent intent = new Intent(SettingTradePwdActivity.this, MainActivity.class);
                                intent.putExtra("intent_key", 2);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            handleResult(true);
                            break;
                        case RESET_PASSWORD:
                            finish();
                            SettingTradePwdActivity.startActivity(SettingTradePwdActivity.this, LockMode.SETTING_PASSWORD);
                            break;
                        default:
                            handleResult(true);
                            break;
                    }

                } else {
                    // Only this code opens the dialog that leads to the identity check; other
                    // failures just show the message in the hint.
                    if (response.getCode().equals("1135")) {//交易密码已失效
                        resetPwd(response.getMsg());
                    } else {
                        tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                        tvHint.setText(response.getMsg());
                    }
                }
            } else {
                tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                tvHint.setText(R.string.no_network);
            }

        }
    };

    /**
     * The request code is stored as an extra and also used for startActivityForResult; a
     * non-Activity context can only start the screen plainly, so no result comes back.
     */
    public static void startActivityForResult(Context context, int requestCode, LockMode lockMode) {
        Intent intent = new Intent(context, SettingTradePwdActivity.class);
        /*传入访问码*/
        intent.putExtra(INTENT_REQUEST_CODE, requestCode);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, LockMode lockMode) {
        Intent intent = new Intent(context, SettingTradePwdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, LockMode lockMode, int switchType) {
        Intent intent = new Intent(context, SettingTradePwdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(SWITCH_TYPE, switchType);
        context.startActivity(intent);
    }

    /**
     * Used after a successful identity check; the extra makes onComplete send a reset.
     */
    public static void startActivity(Context context, LockMode lockMode, String idNo) {
        Intent intent = new Intent(context, SettingTradePwdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(INTENT_ID_NO, idNo);
        context.startActivity(intent);
    }


    /**
     * Null or empty means the normal flow; set from INTENT_ID_NO in getBundleData.
     */
    private String mIdNo;

    /**
     * Returns the pattern kept locally under PASS_KEY; setLockMode hands it to the lock view as
     * the old password.
     */
    public static String getPin(Context context) {
        ConfigUtil.getInstance(context);
        String pin = ConfigUtil.getString(PASS_KEY);
        return pin;
    }

    /**
     * Built with setCancelable(false) and one button, which opens the identity check screen while
     * this screen stays open underneath.
     */
    private void resetPwd(String msg) {
        new IOSAlertDialog(this).builder().setCancelable(false).setTitle("交易密码已失效").
                setMessage(msg).
                setPositiveButton("重置密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetTradePwdActivity.startActivity(SettingTradePwdActivity.this);
                    }
                }).show();
    }


    @Override
    public void onBackPressed() {
        // The back press leaves with RESULT_CANCELED through handleResult.
        super.onBackPressed();
        handleResult(false);
    }

    /**
     * Sets RESULT_OK for true and RESULT_CANCELED for false, each with an empty intent, and
     * finishes the screen in both cases.
     */
    private void handleResult(boolean flag) {
        if (flag) {
            Intent intent = new Intent();
            /* 设置结果码*/
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            /* 设置结果码*/
            this.setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }

    }
}
