/*
 * Shows weight-loss article titles in a RecyclerView. Each row is a single padded TextView built
 * in code, which serves as both the item view and the title view. onBindViewHolder fills it from
 * the caller's list. A click reports the row's position, view and holder to the listener set
 * through setOnItemClickListener.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltenex.band.my.model.bean.WeightLossInfo;

import java.util.List;

/**
 * 减肥文章列表: one title row per article. It holds the caller's list, so pages added to that
 * list show after a notify call.
 */
public class WeightLossAdapter extends RecyclerView.Adapter<WeightLossAdapter.ViewHolder> {

    private Context context;
    private List<WeightLossInfo.ListBean> mItems;
    private OnItemClickListener mClickListener;

    public WeightLossAdapter(Context context, List<WeightLossInfo.ListBean> data) {
        this.context = context;
        this.mItems = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView itemView = new TextView(context);
        // 16 dp of padding in pixels: at a density of 3 it is 48 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Full width, so the whole row is clickable, not just the text.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows items added before it.
                if (mClickListener != null) {
                    // getAdapterPosition is NO_POSITION (-1) while the item is being removed, and
                    // that value is passed on as it is.
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called for both new and recycled holders, so the title is reset for the current position
        // on each bind.
        holder.tvTitle.setText(mItems.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView, RecyclerView.ViewHolder vh);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        /**
         * The row view itself is the title view, so no lookup is needed.
         */
        ViewHolder(TextView view) {
            super(view);
            tvTitle = view;
        }
    }
}
