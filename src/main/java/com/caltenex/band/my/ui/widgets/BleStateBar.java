/*
 * A banner that shows the Bluetooth link state as one line of text. setBleState and
 * setStateBarState map a state code to a string loaded once at construction. Shown states fade the
 * bar in on a yellow background; the leisure state fades it out on green. The hiding flag links
 * the two animations: a fade-out sets it, and a later show or the end of the fade clears it. The
 * bar becomes GONE only if the flag is still set when the fade ends.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;

/**
 * 蓝牙连接控制条.
 */
public class BleStateBar extends LinearLayout {
    /**
     * Hint strings are read from resources once in initView and chosen from by setStateBarState.
     */
    String bleUnbound;
    String bleUnopened;
    String bleDisconnected;
    String bleConnecting;
    String bleSyncing;
    String bleConnected;
    @BindView(R.id.tv_bar_describe)
    TextView tvBarDescribe;
    @BindView(R.id.state_bar_root)
    LinearLayout stateBarRoot;
    /**
     * True from the start of a fade-out until it ends or showStateBar cancels it.
     */
    private boolean hiding;

    /**
     * Every constructor ends in initView, so inflating, binding and string loading happen exactly
     * once per instance.
     */
    public BleStateBar(Context context) {
        this(context, null);
    }

    public BleStateBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleStateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout inside this view, so binding against
        // this finds its children.
        inflater.inflate(R.layout.widget_blestate_bar, this);
        // Fills tvBarDescribe and stateBarRoot through the generated binding class; this must run
        // before any state call touches those views.
        ButterKnife.bind(this);

        bleUnbound = context.getResources().getString(R.string.ble_state_bar_unbound_hint);
        bleUnopened = context.getResources().getString(R.string.bluetooth_unopened);
        bleDisconnected = context.getResources().getString(R.string.ble_state_bar_disconnected_hint);
        bleConnecting = context.getResources().getString(R.string.ble_state_connecting);
        bleConnected = context.getResources().getString(R.string.ble_state_connected);
        bleSyncing = context.getResources().getString(R.string.ble_state_synchronizing);
    }

    /**
     * 设置状态栏.
     *
     * @param state 状态
     * @param hint  提示信息
     */
    public void setStateBarState(int state, String hint) {
        // Only STATUS_LEISURE hides the bar; every other case shows it with its text. Other values
        // change nothing. The hint argument is not read.
        switch (state) {
            case BleServiceUtils.STATUS_BT_DISABLED:
                setStateBarHint(bleUnopened);
                showStateBar();
                break;
            case 1001:
                setStateBarHint(bleUnbound);
                showStateBar();
                break;
            // The connected text is set first, so it stays readable while the bar fades out.
            case BleServiceUtils.STATUS_LEISURE:
                setStateBarHint(bleConnected);
                hideStateBar();
                break;
            case BleServiceUtils.STATUS_DISCONNECTED:
                setStateBarHint(bleDisconnected);
                showStateBar();
                break;
            case BleServiceUtils.STATUS_CONNECTING:
                setStateBarHint(bleConnecting);
                showStateBar();
                break;
            case 1005:
                setStateBarHint(bleSyncing);
                showStateBar();
                break;
            default:
                break;
        }
    }

    /**
     * Same behaviour as setStateBarState.
     */
    public void setBleState(int state, String hint) {
        setStateBarState(state, hint);
    }

    /**
     * Skips null or empty text. It checks the text view's own visibility, not the root's, so the
     * text still updates while the bar itself is hidden.
     */
    private void setStateBarHint(String hint) {
        if (!TextUtils.isEmpty(hint) && tvBarDescribe.getVisibility() == View.VISIBLE) {
            tvBarDescribe.setText(hint);
        }
    }

    /**
     * 显示状态栏.
     */
    public void showStateBar() {
        // Runs only from a non-visible or fading-out state, so repeated calls do not restart the
        // fade-in. The yellow background marks every shown state.
        if (stateBarRoot.getVisibility() != View.VISIBLE || hiding) {
            hiding = false;
            // Fades from transparent to opaque over 600 ms.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
            alphaAnimation.setDuration(600);
            stateBarRoot.startAnimation(alphaAnimation);
            // Made visible right after the animation starts, so the view is drawn and the fade-in
            // shows.
            stateBarRoot.setVisibility(View.VISIBLE);
            stateBarRoot.setBackgroundResource(R.color.yellow);
        }
    }

    /**
     * 隐藏状态栏.
     */
    public void hideStateBar() {
        // The background turns green before the fade. Visibility stays VISIBLE until the fade
        // ends; a showStateBar call during the fade cancels the pending hide.
        if (stateBarRoot.getVisibility() != View.GONE) {
            hiding = true;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
            alphaAnimation.setDuration(600);
            // Swapping the colour before the fade means the bar fades out on green.
            stateBarRoot.setBackgroundResource(R.color.green);
            stateBarRoot.startAnimation(alphaAnimation);
            // The listener is attached after startAnimation, but the animation runs on later
            // frames, so onAnimationEnd still reaches it.
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A showStateBar during the fade has cleared the flag, so the bar stays
                    // visible.
                    if (hiding) {
                        hiding = false;
                        stateBarRoot.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
}
