/*
 * Runs the discover screen: a rotating banner, a list of recommended events and a fixed grid of
 * items. At view creation, the banner and event lists come from JSON held in DiscoverCache, or are
 * requested from the presenter when the cache is empty. onLazyInitView requests both again, and
 * the presenter's success callbacks refill the same list objects in place and rebind. Taps open
 * WebViewActivity with a URL, title and share flag, or DiscoverDetailActivity with a type. Hiding
 * the fragment pauses the banner and saves the scroll position, and showing it restores both.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.caltenex.band.my.model.bean.WeightLossInfo;
import com.caltenex.band.my.presenter.DiscoverContentPresenter;
import com.caltenex.band.my.presenter.impl.DiscoverContentPresenterImpl;
import com.caltenex.band.my.ui.activity.DiscoverDetailActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.WebViewActivity;
import com.caltenex.band.my.ui.adapter.BannerHolder;
import com.caltenex.band.my.ui.adapter.DiscoverItemAdapter;
import com.caltenex.band.my.ui.adapter.DiscoverRecommentAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.view.DiscoverView;
import com.caltenex.band.my.ui.widgets.CrpGridView;
import com.caltenex.band.my.ui.widgets.CrpScrollView;
import com.caltenex.band.my.ui.widgets.FullyLinearLayoutManager;
import com.caltenex.band.my.utils.DiscoverCache;
import com.caltenex.band.my.utils.DiscoverUrlUtils;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.List;

/**
 * discover
 */
public class DiscoverFragment extends CrpBaseFragment implements OnItemClickListener, DiscoverView {

    @BindView(R.id.discover_banner)
    ConvenientBanner discoverBanner;
    @BindView(R.id.discover_event_area)
    RelativeLayout discoverEventArea;
    @BindView(R.id.discover_event_list)
    RecyclerView discoverEventList;
    @BindView(R.id.discover_item_list)
    CrpGridView discoverItemList;
    @BindView(R.id.csv_connent)
    CrpScrollView csvConnent;

    /**
     * After the first assignment these lists keep the same instance, because the adapters read
     * them directly. Updates must go through clear and addAll.
     */
    private List<DiscoverBannerInfo.ChildrenBean> mBannerData;
    private List<DiscoverRecommentInfo.ChildrenBean> mRecommentData;

