/*
 * Supplies Run records to an AdapterView such as a ListView, turning each run into four strings.
 * These are the distance in kilometres, the finish day with a morning/afternoon marker, the
 * elapsed time as hh:mm:ss, and the pace in minutes and seconds per kilometre. getView reuses
 * convertView together with the ViewHolder stored in its tag, so each recycled row is inflated and
 * looked up only once. The pace is worked out from the already formatted distance string, so it
 * uses the two-decimal kilometre value.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.utils.DateUtils2;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class RunHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Run> runList;

    public RunHistoryAdapter(Context context, List<Run> runList) {
        this.mInflater = LayoutInflater.from(context);
        this.runList = runList;
    }

    @Override
    public int getCount() {
        return runList.size();
    }

    @Override
    public Object getItem(int position) {
        return runList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids do not stay with a run when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout_* attributes on the XML root are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_run_history, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so later calls with this convertView can skip the
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The pattern "0.00" always gives two decimals, for example 5234 / 1000 = 5.234 gives
        // "5.23". DecimalFormat uses the default locale, so the decimal separator can be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        Run run = runList.get(position);
        String distance = decimalFormat.format(run.getDistance().floatValue() / 1000.0F);
        String runDate = formatRunDate(run);
        int consuming = run.getConsuming();
        String runConsuming = getRunConsuming(consuming);
        String runSpeed = getRunSpeed(distance, consuming);

        // The text appends the Chinese unit for kilometre to the formatted number.
        holder.tvRunDistance.setText(distance + "公里");
        holder.tvRunConsuming.setText(runConsuming);
        holder.tvRunDate.setText(runDate);
        holder.tvRunSpeed.setText(runSpeed);

        return convertView;
    }

    /**
     * 配速，每公里所用的分秒数，既消耗的秒数除以总公里数，结果单位是：分：秒
     */
    private String getRunSpeed(String distance, int consuming) {
        // Parses the formatted distance back into a number. Replacing a comma with a dot covers
        // locales where DecimalFormat wrote a comma separator.
        float km = Float.valueOf(distance.replace(',', '.'));
        // A zero distance gives a pace of 0 instead of dividing by zero. For example, 1800 s over
        // "5.00" gives 360 s per km, so minute 6 and second 0 produce 6'0''. The seconds are not
        // zero-padded.
        int runSpeed = km > 0 ? (int) (consuming / km) : 0;
        int minute = runSpeed / 60;
        int second = runSpeed % 60;
        return (String) TextUtils.concat(minute + "\'" + second + "\'\'");
    }

    private String getRunConsuming(int consuming) {
        // For example, 3725 s gives minute 62 and second 5, then hours 1 and minute 2, which
        // formats as "01:02:05". Hours above 99 print more than two digits.
        int minute = consuming / 60;
        int second = consuming % 60;
        int hours = minute / 60;
        minute = minute % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return (String) TextUtils.concat(decimalFormat.format(hours) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second));
    }

    private String formatRunDate(Run run) {
        // The finish time is used as epoch milliseconds. The day uses the pattern "dd日". An hour
        // value of 12 or more adds 下午, and a lower value adds 上午; for example, hour 14 gives 下午
        // and hour 9 gives 上午.
        Date date = new Date(run.getFinishTime().longValue());
        String fullDate = DateUtils2.date2String(date, "dd日");
        int hour = Integer.valueOf(DateUtils2.date2String(date, "HH")).intValue();
        return (String) TextUtils.concat(fullDate, " ", hour >= 12 ? "下午" : "上午");
    }

    /**
     * A plain holder, not a RecyclerView one, carried in the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_run_distance)
        TextView tvRunDistance;
        @BindView(R.id.tv_run_date)
        TextView tvRunDate;
        @BindView(R.id.tv_run_consuming)
        TextView tvRunConsuming;
        @BindView(R.id.tv_run_speed)
        TextView tvRunSpeed;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
