/*
 * Lists devices found by a Bluetooth scan in a RecyclerView, one row per RssiDevice, showing a
 * product name, a model image and the device address. The name and image come from BandTypeUtils,
 * looked up by the device's name, and each is applied only when the lookup returns a usable value.
 * A click reports the holder's current position, the clicked view and the holder itself, not the
 * device, so the listener gets the device from its own list.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.model.RssiDevice;
import com.caltenex.band.my.ble.utils.BandTypeUtils;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private OnItemClickListener mClickListener;
    /**
     * The caller's list is not copied. New scan results appear once the caller notifies the
     * adapter.
     */
    private List<RssiDevice> mItems;

    public ScanDeviceAdapter(Context context, List<RssiDevice> items) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_scan_device, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at click time, so it matches the row the holder shows
                    // now.
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RssiDevice rssiDevice = mItems.get(position);

        String deviceName = rssiDevice.getDevice().getName();
        String deviceProductName = BandTypeUtils.getDeviceProductName(deviceName);
        // The name is set only when the lookup returns a non-empty string. TextUtils.isEmpty also
        // treats null as empty, and in that case the text view is left unchanged.
        if (!TextUtils.isEmpty(deviceProductName)) {
            holder.tvBandName.setText(deviceProductName);
        }

        int deviceProductImg = BandTypeUtils.getDeviceProductImg(deviceName, false);
        // Only a positive resource id is applied. A result of 0 or below leaves the image view as
        // it is.
        if (deviceProductImg > 0) {
            holder.ivBandModel.setImageResource(deviceProductImg);
        }

        // The address is written on every bind, whatever the name and image lookups returned.
        holder.tvBandMacAddr.setText(rssiDevice.getDevice().getAddress());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * The three views are found once per inflated row with findViewById and reused on every later
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBandModel;
        TextView tvBandName;
        TextView tvBandMacAddr;

        ViewHolder(View view) {
            super(view);
            ivBandModel = (ImageView) view.findViewById(R.id.iv_band_model);
            tvBandName = (TextView) view.findViewById(R.id.tv_band_name);
            tvBandMacAddr = (TextView) view.findViewById(R.id.tv_band_mac_addr);
        }
    }

    /**
     * The listener receives the adapter position at click time, the clicked item view and the
     * holder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder);
    }
}
