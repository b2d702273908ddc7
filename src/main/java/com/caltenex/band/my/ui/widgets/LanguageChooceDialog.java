/*
 * Shows a bottom-anchored dialog with a cyclic wheel of the language names from LanguageUtils,
 * starting at the index given to the constructor. The views are built in onCreate, so
 * getWvLanguage returns null until the dialog is first created or shown. Cancel and confirm each
 * go to an optional listener that receives the dialog; with no listener set, the tap only
 * dismisses it.
 */
package com.caltenex.band.my.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;
import com.caltenex.band.my.ui.widgets.wheel.adapter.ArrayWheelAdapter;
import com.caltenex.band.my.utils.LanguageUtils;

import java.util.ArrayList;

public class LanguageChooceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    TextView cancel;
    TextView confirm;
    WheelView wvLanguage;

    private OnClickListener mCancelClickListener;
    private OnClickListener mConfirmClickListener;
    private int mIndex;

    public LanguageChooceDialog(Context context, int index) {
        super(context, R.style.popupDialog);
        this.mContext = context;
        mIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initWheelView();
    }

    /**
     * Cancel and confirm are looked up after setContentView, so searching the inflated view or the
     * dialog finds the same children.
     */
    public void initView() {
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_language_chooce, null);

        setContentView(bottomView);
        cancel = (TextView) bottomView.findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        wvLanguage = (WheelView) findViewById(R.id.wv_language);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // The window spans the full screen width and 40% of its height, e.g. 768 px on a display
        // 1920 px tall.
        params.height = (int) (d.heightPixels * 0.4);
        params.width = d.widthPixels;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    private void initWheelView() {
        ArrayList<String> strings = LanguageUtils.getAllLanguage();
        wvLanguage.setAdapter(new ArrayWheelAdapter<>(strings));
        wvLanguage.setCyclic(true);
        // An index outside the list falls back to the first entry, e.g. 7 with five languages
        // becomes 0.
        if (mIndex >= strings.size() || mIndex < 0) {
            mIndex = 0;
        }
        wvLanguage.setCurrentItem(mIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                chooceOnClick(mCancelClickListener);
                break;
            case R.id.confirm:
                chooceOnClick(mConfirmClickListener);
                break;
        }
    }

    /**
     * A listener that is set replaces the default dismiss, so it must close the dialog itself if
     * that is wanted.
     */
    private void chooceOnClick(OnClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnClickListener {
        void onClick(LanguageChooceDialog dialog);
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        mCancelClickListener = cancelClickListener;
    }

    public void setConfirmClickListener(OnClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    public WheelView getWvLanguage() {
        return wvLanguage;
    }
}
