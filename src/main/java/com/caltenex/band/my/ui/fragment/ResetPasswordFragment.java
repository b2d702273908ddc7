/*
 * Handles the screen for resetting a forgotten password: it reads a phone number, an SMS code and
 * a new password. The code button sends the number through RetrofitClient's forget-SMS request. On
 * success it starts a 60-second countdown on the button, driven by timeRunnable and handler, in
 * the same way as the registration screen. getResetPassWordInfo checks the inputs, shows problems
 * as short toasts through showInputError, and returns a parameter map or null.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.PasswordToggleUtils;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.utils.ValidationUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordFragment extends CrpBaseFragment {

    @BindView(R.id.et_reset_number)
    EditText etResetNumber;
    @BindView(R.id.et_reset_authcode)
    EditText etResetAuthcode;
    @BindView(R.id.tv_reset_get_authcode)
    TextView tvResetGetAuthcode;
    @BindView(R.id.et_reset_password)
    EditText etResetPassword;
    @BindView(R.id.tv_reset_show_password)
    TextView tvResetShowPassword;
    /**
     * Taken from the host activity in onCreate and used for toasts; any Activity works here, as no
     * cast is made.
     */
    private Context mContext;
    /**
     * Seconds left on the countdown; handler's message 0 resets it to 60.
     */
    private int mTimer = 60;
    /**
     * True while the password is masked; replaced by the state PasswordToggleUtils returns.
     */
    private boolean isHidden = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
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
        // Cancels the pending countdown tick so it stops updating the button after the view is
        // destroyed.
        handler.removeCallbacks(timeRunnable);
    }

    @OnClick({R.id.tv_reset_get_authcode, R.id.tv_reset_show_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_get_authcode:
                //获取验证码
                tvResetGetAuthcode.setClickable(false);
                getPhoneAuthcode(etResetNumber.getText().toString().trim());
                break;
            case R.id.tv_reset_show_password:
                //点击切换密码的显示方式
                isHidden = PasswordToggleUtils.setEditTextTransformation(etResetPassword,tvResetShowPassword,isHidden);
                break;
        }
    }

    /**
     * 获取用户输入的重置密码信息
     *
     * @return 重置密码信息，输入有误时为 null
     */
    public Map<String, String> getResetPassWordInfo() {
        Map<String, String> passWordInfo = new HashMap<>();
        String number = etResetNumber.getText().toString().trim();
        String auth_code = etResetAuthcode.getText().toString().trim();
        String password = etResetPassword.getText().toString().trim();
        // The checks short-circuit: the empty checks for phone, password and code come first, then
        // the phone and password formats, so only the first problem found is shown before null is
        // returned.
        if (inputIsNull(number, getString(R.string.phone_number_null))
                || inputIsNull(password, getString(R.string.pasword_null))
                || inputIsNull(auth_code, getString(R.string.auth_code_null))
                || !verifyNumber(number)
                || !verifyPassword(password)) {
            return null;
        }
        // The same mobile, smscode and password keys as registration, with no name.
        passWordInfo.put("mobile", number);
        passWordInfo.put("smscode", auth_code);
        passWordInfo.put("password", password);

        return passWordInfo;
    }

    private boolean verifyPassword(String password) {
        if (!ValidationUtils.verifyPassword(password)) {
            // On a format failure this shows the pasword_null text rather than a separate format
            // message.
            showInputError(getString(R.string.pasword_null));
            return false;
        } else {
            return true;
        }
    }

    private boolean verifyNumber(String number) {
        if (!ValidationUtils.verifyPhoneNumber(number)) {
            showInputError(getString(R.string.phone_number_warn));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断文本输入是否为空
     */
    private boolean inputIsNull(String input, String errorTextResId) {
        if (ValidationUtils.inputIsNull(input)) {
            showInputError(errorTextResId);
            return true;
        }
        return false;
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 需要发送的手机号
     */
    private void getPhoneAuthcode(String phoneNumber) {
        // Only exactly 11 characters pass; a shorter number shows a toast and re-enables the
        // button without any request.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(mContext, getString(R.string.phone_number_warn), Toast.LENGTH_LONG).show();
            tvResetGetAuthcode.setClickable(true);
        } else {
            // Runs on the io scheduler, delivers on the main thread, and is unsubscribed on
            // DESTROY.
            RetrofitClient.getApiStores().getForgetSmsCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Subscriber<SmsCodeInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            tvResetGetAuthcode.setText(getString(R.string.obtain_auth_code));
                            tvResetGetAuthcode.setClickable(true);
                            handler.removeMessages(0);
                        }

                        @Override
                        public void onNext(SmsCodeInfo smsCodeInfo) {
                            // A code of 0 starts the countdown one second later; any other code
                            // shows the server's message and allows a retry.
                            if (smsCodeInfo != null && smsCodeInfo.getCode() == 0) {
                                handler.postDelayed(timeRunnable, 1000L);
                            } else {
                                if (smsCodeInfo != null) {
                                    Toast.makeText(mContext, smsCodeInfo.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                tvResetGetAuthcode.setClickable(true);
                            }
                        }
                    });
        }

    }

    /**
     * Message 0 ends the countdown: it resets the timer and restores the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mTimer = 60;
                    tvResetGetAuthcode.setClickable(true);
                    tvResetGetAuthcode.setText(getString(R.string.obtain_auth_code));
                    break;
            }

        }
    };
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // From 60, the ticks show 59 down to 0; at 0 the handler gets message 0 instead of
            // another one-second post.
            mTimer--;
            tvResetGetAuthcode.setText(getString(R.string.sent) + "(" + mTimer + "s)");
            if (mTimer == 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * 显示输入框的错误信息提示
     */
    public void showInputError(String errorTextResId) {
        // The parameter holds ready message text, despite its name, and is shown as a short toast.
        ToastUtils.showShort(mContext,errorTextResId);
    }
}
