/*
 * Binds a list of DiscoverEventInfo.ChildrenBean items to RecyclerView rows, each with a
 * Picasso-loaded thumbnail and a spacer view. onCreateViewHolder inflates a row and gives it one
 * click listener that forwards to whatever listener setOnItemClickListener stored.
 * onBindViewHolder then fills the image and toggles the spacer. The adapter keeps the list
 * reference passed to its constructor, so counts and binding read that list as it stands at each
 * call.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverEventInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DiscoverEventAdapter extends RecyclerView.Adapter<DiscoverEventAdapter.ViewHolder> {

    private List<DiscoverEventInfo.ChildrenBean> mItems;
    private Context context;

    private LayoutInflater mInflater;
    /**
     * Optional; while null, row taps are ignored.
     */
    private ScanDeviceAdapter.OnItemClickListener mClickListener;

    public DiscoverEventAdapter(Context context, List<DiscoverEventInfo.ChildrenBean> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItems = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_discover_event, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at tap time rather than captured at creation, so it
                    // follows the holder after items move; RecyclerView reports NO_POSITION (-1)
                    // for a holder whose item was just removed.
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiscoverEventInfo.ChildrenBean childrenBean = mItems.get(position);
        String thumbUrl = childrenBean.getThumb();

        // An empty or null thumb URL skips loading; any pending request for the recycled image
        // view is cancelled and the placeholder is shown instead.
        if (!TextUtils.isEmpty(thumbUrl)) {
            Picasso.with(context)
                    .load(thumbUrl)
                    .placeholder(R.drawable.img_placeholder_320)
                    .error(R.drawable.img_placeholder_320)
                    .fit()
                    .into(holder.ivEvent);
        } else {
            Picasso.with(context).cancelRequest(holder.ivEvent);
            holder.ivEvent.setImageResource(R.drawable.img_placeholder_320);
        }

        int size = mItems.size();
        // Holders are recycled, so the spacer is reset on every bind: with 3 items, rows 0 and 1
        // show it and row 2 keeps it hidden.
        holder.fillArea.setVisibility(View.GONE);
        if (position != size - 1) {
            holder.fillArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(ScanDeviceAdapter.OnItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEvent;
        View fillArea;

        /**
         * Looks up both child views once per holder so binding does not search the row again.
         */
        ViewHolder(View view) {
            super(view);
            ivEvent = (ImageView) view.findViewById(R.id.iv_event);
            fillArea = view.findViewById(R.id.fill_area);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
    }

}
