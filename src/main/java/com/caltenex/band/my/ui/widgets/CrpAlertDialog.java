/*
 * A Dialog with one custom layout and three modes. CONFIRM_TYPE shows confirm and cancel buttons.
 * NORMAL_TYPE shows only confirm. PROCESS_TYPE shows a progress wheel with a message and cannot be
 * cancelled. The type is fixed at construction. onCreate inflates the layout, sizes the window and
 * switches panels for that type. Button taps go through onClick to the registered cancel or
 * confirm listener; with no listener the dialog just dismisses. The title setter writes straight
 * to the views, which exist only after onCreate.
 */
package com.caltenex.band.my.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 自定义Dialog.
 */
public class CrpAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes read by init and changeAlertType. Any other value leaves both panels as the
     * layout declares them.
     */
    public static final int CONFIRM_TYPE = 1;
    public static final int NORMAL_TYPE = 2;
    public static final int PROCESS_TYPE = 3;


    /**
     * View fields are null until init assigns them from the inflated layout in onCreate.
     */
    TextView tvDialogTitle;
    RelativeLayout dialogTypeAlert;
    ProgressWheel dialogProgress;
    TextView tvDialogMessage;
    TextView tvDialogContent;
    LinearLayout dialogTypeProcess;
    Button btnDialogCancel;
    Button btnDialogConfirm;

    /**
     * Set by the constructor and read by init, setTitleText and changeAlertType.
     */
    private int mAlertType;
    private Context context;
    private OnCrpClickListener mCancelClickListener;
    private OnCrpClickListener mConfirmClickListener;

    private String mTitleText;
    private String mCancelText;
    private String mConfirmText;
    public String content;

    public CrpAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public CrpAlertDialog(Context context, int alertType) {
        // Every instance uses the shared common dialog theme.
        super(context, R.style.theme_common_dialog);
        this.mAlertType = alertType;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first because changeAlertType changes visibility on the views it finds.
        init();
        changeAlertType(mAlertType);
    }

    public void init() {
        // Inflated without a parent; the dialog window supplies the layout parameters.
        View customDialog = LayoutInflater.from(context).inflate(R.layout.dialog_crp_alert, null);
        setContentView(customDialog);
        tvDialogTitle = (TextView) customDialog.findViewById(R.id.tv_dialog_title);//标题
        dialogTypeAlert = (RelativeLayout) customDialog.findViewById(R.id.dialog_type_alert);//alert链接（确定和取消）
        dialogProgress = (ProgressWheel) customDialog.findViewById(R.id.dialog_progress);
        tvDialogMessage = (TextView) customDialog.findViewById(R.id.tv_dialog_message);//内容
        dialogTypeProcess = (LinearLayout) customDialog.findViewById(R.id.dialog_type_process);
        btnDialogCancel = (Button) customDialog.findViewById(R.id.btn_dialog_cancel);
        btnDialogConfirm = (Button) customDialog.findViewById(R.id.btn_dialog_confirm);

        btnDialogConfirm.setOnClickListener(this);
        btnDialogCancel.setOnClickListener(this);

        Window win = this.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Window height is 35% of screen height, e.g. 1920 px gives 672 px. Width keeps the
        // window's existing value.
        Double windowsHeight = metrics.heightPixels * 0.35;
        layoutParams.height = windowsHeight.intValue();
        win.setAttributes(layoutParams);
        // Touches outside never close the dialog. A process dialog also ignores the back key, so
        // only code can dismiss it.
        setCanceledOnTouchOutside(false);
        if (mAlertType == PROCESS_TYPE) {
            setCancelable(false);
        }
    }

    /**
     * In process mode the text goes to the message beside the wheel, otherwise to the title. Empty
     * text keeps the current label.
     */
    private void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            if (mAlertType == PROCESS_TYPE) {
                tvDialogMessage.setText(titleText);
            } else {
                tvDialogTitle.setText(titleText);
            }
        }
    }


    private void setCancelButtonText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            btnDialogCancel.setText(cancelText);
        }
    }

    private void setConfirmButtonText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            btnDialogConfirm.setText(confirmText);
        }
    }

    private void changeAlertType(int alertType) {
        mAlertType = alertType;
        // call after created views
        switch (mAlertType) {
            case CONFIRM_TYPE:
                dialogTypeAlert.setVisibility(View.VISIBLE);
                dialogTypeProcess.setVisibility(View.GONE);
                break;
            // Normal mode uses the alert panel but hides cancel, leaving only confirm.
            case NORMAL_TYPE:
                dialogTypeAlert.setVisibility(View.VISIBLE);
                dialogTypeProcess.setVisibility(View.GONE);
                btnDialogCancel.setVisibility(View.GONE);
                break;
            case PROCESS_TYPE:
                dialogTypeAlert.setVisibility(View.GONE);
                dialogTypeProcess.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public interface OnCrpClickListener {
        void onClick(CrpAlertDialog crpAlertDialog);
    }

    public interface OnDialogConfirmListener {
        void onConfirm(CrpAlertDialog dialog);
    }

    /**
     * Wraps the single-method listener as the confirm listener, replacing any earlier one. The
     * dialog stays open unless the listener dismisses it.
     */
    public void setOnConfirmListener(final OnDialogConfirmListener listener) {
        setConfirmClickListener(new OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog dialog) {
                listener.onConfirm(dialog);
            }
        });
    }

    /**
     * Same as setCrpTitleText, so in process mode this fills the message and otherwise the title.
     */
    public void setMessage(String message) {
        setCrpTitleText(message);
    }

    public CrpAlertDialog setCancelClickListener(OnCrpClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public CrpAlertDialog setConfirmClickListener(OnCrpClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                onCrpClick(mCancelClickListener);
                break;
            case R.id.btn_dialog_confirm:
                onCrpClick(mConfirmClickListener);
                break;

            default:
                break;
        }
    }

    /**
     * A registered listener takes over completely and must dismiss the dialog itself; without one
     * the tap just closes it.
     */
    private void onCrpClick(OnCrpClickListener listener) {
        if (listener != null) {
            listener.onClick(CrpAlertDialog.this);
        } else {
            dismiss();
        }
    }

    public String getmTitleText() {
        return mTitleText;
    }

    /**
     * Stores the text and, when non-null, writes it to the views at once, so it is meant for a
     * dialog that has already been created.
     */
    public CrpAlertDialog setCrpTitleText(String titleText) {
        this.mTitleText = titleText;
        if (mTitleText != null) {
            setTitleText(mTitleText);
        }
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    /**
     * The text is shown only when the button already exists and the text is non-null; empty text
     * keeps the layout's label.
     */
    public CrpAlertDialog setConfirmText(String confirmText) {
        this.mConfirmText = confirmText;
        if (btnDialogConfirm != null && mConfirmText != null) {
            setConfirmButtonText(confirmText);
        }
        return this;
    }

    public String getCancelText() {
        return mCancelText;
    }

    /**
     * Same rules as setConfirmText, applied to the cancel button.
     */
    public CrpAlertDialog setCancelText(String cancelText) {
        this.mCancelText = cancelText;
        if (btnDialogCancel != null && mCancelText != null) {
            setCancelButtonText(cancelText);
        }
        return this;
    }

    public int getAlertType() {
        return mAlertType;
    }
}
