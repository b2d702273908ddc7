/*
 * Form for binding a phone account from a phone number, an SMS code and a password. Tapping the
 * get-code label checks the number and requests an SMS code through the Retrofit API on an IO
 * thread. On success it starts a 60-second countdown: timeRunnable posts itself on handler every
 * second, and when it reaches zero, handler's message 0 restores the label. The hosting
 * AccountActivity calls getBandAccountInfo to validate the fields and collect the parameters, and
 * the private check helpers report errors through that activity's error dialog. The show-password
 * label toggles masking of the password field.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SmsCodeInfo;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.AccountActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.ValidationUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * desc: 账号绑定
 */

public class BindAccountFragment extends CrpBaseFragment {

    @BindView(R.id.et_band_number)
    EditText etBandNumber;
    @BindView(R.id.et_band_authcode)
    EditText etBandAuthcode;
    @BindView(R.id.tv_band_get_authcode)
    TextView tvBandGetAuthcode;
    @BindView(R.id.et_band_password)
    EditText etBandPassword;
    @BindView(R.id.tv_band_show_password)
    TextView tvBandShowPassword;

    /**
     * Host activity, cast in onCreate; the cast throws ClassCastException under any other
     * activity, and every error dialog goes through it.
     */
    private AccountActivity context;
    /**
     * True while the password field is masked; flipped on every show-password tap.
     */
    private boolean isHidden = true;
    /**
     * Seconds left on the resend countdown, decremented by timeRunnable and set back to 60 by
     * message 0.
     */
    private int mTimer = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (AccountActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_account, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending countdown tick so timeRunnable does not update the label after the
        // views are torn down.
        handler.removeCallbacks(timeRunnable);
    }

    @OnClick({R.id.tv_band_get_authcode, R.id.tv_band_show_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_band_get_authcode:
                // Disabled at once so repeated taps cannot start several requests; each failure
                // path turns it back on.
                tvBandGetAuthcode.setClickable(false);
                getPhoneAuthcode(etBandNumber.getText().toString().trim());
                break;
            case R.id.tv_band_show_password:
                setPasswordTransformation();
                break;
        }
    }

    private void getPhoneAuthcode(String phoneNumber) {
        // Only 11-character numbers pass; a 10-digit entry, for example, shows the warning toast
        // and re-enables the label without any network call.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(context, getString(R.string.phone_number_warn), Toast.LENGTH_LONG).show();
            tvBandGetAuthcode.setClickable(true);
            return;
        }
        //获取验证码
        RetrofitClient.getApiStores().getBindingSmsCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SmsCodeInfo>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<SmsCodeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On a failed request the label text and clickability are restored and any
                        // queued reset message is dropped; no countdown starts.
                        tvBandGetAuthcode.setText(getString(R.string.obtain_auth_code));
                        tvBandGetAuthcode.setClickable(true);
                        handler.removeMessages(0);
                    }

                    @Override
                    public void onNext(SmsCodeInfo smsCodeInfo) {
                        // A response code of 0 counts as success. The first tick is scheduled one
                        // second out, so the label first shows 59s about a second after the reply.
                        if (smsCodeInfo != null && smsCodeInfo.getCode() == 0) {//获取验证验证码成功
                            handler.postDelayed(timeRunnable, 1000);
                        } else {
                            // A null response shows no toast, but the label is still re-enabled.
                            if (smsCodeInfo != null) {
                                Toast.makeText(context, smsCodeInfo.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            tvBandGetAuthcode.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Swaps the field between plain and masked display and sets the label to offer the opposite
     * action.
     */
    private void setPasswordTransformation() {
        if (isHidden) {
            //设置为显示明文
            etBandPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvBandShowPassword.setText(getString(R.string.hide_password));
        } else {
            //设置为隐藏明文
            etBandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tvBandShowPassword.setText(getString(R.string.display_password));
        }
        isHidden = !isHidden;
        etBandPassword.postInvalidate();
        //光标在最后
        CharSequence charSequence = etBandPassword.getText();
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text; the Spannable check guards the cast.
        if (charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            Selection.setSelection(spannable, charSequence.length());
        }
    }

    /**
     * Returns null when any check fails, after showing the first failing message. The
     * short-circuit || runs the checks in order (empty phone, empty password, empty code, phone
     * format, password format) and stops at the first failure. All three values are trimmed, so a
     * password with surrounding spaces is returned without them.
     */
    public Map<String, String> getBandAccountInfo() {
        Map<String, String> bandAccountParams = new HashMap<>();


        String phoneNumber = etBandNumber.getText().toString().trim();
        String authCode = etBandAuthcode.getText().toString().trim();
        String bandPassword = etBandPassword.getText().toString().trim();

        if (inputIsNull(phoneNumber, getString(R.string.phone_number_warn))
                || inputIsNull(bandPassword, getString(R.string.password_warn))
                || inputIsNull(authCode, getString(R.string.auth_code_null))
                || !verifyNumber(phoneNumber) || !verifyPassword(bandPassword)) {
            return null;
        }
        bandAccountParams.put("mobile", phoneNumber);
        bandAccountParams.put("smscode", authCode);
        bandAccountParams.put("password", bandPassword);
        return bandAccountParams;
    }

    private boolean verifyPassword(String password) {
        if (!ValidationUtils.verifyPassword(password)) {
            context.showErrorDialog(getString(R.string.password_warn));
            return false;
        }
        return true;
    }

    private boolean verifyNumber(String phoneNumber) {
        if (!ValidationUtils.verifyPhoneNumber(phoneNumber)) {
            context.showErrorDialog(getString(R.string.phone_number_warn));
            return false;
        }
        return true;
    }

    /**
     * Returns true when ValidationUtils treats the input as empty, showing the given hint in an
     * error dialog first.
     */
    private boolean inputIsNull(String s, String hints) {
        if (ValidationUtils.inputIsNull(s)) {
            context.showErrorDialog(hints);
            return true;
        }
        return false;
    }

    /**
     * Uses the looper of the thread that constructs the fragment. Message 0 ends the countdown by
     * resetting mTimer and restoring the get-code label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mTimer = 60;
                    tvBandGetAuthcode.setClickable(true);
                    tvBandGetAuthcode.setText(getString(R.string.obtain_auth_code));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One countdown tick. It decrements mTimer and shows it after the sent text, for example
     * "(59s)", and reschedules itself every second until mTimer reaches 0, then sends message 0;
     * starting from 60 that is 60 ticks, about a minute.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            mTimer--;
            tvBandGetAuthcode.setText(getString(R.string.sent) + "(" + mTimer + "s)");
            if (mTimer == 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

}
