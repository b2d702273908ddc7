/*
 * Assigns CropActivity's title bar and image view from the given root, which defaults to the
 * window's decor view. findRequiredViewAsType fails if either id is missing or has the wrong type.
 */
package com.caltenex.band.my.ui.widgets.cropview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Fills the title bar and the image view of CropActivity and clears them in unbind.
 */
public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // The decor view lets the lookup cover the whole window content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.tbCropTitle = Utils.findRequiredViewAsType(source, R.id.tb_crop_title, "field 'tbCropTitle'", TitleBar.class);
    target.ivCropImage = Utils.findRequiredViewAsType(source, R.id.iv_crop_image, "field 'ivCropImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCropTitle = null;
    target.ivCropImage = null;
  }
}
