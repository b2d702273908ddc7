/*
 * Looks up the two views of a DiscoverDetailActivity inside a root view and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * uses the window's decor view as the root, and the binding keeps its target until unbind, which
 * may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class DiscoverDetailActivity_ViewBinding implements Unbinder {
    private DiscoverDetailActivity target;

    @UiThread
    public DiscoverDetailActivity_ViewBinding(DiscoverDetailActivity target) {
        // Uses the decor view so the search covers the whole window content, which means the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverDetailActivity_ViewBinding(DiscoverDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.discoverEventDetails = Utils.findRequiredViewAsType(source, R.id.discover_event_details, "field 'discoverEventDetails'", RecyclerView.class);
        target.discoverEventDetailTitle = Utils.findRequiredViewAsType(source, R.id.discover_event_detail_title, "field 'discoverEventDetailTitle'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.discoverEventDetails = null;
        target.discoverEventDetailTitle = null;
    }
}
