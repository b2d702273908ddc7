package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Binds the title bar, the fragment container and the root layout of the history screen to the
 * activity's fields, and nulls them on unbind.
 */
public class UserHistoryDataActivity_ViewBinding implements Unbinder {
    private UserHistoryDataActivity target;

    @UiThread
    public UserHistoryDataActivity_ViewBinding(UserHistoryDataActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserHistoryDataActivity_ViewBinding(UserHistoryDataActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the error
        // message uses the quoted field name.
        target.tbUserdataTitle = Utils.findRequiredViewAsType(source, R.id.tb_userdata_title, "field 'tbUserdataTitle'", TitleBar.class);
        target.dateContent = Utils.findRequiredViewAsType(source, R.id.date_content, "field 'dateContent'", FrameLayout.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_activity_user_data_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHistoryDataActivity target = this.target;
        // Clearing target before the fields means a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbUserdataTitle = null;
        target.dateContent = null;
        target.mLlRoot = null;
    }
}
