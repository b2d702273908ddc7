/*
 * Displays RateRecord entries in a RecyclerView using the row layout item_dynamic_rate_data, the
 * same one HeartRateHistoryDataAdapter uses. Only the rate and a single date line are filled in.
 * The caller's list is used as given, without sorting. Each bind hides the time-span and average
 * views, so every row reads as one measurement. A click passes the record at the holder's current
 * position to an optional listener.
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
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.List;

public class RateHistoryDataAdapter extends RecyclerView.Adapter<RateHistoryDataAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private OnItemClickListener mClickListener;
    /**
     * The caller's list is held by reference. Row positions index directly into it.
     */
    private List<RateRecord> mDatas;

    public RateHistoryDataAdapter(Context context, List<RateRecord> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because this layout is shared, the holder must bind all five ids even though two of
        // those views are always hidden here.
        View view = mInflater.inflate(R.layout.item_dynamic_rate_data, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    RateRecord rateRecord = mDatas.get(viewHolder.getAdapterPosition());
                    mClickListener.onItemClick(rateRecord);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RateRecord rateRecord = mDatas.get(position);

        holder.tvRate.setText(String.valueOf(rateRecord.getRealRate()));

        String dateTime = DateUtils2.date2String(rateRecord.getDate(), CrpApplication.getContext().getString(R.string.rate_date_format));
        holder.tvDateDay.setText(dateTime);

        // These views are hidden on every bind rather than relying on the shared layout's
        // defaults.
        holder.tvDateTime.setVisibility(View.GONE);
        holder.average.setVisibility(View.GONE);

        // Only the last row hides its divider, and other rows reset it, because holders are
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

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.average)
        TextView average;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_date_day)
        TextView tvDateDay;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.border_line)
        View borderLine;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through RateHistoryDataAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RateRecord rateRecord);
    }
}
