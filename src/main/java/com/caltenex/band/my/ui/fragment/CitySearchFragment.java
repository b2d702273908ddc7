/*
 * Filters a city list passed to bindDatas against a typed query and shows the matches in a
 * RecyclerView, swapping in a no-result text when there are none. onCreateView must have run
 * before bindQueryText, since bindQueryText touches the adapter and both views. A tap on a match
 * posts the city name on the EventBus as a StringFlagEvent with flag true.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.StringFlagEvent;
import com.caltenex.band.my.model.bean.CityInfo;
import com.caltenex.band.my.ui.base.CrpBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * desc: 城市搜索
 * Child of CityChooceFragment (declared in its layout). Lists the cities whose name contains the
 * query, or a no-result text when none does. Choosing a city posts it like the city list does.
 */
public class CitySearchFragment extends CrpBaseFragment {

    @BindView(R.id.recy)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up in the
     * next search.
     */
    private List<CityInfo> mDatas = new ArrayList<>();
    /**
     * The adapter reads this list directly; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private final List<CityInfo> mResults = new ArrayList<>();
    private SearchAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_search, container, false);
        ButterKnife.bind(this, view);
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * The full city list that queries are matched against.
     */
    public void bindDatas(List<CityInfo> datas) {
        mDatas = datas;
    }

    /**
     * Matches the trimmed query against the city names, ignoring case.
     */
    public void bindQueryText(String queryText) {
        mResults.clear();
        // A null or blank query becomes empty and so matches nothing; for example " Lon " becomes
        // "lon".
        String query = queryText == null ? "" : queryText.trim().toLowerCase(Locale.getDefault());
        if (query.length() > 0 && mDatas != null) {
            for (CityInfo cityInfo : mDatas) {
                String name = cityInfo.getName();
                // Cities with a null name are skipped; the match is a substring test, so "lon"
                // finds any name containing it anywhere.
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(query)) {
                    mResults.add(cityInfo);
                }
            }
        }
        // Whole-list refresh, since matches can be added or dropped at any position.
        mAdapter.notifyDataSetChanged();
        boolean noResult = mResults.isEmpty();
        // An empty query also shows the no-result text, because it leaves the results empty.
        mTvNoResult.setVisibility(noResult ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(noResult ? View.GONE : View.VISIBLE);
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A new listener is set on every bind, replacing the one from the row's earlier use.
            holder.tvName.setText(mResults.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the city list: the choice counts only while a band is connected.
                    int currentPosition = holder.getAdapterPosition();
                    // getAdapterPosition gives -1 once the row has left the adapter; it is read at
                    // click time because the bound position can go stale after a new query.
                    if (currentPosition >= 0 && BleServiceUtils.isConnected()) {
                        String city = mResults.get(currentPosition).getName();
                        EventBus.getDefault().post(new StringFlagEvent(city, true));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
