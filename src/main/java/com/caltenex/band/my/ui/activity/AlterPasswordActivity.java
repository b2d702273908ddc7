/*
 * Screen for changing the account password. The title bar's complete area runs alterPassword,
 * which checks the three inputs. Only when all checks pass does it hand the stored token and both
 * passwords to the presenter. The presenter is given this activity as its AlterPasswordView, the
 * interface that onAlterSuccess and onAlterFailure implement. Local input errors also go through
 * onAlterFailure, so every failure shows the same alert dialog.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.presenter.AlterPasswordPresenter;
import com.caltenex.band.my.presenter.impl.AlterPasswordPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.AlterPasswordView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.utils.ValidationUtils;

/**
 * 修改密码界面
 */
public class AlterPasswordActivity extends CrpBaseActivity implements AlterPasswordView {

    @BindView(R.id.tb_alter_title)
    TitleBar tbAlterTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_repeat_pwd)
    EditText etRepeatPwd;

    private AlterPasswordPresenter alterPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        // Must run after setContentView, because binding looks up the annotated views in the
        // layout just set.
        ButterKnife.bind(this);

        alterPasswordPresenter = new AlterPasswordPresenterImpl(this);
        initTitleBar();
    }

    private void initTitleBar() {
        tbAlterTitle.setTitleContent(getString(R.string.lt_alter_password));
        tbAlterTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbAlterTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });
        tbAlterTitle.setRigthText(getString(R.string.complete));
        tbAlterTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int viewId) {
                alterPassword();
            }
        });
    }

    /**
     * 检查输入后发送修改请求: 旧密码不能为空, 新密码至少 6 位, 两次输入的新密码要一致
     */
    private void alterPassword() {
        // Inputs are trimmed, so leading and trailing spaces never count: ' abc123 ' is checked
        // and sent as 'abc123'.
        String oldPassword = etOldPwd.getText().toString().trim();
        String newPassword = etNewPwd.getText().toString().trim();
        String repeatPassword = etRepeatPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure, so an empty old password is reported
        // even when the new ones also fail or mismatch.
        if (ValidationUtils.inputIsNull(oldPassword)) {
            onAlterFailure(getString(R.string.pasword_null));
        } else if (!ValidationUtils.verifyPassword(newPassword)) {
            onAlterFailure(getString(R.string.password_warn));
        } else if (!TextUtils.equals(newPassword, repeatPassword)) {
            onAlterFailure(getString(R.string.alter_password_not_same));
        } else {
            alterPasswordPresenter.alterPassword(AppPreferences.getToken(), oldPassword, newPassword);
        }
    }

    @Override
    public void onAlterSuccess() {
        ToastUtils.showShort(this, getString(R.string.alter_password_success));
        finish();
    }

    @Override
    public void onAlterFailure(String message) {
        // No dialog is shown once the screen is finishing, since it would be attached to a window
        // that is going away.
        if (!isFinishing()) {
            DialogManager.showCrpAlertDialog(this, CrpAlertDialog.NORMAL_TYPE, message);
        }
    }
}
