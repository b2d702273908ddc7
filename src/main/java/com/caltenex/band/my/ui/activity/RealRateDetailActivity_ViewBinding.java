/*
 * Binds the nine @BindView fields of RealRateDetailActivity to views under the given source and
 * clears them on unbind(). Each lookup uses findRequiredViewAsType, which fails with a message
 * naming the field if the id is absent or the view has another type. The layout must therefore
 * contain all nine ids. No listeners are attached, so unbind() only sets the fields to null.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class RealRateDetailActivity_ViewBinding implements Unbinder {
  private RealRateDetailActivity target;

  @UiThread
  public RealRateDetailActivity_ViewBinding(RealRateDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealRateDetailActivity_ViewBinding(RealRateDetailActivity target, View source) {
    this.target = target;

    target.tbRateDetailTitle = Utils.findRequiredViewAsType(source, R.id.tb_rate_detail_title, "field 'tbRateDetailTitle'", TitleBar.class);
    target.tvRateDetail = Utils.findRequiredViewAsType(source, R.id.tv_rate_detail, "field 'tvRateDetail'", TextView.class);
    target.tvRateDate = Utils.findRequiredViewAsType(source, R.id.tv_rate_date, "field 'tvRateDate'", TextView.class);
    target.ivRateDegree = Utils.findRequiredViewAsType(source, R.id.iv_rate_degree, "field 'ivRateDegree'", ImageView.class);
    target.rateDegreeArea = Utils.findRequiredViewAsType(source, R.id.rate_degree_area, "field 'rateDegreeArea'", RelativeLayout.class);
    target.tvRateFatBuring = Utils.findRequiredViewAsType(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'", TextView.class);
    target.tvRateCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'", TextView.class);
    target.tvRateFstamina = Utils.findRequiredViewAsType(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'", TextView.class);
    target.tvRateAnaerobic = Utils.findRequiredViewAsType(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealRateDetailActivity target = this.target;
    // Guards against unbinding twice. target is set to null before the fields are cleared, so a
    // repeat call fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any later use of them in the activity throws
    // NullPointerException.
    target.tbRateDetailTitle = null;
    target.tvRateDetail = null;
    target.tvRateDate = null;
    target.ivRateDegree = null;
    target.rateDegreeArea = null;
    target.tvRateFatBuring = null;
    target.tvRateCardiopulmonary = null;
    target.tvRateFstamina = null;
    target.tvRateAnaerobic = null;
  }
}
