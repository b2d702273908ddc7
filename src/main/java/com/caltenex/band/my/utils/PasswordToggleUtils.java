/*
 * Switches an EditText between masked and plain text, and keeps the toggle's selected state and
 * the cursor position in step with it.
 */
package com.caltenex.band.my.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 切换密码的显示方式
 */
public class PasswordToggleUtils {

    /**
     * @param isHidden 当前密码是否隐藏
     * @return 切换后密码是否隐藏
     */
    public static boolean setEditTextTransformation(EditText editText, TextView toggle, boolean isHidden) {
        if (isHidden) {
            // If the password was hidden, it is shown now: this transformation displays the typed
            // characters.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 显示密码时切换按钮为选中状态
        toggle.setSelected(isHidden);
        editText.setSelection(editText.getText().length());
        // The caller should keep this result and pass it back on the next tap.
        return !isHidden;
    }

}
