/*
 * Hosts one of three account forms in a single container and hands its input to
 * AccountPresenterImpl. The Intent extra picks the form in onCreate, switchFragmentPosition swaps
 * it in and records position, and the title bar's right action later reads position to ask the
 * matching fragment for its input map. The presenter answers through the success callbacks or
 * showErrorDialog; each success either opens another screen or closes this one.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.presenter.AccountPresenter;
import com.caltenex.band.my.presenter.impl.AccountPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.BindAccountFragment;
import com.caltenex.band.my.ui.fragment.RegisterFragment;
import com.caltenex.band.my.ui.fragment.ResetPasswordFragment;
import com.caltenex.band.my.ui.view.AccountView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.Map;

/**
 * 账户页面: 按 fragment_falg 显示注册(1)、绑定手机(2)或重置密码(3)页面
 */
public class AccountActivity extends CrpBaseActivity implements AccountView {

    @BindView(R.id.tb_account_title)
    TitleBar tbAccountTitle;

    /**
     * Created once in onCreate with this activity as the view it answers.
     */
    private AccountPresenter accountPresenter;

    /**
     * Holds one of the three known cases once switchFragmentPosition has run, since any other
     * value is mapped to CREATE_ACCOUNT.
     */
    private int position;
    /**
     * Only the fragment for the current position is created; the other fields may stay null, so
     * read one only when position matches it.
     */
    private RegisterFragment registerFragment;
    private BindAccountFragment bindAccountFragment;
    private ResetPasswordFragment resetPasswordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);

        accountPresenter = new AccountPresenterImpl(this);

        tbAccountTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbAccountTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });
        // 注册页面有自己的提交按钮, 绑定和重置页面用标题栏右侧的完成
        tbAccountTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int viewId) {
                accountCompleteOperation();
            }
        });

        // A missing extra falls back to the register form.
        switchFragmentPosition(getIntent().getIntExtra(FRAGMENT_FALG, CREATE_ACCOUNT));
    }

    @Override
    public void switchFragmentPosition(int position) {
        this.position = position;
        // Each call builds a fresh fragment; for an unknown value, say 7, position is reset to
        // CREATE_ACCOUNT so the complete action reads registerFragment.
        switch (position) {
            case BOND_ACCOUNT:
                bindAccountFragment = new BindAccountFragment();
                showFragment(bindAccountFragment, getString(R.string.account_bind_phone), true);
                break;
            case RESET_PASSWORD:
                resetPasswordFragment = new ResetPasswordFragment();
                showFragment(resetPasswordFragment, getString(R.string.account_reset_password), true);
                break;
            case CREATE_ACCOUNT:
            default:
                this.position = CREATE_ACCOUNT;
                registerFragment = new RegisterFragment();
                showFragment(registerFragment, getString(R.string.lt_create_account), false);
                break;
        }
    }

    /**
     * replace drops the earlier fragment from the container; commit runs later, so the new
     * fragment's views may not exist when this returns.
     */
    private void showFragment(Fragment fragment, String title, boolean showComplete) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_account_container, fragment)
                .commit();
        tbAccountTitle.setTitleContent(title);
        tbAccountTitle.setRigthText(showComplete ? getString(R.string.complete) : null);
    }

    /**
     * 完成当前页面的操作: 读取当前页面的输入, 输入有误时页面已提示, 不发送请求
     */
    public void accountCompleteOperation() {
        Map<String, String> params;
        // Dispatches on position, not on which fragment field is set, so position and the fragment
        // fields must stay in step.
        switch (position) {
            case BOND_ACCOUNT:
                params = bindAccountFragment.getBandAccountInfo();
                if (params != null) {
                    accountPresenter.bindAccount(params);
                }
                break;
            case RESET_PASSWORD:
                params = resetPasswordFragment.getResetPassWordInfo();
                if (params != null) {
                    accountPresenter.resetPassWord(params);
                }
                break;
            // Covers CREATE_ACCOUNT as well, which holds because switchFragmentPosition never
            // stores any other value.
            default:
                params = registerFragment.getAccountInfo();
                if (params != null) {
                    accountPresenter.register(params);
                }
                break;
        }
    }

    @Override
    public void onRegisterSuccess() {
        // 新账户还没有个人资料, 进入资料设置页面
        ToastUtils.showShort(this, getString(R.string.improve_user_info));
        startActivity(new Intent(this, SetUserInfoActivity.class));
        // Finishing keeps back navigation from the profile screen from returning to this form.
        finish();
    }

    @Override
    public void onBindSuccess() {
        // 只有绑定账户页面会打开绑定手机页面: 回到它的新实例, 列表显示刚绑定的号码
        startActivity(new Intent(this, BindAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onResetPassWordSuccess() {
        ToastUtils.showShort(this, getString(R.string.account_reset_password_success));
        // Closes after the toast, returning to whichever screen opened this one.
        finish();
    }

    @Override
    public void showErrorDialog(String str) {
        // The presenter may answer after the screen starts closing; skipping the dialog then
        // avoids attaching a window to a finishing activity.
        if (!isFinishing()) {
            DialogManager.showCrpAlertDialog(this, CrpAlertDialog.NORMAL_TYPE, str);
        }
    }
}
