/*
 * Feeds city names to an indexed list from the indexablerv library, which asks for two kinds of
 * rows: index title rows and city content rows. Each kind gets its own layout and holder. Each
 * bind method casts the holder back to the type its matching create method built, so the create
 * and bind methods must stay paired.
 */
package com.caltenex.band.my.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.CityInfo;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityInfo> {

    private LayoutInflater inflater;

    public CityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    /**
     * The index title comes from the library, not from CityInfo, and is shown as given.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    /**
     * Only the city's name is bound to the row.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityInfo cityInfo) {
        ((ContentVH) holder).tv.setText(cityInfo.getName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView  tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView  tv;

        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
