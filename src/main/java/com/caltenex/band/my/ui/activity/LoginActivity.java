/*
 * Drives the login screen, with account and password login plus QQ or WeChat sign-in through the
 * Umeng share SDK. A LoginPresenter does the work and reports back through the LoginView methods.
 * Starting a login or an authorization clears isEnable so that later taps are ignored, and the
 * hide-progress, alert, failure and navigation paths set it back. Third-party sign-in collects
 * openid and the access token over successive completions of umAuthListener before handing them to
 * authLogin.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.presenter.CheckUpgradePresenter;
import com.caltenex.band.my.presenter.LoginPresenter;
import com.caltenex.band.my.presenter.impl.CheckUpgradePresenterImpl;
import com.caltenex.band.my.presenter.impl.LoginPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.LoginView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.ToastUtils;
import com.iangclifton.android.floatlabel.FloatLabel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends CrpBaseActivity implements LoginView {

    @BindView(R.id.fl_login_number)
    FloatLabel flLoginNumber;
    @BindView(R.id.fl_login_password)
    FloatLabel flLoginPassword;

    private LoginPresenter loginPresenter;

    private Context context;
    private boolean isEnable = true;
    private UMShareAPI mShareAPI;
    /**
     * openid and accessToken persist across callbacks, so values captured in one completion are
     * still there in a later one.
     */
    private String openid;
    private String accessToken;
    private CheckUpgradePresenter checkUpgradePresenter;

    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Each completion, whatever its action code, merges the map's known keys into the
            // fields before branching.
            getAuthInfo(map);
            if (i == 0) {
                // Action code 0 requests the platform profile with this same listener, so
                // onComplete runs again. Code 2 then logs in only when both openid and accessToken
                // were found, and any other code only records the map.
                mShareAPI.getPlatformInfo(LoginActivity.this, share_media, umAuthListener);
            } else if (i == 2) {
                if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
                    loginPresenter.authLogin(share_media, accessToken,
                            openid);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel both dismiss the progress dialog and re-enable clicks so the user
            // can retry.
            hideLoginProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoginProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        loginPresenter = new LoginPresenterImpl(this);
        checkUpgradePresenter = new CheckUpgradePresenterImpl(this);
        checkUpgradePresenter.checkNetVersion();
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress dialog left from an interrupted flow and reopens the click gate
        // whenever the screen returns to the front.
        hideLoginProgress();
    }

    @Override
    public void showLoginProgress(String msg) {
        DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE, msg);
    }

    @Override
    public void hideLoginProgress() {
        // The flag is reset at once on the caller's thread, while the dismissal runs on the UI
        // thread, so callbacks from any thread can use this method.
        setIsEnable(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dismissal once the activity is finishing.
                if (!LoginActivity.this.isFinishing()) {
                    DialogManager.dismissCrpDialog();
                }
            }
        });
    }

    @Override
    public void showAlertDialog(final String msg) {
        setIsEnable(true);
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void onLoginSuccess() {
        hideLoginProgress();
        skipActivity(HomeActivity.class, null, -1);
        // Finishing removes the login screen so it is not left beneath HomeActivity.
        finish();
    }

    @Override
    public void onLoginFailure(String msg) {
        ToastUtils.showShort(context, msg);
        setIsEnable(true);
    }

    @Override
    public void onInfoIncomplete() {
        Toast.makeText(context, getString(R.string.improve_user_info), Toast.LENGTH_LONG).show();
        startActivity(new Intent(context, SetUserInfoActivity.class));
    }

    @OnClick({R.id.tv_login_forget_psw, R.id.btn_login, R.id.tv_login_createaccount,
            R.id.iv_login_qq, R.id.iv_login_wechat})
    public void onClick(View v) {
        // While a login or authorization is pending, every tap is dropped, including taps on the
        // navigation links.
        if (isEnable()) {
            switch (v.getId()) {
                case R.id.tv_login_forget_psw:
                    // AccountActivity receives the int extra fragment_falg: 3 from this link and 1
                    // from the create-account link.
                    skipActivity(AccountActivity.class, "fragment_falg", 3);
                    break;
                case R.id.btn_login:
                    setIsEnable(false);
                    String account = flLoginNumber.getEditText().getText().toString().trim();
                    String password = flLoginPassword.getEditText().getText().toString().trim();
                    loginPresenter.login(account, password);
                    break;
                case R.id.tv_login_createaccount:
                    skipActivity(AccountActivity.class, "fragment_falg", 1);
                    break;
                case R.id.iv_login_qq:
                    setIsEnable(false);
                    loginPresenter.getAuthorize(mShareAPI, SHARE_MEDIA.QQ);
                    break;
                case R.id.iv_login_wechat:
                    setIsEnable(false);
                    loginPresenter.getAuthorize(mShareAPI, SHARE_MEDIA.WEIXIN);
                    break;
            }
        }
    }

    /**
     * Copies access_token and openid into fields and stores headimgurl as the user avatar.
     * nickname and any other key are ignored, and a key absent from the map leaves the earlier
     * value untouched.
     */
    private void getAuthInfo(Map<String, String> info) {
        Set<String> keys = info.keySet();
        String value;
        for (String key : keys) {
            switch (key) {
                case "access_token":
                    value = info.get(key);
                    accessToken = value;
                    break;
                case "nickname":
                    break;
                case "headimgurl":
                    value = info.get(key);
                    AppPreferences.setUserAvatar(value);
                    break;
                case "openid":
                    value = info.get(key);
                    openid = value;
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to the share SDK, which needs it to complete a QQ or WeChat
        // authorization started from here.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    private void skipActivity(Class cls, String name, int value) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // The extra is added only when a non-empty key and a value other than -1 are both given;
        // onLoginSuccess passes null and -1, so HomeActivity gets a bare intent.
        if (!TextUtils.isEmpty(name) && value != -1) {
            intent.putExtra(name, value);
        }
        startActivity(intent);
        // Navigation reopens the click gate, so the screen is enabled on return.
        setIsEnable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginPresenter.onDestroy();
    }

}
