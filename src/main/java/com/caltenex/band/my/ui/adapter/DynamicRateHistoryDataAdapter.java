/*
 * Lists dynamic heart rate records in a RecyclerView, one row each with the average rate, the
 * start day and a start-to-end time range. Rows read the caller's list by position. A click looks
 * up the record at the holder's current position and passes its id to the listener, if one is set.
 * The holder's views are bound through ButterKnife.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class DynamicRateHistoryDataAdapter extends RecyclerView.Adapter<DynamicRateHistoryDataAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference; edits to it show only after the caller notifies
     * the adapter.
     */
    private List<DynamicRateRecord> mDatas;

    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;

    public DynamicRateHistoryDataAdapter(Context context, List<DynamicRateRecord> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dynamic_rate_data, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    int screenPosition = viewHolder.getAdapterPosition();
                    // getId gives a boxed Long that is unboxed into the long parameter of
                    // onItenClick, so each clickable record needs a non-null id.
                    Long id = mDatas.get(screenPosition).getId();
                    mClickListener.onItenClick(id);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynamicRateRecord rateRecord = mDatas.get(position);
        int average = rateRecord.getAverage();
        Date startDate = rateRecord.getStartDate();
        Date endDate = rateRecord.getEndDate();

        holder.tvRate.setText(String.valueOf(average));

        String mdDate = DateUtils2.date2String(startDate,
                CrpApplication.getContext().getString(R.string.date_format_of_day));
        holder.tvDateDay.setText(mdDate);

        // The text joins four parts: the start date formatted with pattern "a", a space, the start
        // time, a hyphen and the end time, both times in the same resource format. For example, if
        // those format to "AM", "08:30" and "09:15", the row reads "AM 08:30-09:15". The end
        // date's day is not shown.
        String startYearTime = DateUtils2.date2String(startDate, "a") + " "
                + DateUtils2.date2String(startDate, CrpApplication.getContext().getString(R.string.date_format_of_time)) + "-"
                + DateUtils2.date2String(endDate, CrpApplication.getContext().getString(R.string.date_format_of_time));
        holder.tvDateTime.setText(startYearTime);

        // Only the last row hides its divider; both branches set visibility because rows are
        // recycled.
        if (position == mDatas.size() - 1) {
            holder.borderLine.setVisibility(View.GONE);
        } else {
            holder.borderLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields stay non-private so the binding class can assign and clear them.
         */
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_date_day)
        TextView tvDateDay;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.border_line)
        View borderLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItenClick(long id);
    }
}
