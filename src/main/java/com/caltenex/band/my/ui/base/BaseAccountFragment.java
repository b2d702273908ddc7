/*
 * Abstract fragment whose onCreateView returns whatever the subclass builds in initView from the
 * inflater and container; the saved state bundle is not passed on, so subclasses must restore
 * state elsewhere.
 */
package com.caltenex.band.my.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 注册、登录界面基类
 */
public abstract class BaseAccountFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    /**
     * init view
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

}
