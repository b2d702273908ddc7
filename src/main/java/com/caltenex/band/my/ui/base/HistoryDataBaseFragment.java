/*
 * Base for fragments that show either a history list or a no-data panel from the
 * fragment_history_data layout. Subclasses supply loadData and createAdapter. In onFragmentCreated
 * the data is loaded first, then the adapter is built and bound. A null adapter means there is no
 * data and switches to the empty panel. loadData runs again whenever the fragment is shown after
 * being hidden.
 */
package com.caltenex.band.my.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltenex.band.my.R;

public abstract class HistoryDataBaseFragment  extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView to release the view fields.
     */
    Unbinder binder;

    @BindView(R.id.history_data_list)
    RecyclerView historyDataList;
    @BindView(R.id.history_data_area)
    LinearLayout historyDataArea;
    @BindView(R.id.no_data_area)
    LinearLayout noDataArea;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_data, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so bindAdapter must not run once the view is
        // destroyed.
        binder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the data is reloaded here. The adapter is not recreated, and the list-or-empty
        // panel choice is not recomputed.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onFragmentCreated(@Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

        // Because of this order, createAdapter sees whatever loadData has just set.
        loadData();
        bindAdapter(createAdapter());
    }

    protected void bindAdapter(RecyclerView.Adapter adapter) {
        boolean hasData = adapter != null;

        setDataVisible(hasData);
        if (hasData) {
            // setHasFixedSize tells the RecyclerView that item changes do not alter its own size,
            // which lets it skip some layout passes.
            historyDataList.setHasFixedSize(true);
            historyDataList.setLayoutManager(new LinearLayoutManager(getContext()));
            historyDataList.setAdapter(adapter);
        }
    }

    private void setDataVisible(boolean hasData) {
        if (hasData) {
            noDataArea.setVisibility(View.GONE);
            historyDataArea.setVisibility(View.VISIBLE);
        } else {
            noDataArea.setVisibility(View.VISIBLE);
            historyDataArea.setVisibility(View.GONE);
        }
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void loadData();

}
