/*
 * Shows which login accounts are bound (phone, WeChat, QQ) and lets the user bind the missing
 * ones, change the password or log out. Bound state is read from AppPreferences into three flags.
 * These flags set the row labels and also gate the click handlers, so tapping a bound row does
 * nothing. WeChat and QQ binding go through the presenter's getAuthorize with the Umeng share API.
 * umAuthListener collects the openid and access token from the callback maps and passes them to
 * the presenter's bindAuthAccount. The presenter reports back through the BindAccountView methods
 * for progress, messages and success.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.presenter.BindAccountPresenter;
import com.caltenex.band.my.presenter.impl.BindAccountPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.BindAccountView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class BindAccountActivity extends CrpBaseActivity implements BindAccountView {

    @BindView(R.id.tv_bind_account_phone)
    TextView tvBindAccountPhone;
    @BindView(R.id.tv_bind_account_wechat)
    TextView tvBindAccountWechat;
    @BindView(R.id.tv_bind_account_bind_qq)
    TextView tvBindAccountBindQq;

    private Context context;

    /**
     * Intent extra key. When the extra is true, onCreate starts WeChat authorization at once,
     * without waiting for a tap.
     */
    public static String BINDING_WECHAT = "binding_wechat";

    private UMShareAPI mShareAPI;

    /**
     * These flags are filled only by showBandAccountState and decide whether a tap on the matching
     * row starts binding.
     */
    private boolean mobileBand;
    private boolean wechatBand;
    private boolean qqBand;
    /**
     * Kept as fields because the auth callback can arrive more than once for one binding. A later
     * map without these keys leaves the earlier values in place.
     */
    private String openid;
    private String accessToken;
    private BindAccountPresenter bindAccountPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        CrpApplication.getInstance().addActivity(this);

        context = this;
        bindAccountPresenter = new BindAccountPresenterImpl(this);
        bindAccountPresenter.getBandAccountList();

        // The share API must exist before the WeChat auto-start below, because getAuthorize
        // receives it.
        mShareAPI = UMShareAPI.get(this);

        showBandAccountState();

        if (getIntent().getBooleanExtra(BINDING_WECHAT, false)) {
            bindAccountPresenter.getAuthorize(mShareAPI, SHARE_MEDIA.WEIXIN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog still open when the activity returns to the foreground.
        hideBindProgress();
    }

    /**
     * Only bound accounts are written to their rows, with the bound value and the somber colour.
     * Rows for unbound accounts keep their layout text.
     */
    private void showBandAccountState() {
        mobileBand = AppPreferences.getMobileBand();
        if (mobileBand) {
            String boundMobile = AppPreferences.getBoundMobile();
            showBoundAccount(tvBindAccountPhone, boundMobile);
        }

        wechatBand = AppPreferences.getWechatBand();
        if (wechatBand) {
            String wechatNickname = AppPreferences.getWechatNickname();
            showBoundAccount(tvBindAccountWechat, wechatNickname);
        }

        qqBand = AppPreferences.getQQBand();
        if (qqBand) {
            String qqNickname = AppPreferences.getQQNickname();
            showBoundAccount(tvBindAccountBindQq, qqNickname);
        }
    }

    @OnClick(R.id.iv_bind_account_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_bind_account_phone)
    public void bindPhone() {
        if (!mobileBand) {
            Intent intent = new Intent();
            intent.setClass(context, AccountActivity.class);
            // The extra value 2 is read by AccountActivity. The key is used exactly as spelled.
            intent.putExtra("fragment_falg", 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_bind_account_wechat)
    public void bindWeChat() {
        if (!wechatBand) {
            bindAccountPresenter.getAuthorize(mShareAPI, SHARE_MEDIA.WEIXIN);
        }
    }

    @OnClick(R.id.tv_bind_account_bind_qq)
    public void bindQQ() {
        if (!qqBand) {
            bindAccountPresenter.getAuthorize(mShareAPI, SHARE_MEDIA.QQ);
        }
    }

    @OnClick(R.id.alert_password)
    public void alertPassword() {
        Intent intent = new Intent(context, AlterPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.exit)
    public void exitAccount() {
        CrpAlertDialog dialog = new CrpAlertDialog(context, CrpAlertDialog.CONFIRM_TYPE);
        dialog.show();
        dialog.setCrpTitleText(getString(R.string.exit_account_hint));

        dialog.setCancelClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog dialog) {
                dialog.dismiss();
            }
        });

        dialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog dialog) {
                // Logs out through AccountUtils. The dialog is dismissed afterwards.
                AccountUtils.logout(context, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取授权信息
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Every completion first harvests credentials from the map. Action code 0 then requests
        // platform info with this same listener, so onComplete runs again. Action code 2 binds,
        // but only when both openid and access token are non-empty. Other codes only store the
        // credentials.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            getAuthInfo(map);

            if (i == 0) {
                mShareAPI.getPlatformInfo(BindAccountActivity.this, share_media, umAuthListener);
            } else if (i == 2) {
                if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
                    return;
                }
                bindAccountPresenter.bindAuthAccount(share_media, accessToken, openid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Logs every key and value. Only the keys openid and access_token are kept; nickname and any
     * other key are ignored.
     */
    private void getAuthInfo(Map<String, String> map) {
        Set<String> strings = map.keySet();
        for (String key : strings) {
            LogUtils.e(key + "---" + map.get(key));
            switch (key) {
                case "openid":
                    openid = map.get(key);
                    break;
                case "access_token":
                    accessToken = map.get(key);
                    break;
                case "nickname":

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share API so it can complete the third-party login and call
        // its listener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showBindProgress(String msg) {
        DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE, msg);
    }

    @Override
    public void hideBindProgress() {
        // Posted to the UI thread so the presenter may call this from any thread. It is skipped
        // while the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    DialogManager.dismissCrpDialog();
                }
            }
        });
    }

    @Override
    public void showAlertDialog(String message) {
        ToastUtils.showShort(context, message);
    }

    @Override
    public void onBindSuccess() {
        // Re-reads the stored flags, so a new binding appears only once it is saved in
        // AppPreferences.
        showBandAccountState();
    }

    private void showBoundAccount(TextView tvAccount, String account) {
        tvAccount.setText(account);
        tvAccount.setTextColor(getResources().getColor(R.color.somber));
    }
}
