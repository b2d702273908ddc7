/*
 * Builds alarm rows entirely in code through ViewHolder and binds each AlarmRecord from the
 * caller's list into them. getView creates a holder only when no recycled row is given, and
 * attaches the switch listener once at that point. The row position the listener reports comes
 * from the holder, which every bind updates.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.caltenex.band.my.entity.AlarmRecord;

import java.util.List;
import java.util.Locale;

/**
 * 闹钟列表: each row shows the alarm time, its repeat text and an on/off switch. A tap on the
 * switch goes to the OnAlarmStateChangeListener with the row position and the new state; the
 * record itself is left to the listener.
 */
public class SmartAlarmAdapter extends BaseAdapter {

    private Context context;
    private List<AlarmRecord> mAlarmList;
    private OnAlarmStateChangeListener mStateChangeListener;

    public SmartAlarmAdapter(Context context, List<AlarmRecord> alarmList) {
        this.context = context;
        this.mAlarmList = alarmList;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlarmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
            final ViewHolder clickHolder = holder;
            // A click listener is used rather than a checked-change listener because setChecked
            // during binding does not call it, so only user taps reach the listener. By the time
            // it runs the switch has already toggled, so isChecked is the new state.
            holder.swAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps still toggle the switch but nothing is reported.
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStateChanged(clickHolder.position,
                                clickHolder.swAlarm.isChecked());
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlarmRecord alarm = mAlarmList.get(position);
        // Updated on every bind because the holder is reused for other rows; a click then reports
        // the row the holder currently shows.
        holder.position = position;
        // Two-digit, zero-padded fields: hour 7 and minute 5 show as 07:05.
        holder.tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d",
                alarm.getHour(), alarm.getMinute()));
        holder.tvRepeat.setText(alarm.getRepeat());
        holder.swAlarm.setChecked(alarm.getSwitchOn());
        return convertView;
    }

    public void setOnAlarmStateChangeListener(OnAlarmStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public interface OnAlarmStateChangeListener {
        void onStateChanged(int position, boolean state);
    }

    static class ViewHolder {
        LinearLayout root;
        TextView tvTime;
        TextView tvRepeat;
        Switch swAlarm;
        int position;

        ViewHolder(Context context) {
            // 16 dp turned into pixels for this screen; for example, 32 px at a density of 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            tvTime = new TextView(context);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvRepeat = new TextView(context);
            texts.addView(tvTime);
            texts.addView(tvRepeat);
            // Width 0 with weight 1 lets the text column take all the width left after the switch.
            root.addView(texts, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            swAlarm = new Switch(context);
            // 不抢列表项的点击
            swAlarm.setFocusable(false);
            root.addView(swAlarm);
        }
    }
}
