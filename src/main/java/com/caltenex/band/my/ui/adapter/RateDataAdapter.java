/*
 * Lists RateRecord entries in a RecyclerView, one row per record, showing its rate and its date.
 * The rows follow the caller's list order, which is never sorted here. The holder finds its three
 * views with findViewById once per inflated row. A click passes the record at the holder's current
 * position to an optional listener.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.List;

public class RateDataAdapter extends RecyclerView.Adapter<RateDataAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private OnItemClickListener mClickListener;
    /**
     * The caller's list is kept by reference and not copied. Later changes to it show only after
     * the caller notifies the adapter.
     */
    private List<RateRecord> mDatas;

    public RateDataAdapter(Context context, List<RateRecord> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rate_data, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at click time, so a reused holder hands over the record
                    // it currently shows.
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

        // String.valueOf writes the value as plain text, with no formatting or unit added.
        holder.tvRate.setText(String.valueOf(rateRecord.getRealRate()));

        // The date pattern comes from the rate_date_format string resource, read through the
        // application context. The Context passed to the constructor is used only to get the
        // inflater.
        String dateTime = DateUtils2.date2String(rateRecord.getDate(), CrpApplication.getContext().getString(R.string.rate_date_format));
        holder.tvDate.setText(dateTime);

        // The divider is hidden on the final row and made visible again on others, so recycled
        // holders do not carry over a hidden line.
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
     * The views are looked up once per inflated row and reused on every later bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRate;
        TextView tvDate;
        View borderLine;

        ViewHolder(View view) {
            super(view);
            tvRate = (TextView) view.findViewById(R.id.tv_rate);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            borderLine = view.findViewById(R.id.border_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RateRecord rateRecord);
    }
}
