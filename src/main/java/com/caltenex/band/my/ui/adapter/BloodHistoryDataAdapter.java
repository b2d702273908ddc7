/*
 * Shows a list of blood pressure readings in a RecyclerView, one row per Blood entry, read from
 * the caller's list by position. Each row shows the pressure pair, the formatted date and a
 * divider hidden on the last row. The heart rate area appears only when the rate is positive. A
 * click on a row looks up its entry by the holder's current adapter position and passes that Blood
 * object to the listener from setOnItemClickListener, if one is set.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DateUtils2;

import java.util.List;

public class BloodHistoryDataAdapter extends RecyclerView.Adapter<BloodHistoryDataAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so changes made to it outside appear only after
     * the caller notifies the adapter.
     */
    private List<Blood> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;

    public BloodHistoryDataAdapter(Context context, List<Blood> datas) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_blood_history_data, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The listener is attached once per holder and resolves the position when the click
        // happens, so a recycled holder reports the entry it shows now, not the one it was created
        // for.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    int screenPosition = viewHolder.getAdapterPosition();
                    Blood rateDay = mDatas.get(screenPosition);
                    mClickListener.onItemClick(rateDay);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Blood blood = mDatas.get(position);

        // getSbp() comes before getDbp(). For example, 120 and 80 show as "120/80".
        holder.tvBlood.setText(blood.getSbp() + "/" + blood.getDbp());
        int hr = blood.getHr();
        // A rate of zero or less hides the whole heart rate area. The else branch must make it
        // visible again because a recycled row may have been hidden for an earlier entry.
        if (hr <= 0) {
            holder.llHrArea.setVisibility(View.GONE);
        } else {
            holder.llHrArea.setVisibility(View.VISIBLE);
            holder.tvRate.setText(String.valueOf(hr));
        }
        String mdHm = DateUtils2.date2String(blood.getDate(),
                CrpApplication.getContext().getString(R.string.rate_date_format));

        holder.tvDate.setText(mdHm);

        // Only the last row hides its divider. For example, with 3 entries, position 2 hides it
        // while positions 0 and 1 show it. Both branches set visibility because rows are reused.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llHrArea;
        TextView tvBlood;
        TextView tvRate;
        TextView tvDate;
        View borderLine;

        ViewHolder(View itemView) {
            super(itemView);
            llHrArea = (LinearLayout) itemView.findViewById(R.id.ll_hr_area);
            tvBlood = (TextView) itemView.findViewById(R.id.tv_blood);
            tvRate = (TextView) itemView.findViewById(R.id.tv_rate);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            borderLine = itemView.findViewById(R.id.border_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Blood blood);
    }
}
