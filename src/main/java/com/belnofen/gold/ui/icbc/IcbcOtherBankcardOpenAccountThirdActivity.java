/*
 * Lets the user draw a gesture pattern on a CustomLockView and sends it to the server through
 * UserManager, either to set or reset a payment password or to check one. The static start helpers
 * put the LockMode and optional extras (request code, switch type, id number) into the Intent.
 * getBundleData reads them back and chooses the lock view's mode and hint, and initView attaches
 * onCompleteListener. onComplete sends the pattern to setPayPwdCallback and onPasswordInput sends
 * it to checkPayPwdCallback. On failure each callback shows a hint or message. On success it
 * returns RESULT_OK, opens a follow-on screen, or restarts this screen in SETTING_PASSWORD mode.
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

public class IcbcOtherBankcardOpenAccountThirdActivity extends BaseActivity {


    @InjectView(R.id.lv_lock)
    CustomLockView lvLock;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.forget_pay_pwd_tv)
    TextView tvForgetPayPwd;

    /**
     * Holds the mode this screen was started with. RESET_PASSWORD stays here even though the lock
     * view is put in VERIFY_PASSWORD, so checkPayPwdCallback can tell the two cases apart after a
     * correct pattern.
     */
    private LockMode mCurLockMode;
    public static final String INTENT_SECONDACTIVITY_KEY = "INTENT_SECONDACTIVITY_KEY_MAP";
    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";
    public static final String INTENT_ID_NO = "intent_id_no";

    /**
     * 手势密码 preferences 的key
     */
    public static final String PASS_KEY = "PASS_KEY_MAP";
    private boolean isComplete = false;
    private int requestCode;
    public static final String SWITCH_TYPE = "switch_type";
    /**
     * Filled only in checkPayPwdCallback from the SWITCH_TYPE extra, and -1 when that extra is
     * absent.
     */
    private int switchType;

    /**
     * The LockMode travels as a Serializable extra that getBundleData casts back. Only an Activity
     * context can call startActivityForResult, so any other context starts the screen plainly and
     * gets no result back.
     */
    public static void startActivityForResult(Context context, int requestCode, LockMode lockMode) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountThirdActivity.class);
        intent.putExtra(INTENT_REQUEST_CODE, requestCode);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, LockMode lockMode) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountThirdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        context.startActivity(intent);
    }

    /**
     * type is stored as SWITCH_TYPE, which checkPayPwdCallback reads in VERIFY_PASSWORD mode; a
     * value of 2 sends the user to MainActivity.
     */
    public static void startActivity(Context context, LockMode lockMode, int type) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountThirdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(SWITCH_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * A non-empty idNo sends a completed pattern through resetPayPwdQuery instead of
     * setPayPwdQuery. It also leaves the forget-password text without a click listener.
     */
    public static void startActivity(Context context, LockMode lockMode, String idNo) {
        Intent intent = new Intent(context, IcbcOtherBankcardOpenAccountThirdActivity.class);
        intent.putExtra(INTENT_SECONDACTIVITY_KEY, lockMode);
        intent.putExtra(INTENT_ID_NO, idNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icbc_other_bankcard_open_account_third;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        mCurLockMode = (LockMode) getIntent().getSerializableExtra(INTENT_SECONDACTIVITY_KEY);
        requestCode = getIntent().getIntExtra(INTENT_REQUEST_CODE, 0);
        // RESET_PASSWORD starts by verifying the old password, so the lock view gets
        // VERIFY_PASSWORD while mCurLockMode keeps RESET_PASSWORD.
        switch (mCurLockMode) {
            case RESET_PASSWORD:
                setLockMode(LockMode.VERIFY_PASSWORD);
                setToolbarTitle("修改交易密码");
                tvHint.setText("请输入原交易密码");
                break;
            case VERIFY_PASSWORD:
                tvForgetPayPwd.setVisibility(View.VISIBLE);
                setLockMode(mCurLockMode);
                tvHint.setText("请输入已经设置过的密码");
                break;
            case SETTING_PASSWORD:
                tvHint.setText("请按住一个圆圈，并滑动手指依次连接至少4个圆圈，以完成密码设置。");
                tvForgetPayPwd.setVisibility(View.GONE);
                setLockMode(mCurLockMode);
                break;
            // Any remaining mode, such as EDIT_PASSWORD or CLEAR_PASSWORD, is passed straight to
            // setLockMode with a generic hint.
            default:
                setLockMode(mCurLockMode);
                tvHint.setText("请输入要设置的密码");
                break;
        }
        mIdNo = getIntent().getStringExtra(INTENT_ID_NO);
        // Tapping the forget text opens ResetTradePwdActivity only when there is no id number. Its
        // visibility is set separately in the switch above.
        if (TextUtils.isEmpty(mIdNo)) {
            tvForgetPayPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetTradePwdActivity.startActivity(IcbcOtherBankcardOpenAccountThirdActivity.this);
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        lvLock.setShow(true);
        // The same error number, 100, is applied again inside setLockMode(LockMode, String,
        // String). A minimum length of 4 matches the setting hint, which asks for at least 4
        // circles.
        lvLock.setErrorNumber(100);
        lvLock.setPasswordMinLength(4);
        lvLock.setOnCompleteListener(onCompleteListener);
    }

    /**
     * Taken from INTENT_ID_NO. When it is null or empty, the pattern goes to setPayPwdQuery;
     * otherwise it goes to resetPayPwdQuery together with this id.
     */
    private String mIdNo;


    /**
     * The hint turns red for errors (too short, mismatch, too many errors) and gray for the
     * next-step prompts.
     */
    CustomLockView.OnCompleteListener onCompleteListener = new CustomLockView.OnCompleteListener() {
        @Override
        public void onComplete(String password, int[] indexs) {
            // isComplete blocks further completions while a pattern is pending. It is cleared
            // again when the server rejects the pattern, so the user can draw another.
            if (!isComplete) {
                isComplete = true;
                if (TextUtils.isEmpty(mIdNo)) {
                    UserManager.getInstance().setPayPwdQuery(IcbcOtherBankcardOpenAccountThirdActivity.this, password, setPayPwdCallback);
                } else {
                    UserManager.getInstance().resetPayPwdQuery(IcbcOtherBankcardOpenAccountThirdActivity.this, password, mIdNo, setPayPwdCallback);
                }

            }
        }

        @Override
        public void onPasswordIsShort(int min) {
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("请连接至少" + min + "个圆圈");
        }

        @Override
        public void onAginInputPassword(LockMode mMode, String pass, int[] temp) {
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
        public void onError(String times) {
        }

        @Override
        public void onErrorNumberMany() {
            tvHint.setTextColor(getResources().getColor(R.color.txt_red));
            tvHint.setText("密码错误次数超过限制，不能再输入");
        }

        @Override
        public void onPasswordInput(String inpufPwd) {
            // This path is not gated by isComplete, so every pattern reported here starts its own
            // check request.
            UserManager.getInstance().checkPayPwdQuery(IcbcOtherBankcardOpenAccountThirdActivity.this, inpufPwd, checkPayPwdCallback);
        }
    };



    /**
     * On success: return RESULT_OK, close, and open the success screen. A null result means no
     * network. Any other failure shows the server message in the hint. After a failure another
     * pattern can be drawn.
     */
    ProgressDlgUiCallback<GbResponse> setPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {

        @Override
        public void processResult(GbResponse result) {
            if (result != null) {
                // handleResult calls finish, which only schedules teardown, so the success screen
                // on the next line is still started.
                if (result.isSucc()) {
                    handleResult(true);
                    IcbcOpenAccountSucActivity.startActivity(IcbcOtherBankcardOpenAccountThirdActivity.this);
                } else {
                    isComplete = false;
                    tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                    tvHint.setText(result.getMsg());
                }
            } else {
                isComplete = false;
                ToastHelper.showToast(IcbcOtherBankcardOpenAccountThirdActivity.this, R.string.no_network);
            }
        }
    };


    /**
     * Handles the server's check of an entered pattern. On success it first stores the check time,
     * and then the starting mode decides what happens next.
     */
    ProgressDlgUiCallback<GbResponse> checkPayPwdCallback = new ProgressDlgUiCallback<GbResponse>(this) {

        @Override
        public void processResult(GbResponse result) {
            if (result != null) {
                if (result.isSucc()) {
                    // Saves the current time in milliseconds under pay_pwd_update_time in the
                    // sp_setting_info preferences.
                    SPUtils sjsSPUtils = new SPUtils("sp_setting_info");
                    long lastUpdateTime = new Date().getTime();
                    sjsSPUtils.put("pay_pwd_update_time", lastUpdateTime);

                    switch (mCurLockMode) {
                        // The old password was accepted, so this screen closes and a new instance
                        // opens in SETTING_PASSWORD mode. That instance carries no id number, so
                        // its completed pattern goes through setPayPwdQuery.
                        case RESET_PASSWORD:
                            finish();
                            IcbcOtherBankcardOpenAccountThirdActivity.startActivity(IcbcOtherBankcardOpenAccountThirdActivity.this, LockMode.SETTING_PASSWORD);
                            break;
                        case VERIFY_PASSWORD:
                            // Only a value of 2 goes to MainActivity with intent_key 2. Any other
                            // value, including the default -1, returns RESULT_OK.
                            switchType = getIntent().getIntExtra(IcbcOtherBankcardOpenAccountThirdActivity.SWITCH_TYPE, -1);
                            if (switchType == 2) {
                                Intent intentGo2Main = new Intent(IcbcOtherBankcardOpenAccountThirdActivity.this, MainActivity.class);
                                intentGo2Main.putExtra("intent_key", 2);
                                startActivity(intentGo2Main);
                                finish();
                            } else {
                                handleResult(true);
                            }
                            break;
                        default:
                            handleResult(true);
                            break;
                    }
                } else {
                    // Server code "1135" opens the non-cancelable reset dialog instead of showing
                    // the message in the hint.
                    if (result.getCode().equals("1135")) {
                        resetPwd(result.getMsg());
                    } else {
                        tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                        tvHint.setText(result.getMsg());
                    }
                }
            } else {
                // A null result puts the no-network text in the hint, whereas setPayPwdCallback
                // shows it as a toast.
                tvHint.setTextColor(getResources().getColor(R.color.txt_red));
                tvHint.setText(R.string.no_network);
            }
        }
    };

    /**
     * The stored pattern is handed to the lock view in every mode except SETTING_PASSWORD, whose
     * callers pass null. Clear-password is switched off each time.
     */
    private void setLockMode(LockMode which, String pwd, String title) {
        lvLock.setMode(which);
        lvLock.setErrorNumber(100);
        lvLock.setClearPasssword(false);
        if (which != LockMode.SETTING_PASSWORD) {
            lvLock.setOldPassword(pwd);
        }
        setTitle(title);
    }

    /**
     * Maps the lock view's current mode to a success message. Any mode not listed returns null.
     */
    private String getPassWordHint() {
        String pwdHint = null;
        switch (lvLock.getMode()) {
            case VERIFY_PASSWORD:
                pwdHint = "密码正确";
                break;
            case SETTING_PASSWORD:
                pwdHint = "密码设置成功";
                break;
            case EDIT_PASSWORD:
                pwdHint = "密码修改成功";
                break;
            case CLEAR_PASSWORD:
                pwdHint = "密码已经清除";
                break;
        }
        return pwdHint;
    }

    /**
     * Picks a title for the mode and fetches the stored pattern for the three modes that compare
     * against one. A mode outside these four cases, such as RESET_PASSWORD, leaves the lock view
     * untouched and sets an empty title.
     */
    private void setLockMode(LockMode mLockMode) {
        String title = "";
        switch (mLockMode) {
            case VERIFY_PASSWORD:
                title = "验证密码";
                setLockMode(mLockMode, getPin(this), title);
                break;
            case SETTING_PASSWORD:
                title = "设置密码";
                setLockMode(mLockMode, null, title);
                break;
            case EDIT_PASSWORD:
                title = "修改密码";
                setLockMode(mLockMode, getPin(this), title);
                break;
            case CLEAR_PASSWORD:
                title = "清除密码";
                setLockMode(mLockMode, getPin(this), title);
                break;
        }
        setTitle(title);
    }

    /**
     * getInstance(context) is called before the static getString and its return value is ignored;
     * the result is whatever ConfigUtil holds under PASS_KEY.
     */
    public static String getPin(Context context) {
        ConfigUtil.getInstance(context);
        String pin = ConfigUtil.getString(PASS_KEY);
        return pin;
    }

    /**
     * 重置密码
     */
    private void resetPwd(String msg) {
        // The dialog is built non-cancelable, and its single button opens ResetTradePwdActivity
        // while this screen stays open.
        new IOSAlertDialog(this).builder()
                .setCancelable(false)
                .setTitle("交易密码已失效")
                .setMessage(msg)
                .setPositiveButton("重置密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetTradePwdActivity.startActivity(IcbcOtherBankcardOpenAccountThirdActivity.this);
                    }
                }).show();
    }

    /**
     * Sets an empty result Intent with RESULT_OK or RESULT_CANCELED and finishes. The callers in
     * this class always pass true.
     */
    private void handleResult(boolean isOk) {
        if (isOk) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);//使用返回结果的方式返回数据
            this.finish();
        } else {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);//使用返回结果的方式返回数据
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this also navigates up to the parent activity declared
        // for this one through NavUtils.
        super.onBackPressed();
        NavUtils.navigateUpFromSameTask(this);
    }
}
