/*
 * Shows the children of a discover event as a vertical RecyclerView list under a title bar with a
 * back button. onCreate reads a JSON string from AppPreferences, parses it into DiscoverEventInfo
 * and keeps its children in mEventData. It then sets up the title and the list. The click listener
 * uses mEventData too: tapping a row opens WebViewActivity with that child's URL.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DiscoverEventInfo;
import com.caltenex.band.my.ui.adapter.DiscoverEventAdapter;
import com.caltenex.band.my.ui.adapter.ScanDeviceAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.AppPreferences;

import java.util.List;

/**
 * @desc 发现界面的event详情
 */

public class DiscoverEventDetailActivity extends CrpBaseActivity {

    @Bind(R.id.discover_event_detail_title)
    TitleBar discoverEventDetailTitle;
    @Bind(R.id.discover_event_details)
    RecyclerView discoverEventDetails;
    /**
     * Holds the parsed children; the adapter shows this list and the click handler indexes into it
     * by position.
     */
    private List<DiscoverEventInfo.ChildrenBean> mEventData;
    private DiscoverEventAdapter mEventAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_event_detail);
        ButterKnife.bind(this);

        // Data comes only from stored preferences, not from the launching Intent, so the event
        // JSON must have been saved before this screen opens.
        String eventInfoStr = AppPreferences.getDiscoverEventInfo();
        DiscoverEventInfo discoverEventInfo =
                JsonUtils.json2Bean(eventInfoStr, DiscoverEventInfo.class);
        mEventData = discoverEventInfo.getChildren();
        // A null or empty children list closes the screen. finish() only schedules the close, so
        // initTitle and initEvent still run afterward.
        if(mEventData == null || mEventData.size() <= 0){
            finish();
        }
        initTitle();
        initEvent();
    }

    private void initTitle() {
        discoverEventDetailTitle.setTitleContent(getString(R.string.event));
        // Shows the back-button drawable with empty label text.
        discoverEventDetailTitle.setLeftAreaContext(R.drawable.btn_back_selector,
                "");
        discoverEventDetailTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });
    }

    private void initEvent() {
        // The adapter and the listener below share the same mEventData list, so a click position
        // maps directly to a child.
        mEventAdapter = new DiscoverEventAdapter(this, mEventData);
        discoverEventDetails.setLayoutManager(new LinearLayoutManager(this));
        discoverEventDetails.setAdapter(mEventAdapter);
        mEventAdapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view,
                                    RecyclerView.ViewHolder holder) {
                // position comes from the adapter built over mEventData, so get(position) returns
                // the tapped child.
                DiscoverEventInfo.ChildrenBean childrenBean =
                        mEventData.get(position);
                openWebActivity(childrenBean.getUrl());
            }
        });
    }

    private void openWebActivity(String url) {
        Intent intent = new Intent(DiscoverEventDetailActivity.this, WebViewActivity.class);
        // The URL travels under the Intent extra key "load_url".
        intent.putExtra("load_url", url);
        startActivity(intent);
    }
}
