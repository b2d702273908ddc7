/*
 * Connects GenderChooceFragment to its layout. It assigns four required views and gives the two
 * gender rows click listeners that forward to the fragment's onClick. DebouncingOnClickListener
 * drops repeat clicks that arrive in quick succession. unbind clears the fields, removes both
 * listeners and drops the row references kept for that purpose.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class GenderChooceFragment_ViewBinding implements Unbinder {
  private GenderChooceFragment target;

  private View viewSexMale;

  private View viewSexFemale;

  @UiThread
  public GenderChooceFragment_ViewBinding(final GenderChooceFragment target, View source) {
    this.target = target;

    View view;
    // The row is fetched as a plain View first. That same object can then be cast into the field
    // and also kept in viewSexMale, so its listener can be removed during unbind.
    view = Utils.findRequiredView(source, R.id.sex_male, "field 'sexMale' and method 'onClick'");
    target.sexMale = Utils.castView(view, R.id.sex_male, "field 'sexMale'", LinearLayout.class);
    viewSexMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final so the anonymous listener can capture it. The clicked view is passed
        // through so onClick can tell the two rows apart by id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_female, "field 'sexFemale' and method 'onClick'");
    target.sexFemale = Utils.castView(view, R.id.sex_female, "field 'sexFemale'", LinearLayout.class);
    viewSexFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMaleEn = Utils.findRequiredViewAsType(source, R.id.tv_male_en, "field 'tvMaleEn'", TextView.class);
    target.tvFemaleEn = Utils.findRequiredViewAsType(source, R.id.tv_female_en, "field 'tvFemaleEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderChooceFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexMale = null;
    target.sexFemale = null;
    target.tvMaleEn = null;
    target.tvFemaleEn = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment,
    // and then the view references themselves are cleared.
    viewSexMale.setOnClickListener(null);
    viewSexMale = null;
    viewSexFemale.setOnClickListener(null);
    viewSexFemale = null;
  }
}
