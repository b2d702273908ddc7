/*
 * Binds and releases the three views of the user data screen for UserDataActivity. bind looks up
 * each id in source as a required view and casts it to the field's type, and unbind nulls the same
 * fields.
 */
package com.caltenex.band.my.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class UserDataActivity$$ViewBinder<T extends UserDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_userdata_title, "field 'tbUserdataTitle'");
    target.tbUserdataTitle = finder.castView(view, R.id.tb_userdata_title, "field 'tbUserdataTitle'");
    view = finder.findRequiredView(source, R.id.date_content, "field 'dateContent'");
    target.dateContent = finder.castView(view, R.id.date_content, "field 'dateContent'");
    // The field name mLlRoot differs from the id ll_activity_user_data_root; the quoted
    // description uses the field name.
    view = finder.findRequiredView(source, R.id.ll_activity_user_data_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_activity_user_data_root, "field 'mLlRoot'");
  }

  @Override
  public void unbind(T target) {
    target.tbUserdataTitle = null;
    target.dateContent = null;
    target.mLlRoot = null;
  }
}
