/*
 * Builds a fixed list of eight discover entries, each a localised title paired with an icon
 * selector, and shows them as rows with icon and name. The position constants give each entry's
 * row index and match the order the constructor inserts them, so callers can compare a clicked
 * position against them. Adding or reordering entries means updating both the constructor and the
 * constants. getItemTitle returns the title at a position.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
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

public class DiscoverItemAdapter extends BaseAdapter {


    /**
     * 活动周报顺序
     */
    public static final int ACTIVTIES_WEEKLY_POSITION = 0;

    /**
     * 睡眠周报顺序
     */
    public static final int SLEEP_WEEKLY_POSITION = 1;

    /**
     * 购物顺序
     */
    public static final int MOYOUNG_SHOP_POSITION = 2;

    /**
     * 排行榜顺序
     */
    public static final int SPORT_RANK_POSITION = 3;

    /**
     * 评估报告顺序
     */
    public static final int EVALUATION_REPORT_POSITION = 4;

    /**
     * Position 5 is the sixth entry inserted and position 6 the seventh; both follow the same
     * order rule as the commented constants.
     */
    public static final int FUN_MOYOUNG_POSITION = 5;

    public static final int WEIGHT_LOSS_POSITION = 6;

    /**
     * 帮助指南顺序
     */
    public static final int HELP_GUIDE_POSITION = 7;

    private LayoutInflater mInflater;
    private List<Map.Entry<String, Integer>> mResList;

    public DiscoverItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // LinkedHashMap keeps insertion order, which is what lines positions 0 to 7 up with the
        // constants. Entries are keyed by title, so a repeated title replaces the earlier icon but
        // keeps the earlier slot. The list would then hold seven entries instead of eight.
        LinkedHashMap<String, Integer> resMap = new LinkedHashMap<>();
        resMap.put(context.getString(R.string.activties_weekly),
                R.drawable.discover_activities_weekly_selector);
        resMap.put(context.getString(R.string.sleep_weekly),
                R.drawable.discover_sleep_weekly_selector);
        resMap.put(context.getString(R.string.moyoung_shop),
                R.drawable.discover_shop_selector);
        resMap.put(context.getString(R.string.sport_rank),
                R.drawable.discover_rank_selector);

        resMap.put(context.getString(R.string.evaluation_report),
                R.drawable.discover_test_report_selector);
        resMap.put(context.getString(R.string.fun_moyoung),
                R.drawable.discover_fun_moyoung_selector);
        resMap.put(context.getString(R.string.weight_loss),
                R.drawable.discover_weighr_loss_selector);

        resMap.put(context.getString(R.string.help_guide),
                R.drawable.discover_hlep_selector);
        // The entries are copied into a list for positional lookup; the map is not kept.
        mResList = new ArrayList<>(resMap.entrySet());
    }

    @Override
    public int getCount() {
        return mResList.size();
    }

    @Override
    public Object getItem(int position) {
        return mResList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no view is offered for reuse; the holder is stored in
        // the view tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_discover_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map.Entry<String, Integer> resItem = mResList.get(position);

        holder.tvDiscoverName.setText(resItem.getKey());
        holder.ivDiscoverIcon.setImageResource(resItem.getValue());

        return convertView;
    }

    /**
     * Returns the localised text, so it varies with the device language. For example,
     * getItemTitle(SLEEP_WEEKLY_POSITION) returns the text of R.string.sleep_weekly.
     */
    public String getItemTitle(int position) {
        return mResList.get(position).getKey();
    }

    static class ViewHolder {
        @BindView(R.id.iv_discover_icon)
        ImageView ivDiscoverIcon;
        @BindView(R.id.tv_discover_name)
        TextView tvDiscoverName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
