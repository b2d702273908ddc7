package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenex.band.my.model.bean.HeartRateInfo;

import java.util.List;

/**
 * 心率列表: each row shows the day, the time span and the average rate of one measurement.
 */
public class HeartRateAdapter extends BaseAdapter {

    private Context context;
    private List<HeartRateInfo> mDatas;

    public HeartRateAdapter(Context context, List<HeartRateInfo> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HeartRateInfo info = mDatas.get(position);
        holder.tvDate.setText(info.getDate());
        holder.tvTimeBucket.setText(info.getTimeBucket());
        holder.tvAverage.setText(info.getAverageHeartRate());
        return convertView;
    }

    static class ViewHolder {
        LinearLayout root;
        TextView tvDate;
        TextView tvTimeBucket;
        TextView tvAverage;

        ViewHolder(Context context) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            tvDate = new TextView(context);
            tvTimeBucket = new TextView(context);
            tvAverage = new TextView(context);
            tvAverage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            root.addView(tvDate, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(tvTimeBucket, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(tvAverage);
        }
    }
}
