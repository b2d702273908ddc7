/*
 * Inflates the title bar layout into this RelativeLayout and has ButterKnife fill the annotated
 * view fields and route clicks to onClick. Setters show or hide each side's icon and label
 * independently: a resource id of 0 or less hides the icon, and empty text hides the label. A tap
 * on either side's icon or label goes to that side's listener, if one is set.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;

/**
 * 标题栏
 *
 * @目标: 1.通用性的标题栏
 */
public class TitleBar extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in initView, and null before that and after the binding's unbind.
     */
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @BindView(R.id.line)
    View line;

    private OnLeftClickListener leftClickListener = null;
    private OnRightClickListener rightClickListener = null;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_titlebar, this);
        // Binding must follow inflation, since every bound id has to exist among this view's
        // children.
        ButterKnife.bind(this);
    }

    public void setTitleBarBackgroud(int resource) {
        titlebar.setBackgroundResource(resource);
    }

    /**
     * The int goes straight to setTextColor, so it is a color value rather than a resource id.
     */
    public void setTitleTextColor(int resource) {
        tvTitle.setTextColor(resource);
    }

    /**
     * Empty or null text leaves the current title and its visibility untouched.
     */
    public void setTitleContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(content);
        }
    }

    /**
     * Icon and label are decided separately, so both, one or neither may show; e.g. (0, "Back")
     * hides the icon and shows the label.
     */
    public void setLeftAreaContext(int resId, String content) {
        if (resId > 0) {
            ivTitlebarLeft.setVisibility(View.VISIBLE);
            ivTitlebarLeft.setBackgroundResource(resId);
        } else {
            ivTitlebarLeft.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvTitlebarLeft.setVisibility(View.VISIBLE);
            tvTitlebarLeft.setText(content);
        } else {
            tvTitlebarLeft.setVisibility(View.GONE);
        }
    }

    public void setRightAreaContext(int resId, String content) {
        if (resId > 0) {
            ivTitlebarRight.setVisibility(View.VISIBLE);
            ivTitlebarRight.setBackgroundResource(resId);
        } else {
            ivTitlebarRight.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvTitlebarRight.setVisibility(View.VISIBLE);
            tvTitlebarRight.setText(content);
        } else {
            tvTitlebarRight.setVisibility(View.GONE);
        }
    }

    public void setLeftButton(int resId, String content) {
        setLeftAreaContext(resId, content);
    }

    public void setRightButton(int resId, String content) {
        setRightAreaContext(resId, content);
    }

    /**
     * Passing 0 as the icon hides the right icon while the label is set.
     */
    public void setRigthText(String content) {
        setRightAreaContext(0, content);
    }

    /**
     * Reads the label even when it is hidden.
     */
    public String getRightText() {
        return tvTitlebarRight.getText().toString();
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setBottomLineVisibility(int visibility) {
        line.setVisibility(visibility);
    }

    /**
     * The listener gets a fixed id for each side rather than the id of the tapped view:
     * R.id.tv_titlebar_left for either left view and R.id.iv_titlebar_right for either right view.
     * Without a listener the tap does nothing.
     */
    @OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_left, R.id.tv_titlebar_right, R.id.iv_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
            case R.id.tv_titlebar_left:
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick(R.id.tv_titlebar_left);
                }
                break;
            case R.id.tv_titlebar_right:
            case R.id.iv_titlebar_right:
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(R.id.iv_titlebar_right);
                }
                break;
            default:
        }
    }

    public interface OnLeftClickListener {
        void onLeftClick(int viewId);
    }

    public interface OnRightClickListener {
        void onRightClick(int viewId);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }
}
