/*
 * Shows one discover category, picked by the int extra DISCOVER_TYPE, in a RecyclerView. Recommend
 * data is read at once from cached JSON. The other categories are requested through the presenter,
 * and results return through the DiscoverView callbacks. onFailure falls back to DiscoverCache.
 * Weight-loss pages are added to mWeightLossData, with the next page requested when scrolling
 * nears the end; mPage and isLoading track this. Other types show mData through
 * DiscoverRecommentAdapter, and a click on any item opens WebViewActivity with its URL and title.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.caltenex.band.my.model.bean.WeightLossInfo;
import com.caltenex.band.my.presenter.DiscoverContentPresenter;
import com.caltenex.band.my.presenter.impl.DiscoverContentPresenterImpl;
import com.caltenex.band.my.ui.adapter.DiscoverRecommentAdapter;
import com.caltenex.band.my.ui.adapter.WeightLossAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.DiscoverView;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DiscoverCache;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 更多活动详情
 */

public class DiscoverDetailActivity extends CrpBaseActivity implements DiscoverView {

    /**
     * Values for the DISCOVER_TYPE extra; initData and onFailure switch on them.
     */
    public static final int DISCOVER_RECOMMEND = 1;
    public static final int DISCOVER_EVALUATION = 2;
    public static final int DISCOVER_FUN = 3;
    public static final int DISCOVER_LOSS = 4;

    public static String DISCOVER_TYPE = "discover_type";

    /**
     * The next page is requested once the last visible position plus this value is greater than
     * the item count.
     */
    private static final int VISIBLE_THRESHOLD = 3;

    @BindView(R.id.discover_event_detail_title)
    TitleBar discoverEventDetailTitle;

    @BindView(R.id.discover_event_details)
    RecyclerView discoverEventDetails;

    private int mType;
    private List<DiscoverRecommentInfo.ChildrenBean> mData;
    private DiscoverRecommentAdapter mRecommentAdapter;

    private DiscoverContentPresenter mDiscoverContentPresenter;

    private WeightLossAdapter mWeightLossAdapter;
    private List<WeightLossInfo.ListBean> mWeightLossData;
    /**
     * Weight-loss page index. At 0 initView creates the adapter and layout manager; above 0 it
     * only notifies the adapter.
     */
    private int mPage = 0;
    /**
     * True while a page request is pending, so the scroll listener does not request another page.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_event_detail);
        ButterKnife.bind(this);
        // An absent extra gives -1, which matches no case; then only the back button and a null
        // title are set up.
        mType = getIntent().getIntExtra(DISCOVER_TYPE, -1);

        mDiscoverContentPresenter = new DiscoverContentPresenterImpl<>(this, this);

        mWeightLossData = new ArrayList<>();

        initData();
    }

    private void initData() {
        String titleName = null;
        switch (mType) {
            case DISCOVER_RECOMMEND:
                titleName = getString(R.string.recommend);
                // getRecommendData may call finish, but this method keeps running. initView then
                // returns early because mData stays null.
                getRecommendData();
                initView();
                break;

            case DISCOVER_EVALUATION:
                titleName = getString(R.string.evaluation_report);
                mDiscoverContentPresenter.getEvaluationReport();
                break;

            case DISCOVER_FUN:
                titleName = getString(R.string.fun_moyoung);
                mDiscoverContentPresenter.getFunContent();
                break;

            case DISCOVER_LOSS:
                titleName = getString(R.string.weight_loss);
                mDiscoverContentPresenter.getWeightLoss(mPage);
                break;

            default:
                break;
        }

        discoverEventDetailTitle.setTitleContent(titleName);
        discoverEventDetailTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");

        discoverEventDetailTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });

    }

    private void initView() {
        // Returns early only when both mData and mWeightLossData are empty. For example, recommend
        // data with no children leaves the list unset.
        if (mData == null || mData.size() < 1) {
            if (mWeightLossData.size() < 1) {
                return;
            }
        }
        if (mType == DISCOVER_LOSS) {
            // Adapter and scroll listener are built only on page 0, so later pages do not add
            // another listener.
            if (mPage == 0) {
                mWeightLossAdapter = new WeightLossAdapter(this, mWeightLossData);
                mWeightLossAdapter.setOnItemClickListener(new WeightLossAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View itemView, RecyclerView.ViewHolder vh) {
                        WeightLossInfo.ListBean listBean = mWeightLossData.get(position);
                        String title = listBean.getTitle();
                        String url = listBean.getDetail_url();
                        openWebActivity(url, title);
                    }
                });
                discoverEventDetails.setAdapter(mWeightLossAdapter);

                // 滑动到接近底部时加载下一页
                discoverEventDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager linearLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int totalItemCount = linearLayout.getItemCount();
                        int lastVisibleItem = linearLayout.findLastVisibleItemPosition();
                        // For example, with 10 items and last visible position 7, 10 < 10 is
                        // false. At position 8, 10 < 11 is true, so page 1 is requested.
                        if (!isLoading && totalItemCount < (lastVisibleItem + VISIBLE_THRESHOLD)) {
                            mPage++;
                            mDiscoverContentPresenter.getWeightLoss(mPage);
                            isLoading = true;
                        }
                    }
                });
            }
        } else {
            // Used by every type except weight loss. mData is shown as it is.
            mRecommentAdapter = new DiscoverRecommentAdapter(this, mData);
            mRecommentAdapter.setOnItemClickListener(new DiscoverRecommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View itemView, RecyclerView.ViewHolder vh) {
                    DiscoverRecommentInfo.ChildrenBean childrenBean = mData.get(position);
                    String url = childrenBean.getUrl();

                    String title = childrenBean.getHeader().getTitle();
                    openWebActivity(url, title);
                }
            });
            discoverEventDetails.setAdapter(mRecommentAdapter);
        }

        // mPage grows only on the weight-loss path, so mWeightLossAdapter exists whenever this
        // branch runs.
        if (mPage > 0) {
            mWeightLossAdapter.notifyDataSetChanged();
        } else {
            discoverEventDetails.setHasFixedSize(true);
            discoverEventDetails.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * 获取推荐活动的数据
     */
    private void getRecommendData() {
        // An empty cache or JSON that fails to parse closes the screen.
        String recomment = DiscoverCache.getDiscoverRecomment();

        if (TextUtils.isEmpty(recomment)) {
            finish();
        } else {
            DiscoverRecommentInfo recommentInfo = JsonUtils.json2Bean(recomment, DiscoverRecommentInfo.class);
            if (recommentInfo == null) {
                finish();
            } else {
                mData = recommentInfo.getChildren();
            }
        }
    }

