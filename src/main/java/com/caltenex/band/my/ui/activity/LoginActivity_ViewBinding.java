/*
 * Connects LoginActivity to its layout for ButterKnife. The two float-label inputs are assigned to
 * the activity's fields, and each of five clickable views gets a listener that filters rapid
 * repeated taps and calls the activity's single onClick(View). Because every listener passes on
 * the tapped view, onClick tells the actions apart by view id. unbind detaches all five listeners,
 * clears every reference and may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.iangclifton.android.floatlabel.FloatLabel;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Each clickable view is kept so that unbind can remove the listener from exactly the view it
     * was set on.
     */
    private View forgetPswView;
    private View loginView;
    private View createAccountView;
    private View qqView;
    private View wechatView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor-view form needs setContentView to have run first; otherwise the required
        // lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, and the message names the field.
        target.flLoginNumber = Utils.findRequiredViewAsType(source, R.id.fl_login_number, "field 'flLoginNumber'", FloatLabel.class);
        target.flLoginPassword = Utils.findRequiredViewAsType(source, R.id.fl_login_password, "field 'flLoginPassword'", FloatLabel.class);
        // The description names the onClick method, so a missing view's error points at the
        // handler rather than at a field.
        view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'onClick'");
        forgetPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_createaccount, "method 'onClick'");
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLoginNumber = null;
        target.flLoginPassword = null;

        // Removing the listeners stops taps on views that are still attached from reaching an
        // activity whose bindings are gone.
        forgetPswView.setOnClickListener(null);
        forgetPswView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
