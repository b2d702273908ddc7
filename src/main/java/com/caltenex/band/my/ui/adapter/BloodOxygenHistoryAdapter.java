/*
 * Shows a list of blood oxygen readings in a RecyclerView, one row per record, and reports a tap
 * on a row to an optional listener. The adapter keeps the caller's list as given and reads it on
 * every bind, count and click. Changes to that list appear only after the caller notifies the
 * adapter. Rows use the item_dynamic_rate_data layout: its average and day fields are hidden, and
 * its unit text is set for oxygen.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.BloodOxygen;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class BloodOxygenHistoryAdapter extends RecyclerView.Adapter<BloodOxygenHistoryAdapter.ViewHolder> {

    private LayoutInflater inflater;

    private List<BloodOxygen> records;

    private OnItemClickListener listener;

    public BloodOxygenHistoryAdapter(Context context, List<BloodOxygen> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_dynamic_rate_data, parent, false);
        ViewHolder holder = new ViewHolder(root);

        // The record is looked up at the holder's current adapter position when the tap happens,
        // not when the row is created. The listener field is also read at tap time, so setListener
        // may be called after rows exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BloodOxygen bloodOxygen = records.get(holder.getAdapterPosition());
                    listener.onItemClick(bloodOxygen);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These are set on every bind because a recycled holder carries whatever state its
        // previous row left.
        holder.tvAverage.setVisibility(View.GONE);
        holder.tvDataUnit.setText(R.string.blood_oxygen_unit);

        BloodOxygen bloodOxygen = records.get(position);
        // toString is called on the Integer directly, so each record must hold a value.
        Integer oxygen = bloodOxygen.getBloodOxygen();
        holder.tvData.setText(oxygen.toString());

        Date date = bloodOxygen.getDate();
        holder.tvDateDay.setVisibility(View.GONE);

        // The pattern comes from the rate_date_format string resource, read through the
        // application instance, so binding needs no Context of its own.
        String formatTime = DateUtils2.date2String(date, CrpApplication.getInstance().getString(R.string.rate_date_format));
        holder.tvDateTime.setText(formatTime);

        // Only the last row hides its bottom border, and the else branch restores it on a holder
        // that was last before. For example, with 5 records, position 4 hides it and positions 0
        // to 3 show it.
        if (position == records.size() - 1) {
            holder.borderLine.setVisibility(View.GONE);
        } else {
            holder.borderLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * May be null, in which case taps are ignored.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BloodOxygen bloodOxygen);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_average)
        TextView tvAverage;
        @BindView(R.id.tv_data)
        TextView tvData;
        @BindView(R.id.tv_data_unit)
        TextView tvDataUnit;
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
}