    private void openWebActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onBannerSuccess(DiscoverBannerInfo info) {

    }

    @Override
    public void onRecommentSuccess(DiscoverRecommentInfo info) {
        if (info == null) {
            finish();
        } else {
            // Replaces mData with the received children, then builds the list.
            mData = info.getChildren();
            initView();
        }

    }

    @Override
    public void onWeightSuccess(WeightLossInfo info) {
        if (info == null) {
            finish();
        } else {
            // Clears the loading flag and appends the page. initView then notifies the adapter, or
            // builds it on page 0.
            isLoading = false;
            mWeightLossData.addAll(info.getList());
            initView();
        }
    }

    @Override
    public void onFailure() {
        // After the toast, cached data for the current type is loaded. The recommend type has no
        // case here.
        ToastUtils.showShort(this, getString(R.string.net_disonnected));
        switch (mType) {
            case DISCOVER_EVALUATION:
                getDiscoverData(DiscoverCache.getDiscoverEvaluation());
                break;

            case DISCOVER_FUN:
                getDiscoverData(DiscoverCache.getDiscoverFun());
                break;

            case DISCOVER_LOSS:
                String weightLoss = DiscoverCache.getDiscoverLoss();
                if (!TextUtils.isEmpty(weightLoss)) {
                    // The cached weight-loss list replaces everything loaded so far.
                    mWeightLossData.clear();
                    mWeightLossData.addAll(JsonUtils.json2Bean(weightLoss, WeightLossInfo.class).getList());
                }
                break;
            default:
                break;
        }
        initView();
        // Applies only when a page request failed. For example, if page 2 fails with no cache,
        // mPage goes back to 1, so the next scroll asks for page 2 again.
        if (isLoading) {
            isLoading = false;
            // The cache holds page 0 alone, so once it replaced the list paging starts after it.
            mPage = TextUtils.isEmpty(DiscoverCache.getDiscoverLoss()) ? mPage - 1 : 0;
        }
    }

    private void getDiscoverData(String discoverData) {
        // An empty cache string leaves mData as it was.
        if (!TextUtils.isEmpty(discoverData)) {
            DiscoverRecommentInfo recommentInfo = JsonUtils.json2Bean(discoverData, DiscoverRecommentInfo.class);
            mData = recommentInfo.getChildren();
        }
    }
}
