/*
 * Shows recommended discover entries as image rows in a RecyclerView, loading each ChildrenBean's
 * thumbnail with Picasso at the size of its ImageView. The size is known only after layout, so
 * binding registers a one-shot global layout listener and starts the load from there. An entry
 * without a thumbnail gets the placeholder, and any pending load for that view is cancelled. A
 * click passes the current position, the clicked view and the holder to the listener, if one is
 * set. A spacer area shows under every row except the last.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DiscoverRecommentAdapter extends RecyclerView.Adapter<DiscoverRecommentAdapter.ViewHolder> {

    private List<DiscoverRecommentInfo.ChildrenBean> mItems;
    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;
    /**
     * Kept for the Picasso calls, which take a Context.
     */
    private Context context;

    public DiscoverRecommentAdapter(Context context, List<DiscoverRecommentInfo.ChildrenBean> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_discover_event, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The listener is attached once per holder and reads the position when the click happens,
        // so recycled holders report the row they currently show.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String picurl = mItems.get(position).getThumb();
        if (!TextUtils.isEmpty(picurl)) {
            holder.ivEvent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so each bind starts at most
                    // one load instead of reloading on every later layout pass.
                    holder.ivEvent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final String imgUrl = picurl;
                    int width = holder.ivEvent.getMeasuredWidth();
                    int height = holder.ivEvent.getMeasuredHeight();
                    if (width == 0 && height == 0) {
                        //说明还没layout，那么加载占位图即可
                        holder.ivEvent.setImageResource(R.drawable.img_placeholder_320);
                    } else {
                        // centerCrop with resize scales the image to fill the measured box and
                        // crops the overflow. The same placeholder covers both loading and
                        // failure.
                        Picasso.with(context).load(imgUrl).centerCrop()
                                .resize(width, height).placeholder(R.drawable.img_placeholder_320)
                                .error(R.drawable.img_placeholder_320).into(holder.ivEvent);
                    }

                }
            });
        } else {
            // Cancelling matters because a recycled view may still have a request running for an
            // earlier row. Without it, that image could land on this row after the placeholder is
            // set.
            Picasso.with(context).cancelRequest(holder.ivEvent);
            holder.ivEvent.setImageResource(R.drawable.img_placeholder_320);
        }

        holder.fillArea.setVisibility(View.GONE);
        // Only the last row hides the spacer. For example, with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (position == mItems.size() - 1) {
            holder.fillArea.setVisibility(View.GONE);
        } else {
            holder.fillArea.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEvent;
        View fillArea;

        ViewHolder(View itemView) {
            super(itemView);
            ivEvent = (ImageView) itemView.findViewById(R.id.iv_event);
            fillArea = itemView.findViewById(R.id.fill_area);
        }
    }

    /**
     * The listener can be set or replaced at any time, because clicks read the field when they
     * happen.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
    }
}
