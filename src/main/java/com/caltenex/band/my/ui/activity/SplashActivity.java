/*
 * Runs the launch screen, decides where the user goes next, and keeps itself on screen for at
 * least RETENTION_TIME milliseconds counted from onStart. For a non-simplified locale it stores a
 * fixed token and reports success at once. Otherwise, a stored token is passed to the presenter,
 * which calls back onLoginSuccess or onLoginFailure; an empty token fails straight away. Each
 * outcome becomes a delayed handler message, and the handler opens the next activity and finishes
 * this one.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.presenter.SplashPresenter;
import com.caltenex.band.my.presenter.impl.SplashPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.SplashView;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends CrpBaseActivity implements SplashView {

    /**
     * Minimum time in milliseconds the splash stays visible before it navigates.
     */
    private final int RETENTION_TIME = 2000;

    private static final int LOGIN_SUCCESS = 100;
    private static final int LOGIN_FAILURE = 200;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // A first launch in a non-simplified locale goes to user-info setup; every
                    // other success goes to the home screen.
                    if (AppPreferences.isFirstOpenApp()&&!LocaleUtils.isSimplified()) {
                        skipActivity(SetUserInfoActivity.class);
                    } else {
                        skipActivity(HomeActivity.class);
                    }
                    break;
                case LOGIN_FAILURE:
                    skipActivity(LoginActivity.class);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set in onStart and read by sendMessage to work out how much of the minimum display time is
     * left.
     */
    private Long startTime;

    private SplashPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // When an existing task is only brought to the front, this splash closes itself so the
        // running task resumes instead of restarting the login flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (LocaleUtils.isZH()){
            ivLogo.setImageResource(R.drawable.logo);
        }else {
            ivLogo.setImageResource(R.drawable.logo_en);
        }

        // The presenter gets this activity as its view and reports back through onLoginSuccess and
        // onLoginFailure.
        splashPresenter = new SplashPresenterImpl(this);
        MobclickAgent.enableEncrypt(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drops any navigation still queued from an earlier start, so a restart cannot deliver two
        // navigations.
        handler.removeCallbacksAndMessages(null);

        startTime = System.currentTimeMillis();
        String token = AppPreferences.getToken();
        if (!LocaleUtils.isSimplified()) {
            //如果外来版的使用的是后门登录
            AppPreferences.setToken("111111");
            sendMessage(LOGIN_SUCCESS);
        }else {
            if (!TextUtils.isEmpty(token)) {
                //有token数据，那么就走登录接口
                splashPresenter.getUserInfo(token);
            } else {
                //如果token为空，然后就直接走，为登录状态,直接跳转
                onLoginFailure();
            }
        }


        // Saves the current locale's language code each time the screen starts.
        AppPreferences.setCurrentLanguage(LocaleUtils.getLocale().getLanguage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving before the delay runs out cancels the pending navigation; the next onStart runs
        // the whole decision again.
        handler.removeCallbacksAndMessages(null);
    }

    // 跳转activity
    private void skipActivity(Class activityClass) {
        // Finishes this activity after starting the target, so Back does not return to the splash;
        // the transition override follows so it applies to this switch.
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    @Override
    public void onLoginSuccess() {
        sendMessage(LOGIN_SUCCESS);
    }

    @Override
    public void onLoginFailure() {
        sendMessage(LOGIN_FAILURE);
    }

    private void sendMessage(int what) {
        // The delay is the unused part of the minimum display time. With startTime T, a reply at
        // T+500 gives a delay of 1500 ms, and a reply at T+2600 gives -600, which the next lines
        // clamp to 0.
        int retentionTime = RETENTION_TIME - (int) (System.currentTimeMillis() - startTime);
        Message message = Message.obtain();
        message.what = what;
        retentionTime = retentionTime < 0 ? 0 : retentionTime;
        handler.sendMessageDelayed(message, retentionTime);
    }
}
