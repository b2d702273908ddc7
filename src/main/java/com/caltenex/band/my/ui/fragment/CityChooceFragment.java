/*
 * City picker for the weather location. It offers an indexed city list from a string-array
 * resource, a search box backed by a child CitySearchFragment, a row with the currently located
 * city, and a switch for automatic location. Each choice posts a StringFlagEvent on the default
 * EventBus; this fragment also receives that event and pops itself when its flag is set, so a
 * choice both notifies other listeners and closes the page. Choices and the auto switch only take
 * effect while BleServiceUtils reports a connection, and the back key closes an open search list
 * first.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.StringFlagEvent;
import com.caltenex.band.my.location.LocationHelper;
import com.caltenex.band.my.model.bean.CityInfo;
import com.caltenex.band.my.ui.adapter.CityAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.CityFormatUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 城市选择
 */

public class CityChooceFragment extends CrpBaseFragment {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.sbtn_auto_city)
    SwitchButton sbtnAutoCity;
    @BindView(R.id.auto_location_area)
    LinearLayout autoLocationArea;
    @BindView(R.id.location_city_area)
    RelativeLayout locationCityArea;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.searchview)
    SearchView searchview;
    @BindView(R.id.searchview_area)
    RelativeLayout searchviewArea;

    private List<CityInfo> mDatas;
    private CitySearchFragment mSearchFragment;

    public static CityChooceFragment newInstance() {
        Bundle args = new Bundle();
        CityChooceFragment fragment = new CityChooceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_chooce, container, false);
        // The search fragment is a child declared in the layout under search_fragment; later calls
        // use it without a null check.
        mSearchFragment = (CitySearchFragment) getChildFragmentManager().findFragmentById(R.id.search_fragment);
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        setLocationCity();
        // An empty saved weather city means automatic location is in use, so the list is hidden
        // and the switch is turned on.
        setCityListVisibility(TextUtils.isEmpty(AppPreferences.getWeatherLocationCity()));
        sbtnAutoCity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a connection the switch flips back with setCheckedNoEvent, which does
                // not re-enter this listener, and nothing else changes.
                if (!BleServiceUtils.isConnected()) {
                    sbtnAutoCity.setCheckedNoEvent(!isChecked);
                } else {
                    setCityListVisibility(isChecked);
                    if (isChecked) {
                        // Turning auto on posts an empty city with flag true, which also reaches
                        // onChooceCityEvent and closes this page.
                        EventBus.getDefault().post(new StringFlagEvent("", true));
                    }
                }
            }
        });

    }

    private void initData() {
        final CityAdapter mAdapter = new CityAdapter(getContext());
        indexableLayout.setAdapter(mAdapter);
        // mDatas is filled before setDatas so the onFinished callback can hand the same list to
        // the search fragment; the progress bar stays visible until that callback.
        mDatas = initCityDatas();
        //初始化数据
        mAdapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityInfo>() {
            @Override
            public void onFinished(List<CityInfo> datas) {
                mSearchFragment.bindDatas(mDatas);
                progress.setVisibility(View.GONE);
            }
        });
        //设置点击事件
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityInfo>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityInfo CityInfo) {
                // A negative originalPosition is skipped before indexing mDatas, and the posted
                // city name is read from mDatas at that position.
                if (originalPosition >= 0 && BleServiceUtils.isConnected()) {
                    String city = mDatas.get(originalPosition).getName();
                    EventBus.getDefault().post(new StringFlagEvent(city, true));
                }
            }
        });
        initSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooceCityEvent(StringFlagEvent event) {
        // Any event with flag true closes this fragment, including events it posted itself.
        if (event.flag) {
            pop();
        }
    }

    @OnClick(R.id.tv_location)
    public void onChooceLocitionCity() {
        String locationCity = tvLocation.getText().toString().trim();
        // The located city counts only when its text is non-empty, the connection is up and the
        // auto switch is off; with auto on, for example, the tap does nothing.
        if (!TextUtils.isEmpty(locationCity) && BleServiceUtils.isConnected() && !sbtnAutoCity.isChecked()) {
            EventBus.getDefault().post(new StringFlagEvent(locationCity, true));
        }
    }


    private List<CityInfo> initCityDatas() {
        List<CityInfo> list = new ArrayList<>();
        // Each string in city_array becomes one CityInfo that holds only its name, in resource
        // order.
        List<String> cityStrings = Arrays.asList(getResources().getStringArray(R.array.city_array));
        for (String city : cityStrings) {
            CityInfo cityInfo = new CityInfo();
            cityInfo.setName(city);
            list.add(cityInfo);
        }
        return list;
    }


    private void initSearch() {
        // Search results start hidden, so the indexed list shows first.
        getChildFragmentManager()
                .beginTransaction()
                .hide(mSearchFragment)
                .commit();

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A non-blank query while connected hides the auto-location row and shows the
                // search fragment; a blank query or no connection brings back the list. The
                // isHidden checks avoid repeat transactions, and the query is forwarded to the
                // search fragment even while it stays hidden.
                if (newText.trim().length() > 0 && BleServiceUtils.isConnected()) {
                    autoLocationArea.setVisibility(View.GONE);
                    //隐藏城市列表显示搜索列表
                    if (mSearchFragment.isHidden()) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .show(mSearchFragment)
                                .commit();
                    }
                } else {
                    //隐藏搜索列表显示城市列表
                    autoLocationArea.setVisibility(View.VISIBLE);
                    if (!mSearchFragment.isHidden()) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                    }
                }
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }

    private void setLocationCity() {
        LocationHelper.getInstance().startLocation(getContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Location is stopped on the first callback, so the label comes from one fix; an
                // empty formatted city leaves the label as it was.
                LocationHelper.getInstance().stopLocation();
                String cityName = CityFormatUtils.formatLocationCity(location.getCity());
                if (!TextUtils.isEmpty(cityName)) {
                    tvLocation.setText(cityName);
                }
            }
        }, true);
    }

    private void setCityListVisibility(boolean isChecked) {
        // True means automatic location is on: the located-city text is greyed, the search box
        // becomes invisible but keeps its space, and the list container leaves the layout. False
        // reverses each of these steps.
        if (isChecked) {
            tvLocation.setTextColor(getResources().getColor(R.color.grey));
            sbtnAutoCity.setCheckedNoEvent(true);
            searchviewArea.setVisibility(View.INVISIBLE);
            flContainer.setVisibility(View.GONE);
        } else {
            tvLocation.setTextColor(getResources().getColor(R.color.dark_grey));
            sbtnAutoCity.setCheckedNoEvent(false);
            searchviewArea.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true to consume the back press only when the search list was open.
        return hideSearchFragment();
    }

    private boolean hideSearchFragment() {
        boolean isVisable = false;
        //搜索列表显示时拦截返回键事件
        if (!mSearchFragment.isHidden()) {
            // Clears the query without submitting it before the search list is hidden.
            searchview.setQuery(null,false);
            getChildFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commit();
            isVisable = true;
        }
        return isVisable;
    }

}
