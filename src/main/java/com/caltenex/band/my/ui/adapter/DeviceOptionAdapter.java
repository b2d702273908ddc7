/*
 * Shows device options in a list, one row per name-to-icon entry, in the insertion order of the
 * map it was built from. A row whose name equals the firmware update string gets an update badge,
 * but only while setFirmwareUpdate(true) is in effect. Changing that flag does not redraw rows, so
 * the caller must trigger a refresh. updateOptionData replaces all entries and redraws.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceOptionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Entries are copied into a list so rows can be looked up by position; later changes to the
     * original map do not reach the adapter.
     */
    private List<Map.Entry<String, Integer>> mOptionRes;

    private String deviceFirmware;
    private boolean isFirmwareUpdate = false;

    public DeviceOptionAdapter(Context context, LinkedHashMap<String, Integer> optionMap) {
        mInflater = LayoutInflater.from(context);
        mOptionRes = new ArrayList<>(optionMap.entrySet());
        // The firmware row is recognised by comparing its label with this localised string, so the
        // map key for that row must come from the same string resource.
        deviceFirmware = context.getString(R.string.device_firmware_update);
    }

    @Override
    public int getCount() {
        return mOptionRes.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptionRes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no view is offered for reuse. The holder rides on the
        // view tag, so each inflated row looks up its views once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_device_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map.Entry<String, Integer> optionInfo = mOptionRes.get(position);

        holder.tvOptionName.setText(optionInfo.getKey());
        holder.ivOptionIcon.setImageResource(optionInfo.getValue());

        // The badge needs both conditions. For example, with the flag true and a label of any
        // other option, the badge stays hidden. Both branches set visibility because a recycled
        // row may still carry the badge.
        boolean isFirmware = isFirmwareUpdate && TextUtils.equals(optionInfo.getKey(),
                deviceFirmware);
        if (isFirmware) {
            holder.ivUpdate.setVisibility(View.VISIBLE);
        } else {
            holder.ivUpdate.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setFirmwareUpdate(boolean value) {
        isFirmwareUpdate = value;
    }

    public void updateOptionData(List<Map.Entry<String, Integer>> optionDatas) {
        // Clearing before adding leaves exactly the given entries, in the given order.
        mOptionRes.clear();
        mOptionRes.addAll(optionDatas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_option_icon)
        ImageView ivOptionIcon;
        @BindView(R.id.iv_update)
        ImageView ivUpdate;
        @BindView(R.id.tv_option_name)
        TextView tvOptionName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
