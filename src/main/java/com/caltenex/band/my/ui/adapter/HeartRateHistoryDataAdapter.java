/*
 * Shows heart-rate range records in a RecyclerView. The constructor sorts the caller's list in
 * place by RangeRecord's own ordering, and positions then index straight into that list, so the
 * sorted order is the display order. onCreateViewHolder inflates a row and wires a click that
 * sends the record at the row's current position to an optional listener. onBindViewHolder fills
 * in the rate and the dates. A record with no end date shows only its start, formatted with
 * rate_date_format. A record with an end date shows the day, then a start-to-end time span, and
 * makes the average label visible.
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
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ui.adapter.model.RangeRecord;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HeartRateHistoryDataAdapter extends RecyclerView.Adapter<HeartRateHistoryDataAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private OnItemClickListener mClickListener;
    /**
     * The caller's list is kept by reference. Because the constructor sorts it, the caller sees
     * the new order too.
     */
    private List<RangeRecord> mDatas;

    public HeartRateHistoryDataAdapter(Context context, List<RangeRecord> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;

        // Needs a non-null, modifiable list, because Collections.sort rearranges it in place.
        Collections.sort(mDatas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dynamic_rate_data, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // so a recycled holder reports the record it shows now.
                    mClickListener.onItemClick(mDatas.get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RangeRecord rangeRecord = mDatas.get(position);

        holder.tvRate.setText(String.valueOf(rangeRecord.getRate()));

        Date startDate = rangeRecord.getStartDate();
        Date endDate = rangeRecord.getEndDate();

        // With no end date the row is a single moment. The time span and the average label are
        // hidden, and only the start is written into the day field.
        if (endDate == null) {
            holder.tvDateTime.setVisibility(View.GONE);
            holder.average.setVisibility(View.GONE);

            String startDateTimeDay = DateUtils2.date2String(startDate, CrpApplication.getContext().getString(R.string.rate_date_format));
            holder.tvDateDay.setText(startDateTimeDay);
        } else {
            // Visibility is set again on every bind because holders are recycled. A holder that
            // earlier showed a single moment would otherwise keep these views hidden.
            holder.tvDateTime.setVisibility(View.VISIBLE);
            holder.average.setVisibility(View.VISIBLE);

            String startDateDay = DateUtils2.date2String(startDate, CrpApplication.getContext().getString(R.string.date_format_of_day));
            holder.tvDateDay.setText(startDateDay);

            // The time text is the start formatted with the pattern "a", a space, the start in
            // date_format_of_time, a dash, and the end in the same time format. The day is not
            // repeated because tvDateDay already shows it.
            String dateTime = DateUtils2.date2String(startDate, "a")
                    + " "
                    + DateUtils2.date2String(startDate, CrpApplication.getContext().getString(R.string.date_format_of_time))
                    + "-" + DateUtils2.date2String(endDate, CrpApplication.getContext().getString(R.string.date_format_of_time));
            holder.tvDateTime.setText(dateTime);
        }

        // Only the last row hides its divider. Every other row sets it visible again so a recycled
        // holder does not keep a hidden line.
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

    /**
     * The fields are package-private so that the binding class in the same package can assign and
     * clear them.
     */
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
            // Fills the @BindView fields from the row view through the matching
            // ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RangeRecord rateRecord);
    }
}