    private DiscoverRecommentAdapter mEventAdapter;
    private DiscoverContentPresenter mDiscoverContentPresenter;
    /**
     * Scroll position saved when the fragment is hidden. Both start at 0.
     */
    private int scrollX;
    private int scrollY;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);

        // The cast needs a HomeActivity host. The presenter must exist before initBanner and
        // initRecomment, which call it when the cache is empty.
        mDiscoverContentPresenter = new DiscoverContentPresenterImpl<>(((HomeActivity) getActivity()), this);

        initBanner();
        initRecomment();
        initDiscoverItemList();

        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            // Restarts automatic page turning, with 5000 passed as the turn interval, each time
            // the fragment is shown.
            discoverBanner.startTurning(5000);
            // Restores the position saved at the last hide. Before any hide both values are 0, so
            // the view scrolls to the origin.
            if (this.scrollX >= 0 || this.scrollY >= 0) {
                this.csvConnent.scrollTo(this.scrollX, this.scrollY);
            }
        } else {
            // The null checks guard against the views not being bound when visibility changes.
            if (discoverBanner != null && discoverBanner.isTurning()) {
                discoverBanner.stopTurning();
            }

            if(csvConnent != null){
                this.scrollX = csvConnent.getScrollX();
                this.scrollY = csvConnent.getScrollY();
            }

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Fresh content is always requested, even when the cache already filled the lists.
        mDiscoverContentPresenter.getBannerContent();
        mDiscoverContentPresenter.getEventContent();
    }

    private void initBanner() {

        String discoverBanner = DiscoverCache.getDiscoverBanner();
        // With an empty cache, mBannerData stays null until onBannerSuccess, so the placeholder
        // background is shown meanwhile.
        if (TextUtils.isEmpty(discoverBanner)) {
            mDiscoverContentPresenter.getBannerContent();
        } else {
            // json2Bean's result is used without a null check, so cached JSON that fails to parse
            // would throw here.
            DiscoverBannerInfo discoverBannerInfo = JsonUtils.json2Bean(discoverBanner, DiscoverBannerInfo.class);
            mBannerData = discoverBannerInfo.getChildren();
        }

        if (mBannerData != null && mBannerData.size() > 0) {
            initBannerData();
        } else {
            this.discoverBanner.setBackgroundResource(R.drawable.img_placeholder_360);
        }
    }

    private void initBannerData() {
        // The first call sets up pages, indicator drawables and the click listener. Later calls
        // only notify the existing adapter, which depends on mBannerData having been refilled in
        // place.
        if (discoverBanner.getViewPager().getAdapter() != null) {
            discoverBanner.getViewPager().getAdapter().notifyDataSetChanged();
        } else {
            discoverBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            }, mBannerData).setPageIndicator(new int[]{R.drawable.ic_indicator_n, R.drawable.ic_indicator_h})
                    .setOnItemClickListener(this);
        }
    }

    private void initRecomment() {

        // Queued on the view's message queue, so the cache is read and the list is built after
        // onCreateView has returned.
        discoverEventList.post(new Runnable() {
            @Override
            public void run() {
                String discoverRecomment = DiscoverCache.getDiscoverRecomment();
                if (TextUtils.isEmpty(discoverRecomment)) {
                    mDiscoverContentPresenter.getEventContent();
                } else {
                    DiscoverRecommentInfo recommentInfo = JsonUtils.json2Bean(discoverRecomment, DiscoverRecommentInfo.class);
                    mRecommentData = recommentInfo.getChildren();
                }
                if (mRecommentData != null && mRecommentData.size() > 0) {
                    initRecommentList();
                } else {
                    // Without data the whole event area is hidden. initRecommentList makes it
                    // visible again when results arrive.
                    discoverEventArea.setVisibility(View.GONE);
                }
            }
        });


    }

    private void initRecommentList() {
        discoverEventArea.setVisibility(View.VISIBLE);
        // The adapter wraps the mRecommentData list once. Later calls just notify, relying on
        // onRecommentSuccess having refilled that same list.
        if (mEventAdapter == null) {
            mEventAdapter = new DiscoverRecommentAdapter(getContext(), mRecommentData);
            discoverEventList.setHasFixedSize(true);
            discoverEventList.setLayoutManager(new FullyLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
            discoverEventList.setAdapter(mEventAdapter);
            mEventAdapter.setOnItemClickListener(new DiscoverRecommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View convertView, RecyclerView.ViewHolder holder) {
                    // The position indexes straight into mRecommentData, the list the adapter
                    // shows.
                    DiscoverRecommentInfo.ChildrenBean childrenBean = mRecommentData.get(position);
                    String title = childrenBean.getHeader().getTitle();
                    String eventUrl = childrenBean.getUrl();
                    openWebActivity(title, eventUrl, false);
                }
            });
        } else {
            mEventAdapter.notifyDataSetChanged();
        }


    }

    private void initDiscoverItemList() {
        final DiscoverItemAdapter adapter = new DiscoverItemAdapter(getContext());
        discoverItemList.setAdapter(adapter);
        discoverItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String discoverItemUrl = DiscoverUrlUtils.getDiscoverItemUrl(position);
                // An item with a URL opens in the web view. Otherwise the item opens
                // DiscoverDetailActivity with the type DiscoverUrlUtils gives for that position.
                if (!TextUtils.isEmpty(discoverItemUrl)) {
                    // Only the first two grid positions are shareable. Position 1 gives true, and
                    // position 2 gives false.
                    boolean isShare = position <= 1;
                    openWebActivity(adapter.getItemTitle(position), discoverItemUrl, isShare);
                } else {
                    int discoverType = DiscoverUrlUtils.getDiscoverType(position);
                    openDetailActivity(discoverType);
                }

            }
        });
    }

    @OnClick(R.id.discover_event_area)
    public void onEventClick() {
        // Opens detail type 1 only when recommended-event JSON is cached, so taps before the first
        // successful load do nothing.
        if (!TextUtils.isEmpty(DiscoverCache.getDiscoverRecomment())) {
            openDetailActivity(1);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Guards against a click index beyond the current banner list.
        if (mBannerData != null && mBannerData.size() > position) {
            String bannerUrl = mBannerData.get(position).getUrl();
            openWebActivity(mBannerData.get(position).getHeader().getTitle(), bannerUrl, false);
        }
    }


    private void openWebActivity(String title, String url, boolean isShare) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // WebViewActivity receives the extras "load_url", "is_share" and "title".
        intent.putExtra("load_url", url);
        intent.putExtra("is_share", isShare);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onBannerSuccess(DiscoverBannerInfo discoverBannerInfo) {
        // The pages may already show the cached list: it is refilled in place.
        if (mBannerData == null) {
            mBannerData = discoverBannerInfo.getChildren();
        } else {
            mBannerData.clear();
            mBannerData.addAll(discoverBannerInfo.getChildren());
        }
        // Either creates the banner pages or refreshes the adapter already built from cached data.
        initBannerData();
    }

    @Override
    public void onRecommentSuccess(DiscoverRecommentInfo recommentInfo) {
        // The list may already show the cached items: they are replaced in place.
        if (mRecommentData == null) {
            mRecommentData = recommentInfo.getChildren();
        } else {
            mRecommentData.clear();
            mRecommentData.addAll(recommentInfo.getChildren());
        }
        // Also makes the event area visible, which undoes the GONE set when the cache was empty.
        initRecommentList();
    }

    @Override
    public void onWeightSuccess(WeightLossInfo weightLossInfo) {
    }

    @Override
    public void onFailure() {
        // Every presenter failure shows the same network-disconnected toast.
        ToastUtils.showShort(getContext(), getString(R.string.net_disonnected));
    }

    private void openDetailActivity(int type) {
        Intent intent = new Intent(getContext(), DiscoverDetailActivity.class);
        // The type is passed under DiscoverDetailActivity.DISCOVER_TYPE.
        intent.putExtra(DiscoverDetailActivity.DISCOVER_TYPE, type);
        startActivity(intent);
    }

}
