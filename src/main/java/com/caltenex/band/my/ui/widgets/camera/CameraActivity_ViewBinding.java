/*
 * Fills CameraActivity's injected views from a root view and routes shutter clicks to takePicture
 * through a debouncing listener. unbind drops the references and the listener, and may be called
 * only once.
 */
package com.caltenex.band.my.ui.widgets.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Binds the title bar and the preview surface. Clicks on the shutter call takePicture().
 */
public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Kept so unbind can remove the click listener, since the shutter has no field in the activity.
   */
  private View shutterView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.tbCameraTitle = Utils.findRequiredViewAsType(source, R.id.tb_camera_title, "field 'tbCameraTitle'", TitleBar.class);
    target.svCameraPreview = Utils.findRequiredViewAsType(source, R.id.sv_camera_preview, "field 'svCameraPreview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_shutter, "method 'takePicture'");
    shutterView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, on top of
    // takePicture's own busy check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCameraTitle = null;
    target.svCameraPreview = null;

    shutterView.setOnClickListener(null);
    shutterView = null;
  }
}
